/*
 * Builds named Logger instances from a ConfigGroup and keeps them in a static table that
 * getInstance reads. init first creates the 'default' and 'safety' loggers, then walks every
 * configured id. For each id it creates a logger by class name, passes it its properties and the
 * safety logger, sets expiration and level, registers it and opens it. Errors are collected
 * instead of stopping the loop, so the loggers that worked stay registered, and one exception
 * listing every failure is thrown at the end. close and flushLogs walk the same table.
 */
package discover.log;

import discover.util.ConfigGroup;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class LogFactory {
	/**
	 * Maps each log id to its Logger; only init fills it, and getInstance, close and flushLogs
	 * read it.
	 */
	private static Hashtable logs = new Hashtable();
	private static Logger defaultLogger = null;
	private static Logger safetyLogger = null;

	/**
	 * Instantiates the class named by the logImpl property through its public no-argument
	 * constructor. A missing config, a missing property, an unknown class or a class that is not a
	 * Logger adds text to errors and returns null instead of throwing.
	 */
	private static Logger createLogger(Properties cfg, String logId,
			StringBuffer errors) {
		Logger logger = null;
		if (cfg == null) {
			errors.append("ERR- Log ");
			errors.append(logId);
			errors.append(" nao configurado");
			return null;
		}
		if (cfg.getProperty("logImpl") == null) {
			errors.append("ERR- Parametro logImpl nao definido p/ logId = ");
			errors.append(logId);
			return null;
		}
		try {
			logger = (Logger) Class.forName(cfg.getProperty("logImpl"))
					.newInstance();
		} catch (Throwable e) {
			if (errors.length() > 0)
				errors.append("-- \n");
			errors.append("ERR- logId=");
			errors.append(logId);
			errors.append(" : ");
			errors.append(e.toString());
			return null;
		}
		return logger;
	}

	public static synchronized void init(ConfigGroup configGr) throws Exception {
		Properties cfg = null;
		Enumeration ids = configGr.getConfigIds();
		String logId = "???";
		Logger logger = null;
		StringBuffer errors = new StringBuffer();
		// Created before the loop so that the safety logger can be passed to every init call,
		// including its own.
		defaultLogger = createLogger(configGr.getConfig("default"), "default",
				errors);
		safetyLogger = createLogger(configGr.getConfig("safety"), "safety",
				errors);
		while (ids.hasMoreElements()) {
			try {
				logId = (String) ids.nextElement();
				cfg = configGr.getConfig(logId);
				// The ids 'safety' and 'default' reuse the instances created above instead of
				// making a second one. A null result from createLogger makes logger.init throw,
				// and the catch below records that.
				if (logId != null) {
					if (logId.equals("safety"))
						logger = safetyLogger;
					else
					if (logId.equals("default"))
						logger = defaultLogger;
					else
					logger = createLogger(cfg, logId, errors);
				} else if (logger == null)
					continue;
				logger.init(cfg, safetyLogger);
				// Both logExpiration and logLevel must be present and numeric. A missing one
				// throws, and a bad number raises NumberFormatException; either way the error is
				// recorded for this id and the logger is left out of the table. Example:
				// logExpiration=' 7 ' is trimmed to 7.
				if (cfg.getProperty("logExpiration") != null) {
					logger.setExpirationTime(Integer.parseInt(cfg
							.getProperty("logExpiration").trim()));
					if (cfg.getProperty("logLevel") != null) {
						logger.setLogLevel(Short.parseShort(cfg.getProperty(
								"logLevel").trim()));
						// Registered before open, so a LogWriter whose file fails to open is still
						// returned by getInstance and tries to open again on its next save.
						logs.put(logId, logger);
						logger.setLogId(logId);
						System.out.println("logger.setLogId = " + logId);
						logger.open();
					} else {
						throw new Exception(
								"Parametro logLevel nao definido p/ logId = " + logId);
					}
				} else {
					throw new Exception(
							"Parametro logExpiration nao definido p/ logId = " + logId);
				}
			} catch (Throwable e) {
				// Entries after the first are separated by '-- ' and a newline, for example 'ERR-
				// logId=a : ...-- ' followed by 'ERR- logId=b : ...'.
				if (errors.length() > 0)
					errors.append("-- \n");
				errors.append("ERR- logId=");
				errors.append(logId);
				errors.append(" : ");
				errors.append(e.toString());
			}
		}
		if (errors.length() > 0)
			throw new Exception(errors.toString());
	}

	/**
	 * Unknown ids fall back to the default logger, which is null if it could not be created or if
	 * init never ran.
	 */
	public static synchronized Logger getInstance(String logId) {
		Logger logger = (Logger) logs.get(logId);
		if (logger == null)
			return defaultLogger;
		else
			return logger;
	}

	/**
	 * Package-private and called by LogFactoryStartup.destroy. flush and closeLog are tried
	 * separately for each logger, so a failure in one still lets the close and the remaining
	 * loggers run. Entries stay in the table.
	 */
	static synchronized void close() {
		Enumeration e = logs.keys();
		String logId;
		Logger logger;
		try {
			for (; e.hasMoreElements();) {
				logId = (String) e.nextElement();
				logger = (Logger) logs.get(logId);
				try {
					logger.flush();
				} catch (Throwable err) {
					System.out.println("LogFactory.flush - logId="+logId+" - error= "+err);
				}
				try {
					logger.closeLog();
					System.out.println("LogFactory.close - logId="+logId+" OK!");
				} catch (Throwable err) {
					System.out.println("LogFactory.close - logId="+logId+" - error= "+err);
				}
			}
		} catch (Throwable err) {
			System.out.println("LogFactory.close - error="+err);
		}
	}

	public static synchronized void flushLogs() {
		Enumeration e = logs.keys();
		String logId;
		Logger logger;
		try {
			for (; e.hasMoreElements();) {
				logId = (String) e.nextElement();
				logger = (Logger) logs.get(logId);
				try {
					logger.flush();
				} catch (Throwable err) {
					System.out.println("LogFactory.flushLogs - logId="+logId+" - error= "+err);
				}
			}
		} catch (Throwable err) {
			System.out.println("LogFactory.flushLogs - error="+err);
		}
	}
}
