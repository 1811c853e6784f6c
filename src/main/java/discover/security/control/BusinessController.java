/*
 * Runs the business step of a request, skipping it when an earlier step already set forwardRes. It
 * first sets forwardRes to the raw resource parameter. It then looks up a dispatcher class for the
 * resource name in the master controller's dispatcher configuration, creates it by reflection and
 * executes it with the session's security module. execute returns true only when the dispatcher
 * generates the response itself. Otherwise it returns false, and forwardRes names where to go
 * next.
 */
package discover.security.control;

import discover.security.auth.SecurityModule;
import discover.security.dispatcher.BusinessDispatcher;
import discover.security.util.GeneralFunctions;

import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class BusinessController {
       
  private SecurityController masterCtl;
  
  private Logger logger = Logger.getLogger(getClass().getName());
  
  private Hashtable controllers;
  
  public BusinessController() {
    controllers = new Hashtable();
  }
    
  public void setLinks(Hashtable ctls) {
    masterCtl = (SecurityController)ctls.get(SecurityController.CTL_MASTER);
    controllers = ctls;
  }
  
  public boolean execute(HttpServletRequest request, HttpServletResponse response) throws ControllerException {

    // Another controller already chose a destination, so no dispatcher runs.
    if(request.getAttribute("forwardRes") != null)
      return false;
    SecurityModule secModule = null;

	try {
	 	secModule = (SecurityModule)request.getSession(true).getAttribute(SecurityController.SECMODULE_ID);
        logger.debug("BusinessController.execute ..");
	  	// Default destination, kept when there is no configuration or no mapping, or when the
	  	// dispatcher neither responds nor redirects.
	  	request.setAttribute("forwardRes", request.getParameter("resource"));
        Properties dispatchersConf = masterCtl.getDispatcherConf();
	    if(dispatchersConf != null) {
            String resource = GeneralFunctions.extractResourceName(request.getParameter("resource"));
		    String dispatcherClassname = dispatchersConf.getProperty(resource);
		    logger.debug("resource (2) = "+resource+", dispatcherClassname = "+dispatcherClassname);
		    if(dispatcherClassname != null) {
	            logger.debug("Instanciando dispatcher ...");
		      	// A fresh dispatcher per request: the class needs a public no-argument constructor
		      	// and must implement BusinessDispatcher, otherwise the error is wrapped below.
		      	BusinessDispatcher disp = (BusinessDispatcher)Class.forName(dispatcherClassname).newInstance();
		      	disp.init(masterCtl, secModule);
	            logger.debug("Executando dispatcher ...");
		      	disp.execute(request, response);
	            logger.debug("FIM exec dispatcher ... gen_response = "+disp.generateResponse()+", redirect="+disp.getRedirectResource());
                
                if(disp.generateResponse())
		      		return true;
		        else if(disp.getRedirectResource() != null) {
                    StringBuffer urlDest = new StringBuffer();
                    // Redirects starting with R are used as given; a leading backslash or "//"
                    // loses its first character; anything else is routed through this servlet,
                    // e.g. "list?id=5" becomes "<servletPath>?resource=list&id=5".
                    if(disp.getRedirectResource().startsWith("R")) {
                        logger.debug("BusinessCtl - redirect - R_ - "+disp.getRedirectResource());
                        urlDest.append(disp.getRedirectResource());
                    } else if(disp.getRedirectResource().startsWith("\\") || disp.getRedirectResource().startsWith("//")) {
                        logger.debug("BusinessCtl - redirect - FORWARD DIRETO - "+disp.getRedirectResource());
	                    urlDest.append(disp.getRedirectResource().substring(1));
                    } else {
                        logger.debug("BusinessCtl - redirect - CONTROLLER - "+disp.getRedirectResource());
	            		urlDest.append(request.getServletPath());
			            urlDest.append("?");
	            		urlDest.append("resource=");
	                    // Every "?" becomes "&", so the target's own query parameters sit beside
	                    // resource.
	                    urlDest.append(disp.getRedirectResource().replace('?', '&'));
                    }
                    request.setAttribute("forwardRes", urlDest.toString());
				}
		    }
	  	}
	} catch(Throwable e) {
		// A ControllerException passes through unchanged; any other failure, including reflection
		// errors, is wrapped.
		if(e instanceof ControllerException)
			throw (ControllerException)e;
		else
			throw new ControllerException(e);
	}
    
    return false;
  }

}
