/*
 * Renders an HTML textarea element. Setters store each attribute as a string. getBeginHtml emits
 * the non-null ones through prepareAttributes and closes the opening tag, and getEndHtml returns
 * the closing tag, so the body between them forms the text content. getName returns the name
 * field.
 */
package discover.security.tags;

public class TextareaTag extends BaseHandler {

	private String name;
	private String rows;
	private String cols;
	private String disabled;
	private String readonly;
	private String tabindex;
	private String accesskey;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public void setCols(String cols) {
		this.cols = cols;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}

	public void setAccesskey(String accesskey) {
		this.accesskey = accesskey;
	}

	public void setTabindex(String tabindex) {
		this.tabindex = tabindex;
	}

	/**
	 * onChange, onSelect, onBlur and onFocus are fields inherited from BaseHandler; this class
	 * writes no attribute for them itself.
	 */
	public void setOnChange(String onChange) {
		this.onChange = onChange;
	}
	
	public void setOnSelect(String onSelect) {
		this.onSelect = onSelect;
	}
	
	public void setOnBlur(String onBlur) {
		this.onBlur = onBlur;
	}
	
	public void setOnFocus(String onFocus) {
		this.onFocus = onFocus;
	}

	private void prepareAttributes(StringBuffer attr) {
		//Coloca el name
		if (name != null) {
			attr.append(" name=\"");
			attr.append(name);
			attr.append("\"");
		}

		// disabled and readonly are written as bare attributes only when their trimmed text equals
		// "TRUE", ignoring case. For example, "True" writes the flag and "1" does not.
		if (disabled != null && disabled.trim().equalsIgnoreCase("TRUE")) {
			attr.append(" disabled");
		}

		if (readonly != null && readonly.trim().equalsIgnoreCase("TRUE")) {
			attr.append(" readonly");
		}

		if (accesskey != null) {
			attr.append(" accesskey=\"");
			attr.append(accesskey);
			attr.append("\"");
		}

		if (tabindex != null) {
			attr.append(" tabindex=\"");
			attr.append(tabindex);
			attr.append("\"");
		}

		// cols and rows are copied exactly as given, without a numeric check, so a value such as
		// "abc" reaches the HTML unchanged.
		if (cols != null) {
			attr.append(" cols=\"");
			attr.append(cols);
			attr.append("\"");
		}

		if (rows != null) {
			attr.append(" rows=\"");
			attr.append(rows);
			attr.append("\"");
		}
		prepareBaseAttributes(attr);
	}

	public String getBeginHtml() {
		StringBuffer results = new StringBuffer("<textarea");
		prepareAttributes(results);
		results.append(">");
		return results.toString();
	}

	public String getEndHtml() {
		return "</textarea>";
	}
}
