/*
 * Stand-in for the Oracle driver's OracleResultSet, which ProcedureCaller imports and which the
 * Oracle drivers on Maven Central no longer make public: a java.sql.ResultSet type.
 */
package oracle.jdbc.driver;

import java.sql.ResultSet;

public interface OracleResultSet extends ResultSet {
}
