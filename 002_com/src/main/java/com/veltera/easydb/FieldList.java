/*
 * Typed wrapper over PList for Field objects. Each getter casts what the matching PList method
 * returns. maxFld counts the fields added through addItem, less those removed through
 * deleteCurrent.
 */
package com.veltera.easydb;

/**
 * List of the fields of a table.
 */
public class FieldList extends PList {
	
	private int maxFld = 0;

	void addItem(Field fld) {
		maxFld++;
		addItemObject(fld);
	}
	public Field getFirst() {
		return (Field) getFirstObject();
	}
	
	public Field getLast() {
		return (Field) getLastObject();
	}
	
	public Field getNext() {
		return (Field) getNextObject();
	}
	
	public Field getPrevious() {
		return (Field) getPreviousObject();
	}
	
	public Field getCurrent() {
		return (Field) getCurrentObject();
	}
	
	public Field getAt(int position) {
		return (Field) getAtObject(position);
	}
	
	public Field deleteCurrent(){
		maxFld--;
		return (Field)deleteCurrentObject();
	}
	public int getMaxFld(){
		return maxFld;
	}
}
