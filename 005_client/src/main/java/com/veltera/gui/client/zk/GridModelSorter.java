package com.veltera.gui.client.zk;

import com.veltera.gui.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.zkoss.zul.AbstractListModel;
import org.zkoss.zul.Column;
import org.zkoss.zul.ListModelExt;
import org.zkoss.zul.event.ListDataEvent;

/**
 * A list model wrapping a GridModel. It does not copy the data of the
 * underlying model; it keeps a map from the row indexes of the view to the
 * row indexes of the model, ordered by the current sorting columns.
 */
public class GridModelSorter extends AbstractListModel implements GridModel,
        ListModelExt, Constants {

    /**
     * The underlying model.
     */
    protected GridModel tableModel;

    /**
     * Sort ordering.
     */
    public final static int SORT_DESCENDING = -1;
    public final static int NOT_SORTED = 0;
    public final static int SORT_ASCENDING = 1;

    /**
     * Maps the view's row indices to the model's row indices.
     */
    private Row[] viewerToModel;

    /**
     * Maps the model's row indices to the view's row indices.
     */
    private int[] modelToViewer;

    /**
     * The list of sorted columns. It is a List of OrderingType
     * elements.
     * At the begin is empty
     */
    private List sortingColumns = new ArrayList();

    private ZKGridViewS parent;

    private String sortdata;
    
    private String internalsortdata;

    public static final int SORT_ELEM_LEN_NUM_COL = 4;
    public static final int SORT_ELEM_DATA = 6;
    
    	
    public GridModelSorter(ZKGridViewS parent, GridModel tableModel) {
	this.parent = parent;
        this.tableModel = tableModel;
        clearSortingState();
        fireTableStructureChanged();
    }

    private void clearSortingState() {
        viewerToModel = null;
        modelToViewer = null;
    }

    public GridModel getTableModel() {
        return tableModel;
    }

    /**
     * Get the OrderingType of a column, if the column is sorted.
     *
     * @param column An integer for indicate wich column get the OrderingType
     * @return The OrderingType object of the column, or null
     */
    private OrderingType getOrderingType(int column) {
        OrderingType result = null;
        OrderingType ot = null;
        int i;

        for (i = 0; i < sortingColumns.size(); i++) {
            ot = (OrderingType) sortingColumns.get(i);
            if (ot.column == column)
                result = ot;
        }
        return result;
    }

    /**
     * Get the sorting status of a column in the model.
     *
     * @param column An integer that indicate a column index in the model.
     * @return An integer that indicate that mode of ordering of the column
     * with index equal to column. It use the constant NOT_SORTED, SORT_DESCENDING
     * and SORT_ASCENDING of this class.
     * @see #NOT_SORTED
     * @see #SORT_DESCENDING
     * @see #SORT_ASCENDING
     */
    public int getSortingStatus(int column) {
        int result = NOT_SORTED;
        OrderingType ot = getOrderingType(column);

        if (ot != null)
            result = ot.mode;
        return result;
    }

    /**
     * Clears the cached mapping while some column is sorted, or when forcerepaint tells that the
     * sorting columns changed, so removing the last sorting column restores the identity mapping.
     * Data changes on unsorted grids keep the identity mapping and need no rebuild.
     */
    private void sortingStatusChanged() {
        sortingStatusChanged(false);
    }

    private void sortingStatusChanged(boolean forcerepaint) {
        if (forcerepaint || (sortingColumns != null &&
                sortingColumns.size() > 0)) {
            clearSortingState();
            fireTableDataChanged();
        }
    }

    /**
     * Set a column to be sorted.
     *
     * @param column An integer that indicate a column index in the model.
     * @param status An integer that indicate that mode of ordering of the column
     * with index equal to column. It use the constant NOT_SORTED, SORT_DESCENDING
     * and SORT_ASCENDING of this class.
     * @see #NOT_SORTED
     * @see #SORT_DESCENDING
     * @see #SORT_ASCENDING
     */
    public void setSortingStatus(int column, int status) {
        OrderingType ot = getOrderingType(column);

        if (ot != null)
            sortingColumns.remove(ot);
        if (status != NOT_SORTED)
            sortingColumns.add(new OrderingType(column, status));
        // Any change, including removing the last sorting column, drops the cache and redraws.
        sortingStatusChanged(true);
    }

    private void cancelSorting() {
        sortingColumns.clear();
        sortingStatusChanged();
    }

    /**
     * Initialize the viewerToModel array of rows.
     */
    private Row[] getViewerToModel() {
        int tableModelRowCount = tableModel.getRowCount();
        int row = 0;

        // The mapping is rebuilt when it has been cleared or when the row count has changed. A row
        // count that stays the same keeps the cached order until sortingStatusChanged clears it.
        if (viewerToModel == null || viewerToModel.length != tableModelRowCount) {
            viewerToModel = new Row[tableModelRowCount];

            //Create the model row. Each is aware of the row in the table model
            for (row = 0; row < tableModelRowCount; row++) {
                viewerToModel[row] = new Row(row);
            }
            //If there are sorting columns, order the rows.
            if (sortingColumns.size() > 0) {
                // With no sorting columns the rows are left in model order, giving the identity
                // mapping.
                Arrays.sort(viewerToModel);
            }
        }
        return viewerToModel;
    }

    /**
     * A row in the model.
     */
    private class Row implements Comparable {

        private int modelIndex;

        public Row(int index) {
            this.modelIndex = index;
        }

        /**
         * Compare two rows. The two rows to compare are identified with the index
         * of the model. For each sorting column the cells of the two rows are
         * compared, and the result is negated if the ordering is descending.
         * If there is more than one sorting column, proceed until the two cells
         * differ or the sorting columns are finished.
         */
        @Override
        public int compareTo(Object o) {
            // Rows hold model indexes, and each comparison reads cells from the underlying model,
            // not from the view.
            int row1 = modelIndex;
            int row2 = ((Row) o).modelIndex;
            int result = 0;
        	OrderingType ot = null;
        	GridCell o1 = null;
        	GridCell o2 = null;

            for (Iterator it = sortingColumns.iterator(); it.hasNext(); ) {
                ot = (OrderingType) it.next();
                o1 = (GridCell) tableModel.getValueAt(row1, ot.column);
                o2 = (GridCell) tableModel.getValueAt(row2, ot.column);

                // Columns are compared in list order; the first column whose cells differ decides
                // the result, and later columns are not read.
                result = o1.compare(o2, ot.column);

                if (result != 0) {
                    result = ot.mode == SORT_ASCENDING ? result : -result;
                    break;
                }
            }
            // An empty last row of a grid with unlimited rows gets the opposite order
            if(o1 != null && o1.getText() != null) {
            	if(o1.getText().length() == 0) {
            		if(parent.getNumRows() == -1 && row1 == parent.getLastRow() - parent.getNumColHeadings()) {
            			result = ot.mode == SORT_ASCENDING ? -result : result;
            		}
            	}
            }
            return result;
        }
    }

    /**
     * Build the sort data and send the begin sort event.
     *
     * @param column The column to sort
     * @param iscontroldown If false, the previous sorting columns are cleared
     */
    public void sendBeginSort(int column, boolean iscontroldown) {
	int status = getSortingStatus(column);
	// The status is read before any clearing, so the toggle works from the column's previous mode
	// even when a plain click drops all other sorting columns.
	if (!iscontroldown) {
	    cancelSorting();
	}
	// Any status other than ascending, including NOT_SORTED, becomes ascending, so repeated clicks
	// alternate ascending and descending.
	if (status == SORT_ASCENDING)
	    status = SORT_DESCENDING;
	else 
	    status = SORT_ASCENDING;
	//Build the sort data
	buildSortData(column, status);
	// The mode goes out in the numeric form of sendOrderMode (1 ascending, 2 descending), not as
	// the -1/1 constants.
	parent.sendRet(16437, 0, sendOrderMode(status), 
		new Integer(column));
    }

    /**
     * Class for define an ordering type for a column.
     */
    private static class OrderingType {
        private int column;
        private int mode;

        public OrderingType(int column, int mode) {
            this.column = column;
            this.mode = mode;
        }
    }

    @Override
    public void fireTableDataChanged() {
	if (parent.prop_MASS_UPDATE == 0) {
	    // While prop_MASS_UPDATE is nonzero, no list events are fired and the sort cache is left
	    // unchanged.
	    fireEvent(ListDataEvent.CONTENTS_CHANGED, 0, getRowCount() - 1);
	} 
    }

    @Override
    public void fireTableRowsInserted(int start, int end) {
	if (parent.prop_MASS_UPDATE == 0 && start >= 0 && end >= 0) {
	    fireEvent(ListDataEvent.INTERVAL_ADDED, start, end);
	    // The event is fired before the cache is cleared, so the mapping is rebuilt on the next
	    // access with the new row count.
	    sortingStatusChanged();
	    // The current selection is reapplied because the sorted position of the selected row may
	    // have moved.
	    parent.getJTable().mychangeSelection(
		    parent.getJTable().getSelectedRow(), 
		    parent.getJTable().getSelectedColumn(), 
		    false, false);
	}
    }

    @Override
    public void fireTableRowsDeleted(int start, int end) {
	if (parent.prop_MASS_UPDATE == 0 && start >= 0 && end >= 0) {
	    fireEvent(ListDataEvent.INTERVAL_REMOVED, start, end);
	    sortingStatusChanged();
	    parent.getJTable().mychangeSelection(
		    parent.getJTable().getSelectedRow(), 
		    parent.getJTable().getSelectedColumn(), 
		    false, false);
	}
    }

    @Override
    public void fireTableRowsUpdated(int start, int end) {
	if (parent.prop_MASS_UPDATE == 0 && start >= 0 && end >= 0) {
	    fireEvent(ListDataEvent.CONTENTS_CHANGED, start, end);
	    sortingStatusChanged();
	}
    }

    @Override
    public void fireTableCellUpdated(int row, int col) {
	if (parent.prop_MASS_UPDATE == 0 && row >= 0 && col >= 0) {
	    fireEvent(ListDataEvent.CONTENTS_CHANGED, row, row);
	    sortingStatusChanged();
	}
    }

    @Override
    public void fireTableStructureChanged() {
	if (parent.prop_MASS_UPDATE == 0) {
	    if (parent.getJTable() != null && parent.getJTable().getColumns() != null) {
		// A full structure event is sent only when the table already has columns; otherwise a
		// contents event is sent for all rows.
		fireEvent(ListDataEvent.STRUCTURE_CHANGED, 0, getRowCount() - 1);	
	    } else {
		fireEvent(ListDataEvent.CONTENTS_CHANGED, 0, getRowCount() - 1);
	    }
	    sortingStatusChanged();
	} else {
	    // During a mass update the structure change is only recorded in the parent's flag, to be
	    // handled there later.
	    parent.fireTableStructureChanged = true;
	}
    }

    @Override
    public int getRowCount() {
	return (tableModel == null) ? 0 : tableModel.getRowCount();
    }

    @Override
    public int getColumnCount() {
       	return (tableModel == null) ? 0 : tableModel.getColumnCount();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
	return tableModel.isCellEditable(row, column);
    }

    @Override
    public Object getValueAt(int row, int column) {
	return tableModel.getValueAt(row, column);
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
	tableModel.setValueAt(aValue, row, column);
	sortingStatusChanged();
    }

    /**
     * Return the index in the underlying model.
     *
     * @param viewerIndex The index in the model viewer.
     */
    public int modelIndex(int viewerIndex) {
        int result = viewerIndex;

        Row[] vtom = getViewerToModel();
        // An index past the mapping, or a negative one that fails the array access, is not
        // translated here; an index past the end is returned unchanged.
        if (vtom != null && vtom.length > viewerIndex) {
            Row rw = vtom[viewerIndex];
            if (rw != null)
                result = rw.modelIndex;
        }
        return result;
    }

    /**
     * Initialize the modelToViewer array.
     */
    private int[] getModelToViewer() {
        if (modelToViewer == null) {
            int n = getViewerToModel().length;
            modelToViewer = new int[n];

            for (int i = 0; i < n; i++) {
                // modelIndex(i) gives a model row, so this inverts viewerToModel. Both arrays have
                // the same length, so every slot is written.
                modelToViewer[modelIndex(i)] = i;
            }
        }
        return modelToViewer;
    }

    @Override
    public int convertRowIndexToModel(int r) {
	int result = r;

	// Sorting is applied first, then the wrapped model's own conversion. convertRowIndexToView
	// undoes these steps in reverse order.
	if (sortingColumns.size() > 0 && tableModel.getRowCount() > 0) {
	    result = modelIndex(r);
	}
	result = tableModel.convertRowIndexToModel(result);
	return result;
    }

    @Override
    public int convertRowIndexToView(int r) {
	int result = r;

	result = tableModel.convertRowIndexToView(result);
        if (sortingColumns.size() > 0 &&
                tableModel.getRowCount() > 0) {
	    int i = 0;
	    int n = getViewerToModel().length;
	    // Linear search over the mapping, so each call costs up to one pass over all rows. A model
	    // row not found keeps the wrapped model's result.
	    for (i = 0; i < n && viewerToModel[i].modelIndex != result; i++)
		;
	    if (i < n) {
		result = i;
	    }
	}
	return result;
    }

    @Override
    public int convertColumnIndexToModel(int r) {
	return tableModel.convertColumnIndexToModel(r);
    }

    @Override
    public int convertColumnIndexToView(int r) {
	return tableModel.convertColumnIndexToView(r);
    }

    @Override
    public boolean isColumnHide(int col) {
	return tableModel.isColumnHide(col);
    }

    @Override
    public boolean isRowHide(int row) {
	int r = convertRowIndexToModel(row);
	return tableModel.isRowHide(r);
    }

    /**
     * Numeric codes used in the begin-sort event: 2 descending, 1 ascending, 0 for anything else.
     * receiveOrderMode is the inverse.
     */
    private int sendOrderMode(int mode) {
	if (mode == SORT_DESCENDING)
	    return 2;
	else if (mode == SORT_ASCENDING)
	    return 1;
	return 0;	
    }

    private int receiveOrderMode(int mode) {
	if (mode == 2)
	    return SORT_DESCENDING;
	else if (mode == 1)
	    return SORT_ASCENDING;
	return 0;	
    }

    /**
     * Char codes used inside the sort data string. They match the numeric codes of sendOrderMode.
     */
    private char getOrderMode(int mode) {
	if (mode == SORT_DESCENDING)
	    return '2';
	else if (mode == SORT_ASCENDING)
	    return '1';
	return '0';
    }

    private int getOrderMode(char mode) {
	if (mode == '2') 
	    return SORT_DESCENDING;
	else if (mode == '1')
	    return SORT_ASCENDING;
	return 0;
    }

    private char getDataType(int column) {
	return '1';
    }

    /**
     * Writes one 6-char element at offset column * SORT_ELEM_DATA: a 4-digit zero-padded priority,
     * the order-mode char, then the data-type char. For example, priority 2, column 3, descending
     * fills chars 18..23 with "0002" '2' '1'.
     */
    private void writeelemsd(char[] sortarray, int priority, int column, int status) { 
	String strcolnum = new Integer(priority).toString();

	// Left-pads to SORT_ELEM_LEN_NUM_COL digits; a priority above 9999 is not cut, and only its
	// first four digits are copied.
	while (strcolnum.length() < SORT_ELEM_LEN_NUM_COL)
	    strcolnum = "0" + strcolnum; 

	for (int idxelem = 0; idxelem < SORT_ELEM_LEN_NUM_COL; idxelem++) {
	    sortarray[column * SORT_ELEM_DATA + idxelem] = strcolnum.charAt(idxelem);
	    sortarray[column * SORT_ELEM_DATA + SORT_ELEM_LEN_NUM_COL]
		      = getOrderMode(status);
	    sortarray[column * SORT_ELEM_DATA + SORT_ELEM_LEN_NUM_COL 
	              + 1]
		      = getDataType(column);
	}	
    }
    
    /**
     * Rebuilds internalsortdata from every current sorting column in list order, so the list
     * position gives the priority, starting at 1. The clicked column keeps its place if already
     * sorted, else it is appended with the next priority.
     */
    private void buildSortData(int column, int status) {
        OrderingType ot = null;
        char[] sortarray = null;

        // Elements of unsorted columns stay all '0', which reads back as priority 0 and mode
        // NOT_SORTED.
        sortarray = initializeSortData(parent.getDataColumnSize());
        String tmp = "";
        int maxlencolnum = 0;
        int priority = 1;
        boolean found = false;

        for (Iterator it = sortingColumns.iterator(); it.hasNext();) {
            ot = (OrderingType) it.next();
	    if (ot.column != column) {
		writeelemsd(sortarray, priority++, ot.column, ot.mode);
	    } else {
		found = true;
		writeelemsd(sortarray, priority++, column, status);
	    }
        }
        if (!found) {
	    writeelemsd(sortarray, priority, column, status);
        }
        
        internalsortdata = new String(sortarray);
    }

    public void setSortData(String sd) {
        OrderingType ot = null;
        int idx = 0, status = 0;
        int numcol = parent.getDataColumnSize();
        int idxelem = 0;
	String tmp = "";
	boolean error = false;
	int priority = -1;
	int i = 0;
	OrderingType[] arrayord = new OrderingType[numcol];

        sortingColumns.clear();

        if (sd == null || sd.length() == 0) {
            sortdata = sd;
            return;
        }

        // Only whole 6-char elements are read; a trailing partial element is ignored.
        idxelem = sd.length() / SORT_ELEM_DATA;

        for (idx = 0; (idx < numcol) && (idx < idxelem); idx++) {
	    tmp = sd.substring((idx * SORT_ELEM_DATA), (idx * SORT_ELEM_DATA) + SORT_ELEM_LEN_NUM_COL);
	    priority = -1;
	    error = false;

	    try {
		if (tmp != null) {
		    // A priority that does not parse stays -1 and is skipped by the range check below.
		    priority = (int)Float.parseFloat(tmp);
		}
	    } catch (NumberFormatException e) {
		error = true;
	    }	    
            // Priorities outside 1..numcol are ignored. Two columns with the same priority share
            // one slot, and the later column replaces the earlier.
            if (priority >= 1 && priority <= numcol) {
                status = getOrderMode(sd.charAt((idx * SORT_ELEM_DATA) + SORT_ELEM_LEN_NUM_COL));
                if (status != NOT_SORTED)
                    arrayord[priority - 1] = new OrderingType(idx, status);
            }
        }

        // Gaps in the priorities are skipped, so for example priorities 1 and 3 become list
        // positions 0 and 1.
        for (idx = 0; idx < numcol; idx++) {
            if (arrayord[idx] != null)
                sortingColumns.add(arrayord[idx]);
        	arrayord[idx] = null;
        }
        sortdata = sd;
    }

    /**
     * Right-pads with '0' to numcol whole elements, so a short string from setSortData still
     * covers every column; a longer string is left as is.
     */
    private String verifyFill(String sd, int numcol) {
	if (sd != null) {
	    while (sd.length() < numcol * SORT_ELEM_DATA) {
		sd = sd + "0";	    
	    }
        }    
        return sd;
    }
    
    /**
     * Returns null when numcol is 0 or less, so callers that wrap the result get no sort data for
     * a grid with no columns.
     */
    private char[] initializeSortData(int numcol) {
	int idx = 0, idxelem = 0;
	char[] sortarray = null;	    
	
        if (numcol > 0) {
	    sortarray = new char[numcol * SORT_ELEM_DATA];
            for (idx = 0; idx < numcol; idx++)
                for (idxelem = idx * SORT_ELEM_DATA; idxelem < SORT_ELEM_DATA * (idx + 1); idxelem++)
                    sortarray[idxelem] = '0';
        } 
        return sortarray;
    }    
    
    public String getSortData() {
	if (internalsortdata == null) {
	    if (sortdata != null) {
		internalsortdata = new String(sortdata);
	    } else {
		char[] sortarray = initializeSortData(parent.getDataColumnSize());
		internalsortdata = (sortarray == null) ? "" : new String(sortarray);
	    }
	}
        // Padding is applied on every read because the column count can grow after
        // internalsortdata was built.
        internalsortdata = verifyFill(internalsortdata, parent.getDataColumnSize());

	return internalsortdata;
    }

    public void goSortData() {
        if (sortdata != null && sortdata.trim().length() > 0) {
            // Runs only when the received data differs from what this side already holds, so equal
            // data triggers no comparator update and no re-sort.
            if (!sortdata.equals(internalsortdata)) {
                internalsortdata = new String(sortdata);
                goBeginSortAction();
                sortingStatusChanged(true);
            }
        }
    }

    public void goBeginSort(Integer isactionOrColumn, int status) {
	if (isactionOrColumn == null) {
	    goSortData();
	} else {
	    int column = isactionOrColumn.intValue();
	    setSortingStatus(column, receiveOrderMode(status));
	    goBeginSortAction();
	}    
    }

    public void goBeginSortAction() {
	// Forces a comparator on each sorted column in priority order: ascending columns get true,
	// descending columns get false.
	synchronized (sortingColumns) {
	    OrderingType ot = null;
	    for (int i = 0; i < sortingColumns.size(); i++) {
		ot = (OrderingType)
		    sortingColumns.get(i);
		if (ot.mode == SORT_ASCENDING) {
		    parent.forceColumnComparator(true, ot.column);
		} else if (ot.mode == SORT_DESCENDING) {
		    parent.forceColumnComparator(false, ot.column);
		}
	    }
	}
    }

    private void debug(int status) {
	System.out.println(" status [" + status + "]");
	for (Iterator it = sortingColumns.iterator(); it.hasNext();) {
	    OrderingType ot = (OrderingType) it.next();
	    System.out.println(" col [" + ot.column + "] type [" + ot.mode + "]");
	}
    }

	private boolean currentsortdirection = false;
  
   
    public void sort(Comparator cmpr, boolean ascending) {
	int viewerColumn = ((MyComp) cmpr).getIndex();
	convertColumnIndexToModel(viewerColumn);
	
	currentsortdirection = ascending;
   }	
  
   
    public void setColumnComparator(Column c, int idx) {
		MyComp asc = new MyComp(true, idx);
		MyComp dsc = new MyComp(false, idx);
				
		c.setSortAscending(asc);
		c.setSortDescending(dsc);		  
    }
    
    public void resetColumnComparator(Column c) {
		c.setSortAscending((Comparator)null);
		c.setSortDescending((Comparator)null);
    }

    
    
    class MyComp implements Comparator {
		private boolean _asc;
		private int _idx;
		
		public MyComp(boolean asc, int idx) {
		    _asc = asc;
		    _idx = idx;
		}

		public int getIndex(){
			return _idx;
		}
		
		@Override
		public int compare(Object o1, Object o2) {
			if (_asc) {
				return 1;
			} else {				
				return -1;
			}
	    }	
    }

    @Override
    public int getSize() {
    	return tableModel.getRowCount();
    }

    public Object getElementAt(int i) {
    	Object result = null;
	if (parent == null || i < 0) {
	    return null;
	}	
    	// The view index is mapped to a model row first, so the ZK list gets the data rows in
    	// sorted order.
    	int idx = convertRowIndexToModel(i);
	// An index past the data, or a missing array, yields null instead of an exception.
	if (parent.gridarray == null || parent.gridarray.size() <= idx) {
	    return null;
	}
    	result = parent.gridarray.elementAt(idx);
	return result;
    }

    public boolean hasColumnsSorted() {
	return (sortingColumns != null && sortingColumns.size() > 0);		
    }

    public String getSortDirection(Comparator cmpr) {
	return "natural";
    }

    public String getSortingDirection(int column) {
	String result = null;
	int st = getSortingStatus(column);
	if (st == SORT_DESCENDING) {
	    result = "descending";
	} else if (st == SORT_ASCENDING) {
	    result = "ascending";
	}
	return result;
    }

    @Override
    public void fireEvent(int type, int d1, int d2) {
	super.fireEvent(type, d1, d2);
    }
}
