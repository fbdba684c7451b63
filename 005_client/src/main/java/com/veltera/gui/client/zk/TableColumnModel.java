/*
 * Keeps TableColumn objects in insertion order and looks them up by position; the parent view is
 * only stored.
 */
package com.veltera.gui.client.zk;

import java.util.Vector;

public class TableColumnModel {

	private int columnNumber;
	private Vector column;
	private ZKGridViewS parent;
	
	public TableColumnModel (ZKGridViewS parent) {
		this.parent = parent;
		column = new Vector();
	}
	
	public void addColumn(){
		column.add(new TableColumn());
	}
	
	public void addColumn(TableColumn tc){
		column.add(tc);
	}
	
	public void removeAllColumn(){
		column.removeAllElements();
	}
	
	public int getColumnCount(){
		return column.size();
	}
	
	public TableColumn getColumn(int idx){		
		// idx must be in 0 to getColumnCount()-1, since Vector.elementAt throws
		// ArrayIndexOutOfBoundsException otherwise.
		return (TableColumn)column.elementAt(idx);
	}
	
	public void moveColumn(int idxfrom, int idxto){
		
	}

}
