/*
 * Converts values to and from display strings by choosing a mask from a fully qualified class
 * name. Integer and Long use intMask, Double uses doubleMask, Timestamp uses dateMask, String
 * passes through unchanged, and any other name raises ParseException. The work is done by the
 * static Formatter methods, which apply the mask to their shared format objects on each call. For
 * timestamps, if dateMask fails, the other entries of dateMasks are tried in order and the first
 * success wins; if every one fails, the first exception is rethrown.
 */
package discover.util;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;

/**
 * Formata e converte valores de acordo com o typeClass passado
 */
public class AutoFormatter
{
	public static final String INT_MASK         = "###,###,###,###,###,###";
	public static final String DOUBLE_MASK      = "###,###,###,###,###,##0.00";
	public static final String SHORT_DATE_MASK  = "dd/MM/yyyy";
	public static final String DATE_LONG_HOUR_MASK  = "dd/MM/yyyy HH:mm:ss";
	public static final String DATE_SHORT_HOUR_MASK = "dd/MM/yyyy HH:mm";

	/**
	 * Sets the fallback order for dates: seconds, then minutes, then date only; the entry equal to
	 * dateMask is skipped.
	 */
	private String[] dateMasks = new String[]{DATE_LONG_HOUR_MASK, DATE_SHORT_HOUR_MASK, SHORT_DATE_MASK};
	private String intMask         = INT_MASK;
	private String doubleMask      = DOUBLE_MASK;
	private String dateMask        = SHORT_DATE_MASK;
	
	public void setIntMask(String mask){
		this.intMask   = mask;
	}
	
	public void setDoubleMask(String mask){
		this.doubleMask = mask;
	}

	public void setDateMask(String mask){
		this.dateMask   = mask;
	}

	public String format(String typeClass, Object value) throws ParseException
	{
		if ( typeClass == null )
			throw new ParseException("AutoFormatter.format - type==null !",0);
		else if (typeClass.equals("java.lang.Integer") || typeClass.equals("java.lang.Long"))
			return Formatter.formatNumber((Number)value,intMask); 
		else if (typeClass.equals("java.lang.Double"))
			return Formatter.formatNumber((Number)value,doubleMask);
		else if (typeClass.equals("java.sql.Timestamp")) 
		{
			try{
				return Formatter.formatDate((Timestamp)value,dateMask);
			}
			catch(ParseException | IllegalArgumentException pe)
			{
				// tenta formatar com uma mascara alternativa
				for (int i=0; i<this.dateMasks.length; i++)
				{
					try
					{
						// testa mascara diferente da que acabou de falhar
						if (!dateMasks[i].equals(dateMask) )
							return Formatter.formatDate((Timestamp)value,dateMasks[i]);
					}
					catch(Throwable e){}
				}
				// nenhuma mascara alternativa funcionou
				throw pe;
			}
		}
		else if (typeClass.equals("java.lang.String"))
			return (String)value;
		else 
			throw new ParseException("AutoFormatter.format - mascara indefinida p/ type == " + typeClass,0);
	}

	public Object parse(String typeClass, String value) throws ParseException
	{
		if ( typeClass == null )
			throw new ParseException("AutoFormatter.parse - type==null !",0);
		else if (typeClass.equals("java.lang.Integer") )
			return Formatter.parseInt(value,intMask); 
		else if (typeClass.equals("java.lang.Long") )
			return Formatter.parseLong(value,intMask); 
		else if (typeClass.equals("java.lang.Double"))
			return Formatter.parseDouble(value,doubleMask);
		else if (typeClass.equals("java.sql.Timestamp")) 
		{
			try
			{
				// A date string whose trimmed length differs from the mask length is rejected
				// here. Without this, SimpleDateFormat would read a 16-character date-and-minutes
				// value with the 10-character default mask and silently drop the time. That value
				// fails here, fails the seconds mask in the loop, and then matches dd/MM/yyyy
				// HH:mm.
				if (value!=null && value.trim().length() != this.dateMask.length())
				{
					throw new ParseException("Nenhuma mascara p/ data="+value,0);
				}			
				return Formatter.parseTimestamp(value,dateMask);
			}
			catch(ParseException | IllegalArgumentException pe)
			{
				// tenta converter com uma mascara alternativa
				for (int i=0; i<this.dateMasks.length; i++)
				{
					try
					{
						// testa mascara diferente da que acabou de falhar
						if (!dateMasks[i].equals(dateMask) ){
							return Formatter.parseTimestamp(value,dateMasks[i]);
						}
					}
					catch(Throwable e){}
				}
				// nenhuma mascara alternativa funcionou
				throw pe;
			}
		}
		else if (typeClass.equals("java.lang.String"))
			return value;
		else 
			throw new ParseException("AutoFormatter.parse - mascara indefinida p/type == " + typeClass,0);
	}

	/**
	 * Scale 0 with precision above 9 gives Long (precision 12 becomes Long), precision 0 gives
	 * Double, precision 1 to 9 gives Integer, and any nonzero scale gives Double.
	 */
	public Number getNumber( int precision, int scale, BigDecimal bigNum )
	{
		if ( scale==0 )
		{
			if ( precision>9 )
				return new Long( bigNum.longValue() );
			else if ( precision==0 )
				return new Double( bigNum.doubleValue() );
			else
				return new Integer( bigNum.intValue() );
		}
		else
			return new Double( bigNum.doubleValue() );
	}
}
