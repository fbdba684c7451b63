package com.veltera.gui.client.zk;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.types.CobolVar;
import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Hashtable;
import org.zkoss.zul.Box;
import org.zkoss.zul.Button;
import org.zkoss.zul.Frozen;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Style;
import org.zkoss.zul.Vlayout;
import java.util.Vector;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.KeyEvent;
import org.zkoss.zk.ui.event.MouseEvent;
import com.veltera.gui.ColorCmp;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.awt.Font;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Window;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Dimension;
import java.util.List;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import java.awt.Image;
import java.util.Enumeration;
import java.util.ListIterator;
import org.zkoss.zul.Auxhead;
import org.zkoss.zul.Auxheader;
import org.zkoss.zul.event.ColSizeEvent;
import java.util.Map;
import org.zkoss.zk.au.AuRequests;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Html;
import org.zkoss.zul.Label;
import org.zkoss.zul.Rows;
import org.zkoss.zul.impl.HeaderElement;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Menuitem;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zul.Row;
import java.util.Iterator;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Menuseparator;
import com.veltera.gui.ParamElementVector;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.CharBuffer;
import java.util.Collections;
import java.util.Comparator;


public class ZKGridViewS 
	extends Box 
	implements GridConstant, Constants, ZKConstants
{

	GridCellRenderer defRenderer = null;
	private int lastrowin=0;

	/**
	 * A grid item holding the text of a cell and, when built from bytes,
	 * the bytes it was decoded from.
	 */
	public static class GridItem 
	{ 
		/**
		 * Read once, when the class is loaded. Later changes to the runtime encoding are not seen.
		 */
		static final String encoding=CobolVar.encoding;

		byte[] bytes;
		String text;
		GridItem(String s) 
		{
			text = s;
		}
		/**
		 * The bytes are decoded with the COBOL runtime encoding. If that encoding is not
		 * supported, text becomes empty while the bytes are kept.
		 */
		GridItem(byte[] b) 
		{
			bytes = b;
			try
			{
				text = new String(bytes,encoding);
			}
			catch (UnsupportedEncodingException uee)
			{
				text="";
			}
		}
		public String toString() 
		{ 
			return text; 
		}
		/**
		 * Null or whitespace-only text counts as empty.
		 */
		public boolean isEmpty()
		{
			return text == null || text.trim().length() == 0;
		}
	}

	/**
	 * Sends a navigation event to the server,
	 * unless prop_FILE_POS excludes it
	 */
	private void fireEvents(int msg)
	{
		if (waitAnswer)
		{
			return;
		}
		
		switch (msg)
		{
		// Each case sends only when prop_FILE_POS holds neither of its two excluded values.
		// 2147418115 blocks all four moves, 2147418114 blocks 16419 and 16421, and 2147418113
		// blocks 16420 and 16422. 16423 and 16424 are never filtered.
		case 16419 :
			if ((prop_FILE_POS != 2147418114)&&(prop_FILE_POS != 2147418115))
			{
				// The row sent is the file position minus one, because sendRet adds one back when
				// it builds the record.
				sendRet(16419, -1, getFilePos(16419)-1, this);				
			}
			break;
		case 16420 :
			if ((prop_FILE_POS != 2147418113)&&(prop_FILE_POS != 2147418115))
			{
				sendRet(16420, -1, getFilePos(16420)-1, this);				
			}
			break;
		case 16421 :
			if ((prop_FILE_POS != 2147418114)&&(prop_FILE_POS != 2147418115))
			{		
				// The row and column are -1 and conv is false, so the record carries 0 and 0.
				sendRet(16421, -1, -1, false, true, this);				
			}
			break;
		case 16422 :
			if ((prop_FILE_POS != 2147418113)&&(prop_FILE_POS != 2147418115))
			{
				sendRet(16422, -1, -1, false, true, this);					
			}
			break;
		case 16423 :
			sendRet(16423, -1, -1, false);		
			break;
		case 16424 :
			sendRet(16424, -1, -1, false);		
			break;
		default:
				break;
		}		
	}

	int S_3D = -3;

	GridJTable table = null;

  
	LocalFontCmp font;
	
	/**
	 * Map that store internal handler data.
	 */
	Hashtable hashSaveKey = new Hashtable();
	
	/**
	 * Variables for file export
	 */
	private String exportFileName;
	private String exportFileFormat;
	private boolean exportFileopen;
	
	Hashtable listEditor = new Hashtable();
	
	/*
	 * Settings Styles
	 */
	public boolean style_3D;
	public boolean style_BOXED;
	public boolean style_NO_BOX;
	public boolean style_VSCROLL;
	public boolean style_HSCROLL;
	public boolean style_COLUMN_HEADINGS;
	public boolean style_ROW_HEADINGS;
	public boolean style_TILED_HEADINGS;
	public boolean style_CENTERED_HEADINGS;
	public boolean style_USE_TAB;
	public boolean style_ADJUSTABLE_COLUMNS;
	public boolean style_ADJUSTABLE_ROWS;
	public boolean style_REORDERING_COLUMNS;
	public boolean style_PAGED;
	public boolean style_SORTABLE_COLUMNS;
	/* end Style */

	/**
	 * Grid Attributes and Setup
	 */
	final static int prop_VPADDING_default = 50;  // Default value
	final static int SCROLLBAR_HEIGHT = 17;

	int prop_VPADDING;
	/*
	 * Divider colors
	 */
	int prop_DIVIDER_COLOR = -1;
	int prop_INSERTION_INDEX;
	int prop_ROW_COLOR_PATTERN;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_Y_save = -1; 
	int prop_X_save = -1; 
	
	int prop_COLUMN_COLOR;
	int prop_ROW_COLOR;
	int prop_CELL_COLOR;
	
	int prop_BITMAP_TRAILING;
	int prop_NUM_ROWS;
	int prop_CURSOR_Y;
	int prop_CURSOR_X;
	int prop_VIRTUAL_WIDTH;
	int prop_CURSOR_COLOR = -1;
	int prop_ROW_CURSOR_COLOR = -1;
	int prop_CURSOR_FRAME_WIDTH = 1;
	int prop_CURSOR_FRAME_WIDTH_DEFAULT = 2;
	int prop_HEADING_COLOR = -1;
	int prop_HEADING_CURSOR_COLOR = -1;
	int prop_HEADING_FONT;
	int prop_HEADING_FONT_SERVER = -1;
	int prop_HEADING_DIVIDER_COLOR = -1;
	int prop_START_X;
	int prop_START_Y;
	
	/**
	 * Region Area
	 */
	int prop_REGION_COLOR = -1;
	
	int prop_END_COLOR = -1;
	/**
	 * Property FILE-POS
	 */
	int prop_FILE_POS;
	
	int prop_NUM_COL_HEADINGS;
	int prop_NUM_ROW_HEADINGS;		
	
	/*
	 * Property LAST-ROW
	 */
	int prop_LAST_ROW;
	
	/*
	 * Property MASS-UPDATE
	 */
	int prop_MASS_UPDATE;
	int orig_prop_MASS_UPDATE;
	/*
	 * Property VSCROLL-POS
	 */
	int prop_VSCROLL_POS;
	
	/*
	 * Property HSCROLL-POS
	 */
	int prop_HSCROLL_POS;
	
	
	/*
	 * In case the entire table needs to be reconstructed the following parameter must be set
	 * to true
	 */
	boolean fireTableStructureChanged;

	String prop_ENTRY_REASON;
	String prop_FINISH_REASON;
	String prop_SEARCH_TEXT = "";
	String prop_SEARCH_TEXT_normalized = "";
	String prop_SEARCH_OPTIONS = "";
	
	int prop_ACTION = -1;
	
	int prop_DRAG_COLOR = -1;
	int prop_NUM_ROWS_remaining; 

	/**
	 * Property PROTECTION
	 */
	int prop_PROTECTION;

	float prop_ROW_HEADING_LINE_HEIGHT = 1.0f;

	int prop_HEADING_MENU_POPUP;
	int prop_ROWS_PER_PAGE = 0 ;

  private LocalFontCmp headingFont;
  private static final int K_MIN_HEIGHT_FOR_BUTTONS = 100;
  
  private boolean enableSendRet = true;
  private boolean waitAnswer = false;
  
  /**
   * A single space, used where a non-empty placeholder item is needed.
   */
  private GridItem textfoo = new GridItem(" ");
  private boolean backIntensity;
  private boolean foreIntensity;

  public boolean finishentryok = true;
  
  private boolean isinpopup = false;

  /**
   * this variable is true if we have to wait that finishentry is finished. 
   */
  public boolean waitfinishentry = false;
  
  public int waitfinishentryrow = -1;
  public int waitfinishentrycol = -1;
  
  public String waitfinishentryvalue;
  /**
   * this variable is the rra with the finishentry that will be send to the server 
   */
  private RemoteRecordAccept waitfinishentryrra;
  
  private RemoteBaseGUIControl waitfinishentryrbgc;
  
  private String StyleTot = "";
  private String StyleTotGrid = "";

  /*
   * to change the colors
   */
  private Color fg; /* foreground */
  private Color bg; /* background */
  private Color backgroundwindow;
  

  private boolean isexplorer;
  /*
   * Style class of the grid
   */
  public String sclass;
  
  private boolean decimalpointiscomma = false;
  
  private String styleHeaderFONT;
  private String styleHeaderBG;
  private String styleHeaderFG;
  
  private Style styleheadergrid;
  
  private boolean firstvisible = true;
  
  private Frozen fz = null;
  
  private boolean noautosel;
  
  private HashMap saveproperties;

  private String positionstr="position:absolute;";
  
  private int rowcountatmassupdate1;
  
  private GridModelSorter sorter = null;
  
  private String setsortdata = null;
  
  private int enabledisableSP;
  
  public int prop_SELECTION_MODE=0;
  
  public boolean prop_SELECTION_MODE_initialized;

  /**
   * property ROW-SELECTED
   */
  int prop_ROW_SELECTED_COLOR = -1;
  
  /**
   * property COLUMN-SELECTED
   */
  int prop_COLUMN_SELECTED_COLOR = -1;
  
  /**
   *  property CELL-SELECTED-COLOR
   */
  int prop_CELL_SELECTED_COLOR = -1;
  
  /**
   * left absolute Position of the grid
   */
  int left = 0;
  
  /**
   * top absolute Position of the grid
   */
  int top = 0;
    
  private int upperLowerMethod;

  private boolean isEditingCell = false;
 public boolean getIsEditingCell() {
	 return isEditingCell;
 }
 
 public void setIsEditingCell(boolean b) {
	 isEditingCell = b;
 }
 
  /**
   * Sends a message for a specific column--converts row and/or col index to model
   */
  public void sendRet(int msg, int col, int row) 
  {
    sendRet(msg, col, row, true, true);
  }		

  /**
   * Usually used if row, col already converted
   */
  public void sendRet(int msg, int col, int row, boolean conv) 
  {
    sendRet(msg, col, row, conv, true);
  }

  public void sendRet(int msg, int col, int row, boolean conv, boolean sendrra)
  {
	  sendRet(msg, col, row, conv, sendrra, null);
  }
  
  public void sendRet(int msg, int col, int row, boolean conv, 
		  boolean sendrra, Object objcorr)
  {
  	sendRet(msg, col, row, conv, sendrra, objcorr, false);    
  }

  
  static int conta=0;
  
  public void sendRet(int msg, int col, int row,
		  boolean conv, boolean sendrra, Object objcorr, boolean priority) 
  {	  
	 		  
	    // With conv, col is a view column index that is mapped to the model, and row is turned
	    // into an absolute model row without headers. Callers that already hold model indexes pass
	    // false.
	    if (conv) 
	    {
	        col = getModel().convertColumnIndexToModel(col);
	        row = getAbsoluteRowNoHeaderModel(row);
	    }
	    
	    // The record always carries 1-based column and row, so a col or row of -1 is sent as 0.
	    RemoteRecordAccept rra = parent.buildRemoteRecord(msg, col+1, row+1, false, false);
	    
	    // The correlation object is stored against the record so the answer can be matched back to
	    // it. A null object stores nothing.
	    if (objcorr!=null)
	    {
	    	putInHashSaveKey(rra, objcorr);
	    }
	    
	    // When sendrra is false, nothing goes to the server. The record is passed at once to
	    // handleResponse with code 0.
	    if (sendrra)
	    {
	        sendRet(rra, msg, priority);
	    }
	    else
	    {
	     	handleResponse(0, rra);
	    }
  }

  /**
   * Used if row, col are specific model references (do not need to convert)
   */
  public void sendRet(int msg, int col, int row, Object obj) 
  {
	  sendRet(msg, col, row, obj, false);
  }
  
  /**
   * No index conversion happens here; col and row must already be 0-based model indexes.
   */
  public void sendRet(int msg, int col, int row, Object obj, boolean priority)
  {
	    RemoteRecordAccept rra =
	      parent.buildRemoteRecord(
	        msg,
	        //col and row start at 0
	        col + 1,
	        row + 1,
	        false,
	        false);

	    if (obj != null)
	    {
		    putInHashSaveKey(rra, obj);
	    }

	    sendRet(rra, msg, priority);	    
  }
  
  public void sendRet(RemoteRecordAccept rra, int msg, boolean priority)
  {
	  // Cleared before the record is sent; while waitAnswer is true, fireEvents drops every
	  // navigation event, so the grid sends at most one of them until an answer arrives.
	  enableSendRet = false;
	  waitAnswer = true;
	  
	  // For message 16392 the cell text is saved before the user's value reaches the data model,
	  // so the renderer can restore it. Event data 1 and 2 are the 1-based column and row, turned
	  // back into 0-based indexes here, and the row is shifted up by the column heading count.
	  if(msg == 16392)
	  {
		  int cmodel = rra.getEventData1() - 1;
		  int rmodel = rra.getEventData2() - 1;	
		  GridCell gc = getValueAt(rmodel-getNumColHeadings(), cmodel);
			
		  if (gc!=null && defRenderer != null)
		  {
				/*
				 * save it before the value written by the user is set to the datamodel 
				 */
			  	defRenderer.setrestoreCellValue(gc.getText());
		  }
		  
		  // The cursor position is copied into prop_X/prop_Y and also saved, so that messages
		  // 16393 and 16394 can put the same position back.
		  prop_X = prop_CURSOR_X;  
		  prop_Y = prop_CURSOR_Y;
		  
		  prop_X_save = prop_X;
		  prop_Y_save = prop_Y;
	  }
	  
	  if(msg == 16393 || msg == 16394)
	  {
		  prop_X = prop_X_save;
		  prop_Y = prop_Y_save;
	  }
	  
	  // Message 16393 holds the finish-entry state until the server answers. The record is kept in
	  // waitfinishentryrra through setWaitFinishEntry.
	  if(msg == 16393)
	  {
		  setFinishEntry(false);
		  
		  setWaitFinishEntry(rra);
		
		  /*
		   * the last row grows to include the edited row when its cell holds text
		   */
		  if (waitfinishentryrow >= 0 && prop_LAST_ROW <= waitfinishentryrow)
		  {
			  GridCell gc = getValueAt(waitfinishentryrow, waitfinishentrycol);
			  if (gc != null)
			  {
				  String str = gc.getText();
				  if (str != null && str.trim().length() > 0)
				  {
					  prop_LAST_ROW = waitfinishentryrow + 1;
					  lastrowin = waitfinishentryrow + 1;
				  }
			  }
		  }
	  }

	  parent.sendRemoteRecord(rra, msg, priority);	  
  }

  private int numEventWaitSent = 0;
  
  boolean stopedit = false;
  
  
  RemoteGrid parent;

  private Vlayout divbutton;
  private Button[] buttons;
  private Button[] menuButtons;
  private Button hamburgerBtn;
  private Popup hamburgerMenu;

  protected static final int BUTTON_PANEL_WIDTH = 20;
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
				if (intgetCellProtection(prop_CURSOR_Y, prop_CURSOR_X) != PROT_JUMP) {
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

    /**
     * Edit type of a cell, built from its picture string
     */

    public class DataType {
    	private String strorig;
    	private int typeEditField=1;
    	private String dataTypeExpanded="";
        private char charTypeEditField='X';
       
        private int lenEditField=0;
        
        private boolean issize0;
        
        private SimpleDateFormat sdf;
    	
    	public DataType(String str) {
    		strorig=str;
    	}
    	
    	public String getStringOrig() {
    		return strorig;
    	}

        /**
         * Sets the edit type from the first character of the picture
         * @param value  picture string
         * @return false if the type is not recognised
         */
        public boolean  getTypeEditField(String value) {
            if(value== null || value.length()==0)return false;
            char c = value.charAt(0);
            boolean Return=true;
            // Only the first character of the picture is read; it selects the edit type and, when
            // recognised, becomes the character repeated by setExpand. An empty or null picture
            // returns false and changes nothing.
            if (c=='X'){ typeEditField = 1; 
            } else if (c=='U'){ typeEditField = 2; 
            } else if (c=='L'){ typeEditField = 3; 
            } else if (c=='9'){ typeEditField = 4; 
            } else if (c=='Z'){ typeEditField = 5; 
            } else if (c=='I'){ typeEditField = 6; 
            } else if (c=='P'){ typeEditField = 7; 
            } else if (c=='D'){ typeEditField = 8; 
            	int idx=-1;
            	// date with a format mask after the comma
            	if (value.length()>2 && (idx=value.indexOf(','))>0) {
            		// typeEditField has to be set before buildSDF runs, because buildSDF picks the
            		// locale branch from it; swapping the two lines would leave sdf null.
            		typeEditField = 10;
            		buildSDF(idx);
            	}
            } else if (c=='E'){ typeEditField = 9; 
	        	int idx=-1;
	        	// time with a format mask after the comma
            	if (value.length()>2 && (idx=value.indexOf(','))>0) {
            		typeEditField = 11;
            		buildSDF(idx);
            	}
            } else Return=false;
            // charTypeEditField is left unchanged when the character is not recognised, so an
            // earlier valid type survives a failed call.
            if(Return) charTypeEditField = c;
            return Return;
        }
        /**
         * Build the date format from the mask after the comma
         */
    	private void buildSDF(int idx) {
    		if (strorig==null || idx<=0) return;
        	try {
        		if (typeEditField==10) {
    				// Date masks are parsed with Locale.US, so month and day names in the mask
    				// follow English; time masks take the default locale.
    				sdf=new SimpleDateFormat(strorig.substring(idx+1),Locale.US);
        		} else if (typeEditField==11) {
    				sdf=new SimpleDateFormat(strorig.substring(idx+1));
        		}
			} catch (IllegalArgumentException | NullPointerException e) {}
    	}
        /**
         * Get the date format built from the mask
         */
		public SimpleDateFormat getSDF() {
			return sdf;
		}
        /**
         * Reader of type
         * @return int type of editField
         */
        public int  getTypeEditFieldValue(){
            return (typeEditField);
        }

        
        /**
         * Set Size of field
         * @return void
         */
        public void  setLenEditField(int l){
            setLenEditField(l,false);
        }
        public void  setLenEditField(int l,boolean iss0){
            lenEditField=l; issize0=iss0;
        }
        /**
         * Get Size editField
         * @return int
         */
        public int  getLenEditField(){
            return (lenEditField);
        }

        /**
         * Check if editFiled was set to 0 length
         * @return boolean
         */
        public boolean  isSize0(){
            return (issize0);
        }
        public void debug(){
        }
        /**
         * Check if every position is numeric
         */
        public boolean  isNumeric(){
            boolean Return=true;
            // Positions past the end of dataTypeExpanded are skipped rather than failing, so an
            // empty expansion counts as numeric. Example: lenEditField 4 with expansion "99"
            // checks two positions and returns true.
            for( int i=0; Return && i<lenEditField; i++){
                if(dataTypeExpanded.length()>i) {
                    // 'P' and 'I' count as numeric here, while isNumeric9 accepts only '9'.
                    if ((dataTypeExpanded.charAt(i)!='9' && dataTypeExpanded.charAt(i)!='P'  && dataTypeExpanded.charAt(i)!='I' )) Return=false;
                }
            }
            return (Return);
        }

        public boolean  isNumeric9(){
            boolean Return=true;
            for( int i=0; Return && i<lenEditField; i++){
                if(dataTypeExpanded.length()>i) {
                    if ((dataTypeExpanded.charAt(i)!='9')) Return=false;
                }
            }
            return (Return);
        }
        /*
         *Disposition of editField
         * ex:XXXX   where len =4 
         */
        private void setExpand() {
            int len = lenEditField;
            /*X Alphanumeric  
             *U Uppercase alphabetic
             *L Lowercase alphabetic
             *9 Numeric digits (0 through 9)
             *Z Numeric digits with leading zero suppression
             *I Binary information with integer number    
             *P Usage computational-3
             *D Date (mm/dd/yy)
             *E Time (hh:mm:ss.ss)
            */


            StringBuilder sb=new StringBuilder("");
            // Builds one type character per position, for example 'Z' with length 5 gives "ZZZZZ".
            // A length of zero or less gives an empty string.
            for(int i=0;i<len;i++){
                sb.append(charTypeEditField);
            }
            dataTypeExpanded=sb.toString();
        }
        /*
         * Get the expand data type.
         */
        private String getExpand(){
            return (dataTypeExpanded);
        }

        public boolean checkDatatTypeUpper(int offset,int len){
            boolean Return=false;
            char c=' ';
            if( dataTypeExpanded.length()>0){

                // The position is read only when len is shorter than the expansion; offset is not
                // bounded here, so an offset at or past its length throws
                // StringIndexOutOfBoundsException.
                if(len<dataTypeExpanded.length() ){
                    Return=false;
                    c = dataTypeExpanded.charAt( offset);

                    if (c=='U') { Return= true;}
                }
            }
            return Return;
        }

        public boolean checkDatatTypeLower(int offset,int len){
            boolean Return=false;
            char c=' ';
            if( dataTypeExpanded.length()>0){

                if(len<dataTypeExpanded.length() ){
                    Return=false;
                    c = dataTypeExpanded.charAt( offset);

                    if (c=='L'){ Return= true;}
                }
            }
            return Return;
        }
        public boolean checkDatatTypeUpper(char comp,int offset,int len){
            boolean Return=false;
            char c=' ';
            if( dataTypeExpanded.length()>0){

                if(len<dataTypeExpanded.length() ){
                    Return=false;
                    c = dataTypeExpanded.charAt( offset);

                    if (c=='U') Return= true;
                }
            }
            return (Return);
        }

        public boolean checkDatatType(char comp,int offset,int len) {
            boolean Return=true;
            char c=' ';
            // With an empty expansion every character is accepted; once an expansion exists, a len
            // at or past its length rejects everything.
            if( dataTypeExpanded.length()>0){

                if(len<dataTypeExpanded.length() ){
                    Return=false;
                    c = dataTypeExpanded.charAt( offset);

                    if( c=='X' )	Return=true;
                    else if( c=='U' ) Return=true;
                    else if( c=='L' ) Return=true;

                    else if( c=='9' ) {

                        if(Character.isDigit(comp) || comp=='+' || comp=='-' || comp==' ' || comp=='.' || comp==',') {
                            Return=true;
                        }
                    }
                    else if(c=='Z'){
                        if(c=='Z' && (Character.isDigit(comp) || comp=='+' || comp=='-' || comp=='.' || comp==','|| comp=='$' || comp=='*'|| comp=='/'|| comp=='%'|| comp==' ')) {
                            Return=true;
                        }
                    }
                    else if(c=='I'){
                        if (Character.isDigit(comp) || comp=='+' || comp=='-'|| comp==' ')  Return=true;
                    }
                    else if(c=='P'){
                        if (Character.isDigit(comp) || comp==' ')  Return=true;
                    }
                    else if(c=='D'){
                        if (Character.isDigit(comp) || comp==' ' || comp=='-' || comp=='/')  Return=true;

                        // Types 10 and 11 carry a format mask, so letters and ':' are allowed in
                        // addition to the plain date and time characters.
                        if (typeEditField==10 && (Character.isLetter(comp) || comp==':'))Return=true;
                    }
                    else if(c=='E'){
                        if (Character.isDigit(comp) || comp==' ' || comp=='-' || comp=='/' || comp=='.')  Return=true;
                        if (typeEditField==11 && (Character.isLetter(comp) || comp==':'))Return=true;
                    }
                }
                else Return=false;
            }
            return Return;
        }

    }

    private ColorCmp setColor(ColorCmp color,int value) {
        return setColor(color,value,false,false,false);
    }

    private ColorCmp setColor(ColorCmp color,int value,boolean isback,boolean isrgb) {
        return setColor(color,value,true,isback,isrgb);
    }

    // isfb: set foreground or background only, instead of the whole color
    private ColorCmp setColor(ColorCmp color,int value,boolean isfb,boolean isback,boolean isrgb) {
        // A value of zero means no color unless it is an RGB value, where zero is black and must
        // still be applied.
        if (value==0 && !isrgb) return null;
        if (isfb) {
            if (color==null) color=new ColorCmp(true);
            if (isback) {
                // Color indexes and RGB values go through different setters; isRGB decides unless
                // the caller forces RGB.
                if (!isrgb && !ColorCmp.isRGB(value)) color.setBackground(value);
                else color.setBackRGB(value);
            } else if (!isrgb && !ColorCmp.isRGB(value)) {
                color.setForeground(value);
            } else {
                color.setForeRGB(value);
            }
        } else {
            if (color==null) color=new ColorCmp(true);
            // Without isfb the whole color is set from the single value instead of only one side.
            color.setColor(value,true);
        }
        return color;
    }

    private class ElemAttributes {
		private int prop_COLOR=-1;	
		private int prop_FONT;
		private int prop_FONT_SERVER=-1;	
		private ColorCmp color;
		private LocalFontCmp font;
		private int protection=-1;
		private boolean isforeorback;
		private int dimHW=-1; //Dimension height and width
		public void setDimHW(int hw) {
			dimHW=hw;
		}
		public int getDimHW() {
			return dimHW;
		}
		private RemoteBaseGUIControl celleditorcontrol;
		private RemoteBaseGUIControl celleditorcontrolclone;
		public void setColor(ColorCmp c,int value) {
			setColor(c, value,false);
		}
		public void setColor(ColorCmp c,int value,boolean isfb) {
			isforeorback=isfb;
			// Zero clears both the stored value and the ColorCmp, so the get methods fall back to
			// -1.
			if( value==0 )
			{
				prop_COLOR=-1;
				color=null;
			}
			else
			{
				prop_COLOR = value;
				color=c;
			}
		}
		public int getPropColor() {
			// When only the foreground or background was set, the plain color index is hidden so
			// callers read the separate sides instead.
			if (isforeorback) return -1;
			return (prop_COLOR);
		}
		public int getPropColorBackground() {
			if (color!=null && color.isBackgroundSet()) 
				return color.getBackground();
			return -1;
		}
		public int getPropColorForeground() {
			if (color!=null && color.isForegroundSet()) 
				return color.getForeground();
			return -1;
		}
		public ColorCmp getColor(){
			return (color);
		}
		public void setFont(LocalFontCmp tmpfont,int f ,int fs) {
			prop_FONT = f;
			prop_FONT_SERVER=fs;
			// A font value of zero clears both the font and the server font id. An equal font is
			// kept, so its instance stays unchanged.
			if(prop_FONT==0)
			{
				font=null;
				prop_FONT_SERVER=-1;
			}
			else if (font!=null && font.equals(tmpfont)) {}
			else font=tmpfont;
		}
		public int getPropFont() {
			return prop_FONT_SERVER;
		}
		public LocalFontCmp getFont(){
			return (font);
		}
		public void setProtection(int i){
			protection=i;
		}
		public int getProtection() {
			return protection;
		}
		public void setCellEditorControl(RemoteBaseGUIControl key) {
			celleditorcontrol=key;
		}
		public RemoteBaseGUIControl getCellEditorControl() {
			return celleditorcontrol;
		}
		public RemoteBaseGUIControl getCellRendererControl() {
			RemoteBaseGUIControl Return=null;
			if (celleditorcontrol!=null) {
				// Each call returns a fresh render clone of the editor control, or null when no
				// editor is set.
				Return=celleditorcontrol.renderClone();
			}
			return Return;
		}
	}
	
	Vector headarraycell=null;
	
	// Server Grid variable
	
	Vector scrAttrROW = null;
	Vector scrAttrCOLUMN = null;
	
	Vector colorROW_PATTERN = null;	
	Vector colorROW_PATTERN_BACKGROUND = null;
	Vector colorROW_PATTERN_FOREGROUND = null;
	
	ColorCmp colorCURSOR         = null ;
	ColorCmp colorROW_CURSOR     = null ;
	ColorCmp colorREGION         = null ;

	ColorCmp colorHEADING        = null ;
	ColorCmp colorHEADING_CURSOR =	null ;
	ColorCmp colorDIVIDER        =	null ; 
	ColorCmp colorHEADING_DIVIDER=	 null ;
	
	ColorCmp colorEND        = null ;
	
    ColorCmp colorDRAG = null;
    
    ColorCmp colorROW_SELECTED = null;
    ColorCmp colorCOLUMN_SELECTED = null;
    ColorCmp colorCELL_SELECTED = null;
    
	ColorCmp colorBORDER = null;

	int[] pointRegionColor = new int[4];
	int[] pointDragRegionColor = new int[4];

	// Drag state: 0 none, 10 column heading, 20 row heading, 30 cell
	int beginDrag=0;
	int lastRowDragged=0;
	int lastColDragged=0;
	
	private int rowHeightDividers=0;
	private int rowHeightData=0;
	int changeCellData=-1;
	boolean changeRecordData=false;

	int lastRowCursor=-1;
	int lastColCursor=-1;

	boolean initCursorPosition=true; 

	private int[] searchOptions=new int[8]; 
	
    public Color getColor(int c){ return parent.getColor(c);}

    private int intgetColor(boolean isfg,boolean isback,ColorCmp color ,int prop_COLOR ) {
		int Return=-1 ;
		// An explicit color index greater than zero takes priority over the ColorCmp sides; -1
		// means nothing is set.
		if( prop_COLOR > 0 )
			Return	= prop_COLOR;
		else if( isfg ) {
			if (color!=null && color.isForegroundSet()) {
				Return=color.getForeground();
			}
		} else if( isback ) {
			if (color!=null && color.isBackgroundSet()) {
				Return=color.getBackground();
			}
		}
		return Return;			
    }


    public int getColWidthInChar(int c){
        
        int inPixel=getColWidth(c);
        
        // A width of zero from the table model falls back to the stored width list. The division
        // throws ArithmeticException if the font width is zero.
        if(inPixel==0 && columnsWidth!=null && columnsWidth.size()>c){
            inPixel= (Integer) columnsWidth.elementAt(c);
        }

        return inPixel/font.getWidth();
    }  

    public int getColWidth(int c){
    	
        TableColumnModel tcm=null;
        TableColumn column=null;
        int width=0;
        tcm = getJTable().getColumnModel() ;

        // Columns outside both the data columns and the table model give width 0.
        if(c>=0 &&  c < getDataColumnSize() && c<tcm.getColumnCount( ) ) {

            column = tcm.getColumn(c);
            width=column.getPreferredWidth();
		}
		return width;
    }

	public int getRowHeightDividers( ) {
		return rowHeightDividers;
	}
	public void setRowHeightDividers( int value ) {
		rowHeightDividers=value;
	}

	public int getRowHeightData( ) {
		return rowHeightData;
	}
	public int getRowHeightData( int r ) {
		// Without adjustable rows all rows share one height, so r is ignored.
		if (!style_ADJUSTABLE_ROWS)
			return getRowHeightData();

		// The divider height is subtracted, so the value covers only the data area.
		return (getJTable().getRowHeight(r) - getRowHeightDividers() );
	}
	
	public void setFont(LocalFontCmp lfc){
		font=lfc;
	}
	public void setLastRowCursor(int r){
		lastRowCursor=r;
	}
	public int getLastRowCursor() {
		// -1 means no cursor yet and is reported as 0.
		if (lastRowCursor==-1) return 0;
		return lastRowCursor;
	}
	public void setLastColCursor(int r){
		lastColCursor=r;
	}
	public int getLastColCursor() {
		if (lastColCursor==-1) return 0;
		return lastColCursor;
    }
    
	public void setBeginDrag(int stato){
		// The drag region is anchored only when a drag starts from the idle state; state 50 does
		// not anchor it.
		if (beginDrag==NO_CURRENT_DRAG && stato!=NO_CURRENT_DRAG && stato!=CURRENT_DRAG_ROW_RESIZED) {
			
			setBeginDragRegion(getLastRowDragged(), getLastColDragged() );
				 
		}
		beginDrag=stato;
    }
    
    public int getBeginDrag() {
        return beginDrag;
    }

	public boolean isInHeader( int r, int c )
	{
		if (isInHeaderV(c) || isInHeaderH(r)) return true;
		return false;
    }

	public boolean isInHeaderV( int c )
	{
		return (style_ROW_HEADINGS && c<prop_NUM_ROW_HEADINGS);
    }

	public boolean isInHeaderH( int r )
	{
		// Rows are zero-based, so row r is a heading while r is below the count of column
		// headings.
		if (r+1<=getNumColHeadings()) return true; 
		return false;
    }
    
	public void setBeginDrag(boolean isHeaderLoc,int numrow, int numcol, int numcolmodel) {
		int lastrd=getLastRowDragged();
		int lastcd=getLastColDragged();
		
	    // prop_Y and prop_START_Y both take the absolute model row, and the last dragged row and
	    // column are updated before the comparison below, which still uses the values saved in
	    // lastrd and lastcd.
	    prop_Y=getAbsoluteRowNoHeaderModel(numrow);
	    prop_X=numcolmodel;	     

	    setLastRowColDragged(numrow,numcol);

	    prop_START_Y=getAbsoluteRowNoHeaderModel(numrow);
	    prop_START_X=numcolmodel;	     

		if ((numcolmodel!=lastcd||numrow!=lastrd) && isHeaderLoc) {
			if (isInHeaderH(numrow) && numcolmodel!=lastcd) {  
				setBeginDrag(	CURRENT_DRAG_HEAD_HORZ);  // column heading drag
			} else if (isInHeaderV(numcolmodel) && numrow!=lastrd && !isInHeaderH(numrow)  && !isInHeaderH(lastrd)) {
				setBeginDrag(CURRENT_DRAG_HEAD_VERT);  // row heading drag
			}
			// Both events are sent only when a drag actually began on this call or was already
			// active.
			if (getBeginDrag()!=NO_CURRENT_DRAG) {
				sendRet(16402,numcol,numrow);				
				sendRet(16408,numcol,numrow);				
			}
		}
    }    
    
    public boolean changeRowColDragged(int r, int c ) {
		if (getBeginDrag()==CURRENT_DRAG_HEAD_HORZ) {  // column heading drag
			boolean Return=false;
			// During a column drag, a point in the row headings below the column headings is
			// ignored.
			if (isInHeaderV(c) && !isInHeaderH(r)) {
				Return=false;
			}
			else if (c!=getLastColDragged()) {
				setLastRowColDragged(r, c);
				Return=true;
			}
			return Return;
		}
		else if (getBeginDrag()==CURRENT_DRAG_HEAD_VERT) {  // row heading drag
			if (isInHeaderH(r))  {
				return false;
			}
			else if (r!=getLastRowDragged()) {
				setLastRowColDragged(r, c);
				return true;
			}
		}

		else if (getBeginDrag()==CURRENT_DRAG_TABLE)
			// if  not same position
			if (!isInHeader( r, c) && (r!=getLastRowDragged() || c!=getLastColDragged())) {
				    setLastRowColDragged(r, c);
					return true;
			}
        return false;
    }        
    
    public void setLastRowColDragged(int r, int c){
		lastRowDragged=r;
		lastColDragged=c;
    }    
    
    public int getLastRowDragged() {
        return lastRowDragged;
    }    

    public int getLastColDragged() {
        return lastColDragged;
    }    

    Vector gridarray=new Vector(); 
	
	int ww;
	int hh;

	int yy;
	
	private Menupopup jmURpop;

    private Window win;
	static int counthpm=0;

    
    /**
     * Stores one value into the grid, where row 0 is the first data row below the headings.
     * aColumn >= 0 sets a single cell; aColumn == -1 splits the whole item across every column
     * using the dataColumn start offsets. When needed, missing rows up to aRow are created first,
     * so a null value only grows the grid. rewrite forces a rows-updated fire even for a row that
     * was just appended.
     */
    private void insertValueAt(Object value,int aRow,int aColumn,boolean rewrite, boolean calclastrow) {
		//prima riga aRow 0, aColumn 0;        
		int i=0;
		int j=0;
		Vector col = null;
		int numColumn = getDataColumnSize();
		int gridarraysize = gridarray.size();
		boolean gofire = false;
		defRenderer.resetGrid(false);
		if (aRow>=0) {

			// An insertion in the middle: this runs only with a positive INSERTION_INDEX and when
			// aRow lies above the last filled row. The new row is spliced in at aRow and the later
			// rows shift down. scrAttrROW gets a null at the same shifted index so the row
			// attributes stay aligned with their rows.
			if (aColumn == -1 && 
					!rewrite && prop_INSERTION_INDEX >0 && 
					lastrowin - getNumColHeadings() > aRow) {
				col = new Vector(numColumn);
				for (j=0;j<numColumn;j++) {
					GridCell agc = newGridCell(aRow + getNumColHeadings(), j);
					col.add(agc);
				}

				gridarray.insertElementAt(col,aRow);
				scrAttrROW.insertElementAt(null, aRow + getNumColHeadings());

			} else {			
				//riempie spazi vuoti
				for (i=gridarraysize;i<=aRow;i++){
					col = new Vector(numColumn);

					for (j=0;j<numColumn;j++) {
						GridCell agc = newGridCell(i + getNumColHeadings(), j);
						col.add(agc);
					}

					gridarray.addElement(col);
					// scrAttrROW is indexed including the heading rows, so it must cover
					// gridarray.size() plus the heading count.
					if (scrAttrROW.size() < gridarray.size() + headarraycell.size()) { 
						scrAttrROW.add(null);
					} 
					if (i==aRow) {
						gofire = true;
					} else
						privatefireTableRowsInserted(i,i);
				}
			}
			// A null value still leaves the grid grown to aRow.
			if (value == null) return;

			if ( aColumn >= 0) {
				GridCell gc = null;
				// col is non-null only when this call just built the row, which lets the new cells
				// be used without a lookup through the model.
				if (col != null)
					gc = (GridCell)col.elementAt(aColumn);
				else 
					gc = intgetValueAt(aRow,aColumn);

				if (gc != null ) {
					// A Byte value fills the one-byte hidden data of the cell, not its text.
					if (value instanceof Byte) {// caso byte hidden
						byte [] b = new byte[1];
						b[0] = ((Byte)value).byteValue();
						(gc).setCellHidden(b);
					} else if (value instanceof String) {
						gc.setText((String)value);
						setCellEditorValue(gc, (String)value,aColumn,aRow);
					} else if (value instanceof GridCell) {
						if (((GridCell)value).getText() != null)
							gc.setText(((GridCell)value).getText());
					} else if (value instanceof GridItem) {
						gc.setLoadedInBytes(((GridItem)value).bytes!=null);
						// The second argument is true only for the shared placeholder item
						// textfoo, compared by identity, not by content.
						gc.setText(((GridItem)value).toString(),(value==textfoo));
					}

					if (gc.getCellRenderer()!=null && gc.getCellRenderer() instanceof RemotePushButton) 
						gc.cleartitlepushbutton = true;						
					privatefireTableCellUpdated(aRow,aColumn,true);
					if (aRow == 0 && aColumn ==0) {
						setULC();
					}
				}
			} else if ( aColumn == -1) { //per le insert array
				int colStart = -1, colEnd = -1, indCol = -1;
				GridCell gc=null;
				String strvalue = null;
				boolean alreadyagg = false;
				boolean almostonegreat0 = false;

				// The row's own cell count bounds the loop as well as the column count, so a row
				// shorter than the current column layout is filled only as far as it reaches.
				int columnsize = ((Vector)gridarray.elementAt(aRow)).size();
				int dataColumnsize = dataColumn.size();
				
				GridItem item = (GridItem)value;
				char[] cStream = null;
				byte[] bStream = null;
				ElemAttributes ea = null;
				int len;
				// Byte data is sliced by byte offset and decoded per cell; text data is sliced by
				// char offset. With a multi-byte encoding the two offsets differ.
				if (item.bytes != null) {
					bStream = item.bytes;
					len = bStream.length;
				} else {
					cStream = item.text.toCharArray();
					len = cStream.length;
				}					
				for (j=0;j<numColumn && columnsize > j; j++) {
					if (col != null)
						gc = (GridCell)col.elementAt(j);
					else 
						gc = intgetValueAt(aRow,j);

					if (gc != null) {
						indCol = j;

						if (dataColumnsize >= 1) {
							if (dataColumnsize >indCol) {
								// dataColumn holds 1-based start positions. Each cell spans from
								// its start up to the next column's start, and the last cell runs
								// to the end of the data. Example: starts 1,5,9 on a 12-byte item
								// give cells [0,4), [4,8), [8,12).
								colStart = dataColumnElementAt(indCol)-1;
								if (indCol+1 < dataColumnsize) 
									colEnd = dataColumnElementAt(indCol+1)-1;
								else 
									colEnd = len;

								// Offsets that are not ascending stop the split here, and the
								// remaining cells keep their old text.
								if (colStart > colEnd) break;
									// A column that starts past the end of the data is blanked. An
									// end past the data is clipped to len.
									if (colStart > len) {
										gc.setText("",(value == textfoo));
										setCellEditorValue(gc, "",-1,-1);
									} else {
										if (colEnd>len)	{
											colEnd = len;
										}
										gc.setLoadedInBytes(bStream != null);
										if (bStream != null) {
											try {
												strvalue = new String(bStream,colStart,colEnd-colStart,GridItem.encoding);
											} catch (UnsupportedEncodingException e) {
												strvalue = "";
											}										
										} else {
											strvalue = new String(cStream,colStart,colEnd-colStart);
										}
										gc.setText(strvalue,(value == textfoo));
										
										setCellEditorValue(gc, strvalue, j, aRow);
									}
							}else {
								// Columns beyond the dataColumn list are blanked, except column 0,
								// which gets the whole item.
								if (indCol >=1) {
									gc.setText("",(value == textfoo));
									setCellEditorValue(gc, "", -1, -1);
								}
								else {
									strvalue = ((GridItem)value).toString();
									gc.setText(strvalue,(value == textfoo));
									setCellEditorValue(gc, strvalue,j,aRow);
								}
							}
						} else { //righe di una colonna sola
							strvalue = ((GridItem)value).toString();
							gc.setText(strvalue,(value == textfoo));
							setCellEditorValue(gc, strvalue,j,aRow);
						}
						// almostonegreat0 records any non-blank cell. The first non-blank cell,
						// skipping column 0 when row headings are shown, is what updates the
						// last-row position, and only once per call.
						if (calclastrow && (strvalue != null && strvalue.trim().length()>0))
							almostonegreat0 = true;
						if (calclastrow && (strvalue != null && strvalue.trim().length()>0) && !alreadyagg 
								&& (!style_ROW_HEADINGS || j>0)	) {
							aggLastRow(aRow + getNumColHeadings(),j, true);
							alreadyagg = true;

						}

						strvalue = null;
						if (aRow == 0 && j == 0) {
							setULC();
						}
						if (((ea = getBuildEA(j,scrAttrCOLUMN)) != null &&
								ea.getCellEditorControl() != null) || 
								ea.getCellEditorControl() instanceof RemotePushButton) 
							gc.cleartitlepushbutton = true;     				
					}
				}
				// Non-blank content only in the row-heading column still updates the last row, but
				// without a row or column position.
				if (calclastrow && !alreadyagg && almostonegreat0) {
					aggLastRow(-1,-1, true);
				}
				if (gc != null) {
					// After every column has been filled, data left past the last column's end is
					// kept on the final cell as data after the last column.
					if (j == numColumn && colEnd < len) {
						colStart = colEnd;
						colEnd = len;
						gc.setLoadedInBytes(bStream != null);
						if (bStream != null) {
							try {
								strvalue = new String(bStream,colStart,colEnd-colStart,GridItem.encoding);
							} catch (UnsupportedEncodingException e) {
								strvalue = "";
							}										
						} else {
							strvalue = new String(cStream,colStart,colEnd-colStart);
						}
						gc.setCellDataAfterLC(strvalue);
					}
				}
				// This is equivalent to !gofire || rewrite: an update event is sent unless the row
				// was just appended, which gets an insert event instead.
				if ((!gofire && !rewrite) || rewrite) 
					privatefireTableRowsUpdated(aRow,aRow);
			}
			if (gofire)
				privatefireTableRowsInserted(aRow,aRow);
		}
	}

	public void insertElementArrayAt(Object o,int idx) {
		gridarray.insertElementAt(o,idx);
	}

	public void removeElementAt(int r) {
		if (gridarray.size()>r)
			gridarray.removeElementAt(r);
	}

	public void removeColumnsFrom(int idx) {
		if ((gridarray != null)) {
			int numcol = getDataColumnSize();			
			int numrow = gridarray.size();
			Vector tmprow = null;
			for (int i = 0;i<numrow;i++) {
				tmprow = (Vector)gridarray.elementAt(i); 
				if (tmprow != null) {
					int tmprowsize = tmprow.size();
					GridCell gc = null;
					for (int j=idx;j<numcol && j<tmprowsize;j++) {
						// Cells from idx onward are replaced by fresh cells, not removed, so every
						// row keeps its length. The row index passed includes the heading offset.
						tmprow.setElementAt(newGridCell(i + getNumColHeadings(),j), j);
					}
				}
			}
		}
	}

	/**
	 * This also resets the last-row tracking, so the next insert-array call treats the grid as
	 * empty.
	 */
	public void removeAllElements() {
		gridarray.removeAllElements();	
		lastrowin = 0;
		prop_LAST_ROW = 0;
		if (saveproperties != null)
			saveproperties.clear();
		saveproperties=null;
	}

	public void delValueAt(int type,int aRow,int aColumn) {
		int numColumn = getDataColumnSize();
		int gridarraysize = gridarray.size();
		// Out-of-range coordinates are ignored silently. type picks the part to clear: 0 icon, 1
		// hidden data, 2 text. The GUI component is cleared for any type.
		if (aRow>=0 && aRow < gridarraysize && aColumn >=0 && aColumn <numColumn) { 
			GridCell gc = intgetValueAt(aRow,aColumn);
			if (gc != null)   {
				if (type == 0)
					gc.setIcon(null);
				else if (type == 1)
					gc.setCellHidden(null);
				else if (type == 2)			      
					gc.setText(null);
				gc.setGUIComponent(null);
			}
		}
	}

	public GridCell setCellFont(int aRow,int aCol,LocalFontCmp f,int c,int cs ) {
		GridCell gc =null;
		//aRow deve essere minore della size del grid
		if (aRow < gridarray.size() && aCol < getDataColumnSize() && 
				(gc=intgetValueAt(aRow,aCol))!=null)
			gc.setCellFont(f,c,cs);
		return gc;
	}

	public GridCell getValueAt(int i, int j){
		// Negative coordinates return null instead of reaching the model.
		if (i < 0 || j < 0) return null;
		return (GridCell)(getModel().getValueAt(i,j));
	}		

	public int getRowColor() {
		return getRowColor(false, false);
	}

	/**
	 * A missing row attribute or an unset color (-1) is reported as 0.
	 */
	public int getRowColor(boolean isfg, boolean isback) {
		int Return  = intgetRowColor(isfg,isback);  
		return (Return == -1 ? 0 : Return);
	}

	/**
	 * Reads the attribute of the current row prop_Y. The fg flag takes precedence over the back
	 * flag, and with neither set the plain color is returned.
	 */
	private int intgetRowColor(boolean isfg, boolean isback) {
		int Return  = -1;
		ElemAttributes ea = null;
		if (Return == -1 && prop_Y >=0 && scrAttrROW.size()>prop_Y) {
			if ((ea = (ElemAttributes)scrAttrROW.elementAt(prop_Y)) != null)  {
				if (isfg)
					Return = ea.getPropColorForeground();
				else if (isback)
					Return = ea.getPropColorBackground();
				else
					Return = ea.getPropColor();
			}
		}
		return Return;
	}
	
	public int getRowFont() {
		int Return = 0;
		ElemAttributes ea = null;
			if (prop_Y >=0 && scrAttrROW.size()>prop_Y) {
				if ((ea = (ElemAttributes)scrAttrROW.elementAt(prop_Y)) != null)  
				Return = ea.getPropFont(); 
			}
		if (Return == -1) Return = 0;
		return Return;
	}
	
	private int intgetRowProtection(int row) {
		ElemAttributes Return = null;
		int retval = -1;
		if (scrAttrROW.size()>row){
			if ((Return = (ElemAttributes)scrAttrROW.elementAt(row)) != null)   
				retval = Return.getProtection();
		}
		return retval;
	}
	
	/**
	 * Unset or missing protection maps to 0.
	 */
	public int getRowProtection() {
		int p = -1;
		if ( (p = intgetRowProtection(prop_Y)) == -1)
			return 0;
		return p;
	}

	public int getRowCount(){
		return getModel().getRowCount();
	}
	public int getgridarrayIndexOf(Object obj) {
		return gridarray.indexOf(obj);
	}
	
	public Object firstElement() {
		return gridarray.firstElement();
	}

	public ZKGridViewS(RemoteGrid p, boolean ispaged) {
		parent = p;
		style_PAGED = ispaged;

		StyleTot = "position:absolute;;border:1px lightgray solid;";
		defEditor=new GridCellEditor();
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)parent.parentWindow;
		if (rdw != null)  {
			win = rdw.getMyWindow();
		}
		jmURpop = new Menupopup();
		// The static counter gives each grid's header popup a distinct id within the JVM. It is
		// not synchronized.
		jmURpop.setId("HeaderPopupMenu-grid-" + (counthpm++));
		jmURpop.setParent(win);
		jmURpop.invalidate();
	}

	public void buildGrid(int x, int y) {
		if(parent.getGuiFactory() != null && parent.getGuiFactory().getClientInfo() != null)
			isexplorer =  parent.getGuiFactory().getClientInfo().isExplorer();
		dataModel = new GridModelStandard(this);
		headarraycell = new Vector();
		pointRegionColor[0]=-1;pointRegionColor[1]=-1;pointRegionColor[2]=-1;pointRegionColor[3]=-1;

		pointDragRegionColor[0]=-1;pointDragRegionColor[1]=-1;pointDragRegionColor[2]=-1;pointDragRegionColor[3]=-1;

		// All search options start at 0, except slot 7, which starts at -1.
		for (int i = 0; i < 8; i++) searchOptions[i]=0;
		searchOptions[7]=-1;

		// One column starting at position 1 by default, so an insert-array call places the whole
		// item in column 0.
		dataColumn.addElement("1");
		displayColumn.addElement("1");

		rowin2rows = 0;
		changeDataColumn=true;
		changeDisplayColumn=true;
		sorter = new GridModelSorter(this, dataModel);
		table = new GridJTable(this,sorter);
        // A single view column is indexed displayColumn.size()-1, which is 0 at this point.
        getJTable().getColumnModel().addColumn(new TableColumn(displayColumn.size()-1));
       
		setColumnSize();

		if (sclass != null) {
			table.setSclass(sclass);
		} 
		table.getRows().setStyle("padding:0px;");

		defRenderer = new GridCellRenderer(this);
		int idx = ((RemoteDisplayWindow)parent.parentWindow).getBackgroundIdx();
		backgroundwindow = parent.getGuiFactory().getRemotePalette().getDefaultColor(idx);
		setHW();
		table.setRowRenderer(defRenderer);

		table.addEventListener("onCancel",new EventListener() {
			public void onEvent(Event evt) {
				defRenderer.oncancellistener(evt);
			}
		});
		table.addEventListener("onOK",new EventListener() {
			public void onEvent(Event evt) {
				defRenderer.onoklistener(evt);
			}
		});
		table.addEventListener("onUser",new EventListener() {
			public void onEvent(Event evt) {
				if (evt.getData() != null) {
					if (evt.getData() instanceof Integer)
						setLastScrollTopValue(((Integer)(evt.getData())).intValue());
					else if (evt.getData() instanceof Double)
						setLastScrollTopValue(((Double)(evt.getData())).intValue());
				}					
				onEventUser(evt,table);
			}
		});
		
		if (parent.getBackground() != null)
			setBackground(parent.getBackground());
		if (parent.getForeground() != null)
			setForeground(parent.getForeground());
		if (parent.font != null) {
			Font fn = parent.font.getFont();
			if (fn != null)
				intsetStyleGrid(ZkUtility.fontToStr(fn));
		}
		// le righe oltre la fine restituiscono null
		scrAttrROW = new Vector(0) {
			public Object elementAt(int r) {
				if(r>= size()) return null;
				return super.elementAt(r);
			}};;
			scrAttrCOLUMN = new Vector();
			colorROW_PATTERN = new Vector();
			colorROW_PATTERN_BACKGROUND= new Vector();
			colorROW_PATTERN_FOREGROUND= new Vector();

			prop_NUM_COL_HEADINGS = 0;
			prop_VIRTUAL_WIDTH = 0;
			prop_VPADDING = 50;
			prop_START_X = -1;
			prop_START_Y = -1;
			prop_NUM_ROWS=0;
			prop_NUM_ROWS_remaining = 0; 
			prop_FILE_POS = 0;
			// font may still be null here, because nothing in this method assigns it.
			intsetFont(font);
			setSelectionMode(prop_SELECTION_MODE);
	}

	private void setHW() {
		// Paged grids get their button panel created once. The table is appended only on that
		// first creation, which avoids adding it twice.
		if (style_PAGED) {
			if (divbutton == null) {
				createButtonPanel();
				appendChild(table);
			}
		} else 
			appendChild(table);	
		if (ww>0 && hh>0) {
			setSize(ww,hh);
		}
		setLocation();
	}


	private void divbuttonsetstyle() {
		int back = -1;
		String stylecolordivbutton = null;
		if (colorHEADING != null && colorHEADING.isBackgroundSet() ) {
			back = colorHEADING.getBackground();
			if (back !=-1 ) {
				ColorCmp divbuttonbg =new ColorCmp();
				if (ColorCmp.isRGB(back)) 
					divbuttonbg.setBackRGB(back);
				else
					divbuttonbg.setBackground(back);
				// The heading background, given as RGB or as a palette index, also colors the
				// button strip. Without it the window background is used, and otherwise no color
				// is set.
				stylecolordivbutton = "background:"+ZkUtility.intToStrHEX(getColor(ColorCmp.getRealColor(divbuttonbg.getBackground(), 
						getBackIntensity(divbuttonbg) )))+";";
			}
		}
		if (stylecolordivbutton == null && backgroundwindow != null)
			stylecolordivbutton = "background:"+
		ZkUtility.intToStrHEX(backgroundwindow)+";";	
		if (stylecolordivbutton == null)
			stylecolordivbutton = "";
		divbutton.setStyle("position:absolute;border:none;"+stylecolordivbutton);
	}
	
	private void createButtonPanel() {
		if (
				divbutton == null // devo creare una volta sola
				&& parent != null 
				&& parent.parentWindow != null 
				) {
			BorderedFrame bf = ((RemoteDisplayWindow)parent.parentWindow).getMainWindow(); 

			// With no main frame nothing is created, and divbutton stays null, so a later call may
			// try again.
			if (bf == null) return; 

			setSpacing("0");
			divbutton = new Vlayout();
			divbutton.setSpacing("0px");
			divbutton.setStyle("position:absolute;border:none;");
			divbutton.setWidth(ZkUtility.intToStrSFX(BUTTON_PANEL_WIDTH,"px"));
			divbutton.setTop(ZkUtility.intToStrSFX(yy-3, "px"));
			divbutton.setZIndex(1000);

			buttons = new Button[6]; 

			// Button order from top: first, line up, page up, page down, line down, last. The
			// numeric codes are passed to each button's handler.
			buttons[0] = createNewButton(false,"z-icon-caret-up", 16423, false);

			buttons[1] = createNewButton(false,"z-icon-angle-up", 16420,false );

			buttons[2] = createNewButton(false,"z-icon-angle-double-up", 16422, false);			   

			buttons[3] = createNewButton(false,"z-icon-angle-double-down", 16421, false);

			buttons[4] = createNewButton(false,"z-icon-angle-down", 16419, false);

			buttons[5] = createNewButton(false,"z-icon-caret-down", 16424, false);

			hamburgerBtn = createNewButton(false,"z-icon-bars", 0, false);
			hamburgerMenu = createMenu();
			hamburgerBtn.setVisible(false);
			hamburgerBtn.setPopup(hamburgerMenu);
			hamburgerBtn.setWidth(ZkUtility.intToStrSFX(20,"px"));
			hamburgerBtn.setZIndex(8);
			hamburgerMenu.setZIndex(8);
			setButtonVisibility(true);
			 		
			bf.add(hamburgerBtn);
			bf.add(hamburgerMenu);
			bf.add(divbutton); 
		}
	}

	/**
	 * Only call this once the paging buttons exist. Under 40px height only the hamburger menu
	 * shows; under 50px only the page up/down pair; under 100px four buttons; at 100px or more all
	 * six.
	 */
	private void setButtonVisibility(boolean visible) {
		if (style_PAGED) {
			if (visible) {
				divbutton.setVisible(true);
				hamburgerBtn.setVisible(false);
				hamburgerMenu.close();
				if (this.getSize().height<40) {
					divbutton.setVisible(false);
					hamburgerBtn.setVisible(true);
				} else if (this.getSize().height<50) {
					buttons[0].setVisible(false);
					buttons[1].setVisible(false);
					buttons[2].setVisible(true);
					buttons[2].setSclass("first");
					buttons[3].setVisible(true);
					buttons[3].setSclass("last");
					buttons[4].setVisible(false);
					buttons[5].setVisible(false);
				} else if (this.getSize().height<100) {
					buttons[0].setVisible(false);
					buttons[1].setVisible(true);
					buttons[1].setSclass("first");
					buttons[2].setVisible(true);
					buttons[2].setSclass("pgup");
					buttons[3].setVisible(true);
					buttons[3].setSclass("pgdown");
					buttons[4].setVisible(true);
					buttons[4].setSclass("last");
					buttons[5].setVisible(false);
				} else {
					for (Button btn:buttons)
						btn.setVisible(true);
				}
			} else {
				divbutton.setVisible(false);
				hamburgerBtn.setVisible(false);
				for (Button btn:buttons)
					btn.setVisible(false);
			}
		}
	}

	private Popup createMenu() {
		Popup mp = new Popup();
		mp.setSclass("isgrid_menu");
		mp.setStyle("position:absolute;border:none;padding:0!important;width:24px!important;margin:0;background:transparent");

		Vlayout mpHolder = new Vlayout();
		mpHolder.setSpacing("0");
		mpHolder.setStyle("position:absolute;border:none;padding:0!important;width:24px!important;margin:0;background:transparent");
		mpHolder.setWidth(ZkUtility.intToStrSFX(20, "px"));
		mpHolder.setZIndex(8);
		
		menuButtons = new Button[6];
		menuButtons[0] = createNewButton(true, "z-icon-caret-up",
				16423, false);
		menuButtons[1] = createNewButton(true, "z-icon-angle-up",
				16420, false);
		menuButtons[2] = createNewButton(true, "z-icon-angle-double-up",
				16422, false);
		menuButtons[3] = createNewButton(true, "z-icon-angle-double-down",
				16421, false);
		menuButtons[4] = createNewButton(true, "z-icon-angle-down",
				16419, false);
		menuButtons[5] = createNewButton(true, "z-icon-caret-down",
				16424, false);
		
		// The bound is the length of buttons, not menuButtons; only the six entries of menuButtons
		// are filled here, so buttons must never be longer than six.
		for (int ii = 0; ii < buttons.length; ii++) {
			menuButtons[ii].setLeft("0");
			menuButtons[ii].setWidth("24px");
			menuButtons[ii].setHeight("24px");
			mpHolder.appendChild(menuButtons[ii]);
		}
		
		mpHolder.setHeight(ZkUtility.intToStrSFX(24*6, "px"));
		mp.setHeight(ZkUtility.intToStrSFX(24*6, "px"));

		mp.appendChild(mpHolder);
		return mp;
	}

	private Button createNewButton(boolean bvisible, String btnIcon,
			final int bevtclick, boolean vflex) {

		Button b = new Button();
		b.setVisible(bvisible);
		
		b.setIconSclass(btnIcon);
		
		String cssClass = "";
		switch (bevtclick) {
		case 16419:
			cssClass = "down";
			break;
		case 16420:
			cssClass = "up";
			break;
		case 16421:
			cssClass = "pgdown";
			break;
		case 16422:
			cssClass = "pgup";
			break;
		case 16423:
			cssClass = "first";
			break;
		case 16424:
			cssClass = "last";
			break;
		}
		b.setSclass(cssClass);
		
		b.addEventListener("onClick", new EventListener() {
			public void onEvent(Event evt) throws Exception {
				fireEvents(bevtclick);
				table.focus();
			}
		});

		b.setZIndex(8);

		if (divbutton != null) {
			divbutton.appendChild(b);
		}
		return b;
	}

	public void setULC() {

	}

	public Rectangle internalgetBounds() {
		return this.getBounds();
	}

	public void intsetSize(int w, int h) {

	}
	
	public int getColumnColor() {
		return getColumnColor(false, false);
	}

	public int getColumnColor(boolean isfg, boolean isback) {
		int result = intgetColumnColor(isfg, isback);
		return result == -1 ? 0 : result;
	}

	public int intgetColumnColor(boolean isfg, boolean isback) {
		int result = -1;
		// No current column means no colour, reported as -1 here and as 0 by getColumnColor.
		if (prop_X < 0)
			return result;
		
		if (result == -1 && scrAttrCOLUMN.size() > prop_X
				&& (ElemAttributes) scrAttrCOLUMN.elementAt(prop_X) != null) {
			if (isfg)
				result = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X))
						.getPropColorForeground();
			else if (isback)
				result = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X))
						.getPropColorBackground();
			else
				result = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X))
						.getPropColor();
		}
		return result;
	}

	private int intgetColumnProtection(int col) {
		ElemAttributes result = null;
		int retval = -1;
		
		// A negative column reports protection 1.
		if(col<0)
			return 1;
		
		if (scrAttrCOLUMN.size() > col
				&& (result = (ElemAttributes) scrAttrCOLUMN.elementAt(col)) != null) {
			retval = result.getProtection();
		}

		
		return retval;
	}
	
	public int getColumnProtection() {
		int p = -1;
		if((p = intgetColumnProtection(prop_X))==-1)
			return 0;
		return p;
	}

	public int getColumnFont() {
		int result = 0;
		// Without a current column the font of the parent control is used.
		if (prop_X < 0)
			return parent.fontId;
		
		if (scrAttrCOLUMN.size() > prop_X)
			result = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X))
					.getPropFont();

		// An unset column font (-1) is reported as 0.
		if(result==-1)result=0;
		
		return result;
	}

	public TableColumn getColumnResized() {

		return null;

	}

	public LocalFontCmp getGridFont() {

		return font;

	}

	public int getFilePos(int bi) {
		int result = 0;
		// Without a fixed row count the row span comes from the fractional lines value, truncated.
		int end = (int) lines;
		if (prop_NUM_ROWS > 0)
			end = prop_NUM_ROWS;

		// Target position for the down arrow. The marker 0x7fff0001 is checked before the ordinary
		// positions; with end 20 and one heading row it gives 20.
		if (bi == 16419) {
			if (prop_FILE_POS == 0x7fff0001) {
				// Each branch counts rows back from end relative to the heading rows.
				result = end - getNumColHeadings() + 1;
			} else if (prop_FILE_POS == end) {
				result = 1;
			} else if (prop_FILE_POS == getNumColHeadings() + 1) {
				result = end - getNumColHeadings();
			} else {
				result = end - prop_FILE_POS + getNumColHeadings();
			}
		} else if (bi == 16420) {
			// For the up arrow the marker 0x7fff0002 is counted from prop_LAST_ROW instead of end.
			if (prop_FILE_POS == 0x7fff0002) {
				result = prop_LAST_ROW - getNumColHeadings() + 1;
			} else if (prop_FILE_POS == end) {
				result = end - getNumColHeadings();
			} else {
				result = prop_FILE_POS - getNumColHeadings();
			}
		}
		return result;
	}
	
	public void gestEditorInsertionValue(GridCell jtf, int edRow, int edCol) {
		int i = 0;

		String str = jtf.getText();
		int col = getModel().convertColumnIndexToModel(edCol);
		int row = getAbsoluteRowModel(edRow) + getNumColHeadings();
		// end counts data rows plus header rows.
		int end = getRowCount() + headarraycell.size();



		// Non-empty text past the last filled row extends the last row; clearing text in the last
		// row searches back for the new last non-empty row.
		if (str == null)
			return;

		if (str != null && str.length() > 0) {

			if (row + 1 > lastrowin) {
				// With prop_NUM_ROWS == -1 the row count grows with input, so the new row is
				// appended and the cursor is put back on the edited cell.
				if (prop_NUM_ROWS == -1) {
					lastrowin = row + 1;
					prop_LAST_ROW = row + 1;
					if (prop_NUM_ROWS_remaining > 0) {
						prop_NUM_ROWS_remaining--;
					}
					buildNumRows_1();
					setCursorPosition(edRow, edCol);
				}
				else {
					adjustLastRow(str, end, row, col);
				}
			}
		} else if ((str == null || str.length() == 0)
				&& row + 1 == prop_LAST_ROW) {
			searchRowNotEmpty(edRow);
		}
		// Re-applying the current sort status of the column re-sorts after the edit.
		if (sorter != null && sorter.hasColumnsSorted()) {
			sorter.setSortingStatus(col, sorter.getSortingStatus(col));
		}		
	}

	public Vector getRowDividers() {
		return rowDividers;
	}

	public int getChangeCellData() {
		return changeCellData;
	}

	public void setChangeCellData(int b) {
		changeCellData = b;
	}

	public boolean getChangeRecordData() {
		return changeRecordData;
	}

	public void setChangeRecordData(boolean b) {
		changeRecordData = b;
	}

	public Object getHeaderValueAt(int aRow, int aColumn) {
		if (headarraycell.size() > aRow && headarraycell.elementAt(aRow) != null
				&& aColumn < ((Vector) headarraycell.elementAt(aRow)).size())
			return ((Vector) headarraycell.elementAt(aRow))
					.elementAt(aColumn);
		else
			return null;
	}

	private void setHeaderValueAt(Object value, int aRow, int aColumn,
			boolean rewrite, boolean calclastrow) {
		int i = 0, j = 0;
		Vector col;

		int numColumn = getDataColumnSize();
		int headarraycellsize = headarraycell.size();

		defRenderer.resetGrid(false);


		// A negative row is ignored. Missing header rows up to aRow are created first so the later
		// lookups by aRow always find a row vector.
		if (aRow >= 0) {
			// For a whole-record insert beyond the current headers, the gap is filled with empty
			// rows and then a fresh row is inserted at aRow, keeping scrAttrROW at least as long
			// as header plus data rows.
			if (aColumn == -1 && !rewrite && aRow >= headarraycellsize) {
				for (i = headarraycellsize; i < aRow; i++) {
					col = new Vector(numColumn);
					for (j = 0; j < numColumn; j++) {
						GridCell agc = newGridCell(i, j);
						col.add(agc);
					}
					headarraycell.add(col);

					if (scrAttrROW.size() < gridarray.size()
							+ headarraycell.size())
						scrAttrROW.add(null);

				}

				col = new Vector(numColumn);
				for (j = 0; j < numColumn; j++) {
					GridCell agc = newGridCell(aRow, j);
					col.add(agc);
				}
				headarraycell.insertElementAt(col, aRow);

				if (aRow >= scrAttrROW.size())
					scrAttrROW.insertElementAt(null, aRow);
			} else if (aRow < headarraycellsize) {
				// An existing header row shorter than the current column count is padded with new
				// cells.
				col = (Vector) headarraycell.elementAt(aRow);
				for (j = col.size(); j < numColumn; j++) {
					GridCell agc = newGridCell(i, j);
					col.add(agc);
				}
			} else {
				for (i = headarraycellsize; i <= aRow; i++) {
					col = new Vector(numColumn);
					for (j = 0; j < numColumn; j++) {
						GridCell agc = newGridCell(i, j);
						col.add(agc);
					}
					headarraycell.add(col);

					if (scrAttrROW.size() < gridarray.size()
							+ headarraycell.size())
						scrAttrROW.add(null);
				}
			}
		} else {
			return;
		}

		// A null value only makes sure the header row exists.
		if (value == null) {
			return;
		}

		if (aColumn >= 0) {
			if ((GridCell) getHeaderValueAt(aRow, aColumn) != null) {
				changeCellData = aColumn;

				// A Byte value sets the hidden data of the cell as a one-byte array.
				if (value instanceof Byte) {
					byte b[] = new byte[1];
					b[0] = ((Byte) value).byteValue();
					((GridCell) getHeaderValueAt(aRow, aColumn))
							.setCellHidden(b);
				} else if (value instanceof String) {
					((GridCell) getHeaderValueAt(aRow, aColumn))
							.setText((String) value);
				} else if (value instanceof GridCell) {
					if (((GridCell) value).getText() != null) {
						((GridCell) getHeaderValueAt(aRow, aColumn))
								.setText(((GridCell) value).getText());
					} else {
						if (((GridCell) value).getIcon() != null) {
						}
					}
				} else if (value instanceof GridItem) {
					
					((GridCell) getHeaderValueAt(aRow, aColumn))
							.setLoadedInBytes(((GridItem) value).bytes != null);
					((GridCell) getHeaderValueAt(aRow, aColumn))
							.setText(((GridItem) value).toString(), value==textfoo);
				}

				if (prop_MASS_UPDATE == 0) {
					resizeandrepaintHeader();
				}
				if (aRow == 0 && aColumn == 0) {
					setULC();
				}
			}
		} else if (aColumn == -1) {


			// A whole record (aColumn == -1) is split across the row's cells by the 1-based start
			// offsets in dataColumn; each cell takes bytes or chars up to the next column's start,
			// and the last column takes everything to the end of the record.
			int colStart = -1, colEnd = -1, indCol = -1, len;
			GridCell gc = null;
			GridItem item = (GridItem) value;
			char[] cStream = null;
			byte[] bStream = null;
			String strvalue = null;
			boolean alreadyagg = false;
			if (item.bytes != null) {
				bStream = item.bytes;
				len = bStream.length;
			} else {
				cStream = item.text.toCharArray();
				len = cStream.length;
			}
			changeRecordData = true;

			for (j = 0; j < numColumn; j++) {
				indCol = j;
				gc = (GridCell) getHeaderValueAt(aRow, j);

				if (dataColumn.size() >= 1) {
					if (indCol < dataColumn.size()) {
						// Offsets in dataColumn are 1-based, so subtract one. With dataColumn {1,
						// 6} and a 10-char record, column 0 gets [0,5) and column 1 gets [5,10).
						colStart = dataColumnElementAt(indCol) - 1;
						if (indCol + 1 < dataColumn.size()) {
							colEnd = dataColumnElementAt(indCol + 1) - 1;
						} else {
							colEnd = len;
						}

						// A start past the following start means the offsets are not ascending, so
						// splitting stops and the remaining cells keep their previous text.
						if (colStart > colEnd)
							break;

						// A column that starts beyond the record end is shown as a single blank
						// rather than an empty string.
						if (colStart > len) {
							((GridCell) getHeaderValueAt(aRow, j)).setText(" ",value==textfoo);
						} else {
							if (colEnd > len) {
								colEnd = len;
							}

							((GridCell) getHeaderValueAt(aRow, j))
									.setLoadedInBytes(bStream != null);

							// Byte input is decoded slice by slice with the COBOL encoding, so a
							// slice boundary is a byte offset, not a character offset.
							if (bStream != null) {
								try {
									strvalue = new String(bStream, colStart,
											colEnd - colStart,
											GridItem.encoding);
								} catch (UnsupportedEncodingException e) {
									strvalue = "";
								}
							} else {
								strvalue = new String(cStream, colStart,
										colEnd - colStart);
							}

							((GridCell) getHeaderValueAt(aRow, j))
									.setText(strvalue,value==textfoo);
						}

					} else if (indCol >= 1) {
						((GridCell) getHeaderValueAt(aRow, j)).setText(" ",value==textfoo);
					} else {
						strvalue = ((GridItem) value).toString();
						((GridCell) getHeaderValueAt(aRow, j)).setText(strvalue,value==textfoo);
					}
				} else {
					strvalue = ((GridItem) value).toString();
					((GridCell) getHeaderValueAt(aRow, j)).setText(strvalue,value==textfoo);
				}

				// Only the first non-blank cell of the record moves the last row, and with row
				// headings the heading column is ignored.
				if (calclastrow && strvalue != null
						&& strvalue.trim().length() > 0 && !alreadyagg 
						&& (!style_ROW_HEADINGS || j > 0)
						) {
					aggLastRow(aRow, j, true);
					alreadyagg = true;
				}

				strvalue = null;

				if (aRow == 0 && j == 0) {
					setULC();
				}
			}

			// data beyond the last column is kept in the last cell
			if (gc != null && j == numColumn && colEnd < len) {
				colStart = colEnd;
				colEnd = len;

				gc.setLoadedInBytes(bStream != null);

				if (bStream != null) {
					try {
						strvalue = new String(bStream, colStart, colEnd
								- colStart, GridItem.encoding);
					} catch (UnsupportedEncodingException e) {
						strvalue = "";
					}
				} else {
					strvalue = new String(cStream, colStart, colEnd - colStart);
				}

				gc.setCellDataAfterLC(strvalue);

			}
			if (prop_MASS_UPDATE == 0) {
				resizeandrepaintHeader();
			}
		}
	}

	public void delHeaderValueAt(int type, int aRow, int aColumn) {
		int numColumn = getDataColumnSize();
		int headarraycellsize = headarraycell.size();
		if (aRow >= 0 && aRow < headarraycellsize && aColumn >= 0
				&& aColumn < numColumn) {
			changeCellData = aColumn;

			if (type == 0) {
				((GridCell) getHeaderValueAt(aRow, aColumn))
						.setIcon(null);
			} else if (type == 1) {
				((GridCell) getHeaderValueAt(aRow, aColumn))
						.setCellHidden(null);
			} else if (type == 2) {
				((GridCell) getHeaderValueAt(aRow, aColumn)).setText(null);
			}

			if (prop_MASS_UPDATE == 0) {
				resizeandrepaintHeader();
			}
		}
	}

	public Vector getHeaderArrayCell() {
		return headarraycell;
	}

	public String getAlignmentCell(GridCell agc, int col) {
		if (agc != null && style_REORDERING_COLUMNS)
			col = agc.getColumn();

		return getAlignmentCell(col);
	}

	public String getAlignmentCell(int col) {
		if (col < alignment.size())
			return (String) alignment.elementAt(col);
		else
			return null;
	}

	public int getSeparationCell(GridCell agc, int col) {
		if (agc != null && style_REORDERING_COLUMNS)
			col = agc.getColumn();
		return getSeparationCell(col);
	}

	public int getSeparationCell(int col) {
		if (col < separation.size())
			return ((Float) separation.elementAt(col)).intValue();
		else if (font != null && font.getWidth() > 0) {
			return font.getWidth()
					* parent.getGuiFactory()
							.getColumnSeparation() / 10;
		} else
			return 5;
	}

	public int getColumnHeightDividers() {
		return getColumnHeightDividers(0);
	}
	
	public int getColumnHeightDividers(int col) {
		// Dividers are stored as strings; columns beyond the list reuse the first column's
		// divider, and with no dividers the height is 1.
		if(col<dividers.size())
			return Integer.parseInt((String)dividers.elementAt(col));
		else if(dividers.size()>0)
			return getColumnHeightDividers(0);
		else
			return 1;
	}

	public boolean isInRegion(int row, int column) {
		int rcstartY = pointRegionColor[0];
		int rcstartX = pointRegionColor[1];
		int rcY = pointRegionColor[2];
		int rcX = pointRegionColor[3];

		boolean result = false;

		// The region is given by two opposite corners in either order; any negative corner value
		// means no region.
		if ((rcstartX >= 0) && (rcstartY >= 0) && (rcX >= 0) && (rcY >= 0)
				&& ((row >= rcstartY && row <= rcY) || (row <= rcstartY && row >= rcY))
				&& ((column >= rcstartX && column <= rcX) || (column <= rcstartX && column >= rcX))) {
			result = true;
		}

		return result;
	}

	public boolean isInDragRegion(int row, int column) {
		int rowOk = row;
		int colOk = column;
		
		int rcstartY = pointDragRegionColor[0];
		int rcstartX = pointDragRegionColor[1];
		int rcY = pointDragRegionColor[2];
		int rcX = pointDragRegionColor[3];

		boolean result = false;

		if ((rcstartX >= 0) && (rcstartY >= 0) && (rcX >= 0) && (rcY >= 0)
				&& ((rowOk >= rcstartY && rowOk <= rcY) || (rowOk <= rcstartY && rowOk >= rcY))
				&& ((colOk >= rcstartX && colOk <= rcX) || (colOk <= rcstartX && colOk >= rcX))) {
			result = true;
		}

		return result;
	}
	
	public int getNumRowHead() {
		return headarraycell.size();
	}

	public int getNumRowFromPixel(int pix) {
		int result = -1;
		if (style_ADJUSTABLE_ROWS) {
			result = getJTable().rowAtPoint(new Point(0, pix));
		}
		// With fixed rows, or when the table finds no row, the row is the pixel divided by the row
		// height plus divider height; with 18 + 2 pixels, pixel 45 is row 2.
		if (result == -1) {
			int rigone = getRowHeightData() + getRowHeightDividers();
			result = pix / rigone;
		}
		return result;
	}
	
	public Object getValueAtHead(int aRow, int aCol) {
		return intgetValueAtHead(aRow, aCol);
	}

	public Object intgetValueAtHead(int aRow, int aCol) {
		if (aRow >= 0 && aCol >= 0 && aRow < headarraycell.size()
				&& headarraycell.elementAt(aRow) != null
				&& aCol < ((Vector) headarraycell.elementAt(aRow)).size())
			return ((Vector) headarraycell.elementAt(aRow))
					.elementAt(aCol);
		else
			return null;
	}
	
	public void setHeader(int numRowHeader) {
		int i = 0, j = 0;

		int numRH = headarraycell.size();
		getRowCount();

		// Header rows are moved between the header list and the data rows, not created, so the
		// total row count stays the same.
		if (numRowHeader == numRH) {
			return;
		}

		int aggiunte = 0;
		if (numRowHeader > numRH) {

			// Growing the header takes rows from the top of the data; it stops early if the data
			// runs out.
			for (i = 0; getRowCount() > 0 && i < numRowHeader - numRH; i++) {
				headarraycell.add(firstElement());
				removeElementAt(0);
			}
			if (i > 0) {
				privatefireTableRowsDeleted(0, i - 1);
			}
		}
		else {

			// Shrinking the header moves its last rows back to the top of the data, last one
			// first, so their order is kept.
			for (i = 0; headarraycell.size() > 0 && i < numRH - numRowHeader; i++) {
				aggiunte++;
				insertElementArrayAt(headarraycell.lastElement(), 0);
				headarraycell.removeElementAt(headarraycell.size() - 1);
			}

			if (i > 0) {
				privatefireTableRowsInserted(0, i - 1);
			}
		}
		if (prop_MASS_UPDATE == 0) {
			resizeandrepaintHeader();
		}
		return;
	}

	public ColorCmp getColorDivider() {
		return colorDIVIDER;
	}

	public ColorCmp getColorRegion() {
		return colorREGION;
	}

	public ColorCmp getColorHeadingDivider() {
		return colorHEADING_DIVIDER;
	}

	public ColorCmp getColorHeading() {
		return colorHEADING;
	}

	public int getPropCellBitmap() {
		GridCell agc = null;

		if (prop_X >= 0 && prop_Y >= 0) {
			// prop_Y counts header rows first, so a data row index is found by subtracting the
			// heading row count.
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
			if (agc != null)
				return agc.getCellBitmap();
			else
				return 0x0000;
		} else {
			return 0x0000;
		}
	}
	
	public int getPropCellCurrentColor() {
		return getPropCellCurrentColor(false, false);
	}

	/**
	 * Get the color of the cell at the current position of the grid
	 *
	 * @param isfg
	 *            - true for the foreground color
	 * @param isback
	 *            - true for the background color
	 */
	public int getPropCellCurrentColor(boolean isfg, boolean isback) {
		GridCell agc = null;
		int Return = -1;
		// With no current position set, the answer is 0.
		if (prop_X < 0 || prop_Y < 0)
			return 0;
		boolean isheader = isInHeader(prop_Y, prop_X);
		int col = table.convertColumnIndexToView(prop_X);
		int row = -1;
		// prop_Y counts heading rows first; data rows start at getNumColHeadings(), so a prop_Y of
		// 3 with 2 heading rows is data row 1.
		if (prop_Y < getNumColHeadings()) {
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			row = prop_Y;
		} else {
			agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
			row = prop_Y - getNumColHeadings();
		}

		// Sources are tried in priority order and each only while the result is still -1: cell
		// cursor, row cursor (data rows only), drag region, region, the cell's own color, heading
		// colors, row, column, and finally row pattern. -1 left at the end becomes 0.
		if (agc != null) {
			// cell cursor color
			if (colorCURSOR != null && table.getSelectedRow() == row && table.getSelectedColumn() == col)
				Return = intgetColor(isfg, isback, colorCURSOR, prop_CURSOR_COLOR);
			if (!isheader && Return == -1) {
				if (colorROW_CURSOR != null && table.getSelectedRow() == row)
					Return = intgetColor(isfg, isback, colorROW_CURSOR, prop_ROW_CURSOR_COLOR);
			}
			if (Return == -1 && colorDRAG != null && isInDragRegion(row, col))
				Return = intgetColor(isfg, isback, colorDRAG, prop_DRAG_COLOR);
			if (Return == -1 && colorREGION != null && isInRegion(row, col)) {
				Return = intgetColor(isfg, isback, colorREGION, prop_REGION_COLOR);
			}
			if (Return == -1) {
				if (isfg)
					Return = agc.getPropColorForeground();
				else if (isback)
					Return = agc.getPropColorBackground();
				else
					Return = agc.getPropCellColor();
			}
			// Heading colors come after the cell's own color, so a color set on a heading cell
			// outranks them.
			if (Return == -1 && isheader) {
				if (colorHEADING_CURSOR != null
						&& (table.getSelectedRow() == row || table.getSelectedColumn() == col)) {
					Return = intgetColor(isfg, isback, colorHEADING_CURSOR, prop_HEADING_CURSOR_COLOR);
				} else {
					Return = intgetColor(isfg, isback, colorHEADING, prop_HEADING_COLOR);
				}
			}
			if (Return == -1) {
				Return = intgetRowColor(isfg, isback);
			}
			if (Return == -1) {
				Return = intgetColumnColor(isfg, isback);
			}
			if (Return == -1) {
				Return = intgetPatternColor(isfg, isback);
			}
			if (Return == -1)
				Return = 0;
		} else
			Return = 0;
		return Return;
	}

	public int getPropCellColor(boolean isfg, boolean isbg) {
		GridCell agc = null;
		int Return = 0;
		if (prop_X < 0 || prop_Y < 0)
			return 0;

		if (prop_Y < getNumColHeadings()) {
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
		} else {
			agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
		}
		if (agc != null) {
			if (isfg)
				Return = agc.getPropColorForeground();
			else if (isbg)
				Return = agc.getPropColorBackground();
			else
				Return = agc.getPropCellColor();
		}
		// -1 stands for no color set and is reported as 0.
		if (Return == -1)
			Return = 0;
		return Return;
	}

	public int getPropCellColor() {
		return getPropCellColor(false, false);
	}

	public int getPropCellEntryColor() {
		return getPropCellEntryColor(false, false);
	}

	public int getPropCellEntryColor(boolean isfg, boolean isbg) {
		int Return = 0;
		if (isfg)
			Return = defEditor.getPropColorForeground();
		else if (isbg)
			Return = defEditor.getPropColorBackground();
		else
			Return = defEditor.getPropCellEntryColor();
		// defEditor must be set before these calls; its -1 is reported as 0.
		if (Return == -1)
			Return = 0;
		return Return;
	}

	public void setCellEntryColor(int value) {
		setCellEntryColor(value, false, false, false);
	}

	public void setCellEntryColor(int value, boolean isfg, boolean isback, boolean isrgb) {
		ColorCmp cc = null;
		// Only the foreground, background and RGB variants start from the editor's current entry
		// color, so a plain call replaces it rather than changing one part.
		if (isfg || isback || isrgb)
			cc = defEditor.getCellEntryColor();
		defEditor.setCellEntryColor(setColor(cc, value, isfg, isback, isrgb), value, isfg || isback);
	}

	public void setCellEntryBackgroundColor(int value) {
		setCellEntryColor(value, true, true, false);
	}

	public void setCellEntryForegroundColor(int value) {
		setCellEntryColor(value, true, false, false);
	}

	public void setCellEntryBackgroundRGBColor(int value) {
		setCellEntryColor(value, true, true, true);
	}

	public void setCellEntryForegroundRGBColor(int value) {
		setCellEntryColor(value, true, false, true);
	}

	public int getPropCellCurrentFont() {
		ElemAttributes ea = null;
		// A cell font of 0 is treated as not set, so the lookup falls through to the heading font,
		// then the row, then the column attributes.
		int Return = getPropCellFont();
		if (Return == 0)
			Return = -1;
		if (Return == -1) {
			if (prop_Y < getNumColHeadings()) {
				Return = prop_HEADING_FONT_SERVER;
			}
		}
		// scrAttrROW and scrAttrCOLUMN are indexed by the raw prop_Y and prop_X, heading rows
		// included.
		if (Return == -1 && prop_Y >= 0) {
			if (scrAttrROW.size() > prop_Y) {
				ea = (ElemAttributes) scrAttrROW.elementAt(prop_Y);
				if (ea != null) {
					Return = ea.getPropFont();
				}
			}
		}
		if (Return == -1 && prop_X >= 0) {
			if (scrAttrCOLUMN.size() > prop_X) {
				ea = (ElemAttributes) scrAttrCOLUMN.elementAt(prop_X);
				if (ea != null) {
					Return = ea.getPropFont();
				}
			}
		}
		if (Return == -1)
			Return = 0;
		return Return;
	}

	public int getPropCellFont() {
		int Return = 0;
		GridCell agc = null;

		if (prop_X < 0 || prop_Y < 0)
			return Return;

		if (prop_Y < getNumColHeadings()) {
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
		} else {
			agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
		}
		if (agc != null) {
			Return = agc.getPropCellFont();
		}
		if (Return == -1)
			Return = 0;
		return Return;
	}

	public LocalFontCmp getCellFont(GridCell agc, int row, int column) {
		LocalFontCmp lfc = null;
		ElemAttributes ea = null;
		// With column reordering, the cell's own column replaces the given view column, so row and
		// column attributes follow the data.
		if (agc != null && style_REORDERING_COLUMNS)
			column = agc.getColumn();
		if (agc != null)
			lfc = agc.getFont();
		if (lfc == null && headingFont != null) {
			// Heading rows, and the first column when row headings are on, take the heading font
			// if the cell has none.
			if (row < getNumColHeadings() || (style_ROW_HEADINGS && column < 1)) {
				lfc = headingFont;
			}
		}
		// The empty statements are intended: the assignment inside the condition does the work,
		// and a null attribute or font leaves lfc null for the next step.
		if (lfc == null && scrAttrROW.size() >= row + 1 && (ea = (ElemAttributes) scrAttrROW.elementAt(row)) != null
				&& (lfc = ea.getFont()) != null)
			;
		if (lfc == null && scrAttrCOLUMN.size() >= column + 1
				&& (ea = (ElemAttributes) scrAttrCOLUMN.elementAt(column)) != null && (lfc = ea.getFont()) != null)
			;
		return (lfc);
	}

	public ColorCmp getCellColor(GridCell agc, int row, int column, boolean isSelected, boolean hasFocus,
			boolean isheader, boolean isinregion, boolean isindragregion, int roworig) {
		ColorCmp ac = null;
		ColorCmp Return = null;
		boolean debug = false;

		int back = -1;
		int fore = -1;

		// Column 0 is checked against the vertical heading rule when the caller did not already
		// mark the cell as a heading.
		if (column == 0 && !isheader)
			isheader = isInHeaderV(column);
		// check if is in a "reordering" column
		if (agc != null && style_REORDERING_COLUMNS)
			column = agc.getColumn();
		// Foreground and background are resolved separately: each source below fills only the
		// channel still at -1, so the first source that sets a channel wins it. The cursor color
		// is taken only when this cell has focus; without focus, ac is set here but back and fore
		// stay -1.
		if ((back != -1 && fore != -1) || colorCURSOR == null || (!hasFocus && !isinpopup) || !hasFocus) {
			if (ac == null)
				ac = colorCURSOR;
		} else {
			if (isEditingCell) {
				ac = getGridViewSDefEditor().getCellEntryColor();
				if (ac == null)
					ac = colorCURSOR;
				if (ac == null)
					ac = new ColorCmp(true);
			}
			if (ac == null) {
				ac = colorCURSOR;
			}
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		// Cell-selection color needs bit 0x20 of prop_SELECTION_MODE, focus or popup, and the
		// table's selected cell to match; row is in grid coordinates, so the column-heading count
		// is subtracted before comparing with the table's selected row.
		if ((back == -1 || fore == -1) && table.getCellSelectionEnabled() && !isheader
				&& (prop_SELECTION_MODE & 0x20) == 32
				&& colorCELL_SELECTED != null
				&& (hasFocus || isinpopup)
				&& getJTable().getSelectedRow() == row - getNumColHeadings()
				&& getJTable().getSelectedColumn() == column) {
			// While editing, the editor's entry color outranks colorCELL_SELECTED, because ac is
			// already set when the null check below runs.
			if (isEditingCell) {
				ac = getGridViewSDefEditor().getCellEntryColor();
				if (ac == null)
					ac = new ColorCmp(true);
			}
			if (ac == null) {
				ac = colorCELL_SELECTED;
			}
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		if ((back == -1 || fore == -1) && colorDRAG != null && isindragregion) {
			ac = colorDRAG;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		if ((back == -1 || fore == -1) && colorREGION != null && isinregion) {
			ac = colorREGION;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		if ((back == -1 || fore == -1) && agc != null && agc.getCellColor() != null) {
			ac = agc.getCellColor();
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		// The heading-cursor color applies to a heading cell when its column is the selected one,
		// or when its row matches the selected data row and the selected column is past the row
		// headings.
		if ((back == -1 || fore == -1) && agc != null && (colorHEADING_CURSOR != null) && isheader
				&& ((getJTable().getSelectedRow() >= row - getNumColHeadings()
						&& getJTable().getSelectedColumn() >= getNumRowHeadings()
						&& getJTable().getSelectedRow() == row - getNumColHeadings())
						|| getJTable().getSelectedColumn() == column)) {
			ac = colorHEADING_CURSOR;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		if ((back == -1 || fore == -1) && agc != null && (colorHEADING != null) && isheader) {
			ac = colorHEADING;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		if ((back == -1 || fore == -1) && !isheader && (colorROW_CURSOR != null)
				&& row == getJTable().getSelectedRow() + getNumColHeadings()) {
			ac = colorROW_CURSOR;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		// With both row and column selection allowed, a selected cell gets colorCELL_SELECTED;
		// otherwise the row and column selected colors apply only when bit 0x20 is clear, by bit 8
		// for rows and bit 0x10 for columns.
		if ((back == -1 || fore == -1) && !isheader
				&& (colorCELL_SELECTED != null) && getJTable().getRowSelectionAllowed()
				&& getJTable().getColumnSelectionAllowed()
				&& ((getJTable().isSelectedColumn(column)
						&& getJTable().isSelectedRow(row - getNumColHeadings()))
						|| (getJTable().containsCell(row - getNumColHeadings(), column, agc.getText())))
						) {
			ac = colorCELL_SELECTED;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		} else {
			if ((prop_SELECTION_MODE & 0x20) != 32) {
				if ((back == -1 || fore == -1) && !isheader
						&& (prop_SELECTION_MODE & 8) == 8
						&& colorROW_SELECTED != null
						&& getJTable().isSelectedRow(row - getNumColHeadings())) {
					ac = colorROW_SELECTED;
					if (back == -1 && ac.isBackgroundSet()) {
						back = ac.getBackground();
					}
					if (fore == -1 && ac.isForegroundSet()) {
						fore = ac.getForeground();
					}
				}
				if ((back == -1 || fore == -1) && !isheader
						&& (prop_SELECTION_MODE & 0x10) == 16
						&& colorCOLUMN_SELECTED != null && getJTable().isSelectedColumn(column)) {
					ac = colorCOLUMN_SELECTED;
					if (back == -1 && ac.isBackgroundSet()) {
						back = ac.getBackground();
					}
					if (fore == -1 && ac.isForegroundSet()) {
						fore = ac.getForeground();
					}
				}
			}
		}

		ElemAttributes ea = null;

		if ((back == -1 || fore == -1) && scrAttrROW.size() >= row + 1
				&& (ea = (ElemAttributes) scrAttrROW.elementAt(row)) != null && (ac = ea.getColor()) != null) {
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		if ((back == -1 || fore == -1) && scrAttrCOLUMN.size() >= column + 1
				&& (ElemAttributes) scrAttrCOLUMN.elementAt(column) != null
				&& ((ElemAttributes) scrAttrCOLUMN.elementAt(column)).getColor() != null) {
			ac = ((ElemAttributes) scrAttrCOLUMN.elementAt(column)).getColor();
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}

		// Row patterns cycle on roworig, the unconverted row. With three entries, row 7 uses entry
		// 7 % 3 = 1. The background and foreground patterns are tried before the combined pattern.
		if (back == -1 && colorROW_PATTERN_BACKGROUND.size() > 0
				&& (ElemAttributes) colorROW_PATTERN_BACKGROUND.get(roworig % colorROW_PATTERN_BACKGROUND.size()) != null
				&& ((ElemAttributes) colorROW_PATTERN_BACKGROUND.get(roworig % colorROW_PATTERN_BACKGROUND.size()))
						.getColor() != null) {
			ac = ((ElemAttributes) colorROW_PATTERN_BACKGROUND.get(roworig % colorROW_PATTERN_BACKGROUND.size()))
					.getColor();
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
		}

		if (fore == -1 && colorROW_PATTERN_FOREGROUND.size() > 0
				&& (ElemAttributes) colorROW_PATTERN_FOREGROUND.get(roworig % colorROW_PATTERN_FOREGROUND.size()) != null
				&& ((ElemAttributes) colorROW_PATTERN_FOREGROUND.get(roworig % colorROW_PATTERN_FOREGROUND.size()))
						.getColor() != null) {
			ac = ((ElemAttributes) colorROW_PATTERN_FOREGROUND.get(roworig % colorROW_PATTERN_FOREGROUND.size()))
					.getColor();
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}

		if ((back == -1 || fore == -1) && colorROW_PATTERN.size() > 0
				&& (ElemAttributes) colorROW_PATTERN.get(roworig % colorROW_PATTERN.size()) != null
				&& ((ElemAttributes) colorROW_PATTERN.get(roworig % colorROW_PATTERN.size())).getColor() != null) {
			ac = ((ElemAttributes) colorROW_PATTERN.get(roworig % colorROW_PATTERN.size())).getColor();
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}

		// A ColorCmp is built only if some channel was found; null means no color applies to this
		// cell.
		if (fore != -1 || back != -1) {
			Return = new ColorCmp();
			if (back != -1) {
				if (ColorCmp.isRGB(back)) {
					Return.setBackRGB(back);
				} else
					Return.setBackground(back);
			}
			if (fore != -1) {
				if (ColorCmp.isRGB(fore)) {
					Return.setForeRGB(fore);
				} else
					Return.setForeground(fore);
			}
		}

		// While editing, the selected cell shows the editor's entry color whole, replacing
		// anything resolved above.
		if (getIsEditingCell() && isSelected && getGridViewSDefEditor().getCellEntryColor() != null) {
			Return = getGridViewSDefEditor().getCellEntryColor();
		}

		return Return;
	}

	/**
	 * Only the background is resolved for a whole row; the precedence is drag region, region, row
	 * attributes, background pattern, then combined pattern.
	 */
	public ColorCmp getRowColor(int row, boolean isheader, boolean isinregion, boolean isindragregion) {
		ColorCmp ac = null;
		ColorCmp Return = null;
		boolean debug = false;

		int back = -1;

		if (back == -1 && (colorDRAG != null && isindragregion)) {
			ac = colorDRAG;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
		}
		if (back == -1 && (colorREGION != null && isinregion)) {
			ac = colorREGION;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
		}

		ElemAttributes ea = null;

		if (back == -1 && scrAttrROW.size() >= row + 1
				&& (ea = (ElemAttributes) scrAttrROW.elementAt(row)) != null && (ac = ea.getColor()) != null) {
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
		}

		if (back == -1 && colorROW_PATTERN_BACKGROUND.size() > 0
				&& (ElemAttributes) colorROW_PATTERN_BACKGROUND.get(row % colorROW_PATTERN_BACKGROUND.size()) != null
				&& ((ElemAttributes) colorROW_PATTERN_BACKGROUND.get(row % colorROW_PATTERN_BACKGROUND.size()))
						.getColor() != null) {
			ac = ((ElemAttributes) colorROW_PATTERN_BACKGROUND.get(row % colorROW_PATTERN_BACKGROUND.size()))
					.getColor();
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
		}

		if (back == -1 && colorROW_PATTERN.size() > 0
				&& (ElemAttributes) colorROW_PATTERN.get(row % colorROW_PATTERN.size()) != null
				&& ((ElemAttributes) colorROW_PATTERN.get(row % colorROW_PATTERN.size())).getColor() != null) {
			ac = ((ElemAttributes) colorROW_PATTERN.get(row % colorROW_PATTERN.size())).getColor();
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
		}

		if (back != -1) {
			Return = new ColorCmp();
			if (ColorCmp.isRGB(back)) {
				Return.setBackRGB(back);
			} else
				Return.setBackground(back);
		}

		// A built color whose background did not register is reported as null.
		if (Return != null && !Return.isBackgroundSet()) {
			Return = null;
		}

		return Return;
	}

	public ColorCmp getRowCursorColor(int row) {
		ColorCmp ac = null;
		ColorCmp Return = null;
		int back = -1;
		// This uses the same offset as the cell colors: grid row equals selected table row plus
		// the column-heading count.
		if ((colorROW_CURSOR != null) && row == getJTable().getSelectedRow() + getNumColHeadings()) {
			ac = colorROW_CURSOR;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			Return = new ColorCmp();
			// If colorROW_CURSOR has no background set, back stays -1 and the result normally ends
			// up null below.
			if (ColorCmp.isRGB(back)) {
				Return.setBackRGB(back);
			} else
				Return.setBackground(back);
		}
		if (Return != null && !Return.isBackgroundSet()) {
			Return = null;
		}
		return Return;
	}

	public ColorCmp getRowCursorColorCmp() {
		return colorROW_CURSOR;
	}

	public Dimension setRowsCols(float l, float c) {
		// The returned size is computed from the requested lines and columns before those fields
		// are stored.
		Dimension outdim = new Dimension((int) getPhysicalWidth(c), getPhysicalHeight(l, true));

		if (getRowHeightData() == 0) {
			// row height not set yet: initialize it from the number of lines
			initializeRowHeight(l);
		}
		lines = l;
		columns = c;
		// A lines or columns value of 0 or less is derived from the physical size. With a height
		// of 100 and row height plus divider of 20, lines is 5; the column count is the width
		// divided by the font width.
		if (l > 0)
			lines = l;
		else
			lines = (int) Math.floor((float) outdim.getHeight() / (getRowHeightData() + getRowHeightDividers()));

		if (c > 0)
			columns = c;
		else
			columns = (float) (outdim.getWidth() / font.getWidth());
		return outdim;
	}

	/**
	 * This returns the size of displayColumn, not dataColumn.
	 */
	public int getDataColumnSize() {
		return displayColumn.size();
	}

	public int dataColumnElementAt(int idx) {
		// dataColumn holds numbers as strings; an entry that is not a number makes parseInt throw.
		return Integer.parseInt((String) dataColumn.elementAt(idx));
	}

	public final GridJTable getJTable() {
		return table;
	}

	/**
	 * Each line gets the font height plus 5 pixels of padding, plus one pixel per line. With fh 12
	 * and 2 lines, that is 17 * 2 = 34, then 36.
	 */
	static int getGUIControlHeight(float height, float fh) {
		int Return = 0;
		int vpadding = 5;
		Return = (int) ((fh + vpadding) * (height));
		Return = (int) (Return + height);
		return (Return);
	}

	protected int getPhysicalHeight(float height) {
		return getPhysicalHeight(height, true);
	}

	private String[] rca = null;
	int wwlast;

	/**
	 * A positive height is a row count: rows times (data height plus divider height), plus the
	 * horizontal scrollbar when asked. A height of 0 or less uses the current bounds and takes off
	 * 17 px for the scrollbar when it is not to be counted.
	 */
	protected int getPhysicalHeight(float height,boolean considerHscroll) {
		Vector rd = null;
		int rval = 0;
		initializeRowHeight(height);
		if (height > 0) {
			rval = (int) Math.ceil((getRowHeightData() + getRowHeightDividers()) * height);
			if(style_HSCROLL&&considerHscroll) {
				rval+=getScrollHeight();
			}
		} else {
			rval = (int) internalgetBounds().getHeight();
			if(style_HSCROLL&&!considerHscroll) {
				rval-=17;
			}
		}
		return rval;
	}
	
	/**
	 * Row height is the font height plus VPADDING percent of it, rounded up; e.g. a 12 px font
	 * with 50 gives 18. The divider height is taken from the first divider entry and defaults to
	 * 1.
	 */
	public void initializeRowHeight(float h) {
		Vector rd = null;
		float vpadding = (float) (font.getHeight() * prop_VPADDING) / 100;
		rowHeightData = (int) Math.ceil(font.getHeight() + vpadding);
			if ((rd = getRowDividers()) != null && rd.size() != 0) {
				rowHeightDividers = Integer.parseInt((String) rd.elementAt(0));
			}else{
				rowHeightDividers = 1;
			}
		getJTable().setRowHeightDefault(rowHeightData+rowHeightDividers);
	}
	
	/**
	 * A positive width is in characters and is converted by the font; otherwise the bounds width
	 * is used, plus 22 px for a paged grid.
	 */
	protected float getElementPhysicalWidth(float width){
		float rval;
		if (width > 0) {
			rval = font.computeScreenWidth(width);
		} else {
			rval = (float)internalgetBounds().getWidth();
			if (style_PAGED) { 
				rval += 22.0F;
			} 
		}
		return rval;
	}

	protected float getPhysicalWidth(float width) {
		int dividersWidth = 0;
		int i = 0;
		return getElementPhysicalWidth(width);
	}

	public float getDefaultWidth(int style, LocalFontCmp font, String title) {
		return 12F;
	}

	public boolean isXOverTable(int x) {
		return false;
	}

	public float getDefaultHeight() {
		return 5F;
	}

	public void set3D() {
		style_3D = true;
	}

	public void setBoxed() {
		style_BOXED = true;
	}

	public void setNoBox() {
		style_NO_BOX = true;
	}

	public void setUseTab() {
		style_USE_TAB = true;
	}

	public boolean getUseTab() {
		return style_USE_TAB;
	}

	/**
	 * Turning on headings makes heading row 1 the last cursor row, so the cursor does not land on
	 * the header.
	 */
	public void setColumnHeadings() {
		if (style_COLUMN_HEADINGS)
			return;
		style_COLUMN_HEADINGS = true;
		setNumColHeadings(1);
		lastRowCursor = 1;
		resizeandrepaintHeader();
	}

	public void setCenteredHeadings() {
		style_CENTERED_HEADINGS = true;
	}
	
	public void setAdjustableColumns(){
		if(style_ADJUSTABLE_COLUMNS)return;
		style_ADJUSTABLE_COLUMNS=true;
		if(getJTable()!=null){
			Columns cls = getJTable().getColumns();
			if (cls != null) {
				cls.setSizable(true);
			}			
		}
	}


	public void unsetAdjustableRows() {
		if(style_ADJUSTABLE_ROWS==false)return;
		style_ADJUSTABLE_ROWS = false;
	}

	public void setAdjustableRows() {
		if(style_ADJUSTABLE_ROWS)return;
		style_ADJUSTABLE_ROWS = true;
	}

	/**
	 * Comparators are switched only when the value actually changes and both the table and the
	 * sorter exist; the flag is stored either way.
	 */
	public void setSortableColumns( boolean b )
	{
		if (style_SORTABLE_COLUMNS != b)
		{
			if (getJTable() != null &&
				sorter != null)
				if (b)
	  				setcolumnComparator();
				else
					resetcolumnComparator();
		}
		style_SORTABLE_COLUMNS = b;
	}

	public void setReorderingColumns() {

		style_REORDERING_COLUMNS = true;
	}

	public void setRowHeadings() {
		if(style_ROW_HEADINGS)return;
		style_ROW_HEADINGS = true;
		prop_NUM_ROW_HEADINGS = 1;
		if(lastColCursor==-1)lastColCursor = 1;
	}

	public void setTiledHeadings() {
		style_TILED_HEADINGS = true;
	}

	public void setMainBorder() {
	}

	public int getMassUpdate() {
		return orig_prop_MASS_UPDATE;
	}
	/**
	 * Re-applies mass update internally when it is being turned on, or to leave a mass update that
	 * was started internally while the user value stayed 0.
	 */
	private void intsetMassUpdate(int mp){
		if (mp == 1||
				(orig_prop_MASS_UPDATE==0&&
				prop_MASS_UPDATE==1)){
					bodysetMassUpdate(mp,true);
				}
	}

	/**
	 * The caller's value is kept in orig_prop_MASS_UPDATE, and getMassUpdate reports that value,
	 * not the internal state.
	 */
	public void setMassUpdate(int mp) {
		orig_prop_MASS_UPDATE=mp;
		bodysetMassUpdate(mp,false);
	}
	/**
	 * Leaving MASS-UPDATE (going to 0) rebuilds everything that was held back: missing table
	 * columns, sizes, pending reorder, header, data and selection. Entering it remembers the row
	 * count, so the sorter can be told later which rows were added.
	 */
	private void bodysetMassUpdate(int mp,boolean internal) {
		int m=mp;
		boolean internalf = internal;
		if (m != prop_MASS_UPDATE && m == 0) {
				// mass update is being turned off: rebuild columns and refresh
				prop_MASS_UPDATE = m;
				int dsize = 0;
				prop_MASS_UPDATE = m;
				if(getJTable()!=null&&
					getJTable().getColumnModel()!=null&&
					(dsize=this.displayColumn.size())>0){
					TableColumnModel tcm = getJTable().getColumnModel();

					// Columns are appended until the column model matches displayColumn; existing
					// columns are kept.
					for(int numcol=tcm.getColumnCount();numcol<dsize;numcol++){
							getJTable().getColumnModel().addColumn(new TableColumn(numcol));

					}

				}
				changeDisplayColumn = true;
				setColumnSizeOrHide();
				
				// A reorder that was requested during mass update is applied only now, then
				// cleared.
				if(rca!=null){
					setReorderingColumns(rca);
					rca = null;
				}
				resizeandrepaintHeader(true);
				privatefireTableStructureChanged();
				privatefireTableDataChanged();
				// The sorter is told about the rows from the count saved at the start up to the
				// last row.
				if(sorter!=null&&rowcountatmassupdate1>=0&&
					rowcountatmassupdate1<(getModel().getRowCount()-1))
				{
				sorter.fireEvent(1,rowcountatmassupdate1,(getModel().getRowCount()-1));
				}
				rowcountatmassupdate1=0;
				refreshSelection();
				fireTableStructureChanged=false;
				
				loadhidecolumns();


			}
			else {
				prop_MASS_UPDATE=m;
				if(m==1){
					rowcountatmassupdate1=getModel().getRowCount();	
				}
			}
	}

	public void setPaged() {
	}

	public void setVScroll() {
		if((style_PAGED)||(style_VSCROLL)){
			return;
		}
		style_VSCROLL = true;
	}

	public void setVScrollPos(int p) {
		prop_VSCROLL_POS = p;
	}

	public void setHScroll() {
		if(style_HSCROLL)return;
		style_HSCROLL = true;
	}

	public void setHScrollPos(int p) {
	}

	public void setBorder() {
		setMainBorder();
		setSize(getSize().width,getSize().height);
	}
	
	public String getTitle(){
		return null;
	}
	
	public void setTitle(String title){
		
	}

	public String getValue(){
		return getCellData(prop_CURSOR_Y, prop_CURSOR_X);
	}
	public void setValue(String valuestr){
		return;
	}
	
	public boolean useSystemBackground(){
		return true;
	}

	public void setColumnMaxSize(int i) {

	}

	private void setColHeadRend(TableColumn column){
	}

	public void setColumnSize(){
		setColumnSize(null);
	}

	/**
	 * Resizes the columns from index idx on; the widths of earlier columns are only added up to
	 * get the starting offset. Does nothing during mass update or when no column data changed.
	 */
	private void setColumnSize(int idx) {
		if (orig_prop_MASS_UPDATE == 1) {
			return;
		}
		if (changeDisplayColumn == false &&
				changeDataColumn == false) {
				return;
		}
		float offset = 0;
		int i = 0;
		TableColumnModel tcm = getJTable().
				getColumnModel();
		TableColumn column = null;
		int j = 0;
		int numColumn = tcm.getColumnCount();

		i = 0;
		j = 0;
		int numcol = getDataColumnSize();
		i = 0;
		j = 0;
		// accumulate the width of the columns before idx
		for(;i<numcol&&i<(idx-1);i++){
			if(!getModel().isColumnHide(i)){
				column = tcm.getColumn(j);
				offset+=column.getPreferredWidth();
				j++;
			} else if (columnsWidth!=null&&columnsWidth.size()>i) {
				offset += ((Integer)columnsWidth.elementAt(i)).intValue();
			}
		}
		for (; i < getDataColumnSize(); i++) {
			if(!getModel().isColumnHide(i)){
				offset += intsetColumnSize(j, offset, null);
				j++;
			}
		}
		changeDisplayColumn = false;
		changeDataColumn = false;
	}

	/**
	 * Recomputes all column widths, collecting hidden columns into hidecols when it is given. It
	 * is skipped only when nothing changed and a width exists for every display column.
	 */
	public void setColumnSize(Vector hidecols) {
		if(orig_prop_MASS_UPDATE==1){
			return;
		}
		if (changeDisplayColumn == false &&
			changeDataColumn == false && columnsWidth!=null&&displayColumn!=null&&(columnsWidth.size()==displayColumn.size())) {
			return;
		} else {
			float offset = 0;
			int i = 0;
			TableColumnModel tcm = getJTable().
				getColumnModel();
			TableColumn column = null;
			int j=0;
			int numColumn = tcm.getColumnCount();
			for (; i < getDataColumnSize(); i++) {
				if(!getModel().isColumnHide(i)){
						offset += intsetColumnSize(j, offset, hidecols);
						j++;
				} else if(columnsWidth!=null&&columnsWidth.size()>i) {
						offset += ((Integer)columnsWidth.elementAt(i)).intValue();
				}
			}
			changeDisplayColumn = false;
			changeDataColumn = false;
		}
	}

    /**
     * Records a user width change for column indcol and moves the start offsets of later columns
     * by the change in whole characters; negative arguments are ignored.
     */
    public void modifyDisplayColumn(int indcol,int colw){
		if(indcol<0||colw<0){
			return;
		}
		int cws=columnsWidth.size();
		int delta=0;
		int deltachar = 0;
		int oldwidth=0;
		int oldofs=0;
		DataType dt=null;
		int cw=0;
		if(cws>indcol){
			oldwidth=((Integer)columnsWidth.elementAt(indcol)).intValue();
			cw=colw;
			delta=cw-oldwidth;
			// The pixel change is turned into characters with integer division, so a change
			// smaller than one character width leaves the offsets as they are.
			deltachar= delta/ font.getWidth();
			columnsWidth.setElementAt(new Integer(cw),indcol);
		}

		int i=indcol+1;
			// For the last column there is no following start to move, so VIRTUAL-WIDTH takes the
			// change instead, starting from the last start offset when it is not yet set.
			if(i==displayColumn.size()){
				if(prop_VIRTUAL_WIDTH>0)
				{
					prop_VIRTUAL_WIDTH += deltachar;
				}
				else {
					oldofs = Integer.parseInt( (String) displayColumn.elementAt(i - 1));
					prop_VIRTUAL_WIDTH = oldofs;
					if(deltachar<0){
						deltachar*=-1;
					}
					prop_VIRTUAL_WIDTH += deltachar;
				}
			}
			else {
				// shift the start offsets of the following columns
				for (; i < displayColumn.size(); i++) {
					oldofs = Integer.parseInt( (String) displayColumn.elementAt(i));
					delta=oldofs+deltachar;
					// A negative result is made positive instead of being clamped.
					if(delta<0){
						delta*=-1;
					}
					displayColumn.setElementAt(String.valueOf(delta), i);
				}
				if (dataType != null &&
					(dataType.size() > indcol) &&
					(dt= (DataType) dataType.elementAt(indcol)) != null &&
					dt.isSize0() ) {
						int numchr = colw/font.getWidth();
					    dt.setLenEditField(numchr);
					    dt.setExpand();
					}
				if(i==getJTable().getColumnCount()){
					if(prop_VIRTUAL_WIDTH>0)
					{
						prop_VIRTUAL_WIDTH += deltachar;
					}
					else {
						oldofs = Integer.parseInt( (String) displayColumn.elementAt(i - 1));
						prop_VIRTUAL_WIDTH = oldofs;
						if(deltachar<0){
							deltachar*=-1;
						}
						prop_VIRTUAL_WIDTH += deltachar;
					}
				}
		}
	}


	/**
	 * Sizes view column i given the pixel offset ofs of the columns to its left and returns the
	 * width it assigned; returns 0 while MASS-UPDATE is on, when i is past the last column, or
	 * when there are no columns.
	 */
	public float intsetColumnSize(int i, float ofs,Vector hidecols) {
		if(orig_prop_MASS_UPDATE==1){
			return 0;
		}
		TableColumn column = null;
		// displayColumn holds character start offsets as strings; a column spans from its own
		// start to the next start, so with starts "1","11" column 0 is 10 characters wide.
		float colDisplayStart = -1;
		float colDisplayEnd = -1;
		int indcol = -1;
		float scol = 0;
		int numcol = getJTable().getColumnCount();
		int debug = 0;
		boolean nofill = false;
		float viewwidth = (float)internalgetBounds().getWidth();
		boolean hidecolumn = false;

		// A paged grid uses the last stored width wwlast when positive; otherwise a vertical
		// scrollbar narrows the usable width.
		if(style_PAGED){
			if (wwlast > 0) {
			    viewwidth = wwlast;
			}
		}
		else if (style_VSCROLL) {
			viewwidth -= getScrollWidth();
		}
		if (i <= numcol && numcol != 0) {
				TableColumnModel tcm = getJTable().
					getColumnModel();
					if ( (tcm).getColumnCount() <= i) {
						return 0;
					}
					column = tcm.getColumn(i);
					indcol = i;
					if (displayColumn.size() >= indcol + 1) {
						colDisplayStart = Integer.parseInt( (String)
							displayColumn.elementAt(indcol));
					}
					else {
						// With no start entry for this column, the previous column's start is
						// reused, or 1 when there is none.
						if(displayColumn.size()>=indcol&&(indcol-1)>0)
						{
							colDisplayStart = Integer.parseInt( (String)
							displayColumn.elementAt(indcol-1));
						}
						else{
							colDisplayStart = 1;
						}
					}

					if (displayColumn.size() >= indcol + 2) {
						colDisplayEnd = Integer.parseInt( (String) displayColumn.
							elementAt(indcol + 1));
						nofill = true;
						// VIRTUAL-WIDTH caps the end of a column, so a column cannot reach past
						// that character position.
						if(prop_VIRTUAL_WIDTH>0&&colDisplayEnd>prop_VIRTUAL_WIDTH){
							colDisplayEnd = prop_VIRTUAL_WIDTH+1;
							nofill = true;
						}
					}
					else if (prop_VIRTUAL_WIDTH>0) {
						if(prop_VIRTUAL_WIDTH>=colDisplayStart){
							colDisplayEnd = prop_VIRTUAL_WIDTH+1;
						}
						else {
							colDisplayEnd = prop_VIRTUAL_WIDTH;
						}
						nofill = true;
					} else if(style_HSCROLL){
					    colDisplayEnd = Integer.parseInt( (String)displayColumn.lastElement());
					    colDisplayEnd+=10;
					    nofill = true;
					} 
			float scolorig = -1;
			// An end before the start means no end was found; the column then fills the rest of
			// the view, or the whole view when the offset already passes it.
			if (colDisplayEnd >= colDisplayStart) {
				scol = colDisplayEnd - colDisplayStart;
				scolorig=scol;
				if (scol > 0) {
					scol = getElementPhysicalWidth(scol);
				}
				else {
					// A zero-character span marks the column as hidden, and it is reported through
					// hidecols below.
					hidecolumn=true;
				}
			}
			else
			{
				if(prop_VIRTUAL_WIDTH==0){
					if (viewwidth > ofs) {
						scol = viewwidth - ofs;
					} else {
						scol = viewwidth;
						nofill=true;
					}
				}
			}
			if(scol>0){
				column.setMinWidth(font.getWidth());
			} else {
				column.setMinWidth(0);
			}
			column.setMaxWidth((int)viewwidth);
			// Only a column with no fixed end is stretched or shrunk so the last column ends
			// exactly at the view's right edge.
			if (!nofill) {
				if (i + 1 == tcm.getColumnCount() &&
						scol + ofs < viewwidth) {
					scol = viewwidth - ofs;
				}
				if (i + 1 == tcm.getColumnCount() &&
						scol + ofs > viewwidth) {
					scol = viewwidth - ofs;
				}
			}
			if (i + 1 == tcm.getColumnCount() &&
					scol + ofs == viewwidth) {
			}

			setColHeadRend(column);
			// columnsWidth grows only by appending at its end; an index further on is left
			// unrecorded.
			if(columnsWidth.size()>indcol){
				columnsWidth.setElementAt(new Integer( (int)scol), indcol);
			}
			else if(columnsWidth.size()==indcol){
				columnsWidth.insertElementAt(new Integer( (int)scol), indcol);
			}
			// Width is read back through the model index, so a reordered column takes its own
			// recorded width.
			int colm = getModel().convertColumnIndexToModel(indcol);
			int coldim=0;
			if(columnsWidth.size()>colm){
				coldim = ((Integer)columnsWidth.elementAt(colm)).intValue();
				DataType dt=null;
				if(coldim>0){
				// Alphanumeric ("X") columns get an edit length equal to their pixel width divided
				// by the font width, e.g. 80 px at 8 px per character gives 10.
				if(	dataType!=null &&
					i<dataType.size()&&
					(dt=(DataType)dataType.elementAt(indcol))!=null &&
					dt.getStringOrig()!=null &&
					dt.getStringOrig().equalsIgnoreCase("X")&&
					font!=null&&font.getWidth()>0
					){
					dt.setLenEditField(coldim/font.getWidth());
					dt.setExpand();
				}
				}
			}

			Columns cls = getJTable().getColumns();
			Column c = null;
			if(cls!=null){
				List clschild = cls.getChildren();
				if(clschild!=null&&indcol<clschild.size()){
					c = (Column)clschild.get(indcol);
						// The ZK Column is never set narrower than the table column's preferred
						// width.
						if(coldim>0){
						if(column!=null&&
							coldim<column.getPreferredWidth()){
							coldim=column.getPreferredWidth();
						}
							c.setWidth(ZkUtility.intToStrSFX(coldim, "px"));
						}
				}
			}

			// zero-width columns are collected as hidden; columns flagged 2 are collected negated
			if(hidecols!=null){
				if(hidecolumn){
					hidecols.add(new Integer(i));
				}
				else if (hidecolumns != null) {
					Integer ppvalue = null;
					ppvalue = (Integer)hidecolumns.get(new Integer(i));
					if (ppvalue!=null&&ppvalue.intValue() == 2) {
						hidecols.add(new Integer( -i));
					}
				}
			}
			return scol;
		}
		return 0;
	}


	public int getSearchText() {
		return intgoSearchText(false);
	}

	public int getSearchTextInView() {
		return intgoSearchText(true);
	}

	public String getSearchOptions() {
		return prop_SEARCH_OPTIONS;
	}

	public int getFilePos() {
		int Return = 0;
		if (style_PAGED) {
			Return = prop_FILE_POS;
		}
		return Return;
	}

	/**
	 * The positions are kept 0-based inside and reported 1-based; a negative start or cursor
	 * position is reported as 0.
	 */
	public int get_X() {
		return prop_X+1;
	}

	public int get_Y() {
		return prop_Y+1;
	}

	public int getStartX() {
		if(prop_START_X>=0){
			return prop_START_X+1;
		}
		return 0;
	}

	public int getStartY() {
		if(prop_START_Y>=0){
			return prop_START_Y+1;
		}
		return 0;
	}

	public int getHeadingCursorColor() {
		return getHeadingCursorColor(false,false);
	}

	/**
	 * A color of -1 means none is set, and it is reported as 0; the divider color is returned as
	 * it is, -1 included.
	 */
	public int getHeadingCursorColor(boolean isfg, boolean isback) {
		int Return = 0;
		Return = intgetColor(isfg, isback, colorHEADING_CURSOR,
						  prop_HEADING_CURSOR_COLOR);
		return (Return == -1) ? 0 : Return;
	}



	public int getCursorColor() {
		return getCursorColor(false,false);
	}

	public int getCursorColor(boolean isfg, boolean isback) {
		int Return = 0;
		Return = intgetColor(isfg, isback, colorCURSOR,
						  prop_CURSOR_COLOR);
		return (Return == -1) ? 0 : Return;
	}

	public int getRowCursorColor() {
		return getRowCursorColor(false,false);
	}

	public int getRowCursorColor(boolean isfg, boolean isback) {
		int Return = 0;
		Return = intgetColor(isfg, isback, colorROW_CURSOR,
							 prop_ROW_CURSOR_COLOR);
		return (Return == -1) ? 0 : Return;
	}

	public int getCursorX() {
			if(prop_CURSOR_X>=0){
			return prop_CURSOR_X+1;
		}
		return 0;
	}

	public int getCursorY() {
			if(prop_CURSOR_Y>=0){
				return prop_CURSOR_Y+1;
		}
		return 0;
	}

	public int getHScrollPos() {
		return 0;
	}

	public int getVScrollPos() {
		return 0;
	}

	public int getDividerColor() {
		return getDividerColor(true, false);
	}


	public int getDividerColor(boolean isfg, boolean isback) {
		int Return=0;
				Return = intgetColor(isfg, isback, colorDIVIDER,
							 prop_DIVIDER_COLOR);
		return Return;
	}



	public int getDragColor() {
		return getDragColor(false,false);
	}

	public int getDragColor(boolean isfg, boolean isback) {
		int Return = 0;
		Return = intgetColor(isfg, isback, colorDRAG,
						  prop_DRAG_COLOR);
		return (Return == -1) ? 0 : Return;
	}

	public int getEndColor() {
		return getEndColor(true,false);
	}

	public int getEndColor(boolean isfg, boolean isback) {
		int Return = 0;
		Return = intgetColor(isfg, isback, colorEND,
						  prop_END_COLOR);
		return (Return == -1) ? 0 : Return;
	};

	public int getPatternColor() {
		return getPatternColor(false,false);
	}


	public int getPatternColor(boolean isfg, boolean isback) {
		int Return = 0;
		Return = intgetPatternColor(isfg, isback);
		return (Return == -1) ? 0 : Return;
	}
    
    private class SaveProperties {
        String hint;
        Object hiddendata;
        int protection = -1;
        int secure;
        ColorCmp colorCELL = null; 
        int colorvalue = -1;
        boolean colorisfg;
        boolean colorisback;
        boolean colorisrgb;
        int font;
        int fontserver;
        LocalFontCmp tmpfont=null;

        public SaveProperties() {

            hiddendata = null;

            tmpfont = null;
        }
    }

    
    /**
     * The row pattern colours cycle by the current row. With 3 pattern entries, row 7 uses entry 7
     * % 3 = 1. A specific background or foreground pattern takes precedence, and the general
     * pattern is consulted only if that yields -1.
     */
    private int intgetPatternColor(boolean isfg, boolean isback) {
        int Return = -1;
        ElemAttributes ea = null;
        if (isback && colorROW_PATTERN_BACKGROUND.size() > 0 &&
            (ea = (ElemAttributes) colorROW_PATTERN_BACKGROUND.get(prop_Y%colorROW_PATTERN_BACKGROUND.size())) != null) {
            Return = ea.getPropColorBackground();
        } else if (isfg && colorROW_PATTERN_FOREGROUND.size() > 0 &&
                   (ea = (ElemAttributes) colorROW_PATTERN_FOREGROUND.get(prop_Y%colorROW_PATTERN_FOREGROUND.size())) != null) {
            Return = ea.getPropColorForeground();
        }
        if (Return == -1) {
            if (colorROW_PATTERN.size() > 0 &&
                (ea = (ElemAttributes) colorROW_PATTERN.get(prop_Y%colorROW_PATTERN.size())) != null) {
                if (isfg) {
                    Return = ea.getPropColorForeground();
                } else if (isback) {
                    Return = ea.getPropColorBackground();
                } else {
                    Return = ea.getPropColor();
                }
            }
        }
        return Return;
    }
    
    public int getHeadingColor() {
        return getHeadingColor(false,false);
    }

    /**
     * An unset colour (-1) is reported as 0 to callers. The same holds for the divider and region
     * colours.
     */
    public int getHeadingColor(boolean isfg, boolean isback) {
        int Return = intgetColor(isfg, isback, colorHEADING, prop_HEADING_COLOR);
        return (Return == -1) ? 0 : Return;
    }

    public int getHeadingFont() {
        if( prop_HEADING_FONT_SERVER >= 0)
            return prop_HEADING_FONT_SERVER;
        else
            return 0;
    }

    public int getHeadingDividerColor() {
        return getHeadingDividerColor(true,false);
    }

    public int getHeadingDividerColor(boolean isfg, boolean isback) {
        int Return = intgetColor(isfg, isback, colorHEADING_DIVIDER, prop_HEADING_DIVIDER_COLOR);
        return (Return == -1) ? 0 : Return;
    }

    public int getRegionColor() {
        return getRegionColor(false,false);
    }

    public int getRegionColor(boolean isfg, boolean isback) {
        int Return = intgetColor(isfg, isback, colorREGION, prop_REGION_COLOR);
        return (Return == -1) ? 0 : Return;
    }

    public String getRecordData() {
        return intgetRecordData(prop_Y);
    }

    /**
     * Builds the whole record as a fixed-layout string. Each column is padded with spaces up to
     * the start of the next column, so the start offsets in dataColumn define the widths. For
     * example, starts 1 and 11 give a 10-wide column, and "abc" gets 7 trailing spaces. The last
     * column has no next start and is never padded. A negative row gives an empty string.
     */
    private String intgetRecordData(int idxrow) {
        StringBuilder Return = new StringBuilder("");
        int ind = 0;
        int i = 0;
        GridCell agc = null;
        int colStart = -1;
        int colEnd = -1;
        int len = -1;

        if (idxrow < 0) {
            return Return.toString();
        }
        try {
            // Rows below the heading count come from the heading cells. Other rows are shifted
            // down by the heading count to index the data.
            if (idxrow < getNumColHeadings()) {
                for (i = 0; i < getDataColumnSize(); i++) {
                    String temp;
                    if ( (agc = (GridCell)getValueAtHead(idxrow, i)) != null &&
                        agc.getText() != null) {
                        temp = ((GridCell) getValueAtHead(idxrow, i)).getText();
                    } else {
                        temp = "";
                        // This width is only kept when there is no following column. Otherwise the
                        // padding computed below replaces it.
                        len = getColWidth(i);
                    }
                    Return.append(temp);
                    if (dataColumn.size() > i + 1) {
                        colStart = dataColumnElementAt(i) - 1;
                        colEnd = dataColumnElementAt(i + 1) - 1;
                        // A byte-loaded cell is measured in encoded bytes, not characters, so that
                        // multibyte text still lines up with the byte offsets.
                        if ( agc != null && agc.isLoadedInBytes()) {
                            len = (colEnd - colStart) - temp.getBytes(GridItem.encoding).length;
                        } else {
                            len = (colEnd - colStart) - temp.length();
                        }

                        for (ind = 0; ind < len; ind++) {
                            Return.append(" ");
                        }
                    }

                }
            } else {
                for (i = 0; i < getDataColumnSize(); i++) {
                    String temp;
                    if ( (agc = intgetValueAt(idxrow - getNumColHeadings(), i)) != null &&
                        agc.getText() != null) {
                        temp = intgetValueAt(idxrow - getNumColHeadings(), i).getText();
                    } else {
                        temp = "";
                        len = getColWidth(i);
                    }
                    // While an entry is pending on this cell, the value being typed takes the
                    // place of the stored text.
                    if(waitfinishentry && (i == waitfinishentrycol && idxrow == waitfinishentryrow))
                        temp = this.waitfinishentryvalue;
                    Return.append(temp);
                    if (dataColumn.size() > i + 1) {
                        colStart = dataColumnElementAt(i) - 1;
                        colEnd = dataColumnElementAt(i + 1) - 1;
                        if ( agc != null && agc.isLoadedInBytes()) {
                            len = (colEnd - colStart) - temp.getBytes(GridItem.encoding).length;
                        } else {
                            len = (colEnd - colStart) - temp.length();
                        }
                        for (ind = 0; ind < len; ind++) {
                            Return.append(" ");
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException ex) {
        }
        // Only the cell visited last in the loop is checked for trailing data, so this text lands
        // after the final column.
        if (agc != null && agc.getCellDataAfterLC() != null) {
            Return.append(agc.getCellDataAfterLC());
        }

        return Return.toString();
    }

    public String getCellData() {
        return getCellData(prop_Y, prop_X);
    }

    /**
     * Returns "" for negative coordinates. A cell with null text gives spaces as wide as the
     * column. Numeric columns have their surrounding spaces trimmed.
     */
    public String getCellData(int row, int col) {
        String Return = "";
        GridCell ReturnC = null;
        int ind = 0;
        DataType dt = null;
        if (col < 0 || row < 0) {
            return Return;
        }
        // A pending entry on this exact cell wins over whatever the model holds.
        if (waitfinishentry && (col == waitfinishentrycol && row == waitfinishentryrow)) {
            Return = this.waitfinishentryvalue;
            return Return;
        }
        if (row >= 0 && col>=0) {
            if (row < getNumColHeadings() && getValueAtHead(row, col)!=null ) {
                ReturnC = (GridCell)getValueAtHead(row, col);
            } else if (getValueAt(row - getNumColHeadings(), col)!=null) {
                ReturnC = getValueAt(row - getNumColHeadings(), col);
            }
            if (ReturnC != null) {
                Return = ReturnC.getText();
            }
            if (Return == null) {
                int len = getColWidth(col);
                StringBuilder sb = new StringBuilder("");
                for (ind = 0; ind < len; ind++) {
                    sb.append(" ");
                }
                Return = sb.toString();
            }

            if (col >= 0 && col < dataType.size()) {
                dt = (DataType) dataType.elementAt(col);
            }
            if (dt != null && dt.isNumeric()){
                Return = Return.trim();
                ScreenUtility.rightTrim(Return);
            }
        }
        return Return;
    }

    public GridCell getCell(int row, int col) {
        GridCell ReturnC = null;
        int ind = 0;
        if (col < 0 || row < 0) {
            return ReturnC;
        }
        
        if (row >= 0 && col>=0) {
            if (row < getNumColHeadings() && getValueAtHead(row, col)!=null ) {
                ReturnC = (GridCell)getValueAtHead(row, col);
            } else if (getValueAt(row - getNumColHeadings(), col)!=null) {
                ReturnC = getValueAt(row - getNumColHeadings(), col);
            }
        }
        return ReturnC;
    }

    /**
     * Hidden data comes from the cell at the current position. When that gives null, it falls back
     * to the stored properties for the same coordinates.
     */
    public Object getHiddenData() {
        if (prop_X<0 || prop_Y<0) return null;

        Object Return = null;
        if (prop_Y >= 0 && prop_X >= 0) {
            if (prop_Y < getNumColHeadings()) {
                if ( ( (GridCell) getValueAtHead(prop_Y, prop_X)) != null) {
                    Return = ( (GridCell) getValueAtHead(prop_Y, prop_X)).
                        getCellHidden();
                }
            } else {
                if (intgetValueAt(prop_Y - getNumColHeadings(), prop_X)!=null) {
                    Return = (intgetValueAt(prop_Y - getNumColHeadings(), prop_X)).
                            getCellHidden();
                }
            }
        }
        if (Return == null && saveproperties != null) {
            String key = buildkey( prop_Y, prop_X);
            SaveProperties sp = (SaveProperties) saveproperties.get(key);
            if (sp != null) {
                Return = sp.hiddendata;
            }
        }
        return Return;
    }

    /**
     * The lookup order matches getHiddenData. When nothing is found, the result is "" rather than
     * null.
     */
    public String getCellHint() {
        if (prop_X<0 || prop_Y<0) return "";

        String Return = null;
        if (prop_Y >= 0 && prop_X >= 0) {
            if (prop_Y < getNumColHeadings()) {
                if ( ( (GridCell) getValueAtHead(prop_Y, prop_X)) != null) {
                    Return = ( (GridCell) getValueAtHead(prop_Y, prop_X)).
                        getCellHint();
                }
            } else {
                if (intgetValueAt(prop_Y - getNumColHeadings(), prop_X)!=null) {
                    Return = intgetValueAt(prop_Y - getNumColHeadings(), prop_X).getCellHint();
                }
            }
        }
        if (Return == null && saveproperties != null) {
            String key = buildkey( prop_Y, prop_X);
            SaveProperties sp = (SaveProperties) saveproperties.get(key);
            if (sp != null) {
                Return = sp.hint;
            }
        }
        if (Return == null) {
            Return = "";
        }
        return Return;
    }

    /**
     * Header cells and negative coordinates always report 1. A value of -1 means unset and falls
     * back to the row, then the column. If it is still -1, the grid-wide protection is used when
     * it is 0 or more.
     */
    public int intgetCellProtection(int row, int col) {
        GridCell gc = null;
        int Return = 0;

        if (row < 0 || col < 0 || isInHeader(row,col)) {
            Return = 1;
        } else if ((gc = getValueAt(row - getNumColHeadings(), col)) != null) {
            Return = gc.getProtection();
        }
        // unset on the cell: fall back to the row, then to the column
        if (Return == -1) {
            if ((Return = intgetRowProtection(row)) < 0) {
                if ((Return = intgetColumnProtection(col)) < 0) {

                }
            }
        }
        if (Return == -1) {
            if (prop_PROTECTION > Return) {
                return prop_PROTECTION;
            }
        }

        return Return;

    }

    /**
     * A cell whose protection is unset (-1) reports 0. Stored properties are consulted only when
     * no cell object exists at the current position.
     */
    public int getCellProtection() {
        GridCell agc = null;
        if (prop_X>=0 && prop_Y>=0) {
            if (prop_Y >= getNumColHeadings())
                agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
            else
                agc = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (agc != null) {
                int p = -1;
                if ( (p = agc.getProtection()) == -1) {
                    return 0;
                } else {
                    return p;
                }
            } else if(agc == null && saveproperties != null){//vedo se ci sono proprieta' memorizzate per quelle coordinate
                String key = buildkey( prop_Y, prop_X);
                SaveProperties sp = (SaveProperties) saveproperties.get(key);

                if(sp != null && sp.protection != -1){
                    return sp.protection;
                }
            }
        }
        return 0;
    }
    /**
     * Follows the same rules as getCellProtection, applied to the secure flag.
     */
    public int getCellSecure() {
        GridCell agc = null;
        if (prop_X>=0 && prop_Y>=0) {
            if (prop_Y >= getNumColHeadings())
                agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
            else
                agc = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (agc != null) {
                int p = -1;
                if ( (p = agc.getSecure()) == -1) {
                    return 0;
                } else {
                    return p;
                }
            } else if(agc == null && saveproperties != null){//vedo se ci sono proprieta' memorizzate per quelle coordinate
                String key = buildkey( prop_Y, prop_X);
                SaveProperties sp = (SaveProperties) saveproperties.get(key);

                if(sp != null &&  sp.secure != -1){
                    return  sp.secure;
                }
            }
        }
        return 0;
    }
    public int getCellCurrentProtection() {
        return intgetCellProtection(prop_Y, prop_X);
    }

    public int getInsertionIndex() {
        return prop_INSERTION_INDEX;
    }

    public int getLastRow() {
        return prop_LAST_ROW;
    }

    public int getNumRows() {
        return prop_NUM_ROWS;
    }

    public int getNumColHeadings() {
        return prop_NUM_COL_HEADINGS;
    }

    public String getEntryReason() {
        return prop_ENTRY_REASON;
    }

    public int getVpadding() {
        return prop_VPADDING;
    }

    public boolean isFinishReasonNull() {
        return prop_FINISH_REASON == null;
    }

    public String getFinishReason() {
        if (prop_FINISH_REASON != null) {
            return prop_FINISH_REASON;
        } else {
            return "";
        }
    }

    /**
     * insertIndex is 1-based across headings and data together. Inserting into the heading area
     * overwrites that heading row and re-inserts its previous record one position lower, which
     * cascades down through the headings recursively.
     */
    private void insertElement(int insertIndex, Object text) {
        int rowheight = 0;
        if (insertIndex - 1 < getNumColHeadings()) {
            // the heading row being replaced is pushed down by one
            String tmp = null;
            if (headarraycell.size() < getNumColHeadings()) {
                if (insertIndex - 1 < headarraycell.size()) {
                    tmp = intgetRecordData(insertIndex - 1);
                }
            } else {
                if (prop_NUM_ROWS != -1 &&
                    headarraycell.size() == getNumColHeadings()) {
                    tmp = intgetRecordData(insertIndex - 1);
                }
            }
            setHeaderValueAt(text, insertIndex - 1, -1, false, true);
            if (tmp != null) {
                insertElement(insertIndex + 1, new GridItem(tmp));
            }
        } else {

            // The missing heading rows are filled with a blank placeholder first, so that data row
            // offsets stay relative to a complete heading block.
            if(prop_INSERTION_INDEX >0){//riempie le righe di heading mancanti
                for(int i=headarraycell.size();i<getNumColHeadings();i++){
                    setHeaderValueAt(textfoo,i,-1,false,true);
                }
            }

            insertValueAt(text, insertIndex - 1 - getNumColHeadings(), -1, false,
                          true);
        }
    }
    /**
     * Each option is one digit at a fixed position. Position n is read only when length is greater
     * than n+1, so short values leave the later options unchanged. A non-digit reads as 0. The
     * eighth part runs to the end of the value and is a 1-based column. For example, "00000001"
     * followed by "3" at position 8 onward gives column index 2, clamped to the last column, or -1
     * when below 1.
     */
    void loadSearchOptions(String value,int length) {
        if(length > 1) {
            try {
                searchOptions[0] = Integer.parseInt(value.substring(0, 1));
            } catch (NumberFormatException nfe) {
                searchOptions[0] = 0;
            }if(length > 2) {
                try {
                    searchOptions[1] = Integer.parseInt(value.substring(1, 2));
                } catch (NumberFormatException nfe) {
                    searchOptions[1] = 0;
                }if (length > 3) {
                    try {
                        searchOptions[2] = Integer.parseInt(value.substring(2, 3));
                    } catch (NumberFormatException nfe) {
                        searchOptions[2] = 0;
                    }if (length > 4) {
                        try {
                            searchOptions[3] = Integer.parseInt(value.substring(3, 4));
                        } catch (NumberFormatException nfe) {
                            searchOptions[3] = 0;
                        }if (length > 5) {
                            try {

                                searchOptions[4] = Integer.parseInt(value.substring(4, 5));
                            } catch (NumberFormatException nfe) {
                                searchOptions[4] = 0;
                            }if (length > 6) {
                                try {
                                    searchOptions[5] = Integer.parseInt(value.substring(5, 6));
                                } catch (NumberFormatException nfe) {
                                    searchOptions[5] = 0;
                                }if (length > 7) {

                                    try {
                                        searchOptions[6] = Integer.parseInt(value.substring(6, 7));
                                    } catch (NumberFormatException nfe) {
                                        searchOptions[6] = 0;
                                    }if(length > 8) {
                                        try {
                                            // column is 1-based in the value, 0-based here
                                            searchOptions[7] = Integer.parseInt(value.substring(7)) - 1;
                                            if (searchOptions[7] >= getDataColumnSize())
                                                searchOptions[7] = getDataColumnSize() - 1;
                                            else if(searchOptions[7] < 0)
                                                searchOptions[7] = -1;
                                        } catch (NumberFormatException nfe) {
                                             searchOptions[7] = -1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }
    
    /**
     * Returns 1 on a match and 0 otherwise. Option 2 equal to 0 upper-cases the source, because
     * the search text is compared in its normalized form. Option 3 selects contains (0),
     * starts-with (1) or equals (2). Any other value never matches.
     */
    int checkSearchText(String source) {
        int Return = 0;
        
        boolean ok = false;
        boolean ok1 = false;
        boolean ok2 = false;
        boolean ok3 = false;
        boolean ok4 = false;
        int idx=-1;
        int idx1=-1;
        
        int idx2=-1;
        
        if(searchOptions[2] == 0)
            source =  Factory.toUpperCase(source,upperLowerMethod);
        
        if (searchOptions[3] == 0)
            idx2 = source.indexOf(this.prop_SEARCH_TEXT_normalized);
        else if (searchOptions[3] == 1) {
            ok3 = source.startsWith(this.prop_SEARCH_TEXT_normalized);
        }
        else if (searchOptions[3] == 2) {
            ok4 = source.equals(this.prop_SEARCH_TEXT_normalized);
        }

        if (ok1  || ok2 || ok3 || ok4)
            ok = true;
        if (idx1 >= 0 || idx2 >=0)
            idx = 1;
        if (ok || idx >= 0)
            Return = 1;
        
        return Return;
    }

    /**
     * Option 4 selects where to look: text (0), hidden data (1), or text then hidden data (2).
     * Hidden bytes are decoded like a GridItem before the comparison.
     */
    int goSearchTextElem(int row,int rowmodel,int col,int colmodel) {
        String hidd = "";
        int Return = 0;
        GridCell agc= intgetValueAt(rowmodel, colmodel);

        if(agc != null) {
            if(searchOptions[4] == 0 && agc.getText() != null)//text
                Return = checkSearchText(agc.getText().trim());
            else if(searchOptions[4] == 1 && agc.getCellHidden() != null)//hidden
               Return = checkSearchText(agc.getCellHidden().toString().trim());
            else if(searchOptions[4] == 2){//all
                if(agc.getText() != null)
                   Return = checkSearchText(agc.getText().trim());

                if(Return == 0){//se nel text non lo ha trovato vedo nell'hidden
                    if(agc.getCellHidden() != null){
                        String oo = null;
                        Object obj = agc.getCellHidden();
                        if(obj != null){
                            if (obj instanceof byte[]) {
                                GridItem gi = new GridItem ((byte[])obj);
                                oo = gi.toString();
                            }
                            else if(obj instanceof String)
                                    oo = (String)obj;
                            else
                                oo = obj.toString();
                            if (oo != null)
                                Return = checkSearchText(oo.trim());
                        }
                    }
                }

            }
            // On a match, the current position always moves to the found cell, with headings added
            // back to the row. The cursor and the table selection follow only when option 6 is 0.
            if(Return == 1) {
                this.prop_X = colmodel;
                this.prop_Y = rowmodel + getNumColHeadings();
                if(searchOptions[6]==0){
                    this.prop_CURSOR_X = colmodel;
                    this.prop_CURSOR_Y = rowmodel + getNumColHeadings();
                    this.getJTable().mychangeSelection(rowmodel,colmodel,false,false);
                    repaintTable();
                }
            }

        }
        return Return;
    }

    /**
     * idxcolmodel maps view columns to model columns. When it is null, row and column are used as
     * they are, with no view-to-model row conversion. Every cell examined adds one to
     * countSearch[0].
     */
    int goSearchTextInRow(int initc, int endc, int row,long[] countSearch,int[] idxcolmodel) {
        int i = 0;
        int Return = 0;
        getRowCount();
        int rowmodel = -1;
        if (idxcolmodel == null)
            rowmodel = row;
        else
            rowmodel = getModel().convertRowIndexToModel(row);

        // Option 0 equal to 0 scans forward from initc up to endc exclusive. Any other value scans
        // backward from endc inclusive down to initc. Both scans stop at the first match.
        if (searchOptions[0] == 0) {
            for (i = initc; i < endc && Return == 0; i++) {
                Return = goSearchTextElem(row,rowmodel,i,idxcolmodel == null ? i : idxcolmodel[i]);
                countSearch[0]++;

            }
        } else {
            for (i = endc; i >= initc && Return == 0; i--) {
                Return = goSearchTextElem(row,rowmodel,i,idxcolmodel == null ? i : idxcolmodel[i]);
                countSearch[0]++;
            }
        }
        return Return;
    }

	/**
	 * Searches cells for prop_SEARCH_TEXT_normalized starting at the current (prop_Y, prop_X)
	 * cell. Returns 0 when nothing matched, 1 for a match and 2 for a match found only after
	 * wrapping past the last or first row.
	 */
	private int intgoSearchText(boolean searchtextview) {
		int Return = 0;
		int initrow = -1;
		int initcol = -1;
		TableColumnModel tcm;
		TableColumn column = null;
		int numcol;
		int[] idxcolmodel = null;
		// With searchtextview the start column is mapped from model to view order and idxcolmodel
		// carries the view-to-model mapping, so the walk follows the columns as they are
		// displayed.
		if(searchtextview) {
			tcm = getJTable().getColumnModel();
			numcol = tcm.getColumnCount();
			idxcolmodel = new int[numcol];
			for(int i=0;i<numcol;i++) {
				column = tcm.getColumn(i);
				idxcolmodel[i] = column.getModelIndex();
			}
			// A negative result means prop_X has no view column, so the model index is used as it
			// stands.
			initcol = (short) getJTable().convertColumnIndexToView(prop_X);
			if(initcol < 0) initcol = prop_X;
			initrow = getAbsoluteRowNoHeaderView(prop_Y) - getNumColHeadings();
		} else {
			initrow = prop_Y - getNumColHeadings();
			initcol = prop_X;
		}
		// The row bound counts data rows plus heading rows, although initrow has already had the
		// column headings subtracted.
		int maxrow = gridarray.size() + headarraycell.size();
		int maxcol = getDataColumnSize();
		int startcol = initcol;
		int startrow = initrow;
		int i = 0;
		int mincol = 0;

		boolean addone = false;
		// Upper bound on visited cells, used with countSearch to stop the loop once every cell has
		// been tried. For example, 10 rows by 5 columns gives 50, or 40 when row headings take one
		// column.
		long numerocelle = maxrow * maxcol;
		// Single-element array so that goSearchTextInRow can increase the counter in place.
		long[] countSearch = new long[1];
		boolean searchwrapped = false;
		countSearch[0] = 0;
		if(style_ROW_HEADINGS) {
			mincol = prop_NUM_ROW_HEADINGS;
			numerocelle -= maxrow;
		}
		// When the search starts on a real cell and searchOptions[5] is 0, the first step moves
		// past the current cell so that the same match is not returned again.
		if(initrow >= 0 && initcol >= 0 && searchOptions[5] == 0) addone = true;
		if(initrow > maxrow) initrow = maxrow;
		else if(initrow < 0) initrow = 0;
		if(initcol > maxcol) initcol = maxcol;
		else if(initcol < 0) initcol = 0;
		// searchOptions[0] == 0 selects the forward search; any other value walks backward.
		if(searchOptions[0] == 0) {
			do {
				// searchOptions[7] == -1 scans whole rows; any other value restricts the search to
				// that single column and steps row by row.
				if(searchOptions[7] == -1) {
					if(addone) initcol++;
					if(initcol < maxcol) {
						Return = goSearchTextInRow(initcol, maxcol,
								initrow, countSearch, idxcolmodel);
						// No hit in the rest of this row, so the column is pushed to maxcol to
						// force a move to the next row on the following pass.
						if(Return == 0) initcol = maxcol;
					} else {
						initrow++;
						initcol = 0;
						// After the first row, scanning starts after the row heading columns,
						// which are never searched.
						if(style_ROW_HEADINGS) initcol = prop_NUM_ROW_HEADINGS;
						if(initrow >= maxrow) {
							// Wrapping back to the top happens only when searchOptions[1] is 0.
							// Otherwise Return stays 0 and the loop condition ends the search.
							if(searchOptions[1] == 0) {
								initrow = 0;
								searchwrapped = true;
								Return = goSearchTextInRow(initcol, maxcol,
										initrow, countSearch, idxcolmodel);
								// A hit found after wrapping is reported as 2 so that the caller
								// can tell the search went round.
								if(Return == 1) {
									Return = 2;
								}
							}
						} else Return = goSearchTextInRow(initcol, maxcol,
								initrow, countSearch, idxcolmodel);
						if(Return == 0) initcol = maxcol;
					}
				} else {
					initcol = searchOptions[7];
					if(addone) initrow++;
					if(initrow >= maxrow) {
						if(searchOptions[1] == 0) {
							initrow = 0;
							searchwrapped = true;
							Return = goSearchTextInRow(initcol, initcol + 1,
									initrow, countSearch, idxcolmodel);
							if(Return == 1) {
								Return = 2;
							}
						}
					} else Return = goSearchTextInRow(initcol, initcol + 1,
							initrow, countSearch, idxcolmodel);
				}
				// Every later pass advances before searching, whatever searchOptions[5] said.
				addone = true;
			} while((Return == 0) && (countSearch[0] <= numerocelle)
					&& (searchOptions[1] == 0 || initrow <= maxrow));
		} else {
			// In the backward walk, maxcol excludes the row heading columns when the end column of
			// a full row is computed.
			if(style_ROW_HEADINGS) maxcol -= prop_NUM_ROW_HEADINGS;
			do {
				if(searchOptions[7] == -1) {
					if(addone) initcol--;
					if(initcol >= mincol) {
						Return = goSearchTextInRow(mincol, initcol,
								initrow, countSearch, idxcolmodel);
						if(Return == 0) initcol = mincol;
					} else {
						initrow--;
						if(initrow < 0) {
							if(searchOptions[1] == 0) {
								initrow = maxrow;
								searchwrapped = true;
								Return = goSearchTextInRow(mincol, initcol,
										initrow, countSearch, idxcolmodel);
								if(Return == 1) {
									Return = 2;
								}
							}
						} else Return = goSearchTextInRow(mincol, maxcol,
								initrow, countSearch, idxcolmodel);
						if(Return == 0) initcol = mincol;
					}
				} else {
					initcol = searchOptions[7];
					if(addone) initrow--;
					if(initrow < 0) {
						if(searchOptions[1] == 0) {
							initrow = maxrow;
							searchwrapped = true;
							Return = goSearchTextInRow(initcol, initcol,
									initrow, countSearch, idxcolmodel);
							if(Return == 1) {
								Return = 2;
							}
						}
					} else Return = goSearchTextInRow(initcol, initcol,
							initrow, countSearch, idxcolmodel);
				}
				addone = true;
			} while((Return == 0) && (countSearch[0] <= numerocelle) &&
					(searchOptions[1] == 0 || initrow >= 0));

		}
		// Marks any hit found after a wrap as 2, including hits in rows scanned later than the
		// wrapping step.
		if((Return == 1) && searchwrapped) Return = 2;
		return Return;
	}

	/**
	 * Keeps the raw option string and decodes it into searchOptions. A null value throws here.
	 */
	public void setSearchOptions(String value) {
		prop_SEARCH_OPTIONS = value;
		loadSearchOptions(value, value.length());
	}

	/**
	 * Searches in model order. The text is trimmed, and upper-cased with upperLowerMethod unless
	 * searchOptions[2] is nonzero, which makes the comparison case-sensitive.
	 */
	public int setSearchText(String value) {
		prop_SEARCH_TEXT = value.trim();
		int Return;
		prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT;
		if(searchOptions[2] == 0) prop_SEARCH_TEXT_normalized = Factory.toUpperCase(prop_SEARCH_TEXT_normalized,
				upperLowerMethod);
		Return = intgoSearchText(false);
		return Return;
	}
	/**
	 * Same as setSearchText, but searches in view order.
	 */
	public int setSearchTextInView(String value) {
		prop_SEARCH_TEXT = value.trim();
		int Return;
		if(searchOptions[2] == 0) {
			prop_SEARCH_TEXT_normalized = Factory.toUpperCase(prop_SEARCH_TEXT, upperLowerMethod);
		} else prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT;
		Return = intgoSearchText(true);
		return Return;
	}

	/**
	 * Most actions record prop_ACTION and send an event code back through sendRet. Any unknown
	 * value only answers with code 31.
	 */
	public void setAction(int value) {
		switch(value) {
		case 10:
			prop_ACTION = value;
			sendRet(16423, -1,-1, false);
			break;
		case 11:
			prop_ACTION = value;
			sendRet(16424, -1, -1, false);
			break;
		case 12:
			prop_ACTION = value;
			removeAllElements();
			removeAttrROW(getNumColHeadings());
			// Heading rows are kept. Only data rows are removed, and then the row and position
			// bookkeeping is reset to the first data row.
			privatefireTableRowsDeleted(0, getRowCount());
			lastrowin = getNumColHeadings();
			prop_LAST_ROW = getNumColHeadings();
			prop_FILE_POS = (int)lines - getNumColHeadings() + 1;
			sendRet(16421, -1,-1, false);
			break;

		case 13:
			setBeginDragRegion(-1, -1);
			repaintTable();
			break;
		case 14:
			// These two prop_FILE_POS values block this action, as do the pair checked for actions
			// 16 and 17. 2147418115 appears in both pairs, so it blocks all four of these actions.
			// A blocked action answers with 31 and leaves prop_ACTION unchanged.
			if(prop_FILE_POS == 2147418113 || prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				return;
			}
			prop_ACTION = value;
			sendRet(16420, -1,
					getFilePos(16420) - 1, false);
			break;
		case 15:
			if(prop_FILE_POS == 2147418113 || prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				return;
			}
			prop_ACTION = value;
			sendRet(16422, -1, -1, false);
			break;
		case 16:
			if(prop_FILE_POS == 2147418114 || prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				return;
			}
			prop_ACTION = value;
			sendRet(16421, -1, -1, false);
			break;
		case 17:
			if(prop_FILE_POS == 2147418114 || prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				return;
			}
			prop_ACTION = value;
			sendRet(16419, -1,
					getFilePos(16419) - 1, false);
			break;
		case 30:
			sendRet(31, 0, 0, false);
			setEntryReason("ACTION_ENTRY");
			if(getJTable() != null) sendRet(16392, prop_X, prop_Y);
			break;

		case 32:
			sendRet(31, 0, 0, false);
			if(sorter != null) {
				if(getJTable() != null) sendRet(16437, -1, 0, null);
			}
			break;
		case 33:
			Export(false);
			sendRet(31, 0, 0, false);
			break;
		default:
			sendRet(31, 0, 0, false);
			break;
		}
	}

	public void setFilePos(int value) {
		prop_FILE_POS = value;
	}

	/**
	 * Applies to the cell at (prop_Y, prop_X). Rows below getNumColHeadings() are heading cells
	 * and refresh the column header; any other row refreshes the data cell. Positions outside the
	 * grid are ignored.
	 */
	public void setBitmapWidth(int value) {
		GridCell agc = null;
		int oldbitmapwidth = -1;
		if(prop_X < 0 || prop_Y < 0) return;
		{
			if(prop_Y < getNumColHeadings()) {
				agc = (GridCell)getValueAtHead(prop_Y, prop_X);
			} else if((prop_Y - getNumColHeadings()) < gridarray.size() &&
					prop_X < getDataColumnSize()) {
				if((agc = intgetValueAt(prop_Y - getNumColHeadings(),
						prop_X)) == null) {
				}
			}
			if(agc != null) {
				oldbitmapwidth = agc.getBitmapWidth();
				if(oldbitmapwidth != value) {
					agc.setBitmapWidth(value);
					if(prop_Y < getNumColHeadings()) {
						Column c = getColumnH(prop_X);
						if(c != null) addBitmapToColumn(c, agc, prop_X);
					} else {
						privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
					}
				}
			}
		}
	}

	public void setBitmapNumber(int value) {
		GridCell agc = null;
		int oldbitmapnumber = -1;
		if(prop_X < 0 || prop_Y < 0) return;
		{
			if(prop_Y < getNumColHeadings()) {
				agc = (GridCell)getValueAtHead(prop_Y, prop_X);
			} else if((prop_Y - getNumColHeadings()) < gridarray.size() &&
					prop_X < getDataColumnSize()) {
				if((agc = intgetValueAt(prop_Y - getNumColHeadings(),
						prop_X)) == null) {
				}
			}
			// Bitmap numbers below 1 are ignored.
			if(agc != null && value >= 1) {
				oldbitmapnumber = agc.getBitmapNumber();
				if(oldbitmapnumber != value) {
					agc.setBitmapNumber(value);
					if(prop_Y < getNumColHeadings()) {
						Column c = getColumnH(prop_X);
						if(c != null) addBitmapToColumn(c, agc, prop_X);
					} else {
						privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
					}
				}
			}
		}
	}

	/**
	 * Returns 0 when the current position has no cell.
	 */
	public int getBitmapNumber() {
		int Return = 0;
		GridCell agc = null;
		if(prop_X < 0 || prop_Y < 0) return Return;
		{
			int oldbitmapnumber = -1;
			if(prop_Y < getNumColHeadings()) {
				agc = (GridCell)getValueAtHead(prop_Y, prop_X);
			} else if((prop_Y - getNumColHeadings()) < gridarray.size() &&
					prop_X < getDataColumnSize()) {
				if((agc = intgetValueAt(prop_Y - getNumColHeadings(),
						prop_X)) == null) {
				}
			}
			if(agc != null) Return = agc.getBitmapNumber();
		}
		return Return;
	}

	public GridCell setCellBitmap(int aRow, int aCol, int c) {
		GridCell gc = null;
		if(aRow < gridarray.size() && aCol < getDataColumnSize()) {
			if((gc = intgetValueAt(aRow, aCol)) != null) {
				gc.setCellBitmap(c);
			}
		}
		return gc;
	}

	/**
	 * For heading cells, enabledisableSP counts bitmap changes: it goes down when the bitmap is
	 * set to 0 and up for any other value. Repeated calls keep counting, so this is not a count of
	 * distinct cells.
	 */
	private GridCell intsetCellBitmap(int value) {
		GridCell Return = null;
		GridCell gc = null;
		if(prop_Y < getNumColHeadings()) {
			gc = Return = (GridCell)getValueAtHead(prop_Y, prop_X);
			if(gc != null) {
				gc.setCellBitmap(value);
				Column c = getColumnH(prop_X);
				if(value == 0) enabledisableSP--;
				else enabledisableSP++;
				if(c != null) addBitmapToColumn(c, gc, prop_X);
			}
		} else {
			gc = Return = setCellBitmap(prop_Y - getNumColHeadings(), prop_X, value);
			if(gc != null) {
				privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				repaintTable();
			}
		}
		return Return;
	}

	public void setCellBitmap(int value) {
		GridCell agc = null;
		if(prop_X < 0 || prop_Y < 0) return;
		{
			agc = intsetCellBitmap(value);
			// The target row may not exist yet. When NUM-ROWS is set, the rows are built once and
			// the call is retried.
			if(agc == null && prop_NUM_ROWS > 0) {
				buildNumRows();
				agc = intsetCellBitmap(value);
			}
		}
	}

	public void setBitmap(Image value, boolean brokenimg) {
		GridCell agc = null;
		int oldbitmap = -1;
		if(prop_X < 0 || prop_Y < 0) return;
		{
			if(prop_Y < getNumColHeadings()) {
				agc = (GridCell)getValueAtHead(prop_Y, prop_X);
			} else if((prop_Y - getNumColHeadings()) < gridarray.size() &&
					prop_X < getDataColumnSize()) {
				if((agc = intgetValueAt(prop_Y - getNumColHeadings(),
						prop_X)) == null) {
				}
			}
			// When no cell exists, an empty cell is created first and its text cleared, so that
			// only the image is shown.
			if(agc == null) {
				setCellData("");
				if(prop_Y < getNumColHeadings()) {
					agc = (GridCell)getValueAtHead(prop_Y, prop_X);
				} else if((prop_Y - getNumColHeadings()) < gridarray.size() &&
						prop_X < getDataColumnSize()) {
					if((agc = intgetValueAt(prop_Y - getNumColHeadings(),
							prop_X)) == null) {
					}
				}
				if(agc != null) agc.setText(null);
			}
			if(agc != null) {
				agc.setBitmap(value, brokenimg);
				if(prop_Y < getNumColHeadings()) {
					Column c = getColumnH(prop_X);
					if(c != null) addBitmapToColumn(c, agc, prop_X);
				} else {
					privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				}
				
			}
		}
	}

	public void setBitmapTrailing(int value) {
		GridCell agc = null;
		if(prop_X < 0 || prop_Y < 0) return;
		{
			if(prop_Y < getNumColHeadings()) {
				agc = (GridCell)getValueAtHead(prop_Y, prop_X);
			} else if((prop_Y - getNumColHeadings()) < gridarray.size() &&
					prop_X < getDataColumnSize()) {
				if((agc = intgetValueAt(prop_Y - getNumColHeadings(),
						prop_X)) == null) {
				}
			}
			if(agc != null) {
				agc.setHorTextPos(value);
				if(prop_Y < getNumColHeadings()) {
					repaintHeader();
				} else {
					privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				}
			}
		}
	}

	public void setVpadding(int value) {
		boolean changevp = prop_VPADDING != value;
		prop_VPADDING = value;
		if(changevp) {
			if(getJTable() != null) {
				Columns cls = getJTable().getColumns();
				if(cls != null) {
					// The row height is recomputed before the header height is derived from the
					// data row height times the row heading line height.
					initializeRowHeight(1.0f);
					cls.setHeight(ZkUtility.intToStrSFX((int)(getRowHeightData() * 
							getRowHeadingLineHeight()), "px"));
				}
			}
		}
	}

	public void setCursorColor(int value) {
		if(prop_CURSOR_COLOR == value) return;
		prop_CURSOR_COLOR = value;
		colorCURSOR = setColor(null, value);
		// The cursor cell is repainted only when it lies in the data area, outside the heading
		// rows and heading columns.
		if(getGridViewSDefRenderer() != null && prop_CURSOR_Y - getNumColHeadings() >= 0 &&
				prop_CURSOR_X - getNumRowHeadings() >= 0) {
			getGridViewSDefRenderer().repaintCell(null,
					prop_CURSOR_Y - getNumColHeadings(),
					prop_CURSOR_X - getNumRowHeadings(), true, true, true, null, false);
		}
	}

	public void setRowCursorColor(int value) {
		if(prop_ROW_CURSOR_COLOR == value) return;
		prop_ROW_CURSOR_COLOR = value;
		colorROW_CURSOR = setColor(null, value);
		if(getJTable().mygetSelectedRow() >= 0 && getJTable().mygetSelectedColumn() >= 0) {
			repaintTable();
		}

	}

	public void setCursorFrameWidth(int value) {
		prop_CURSOR_FRAME_WIDTH = value;
		if(getGridViewSDefRenderer() != null && prop_CURSOR_Y - getNumColHeadings() >= 0 &&
				prop_CURSOR_X - getNumRowHeadings() >= 0) {
			getGridViewSDefRenderer().repaintCell(null,
					prop_CURSOR_Y - getNumColHeadings(), prop_CURSOR_X - getNumRowHeadings(),
					true, true, true, null, false);
		}
	}

	private boolean intsetAreaRegion(int value) {
		// The region is cleared when the colour resolves to -1 in all three lookup modes.
		if(intgetColor(false, false, colorREGION, prop_REGION_COLOR) == -1 &&
				intgetColor(true, false, colorREGION, prop_REGION_COLOR) == -1 &&
				intgetColor(false, true, colorREGION, prop_REGION_COLOR) == -1) {
			return setAreaRegion(true, value);
		} else {
			return setAreaRegion(false, value);
		}
	}

	/**
	 * Stores the region corners as [startRow, startCol, endRow, endCol]. Rows are made
	 * data-relative and columns are mapped to view order. Returns whether the corners changed.
	 */
	private boolean setAreaRegion(boolean clear, int propcolor) {
		boolean change = false;
		if(clear) {
			if(pointRegionColor[0] != -1 || pointRegionColor[1] != -1 ||
					pointRegionColor[2] != -1 || pointRegionColor[3] != -1) change = true;
			pointRegionColor[0] = -1;
			pointRegionColor[1] = -1;
			pointRegionColor[2] = -1;
			pointRegionColor[3] = -1;
			colorREGION = null;
		} else {
			int psy = prop_START_Y;
			if(prop_START_Y >= getNumColHeadings()) psy -= getNumColHeadings();
			int py = prop_Y;
			if(prop_Y >= getNumColHeadings()) py -= getNumColHeadings();
			int psx = this.getModel().convertColumnIndexToView(prop_START_X);
			int px = this.getModel().convertColumnIndexToView(prop_X);
			if(psx == -1) psx = prop_START_X;
			if(px == -1) px = prop_X;

			if(pointRegionColor[0] != psy || pointRegionColor[1] != psx ||
					pointRegionColor[2] != py || pointRegionColor[3] != px) change = true;
			pointRegionColor[0] = psy;
			pointRegionColor[1] = psx;
			pointRegionColor[2] = py;
			pointRegionColor[3] = px;
		}
		return change;
	}

	public void setRegionColor(int value) {
		boolean change = false;
		int oldsy = pointRegionColor[0];
		int oldey = pointRegionColor[2];
		int starty = -1;
		int endy = -1;
		if(prop_REGION_COLOR != value) change = true;
		prop_REGION_COLOR = value;
		// The result of setAreaRegion replaces the colour-change flag computed just above. A value
		// of 0 clears the region.
		change = setAreaRegion((value == 0), value);
		if(prop_REGION_COLOR > 0) colorREGION = setColor(null, prop_REGION_COLOR);
		// The old region rows are repainted first, with start and end put in order, so that no
		// stale highlight is left behind.
		if((change || value == 0) && oldsy >= 0 && oldey >= 0) {
			starty = oldsy;
			endy = oldey;
			if(starty < 0) starty = 0;
			if(endy < 0) endy = 0;
			if(endy < starty) {
				int tmp = starty;
				starty = endy;
				endy = tmp;
			}
			privatefireTableRowsUpdated(starty, endy);
		}
		if(change) {
			// The new corners may be in reverse order here, because only the old range is swapped.
			privatefireTableRowsUpdated(pointRegionColor[0], pointRegionColor[2]);
		}
	}

	/**
	 * Starting a drag also collapses the end point onto the start point, leaving a single-cell
	 * region.
	 */
	public void setBeginDragRegion(int starty, int startx) {
		setEndDragRegion(starty, startx);
		pointDragRegionColor[0] = starty;
		pointDragRegionColor[1] = startx;
	}

	public int getBeginDragRegionRow() {
		return pointDragRegionColor[0];
	}

	public int getBeginDragRegionCol() {
		return pointDragRegionColor[1];
	}
	
	public void setEndDragRegion(int endy, int endx) {
		pointDragRegionColor[2] = endy;
		pointDragRegionColor[3] = endx;
	}

	public void setDragColor(int value) {
		if(prop_DRAG_COLOR == value) return;
		prop_DRAG_COLOR = value;
		colorDRAG = setColor(null, value);
		repaintTable();
	}

	public void setCellColor(int value) {
		setCellColor(value, false, false, false);
	}

	public void setHeadingFont(LocalFontCmp tmpfont, int f, int fs) {
		if(prop_HEADING_FONT == f &&
				prop_HEADING_FONT_SERVER == fs) return;
		prop_HEADING_FONT = f;
		prop_HEADING_FONT_SERVER = fs;
		if(f == 0) {/*default*/
			headingFont = null;
			prop_HEADING_FONT_SERVER = -1;
		}
		else
		{
			// When the font id changes but the font object is equal to the current one, the ids
			// are updated without a repaint.
			if(headingFont != null && headingFont.equals(tmpfont)) return;
			headingFont = tmpfont;
		}
		repaintHeader();
	}

    /**
     * Applies the font to the addressed cell and returns it, or null when that cell does not exist
     * yet. Example: with 2 heading rows, prop_Y=5 targets data row 3.
     */
    private GridCell intsetCellFont(LocalFontCmp f, int c, int cs)
    {
    	GridCell Return=null;
    	if(prop_Y < getNumColHeadings()) {
	    	Return = (GridCell) getValueAtHead(prop_Y, prop_X);
	        if (Return != null) {
	        	Return.setCellFont(f,c,cs);
	            repaintHeader();
	        }
    	}
    	else {
    		Return = setCellFont(prop_Y-getNumColHeadings(), prop_X, f,c,cs);
    		if (Return != null) {
    	        privatefireTableCellUpdated(prop_Y-getNumColHeadings(), prop_X);
    	        repaintTable();
    	    }
    	}
    	return Return;
    }

    /**
     * Tries the cell first; if absent and a fixed row count is set, builds the missing placeholder
     * rows and retries. If the cell still does not exist, the font is saved so it can be applied
     * later.
     */
    public void setCellFont(LocalFontCmp tmpfont,int c,int cs)
    {
        GridCell agc=null;
        if (prop_X >= 0 && prop_Y >= 0) {
        	agc=intsetCellFont(tmpfont,c,cs);
        	if(agc==null && prop_NUM_ROWS>0) {
        		buildNumRows();
            	agc=intsetCellFont(tmpfont,c,cs);
            }
        	if(agc==null)
        		savePropertyCellFont(tmpfont,c,cs);
            
        }
    }

    /**
     * Returns null when the row or column is past the current data, so the caller can build rows
     * or save the value instead.
     */
    private GridCell setCellProtection(int aRow, int aCol, int p)
    {
    	GridCell gc=null;
        if (aRow < gridarray.size() && aCol < getDataColumnSize() &&  (gc=intgetValueAt(aRow, aCol))!=null)
        {
    		gc.setProtection(p);
        }
        return gc;
    }
    
    private GridCell intsetCellProtection(int p)
    {
    	GridCell Return=null;
    	if (prop_Y < getNumColHeadings()) {
    		Return = (GridCell) getValueAtHead(prop_Y, prop_X);
	        if (Return != null) {
	        	Return.setProtection(p);
	            repaintHeader();
	        }
    	}
    	else
    		Return= setCellProtection(prop_Y-getNumColHeadings(), prop_X, p);
    	return Return;
    }

    /**
     * Protection values outside 0..2 are ignored. When the addressed cell is the cursor cell, the
     * cursor position is recomputed because the new protection may change where it can sit.
     */
    public void setCellProtection(int p)
    {
    	GridCell agc=null;
        if (prop_X >= 0 && prop_Y >= 0 && p>=0 && p<=2) {
        	agc=intsetCellProtection(p);
        	if(agc==null && prop_NUM_ROWS>0) {
        		buildNumRows();
        		agc=intsetCellProtection(p);
        	}
        	if(agc==null)
        		savePropertyCellProtection(p);
        	if(prop_X==prop_CURSOR_X && prop_Y==prop_CURSOR_Y)
        	{
        		initCursorPosition=true;
        		setCursorPosition(prop_CURSOR_Y-getNumColHeadings(), prop_CURSOR_X);
        	}
        }
    }

    private GridCell setCellSecure(int aRow, int aCol, int p)
    {
    	GridCell gc=null;
        if (aRow < gridarray.size() && aCol < getDataColumnSize() &&  (gc=intgetValueAt(aRow, aCol))!=null)
        {
    		gc.setSecure(p);
        }
        return gc;
    }

    private GridCell intsetCellSecure(int p)
    {
    	GridCell Return=null;
    	if (prop_Y < getNumColHeadings()) {
    		Return = (GridCell) getValueAtHead(prop_Y, prop_X);
	        if (Return != null) {
	        	Return.setSecure(p);
	            repaintHeader();
	        }
    	}
    	else
    		Return= setCellSecure(prop_Y-getNumColHeadings(), prop_X, p);
    	return Return;
    }

    /**
     * Same flow as setCellProtection, with the same 0..2 range and the same cursor recheck.
     */
    public void setCellSecure(int p)
    {
    	GridCell agc=null;
        if (prop_X >= 0 && prop_Y >= 0 && p>=0 && p<=2) {
        	agc=intsetCellSecure(p);
        	if(agc==null && prop_NUM_ROWS>0) {
        		buildNumRows();
        		agc=intsetCellSecure(p);
        	}
        	if(agc==null)
        		savePropertyCellSecure(p);
        	if(prop_X==prop_CURSOR_X && prop_Y==prop_CURSOR_Y)
        	{
        		initCursorPosition=true;
        		setCursorPosition(prop_CURSOR_Y-getNumColHeadings(), prop_CURSOR_X);
        	}
        }
    }

    private GridCell setCellHint(int aRow, int aCol,String p)
    {
    	GridCell gc=null;
        if (aRow < gridarray.size() && aCol < getDataColumnSize() &&  (gc=intgetValueAt(aRow, aCol))!=null)
        {
    		gc.setCellHint(p);
        }
        return gc;
    }

    private GridCell intsetCellHint(String p)
    {
    	GridCell Return=null;
    	if (prop_Y < getNumColHeadings()) {
    		Return = (GridCell) getValueAtHead(prop_Y, prop_X);
	        if (Return != null) {
	        	Return.setCellHint(p);
	        }
    	}
    	else
    		Return= setCellHint(prop_Y-getNumColHeadings(), prop_X, p);
    	return Return;
    }

    /**
     * Columns at or past the displayed column count are ignored; after that it follows the same
     * build-then-save flow as the other cell setters.
     */
    public void setCellHint(String p)
    {
    	GridCell agc=null;
        if (prop_X >= 0 && prop_Y >= 0) {
        	if (prop_X>=displayColumn.size()) {
                return;
            }
        	agc=intsetCellHint(p);
        	if(agc==null && prop_NUM_ROWS>0) {
        		buildNumRows();
            	agc=intsetCellHint(p);
            }
        	if(agc==null)
        		savePropertyCellHint(p);
            
        }
    }
    
    /**
     * Spans only heading cells. The owner is marked 3, cells covered below it are marked 1, and an
     * existing column span is carried over to the new rows. Returns null when the span collapses
     * to zero.
     */
    private GridCell intsetCellRowsSpan(int p)
    {
    	GridCell Return=null;
    	if (prop_Y < getNumColHeadings()) {
    		Return = (GridCell) getValueAtHead(prop_Y, prop_X);
    		if(Return!=null && !Return.isInRowsSpan()) {
    			// With sortable or adjustable columns the span is clipped to stay inside the
    			// headings. Example: 3 headings and prop_Y=1 clip p to 3-1-1=1, which leaves the
    			// last heading row unspanned.
    			if(style_SORTABLE_COLUMNS || style_ADJUSTABLE_COLUMNS) {
    				if(p+prop_Y>=prop_NUM_COL_HEADINGS) {
    					p=prop_NUM_COL_HEADINGS-prop_Y-1;
    				}
    			}
    			if(p<=0)
    				return null;
    			GridCell gc=null;
    			Return.setCellRowsSpan(p);
    			Return.inRowsSpan(3);
    			int rs=Return.getCellColumnsSpan();
    			// Stops at the first missing heading cell, so a span running past the headings
    			// marks only the cells that exist.
    			for(int i=prop_Y+1;i<prop_Y+p;i++) {
    				if((gc = (GridCell) getValueAtHead(i, prop_X))==null)
    					break;
        			if (gc!=Return)
    	    			gc.inRowsSpan(1);
    			}
    			if(rs>0)
    			{
    				// Column markers: 1 for inner cells and 2 for the rightmost cell. The owner
    				// keeps its own mark.
    				for(int i=prop_Y;i<prop_Y+p;i++) {
	    				for(int j=prop_X;j<prop_X+rs;j++) {
	    					if((gc = (GridCell) getValueAtHead(i, j))==null)
	        					break;
	    					if(i==prop_Y)
	    						gc.setCellRowsSpan(p);
	    					if(j==prop_X)
	    					{
	    						if (gc!=Return)
	    			    			gc.inColumnsSpan(1);
	    					}
	    					else {
	    						if(j<prop_X+rs-1)
	    							gc.inColumnsSpan(1);
	    						else
	    							gc.inColumnsSpan(2);
	    					}
		        		}
    				}
    			}
    		}
    	}
    	return Return;
    }
    
    /**
     * A span of zero or less is a no-op. The header is resized only when a span was actually
     * applied; unlike the other setters, nothing is saved for later.
     */
    public void setCellRowsSpan(int p)
    {
    	GridCell agc=null;
        if (prop_X >= 0 && prop_Y >= 0) {
        	if (prop_X>=displayColumn.size()) {
                return;
            }
        	if(p<=0)
        		return;
    		agc=intsetCellRowsSpan(p);
        	if(agc==null && prop_NUM_ROWS>0) {
        		buildNumRows();
        		agc=intsetCellRowsSpan(p);
            }
        	if(agc!=null)
            {
        		resizeandrepaintHeader();
            }
        }
    }

    /**
     * Marks the owner and the first column 3, the middle columns 1 and the last column 2. When a
     * row span already exists, every covered row is marked as well.
     */
    private GridCell intsetCellColumnsSpan(int p)
    {
    	GridCell Return=null;
    	if (prop_Y < getNumColHeadings()) {
    		Return = (GridCell) getValueAtHead(prop_Y, prop_X);
    		if(Return!=null && !Return.isInColumnsSpan()) {
    			Return.inColumnsSpan(3);
    			Return.setCellColumnsSpan(p);
    			GridCell gc=null;
    			int rs=Return.getCellRowsSpan();
    			if(rs>0) {
    				Return.inRowsSpan(3);
    				for(int i=prop_Y;i<prop_Y+rs;i++) {				
	    				for(int j=prop_X;j<prop_X+p;j++) {
	    					if((gc = (GridCell) getValueAtHead(i, j))==null)
	        					break;
	    					if (gc!=Return)
	        	    			gc.inRowsSpan(1);
	    					if(j==prop_X)
	    						gc.inColumnsSpan(3);
	    					else {
	    						if(j<prop_X+p-1)
	    							gc.inColumnsSpan(1);
	    						else
	    							gc.inColumnsSpan(2);
	    					}
	    				}
    				}
	    		}				
				for(int j=prop_X;j<prop_X+p;j++) {
					if((gc = (GridCell) getValueAtHead(prop_Y, j))==null)
    					break;
					if(j==prop_X)
						gc.inColumnsSpan(3);
					else {
						if(j<prop_X+p-1)
							gc.inColumnsSpan(1);
						else
							gc.inColumnsSpan(2);
					}
				}
    		}
    	}
    	return Return;
    }
    
    public void setCellColumnsSpan(int p)
    {
    	GridCell agc=null;
        if (prop_X >= 0 && prop_Y >= 0) {
        	if (prop_X>=displayColumn.size()) {
                return;
            }
        	
        	if(p<=0)
        		return;
    		agc=intsetCellColumnsSpan(p);
        	if(agc==null && prop_NUM_ROWS>0) {
        		buildNumRows();
        		agc=intsetCellColumnsSpan(p);
            }
        	if(agc!=null)
        		resizeandrepaintHeader();
        }
    }

    /**
     * A value of 0 clears the heading color back to -1 (unset); any other value is converted
     * through setColor. The early return skips repaints when nothing changes.
     */
    public void setHeadingColor(int value) {
        if (prop_HEADING_COLOR == value) {
            return;
        }

        if (value == 0) {
            if (prop_HEADING_COLOR == -1 && colorHEADING == null) {
                return;
            }
            prop_HEADING_COLOR = -1;
            colorHEADING = null;
            repaintTable();
        } else {
            if (prop_HEADING_COLOR == value) {
                return;
            }
            prop_HEADING_COLOR = value;
            colorHEADING = setColor(null, value);
        }

        repaintHeader();
    }

    public void setHeadingCursorColor(int value) {
        if (prop_HEADING_CURSOR_COLOR == value) {
            return;
        }

        if (value == 0) {
            if (prop_HEADING_CURSOR_COLOR == -1 && colorHEADING_CURSOR == null) {
                return;
            }
            prop_HEADING_CURSOR_COLOR = -1;
            colorHEADING_CURSOR = null;
            repaintTable();
        } else {
            if (prop_HEADING_CURSOR_COLOR == value) {
                return;
            }
            prop_HEADING_CURSOR_COLOR = value;
            colorHEADING_CURSOR = setColor(null, value);
        }

        repaintHeader();
    }
    
    /**
     * Grows v with nulls up to idx and creates the entry on first use. It returns null only for a
     * negative idx, which covers unset prop_X/prop_Y (-1).
     */
    private ElemAttributes getBuildEA(int idx,Vector v) {
    	ElemAttributes Return=null;
    	if(idx<0)
    		return Return;
    	while(v.size()<=idx)
    		v.add(null);
		Return=(ElemAttributes)v.elementAt(idx);
		if(Return==null)
		{
			Return=new ElemAttributes();
			v.setElementAt(Return, idx); 
		}
    	return Return;
    }
    
    /**
     * The row index counts heading rows too: a negative nr means a heading row, which repaints the
     * header instead of firing a row update.
     */
    public void setRowColor(int value) {
    	ElemAttributes Return=null;
    	int nr=prop_Y - getNumColHeadings();
    	if( (Return=getBuildEA(prop_Y,scrAttrROW))!=null) {
    		Return.setColor(setColor(null,value),value);
    		if(nr>=0)
    			privatefireTableRowsUpdated(nr,nr);
    		else
    			repaintHeader();
    	}
    }

    public void setColumnColor(int value) {
    	ElemAttributes Return=null;
    	if( (Return=getBuildEA(prop_X,scrAttrCOLUMN))!=null)
    		Return.setColor(setColor(null,value),value);
    	myfireTableColumnsUpdated(prop_X, prop_X);
    }

    /**
     * Out-of-range protection values are ignored; the cursor is re-placed when its column is the
     * one that changed.
     */
    public void setColumnProtection(int value) {
    	ElemAttributes Return=null;
    	if(value<0 || value>2)
    		return;
    	if( (Return=getBuildEA(prop_X,scrAttrCOLUMN))!=null)
    		Return.setProtection(value); 
    	if(prop_X==prop_CURSOR_X )
    	{
    		initCursorPosition=true;
    		setCursorPosition(prop_CURSOR_Y-getNumColHeadings(), prop_X);
    	}
    	myfireTableColumnsUpdated(prop_X, prop_X);
    }

    public void setRowProtection(int value) {
    	ElemAttributes Return=null;
    	if(value<0 || value>2)
    		return;
    	if( (Return=getBuildEA(prop_Y,scrAttrROW))!=null)
    		Return.setProtection(value);
    	if(prop_Y==prop_CURSOR_Y)
    	{
    		initCursorPosition=true;
    		setCursorPosition(prop_Y-getNumColHeadings(),prop_CURSOR_X);
    	}
    	int nr=prop_Y - getNumColHeadings();
    	if(nr>=0)
    		privatefireTableRowsUpdated(nr,nr);
    }

    public void setRowFont(LocalFontCmp tmpfont,int c,int cs) {
    	ElemAttributes Return=null;
    	int nr=prop_Y - getNumColHeadings();
    	if( (Return=getBuildEA(prop_Y,scrAttrROW))!=null) {
    		Return.setFont(tmpfont,c,cs);
    		if(nr>=0)
    			privatefireTableRowsUpdated(nr,nr);
    		else
    			repaintHeader();
    		repaintTable();
    	}
    }

   	public void setColumnFont(LocalFontCmp tmpfont,int c,int cs) {
   		ElemAttributes Return=null;
    	if( (Return=getBuildEA(prop_X,scrAttrCOLUMN))!=null)
    	{
    		Return.setFont(tmpfont,c,cs);
    		repaintTable();
    	}
    }
    
    /**
     * Appends to the existing pattern. colorROW_PATTERN must already be non-null because it is not
     * created here.
     */
    public void setRowColorPattern(int value) {
    	ElemAttributes ea=new ElemAttributes();
    	ea.setColor(setColor(ea.getColor(),value),value);
    	colorROW_PATTERN.add(ea);
		repaintTable();
    }

    /**
     * Replaces the whole pattern. Each entry must parse as an int, or NumberFormatException is
     * thrown after the pattern has already been cleared.
     */
    public void setRowColorPattern(String[] v) {
    	int value=0;
    	ElemAttributes ea=null;
    	colorROW_PATTERN.removeAllElements();
    	for(int i=0;i<v.length;i++) {
    		value=Integer.parseInt(v[i]);
    		ea=new ElemAttributes();
    		ea.setColor(setColor(ea.getColor(),value),value);
    		colorROW_PATTERN.add(ea);
    	}
		repaintTable();
    }
    
    /**
     * A new entry reason also clears any earlier finish reason.
     */
    public void setEntryReason(String s) {
    	prop_ENTRY_REASON=s;
    	setFinishReason(null);
    }

    public void setFinishReason(String s) {
    	prop_FINISH_REASON=s;
    }

    /**
     * 0 clears the color, negative values are handled as RGB by setEndRGBColor, and positive
     * values go through setColor.
     */
    public void setEndColor(int value) {
        if (prop_END_COLOR == value) {
            return;
        }
        prop_END_COLOR = value;
        if (value == 0)
            colorEND = null;
        else if (value < 0)
            setEndRGBColor(value);
        else
            colorEND = setColor(null, value);
    }

    public void setHeadingDividerColor(int value) {
        if (prop_HEADING_DIVIDER_COLOR == value) {
            return;
        }
        prop_HEADING_DIVIDER_COLOR = value;
        if (value == 0) {
            colorHEADING_DIVIDER = null;
            repaintHeader();
        } else if (value < 0) {
            setHeadingDividerRGBColor(value);
        } else {
            colorHEADING_DIVIDER = setColor(null, value);
            repaintHeader();
        }
        setDividerColorRH();
    }

    private void setDividerColorRH() {
    }

    public void setDividerColor(int value) {
        if (prop_DIVIDER_COLOR == value) {
            return;
        }
        prop_DIVIDER_COLOR = value;
        if (value == 0) {
            colorDIVIDER = null;
            repaintTable();
        } else if (value < 0) {
            setDividerRGBColor(value);
        } else {
            colorDIVIDER = setColor(null, value);
            repaintTable();
        }
        setDividerColorRH();
        privatefireTableDataChanged();
    }

    /**
     * Converts the 1-based value to the 0-based field: value 1 is stored as 0.
     */
    public void setStartY(int value) {
        prop_START_Y = value - 1;
    }

    public void setStartX(int value) {
        if (prop_START_X == value-1)
        {
            return;
        }
        prop_START_X = value - 1;
    }

    public void set_Y(int value) {
        prop_Y = value - 1;
    }

    public void set_X(int value) {
        if (prop_X == value - 1) {
            return;
        }
        prop_X = value - 1;
    }

    /**
     * value holds {row, column}, both 1-based. A cell with protection 2 blocks the move. Both axes
     * are set without the per-axis protection checks, and the view scrolls only when the cursor
     * lands on a data row.
     */
    public void setCursorYX(int[] value) {
		if(value[0]>0 && value[1]>0)
    	{
    		int protcell=intgetCellProtection(value[0]-1,value[1]-1);
    		// The result is unused; the call only touches the target cell before its protection is
    		// acted on.
    		getValueAt(value[0]-1-getNumColHeadings(), value[1]-1);
    		if(protcell==PROT_JUMP)
    			return;
    		setCursorX(value[1],false,false);
    		setCursorY(value[0],false);
    		if(prop_CURSOR_Y>=getNumColHeadings() && ((style_ROW_HEADINGS && prop_CURSOR_X>0) || prop_CURSOR_X>=0))
    			getJTable().scrollCellInView(prop_CURSOR_Y, prop_CURSOR_X);
    	}
    	else if(value[0]>0)
    		setCursorY(value[0]);
    	else if(value[1]>0)
    		setCursorX(value[1]);
    }

    public void setCursorY(int value) {
        setCursorY(value,true);
    }

    /**
     * With checkprot, rows out of range or whose row or grid protection is 2 are rejected. The row
     * count includes headings, so value can reach getRowCount()+getNumColHeadings().
     */
    public void setCursorY(int value,boolean checkprot) {
        if (checkprot && (value <= 0 || value > getRowCount() + getNumColHeadings() || prop_PROTECTION==PROT_JUMP || intgetRowProtection(value-1)==PROT_JUMP)) {
            return;
        }
        isEditingCell=false;
        prop_CURSOR_Y = value - 1;
        lastRowCursor = prop_CURSOR_Y;
        
        // Selection and scrolling apply only to data rows, so the heading offset is subtracted.
        if(prop_CURSOR_Y>=getNumColHeadings() && ((style_ROW_HEADINGS && prop_CURSOR_X>0) || prop_CURSOR_X>=0)) {
        	getJTable().scrollPageInView(prop_CURSOR_Y-getNumColHeadings());
        	getJTable().mychangeSelection(prop_CURSOR_Y-getNumColHeadings(),prop_CURSOR_X,false,false);
        }
    }

    public void setCursorX(int value) {
        setCursorX(value,true,true);
    }

    /**
     * mustrepaint=false lets setCursorYX set X before Y, so the selection is not moved to a stale
     * row.
     */
    public void setCursorX(int value,boolean checkprot,boolean mustrepaint) {
        if (checkprot && (value <= 0 || prop_PROTECTION==PROT_JUMP || intgetColumnProtection(value-1)==PROT_JUMP)) {
            return;
        }
        prop_CURSOR_X = value - 1;
        isEditingCell=false;
        lastColCursor = prop_CURSOR_X;
        if( ((style_ROW_HEADINGS && prop_CURSOR_X>0) || prop_CURSOR_X>=0) && mustrepaint) {
        	if(prop_CURSOR_Y>=getNumColHeadings()) {
        		getJTable().mychangeSelection(prop_CURSOR_Y-getNumColHeadings(),prop_CURSOR_X,false,false);
        		getJTable().scrollCellInView(prop_CURSOR_Y, prop_CURSOR_X);
        	}
        }
    }

    /**
     * For an open-ended row count (-1), keeps one trailing placeholder row whenever no
     * placeholders remain.
     */
    public void buildNumRows_1() {
        if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining == 0) {
            // append one placeholder row at the end
            int end = gridarray.size() + headarraycell.size();
            insertElement(end+1, textfoo);
            prop_NUM_ROWS_remaining++;

        }
    }

    /**
     * Pads with placeholder rows up to prop_NUM_ROWS, or drops blank trailing rows past it.
     * Padding is done in mass-update mode unless that mode is already on, and waitfinishentryvalue
     * is restored because the inserts may overwrite it.
     */
    public void buildNumRows() {
    	if (prop_NUM_ROWS >= 0) {
    		boolean massis0=prop_MASS_UPDATE==0;
            int end = gridarray.size() + headarraycell.size();
            String savewfev=null;
            if (end < prop_NUM_ROWS) {
            	if (waitfinishentry && waitfinishentryrow>=end && waitfinishentryrow<prop_NUM_ROWS)
            		savewfev=waitfinishentryvalue;
            	if(massis0)
            		intsetMassUpdate(1);
            	// Example: 2 existing rows and prop_NUM_ROWS=5 insert 3 rows at positions 3, 4 and
            	// 5 (1-based), adding 3 to remaining.
            	for (int i = end; i < prop_NUM_ROWS; i++) {
            		if(prop_NUM_ROWS_remaining==-1)
            			prop_NUM_ROWS_remaining=0;
            		insertElement(i+1, textfoo);
                    prop_NUM_ROWS_remaining++;
                }
            	if(massis0)
            		intsetMassUpdate(0);
            	if(savewfev!=null)
            		waitfinishentryvalue=savewfev;
            	if (prop_NUM_ROWS_remaining  > prop_NUM_ROWS)
                	prop_NUM_ROWS_remaining=prop_NUM_ROWS;
            	// Resets the cursor to the top, except while a paged grid still has pending wait
            	// events.
            	if ((!style_PAGED || numEventWaitSent<=0) && initCursorPosition) {
            		setCursorPosition(0, 0);
            	}
            }
            else if (end > 0 && end > prop_NUM_ROWS && prop_NUM_ROWS_remaining>0) {
            	// drop trailing blank rows beyond the requested count
            	String data = null;
				// Only blank rows are removed; rows holding data beyond the count are kept.
				for (int i = end; i > prop_NUM_ROWS; i--) {
					data = intgetRecordData(i - 1);
					if (data == null || data.trim().length() == 0) {
						setRecordToDelete(i);
						if (prop_NUM_ROWS_remaining>0)
			                	prop_NUM_ROWS_remaining--;
					}
				}
            }
        }
    }
    
    /**
     * -1 switches to open-ended mode with a single placeholder row. Otherwise remaining is
     * recomputed as the shortfall, e.g. 3 rows and value 10 give 7. No rows are inserted here;
     * buildNumRows does that.
     */
    public void setNumRows(int value) {
        if (value == prop_NUM_ROWS) {
            prop_NUM_ROWS=value;
        }
        else
        {
        	if(value==-1) {
        		prop_NUM_ROWS=value;
        		buildNumRows_1();
        	}
        	else
        		prop_NUM_ROWS=value;
        }
        int end = gridarray.size() + headarraycell.size();
        if (end < prop_NUM_ROWS) {
        	prop_NUM_ROWS_remaining=prop_NUM_ROWS-end;
        }
    }

	String[] myv = null;

	// Inserts 'value' blank rows at the current insertion index
	public void setInsertRows(int value) {
		// Every blank row is inserted at the same saved index, so the last one added ends up on
		// top. recordToAdd clears the index after each call, so it is restored on every pass.
		int saveInsertionIndex = prop_INSERTION_INDEX;
		int saveLastRowIn = lastrowin;
		int saveLastRow = prop_LAST_ROW;
		for (int i=0; i<value; i++) {
			prop_INSERTION_INDEX = saveInsertionIndex;
			recordToAdd(textfoo, true);
		}
		// Rows inserted inside the range already written push the last row down. A paged grid
		// grows it only while it stays within one page of lines.
		if(saveLastRow > 0 && saveInsertionIndex > 0 && saveInsertionIndex <= saveLastRow) {
			if(style_PAGED) {
				if(prop_LAST_ROW + value < lines)
					prop_LAST_ROW += value;
			} else
				prop_LAST_ROW += value;
		} else if(saveInsertionIndex >= saveLastRowIn) {
			lastrowin = saveLastRowIn;
		}
	}
	
	/**
	 * Runs only once, until initCursorPosition is cleared, unless nothing beyond row 0 and column
	 * 0 is selected. It picks the first cell that is visible, not protected with value 2, and not
	 * a heading.
	 */
	private void setCursorPosition(int rowsel, int colsel) {
		if(!initCursorPosition &&  
				(getJTable().getSelectedRow()>0 ||
				 getJTable().getSelectedColumn()>0)) {
			return;
		}

		if(initCursorPosition && gridarray.size() > 0) {
			boolean loop;
			int numcol = getDataColumnSize();
			int rowsave = rowsel;
			int colsave = colsel;

			boolean enabGrid = true;

			// With row headings, column 0 holds the heading, so the scan starts at column 1 when a
			// data column exists.
			if(colsel == 0 && style_ROW_HEADINGS && getDataColumnSize() > 1) 
				colsave =  colsel = 1;

			if(rowsel < 0) 
				rowsave = rowsel = 0;

			// Scans forward cell by cell and wraps to row 0 after the last row. Returning to the
			// starting cell means no cell qualifies, so the selection is cleared.
			do {
				loop = false;
				
				if(getModel().isRowHide(rowsel)) {
					rowsel = (rowsel<gridarray.size()-1) ? ++rowsel : 0;
					colsel = 0;
				}

				if(getModel().isColumnHide(colsel) ||
						intgetCellProtection(rowsel+getNumColHeadings(),colsel)==2 ||
						isInHeader(rowsel+getNumColHeadings(),colsel)) {
					loop = true;
					if(colsel<numcol-1) 
						colsel++;
					else { 
						colsel = 0;
						if((colsel == 0 && style_ROW_HEADINGS) && getDataColumnSize() > 1)
							colsel = 1;
						rowsel = (rowsel<gridarray.size()-1) ? ++rowsel : 0;
					}

					if(colsel==colsave && rowsel==rowsave) {
						loop = false;
						enabGrid = false;
					}
				}
			} while (loop);

			if(!getModel().isRowHide(rowsel) && !getModel().isColumnHide(colsel)) {

				if(enabGrid) {
					prop_CURSOR_Y = rowsel+getNumColHeadings();
					prop_CURSOR_X = colsel;
					getJTable().mychangeSelection(rowsel,colsel,false,false);
				} else  {
					getJTable().myclearSelection();
					repaintTable();
				}
				initCursorPosition = false;
			}
        }
	}
	public void setRecordToAdd(GridItem value) {
		recordToAdd(value, false);
	}

	/**
	 * Appends or inserts one row and returns true, or returns false without adding when the row is
	 * blank and addspaces is false, or when the row limit is reached. prop_INSERTION_INDEX is
	 * always reset to 0 on exit, so each insertion index applies to one call only.
	 */
	public boolean recordToAdd(GridItem value, boolean addspaces) {
		boolean Return = false;
		int insertIndex;
		int lines = getRowcapacity();
		int remindex = -1;
		boolean empty = false;
		int end = gridarray.size() + headarraycell.size();
		int lastrowintmp = 0;

		empty = value.isEmpty();
		
		if(!addspaces && empty) { 
			prop_INSERTION_INDEX = 0;
			return Return;
		}
		insertIndex = prop_INSERTION_INDEX;
		lastrowintmp = lastrowin;

		// An index of 0 or less means append after the last row written. lastrowin is 1-based, so
		// with lastrowin 3 the new row goes to index 4.
		if(insertIndex<=0) {
			if(prop_NUM_ROWS_remaining==0 && lastrowintmp<end) { 
				lastrowintmp = end;
			}

			if(!style_PAGED && prop_NUM_ROWS>0 && lastrowintmp>=prop_NUM_ROWS) {
				prop_INSERTION_INDEX =0;
				return Return;
			}

			if(style_PAGED) {
				if(prop_NUM_ROWS>0 && prop_NUM_ROWS<lines && lastrowintmp>=prop_NUM_ROWS) {
					prop_INSERTION_INDEX =0;
					return Return;
				}
				// A paged grid that already holds a full page of lines rows drops the first row so
				// the page size stays fixed.
				if(lastrowintmp == lines) {
					remindex=0;
				}
			}
			insertIndex = ++lastrowintmp;
		} else { 
			if(!style_PAGED && prop_NUM_ROWS>0 && lastrowintmp>=prop_NUM_ROWS) {
				prop_INSERTION_INDEX =0;
				return Return;
			}
			if(style_PAGED) {
				if(prop_NUM_ROWS>0 && prop_NUM_ROWS<lines && lastrowintmp>=prop_NUM_ROWS) { 
					prop_INSERTION_INDEX =0;
					return Return;
				} else if(insertIndex==lines) {
					// Inserting at the last line of a full page drops the bottom data row instead,
					// pushing it off the page.
					remindex=lines-getNumColHeadings();
				} else if(lines==end)
					remindex=lines-headarraycell.size();
			}
			// When the rows already match a positive prop_NUM_ROWS, the last data row is removed
			// to keep the count at prop_NUM_ROWS.
			if(prop_NUM_ROWS>0 && prop_NUM_ROWS==end)
				remindex = end - headarraycell.size();
		if(prop_INSERTION_INDEX>0 && lastrowintmp<prop_INSERTION_INDEX) {
			lastrowintmp = prop_INSERTION_INDEX;
		} else {
			lastrowintmp++;
		}
		}
		

		// prop_NUM_ROWS_remaining counts down the rows still allowed. With -1 the limit applies
		// only to rows added at or past the current end.
		if(prop_NUM_ROWS>0 && insertIndex<=prop_NUM_ROWS)
			prop_NUM_ROWS_remaining--;
		else if(prop_NUM_ROWS==-1 && prop_NUM_ROWS_remaining>0 && insertIndex>=end)
			prop_NUM_ROWS_remaining--;

		if(style_PAGED) {
			prop_FILE_POS = insertIndex;
		}

		insertElement(insertIndex, value);

		lastrowin = lastrowintmp;

		// remindex is a data row index, while scrAttrROW also holds the column heading rows, hence
		// the getNumColHeadings() offset.
		if(remindex>=0) {
			removeElementAt(remindex);
			if(scrAttrROW.size()>remindex+getNumColHeadings()){
				scrAttrROW.removeElementAt(remindex+getNumColHeadings());
			}
			if(style_PAGED && (lastrowin>lines || prop_LAST_ROW>=lines)) {
				if(lastrowin>lines)
					lastrowin--;
				if(prop_LAST_ROW>lines)
					prop_LAST_ROW--;
				else if(prop_LAST_ROW==lines && insertIndex==lines+1 && addspaces) {
					prop_LAST_ROW--;
				}
			} else if(remindex!=end && (prop_NUM_ROWS<=0 || prop_NUM_ROWS!=end))
				lastrowin--;
			privatefireTableRowsDeleted(remindex, remindex);
			// After a row above or at the selection is removed, the selection moves one row down
			// so it stays on the same record.
			if(getJTable().getSelectedRow()>=remindex && !style_PAGED) {
				getJTable().mychangeSelection(getJTable().getSelectedRow()+1, getJTable().getSelectedColumn(), false, false);
			}
			if(style_PAGED && prop_FILE_POS>=end)
				prop_FILE_POS=end;
		}
		// Only when nothing is selected does the cursor go to the first reachable cell. Otherwise
		// it is placed relative to the inserted row.
		if (getJTable().mygetSelectedRow()==-1 &&
				getJTable().mygetSelectedColumn()==-1 &&
				getJTable().getSelectedRow()==-1 &&
				getJTable().getSelectedColumn()==-1)
			setCursorPosition(0, 0);
		else
			setCursorPosition(insertIndex-1-getNumColHeadings(), 0);

		prop_INSERTION_INDEX =0;
		// While a mass update started with a nonzero value, repainting is left to the end of the
		// update.
		if(orig_prop_MASS_UPDATE == 0) repaintTable();
		if(style_PAGED && gridarray.size()+headarraycell.size()>lines) {
			int i = 0;
			Object o = null;
		}
		buildNumRows_1();

		return true;
	}

	/**
	 * prop_Y counts the heading rows. Rows below getNumColHeadings() are headings, and a prop_Y
	 * past the end appends through recordToAdd at index prop_Y+1.
	 */
	public void setRecordData(GridItem value) {
		if (!value.isEmpty()) {
			int end = getRowCount() + headarraycell.size();

			if (prop_Y >= 0) {
				if (prop_Y < end) {
					if(prop_Y < getNumColHeadings())
						setHeaderValueAt(value,prop_Y,-1,true,false);
					else
						insertValueAt(value,prop_Y-getNumColHeadings(),-1,true,false);
				} else {
					int save = prop_INSERTION_INDEX ;
					prop_INSERTION_INDEX = (prop_Y+1);
					setRecordToAdd(value);
					prop_INSERTION_INDEX = save;
				}
			}
			if(prop_Y+1> lastrowin)
			lastrowin = prop_Y+1;
			if(prop_Y+1>prop_LAST_ROW)
				prop_LAST_ROW = prop_Y+1;

			boolean newrowadd = false;
			if (prop_NUM_ROWS>0 && end == prop_Y+1){
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			}
			else if (prop_NUM_ROWS==-1 && prop_NUM_ROWS_remaining>0 && end == prop_Y+1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			}
			if(newrowadd)
			buildNumRows_1();
		}
	}



	public void setCellData(String value) {
		// A negative prop_X or prop_Y means no cell is addressed. A column beyond the displayed
		// ones is ignored.
		if(prop_X < 0 || prop_Y < 0) return;
		if(prop_X >= displayColumn.size() ) {
			return;
		}
		// A null value deletes the cell and shrinks lastrowin by one.
		if(value==null) {
			if(prop_Y < getNumColHeadings()) delHeaderValueAt(2,prop_Y,prop_X);
			else delValueAt(2,prop_Y-getNumColHeadings(),prop_X);
			lastrowin--;
		} else {
			int numRow=0;
			boolean newrowadd = false;
			int end = getRowCount() + headarraycell.size();

			if(prop_Y < getNumColHeadings()) {
				setHeaderValueAt(value,prop_Y,prop_X,false,false);
				if(prop_Y==0 && prop_X==0)
					setULC();
			} else {
				// A dummy heading cell is written first so the heading rows exist before any data
				// row is addressed.
				if(getNumRowHead() < getNumColHeadings()) {
					setHeaderValueAt(textfoo, getNumColHeadings()-1,0,false,false);
				}
				end = getRowCount() + headarraycell.size();
				insertValueAt(value,prop_Y-getNumColHeadings(),prop_X,false,false);
			}

			adjustLastRow(value,end,prop_Y,prop_X);
		}
		repaintTable();
	}
	
	public void setCellData1(String value) {
		if(prop_X < 0 || prop_Y < 0) return;
		if(prop_X >= displayColumn.size() ) {
			return;
		}
		if(value==null) {
			if(prop_Y < getNumColHeadings()) delHeaderValueAt(2,prop_Y,prop_X);
			else delValueAt(2,prop_Y-getNumColHeadings(),prop_X);
			lastrowin--;
		} else {
			int numRow=0;
			boolean newrowadd = false;
			int end = getRowCount() + headarraycell.size();

			if(prop_Y < getNumColHeadings()) {
				setHeaderValueAt(value,prop_Y,prop_X,false,false);
				if(prop_Y==0 && prop_X==0)
					setULC();
			} else {
				if(getNumRowHead() < getNumColHeadings()) {
					setHeaderValueAt(textfoo, getNumColHeadings()-1,0,false,false);
				}
				end = getRowCount() + headarraycell.size();
				insertValueAt(value,prop_Y-getNumColHeadings(),prop_X,false,false);
			}
		}
	}
	
	private void adjustLastRow(String value, int end, int row, int col) {
		boolean newrowadd = false;
		if(row>=lastrowin) lastrowin = row+1;

		// A non-blank cell, unless it is a row heading cell, extends the last row. A blank cell
		// lowers prop_LAST_ROW by one only when both the edited record and the last record are
		// blank.
		if(value != null && value.trim().length() > 0 &&
				!(style_ROW_HEADINGS && col < prop_NUM_ROW_HEADINGS)) {
				aggLastRow(row,col,false);
		} else if(value.trim().length() == 0) {
			String grd = intgetRecordData(prop_Y);
			String grdlr = null;
			if(prop_LAST_ROW >= getNumColHeadings())
				grdlr = intgetRecordData(prop_LAST_ROW-getNumColHeadings());
			if(grd != null && grd.trim().length() == 0 &&
					grdlr != null && grdlr.trim().length() == 0 &&
					prop_LAST_ROW > 0 && row <= prop_LAST_ROW &&
					prop_LAST_ROW>getNumColHeadings())
				prop_LAST_ROW--;
		}
		// Writing into the row just past the end counts as adding a row against the prop_NUM_ROWS
		// limit.
		if(prop_NUM_ROWS>0 && end == row+1){
			prop_NUM_ROWS_remaining--;
			newrowadd = true;
		}
		else if(prop_NUM_ROWS==-1 && prop_NUM_ROWS_remaining>0 && end == row+1){
			prop_NUM_ROWS_remaining--;
			newrowadd = true;
		}
		if(newrowadd)
		buildNumRows_1();
	}

	public void setHiddenData(Object value) {
		GridCell gc = null;
		if (prop_X < 0 || prop_Y < 0) return;
		if(prop_Y < getNumColHeadings()) {
			if((gc = (GridCell)getValueAtHead(prop_Y,prop_X)) == null) {
				int i = prop_Y;

				if (i < 0 || prop_X < 0 || gridarray == null)
					return;
				if(headarraycell.size()>i) {
					if(headarraycell.elementAt(i)!=null) {
						// Pads the row with new cells up to prop_X so the hidden value has a cell
						// to attach to. A missing row instead stores the value through
						// savePropertyCellHiddenData.
						while (((Vector)headarraycell.elementAt(i)).size() <= prop_X) {
							gc = newGridCell(i,((Vector)headarraycell.elementAt(i)).size());
							((Vector)headarraycell.elementAt(i)).add(gc);
						}
					}
				} else {
					savePropertyCellHiddenData(value);
				}
			}
		} else {
			if((gc = intgetValueAt(prop_Y-getNumColHeadings(),prop_X)) == null) {
				int i = prop_Y-getNumColHeadings();

				if (i < 0 || prop_X < 0 || gridarray == null)
					return;
				if(gridarray.size()>i) {
					if(gridarray.elementAt(i)!=null) {
						while (((Vector)gridarray.elementAt(i)).size()
								<= prop_X) {
							gc = newGridCell(i+getNumColHeadings(),((Vector)gridarray.elementAt(i)).size());
							((Vector)gridarray.elementAt(i)).add(gc);
						}
					}
				} else {
					savePropertyCellHiddenData(value);
				}
			}
		}
		if(gc!=null)
			gc.setCellHidden(value);
	}

	public void setInsertionIndex(int value) {
		prop_INSERTION_INDEX =value;
	}

	public void setDataColumns(String[] v) {
		int value=0;
		int valueold=0;
		// A change is detected by comparing numerically, position by position. A different length
		// is always a change.
		if(v.length == dataColumn.size()) {
			for (int i=0; i<v.length; i++) {
				value = Integer.parseInt(v[i]);
				valueold = Integer.parseInt((String)dataColumn.elementAt(i));
				if (value != valueold) {
					changeDataColumn = true;
					break;
				}
			}
		} else changeDataColumn = true;
		if (changeDataColumn) {
			dataColumn.removeAllElements();
			
			// Column position 1 is always present and first, and any "1" in the input is skipped
			// so it is not stored twice.
			dataColumn.addElement("1");
			for (int i=0; i<v.length; i++) {
				if (Integer.parseInt(v[i]) != 1) 
					dataColumn.add(new String(v[i]));
			}
		}
	}

	/**
	 * 0 resets the columns to just position 1. Other values are inserted in ascending order, and
	 * duplicates are ignored.
	 */
	public void setDataColumns(int value) {
		changeDataColumn = true;
		if (value == 0) {
			dataColumn.removeAllElements();
			dataColumn.addElement("1");
		} else if(dataColumn.size() == 1 && value == 1) {
			intsetColumnSize(0,0.0F,null);
		} else {
			Integer I = new Integer(value);
			Enumeration e = dataColumn.elements();
			int i=0;
			while (e.hasMoreElements()) {
				String dss =(String)e.nextElement();
				Integer ds = new Integer(dss);
				if(I.compareTo(ds) == 0) return;
				if (I.compareTo(ds) < 0) {
					dataColumn.add(i,I.toString());
					return;
				}
				i++;
			}
			dataColumn.addElement(I.toString());
		}
	}

	private void createCell() {
		for (int i=0; i<gridarray.size(); i++) {
			int numColumn = getDataColumnSize();
			Vector col = (Vector)gridarray.elementAt(i);
			GridCell agc = null;
			for (int j= col.size(); j<numColumn; j++) {
				agc = newGridCell(i+getNumColHeadings(),j);
				col.add(agc);
			}
		}
		for (int i=0; i<headarraycell.size(); i++) {
			int numColumn = getDataColumnSize();
			Vector col = (Vector)headarraycell.elementAt(i);
			GridCell agc = null;
			for (int j= col.size(); j<numColumn; j++) {
				agc = newGridCell(i,j);
				col.add(agc);
			}
		}	
	}

	public void setDisplayColumns(String[] values) {
		String[] tmparray = null;
		if(displayColumn.size()>0 && values!=null && values.length!=displayColumn.size()) {
			int displayvalue0 = Integer.parseInt((String)displayColumn.elementAt(0));
			int value0 = Integer.parseInt(values[0]);
			// When the list omits the leading "1" that the current display columns have, one is
			// put in front so the two lists line up.
			if(displayvalue0==1 && value0!=0 && value0!=1) {
				tmparray = new String[values.length+1];
				tmparray[0] = "1";
				for(int i=0;i<values.length;i++)
					tmparray[i+1] = values[i];
				values = tmparray;
			}
		}
		String[] v = values;
		int value = 0;
		int valueold = 0;
		if(v.length==displayColumn.size()) {
			for (int i=0; i<v.length; i++) {
				value = Integer.parseInt(v[i]);
				valueold = Integer.parseInt((String)(displayColumn.elementAt(i)));
				if (value != valueold) {
					changeDisplayColumn = true;
					break;
				}
			}
		} else changeDisplayColumn = true;
		TableColumnModel columnModel = null;

		if (changeDisplayColumn) {
			buildDisplayColumn_1();
			rowin2rows = 0;
			for (int i=0; i<v.length; i++) {
				value = Integer.parseInt(v[i]);
				// A 1 after the first entry starts another physical line of the same record. Its
				// offset is shifted by rowin2rows * columns, for example 1 + 1*80 = 81 with
				// columns 80.
				if (i > 0 || value != 1) {
					if (value == 1) {
						rowin2rows++;

						setHScroll();
						initializeRowHeight(lines);
					} else if (value == 0) {
						rowin2rows = 0;
						buildDisplayColumn_1();
						createCell();
						continue;
					}
					value = (int) (value + (rowin2rows * columns));
					displayColumn.addElement(new Integer(value).toString());
					// During a mass update the column model is left alone and a structure change
					// is only flagged.
					if(prop_MASS_UPDATE==0) {
						getJTable().getColumnModel().addColumn(new TableColumn(displayColumn.size()-1));
					} else {
						fireTableStructureChanged = true;
					}
				}
			}
			columnModel = getJTable().getColumnModel();
			createCell();
			privatefireTableStructureChanged();
			if(prop_MASS_UPDATE == 0) {
				setColumnSizeOrHide();
				resizeandrepaintHeader(true);
			} else
				fireTableStructureChanged = true;
			if(myv!=null) {
				dataType.removeAllElements();
				setDataType(myv);
			}
			columnModel = getJTable().getColumnModel();
		}
	}

	public void setDisplayColumns(int v) {
		int vv = v;
		int value = vv;
		changeDisplayColumn = true;
		if (value == 0) {
			rowin2rows = 0;
			buildDisplayColumn_1();
			createCell();
			if (prop_MASS_UPDATE == 0) {
				privatefireTableStructureChanged();
				setColumnSize();
				resizeandrepaintHeader();
			} else
				fireTableStructureChanged = true;
		} else if (displayColumn.size() == 1 && value == 1) {
			setColumnSize();
		} else {

			if (value == 1) {
				rowin2rows++;
			setHScroll();
				initializeRowHeight(lines);
			}
			value = (int) (value + (rowin2rows * columns));
			displayColumn.addElement(new Integer(value).toString());
			createCell();

			if (prop_MASS_UPDATE == 0) {
				getJTable().getColumnModel().addColumn(new TableColumn(displayColumn.size()-1));
			} else
				fireTableStructureChanged = true;

			setColumnSize(displayColumn.size() -1);
		}
	}

	public void setHideColumns(String[] v) {
	}

	public void setHideColumns(int value) {
		unsetAdjustableRows();

		int numcolshide = 0;
		if (hidecolumns != null)
			numcolshide += hidecolumns.size();


		Columns cls = getJTable().getColumns();
		Integer obj = null;
		// A column is hidden only while at least two columns remain visible. A value of 0 always
		// shows it again.
		if (value==0 || numcolshide + 1 < getDataColumnSize()) {
			if(prop_MASS_UPDATE == 0) {
				Column c = null;
				if(cls!=null && cls.getChildren()!=null) {
					List lstch = cls.getChildren();
					if(lstch!=null && lstch.size()>prop_X) {
						c = (Column)lstch.get(prop_X);
						if(c!=null) 
							c.setVisible(value==0); 
					}
				}
			}

			if (hidecolumns == null)
				hidecolumns = new Hashtable();
			else if ((obj = (Integer)hidecolumns.get(new Integer(prop_X))) != null)
				hidecolumns.remove(new Integer(prop_X));
			if (value != 0)
				hidecolumns.put(new Integer(prop_X),new Integer(value));
			if(cls!=null)
				cls.setMenupopup(getjmbpopup());
		}
	}

	public void setHideRows(String[] v) {
		unsetAdjustableRows();
	}

	public void setHideRows(int value) {
		if(prop_Y>=getNumColHeadings())
			unsetAdjustableRows();

	}

	public void setAlignment(String value) 
	{
		// A blank value clears all alignments; any other value is appended as the next column's
		// alignment.
		if (value.equalsIgnoreCase(" ") || value.trim().length() == 0)
			alignment.removeAllElements();
		else
			alignment.addElement(value);
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
	}
	public void setAlignment(String[] values) 
	{
		alignment.removeAllElements();
		for (int i=0; i < values.length ; i++)
			alignment.addElement(values[i]);
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
	}
	public void setSeparation(int value) 
	{
		Float f = null;
		// -1 clears every separation; any other value appends one for the next column.
		if (value == -1 )
			separation.removeAllElements();
		else
		{
			// value is in tenths of a character, so 15 with a font width of 8 gives a separation
			// of 1.5 * 8 = 12.0.
			float ff = value;
			ff = ff/10;
			f = new Float(font.getWidth()*ff);
			separation.addElement(f);
		}
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
	}
	public void setSeparation(String[] values) 
	{
		Float f = null;
		float floatValue = 0;
		separation.removeAllElements();
		for (int i=0; i < values.length ; i++) {
			// Each string is parsed as tenths of a character and scaled by the font width; a
			// non-numeric entry throws NumberFormatException.
			floatValue = Float.parseFloat(values[i]) / 10;
			f = new Float(font.getWidth() *  floatValue);
			separation.addElement(f);
		}
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
	}
	public void setColumnDividers(int value) 
	{
		// -1 clears every divider; any other value appends one for the next column.
		if (value == -1)
			dividers.removeAllElements();
		else
			dividers.addElement(new Integer(value).toString());
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
		getJTable().invalidate();
		setDividerColorRH();
	}
	public void setColumnDividers(String[] values) 
	{
		dividers.removeAllElements();
		for (int i=0; i < values.length ; i++)
			dividers.addElement(values[i]);
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
		getJTable().invalidate();
		setDividerColorRH();
	}
	public void setRowDividers(int value) 
	{
		if (value == -1)
			rowDividers.removeAllElements();
		else
			rowDividers.addElement(new Integer(value).toString());

		// Only the single-value form adjusts the row height for the divider width.
		setRowHeightDividers(value);
		parent.setRowsCols();
		getJTable().invalidate();
		setDividerColorRH();
	}
	public void setRowDividers(String[] values) 
	{
		rowDividers.removeAllElements();
		for (int i=0; i < values.length ; i++)
			rowDividers.addElement(values[i]);
		
		parent.setRowsCols();
		getJTable().invalidate();
		setDividerColorRH();
		
	}

	public void intsetRowHeight(int idx, int h) 
	{
		ElemAttributes Return = null;
		if ( (Return =
			 		   getBuildEA(idx, scrAttrROW))
			 != null ) 
		{
			Return.setDimHW(h);
		}
	}
	
	public void setDataType(String[] v) 
	{
		String value = "";
		String valueold = "";
		boolean changeDataType = false;
		// The new list is compared with the stored types case-insensitively; they are rebuilt only
		// when the count or any entry differs.
		myv = v;
		if (v.length == dataType.size())
		{
			DataType tmp = null;
			for (int i=0; i < v.length ; i++) 
			{
				value = v[i];
				tmp = ((DataType)dataType.elementAt(i));
				valueold = tmp.getStringOrig();
				if (value.equalsIgnoreCase(valueold))
				{
					continue;
				}
				changeDataType = true;
				break;
			}
		}
		else
			changeDataType = true;
		if (changeDataType)
		{
			dataType.removeAllElements();
			for (int i=0; i < v.length ; i++) 
			{
				setDataType(v[i], i);
			}
		}
	}

	public void setDataType(String str, int indcol) 
	{
		// A blank picture clears every column's data type rather than adding an entry.
		if (str.trim().length() == 0) 
		{
			dataType.removeAllElements();
			return;
		}
		DataType dt = null;
		String num = "";
		String value = str.toUpperCase();
		int i = 1;
		int len = 0;
		boolean typeok = true;
		String dtexpanded = "";
		int lenCol = 0;

		dt = new DataType(str);
		typeok = dt.getTypeEditField(value);
		// Edit field types 10 and 11 take their length from the picture itself minus two
		// characters, with no symbol-by-symbol parsing.
		if (typeok 
			&& (dt.getTypeEditFieldValue() == 10
				|| dt.getTypeEditFieldValue() == 11 )) 
		{
			dt.setLenEditField(value.length()-2, true );
			dt.setExpand();
		}
		else
		{
			// parse each picture symbol, with an optional "(n)" or "(-1)" repeat count
			do 
			{
				len = 0;
				// Each pass drops the characters consumed so far; i points one past the last
				// consumed character when the loop repeats.
				value = value.substring(i-1);
				i = 1;
				typeok = dt.getTypeEditField(value);
				if (typeok) 
				{
					and_cicle:
					if (value.length() > 3 && value.charAt(1) == '(') 
					{
						i = 2;
						num = "";
						if (value.charAt(i) == '-')
						{
							++i;
							// "(-1)" gives length -1; at least 5 characters are required so the
							// symbol, "(-1)" and a closing check all fit.
							if (value.length() >= 5 && value.charAt(i) == '1' && value.charAt(i+1) == ')')
							{
							 len = -1;
							 i+= 2;
							 break and_cicle;
							}
						}
						else 
						{
							for (; i < value.length() && Character.isDigit(value.charAt(i)); ++i) 
								num += value.charAt(i);

							// A count is used only when digits are followed by ')'; otherwise len
							// stays 0 and the column width is used instead.
							if (i < value.length() && value.charAt(i) == ')'
							&& num.length() > 0)  
							{
								len = Integer.parseInt(num);
								++i;
							}
						}
					}
					++i;	
				}
				// With no explicit count the length comes from the column width in characters; a
				// negative indcol means the column about to be appended.
				if (len == 0) 
				{ 
					if (indcol >= 0)
						lenCol = getColWidthInChar(indcol);
					else
						lenCol = getColWidthInChar(dataType.size());
						
					dt.setLenEditField(lenCol, true );
				}
				else
					dt.setLenEditField(len);
				dt.setExpand();
			} while (typeok && i <= value.length());
		}
		dataType.addElement(dt);
		dt.debug();
	}


	public void setResetGrid(int value) 

	{
		boolean resetheader = false;
		if (value > 0) {
			int origv = value;
			// 1 resets headings too, 2 keeps them, 3 also keeps the row headings
			if (value == 3) {
				value = 2;
			} else {
				if (value == 2 && style_ROW_HEADINGS)
					value = 3;
				if (value == 3 && ! style_ROW_HEADINGS)
					value = 2;
			}
			setLastScrollTopValue(-1);
			// Value 1 is the only mode that also clears the column headings; with 2 or 3 the first
			// getNumColHeadings() rows survive and counting restarts after them.
			resetheader = (value == 1);
			int startrowreset = resetheader ? 0 : getNumColHeadings();
			
			defRenderer.resetGrid(true);
			ElemAttributes ea = null;
			if (value != 3)
			for (int i = 0; i < scrAttrROW.size(); i++) {
				ea = (ElemAttributes)scrAttrROW.elementAt(i);
				if (ea != null){
					ea.setColor( (ColorCmp) null, 0);
					ea.setFont(null, 0, -1);
					ea.setProtection( -1);
				}
			}
			// The sort state is read before the rows are dropped and restored at the end, so a
			// reset keeps the current sort order.
			String sd = sorter.getSortData(); 
			int saverowcount = getModel().getRowCount();
			if (value == 3) {
				removeColumnsFrom(getNumRowHeadings());
			} else {
				removeAllElements();
			}
			if (saverowcount > 0) {
				// MASS_UPDATE is forced to 0 around this call so the deletion is fired even during
				// a mass update, then the caller's setting is put back.
				int savemassupdate = prop_MASS_UPDATE;
				prop_MASS_UPDATE = 0;
				privatefireTableRowsDeleted(startrowreset, saverowcount); 
				prop_MASS_UPDATE = savemassupdate; 							
			}
			if (resetheader) {
				headarraycell.removeAllElements();
			}
			if (origv != 3 && origv != 2) {
				lastrowin = startrowreset;
				prop_LAST_ROW = startrowreset;
			} else {
				lastrowin = headarraycell.size();
				prop_LAST_ROW = headarraycell.size();
			}
			if (style_PAGED) {
				// A paged grid has its file position reset to this fixed marker value.
				prop_FILE_POS = 2147418115;
			}
			if (prop_MASS_UPDATE == 0) {
				if (resetheader) {
					removeheader();
				}
				repaintTable();
				fireTableStructureChanged();
			} else {
				// During a mass update the structure change is only flagged here, to be fired once
				// later instead of once per reset.
				fireTableStructureChanged = true;
			}
			prop_NUM_ROWS_remaining = 0;
			prop_CURSOR_Y = 0;
			prop_CURSOR_X = 0;
			initCursorPosition = true;
			// The cursor and prop_Y/prop_X are cleared after the rows are rebuilt, so the next
			// access starts at the top-left cell.
			buildNumRows_1();			

			prop_Y = -1;
			prop_X = -1;
			sorter.setSortData(sd);
		}
	}

	public void setRecordToDelete(int value) 
	{
		// A negative value is ignored; a value past both heading and data rows removes nothing
		// from either, but the row attribute list is still trimmed when in range.
		if (value >= 0) {
			// value is 1-based and counts heading rows first; for example, with 2 heading rows,
			// value 3 removes gridarray element 0.
			if ((value - 1) <  headarraycell.size() ) {
				headarraycell.removeElementAt(value - 1);
				if(lastrowin > 0)
					if (value <= lastrowin)
						lastrowin--;
				if(prop_LAST_ROW > 0)
					if (value <= prop_LAST_ROW)
						 prop_LAST_ROW--;
			} else if ((value - 1 - headarraycell.size()) <  gridarray.size() ) {
				if (defRenderer != null 
						&& defRenderer.getCurrentEntryRow() == value - 1) {
					resetWaitFinishEntry();
				}
				removeElementAt(value - 1 - headarraycell.size());
				if (prop_MASS_UPDATE == 0)
					privatefireTableRowsDeleted(value - 1 - headarraycell.size(), value - 1 - headarraycell.size());
				else
					fireTableStructureChanged = true;
				// Deleting the last filled row makes the code search backwards for the new last
				// non-empty row instead of just decrementing.
				if(value == prop_LAST_ROW) {
					searchRowNotEmpty(value - 1 - getNumColHeadings() - 1);
				}
				else if(prop_LAST_ROW > 0) {					
					if (value <= prop_LAST_ROW) {
						 prop_LAST_ROW--;
					}
				}
				if(lastrowin > 0)
					if (value <= lastrowin)
						lastrowin--;
				 
			}
			if ((value - 1) < scrAttrROW.size())
				scrAttrROW.removeElementAt(value - 1);

			repaintTable();
			// When rows fall below NUM_ROWS, the remaining count is set to the number of rows
			// still present.
			if (prop_NUM_ROWS > 0) {
				if (headarraycell.size() + gridarray.size() < prop_NUM_ROWS)
					 prop_NUM_ROWS_remaining = headarraycell.size()  + gridarray.size();
			}
		} 
	}

	public int getVirtualWidth() 
	{
		return prop_VIRTUAL_WIDTH;
	}

	public void setVirtualWidth(int value)
	{
		prop_VIRTUAL_WIDTH = value;
		// A virtual width wider than the visible columns switches on horizontal scrolling when it
		// is not already on.
		if (value > (int) columns  && ! style_HSCROLL) {
			setHScroll();
			parent.setRowsCols();
		}
			changeDisplayColumn = true;
			setColumnSize();
	}

	public void setNumColHeadings(int value) 
	{
		if (prop_NUM_COL_HEADINGS == value)
				return;
		
		prop_NUM_COL_HEADINGS = value;
		
				
	}
	
    private void rebuildHeader() 
    {
    	rebuildHeader(false);
    }
        
    private void rebuildHeader(boolean f) 
    {
    	// Nothing is rebuilt while the mass update flag recorded in orig_prop_MASS_UPDATE is 1, or
    	// when there are neither heading nor data rows.
    	if (orig_prop_MASS_UPDATE == 1)
    		return;
    	
    	if (getJTable() == null)
    		return;
    	
    	if (headarraycell != null && headarraycell.size() == 0
    			&& gridarray != null && gridarray.size() == 0)
    		return;

    	Columns cls = null;
    	Auxhead[] auxh = null;
    	
		// Existing Columns and Auxhead children are found first, so later calls reuse them instead
		// of appending duplicates.
		if (getJTable().getHeads() != null) 
		{
			java.util.Iterator	ctlLI = getJTable().getHeads().iterator();
			org.zkoss.zk.ui.Component cmp = null;
			int auxhsize = 0;
			while (ctlLI.hasNext()) 
			{
				cmp = (org.zkoss.zk.ui.Component)ctlLI.next();
				
				if (cmp != null && cmp instanceof Auxhead) 
					auxhsize++;
			}
			
			if (auxhsize > 0)
				auxh = new Auxhead[auxhsize];
			ctlLI = getJTable().getHeads().iterator();
			int i = 0, idxauxh = 0;
			while (ctlLI.hasNext()) 
			{
				cmp = (org.zkoss.zk.ui.Component)ctlLI.next();
				
				if (cmp instanceof Columns) 
					cls = (Columns)cmp;
				else if (cmp instanceof Auxhead)
						auxh[idxauxh++] = (Auxhead)cmp;
				i++;
			}
		}

		if (cls == null) 
		{
			cls = getJTable().getColumns();
		}
		
		Vector vh = null;
		int sz = 0;
		boolean haveheader = false;
		int idxh = 0;
		Vector removeauxh = new Vector();
		GridCell gc = null;
		if (prop_NUM_COL_HEADINGS > 1)
		{
			// the extra heading rows are shown as auxiliary headers
			int idxoo = 1;		
			// With sortable or adjustable columns the last heading row must be a real Columns
			// header, so one fewer auxiliary header row is built.
			if ( ! style_SORTABLE_COLUMNS && ! style_ADJUSTABLE_COLUMNS)
				idxoo = 0;
			if (auxh == null || auxh.length < (prop_NUM_COL_HEADINGS - idxoo))
					auxh = new Auxhead[prop_NUM_COL_HEADINGS - idxoo];
			String styleh = "";
			LocalFontCmp lfch = null;
			
			for (int idxauxh = 0; idxauxh < (prop_NUM_COL_HEADINGS - idxoo) ; idxauxh ++) 
			{
				if (auxh[idxauxh] == null)
				{
					auxh[idxauxh] = new Auxhead();
					getJTable().appendChild(auxh[idxauxh]);
				}
				if ((lfch = headingFont) != null) 
				{
					styleh += ZkUtility.fontToStr(lfch.getFont()); 
				}
				else
				if ((lfch = getGridFont()) != null) 
				{
					styleh += ZkUtility.fontToStr(lfch.getFont()); 
				} 
				auxh[idxauxh].setStyle(styleh);
				
				auxh[idxauxh].setHeight(ZkUtility.intToStrSFX((int)(getRowHeightData() * getRowHeadingLineHeight()) , "px"));

				org.zkoss.zul.Auxheader a = null;
				int i=0;
				int cellw = 1;
				if (headarraycell != null && headarraycell.size() > idxh) 
				{
					vh = (Vector)headarraycell.elementAt(idxh++);
					sz = vh.size();
					haveheader = true;
				}
				else
				if (gridarray != null && gridarray.size() > idxh) 
				{
					vh = (Vector)gridarray.elementAt(idxh++);
					sz = vh.size();
				}
				else
					return;
				if (auxh[idxauxh].getChildren() != null) 
				{
					ListIterator ctlLI = auxh[idxauxh].getChildren().listIterator(0);

					while (ctlLI.hasNext()) 
					{
						a = (org.zkoss.zul.Auxheader)ctlLI.next();
						gc = (GridCell)vh.elementAt(i);
						// cells covered by a span get no header of their own
						if (gc.getCellRowsSpan() == 0 &&
							gc.getCellColumnsSpan() == 0 && (gc.isInColumnsSpan() || gc.isInRowsSpan()))
						{
							removeauxh.add(a);
							i++;
							continue;
						}
						setcolumnstyle(a, i, haveheader, vh, idxh-1);
						i++;
					}
				}

				for (int k=0; k < removeauxh.size() ; k++) 
				{
					auxh[idxauxh].removeChild((Auxheader)removeauxh.elementAt(k));
				}
				removeauxh.removeAllElements();
					
				for (; i < sz; i++) 
				{
					gc = (GridCell)vh.elementAt(i);
					if (gc.getCellRowsSpan() == 0 &&
						gc.getCellColumnsSpan() == 0 && (gc.isInColumnsSpan() || gc.isInRowsSpan()))
						continue;
					a = new org.zkoss.zul.Auxheader();
					a.setParent(auxh[idxauxh]);
					setcolumnstyle(a, i, haveheader, vh, idxh-1);
				}			
			}
		}

		if (cls == null) 
		{
			String styleh = "";
			LocalFontCmp lfch = null;
			
			cls = new org.zkoss.zul.Columns();
			cls.setColumnsgroup(false);
			if ((lfch = headingFont) != null) 
			{
				styleh += ZkUtility.fontToStr(lfch.getFont()); 
			}
			else
			if ((lfch = getGridFont()) != null) 
			{
				styleh += ZkUtility.fontToStr(lfch.getFont()); 
			} 
			cls.setStyle(styleh);
			
			if (prop_HEADING_MENU_POPUP == 0)
				cls.setMenupopup("none");
			else
			if (prop_HEADING_MENU_POPUP > 0)
				cls.setMenupopup(getjmbpopup());
			cls.setHeight(ZkUtility.intToStrSFX((int)(getRowHeightData() * getRowHeadingLineHeight()) , "px"));
			
			if (style_ADJUSTABLE_COLUMNS) 
			{
				cls.setSizable(true);
				cls.addEventListener("onColSize", new EventListener(){
					public void onEvent(org.zkoss.zk.ui.event.Event evt) 
					{
						org.zkoss.zul.Column c = null;
						ColSizeEvent cse = (ColSizeEvent) evt;
						TableColumnModel tcm = getJTable().getColumnModel();
						TableColumn tc = null;
						int colsize = -1;
						if (font != null && tcm.getColumnCount() > cse.getColIndex()) 
						{
							colsize = ZkUtility.strSFXToInt( ((org.zkoss.zul.Column)cse.getColumn()).getWidth());
							tc = tcm.getColumn(cse.getColIndex());
							tc.setPreferredWidth(colsize);
							c = (org.zkoss.zul.Column)
		                           cse.getColumn();
							modifyDisplayColumn(cse.getColIndex(), colsize );
						}
						// The new width is reported in characters, for example 80 px with a font
						// width of 8 gives 10.
						sendRet( 16410, cse.getColIndex(), colsize / font.getWidth(), false);
					}
				});
			}
			getJTable().appendChild(cls);
		}

		
		
		// Without sortable or adjustable columns, the Columns row reuses the last auxiliary
		// heading row instead of the next one.
		if (
			! style_SORTABLE_COLUMNS 			&& 
			! style_ADJUSTABLE_COLUMNS 			&& 
			(idxh) > 0)
		idxh--;
		org.zkoss.zul.Column c = null;
		int i=0;
		int cellw = 1;
		if (headarraycell != null && headarraycell.size() > idxh) {
			vh = (Vector)headarraycell.elementAt(idxh);
			sz = vh.size();
			haveheader = true;
		}
		else
		if (gridarray != null && gridarray.size() > idxh) {
			vh = (Vector)gridarray.elementAt(idxh);
			sz = vh.size();
		}
		else
			return;
		if (cls.getChildren() != null) {
			ListIterator ctlLI = cls.getChildren().listIterator(0);

			while (ctlLI.hasNext()) {
				c = (org.zkoss.zul.Column)ctlLI.next();
				setcolumnstyle(c, i, haveheader, vh, idxh);
				// When auxiliary headers exist and columns are plain, a spanned-over cell hides
				// the whole Columns row.
				if (auxh != null 
					&& ! style_SORTABLE_COLUMNS 			&& 
					! style_ADJUSTABLE_COLUMNS 		) {
					gc = (GridCell)vh.elementAt(i);
					if (gc.getCellRowsSpan() == 0 &&
						gc.getCellColumnsSpan() == 0 && (gc.isInColumnsSpan() || gc.isInRowsSpan())) 
					{
						cls.setVisible(false);
						i++;
						continue;
					}
				}
				i++;
			}
		}
		for (; i < sz; i++) 
		{
			c = new org.zkoss.zul.Column();
			c.setParent(cls);
			setcolumnstyle(c, i, haveheader, vh, idxh);
			if (auxh != null 
				&& ! style_SORTABLE_COLUMNS 				&& 
				! style_ADJUSTABLE_COLUMNS 			) {
				gc = (GridCell)vh.elementAt(i);
				if (gc.getCellRowsSpan() == 0 &&
					gc.getCellColumnsSpan() == 0  && (gc.isInColumnsSpan() || gc.isInRowsSpan())) {
					cls.setVisible(false);
					continue;
				}
			}
		}
		removeauxh.removeAllElements();
		// keep the row heading columns in place while scrolling horizontally
		if 	(style_ROW_HEADINGS && fz == null && style_HSCROLL)
		{
			fz = new Frozen();
			fz.setStart(0);
			// At least one column is frozen even when the row heading count is 0; fz is built only
			// once.
			fz.setColumns(prop_NUM_ROW_HEADINGS == 0 ? 1 : prop_NUM_ROW_HEADINGS);
			if (getJTable() != null)
				getJTable().appendChild(fz);
		}
    }
    
    /**
     * Consumes the iterator to count its elements; a null iterator counts as 0.
     */
    private int getItSize(java.util.Iterator it) 
    {
    	int Return = 0;
    	
    	if (it != null) 
        {
            while (it.hasNext()) 
            { 
            	it.next();
            	Return++;
            }  
        }
    	
        return Return;                            
    }
	static final String gotocell = "GOTO_CELL_MOUSE";



	private void setcolumnstyle(HeaderElement c, final int i,  final boolean haveheader, final Vector vh, final int r) {
		String align = "";
		String style = "";
		ColorCmp acolor = null;
		LocalFontCmp lfc = null;
		int cellw = 1;
		int cfw = 1;
		GridCell gc = null;
		Html ht1 = null;

		Integer ppvalue = null;


		// A column is visible only when its hidecolumns entry is 0; a column with no entry keeps
		// its current visibility.
		if (hidecolumns != null && hidecolumns.size() > i) {
			ppvalue = (Integer)hidecolumns.get(new Integer(i));
			if (ppvalue != null) {
				c.setVisible((ppvalue.intValue() == 0));
			}
		}
		align = "";
		style = "";
		gc = (GridCell)vh.elementAt(i);
		// A frame width of zero or less falls back to the default width of 2.
		if (prop_CURSOR_FRAME_WIDTH > 0) {
			cfw = prop_CURSOR_FRAME_WIDTH;
		} else {
			cfw = prop_CURSOR_FRAME_WIDTH_DEFAULT;
		}
		cellw = getColumnPreferredWidth(i);
		String hbg = null;
		if (haveheader) {
			if (c instanceof Column && sorter != null && style_SORTABLE_COLUMNS) {
				sorter.setColumnComparator((Column)c, i);
			}

			styleHeaderFONT = "";
			// The cell font, or else the grid font, comes first; a font set on the GridCell itself
			// is appended afterwards so that its declarations win in CSS.
			if ((lfc = getCellFont(gc,0,i)) != null) {
				styleHeaderFONT += ZkUtility.fontToStr(lfc.getFont());
			} else if ((lfc = getGridFont()) != null) {
				styleHeaderFONT += ZkUtility.fontToStr(lfc.getFont());
			}
			if (gc.getFont() != null) {
				styleHeaderFONT += ZkUtility.fontToStr(gc.getFont().getFont());
			}
			style += styleHeaderFONT;
			if ((acolor = getCellColor(gc,0,i,false,false,true,false,false,0)) != null) {
				if (acolor.isForegroundSet()) {
					styleHeaderFG = "color:"+ZkUtility.intToStrHEX(getColor(ColorCmp.getRealColor(acolor.getForeground(),getForeIntensity(acolor))))+";";
					style += styleHeaderFG;
				}
				if (acolor.isBackgroundSet()) {
					hbg = ZkUtility.intToStrHEX(getColor(ColorCmp.getRealColor(acolor.getBackground(),getBackIntensity(acolor))));
					styleHeaderBG = "background:"+hbg+";";
					style += styleHeaderBG;
				}
				// Wrapping is enabled only when an alignment starting with "h" is combined with a
				// row heading line height above 1.
				if (getAlignmentCell(i) != null &&
						getRowHeadingLineHeight() > 1f &&
						getAlignmentCell(i).toLowerCase().startsWith("h")) {
					style +="white-space:normal;";
				}
			}

			String t = null;
			// An Auxheader that starts a column span and has no real text borrows the first
			// non-empty, non-placeholder text from the spanned cells after it; if none has any,
			// its own text is kept.
			if (c instanceof Auxheader && gc.isFirstInColumnsSpan() &&
					gc.getCellColumnsSpan() > 0 &&
					(gc.getText() == null || gc.getText().length() == 0 || gc.getIsTextFoo())) {
				GridCell gctmp = null;

				// The loop stops at the first text found, and k stays below i plus the span, so
				// only cells inside the span are read.
				for (int k = i + 1; t == null && k < i + gc.getCellColumnsSpan(); k++) {
					gctmp = (GridCell)vh.elementAt(k);
					if (gctmp.getText() != null && gctmp.getText().length() > 0 && !gctmp.getIsTextFoo()) {
						t = gctmp.getText();
					}
				}
				if (t == null) {
					t = gc.getText();
				}
			} else {
				t = gc.getText();
			}

			Label lbl = null;
			if (gc.getText() == null || gc.getText().length() == 0) {
				if (c instanceof Column) {
					lbl = new Label(" ");
				}
			} else {
				if (t != null && (Factory.toUpperCase(t,upperLowerMethod)).startsWith("<HTML")) {
					List lstch = c.getChildren();
					int lstchn = lstch.size();
					Component cp = null;

					// If an Html child already exists the header was rendered on an earlier pass;
					// returning here also skips the style, listener and width updates below.
					for (int j = 0; j < lstchn; j++) {
						if ((cp = (Component)lstch.get(j)) != null && cp instanceof Html) {
							return;
						}
					}
					// Strips the leading 6-character marker (e.g. "<html>") so only the markup
					// body becomes the Html content.
					t = t.substring(6);
					if ((Factory.toUpperCase(t,upperLowerMethod)).endsWith("<HTML")) {
						// A closing marker ending in "<html" is dropped together with the one
						// character before it and the one after the shown text, 7 characters in
						// all.
						t = t.substring(0, t.length() - 7);
					}
					ht1 = new Html() {
						protected boolean isChildable() {
							return true;
						}
					};
					ht1.setWidth(ZkUtility.intToStrSFX(cellw, "px"));
					ht1.setStyle(style);
					ht1.setContent(t);
					ht1.setParent(c);

				} else {
					lbl = new Label(t);
				}
			}

			c.setTooltiptext(gc.getCellHint());
			addComponentsToColumn(c, gc, i, (lbl != null? lbl:ht1));

			// Tiled headings get a raised 2px outset border, coloured like the header background
			// when one is set.
			if (c instanceof Column && style_TILED_HEADINGS) {
				c.setStyle(style +"border-style:outset;border-collapse:unset;border-width:2px 2px 2px 2px;"+
						   (hbg != null ? "border-color:"+hbg+";" : ""));
			} else {
				c.setStyle(style);
			}
			if (lbl != null) {
				lbl.setStyle(style);
			}

			final int idx = i;
			// Listeners are added only when none exist, because this method runs again on every
			// restyle and would otherwise stack duplicate handlers.
			if (getItSize(c.getListenerIterator("onClick")) == 0) {
				c.addEventListener("onClick",new EventListener() {
					public void onEvent(Event evt) {
						defRenderer.refreshCurrentFocus();
						prop_X = idx;
						prop_Y = r;
						sendRet(16402,idx,r);
					}
				});
			}
			if (getItSize(c.getListenerIterator("onDoubleClick")) == 0) {
				c.addEventListener("onDoubleClick",new EventListener() {
					public void onEvent(Event evt) {
						defRenderer.refreshCurrentFocus();
						prop_X = idx;
						prop_Y = r;
						sendRet(16403,idx,r);
					}
				});
			}
			if (c instanceof Column) {
				if (sorter != null && style_SORTABLE_COLUMNS) {

					// The client-side click is overridden so that sorting goes to the server as an
					// onMySort event, carrying the requested direction and the Ctrl state for
					// multi-column sort.
					if (c.getWidgetOverride("doClick_") == null) {
						c.setWidgetOverride("doClick_", "function (evt) {this.$doClick_(evt);"+
											"zAu.send(new zk.Event(this, 'onMySort', {'': {ascending:'ascending' != this.getSortDirection(),"+ 
											" ctrlKey: evt.ctrlKey}}, {toServer:true}));}");

					}

					if (getItSize(c.getListenerIterator("onMySort")) == 0) {
						c.addEventListener("onMySort", new EventListener() {
							public void onEvent(Event evt) {
								if (evt.getName().equals("onMySort")) {
									if (evt.getData() instanceof Map) {
										Map data = (Map) evt.getData();

										// The ascending value is read and then discarded; only the
										// Ctrl state is passed to the sorter.
										AuRequests.getBoolean(data, "ascending");
										boolean isCtrlKey = AuRequests.getBoolean(data, "ctrlKey");

										sorter.sendBeginSort(idx, isCtrlKey);
									}
								}
							}
						});
					}
				}
				if (c instanceof Column) {
					// This runs for every Column even when style_SORTABLE_COLUMNS is off, so
					// sorter must not be null here.
					String sortdir = sorter.getSortingDirection(i);
					// A pending setsortdata takes priority, so the direction kept by the sorter is
					// applied only when no sort data is queued.
					if (setsortdata == null && sortdir != null) {
						if (!((Column)c).getSortDirection().equals(sortdir)) {
							((Column)c).setSortDirection(sortdir);
						}
					}
				}
			} else if (c instanceof Auxheader) {
				if (gc.getCellRowsSpan() > 0) {
					((Auxheader)c).setRowspan(gc.getCellRowsSpan());
				}

				if (gc.getCellColumnsSpan() > 0) {
					((Auxheader)c).setColspan(gc.getCellColumnsSpan());
				}
			}
		}

		// Centered headings override the per-column alignment; alignment codes are matched
		// case-insensitively on their first letter R, L or C.
		if (style_CENTERED_HEADINGS) {
			c.setAlign("center");
		} else if ((align = getAlignmentCell(i)) != null) {
			if (align.startsWith("R") || align.startsWith("r")) {
				c.setAlign("right");
			} else if (align.startsWith("L") || align.startsWith("l")) {
				c.setAlign("left");
			} else if (align.startsWith("C") || align.startsWith("c")) {
				c.setAlign("center");
			}
		}
		c.setValign("middle");
		// A width is set only for Column headers with a positive preferred width; an Auxheader
		// takes its width from its span.
		if (c instanceof Column && cellw > 0) {
			c.setWidth(ZkUtility.intToStrSFX(cellw,"px"));
		}
		c.invalidate();
	}

	public void resetAlignment() {
		alignment.removeAllElements();
		// While mass update is on (prop_MASS_UPDATE is 1), model refreshes are deferred; the reset
		// itself still takes effect at once.
		if (prop_MASS_UPDATE == 0) {
			privatefireTableDataChanged();
		}
	}
	public void resetColumnDividers() {
		dividers.removeAllElements();
		if (prop_MASS_UPDATE == 0) {
			privatefireTableStructureChanged();
			setColumnSize();
		}
		setDividerColorRH();
	}
	public void resetDataColumns() {
		dataColumn.removeAllElements();
		// The data column list always keeps one entry, "1", after a reset.
		dataColumn.addElement("1");
		if (prop_MASS_UPDATE == 0) {
			privatefireTableDataChanged();
		}
	}
	public void resetDisplayColumns() {
		buildDisplayColumn_1();
		if (prop_MASS_UPDATE == 0) {
			privatefireTableStructureChanged();
			setColumnSize();
		}
	}
	public void resetSeparation() {
		separation.removeAllElements();
		if (prop_MASS_UPDATE == 0) {
			privatefireTableDataChanged();
		}
	}


	/* Moves the cursor to the next (TAB) or previous (SHIFT+TAB) cell,
	 * skipping the cells that jumpCell reports as not enterable.
	 */
	public boolean isGridKey(KeyEvent evt, boolean editor) {
		boolean result = true;
		int key = evt.getKeyCode();
		if (key == 9) { // TAB
			boolean evtisShiftDown = evt.isShiftKey();
			boolean loop;
			int indici = -1;
			int rowselected = -1;
			int colselected = -1;
			int rowsel = -1;
			int colsel = -1;
			int attrjump;
			boolean gotocell = false;
			int colView = -1;
			int rowView = -1;

			if (waitAnswer) {
				return true;
			}
			if (editor) {
				return false;
			}

			key = evt.getKeyCode();
			rowselected = getJTable().getSelectedRow();
			colselected = getJTable().getSelectedColumn();
			colView = colselected;
			colView = getModel().convertColumnIndexToView(colselected);
			colselected = colView;
			rowView = rowselected;
			// Selection indices are in model order and are converted to view order before the
			// cursor is moved.
			rowView = getModel().convertRowIndexToView(rowselected);
			rowselected = rowView;

			if (evtisShiftDown) {
				do {
					loop = false;
					colsel = colselected - 1;
					// The first data column is 1 when row headings occupy column 0, otherwise 0;
					// moving back from it wraps to the last column of the previous row, and from
					// row 0 nothing happens.
					if (style_ROW_HEADINGS && colselected == 1 || !style_ROW_HEADINGS && colselected == 0) {
						if (rowselected == 0) {
							return result;
						}

						gotocell = true;
						colsel = getDataColumnSize() - 1;
						rowsel = rowselected - 1;
					} else {
						rowsel = rowselected;
						colsel = colselected - 1;
						gotocell = true;
					}
					if (colsel == -1 || colsel == 0 && style_ROW_HEADINGS
						&& getDataColumnSize() > 1) {
						loop = false;
						gotocell = false;
					} else if ((attrjump = jumpCell(rowsel
						+ getNumColHeadings(), colsel)) == 2) {
						loop = true;
						colselected = colsel;
						rowselected = rowsel;
					}
				} while (loop);

				// Heading rows are added to rowsel only after the loop, so the cursor and events
				// use absolute table rows.
				if (gotocell) {
					rowsel += getNumColHeadings();
				}
			} else {
				do {
					loop = false;
					colsel = colselected + 1;
					// Past the last column the cursor wraps to the first data column of the next
					// row; on the last row TAB does nothing.
					if (colsel + 1 > getJTable().getColumnCount()) {
						rowsel = rowselected + 1;
						if (rowsel == getRowCount()) {
							return result;
						}

						rowsel = rowselected + 1;
						if (style_ROW_HEADINGS) {
							if (getDataColumnSize() > 1) {
								colsel = 1;
							}
						} else if (getDataColumnSize() > 0) {
							colsel = 0;
						}
						gotocell = true;
					} else {
						rowsel = rowselected;
						gotocell = true;
					}
					if (colsel == getJTable().getColumnCount()) {
						loop = false;
						gotocell = false;
					} else if (jumpCell(rowsel + getNumColHeadings(), colsel) == 2) {
						loop = true;
						colselected = colsel;
						rowselected = rowsel;
					}
				} while (loop);

				if (gotocell) {
					rowsel += getNumColHeadings();
				}
			}

			if (result) {
				if (gotocell) {
					attrjump = jumpCell(rowsel, colsel);
					int colm;
					if (style_REORDERING_COLUMNS) {
						colm = table.convertColumnIndexToModel(colsel);
						setLastColCursor(colm);
					} else {
						setLastColCursor(colsel);
					}
					prop_Y = getAbsoluteRowNoHeaderModel(rowsel);
					prop_X = table.convertColumnIndexToModel(colsel);
					setLastRowCursor(rowsel);
					setBeginDragRegion(-1,-1);
					if (isEditingCell) {
						// When a cell is being edited, the move is sent only if the edit stops
						// successfully, and the row is converted back to a data row index for that
						// call.
						if (getJTable().fireeditingstopped(rowsel - getNumColHeadings(),colsel,null)) {
							if (attrjump == 2) {
								sendRet(16395, colsel, rowsel, true, false, evt, true);
							} else {
								sendRet(16395, colsel, rowsel, evt, true);
							}
						}
					} else {
						sendRet(16395, colsel, rowsel, evt, true);
					}
				}
			}
		}

		return result;
	}



	int lastscrolltopvalue = -1;
	private void setLastScrollTopValue(int v) {
		lastscrolltopvalue = v;
		// Selection is refreshed only for a positive scroll position; 0 and -1 only record the
		// value.
		if (lastscrolltopvalue > 0) {
			refreshSelection();
		}
	}
	public void refreshSelection() {
		if (activated && hasfocus()) {
			if (getJTable().mygetSelectedRow() != -1 && getJTable().mygetSelectedColumn() != -1) {
				if (defRenderer != null) {
					defRenderer.refreshSelection(getJTable().mygetSelectedRow(),getJTable().mygetSelectedColumn());
				}
			} else if (getJTable().getSelectedRow() == -1 &&
					getJTable().getSelectedColumn() == -1) {
				initCursorPosition = true;
				setCursorPosition(0,0);
			} else {
				getModel().convertRowIndexToView(getJTable().getSelectedRow());
				getJTable().superchangeSelection(getJTable().getSelectedRow(),getJTable().getSelectedColumn(),false,false,true);
				privatefireTableCellUpdated(getJTable().getSelectedRow(), getJTable().getSelectedColumn());
			}
			if (lastscrolltopvalue >= 0) {

			}
		}	
	}

	public void endload() {
	} 
	public void setActiveAccept(boolean b) {
		activated = b;
	}
	public boolean getActiveAccept() {
		return activated;
	}
	public void setSelfAct(boolean b) {
	}
	public boolean getSelfAct() {
		return false;
	}

	@Override
	public boolean setVisible(boolean v) {
		if (divbutton != null) {
			divbutton.setVisible(v);
			if (v) {
				divbuttonsetstyle();
			}
		}
		if (hamburgerBtn != null) {
			hamburgerBtn.setVisible(v && getSize().height < 0);
		}

		if (hamburgerMenu != null && !v) {
			hamburgerMenu.close();
		}

		if (getJTable() != null) {
			getJTable().setVisible(v);
		}

		if (v) {
			if (firstvisible) {
				firstvisible = false;
				// On the first show, data buffered before display is flushed once by running the
				// mass-update end with prop_MASS_UPDATE temporarily set to 1, then restored.
				if (prop_MASS_UPDATE == 0 && 
						(gridarray.size() > 0 ||
								headarraycell.size() > 0)) {
					int smu = prop_MASS_UPDATE;
					prop_MASS_UPDATE = 1;

					bodysetMassUpdate(0, false);
					prop_MASS_UPDATE = smu;
				}				
			}			
			// Style strings are collected while hidden and applied once when shown, then cleared
			// so they are not applied twice.
			if (StyleTot.length() > 0) {
				setStyle(StyleTot);
				StyleTot = "";
			}

			String styleToApply = StyleTotGrid;
			if (style_HSCROLL && !style_ROW_HEADINGS) {
				addHscroll();
			} else {
				removeHscroll();
			}
			if (style_VSCROLL) {
				addVscroll();
			} else {
				removeVscroll();
			}

			if (StyleTotGrid.length() > 0) {
				table.setStyle(StyleTotGrid);
				StyleTotGrid = "";
			}

			if (styleheadergrid == null) {
				String sthead = ((styleHeaderFONT) + (styleHeaderBG) + (styleHeaderFG));
				RemoteDisplayWindow rdw =  (RemoteDisplayWindow)parent.parentWindow;

				if (rdw != null && sthead != null && sthead.length() > 0 && styleheadergrid == null) {

					Window win = rdw.getMyWindow();


					styleheadergrid =  new Style();
					styleheadergrid.setDynamic(true);

					// The header CSS is scoped to this grid's uuid, which is added to the table
					// sclass, so other grids in the same window are unaffected.
					String srtstyle =  "." + getUuid() +" div.z-column-cnt, th.z-column {";
					srtstyle += sthead;

					srtstyle +=  "};";
					styleheadergrid.setContent(srtstyle);
					if (win != null) {
						win.appendChild(styleheadergrid);
					}
					getJTable().setSclass(getUuid()+" "+sclass);
				}

				if (setsortdata != null) {
					setSortData(setsortdata);
				}
				setsortdata = null;

				Columns cls = getJTable().getColumns();
				if (getNumColHeadings() > 0 && enabledisableSP > 0 && cls != null) {
					// Disabling and then enabling the desktop, followed by invalidating rows,
					// columns and the table, forces a full redraw of the headings.
					rdw.disableDesktop();
					rdw.enableDesktop();

					Rows rs = getJTable().getRows();
					rs.invalidate();
					cls.invalidate();
					getJTable().invalidate();
					invalidate();

				}
			}			
		}

		return super.setVisible(v);
	}

	private void addHscroll() {
		removeSClass("nohscroll");
		addSClass("hscroll");
	}

	private void removeHscroll() {
		removeSClass("novscroll");	      
		addSClass("nohscroll");
	}


	private void addVscroll() {
		removeSClass("novscroll");
		addSClass("vscroll");		
	}

	private void removeVscroll() {
		removeSClass("vscroll");
		addSClass("novscroll");
	}




	public boolean isEnabled() {
		return true;
	}

	public void setEnabled(boolean v) {
	}

	public void setFocusable(boolean b) {
	}


	public void requestFocus() {

		if (getJTable() != null && !hasfocus()) {
			getJTable().focus();
			defRenderer.refreshCurrentFocus();
			refreshSelection();
		}
	}

	public int getScrollWidth() {
		return 0;
	}

	public int getScrollHeight() {
		return 18;
	}

	private void intsetFont(LocalFontCmp f) {
		Font fn = null;

		// Reads the field font rather than the argument; setFont assigns the field before calling
		// this.
		if ((fn = font.getFont()) != null) {
			intsetStyleGrid(ZkUtility.fontToStr(fn));
		}

		if (table != null) {
			parent.setRowsCols();
			changeDisplayColumn = true;
			setColumnSize();
			repaintTable();
		}
	}


	public void setFont(Font f) {

		LocalFontCmp tmpfont = parent.getLFont();
		// An unchanged font is skipped so the column layout is not rebuilt for nothing.
		if (font != null && font.equals(tmpfont)) {
			return;
		}
		font = tmpfont;
		intsetFont(font);
	}

	public CorrespondingEvent getCorrespondingEvent(int m,int c, int r) {
		return new CorrespondingEvent(m,c,r);
	}
	public CorrespondingEvent getCorrespondingEvent(int m,int c, int r,Event e) {
		return new CorrespondingEvent(m,c,r,e);
	}
	public CorrespondingEvent getCorrespondingEvent(int m,int c, int r,KeyEvent e) {
		return new CorrespondingEvent(m,c,r,e);
	}

	public void putInHashSaveKey(Object key, Object value) {
		hashSaveKey.put(key, value);
	}

	/**
	 * Reading a saved key removes it, so each value can be taken only once; the get and remove
	 * share one lock so two readers cannot both obtain it.
	 */
	public Object getFromHashSaveKey(Object key) {
		Object result = null;
		synchronized (hashSaveKey) {
			result = hashSaveKey.get(key);
			hashSaveKey.remove(key);
		}
		return result;
	}
	
	/**
	 * Returns true only when a cell is selected and a default renderer exists; the scroll position
	 * itself arrives later, asynchronously, through the onUser event.
	 */
	public boolean getScrollTop()
    {
        if (getJTable().mygetSelectedRow() >= 0 && getJTable().mygetSelectedColumn() >= 0) {
            if (defRenderer != null)
            {
                // the client sends the body scroll position back as an onUser event
                Clients.evalJavaScript("var toppete = zk.Widget.$('"+getJTable().getUuid()+"').ebody.scrollTop; zAu.send(new zk.Event(zk.Widget.$('"+getJTable().getUuid()+"'), 'onUser', toppete));");
                return true;
            }    
        }
        return false;
    }
	
	/**
	 * Asks the client for the scroll position before leaving the editor, so it can be restored;
	 * true means the editor may be left.
	 */
	public boolean exitEditor(RemoteBaseGUIWindow rbgc)
	{
	    getScrollTop();
        boolean Return = true;
        if (defRenderer != null)
            Return = defRenderer.exitEditor();
        return Return;
	}

	public boolean exitEditor(RemoteBaseGUIControl rbgc, MouseEvent me, RemoteRecordAccept rra)
	{
        boolean Return = true;
        if (defRenderer != null)
            Return = defRenderer.exitEditor();
        return Return;
	}

    /**
     * Attaches the editor control to the data cell at prop_Y/prop_X; returns null when prop_Y is a
     * heading row or the cell is outside gridarray or the data columns.
     */
    private GridCell intsetControlEditor(RemoteBaseGUIControl value)
    {
        GridCell Return = null;

        if (prop_Y >= getNumColHeadings()) {
            int aRow = prop_Y - getNumColHeadings();
            if (aRow < gridarray.size() && prop_X < getDataColumnSize()) {
                if ((Return = intgetValueAt(aRow, prop_X)) != null)
                    Return.setCellEditor(value);
            }
        }

        return Return;
    }
    
	/**
	 * prop_Y == -2 means a whole-column editor, kept on the column's ElemAttributes; any other
	 * negative coordinate with a column stores only the column index.
	 */
	public void setControlEditor(RemoteBaseGUIControl key) 
    {
		key.setControlEditor(true);
		// listEditor maps each editor control to the GridCell, ElemAttributes or Integer it was
		// attached to, so destroyControlEditor can detach it later.
		if( prop_Y == -2 && prop_X >= 0 )
		{
			ElemAttributes ea = null;

			if( (ea = getBuildEA(prop_X,scrAttrCOLUMN)) != null )
				ea.setCellEditorControl(key);

			if( ea != null )
				listEditor.put(key,ea);
		}
		else
		{
			GridCell agc = null;
			if(prop_X < 0 || prop_Y < 0)
			{
			    	if( prop_X >= 0)
				{
			    	    // Removing by the Integer key only drops an entry keyed by that Integer;
			    	    // entries keyed by controls are left in place.
			    	    listEditor.remove(new Integer(prop_X));
					listEditor.put(key,new Integer(prop_X));
				}
				return;
			}

			// On failure the rows may not exist yet; when a row count is set, the rows are built
			// and the attach is tried once more.
			if((agc = intsetControlEditor(key)) == null)
			{
				if ( prop_NUM_ROWS > 0 )
				{
					buildNumRows();
					agc = intsetControlEditor(key);
				}
			}
			
			if( agc != null )
				listEditor.put(key,agc);
		}

		// Refresh either the single cell or, for a column-wide editor that renders, the whole
		// column.
		if(prop_X >= 0 && prop_Y >= 0)
		{
        	privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
        }
		else
		{
			if(key.usedToRender()) {
	            myfireTableColumnsUpdated(prop_X, prop_X);
	        }
		}
	}

	/**
	 * Stops any edit in progress, then, only when the control was registered, detaches it from
	 * whatever listEditor recorded and disables it before destroying it.
	 */
	public void destroyControlEditor(RemoteBaseGUIControl key)
    {
	    if (key != null) {
            Object value = listEditor.get(key);
            if (defEditor != null) {
            		defEditor.superfireEditingStopped();
            }
            if (value != null) {
                key.setEnabled(false);
                key.setFocusable(false);
                if (value instanceof GridCell)
                    ((GridCell) value).setCellEditor((RemoteBaseGUIControl) null);
                else if (value instanceof ElemAttributes)
                    ((ElemAttributes) value).setCellEditorControl((RemoteBaseGUIControl) null);
                listEditor.remove(key);
                key.destroyControlEditor(key.getObjId());
            }
        }
    }

	private void debugcol() {
		int i = 0;
		TableColumnModel tcm = null;
		TableColumn column = null;

		tcm = getJTable().getColumnModel();

		for (i = 0; i < tcm.getColumnCount(); i++) {
			column = tcm.getColumn(i);
		}
	}
	
	public boolean charInDataType(int colCell, char c, int offset, int len) {
		return charInDataType(colCell, c, offset, len, true);
	}

	/**
	 * colCell is a model index, while the width is read from the view position. Columns with a
	 * DataType delegate the check; otherwise, with checklen, a length at or over the width in
	 * characters is refused.
	 */
	public boolean charInDataType(int colCell, char c, int offset, int len, boolean checklen) {
	    boolean Return = true;
	    int colModel = getJTable().convertColumnIndexToView(colCell);
	    int colModelLen = getColWidthInChar(colModel);
        if (colCell < dataType.size())
        {
            DataType dt = (DataType) dataType.elementAt(colCell);
            return dt.checkDatatType(c, offset, len);
        }
        else {
			if (checklen && len >= colModelLen)
			    Return = false;
        }
		return Return;
	}

	/**
	 * For columns without a DataType this always returns false, whatever the length.
	 */
	public boolean charInDataTypeUpper(int colCell, int offset, int len) {
		boolean Return = true;
		int colModel = getJTable().convertColumnIndexToView(colCell);
	    int colModelLen = getColWidthInChar(colModel);
        if (colCell < dataType.size()) {
			DataType dt = (DataType) dataType.elementAt(colCell);
			return dt.checkDatatTypeUpper(offset, len);
		} else {
		    Return = false;
			if (len >= colModelLen)
			    Return = false;
		}

		return Return;
	}

	/**
	 * Same rule as charInDataTypeUpper: columns without a DataType always give false.
	 */
	public boolean charInDataTypeLower(int colCell, int offset, int len) {
		boolean Return = true;
		int colModel = getJTable().convertColumnIndexToView(colCell);
	    int colModelLen = getColWidthInChar(colModel);
		if (colCell < dataType.size()) {
			DataType dt = (DataType) dataType.elementAt(colCell);
			return dt.checkDatatTypeLower(offset, len);
		} else {
		    Return = false;
			if (len >= colModelLen)
			    Return = false;
		}

		return Return;
	}

	/**
	 * Builds the 1-based start position of each column in view order, e.g. widths 5 and 3 give "1
	 * 6 9". It stops one short of displayColumn.size(), since the last column's end is not listed.
	 */
	public String getDisplayColumns() {
		String Return = "1";

		int offset = 1;
		int numcol = getJTable().getColumnCount();
		for (int i = 0; i < numcol && i < displayColumn.size()-1; i++)
		{
			int idx = getJTable().convertColumnIndexToView(i);
			offset += getColWidthInChar(idx);
			Return += " " + offset;
		}
		return Return;
	}

	/**
	 * Lists, for each view position, the 1-based model column, e.g. "2 1 3" when the first two
	 * columns are swapped.
	 */
	public String getReorderingColIndex() {
		String Return = "";

		int numcol = getJTable().getColumnCount();
		for (int i = 0; i < numcol; i++) {
			int temp = getJTable().convertColumnIndexToModel(i);
			temp++;
			Return += (temp);
			if (i + 1 < numcol)
				Return += " ";
		}

		return Return.trim();
	}
	int hhlast;
	int xx;
	private Menuitem[] cbMenuItemCols;
	private Menuitem exportMenuItem;

	/**
	 * Under mass update the order is only saved in rca. Otherwise it is rebuilt only when it
	 * differs in length or in any value; a non-numeric entry throws NumberFormatException.
	 */
	public void setReorderingColumns(String[] v) {
		int i = 0;
		if (!style_REORDERING_COLUMNS)
			return;

		if (prop_MASS_UPDATE == 1) {
			rca = v;
			return;
		}

		int value = 0;
		int valueold = 0;


		if (v.length == reorderingColumns.size()) {
			for (i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				valueold = Integer.parseInt((String) reorderingColumns.elementAt(i));


				if (value != valueold) {
					// changeReorderingColumns is never reset in this class, so after the first
					// change every later call rebuilds the order.
					changeReorderingColumns = true;
					break;
				}
			}

		} else
			changeReorderingColumns = true;

		if (changeReorderingColumns) {

			reorderingColumns.removeAllElements();

			for (i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				// Parsing and reformatting normalises entries such as "02" to "2" before storing
				// them.
				reorderingColumns.addElement((new Integer(value)).toString());
			}


			buildReorderingColumns();
		}

	}

	/**
	 * Value 0 clears the order; any other value appends one 1-based column and reorders at once.
	 */
	public void setReorderingColumns(int value) {
		if (!style_REORDERING_COLUMNS)
			return;

		changeReorderingColumns = true;

		if (value == 0) {
			reorderingColumns.removeAllElements();
		} else {
			reorderingColumns.addElement((new Integer(value)).toString());
			buildReorderingColumns();
		}
	}


	/**
	 * Moves each listed 1-based model column to view position i in list order. Entries that are
	 * not numbers, not found, or beyond the column count are skipped.
	 */
	private void buildReorderingColumns() {
		int i = 0;
		int idx = 0;
		int colcount = 0;
		int v1 = 0;
		int count = 0;
		boolean error = false;
		TableColumnModel columnModel = getJTable().getColumnModel();

		colcount = columnModel.getColumnCount();


		for (i = 0; i < reorderingColumns.size(); i++) {
			error = false;
			v1 = -1;
			try {
				String temp = (String) reorderingColumns.elementAt(i);
				v1 = Integer.parseInt(temp) - 1;
			} catch (NumberFormatException e) {
				error = true;
			}

			if (!error ) {
				idx = 0;
				// The search is bounded by the list size, not the column count; the idx < colcount
				// test below guards the move.
				while (idx < reorderingColumns.size()) {

					int v2 = getJTable().convertColumnIndexToModel(idx);

					if (v2 == v1)
						break;
					else
						idx++;
				}
				if (idx < colcount && i < colcount)
					columnModel.moveColumn(idx, i);

			}

		}
	}


	public void setToolTipText(String s) {
		if( table != null )
			table.setToolTipText(s);
	}

	/**
	 * cc stays null when no colour flag is set, so setColor then starts from no existing colour
	 * instead of merging.
	 */
	private GridCell setCellColor(int aRow, int aCol, int c, boolean isfg, boolean isback, boolean isrgb) {
		GridCell gc = null;
		ColorCmp cc = null;

		if (aRow < gridarray.size() && aCol < getDataColumnSize()) {
			if ((gc = intgetValueAt(aRow, aCol)) != null) {
				if (isfg || isback || isrgb)
					cc = gc.getCellColor();
				gc.setCellColor(setColor(cc, c, isfg, isback, isrgb), c, isfg || isback);
			}
		}
		return gc;
	}

	/**
	 * Heading rows are coloured in the header; data rows are offset by the heading count and the
	 * cell is refreshed.
	 */
	private GridCell intsetCellColor(int value, boolean isfg, boolean isback, boolean isrgb) {
		GridCell Return = null;
		ColorCmp cc = null;

		if (prop_Y < getNumColHeadings()) {
			if ((Return = (GridCell) getValueAtHead(prop_Y, prop_X)) != null) {
				if (isfg || isback || isrgb)
					cc = Return.getCellColor();

				Return.setCellColor(setColor(cc, value, isfg, isback, isrgb), value, isfg || isback);
				repaintHeader();
			}
		} else {
			if ((Return = setCellColor(prop_Y - getNumColHeadings(), prop_X, value, isfg, isback, isrgb)) != null) {
				privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				repaintTable();
			}
		}

		return Return;
	}

	/**
	 * If the cell still does not exist after building rows, the colour is saved as a pending
	 * property through savePropertyCellColor.
	 */
	public void setCellColor(int value, boolean isfg, boolean isback, boolean isrgb) {
		GridCell agc = null;

		if (prop_X >= 0 && prop_Y >= 0) {
			if ((agc = intsetCellColor(value, isfg, isback, isrgb)) == null) {
				if (prop_NUM_ROWS > 0) {
					buildNumRows();
					agc = intsetCellColor(value, isfg, isback, isrgb);
				}
			}

			if (agc == null) {
				savePropertyCellColor(value, isfg, isback, isrgb);
			}
		}
	}

	public void setCellBackgroundColor(int value) {
		setCellColor(value, true, true, false);
	}

	public void setCellForegroundColor(int value) {
		setCellColor(value, true, false, false);
	}

	public void setCellBackgroundRGBColor(int value) {
		setCellColor(value, true, true, true);
	}

	public void setCellForegroundRGBColor(int value) {
		setCellColor(value, true, false, true);
	}

	public void setColumnBackgroundColor(int value) {
		ElemAttributes Return = null;

		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setColor(setColor(Return.getColor(), value, true, false), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setColumnForegroundColor(int value) {
		ElemAttributes Return = null;

		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setColor(setColor(Return.getColor(), value, false, false), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setColumnBackgroundRGBColor(int value) {
		ElemAttributes Return = null;

		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setColor(setColor(Return.getColor(), value, true, true), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setColumnForegroundRGBColor(int value) {
		ElemAttributes Return = null;

		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setColor(setColor(Return.getColor(), value, false, true), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	/**
	 * Each explicit colour setter resets the matching prop_ value to -1, so a later setXxxColor
	 * call with the same index is not skipped by its equality check.
	 */
	public void setCursorBackgroundColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, true, false);
		// Repaints only the cursor cell, and only when the cursor lies past both the heading rows
		// and the heading columns.
		if( getGridViewSDefRenderer() != null &&
				prop_CURSOR_Y - getNumColHeadings() >=0 && prop_CURSOR_X - getNumRowHeadings() >= 0)
			getGridViewSDefRenderer().repaintCell(null,prop_CURSOR_Y - getNumColHeadings(),
					prop_CURSOR_X - getNumRowHeadings(),true,true,true,null,false);
	}

	public void setCursorForegroundColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, false, false);
		if( getGridViewSDefRenderer() != null &&
				prop_CURSOR_Y - getNumColHeadings() >=0 && prop_CURSOR_X - getNumRowHeadings() >= 0)
			getGridViewSDefRenderer().repaintCell(null,prop_CURSOR_Y - getNumColHeadings(),
					prop_CURSOR_X - getNumRowHeadings(),true,true,true,null,false);
	}

	public void setCursorBackgroundRGBColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, true, true);
		if( getGridViewSDefRenderer() != null &&
				prop_CURSOR_Y - getNumColHeadings() >=0 && prop_CURSOR_X - getNumRowHeadings() >= 0)
			getGridViewSDefRenderer().repaintCell(null,prop_CURSOR_Y - getNumColHeadings(),
					prop_CURSOR_X - getNumRowHeadings(),true,true,true,null,false);
	}

	public void setCursorForegroundCRGBolor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, false, true);
		if( getGridViewSDefRenderer() != null &&
				prop_CURSOR_Y - getNumColHeadings() >=0 && prop_CURSOR_X - getNumRowHeadings() >= 0)
			getGridViewSDefRenderer().repaintCell(null,prop_CURSOR_Y - getNumColHeadings(),
					prop_CURSOR_X - getNumRowHeadings(),true,true,true,null,false);
	}

	public void setRowCursorBackgroundColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value, true, false);
		repaintTable();
	}

	public void setRowCursorForegroundColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value, false, false);
		repaintTable();
	}

	public void setRowCursorBackgroundRGBColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value, true, true);
		repaintTable();
	}

	public void setRowCursorForegroundRGBColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value, false, true);
		repaintTable();
	}

	public void setRowSelectedBackgroundColor(int value) {
			prop_ROW_SELECTED_COLOR = -1;
			colorROW_SELECTED = setColor(colorROW_SELECTED, value, true, false);
			repaintTable();
	}

	public void setRowSelectedForegroundColor(int value) {
			prop_ROW_SELECTED_COLOR = -1;
			colorROW_SELECTED = setColor(colorROW_SELECTED, value, false, false);
			repaintTable();
	}

	public void setRowSelectedBackgroundRGBColor(int value) {
			prop_ROW_SELECTED_COLOR = -1;
			colorROW_SELECTED = setColor(colorROW_SELECTED, value, true, true);
			repaintTable();

	}

	public void setRowSelectedForegroundRGBColor(int value) {
			prop_ROW_SELECTED_COLOR = -1;
			colorROW_SELECTED = setColor(colorROW_SELECTED, value, false, true);
			repaintTable();

	}

	public void setColumnSelectedBackgroundColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value, true, false);
		repaintTable();
	}

	public void setColumnSelectedForegroundColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value, false, false);
		repaintTable();

	}

	public void setColumnSelectedBackgroundRGBColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value, true, true);
		repaintTable();
	}

	public void setColumnSelectedForegroundRGBColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value, false, true);
		repaintTable();

	}

	public void setCellSelectedBackgroundColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value, true, false);
		repaintTable();
	}

	public void setCellSelectedForegroundColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value, false, false);
		repaintTable();
	}

	public void setCellSelectedBackgroundRGBColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value, true, true);
		repaintTable();
	}

	public void setCellSelectedForegroundRGBColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value, false, true);
		repaintTable();
	}
	
    /**
     * Setting the same index again does nothing; otherwise the colour is rebuilt from the index
     * alone.
     */
    public void setRowSelectedColor(int value)
    {
    	if( prop_ROW_SELECTED_COLOR == value )
    		return;

    	prop_ROW_SELECTED_COLOR = value;
    	colorROW_SELECTED = setColor(null, value);
    	repaintTable();


    }

    public void setColumnSelectedColor(int value)
    {
    	if( prop_COLUMN_SELECTED_COLOR == value )
    		return;

    	prop_COLUMN_SELECTED_COLOR = value;
    	colorCOLUMN_SELECTED = setColor(null, value);
    	repaintTable();


    }

    public void setCellSelectedColor(int value)
    {
    	if( prop_CELL_SELECTED_COLOR == value )
    		return;
    	prop_CELL_SELECTED_COLOR = value;
    	colorCELL_SELECTED = setColor(null, value);
    	repaintTable();


    }
    
	public void setDividerRGBColor(int value) {
		prop_DIVIDER_COLOR = -1;
		colorDIVIDER = setColor(colorDIVIDER, value, false, true);
		repaintTable();
	}

	public void setDragBackgroundColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value, true, false);
		repaintTable();
	}

	/**
	 * Unlike the other drag setters, this one repaints the JTable directly.
	 */
	public void setDragForegroundColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value, false, false);
		getJTable().repaint();
	}

	public void setDragBackgroundRGBColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value, true, true);
		repaintTable();
	}

	public void setDragForegroundRGBColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value, false, true);
		repaintTable();
	}

	/**
	 * The end colour is stored without any repaint.
	 */
	public void setEndRGBColor(int value) {
		prop_END_COLOR = -1;
		colorEND = setColor(colorEND, value, false, true);
	}

	public void setHeadingBackgroundColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value, true, false);
		repaintHeader();
	}

	public void setHeadingForegroundColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value, false, false);
		repaintHeader();
	}

	public void setHeadingBackgroundRGBColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value, true, true);
		repaintHeader();
	}

	public void setHeadingForegroundRGBColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value, false, true);
		repaintHeader();
	}

	public void setHeadingCursorBackgroundColor(int value) {
		prop_HEADING_CURSOR_COLOR = -1;
		colorHEADING_CURSOR = setColor(colorHEADING_CURSOR, value, true, false);
		repaintHeader();
	}
	
	public void setHeadingCursorForegroundColor(int value) {
		prop_HEADING_CURSOR_COLOR = -1;
		
		colorHEADING_CURSOR = setColor(colorHEADING_CURSOR, value,
				false, false);
		repaintHeader();
	}

	public void setHeadingCursorBackgroundRGBColor(int value) {
		prop_HEADING_CURSOR_COLOR = -1;
		colorHEADING_CURSOR = setColor(colorHEADING_CURSOR, value,
				true, true);
		repaintHeader();
	}

	public void setHeadingCursorForegroundRGBColor(int value) {
		prop_HEADING_CURSOR_COLOR = -1;
		
		colorHEADING_CURSOR = setColor(colorHEADING_CURSOR, value,
				false, true);
		repaintHeader();
	}

	public void setHeadingDividerRGBColor(int value) {
		prop_HEADING_DIVIDER_COLOR = -1;
		
		colorHEADING_DIVIDER = setColor(colorHEADING_DIVIDER, value,
				false, true);
		repaintHeader();
	}

	public void setRegionBackgroundColor(int value) {
		boolean change;
		// The old region rows are read before intsetAreaRegion moves pointRegionColor, so both the
		// old and the new area get repainted.
		int oldsy = pointRegionColor[0];// mi serve per la lunghezza vecchia della regione
		int oldey = pointRegionColor[2];
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, true, false);
		change = intsetAreaRegion(value);
		changeregioncolor(change,oldsy,oldey);
	}

	public void setRegionForegroundColor(int value) {
		boolean change;
		int oldsy = pointRegionColor[0];
		int oldey = pointRegionColor[2];
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, false, false);
		change = intsetAreaRegion(value);
		changeregioncolor(change,oldsy,oldey);
	}

	public void setRegionBackgroundRGBColor(int value) {
		boolean change;
		int oldsy = pointRegionColor[0];
		int oldey = pointRegionColor[2];
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, true, true);
		change = intsetAreaRegion(value);
		changeregioncolor(change,oldsy,oldey);
	}

	public void setRegionForegroundRGBColor(int value) {
		boolean change;
		int oldsy = pointRegionColor[0];
		int oldey = pointRegionColor[2];
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, false, true);
		change = intsetAreaRegion(value);
		changeregioncolor(change,oldsy,oldey);
	}

	/**
	 * Setting the same page size again is ignored, so pagination is not reset for nothing.
	 */
	public void setRowsPerPage(int value) {
		if(prop_ROWS_PER_PAGE == value)
			return;
		prop_ROWS_PER_PAGE = value;
		if (getJTable() != null)
			getJTable().setPagination(value);
	}
	
	public void setBorderColor(int value) {
		colorBORDER = setColor(colorBORDER, value, false, false);
	}
	
	/**
	 * Repaints the old region rows, swapped so start is not after end, then the new region;
	 * nothing is fired when the region did not change.
	 */
	private void changeregioncolor(boolean change,int oldsy,int oldey) {
		if(change == false )
			return; // non cambia niente
		// A negative old start or end means there was no previous region, so only the new region
		// is repainted.
		if(oldsy >= 0 && oldey >= 0) {
			int starty = oldsy, endy = oldey;
			if(starty < 0) starty = 0;
			if(endy < 0) endy = 0;
			if(endy < starty) {
				int tmp;
				tmp = starty;
				starty = endy;
				endy = tmp;
			}
			privatefireTableRowsUpdated(starty, endy);	
		}
		
		privatefireTableRowsUpdated(pointRegionColor[0],
				pointRegionColor[2]);	
	}

	public void setRowBackgroundColor(int value) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setColor(setColor(Return.getColor(), value, true, false),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowForegroundColor(int value) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setColor(setColor(Return.getColor(), value, false, false),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowBackgroundRGBColor(int value) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setColor(setColor(Return.getColor(), value, true, true),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowForegroundRGBColor(int value) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setColor(setColor(Return.getColor(), value, false, true),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	/**
	 * A negative value is taken as an RGB color, zero or above as a palette index; each call
	 * appends one more entry to the repeating pattern.
	 */
	public void setRowBackgroundColorPattern(int value) {
		boolean isrgb = false;
		if(value < 0)
			isrgb = true;
		
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value, true, isrgb), value, true);
		colorROW_PATTERN_BACKGROUND.add(ea);
		repaintTable();
	}
	
	/**
	 * The pattern is replaced as a whole; an entry that is not an integer throws
	 * NumberFormatException and leaves the pattern part-built.
	 */
	public void setRowBackgroundColorPattern(String[] v) {
		int value = 0;
		boolean isrgb = false;
		ElemAttributes ea = null;
		colorROW_PATTERN_BACKGROUND.removeAllElements();
		for (int i = 0; i < v.length; i++) {
			value = Integer.parseInt(v[i]);

			if (value < 0)
				isrgb = true;
			else
				isrgb = false;

			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value, true, isrgb), value,
					true);
			colorROW_PATTERN_BACKGROUND.add(ea);
		}
		repaintTable();
	}
	
	public void setRowForegroundColorPattern(int value) {
		boolean isrgb = false;
		if(value < 0)
			isrgb = true;
		
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value, false, isrgb), value, true);
		colorROW_PATTERN_FOREGROUND.add(ea);
		repaintTable();
	}
	
	public void setRowForegroundColorPattern(String[] v) {
		int value = 0;
		boolean isrgb = false;
		ElemAttributes ea = null;
		colorROW_PATTERN_FOREGROUND.removeAllElements();
		for (int i = 0; i < v.length; i++) {
			value = Integer.parseInt(v[i]);

			if (value < 0)
				isrgb = true;
			else
				isrgb = false;

			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value, false, isrgb), value,
					true);
			colorROW_PATTERN_FOREGROUND.add(ea);
		}
		repaintTable();
	}

	
	public void setBackIntensity(boolean b)   { backIntensity = b; }
 	public void setForeIntensity(boolean b)   { foreIntensity = b; }
 	
 	/* Gestisce il fatto che il colore puo' avere l'intensity settata */
 	public boolean getBackIntensity(ColorCmp c)
 	{ 
 		if (c != null && c.isBackgroundSet())
 			return c.isBackIntensitySet();
 		return backIntensity;
 	}
 	/* Gestisce il fatto che il colore puo' avere l'intensity settata */
 	public boolean getForeIntensity(ColorCmp c)
 	{
 		if (c != null && c.isForegroundSet())
 			return c.isForeIntensitySet();
 		return foreIntensity;
 	}
 	
	public void setDPC(boolean b) { decimalpointiscomma = b; } 	
	public boolean getDPC() { return decimalpointiscomma; }
	
	public void setNoAutosel(boolean b) { noautosel = b; }
	public boolean getNoAutosel() { return noautosel; }
	
	private void myfireTableColumnsUpdated(int colstart, int colend) {
		resizeandrepaintHeader();
		int i, j;
		for(j = colstart ; j <= colend ; j++) {
			for(i = 0 ; i < gridarray.size() ; i++)
				privatefireTableCellUpdated(i,j, true);
		}
	}
	
	/**
	 * The row numbers given include heading rows; they are shifted to data rows, and rows inside
	 * the headings fire no table update.
	 */
	private void myfireTableRowsUpdated(int rowstart, int rowend) {
		resizeandrepaintHeader();
		if(rowstart >= getNumColHeadings())
			privatefireTableRowsUpdated(rowstart - getNumColHeadings(),
					rowend - getNumColHeadings());
	}
	
	public void resizeandrepaintHeader() {
		resizeandrepaintHeader(false);
	}
	
	/**
	 * During a mass update the header is neither rebuilt nor given its popup menu again; the
	 * caller must rebuild once the update ends.
	 */
	public void resizeandrepaintHeader(boolean force) {
		if(prop_MASS_UPDATE == 0) {
			rebuildHeader(force);
			setHeadingMenuPopup(prop_HEADING_MENU_POPUP);	
		}
	}
	
	private void repaintHeader() {
	}
	
	private void repaintTable() {
		if (prop_MASS_UPDATE == 0 && getJTable() != null)
			getJTable().repaint();			
	}
	
	public boolean isDraggedOver(int x, int y, int numcol, int numrow, 
			boolean isHeader, Object evt) {
		return false;
	}
	
	public int jumpCell   (int r, int c) {
		int colok = getJTable().convertColumnIndexToModel(c);
		int rowok = getAbsoluteRowNoHeaderModel(r);
		return intgetCellProtection(rowok,colok);
	}
	
	public class  RowCol {
		public int r;
		public int c;
	}
	
	/**
	 * Despite the name, this walk moves forward through columns and steps the row down when a row
	 * is passed, wrapping to the first data column.
	 */
	public RowCol getprevRowNoJump(int row, int col) {
 	     RowCol Return = new RowCol();
	     boolean loop = true;
	     getRowCount();
		 int startrow = row;
	     int startcol = col;
	     int numcol = getJTable().getColumnCount();
	     
	     // With row headings and more than one data column, column 0 holds the heading, so the
	     // scan starts at column 1 whatever col was passed.
	     if(style_ROW_HEADINGS && getDataColumnSize() > 1)
	    	 startcol = 1;
	     	
	     //decrementa fino a 0
	     do  {
	    	 // A jumpCell result of 2 marks a cell to skip; any other value stops the walk at the
	    	 // current cell.
	    	 if (jumpCell  (startrow + getNumColHeadings(), startcol) == 2) 
	    	 {
	    		 if (startcol == numcol - 1) 
	    		 {
	    			 startrow--;
	    			 if(style_ROW_HEADINGS && getDataColumnSize() > 1)
	    				 startcol = 1;
	    			 else
	    				 startcol = 0;
	    		 }
	    		 else
	    			 startcol++;
	    	 }
	    	 else
	    		 loop = false;
	    	 // When the walk reaches row 0 at the last column the search gives up and returns the
	    	 // starting row and column unchanged.
	    	 if (startrow == 0 && startcol == numcol - 1) 
	    	 {
	    		 loop = false; //arrivato alla fine		
	    		 startrow = row;
	    		 startcol = col;
	    	 }
	     }
	     while (loop);
	     	
	     Return.r = startrow;
	     Return.c = startcol;
	     return Return;
	}	
	
	public RowCol getnextRowNoJump(int row, int col) {
 	     RowCol Return = new RowCol();
	     boolean loop = true;
		 int startrow = row;
	     int numrow = getRowCount();
	     int startcol = col;
	     int numcol = getJTable().getColumnCount();
	     
	     if(style_ROW_HEADINGS && getDataColumnSize() > 1)
	    	 startcol = 1;
	     	
	     do  
	     {
	    	 // Row indexes here are data rows; the heading rows are added because jumpCell works
	    	 // on rows that include the headings.
	    	 if (jumpCell  (startrow + getNumColHeadings(), startcol) == 2)  
	    	 {
	    		 if (startcol == numcol - 1) 
	    		 {
	    			 startrow++;
	    			 if(style_ROW_HEADINGS && getDataColumnSize() > 1)
	    				 startcol = 1;
	    			 else
	    				 startcol = 0;
	    		 }
	    		 else
	    			 startcol++;
	    	 }
	    	 else
	    		 loop = false;
	    	 // Reaching the last row at the last column ends the search and falls back to the
	    	 // starting position, so a caller always gets a cell back.
	    	 if (startrow == numrow - 1 && startcol == numcol - 1)  
	    	 {
	    		 loop = false;	
	    		 startrow = row;
	    		 startcol = col;
	    	 }
	     }
	     while (loop);
	     	
	     Return.r = startrow;
	     Return.c = startcol;
	     return Return;
	}
		
	public void setProtection(int p) {
		prop_PROTECTION = p;
		privatefireTableDataChanged();
	}

	public int getProtection() {
		return prop_PROTECTION;
	}

	public GridModel getModel() { 
		return getJTable().getMyModel(); 
	}
	
	public GridModel getDataModel() {
		return dataModel;
	}

	/**
	 * After a structure change the column sizes and header are redone and the cursor goes back to
	 * the first cell.
	 */
	public void intfireTableStructureChanged() {
	 	privatefireTableStructureChanged();
	 	changeDisplayColumn = true;
		setColumnSize();
		resizeandrepaintHeader();
		initCursorPosition = true;
		setCursorPosition(0, 0);
	}

	public void fireTableStructureChanged() {
		intfireTableStructureChanged();
	}
	
	public GridCellRenderer getGridViewSDefRenderer() {
		return defRenderer;
	}
	
	public GridCellEditor getGridViewSDefEditor() {
		return defEditor;
	}
	
	/**
	 * Maps a view row that includes headings to its model row; heading rows map to themselves, and
	 * only data rows go through the sort order.
	 */
	public int getAbsoluteRowNoHeaderModel(int y) 
	{
		int Return = y;
		if(y >= getNumColHeadings())
		{
			Return = getAbsoluteRowModel(y - getNumColHeadings());
			Return += getNumColHeadings();
		}
		return Return;
	}

	private int getAbsoluteRowModel(int y) 
	{
		int Return = y;
		Return = getModel().convertRowIndexToModel(y);
		return Return;
	}

	/**
	 * Heading rows are taken off before the view conversion and added back after, e.g. with one
	 * heading, model row 5 goes in as 4.
	 */
	private int getAbsoluteRowNoHeaderView(int y) 
	{
		int Return = y - getNumColHeadings();
		Return = getModel().convertRowIndexToView(Return);
		Return += getNumColHeadings();
		return Return;
	}
	
	private GridCell intgetValueAt(int r, int c) 
	{
		
		Object co = getDataModel().getValueAt(r,c);
		
		return (GridCell)co;
	}
	
	public void showHideRowsCols(int r, int c) 
	{
	}
	
	private void setFinishEntry(boolean b) 
	{
		isEditingCell = !b;
	}

	/**
	 * Before the grid is first shown the sort string is only kept so the column icons can be set
	 * later; once shown, the icons are refreshed at once.
	 */
	public void setSortData(String sd) 
	{  
		if(sorter != null) 
		{  
			sorter.setSortData(sd);
			Column c = null;
			if (firstvisible){
				setsortdata = sd;
				return;
			}
			repaintsorticon();
		}
	}
	
	private void repaintsorticon() {
		String sortdir = "";
		Columns cls = getJTable().getColumns();
		if (cls != null && cls.getChildren() != null) {
			ListIterator ctlLI = cls.getChildren().listIterator(0);
			int i = 0;
			Column c = null;
			while (ctlLI.hasNext()) {
				c = (Column) ctlLI.next();
				sortdir = sorter.getSortingDirection(i);
				// A column is touched only when the sorter reports a direction that differs from
				// the one shown, which avoids needless updates.
				if (sortdir != null && !c.getSortDirection().equals(sortdir)) {
					c.setSortDirection(sortdir);
				}
				i++;
			}
		}
	}
	
	
	public String getSortData() {  
	  String Return = "";
	  if(sorter != null) 
		Return = sorter.getSortData();
	  return Return;
	}
	
	public boolean havePopupListener()	{ return false; }
	
	/**
	 * The editor is updated only when it holds this cell control or sits on the same row and
	 * column; the control is swapped first so the value goes to the right one.
	 */
	private void setCellEditorValue(GridCell gc, String value, int col, int row) {
		if (defEditor == null || defEditor.getCellEditorControl() == null)
			return;
		if ( defEditor.getCellEditorControl() == gc ||
				(col >= 0 && row >= 0 && defEditor.getRow() == row && 
				defEditor.getCol() == col) ) {
			// il controllo deve essere verificato prima del setvalue
			if (defEditor.getCellEditorControl() != gc) {
				defEditor.setCellEditorControl(gc);
			}
			String val = value;
			defEditor.setCellEditorValue(val);
			// waitfinishentryrow includes heading rows while row here does not, so the headings
			// are subtracted before comparing.
			if (waitfinishentry && col == waitfinishentrycol 
					&& row == waitfinishentryrow - getNumColHeadings())
				waitfinishentryvalue = val;
		}
	}
	
	/**
	 * Keeps prop_LAST_ROW one past the highest row written, e.g. writing row 7 makes it 8; a lower
	 * row changes it only through the insertion-index checks.
	 */
	private void aggLastRow (int row , int col , boolean checkII) {
		if (row >= prop_LAST_ROW) {
			prop_LAST_ROW = row + 1;
		}
		else if (checkII) {
			// Row and column both -1 means a row is being inserted; the last row grows only if the
			// insertion point lies between the headings and the current last row.
			if (row == -1 && col == -1) {	// operazione di inserimento di una riga
				if (getNumColHeadings() > 0) {
		 			if (prop_INSERTION_INDEX >= getNumColHeadings() && prop_INSERTION_INDEX <= prop_LAST_ROW) {
		 				prop_LAST_ROW++;
		 			}
				}
			}
			else if (prop_INSERTION_INDEX >= 0) {	// operazione di aggiornamento  di una riga
		 		if (prop_INSERTION_INDEX <= prop_LAST_ROW) {
		 			prop_LAST_ROW++;
		 		}
			}
		}
	}
	
	/**
	 * Walks upward from row until a row has non-blank text outside the row-heading column;
	 * prop_LAST_ROW then counts that row plus the heading rows.
	 */
	private void searchRowNotEmpty (int row) {
		// se non ha trovato nessuna riga non vuota non lo
		// considero come errore e posiziono last_row sui le numcol testate
		// con row a -1
		String str = null;
		GridCell gc = null;
		int colnum = getDataColumnSize();
		boolean isspace = true;
		int initsearchcol = 0;
		if (style_ROW_HEADINGS) {
		    initsearchcol = 1;
		}
		int i = 0;
		while(row >= 0 && isspace){
			for (i = initsearchcol; i < colnum &&  isspace; i++){
				gc = getValueAt(row, i);
				if (gc != null) {
					str = gc.getText();
				
					if (str != null && str.trim().length() > 0) {
						isspace = false;
					}
				}
			}
			if (isspace)
				row--;
		}
		// With 2 heading rows and row 4 the first non-blank, prop_LAST_ROW becomes 4 + 2 + 1 = 7;
		// an all-blank grid leaves it equal to the heading count.
		if (row >= 0)
			prop_LAST_ROW = row + getNumColHeadings() + 1;
		else
			prop_LAST_ROW = getNumColHeadings();
	}
	
	public void addPopupListener (Object pl) {
	}
	
	
	public int getRowHeight (int r) {
		return getJTable().getRowHeightDefault();
	}
	
	public void reloadRowHeight() {
	}
	
	public int getRowPosition(int row) {
		 int rowm = 0, Return = 0, tmp = 0;
		 ElemAttributes ea = null;
		 // Adds the heights of rows 0 to row - 2, so the result is the top of the row numbered row
		 // - 1 here; for row 0 or 1 it is 0.
		 for(int i = 0; i < row - 1; i++) {
			 rowm = getJTable().convertRowIndexToModel(i);
			tmp = getRowHeight(rowm);
				Return = Return + tmp;
		 }
		 return Return;
	}
	
	/**
	 * All wait-for-finish-entry fields are set under the hashSaveKey lock so readers never see a
	 * row and column from one entry mixed with another.
	 */
	private void setWaitFinishEntry(RemoteRecordAccept rra) {
		synchronized (hashSaveKey) {
			waitfinishentryrow = prop_CURSOR_Y;
			waitfinishentrycol = prop_CURSOR_X;
			waitfinishentryvalue = defRenderer.getCurrentEntryValue();
			// When the renderer has no pending entry text, the control value is stored so
			// waitfinishentryvalue is not left null.
			if (waitfinishentryvalue == null) {
				waitfinishentryvalue = getValue();
			}
			waitfinishentryrra = rra;
			waitfinishentry = true;
		}
	}
	
	/**
	 * Only acts while an entry is pending; if a different control took over, the saved key is
	 * taken back from the old one and its cell editing restored before the new control is
	 * recorded.
	 */
	public void setWaitFinishEntryRRACORR(RemoteBaseGUIControl rbgc, Object evtcorr) {
		synchronized (hashSaveKey) {
			if (waitfinishentryrra != null) {
				// The lock is re-entrant, so taking hashSaveKey again inside the outer block does
				// not block.
				synchronized (hashSaveKey) {
					if (waitfinishentryrbgc != null && waitfinishentryrbgc != rbgc) {
						getFromHashSaveKey(waitfinishentryrra);
						waitfinishentryrbgc.restoreCellEditing();
					}
					waitfinishentryrbgc = rbgc;
					putInHashSaveKey(waitfinishentryrra, evtcorr);
				}
			}
		}
	}
	
	private void resetWaitFinishEntry() {
		
		synchronized (hashSaveKey) {
			waitfinishentryrow = -1;
			waitfinishentrycol = -1;
	 		waitfinishentryvalue = "";
	 		waitfinishentry = false;
	 		waitfinishentryrra = null;
	 		waitfinishentryrbgc = null;
		}
	}
	
	public RemoteRecordAccept getWaitFinishEntryRRA() {
		synchronized (hashSaveKey) {
			return waitfinishentryrra;
		}
	}
	
	public boolean isWaitFinishEntry(int row, int col) {
		boolean Return = false;
		synchronized (hashSaveKey) {
			if (waitfinishentry) 
				if (waitfinishentryrow == row && waitfinishentrycol == col) {
					Return = true;
				}
		}
		return Return;
	}
	
	public void isInPopup(boolean b) {
		isinpopup = b;
	}
	
	private void removeAttrROW(int indexfrom) {
		int rsize = 0;
		if (scrAttrROW != null) {
	 		if ((rsize = scrAttrROW.size()) > indexfrom)
	 			for(int i = indexfrom; i < rsize; i++) {
	 				// Removing at indexfrom on every pass (not at i) works because each removal
	 				// shifts the tail down; the loop runs rsize - indexfrom times, leaving exactly
	 				// indexfrom entries.
	 				scrAttrROW.remove(indexfrom);
	 			}
		}
	}
	
	/**
	 * A grid without column headings whose first row was just inserted and which has no columns
	 * yet gets its header built now; UI errors from the insert are dropped.
	 */
	private void privatefireTableRowsInserted(int start, int end) {
		try {
			getModel().fireTableRowsInserted(start, end);
			Columns cls = null;
			if (!style_COLUMN_HEADINGS && gridarray != null
					&& gridarray.size() == 1 && (cls = getJTable().getColumns()) == null) {
				rebuildHeader(true);
			}
		} catch (UiException e) {
		}
		
	}
	
	private void privatefireTableRowsDeleted(int start, int end) {
		 
		// The delete event is fired only for a valid range and when the model is smaller than the
		// rendered rows, so rows already gone are not removed twice.
		int newsz = getJTable().getModel().getSize();
		int oldsz = getJTable().getRows().getChildren().size();
		if (end -start >=0 && oldsz - newsz > 0)
			getModel().fireTableRowsDeleted(start, end);
		
	}
	
	private void privatefireTableRowsUpdated(int start, int end) 
	{
		 getModel().fireTableRowsUpdated(start, end);
	}
	
	private void privatefireTableCellUpdated(int row, int col) {
		privatefireTableCellUpdated(row, col, false);
	}
	
	/**
	 * With checkrow and a visible rendered row the cell is repainted in place, marking it as the
	 * cursor cell if it matches the cursor; otherwise a model event is fired.
	 */
	private void privatefireTableCellUpdated(int row, int col, boolean checkrow) {
		Row ttrow = null;
		if( checkrow ) {
			ttrow = getZKRow(row);
		}
		if( ttrow != null && ttrow.isVisible() && defRenderer != null){
			defRenderer.repaintCell(ttrow, row,  col, 
					row == prop_CURSOR_Y && col == prop_CURSOR_X
					, false, false, null, true);
		} else {
			getModel().fireTableCellUpdated(row, col);
		}
	}
	
	private void privatefireTableStructureChanged() {
		getModel().fireTableStructureChanged();
	}
	
	private void privatefireTableDataChanged() {
		getModel().fireTableDataChanged();
	}
	
	/**
	 * Columns past the stored widths report 0 instead of failing.
	 */
	public int getColumnWidth(int col) {
		int Return = 0;
		if(columnsWidth != null) {
			if(columnsWidth.size() > col)
				Return = ((Integer)columnsWidth.elementAt(col)).intValue();
		}
		return Return;
	}
	
	// Ritorna la larghezza preferenziale della colonna
	public int getColumnPreferredWidth(int col) {
		int Return = 0;
		TableColumnModel tcm = getJTable().getColumnModel();
		TableColumn column = null;
		if (tcm.getColumnCount() > col) {
			column = tcm.getColumn(col);
			Return = column.getPreferredWidth();
		}
		if (Return == 0) {
			Return = getColumnWidth(col);
		}
		return Return;
	}
	
	public void setSize (Dimension d) {
		if (d != null) {
			setSize(d.width, d.height);
		}
	}
		
	/**
	 * Compares the requested size with the grid's current pixel size and returns early when they
	 * match; when the grid is absent the current size counts as 0x0.
	 */
	public void setSize(int w,int h)
	{
		Dimension currentD=new Dimension(0,0);
		
		if (getJTable() != null) {
			currentD.width=ZkUtility.strSFXToInt(getJTable().getWidth(),"px");
			currentD.height=ZkUtility.strSFXToInt(getJTable().getHeight(),"px");
		}
		
		if (style_PAGED) {
			setSclass("is-paged-grid");
			if (currentD.width!=w || currentD.height!=h) {			
				
				// In paged mode the box is 22px narrower than the requested width: 20px for the
				// button column plus 2px. getBounds adds the same 22 back, so both must change
				// together.
				setWidth(ZkUtility.intToStrSFX(w-BUTTON_PANEL_WIDTH-2,"px"));
				
				wwlast=w-BUTTON_PANEL_WIDTH-2;
				hhlast=h;

				if (divbutton!=null) {

					if (xx>0) {
						// The button column starts 20px before the right edge of the requested
						// width; a zero or negative stored x leaves its current left unchanged.
						divbutton.setLeft(ZkUtility.intToStrSFX((xx+w-BUTTON_PANEL_WIDTH),"px"));
					}

					if (yy>0) {
						divbutton.setTop(ZkUtility.intToStrSFX((yy),"px"));
					}

					divbutton.setHeight(ZkUtility.intToStrSFX(h,"px"));

					if (hamburgerBtn!=null) {
						hamburgerBtn.setLeft(ZkUtility.intToStrSFX(xx+w-BUTTON_PANEL_WIDTH,"px"));
						hamburgerMenu.setLeft(ZkUtility.intToStrSFX(xx+w-BUTTON_PANEL_WIDTH,"px"));
					}
				}
			} else {            
				// Nothing changed since the last call, so no style, height or button layout is
				// recomputed.
				return;
			}        
		} else if (currentD.width!=w || currentD.height!=h) {
			setWidth(ZkUtility.intToStrSFX(w,"px"));
		} else {
			return;
		}
		
		// The box gets one pixel more height than the grid inside it.
		setHeight(ZkUtility.intToStrSFX(h+1,"px"));
		
		if (getJTable()!=null) {
			
			if (style_PAGED) {
				// The inner grid keeps 20px less than the requested width, leaving room for the
				// button column.
				getJTable().setWidth(ZkUtility.intToStrSFX(w-BUTTON_PANEL_WIDTH,"px"));
			} else {
				getJTable().setWidth(ZkUtility.intToStrSFX(w,"px"));
			}
			
			getJTable().setHeight(ZkUtility.intToStrSFX(h,"px"));
		}
		

    // ww and hh are recorded only while no table is attached.
    if (table==null) {
      ww=w;
      hh=h;
    }        
		
		if (style_PAGED) {

			if (buttons != null)
			{
				setButtonVisibility(true);
				
				int btnCount = countVisibleButtons();
				
				if (btnCount > 0) {
					
					//Calculate base button height and remainder to distribute among first buttons
					int sizeb = (int) Math.floor(h / btnCount);
					// Worked example: h=101 with 4 visible buttons gives sizeb=25 and remainder=1,
					// so the first non-null button gets 26px and the rest 25px, summing back to
					// 101.
					int remainder = h - (sizeb * btnCount); // Handles uneven heights
					
					// Only the first six slots are visited, so a buttons array shorter than six
					// throws here and entries past index five get no height; null slots are
					// skipped.
					for (int i = 0; i < 6; i++)
					{
						if (buttons[i] != null) {
							
							//Recalculating the button's height
							//But adding a pixel consecutively to the first remainder buttons
							int height = sizeb + (remainder-- > 0 ? 1 : 0);
							
							//Setting height of button
							buttons[i].setStyle(String.format("height:%dpx;max-height:%dpx;min-height:%dpx;margin:0;padding:0", height, height, height));						

							buttons[i].setWidth(ZkUtility.intToStrSFX(20,"px")); //scrollbar width
						}
					}      
				}
				
				// Called after the button heights are reset so rows and columns are recalculated
				// against the new height.
				setRowsCols(0.0F,0.0F);

				if (divbutton!=null) {
					divbutton.invalidate();
				}
			} 
		}
	}
	
	//Method to count visible buttons
	private int countVisibleButtons() {
		
		int cnt = 0;
		
		if (buttons != null) {
			for (int i = 0; i < buttons.length; i++) {
				// Every slot is dereferenced, so this count assumes no null entries, while the
				// sizing loop in setSize tolerates them.
				if (buttons[i].isVisible()) {
					cnt++;
				}
			}
		}
		
		return cnt;
	}
	
	private void setLocation()
	{
		left=xx;
		top=yy;
		setLeft(ZkUtility.intToStrSFX(left,"px"));
		setTop(ZkUtility.intToStrSFX(top,"px"));
				
		if (divbutton!=null) {
			divbutton.setTop(ZkUtility.intToStrSFX((yy),"px"));
		}
		invalidate();
	}
	
	public void setLocation(int x,int y)
	{
		xx=x;
		yy=y;
		setLeft(ZkUtility.intToStrSFX(xx,"px"));
		setTop(ZkUtility.intToStrSFX(yy,"px"));    
	}
	
	public void setBounds(int x,int y,int w,int h)
	{
		setLocation(x,y);
		setSize(w,h);        
	}
	
	public Dimension getSize()
	{
		Dimension Return = null;
		
		String dimw = getWidth();
		String dimh = getHeight();
		
		Return = new Dimension(ZkUtility.strSFXToInt(dimw,"px"),ZkUtility.strSFXToInt(dimh,"px"));
		
		return Return;		
	}
	
	public Rectangle getBounds()
	{
		Rectangle Return = null;
		
		String dimt = getTop();
		String diml = getLeft();
		String dimw = getWidth();
		String dimh = getHeight();
		
		int intw = ZkUtility.strSFXToInt(dimw,"px");
		int inth = ZkUtility.strSFXToInt(dimh,"px");
		if (style_PAGED) {			
			// Reverses the 22px taken off the width in paged mode, so callers get back the width
			// they passed to setSize.
			intw = intw+BUTTON_PANEL_WIDTH+2;
		}
		
		Return = new Rectangle(ZkUtility.strSFXToInt(diml,"px"),ZkUtility.strSFXToInt(dimt,"px"),intw,inth);
		
		return Return;
	}
	
	public java.awt.Color getBackground()
	{
		return bg;
	}
	
	public java.awt.Color getForeground()
	{
		return fg;

	}
	
	public void setBackground( java.awt.Color c )
	{
		bg = c;
		if (c!=null)
		{
			String backgr = ZkUtility.intToStrHEX(c);
			intsetStyle("background:"+backgr+";");
		}
	}
	
	public void setForeground( java.awt.Color c )
	{
		fg = c;
		if (c!=null)
		{
			String fore = ZkUtility.intToStrHEX(c);
			intsetStyleGrid("color:"+fore+";");
		}
	}
	
	/**
	 * While the table is absent or hidden, styles accumulate in StyleTot to be applied later; once
	 * visible they go straight to both components and the pending text resets to just absolute
	 * positioning.
	 */
	protected void intsetStyle(String s)
	{    
		if (table!=null && table.isVisible()) {
			setStyle(s);
			table.setStyle(s);
			StyleTot="position:absolute;";
		} else {
			StyleTot += s;	
		}
	}
	
	/**
	 * Same deferral as intsetStyle, but only the inner grid receives the style and the pending
	 * text is emptied.
	 */
	protected void intsetStyleGrid(String s)
	{
		if (table!=null && table.isVisible()) {
      table.setStyle(s);
	    StyleTotGrid="";
	  } else {
	    StyleTotGrid += s;	
	  }
	}
	
	public GuiFactoryImpl getGuiFactory() {
	  return parent.getGuiFactory();
	}
	
	public java.awt.Color getBackgroundWindow()
	{    
		return backgroundwindow;
	}
	
	/**
	 * Editors are released first, then paged-mode buttons are removed from the main window and
	 * detached, then saved properties dropped; listEditor is emptied so a second call skips the
	 * editor pass.
	 */
	public void destroy() {
		
		if (listEditor!=null && listEditor.size()>0) {
			
			GridCell agc = null;
			RemoteBaseGUIControl rbgc = null;
			Object obj = null; 
			Object gc = null;
			Enumeration params = listEditor.elements();
			
			while(params.hasMoreElements()) {
				
				obj  = params.nextElement();
				
				if (obj!=null) {
					gc = null;
					rbgc = null;
					if (obj instanceof GridCell)
					{
						gc   = (GridCell)obj;
						if ((rbgc = ((GridCell)gc).getCellEditor()) != null) {
							rbgc.destroyControlEditor(rbgc.getObjId());                    
						} 
            ((GridCell)gc).setCellEditor((RemoteBaseGUIControl)null);
					} else if (obj instanceof ElemAttributes)
					{
						int idx = -1;
						if (scrAttrCOLUMN!=null && (idx = scrAttrCOLUMN.indexOf(obj))>=0) {
							// Walks rows of this column until intgetValueAt returns null,
							// releasing both editor and renderer of each cell.
							for (int i = 0;(gc=intgetValueAt(i, idx))!=null;i++) {
								
								
								if ((rbgc = ((GridCell)gc).getCellEditor()) != null) {
									rbgc.destroy(); 
								} 
								if ((rbgc = ((GridCell)gc).getCellRenderer()) != null) {
									rbgc.destroy(); 
								} 
								((GridCell)gc).setCellEditor((RemoteBaseGUIControl)null);
							}
						}
						
						if ((rbgc = ((ElemAttributes)obj).getCellEditorControl()) != null)
						{
							rbgc.destroyControlEditor(rbgc.getObjId());                    
						}
						((ElemAttributes)obj).setCellEditorControl(null);
					}
				}
			} 
			listEditor.clear();			
		}
		
		if (parent.parentWindow!=null) {
        BorderedFrame bf = ((RemoteDisplayWindow)parent.parentWindow).getMainWindow();
      
        if (divbutton!=null) {
        bf.remove(divbutton);
        divbutton.detach();
      }

		  
      if (buttons!=null) {
			for (int i=0; i<buttons.length; i++) {
        if (buttons[i]!=null) {
              // divbutton is used here without a null check, so buttons must never exist without
              // the button column.
              divbutton.removeChild(buttons[i]);
              bf.remove(buttons[i]);
			    buttons[i].detach();
          buttons[i]=null; 
        }
			}
			buttons = null;
		}      
      
      divbutton=null;      
    }
		
		if (saveproperties!=null) {
			saveproperties.clear();
		}
		
		saveproperties = null;
	}
	
	public void removeSClass(String s) {
		
		parent.removeCssClass(s);
	}
	
	public void addSClass(String s) {
		
		parent.addCssClass(s);
	}
	
	@Override
	public void setSclass(String s) {
		
		// Any class other than the plain grid class forces absolute positioning on both the box
		// and the grid.
		if (!s.equals("veltera_grid")) {
			setStyle("position:absolute;");
			if (table!=null) {
				table.setStyle("position:absolute;");
			}            
		}
		
		sclass = s;
		
		super.setSclass(s);
	}
	
	public boolean isExplorer() {	  
	  return isexplorer;
	}
  
	private void buildDisplayColumn_1() {
		displayColumn.removeAllElements();
		displayColumn.addElement("1");
		if (getJTable()!=null) {
		  getJTable().getColumnModel().removeAllColumn();      
			getJTable().getColumnModel().addColumn(new TableColumn(displayColumn.size()-1));
		}
	}
	
	public DataType getDataType(int indcol) {
		
		DataType Return = null;
		
		if (indcol>=0 && dataType!=null && dataType.size()>indcol) {
			Return = (DataType)dataType.elementAt(indcol);
		}
		
		return Return;
	}
	
	public int getViewCursorY() {
		
		return getModelToViewY(prop_CURSOR_Y);
	}
	
	public int getModelToViewY()
	{
		
		return getModelToViewY(prop_Y);
	}
	
	public int getViewToModelY()
	{
		
		int Return = prop_Y;
		
		// Heading rows are not sorted, so only indices past the headings go through the sorter's
		// mapping; the result is 1-based. Example: 1 heading and prop_Y=3 maps view row 2 and adds
		// 1 back before the final +1.
		if (prop_Y+1>getNumColHeadings()) {
		  Return = getModel().convertRowIndexToModel(prop_Y-getNumColHeadings());
		  Return += getNumColHeadings();
		}
		
		return Return+1;
	}
	
	public int getModelToViewY(int y)
	{
		
		int Return = y;
		
		// Inverse of getViewToModelY: heading rows pass through unchanged, data rows go through
		// the sorter, and the result is 1-based.
		if (y+1>getNumColHeadings()) {
		  Return = getModel().convertRowIndexToView(y-getNumColHeadings());
		  Return += getNumColHeadings();
		}
		
		return Return+1;
	}
	
	public org.zkoss.zul.Row getZKRow(int numrow)
	{
		org.zkoss.zul.Row Return = null;
		
		// numrow counts heading rows too; they have no ZK Row, so a heading index yields null.
		numrow-=getNumColHeadings();
		if (numrow>=0 && getJTable().getRows()!=null && getJTable().getRows().getChildren()!=null && getJTable().getRows().getChildren().size()>numrow) {
			Return = (org.zkoss.zul.Row)getJTable().getRows().getChildren().get(numrow);
		}
		return Return;
	}
	
	public boolean hasfocus() {
		if (parent.parentWindow!=null) {
			return parent==((RemoteDisplayWindow)parent.parentWindow).getFocusOwner();
		}
	  
		return false;
	}
	
	public org.zkoss.zul.Column getColumnH(int x)
	{
		Columns cls = getJTable().getColumns();
	  org.zkoss.zul.Column c = null;
	  if (cls!=null && cls.getChildren()!=null) {
	    java.util.List lstch = cls.getChildren();
	    if (lstch!=null && lstch.size()>x) {
	      c = (org.zkoss.zul.Column)lstch.get(x);        
	    }
	  }
		return c;
	}
	
	public void setRowHeadingLineHeight(float v)
	{
		if (v >0) {
			this.prop_ROW_HEADING_LINE_HEIGHT=v;
		  if (getJTable()!=null) {
				Columns cls = getJTable().getColumns();
				if (cls!=null) {
					cls.setHeight(ZkUtility.intToStrSFX((int)(getRowHeightData()*getRowHeadingLineHeight()),"px"));
				}      
		  }    
		}
	}
	
	public float getRowHeadingLineHeight()
	{
	  return prop_ROW_HEADING_LINE_HEIGHT;
	}
	
	private void setcolumnComparator()
	{
		// getColumns is called before the getJTable null test below, so that test cannot prevent a
		// null dereference here.
		Columns cls = getJTable().getColumns();
	  org.zkoss.zul.Column c = null;
	  if (getJTable()!=null && sorter!=null && cls!=null && cls.getChildren()!=null) {
	    java.util.List lstch = cls.getChildren();
	    int lstchn=lstch.size();
	    for (int i=0;i<lstchn;i++) {
	      c = (org.zkoss.zul.Column)lstch.get(i);      
	      if (c!=null) {
	        sorter.setColumnComparator(c,i);
	      }
	    }
		}
	}
	
	private void resetcolumnComparator() {
		Columns cls = getJTable().getColumns();
	  org.zkoss.zul.Column c = null;
	  if (getJTable()!=null && sorter!=null && cls!=null && cls.getChildren()!=null) {
	    java.util.List lstch = cls.getChildren();
	    int lstchn=lstch.size();
	    for (int i=0;i<lstchn;i++) {
	      c = (org.zkoss.zul.Column)lstch.get(i);      
	      if (c!=null) {
	        sorter.resetColumnComparator(c);
	      }
	    }
		}
	}
		
	public void setHeadingMenuPopup(int t)
	{
	  prop_HEADING_MENU_POPUP = t;
	  if (getJTable()!=null) {
			Columns cls = getJTable().getColumns();
			if (cls!=null) {
				// Zero disables the heading menu; any positive value installs the shared popup,
				// and negatives leave it unchanged.
				if (t==0) {
					cls.setMenupopup("none");
				} else if (t>=1) {
					cls.setMenupopup(getjmbpopup());
				}
			}      
	  }    
	}
	
	public int getHeadingMenuPopup()
	{
	  return prop_HEADING_MENU_POPUP;
	}
	
	public void forceColumnComparator(boolean asc,int cidx) {  
		Columns cls = getJTable().getColumns();
		org.zkoss.zul.Column c = null;
	  boolean ret = false;
	  if (getJTable()!=null && sorter!=null && cls!=null && cls.getChildren()!=null) {
	    java.util.List lstch = cls.getChildren();
	    // cidx must lie inside the column list; the list's get throws otherwise instead of
	    // returning null.
	    if ((c = (org.zkoss.zul.Column)lstch.get(cidx)) != null) {
	      ret = c.sort(asc);
	    }
	  }
	}
	  
	private void removeheader()
	{
		Columns cls = null;
		org.zkoss.zul.Column c = null;
		Auxhead[] auxh = null;
		int idxauxh=0;
		Auxheader a = null; 
		if (getJTable().getHeads()!=null) {
	    Iterator ctlLI = getJTable().getHeads().iterator();      
	    Component cmp = null;      
	    int auxhsize=0;
	    while(ctlLI.hasNext()) { 
	      cmp = (Component)ctlLI.next();
	      if (cmp!=null && cmp instanceof Auxhead) {
	        auxhsize++;
	      }
	    }
	    // The array is sized by a first pass, so the second pass can fill it in order.
	    if (auxhsize>0) {
	      auxh=new Auxhead[auxhsize];
	    }
			ctlLI = getJTable().getHeads().iterator();      
	    while(ctlLI.hasNext()) { 
	      cmp = (Component)ctlLI.next();
	      if (cmp instanceof Columns) {
	        cls=(Columns)cmp;          
	      } else if (cmp instanceof Auxhead) {
	        auxh[idxauxh] = (Auxhead)cmp;          
	        if (auxh[idxauxh]!=null && auxh[idxauxh].getChildren()!=null) {
	          java.util.List lstch = auxh[idxauxh].getChildren();
	          int lstchn=lstch.size();
	          for (int i=0;i<lstchn;i++) {
	            // Always index 0 because each removal shifts the remaining children down; the
	            // count is taken before the loop.
	            a = (Auxheader)lstch.get(0);              
	            if (a!=null) {
	              auxh[idxauxh].removeChild(a);
	            }
	          }
	        }
	        idxauxh++;
	      }
	    }
	    for (idxauxh=0;auxh!=null && idxauxh<auxh.length;idxauxh++) {
	      if (auxh[idxauxh]!=null) {
	        getJTable().removeChild(auxh[idxauxh]);
	      }
	    }
	  }
	  if (cls==null) {
	    cls = getJTable().getColumns();
	  }
	  if (cls!=null && cls.getChildren()!=null) {
	    java.util.List lstch = cls.getChildren();
	    int lstchn=lstch.size();
	    for (int i=0;i<lstchn;i++) {
	      c = (org.zkoss.zul.Column)lstch.get(0);
	      if (c!=null) {
	        cls.removeChild(c);
	      }
	    }
      getJTable().removeChild(cls);
	  }
	}
	
	public boolean isCellEditable(int row,int col) {	  
	  return isCellEditable(row,col,null);
	}
	
	public boolean isCellEditable(int row,int col,GridCell gc)
	{
		// Row is given without heading rows, so headings are added before the protection lookup; a
		// cell editor that is not used to edit makes the cell read-only.
		if (intgetCellProtection(row+getNumColHeadings(), col)==0) {
			if (gc==null) {
				gc = getValueAt(row, col);
			}
			RemoteBaseGUIControl rbgc = null;
			if (gc!=null && ((rbgc = gc.getCellEditor(col)) != null)) {
				return rbgc.usedToEdit();    
			}
			return true;
		}
		return false;
	}
	
	public RemoteBaseGUIControl getRBGCCellRenderer(int column)
	{
		
		RemoteBaseGUIControl Return = null;
		
	  ElemAttributes ea = null;
	  if ((ea = getBuildEA(column,scrAttrCOLUMN)) != null)
	  {
	  	Return = ea.getCellRendererControl();
	  }
		
		return Return;
	}
	
	private void loadhidecolumns()
	{
		if (hidecolumns!=null && hidecolumns.size()>0) {
		  Enumeration params = hidecolumns.keys(); 
		  Integer ppX   =null;  
		  Integer ppvalue=null;   
			Columns cls = getJTable().getColumns();
			org.zkoss.zul.Column c = null;
			java.util.List lstch = null;
		  if (cls!=null && (lstch = cls.getChildren())!=null) {
		    while(params.hasMoreElements()){
					ppX    = (Integer)params.nextElement();
					ppvalue= (Integer)hidecolumns.get(ppX);
					if (lstch.size()>ppX) {
					  c = (org.zkoss.zul.Column)lstch.get(ppX);
					  if (c!=null) {
					    // A hide value of 0 shows the column and any other value hides it; keys
					    // beyond the current column count are ignored.
					    c.setVisible(ppvalue==0);
					  }
					}
				} 
			}
		}
	}
	
	public int getRowHiding()
	{  
		return 0;
	}
	
	public int getColumnHiding()
	{  
		return getColumnHiding(prop_X);
	}
	
	public int getColumnHiding(int c)
	{  
		int Return = 0;
		Integer obj = null;
		if (hidecolumns!=null && (obj = (Integer)hidecolumns.get(new Integer(c)))!=null) {
			Return = obj.intValue();
		}
		return Return;
	} 
  
	
	private void addBitmapToColumn(HeaderElement c, GridCell gc, int idx)
	{
		addComponentsToColumn(c,gc,idx,null);		
	}
	
	private void addComponentsToColumn(HeaderElement c, GridCell gc, int idx, Component lblorhtml)
	{
		
	  if (c!=null && c.getChildren()!=null) {
	    Component cmp = null;
	    java.util.List lstch = c.getChildren();
	    int lstchn=lstch.size();
	    for (int i=0;i<lstchn;i++) {
	      // Children are taken from index 0 while removing; the first non-image child is kept as
	      // the label to re-add, unless a label was passed in.
	      cmp = (Component)lstch.get(0);
	      if (cmp!=null) {
	        if (lblorhtml==null && !(cmp instanceof org.zkoss.zul.Image)) {
	          lblorhtml=cmp;
	        }
	        c.removeChild(cmp);
	      }
	    }
	  }
	  
	  if (gc.getBrokenImg()) {
			c.setSrc("/resource/images/broken.png");
			// lblorhtml may still be null here when the header had no non-image child and none was
			// passed.
			lblorhtml.setParent(c);
		} else if (gc.getIcon()!=null) {
			org.zkoss.zul.Image img = new org.zkoss.zul.Image();
			
			Iterator it = img.getListenerIterator("onClick");
			
			int itsize=0;
			if (it!=null) {				
				while(it.hasNext()) {
					it.next();
					itsize++;                
				}			
			}
			
			// Listeners are added only when none exist yet.
			if (itsize==0) {
				
				final int idxf=idx;
				img.addEventListener("onClick", new EventListener() {
					public void onEvent(Event evt) {
						set_X(idxf+1);
						prop_Y=0;
						CorrespondingEvent[] ce = new CorrespondingEvent[1];
						// A click reports one event; a double click reports three, using column
						// idx and heading row 0.
						ce[0] = getCorrespondingEvent(16402,idxf,0);
						sendRet(16400,idxf,0,ce);
					}
				});
			}
			
			it = img.getListenerIterator("onDoubleClick");
			itsize=0;
			if (it!=null) {				
				while(it.hasNext()) {
					it.next();
					itsize++;                
				}			
			}
			
			if (itsize==0) {
				final int idxf=idx;
				img.addEventListener("onDoubleClick", new EventListener() {
					public void onEvent(Event evt) {
						set_X(idxf+1);
						prop_Y=0;
						CorrespondingEvent[] ce = new CorrespondingEvent[3];
						ce[0] = getCorrespondingEvent(16402,idxf,0);
						ce[1] = getCorrespondingEvent(16401,idxf,0);
						ce[2] = getCorrespondingEvent(16403,idxf,0);
						sendRet(16400,idxf,0,ce);
					}
				});                
			}
			
			if (img.getWidgetOverride("doClick_")==null && img.getWidgetOverride("doDoubleClick_")==null) {			
				img.setWidgetOverride("doClick_",GridCellRenderer.doclickfunc);
				img.setWidgetOverride("doDoubleClick_",GridCellRenderer.dodoubleclickfunc);
			}
			
			
			img.setContent(gc.getIcon());
	    // Position of the image relative to the text follows the cell's horizontal text position:
	    // 0 puts the image first.
	    if (gc.getIsTextFoo() || lblorhtml==null) {
	      img.setParent(c);
	    } else {        
	      if (gc.getHorTextPos()==0) {
		      img.setParent(c);
		      lblorhtml.setParent(c);
		    } else {
		      lblorhtml.setParent(c);
		      img.setParent(c);
		    }
	    }
		} else if (lblorhtml!=null) {	
			lblorhtml.setParent(c);			
		} else {
			// A blank label keeps the header from being left empty.
			lblorhtml = new Label(" ");
			lblorhtml.setParent(c);
		}
		
		if (getItSize(getListenerIterator("onRightClick"))==0) {
			getJTable().setWidgetOverride("doMouseDown_","gridMouseEventHandler");
		}
	} 

	public void setNumRowHeadings(int value){

		if (prop_NUM_ROW_HEADINGS==value){
			return;
		}
		prop_NUM_ROW_HEADINGS = value;
	}

	public int getNumRowHeadings()
	{
		return prop_NUM_ROW_HEADINGS;
	}

	/**
	 * These savers key on the current prop_Y/prop_X, so those must point at the target cell before
	 * the call.
	 */
	private void savePropertyCellFont(LocalFontCmp font,int newstyle,int newsize){
		String idx = buildkey(prop_Y,prop_X);
		SaveProperties sp = savePropertiesGet(idx);

		sp.tmpfont = font;
		sp.font = newstyle;
		sp.fontserver = newsize;


		saveproperties.put(idx,sp);
	}

	private void savePropertyCellColor(int idcolor, boolean isfg,boolean isback,boolean isrgb){
		String idx = buildkey(prop_Y,prop_X);
		SaveProperties sp = savePropertiesGet(idx);

		sp.colorvalue = idcolor;
		sp.colorisfg = isfg;
		sp.colorisback = isback;
		sp.colorisrgb = isrgb;
		// The color object is built only on the first color save for the cell. Later saves update
		// the raw values, and newGridCell rebuilds the color from them.
		if (sp.colorCELL == null){
			sp.colorCELL = setColor(null,sp.colorvalue,sp.colorisfg,sp.colorisback,sp.colorisrgb);
		}
		saveproperties.put(idx,sp);
	}

	private void savePropertyCellProtection(int protect){
		String idx = buildkey(prop_Y,prop_X);
		SaveProperties sp = savePropertiesGet(idx);
		sp.protection = protect;		
		saveproperties.put(idx,sp);
	}

	private void savePropertyCellSecure(int secure){
		String idx = buildkey(prop_Y,prop_X);
		SaveProperties sp = savePropertiesGet(idx);
		sp.secure = secure;		
		saveproperties.put(idx,sp);
	}

	private void savePropertyCellHiddenData(Object value){
		String idx = buildkey(prop_Y,prop_X);
		SaveProperties sp = savePropertiesGet(idx);
		sp.hiddendata = value;		
		saveproperties.put(idx,sp);
	}

	private void savePropertyCellHint(String hint){
		String idx = buildkey(prop_Y,prop_X);
		SaveProperties sp = savePropertiesGet(idx);
		sp.hint = hint;		
		saveproperties.put(idx,sp);
	}

	private SaveProperties savePropertiesGet(String idx){
		// The entry is taken out of the map here; every caller puts it back under the same key, so
		// a fetch-then-store never leaves two copies.
		SaveProperties Return = null;
		// The map is created lazily, so a grid that never saves cell properties never allocates
		// it.
		if (saveproperties==null){
			saveproperties = new HashMap();
		}else{
			if ((Return = (SaveProperties)saveproperties.get(idx)) != null){
				saveproperties.remove(idx);
			}
		}
		if (Return == null){
			Return = new SaveProperties();
		}
		return Return;
	}

	/**
	 * Key format "X<a>Y<b>" in argument order. The save methods pass (prop_Y, prop_X) and
	 * newGridCell passes (r, c), so both use row first: row 3, column 2 gives "X3Y2".
	 */
	private String buildkey(int cx,int cy){
		return "X"+new Integer(cx).toString()+"Y"+new Integer(cy).toString();
	}

	/**
	 * Builds a cell and applies any properties saved for it. The saved entry is then removed, so
	 * the properties are applied once, to the first cell built at that position.
	 */
	private GridCell newGridCell(int r,int c){
		GridCell Return = new GridCell(this,r,c);
		String idx;
		SaveProperties sp;
		// Negative coordinates (heading positions) never read saved properties.
		if (saveproperties==null || r < 0 || c < 0){
			return Return;
		}
		idx = buildkey(r,c);
		if ((sp = (SaveProperties)saveproperties.get(idx)) != null){
			Return.setCellHidden(sp.hiddendata);
			Return.setCellHint(sp.hint);
			Return.setProtection(sp.protection);
			Return.setSecure(sp.secure);
			// A colorvalue of -1 means no color was saved. The cached ColorCmp is reused only when
			// one of the fg, back or rgb flags is set.
			if (sp.colorvalue != -1){
				ColorCmp cc = null;
				if (sp.colorisfg || sp.colorisback || sp.colorisrgb){
					cc = sp.colorCELL;
				}
				Return.setCellColor(
						setColor(cc,sp.colorvalue,sp.colorisfg,sp.colorisback,sp.colorisrgb)
						,sp.colorvalue,(sp.colorisfg||sp.colorisback));
			}
			if (sp.tmpfont != null){
				Return.setCellFont(sp.tmpfont, sp.font, sp.fontserver);
			}
			saveproperties.remove(idx);
		}
		return Return;
	}

	static final String cellkeydown = "CELL_KEYDOWN";
	static final String cellrdown = "CELL_RMOUSEDOWN";
	static final String cellrup = "CELL_RMOUSEUP";

	//per menu popup della testata
	public String getjmbpopup(){
		Menuitem cbMenuItem = null;
		String txt = "";

		if (headarraycell != null && headarraycell.size() > 0) {
			// Bits 4 and 8 of prop_HEADING_MENU_POPUP each enable the export item. Once created,
			// the item is only hidden or shown, never added twice.
			if ((prop_HEADING_MENU_POPUP & 4) == 4 || (prop_HEADING_MENU_POPUP & 8) == 8) {
				if (exportMenuItem == null) {
					exportMenuItem = new Menuitem(Factory.getSysMsg("export"));
					jmURpop.appendChild(exportMenuItem);
					jmURpop.appendChild(new Menuseparator());
					exportMenuItem.addEventListener(Events.ON_CLICK,new org.zkoss.zk.ui.event.EventListener() {
						@Override
						public void onEvent(Event evt) throws Exception {
							Export(true);
						}
					});
				}
				else {
					exportMenuItem.setVisible(true);
				}
			}
			else {
				if (exportMenuItem != null) {
					exportMenuItem.setVisible(false);
				}
			}

			Vector vh = (Vector)headarraycell.elementAt(0);

			// The item array is resized to the current column count, and existing items are kept
			// by index. When columns shrink, items past the new size drop from the array but stay
			// children of the popup.
			if (cbMenuItemCols == null) {
				cbMenuItemCols = new Menuitem[vh.size()];
			}
			else if (cbMenuItemCols.length != vh.size()){
				Menuitem[] cbmitmp = new Menuitem[vh.size()];
				for (int i = 0;i < cbMenuItemCols.length && i < vh.size();i++){
					cbmitmp[i] = cbMenuItemCols[i];
				}
				cbMenuItemCols = cbmitmp;
			}

			Integer obj = null;
			boolean vis = true;

			for (int i =0;i < vh.size();i++) {
				cbMenuItem = cbMenuItemCols[i];
				if (cbMenuItem == null) {

					// When the first heading cell is null, txt keeps the previous value and may
					// still be "". A blank or single-space label falls back to "Col-<n>", counting
					// from 1.
					if (vh.elementAt(0) != null) {
						txt = ((GridCell)vh.elementAt(i)).getText();
					}

					if (txt == null || txt.length() == 0 || txt.equals(" ")){
						txt = "Col-"+new Integer(i+1).toString();
					}

					cbMenuItem = new Menuitem(txt);
					cbMenuItem.setAutocheck(true);
					cbMenuItem.setCheckmark(true);
					cbMenuItemCols[i] = cbMenuItem;

					jmURpop.appendChild(cbMenuItem);
					// Row-heading columns get a disabled item, so they cannot be hidden from the
					// menu.
					if (i < getNumRowHeadings()){
						cbMenuItem.setDisabled(true);
					}else{
						final int idxf = i;
						cbMenuItem.addEventListener(Events.ON_CLICK, new EventListener(){
							public void onEvent(Event evt){
								if (evt.getTarget() != null && evt.getTarget() instanceof Menuitem){
									Menuitem mi = (Menuitem)evt.getTarget();
									int propxsave = prop_X;
									// prop_X is switched to the clicked column while sendRet runs
									// and restored after it. In the refused-hide branch it is not
									// restored.
									prop_X = idxf;
									// the last visible data column cannot be hidden
									if (!mi.isChecked() && hidecolumns != null && hidecolumns.size()+1 >= getDataColumnSize()){
										// Refusing the last hide re-checks the item that autocheck
										// just unchecked. In the 16443 message, -1 means show and
										// 0 means hide.
										if (hidecolumns != null && hidecolumns.size()+1 == getDataColumnSize()){
											mi.setChecked(!mi.isChecked());
										}
									}else{
										if (mi.isChecked()){
											sendRet(16443,idxf,-1,false);
										}else{
											sendRet(16443,idxf,0,false);
										}
										prop_X = propxsave;
									}
								}
							}
						});
					}
				}
				if (cbMenuItem != null) {
					vis = true;
					obj = null;
					// A hidecolumns value of 2 hides the menu item itself. The item is checked
					// only when the column has no entry or the entry is 0.
					if (hidecolumns != null && (obj = (Integer)hidecolumns.get(new Integer(i)))!= null && obj.intValue() == 2){
						vis  = false;
					}
					cbMenuItem.setVisible(vis);
					cbMenuItem.setChecked((obj == null || obj.intValue() == 0));
				}
			}
		}

		jmURpop.invalidate();

		return jmURpop.getId();
	}

	public boolean  getWaitAnswer(){
		return waitAnswer;
	}

	private void sendBeginEntryMessage(){
		sendBeginEntryMessage(false);
	}

	/**
	 * The array size is 3, plus 1 for an open entry (16393 first) and plus 1 for a mouse-move
	 * event. It is then filled in the order 16393, 16396, 16401, 16392.
	 */
	private void sendBeginEntryMessage(boolean sendMouseMove){
		int idx = 0;
		CorrespondingEvent[] ce = null;
		// When defRenderer is null, the else branch dereferences it.
		if (defRenderer != null && defRenderer.currententry == null){
			ce = new CorrespondingEvent[3-(sendMouseMove?0:1)];
		}else{
			ce = new CorrespondingEvent[4-(sendMouseMove?0:1)];
			ce[idx++]=getCorrespondingEvent(16393,defRenderer.currententry.col,defRenderer.currententry.row);
		}
		if (sendMouseMove){
			ce[idx++]=getCorrespondingEvent(16396,prop_CURSOR_X,prop_CURSOR_Y);
		}
		ce[idx++]=getCorrespondingEvent(16401,prop_CURSOR_X,prop_CURSOR_Y);
		ce[idx++]=getCorrespondingEvent(16392,prop_CURSOR_X,prop_CURSOR_Y);
		sendRet(16400,prop_CURSOR_X,prop_CURSOR_Y,ce);
	}

	/**
	 * Handles ON_USER events whose data is an Object[]. s[0] names the event kind; for key events
	 * s[1] is an Integer key code.
	 */
	public void onEventUser(Event event, Object source){

		Object value = event.getData();
		if (event.getName().equals(Events.ON_USER) && value instanceof Object[]){
			Object[] s = (Object[])value;
			String s0 = s[0].toString();
			int i = 0;
			if (s0.equals(cellkeydown)){
				String s1 = ((Integer)s[1]).toString();
				KeyEvent ke = null;
				// Key 9 is Tab. An open edit is first stopped with a blank entry reason.
				if (s1.equals("9")){
					if (isEditingCell){
						setEntryReason(s1.equals("9")?" ":"\r"); 

						if (defRenderer != null){
							defRenderer.fireeditingstopped(prop_CURSOR_X,prop_CURSOR_Y, null);
						}
					}
					
					if (style_USE_TAB){	
						// A fourth element carries the editor's current text and is stored before
						// navigation.
						if (s.length == 4 && s[3] != null){
							String s4 = s[3].toString();
							if (s4 != null && defRenderer != null){
								defRenderer.setCurrentEntryValue(s4, source);
							}
						}

						
						String s2="";

						// s[2] is the shift flag: null or false means forward Tab, true means
						// Shift+Tab.
						if (s[2] == null || (s2 = ((Boolean)s[2]).toString()).equals("false")){
							ke = new KeyEvent("KEYDOWN",null,9,false,false,false);
						}else{
							if (s2 != null && s2.equals("true")){
								ke = new KeyEvent("KEYDOWN",null,9,false,true,false);
							}
						}
						if (ke != null){
							if (style_USE_TAB){
								waitAnswer = false;
								isEditingCell = false;
								isGridKey(ke,false);
							}else{
								parent.keyPressed(ke);
							}
						}
						event.stopPropagation();

						if (defRenderer != null){
							defRenderer.refreshCurrentFocus();
						}
					}else{
						ke = new KeyEvent("KEYDOWN",null,9,false,false,false);
						parent.keyPressed(ke);
						event.stopPropagation();
					}

				}else if (s1.equals("13") || s1.equals("32")){//enter or space
					// Enter or space starts editing only on an unprotected cell (protection 0).
					// Otherwise a shifted Enter key is forwarded to the parent.
					if (!isEditingCell && intgetCellProtection(prop_CURSOR_Y,prop_CURSOR_X) == PROT_NO){
						setEntryReason(s1.equals("32")?" ":"\r");
						sendBeginEntryMessage(true);
					}
					else{
						ke = new KeyEvent("KEYDOWN",null,13,false,true,false);
						parent.keyPressed(ke);
					}
					if (defRenderer != null){
						defRenderer.refreshCurrentFocus();
					}
				}else if (s1.equals("37")){//left
					if (!isEditingCell){
						requestFocus();
						int newX = prop_CURSOR_X,newY = prop_CURSOR_Y;
						// Moving left skips cells with protection 2, never going past the row
						// headings. The final decrement moves one more cell past the run of
						// skipped cells.
						if (newX > prop_NUM_ROW_HEADINGS){
							while (intgetCellProtection(newY,newX-1) == PROT_JUMP && newX > prop_NUM_ROW_HEADINGS){
								newX--;
							}
							newX--;
						}
						sendRet(16395,newX,newY,true,true);
					}
				}else if (s1.equals("39")){//right
					if (!isEditingCell){
						requestFocus();
						int oldX = prop_CURSOR_X,newX = prop_CURSOR_X,newY = prop_CURSOR_Y,oldY = prop_CURSOR_Y;
						if (newX < displayColumn.size()-1){
							while (intgetCellProtection(newY,newX+1) == PROT_JUMP && newX < displayColumn.size()-1){
								newX++;
							}
							newX++;
						}
						if (newX != oldX || newY != oldY){
							sendRet(16395,newX,newY,true,true);
						}
					}
				}else if (s1.equals("38")){//up
					if (!isEditingCell){
						int oldX = prop_CURSOR_X,newX = prop_CURSOR_X,newY = prop_CURSOR_Y,oldY = prop_CURSOR_Y;
						// Moving up at the first data row sends the paged previous-row event
						// (16420) instead of moving.
						if (newY > prop_NUM_COL_HEADINGS){
							while (newY > prop_NUM_COL_HEADINGS && intgetCellProtection(newY-1,newX) == PROT_JUMP){
								newY--;
							}
							newY--;
						}else if (style_PAGED){
							fireEvents(16420);
						}
						if (newX != oldX || newY != oldY){
							sendRet(16395,newX,newY,true,true);
						}
					}
				}else if (s1.equals("40")){//down
					if (!isEditingCell){
						int oldX = prop_CURSOR_X,newX = prop_CURSOR_X,newY = prop_CURSOR_Y,oldY = prop_CURSOR_Y;
						// Moving down at the last row in a paged grid sends nothing, because the
						// old and new positions are still equal.
						if (newY < getRowCount()){
							while (newY < getRowCount() && intgetCellProtection(newY+1,newX) == PROT_JUMP){
								newY++;
							}
							newY++;
						}else{
							if (style_PAGED){
								if (newX != oldX || newY != oldY){
									fireEvents(16419);
								}
							}
						}
						if (newX != oldX || newY != oldY){
							sendRet(16395,newX,newY,true,true);
						}
					}
				}else if (s1.equals("33")){//page up
					if (!isEditingCell){
						requestFocus();
						if (style_PAGED){
							fireEvents(16422);
						}else{
							int oldX = prop_CURSOR_X,newX = prop_CURSOR_X,newY = prop_CURSOR_Y,oldY = prop_CURSOR_Y;
							if (newY > prop_NUM_COL_HEADINGS){
								// Page up moves by getRowcapacity. When that would go below 0, it
								// clamps to the first data row.
								if (newY-getRowcapacity() >= 0){
									newY -= getRowcapacity();
								}else{
									newY = prop_NUM_COL_HEADINGS;
								}
								if (newX != oldX || newY != oldY){
									sendRet(16395,newX,newY,true,true);
								}
							}
						}
					}
				}else if (s1.equals("34")){//page down
					if (!isEditingCell){
						requestFocus();
						if (style_PAGED){
							fireEvents(16421);
						}else{
							int oldX = prop_CURSOR_X,newX = prop_CURSOR_X,newY = prop_CURSOR_Y,oldY = prop_CURSOR_Y;
							if (newY < getRowCount()){
								if (newY+getRowcapacity() < getRowCount()){
									newY += getRowcapacity();
								}else{
									newY = getRowCount();
								}
							}
							if (newX != oldX || newY != oldY){
								sendRet(16395,newX,newY,true,true);
							}
						}
					}
				}
				else{
					// Any other key on an unprotected cell starts editing, and the key code is the
					// entry reason.
					if (!isEditingCell && intgetCellProtection(prop_CURSOR_Y,prop_CURSOR_X) == PROT_NO){
						ke = new KeyEvent("KEYDOWN",null,(char)((Integer)s[1]).intValue(),false,false,false);
						setEntryReason(((Integer)s[1]).toString());
						sendRet(16392,prop_CURSOR_X,prop_CURSOR_Y,true,true,ke,true);
					}
				}
			}else if (s0.equals(cellrdown)){
				// s[1] is "x,y". prop_X and prop_Y are overwritten before the messages are sent.
				String[] coords = ((String)s[1]).split(",");
				prop_X = Integer.valueOf(coords[0]);
				prop_Y = Integer.valueOf(coords[1]);
				Object evtcorr = null;
				CorrespondingEvent[] ce = null;
				int idx = 0;
				// Only index 0 is filled. The rest of the array stays null when it is passed to
				// sendRet.
				if (defRenderer.currententry == null){
					ce = new CorrespondingEvent[3];
				}else{
					ce = new CorrespondingEvent[4];
					ce[idx++] = getCorrespondingEvent(16393,prop_X,prop_Y);
				}
				sendRet(16426,prop_X,prop_Y,true);
				sendRet(16396,prop_X,prop_Y,ce,true);
				if (this.parent.getPopupMenu() != null){
					sendRet(16398,0,parent.getPopupMenu().menuId,true,true);
				}
			}else if (s0.equals(gotocell)){
				String[] coords = ((String)s[1]).split(",");
				prop_X = Integer.valueOf(coords[0]);
				prop_Y = Integer.valueOf(coords[1]);
				Object evtcorr = null;
				CorrespondingEvent[] ce = null;
				int idx = 0;
				if (defRenderer.currententry == null){
					ce = new CorrespondingEvent[3];
				}else{
					ce = new CorrespondingEvent[4];
					// Model coordinates are converted to view indices before sending.
					ce[idx++] = getCorrespondingEvent(16393,getJTable().convertColumnIndexToView(prop_X),getJTable().convertRowIndexToView(prop_Y));
				}
				sendRet(16396,getJTable().convertColumnIndexToView(prop_X),getJTable().convertRowIndexToView(prop_Y),ce,true);
			}else if (s0.equals(cellrup)){
				String[] coords = ((String)s[1]).split(",");
				int r = prop_Y = getJTable().convertRowIndexToModel(Integer.valueOf(coords[1]));
				// The column comes from the clicked renderer cell. Only the row is parsed from the
				// event.
				int c = ((GridCellRenderer.MyCell)source).col;
				sendRet(16427,c,r,true,true);
			}
		}
	}


	public void setEditorShowAlways(int value){
		// -1 clears the list. Other values append, so each call fills the next column position.
		if (value == -1){
			editorShowAlways.removeAllElements();
		}else{
			editorShowAlways.addElement(new Integer(value).toString());
		}
		// While prop_MASS_UPDATE is non-zero, the repaint is deferred.
		if (prop_MASS_UPDATE == 0){
			repaintTable();
		}
	}
	public void setEditorShowAlways(String[] values){
		editorShowAlways.removeAllElements();
		for (int i = 0;i < values.length;i++){
			editorShowAlways.addElement(values[i]);
		}
		if (prop_MASS_UPDATE == 0){
			repaintTable();
		}
	}

	public boolean getEditorShowAlways(int cmodel){
		boolean Return = false;
		// Columns beyond the list read as false. Only the string "1" enables the editor.
		if (editorShowAlways != null && cmodel < editorShowAlways.size() && editorShowAlways.elementAt(cmodel).equals("1")){
			Return =  true;
		}
		return Return;
	}

    /**
     * Repaints the rows and columns touched by a selection change, with old bounds widened to the
     * table's current first and last selected index so that both old and new selections get
     * redrawn. A negative start means nothing to repaint for that axis.
     */
    public void repaintrowcol(int frowold, int lrowold, int fcolold, int lcolold, boolean clear) {

		int numColumn = getDataColumnSize();

		int rowmodel = -1;
		int colmodel = -1;

		Column c = null;
		// Paint rows
		if (clear || (prop_SELECTION_MODE & 8) == 8 || (prop_SELECTION_MODE & 0x20) == 32) {

			// Row pass: runs only for row or cell modes unless clear is set, and repaints every
			// column of each affected view row.
			int rowstart = frowold , rowend = lrowold ;
    	    int rowfirstidx = table.getFirstIndex(table.getRSM());
            
            if(rowstart>=0 && rowfirstidx>=0 && rowfirstidx < rowstart) {
                rowstart = rowfirstidx ;
            }
                
            int rowlastidx = table.getLastIndex(table.getRSM());
            if(rowend>=0 && rowlastidx>=0 && rowlastidx > rowend) {
                rowend = rowlastidx ;
            }

            if(rowstart >=0) {
			
                for (int j = 0; j < numColumn; j++) {

                    c = getColumnH(j);

                    colmodel = table.getMyModel().convertColumnIndexToModel(j);

                    for (int i = rowstart; i <= rowend; i++) {
                        rowmodel = table.getMyModel().convertRowIndexToModel(i);
                        defRenderer.repaintCell(null, 
                                              	rowmodel,
                                              	colmodel,
                                              	false, true, true, 
                                              	c, false);
                    }
                }
            }
        }
		// Paint cols
		if (clear || (prop_SELECTION_MODE & 0x10) == 16 || (prop_SELECTION_MODE & 0x20) == 32) {

			// Column pass: each affected column is repainted over all gridarray rows, with view
			// indexes converted to model indexes first.
			int colstart = fcolold , colend = lcolold ;

			int colfirstidx = table.getFirstIndex(table.getCSM());
            if(colstart>=0 && colfirstidx>=0 && colfirstidx < colstart) {
                colstart = colfirstidx ;
            }
            
            int collastidx = table.getLastIndex(table.getCSM());
            if(colend>=0 && collastidx>=0 && collastidx > colend) {
                colend = collastidx ;
            }

            if(colstart >=0) {
			
                for (int j = colstart; j <= colend; j++) {

                    c = getColumnH(j);
                    colmodel = table.getMyModel().convertColumnIndexToModel(j);

                    for (int i = 0; i < gridarray.size(); i++)  {
                        rowmodel = table.getMyModel().convertRowIndexToModel(i);
                        defRenderer.repaintCell(null, 
                                              	rowmodel,
                                              	colmodel,
                                              	false, true, true, 
                                              	c, false);
                    }
                }
            }
        }
    }

    /**
     * Zero resets to 33 (single selection with cells), but the initialized flag is left false, so
     * getCellsSelected still returns empty until a nonzero mode is set.
     */
    public void setSelectionMode(int s) {
        if (s == 0) {
            intsetSelectionMode(33);
            prop_SELECTION_MODE_initialized = false;
        } else {
            intsetSelectionMode(s);
        }
    }

    private void intsetSelectionMode(int s) {

        String mode = "";
        // A value with none of the low three bits set is ignored entirely, keeping the previous
        // mode and table settings.
        if ((s & 1) == 1
		|| (s & 2) == 2
		|| (s & 4) == 4) {
            	prop_SELECTION_MODE = s;
		prop_SELECTION_MODE_initialized = true;

		if ((s & 1) == 1) {
			table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			mode = "SINGLE-SELECTION";
		} else if ((s & 2) == 2) {
			table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			mode = "SINGLE-INTERVAL-SELECTION";
		} else {
			table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			mode = "MULTIPLE-INTERVAL-SELECTION";
		}

		// gestione selezione
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);
		table.setCellSelectionEnabled(false);

		if ((s & 8) == 8
		|| (s & 0x20) == 32) {
			table.setRowSelectionAllowed(true);
		}

		if ((s & 0x10) == 16
		|| (s & 0x20) == 32) {
			table.setColumnSelectionAllowed(true);
		}

		if ((s & 0x20) == 32) {
			table.setCellSelectionEnabled(true);
		}
        }
    }

    public int getSelectionMode() {
        return prop_SELECTION_MODE;
    }

    /**
     * Returns 1-based model row numbers, each preceded by a space, e.g. selected view row 0 with
     * no headings gives " 1"; empty when row selection is off.
     */
    public String getRowsSelected() {
        String Return = "";

        if ((prop_SELECTION_MODE & 8) == 0) {
            return Return;
        }

        int rowssel[] = table.mygetSelectedIdx(table.getRSM());
        int row = -1;
		for (int c = 0; rowssel != null && c < rowssel.length; c++) {
			// Heading rows are added before the lookup because the absolute-row helper counts
			// them.
			row = getAbsoluteRowNoHeaderModel(rowssel[c] + getNumColHeadings());
			Return += " " + (row + 1);
		}

        return Return;
    }

    /**
     * Returns 1-based view column indexes, skipping hidden columns.
     */
    public String getColumnsSelected() {
        String Return = "";

        if ((prop_SELECTION_MODE & 0x10) == 0) {
            return Return;
        }

       Column col = null;
		int colssel[] = table.mygetSelectedIdx(table.getCSM());
		for (int c = 0; colssel !=null && c < colssel.length; c++) {
			col = getColumnH(colssel[c]);
			if (col != null && col.isVisible()) {
				Return += " " + (colssel[c] + 1);
			}
		}

        return Return;
    }

    /**
     * Appends every row-by-column combination of the current row and column selections to the
     * table's shared cell vector, sorted by row then column, and returns "row,col " pairs with
     * heading rows added to the row.
     */
    public String getCellsSelected() {
        String Return = "";

        if ((prop_SELECTION_MODE & 0x20) == 0 || !prop_SELECTION_MODE_initialized) {
            return Return;
        }

	Vector cellselected = table.getCellsSelected();
		// The vector is shared with the table, so adding, sorting and reading are done under its
		// lock.
		synchronized (cellselected) {
			int rowssel[] = table.mygetSelectedIdx(table.getRSM());
			int colssel[] = table.mygetSelectedIdx(table.getCSM());

			int row = -1;
			int col = -1;
			for (int r = 0; rowssel != null && r < rowssel.length; r++) {
				// Heading count is added for the lookup and then removed, leaving a data-only row
				// index.
				row = getAbsoluteRowNoHeaderModel(rowssel[r] + getNumColHeadings()) - getNumColHeadings();
				for (int c = 0; colssel != null && c < colssel.length; c++) {
					col = getModel().convertColumnIndexToModel(colssel[c]);
					cellselected.add(new Point(row, col));
				}
			}

			if (cellselected.size() > 1) {
				Collections.sort(cellselected, new Comparator() {
					public int compare(Object uo, Object de) {
						// Null entries sort first.
						if (uo == null || de == null) {
							return -1;
						}
						Point uno = (Point) uo;
						Point due = (Point) de;
						if (uno.x == due.x) {
							return (uno.y < due.y)? -1 : 1;
						} else {
							return (uno.x < due.x) ? -1 : 1;
						}
					}
				});
			}

			Enumeration cells = cellselected.elements();
			Point p = null;
			while (cells.hasMoreElements()) {
				p = (Point) cells.nextElement();
				Return += (p.x + getNumColHeadings() + 1) + "," + (p.y + 1) + " ";
			}
		}

        return Return;
    }

    /**
     * Parses space-separated 1-based numbers into 0-based ints; non-numeric tokens are dropped and
     * the array trimmed, e.g. "3 x 5" gives {2, 4}. A null argument throws NullPointerException.
     */
    private int[] getValuesSpaceSeparated(String values) {
        int[] Return = null;
        // A leading space yields an empty first token, which fails parsing and is skipped.
        String[] arrayv = values.split("[ ]+");
        if (arrayv != null && arrayv.length > 0) {
            Return = new int[arrayv.length];
            int v = -1;
            int j = 0;
            boolean error = false;
            for (int i = 0; i < arrayv.length; i++) {
                error = false;
                try {
                    v = Integer.parseInt(arrayv[i]);
                } catch (NumberFormatException e) {
                    error = true;
                }
                if (!error) {
                    Return[j++] = v - 1;
                }
            }
            if (j != arrayv.length) {
                int[] tmpReturn = new int[j];
                System.arraycopy(Return, 0, tmpReturn, 0, j);
                Return = tmpReturn;
            }
        }
        return Return;
    }

    /**
     * "ALL" (any case) selects every row; otherwise a list whose first entry is below 1 selects
     * nothing, though the old selection is still cleared.
     */
    public void setRowsSelected(String values) {

        if ((prop_SELECTION_MODE & 8) == 0) {
            return;
        }
        table.setclearselection(true);
        table.clearSelectionAndLeadAnchor(true, false, false);
        if (values != null && values.equalsIgnoreCase("ALL")) {
            table.setSelectedAllRows();
        } else {
 			int [] rows = getValuesSpaceSeparated(values);
			if (rows !=null && rows.length > 0 && rows[0] >=0) {
				table.setSelectedRows(rows);
				table.repaint();					
			}
        }
    }

    /**
     * Clears the current column selection, then selects the listed 1-based columns; nothing is
     * selected if the first value is below 1.
     */
    public void setColumnsSelected(String values) {

        if ((prop_SELECTION_MODE & 0x10) == 0) {
            return;
        }

        table.setclearselection(true);
        table.clearSelectionAndLeadAnchor(false, true, false);
        int [] cols = getValuesSpaceSeparated(values);
        if (cols !=null && cols.length > 0 && cols[0] >=0) {
        	table.setSelectedColumns(cols);
        	table.repaint();
        }
    }

    public void setCellsSelected(String values) {
        if ((prop_SELECTION_MODE & 0x20) == 0) {
            return;
        }
    }

    public int getRowsPerPage() {
        return prop_ROWS_PER_PAGE;
    }


    /**
     * Parameters always reach the control itself; they also reach each row's cell editor only when
     * the control maps to a column attribute element in listEditor.
     */
    public void modifyControlEditor(RemoteBaseGUIControl rbgc, ParamElementVector pev) {

        if (rbgc != null) {
            // Chiamarlo comunque
            rbgc.sendParams(pev.getValueVector(), null, null);
            
            GridCell gc = null;
            Object value = listEditor.get(rbgc);
            RemoteBaseGUIControl gce = null;
            if (value != null && scrAttrCOLUMN != null) {
                // only column attributes are propagated to the cell editors
                if(value instanceof ElemAttributes) {
                    // Column index is the element's position in scrAttrCOLUMN; -1 if absent.
                    int col = scrAttrCOLUMN.indexOf(value);
                    for (int i = 0; i < gridarray.size(); i++) {
                        gc = getValueAt(i, col);
                        if (gc != null) {
                            gce = gc.getCellEditor(col);
                            if (gce != null && gce.getComponent() != null) {
                                gce.sendParams(pev.getValueVector(), null, null);
                            }
                        }
                    }
                }
            }
        }
    }

    public String getExportFileName() {
        return exportFileName;
    }

    public void setExportFileName(String exportFileName) {
        this.exportFileName = exportFileName;
    }

    public String getExportFileFormat() {
        return exportFileFormat;
    }

    public void setExportFileFormat(String exportFileFormat) {
        this.exportFileFormat = exportFileFormat;
    }

    public void setExportFileopen(boolean exportFileopen) {
        this.exportFileopen = exportFileopen;
    }

    /**
     * Filename falls back to a default whose extension follows the requested format; xls is used
     * for anything other than xlsx. A ZK environment manager is created only when uploading.
     */
    public void Export(boolean upload) {

        String fileName;
        if (exportFileName != null && exportFileName.length() > 0) {
            fileName = exportFileName;
        } else if ("xlsx".equalsIgnoreCase(exportFileFormat)) {
            fileName = "velteRaGrid.xlsx";
        } else {
            fileName = "velteRaGrid.xls";
        }
        ZKEnvManager manager = null;
        if (upload) {
            manager = parent.gf.zkenvmng;
            if (manager == null) {
                manager = new ZKEnvManager(parent.gf.dsk);
            }
        }
        ExportUtilities.exportExcel(manager,
                fileName, exportFileFormat,
                "com.veltera.misc.export.xls.XLSGridExporter",
                "com.veltera.misc.export.xlsx.XLSXGridExporter",
                new ZKGridDataProvider(this),
                exportFileopen
        );
    }

    public int getUpperLowerMethod() {
        return upperLowerMethod;
    }

    public void setUpperLowerMethod(int upperLowerMethod) {
        this.upperLowerMethod = upperLowerMethod;
    }

    private String stripNonDigitsV2(final CharSequence input) {
        if (input == null) {
            return null;
        }
        if (input.length() == 0) {
            return "";
        }

        final char[] result = new char[input.length()];
        int cursor = 0;
        final CharBuffer buffer = CharBuffer.wrap(input);
        while (buffer.hasRemaining()) {
            final char chr = buffer.get();
            // Keeps only ASCII '0' to '9'; the result array is sized for the worst case and cut to
            // cursor.
            if (chr > '/' && chr < ':') {
                result[cursor++] = chr;
            }
        }
        return new String(result, 0, cursor);
    }

    /**
     * Number of whole rows fitting in the physical height, e.g. height 200 with row height 18 and
     * divider 2 gives 10.
     */
    public int getRowcapacity() {
        Dimension outdim = new Dimension((int) getPhysicalWidth(0f), getPhysicalHeight(0.0f, true));
        return (int) Math.floor((((float) outdim.getHeight() / (float) (getRowHeightData() + getRowHeightDividers()))));
    }

    public void setCustomData(String s) {
	    table.setClientDataAttribute("custom-data", s);
    }

    public String getCustomData() {
	    return table.getClientDataAttribute("custom-data");
    }

    /**
     * Columns flagged by setColumnSize are hidden unless the user already hid them; a negative
     * entry means the column must instead be shown. prop_X is used as the target column for
     * setHideColumns and restored afterwards.
     */
    private void setColumnSizeOrHide(){
	Vector hidecols = new Vector();
	setColumnSize(hidecols);
	if (hidecols.size() > 0) {
		resizeandrepaintHeader(true);
		Enumeration cols = hidecols.elements();
		Integer ppvalue=null;
		Integer p=null;
		int savex = prop_X;
		boolean setvisible=false;
		while (cols.hasMoreElements()) {
			p = (Integer)cols.nextElement();
			prop_X = p.intValue();

			// Gestione check sul valore negativo di prop_X
			setvisible=false;
			if (prop_X < 0) {
				setvisible=true;
				prop_X = -(prop_X);
			}

			// Impongo visibilita inibita dall'utente
			if (hidecolumns != null) {
				ppvalue = (Integer)hidecolumns.get(new Integer(prop_X));
				// Value 2 in hidecolumns marks a column hidden by the user; such columns are
				// skipped, and only made visible if the entry was negative.
				if (ppvalue != null && ppvalue.intValue() == 2) {
					if(setvisible) {
						// devo "forzare" la visibilita
						setHideColumns(0);
					}
					// Gia nascosta dall'utente
					continue;
				} else if (ppvalue == null) {
					// Non presente ===> CAMBIO VALORE
					setHideColumns(2);
				}
			} else {
				// Nulla ===>  CAMBIO VALORE
				setHideColumns(2);
			}
		}
		prop_X = savex;
	}
    }
    
    /**
     * Builds the current call stack as text without throwing, for diagnostics.
     */
    public static String getStackTrace() {
	    final Writer result = new StringWriter();
	    final PrintWriter printWriter = new PrintWriter(result);
	    new Exception().printStackTrace(printWriter);
	    return result.toString();
    }
}
