/*
 * Tag whose start HTML is its text attribute, unchanged, or null if text is unset. name is stored
 * and returned by getName.
 */
package discover.security.tags;

public class EchoTag extends BaseHandler
{
    private String name;
    private String text;

    public void setName(String value)
    {
        name = value;
    }

    public void setText(String value)
    {
        text = value;
    }

    public String getBeginHtml()
    {
        return(this.text);
    }

    public String getName()
    {
        return this.name;
    }

}
