/*
 * Holds a client id and its creation time in milliseconds, from which the expiry list measures
 * idle minutes.
 */
package discover.security.control;

public class ClientInfo {

	private String id;
	private long expiredTime;
	
	public ClientInfo(String id)
	{
		this.id = id;
		expiredTime = System.currentTimeMillis();
	}
	
	public String getId()
	{
		return this.id;
	}
	
	public long getExpiredTime()
	{
		return this.expiredTime;
	}
}
