/*
 * Defines a leveled log sink with an expiration check. Levels run from CRITICAL at 1 to MESSAGE at
 * 4. Implementers decide how the level passed to setLogLevel filters the save methods.
 */
package discover.util;

public interface Logger
{
	public static final short CRITICAL = 1;
	public static final short ERROR    = 2;
	public static final short WARNING  = 3;
	public static final short MESSAGE  = 4;

	/**
	* Identifica se o logger expirou.
	*/
	public boolean isLogExpired();

	public void open();

	public void setExpirationTime(int expirationTime);

	public int getExpirationTime();

	public void close();

	public void flush();

	public void setLogLevel(short level);

        public short getLogLevel();

	public void saveError(String hdr, String msg);

	public void saveError(String hdr, Throwable t);
	
	public void saveCriticalError(String hdr, String msg);

	public void saveCriticalError(String hdr, Throwable t);
	
	public void saveWarning(String hdr, String msg);

	public void saveMessage(String hdr, String msg);

}
