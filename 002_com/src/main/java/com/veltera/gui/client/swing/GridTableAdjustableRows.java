package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;

/**
 * Lets the user resize a table row by dragging near a row border and reports the new height to the
 * grid on release.
 */
public class GridTableAdjustableRows extends MouseInputAdapter
		implements Constants{

	public Cursor resizeCursor;

	private Cursor otherCursor;

	private Cursor initialCursor;

	private GridViewS parent;

	private JTable table;
	
	private int mousepressedY;
	
	// The row being resized, or -1.
	private int adjustRow = -1;
	
	private int adjustRowCandidate = -1;
	
	private int newHeight = -1;
	
	private int minvalue;
	
	private int maxvalue;
	
	public GridTableAdjustableRows(GridViewS parent, JTable table) {
		this.parent = parent;
		resizeCursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
		otherCursor = resizeCursor;
		this.table = table;
		initialCursor = this.table.getCursor();
		this.table.addMouseListener(this);
		this.table.addMouseMotionListener(this);
	}
	
	public void removeListenerAdjustableRows() {
		// Set the cursor back to normal in case the draggable row header
		// remains.
		table.removeMouseListener(this);
		table.removeMouseMotionListener(this);
		table.setCursor(initialCursor);
	}

	private int getAdjustableRow(Point p) {
		return getAdjustableRow(p, table.rowAtPoint(p));
	}

	// Returns the row whose border is near the mouse position and outside
	// the cell, or -1 if no row qualifies.
	private int getAdjustableRow(Point p, int ax) {
		if (ax == -1) {
			return -1;
		}
		int cx = table.columnAtPoint(p);
		if (cx == -1) {
			return -1;
		}
		// bounds interno alla cella
		Rectangle cellBounds = table.getCellRect(ax, cx, true);
		// shrink the rect by 3 pixels at top and bottom:
		// if the mouse is inside the cell bounds the drag does not work
		cellBounds.grow(0, -3);
		// Only the 3-pixel bands at the top and bottom of a cell count as a border.
		if (cellBounds.contains(p)) {
			return -1;
		}
		// above the middle of the cell means the border of the previous row
		int halfway = cellBounds.y + cellBounds.height / 2;
		// A row of -1 results when the pointer is above the middle of the first row.
		return p.y < halfway ? ax - 1 : ax;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Point p = e.getPoint();
		adjustRow = getAdjustableRow(p);
		adjustRowCandidate = adjustRow;
		// The press offset is stored so that Y minus it gives the new height during the drag. It
		// is only meaningful when adjustRow >= 0.
		mousepressedY = p.y - table.getRowHeight(adjustRow);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// send info if there is any row to adjust.
		if (newHeight >= 0 && adjustRow >= 0) {
			// The height is sent in font-height units, rounded down. 45 pixels with a 15-pixel
			// font gives 3.
			parent.sendRet(16438, adjustRow
					+ parent.getNumColHeadings(),
					(parent.getJTable().getRowHeight(adjustRow) / parent.font.getHeight()), false);
			adjustRow = -1;
			adjustRowCandidate = -1;
			newHeight = -1;
			parent.setBeginDrag(0);
			parent.setLastRowColDragged(-99, -99);
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		adjustRowCandidate = getAdjustableRow(e.getPoint());
		boolean hasRow = adjustRowCandidate >= 0;
		boolean isOnResizeCursor = table.getCursor() == resizeCursor;
		// The cursor toggles between the initial cursor and the resize cursor only when the border
		// state changes.
		if (hasRow != isOnResizeCursor) {
			Cursor tempCursor = table.getCursor();
			table.setCursor(otherCursor);
			if (otherCursor != resizeCursor) {
				adjustRowCandidate = -1;
			}
			otherCursor = tempCursor;
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {

		if (adjustRow >= 0) {
			parent.setBeginDrag(50);
			newHeight = e.getY() - mousepressedY;
			// Heights outside [minvalue, maxvalue] are not applied; newHeight still holds them,
			// but mouseReleased sends the height that the table actually has.
			if (newHeight >= minvalue && newHeight <= maxvalue)
			{
				parent.intsetRowHeight(adjustRow + parent.getNumColHeadings(), newHeight);
				parent.getJTable().setRowHeight(adjustRow, newHeight);
			}
		}

	}

	public void setMinMaxHeight(int s, int h, float percmax) {
		minvalue = s;
		maxvalue = (int) (percmax * (float) h);
	}

	public int getAdjustRowCandidate() {
		return adjustRowCandidate;
	}

}
