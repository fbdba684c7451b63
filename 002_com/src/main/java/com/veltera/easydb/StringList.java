/*
 * Holds Strings in order over the shared PList cursor, with casting accessors and a duplicate-free
 * add.
 */
package com.veltera.easydb;

public class StringList extends PList{

	void addItem( String val )
	{
		addItemObject( val );
	}
	
	// adds the value only if no case-insensitive match is already present
	void addIfNotExist( String val )
	{
		// Walks with the list's own cursor. On a match the cursor is left on that item; otherwise
		// addItemObject leaves it on the new one. Either way any walk already in progress on this
		// list loses its position.
		String v = getFirst();
		while (v != null)
		{
			if (v.equalsIgnoreCase(val))
				return;
			v = getNext();
		}
		addItemObject( val );
	}

	public String getFirst( ) 	{return (String)getFirstObject();};
	public String getLast( ) 	{return (String)getLastObject();}
	public String getNext( ) 	{return (String)getNextObject();}
	public String getPrevious( ) {return (String)getPreviousObject();}
	public String getCurrent( ) 	{ return (String)getCurrentObject( ); }
	public String getAt( int idx ) {return (String)getAtObject( idx );  }
	public String deleteCurrent( ) {return (String)deleteCurrentObject( );}
}
