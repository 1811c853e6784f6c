/*
 * Servlet that starts a configurable set of services. Its init reads the services file, sorts the
 * entries by order, loads each entry's loader class by reflection and initialises it with that
 * entry's properties and a parameter table holding the servlet context. The outcome for each entry
 * is kept in its ServiceInfo, so a failing service does not stop the others. destroy shuts the
 * services down in reverse order, and GET or POST render an HTML status table that can also run a
 * command on one named service or reload it.
 */
package discover.service.startup;

import discover.log.LogWriter;
import discover.util.ConfigGroup;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpServiceStartup extends HttpServlet
{
  /**
   * Entries sorted by ascending order, built once by init and read by destroy and doPost; it stays
   * null until init reaches the sort.
   */
  private Vector services;
  private ConfigGroup configGrp;
  private LogWriter logger;
  private String LOG_ID = "SERVICE_STARTUP";
  /**
   * Shared with every service's init; holds the servlet context under the key "context", which
   * SelectorContainerStartup reads to resolve its directory.
   */
  private Hashtable appParams = new Hashtable();

  /**
   * Loads the class named by the service's loader property and creates it through its public
   * no-argument constructor; the class must implement IServiceStartup or the cast throws
   * ClassCastException.
   */
  private IServiceStartup getServiceStartupImpl(String serviceName) throws Throwable
  {

    Properties specConf = configGrp.getConfig(serviceName);

    String className = specConf.getProperty("loader");

    // A missing loader is a plain Exception rather than a ServiceStartupException, so callers
    // record it as ST_ERROR_UNHANDLED.
    if (className == null) {
      throw new Exception("Propriedade loader indefinida para serviço= " + serviceName);
    }

    IServiceStartup iService = (IServiceStartup) Class.forName(className).newInstance();

    return iService;
  }

  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
    // Errors while setting up logging are only printed; if the LogWriter constructor fails, logger
    // stays null, which is why every later use checks it.
    try {
      logger = new LogWriter(config.getInitParameter("LOG_FILENAME"), true);
      short logLevel = Short.parseShort(config.getInitParameter("LOG_LEVEL"));
      logger.setLogLevel(logLevel);
      int logExpiration = Integer.parseInt(config.getInitParameter("LOG_EXPIRATION"));
      logger.setExpirationTime(logExpiration);
    } catch (Throwable e) {
      System.out.println("Erro ao criar log de HttpServiceStartup - " + e);
    }
    try
    {
      appParams.put("context", getServletContext());
      String filepath = getServletContext().getRealPath(config.getInitParameter("SERVICES_CONFIG"));
      configGrp = new ConfigGroup();
      configGrp.readParameters(filepath);

      configGrp.listConfig(System.out);

      String serviceName = "???";

      IServiceStartup iService = null;

      ConfigSort confSort = new ConfigSort();

      services = confSort.sortServices(configGrp);

      ServiceInfo servInfo = null;
      // Each service runs in its own try, so a failing service only marks its own entry and
      // startup goes on with the next one.
      for (int i = 0; i < services.size(); i++) {

        try
        {
          servInfo = (ServiceInfo) services.elementAt(i);

          serviceName = servInfo.getName();

          if (logger != null) {
            logger.saveMessage(LOG_ID, "serviceName - " + serviceName);
          }

          iService = getServiceStartupImpl(serviceName);

          // The reference is stored before init runs, so a service whose init throws can still be
          // destroyed or reloaded later.
          servInfo.setServiceRef(iService);

          iService.init(configGrp.getConfig(serviceName), appParams);

          servInfo.setStatus(ServiceInfo.ST_OK);
        }
        catch (ServiceStartupException e) {
          if (servInfo != null) {
            servInfo.setStatus(ServiceInfo.ST_ERROR_HANDLED);
            servInfo.setError(e);
          }
          // Errors while logging are swallowed so they cannot leave the loop.
          try {
            if (logger != null) {
              logger.saveError(LOG_ID, "serviceName=" + serviceName );
              logger.saveError(LOG_ID, e);
            }
          } catch (Throwable e1) {
          }
        } catch (Throwable e) {
          if (servInfo != null) {
            servInfo.setStatus(ServiceInfo.ST_ERROR_UNHANDLED);
            servInfo.setError(e);
          }
          try
          {
            if (logger != null) {
              logger.saveError(LOG_ID, "serviceName=" + serviceName );
              logger.saveError(LOG_ID, e);
            }
          } catch (Throwable e1) {
          }
        }
      }
      if (logger != null) {
        logger.flush();
      }
    } catch (Throwable exc) {
      if (logger != null) {
        logger.saveError(LOG_ID, exc);
      }
      throw new ServletException(exc);
    }
  }

  /**
   * Repeats the load-and-init steps of init for one existing entry and clears its previous error
   * on success. It returns null when the class cannot be loaded or created, and otherwise returns
   * the new instance, even if its init failed.
   */
  private IServiceStartup createService(ServiceInfo servInfo)
  {
    IServiceStartup iService = null;
    try {
      iService = getServiceStartupImpl(servInfo.getName());

      servInfo.setServiceRef(iService);

      iService.init(configGrp.getConfig(servInfo.getName()), appParams);

      servInfo.setStatus(ServiceInfo.ST_OK);
      servInfo.setError(null);
    } catch (ServiceStartupException e) {
      if (servInfo != null) {
        servInfo.setStatus(ServiceInfo.ST_ERROR_HANDLED);
        servInfo.setError(e);
      }
      try
      {
        if (logger != null) {
          logger.saveError(LOG_ID, "serviceName=" +servInfo.getName());
          logger.saveError(LOG_ID, e);
        }
      } catch (Throwable e1) {
      }
    } catch (Throwable e) {
      if (servInfo != null) {
        servInfo.setStatus(ServiceInfo.ST_ERROR_UNHANDLED);
        servInfo.setError(e);
      }
      try
      {
        if (logger != null) {
          logger.saveError(LOG_ID, "serviceName=" +servInfo.getName());
          logger.saveError(LOG_ID, e);
        }
      } catch (Throwable e1) {
      }
    }
    return iService;
  }

  /**
   * Walks the list from last to first so services stop in reverse startup order. An exception from
   * one service, including a NullPointerException for an entry with no reference, is logged and
   * the loop continues; the log is closed at the end.
   */
  public void destroy()
  {
    String serviceName = "???";
    for (int i = services.size() - 1; i >= 0; i--) {
      try
      {
        ServiceInfo servInfo = (ServiceInfo) services.elementAt(i);

        serviceName = servInfo.getName();

        if (logger != null) {
          logger.saveMessage(LOG_ID, "destroy-serviceName - " + serviceName);
        }

        IServiceStartup iService = servInfo.getServiceRef();
        iService.destroy();
      } catch (Throwable e) {
        if (logger != null) {
          logger.saveError(LOG_ID, "serviceName=" + serviceName);
          logger.saveError(LOG_ID, e);
        }
      }
    }
    if (logger != null) {
      logger.closeLog();
    }
  }

  // Escapes HTML special characters so request values can be echoed safely
  private static String escapeHtml(String text)
  {
    StringBuffer sb = new StringBuffer();
    // Each special character is replaced on its own, so a<b & "c" becomes a&lt;b &amp;
    // &quot;c&quot;.
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
      case '&':
        sb.append("&amp;"); break;
      case '<':
        sb.append("&lt;"); break;
      case '>':
        sb.append("&gt;"); break;
      case '"':
        sb.append("&quot;"); break;
      case '\'':
        sb.append("&#39;"); break;
      default:
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Prints one row per service in startup order. For the row whose name equals the service
   * parameter, it applies the requested operation first, so the status shown already reflects that
   * operation. Missing parameters become empty strings, so the equals checks never see null.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    response.setContentType("text/html");

    PrintWriter out = new PrintWriter(response.getOutputStream());
    int i = 0;

    String operation = request.getParameter("operation");
    if (operation == null)
      operation = "";
    String service = request.getParameter("service");
    if (service == null)
      service = "";
    String cmd = request.getParameter("cmd");
    if (cmd == null) {
      cmd = "";
    }
    ServiceInfo servInfo = null;
    out.println("<html>");
    out.println("<head><title>ServiceStartup</title></head>");
    out.println("<body><H2>Servlet de inicialização</H2>");

    out.println("<br>Serviços Inicializados : <br><br>");

    out.println("<TABLE BORDER=\"1\">");
    out.println("<TR><TD>Nome</TD><TD>STATUS INIT</TD></TR>");
    for (i = 0; i < services.size(); i++) {
      servInfo = (ServiceInfo) services.elementAt(i);

      out.println("<TR>");
      out.println("<TD>");
      out.println(servInfo.getName());
      out.println("</TD>");
      out.println("<TD>");

      if (servInfo.getName().equals(service)) {
        if (operation.equals("execute_command"))
        {
          // Commands reach only services that implement IServiceBase; for any other service
          // execute_command does nothing. Success sets ST_OK and any Throwable sets
          // ST_ERROR_HANDLED.
          if ((servInfo.getServiceRef() != null) &&
            (servInfo.getServiceRef() instanceof IServiceBase)) {
            out.println("CMD=");
            out.println(escapeHtml(cmd));

            out.println("-&nbsp;");
            try
            {
              ((IServiceBase) servInfo.getServiceRef()).doCommand(cmd);
              servInfo.setStatus(ServiceInfo.ST_OK);
            }
            catch (Throwable e)
            {
              servInfo.setStatus(ServiceInfo.ST_ERROR_HANDLED);
              servInfo.setError(e);
              if (logger != null) {
                logger.saveError(LOG_ID,
                  "serviceName=" + servInfo.getName() + 
                  ", operation=execute_command, cmd=" + request.getParameter("cmd"));
                logger.saveError(LOG_ID, e);
              }
            }
          }
        }
        else if (operation.equals("reload")) {
          // Reload first destroys the current instance and logs any failure, including a
          // NullPointerException when the entry has no reference. It then stores whatever
          // createService returns, which may be null.
          try {
            servInfo.getServiceRef().destroy();
          }
          catch (Throwable e)
          {
            if (logger != null) {
              logger.saveError(LOG_ID, "serviceName=" + service +
                ", operation=reload");
              logger.saveError(LOG_ID, e);
            }
          }
          servInfo.setServiceRef(createService(servInfo));
          out.println("RELOAD-&nbsp;");
        }
      }
      // Both error statuses print getError(), which is set every time either status is assigned;
      // the unhandled case also prints the stack trace to standard error.
      switch (servInfo.getStatus()) {
      case ServiceInfo.ST_UNDEFINED:
        out.println("INDEFINIDO"); break;
      case ServiceInfo.ST_OK:
        out.println("OK"); break;
      case ServiceInfo.ST_ERROR_HANDLED:
        out.println("ERRO TRATADO - ");
        out.println(servInfo.getError().toString());
        break;
      case ServiceInfo.ST_ERROR_UNHANDLED:
        out.println("ERRO NAO TRATADO - ");

        out.println(servInfo.getError().toString());
        servInfo.getError().printStackTrace();
      }

      out.println("</TD>");
      out.println("<TR>");
      out.println("<BR>");
    }
    out.println("</body></html>");

    out.close();
  }

  /**
   * GET renders the same page as POST and can trigger the same operations.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    doPost(request, response);
  }

  public String getServletInfo()
  {
    return "discover.util.HttpServiceStartup Information";
  }
}
