package discover.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

/**
 * Source of JDBC connections for the database layer. Settings arrive through either init overload,
 * from the servlet objects or from two Properties sets. getConnection reports a connection that
 * cannot be obtained as an SQLException.
 */
public interface ConnectionProvider {

  /**
   * Método para iniciar o ConnectionProvider com parametros ou informações úteis para
   * encontrar a conexão ou pool de conexões da fonte de dados.
   *
   * @param sconfig objeto implementando a interface <code>javax.servlet.ServletConfig</code>
   * @param servletCtx objeto implementando a interface <code>javax.servlet.ServletContext</code>
   * @param req objeto implementando a interface <code>javax.servlet.ServletRequest</code>
   */
  public void init(ServletConfig sconfig, ServletContext servletCtx, ServletRequest req);

  /**
   * Método para iniciar o ConnectionProvider com parametros ou informações úteis para
   * encontrar a conexão ou pool de conexões da fonte de dados.
   *
   * @param configOrg objeto da classe <code>java.util.Properties</code> com configurações
   * @param configNoOrg objeto da classe <code>java.util.Properties</code> com configurações
   * @param servletCtx objeto implementando a interface <code>javax.servlet.ServletContext</code>
   */
  public void init(Properties configOrg, Properties configNoOrg, ServletContext servletCtx);

  /**
   * Método para obter uma conexão (<code>Connection</code>) atraves do <code>ConnectionProvider</code>
   *
   * @return objeto implementando a interface <code>java.sql.Connection</code>
   * @throws SQLException se a conexão nao pode ser obtida
   */
  public Connection getConnection() throws SQLException;
}
