/*
 * Static string helpers for HTML and script output. They break long runs of non-blank characters
 * with <br>, escape quotes and newlines, and pad or cut text to a fixed width with a fill
 * character or &nbsp;. The pad methods trim their input before measuring it and return null for
 * null input.
 */
package discover.util;

public class HtmlHandler {
	
	public static String formatText(String conteudo, int fator){



		int qtdchar = 0;
		int num = 0;
		int proximo = 0;
 		StringBuffer nova = new StringBuffer();

 		while (num<conteudo.length()) {
 			if (conteudo.charAt(num)>32) {
 				qtdchar++;
 			} else {
 				qtdchar = 0;
 			}
 			// qtdchar counts the current run of characters above code 32. When the run passes
 			// fator, the text before the current character is flushed and followed by <br>, and
 			// the count restarts at 1 for that character. With fator 3, "abcdef" becomes
 			// "abc<br>def".
 			if (qtdchar > fator) {
 				nova.append(conteudo.substring(proximo,num));
 				nova.append("<br>");
 				proximo = num;
 				qtdchar =1;
 			}
 			num++;
 		}
  		if (proximo != num) nova.append(conteudo.substring(proximo, num));
 		return nova.toString();
	}
	
	public static String replaceQuoteHtml(String s)
	{
		if ( s==null || s.length()==0 ) return s;
		StringBuffer buf = new StringBuffer();
		for(int i=0; i<s.length();i++)
		{
			if ( s.charAt(i)=='\'' ) 
				buf.append("&acute;");
			else if ( s.charAt(i)=='\"' )
				buf.append("&quot;");
			else if ( s.charAt(i)=='\n' )
				buf.append("<br>");
			else
				buf.append(s.charAt(i));
		}
		return buf.toString();
	}

	public static String replaceQuote(String s)
	{
		if ( s==null || s.length()==0 ) return s;
		StringBuffer buf = new StringBuffer();
		for(int i=0; i<s.length();i++)
		{
			// Both quote kinds become \' and backslashes are doubled. Characters below 32 become a
			// space, so the output has no bare quote, backslash or control character.
			if ( s.charAt(i)=='\'' || s.charAt(i)=='\"' )
				buf.append("\\'");
			else if ( s.charAt(i)=='\\' )
				buf.append("\\\\");
			else if ( s.charAt(i)<32 )
				buf.append(' ');
			else
				buf.append(s.charAt(i));
		}
		return buf.toString();
	}

	/**
	* Alinha pela direita usando o caracter fill
	*/
	public static String leftPad(String s, char fill, int size)
	{
		if (s==null )
			return null;
		
		s = s.trim();

		// Unlike the String overload, input longer than size is returned whole rather than cut,
		// because size is raised to its length.
		if (size<s.length()) 
			size = s.length();

		if (s.length()==size)
			return s;
			       
		StringBuffer res = new StringBuffer();
		for (int i = 0; i<(size-s.length()); i++)
			res.append(fill);

		res.append(s);

		return res.toString();
	}

	public static String leftPad(String s, String fill, int size)
	{
		if (s==null)
			return null;
		
		s = s.trim();

		if(s.length()==size)
			return s;
		
		// Input that is too long keeps its leftmost size characters. The fill is repeated once per
		// missing character, so a multi-character fill makes the result longer than size: fill
		// "ab" with s "x" and size 3 gives "ababx".
		if(s.length()>size)
			return (s.substring(0,size));
		
		       
		StringBuffer res = new StringBuffer();
		for (int i = 0; i<(size-s.length()); i++)
			res.append(fill);

		res.append(s);

		return res.toString();
	}

	/**
	* Alinha pela esquerda usando o caracter fill
	*/
	public static String rightPad(String s, char fill, int size)
	{
		if (s==null)
			return null;
		
		s = s.trim();
		// Input longer than size is cut to its first size characters; shorter input gets fill
		// appended on the right.
		if (s.length()==size)
			return s;
		else if (s.length()>size)
			return (s.substring(0,size));
		
		StringBuffer res = new StringBuffer();
		res.append(s);

		for(int i=0;i<(size-s.length());i++)
			res.append(fill);
		
		return res.toString();
	}

	/**
	* Alinha pela direita usando "&nbsp;" chars
	*/
	public static String leftPadHtml(String s, int size)
	{
		// The length check counts characters, but each "&nbsp;" renders as one space, so the
		// displayed width matches size.
		if (s==null)
			return null;
		
		s = s.trim();
		if (s.length()==size)
			return s;
		else if (s.length()>size)
			return (s.substring(0,size));

		StringBuffer res = new StringBuffer();
		for(int i=0;i<(size-s.length());i++)
			res.append("&nbsp;");
			
		res.append(s);
			
		return res.toString();
	}

	/**
	* Alinha à esquerda usando "&nbsp;" chars
	*/
	public static String rightPadHtml(String s, int size)
	{
		if (s==null)
			return null;
		
		s = s.trim();
		if (s.length()==size)
			return s;
		else if (s.length()>size)
			return (s.substring(0,size));

		StringBuffer res = new StringBuffer();
		res.append(s);
		for (int i=0;i<(size-s.length());i++)
			res.append("&nbsp;");
		return res.toString();
	}
	/**
	 * The sample is 32 characters after trimming, so it is cut to its first 28 and no &nbsp; is
	 * added; len prints 28.
	 */
	public static void main(String[] args) throws Throwable{

		String s = rightPadHtml("A BENEFIT ALBUM COUSTEAU\u00b4S DREAM", 28);
		System.out.println("s="+s+", len="+s.length());
		
	}

}
