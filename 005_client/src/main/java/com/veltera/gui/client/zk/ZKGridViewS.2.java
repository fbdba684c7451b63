package com.veltera.gui.client.zk;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import java.util.Hashtable;
import java.util.Vector;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.KeyEvent;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.Box;

public class ZKGridViewS extends Box implements GridConstant, Constants, ZKConstants {

	public boolean style_PAGED = false;
	/** the Y of the selected cell */
	int prop_Y = -1;
	/** the X of the selected cell */
	int prop_X = -1;
	int prop_NUM_ROWS;
	int prop_CURSOR_Y;
	int prop_CURSOR_X;
	int prop_FILE_POS;
	int prop_LAST_ROW;
	String prop_FINISH_REASON;
	int prop_ACTION = -1;

	int prop_NUM_ROWS_remaining;

	/**
	 * indicates if a valid ret can be sent to the client
	 */
	private boolean enableSendRet = true;
	private boolean waitAnswer = false;
	private GridModelSorter sorter = null;

	/**
	 * if true indicates that the user can type into a cell
	 */
	private boolean isEditingCell = false;

	private int numEventWaitSent = 0;
	RemoteGrid parent;
	private int lastrowin = 0;
	boolean activated = false;

	public class CorrespondingEvent {
		public int msg;
		public int col;
		public int row;
		public Event evt;
		public KeyEvent ke;

		public CorrespondingEvent(int m, int c, int r) {
			msg = m;
			col = c;
			row = r;
			evt = null;
			ke = null;
		}

		public CorrespondingEvent(int m, int c, int r, Event e) {
			this(m, c, r);
			evt = e;
		}

		public CorrespondingEvent(int m, int c, int r, KeyEvent e) {
			this(m, c, r);
			ke = e;
		}
	}

	/**
	 * Applies the answer for an event sent earlier, then forwards whatever was saved while
	 * waiting. eventAction picks the branch: 7, 4 and 5 only clean up state, while 0, 1 and 2
	 * carry out the action. Event type 20 is ignored entirely.
	 */
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
		if (rra.getEventType() == 20) {
			return;
		}
		Object saveKeyEvent = null;
		CorrespondingEvent saveEvent = null;
		CorrespondingEvent saveEventArray[] = null;
		// The value saved with the request decides which of the saved-event locals is filled;
		// anything else leaves them all null.
		Object saveObject = getFromHashSaveKey(rra);
		Object saveTimer = null;
		MouseEvent saveMouseEvent = null;
		if (saveObject instanceof KeyEvent) {
			saveKeyEvent = (KeyEvent) saveObject;
		} else if (saveObject instanceof MouseEvent) {
			saveMouseEvent = (MouseEvent) saveObject;
		} else if (saveObject instanceof CorrespondingEvent) {
			saveEvent = (CorrespondingEvent) saveObject;
		} else if (saveObject instanceof CorrespondingEvent[]) {
			saveEventArray = (CorrespondingEvent[]) saveObject;
		}
		int cmodel = 0;
		int rmodel = 0;
		int msg = 0;
		boolean sendActionEnd = false;
		short colview = 0;
		int rowview = 0;

		enableSendRet = true;
		// Record coordinates arrive 1-based; cmodel and rmodel keep the model indexes before the
		// record is rewritten to view coordinates below.
		cmodel = rra.getEventData1() - 1;
		rmodel = rra.getEventData2() - 1;
		// convert the model coordinates of the record to view coordinates
		colview = (short) getJTable().convertColumnIndexToView(rra.getEventData1() - 1);
		rra.setEventData1((short) (colview + 1));
		// Only rows past the heading rows are converted; a heading row keeps its original number.
		if ((rra.getEventData2() - 1) >= getNumColHeadings()) {
			rowview = rra.getEventData2() - 1 - getNumColHeadings();
			// The subtraction above is overwritten here; only the helper's result reaches the
			// record, which is then stored back 1-based.
			rowview = getAbsoluteRowNoHeaderView(rra.getEventData2() - 1);
			rra.setEventData2(rowview + 1);
		}
		msg = rra.getEventType();

