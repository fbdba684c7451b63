/*
 * Holds index key Segments in order, with casting accessors over the shared PList cursor, and
 * keeps its own maxSeg counter apart from the item count.
 */
package com.veltera.easydb;

public class SegmentList extends PList{

	private int maxSeg;

	public SegmentList( )
	{
		super();
		maxSeg=0;
	}

	void addItem( Segment seg )
	{
		// maxSeg grows on each addItem and on each deleteCurrent, and it never falls; getItemNum
		// gives the live count.
		maxSeg++;
		addItemObject( seg );
	}


	public Segment getFirst( ) {return (Segment)getFirstObject();}
	public Segment getLast( ) {return (Segment)getLastObject();}
	public Segment getNext( ) {return (Segment)getNextObject();}
	public Segment getPrevious( ) {return (Segment)getPreviousObject();}
	public Segment getCurrent( ) { return (Segment)getCurrentObject(); }
	public Segment getAt( int idx ) {return (Segment)getAtObject( idx ) ; }
	public Segment deleteCurrent( ) { maxSeg++; return (Segment)deleteCurrentObject( );}
	public int getMaxSeg( ) {return maxSeg; }

}
