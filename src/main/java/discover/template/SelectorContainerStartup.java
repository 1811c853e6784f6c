/*
 * Startup service that loads each regular file in the configured templateDir as a ConfigGroup. It
 * resolves that directory through the servlet context passed under "context" and registers each
 * group in SelectorContainer under the file name up to its first dot. destroy does nothing, so
 * registered groups remain.
 */
package discover.template;

import discover.service.startup.IServiceStartup;
import discover.service.startup.ServiceStartupException;
import discover.util.ConfigGroup;

import java.io.File;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletContext;

public class SelectorContainerStartup implements IServiceStartup {

	public SelectorContainerStartup() {
	}

	public void destroy() throws ServiceStartupException {
	}

	/**
	 * Cuts at the first dot: "menu.sel.props" gives "menu", while ".hidden" has its dot at index 0
	 * and is kept whole.
	 */
	private String extractKey(String filename) {
		int pos = filename.indexOf(".");
		if (pos > 0) {
			return filename.substring(0, pos);
		} else {
			return filename;
		}
	}

	public void init(Properties conf, Hashtable params)
			throws ServiceStartupException {
		try {
			String path = ((ServletContext) params.get("context"))
					.getRealPath(conf.getProperty("templateDir"));
			File fpath = new File(path);
			String[] paths = fpath.list();
			File f;
			ConfigGroup configGrp;
			// File.list returns null when the path is not a readable directory, and then nothing
			// is registered and no error is raised.
			if (paths != null) {
				for (int i = 0; i < paths.length; i++) {
					f = new File(path + "/" + paths[i]);
					if(f.isDirectory())
						continue;
					configGrp = new ConfigGroup();
					configGrp.readParameters(path + "/" + f.getName());
					SelectorContainer.addConfig(extractKey(f.getName()),
							configGrp);
				}
			}
		} catch (Throwable exc) {
			// Any failure is wrapped as a ServiceStartupException, so the servlet records a
			// handled error; groups registered before the failure stay in place.
			throw new ServiceStartupException(exc);
		}
	}
}
