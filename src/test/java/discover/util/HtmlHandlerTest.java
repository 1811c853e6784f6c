/*
 * Checks HtmlHandler's text helpers: wrapping long words with <br>, padding to a fixed width, and
 * escaping quotes for script and for HTML.
 */
package discover.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HtmlHandlerTest {

	@Test
	public void formatTextBreaksLongWords() {
		// Words longer than the width are cut every 4 characters, while short words and the spaces
		// between them are left alone.
		assertEquals("abcd<br>efg hij", HtmlHandler.formatText("abcdefg hij", 4));
		assertEquals("ab cd", HtmlHandler.formatText("ab cd", 4));
		assertEquals("abcd<br>efgh<br>ijkl<br>mnop qr", HtmlHandler.formatText("abcdefghijklmnop qr", 4));
	}

	@Test
	public void padFunctions() {
		// Input is trimmed, then padded or cut to the width, except that leftPad with a char keeps
		// a longer value whole. With a string pad, each missing position adds the whole string, so
		// 7 padded to 3 gets ab twice.
		assertEquals("00042", HtmlHandler.leftPad(" 42 ", '0', 5));
		assertEquals("123456", HtmlHandler.leftPad("123456", '0', 3));
		assertEquals("123", HtmlHandler.leftPad("123456", "ab", 3));
		assertEquals("abab7", HtmlHandler.leftPad("7", "ab", 3));
		assertEquals("x..", HtmlHandler.rightPad(" x ", '.', 3));
		assertEquals("ab", HtmlHandler.rightPad("abcd", '.', 2));
		assertEquals("&nbsp;&nbsp;a", HtmlHandler.leftPadHtml("a", 3));
		assertEquals("a&nbsp;", HtmlHandler.rightPadHtml("a", 2));
		assertEquals("ab", HtmlHandler.rightPadHtml("abcd", 2));
		assertNull(HtmlHandler.leftPad(null, '0', 2));
	}

	@Test
	public void quoteFunctions() {
		// Both quote kinds come out as an escaped apostrophe, the backslash is doubled and a
		// newline becomes a space. In the HTML form, quotes become entities and a newline becomes
		// <br>.
		assertEquals("it\\'s \\'x\\' \\\\ ", HtmlHandler.replaceQuote("it's \"x\" \\\n"));
		assertEquals("it&acute;s &quot;x&quot;<br>", HtmlHandler.replaceQuoteHtml("it's \"x\"\n"));
		assertEquals("", HtmlHandler.replaceQuote(""));
	}
}
