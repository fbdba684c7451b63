/*
 * Handles mouse press, release and click on one grid area, either header or body as fixed at
 * construction, and turns them into numeric event codes sent through parent.sendRet. Each handler
 * first checks parent.finishentryok, then resolves the cell under the pointer with inizio, which
 * sets the shared numcol and numrow fields. mousePressed records pressedY, showft3 and jpop and
 * sets mousepresseddone; mouseReleased replays a synthetic press when no press came first and
 * finishes column resize, column reorder and row drag operations. mouseClicked uses the row
 * recorded at press time and dispatches double-clicks.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Manages standard mouse events for a grid.
 */
class GridMouseListenerAdapter implements Constants, GridConstant, MouseListener {

	private GridJTable tab;
	String type;
	private boolean isHeader;
	private int numcol = -1;
	private int numrow = -1;
	private int pressedY = -1; // y of the last mouse pressed
	GridViewS parent;
	JPopupMenu jpop;
	/**
	 * Filter type read at press time; release and click compare it again to spot a press on the
	 * filter row.
	 */
	private int showft3 = -1;
	/**
	 * Set by mousePressed and cleared on every exit of release and click, so a release without a
	 * preceding press can be detected.
	 */
	private boolean mousepresseddone = false;

	GridMouseListenerAdapter(GridViewS parent, String type, boolean isHeader,
			GridJTable tab) {
		this.parent = parent;
		this.type = type;
		this.isHeader = isHeader;
		this.tab = tab;
	}

	public void getcolumnnum(MouseEvent me) {
		numcol = tab.getColumnModel().getColumnIndexAtX(me.getX());
	}

	/**
	 * A positive y overrides the event's own y; mouseClicked passes pressedY so a click resolves
	 * to the row where the button went down. Body rows are shifted past the heading rows, e.g.
	 * body row 0 with 2 heading rows becomes 2.
	 */
	public void getrownum(MouseEvent me, int y) {
		if (y > 0)
			numrow = parent.getNumRowFromPixel(y, isHeader);
		else
			numrow = parent.getNumRowFromPixel(me.getY(), isHeader);

		if (!isHeader)
			numrow = numrow + parent.getNumColHeadings();
	}

	public String inizio(MouseEvent me, int y) {
		return inizio(me, y, false);
	}

	public String inizio(MouseEvent me) {
		return inizio(me, -1, false);
	}

	public String inizio(MouseEvent me, boolean isPressed) {
		return inizio(me, -1, isPressed);
	}

	/**
	 * Always returns an empty string; what callers need is the numcol and numrow it leaves behind.
	 */
	public String inizio(MouseEvent me, int y, boolean isPressed) {
		getcolumnnum(me);
		getrownum(me, y);
		String risp = new String();
		return risp;
	}

