/*
 * Renders an HTML option element for use inside a select. getBeginHtml writes the opening tag with
 * label, value and the bare disabled and selected flags, followed by whatever
 * prepareBaseAttributes adds. getEndHtml closes it. getName returns null.
 */
package discover.security.tags;

/**
 * The OptionTag class represents a <option> HTML Element and it is a part of
 * the main <select> HTML Element.
 *
 */
public class OptionTag extends BaseHandler {

	private String selected;

	private String value;

	private String disabled;

	private String label;

	public String getName() {
		return null;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	private void prepareAttributes(StringBuffer attr) {
		//Coloca el label
		if (label != null) {
			attr.append(" label=\"");
			attr.append(label);
			attr.append("\"");
		}

		if (value != null) {
			attr.append(" value=\"");
			attr.append(value);
			attr.append("\"");
		}

		// Flags are written only when the trimmed text equals "TRUE", ignoring case. For example,
		// " true " writes the flag, while "yes" or null writes nothing.
		if (disabled != null && disabled.trim().equalsIgnoreCase("TRUE")) {
			attr.append(" disabled");
		}

		if (selected != null && selected.trim().equalsIgnoreCase("TRUE")) {
			attr.append(" selected");
		}
		prepareBaseAttributes(attr);
	}

	public String getBeginHtml() {
		StringBuffer results = new StringBuffer();
		results.append("<option");
		prepareAttributes(results);
		results.append(">");
		return results.toString();
	}

	public String getEndHtml() {
		return "</option>";
	}
}
