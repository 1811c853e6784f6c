package discover.security.tags;

/**
 * The legend tag is a super tag of the fieldSet tag only used for presentation
 * purpose.
 *
 */
public class LegendTag extends BaseHandler
{

	private String accesskey;

	/**
	 * A legend carries no name attribute, so this tag reports none.
	 */
	public String getName(){
		return null;
	}

	public void setAccessKey(String accesskey) {
		this.accesskey = accesskey;
	}

	/**
	 * Accesskey, when set, is written before the shared attributes from the base class.
	 */
	private void prepareAttributes(StringBuffer attr){
		if (accesskey != null){
			attr.append(" accesskey=\"");
			attr.append(accesskey);
			attr.append("\"");
		}
		prepareBaseAttributes(attr);
	}

	public String getBeginHtml(){
		StringBuffer results = new StringBuffer();
		results.append("<legend");
		prepareAttributes(results);
		results.append(">");
		return results.toString();
	}

	public String getEndHtml(){
		return "</legend>";
	}

}
