/*
 * Holds a grid column's width and height. All three size setters overwrite the same two fields, so
 * preferred, minimum and maximum sizes are not kept apart. getSize builds a new Dimension on each
 * call, and minWidth and maxWidth are only stored.
 */
package com.veltera.gui.client.awt;

import java.awt.Dimension;

public class TableColumn {

	public final String rcsid="$Id: TableColumn.java 13950 2012-05-30 09:11:00Z user_beta $";
	
    private int width,minWidth,maxWidth,height;
	public TableColumn() {
		super();
	}
	public void setSize(Dimension d) {
		this.width = d.width;
		this.height = d.height;
	}
	public void setPreferredSize(Dimension d) {
		setSize(d);
	}
	public void setMinimumSize(Dimension d) {
		setSize(d);
	}
	public void setMaximumSize(Dimension d) {
		setSize(d);
	}
	public Dimension getSize() {
		return new Dimension(width, height);
	}
	public Dimension getPreferredSize() {
		return getSize();
	}
	/**
	 * Changes width alone and leaves height as it was.
	 */
	public void setPreferredWidth(int f) {
		width = f;
	}
	public void setMinWidth(int f) {
		minWidth = f;
	}
	public void setMaxWidth(int f) {
		maxWidth = f;
	}
	public int getPreferredWidth() {
		return width;
	}
	public int getWidth() {
		return width;
	}
}
