package discover.sso.client;

import java.net.URLDecoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Cliente do servico de SSO. O estado da sessao SSO fica em tres cookies que o servico grava
 * para o dominio SSO, path "/": SSO_USER (usuario), SSO_TIMEOUT (timeout global, em segundos) e
 * SSO_LAST_ACCESS (ultimo acesso, em milissegundos).
 */
public class SSOManager {

	public static final String SSO_USER = "SSO_USER";
	public static final String SSO_TIMEOUT = "SSO_TIMEOUT";
	public static final String SSO_LAST_ACCESS = "SSO_LAST_ACCESS";

	private String domain;
	private HttpServletResponse response;
	private String username;
	private int globalTimeout;
	private long lastAccess;

	/**
	 * All state is reset before reading, so a reused manager never keeps values from an earlier
	 * request. A malformed SSO_TIMEOUT or SSO_LAST_ACCESS makes parseInt or parseLong throw out of
	 * init.
	 */
	public void init(String domain, HttpServletRequest request, HttpServletResponse response) throws Exception {
		this.domain = domain;
		this.response = response;
		this.username = null;
		this.globalTimeout = 0;
		this.lastAccess = 0;
		Cookie[] cookies = request.getCookies();
		// getCookies returns null when the request has no cookies.
		for (int i = 0; cookies != null && i < cookies.length; i++) {
			String value = cookies[i].getValue();
			if (SSO_USER.equals(cookies[i].getName())) {
				username = URLDecoder.decode(value, "UTF-8");
			} else if (SSO_TIMEOUT.equals(cookies[i].getName())) {
				globalTimeout = Integer.parseInt(value);
			} else if (SSO_LAST_ACCESS.equals(cookies[i].getName())) {
				lastAccess = Long.parseLong(value);
			}
		}
	}

	public boolean checkForSSOCookie() {
		return username != null;
	}

	public String getUsername() {
		return username;
	}

	public int getGlobalTimeout() {
		return globalTimeout;
	}

	public boolean isExpired() {
		// The timeout is in seconds and lastAccess in milliseconds: SSO_TIMEOUT=1800 expires
		// 1,800,000 ms after the last access. 1000L keeps the product a long. A missing timeout or
		// access cookie leaves it at 0, so the session counts as expired.
		return System.currentTimeMillis() - lastAccess > globalTimeout * 1000L;
	}

	/**
	 * @return 1 = ninguem autenticado, 2 = sessao SSO expirada (os cookies sao removidos),
	 *         3 = conta ativa (SSO_LAST_ACCESS e' renovado)
	 */
	public short doAction() {
		if (!checkForSSOCookie()) {
			return 1;
		}
		if (isExpired()) {
			destroySSOCookies();
			return 2;
		}
		lastAccess = System.currentTimeMillis();
		// Max age -1 makes this a browser-session cookie. Only the access time is renewed, not the
		// user or timeout cookies.
		addCookie(SSO_LAST_ACCESS, String.valueOf(lastAccess), -1);
		return 3;
	}

	public void destroySSOCookies() {
		// Max age 0 asks the browser to delete the cookie, with the same domain and path it was
		// set with.
		addCookie(SSO_USER, "", 0);
		addCookie(SSO_TIMEOUT, "", 0);
		addCookie(SSO_LAST_ACCESS, "", 0);
		username = null;
		globalTimeout = 0;
		lastAccess = 0;
	}

	private void addCookie(String name, String value, int maxAge) {
		Cookie cookie = new Cookie(name, value);
		cookie.setDomain(domain);
		cookie.setPath("/");
		cookie.setMaxAge(maxAge);
		response.addCookie(cookie);
	}
}
