package discover.security.tags;

/**
 * Classe base das tags HTML: guarda os eventos comuns (onBlur, onFocus, onChange e onSelect) e
 * usa o nome da tag como nome do componente verificado por CheckTag.
 */
public abstract class BaseHandler extends CheckTag
{
	protected String onBlur;
	protected String onFocus;
	protected String onChange;
	protected String onSelect;

	/**
	 * Null for tags without a name; getComponentName then falls back to the class name.
	 */
	public abstract String getName();

	/**
	 * Tags sem nome (fieldset, label, ...) sao verificadas pelo nome da classe, que nenhum
	 * componente protege: aparecem sempre que a requisicao tiver PERMISSIONS.
	 */
	public String getComponentName()
	{
		String name = getName();
		return (name != null) ? name : getClass().getName();
	}

	/**
	 * Writes each event that is set as ` name="value"`, with a leading space, in the order onBlur,
	 * onFocus, onChange, onSelect; null events are left out.
	 */
	protected void prepareBaseAttributes( StringBuffer attr )
	{
		appendEvent(attr, "onBlur", this.onBlur);
		appendEvent(attr, "onFocus", this.onFocus);
		appendEvent(attr, "onChange", this.onChange);
		appendEvent(attr, "onSelect", this.onSelect);
	}

	private void appendEvent( StringBuffer attr, String event, String value )
	{
		if(value != null) {
			attr.append(" ");
			attr.append( event );
			attr.append("=\"");
			attr.append( value );
			attr.append("\"");
		}
	}
}
