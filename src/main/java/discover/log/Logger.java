/*
 * Defines what every log implementation that LogFactory builds from a class name must provide:
 * setup, file lifecycle, level, and save methods that each take a caller id. Levels run from
 * CRITICAL 1 to MESSAGE 4. LogWriter writes an entry when its configured level is at least the
 * entry's constant, so a larger level logs more.
 */
package discover.log;

import java.util.Properties;

public interface Logger {
	/**
	 * LogFactory calls this before setExpirationTime, setLogLevel, setLogId and open, in that
	 * order.
	 */
	public void init(Properties initParams, Logger safetyLogger);

	public boolean isLogExpired();

	public void open();

	public void setLogId(String logId);

	public String getLogId();

	public void setExpirationTime(int expirationTime);

	public int getExpirationTime();

	public void closeLog();

	public void flush();

	public void setLogLevel(short level);

	public short getLogLevel();

	public void saveError(String id, String message);

	public void saveError(String id, Throwable exc);

	public void saveCriticalError(String id, String message);

	public void saveCriticalError(String id, Throwable exc);

	public void saveWarning(String id, String message);

	public void saveWarning(String id, Throwable exc);

	public void saveMessage(String id, String message);

	public static final short CRITICAL = 1;
	public static final short ERROR = 2;
	public static final short WARNING = 3;
	public static final short MESSAGE = 4;
}
