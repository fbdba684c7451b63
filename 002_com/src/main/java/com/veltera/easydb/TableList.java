/*
 * Holds the child Table objects of a master, with casting accessors over the shared PList cursor,
 * and keeps a maxSeg counter apart from the item count.
 */
package com.veltera.easydb;

public class TableList extends PList{

	private int maxSeg;

	public TableList( )
	{
		super();
		maxSeg=0;
	}

	void addItem( Table seg )
	{
		// maxSeg grows on each addItem and on each deleteCurrent, and it never falls; getItemNum
		// gives the live count.
		maxSeg++;
		addItemObject( seg );
	}

	public Table getFirst( ) 	{return (Table)getFirstObject();};
	public Table getLast( ) 	{return (Table)getLastObject();}
	public Table getNext( ) 	{return (Table)getNextObject();}
	public Table getPrevious( ) {return (Table)getPreviousObject();}
	public Table getCurrent( ) 	{ return (Table)getCurrentObject( ); }
	public Table getAt( int idx ) {return (Table)getAtObject( idx );  }
	public Table deleteCurrent( ) {maxSeg++; return (Table)deleteCurrentObject( );}
	public int getMaxSeg( ) { return maxSeg; }

}
