/*
 * Holds the component that edits a grid cell, together with its grid view. Callers read back only
 * the component.
 */
package com.veltera.gui.client.awt;

import java.awt.Component;

public class GridCellEditor {
	public final String rcsid="$Id: GridCellEditor.java 13950 2012-05-30 09:11:00Z asmith_200 $";
	private Component component;
	private GridViewS parent;
	
	public GridCellEditor(GridViewS p,Component c) {
		parent=p;
		component=c; 
	}
	
	public Component getComponent() {
		return(component);
	}
	
	
}
