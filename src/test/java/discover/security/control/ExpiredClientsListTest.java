/*
 * Tests ExpiredClientsList, which records sessions that have ended. Entries are added when a
 * SessionEndChecker is unbound. They remain listed only while WAITCLIENT_INTERVAL allows, and
 * clean() removes them. The second test reads the private control thread of
 * ExpiredClientsListStartup through reflection, waits until it is sleeping, and checks that
 * destroy() ends it.
 */
package discover.security.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.Test;

public class ExpiredClientsListTest {

	@Test
	public void unboundSessionIsListedUntilTheWaitIntervalPasses() throws Exception {
		ExpiredClientsList.WAITCLIENT_INTERVAL = 0;
		// Unbinding the checker adds its session id to the list.
		new SessionEndChecker("session-1").valueUnbound(null);
		assertTrue(ExpiredClientsList.contains("session-1"));
		assertFalse(ExpiredClientsList.contains("session-2"));

		// With a negative interval, the same entry no longer counts as listed.
		ExpiredClientsList.WAITCLIENT_INTERVAL = -1;
		assertFalse(ExpiredClientsList.contains("session-1"));

		ExpiredClientsList.WAITCLIENT_INTERVAL = 0;
		ExpiredClientsList.clean();
		assertFalse(ExpiredClientsList.contains("session-1"));
	}

	@Test
	public void startupThreadEndsOnDestroy() throws Exception {
		ExpiredClientsListStartup startup = new ExpiredClientsListStartup();
		Properties conf = new Properties();
		conf.setProperty("waitClientInterval", "5");
		conf.setProperty("sleepInterval", "40");
		startup.init(conf, null);
		// controlThr is private, so it is read through reflection.
		Field field = ExpiredClientsListStartup.class.getDeclaredField("controlThr");
		field.setAccessible(true);
		Thread thread = (Thread) field.get(startup);
		// Waits until the thread is in its timed sleep before calling destroy.
		while (thread.getState() != Thread.State.TIMED_WAITING)
			Thread.sleep(10);
		startup.destroy();
		// The thread is given five seconds to finish.
		thread.join(5000);
		assertFalse(thread.isAlive());
	}
}
