/*
 * Checks how JNDIConnectionPool resolves a data source id against a configurable context prefix.
 * An in-memory H2 data source is bound under several names in a map-backed naming service. Both
 * the map and the installed factory builder are JVM-wide static state. The prefix set through
 * setJNDIContext is static too, so @After restores the default for the next test.
 */
package discover.security.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.NamingManager;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JNDIConnectionPoolTest {

	/**
	 * Shared by every Naming context; bind() fills it before each test and nothing removes
	 * entries.
	 */
	private static Map names = new HashMap();

	/**
	 * Stands in for the container's naming service: looks names up in the map above. It is
	 * installed as the JVM's factory builder, so that "java:" names reach it too.
	 */
	public static class Naming implements InitialContextFactory {
		public Context getInitialContext(Hashtable env) {
			return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Context.class},
					new InvocationHandler() {
						public Object invoke(Object proxy, Method m, Object[] args) throws NamingException {
							// Only lookup does anything; every other Context method returns null.
							if (!m.getName().equals("lookup"))
								return null;
							// An unbound name fails the way a real naming service would, with the
							// looked-up name as the message.
							if (!names.containsKey(args[0]))
								throw new NameNotFoundException(String.valueOf(args[0]));
							return names.get(args[0]);
						}
					});
		}
	}

	private JdbcDataSource dataSource = new JdbcDataSource();

	@Before
	public void bind() throws NamingException {
		// NamingManager accepts a builder only once per JVM and throws on a second attempt, hence
		// the check before each test.
		if (!NamingManager.hasInitialContextFactoryBuilder())
			NamingManager.setInitialContextFactoryBuilder(env -> new Naming());
		dataSource.setURL("jdbc:h2:mem:pool");
		names.put("java:comp/env/jdbc/vendas", dataSource);
		names.put("java:app/db/vendas", dataSource);
		names.put("java:global/estoque", dataSource);
	}

	@After
	public void defaultContext() {
		JNDIConnectionPool.setJNDIContext("java:comp/env/jdbc/");
	}

	private void assertConnects(String id) throws Exception {
		Connection conn = JNDIConnectionPool.getConnection(id);
		assertEquals("jdbc:h2:mem:pool", conn.getMetaData().getURL());
		conn.close();
		assertSame(dataSource, JNDIConnectionPool.getDataSource(id));
	}

	@Test
	public void findsTheDataSourceByShortIdOrFullName() throws Exception {
		assertConnects("vendas");
		JNDIConnectionPool.setJNDIContext("java:app/db");
		assertConnects("vendas");
		// Surrounding spaces and a trailing slash are tolerated, so vendas still resolves to
		// java:app/db/vendas.
		JNDIConnectionPool.setJNDIContext(" java:app/db/ ");
		assertConnects("vendas");
		// An id that is already a full java: name is found as given, even with a prefix set.
		assertConnects("java:global/estoque");
	}

	@Test
	public void nullOrUnknownIdFails() throws Exception {
		try {
			JNDIConnectionPool.getConnection(null);
			fail();
		} catch (SQLException e) {
			assertEquals("JNDIConnectionPool.getConnection - Id nulo !", e.getMessage());
		}
		try {
			JNDIConnectionPool.getConnection("compras");
			fail();
		} catch (NameNotFoundException e) {
			// An unknown short id is looked up as prefix plus id, and the naming exception reaches
			// the caller with that full name.
			assertEquals("java:comp/env/jdbc/compras", e.getMessage());
		}
		try {
			JNDIConnectionPool.getDataSource("java:global/compras");
			fail();
		} catch (NameNotFoundException e) {
		}
	}
}
