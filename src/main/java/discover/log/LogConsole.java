/*
 * Writes log entries to standard output as 'date - label - id - message', with no level filtering
 * and no expiry. The lifecycle methods from Logger do nothing, so the class can be named in a
 * logImpl property and used at once. LogFactory's calls to init, setExpirationTime and open have
 * no effect on it.
 */
package discover.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class LogConsole implements Logger {
	private SimpleDateFormat formatter;
	/**
	 * 24-hour mask, the same as LogWriter's.
	 */
	private static String DATE_LOG_MASK = "dd/MM/yyyy HH:mm:ss";

	private String logId = "console";

	public LogConsole() {
		formatter = new SimpleDateFormat(DATE_LOG_MASK);
	}

	public void init(Properties initParams, Logger safetyLogger) {
	}

	public boolean isLogExpired() {
		return false;
	}

	public void open() {
	}

	public void setExpirationTime(int expirationTime) {
	}

	/**
	 * This value is fixed: setExpirationTime ignores its argument, and isLogExpired always returns
	 * false.
	 */
	public int getExpirationTime() {
		return 100;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	public String getLogId() {
		return logId;
	}

	public void closeLog() {
	}

	public void flush() {
	}

	public void setLogLevel(short level) {
	}

	/**
	 * Reports the most verbose level, which matches the fact that every save method prints.
	 */
	public short getLogLevel() {
		return Logger.MESSAGE;
	}

	/**
	 * Synchronized so that entries from several threads do not interleave and the shared
	 * SimpleDateFormat, which is not thread-safe, is used by one thread at a time.
	 */
	private synchronized void saveData(String id, String label, String message) {
		StringBuffer msg;
		msg = new StringBuffer();
		msg.append(formatter.format(new Date()));
		msg.append(" - ");
		msg.append(label);
		msg.append(" - ");
		msg.append(id);
		msg.append(" - ");
		msg.append(message);
		System.out.println(msg);
	}

	/**
	 * The prefix goes to standard output without a newline, while printStackTrace writes the trace
	 * to standard error, so the two halves can land on different streams.
	 */
	private synchronized void saveData(String id, String label, Throwable exc) {
		StringBuffer msg;
		msg = new StringBuffer();
		msg.append(formatter.format(new Date()));
		msg.append(" - ");
		msg.append(label);
		msg.append(" - ");
		msg.append(id);
		msg.append(" - ");
		System.out.print(msg);
		exc.printStackTrace();
	}

	public void saveError(String id, String message) {
		saveData(id, "[ERROR]", message);
	}

	public void saveError(String id, Throwable exc) {
		saveData(id, "[ERROR]", exc);
	}

	public void saveCriticalError(String id, String message) {
		saveData(id, "[CRITICAL ERROR]", message);
	}

	public void saveCriticalError(String id, Throwable exc) {
		saveData(id, "[CRITICAL ERROR]", exc);
	}

	public void saveWarning(String id, String message) {
		saveData(id, "[WARNING]", message);
	}

	public void saveWarning(String id, Throwable exc) {
		saveData(id, "[WARNING]", exc);
	}

	public void saveMessage(String id, String message) {
		saveData(id, "[MESSAGE]", message);
	}
}
