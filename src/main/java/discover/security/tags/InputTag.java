/*
 * Builds an HTML input element from tag attributes. prepareAttributes writes quoted attributes for
 * the non-null fields and bare flags for disabled, readonly and checked, then the inherited base
 * attributes, and getBeginHtml wraps the result in <input ...>. The event setters fill onChange,
 * onSelect, onBlur and onFocus, which are inherited fields.
 */
package discover.security.tags;

public class InputTag extends BaseHandler
{
	private String name;
	private String accept;
	private String maxlength;
	private String size;
	private String value;
	private String type;
	private String disabled;
	private String readonly;
	private String tabindex;
	private String accesskey;
	private String checked;
	private String align;
	private String src;
	private String alt;
	private String usemap;
	private String ismap;

    public void setName( String name ) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

	public void setAccept( String accept ) {
        this.accept = accept;
    }

	public void setMaxlength( String maxlength ) {
        this.maxlength = maxlength;
    }

    public void setDisabled( String disabled ) {
        this.disabled = disabled;
    }

    public void setReadonly( String readonly ) {
        this.readonly = readonly;
    }

    public void setTabindex( String tabindex ) {
        this.tabindex = tabindex;
    }

    public void setAccesskey( String accesskey ) {
        this.accesskey = accesskey;
    }

	public void setOnChange( String onChange ) {
        this.onChange = onChange;
    }

	public void setOnSelect( String onSelect ) {
        this.onSelect = onSelect;
    }

	public void setOnBlur( String onBlur ) {
        this.onBlur = onBlur;
    }

	public void setOnFocus( String onFocus ) {
        this.onFocus = onFocus;
    }


	public void setSize( String size ) {
        this.size = size;
    }

	public void setValue( String value ) {
        this.value = value;
    }

	public void setType( String type ) {
        this.type = type;
    }

	public void setChecked( String checked ) {
        this.checked = checked;
    }

	public void setAlign( String align ) {
        this.align = align;
    }

	public void setSrc( String src ) {
        this.src = src;
    }

	public void setAlt( String alt ) {
        this.alt = alt;
    }

	public void setUsemap( String usemap ) {
        this.usemap = usemap;
    }

	public void setIsmap( String ismap ) {
        this.ismap = ismap;
    }

	/**
	 * Attributes are emitted in this order: type, name, tabindex, disabled, readonly, checked,
	 * accesskey, accept, maxlength, size, value, src, alt, align, usemap, ismap, then base
	 * attributes. Null fields are skipped, and values are copied verbatim.
	 */
	private void prepareAttributes( StringBuffer attr )
    {
        
		// type has no default here, so without a setType call the input carries no type attribute.
		if(this.type != null) {
			attr.append(" type=\"");
			attr.append( this.type );
			attr.append("\"");
		}

		if(this.name != null) {
			attr.append(" name=\"");
			attr.append( this.name );
			attr.append("\"");
		}

	    if(this.tabindex != null) {
			attr.append(" tabindex=\"");
			attr.append( this.tabindex );
			attr.append("\"");
		}

        // Each of the three flags is emitted as a bare word only when its trimmed value equals
        // TRUE, ignoring case. For example, disabled " True " adds disabled, while "false", "1" or
        // "" add nothing.
        if(this.disabled != null)
        {
            if ( this.disabled.trim().equalsIgnoreCase("TRUE") )
                attr.append(" disabled");
        }

        if(this.readonly != null)
        {
            if ( this.readonly.trim().equalsIgnoreCase("TRUE") )
                attr.append(" readonly");
        }

		if(this.checked != null)
        {
            if ( this.checked.trim().equalsIgnoreCase("TRUE") )
                attr.append(" checked");
        }

        if(this.accesskey != null) {
			attr.append(" accesskey=\"");
			attr.append( this.accesskey );
			attr.append("\"");
		}

		if(this.accept != null) {
			attr.append(" accept=\"");
			attr.append( this.accept );
			attr.append("\"");
		}

		// maxlength and size are written exactly as given, with no numeric check.
		if(this.maxlength != null) {
			attr.append(" maxlength=\"");
			attr.append( this.maxlength );
			attr.append("\"");
		}

		if(this.size != null) {
			attr.append(" size=\"");
			attr.append( this.size );
			attr.append("\"");
		}

		if(this.value != null) {
			attr.append(" value=\"");
			attr.append( this.value );
			attr.append("\"");
		}

		if(this.src != null) {
			attr.append(" src=\"");
			attr.append( this.src );
			attr.append("\"");
		}

		if(this.alt != null) {
			attr.append(" alt=\"");
			attr.append( this.alt );
			attr.append("\"");
		}

		if(this.align != null) {
			attr.append(" align=\"");
			attr.append( this.align );
			attr.append("\"");
		}

		if(this.usemap != null) {
			attr.append(" usemap=\"");
			attr.append( this.usemap );
			attr.append("\"");
		}

		// Unlike the three flags above, ismap is written as a quoted value, so setIsmap("ismap")
		// gives ismap="ismap".
		if(this.ismap != null) {
			attr.append(" ismap=\"");
			attr.append( this.ismap );
			attr.append("\"");
		}

		prepareBaseAttributes( attr );

	}

	public String getBeginHtml()
	{
        StringBuffer results = new StringBuffer();

		// The trailing space here plus each attribute's own leading space gives two spaces. For
		// example, type text and name q produce <input  type="text" name="q"...>.
		results.append("<input ");
		prepareAttributes(results);
		results.append(">");

		return(results.toString());
	}

}
