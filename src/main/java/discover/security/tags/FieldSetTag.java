/*
 * Wraps content in a fieldset element whose start tag carries only the inherited base attributes.
 * getName returns null.
 */
package discover.security.tags;

public class FieldSetTag extends BaseHandler
{
	public FieldSetTag()
	{

	}

	public String getName()
	{
		return	null;
	}

	public String getBeginHtml()
	{
		StringBuffer results = new StringBuffer();

		results.append("<fieldset");

        prepareBaseAttributes(results);

		results.append(">");

		return(results.toString());
	}

	public String getEndHtml()
	{
		return("</fieldset>");
	}

}
