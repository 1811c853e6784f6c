/*
 * Authentication module that accepts any login. login and changePassword only record the given
 * username and set status to 0, and the user counts as authenticated whenever that username is
 * non-empty. getPrincipal wraps the current username in a new DiscoverPrincipal on each call, so
 * it reflects the last login, changePassword or setAuthenticationStatus.
 */
package discover.security.module;

import discover.security.auth.AuthenticationModule;
import discover.security.auth.DiscoverPrincipal;
import discover.security.auth.SecurityModule;

import java.security.Principal;
import java.sql.Connection;
import java.util.Properties;

public class DummyAuthenticationModule implements AuthenticationModule
{
    /**
     * Starts at -1 and becomes 0 once init or login runs. setAuthenticationStatus can set any
     * short value.
     */
    private short     status = -1;
    private String    username = "";
    private Connection conn;
    private SecurityModule secModule;

    public DummyAuthenticationModule()
    {
    }

    public void clear()
    {
    }

    public void init(Properties params, SecurityModule secModule) throws discover.security.SecurityException
    {
        System.out.println("DummyAuthenticationModule.init - INICIO");
        status = 0;
        this.secModule = secModule;
    }

    public void login(String username, String password) throws discover.security.SecurityException
    {
        // The password is never checked, so every call succeeds.
        this.username = username;
        status = 0;
    }

    public Principal getPrincipal()
    {
        System.out.println("getPrincipal - username: " + username);
        return new DiscoverPrincipal(username);
    }

    public boolean isAuthenticated() throws discover.security.SecurityException
    {
        // A null or empty username means not authenticated. For example, after login("u1", "x")
        // this returns true.
        if(username == null || username.equals(""))
            return false;
        else
            return true;
    }

    public int getStatus()
    {
        return status;
    }

    public void changePassword(String username, String password, String newPassword) throws discover.security.SecurityException
    {
        this.username = username;
        status = 0;
    }

    public void setAuthenticationStatus(String username, short newStatus)
    {
        this.username = username;
        status = newStatus;
    }
}
