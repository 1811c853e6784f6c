/*
 * Binds one LogWriter to a fixed caller id so callers can log without passing the id each time.
 * Every method forwards to the writer and does nothing when there is no writer, as after the
 * no-argument constructor.
 */
package discover.log;

public class LogUser {
	private LogWriter logWrt;
	private String id;
	/**
	 * open sets this to true only when a writer exists, and nothing in this class sets it back to
	 * false.
	 */
	private boolean logOpened;

	public LogUser() {
	}

	public LogUser(LogWriter logWrt, String id) {
		this.logWrt = logWrt;
		this.id = id;
	}
  public String getId(){
    return this.id;
  }
  public LogWriter getLogWriter(){
    return this.logWrt;
  }
	public void open() {
		if (logWrt != null) {
			logWrt.open();
			logOpened = true;
		}
	}

	public void flush() {
		if (logWrt != null) {
			logWrt.flush();
		}
	}

	public void close() {
	}

	public void setLogLevel(short level) {
		if (logWrt != null) {
			logWrt.setLogLevel(level);
		}
	}

	/**
	 * Returns 0 when there is no writer. That is below CRITICAL, so a caller comparing against the
	 * Logger constants sees no level enabled.
	 */
	public short getLogLevel() {
		if (logWrt != null) {
			return logWrt.getLogLevel();
		} else {
			return 0;
		}
	}

	public void saveError(String message) {
		if (logWrt != null) {
			logWrt.saveError(id, message);
		}
	}

	public void saveError(Throwable exc) {
		if (logWrt != null) {
			logWrt.saveError(id, exc);
		}
	}

	public void saveCriticalError(String message) {
		if (logWrt != null) {
			logWrt.saveCriticalError(id, message);
		}
	}

	public void saveCriticalError(Throwable exc) {
		if (logWrt != null) {
			logWrt.saveCriticalError(id, exc);
		}
	}

	public void saveWarning(String message) {
		if (logWrt != null) {
			logWrt.saveWarning(id, message);
		}
	}

	public void saveMessage(String message) {
		if (logWrt != null) {
			logWrt.saveMessage(id, message);
		}
	}

	public boolean isOpened() {
		return logOpened;
	}

	public void destroy() {
	}
}
