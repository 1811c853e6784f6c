package discover.security.tags;

import discover.security.auth.ComponentPermission;

import java.io.IOException;
import java.security.Permission;
import java.security.Permissions;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Classe abstrata utilizada em tags condicionais. Tags deverão herdar dessa classe e implementar
 * os métodos getBeginHtml e getComponentName
 */
public abstract class CheckTag extends TagSupport
{
	/**
	 * Set in doStartTag and read in doEndTag, so the end tag repeats the start tag's decision.
	 */
	private boolean accessOk;

    public abstract String getComponentName();

    public abstract String getBeginHtml();

    public String getEndHtml() {
    	return("");
    }


	/**
	* Verifica a permissão para o componente, considerando também o PUBLIC_RESOURCE.
	*/
	private boolean checkPermission( Permissions[] permissions )
	{
		ComponentPermission componentPerm = new ComponentPermission( this.getComponentName() );
        ComponentPermission publicRes     = new ComponentPermission("PUBLIC_RESOURCE");

		if( permissions != null )
		{
			//
			// Se tem PUBLIC_RESOURCE, permissão concedida.
			//
			if( permissions[0].implies(publicRes) )
				return true;

			//
			// Se usuário tem permissão para o componente, libera.
			//
			else if( permissions[0].implies(componentPerm) )
				return true;

			//
			// Se existe segundo conjunto de permissões, verifica se existe permissão para o componente nesse conjunto.
			//
			else if( permissions.length==2 && permissions[1]!=null && permissions[1].implies(componentPerm) )
				return false;

			//
			// Se não tem permissão para o componente, libera por padrão.
			//
			else
				return true;
		}
		else
			return false;
	}

	public int doStartTag() throws JspException
	{
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
        // A request without a PERMISSIONS attribute yields null, which denies the component.
        Permissions[] perms = (Permissions[]) req.getAttribute("PERMISSIONS");

		//
        // Se usuário não está autorizado, bloqueia componente
		//
        accessOk = checkPermission(perms);

		//
		// Se autorizado, gera código HTML do componente
		//
        if( accessOk )
		{
			String res = this.getBeginHtml();

			// With null or empty begin HTML nothing is written, but the body is still included.
			if(res != null && !res.equals("") )
			{
				try {
					JspWriter writer = pageContext.getOut();
					writer.print( res );
                }
                catch (IOException e){
                    throw new JspException( e.getMessage() );
                }
			}

			return EVAL_BODY_INCLUDE;
		}
        else
		    return SKIP_BODY;
	}

	public int doEndTag() throws JspException
	{
		// When access was denied, the end HTML is skipped as well, but the rest of the page is
		// still evaluated.
		if(accessOk)
		{
			String res = this.getEndHtml();

			if(res != null && !res.equals("") )
			{
				try {
					JspWriter writer = pageContext.getOut();
					writer.print( res );
	            }
		        catch (IOException e){
			        throw new JspException( e.getMessage() );
                }
			}

			return EVAL_PAGE;
		}

		return EVAL_PAGE;
	}

	/**
	 * Prints the separator line before checking for null.
	 */
	public void debugPermissions( Permissions[] perms )
	{
		System.out.println( "--------------------------------------------------------------------" );
		if( perms == null )
			return;

		System.out.println("Existem " + perms.length + " conjuntos de permissao para o usuario" );

		for( int i=0; i<perms.length; i++)
		{
			System.out.println("Conjunto " + i );
			//
			//  Obtem todas as permissões do usuário como Enumeration
			//
			Enumeration enumeration = perms[i].elements();
            Permission permissao = null;
			//
			//    Itera nas permissões do usuário
			//
			while(enumeration.hasMoreElements())
			{
				permissao = (Permission) enumeration.nextElement();
				System.out.println( permissao.getName() );
			}
			System.out.println("");
		}

		System.out.println( "--------------------------------------------------------------------" );
	}


}
