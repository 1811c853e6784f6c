/*
 * Checks SelectorExecutor.synchronizeEntity with an entity that records every call in the static
 * calls list instead of touching a database.
 */
package discover.template;

import static org.junit.Assert.assertEquals;

import discover.database.Entity;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SelectorExecutorTest {

	/**
	 * Static so that the Membro instances the executor creates from the class name can reach it;
	 * the test clears it between runs.
	 */
	static List calls = new ArrayList();

	/** An entity that records what is done to it. */
	public static class Membro implements Entity {
		private Integer grupo;
		private Long pessoa;

		public void setGrupo(Integer grupo) {
			this.grupo = grupo;
		}

		public void setPessoa(Long pessoa) {
			this.pessoa = pessoa;
		}

		public long insert() {
			calls.add("insert " + grupo + " " + pessoa);
			return 1;
		}

		public long remove() {
			calls.add("remove " + grupo + " " + pessoa);
			return 1;
		}

		public long update() {
			return 0;
		}

		public boolean searchPK() {
			return false;
		}

		public void setConnection(Connection conn) {
			calls.add("connection " + conn);
		}

		public void release() {
			calls.add("release");
		}
	}

	@Test
	public void removesThenInsertsTheItemsOfTheKey() throws Exception {
		// The key 1.234 is read as 1234, and each list is split on commas with dots as thousands
		// separators, so 3.000,4 means 3000 and 4. The old items 3000 and 4 are removed before the
		// new items 7 and 8 are inserted, all between one setConnection and one release.
		new SelectorExecutor().synchronizeEntity(null, Membro.class.getName(), "pessoa", "java.lang.Long", "grupo",
				"java.lang.Integer", "1.234", "7,8", "3.000,4");
		assertEquals("[connection null, remove 1234 3000, remove 1234 4, insert 1234 7, insert 1234 8, release]",
				calls.toString());

		calls.clear();
		new SelectorExecutor().synchronizeEntity(null, Membro.class.getName(), "pessoa", "java.lang.Long", "grupo",
				"java.lang.Integer", "2", "", "5");
		assertEquals("[connection null, remove 2 5, release]", calls.toString());
	}
}
