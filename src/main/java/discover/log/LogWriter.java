/*
 * Appends timestamped entries to a file, filters them by level, and falls back to a safety logger
 * when the file cannot be opened or written. init resolves the file name, and open creates a
 * buffered stream. open truncates the file instead of appending when the date on its first line is
 * older than the expiration period. Every save method opens the stream lazily if it is still
 * closed. Output is buffered, so entries reach the file only on flush, on closeLog or when the
 * buffer fills.
 */
package discover.log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class LogWriter implements Logger {
	private PrintStream log;
	private SimpleDateFormat formatter;
	/**
	 * 24-hour mask, as in LogConsole; isLogExpired reads it back.
	 */
	private String DATE_LOG_MASK = "dd/MM/yyyy HH:mm:ss";
	private String filename;
	private int inUse;
	private boolean appendMode;
	private Logger safetyLogger;
	private String logId = "???";
	/**
	 * Number of days a file may age before open truncates it; 0 turns the check off.
	 */
	private int expirationTime;
	/**
	 * The most verbose level that gets written. The default, ERROR, keeps CRITICAL and ERROR
	 * entries and drops WARNING and MESSAGE.
	 */
	private short level = Logger.ERROR;

	public LogWriter() {
		formatter = new SimpleDateFormat(DATE_LOG_MASK);
	}

	public LogWriter(String filename, boolean appendMode) throws Exception {
		this(filename);
		this.appendMode = appendMode;
	}

	public LogWriter(String filename) throws Exception {
		this();
		this.filename = filename;
	}

	/**
	 * The logFilename property must be present. safetyLogger may be null, in which case open and
	 * write failures are not reported anywhere.
	 */
	public void init(Properties initParams, Logger safetyLogger) {
		this.safetyLogger = safetyLogger;
		if (initParams.getProperty("logFilename").startsWith("[v]") || initParams.getProperty("logFilename").startsWith("[V]")) {
			// For "[v]/logs/a.log" the "[v]" is dropped, giving rootRealPath + "/logs/a.log": the
			// real path does not always end with "/".
			this.filename = initParams.getProperty("common.rootRealPath") + initParams.getProperty("logFilename").substring("[v]".length());
		} else
			this.filename = initParams.getProperty("logFilename");
		// After init the file is always appended to, though open may still switch to truncation
		// when the file has expired.
		this.appendMode = true; // talvez seja bom retirar esta estaticidade
		// daqui
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	public String getLogId() {
		return logId;
	}

	/**
	 * Age is measured from the date on the file's first line. Example: with expirationTime 7 and a
	 * first line dated 10 days ago, periodo is 10 and 10 > 7, so the result is true. A file dated
	 * exactly 7 days ago is not yet expired. An unreadable file, an empty file or a date that
	 * fails to parse gives false.
	 */
	public boolean isLogExpired() {
		if (expirationTime == 0) {
			return false;
		}
		try {
			FileReader fr = new FileReader(filename);
			LineNumberReader lr = new LineNumberReader(fr);
			String ln = lr.readLine();
			fr.close();
			if (ln != null) {
				// Reads the first line up to the first space after any "DEFAULT - " prefix. The date
				// starts one character after it, for example "[ERR]- " followed by
				// "12/03/2020 10:00:00".
				int idx = ln.indexOf(' ', ln.startsWith("DEFAULT - ") ? "DEFAULT - ".length() : 0);
				String dtStr = ln.substring(idx + 1, idx
						+ DATE_LOG_MASK.length() + 1);
				if (idx != -1 && dtStr != null
						&& dtStr.length() == DATE_LOG_MASK.length()) {
					Date dtLog = formatter.parse(dtStr);
					Date dtAtual = new Date();
					// Whole days elapsed: the difference in milliseconds divided by 86400000,
					// truncated by integer division.
					int periodo = (int) ((dtAtual.getTime() - dtLog.getTime()) / 86400000);
					return periodo > expirationTime;
				}
			}
		} catch (Throwable e) {
			System.out.println("Erro em LogWriter.isLogExpired() : " + e);
		}
		return false;
	}

	public synchronized void open() {
		if (log == null) {
			try {
				// After an expired file is truncated, appendMode stays false, and any later open
				// uses that value.
				if (isLogExpired()) {
					this.appendMode = false;
				}
				log = new PrintStream(new BufferedOutputStream(
						new FileOutputStream(filename, appendMode)));
			} catch (Throwable e) {
				// Left null so that saveData and the save methods can tell the file is
				// unavailable.
				log = null;
				if (safetyLogger != null)
					safetyLogger.saveError("Erro em Logger.open de logId=" + logId, e);
			}
		}
	}

	public synchronized void setExpirationTime(int expirationTime) {
		this.expirationTime = expirationTime;
	}

	public int getExpirationTime() {
		return expirationTime;
	}

	public void close() {
	}

	/**
	 * Flush errors are ignored so that close still runs. log is set to null, so a later save
	 * reopens the file through saveData.
	 */
	public synchronized void closeLog() {
		if (log == null)
			return;
		try {
			try {
				log.flush();
			} catch (Throwable e) {
			}
			log.close();
			log = null;
		} catch (Throwable e) {
			if (safetyLogger != null)
				safetyLogger.saveError("Erro em LogWriter.close() de logId=" + logId, e);
		}
	}

	private void write(String message) throws IOException {
		// Converts the text with the platform's default charset.
		log.write(message.getBytes());
	}

	private String formatMessage(String id, String label, String message) {
		StringBuffer msg = new StringBuffer();
		if (logId.equals("default")) {
			msg.append("DEFAULT - ");
		}
		msg.append(label==null?"null":label);
		msg.append(formatter.format(new Date()));
		msg.append(" ");
		msg.append(id==null?"null":id);
		msg.append(" - ");
		msg.append(message==null?"null":message);
		msg.append("\n");
		return msg.toString();
	}

	/**
	 * Returns the write failure instead of throwing, so the public save methods decide how to
	 * report it. A null result means either the entry was written or the file could not be opened,
	 * and callers tell these apart by checking log. Each entry is an optional 'DEFAULT - ', then
	 * the label, date, a space, the id, ' - ' and the message, for example '[ERR]- dd/MM/yyyy
	 * HH:mm:ss job - failed'.
	 */
	private Throwable saveData(String id, String label, String message) {
		if (log == null) {
			this.open();
			if (log == null) {
				return null;
			}
		}
		try {
			if (logId != null && logId.equals("default")){
				write("DEFAULT - ");
			}
			write(label==null?"null":label);
			write(formatter.format(new Date()));
			write(" ");
			write(id==null?"null":id);
			write(" - ");
			write(message==null?"null":message);
			write("\n");
			return null;
		} catch (Throwable e) {
			return e;
		}
	}

	/**
	 * Writes the same prefix as the message variant, then sends the stack trace into the same file
	 * through printStackTrace(log).
	 */
	private Throwable saveData(String id, String label, Throwable e) {
		if (log == null) {
			this.open();
			if (log == null) {
				return null;
			}
		}
		try {
			if (logId.equals("default")){
				write("DEFAULT - ");
			}
			write(label==null?"null":label);
			write(formatter.format(new Date()));
			write(" ");
			write(id==null?"null":id);
			write(" - ");
			e.printStackTrace(log);
			write("\n");
			return null;
		} catch (Throwable exc) {
			return exc;
		}
	}

	public synchronized void flush()
	// Descarrega o buffer de saida para o Stream. O Stream e' mantido
	// aberto.
	{
		if (log == null){
			return;
		}
		try {
			if (log != null){
				log.flush();
			}
		} catch (Throwable exc) {
			System.out.println("Erro em LogWriter.flush(): " + exc);
		}
	}

	public synchronized void setLogLevel(short level) {
		this.level = level;
	}

	public short getLogLevel() {
		return level;
	}

	public synchronized void saveError(String id, String message) {
		// A higher level logs more: ERROR entries are written when the level is ERROR, WARNING or
		// MESSAGE.
		if (level >= Logger.ERROR) {
			Throwable error = saveData(id, "[ERR]- ", message);
			if (this.safetyLogger != null) {
				// If writing failed, the failure is reported first and the entry is then replayed
				// to the safety logger. If nothing was thrown but log is still null, the file
				// could not be opened, and only the entry is forwarded.
				if (error != null) {
					safetyLogger.saveError("Erro ao gravar no Log " + this.logId, error);
					safetyLogger.saveError(id, message);
				} else if (log == null) {
					safetyLogger.saveError(id, message);
				}
			}
		}
	}

	public synchronized void saveError(String id, Throwable exc) {
		if (level >= Logger.ERROR) {
			Throwable error = saveData(id, "[ERR]- ", exc);
			if (this.safetyLogger != null) {
				if (error != null) {
					safetyLogger.saveError("Erro ao gravar no Log " + this.logId, error);
					safetyLogger.saveError(id, exc);
				} else if (log == null) {
					safetyLogger.saveError(id, exc);
				}
			}
		}
	}

	public synchronized void saveCriticalError(String id, String message) {
		if (level >= Logger.CRITICAL) {
			Throwable error = saveData(id, "[CRITICAL]- ", message);
			if (this.safetyLogger != null) {
				if (error != null) {
					safetyLogger.saveCriticalError("Erro ao gravar no Log " + this.logId, error);
					safetyLogger.saveCriticalError(id, message);
				} else if (log == null) {
					safetyLogger.saveCriticalError(id, message);
				}
			}
		}
	}

	public synchronized void saveCriticalError(String id, Throwable exc) {
		if (level >= Logger.CRITICAL) {
			Throwable error = saveData(id, "[CRITICAL]- ", exc);
			if (this.safetyLogger != null) {
				if (error != null) {
					safetyLogger.saveCriticalError("Erro ao gravar no Log " + this.logId, error);
					safetyLogger.saveCriticalError(id, exc);
				} else if (log == null) {
					safetyLogger.saveCriticalError(id, exc);
				}
			}
		}
	}

	public synchronized void saveWarning(String id, String message) {
		if (level >= Logger.WARNING) {
			Throwable error = saveData(id, "[WARN]- ", message);
			if (this.safetyLogger != null) {
				if (error != null) {
					// Write failures are reported as errors even here, while the entry itself is
					// replayed as a warning.
					safetyLogger.saveError("Erro ao gravar no Log " + this.logId, error);
					safetyLogger.saveWarning(id, message);
				} else if (log == null) {
					safetyLogger.saveWarning(id, message);
				}
			}
		}
	}

	public synchronized void saveWarning(String id, Throwable exc) {
		if (level >= Logger.WARNING) {
			Throwable error = saveData(id, "[WARN]- ", exc);
			if (this.safetyLogger != null) {
				if (error != null) {
					safetyLogger.saveError("Erro ao gravar no Log " + this.logId, error);
					safetyLogger.saveWarning(id, exc);
				} else if (log == null) {
					safetyLogger.saveWarning(id, exc);
				}
			}
		}
	}

	public synchronized void saveMessage(String id, String message) {
		if (level >= Logger.MESSAGE) {
			Throwable error = saveData(id, "[MSG]- ", message);
			if (this.safetyLogger != null) {
				if (error != null) {
					safetyLogger.saveError("Erro ao gravar no Log " + this.logId, error);
					safetyLogger.saveMessage(id, message);
				} else if (log == null) {
					safetyLogger.saveMessage(id, message);
				}
			}
		}
	}
}
