/*
 * Stand-in for an Oracle connection, for ProcedureCaller: no Oracle server can be had here, so the
 * work is handed on to an H2 connection. prepareCall accepts ProcedureCaller's
 * "begin :1 := NAME(:2, ...); end;" and runs NAME as an H2 function (CREATE ALIAS) with the values
 * bound by setObject / setNull. The function's rows come back as an OracleResultSet for an out
 * parameter registered as OracleTypes.CURSOR, its value as a BigDecimal for any other type. Every
 * other call goes to the H2 connection.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H2ProcedureConnection {

	private static final Pattern CALL = Pattern.compile("begin :1 := (\\w+)(\\((:\\d+,)*:\\d+\\))?; end;");

	/** A java.sql.Connection over the H2 connection. */
	public static Connection wrap(final Connection h2) {
		return (Connection) proxy(Connection.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				if (m.getName().equals("prepareCall") && args.length == 1)
					return prepareCall(h2, (String) args[0]);
				return call(h2, m, args);
			}
		});
	}

	private static CallableStatement prepareCall(Connection h2, String sql) throws SQLException {
		Matcher matcher = CALL.matcher(sql);
		if (!matcher.matches())
			throw new SQLException("not a function call: " + sql);
		int params = matcher.group(2) == null ? 0 : matcher.group(2).split(",").length;
		StringBuffer h2Sql = new StringBuffer("CALL ").append(matcher.group(1)).append("(");
		for (int i = 0; i < params; i++)
			h2Sql.append(i == 0 ? "?" : ", ?");
		final PreparedStatement statement = h2.prepareStatement(h2Sql.append(")").toString());
		final int[] outType = new int[1];
		final Object[] result = new Object[1];
		return (CallableStatement) proxy(CallableStatement.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				String name = m.getName();
				if (name.equals("registerOutParameter")) {
					outType[0] = ((Integer) args[1]).intValue();
				} else if (name.equals("setObject") || name.equals("setNull")) {
					// :2 is the first parameter of the function
					args[0] = Integer.valueOf(((Integer) args[0]).intValue() - 1);
					return call(statement, m, args);
				} else if (name.equals("execute")) {
					final ResultSet rs = statement.executeQuery();
					if (outType[0] == OracleTypes.CURSOR) {
						result[0] = proxy(OracleResultSet.class, new InvocationHandler() {
							public Object invoke(Object p, Method m, Object[] args) throws Throwable {
								return call(rs, m, args);
							}
						});
					} else {
						result[0] = rs.next() ? rs.getBigDecimal(1) : null;
						rs.close();
					}
					return Boolean.TRUE;
				} else if (name.equals("getObject")) {
					return result[0];
				} else {
					return call(statement, m, args);
				}
				return null;
			}
		});
	}

	private static Object proxy(Class type, InvocationHandler handler) {
		return Proxy.newProxyInstance(H2ProcedureConnection.class.getClassLoader(), new Class[] {type}, handler);
	}

	private static Object call(Object target, Method m, Object[] args) throws Throwable {
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
