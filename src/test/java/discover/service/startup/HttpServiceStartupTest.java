/*
 * Tests the startup status page, which lists each configured service with its status and accepts
 * commands and reloads. Rows are found by the HTML cell text that row() builds. The first test
 * also inspects what the started services set up: the discover logger level and the cores/cor
 * selector. The last test sorts services read from a configuration file by their order value.
 */
package discover.service.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import discover.ExampleServer;
import discover.template.SelectorConfig;
import discover.template.SelectorContainer;
import discover.util.ConfigGroup;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;

public class HttpServiceStartupTest {

	private ExampleServer.Client client = new ExampleServer.Client();

	/**
	 * Builds the text of a name cell followed by the start of its status cell, so a row can be
	 * found with indexOf or contains.
	 */
	private static String row(String name, String status) {
		return "<TD>\n" + name + "\n</TD>\n<TD>\n" + status;
	}

	@Test
	public void statusPageListsTheStartedServicesInOrder() throws Exception {
		String page = client.get("/startup");
		int log = page.indexOf(row("log", "OK")), log4j = page.indexOf(row("log4j", "OK"));
		int expired = page.indexOf(row("expired", "OK")), selector = page.indexOf(row("selector", "OK"));
		// log > 0 also rules out -1 for a missing row, and the chain of comparisons requires the
		// rows in exactly this order.
		assertTrue(page, log > 0 && log < log4j && log4j < expired && expired < selector);

		// what the services set up
		assertEquals(Level.WARN, Logger.getLogger("discover").getLevel());
		SelectorConfig cor = SelectorContainer.getInstance("cores", "cor");
		assertEquals("Cor", cor.getLabel());
		assertEquals(SelectorConfig.TP_COMBO, cor.getSourceType());
		assertEquals(1, cor.getSize());
		assertEquals("java.lang.Integer", cor.getJavaType());
	}

	@Test
	public void commandsAndReload() throws Exception {
		// An unknown command is reported in the service's own row as a handled error, while flush
		// answers OK.
		String page = client.get("/startup?operation=execute_command&service=log&cmd=bogus");
		assertTrue(page, page.contains(row("log", "CMD=\nbogus\n-&nbsp;\nERRO TRATADO - \n"
				+ "discover.service.startup.ServiceStartupException: Comando bogus invalido!")));
		page = client.get("/startup?operation=execute_command&service=log&cmd=flush");
		assertTrue(page, page.contains(row("log", "CMD=\nflush\n-&nbsp;\nOK")));
		// After a reload, the cores/cor selector must still be registered.
		page = client.get("/startup?operation=reload&service=selector");
		assertTrue(page, page.contains(row("selector", "RELOAD-&nbsp;\nOK")));
		assertEquals("cor", SelectorContainer.getInstance("cores", "cor").getName());
	}

	@Test
	public void missingLoaderClassLeavesTheOtherServicesRunning() throws Exception {
		// This page starts from a configuration whose loader class is missing. That service fails
		// with ClassNotFoundException while selector still starts, and both names reach the test
		// log file.
		String page = client.get("/startup-test");
		assertTrue(page, page.contains(row("missing", "ERRO NAO TRATADO - \njava.lang.ClassNotFoundException: discover.NoSuchService")));
		assertTrue(page, page.contains(row("selector", "OK")));
		String log = new String(java.nio.file.Files.readAllBytes(new File("target/test-startup.log").toPath()));
		assertTrue(log, log.contains("serviceName - missing") && log.contains("serviceName - selector"));
	}

	@Test
	public void servicesAreSortedByAscendingOrder() throws Exception {
		File cfg = File.createTempFile("services", ".cfg");
		cfg.deleteOnExit();
		try (FileWriter out = new FileWriter(cfg)) {
			// Services are written out of sequence as s3, s6, s1, s5, s2, s4, each named after its
			// order, so an ascending sort must yield s1 to s6.
			int[] orders = {3, 6, 1, 5, 2, 4};
			for (int i = 0; i < orders.length; i++)
				out.write("s" + orders[i] + ".order=" + orders[i] + "\n");
		}
		ConfigGroup group = new ConfigGroup();
		group.readParameters(cfg.getPath());
		Vector sorted = new ConfigSort().sortServices(group);
		assertEquals(6, sorted.size());
		for (int i = 0; i < 6; i++)
			assertEquals("s" + (i + 1), ((ServiceInfo) sorted.elementAt(i)).getName());
	}
}
