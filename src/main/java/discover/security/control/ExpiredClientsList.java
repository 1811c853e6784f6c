/*
 * Keeps a static, synchronized table of ClientInfo entries keyed by id, with age counted in whole
 * minutes since each entry was created. contains reports an id only while its age is at most
 * WAITCLIENT_INTERVAL. clean, run periodically by the startup service, drops entries whose age has
 * reached that interval. Adding a duplicate id replaces the old entry and restarts its age.
 */
package discover.security.control;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ExpiredClientsList
{
	public static int WAITCLIENT_INTERVAL = 60; // minutos

	private static Hashtable lnkClients = new Hashtable();

	public static synchronized void addClient(ClientInfo client)
	{
		Logger logger = Logger.getRootLogger();
		logger.debug("Adicionando cliente");
		lnkClients.put(client.getId(), client);
	}

	public static synchronized void removeClient(String id)
	{
		lnkClients.remove(id);
	}

	public static synchronized boolean contains(String id)
	{
		if(lnkClients.containsKey(id))
		{
			ClientInfo client = (ClientInfo)lnkClients.get(id);
			long systime = System.currentTimeMillis();
			// Minutes are truncated; with interval 60, contains still finds an entry at age 60,
			// while clean removes it once age reaches 60.
			long idleTime = (systime - client.getExpiredTime()) / 60000;
			if(idleTime > WAITCLIENT_INTERVAL)
				return false;
			else
				return true;
		}
		else
		{
			return false;
		}
	}

	public static synchronized void clean()
	{
		try
		{
			long systime = System.currentTimeMillis();
			ClientInfo client = null;
			Collection col = lnkClients.values();
			for(Iterator itens = col.iterator(); itens.hasNext();)
			{
				client = (ClientInfo)itens.next();
				long idleTime = (systime - client.getExpiredTime()) / 60000;
				if(idleTime >= WAITCLIENT_INTERVAL)
					itens.remove();
			}

		}
		catch(Throwable e)
		{
			Logger logger = Logger.getRootLogger();
			logger.error("Erro em ExpiredClientsList.clean : ", e);
			return;
		}
	}

}
