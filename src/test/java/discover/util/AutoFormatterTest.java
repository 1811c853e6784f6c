/*
 * Tests AutoFormatter's formatting and parsing by Java type name, using Brazilian conventions:
 * dots for thousands, a comma for decimals and day/month/year dates. It also covers Formatter's
 * static helpers on null and padded input, and the refusal of a type that has no mask.
 */
package discover.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.Timestamp;
import java.text.ParseException;

import org.junit.Test;

public class AutoFormatterTest {

	private AutoFormatter fmt = new AutoFormatter();

	@Test
	public void brazilianNumbers() throws Exception {
		// Doubles keep two decimals, so 1234.5 formats as 1.234,50, while integers get grouping
		// and no decimals.
		assertEquals("1.234,50", fmt.format("java.lang.Double", new Double(1234.5)));
		assertEquals("1.234.567", fmt.format("java.lang.Integer", new Integer(1234567)));
		assertEquals(new Double(1234.5), fmt.parse("java.lang.Double", "1.234,50"));
		assertEquals(new Integer(1234), fmt.parse("java.lang.Integer", "1.234"));
		assertEquals(new Long(9876543210L), fmt.parse("java.lang.Long", "9.876.543.210"));
		// Blank text parses to null rather than failing.
		assertNull(fmt.parse("java.lang.Long", " "));
		assertEquals(new Integer(-12), Formatter.parseInt(" -12 ", null));
		assertEquals("", Formatter.formatNumber(null, AutoFormatter.INT_MASK));
	}

	@Test
	public void datesInEachMaskAndTheFallbacks() throws Exception {
		// Dates are read as day/month/year, so 03/04/2021 is 3 April 2021, and the time and
		// seconds parts are optional.
		assertEquals(Timestamp.valueOf("2021-04-03 00:00:00"), fmt.parse("java.sql.Timestamp", "03/04/2021"));
		assertEquals(Timestamp.valueOf("2020-02-01 10:30:00"), fmt.parse("java.sql.Timestamp", "01/02/2020 10:30"));
		assertEquals(Timestamp.valueOf("2020-02-01 10:30:45"), fmt.parse("java.sql.Timestamp", "01/02/2020 10:30:45"));
		// the fallback leaves the configured mask alone
		assertEquals("01/02/2020", fmt.format("java.sql.Timestamp", Timestamp.valueOf("2020-02-01 10:30:45")));

		// Time and seconds are written only once the long hour mask has been set explicitly.
		fmt.setDateMask(AutoFormatter.DATE_LONG_HOUR_MASK);
		assertEquals("01/02/2020 10:30:45", fmt.format("java.sql.Timestamp", Timestamp.valueOf("2020-02-01 10:30:45")));
		assertEquals("", Formatter.formatDate(null, AutoFormatter.SHORT_DATE_MASK));
		try {
			fmt.parse("java.sql.Timestamp", "ontem");
			fail();
		} catch (ParseException e) {
		}
	}

	@Test
	public void unknownTypeIsRefused() {
		try {
			// A type with no mask is refused with a ParseException even for a null value, and a
			// null type fails parse the same way.
			fmt.format("java.util.Date", null);
			fail();
		} catch (ParseException e) {
			assertEquals("AutoFormatter.format - mascara indefinida p/ type == java.util.Date", e.getMessage());
		}
		try {
			fmt.parse(null, "1");
			fail();
		} catch (ParseException e) {
		}
	}
}
