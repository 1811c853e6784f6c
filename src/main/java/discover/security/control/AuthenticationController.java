/*
 * Handles the authentication step of a request. execute reads the resource parameter and fails
 * when it is missing. For LOGOUT it runs the single sign-on logout; for any other value it lets
 * the request continue. The logout clears the SSO cookies, gets a return code from the SSO manager
 * and stores the next destination in the request attribute forwardRes. Collaborators come from the
 * shared controller table passed to setLinks, which must be called before execute.
 */
package discover.security.control;

import discover.sso.client.SSOManager;

import java.net.URLEncoder;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class AuthenticationController {

	private SecurityController masterCtl;

	private String actions[];
	
	private Logger logger = null;
	
	private Hashtable controllers;
	
	private static final int GLOBAL_TIMEOUT_PAD = 10;

	public AuthenticationController()
	{
		
		actions = new String[] {
			"LOGOUT", "AUTHENTICATE_USER"
		};

		logger = Logger.getLogger(AuthenticationController.class.getName());
		controllers = new Hashtable();
		
	}

	public void setLinks(Hashtable ctls)
	{
		// The master, SSO and forward controllers are all read from this table later, so their
		// keys must already be present when it is passed in.
		masterCtl = (SecurityController)ctls.get(SecurityController.CTL_MASTER);
		controllers = ctls;
	}

	/**
	 *  Encerra a sessao do usuario junto ao servico de SSO.
	 */
	private short doSSOLogoutProcess(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		SSOManager ssoCtl = (SSOManager)controllers.get(SecurityController.CTL_SSO);
		// A server name with no configured SSO domain aborts the logout with an exception.
		String ssoDomain = masterCtl.getSSODomain(request.getServerName());
		if(ssoDomain == null)
			throw new Exception("Este domínio não está autorizado a usar este sistema.");
		ssoCtl.init(ssoDomain, request, response);
		ssoCtl.destroySSOCookies();
		short retCode = ssoCtl.doAction();
		String forwardRes = "";
		// Only code 1 (not authenticated) and code 2 (expired session) set forwardRes; any other
		// code leaves it unset and is just returned.
		switch(retCode) {
		case 1: // no authenticated
			String targetURL = null;
			ForwardController forwardCtl = (ForwardController)controllers.get(SecurityController.CTL_FORWARD);
			
			// qualquer tipo de recurso aqui tera que ser + um protocolo (HTTP)
			String initPage = "R_HTTP" + masterCtl.getInitParameter("INITIAL_PAGE");
			// The initial page gets the R_HTTP prefix, is resolved by the forward controller, then
			// URL-encoded as target_url; e.g. INITIAL_PAGE "/home.jsp" becomes "R_HTTP/home.jsp"
			// before parsing.
			targetURL = URLEncoder.encode(forwardCtl.doParseURL(initPage, request));
			String SSOServiceURL = masterCtl.getSSOServiceURL(request.getServerName()) + "?target_url=" + targetURL
				+ "&sso_action=APP_LOGIN_REQUEST";
			forwardRes = SSOServiceURL;
			request.setAttribute("forwardRes",forwardRes);
			break;
		case 2: // session expirou
			String sessionExpiredURL = "R" + masterCtl.getInitParameter("SESSION_EXPIRED_PAGE");
			forwardRes = sessionExpiredURL;
			request.setAttribute("forwardRes",forwardRes);
		default:
			break;
		}

		return retCode;
	}
	
	/**
	 * Metodo de execucao do controller do modulo de autenticacao.
	 */
	public boolean execute(HttpServletRequest request,
			HttpServletResponse response) throws discover.security.SecurityException {
		
		boolean retCode = false;
		try
		{
			if(request.getAttribute("forwardRes") != null)
				retCode = false;
			logger.debug("AuthenticationController - res: " + request.getParameter("resource"));

			HttpSession session = request.getSession(true);

			String resource = request.getParameter("resource");
			
			if(resource == null)
			{
				// The catch below wraps this too, so callers receive a SecurityException whose
				// cause is this one.
				throw new discover.security.SecurityException("Parametro resource nulo!");
			}
			else if(resource.equals("LOGOUT"))
			{
				// The SSO return code is not used here; false tells the caller to stop, and
				// forwardRes, when set, picks the destination.
				doSSOLogoutProcess(request,response);
				retCode = false;
			}
			else
			{
				retCode = true;
			}

		}
		catch(Throwable e)
		{
			// Every failure, including the missing-resource exception above, is logged and
			// rethrown as a new SecurityException.
			logger.error("AuthenticationController - AUTHENTICATE_USER - ERRO: ",e);
			e.printStackTrace();
			throw new discover.security.SecurityException(e);
		}
		
		return retCode;
	}

	public String[] getActions()
	{
		return actions;
	}

	/**
	 * Exact, case-sensitive match against the two action names; null never matches.
	 */
	public boolean isAuthAction(String id)
	{
		if(id == null)
			return false;
		for(int i = 0; i < actions.length; i++)
			if(id.equals(actions[i]))
				return true;

		return false;
	}

}
