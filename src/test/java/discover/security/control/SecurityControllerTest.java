/*
 * Drives the example web application over HTTP and checks three paths: the controller at /ctl, the
 * protected entry at /secure and the single sign-on pages at /sso. JUnit creates a new instance
 * for each test, so each test starts with a fresh client. That client's status, location, body and
 * cookies are read after each request it sends. The users ana, root and bob correspond to the
 * page-only, full and no-access cases that ProtectingSecurityModule grants.
 */
package discover.security.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import discover.ExampleServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;

import org.junit.Test;

public class SecurityControllerTest {

	private ExampleServer.Client client = new ExampleServer.Client();

	@Test
	public void homePageRendersItsTagsOnlyThroughTheController() throws Exception {
		String page = client.get("/ctl?resource=/home.jsp");
		assertEquals(200, client.status);
		assertTrue(page, page.contains("<input  type=\"text\" name=\"nome\" value=\"Maria\" onFocus=\"this.select()\">"));
		assertTrue(page.contains("<option value=\"azul\" selected>Azul</option>"));
		assertTrue(page.contains("<a name=\"admin\""));

		// Requested directly instead of through /ctl, the same page answers 500 with a message
		// saying it must be directed to the Controller.
		client.get("/home.jsp");
		assertEquals(500, client.status);
		assertTrue(client.body, client.body.contains("deve ser direcionada para o Controller"));
	}

	@Test
	public void dispatcherWritesItsResponseOrRedirects() throws Exception {
		assertEquals("Ola, Ana!", client.get("/ctl?resource=HELLO&nome=Ana").trim());

		// With next=R the dispatcher redirects back to the same request, with an rnd parameter
		// appended after the original query.
		client.get("/ctl?resource=HELLO&next=R");
		assertEquals(302, client.status);
		assertTrue(client.location, client.location.startsWith(ExampleServer.url("/ctl?resource=HELLO&next=R&rnd=")));

		// A next value naming a page forwards there: the denied page shows its refusal text, and
		// /home.jsp renders with the admin link.
		assertTrue(client.get("/ctl?resource=HELLO&next=//denied.jsp").contains("Acesso negado"));
		assertTrue(client.get("/ctl?resource=HELLO&next=/home.jsp").contains("<a name=\"admin\""));
	}

	@Test
	public void requestsTheControllerRefusesReachTheErrorPage() throws Exception {
		// A missing resource parameter ends on the error page, which is served with status 200
		// rather than an error code.
		assertTrue(client.get("/ctl").contains("ControllerException: java.lang.Exception: Parametro resource == null !"));
		assertEquals(200, client.status);

		// A multipart body is refused with the unsupported-protocol message, even when it holds
		// only the closing boundary.
		String page = client.send("/ctl?resource=/home.jsp", "multipart/form-data; boundary=xyz", "--xyz--\r\n".getBytes());
		assertTrue(page, page.contains("O protocolo multipart/form-data não é suportado pelo framework"));
	}

	@Test
	public void protectedPageAsksForSignInThenHidesWhatTheUserLacks() throws Exception {
		// With no SSO cookies, the protected page redirects to /sso and carries the URL to return
		// to in target_url.
		client.get("/secure?resource=/home.jsp");
		assertEquals(302, client.status);
		String login = client.location;
		assertTrue(login, login.startsWith(ExampleServer.url("/sso?target_url=")));
		assertTrue(login.endsWith("&sso_action=APP_LOGIN_REQUEST"));
		// target_url is the first parameter, so its encoded value runs from the first '=' to the
		// first '&', and it is decoded before comparing.
		String target = URLDecoder.decode(login.substring(login.indexOf('=') + 1, login.indexOf('&')), "UTF-8");
		assertTrue(target, target.startsWith(ExampleServer.url("/secure?resource=/home.jsp&rnd=")));

		assertTrue(client.get(login).contains("name=\"target_url\""));
		// An empty user name keeps the sign-in form with its prompt, while a real name redirects
		// back to target and leaves ana's SSO cookies on the client.
		assertTrue(signIn("", target).contains("Informe o nome do usuario."));
		signIn("ana", target);
		assertEquals(302, client.status);
		assertEquals(target, client.location);
		String page = client.get(target);
		assertTrue(page, page.contains("<a name=\"sair\""));
		// ana holds PAGE_ACCESS but not admin, so the page renders the sign-out link without the
		// admin link.
		assertFalse(page.contains("<a name=\"admin\""));

		// A second client is signed in by setting the three SSO cookies by hand: the user, the
		// timeout in seconds and the last access in milliseconds.
		ExampleServer.Client root = new ExampleServer.Client();
		root.cookies.put("SSO_USER", "root");
		root.cookies.put("SSO_TIMEOUT", "600");
		root.cookies.put("SSO_LAST_ACCESS", String.valueOf(System.currentTimeMillis()));
		assertTrue(root.get("/secure?resource=/home.jsp").contains("<a name=\"admin\""));

		root.cookies.put("SSO_USER", "bob");
		// bob has neither permission, so the same request is refused.
		assertTrue(root.get("/secure?resource=/home.jsp").contains("Acesso negado"));
	}

	private String signIn(String user, String target) throws Exception {
		String form = "user_name=" + user + "&target_url=" + java.net.URLEncoder.encode(target, "UTF-8");
		return client.send("/sso", "application/x-www-form-urlencoded", form.getBytes());
	}

	@Test
	public void staleSSOAccessGetsTheSessionExpiredPage() throws Exception {
		client.cookies.put("SSO_USER", "ana");
		client.cookies.put("SSO_TIMEOUT", "60");
		// A last access 61000 ms ago is one second past the 60-second timeout, so the session
		// counts as expired.
		client.cookies.put("SSO_LAST_ACCESS", String.valueOf(System.currentTimeMillis() - 61000));
		assertTrue(client.get("/secure?resource=/home.jsp").contains("Sessao expirada"));
	}

	@Test
	public void hostOutsideTheSSODomainGetsTheErrorPage() throws Exception {
		ExampleServer.url("/");
		try (Socket socket = new Socket("localhost", ExampleServer.port)) {
			OutputStream out = socket.getOutputStream();
			// A raw HTTP/1.0 request lets the Host header name a domain outside the SSO domain,
			// and the server closes the connection afterwards, which ends the read loop.
			out.write("GET /secure?resource=/home.jsp HTTP/1.0\r\nHost: outro.example\r\n\r\n".getBytes());
			out.flush();
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				data.write(buf, 0, n);
			assertTrue(data.toString("UTF-8").contains("Este domínio não está autorizado a usar este sistema."));
		}
	}

	@Test
	public void logoutRemovesTheSSOCookiesAndGoesToTheSignIn() throws Exception {
		client.cookies.put("SSO_USER", "ana");
		client.cookies.put("SSO_TIMEOUT", "600");
		client.cookies.put("SSO_LAST_ACCESS", String.valueOf(System.currentTimeMillis()));
		client.get("/secure?resource=LOGOUT");
		assertEquals(302, client.status);
		assertTrue(client.location.startsWith(ExampleServer.url("/sso?target_url=")));
		// Logout must strip the three SSO cookies and leave only the container's session cookie.
		assertTrue(client.cookies.toString(), client.cookies.keySet().equals(java.util.Collections.singleton("JSESSIONID")));
	}
}
