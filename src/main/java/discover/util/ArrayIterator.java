/*
 * Walks an Object array front to back through the Iterator interface; a null or empty array has no
 * elements, and next returns null instead of throwing once pos reaches the end.
 */
package discover.util;

import java.util.Iterator;

public class ArrayIterator implements Iterator 
{
	private Object[] recs;
	private int pos;
	
	public ArrayIterator(){}

	public ArrayIterator(Object[] recs)
	{
		this.recs = recs;
	}
	
	public boolean hasNext()
	{
		if (recs == null || recs.length == 0 || 
			pos >= recs.length)
		{
			return false;
		}
		return true;
	}

	public Object next() 
	{
		if (recs == null || recs.length == 0 || 
			pos >= recs.length)
		{
			return null;
		}
		pos++;
		return recs[pos-1];
	}

	public void remove() 
	{
		
	}

	public void setTarget(Object[] recs)
	{
		this.recs = recs;
	}
}
