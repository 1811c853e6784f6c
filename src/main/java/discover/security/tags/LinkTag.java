/*
 * Renders an HTML anchor element. The setters store each attribute as a string, getBeginHtml
 * builds the opening <a ...> tag by passing a buffer through prepareAttributes, and getEndHtml
 * supplies the closing tag. Each attribute is written only when its field is non-null, in a fixed
 * order, and prepareBaseAttributes adds its own attributes last. The href is passed through the
 * response's encodeURL and, unless useRandom is turned off, gets a random RNDZ query parameter
 * placed before any #fragment.
 */
package discover.security.tags;

import javax.servlet.http.HttpServletResponse;

public class LinkTag extends BaseHandler {

	private String name;

	private String charset;

	private String type;

	private String href;

	private String hreflang;

	private String rel;

	private String rev;

	private String shape;

	private String coords;

	private String accesskey;

	private String tabindex;

	private String target;

	/**
	 * Defaults to "TRUE". Any other value, compared ignoring case, turns off the RNDZ parameter.
	 * It must not be null, because prepareAttributes calls equalsIgnoreCase on it whenever href is
	 * set.
	 */
	private String useRandom = "TRUE";

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setHreflang(String hreflang) {
		this.hreflang = hreflang;
	}

	public void setRel(String rel) {
		this.rel = rel;
	}

	public void setRev(String rev) {
		this.rev = rev;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public void setCoords(String coords) {
		this.coords = coords;
	}

	public void setAccessKey(String accesskey) {
		this.accesskey = accesskey;
	}

	public void setTabindex(String tabindex) {
		this.tabindex = tabindex;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * onFocus and onBlur are fields inherited from BaseHandler; this class writes no attribute for
	 * them itself.
	 */
	public void setOnFocus(String onFocus) {
		this.onFocus = onFocus;
	}

	public void setOnBlur(String onBlur) {
		this.onBlur = onBlur;
	}

	public void setUseRandom(String useRandom) {
		this.useRandom = useRandom;
	}

	public String getUseRandom() {
		return useRandom;
	}

	private void prepareAttributes(StringBuffer attr) {
		//Coloca el name
		if (name != null) {
			attr.append(" name=\"");
			attr.append(name);
			attr.append("\"");
		}

		if (charset != null) {
			attr.append(" charset=\"");
			attr.append(charset);
			attr.append("\"");
		}

		if (coords != null) {
			attr.append(" coords=\"");
			attr.append(coords);
			attr.append("\"");
		}

		if (accesskey != null) {
			attr.append(" accesskey=\"");
			attr.append(accesskey);
			attr.append("\"");
		}

		if (type != null) {
			attr.append(" type=\"");
			attr.append(type);
			attr.append("\"");
		}
		if (href != null) {
			attr.append(" href=\"");
			// If "javascript" appears anywhere in the href, in any case, the href is copied as
			// given, with no encodeURL call and no RNDZ parameter.
			if (href.toUpperCase().indexOf("JAVASCRIPT") == -1) {
				HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
				// encodeURL can add the session id to the URL, so the fragment is split off only
				// after this call.
				String hrefSession = response.encodeURL(href);
				// o parametro aleatorio vai antes da ancora (#...)
				String anchor = hrefSession.indexOf("#") >= 0 ? hrefSession.substring(hrefSession.indexOf("#")) : "";
				hrefSession = hrefSession.substring(0, hrefSession.length() - anchor.length());
				attr.append(hrefSession);
				if (useRandom.equalsIgnoreCase("TRUE")){
					// Append a random RNDZ parameter to the link
					int rnd = (int) (Math.random() * 100000);
					// The test runs on the part before the fragment, so a '?' after '#' does not
					// count. For example, "page.jsp#x?y" becomes "page.jsp?RNDZ=..." followed by
					// "#x?y".
					if(hrefSession.indexOf("?")>=0){
						attr.append("&RNDZ=");
						attr.append(String.valueOf(rnd));
					}else{
						attr.append("?RNDZ=");
						attr.append(String.valueOf(rnd));
					}
				}
				attr.append(anchor);
			} else {
			   attr.append(href);
			}
			attr.append("\"");
		}

		if (hreflang != null) {
			attr.append(" hreflang=\"");
			attr.append(hreflang);
			attr.append("\"");
		}

		if (rel != null) {
			attr.append(" rel=\"");
			attr.append(rel);
			attr.append("\"");
		}

		if (rev != null) {
			attr.append(" rev=\"");
			attr.append(rev);
			attr.append("\"");
		}

		if (shape != null) {
			attr.append(" shape=\"");
			attr.append(shape);
			attr.append("\"");
		}

		if (tabindex != null) {
			attr.append(" tabindex=\"");
			attr.append(tabindex);
			attr.append("\"");
		}

		if (target != null) {
			attr.append(" target=\"");
			attr.append(target);
			attr.append("\"");
		}
		prepareBaseAttributes(attr);
	}

	public String getBeginHtml() {
		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();

		StringBuffer results = new StringBuffer("<a");

		prepareAttributes(results);
		results.append(">");
		return results.toString();
	}

	public String getEndHtml() {
		return "</a>";
	}
}
