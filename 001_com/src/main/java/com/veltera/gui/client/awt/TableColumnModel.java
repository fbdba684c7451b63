/*
 * Keeps an ordered list of TableColumn objects for a GridViewS, adding blank columns one at a
 * time, and leaves the pixel-to-column lookup to that grid.
 */
package com.veltera.gui.client.awt;

import java.util.Vector;

public class TableColumnModel {

	public final String rcsid="$Id: TableColumnModel.java 13950 2012-05-30 09:11:00Z user_beta $";
	
	private int columnNumber;
	private Vector column;
	private GridViewS parent;
	public TableColumnModel(GridViewS p) {
		super();
		this.parent = p;
		this.column = new Vector();
	}
	public void addColumn() {
		column.add(new TableColumn());
	}
	public void removeAllColumn() {
		column.removeAllElements();
	}
	public int getColumnCount() {
		return column.size();
	}
	/**
	 * Index is zero-based; anything outside 0 to getColumnCount()-1 makes Vector.elementAt throw.
	 */
	public TableColumn getColumn(int index) {
		return (TableColumn)column.elementAt(index);
	}
	public int getColumnIndexAtX(int x) {
		return parent.getNumColFromPixel(x);
	}
	
}
