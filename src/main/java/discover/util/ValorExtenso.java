package discover.util;

import java.util.ResourceBundle;

/**
 * Classe que gera o valor por extenso do numero.
 * Para isso basta passar como parâmetro o valor no formato apropriado.
 */

public class ValorExtenso {

  public static final String BR = "Br";
  public static final String US = "Us";
  public static final String USBR = "UsBr";

  private ResourceBundle rc;
  private String local = "";

  public ValorExtenso(String local) {
      rc = ResourceBundle.getBundle("discover.util.Resource" + local);
      this.local = local;
  }

    /*
      Mostra o resultado do numeros separados por tres casas. No primeiro digito
      verifica se existe "conjunção", somente se tiver se encaixar neste requisito
      será considerado, no final irá retornar o resultado montado em extenso do
      numero proposto.
     */
  private String montarCentena(String valor, boolean cont) {

    String res = "";
    String pNum = "";
    String rNum = "";
    String vl = "";
    // Parsing as Integer drops leading zeros, e.g. "050" becomes "50", so the length checks below
    // see only significant digits.
    vl = new Integer(valor).toString();
    pNum = vl.substring(0,1);

    if (vl.length()==1)
        rNum = "";
    else
        rNum =  vl.substring(1,vl.length());

    if (cont) res = " "+rc.getString("conj")+" ";

    if (vl.length()==3) {
      if (vl.equals("100"))
            res += rc.getString("100");
      else if (pNum.equals("1"))
            res += rc.getString("101")+montarCentena(rNum,true);
      else if (!pNum.equals("0"))
            res += rc.getString(pNum+"00")+montarCentena(rNum,true);
    } else if (vl.length()==2){
      // Values 10 to 19 have their own keys and are not split into tens and units.
      if (pNum.equals("1"))
          res += rc.getString(vl);
      else if (!pNum.equals("0"))
          res += rc.getString(pNum+"0")+montarCentena(rNum,true);
    } else if (vl.length()==1){
        if (!pNum.equals("0"))
            res += rc.getString(vl);
          else
         res = "";
    }
    return res;
  }

    /**
     * Spells out a number in groups of three digits, recursing on the higher digits with the scale
     * times 1000. conj is the scale of the lowest non-zero group, and only there is "e" used
     * instead of ", ".
     */
    private String montarExtenso(String valor,int medida_tp, int conj) {
      int len = valor.length();
      String valor_orig = "";
      String vl = "";
      String casa = "";

      if (len>3) {
          vl = montarExtenso(valor.substring(0,len-3),medida_tp*1000,conj);
          valor_orig = valor.substring(len-3);
      }
      else
          valor_orig = valor;

      if (!valor_orig.equals("000")) {
          if (vl != null && !vl.equals(""))
              if (medida_tp == conj && (Integer.parseInt(valor_orig) >= 1 && Integer.parseInt(valor_orig) <= 99 || Integer.parseInt(valor_orig) % 100 == 0) )
                  vl += " "+rc.getString("conj")+" ";
              else
                  vl += ", ";
          vl += montarCentena(valor_orig,false);

          if (medida_tp > 1) {
              // For a plural million or billion, twice the scale picks the plural key, e.g.
              // 2000000 maps to "milhões". The plural follows this group's own value.
              if (Integer.parseInt(valor_orig) > 1 && medida_tp >= 1000000)
                  casa = rc.getString((medida_tp*2)+"");
              else
                  casa = rc.getString(medida_tp+"");
              vl += " "+casa;
          }
      }
      return vl;
  }

    /**
     * Returns the largest scale that evenly divides the number, e.g. 5000000 gives 1000000.
     */
    private int calcularUltimaConj(String valor) {
      long num = Long.parseLong(valor);

      if (num % 1000000000 == 0)
          return 1000000000;
      else if (num % 1000000 == 0)
          return 1000000;
      else if (num % 1000 == 0)
          return 1000;
      else
          return 1;
  }

    /*
      O método obterExtenso recebe como parâmetro o numero proposto e retorna a
      resposta da construção em extenso.
      Se o local for "Br", no brasil não se usa "um", e se usa "hum".
     */
    public String obterExtenso(String valor) throws Exception {
      int pos = 0;
      String vlM = "";
      String vlC = "";
      String str = "";
      String extenso = "";

      valor = valor.trim();
      StringBuffer buf = new StringBuffer(valor);
      // Leading zeros are blanked and then trimmed away, so "007,50" becomes "7,50".
      for(int idx = 0; idx < buf.length() && buf.charAt(idx) == '0'; idx++)
        buf.setCharAt(idx,' ');
      valor = buf.toString().trim();
      try{
        Double.valueOf(valor);
      }catch(Exception e){
        if(valor.indexOf(",") < 0)
          throw new Exception(rc.getString("valor_exception"));
        buf = new StringBuffer(valor);
        // Only the first comma becomes a dot, so "1.234,56" still fails to parse.
        buf.setCharAt(valor.indexOf(","),'.');
        valor = buf.toString();
        try{
          Double.valueOf(valor);
        }catch(Exception e1){
          throw new Exception(rc.getString("valor_exception"));
        }
      }
      // Amounts below 1 are rejected, so cents alone cannot be spelled out.
      if(Double.valueOf(valor) > 999999999999.99 || Double.valueOf(valor) < 1)
        throw new Exception(rc.getString("moeda_exception"));
      pos = valor.indexOf(".");
      if (pos == -1) pos = valor.indexOf(",");
      // Se for um inteiro
      if (pos ==-1){
        vlM = valor;
      }else{
        // Se for um decimal, tem parte inteira e decimal
        vlM = valor.substring(0,pos).trim();
        vlC = valor.substring(pos+1).trim();
        // A single decimal digit means tenths, e.g. "2,5" gives 50 cents.
        if (vlC.length()==1) vlC+='0';
      }

      String vlMoeda = montarExtenso(vlM,1,calcularUltimaConj(vlM));
      if (Long.parseLong(vlM) % 1000000000 == 0)
          vlMoeda += rc.getString("bilhao");
      else if (Long.parseLong(vlM) % 1000000 == 0)
          vlMoeda += rc.getString("milhao");
      else if (Long.parseLong(vlM) == 1)
          vlMoeda += (" "+rc.getString("moeda"));
      else
          vlMoeda += (" "+rc.getString("moeda_pl"));
      extenso = vlMoeda;
      if (vlC.equals("0") || vlC.equals("00") )
          vlC = "";

      // Se houver parte decimal
      if (vlC.length()>0) {
        if (Integer.parseInt(vlC)<1 || Integer.parseInt(vlC)>99)
          throw new Exception(rc.getString("centavos_exception"));

        String vlCentavos = montarCentena(vlC,true);
        if (Integer.parseInt(vlC) == 1)
            vlCentavos = " "+rc.getString("conj_centavo")+vlCentavos+" "+rc.getString("centavo");
        else
            vlCentavos = " "+rc.getString("conj_centavo")+vlCentavos+" "+rc.getString("centavo_pl");
        extenso += vlCentavos;
      }

      // For a locale of exactly "Br", a leading "um" is replaced by "hum".
      if (local.equals(discover.util.ValorExtenso.BR)) {
          pos = extenso.indexOf(" ");
          if (pos >= 0) {
              str = extenso.substring(0,pos);
              if (str.toUpperCase().equals("UM"))
                  extenso = "hum"+extenso.substring(pos);
          }
      }
      return extenso.substring(0,1).toUpperCase() + extenso.substring(1);
  }
}
