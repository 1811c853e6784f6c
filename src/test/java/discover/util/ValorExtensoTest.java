/*
 * Checks ValorExtenso's amount-in-words output for the Portuguese bundle, for the English bundles,
 * and for the messages of rejected inputs.
 */
package discover.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ValorExtensoTest {

	private ValorExtenso br = new ValorExtenso(ValorExtenso.BR);

	@Test
	public void amountsInWords() throws Exception {
		// One real is spelled "Hum", not "Um".
		assertEquals("Hum real", br.obterExtenso("1"));
		assertEquals("Dois milhões de reais", br.obterExtenso("2000000"));
		assertEquals("Hum bilhão e um milhão de reais", br.obterExtenso("1001000000"));
		// Higher groups are joined with commas and the last with "e": 2, 301 and 100 thousand,
		// then 15.
		assertEquals("Dois bilhões, trezentos e um milhões, cem mil e quinze reais", br.obterExtenso("2301100015"));
		// The expected text keeps two spaces before the "e" that joins the cents.
		assertEquals("Hum milhão, duzentos e trinta e quatro mil, quinhentos e sessenta e sete reais  e oitenta e nove centavos",
				br.obterExtenso("1234567,89"));
		// Leading zeros are dropped, and a single cent digit counts as tens, so 5 gives fifty
		// centavos.
		assertEquals("Sete reais  e cinqüenta centavos", br.obterExtenso("007,5"));
	}

	@Test
	public void englishBundles() throws Exception {
		assertEquals("One dollar", new ValorExtenso(ValorExtenso.US).obterExtenso("1"));
		// The US bundle takes a dot as the decimal separator.
		assertEquals("Two million dollars  and one cent", new ValorExtenso(ValorExtenso.US).obterExtenso("2000000.01"));
		assertEquals("One hundred and twelve reais  and ten centavos", new ValorExtenso(ValorExtenso.USBR).obterExtenso("112,10"));
	}

	@Test
	public void rejectsWhatIsNotAnAmountInRange() {
		// Each row pairs an input with its exception message: "0,99" is below 1, "1000000000000"
		// is above the maximum, and "1,999" has three cent digits.
		String[][] cases = {{"abc", "Quantia invalida!"}, {"0,99", "Valor deve estar entre 1 e 999999999999.99!"},
				{"1000000000000", "Valor deve estar entre 1 e 999999999999.99!"}, {"1,999", "Centavo deve estar entre 1 e 99!"}};
		for (int i = 0; i < cases.length; i++) {
			try {
				br.obterExtenso(cases[i][0]);
				// fail throws an AssertionError, which the catch of Exception does not take, so an
				// accepted input ends the test.
				fail(cases[i][0]);
			} catch (Exception e) {
				assertEquals(cases[i][1], e.getMessage());
			}
		}
	}
}
