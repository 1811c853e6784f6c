/*
 * Security facade kept in the HTTP session. After init reads its configuration, it hands out its
 * authentication and authorization modules and brackets work between beginProccess and
 * endProccess.
 */
package discover.security.auth;

import discover.security.SecurityException;

import java.io.Serializable;
import java.util.Properties;

public interface SecurityModule extends Serializable {
	
	public void init(Properties conf) throws SecurityException;
	
	public AuthenticationModule getAuthenticationModule();
	
	public AuthorizationModule getAuthorizationModule();
	
	public void beginProccess() throws SecurityException;
	
	public void endProccess() throws SecurityException;
	
	public boolean isProccessStarted();
	
	
}