		if (msg == 16392) {
			setBeginDragRegion(-1, -1);
		}

		// A 16394 answer under action 4 is handled as action 0, so it reaches the 16394 case of
		// the last branch instead of the action-4 switch.
		if (eventAction == 4 && (rra.getEventType() == 16394)) {
			eventAction = 0;
		}

		if (eventAction == 7) {
			switch (rra.getEventType()) {
			case 16393:
				saveKeyEvent = null;
				setFinishReason(null);
				isEditingCell = false;
				break;

			case 16395:
			case 16396:
			case 16404: {
				int r = rra.getEventData2() - 1 - getNumColHeadings();
				int c = rra.getEventData1() - 1;
				break;
			}

			case 16419:
			case 16420:
			case 16421:
			case 16422:
			case 16423:
			case 16424:
				sendActionEnd = true;
				numEventWaitSent = 0;
				break;
			case 16443: {
				// prop_X is borrowed so setHideColumns sees the answered column, then restored so
				// the selected cell is unchanged.
				int propxsave = prop_X;
				prop_X = cmodel;
				if (rmodel == -1) {
					setHideColumns(1);
				} else {
					setHideColumns(0);
				}
				prop_X = propxsave;
			}
				break;

			default:

				break;
			}

			intsetMassUpdate(0);

		} else if (eventAction == 4) {
			switch (rra.getEventType()) {
			case 16392:
				sendRet(16394, cmodel, rmodel, true);
				break;
			case 16393:
				isEditingCell = false;
				setFinishReason(null);
				saveKeyEvent = null;
				requestFocus();
				break;

			case 16395:
			case 16396:
			case 16404: {
				int r = rra.getEventData2() - 1 - getNumColHeadings();
				int c = rra.getEventData1() - 1;
				break;
			}

			case 16419:
				prop_FILE_POS = 2147418114;
				numEventWaitSent = 0;
				saveKeyEvent = null;
				sendActionEnd = true;
				intsetMassUpdate(0);
				break;
			case 16420:
				prop_FILE_POS = 2147418113;
				numEventWaitSent = 0;
				sendActionEnd = true;
				intsetMassUpdate(0);
				break;
			case 16421:
			case 16422:
				numEventWaitSent = 0;
				sendActionEnd = true;
				break;
			case 16423:
				prop_FILE_POS = 2147418115;
				numEventWaitSent = 0;
				sendActionEnd = true;
				break;
			case 16424:
				prop_FILE_POS = 2147418115;
				numEventWaitSent = 0;
				sendActionEnd = true;
				break;
			case 16443: {
				int propxsave = prop_X;
				prop_X = cmodel;
				if (rmodel == -1) {
					setHideColumns(1);
				} else {
					setHideColumns(0);
				}
				prop_X = propxsave;
			}
				break;
			default:
				break;
			}
		} else if (eventAction == 5) {
			switch (rra.getEventType()) {
			case 16393:
				isEditingCell = false;
				saveKeyEvent = null;
				setFinishEntry(true);
				setFinishReason(null);
				break;
			case 16419:
			case 16420:
				sendActionEnd = true;
				numEventWaitSent = 0;
				intsetMassUpdate(0);
				break;
			case 16421:
				numEventWaitSent = 0;
				saveKeyEvent = null;
				sendActionEnd = true;
				break;
			case 16422:
				numEventWaitSent = 0;
				sendActionEnd = true;
				break;
			case 16423:
				numEventWaitSent = 0;
				sendActionEnd = true;
				break;
			case 16424:
				numEventWaitSent = 0;
				sendActionEnd = true;
				break;
			case 16437:
				if (sorter != null) {
					sorter.goSortData();
				}
				break;
			default:
				break;
			}
			intsetMassUpdate(0);
		} else if (eventAction == 0 || eventAction == 2 || eventAction == 1) {
			int rowselected = getJTable().getSelectedRow();
			int colselected = getJTable().getSelectedColumn();
			switch (rra.getEventType()) {
			case 16392: {

				int ri = rra.getEventData2() - 1;
				int ci = rra.getEventData1() - 1;
				boolean celleditable = true;
				if (activated) {
					if (!isEditingCell) {
						prop_CURSOR_Y = rmodel;
						prop_CURSOR_X = cmodel;
						GridCell gc = getValueAt(rmodel - getNumColHeadings(), cmodel);
						// A cell editor is started here only when no event or key is waiting to be
						// replayed; otherwise myeditCellAt below handles it.
						if (gc != null) {
							if (saveEvent == null && saveKeyEvent == null) {
								RemoteBaseGUIControl rbgc = gc.getCellEditor(cmodel);
								celleditable = isCellEditable(rmodel - getNumColHeadings(), cmodel, gc);

								if (rbgc != null) {
									rbgc.setEnabled(celleditable);
									if (celleditable) {
										rbgc.startCellEditing();
										isEditingCell = true;
									}
								}
							}
						}
						if (celleditable) {
							if (!getJTable().myeditCellAt(rmodel - getNumColHeadings(), cmodel)) {
								isEditingCell = true;
							}
							if (saveKeyEvent != null) {
								// the typed key becomes the first character of the cell
								String cellvalue = Character.toString((char) ((KeyEvent) saveKeyEvent).getKeyCode());
								setCellData(cellvalue);
							}
						}
					}
					break;
				} else {
					// While not activated the edit is closed at once by answering 16393 for the
					// same cell.
					sendRet(16393, ci, ri, true);
					break;
				}
			}

			case 16393: {

				int eri = rra.getEventData2() - 1;
				int eci = rra.getEventData1() - 1;
				defRenderer.superonokedit(eri - getNumColHeadings(), eci);
				setFinishEntry(true);
				// The grid takes focus back unless the finish reason is null or equals -2.
				if (prop_FINISH_REASON != null && !prop_FINISH_REASON.equalsIgnoreCase(String.valueOf(-2))) {
					requestFocus();
				}
				setFinishReason(null);
				break;
			}
			case 16394: {
				int eri = rra.getEventData2() - 1;
				int eci = rra.getEventData1() - 1;
				defRenderer.superoncanceledit(eri - getNumColHeadings(), eci);
				setFinishEntry(true);
				repaintTable();
				break;
			}

			case 16395:
			case 16396:
			case 16404:
			case 16426:
			case 16427: {
				int save_prop_CURSOR_X = prop_CURSOR_X;
				int save_prop_CURSOR_Y = prop_CURSOR_Y;
				// 16426 and 16427 change the selection without moving the cursor.
				if (rra.getEventType() != 16426 && rra.getEventType() != 16427) {
					prop_CURSOR_Y = rmodel;
					prop_CURSOR_X = cmodel;
				}
				boolean isctrldown = false;
				boolean isshiftdown = false;
				if (saveMouseEvent != null && saveMouseEvent.getKeys() > 0) {
					isctrldown = (saveMouseEvent.getKeys() & MouseEvent.CTRL_KEY) == MouseEvent.CTRL_KEY;
					isshiftdown = (saveMouseEvent.getKeys() & MouseEvent.SHIFT_KEY) == MouseEvent.SHIFT_KEY;
				} else if (saveKeyEvent != null) {
					isctrldown = ((KeyEvent) saveKeyEvent).isCtrlKey();
					isshiftdown = ((KeyEvent) saveKeyEvent).isShiftKey();
				} else if (rra.getEventType() == 16404) {
					isshiftdown = true;
				}

				// Protection value 2 blocks the move; the branch below restores the cursor saved
				// before this case.
				if (intgetCellProtection(prop_CURSOR_Y, prop_CURSOR_X) != 2) {
					getJTable().mychangeSelection(rmodel - getNumColHeadings(), cmodel, isctrldown, isshiftdown);
					GridCell gc1 = getValueAt(prop_CURSOR_Y - getNumColHeadings(), prop_CURSOR_X - getNumRowHeadings());
					GridCellRenderer.MyCell tt = null;
					if (gc1 != null) {
						tt = (GridCellRenderer.MyCell) gc1.getGUIComponent();
					}
					if ((rra.getEventType() == 16396) || (rra.getEventType() == 16395 && getEditorShowAlways(cmodel))) {
						if (rra.getEventType() == 16396 && saveEvent != null) {
							// Turning off enableSendRet keeps waitAnswer set, because another
							// request has just been sent in its place.
							enableSendRet = false;
							setEntryReason(null);
							sendRet(saveEvent.msg, saveEvent.col, saveEvent.row, true, true, null, true);
							saveEvent = null;
							break;

						} else {
							GridCell gc = getValueAt(rmodel - getNumColHeadings(), cmodel);
							if (gc != null) {
								RemoteBaseGUIControl rbgc = gc.getCellEditor(cmodel);
								boolean celleditable = isCellEditable(rmodel - getNumColHeadings(), cmodel, gc);
								if ((rbgc != null && rbgc.isEnabled()) || getEditorShowAlways(cmodel)) {
									if (rbgc != null) {
										rbgc.setEnabled(celleditable);
									}
									if (celleditable) {
										if (activated) {
											if (saveKeyEvent == null && saveEvent != null) {
												saveKeyEvent = saveEvent.ke;
											}
											enableSendRet = false;
											setEntryReason(null);
											sendRet(16392, rra.getEventData1() - 1, rra.getEventData2() - 1, true, true,
													saveKeyEvent, true);
											saveEvent = null;
											break;

										} else {
											if (rra.getEventType() == 16396 && rbgc != null && rbgc.isSelfAct()) {
												rbgc.startCellEditing();
												isEditingCell = true;
											}

										}
									}
								}
							}
						}
					}
				} else {
					// protected cell: keep the previous cursor position
					prop_CURSOR_X = save_prop_CURSOR_X;
					prop_CURSOR_Y = save_prop_CURSOR_Y;
				}
			}
				break;

			case 16419: {
				// numEventWaitSent counts the remaining single-row moves of a page scroll. Each
				// answer sends the next move until it reaches zero or the file edge marker is set;
				// only then are rows rebuilt and selection and focus restored.
				if (numEventWaitSent == 0) {
					sendActionEnd = true;
				}
				if (numEventWaitSent > 0 && prop_FILE_POS != 2147418114) {
					numEventWaitSent--;
					if (saveKeyEvent != null){
						sendRet(16419, -1, 0, false, true, saveKeyEvent);
					} else {
						sendRet(16419, -1, 0, false, true, saveTimer);
					}
					if (!style_PAGED) {
						getJTable().mychangeSelection(rowselected, colselected, false, false);
					}
				}
				if (numEventWaitSent == 0 && sendActionEnd) {
					buildNumRows();
					getJTable().superchangeSelection(getJTable().getSelectedRow(), getJTable().getSelectedColumn(), false, false, true,
							getJTable().getSelectedRow() - 1, -1);
					GridCellRenderer.MyCell tt = defRenderer.repaintCell(null, getJTable().getSelectedRow(), getJTable().getSelectedColumn(), true, true,
							false, null, false);
					if (tt != null) {
						tt.focusTextComponent();
					}
					intsetMassUpdate(0);
				} else {
					repaintTable();
				}
				break;
			}

			case 16420: {
				if (numEventWaitSent == 0) {
					sendActionEnd = true;
				}
				if (numEventWaitSent > 0 && prop_FILE_POS != 2147418113) {
					numEventWaitSent--;
					if (saveKeyEvent != null){
						sendRet(16420, -1, 0, false, true, saveKeyEvent);
					} else {
						sendRet(16420, -1, 0, false, true, saveTimer);
					}
					if (!style_PAGED) {
						getJTable().mychangeSelection(rowselected, colselected, false, false);
					}
				}
				if (numEventWaitSent == 0 && sendActionEnd) {
					buildNumRows();
					getJTable().superchangeSelection(getJTable().getSelectedRow(), getJTable().getSelectedColumn(), false, false, true,
							getJTable().getSelectedRow() + 1, -1);
					GridCellRenderer.MyCell tt = defRenderer.repaintCell(null, getJTable().getSelectedRow(), getJTable().getSelectedColumn(), true, true,
							false, null, false);
					if (tt != null) {
						tt.focusTextComponent();
					}
					intsetMassUpdate(0);
				} else {
					repaintTable();
				}
				break;
			}
			case 16421:
				if (eventAction == 1) {
					numEventWaitSent = 0;
					sendActionEnd = true;
				} else {
					intsetMassUpdate(1);
					sendRet(16419, -1, getFilePos(16419) - 1, false, true, saveTimer);
					// A page is one move less than the visible data lines, e.g. 20 lines with 1
					// heading row give 18 further moves after this one.
					numEventWaitSent = (int) lines - getNumColHeadings() - 1;
				}

				break;
			case 16422:
				if (eventAction == 1) {
					numEventWaitSent = 0;
					sendActionEnd = true;
				} else {
					intsetMassUpdate(1);
					sendRet(16420, -1, getFilePos(16420) - 1, false, true, saveTimer);
					numEventWaitSent = (int) lines - getNumColHeadings() - 1;
				}
				break;
			case 16423:
				if (eventAction == 1) {
					numEventWaitSent = 0;
					sendActionEnd = true;
				} else {
					intsetMassUpdate(1);
					// Jumping to an end clears every row and row attribute below the headings,
					// then refills the page from that end.
					removeAllElements();
					removeAttrROW(getNumColHeadings());
					prop_FILE_POS = 2147418113;
					lastrowin = getNumColHeadings();
					prop_LAST_ROW = getNumColHeadings();
					if (prop_NUM_ROWS > 0) {
						// The remaining-rows budget is reset only when a row limit is set.
						prop_NUM_ROWS_remaining = prop_NUM_ROWS - getNumColHeadings();
					}
					sendRet(16419, -1, 0, false, true, saveKeyEvent);

					numEventWaitSent = (int) lines - getNumColHeadings() - 1;
				}
				break;

			case 16424:
				if (eventAction == 1) {
					numEventWaitSent = 0;
					sendActionEnd = true;
				} else {
					intsetMassUpdate(1);
					removeAllElements();
					removeAttrROW(getNumColHeadings());
					prop_FILE_POS = 2147418114;
					lastrowin = getNumColHeadings();
					prop_LAST_ROW = getNumColHeadings();
					if (prop_NUM_ROWS > 0) {
						prop_NUM_ROWS_remaining = prop_NUM_ROWS - getNumColHeadings();
					}
					sendRet(16420, -1, 0, false, true, saveKeyEvent);

					numEventWaitSent = (int) lines - getNumColHeadings() - 1;
				}
				break;
			case 16437:
				if (sorter != null) {
					// saveObject is expected to hold the sort column as an Integer for this event
					// type.
					sorter.goBeginSort((Integer) saveObject, rmodel);
					setULC();
					reloadRowHeight();
					repaintsorticon();
				}
				break;
			case 16443: {
				int propxsave = prop_X;
				prop_X = cmodel;
				if (rmodel == -1) {
					// The heading-row flag is the reverse of actions 4 and 7 here, and the answer
					// sends the row shifted by one toward the data.
					setHideColumns(0);
					sendRet(16444, cmodel, rmodel + 1, false);
				} else {
					setHideColumns(1);
					sendRet(16444, cmodel, rmodel - 1, false);
				}
				prop_X = propxsave;
			}
				break;
			default:
				break;
			}
		}
		if (sendActionEnd) {
			// Event 31 is sent only when an action was pending; the marker is cleared either way.
			if (prop_ACTION != -1) {
				sendRet(31, 0, 0);
			}
			prop_ACTION = -1;
		}
		if (enableSendRet) {
			waitAnswer = false;
		}

