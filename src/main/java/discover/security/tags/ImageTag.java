/*
 * Builds an HTML img start tag from tag attributes. Setters store strings, prepareAttributes
 * appends each non-null one in a fixed order followed by the inherited base attributes, and
 * getBeginHtml wraps the result in <img ...>. This class defines no end HTML of its own.
 */
package discover.security.tags;

public class ImageTag extends BaseHandler
{
	private String name;
	private String src;
	private String alt;
	private String longdesc;
	private String usemap;
	private String ismap;
	private String height;
	private String width;
	private String align;
	private String border;
	private String hspace;
	/**
	 * Every attribute, numeric ones included, is kept as a string, and null means the attribute is
	 * omitted.
	 */
	private String vspace;

    public void setName( String name ) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

	public void setSrc( String src ) {
        this.src = src;
    }

	public void setAlt( String alt ) {
        this.alt = alt;
    }

	public void setLongdesc( String longdesc ) {
        this.longdesc = longdesc;
    }

	public void setUsemap( String usemap ) {
        this.usemap = usemap;
    }

	public void setIsmap( String ismap ) {
        this.ismap = ismap;
    }

	public void setHeight( String height ) {
        this.height = height;
    }

	public void setWidth( String width ) {
        this.width = width;
    }

	public void setAlign( String align ) {
        this.align = align;
    }

	public void setBorder( String border ) {
        this.border = border;
    }

	public void setHspace( String hspace ) {
        this.hspace = hspace;
    }

	public void setVspace( String vspace ) {
        this.vspace = vspace;
    }


	/**
	 * Attributes are emitted in this order: name, src, align, alt, border, height, width, hspace,
	 * vspace, ismap, usemap, longdesc, then base attributes. Values are copied between quotes
	 * unchanged and are not checked as numbers, so a width of "50%" is written as width="50%".
	 */
	private void prepareAttributes( StringBuffer attr )
    {
		
		if(this.name != null) {
			attr.append(" name=\"");
			attr.append( this.name );
			attr.append("\"");
		}

		if(this.src != null) {
			attr.append(" src=\"");
			attr.append( this.src );
			attr.append("\"");
		}

		if(this.align != null) {
			attr.append(" align=\"");
			attr.append( this.align );
			attr.append("\"");
		}

		if(this.alt != null) {
			attr.append(" alt=\"");
			attr.append( this.alt );
			attr.append("\"");
		}

		if(this.border != null) {
			attr.append(" border=\"");
			attr.append( this.border );
			attr.append("\"");
		}

		if(this.height != null) {
			attr.append(" height=\"");
			attr.append( this.height );
			attr.append("\"");
		}

		if(this.width != null) {
			attr.append(" width=\"");
			attr.append( this.width );
			attr.append("\"");
		}

		if(this.hspace != null) {
			attr.append(" hspace=\"");
			attr.append( this.hspace );
			attr.append("\"");
		}

		if(this.vspace != null) {
			attr.append(" vspace=\"");
			attr.append( this.vspace );
			attr.append("\"");
		}

//      ismap e usemap
		if(this.ismap != null) {
			attr.append(" ismap=\"");
			attr.append( this.ismap );
			attr.append("\"");
		}

		if(this.usemap != null) {
			attr.append(" usemap=\"");
			attr.append( this.usemap );
			attr.append("\"");
		}

		if(this.longdesc != null) {
			attr.append(" longdesc=\"");
			attr.append( this.longdesc );
			attr.append("\"");
		}

		prepareBaseAttributes( attr );

	}

	public String getBeginHtml()
	{
        StringBuffer results = new StringBuffer();

		// No space follows <img because each attribute supplies its own leading space. For
		// example, src a.gif with alt x gives <img src="a.gif" alt="x"...>.
		results.append("<img");
		prepareAttributes(results);
		results.append(">");

		return(results.toString());
	}
}
