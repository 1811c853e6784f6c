/*
 * Renders an HTML select element. Setters store attribute strings, getBeginHtml wraps
 * prepareAttributes in the opening tag, and getEndHtml closes it. Option and optgroup tags render
 * their own elements.
 */
package discover.security.tags;

/**
 * The SelectTag class represents the HTML <select> Element, it can be
 * combined with the optGroup and option tag to support HTML detailed menus.
 *
 */
public class SelectTag extends BaseHandler {

	private String name;

	private String disabled;

	private String tabindex;

	private String multiple;

	private String size;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public void setTabindex(String tabindex) {
		this.tabindex = tabindex;
	}

	/**
	 * onChange, onBlur and onFocus are fields inherited from BaseHandler; this class writes no
	 * attribute for them itself.
	 */
	public void setOnChange(String onChange) {
		this.onChange = onChange;
	}
	
	public void setOnBlur(String onBlur) {
		this.onBlur = onBlur;
	}
	
	public void setOnFocus(String onFocus) {
		this.onFocus = onFocus;
	}

	/**
	 * Unlike the other tags here, this method is public. Order of output: name, multiple, size,
	 * tabindex, disabled, then the attributes from prepareBaseAttributes.
	 */
	public void prepareAttributes(StringBuffer attr) {

		if (name != null) {
			attr.append(" name=\"");
			attr.append(name);
			attr.append("\"");
		}

		// multiple and disabled become bare attributes only when their trimmed text equals "TRUE",
		// ignoring case. size and tabindex are copied exactly as given.
		if (multiple != null && multiple.trim().equalsIgnoreCase("TRUE")) {
			attr.append(" multiple");
		}
		if (size != null) {
			attr.append(" size=\"");
			attr.append(size);
			attr.append("\"");
		}

		if (tabindex != null) {
			attr.append(" tabindex=\"");
			attr.append(tabindex);
			attr.append("\"");
		}

		if (disabled != null && disabled.trim().equalsIgnoreCase("TRUE")) {
			attr.append(" disabled");
		}

		prepareBaseAttributes(attr);
	}

	public String getBeginHtml() {
		StringBuffer results = new StringBuffer("<select");
		prepareAttributes(results);
		results.append(">");
		return results.toString();
	}

	public String getEndHtml() {
		return "</select>";
	}
}