	public void mousePressed(MouseEvent me) {
		mousepresseddone = true;
		int besidx = -1;
		int posx = -1;
		int typebmpbutton = 0;
		boolean isinreg = false;
		boolean isHeader = this.isHeader;
		// While parent.finishentryok is false the event is consumed and no state changes.
		if (!parent.finishentryok) {
			me.consume();
			return;
		}
		inizio(me, true);
		pressedY = me.getY();
		if (numrow != -1 && numcol != -1) {
			int jumpcell = parent.jumpCell(numrow, numcol);
			if (jumpcell == 2) {
				me.consume();
				return;
			}

			// The model row and column are stored in prop_Y and prop_X before the double-click
			// return, so a second press still updates them.
			int rr = parent.getAbsoluteRowNoHeaderModel(numrow);
			parent.prop_Y = rr;

			int cc = parent.getModel().convertColumnIndexToModel(numcol);
			parent.prop_X = cc;

			// The rest of a double-click press is skipped; mouseClicked handles double-clicks.
			if (me.getClickCount() == 2) {
				return;
			}

			showft3 = parent.getShowFilterType3();
			boolean b = false;
			// b records whether the right-clicked cell was already selected; later it keeps 16396
			// from being sent for that cell.
			if (SwingUtilities.isRightMouseButton(me)) {
				b = parent.getJTable().isCellSelected(numrow, numcol);
				parent.getJTable().setRButtonDownSelected(b);
				parent.sendRet(16426, numcol, numrow,
						true, true, me);
			}
			// The local isHeader also covers vertical-header columns in the body, while checks
			// below that use this.isHeader apply only to the real header.
			if (!this.isHeader && parent.isInHeaderV(cc)) {
				isHeader = true;
			}
			int cselected = tab.getSelectedColumn();
			int rselected = tab.getSelectedRow();
			// A press on the filter row (row index equal to the heading count) while a filter type
			// is active refreshes that filter and ends handling.
			if (numrow == parent.getNumColHeadings() && showft3 >= 0
					&& isHeader) {
				parent.refreshFilterType3(cc, isHeader);
				return;
			}

			typebmpbutton = -1;

			// A result of 1 sends 16400 and continues; a result of 2 on the real header ends
			// handling.
			typebmpbutton = parent.mousePressedOverBitmapOrFilterIcon(me, rr,
					cc, tab, numrow, true);
			if (typebmpbutton == 1) {
				parent.sendRet(16400, numcol,
						numrow);
			} else if (typebmpbutton == 2 && this.isHeader) {
				return;
			}

			if (!isHeader) {
				isinreg = parent.isInDragRegion(numrow, numcol);
				parent.setLastColCursor(cc);
				parent.setLastRowCursor(rr);
			}

			// Any running edit is stopped with finish reason -3 before 16402 is sent; the mouse
			// event is passed along only when focus lies outside the parent's component.
			if (isHeader) {
				if (parent.getJTable().isEditing()) {
					parent.setFinishReason(String.valueOf(-3));

					parent.defEditor.fireEditingStopped();
				}

				boolean beetwenapp = parent.parent.getParentBGW().getFocusOwner() != parent.parent;
				if (beetwenapp && parent.mousePressedOverBitmapOrFilterIcon(me, rr, cc, tab, numrow, true)== 2) {
					return;
				}
				parent.sendRet(16402, numcol, numrow,
						true, true, beetwenapp?me:null);
			} else {
				int oldcolselected = cselected;
				int oldrowselected = rselected;
				// An edit in progress is stopped only on a right press or when no finish reason is
				// set yet; otherwise, with no adjustable-row candidate, 16396 is sent for the
				// cell.
				if (parent.getJTable().isEditing()) {
					if (SwingUtilities.isRightMouseButton(me)
							|| parent.isFinishReasonNull()) {
						parent.setFinishReason(String.valueOf(-3));
						parent.defEditor
								.fireEditingStopped(parent
										.getCorrespondingEvent(
												16396, numcol,
												numrow, me));
					}

				}

				else if (!parent.getJTable().isEditing()
						&& (!parent.style_ADJUSTABLE_ROWS || parent
								.getGridTableAdjustableRowsModel()
								.getAdjustRowCandidate() == -1)) {

					if (parent.havePopupListener()
							&& SwingUtilities.isRightMouseButton(me)) {
						parent.isInPopup(SwingUtilities
								.isRightMouseButton(me));
						if (!SwingUtilities.isRightMouseButton(me)
								|| !isinreg) {
							if (!b) {
								parent.sendRet(16396, numcol,
										numrow);
							}
						}
					} else {
						if (!b) {
							{
								// A plain press without Ctrl or Shift restarts the drag region at
								// this cell; modified presses keep the existing anchor to extend
								// it.
								if (!(me.isControlDown() || me.isShiftDown())) {
									parent.setBeginDragRegion(-1, -1);
									parent.setBeginDragRegionOO(numrow, numcol);
								}
								parent.sendRet(16396, numcol,
										numrow, true, true, me);
							}
						}
					}

				}

			}
			if (SwingUtilities.isRightMouseButton(me) && this.isHeader) {
				// The popup is built when any of bits 0x01, 0x04, 0x10 or 0x40 of
				// getHeadingMenuPopup is set, e.g. 0x05 matches twice; jpop is kept so release can
				// show it again.
				if (((parent.getHeadingMenuPopup() & 0x01) == 0x01)
						|| ((parent.getHeadingMenuPopup() & 0x04) == 0x04)
						|| ((parent.getHeadingMenuPopup() & 0x10) == 0x10)
						|| (parent.getHeadingMenuPopup() & 0x40) == 0x40) {
					jpop = parent.getjmbpopup(numcol, cc);
				}

				if (jpop != null) {
					jpop.show((java.awt.Component) me.getSource(),
							me.getX() - 10, me.getY() - 5);
				}
			}
		} else {
			me.consume();
		}

	}

