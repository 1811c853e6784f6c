package discover.util;

import java.util.ListResourceBundle;

/**
 * Valores por extenso em ingles, na moeda brasileira (ValorExtenso.USBR).
 */
public class ResourceUsBr extends ListResourceBundle {

  /**
   * The keys of ResourceBr (see there), in English.
   */
  static final Object[][] contents= {

/*###############################################################*/
//algarismo
		  {  "1"            		,"one"				},
		  {  "2"            		,"two"				},
		  {  "3"            		,"three"				},
		  {  "4"            		,"four"			},
		  {  "5"            		,"five"			},
		  {  "6"            		,"six"				},
		  {  "7"            		,"seven"				},
		  {  "8"            		,"eight"				},
		  {  "9"            		,"nine"				},
		  {  "10"           		,"ten"				},
		  {  "11"           		,"eleven"				},
		  {  "12"           		,"twelve"				},
		  {  "13"           		,"thirteen"			},
		  {  "14"           		,"fourteen"			},
		  {  "15"           		,"fifteen"			},
		  {  "16"           		,"sixteen"			},
		  {  "17"           		,"seventeen"			},
		  {  "18"           		,"eighteen"			},
		  {  "19"           		,"nineteen"			},
		  {  "20"           		,"twenty"			},
		  {  "30"           		,"thirty"			},
		  {  "40"           		,"forty"			},
		  {  "50"           		,"fifty"			},
		  {  "60"           		,"sixty"			},
		  {  "70"           		,"seventy"			},
		  {  "80"           		,"eighty"			},
		  {  "90"           		,"ninety"			},
		  {  "100"          		,"one hundred"				},
		  {  "101"          		,"one hundred"			},
		  {  "200"          		,"two hundred"			},
		  {  "300"          		,"three hundred"			},
		  {  "400"          		,"four hundred"			},
		  {  "500"          		,"five hundred"			},
		  {  "600"          		,"six hundred"			},
		  {  "700"          		,"seven hundred"			},
		  {  "800"          		,"eight hundred"			},
		  {  "900"          		,"nine hundred"			},
		  {  "1000"         		,"thousand"				},
		  {  "1000000"      		,"million"			},
		  {  "2000000"      		,"million"			},
		  {  "1000000000"   		,"billion"			},
		  {  "2000000000"   		,"billion"			},
/*###############################################################*/
//conjunção
		  {	"conj" 				,"and"				},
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
		  {	"milhao"			," reais"			},
		  {	"bilhao"			," reais"			},
/*###############################################################*/
//mensagem exception
		  {	"valor_exception" 	, "Invalid amount!"                		},
		  {	"moeda_exception" 	, "Amount must be between 1 and 999999999999.99!" 	},
		  {	"centavos_exception", "Cents must be between 1 and 99!"             	}

  };

  /**
   * ListResourceBundle calls this to build its lookup table; the shared static array is returned
   * directly.
   */
  public Object[][] getContents(){return contents;}
}
