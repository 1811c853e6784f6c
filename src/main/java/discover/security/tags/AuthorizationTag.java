/*
 * JSP tag that never renders its body and blocks the page unless the request attribute
 * CONTROLLER_CHECK equals the string TRUE.
 */
package discover.security.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class AuthorizationTag extends TagSupport
{

	public int doStartTag() throws JspException
	{
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException
	{
		try
		{
			// Any other value, including lowercase true or a missing attribute, raises a
			// JspException that stops the page.
			Object controllerCheck = pageContext.getAttribute("CONTROLLER_CHECK", PageContext.REQUEST_SCOPE);

			if( controllerCheck == null || !controllerCheck.equals("TRUE") )
				throw new JspException("Página acessada diretamente. Solicitação deve ser direcionada para o Controller.");
			else    
				return EVAL_PAGE;
				
				
		}
		catch(Exception exc)
		{
			throw new JspException(exc.getMessage());
		}
	}
}
