/*
 * Stand-in for the Oracle driver's OracleTypes, which ProcedureCaller imports and which the Oracle
 * drivers on Maven Central no longer make public. Only the member that the project uses.
 */
package oracle.jdbc.driver;

public class OracleTypes {

	/** an out parameter that holds a cursor (a result set) */
	public static final int CURSOR = -10;
}
