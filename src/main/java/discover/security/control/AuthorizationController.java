package discover.security.control;

import discover.security.SecurityException;
import discover.security.auth.AuthenticationModule;
import discover.security.auth.ComponentPermission;
import discover.security.auth.SecurityModule;
import discover.security.util.GeneralFunctions;
import discover.sso.client.SSOManager;

import java.net.URLEncoder;
import java.security.Permission;
import java.security.Permissions;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class AuthorizationController {

	private SecurityController masterCtl;

	/**
	 * Set by setProtectedResource and read by execute. setProtectedResource must therefore run
	 * first for the same request.
	 */
	private boolean rscProt; // indica se o recurso da requisicao esta protegido com regra de segurança

	private Logger logger = Logger.getLogger(getClass().getName());
	
	private Hashtable controllers;

	private static final int GLOBAL_TIMEOUT_PAD = 10;

	public AuthorizationController()
	{
		
		controllers = new Hashtable();
	}

	public void setLinks(Hashtable ctls)
	{
		masterCtl = (SecurityController)ctls.get(SecurityController.CTL_MASTER);
		controllers = ctls;
	}

	/**
	 *  Verifica se o recurso solicitado na requisicao esta protegido.
	 */
	public void setProtectedResource(HttpSession session, String resource) throws SecurityException {

		// The session must already hold a SecurityModule under SECMODULE_ID.
		String resourceName = GeneralFunctions.extractResourceName(resource);
		SecurityModule secModule = (SecurityModule)session.getAttribute(SecurityController.SECMODULE_ID);

		this.rscProt = secModule.getAuthorizationModule().isProtectedResource(resourceName);

	}

	public boolean isProtectedResource()
	{
		return rscProt;
	}

	/**
	 *  Verifica se o usuario está autenticado junto ao servico de SSO.
	 */
	private short doSSOProcess(String resource, SecurityModule secModule, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		boolean isAuthenticated;
		if(secModule == null)
			isAuthenticated = false;
		else
			isAuthenticated = secModule.getAuthenticationModule().isAuthenticated();
		SSOManager ssoCtl = (SSOManager)controllers.get(SecurityController.CTL_SSO);
		String ssoDomain = masterCtl.getSSODomain(request.getServerName());
		if(ssoDomain == null)
			throw new Exception("Este domínio não está autorizado a usar este sistema.");
		ssoCtl.init(ssoDomain, request, response);
		short retCode = ssoCtl.doAction();
		String forwardRes = "";
		switch(retCode) {
		case 1: // no authenticated
			String targetURL = null;
			ForwardController forwardCtl = (ForwardController)controllers.get(SecurityController.CTL_FORWARD);
			// The requested resource becomes the login target. INITIAL_PAGE is used only when no
			// resource was given. Example: resource "home" gives "R_HTTPhome".
			String initPage = "R_HTTP";
			if(resource == null) 
				initPage = initPage + masterCtl.getInitParameter("INITIAL_PAGE");
			else
				initPage = initPage + resource;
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
			break;
		case 3: // account active
			// With no principal the old name is "", so any non-empty SSO username differs from it.
			// The name comparison ignores case.
			String oldUserName = "";
			Principal principal = secModule.getAuthenticationModule().getPrincipal();
			if(principal != null) {
				oldUserName = principal.getName();
			}
			// The module is re-marked as authenticated when it was not authenticated yet or the
			// SSO user changed. The session timeout is then extended. setMaxInactiveInterval takes
			// seconds, so a global timeout of 1800 gives 1810.
			if((!isAuthenticated && secModule != null) || !oldUserName.equalsIgnoreCase(ssoCtl.getUsername())) {
				AuthenticationModule authModule = secModule.getAuthenticationModule();
				String SSOUserName = ssoCtl.getUsername();
				authModule.setAuthenticationStatus(SSOUserName,AuthenticationModule.AUTHENTICATED_ACCOUNT);
				request.getSession().setMaxInactiveInterval(ssoCtl.getGlobalTimeout() + GLOBAL_TIMEOUT_PAD);
			}
			break;
		default:
			break;
		}

		return retCode;
	}

	/**
	 * Metodo de execucao do controller do modulo de autorizacao.
	 */
	public boolean execute(HttpServletRequest request,
			HttpServletResponse response) throws SecurityException {

		SecurityModule secModule = null;
		try {

			logger.debug("AuthorizationController - ");
			HttpSession session = request.getSession(true);

			String resource = request.getParameter("resource");
			String resourceName = GeneralFunctions.extractResourceName(request.getParameter("resource"));
			secModule = (SecurityModule)session.getAttribute(SecurityController.SECMODULE_ID);

			// dizendo que o resource é publico
			if(!this.rscProt)
				request.setAttribute("PUBLIC_RESOURCE","TRUE");
			else
				request.setAttribute("PUBLIC_RESOURCE", "FALSE");


			//testando se o resource é publico
			if(rscProt) {
				// é resource protegido. Vamos verificar se o usuario já fez login...
				short ssoRetCode = doSSOProcess(resource,secModule,request,response);
				if (ssoRetCode != 3) { // nao validado
					return false;
				} else if (!secModule.getAuthenticationModule().isAuthenticated()) {
					logger.debug("AuthorizationController - usuario NÃO está autenticado - targetUrl= " + GeneralFunctions.getRequestURL(request));
					return false;
				} else {
					// se chegou até aqui é pq está autenticado. Vamos verificar se tem perm de acessar o recurso...
					logger.debug("AuthorizationController - usuario ESTÁ autenticado - verificando perms");
					Permissions userPerms = secModule.getAuthorizationModule().getUserPermissions(resourceName);
					Permissions compProt = null;

					// This loop only logs the user's permissions. It does not affect the decision.
					Enumeration permsCol = userPerms.elements();

					logger.debug("Permissoes do Usuario: ");
					while(permsCol.hasMoreElements()) {
						Permission pm = (Permission)permsCol.nextElement();
						logger.debug("perm: " + pm.getName());
					}

					if(userPerms.implies(new ComponentPermission("PAGE_ACCESS")))
					{
						logger.debug("userPerms.implies(PAGE_ACCESS) OK");
						compProt = secModule.getAuthorizationModule().getProtectedComponents(resourceName);
						// colocando lista de permissoes do usuario como um atributo da requisicao (evita ter que
						// tirar esses dados da sessao em futuras requisicoes dentro do mesmo resource).
						request.setAttribute("PERMISSIONS",new Permissions[] {userPerms, compProt});
						return true;

					}
					else
					{
						logger.debug("userPerms NOT implies(PAGE_ACCESS)");
						// Access denied: forward to the ACCESS_DENIED_PAGE init parameter.
						request.setAttribute("forwardRes",masterCtl.getInitParams().getProperty("ACCESS_DENIED_PAGE"));
						return false;
					}
				}
			} else {
				logger.debug("AuthorizationController => Página pública!");
				logger.debug("AuthorizationController - usuario Autorizado !!");
				// em pagina publica as tags mostram todos os componentes (PUBLIC_RESOURCE)
				Permissions pubPerms = new Permissions();
				// A single PUBLIC_RESOURCE permission makes the tags show every component.
				pubPerms.add(new ComponentPermission("PUBLIC_RESOURCE"));
				request.setAttribute("PERMISSIONS", new Permissions[] {pubPerms});
				// se for pagina publica continua a requisicao
				return true;
			}

		}catch(Throwable e){
			// SecurityExceptions pass through unchanged. Anything else is wrapped.
			if(e instanceof SecurityException)
				throw (SecurityException)e;
			else
				throw new SecurityException(e);
		}


	}

}
