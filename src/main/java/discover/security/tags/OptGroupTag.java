package discover.security.tags;

/**
 * This is a support tag of the select tag which is used to group details in a
 * select tag.
 *
 */
public class OptGroupTag extends BaseHandler
{
	private String disabled;

	private String label;

	/**
	 * An optgroup carries no name attribute, so this tag reports none.
	 */
	public String getName(){
		return null;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	private void prepareAttributes(StringBuffer attr){
		if (label != null){
			attr.append(" label=\"");
			attr.append(label);
			attr.append("\"");
		}

		// Disabled is written only for "TRUE" after trimming, in any case; "false", blank or other
		// values leave it out.
		if (disabled != null && disabled.trim().equalsIgnoreCase("TRUE")){
			attr.append(" disabled");
		}

		prepareBaseAttributes(attr);
	}

	public String getBeginHtml(){
		StringBuffer results = new StringBuffer();
		results.append("<optgroup");
		prepareAttributes(results);
		results.append(">");
		return results.toString();
	}

	public String getEndHtml(){
		return "</optgroup>";
	}

}
