/*
 * Brazilian Portuguese word table for spelling out money amounts. It holds numerals, the
 * conjunction, currency and cent names, the suffix added after exact millions or billions, and
 * error messages. ValorExtenso loads it through ResourceBundle.getBundle("discover.util.Resource"
 * + local) when local is "Br". It then builds its text by looking up keys that are digit strings.
 */
package discover.util;

import java.util.ListResourceBundle;

/**
 * Classe utilizada para manter o vetor multilingual brasileiro, de forma eficiente.
 */
public class ResourceBr extends ListResourceBundle {

  /**
   * Keys follow the lookups in ValorExtenso. "11" to "19" are fetched whole, since a two-digit
   * group starting with 1 is not split. "100" is used only for exactly one hundred, while "101"
   * holds the prefix for 101 to 199, as in "cento e um". Plural scale keys are twice the singular
   * scale: a group above one at scale 1000000 looks up "2000000". An empty "conj_centavo" leaves
   * the cents joined by a single space.
   */
  static final Object[][] contents= {

/*###############################################################*/
//algarismo
		  {  "1"            		,"um"				},
		  {  "2"            		,"dois"				},
		  {  "3"            		,"três"				},
		  {  "4"            		,"quatro"			},
		  {  "5"            		,"cinco"			},
		  {  "6"            		,"seis"				},
		  {  "7"            		,"sete"				},
		  {  "8"            		,"oito"				},
		  {  "9"            		,"nove"				},
		  {  "10"           		,"dez"				},
		  {  "11"           		,"onze"				},
		  {  "12"           		,"doze"				},
		  {  "13"           		,"treze"			},
		  {  "14"           		,"quatorze"			},
		  {  "15"           		,"quinze"			},
		  {  "16"           		,"dezesseis"			},
		  {  "17"           		,"dezessete"			},
		  {  "18"           		,"dezoito"			},
		  {  "19"           		,"dezenove"			},
		  {  "20"           		,"vinte"			},
		  {  "30"           		,"trinta"			},
		  {  "40"           		,"quarenta"			},
		  {  "50"           		,"cinqüenta"			},
		  {  "60"           		,"sessenta"			},
		  {  "70"           		,"setenta"			},
		  {  "80"           		,"oitenta"			},
		  {  "90"           		,"noventa"			},
		  {  "100"          		,"cem"				},
		  {  "101"          		,"cento"			},
		  {  "200"          		,"duzentos"			},
		  {  "300"          		,"trezentos"			},
		  {  "400"          		,"quatrocentos"			},
		  {  "500"          		,"quinhentos"			},
		  {  "600"          		,"seiscentos"			},
		  {  "700"          		,"setecentos"			},
		  {  "800"          		,"oitocentos"			},
		  {  "900"          		,"novecentos"			},
		  {  "1000"         		,"mil"				},
		  {  "1000000"      		,"milhão"			},
		  {  "2000000"      		,"milhões"			},
		  {  "1000000000"   		,"bilhão"			},
		  {  "2000000000"   		,"bilhões"			},
/*###############################################################*/
//conjunção
		  {	"conj" 				,"e"				},
		  {	"conj_centavo" 		,""					},
/*###############################################################*/
//moeda
		  {	"moeda"				,"real"				},
		  {	"moeda_pl"			,"reais"			},
/*###############################################################*/
//centavo
		  {	"centavo"			,"centavo"			},
		  {	"centavo_pl"		,"centavos"			},
/*###############################################################*/
//milhão-bilhão
		  {	"milhao"			," de reais"			},
		  {	"bilhao"			," de reais"			},
/*###############################################################*/
//mensagem exception
		  {	"valor_exception" 	, "Quantia invalida!"                		},
		  {	"moeda_exception" 	, "Valor deve estar entre 1 e 999999999999.99!" 	},
		  {	"centavos_exception", "Centavo deve estar entre 1 e 99!"             	}

  };

  /**
   * Returns the same static array on every call, not a copy.
   */
  public Object[][] getContents(){return contents;}
}
