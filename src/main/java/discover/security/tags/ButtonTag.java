/*
 * Builds an HTML button element from tag attributes. Setters store strings; getBeginHtml opens
 * <button, appends each set attribute through prepareAttributes and then the inherited base
 * attributes, and closes the start tag. getEndHtml supplies </button>.
 */
package discover.security.tags;

public class ButtonTag extends BaseHandler
{
    private String name;
	/**
	 * There is no setter for type, so every button is rendered with type="button".
	 */
	private String type = "button";
	private String value;
    private String label;
    private String disabled;
    private String tabindex;
    private String accesskey;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

	public void setValue(String value) {
        this.value = value;
    }

	public void setLabel(String label) {
        this.label = label;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
    }

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }

	/**
	 * onBlur and onFocus are not declared in this class; they are inherited fields.
	 */
	public void setOnBlur(String onBlur) {
        this.onBlur = onBlur;
    }

	public void setOnFocus(String onFocus) {
        this.onFocus = onFocus;
    }

	/**
	 * Attributes are emitted in this order: name, type, accesskey, tabindex, value, label,
	 * disabled, then prepareBaseAttributes. Null fields are skipped, and values are copied
	 * verbatim between quotes.
	 */
	private void prepareAttributes( StringBuffer attr )
    {
        if(this.name != null) {
			attr.append(" name=\"");
			attr.append( this.name );
			attr.append("\"");
		}

		if(this.type != null) {
			attr.append(" type=\"");
			attr.append( this.type );
			attr.append("\"");
		}

		if(this.accesskey != null) {
			attr.append(" accesskey=\"");
			attr.append( this.accesskey );
			attr.append("\"");
		}

		if(this.tabindex != null) {
			attr.append(" tabindex=\"");
			attr.append( this.tabindex );
			attr.append("\"");
		}

		if(this.value != null) {
			attr.append(" value=\"");
			attr.append( this.value );
			attr.append("\"");
		}

		if(this.label != null) {
			attr.append(" label=\"");
			attr.append( this.label );
			attr.append("\"");
		}

		// disabled: TRUE / FALSE
		if(this.disabled != null)
        {
            // disabled is written as a bare flag. A value such as " true " or "TRUE" adds
            // disabled, while any other value, such as "false" or "yes", adds nothing.
            if ( this.disabled.trim().equalsIgnoreCase("TRUE") )
                attr.append(" disabled");
        }


		prepareBaseAttributes( attr );
		
	}

    public String getBeginHtml()
    {
		StringBuffer results = new StringBuffer();

        results.append("<button");

		prepareAttributes(results);

		results.append(">");

        return(results.toString());
	}

    public String getEndHtml() {
		return("</button>");
	}

}
