package discover.security.util;

import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * This class includes useful functions to handle resource names and URLs.
 */
public class GeneralFunctions {

	/**
	 * This method receives a URI and returns a resource name.
	 * It is very useful to obtain an action name to be authorized
	 * from a resource http path to the component name
	 *
	 * @param uri 	Path o action to extract the resource name
	 * @return 		The resource name associated to the URI
	 */
	public static String extractResourceName(String uri){
		// Null in gives null out; a URI with none of the listed extensions comes back unchanged.
		if (uri == null) return null;
		// Extensions are tried in this order, and the first match wins.
		String[] extensions = {".jsp", ".JSP", ".htm", ".HTM"};
		String newUri = null;
		for (int i=0; i < extensions.length; i++){
			newUri = getPage(uri, extensions[i]);
			if (newUri != null){
				return newUri;
			}
		}
		return uri;
	}

	private static String getPage(String uri, String extension){
		// Uses the first occurrence of the extension; an extension at index 0 yields null.
		// Example: "/app/admin/users.jsp?x=1" gives "users".
		int idxPag = uri.indexOf(extension);
		if (idxPag > 0){
			for (int i=idxPag; i>=0;i--){
				if (uri.charAt(i)=='/')
					return uri.substring(i+1, idxPag);
			}
			// Reached only when no slash precedes the extension, so everything before it is the
			// name, e.g. "users.jsp" gives "users".
			return uri.substring(0, idxPag);
		}
		return null;
	}

	/**
	 * Util method that is used to encode parameter of the HTTP request
	 *
	 * @param uri 	String to be converted
	 * @return 		The string given converted
	 */
	public static String queryString(String uri) {
		if (uri != null) {
			// Delimiters come back as tokens and are kept literally. Only the text between them is
			// encoded, using the platform default charset, e.g. "a b=c" gives "a+b=c".
			StringTokenizer tklist = new StringTokenizer(uri, "&?/=", true);
			StringBuffer encUri = new StringBuffer();
			while (tklist.hasMoreElements()) {
				String tk = (String)tklist.nextElement();
				if(tk.equals("?") || tk.equals("&") || tk.equals("/") ||
						tk.equals("=")) {
					encUri.append(tk);
				} else {
					encUri.append(URLEncoder.encode(tk));
				}
			}
			return(encUri.toString());
		}
		return null;
	}
	
	/**
	 * Util method that is used to read all the parameters given in the HTTP request
	 * and add information to be redirected to another resource
	 *
	 * @param request 			Request with the HTTP information
	 * @param url 				A string buffer to add the information
	 * @param useResourceId 	boolean is true if the resourceId is going to be added to the
	 * 							new url
	 * @param resourceId 		String that contains the name of the resource
	 * @return 					Number of parameters added to the url
	 */
	private static int getUrlParams(HttpServletRequest request, StringBuffer url, boolean useResourceId, String resourceId){
		Enumeration params = request.getParameterNames();
		String pname = "";
		int total = 0;
		// Total counts parameter names, not values; a multi-valued name adds one pair per value.
		while (params.hasMoreElements()){
			pname = (String)params.nextElement();
			if (!useResourceId && pname != null && pname.equals(resourceId)){
				continue;
			}
			String[] values = request.getParameterValues(pname);
			for (int i = 0; i < values.length; i++) {
				url.append(URLEncoder.encode(pname));
				url.append("=");
				url.append(queryString(values[i]));
				url.append("&");
			}
			total++;
		}
		// Drops the '&' left after the last pair.
		url.setLength(url.length()-1);
		return total;
	}

	/**
	 * This method join a String resource with the HTTP query String, is useful for
	 * create forwarding links between discover resources.
	 *
	 * @param request 		Current request which contains a query String
	 * @param resource 		Simple resource name or URL without the params.
	 * @param resourceId 	HTML parameter which is used to identify the current action
	 *
	 * @return 				String with a URL of the resource with the appropiate query String
	 */
	public static String getUrl(HttpServletRequest request, String resource, String resourceId) {
		StringBuffer url = new StringBuffer();
		url.append(resource);
		Enumeration params = request.getParameterNames();
		int total = 0;
		// The separator depends on whether the resource already has a query string.
		if(params.hasMoreElements()) {
			if (resource.indexOf("?") == -1) {
				url.append("?");
			} else {
				url.append("&");
			}
			total = getUrlParams(request, url, true, resourceId);
		}
		// Example: "list.jsp" with a=1 gives "list.jsp?a=1&rndz=4821"; with no parameters it gives
		// "list.jsp?rndz=4821".
		if (total > 0){
			url.append("&");
		} else {
			// sem parametros na requisicao o rndz abre a query string (ou segue a do resource)
			url.append(resource.indexOf("?") == -1 ? "?" : "&");
		}
		// A random value from 0 to 9999 makes successive URLs differ.
		url.append("rndz=");
		url.append((int)(Math.random() * 10000));
		return(url.toString());
	}
	
	/**
	 * This method joins a relative URL with the application context and the scheme,
	 * host and port where the application is being executed, is very useful for redirect o forward
	 * to external context in the same http container.
	 *
	 * @param request 		Current request
	 * @param scheme 		Scheme of the URL, the scheme of the request is used when null
	 * @param relativeUrl 	URL relative to the application context
	 *
	 * @return 				String with the absolute URL
	 */
	public static String getAbsoluteUrl(HttpServletRequest request, String scheme, String relativeUrl) {
		StringBuffer url = new StringBuffer();
		if(scheme == null) {
			scheme = request.getScheme();
		}
		url.append(scheme);
		url.append("://");
		url.append(request.getServerName());
		url.append(":");
		url.append(request.getServerPort());
		url.append(request.getContextPath());
		url.append(relativeUrl);
		return url.toString();
	}
	
	/**
	 * This is a convenient method that joins the uri and query string of the current request
	 * 
	 */
	public static String getRequestURL(HttpServletRequest request) {
		StringBuffer url = new StringBuffer();
		url.append(request.getRequestURI());
		// The '?' is added only when a query string exists, so a bare URI never ends with '?'.
		if(request.getQueryString() != null) {
			url.append("?");
			url.append(request.getQueryString());
		}
		return url.toString();
	}
}
