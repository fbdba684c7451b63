/*
 * Turns mouse presses, releases and clicks on the grid table into numbered messages sent through
 * the parent's sendRet and sendRetDragEvent. Each handler first calls inizio, which finds the
 * column from x plus the horizontal scroll and the row from y. The row is shifted by the vertical
 * scroll unless y lies in the column-heading band. The results are kept in numcol, numrow and
 * isHeader. When jumpCell returns 2, the event is consumed and handling stops. A release ends a
 * drag started by the motion listener by reporting it according to its type and then resetting the
 * drag state.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.Constants;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class GridMouseListenerAdapter implements MouseListener, Constants, GridConstant {
  public final String rcsid = "$Id: GridMouseListenerAdapter.java 13950 2012-05-30 09:11:00Z dev_user $";
  private GridJTable tab;
  String type;
  private int numcol = -1;
  private int numrow = -1;
  private boolean isHeader = false;
  private int numcolorig = -1;
  private int numroworig = -1;
  GridViewS parent;

  GridMouseListenerAdapter(GridViewS p, String t, 	          GridJTable tb) {
    parent = p;
    type = t;
    tab = tb;
  }

  public void getcolumnnum(MouseEvent e) {
    TableColumnModel columnModel = tab.getColumnModel();
    // getLeftShift turns the visible x into an x across the whole grid.
    int viewColumn = columnModel.getColumnIndexAtX(e.getX() + parent.getLeftShift());
    // The last two assignments set numcol and numcolorig to the view column.
    numcol = tab.convertColumnIndexToModel(viewColumn);
    numcolorig = numcol;
    numcolorig = viewColumn;
    numcol = viewColumn;
  }

  public void getrownum(MouseEvent e) {
    // Heading rows do not scroll. A y inside headings × (data height + divider height) is used as
    // is; any other y gets the top shift added. Example: 1 heading with 18+2 pixel rows, so y=10
    // maps unshifted, while y=30 with top shift 100 maps pixel 130.
    if (parent.getNumColHeadings() > 0 &&
    		e.getY() < parent.getNumColHeadings()*(parent.getRowHeightData()+parent.getRowHeightDividers())) {
      numrow = parent.getNumRowFromPixel(e.getY());
    }
    else {
      numrow = parent.getNumRowFromPixel(e.getY()+parent.getTopShift());
    }
    numroworig = numrow;
    // Grid rows below the heading count are heading rows.
    if (numrow < parent.getNumColHeadings()) {
      isHeader = true;
    }
    else {
      isHeader = false;
    }
  }

  public String inizio(MouseEvent e) {
    return inizio(e, false);
  }

  public String inizio(MouseEvent e, boolean p) {
    getcolumnnum(e);
    getrownum(e);
    String Return = new String();

    
    // The string is only printed when p is true; mousePressed and the other handlers call inizio
    // mainly for its side effects on the fields.
    Return = " CLICK ["+e.getClickCount()+"] COLONNA [" + numcol + "] ROW [" + numrow + "] COLORIG ["+ numcolorig + "] ROWORIG [" + numroworig + "]";
    if (p)
      System.out.println(Return);
    return Return;

  }

  public void mousePressed(MouseEvent e) {

    int colselected = -1;
    int rowselected = -1;

    inizio(e);
    boolean isHeaderLoc = isHeader;
      if (parent.jumpCell(numrow,numcol) == 2) {
    	  e.consume();
        return;
      }
      // mousePressedOverBitmap reads these two props, so they must be set before it is called.
      parent.prop_Y = numrow;
      parent.prop_X = tab.convertColumnIndexToModel(numcol);

      // A double-click press stops here; mouseClicked handles double clicks.
      if (e.getClickCount() == 2)
        return;

      // With row headings, column 0 of a data row is treated as a heading.
      if (! isHeader && tab.convertColumnIndexToModel(numcol) == 0 && parent.style_ROW_HEADINGS) {
        isHeaderLoc = true;
      }

      colselected = tab.getSelectedColumn();
      rowselected = tab.getSelectedRow();

      // 16400 reports a press on the cell's image, and a press on a data cell still goes on to
      // send 16396.
      if (mousePressedOverBitmap(e, isHeaderLoc)) {
        parent.sendRet(16400,numcol,numrow);
      }

          if(! isHeaderLoc)
          {
        	  parent.setLastColCursor(tab.convertColumnIndexToModel(numcol));
        	  parent.setLastRowCursor(numrow);	  
          }
          
        if(! isHeaderLoc)
        {
        	int rowsel = rowselected; 
        	int colsel = colselected;
        	// The finish reason is set to "-3" only if none is set yet.
        	if(parent.isFinishReasonNull()) {
        		parent.setFinishReason(String.valueOf(-3));
    		}
        	parent.sendRet(16396,numcol,numrow);
        }
        	
    tab.repaint();
  }

  public void mouseReleased(MouseEvent e) {
    inizio(e);
    int dragtype = 0; 
    boolean isHeaderLoc = isHeader;
      if (parent.jumpCell(numrow,numcol) == 2) {
    	  e.consume();
        return;
      }

      // A double-click release clears the entry reason and skips the drag-end reporting.
      if (e.getClickCount() == 2){
	parent.setEntryReason(null);
        return;
      }

      if (! isHeader && tab.convertColumnIndexToModel(numcol) == 0
          && parent.style_ROW_HEADINGS) {
        isHeaderLoc = true;
      }

      dragtype = parent.getBeginDrag();
      // Drag type 40 sends 16410 with the column and its width in characters, but only if a column
      // was recorded (not -99). Types 10 and 20 send 16409 and type 30 sends 16407.
      if(dragtype == 40) {
    	  if(parent.getLastColDragged() != -99) {
	        parent.modifyDisplayColumn(parent.getLastColDragged());
	        parent.sendRet(16410, parent.getLastColDragged(),
	                       parent.getColWidthInChar(parent.getLastColDragged()));
    	  }
      }
      else if(dragtype == 10 || dragtype == 20) {
          parent.sendRetDragEvent(16409, parent.getLastColDragged(), parent.getLastRowDragged(),
        		  parent.getLastColDragged(), parent.getLastRowDragged());
      }
      else if(dragtype == 30) {
          parent.sendRetDragEvent(16407, parent.getLastColDragged(), parent.getLastRowDragged(),
      		  parent.getLastColDragged(), parent.getLastRowDragged());
      }

      // Resetting to 0 lets the motion listener start a fresh drag on the next drag event.
      if(dragtype != 0) {
    	  parent.setBeginDrag(0);
          parent.setLastRowColDragged(-99, -99);
      }
    
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public boolean mousePressedOverBitmap(MouseEvent e, boolean isHeaderLoc) {
    boolean Return = false;
    // Tests the cell from the last press (prop_X, prop_Y), not necessarily the cell under this
    // event, with the point shifted by both scroll offsets.
    GridCell agc = parent.getCell(parent.prop_X, parent.prop_Y);
    if (agc != null) {
      if (agc.getImageCoord(isHeaderLoc).contains(e.getX() + parent.getLeftShift(), e.getY()+parent.getTopShift())) {
        Return = true;
      }
    }
    return Return;
  }

  public void mouseClicked(MouseEvent e) {
    boolean isHeaderLoc = isHeader;
    int protvalue = 0;
    inizio(e);
      // protvalue is kept because the double-click data message 16392 is sent only when jumpCell
      // returned 0.
      if ((protvalue = parent.jumpCell(numrow,numcol)) == 2) {
    	  e.consume();
        return;
      }

      if (! isHeader && tab.convertColumnIndexToModel(numcol) == 0 &&
          parent.style_ROW_HEADINGS) {
        isHeaderLoc = true;
      }

      // Double click: an image gives 16401, a heading gives 16403, and otherwise 16392 is sent if
      // allowed and not on the image. A single click on a heading gives 16402. Both heading cases
      // first clear the drag region with -1,-1.
      if (e.getClickCount() == 2) {
        boolean overbmp = false;
        if (overbmp = mousePressedOverBitmap(e, isHeaderLoc)) {
            parent.sendRet(16401,numcol,numrow);
        }

        if (isHeaderLoc) {
        	parent.setBeginDragRegion(-1,-1);
        	parent.sendRet(16403,numcol,numrow);
        }
        else	
          if (protvalue == 0 && !overbmp) {
            parent.sendRet(16392, numcol, numrow);
          }
      }
      else 
        if (isHeaderLoc) {
        	parent.setBeginDragRegion(-1,-1);
    	  parent.sendRet(16402, numcol,numrow);
        }
  }

}
