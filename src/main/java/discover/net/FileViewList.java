package discover.net;

import java.util.StringTokenizer;
import java.util.Vector;

// Container de dados de arquivo
public class FileViewList {

    public final static char COLUMN_SEP = '#';
    public final static char LINE_SEP = '$';

    private Vector files = new Vector();
    private int idxFile; // Auxiliar de navegacao

    // Construtores
    public FileViewList(String data) throws Exception {
        this.parseInfo(data);
    }

    // Metodo de parse: Origem Servico Web: FileDownloadService
    public void parseInfo(String data) throws Exception {
        // Both separators split tokens, so names and timestamps alternate. File names must not
        // contain '#' or '$'.
        char[] seps = {FileViewList.COLUMN_SEP, FileViewList.LINE_SEP};
        String filename;
        String fileTimestamp;
        // Itera dados de arquivos
        StringTokenizer tklist = new StringTokenizer(data, new String(seps), false);
        try {
            while (tklist.hasMoreTokens()) {
                String tk = tklist.nextToken();
                // Teste de lista vazia
                if (tk.equals("EMPTY_LIST")) {
                    // "EMPTY_LIST" ends parsing, and any tokens after it are ignored.
                    break;
                }
                // Cria par de dados
                filename = tk;
                // A name with no following timestamp makes nextToken throw. The error is logged
                // and the entries parsed so far are kept.
                fileTimestamp = tklist.nextToken();
                FileView f = new FileView(filename, fileTimestamp);
                // Inclui arquivo em fila
                files.add(f);
            }
        }
        catch (Exception e) {
            System.out.println("Error at FileViewLList (ignored): " + e);
        }
    }

    // Metodos de acesso
    public FileView next() {
        // The cursor only moves forward. After the last entry, next returns null and there is no
        // reset.
        if (this.idxFile < files.size()) {
            // Proximo elemento
            this.idxFile++;
            return (FileView) files.elementAt(this.idxFile - 1);
        }
        return null;
    }

    public int size() {
        return this.files.size();
    }

}
