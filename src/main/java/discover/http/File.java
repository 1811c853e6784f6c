/*
 * Serializable description of a file: a stream of its data, its name, size, last-modified time and
 * content type, and a close step.
 */
package discover.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Date;

public interface File extends Serializable {
  
  public InputStream getData() throws IOException;  
  
  public String getFileName();
  
  public long getFileSize();

  public Date getLastModifiedTime();
  
  public String getContentType();
  
  public void close();
}
