/*
 * Serializable authorization contract, initialised like the authentication module. It answers
 * whether a resource is protected, which permissions the user holds on it, which of its components
 * are protected, and which roles the user has.
 */
package discover.security.auth;

import discover.security.SecurityException;

import java.io.Serializable;
import java.security.Permissions;
import java.util.HashSet;
import java.util.Properties;

public interface AuthorizationModule extends Serializable {

	public void init(Properties conf, SecurityModule master)
			throws SecurityException;

	public boolean isProtectedResource(String resource)
			throws SecurityException;
	
	public Permissions getUserPermissions(String resource) throws SecurityException;
	
	public Permissions getProtectedComponents(String resource)
			throws SecurityException;

	public HashSet getUserRoles() throws SecurityException;

}