		if (eventAction == 0 || eventAction == 2 || eventAction == 1) {
			// forward the events saved while waiting for this answer
			if (rra.getEventType() == 16393) {
				if (saveKeyEvent != null && saveKeyEvent instanceof KeyEvent) {
					parent.keyPressed((KeyEvent) saveKeyEvent);
					saveKeyEvent = null;
				} else if (saveEvent != null) {
					int numrowmodel = getAbsoluteRowNoHeaderModel(saveEvent.row);
					prop_Y = numrowmodel;
					int numcolmodel = 0;
					numcolmodel = getModel().convertColumnIndexToModel(saveEvent.col);
					prop_X = numcolmodel;
					// A saved 16396 is replayed as 16395.
					if (saveEvent.msg == 16396) {
						saveEvent.msg = 16395;
					}
					if (saveEvent.msg == 16395) {
						sendRet(saveEvent.msg, saveEvent.col, saveEvent.row, true, true, saveEvent);
					} else {
						sendRet(saveEvent.msg, saveEvent.col, saveEvent.row, true);
					}
					saveEvent = null;
				}
				resetWaitFinishEntry();

			}
			// The first saved event is sent now; the rest ride along with it, as one event when
			// two were saved or as an array when more.
			if (saveEventArray != null && saveEventArray[0] != null) {
				prop_X = saveEventArray[0].col;
				prop_Y = saveEventArray[0].row;
				int lenary = saveEventArray.length;
				CorrespondingEvent ce[] = null;
				if (lenary > 2) {
					ce = new CorrespondingEvent[lenary - 1];
					for (int i = 0; i < lenary - 1; i++) {
						ce[i] = saveEventArray[i + 1];
					}
					sendRet(saveEventArray[0].msg, saveEventArray[0].col, saveEventArray[0].row, true, true, ce);

				} else if (lenary == 2) {
					sendRet(saveEventArray[0].msg, saveEventArray[0].col, saveEventArray[0].row, true, true, saveEventArray[1]);
				} else {
					sendRet(saveEventArray[0].msg, saveEventArray[0].col, saveEventArray[0].row, true, true);
				}
				if (saveEventArray[0].msg == 16393) {
					resetWaitFinishEntry();
				}
			} else if (saveEvent != null) {
				prop_X = saveEvent.col;
				prop_Y = saveEvent.row;
				sendRet(saveEvent.msg, saveEvent.col, saveEvent.row, true);
			}
		}

