/*
 * Checks how ConfigGroup splits a file of id.key=value lines into one Properties per id, with
 * common.* keys copied into every id.
 */
package discover.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

public class ConfigGroupTest {

	@Test
	public void idsAndCommonParameters() throws Exception {
		File cfg = File.createTempFile("group", ".cfg");
		cfg.deleteOnExit();
		try (FileWriter out = new FileWriter(cfg)) {
			// Comment lines and a line with no dot are skipped and leading spaces are trimmed.
			// Only the first = separates key from value, so fila.nome keeps pedidos=1.
			out.write("# comentario\nbanco.url=jdbc:h2:mem:x\n  common.timeout=30\nbanco.usuario=sa\nfila.nome=pedidos=1\nsemponto\n");
		}
		ConfigGroup group = new ConfigGroup();
		group.readParameters(cfg.getPath());
		assertEquals("[banco, fila]", new java.util.TreeSet(Collections.list(group.getConfigIds())).toString());
		Properties banco = group.getConfig("banco");
		assertEquals("jdbc:h2:mem:x", banco.getProperty("url"));
		assertEquals("sa", banco.getProperty("usuario"));
		assertEquals("pedidos=1", group.getConfig("fila").getProperty("nome"));
		// A common parameter is stored in each id under its full name, while getCommonParameter
		// takes the name without the common. prefix.
		assertEquals("30", group.getConfig("fila").getProperty("common.timeout"));
		assertEquals("30", group.getCommonParameter("timeout"));

		// Setting a common parameter updates Properties objects already handed out, as banco
		// shows; a specific parameter reaches only its own id, and an unknown id is refused.
		group.setCommonParameter("timeout", "60");
		assertEquals("60", banco.getProperty("common.timeout"));
		assertEquals("60", group.getConfig("fila").getProperty("common.timeout"));
		group.setSpecParameter("fila", "nome", "outra");
		assertEquals("outra", group.getConfig("fila").getProperty("nome"));
		assertNull(banco.getProperty("nome"));
		try {
			group.setSpecParameter("cache", "nome", "x");
			fail();
		} catch (Exception e) {
			assertEquals("Invalid Id: cache", e.getMessage());
		}
	}
}
