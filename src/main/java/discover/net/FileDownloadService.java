/*
 * Serves files from one configured directory, with the action chosen by the fdsAction parameter.
 * LIST_FILES writes name#time$ records for files whose names start with a case-insensitive prefix,
 * the format FileViewList parses. GET_FILE streams one file after checking that its canonical path
 * stays inside the directory. Errors come back as text starting with "FDS-ERR-", the marker
 * FileDownloadProxy looks for.
 */
package discover.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

// Servico
public class FileDownloadService extends HttpServlet {

    /**
     * Names are appended straight to this string, so FILE_DIR is expected to end with a separator:
     * "/data/" plus "a.txt" gives "/data/a.txt", while "/data" would give "/dataa.txt".
     */
    private String fileDir = "/";

    // Filtro de nomes de arquivos
    class UserFileFilter implements FilenameFilter {

        private String filter = "";

        public UserFileFilter(String filter) {
            if (filter != null) {
                // A null filter stays empty, and an empty prefix accepts every name.
                this.filter = filter.trim().toUpperCase();
            }
        }

        public boolean accept(File dir, String name) {
            // Both sides are upper-cased, so the filter "rep" accepts "Report.pdf" and
            // "REPLY.txt".
            return name.toUpperCase().startsWith(this.filter);
        }
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);

        this.fileDir = config.getInitParameter("FILE_DIR");
        if (this.fileDir != null) {
            this.fileDir = this.fileDir.trim();
            // [V] makes the path relative to the web application root: "[V]/files/" with root
            // "/srv/app" gives "/srv/app/files/".
            if (this.fileDir.startsWith("[V]") || this.fileDir.startsWith("[v]")) {
                // mantem a "/" de "[V]/": getRealPath("/") nem sempre termina em "/"
                this.fileDir = this.getServletContext().getRealPath("/") + this.fileDir.substring(3);
            }
            else if (this.fileDir.startsWith("[P]") || this.fileDir.startsWith("[p]")) {
                // [P] marks a path used as written once the tag is stripped, so "[P]/data/"
                // becomes "/data/"; a value without either tag is kept unchanged.
                this.fileDir = this.fileDir.substring(3);
            }
        }
        System.out.println("FileDownloadService - fileDir= " + this.fileDir);
    }

    // Envia um texto para o cliente
    private void saveText(OutputStream out, HttpServletResponse response, String msg) throws IOException {

        // Define tipo de conteudo texto
        response.setContentType("text/plain");
        // The writer is flushed but not closed, so the caller still owns and closes out.
        PrintWriter outPrn = new PrintWriter(out);
        outPrn.print(msg);
        outPrn.flush();
    }

    // Localiza arquivo solicitado dentro do diretorio de arquivos
    private File getRequestedFile(String filename) throws IOException {
        String base = String.valueOf(this.fileDir);
        // Canonical form resolves "." and ".." segments and symbolic links before the prefix test.
        File file = new File(base + filename).getCanonicalFile();
        String prefix = new File(base).getCanonicalPath();
        // Canonical paths drop a trailing separator, so it is added back. Then base "/data/"
        // accepts "/data/a.txt" but rejects the sibling "/database/x".
        if (base.length() == 0 || base.endsWith("/") || base.endsWith("\\") || base.endsWith(File.separator)) {
            if (!prefix.endsWith(File.separator)) {
                prefix += File.separator;
            }
        }
        // A file outside the prefix is reported as not found: "/data/" plus "../etc/x"
        // canonicalizes to "/etc/x" and is rejected.
        if (!file.getPath().startsWith(prefix)) {
            throw new FileNotFoundException(filename);
        }
        return file;
    }

    // Envia um stream binario para o cliente
    private void copyFile(OutputStream out, InputStream in) throws IOException {

        byte[] buf = new byte[50024];
        int bytesRead;

        // Envia bytes
        while ((bytesRead = in.read(buf)) != -1) {
            // Copies until end of stream; neither stream is closed here.
            out.write(buf, 0, bytesRead);
        }
    }

    // Obtem lista de arquivos
    private void searchFiles(String filter, OutputStream out) throws Exception {

        // Cria fluxo do browser
        PrintWriter outPrn = new PrintWriter(out);

        // Diretorio de arquivos
        File usrDir = new File(this.fileDir);
        // Filtro de nomes de arquivos
        String[] files = usrDir.list(new UserFileFilter(filter));
        String fileTimestamp = null;
        File f = null;
        // Formatacao dos horarios
        SimpleDateFormat dateFmt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        // Envia resposta a requisicao
        if (files != null && files.length > 0) {
            // Varre arquivos do diretorio
            for (int i = 0; i < files.length; i++) {
                // Data de ultima modificacao do arquivo
                f = new File(this.fileDir + files[i]);

                // Ignora diretorios
                if (f.isDirectory()) {
                    // Directories produce no output, so a folder holding only subdirectories
                    // answers with an empty body rather than "EMPTY_LIST".
                    continue;
                }

                // Formata a data de modificacao
                fileTimestamp = dateFmt.format(new java.util.Date(f.lastModified()));
                // Salva nome do arquivo e horario da ultima modificacao em um buffer
                outPrn.print(files[i]);
                outPrn.print(FileViewList.COLUMN_SEP);
                outPrn.print(fileTimestamp);
                outPrn.print(FileViewList.LINE_SEP);
            }
        }
        else {
            // Also sent when the directory cannot be read, since list returns null then.
            outPrn.print("EMPTY_LIST");
        }

        outPrn.flush();
    }

    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        OutputStream out = response.getOutputStream();
        FileInputStream fInput = null;

        if (request.getParameter("fdsAction") == null) {
            // A missing action is answered with an error text and the stream is closed before any
            // other work.
            this.saveText(out, response, "FDS-ERR- Ação não definida [fdsAction]!");
            out.close();
            return;
        }
        try {

            // Verifica acao do usuario
            if (request.getParameter("fdsAction").equals("LIST_FILES")) {
                response.setContentType("text/plain");
                this.searchFiles(request.getParameter("userFilter"), out);
            }
            else if (request.getParameter("fdsAction").equals("GET_FILE")) {
                File requested = this.getRequestedFile(request.getParameter("filename"));
                fInput = new FileInputStream(requested);
                // The type is looked up from the requested name's extension; the container returns
                // null for an unknown one.
                response.setContentType(this.getServletContext().getMimeType(request.getParameter("filename")));

                // Tenta obter tamanho do arquivo
                response.setContentLength((int) requested.length());

                // Envia arquivo para o cliente
                this.copyFile(out, fInput);
            }
            else {
                // Unknown actions also get an "FDS-ERR-" text, so the proxy treats them as errors.
                this.saveText(out, response, "FDS-ERR- Ação inválida [fdsAction]: " + request.getParameter("fdsAction"));
            }
            if (fInput != null) {
                fInput.close();
            }
            // Fecha saida de dados
            out.flush();
            out.close();
        }
        catch (Exception e) {
            if (fInput != null) {
                fInput.close();
            }
            // The exception text follows the marker so the proxy can detect it; the
            // FileNotFoundException from the directory check ends up here too.
            this.saveText(out, response, "FDS-ERR- " + e.toString());
            if (out != null) {
                out.close();
            }
        }
    }

    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        this.doGet(request, response);
    }

    @Override
    public String getServletInfo() {
        return "discover.net.FileDownloadService Information";
    }
}
