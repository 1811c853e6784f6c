/*
 * Holds one file entry for display: its name, an optional display name and its modification time
 * as text. FileViewList builds these from the records FileDownloadService writes, using the
 * two-argument constructor.
 */
package discover.net;

// Container de dados de arquivo
public class FileView {

    private String displayName;
    private String filename;
    private String fileTimestamp;

    // Construtores
    public FileView() {
    }

    public FileView(String displayName, String filename, String fileTimestamp) {
        this.displayName = displayName;
        this.filename = filename;
        this.fileTimestamp = fileTimestamp;
    }

    /**
     * Leaves displayName null until setDisplayName is called, so readers of getDisplayName may get
     * null.
     */
    public FileView(String filename, String fileTimestamp) {
        this.filename = filename;
        this.fileTimestamp = fileTimestamp;
    }

    // Metodos de acesso
    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public String getFilename() {
        return this.filename;
    }

    public void setFilename(String value) {
        this.filename = value;
    }

    public String getFileTimestamp() {
        return this.fileTimestamp;
    }

    public void setFileTimestamp(String value) {
        this.fileTimestamp = value;
    }
}
