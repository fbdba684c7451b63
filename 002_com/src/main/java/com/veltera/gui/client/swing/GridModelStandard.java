/*
 * Adapts the parent view's gridarray, a Vector of row Vectors, to Swing's table model: the row
 * count is the outer vector's size, the column count comes from the parent, and each cell is read
 * by row and then by column. Every fire method is dropped while the parent's prop_MASS_UPDATE is
 * nonzero, except that a dropped structure change is remembered in the parent's
 * fireTableStructureChanged flag. Row indices pass through unchanged, column indices are mapped
 * through the parent's JTable when one exists, and model events received as a listener are
 * forwarded to that same JTable.
 */
package com.veltera.gui.client.swing;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/*
 * Standard grid model. Data for the table is stored in parent.gridarray.
 */
public class GridModelStandard extends AbstractTableModel implements GridModel, TableModelListener {

	private GridViewS parent = null;
	private java.util.Vector vrow = null;

	public GridModelStandard(GridViewS papa) {
		parent = papa;
		vrow = null;
	}

	public int getColumnCount() {
		if (parent != null)
			return parent.getDataColumnSize();
		else
			return 0;
	}

	public int getRowCount() {
		if (parent != null && parent.gridarray != null) {
			return parent.gridarray.size();
		} else
			return 0;
	}

	/**
	 * Returns null rather than throwing for negative indices, rows past the end, null rows or rows
	 * too short; for example, a row vector of size 3 read at column 5 gives null.
	 */
	public Object getValueAt(int row, int column) {
		if (row >= 0 && column >= 0) {
			if (parent.gridarray != null
					&& row < parent.gridarray.size()
					&& parent.gridarray.elementAt(row) != null
					&& column < ((java.util.Vector) parent.gridarray
							.elementAt(row)).size()) {
				if (((java.util.Vector) parent.gridarray.elementAt(row))
						.elementAt(column) != null)
					return ((java.util.Vector) parent.gridarray.elementAt(row))
							.elementAt(column);
				else
					return null;
			} else
				return null;
		} else
			return null;
	}

	/**
	 * The column class is taken from the value in row 0 of that column, so a grid whose first row
	 * holds a GridCell reports that class; an empty grid, a short first row or a null cell falls
	 * back to String.
	 */
	public Class getColumnClass(int column) {
		String risp = new String("nello");
		if (parent.gridarray != null && parent.gridarray.size() > 0
				&& parent.gridarray.elementAt(0) != null
				&& column < ((java.util.Vector) parent.gridarray.elementAt(0))
						.size()
				&& ((java.util.Vector) parent.gridarray.elementAt(0))
						.elementAt(column) != null
				&& ((java.util.Vector) parent.gridarray.elementAt(0))
						.elementAt(column).getClass() != null) {
			return getValueAt(0, column).getClass();
		} else {
			return risp.getClass();
		}
	}

	public boolean isCellEditable(int row, int column) {
		// The cell value is cast to GridCell, so cells are expected to hold GridCell objects or
		// null.
		return parent.isCellEditable(row, column, (GridCell)getValueAt(row,column)); 
	}

	/**
	 * Unlike getValueAt there is no bounds check here: the row must exist in gridarray and the
	 * column must be inside that row's vector.
	 */
	public void setValueAt(Object value, int row, int column) {
		((java.util.Vector) parent.gridarray.elementAt(row)).setElementAt(value,
				column);
	}

	public void fireTableRowsInserted(int firstrow, int lastrow) {
		// Notifications are held back during a mass update and negative indices are ignored; the
		// same rule is applied by each fire method below.
		if (parent.prop_MASS_UPDATE == 0) {
			if (firstrow >= 0 && lastrow >= 0)
				super.fireTableRowsInserted(firstrow, lastrow);
		}
	}

	public void fireTableRowsDeleted(int firstrow, int lastrow) {
		if (parent.prop_MASS_UPDATE == 0) {
			if (firstrow >= 0 && lastrow >= 0)
				super.fireTableRowsDeleted(firstrow, lastrow);
		}
	}

	public void fireTableRowsUpdated(int firstrow, int lastrow,
			boolean classcast) {
		if (parent.prop_MASS_UPDATE == 0) {
			if (firstrow >= 0 && lastrow >= 0) {
				super.fireTableRowsUpdated(firstrow, lastrow);
			}
		}

	}

	public void fireTableRowsUpdated(int firstrow, int lastrow) {
		if (parent.prop_MASS_UPDATE == 0) {
			if (firstrow >= 0 && lastrow >= 0)
				super.fireTableRowsUpdated(firstrow, lastrow);
		}
	}

	public void fireTableCellRepaint(int row, int column) {
		fireTableCellUpdated(row,column);
	}

	public void fireTableCellUpdated(int row, int column) {
		if (parent.prop_MASS_UPDATE == 0) {
			if (row >= 0 && column >= 0)
				super.fireTableCellUpdated(row, column);
		}
	}

	/**
	 * Only a structure change is remembered during a mass update; row, cell and data changes fired
	 * in that period are simply dropped.
	 */
	public void fireTableStructureChanged() {
		if (parent.prop_MASS_UPDATE == 0) {
			super.fireTableStructureChanged();
		} else
			parent.fireTableStructureChanged = true;
	}

	public void fireTableDataChanged() {
		if (parent.prop_MASS_UPDATE == 0)
			super.fireTableDataChanged();
	}

	public int convertRowIndexToModel(int row) {
		return row;
	}

	public int convertRowIndexToView(int row) {
		return row;
	}

	/**
	 * Delegates to the JTable's own column mapping, so reordered columns resolve to their model
	 * index; with no table or a negative index the input comes back unchanged.
	 */
	public int convertColumnIndexToModel(int column) {
		int risp = column;
		if (column >= 0 && parent.getJTable() != null)
			risp = parent.getJTable()
					.superconvertColumnIndexToModel(column);
		return risp;

	}

	public int convertColumnIndexToView(int column) {
		int risp = column;
		if (column >= 0 && parent.getJTable() != null)
			risp = parent.getJTable()
					.superconvertColumnIndexToView(column);
		return risp;
	}

	public boolean isColumnHide(int column) {
		return false;
	}

	public boolean isRowHide(int row) {
		return false;
	}

	/**
	 * Relays events from another model to the parent's table so it can refresh; nothing happens
	 * when no table exists yet.
	 */
	public void tableChanged(TableModelEvent tme) {

		if (parent != null && parent.getJTable() != null)
			parent.getJTable().tableChanged(tme);
	}

}
