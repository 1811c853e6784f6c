/*
 * Base class for request handlers driven by a controller servlet. init stores the servlet and a
 * SecurityModule, subclasses implement execute, and getPrincipal reads the current user through
 * the security module's authentication module. init must run before getPrincipal, because
 * secModule is only assigned there.
 */
package discover.security.dispatcher;

import discover.security.auth.SecurityModule;
import discover.security.control.ControllerException;

import java.security.Principal;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public abstract class BusinessDispatcher
{
    private HttpServlet   masterCtl;
    private SecurityModule secModule;
    private Logger log = Logger.getLogger(getClass().getName());

    /**
     * The servlet is stored before the null check and may itself be null. Only a missing
     * SecurityModule is rejected, with a ControllerException.
     */
    public void init(HttpServlet masterCtl, SecurityModule secModule)
    throws ControllerException {
        this.masterCtl = masterCtl;
        this.secModule = secModule;

        if(this.secModule == null)
            throw new ControllerException("SecurityModule nulo em BusinessDispatcher.init");

    }

    public java.security.Principal getPrincipal()
    {
        Principal princ = null;
        princ = secModule.getAuthenticationModule().getPrincipal();
        log.debug("SecMod => " + secModule + ", princ=" + princ);
        log.debug("BusinessDisp => getPrincipal " + ((princ != null) ? princ.getName() : "NULL"));
        return secModule.getAuthenticationModule().getPrincipal();
    }

    public HttpServlet getMasterController()
    {
        return this.masterCtl;
    }

    public abstract void execute(HttpServletRequest req,
                                 HttpServletResponse resp) throws ControllerException;

    /**
     * These are defaults: no redirect resource (null), and generateResponse returns false.
     * Subclasses may override either one.
     */
    public String getRedirectResource() {
        return null;
    }

    public boolean generateResponse() {
        return false;
    }
}
