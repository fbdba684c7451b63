/*
 * Keeps objects in insertion order in a Vector, with a cursor index (currIdx) that the navigation
 * methods both move and read. Callers walk the list with getFirstObject and then getNextObject
 * until null comes back. A separate size counter tracks the element count and bounds the cursor
 * moves. Adding an item puts the cursor on it. Because the cursor is shared state, a nested walk
 * over the same list inside a loop moves the outer loop's position too.
 */
package com.veltera.easydb;

import java.util.Enumeration;
import java.util.Vector;

public class PList{

	private int currIdx;
	private Vector<Object> vec = null;
	private int size = 0;

	public PList( )
	{
		// A cursor of -1 means there is no current item, so on a fresh list getNextObject steps to
		// index 0.
		currIdx = -1;
		vec = new Vector<Object>( );
	}

	void addItemObject( Object obj )
	{
		vec.addElement(obj);
		// size is read before it is incremented, so the cursor lands on the new element; e.g. with
		// 2 items the new one is at index 2.
		currIdx = size;
		size++;
	}

	void addListObject( PList list )
	{
		Object val;
		// Copies the other list's references and adds its count to size; this list's cursor is not
		// moved.
		int siz = list.size;
		
		for ( int i = 0; i < siz ; i++ )
		{
			val = list.vec.elementAt( i );
			vec.addElement( val );
		}
		size += siz;
	}

	Object getFirstObject( )
	{
		Object ret = null;
		if ( size > 0 ) 
		{
			currIdx = 0;
			ret = vec.elementAt( currIdx );
		}
		return ret; 
	}

	Object getLastObject( )
	{
		Object ret = null;
		if ( size > 0 )
		{
			currIdx = size - 1;
			ret = vec.elementAt(currIdx);
		}
		return ret;
	}

	Object getNextObject( )
	{

		Object ret = null;
		// The cursor is advanced first and stepped back when it passes the end, so at the last
		// item it stays put; e.g. size 3, cursor 2: it tries 3, returns null and goes back to 2.
		if ( ++currIdx < size )
		{
			ret = vec.elementAt( currIdx );
		}
		else
			--currIdx;
		return ret;
	}

	Object getPreviousObject( )
	{
		Object ret = null;
		// Mirrors getNextObject: at index 0 the cursor goes to -1, is restored to 0, and null is
		// returned.
		if ( --currIdx >= 0 )
			ret = vec.elementAt( currIdx );
		else
			++currIdx;
		return ret;
	}

	Object getCurrentObject( )
	{ 
		Object ret = null;
		// Vector.elementAt throws for -1 or a stale index past the end, and that case yields null
		// instead.
		try
		{
			ret = vec.elementAt( currIdx );
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
		}
		return ret;
	}

	Object getAtObject( int idx )
	{
		Object ret = null;
		if (idx >= 0 && idx < size)
		{
			ret = vec.elementAt( idx );
			currIdx = idx;
		}
		return  ret;
	}

	Object deleteCurrentObject( )
	{

		Object ret = null; 
		// After removal the cursor keeps its index, which now holds the following item. If the
		// removed item was last, the cursor steps back; e.g. size 3, cursor 2 gives size 2, cursor
		// 1. Deleting the only item leaves -1 and returns null.
		if ( currIdx >= 0 && currIdx < size)
		{
			vec.removeElementAt( currIdx );
			size--;
			if ( currIdx == size ) currIdx--;
			if ( currIdx >= 0) ret = vec.elementAt( currIdx );
		}
		return ret;
	}

	Object elementAtObject(int i)
	{
		return vec.elementAt(i);
	}

	boolean deleteObject(Object o)
	{
		// Removes the first equal element only and leaves the cursor unchanged.
		boolean ret = vec.removeElement(o);
		if (ret)
			size--;
		return ret;
	}

	public int getItemNum( ) {return size;}
	int getCurrentIndex( ) {return currIdx;}

	Enumeration<Object>elements()
	{
	return vec.elements();
	}

	Object[] toArray(Object[] a)
	{
		return vec.toArray( a );
	}

	boolean exists( Object o )
	{
		Object next;
		Enumeration e = vec.elements();
			while ( e.hasMoreElements() )
			{
				next = e.nextElement();
				// Calls equals on the argument, so o must not be null.
				if( o.equals(next) )
				{
					return true;
				}
			}
	return false;
	}

	boolean isEmpty()
	{
		return vec.isEmpty();
	}

	boolean atEnd()
	{
		// On an empty list the cursor is -1 and size-1 is -1, so this is true.
		return currIdx == size - 1;
	}

	public String toString()
	{
		return vec.toString();
	}
}
