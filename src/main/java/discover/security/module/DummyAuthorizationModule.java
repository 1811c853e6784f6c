/*
 * Authorization module that gives the same answer for every resource. No resource is protected,
 * the user's permission set holds only PAGE_ACCESS, and the protected-component set is empty. init
 * only keeps the owning SecurityModule.
 */
package discover.security.module;

import discover.security.auth.AuthorizationModule;
import discover.security.auth.ComponentPermission;
import discover.security.auth.SecurityModule;

import java.security.Permissions;
import java.security.Principal;
import java.sql.Connection;
import java.util.HashSet;
import java.util.Properties;

public class DummyAuthorizationModule implements AuthorizationModule
{
    private Principal   principal;
    private String      systemId;
    private Connection  conn;
    private Long        idRecurso;
    private String      lastResourceChecked = "";
    private SecurityModule secModule;
    
    public DummyAuthorizationModule()
    {
    }

    public void init(Properties params, SecurityModule secModule) throws discover.security.SecurityException
    {
        this.secModule = secModule;
    }

    public boolean isProtectedResource(String resource) throws discover.security.SecurityException {
        return false;
    }

    /**
     * The resource argument is ignored. Each call builds a new Permissions holding one
     * ComponentPermission named PAGE_ACCESS.
     */
    public Permissions getUserPermissions(String resource) throws discover.security.SecurityException
    {
        Permissions permissions = new Permissions();
        permissions.add(new ComponentPermission("PAGE_ACCESS"));
        return permissions;
    }

    public Permissions getProtectedComponents(String resource) throws discover.security.SecurityException
    {
        return new Permissions();
    }

    /**
     * Returns null rather than an empty set, so callers must check for null before iterating.
     */
    public HashSet getUserRoles() throws discover.security.SecurityException
    {
        return null;
    }
}
