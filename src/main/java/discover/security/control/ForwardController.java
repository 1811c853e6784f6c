package discover.security.control;

import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Ends a security request: runs the finalization step, then sends the client to the resource named
 * in the request attribute forwardRes, by redirect or by forward.
 */
public class ForwardController {
	private SecurityController masterCtl;
	private Logger logger = Logger.getLogger(this.getClass().getName());
	@SuppressWarnings("unused")
	private Hashtable controllers = new Hashtable();

	@SuppressWarnings("unchecked")
	public void setLinks(Hashtable ctls) {
		masterCtl = (SecurityController) ctls.get(SecurityController.CTL_MASTER);
		this.controllers = ctls;
	}

	/**
	 * Se a variavel for iniciada com R, monta a URL da requisicao atual
	 * acrescida de um parametro rnd aleatorio, para forcar a repintura.
	 * Caso contrario, retorna o valor sem alteracao.
	 * @param forwardRes recurso de destino
	 * @param request requisicao atual
	 * @return a URL de destino
	 * @throws Exception
	 */
	public String doParseURL(String forwardRes, HttpServletRequest request) throws Exception {

		// A null resource gives null back, so callers must check before using the result.
		if (forwardRes == null) {
			return null;
		}

		StringBuffer urlDest = new StringBuffer();

		// Any value starting with "R" means "reload the current URL"; the rest of the value is
		// ignored.
		if (forwardRes.startsWith("R")) {
			urlDest.append(request.getRequestURL());
			if (request.getQueryString() != null) {
				urlDest.append("?");
				urlDest.append(request.getQueryString());
			}
			// A query string already added puts "?" in the URL, so rnd is appended with "&";
			// otherwise it starts the query.
			if (urlDest.indexOf("?") > 0) {
				urlDest.append("&rnd=");
			} else {
				urlDest.append("?rnd=");
			}
			// The random number makes each URL different so the browser does not reuse a cached
			// page, e.g. "/app/ctl?rnd=184467".
			urlDest.append((int) (Math.random() * Integer.MAX_VALUE));
			return urlDest.toString();
		} else {
			// nao processa nada
			return forwardRes;
		}

	}

	public void execute(HttpServletRequest request, HttpServletResponse response) throws ControllerException {
		try {
			logger.debug("ForwardController - Finalizando processo");

			// executa o controller de finalizacao
			SecurityModuleProccessFinalizationController finalCtl = new SecurityModuleProccessFinalizationController(masterCtl);
			// Finalization failures are only printed, so the forward still happens.
			try {
				finalCtl.execute(request, response);
			} catch (Throwable e) {
				System.out.println("Erro em SecurityModuleProccessFinalizationController: " + e);
			}

			String forwardRes = (String) request.getAttribute("forwardRes");

			if (forwardRes == null) {
				throw new ControllerException("ForwardController - Parametro forwardRes nao definido !");
			}

			logger.debug("ForwardController - forwardRes=" + forwardRes);

			String urlDest = this.doParseURL(forwardRes, request);

			// avalia se o metodo vai ser forward ou sendredirect
			if (urlDest.toUpperCase().startsWith("HTTP")) {
				logger.debug("SendRedirect - urlDest = " + urlDest);
				response.sendRedirect(urlDest);
			} else {
				logger.debug("Forward - urlDest = " + urlDest);
				RequestDispatcher reqDisp = masterCtl.getServletContext().getRequestDispatcher(urlDest);
				PrintWriter pw = null;
				// Without a dispatcher the client gets a plain HTML "not found" page instead of an
				// exception.
				if (reqDisp == null) {
					try {
						pw = response.getWriter();
						pw.println("<HTML><BODY><H2>Recurso nao encontrado - " + urlDest.toString() + "</H2></BODY></HTML>");
						pw.flush();
					} finally {
						try {
							if (pw != null) {
								pw.close();
							}
						} catch (Throwable e) {
						}
					}
					return;
				}
				reqDisp.forward(request, response);
			}

		} catch (Throwable e) {
			logger.error("ForwardController.error = ", e);
			// A ControllerException is rethrown as is, so it is not wrapped a second time.
			if (e instanceof ControllerException) {
				throw (ControllerException) e;
			}
			throw new ControllerException(e);
		}
	}
}
