/*
 * Wraps another grid model and presents its rows in a sorted order, keeping the sort state as an
 * ordered list of column and direction entries. Header clicks go through the mouse handler to
 * sendBeginSort, which encodes the new sort as a fixed-width text block and reports it to the
 * parent view; setSortData and goBeginSort feed sort state back in. Row order is computed lazily
 * into a view-to-model array and its inverse, and both caches are dropped whenever data or sort
 * state changes, unless a repaint-only flag is set. Most fire methods do nothing while the
 * parent's mass-update property is non-zero.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class GridModelSorter
    extends AbstractTableModel
    implements Constants, GridConstant, GridModel, TableModelListener
{
    /**
     * Underlying model whose values are read and whose events this sorter listens to and re-fires.
     */
    protected GridModel tableModel;

    /**
     * Direction codes; sendBeginSort cycles through them in the order NOT_SORTED, ascending,
     * descending without shift, and the reverse with shift.
     */
    public static final int SORT_DESCENDING = -1;
    public static final int NOT_SORTED = 0;
    public static final int SORT_ASCENDING = 1;

    /**
     * Lazy cache where view row i holds the model row shown there; null means it must be rebuilt.
     */
    private Row[] viewerToModel;
    /**
     * Inverse of viewerToModel, indexed by model row; built only on demand by getModelToViewer.
     */
    private int[] modelToViewer;

    private JTableHeader tableHeader;
    private MouseListener mouseListener;
    /**
     * OrderingType entries in priority order; the first entry is compared first in Row.compareTo.
     */
    private List sortingColumns = new ArrayList();

    private GridViewS parent;
    

    /**
     * Raw sort block last passed to setSortData.
     */
    private String sortdata;
    /**
     * Sort block built by buildSortData or copied from sortdata, returned by getSortData.
     */
    private String internalsortdata;

    /**
     * While true, tableChanged forwards events without dropping the cached row order, so a pure
     * repaint keeps the current sort.
     */
    private boolean onlyrepaint = false;
    /**
     * Column waiting for the one-shot 17034 notice sent by the next convertRowIndexToModel call;
     * -1 means none is pending.
     */
    private int sendbegincolumnsorttypes = -1;
    
    /**
     * Each column's element in the sort block is six characters: a four-digit sequence, one mode
     * character and one data-type character.
     */
    public static final int SORT_ELEM_LEN_NUM_COL = 4;
    public static final int SORT_ELEM_DATA = (SORT_ELEM_LEN_NUM_COL + 1
			+ 1 );


    /**
     * Registers as a listener on the wrapped model so its changes reach tableChanged, then starts
     * with no cached order and fires a structure change; parent must be non-null because
     * fireTableStructureChanged reads it.
     */
    public GridModelSorter(GridViewS parent, GridModel tableModel)
    {
        this.parent = parent;

        mouseListener = new MouseHandler();
        if(this.tableModel != null)
            this.tableModel.removeTableModelListener(this);
        this.tableModel = tableModel;
        if(this.tableModel != null)
            this.tableModel.addTableModelListener(this);
        clearSortingState();
        fireTableStructureChanged();
    }


    private synchronized void clearSortingState()
    {
        viewerToModel = null;
        modelToViewer = null;
    }


    public GridModel getTableModel() { return tableModel; }

    public JTableHeader getTableHeader() { return tableHeader; }
    
    public void removemouseListener()
    {
    	if(tableHeader != null)
    	{
    		tableHeader.removeMouseListener(mouseListener);
    	}
    }
    
    public void addmouseListener()
    {
    	if(tableHeader != null)
    	{
    		tableHeader.addMouseListener(mouseListener);
    	}
    }

    public void setTableHeader(JTableHeader tableHeader)
    {
    	this.tableHeader = tableHeader;
    }

    /**
     * Scans the whole list and returns the last entry for the column, or null; setSortingStatus
     * removes an old entry before adding, so at most one is expected.
     */
    private OrderingType getOrderingType(int column)
    {
        OrderingType type = null;
        OrderingType ret = null;
        for(int i = 0; i < sortingColumns.size(); i++)
        {
            type = (OrderingType)sortingColumns.get(i);
            if(type.column == column)
                ret = type;
        }
        return ret;
    }

    public int getSortingStatus(int column)
    {
        int status = NOT_SORTED;
        OrderingType orderingType = getOrderingType(column);
        if(orderingType != null)
            status = orderingType.mode;
        return status;
    }

    public boolean sortingStatusChanged()
    {
        return sortingStatusChanged(false);
    }

    /**
     * Drops the cached order and refreshes listeners and header, but only when sorting is active
     * or forcerepaint is set; returns whether a refresh happened.
     */
    public boolean sortingStatusChanged(boolean forcerepaint)
    {
        boolean retval = false;
        if(forcerepaint || (sortingColumns != null && sortingColumns.size() > 0))
        {
            retval = true;
            clearSortingState();
            fireTableDataChanged();
            if(tableHeader != null)
                tableHeader.repaint();
        }
        return retval;
    }

    /**
     * Removing and re-adding moves a changed column to the end of the list, giving it the lowest
     * priority. The forced refresh also covers the case where the last sort column was just
     * removed.
     */
    public void setSortingStatus(int column, int status)
    {
        OrderingType orderingType = getOrderingType(column);
        if(orderingType != null)
        {
            sortingColumns.remove(orderingType);
        }
        if(status != NOT_SORTED)
        {
            sortingColumns.add(new OrderingType(column, status));
        }
        sortingStatusChanged(true);
        if(sortingColumns != null && sortingColumns.size() == 0 && tableHeader != null)
            tableHeader.repaint();
    }

    protected Icon getHeaderRendererIcon(int column, int size)
    {
        OrderingType orderingType = getOrderingType(column);
        if(orderingType == null)
            return null;

        // The returned icon points down for descending and up for any other mode.
        return new SortStateIcon(orderingType.mode == SORT_DESCENDING,
                                 size);
    }


    private void cancelSorting()
    {
        sortingColumns.clear();
        sortingStatusChanged();
    }

    /**
     * Rebuilds the cache when it is missing or the model's row count has changed. Each row starts
     * from the wrapped model's own view-to-model conversion and is then sorted with Row.compareTo
     * only if sort columns exist.
     */
    private Row[] getViewerToModel()
    {
        int tableModelRowCount = tableModel.getRowCount();
        if(viewerToModel == null || viewerToModel.length != tableModelRowCount)
        {
            viewerToModel = new Row[tableModelRowCount];
            for(int row = 0; row < tableModelRowCount; row++)
                viewerToModel[row] = new Row(tableModel.convertRowIndexToModel(row));

            if(sortingColumns.size() > 0)
                Arrays.sort(viewerToModel);
        }
        return viewerToModel;
    }

    /**
     * Maps a view row to a model row; an index past the cache, or a null slot, is returned
     * unchanged.
     */
    private synchronized int modelIndex(int viewerRowIndex)
    {
        int index = viewerRowIndex;
        Row[] viewerToModel = getViewerToModel();
        if(viewerToModel != null && viewerToModel.length > viewerRowIndex)
        {
            Row row = viewerToModel[viewerRowIndex];
            if(row != null)
                index = row.getIndex();
        }
        return index;
    }

    /**
     * Inverts the view mapping: if viewerToModel holds model rows [2, 0, 1], the result is [1, 2,
     * 0], so model row 2 is shown at view row 0.
     */
    private synchronized int[] getModelToViewer()
    {
        int tableViewRowCount;
        if(modelToViewer == null)
        {
            tableViewRowCount = getViewerToModel().length;
            modelToViewer = new int[tableViewRowCount];
            for(int row = 0; row < tableViewRowCount; row++)
                modelToViewer[modelIndex(row)] = row;
        }
        return modelToViewer;
    }

    public int getRowCount()
    {
        return tableModel == null ? 0 : tableModel.getRowCount();
    }

    public int getColumnCount()
    {
        return tableModel == null ? 0 : tableModel.getColumnCount();
    }

    public String getColumnName(int column)
    {
        return tableModel.getColumnName(column);
    }

    public Class getColumnClass(int column)
    {
        return tableModel.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column)
    {
        return tableModel.isCellEditable(row, column);
    }

    /**
     * Reads straight from the wrapped model without remapping the row; callers convert view rows
     * with convertRowIndexToModel first.
     */
    public Object getValueAt(int row, int column)
    {
        return tableModel.getValueAt(row, column);
    }

    /**
     * A stored value can change the order, so the sort cache is refreshed after each write.
     */
    public void setValueAt(Object aValue, int row, int column)
    {
        tableModel.setValueAt(aValue, row, column);
        sortingStatusChanged();
    }

    public Icon getColumnSortIcon(int column, int size)
    {
        return getHeaderRendererIcon(column, size);
    }

    /**
     * Picks one of the parent's three icons by direction; an entry with any other mode gives null.
     */
    public ImageIcon getColumnSortImage(int column)
    {
        OrderingType orderingType = getOrderingType(column);
        if(orderingType == null)
            return parent.getSortNoneIcon();
        if(orderingType.mode == SORT_DESCENDING)
            return parent.getSortDownIcon();
        if(orderingType.mode == SORT_ASCENDING)
            return parent.getSortUpIcon();
        return null;
    }


    /**
     * Holds a model row index so that Arrays.sort can order rows by the sort columns' cell values.
     */
    private class Row implements Comparable
    {
        private int modelIndex;

        public Row(int index)
        {
            this.modelIndex = index;
        }

        public int getIndex() { return modelIndex; }

        /**
         * Compares the two rows' GridCells column by column in list order; the first non-zero
         * result wins and is negated for a descending column. When every column ties, type and the
         * cells are those of the last column.
         */
        public int compareTo(Object o)
        {
            int row1 = modelIndex;
            int row2 = ((Row)o).modelIndex;
            GridCell o1 = null;
            GridCell o2 = null;
            int comparison = 0;
            OrderingType type=null;
            for(Iterator it = sortingColumns.iterator(); it.hasNext();)
            {
                type = (OrderingType)it.next();
                o1 = (GridCell)tableModel.getValueAt(row1, type.column);
                o2 = (GridCell)tableModel.getValueAt(row2, type.column);
                comparison = o1.compare(o2, type.column);
                if(comparison != 0)
                {
                    if(type.mode == SORT_DESCENDING)
                        comparison = -comparison;
                    break;
                }
            }
            // Special case for an empty cell in the row at getLastRow() minus getNumColHeadings()
            // when getNumRows() is -1. For a non-data column the result is negated under ascending
            // order; for a data column that row is forced to compare greater.
            if(o1!=null && ((o1.getText() == null) || (o1.getText()!=null && o1.getText().length()==0)) && parent.getNumRows()==-1 && row1==parent.getLastRow()-parent.getNumColHeadings()){
            	if(parent.getDataType(type.column)==null || !parent.getDataType(type.column).isDataTypeData())
            		comparison = type.mode == SORT_ASCENDING ? -comparison : comparison;
            	else
            		comparison = 1;
            }
            else if(o2!=null && ((o2.getText() == null) || (o2.getText()!=null && o2.getText().length()==0)) && parent.getNumRows()==-1 && row2==parent.getLastRow()-parent.getNumColHeadings()){
            	comparison = type.mode == SORT_ASCENDING ? -comparison : comparison;
            }

            return comparison;
        }
   }


    /**
     * Chooses how to forward a change from the wrapped model. A header change cancels all sorting.
     * A single-row change in an unsorted column, with a cached inverse map, is re-fired at the
     * row's view position without resorting. Anything else drops the cached order unless
     * onlyrepaint is set.
     */
    public void tableChanged(TableModelEvent e)
    {
        if(sortingColumns.size() == 0)
        {
            if(!onlyrepaint)
                clearSortingState();
            fireTableChanged(e);
        }
        else if(e.getFirstRow() == TableModelEvent.HEADER_ROW){
             if(!onlyrepaint)
                cancelSorting();
            fireTableChanged(e);
        }
        else if(e.getFirstRow() == e.getLastRow()
                && e.getColumn() != TableModelEvent.ALL_COLUMNS
                && getSortingStatus(e.getColumn()) == NOT_SORTED
                && modelToViewer != null)
        {
        	fireTableChanged(new TableModelEvent(this,
                                                 getModelToViewer()[e.getFirstRow()],
                                                 getModelToViewer()[e.getFirstRow()],
                                                 e.getColumn(), e.getType()));
        }
        else
        {
            if(!onlyrepaint)
                clearSortingState();
            fireTableChanged(e);
        }
    }


    /**
     * Header mouse handling; double clicks, or clicks while parent.finishentryok is false, are
     * consumed instead of sorting.
     */
    private class MouseHandler extends MouseAdapter
    {

        public void mousePressed(MouseEvent e) {
   
        	if (e.getClickCount()!=2&&parent.finishentryok)
        		return;
        	e.consume();
        }
        
        public void mouseClicked(MouseEvent e)
        {   
        	// A single click sorts only after passing several checks: it must not be a right click
        	// while the heading popup mode is 1, the cursor must not be the resize cursor, the
        	// column must exist, and the row must not be a type-3 filter row.
        	if (e.getClickCount()!=2&&parent.finishentryok) {
        	   if(SwingUtilities.isRightMouseButton(e) && parent.getHeadingMenuPopup() == 1)
                return;
        	   if(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR) == parent.getJTable().getTableHeader().getCursor())
        		   return;
               JTableHeader h = (JTableHeader)e.getSource();
               TableColumnModel columnModel = h.getColumnModel();

               int viewColumn = columnModel.getColumnIndexAtX(e.getX());
               int column = convertColumnIndexToModel(viewColumn);
               if (column == -1)
               {
            	   return;
               }

               int myrow = parent.getNumRowFromPixel(e.getY(), true);
               if(myrow == parent.getNumColHeadings() && parent.getShowFilterType3() >= 0 )
               {
            	   return;
               }

               int ret = -1;
               // A return of 2 means the click landed on a bitmap or filter icon and is handled
               // there instead of sorting.
               if((ret = parent.mousePressedOverBitmapOrFilterIcon(e,
            		   myrow,
            		   column,
            		   parent.getJTable(),
            		   myrow,
            		   true)) == 2)
            	   return;
               int row = -1;
               GridViewS.DataType currentDataTypes =  parent.getSortType(column);
               // A column with no sort type, or a sort type whose edit field value is 12, is not
               // sortable by click.
               if(currentDataTypes == null || (currentDataTypes.isSortType() && currentDataTypes.getTypeEditFieldValue() == 12))
               {
               }
               else 
               {
            	   if(currentDataTypes != null && currentDataTypes.isSortType())
            		   sendBeginSort(column, e.isControlDown(),e.isShiftDown(), currentDataTypes);
            	   else
            		   sendBeginSort(column, e.isControlDown(),e.isShiftDown());
               }
        	}else
        	  e.consume();
        }
        
        
        
    }
    
    public void sendBeginSort(int col, boolean control, boolean shift)
    {
    	sendBeginSort(col, control, shift, null);
    }

    /**
     * Works out the next direction for the column. Sort types with start ordering -1 cycle from
     * none to descending, then ascending, then none.
     */
    private void sendBeginSort(int column, boolean control, boolean shift, GridViewS.DataType sortCols)
    {
    	int crt = getSortingStatus(column);
    	int newstatus;
    	
    	if(sortCols != null && sortCols.isSortType() && sortCols.getStartOrdering() == -1)
    		{
    			if(crt == NOT_SORTED)
    				newstatus = SORT_DESCENDING;
    			else if(crt==SORT_DESCENDING)
    	    			newstatus = SORT_ASCENDING;
    			else
    				newstatus = NOT_SORTED;
    		}
    	else
    		newstatus = (crt + (shift ? -1 : 1) + 4) % 3 - 1;
        sendBeginSort(column, newstatus, control, sortCols);
    }

    /**
     * Without control the new click replaces all sort columns; with control it is added to them.
     * The selection is backed up first, then the sort block is rebuilt and message 16437 is sent
     * with the direction coded as 1 or 2.
     */
    public void sendBeginSort(int col, int status, boolean control, GridViewS.DataType sortCols)
    {
    	parent.getJTable().backupselection();
		if(!control)
			cancelSorting();
		
		buildSortData(col, status);	
		
        if(sortCols != null && sortCols.isSortType()){
         	// Remembered so the next convertRowIndexToModel sends the follow-up 17034 message for
         	// this column.
         	sendbegincolumnsorttypes  = col;
   			parent.sendRet(16437, col,sendOrderMode(status),new Integer(col));
		}else
			parent.sendRet(16437, 0,sendOrderMode(status),new Integer(col));
    }


    /**
     * Small bevelled triangle drawn from the component background: darker and brighter edges give
     * a raised look, and the base line is shaded by direction.
     */
    private static class SortStateIcon implements Icon
    {
        private boolean descending;
        private int size;

        public SortStateIcon(boolean descending, int size)
        {
            this.descending = descending;
            this.size = size;
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            Color color = c == null ? Color.GRAY : c.getBackground();
            // With size 12 this gives dx 6, and y moves down 10 pixels for ascending or 4 for
            // descending, so the triangle sits inside the icon box. The apex lies dy pixels above
            // or below the base line.
            int dx = size / 2;
            int dy = descending ? dx : -dx;
            y = y + 5 * size / 6 + (descending ? -dy : 0);
            int shift = descending ? 1 : -1;
            g.translate(x, y);
            g.setColor(color.darker());
            g.drawLine(dx / 2, dy, 0, 0);
            g.drawLine(dx / 2, dy + shift, 0, shift);
            g.setColor(color.brighter());
            g.drawLine(dx / 2, dy, dx, 0);
            g.drawLine(dx / 2, dy + shift, dx, shift);
            if(descending)
            {
                g.setColor(color.darker().darker());
            }
            else
            {
                g.setColor(color.brighter().brighter());
            }
            g.drawLine(dx, 0, 0, 0);
            g.setColor(color);
            g.translate(-x, -y);
        }

        public int getIconWidth()
        {
            return size;
        }

        public int getIconHeight()
        {
            return size;
        }
    }


    private static class OrderingType
    {
        private int column;
        private int mode;

        public OrderingType(int column, int mode)
        {
            this.column = column;
            this.mode = mode;
        }
    }

    /**
     * Fires on the wrapped model so the event reaches tableChanged, then resorts; negative bounds
     * are ignored.
     */
    public void fireTableRowsInserted(int first, int last)
    {
        if(parent.prop_MASS_UPDATE != 0)
            return;

        if(first >= 0 && last >= 0)
        {
            getTableModel().fireTableRowsInserted(first, last);
            sortingStatusChanged();
        }
    }

    /**
     * Fires only to this model's listeners, bypassing tableChanged, and only when both bounds are
     * non-negative and not past the row count.
     */
    public void fireTableRowsDeleted(int first, int last)
    {
        if(parent.prop_MASS_UPDATE != 0)
            return;

        if(first >= 0 && last >= 0 && getRowCount() >= 0 && first <= getRowCount() && last <= getRowCount())
        {
            super.fireTableRowsDeleted(first, last);
        }
    }

    /**
     * When the body is not to be repainted, onlyrepaint is held true while the wrapped model
     * fires, so the cached order survives; the earlier flag value is then restored.
     */
    public void fireTableRowsUpdated(int first, int last,boolean repainterbody)
    {
        boolean forceonlyrepaint = onlyrepaint;
        
        if(!repainterbody)
            onlyrepaint = true;

        if(parent.prop_MASS_UPDATE == 0 && first >= 0 && last >= 0)
        {
            tableModel.fireTableRowsUpdated(first, last);
        }
        if(repainterbody)
            sortingStatusChanged();
        
        onlyrepaint = forceonlyrepaint;
    }

    public void fireTableRowsUpdated(int first, int last)
    {
        if(parent.prop_MASS_UPDATE == 0 && first >= 0 && last >= 0)
        {
            tableModel.fireTableRowsUpdated(first, last);
        }
        sortingStatusChanged();
    }
    
    /**
     * Repaint-only cell update: the flag keeps the current row order while the event passes
     * through tableChanged.
     */
    public void fireTableCellRepaint(int row, int column)
    {
        if(parent.prop_MASS_UPDATE != 0)
            return;
        onlyrepaint = true;
        tableModel.fireTableCellUpdated(row, column);
        onlyrepaint = false;
    }
    
    public void fireTableCellUpdated(int row, int column)
    {
        if(parent.prop_MASS_UPDATE != 0)
            return;
        
        tableModel.fireTableCellUpdated(row, column);
    }
    
    /**
     * Refreshes the parent's data model, this wrapped model if it is a different one, and the row
     * header model. The sort cache is refreshed even during a mass update.
     */
    public void fireTableStructureChanged()
    {
        if(parent.prop_MASS_UPDATE == 0)
        {
            parent.getDataModel().fireTableStructureChanged();
            if(parent.getDataModel() != tableModel && tableModel != null)
            	tableModel.fireTableStructureChanged();
            
            if(parent.rowHeader != null){
               	((GridModel)parent.rowHeader.getModel()).fireTableStructureChanged();
            }
        }
        
        sortingStatusChanged();
    }

    /**
     * Besides this model's listeners, the row header is refreshed, its row heights reloaded and
     * scrolled to match the table's visible area.
     */
    public void fireTableDataChanged()
    {
        if(parent.prop_MASS_UPDATE != 0)
            return;

        super.fireTableDataChanged();
        if(parent.rowHeader!=null){
         	((GridModel)parent.rowHeader.getModel()).fireTableDataChanged();
         	parent.reloadRowHeight(parent.rowHeader);
            parent.rowHeader.repaint();
            
            
            
            Rectangle visibleRect = parent.getJTable().getVisibleRect();
            parent.rowHeader.scrollRectToVisible(visibleRect);
        }
    }

	/**
	 * Under the parent's standard model mode the row is returned unchanged. Otherwise sorted rows
	 * map through the cache under a lock on parent.gridarray. Any pending 17034 notice is sent
	 * once here, whatever mode is active.
	 */
	public int convertRowIndexToModel(int row)
	{
		int index = row;
		if(!parent.useModelStandard())
		{
			synchronized (parent.gridarray)
			{
		        if(sortingColumns.size() > 0 && tableModel.getRowCount() > 0)
		            index = modelIndex(row);
		        else if(sortingColumns.size() == 0)
		            index = tableModel.convertRowIndexToModel(index);
			}
		}
        if(sendbegincolumnsorttypes >= 0)
		{
        		parent.sendRet(17034,sendbegincolumnsorttypes ,parent.getLastRow() - 1 ,new Integer(sendbegincolumnsorttypes));
		}
        sendbegincolumnsorttypes  = -1;
        return index;
	}

    /**
     * Finds the view row by a linear search of the sort cache; a row not found is returned
     * unchanged.
     */
    public int convertRowIndexToView(int row)
    {
        if(parent.useModelStandard())
            return row;
        int modelRowIndex = row;
        synchronized (parent.gridarray)
        {

	        if(sortingColumns.size() == 0)
	        {
	            modelRowIndex = tableModel.convertRowIndexToView(modelRowIndex);
	        }
	        else if(sortingColumns.size() > 0 && tableModel.getRowCount() > 0)
	        {
	            int index = 0;
	            int len = 0;
	            if(getViewerToModel() != null)
	            {
		            len  = getViewerToModel().length;
		
		            for(index = 0; index < len; index++)
		            {
		            	// Reads the field directly; getViewerToModel above has already rebuilt it
		            	// if needed.
		            	if(viewerToModel[index].getIndex() == modelRowIndex)
		                break;
		            }
		            if(index < len)
		                modelRowIndex = index;
	            }
	        }
        }
        return modelRowIndex;
    }

    public int convertColumnIndexToModel(int column)
    {
        return tableModel.convertColumnIndexToModel(column);
    }

    public int convertColumnIndexToView(int column)
    {
        return tableModel.convertColumnIndexToView(column);
    }


    public boolean isColumnHide(int col)
	{
		return tableModel.isColumnHide(col);
	}
    
    /**
     * Goes through convertRowIndexToModel, so it can also send the pending 17034 notice.
     */
    public boolean isRowHide(int row)
	{
		int newrow = convertRowIndexToModel(row);
		return tableModel.isRowHide(newrow);
	}

	
    
    /**
     * Prints the status and each sort entry to standard output.
     */
    private void debug(int value)
    {
    	System.out.println(" status [" + value + "]");
    	OrderingType type = null;
        for(Iterator it = sortingColumns.iterator(); it.hasNext();)
        {
            type = (OrderingType)it.next();
    		System.out.println(" col [" + type.column + "] type [" + type.mode + "]");
        }
    }

    /**
     * Wire coding of directions: descending becomes 2, ascending 1, anything else 0;
     * receiveOrderMode reverses it.
     */
    private int sendOrderMode(int mode)
    {
	    if (mode==SORT_DESCENDING) return 2;
	    else if (mode==SORT_ASCENDING) return 1;
	    return 0;
    }
    
    private int receiveOrderMode(int mode)
    {
	    if (mode==2) return SORT_DESCENDING;
	    else if (mode==1) return SORT_ASCENDING;
	    return NOT_SORTED;
    }
 
    
    /**
     * Character form of the same coding, used in the sort block.
     */
    private char getOrderMode(int mode)
    {
	    if (mode==SORT_DESCENDING) return '2';
	    else if (mode==SORT_ASCENDING) return '1';
	    return '0';
    }
    
    private int getOrderMode(char mode)
    {
	    if (mode=='2') return SORT_DESCENDING;
	    else if (mode=='1') return SORT_ASCENDING;
	    return NOT_SORTED;
    }
    
    
    /**
     * Returns the data-type character '1' for every column.
     */
    private char getDataType(int column)
    {
    	
    	return '1';
    	
    }
    
    

    // Each column element: 4-digit sort sequence, order mode, data type
    private void writeelemsd(char[] data, int sequence, int column, int status)
    {
    	String parte = (new Integer(sequence)).toString();
		while(parte.length() < 4){
			parte = "0" + parte;
		}
		for(int i=0; i<4; i++){
			data[column * 6 + i] = parte.charAt(i);
			data[column * 6 + 4] = getOrderMode(status);
	        data[column * 6 + 4 + 1] = getDataType(column );
		}
    	
    }

    /**
     * Starts from an all-'0' block and numbers the existing sort columns 1, 2 and so on in list
     * order, giving col the new status. If col was not listed it gets the next number. The list
     * itself is left unchanged; only internalsortdata is replaced.
     */
    private void buildSortData(int col, int status)
    {
        OrderingType orderingType = null;
    	OrderingType type = null;
    	int i = 0;
    	int sequence = 1;
		boolean okcol = false;
		char[] data = initializeSortData(parent.getDataColumnSize());
		
		String newsortdata = "";
		int newstatus = 0; 
        for(Iterator it = sortingColumns.iterator(); it.hasNext();)
        {
            type = (OrderingType)it.next();
            if(type.column != col)
            	writeelemsd(data, sequence++, type.column, type.mode);
            else
            {
            	okcol = true;
            	writeelemsd(data, sequence++, col, status);
            }
        }
        if(okcol == false)
        	writeelemsd(data, sequence, col, status);
        
        internalsortdata = new String(data);
    }

    
    
    /**
     * Parses a sort block back into the list. Element i belongs to column i; its four digits are
     * the sequence and its fifth character the direction. Elements that are unparsable, outside
     * 1..maxcols or unsorted are skipped, and the columns are then added in sequence order. With
     * maxcols 3, "000110000000000210" gives column 0 ascending first, then column 2 ascending. A
     * repeated sequence keeps the later column.
     */
    public void setSortData(String newsort)
    {
    	String parte = "";
    	char dir;
    	int progr = 0;
    	int col = 0;
    	int newstatus = 0;
    	int vrnodata = 0;
    	boolean existelem = false;
    	StringBuffer newsortdata = new StringBuffer();
    	String oldinternal = null;

		int maxcols = parent.getDataColumnSize();
		OrderingType[] holdcolumn = new OrderingType[maxcols];

		sortingColumns.clear();

        if(newsort != null && newsort.length() != 0)
        {
			int nrcols = (newsort.length()/SORT_ELEM_DATA);
	    		    		
	    	for(int i = 0; i < maxcols && i < nrcols ; i++)
	    	{
		    	    existelem = true;
				    parte = newsort.substring(i*SORT_ELEM_DATA, i*SORT_ELEM_DATA + 4);
					col = -1;
				    try
				    {
				    	if(parte != null)
				    			col = (int)Float.parseFloat(parte);
				    }
				    catch(NumberFormatException e)
				    {
				    	vrnodata = 1;
				    }
				    if(col < 1 || col > maxcols)
				    {
				    	continue;
				    }
				    newstatus = getOrderMode(newsort.charAt(i * SORT_ELEM_DATA + 4));
				    if(newstatus != NOT_SORTED)
				    	{
				    			holdcolumn[col - 1] = new OrderingType(i, newstatus);
				    	}
			}
				
			for(int i = 0; i < maxcols; i++)
		    	{
		    		if(holdcolumn[i] != null)
		    			sortingColumns.add(holdcolumn[i]);
		    		holdcolumn[i] = null;
		    	}
        }
	    					
		// Only the raw block is stored; no refresh happens here, and goSortData applies it later.
		sortdata = newsort;
    }

    

    /**
     * Pads with '0' to six characters per column; a null input stays null.
     */
    private String verifyFill(String vect, int maxcols)
    {
    	if(vect != null)
    	{
			while(vect.length() < maxcols*6){
				vect = vect + "0";
			}
    	}
    	return vect;
    }

    
    /**
     * Returns null when maxcols is zero or negative; callers treat that as an empty block.
     */
    private char[] initializeSortData(int maxcols)
    {
    	int i = 0;
    	int offset = 0;
    	char[] smpblock = null;
		if(maxcols > 0)
    	{	
	    	smpblock = new char[maxcols*(SORT_ELEM_LEN_NUM_COL + 1 + 1)];
	    	for(i = 0; i < maxcols; i++)
	    	{
	    		offset = i * (SORT_ELEM_LEN_NUM_COL + 1 + 1);

	    		for (int j=offset; j<offset + (SORT_ELEM_LEN_NUM_COL + 1 + 1); j++) {
	    			smpblock[j] = '0';
	    		}
	    		
    		}
    	}
		return 	smpblock;
    }



	
    /**
     * Falls back to the last received block, or to an all-'0' block, and always pads to the
     * current column count.
     */
    public String getSortData()
    {
        if(internalsortdata == null)
        {
        	if(sortdata != null)
        		internalsortdata = new String(sortdata);
        	else
        	{
        		char[] data = initializeSortData(parent.getDataColumnSize());
        		internalsortdata = data == null ? "" : new String(data);
        	}
    	}


    	internalsortdata = verifyFill(internalsortdata, parent.getDataColumnSize());
        return internalsortdata;
	}

	

	/**
	 * Adopts the received block and resorts only when it is non-blank and differs from the current
	 * one.
	 */
	public void goSortData()
	{
    	if(sortdata != null && sortdata.trim().length() > 0 && !sortdata.equals(internalsortdata))
    	{
            internalsortdata = new String(sortdata);
            sortingStatusChanged();
    	}
    }

	/**
	 * A null column applies the stored sort block; otherwise the wire mode 1 or 2 is set on that
	 * column.
	 */
	public void goBeginSort(Integer col, int mode)
	{
	    if(col == null)
	        goSortData();
	    else
	        setSortingStatus(col.intValue(), receiveOrderMode(mode));
	}

    
    public MouseListener getMouseListener()
    {
    	return mouseListener;
    }
    
    public boolean hasSortingColumns()
    {
    	return sortingColumns.size() > 0;
    }
}
