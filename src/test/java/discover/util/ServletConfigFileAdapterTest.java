/*
 * Checks that ServletConfigFileAdapter reads init parameters from a properties file found through
 * the servlet context, and that updateInfo rewrites the file while keeping its prior contents
 * beside it. A temporary file stands in for the web app's file, and a proxy context resolves the
 * virtual path to it.
 */
package discover.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.junit.Test;

public class ServletConfigFileAdapterTest {

	@Test
	public void parametersComeFromTheFileAndUpdateKeepsTheOldOne() throws Exception {
		final File file = File.createTempFile("servlet", ".properties");
		// After updateInfo, the prior contents are expected in a file named after the config file
		// plus ".old".
		File old = new File(file.getPath() + ".old");
		file.deleteOnExit();
		old.deleteOnExit();
		try (FileWriter out = new FileWriter(file)) {
			out.write("URL=http://localhost/a\nLIMITE=10\n");
		}
		ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {ServletContext.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						// Any context method called with the configured path as its first argument
						// gets the temp file's path, and every other call gets null.
						return "/config/servlet.properties".equals(args[0]) ? file.getPath() : null;
					}
				});
		ServletConfigFileAdapter config = new ServletConfigFileAdapter(context, "/config/servlet.properties");
		assertEquals("http://localhost/a", config.getInitParameter("URL"));
		assertEquals("10", config.getInitParameter("LIMITE"));

		// Only LIMITE changes, so the saved file must also carry the untouched URL entry over.
		config.setParameter("LIMITE", "20");
		config.updateInfo("novos valores");
		Properties before = new Properties(), after = new Properties();
		try (FileInputStream in = new FileInputStream(old)) {
			before.load(in);
		}
		try (FileInputStream in = new FileInputStream(file)) {
			after.load(in);
		}
		// The ".old" copy keeps the value from before setParameter, which is 10, and the rewritten
		// file holds 20.
		assertEquals("10", before.getProperty("LIMITE"));
		assertEquals("20", after.getProperty("LIMITE"));
		assertEquals("http://localhost/a", after.getProperty("URL"));
	}
}
