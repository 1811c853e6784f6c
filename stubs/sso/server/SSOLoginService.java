/*
 * Stand-in for the SSO sign-in service that discover.sso.client.SSOManager talks to: a plain
 * servlet, mapped in the example web app, that takes any non-empty user name (no password, no
 * accounts) and sets the SSO cookies as SSOManager reads them.
 *
 * sso_action=APP_LOGIN_REQUEST (or any request without a user name) shows the sign-in form and
 * keeps target_url. A posted user_name sets SSO_USER, SSO_TIMEOUT (init parameter SSO_TIMEOUT,
 * seconds) and SSO_LAST_ACCESS (now, in milliseconds) for the domain SSO_DOMAIN, path "/", and
 * redirects to target_url.
 */
package sso.server;

import discover.sso.client.SSOManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SSOLoginService extends HttpServlet {

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String user = request.getParameter("user_name");
		String target = request.getParameter("target_url");
		if (user != null && user.trim().length() > 0 && target != null) {
			addCookie(response, SSOManager.SSO_USER, URLEncoder.encode(user.trim(), "UTF-8"));
			addCookie(response, SSOManager.SSO_TIMEOUT, getInitParameter("SSO_TIMEOUT"));
			addCookie(response, SSOManager.SSO_LAST_ACCESS, String.valueOf(System.currentTimeMillis()));
			response.sendRedirect(target);
			return;
		}
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<html><head><title>SSO</title></head><body><h1>SSO - entrar</h1>");
		if (user != null) {
			out.println("<p>Informe o nome do usuario.</p>");
		}
		out.println("<form method=\"post\" action=\"" + escape(request.getRequestURI()) + "\">");
		out.println("<input type=\"hidden\" name=\"target_url\" value=\"" + escape(target) + "\">");
		out.println("Usuario: <input type=\"text\" name=\"user_name\"> <input type=\"submit\" value=\"Entrar\">");
		out.println("</form></body></html>");
	}

	private void addCookie(HttpServletResponse response, String name, String value) {
		Cookie cookie = new Cookie(name, value);
		cookie.setDomain(getInitParameter("SSO_DOMAIN"));
		cookie.setPath("/");
		response.addCookie(cookie);
	}

	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replaceAll("&", "&amp;").replaceAll("\"", "&quot;").replaceAll("<", "&lt;");
	}
}
