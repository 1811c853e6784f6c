package discover.database;

import discover.error.BaseException;

/**
 * Exceção para operações de bancos de dados 
 */
public class EntityException extends BaseException {
  
  public EntityException() {
    super();
  }

  public EntityException(String msg) {   
    super(msg);
  }

  /**
   * Wraps the underlying failure so callers handle a single database exception type.
   */
  public EntityException(Throwable e) {
    super(e);
  }
}
