package discover.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

// Emulador de envio de formulario HTML
public class FormDataSender {

    public static short POST = 1;
    public static short GET = 2;
    /**
     * Read buffer size shared by read and saveMimeData.
     */
    private int BUFF_SIZE = 50024;

    private short method = FormDataSender.POST;
    private String boundary;
    private String finalBoundary;
    private String charset;
    private Hashtable params;
    private Hashtable fileParams;
    /**
     * CR LF, the line break that multipart bodies and their headers require.
     */
    private byte[] CRLF = new byte[2];

    private String userAgent;

    // Automatico
    public FormDataSender() {
        charset = "iso-8859-1";
        CRLF[0] = 13;
        CRLF[1] = 10;

        params = new Hashtable();
        fileParams = new Hashtable();
        // The boundary is fixed for the life of the instance, so getDataSize and saveMimeData
        // always agree on its length.
        this.calculateBoundary();
    }

    // Define parametro de arquivo para envio
    public void addFileParameter(String name, String path) {
        // Adding an existing name replaces its earlier value. Entries are sent in Hashtable
        // iteration order, not the order they were added.
        fileParams.put(name, path);
    }

    // Define parametro de dados para envio
    public void addParameter(String name, String value) {
        params.put(name, value);
    }

    // Calcula identificados de bloco de parametros, evitando repeticao
    private void calculateBoundary() {
        // The boundary is 27 '-' followed by 7 digit-letter pairs, 41 characters in all, with
        // letters 'a' to 'w'. finalBoundary adds "--", making 43.
        int i;
        int k;
        StringBuffer buffer = new StringBuffer();
        int total = 7;

        // Prefixo do identificador
        for (i = 1; i <= 27; i++) {
            buffer.append('-');
        }

        // Converte as duzias de caracteres para a faixa alfanumerica
        for (i = 1; i <= total; i++) {
            // Valor aleatorio de 0-100 --> 0-22
            k = ((int) (Math.random() * 100)) % 23;
            // Acumula em ASCII alfanumerico, somando bias
            buffer.append((char) (48 + ((int) (Math.random() * 100)) % 10));
            buffer.append((char) (97 + k));
            k = 0;
        }
        k = 0;

        // Cadeia final de identificacao
        this.boundary = buffer.toString();
        buffer.append("--");
        this.finalBoundary = buffer.toString();
    }

    // Processa dados e obtem resultados brutos em formato binario
    public InputStream doGetBinaryData(String url) throws Exception {
        // Forma url de envio
        String sUrl = this.setUrlParameters(url);

        // Processa dados
        URLConnection connection = new URL(sUrl).openConnection();
        // A GET carries its parameters only in the URL, and no body is written.
        connection.setDoInput(true);
        connection.setDoOutput(false);
        connection.setUseCaches(false);

        // Processa resposta do servidor
        return connection.getInputStream();
    }

    // Processa dados e obtem as respostas do servidor
    public String doGetData(String url) throws Exception {
        // Forma url de envio
        String sUrl = this.setUrlParameters(url);

        // Processa dados
        URLConnection connection = new URL(sUrl).openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(false);
        connection.setUseCaches(false);

        // Processa resposta do servidor
        return this.read(connection.getInputStream());
    }

    // Processa dados e obtem as respostas do servidor
    public String doPostData(String url) throws Exception {

        // Processa resposta do servidor
        InputStream in = this.doPostDataBinary(url);

        // Retorna resposta como texto
        return this.read(in);
    }

    // Processa dados e obtem resultados brutos em formato binario
    public InputStream doPostDataBinary(String url) throws Exception {

        // Processa dados
        URLConnection connection = new URL(url).openConnection();
        // The body is written by saveMimeData before the response stream is requested.
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);

        //Obtem tamanho total dos dados
        int size = this.getDataSize();
        // as partes sao separadas por "--" + boundary declarado: boundary comeca com dois "-" a mais
        String type = "multipart/form-data; boundary=" + this.boundary.substring(2);

        // Ajusta propriedades para envio
        connection.setRequestProperty("content-length", String.valueOf(size));
        connection.setRequestProperty("content-type", type);
        if (this.userAgent != null) {
            connection.setRequestProperty("User-Agent", this.userAgent);
        }

        // Envia os dados sem tratamento
        this.saveMimeData(connection.getOutputStream());

