package discover.util;

import java.util.ListResourceBundle;

/**
 * Valores por extenso em ingles, na moeda brasileira (ValorExtenso.USBR): as chaves de ResourceUs,
 * com real/reais e centavo/centavos.
 */
public class ResourceUsBr extends ListResourceBundle {

  /**
   * Listed after those of ResourceUs, so these win.
   */
  static final Object[][] currency = {
		  {	"moeda"				,"real"				},
		  {	"moeda_pl"			,"reais"			},
		  {	"centavo"			,"centavo"			},
		  {	"centavo_pl"		,"centavos"			},
		  {	"milhao"			," reais"			},
		  {	"bilhao"			," reais"			}
  };

  public Object[][] getContents(){
    // A new array on every call, so the shared ResourceUs table is never changed.
    // ListResourceBundle keeps the last value of a repeated key, so the currency entries appended
    // here replace the dollar words.
    Object[][] contents = new Object[ResourceUs.contents.length + currency.length][];
    System.arraycopy(ResourceUs.contents, 0, contents, 0, ResourceUs.contents.length);
    System.arraycopy(currency, 0, contents, ResourceUs.contents.length, currency.length);
    return contents;
  }
}
