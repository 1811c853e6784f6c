/*
 * Lifecycle of a service loaded by class name: init receives its properties and the shared startup
 * parameters, and destroy shuts it down.
 */
package discover.service.startup;

import java.util.Hashtable;
import java.util.Properties;

public interface IServiceStartup {

	public void init(Properties config, Hashtable startupParams) throws ServiceStartupException;  
	
	public void destroy() throws ServiceStartupException;  
	
}
