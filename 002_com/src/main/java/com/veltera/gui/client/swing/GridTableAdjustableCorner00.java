/*
 * Mouse listener on a grid corner component that lets the user drag that component's right edge to
 * resize the row-header column at index idx, and otherwise turns presses, releases, clicks and
 * drags into cell and heading events sent to the parent GridViewS. mouseMoved shows the
 * east-resize cursor near the right edge, and mousePressed arms startresizecol0 while that cursor
 * is showing. mouseDragged limits the x so that the row-heading column widths plus 20 stay inside
 * the parent's bounds and resizes live; mouseReleased then applies the final width as a change
 * from the width at press. Drags that are not resizes are either forwarded to the parent's header
 * listeners with shifted coordinates or fed into the parent's begin-drag state, which
 * mouseReleased reports and resets to 0. removeListenerAdjustableCorner00 detaches the listener
 * and restores the original cursor.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumn;

public class GridTableAdjustableCorner00 extends MouseInputAdapter
		implements Constants, GridConstant {

	/**
	 * mousePressed compares the corner's cursor to this instance by identity, so this exact object
	 * must be the one set on the component.
	 */
	public Cursor resizeCursor;

	private Cursor otherCursor;

	private Cursor initialCursor;

	private GridViewS parent;

	private int mousepressedY;

	private int adjustRow = -1;

	private int adjustRowCandidate = -1;

	private int newHeight = -1;

	private int minvalue;

	private int maxvalue;

	private JTable tab;

	String type;

	private boolean isHeader;

	private int numcol = 0;

	private int numrow = 0;

	/**
	 * True from a press made while the resize cursor shows until the next release; while set,
	 * mouseMoved leaves the cursor alone and mouseDragged resizes instead of dragging cells.
	 */
	boolean startresizecol0;

	Component corner00;

	/**
	 * Value of w00 at the press that started a resize, used as the baseline on release; -1 when no
	 * resize is running.
	 */
	int startwidth = -1;

	private int w00 = 0;

	/**
	 * Column in the parent's row header column model that this corner controls; it is also
	 * reported as the column number of every event.
	 */
	private int idx = -1;

	/**
	 * Pixels subtracted from x when a drag is forwarded to the parent's column heading listener.
	 */
	private int offset = -1;

	private JPopupMenu jpop;

	/**
	 * Last clamped drag x, which mouseReleased applies as the final width; -1 when nothing has
	 * been dragged.
	 */
	private int lastdraggedX = -1;

	GridTableAdjustableCorner00(GridViewS parent, String type, boolean isHeader,
			JTable tab, Component corner00, int idx, int offset) {
		this.parent = parent;
		this.type = type;
		this.isHeader = isHeader;
		this.tab = tab;
		this.corner00 = corner00;
		resizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
		otherCursor = resizeCursor;
		initialCursor = this.corner00.getCursor();
		// Registering for both plain and motion events is needed, because the resize uses press,
		// move, drag and release together.
		this.corner00.addMouseListener(this);
		this.corner00.addMouseMotionListener(this);
		this.idx = idx;
		this.offset = offset;
	}

	/**
	 * Stores in numrow the row the parent maps the event's y pixel to; callers treat -1 as no row.
	 */
	public void getrownum(MouseEvent e) {
		numrow = parent.getNumRowFromPixel(e.getY(), true);
	}

	/**
	 * The column never depends on the mouse position: it is always idx.
	 */
	public int getcolumnnum(MouseEvent e) {
		numcol = idx;
		return numcol;
	}

	public void removeListenerAdjustableCorner00() {
		corner00.removeMouseListener(this);
		corner00.removeMouseMotionListener(this);
		corner00.setCursor(initialCursor);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (corner00.getCursor() == resizeCursor) {
			startresizecol0 = true;
			startwidth = w00;
		}
		getrownum(e);
		getcolumnnum(e);
		int numrowTmp = -1, numcolTmp = -1;
		int countTmp = 0;
		boolean isHeader = this.isHeader;
		// startresizecol0 is already armed at this point, so a resize can still finish on release
		// even when the parent refuses the press here.
		if (!parent.finishentryok) {
			e.consume();
			return;
		}
		// A jumpCell result of 2 means the parent refused the move to that cell, and the event is
		// consumed.
		if ((numrow != -1) && (numcol != -1)
				&& parent.jumpCell(numrow, numcol) != 2) {
			parent.prop_Y = numrow;
			parent.prop_X = idx;
			if (e.getClickCount() == 2) {
				return;
			}

			if (SwingUtilities.isRightMouseButton(e)) {
				parent.sendRet(16426, numcol, numrow);
			}

			int cx = tab.getSelectedColumn();
			int cy = tab.getSelectedRow();
			// A press on the filter row, whose index equals the number of column headings, is
			// ignored while filter type 3 is shown.
			if (numrow == parent.getNumColHeadings()
					&& parent.getShowFilterType3() >= 0) {
				return;
			}
			int ret = -1;
			ret = parent.mousePressedOverBitmapOrFilterIcon(e, numrow, numcol,
					tab, numrow, true);
			// Result 1 reports a press on a bitmap or filter icon; result 2 ends handling without
			// reporting a heading press.
			if (ret == 1) {
				parent.sendRet(16400, numcol, numrow);
			} else if (ret == 2) {
				return;
			}

			if (isHeader) {
				// Any open editor is stopped, with finish reason -3, before the heading press is
				// reported.
				if (parent.getJTable().isEditing()) {
					parent.setFinishReason(String.valueOf(-3));
					parent.defEditor.fireEditingStopped();
				}
				parent.sendRet(16402, numcol, numrow, true, true, e);
			}
			tab.repaint();

			// The heading menu appears only for a right press on a header when at least one of
			// bits 1, 4, 0x10 or 0x40 of the popup setting is set; it is placed 10 px left of and
			// 5 px above the pointer.
			if (SwingUtilities.isRightMouseButton(e) && isHeader
					&& ((parent.getHeadingMenuPopup() & 1) == 1
							|| (parent.getHeadingMenuPopup()
							& 4) == 4
							|| (parent.getHeadingMenuPopup()
									& 0x10) == 0x10
							|| (parent.getHeadingMenuPopup()
									& 0x40) == 0x40)) {
				jpop = parent.getjmbpopup(numcol, numcol);
				if (jpop != null) {
					jpop.show((Component) e.getSource(), e.getX() - 10,
							e.getY() - 5);
				}
			}
		} else {
			e.consume();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e) && parent != null
				&& parent.havePopupListener()) {
			parent.getPopupListener().maybeShowPopup(e, true);
		}
		// A resize ends before the finishentryok check, so the cursor is always restored. For
		// example, with startwidth 80 and lastdraggedX 120, resizecol applies a change of 40; with
		// no drag, lastdraggedX is -1 and resizecol ignores it.
		if (startresizecol0) {
			startresizecol0 = false;
			resizecol(lastdraggedX, startwidth);
			startwidth = -1;
			lastdraggedX = -1;
			corner00.setCursor(initialCursor);
		}
		if (!parent.finishentryok) {
			e.consume();
			return;
		}
		getrownum(e);
		int numcell = 0;
		boolean isHeader = this.isHeader;
		if (parent.jumpCell(numrow, numcol) == 2) {
			e.consume();
			return;
		}
		// A double click only clears the entry reason; mouseClicked handles it.
		if (e.getClickCount() == 2) {
			parent.setEntryReason(null);
			return;
		}
		if (numrow == parent.getNumColHeadings()
				&& parent.getShowFilterType3() >= 0 && isHeader) {
			return;
		}
		if (SwingUtilities.isRightMouseButton(e)) {
			parent.sendRet(16427, numcol, numrow);
			MouseEvent fwevent = new MouseEvent(e.getComponent(), e.getID(),
					e.getWhen(), e.getModifiers(), e.getX(), e.getY(),
					e.getClickCount(), true);
		} else {
			// Release reports the drag that is running: state 50 (set by GridTableAdjustableRows)
			// sends nothing here, 40 (set by resizecol) sends the width in characters, 10 and 20
			// send 16409 with view indices, and 30 sends 16407.
			int beginDrag = parent.getBeginDrag();
			if (beginDrag == 50) {
			} else if (beginDrag == 40) {
				if (parent.getLastColDragged() != -99)
					parent.sendRet(16410, idx,
							parent.getColWidthInChar(idx), false);
			} else if (beginDrag == 10 || beginDrag == 20) {
				parent.prop_Y = parent.getLastRowDragged();
				parent.prop_X = parent.getLastColDragged();
				// deactivate column reordering
				if (parent.style_REORDERING_COLUMNS) {
					parent.getJTable().getTableHeader()
							.setReorderingAllowed(false);
				}
				parent.sendRet(16409, parent.getModel()
						.convertColumnIndexToView(parent.getLastColDragged()),
						parent.getModel().convertRowIndexToView(
								parent.getLastRowDragged()));
			} else if (beginDrag == 30) {
				parent.prop_Y = parent.getLastRowDragged();
				parent.prop_X = parent.getLastColDragged();
				parent.sendRet(16407, parent.getModel()
						.convertColumnIndexToView(parent.getLastColDragged()),
						parent.getModel().convertRowIndexToView(
								parent.getLastRowDragged()));
			}
			// Returns the parent to the idle drag state, with -99 marking that no row or column
			// was dragged.
			if (beginDrag != 0) {
				parent.setBeginDrag(0);
				parent.setLastRowColDragged(-99, -99);
			}

		}

		if (jpop != null && SwingUtilities.isRightMouseButton(e) && isHeader
				&& ((parent.getHeadingMenuPopup() & 1) == 1
						|| (parent.getHeadingMenuPopup()
								& 4) == 4
						|| (parent.getHeadingMenuPopup() & 0x10) == 0x10
						|| (parent.getHeadingMenuPopup()
								& 0x40) == 0x40)) {
			jpop.show((Component) e.getSource(), e.getX() - 10,
					e.getY() - 5);
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// The hot zone is the last 3 px of the column, or anything past w00 - 3 once w00 is set;
		// for example, a width of 100 shows the resize cursor from x 98 on. Widths of 3 or less
		// never show it.
		int startresizecolmax = parent.getColumnWidth(idx)
				- 3;
		// show the resize cursor when the mouse is near the right vertical
		// line of the column 0
		if ((startresizecolmax > 0) && (e.getX() > startresizecolmax
				|| (w00 > 0 && e.getX() > w00 - 3))
				&& !startresizecol0) {
			corner00.setCursor(resizeCursor);
		} else if (!startresizecol0) {
			corner00.setCursor(initialCursor);
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (e.getX() < 0) {
			e.consume();
			return;
		}
		getcolumnnum(e);
		boolean isHeader = this.isHeader;
		int numcell = 0;
		int newwidth = 0;
		// Sums the row-heading column widths, with this column's width replaced by the pointer x.
		int totalcolumnwidth = parent.getNumRowHeadings();

		for (int i = 0; i < totalcolumnwidth; i++) {
			if (i == numcol) {
				newwidth += e.getX();
			} else {
				newwidth += parent.getColumnWidth(i);
			}
		}
		// when column's width increasing but exceeding windows w
		if (lastdraggedX > 0 && lastdraggedX < e.getX()
				&& parent.getRowHeader().getWidth()
						+ 20 > parent
								.internalgetBounds().width) {
			e.consume();
			return;
		}

		// keep the total width inside the window
		if (newwidth
				+ 20 > parent.internalgetBounds()
						.getWidth()) {
			lastdraggedX = e.getX()
					- (int) (newwidth + 20
							- parent.internalgetBounds().getWidth());
		} else {
			lastdraggedX = e.getX();
		}
		if (lastdraggedX < 0) {
			lastdraggedX = -1;
			e.consume();
			return;
		}

		if (SwingUtilities.isRightMouseButton(e)) {
			return;
		}

		if (startresizecol0) {
			corner00.setCursor(resizeCursor);
			tab.getTableHeader().setCursor(resizeCursor);
			resizecol(e.getX());
		} else {
			getrownum(e);
			getcolumnnum(e);

			// A column of -1 forwards the drag to the column heading listener, with x shifted left
			// by offset.
			if ((numcol == -1)) {
				MouseEvent fwevent = rebuildMouseEventCol(e);
				parent.gridmousemotionlistenerH.mouseDragged(fwevent);
				return;
			}
			// Rows below the first are handed to the row header listener, with y shifted up by the
			// height of row 0.
			if ((numrow > 0)) {
				MouseEvent fwevent = rebuildMouseEventRow(e);
				parent.gridmousemotionlisteneradapterRH.mouseDragged(fwevent);
				return;
			}
			int tmpbeginDrag;
			boolean oktmpbeginDrag = true;
			tmpbeginDrag = parent.getBeginDrag();
			// The first drag event only asks the parent to start a drag; if a drag state is
			// entered, later events do the moving.
			if (tmpbeginDrag == 0) {
				parent.setBeginDrag(oktmpbeginDrag, numrow, numcol, numcol);
				tmpbeginDrag = parent.getBeginDrag();
				if (tmpbeginDrag != 0)
					return;
			}
			// States 10 and 20 report every accepted change of the dragged cell as 16405.
			boolean ok = parent.changeRowColDragged(numrow, numcol);
			if ((tmpbeginDrag != 0) && ok) {
				if (parent.getBeginDrag() == 10) {
					parent.sendRetDragEvent(16405);
				} else if (parent.getBeginDrag() == 20) {
					parent.sendRetDragEvent(16405);
				} else {
					if (oktmpbeginDrag == false
							&& !parent.getJTable().isEditing()) {
						parent.setLastColCursor(numcol);
						parent.setLastRowCursor(numrow);
						parent.sendRetDragEvent(16404);
					}
				}
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e) && parent != null
				&& parent.havePopupListener()) {
			parent.getPopupListener().maybeShowPopup(e, true);
		}
		lastdraggedX = -1;
		boolean isHeader = this.isHeader;
		int numcell = 0;
		getrownum(e);
		getcolumnnum(e);
		if (!parent.finishentryok) {
			e.consume();
			return;
		}
		if (numrow != -1 && numcol != -1) {
			if (parent.jumpCell(numrow, numcol) == 2) {
				e.consume();
				return;
			}
			if (numrow == parent.getNumColHeadings()
					&& parent.getShowFilterType3() >= 0 && isHeader) {
				return;
			}
			// A double click reports 16401 over a bitmap and 16403 on a header.
			if (e.getClickCount() == 2) {
				int ret = parent.mousePressedOverBitmap(e, numrow, numcol, tab,
						numrow);
				if (ret == 1) {
					parent.sendRet(16401, numcol,
							numrow);
				}
				if (isHeader) {
					parent.sendRet(16403, numcol, numrow);
				}

			} else {
				// A single click on a header starts a sort only with sortable columns and both
				// rowHeader and sorter present, passing the Control and Shift state.
				if (isHeader && parent.style_SORTABLE_COLUMNS
						&& parent.rowHeader != null && parent.sorter != null) {
					parent.sorter.sendBeginSort(numcol, e.isControlDown(),
							e.isShiftDown());
				}
			}
		} else {
			e.consume();
		}
	}

	/**
	 * The maximum is truncated from percmax times h; for example, 0.5 and 300 give 150.
	 */
	public void setMinMaxHeight(int s, int h, float percmax) {
		minvalue = s;
		maxvalue = (int) (percmax * (float) h);
	}

	public int getAdjustRowCandidate() {
		return adjustRowCandidate;
	}

	private MouseEvent rebuildMouseEventRow(MouseEvent e) {
		int nh = parent.getRowHeightData(0);
		return new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(),
				e.getModifiers(), e.getX(),
				e.getY() - nh, e.getClickCount(), e.isPopupTrigger());
	}

	private MouseEvent rebuildMouseEventCol(MouseEvent e) {
		int nw = offset;
		return new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(),
				e.getModifiers(), e.getX() - nw, e.getY(), e.getClickCount(),
				e.isPopupTrigger());
	}

	public int getW() {
		return w00;
	}

	public void setW(int w) {
		this.w00 = w;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public Component getCornerComponent() {
		return corner00;
	}

	/**
	 * A fromWidth of -1 means there is no baseline, so the parent is told to change the column
	 * without a width delta.
	 */
	private void resizecol(int mouseX) {
		resizecol(mouseX, -1);
	}

	/**
	 * Widths at or below the minimum (the grid font width, or 5 without a font) are ignored
	 * entirely. This is also why a release with no drag (-1) changes nothing.
	 */
	private void resizecol(int toWidth, int fromWidth) {
		tab.getTableHeader().setCursor(resizeCursor);
		TableColumn tabcol = parent.rowHeader.getColumnModel()
				.getColumn(idx);
		int newwidth = toWidth;
		int oldwidth = newwidth;
		int minWidth = 5;
		if (parent.getGridFont() != null)
			minWidth = parent.getGridFont().getWidth();
		if (newwidth > minWidth) {
			// Updates the parent's width bookkeeping while holding the columnsWidth lock.
			synchronized (parent.columnsWidth) {
				if (fromWidth != -1) {
					parent.modifyDisplayColumn(idx,
							numcol, newwidth - fromWidth);
				} else {
					parent.modifyDisplayColumn(idx, numcol);
				}
			}
			parent.setULC(idx, newwidth, w00);
			// Setting the min, max and preferred width to one value pins the column, so the table
			// layout cannot give it a different width.
			tabcol.setMinWidth(newwidth);
			tabcol.setMaxWidth(newwidth);
			tabcol.setPreferredWidth(newwidth);
			parent.setLastRowColDragged(numrow, numcol);
			// State 40 is what makes mouseReleased, which calls this method before it reads the
			// state, report the new width.
			parent.setBeginDrag(40);
		}
	}

}
