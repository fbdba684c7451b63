/*
 * Handles mouse moves and drags on the grid table. Each event is first mapped to a clamped column
 * and row, and jumpCell returning 2 consumes it. The first drag event starts a drag through
 * setBeginDrag and is not reported. Later drag events that changeRowColDragged accepts send 16405
 * for drag type 10 (column, row 0) or 20 (row, column 0), or 16404 for a data cell after moving
 * the cursor. mouseReleased in GridMouseListenerAdapter ends the drag.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.Constants;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class GridMouseMotionListenerAdapter implements MouseMotionListener, Constants, GridConstant {
  public final String rcsid = "$Id: GridMouseMotionListenerAdapter.java 13950 2012-05-30 09:11:00Z dev_user $";
  GridViewS             parent;
  String                type;
  boolean               isHeader;
  private GridJTable tab;
  private int             numcol = -1;
  private int             numrow = -1;

  GridMouseMotionListenerAdapter(GridViewS p, String t, GridJTable tb) {
    parent = p;
    type = t;
    tab = tb;
  }

  public int getcolumnnum(MouseEvent e) {
	    TableColumnModel columnModel = tab.getColumnModel();
	    int viewColumn = columnModel.getColumnIndexAtX(e.getX() + parent.getLeftShift());
	    // An x outside every column maps to column 0.
	    if(viewColumn < 0) {
	      viewColumn = 0;
	    }
	    numcol = tab.convertColumnIndexToModel(viewColumn);
	    return viewColumn;
	  }

  public int getrownum(MouseEvent e) {
    int rownum = 0;
    if(parent.getNumColHeadings() > 0 &&
    		e.getY() < parent.getNumColHeadings()*(parent.getRowHeightData()+parent.getRowHeightDividers())) {
      rownum = parent.getNumRowFromPixel(e.getY());
    }
    else {
      rownum = parent.getNumRowFromPixel(e.getY()+parent.getTopShift());
    }
    // Clamping: a negative row becomes 0, and a row above getRowCount becomes the last grid row.
    // Example: 10 rows and 1 heading, so 12 becomes 10. A value equal to getRowCount is kept.
    if(rownum < 0) rownum = 0;
    else if(rownum > parent.getRowCount()) rownum = parent.getRowCount()+parent.getNumColHeadings()-1;
    numrow = rownum;
    if(rownum < parent.getNumColHeadings()) isHeader = true;
    else isHeader = false;
    return rownum;
  }

  public String inizio(MouseEvent e) {
    // Also updates numcol, numrow and isHeader as a side effect.
    return " CLICK ["+e.getClickCount()+"] COLONNA [" + getcolumnnum(e) + "] ROW [" + getrownum(e) + "]";
  }

  public void mouseMoved(MouseEvent e) {
	  getcolumnnum(e);
	  getrownum(e);
      if (parent.jumpCell(numrow,numcol) == 2) {
    	  e.consume();
        return;
      }    

      if(parent.style_REORDERING_COLUMNS) {
    	  
      }
  }

  public void mouseDragged(MouseEvent e) {
	  getcolumnnum(e);
	  getrownum(e);
      
      if (parent.jumpCell(numrow,numcol) == 2) {
    	  e.consume();
        return;
      }
      
      // When isDraggedOver returns true, the parent has taken the event and nothing more is done.
      if(parent.isDraggedOver(e.getX(), e.getY(), numcol, numrow, isHeader, e)) return;

      boolean isHeaderLoc = isHeader;
      int dragtype = 0; 
      if(parent.isInHeader(numrow,numcol)) {
          isHeaderLoc = true;
      }
      
      dragtype = parent.getBeginDrag();
      if(dragtype == 0) {
    	  parent.setBeginDrag(isHeaderLoc, numrow, tab.convertColumnIndexToView(numcol), numcol);
    	  dragtype = parent.getBeginDrag();
      	// a drag that has just begun is not reported on this event
      	if(dragtype != 0) {
        	return;
    	  }
      }

      // Drag events are sent only when this returns true.
      boolean changerowcol = parent.changeRowColDragged(numrow, numcol);

      if(dragtype != 0 && changerowcol) {
    	  if(parent.getBeginDrag() == 10) {
	          parent.sendRetDragEvent(16405, tab.convertColumnIndexToView(numcol), 0, numcol, 0);
    	  }
    	  else if(parent.getBeginDrag() == 20) {
	          parent.sendRetDragEvent(16405, 0, numrow, 0, numrow);
    	  }
    	  else if(! isHeaderLoc) {
    	    		parent.setLastColCursor(numcol);
    	    		parent.setLastRowCursor(numrow);
  	            parent.sendRetDragEvent(16404, tab.convertColumnIndexToView(numcol), numrow, numcol, numrow);
    	  }
      }
  }

}
