/*
 * Configures log4j at service startup. The properties file path is built from the web
 * application's root directory and the "log4j-init-file" init parameter, and the method then
 * pauses four seconds before reporting success. Any failure along the way, including a missing
 * context or parameter, is rethrown wrapped in ServiceStartupException.
 */
package discover.log4j;

import discover.service.startup.IServiceStartup;
import discover.service.startup.ServiceStartupException;

import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.PropertyConfigurator;

// Servico
public class Log4JStartup extends HttpServlet implements IServiceStartup {

    @Override
    public void init(Properties initParams, Hashtable appParams) throws ServiceStartupException {
        try {

            String configfilepath = "";

            // Obtendo caminho do configurador de logs
            ServletContext context = (ServletContext) appParams.get("context");
            // Backslashes become forward slashes so the joined path uses one separator; a root of
            // "C:\app" becomes "C:/app" and then "C:/app/".
            configfilepath = context.getRealPath("/").replace('\\', '/');
            if (!configfilepath.endsWith("/")) {
                configfilepath += "/";
            }
            String logIni = initParams.getProperty("log4j-init-file");
            logIni = logIni.replace('\\', '/');
            // The root already ends in a slash, so a leading one is dropped:
            // "/WEB-INF/log4j.properties" is appended as "WEB-INF/log4j.properties".
            if (logIni.startsWith("/")) {
                logIni = logIni.substring(1);
            }
            configfilepath += logIni;
            System.out.println("Log4JStartup - path: " + configfilepath);

            this.loadLogConfigurator(configfilepath);

            // Aguarda 4 segundos
            java.lang.Thread.sleep(4000);

            // Debug
            System.out.println("Log4JStartup - OK");
        }
        catch (Exception exc) {
            // The interrupted sleep and any runtime error land here too, so callers only ever see
            // ServiceStartupException.
            throw new ServiceStartupException(exc);
        }
    }

    // Private
    private void loadLogConfigurator(String configfilepath) throws Exception {

        if (configfilepath != null) {
            PropertyConfigurator.configure(configfilepath);
        }
        else {
            throw new Exception("LOG4J nao configurado!");
        }
    }

    @Override
    public String getServletInfo() {
        return "discover.log4j.Log4JInit Information";
    }
}
