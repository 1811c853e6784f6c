/*
 * Wraps an HttpServletRequest so multipart/form-data uploads can be handled; init must run before
 * any other method, since every call reads the stored request. For multipart requests init uses
 * SmartUpload to parse the body and save the uploaded files into a work area. That work area is
 * optionally a per-session subdirectory whose lifetime is tied to a SessionEndCheckerMultipart
 * session attribute. Each saved file is then described as a SimpleFile. Parameter methods answer
 * from SmartUpload's parsed request, while the rest of the interface passes straight to the
 * original request.
 */
package discover.http;

import com.jspsmart.upload.Files;
import com.jspsmart.upload.SmartUpload;
import com.jspsmart.upload.SmartUploadException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Implementação de HttpServletRequest que encapsula a requisição original e trata
 * requisições multipart/form-data (upload de arquivos)
 */
public class MultipartFormDataParser implements HttpServletRequest {

  private HttpServletRequest req = null;
  private ServletConfig config = null;
  /**
   * One SmartUpload per wrapper; it holds the parsed multipart fields that the parameter methods
   * read after init.
   */
  private SmartUpload smartUp = new SmartUpload();
  private Files files = null;
  /**
   * Set by init; decides whether parameters and files come from SmartUpload or from the original
   * request.
   */
  private boolean multipartFormDataDoc = false;
  private File[] uploadedFiles;
  /**
   * Defaults to false, so the three-argument init alone saves into workarea itself; only the
   * four-argument init sets it, and the value persists for later init calls on this object.
   */
  private boolean manageWorkArea;

  public boolean isMultipartFormDataDoc() {
    return multipartFormDataDoc;
  }

  public HttpServletRequest getRequestOriginal(){
     return req;
  }

  public void init(HttpServletRequest req, ServletConfig config, String workarea, boolean manageWorkArea) throws SmartUploadException, IOException, ServletException {
    this.manageWorkArea = manageWorkArea;
    // The flag must be stored before delegating, because the three-argument init reads it to pick
    // the save directory.
    init(req, config, workarea);
  }


  public void init(HttpServletRequest req, ServletConfig config, String workarea) throws SmartUploadException, IOException, ServletException {
    this.req = req;
    this.config = config;
    // Substring match, so a header such as multipart/form-data; boundary=xyz counts; a missing
    // content type gives false, and init then only stores the request and config.
    multipartFormDataDoc = req.getContentType() != null && req.getContentType().indexOf("multipart/form-data") != -1;
    if (multipartFormDataDoc) {
      // The session is created if absent because its id names the per-session directory.
      HttpSession session = req.getSession(true);
      String workareaUser = workarea;
      if (manageWorkArea) {
        if (!workarea.endsWith("/"))
          workarea = workarea + "/";

        // Example: workarea /tmp/up and session id ABC give /tmp/up/ABC; backslashes are turned
        // into forward slashes.
        workareaUser = workarea.replace('\\', '/') + session.getId();
        // Added once per session; storing it fires valueBound, which creates the directory before
        // save writes to it, and its later removal from the session deletes the files there.
        if (session.getAttribute("SessionCheckerMultipart") == null) {
          SessionEndCheckerMultipart sessionChecker = new SessionEndCheckerMultipart(workareaUser);
          session.setAttribute("SessionCheckerMultipart",sessionChecker);
        }
      }

      // upload parses the body and save writes the received files into workareaUser, so save must
      // follow upload.
      smartUp.initialize(config, req, null);
      smartUp.upload();
      smartUp.save(workareaUser);
      System.out.println("smart.resource= "+smartUp.getRequest().getParameter("resource"));
      files = smartUp.getFiles();
      // If SmartUpload reports no file list, uploadedFiles stays null.
      if (files != null) {
        uploadedFiles = new File[files.getCount()];
        SimpleFile simpleFile;
        for (int i=0; i<files.getCount(); i++) {
          com.jspsmart.upload.File smartFile = files.getFile(i);
          System.out.println("arquivo recebido : " + workareaUser + "/" +smartFile.getFileName());
          // SimpleFile reads size, name and modification time from the saved file on disk; the
          // content type is copied from SmartUpload's file.
          simpleFile = new SimpleFile(workareaUser + "/" + smartFile.getFileName());
          simpleFile.setContentType(smartFile.getContentType());
          uploadedFiles[i] = simpleFile;
        }
      }
    }
  }

  /**
   * Null for non-multipart requests, and also for multipart ones when no file list was returned.
   */
  public File[] getFiles() {
    if (multipartFormDataDoc)
      return uploadedFiles;
    else
      return null;
  }


