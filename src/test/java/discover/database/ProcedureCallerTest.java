/*
 * Runs ProcedureCaller against an in-memory H2 database through H2ProcedureConnection. Before any
 * test, a CORES table is filled with three rows. Two Java static methods are registered as the H2
 * functions CORES_DESDE and CONTA_CORES. One returns a result set and the other a number. The
 * tests check how rows come back, how statements are closed, how a null parameter behaves and how
 * an unknown procedure fails. One connection is shared by the whole class and closed at the end,
 * which also discards the in-memory database.
 */
package discover.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

import oracle.jdbc.driver.H2ProcedureConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ProcedureCallerTest {

	/**
	 * The in-memory database lasts only while this connection is open.
	 */
	private static Connection h2;
	private ProcedureCaller caller = new ProcedureCaller();

	/** H2 function CORES_DESDE: the colors whose id is at least min. */
	public static ResultSet coresDesde(Connection conn, Integer min) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("SELECT ID, NOME FROM CORES WHERE ID >= ? ORDER BY ID");
		ps.setObject(1, min);
		return ps.executeQuery();
	}

	/** H2 function CONTA_CORES: how many colors have that name, or all of them for null. */
	public static BigDecimal contaCores(Connection conn, String nome) throws SQLException {
		// The same value is bound twice: a null name makes the first test true for every row,
		// giving 3, and "verde" matches 2 rows.
		PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM CORES WHERE ? IS NULL OR NOME = ?");
		ps.setString(1, nome);
		ps.setString(2, nome);
		ResultSet rs = ps.executeQuery();
		rs.next();
		return rs.getBigDecimal(1);
	}

	@BeforeClass
	public static void database() throws Exception {
		h2 = DriverManager.getConnection("jdbc:h2:mem:procedures");
		Statement st = h2.createStatement();
		st.execute("CREATE TABLE CORES (ID INT, NOME VARCHAR(20))");
		st.execute("INSERT INTO CORES VALUES (1, 'azul'), (2, 'verde'), (3, 'verde')");
		// CREATE ALIAS maps each SQL function name to the static method named in quotes.
		st.execute("CREATE ALIAS CORES_DESDE FOR \"discover.database.ProcedureCallerTest.coresDesde\"");
		st.execute("CREATE ALIAS CONTA_CORES FOR \"discover.database.ProcedureCallerTest.contaCores\"");
	}

	@AfterClass
	public static void close() throws Exception {
		h2.close();
	}

	/**
	 * Builds a parameter list holding one DataWrapper with the value and its java.sql.Types code.
	 */
	private Vector params(Object value, int type) {
		Vector params = new Vector();
		params.add(new DataWrapper(value, type));
		return params;
	}

	@Test
	public void resultSetProcedureReturnsItsRowsAndClosesTheStatement() throws Exception {
		caller.setConnection(H2ProcedureConnection.wrap(h2));
		// A minimum of 2 selects rows 2 and 3, and both have the name "verde".
		ResultSet rs = caller.executeProcResultSet("CORES_DESDE", params(Integer.valueOf(2), Types.INTEGER));
		assertTrue(rs instanceof ResultSetWrapper);
		// The statement is saved first so the test can check that closing the result set also
		// closes it.
		Statement statement = rs.getStatement();
		assertTrue(rs.next());
		assertEquals(2, rs.getInt("ID"));
		assertTrue(rs.next());
		assertEquals("verde", rs.getString(2));
		assertFalse(rs.next());
		rs.close();
		assertTrue(rs.isClosed());
		assertTrue(statement.isClosed());
	}

	@Test
	public void intProcedureWithNullParameter() throws Exception {
		caller.setConnection(H2ProcedureConnection.wrap(h2));
		assertEquals(2, caller.executeProcInt("CONTA_CORES", params("verde", Types.VARCHAR)));
		assertEquals(3, caller.executeProcInt("CONTA_CORES", params(null, Types.VARCHAR)));
	}

	@Test
	public void unknownProcedureFails() throws Exception {
		caller.setConnection(H2ProcedureConnection.wrap(h2));
		try {
			// Calling a missing procedure with no parameters must fail with
			// ProcedureCallerException caused by an SQLException.
			caller.executeProcInt("NAO_EXISTE", new Vector());
			fail();
		} catch (ProcedureCallerException e) {
			assertTrue(e.getCause() instanceof SQLException);
		}
	}
}
