/*
 * Tests LogUser on top of a LogWriter: lines carry the user's id and obey its level. Without a
 * writer, every call does nothing.
 */
package discover.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LogUserTest {

	@Test
	public void writesThroughItsWriterUnderItsId() throws Exception {
		File file = File.createTempFile("user", ".log");
		file.deleteOnExit();
		LogWriter writer = new LogWriter(file.getPath(), false);
		LogUser user = new LogUser(writer, "PEDIDOS");
		// At WARNING, the MESSAGE line below is filtered out.
		user.setLogLevel(Logger.WARNING);
		user.open();
		assertTrue(user.isOpened());
		user.saveWarning("estoque baixo");
		user.saveMessage("nao gravada: nivel MESSAGE acima de WARNING");
		user.flush();
		String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// The file must hold exactly one line: the tag, the timestamp, the id, then the text.
		assertTrue(text, text.matches("\\[WARN\\]- \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d PEDIDOS - estoque baixo\n"));
		writer.closeLog();
	}

	@Test
	public void withoutAWriterDoesNothing() {
		// With no writer, open leaves it closed and the level stays at 0.
		LogUser user = new LogUser();
		user.open();
		user.saveError("nada");
		assertFalse(user.isOpened());
		assertEquals(0, user.getLogLevel());
	}
}
