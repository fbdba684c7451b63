/*
 * Tracks mouse motion over a grid table or its header, turns the pointer position into a view
 * column and a grid row, and reports hover and drag information to the owning GridViewS. Both
 * handlers only consume the event until parent.finishentryok is true. getcolumnnum and getrownum
 * store their results in numcol and numrow, which the handlers then read, so those two must run
 * before any use of the fields. Dragging goes through a begin-drag state held by the parent: a
 * first drag may start it, and later drags send events only when the dragged row or column really
 * changes.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class GridMouseMotionListenerAdapter implements Constants, GridConstant, MouseMotionListener {

	// Variables declaration
	GridViewS parent;
	String type;
	boolean isHeader;
	private GridJTable tab;
	private int numcol = -1;
	private int numrow = -1;
	// End of variables declaration

	// Constructor
	GridMouseMotionListenerAdapter(GridViewS parent, String type,
			boolean ish, GridJTable tab) {
		super();
		this.parent = parent;
		this.type = type;
		this.isHeader = ish;
		this.tab = tab;
	}

	// returns column number
	public int getcolumnnum(MouseEvent e) {
		// getColumnIndexAtX yields -1 when x lies beyond every column, which the handlers treat as
		// "no cell".
		numcol = tab.getColumnModel().getColumnIndexAtX(e.getX());
		return numcol;
	}

	// returns row number
	public int getrownum(MouseEvent e) {
		// Body rows are shifted past the column heading rows so that grid rows count headings
		// first, then clamped to the last grid row; e.g. 3 heading rows, 10 rows and body pixel
		// row 12 give 15, clamped to 12.
		int rr2 = parent.getNumRowFromPixel(e.getY(), isHeader);
		if (!isHeader) {
			rr2 += parent.getNumColHeadings();
		}
		if (rr2 >= (parent.getRowCount() + parent.getNumColHeadings())) {
			rr2 = parent.getRowCount() + parent.getNumColHeadings() - 1;
		}
		numrow = rr2;
		return rr2;
	}

	// return message CLICK + column + row
	public String inizio(MouseEvent e) {
		// Also overwrites numcol and numrow as a side effect of building the text.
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
		getrownum(e);

		int colindex = tab.convertColumnIndexToModel(numcol);
		if (isHeader) {
			// Header events use the parent's model to convert the column, replacing the JTable
			// conversion above.
			colindex = parent.getModel().convertColumnIndexToModel(numcol);
			parent.repaintHeadingElement(true, numrow, colindex);
		}

		int numrowuser = parent.getAbsoluteRowNoHeaderModel(numrow);
		// IS IN RECT
		if (!parent.isingridrect(e.getLocationOnScreen())
				&& (!isHeader && !parent.style_REORDERING_COLUMNS)) {
			return;
		}

		// DISPLAY DATA
		parent.sendMsgNotifyMouseData1Data2(numrowuser, colindex);
		// The mouse data is sent before this check, so an invalid or skipped cell (jumpCell
		// returning 2) still gets reported.
		if (numrow == -1 || numcol == -1 || parent.jumpCell(numrow, numcol)==2) {
			e.consume();
			return;
		}

		// REORDERING_COLUMNS
		if (parent.style_REORDERING_COLUMNS) {
			// Header reordering is switched on only for columns whose model index isInHeaderV
			// rejects, and re-evaluated on every move.
			boolean reorderingAllowed = false;
			JTableHeader th = parent.getJTable().getTableHeader();
			int translated = tab.convertColumnIndexToModel(numcol);
			if (!parent.isInHeaderV(translated)) {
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
		getrownum(e);
		if (numrow == -1 || numcol == -1 || parent.jumpCell(numrow,numcol)==2) {
			e.consume();
			return;
		}

		parent.getAbsoluteRowNoHeaderModel(numrow);
		colindex = parent.getModel().convertColumnIndexToModel(numcol);

		// When isDraggedOver handles the drag, no further drag processing happens.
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
		// During a column resize the resized column is found by identity in the view column model;
		// if it is absent, numcol keeps the pointer column.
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
			parent.setLastRowColDragged(numrow, tab.getMyModel()
					.convertColumnIndexToModel(numcol));
			// Resizing sets the begin-drag state to 40 and skips the cell-drag events below.
			parent.setBeginDrag(40);
			return;
		}

		colindex = tab.getMyModel().convertColumnIndexToModel(numcol);

		if (parent.isInHeader(numrow, numcol)) {
			head = true;
		}

		int bd = parent.getBeginDrag();

		// With no drag begun, one is started here; if it starts, this first event only starts it
		// and sends nothing.
		if (bd == 0) {
			parent.setBeginDrag(head, numrow, numcol, colindex);
			bd = parent.getBeginDrag();
			if (bd != 0) {
				return;
			}
		}

		boolean msgdata = parent.changeRowColDragged(numrow, colindex);

		if (bd != 0 && msgdata) {
			// evitare di stare a fare il drag se il dato sottostante non
			// cambia
			if (parent.getBeginDrag() == 10) {
				parent.sendRetDragEvent(16405,
						numcol, 0, colindex, 0);
			} else if (parent.getBeginDrag() == 20) {
				parent.sendRetDragEvent(16405,
						numcol, numrow, numcol, numrow);
			} else if (!head && !parent.getJTable().isEditing()) {
				parent.setLastColCursor(colindex);
				parent.setLastRowCursor(numrow);
				parent.sendRetDragEvent(16404,
						numcol, numrow, colindex,
						parent.getAbsoluteRowNoHeaderModel(numrow));
			}
		}

	}
}
