/*
 * Holds a column's width, height and model index in plain fields, with a Swing-like set of size
 * methods.
 */
package com.veltera.gui.client.zk;

import java.awt.Dimension;

public class TableColumn {
	
	private int width;
	private int minWidth;
	private int maxWidth;
	private int height;
	private int modelindex;

	public TableColumn() {		
	}
	
	public TableColumn(int modelindex) {		
		this.modelindex = modelindex;
	}
	
	/**
	 * The preferred, minimum and maximum size setters all route here and share one width and
	 * height, so whichever is called last decides the size.
	 */
	public void setSize(java.awt.Dimension d){
		width = d.width;
		height = d.height;
	}
	
	public void setPreferredSize(java.awt.Dimension d){
		setSize(d);
	}
	
	public void setMinimumSize(java.awt.Dimension d){
		setSize(d);
	}
	
	public void setMaximumSize(java.awt.Dimension d){
		setSize(d);
	}
	
	public java.awt.Dimension getSize(){
		// A new Dimension is built on each call, so changing the returned object does not resize
		// the column.
		return new Dimension(width, height);
	}
	
	public java.awt.Dimension getPreferredSize()	{
		return getSize();
	}
	
	public void setPreferredWidth(int dim){
		width = dim;
	}
	
	/**
	 * minWidth and maxWidth are stored, but no getter in this class reads them.
	 */
	public void setMinWidth(int v){
		minWidth = v;
	}
	
	public void setMaxWidth(int v){
		maxWidth = v;
	}
	
	public int getPreferredWidth(){
		return width;
	}

	public int getWidth(){
		return width;
	}
	
	public int getModelIndex(){
		return modelindex;
	}
}
