package discover.security.control;

import discover.sso.client.SSOManager;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Decides whether a request must go to the session-expired page, using the SSO cookie state.
 */
public class SessionExpiredController {

	private SecurityController masterCtl;
	private Logger logger = Logger.getLogger(this.getClass().getName());
	private Hashtable controllers = new Hashtable();

	@SuppressWarnings("unchecked")
	public void setLinks(Hashtable ctls) {
		masterCtl = (SecurityController) ctls.get(SecurityController.CTL_MASTER);
		this.controllers = ctls;
	}

	/**
	 * Executa o processo de verificacao de sessao expirada
	 * @param request
	 * @param response
	 * @return true = a sessao EXPIROU fim do processamento / false = continua
	 * @throws ControllerException
	 */
	public boolean execute(HttpServletRequest request, HttpServletResponse response) throws ControllerException {
		HttpSession session = request.getSession(true);
		SSOManager ssoManager;
		AuthorizationController authorizCtl;
		String resource = null;

		boolean sessionExpired;

		// The check is done only while the session has no SESSION_EXPIRED_CHECKER attribute; once
		// it is set, the session is always treated as not expired.
		if (session.getAttribute("SESSION_EXPIRED_CHECKER") == null) {
			try {
				logger.debug("SessionExpiredController - sessao.isNew - SESSION_EXPIRED_CHECKER == null!");

				authorizCtl = (AuthorizationController) controllers.get(SecurityController.CTL_AUTHORIZ);
				ssoManager = (SSOManager) controllers.get(SecurityController.CTL_SSO);

				resource = request.getParameter("resource");

				// Sets the protected resource on the authorization controller for the
				// isProtectedResource check that follows.
				authorizCtl.setProtectedResource(session, resource);
				// só entrará para validar se o recurso for protegido.
				if (authorizCtl.isProtectedResource()) {
					// The server host name must contain one of the configured SSO domains;
					// otherwise the request fails instead of being treated as unexpired.
					String ssoDomain = masterCtl.getSSODomain(request.getServerName());
					if (ssoDomain == null) {
						throw new Exception("Este domínio não está autorizado a usar este sistema.");
					}
					ssoManager.init(ssoDomain, request, response);
					if (ssoManager.checkForSSOCookie()) {
						sessionExpired = ssoManager.isExpired();
					} else {
						// Without an SSO cookie there is nothing to compare, so the session counts
						// as active.
						sessionExpired = false;
					}

					if (sessionExpired) {
						logger.debug("SessionExpiredController - a sessao esta expirada !!!");
						//==================================================================
						// sessao expirou -> chama o pagina de expirada
						//==================================================================

						// invalida a sessao
						session.invalidate();

						// seta o atributo do forward para o controler executar imediatamente
						request.setAttribute("forwardRes", this.masterCtl.getInitParameter("SESSION_EXPIRED_PAGE"));

						logger.debug("Controller- Sessao expirada -> " + request.getAttribute("forwardRes"));

						//==================================================================
						// informa que a sessao expirou
						//==================================================================
						return true;
					}
					return false;
				}
				return false;
			} catch (Throwable e) {
				throw new ControllerException(e);
			}
		}

		logger.debug("SessionController - SESSION_EXPIRED_CHECKER !=null ");
		return false;
	}
}
