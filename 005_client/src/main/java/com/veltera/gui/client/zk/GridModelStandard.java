package com.veltera.gui.client.zk;

import java.util.Vector;

import org.zkoss.zul.AbstractListModel;
import org.zkoss.zul.event.ListDataEvent;

public class GridModelStandard extends AbstractListModel implements GridModel {

    private ZKGridViewS parent;
    private boolean isheader;

    public GridModelStandard(ZKGridViewS parent) {
	this.parent = parent;
    }

    public GridModelStandard(ZKGridViewS parent, boolean isHeader) {
	this.parent = parent;
	this.isheader = isHeader;
    }

    @Override
    public int getColumnCount() {
		return parent.getDataColumnSize();
    }

    @Override
    public int getRowCount() {
		// gridarray is read without a null check, unlike getValueAt and getElementAt.
		return parent.gridarray.size();
    }

    @Override
    public Object getValueAt(int i, int j) {
		// Any negative index, missing row, short row or null cell gives null, so callers must
		// handle null cells.
		if (i < 0 || j < 0 ||
			parent.gridarray == null || parent.gridarray.size() <= i ||
			parent.gridarray.elementAt(i) == null || ((Vector) parent.gridarray.elementAt(i)).size() <= j ||
		    ((Vector) parent.gridarray.elementAt(i)).elementAt(j) == null
		    ) 
		    return null;
		return ((Vector) parent.gridarray.elementAt(i)).elementAt(j);
    }

    @Override
    public boolean isCellEditable(int i, int j) {
		// Protection is looked up with the row shifted past the column heading rows, since
		// gridarray rows start after the headings.
		if (parent.intgetCellProtection((i + parent.getNumColHeadings()), j) == 0) {
			return true;
		}
		return false;
    }

    @Override
    public void setValueAt(Object obj, int i, int j) {
    	((Vector) parent.gridarray.elementAt(i)).setElementAt(obj, j);
    }

    @Override
    public void fireTableRowsInserted(int start, int end) {
	if (parent.prop_MASS_UPDATE == 0 && start >= 0 && end >= 0) {
	    fireEvent(ListDataEvent.INTERVAL_ADDED, start, end);
	    // A header model does not resync the table selection, since its rows are not the
	    // selectable data rows.
	    if (!isheader) {
		parent.getJTable().mychangeSelection(
			parent.getJTable().getSelectedRow(), 
			parent.getJTable().getSelectedColumn(), 
			false, false);
	    }
	}
    }

    @Override
    public void fireTableRowsDeleted(int start, int end) {
	if (parent.prop_MASS_UPDATE == 0 && start >= 0 && end >= 0) {
	    fireEvent(ListDataEvent.INTERVAL_REMOVED, start, end);
	    if (!isheader) {
		parent.getJTable().mychangeSelection(
			parent.getJTable().getSelectedRow(), 
			parent.getJTable().getSelectedColumn(), 
			false, false);
	    }
	}
    }

    @Override
    public void fireTableRowsUpdated(int start, int end) {
	if (parent.prop_MASS_UPDATE == 0 && start >= 0 && end >= 0) {
	    fireEvent(ListDataEvent.CONTENTS_CHANGED, start, end);
	}
    }

    @Override
    public void fireTableCellUpdated(int row, int col) {
	if (parent.prop_MASS_UPDATE == 0 && row >= 0 && col >= 0) {
	    fireEvent(ListDataEvent.CONTENTS_CHANGED, row, row);
	}
    }

    @Override
    public void fireTableStructureChanged() {
	if (parent.prop_MASS_UPDATE == 0) {
	    // Unlike the sorter, a structure change is always sent as a contents change covering every
	    // row.
	    fireEvent(ListDataEvent.CONTENTS_CHANGED, 0, getRowCount() - 1);
	} else {
	    parent.fireTableStructureChanged = true;
	}
    }

    @Override
    public void fireTableDataChanged() {
	if (parent.prop_MASS_UPDATE == 0) {
	    fireEvent(ListDataEvent.CONTENTS_CHANGED, 0, getRowCount() - 1);
	}
    }

    /**
     * Return index from own view to model.
     *
     * @param r The index in the viewer to convert.
     */
    @Override
    public int convertRowIndexToModel(int r) {
	    // This model does not reorder rows, so view and model row indexes are the same.
	    return r;
    }

    /**
     * Return index from model to own view.
     *
     * @param r The index in the model to convert.
     */
    @Override
    public int convertRowIndexToView(int r) {
    		return r;
    }

    /**
     * Return index from own view to model.
     *
     * @param r The index in the table viewer to convert.
     */
    @Override
    public int convertColumnIndexToModel(int r) {
	int result = r;
	// A negative index, or a table that does not exist yet, is returned unchanged.
	if (r >= 0 && parent.getJTable() != null) {
	    result = parent.getJTable().superconvertColumnIndexToModel(r);
	}
	return result;
    }

    /**
     * Return index from model to own view.
     *
     * @param r The index in the model to convert.
     */
    @Override
    public int convertColumnIndexToView(int r) {
	int result = r;
	if (r >= 0 && parent.getJTable() != null) {
	    result = parent.getJTable().superconvertColumnIndexToView(r);
	}
	return result;
    }

    /**
     * This model hides no columns; always returns false.
     *
     * @param col The index in the model to test.
     */
    @Override
    public boolean isColumnHide(int col) {
	return false;
    }

    /**
     * This model hides no rows; always returns false.
     *
     * @param row The index in the model to test.
     */
    @Override
    public boolean isRowHide(int row) {
	return false;
    }

    @Override
    public int getSize() {
    	return getRowCount();
    }

    public Object getElementAt(int i) {
		if (parent == null || i < 0) {
		    return null;
		}	
		// No row mapping applies, so the list index is used directly as the gridarray index.
		int idx = i;
		if (parent.gridarray == null || parent.gridarray.size() <= idx) {
		    return null;
		}
		return parent.gridarray.elementAt(idx);
    }
}