  /**
   * Pure delegation to the original request; only the three parameter methods and getParameterMap
   * switch source.
   */
  public String getAuthType() { return req.getAuthType(); }
  public String getContextPath() { return req.getContextPath(); }
  public Cookie[] getCookies() { return req.getCookies(); }
  public long getDateHeader(String name) { return req.getDateHeader(name); }
  public String getHeader(String name){ return req.getHeader(name); }
  public Enumeration getHeaderNames() { return req.getHeaderNames(); }
  public Enumeration getHeaders(String name) { return req.getHeaders(name); }
  public int getIntHeader(String name) { return req.getIntHeader(name); }
  public String getMethod() { return req.getMethod(); }
  public String getPathInfo() { return req.getPathInfo(); }
  public String getPathTranslated() { return req.getPathTranslated(); }
  public String getQueryString() { return req.getQueryString(); }
  public String getRemoteUser() { return req.getRemoteUser(); }
  public String getRequestURI() { return req.getRequestURI(); }
  public String getRequestedSessionId() { return req.getRequestedSessionId(); }
  public String getServletPath() { return req.getServletPath(); }
  public HttpSession getSession() { return req.getSession(); }
  public HttpSession getSession(boolean create) { return req.getSession(create); }
  public Principal getUserPrincipal() { return req.getUserPrincipal(); }
  public boolean isRequestedSessionIdFromCookie() { return req.isRequestedSessionIdFromCookie(); }
  public boolean isRequestedSessionIdFromURL() { return req.isRequestedSessionIdFromURL(); }
  public boolean isRequestedSessionIdFromUrl() { return req.isRequestedSessionIdFromUrl(); }
  public boolean isRequestedSessionIdValid() { return req.isRequestedSessionIdValid(); }
  public boolean isUserInRole(String role){ return req.isUserInRole(role); }
  public Object getAttribute(String name) { return req.getAttribute(name); }
  public Enumeration getAttributeNames() { return req.getAttributeNames(); }
  public String getCharacterEncoding() { return req.getCharacterEncoding(); }
  public int getContentLength() { return req.getContentLength(); }
  public String getContentType(){ return req.getContentType(); }
  public ServletInputStream getInputStream() throws IOException { return req.getInputStream(); }
  public Locale getLocale() { return req.getLocale(); }
  public Enumeration getLocales() { return req.getLocales(); }
  /**
   * Multipart body fields are read from SmartUpload's parsed request instead of the original one.
   */
  public String getParameter(String paramName) { return multipartFormDataDoc ? smartUp.getRequest().getParameter(paramName) : req.getParameter(paramName); }
  public Enumeration getParameterNames() { return multipartFormDataDoc ? smartUp.getRequest().getParameterNames() : req.getParameterNames(); }
  public String[] getParameterValues(String paramName) { return multipartFormDataDoc ? smartUp.getRequest().getParameterValues(paramName) : req.getParameterValues(paramName); }
  public String getProtocol(){ return req.getProtocol(); }
  public BufferedReader getReader() throws IOException{ return req.getReader(); }
  public String getRealPath(String path) { return req.getRealPath(path); }
  public String getRemoteAddr() { return req.getRemoteAddr(); }
  public String getRemoteHost() { return req.getRemoteHost(); }
  public RequestDispatcher getRequestDispatcher(String path) { return req.getRequestDispatcher(path); }
  public String getScheme() { return req.getScheme(); }
  public String getServerName() { return req.getServerName(); }
  public int getServerPort() { return req.getServerPort(); }
  public boolean isSecure() { return req.isSecure(); }
  public void removeAttribute(String name) { req.removeAttribute(name); }
  public void setAttribute(String name, Object value) { req.setAttribute(name, value); }

  // NOVO J2EE
  public StringBuffer getRequestURL(){ return req.getRequestURL(); }
  /**
   * Non-multipart requests return the container's own map; multipart ones get a fresh HashMap from
   * name to String[] values, so fields a=1 and a=2 give a -> [1, 2].
   */
  public Map getParameterMap(){
    if (!multipartFormDataDoc)
      return req.getParameterMap();
    Map params = new HashMap();
    // Goes through this class's own parameter methods, so names and values both come from
    // SmartUpload.
    for (Enumeration names = getParameterNames(); names.hasMoreElements();) {
      String name = (String) names.nextElement();
      params.put(name, getParameterValues(name));
    }
    return params;
  }
  public void setCharacterEncoding(String enc) throws UnsupportedEncodingException { req.setCharacterEncoding(enc); }

}
