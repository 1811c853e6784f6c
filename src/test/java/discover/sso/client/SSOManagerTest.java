/*
 * Tests SSOManager with proxy request and response objects: the request offers only the given
 * cookies, and every cookie added to the response is recorded in sent. The tests read doAction's
 * result as 1 when nobody is signed in, 2 for an expired session and 3 for an active one.
 */
package discover.sso.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class SSOManagerTest {

	private List sent = new ArrayList();
	private SSOManager sso = new SSOManager();

	/**
	 * init runs before any other SSOManager call in each test, with localhost as the domain that
	 * every sent cookie is checked against.
	 */
	private void init(final Cookie[] cookies) throws Exception {
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {HttpServletRequest.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						// Every other request method returns null, so the manager can learn only
						// from the cookies.
						return m.getName().equals("getCookies") ? cookies : null;
					}
				});
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {HttpServletResponse.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("addCookie"))
							sent.add(args[0]);
						return null;
					}
				});
		sso.init("localhost", request, response);
	}

	private Cookie[] signedIn(long lastAccess) {
		// The user name is URL-encoded for João Silva, the timeout is 600 seconds and the last
		// access is in milliseconds, with an unrelated JSESSIONID among them.
		return new Cookie[] {new Cookie("JSESSIONID", "x"), new Cookie("SSO_USER", "Jo%C3%A3o+Silva"),
				new Cookie("SSO_TIMEOUT", "600"), new Cookie("SSO_LAST_ACCESS", String.valueOf(lastAccess))};
	}

	@Test
	public void nobodySignedIn() throws Exception {
		init(null);
		assertFalse(sso.checkForSSOCookie());
		assertEquals(1, sso.doAction());
		assertTrue(sent.isEmpty());
	}

	@Test
	public void activeAccountRenewsTheLastAccess() throws Exception {
		long before = System.currentTimeMillis();
		// 599000 ms is one second inside the 600-second timeout, so the session is active and
		// doAction sends one renewed SSO_LAST_ACCESS holding the current time.
		init(signedIn(before - 599000));
		assertEquals("João Silva", sso.getUsername());
		assertEquals(600, sso.getGlobalTimeout());
		assertFalse(sso.isExpired());
		assertEquals(3, sso.doAction());
		assertEquals(1, sent.size());
		Cookie renewed = (Cookie) sent.get(0);
		assertEquals("SSO_LAST_ACCESS", renewed.getName());
		assertTrue(Long.parseLong(renewed.getValue()) >= before);
		assertEquals("localhost", renewed.getDomain());
		assertEquals("/", renewed.getPath());
	}

	@Test
	public void staleSessionExpiresAndItsCookiesAreRemoved() throws Exception {
		// 601000 ms is one second past the timeout, so the session is expired and all three SSO
		// cookies are sent back removed.
		init(signedIn(System.currentTimeMillis() - 601000));
		assertTrue(sso.isExpired());
		assertEquals(2, sso.doAction());
		assertExpired();
	}

	@Test
	public void destroyedCookiesAreForgottenInTheSameRequest() throws Exception {
		init(signedIn(System.currentTimeMillis()));
		// After destroySSOCookies the same manager no longer sees a user, so doAction reports that
		// nobody is signed in.
		sso.destroySSOCookies();
		assertExpired();
		assertEquals(1, sso.doAction());
	}

	private void assertExpired() {
		// Removal sends each SSO cookie with max age 0, domain localhost and path /, in the order
		// user, timeout, last access.
		assertEquals(3, sent.size());
		String[] names = {"SSO_USER", "SSO_TIMEOUT", "SSO_LAST_ACCESS"};
		for (int i = 0; i < names.length; i++) {
			Cookie c = (Cookie) sent.get(i);
			assertEquals(names[i], c.getName());
			assertEquals(0, c.getMaxAge());
			assertEquals("localhost", c.getDomain());
			assertEquals("/", c.getPath());
		}
	}
}
