/*
 * Prepares the session's SecurityModule at the start of each SecurityController request and marks
 * its process as begun, the counterpart of the finalization controller. The module is kept in the
 * session under SECMODULE_ID, so one instance serves all of that session's requests until it is
 * removed.
 */
package discover.security.control;

import discover.security.auth.SecurityModule;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class SecurityModuleProccessInitializationController {
	private SecurityController masterCtl;
	Logger logger = Logger.getLogger(this.getClass().getName());

	public SecurityModuleProccessInitializationController(SecurityController masterCtl){
		this.masterCtl = masterCtl;
	}
	public boolean execute(HttpServletRequest request, HttpServletResponse response) throws ControllerException {
		HttpSession session = request.getSession(true);
		try{
			logger.debug("SecurityModuleProccessInitializationController - ");

			String resource = request.getParameter("resource") ;
			
			// criando o securityModule
			SecurityModule secModule = (SecurityModule) session.getAttribute(SecurityController.SECMODULE_ID);
			// se ja houver um secutiry criado, deve ser avaliado se o usuario ja autenticado esta iniciando outra authenticacao
			if (secModule != null && resource != null && (resource.equals("AUTHENTICATE_USER") || resource.equals("CHANGE_PASSWORD")) && secModule.getAuthenticationModule().isAuthenticated()){
				session.removeAttribute(SecurityController.SECMODULE_ID);
				secModule = null;
				if (session.getAttribute(SecurityController.TARGET_URL)!=null){
					session.removeAttribute(SecurityController.TARGET_URL);
				}
				logger.debug("==> secModule removido para novo login!");
			}
			
			if (secModule == null){
				logger.debug("SecurityModuleProccessInitializationController - criando SecurityModule ...");
				String authModule = this.masterCtl.getInitParameter("AUTH_MODULE");
				// The class named by the AUTH_MODULE init param is loaded by reflection and needs
				// a public no-arg constructor; it receives every servlet init param, and any
				// failure becomes a ControllerException.
				secModule = (SecurityModule)Class.forName(authModule).newInstance();
				secModule.init(this.masterCtl.getInitParams());
				session.setAttribute(SecurityController.SECMODULE_ID , secModule);
			}
			
			// indicacao de inicio do processo para o modulo de seguranca
			secModule.beginProccess();
						
			return true; 
		}catch(Throwable e){
			throw new ControllerException(e);
		}
	}
}
