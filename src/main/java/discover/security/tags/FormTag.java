/*
 * Builds an HTML form element from tag attributes. Setters store strings, prepareAttributes
 * appends each non-null one in a fixed order followed by the inherited base attributes,
 * getBeginHtml wraps them in <form ...>, and getEndHtml returns </form>.
 */
package discover.security.tags;

import javax.servlet.http.HttpServletResponse;

public class FormTag extends BaseHandler
{
    private String name;
    private String action;
	private String enctype;
	private String accept;
    private String acceptcharset;
    /**
     * Defaults to POST. Setting method to null drops the attribute entirely.
     */
    private String method = "POST";
    private String target;
    private String onReset;
    private String onSubmit;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

	public void setAction(String action)
	{
		this.action = action;
	}

	public void setEnctype(String enctype)
	{
		this.enctype = enctype;
	}

	public void setMethod(String method)
	{
		this.method = method;
	}

	public void setAccept(String accept)
	{
		this.accept = accept;
	}

	public void setAcceptcharset(String acceptcharset)
	{
		this.acceptcharset = acceptcharset;
	}

	public void setOnReset(String onReset)
	{
		this.onReset = onReset;
	}

	public void setOnSubmit(String onSubmit)
	{
		this.onSubmit = onSubmit;
	}

	public void setTarget(String target)
	{
		this.target = target;
	}

	/**
	 * Attributes are emitted in this order: name, method, action, enctype, accept, accept-charset,
	 * target, onReset, onSubmit, then base attributes. For example, name f with action /save gives
	 * <form name="f" method="POST" action="/save"...>, where the action is shown before any
	 * encoding.
	 */
	private void prepareAttributes( StringBuffer attr )
    {
        if(this.name != null) {
			attr.append(" name=\"");
			attr.append( this.name );
			attr.append("\"");
		}


		if(this.method != null) {
			attr.append(" method=\"");
			attr.append( this.method );
			attr.append("\"");
		}

		if(this.action != null) {
			// encodeURL lets the servlet container add the session id to the action URL when
			// sessions are tracked without cookies. It needs the page context, so getBeginHtml
			// must run while the tag is being processed.
			HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();

			attr.append(" action=\"");
			attr.append( response.encodeURL(this.action) );
			attr.append("\"");
		}

		if(this.enctype != null) {
			attr.append(" enctype=\"");
			attr.append( this.enctype );
			attr.append("\"");
		}

		if(this.accept != null) {
			attr.append(" accept=\"");
			attr.append( this.accept );
			attr.append("\"");
		}

		if(this.acceptcharset != null) {
			// The acceptcharset setter maps to the hyphenated HTML attribute name accept-charset.
			attr.append(" accept-charset=\"");
			attr.append( this.acceptcharset );
			attr.append("\"");
		}

		if(this.target != null) {
			attr.append(" target=\"");
			attr.append( this.target );
			attr.append("\"");
		}

		if(this.onReset != null) {
			attr.append(" onReset=\"");
			attr.append( this.onReset );
			attr.append("\"");
		}

		if(this.onSubmit != null) {
			attr.append(" onSubmit=\"");
			attr.append( this.onSubmit );
			attr.append("\"");
		}

        prepareBaseAttributes(attr);

	}

	public String getBeginHtml()
	{
        StringBuffer results = new StringBuffer();

		results.append("<form");

		prepareAttributes(results);

		results.append(">");

		return(results.toString());
	}

	public String getEndHtml()
	{
        StringBuffer results = new StringBuffer();

		results.append("</form>");

        return(results.toString());
	}

}
