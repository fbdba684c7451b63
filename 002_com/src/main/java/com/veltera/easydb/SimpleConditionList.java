/*
 * Holds SimpleCondition items, with each accessor casting the result of the matching PList cursor
 * operation. A walk is getFirst followed by getNext until null, and getCurrent returns null when
 * the cursor is off the list. Only code in the package can add items.
 */
package com.veltera.easydb;

public class SimpleConditionList extends PList{

	void addItem( SimpleCondition val )
	{
		addItemObject( val );
	}

	public SimpleCondition getFirst( ) {return (SimpleCondition)getFirstObject();}
	public SimpleCondition getLast( ) {return (SimpleCondition)getLastObject();}
	public SimpleCondition getNext( ) {return (SimpleCondition)getNextObject();}
	public SimpleCondition getPrevious( ) {return (SimpleCondition)getPreviousObject();}
	public SimpleCondition getCurrent( ) { return (SimpleCondition)getCurrentObject( ); }
	public SimpleCondition getAt( int idx ){return (SimpleCondition)getAtObject( idx );}
	public SimpleCondition deleteCurrent( ) {return (SimpleCondition)deleteCurrentObject( );}
}
