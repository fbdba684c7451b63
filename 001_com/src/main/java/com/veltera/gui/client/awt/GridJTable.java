/*
 * An AWT panel that plays the table part of a grid view. It holds the selected row and column, an
 * editing flag, the row height, a column model and a header. Painting, preferred size and cell
 * redraws are handed to the owning GridViewS. A selection change through mychangeSelection asks
 * the parent to redraw both the old and the new cell. Events go to the nearest enclosing
 * BorderedFrame.MyWindow, which is found once and cached; when there is none, normal AWT
 * processing runs.
 */
package com.veltera.gui.client.awt;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

public class GridJTable extends java.awt.Panel implements com.veltera.gui.client.PicobolWidget {
	public final String rcsid = "$Id: GridJTable.java 13950 2012-05-30 09:11:00Z dev_user $";
  private boolean editing;
  /**
   * -1 in selectedRow or selectedColumn means no selection; resetSelectedRowCol puts both back to
   * -1.
   */
  private int     selectedRow = -1;
  private int     selectedColumn = -1;
  private int     rowHeight;
  private TableColumnModel tcm;
  private JTableHeader th;
  private GridViewS parent;
  /**
   * Set when the selection moves or through invalidate(boolean), and cleared by every paint.
   */
  private boolean   redraw;
  private boolean   activated;
  private boolean   selfAct;
  private BorderedFrame.MyWindow grandParent;
	
  public GridJTable(GridViewS p, AbstractTableModel atm) {
    parent = p;
    tcm = new TableColumnModel(p);
    th = new JTableHeader(parent);
    // Registers this table with the model so the model can reach it.
    atm.setTable(this);
  }
  
  public GridViewS getGrid() {
      return parent;
  }

  public void clearSelection() {
    resetSelectedRowCol();
  }

  public void resetSelectedRowCol() {
    selectedRow = -1;
    selectedColumn = -1;
  }

  public void setTableHeader(JTableHeader t) {
    th = t;
  }

  public void setRowHeight(int r) {
    rowHeight = r;
  }

  public int getRowHeight() {
    return rowHeight;
  }

  public void setSelectedRow(int r) {
    selectedRow = r;
  }

  public void setSelectedColumn(int r) {
    selectedColumn = r;
  }

  public int getSelectedRow() {
    return selectedRow;
  }

  public int mygetSelectedRow() {
    return getSelectedRow();
  }

  public int getSelectedColumn() {
    return selectedColumn;
  }

  public int mygetSelectedColumn() {
    return getSelectedColumn();
  }

  public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {

  }

  public void mychangeSelection(int rowIndex, int columnIndex,
                              boolean toggle, boolean extend) {
      // -1 is the msg passed to displaySelectedCell when the caller gives none.
      mychangeSelection(rowIndex, columnIndex, toggle, extend, -1);
  }

  public void mychangeSelection(int rowIndex, int columnIndex,
          boolean toggle, boolean extend, int msg) {
      // A negative row or column leaves the selection unchanged and triggers no redraw.
      if(rowIndex >= 0 && columnIndex >= 0) {
          GridCell cell = null;
          if(rowIndex != selectedRow || columnIndex != selectedColumn) {
              redraw = true;
              // Table rows are turned into grid rows by adding the heading count. Example: with 1
              // heading, moving from row 2 to row 5 passes rows 3 and 6. Before any selection, the
              // old row passed is -1 plus the heading count.
              parent.displaySelectedCell(selectedRow + parent.getNumColHeadings(), selectedColumn,
                      rowIndex + parent.getNumColHeadings(), columnIndex, msg);
          }
          selectedRow = rowIndex;
          selectedColumn = columnIndex;
      }
  }

  /**
   * Returns true for any non-negative pair and starts no editor.
   */
  public boolean myeditCellAt(int rowIndex, int columnIndex) {
    if (rowIndex >= 0 && columnIndex >= 0) {
      return true;
    } else {
      return false;
    }
  }


  public TableColumnModel getColumnModel() {
    return tcm;
  }

  public JTableHeader getTableHeader() {
    return th;
  }

  public int getColumnCount() {
    if (tcm != null) {
      return tcm.getColumnCount();
    }
    else {
      return 0;
    }
  }

  public void setEditing(boolean e) {
    editing = e;
  }

  public boolean isEditing() {
    return editing;
  }

  /**
   * Calls paint directly, so the background fill that the default update does first is skipped.
   */
  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
      // While prop_MASS_UPDATE is nonzero nothing is drawn, but redraw is still cleared.
      if(parent.prop_MASS_UPDATE == 0)
          parent.mypaint(g);
      redraw = false;
  }

  public java.awt.Dimension getPreferredSize() {
    // One pixel smaller than the parent in each direction.
    return new Dimension(parent.getSize().width - 1, parent.getSize().height - 1);
  }

  public void invalidate(boolean b) {
    redraw = b;
  }

  /**
   * View and model column indexes are the same, so no reordering mapping is applied here or in
   * convertColumnIndexToView.
   */
  public int convertColumnIndexToModel(int col) {
    return col;
  }

  public int convertColumnIndexToView(int col) {
    return col;
  }
  
  public void doLayout() {
    super.doLayout();
  }
  
  // Finds and caches the enclosing window that dispatches events
  private BorderedFrame.MyWindow getGrandParent() {
      // If no such window exists the field stays null, and the search runs again on the next call.
      if(grandParent == null) {
          Container p = getParent();
          while(!(p instanceof BorderedFrame.MyWindow) && p != null) {
              p = p.getParent();
          }
          grandParent = (BorderedFrame.MyWindow)p;
      }
      return grandParent;
  }
  
  protected void processEvent(java.awt.AWTEvent e) {
      // When the window exists it processes the event, and this panel's own listeners are not
      // called here.
      if(getGrandParent() == null) {
          super.processEvent(e);
      } else {
          grandParent.processEvent(e);
      }
    }
  
  /**
   * The parent must be a PicobolGrid; for any other GridViewS the cast throws ClassCastException.
   */
  public void asyncProcessEvent(java.awt.AWTEvent e) {
      ((PicobolGrid) parent).asyncProcessEvent(e);
  }
  
  public void setActiveAccept(boolean b) {
      activated = b;
  }

  public boolean getActiveAccept() {
      return activated;
  }

  public void setSelfAct(boolean b) {
      selfAct = b;
  }

  public boolean getSelfAct() {
      return selfAct;
  }
}
