/*
 * Tests how LogFactory picks loggers by id and what it does with a bad configuration. The first
 * test relies on the example server having started, which sets up the "app", "console" and
 * "default" loggers. It then reads the app log file to check the line format. The third test
 * writes a configuration with two broken entries. It checks that both problems are reported in one
 * exception, and that the broken ids then fall back to "default".
 */
package discover.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import discover.ExampleServer;
import discover.util.ConfigGroup;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class LogFactoryTest {

	@Test
	public void configuredLoggersWriteWhereTheirConfigSays() throws Exception {
		// The server is started first; the loggers checked below come from its configuration.
		ExampleServer.url("/");
		Logger app = LogFactory.getInstance("app");
		assertTrue(app instanceof LogWriter);
		assertTrue(LogFactory.getInstance("console") instanceof LogConsole);
		// An unknown id resolves to the same instance as "default".
		assertSame(LogFactory.getInstance("default"), LogFactory.getInstance("no-such-log"));

		// The time is taken to the minute before and after writing, so the check still passes if
		// the minute changes in between.
		SimpleDateFormat minute = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		String before = minute.format(new Date());
		app.saveMessage("LogFactoryTest", "gravado em app.log");
		String after = minute.format(new Date());
		// Buffered lines are written out before the file is read.
		LogFactory.flushLogs();
		String text = new String(Files.readAllBytes(new File("example/WEB-INF/app.log").toPath()), "UTF-8");
		assertTrue(text, text.contains("[MSG]- " + before) || text.contains("[MSG]- " + after));
		assertTrue(text, text.contains(" LogFactoryTest - gravado em app.log\n"));
	}

	@Test
	public void writerWithoutSafetyLoggerDropsWhatItCannotWrite() throws Exception {
		// The directory does not exist; the test passes as long as saveError throws nothing.
		LogWriter writer = new LogWriter("target/no-such-dir/x.log");
		writer.saveError("LogFactoryTest", "perdido");
	}

	@Test
	public void entryWithoutExpirationOrLevelIsReportedAndLeftOut() throws Exception {
		File cfg = File.createTempFile("log", ".cfg");
		cfg.deleteOnExit();
		try (FileWriter out = new FileWriter(cfg)) {
			// "default" is complete, "noLevel" has no logLevel and "noExpiration" has no
			// logExpiration.
			out.write("default.logImpl=discover.log.LogConsole\ndefault.logExpiration=0\ndefault.logLevel=4\n");
			out.write("noLevel.logImpl=discover.log.LogConsole\nnoLevel.logExpiration=0\n");
			out.write("noExpiration.logImpl=discover.log.LogConsole\nnoExpiration.logLevel=4\n");
		}
		ConfigGroup group = new ConfigGroup();
		group.readParameters(cfg.getPath());
		try {
			// init must throw a single exception whose message names both broken entries.
			LogFactory.init(group);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Parametro logLevel nao definido p/ logId = noLevel"));
			assertTrue(e.getMessage(), e.getMessage().contains("Parametro logExpiration nao definido p/ logId = noExpiration"));
		}
		assertSame(LogFactory.getInstance("default"), LogFactory.getInstance("noLevel"));
		assertSame(LogFactory.getInstance("default"), LogFactory.getInstance("noExpiration"));
		// The configured level 4 reads back as Logger.MESSAGE.
		assertEquals(Logger.MESSAGE, LogFactory.getInstance("default").getLogLevel());
	}
}
