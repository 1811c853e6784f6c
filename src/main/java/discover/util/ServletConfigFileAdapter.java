package discover.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 *
 * Classe necessária para instâncias de ServletConfig
 * que queiram ler/modificar valores de um arquivo de propriedades
 */
public class ServletConfigFileAdapter implements ServletConfig {
	private ServletContext context;
	private String filename;
	private Properties config;
	public String getServletName() { return "ServletConfigFileAdapter"; }

	/** Construtor que atravez do nome virtual do arquivo e lê seu
		conteudo e gera os parâmetros acessados pelo servlet */
	public ServletConfigFileAdapter(ServletContext context, String filename)
			throws ServletException {
	   this.context = context;
	   // getRealPath can return null, for example when the web application is not expanded on
	   // disk, and then the load below fails.
	   this.filename = context.getRealPath(filename);
	   config = new Properties();
	   try (FileInputStream in = new FileInputStream(this.filename)) {
		config.load(in);
	   } catch (Exception e) {
		throw new ServletException("Error trying loading "+ this.filename +
							" : " + e);
	   }

	}

  public ServletContext getServletContext() {
		return context;
	}

	/**
	 * Values come only from the properties file, never from web.xml.
	 */
	public String getInitParameter(String param) {
		if ((param == null) || (config == null)) return null;
		else return config.getProperty(param);
	}

	public Enumeration getInitParameterNames() {
		return config.propertyNames();
	}

	public void setParameter(String param, String value) {
		config.setProperty(param, value);
	}
	/**
	 * Copies the current file to filename + ".old" first, then overwrites the original with the
	 * in-memory properties. If the backup fails, the original is left untouched.
	 */
	public void updateInfo(String header) throws Exception {
		BufferedInputStream fOrig = new BufferedInputStream(new FileInputStream(filename));
		BufferedOutputStream out;
		try {
			out = new BufferedOutputStream(new FileOutputStream(filename+".old"));
		} catch (Exception e) {
			fOrig.close();
			throw e;
		}
		Exception erro = null;

		byte[] buf = new byte[50024];
		int bytesRead;

		try {
		   // lê blocos para leitura a partir do arquivo original
		   while ((bytesRead = fOrig.read(buf)) != -1) {
			// grava a porção lida no arquivo de saída
			out.write(buf, 0, bytesRead);
		   }
		   out.flush();
		} catch (Exception e) {
			erro = e;
		} finally {
			out.close();
			fOrig.close();
		}
		if (erro != null) throw erro;

		try {
			// Property comments and ordering in the original file are lost, since store() rewrites
			// the whole file from the in-memory properties.
			out = new BufferedOutputStream(new FileOutputStream(filename));
			config.store(out, header);
			out.flush();
		} catch (Exception e) {
			erro = e;
		} finally {
			out.close();
		}
		if (erro != null) throw erro;
	}

}
