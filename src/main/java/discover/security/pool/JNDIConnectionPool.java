package discover.security.pool;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Realiza a conexão com o JNDI
 */
public class JNDIConnectionPool {

    /**
     * Caminho padrão do contexto jdbc
     */
    private static String jndiCtx = "java:comp/env/jdbc/";

    /**
     * Seta o JNDI Context. Variável estática. Guarda o caminho no contexto para o "lookup"
     */
    public static void setJNDIContext(String jndiInitial) {
        // Trims the value and ensures a trailing slash, e.g. "java:comp/env/jdbc" becomes
        // "java:comp/env/jdbc/".
        if(!jndiInitial.trim().endsWith("/"))
            jndiCtx = jndiInitial.trim() + "/";
        else
            jndiCtx = jndiInitial.trim();
    }

    /**
     * Implementa o pool de conexões JNDI
     * @param id Identificador da conexão JNDI. Em um arquivo server.xml ou conf.xml esse id pode ser mapeado 
     * em propriedades como driverClassName, url, username, password, etc  
     * 
     * Retorna uma Connection JDBC.
     * 
     * Exemplo de utilização:
     *  JNDIConnectionPool.setJNDIContext("java:comp/env/jdbc");
     *  Connection conn = JNDIConnectionPool.getConnection("myoracle");
     */
    public static synchronized Connection getConnection(String id) throws SQLException, NamingException
    {
        // A null id is reported as an SQLException, not a NullPointerException.
        if(id == null)
            throw new SQLException("JNDIConnectionPool.getConnection - Id nulo !");

        // A new InitialContext is built on every call. The method is synchronized, so lookups from
        // all threads run one at a time.
        Context     initCtx = new InitialContext();
        DataSource  ds = null;

        // Id com ":" é tratado como nome JNDI completo
        if(id.indexOf(":") >= 0 )
            ds = (javax.sql.DataSource) initCtx.lookup( id );
         else
            ds = (javax.sql.DataSource) initCtx.lookup( jndiCtx + id );

        // confirm DataSource returned
        if (ds == null)
            throw new SQLException("DataSource nulo para id = " + id);

        // A null connection is reported as the pool being exhausted for this id.
        Connection conn = ds.getConnection();
        if (conn == null)
            throw new SQLException("Número máximo de conexões atingido para id = " + id);

        return conn;
    }

     /**
      * Uses the same name rule as getConnection: with ":" the id is the full name, otherwise
      * "myoracle" becomes "java:comp/env/jdbc/myoracle". Unlike getConnection, the result is not
      * checked for null.
      */
     public static synchronized DataSource getDataSource(String id) throws SQLException, NamingException
     {
         Context     initCtx = new InitialContext();
         DataSource  ds = null;

         if(id.indexOf(":") >= 0 )
             ds = (javax.sql.DataSource) initCtx.lookup( id );
          else
             ds = (javax.sql.DataSource) initCtx.lookup( jndiCtx + id );

         return ds;
     }
	
}
