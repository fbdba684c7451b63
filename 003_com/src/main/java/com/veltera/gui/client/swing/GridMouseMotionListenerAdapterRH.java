/*
 * Handles mouse motion over a row-header table beside the grid, applying the same hover and drag
 * rules as the main grid adapter but to the row-header columns. Rows are always measured as body
 * rows, offset by the column heading rows. When the pointer is past the row header's columns, the
 * event is moved left by the width of grid column 0 and handed to parent.gridmousemotionlistener,
 * so the main grid handles it. numcol and numrow are shared between the lookup methods and the
 * handlers, so each handler reads them only after calling getcolumnnum and getrownum.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class GridMouseMotionListenerAdapterRH implements Constants, GridConstant, MouseMotionListener {

	// Variables declaration
	GridViewS parent;
	String type;
	boolean isHeader;
	private JTable tab;
	private int numcol = -1;
	private int numrow = -1;
	// End of variables declaration

	// Constructor
	GridMouseMotionListenerAdapterRH(GridViewS parent, String type,
			boolean ish, JTable tab) {
		super();
		this.parent = parent;
		this.type = type;
		this.isHeader = ish;
		this.tab = tab;
	}

	// returns column number
	public int getcolumnnum(MouseEvent e) {
		// Returns -1 when x falls past the row-header columns, which triggers re-dispatch in the
		// handlers.
		numcol = tab.getColumnModel().getColumnIndexAtX(e.getX());
		return numcol;
	}

	// returns row number
	public int getrownum(MouseEvent e) {
		// The header flag is always false here and the heading offset is always added; the result
		// is clamped to the last grid row.
		int rr2 = parent.getNumRowFromPixel(e.getY(), false)
				+ parent.getNumColHeadings();
		if (rr2 >= (parent.getRowCount() + parent.getNumColHeadings())) {
			rr2 = parent.getRowCount() + parent.getNumColHeadings() - 1;
		}
		numrow = rr2;
		return rr2;
	}

	// return message CLICK + column + row
	public String inizio(MouseEvent e) {
		// Updates numcol and numrow as a side effect.
		String uu = new String();
		uu = " CLICK " + "[" + e.getClickCount() + "] " + "COLONNA " + "["
				+ getcolumnnum(e) + "] " + "ROW " + "[" + getrownum(e) + "]";
		return uu;
	}

	/**
	 * mouseMoved Invoked when the mouse is moved over a component with no
	 * button pressed.
	 * 
	 * @param e
	 *            MouseEvent
	 */

	public void mouseMoved(MouseEvent e) {

		if (!parent.finishentryok) {
			e.consume();
			return;
		}
		getcolumnnum(e);

		// The row is not computed before re-dispatch because the main grid listener works it out
		// from the shifted event.
		if (numcol == -1) {
			parent.gridmousemotionlistener.mouseMoved(rebuildMouseEvent(e));
			return;
		}

		getrownum(e);

		int colindex = tab.convertColumnIndexToModel(numcol);
		// Computed before the rectangle check because both the mouse data message and the repaint
		// below use it.
		int numrowuser = parent.getAbsoluteRowNoHeaderModel(numrow);

		// IS IN RECT
		if (!parent.isingridrect(e.getLocationOnScreen())) {
			return;
		}
		// DISPLAY DATA
		parent.sendMsgNotifyMouseData1Data2(numrowuser, colindex);
		// Repaints using the absolute row from getAbsoluteRowNoHeaderModel rather than numrow.
		parent.repaintHeadingElement(true, numrowuser, colindex);
		if (numrow == -1 || numcol == -1 || parent.jumpCell(numrow,numcol)==2) {
			e.consume();
			return;
		}

		// REORDERING_COLUMNS
		if (parent.style_REORDERING_COLUMNS) {
			boolean reorderingAllowed = false;
			JTableHeader th = parent.getJTable().getTableHeader();
			// Uses the model index converted through this row-header table.
			if (!parent.isInHeaderV(colindex)) {
				reorderingAllowed = true;
			}
			if (th != null)
				th.setReorderingAllowed(reorderingAllowed);
		}

	}

	/**
	 * MOUSE DRAGGED
	 */
	public void mouseDragged(MouseEvent e) {

		int colindex = 0;
		boolean result = false;

		if (!parent.finishentryok) {
			e.consume();
			return;
		}

		// GET ROW & COLUMN
		getcolumnnum(e);
		if (numcol == -1) {
			parent.gridmousemotionlistener.mouseDragged(rebuildMouseEvent(e));
			return;
		}

		getrownum(e);

		// The numcol check repeats the one above; numrow comes from the clamped lookup.
		if (numrow == -1 || numcol == -1 || parent.jumpCell(numrow,numcol)==2) {
			e.consume();
			return;
		}

		parent.getAbsoluteRowNoHeaderModel(numrow);
		colindex = parent.getModel().convertColumnIndexToModel(numcol);

		// A drag that isDraggedOver accepts ends processing.
		result = parent.isDraggedOver(e.getX(), e.getY(), numcol, numrow,
				isHeader, e);
		if (result) {
			return;
		}

		boolean head = isHeader;

		// CLICK A DESTRA DEL MOUSE
		if (SwingUtilities.isRightMouseButton(e)) {
			return;
		}

		// COLUMN IS RESIZED
		TableColumn c = parent.getColumnResized();
		if (c != null) {
			int colIndex;
			TableColumnModel cmodel = parent.getJTable().getColumnModel();
			for (colIndex = 0; colIndex < cmodel.getColumnCount(); colIndex++) {
				if (c == cmodel.getColumn(colIndex))
					break;
			}
			if (colIndex < cmodel.getColumnCount())
				numcol = colIndex;
			// update last pos;
			parent.setLastRowColDragged(numrow, parent.getJTable().getMyModel()
					.convertColumnIndexToModel(numcol));
			// Marks the resize drag state and skips the cell-drag events.
			parent.setBeginDrag(40);
			return;
		}

		colindex = parent.getJTable().getMyModel()
				.convertColumnIndexToModel(numcol);

		if (parent.isInHeader(numrow, numcol)) {
			head = true;
		}

		int bd = parent.getBeginDrag();

		// The first drag only starts the drag; events follow on later moves.
		if (bd == 0) {
			parent.setBeginDrag(head, numrow, numcol, colindex);
			bd = parent.getBeginDrag();
			if (bd != 0) {
				return;
			}
		}

		// Returns whether the dragged row or column changed, and that gates every event below.
		boolean msgdata = parent.changeRowColDragged(numrow, colindex);

		if (bd != 0 && msgdata) {
			// evitare di stare a fare il drag se il dato sottostante non
			// cambia
			if (parent.getBeginDrag() == 10) {
				// Column-only drag state, reported with rows 0.
				parent.sendRetDragEvent(16405,
						numcol, 0, colindex, 0);
			} else if (parent.getBeginDrag() == 20) {
				parent.sendRetDragEvent(16405,
						numcol, numrow, numcol, numrow);
			} else if (!head
					&& !parent.getJTable().isEditing()) {
				parent.setLastColCursor(colindex);
				parent.setLastRowCursor(numrow);
				// A body cell drag while not editing moves the cursor position and reports both
				// view and model coordinates.
				parent.sendRetDragEvent(16404,
						numcol, numrow, colindex,
						parent.getAbsoluteRowNoHeaderModel(numrow));
			}
		}

	}
	
	// re-dispatches the event with x shifted left by the width of column 0
	private MouseEvent rebuildMouseEvent(MouseEvent e) {
		// Builds a new event with the same source, id, time, modifiers, y, click count and popup
		// flag; e.g. x 130 with column 0 width 50 becomes 80.
		int rh = parent.getColumnWidth(0);
        return new MouseEvent ((Component)e.getSource(), e.getID(),  
                e.getWhen(), e.getModifiers(),  
                e.getX()- rh, e.getY(), e.getClickCount(),  
                e.isPopupTrigger());  
	}
}