        // Processa resposta do servidor
        return connection.getInputStream();
    }

    // Obtem tamanho total dos dados de POST e arquivos
    private int getDataSize() throws Exception {

        // Obtem os valores dos parametros
        int total = this.getParamsBuffer().size();

        // The total must equal the bytes saveMimeData writes: the parameter parts, then for each
        // file its header, content and CRLF, then the final boundary and CRLF. Change both
        // together.
        int tmp = 0;
        File file;
        Enumeration keys = fileParams.keys();
        ByteArrayOutputStream fileData = null;
        String key;
        String path;

        // Tratamento de arquivos
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            path = (String) fileParams.get(key);
            file = new File(path);

            // Acumula buffers: cabecalho + arquivo
            fileData = this.getFileParamBuffer(key, path);

            // Acumula tamanho do arquivo, do cabecalho, e CRLF
            tmp += fileData.size() + ((int) file.length() + CRLF.length);
            fileData = null;
        }
        file = null;

        // Totalizacao final
        total += tmp + (this.finalBoundary.length() + CRLF.length);

        return total;
    }

    // Monta cabecalho de um parametro de arquivo
    private ByteArrayOutputStream getFileParamBuffer(String name, String path) throws Exception {

        ByteArrayOutputStream data = new ByteArrayOutputStream();

        // Acumula parte para os valores dos parametros
        data.write(this.boundary.getBytes());
        data.write(CRLF);
        // The path as given is sent as the filename value.
        data.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + path + "\"").getBytes());
        data.write(CRLF);
        data.write("Content-Type: application/octet-stream".getBytes());
        data.write(CRLF);
        data.write(CRLF);

        data.flush();
        data.close();

        return data;
    }

    // Pega valor de parametro
    public Object getParameter(String name) {
        return this.params.get(name);
    }

    // Obtem conteudo dos parametros
    private ByteArrayOutputStream getParamsBuffer() throws Exception {

        ByteArrayOutputStream data = new ByteArrayOutputStream();
        Enumeration keys = params.keys();
        String key;
        String value;

        // Acumula os valores dos parametros
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            value = (String) params.get(key);

            data.write(this.boundary.getBytes());
            data.write(CRLF);
            data.write(("Content-Disposition: form-data; name=\"" + key + "\"").getBytes());
            data.write(CRLF);
            data.write(("Content-Type: text/plain; charset=" + this.charset).getBytes());
            data.write(CRLF);
            data.write(CRLF);
            // Values are encoded in charset, iso-8859-1 by default. Boundaries and headers use the
            // platform default encoding in both the size count and the write.
            data.write(value.getBytes(this.charset));
            data.write(CRLF);
        }
        key = null;
        value = null;
        data.flush();
        data.close();

        return data;
    }

    public int getTotalFiles() {
        return this.fileParams.size();
    }

    // Le dados da conexao
    private String read(InputStream in) throws Exception {

        byte[] buf = new byte[BUFF_SIZE];
        int bytesRead;
        StringBuffer buffer = new StringBuffer();
        BufferedInputStream buffered = new BufferedInputStream(in);

        // Reading stops on -1, and also on a read of 0. Each chunk is decoded separately with the
        // platform default charset.
        while ((bytesRead = buffered.read(buf)) > 0) {
            buffer.append(new String(buf, 0, bytesRead));
        }
        buffered.close();

        return buffer.toString();
    }

    // Remove todos parametros de arquivos
    public void removeAllFileParameters() {
        this.fileParams.clear();
    }

    // Remove todos parametros
    public void removeAllParameters() {
        this.params.clear();
        this.fileParams.clear();
    }

    // Remove um parametro de arquivo
    public void removeFileParameter(String name) {
        fileParams.remove(name);
    }

    // Remove um parametro
    public void removeParameter(String name) {
        params.remove(name);
    }

    // Grava dados para POST em um fluxo da conexao deixando os dados binarios puros
    private void saveMimeData(OutputStream out) throws Exception {

        BufferedInputStream localContent = null;
        BufferedOutputStream buffered = new BufferedOutputStream(out);

        // Monta buffer dos parametros em campos padrao
        this.getParamsBuffer().writeTo(buffered);

        Enumeration keys = fileParams.keys();
        String key;
        String path;
        byte[] buf = new byte[this.BUFF_SIZE];
        int bytesRead = 0;

        // Acumula conteudo dos arquivos
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            path = (String) fileParams.get(key);

            // Acumula cabecalho de um arquivo, optou por montar um buffer para poder ser usado
            // em um calculo de tamanho para montar o Content-Lenght de forma eficaz
            this.getFileParamBuffer(key, path).writeTo(buffered);

            //-- Acumula conteudo real do arquivo

            // Prepara leitura do arquivo usando buffer
            localContent = new BufferedInputStream(new FileInputStream(path));
            // Copia conteudo para o buffer
            try {
                while ((bytesRead = localContent.read(buf)) != -1) {
                    buffered.write(buf, 0, bytesRead);
                }
            }
            finally {
                localContent.close();
            }

            buffered.write(CRLF);
        }
        key = null;
        path = null;
        // This closing boundary line is counted in getDataSize.
        buffered.write(this.finalBoundary.getBytes());
        buffered.write(CRLF);

        // Envia dados
        buffered.flush();
        // Closing the buffered stream also closes the connection's output stream, which ends the
        // request body.
        buffered.close();
    }

    // Define codepage
    public void setCharset(String charset) {
        this.charset = charset;
    }

    // Define metodo para processamento de formulario
    public void setMethod(short method) {
        this.method = method;
    }

    // Define proxy para conexoes externas
    public void setProxy(String proxyHost, String proxyPort) {
        if (proxyHost != null && proxyPort != null) {
            // These are JVM-wide system properties, so every later HTTP connection in the process
            // uses this proxy, not only this sender.
            Properties props = System.getProperties();
            props.put("http.proxyHost", proxyHost);
            props.put("http.proxyPort", proxyPort);
            System.setProperties(props);
        }
    }

    // Processamento de URL
    public String setUrlParameters(String url) {

        StringBuffer buffer = new StringBuffer(url);
        Enumeration keys = params.keys();
        String key;
        String value;

        // Acumula parametros
        buffer.append("?");
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            value = (String) params.get(key);

            // Outras strings
            buffer.append(key);
            buffer.append('=');
            // Valor codificado
            buffer.append(URLEncoder.encode(value));
            buffer.append('&');
        }
        key = null;
        value = null;

        // Remove o ultimo separador
        buffer.setLength(buffer.length() - 1);

        return buffer.toString();
    }

    // Define agente do usuario
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
