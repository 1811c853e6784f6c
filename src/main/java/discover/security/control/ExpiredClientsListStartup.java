/*
 * Background service that starts its thread once init has read waitClientInterval and
 * sleepInterval. The thread then repeatedly cleans the expired clients list and sleeps
 * SLEEP_INTERVAL minutes between passes. destroy interrupts the thread and moves state to
 * FINALIZE_STATE, which setState never leaves, so the loop stops at its next check.
 */
package discover.security.control;

import discover.service.startup.IServiceStartup;
import discover.service.startup.ServiceStartupException;

import java.util.Hashtable;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ExpiredClientsListStartup implements Runnable, IServiceStartup
{

	public int SLEEP_INTERVAL = 40; // minutos
		
	private short SLEEP_STATE = 1;
	
	private short RUN_STATE = 2;
	
	private short FINALIZE_STATE = 3;

	private volatile short state;

	private Thread controlThr;

	Logger logger = Logger.getLogger(getClass().getName());

	public ExpiredClientsListStartup()
	{
		controlThr = new Thread(this);
	}

	public void run()
	{
		
		try
		{
			setState(RUN_STATE);
			for(;;)
			{
				logger.debug("ExpiredListStartup.run ...");
				ExpiredClientsList.clean();
				if(state == FINALIZE_STATE)
					return;
				setState(SLEEP_STATE);
				// An interrupt from destroy ends this sleep with InterruptedException, which the
				// catch below logs before the thread ends.
				Thread.sleep(SLEEP_INTERVAL * 60 * 1000);
				if(state == FINALIZE_STATE)
					return;
				setState(RUN_STATE);
			}
		}
		catch(Throwable e)
		{
			logger.error("Erro em ClientInfoList.run() : ", e);
		}
		
	}

	private synchronized void setState(short state)
	{
		if(this.state != FINALIZE_STATE)
			this.state = state;
	}
	
	public void init(Properties initParams, Hashtable appParams) throws ServiceStartupException
	{
		try
		{
			// Both parameters are required integers; a missing or non-numeric value throws, is
			// wrapped as ServiceStartupException, and the thread is not started.
			int waitClient = Integer.parseInt(initParams.getProperty("waitClientInterval"));
			int sleepInterv = Integer.parseInt(initParams.getProperty("sleepInterval"));
				
			// This is a static field, so the new interval applies to every user of
			// ExpiredClientsList.
			ExpiredClientsList.WAITCLIENT_INTERVAL = waitClient;
			SLEEP_INTERVAL = sleepInterv;

			logger.debug("ExpiredListStartup.init");
			
			// A Thread starts only once, so a second init fails and is wrapped like any other
			// error.
			controlThr.start();
		}
		catch(Throwable e)
		{
			throw new ServiceStartupException(e);
		}
	}

	public void destroy() throws ServiceStartupException
	{
		if(state != FINALIZE_STATE)
			controlThr.interrupt();
		
		setState(FINALIZE_STATE);
		
	}

}
