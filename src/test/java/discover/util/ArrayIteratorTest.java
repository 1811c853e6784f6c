/*
 * Checks how ArrayIterator walks an array and how VectorAutoClean drops elements older than its
 * timeout.
 */
package discover.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

public class ArrayIteratorTest {

	@Test
	public void walksTheArrayInOrder() {
		ArrayIterator it = new ArrayIterator(new Object[] {"a", "b"});
		assertTrue(it.hasNext());
		assertEquals("a", it.next());
		assertEquals("b", it.next());
		assertFalse(it.hasNext());
		// Past the end, next returns null instead of throwing, and a null array behaves as an
		// empty one.
		assertNull(it.next());
		assertFalse(new ArrayIterator(null).hasNext());
	}

	/**
	 * Each element reports a time that many minutes in the past, so ages 11 and 9 fall on either
	 * side of the 10-minute timeout.
	 */
	private static AutoClean agedMinutes(final int minutes) {
		return new AutoClean() {
			public long getDateTime() {
				return System.currentTimeMillis() - minutes * 60000L;
			}
		};
	}

	@Test
	public void vectorCleanupRemovesElementsOlderThanTheTimeout() throws Exception {
		VectorAutoClean vector = new VectorAutoClean(10);
		AutoClean old = agedMinutes(11), recent = agedMinutes(9);
		vector.add(old);
		vector.add(recent);
		// cleanUp is not public, so it is reached through reflection with setAccessible.
		Method cleanUp = VectorAutoClean.class.getDeclaredMethod("cleanUp");
		cleanUp.setAccessible(true);
		cleanUp.invoke(vector);
		assertEquals(1, vector.size());
		assertEquals(recent, vector.get(0));
	}
}
