package discover.util;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
* Um formatador de datas e números
*/
public class Formatter
{
        private static DecimalFormat numFmt  = null;
	/**
	 * Both formatters are static and shared, and every call re-applies its mask. Concurrent
	 * callers can therefore interfere with each other's pattern.
	 */
	private static SimpleDateFormat dateFmt = new SimpleDateFormat("dd/MM/yyyy");

	static
	{
		// define numFmt default no formato brasileiro
		DecimalFormatSymbols decSymbols = new DecimalFormatSymbols();
		// Uses "." for grouping and "," for decimals, so 1234.5 with DOUBLE_MASK becomes
		// "1.234,50".
		decSymbols.setGroupingSeparator('.');
		decSymbols.setDecimalSeparator(',');
		numFmt = new DecimalFormat();
		numFmt.setDecimalFormatSymbols(decSymbols);	
	}

	public static String formatDate(Date date, String mask) throws ParseException
	{
		// The mask is applied before the null check, so an invalid mask throws even when date is
		// null.
		dateFmt.applyPattern(mask);
		if ( date==null )
			return "";
		return dateFmt.format(date);
	}

	public static Timestamp parseTimestamp(String sdt, String mask) throws ParseException
	{
		Date dt = parseDate(sdt, mask);
		if ( dt==null )
			return null;
		else 
			return new java.sql.Timestamp(dt.getTime());
	}

	/**
	* @param mask "dd/MM/yyyy" (SHORT_DATE_MASK), "dd/MM/yyyy HH:mm" (DATE_SHORT_HOUR_MASK) ou "dd/MM/yyyy HH:mm:ss" (DATE_LONG_HOUR_MASK).
	*/
	public static Date parseDate(String dt, String mask) throws ParseException
	{
		dateFmt.applyPattern(mask);
		if ( dt==null || dt.trim().equals("") ) 
			return null;
		else  
			return dateFmt.parse(dt);
	}

	/**
	* Converte uma string para Long usando o formatador de numero passado 
	* @param mask mascara q' sera usada para ser um local != hardcoded, caso passe mask==NULL entao ele converte a string inteira em int, sem mascara.
	* @return null, caso a string de entrada seja null
	*/
	public static Long parseLong(String num, String mask) throws ParseException
	{
		// Blank input gives null. A blank or null mask means a plain Long.valueOf on the trimmed
		// text, with no grouping separators allowed.
		if ( num==null || num.trim().equals("") ) 
			return null;
		else if ( mask==null || mask.trim().equals("") )
			return Long.valueOf(num.trim());

		Number res = parseNumber(num, mask);
		if ( res==null )
			return null;
		return new Long(res.longValue());
	}

	/**
	* Converte uma string para Integer. Como eh feito agora, em hardcode, nao permite q' inteiros usados por intl fiquem proximos de 2 bilhoes. 
	* @return null, caso a string de entrada seja null
	*/
	public static Integer parseInt(String num, String mask) throws ParseException
	{
		if ( num==null || num.trim().equals("") ) 
			return null;
		else if ( mask==null || mask.trim().equals("") )
			return Integer.valueOf(num.trim());

		Number res = parseNumber(num, mask);
		if ( res==null )
			return null;
		// intValue truncates silently when the parsed value does not fit in an int.
		return new Integer(res.intValue());
	}

	/**
	* @return null, caso a string de entrada seja null
	*/
	public static Double parseDouble(String num, String mask) throws ParseException
	{
		if ( num==null || num.trim().equals("") ) 
			return null;
		else if ( mask==null || mask.trim().equals("") )
			return Double.valueOf(num.trim());

		Number res = parseNumber(num, mask);
		if ( res==null )
			return null;
		return new Double(res.doubleValue());
	}

	public static Number parseNumber(String num, String mask) throws ParseException
	{
		if ( num==null ) 
			return null;
		numFmt.applyPattern(mask);
		// DecimalFormat.parse stops at the first character it cannot use, so trailing text is
		// ignored rather than rejected.
		return numFmt.parse(num);
	}

	public static String formatNumber(Number num, String mask) throws ParseException
	{
		if ( num==null ) 
			return "";
		else if ( mask!=null )
		{
			numFmt.applyPattern(mask);
			return numFmt.format(num);
		}
		return num.toString();
	}

	/**
	* Lista os elementos do array de bytes
	* 
	* @param data o array de bytes 
	* @return a string com os elementos separados por virgulas.
	*/
	public static String dumpArray(byte[] data ) 
	{
		StringBuffer buf = new StringBuffer();
		if ( data!=null )
		{
			for (int i=0;i< data.length; i++) 
			{
				buf.append(data[i]);
				buf.append(",");
			}
		}
		// Drops the trailing comma, so {1,2} becomes "1,2" and empty or null input becomes "".
		if (buf.length()>0)
			buf.setLength(buf.length()-1);
		return buf.toString();
	}

	/**
	* Lista os elementos do array de objetos
	* 
	* @param data o array de objetos 
	* @return a string com os elementos separados por virgulas.
	*/
	public static String dumpArray(Object[] data)
	{
		StringBuffer buf = new StringBuffer();
		if ( data!=null )
		{
			for (int i=0;i< data.length; i++) 
			{
				buf.append(data[i]);
				buf.append(",");
			}
		}
		if (buf.length()>0)
			buf.setLength(buf.length()-1);
		return buf.toString();
	}

	/**
	* Converte uma string hexa (2 digitos por byte) em array de bytes
	*/
	public static byte[] toByte(String hexaData)
	{      
		if (hexaData==null)
			return null;
		// Expects two hex digits per byte; an odd-length string makes substring throw on its last
		// pair.
		int BUF_SIZE = hexaData.length() / 2;
		int[] res = new int[BUF_SIZE];
		for (int i = 0, c = 0; i < hexaData.length(); i += 2, c++) 
		{
			String h = hexaData.substring(i, i + 2);
			res[c] = Integer.parseInt(h, 16);
		}
		return convertIntToByte(res);
	}

	private static byte[] convertIntToByte(int[] data)
	{
		if (data==null)
			return null;
		byte[] bData = new byte[data.length];        
		
		for(int i=0;i<data.length;i++)
		{
			if (data[i]>127)
				bData[i] = (byte)(-(data[i]-127));
			else
				bData[i] = (byte)data[i];
		}			
		return (bData);
	}

	private static int[] convertByteToInt(byte[] data)
	{
		if (data==null)
			return null;
		int[] iData = new int[data.length];        
		
		for(int i=0;i<data.length;i++)
		{
			if (data[i]>=0)
				iData[i] = data[i];
			else
				iData[i] = Math.abs(data[i])+127;
		}
		return (iData);
	}

	public static String toHexa(byte[] data)
	{
		if (data==null)
			return "";
		int[] iData = convertByteToInt(data);
		StringBuffer hexaBuf = new StringBuffer();

		for (int i=0; i<iData.length; i++)
		{
		  // Values below 16 are padded to two digits, so 10 is written as "0a".
		  String h = Integer.toHexString(iData[i]).trim();
		  if (h.length()==1)
			hexaBuf.append("0");
		  hexaBuf.append(h);
		}
		return hexaBuf.toString();	
	}
}
