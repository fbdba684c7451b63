package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.types.CobolVar;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class GridViewS extends JPanel  implements Constants, FilterJPanel.FilterListener, FindJPanel.FindListener,
					GridConstant, FocusListener, KeyListener, MouseListener, MouseWheelListener
{
	FindJPanel panelfind = null;	
	GridCellEditor defEditor = null;
	/**
	 * Repaints header and table once, 30 ms after start or restart, then stops itself.
	 */
	private class RepaintEventDispatcher implements ActionListener{
		 private Timer t;
		 private boolean stopped;
		 private boolean restarted;
		 RepaintEventDispatcher(){
				t = new Timer(30, this);
		 }
		 public void start() {
			 t.start();					 
		 }
		 
		 public void restart() {
			 // While a restart is pending, further requests are ignored, so many repaint requests
			 // inside 30 ms collapse into one repaint.
			 if (!restarted) {
				 restarted = true;
				 t.restart();
			 }
		 }	
		 
		 public boolean isstopped() {
			 return stopped;
		 }
		 
		 public void stop() {
			 stopped = true;
			 // Clearing the flag lets the next restart() schedule another repaint.
			 restarted = false;
			 t.stop();
		 }
		 public void actionPerformed(ActionEvent e){
			 repaintHeader();
			 repaintTable();
			 stop();
		 }
	}
	// sorts yourList by the position its elements have in sample; elements missing from sample go last
	public static void sortList(final List yourList, final List sample) {
	   final HashMap<Object, Integer> sampleIndices = new HashMap<Object,Integer>();
	   int ix = 0;
	   for (Object s : sample)
		   sampleIndices.put(s, ix++);

	   // Collections.sort is stable, so elements with the same sample position keep their order.
	   Collections.sort(yourList, new Comparator<Object>() {
		   public int compare(Object a, Object b) {
			  Integer ai = sampleIndices.get(a);
			  Integer bi = sampleIndices.get(b);
			  if( ai == null ) return 1;
			  if( bi == null ) return -1;
		      return ai.compareTo(bi);
		   }
	   });
	}
	
	/**
	 * Row, column and offset of one find match, kept for later navigation.
	 */
	public static class CoordinateMatchFind {
		int row;
		int col;
		int offset;
		
		public CoordinateMatchFind(int row, int col, int offset) {
			this.row = row;
			this.col = col;
			this.offset = offset;
		}
		
		public String toString(){
			return new String(" CMF row ["+row+"] col ["+col+"] ofs ["+offset+"]");
		}
	}
	
	public static class GridItem {
		/**
		 * Byte content is decoded with the runtime's shared COBOL encoding.
		 */
		final static String encoding = CobolVar.encoding;

		byte[] bytes;
		String text;

		GridItem(String text) {
			this.text = text;
		}

		GridItem(byte[] bytes) {
			this.bytes = bytes;
			try {
				text = new String(bytes, encoding);
			} catch (UnsupportedEncodingException e) {
				// An unsupported encoding leaves the text empty, so isEmpty() reports true.
				text = "";
			}
		}

		public String toString() {
			return text;
		}
		
		/**
		 * True for null and for whitespace-only text, so a single space counts as empty.
		 */
		public boolean isEmpty(){
			return text == null || text.trim().length() == 0;
		}
	}
	private class DragEvent {
		private int msg;
		private int xcoord;
		private int ycoord;
		private int xvalue;
		private int yvalue;
		public DragEvent(int m, int x, int y, int xv, int yv) {
			msg = m;
			xcoord = x;
			ycoord = y;
			xvalue = xv;
			yvalue = yv;
		}
		public int getMsg() {
			return msg;
		}
		public int getXcoord() {
			return xcoord;
		}		
		public int getYcoord() {
			return ycoord;
		}
		public int getXvalue() {
			return xvalue;
		}
		public int getYvalue() {
			return yvalue;
		}
		
	}
	/**
	 * Queues grid drag messages so that only one reply is outstanding at a time and order is kept.
	 */
	private class DragEventManager {
		private Vector bufferedDE;
		public DragEventManager() {
			bufferedDE = new Vector();
		}
		public int getSize() {
			return bufferedDE.size();
		}
		public synchronized void addDE(int m, int x, int y, int prop_X, int prop_Y) {
			// Messages 16406 and 16408 are always queued, never sent directly.
			if (m == 16406 || m == 16408)
				bufferedDE.add(new DragEvent(m, x, y, prop_X, prop_Y));
			else {
				int size = bufferedDE.size();
				DragEvent dee = null;
				// A 16407 or 16409 with the same coordinates and values as a still-queued 16406 or
				// 16408 cancels it. Neither message is sent.
				if ((m == 16407 || m == 16409) && size > 0) {
					dee = (DragEvent)bufferedDE.elementAt(size-1);
					if (dee != null) {
						if ((dee.getMsg() == 16406 || dee.getMsg() == 16408  )&&
							 dee.getXcoord() == x && dee.getYcoord() == y && dee.getXvalue() == prop_X && dee.getYvalue() == prop_Y) {
							bufferedDE.remove(size-1);
							return;
						}
					}
				}
				// A 16404 or 16405 that follows a queued 16406 or 16408 is appended, and flushing
				// starts at once with the oldest queued message.
				if (((m == 16404 || m == 16405 )  ) && size > 0) {
					dee = (DragEvent)bufferedDE.elementAt(size-1);
					if (dee != null && (dee.getMsg() == 16406 || dee.getMsg() == 16408)) {							
						bufferedDE.add(new DragEvent(m, x, y, prop_X, prop_Y));
						sendBufferDE();
						return;
					}
				}
					
				// A message is sent directly only when no answer is pending and the queue is
				// empty. Otherwise it is queued behind the earlier ones.
				if (!waitAnswer && bufferedDE.size()  <= 0)  {
					GridViewS.this.prop_X = prop_X;
					GridViewS.this.prop_Y = prop_Y;
					if (m == 16406) {
						// The region start is reset to -1,-1 before the new start is set.
						// sendBufferDE uses the same order, so a direct send and a queued one
						// leave the region alike.
						setBeginDragRegion(-1,-1);
						setBeginDragRegion(y,x);
					}
					else if (m == 16404  )
						setEndDragRegion(y,x);					
					sendRet(m,x,y);
				}
				else {
					bufferedDE.add(new DragEvent(m, x, y, prop_X, prop_Y));
				}
			}
		}
		
		/**
		 * Sends at most the oldest queued message per call, and only when no answer is pending.
		 * Call it again to drain the queue.
		 */
		public void sendBufferDE() {
			DragEvent dee = null;
			if (!waitAnswer) {
			    synchronized(bufferedDE) {
			    	if (bufferedDE.size() > 0) {
			    		int size = 0;			    		
			    		dee = (DragEvent)bufferedDE.elementAt(size);
			    		prop_X = dee.getXvalue();
						prop_Y = dee.getYvalue();					
			    		bufferedDE.remove(size);
			    		if (dee.getMsg() == 16406) {
			    			setBeginDragRegion(-1,-1);
							setBeginDragRegion(dee.getYcoord(),dee.getXcoord());
						}
						else if (dee.getMsg() == 16404  )
							setEndDragRegion(dee.getYcoord(),dee.getXcoord());		
			    	}
			    }
			    // sendRet runs after the queue lock is released.
			    if (dee != null)
			    	sendRet(dee.getMsg(), dee.getXcoord(), dee.getYcoord());				
			}						
		}
		
		public synchronized void clearBufferDE() {
			synchronized(bufferedDE) {
				bufferedDE.removeAllElements();
			}			
		}
	}
	private void stop(PagedEventDispatcher t) {
		t.stop();
	}
	
	private void restart(PagedEventDispatcher t) {
		t.restart();
	}
	
	/**
	 * Auto-repeat for paging messages. The constructor fires once at once. Each later tick fires
	 * again and then stops the timer, so repeats continue only through restart().
	 */
	private class PagedEventDispatcher implements ActionListener {
		 private Timer t;
		 private int msg;
		 private boolean stopped;
		 PagedEventDispatcher(int msg){
			 super();
			 this.msg = msg;			 
			 fireEvents();
			 t = new Timer(30, this);
			 // Timer.restart uses the initial delay in force at that moment. The first restart
			 // waits 300 ms, and later ones wait 30 ms because of the setter below.
			 t.setInitialDelay(300);
		 }
		 
		 public void restart() {
			 // stopped is never cleared, so a stopped dispatcher stays dead and a new one is
			 // needed.
			 if(!stopped) {
				 t.restart();
				 t.setInitialDelay(30);
			 }
		 }
		 public void stop() {
			 stopped = true;
			 t.stop();
		 }
		 public void actionPerformed(ActionEvent e){
			 fireEvents();
		 }
		 
		private void fireEvents() {
			if (stopped)
				return;
			if(waitAnswer)
				return;
			// an edit in progress is closed first
			if (defEditor != null && defEditor.getState() != 0)
			{
				setFinishReason(String.valueOf(-3));
				defEditor.fireEditingStopped(this);
				return;
			}
			intfireEvents();
		}
		
		private void intfireEvents() {
			// Prevents a second send while the reply to this one is outstanding.
			if (t != null)
				t.stop();
			switch (msg) {
				case 16419:
					// 16419 and 16421 are skipped when prop_FILE_POS is 2147418114 or 2147418115.
					// 16420 and 16422 are skipped when it is 2147418113 or 2147418115.
					if (prop_FILE_POS != 2147418114 && prop_FILE_POS != 2147418115)
						sendRet(16419, -1, getFilePos(16419) - 1, this);					
					break;
				case 16420:
					if (prop_FILE_POS != 2147418113 && prop_FILE_POS != 2147418115)	
						sendRet(16420, -1, getFilePos(16420) - 1, this);					
					break;
				case 16421:
					if (prop_FILE_POS != 2147418114 && prop_FILE_POS != 2147418115)
						sendRet(16421, -1, -1, false, true, this);					
					break;
				case 16422:
					if (prop_FILE_POS != 2147418113 && prop_FILE_POS != 2147418115)
						sendRet(16422, -1, -1, false, true, this);					
					break;
				case 16423:
					sendRet(16423, -1, -1, false);		
					// Moves to the last data column, for example 8 columns gives prop_X 7. With no
					// data columns prop_X becomes 1.
					prop_X = getDataColumnSize() > 0 ? getDataColumnSize() - 1 : 1;
					prop_Y = 0;
					break;
				case 16424:
					sendRet(16424, -1, -1, false);		
					prop_X = getDataColumnSize() > 0 ? getDataColumnSize() - 1 : 1;
					prop_Y = 0;
					break;
			}
			
		}
	}

	public class FilterElement implements Comparable{
		public String text;
		public String correspondingtext;
		public boolean state;
		/**
		 * Compared through getValueAt, so sorting follows cell values, not view order.
		 */
		public int modelIndex; // model index, not view index
		private int column;
		public boolean visible;
		
		public FilterElement(String t, String ct, boolean st, int index, int c, boolean v) {
			text = t;
			correspondingtext = ct;
			state = st;
			modelIndex = index;
			column = c;
			visible = v;
		}
		
		public void setVisible(boolean v) {
			visible = v;			
		}
		
		public void setState(boolean s) {
			state = s;			
		}
	
		public int getIndex() {
			return modelIndex;
		}	
		
		@Override
		public int compareTo(Object t) {
			
			int index1 = modelIndex;
			int index2 = ((FilterElement) t).modelIndex;
			
			int comp = 0;
			Object valueAt1 = null;		
			Object valueAt2 = null;
			GridCell gc = getValueAt(index1, column);
			comp = gc.compare(getValueAt(index2, column), column);
			// When the compared cell is empty, the row count is -1 and index1 is the last row
			// minus the heading rows, the result is inverted.
			if (gc != null && (gc.getText() == null || (gc.getText() != null && gc.getText().length() == 0)) && 
					getNumRows() == -1 &&
                    index1 == getLastRow() - getNumColHeadings())
				comp = -comp;
			
	        return comp;
		}
	}
	
	/**
	 * One-shot timer. Each restart delays the search, so only the last text set before it fires is
	 * searched.
	 */
	public class FindTimer extends Timer implements ActionListener {
		String findtext;
		boolean casesensitive;
		boolean isfilteritems;
		int colnum;
		
		public FindTimer(int d) {
			super(d, null);
			setRepeats(false);
			addActionListener(this);
		}
		
		public void actionPerformed(ActionEvent e) {			
			// Column -1 searches through the find panel. A column of 0 or more filters that column
			// with type 3 matching.
			if (colnum == -1 && panelfind != null) {
				findText(findtext, false, casesensitive, isfilteritems, colnum);
				sendfinishfiltermsg();
			}
			else if (colnum >= 0) {				
				findTextFilterType3(findtext, colnum);				
			}			
		}
		
		synchronized void setFindText(String strText, boolean caseSensitive, boolean filterItems, int column){
			findtext = strText;
			casesensitive = caseSensitive;
			isfilteritems = filterItems;
			colnum = column;			
		}
	}
	
	//popup listener of the filter panel
	private class FilterPopupMenuListener implements PopupMenuListener {
		FilterJPanel fjp = null;
		int filtertype = -1;
		public FilterPopupMenuListener(FilterJPanel p, int filtertp) {
			fjp = p;
			filtertype = filtertp;
		}
		
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {	
		}
		
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		}		
		
		/**
		 * On cancel, filter type 1 applies the current selection, and other types restore the
		 * saved check boxes.
		 */
		public void popupMenuCanceled(PopupMenuEvent e) {
			if (fjp != null) {
				new SwingWorker(false) {
					public void launch() {
						if (filtertype == 1)
							fjp.responseOnAction(true);
						else
							fjp.restoreCbSaved();
					}								
				}.start();
			}
		}
		
		public int getFilterType() {
			return filtertype;
		}
	}
	
	
	private static final String CELL_BREAK = "\t";
	/**
	 * Falls back to "\n" when the property is absent.
	 */
	private static String LINE_BREAK = System.getProperty("line.separator", "\n");

	/**
	 * SSSS zero-pads milliseconds to four digits, so 45 ms prints as 0045. The instance is shared
	 * and static.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd - HH.mm.ss.SSSS");

	private int lastKeyCode;	

	int S_3D = -3;
	GridJTable table = null;
	GridModelSorter sorter = null;
	GridModelHideRowsCols hiderowscols = null;
	GridModelHideRowsCols hiderowscolsRH = null;
	LocalFontCmp font;
	Hashtable hashSaveKey = new Hashtable();
	MyJTextField jtfed;
	MyJTextFieldJP jtfedjp;
	Hashtable listEditor = new Hashtable();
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
	public boolean style_AUTOTERMINATE;
	public boolean style_FILTERABLE_COLUMNS;
	private Color borderColor;
	static final int prop_VPADDING_default = 50;
	int prop_VPADDING;
	int prop_DIVIDER_COLOR = -1;
	int prop_INSERTION_INDEX;
	int prop_ROW_COLOR_PATTERN;
	/**
	 * -1 marks no current column or row.
	 */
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
	int prop_CURSOR_FRAME_COLOR = -1;
	int prop_ROW_CURSOR_COLOR = -1;
	int prop_CURSOR_FRAME_WIDTH = 2;
	int prop_HEADING_COLOR = -1;
	int prop_HEADING_CURSOR_COLOR = -1;
	int prop_HEADING_FONT;
	int prop_HEADING_FONT_SERVER = -1;
	int prop_HEADING_DIVIDER_COLOR = -1;
	int prop_START_X;
	int prop_START_Y;
	int prop_REGION_COLOR = -1;
	int prop_END_COLOR = -1;
	int prop_FILE_POS;
	int prop_NUM_COL_HEADINGS;
	int prop_NUM_ROW_HEADINGS;
	int prop_LAST_ROW;
	int prop_MASS_UPDATE;
	int orig_prop_MASS_UPDATE;
	int prop_VSCROLL_POS;
	int prop_HSCROLL_POS;
	int prop_ROW_SELECTED_COLOR = -1;
	int prop_COLUMN_SELECTED_COLOR = -1;
	int prop_CELL_SELECTED_COLOR = -1;
	boolean fireTableStructureChanged;
	String prop_ENTRY_REASON;
	String prop_FINISH_REASON;
	String prop_SEARCH_TEXT = "";
	String prop_SEARCH_TEXT_normalized = "";
	String prop_SEARCH_OPTIONS = "";
	int prop_ACTION = -1;
	int prop_DRAG_COLOR = -1;
	int prop_NUM_ROWS_remaining;
	int prop_PROTECTION;
	float prop_ROW_HEADING_LINE_HEIGHT = 1.0F;
	private int prop_HEADING_MENU_POPUP;
	private int prop_SEARCH_PANEL = 0;
	int prop_ROW_ROLLOVER_COLOR = -1;
	int prop_HEADING_ROLLOVER_COLOR = -1;
	private LocalFontCmp headingFont;
	private boolean enableSendRet = true;
	private boolean waitAnswer;
	private boolean isenabledkeyskipped;
	private int prop_LOD_THRESHOLD = 0;
	private int vscrollpossaved = 0;
	private int keypossaved = 0;
	private ImageIcon prev;
	private ImageIcon succ;
	private ImageIcon first;
	private ImageIcon last;
	private ImageIcon pageprev;
	private ImageIcon pagesucc;
	private ImageIcon filterableIconOpen;
	private ImageIcon filterableIconClose;
	private ImageIcon filterableIconUpdate;
	private ImageIcon closeIcon;
	private ImageIcon findIcon;
	private ImageIcon clearIcon;
	private ImageIcon casesensitiveIcon;
	private ImageIcon casenotsensitiveIcon;
	private boolean casesensitiveState;
	private ImageIcon sortupIcon;
	private ImageIcon sortdownIcon;
	private ImageIcon sortnoneIcon;
	/**
	 * A single space, so isEmpty() is true for this item.
	 */
	private GridItem textfoo = new GridItem(" ");
	private GridMouseListenerAdapter gridmouselistener;
	public GridMouseMotionListenerAdapter gridmousemotionlistener;
	public GridMouseListenerAdapter gridmouselistenerH;
	public GridMouseMotionListenerAdapter gridmousemotionlistenerH;
	public GridMouseListenerAdapterRH gridmouselisteneradapterRH;
	public GridMouseMotionListenerAdapterRH gridmousemotionlisteneradapterRH;
	private boolean haveGML;
	private boolean haveHGML;
	private boolean backIntensity;
	private boolean foreIntensity;
	public boolean finishentryok = true;
	GridTableAdjustableRows trrAdjustableRows = null;
	GridTableAdjustableRows trrAdjustableRowsRowHeader = null;
	private boolean isinpopup;
	public boolean waitfinishentry;
	public int waitfinishentryrow = -1;
	public int waitfinishentrycol = -1;
	public String waitfinishentryvalue;
	private GridCellHeadRenderer ulcrend = null;
	public GridTableAdjustableCorner00[] trrAdjustableCorner00 = null;
	private int XPos = 0;
	private int YPos = 0;
	private int mousewheellinestoscroll;
	private boolean decimalpointiscomma;
	private int firstcolvisible = -1;
	private int lastcolvisible = -1;
	private int firstrowvisible = -1;
	private int lastrowvisible = -1;
	private RepaintEventDispatcher red = null;
	private Component[] arrayULC = null;
	private JPanel jpUL = null;
	private JPopupMenu jmURpop = null;
	private JCheckBoxMenuItem[] cbMenuItemCols;
	private boolean noautosel;
	private boolean nocelldrag;
	private HashMap saveproperties;
	private int cellWidth;
	private int cellWidthCurrent;
	private float cellWidthCurrentFloat;
	private int origWidth;
	private int origHeight;
	private boolean extendedfinishreason;
	private boolean lmoncolumns;
	private int prop_LM_ON_COLUMNS = -1;
	public int prop_SELECTION_MODE = 0;
	public boolean prop_SELECTION_MODE_initialized;
	private boolean useDefaultBorderWithBoxedStyle;
	private Border defaultBorder;
	private Insets defaultInsets;
	private String name;
	private JMenuItem copy;
	private JMenuItem export;
	private JMenuItem findmenu;
	private String exportFileName;
	private String exportFileFormat;
	private boolean exportFileopen;
	private JPopupMenu.Separator copyseparator;
	private JPopupMenu.Separator exportseparator;
	private JPopupMenu.Separator findseparator;
	private String lastmsgactivate;
	private String lastmsgdeactivate;
	private MenuScroller ms = null;
	private int upperLowerMethod;
	private Border syntaxborderok;
	private Border syntaxbordererr;
	private char[] acceptedControlChars;
	private PopupListener popuplistener;
	private FindTimer findTimer;
	private int findtimerdelay;
	private int savesy = -1;
	private int saveey = -1;
	private int savesx = -1;
	private int saveex = -1;
	private DataType defaultdatasorttype;
	private String encoding;
	private boolean maxTextBytes = true;
	private Font searchandfilterfont = null;
	private Font headingmenupopfont = null;
	private int massupdatevscrollpos = 0;
	private int massupdatehscrollpos = 0;
	private int visible0vscrollpos = 0;
	private int visible0hscrollpos = 0;
	boolean windowslookandfeel;
	private int prop_FILTER_PANEL = 1;
	private int showfiltertype3 = -1;
	private JPopupMenu filtertype3pop;
	private String[] filtertype3text;
	private Vector[] filtertype3textfiltered;
	private FilterType3Text filtertype3JTF = null;
	private JPopupMenu filtertype3Popup = null;
	private boolean jpopshowed = false;
	private boolean changefiltertype3value = false;
	private Hashtable<Point, Point> rowscolsspan;
}
