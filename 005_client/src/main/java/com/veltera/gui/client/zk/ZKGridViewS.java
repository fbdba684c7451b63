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
}
