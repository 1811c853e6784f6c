/*
 * Builds an HTML label element. The for and accesskey attributes, when set, come before the
 * inherited base attributes in the start tag, and getEndHtml closes it with </label>. getName
 * returns null.
 */
package discover.security.tags;

public class LabelTag extends BaseHandler
{
	private String vfor;
	private String accesskey;
	
    public LabelTag()
	{

	}

    public String getName()
    {
        return null;
    }

	/**
	 * The field is named vfor because for is a Java keyword. The setter name setFor still
	 * corresponds to a tag attribute called for.
	 */
	public void setFor( String vfor )
    {
		this.vfor = vfor;
	}

	public void setAccesskey( String accesskey ) {
        this.accesskey = accesskey;
    }

	public void setOnBlur( String onBlur ) {
        this.onBlur = onBlur;
    }

	public void setOnFocus( String onFocus ) {
        this.onFocus = onFocus;
    }

	private void prepareAttributes( StringBuffer attr )
    {
		if(this.vfor != null) {
			attr.append(" for=\"");
			attr.append( this.vfor );
			attr.append("\"");
		}

		if(this.accesskey != null) {
			attr.append(" accesskey=\"");
			attr.append( this.accesskey );
			attr.append("\"");
		}

		prepareBaseAttributes( attr );

	}

    public String getBeginHtml()
    {
		StringBuffer results = new StringBuffer();
		results.append("<label");
		prepareAttributes(results);
		results.append(">");
        return(results.toString());
	}

    public String getEndHtml()
	{
		return("</label>");
	}
}
