/*
 * Exception thrown by ProcedureCaller; its constructors pass no message, a text message or a
 * wrapped cause on to BaseException.
 */
package discover.database;

import discover.error.BaseException;

/**
 * Classe para exceções geradas em <code>ProcedureCaller</code>
 */
public class ProcedureCallerException extends BaseException {
    
  public ProcedureCallerException() {
    super();
  }

  public ProcedureCallerException(String msg) {
    super(msg);
  }

  public ProcedureCallerException(Throwable e) {
    super(e);
  }
}
