/*
 * Contract the grid uses to read and write cells, report size and editability, map row and column
 * indices between view and model order, query hidden rows and columns, and announce row, cell,
 * structure and data changes.
 */
package com.veltera.gui.client.zk;

public interface GridModel {
	public void fireTableRowsInserted(int firstRow,int lastRow);
	public void fireTableRowsDeleted(int firstRow,int lastRow);
	public void fireTableRowsUpdated(int firstRow,int lastRow);
	public void fireTableCellUpdated(int row, int column);
	public void fireTableStructureChanged();
	public void fireTableDataChanged();
	public int convertRowIndexToModel(int index);
	public int convertRowIndexToView(int index);
	public int convertColumnIndexToModel(int index);
	public int convertColumnIndexToView(int index);
	public boolean isColumnHide(int columnIndex);
	public boolean isRowHide(int rowIndex);
	public boolean isCellEditable(int row, int column); 
	public Object getValueAt(int row, int column);
	public void setValueAt(Object aValue, int row, int column);
	public int getRowCount();
	public int getColumnCount();
}
