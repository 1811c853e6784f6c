/*
 * Connects LogFactory to the service startup cycle. init loads the configuration file named by the
 * logCFG parameter through the servlet context and passes it to LogFactory.init, destroy closes
 * every log, and doCommand accepts only 'flush'.
 */
package discover.log;

import discover.service.startup.IServiceBase;
import discover.service.startup.ServiceStartupException;
import discover.util.ConfigGroup;

import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletContext;

public class LogFactoryStartup implements IServiceBase {
	public void init(Properties initParams, Hashtable appParams)
			throws ServiceStartupException {
		try {
			// appParams must hold the ServletContext under 'context'. Any failure here, including
			// a null context or errors from LogFactory.init, comes out as ServiceStartupException.
			ServletContext context = (ServletContext) appParams.get("context");
			String cfgFile = initParams.getProperty("logCFG");
			ConfigGroup cfgGroup = new ConfigGroup();
			cfgGroup.readParameters(context.getRealPath(cfgFile));
			String rootDir = context.getRealPath("/");
			// Gives the configuration the application's root directory. LogWriter.init prepends a
			// common.rootRealPath property to file names that start with '[v]'.
			cfgGroup.setCommonParameter("rootRealPath", rootDir);
			System.out.println("");
			LogFactory.init(cfgGroup);
		} catch (Throwable e) {
			throw new ServiceStartupException(e);
		}
	}

	public void destroy() throws ServiceStartupException {
		LogFactory.close();
	}

	public void doCommand(String command) throws ServiceStartupException {
		if (command == null || !(command.equals("flush")))
			throw new ServiceStartupException("Comando " + command
										  + " invalido!");
		LogFactory.flushLogs();
	}
}
