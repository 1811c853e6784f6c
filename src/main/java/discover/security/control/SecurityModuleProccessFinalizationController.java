/*
 * Ends the security process of the SecurityModule stored in the session under SECMODULE_ID, called
 * by SecurityController after each request and by ForwardController before forwarding. It does
 * nothing when no module is stored or no process is started, and wraps any failure in
 * ControllerException.
 */
package discover.security.control;

import discover.security.auth.SecurityModule;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SecurityModuleProccessFinalizationController {
	@SuppressWarnings("unused")
	private SecurityController masterCtl;
	
	public SecurityModuleProccessFinalizationController(SecurityController masterCtl){
		this.masterCtl = masterCtl;
	}
	public boolean execute(HttpServletRequest request, HttpServletResponse response) throws ControllerException {
		HttpSession session = request.getSession(true);
		try{
			SecurityModule secModule = (SecurityModule)session.getAttribute(SecurityController.SECMODULE_ID);
			
			if(secModule != null && secModule.isProccessStarted()) secModule.endProccess();
			
			return true; 
		}catch(Throwable e){
			throw new ControllerException(e);
		}
	}
}