	public void mouseReleased(MouseEvent me) {
		// A release without a recorded press gets a synthetic MOUSE_PRESSED built from its own
		// data, so selection and position state are set first.
		if (!mousepresseddone) {
			mousePressed(new MouseEvent(me.getComponent(),
					MouseEvent.MOUSE_PRESSED, me.getWhen(), me.getModifiers(),
					me.getX(), me.getY(), me.getClickCount(), true));
		}
		if (!parent.finishentryok) {
			me.consume();
			mousepresseddone = false;
			return;
		}
		inizio(me);
		boolean isHeader = this.isHeader;
		int jumpcell = -1;
		if (numrow != -1 && numcol != -1) {
			jumpcell = parent.jumpCell(numrow, numcol);
			if (jumpcell == 2) {
				me.consume();
				mousepresseddone = false;
				return;
			}

		} else {
			me.consume();
			mousepresseddone = false;
			return;
		}
		if (me.getClickCount() == 2) {
			parent.setEntryReason(null);
			mousepresseddone = false;
			return;
		}
		// A release on the filter row gives focus to the filter instead of sending events.
		if (numrow == parent.getNumColHeadings() && showft3 >= 0 && isHeader) {
			mousepresseddone = false;
			parent.filtertype3requestfocus();
			return;
		}

		if (SwingUtilities.isRightMouseButton(me)) {
			parent.sendRet(16427, numcol, numrow);
			MouseEvent med1 = new MouseEvent(me.getComponent(),
					me.getID(), me.getWhen(),
					me.getModifiers(), me.getX(), me.getY(),
					me.getClickCount(), true);
		} else {
			int cc = parent.getModel().convertColumnIndexToModel(numcol);
			if (!this.isHeader && parent.isInHeaderV(cc)) {
				isHeader = true;
			}
			int dragflag = parent.getBeginDrag();
			// Codes 40, 10 or 20, and 30 select column resize, column reorder and row drag; a last
			// dragged column of -99 means none was recorded, so no resize event is sent.
			switch (dragflag) {
			case 40: { // column resized
				if (parent.getLastColDragged() != -99) {
					int viewdraggedcol = parent.getModel()
							.convertColumnIndexToView(
									parent.getLastColDragged());
					// The width sent is computed from the view index, while the column itself is
					// identified by model index.
					parent.modifyDisplayColumn(parent.getLastColDragged());
					parent.sendRet(16410, parent
							.getLastColDragged(), parent
							.getColWidthInChar(viewdraggedcol), false);
				}
				break;
			}
			case 10: // column reordered
			case 20: {
				if (parent.style_REORDERING_COLUMNS) {
					parent.getJTable().getTableHeader().setReorderingAllowed(
							false);
					if (!isHeader) {
						parent.getJTable().mychangeSelection(
								parent.getJTable().getSelectedRow(), cc, false,
								false);
						if (parent.getLastColDragged() != cc
								|| parent.getLastColDragged() != tab
										.getSelectedColumn()) {
							parent.prop_CURSOR_X = parent.getLastColDragged();
						}
					}

				}

				parent.sendRetDragEvent(16409, parent.getModel()
						.convertColumnIndexToView(parent.getLastColDragged()),
						parent.getModel().convertRowIndexToView(
								parent.getLastRowDragged()),
						parent.getLastColDragged(), parent.getLastRowDragged());
				break;
			}
			case 30: { // row dragged
				parent.sendRetDragEvent(16407, numcol, numrow, cc,
						parent.getAbsoluteRowNoHeaderModel(numrow));

				break;
			}
			}
			// Drag state is cleared after handling so the next release does not repeat the drag
			// event.
			if (dragflag != 0) {
				parent.setBeginDrag(0);
				parent.setLastRowColDragged(-99, -99);
			}
		}
		if (jpop != null && SwingUtilities.isRightMouseButton(me)
				&& this.isHeader) {
			if (((parent.getHeadingMenuPopup() & 0x01) == 1)
					|| ((parent.getHeadingMenuPopup() & 0x04) == 0x04)
					|| ((parent.getHeadingMenuPopup() & 0x10) == 0x10)
					|| (parent.getHeadingMenuPopup() & 0x40) == 0x40) {
				jpop.show((java.awt.Component) me.getSource(),
						me.getX() - 10, me.getY() - 5);
			}
		}
		mousepresseddone = false;
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	public void mouseClicked(MouseEvent me) {
		boolean isHeader = this.isHeader;

		int jumpcell = -1;

		if (parent.finishentryok) {
			// pressedY is consumed once here, so a later click without a fresh press reads the row
			// from its own y.
			inizio(me, pressedY);
			pressedY = -1;

		} else {
			me.consume();
			return;
		}
		if (numrow != -1 && numcol != -1) {
			jumpcell = parent.jumpCell(numrow, numcol);
			if (jumpcell == 2) {
				me.consume();
				mousepresseddone = false;
				return;
			}

		} else {
			me.consume();
			mousepresseddone = false;
			return;
		}
		if (numrow == parent.getNumColHeadings() && showft3 >= 0 && isHeader) {
			mousepresseddone = false;
			return;
		}

		int rr = parent.getAbsoluteRowNoHeaderModel(numrow);

		int cc = parent.getModel().convertColumnIndexToModel(numcol);
		if (!this.isHeader && parent.isInHeaderV(cc)) {
			isHeader = true;
		}

		// On a double-click in the header, 16403 is sent, wrapped in 16401 when a bitmap was hit.
		// In the body, editing is chosen for jumpCell 0 when no edit is running and the clicked
		// cell is the current selection.
		if (me.getClickCount() == 2) {
			boolean bitmapclicked = false;
			boolean editing = false;
			boolean jump = false;
			int typebutton = parent.mousePressedOverBitmap(me, rr, cc, tab,
					numrow);
			if (typebutton == 1) {
				bitmapclicked = true;
			}
			if (isHeader) {
				if (bitmapclicked) {
					parent.sendRet(16401,
							numcol, numrow, parent.getCorrespondingEvent(
									16403, numcol,
									numrow));

				} else {
					parent.sendRet(16403, numcol,
							numrow);
				}

				bitmapclicked = false;
			} else {
				if (jumpcell == 0) {
					if (!parent.getJTable().isEditing()) {
						// The model row is first reduced by the heading count, e.g. rr 5 with 2
						// heading rows matches selected row 3.
						if (rr - parent.getNumColHeadings() == parent.getJTable().getSelectedRow() && cc==parent.getJTable().getSelectedColumn()) {
							GridCell gc = parent.getValueAt(parent.getJTable().getSelectedRow(), parent.getJTable().getSelectedColumn());
							RemoteBaseGUIControl rse = null;
							// Editing starts when the cell's editor has a component, is enabled,
							// is used to edit and does not act by itself, or when no editor is
							// found at all.
							if (gc!=null && (rse=gc.getCellEditor(parent.getJTable().getSelectedColumn()))!=null && rse.getComponent()!=null &&
									rse.isEnabled() && rse.usedToEdit() && !rse.isSelfAct()) {
								editing=true;
							} else if (rse==null){
								editing=true;
							}
						}
					}
				} else {
					if (jumpcell==1) {
						jump = true;
					}
				}
				// Order of precedence: bitmap plus edit, bitmap alone, edit alone, then jump when
				// jumpCell returned 1.
				if (bitmapclicked && editing) {
					parent.sendRet(16401,
							numcol, numrow, parent.getCorrespondingEvent(
									16392, numcol,
									numrow));
				} else if (bitmapclicked) {
					parent.sendRet(16401, numcol,
							numrow);
				} else if (editing) {
					parent.sendRet(16392, numcol, numrow);
				} else if (jump){
					parent.sendRet(17035, numcol, numrow);
				}

			}

		}
		mousepresseddone = false;
	}

}
