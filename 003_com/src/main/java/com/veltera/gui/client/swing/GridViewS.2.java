package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.VirtualKeyboard;
import java.awt.Color;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

public class GridViewS extends JPanel
	implements Constants, FilterJPanel.FilterListener, FindJPanel.FindListener, 
	GridConstant, FocusListener, KeyListener, MouseListener, MouseWheelListener
{
	public boolean style_REORDERING_COLUMNS;

	/**
	 * One find match, given by row, column and offset.
	 */
	public static class CoordinateMatchFind
	{
		int row, col, offset;
		public CoordinateMatchFind(int a_row, int a_col, int a_offset)
		{
			row = a_row;
			col = a_col;
			offset = a_offset;
		}
		@Override
		public String toString()
		{
			return new String(" CMF row [" + row + "] col [" + col + "] ofs [" + offset + "]");
		}
	}

	// Properties
	int prop_Y = -1;
	int prop_X = -1;
	int prop_Y_save = -1;		// Y cursor position saved for restoring
	int prop_X_save = -1;
	int prop_CURSOR_Y;
	int prop_CURSOR_X;
	int prop_LAST_ROW;
	private boolean enableSendRet = true;
	private boolean waitAnswer = false;
	private boolean isenabledkeyskipped = false;
	public int waitfinishentryrow = -1;
	public int waitfinishentrycol = -1;

	private String name;
	private String encoding;
	private boolean jpopshowed = false;
	GridCellEditor defEditor = null;
	private int lastrowin = 0;
	boolean activated;

	// Inner class to save message, row and column index and mouse event
	public class CorrespondingEvent {
		public int msg;
		public int col;
		public int row;
		public MouseEvent me;

		public CorrespondingEvent(int a_msg, int a_col, int a_row, MouseEvent a_me) {
			msg = a_msg;
			col = a_col;
			row = a_row;
			me = a_me;
		}
	}

	void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	String getEncoding() {
		return encoding;
	}

	/**
	 * Tracks the row-header row under the mouse, but only while a rollover color is set. Leaving
	 * the header resets it to -1.
	 */
	public class RollOverListener extends MouseInputAdapter {
		private int rollOverRowIndex = -1;

		@Override
		public void mouseExited(MouseEvent e) {
			rollOverRowIndex = -1;
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			if (!haveRolloverColor())
				return;

			int row = rowHeader.rowAtPoint(e.getPoint());

			if (row != rollOverRowIndex) {
				rollOverRowIndex = row;
			}
		}
	}

	public RollOverListener lst = new RollOverListener();

	private boolean isinrollovergrid = false;
	private boolean isinrolloverheadgrid = false;
	private int headrolloverrow = -1;
	private int headrollovercol = -1;
	private boolean isinrollovercorner00grid = false;
	private int headrollovercorner00row = -1;
	private int headrollovercorner00col = -1;
	private NotifyMouseListener nmListener;
	
	private Color defaultMatchingTextColorBackground = new Color(255,215,50);
	private Color matchingTextColorBackground = defaultMatchingTextColorBackground;
	private Color matchingTextColorForeground = null;
	private Color matchingTextColor2Background = new Color(0xff00);
	private Color matchingTextColor2Foreground = new Color(0x323232);
	private boolean[] searchPanelSettings = null;

	private Vector<CoordinateMatchFind> matchRows;							// Righe dove c'è un match
	private int currentmatchrowidx = -1;
	private CoordinateMatchFind currentmatchrowelem = null;


	public void sendRet(int fm, int col, int row, boolean convert) {
		sendRet(fm, col, row, convert, true);
	}

	public void sendRet(int FM, int col, int row) {
		sendRet(FM, col, row, true, true);
	}

	public void sendRet(int FM, int col, int row, boolean convert, boolean sendrra) {
		sendRet(FM, col, row, convert, sendrra, null);
	}

	public void sendRet(int FM, int col, int row, boolean convert, boolean sendrra, Object data)
	{
		// Focus-change events (16392) that arrive while another component in the window owns focus
		// are dropped, unless the data is a CorrespondingEvent with msg 30. Clearing waitAnswer
		// and re-enabling the keyboard before returning keeps input from staying locked with no
		// answer pending.
		if (FM == 16392 && parent != null && parent.parentWindow != null && 
			parent.parentWindow.getFocusOwner() != null && parent.parentWindow.getFocusOwner() != parent) {
			
			CorrespondingEvent saveEvent = null;
			
			if (data != null && data instanceof CorrespondingEvent)
				saveEvent = (CorrespondingEvent)data;
						
			if (parent != null)
				parent.writeguiinfo("GVS:callenablekey? SEND RET [" + name + "] [" + FM + "] saveEvent [" + saveEvent + "] saveEvent.msg [" + (saveEvent != null ? saveEvent.msg : -1) + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
			
			// The event is ignored: the keyboard has to be enabled again
			if (saveEvent == null || saveEvent.msg != 30) {
				waitAnswer = false;
				enableKeyboard();
				return;
			}
		}

		// When convert is false, col and row must already be model indices.
		if (convert) {
			col = getModel().convertColumnIndexToModel(col);
			row = getAbsoluteRowNoHeaderModel(row);
		}

		RemoteRecordAccept r = null;
			
		// Logica di gestione eccezioni della virtual keyboard
		if (FM == 16393 && data != null && data instanceof KeyEvent) {
			final KeyEvent ke = (KeyEvent)data;
			final VirtualKeyboard vk = parent.getGuiFactory().getRemoteVirtualKeyboard();
			final int mappedKey = vk.mapKey(ke);
			
			if (VirtualKeyboard.isException(mappedKey)) {
				// The record holds 1-based coordinates, so view-to-model cell (0, 2) is sent as
				// column 1, row 3.
				r = parent.buildRemoteRecord(FM, VirtualKeyboard.exception(mappedKey), col + 1, row + 1, false, false);
			}
		}
		
		if (r == null) {	// Se r == null non è stata trovata alcuna key_exception corrispondente
			r = parent.buildRemoteRecord(FM, col + 1, row + 1, false, false);
		}
			
		if (FM == 16426)
			getJTable().setRButtonDown(true);

		if (data != null)
			putInHashSaveKey(r, data);

		jpopshowed = false;

		// With sendrra false nothing goes to the remote side: the record is handled locally as
		// event 0 and the send and wait flags are left as they were.
		if (sendrra) {
			enableSendRet = false;
			waitAnswer = true;

			if (parent != null)
				parent.writeguiinfo("GVS:SEND RET sendrra [" + sendrra + "] MSG [" + FM + "] COL [" + (col + 1) + "] ROW [" + (row + 1) + "] enableSendRet [" + enableSendRet + "] waitAnswer [" + waitAnswer + "] sendrra [" + sendrra + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");

			sendRet(r, FM);
		}
		else {
			if (parent != null)
				parent.writeguiinfo("GVS:SEND RET HANDLE RESP sendrra [" + sendrra + "] MSG [" + FM + "] COL [" + (col + 1) + "] ROW [" + (row + 1) + "] enableSendRet [" + enableSendRet + "] waitAnswer [" + waitAnswer + "] sendrra [" + sendrra + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
			handleResponse(0, r);
		}
	}

	/**
	 * Coordinates are used as given, with no view-to-model conversion, and the record is always
	 * sent.
	 */
	public void sendRet(int FM, int col, int row, Object data) {
		enableSendRet = false;
		waitAnswer = true;
		
		final RemoteRecordAccept r = parent.buildRemoteRecord(FM, col + 1, row + 1, false, false);

		if (data != null)
			putInHashSaveKey(r, data);
		
		if (parent != null)
			parent.writeguiinfo("GVS:SEND RET OBJ MSG [" + FM + "] COL [" + (col + 1) + "] ROW [" + (row + 1) + "] enableSendRet [" + enableSendRet + "] waitAnswer [" + waitAnswer + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");

		sendRet(r, FM);
	}

	public void sendRet(RemoteRecordAccept r, int FM)
	{
		enableSendRet = false;
		waitAnswer = true;

		if (FM == 16392) {
			// Undoes the 1-based shift and skips heading rows: eventData2 5 with 1 heading row
			// gives grid row 3.
			int col = r.getEventData1() - 1;
			int row = r.getEventData2() - 1 - getNumColHeadings();
			GridCell cell = getValueAt(row, col);

			if (cell != null && defEditor != null)
				defEditor.setrestoreCellValue(cell.getText());

			prop_X = prop_CURSOR_X;
			prop_Y = prop_CURSOR_Y;

			// Saved here so that a later 16393 or 16394 restores this cursor position.
			prop_X_save = prop_X;
			prop_Y_save = prop_Y;
		}

		if (FM == 16393 || FM == 16394) {
			// Restore the saved cursor position
			prop_X = prop_X_save;
			prop_Y = prop_Y_save;
		}

		if (FM == 16393) {
			setFinishEntry(false);
			setWaitFinishEntry();
			
			// If the finished-entry row is at or past the last known row and its cell has
			// non-blank text, the last row grows to include it. prop_LAST_ROW is a 1-based count:
			// row 4 gives 5.
			if (waitfinishentryrow >= 0 && prop_LAST_ROW <= waitfinishentryrow) {
				GridCell cell = getValueAt(waitfinishentryrow, waitfinishentrycol);

				if (cell != null) {
					String slog = cell.getText();

					if (slog != null && slog.trim().length() > 0) {
						prop_LAST_ROW = (waitfinishentryrow + 1);
						lastrowin = (waitfinishentryrow + 1);
					}
				}
			}
		}
			
		// For event 16409, the column order is recorded only when reordering is enabled.
		if (style_REORDERING_COLUMNS && (r.getEventType() == 16409)) {
			setLastReordColIndex();
		}

		parent.sendRemoteRecord(r);
	}

	private int numEventWaitSent = 0;
	
	boolean stopedit = false;
	// Per il reordering colonne
	private List<Integer> lastreordcolindex = new ArrayList<Integer>();
	
	RemoteGrid parent;
	
	public void handleResponse(int event, RemoteRecordAccept r) {
		handleResponse(event, r, true);
	}

	
}
