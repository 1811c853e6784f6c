package discover.util;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds one Properties set per id, read from lines of the form id.key=value.
 */
public class ConfigGroup 
{
	private Hashtable configParams;
	private String encoding = "ISO-8859-1";
	
	public ConfigGroup()
	{
		configParams = new Hashtable();
	}
	
	/**
	 * Reads common.name from whichever id the enumeration returns first, since readParameters
	 * copies the common keys into every id. Returns null when nothing is loaded.
	 */
	public String getCommonParameter(String name)
	{
		Properties props;
		Enumeration keys = configParams.keys();
		if (keys.hasMoreElements())
		{
			String id = (String)keys.nextElement();
			props = getConfig(id);
			String val = props.getProperty("common."+name);
			return val;
		}
		return null;
	}
	
	public Properties getConfig(String id)
	{
		return (Properties)configParams.get(id);
	}

	public Enumeration getConfigIds()
	{
		return configParams.keys();
	}
	
	/**
	 * Any exception is printed to standard output instead of being thrown. Each value is followed
	 * by "#" so trailing blanks can be seen.
	 */
	public void listConfig(OutputStream stream)
	{
		try
		{
			PrintWriter out = new PrintWriter(stream);

			Properties props;
			Enumeration keys, params;
			String id;
			keys = configParams.keys();
			while (keys.hasMoreElements())
			{
				id = (String)keys.nextElement();
				props = (Properties)configParams.get(id);
				out.println("ID: "+id);
				params = props.keys();
				while (params.hasMoreElements())
				{
					String key = (String)params.nextElement();
					String val = props.getProperty(key);
					out.println("key: "+key+"="+val+"#");
				}	    
			}
			out.flush();
		}
		catch (Exception ex)
		{
			System.out.println("Error in ConfigGroup.listConfig: "+ex);   
		}
	}

	/**
	* Recebe uma string como parametro inicial no formato id.chave=valor e retorna 
	* uma string[] com { id, chave, valor }
	*/
	private String[] parseInitParam(String str)
	{
		// Returns null for comments, blank lines, lines without a dot before the first "=" and lines
		// without "=". The id ends at the first dot and the key runs up to the first "=".
		if (str==null || str.startsWith("#") || str.equals(""))
			return null;
		int i = str.indexOf(".");
		if (i==-1) 
			return null;
		String[] param = new String[3];
		param[0] = str.substring(0, i);
		int i1 = str.indexOf("=");
		if (i1==-1 || i1<i) 
			return null;
		param[1] = str.substring(i+1, i1);
		if (param[1]==null)
			return null;
		param[2] = str.substring(i1+1);
		return param;
	}

	/**
	* Le os parametros de configuracao de um arquivo
	*/
	public void readParameters(String configFileName) throws Exception
	{
		// le o arquivo de configuracao de parametros e ids do dicionario
		LineNumberReader lr = new LineNumberReader(new InputStreamReader(new FileInputStream(configFileName), this.encoding));
		String str;
		String[] param;
		Properties props;
		Vector commonProps = new Vector();
		try
		{
			while ((str = lr.readLine()) != null)
			{
				// Lines are trimmed before parsing, so leading blanks do not hide a "#" comment.
				param = parseInitParam(str.trim());
				if (param!=null)
				{
					// Common lines are held back until the whole file is read, so they reach every
					// id no matter where they appear in the file.
					if (param[0].equals("common"))
						commonProps.add(param);
					else
					{
						props = (Properties)configParams.get(param[0]);
						if (props==null)
						{
							props = new Properties();
							configParams.put(param[0], props);
						}
						// A repeated id.key overwrites the earlier value.
						props.put(param[1], param[2]);
					}
				}
			}
			lr.close();
	
			// processa os parametros de inicializacao comuns
			Enumeration keys = configParams.keys();
			while (keys.hasMoreElements())
			{
				String id = (String)keys.nextElement();
				props = (Properties)configParams.get(id);
				for (int i=0;i<commonProps.size();i++)
				{
					param = (String[])commonProps.elementAt(i);
					// The common key keeps its "common." prefix, which is what getCommonParameter
					// and setCommonParameter look up.
					props.put(param[0]+"."+param[1], param[2]);
				}
			}
		}
		catch (Exception e)
		{
			try
			{
				if ( lr!=null )
					lr.close();
			}
			catch (Exception e2){}
			// The reader is closed before rethrowing, so a failed read does not leave the file
			// open.
			throw e;
		}
		lr = null;
	}
	

	/**
	* Define o encoding usado na leitura do arquivo de configuracao
	*/
	public void readParameters(String configFileName, String encoding)
	{
		// Only stores the encoding; a following call to readParameters(String) uses it to read the
		// file.
		this.encoding = encoding;
	}

	
	/**
	* Set valor no parametro comum. Este parametro muda o atributo "common.x" de todos os configIds ja' carregados na classe ConfigGroup.
	*/
	public void setCommonParameter(String name, String value) throws Exception
	{
		// Applies only to ids already loaded, so ids added later do not get this value.
		Properties props;
		Enumeration keys = configParams.keys();
		while (keys.hasMoreElements())
		{
			String id = (String)keys.nextElement();
			props = getConfig(id);
			props.setProperty("common."+name, value);
		}
	}

	public void setSpecParameter(String id, String name, String value) throws Exception
	{
		Properties props = getConfig(id);
		if (props!=null)
			props.setProperty(name, value);
		else
			throw new Exception("Invalid Id: "+id);
	}
	
}
