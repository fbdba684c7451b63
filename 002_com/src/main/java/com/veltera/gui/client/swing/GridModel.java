/*
 * Table model interface that adds change notifications for rows, cells, structure and data,
 * conversions between view and model row and column indexes, and queries for hidden rows and
 * columns.
 */
package com.veltera.gui.client.swing;

import javax.swing.table.TableModel;

/**
 * The model fed to the grid.
 */

public interface GridModel extends TableModel{
	public void fireTableRowsInserted(int firstRow, int lastRow);
	public void fireTableRowsDeleted(int firstRow, int lastRow);
	public void fireTableRowsUpdated(int firstRow, int lastRow);
	/**
	 * Same as the three-argument form, with a flag saying whether selection is checked.
	 */
	public void fireTableRowsUpdated(int firstRow, int lastRow,boolean checkselection);
	public void fireTableCellUpdated(int row, int column);
	public void fireTableCellRepaint(int row, int column);
	public void fireTableStructureChanged();
	public void fireTableDataChanged();
	public int convertRowIndexToModel(int viewRowIndex);
	public int convertRowIndexToView(int viewRowIndex);
	public int convertColumnIndexToModel(int viewColIndex);
	public int convertColumnIndexToView(int modelColumnIndex);
	/**
	 * Queries whether a given column or row is hidden.
	 */
	public boolean isColumnHide(int column);
	public boolean isRowHide(int row);
}
