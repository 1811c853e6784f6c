/*
 * Relays a file download from one configured backend service to the browser. Each request must
 * name that exact service URL. The proxy then asks the service for the file through FormDataSender
 * with fdsAction=GET_FILE and streams the bytes back. A reply beginning with "FDS-ERR-" is treated
 * as error text. Any error is shown through the configured error page or, without one, written as
 * plain text.
 */
package discover.net;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

// Servico
public class FileDownloadProxy extends HttpServlet {

    /**
     * Set from SERVICE_URL in init; doGet rejects every serviceUrl that is not exactly equal to
     * it, so the proxy reaches only this address.
     */
    private String serviceUrl = "";
    /**
     * Context-relative path from ERROR_PAGE; null when the parameter is absent, which switches the
     * error handling to plain-text output.
     */
    private String errorPage = "";

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        this.errorPage = config.getInitParameter("ERROR_PAGE");
        // Unico servico que o proxy repassa
        this.serviceUrl = config.getInitParameter("SERVICE_URL");
    }

    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        OutputStream out = response.getOutputStream();
        BufferedInputStream respService = null;
        try {

            String url = "";
            if (request.getParameter("serviceUrl") == null) {
                throw new Exception("Parâmetro serviceUrl não recebido por FileDownloadProxy!");
            }
            url = request.getParameter("serviceUrl");
            // Exact string comparison, so a difference in case or a trailing slash is rejected as
            // well.
            if (!url.equals(this.serviceUrl)) {
                throw new Exception("Serviço " + url + " não permitido por FileDownloadProxy!");
            }

            FormDataSender frmData = new FormDataSender();

            // Envia informacao do servico
            frmData.setMethod(FormDataSender.GET);
            frmData.addParameter("fdsAction", "GET_FILE");
            // Hashtable does not accept null values, so a request without filename fails here and
            // goes to the error handling.
            frmData.addParameter("filename", request.getParameter("filename"));

            // Recebe arquivo binario
            respService = new BufferedInputStream(frmData.doGetBinaryData(url));

            // Le informacao do servico
            byte[] buf = new byte[50024];
            // At most 10 bytes are read first, enough to hold the 8-character marker "FDS-ERR-"
            // that FileDownloadService puts in front of its error texts.
            int bytesRead = respService.read(buf, 0, 10);
            String checkFile = "";

            // On an empty reply bytesRead is -1, so checkFile stays empty and nothing is written
            // before the copy loop.
            if (bytesRead > 0) {
                checkFile = new String(buf, 0, bytesRead);
            }
            // An error reply is collected whole and thrown, so its text reaches the error handling
            // below as the exception message.
            if (checkFile.startsWith("FDS-ERR-")) {
                // Recebe mensagem de erro do servico
                StringBuffer resp = new StringBuffer();
                // Carrega bytes lidos ateh agora
                resp.append(checkFile);
                // Carrega bytes restantes
                while ((bytesRead = respService.read(buf)) != -1) {
                    resp.append(new String(buf, 0, bytesRead));
                }
                // Finaliza envio
                throw new Exception(resp.toString());
            }

            // Envia bytes lidos para resposta
            if (bytesRead > 0) {
                // These first bytes already belong to the file and must be written before the
                // loop, or the download would lose its start.
                out.write(buf, 0, bytesRead);
            }
            // Envia restos
            while ((bytesRead = respService.read(buf)) != -1) {
                out.write(buf, 0, bytesRead);
            }
            if (respService != null) {
                respService.close();
            }
            // Finaliza envio
            out.flush();
            out.close();
        }
        catch (Throwable e) {
            // Fecha recursos
            if (respService != null) {
                respService.close();
            }
            // Registra excecao no log
            e.printStackTrace();

            // Mostra pagina de erro
            if (this.errorPage != null) {
                // The exception is stored under the attribute name that JSP error pages read, so
                // the forwarded page can show it.
                request.setAttribute("javax.servlet.jsp.jspException", e);
                RequestDispatcher reqDisp = this.getServletContext().getRequestDispatcher(this.errorPage);
                try {
                    // When no dispatcher exists for the path, a small HTML message naming the
                    // missing page is written instead.
                    if (reqDisp == null) {
                        // Envia dados para Browser
                        PrintWriter outPrn = new PrintWriter(out);
                        outPrn.println("<HTML><BODY><H2>Recurso nao encontrado - " + this.errorPage + "</H2></BODY></HTML>");
                        outPrn.flush();
                        outPrn.close();
                    }
                    else {
                        reqDisp.forward(request, response);
                    }
                }
                catch (Throwable e1) {
                    // Failures while forwarding or writing are only printed, so doGet still
                    // returns normally.
                    e1.printStackTrace();
                }
            }
            else {
                // Envia dados para Browser
                PrintWriter outPrn = new PrintWriter(out);
                outPrn.println(e.toString());
                outPrn.flush();
                outPrn.close();
            }
        }
    }

    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // POST requests are handled exactly like GET.
        this.doGet(request, response);
    }

    @Override
    public String getServletInfo() {
        return "discover.net.FileDownloadProxy Information";
    }
}
