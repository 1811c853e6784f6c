/*
 * Exposes one long value through getDateTime; implementers decide its meaning.
 */
package discover.util;

public interface AutoClean
{
	public long  getDateTime();
}
