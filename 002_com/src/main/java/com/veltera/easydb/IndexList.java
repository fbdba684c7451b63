/*
 * Typed wrapper over PList for Index objects, built the same way as FieldList. The getters cast
 * what PList returns, and max_idx counts the indexes added through addItem, less those removed
 * through deleteCurrent; getMaxIdx reports that count.
 */
package com.veltera.easydb;

/**
 * List of the indexes of a table.
 */
public class IndexList extends PList {
	
	int max_idx = 0;
	
	void addItem(Index idx) {
		max_idx++;
		addItemObject(idx);
	}
	public Index getFirst() {
		return (Index) getFirstObject();
	}
	
	public Index getLast() {
		return (Index) getLastObject();
	}
	
	public Index getNext() {
		return (Index) getNextObject();
	}
	
	public Index getPrevious() {
		return (Index) getPreviousObject();
	}
	
	public Index getCurrent() {
		return (Index) getCurrentObject();
	}
	
	public Index getAt(int position) {
		return (Index) getAtObject(position);
	}
	
	public Index deleteCurrent(){
		max_idx--;
		return (Index)deleteCurrentObject();
	}
	public int getMaxIdx(){
		return max_idx;
	}
}
