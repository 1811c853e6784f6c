/*
 * Exercises the URL and resource-name helpers of GeneralFunctions against a request built as a
 * dynamic proxy. The proxy answers a fixed server (http, localhost, 8080, context /app, URI
 * /app/ctl), serves parameters from the caller's map and returns null for any other method.
 */
package discover.security.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class GeneralFunctionsTest {

	/**
	 * Each parameter has a single value, so getParameterValues wraps the map entry in a
	 * one-element array, and a LinkedHashMap keeps the parameter order the generated URLs are
	 * matched against.
	 */
	private HttpServletRequest request(final Map params, final String query) {
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {HttpServletRequest.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						String name = m.getName();
						if (name.equals("getParameterNames"))
							return Collections.enumeration(params.keySet());
						if (name.equals("getParameter"))
							return params.get(args[0]);
						if (name.equals("getParameterValues"))
							return new String[] {(String) params.get(args[0])};
						if (name.equals("getQueryString"))
							return query;
						if (name.equals("getRequestURI"))
							return "/app/ctl";
						if (name.equals("getScheme"))
							return "http";
						if (name.equals("getServerName"))
							return "localhost";
						if (name.equals("getServerPort"))
							return Integer.valueOf(8080);
						return name.equals("getContextPath") ? "/app" : null;
					}
				});
	}

	@Test
	public void resourceNames() {
		// The name is what lies between the last slash and the extension, with the query dropped,
		// and a name with no dot comes back whole.
		assertEquals("home", GeneralFunctions.extractResourceName("/pages/home.jsp?x=1"));
		assertEquals("index", GeneralFunctions.extractResourceName("index.HTM"));
		assertEquals("HELLO", GeneralFunctions.extractResourceName("HELLO"));
		assertNull(GeneralFunctions.extractResourceName(null));
	}

	@Test
	public void urls() {
		// Only the query values are form-encoded: ã becomes %C3%A3 in UTF-8, a space becomes + and
		// a literal + becomes %2B, while the path is kept as is.
		assertEquals("/a/b?nome=Jo%C3%A3o+Silva&x=a%2Bb", GeneralFunctions.queryString("/a/b?nome=João Silva&x=a+b"));

		Map params = new LinkedHashMap();
		params.put("resource", "/home.jsp");
		params.put("nome", "Ana Maria");
		// The URL repeats the request's parameters in order with encoded values, then appends rndz
		// with a number. With no parameters, rndz follows an existing query with & or starts one
		// with ?.
		String url = GeneralFunctions.getUrl(request(params, "resource=/home.jsp"), "ctl", "resource");
		assertTrue(url, url.matches("ctl\\?resource=/home.jsp&nome=Ana\\+Maria&rndz=\\d+"));
		url = GeneralFunctions.getUrl(request(new LinkedHashMap(), null), "ctl?a=1", "resource");
		assertTrue(url, url.matches("ctl\\?a=1&rndz=\\d+"));
		url = GeneralFunctions.getUrl(request(new LinkedHashMap(), null), "ctl", "resource");
		assertTrue(url, url.matches("ctl\\?rndz=\\d+"));

		// A null scheme falls back to the request's own, http here, while host, port and context
		// path always come from the request.
		assertEquals("https://localhost:8080/app/home.jsp", GeneralFunctions.getAbsoluteUrl(request(params, null), "https", "/home.jsp"));
		assertEquals("http://localhost:8080/app/x", GeneralFunctions.getAbsoluteUrl(request(params, null), null, "/x"));
		// The URI is followed by ? and the query string, or stands alone when the query is null.
		assertEquals("/app/ctl?resource=/home.jsp", GeneralFunctions.getRequestURL(request(params, "resource=/home.jsp")));
		assertEquals("/app/ctl", GeneralFunctions.getRequestURL(request(params, null)));
	}
}
