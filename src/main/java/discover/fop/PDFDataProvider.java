/*
 * Yields a Reader from a Connection and parameter map, names an XSL file, and cleans up.
 */
package discover.fop;

import java.io.Reader;
import java.sql.Connection;
import java.util.Map;

public interface PDFDataProvider {
  
  public Reader process(Connection conn, Map params) throws Exception;
  
  public String getXSLFilename();
  
  public void cleanUp();

}
