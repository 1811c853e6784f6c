/*
 * Security module that builds one DummyAuthenticationModule and one DummyAuthorizationModule in
 * init and passes itself to each. The getters return those instances, so they are null until init
 * has run. The process methods do nothing, and isProccessStarted always returns false.
 */
package discover.security.module;

import discover.security.auth.AuthenticationModule;
import discover.security.auth.AuthorizationModule;
import discover.security.auth.SecurityModule;

import java.sql.Connection;
import java.util.Properties;

public class DummySecurityModule implements SecurityModule
{
    private DummyAuthenticationModule authentMod;
    private DummyAuthorizationModule  authorizMod;
    private String authDB;
    private Connection conn;
	
    public DummySecurityModule()
    {
        System.out.println("DummyAuthenticationModule()");
    }

    public void init(Properties params) throws discover.security.SecurityException
    {
        System.out.println("DummySecurityModule init");

        authentMod = new DummyAuthenticationModule();
        authorizMod = new DummyAuthorizationModule();

        // Both modules receive the same params and a reference back to this module.
        authentMod.init(params, this);
        authorizMod.init(params, this);
    }

    public AuthenticationModule getAuthenticationModule()
    {
        return authentMod;
    }

    public AuthorizationModule getAuthorizationModule()
    {
        return authorizMod;
    }

    public void beginProccess() throws discover.security.SecurityException {}

    public void endProccess() throws discover.security.SecurityException {}

    public boolean isProccessStarted()
    {
        return false;
    }

}
