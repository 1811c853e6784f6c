/*
 * Answers a multipart POST with a plain-text report. The parser reads the request into a work area
 * under the container's temporary directory. The servlet then writes one line per parameter with
 * its first value, one line per file with name, size and content decoded as UTF-8, and a last line
 * with the work area path joined to the session id.
 */
package example;

import discover.http.File;
import discover.http.MultipartFormDataParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Recebe um formulario multipart/form-data por MultipartFormDataParser, com area de trabalho por
 * sessao (apagada quando a sessao termina), e lista seus parametros e arquivos.
 */
public class UploadServlet extends HttpServlet
{
    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException
    {
        MultipartFormDataParser parser = new MultipartFormDataParser();
        String workarea = getServletContext().getAttribute("javax.servlet.context.tempdir") + "/upload";
        try {
            // A failed init becomes a ServletException before anything is written to the response.
            parser.init(req, getServletConfig(), workarea, true);
        } catch (Exception e) {
            throw new ServletException(e);
        }
        resp.setContentType("text/plain; charset=UTF-8");
        PrintWriter out = resp.getWriter();
        for (Iterator params = parser.getParameterMap().entrySet().iterator(); params.hasNext();) {
            Map.Entry param = (Map.Entry) params.next();
            out.println("param " + param.getKey() + "=" + ((String[]) param.getValue())[0]);
        }
        File[] files = parser.getFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            InputStream in = files[i].getData();
            byte[] data = new byte[(int) files[i].getFileSize()];
            // read may return fewer bytes than asked, so n advances until the buffer is full.
            for (int n = 0; n < data.length;)
                n += in.read(data, n, data.length - n);
            in.close();
            out.println("file " + files[i].getFileName() + " " + files[i].getFileSize() + " " + new String(data, "UTF-8"));
        }
        out.println("workarea " + workarea + "/" + req.getSession().getId());
    }
}
