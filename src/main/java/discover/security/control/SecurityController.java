/*
 * Front servlet that passes each GET or POST through a chain of security controllers, then
 * forwards or redirects to the page they choose. init loads the dispatcher properties, copies the
 * servlet init params and splits the SSO domain and service lists. doPost builds fresh controllers
 * for each request and links them through one Hashtable keyed by the CTL_ constants. It runs the
 * session-expiry, authentication, authorization and business steps in that order, and any step
 * that stops the chain leaves its target in the forwardRes request attribute for
 * ForwardController.
 */
package discover.security.control;

import discover.sso.client.SSOManager;
import discover.util.Formatter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class SecurityController extends HttpServlet {
	private Logger logger = Logger.getLogger(this.getClass().getName());

	/**
	 * These are the keys of the controller Hashtable built for each request; SECMODULE_ID and
	 * TARGET_URL are session attribute names used by the process controllers.
	 */
	public static String CTL_MASTER = "_CTL_MASTER_";
	public static String CTL_SESSION_EXPIRED = "_CTL_SESSION_EXPIRED_";
	public static String CTL_AUTHENT = "_CTL_AUTHENT_";
	public static String CTL_AUTHORIZ = "_CTL_AUTHORIZ_";
	public static String CTL_BUSINESS = "_CTL_BUSINESS_";
	public static String CTL_FORWARD = "_CTL_FORWARD_";
	public static String CTL_SSO = "_CTL_SSO_";

	public static String SECMODULE_ID = "_SEC_MODULE_";

	public static String TARGET_URL = "_TARGET_URL_";

	private Properties dispatchersConf;
	private Properties initParams;

	/**
	 * These are parallel arrays: the domain at index i pairs with the service URL at index i, both
	 * split in carregarConfigSSO.
	 */
	private String[] ssoDomains;
	private String[] ssoServices;

	public void init(ServletConfig config) throws ServletException {
		InputStream configFileIS = null;
		try {
			super.init(config);
			String dispatcherConfigName;
			this.dispatchersConf = new Properties();

			// DISPATCHER_CONFIG names a classpath resource; if it is not found, init fails with a
			// ServletException wrapping FileNotFoundException, and the finally block closes the
			// stream.
			dispatcherConfigName = config.getInitParameter("DISPATCHER_CONFIG");

			configFileIS = this.getClass().getClassLoader().getResourceAsStream(dispatcherConfigName);

			if (configFileIS != null) {
				this.dispatchersConf.load(configFileIS);
			} else {
				throw new FileNotFoundException("Arquivo de configuração dos dispatcher não encontrado");
			}

			String key = null;
			String value = null;

			this.initParams = new Properties();

			Enumeration keys = config.getInitParameterNames();

			while (keys.hasMoreElements()) {
				key = (String) keys.nextElement();
				value = config.getInitParameter(key);
				this.initParams.setProperty(key, value);
			}

			this.carregarConfigSSO((String) this.initParams.get("SSO_DOMAIN"), (String) this.initParams.get("SSO_SERVICE_URL"));

		} catch (Throwable e) {
			e.printStackTrace();
			throw new ServletException(e);
		} finally {
			if (configFileIS != null) {
				try {
					configFileIS.close();
				} catch (Exception lcE) {
				}
			}
		}
	}

	public Properties getDispatcherConf() {
		return this.dispatchersConf;
	}

	public Properties getInitParams() {
		return this.initParams;
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		AuthenticationController authControl;
		AuthorizationController authorizControl;
		BusinessController businessCtl;
		SessionExpiredController sessionCtl;
		// criado antes de tudo: o caminho de erro faz o forward por ele
		ForwardController forwardCtl = new ForwardController();
		// ForwardController reads only CTL_MASTER from its links, so a table holding just this
		// servlet is enough for the error path.
		Hashtable masterLink = new Hashtable();
		masterLink.put(CTL_MASTER, this);
		forwardCtl.setLinks(masterLink);
		SSOManager ssoCtl;
		boolean geraConteudo;
		String errorPage;

		synchronized (request.getSession(true).getId()) {
			try {
				// A forwardRes left on the request by an earlier pass is removed, so only this
				// pass's controllers choose the target.
				if (request.getAttribute("forwardRes") != null) {
					request.removeAttribute("forwardRes");
				}

				// verificando se esta sendo utilizado multiparts
				if (request.getContentType() != null && request.getContentType().indexOf("multipart/form-data") != -1) {
					throw new ControllerException("O protocolo multipart/form-data não é suportado pelo framework");
				}

				request.setAttribute("CONTROLLER_CHECK", "TRUE");
				logger.debug("-------------------------------------------------------");
				logger.debug("Session-id : " + request.getSession(true).getId());
				logger.debug("ServletPath: " + request.getServletPath());
				logger.debug("requestURI : " + request.getRequestURI());
				logger.debug("queryStr   : " + request.getQueryString());

				Date dt = new Date(request.getSession(true).getLastAccessedTime());
				String sdt = "???";
				String dtAtual = "???";
				try {
					dtAtual = Formatter.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss");
					sdt = Formatter.formatDate(dt, "dd/MM/yyyy HH:mm:ss");
				} catch (Throwable ex) {
					logger.error("error:", ex);
				}

				String resource = request.getParameter("resource");

				if (resource == null) {
					throw new Exception("Parametro resource == null !");
				}

				logger.debug("resource= " + resource);

				// =================================================
				// iniciando um novo processo de SECURITY
				// =================================================
				SecurityModuleProccessInitializationController initCtl = new SecurityModuleProccessInitializationController(this);
				// This runs before any other controller, so the session holds a SecurityModule
				// whose process has begun; the finally block ends that process.
				initCtl.execute(request, response);

				// iniciando controllers
				authControl = new AuthenticationController();
				authorizControl = new AuthorizationController();
				sessionCtl = new SessionExpiredController();
				businessCtl = new BusinessController();
				// A new ForwardController replaces the error-path instance, so from here on the
				// catch block forwards with the fully linked one.
				forwardCtl = new ForwardController();
				ssoCtl = new SSOManager();

				// criando referencia dos controller's
				Hashtable controllers = new Hashtable();
				controllers.put(CTL_MASTER, this);
				controllers.put(CTL_SESSION_EXPIRED, sessionCtl);
				controllers.put(CTL_AUTHENT, authControl);
				controllers.put(CTL_AUTHORIZ, authorizControl);
				controllers.put(CTL_BUSINESS, businessCtl);
				controllers.put(CTL_FORWARD, forwardCtl);
				controllers.put(CTL_SSO, ssoCtl);

				// setando referencia dos controller-irmao
				authControl.setLinks(controllers);
				// Every controller gets the same table and fetches its siblings by key;
				// SessionExpiredController reads the authorization and SSO entries from it, so the
				// links must be set before any execute.
				authorizControl.setLinks(controllers);
				sessionCtl.setLinks(controllers);
				businessCtl.setLinks(controllers);
				forwardCtl.setLinks(controllers);

				// chamada para o controller de session-expired
				if (sessionCtl.execute(request, response)) { // sessao expirou

					// If the session expired, sessionCtl has already invalidated it and set
					// forwardRes to SESSION_EXPIRED_PAGE. An authentication action still goes
					// ahead with that forwardRes removed, while any other resource is forwarded
					// there at once.
					if (authControl.isAuthAction(resource)) {
						// se for ação de autenticação, permite que a autenticacao
						// seja realizada mesmo com a sessao expirada de outro
						// usuario

						// apaga o resultado do forwardRes
						logger.debug("Sessão expirada ignorada p/ realizar autenticação - resource= " + resource);
						request.removeAttribute("forwardRes");
					} else {

						// executando forward imediato
						forwardCtl.execute(request, response);

						// fim do processamento
						return;
					}

				}

				// chamada para o controller de autenticacao
				if (!authControl.execute(request, response)) {
					// executando forward imediato
					forwardCtl.execute(request, response);
					// The request ends after the forward made when authentication returned false;
					// if no forwardRes was set, ForwardController throws ControllerException and
					// control passes to the catch block.
					return;
				}

				// chamada para o controller de autorizacao
				if (authorizControl.execute(request, response)) {
					// chamada para o controller de business
					geraConteudo = businessCtl.execute(request, response);

					// On true no forward is made, and the request ends once the finally block
					// runs; on false the request goes to the forwardRes the business step left.
					if (!geraConteudo) {
						// executando forward imediato
						forwardCtl.execute(request, response);
						return;
					}
				} else {
					logger.debug("SecurityCtl- authoriz - forwardRes=" + request.getAttribute("forwardRes"));
					// executando forward imediato
					forwardCtl.execute(request, response);
					return;
				}
			} catch (Throwable ex) {

				ex.printStackTrace();
				logger.error(this, ex);

				// The failure is stored under the standard JSP exception attribute, so the error
				// page can read it.
				request.setAttribute("javax.servlet.jsp.jspException", new ControllerException(ex));

				// a variavel errorPage indica qual pagina devera ser chamada quando
				// ocorrer uma falha na aplicacao
				errorPage = this.getInitParameter("ERROR_PAGE");
				// The target comes from the ERROR_PAGE init param; if that is unset, forwardRes is
				// null and ForwardController throws, which leads to the inner catch.
				request.setAttribute("forwardRes", errorPage);

				try {
					// executando forward imediato
					forwardCtl.execute(request, response);
					return;
				} catch (Throwable ex2) {
					// If even the error forward fails, the process is ended here and the forward
					// error is rethrown as a ServletException; the finally block still runs
					// finalization again.
					logger.debug("Security.controller - forward error= " + ex2);

					// executa o controller de finalizacao
					logger.debug("Security.controller - Finalizando processo");
					SecurityModuleProccessFinalizationController finalCtl = new SecurityModuleProccessFinalizationController(this);
					try {
						finalCtl.execute(request, response);
					} catch (Throwable e) {
						logger.debug("Erro em SecurityModuleProccessFinalizationController: " + e);
					}
					throw new ServletException(ex2);
				}
			} finally {

				// executa o controller de finalizacao
				SecurityModuleProccessFinalizationController finalCtl = new SecurityModuleProccessFinalizationController(this);
				// This runs on every path, including early returns and after ForwardController has
				// already run finalization; each run calls endProccess only while
				// isProccessStarted reports true, and errors are printed, not thrown.
				try {
					finalCtl.execute(request, response);
				} catch (Throwable e) {
					System.out.println("Erro em SecurityModuleProccessFinalizationController: " + e);
				}
			}

		}

	}

	public void destroy() {
	}

	public String getServletInfo() {
		return "discover.security.web.SecurityController Information";
	}

	/**
	 * This returns the first configured SSO domain found in the server name, or null;
	 * SessionExpiredController rejects protected requests whose host yields null.
	 */
	public String getSSODomain(String serverDomain) {
		int idx = this.getIndexSSODomain(serverDomain);
		if (idx < 0) {
			return null;
		} else {
			return ssoDomains[idx];
		}
	}

	private int getIndexSSODomain(String serverDomain) {
		if (serverDomain == null) {
			return -1;
		}

		for (int i = 0; i < ssoDomains.length; i++) {
			if (serverDomain.indexOf(ssoDomains[i]) >= 0) {
				return i;
			}
		}
		return -1;
	}

	public String getSSOServiceURL(String serverDomain) {
		int idx = this.getIndexSSODomain(serverDomain);
		if (idx < 0) {
			return null;
		} else {
			return ssoServices[idx];
		}
	}

	private void carregarConfigSSO(String ssoDomain, String ssoService) throws ServletException {
		if (ssoDomain == null) {
			throw new ServletException("Parametro SSO_DOMAIN não foi especificado!");
		}
		if (ssoService == null) {
			throw new ServletException("Parametro SSO_SERVICE_URL não foi especificado!");
		}

		// StringTokenizer skips empty tokens, so "a;;b" gives two entries; domains and services
		// pair by the order of the non-empty tokens in each param.
		StringTokenizer st = new StringTokenizer(ssoDomain, ";");
		this.ssoDomains = new String[st.countTokens()];
		for (int i = 0; st.hasMoreTokens(); i++) {

			this.ssoDomains[i] = st.nextToken();
		}

		st = new StringTokenizer(ssoService, ";");
		this.ssoServices = new String[st.countTokens()];
		for (int i = 0; st.hasMoreTokens(); i++) {
			this.ssoServices[i] = st.nextToken();
		}
	}

}