		// Saved events are dropped at the end so none is replayed twice.
		saveEvent = null;
		saveEventArray = null;
	}
	// TableModel for the grid
	private GridModel dataModel = null;
	public GridModel dataModelRH = null;

		Vector dataColumn = new Vector(0);
		boolean changeDataColumn = false;

		// contains the columns ids displayed.
		Vector displayColumn = new Vector(0);
		boolean changeDisplayColumn = false;

		int rowin2rows = 0;
		Vector alignment = new Vector(0);
		// contains boolean for columns that needs to be divided by a line
		Vector dividers = new Vector(0);
		// contains boolean for rows that needs to be divided by a line
		Vector rowDividers = new Vector(0);
		Vector separation = new Vector(0);
		// contains the dataType of each cell
		Vector dataType = new Vector(0);
		// contains the columns cell width for each columns
		Vector columnsWidth = new Vector(0);
		// contains true if the cell must have the editor always visible
		Vector editorShowAlways = new Vector(0);
		GridCellEditor defEditor = null;
		GridCellRenderer defRenderer = null;
		boolean multiplesel = false;
		boolean notifyselfchange = false;
		boolean notifydblclick = false;
		boolean massupdate = false;
		boolean sorted = true;
		String searchStr = "";
		float columns;
		float lines;
		int myheight;
		int mywidthTable;
		int queryIndex = -1;

		Vector reorderingColumns = new Vector(0);
		boolean changeReorderingColumns = false;
		Hashtable hidecolumns = null;
}
