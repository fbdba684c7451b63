package com.veltera.gui.client.swing;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * The column header of a grid. Its height holds every heading row of the grid.
 */
public class GridTableHeaderSpan extends JTableHeader {

	private static final long serialVersionUID = 1L;

	private final GridViewS grid;

	public GridTableHeaderSpan(TableColumnModel columnModel, GridViewS grid) {
		super(columnModel);
		this.grid = grid;
	}

	public java.awt.Dimension getPreferredSize() {
		java.awt.Dimension d = super.getPreferredSize();
		int rows = grid.getNumColHeadings();
		if (rows > 0 && getTable() != null)
			d.height = Math.max(d.height, rows * (getTable().getRowHeight() + 1));
		return d;
	}
}
