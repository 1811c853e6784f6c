/*
 * Renders tags.jsp on the example server and compares its three bracketed lines, each holding one
 * tag's output. The optional granted query parameter makes the page run with the protected
 * component allowed, refused, or with no permissions at all.
 */
package discover.security.tags;

import static org.junit.Assert.assertEquals;

import discover.ExampleServer;

import org.junit.Test;

/** The tags as the container runs them, in src/test/webapp/tags.jsp. */
public class TagsTest {

	private ExampleServer.Client client = new ExampleServer.Client();

	private String render(String granted) throws Exception {
		// Surrounding whitespace is trimmed so that only the bracketed lines are compared.
		return client.get("/tags.jsp" + (granted == null ? "" : "?granted=" + granted)).trim();
	}

	@Test
	public void grantedNamedTagWritesItsAttributesAndEvents() throws Exception {
		assertEquals("[<textarea name=\"secret\" rows=\"2\" onBlur=\"b()\" onFocus=\"f()\" onChange=\"c()\" onSelect=\"s()\">text</textarea>]\n"
				+ "[<select name=\"open\" size=\"1\"><option value=\"1\">one</option></select>]\n"
				+ "[<label for=\"secret\">label</label>]", render("true"));
	}

	@Test
	public void protectedComponentIsHiddenFromAUserWhoLacksIt() throws Exception {
		assertEquals("[]\n"
				+ "[<select name=\"open\" size=\"1\"><option value=\"1\">one</option></select>]\n"
				+ "[<label for=\"secret\">label</label>]", render("false"));
	}

	@Test
	public void withoutPermissionsNothingIsShown() throws Exception {
		assertEquals("[]\n[]\n[]", render(null));
	}
}
