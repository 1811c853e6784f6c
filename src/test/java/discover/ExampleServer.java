/*
 * Starts the example web app in one embedded Jetty server on the first call to url(), and the
 * server then runs for every later test. url() is synchronized, so tests that call it at the same
 * time still start a single server, and all of them share the same port and context. The port, the
 * two extra servlets' init parameters and the download servlet's SERVICE_URL are all set from one
 * probed port. Client sends its requests through url() for relative paths, so it also starts the
 * server. Each Client keeps its own cookie jar across calls.
 */
package discover;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The example web app (example/) in an embedded Jetty on localhost, started once for all tests,
 * with the test pages of src/test/webapp. "/secure" is a second SecurityController whose
 * AUTH_MODULE is the tests' own module that protects pages; "/startup-test" a second
 * HttpServiceStartup with the services of src/test/webapp/WEB-INF/test-services.cfg. The proxy's
 * SERVICE_URL names this server's port.
 */
public class ExampleServer {

	/**
	 * Set once when the server starts; the SSO and service URLs below are built from it.
	 */
	public static int port;
	/**
	 * Public so that tests can reach the session handler, for example to invalidate a session.
	 */
	public static WebAppContext context;
	private static Server server;

	public static synchronized String url(String path) throws Exception {
		if (server == null) {
			// Binding port 0 makes the OS pick a free port, and closing the probe frees it again
			// so that the connector can bind it.
			try (ServerSocket probe = new ServerSocket(0)) {
				port = probe.getLocalPort();
			}
			server = new Server();
			org.eclipse.jetty.server.ServerConnector connector = new org.eclipse.jetty.server.ServerConnector(server);
			connector.setHost("localhost");
			connector.setPort(port);
			server.addConnector(connector);
			// Adds annotation scanning to the server's default configurations so that annotated
			// classes in the web app are registered as well.
			Configuration.ClassList.setServerDefault(server).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
					"org.eclipse.jetty.annotations.AnnotationConfiguration");
			context = new WebAppContext();
			context.setContextPath("/");
			// The three directories are served as one web root, and a resource is looked up in
			// them in this order.
			context.setBaseResource(new ResourceCollection(new String[] {"example", "src/main/resources", "src/test/webapp"}));
			// Classes are loaded from the test classpath before the web app's own loader.
			context.setParentLoaderPriority(true);
			ServletHolder secure = new ServletHolder(discover.security.control.SecurityController.class);
			secure.setInitParameter("AUTH_MODULE", "discover.security.control.ProtectingSecurityModule");
			secure.setInitParameter("DISPATCHER_CONFIG", "example/dispatcher.properties");
			secure.setInitParameter("SSO_DOMAIN", "localhost");
			secure.setInitParameter("SSO_SERVICE_URL", "http://localhost:" + port + "/sso");
			secure.setInitParameter("INITIAL_PAGE", "/home.jsp");
			secure.setInitParameter("SESSION_EXPIRED_PAGE", "/expired.jsp");
			secure.setInitParameter("ACCESS_DENIED_PAGE", "/denied.jsp");
			secure.setInitParameter("ERROR_PAGE", "/error.jsp");
			context.addServlet(secure, "/secure");
			ServletHolder startup = new ServletHolder(discover.service.startup.HttpServiceStartup.class);
			startup.setInitParameter("LOG_FILENAME", "target/test-startup.log");
			startup.setInitParameter("LOG_LEVEL", "4");
			startup.setInitParameter("LOG_EXPIRATION", "0");
			startup.setInitParameter("SERVICES_CONFIG", "/WEB-INF/test-services.cfg");
			context.addServlet(startup, "/startup-test");
			server.setHandler(context);
			server.start();
			// The servlet named "download" is declared in the web app's descriptor, so it can only
			// be looked up after start() has read the descriptor.
			context.getServletHandler().getServlet("download").setInitParameter("SERVICE_URL", "http://localhost:" + port + "/files");
		}
		return "http://localhost:" + port + path;
	}

	/** A browser: keeps the cookies it is sent, and does not follow redirects. */
	public static class Client {
		/**
		 * Maps cookie names to values; a LinkedHashMap keeps the order in which they were first
		 * set, so the Cookie header comes out in a stable order.
		 */
		public Map cookies = new LinkedHashMap();
		public int status;
		public String location;
		public String contentType;
		public String body;

		public String get(String path) throws Exception {
			return send(path, null, null);
		}

		public String send(String path, String contentType, byte[] content) throws Exception {
			// Absolute URLs are used as given; a relative path goes through url(), which also
			// starts the server.
			HttpURLConnection conn = (HttpURLConnection) new URL(path.startsWith("http") ? path : url(path)).openConnection();
			// Redirects are not followed, so tests can check the status and the Location header.
			conn.setInstanceFollowRedirects(false);
			StringBuffer cookie = new StringBuffer();
			for (Iterator it = cookies.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				// For example, the cookies {A=1, B=2} become "A=1; B=2".
				cookie.append(cookie.length() > 0 ? "; " : "").append(e.getKey()).append('=').append(e.getValue());
			}
			if (cookie.length() > 0)
				conn.setRequestProperty("Cookie", cookie.toString());
			// Asking for output makes HttpURLConnection send a POST instead of a GET.
			if (content != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(content);
				}
			}
			status = conn.getResponseCode();
			location = conn.getHeaderField("Location");
			this.contentType = conn.getContentType();
			// Only the name=value part before the first ";" is kept. A cookie sent with Max-Age=0
			// is dropped from the jar. For example, "SSO_USER=; Max-Age=0; Path=/" removes
			// SSO_USER. A value that itself holds "=" is kept whole, because only the first "="
			// splits the pair.
			List setCookies = (List) conn.getHeaderFields().get("Set-Cookie");
			for (int i = 0; setCookies != null && i < setCookies.size(); i++) {
				String c = (String) setCookies.get(i);
				String pair = c.split(";")[0];
				String name = pair.substring(0, pair.indexOf('='));
				if (c.contains("Max-Age=0"))
					cookies.remove(name);
				else
					cookies.put(name, pair.substring(pair.indexOf('=') + 1));
			}
			// Responses with status 400 or above come from the error stream, which can be null;
			// the loop below allows for that.
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; in != null && (n = in.read(buf)) > 0;)
				data.write(buf, 0, n);
			// The body is always decoded as UTF-8, whatever charset the Content-Type header names.
			body = data.toString("UTF-8");
			return body;
		}
	}
}
