/*
 * Session binding listener that logs the session timeout when bound and, when unbound from its
 * session, adds a ClientInfo for its id to ExpiredClientsList.
 */
package discover.security.control;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.log4j.Logger;

public class SessionEndChecker implements HttpSessionBindingListener {
	private String id;
	Logger logger = Logger.getLogger(this.getClass().getName());

	public SessionEndChecker(String id) {
		this.id = id;
	}

	public void valueBound(HttpSessionBindingEvent event) {
		logger.debug( "SessionEndChecker.valueBound - Sessão criada");

		logger.debug( "timeout: " + event.getSession().getMaxInactiveInterval());
	}

	public void valueUnbound(HttpSessionBindingEvent event) {
		try {
			logger.debug( "A sessao expirou... adicionando na lista -> " + id);
			// A null id records nothing, and errors are only logged, so they never propagate into
			// the container's unbind call.
			if(this.id != null) ExpiredClientsList.addClient(new ClientInfo(this.id));
		} catch (Throwable e) {
			logger.error( "Erro em SessionEndChecker.valueUnbound() - ",e);
		}
	}

}
