package discover.database;

/**
 * Parametro tipificado de uma procedure: o valor e seu tipo <code>java.sql.Types</code>
 * (usado em setNull quando o valor e' nulo)
 */
public class DataWrapper {

  /**
   * May be null. In that case the type is what goes to setNull.
   */
  private Object data;
  /**
   * One of the java.sql.Types constants.
   */
  private int type;

  public DataWrapper(Object data, int type) {
    this.data = data;
    this.type = type;
  }

  public Object getData() {
    return data;
  }

  public int getType() {
    return type;
  }
}
