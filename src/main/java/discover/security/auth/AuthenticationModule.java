/*
 * Defines a serializable authentication contract. The caller first runs init with configuration
 * and the owning SecurityModule, then login with credentials; isAuthenticated, getPrincipal and
 * getStatus then report the outcome. The short constants are status codes. setAuthenticationStatus
 * marks a user with one of those codes without a password, which the SSO flow uses to record an
 * authenticated account.
 */
package discover.security.auth;

import discover.security.SecurityException;

import java.io.Serializable;
import java.security.Principal;
import java.util.Properties;

public interface AuthenticationModule extends Serializable {

	public static final short UNDEFINED = -1;

	public static final short AUTHENTICATED_ACCOUNT = 0;
	
	public static final short INVALID_LOGIN = 1;

	public static final short BLOCKED_ACCOUNT = 2;
	
	public static final short EXPIRED_PASSWORD = 3;
	
	public static final short PASSWORD_CHANGE = 4;
	
	public static final short DEACTIVATED_ACCOUNT = 5;

	public void init(Properties conf, SecurityModule master) 
	throws  SecurityException;

	public void login(String username, String password) throws  SecurityException;

	public boolean isAuthenticated() throws  SecurityException;

	public Principal getPrincipal(); 

	public int getStatus();

	public void changePassword(String username, String oldPass, String newPass)
	throws  SecurityException;

	public void clear();
	
	public void setAuthenticationStatus(String username, short status);
	
	

}
