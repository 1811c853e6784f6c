/*
 * Describes a file on disk by its path. The path constructor reads size, name and modification
 * time from the file once, and the setters can override them. getData opens a new FileInputStream
 * on the path unless a stream was supplied with setData; close then closes and drops that stream.
 */
package discover.http;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.log4j.Logger;

public class SimpleFile implements File {
  
  private Logger log4j = Logger.getLogger(this.getClass().getName());
  
  private String filePath;
  private String fileName;
  private InputStream data;
  private long fileSize;
  private Date lastModifiedTime;
  private String contentType;

  public SimpleFile() {
  }

  public SimpleFile(String filePath) throws IOException {
    setFilePath(filePath);
  }

  /**
   * java.io.File reports length 0 and lastModified 0 for a missing path, so a nonexistent file
   * gives size 0 and an epoch date without error.
   */
  private void setFilePath(String filePath) throws IOException {
    this.filePath = filePath;
    java.io.File file = new java.io.File(this.filePath);
    fileSize = file.length();
    fileName = file.getName();
    lastModifiedTime = new Date(file.lastModified());
    file = null;
  }

  public void setData(InputStream data) throws IOException {
    this.data = data;
  }
  
  public void close() {
    try {
      if (data != null)
        data.close();
    } catch(Throwable e) {}
    finally {
      data = null;
    }
  }

  /**
   * Without a set stream, each call opens a fresh FileInputStream that the caller must close;
   * close() affects only a stream given to setData.
   */
  public InputStream getData() throws IOException {
    if (data == null)
      return new FileInputStream(filePath);
    else
      return data;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public long getFileSize() {
    return fileSize;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  public Date getLastModifiedTime() {
    return lastModifiedTime;
  }

  public void setLastModifiedTime(Date lastModifiedTime) {
    this.lastModifiedTime = lastModifiedTime;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }
}
