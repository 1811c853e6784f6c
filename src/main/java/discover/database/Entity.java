/*
 * Declares insert, remove, update and primary-key search on a record, plus setting its Connection
 * and a release step.
 */
package discover.database;

import java.sql.Connection;

public interface Entity {
  public long insert() throws EntityException;
  public long remove() throws EntityException;
  public long update() throws EntityException;
  public boolean searchPK() throws EntityException;
  public void setConnection(Connection conn) throws EntityException;
  public void release();  
}
