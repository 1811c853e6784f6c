package discover.database;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.jdbc.driver.OracleTypes;

/**
 * Classe para execução de procedures Oracle
 */
public class ProcedureCaller {
  
  /**
   * Must be set before either execute method runs. A null connection surfaces as a
   * ProcedureCallerException wrapping the NullPointerException from prepareCall.
   */
  private Connection conn = null;
  
  /**
   * Método para definição de uma conexão
   * @param conn instancia de uma classe implementando a interface <code>java.sql.Connection</code>
   */
  public void setConnection(Connection conn) {
    this.conn = conn;
  }
  
  /**
   * Método para execução de uma procedure Oracle e obtenção de uma implementação de
   * um <code>java.sql.ResultSet</code> proveniente de seu retorno, retornando-o
   * em uma nova instância de <code>ResultSetWrapper</code>
   * 
   * @param functionName a definição da função (mesmo nome utilizado na declaração da procedure)
   * @param params vetor com os parametros de entrada tipificados
   *               ( instancias da classe <code>DataWrapper</code> )
   * @return uma instancia da classe <code>ResultSetWrapper</code>
   * @throws ProcedureCallerException - em caso de alguma falha de acesso à base de dados
   */
  public ResultSet executeProcResultSet(String functionName, Vector params) throws ProcedureCallerException {
    
    CallableStatement call = null;
    OracleResultSet rset = null;
    DataWrapper dtWrapper = null;
    int idx = 0;
    StringBuffer sql = new StringBuffer();     
    
    // Placeholder :1 receives the function result and inputs are numbered from :2. For "pkg.f"
    // with two params this builds "begin :1 := pkg.f(:2,:3); end;". An empty vector gives "begin
    // :1 := pkg.f; end;" with no parentheses.
    sql.append("begin :1 := ");
    sql.append(functionName);
    if (params.size() > 0) {
      sql.append("(");
      for(idx = 0; idx < params.size(); idx++) {
        sql.append(":");
        sql.append(2 + idx);
        sql.append(",");
      }
      // Turns the trailing comma into the closing parenthesis.
      sql.setCharAt(sql.length() - 1, ')');
    }
    sql.append("; end;");    
    try {
      call = conn.prepareCall(sql.toString());
      call.registerOutParameter(1, OracleTypes.CURSOR);
      // PARAMETROS
      for (idx = 0; idx < params.size(); idx++) {
        dtWrapper = (DataWrapper)params.elementAt(idx);
        // A null value is bound with setNull and the wrapper's declared SQL type, because
        // setObject has no type to infer from null.
        if (dtWrapper.getData() == null)
          call.setNull(2 + idx, dtWrapper.getType());
        else
          call.setObject(2 + idx, dtWrapper.getData());
      }
      call.execute();
      rset = (OracleResultSet)call.getObject(1);      
      // The statement stays open because the returned cursor belongs to it, and closing it now
      // would close the cursor too.
      return new ResultSetWrapper(rset, call); // call sera fechado mais tarde aqui
    } catch(Throwable e) {      
      // Cleanup errors are swallowed so the original failure is the one rethrown.
      try { if (rset != null) { rset.close(); } } catch(Throwable e1) { }
      try { if (call != null) { call.close(); } } catch(Throwable e1) { }
      throw new ProcedureCallerException(e);
    }    
  }
  
  
  /**
   * Método para execução de uma procedure Oracle e obtenção de um <code>int</code> proveniente
   * de seu retorno na declaração da procedure.
   * 
   * @param functionName a definição da função (mesmo nome utilizado na declaração da procedure)
   * @param params vetor com os parametros de entrada tipificados
   *               ( instancias da classe <code>DataWrapper</code> )
   * @return um <code>int</code>
   * @throws ProcedureCallerException - em caso de alguma falha de acesso à base de dados
   */
  public int executeProcInt(String functionName, Vector params) throws ProcedureCallerException {
    
    CallableStatement call = null;
    DataWrapper dtWrapper = null;
    int idx = 0;
    StringBuffer sql = new StringBuffer();     
    
    sql.append("begin :1 := ");
    sql.append(functionName);
    if (params.size() > 0) {
      sql.append("(");
      for(idx = 0; idx < params.size(); idx++) {
        sql.append(":");
        sql.append(2 + idx);
        sql.append(",");
      }
      sql.setCharAt(sql.length() - 1, ')');
    }
    sql.append("; end;");    
    try {
      call = conn.prepareCall(sql.toString());
      call.registerOutParameter(1, java.sql.Types.NUMERIC);
      // PARAMETROS
      for (idx = 0; idx < params.size(); idx++) {
        dtWrapper = (DataWrapper)params.elementAt(idx);
        if (dtWrapper.getData() == null)
          call.setNull(2 + idx, dtWrapper.getType());
        else
          call.setObject(2 + idx, dtWrapper.getData());
      }
      call.execute();
      // A NUMERIC out parameter is read back as BigDecimal.
      BigDecimal res = (BigDecimal)call.getObject(1);
      // o statement nao e mais necessario depois de lido o retorno
      try { call.close(); } catch(Throwable e1) { }
      // A NULL function result becomes an exception. intValue drops any fraction, so 3.9 yields 3,
      // and silently wraps values outside the int range.
      if (res != null)
        return res.intValue();
      else 
		throw new Exception("Nao foi possivel obter o valor de retorno da procedure " + functionName);
    } catch(Throwable e) {      
      // Closing twice is harmless: JDBC treats close on a closed statement as a no-op.
      try { if (call != null) { call.close(); } } catch(Throwable e1) { }
      throw new ProcedureCallerException(e);
    }    
  }
  
}
