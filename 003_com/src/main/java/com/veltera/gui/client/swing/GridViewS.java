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
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.RemoteVirtualKeyboard;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import javax.swing.event.MouseInputAdapter;
import com.veltera.gui.ColorCmp;
import com.veltera.rts.VelteraRuntimeException;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import java.util.Locale;
import javax.swing.JButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.TableColumnModel;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.ZoomLayout;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import com.veltera.gui.client.VelteraLayout;
import java.awt.Graphics;
import javax.swing.TransferHandler;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.border.BevelBorder;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import javax.imageio.ImageIO;
import javax.swing.table.TableCellRenderer;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import java.awt.Image;
import java.util.ListIterator;
import java.util.Arrays;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.MouseWheelEvent;
import java.util.Date;
import com.veltera.gui.MyTransferable;
import com.veltera.gui.export.ExportUtilities;
import javax.swing.ListSelectionModel;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.client.KeyboardBuffer;
import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import javax.swing.JPasswordField;
import java.awt.Container;
import java.awt.datatransfer.StringSelection;
import javax.swing.AbstractAction;
import java.util.Iterator;
import java.util.Map;
import java.awt.IllegalComponentStateException;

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
			final RemoteVirtualKeyboard vk = parent.getGuiFactory().getRemoteVirtualKeyboard();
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
	public JTable 			rowHeader = null;	
	Vector 					editorShowAlways = new Vector(0);
	float 					lines;

	private DragEventManager 	dem = null; //MASSUPDATE DATA


	ColorCmp 				colorDRAG = null;

	boolean 					initCursorPosition = true;
	private JTableHeader jtH = null;
	/**
	 * Holds another control, the mouse event on it and its record, so the click can be replayed
	 * once the grid has finished its own entry.
	 */
	private class CorrespondingGOTOControl
	{
		RemoteBaseGUIControl rbgc;
		MouseEvent me;
		RemoteRecordAccept rra;
		
		public CorrespondingGOTOControl(RemoteBaseGUIControl rbgc, MouseEvent me, RemoteRecordAccept rra)
		{
			this.rbgc=rbgc;
			this.me=me;
			this.rra=rra;
		}

		public RemoteBaseGUIControl getRbgc()
		{
			return rbgc;
		}

		public MouseEvent getMe()
		{
			return me;
		}

		public RemoteRecordAccept getRra()
		{
			return rra;
		}
	}

@SuppressWarnings("unused")
	public void handleResponse(int mode, RemoteRecordAccept rra, boolean enbForce)
	{
		KeyEvent saveKeyEvent=null; //save the key event 
		int saveMsg=0;
		try
		{
			MouseEvent saveMouseEvent=null; //save the mouse event
			CorrespondingEvent saveEvent=null; 
			// The object stored when the request was sent. At most one of the typed locals below
			// becomes non-null, chosen by its runtime type; for event 16437 it is read as an
			// Integer instead.
			Object saveObject=getFromHashSaveKey(rra); 
			PagedEventDispatcher pagedEvent=null;
			CorrespondingGOTOControl correspondingGCOTOControl=null;
			ActionEvent actionEvent = null;
			if(saveObject instanceof KeyEvent)
				saveKeyEvent=(KeyEvent)saveObject;
			else
				if(saveObject instanceof MouseEvent)
					saveMouseEvent=(MouseEvent)saveObject;
				else
					if(saveObject instanceof CorrespondingEvent)
						saveEvent=(CorrespondingEvent)saveObject;
					else
						if(saveObject instanceof PagedEventDispatcher)
							pagedEvent=(PagedEventDispatcher)saveObject;
						else
							if(saveObject instanceof CorrespondingGOTOControl)
								correspondingGCOTOControl=(CorrespondingGOTOControl)saveObject;
							else
								if (saveObject instanceof ActionEvent)
									actionEvent = (ActionEvent)saveObject;
			int update = 0;
			int focus = 0;
			int refresh = 0;
			int delete = 0;
			int goto_ = 0;
			// Reset on every answer. Branches that send a new request or enable the keyboard
			// themselves clear it, which skips the buffered drag events and the keyboard re-enable
			// further down.
			enableSendRet = true;
			// Taken before the conversion below, so y is the zero-based model column and x the
			// zero-based data row. Later code indexes cells as (x - headings, y).
			int y = rra.getEventData1() - 1;
			int x = rra.getEventData2() - 1;
			if (parent != null)
				parent.writeguiinfo("GVS:HANDLE RESPONSE init [" + mode + "] MSG [" + rra.getEventType() + "] COL [" + rra.getEventData1() + "] ROW [" + rra.getEventData2() + "] th [" + Thread.currentThread() + "] this [" + this + "] waitAnswer [" + waitAnswer + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "] saveObject [" + saveObject + "]");

			// convert the column and the row to their view positions
			rra.setEventData1((short) (getJTable()
					.convertColumnIndexToView(rra.getEventData1() - 1) + 1));
			// Rows inside the column headings keep their number. For example, with one heading row
			// an incoming row 1 is index 0, below the count, so it is left as is.
			if (rra.getEventData2() - 1 >= getNumColHeadings()) {
				int row = rra.getEventData2() - 1 - getNumColHeadings();
				rra.setEventData2(getAbsoluteRowNoHeaderView(rra
						.getEventData2() - 1) + 1);
			}

			// The original event type is kept here, because 16439 and 16440 are rewritten to 16395
			// and later checks need to know what actually arrived.
			saveMsg = rra.getEventType();
			if (saveMsg == 16439)
				rra.setEventType(16395);
			else if (saveMsg == 16440)
				rra.setEventType(16395);
			else if (saveMsg == 16392)
				setBeginDragRegion(-1, -1);

			// In mode 4, event 16394 takes the same path as mode 0.
			if (mode == 4 && rra.getEventType() == 16394)
				mode = 0;

			// Mode 7 only drops the saved input and flags a refresh; the mass update flag is
			// cleared for every event type.
			if (mode == 7){				
				switch (rra.getEventType()) {
				case 16392:
				    if (parent.getParentWindow().getFocusOwner() == parent || parent.getParentWindow().getFocusOwner() == null)
				    	requestFocusInWindow();
					break;
				case 16393:
					saveKeyEvent = null;
					setFinishReason(null);
					break;
				case 16401:
					saveEvent = null;
					break;
				case 16419:
				case 16420:
				case 16421:
				case 16422:
				case 16423:
				case 16424:
					refresh = 1;
					numEventWaitSent = 0;
					break;
				}
				intsetMassUpdate(0);
			} 
			else if (mode == 4) { 
				int selectedRow = getJTable().getSelectedRow();
				int selectedColumn = getJTable().getSelectedColumn();
				switch (rra.getEventType()) {
				case 16392:
				    if (parent.getParentWindow().getFocusOwner() == parent || parent.getParentWindow().getFocusOwner() == null)
				    	requestFocusInWindow();
					break;
				case 16393: {
					if (correspondingGCOTOControl != null && parent!=null && correspondingGCOTOControl.getRbgc()!=null && correspondingGCOTOControl.getRra()!=null)
						parent.sendRemoteRecordRRA(correspondingGCOTOControl.getRbgc(),correspondingGCOTOControl.getRra());
					setFinishReason(null);
					int y2 = rra.getEventData2() - 1;
					int x2 = rra.getEventData1() - 1;					
					saveKeyEvent = null;
					requestFocusInWindow();
					if (!getJTable().isEditing())
						getJTable().myeditCellAt(y2 - getNumColHeadings(), x2);
					if (defEditor == null)
						defEditor = (GridCellEditor) getJTable().getCellEditor(y2 - getNumColHeadings(),x2);
					if ((defEditor != null) && (defEditor.getComponent() != null))
					{
						defEditor.setState(1);
						//set focusable to the component editor
						defEditor.getComponent().setFocusable(true);
						defEditor.getComponent().requestFocusInWindow();
					}
					jtH = table.getTableHeader();
					if (style_REORDERING_COLUMNS && jtH != null)
						jtH.setReorderingAllowed(false);
					break;
				}
				case 16401:
					saveEvent = null;
					break;
				case 16419:
					// The 16419 branch of modes 0 to 2 stops resending while prop_FILE_POS holds
					// this value.
					prop_FILE_POS = 2147418114;
					numEventWaitSent=0;
					refresh = 1;
					if (style_PAGED && saveKeyEvent != null) 
					{											
						if (saveKeyEvent.getKeyCode() == KeyEvent.VK_HOME&& saveKeyEvent.isControlDown()) 
						{
							intsetMassUpdate(0);
							int col;
							if (style_ROW_HEADINGS)
								col = prop_NUM_ROW_HEADINGS;
							else
								col = 0;
							if ((selectedRow != 0 || selectedColumn != col))
							{
								sendRet(16395, col, getNumColHeadings());
								prop_X = col;
								prop_Y = getNumColHeadings();
							}
						}
						else intsetMassUpdate(0);
					}
					
					else intsetMassUpdate(0);
					saveKeyEvent = null;
					break;
				case 16420:
					prop_FILE_POS = 2147418113;
					numEventWaitSent=0;
					refresh = 1;
					if (style_PAGED && saveKeyEvent != null) 
					{											
						if (saveKeyEvent.getKeyCode() == KeyEvent.VK_END&& saveKeyEvent.isControlDown()) 
						{
							intsetMassUpdate(0);
							int col;
							if (style_ROW_HEADINGS)
								col = prop_NUM_ROW_HEADINGS;
							else
								col = 0;
							if (selectedRow+getNumColHeadings() != getRowCount() || selectedColumn!=col)
							{
								// The row sent is getRowCount(), while prop_Y is one less than
								// rows plus headings. With 2 heading rows and 10 rows, prop_Y is
								// 11.
								sendRet(16395, col, getRowCount());
								prop_X = col;
								prop_Y = getRowCount()+getNumColHeadings()-1;
							}
						}
						else intsetMassUpdate(0);
					}
					else intsetMassUpdate(0);
					saveKeyEvent = null;
					break;
				case 16421:
				case 16422:
					numEventWaitSent=0;
					refresh  = 1;
					break;
				case 16423:
					prop_FILE_POS = 2147418115;
					numEventWaitSent=0;
					refresh = 1;
					break;
				case 16424:
					prop_FILE_POS = 2147418115;
					numEventWaitSent=0;
					refresh = 1;
					break;
				case 16443:
					if(actionEvent != null && actionEvent.getSource() != null && actionEvent.getSource() instanceof JCheckBoxMenuItem)
					{
						boolean selection = ((JCheckBoxMenuItem)actionEvent.getSource() ).isSelected();
						((JCheckBoxMenuItem)actionEvent.getSource() ).setSelected(!selection);						
					}					
					break;
				}
			} 
			else if (mode == 5) {
				switch (rra.getEventType()) {
				case 16393:
					saveKeyEvent = null;
					setFinishEntry(true);
					setFinishReason(null);				
					break;
				case 16419:
				case 16420:	
					refresh = 1;
					numEventWaitSent=0;
					intsetMassUpdate(0);
					break;
				case 16421:
					numEventWaitSent=0;
					saveKeyEvent=null;
					refresh=1;
					break;
				case 16422:
					numEventWaitSent=0;
					refresh=1;
					break;
				case 16423:
					numEventWaitSent=0;					
					refresh=1;
					break;
				case 16424:
					numEventWaitSent=0;					
					refresh=1;
					break;
				case 16437:
				    if (sorter != null)
				    	sorter.goSortData();
					break;
				}
				intsetMassUpdate(0);
			} 
			else if (mode == 0 || mode == 2 || mode == 1) {
				int selectedRow = getJTable().getSelectedRow();
				int selectedColumn = getJTable().getSelectedColumn();
				switch (rra.getEventType()) 
				{
				case 16392: {
					int y1 = rra.getEventData2() - 1;
					int x1 = rra.getEventData1() - 1;
					if (y1 >= getNumColHeadings() && x1 >= prop_NUM_ROW_HEADINGS) 
					{
						setFinishEntry(true);										
						if(getEditorShowAlways(y))
							setEntryReason(null);				
						// If the grid is not active and the answer was not for a saved message 30,
						// a 16393 request is sent instead of opening the editor.
						if (!activated && (saveEvent == null || saveEvent.msg != 30))
						{
							sendRet(16393, x1, y1, true);
							break;
						}
						// prop_CURSOR_Y receives the row and prop_CURSOR_X the column.
						prop_CURSOR_Y = x;
						prop_CURSOR_X = y;						
						GridCell cell_ = getValueAt(x- getNumColHeadings(), y);
						if (saveKeyEvent != null && cell_ != null)
						{
							// A saved key seeds the editor text. A delete key empties it,
							// noautosel appends the character to the current text, and otherwise
							// the character replaces the text.
							if (isDeleteTypedIsEditor(saveKeyEvent))
								cell_.setTextBeginEntry("");						
							else if (noautosel)
							    cell_.setTextBeginEntry(cell_.getText() + saveKeyEvent.getKeyChar());
							else											
								cell_.setTextBeginEntry(String.valueOf(saveKeyEvent.getKeyChar()));																
						}
						if ((saveEvent != null && saveEvent.msg == 30))
						{
						    parent.setFocusOwnerWhenBeginEditCell();  				
							if (noautosel)
								cell_.setTextBeginEntry(cell_.getText());
						}					
						RemoteBaseGUIControl tmpRComponent = null;
						defEditor = (GridCellEditor) getJTable().getCellEditor(y1- getNumColHeadings(), x1);		
						if (defEditor != null)
						{														
							defEditor.setState(1);
							getJTable().myeditCellAt(y1- getNumColHeadings(), x1);
							if (defEditor.getComponent() != null)
							{						
								// Focus moves to the editor and the keyboard is enabled here, so
								// the common re-enable at the end must not run again.
								enableSendRet=false;
								waitAnswer=false;
								if (parent != null)
									parent.writeguiinfo("GVS:callenablekey? HANDLE RESP [" + name + "] msg [" + rra.getEventType() + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
								if (activated || isenabledkeyskipped)
									enableKeyboard();								
								// Only a mouse click or a space key hands the event to a per-cell
								// editor control. Any other input just focuses the default editor.
								if (saveMouseEvent != null || (saveKeyEvent != null && saveKeyEvent.getKeyCode()==KeyEvent.VK_SPACE) )
								{
									Object tmpComponent = defEditor.getCellEditorControl();
									if ((tmpComponent != null) && (tmpComponent instanceof GridCell))
									{										
										tmpRComponent = ((GridCell) tmpComponent).getCellEditor(y);
										if (tmpRComponent != null) 
										{									     
											tmpRComponent.startCellEditing(getEditorShowAlways(y), saveMouseEvent);																			
									        defEditor.focusonMyEditing(tmpRComponent.getComponent());					        
										}
										else defEditor.focusonMyEditing();
									}
									else
										defEditor.focusonMyEditing();
								}
								else defEditor.focusonMyEditing();
							}
						}
						// The cell is repainted only when no per-cell editor took over drawing.
						if (tmpRComponent == null)
							privatefireTableCellRepaint(x - getNumColHeadings(), y);						
						break;
					}
					waitAnswer=false;
					saveEvent=null;
					break;
				}
				case 16393: {
					int y1 = rra.getEventData2() - 1;
					int x1 = rra.getEventData1() - 1;					
					// Both values are read before the editor state changes and before the finish
					// reason is cleared below, so the later checks see the values from before
					// entry ended.
					boolean postkey = getEditorShowAlways(y);
					String finishReason = getFinishReason();
					if (saveKeyEvent != null)
				        disableKeyboard();
					if (defEditor == null)
						defEditor = (GridCellEditor) getJTable().getCellEditor(y1 - getNumColHeadings(), x1);
					if (defEditor != null) {
						defEditor.setState(0);
						if (!postkey && defEditor.getComponent() != null) {
							defEditor.getComponent()
									.setFocusable(false);													
							if (parent != null && parent.getParentBGW() != null && defEditor.getComponent() != jtfed && defEditor.getComponent() != jtfedjp 
								&& parent.getParentBGW().getFocusOwner() == parent)
								requestFocusInWindow();				
						}
					}
					
					setFinishEntry(true);
					// Focus returns to the grid unless the reason is -2 or the column keeps its
					// editor shown.
					if (!postkey && prop_FINISH_REASON!=null && !prop_FINISH_REASON.equalsIgnoreCase(String.valueOf(-2)))
			    		requestFocusInWindow();
					setFinishReason(null);
					if (defEditor != null) {
						defEditor.superfireEditingStopped(postkey);
					}
					if (correspondingGCOTOControl != null && parent!=null && correspondingGCOTOControl.getRbgc()!=null && correspondingGCOTOControl.getRra()!=null && correspondingGCOTOControl.getRbgc().getComponent()!=null)
					{						
						((RemoteGrid)correspondingGCOTOControl.getRbgc()).sendRemoteRecord(correspondingGCOTOControl.getRra());
					}					
					if (getEditorShowAlways(x1))	
					{
						if (finishReason.equals(String.valueOf(-6)))
						{
							if (selectedColumn != x1 && getEditorShowAlways(selectedColumn))
							{
								sendRet(16392, selectedColumn, selectedRow + getNumColHeadings(), true, true, null);
								break;
							}
							sendRet(16392, x1, y1, true, true, null);
							break;
						}						
						// A TAB press is built so that the replay of saved keys after this switch
						// moves on, as if the user had pressed it.
						if (finishReason.equals(String.valueOf(-8)) && saveKeyEvent == null)
			    			saveKeyEvent = new KeyEvent(getJTable(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_TAB, '\t');
					}						
					break;
				}
				case 16394: { 
					int y1 = rra.getEventData2() - 1;
					int x1 = rra.getEventData1() - 1;
					if (defEditor == null)
						defEditor = (GridCellEditor) getJTable().getCellEditor(y1 - getNumColHeadings(), x1);
					defEditor.setState(0);
					defEditor.gorestoreCellValue();
					privatefireTableCellUpdated(y1- getNumColHeadings(), x1);		
					setFinishEntry(true); 
					getJTable().requestFocusInWindow();					
					if (getEditorShowAlways(x1))
						sendRet(16392, x1, y1, true,true,null);
					break;
				}
				case 16395:
				case 16396:
				case 16404:
				case 16426: {
					int y3 = rra.getEventData2() - 1;
					int x3 = rra.getEventData1() - 1;
					boolean ctrl = false, shift = false;
					if (saveMouseEvent != null) { // mouse
						ctrl = saveMouseEvent.isControlDown();
						shift = saveMouseEvent.isShiftDown();
					} else
						if (saveKeyEvent != null) {
							ctrl = saveKeyEvent.isControlDown();
							shift = saveKeyEvent.isShiftDown();
						} else {
							// Without a saved mouse or key event, 16404 extends the selection as
							// if shift were held.
							if (rra.getEventType() == 16404)
								shift = true;
						}
						
					// 16426 changes the selection but leaves the cursor properties as they were.
					if (rra.getEventType() != 16426) {
						prop_CURSOR_Y = x;
						prop_CURSOR_X = y;	
					}
					// The selection stays untouched while it was made with the right mouse button.
					if (!getJTable().isRButtonDownSelected()) {
						getJTable().mychangeSelection(x - getNumColHeadings(), y,ctrl, shift);
					}					
					 // Landing on the first data column after the row headings scrolls left so the
					 // headings stay visible.
					 if (x3 == prop_NUM_ROW_HEADINGS && rowHeader != null  && style_ROW_HEADINGS)  //hscrollpos rowheding
			       		setHScrollPos(prop_NUM_ROW_HEADINGS- 1);						
					if (rra.getEventType() == 16404 && colorDRAG != null) {
						repaintdragregion(y3, x3);
						break;
					}
					if (rra.getEventType() == 16396
						|| (rra.getEventType() == 16395 && (getEditorShowAlways(y))))
					{
						GridCell cell = getValueAt(x- getNumColHeadings(), y);
						RemoteBaseGUIControl tmpRComponent = null;
						// Editing starts only on an editable cell whose own editor is enabled, or
						// that has no editor in a column that always shows one.
						if ((cell != null && (((tmpRComponent = cell.getCellEditor(y)) != null && tmpRComponent.isEnabled()) || tmpRComponent == null && getEditorShowAlways(y))) && isCellEditable(x- getNumColHeadings(), y, cell)) 
						{
							if(activated){
								setEntryReason(null);
								sendRet(16392, rra.getEventData1()- 1, rra.getEventData2()- 1, true, true, saveMouseEvent);
								break;
							}
							if (rra.getEventType() == 16396 && tmpRComponent != null && tmpRComponent.isSelfAct())
								tmpRComponent.startCellEditing();
						}
					}	
					else if (rra.getEventType() == 16395
						|| rra.getEventType() == 16426) 
					{
						requestFocusInWindow();
				    }
					break;
				}
				case 16402:
					if (saveMouseEvent != null)
						parent.mousePressed(saveMouseEvent);
					break;
				case 16407:
					if (colorDRAG != null) {
						setEndDragRegionROWCOL(rra.getEventData2() - 1, rra.getEventData1() - 1);
						repaintdragregion(rra.getEventData2() - 1, rra.getEventData1() - 1);
					}
					break;
				case 16419:
					// Each answer to a multi-row request sends the next request until the counter
					// reaches zero or the file position sentinel is hit. The grid is rebuilt only
					// after the last answer; earlier answers just repaint.
					if (numEventWaitSent == 0)
						refresh = 1;
					if (numEventWaitSent > 0 && prop_FILE_POS != 2147418114) {
						numEventWaitSent--;
						if (saveKeyEvent != null)
							sendRet(16419, -1, 0, false, true, saveKeyEvent);
						else
							sendRet(16419, -1, 0, false, true, pagedEvent);
						if (!style_PAGED)
							getJTable().mychangeSelection(selectedRow, selectedColumn, false, false);
					} else if (saveKeyEvent != null) {
						if (style_PAGED) {
							if (saveKeyEvent.getKeyCode() == KeyEvent.VK_HOME && saveKeyEvent.isControlDown()) {
								saveKeyEvent = null;
								intsetMassUpdate(0);
								int col;
								if (style_ROW_HEADINGS)
									col = prop_NUM_ROW_HEADINGS;
								else
									col = 0;
								sendRet(16395, col, getNumColHeadings());
								prop_X = col;
								prop_Y = getNumColHeadings();
							} else if (saveKeyEvent.getKeyCode() == KeyEvent.VK_DOWN) {
								saveKeyEvent = null;
								intsetMassUpdate(0);
								prop_Y = getNumColHeadings() + getRowCount() - 1;
								sendRet(16395, selectedColumn, getNumColHeadings() + getRowCount() - 1);
							}
						} else
							getJTable().mychangeSelection(selectedRow, selectedColumn, false, false);
					} else if (pagedEvent != null && mode == 0)
						restart(pagedEvent);
					if (numEventWaitSent == 0 && refresh == 1) {
						buildNumRows();
						intsetMassUpdate(0);
						break;
					}
					repaintTable();
					break;
				case 16420:
					if (numEventWaitSent == 0)
						refresh = 1;
					if (numEventWaitSent > 0 && prop_FILE_POS != 2147418113) {
						numEventWaitSent--;
						if (saveKeyEvent != null)
							sendRet(16420, -1, 0, false, true, saveKeyEvent);
						else
							sendRet(16420, -1, 0, false, true, pagedEvent);
						if (!style_PAGED)
							getJTable().mychangeSelection(selectedRow, selectedColumn, false, false);
					} else if (saveKeyEvent != null) {
						if (style_PAGED) {
							if (saveKeyEvent.getKeyCode() == KeyEvent.VK_END && saveKeyEvent.isControlDown()) {
								saveKeyEvent = null;
								intsetMassUpdate(0);
								int col;
								if (style_ROW_HEADINGS)
									col = prop_NUM_ROW_HEADINGS;
								else
									col = 0;
								sendRet(16395, col, getRowCount());
								prop_X = col;
								prop_Y = getRowCount() + getNumColHeadings() - 1;
							} else if (saveKeyEvent.getKeyCode() == KeyEvent.VK_UP) {
								saveKeyEvent = null;
								intsetMassUpdate(0);
								prop_Y = getNumColHeadings();
								sendRet(16395, selectedColumn, getNumColHeadings());
							}
						} else
							getJTable().mychangeSelection(selectedRow, selectedColumn, false, false);
					} else if (pagedEvent != null && mode == 0)
						restart(pagedEvent);
					if (numEventWaitSent == 0 && refresh == 1) {
						buildNumRows();
						intsetMassUpdate(0);
						break;
					}
					repaintTable();
					break;
				case 16421:
					if (mode == 1) {
						numEventWaitSent = 0;
						refresh = 1;
						break;
					}
					intsetMassUpdate(1);
					sendRet(16419, -1,	getFilePos(16419) - 1, false, true, pagedEvent);
					// The page size comes from the visible lines less the headings and the request
					// already sent. With lines 12.7 and 1 heading row, the cast gives 12 and 12 -
					// 1 - 1 = 10 further requests.
					numEventWaitSent = ((int) lines) - getNumColHeadings()	- 1;
					break;
				case 16422:
					if (mode == 1) {
						numEventWaitSent = 0;
						refresh = 1;
						break;
					}
					intsetMassUpdate(1);
					sendRet(16420, -1,
						getFilePos(16420) - 1, false, true, pagedEvent);
					numEventWaitSent = ((int) lines) - getNumColHeadings() - 1;
					break;
				case 16423:
						if (mode == 1) {
							numEventWaitSent = 0;
							refresh = 1;
							break;
						}					
						intsetMassUpdate(1);
						// The grid is emptied and the row counters are reset to the heading count
						// before reading again from the start.
						removeAllElements(); //remove memory for grid
						removeAttrROW(getNumColHeadings());
						prop_FILE_POS=2147418113;
						lastrowin=getNumColHeadings();
						this.prop_LAST_ROW=getNumColHeadings();
						// A remaining-row count is kept only when a row limit is set; zero or
						// negative means no limit.
						if(this.prop_NUM_ROWS>0)
							this.prop_NUM_ROWS_remaining=this.prop_NUM_ROWS-getNumColHeadings();
						this.initCursorPosition=true;
						sendRet(16419, -1, 0, false, true, saveKeyEvent);					
						numEventWaitSent = ((int) lines) - getNumColHeadings() - 1;					
					break;
				case 16424:
					if (mode == 1) {
						numEventWaitSent = 0;
						refresh = 1;
						break;
					}					
					intsetMassUpdate(1);				
					removeAllElements();
					removeAttrROW(getNumColHeadings());					
					prop_FILE_POS=2147418114;
					lastrowin=getNumColHeadings();
					this.prop_LAST_ROW=getNumColHeadings();
					if(this.prop_NUM_ROWS>0)
						this.prop_NUM_ROWS_remaining=this.prop_NUM_ROWS-getNumColHeadings();
					this.initCursorPosition=true;
					sendRet(16420, -1, 0, false, true, saveKeyEvent);
					numEventWaitSent = ((int) lines) - getNumColHeadings() - 1;					
					break;
				case 16437:
				    if (sorter != null)
				    {
				    	sorter.goBeginSort((Integer) saveObject, x);
				    	setULC();
						reloadRowHeight();
				    }
					break;
				case 16443:
					// x == -1 selects the menu actions. y values -2, -3 and -4 run find, copy and
					// export, and any other y is a column whose visibility is changed. The work
					// runs in a SwingWorker so this handler returns first.
					if (x == -1)
					{
						new SwingWorker(true){
							@Override
							public void launch(){
								if(y != -2 && y != -3 && y != -4)
								{
									intsetHideColumns(y, 0);
									sendRet(16444, y, x+1, false);									
								}
								else sendRet(16444, y, -1, false);
								if(y == -2)
								{
									Find();
								}
								if(y == -3)
								{
									Copy();
								    getJTable().requestFocusInWindow();
								}
								if(y == -4)
								{
									Export(true);
								}									
							}
						}.start();						
						break;
					}
					intsetHideColumns(y, 1);
					sendRet(16444, y, x-1, false);
					break;
				case 17044:
					vscrollpossaved = 0;
					keypossaved = 0;
					break;
				}
			}
			// A pending prop_ACTION is sent as message 31 once per refresh and then cleared, so it
			// is never resent.
			if (refresh == 1) {
				if (prop_ACTION != -1) 
				{
					sendRet(31, 0, 0);
				}				
				prop_ACTION = -1;
			}
			// In paged mode, loading a page clears the find panel and resets the filter, because
			// the rows they applied to have been replaced.
			if (style_PAGED && (rra.getEventType() == 16420 ||rra.getEventType() == 16419 || refresh ==1 ))
			{                
				if(panelfind!=null)
				{
					panelfind.clearperformed();					
				}
				resetFilter();
			}	
			// The drag region and buffered drag events are discarded on these events, so the
			// buffer flush below sends nothing left over from them.
			if (rra.getEventType() == 16403 || rra.getEventType() == 16402 || rra.getEventType() == 16395) 
			{
				setBeginDragRegion(-1, -1);
				dem.clearBufferDE();		
			}
			// Once entry finishes, the saved input that caused it is replayed: a key goes through
			// keyPressed, a saved 16396 is sent again at the stored model position, and otherwise
			// a paged event is fired.
			if (rra.getEventType() == 16393){
			    if (mode == 0 || mode == 2 || mode == 1)
			    {
			    	if(saveKeyEvent != null)
			    	{
			    		enableSendRet = false; 
			    		// In mode 1 the key replay is wrapped in sendW_EVENT(true) and
			    		// sendW_EVENT(false).
			    		if (mode == 1)
			    		    parent.sendW_EVENT(true);
						this.keyPressed(saveKeyEvent, false, false);
				    	parent.sendW_EVENT(false);
			    	}
			    	else
			    		 if(saveEvent != null  && saveEvent.msg == 16396)
			    		 {
			    			 enableSendRet = false; 
			    			 prop_Y = getAbsoluteRowNoHeaderModel(saveEvent.row);
			    		     prop_X = getModel().convertColumnIndexToModel(saveEvent.col);
			    		     if(saveEvent.me !=null)
			    		     	sendRet(saveEvent.msg, saveEvent.col, saveEvent.row, true,true,saveEvent.me);
			    		     else sendRet(saveEvent.msg, saveEvent.col, saveEvent.row);
			    		 }
			    		 else if (pagedEvent != null)									
			    			pagedEvent.intfireEvents();										
			    }
			    // Always runs for 16393, whether or not any saved input was replayed.
			    resetWaitFinishEntry();
			}
			else if (rra.getEventType() == 16401 && (mode == 0 || mode == 2)&& saveEvent != null) 
			{
				enableSendRet = false;
				sendRet(saveEvent.msg, saveEvent.col, saveEvent.row);
			}
			if (parent!=null)
				parent.writeguiinfo("GVS:HANDLE RESPONSE middle [" + name + "] [" + saveMsg + "] enableSendRet [" + enableSendRet + "] waitAnswer [" + waitAnswer + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
			if (enableSendRet) 
			{
				// waitAnswer stays set only when the saved message was 30 and the original event
				// was 31.
				if(saveEvent == null || saveEvent.msg != 30 || saveMsg != 31 )
					waitAnswer=false;
				if (parent!=null)
					parent.writeguiinfo("GVS:handleresp [" + name + "] [" + saveMsg + "] bufferedde.size [" + dem.getSize() + "] waitAnswer [" + waitAnswer + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
				dem.sendBufferDE();
				if (parent!=null)
					parent.writeguiinfo("GVS:callenablekey? HANDLES RESP1 [" + name + "] [" + saveMsg + "] saveEvent [" + saveEvent + "] saveEvent.msg [" + (saveEvent!=null?saveEvent.msg:-1) + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
				if (saveMsg != 0 && (saveEvent==null || saveEvent.msg != 30)) {
					if (parent!=null)
						parent.writeguiinfo("GVS:callenablekey? HANDLE RESP2 [" + name + "] msg [" + rra.getEventType() + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
					if(activated || isenabledkeyskipped)
					{
						// After a 16393 answer the keyboard is always enabled with force.
						if(!enbForce && saveMsg == 16393)
							enbForce = true;
						enableKeyboard(enbForce);
					}
				}
			}
			// After the grid finishes entry, the click that was saved on another control is
			// replayed there. A push button gets a press and an action event; any other control
			// gets the click and the focus.
			if (rra.getEventType() == 16393 &&
					(mode == 0 || mode == 2 || mode == 1) 
							&& correspondingGCOTOControl != null && parent != null && correspondingGCOTOControl.getRbgc()!=null && correspondingGCOTOControl.getMe()!=null && correspondingGCOTOControl.getRbgc().getComponent()!=null)
						if(correspondingGCOTOControl.getRbgc() instanceof RemotePushButton)
						{
							((RemotePushButton)correspondingGCOTOControl.getRbgc()).mousePressed(correspondingGCOTOControl.getMe());
							((RemotePushButton)correspondingGCOTOControl.getRbgc()).fireactionevent();
						}
						else
						{							
							correspondingGCOTOControl.getRbgc().handleMouseClicked(correspondingGCOTOControl.getMe(), false);
							correspondingGCOTOControl.getRbgc().getComponent().requestFocusInWindow();
						}
			if ( rra.getEventType() == 16437 && ( mode == 0 || mode == 2 || mode == 1))
					getJTable().reloadselection();
			if (style_REORDERING_COLUMNS && rra.getEventType() == 16409)
				setLastReordColIndex();
		} catch (Exception e) {
			if (parent!=null)
				parent.writeguiinfo("GVS:callenablekey? HANDLE RESP catch EXCEPTION [" + name + "] msg [" + rra.getEventType() + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
			// On failure the keyboard is enabled again so the grid is not left without input, and
			// the exception is then wrapped and rethrown.
			if(activated || isenabledkeyskipped)
			{
				waitAnswer=false;
				if(!enbForce && saveMsg == 16393)
					enbForce = true;
				enableKeyboard(enbForce);				
				e.printStackTrace();
			}
			throw new VelteraRuntimeException(e);
		}
		// Outside the try block, so the right button flag is cleared only when handling completed
		// without an exception.
		if (rra.getEventType() == 16427)
			getJTable().setRButtonDown(false);
		if (parent!=null)
			parent.writeguiinfo("GVS:HANDLE RESPONSE end [" + mode + "] MSG [" + rra.getEventType() + "] COL [" + rra.getEventData1() + "] ROW [" + rra.getEventData2() + "] th [" + Thread.currentThread() + "] this [" + this + "] enableSendRet [" + enableSendRet + "] waitAnswer [" + waitAnswer + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");

	}

    public class DataType {

        private String strorig;
        private int typeEditField = 1;
        private String dataTypeExpanded = "";
        private char charTypeEditField = 'X';
        private int lenEditField = 0;
        private boolean issize0;
        public DataType (String _strorig,
                         boolean _issorttype) {
          strorig = _strorig;
          issorttype = _issorttype;
        }
        public DataType (String _strorig,
                         boolean _issorttype,
                         boolean _isdefaultsorttype) {
          this(_strorig, _issorttype);
          isdefaultsorttype = _isdefaultsorttype;
        }
        public String getStringOrig () {
          return (strorig);
        }
        /**
         * Maps the first character of the type to an edit code: X=1, U=2, L=3, 9=4, Z=5, I=6, P=7,
         * D/E=8-11 and '-'=12 (sort types only). An unknown or empty type returns false and leaves
         * the previous code and character unchanged.
         */
        public boolean getTypeEditField(String type) {
          if (type == null || type.length() == 0) {
            return (false);
          }
          char firstchar = type.charAt(0);
          boolean ok = true;
          if (firstchar == 'X')
            typeEditField = 1;
          else if (firstchar == 'U')
            typeEditField = 2;
          else if (firstchar == 'L')
            typeEditField = 3;
          else if (firstchar == '9')
            typeEditField = 4;
          else if (firstchar == 'Z')
            typeEditField = 5;
          else if (firstchar == 'I' )
            typeEditField = 6;
          else if (firstchar == 'P' )
            typeEditField = 7;
          else if ( (firstchar == 'D'   ||
                     firstchar == 'E' ) ) {
            String dateformat = null;
            int ind = -1;
            // The comma position is found in type but the pattern is cut from strorig, so both
            // strings must share the same prefix layout. For example, "D,dd/MM/yyyy" yields the
            // pattern "dd/MM/yyyy". D patterns use Locale.US and E patterns use the default
            // locale.
            if (type.length() > 2 && strorig != null) {
              ind = type.indexOf(',');
              if (ind > 0) {
                if (firstchar == 'D')
                  sdf = new SimpleDateFormat(strorig.substring(ind + 1), Locale.US);
                else
                  sdf = new SimpleDateFormat(strorig.substring(ind + 1));
              }
              else {
                // Without a comma, only sort types get a pattern. It comes from the DMY/MDY/YMD
                // prefix after the last '(', or, when there is no '(', from the decimal-point
                // setting.
                if (issorttype) {
                  ind = type.lastIndexOf('(');
                  if (ind > 0) {
                    dateformat = strorig.substring(ind + 1);
                    if (dateformat != null) {
                      try {
                        if (dateformat.startsWith("DMY")) {
                          sdf = new SimpleDateFormat("dd/MM/yy");
                        }
                        else if (dateformat.startsWith("MDY")) {
                          sdf = new SimpleDateFormat("MM/dd/yy");
                        }
                        else if (dateformat.startsWith("YMD")) {
                          sdf = new SimpleDateFormat("yy/MM/dd");
                        }
                      }
                      catch (IllegalArgumentException iae) {
                      }
                      catch (NullPointerException npe) {
                      }
                    }
                  }
                  else {
                    // default
                    if (!decimalpointiscomma)
                      sdf = new SimpleDateFormat("MM/dd/yy");
                    else
                      sdf = new SimpleDateFormat("dd/MM/yy");
                  }
                }
              }
            }
            // sdf is never cleared here, so a pattern set by an earlier call still selects code 10
            // or 11.
            if (sdf != null) {
              if (firstchar == 'D')
                typeEditField = 10;
              else
                typeEditField = 11;
            }
            else {
              if (firstchar == 'D')
                typeEditField = 8;
              else
                typeEditField = 9;
            }
          }
          // for SORT TYPE
          else if ( (firstchar == '-') && issorttype)
            typeEditField = 12;
          else ok = false;
          // for SORT TYPE
          if (issorttype) {
            // A '^' anywhere in a sort type sets the start ordering to -1. This is checked even
            // when the first character was not recognised.
            int opt = type.lastIndexOf('^');
            if (opt >= 0) {
              startordering = - 1;
            }
          }
          // charTypeEditField changes only on success, so the character that setExpand repeats
          // always matches a recognised code.
          if (ok) {
            charTypeEditField = firstchar;
          }
          return (ok);
        }
        public int getTypeEditFieldValue() {
          return typeEditField;
        }
        /**
         * A date type (D or E, codes 8 to 11).
         */
        public boolean isDataTypeData() {
          return typeEditField >= 8 && typeEditField <= 11;
        }
        public void setLenEditField(int len) {
          setLenEditField(len, false);
    	}
        public void setLenEditField(int len, boolean issize0) {
	  lenEditField = len;
	  this.issize0 = issize0;
    	}
        public int getLenEditField() {
	  return lenEditField;
    	}
        public boolean isSize0() {	
          return issize0;
    	}
        public void debug() {
        }
        /**
         * The scan stops at lenEditField, at the first non-numeric position, or at once for a
         * default sort type, which always counts as numeric. Positions past the end of
         * dataTypeExpanded are not checked. With a length of 3, "9P9" is numeric and "9X9" is not.
         */
        public boolean isNumeric() {
          boolean numeric = true;
          for (int i = 0; ;
               i++) {
            if (!isdefaultsorttype &&
                numeric &&
                i < lenEditField) {
              if (dataTypeExpanded.length() > i &&
                     ! (dataTypeExpanded.charAt(i) == '9' ||
                      dataTypeExpanded.charAt(i) == 'P' ||
                      dataTypeExpanded.charAt(i) == 'I' ) )
                numeric = false;
            }
            else break;
          }
          return (numeric);
        }
        /**
         * Same scan as isNumeric, but only '9' counts as numeric.
         */
        public boolean isNumeric9() {
          boolean numeric = true;
          for (int i = 0; ;
               i++) {
            if (!isdefaultsorttype &&
                numeric &&
                i < lenEditField) {
              if (dataTypeExpanded.length() > i &&
                     ! (dataTypeExpanded.charAt(i) == '9' ) )
                numeric = false;
            }
            else break;
          }
          return (numeric);
        }
        /**
         * Same scan as isNumeric, but '9' and 'Z' count as numeric.
         */
        public boolean isNumeric9Z() {
          boolean numeric = true;
          for (int i = 0; ;
               i++) {
            if (!isdefaultsorttype &&
                numeric &&
                i < lenEditField) {
              if (dataTypeExpanded.length() > i &&
                     ! (dataTypeExpanded.charAt(i) == '9' || dataTypeExpanded.charAt(i) == 'Z' ) )
                numeric = false;
            }
            else break;
          }
          return (numeric);
        }
        /**
         * Builds the type mask by repeating the type character lenEditField times. For example,
         * 'Z' and 4 give "ZZZZ".
         */
        private void setExpand() {
          int len = lenEditField;
          StringBuilder sb = new StringBuilder("");
          for (int i = 0; i < len; i++) {
            sb.append(charTypeEditField);
          }
          dataTypeExpanded = sb.toString();
        }
        /**
         * True only when there is room left (maxLength below the mask length) and the mask
         * position startAt is 'U'. startAt must lie inside the mask.
         */
        public boolean checkDatatTypeUpper(int startAt, int maxLength) {
          boolean ok = false;
          char blank = ' ';
          if (dataTypeExpanded.length() > 0 &&
              maxLength < dataTypeExpanded.length()) {
            ok = false;
            char ch = dataTypeExpanded.charAt(startAt);
            if (ch == 'U') {
              ok = true;
            }
          }
          return (ok);
        }
        /**
         * Same test as checkDatatTypeUpper, but for 'L'.
         */
        public boolean checkDatatTypeLower(int startAt, int maxLength) {
          boolean ok = false;
          char blank = ' ';
          if (dataTypeExpanded.length() > 0 &&
              maxLength < dataTypeExpanded.length()) {
            ok = false;
            char ch = dataTypeExpanded.charAt(startAt);
            if (ch == 'L') {
              ok = true;
            }
          }
          return (ok);
        }
        /**
         * c is not looked at; the result depends only on the mask position.
         */
        public boolean checkDatatTypeUpper(char c, int startAt, int maxLength) {
          boolean ok = false;
          char blank = ' ';
          if (dataTypeExpanded.length() > 0 &&
              maxLength < dataTypeExpanded.length()) {
            ok = false;
            char ch = dataTypeExpanded.charAt(startAt);
            if (ch == 'U') {
              ok = true;
            }
          }
          return (ok);
        }
        /**
         * An empty mask accepts any character. A full field (maxLength at or past the mask length)
         * rejects every character. Otherwise the mask character at startAt decides which
         * characters c may be.
         */
        public boolean checkDatatType(char c, int startAt, int maxLength) {
          boolean ok = true;
          char blank = ' ';
          if (dataTypeExpanded.length() > 0) {
            if (maxLength < dataTypeExpanded.length()) {

              ok = false;
              char ch = dataTypeExpanded.charAt(startAt);
              if (ch == 'X') {
                ok = true;
              }
              else if (ch == 'U') {
                ok = true;
              }
              else if (ch == 'L') {
                ok = true;
              }
              else if (ch == '9') {
                if ( (Character.isDigit(c)) || (c == '+') || (c == '-') || (c == ' ') || (c == '.') || (c == ','))
                  ok = true;
              }
              else if (ch == 'Z') {
                if ( (Character.isDigit(c)) ||
                    (c == '+') ||
                    (c == '-') ||
                    (c == '.') ||
                    (c == ',') ||
                    (c == '$') ||
                    (c == '*') ||
                    (c == '/') ||
                    (c == '%') ||
                    (c == ' ')
                    )
                  ok = true;
              }
              else if (ch == 'I') {
                if ( (Character.isDigit(c)) || (c == '+') || (c == '-') || (c == ' ') )
                  ok = true;
              }
              else if (ch == 'P') {
                if ( (Character.isDigit(c)) || (c == ' ') )
                  ok = true;
              }
              else if (ch == 'D') {
                if ( (Character.isDigit(c)) || (c == ' ') || (c == '-') || (c == '/') )
                  ok = true;
                // A date with a format pattern (code 10) also accepts letters and ':' so that
                // month names and times can be typed.
                if (typeEditField == 10) {
                  if (Character.isLetter(c) || ( c == ':' ) )
                    ok = true;
                }
              }
              else if (ch == 'E') {
                if ( (Character.isDigit(c)) || (c == ' ') || (c == '-') || (c == '/') || (c == '.') )
                  ok = true;
                if (typeEditField == 11) {
                  if (Character.isLetter(c) || ( c == ':' ) )
                    ok = true;
                }
              }
            }
            else {
              ok = false;
            }
          }

          return (ok);
        }
        /**
         * True when maxLength points at the last mask position. For a 5-character mask this means
         * maxLength 4.
         */
        public boolean isMaxlen(int maxLength) {
          boolean resp = false;
          if (dataTypeExpanded.length() > 0) {
            if (maxLength == dataTypeExpanded.length() - 1) {
              resp = true;
            }
          }
          return (resp);
        }
        private SimpleDateFormat sdf;
        public SimpleDateFormat getSDF() {
          return sdf;
        }
        // for SORT TYPE
        private boolean issorttype;
        public boolean isSortType() {
          return issorttype;
        }
        // for SORT TYPE
        private int startordering = 0;
        public int getStartOrdering() {
          return startordering;
        }
        // for SORT TYPE
        private boolean isdefaultsorttype;
    }

    private ColorCmp setColor(ColorCmp color, int colorcolor) {
      return(setColor(color, colorcolor, false, false, false));
    }
    /**
     * Passes its third and fourth arguments on as the fourth and fifth of the full overload.
     */
    private ColorCmp setColor(ColorCmp color, int colorcolor, boolean isRGB, boolean isColorONType) {
      return(setColor(color, colorcolor, true, isRGB, isColorONType));
    }
    /**
     * Positionally, the third argument picks the per-channel path, the fourth picks background
     * over foreground, and the fifth forces RGB. A zero value with the fifth argument false
     * returns null and drops any colour passed in.
     */
    private ColorCmp setColor(ColorCmp color, int colorcolor, boolean isColorONType, boolean isRGB, boolean isColorType) {
      if (colorcolor == 0 && isColorType == false)
        return (null);
      if (isColorONType == true) {
        if (color == null) {
          color = new ColorCmp(true);
        }
        if (isRGB == true) {
                		// Without forcing, a value that ColorCmp.isRGB rejects is treated as a
                		// palette colour. All other values are stored as RGB.
                		if (isColorType == false && ColorCmp.isRGB(colorcolor) == false)
                        	color.setBackground(colorcolor);
                        else
                        	color.setBackRGB(colorcolor);
        }
        else {
                		if (isColorType == false && ColorCmp.isRGB(colorcolor) == false)
                        	color.setForeground(colorcolor);
                        else
                        	color.setForeRGB(colorcolor);
        }
      }
      else {
        if (color == null) {
          color = new ColorCmp(true);
        }
        // A plain colour value goes through ColorCmp.setColor, which sets foreground and
        // background together.
        color.setColor(colorcolor, true);
      }
      return (color);
    }

    private class ElemAttributes {
      private int prop_COLOR = -1;
      private int prop_FONT_SERVER = -1;
      private ColorCmp color;
      private LocalFontCmp font;
      private int protection = -1;
    private boolean isforeorback;
    private int dimHW = -1;
      private RemoteBaseGUIControl celleditorcontrol;
      private JPopupMenu filterpopup = null;
      public void setDimHW(int dimHW) {
          this.dimHW = dimHW;
      }
      public int getDimHW() {
          return dimHW;
      }
      public void setColor(ColorCmp _color,
                           int _color_fg_bg) {
          setColor(_color, _color_fg_bg, false);
      }
      /**
       * A zero colour clears both the stored value and the ColorCmp.
       */
      public void setColor(ColorCmp _color,
                           int _color_fg_bg,
                           boolean _isforeorback) {
        isforeorback = _isforeorback;
        if (_color_fg_bg == 0) {
          prop_COLOR = -1;
          color = null;
        }
        else {
          prop_COLOR = _color_fg_bg;
          color = _color;
        }
      }
      /**
       * Returns -1 when the colour was set as a separate foreground or background, so callers then
       * read the channel getters instead.
       */
      public int getPropColor() {
        if (! (isforeorback)) {
          return (prop_COLOR);
        }
        return -1;
      }
      public int getPropColorBackground() {
        if (null != color && color.isBackgroundSet())
          return (color.getBackground());
        return -1;
      }
      public int getPropColorForeground() {
        if (null != color && color.isForegroundSet())
          return (color.getForeground());
        return -1;
      }
      public ColorCmp getColor() {
        return (color);
      }
      public void setFont(LocalFontCmp _font,
                          int _font_client,
                          int _font_server) {
        // The server font id is stored before the equality check. A repeated font therefore still
        // updates the id, and a zero client font resets it to -1.
        prop_FONT_SERVER = _font_server;
        if (_font_client == 0) {
          font = null;
          prop_FONT_SERVER = - 1;
        }
        else {
          if (font != null &&
              font.equals(_font))
            return;
          font = _font;
        }
      }
      public int getPropFont() {
        return (prop_FONT_SERVER);
      }
      public LocalFontCmp getFont() {
        return (font);
      }

      public void setProtection(int protection) {
        this.protection = protection;
      }

      public int getProtection() {
        return protection;
      }

      public void setCellEditorControl(RemoteBaseGUIControl celleditorcontrol) {
        this.celleditorcontrol = celleditorcontrol;
      }

      public RemoteBaseGUIControl getCellEditorControl() {
        return celleditorcontrol;
      }
      /**
       * Returns null when no editor control is set; otherwise it returns whatever renderClone
       * gives.
       */
      public RemoteBaseGUIControl getCellRendererControl() {
        RemoteBaseGUIControl celleditorrenderer = null;
        if (celleditorcontrol != null) {
          celleditorrenderer = celleditorcontrol.renderClone();
        }
        return celleditorrenderer;
      }
      public void setFilterPopup(JPopupMenu filterpopup) {
        this.filterpopup = filterpopup;
      }
      public JPopupMenu getFilterPopup() {
        return (filterpopup);
      }
      private String prop_COLUMN_FILTER;
      public void setColumnFilter(String col_filter) {
        prop_COLUMN_FILTER = col_filter;
      }
      public String getColumnFilter() {
        return (prop_COLUMN_FILTER);
      }
    }

    Vector headarraycell = null;

    Vector scrAttrROW = null;
    Vector scrAttrCOLUMN = null;
    Vector colorROW_PATTERN = null;
    Vector colorROW_PATTERN_BACKGROUND = null;
    Vector colorROW_PATTERN_FOREGROUND = null;
    ColorCmp colorCURSOR = null, colorCURSOR_FRAME = null;
    Color colorcursorframe = null;
    ColorCmp colorROW_CURSOR = null;
    ColorCmp colorREGION = null;
    ColorCmp colorHEADING = null;
    ColorCmp colorDIVIDER = null;
    ColorCmp colorHEADING_CURSOR = null;
    ColorCmp colorHEADING_DIVIDER = null;
    ColorCmp colorEND = null;
    ColorCmp colorROW_SELECTED = null;
    ColorCmp colorCOLUMN_SELECTED = null;
    ColorCmp colorCELL_SELECTED = null;

    ColorCmp colorROW_ROLLOVER = null;
    ColorCmp colorHEADING_ROLLOVER = null;

    int[] pointRegionColor = new int[6];  // (x1, y1, x2, y2, color, dimline)
    int pointRollOverColor = -1;
    int[] pointDragRegionColor = new int[4];  // (x1, y1, x2, y2)
    int beginDrag = 0;
    int lastRowDragged = -1;
    int lastColDragged = -1;

    private int rowHeightDividers = 0;
    private int rowHeightData = 0;

    int changeCellData = -1;
    boolean changeRecordData = false;
    int lastRowCursor = -1;
    int lastColCursor = -1;
    private int[] searchOptions = new int[8];
    public Color getColor(int rgb) {
        return parent.getColor(rgb);
    }
    /**
     * A positive explicit value wins. Otherwise the foreground is read when isColorType is true
     * (isBack is then ignored), or the background when isBack is true. -1 means the default
     * colour.
     */
    private int intgetColor(boolean isColorType,
                            boolean isBack,
                            ColorCmp color,
                            int colorcolor) {
        int rgb = -1;
        if (colorcolor > 0) {
          rgb = colorcolor;
        }
        else {
          if (isColorType) {
            if (color != null &&
                color.isForegroundSet()) {
              rgb = color.getForeground();
            }
          }
          else if (isBack) {
            if (color != null &&
                color.isBackgroundSet()) {
              rgb = color.getBackground();
            }
          } // se e niente dai quello di default
        }

        return (rgb);
    }


	/**
	 * A column wider than the visible area is clamped and resized to its maximum before
	 * conversion. With a width of 500, a scrollbar of 16, a column of 600 and a cell width of 8,
	 * the result is 483/8 = 60.
	 */
	public int getColWidthInChar(int whichColumn) {
		int w=getColWidth(whichColumn);
		if(w>getWidth()-getScrollWidth()) {
			w=getWidth()-getScrollWidth()-1;
			setColumnMaxSize(whichColumn);
		}
    return(w/getcellwidthcurrent());
	}

	public int getColWidth(int whichColumn) {
		TableColumnModel tcc=null;
		javax.swing.table.TableColumn tc=null;
		// Row-heading columns with an adjustable corner report the corner's width instead of a
		// table column's.
		if (whichColumn<prop_NUM_ROW_HEADINGS && trrAdjustableCorner00 != null && trrAdjustableCorner00.length > whichColumn && trrAdjustableCorner00[whichColumn] != null) return trrAdjustableCorner00[whichColumn].getW();
		if(rowHeader!=null && style_ROW_HEADINGS && whichColumn<prop_NUM_ROW_HEADINGS) tcc=rowHeader.getColumnModel();
		else tcc=getJTable().getColumnModel();
		// Indexes outside the data columns or the chosen column model give 0.
		if(whichColumn>=0&&whichColumn<getDataColumnSize() && whichColumn<tcc.getColumnCount()) {
			tc=tcc.getColumn(whichColumn);
			return tc.getPreferredWidth();
		}
		return 0;
	}

    public int getRowHeightDividers() {
      return rowHeightDividers;
    }

    public int getRowHeightData() {
      return rowHeightData;
    }

    /**
     * With adjustable rows, the divider height is taken from each row's own height. For example,
     * 22 - 2 = 20.
     */
    public int getRowHeightData(int row) {
      if(!style_ADJUSTABLE_ROWS) return getRowHeightData();
      else return getJTable().getRowHeight(row) - getRowHeightDividers();
    }

    public void setFont(LocalFontCmp _font) {
        font = _font;
    }

   public void setLastRowCursor(int rowcursor) {
    lastRowCursor = rowcursor;
  }

   /**
    * -1 means no cursor row yet and is reported as row 0.
    */
   public int getLastRowCursor() {
     if (lastRowCursor == -1) return (0);
     return (lastRowCursor);
   }

   public void setLastColCursor(int colcursor) {
    lastColCursor = colcursor;
  }

   /**
    * -1 means no cursor column yet and is reported as column 0.
    */
   public int getLastColCursor() {
     if (lastColCursor == -1) return (0);
     return (lastColCursor);
   }

   public void setBeginDrag(int beginDrag) {
      if (this.beginDrag == 0 &&
          beginDrag != 0 &&
          beginDrag != 50) {

      }
      this.beginDrag = beginDrag;
   }

   public int getBeginDrag() {
     return(beginDrag);
   }

   public boolean isInHeader(int row, int col) {
      if (isInHeaderV(col) ||
          isInHeaderH(row)) {
          return(true);
      }
      return(false);
   }

   public boolean isInHeaderV(int col) {
      if (style_ROW_HEADINGS) {
          if (col < prop_NUM_ROW_HEADINGS) {
            return(true);
          }
      }
      return(false);
   }

   /**
    * Rows 0 to getNumColHeadings()-1 are heading rows. With one heading, only row 0 counts.
    */
   public boolean isInHeaderH(int row) {
      if (row +1 <= getNumColHeadings()) {
          return(true);
      }
      return(false);
   }

   public void setBeginDrag(boolean onHeader, int row, int col, int activeCol_if) {
      // The previous drag position must be read before setLastRowColDragged overwrites it, or the
      // change tests below would always fail.
      int oldLastRowDragged = getLastRowDragged();
      int oldLastColDragged = getLastColDragged();
      setLastRowColDragged(row, col);
      prop_START_Y = getAbsoluteRowNoHeaderModel(row);
      prop_START_X = activeCol_if;
      if (activeCol_if != oldLastColDragged ||
          row != oldLastRowDragged) {
        // Drag mode 10 is a column-heading drag, 20 a row-heading drag and 30 a cell drag. Heading
        // drags send 16408 and cell drags send 16406.
        if (onHeader) {
          if (isInHeaderH(row) &&
              activeCol_if != oldLastColDragged) {
            setBeginDrag(10);
          }
          else if (isInHeaderV(activeCol_if) &&
              row != oldLastRowDragged &&
              ! (isInHeaderH(row)) &&
              ! (isInHeaderH(oldLastRowDragged))) {
            setBeginDrag(20);
          }
          // The event goes out whenever the mode is non-zero, including a mode left over from an
          // earlier call.
          if (getBeginDrag() != 0) {
            sendRetDragEvent(
                16408,
                col, row, activeCol_if,
                getAbsoluteRowNoHeaderModel(row));
          }
        }
        else {
          if (! (nocelldrag)) {
            // A pending row-resize candidate takes priority over starting a cell drag.
            if (! (style_ADJUSTABLE_ROWS && getGridTableAdjustableRowsModel().getAdjustRowCandidate() != -1)) {
              setBeginDrag(30);
              sendRetDragEvent(
                  16406,
                  getBeginDragRegionCol(), getBeginDragRegionRow(), activeCol_if,
                  getAbsoluteRowNoHeaderModel(row));
            }
          }
        }
      }
   }

   /**
    * Stores the new position and returns true only when it counts as a move for the current drag
    * mode. Heading drags ignore moves into the other heading area, and cell drags ignore any
    * heading.
    */
   public boolean changeRowColDragged (int row, int col) {
   if (getBeginDrag() == 10) {
     boolean ret = false;
     if (isInHeaderV(col) &&
         ! (isInHeaderH(row))) {
     }
     else if (col != getLastColDragged()) {
        setLastRowColDragged(row, col);
        ret = true;
     }
     return(ret);
   }
   else if (getBeginDrag() == 20) {
      if (isInHeaderH(row)) {
          return(false);
      }
      if (row != getLastRowDragged()) {
          setLastRowColDragged(row, col);
          return(true);
      }
   }
   else if (getBeginDrag() == 30) {
      if (! (isInHeader(row, col))) {
        if (row != getLastRowDragged() ||
            col != getLastColDragged() ) {
          setLastRowColDragged(row, col);
          return (true);
        }
      }
    }
   return(false);
  }

  public void setLastRowColDragged (int row, int col) {
    lastRowDragged = row;
    lastColDragged = col;
  }

  public int getLastRowDragged() {
     return(lastRowDragged);
   }

  public int getLastColDragged() {
     return(lastColDragged);
   }

  static final Border raise = new SoftBevelBorder (SoftBevelBorder.RAISED);

  JScrollPane mainsrcpanel = null;
  Color mainsrcpanelback = null;

  JPanel panelbutton = null;
  /**
   * Computed once, from a vertical scrollbar's preferred width, so the row buttons line up with
   * the scrollbar.
   */
  protected final static int BUTTON_PANEL_WIDTH = ( (new JScrollBar (JScrollBar.VERTICAL)).
      getPreferredSize()).width;

  JButton btnRowBefore = null;
  JButton btnPageDown = null;
  JButton btnPageUp = null;
  JButton btnRowAfter = null;

  private GridModel dataModel = null;
  public GridModel dataModelRH = null;
  Vector dataColumn = new Vector(0);
  boolean changeDataColumn; // se si cambia
  Vector displayColumn = new Vector (0);
  boolean changeDisplayColumn; // se si cambia

  int rowin2rows = 0;

  Vector alignment = new Vector(0);
  Vector columnDividers = new Vector(0);
  Vector rowDividers = new Vector(0);
  Vector separation = new Vector(0);

  Vector dataType = new Vector(0);

  Vector sortType = new Vector(0);
  Vector columnsWidth = new Vector(0);
  Vector columnHeadingsLayout = new Vector(0);
  GridCellEditor defEditorJP = null;
  GridCellEditor defEditorDefault = null;
  GridCellRenderer defRenderer = null;
  boolean multiplesel = false;
  boolean notifyselfchange = false;
  boolean notifydblclick = false;
  boolean massupdate = false;
  boolean sorted = true;
  String searchStr = "";
  float columns;
  int myheight;
  int mywidthTable;
  int queryIndex = -1;
  Vector reorderingColumns = new Vector (0);
  boolean changeReorderingColumns;

  Vector hidecolumns = null;

  Vector filterType = new Vector(0);
  Vector inputFilter = new Vector(0);

  Vector gridarray = new Vector();

	private boolean defaultShortcutsEnabled = true;

	/**
	 * Reads the grid options from the client properties.
	 */
	public GridViewS(RemoteGrid parent, boolean style_PAGED) {
		this.parent = parent;
		this.style_PAGED = style_PAGED;
		font = new SwingFontCmp(parent.getGuiFactory(), new Font("Monospaced",
				Font.PLAIN, 12));
		extendedfinishreason = parent.getGuiFactory().getCsProperty().get(
				"veltera.gui.grid.extended_finish_reason", false);
		lmoncolumns = parent.getGuiFactory().getCsProperty().get(
				"veltera.gui.grid.lm_on_columns", true);
		useDefaultBorderWithBoxedStyle = parent.getGuiFactory().getCsProperty()
				.get("veltera.gui.native_style", false);
		if (useDefaultBorderWithBoxedStyle) {
			super.setName("VelteraGridPanel");
		}
		findtimerdelay = parent.getGuiFactory().getCsProperty().get(
				"veltera.gui.search_delay", 500);
		// A delay of 0 or less leaves findTimer null.
		if (findtimerdelay > 0) {
			findTimer = new FindTimer(findtimerdelay);
		}
		// The default panel and popup fonts are captured only when the parent uses a ZoomLayout.
		if (this.parent != null && this.parent.getLayout() != null
				&& this.parent.getLayout() instanceof ZoomLayout) {
			searchandfilterfont = new JPanel().getFont();
			headingmenupopfont = new JPopupMenu().getFont();
		}
		// The Windows look and feel is recognised by its class name.
		windowslookandfeel = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
				.equals(UIManager.getLookAndFeel().getClass().getName());
	}

	/**
	 * Ignores negative rows. First makes sure row exists, either by splicing a fresh row in at the
	 * row's position or by appending empty rows up to it. Then it stores value in one cell (col >=
	 * 0) or splits it across the whole row (col == -1).
	 */
	private void insertValueAt(Object value, int row, int col,
			boolean update, boolean aggregate) {
		int j = 0;
		int countrows = 0;
		int myrows = 0;
		boolean aggregated = false;
		Vector rigaarr = null;
		ElemAttributes cl = null;
		int numcols = getDataColumnSize();
		int size = gridarray.size();
		boolean createband = false;
		if (row >= 0) {
			// Splices a new row in only for a whole-row add (not update) with an insertion index
			// set, and only when row falls before the last row already received. The row attribute
			// goes in at row plus the column-heading rows, so both vectors stay aligned.
			if ((col == -1) && (!update) && (prop_INSERTION_INDEX > 0)
					&& (lastrowin - getNumColHeadings() > row)) {
				/*
				 * inserimento al volo di una riga
				 */
				rigaarr = new Vector(numcols);
				for (int i = 0; i < numcols; i++) {
					rigaarr.add(newGridCell(row + getNumColHeadings(), i));
				}
				gridarray.insertElementAt(rigaarr, row);
				scrAttrROW.insertElementAt(null, row + getNumColHeadings());
				if (hiderowscols != null) {
					createband = true;
				}
			} else {
				// Padding rows each fire their own insert event straight away. The insert for row
				// itself waits until the value is in place (createband).
				for (countrows = size; countrows <= row; countrows++) {
					// per garantire la presenza fisica delle righe in add e
					// set
					rigaarr = new Vector(numcols);
					for (int i = 0; i < numcols; i++) {
						rigaarr.add(newGridCell(countrows
								+ getNumColHeadings(), i));
					}
					gridarray.add(rigaarr);
					// Keeps scrAttrROW at least as long as the data rows plus the heading rows.
					if (scrAttrROW.size() < gridarray.size()
							+ headarraycell.size()) {
						scrAttrROW.add(null);
					}
					if (countrows == row) {
						createband = true;
					} else {
						privatefireTableRowsInserted(countrows, countrows);
					}
				}
			}
			// A null value only guarantees the rows exist.
			if (value == null) {
				return;
			}
			if (col >= 0) {
				GridCell gu = null;
				if (rigaarr != null) {
					gu = (GridCell) rigaarr.elementAt(col);
				} else {
					gu = intgetValueAt(row, col);
				}
				if (gu != null) {
					if (value instanceof Icon) {
						gu.setIcon((Icon) value);
					} else if (value instanceof Byte) {
						// A Byte becomes one byte of hidden cell data.
						byte[] bol = new byte[1];
						bol[0] = ((Byte) value).byteValue();
						gu.setCellHidden(bol);
					} else if (value instanceof String) {
						gu.setText((String) value);
						setCellEditorValue(gu, (String) value, col, row);
					} else if (value instanceof GridCell) {
						// Text wins over icon when the source cell has both.
						if (((GridCell) value).getText() != null) {
							gu.setText(((GridCell) value).getText());
						} else if (((GridCell) value).getIcon() != null) {
							gu.setIcon(((GridCell) value).getIcon());
						}
					} else if (value instanceof GridItem) {
						gu.setLoadedInBytes(((GridItem) value).bytes != null);
						gu.setText(((GridItem) value).toString());
					}
					privatefireTableCellUpdated(row, col);
					if ((row < getNumColHeadings()
							&& col < getNumRowHeadings())) {
						setULC();
					}
					if (gu.getCellRenderer() != null) {
						if (gu.getCellRenderer() instanceof RemotePushButton) {
							gu.cleartitlepushbutton = true;
						}
					}
				}
			} else if (col == -1) {
				int start = -1;
				int endoffset = -1;
				GridCell gu = null;
				String sg = null;
				aggregated = false;
				boolean myaggregated = false;
				// Whole-row split: the record is cut at the 1-based start offsets in dataColumn.
				// Offsets 1, 5, 9 on a 12-unit record give cells [0,4), [4,8) and [8,12). Offsets
				// count bytes when the item has bytes, otherwise chars.
				myrows = ((Vector) gridarray.elementAt(row)).size();
				int rd = dataColumn.size();
				GridItem giu = (GridItem) value;
				char[] mygu = null;
				byte[] mybgu = null;
				Object ob = null;
				int len;
				if (giu.bytes != null) {
					mybgu = giu.bytes;
					len = mybgu.length;
				} else {
					mygu = giu.text.toCharArray();
					len = mygu.length;
				}
				for (j = 0; j < numcols && myrows > j; j++) {
					if (rigaarr != null) {
						gu = (GridCell) rigaarr.elementAt(j);
					} else {
						gu = intgetValueAt(row, j);
					}
					if (gu != null) {
						int i = j;
						if (rd >= 1) {
							if (rd > i) {
								start = dataColumnElementAt(i) - 1;
								if (i + 1 < rd) {
									endoffset = dataColumnElementAt(i + 1) - 1;
								} else {
									endoffset = len;
								}
								// Offsets that go backwards stop the split, and the later cells
								// keep their old contents.
								if (start > endoffset) {
									break;
								}
								// A column starting past the record end gets an empty cell, and
								// the last column is clipped to the record length.
								if (start > len) {
									gu.setText("");
									setCellEditorValue(gu, "", -1, -1);
								} else {
									if (endoffset > len) {
										endoffset = len;
									}
									gu.setLoadedInBytes(mybgu != null);
									if (mybgu != null) {
										try {
											sg = new String(mybgu, start,
													endoffset - start,
													GridItem.encoding);
										} catch (UnsupportedEncodingException exc) {
											sg = "";
										}
									} else {
										sg = new String(mygu, start,
												endoffset - start);
									}
									gu.setText(sg);
									setCellEditorValue(gu, sg, j, row);
								}
							} else if (i >= 1) {
								gu.setText("");
								setCellEditorValue(gu, "", -1, -1);
							} else {
								sg = giu.toString();
								gu.setText(sg);
								setCellEditorValue(gu, sg, j, row);
							}
						} else {
							sg = giu.toString();
							gu.setText(sg);
							setCellEditorValue(gu, sg, j, row);
						}

						if (((cl = getBuildEA(j, scrAttrCOLUMN)) != null
								&& cl.getCellEditorControl() != null)
								|| cl.getCellEditorControl() instanceof RemotePushButton) {
							gu.cleartitlepushbutton = true;
						}
						if (aggregate && (sg != null)
								&& (sg.trim().length() > 0)) {
							myaggregated = true;
						}

						// Aggregation runs at most once per row, at the first non-blank cell
						// outside the row-heading columns.
						if (aggregate && (sg != null)
								&& (sg.trim().length() > 0)) {
							if ((!aggregated)
									&& ((!style_ROW_HEADINGS) || (j >= prop_NUM_ROW_HEADINGS))) {
								aggLastRow(row + getNumColHeadings(), j,
										true);
								aggregated = true;
							}
						}
						sg = null;
						if (row < getNumColHeadings()
								&& j < getNumRowHeadings()) {
							setULC();
						}
					}
				}
				// If only row-heading cells held data, aggregation still runs once, with no cell
				// position.
				if (aggregate && !aggregated && myaggregated) {
					aggLastRow(-1, -1, true);
				}
				// Text past the last column's end offset is kept on the last cell. This only
				// happens when the loop visited every column without breaking.
				if (gu != null && j == numcols && endoffset < len) {
					// dati oltre l'ultima colonna
					int startl = endoffset;
					int endl = len;
					ob = null;
					gu.setLoadedInBytes(mybgu != null);
					if (mybgu != null) {
						try {
							ob = new String(mybgu, startl, endl - startl,
									GridItem.encoding);
						} catch (UnsupportedEncodingException exc) {
							ob = "";
						}
					} else {
						ob = new String(mygu, startl, endl - startl);
					}
					gu.setCellDataAfterLC((String) ob);
				}
				if (update) {
					privatefireTableRowsUpdated(row, row);
				}
			}
			if (createband) {
				privatefireTableRowsInserted(row, row);
			}
		}
	}

	public void insertElementArrayAt(Object object, int ind) {
		gridarray.insertElementAt(object, ind);
	}

	/**
	 * Returns false and leaves the rows untouched when ind is past the end.
	 */
	public boolean removeElementAt(int ind) {
		if (gridarray.size() > ind) {
			gridarray.removeElementAt(ind);
			return true;
		}
		return false;
	}

	/**
	 * Replaces every cell from startcolumn on with a fresh cell. Row vectors and their lengths
	 * stay the same.
	 */
	private void removeColumnsFrom(int startcolumn) {
		if (gridarray != null) {
			int numcols = getDataColumnSize();
			int size = gridarray.size();
			for (int i = 0; i < size; i++) {
				Vector objectc = (Vector) gridarray.elementAt(i);
				if (objectc != null) {
					int sizec = objectc.size();
					for (int ii = startcolumn; ii < numcols && ii < sizec; ii++) {
						objectc.setElementAt(newGridCell(i
								+ getNumColHeadings(), ii), ii);
					}
				}
			}
		}
	}

	/**
	 * Clearing runs through an IsguiWorker. It also resets the last-row counters and drops the
	 * saved properties.
	 */
	public void removeAllElements() {
		new IsguiWorker(true) {
			@Override
			public void launch() {
				gridarray.removeAllElements();
				lastrowin = 0;
				prop_LAST_ROW = 0;
				if (saveproperties != null) {
					saveproperties.clear();
				}
				saveproperties = null;
			}
		}.start();

	}

	/**
	 * what selects the part to clear: 0 icon, 1 hidden data, 2 text. Other codes and out-of-range
	 * cells are ignored.
	 */
	public void delValueAt(int what, int row, int col) {
		int numcols = getDataColumnSize();
		int size = gridarray.size();
		if ((row < 0) || (row >= size)) {
			return;
		}
		if ((col < 0) || (col >= numcols)) {
			return;
		}
		GridCell gu = intgetValueAt(row, col);
		if (gu != null) {
			if (what == 0) {
				gu.setIcon(null);
			} else if (what == 1) {
				gu.setCellHidden(null);
			} else if (what == 2) {
				gu.setText(null);
			}
		}
	}

	/**
	 * Restituisce null in caso di errore, altrimenti la cella modificata.
	 */
	public GridCell setCellFont(int y, int x, LocalFontCmp fp, int info,
			int pstyle) {
		GridCell gc = null;
		int numcols = getDataColumnSize();
		int size = gridarray.size();
		if (y < size && x < numcols) {
			gc = intgetValueAt(y, x);
			if (gc != null) {
				if (!gc.setCellFont(fp, info, pstyle)) {
					gc = null;
				}
			}
		}
		return gc;
	}

	/**
	 * Reads through the table model chain, so the row and column are view positions.
	 */
	public GridCell getValueAt(int row, int col) {
		if (row >= 0 && col >= 0) {
			return (GridCell) getModel().getValueAt(row, col);
		} else {
			return null;
		}
	}

	public int getRowColor() {
		return getRowColor(false, false);
	}

	/**
	 * An unset colour (-1) reads as 0. isform takes precedence over isbackground.
	 */
	public int getRowColor(boolean isform, boolean isbackground) {
		int ret = intgetRowColor(isform, isbackground);
		return ret == -1 ? 0 : ret;
	}

	private int intgetRowColor(boolean isform, boolean isbackground) {
		int ret = -1;
		ElemAttributes gebr = null;
		if (ret == -1 && prop_Y >= 0 && scrAttrROW.size() > prop_Y
				&& (gebr = (ElemAttributes) scrAttrROW
						.elementAt(prop_Y)) != null) {
			if (isform) {
				ret = gebr.getPropColorForeground();
			} else if (isbackground) {
				ret = gebr.getPropColorBackground();
			} else {
				ret = gebr.getPropColor();
			}
		}
		return ret;
	}

	/**
	 * Returns the current font in the row.
	 * 
	 * @return the font in the row or 0 if not defined.
	 */
	public int getRowFont() {
		int ret = 0;
		ElemAttributes gebr = null;
		if (prop_Y >= 0 && scrAttrROW.size() > prop_Y
				&& (gebr = (ElemAttributes) scrAttrROW
						.elementAt(prop_Y)) != null) {
			ret = gebr.getPropFont();
		}
		if (ret == -1)
			ret = 0;
		return ret;

	}

	/**
	 * Returns -1 when the row has no attributes. The override on scrAttrROW gives null past the
	 * end.
	 */
	private int intgetRowProtection(int muy) {
		ElemAttributes gebr = null;
		int val = -1;
		if ((scrAttrROW.size() > muy)
				&& (gebr = (ElemAttributes) scrAttrROW.elementAt(muy)) != null) {
			val = gebr.getProtection();
		}
		return val;
	}

	public int getRowProtection() {
		int ret = -1;
		if ((ret = intgetRowProtection(prop_Y)) == -1) {
			ret = 0;
		}
		return ret;
	}

	public int getRowCount() {
		return getModel().getRowCount();
	}

	public Object firstElement() {
		return gridarray.firstElement();
	}

	/**
	 * The models are stacked in a fixed order: data model, then hidden rows/cols, then sorter,
	 * then the table. Each layer is built over the previous one, so this order must hold.
	 */
	public void buildGrid(int width, int height, boolean isenabledpanel) {
		int j = 0;
		dataModel = new GridModelStandard(this);
		dem = new DragEventManager();
		headarraycell = new Vector();
		pointRegionColor[0] = -1;
		pointRegionColor[1] = -1;
		pointRegionColor[2] = -1;
		pointRegionColor[3] = -1;
		pointRegionColor[4] = -1;
		pointRegionColor[5] = -1;
		setBeginDragRegionRow(-1);
		setBeginDragRegionCol(-1);
		pointDragRegionColor[2] = -1;
		pointDragRegionColor[3] = -1;

		// Eight search options, all 0 except the last, which starts at -1.
		for (j = 0; j < 8; j++) {
			searchOptions[j] = 0;
		}
		searchOptions[7] = -1;
		// The default layout is a single column starting at offset 1, so a whole record fills one
		// cell.
		dataColumn.addElement("1");
		displayColumn.addElement("1");
		rowin2rows = 0;
		changeDataColumn = true;
		changeDisplayColumn = true;
		hiderowscols = new GridModelHideRowsCols(this, dataModel);
		sorter = new GridModelSorter(this, hiderowscols);
		table = new GridJTable(this, sorter) {
			@Override
			protected JTableHeader createDefaultTableHeader() {
				return new GridTableHeaderSpan(columnModel, GridViewS.this);
			}
		};
		// Ctrl+C copy is bound only while default shortcuts are enabled. Otherwise the editor's
		// own default key bindings are removed too.
		if (defaultShortcutsEnabled) {
			table.registerKeyboardAction(new CopyAction(), KeyStroke
					.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK),
					JComponent.WHEN_FOCUSED);
		}
		// Taken before setBorder() so the look-and-feel border and insets can be restored later.
		defaultBorder = table.getBorder();
		defaultInsets = table.getInsets();
		if (name != null) {
			table.setName(name);
		}
		sorter.setTableHeader(table.getTableHeader());
		if (style_SORTABLE_COLUMNS) {
			sorter.addmouseListener();
		}
		jtfed = new MyJTextField("OK");
		if (!defaultShortcutsEnabled) {
			RemoteBaseGUIControl.disableDefaultShortcuts(jtfed.getKeymap());
		}
		defEditorDefault = new GridCellEditor(this, jtfed, isenabledpanel);
		defRenderer = new GridCellRenderer(this);
		setLayout(new BorderLayout(0, 0));
		setHW();
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setCellSelectionEnabled(true);
		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(false);
		table.setRowMargin(0);
		table.setIntercellSpacing(new Dimension(0, 0));
		setSelectionMode(prop_SELECTION_MODE);
		table.setAutoCreateColumnsFromModel(true);
		gridmouselistener = new GridMouseListenerAdapter(this, "TABLE", false,
				table);
		gridmousemotionlistener = new GridMouseMotionListenerAdapter(this,
				"TABLE MOTION", false, table);
		table.addKeyListener(this);
		table.addFocusListener(this);
		table.setDefaultRenderer(GridCell.class, defRenderer);
		table.setDefaultEditor(GridCell.class, defEditorDefault);
		jtH = table.getTableHeader();
		gridmouselistenerH = new GridMouseListenerAdapter(this, "HEADER", true,
				table);
		gridmousemotionlistenerH = new GridMouseMotionListenerAdapter(this,
				"HEADER MOTION", true, table);
		jtH.setReorderingAllowed(false);
		jtH.setResizingAllowed(false);
		if (havePopupListener()) {
			jtH.addMouseListener(parent.getPopupListener());
		}
		// The header is detached from the table but kept in jtH, with its listeners attached, for
		// later use.
		table.setTableHeader(null);
		setBorder();
		if (parent.getBackground() != null)
			setBackground(parent.getBackground());
		if (parent.getForeground() != null)
			setForeground(parent.getForeground());
		if (parent.font != null) {
			table.setFont(parent.font.getFont());
			if (rowHeader != null) {
				rowHeader.setFont(parent.font.getFont());
			}
		}
		// restituisce null per gli indici oltre la fine del vettore
		scrAttrROW = new Vector(0) {
			@Override
			public Object elementAt(int index) {
				synchronized (this) {
					return ((index >= scrAttrROW.size()) ? null : super
							.elementAt(index));
				}
			}
		};
		scrAttrCOLUMN = new Vector();
		colorROW_PATTERN = new Vector();
		colorROW_PATTERN_BACKGROUND = new Vector();
		colorROW_PATTERN_FOREGROUND = new Vector();
		prop_NUM_COL_HEADINGS = 0;
		prop_NUM_ROW_HEADINGS = 0;
		prop_VIRTUAL_WIDTH = 0;
		prop_VPADDING = 50;
		prop_START_X = -1;
		prop_START_Y = -1;
		prop_NUM_ROWS = 0;
		prop_NUM_ROWS_remaining = 0;
		prop_FILE_POS = 0;
		intsetFont(font);
		defaultdatasorttype = new DataType("X", true, true);
	}
	
	private java.awt.Cursor lastCursor;
	private Window parentwindow;
	
	
	private void setHW() {
		// Clears old children so that rebuilding does not add a second scroll pane or button
		// panel.
		removeAll();
		closeIcon = new ImageIcon(getClass().getResource("cancelfind.png"),"close");
		findIcon = new ImageIcon(getClass().getResource("searchfind.png"),"find");
		clearIcon = new ImageIcon(getClass().getResource("cleanfind.png"),"clear");
		casesensitiveIcon = new ImageIcon(getClass().getResource("vV.png"),"casesensitive");
		casenotsensitiveIcon = new ImageIcon(getClass().getResource("vV2.png"),"casenotsensitive");
		parentwindow = parent.getParentWindow().getMainWindow().getMyWindow().getRootWindow();
		// The cursor is saved only when a root window exists; otherwise it is null.
		lastCursor = parentwindow != null ? parentwindow.getCursor() : null;
    
		if (style_PAGED) {
			prev = new ImageIcon(getClass().getResource("prev.gif"), "prev");
			succ = new ImageIcon(getClass().getResource("succ.gif"), "succ");
			first = new ImageIcon(getClass().getResource("first.gif"), "first");
			last = new ImageIcon(getClass().getResource("last.gif"), "last");
			pageprev = new ImageIcon(getClass().getResource("pageprev.gif"), "pageprev");
			pagesucc = new ImageIcon(getClass().getResource("pagesucc.gif"), "pagesucc");

			btnRowBefore = new JButton(prev) {
				public boolean isFocusable() {
					return false;
				}
			};
			btnRowBefore.setFocusable(false);
			btnRowBefore.addFocusListener(null);
			btnRowBefore.enableInputMethods(false);
			btnRowBefore.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				// Release or leaving the button stops the repeating dispatcher and clears it, so a
				// later press can start a new one.
				public void mouseReleased(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				public void mouseExited(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				// A press starts one dispatcher; the null check keeps a second press from starting
				// another.
				public void mousePressed(MouseEvent e) {
					// The key sent depends on the icon's description, so swapping this button's
					// icon changes what a press does.
					String dsc = ((ImageIcon) btnRowBefore.getIcon()).getDescription();
					int key = -1;
					if (dsc.equals("first")) {
						key = 16423;
					} else {
						key = 16420;
					}
					if (ped == null && isEnabled()) {
						ped = new PagedEventDispatcher(key);
					}
				}
			});

			btnPageDown = new JButton(pageprev) {
				public boolean isFocusable() {
					return false;
				}
			};
			btnPageDown.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

				}
			});
			btnPageDown.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				public void mouseExited(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				public void mousePressed(MouseEvent e) {
					if (ped == null && isEnabled()) {
						ped = new PagedEventDispatcher(16422);
					}
				}
			});
			btnPageDown.setFocusable(false);
			btnPageDown.addFocusListener(null);

			btnPageUp = new JButton(pagesucc) {
				public boolean isFocusable() {
					return false;
				}
			};
			btnPageUp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

				}
			});
			btnPageUp.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				public void mouseExited(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				public void mousePressed(MouseEvent e) {
					if (ped == null && isEnabled()) {
						ped = new PagedEventDispatcher(16421);
					}
				}
			});
			btnPageUp.setFocusable(false);
			btnPageUp.addFocusListener(null);
			

			btnRowAfter = new JButton(succ) {
				public boolean isFocusable() {
					return false;
				}
			};
			btnRowAfter.setFocusable(false);
			btnRowAfter.addFocusListener(null);
			btnRowAfter.enableInputMethods(false);
			btnRowAfter.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				public void mouseExited(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				// Sends one key when the icon description is "last" and another for any other
				// icon.
				public void mousePressed(MouseEvent e) {
					String dsc = ((ImageIcon) btnRowAfter.getIcon()).getDescription();
					int key = -1;
					if (dsc.equals("last")) {
						key = 16424;
					} else {
						key = 16419;
					}

					if (ped == null && isEnabled()) {
						ped = new PagedEventDispatcher(key);
					}

				}
			});

			panelbutton = new JPanel() {
				public boolean isFocusable() {
					return false;
				}
				// Preferred width is fixed; the height follows whatever the layout last gave the
				// panel.
				public Dimension getPreferredSize() {
					return new Dimension(BUTTON_PANEL_WIDTH, getSize().height);
				}
			};
			panelbutton.setLayout(new java.awt.GridLayout(4, 1));
			panelbutton.add(btnRowBefore);
			panelbutton.add(btnPageDown);
			panelbutton.add(btnPageUp);
			panelbutton.add(btnRowAfter);
			panelbutton.setFocusable(false);
			panelbutton.addFocusListener(null);

			// Both scrollbars are always hidden. In paged mode, moving through rows goes through
			// the buttons on the east side.
			mainsrcpanel = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER) {
				public boolean isFocusable() {
					return false;
				}
				// Preferred size equals the current size, so the layout keeps the size it last
				// assigned.
				public Dimension getPreferredSize() {
					return new Dimension(getSize().width, getSize().height);
				}					
			};
			mainsrcpanel.setFocusable(false);
			mainsrcpanel.addFocusListener(null);
			this.add(mainsrcpanel, BorderLayout.CENTER);
			this.add(panelbutton, BorderLayout.EAST);
		} else {
			mainsrcpanel = new JScrollPane(table) {
				public boolean isFocusable() {
					return false;
				}
				public Dimension getPreferredSize() {
					return new Dimension(getSize().width, getSize().height);
				}					
			};
			mainsrcpanel.setFocusable(false);
			mainsrcpanel.addFocusListener(null);
			mainsrcpanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			mainsrcpanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			this.add(mainsrcpanel, BorderLayout.CENTER);
		}
		// Captured after the scroll pane exists, because the branch above decides which one is
		// built.
		mainsrcpanelback = mainsrcpanel.getBackground();
		
		mainsrcpanel.getViewport().addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent e) {
				Rectangle bb = ((JViewport)e.getSource()).getViewRect();				
				// columnAtPoint and rowAtPoint give -1 when no column or row lies under the point,
				// so these fields can go back to -1 on an empty or narrow view.
				firstcolvisible = table.columnAtPoint(new Point(bb.x, bb.y));
				lastcolvisible = table.columnAtPoint(new Point(bb.x + bb.width - 1, bb.y));
				firstrowvisible = table.rowAtPoint(new Point(bb.x, bb.y));
				// rowAtPoint gives -1 below the last row, so that case still yields
				// getNumColHeadings() - 1. Otherwise the heading rows are added: with 1 heading
				// row and row 9 at the bottom edge, the result is 10.
				lastrowvisible = table.rowAtPoint(new Point(bb.x, bb.y + bb.height - 1)) + getNumColHeadings();
			}
		});
		
		mainsrcpanel.getViewport().addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				parent.mousePressed(e);
			}
		});
		
		
		mainsrcpanel.addMouseListener(new MouseAdapter() {
		});
		mainsrcpanel.setBorder(BorderFactory.createEmptyBorder());
		setMainBorder();
		// The search panel is opened only when prop_SEARCH_PANEL is 1; it starts at 0.
		if(prop_SEARCH_PANEL == 1){
			Find();
		}
	}

	private class FilterType3Text extends JTextField {
		public int colnum;
		public FilterType3Text(int colnum) {
			this.colnum = colnum;
			// Empty traversal key sets let Tab and Shift+Tab reach the key listener below instead
			// of moving focus.
			this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET); 
			this.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET); 
			this.setBorder(null);
			this.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {					
				}
				public void focusLost(FocusEvent e) {
				}
			});
			this.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {					
					// Enter stores the text without a bounds check, so colnum must already be a
					// valid index here.
					filtertype3text[getColNum()] = getText();
				}
			});	
			this.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					java.awt.Component c = (java.awt.Component) e.getSource();
					switch (e.getKeyCode()) {
						case KeyEvent.VK_TAB:
							// moves the editor to the previous/next column with filter type 3
							if (e.isShiftDown()) {
								do {
									// Shift+Tab walks left to the nearest column whose filter type
									// is 3. It returns without reopening the editor if it would
									// reach the row-heading columns.
									if (showfiltertype3 < 0 || showfiltertype3 - 1 < getNumRowHeadings()) {
										return;
									}
									showfiltertype3--;
								} while (getFilterType(showfiltertype3)!=3);									
								editColumnAt(showfiltertype3);
							} else {
								do {
									// Tab walks right to the nearest filter type 3 column. It
									// stops before getDataColumnSize().
									if (showfiltertype3 < 0 || showfiltertype3 + 1 >= getDataColumnSize()) {
										return;
									}
									showfiltertype3++;
								} while (getFilterType(showfiltertype3)!=3);
								editColumnAt(showfiltertype3);
								
							}
							break;
						default:		
					}
				}
			});	
			// Live filtering is wired only if findtimerdelay is above zero when the field is
			// built. Otherwise the text is stored only on Enter.
			if(findtimerdelay > 0) {			
				this.getDocument().addDocumentListener(new DocumentListener(){
					public void changedUpdate(DocumentEvent e){
						dofilter();
					}
					public void insertUpdate(DocumentEvent e){
						dofilter();
					}
					public void removeUpdate(DocumentEvent e){
						dofilter();
					}
				});
			}
		}

		private void dofilter() {
			findText(filtertype3JTF.getText(), true, true, false, getColNum());
			// Bounds check so a field still at colnum -1 does not index the array.
			if (filtertype3text!=  null && getColNum() >= 0 && filtertype3text.length > getColNum()) {
				filtertype3text[getColNum()] = filtertype3JTF.getText();
			}
			setFilterableDialogIcon(filtertype3JTF.getText(), getColNum());
		}
		
		public void setColNum(int colnum) {
			this.colnum = colnum;
		}
		public int getColNum() {
			return this.colnum;
		}
		
		/**
		 * Focuses the popup and then its first child, which places the caret in the field.
		 */
		public void oorf() {
			filtertype3Popup.requestFocus();
			
			if (filtertype3Popup.getComponentCount() > 0) {
				java.awt.Component c = filtertype3Popup.getComponent(0);
				if (c != null) {
					c.requestFocus();
				}					
			}
		}
	}
	
	public FilterType3Text getFilterTypeText3() {
		return this.filtertype3JTF;
	}

	private void FilterType3() {
	}

	private void createFilterType3() {
		if (filtertype3JTF == null) {
			// Colnum -1 marks a field not yet bound to a column until inteditColumnAt sets one.
			filtertype3JTF = new FilterType3Text(-1);
			filtertype3JTF.setFont(GridViewS.this.getJTable().getFont());
		}
		if (filtertype3Popup == null) {
			filtertype3Popup = new JPopupMenu();
			// Focus given to the popup is passed on to its first child, the text field.
			filtertype3Popup.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {
					if (filtertype3Popup.getComponentCount() > 0) {
						java.awt.Component c = filtertype3Popup.getComponent(0);
						if (c != null) {
							c.requestFocus();
						}					
					}
				}
				public void focusLost(FocusEvent e) {
				}
			});
			// Without a syntax border, a plain white line border is used.
			if (syntaxborderok == null) {
				filtertype3Popup.setBorder(BorderFactory.createLineBorder(Color.white));
			} else {
				filtertype3Popup.setBorder(syntaxborderok);
			}
			filtertype3Popup.add(filtertype3JTF);
		}
	}

	public void setBackForeFilterType3(JTextField ll) {
		if (filtertype3JTF != null) {
			this.filtertype3JTF.setBackground(ll.getBackground());
			this.filtertype3JTF.setForeground(ll.getForeground());
		}
	}
	
	public void editColumnAt(int numcol) {
        // Swing components must be touched on the event dispatch thread. Calls from other threads
        // are handed to SwingWorker.
        if (SwingUtilities.isEventDispatchThread()) {
      		inteditColumnAt(numcol);
        } else {
        	new SwingWorker(true){
               	public void launch() {
               		inteditColumnAt(numcol);
               	}
               }.start();
        }
    }
	
	private void inteditColumnAt(int numcol) {
		// Vertical offset below the heading rows where the popup opens. With 2 heading rows, data
		// height 20 and dividers 1, the offset is 2 * (20 + 1) = 42.
		int ryP = getNumColHeadings() * (getRowHeightData()+ getRowHeightDividers());		
		javax.swing.table.JTableHeader jth = getJTable().getTableHeader();
		int col = numcol;
		if (filtertype3JTF != null) {
			if (filtertype3Popup != null) {
				// The popup is thrown away and rebuilt on every call. The saved text is reloaded
				// from filtertype3text, so numcol must be a valid index there.
				if (col != -1) {
					filtertype3Popup.remove(filtertype3JTF);
					filtertype3Popup.setVisible(false);
					filtertype3Popup = null;
					createFilterType3();
					filtertype3JTF.setColNum(numcol);
					filtertype3JTF.setText(filtertype3text[numcol]);
					// With no filter panel, the column and text are still recorded but nothing is
					// scrolled or shown.
					if (prop_FILTER_PANEL == 0) {
						return;
					}
					// Columns below getNumRowHeadings() are not scrolled into view.
					if (col >= getNumRowHeadings()) {
						Rectangle leftCellRect = getJTable().getCellRect(0, col, false);							
						if (leftCellRect != null) {
							getJTable().scrollRectToVisible(leftCellRect);
						}
					}
					jth.getColumnModel().getColumn(col);
					Rectangle hdrRect = jth.getHeaderRect(col);
					// The popup is one pixel shorter than a data row and exactly as wide as the
					// column header.
					filtertype3Popup.setPreferredSize(new Dimension(hdrRect.width, getRowHeightData() - 1));
					// The editor opens only while this panel owns focus; otherwise the call has no
					// visible effect.
					if (isFocusOwner()) {
						changefiltertype3value=true;
						filtertype3Popup.pack();
						filtertype3Popup.setVisible(true);
						filtertype3Popup.show(jth, hdrRect.x, ryP);
						filtertype3JTF.setVisible(true);
						filtertype3JTF.selectAll();
						filtertype3JTF.requestFocusInWindow();
					}
				}
			}
		}
	}

	/**
	 * Starts a copy drag on every mouse press through the component's TransferHandler.
	 */
	private class DragMouseAdapter extends MouseAdapter 
	{		
		JComponent jc;
		
	    public DragMouseAdapter(JComponent j) 
	    {     	
	    	jc = j; 
	    }

	    public void mousePressed(MouseEvent evt) 
	    {	  
	    	TransferHandler handler = jc.getTransferHandler();
	    	handler.exportAsDrag(jc, evt, TransferHandler.COPY);
	    }
	}
	
	private void buildRowHeadings()
	{
		// Nothing is built until column widths are known. An existing row header only gets its
		// corner refreshed.
		if (columnsWidth == null || columnsWidth.size() == 0)
			return;
		if (rowHeader != null)
		{
			setULC();
			return;
		}

		if (dataModelRH != null && dataModel != null)
			dataModel.removeTableModelListener((TableModelListener)dataModelRH);
		dataModelRH = new GridModelStandard(this)
		{
			
			public int getColumnCount()
			{
				return GridViewS.this.prop_NUM_ROW_HEADINGS;
			}

			
			public int getRowCount()
			{
				return GridViewS.this.getModel().getRowCount();
			}

			public Object getValueAt(int row, int col)
			{
				// Maps the view row to the model row, so row headings follow the main table's sort
				// order. Row-heading columns are the first prop_NUM_ROW_HEADINGS columns of the
				// main model.
				int nRow = GridViewS.this.getModel().convertRowIndexToModel(row);
				return (GridCell)GridViewS.this.getModel().getValueAt(nRow, col);
			}
		};

		rowHeader = new JTable(dataModelRH)
		{
			public Dimension getPreferredScrollableViewportSize()
			{
				Dimension temp;
				int width = 0;
				int cellWidth = 0;
				// Only a single heading column can shrink to its column width plus divider, and
				// only while the current width is under 20. The height always tracks the main
				// table.
				if (prop_NUM_ROW_HEADINGS == 1)
				{
					for (int j = 0; j < prop_NUM_ROW_HEADINGS; j++)
					{
						if ((columnsWidth != null)
								&& (columnsWidth.size() > j))
							width += ((Integer)columnsWidth.elementAt(j))
									.intValue();
						if ((columnDividers != null)
								&& (columnDividers.size() > j))
							cellWidth += Integer.parseInt((String)columnDividers
									.elementAt(j));
					}
					if (getWidth() < 20 && width + cellWidth < 20
							&& width + cellWidth < getWidth())
					{
						temp = new Dimension(width + cellWidth, table
								.getHeight());
					} else
						temp = new Dimension(getWidth(), table.getHeight());
				} else
				{
					temp = new Dimension(getWidth(), table.getHeight());
				}
				return temp;
			}

			public void paint(Graphics g)
			{
				// Painting is skipped while prop_MASS_UPDATE is nonzero.
				if (prop_MASS_UPDATE == 0)
					super.paint(g);
			}
		};
		if (style_ADJUSTABLE_ROWS)
		{
			trrAdjustableRowsRowHeader = new GridTableAdjustableRows(this,
					rowHeader);

			trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(),
					getRowHeightData() + getRowHeightDividers(), lines - 1
							- getNumColHeadings());
		}
		setDividerColorRH();
		dataModelRH.addTableModelListener(rowHeader);

		// The row header takes neither focus nor selection. Its clicks go to the mouse adapters
		// added below.
		rowHeader.setFocusable(false);
		rowHeader.setCellSelectionEnabled(false);
		rowHeader.setAutoCreateColumnsFromModel(true);
		rowHeader
				.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

		gridmouselisteneradapterRH = new GridMouseListenerAdapterRH(this,
				"HEADER", true, rowHeader);
		rowHeader.addMouseListener(gridmouselisteneradapterRH);

		if (havePopupListener())
			rowHeader.addMouseListener(parent.getPopupListener());

		gridmousemotionlisteneradapterRH = new GridMouseMotionListenerAdapterRH(
				this, "HEADER MOTION", true, rowHeader);
		rowHeader.addMouseMotionListener(gridmousemotionlisteneradapterRH);

		rowHeader.setDefaultRenderer(GridCell.class,
				defRenderer);

		rowHeader.setRowHeight(rowHeightData + rowHeightDividers);

		if (rowHeader.getTableHeader() != null)
		{
			rowHeader.getTableHeader().setReorderingAllowed(false);
			if (style_ADJUSTABLE_COLUMNS)
			{
				rowHeader.getTableHeader().setResizingAllowed(true);
			}
		}
		rowHeader.addMouseMotionListener(lst);
		rowHeader.addMouseListener(lst);
		mainsrcpanel.setRowHeaderView(rowHeader);
		setULC();
		intsetFont(font);
	}

	public void setULC(int col, int width, int oldwidth)
	{
		if (arrayULC != null && arrayULC.length > col && arrayULC[col] != null)
		{
			GridCell gc = (GridCell)getHeaderValueAt(0, col);
			trrAdjustableCorner00[col].setW(width);

			arrayULC[col] = ulcrend.repaintSingleTableCellRendererComponent(
					getJTable(), gc, false, false, 0, col,
					(JPanel)arrayULC[col]);

			// Shifts every corner cell right of the resized column by the width change. For
			// example, column 0 going from 50 to 70 moves cell 1 from offset 50 to 70.
			for (int i = col + 1; i < prop_NUM_ROW_HEADINGS; i++)
			{
				int offset = trrAdjustableCorner00[i].getOffset();
				offset = offset + (width - oldwidth);
				trrAdjustableCorner00[i].setOffset(offset);

				arrayULC[i].setLocation(trrAdjustableCorner00[i].getOffset(), 0);
				arrayULC[i].doLayout();
			}
			jpUL.doLayout();
		}
	}

	public void repaintULC()
	{
		if (arrayULC == null)
			return;
		GridCell gc = null;

		int offsetCell = 0;
		int i = 0;
		// Places corner cells left to right at the running sum of their column widths.
		while (i < prop_NUM_ROW_HEADINGS)
		{
			gc = (GridCell)getHeaderValueAt(0, i);

			if (arrayULC[i] != null)
			{
				arrayULC[i] = ulcrend.repaintSingleTableCellRendererComponent(
						getJTable(), gc, false, false, 0, i,
						(JPanel)arrayULC[i]);
			}
			arrayULC[i].doLayout();
			if (columnsWidth != null && columnsWidth.size() > i)
			{
				int cellWidth = ((Integer)columnsWidth.elementAt(i)).intValue();
				arrayULC[i].setLocation(offsetCell, 0);

				offsetCell += cellWidth;
			}
			i++;
		}

		// Reinstalls the corner panel only if another component replaced it.
		if (mainsrcpanel.getCorner(JScrollPane.UPPER_LEFT_CORNER) != jpUL)
		{
			mainsrcpanel.setCorner(JScrollPane.UPPER_LEFT_CORNER, jpUL);
		}
		jpUL.doLayout();
	}

	public void setULC()
	{

		if (headarraycell.size() == 0)
		{
			return;
		}
		GridCell gc = null;
		if (ulcrend == null)
			ulcrend = new GridCellHeadRenderer(this,
					getNumColHeadings());

		// A full rebuild is needed when there are no corner cells, when the heading count changed,
		// or when the header row count no longer matches the renderer. Each cell panel is expected
		// to hold two components per heading row.
		if ((rowHeader != null && style_ROW_HEADINGS && ulcrend != null && mainsrcpanel != null)
				&& (arrayULC == null
						|| (prop_NUM_ROW_HEADINGS != arrayULC.length 
								|| (style_COLUMN_HEADINGS
										&& headarraycell != null
										&& (headarraycell.size() != getNumColHeadings()
										|| ulcrend.getNumeroRigheHeader() != getNumColHeadings()
										|| ((JPanel)arrayULC[0]).getComponentCount() != 2 *getNumColHeadings())))))
		{
			
			// If the counts still match, repainting the existing cells is enough.
			if (arrayULC != null
					&& prop_NUM_ROW_HEADINGS == arrayULC.length
					&& headarraycell != null
					&& headarraycell.size() == getNumColHeadings())
			{
				repaintULC();
				return;
			}
			int cellWidth = -1;
			int offsetCell = 0;
			int cellsPresenti = 0;
			if (jpUL == null)
			{
				jpUL = new JPanel();
				jpUL.setLayout(null);
			}

			if (arrayULC == null)
			{
				arrayULC = new Component[prop_NUM_ROW_HEADINGS];
				trrAdjustableCorner00 = new GridTableAdjustableCorner00[prop_NUM_ROW_HEADINGS];
			} else if (arrayULC.length != prop_NUM_ROW_HEADINGS)
			{
				// Resizing keeps existing cells and corners up to the smaller length.
				Component nuovo[] = new Component[prop_NUM_ROW_HEADINGS];
				int maxj = (nuovo.length > arrayULC.length ? arrayULC.length
						: nuovo.length);
				for (int j = 0; j < maxj; j++)
				{
					nuovo[j] = arrayULC[j];
				}
				arrayULC = nuovo;

				GridTableAdjustableCorner00[] nuovoT = new GridTableAdjustableCorner00[prop_NUM_ROW_HEADINGS];
				int maxz = (nuovoT.length > trrAdjustableCorner00.length ? trrAdjustableCorner00.length
						: nuovoT.length);
				for (int z = 0; z < maxz; z++)
				{
					nuovoT[z] = trrAdjustableCorner00[z];
				}
				trrAdjustableCorner00 = nuovoT;

				arrayULC = nuovo;
				// only the copied cells exist; the rest are created below
				cellsPresenti = maxj;
			} else
			{
				cellsPresenti = arrayULC.length;
			}
			for (int i = 0; i < prop_NUM_ROW_HEADINGS; i++)
			{
				gc = (GridCell)getHeaderValueAt(0, i);

				// Existing cells are repainted in place. Only new ones are created, wired for
				// popup and drag, and positioned.
				if (i < cellsPresenti)
				{
					if (arrayULC[i] != null)
					{
						arrayULC[i] = ulcrend
								.repaintSingleTableCellRendererComponent(
										getJTable(), gc, false, false, 0, i,
										(JPanel)arrayULC[i]);
					}
					if (columnsWidth != null && columnsWidth.size() > i)
					{
						cellWidth = ((Integer)columnsWidth.elementAt(i))
								.intValue();

						offsetCell += cellWidth;
					}
				} else
				{
					arrayULC[i] = ulcrend.getSingleTableCellRendererComponent(
							getJTable(), gc, false, false, 0, i);
					if (havePopupListener())
						arrayULC[i]
								.addMouseListener(parent.getPopupListener());

					trrAdjustableCorner00[i] = new GridTableAdjustableCorner00(
							this, "HEADER", true, rowHeader, arrayULC[i], i,
							offsetCell);

					if (columnsWidth != null && columnsWidth.size() > i)
					{
						cellWidth = ((Integer)columnsWidth.elementAt(i))
								.intValue();

						trrAdjustableCorner00[i].setW(cellWidth);
					}

					jpUL.add(arrayULC[i]);
					
					// With drag enabled, each new corner cell exports its "jpUL text" property as
					// a copy on mouse press.
					if(parent.getDragMode() > 0)
					{
						parent.intinitDnD((JComponent)arrayULC[i]);
						
						((JComponent)arrayULC[i]).setTransferHandler(
					        	new TransferHandler(
					        	            "jpUL text"));	
						DragMouseAdapter tc = new
				    	DragMouseAdapter(((JComponent)arrayULC[i]));
				        ((JComponent)arrayULC[i]).addMouseListener(tc);
				    }
					arrayULC[i].setLocation(offsetCell, 0);

					offsetCell += cellWidth;
				}
			}
			mainsrcpanel.setCorner(JScrollPane.UPPER_LEFT_CORNER, jpUL);
		}else
		{	
			repaintULC();
		}
	}

	public Rectangle internalgetBounds()
	{
		return internalgetBounds(false);
	}

	/**
	 * With getorigsize, returns the original bounds recorded by VelteraLayout when present,
	 * otherwise the current bounds.
	 */
	public Rectangle internalgetBounds(boolean getorigsize)
	{
		Rectangle origsize = null;
		if (getorigsize && getParent() != null
				&& getParent().getLayout() != null
				&& getParent().getLayout() instanceof VelteraLayout)
		{
			VelteraLayout gbl = (VelteraLayout)getParent().getLayout();
			VelteraLayout.LayoutData cc = gbl.getLayoutData(this);
			if (cc.getOrigBounds() != null)
			{
				origsize = cc.getOrigBounds();
				return origsize;
			}
		}
		return super.getBounds();
	}

	public void setBounds(int x, int y, int width, int height)
	{
		// The base cell width is saved here and restored after resizing, so each resize scales
		// from the same base rather than compounding earlier scalings. The scaled value survives
		// only in cellWidthCurrent and cellWidthCurrentFloat.
		int cellWidthcurrent = this.cellWidth;
		float cellWidthTmp = this.cellWidth;
		boolean changedcell = false;
		boolean zoomjust = false;
		// Calls made from within ZoomLayout, detected from the stack trace, force rescaling and
		// leave lines untouched.
		if (getParent() != null && getParent().getLayout() != null
				&& getParent().getLayout() instanceof ZoomLayout
				&& getStackTrace().indexOf("ZoomLayout") > 0)
		{
			zoomjust = true;
		}
		// Compares against the last size passed to setBounds, not the component's current size.
		if (origWidth == width && origHeight == height)
		{
			// Size unchanged: only move, no column resizing
			super.setBounds(x, y, width, height);			
		} else
		{
			if (style_ADJUSTABLE_COLUMNS && lmoncolumns && getParent() != null
					&& getParent().getLayout() instanceof VelteraLayout)
			{
				VelteraLayout gbl = (VelteraLayout)getParent().getLayout();
				VelteraLayout.LayoutData cc = gbl.getLayoutData(this);
				// Scales the cell width by the ratio of the new width to the original layout
				// width. For example, base 10 with original width 200 and new width 300 gives
				// 15.0.
				float newcell = (float)this.cellWidth * width / cc
						.getOrigBounds().width;
				if ((this.cellWidth > 0 && width != cc.getOrigBounds().width)
						|| (getcellwidthcurrent() != newcell)
						|| zoomjust == true)
				{
					cellWidthTmp = newcell;
					changedcell = true;
				}
			} 
			origWidth = width;
			origHeight = height;
			super.setBounds(x, y, width, height);
			if ((cellWidthTmp > 0 && cellWidth != cellWidthTmp && getParent() != null)
					|| changedcell == true)
			{
				cellWidth = (int)(cellWidthTmp);
				this.cellWidthCurrent = (int)(cellWidthTmp);
				cellWidthCurrentFloat = cellWidthTmp;
				changeDisplayColumn = true;
				if (getJTable() != null)
				{
					setColumnSize();
					revalidate();
				}
			}
			this.cellWidth = cellWidthcurrent;
		}
		if (getJTable() != null)
		{
			if (height > 0)
				if (zoomjust == false)
				{
					int valXScroll = 0;
					if (style_HSCROLL)
						valXScroll = getScrollWidth();

					// Counts whole visible rows below the optional horizontal scrollbar. For
					// example, height 220, scrollbar 20 and row height 20 give 10 lines.
					lines = (height - valXScroll) / (getRowHeightData() + getRowHeightDividers());
				}
		}
	}

	
	public void setSize(int width, int height)
	{
		int origWidth = (int)super.getSize().getWidth();
		int origHeight = (int)super.getSize().getHeight();
		int w = width;
		int h = height;
		// Only a real size change resizes the scroll pane and table and recomputes column widths.
		if (origWidth != width || origHeight != height)
		{
			super.setSize(width, height);
			mainsrcpanel.setPreferredSize(new Dimension(w, h));
			getJTable().setSize(width, height);
			changeDisplayColumn = true;
			setColumnSize();
			revalidate();
		}
	}

	public int getColumnColor()
	{
		return getColumnColor(false, false);
	}

	public int getColumnColor(boolean foreground, boolean background)
	{
		int rv = intgetColumnColor(foreground, background);
		// A missing color (-1) is reported as 0.
		return (rv == -1) ? 0 : rv;
	}

	public int intgetColumnColor(boolean foreground, boolean background)
	{
		int propcolor = -1;
		if (prop_X < 0)
			return propcolor;

		if (propcolor == -1)
		{
			if (scrAttrCOLUMN.size() > prop_X)
			{
				if ((ElemAttributes)scrAttrCOLUMN.elementAt(prop_X) != null)
				{
					// Foreground takes precedence over background when both flags are set.
					if (foreground)
						propcolor = ((ElemAttributes)scrAttrCOLUMN
								.elementAt(prop_X)).getPropColorForeground();
					else if (background)
						propcolor = ((ElemAttributes)scrAttrCOLUMN
								.elementAt(prop_X)).getPropColorBackground();
					else
						propcolor = ((ElemAttributes)scrAttrCOLUMN
								.elementAt(prop_X)).getPropColor();
				}
			}
		}
		return propcolor;
	}

	private int intgetColumnProtection(int col)
	{
		int propprot = -1;
		ElemAttributes ea = null;
		// A negative column counts as protection 1, so getColumnProtection returns 1 when prop_X
		// is negative.
		if (col < 0)
			return 1;
		if (scrAttrCOLUMN.size() > col)
		{
			ea = ((ElemAttributes)scrAttrCOLUMN.elementAt(col));
			if (ea != null)
				propprot = ea.getProtection();
		}
		return propprot;
	}

	public int getColumnProtection()
	{
		int rv = -1;
		// Missing protection (-1) is reported as 0.
		if ((rv = intgetColumnProtection(prop_X)) == -1)
			return 0;
		return rv;
	}

	public int getColumnFont()
	{
		int propfont = 0;
		// With no current column, the parent's font is used. A column without an entry, or with
		// -1, gives 0.
		if (prop_X < 0)
			return parent.fontId;
		if (scrAttrCOLUMN.size() > prop_X)
			propfont = ((ElemAttributes)scrAttrCOLUMN.elementAt(prop_X))
					.getPropFont();
		if (propfont == -1)
			propfont = 0;
		return propfont;
	}

	public TableColumn getColumnResized()
	{
		TableColumn column = null;
		// Returns null when there is no header or no column is being resized.
		if (jtH != null)
			column = jtH.getResizingColumn();
		return column;
	}

	public LocalFontCmp getGridFont()
	{
		return font;
	}

	public int getFilePos(int intval)
	{
		int ritorno = 0;
		// lastrow is prop_NUM_ROWS when positive, otherwise the visible line count.
		int lastrow = (int)lines;
		if (prop_NUM_ROWS > 0)
			lastrow = prop_NUM_ROWS;

		if (intval == 16419)
		{
			if (prop_FILE_POS == 2147418113)
			{
				ritorno = (lastrow - getNumColHeadings()) + 1;
			} else if (prop_FILE_POS == lastrow)
				ritorno = 1;
			else if (prop_FILE_POS == (getNumColHeadings() + 1))
				ritorno = lastrow - getNumColHeadings();
			else
				ritorno = (lastrow - prop_FILE_POS + getNumColHeadings());
		} else if (intval == 16420)
		{
			if (prop_FILE_POS == 2147418114)
			{
				ritorno = (prop_LAST_ROW - getNumColHeadings()) + 1;
			} else if (prop_FILE_POS == lastrow)
				ritorno = lastrow - getNumColHeadings();
			else
				ritorno = (prop_FILE_POS - getNumColHeadings());
		}
		return ritorno;
	}

	public void saySomething(String eventDescription, MouseEvent e)
	{

	}

	public void gestEditorInsertionValue(GridCell value, int row, int column)
	{
		String stringval = value.getText();
		int convertCol = getModel().convertColumnIndexToModel(column);
		// Converts to an absolute model row that counts heading rows. For example, view row 3 with
		// one heading row gives 4, and the last row becomes 5.
		int newrow = getAbsoluteRowModel(row);
		newrow += getNumColHeadings();

		int totalrows = getRowCount() + headarraycell.size();

		if ((stringval != null && stringval.length() > 0))
		{
			if ((newrow + 1) > lastrowin)
			{
				// With prop_NUM_ROWS at -1, the grid grows as values are typed past the last row.
				if (prop_NUM_ROWS == -1)
				{
					lastrowin = newrow + 1;
					prop_LAST_ROW = newrow + 1;
					if (prop_NUM_ROWS_remaining > 0)
						prop_NUM_ROWS_remaining--;
					buildNumRows_1();

					setCursorPosition(row, column);
				} else
					adjustLastRow(stringval, totalrows, newrow, convertCol);
			}
		} else if ((stringval == null || stringval.length() == 0)
				&& (newrow + 1) == prop_LAST_ROW)
		{
			searchRowNotEmpty(row);
		}
		// Reapplies the current sort status of the edited column so the edited row is re-sorted.
		if (sorter != null)
			sorter.setSortingStatus(convertCol, sorter
					.getSortingStatus(convertCol));
	}

	public Vector getRowDividers()
	{
		return rowDividers;
	}

	public Vector getColumnDividers()
	{
		return columnDividers;
	}

	public int getChangeCellData()
	{
		return changeCellData;
	}

	public void setChangeCellData(int changeCellData)
	{
		this.changeCellData = changeCellData;
	}

	public boolean getChangeRecordData()
	{
		return changeRecordData;
	}

	public void setChangeRecordData(boolean changeRecordData)
	{
		this.changeRecordData = changeRecordData;
	}

	public Object getHeaderValueAt(int row, int column)
	{
		// Returns null when the row or column is out of range.
		if (headarraycell.size() > row
				&& headarraycell.elementAt(row) != null
				&& column < ((Vector)headarraycell.elementAt(row)).size())
		{
			return ((Vector)headarraycell.elementAt(row)).elementAt(column);
		} else
		{
			return null;
		}

	}

	//set Header
	private void setHeaderValueAt(Object value,int row,int changeCellData,boolean control,boolean useLC)
	{
		/*
		 * With changeCellData == -1 value is a GridItem holding the whole row
		 */
		int i=0;
		int numColHeadings=getDataColumnSize();
		int SIZE=headarraycell.size();
		//implicit row grow...
		if(row<0 ) return;
		// A whole row past the end fills the gap with blank rows and then appends the new row.
		// scrAttrROW is padded with nulls so it never holds fewer entries than data rows plus
		// header rows.
		if((changeCellData==-1)&&(control==false)&&(row>=SIZE)){
			for (int In=SIZE;In<row;In++){
				//add temp row
				Vector row1 = new Vector(numColHeadings);
				for (int k=0;k<numColHeadings;k++){
					row1.add(newGridCell(In,k));
				}
				//add temp row
				headarraycell.add(row1);
				if (scrAttrROW.size()<gridarray.size()+headarraycell.size())scrAttrROW.add(null);
			}
			Vector row2 = new Vector(numColHeadings);
			for (int k=0;k<numColHeadings;k++){
				row2.add(newGridCell(row,k));
			}
			headarraycell.insertElementAt(row2,row);
			if (row>=scrAttrROW.size()) {
				scrAttrROW.insertElementAt(null,row);
			}
		}
		else {
			if(row<SIZE){
				Vector row1 = (Vector)headarraycell.elementAt(row);
				int colsize = row1.size();
				for (int k=colsize;k<numColHeadings;k++){
					row1.add(newGridCell(i,k));
				}
			}
			else {
				//add temp row
				for (int In=SIZE;In<=row;In++){
					Vector row1 = new Vector(numColHeadings);
					for (int k=0;k<numColHeadings;k++){
						row1.add(newGridCell(In,k));
					}
					//add temp row
					headarraycell.add(row1);
					if (scrAttrROW.size()<gridarray.size()+headarraycell.size())scrAttrROW.add(null);
				}
			}
		}
		// A null value still grows the header before returning, so this call can be used only to
		// create rows.
		if (value==null)return;
		if (changeCellData >= 0){
			if((GridCell) getHeaderValueAt(row, changeCellData)==null)return;
			this.changeCellData = changeCellData;
			if(value instanceof Icon){
				((GridCell) getHeaderValueAt(row, changeCellData)).setIcon((Icon)value);
			}
			else if(value instanceof Byte){
				byte [] values = {((Byte)value).byteValue()};
				((GridCell) getHeaderValueAt(row, changeCellData)).setCellHidden(values);
			}
			else if (value instanceof String) {
				((GridCell) getHeaderValueAt(row, changeCellData)).setText((String)value);
			}
			else if (value instanceof GridCell) {
				if (((GridCell) value).getText() != null) {
					((GridCell) getHeaderValueAt(row, changeCellData)).setText(((GridCell) value).getText());
				}
				else if(((GridCell) value).getIcon() !=null){
					GridCell gcT= (GridCell)value;
					((GridCell) getHeaderValueAt(row, changeCellData)).setIcon(gcT.getIcon());
				}
			}
			else if (value instanceof GridItem) {
				((GridCell) getHeaderValueAt(row, changeCellData)).setLoadedInBytes(((GridItem)value).bytes != null);
				((GridCell) getHeaderValueAt(row, changeCellData)).setText(((GridItem)value).toString());
			}
			// A nonzero MASS_UPDATE defers the resize and repaint to the caller.
			if (this.prop_MASS_UPDATE==0){
				resizeandrepaintHeader();
			}
			// The cell lies in the upper-left corner, where heading rows and row-heading columns
			// meet, so that area is refreshed too.
			if  ((row<getNumColHeadings())&&(changeCellData<getNumRowHeadings()))setULC();
		}
		else if (changeCellData==-1)
		{//The row is set, split by the data columns
			int val1 = -1;
			int val2 = -1;
			int tots = -1;
			GridCell gcT= null;	
			GridItem gi= (GridItem)value;
			String tempString = null;
			char[] tempCharArray = null;
			byte[] tempByteArray = null;
			int len=0;
			boolean aggregated = false;

			// byte array when loaded in bytes, character array otherwise
			if (gi.bytes != null) {
				tempByteArray  = gi.bytes;
				len = tempByteArray.length;
			} else {
				tempCharArray  = gi.text.toCharArray();
				len = tempCharArray.length;
			} 
			changeRecordData=true;
			int col=0;
			for (col=0;col<numColHeadings;col++){
				gcT = (GridCell) getHeaderValueAt(row, col);
				// Each dataColumn entry is a 1-based start position, and a column ends where the
				// next one starts. With {1,5,9} and text "ABCDEFGHIJKL" (len 12), the cells get
				// "ABCD", "EFGH" and "IJKL"; with len 6 they get "ABCD", "EF" and "".
				if((dataColumn.size()>=1)) {
					if(col<dataColumn.size()){
						val1 = dataColumnElementAt(col)-1;
						if (col+1<dataColumn.size())val2= dataColumnElementAt(col+1)-1;
						else val2= len;
						// Start positions that decrease stop the split, and the columns after that
						// one keep their old text.
						if (val1>val2){
							break;
						}
						if(val1 > len){
							((GridCell) getHeaderValueAt(row, col)).setText("");
						}
						else
						{
							tots = 0;
							//clip to the data length
							if (val2>len) val2 = len;
							tots = val2 - val1;
							((GridCell) getHeaderValueAt(row, col)).setLoadedInBytes(tempByteArray != null);
							if (tempByteArray != null) {
								try {
									tempString = new String(tempByteArray, val1, tots, GridItem.encoding);
								} catch (UnsupportedEncodingException e) {
									tempString = "";
								}
							} else {
								tempString = new String(tempCharArray, val1, tots);
							}
							((GridCell) getHeaderValueAt(row, col)).setText(tempString);
						}
					}
					else if(col < 1){
						tempString = ((GridItem)value).toString();
						((GridCell) getHeaderValueAt(row, col)).setText(tempString);
					}
					else{
						((GridCell) getHeaderValueAt(row, col)).setText("");
					}
				}
				else {
					//uses the whole string
					tempString = ((GridItem)value).toString();
					((GridCell) getHeaderValueAt(row, col)).setText(tempString);
				}
				//aggregate the first non empty data cell only
				if((useLC)&&(tempString != null)&&(tempString.trim().length()>0)&&(!aggregated)
						&&((!style_ROW_HEADINGS)||(col>=prop_NUM_ROW_HEADINGS)))
				{
					aggLastRow(row, col,true);
					aggregated = true;
				}
				tempString = null;
				if  ((row<getNumColHeadings())&&(col<getNumRowHeadings()))setULC();
			}
			//data left after the last column
			if((gcT != null)&&(col == numColHeadings)&&(val2<len)){
				val1=val2;val2 = len;
				gcT.setLoadedInBytes(tempByteArray != null);
				if (tempByteArray != null) {
					try {
						tempString = new String(tempByteArray, val1, val2 - val1, GridItem.encoding);
					} catch (UnsupportedEncodingException e) {
						tempString = "";
					}
				} else {
					tempString = new String(tempCharArray, val1, val2 - val1);
				}
				gcT.setCellDataAfterLC(tempString);
			}
			if (this.prop_MASS_UPDATE==0){
				resizeandrepaintHeader();
			}
		}
	}

	//ONLY THE DATA is removed ...
	//tpElem: 0 = image, 1 = hidden data, 2 = text
	public void delHeaderValueAt(int tpElem, int row, int changeCellData)
	{
		int numColHeadings=getDataColumnSize();
		int SIZE=headarraycell.size();
		// Out-of-range rows or columns are ignored silently. A tpElem other than 0, 1 or 2 clears
		// nothing but still repaints.
		if ((row<0)||(row>=SIZE)||(changeCellData <0) || (changeCellData >= numColHeadings)) return;
		this.changeCellData = changeCellData;
		if(tpElem==0)
			((GridCell) getHeaderValueAt(row, changeCellData)).setIcon(null);
		else if(tpElem==1)
			((GridCell) getHeaderValueAt(row, changeCellData)).setCellHidden(null);
		else if(tpElem==2)
			((GridCell) getHeaderValueAt(row, changeCellData)).setText(null);
		if (this.prop_MASS_UPDATE==0){
			resizeandrepaintHeader();
		}
	}
	
	/**
	 	* Returns the header rows
	 	*/
	public Vector getHeaderArrayCell(){
		return headarraycell;
	}

	/**
	 	* Returns the alignment of the given cell, or of its column
	 	*/ 
	public String getAlignmentCell(GridCell gc,int x)
	{
		String result=null;
		// An alignment set on the cell wins over the column's. With reordering, the cell's model
		// column is used instead of the view index.
		if(gc!=null){
			result =gc.getCellAlignment();
			if(result!=null)
				return result;
			else {
				if (style_REORDERING_COLUMNS){
					x=gc.getColumnModel();
				}
			}
		}
		result = getAlignmentCell(x);
		return result;
	}

	/**
	 	* Returns the alignment of the specified column
	 	*/ 
	public String getAlignmentCell(int x)
	{
		// A negative column falls back to column 0.
		if (x<0){
			x=0;
		}
		return  (x< alignment.size()) ?(String)alignment.elementAt(x):null ;
	}

	public int getAlignmentCellValue(int x)
	{
		String str="";
		int i=2;
		// Only the first letter counts, in either case. A missing or unknown alignment gives 2,
		// the same as "L".
		if (x < alignment.size()){
			str = (String)alignment.elementAt(x);
			if(str.startsWith("R")||str.startsWith("r"))
			{
				i=4;
			}
			else if(str.startsWith("L")||str.startsWith("l"))
			{
				i=2;
			}
			else if(str.startsWith("C")||str.startsWith("c"))
			{
				i=0;
			}
		}
		return i;
	}

	public float getSeparationCell(GridCell gc,int x)
	{
		if((gc!=null) && style_REORDERING_COLUMNS){

			x=gc.getColumnModel();
		}
		return getSeparationCell(x);
	}


	public float getSeparationCell(int x)
	{
		int sizefont =getcellwidthcurrent();
		// The stored separation is a multiple of the current cell width, so 1.5 with width 8 gives
		// 12. Without an entry the value comes from the factory's column separation, or 5 when the
		// width is not positive.
		float result = (x< separation.size()) ?(((Float)separation.elementAt(x)).floatValue()* sizefont):
			(sizefont>0? sizefont * parent.getGuiFactory().getColumnSeparation() / 10:5f);
			return result;
	}

	/**
	 	* Returns the divider of the column
	 	*/
	public int getDividersCell(GridCell gc,int x)
	{
		if ((gc != null) && style_REORDERING_COLUMNS){
			x=gc.getColumnModel();
		}
		return getDividersCell(x);
	}

	/**
	 	* Returns the divider of the column
	 	*/
	public int getDividersCell(int x)
	{
		// Dividers are stored as strings. Columns without an entry get 1.
		return (x< columnDividers.size()) ? (Integer.parseInt((String)columnDividers.elementAt(x))):1 ;
	}

	public boolean isInRegion(int cx,int cy)
	{
		int sc = pointRegionColor[0];
		int sr = pointRegionColor[1];
		int ec = pointRegionColor[2];
		int er = pointRegionColor[3];
		//no region set
		if((sr<0) || (sc<0) || (er<0) || (ec<0)) return false;
		// The corners may be given in either order, so the region is the box between them whatever
		// the drag direction. A negative coordinate means no region is set.
		if(((sc <= cx) && (cx <= ec)) || ((ec <= cx) && (cx <= sc))){
			if (((sr <= cy) && (cy <= er)) || ((er <= cy) && (cy <= sr))){
				return true;
			}
		}
		return false;
	}


	public boolean isInDragRegion(int ccx,int ccy)
	{
		int cx = ccx;
		int cy = ccy;
		int sc = pointDragRegionColor[0];
		int sr = pointDragRegionColor[1];
		int ec = pointDragRegionColor[2];
		int er = pointDragRegionColor[3];
		//no region set
		if((sr<0) || (sc<0) || (er<0) || (ec<0)) return false;
		if(((sc <= cx) && (cx <= ec)) || ((ec <= cx) && (cx <= sc))){
			if (((sr <= cy) && (cy <= er)) || ((er <= cy) && (cy <= sr))){
				return true;
			}
		}
		return false;
	}

	public Border getRaise()
	{
		return raise;
	}

	//number of header rows
	public int getNumRowHead()
	{
		return headarraycell.size();
	}

	public int getNumRowFromPixel(int py, boolean considerRowHeading)
	{
		int irow = -1;
		int realTH = -1;
		if (considerRowHeading){
			realTH = getRowHeightData();
			float iTH = getRowHeadingLineHeight();
			iTH *= realTH;
			// Header row height is the data row height times the line-height factor, plus the
			// divider. With height 20, factor 1.5 and divider 1 a row is 31 px, so py 100 gives
			// row 3.
			irow = py/(int)(iTH+getRowHeightDividers());
		}
		else {
			// With adjustable rows the heights differ, so the table is asked first. The uniform
			// formula is used when the point is outside every row.
			if (style_ADJUSTABLE_ROWS) irow = getJTable().rowAtPoint(new Point(0, py));
			if (irow== -1) irow = py/(getRowHeightData()+getRowHeightDividers());
		}
		return irow;
	}

	public Object getValueAtHead(int irow, int icol)
	{
		return intgetValueAtHead(irow,icol);
	}

	//returns the header cell, null when out of range
	public Object intgetValueAtHead(int row, int col)
	{
		// Ragged or missing header rows give null instead of an index exception.
		return (row >= 0 && col >=0 && row < headarraycell.size() && headarraycell.elementAt(row) != null && col < ((Vector) headarraycell.elementAt(row)).size()) ? ((Vector) headarraycell.elementAt(row)).elementAt(col) : null;
	}

	//moves rows between header and data so that the header has newHeader rows
	public void setHeader(int newHeader)
	{
		int col=0;
		int SIZE=headarraycell.size();
		if (newHeader==SIZE) return;
		if (newHeader>SIZE) {
			for(col=0;(getRowCount()>0)&&(col<(newHeader-SIZE));col++){
				headarraycell.add(firstElement());
				removeElementAt(0);
			}
			// The event covers rows 0 to col-1, the rows actually moved, not the number requested.
			if(col>0)privatefireTableRowsDeleted(0,col-1);
		}
		else {
			// Header rows go back to the top of the data from the last one up, so they keep their
			// order. Growing the header takes rows off the top of the data and stops early when
			// the data runs out.
			for(col=0;(headarraycell.size()>0)&&(col<(SIZE-newHeader));col++){
				insertElementArrayAt(headarraycell.lastElement(),0);
				headarraycell.removeElementAt(headarraycell.size()-1);
			}
			if(col>0)privatefireTableRowsInserted(0,col-1);
		}
		if (this.prop_MASS_UPDATE==0){
			resizeandrepaintHeader();
		}
	}
	public ColorCmp getColorDivider()
	{
		return colorDIVIDER;
	}
	public ColorCmp getColorRegion()
	{
		return colorREGION;
	}
	public ColorCmp getColorHeadingDivider()
	{
		return colorHEADING_DIVIDER;
	}
	public ColorCmp getColorHeading()
	{
		return colorHEADING;
	}

	public int getPropCellBitmap()
	{
		GridCell gridcell = null;
		if((prop_X < 0) || (prop_Y < 0)) return 0;
		if(prop_Y < getNumColHeadings()){
			gridcell = (GridCell)getValueAtHead(prop_Y, prop_X);
		}else{
			gridcell = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
		}
		if (gridcell != null) return gridcell.getCellBitmap();
		return 0;
	}

	public int getPropCellCurrentColor() { return getPropCellCurrentColor(false, false); }
	public int getPropCellCurrentColor(boolean foreground, boolean background)
	{
		GridCell gridcell = null;
		if((prop_X < 0) || (prop_Y < 0)) return 0;
		boolean inheading = isInHeader(prop_Y, prop_X);
		int idx_y = getJTable().convertColumnIndexToView(prop_X);
		int res = -1;
		int idx_t =(-1);

		// prop_Y counts the header rows first and then the data rows. Y equal to the number of
		// heading rows is data row 0.
		if (this.prop_Y < getNumColHeadings()) {
			gridcell = (GridCell)getValueAtHead(prop_Y, prop_X);
			idx_t = prop_Y;
		} else {
			gridcell = intgetValueAt((this.prop_Y - getNumColHeadings()), prop_X);
			idx_t = this.prop_Y - getNumColHeadings();
		}
		if (gridcell != null) {
			// The color is chosen in this order: cell cursor, row cursor (data rows only), drag
			// region, region, the cell's own color, heading cursor or heading, then row, column
			// and pattern colors. A result of -1 means unset and 0 is the final default.
			if(colorCURSOR != null && getJTable().getSelectedRow() == idx_t && getJTable().getSelectedColumn() == idx_y)
				res = intgetColor(foreground, background, colorCURSOR, prop_CURSOR_COLOR);
			if(!inheading && (res == -1) && colorROW_CURSOR != null	&& getJTable().getSelectedRow() == idx_t)
				res = intgetColor(foreground, background, colorROW_CURSOR, prop_ROW_CURSOR_COLOR);
			if((res == -1) && colorDRAG != null && isInDragRegion(idx_t, idx_y))
				res = intgetColor(foreground, background, colorDRAG, prop_DRAG_COLOR);
			if((res == -1) && colorREGION != null && isInRegion(idx_t, idx_y))
				res = intgetColor(foreground, background, colorREGION, prop_REGION_COLOR);
			if(res == -1) res = foreground ? gridcell.getPropColorForeground() : background ? gridcell.getPropColorBackground() : gridcell.getPropCellColor();
			if((res == -1) && inheading){
				if(colorHEADING_CURSOR != null && (getJTable().getSelectedRow() == idx_t || getJTable().getSelectedColumn() == idx_y)) res = intgetColor(foreground, background, colorHEADING_CURSOR, prop_HEADING_CURSOR_COLOR);
				else res = intgetColor(foreground, background, colorHEADING, prop_HEADING_COLOR);
			}
			//fall back to row, column and pattern colors
			if (res == -1) {res = intgetRowColor(foreground, background);}
			if (res == -1) {res = intgetColumnColor(foreground, background);}
			if (res == -1) {res = intgetPatternColor(foreground, background);}
			if (res == -1) {res = 0;}
		} else {
			res = 0;
		}
		return res;
	}

	public int getPropCellColor(boolean foreground, boolean background){
		GridCell gridcell = null;
		int res = 0;
		if((prop_X < 0) || (prop_Y < 0)) return 0;
		if (this.prop_Y < getNumColHeadings()) {
			gridcell = (GridCell)getValueAtHead(prop_Y, prop_X);
		} else {
			gridcell = intgetValueAt((this.prop_Y - getNumColHeadings()), prop_X);
		}
		if (gridcell != null) {
			res = foreground ? gridcell.getPropColorForeground() :	background ? gridcell.getPropColorBackground() : gridcell.getPropCellColor();
		}
		if (res == -1){
			res = 0;
		}
		return res;
	}

	public int getPropCellColor() { return getPropCellColor(false, false); }
	public int getPropCellEntryColor() { return getPropCellEntryColor(false, false); }
	public int getPropCellEntryColor(boolean foreground, boolean background)
	{
		int ret = 0;
			ret = foreground ? defEditor.getPropColorForeground() : background ? defEditor.getPropColorBackground() : defEditor.getPropCellEntryColor();
			if(ret == -1) ret = 0;
		return ret;
	}

	public void setCellEntryColor(int colr){ setCellEntryColor(colr, false, false, false); }
	public void setCellEntryColor(int colr, boolean foreground, boolean background, boolean rgb)
	{
		ColorCmp cDB = null;
		if(defEditorDefault != null){
			// The current color is read only for foreground, background or RGB changes, so those
			// keep the other component of the color. A plain index replaces it. All three editors
			// get the same value.
			if(foreground || background || rgb) cDB = defEditorDefault.getCellEntryColor();
			defEditorDefault.setCellEntryColor(setColor(cDB, colr, foreground, background, rgb), colr, foreground || background);
		}
		if (defEditor != null){
			if(foreground || background || rgb) cDB = defEditor.getCellEntryColor();
			defEditor.setCellEntryColor(setColor(cDB, colr, foreground, background, rgb), colr, foreground || background);
		}
		if (defEditorJP != null){
			if(foreground || background || rgb) cDB = defEditorJP.getCellEntryColor();
			defEditorJP.setCellEntryColor(setColor(cDB, colr, foreground, background, rgb), colr, foreground || background);
		}
	}

	public void setCellEntryBackgroundColor(int colr){ setCellEntryColor(colr, true, true, false); }
	public void setCellEntryForegroundColor(int colr){ setCellEntryColor(colr, true, false, false); }
	public void setCellEntryBackgroundRGBColor(int colr){ setCellEntryColor(colr, true, true, true); }
	public void setCellEntryForegroundRGBColor(int colr){ setCellEntryColor(colr, true, false, true); }

	/**
	 * A cell font of 0 is treated as unset (-1) while falling back to the heading font on heading
	 * rows, then the row attribute, then the column attribute. A result still at -1 is returned as
	 * 0.
	 */
	public int getPropCellCurrentFont() {
    	ElemAttributes scrAttr = null;
    	int prop_FONT = this.getPropCellFont();
    	if (prop_FONT == 0) {
    		prop_FONT = -1;
    	}
    	if (prop_FONT == -1 && prop_Y < getNumColHeadings()) {
    		prop_FONT = prop_HEADING_FONT_SERVER; 
    	}
    	if (prop_FONT == -1 && prop_Y >= 0 && scrAttrROW.size() > prop_Y) {
    		scrAttr = (ElemAttributes)scrAttrROW.elementAt(prop_Y);
    		if (scrAttr != null) {
    			prop_FONT = scrAttr.getPropFont();
    		}
    	}
    	if (prop_FONT == -1 && prop_X >= 0 && scrAttrCOLUMN.size() > prop_X) {
            scrAttr = (ElemAttributes)scrAttrCOLUMN.elementAt(prop_X);
            if (scrAttr != null) {
                prop_FONT = scrAttr.getPropFont();
            }
    	}
    	if (prop_FONT == -1) {
    		prop_FONT = 0;
    	}
		return prop_FONT;
	}

	/**
	 * Returns 0 when there is no current cell (prop_X or prop_Y negative) or the cell has no font.
	 * prop_Y counts heading rows first, so data rows are offset by the heading count.
	 */
	public int getPropCellFont() {
    	int prop_FONT = 0;
    	GridCell cell = null;
        if (prop_X >= 0 && prop_Y >= 0)
		{
	        if (prop_Y < getNumColHeadings()) {
	        	cell = (GridCell)getValueAtHead(prop_Y, prop_X);
	        } else {
	        	cell = intgetValueAt(prop_Y-getNumColHeadings(), prop_X);
	        }
	        if (cell != null) {
		        prop_FONT = cell.getPropCellFont();
	        }
	        if (prop_FONT == -1) {
	        	prop_FONT = 0;
	        }
		}
        
        return prop_FONT;
    }

	/**
	 * Font lookup order is the cell font, then the heading font for heading rows or row-heading
	 * columns, then the row attribute, then the column attribute. Returns null when none is set.
	 */
	public LocalFontCmp getCellFont(GridCell cell, int row, int col) {

	    LocalFontCmp font = null;
		ElemAttributes scrAttr = null;

	    // With reordering, the cell's model column replaces the view column, so column attributes
	    // follow a moved column.
	    if (cell != null && style_REORDERING_COLUMNS) {
	    	col = cell.getColumnModel();
	    }
	    if (cell != null) {
			font = cell.getFont();
	    }
	    if (font == null && headingFont != null && 
	    		(row < getNumColHeadings() || 
	    		 (style_ROW_HEADINGS && col < prop_NUM_ROW_HEADINGS))) {
    		// proprieta` font cella settata solo se intervallo = heading
    		font = headingFont;
    	}
		if (font == null && scrAttrROW.size() >= row + 1) {
			scrAttr = (ElemAttributes)scrAttrROW.elementAt(row);
			if (scrAttr != null) {
				if ((font = scrAttr.getFont()) != null) {
				}
			}
		}
	    if (font == null && scrAttrCOLUMN.size() >= col + 1) {                                                                                                                                                       
	        scrAttr = (ElemAttributes)scrAttrCOLUMN.elementAt(col);
	        if (scrAttr != null) {
                font = scrAttr.getFont();
                if (font != null) {
                }
	        }
	    }        
		return font;
	}

	public ColorCmp getCellColor(GridCell cell, int row, int col, boolean selectedFlag, boolean focused, 
			boolean isHeading, boolean inRegion, boolean inDrag, boolean rowRollover) {
		return getCellColor(cell, row, col, selectedFlag, focused, 
				isHeading, inRegion, inDrag, rowRollover, row);
	}

	public ColorCmp getCellColor(GridCell cell, int row, int col, boolean selectedFlag, boolean focused, 
			boolean isHeading, boolean inRegion, boolean inDrag, boolean rowRollover, int colorrow) {

		// Colours are resolved by priority: each source fills only the background or foreground
		// still at -1, so the first source that sets a channel wins. Reordering these blocks
		// changes which highlight shows over which.
		int bgco = -1;
		int foco = -1;
		ColorCmp color = null;
		ElemAttributes scrAttr = null;

	    // Same view-to-model column mapping as for fonts, so column colours follow a moved column.
	    if (cell != null && style_REORDERING_COLUMNS) {
	    	col = cell.getColumnModel();
	    }
		// cursore
		if ((bgco == -1 || foco == -1) && colorCURSOR != null && (focused || isinpopup)) {
			// The table's selected row counts data rows only, while row here counts heading rows
			// too, so the headings are subtracted before comparing.
			if (getJTable().getSelectedRow() == row - getNumColHeadings() &&
				getJTable().getSelectedColumn() == col) {
				color = colorCURSOR;
				if (bgco == -1 && color.isBackgroundSet()) {
					bgco = color.getBackground();
				} 
				if (foco == -1 && color.isForegroundSet()) {
					foco = color.getForeground();
				} 
			}
		}
		// cell selection
		if ((bgco == -1 || foco == -1) && table.getCellSelectionEnabled() && !isHeading && 
				(prop_SELECTION_MODE & 0x20) == 0x20 &&
				colorCELL_SELECTED != null && (focused || isinpopup)) {
			if (getJTable().getSelectedRow() == row - getNumColHeadings() &&
				getJTable().getSelectedColumn() == col) {
				color = colorCELL_SELECTED;
				if (bgco == -1 && color.isBackgroundSet()) {
					bgco = color.getBackground();
				} 
				if (foco == -1 && color.isForegroundSet()) {
					foco = color.getForeground();
				} 
			}
		}
		// dragging 
		if ((bgco == -1 || foco == -1) && colorDRAG != null) {
			if (inDrag) {
				color = colorDRAG;
				if (bgco == -1 && color.isBackgroundSet()) {
					bgco = color.getBackground();
				} 
				if (foco == -1 && color.isForegroundSet()) {
					foco = color.getForeground();
				} 
			}
		}
		// selezione 
		if ((bgco == -1 || foco == -1) && colorREGION != null) {
			if (inRegion) {
				color = colorREGION;
				if (bgco == -1 && color.isBackgroundSet()) {
					bgco = color.getBackground();
				} 
				if (foco == -1 && color.isForegroundSet()) {
					foco = color.getForeground();
				} 
			}
		}
		// cella
		if ((bgco == -1 || foco == -1) && cell != null && cell.getCellColor() != null) {
			color = cell.getCellColor();
			if (bgco == -1 && color.isBackgroundSet()) {
				bgco = color.getBackground();
			} 
			if (foco == -1 && color.isForegroundSet()) {
				foco = color.getForeground();
			} 
		}
		// heading rollover
		if ((bgco == -1 || foco == -1) && colorHEADING_ROLLOVER != null &&
				((isHeading && isinrolloverheadgrid && row == headrolloverrow
					&& col == headrollovercol)
				||
				isInRollOverCorner00(row, col))) {
			color = colorHEADING_ROLLOVER;
			if (bgco == -1 && color.isBackgroundSet()) {
				bgco = color.getBackground();
			} 
			if (foco == -1 && color.isForegroundSet()) {
				foco = color.getForeground();
			} 
		}
		// cell heading cursor
		if ((bgco == -1 || foco == -1) && cell != null && colorHEADING_CURSOR != null && isHeading) {
			// Heading cells take the heading cursor colour when they line up with the cursor's row
			// or its column, and only when the cursor sits past the row-heading columns.
			if (getJTable().getSelectedRow() >= row - getNumColHeadings() &&
			    getJTable().getSelectedColumn() >= getNumRowHeadings() &&
				(getJTable().getSelectedRow() == row - getNumColHeadings() ||
				 getJTable().getSelectedColumn() == col)) {
				color = colorHEADING_CURSOR;
				if (bgco == -1 && color.isBackgroundSet()) {
					bgco = color.getBackground();
				} 
				if (foco == -1 && color.isForegroundSet()) {
					foco = color.getForeground();
				} 
			}
		}
		// intervallo
		if ((bgco == -1 || foco == -1) && cell != null && colorHEADING != null && isHeading) {
			color = colorHEADING;
			if (bgco == -1 && color.isBackgroundSet()) {
				bgco = color.getBackground();
			} 
			if (foco == -1 && color.isForegroundSet()) {
				foco = color.getForeground();
			} 
		}
		// row cursor
		if ((bgco == -1 || foco == -1) && !isHeading && this.colorROW_CURSOR != null &&
		    row == (getJTable().getSelectedRow() + getNumColHeadings())) {
			color = colorROW_CURSOR;
			if (bgco == -1 && color.isBackgroundSet()) {
				bgco = color.getBackground();
			} 
			if (foco == -1 && color.isForegroundSet()) {
				foco = color.getForeground();
			} 
		}
		// rollover 
		if ((bgco == -1 || foco == -1) && !isHeading && colorROW_ROLLOVER != null) {
			if (rowRollover && !isinrolloverheadgrid) {
				color = colorROW_ROLLOVER;
				if (bgco == -1 && color.isBackgroundSet()) {
					bgco = color.getBackground();
				} 
				if (foco == -1 && color.isForegroundSet()) {
					foco = color.getForeground();
				} 
			}
		}
		// selected cell
		if ((bgco == -1 || foco == -1) && !isHeading && colorCELL_SELECTED != null &&
				getJTable().getRowSelectionAllowed() && getJTable().getColumnSelectionAllowed() &&
				((getJTable().isSelectedColumn(col) && getJTable().isSelectedRow(row - getNumColHeadings()))
				|| getJTable().containsCell(row - getNumColHeadings(), col, cell.getText()))) {
			color = colorCELL_SELECTED;
			if (bgco == -1 && color.isBackgroundSet()) {
				bgco = color.getBackground();
			}
			if (foco == -1 && color.isForegroundSet()) {
				foco = color.getForeground();
			}
		} else if ((prop_SELECTION_MODE & 0x20) != 0x20){
			// selected row
			if ((bgco == -1 || foco == -1) && !isHeading && (prop_SELECTION_MODE & 0x08) == 0x08 && colorROW_SELECTED != null) {
				if (getJTable().isSelectedRow(row - getNumColHeadings())) {
					color = colorROW_SELECTED;
					if (bgco == -1 && color.isBackgroundSet()) {
						bgco = color.getBackground();
					} 
					if (foco == -1 && color.isForegroundSet()) {
						foco = color.getForeground();
					} 
				}
			} 
			// selected column
			if ((bgco == -1 || foco == -1) && !isHeading && (prop_SELECTION_MODE & 0x10) == 0x10 && colorCOLUMN_SELECTED != null) {
				if (getJTable().isSelectedColumn(col)) {
					color = colorCOLUMN_SELECTED;
					if (bgco == -1 && color.isBackgroundSet()) {
						bgco = color.getBackground();
					} 
					if (foco == -1 && color.isForegroundSet()) {
						foco = color.getForeground();
					} 
				}
			}   
		}	
	    color = null;
		// colore riga
		if ((bgco == -1 || foco == -1) && scrAttrROW.size() >= row + 1) {
			scrAttr = (ElemAttributes)scrAttrROW.elementAt(row);
			if (scrAttr != null) {
				if ((color = scrAttr.getColor()) != null) {
					if (bgco == -1 && color.isBackgroundSet()) {
						bgco = color.getBackground();
					} 
					if (foco == -1 && color.isForegroundSet()) {
						foco = color.getForeground();
					} 
				}
			}
		}
		// colore colonna
		if ((bgco == -1 || foco == -1) && scrAttrCOLUMN.size() >= col + 1 &&
				((ElemAttributes)scrAttrCOLUMN.elementAt(col)) != null &&
				((ElemAttributes)scrAttrCOLUMN.elementAt(col)).getColor() != null) {
			color = ((ElemAttributes)scrAttrCOLUMN.elementAt(col)).getColor();
			if (bgco == -1 && color.isBackgroundSet()) {
				bgco = color.getBackground();
			}
			if (foco == -1 && color.isForegroundSet()) {
				foco = color.getForeground();
			}
		}
		// colori ciclici background
		if (bgco == -1 && colorROW_PATTERN_BACKGROUND.size() > 0) {
			// colorrow picks the entry of the repeating pattern, e.g. with a 3-entry pattern
			// colorrow 7 uses entry 1. The separate background and foreground patterns are read
			// before the combined one, so they take precedence over it.
			scrAttr = (ElemAttributes) colorROW_PATTERN_BACKGROUND.get(colorrow % colorROW_PATTERN_BACKGROUND.size());
			if (scrAttr != null) {
				if ((color = scrAttr.getColor()) != null) {
					if (bgco == -1 && color.isBackgroundSet()) {
						bgco = color.getBackground();
					} 
				}
			}
		}
		// colori ciclici foreground
		if (foco == -1 && colorROW_PATTERN_FOREGROUND.size() > 0) {
			scrAttr = (ElemAttributes) colorROW_PATTERN_FOREGROUND.get(colorrow % colorROW_PATTERN_FOREGROUND.size());
			if (scrAttr != null) {
				if ((color = scrAttr.getColor()) != null) {
					if (foco == -1 && color.isForegroundSet()) {
						foco = color.getForeground();
					} 
				}
			}
		}
		// colori ciclici 
		if ((bgco == -1 || foco == -1) && colorROW_PATTERN.size() > 0) {
			scrAttr = (ElemAttributes) colorROW_PATTERN.get(colorrow % colorROW_PATTERN.size());
			if (scrAttr != null) {
				if ((color = scrAttr.getColor()) != null) {
					if (bgco == -1 && color.isBackgroundSet()) {
						bgco = color.getBackground();
					} 
					if (foco == -1 && color.isForegroundSet()) {
						foco = color.getForeground();
					} 
				}
			}
		}

		ColorCmp color3;
		// Returns null when no source set either channel, leaving the default colours in place.
		// Each channel is stored as RGB or as a palette index depending on isRGB.
		if (foco != -1 || bgco != -1) {
			color3 = new ColorCmp();
			if (bgco != -1) {
	    		if (ColorCmp.isRGB(bgco)) {
    				color3.setBackRGB(bgco);
	    		} else {
	    			color3.setBackground(bgco);
	    		}
			}
			if (foco != -1) {
	    		if (ColorCmp.isRGB(foco)) {
    				color3.setForeRGB(foco);
	    		} else {
	    			color3.setForeground(foco);
	    		}
			}
			return color3;
		}
		return null;
    } 
    
    public Dimension setRowsCols(float lines, float columns) {
    	Dimension bounds = new Dimension(
    			(int)getPhysicalWidth(columns), 
    			getPhysicalHeight(lines));
        
    	// inizialmente l'altezza delle righe non e` calcolata
    	if (getRowHeightData() == 0) {
    		initializeRowHeight(lines);
    	}

    	this.lines = lines;
    	this.columns = columns;
    	double height = bounds.getHeight();
		if (lines > 0) {
	    	this.lines = lines;
    	} else {
	    	if (style_HSCROLL) {
	        	height -= getScrollWidth();
	    	} 
    		// With no line count given, lines are derived from the height left after the
    		// horizontal scroll bar. E.g. 200 - 17 = 183 over rows of 19 gives 9.
    		this.lines = (int)(height / (getRowHeightData() + getRowHeightDividers()));
		}
		if (columns > 0) {
			this.columns = columns;
		} else {
			this.columns = (float)(bounds.getWidth() / getcellwidthcurrent());            
		}
		if (trrAdjustableRows != null) {
			// Adjustable-row limits count data rows only, so heading rows are removed from the
			// line count.
			trrAdjustableRows.setMinMaxHeight(font.getHeight(), getRowHeightData() + getRowHeightDividers(), (this.lines - getNumColHeadings()));		
		}
		if (trrAdjustableRowsRowHeader != null) {
			trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(), getRowHeightData() + getRowHeightDividers(), (this.lines - getNumColHeadings()));		
		}
		return bounds;
    }

    public int getDataColumnSize() {
    	return displayColumn.size();
    }
    
    /**
     * Entries are numeric strings; a non-numeric entry throws NumberFormatException.
     */
    public int dataColumnElementAt(int row) {
		return Integer.parseInt((String) dataColumn.elementAt(row));
    }

    public final GridJTable getJTable() {
        return table;
    }

	// pixel +50 % + 1 riga
	static int getGUIControlHeight(float lines, float fontheight) {
		fontheight = fontheight + (int)(fontheight * 50 / 100);
		return (int)(((int)(fontheight * lines)) + lines);
   	}

	/**
	 * Ritorna l'altezza del controllo in pixel. 
	 */
    protected int getPhysicalHeight(float lines) {
		initializeRowHeight(lines);
		if (lines > 0) {
	        // Height is lines, truncated to an int, times (row height plus divider), plus the
	        // scroll bar when HSCROLL is set. E.g. 10 lines of 21 + 1 give 220.
	        return (getRowHeightData() + getRowHeightDividers()) * (int)lines + (style_HSCROLL ? 
		        	getScrollWidth() : 0);        			
        }	
        return (int)(internalgetBounds(true).getHeight());
    }

    /**
     * Row height is the font height plus VPADDING percent of it, e.g. font height 14 with VPADDING
     * 50 gives 21. The divider is the first row-divider entry parsed as an int, or 1 when none is
     * set.
     */
    public void initializeRowHeight(float lines) {

    	int rowHeightPrec = rowHeightData + rowHeightDividers;

    	Vector vec = null;
		float fontheight = font.getHeight() * prop_VPADDING / 100;
		rowHeightData = (int)(font.getHeight() + fontheight);

		// Se settata la divisoria prendo il valore altrimenti 1
		if ((vec = getRowDividers()) != null && vec.size() != 0) {
			rowHeightDividers = Integer.parseInt(
				(String)vec.elementAt(0));
		} else {
			rowHeightDividers = 1;
		}
		getJTable().setRowHeightDefault(rowHeightData + rowHeightDividers);
		// JTable.setRowHeight resets every row to one height, so it and the header repaint run
		// only when the total height actually changed.
		if (rowHeightPrec != rowHeightData + rowHeightDividers) {
        	getJTable().setRowHeight(rowHeightData + rowHeightDividers);
            if (rowHeader != null && style_ROW_HEADINGS) {
        		rowHeader.setRowHeight(rowHeightData + rowHeightDividers);
            }
            resizeandrepaintHeader();
    	}
    }

    /**
     * Ritorna la larghezza dell'oggetto in pixel, senza la larghezza 
     * dello scroll.
     */
	protected float getElementPhysicalWidth(float columns) {
	    if (columns > 0) {
	        return getcellwidthcurrent() * columns;
	    } else {
          return (float)(internalgetBounds(true).getWidth());
        }
    }
    
    /**
     * The scroll bar width is added only for a given column count; a width taken from the bounds
     * already includes it.
     */
    protected float getPhysicalWidth(float columns) {
		float physicalwidth = getElementPhysicalWidth(columns);
		if (columns > 0) {
	    	if (style_VSCROLL || style_PAGED) {
	    		physicalwidth += getScrollWidth(); 
	    	}
		}
		return physicalwidth;
	}
    
    public float getDefaultWidth(int prop_FONT, LocalFontCmp font, String text) {
        return 12.0F;
    }
    
    public boolean isXOverTable(int x) {
    	// True inside the rightmost strip, which is the scroll bar width plus 2 pixels.
    	return x > getWidth() - getScrollWidth() - 2;
    }

    public float getDefaultHeight() {
        return 5;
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

    public void setColumnHeadings() {
        // Calling this again does nothing, so the single heading row is added only once.
        if (style_COLUMN_HEADINGS) {
            return;
        }
        style_COLUMN_HEADINGS = true;
    	setNumColHeadings(1);
    	lastRowCursor = 1;

    	// During a mass update the header repaint is deferred by flagging a structure change.
    	if (prop_MASS_UPDATE == 0) {
	    	resizeandrepaintHeader();
    	} else {
    		fireTableStructureChanged = true; 
    	}
    	setViewportForHeader();
    }

    public void setCenteredHeadings() {
        style_CENTERED_HEADINGS = true;
    }
    
    public void setAdjustableColumns() {
    	if (style_ADJUSTABLE_COLUMNS) {
    		return;
    	}
    	style_ADJUSTABLE_COLUMNS = true;
		// The flag is kept even before the header exists.
		if (jtH != null) {
			jtH.setResizingAllowed(true);
		}
    }
    
    /**
     * Column order saved during a mass update, applied and cleared when it ends.
     */
    private String[] rca = null;



    /**
     * Disable adjustable rows
     */
    public void unsetAdjustableRows() {

        if (style_ADJUSTABLE_ROWS == false)
            return;

        style_ADJUSTABLE_ROWS = false;

        if (trrAdjustableRows != null)
            trrAdjustableRows.removeListenerAdjustableRows();

        trrAdjustableRows = null;

        if (trrAdjustableRowsRowHeader != null)
            trrAdjustableRowsRowHeader.removeListenerAdjustableRows();

        trrAdjustableRowsRowHeader = null;

        // A single height resets every row to rowHeightData + rowHeightDividers, dropping heights
        // adjusted per row.
        getJTable().setRowHeight(rowHeightData + rowHeightDividers);
    }

    /**
     * Enable adjustable rows
     */
    public void setAdjustableRows() {

        if (style_ADJUSTABLE_ROWS == true)
            return;

        style_ADJUSTABLE_ROWS = true;


        trrAdjustableRows = new GridTableAdjustableRows(this, getJTable());
        // The row-header helper is created only if the row header exists at this point.
        if (rowHeader != null)
            trrAdjustableRowsRowHeader = new GridTableAdjustableRows(this, rowHeader);

    }

    /**
     * Return the adjustable rows model of the table
     */
    public GridTableAdjustableRows getGridTableAdjustableRowsModel() {
        return trrAdjustableRows;
    }

    public void setSortableColumns(boolean value) {
        
        // Mouse listeners change only on an actual change, and only once the table and the sorter
        // exist.
        if (style_SORTABLE_COLUMNS != value && this.getJTable() != null && sorter != null) {
            if (value) {
                sorter.addmouseListener();
                sorter.sortingStatusChanged();
            } else {
                sorter.removemouseListener();
                sorter.sortingStatusChanged();
            }            
        }
        
        this.style_SORTABLE_COLUMNS = value;
        
        // The icons are reloaded on each call with true, even when the value is unchanged.
        if (style_SORTABLE_COLUMNS) {
            sortupIcon = new ImageIcon(getClass().getResource("sortup.png"), "sortableup");
            sortdownIcon = new ImageIcon(getClass().getResource("sortdown.png"), "sortabledown");
        
            BufferedImage buffered = null;

            // A load failure is ignored, and sortnoneIcon keeps its previous value.
            try {
                buffered = ImageIO.read(getClass().getResource("sortnone.png"));
            } catch (Throwable e) {
            }
        
            if (buffered != null) {
                sortnoneIcon = new ImageIcon(buffered);
            }
        
        } else {
            sortupIcon = null;
            sortdownIcon = null;
            sortnoneIcon = null;
        }

    }
    
    public void setFilterableColumns(boolean value) {
        // Icons are loaded or cleared only when the value changes.
        if (this.style_FILTERABLE_COLUMNS != value) {
            this.style_FILTERABLE_COLUMNS = value;
            if (value) {
                filterableIconOpen = new ImageIcon(getClass().getResource("funnel.png"),
                        "filterable");
                filterableIconClose = new ImageIcon(getClass().getResource("funnel_delete.png"),
                        "filterable");
                filterableIconUpdate = new ImageIcon(getClass().getResource("funnel_update.png"),
                        "filterable");

            } else {
                filterableIconOpen = null;
                filterableIconClose = null;
                filterableIconUpdate = null;                
            }
        }
    
    }
    
    public boolean getFilterableColumns() {
        return style_FILTERABLE_COLUMNS;
    }
    
    public ImageIcon getFilterableColumnsIconOpen() {
        return filterableIconOpen;
    }
    
    public ImageIcon getFilterableColumnsIconClose() {
        return filterableIconClose;
    }
    
    public ImageIcon getFilterableColumnsIconUpdate() {
        return filterableIconUpdate;
    }
    
    public ImageIcon getSortUpIcon() {
        return sortupIcon;
    }
    
    public ImageIcon getSortDownIcon() {
        return sortdownIcon;
    }
    
    public ImageIcon getSortNoneIcon() {
        return sortnoneIcon;
    }
    
    public void setReorderingColumns() {
        style_REORDERING_COLUMNS = true;
    }

    public boolean getReorderingColumns() {
        return style_REORDERING_COLUMNS;
    }

    public void setRowHeadings() {

        if (style_ROW_HEADINGS == true)
            return;

        style_ROW_HEADINGS = true;
        prop_NUM_ROW_HEADINGS = 1;

        // -1 means no column cursor yet. With one row-heading column, the first data column is 1.
        if (lastColCursor == -1) {
            lastColCursor = 1;
        }
    }

    public void setTiledHeadings() {
        style_TILED_HEADINGS = true;
    }

    public void setMainBorder() {
        // Borders are cleared first, except when the default border is kept for a boxed grid.
        if (!this.useDefaultBorderWithBoxedStyle || this.style_3D || this.style_NO_BOX) {
            if (this.getJTable() != null) {
                this.getJTable().setBorder(null);
            }
            
            this.setBorder(null);
        }
        
        // Precedence: 3D, then no box, then the default border, then the parent's border when it
        // has border widths, else a line border in borderColor or black.
        if (this.style_3D) {
            this.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.lightGray, Color.darkGray));
        } else if (this.style_NO_BOX) {
            this.setBorder(null);
        } else {          
            if (this.useDefaultBorderWithBoxedStyle && this.defaultBorder != null) {
                if (this.getJTable() != null) {
                    this.getJTable().setBorder(null);
                }
                
                this.setBorder(defaultBorder);
            } else {
                if (this.parent.getBorderWidths() != null) {
                    this.setBorder(parent.getBorder());
                } else {
                    this.setBorder(BorderFactory.createLineBorder(this.borderColor != null ? this.borderColor
                            : Color.black));
                }                
            }              
        }             
    }    
    
    public Insets getInsets () {
        Insets i = null;
        // Must match the default-border case of setMainBorder, so the stored insets go with the
        // default border.
        if (!this.style_NO_BOX && !this.style_3D && this.useDefaultBorderWithBoxedStyle
                && this.defaultBorder != null) {
            i = this.defaultInsets;
        } else {
            i = super.getInsets();
        }
        return i;
    }

    public int getMassUpdate() {
        return orig_prop_MASS_UPDATE;
    }

    /**
     * Runs the mass-update change only for a value of 1, or when the current value is 1 while the
     * value set through setMassUpdate is 0.
     */
    private void intsetMassUpdate(int massUpdate) {

        if (massUpdate == 1
                || (orig_prop_MASS_UPDATE == 0 && prop_MASS_UPDATE == 1)) {
            bodysetMassUpdate(massUpdate, true);
        }
    }

    public void setMassUpdate(int massUpdate) {
        // Recorded before the change is applied. getMassUpdate and both setColumnSize methods read
        // this value, not prop_MASS_UPDATE.
        this.orig_prop_MASS_UPDATE = massUpdate;
        
        bodysetMassUpdate(massUpdate, false);
    }

    /**
     * Ending a mass update (a change to 0) rebuilds columns, header, hidden columns, pending
     * reordering and selection on the GUI worker. Any other change only stores the value. Unless
     * called from intsetMassUpdate, the caller sleeps 100 ms in both paths.
     */
    private void bodysetMassUpdate(final int value, boolean fromshowi) {
        
        if (value != prop_MASS_UPDATE && value == 0) {
            
            // Set before the worker starts, so calls made meanwhile no longer see a mass update
            // and apply at once instead of deferring.
            prop_MASS_UPDATE = value;

            // mass update ended: rebuild columns, header and selection on the GUI worker
            new IsguiWorker(true) {
                public void launch() {
                    prop_MASS_UPDATE = value;
                    
                    Vector cv = new Vector();
                    
                    // With a pending structure change, the structure is fired before columns are
                    // sized. Otherwise row headings are rebuilt and the data change is fired last.
                    if (fireTableStructureChanged) {
                        privatefireTableStructureChanged();
                        changeDisplayColumn = true;
                        setColumnSize(false, cv);
                        
                        // Hide requests queued during the mass update are replayed in order, then
                        // cleared so they are not applied twice.
                        if (hidecolumns != null && hidecolumns.size() > 0) {
                            Enumeration e = hidecolumns.elements();
                            Point p = null;
                            while (e.hasMoreElements()) {
                                p = (Point) e.nextElement();
                                hiderowscols.setHideColumns((int) p.getX(), (int) p.getY());
                            }
                            
                            hidecolumns.removeAllElements();
                        } 
                        
                        // Reordering is applied after hidden columns are restored, then dropped.
                        if (rca != null) {
                            setReorderingColIndex(rca);
                            rca = null;
                        }

                        privatefireTableDataChanged();
                        
                        repaintTable();
                        rebuildHeader(true);
                        resizeandrepaintHeader();


                    } else {
                        changeDisplayColumn = true;
                        setColumnSize(false, cv);
                        buildRowHeadings();
                        
                        if (hidecolumns != null && hidecolumns.size() > 0) {
                            Enumeration e = hidecolumns.elements();
                            Point p = null;
                            while (e.hasMoreElements()) {
                                p = (Point) e.nextElement();
                                hiderowscols.setHideColumns((int) p.getX(), (int) p.getY());
                            }
                            
                            hidecolumns.removeAllElements();
                        }
                        
                        if (rca != null) {
                            setReorderingColIndex(rca);
                            rca = null;
                        }

                        repaintTable();
                        rebuildHeader();
                        resizeandrepaintHeader();
                        privatefireTableDataChanged();
                    }
                    
                    // cv receives column indexes from setColumnSize. A column whose hide value is
                    // 2 is reset to 0, and a column that is not hidden is marked 2.
                    if (cv.size() > 0) {
                        Enumeration e = cv.elements();
                        Integer i = null;
                        while (e.hasMoreElements()) {
                            i = (Integer) e.nextElement();
                            if (hiderowscols.getColumnHideValue(i.intValue()) == 2) {
                                intsetHideColumns(i, 0);
                            } else if (!hiderowscols.isColumnHide(i)) {
                                intsetHideColumns(i, 2);
                            }
                        }
                    }
                    
                    refreshSelection();                    
                    reloadRowHeight();
                    
                    fireTableStructureChanged = false;
                    
                    // Rows before getNumColHeadings() are heading rows and are not reselected. The
                    // cursor is 0-based and the selection string 1-based, so cursor row 4 selects
                    // "5".
                    if (prop_CURSOR_Y >= getNumColHeadings()) {
                        if ((prop_SELECTION_MODE & 8) == 8) {
                            setRowsSelected(new Integer(prop_CURSOR_Y + 1).toString());
                        }
                    }
                    
                    // Column selection is restored only when bit 16 of the selection mode is set.
                    // The +1 gives the 1-based column.
                    if (((style_ROW_HEADINGS && (prop_CURSOR_X > (prop_NUM_ROW_HEADINGS - 1))) || (prop_CURSOR_X >= 0))) {
                        if ((prop_SELECTION_MODE & 16) == 16) {
                            setColumnsSelected((new Integer(prop_CURSOR_X + 1)).toString());
                        }
                    }
                    
                    // Positions saved by setVScrollPos/setHScrollPos during the mass update are
                    // applied only if positive, then reset so they are not reapplied.
                    if (massupdatevscrollpos > 0) {
                        setVScrollPos(massupdatevscrollpos);
                    }
                    
                    if (massupdatehscrollpos > 0) {
                        setHScrollPos(massupdatehscrollpos);
                    }
                    
                    massupdatevscrollpos = 0;
                    massupdatehscrollpos = 0;
                }
            }.start(); 
            
            try {
                if (!fromshowi) {
                   Thread.sleep(100);
                }
            } catch (InterruptedException e) {
            }
        } else {
            if (!fromshowi) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
            
            prop_MASS_UPDATE = value;
        }
    }

    public void setPaged() {

        if (style_PAGED == true)
            return;

        style_PAGED = true;

        // Paged style is one-way. Panel, scroll pane, table and button panel are laid out again
        // for the new size.
        setHW();

        this.setMainBorder();

        this.doLayout();
        
        if (this.mainsrcpanel != null) {
            this.mainsrcpanel.doLayout();
        }
        
        if (this.getJTable() != null) {
            this.getJTable().doLayout();
        }
        
        if (this.panelbutton != null)
            this.panelbutton.doLayout();
    }

    public void setVScroll(boolean value) {

        // A paged grid never gets a vertical scrollbar; setPaged cannot be undone.
        if (style_PAGED == true) {
            return;
        }

        if (value == true && style_VSCROLL == true)
            return;
        if (value == false && style_VSCROLL == false)
            return;
        style_VSCROLL = value;

        if (style_VSCROLL) {
            mainsrcpanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            
            mainsrcpanel.getVerticalScrollBar().addAdjustmentListener(
                    new AdjustmentListener() {
                        // YPos tracks the scroll offset for popup placement, and each move asks
                        // for rows to be loaded on demand.
                        public void adjustmentValueChanged(AdjustmentEvent e) {
                            YPos = e.getValue();
                            sendLoadOnDemand(YPos, false);
                        }
                    });            
        } else {
            mainsrcpanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        }
        
        repaintTable();
    }

    public void setVScrollPos(int vscrollpos) {
        // During a mass update the position is only saved, and bodysetMassUpdate applies it at the
        // end. While invisible it is kept in visible0vscrollpos.
        if (this.prop_MASS_UPDATE == 1) {
            this.massupdatevscrollpos = vscrollpos;
            return;
        }
        if (!this.isVisible()) {
            this.visible0vscrollpos = vscrollpos;
            return;
        }
        
        final int pos = vscrollpos;
        
        if (style_VSCROLL) {
            final JScrollBar jsbV = mainsrcpanel.getVerticalScrollBar();
            
            if (jsbV != null) {
            
                new com.veltera.gui.client.swing.SwingWorker(true) {
                    public void launch() {
                        // The position is a 1-based row and each row is rowHeightData +
                        // rowHeightDividers pixels high. Example: row 5 with 16 + 1 gives 68.
                        jsbV.setValue((pos - 1) * (getRowHeightData() + getRowHeightDividers()));
                        
                    }
                }.start();
            }
        }
        
        // Kept whenever the position is applied, even without a vertical scrollbar.
        this.prop_VSCROLL_POS = vscrollpos;
    }
    public void setHScroll(boolean value) {

        if (value == true && style_HSCROLL == true)
            return;
        if (value == false && style_HSCROLL == false)
            return;
        style_HSCROLL = value;

        if (style_HSCROLL) {
            mainsrcpanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            mainsrcpanel.getHorizontalScrollBar().addAdjustmentListener(
                    new AdjustmentListener() {
                        public void adjustmentValueChanged(AdjustmentEvent e) {
                            XPos = e.getValue();
                        }
                    });
            
            // The adjustable-row limits are reset from the font height, the current row height and
            // the visible lines minus one and minus the heading rows.
            if (trrAdjustableRows != null) {
                trrAdjustableRows.setMinMaxHeight(font.getHeight(), getRowHeightData()+ getRowHeightDividers(), lines - 1 - getNumColHeadings());
            }
            
            if (trrAdjustableRowsRowHeader != null) {
                trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(), getRowHeightData()+ getRowHeightDividers(), lines - 1 - getNumColHeadings());
            }
        } else {
            mainsrcpanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        }

    }

    /**
     * Maps an event point to grid coordinates. The widths of the corner cells are added when there
     * is a row header, the current scroll offsets are subtracted, and body and row-header points
     * are moved down by one row height.
     */
    public java.awt.Point getReferencedPopupLocation(MouseEvent e) {
        
        int cornerHeaderOffset = 0;
        
        if (this.rowHeader != null && this.trrAdjustableCorner00 != null) {
            for (int i = 0; i < this.trrAdjustableCorner00.length; i++) {
                if (this.trrAdjustableCorner00[i] != null) {
                    cornerHeaderOffset += this.trrAdjustableCorner00[i].getW();
                }
            }
        }


        if (e.getSource() instanceof JTableHeader)
            return new Point(e.getX() + cornerHeaderOffset - this.XPos, e.getY());
        else if (e.getSource() instanceof GridJTable)
            return new Point(e.getX() + cornerHeaderOffset - this.XPos, e.getY() +  getRowHeightData() - this.YPos);
        else if (this.rowHeader != null && e.getSource() == this.rowHeader)
            return new Point(e.getX(), e.getY() +  getRowHeightData() - this.YPos);
        return new Point(e.getX(), e.getY());
    }

    public void setHScrollPos(int hscrollpos) {
        if (this.prop_MASS_UPDATE == 1) {
            this.massupdatehscrollpos = hscrollpos;
            return;
        }
        if (!this.isVisible()) {
            this.visible0hscrollpos = hscrollpos;
            return;
        }
        // The position is a 1-based column. The offset is the sum of the widths of the view
        // columns before it, capped at the column count. Example: position 3 with widths 80 and 60
        // gives 140.
        final int pos = hscrollpos-1;
        
        if (style_HSCROLL) {
            final JScrollBar jsbH = mainsrcpanel.getHorizontalScrollBar();
            
            if (jsbH != null) {
                int offsetc = 0;
                
                TableColumnModel cm = getJTable().getColumnModel();
                for (int k = 0; k < pos && k < cm.getColumnCount(); k++) {
                    offsetc += cm.getColumn(k).getWidth();
                }
                
                final int offsetf1 = offsetc;
                
                new com.veltera.gui.client.swing.SwingWorker(true) {
                    public void launch() {
                        jsbH.setValue(offsetf1);
                    }
                }.start();
            }
        }
    }

    public void setBorder() {
        this.setMainBorder();
        final java.awt.Dimension size = this.getSize();
        this.setSize(size.width, size.height);
    }

    public String getTitle() {
        return null;
    }

    public void setTitle(String value) {
    }

    public String getValue() {
        return this.getCellData(prop_CURSOR_Y, prop_CURSOR_X);
    }
    
    public void setValue(String value) {
    }

    public boolean useSystemBackground() {
        return true;
    }
    
    public void setColumnMaxSize(int nWc) {
    }
    
    public void setColHeadRend(TableColumn col) {
        if (this.getNumColHeadings() > 0) {
            GridCellHeadRenderer hcr = null;
            TableCellRenderer tcr = null;
            tcr = col.getHeaderRenderer();
            // An existing header renderer is cast to GridCellHeadRenderer, so any renderer set
            // elsewhere must be of that type.
            if (tcr == null) {
                hcr = new GridCellHeadRenderer(this, this.getNumColHeadings());
                col.setHeaderRenderer(hcr);
            } else {
                ((GridCellHeadRenderer) tcr).setNumeroRigheHeader(this.getNumColHeadings());
            }
        } else {
            // Without heading rows, the header text is cleared.
            col.setHeaderValue(null);
        }
        
    }
    
    /**
     * The first nWc - 1 data columns keep their width and only add to requiredWidth. Visible
     * columns from nWc - 1 on are resized. i counts data columns and k view columns, so k advances
     * only for visible ones. Hidden columns count their stored width from columnsWidth, if one
     * exists. Example: 4 data columns, column 1 hidden, nWc = 3: i=0 is k=0, i=1 adds
     * columnsWidth[1], then i=2 and i=3 are resized as k=1 and k=2.
     */
    private void setColumnSize(int nWc) {
        
        // Skipped while the set mass-update value is 1. The end of the mass update calls
        // setColumnSize again with changeDisplayColumn set.
        if (orig_prop_MASS_UPDATE == 1) {
            return;
        }
        
        if (changeDisplayColumn || changeDataColumn) {
            
            TableColumnModel cm = getJTable().getColumnModel();
            TableColumn column = null;
            
            float requiredWidth = 0.0F;
            int ncolonne = cm.getColumnCount();
            
            for (int i = 0; i < ncolonne; i++) {
                column = cm.getColumn(i);
                this.setColHeadRend(column);
            }
            
            int myNcolumns = this.getDataColumnSize();
            
            int k = 0;
            int i = 0;
            for (; i < myNcolumns && i < nWc - 1; i++) {
                if (!this.getModel().isColumnHide(i)) {
                    requiredWidth += cm.getColumn(k).getPreferredWidth();
                    k++;
                } else {
                   if (this.columnsWidth != null && this.columnsWidth.size() > i) {
                       requiredWidth += ((Integer) this.columnsWidth.elementAt(i)).intValue();
                   }
                }
            }
            
            for (; i < this.getDataColumnSize(); i++) {
               if (!this.getModel().isColumnHide(i)) {
                   requiredWidth += intsetColumnSize(k, requiredWidth, null);
                   k++;
               }
               
            }
            
            changeDisplayColumn = false;
            changeDataColumn = false;
        }
    }
    
    public void setColumnSize() {
        setColumnSize(false, null);
    }

    public void setColumnSize(boolean needResizeRowHeader) {
        setColumnSize(needResizeRowHeader, null);
    }

    public void setColumnSize(boolean needResizeRowHeader, java.util.Vector vColumnDisplaySize) {
        if (orig_prop_MASS_UPDATE == 1) {
            return;
        }

        if (changeDisplayColumn || changeDataColumn) {

            TableColumnModel cm = getJTable().getColumnModel();
            TableColumn column = null;

            float requiredWidth = 0.0F;
            int ncolonne = cm.getColumnCount();
            for (int i = 0; i < ncolonne; i++) {
                column = cm.getColumn(i);
                this.setColHeadRend(column);
            }
                                
            int k = 0;
            
            for (int i = 0; i < this.getDataColumnSize(); i++) {
                // With needResizeRowHeader every data column takes a view index and is resized,
                // hidden or not.
                if (needResizeRowHeader || !this.getModel().isColumnHide(i)) {
                    requiredWidth += this.intsetColumnSize(k, requiredWidth, vColumnDisplaySize);
                    k++;
                } else if (this.columnsWidth != null
                        && this.columnsWidth.size() > i) {
                    requiredWidth += ((Integer) this.columnsWidth.elementAt(i)).intValue();
                }
                
            }
            
            changeDisplayColumn = false;
            changeDataColumn = false;
        }
    };

	public void modifyDisplayColumn(int intCol) {
		modifyDisplayColumn(intCol,-1,-1);
	}
	public void modifyDisplayColumn(int intCol, int lastColDraggedParam) {
		modifyDisplayColumn(intCol,lastColDraggedParam,-1);
	}
	public void modifyDisplayColumn(int intCol, int lastColDraggedParam, int computedPixelPositionLast) {

		if (intCol<0) return;
				
		int nrColumns = this.columnsWidth.size();
		int diffpos = 0;
		int finalWidth = 0;
		if (nrColumns > intCol){
			int oldWidth = ((Integer)(this.columnsWidth.elementAt(intCol))).intValue();
			// Read before the width update below, so it holds the last column's width as it was
			// before this resize.
			finalWidth = this.getColWidth(nrColumns-1);
			int dragCol = this.getLastColDragged();
			// -99 from getLastColDragged means no column was dragged, so the caller's column is
			// used instead.
			if (dragCol == -99 && lastColDraggedParam >=0 ){// nessuna colonna trascinata: uso quella passata
				dragCol = lastColDraggedParam;
				}
			int dragColView = this.getModel().convertColumnIndexToView(dragCol);
			int dragWidth = this.getColWidth(dragColView);
			// Width change converted to whole character cells, truncated toward zero: with
			// 10-pixel cells, 80 to 95 gives 1 and 80 to 65 gives -1.
			diffpos = (dragWidth - oldWidth)/getcellwidthcurrent();
			this.columnsWidth.setElementAt((Object)new Integer(dragWidth), intCol);
			// A drag smaller than one cell still moves the following columns when the caller
			// passes a pixel offset for the last column.
			if (diffpos==0 && dragWidth!=oldWidth && computedPixelPositionLast!=0){
				diffpos = computedPixelPositionLast/getcellwidthcurrent();
				}
		} 
		if (intCol + 1 == displayColumn.size()){// considero anche la larghezza dell'ultima colonna
			if (prop_VIRTUAL_WIDTH > 0){
				prop_VIRTUAL_WIDTH += diffpos;
			} else {
				// With no virtual width yet, it starts from the last column's position and grows
				// by the size of the change, whatever its sign.
				prop_VIRTUAL_WIDTH = Integer.parseInt((String)(displayColumn.elementAt(intCol+1-1)));//prendo l'intero della stringa
				if (diffpos < 0) diffpos = diffpos*(-1);
				prop_VIRTUAL_WIDTH += diffpos;
			}
		} else {
			//sposto tutte le successive per la differenza
			int pos = 0;
			int hseparatorOld = 0;
			int i = intCol + 1;
			if (i > 0) {
				hseparatorOld = Integer.parseInt((String)(displayColumn.elementAt(i-1)));//prendo l'intero della stringa
			}
			for (; i < displayColumn.size(); i++){
				pos = Integer.parseInt((String)(displayColumn.elementAt(i)));//prendo l'intero della stringa
				pos += diffpos;
				// Shifted positions never go negative; a negative result is mirrored, not clamped.
				if (pos < 0) {
					pos = pos*(-1);
				}
		
				displayColumn.setElementAt(String.valueOf(pos), i);
				int oldDiff = pos - hseparatorOld ;				
				// Pixel width is the cell span times cell width plus one: positions 10 and 18 with
				// 8-pixel cells give 65.
				int newWidth = oldDiff*getcellwidthcurrent();
				
				newWidth++;
				
				this.columnsWidth.setElementAt(new Integer(newWidth), i);
				hseparatorOld = pos;
			}			
			if (dataType != null && dataType.size()>intCol) {
				DataType dt = (DataType)this.dataType.elementAt(intCol);
				// Size-0 fields take their edit length from the new pixel width, counted in whole
				// cells.
				if (dt!=null && dt.isSize0()) {
					int numChars = getColWidth(intCol)/getcellwidthcurrent();
					dt.setLenEditField(numChars);
					dt.setExpand();
				}
			}
			// The loop above leaves i at displayColumn.size(), so this branch runs after every
			// shift.
			if (i == displayColumn.size()){// considero anche la larghezza dell'ultima colonna
				if (prop_VIRTUAL_WIDTH > 0){
					prop_VIRTUAL_WIDTH += diffpos;
				} else {
					prop_VIRTUAL_WIDTH = Integer.parseInt((String)(displayColumn.elementAt(i-1)));//prendo l'intero della stringa
					if (diffpos < 0) diffpos = diffpos*(-1);
					prop_VIRTUAL_WIDTH += diffpos;
					// Keeps the old last column's width in cells: finalWidth 100, cell 10, diffpos
					// 2 adds 7 more to the virtual width.
					int lastColWidthTrunc = finalWidth/getcellwidthcurrent();
					if (lastColWidthTrunc > diffpos) {
						prop_VIRTUAL_WIDTH += lastColWidthTrunc - diffpos -1;
					}
					
				}
			}
		}
		changeDisplayColumn=true;
		setColumnSize(false,null);
	}

	/**
	 * Returns the pixel width given to the column, or 0 when mass update is on or the column is
	 * not in the table.
	 */
	public float intsetColumnSize(int intCol, float prev, Vector colInvisibili) 
	{
		if (orig_prop_MASS_UPDATE==1){
			return 0;
		}
		float width = 0,pos = -1,oldpos = -1;
 		int col_nr = this.getJTable().getColumnCount();
 		boolean nostretch = false;
 		float dimPrevLastElt = 0;
 		boolean forceMaxPanel = false;
 		// Usable width excludes the paged button panel and the vertical scroll bar.
 		float w = (float) internalgetBounds().getWidth();
 		if (style_PAGED) {
 			w = w - BUTTON_PANEL_WIDTH;
 		}
 		if (style_VSCROLL) {
 			w -= getScrollWidth();
 		}
 		
 		//il +1 sul len_datacolumn è per sapere la larghezza per giustificare
 		if (this.displayColumn.size()>=intCol+1){
 			pos = Integer.parseInt((String) this.displayColumn.elementAt(intCol));
 		} else if (this.displayColumn.size()>=intCol && intCol-1 > 0){
  			pos = Integer.parseInt((String)this.displayColumn.elementAt(intCol-1));
 		} else {
 			pos = 1;
 		}
 		if (this.displayColumn.size()>=intCol+2){
 			oldpos = Integer.parseInt((String) this.displayColumn.elementAt(intCol+1));
 			nostretch = true;
			if (this.prop_VIRTUAL_WIDTH > 0 && oldpos> this.prop_VIRTUAL_WIDTH) {
				// Past the virtual width, the end is clamped one cell beyond it so the last column
				// keeps its width.
				oldpos = this.prop_VIRTUAL_WIDTH+1;// considero anche la larghezza dell'ultima colonna
				nostretch = true;
				}		
 		} else if (this.prop_VIRTUAL_WIDTH > 0 ) {
 			if (this.prop_VIRTUAL_WIDTH >= pos) {
 	 			oldpos = this.prop_VIRTUAL_WIDTH+1;// considero anche la larghezza dell'ultima colonna
 			} else {
 				oldpos = this.prop_VIRTUAL_WIDTH;
 			}
			nostretch = true;
 		} else if (this.style_HSCROLL) {
			dimPrevLastElt = Integer.parseInt((String)this.displayColumn.lastElement());
 			// With horizontal scrolling and no virtual width, the last column is given 10 cells
 			// past the last position.
 			oldpos = dimPrevLastElt + 10 ;
 			nostretch = true;
		}
 		
		if (oldpos >= pos){
			width = oldpos - pos;
			if (width >0){
				if (cellWidthCurrentFloat > 0)
				{
					// Cell span to pixels: positions 5 and 15 at 7.5 pixels per cell give 75.
					width = cellWidthCurrentFloat * width;
				}
				else
				{
					width=getElementPhysicalWidth(width);
				}
			} else {
				// A zero-width span marks the column to be reported as invisible below.
				forceMaxPanel = true;
			}
		} else {
			if ( this.prop_VIRTUAL_WIDTH == 0){
				// No end position: the column fills what is left of the panel after prev, or the
				// whole panel if prev already exceeds it.
				if (w > prev){
					width = w - prev;
					
				}
				else {
					width = w;
					nostretch = true; // forzo la larghezza massima
				}

			}
		}
		if (this.columnsWidth.size() > intCol){
			this.columnsWidth.setElementAt(new Integer((int)width), intCol);
		} else if (this.columnsWidth.size() == intCol){
			this.columnsWidth.insertElementAt(new Integer((int)width), intCol);
		}

		if (intCol <= col_nr && col_nr != 0){
			TableColumnModel tc = this.getJTable().getColumnModel();
			if (tc.getColumnCount() <= intCol){
				return 0F;
			}
			final TableColumn column1 = tc.getColumn(intCol);
			if (width > 0){// può diventare una colonna intermedia
				column1.setMinWidth(getcellwidthcurrent());
			} else {
                column1.setMinWidth(0);
            }
			column1.setMaxWidth((int) w);
			
            if (!nostretch){
            	// Only when stretching is allowed, the last column is sized so the columns end
            	// exactly at the panel edge.
            	if (intCol + 1 == tc.getColumnCount() && (width + prev) < w) {
            		width = w - prev;
            	}
            	if (intCol + 1 == tc.getColumnCount() && (width + prev) > w) {
            		width = w - prev;
            	}
            } if (intCol + 1 == tc.getColumnCount() && (width + prev) == w) {
            	Insets insets = this.getInsets();
            	width = width - (float)(insets.left + insets.right);
            }

			this.setColHeadRend(column1);
		
			// Stored again because the stretch and inset adjustments may have changed the width.
			if (this.columnsWidth.size() > intCol){
				this.columnsWidth.setElementAt(new Integer((int)width), intCol);
			} else if (this.columnsWidth.size() == intCol){
				this.columnsWidth.insertElementAt(new Integer((int)width), intCol);
			}
			
			//isolo la colonna visualizzata da quella di dati (il modello aggiunge alcune colonne di dati non visibili)
			final int colIndexModel = getModel().convertColumnIndexToModel(intCol);
			int modelWidth = 0;
			if (this.columnsWidth.size() > colIndexModel)// ho ottenuto la larghezza ora posso adeguare il campo							
			{
				modelWidth =((Integer)(this.columnsWidth.elementAt(colIndexModel))).intValue();
				column1.setPreferredWidth(modelWidth);
				
				DataType dt;
				if (modelWidth>0 && this.dataType!=null && intCol<this.dataType.size()
					&& (dt = (DataType)this.dataType.elementAt(intCol))!=null 
					&& dt.getStringOrig()!=null
					&& dt.getStringOrig().equalsIgnoreCase("X")
					&& getcellwidthcurrent() >0) {
					dt.setLenEditField(modelWidth/getcellwidthcurrent());
					dt.setExpand();
				}
			}	
			if (style_ROW_HEADINGS)
			{
				if (intCol < prop_NUM_ROW_HEADINGS) {
					this.buildRowHeadings();
					if (rowHeader != null) {
						TableColumn rowColumn = null;
						TableColumnModel rowTcLeft = rowHeader.getColumnModel();
						if (rowTcLeft.getColumnCount() <= intCol){
							return 0F;
						}
						if (trrAdjustableCorner00 != null && trrAdjustableCorner00.length > intCol){
							if (trrAdjustableCorner00[intCol] != null)
								trrAdjustableCorner00[intCol].setW(modelWidth);
						}
						// The row header column gets the width first; the table column is zeroed
						// afterwards so the value appears only once.
						rowColumn = rowTcLeft.getColumn(intCol);
						rowColumn.setPreferredWidth(modelWidth);
						rowColumn.setWidth(modelWidth);
						
						this.setULC();

						column1.setResizable(false);
						rowHeader.doLayout();
	    								
						// la colonna e' mostrata nell'intestazione di riga: la nascondo nella tabella
						column1.setMinWidth(0);
						column1.setMaxWidth(0);
						column1.setPreferredWidth(0);
					}
				}
			}
			if (colInvisibili != null) {
				if (forceMaxPanel && colInvisibili!=null){
					colInvisibili.add(new Integer(intCol));
				}
				else if ((width>0) && colInvisibili!=null && hiderowscols.getColumnHideValue(intCol)==2)
				{
					colInvisibili.add(new Integer(intCol));
				}
			}
			return width;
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
		int p = 0;
		if (style_PAGED) {
			p = prop_FILE_POS;
		}
		return p;
	}

	public int get_X()
	{
		// Stored positions are 0-based; callers see 1-based, so an unset -1 reads as 0.
		return prop_X+1;
	}
	public int get_Y()
	{
		return prop_Y+1;
	}
	public int getStartX() {
		// Negative start values read as 0, otherwise 1-based.
		if (prop_START_X>=0) return prop_START_X+1;
		return 0;
	}
	public int getStartY() {
		if (prop_START_Y>=0) return prop_START_Y+1;
		return 0;
	}
	public int getHeadingCursorColor() 
	{
		return getHeadingCursorColor(false,false);
	}
	public int getHeadingCursorColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorHEADING_CURSOR,prop_HEADING_CURSOR_COLOR);
		// -1 means no color set; callers get 0 instead.
		if (c==-1) c=0;
		return c;
	}
	public int getCursorColor()
	{
		return getCursorColor(false,false);
	}
	public int getCursorColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorCURSOR,prop_CURSOR_COLOR);
		if (c==-1) c=0;
		return c;
	}
	public int getCursorFrameColor()
	{
		return getCursorFrameColor(false,false);
	}
	
	public Color getColorCursorFrame()
	{
		if (colorcursorframe!=null)
			return colorcursorframe;
		else return Color.black;
	}
	public int getCursorFrameColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorCURSOR_FRAME,prop_CURSOR_FRAME_COLOR);
		if (c==-1) c=0;
		return c;
	}
	public int getRowCursorColor()
	{
		return getRowCursorColor(false,false);
	}
	public int getRowCursorColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorROW_CURSOR,prop_ROW_CURSOR_COLOR);
		if (c==-1) c=0;
		return c;
	}
	public int getCursorX() 
	{	
		if (prop_CURSOR_X>=0) return prop_CURSOR_X+1;
		return 0;
	}	

	public int getCursorY()
	{
		if (prop_CURSOR_Y>=0) return prop_CURSOR_Y+1;
		return 0;
	}

	/**
	 * Example: column widths 50 and 60, scroll offset 70, gives 2. Returns 0 without a horizontal
	 * scroll bar and 1 when not scrolled.
	 */
	public int getHScrollPos() // converte la posizione in pixel nell'indice (1..n) della prima colonna visibile
	{
		int pos=0;
		JScrollBar jsb = null;
		if (style_HSCROLL){
			jsb = mainsrcpanel.getHorizontalScrollBar();
			if (jsb!=null)
			{
				pos=jsb.getValue();
				if (pos>0)
				{
					int pos_corrente = 0;
					int index_col = 0;
					TableColumnModel tc = this.getJTable().getColumnModel();
					TableColumn col = null;
					while (pos_corrente < pos && index_col < tc.getColumnCount()){
						col = tc.getColumn(index_col);
						if (pos_corrente +col.getWidth() > pos){
							break;
						}
						pos_corrente += col.getWidth();
						index_col++;
					}
					pos= index_col;
				}
				pos++;
			}
		}
		return pos;
	}
	public int getVScrollPos()
	{
		int pos=0;
		JScrollBar jsb=null;
		if (style_VSCROLL)
		{
			jsb = mainsrcpanel.getVerticalScrollBar();
			if (jsb!=null)
			{
				pos=jsb.getValue();
				// Rows counted by data height plus divider height: 45 pixels with 20-pixel rows
				// gives row 3.
				if (pos>0) pos=pos / (getRowHeightData()+getRowHeightDividers());
				pos++;
			}
		}
		return pos;
	}
	public int getDividerColor(){
		// Unlike the cursor colors, divider, end and heading divider colors ask for the default
		// color only.
		return getDividerColor(true,false);
	}
	public int getDividerColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorDIVIDER,prop_DIVIDER_COLOR);
		if (c==-1) c=0;
		return c;
	}
	public int getDragColor(){
		return getDragColor(false,false);
	}
	public int getDragColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorDRAG,prop_DRAG_COLOR);
		if (c==-1) c=0;
		return c;
	}
	public int getEndColor() {
		return getEndColor(true,false);
	}
	public int getEndColor(boolean defaultOnly, boolean dateGenerator) {
		int c=intgetColor(defaultOnly, dateGenerator, colorEND, prop_END_COLOR); 
		if (c==-1) c=0;
		return c;
	}
	public int getPatternColor(){
		return getPatternColor(false,false);
	}
	public int getPatternColor(boolean defaultOnly,boolean dategen) {
		int c = intgetPatternColor(defaultOnly,dategen);
		if (c==-1) c=0;
		return c; 
	}
	
	private int intgetPatternColor(boolean defaultOnly,boolean dategen) {
		int c = -1;
		ElemAttributes elEA = null;
		// Row patterns cycle on the current row: with 3 entries, row 4 uses entry 1. The specific
		// background or foreground list wins over the general pattern.
		if (dategen && colorROW_PATTERN_BACKGROUND.size() > 0
				&& (elEA = (ElemAttributes) colorROW_PATTERN_BACKGROUND.get(prop_Y % colorROW_PATTERN_BACKGROUND.size())) != null) {
			c = elEA.getPropColorBackground();
		} else if (defaultOnly && colorROW_PATTERN_FOREGROUND.size() > 0
				&& (elEA = (ElemAttributes) colorROW_PATTERN_FOREGROUND.get(prop_Y % colorROW_PATTERN_FOREGROUND.size())) != null) {
			c = elEA.getPropColorForeground();
		}
		// Falls back to the general pattern when the specific list gives no color.
		if (c == -1) {
			if (colorROW_PATTERN.size() > 0) {
				elEA = (ElemAttributes) colorROW_PATTERN.get(prop_Y % colorROW_PATTERN.size());				
				if (elEA != null) {
					if (defaultOnly) {
						c = elEA.getPropColorForeground();
					} else if (dategen) {
						c = elEA.getPropColorBackground();
					} else {
						c = elEA.getPropColor();
					}
				}
			}	
		}		
		return c;
	}	
	public int getHeadingColor() 
	{
		return getHeadingColor(false,false);
	}
	public int getHeadingColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorHEADING,prop_HEADING_COLOR);
		if (c==-1) c=0;
		return c;
	}	

	public int getHeadingDividerColor()
	{
		return getHeadingDividerColor(true,false);
	}
	public int getHeadingDividerColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorHEADING_DIVIDER,prop_HEADING_DIVIDER_COLOR);
		if (c==-1) c=0;
		return c;
	}
	public int getHeadingFont()
	{
		if (prop_HEADING_FONT_SERVER>=0) return prop_HEADING_FONT_SERVER;
		return 0;
	}

	public int getRegionColor(){
		return getRegionColor(false,false);
	}
	public int getRegionColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorREGION,prop_REGION_COLOR);
		if (c==-1) c=0;
		return c;
	}

	
	public String getRecordData()
	{
		int R=prop_Y;
		return intgetRecordData(R);
	}
	
	/**
	 * Rebuilds one row as a fixed-layout record: each column is padded with blanks up to the start
	 * of the next, using 1-based dataColumn offsets. The last column is not padded.
	 */
	private String intgetRecordData(int R)
	{
		StringBuilder rowString= new StringBuilder("");
		String l;
		int startS, nextS;
		startS = 0;
		nextS = 0;
		int k = 0;
		int pixel_widthCol=0;
		GridCell grid_cell=null;
		if (R<0) return rowString.toString();
		
		try {
			// Rows below the heading count come from the headings; the rest are data rows shifted
			// down by that count.
			if (R< getNumColHeadings())
			{			
				for (k=0; k<getDataColumnSize();k++)//Ciclo su tutte le colonne 
				{
					if ((grid_cell=(GridCell)this.getValueAtHead(R,k))!=null && grid_cell.getText()!=null)
						l=((GridCell)this.getValueAtHead(R,k)).getText();
					else{
						l="";
						pixel_widthCol = getColWidth(k);
					}	
					rowString.append(l);
					if (dataColumn.size()>k+1){ 	// se trovo la seguente riempio i blank per arrivare fino all'inizio della colonna successiva
						startS = (dataColumnElementAt(k))-1; 
						nextS = (dataColumnElementAt(k+1))-1;
						int z = 0;
						// Cells loaded as bytes pad by encoded length, so multibyte characters use
						// up more of the column. Offsets 1 and 11 with "abc" add 7 blanks.
						if (grid_cell!=null && grid_cell.isLoadedInBytes())
							z = (nextS - startS) - l.getBytes(GridItem.encoding).length;
						else
							z = (nextS - startS) - l.length();
						for (int i=0;i < z;i++){
							rowString.append(" ");
						}
					} 
		
				}
			}
			else
			{
				for (k=0; k<getDataColumnSize();k++)//Ciclo su tutte le colonne 
				{
					if ((grid_cell= intgetValueAt(R-getNumColHeadings(),k))!=null && grid_cell.getText()!=null)
						l=intgetValueAt(R-getNumColHeadings(),k).getText();
					else
					{
						l="";
						pixel_widthCol = getColWidth(k);
					}
					rowString.append(l);
					if (dataColumn.size()>k+1){
						startS = (dataColumnElementAt(k))-1;
						nextS = (dataColumnElementAt(k+1))-1;
						int z = 0;
						if (grid_cell!=null && grid_cell.isLoadedInBytes())
							z=(nextS - startS) - l.getBytes(GridItem.encoding).length;
						else
							z=(nextS - startS) - l.length();
						for (int i=0;i < z;i++){
							rowString.append(" ");
						}
					} 
		
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {}
		// grid_cell is the last column's cell here, and its trailing data ends the record.
		if (grid_cell!=null)
		{
			if (grid_cell.getCellDataAfterLC()!=null) 
				rowString.append(grid_cell.getCellDataAfterLC());
		}
		
		return rowString.toString();

	}
	public String getCellData()
	{
		return getCellData(prop_Y,prop_X);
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
    LocalFontCmp tmpfont;
    String cellalignment;

    public SaveProperties() {
      hiddendata = null;
      tmpfont = null;
      cellalignment = null;
    }
  }

	public String getCellData(int y, int x) {
		String cellText = "";

    DataType dtyp = null;


    if (x < 0 || y < 0) {
      return cellText;
    }

    // While entry is being finished, the pending value of that cell is returned instead of the
    // model content.
    if (waitfinishentry && x==waitfinishentrycol && y==waitfinishentryrow) {
  	  return waitfinishentryvalue;
    }


    if (y>=0 && x >= 0) {

      Object obj=null;
      if (y<getNumColHeadings() && (obj=getValueAtHead(y,x))!=null && obj instanceof GridCell) {
        cellText = ((GridCell)obj).getText();
      }
      else {
        obj=getValueAt(y-getNumColHeadings(),x);
        if(obj!=null && obj instanceof GridCell) {
		    cellText = ((GridCell)obj).getText();
        }
      }
    }

	// A cell with no text reads as blanks the width of its column.
	if (cellText==null) {
		int collen=getColWidth(x);
		StringBuilder ret = new StringBuilder("");
		for(int si=0; si<collen; si++)
			ret.append(" ");
		cellText=ret.toString();
	}

    // Numeric columns are returned without surrounding blanks.
    if (x >= 0 && x < dataType.size())
      dtyp = (DataType) dataType.elementAt(x);

    if (dtyp != null && dtyp.isNumeric()) {
        cellText = cellText.trim();
        ScreenUtility.rightTrim(cellText);
    }

    return cellText;
  }

  public Object getHiddenData() {
	if(prop_X<0 || prop_Y < 0) return null;

    Object hidden = null;
    if (prop_Y>=0 && prop_X >= 0) {

      Object obj=null;
      if (prop_Y<getNumColHeadings()) {
      	obj=getValueAtHead(prop_Y,prop_X);
        if(obj!=null)
	      hidden=((GridCell)obj).getCellHidden();
      }
      else {
      	obj=intgetValueAt(prop_Y-getNumColHeadings(),prop_X);
        if(obj!=null)
     	  hidden=((GridCell)obj).getCellHidden();
      }
    }

    // When the cell object has no hidden data, the value saved under the cell key is used.
    if (hidden==null) {
  	  if(saveproperties!=null) {
  	    String skey=buildkey(prop_Y,prop_X);
     		SaveProperties sp=((SaveProperties)saveproperties.get(skey));
     		if(sp!=null)
  	      	hidden=sp.hiddendata;
        }
    }
    return hidden;
  }

  public String getCellHint() {
	if(prop_X<0 || prop_Y < 0) return "";

    String hint = null;
    if (prop_Y>=0 && prop_X >= 0) {

      Object obj=null;
      if (prop_Y<getNumColHeadings()) {
      	obj=getValueAtHead(prop_Y,prop_X);
        if(obj!=null)
	      hint=((GridCell)obj).getCellHint();
      }
      else {
      	obj=intgetValueAt(prop_Y-getNumColHeadings(),prop_X);
        if(obj!=null)
     	  hint=((GridCell)obj).getCellHint();
      }
    }

    if (hint==null) {
  	  if(saveproperties!=null) {
  	    String skey=buildkey(prop_Y,prop_X);
     		SaveProperties sp=((SaveProperties)saveproperties.get(skey));
     		if(sp!=null)
  	      	hint=sp.hint;
        }
    }
    // Never returns null; an unset hint reads as "".
    if (hint==null )
    		hint="";
    return hint;
  }

  public int intgetCellProtection(int nr,int nc) {
	// Heading cells and negative coordinates are always protected (1). A cell value of -1 means
	// "not set" and falls back to the row setting, then the column setting, then the grid default.
	int tmpprotection = 0;
    GridCell obj=null;
    //prop_PROTECTION indica sempre il default se != -1

    if (nr < 0 || nc < 0 || isInHeader(nr,nc)) {
	    return 1;
    }

    if (nr>=0 && nc>=0) {
		obj=getValueAt(nr-getNumColHeadings(),nc);
        if(obj!=null)
		  tmpprotection=obj.getProtection();
    }

    //passo 2 guardo se e' definita a livello di riga o di colonna
    if (tmpprotection == -1) {
      tmpprotection=intgetRowProtection(nr);
      if (tmpprotection<0) {
        tmpprotection=intgetColumnProtection(nc);
      }
    }

    // prop_PROTECTION is used only when nothing more specific is set and it is not -1 itself.
    if ( tmpprotection==-1 && prop_PROTECTION>tmpprotection)
    		tmpprotection=prop_PROTECTION;

    return tmpprotection;
  }

	/**
	 * A cell that exists takes its own value, with -1 read as 0. A missing cell takes the saved
	 * properties for its key. Otherwise the result is 0.
	 */
	public int getCellProtection() {
		int tmpprotection = -1;
		Object obj = null;
		if (prop_X < 0 || prop_Y < 0) {
			return 0;
		}

		if (prop_Y >= 0 && prop_X >= 0) {
			if (prop_Y < getNumColHeadings()) {
				obj = getValueAtHead(prop_Y, prop_X);
			} else {
				obj = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
			}
			if (obj != null) {
				tmpprotection = ((GridCell) obj).getProtection();
				if (tmpprotection == -1) {
					tmpprotection = 0;
				}
				return tmpprotection;
			} else if (obj == null) {
				if (saveproperties != null) {
					String skey = buildkey(prop_Y, prop_X);
					SaveProperties sp = ((SaveProperties) saveproperties.get(skey));
					if (sp != null) {
						tmpprotection = sp.protection;
						if (tmpprotection != -1) {
							return tmpprotection;
						}
					}
				}
			}
		}

		tmpprotection = 0;

		return tmpprotection;
	}

  /**
   * Same lookup order as getCellProtection, with -1 read as 0.
   */
  public int getCellSecure() {
	int tmpsecure = -1;
    Object obj = null;
	if(prop_X<0 || prop_Y < 0) {
		return 0;
    }

    if (prop_Y >= 0 && prop_X >= 0) {
      if (prop_Y<getNumColHeadings()) {
      	obj=getValueAtHead(prop_Y,prop_X);
      }
      else {
      	obj=intgetValueAt(prop_Y-getNumColHeadings(),prop_X);
      }
      if(obj!=null) {
    	tmpsecure=((GridCell)obj).getSecure();
    	if (tmpsecure == -1) {
       		tmpsecure=0;
		}
    	return tmpsecure;
      }
      else if (obj==null) {
      	if(saveproperties!=null) {
      	  String skey=buildkey(prop_Y,prop_X);
  	      SaveProperties sp=((SaveProperties)saveproperties.get(skey));
  	      if(sp!=null) {
  	        tmpsecure=sp.secure;
			if (tmpsecure != -1) {
	   			return tmpsecure;
			}
  	      }
      	}
      }
    }
 	tmpsecure=0;
    return tmpsecure;
  }

  public int getCellCurrentProtection() {
  	return intgetCellProtection(prop_Y,prop_X);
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

  public int getNumRowHeadings() {
    return prop_NUM_ROW_HEADINGS;
  }

  public String getEntryReason() {
    return prop_ENTRY_REASON;
  }

  public int getVpadding() {
    return prop_VPADDING;
  }

  public boolean isFinishReasonNull() {
  	return prop_FINISH_REASON == null ? true : false;
  }

  public String getFinishReason() {
  	return this.prop_FINISH_REASON != null ? this.prop_FINISH_REASON : "";
  }

  /**
   * insertindex is one-based and counts heading rows first, then data rows.
   */
  private void insertElement(int insertindex,Object o) {
    if((insertindex - 1) < getNumColHeadings()) {
  	  String headtext=null;
  	  // Text at the target heading row is read before setHeaderValueAt replaces it. It is then
  	  // reinserted one row below, which shifts the heading rows down.
  	  if(headarraycell.size()<getNumColHeadings()) {
  	  	//se sotto il limte la insert becca lultima e la setheader mette in coda
  	  	//quindi ci guarda prima e me lo salvo
    	if(insertindex-1<headarraycell.size()) {
  	  	  headtext=intgetRecordData(insertindex-1);
  	  	}
      }
     else	if(prop_NUM_ROWS!=-1 && headarraycell.size()==getNumColHeadings())
  	  	headtext=intgetRecordData(insertindex-1);
  	  setHeaderValueAt(o,insertindex-1,-1,false,true);
  	  if(headtext!=null) {
  	  	//se sono oltre il limite ripeto la text alla sucessiva
  	  	insertElement(insertindex+1,new GridItem(headtext));
  	  }
    }
    else {
      //riempo le colonne che mancano
      if(prop_INSERTION_INDEX>0) {
        // Missing heading rows are filled with a blank item first, so data row indexes keep their
        // offset from the headings.
        for(int ni = headarraycell.size();ni<getNumColHeadings(); ni++)
  		  setHeaderValueAt(textfoo, ni, -1,false,true);
      }
      insertValueAt(o,(insertindex - 1) - getNumColHeadings(),-1,false,true);
    }

  }

  /**
   * tot is the options string length. Option i is read from character i, but only when the string
   * is longer than i + 1; shorter strings leave the later options at their previous values. A
   * character that is not a digit sets that option to 0.
   */
  void loadSearchOptions(String string,int tot) {
  	if (tot>1) {
  	  try {
  		searchOptions[0]=Integer.parseInt(string.substring(0,1));
  	  }
  	  catch (NumberFormatException e) {
  		searchOptions[0]=0;
  	  }
  	  if (tot>2) {
      	try {
  		  searchOptions[1]=Integer.parseInt(string.substring(1,2));
  	  	}
      	catch (NumberFormatException e) {
  		  searchOptions[1]=0;
  	  	}
  	  	if (tot>3) {
          try {
    		searchOptions[2]=Integer.parseInt(string.substring(2,3));
  	  	  }
     	  catch (NumberFormatException e) {
           	searchOptions[2]=0;
       	  }
  	  	  if (tot>4) {
	        try {
    		  searchOptions[3]=Integer.parseInt(string.substring(3,4));
  	  	    }
     	    catch (NumberFormatException e) {
           	  searchOptions[3]=0;
       	    }
 	  	    if (tot>5) {
	           try {
    		     searchOptions[4]=Integer.parseInt(string.substring(4,5));
  	  	       }
     	       catch (NumberFormatException e) {
           	     searchOptions[4]=0;
       	       }
  	  	       if (tot>6) {
        		   try {
    		         searchOptions[5]=Integer.parseInt(string.substring(5,6));
  	  	           }
     	           catch (NumberFormatException e) {
           	         searchOptions[5]=0;
       	           }
  	  	           if (tot>7) {
        			  try {
    		            searchOptions[6]=Integer.parseInt(string.substring(6,7));
  	  	              }
     	             catch (NumberFormatException e) {
           	           searchOptions[6]=0;
       	             }
  	  	             if (tot>8) {
        			    try {
    		              // The column option is one-based in the options string and stored
    		              // zero-based. For example, "000000012" gives 12 - 1 = 11. -1 means
    		              // search every column.
    		              searchOptions[7]=Integer.parseInt(string.substring(7))-1;
                          // A column past the end is clamped to the last column. Any negative
                          // result, or unparsable text, becomes -1, which intgoSearchText treats
                          // as "all columns".
                          if (searchOptions[7]>getDataColumnSize()) {
                            searchOptions[7]=getDataColumnSize()-1;
                          }
                          else if (searchOptions[7]<0) {
                            searchOptions[7]=-1;
                          }
  	  	                }
     	                catch (NumberFormatException e) {
           	              searchOptions[7]=-1;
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
   * Returns 1 on a match, 0 otherwise. Option 2 equal to 0 makes the match case-insensitive by
   * upper-casing the cell text. Option 3 picks the test: 0 contains, 1 starts with, 2 equals. Any
   * other value never matches.
   */
  int checkSearchText(String text,boolean buseregex) { 
	  int ris=0;
	  boolean ismatch=false,issearchmatch=false,startswithmatch=false,equalsmatch=false;
	  int matchok=-1,searchmatchok=-1;
	  int matchindex=ismatch ? 1:-1;
	  int searchindex=issearchmatch ? 1:-1;

	//metto upercase la stringa da cui parto a meno che non si voglia distinguere
    if (searchOptions[2]==0) {
      text=Factory.toUpperCase(text,upperLowerMethod);
    }
    // Outside regex mode '-' is compared as '_', so the search text must be normalized the same
    // way.
    if (!buseregex)
    	text=text.replace('-','_');
    if (searchOptions[3]==0) {
      searchmatchok=text.indexOf(this.prop_SEARCH_TEXT_normalized);
    }
	else if (searchOptions[3]==1) {
      startswithmatch=text.startsWith(this.prop_SEARCH_TEXT_normalized);
	}
    else if (searchOptions[3]==2) {
      equalsmatch=text.equals(this.prop_SEARCH_TEXT_normalized);
    }
    matchindex=matchok;
    searchindex=searchmatchok;
    if (matchindex==1 || searchindex==1 || startswithmatch || equalsmatch)
      ismatch=true;

    // matchok is never changed from -1, so in contains mode only the indexOf position decides. Any
    // position from 0 up counts as a hit.
    if (matchindex>=0 || searchindex>=0)
      issearchmatch=true;
    if (ismatch==true || issearchmatch==true)
      ris=1;
	return ris;
  }

  /**
   * gestisce la search in una cella 
   * numcell e begincol sono gli indici di riga e colonna nella view
   * row e encol sono gli indici di riga e colonna nel model
   * */	
  int goSearchTextElem(int numcell,int row,int begincol,int encol, boolean buseregex) { 
  
      int ris=0;
	  // Cells in hidden columns never match.
	  if (hiderowscols!=null && hiderowscols.isColumnHide(encol)) {
        return 0;
	  }

	  GridCell cellValue = intgetValueAt(row,encol);
		
      if (cellValue!=null) {
	    // Option 4 picks what is searched: 0 the text, 1 the hidden data, 2 the text and then the
	    // hidden data. Byte hidden data is decoded with the CobolVar encoding.
	    if (searchOptions[4]==0 && cellValue!=null && cellValue.getText()!=null) {
          ris=checkSearchText(cellValue.getText().trim(),buseregex);
        }
        else if (searchOptions[4]==1 && cellValue!=null && cellValue.getCellHidden()!=null) {
          ris=checkSearchText(cellValue.getCellHidden().toString().trim(),buseregex);
        }
        else if (searchOptions[4]==2) {
		  String stmp=null;
          if (cellValue!=null && cellValue.getText()!=null) {
            ris=checkSearchText(cellValue.getText().trim(),buseregex);
          }
          if (ris==0 && cellValue!=null && cellValue.getCellHidden()!=null) {
          	Object oook=null;
            oook=cellValue.getCellHidden();
            if (oook!=null) {
			  if(oook instanceof byte[])
          		stmp=new GridItem((byte[])oook).toString();
          	  else if(oook instanceof String)
          	    stmp=(String)oook;
          	  else
          		stmp=oook.toString();
          	  if (stmp!=null)
            	ris=checkSearchText(stmp.trim(),buseregex);
          	}
        	
          }
	    }
        
  	    // A hit always updates prop_X/prop_Y, with the row shifted past the heading rows. Option 6
  	    // equal to 0 also moves the cursor and the table selection.
  	    if (ris==1) {
	       //se ho trovato setto il prop_X il prop_Y ed eventualmente mi muovo
		   this.prop_X=encol;
		   this.prop_Y=row+this.getNumColHeadings();
           if (searchOptions[6]==0) {
	          this.prop_CURSOR_X=encol;
		      this.prop_CURSOR_Y=row+this.getNumColHeadings();
		      getJTable().mychangeSelection(row,encol,false,false);
	          repaintTable();
           }
 		 }
      }
	 return ris;
  }

  /**
   * cerca il testo nelle colonne da beginindex a endindex della riga rowinview
   * */
  int goSearchTextInRow(int beginindex,int endindex, int rowinview, long[] count, int[] columnSorting,boolean buseregex) {
     int ris = 0;
     int begincol = beginindex, endcol = endindex;

     // A sorted view shows rows in a different order, so hidden-row checks and cell reads use the
     // model row.
     int rowinmodel=rowinview;	 
     if (columnSorting!=null)
          rowinmodel=getModel().convertRowIndexToModel(rowinview);

     if (hiderowscols!=null && hiderowscols.isRowHide(rowinmodel))
     {
        	return 0;
	 }
 	    
	 // Option 0 equal to 0 searches forward over [begincol, endcol). Otherwise it searches
	 // backward from endcol down to begincol, both included.
	 if (searchOptions[0]==0) {
        // avanti begincol verso end col
        for (int x=begincol; x < endcol && ris == 0 ; x++) {
           ris=goSearchTextElem(rowinview,rowinmodel,x,columnSorting!=null && columnSorting.length>x ? columnSorting[x] : x,buseregex);           
           count[0]++;
        }
    }
    else {
        //esegue al contrario
        for (int x=endcol; x >= begincol && ris == 0 ; x--) {
           ris=goSearchTextElem(rowinview,rowinmodel,x,columnSorting==null ? x : columnSorting[x],buseregex);           
           count[0]++;
        }
    }
    return ris;
  }
  
	private int intgoSearchText(boolean onlyiftrue) {
		return intgoSearchText(onlyiftrue, false);
	}

  /**
   * Returns 0 when nothing is found, 1 for a hit, and 2 for a hit found only after wrapping to the
   * other end. Wrapping is allowed only when option 1 is 0.
   */
  private int intgoSearchText(boolean onlyiftrue,boolean buseregex) {
    long count[] = new long[1];
    int[] cloneColumnSorting = null;
    int begincolumnfirst;
    int rowinview;

    // In view mode the view-to-model column map is taken from the JTable column model. The start
    // cell is also converted to view coordinates; a hidden start column falls back to prop_X.
    if (onlyiftrue) {
      int sz=0;
      TableColumnModel tc=getJTable().getColumnModel();
      short tz=0;
      sz=tc.getColumnCount();
      cloneColumnSorting=new int[sz];
      for (tz=0; tz<sz; tz++) {
        cloneColumnSorting[tz]=tc.getColumn(tz).getModelIndex();
      }
      begincolumnfirst=(short)getJTable().convertColumnIndexToView(prop_X);
	  if (begincolumnfirst<0) {
		//la colonna non e' visibile, si parte da prop_X
		begincolumnfirst=this.prop_X;
	  }
      rowinview=getAbsoluteRowNoHeaderView(this.prop_Y)-getNumColHeadings();
    }
	else {
    	rowinview=this.prop_Y-getNumColHeadings();
    	begincolumnfirst=this.prop_X;
	}

    int endcolumnfirst=0;
    int numcell = gridarray.size()+headarraycell.size();
    int campsize=getDataColumnSize();
    // Upper bound on cells visited, counted through count[0]. It stops the loop when wrapping is
    // on and nothing matches. For example, 10 rows by 5 columns gives 50, or 40 with row headings,
    // since one column per row is skipped.
    long maxloop=numcell*campsize;
    int begincol=0;
    int foundok=0;
    boolean cyc=false;
    count[0]=0;

    if (style_ROW_HEADINGS) {
        begincol=prop_NUM_ROW_HEADINGS;
        maxloop=maxloop-numcell;
    }
    // With option 5 equal to 0 and a valid start cell, the start cell itself is skipped, so a
    // repeated search moves past the current hit.
    if (rowinview>=0 && begincolumnfirst>=0 && searchOptions[5]==0) {
      cyc=true; //primo elemento della prima colonna gia controllato
    }
		
	//METTO DEGLI STOP
	if (rowinview>numcell) rowinview=numcell;
	else if (rowinview<0) rowinview=0;
	if (begincolumnfirst>campsize) begincolumnfirst=campsize;
	else if(begincolumnfirst<0) begincolumnfirst=0;

	int two=0;
	if (searchOptions[0]==0) {
		do {
			if (searchOptions[7]==-1) {
				if (cyc)
				//se sono il primo elemento della prima riga bisogna aumentare il primo
					begincolumnfirst++;
				if (begincolumnfirst < campsize) {
					endcolumnfirst=campsize; 
					foundok=goSearchTextInRow(begincolumnfirst,endcolumnfirst,rowinview,count,cloneColumnSorting, buseregex);
					if (foundok==0) {
						begincolumnfirst=endcolumnfirst;
					} 
				}
				else {
					rowinview++;
					begincolumnfirst=0;
					if (this.style_ROW_HEADINGS)
						begincolumnfirst=prop_NUM_ROW_HEADINGS;
					if (rowinview >=numcell)  {
						//ricomincia dalla prima riga
						if (searchOptions[1]==0) {
							// two records that the search wrapped, so a later hit is still
							// reported as 2.
							two=1;
							rowinview=0;
							foundok=goSearchTextInRow(begincolumnfirst,campsize,rowinview,count,cloneColumnSorting, buseregex);
							if (foundok==1)
								foundok=2;
						}
					}
					else {
						foundok=goSearchTextInRow(begincolumnfirst,campsize,rowinview,count,cloneColumnSorting, buseregex);
					}
					if (foundok==0) {
						begincolumnfirst=campsize;
					}
				}
			}
			else {
				//colonna specificata
				begincolumnfirst=endcolumnfirst=searchOptions[7];
				if (cyc)
				//se sono il primo elemento della prima riga bisogna aumentare row
					rowinview++;
				if (rowinview >= numcell)  {
					//ricomincia dalla prima riga
					if (searchOptions[1]==0) {
						two=1;
						rowinview=0;
						foundok=goSearchTextInRow(begincolumnfirst,endcolumnfirst+1,rowinview,count,cloneColumnSorting, buseregex);
						if (foundok==1)
							foundok=2;
					}
				}
				else {
					foundok=goSearchTextInRow(begincolumnfirst,endcolumnfirst+1,rowinview,count,cloneColumnSorting, buseregex);
				}
			}
			// After the first pass every step starts from the next cell, never the same one again.
			cyc=true; //dal secondo giro si parte dall'elemento successivo
		} while (foundok==0 && (count[0]<=maxloop) && (searchOptions[1]==0 || rowinview <= numcell));

    }
	else {
		if (this.style_ROW_HEADINGS) 
			campsize=campsize-prop_NUM_ROW_HEADINGS;
		//Faccio la ricerca al contrario
		do {
			if (searchOptions[7]==-1) {
				if (cyc)
					//se sono il primo elemento della prima riga bisogna diminuire la colonna
					begincolumnfirst--;
				if (begincolumnfirst >= begincol ) {
					endcolumnfirst=begincolumnfirst;
					begincolumnfirst=begincol;
					foundok=goSearchTextInRow(begincolumnfirst,endcolumnfirst,rowinview,count,cloneColumnSorting, buseregex);
					if (foundok==0) begincolumnfirst=begincol;
				}
				else {
					rowinview--;
					if (rowinview < 0) {
						if (searchOptions[1]==0) {
							two=1;
							rowinview=numcell;
							foundok=goSearchTextInRow(begincol,begincolumnfirst,rowinview,count,cloneColumnSorting,buseregex);
							if (foundok==1)
								foundok=2;
						}
					}
					else
						foundok=goSearchTextInRow(begincol,campsize,rowinview,count,cloneColumnSorting, buseregex);
					if (foundok==0)
						begincolumnfirst=begincol;
				}
			}
			else {
				//colonna specificata
				begincolumnfirst=endcolumnfirst=searchOptions[7];
				if (cyc)
				//se sono il primo elemento della prima riga bisogna diminuire  row
					rowinview--;
				if (rowinview < 0) {
					if (searchOptions[1]==0) {
						two=1;
						rowinview=numcell;
						foundok=goSearchTextInRow(begincolumnfirst,endcolumnfirst,rowinview,count,cloneColumnSorting, buseregex);
						if (foundok==1)
							foundok=2;
					}
				}
				else {
					foundok=goSearchTextInRow(begincolumnfirst,endcolumnfirst,rowinview,count,cloneColumnSorting, buseregex);
				}

			}
			cyc=true; //dal secondo giro si parte dall'elemento precedente
		} while (foundok==0 && (count[0]<=maxloop) && (searchOptions[1]==0 || rowinview >= 0));

    }
    if (foundok==1 && two==1)
      foundok=2;
    return foundok;
  }

  public void setSearchPanel(int i) {
	  setSearchPanel(i,false);
  }

  private void setSearchPanel(int i,boolean forcereset) {
  	boolean bChanged = this.prop_SEARCH_PANEL != i ? true : false; 
    this.prop_SEARCH_PANEL=i;
    // Any change of the panel value closes an open find panel.
    if (panelfind!=null && bChanged) {
      panelfind.closeperformed();
      panelfind=null;
    }
    // Find opens only for value 1, when the value changed or a reset is forced.
    if ((forcereset || bChanged) && i==1) {
    	//devo aprire il riquadro FIND
    	Find();
    }
	setHeadingMenuPopup(this.prop_HEADING_MENU_POPUP,bChanged);
  }

  public void setSearchOptions(String s) {
     prop_SEARCH_OPTIONS=s;
     loadSearchOptions(s,s.length());
  }

  /**
   * It sets the text to search.
   * 
   * @param s
   *            String to find.
   */
  public int setSearchText(String s) {
    return setSearchText(s,true);
  }

	/**
	 * The text is trimmed and kept as typed. When searchOptions[2] is 0, the normalized copy is
	 * upper-cased with upperLowerMethod. Unless fixtext is set, every '-' in it then becomes '_'.
	 * A null text throws before any field changes.
	 */
	public int setSearchText(String text, boolean fixtext) {
		prop_SEARCH_TEXT = text.trim();
		prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT;
		if (searchOptions[2] == 0)
			prop_SEARCH_TEXT_normalized = Factory.toUpperCase(
					prop_SEARCH_TEXT_normalized, upperLowerMethod);
		if (!fixtext)
			prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT_normalized.replace(
					'-', '_');
		return intgoSearchText(false, fixtext);
	}

	/**
	 * Unlike setSearchText, hyphens are kept as they are and the search runs in view mode. The
	 * normalized text is rebuilt from the trimmed text on each call.
	 */
	public int setSearchTextInView(String text) {
		prop_SEARCH_TEXT = text.trim();
		if (searchOptions[2] == 0)
			prop_SEARCH_TEXT_normalized = Factory.toUpperCase(prop_SEARCH_TEXT,
					upperLowerMethod);
		else
			prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT;
		return intgoSearchText(true);
	}

	public void setFilePos(int filepos) {
		this.prop_FILE_POS = filepos;
	}

	public void setAction(final int action) {
		switch (action) {
		case 2:
			this.Copy();
			sendRet(31, 0, 0, false);
			break;
		case 8:
			sendRet(31, 0, 0, false);
			if (prop_SEARCH_PANEL == 0)
				this.Find();
			break;
		case 10:
			prop_ACTION = action;
			sendRet(16423, -1, -1, false);
			break;
		case 11:
			prop_ACTION = action;
			sendRet(16424, -1, -1, false);
			break;
		case 12:
			prop_ACTION = action;
			// Rows are dropped before the counters are reset. lastrowin and prop_LAST_ROW go back
			// to the heading count. prop_FILE_POS becomes lines minus headings plus one, e.g. 10
			// lines and 1 heading give 10.
			removeAllElements();
			removeAttrROW(this.getNumColHeadings());
			privatefireTableRowsDeleted(0, this.getRowCount());
			lastrowin = this.getNumColHeadings();
			prop_LAST_ROW = this.getNumColHeadings();
			prop_FILE_POS = (int)lines - this.getNumColHeadings() + 1;
			sendRet(16421, -1, -1, false);
			break;
		case 13:
			setBeginDragRegion(-1, -1);
			this.repaintTable();
			break;
		case 14:
			// 2147418115 blocks actions 14 through 17. 2147418113 blocks only 14 and 15, and
			// 2147418114 only 16 and 17. A blocked action sends only the code-31 reply and leaves
			// prop_ACTION unchanged.
			if (prop_FILE_POS == 2147418113
					|| prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				break;
			}
			prop_ACTION = action;
			sendRet(16420, -1, getFilePos(16420) - 1,
					false);
			break;
		case 15:
			if (prop_FILE_POS == 2147418113
					|| prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				break;
			}
			prop_ACTION = action;
			sendRet(16422, -1, -1, false);
			break;
		case 16:
			if (prop_FILE_POS == 2147418114
					|| prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				break;
			}
			prop_ACTION = action;
			sendRet(16421, -1, -1, false);
			break;
		case 17:
			if (prop_FILE_POS == 2147418114
					|| prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				break;
			}
			prop_ACTION = action;
			sendRet(16419, -1, getFilePos(16419) - 1,
					false);
			break;
		case 30:
			// The keyboard is disabled before the replies go out. The second reply is sent only
			// when a JTable exists.
			disableKeyboard();
			sendRet(31, 0, 0, false, true, this.getCorrespondingEvent(30, 0, 0));
			this.setEntryReason("ACTION_ENTRY");
			if (this.getJTable() != null)
				sendRet(16392, prop_X, prop_Y, true, true, this.getCorrespondingEvent(30, 0, 0));
			break;
		case 32:
			sendRet(31, 0, 0, false);
			if (this.getJTable() != null)
				sendRet(16437, -1, 0, null);
			break;
		case 33:
			// run the export later on the event queue
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					GridViewS.this.Export(false);
					GridViewS.this.sendRet(31, 0, 0, false);
				}
			});

			break;
		default:
			sendRet(31, 0, 0, false);
		}
	}

	public void setBitmapWidth(int bitmapwidth) {
		GridCell cell = null;
		int index = -1;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		// Rows below getNumColHeadings() address header cells. Later rows address data row prop_Y
		// minus the heading count, e.g. 1 heading and prop_Y 3 give data row 2. Only upper bounds
		// are checked here because negative coordinates returned earlier.
		if (prop_Y < this.getNumColHeadings()) {
			cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
		} else {
			if ((prop_Y - this.getNumColHeadings()) < gridarray.size()
					&& prop_X < this.getDataColumnSize())
				if ((cell = this.intgetValueAt(prop_Y
						- this.getNumColHeadings(), prop_X)) != null) {
				}
		}
		if (cell != null && cell.getBitmapWidth() != bitmapwidth) {
			cell.setBitmapWidth(bitmapwidth);
			if (prop_Y < this.getNumColHeadings())
				this.repaintHeader();
			else
				this.privatefireTableCellUpdated(prop_Y
						- this.getNumColHeadings(), prop_X);
		}
	}

	public void setBitmapNumber(int bitmapnumber) {
		GridCell cell = null;
		int index = -1;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		if (prop_Y < this.getNumColHeadings()) {
			cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
		} else {
			if ((prop_Y - this.getNumColHeadings()) < gridarray.size()
					&& prop_X < this.getDataColumnSize())
				if ((cell = this.intgetValueAt(prop_Y
						- this.getNumColHeadings(), prop_X)) != null) {
				}
		}
		// Bitmap numbers below 1 are ignored. A cell is updated and repainted only when its number
		// actually changes.
		if (cell != null && bitmapnumber >= 1
				&& cell.getBitmapNumber() != bitmapnumber) {
			cell.setBitmapNumber(bitmapnumber);
			if (prop_Y < this.getNumColHeadings())
				this.repaintHeader();
			else
				this.privatefireTableCellUpdated(prop_Y
						- this.getNumColHeadings(), prop_X);
		}
	}

	public int getBitmapNumber() {
		GridCell cell = null;
		// Returns 0 when no cursor cell is set or no cell exists there.
		int bitmap = 0;
		if (prop_X < 0 || prop_Y < 0) {
			return bitmap;
		}
		if (prop_Y < this.getNumColHeadings()) {
			cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
		} else {
			if ((prop_Y - this.getNumColHeadings()) < gridarray.size()
					&& prop_X < this.getDataColumnSize())
				if ((cell = this.intgetValueAt(prop_Y
						- this.getNumColHeadings(), prop_X)) != null) {
				}
		}
		if (cell != null)
			bitmap = cell.getBitmapNumber();
		return bitmap;
	}

	public GridCell setCellBitmap(int row, int column, int bitmap) {
		GridCell cell = null;
		if (row < gridarray.size() && column < this.getDataColumnSize()) {
			if ((cell = this.intgetValueAt(row, column)) != null)
				cell.setCellBitmap(bitmap);
		}
		return cell;
	}

	private GridCell intsetCellBitmap(int bitmap) {
		GridCell cell = null;
		if (prop_Y < this.getNumColHeadings()) {
			cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
			if (cell != null) {
				cell.setCellBitmap(bitmap);
				this.repaintHeader();
			}
		} else {
			cell = setCellBitmap(prop_Y - this.getNumColHeadings(), prop_X,
					bitmap);
			if (cell != null) {
				this.privatefireTableCellUpdated(prop_Y
						- this.getNumColHeadings(), prop_X);
				this.repaintTable();
			}
		}
		return cell;
	}

	public void setCellBitmap(int bitmap) {
		GridCell cell = null;
		int index = -1;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		// If no cell exists yet and the grid has a fixed row count, the rows are built and the
		// call is retried once. A second miss is dropped silently.
		if (intsetCellBitmap(bitmap) == null) {
			if (prop_NUM_ROWS > 0) {
				buildNumRows();
				intsetCellBitmap(bitmap);
			}

		}
	}

	public void setBitmap(Image image) {
		GridCell cell = null;
		int index = -1;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		if (prop_Y < this.getNumColHeadings()) {
			cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
		} else {
			if ((prop_Y - this.getNumColHeadings()) < gridarray.size()
					&& prop_X < this.getDataColumnSize())
				if ((cell = this.intgetValueAt(prop_Y
						- this.getNumColHeadings(), prop_X)) != null) {
				}
		}
		// A missing cell is created by storing empty data and is then looked up again, so the
		// image always lands on a real cell when the position is in range.
		if (cell == null) {
			this.setCellData("");
			if (prop_Y < this.getNumColHeadings()) {
				cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
			} else {
				if ((prop_Y - this.getNumColHeadings()) < gridarray.size()
						&& prop_X < this.getDataColumnSize())
					if ((cell = this.intgetValueAt(prop_Y
							- this.getNumColHeadings(), prop_X)) != null) {
					}
			}
		}
		if (cell != null) {
			cell.setBitmap(image);
			if (prop_Y < this.getNumColHeadings())
				this.repaintHeader();
			else
				this.privatefireTableCellUpdated(prop_Y
						- this.getNumColHeadings(), prop_X);
		}
	}

	public void setBitmapTrailing(int trailing) {
		GridCell cell = null;
		int index = -1;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		if (prop_Y < this.getNumColHeadings()) {
			cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
		} else {
			if ((prop_Y - this.getNumColHeadings()) < gridarray.size()
					&& prop_X < this.getDataColumnSize())
				if ((cell = this.intgetValueAt(prop_Y
						- this.getNumColHeadings(), prop_X)) != null) {
				}
		}
		if (cell != null) {
			cell.setBitmapTrailing(trailing);
			if (prop_Y < this.getNumColHeadings())
				this.repaintHeader();
			else
				this.privatefireTableCellUpdated(prop_Y
						- this.getNumColHeadings(), prop_X);
		}
	}

	public void setVpadding(int vpadding) {
		this.prop_VPADDING = vpadding;

	}

	public void setCursorColor(int val) {
		// The -1 defaults mean unset. A repeated value returns before any color is built or
		// repainted, including an initial -1.
		if (prop_CURSOR_COLOR == val) {
			return;
		}
		this.prop_CURSOR_COLOR = val;
		colorCURSOR = setColor(null, val);
		this.repaintTable();
	}

	public void setCursorFrameColor(int val) {
		if (prop_CURSOR_FRAME_COLOR == val) {
			return;
		}
		this.prop_CURSOR_FRAME_COLOR = val;
		// 0 clears the frame color and resets the renderer to black without a repaint. Negative
		// values are treated as RGB.
		if (val == 0) {
			colorCURSOR_FRAME = null;
			colorcursorframe = null;
			defRenderer.setCursorFrameColor(Color.black);
		} else if (val < 0) {
			setCursorFrameRGBColor(val);
		} else {
			colorCURSOR_FRAME = setColor(null, val);
			colorcursorframe = getColor(colorCURSOR_FRAME.getForeground());
			defRenderer.setCursorFrameColor(colorcursorframe);
			this.repaintTable();
		}
	}

	public void setCursorFrameRGBColor(int val) {
		// The stored value is reset to -1, so a later call with the same negative value other than
		// -1 is applied again rather than skipped.
		prop_CURSOR_FRAME_COLOR = -1;
		colorCURSOR_FRAME = setColor(colorCURSOR_FRAME, val, false, true);
		colorcursorframe = getColor(colorCURSOR_FRAME.getForeground());
		defRenderer.setCursorFrameColor(colorcursorframe);
		this.repaintTable();
	}

	public void setRowCursorColor(int val) {
		if (prop_ROW_CURSOR_COLOR == val) {
			return;
		}
		this.prop_ROW_CURSOR_COLOR = val;
		colorROW_CURSOR = setColor(null, val);
		this.repaintTable();
	}

	public void setCursorFrameWidth(int val) {
		this.prop_CURSOR_FRAME_WIDTH = val;
	}

	private void intsetAreaRegion(int color) {
		int start_y = pointRegionColor[0];
		int start_x = pointRegionColor[1];
		int end_y = pointRegionColor[2];
		int end_x = pointRegionColor[3];
		boolean hasRepaint = false;

		// Set Selected Row
		if (intgetColor(false, false, colorREGION, prop_REGION_COLOR) == -1
				&& intgetColor(true, false, colorREGION, prop_REGION_COLOR) == -1
				&& intgetColor(false, true, colorREGION, prop_REGION_COLOR) == -1) {
			hasRepaint = setAreaRegion(true, color);
		} else {
			hasRepaint = setAreaRegion(false, color);
		}

		// Repainting uses the corners read before setAreaRegion overwrote them, so the old area is
		// redrawn too.
		if (hasRepaint || color == 0)
			repaintAreaRegion(start_y, start_x, end_y, end_x, false);

	}

	/**
	 * pointRegionColor holds start row, start view column, end row and end view column in slots 0
	 * to 3, and the unconverted start and end columns in slots 4 and 5. All -1 means no region.
	 * hasRepaint is true only when corners change, or when clearing a region that existed.
	 */
	private boolean setAreaRegion(boolean nocolor, int color) {
		boolean hasRepaint = false;
		if (nocolor) {
			if (pointRegionColor[0] != -1 || pointRegionColor[1] != -1
					|| pointRegionColor[2] != -1 || pointRegionColor[3] != -1)
				hasRepaint = true;
			pointRegionColor[0] = pointRegionColor[1] = pointRegionColor[2] = pointRegionColor[3] = pointRegionColor[4] = pointRegionColor[5] = -1;
			colorREGION = null;

		} else {

			int start_y, start_x, end_y, end_x;

			start_y = prop_START_Y;
			// Heading rows keep their index. Only data rows are mapped to absolute view rows.
			if (prop_START_Y >= getNumColHeadings())
				start_y = getAbsoluteRowNoHeaderView(prop_START_Y);

			end_y = prop_Y;
			if (prop_Y >= getNumColHeadings())
				end_y = getAbsoluteRowNoHeaderView(prop_Y);

			start_x = this.getModel().convertColumnIndexToView(prop_START_X);
			end_x = this.getModel().convertColumnIndexToView(prop_X);
			// A column with no view index falls back to the raw index.
			if (start_x == -1)
				start_x = prop_START_X;
			if (end_x == -1)
				end_x = prop_X;

			// Selected Row
			if (pointRegionColor[0] != start_y
					|| pointRegionColor[1] != start_x
					|| pointRegionColor[2] != end_y
					|| pointRegionColor[3] != end_x) {
				hasRepaint = true;
			}

			pointRegionColor[0] = start_y;
			pointRegionColor[2] = end_y;

			// A region spanning from column 0, or from the first column after the row headings, to
			// the last data column keeps raw column indices. Such full-row selections therefore
			// stay whole when columns are moved.
			if ((prop_START_X == 0 || prop_START_X == this.prop_NUM_ROW_HEADINGS)
					&& prop_X == this.getDataColumnSize() - 1) {
				pointRegionColor[1] = prop_START_X;
				pointRegionColor[3] = prop_X;
			} else {
				pointRegionColor[1] = start_x;
				pointRegionColor[3] = end_x;
			}

			// Keep the unconverted start-end column.
			pointRegionColor[4] = prop_START_X;
			pointRegionColor[5] = prop_X;
		}
		return hasRepaint;
	}

	public void setRegionColor(int val) {
		// The old corners are read before setAreaRegion replaces them. 0 clears the region, and
		// only positive values build colorREGION.
		int start_y = pointRegionColor[0];
		int start_x = pointRegionColor[1];
		int end_y = pointRegionColor[2];
		int end_x = pointRegionColor[3];
		boolean hasRepaint = false;

		this.prop_REGION_COLOR = val;
		// Set Selected Row
		hasRepaint = setAreaRegion(val == 0, val);
		if (this.prop_REGION_COLOR > 0)
			colorREGION = setColor(null, prop_REGION_COLOR);

		if (hasRepaint || val == 0)
			repaintAreaRegion(start_y, start_x, end_y, end_x, false);
	}

	private void repaintAreaRegion(final int start_y, final int start_x,
			final int end_y, final int end_x, final boolean hasSord) {

		// This runs on a worker. The final parameters give the old region, while pointRegionColor
		// is read when the worker runs and may already hold a newer region.
		new IsguiWorker(true) {
					public void launch() {
						int startY = start_y;
						int startX = start_x;
						int endY = end_y;
						int endX = end_x;
						int startReY = -1;
						int startReX = -1;
						// Repaint old selected region
						int rey = 0;
						int rex = 0;

						if (startY >= 0 && endY >= 0) {
							// Rows become data-row indices by subtracting the heading count. They
							// are clamped to 0 and swapped if reversed. Columns are swapped only
							// when hasSord is false.
							startReY = startY - getNumColHeadings();
							rey = endY - getNumColHeadings();
							if (startReY < 0)
								startReY = 0;
							if (rey < 0)
								rey = 0;
							if (rey < startReY) {
								int app = startReY;
								startReY = rey;
								rey = app;
							}

							if (!hasSord) {
								if (endX < startX) {
									int app = startX;
									startX = endX;
									endX = app;
								}
							}
							if (startX != -1 && endX != -1) {
								for (int y = startReY; y <= rey; y++) {
									for (int x = startX; x <= endX; x++) {
										GridViewS.this.privatefireTableCellRepaint(
												GridViewS.this
														.getModel()
														.convertRowIndexToModel(
																y),
												GridViewS.this
														.getModel()
														.convertColumnIndexToModel(
																x));
									}
								}
							}
						}
						// Repaint old and new selected region.
						if (pointRegionColor[0] >= 0
								&& pointRegionColor[2] >= 0) {
							startReY = pointRegionColor[0]
									- getNumColHeadings();
							rey = pointRegionColor[2] - getNumColHeadings();
							if (startReY < 0)
								startReY = 0;
							if (rey < 0)
								rey = 0;
							if (rey < startReY) {
								int app = startReY;
								startReY = rey;
								rey = app;
							}

							startX = start_x;

							endX = end_x;

							if (!hasSord) {
								if (endX < startX) {
									int app = startX;
									startX = endX;
									endX = app;
								}
							}
							int endReX = -1;
							for (int y = startReY; y <= rey; y++) {
								int modelrow = GridViewS.this.getModel()
										.convertRowIndexToModel(y);

								if (startX != -1 && endX != -1)
									for (int x = startX; x <= endX; x++) {
										GridViewS.this.privatefireTableCellRepaint(
												modelrow, GridViewS.this
														.getModel()
														.convertColumnIndexToModel(
																x));
									}

								// The current column span is repainted as well when both of its
								// ends differ from the old span.
								if (startX != pointRegionColor[1]
										&& endX != pointRegionColor[3])
									for (int x = pointRegionColor[1]; x <= pointRegionColor[3]; x++) {
										GridViewS.this.privatefireTableCellRepaint(
												modelrow, GridViewS.this
														.getModel()
														.convertColumnIndexToModel(
																x));
									}
							}
							if (sorter.hasSortingColumns()) {
							}

							// The heading count is added back because myfireTableRowsUpdated takes
							// grid rows, not data rows.
							for (int y = startReY; y <= rey; y++) {
								myfireTableRowsUpdated(y
										+ GridViewS.this.getNumColHeadings(),
										y + GridViewS.this.getNumColHeadings());
							}
						}
					}
				}.start();
	}

	public void clearDragRegion(int startRely, int rey, int startX, int endX) {
		int startReY = startRely;
		// Repaint old selected region
		if (startReY < 0)
			startReY = 0;
		if (rey < 0)
			rey = 0;
		if (rey < startReY) {
			int app = startReY;
			startReY = rey;
			rey = app;
		}

		int startReX = 0;
		if (endX < startX) {
			int app = startX;
			startX = endX;
			endX = app;
		}
		if (startReY >= this.getNumColHeadings())
			startReY -= this.getNumColHeadings();

		for (int y = startReY; y <= rey; y++) {
			for (int x = startX; x <= endX; x++) {
				this.privatefireTableCellRepaint(this.getModel()
						.convertRowIndexToModel(y), this.getModel()
						.convertColumnIndexToModel(x));
			}
		}
	}

	public void setBeginDragRegion(int rely, int x) {
		// Plain drag starts use the two-argument form with false as the third argument.
		setBeginDragRegion(rely, x, false);
	}

    /**
     * When both x and y are -1, the old region is remembered, the anchor and end are reset to -1,
     * and the old cells are then cleared. With reset set, savedragvalues runs before anything is
     * overwritten.
     */
    public void setBeginDragRegion(int x, int y, boolean reset) {
        if (reset && x == -1 && y == -1) {
            savedragvalues();
        }
        int old_x = -1;
        int old_y = -1;
        int old_rowsspane = -1;
        int old_columnsspane = -1;
        int dragSelect = 0;
        // The whole old region is copied here because setEndDragRegion below overwrites slots 2
        // and 3.
        if (x == -1 && y == -1) {
            old_x = pointDragRegionColor[0];
            old_y = pointDragRegionColor[1];
            old_rowsspane = pointDragRegionColor[2];
            old_columnsspane = pointDragRegionColor[3];
            // The old region is cleared only if both its begin row and end row are non-negative,
            // so an empty region (-1) is never cleared.
            if (old_x >= 0 && old_rowsspane >= 0) {
                dragSelect = 1;
            }
        }
        // The end must be moved before the anchor, since setEndDragRegion compares against the
        // anchor that is still stored.
        setEndDragRegion(x, y);
        setBeginDragRegionRow(x);
        setBeginDragRegionCol(y);
        if (dragSelect == 1) {
            clearDragRegion(old_x, old_rowsspane, old_y, old_columnsspane);
        }
    }
    
    /**
     * Moves only the anchor; unlike setBeginDragRegion, no cells are cleared and the end is left
     * as it is.
     */
    public void setBeginDragRegionOO(int x, int y) {
        setBeginDragRegionRow(x);
        setBeginDragRegionCol(y);
    }

    public void setBeginDragRegionRow(int x) {
        pointDragRegionColor[0] = x;
    }

    public void setBeginDragRegionCol(int y) {
        pointDragRegionColor[1] = y;
    }

    public int getBeginDragRegionRow() {
        return pointDragRegionColor[0];
    }

    public int getBeginDragRegionCol() {
        return pointDragRegionColor[1];
    }

    public void setEndDragRegionROWCOL(int x, int y) {
        pointDragRegionColor[2] = x;
        pointDragRegionColor[3] = y;
    }

    /**
     * Reads the current anchor (slots 0 and 1) and old end (slots 2 and 3) to clear only the strip
     * that falls outside the new end, on each axis separately. For example, with anchor row 2, old
     * end row 6 and new end row 4, the rows between 4 and 6 are cleared. An axis where anchor and
     * old end are equal clears nothing.
     */
    public void setEndDragRegion(int x, int y) {
        int old_x = pointDragRegionColor[0];
        int old_y = pointDragRegionColor[1];
        int old_rowsspane = pointDragRegionColor[2];
        int old_columnsspane = pointDragRegionColor[3];
        // clear the cells that fall outside the new end of the region
        if (old_x < old_rowsspane) {
            if (old_rowsspane > x) {
                clearDragRegion(x, old_rowsspane, old_columnsspane, old_y);
            }
        } else if (old_x > old_rowsspane) {
            if (old_rowsspane < x) {
                clearDragRegion(old_rowsspane, x, old_columnsspane, old_y);
            }
        }
        if (old_y < old_columnsspane) {
            if (old_columnsspane > y) {
                clearDragRegion(old_rowsspane, old_x, y, old_columnsspane);
            }
        } else if (old_y > old_columnsspane) {
            if (old_columnsspane < y) {
                clearDragRegion(old_rowsspane, old_x, old_columnsspane, y);
            }
        }

        // The new end is stored only after clearing, because the clear calls above need the old
        // end.
        pointDragRegionColor[2] = x;
        pointDragRegionColor[3] = y;

    }

    public void setDragColor(int color) {
        if (prop_DRAG_COLOR == color) {
            return;
        }
        prop_DRAG_COLOR = color;
        colorDRAG = setColor(null, color);
        repaintTable();
    }

    public void setCellColor(int color) {
        setCellColor(color, false, false, false);
    }

    /**
     * A new entry reason always clears the finish reason.
     */
    public void setEntryReason(String reason) {
        this.prop_ENTRY_REASON = reason;
        setFinishReason(null);
    }

    public void setFinishReason(String reason) {
        this.prop_FINISH_REASON = reason;
    }

    /**
     * 0 resets to the default: the saved viewport background is restored and -1 is stored, so a
     * later 0 runs the reset again. A negative value is stored and then handled by setEndRGBColor.
     * A positive value uses the foreground of the resolved color as the background behind the
     * table and header.
     */
    public void setEndColor(int color) {
        if ((this.prop_END_COLOR == color)) {
            return;
        }
        prop_END_COLOR = color;
        if (prop_END_COLOR == 0) {
            prop_END_COLOR = -1;
            colorEND = null;
            if (mainsrcpanel != null) {
                mainsrcpanel.getViewport().setBackground(mainsrcpanelback);
                if (jtH != null) {
                    jtH.setBackground(mainsrcpanelback);
                }
            }
        } else if (color < 0) {
            setEndRGBColor(color);
        } else {
            colorEND = setColor(null, prop_END_COLOR);
            if (mainsrcpanel != null) {
                mainsrcpanel.getViewport().setBackground(parent.getColor(colorEND.getForeground()));
            }
            if (jtH != null) {
                jtH.setBackground(parent.getColor(colorEND.getForeground()));
            }
        }
    }

    
    /**
     * Returns early only when both ids match and both fonts are non-null and equal. A 0 id or a
     * null font clears the heading font and forces the server id to -1.
     */
    public void setHeadingFont(LocalFontCmp lfont, int heading_font, int heading_font_server) {
        if ((this.prop_HEADING_FONT == heading_font) && (this.prop_HEADING_FONT_SERVER == heading_font_server) && (this.headingFont != null && lfont != null && this.headingFont.equals(lfont))) {
            return;
        }

        this.prop_HEADING_FONT = heading_font;
        this.prop_HEADING_FONT_SERVER = heading_font_server;
        if (heading_font == 0 || lfont == null) {
            this.headingFont = null;
            prop_HEADING_FONT_SERVER = -1;
        } else {
            // The same font given again with new ids stores the ids but skips the repaint.
            if (this.headingFont != null && this.headingFont.equals(lfont)) {
                return;
            }
            this.headingFont = lfont;
        }
        repaintHeader();
        // Without a row header, the table is repainted as well.
        if (rowHeader == null) {
            repaintTable();
        }

    }

    private GridCell intsetCellFont(LocalFontCmp localfont, int font, int font_server) {
        return intsetCellFont(localfont, font, font_server, prop_X, prop_Y);
    }
    
    /**
     * Row indexes count heading rows first. With 2 heading rows, row 1 is a header cell, while row
     * 5 is data row 3 in the table model.
     */
    private GridCell intsetCellFont(LocalFontCmp localfont, int font, int font_server, int column, int row) {
        GridCell cell = null;
        if (row < getNumColHeadings()) {
            cell = (GridCell) getValueAtHead(row, column);
            if (cell != null) {
                if (cell.setCellFont(localfont, font, font_server)) {
                    repaintHeader();
                }
            }
        } else {
            cell = setCellFont(row - getNumColHeadings(), column, localfont, font, font_server);
            if (cell != null) {
                privatefireTableCellUpdated(row - getNumColHeadings(), column);
                repaintTable();
            }
        }
        return cell;
    }

    /**
     * Tries once. If the cell does not exist yet and NUM_ROWS is set, rows are built and the call
     * is retried. If there is still no cell, the font is handed to savePropertyCellFont.
     */
    public void setCellFont(LocalFontCmp localfont, int font, int font_server, int column, int row) {
        GridCell cell = null;
        cell = intsetCellFont(localfont, font, font_server, column, row);        
        if (cell == null && prop_NUM_ROWS > 0) {
            buildNumRows();
            cell = intsetCellFont(localfont, font, font_server, column, row);
        }
        if (cell == null) {
            savePropertyCellFont(localfont, font, font_server, column, row);
        }
    }

    public void setCellFont(LocalFontCmp localfont, int font, int font_server) {
        if (prop_X < 0 || prop_Y < 0) {
            return;
        }
        setCellFont(localfont, font, font_server, prop_X, prop_Y);
    }

    /**
     * Only upper bounds are checked here. Callers reach this only when prop_Y is at or past the
     * heading rows, and the public setter has already rejected a negative prop_X.
     */
    private GridCell setCellProtection(int row, int column, int protection) {
        GridCell cell = null;
        if (row < gridarray.size() && column < getDataColumnSize() && (cell = intgetValueAt(row, column)) != null) {
            cell.setProtection(protection);
        }
        return cell;
    }

    private GridCell intsetCellProtection(int protection) {
        GridCell cell = null;
        if (prop_Y < getNumColHeadings()) {
            cell = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (cell != null) {
                cell.setProtection(protection);
                repaintHeader();
            }
        } else {
            cell = setCellProtection(prop_Y - getNumColHeadings(), prop_X, protection);
        }
        return cell;
    }

    /**
     * Only protection values 0 to 2 are accepted; anything else is ignored without a change.
     */
    public void setCellProtection(int protection) {
        GridCell cell = null;
        if (prop_X < 0 || prop_Y < 0 || protection < 0 || protection > 2) {
            return;
        }
        cell = intsetCellProtection(protection);
        if (cell == null && prop_NUM_ROWS > 0) {
            buildNumRows();
            cell = intsetCellProtection(protection);
        }
        if (cell == null) {
            savePropertyCellProtection(protection);
        }
        // If the changed cell holds the cursor, the cursor position is recomputed with
        // initCursorPosition set, so the new protection is taken into account.
        if (prop_X == prop_CURSOR_X && prop_Y == prop_CURSOR_Y) {
            initCursorPosition = true;
            setCursorPosition(prop_CURSOR_Y - getNumColHeadings(), prop_CURSOR_X);
        }
    }

    private GridCell setCellSecure(int row, int column, int secure) {
        GridCell cell = null;
        if (row < gridarray.size() && column < getDataColumnSize() && (cell = intgetValueAt(row, column)) != null) {
            cell.setSecure(secure);
        }
        return cell;
    }

    private GridCell intsetCellSecure(int secure) {
        GridCell cell = null;
        if (prop_Y < getNumColHeadings()) {
            cell = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (cell != null) {
                cell.setSecure(secure);
                repaintHeader();
            }
        } else {
            cell = setCellSecure(prop_Y - getNumColHeadings(), prop_X, secure);
        }
        return cell;
    }

    /**
     * Same flow as setCellProtection. Secure values outside 0 to 2 are ignored.
     */
    public void setCellSecure(int secure) {
        GridCell cell = null;
        if (prop_X < 0 || prop_Y < 0 || secure < 0 || secure > 2) {
            return;
        }
        cell = intsetCellSecure(secure);
        if (cell == null && prop_NUM_ROWS > 0) {
            buildNumRows();
            cell = intsetCellSecure(secure);
        }
        if (cell == null) {
            savePropertyCellSecure(secure);
        }
        if (prop_X == prop_CURSOR_X && prop_Y == prop_CURSOR_Y) {
            initCursorPosition = true;
            setCursorPosition(prop_CURSOR_Y - getNumColHeadings(), prop_CURSOR_X);
        }
    }

    private GridCell setCellHint(int row, int column, String cellhint) {
        GridCell cell = null;
        if (row < gridarray.size() && column < getDataColumnSize() && (cell = intgetValueAt(row, column)) != null) {
            cell.setCellHint(cellhint);
        }
        return cell;
    }

    private GridCell intsetCellHint(String cellhint) {
        GridCell cell = null;
        if (prop_Y < getNumColHeadings()) {
            cell = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (cell != null) {
                cell.setCellHint(cellhint);
            }
        } else {
            cell = setCellHint(prop_Y - getNumColHeadings(), prop_X, cellhint);
        }
        return cell;
    }

    /**
     * The target column must exist in displayColumn. Otherwise the hint is neither applied nor
     * saved.
     */
    public void setCellHint(String cellhint) {
        GridCell cell = null;
        if (prop_X < 0 || prop_Y < 0) {
            return;
        }
        if (prop_X >= displayColumn.size()) {
            return;
        }

        cell = intsetCellHint(cellhint);

        if (cell == null && prop_NUM_ROWS > 0) {
            buildNumRows();
            cell = intsetCellHint(cellhint);
        }
        if (cell == null) {
            savePropertyCellHint(cellhint);
        }
    }

    /**
     * Spans apply only to heading rows; for a data row this returns null. Cells below the anchor
     * are flagged as inside a row span, and each walk stops at the first missing cell.
     */
    private GridCell intsetCellRowsSpan(int rowsSpan) {
        GridCell cell = null;
        if (prop_Y < getNumColHeadings()) {
            cell = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (cell != null) {
                cell.setCellRowsSpan(rowsSpan);
                int columnsSpan = cell.getCellColumnsSpan();
                int gridRows = prop_Y + 1;
                GridCell cellRowsSpan = null;
                while (gridRows < prop_Y + rowsSpan && (cellRowsSpan = ((GridCell) getValueAtHead(gridRows, prop_X))) != null) {
                    cellRowsSpan.inRowsSpan(true);
                    gridRows++;
                }
                // When the cell also spans columns, every cell in the block gets a position code:
                // 3 for the first column, 1 for middle columns and 2 for the last. With
                // columnsSpan 3 at column 1, columns 1, 2 and 3 get 3, 1 and 2. A span of 1 gives
                // only 3.
                if (columnsSpan > 0) {
                    gridRows = prop_Y;
                    while (gridRows < prop_Y + rowsSpan) {
                        GridCell cellColumnsSpan = null;
                        int gridColumns = prop_X;
                        while (gridColumns < prop_X + columnsSpan && (cellColumnsSpan = ((GridCell) getValueAtHead(gridRows, gridColumns))) != null) {
                            if (gridRows == prop_Y) {
                                cellColumnsSpan.setCellRowsSpan(rowsSpan);
                            }
                            if (gridColumns == prop_X) {
                                cellColumnsSpan.inColumnsSpan(3);
                            } else if (gridColumns < prop_X + columnsSpan - 1) {
                                cellColumnsSpan.inColumnsSpan(1);
                            } else {
                                cellColumnsSpan.inColumnsSpan(2);
                            }
                            gridColumns++;
                        }
                        gridRows++;
                    }
                }
            }
        }
        return cell;
    }

    public void setCellRowsSpan(int rowsSpan) {
        GridCell cell = null;
        if (prop_X < 0 || prop_Y < 0) {
            return;
        }
        if (prop_X >= displayColumn.size()) {
            return;
        }

        if (rowsSpan <= 0) {
            return;
        }

        cell = intsetCellRowsSpan(rowsSpan);
        if (cell == null && prop_NUM_ROWS > 0) {
            buildNumRows();
            cell = intsetCellRowsSpan(rowsSpan);
        }

        // Called even when no cell was found, so the span value is always passed on. The -1 stands
        // in the column-span slot.
        setRowsColsSpan(prop_X, prop_Y, -1, rowsSpan);
        repaintHeader();
    }

    /**
     * Same column tagging as intsetCellRowsSpan. Here every cell in the row-span block, the anchor
     * included, is also flagged as inside a row span.
     */
    private GridCell intsetCellColumnsSpan(int columnsSpan) {
        GridCell cell = null;
        if (prop_Y < getNumColHeadings()) {
            cell = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (cell != null) {
                cell.setCellColumnsSpan(columnsSpan);
                int rowsSpan = cell.getCellRowsSpan();
                if (rowsSpan > 0) {
                    int gridRows = prop_Y;
                    while (gridRows < prop_Y + rowsSpan) {
                        GridCell cellColumnsSpan = null;
                        int gridColumns = prop_X;
                        while (gridColumns < prop_X + columnsSpan && (cellColumnsSpan = ((GridCell) getValueAtHead(gridRows, gridColumns))) != null) {
                            if (gridRows == prop_Y) {
                                cellColumnsSpan.setCellRowsSpan(rowsSpan);
                            }
                            cellColumnsSpan.inRowsSpan(true);
                            if (gridColumns == prop_X) {
                                cellColumnsSpan.inColumnsSpan(3);
                            } else if (gridColumns < prop_X + columnsSpan - 1) {
                                cellColumnsSpan.inColumnsSpan(1);
                            } else {
                                cellColumnsSpan.inColumnsSpan(2);
                            }
                            gridColumns++;
                        }
                        gridRows++;
                    }
                }
                // The anchor row is tagged again whether or not a row span is set, so a single-row
                // column span still gets its position codes.
                GridCell cellColumnsSpan2 = null;
                int gridColumns2 = prop_X;
                while (gridColumns2 < prop_X + columnsSpan && (cellColumnsSpan2 = ((GridCell) getValueAtHead(prop_Y, gridColumns2))) != null) {
                    if (gridColumns2 == prop_X) {
                        cellColumnsSpan2.inColumnsSpan(3);
                    } else if (gridColumns2 < prop_X + columnsSpan - 1) {
                        cellColumnsSpan2.inColumnsSpan(1);
                    } else {
                        cellColumnsSpan2.inColumnsSpan(2);
                    }
                    gridColumns2++;
                }
            }
        }
        return cell;
    }

    public void setCellColumnsSpan(int columnsSpan) {
        GridCell cell = null;
        if (prop_X < 0 || prop_Y < 0) {
            return;
        }
        if (prop_X >= displayColumn.size()) {
            return;
        }

        if (columnsSpan <= 0) {
            return;
        }


        cell = intsetCellColumnsSpan(columnsSpan);
        if (cell == null && prop_NUM_ROWS > 0) {
            buildNumRows();
            cell = intsetCellColumnsSpan(columnsSpan);
        }

        setRowsColsSpan(prop_X, prop_Y, columnsSpan, -1);
        repaintHeader();
    }

    /**
     * 0 resets the color to the default and repaints the table as well as the header. It returns
     * early if the color is already at the default.
     */
    public void setHeadingColor(int color) {
        if ((this.prop_HEADING_COLOR == color)) {
            return;
        }
        if (color == 0) {
            if ((this.prop_HEADING_COLOR == -1 && colorHEADING == null)) {
                return;
            }
            this.prop_HEADING_COLOR = -1;
            colorHEADING = null;
            repaintTable();
        } else {
            if ((this.prop_HEADING_COLOR == color)) {
                return;
            }
            this.prop_HEADING_COLOR = color;
            colorHEADING = setColor(null, color);
        }
        repaintHeader();
    }

    /**
     * Same rules as setHeadingColor, applied to the heading cursor color.
     */
    public void setHeadingCursorColor(int color) {
        if ((this.prop_HEADING_CURSOR_COLOR == color)) {
            return;
        }
        if (color == 0) {
            if ((this.prop_HEADING_CURSOR_COLOR == -1 && colorHEADING_CURSOR == null)) {
                return;
            }
            this.prop_HEADING_CURSOR_COLOR = -1;
            colorHEADING_CURSOR = null;
            repaintTable();
        } else {
            if ((this.prop_HEADING_CURSOR_COLOR == color)) {
                return;
            }
            this.prop_HEADING_CURSOR_COLOR = color;
            colorHEADING_CURSOR = setColor(null, color);
        }
        repaintHeader();
    }

    /**
     * Grows the vector with nulls up to index and creates the entry lazily. For example, with size
     * 2 and index 4, nulls are added at 2, 3 and 4, then a new entry fills slot 4. A negative
     * index returns null and leaves the vector unchanged.
     */
    private ElemAttributes getBuildEA(int index, Vector vector) {
        ElemAttributes newEA = null;
        if (index < 0) {
            return newEA;
        }
        while (vector.size() <= index) {
            vector.add(null);
        }
        newEA = (ElemAttributes) vector.elementAt(index);
        if (newEA == null) {
            newEA = new ElemAttributes();
            vector.setElementAt(newEA, index);
        }
        return newEA;
    }

    /**
     * scrAttrROW is indexed by prop_Y, heading rows included. Data rows notify the model with the
     * data row index, and heading rows repaint the header.
     */
    public void setRowColor(int color) {
        ElemAttributes newEA = null;
        int index = prop_Y - getNumColHeadings();
        if ((newEA = getBuildEA(prop_Y, scrAttrROW)) != null) {
            newEA.setColor(setColor(null, color), color);
            if (index >= 0) {
                privatefireTableRowsUpdated(index, index);
            } else {
                repaintHeader();
            }
        }
    }

    public void setColumnColor(int color) {
        ElemAttributes newEA = null;
        if ((newEA = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
            newEA.setColor(setColor(null, color), color);
        }
        myfireTableColumnsUpdated(prop_X, prop_X);
    }

    /**
     * Only values 0 to 2 are accepted. If the cursor sits in this column, its position is
     * recomputed.
     */
    public void setColumnProtection(int protection) {
        ElemAttributes newEA = null;
        if (protection < 0 || protection > 2) {
            return;
        }
        if ((newEA = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
            newEA.setProtection(protection);
        }

        if (prop_X == prop_CURSOR_X) {
            initCursorPosition = true;
            setCursorPosition(prop_CURSOR_Y - getNumColHeadings(), prop_X);
        }
    }

    /**
     * Only values 0 to 2 are accepted. If the cursor sits in this row, its position is recomputed.
     */
    public void setRowProtection(int protection) {
        ElemAttributes newEA = null;
        if (protection < 0 || protection > 2) {
            return;
        }
        if ((newEA = getBuildEA(prop_Y, scrAttrROW)) != null) {
            newEA.setProtection(protection);
        }

        if (prop_Y == prop_CURSOR_Y) {
            initCursorPosition = true;
            setCursorPosition(prop_Y - getNumColHeadings(), prop_CURSOR_X);
        }
    }

    public void setRowFont(LocalFontCmp font, int font_id, int font_server_id) {
        setRowFont(font, font_id, font_server_id, prop_Y);
    }

    /**
     * For a heading row, this also replaces the heading font. The table is repainted in both
     * cases.
     */
    public void setRowFont(LocalFontCmp font, int font_id, int font_server_id, int row) {
        ElemAttributes newEA = null;
        int index = row - getNumColHeadings();
        if ((newEA = getBuildEA(row, scrAttrROW)) != null) {
            newEA.setFont(font, font_id, font_server_id);
            if (index >= 0) {
                privatefireTableRowsUpdated(index, index);
            } else {
                headingFont = font;
                repaintHeader();
            }
            repaintTable();
        }
    }

    public void setColumnFont(LocalFontCmp font, int font_id, int font_server_id) {
        setColumnFont(font, font_id, font_server_id, prop_X);
    }

    public void setColumnFont(LocalFontCmp font, int font_id, int font_server_id, int column) {
        ElemAttributes newEA = null;
        if ((newEA = getBuildEA(column, scrAttrCOLUMN)) != null) {
            newEA.setFont(font, font_id, font_server_id);
            repaintTable();
        }
    }

    /**
     * Adds one entry to the end of the existing pattern.
     */
    public void setRowColorPattern(int pattern) {
        ElemAttributes newEA = new ElemAttributes();
        newEA.setColor(setColor(newEA.getColor(), pattern), pattern);
        colorROW_PATTERN.add(newEA);
        repaintTable();
    }

    /**
     * Replaces the whole pattern. A non-numeric entry makes parseInt throw after the old pattern
     * was cleared, leaving only the entries already parsed and skipping the repaint.
     */
    public void setRowColorPattern(String[] pattern) {
        int j = 0;
        ElemAttributes newEA = null;
        colorROW_PATTERN.removeAllElements();
        for (int i = 0; i < pattern.length; i++) {
            j = Integer.parseInt(pattern[i]);
            newEA = new ElemAttributes();
            newEA.setColor(setColor(newEA.getColor(), j), j);
            colorROW_PATTERN.add(newEA);
        }
        repaintTable();
    }

    private Vector gcmatcher = new Vector<>();

    /**
     * 0 clears the color, a negative value is an RGB color, and a positive value is a color index.
     * The same value is ignored.
     */
    public void setHeadingDividerColor(int color) {
        if (prop_HEADING_DIVIDER_COLOR == color)
            return;
        prop_HEADING_DIVIDER_COLOR = color;
        if (color == 0)
            colorHEADING_DIVIDER = null;
        else if (color < 0) // RGB Color
            setHeadingDividerRGBColor(color);
        else {
            colorHEADING_DIVIDER = setColor(null, color);
            repaintHeader();
        }
        setDividerColorRH();
    }

    /**
     * The row header follows the main grid's divider settings.
     */
    private void setDividerColorRH() {
        if (rowHeader != null) {
            int            disIndiceColB = 0;
            ColorCmp       colorAux = null;
            if (getRowHeightDividers() > 0)            // il row separator
                rowHeader.setShowHorizontalLines(true);
            else
                rowHeader.setShowHorizontalLines(false);

            if (columnDividers != null ) {
                // The first column-divider entry must be a numeric string. An empty list means
                // dividers are on.
                if (columnDividers.size() > 0)
                    disIndiceColB = Integer.parseInt((String)columnDividers.elementAt(0)); 
                else 
                    disIndiceColB = 1;
            }
            if (disIndiceColB > 0)
                rowHeader.setShowVerticalLines(true);
            else
                rowHeader.setShowVerticalLines(false);

            // The heading divider color wins over the divider color.
            if ( (colorAux=getColorHeadingDivider()) != null ) {
                rowHeader.setGridColor(getColor(colorAux.getForeground()));
            } 
            else if ((colorAux=getColorDivider()) != null ) {
                rowHeader.setGridColor(getColor(colorAux.getForeground()));
            } 
            // With neither color set, both line kinds are forced on in light grey, whatever was
            // decided above.
            if (colorAux == null) { // no divider colors: light grey grid lines
                rowHeader.setShowHorizontalLines(true);
                rowHeader.setShowVerticalLines(true);
                rowHeader.setGridColor( new java.awt.Color(238,238,238 ) );
            }
            if (disIndiceColB > 0) {
                if (colorAux != null ) {
                    rowHeader.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, 
                            getColor(colorAux.getForeground())));
                } else {
                    rowHeader.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, getBackground()));
                }
            } else
                rowHeader.setBorder(null);
        }

    }

    public void setDividerColor(int color) {
        if (prop_DIVIDER_COLOR == color)
            return;
        prop_DIVIDER_COLOR = color;
        if (color == 0)
            colorDIVIDER = null;
        else if (color < 0) // RGB Color
            setDividerRGBColor(color);
        else {
            colorDIVIDER = setColor(null, color);
            repaintTable();
        }
        setDividerColorRH();
    }

    public void setStartY(int keyedFileStartRecKey) {
        // Input is 1-based and stored 0-based. For example, 1 becomes 0.
        prop_START_Y = keyedFileStartRecKey-1;
    }

    public void setStartX(int keyedFileStartKey) {
        if (prop_START_X == keyedFileStartKey-1)
            return;
        prop_START_X = keyedFileStartKey-1;
    }

    public void set_Y(int gridFilenamePos) {
        // set_Y(0) leaves prop_Y at -1, which setRecordData treats as no row.
        prop_Y = gridFilenamePos - 1;
    }

    public void set_X(int col) {
        if (prop_X == col-1)
            return;
        prop_X = col-1;
    }

    /**
     * v holds a 1-based row and column. A cell with protection 2 blocks the move. The column is
     * set without a view update, so only setCursorY selects and repaints.
     */
    public void setCursorYX(int[] v) {
        if (v[0] > 0 && v[1] > 0) {
            int intgetCellProtection = intgetCellProtection(v[0] - 1, v[1] - 1);
            getValueAt(v[0] - 1 - getNumColHeadings(),
                    v[1] - 1);
            if (intgetCellProtection == 2){
                return;
            }
            setCursorX(v[1], false/*checkProtection*/, false/*updateView*/);
            setCursorY(v[0], false);
        } else if (v[0] > 0) {
            setCursorY(v[0]);
        } else if (v[1] > 0) {
            setCursorX(v[1]);
        }
    }

    /* Moves the cursor to the given 1-based row */
    public void setCursorY(int row) {
        setCursorY(row, true);
    }

    public void setCursorY(int row, boolean checkProtection) {
        // Protection value 2 blocks the move. With checkProtection false, even row 0 is accepted.
        if (checkProtection && (row <= 0 || prop_PROTECTION == 2 || 
                intgetRowProtection(row - 1) == 2))
            return;
        // The cursor row counts heading rows, while the table row does not.
        prop_CURSOR_Y = row - 1;
        lastRowCursor = prop_CURSOR_Y;
        // && binds tighter than ||, so any prop_CURSOR_X of 0 or more passes.
        if (prop_CURSOR_Y >= getNumColHeadings()
            && (style_ROW_HEADINGS
                && prop_CURSOR_X > prop_NUM_ROW_HEADINGS - 1 || prop_CURSOR_X >= 0)) {
            getJTable().mychangeSelection(prop_CURSOR_Y - getNumColHeadings(),
                              prop_CURSOR_X, false, false);
            // Selection-mode bit 8 also selects the cursor row, and bit 16 the cursor column.
            if ((prop_SELECTION_MODE & 8) == 8)
                setRowsSelected(new Integer(prop_CURSOR_Y + 1).toString());
            repaintTable();
        }
    }

    /* Moves the cursor to the given 1-based column */
    public void setCursorX(int col) {
        setCursorX(col, true, true);
    }

    private void setCursorX(int col, boolean checkProtection, boolean updateView) {
        if (checkProtection && (col <= 0 || prop_PROTECTION == 2 || 
                intgetColumnProtection(col - 1) == 2))
            return;
        prop_CURSOR_X = col - 1;
        lastColCursor = prop_CURSOR_X;
        if ((style_ROW_HEADINGS && prop_CURSOR_X > prop_NUM_ROW_HEADINGS - 1 || prop_CURSOR_X >= 0)
            && prop_CURSOR_Y >= getNumColHeadings()) {
            if (updateView) {
                getJTable().mychangeSelection(prop_CURSOR_Y - getNumColHeadings(),
                                  prop_CURSOR_X, false, false);
            }
            if ((prop_SELECTION_MODE & 16) == 16)
                setColumnsSelected(new Integer(prop_CURSOR_X + 1).toString());

            if (updateView) { 
                repaintTable();
            }
        }
    }

    /**
     * An open-ended grid always ends with one blank row. When no padding is left, one more is
     * appended.
     */
    public void buildNumRows_1() {
        if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining == 0) {
            insertElement(gridarray.size() + headarraycell.size() + 1,
                    textfoo);
            prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining + 1;
            if (prop_MASS_UPDATE == 0) {
                refreshSelection();
                doLayout();
            }
        }
    }

    /**
     * Pads the grid up to NUM_ROWS with blank rows. When it holds more rows than that, it deletes
     * trailing blank rows only.
     */
    public void buildNumRows() {
        if (prop_NUM_ROWS >= 0) {
            String savedValue = null;
            int count = gridarray.size() + headarraycell.size();

            if (count < prop_NUM_ROWS) {
                // The padding runs as one mass update, so layout happens once rather than once per
                // row.
                boolean toggleMassUpdate = (prop_MASS_UPDATE == 0);

                // A pending entry value on a row inside the padded range is kept and put back
                // after the inserts.
                if (waitfinishentry && waitfinishentryrow >= count
                        && waitfinishentryrow < prop_NUM_ROWS) {
                    savedValue = waitfinishentryvalue;
                }
                if(toggleMassUpdate){            
                    intsetMassUpdate(1);
                }
                for (int i = count; i < prop_NUM_ROWS; i++) {
                    insertElement(i + 1, textfoo);
                    prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining + 1;
                }
                if(toggleMassUpdate){            
                    intsetMassUpdate(0);
                }
                if (savedValue != null) {
                    waitfinishentryvalue = savedValue;
                }
                if (prop_NUM_ROWS_remaining > prop_NUM_ROWS) {
                    prop_NUM_ROWS_remaining = prop_NUM_ROWS;
                }
                if (initCursorPosition)
                    setCursorPosition(0, 0);

                if (prop_MASS_UPDATE == 0) {
                    doLayout();
                }        
            } else if (count > 0
                && count > prop_NUM_ROWS 
                && prop_NUM_ROWS_remaining > 0) {
                String myvalue = null;
                // Rows with data are kept, so the count can stay above NUM_ROWS.
                for (int i = count; i > prop_NUM_ROWS; i--) {
                    myvalue = intgetRecordData(i - 1);
                    if (myvalue == null || myvalue.trim().length() == 0) { 
                        setRecordToDelete(i);
                        if (prop_NUM_ROWS_remaining > 0)
                            prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining - 1;
                    }
                }
            }
        }
    }

    /**
     * Switching to -1 appends the spare blank row at once. A short grid records how many rows are
     * missing. For example, NUM_ROWS 10 with one heading and three rows gives 6.
     */
    public void setNumRows(int nr) {
        if (nr != prop_NUM_ROWS && nr == -1) {
            prop_NUM_ROWS = nr;
            buildNumRows_1();
        } else
            prop_NUM_ROWS = nr;

        int count = gridarray.size() + headarraycell.size();
        if (count < prop_NUM_ROWS ) {
            prop_NUM_ROWS_remaining = prop_NUM_ROWS - count;    
        }
    }

    /**
     * recordToAdd clears INSERTION_INDEX, so it is set again before each blank row. For example,
     * index 3 with nr 2 puts both rows at 3.
     */
    public void setInsertRows(int nr) {
        int insertion_index = prop_INSERTION_INDEX;
        int xlastrowin = lastrowin;
        int xlast_row = prop_LAST_ROW;
        int i;
        for (i = 0; i < nr; i++) {
            prop_INSERTION_INDEX = insertion_index;
            recordToAdd(textfoo, true);
        }
        // LAST_ROW grows only for inserts inside the used range. On a paged grid it must also stay
        // below lines.
        if(xlast_row > 0 && insertion_index > 0 && insertion_index <= xlast_row){
            if (style_PAGED) {
                if((prop_LAST_ROW + nr) < lines){
                    prop_LAST_ROW = prop_LAST_ROW + nr;
                }
            }
            else prop_LAST_ROW = prop_LAST_ROW + nr;
        } else if(insertion_index >= xlastrowin){
            // Inserts past the last appended row leave lastrowin as it was before the call.
            lastrowin = xlastrowin;
        }

    }

    public void setRecordToAdd(GridItem item) {
        recordToAdd(item, false);
    }

    /**
     * Blank items are refused unless they come from setInsertRows. INSERTION_INDEX is put back to
     * 0 on every return, so each call needs its own index. An index of 0 or less appends after
     * lastrowin.
     */
    public boolean recordToAdd(GridItem item, boolean writingInsertRows) {
        boolean addRecordSuccesful = false;
        int removeRow = -1;
        int count = gridarray.size() + headarraycell.size();
        boolean emptyItem = item.isEmpty();

        if (writingInsertRows == false && emptyItem) {
            prop_INSERTION_INDEX = 0;
            return false;
        }

        rebuildHeader();

            // Work on copies so that a refused add leaves lastrowin unchanged.
            int xinsertion_index = prop_INSERTION_INDEX;
            int xlastrowin = lastrowin;
            if (xinsertion_index <= 0) {
                // When no padding rows are pending, an append goes after every existing row,
                // headings included.
                if (prop_NUM_ROWS_remaining == 0
                        && xlastrowin < count)
                    xlastrowin = count;
                if (!style_PAGED
                        && prop_NUM_ROWS > 0
                        && xlastrowin >= prop_NUM_ROWS) {
                    prop_INSERTION_INDEX = 0;
                    return false;
                }
                if (style_PAGED) {
                    if (prop_NUM_ROWS > 0
                        && prop_NUM_ROWS < lines
                        && xlastrowin >= prop_NUM_ROWS){   
                        prop_INSERTION_INDEX = 0;
                        return false;
                    }
                    // A paged grid whose page is full drops its first data row, so the new row
                    // scrolls in at the bottom.
                    if ((float) xlastrowin == lines) {
                        removeRow = 0;
                    }
                }
                xlastrowin = xlastrowin + 1;
                xinsertion_index = xlastrowin;
            } else {
                if (!style_PAGED
                        && prop_NUM_ROWS > 0
                        && xlastrowin >= prop_NUM_ROWS) {
                    prop_INSERTION_INDEX = 0;
                    return false;
                }
                if (style_PAGED && (prop_NUM_ROWS > 0
                        && prop_NUM_ROWS < lines 
                        && xlastrowin >= prop_NUM_ROWS)) {
                    prop_INSERTION_INDEX = 0;
                    return false;
                }        
                if (style_PAGED) {
                    // For example, with lines 10 and one heading row, inserting at 10 removes data
                    // row 9.
                    if ((float) xinsertion_index == lines) {
                        removeRow = (int) lines - getNumColHeadings();
                    } else if(lines == (float)count){
                        int ihb = headarraycell.size();
                        removeRow = (int) lines - ihb;
                    }
                }
                // A grid with a fixed row count that is already full pushes its last data row out.
                if (prop_NUM_ROWS > 0 && prop_NUM_ROWS == count){
                    removeRow = count - headarraycell.size();
                }
                if (prop_INSERTION_INDEX > 0
                    && xlastrowin < prop_INSERTION_INDEX) {      
                    xlastrowin = prop_INSERTION_INDEX;
                } else
                    xlastrowin = xlastrowin + 1;
            }

            // Only inserts within NUM_ROWS use up a padding slot. With NUM_ROWS -1, only inserts
            // at or past the end do.
            if (prop_NUM_ROWS > 0 && xinsertion_index <= prop_NUM_ROWS) {
                prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining - 1;
            } else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
                       && xinsertion_index >= count) {
                prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining - 1;
            }
            if (style_PAGED)
                prop_FILE_POS = xinsertion_index;

            // The insert happens before the removal, so removeRow indexes the grid as it stands
            // after the insert.
            insertElement(xinsertion_index, item);
            lastrowin = xlastrowin;
            if (removeRow >= 0) {
                removeElementAt(removeRow);
                // scrAttrROW also holds the heading rows, so its index is offset by the heading
                // count.
                if( scrAttrROW.size() > removeRow + getNumColHeadings() ){
                    scrAttrROW.removeElementAt(removeRow + getNumColHeadings());
                }
                if (style_PAGED && (lastrowin > lines || prop_LAST_ROW >= lines)) {
                    if (lastrowin > lines) lastrowin--;
                    if (prop_LAST_ROW > lines) prop_LAST_ROW--;
                    else if(prop_LAST_ROW == lines && xinsertion_index == lines + 1){
                        if(writingInsertRows) prop_LAST_ROW--;
                    }
                } else if (removeRow != count && (prop_NUM_ROWS <= 0 || prop_NUM_ROWS != count))
                    lastrowin--;
                privatefireTableRowsDeleted(removeRow, removeRow);
                if (getJTable().getSelectedRow() >= removeRow && !style_PAGED) {
                   getJTable().mychangeSelection(getJTable().getSelectedRow() + 1,
                                    getJTable().getSelectedColumn(), false, false);
                }
                if(style_PAGED && prop_FILE_POS >= count) {
                    prop_FILE_POS = count;
                }

            }
            // If neither selection tracker has a cell, the cursor goes to the first usable cell.
            // Otherwise it follows the new row, converted from a 1-based index that counts
            // headings to a 0-based data row.
            if ((getJTable().mygetSelectedRow() == -1 && 
                 getJTable().mygetSelectedColumn() == -1) &&
                getJTable().getSelectedRow() == -1 &&
                getJTable().getSelectedColumn() == -1) {
                setCursorPosition(0, 0);
            } else {
                setCursorPosition(xinsertion_index - 1 - getNumColHeadings(), 0);
            }

            prop_INSERTION_INDEX = 0;
            addRecordSuccesful = true;
            if (orig_prop_MASS_UPDATE == 0) {
                if (style_PAGED) {
                    if (lastcolvisible < 0) {
                        lastcolvisible = displayColumn.size();
                    }
                    // Wide paged grids repaint through the timer. For example, 10 visible columns
                    // × 50 lines = 500, which is over 400, so the repaint is deferred.
                    if (firstcolvisible >= 0
                        && lastcolvisible > 0 
                        && ( lastcolvisible-firstcolvisible) * lines > 400)
                    {
                        if (red == null) {
                            red = new RepaintEventDispatcher();
                            red.start();
                        } else if (red.isstopped()) {
                            red.restart();
                        }
                    } else {
                        repaintHeader();
                        repaintTable();
                    }
                } else {
                    repaintHeader();
                    repaintTable();
                }
            }

        if (style_PAGED && gridarray.size() + headarraycell.size() > lines ) {
            System.out.println("GRID CONTROL ERROR: grds ["+gridarray.size()+"] headsize ["+headarraycell.size()+"] lines ["+lines+"]");
        } 
        // Keeps the spare blank row that an open-ended grid (NUM_ROWS -1) expects.
        buildNumRows_1();
        return addRecordSuccesful;
    }

    /**
     * Once the first placement is done, this never moves a selection that is past row 0 or column
     * 0.
     */
    private void setCursorPosition(int row, int col) {
        if (initCursorPosition == false) {
            if (getJTable().getSelectedRow() > 0
                || getJTable().getSelectedColumn() > 0)
                return;
        }

        if (initCursorPosition && gridarray.size() > 0) {
            int cn = getDataColumnSize();
            int currRow = row;
            int currCol = col;
            int noNextCell = 1;
            boolean foundNextCell = false;

            // Start after the row-heading columns when the grid has data columns beyond them.
            if (col == 0 && style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS) {
                col = currCol = prop_NUM_ROW_HEADINGS;
            }
            if (row < 0) {
                row = currRow = 0;
            }
            // skip hidden, protected and header cells, wrapping around once
            do {
                foundNextCell = false;
                if (getModel().isRowHide(row)) {
                    if (row < gridarray.size() - 1)
                        row++;
                    else
                        row = 0;
                    col = 0;
                }
                if (getModel().isColumnHide(col)
                    || intgetCellProtection(row + getNumColHeadings(),
                                 col) == 2 
                    || isInHeader(row + getNumColHeadings(), col) ) {
                    foundNextCell = true;
                    if (col < cn - 1)
                        col++;
                    else {
                        col = 0;
                        if (col == 0 && style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS) {
                            col = prop_NUM_ROW_HEADINGS;
                        }
                        if (row < gridarray.size() - 1)
                            row++;
                        else
                            row = 0;
                    }

                    if (col == currCol && row == currRow) {
                        noNextCell = 0;
                        foundNextCell = false;
                    }
                }
            } while (foundNextCell == true);

            if (!getModel().isRowHide(row) && !getModel().isColumnHide(col)) {
                if (noNextCell == 1) {
                    prop_CURSOR_Y = row + getNumColHeadings();
                    prop_CURSOR_X = col;
                    getJTable().mychangeSelection(row, col, false, false);
                } else {
                    getJTable().myclearSelection();
                    repaintTable();
                }
                // Placement counts as done only when it ends on a visible row and column.
                initCursorPosition = false;
            }
        }
    }

    /**
     * prop_Y is 0-based and counts heading rows. A row past the end is added through
     * setRecordToAdd, and the caller's insertion index is kept.
     */
    public void setRecordData(GridItem item) {
        if (!item.isEmpty()) {
            int count = gridarray.size() + headarraycell.size();
            if (prop_Y >= 0) {
                if (prop_Y < count) {
                    if (prop_Y < getNumColHeadings()) {
                        setHeaderValueAt(item, prop_Y,
                                 -1, true, false);
                    } else {
                        insertValueAt(item,
                                prop_Y - getNumColHeadings(), -1, true, false);
                    }
                } else {
                    int xinsertion_index = prop_INSERTION_INDEX;
                    prop_INSERTION_INDEX = prop_Y + 1;
                    setRecordToAdd(item);
                    prop_INSERTION_INDEX = xinsertion_index;
                }
            }
            // lastrowin and LAST_ROW are 1-based.
            if (prop_Y + 1 > lastrowin) {
                lastrowin = prop_Y + 1;
            }
            if (prop_Y + 1 > prop_LAST_ROW) {
                prop_LAST_ROW = prop_Y + 1;
            }
            boolean xbuildnum = false;
            // count was taken before any add. Writing the last existing row uses up a padding
            // slot.
            if (prop_NUM_ROWS > 0 && count == prop_Y + 1) {
                prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining - 1;
                xbuildnum = true;
            } else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
                    && count == prop_Y + 1) {
                prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining - 1;
                xbuildnum = true;
            }
            // No spare row is appended while the find panel holds matches.
            if (xbuildnum && (panelfind == null || gcmatcher.size() == 0))
                buildNumRows_1();
        }
    }

    /**
     * Sets the cell's value
     */
    public void setCellData(String txt){
        if (prop_X >= 0 && prop_Y >= 0){
            //recheck the X because maybe it has been resized
            if (prop_X >= displayColumn.size()){
                return;
            }
            if (txt == null){
                if (prop_Y < getNumColHeadings())
                    delHeaderValueAt(2, prop_Y, prop_X);
                else
                    delValueAt(2, prop_Y - getNumColHeadings(), prop_X);
                // lastrowin stays one past the highest row written, and each delete lowers it by
                // one.
                lastrowin--;
            }
            else{
                // The row total includes heading rows, so it can be compared with prop_Y.
                int totalRows = getRowCount() + headarraycell.size();
                if (prop_Y < getNumColHeadings()){
                    setHeaderValueAt(txt, prop_Y, prop_X, false, false);
                    if (prop_Y < getNumColHeadings() && prop_X < getNumRowHeadings()){
                        //cell in the upper-left corner area
                        setULC();
                    }
                }
                else {
                    //controlla se allinea il numero delle righe al numero delle colonne
                    if (getNumRowHead() < getNumColHeadings()){
                        // When fewer heading rows exist than getNumColHeadings() reports, an empty
                        // cell is written in the last heading row, column 0, before any body cell
                        // is stored.
                        setHeaderValueAt("", getNumColHeadings() - 1, 0, false, false);
                    }
                    // Counted again after that padding but before the insert, so adjustLastRow
                    // compares prop_Y with the rows that existed before this write.
                    totalRows = getRowCount() + headarraycell.size();
                    insertValueAt(txt, prop_Y - getNumColHeadings(), prop_X, false, false);
                }
                adjustLastRow(txt, totalRows, prop_Y, prop_X);
            }

            repaintTable();
        }
    }

    /**
     * Only called with non-null txt. It keeps lastrowin and prop_LAST_ROW current, and counts
     * prop_NUM_ROWS_remaining down when the written row is the last of totalRows.
     */
    private void adjustLastRow(String txt, int totalRows, int prop_Y2, int prop_X2) {
        boolean needUpdateTotRows = false;
        if (prop_Y2 >= lastrowin)
            lastrowin = prop_Y2 + 1;
        // Non-blank text extends the last row. With ROW_HEADINGS on, columns below
        // prop_NUM_ROW_HEADINGS do not count.
        if (txt != null && txt.trim().length() > 0 && (!style_ROW_HEADINGS || prop_X2 >= prop_NUM_ROW_HEADINGS)){
            aggLastRow(prop_Y2, prop_X2, false);
        }
        else if (txt.trim().length() == 0){
            //se trovo due righe bianche di seguito vuol dire che ho svuotato la table
            String recordPrec = null;
            String recordSucc = null;
            recordPrec = intgetRecordData(prop_Y);
            if (prop_LAST_ROW >= getNumColHeadings())
                recordSucc = intgetRecordData(prop_LAST_ROW - getNumColHeadings());
            // prop_LAST_ROW drops by one only when this record and the one at prop_LAST_ROW are
            // both blank and prop_LAST_ROW stays above the heading rows.
            if (recordPrec != null && recordPrec.trim().length() == 0 && recordSucc != null && recordSucc.trim().length() == 0 && prop_LAST_ROW > 0 && prop_Y2 <= prop_LAST_ROW && prop_LAST_ROW > getNumColHeadings()){
                prop_LAST_ROW--;
            }

        }
        if (prop_NUM_ROWS > 0 && totalRows == prop_Y2 + 1){
            prop_NUM_ROWS_remaining--;
            needUpdateTotRows = true;
        }
        else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0 && totalRows == prop_Y2 + 1){
            prop_NUM_ROWS_remaining--;
            needUpdateTotRows = true;
        }
        // The row count is rebuilt only when there is no find panel or it holds no matches.
        if (needUpdateTotRows && (panelfind == null || gcmatcher.size() == 0))
            buildNumRows_1();
    }

    /**
     * Sets a value hidden associated to a cell.
     * If the specified cell is not yet in the DB, then
     * create a new cell to associate, but with the value NULL,
     * @see com.veltera.gui.client.swing.GridCell#setCellHidden(Object)
     */
    public void setHiddenData(Object prophiddendata){
        GridCell gc = null;

        if (prop_X >= 0 && prop_Y >= 0){
            if (prop_Y < getNumColHeadings()){
                gc = (GridCell)getValueAtHead(prop_Y, prop_X);
                if (gc == null){
                    int row = prop_Y;
                    int col = prop_X;
                    if (row >= 0 && col >= 0 && gridarray != null){
                        if (headarraycell.size() > row){
                            if (headarraycell.elementAt(row) != null){
                                // Pads the row with new cells up to col. The last cell made is the
                                // one at col, so gc ends on the target cell.
                                while (((Vector)headarraycell.elementAt(row)).size() <= col){
                                    gc = newGridCell(row, ((Vector)headarraycell.elementAt(row)).size());
                                    ((Vector)headarraycell.elementAt(row)).add(gc);
                                }
                            }
                        }
                        else{
                            // For a heading row that does not exist yet, the value goes through
                            // savePropertyCellHiddenData and gc stays null.
                            savePropertyCellHiddenData(prophiddendata);
                        }
                    }
                }
            }
            else{
                gc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
                if (gc == null){
                    int row = prop_Y - getNumColHeadings();
                    int col = prop_X;
                    if (row >= 0 && col >= 0 && gridarray != null){
                        if (gridarray.size() > row){
                            if (gridarray.elementAt(row) != null){
                                while (((Vector)gridarray.elementAt(row)).size() <= col){
                                    // Body cells are created with the grid row index, which is the
                                    // body row offset by the heading rows.
                                    gc = newGridCell(row + getNumColHeadings(), ((Vector)gridarray.elementAt(row)).size());
                                    ((Vector)gridarray.elementAt(row)).add(gc);
                                }
                            }
                        }
                        else{
                            // For a body row past the end of gridarray, the value goes through
                            // savePropertyCellHiddenData and gc stays null.
                            savePropertyCellHiddenData(prophiddendata);
                        }
                    }
                }
            }

            // gc also stays null when the row vector itself is null, and then nothing is set.
            if (gc != null)
                gc.setCellHidden(prophiddendata);
        }
    }

    public void setInsertionIndex(int row){
        prop_INSERTION_INDEX = row;
    }

    /**
     * Sets the value for the property DataColumns
     */
    public void setDataColumns(String[] varray){
        int i = 0;
        int k = 0;
        // Entries are compared as numbers, so "05" equals "5". changeDataColumn is only ever set
        // to true here, never cleared.
        if (varray.length == dataColumn.size()){
            for (i = 0; i < varray.length; i++){
                if (Integer.parseInt(varray[i]) != Integer.parseInt((String)dataColumn.elementAt(i))){
                    changeDataColumn = true;
                    break;
                }
            }
        }
        else
            changeDataColumn = true;

        if (changeDataColumn){
            dataColumn.removeAllElements();
            // "1" always comes first and any "1" in the input is dropped, so {"5","1","9"} gives
            // "1","5","9".
            dataColumn.addElement("1");
            for (i = 0; i < varray.length; i++) {
                k = Integer.parseInt(varray[i]);
                if (k != 1)
                    dataColumn.add( new String(varray[i]));
            }
        }
    }

    /**
     * Sets the value for the property DataColumns
     */
    public void setDataColumns(int k){
        changeDataColumn = true;
        if (k == 0) {
            dataColumn.removeAllElements();
            dataColumn.addElement("1");
        } else if (dataColumn.size() == 1 && k == 1){
            intsetColumnSize(0, 0.0f, null);
        } else{
            Integer a = new Integer(k);

            Enumeration eval = dataColumn.elements();
            int i = 0;
            String valore;
            Integer b;
            // Inserts k in ascending order and skips it when it is already there. With
            // "1","5","9", k 7 gives "1","5","7","9", and k 5 changes nothing.
            while(eval.hasMoreElements()) {
                valore = (String)eval.nextElement();
                b = new Integer(valore);
                if (a.compareTo(b) == 0) {
                    break;
                }
                else if (a.compareTo(b) < 0){
                    dataColumn.add(i, a.toString());
                    break;
                }
                i++;
            }
            // i reaches the size only when every entry is smaller than k. Then k goes to the end,
            // so k 12 is appended.
            if (i == dataColumn.size())
                dataColumn.addElement(a.toString());
        }
    }
    
    /**
     * Pads every body and heading row with new cells up to getDataColumnSize(). Existing cells are
     * kept.
     */
    private void createCell(){
        for (int i = 0; i < gridarray.size(); i++){
            int j = getDataColumnSize();
            GridCell gc = null;
            Vector v = (Vector)gridarray.elementAt(i);
            for (int t = v.size(); t < j; t++){
                gc = newGridCell(i + getNumColHeadings(), t);
                v.add(gc);
            }
        }
        for (int i = 0; i < headarraycell.size(); i++){
            int j = getDataColumnSize();
            GridCell gc = null;
            Vector v = (Vector)headarraycell.elementAt(i);
            for (int t = v.size(); t < j; t++){
                gc = newGridCell(i, t);
                v.add(gc);
            }
        }
    }

    /**
     * Sets the value for the property DisplayColumns
     * @param   myvarray comma-separated list of columns
     */
    public void setDisplayColumns(String[] myvarray){
        //keep the leading "1" of the current display columns when the new list does not start with it
        if (displayColumn.size() > 0 && myvarray != null && myvarray.length != displayColumn.size()){
            int oldcol = Integer.parseInt((String)displayColumn.elementAt(0));
            int newCol = Integer.parseInt(myvarray[0]);
            // This only applies when the length changes. If the current list starts with "1" and
            // the new one starts with neither 0 nor 1, "1" is put in front, so {"5","9"} becomes
            // {"1","5","9"}.
            if (oldcol == 1 && newCol != 0 && newCol != 1){
                int len = myvarray.length +1;
                String [] nuovoArr = new String[len];
                nuovoArr[0] = "1";
                for (int i = 0; i < myvarray.length; i++)
                    nuovoArr[i + 1] = myvarray[i];
                myvarray = nuovoArr;
            }
        }
        // Copied into a final local so the worker's launch() can read it.
        final String [] newVarray = myvarray;
        IsguiWorker workerDisplayColumn = new IsguiWorker(true) {
            public void launch() {
                int i = 0;
                int k = 0;
                if (newVarray.length == displayColumn.size()){
                    for (i = 0; i < newVarray.length; i++){
                        if (Integer.parseInt(newVarray[i]) != Integer.parseInt((String)displayColumn.elementAt(i))){
                            changeDisplayColumn = true;
                            break;
                        }
                    }
                }
                else
                    changeDisplayColumn = true;
                
                if (changeDisplayColumn){
                    displayColumn.removeAllElements();
                    displayColumn.addElement("1");
                    rowin2rows =0;
                    for (i = 0; i < newVarray.length; i++){
                        k = Integer.parseInt(newVarray[i]);
                        // A leading "1" is skipped because "1" was just added as the first entry;
                        // any later "1" is kept and shifted.
                        if (i > 0 || k != 1){
                            if (k == 1){
                                rowin2rows++;
                                setHScroll(true);
                                initializeRowHeight(lines);
                            }
                            else if (k == 0){
                                // A 0 throws away everything built so far, including the table
                                // model columns and widths, and the list restarts with the entries
                                // after it.
                                removeTableModelColumns();
                                columnsWidth.removeAllElements();
                                //conta le volte nelle quali le column vengono reinserite
                                rowin2rows =0;
                                displayColumn.removeAllElements();
                                displayColumn.addElement("1");
                                //crea le cellcaches su tutte le jtable
                                createCell();
                                continue;
                            }
                            // Each "1" after the first starts another line inside the row, so
                            // later indexes are shifted by rowin2rows * columns. With columns 10
                            // and {"1","5","1","3"} the list becomes "1","5","11","13".
                            k = (int)(k + rowin2rows * columns);
                            displayColumn.addElement(new Integer(k).toString());
                        }
                    }

                    //crea le cellcaches su tutte le jtable
                    createCell();

                    privatefireTableStructureChanged();

                    // Outside a mass update, the structure, sizes, hidden columns and header are
                    // redone now. Inside one, only fireTableStructureChanged is set.
                    if (prop_MASS_UPDATE == 0){
                        Vector changedColumns = new Vector();
                        if (hiderowscols != null && hiderowscols.getNumColsHide() > 0)
                            setColumnSize(true, changedColumns);
                        else
                            setColumnSize(false, changedColumns);

                        //to reset hidden columns
                        if (changedColumns.size() > 0){
                            Enumeration eval = changedColumns.elements();
                            Integer col = null;
                            while(eval.hasMoreElements()) {
                                col = (Integer)eval.nextElement();
                                if (hiderowscols.getColumnHideValue(col.intValue()) == 2)
                                    intsetHideColumns(col, 0);
                                else if (!hiderowscols.isColumnHide(col)){
                                    intsetHideColumns(col, 2);
                                }
                            }
                        }

                        //se ho le rownintestazione e cambiano il size delle columns, allora resetta
                        //l'area della ULC
                        if (arrayULC != null){
                            // Dropping the corner components makes buildRowHeadings create them
                            // again for the new column sizes.
                            arrayULC = null;
                            jpUL = null;
                            buildRowHeadings();
                        }
                        rebuildHeader(true);

                        //ridimensiona la table in base al size
                        resizeandrepaintHeader();
                    }
                    else{
                        fireTableStructureChanged = true;
                    }
                    setViewportForHeader();
                    // myv holds the last array passed to setDataType or setSortType. It is applied
                    // again as data types after the columns are rebuilt.
                    if(myv != null){
                        dataType.removeAllElements();
                        setDataType(myv);
                    }
                    if (style_REORDERING_COLUMNS)
                        setLastReordColIndex();
                }
            }
        };
        workerDisplayColumn.start();
    }

    /**
     * Sets the value for the property DisplayColumns
     */
    public void setDisplayColumns(int k){
        // Copied into a final local so the worker's launch() can read it.
        final int f = k;
        IsguiWorker workerDisplayColumn = new IsguiWorker(true) {
            public void launch() {
                changeDisplayColumn = true;
                // 0 resets the list to "1" alone, the same as a 0 in the array form.
                if (f == 0){
                    removeTableModelColumns();
                    columnsWidth.removeAllElements();
                    rowin2rows =0;
                    displayColumn.removeAllElements();
                    displayColumn.addElement("1");

                    //crea le cellcaches su tutte le jtable
                    createCell();

                    if (prop_MASS_UPDATE == 0){
                        privatefireTableStructureChanged();
                        setColumnSize();
                        resizeandrepaintHeader();
                    }
                    else{
                        fireTableStructureChanged = true;
                    }                                       
                } else if (displayColumn.size() == 1 && f == 1){
                    // When "1" is already the only entry, a 1 just resizes.
                    setColumnSize();
                } else{
                    // A later 1 adds a line inside the row, as in the array form. f 3 with
                    // rowin2rows 1 and columns 10 stores "13".
                    if (f == 1){
                        rowin2rows++;
                        setHScroll(true);
                        initializeRowHeight(lines);
                    }
                    int k = (int)(f + rowin2rows * columns);
                    displayColumn.addElement(new Integer(k).toString());

                    //crea le cellcaches su tutte le jtable
                    createCell();

                    if (prop_MASS_UPDATE == 0){
                        if (hiderowscols != null && hiderowscols.getNumColsHide() > 0){
                            privatefireTableStructureChanged();
                            setColumnSize(true);
                        }
                        else{
                            // Without hidden columns, one TableColumn is appended to the model
                            // instead of refiring the whole structure.
                            getJTable().getColumnModel().addColumn(new TableColumn(displayColumn.size()-1));
                            setColumnSize(displayColumn.size()-1);
                        }
                    }
                    else{
                        // During a mass update the structure change is deferred, but the new
                        // column is still sized.
                        fireTableStructureChanged = true;
                        setColumnSize(displayColumn.size()-1);
                    }
                }
            }
        };
        workerDisplayColumn.start();
    }

    /**
     * Sets the value for the property FilterType
     * @param   varray comma-separated list of filter types
     */
    public void setFilterType(String[] varray){
        int i = 0;
        boolean changeCellData = false;
        if (varray.length == filterType.size()){
            for (i = 0; i < varray.length; i++){
                if (Integer.parseInt(varray[i]) != ((Integer)filterType.elementAt(i)).intValue()){
                    changeCellData = true;
                    break;
                }
            }
        }
        else
            changeCellData = true;

        if (changeCellData){
            filterType.removeAllElements();
            for (i = 0; i < varray.length; i++){
                int k = (Integer.parseInt(varray[i]));
                filterType.addElement(new Integer(k));
            }
        }
        // Filtering is on whenever at least one type is set and off when the list is empty.
        setFilterableColumns(filterType.size() > 0);
    }

    /**
     * Sets the value for the property FilterType
     * @param k filter type, -1 to clear
     */
    public void setFilterType(int k){
        if (k == -1)
            filterType.removeAllElements();
        else
            filterType.addElement(new Integer(k));
        setFilterableColumns(filterType.size() > 0);
    }

    /**
     * Get the value for the property FilterType
     * @param k column
     */
    public int getFilterType(int k){
        int ft = 0;
        Integer val = null;
        // With no types set and FILTERABLE_COLUMNS on, every column gets type 1. A column past the
        // list, or one with a null entry, gets 0.
        if (filterType == null || (filterType.size() == 0 && style_FILTERABLE_COLUMNS))
            ft = 1;
        else if (k < filterType.size()){
            val = (Integer)filterType.elementAt(k);
            if (val != null)
                ft = val.intValue();
        }
        return ft;
    }

    /**
     * Sets the value for the property hideColumns
     * @param hcol hide value
     */
    public void setHideColumns(int hcol){
        intsetHideColumns(prop_X, hcol);
    }

    /**
     * Set the  value for the property hideColumns
     * @param hcol hide value
     */
    private void intsetHideColumns(int column, int hcol){
        // During a mass update the change is queued in hidecolumns instead of being applied to
        // hiderowscols.
        if (prop_MASS_UPDATE == 1)
            putInHideColumns(column, hcol);
        else{
            hiderowscols.setHideColumns(column, hcol);
        }
    }

    /**
     * A column that is already queued has its hide value replaced in place, and a new one is
     * inserted at the front. Returns true when the column was already queued.
     */
    private boolean putInHideColumns(int x, int hcol){
        boolean isInArray = false;
        if (hidecolumns != null && hidecolumns.size() > 0){
            Enumeration eval = hidecolumns.elements();
            Point pt = null;
            while(eval.hasMoreElements()) {
                pt = (Point)eval.nextElement();
                if ((int)pt.getX() == x){
                    isInArray = true;
                    pt.y = hcol;
                    break;
                }
            }
        }
        //se non ancora inserita nella table allora crea un nuovo array
        if (!isInArray){
            if (hidecolumns == null)
                hidecolumns = new Vector();
            hidecolumns.insertElementAt(new Point(x, hcol), 0);
        }
        return isInArray;
    }

    /**
     * Sets the value for the property hideRows
     * @param hrow hide value
     */
    public void setHideRows(int hrow){
        // Heading rows are never hidden. prop_Y is passed on with the heading offset included.
        if (prop_Y >= getNumColHeadings()){
            unsetAdjustableRows();
            hiderowscols.setHideRows(prop_Y, hrow);
        }
    }

    /**
     * Sets the value for the property Alignment
     * @param   a the Alignment
     */
    public void setAlignment(String a){
        // A blank value clears all alignments, and any other value is appended as the next
        // column's.
        if (a.equalsIgnoreCase(" ") || a.trim().length() == 0)
            alignment.removeAllElements();
        else
            alignment.addElement(a);
        // Only prop_MASS_UPDATE 0 refreshes the table now.
        if (prop_MASS_UPDATE == 0)
            privatefireTableDataChanged();
    }

    /**
     * Sets the value for the property Alignment
     * @param   varray list of Alignments
     */
    public void setAlignment(String[] varray){
        alignment.removeAllElements();
        for (int i = 0; i < varray.length; i++){
            alignment.addElement(varray[i]);
        }
        if (prop_MASS_UPDATE == 0)
            privatefireTableDataChanged();
    }

    /**
     * Sets the value for the property Separation
     * @param   k the separation, -1 to clear
     */
    public void setSeparation(int k){
        if (k == -1)
            separation.removeAllElements();
        else{
            // Stored in tenths, so k 15 gives 1.5.
            Float a = new Float(((float)k / 10));
            separation.addElement(a);
        }
        if (prop_MASS_UPDATE == 0)
            privatefireTableDataChanged();
    }

    /**
     * Sets the value for the property separation
     * @param   varray list of separations
     */
    public void setSeparation(String[] varray){
        float separationCol = 0;
        separation.removeAllElements();
        for (int i = 0; i < varray.length; i++){
            // Stored in tenths, so "25" gives 2.5.
            separationCol = (Float.parseFloat(varray[i]) / 10);
            separation.addElement(new Float(separationCol));
        }
        if (prop_MASS_UPDATE == 0)
            privatefireTableDataChanged();
    }

    /**
     * Sets the value for the property HDividers
     * @param   hd the ColumnDivider, -1 to clear
     */
    public void setColumnDividers(int hd){
        // -1 clears the list. Other values are appended as strings, like the entries of the array
        // form.
        if (hd == -1){
            columnDividers.removeAllElements();
        }
        else{
            columnDividers.addElement(new Integer(hd).toString());
        }
        if (prop_MASS_UPDATE == 0)
            privatefireTableDataChanged();

        setDividerColorRH();
    }

    /**
     * Sets the value for the property Column Divider
     * @param   varray list of column dividers
     */
    public void setColumnDividers(String[] varray){
        columnDividers.removeAllElements();
        for (int i = 0; i < varray.length; i++) {
            columnDividers.addElement(varray[i]);
        }
        if (prop_MASS_UPDATE == 0)
            privatefireTableDataChanged();

        setDividerColorRH();
    }

    /**
     * Sets the value for the property Row Divider
     * @param   vd the RowDivider, -1 to clear
     */
    public void setRowDividers(int vd){
        if (vd == -1)
            rowDividers.removeAllElements();
        else
            rowDividers.addElement(new Integer(vd).toString());

        // Row dividers go through parent.setRowsCols() instead of a table data refresh.
        parent.setRowsCols();

        setDividerColorRH();
    }

    /**
     * Sets the value for the property Row Divider
     * @param   varray list of row dividers
     */
    public void setRowDividers(String[] varray){
        rowDividers.removeAllElements();
        for (int i = 0; i < varray.length; i++) {
            rowDividers.addElement(varray[i]);
        }

        parent.setRowsCols();

        setDividerColorRH();
    }

    /**
     * set the row rigth incremental height
     * @param row the new row
     * @param a the incremental height
     */
    public void intsetRowHeight(int row, int a){
        // Nothing happens when getBuildEA returns null for the row.
        ElemAttributes ea = getBuildEA(row, scrAttrROW);
        if (ea != null)
            ea.setDimHW(a);
    }
    
    //last data or sort type array received, used to rebuild the data types
    String [] myv = null;

    /**
     * Insert the DataType
     * @param   varray Array of String
     */
    public void setDataType(String[] varray){
        intsetDataType(varray, dataType);
    }

    /**
     * Insert the SortType
     * @param   varray Array of String
     */
    public void setSortType(String[] varray){
        intsetDataType(varray, sortType);
    }

//  ************  InputFilter SECTION
    public void setInputFilter(String[] sv){
        intsetInputFilter(sv);
    }

///////////////////////////////////////////////////
    private void intsetDataType(String[] varray, Vector datatp){
        boolean changeCellData = false;
        // myv keeps the last array for either vector, and setDisplayColumns applies it again to
        // dataType.
        myv = varray;
        if (varray.length == datatp.size()){
            for (int i = 0; i < varray.length; i++){
                // Compared case-insensitively with each type's original string. Any difference, or
                // a new length, rebuilds the whole vector.
                if (!varray[i].equalsIgnoreCase(((DataType)datatp.elementAt(i)).getStringOrig())){
                    changeCellData = true;
                    break;
                }
            }
        }
        else
            changeCellData = true;

        if (changeCellData){
            // Setting sort types makes the columns sortable.
            if (datatp == sortType)
                setSortableColumns(true);
            datatp.removeAllElements();
            for (int i = 0; i < varray.length; i++){
                intsetDataType(varray[i], i, datatp);
            }
        }
    }

    public void setDataType(String tipo, int co){
        intsetDataType(tipo, co, dataType);
    }

    /**
     * Sets the InputFilter
     * @param   tipo filter for the column specified
     * @param   co column
     */
    public void setInputFilter(String tipo, int co){
        intsetInputFilter(tipo, co);
    }

    /**
     * Insert the SortType
     * @param   tipo sort type for the column specified
     * @param   co position in which put the new type
     */
///////////////////////////////////////////////////
    public void setSortType(String tipo, int co){
        intsetDataType(tipo, co, sortType);
    }


//  ************  END InputFilter SECTION



	private void intsetDataType(String datatype, int indexColumn, Vector dtaVector) {
		if (datatype.trim().length() == 0) {
			// An empty value clears the list
			dtaVector.removeAllElements();
		} else {
			String datatypeupper = datatype.toUpperCase();
			int nextindex = 1;
			DataType tmpinfo = new DataType(datatype, dtaVector == sortType);
			// Types other than 10 and 11 are parsed as a chain of edit-field tokens. Those two
			// take their length from the whole string minus 2, so a 7-character type gives length
			// 5.
			if (!tmpinfo.getTypeEditField(datatypeupper)
					|| tmpinfo.getTypeEditFieldValue() != 10 && tmpinfo.getTypeEditFieldValue() != 11) {
				boolean editfield;
				do {
					// Each pass drops the prefix the previous pass consumed. For "X(12)Y" the
					// first pass reads length 12 and ends with nextindex 6, so the next pass sees
					// "Y".
					datatypeupper = datatypeupper.substring(nextindex - 1);
					nextindex = 1;
					int len = 0;
					String numuse = "";
					editfield = tmpinfo.getTypeEditField(datatypeupper);
					if (editfield) {
						// optional length in parentheses: (num) or (-1)
						if (datatypeupper.length() > 3 && datatypeupper.charAt(1) == '(') {
							nextindex = 2;
							if (datatypeupper.charAt(nextindex) == '-') {
								nextindex++;
								if (datatypeupper.length() >= 5 && datatypeupper.charAt(nextindex) == '1'
										&& datatypeupper.charAt(nextindex + 1) == ')') {
									len = -1;
									nextindex += 2;
								}
							} else {
								while (nextindex < datatypeupper.length() && Character.isDigit(datatypeupper.charAt(nextindex)))
									numuse += datatypeupper.charAt(nextindex++);
								// a number not closed by ')' is discarded
								if (nextindex < datatypeupper.length() && datatypeupper.charAt(nextindex) == ')'
										&& numuse.length() > 0) {
									len = Integer.parseInt(numuse);
									nextindex++;
								}
							}
						}
						// Steps past the type letter itself, so a token with no parentheses
						// consumes one character.
						nextindex++;
					}
					// An explicit "(0)" also lands here and falls back to the column width.
					if (len == 0) { 
						// no explicit length: use the column width
						if (indexColumn >= 0) {
							len = getColWidthInChar(indexColumn);
						} else {
							// A negative index means the entry is appended, so the width is taken
							// from the column it will occupy.
							len = getColWidthInChar(dtaVector.size());
						}
						tmpinfo.setLenEditField(len, true);
					} else { 
						tmpinfo.setLenEditField(len);
					}
					tmpinfo.setExpand(); 
				} while (editfield && nextindex <= datatypeupper.length());
			} else {
				tmpinfo.setLenEditField(datatypeupper.length() - 2, true); 
				tmpinfo.setExpand(); 
			}
			// Any sort type added makes the columns sortable.
			if (dtaVector == sortType)
				setSortableColumns(true);
			dtaVector.addElement(tmpinfo);
			tmpinfo.debug();
		}
	}

	// prepare running the grid reset
	public void setResetGrid(final int _typereset) {
		// 1 also clears the column headings, 2 and 3 keep them
		int typereset = _typereset;
		// Zero or negative does nothing. A caller's 3 becomes 2. A caller's 2 becomes 3 when row
		// headings are shown, and type 3 keeps the row-heading columns and their row attributes.
		if (typereset > 0) {
			if (typereset == 3) {
				typereset = 2;
			} else {
				if (typereset == 2 && style_ROW_HEADINGS)
					typereset = 3;
				if (typereset == 3 && !style_ROW_HEADINGS)
					typereset = 2;
			}
			final int type = typereset;
			final boolean resetheader = type == 1 ? true : false;
			final int startrowreset = (type==1) ?0:getNumColHeadings();
			// The drag buffer and row attributes are cleared at once. The rest runs later in the
			// worker.
			dem.clearBufferDE();
			if (type != 3) 
				for (int i = startrowreset; i < scrAttrROW.size(); i++) {
					ElemAttributes elem = (ElemAttributes) scrAttrROW.elementAt(i);
					if (elem != null) {
						elem.setColor((ColorCmp) null, 0);
						elem.setFont(null, 0, -1);
						elem.setProtection(-1);
					}
				}
			IsguiWorker worker = new IsguiWorker(true) {
				public void launch() {
				    String colIdx=null;
				    	if (style_REORDERING_COLUMNS)
						colIdx = getReorderingColIndex();
					if (scrAttrCOLUMN != null && scrAttrCOLUMN.size() > 0) {
						ListIterator iterCol = scrAttrCOLUMN.listIterator(0);
						ElemAttributes ea = null;
						JPopupMenu jpm =null;
						FilterJPanel filtj = null;
						while (iterCol.hasNext()) {
							ea = (ElemAttributes) iterCol.next();
							if (ea != null) {
								jpm = ea.getFilterPopup();
								if (jpm != null) {
									filtj = (FilterJPanel)jpm.getComponent(0);
									if (filtj != null) {
										filtj.clearFilter();
										filtj.destroy();
									}
								}
							    ea.setFilterPopup(null);
							}
						}
					}
					// The sort is saved here and restored once the rows are rebuilt.
					String sortData = sorter.getSortData();
					if (type == 3) {
						removeColumnsFrom(getNumRowHeadings());
					} else {
						removeAllElements();
					}
					if (resetheader)
						headarraycell.removeAllElements();
					if (prop_MASS_UPDATE == 0)
						privatefireTableRowsDeleted(startrowreset,getRowCount());
					// This tests the caller's value, not the adjusted type, so both 2 and 3 set
					// the last row to the heading count.
					if (_typereset == 3 || _typereset == 2) {
						prop_LAST_ROW=lastrowin = headarraycell.size();
					} else {
						prop_LAST_ROW=lastrowin = startrowreset;
					}
					if (style_PAGED)
						prop_FILE_POS = 2147418115;
					if (resetheader) {
						arrayULC = null;
						if (dataModelRH != null)
							dataModelRH.removeTableModelListener(rowHeader);
						rowHeader = null;
						jpUL = null;
					}
					if (prop_MASS_UPDATE == 0) {
						privatefireTableStructureChanged();
						changeDisplayColumn = true;
						setColumnSize();
						if (resetheader) {
							rebuildHeader(true);
						}
						resizeandrepaintHeader();
						if (style_REORDERING_COLUMNS && colIdx!=null) {
						    setReorderingColumns(colIdx.split(" "));
						    }
					} else if (hiderowscols != null && hiderowscols.getNumColsHide() > 0) {
						int i = 0;
						int numcols = getJTable().getColumnModel().getColumnCount();
						int hidecol = 0;
						while (i < numcols) {
							hidecol = hiderowscols.getColumnHideValue(i);
							if (hidecol > 0 && putInHideColumns(i,hidecol) == false) {
								hiderowscols.setHideColumns(i, 0);
							}
							i++;
						}
						if (style_REORDERING_COLUMNS && colIdx!=null) {
						    rca = colIdx.split(" ");
						    }
					}
					prop_NUM_ROWS_remaining = 0;
					prop_CURSOR_Y = prop_CURSOR_X = 0;
					initCursorPosition = true;
				
					buildNumRows_1();
					prop_Y = prop_X = -1;
				    
					// restore the previous sort
					sorter.setSortData(sortData);
					if (findTimer != null)
						findTimer.stop();
					resetFilter();
					if (prop_SEARCH_PANEL==0) { 
						if (panelfind != null) {
							panelfind.closeperformed();
							panelfind = null;
						}
					} else if (prop_SEARCH_PANEL==1) {  
						if (panelfind != null) {  
							panelfind.clearperformed();
						}
					}
				}
			};
			worker.start();
		}
	}
	
	public void setRecordToDelete(int _number) {
		if (_number >= 0) {
			// _number is 1-based over heading rows followed by data rows, and 0 removes nothing.
			// With 2 heading rows, _number 5 is data row index 2.
			if (_number - 1 < headarraycell.size()) {
				if (_number > 0) {
					headarraycell.removeElementAt(_number - 1);
					if (lastrowin > 0 && _number <= lastrowin)
						lastrowin -= 1;
					if (prop_LAST_ROW > 0 && _number <= prop_LAST_ROW)
						prop_LAST_ROW -= 1;
					repaintHeader();
				}
			} else {
				if (_number - 1 - headarraycell.size() < gridarray.size()) {
					// stop editing if the row under edit is deleted
					if (defEditor != null) {
						if (defEditor.getRow() == _number - 1 - headarraycell.size()) {
							defEditor.superfireEditingStopped(false); 
							resetWaitFinishEntry();
						}
					}
					if (removeElementAt(_number - 1 - headarraycell.size()) ) {
							privatefireTableRowsDeleted(_number - 1 - headarraycell.size(),_number - 1 - headarraycell.size());
					}
					// Deleting the last row searches back for the last non-empty row instead of
					// just decrementing.
					if (_number == prop_LAST_ROW)
						searchRowNotEmpty(_number - 1 - getNumColHeadings() - 1);
					else if (prop_LAST_ROW > 0 && _number <= prop_LAST_ROW)
						prop_LAST_ROW -= 1;
					if (lastrowin > 0 && _number <= lastrowin)
						lastrowin -= 1;
				}
			}
			if (_number - 1 < scrAttrROW.size() && _number > 0)
				scrAttrROW.removeElementAt(_number - 1);
			repaintTable();
			// The remaining count is recomputed only when the rows drop below prop_NUM_ROWS.
			if (prop_NUM_ROWS > 0 && headarraycell.size() + gridarray.size() < prop_NUM_ROWS)
				prop_NUM_ROWS_remaining = headarraycell.size() + gridarray.size();
		}
	}

	/* Define all properties of grid */
	public int getVirtualWidth() {
		return prop_VIRTUAL_WIDTH;
	}

	/**
	 * Sets the logical width of the grid; horizontal scrolling is
	 * turned on when it exceeds the visible columns.
	 */
	public void setVirtualWidth(int _w) {
		String[] bakDisplayColumn = null;
		// The display columns are saved and cleared before the width changes, then re-applied
		// after any scroll change. This happens only when the width changes and more than one
		// column is set.
		if (prop_VIRTUAL_WIDTH != _w && displayColumn != null && displayColumn.size()>1) {
			bakDisplayColumn = new String[displayColumn.size()];
			for(int i=0;i<displayColumn.size();i++) {
				bakDisplayColumn[i] = (String)displayColumn.elementAt(i);
			}
			displayColumn.removeAllElements();
		}
		prop_VIRTUAL_WIDTH = _w;
		// Horizontal scrolling is only ever turned on here, never off. The float column count is
		// truncated.
		if (_w > (int) columns && !style_HSCROLL) {
			setHScroll(true);
			parent.setRowsCols();
		}
		// re-apply the saved display columns with the new width
		if (bakDisplayColumn!=null) 
			setDisplayColumns(bakDisplayColumn);
		changeDisplayColumn = true;
		setColumnSize();
	}

	/** set number of rows header */
	public void setNumColHeadings(int _NHR) {
		if (prop_NUM_COL_HEADINGS == _NHR)
			return;
		prop_NUM_COL_HEADINGS = _NHR;
		int NHR = prop_NUM_COL_HEADINGS;
		// With the COLUMN_HEADINGS style there is always at least one heading row. A negative
		// value is stored, but nothing is rebuilt.
		if (style_COLUMN_HEADINGS && NHR == 0)
			NHR = 1;
		if (NHR >= 0) {
			prop_NUM_COL_HEADINGS = NHR;
			lastRowCursor = NHR;
			rebuildHeader();
			if (trrAdjustableRows != null)
				trrAdjustableRows.setMinMaxHeight(font.getHeight(),getRowHeightData() 
						+ getRowHeightDividers(), lines - getNumColHeadings());
			if (trrAdjustableRowsRowHeader != null)
				trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(),getRowHeightData() 
						+ getRowHeightDividers(), lines - getNumColHeadings());
		}
	}

	/** set number of row headings */
	public void setNumRowHeadings(int _NRH) {
		if (prop_NUM_ROW_HEADINGS == _NRH)
			return;
		else if (!style_ROW_HEADINGS) {
			return;
		}
		prop_NUM_ROW_HEADINGS = _NRH;
		int NRH = prop_NUM_ROW_HEADINGS;
		if (style_ROW_HEADINGS && NRH == 0)
			NRH = 1;
		if (NRH >= 0) {
			// The row-header rebuild is bracketed by mass update on and off.
			intsetMassUpdate(1);
			prop_NUM_ROW_HEADINGS = NRH;
			// The old row header is detached from the model before it is discarded and rebuilt.
			if (dataModelRH != null)
				dataModelRH.removeTableModelListener(rowHeader);
			rowHeader = null;
			buildRowHeadings();
			rebuildHeader();
			if (trrAdjustableRows != null)
				trrAdjustableRows.setMinMaxHeight(font.getHeight(),getRowHeightData() 
						+ getRowHeightDividers(), lines - getNumColHeadings());
			if (trrAdjustableRowsRowHeader != null)
				trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(),getRowHeightData() 
						+ getRowHeightDividers(), lines - getNumColHeadings());
			intsetMassUpdate(0);
		}
	}

	/**
	 * Rebuild header without change number of columns: header renderers are
	 * updated when the number of heading rows changes, keeping the selection.
	 */

	private void rebuildHeader() {
		rebuildHeader(false);
	}

	private void rebuildHeader(boolean force) {
		// Nothing is done without column headings or while the original mass-update flag is 1.
		if (getNumColHeadings()==0)
			return;
		if (orig_prop_MASS_UPDATE == 1)
			return;
		boolean forcebuild = force;
		final GridViewS view = this;
		// Restores the saved header if it was removed.
		if (getJTable().getTableHeader() == null)
			getJTable().setTableHeader(jtH);
		if (getNumRowHead() != getNumColHeadings() || forcebuild == true) { 
			TableColumnModel cm = getJTable().getColumnModel();
			TableColumnModel cmRowHeader = null;
			TableColumn tc = null;
			TableCellRenderer rd = null;
			TableColumn tcrh = null;
			TableCellRenderer rdrh = null;
			int r = getJTable().getSelectedRow();
			int c = getJTable().getSelectedColumn();
			// The selection is shifted by the change in heading rows so the cursor stays on the
			// same data row.
			int ofr = getNumRowHead() - getNumColHeadings();
			for (int i = 0; i < getDataColumnSize()
					&& i < cm.getColumnCount(); i++) {
				tc = cm.getColumn(i);
				rd = tc.getHeaderRenderer();
				// Forcing replaces every renderer. Otherwise existing renderers only get the new
				// heading count.
				if (rd == null || forcebuild == true) {
					tc.setHeaderRenderer(new GridCellHeadRenderer(view, getNumColHeadings()));
				} else {
					((GridCellHeadRenderer) rd).setNumeroRigheHeader(getNumColHeadings());
				}
			}
			if (rowHeader != null) {
				cmRowHeader = rowHeader.getColumnModel();
				for (int i = 0; i < getDataColumnSize()
						&& i < cmRowHeader.getColumnCount(); i++) {
					tcrh = cmRowHeader.getColumn(i);
					rdrh = tcrh.getHeaderRenderer();
				}
			}
			setHeader(getNumColHeadings());
			// set right cursor
			if (r != -1 && c != -1)
				getJTable().changeSelection(r + ofr, c, false, false);
		}
	}

	
	/********************************************
	 ** Group of utilities to reset the grid ***
	 ********************************************/
	public void resetAlignment() {
		alignment.removeAllElements();
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
	}

	public void resetColumnDividers() {
		columnDividers.removeAllElements();
		if (prop_MASS_UPDATE == 0) {
			privatefireTableStructureChanged();
			setColumnSize();
		}
		setDividerColorRH();
	}

	public void resetDataColumns() {
		dataColumn.removeAllElements();
		// Reset leaves a single "1" entry, not an empty list.
		dataColumn.addElement("1");
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();

	}

	public void resetDisplayColumns() {
		displayColumn.removeAllElements();
		// Reset leaves a single "1" entry. Display changes need a structure change and a resize,
		// not only a data change.
		displayColumn.addElement("1");
		if (prop_MASS_UPDATE == 0) {
			privatefireTableStructureChanged();
			setColumnSize();
		}
	}

	public void resetSeparation() {
		separation.removeAllElements();
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
	}

	public void keyReleased(KeyEvent _evt) {
		// Releasing Shift in a paged grid puts the normal icons back on the navigation buttons.
		if (style_PAGED && _evt.getKeyCode() == KeyEvent.VK_SHIFT) {
			btnRowAfter.setIcon(succ);
			btnRowBefore.setIcon(prev);
		}
	}
	
	public class ColumnAttribute {
		    public int colnumber;
		    public String colname;
		    public String toString() {
			return colname;
		    }
	}

	public class RowCol {
		public int r,c;
	}

	public boolean isGridKey(KeyEvent evt,boolean navToNextControl,boolean checkWaitInput) {
		boolean ret=true;
		boolean sendret_going_before=false;
		int execprogram=-1;
		int execparam=-1;
		int newrow=-1;
		int newcol=-1;
		boolean gotocell=false;
		int ev_key_code=0;

		if (checkWaitInput) {
			if (waitAnswer) {
				return true;
			}
		}
		if (defEditor!=null) {
			if (defEditor.getState()!=0) {
				if (evt.isAltDown()) {
					setFinishReason(String.valueOf("-102"));
					return false;
				} else {
					return true;
				}
			}
		}
		ev_key_code=evt.getKeyCode();

		parent.getGuiFactory().getRemoteVirtualKeyboard().mapKey(evt);

		// FIND
		if ( parent.getGuiFactory().getRemoteVirtualKeyboard().isSearchKey(evt.getKeyCode(), evt.isShiftDown(), evt.isControlDown(),evt.isAltDown(),"grid")) {
			if (prop_SEARCH_PANEL==0) {
				Find();
				return true;
			} else if (prop_SEARCH_PANEL==1) {
				if (panelfind!=null) {
					panelfind.findfieldrequestFocus();
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

		// PAGED
		if (style_PAGED) {
			if ((ev_key_code==KeyEvent.VK_SHIFT)) {
				btnRowAfter.setIcon(last);
				btnRowBefore.setIcon(first);
			}
		}	
		
		int rowsel=getJTable().getSelectedRow();
		int colsel=getJTable().getSelectedColumn();
		int convcol=getModel().convertColumnIndexToView(colsel);
		int convrow=getModel().convertRowIndexToView(rowsel);

		// no cell selected: only report whether the key is one the grid handles
		if (convrow<0 || convcol<0) {
			if ((ev_key_code!=KeyEvent.VK_ENTER)
					&& (!isDeleteTypedIsEditor(evt))
					&& (ev_key_code != KeyEvent.VK_HOME)
					&& (ev_key_code != KeyEvent.VK_END) 
					&& (ev_key_code != KeyEvent.VK_PAGE_UP)
					&& (ev_key_code != KeyEvent.VK_PAGE_DOWN) 
					&& (ev_key_code != KeyEvent.VK_UP)
					&& (ev_key_code != KeyEvent.VK_DOWN) 
					&& ((navToNextControl) || ((ev_key_code != KeyEvent.VK_LEFT)
						&& !((style_USE_TAB) && (ev_key_code == KeyEvent.VK_TAB) && (evt.isShiftDown()))))
					&& ((navToNextControl) || ((ev_key_code != KeyEvent.VK_RIGHT)
						&& !((style_USE_TAB) && (ev_key_code == KeyEvent.VK_TAB) && (!evt.isShiftDown()))))
					&& ( (navToNextControl) || evt.isAltGraphDown() || evt.isAltDown() || evt.isControlDown()
					|| evt.getKeyCode()==KeyEvent.VK_ESCAPE 
					||	evt.getKeyCode()==KeyEvent.VK_BACK_SPACE 
					|| evt.getKeyCode()==KeyEvent.VK_TAB
					|| !((ev_key_code == KeyEvent.VK_SPACE)
						|| (Character.isLetterOrDigit(evt.getKeyChar()))
						|| (evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED)) )
			) {
				return false;
			}
			return true;
		}

		if (evt.isAltDown() || evt.isAltGraphDown()) {
			return false;
		}	
		
		
	if (ev_key_code==KeyEvent.VK_DELETE && !isDeleteTypedIsEditor(evt)) {
	return false;
	}
	
	disableKeyboard();

	waitAnswer=true;

	if ((ev_key_code==KeyEvent.VK_ENTER) && ((evt.getModifiers()==0) || (evt.isShiftDown()))) {
					if (!navToNextControl && (!getJTable().isEditing())) {
						evt.consume();
						newrow=convrow;
						newcol=convcol;
						if (evt.isShiftDown())  {
							
							if (newrow+1<getRowCount()) {
							newrow++;
							if (style_ROW_HEADINGS) {
							if  (convcol!=prop_NUM_ROW_HEADINGS)
							{
							if  (getDataColumnSize()>prop_NUM_ROW_HEADINGS)
							{
								newcol=prop_NUM_ROW_HEADINGS;
							}
							}
							}
							else
							{
							if (getDataColumnSize()>0)
							{
							newcol=0;
							}
							}
							int gj=jumpCell(newrow+getNumColHeadings(),newcol);
							if (gj==2)
							{
							RowCol npr=getnextRowNoJump(newrow,0);
							if (npr.r==newrow && npr.c==0)
							{
							npr=getprevRowNoJump(newrow,0);
							}
							newrow=npr.r;
							newcol=npr.c;
							}

							}

						}
						else 
						{
							int gj=jumpCell(newrow+getNumColHeadings(),newcol);
							if (gj==0) {
							setEntryReason(new String( new byte[]{ 13 } ) );
							sendret_going_before=true;

							sendRet(16392,getJTable().convertColumnIndexToModel(convcol),
									getAbsoluteRowModel(convrow)+getNumColHeadings()
									,false);
							}
							else {
							ret=false;
							}
						}

						if ((newcol!=convcol) || (newrow!=convrow)) {
							gotocell=true;
						}
						newrow+=getNumColHeadings();
					}
	}
	else if ((ev_key_code==KeyEvent.VK_DELETE) && (evt.getModifiers()==0)) {
					if ((!navToNextControl) && (!getJTable().isEditing())) {
					int gj=jumpCell(convrow+getNumColHeadings(),convcol);
					if (gj==0) {
					setEntryReason("\u0001");
					if (getJTable()!=null) {
					sendret_going_before=true;
					sendRet(16392,getJTable().convertColumnIndexToModel(convcol),
							getAbsoluteRowModel(convrow)+getNumColHeadings(),evt);
					}
					}
					}
	}
	else if (ev_key_code==KeyEvent.VK_HOME) {
					
	evt.consume();
	newrow=convrow;
	newcol=convcol;
					
					if (style_ROW_HEADINGS) {
					if  (getDataColumnSize()>prop_NUM_ROW_HEADINGS) {
					newcol=prop_NUM_ROW_HEADINGS;
					}
					}
					else
					{
					if (getDataColumnSize()>0)
					{
						newcol=0;
					}
					}
					
					// with control go to the first row; a paged grid asks the program for it
					if (evt.isControlDown()) {
						ElemAttributes elematt;
						if ((elematt=getBuildEA(newcol,scrAttrCOLUMN))!=null)
							if (elematt.getProtection()==2)
								newcol++;
						if (style_PAGED) {
							sendRet(16423,-1,-1,evt);
							prop_Y=0;
							prop_X= (getDataColumnSize()>0) ? getDataColumnSize()-1:1;
							return ret;
						}
						else {
						newrow=getfirstRowNoJump(newrow,newcol);
						}
					}
					newcol=getfirstColNoJump(newrow,newcol);
					
					if ((newcol!=convcol) || (newrow!=convrow)) {
						gotocell=true;
					}
					
					newrow+=getNumColHeadings();

	}
	else if (ev_key_code==KeyEvent.VK_END) {
	evt.consume();
	newrow=convrow;
	newcol=convcol;
					if (evt.isControlDown()) {
					if (style_PAGED) {
							sendRet(16424,-1,-1,evt);
							
							prop_X= (getDataColumnSize()>0) ? getDataColumnSize()-1:1;
							prop_Y=0;
							return ret;
					}
					else {
						if (getRowCount()>=1) {
						newrow=getRowCount()-1;
						}
						if (style_ROW_HEADINGS) {
							if  (convcol!=prop_NUM_ROW_HEADINGS)
							if  (getDataColumnSize()>prop_NUM_ROW_HEADINGS)
							{
								newcol=prop_NUM_ROW_HEADINGS;
							}
						}
						else
						{
							if (getDataColumnSize()>0)
							{
								newcol=0;
							}
						}
						ElemAttributes elematt;
						if ((elematt=getBuildEA(newcol,scrAttrCOLUMN))!=null)
							if (elematt.getProtection()==2)
								newcol++;

						if ((elematt=getBuildEA(newrow,scrAttrROW))!=null)
							if (elematt.getProtection()==2)
								newrow--;
						newrow=getlastRowNoJump(newrow,newcol);
						newcol=getfirstColNoJump(newrow,newcol);
            sendLoadOnDemand(newrow*(getRowHeightData()+getRowHeightDividers()));
					}
					}
					else
					{
					newcol=getlastColNoJump(newrow,newcol);
					}
					
					
					if ((newcol!=convcol) || (newrow!=convrow)) {
						gotocell=true;
					}
					
					newrow+=getNumColHeadings();

	}
	else if (ev_key_code==KeyEvent.VK_PAGE_UP) {
	 newrow=convrow;
	 newcol=convcol;
	evt.consume();
	if (style_PAGED && (prop_FILE_POS !=2147418113 && prop_FILE_POS !=2147418115)) {
					execprogram=16422;execparam=-1;
					sendRet(execprogram,execparam,-1,false);
	return true;
	}
	if (style_PAGED && prop_FILE_POS ==2147418113) {
		newrow=0;
		if (newrow==convrow) 
		{
		waitAnswer=false;
		enableKeyboard();
		return true;
		}
	}
	if (newrow>=(lines-getNumColHeadings())) 
	{		
	newrow-=(lines-getNumColHeadings());
	}
	else if (!style_PAGED)
	{
					int npos=0;
				
					for( npos=0;npos<newrow;npos++)
					{
									int gj=jumpCell(npos+getNumColHeadings(),newcol);
	 
									if (gj!=2)
									{
									break;
									}
					}
					waitAnswer=false;
					enableKeyboard();

					if (npos==newrow)
					{
					sendRet(16439,convcol,newrow+getNumColHeadings());
					return true;
					}
					gotocell=true;
					newrow=npos;
	}

	if ((newcol!=convcol) || (newrow!=convrow))
	{
	gotocell=true;
	}	

	if (!gotocell)
	{
					if (!style_PAGED && convrow==0) {
						sendRet(16439,convcol,convrow+getNumColHeadings());
					}
	
	}
	int gj=jumpCell(newrow+getNumColHeadings(),newcol);
	if (gj==2)
	{
	RowCol nppr=getprevRowNoJump(newrow,0);
	if (nppr.r==newrow && nppr.c==0)
	{
	nppr=getnextRowNoJump(newrow,0);
	}

	newrow=nppr.r;
	newcol=nppr.c;

	}

	newrow+=getNumColHeadings();
	}
	else if (ev_key_code==KeyEvent.VK_PAGE_DOWN) {
	newrow=convrow;
	newcol=convcol;
	evt.consume();
	if (style_PAGED && (prop_FILE_POS !=2147418114 && prop_FILE_POS !=2147418115)) {
					execprogram=16421;execparam=-1;
					sendRet(execprogram,execparam,-1,false);
	return true;
	}
				
	if (style_PAGED && prop_FILE_POS ==2147418114) {
					newrow=getRowCount()-1;
					gotocell=true;
				if (newrow==convrow) {
					waitAnswer=false;
					enableKeyboard();
					return true;
				}
				}  else if ((newrow+(lines-getNumColHeadings()))<getRowCount()) {
					newrow+=(lines-getNumColHeadings());
				}
				else if (!style_PAGED)
				{

					int npos=0;
					int jj=getRowCount()-1;
					for( npos=jj;npos>newrow;npos--)
					{
									int gj=jumpCell(npos+getNumColHeadings(),newcol);
	 
									if (gj!=2)
									{
									break;
									}
					}
					waitAnswer=false;
					enableKeyboard();
					if (npos==newrow)
					{
					sendRet(16440,convcol,newrow+getNumColHeadings());
					return true;
					}
					gotocell=true;
					newrow=npos;
	
				}

	if ((newcol!=convcol) || (newrow!=convrow))
	{
	gotocell=true;
	}	
	if (!gotocell)
	{
			if (!style_PAGED && ((newrow+1)==getRowCount())) {
							sendRet(16440,convcol,convrow+getNumColHeadings());
			}
	}
	int gj=jumpCell(newrow+getNumColHeadings(),newcol);
	if (gj==2)
	{
	RowCol npr=getnextRowNoJump(newrow,newcol);
	if (npr.r==newrow && npr.c==0)
	{
	npr=getprevRowNoJump(newrow,0);
	}
	newrow=npr.r;
	newcol=npr.c;

	}

	newrow+=getNumColHeadings();
  sendLoadOnDemand(newrow*(getRowHeightData()+getRowHeightDividers()));
	}
	else if (ev_key_code==KeyEvent.VK_UP) {
		evt.consume();
		int startrow=convrow;
		boolean again;
		do {
			again=false;
			if (convrow==0)
				{
					if (style_PAGED && (prop_FILE_POS !=2147418113 && prop_FILE_POS !=2147418115))
					{
					execprogram=16420;execparam=getFilePos(execprogram)-1;
					sendRet(execprogram,-1,execparam,evt);
					return true;
					}
					waitAnswer=false;
					enableKeyboard();
					if (!style_PAGED)
					{
					sendRet(16439,convcol,startrow+getNumColHeadings());
					}

					return ret;
				}
			newrow=convrow-1;
			newcol=convcol;
			gotocell=true;
			if (newrow<0)
			{
			again=false;
			gotocell=false;
			}
			else if (jumpCell(newrow+getNumColHeadings(),newcol)==2) {
				// this row is skipped, keep moving up
				again=true;
				convcol=newcol;
				convrow=newrow;
			}
		}while (again);
		if (gotocell)
		{
		newrow+=getNumColHeadings();
		}
	}
	else if (ev_key_code==KeyEvent.VK_DOWN) {
	evt.consume();
					int startrow=convrow;
					boolean again;
					do {
					again=false;
					if (convrow+1==getRowCount())
					{
					if (style_PAGED && (prop_FILE_POS !=2147418114 && prop_FILE_POS !=2147418115))
					{
					execprogram=16419;execparam=getFilePos(execprogram)-1;
					sendRet(execprogram,-1,execparam,evt);
					return true;
					}
					waitAnswer=false;
					enableKeyboard();
					if (!style_PAGED)
					{
					sendRet(16440,convcol,startrow+getNumColHeadings());
					}

					return ret;
					}
					newrow=convrow+1;
					newcol=convcol;
					gotocell=true;
					if (newrow==getRowCount())
					{
					again=false;
					gotocell=false;
					}
					else if (jumpCell(newrow+getNumColHeadings(),newcol)==2) {
					// this row is skipped, keep moving down
					again=true;
					convcol=newcol;
					convrow=newrow;
					}
					sendLoadOnDemand(newrow*(getRowHeightData()+getRowHeightDividers()));
					}while (again);
					if (gotocell)
					{
					newrow+=getNumColHeadings();
					}
	}
	else if (!navToNextControl && (ev_key_code==KeyEvent.VK_LEFT || ((style_USE_TAB) && (ev_key_code == KeyEvent.VK_TAB) && (evt.isShiftDown())))) {

	evt.consume();
	int startcol=convcol;
	int startrow=convrow;
	boolean again;

	do {
	again=false;
	int prevcol=convcol-1;
	if ((style_ROW_HEADINGS && convcol==prop_NUM_ROW_HEADINGS)
			|| (!style_ROW_HEADINGS && convcol==0))
	{
		// already on the first data column
		if (!style_USE_TAB || (ev_key_code != KeyEvent.VK_TAB) || (!evt.isShiftDown())) {
			if (style_ROW_HEADINGS && (convcol==prop_NUM_ROW_HEADINGS)) {
				JScrollBar bar=null;
				if (style_HSCROLL && (bar=mainsrcpanel.getHorizontalScrollBar())!=null) {
					bar.setValue(prop_NUM_ROW_HEADINGS-1);
				}
			}
			if (parent!=null)
			{
			parent.writeguiinfo("GVS:callenablekey? isgridkey6 ["+name+"] activated ["+activated+"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
			}
			waitAnswer=false;
			enableKeyboard();
			sendRet(16439,startcol,convrow+getNumColHeadings());
			return ret;
		}
		if (parent!=null)
		{
		parent.writeguiinfo("GVS:callenablekey? isgridkey5 ["+name+"] rowselected ["+convrow+"] activated ["+activated+"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
		}
		if (convrow==0)
		{
			waitAnswer=false;
			enableKeyboard();
			if (style_USE_TAB) sendRet(16439,startcol,startrow+getNumColHeadings());
			return ret;
		}
		gotocell=true;
		newrow=convrow-1;
		newcol=getlastColNoJump(newrow,prevcol);
	}
	else {
		newrow=convrow;
		newcol=convcol-1;
		gotocell=true;
	}
	if (newcol!=-1 && (newcol!=prop_NUM_ROW_HEADINGS-1 || !style_ROW_HEADINGS
			|| getDataColumnSize()<=prop_NUM_ROW_HEADINGS)) {
		if (jumpCell(newrow+getNumColHeadings(),newcol)==2) {
			again=true;
			convcol=newcol;
			convrow=newrow;
		}
	}
	else {
		// before the first column: continue from the last column of the previous row
		if (newrow<=0) {
			waitAnswer=false;
			enableKeyboard();
			if (style_USE_TAB) sendRet(16439,startcol,startrow+getNumColHeadings());
			return ret;
		}
		convrow--;
		convcol=getJTable().getColumnCount()-1;
		again=true;
	}
	} while (again);
	
	if (gotocell) newrow+=getNumColHeadings();
	}
	else if (!navToNextControl && (ev_key_code==KeyEvent.VK_RIGHT || ((style_USE_TAB) && (ev_key_code == KeyEvent.VK_TAB) && (!evt.isShiftDown())))) {

	int startcol=convcol;
	int startrow=convrow;
	evt.consume();
	boolean again;
	do {
	again=false;
	newcol=convcol+1;
	if (newcol+1>getJTable().getColumnCount()) {
		// past the last column
        	if (!style_USE_TAB || (ev_key_code != KeyEvent.VK_TAB) || (evt.isShiftDown())) {
		if (parent!=null)
								{
								parent.writeguiinfo("GVS:callenablekey? isgridkey8 ["+name+"] activated ["+activated+"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
								}

		waitAnswer=false;
		enableKeyboard();
		sendRet(16440,startcol,convrow+getNumColHeadings());

		return ret;
	}
	int nextrow=convrow+1;
							if (parent!=null)
								{
						parent.writeguiinfo("GVS:callenablekey? isgridkey7 ["+name+"] rowsel ["+nextrow+"] rowcount ["+getRowCount()+"] activated ["+activated+"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
								}

        	if (nextrow==getRowCount())
	{
		waitAnswer=false;
		enableKeyboard();
		if (style_USE_TAB) sendRet(16440,startcol,startrow+getNumColHeadings());

		return ret;
	}
	newrow=convrow+1;
	if (style_ROW_HEADINGS) {
		if (getDataColumnSize()>prop_NUM_ROW_HEADINGS)
							newcol=prop_NUM_ROW_HEADINGS;
		
	} else {
		if (getDataColumnSize()>0)
			newcol=0;
	} 
	gotocell=true;
	} else {
	newrow=convrow;
	gotocell=true;
	} 
	if (newcol==getJTable().getColumnCount()) {
	again=false;
	gotocell=false;
	}
	else if (jumpCell(newrow+getNumColHeadings(),newcol)==2) {
	again=true;
	convcol=newcol;
	convrow=newrow;
	}
	} while (again);

	if (gotocell) newrow+=getNumColHeadings();
	} 
	else if ( !navToNextControl && (!evt.isControlDown() && evt.getKeyCode()!=KeyEvent.VK_ESCAPE && evt.getKeyCode()!=KeyEvent.VK_BACK_SPACE && evt.getKeyCode()!=KeyEvent.VK_TAB )&&   ( (ev_key_code == KeyEvent.VK_SPACE) || (Character.isLetterOrDigit(evt.getKeyChar()) || evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED) ))   {
	// typed character: start editing the current cell
	evt.consume();
	newrow=convrow;
	newcol=convcol;
										if (parent!=null)
								{
									parent.writeguiinfo("GVS:callenablekey? isgridkey9 ["+name+"] isediting ["+getJTable().isEditing()+"] activated ["+activated+"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
								}
	if (getJTable().isEditing())
	{
	waitAnswer=false;
	enableKeyboard();
	return ret;
	}
	int j=jumpCell(newrow+getNumColHeadings(),newcol);
	if (j==0) {

	int rcol=getJTable().convertColumnIndexToModel(convcol);
	int rrow=getAbsoluteRowModel(convrow);
	rrow+=getNumColHeadings();
	
	GridCell hit=getValueAt(rrow-getNumColHeadings(), rcol);
	RemoteBaseGUIControl editor=null;
	
			if ((hit!=null && (editor=hit.getCellEditor(rcol))!=null
				&& editor.isEnabled()) || editor==null) {

	setEntryReason(String.valueOf(evt.getKeyChar()));
	if (getJTable()!=null) {
		evt.consume();
	sendret_going_before=true;
	sendRet(16392,rcol,rrow,evt);

	}
	}
	}
	}
	else
	{
	ret=false;
	}

	if (parent!=null)
								{
	parent.writeguiinfo("GVS:callenablekey? isgridkey10 ["+name+"] Return ["+ret+"] gotocell ["+gotocell+"] gosendret ["+sendret_going_before+"] activated ["+activated+"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
	}

	if (ret && gotocell) {
		

		int y=jumpCell(newrow,newcol);

	if (style_REORDERING_COLUMNS) {
	setLastColCursor(table.convertColumnIndexToModel(newcol));
	} else {
	setLastColCursor(newcol);
	}
	prop_Y=getAbsoluteRowNoHeaderModel(newrow);
	prop_X=table.convertColumnIndexToModel(newcol);
	setLastRowCursor(newrow);
	setBeginDragRegion(-1,-1);

	if (y==2) {
	sendRet(16395,newcol,newrow,true,false);
	} else {
	sendRet(16395,newcol,newrow,true,true,evt);
	}
	}
	else
	{
	if (!sendret_going_before) {
		waitAnswer=false;
		enableKeyboard();
	}
	}

	return ret;
	}
	
	/**
	 * Resyncs the grid's own cell cursor with the JTable selection. clearselection is switched off
	 * for the duration so the selection change below cannot wipe the selection it restores, and
	 * its previous value is put back at the end.
	 */
	public void refreshSelection() {
		if (getJTable() != null) {
			boolean getclearselection = getJTable().getclearselection();
			getJTable().setclearselection(false);
			// Acts only when the grid's own cursor is lost. If the JTable has no selection either,
			// the cursor is reset to the first cell; otherwise the grid adopts the JTable's row
			// and column.
			if ((getJTable().mygetSelectedRow() == -1) || (getJTable().mygetSelectedColumn() == -1)) {
				if ((getJTable().getSelectedRow() == -1) && (getJTable().getSelectedColumn() == -1)) {
					initCursorPosition = true;
					setCursorPosition(0, 0);
				} else {
					getJTable().superchangeSelection(getJTable().getSelectedRow(), getJTable().getSelectedColumn(), false, false, true);
					privatefireTableCellRepaint(getJTable().getSelectedRow(), getJTable().getSelectedColumn());
				}
			}
			getJTable().setclearselection(getclearselection);
		}
	}

	public void focusGained(FocusEvent fe) {
		restoredragvalues();

		// The selection is refreshed only when the table itself gains focus while this grid is its
		// window's focus owner.
		if ((fe.getSource() == getJTable()) && (parent.getParentBGW().getFocusOwner() == parent)) {
			refreshSelection();
			isinpopup = false;
		} else if (fe.getSource() == jtfed) {

		} else if (fe.getSource() == jtfedjp) {

		}
	}

	public void focusLost(FocusEvent fe) {
		savedragvalues();
		if (fe.getSource() == getJTable()) {
			// In paged style, losing focus puts the row buttons back to their normal icons.
			if (style_PAGED) {
				if (btnRowAfter != null) {
					btnRowAfter.setIcon(succ);
				}
				if (btnRowBefore != null) {
					btnRowBefore.setIcon(prev);
				}
			}
			
			repaintAreaRollOver(pointRollOverColor);

		} else if (fe.getSource() == jtfed) {

		} else if (fe.getSource() == jtfedjp) {

		}
	}

	private void scrollSelectToVisible() {
		if (isVisible() && (getJTable().mygetSelectedRow() >= 0) && (getJTable().mygetSelectedColumn() >= 0)) {
			if (getJTable().getAutoscrolls()) {
				Rectangle r = getJTable().getCellRect(getJTable().mygetSelectedRow(), getJTable().mygetSelectedColumn(), false);
				if (r != null) {
					getJTable().scrollRectToVisible(r);
				}
			}
		}
	}
	
	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		keyPressed(e, false, true);
	}
	
	public void keyPressed(KeyEvent e, boolean isKeyBinding, boolean checkComb) {
		// Grid key handling is tried only when the grid has rows or headings. A key it handles is
		// not passed on to the parent.
		if ((gridarray.size() > 0) || (headarraycell.size() > 0)) {
			if (isGridKey(e, isKeyBinding, checkComb)) {
				return;
			}
		}
		parent.keyPressed(e);
	}
	
	public void mouseEntered(MouseEvent me) {

	}

	public void mouseExited(MouseEvent me) {
	}

	public void mouseClicked(MouseEvent me) {

	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void endload() {
	}

	public void setActiveAccept(boolean b) {
		if (parent != null) {
			parent.writeguiinfo("GVS:setactiveaccept [" + name + "] b [" + b + "] activated [" + activated + "] isenabledkeyskipped ["
					+ isenabledkeyskipped + "]");
		}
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

	/**
	 * Showing an already visible grid is a no-op, which avoids a relayout. Children are shown and
	 * laid out before super.setVisible, and scroll positions are restored after it.
	 */
	public void setVisible(boolean b) {
		if (b && isVisible()) {
			return;
		}
		if (mainsrcpanel != null) {
			mainsrcpanel.setVisible(b);
		}
		if (panelbutton != null) {
			panelbutton.setVisible(b);
		}
		if (getJTable() != null) {
			getJTable().setVisible(b);
		}

		if (b) {
		 	if (mainsrcpanel != null) {
		 		mainsrcpanel.setBorder(BorderFactory.createEmptyBorder());
				mainsrcpanel.doLayout();
		 	}
		 	
			if (getJTable() != null) {
				getJTable().doLayout();
			}

			doLayout();
			repaintHeader();
			repaintTable();
			if (panelbutton != null) {
				panelbutton.doLayout();
			}
		}
		revalidate();
		super.setVisible(b);
		if (b) {
			// restore the scroll positions saved while the grid was hidden
			if (visible0hscrollpos > 0) {
				setHScrollPos(visible0hscrollpos);
			}
			if (visible0vscrollpos > 0) {
				setVScrollPos(visible0vscrollpos);
			} else {
				scrollSelectToVisible();
			}
			// Cleared so the saved positions are applied only once.
			visible0hscrollpos = 0;
			visible0vscrollpos = 0;
			if (prop_FILTER_PANEL == 1 && headarraycell != null && headarraycell.size() > 0) {
				setFilterPanel(prop_FILTER_PANEL);
			}
		}
	}

	public void setEnabled(boolean b) {
		// With a nonzero prop_MASS_UPDATE the panel and scroll pane keep their enabled state. Only
		// the buttons, table and scroll bars follow b.
		if (prop_MASS_UPDATE == 0) {
			super.setEnabled(b);
			if (mainsrcpanel != null) {
				mainsrcpanel.setEnabled(b);
			}
		}
		if (panelbutton != null) {
			panelbutton.setEnabled(b);
			// Assumes all four navigation buttons exist whenever panelbutton does.
			btnRowBefore.setEnabled(b);
			btnPageDown.setEnabled(b);
			btnPageUp.setEnabled(b);
			btnRowAfter.setEnabled(b);
		}
		// Mouse listeners are only reattached once the grid listeners are settled. haveGML and
		// haveHGML keep repeated calls from adding the grid and header listeners twice.
		if (getJTable() != null) {
			// detach all mouse listeners; they are added back after the grid listeners are updated
			MouseListener[] ml = getJTable().getMouseListeners();
			MouseListener mlrem = null;
			for (int i = 0; i < ml.length; i++) {
				mlrem = ml[i];
				getJTable().removeMouseListener(mlrem);
			}
			getJTable().setEnabled(b);
			if (mainsrcpanel != null) {
				if (mainsrcpanel.getHorizontalScrollBar() != null) {
					mainsrcpanel.getHorizontalScrollBar().setEnabled(b);
				}
				if (mainsrcpanel.getVerticalScrollBar() != null) {
					mainsrcpanel.getVerticalScrollBar().setEnabled(b);
				}
				mainsrcpanel.setWheelScrollingEnabled(b);
			}
			if (gridmouselistener != null && gridmousemotionlistener != null) {
				if (b) {
					if (!haveGML) {
						getJTable().addMouseListener(gridmouselistener);
						getJTable().addMouseMotionListener(gridmousemotionlistener);
						getJTable().addMouseWheelListener(this);
						if (havePopupListener()) {
							addMouseListener(parent.getPopupListener());
						}
						haveGML = true;
					}
				} else {
					if (haveGML) {
						getJTable().removeMouseListener(gridmouselistener);
						getJTable().removeMouseMotionListener(gridmousemotionlistener);
						getJTable().removeMouseWheelListener(this);
						if (havePopupListener()) {
							removeMouseListener(parent.getPopupListener());
						}
						haveGML = false;
					}
				}
			}

			MouseListener mladd = null;
			for (int i = 0; i < ml.length; i++) {
				mladd = ml[i];
				// When disabling, every previously attached listener is put back except the grid
				// listener and the popup listener, so listeners owned by others survive.
				if (b || (mladd != gridmouselistener && mladd != parent.getPopupListener())) {
					getJTable().addMouseListener(mladd);
				}
			}

			if (rowHeader != null && havePopupListener()) {
				if (b) {
					rowHeader.addMouseListener(parent.getPopupListener());
				} else {
					rowHeader.removeMouseListener(parent.getPopupListener());
				}
			}

			if (jtH != null && gridmouselistenerH != null && gridmousemotionlistenerH != null) {
				if (b) {
					if (!haveHGML) {
						jtH.addMouseListener(gridmouselistenerH);
						jtH.addMouseMotionListener(gridmousemotionlistenerH);
						if (havePopupListener()) {
							jtH.addMouseListener(parent.getPopupListener());
						}
						haveHGML = true;
					}
				} else {
					if (haveHGML) {
						jtH.removeMouseListener(gridmouselistenerH);
						jtH.removeMouseMotionListener(gridmousemotionlistenerH);

						if (havePopupListener()) {
							jtH.removeMouseListener(parent.getPopupListener());
						}
						haveHGML = false;
					}
				}
			}
		}
	}

	
	public void setFocusable(boolean b) {
		if (getJTable() != null) {
			getJTable().setFocusable(b);
		}
	}

	/**
	 * Focus goes to the cell's own editor control when it exists, is enabled and the cell is
	 * editable. Otherwise, for columns whose editor is always shown, an event is sent. Its row
	 * counts heading lines: view row 0 with one heading line is sent as row 1.
	 */
	public void intFocusGained() {
		if (getJTable() != null) {
			requestFocusInWindow();
			int row = -1;
			int column = -1;
			if ((row = getJTable().getSelectedRow()) >= 0) {
				if ((column = getJTable().getSelectedColumn()) >= 0) {
					GridCell gc = getValueAt(row, column);
					RemoteBaseGUIControl cellEditor = null;
					if (gc != null && (cellEditor = gc.getCellEditor(column)) != null && cellEditor.getComponent() != null && cellEditor.isEnabled() && isCellEditable(row, column, gc)) {
						cellEditor.getComponent().requestFocusInWindow();
					} else {
						if (getEditorShowAlways(column)) {
							sendRet(16392, column, row + getNumColHeadings(), true, true, null);
						}
					}
				}
			}
		}
	}
	
	public void requestFocus() {
		if (getJTable() != null) {
			getJTable().requestFocus();
		}
	}
	
	public boolean requestFocusInWindow() {
		if (getJTable() != null) {
			return getJTable().requestFocusInWindow();
		}
		return false;
	}
	
	/**
	 * Before the vertical scroll bar has been laid out its width is 0, so a fixed fallback of 17
	 * pixels is returned. With no scroll pane the result is 0.
	 */
	public int getScrollWidth() {
		JScrollBar js = null;
		if (mainsrcpanel != null && (js = mainsrcpanel.getVerticalScrollBar()) != null) {
			if (js.getWidth() == 0) {
				return 17;
			} else {
				return js.getWidth();
			}
		}
		return 0;
	}

	/**
	 * Fonts are compared by reference. Row heights are recomputed from lines under ZoomLayout,
	 * otherwise by the parent. changeDisplayColumn is set before setColumnSize so column widths
	 * are rebuilt for the new font.
	 */
	private void intsetFont(LocalFontCmp guiFont) {
		if (this.font != null) {
			if (rowHeader != null) {
				if (rowHeader.getFont() != this.font.getFont()) {
					rowHeader.setFont(this.font.getFont());
				}
			}
			if (table != null) {
				if (table.getFont() != this.font.getFont()) {
					table.setFont(this.font.getFont());
					if (getParent() != null && getParent().getLayout() != null && getParent().getLayout() instanceof ZoomLayout) {
						initializeRowHeight(lines);
					} else {
						parent.setRowsCols();
					}
					changeDisplayColumn = true;
					setColumnSize();
					repaintTable();
				}
			}
		}
	}

	public Font getFont() {
		return font != null ? font.getFont() : super.getFont();
	}

	/**
	 * Ignored until a parent exists, and ignored when the new font equals the current one.
	 */
	public void setFont(Font font) {
		if (parent == null) {
			return;
		}

		SwingFontCmp newfont = new SwingFontCmp(parent.getGuiFactory(), font);
		if (this.font != null) {
			if (this.font.equals(newfont)) {
				return;
			}
		}
		this.font = newfont;
		int defaultFntHW = this.font.getWidth();
		// A positive parent font width that differs from this font's width takes precedence for
		// the cell width.
		if (parent != null && parent.font != null) {
			if (parent.font.getWidth() > 0 && parent.font.getWidth() != this.font.getWidth()) {
				defaultFntHW = parent.font.getWidth();
			}
		}
		cellWidth = defaultFntHW;
		cellWidthCurrent = defaultFntHW;
		intsetFont(this.font);
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		if (table != null) {
			table.setBackground(c);
		}
		if (jtfed != null) {
			jtfed.setBackground(c);
		}
		if (jtfedjp != null) {
			jtfedjp.setBackground(c);
		}
	}

	public void setForeground(Color c) {
		super.setForeground(c);
		if (table != null) {
			table.setForeground(c);
		}
		if (jtfed != null) {
			jtfed.setForeground(c);
		}
		if (jtfedjp != null) {
			jtfedjp.setForeground(c);
		}
	}

	public CorrespondingEvent getCorrespondingEvent(int msg, int col, int row) {
		return getCorrespondingEvent(msg, col, row, null);
	}
	
	public CorrespondingEvent getCorrespondingEvent(int msg, int col, int row,
			MouseEvent me) {
		return new CorrespondingEvent(msg, col, row, me);
	}
	
	public void putInHashSaveKey(Object k, Object v) {
		hashSaveKey.put(k, v);
	}

	/**
	 * One-shot lookup: the entry is removed on read. Returns null when the key is absent.
	 */
	public Object getFromHashSaveKey(Object k) {
		Object v = hashSaveKey.get(k);
		hashSaveKey.remove(k);
		return v;
	}

	private void exitEditorBody() {
		exitEditorBody((CorrespondingGOTOControl) null);
	}

	private void exitEditorBody(CorrespondingGOTOControl cgc) {
		// A finish reason already set is kept; -2 is used only when none was set.
		if (prop_FINISH_REASON == null) {
			setFinishReason(String.valueOf(-2));
		}
		
		defEditor.fireEditingStopped(cgc != null ? cgc : null);

		repaintTable();
	}
	
	public boolean exitEditor(RemoteBaseGUIWindow form) {
		boolean b = true;

		if (getJTable().isEditing()) {
			exitEditorBody();
		} else {
			repaintTable();
		}
		if (parent != null) {
			parent.writeguiinfo("GVS:exiteditor1 [" + name + "] activated [" + activated + "] isenabledkeyskipped ["
					+ isenabledkeyskipped + "]");
		}
		return b;
	}

	/**
	 * Returns false when editing is in progress and either the target is null or is the editor
	 * itself, or the move to the target is handed over with the editing stop. In those cases the
	 * caller should not act on the target now. True means editing was not blocking.
	 */
	public boolean exitEditor(RemoteBaseGUIControl rbgc, MouseEvent me, RemoteRecordAccept rra) {
		boolean b = true;
		if (getJTable().isEditing()) {
			if (rbgc == null || defEditor == null || rbgc.getComponent() == null || rbgc.getComponent() == defEditor.getComponent()) {
				b = false;
			} else {
				if (rbgc != null && (me != null || rra != null)) {
					if (rbgc instanceof RemotePushButton) {
						// The button ignores its next event because the pending action travels
						// with the editing stop.
						rbgc.skipNextEvent = true;
					}
					exitEditorBody(new CorrespondingGOTOControl(rbgc, me, rra));
					b = false;
				} else {
					exitEditorBody();
				}
			}
		} else {
			// With no editing in progress, the drag region is cleared.
			setBeginDragRegion(-1, -1, true);
			repaintTable();
		}
		if (parent != null) {
			parent.writeguiinfo("GVS:exiteditor2 [" + name + "] activated [" + activated + "] isenabledkeyskipped ["
					+ isenabledkeyskipped + "] Return [" + b + "]");
		
		}
		return b;
	}
	
	/**
	 * prop_Y counts heading lines, so it is shifted to a data row. The editor is attached only
	 * when the cell exists within the current rows and data columns; otherwise null is returned.
	 */
	private GridCell intsetControlEditor(RemoteBaseGUIControl editor) {
		GridCell gridcell = null;
		if (prop_Y >= getNumColHeadings()) {
			int l = prop_Y - getNumColHeadings();
			if (l < gridarray.size() && prop_X < getDataColumnSize()) {
				if ((gridcell = intgetValueAt(l, prop_X)) != null) {
					gridcell.setCellEditor(editor);
					editor.setContainerCellEditor(parent);
				}
			}
		}
		return gridcell;
	}
	
	public void setControlEditor(RemoteBaseGUIControl editor) {
		editor.setControlEditor(true);

		/*
		 * Elemento con Y = -2 e X >= 0 Elemento con Y >= 0 con X < N e Y < M
		 * Tutti gli altri
		 */

		GridCell gridcell = null;
		if ((prop_Y == -2) && (prop_X >= 0)) {
			ElemAttributes ea = null;
			if ((ea = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
				ea.setCellEditorControl(editor);
			}
			if (ea != null) {
				listEditor.put(editor, ea);
			}
		} else if (prop_X >= 0 && prop_Y >= 0) {
			if ((gridcell = intsetControlEditor(editor)) == null) {
				// When the cell does not exist yet and prop_NUM_ROWS is positive, rows are built
				// and the attachment is retried once.
				if (prop_NUM_ROWS > 0) {
					buildNumRows();
					gridcell = intsetControlEditor(editor);
				}
			}
			if (gridcell != null) {
				listEditor.put(editor, gridcell);
			}
		} else {
			if (prop_X >= 0) {
				listEditor.remove(new Integer(prop_X));
				listEditor.put(editor, new Integer(prop_X));
			}
			// Column-wide editors with no row return here without repainting the column.
			return;
		}
		
		if (editor.usedToRender() || getEditorShowAlways(prop_X)) {
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}
	
	/**
	 * Any editing in progress is stopped first. Editors not registered in listEditor are otherwise
	 * left untouched.
	 */
	public void destroyControlEditor(RemoteBaseGUIControl editor) {
		if (editor != null) {
			Object ci = listEditor.get(editor);
			if (defEditor != null) {
				defEditor.superfireEditingStopped(false);
			}
			if (ci != null) {
				if (editor.getComponent() != null) {
					((Component)editor.getComponent()).setFocusable(false);
					((Component)editor.getComponent()).setEnabled(false);
				}
				editor.setEnabled(false);
				editor.setFocusable(false);
				listEditor.remove(editor);
				editor.destroyControlEditor(editor.getObjId());
				if (ci instanceof GridCell) {
					((GridCell) ci).setCellEditor((RemoteBaseGUIControl) null);
					privatefireTableCellRepaint(getModel().convertRowIndexToModel(((GridCell) ci).getRowModel() - getNumColHeadings()), getModel().convertColumnIndexToModel(((GridCell) ci).getColumnModel()));
				} else if (ci instanceof ElemAttributes) {
					int idx = -1;
					((ElemAttributes) ci).setCellEditorControl((RemoteBaseGUIControl) null);
					// For a column editor, per-cell editors of that column are destroyed in every
					// row before the column is repainted.
					if ((idx = scrAttrCOLUMN.indexOf(ci)) >= 0) {
						GridCell g = null;
						for (int i = 0; i < gridarray.size(); i++) {
							if ((g = intgetValueAt(i, idx)) != null) {
								g.destroyControlEditor();
							}
						}
						myfireTableColumnsUpdated(idx, idx);
					}
				}
			}
		}
	}

	/**
	 * Returns 0 when AUTOTERMINATE is on and the data type reports maximum length, 2 to accept the
	 * key and 1 to reject it. Without a data type and with b set, input stops at the column width:
	 * at width 10, value 10 is rejected.
	 */
	public int charInDataType(int col, char key, int pos, int value, boolean b) {
		boolean out = true;
		DataType dt = null;
		int len = getColWidthInChar(getJTable().convertColumnIndexToView(col));
		if (col < dataType.size()) {
			if ((dt = (DataType) dataType.elementAt(col)) != null) {
				if (style_AUTOTERMINATE) {
					if (dt.isMaxlen(value)) {
						return 0;
					}
				}
				out = dt.checkDatatType(key, pos, value);
			}
		} else if (b) {
			if (value >= len) {
				out = false;
			}
		}
		return out ? 2 : 1;
	}

	public boolean charInDataTypeUpper(int col, int pos, int value) {
		getColWidthInChar(getJTable().convertColumnIndexToView(col));

		// Columns without a data type entry report false.
		if (col < dataType.size()) {
			return ((DataType) dataType.elementAt(col)).checkDatatTypeUpper(pos, value);
		}
		return false;
	}

	public boolean charInDataTypeLower(int col, int pos, int value) {
		getColWidthInChar(getJTable().convertColumnIndexToView(col));

		if (col < dataType.size()) {
			return ((DataType) dataType.elementAt(col)).checkDatatTypeLower(pos, value);
		}
		return false;
	}

	/**
	 * Each column is followed by a space, e.g. "1 3 ". Returns an empty string when there are
	 * none.
	 */
	public String getDisplayColumns() {
		String cols = "";
		for (int i = 0; i < displayColumn.size(); i++) {
			cols += (displayColumn.elementAt(i) + " ");
		}
		return cols;
	}
	boolean toggleatfalse;

	/**
	 * Returns the current column order; an order kept in lastreordcolindex
	 * takes the place of the one read from the table.
	 */
	public String getReorderingColIndex()
	{
		// A non-empty lastreordcolindex replaces the table order. This string is not trimmed, so
		// [2,1] gives "2 1 ".
		String localregcolidx=getReorderingColIndex(-1,-1);
		if (lastreordcolindex!=null && lastreordcolindex.size()>0)
		{
			localregcolidx="";
			for (Integer i:lastreordcolindex)
			{
				localregcolidx+=i+" ";
			}
		}
		return localregcolidx;
	}
	public String getReorderingColIndex(List<Integer> backlist)
	{
		return getReorderingColIndex(backlist,-1,-1);
	}
	public String getReorderingColIndex(int sortBy,int sortOrder)
	{
		return getReorderingColIndex(null,sortBy,sortOrder);
	}
	public String getReorderingColIndex(List<Integer> backlist,int sortBy,int sortOrder)
	{
		// There is one flag per display column, and all of them start false.
		final boolean hiddenColumns[]=new boolean[displayColumn.size()];
		int unhiddenCols=0;
		for (int c=0; c < displayColumn.size(); c++)
		{
			hiddenColumns[c]=false;
		}
		String localregcolidx= intgetReorderingColIndex(backlist,hiddenColumns,sortBy,sortOrder);
		if (localregcolidx!=null)
		{
			localregcolidx=localregcolidx.trim();
		}
		return localregcolidx;
	}
	private String intgetReorderingColIndex()
	{
		return intgetReorderingColIndex(null,null, -1,-1); 
	}
	/**
	 * Builds the model order of the displayed columns as 1-based indices
	 * separated by spaces; hidden columns keep their own index.
	 */
	private String intgetReorderingColIndex(List<Integer> backlist,final boolean []hiddenColumns,int sortBy,int sortOrder)
	{
		String localregcolidx="";

	    int reIndexedCols = -1;  
		TableColumnModel cm = getJTable().getColumnModel();                
		int colCount = cm.getColumnCount();                    

		int colchangeddisplay=0;
		
		List<Integer> forsort=new ArrayList<Integer>();
		int pos=0;
		int real=0;
		// For each display column, a hidden column keeps its own index and a visible one takes the
		// model index at the next view position. For example, with three columns, column 1 hidden
		// and view order model 2 then 0, the result is " 3 2 1" (1-based, with a leading space
		// that the public overload trims).
		for (int c = 0; c < displayColumn.size() ; c++) 
		{
			if (hiderowscols.isColumnHide(c))
			{
				real=c;
			}
			else
				real=getJTable().convertColumnIndexToModel(pos++); 
			forsort.add(new Integer(real+1));
			localregcolidx+=" "+(real+1);
		}
		
		// With a backlist and no sortBy, backlist gets the 1-based indices appended and the string
		// is returned unchanged. With a sortBy, the returned string is rebuilt from backlist after
		// sortList, with each index followed by a space.
		if (backlist!=null)
		{
			if (sortBy==-1)
			{
				backlist.addAll(forsort);
			}
			else
			{
				sortList(forsort,backlist);
				localregcolidx="";
				for (Integer idx:backlist)
				{
					localregcolidx=localregcolidx+idx+" ";
				}
			}
		}
		return localregcolidx;
	}
	
	/**
	 * During a mass update the order is only stored, otherwise it is applied at once.
	 * @param tmprc
	 */
	public void setReorderingColumns( String tmprc[])
	{
		// With reordering off, the order is neither applied nor stored.
		if (!style_REORDERING_COLUMNS)	return;
		// Only the latest array is kept in rca while a mass update is on; earlier ones are
		// replaced.
		if (prop_MASS_UPDATE==1)
		{
			rca=tmprc;
		}
		else
			intsetReorderingColumns(tmprc);
	}
	public void intsetReorderingColumns( String tmprc[])
	{
		if (!style_REORDERING_COLUMNS)	return;
		
		int tmpindex=0;
		int pindex=0;
		if (tmprc == null || tmprc.length!=reorderingColumns.size()) 
			changeReorderingColumns=true;
		else
		{
			
			// The comparison is made as integers, so "07" equals a stored "7". A non-numeric entry
			// throws NumberFormatException out of this method, because there is no catch here.
			for (int i=0; i < tmprc.length;i++)
			{
				tmpindex=Integer.parseInt(tmprc[i]);
				pindex=Integer.parseInt((String)reorderingColumns.elementAt(i));
				if (tmpindex!=pindex)
				{
					changeReorderingColumns=true;
					break;
				}
			}
		}
		if (changeReorderingColumns)
		{
			reorderingColumns.removeAllElements();
			for ( int i = 0; i < tmprc.length; i++) 
			{
				int c = Integer.parseInt(tmprc[i]);
				// Entries are stored in plain decimal form, so buildReorderingColumns always reads
				// back what was parsed here.
				reorderingColumns.addElement(new Integer(c).toString());
			}
			buildReorderingColumns();
			
		}
	}
	public void setReorderingColumns(int colIndex)
	{
		if (!style_REORDERING_COLUMNS)	return;
		int c =colIndex;
		changeReorderingColumns=true;
		
		// Zero clears the kept order without rebuilding, so the columns stay where they are. Any
		// other value appends one index and applies the whole list again.
		if ( c == 0 ) // Reset
			reorderingColumns.removeAllElements();
		else 
		{
			reorderingColumns.addElement(new Integer(c).toString());
			buildReorderingColumns();
		}	
	}
	/**
	 * Moves the table columns into the order kept in reorderingColumns,
	 * skipping the hidden ones.
	 */
	private void buildReorderingColumns()
	{
		TableColumnModel cm = getJTable().getColumnModel();                
		int colCount = cm.getColumnCount();
		int reIndexedCols = -1;
		int index;
		for ( int i = 0; i < reorderingColumns.size() ; i++ ) 
		{
			boolean err=false;
			int idx=-1;
			int jdx=-1;
			try
			{
				// Entries are 1-based and become 0-based here. An entry that does not parse is
				// skipped instead of aborting the whole rebuild.
				idx = Integer.parseInt((String)reorderingColumns.elementAt(i))-1;
			}
			catch (NumberFormatException ex)
			{
				err=true;
			}
			if (err==false)
			{
				// Hidden columns are skipped before reIndexedCols is counted, so hidden entries
				// take no target view position.
				if (hiderowscols!=null && hiderowscols.isColumnHide(idx) )
					continue;

				// reIndexedCols is the view position that this visible entry should end up at.
				reIndexedCols++;
				int reIndexedColsB = -1;
				// This scans view positions until the one showing model column idx is found,
				// leaving reIndexedColsB at its current view position.
				for ( int j = 0; j < reorderingColumns.size(); j++ ) 
				{
					index=Integer.parseInt((String)reorderingColumns.elementAt(i))-1;
					
					if (hiderowscols==null || !hiderowscols.isColumnHide(index) )
						reIndexedColsB++;

					if (idx==getJTable().convertColumnIndexToModel(reIndexedColsB)) 
						break;
				}
				// If there are spans, do not reorder columns.
				if (!haveRowsColsSpan() && reIndexedColsB < colCount &&
						reIndexedCols < colCount && reIndexedColsB != reIndexedCols ) 
				{
					cm.moveColumn( reIndexedColsB, reIndexedCols );
				}
			}			
		}
	}
	
	/**
	 *  Sets the tool tip of the table
	 */
    @Override
    public void setToolTipText( String text ) 
    {
    	if (table!=null)
    		table.setToolTipText( text );
    }
	
	/**
	 * Colors a data cell; returns null when the cell does not exist.
	 */
	private GridCell setCellColor(int index,int colc,int cc,boolean colorisfg,boolean isback,boolean colorisrgb)
	{
		ColorCmp color=null;
		GridCell cell=null;
		// Out-of-range cells return null so that the caller can retry or save the color.
		if (index < gridarray.size() && colc < getDataColumnSize())
		{
			if ((cell=intgetValueAt(index,colc))!=null)
			{
				// When no flag is set, the color starts from null and the cell's existing colors
				// are dropped.
				if (colorisfg || isback || colorisrgb)
				{
					color = cell.getCellColor();
				}
				color  = setColor(color,cc,colorisfg,isback,colorisrgb);
				cell.setCellColor(color,cc,(colorisfg || isback));
            }
        }
		return cell;
	}
		
	/**
	 * Colors the cell at prop_Y/prop_X, either in the heading rows or in the data rows.
	 */
	private GridCell intsetCellColor(int cc,boolean colorisfg,boolean isback,boolean colorisrgb)
	{
        GridCell cell=null;
		ColorCmp color=null;
		
		// Row numbers count the heading rows first. With 2 heading rows, prop_Y=5 is data row 3.
		if ( prop_Y < getNumColHeadings() )
		{
			if ((cell = (GridCell)getValueAtHead(prop_Y,prop_X))!=null)
          {
				if (colorisfg || isback || colorisrgb)
				{
					color = cell.getCellColor();
				}
				color  = setColor(color,cc,colorisfg,isback,colorisrgb); 
				cell.setCellColor(color,cc,(colorisfg || isback));
				// A heading cell only needs the header repainted, while a data cell fires a cell
				// update.
				repaintHeader();
          }
        }
        else
        {
        	if ((cell = setCellColor(prop_Y-getNumColHeadings(),prop_X,cc,colorisfg,isback,colorisrgb))!=null)
        	{
        		privatefireTableCellUpdated(prop_Y-getNumColHeadings(),prop_X);
        	}
		}
		return cell;
	}
	
	public void setCellColor(int cc,boolean colorisfg,boolean isback,boolean colorisrgb)
	{
		GridCell cell=null;
		// Negative coordinates are ignored and nothing is saved.
		if (prop_X <0 || prop_Y <0)
			return;

		cell = intsetCellColor(cc,colorisfg,isback,colorisrgb);
		// When a row count is set, buildNumRows runs and the cell is tried once more before the
		// color is kept for later.
		if (cell==null && prop_NUM_ROWS>0)
		{
			buildNumRows();
			cell = intsetCellColor(cc,colorisfg,isback,colorisrgb);
		}
		// the cell does not exist yet: keep the color for later
		if (cell==null)
		{
			savePropertyCellColor(cc,colorisfg,isback,colorisrgb);
		}
	}
	/**
	 * colorisfg is true in all four wrappers. isback chooses background or foreground, and
	 * colorisrgb chooses RGB.
	 */
	public void setCellBackgroundColor(int elemValue)
	{
		setCellColor(elemValue,true,true,false);
	}
	public	void setCellForegroundColor(int elemValue)
	{
		setCellColor(elemValue,true,false,false);
	}
	public	void setCellBackgroundRGBColor(int elemValue)
	{
		setCellColor(elemValue,true,true,true);
	}
	public	void setCellForegroundRGBColor(int elemValue)
	{
		setCellColor(elemValue,true,false,true);
	}
	   
  /**
   *    <li>SET-COLUMN-BACKGROUND-COLOR
   * @param cc
   */
	    public	void setColumnBackgroundColor(int cc)
	    {
	    	ElemAttributes attribute = null;
	    	ColorCmp color=null;
	        // Nothing happens when getBuildEA returns null. Otherwise only column prop_X is
	        // reported as updated.
	        if ((attribute = getBuildEA(prop_X,scrAttrCOLUMN))!=null)
	        {
	        	color = attribute.getColor();
	        	color = setColor(color,cc,true,false);
	        	attribute.setColor(color,cc,true);
	        	myfireTableColumnsUpdated(prop_X,prop_X);
	        }
	    }
   /**
    *    <li>SET-COLUMN-FOREGROUND-COLOR
    * @param cc
    */
	public	void setColumnForegroundColor(int cc)
	{
		ElemAttributes attribute = null;
		ColorCmp color=null;
		if ((attribute = getBuildEA(prop_X,scrAttrCOLUMN))!=null)
		{
			color = attribute.getColor();
			color = setColor(color,cc,false,false);
			attribute.setColor(color,cc,true);
			myfireTableColumnsUpdated(prop_X,prop_X);
		}
	}
    /**
     *    <li>SET-COLUMN-BACKGROUND-RGB-COLOR
     * @param cc
     */
	public	void setColumnBackgroundRGBColor(int cc)
	{
		ElemAttributes attribute = null;
		ColorCmp color=null;
	    if ((attribute = getBuildEA(prop_X,scrAttrCOLUMN))!=null)
	    {
	    	color = attribute.getColor();
	    	color = setColor(color,cc,true,true);
	    	attribute.setColor(color,cc,true);
	    	myfireTableColumnsUpdated(prop_X,prop_X);
	    }
	}
    /**
     *    <li>SET-COLUMN-FOREGROUND-RGB-COLOR
     * @param cc
     */
	public	void setColumnForegroundRGBColor(int cc)
	{
		ElemAttributes attribute = null;
		ColorCmp color=null;
		if ((attribute = getBuildEA(prop_X,scrAttrCOLUMN))!=null)
		{
			color = attribute.getColor();
			color = setColor(color,cc,false,true);
			attribute.setColor(color,cc,true);
			myfireTableColumnsUpdated(prop_X,prop_X);
		}
	}
	
	public	void setCursorBackgroundColor(int cc) 
	{
		prop_CURSOR_COLOR=-1;
		colorCURSOR	= setColor(colorCURSOR,cc,true,false);
	    repaintTable();
	}
	public	void setCursorForegroundColor(int cc) 
	{
		prop_CURSOR_COLOR=-1;
		colorCURSOR	= setColor(colorCURSOR,cc,false,false);
	    repaintTable();
	}
	
	public	void setCursorBackgroundRGBColor(int cc) 
	{
		prop_CURSOR_COLOR=-1;
		
		colorCURSOR	= setColor(colorCURSOR,cc,true,true);
	    repaintTable();
	}
	public	void setCursorForegroundCRGBolor(int cc) 
	{
		prop_CURSOR_COLOR=-1;
		
		colorCURSOR	= setColor(colorCURSOR,cc,false,true);
	    repaintTable();
	}

	public	void setRowCursorBackgroundColor(int cc) 
	{
		prop_ROW_CURSOR_COLOR=-1;
		colorROW_CURSOR	= setColor(colorROW_CURSOR,cc,true,false);
	    repaintTable();
	}
	public	void setRowCursorForegroundColor(int cc) 
	{
		prop_ROW_CURSOR_COLOR=-1;
		colorROW_CURSOR	= setColor(colorROW_CURSOR,cc,false,false);
	    repaintTable();
	}
	
	public	void setRowCursorBackgroundRGBColor(int cc) 
	{
		prop_ROW_CURSOR_COLOR=-1;
		
		colorROW_CURSOR	= setColor(colorROW_CURSOR,cc,true,true);
	    repaintTable();
	}
	public	void setRowCursorForegroundRGBColor(int cc) 
	{
		prop_ROW_CURSOR_COLOR=-1;
		colorROW_CURSOR	= setColor(colorROW_CURSOR,cc,false,true);
	    repaintTable();
	}

	/**
	 * Resetting the combined value to -1 means a later setRowSelectedColor with the previous value
	 * is not skipped by its equality check, and it replaces this color.
	 */
	public	void setRowSelectedBackgroundColor(int cc) 
	{
		prop_ROW_SELECTED_COLOR=-1;
		
		colorROW_SELECTED	= setColor(colorROW_SELECTED,cc,true,false);
	    repaintTable();
	}
	public	void setRowSelectedForegroundColor(int cc) 
	{
		prop_ROW_SELECTED_COLOR=-1;
		
		colorROW_SELECTED	= setColor(colorROW_SELECTED,cc,false,false);
	    repaintTable();
	}
	
	public	void setRowSelectedBackgroundRGBColor(int cc) 
	{
		prop_ROW_SELECTED_COLOR=-1;
		colorROW_SELECTED	= setColor(colorROW_SELECTED,cc,true,true);
	    repaintTable();
	}
	public	void setRowSelectedForegroundRGBColor(int cc) 
	{
		prop_ROW_SELECTED_COLOR=-1;
		colorROW_SELECTED	= setColor(colorROW_SELECTED,cc,false,true);
	    repaintTable();
	}

	public	void setColumnSelectedBackgroundColor(int cc) 
	{
		prop_COLUMN_SELECTED_COLOR=-1;
		colorCOLUMN_SELECTED	= setColor(colorCOLUMN_SELECTED,cc,true,false);
	    repaintTable();
	}
	public	void setColumnSelectedForegroundColor(int cc) 
	{
		prop_COLUMN_SELECTED_COLOR=-1;
		colorCOLUMN_SELECTED	= setColor(colorCOLUMN_SELECTED,cc,false,false);
	    repaintTable();
	}
	public	void setColumnSelectedBackgroundRGBColor(int cc) 
	{
		prop_COLUMN_SELECTED_COLOR=-1;
		colorCOLUMN_SELECTED	= setColor(colorCOLUMN_SELECTED,cc,true,true);
	    repaintTable();
	}
	public	void setColumnSelectedForegroundRGBColor(int cc) 
	{
		prop_COLUMN_SELECTED_COLOR=-1;
		colorCOLUMN_SELECTED	= setColor(colorCOLUMN_SELECTED,cc,false,true);
	    repaintTable();
	}

	public	void setCellSelectedBackgroundColor(int cc) 
	{
		prop_CELL_SELECTED_COLOR=-1;
		colorCELL_SELECTED	= setColor(colorCELL_SELECTED,cc,true,false);
	    repaintTable();
	}
	public	void setCellSelectedForegroundColor(int cc) 
	{
		prop_CELL_SELECTED_COLOR=-1;
		colorCELL_SELECTED	= setColor(colorCELL_SELECTED,cc,false,false);
	    repaintTable();
	}
	public	void setCellSelectedBackgroundRGBColor(int cc) 
	{
		prop_CELL_SELECTED_COLOR=-1;
		
		colorCELL_SELECTED	= setColor(colorCELL_SELECTED,cc,true,true);
	    repaintTable();
	}
	public	void setCellSelectedForegroundRGBColor(int cc) 
	{
		prop_CELL_SELECTED_COLOR=-1;
		
		colorCELL_SELECTED	= setColor(colorCELL_SELECTED,cc,false,true);
	    repaintTable();
	}

	public void setRowSelectedColor(int colorselected)
	{
		// An unchanged value is ignored. A new one rebuilds the color from null, discarding parts
		// set separately.
		if (prop_ROW_SELECTED_COLOR==colorselected)
			return;

		prop_ROW_SELECTED_COLOR=colorselected;
		colorROW_SELECTED	= setColor(null,colorselected);
	    repaintTable();
	}
	
    public void setColumnSelectedColor(int colorselected)
    {
		if (prop_COLUMN_SELECTED_COLOR==colorselected)
			return;

    	prop_COLUMN_SELECTED_COLOR=colorselected;
		colorCOLUMN_SELECTED	= setColor(null,colorselected);
	    repaintTable();
    }
	
	public void setCellSelectedColor(int colorselected)
	{
		if (prop_CELL_SELECTED_COLOR==colorselected)
			return;

		prop_CELL_SELECTED_COLOR=colorselected;
		colorCELL_SELECTED	= setColor(null,colorselected);
	    repaintTable();
	}
	
	public void setDividerRGBColor(int cc)
	{
		prop_DIVIDER_COLOR=-1;
		colorDIVIDER	= setColor(colorDIVIDER,cc,false,true);
		repaintTable();	
	}
	
	public	void setDragBackgroundColor(int cc) 
	{
		prop_DRAG_COLOR=-1;
		
		colorDRAG	= setColor(colorDRAG,cc,true,false);
	    repaintTable();
	}
	public	void setDragForegroundColor(int cc) 
	{
		prop_DRAG_COLOR=-1;
		
		colorDRAG	= setColor(colorDRAG,cc,false,false);
		getJTable().repaint();
	}
	public	void setDragBackgroundRGBColor(int cc) 
	{
		prop_DRAG_COLOR=-1;
		
		colorDRAG	= setColor(colorDRAG,cc,true,true);
	    repaintTable();
	}
	public	void setDragForegroundRGBColor(int cc) 
	{
		prop_DRAG_COLOR=-1;
		
		colorDRAG	= setColor(colorDRAG,cc,false,true);
	    repaintTable();
	}
	/**
	 * Sets the color of the area beyond the last row and column
	 * @param cc
	 */
	public	void setEndRGBColor(int cc) 
	{
		// The value is stored as the foreground part of colorEND and read back from there as the
		// viewport and header background. Without a scroll pane it is only stored.
		prop_END_COLOR=-1;
		
		colorEND	= setColor(colorEND,cc,false,true);
		if (mainsrcpanel!=null)
		{
			mainsrcpanel.getViewport().setBackground(
						parent.getColor(colorEND.getForeground()));
			if (jtH!=null)
				jtH.setBackground(parent.getColor(colorEND.getForeground()));
		}
	}

	public	void setHeadingBackgroundColor(int cc) 
	{
		prop_HEADING_COLOR=-1;
		
		colorHEADING	= setColor(colorHEADING,cc,true,false);
	    repaintHeader();
	}
	public	void setHeadingForegroundColor(int cc) 
	{
		prop_HEADING_COLOR=-1;
		
		colorHEADING	= setColor(colorHEADING,cc,false,false);
	    repaintHeader();
	}
	public	void setHeadingBackgroundRGBColor(int cc) 
	{
		prop_HEADING_COLOR=-1;
		
		colorHEADING	= setColor(colorHEADING,cc,true,true);
	    repaintHeader();
	}
	public	void setHeadingForegroundRGBColor(int cc) 
	{
		prop_HEADING_COLOR=-1;
		
		colorHEADING	= setColor(colorHEADING,cc,false,true);
	    repaintHeader();
	}
	
	public	void setHeadingCursorBackgroundColor(int cc) 
	{
		prop_HEADING_CURSOR_COLOR=-1;
		
		colorHEADING_CURSOR	= setColor(colorHEADING_CURSOR,cc,true,false);
	    repaintHeader();
	}
	public	void setHeadingCursorForegroundColor(int cc) 
	{
		prop_HEADING_CURSOR_COLOR=-1;
		
		colorHEADING_CURSOR	= setColor(colorHEADING_CURSOR,cc,false,false);
	    repaintHeader();
	}
	public	void setHeadingCursorBackgroundRGBColor(int cc) 
	{
		prop_HEADING_CURSOR_COLOR=-1;
		
		colorHEADING_CURSOR	= setColor(colorHEADING_CURSOR,cc,true,true);
	    repaintHeader();
	}
	public	void setHeadingCursorForegroundRGBColor(int cc) 
	{
		prop_HEADING_CURSOR_COLOR=-1;
		
		colorHEADING_CURSOR	= setColor(colorHEADING_CURSOR,cc,false,true);
	    repaintHeader();
	}
	public void setHeadingDividerRGBColor(int cc)
	{
		prop_HEADING_DIVIDER_COLOR=-1;
		
		colorHEADING_DIVIDER	= setColor(colorHEADING_DIVIDER,cc,false,true);
		repaintHeader();	
	}
    
	public	void setRegionBackgroundColor(int cc) 
	{
		prop_REGION_COLOR=-1;
		
		colorREGION	= setColor(colorREGION,cc,true,false);
    	// The region color is also passed to intsetAreaRegion as the raw value, not as
    	// colorREGION.
    	intsetAreaRegion(cc);
	}
	public	void setRegionForegroundColor(int cc) 
	{
		prop_REGION_COLOR=-1;
		
		colorREGION	= setColor(colorREGION,cc,false,false);
    	intsetAreaRegion(cc);
	}
	public	void setRegionBackgroundRGBColor(int cc) 
	{
		prop_REGION_COLOR=-1;
		
		colorREGION	= setColor(colorREGION,cc,true,true);
    	intsetAreaRegion(cc);
	}
	public	void setRegionForegroundRGBColor(int cc) 
	{
		prop_REGION_COLOR=-1;
		
		colorREGION	= setColor(colorREGION,cc,false,true);
    	intsetAreaRegion(cc);
	}

	/**
	 *    <li>SET-ROW-BACKGROUND-COLOR
	 * @param cc
	 */
	public	void setRowBackgroundColor(int cc)
    {
    		ElemAttributes attribute = null;
    		ColorCmp color=null;
        // Unlike cell colors, the row index is prop_Y as given, with no heading rows subtracted.
        if ((attribute = getBuildEA(prop_Y,scrAttrROW))!=null)
        {
        		color = attribute.getColor();
        		color = setColor(color,cc,true,false);
        		attribute.setColor(color,cc,true);
        	    myfireTableRowsUpdated(prop_Y,prop_Y);
        }
    }

	/**
	 *    <li>SET-ROW-FOREGROUND-COLOR
	 * @param cc
	 */
	public	void setRowForegroundColor(int cc)
    {
    		ElemAttributes attribute = null;
    		ColorCmp color=null;
        if ((attribute = getBuildEA(prop_Y,scrAttrROW))!=null)
        {
        		color = attribute.getColor();
        		color = setColor(color,cc,false,false);
        		attribute.setColor(color,cc,true);
    			myfireTableRowsUpdated(prop_Y,prop_Y);
        }
    }
	/**
	 *    <li>SET-ROW-BACKGROUND-RGB-COLOR
	 * @param cc
	 */
	public	void setRowBackgroundRGBColor(int cc)
    {
    		ElemAttributes attribute = null;
    		ColorCmp color=null;
        if ((attribute = getBuildEA(prop_Y,scrAttrROW))!=null)
        {
        		color = attribute.getColor();
        		color = setColor(color,cc,true,true);
        		attribute.setColor(color,cc,true);
    			myfireTableRowsUpdated(prop_Y,prop_Y);
        }
    }

	/**
	 *    <li>SET-ROW-FOREGROUND-RGB-COLOR
	 * @param cc
	 */
	public	void setRowForegroundRGBColor(int cc)
    {
    		ElemAttributes attribute = null;
    		ColorCmp color=null;
        if ((attribute = getBuildEA(prop_Y,scrAttrROW))!=null)
        {
        		color = attribute.getColor();
        		color = setColor(color,cc,false,true);
        		attribute.setColor(color,cc,true);
    			myfireTableRowsUpdated(prop_Y,prop_Y);
        }
    }

    /**
     * A negative value marks this entry as the last of the pattern. This overload appends, while
     * the array overload replaces the whole pattern.
     */
    public void setRowBackgroundColorPattern(int val)
    {
	boolean last=false;
	if (val<0)
	    last=true;

	ElemAttributes eA=new  ElemAttributes();
	eA.setColor(setColor(eA.getColor(),val,true,last),val,true);
	colorROW_PATTERN_BACKGROUND.add(eA);
	repaintTable();
    }
    public void setRowBackgroundColorPattern(String[] val)
    {
	int i=0,resColor=0;
	int a=0;
	boolean last=false;
	int vInt=0;
	Object obj=null;
	colorROW_PATTERN_BACKGROUND.removeAllElements();
	for (i=0;i<val.length;i++)
	{
	    // A non-numeric entry throws NumberFormatException partway, leaving the pattern partly
	    // rebuilt.
	    vInt=Integer.parseInt(val[i]);

	    if (vInt<0)
		last=true;
	    else last=false;

	    ElemAttributes eA=new  ElemAttributes();
	    eA.setColor(setColor(eA.getColor(),vInt,true,last),vInt,true);
	    colorROW_PATTERN_BACKGROUND.add(eA);
	}
	repaintTable();
    }
    public void setRowForegroundColorPattern(int val)
    {
	boolean last=false;
	if (val<0)
	    last=true;
	ElemAttributes eA=new  ElemAttributes();
	eA.setColor(setColor(eA.getColor(),val,false,last),val,true);
	colorROW_PATTERN_FOREGROUND.add(eA);
	repaintTable();
    }
    public void setRowForegroundColorPattern(String[] val)
    {
	int i=0,resColor=0;
	int a=0;
	boolean last=false;
	int vInt=0;
	Object obj=null;
	colorROW_PATTERN_FOREGROUND.removeAllElements();
	for (i=0;i<val.length;i++)
	{	    
	    vInt=Integer.parseInt(val[i]);

	    if (vInt<0)
		last=true;
	    else last=false;

	    ElemAttributes eA=new  ElemAttributes();
	    eA.setColor(setColor(eA.getColor(),vInt,false,last),vInt,true);
	    colorROW_PATTERN_FOREGROUND.add(eA);
	}
	repaintTable();
    }

    public void setBackIntensity(boolean b)
    {
	backIntensity=b;
    }
    
    public void setForeIntensity(boolean b)
    {
	foreIntensity=b;
    }
    public boolean getBackIntensity(ColorCmp col)
    {
	// A color that sets its own background decides the intensity; otherwise the grid-wide setting
	// applies.
	if (col!=null && col.isBackgroundSet())
	    return col.isBackIntensitySet();

	return backIntensity;
    }
    public boolean getForeIntensity(ColorCmp col)
    {
	if (col!=null && col.isForegroundSet())
	    return col.isForeIntensitySet();

	return foreIntensity;
    }
    public void setDPC(boolean b)
    {
	decimalpointiscomma=b;
    }
    public boolean getDPC()
    {
	return decimalpointiscomma;
    }
    public void setNoAutosel(boolean b)
    {
	noautosel=b;
    }
    public boolean getNoAutosel()
    {
	return noautosel;
    }
    public void setNoCellDrag(boolean b)
    {
	nocelldrag=b;
    }
    public boolean getNoCellDrag()
    {
	return nocelldrag;
    }

    private void myfireTableColumnsUpdated(int col0,int col1) 
    {
	resizeandrepaintHeader();
	// Both column bounds are inclusive; every row in gridarray is repainted for each column.
	for (int c=col0;c<=col1;c++)
	{
	    for (int r=0;r<gridarray.size();r++)
	    {
		privatefireTableCellRepaint(r,c);
	    }
	}
    }
    private void myfireTableRowsUpdated(int row0,int row1) 
    {
	resizeandrepaintHeader();
	// Rows arrive counting heading rows; a range starting inside the headings repaints nothing.
	if (row0>=getNumColHeadings())
	{
	    privatefireTableRowsUpdated(row0-getNumColHeadings(),row1-getNumColHeadings());
	}
    }
    
    public void resizeandrepaintHeader()
    {
	// Header and table repaints are skipped while a mass update is in progress.
	if (prop_MASS_UPDATE!=0)
	    return;
	javax.swing.table.JTableHeader tableHeader=null;
        tableHeader=getJTable().getTableHeader();
	if (tableHeader!=null)
	{
	    // A header that lost its parent is put back in the viewport before being repainted.
	    if (tableHeader.getParent()==null)
	    {
		setViewportForHeader();
	    }	
	    // With no heading rows and no COLUMN_HEADINGS style the header is removed from the table
	    // rather than repainted.
	    if (getNumColHeadings()==0 && !style_COLUMN_HEADINGS)
	    {
		getJTable().setTableHeader(null);
	    }
	    else 
	    {
		tableHeader.resizeAndRepaint();
		setULC();
		if (rowHeader!=null)
		    rowHeader.repaint();
	    }
	    setHeadingMenuPopup(prop_HEADING_MENU_POPUP);
	}
	
    }
    public void repaintHeader()
    {
	if (prop_MASS_UPDATE!=0)
	    return;
        JTableHeader tableHeader=null;
	if (getJTable()!=null)
	    tableHeader=getJTable().getTableHeader();
	if (tableHeader!=null)
	{
	    if (tableHeader.getParent()==null)
	    {
		setViewportForHeader();
	    }
	    tableHeader.repaint();
	}
	setULC();
	if (rowHeader!=null)
	    rowHeader.repaint();	
	repaintCorner00();
    }
    public void repaintTable()
    {
	if (prop_MASS_UPDATE!=0)
	    return;
	if (getJTable()!=null)
	    getJTable().repaint();	
	if (rowHeader!=null)
	    rowHeader.repaint();	
	repaintCorner00();
    }   
    private void repaintCorner00()
    {
	if (arrayULC!=null && arrayULC.length>0)
	{
	    for (int i=0;i<arrayULC.length;i++) 
	    {
		if (arrayULC[i]!=null)
		    arrayULC[i].repaint();
	    }
	}
    }

    // Row/Col Drag and Drop Event 
    public boolean isDraggedOver(int recx, int recy, int ret_c, int mr, boolean evt, MouseEvent e)
    {
	int where=0;
	java.awt.Rectangle r = internalgetBounds();
	// Pixel height of the column heading rows. Example: 2 heading rows, data height 20, line
	// height 1 and dividers 1 give 2*(20*1+1) = 42; the cast truncates any fraction.
	int offs=(int)(getNumColHeadings()*(getRowHeightData()*getRowHeadingLineHeight()+getRowHeightDividers()));
	JScrollBar scrollbar=mainsrcpanel.getVerticalScrollBar();
	int valMax=0;
	if (scrollbar!=null)
	    valMax=scrollbar.getValue();
	// && binds tighter than ||, so this reads (evt && recy<0) || (!evt && recy < valMax-offs): a
	// header event only counts as "above" when recy is negative, a body event when it lies above
	// the scrolled top minus the heading band.
	if (evt && recy<0 || !evt && recy < valMax-offs)
	{
	    where = -1;
	    if (style_PAGED)	
	    {
		// No previous-page request while the file position is 2147418113 or 2147418115, or while
		// an answer is still pending.
		if (prop_FILE_POS!=2147418113&&prop_FILE_POS!=2147418115&&!waitAnswer)
		    sendRet(16420, -1 ,getFilePos(16420)-1,e);
	    }
	    else
		if(mr > getNumColHeadings()+1)
		    if (jumpCell(mr-1,ret_c)==2)
		    {
			RowCol rc=getnextRowNoJump(mr-1,ret_c);
			mr=rc.r;
			ret_c=rc.c;
		    }	    
		    else mr--; 
	}
	else if (recy > r.height+valMax-offs)
	{
	    where = 1;
	    if (style_PAGED)
	    {
		// No next-page request while the file position is 2147418114 or 2147418115, or while an
		// answer is still pending.
		if (prop_FILE_POS!=2147418114 && prop_FILE_POS!=2147418115 && !waitAnswer)
		    sendRet(16419, -1 ,getFilePos(16419)-1,e);
	    }
	    else
		if(mr < getRowCount()+getNumColHeadings()-1)
		    if (jumpCell(mr+1,ret_c)==2)
		    {
			RowCol rc=getnextRowNoJump(mr+1,ret_c);
			mr=rc.r;
			ret_c=rc.c;
		    }
		    else mr++;
	}
	// In paged mode the drag only asks for another page; the cursor row moves only in unpaged
	// mode.
	if(where != 0 && !style_PAGED)	
	{
	    boolean inHead = evt;
	    if (isInHeader(mr, ret_c))
		inHead = true;
	    int bd = getBeginDrag();
	    // A begin-drag state of 10 sends nothing; 20 reports a row drag, and anything else reports
	    // a cell drag, but not over a heading or while editing.
	    if(changeRowColDragged(mr, getJTable().getMyModel().convertColumnIndexToModel(ret_c)) && bd != 10) 
	    {
		if(bd == 20)
		    sendRetDragEvent(16405, 0, mr, 0, mr);
		else 
		{
		    if(!inHead && !getJTable().isEditing()) 
		    {
			int retc1=getJTable().getMyModel().convertColumnIndexToModel(ret_c);
			setLastColCursor(retc1);
			setLastRowCursor(mr);
			sendRetDragEvent(16404, ret_c, mr,retc1,getAbsoluteRowNoHeaderModel(mr));
						
		    }
		}
	    }
	}
	return where != 0;
    }
    
    /**
     * Returns the cell protection for a view row that includes heading rows; callers treat 2 as a
     * cell to skip over.
     */
    public int jumpCell(int r,int c)
    {
	int colno=getJTable().convertColumnIndexToModel(c);
	int rownohm=getAbsoluteRowNoHeaderModel(r);
	return intgetCellProtection(rownohm,colno);
    }
    
    private int getfirstColNoJump(int r,int def)
    {
	boolean flag=true;
	int colnoview=0;
	int colcount=getJTable().getColumnCount();
	if (style_ROW_HEADINGS)
	    if (getDataColumnSize() > prop_NUM_ROW_HEADINGS)
		colnoview=prop_NUM_ROW_HEADINGS;
	// Scans right from the first data column; reaching the last column stops the scan and returns
	// def instead.
	do
	{
	    if (jumpCell(r+getNumColHeadings(),colnoview)==2)
		colnoview++;
	    else flag=false;
	    if (colnoview==colcount-1)
	    {
		flag=false;
		colnoview=def;
	    }
	} while (flag);
	return colnoview;
    }
    
    private int getlastColNoJump(int r,int def)
    {
	boolean flag=true;
	int colcount=getJTable().getColumnCount();
	int colnoview=colcount-1;
	int limit=0;
	if (style_ROW_HEADINGS)
	    if (getDataColumnSize() > prop_NUM_ROW_HEADINGS)
		limit=prop_NUM_ROW_HEADINGS;
	// Scans left from the last column; passing below the first data column returns def.
	do
	{
	    if (jumpCell(r+getNumColHeadings(),colnoview)==2)
		colnoview--;
	    else flag=false;
	    if (colnoview==limit-1)
	    {
		flag=false;
		colnoview=def;
	    }
	    
	} while (flag);
	return colnoview;
    }
    
    private int getfirstRowNoJump(int def,int c)
    {
	boolean flag=true;
	int r=0;
	int rows=getRowCount();
	do
	{
	    if (jumpCell(r+getNumColHeadings(),c)==2)
		r++;
	    else flag=false;
	    if (r==rows-1)
	    {
		flag=false;
		r=def;
	    }
	} while (flag);
	return r;
    }
    
    private int getlastRowNoJump(int def,int c)
    {
	boolean flag=true;
	int r=getRowCount()-1;
	do
	{
	    if (jumpCell(r+getNumColHeadings(),c)==2)
		r--;
	    else flag=false;
	    if (r==0)
	    {
		flag=false;
		r=def;
	    }
	} while (flag);
	return r;
    }

    public RowCol getprevRowNoJump(int row,int col)
    {
	RowCol rowcol=new RowCol();
	boolean flag=true;
	int r=row;
	int c=col;
	int colcount=getJTable().getColumnCount();
	if (style_ROW_HEADINGS)
	    if (getDataColumnSize() > prop_NUM_ROW_HEADINGS)
		c=prop_NUM_ROW_HEADINGS;
	do
	{
	    if (jumpCell(r+getNumColHeadings(),c)==2)
	    {
		if (c==colcount-1)
		{
		    r--;
		    if (style_ROW_HEADINGS)
			if (getDataColumnSize() > prop_NUM_ROW_HEADINGS)
			    c=prop_NUM_ROW_HEADINGS;
			else c=0;
		    else c=0;
		}
		else c++;
	    }
	    else flag=false;
	    if (r==0 && c==colcount-1)
	    {
		flag=false;
		r=row;
		c=col;
	    }
	} while (flag);
	rowcol.r=r;
	rowcol.c=c;
	return rowcol;
    }

    /**
     * Walks cells left to right, wrapping to the next row after the last column, until a cell that
     * is not skipped. Reaching the last cell of the last row returns the starting row and column
     * unchanged.
     */
    public RowCol getnextRowNoJump(int row,int col)
    {
	RowCol rowcol=new RowCol();
	boolean flag=true;
	int r=row;
	int rows=getRowCount();
	int c=col;
	int colcount=getJTable().getColumnCount();
	if (style_ROW_HEADINGS)
	    if (getDataColumnSize() > prop_NUM_ROW_HEADINGS)
		c=prop_NUM_ROW_HEADINGS;
	do
	{
	    if (jumpCell(r+getNumColHeadings(),c)==2)
	    {
		if (c==colcount-1)
		{
		    r++;
		    if (style_ROW_HEADINGS)
			if (getDataColumnSize() > prop_NUM_ROW_HEADINGS)
			    c=prop_NUM_ROW_HEADINGS;
			else c=0;
		    else c=0;
		}
		else c++;
	    }
	    else flag=false;
	    if (r==rows-1 && c==colcount-1)
	    {
		flag=false;
		r=row;
		c=col;
	    }
	} while (flag);
	rowcol.r=r;
	rowcol.c=c;
	return rowcol;
    }

    public void setProtection(int val)
    {
        prop_PROTECTION=val;
    }

    public int getProtection(){
	return prop_PROTECTION;
    }

    public ImageIcon getColumnSortImage(int col)
    {
	ImageIcon img=null;
	JTableHeader h=null;
	if (style_SORTABLE_COLUMNS)
	{
	    if (sorter!=null)
	    {
		DataType dT = null;
		dT=getSortType(col);
		// Columns whose edit field type value is 12 never get a sort image.
		if(dT != null && dT.getTypeEditFieldValue() != 12)
		    img=sorter.getColumnSortImage(col);
	    }
	}
	return img;
    }
    
    public Icon getColumnSortIcon(int col,int ld)
    {
	Icon ic=null;
	if (style_SORTABLE_COLUMNS)
	{
	    if (sorter!=null)
	    {
		ic=sorter.getColumnSortIcon(col,ld);
	    }
	}
	return ic;
    }

    /**
     * Once the table exists, mouse listeners go to it; listeners added before that stay on the
     * panel.
     */
    public void addMouseListener(MouseListener m) {
	if (table != null)
	    table.addMouseListener(m);
	else super.addMouseListener(m);
    }
    public void removeMouseListener(MouseListener m) {
	if (table != null)
	    table.removeMouseListener(m);
	else super.removeMouseListener(m);
    }

    public GridModel getModel()
    {
	return getJTable().getMyModel();
    }
    public GridModel getDataModel()
    {
	return dataModel;
    }
    
    public void intfireTableStructureChanged()
    {
	intfireTableStructureChanged(false);
    }
    public void intfireTableStructureChanged(boolean setcursor)
    {
	privatefireTableStructureChanged();
	changeDisplayColumn=true;
	setColumnSize();
	resizeandrepaintHeader();
	initCursorPosition=true;
	// prop_CURSOR_Y counts heading rows, so it is turned into a data row; a cursor on a heading or
	// unset column falls back to 0,0.
	if (setcursor && prop_CURSOR_X>=0 && prop_CURSOR_Y>=getNumColHeadings())
	    setCursorPosition(prop_CURSOR_Y-getNumColHeadings(),prop_CURSOR_X);
	else setCursorPosition(0,0);
    }
    public void setcursorfireTableStructureChanged(final boolean setcursor)
    {
	new IsguiWorker(true) {
                public void launch()
                {
		    intfireTableStructureChanged(setcursor);
                }
            }.start();
    }
    public void fireTableStructureChanged()
    {
	new IsguiWorker(true) {
                public void launch() {
		    intfireTableStructureChanged();
                }
           }.start();
    }

    public GridCellRenderer getGridViewSDefRenderer()
    {
	return defRenderer;
    }
    /**
     * Also makes the default editor the current one.
     */
    public GridCellEditor getGridViewSDefEditor()
    {
	defEditor=defEditorDefault;
	return defEditorDefault;
    }
    public GridCellEditor getGridViewSDefEditorJP()
    {
	// The JP editor is created once and reused.
	if (jtfedjp==null)
 	{
	    jtfedjp=new MyJTextFieldJP("OK");
	    defEditorJP=new GridCellEditor(this,jtfedjp, maxTextBytes);
	}
	defEditor=defEditorJP;
	return defEditorJP;
    }
    public void setCurrentEditor(javax.swing.table.TableCellEditor e)
    {
	defEditor=(GridCellEditor)e;
    }
    /**
     * Heading rows map to themselves; data rows are converted view to model and keep the heading
     * offset. Example: 1 heading row, view row 3 is data row 2; if that is model row 5 the result
     * is 6.
     */
    public int getAbsoluteRowNoHeaderModel(int r)
    {
	int ret;
	        ret=r;
	        if (r >= getNumColHeadings())
		    ret=getAbsoluteRowModel(r-getNumColHeadings())+getNumColHeadings();
	return ret;
    }
    private int getAbsoluteRowModel(int r)
    {
	int t=r;

	    return getModel().convertRowIndexToModel(r);
    }
    private int getAbsoluteRowNoHeaderView(int r)
    { 
	r-=getNumColHeadings();
	r=getModel().convertRowIndexToView(r)+getNumColHeadings();
	return r;
    }
private GridCell intgetValueAt(int row, int col)
    { 
	Object o = getDataModel().getValueAt(row,col);
	return (GridCell)o;
    }

    public void showHideRowsCols(int row,int col)
    {	

	if (hiderowscols!=null)
	{
	    int rownohm=getAbsoluteRowNoHeaderModel(row);
	    int colno;

	    	colno=getModel().convertColumnIndexToModel(col);

	    hiderowscols.showHideRowsCols(rownohm,colno);
	}
    }

    private void setFinishEntry(boolean b)
    {
	jtH=table.getTableHeader();
	// Column reordering is toggled only when the grid allows reordering.
	if(style_REORDERING_COLUMNS && jtH != null) {
	    jtH.setReorderingAllowed(b);
	}
    }
    public void setSortData(String val)
    {
	if (sorter!=null)
	{
	    sorter.setSortData(val);
	}
    }
    public String getSortData()
    {
	// Empty when there is no sorter.
	String ret="";
	if (sorter!=null)
	{
	    ret=sorter.getSortData();
	}
	return ret;
    }
    public boolean havePopupListener(){
	return parent.havePopupListener();
    }

    /**
     * rowno is a data row while waitfinishentryrow counts heading rows, hence the subtraction when
     * recording a pending finish-entry value.
     */
    private void setCellEditorValue(GridCell gc, String val,int colno,int rowno)
    {
	if (waitfinishentry && colno==waitfinishentrycol && rowno==waitfinishentryrow-getNumColHeadings())
	{
	    waitfinishentryvalue=val;
	}
	// Only feeds the editor when it already edits this control, or when it sits on the same cell,
	// in which case it is rebound to gc.
	if (defEditor!= null && defEditor.getCellEditorControl() != null && 
		(defEditor.getCellEditorControl() == gc || (colno>=0 && rowno>=0 && defEditor.getRow()==rowno && defEditor.getCol()==colno)))
	{
	    if (defEditor.getCellEditorControl() != gc)
		defEditor.setCellEditorControl(gc);
	    DataType dT = null;
	    String newValue=val;
	    if (colno>=0 && val!=null)
	    {
		if (inputFilter!=null && inputFilter.size()>0)
		{
		    StringBuilder sb=new StringBuilder("");
		    int ix=0;
		    for (int i=0;i<val.length();i++)
		    {
			// The input filter keeps only characters for which it answers 2; everything else is
			// dropped.
			if (charInInputFilter(colno,val.charAt(i))==2)
			{
			    sb.append(val.charAt(i));
			    ix++;
			}
		    }
		    val=sb.toString();
		    newValue=val;
		}
		if (dataType!=null && dataType.size()>colno)
		{
		    dT=(DataType)dataType.elementAt(colno);
		    if (dT!=null)
		    {
			if (dT.isNumeric9())
			{
			    StringBuilder sb=new StringBuilder("");
			    int ix=0;
			    for (int i=0;i<val.length();i++)
			    {
				if (charInDataType(colno,val.charAt(i),ix,ix,false)==2)
				{
				    // With a comma as decimal point a '.' is dropped, otherwise a ','; the other
				    // separator passes if the data type accepts it.
				    if ((decimalpointiscomma && val.charAt(i)!='.') || ((!decimalpointiscomma && val.charAt(i)!=',')))
				    {
					sb.append(val.charAt(i));
					ix++;
				    }
				}
			    }
			    val=sb.toString();
			}
			int eDD=dT.getLenEditField();
			int l=val.length();
			// Over-long text keeps its rightmost characters. Example: edit length 5 and "1234567"
			// give "34567".
			if (eDD>0 && l>eDD)
			    newValue=val.substring(l-eDD);
			else if (dT!=null && dT.isNumeric9())
			    newValue=val;
		    }
		}
	    }
	    defEditor.setCellEditorValue(newValue);
	}
    }

	/**
	 * Keeps prop_LAST_ROW one past the highest row written. Writing row 7 when it is 5 makes it 8.
	 * Inserting below it only grows it when the insertion index lies within the current rows.
	 */
	private void aggLastRow(int row,int col,boolean isInsert)
	{
        if(row >= prop_LAST_ROW)
		{	
			prop_LAST_ROW = row + 1;
		}
        else if(isInsert)
		{
        	// Row and column -1 mean the insertion point is prop_INSERTION_INDEX itself. It counts
        	// only if there are heading rows and the index is not inside them.
        	if(row== -1 && col== -1)
            {
                if(getNumColHeadings()>0 && prop_INSERTION_INDEX>=getNumColHeadings() && prop_INSERTION_INDEX<=prop_LAST_ROW)
                {
        			prop_LAST_ROW++;
                }
            }else
            {
	        	if(prop_INSERTION_INDEX>=0 && prop_INSERTION_INDEX<=prop_LAST_ROW)
	    		{
	    			prop_LAST_ROW++;
	    		}
            }
		}
	}

	// Cerca l'ultima riga non vuota per definire il valore di prop_LAST_ROW
	private void searchRowNotEmpty(int row)
	{
		GridCell cell= null;
		String txt = null;

		int dataColumnSize = getDataColumnSize();

		// Controlla se ci sono elementi nella riga
		boolean vuotoColumns = true;

		int firstCol = 0;
		if(style_ROW_HEADINGS)
			firstCol = prop_NUM_ROW_HEADINGS;
		while(row>=0 && vuotoColumns)
		{
			for(int j = firstCol;j<dataColumnSize;j++)
			{
				cell = getValueAt(row,j);
				if(cell != null)
				{
					txt =cell.getText();
					if(txt != null)
					{
						if((txt.trim().length() >0))
						{
							vuotoColumns = false;
							break;
						}
					}
				}
			}
			if(vuotoColumns)
			{
				row--;
			}else
				break;
		}
		// The row found is a data index, so the heading rows are added back. With 2 heading rows
		// and the last filled data row at 4, prop_LAST_ROW becomes 7. If every row is empty it
		// falls to the number of heading rows.
		if(row >= 0)
		{
			prop_LAST_ROW = row + getNumColHeadings() + 1;
		}
		else
		{
			prop_LAST_ROW = getNumColHeadings();
		}
		
	}

	/**
	 * The argument only decides whether anything is done. The listener attached is always the
	 * parent's popup listener. The header and row header check for it first so repeated calls do
	 * not attach it twice.
	 */
	public void addPopupListener(PopupListener lstr)
	{	
		if(lstr != null)
		{
		    if(jtH!=null && !Arrays.asList(jtH.getMouseListeners()).contains(parent.getPopupListener()))
		    {
		        jtH.addMouseListener(parent.getPopupListener());
		    }
		    
		    if(rowHeader!=null && !Arrays.asList(rowHeader.getMouseListeners()).contains(parent.getPopupListener()))
	        {
	            rowHeader.addMouseListener(parent.getPopupListener());
	        }
		    
		    if(mainsrcpanel!=null && mainsrcpanel.getViewport()!=null)
			{
		        mainsrcpanel.getViewport().addMouseListener(parent.getPopupListener());
			}
		}
	}

	/**
	 * Heights below the table default are raised to the default, so a row never reports less than
	 * that.
	 */
	public int getRowHeight(int r)
	{
		int hh = 0;
        hh = getJTable().getRowHeight(r);
        if(hh < getJTable().getRowHeightDefault())
        {
        	hh=getJTable().getRowHeightDefault();
        }
		return hh;
	}

	/**
	 * scrAttrROW is indexed with heading rows included, while the table is not. Each entry r
	 * therefore sets table row r minus the heading count. Hidden rows are left untouched.
	 */
	public void reloadRowHeight(JTable gjt)
	{
	    if(!style_ADJUSTABLE_ROWS)
        {
	        return;
        }
	    if(gjt==null)
        {
            return;
        }
		int dimR=0;
		dimR=getJTable().getRowHeightDefault();
		int lastr=getNumColHeadings();
		int lastRow = scrAttrROW.size();
		for (int r = lastr; r < lastRow; r++)
		{
			if(hiderowscols!=null && hiderowscols.isRowHide(r-getNumColHeadings()))
				continue;
			ElemAttributes sa = (ElemAttributes)scrAttrROW.elementAt(r);
			// A missing attribute or a height of -1 means no custom height, so the default height
			// is used.
			if(sa!=null && sa.getDimHW()!=-1)
			{
				dimR=sa.getDimHW();
			}
			else
			{
			    dimR=getJTable().getRowHeightDefault();
			}
			gjt.setRowHeight(r-getNumColHeadings(),dimR);
		}
		
	}

	public void reloadRowHeight()
	{
		reloadRowHeight(getJTable());
	}

	/**
	 * Returns the top pixel of row r counted from 1, by summing the rows above it in view order.
	 * For r = 3 it adds the heights of view rows 0 and 1. Each view index is converted to the
	 * model index before its height is read.
	 */
	public int getRowPosition(int r)
	{
		int pos=0;
		int dimR= 0;

		for(int i = 0;i<r-1;i++)
		{
			int j = getJTable().convertRowIndexToModel(i);
			dimR = getRowHeight(j);
			pos += dimR;
		}
		return pos;
	}

	/**
	 * Records the cell and value in effect when an entry starts, so its end can be matched to that
	 * cell.
	 */
	private void setWaitFinishEntry()
	{
		waitfinishentryrow = prop_CURSOR_Y;
		waitfinishentrycol = prop_CURSOR_X;
		waitfinishentryvalue = getValue();
		waitfinishentry = true;
	}

	/**
	 * -1 marks no pending entry for both row and column.
	 */
	private void resetWaitFinishEntry()
	{
		waitfinishentryrow = -1;
		waitfinishentrycol = -1;
		waitfinishentryvalue = "";
		waitfinishentry = false;
	}

	public void isInPopup(boolean newVal)
	{
		isinpopup=newVal;
	}

	/**
	 * Truncates scrAttrROW to its first value entries. It removes at the same index each time
	 * because later entries shift down. Size 10 with value 4 removes 6 and keeps 4.
	 */
	private void removeAttrROW(int value) 
	{
		int i = 0;
		int sizei = 0;
		if (scrAttrROW != null) {
			sizei = scrAttrROW.size();
			if (sizei > value) {
				for (i = value; i < sizei; i++) {
					scrAttrROW.remove(value);
				}
			}
		}
	}
	
	public JTable getRowHeader()
	{
		return rowHeader;
	}

	private void privatefireTableRowsInserted(int first, int last){
		getModel().fireTableRowsInserted(first,last);
	}

	private void privatefireTableRowsDeleted(int first, int last){
		getModel().fireTableRowsDeleted(first,last);        
	}

	/**
	 * The row header is kept in step only when prop_MASS_UPDATE is 0. Negative bounds are not
	 * forwarded to it.
	 */
	private void privatefireTableRowsUpdated(int first, int last, boolean fake){
		getModel().fireTableRowsUpdated(first,last,fake);
		if (prop_MASS_UPDATE==0){
			if (rowHeader!=null && first>=0 && last>=0){
				((GridModel)rowHeader.getModel()).fireTableRowsUpdated(first,last,fake);
			}
		}
	}

    public void privatefireTableRowsUpdated(int first,int last)
	{
		getModel().fireTableRowsUpdated(first,last);
		if(prop_MASS_UPDATE ==0)
		{
			if(rowHeader!=null && first>=0 && last>=0)
			{
				((GridModel)rowHeader.getModel()).fireTableRowsUpdated(first,last);
			}
		}
	}

	private void privatefireTableCellRepaint(int row, int column)
	{
		getModel().fireTableCellRepaint(row,column);
		if (prop_MASS_UPDATE==0)
		{
			// The row header shows only the first prop_NUM_ROW_HEADINGS columns. Cell events for
			// other columns have nothing to update there.
			if (rowHeader!=null && column < prop_NUM_ROW_HEADINGS)
			{
				((GridModel)rowHeader.getModel()).fireTableCellUpdated(row,column);
			}
		}		
	}

	private void privatefireTableCellUpdated(int row, int column){
		getModel().fireTableCellUpdated(row,column);
		if (prop_MASS_UPDATE==0){
			if (rowHeader!=null && column < prop_NUM_ROW_HEADINGS){
				((GridModel)rowHeader.getModel()).fireTableCellUpdated(row,column);
			}
		}
	}

    /**
     * A full structure or data change makes JTable drop its per-row heights. The row header
     * heights are reloaded right after its own event for that reason.
     */
    public void privatefireTableStructureChanged(){

        getModel().fireTableStructureChanged();
        if (prop_MASS_UPDATE==0){
            if (rowHeader!=null ){
                ((GridModel)rowHeader.getModel()).fireTableStructureChanged();
                reloadRowHeight(rowHeader);
            }
        }
    }
    
    public void privatefireTableDataChanged()
	{	
		getModel().fireTableDataChanged();
		if(prop_MASS_UPDATE ==0)
		{
			if(rowHeader!=null )
			{
				((GridModel)rowHeader.getModel()).fireTableDataChanged();
				reloadRowHeight(rowHeader);								
			}
		}	
	}
	
	/**
	 * Returns 0 when no width is stored for the column.
	 */
	public int getColumnWidth(int columnIndex)
	{
		int dimC=0;
		if(columnsWidth != null)
		{
			if(columnsWidth.size()>columnIndex)
				dimC = ((Integer)columnsWidth.elementAt(columnIndex)).intValue();
		}
		return dimC;
	}
	
	public GuiFactoryImpl getGuiFactory()
	{
		if(parent!=null)
		return parent.getGuiFactory();
		
		return null;
	}
	public void setAutoTerminate(boolean autoTerminate)
	{
		style_AUTOTERMINATE = autoTerminate;
	}

	/**
	 * Releases editors, filter popups and model data, then drops every reference. dem must still
	 * be set when this runs, and the view cannot be used afterwards.
	 */
	public void destroy()
	{
		RemoteBaseGUIControl edit = null;
		GridCell value;
		int x;
		ElemAttributes attr = null;
		if(jmURpop!=null && ms!=null)
		{
			ms.dispose();
		}		
		ms=null;
		dem.clearBufferDE();
		if(listEditor != null)
		{
			if(listEditor.size()>0)
			{
				Object tmp=null;
				Enumeration enume = listEditor.elements();
				while(enume.hasMoreElements())
				{
					tmp=enume.nextElement();
					if(tmp!=null)
					{
						// GridCell entries own a per-cell editor, which is destroyed through its
						// object id.
						if(tmp instanceof GridCell)
						{
							value=(GridCell)tmp;
							edit = value.getCellEditor();
							if(edit != null)
							{
								edit.destroyControlEditor(edit.getObjId());   
							}
							value.setCellEditor((RemoteBaseGUIControl)null);
						}
						else if(tmp instanceof ElemAttributes)
						{
							attr=(ElemAttributes)tmp;
							if(scrAttrCOLUMN!=null && (x=scrAttrCOLUMN.indexOf(attr))>=0)
							{
								int y=0;
								while((value=intgetValueAt(y,x))!=null)
								{
									edit = value.getCellEditor();
									if(edit != null)
									{
										edit.destroy();
									}
									edit = value.getCellRenderer();
									if(edit != null)
									{
										edit.destroy();
									}
									value.setCellEditor((RemoteBaseGUIControl)null);
									y++;
								}
							}
							edit = attr.getCellEditorControl();
							if(edit != null)
							{
								edit.destroyControlEditor(edit.getObjId()); 									
							}
							attr.setCellEditorControl((RemoteBaseGUIControl)null);									
						}
					}
				}
			}
			listEditor.clear();
		}
		if(scrAttrROW!=null && scrAttrROW.size()>0)
			scrAttrROW.removeAllElements();
		
		if(scrAttrCOLUMN!=null && scrAttrCOLUMN.size()>0)
		{
			FilterJPanel obj=null;
			JPopupMenu fp = null;
            for(ListIterator lei = scrAttrCOLUMN.listIterator(0);lei.hasNext();)
            {
                if((attr =(ElemAttributes)lei.next())!=null)
    			{
    				if((fp= attr.getFilterPopup())!=null)
    				{
    					// The filter popup's first component is taken to be its FilterJPanel.
    					if((obj=(FilterJPanel)fp.getComponent(0))!=null)
    					{
    						obj.destroy();
    					}
    				}
    				attr.setFilterPopup(null);
    			}
    		}
            scrAttrCOLUMN.removeAllElements();
        }
        
        if(saveproperties!=null)
			saveproperties.clear();
		saveproperties=null;
		parent = null;
		jmURpop=null;
		copy=null;
		export=null;
		if(gridarray!= null)
			gridarray.removeAllElements();
		gridarray= null;
		if(headarraycell!= null)
			headarraycell.removeAllElements();
		headarraycell= null;
		table  = null;
		sorter  = null;
					    
		hiderowscols = null;
		hiderowscolsRH = null;
		
		font= null;
		headingFont = null;
		
		hashSaveKey.clear();

		jtfed  = null;
		jtfedjp  = null;
		
		listEditor  = null;
		
		prev= null;
		succ= null;
		first= null;
		last= null;
		pageprev= null;
		pagesucc= null;
		filterableIconOpen= null;
		filterableIconClose= null;
		filterableIconUpdate= null;
		closeIcon= null;
		findIcon= null;
		clearIcon= null;
		casesensitiveIcon= null;
		casenotsensitiveIcon= null;
		textfoo  = null;
		gridmouselistener = null;
		gridmousemotionlistener = null;
		gridmouselistenerH = null;
		gridmousemotionlistenerH = null;
		gridmouselisteneradapterRH = null;
	    gridmousemotionlisteneradapterRH = null;
	    trrAdjustableRows=null;
	    trrAdjustableRowsRowHeader=null;
		ulcrend=null;
		trrAdjustableCorner00=null;
		red=null;
		arrayULC = null;
		jpUL = null;
		jmURpop = null;
		cbMenuItemCols = null;
		defaultBorder = null;
		defaultInsets = null;
		copy = null;
		export = null;
		findmenu = null;
		copyseparator = null;
		exportseparator = null;
		findseparator = null;
		syntaxborderok=syntaxbordererr=null;

		parent = null;
		if(mainsrcpanel != null)
			mainsrcpanel.removeAll();
		mainsrcpanel = null;
        rowHeader=null;
	    if(panelbutton!=null)
	    	panelbutton.removeAll();
	    
	    panelbutton = null;
	    if(panelfind!=null)
	    	panelfind.removeAll();
	    panelfind = null;
	    btnRowBefore =null;
	    btnPageDown =null;
	    btnPageUp =null;
		
		btnRowAfter = null;
	    dataModel = null;
	    dataModelRH = null;
		if(dataColumn  != null)
			dataColumn.removeAllElements();
		dataColumn  = null;
		if(displayColumn != null)
			displayColumn.removeAllElements();
		displayColumn = null;
		if(alignment != null)
			alignment.removeAllElements();
		alignment = null;
		if(columnDividers != null)
			columnDividers.removeAllElements();
		columnDividers = null;
		if(rowDividers != null)
			rowDividers.removeAllElements();
		rowDividers = null;
		if(separation != null)
			separation.removeAllElements();
		separation = null;
		if(dataType != null)
			dataType.removeAllElements();
		dataType = null;
		if(sortType != null)
			sortType.removeAllElements();
		sortType = null;
		if(columnsWidth != null)
			columnsWidth.removeAllElements();
		columnsWidth = null;
		if(editorShowAlways != null)
			editorShowAlways.removeAllElements();
		editorShowAlways = null;
		if(columnHeadingsLayout != null)
			columnHeadingsLayout.removeAllElements();
		columnHeadingsLayout = null;
		if(reorderingColumns != null)
			reorderingColumns.removeAllElements();
		reorderingColumns = null;
		if(hidecolumns != null)
			hidecolumns.removeAllElements();
		hidecolumns = null;
		if(colorROW_PATTERN != null)
			colorROW_PATTERN.removeAllElements();
		colorROW_PATTERN = null;
		if(colorROW_PATTERN_BACKGROUND != null)
			colorROW_PATTERN_BACKGROUND.removeAllElements();
		colorROW_PATTERN_BACKGROUND = null;
		if(colorROW_PATTERN_FOREGROUND != null)
			colorROW_PATTERN_FOREGROUND.removeAllElements();
		colorROW_PATTERN_FOREGROUND = null;
		colorCURSOR=null;
		colorROW_CURSOR =null;
		colorREGION=null;
		colorHEADING=null;
		colorDIVIDER=null;
		colorHEADING_DIVIDER=null;
		colorEND=null;
		colorDRAG=null;

		colorROW_SELECTED =null;
		colorCOLUMN_SELECTED =null;
		colorCELL_SELECTED =null;
		pointRegionColor = null;
		pointDragRegionColor = null;
		searchOptions=null;
		
		
		jtH = null;
		
		dem = null;
		defEditor = null;
		defEditorJP = null;
		defEditorDefault = null;
		defRenderer = null;
	}

	public void sendRetDragEvent(int ret)
	{
		// Sends a drag result with all row and column positions set to 0.
		sendRetDragEvent(ret,0,0,0,0);		
	}

	/**
	 * Each drag result is queued and the buffer is sent at once, so nothing waits in the queue.
	 */
	public void sendRetDragEvent(int ret,int lastRow, int lastCol,int lastRowHead, int lastColRowHead)
	{
		dem.addDE(ret,lastRow,lastCol,lastRowHead,lastColRowHead);
		dem.sendBufferDE();
	}

	/**
	 * Besides returning waitAnswer, this copies it into isenabledkeyskipped.
	 */
	public boolean getWaitAnswer()
	{
		isenabledkeyskipped=waitAnswer;
		return waitAnswer;
	}
	public void enableKeyboard()
	{
		enableKeyboard(true);
	}
    
	public void enableKeyboard(boolean forceEnable) {
		
		if (parent != null) parent.writeguiinfo("GVS:enablekeybOKOKOK [" +name + 
				"] activated [" +activated + 
		"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
		// parent must not be null here: only the log lines check it.
		if (forceEnable) {
			new IsguiWorker(true) {
				public void launch() {
					if (parent != null && parent.getGuiFactory() != null && parent.getGuiFactory().isGuiTraced())lastmsgactivate = 
						  "lastmsgactivate Date ["+sdf.format(new Date())+"] ["+GridViewS.getStackTrace()+"]";
					if (parent != null) parent.writeguiinfo("GVS:parentenablekeyb [" +GridViewS.this.name + 
							"] activated [" +activated + 
					"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
					// The skipped flag is cleared before the parent enables the keyboard.
					isenabledkeyskipped = false;
					parent.enableKeyboard();
				}
			}.start();
		} else {
			if (parent != null && parent.getGuiFactory() != null && parent.getGuiFactory().isGuiTraced())lastmsgactivate = 
									  "lastmsgactivate Date ["+sdf.format(new Date())+"] ["+getStackTrace()+"]";
			if (parent != null) parent.writeguiinfo("GVS:parentenablekeyb [" +name + 
					"] activated [" +activated + 
			"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
			isenabledkeyskipped = false;
			parent.enableKeyboard();
		}
	}
	
	public void disableKeyboard() {
		if (parent != null) parent.writeguiinfo("GVS:disablekeyb [" +name + 
		"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
		if (parent != null && parent.getGuiFactory() != null && parent.getGuiFactory().isGuiTraced()) lastmsgdeactivate = 
						  "lastmsgdeactivate Date ["+sdf.format(new Date())+"] ["+getStackTrace()+"]";
		if (parent != null) parent.writeguiinfo("GVS:parentdisablekeyb [" +name + 
		"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
		parent.disableKeyboard();
	}
    
    private void setViewportForHeader() {
    	if (this.mainsrcpanel != null && this.mainsrcpanel.getColumnHeader() != null) {
    		Dimension d = this.mainsrcpanel.getColumnHeader().getViewSize();
    		// An empty column header view is refilled by setting the table as the viewport view
    		// again.
    		if (d.width == 0 || d.height == 0) {
    			this.mainsrcpanel.setViewportView(getJTable());
    		}
    	}
    }
    
    public GridMouseListenerAdapter getML() {
    	return gridmouselistener;
    }
	
	public void mouseWheelMoved(MouseWheelEvent e) {
		if (e.getScrollType() != MouseWheelEvent.WHEEL_UNIT_SCROLL) 
		{
			return;
		}
		if (!style_PAGED) {
			if (style_VSCROLL) {
				JScrollBar srsb = mainsrcpanel.getVerticalScrollBar ();
				if (srsb != null)
				{
					// The event is moved into the scrollbar's coordinates and queued, so the
					// scrollbar scrolls as if the wheel were over it.
					MouseEvent e2 = SwingUtilities.convertMouseEvent(this, e, srsb);
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e2);
				}
			} else {
				JTable t =((JTable)e.getSource());
				JViewport srvp = mainsrcpanel.getViewport();
				Point p = srvp.getViewPosition();
				// Moves three rows per notch: rotation 2 with rows 20 pixels high moves 120
				// pixels.
				p.translate(0, e.getWheelRotation() * t.getRowHeight()
								 * 3);
				t.scrollRectToVisible(new Rectangle(p, srvp.getSize()));
			}
			return;
		}
		// Paged grids scroll by asking for rows instead of moving the viewport, and nothing is
		// sent while an answer is awaited or earlier wheel events are still pending.
		int wr = e.getWheelRotation(); 
	
		if (!waitAnswer) {
			if (numEventWaitSent != 0) return;
			if (wr < 0) {
				// These file positions block scrolling up, and the next check blocks scrolling
				// down; 0x7fff0003 blocks both.
				if (prop_FILE_POS == 0x7fff0001 || prop_FILE_POS == 0x7fff0003) return;
				//scroll up
				//prima stoppo l'editing e poi forzo una send ad una grid item up
				if (defEditor != null && defEditor.getState() != 0) 
				{
					setFinishReason(String.valueOf(-3));
					defEditor.fireEditingStopped(this);
				}
				// Counts the extra lines still owed for this notch; with 3 lines per notch, 2
				// remain.
				numEventWaitSent = mousewheellinestoscroll - 1;
				this.intsetMassUpdate(1);
				this.sendRet(16420, -1, getFilePos(16420)-1, this);
			} else if (wr > 0) {
				if (prop_FILE_POS == 0x7fff0002 || prop_FILE_POS == 0x7fff0003) 
					return;
				//scroll down
				//prima stoppo l'editing e poi faccio una send ad una grid item down
				if (defEditor != null && defEditor.getState() != 0) 
				{
					setFinishReason(String.valueOf(-3));
					defEditor.fireEditingStopped(this);
				}
				numEventWaitSent = this.mousewheellinestoscroll - 1;
				this.intsetMassUpdate(1);
				this.sendRet(16419, -1, getFilePos(16419)-1, this);
			}
		}	
	}

		
	public void setMouseWheelLinesToScroll(int mousewheellinestoscroll) {
		// Zero or negative values are ignored and the previous count stays.
		if (mousewheellinestoscroll > 0)
			this.mousewheellinestoscroll = mousewheellinestoscroll;
	}
	
	 public DataType getDataType(int col) {
	    	DataType dt = null;
	    	// Negative or out-of-range columns give null.
	    	if (col >= 0 && dataType != null && dataType.size() > col) 
	    		dt = (DataType) dataType.elementAt(col);
	    	return dt;
	    }
	
	 public DataType getSortType(int col) {
	    	DataType dt = null;
	    	// With no sort types and sortable columns, sorting falls back to the column data type
	    	// and then the default sort type; otherwise an out-of-range column gives null.
	    	if (sortType == null || (sortType.size() == 0 && style_SORTABLE_COLUMNS)) 
	    	{
	    		dt = this.getDataType(col);
	    		if (dt == null)
	    		{
	    			dt = defaultdatasorttype;
	    		}
	    	} else {
	    		if (col >= 0 && sortType != null && sortType.size() > col) 
		    		dt = (DataType) sortType.elementAt(col);
	    	}
	    	return dt;
	    }
	public int getViewCursorY() {
		return getModelToViewY(prop_CURSOR_Y);
	}
	public int getModelToViewY() {
		return getModelToViewY(prop_Y);
	}
	/**
	 * Gives a 1-based row with headings first: with 2 headings, prop_Y 1 gives 2; past the
	 * headings the view row is converted to the model, so headings 1 and prop_Y 3 map data row 2;
	 * out of range gives 0.
	 */
	public int getViewToModelY() {
		int modelrow = prop_Y;
		if (prop_Y + 1 <= getNumColHeadings())
			modelrow = prop_Y + 1;
		else if (prop_Y + 1 > getNumColHeadings() && 
				prop_Y  - getNumColHeadings() < getRowCount())
			modelrow = getModel().convertRowIndexToModel(prop_Y - getNumColHeadings()) + 
									getNumColHeadings() + 1;
		else
			modelrow = 0;
		return modelrow;
	}
	/**
	 * Same mapping from model to view; here a data index equal to the row count is still
	 * converted.
	 */
	public int getModelToViewY(int py) {
		int modelrow = py;
		if (py + 1 <= getNumColHeadings())
			modelrow = py + 1;
		else if (py + 1 > getNumColHeadings() && 
				py  - getNumColHeadings() <= getRowCount())
			modelrow = getModel().convertRowIndexToView(py - getNumColHeadings()) + 
									getNumColHeadings() + 1;
		else
			modelrow = 0;
		return modelrow;
	}	
	public int getLastRowView() {
		return getRowCount() + getNumColHeadings();
	}
	
	/**
	 * Zero or negative heights are ignored, and layout is refreshed only outside mass update.
	 */
	public void setRowHeadingLineHeight(float lines) {
		if (lines > 0) {
			this.prop_ROW_HEADING_LINE_HEIGHT = lines;
			if (this.prop_MASS_UPDATE == 0) {
				parent.setRowsCols();
				resizeandrepaintHeader();
			}
		}
	}
	
	public float getRowHeadingLineHeight() {
		return this.prop_ROW_HEADING_LINE_HEIGHT;
	}
	
	public int mousePressedOverBitmap(MouseEvent event, int viewRow, int viewCol, JTable fromtable, int tablerowpos) {
		return mousePressedOverBitmapOrFilterIcon(event, viewRow, viewCol, fromtable, tablerowpos,false);
	}
	
	//restituisce 1 se il mouse e' sopra la bitmap, 2 se e' sopra l'icona del filtro, altrimenti 0
	public int mousePressedOverBitmapOrFilterIcon(MouseEvent event, int viewRow, int viewCol, JTable fromtable, int tablerowpos, boolean onlyp0) {

	  	int res = 0;
	  	int cosum = 0;
	  	int px,py;
	  	int viewColFoo1 = -1;
	  	int viewColFoo2 = -1;
	  	TableColumnModel tcm = fromtable.getColumnModel();
	  	GridCell rbgc = null;
	  	
	  	if (viewCol >= 0) {
	  		//CHECK QUALE COLONNA
	  		while (cosum < event.getX() && viewColFoo1 + 1 < fromtable.getColumnCount()) {
	  			if (cosum + tcm.getColumn(viewColFoo1+1).getWidth() > event.getX())
	  				break;
	  			cosum += tcm.getColumn(viewColFoo1+1).getWidth();
	  			viewColFoo1 ++;
	  		}	    	
	    	
	    	if (cosum > event.getX())
	    		px = cosum - event.getX();
	    	else
	    		px = event.getX() - cosum;
	
	    	if (viewRow < this.getNumColHeadings()) {
	  			//AREA DI HEADING
	    		int line = (int)(this.getRowHeightData() * this.getRowHeadingLineHeight() 
	    						+ this.getRowHeightDividers());
	  			py = (event.getY()) % line;
	  			rbgc = (GridCell)getValueAtHead(viewRow, viewCol);
	  		} else {
	  			//AREA DATI
	  			rbgc = getValueAt(viewRow - this.getNumColHeadings(), viewCol);
	  			// With adjustable rows the row top comes from the stored position; otherwise every
	  			// data row has the same height plus dividers.
	  			int pp = this.style_ADJUSTABLE_ROWS ? this.getRowPosition(tablerowpos)
	  										 : (this.getRowHeightData() + this.getRowHeightDividers()) * 
	  											(tablerowpos - this.getNumColHeadings());
	  			if (pp > event.getY())
		    		py = pp - event.getY();
		    	else
		    		py = event.getY() - pp;
	  		}
	  		if (rbgc != null) {
	  			// The filter icon is checked only when gridarray holds entries; otherwise only the
	  			// bitmap can match.
	  			if (gridarray != null && gridarray.size() > 0 &&
	  					rbgc.getFilterableImageCoord().contains(px,py))
	    		{
	    			JPopupMenu jpmf = null;
		    		ElemAttributes ea = null;
		    		final JPopupMenu jpmf1;
		    		if (event.getClickCount() == 1 && event.getID() == MouseEvent.MOUSE_PRESSED)
		    		{
		    			int ft;
		    			ft = 0;
		    			// Filter type is 0 without filterable columns, 1 by default with them, or
		    			// the per-column value when one is set.
		    			if (this.style_FILTERABLE_COLUMNS) {
		        			ft = 1;
		            		if (filterType != null && viewCol < filterType.size()) ft = (Integer)filterType.elementAt(viewCol);
		            	}
		    			if (onlyp0 && ft == 3) {
		    				res = 2;
							// A press on a type 3 icon toggles between showing this column's
							// filter and showing none.
							if (this.showfiltertype3 == -1) {
								showfiltertype3 = viewCol;
								if (this.style_SORTABLE_COLUMNS) changefiltertype3value = true;
							} else {
								showfiltertype3 = -1;
								if (this.style_SORTABLE_COLUMNS) changefiltertype3value = true;
							}
							initializeFilterType3Struct();
							if (showfiltertype3 >= 0) {
								createFilterType3();
								if (filtertype3Popup != null) {
									filtertype3Popup.setVisible(true);
								}
								this.prop_FILTER_PANEL = 1;
								resizeandrepaintHeader();
								editColumnAt(viewCol);
							} else {
								showfiltertype3 = -1;
								if (filtertype3Popup != null) {
									filtertype3Popup.setVisible(false);
								}
								resizeandrepaintHeader();
							}
		    			} else {
		    			ea = this.getBuildEA(viewCol,this.scrAttrCOLUMN);
		        		if (ea != null) jpmf = ea.getFilterPopup();
		        		// The popup is cached in the column attributes and built only on the first
		        		// press, then shown one row height above the press point.
		        		if (jpmf == null)
		        		{
		        			jpmf = new JPopupMenu();
		        			int rigah = -1;
		        			int larghezza = -1;
		        			FilterJPanel fjp = getfilterpopup(viewCol, rbgc, ft);
		        			jpmf.add(fjp);
		        			jpmf.addPopupMenuListener(new FilterPopupMenuListener(fjp,ft));
		        			final int foffy =  -(this.getRowHeightData());
		        			final int foffx = event.getX();
		        			if (ea != null) ea.setFilterPopup(jpmf);
		        			jpmf1 = jpmf;
		        			new SwingWorker(false) { public void launch() {jpmf1.show((Component)event.getSource(), foffx, foffy);}}.start();
		    		} else {
		    			// For a cached type 2 popup the saved selections are reloaded and it is
		    			// shown again; any other cached popup is cleared and closed instead.
		    			if (filterType != null && viewCol < filterType.size() &&
		    					((Integer)filterType.elementAt(viewCol)).intValue() == 2) {
		    				 FilterJPanel fjp = (FilterJPanel)jpmf.getComponent(0);
		    				 if (fjp != null) {
				        			fjp.reloadCbSaved();
		    				        fjp.setVisible(true);
		    				        if (this.searchandfilterfont != null) fjp.setFontFilterComponents(this.searchandfilterfont);
				        		}
		    				 jpmf.setVisible(true);
		    				 jpmf1 = jpmf;
		    				 new SwingWorker(false) { public void launch() {jpmf1.show((Component)event.getSource(), event.getX() - 10, GridViewS.this.getRowHeightData());}}.start();    				    
		    			} else {
					    	FilterJPanel fjp = (FilterJPanel)jpmf.getComponent(0);
		    		  		rbgc.setFilterableDialogOpen(true);
		    		  		if (fjp != null) {
			    		  		fjp.clearFilter();
			    		  		if (this.panelfind != null) this.panelfind.findfieldfindText();
			    		  		fjp.setVisible(false);
			    		  		sendfinishfiltermsg();
		    		  		}
			    		  		jpmf.setVisible(false);
			    		  		jpmf = null;
		    		  	}
	    		 	}
		    			// When the popup was discarded this stores null, so the next press builds
		    			// a new one.
		    			if (ea != null) ea.setFilterPopup(jpmf);
			    		  	((Component)event.getSource()).repaint();
		    		}
		    		} else if (event.getClickCount() == 1 && event.getID() == MouseEvent.MOUSE_CLICKED) {
	    			res = 2;
	    		}
	    	} else if (rbgc.getImageCoord().contains(px,py)) {
	    			res = 1;
	    	}
	  		}
		}
	   	return res;
	}
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return isCellEditable(rowIndex, columnIndex, null);
	}
	public boolean isCellEditable(int rowIndex, int columnIndex,
			GridCell rbgc) {

		// Protection is addressed in rows that include the headings, hence the offset; an editor
		// control on the cell decides, and a cell without one is editable.
		if (intgetCellProtection(rowIndex + this.getNumColHeadings(), columnIndex) == 0) {
			if (rbgc == null) {
				rbgc = getValueAt(rowIndex, columnIndex);
			}
			RemoteBaseGUIControl rbc = null;
			if (rbgc != null &&
					(rbc = rbgc.getCellEditor(columnIndex)) != null)
				return rbc.usedToEdit();
			return true;
		} else
			return false;
	}
	
	public RemoteBaseGUIControl getRBGCCellRenderer(int column) {
		RemoteBaseGUIControl rbc = null;
		ElemAttributes ea = null;
		if (( ea = getBuildEA(column, this.scrAttrCOLUMN)) != null) {
			rbc = ea.getCellRendererControl();
		}
		return rbc;
	}

	public int getRowHiding() {
		int i = 0;
		// prop_Y counts heading rows, so they are subtracted to get the data row.
		if (this.hiderowscols != null && this.hiderowscols.isRowHide(prop_Y - this.getNumColHeadings()))
			i = 1;
		return i;
	}
	public int getColumnHiding() {
		int i = 0;
		if (this.hiderowscols != null)
			i = this.hiderowscols.getColumnHideValue(prop_X);
		return i;
	}
	
	public boolean useModelStandard() {
//		Sia che non ho sorting colum sia righe nascoste
//		che ho riordino il comportamento è da DefaultTableModel
		if (hiderowscols.hasColsOrRowsHide() || sorter.hasSortingColumns()) 
			return false;
		return true;
	}

	public void setHeadingMenuPopup(int headingMenuPopup) {
		setHeadingMenuPopup(headingMenuPopup,false);
	}

	private void setHeadingMenuPopup(int headingMenuPopup, boolean paintAnyway) {
		// An unchanged value does nothing unless paintAnyway; otherwise the cached menu and items
		// are dropped so they are rebuilt.
		if (this.prop_HEADING_MENU_POPUP == headingMenuPopup &&
				!paintAnyway) return;
		this.prop_HEADING_MENU_POPUP = headingMenuPopup;
		this.jmURpop = null;
		this.cbMenuItemCols = null;
		this.copy = null;
		this.export = null;
		this.copyseparator = null;
		this.exportseparator = null;
		// Any of these bits puts the column control button in the corner.
		if ((this.prop_HEADING_MENU_POPUP & 2) == 2 || 
        	(this.prop_HEADING_MENU_POPUP & 8) == 8 ||
        	(this.prop_HEADING_MENU_POPUP & 0x20) == 0x20 ||
        	(this.prop_HEADING_MENU_POPUP & 0x80) == 0x80)
		{
			//faccio comparire il bottone all'angolino
			boolean btnPresent = false;
			setVScroll(true);
			// In a paged grid the button panel has 4 rows, 5 once the button is added, so a count
			// of 5 means it is already there.
			if (this.style_PAGED && this.panelbutton != null && this.panelbutton.getComponentCount() == 5)
				btnPresent = true;
			final JButton btn = new JButton(new GridColumnControlIcon());
			// The button takes no focus, so using it leaves focus on the grid.
			btn.setFocusable(false);
			btn.addFocusListener(null);
			btn.enableInputMethods(false);
			btn.addActionListener(
					new ActionListener() {
			            public void actionPerformed(ActionEvent e) {
					        JPopupMenu jmURpop = getjmbpopup(-1,-1);
					        if (jmURpop != null)
					        {
					        	Dimension d = btn.getSize();
					        	// Each press toggles the popup between shown and hidden.
					        	if(!jpopshowed) {
					        		jpopshowed = true;
					        		jmURpop.show(btn, d.width - jmURpop.getPreferredSize().width, d.height);
					        	}
					        	else {
					        		jpopshowed = false;
					        		jmURpop.setVisible(false);
					        	}
					        }
			            }
			        });
			if (this.style_PAGED && this.panelbutton != null) {
				if (!btnPresent) {
					this.panelbutton.setLayout(new GridLayout(5,1));
					this.panelbutton.add(btn,0);
					this.panelbutton.doLayout();
				}
			} else {
				// The corner only shows with a vertical scrollbar, so it is forced on.
				this.mainsrcpanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				this.mainsrcpanel.setCorner(JScrollPane.UPPER_RIGHT_CORNER, 
        				btn);
			}
		} else {
			if (this.style_PAGED && this.panelbutton != null) {
				if (this.panelbutton.getComponentCount() == 5) {
					this.panelbutton.setLayout(new GridLayout(4,1));
					this.panelbutton.remove(0);
					this.panelbutton.doLayout();
				}
			} else {
				this.mainsrcpanel.setCorner(JScrollPane.UPPER_RIGHT_CORNER, (Component)null);
			}
		}
	}
	public int getHeadingMenuPopup() {
		return this.prop_HEADING_MENU_POPUP;
	}

	public FilterJPanel getfilterpopup(int caller, GridCell headgridcell, int ctrlkey) {
		FilterJPanel fp = new FilterJPanel(parent.getGuiFactory(), caller, headgridcell, ctrlkey) ;
		fp.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		fp.setFilterListener( this );
		fp.init();
		// The search/filter font is applied only when one has been set.
		if (searchandfilterfont!=null) fp.setFontFilterComponents(searchandfilterfont);
		return fp;
	}


	/**
	 * Returns null during mass update. The menu is built once; later calls reuse it and only
	 * switch sections on or off. Each section has two bits in prop_HEADING_MENU_POPUP: the lower
	 * one applies when x >= 0, the higher one when x == -1. Find/filter is 0x40/0x80, copy
	 * 0x10/0x20, export 0x4/0x8, column list 0x1/0x2.
	 */
	public JPopupMenu getjmbpopup(int x, int y) {
		int cmcomponets = 0;

		if (prop_MASS_UPDATE==1) return null;

		if (jmURpop==null) {
			String colhead = "";

			jmURpop = new JPopupMenu();

			//SCROLLABLE POPUP MENU
			// Init menu scroller by submitting the menu to it 
			ms = MenuScroller.setScrollerFor(jmURpop,1000);

			//FIND AND FILTER
			if (((prop_HEADING_MENU_POPUP & 0x40) ==0x40) || 
					((prop_HEADING_MENU_POPUP & 0x80)==0x80)) {
				// The find item is built only when no search panel is configured.
				if ( (findmenu==null) &&
						(prop_SEARCH_PANEL==0)) {
						
					findmenu = new JMenuItem( Factory.getSysMsg("find")); 
					findmenu.addActionListener( new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							sendRet(16443,-2,-1,false,true, evt);
						}
					});
					jmURpop.add(findmenu);
					cmcomponets++;
					
					if (findseparator==null) {
						findseparator = new JPopupMenu.Separator();
						jmURpop.add(findseparator);
						cmcomponets++;
					}
        		}
    		}

			//COPY
			if (((prop_HEADING_MENU_POPUP & 0x10) ==0x10) ||
					((prop_HEADING_MENU_POPUP & 0x20) ==0x20)) {
				if (copy==null){
					copy = new JMenuItem( Factory.getSysMsg("copy") ); 
					copy.addActionListener( new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							sendRet(16443,-3,-1,false,true, evt);
						}
					} );
					jmURpop.add(copy);
					if (copyseparator==null){
						copyseparator = new JPopupMenu.Separator();
						jmURpop.add(copyseparator);
					}
					cmcomponets+=2;
				}
			}

			//EXPORT
			if (((prop_HEADING_MENU_POPUP & 0x4)==0x4) ||
					((prop_HEADING_MENU_POPUP & 0x8)==0x8)) {
				if (export==null) {
					export = new JMenuItem( Factory.getSysMsg("export") ); 
					export.addActionListener( new ActionListener(){
						public void actionPerformed(ActionEvent evt) {
							sendRet(16443,-4,-1,false,true, evt);
						}
					} );
					jmURpop.add(export);

					if (exportseparator==null) {
						exportseparator = new JPopupMenu.Separator();
						jmURpop.add(exportseparator);
					}
					cmcomponets+=2;
				}
			}

			//HIDE COLS
			if (((prop_HEADING_MENU_POPUP & 0x1)==0x1) ||
					((prop_HEADING_MENU_POPUP & 0x2)==0x2)) {
				Vector vectitle = (Vector)headarraycell.elementAt(0);
				if ((vectitle!=null)&&(vectitle.size()>0)) {
					// On resize, existing items are kept up to the new length.
					if (cbMenuItemCols==null) cbMenuItemCols = new JCheckBoxMenuItem[vectitle.size()];
					else if (cbMenuItemCols.length!=vectitle.size()) {
						JCheckBoxMenuItem []tmpcbMenuItemCols= new JCheckBoxMenuItem[vectitle.size()];
						for (int i = 0 ; i < cbMenuItemCols.length ; i++) {
							if ((i<tmpcbMenuItemCols.length)&&
									(i<vectitle.size())) tmpcbMenuItemCols[i]=cbMenuItemCols[i];
						}
						cbMenuItemCols=tmpcbMenuItemCols;
					}

					boolean chidden=true;
					boolean cactive=true;
					Rectangle area = null;
					GridCell gcbookm = null;
					boolean isintersec = haveRowsColsSpan();

					for (int i = 0 ; i < vectitle.size() ; i++) {
						colhead = null;

						// Inside a header span only the span's first column gets an item, titled
						// from the heading cell of the first heading row that has a span there. A
						// column covered by another span is skipped.
						if (isintersec){	
							int nActiveRow = 0;
							for (nActiveRow = 0; nActiveRow < getNumColHeadings(); nActiveRow++) {
								area=intersectSpan(i, nActiveRow);
								if (null != area) break;
							} 
							if (null != area){
								if (area.x != i) continue;
								gcbookm = (GridCell) getHeaderValueAt(nActiveRow, i);
								if (gcbookm != null) colhead = gcbookm.getText();
							} else if (null != intersectSpan(i)) {
								continue;
							}
						}
						chidden=true;
						cactive=true;
						JCheckBoxMenuItem cbMenuItemColsl = cbMenuItemCols[i];
						if ((colhead==null)&&(vectitle.elementAt(0)!=null)) colhead=((GridCell)vectitle.elementAt(i)).getText();
						// A missing or empty heading falls back to a generated title, e.g. column
						// 3 gives "Col-3".
						if ((colhead==null)||(colhead.length()==0)) colhead = "Col-" + new Integer(i).toString();
						if (cbMenuItemColsl==null) {
							cbMenuItemColsl = new JCheckBoxMenuItem(colhead); 
							cbMenuItemCols[i]=cbMenuItemColsl;
							jmURpop.insert(cbMenuItemCols[i],i+cmcomponets);
							cmcomponets++;
						}


						if (cbMenuItemColsl!=null) {
							// A hidden column shows unchecked. A hide value above 1 removes the
							// item from the menu altogether.
							if (hiderowscols!=null) {
								cactive=hiderowscols.isColumnHide(i);
								cactive=(cactive)?false:true;
								chidden=(hiderowscols.getColumnHideValue(i)>1)?false:true;
							}
							cbMenuItemColsl.setSelected(cactive);
							cbMenuItemColsl.setVisible(chidden);
							// Row-heading columns cannot be toggled from the menu.
							if (i<getNumRowHeadings()) cbMenuItemColsl.setEnabled(false);
							else {
								// The listener is added only once, since the same items are reused
								// on every popup.
								if (cbMenuItemCols[i].getActionListeners().length==0){
									final int k=i;
									cbMenuItemCols[i].addActionListener(
											new ActionListener(){
												public void actionPerformed(ActionEvent e) { 
													Object Ob = e.getSource();        
													JTableHeader jthtmp =  getJTable().getTableHeader();
													if (jthtmp!=null) jthtmp.setDraggedColumn(null);
													if (((JCheckBoxMenuItem)Ob).isSelected()) sendRet(16443,k,-1,false,true, e);
													else {
														// The item is already unchecked here, so this asks
														// whether any other column is still checked. If none
														// is, the item is re-checked rather than hiding the
														// last column.
														if (isNotAllUnselected()){
															sendRet(16443,k,0,false,true, e);
														} else ((JCheckBoxMenuItem)Ob).setSelected(true);
													}
												}
											}
									);
								}
							}
						}
					}
				}
			}
		} else cmcomponets = jmURpop.getComponentCount();

		// All separators start hidden and are shown again only between sections that end up
		// visible.
		if (findseparator!=null) findseparator.setVisible(false);
		if (copyseparator!=null) copyseparator.setVisible(false);
		if (exportseparator!=null) exportseparator.setVisible(false);

		if (copy != null) {
			if (((x>=0) && ((prop_HEADING_MENU_POPUP & 0x10) ==0x10)) ||
					((x==-1) && ((prop_HEADING_MENU_POPUP & 0x20) ==0x20))){
				copy.setVisible(true);
			} else copy.setVisible(false);
		}

		if (export != null) {
			if (((x>=0) && ((prop_HEADING_MENU_POPUP & 0x4)==0x4)) ||
					((x==-1) && ((prop_HEADING_MENU_POPUP & 0x8)==0x8))){
				if (copyseparator!= null && copy!=null) 
				{
					if (copy.isVisible())copyseparator.setVisible(true);
				}
				export.setVisible(true);
			} else export.setVisible(false);
		}

		if (cbMenuItemCols != null) {
			if (((x>=0) && ((prop_HEADING_MENU_POPUP & 0x1)==0x1)) ||
					((x==-1) && ((prop_HEADING_MENU_POPUP & 0x2)==0x2))){
				if (copyseparator!= null && copy!=null && copy.isVisible() && !copyseparator.isVisible()) {
					copyseparator.setVisible(true);
				} else if (exportseparator!= null && export!=null && export.isVisible() && !exportseparator.isVisible()) {
					exportseparator.setVisible(true);
				}
				for (int i= 0; i < cbMenuItemCols.length;i++){
					if (cbMenuItemCols[i] != null ) cbMenuItemCols[i].setVisible(true);
				}

			} else {
				for (int i= 0; i < cbMenuItemCols.length;i++){
					if (cbMenuItemCols[i] != null) cbMenuItemCols[i].setVisible(false);
				}
			}
		}

		// The find separator is shown whenever a column list exists, even if its items are hidden
		// for this popup.
		if (findseparator!=null) {
			if ((((copy != null) && copy.isVisible()) ||
					((export != null) && export.isVisible()) ||
					(cbMenuItemCols != null))){
						findseparator.setVisible(true);
			}
		}
		if (headingmenupopfont!=null) setHeadingMenuPopFont( headingmenupopfont );
		return jmURpop;
	}

	private boolean isNotAllUnselected() {
		boolean isNotAllUnSl= false ;
		if (cbMenuItemCols!=null){
			for (int i=0 ; i < cbMenuItemCols.length;i++){
				if ((cbMenuItemCols[i]!=null)&&(cbMenuItemCols[i].isSelected())){ 
					isNotAllUnSl = true ;
					break ;
				}
			}}
		return isNotAllUnSl;
	}

	public void setSelectedMenuItem (int ncol, int status){
		// Status 0 means the column is shown, so its item is checked.
		if ((cbMenuItemCols!=null)&&(cbMenuItemCols[ncol]!=null)) cbMenuItemCols[ncol].setSelected((status==0)?true:false); 
	}

	private void savePropertyCellFont(LocalFontCmp pFont, int fontsize ,int fontStyle ,int fColumn ,int fRow) {
		String key = buildkey(fRow, fColumn);
		SaveProperties save = savePropertiesGet(key);

		save.tmpfont = pFont;
		save.font = fontsize;
		save.fontserver = fontStyle;
		saveproperties.put(key,save);
	}

	private void savePropertyCellColor(int value,boolean isfg,boolean isback, boolean isrgb){
		String key = buildkey(prop_Y, prop_X);
		SaveProperties save = savePropertiesGet(key);

		save.colorvalue = value ;
		save.colorisfg=isfg;
		save.colorisback=isback;
		save.colorisrgb=isrgb;
		// The ColorCmp is built only on the first colour save for a cell. Later saves update the
		// value and flags but keep that first object.
		if (save.colorCELL==null) save.colorCELL=setColor(save.colorCELL, save.colorvalue, save.colorisfg, save.colorisback, save.colorisrgb); 
		saveproperties.put(key,save);
	}

	private void savePropertyCellProtection(int value){
		String key = buildkey(prop_Y, prop_X);
		SaveProperties save = savePropertiesGet(key);

		save.protection = value ;
		saveproperties.put(key,save);
	}

	private void savePropertyCellSecure(int value){
		String key = buildkey(prop_Y, prop_X);
		SaveProperties save = savePropertiesGet(key);

		save.secure = value ;
		saveproperties.put(key,save);
	}

	private void savePropertyCellHiddenData(Object value) {
		String key = buildkey(prop_Y, prop_X);
		SaveProperties save = savePropertiesGet(key);

		save.hiddendata = value ;
		saveproperties.put(key,save);
	}

	private void savePropertyCellHint(String value) {
		String key = buildkey(prop_Y, prop_X);
		SaveProperties save = savePropertiesGet(key);

		save.hint = value ;
		saveproperties.put(key,save);
	}

	private void savePropertyCellAlignment(String value) {
		String key = buildkey(prop_Y, prop_X);
		SaveProperties save = savePropertiesGet(key);

		save.cellalignment = value ;
		saveproperties.put(key,save);
	}

	/**
	 * The found entry is removed from the map, so every caller must put the returned object back
	 * under the same key, as all the savePropertyCell methods do. The map is created on first use.
	 */
	private SaveProperties savePropertiesGet(String key) {
		SaveProperties rslt = null;
		if (saveproperties==null) saveproperties = new HashMap();
		else {
			rslt = (SaveProperties)saveproperties.get(key);
			if (rslt!=null) saveproperties.remove(key);
		}

		if (rslt==null) rslt = new SaveProperties();
		return rslt;
	}

	/**
	 * The first argument follows "X" and the second follows "Y", e.g. (3, 5) gives "X3Y5". The
	 * savers pass prop_Y first, so a cell only picks up saved values when newGridCell gets that
	 * same value as its first argument.
	 */
	private String buildkey(int col,int row) {
		return "X" + new Integer(col).toString() + "Y" + new Integer(row).toString(); 
	}

	/**
	 * Properties saved for a position are applied to the first cell built there and then dropped,
	 * so a later cell at the same key starts with defaults. A negative col or row never looks up
	 * saved properties.
	 */
	private GridCell newGridCell(int col,int row) {
		GridCell rslt= new GridCell(this,col,row);
		if (saveproperties!=null && (col>=0 && row>=0)) {
			String key = buildkey(col,row);
			SaveProperties save = (SaveProperties)saveproperties.get(key);
			if (save!=null) {
				rslt.setCellHidden(save.hiddendata);
				rslt.setCellHint(save.hint);
				rslt.setProtection(save.protection);
				rslt.setSecure(save.secure);
				rslt.setCellAlignment(save.cellalignment);
				if (save.colorvalue != -1) {
					ColorCmp checkcolor = null;
					// The saved ColorCmp is handed on only when one of the colour flags is set;
					// otherwise setColor gets null.
					if (save.colorisfg||save.colorisback||save.colorisrgb) checkcolor = save.colorCELL;
					rslt.setCellColor(setColor(checkcolor,save.colorvalue,save.colorisfg,save.colorisback,save.colorisrgb),save.colorvalue,(save.colorisfg||save.colorisback));
				}
				if (save.tmpfont != null) rslt.setCellFont(save.tmpfont,save.font,save.fontserver);
				saveproperties.remove(key);
			}
		}
		return rslt;
	}

	/**
	 * A positive cellWidth overrides the font width. With neither set, the result is 0.
	 */
	private int fontgetWidth() {
		int rslt = 0;
		if (cellWidth>0) rslt = cellWidth;
		else if (font!=null) rslt=font.getWidth();
		return rslt;
	}

	/**
	 * A positive current width wins over fontgetWidth().
	 */
	private int getcellwidthcurrent() {
		if (cellWidthCurrent>0)	return cellWidthCurrent; 
		return fontgetWidth();
	}

	public boolean getExtendedFinishReason() {
		return extendedfinishreason;
	}

	/**
	 * Values other than 0 and 1 are stored but leave lmoncolumns unchanged.
	 */
	public void setLmOnColumns(int lm) {
		prop_LM_ON_COLUMNS=lm;
		if (prop_LM_ON_COLUMNS==1) lmoncolumns = true; 
		else if (prop_LM_ON_COLUMNS==0) lmoncolumns = false; 
	}

	public int getLmOnColumns() {
		return prop_LM_ON_COLUMNS;
	}

	/**
	 * -1 clears the list. Any other value is appended as the entry for the next column, so a
	 * column's setting is its position in the list. Repainting waits while mass update is on.
	 */
	public void setEditorShowAlways(int column) {
		if (column == -1)editorShowAlways.removeAllElements(); 
		else editorShowAlways.addElement(new Integer(column).toString());
		if  (prop_MASS_UPDATE==0) 	    repaintTable();
	}

	public void setEditorShowAlways(String[] array) {

		editorShowAlways.removeAllElements();	
		for (int i = 0 ; i< array.length;i++) editorShowAlways.addElement(array[i]);
		if  (prop_MASS_UPDATE==0) 	    repaintTable();
	}

	/**
	 * Only an entry equal to "1" counts; a column past the list is false.
	 */
	public boolean getEditorShowAlways(int column) {
		boolean rslt = false;
		if ((editorShowAlways!=null) && (column < editorShowAlways.size())){  
			rslt = editorShowAlways.elementAt(column).equals("1");
		}
		return rslt;
	}

	/**
	 * -1 clears the layouts; otherwise the value is appended for the next column. The header is
	 * rebuilt only outside mass update.
	 */
	public void setColumnHeadingsLayout(int column) {

		if (column == -1) columnHeadingsLayout.removeAllElements(); 
		else columnHeadingsLayout.addElement(new Integer(column).toString());
		if  (prop_MASS_UPDATE == 0) {
			rebuildHeader(true);
			resizeandrepaintHeader();
		}
	}

	public void setColumnHeadingsLayout(String[] array) {

		columnHeadingsLayout.removeAllElements();	
		for (int i = 0 ; i< array.length;i++) columnHeadingsLayout.addElement(array[i]);
		if  (prop_MASS_UPDATE==0) {
			rebuildHeader(true);
			resizeandrepaintHeader();
		}
	}

	/**
	 * A negative column is read as column 0, and a column past the list gives 0. Each entry is
	 * parsed as an int, so a non-numeric entry throws.
	 */
	public int getColumnHeadingsLayout(int column) {
		int rslt = 0;
		if (column<0) column = 0;
		if (column >= 0 && columnHeadingsLayout!=null && column < columnHeadingsLayout.size())
			rslt = Integer.parseInt((String)columnHeadingsLayout.elementAt(column)); 
		return rslt;
	}

	/**
	 * True only when the mapped key's top byte matches the first value and the key has neither a
	 * termination nor an exception code.
	 */
	public boolean isDeleteTypedIsEditor(KeyEvent e) {
		boolean rslt = false, isdeldown = false, onlydelete = false;

		int compkeyevt = parent.getGuiFactory().getRemoteVirtualKeyboard().mapKey(e);
		if ((((compkeyevt & ~0xffffff) == 117440512) &&
				(VirtualKeyboard.termination(compkeyevt) == -1)) &&
				(VirtualKeyboard.exception(compkeyevt) == -1)) isdeldown = true;

        if ( ((compkeyevt & ~0xffffff) == 788529152) ) onlydelete = true;

		if ((isdeldown)&&(!onlydelete)) rslt = true;
		return rslt;
	}

	public void setBorderColor(Color col) { borderColor = col; setMainBorder(); }

	public void stopCellEditing() {
		if ((getJTable().isEditing())&&(defEditor!=null)) 
			defEditor.fireEditingStopped();
	}

	/**
	 *  The data array has changed in the range
	 *  [firstrow..lastrow].  
	 */
	public void oldrepaintrowcol(int firstrow, int lastrow,int filtercol,int lastcol) {
		boolean dorepaint = true;
		int firstrowbook = -1, firstrowinsidecpoint = -1, lastrowcpoint = -1, lastrowbook = -1;
		int firstcbook = -1, lastcbook = -1;

		int currcol = filtercol;

		boolean isntsingle = ((currcol!=lastcol)) ? true : false;

		if (firstrow >= 0) {
			firstrowinsidecpoint = getModel().convertRowIndexToModel(firstrow); 
			lastrowcpoint = getModel().convertRowIndexToModel(lastrow);
			if (dorepaint) privatefireTableRowsUpdated(firstrowinsidecpoint, lastrowcpoint);
		}


		// The selected rows are repainted as well as the passed range.
		firstrowbook = table.getFirstIndex(table.getRSM());
		lastrowbook = table.getLastIndex(table.getRSM());

		if (firstrowbook >= 0) {
			firstrowinsidecpoint = getModel().convertRowIndexToModel(firstrowbook);
			lastrowcpoint = getModel().convertRowIndexToModel(lastrowbook);
			if (dorepaint) privatefireTableRowsUpdated(firstrowinsidecpoint, lastrowcpoint);
		}

		// one or more column
		boolean findintselcol = false;
		if (table.hasrowscolsselected()) {
			findintselcol = true;
		} else if (isntsingle){
			findintselcol = true;
		}

		// With several columns or a row/column selection, every row of each column in the range is
		// repainted.
		for (int i = currcol ; ((currcol >= 0) && (i <= lastcol) && findintselcol) ; i++) {
			for (int lr = 0; lr < gridarray.size() ; lr++) {
				if (dorepaint) privatefireTableCellRepaint(getModel().convertRowIndexToModel(lr), getModel().convertColumnIndexToModel(i));
			}    			
		} 

		firstcbook = table.getFirstIndex(table.getCSM());
		lastcbook = table.getLastIndex(table.getCSM());

		isntsingle = (firstcbook!=lastcbook) ? true : false;

		if (table.hasrowscolsselected()) findintselcol = true;
		else findintselcol = isntsingle;

		// The selected column range gets the same full-column repaint.
		if ((firstcbook >= 0) && findintselcol) {	
			for (int i = firstcbook ; i <= lastcbook ; i++) {
				for (int lr = 0; lr < gridarray.size() ; lr++) {
					if (dorepaint) privatefireTableCellRepaint(getModel().convertRowIndexToModel(lr), getModel().convertColumnIndexToModel(i));
				}    			
			} 
		}

	}

	/**
	 * Repaints the rows in [firstrow..lastrow], converted to the model
	 * when the standard model is used.
	 */
	public void repaintrowcolcurrent(int firstrow, int lastrow,int filtercol,int lastcol) {
		if (firstrow >= 0) {
			int startrow = -1, endrow = -1;

			if (useModelStandard()) {
				startrow = getModel().convertRowIndexToModel(firstrow);
				endrow = getModel().convertRowIndexToModel(lastrow);
				privatefireTableRowsUpdated(startrow, endrow, false);
			}
			// Without the standard model, startrow and endrow stay -1, so with bit 0x8 set the
			// view rows are repainted unconverted. Bit 0x20 always repaints them.
			if (((startrow!=firstrow)&&(endrow!=lastrow)&&((prop_SELECTION_MODE&0x8)==0x8))||
					((prop_SELECTION_MODE&0x20)==0x20)) {
				privatefireTableRowsUpdated(firstrow, lastrow, false);
			}
		}
	}

	
	public  void repaintrowcol(final int firstRow, final int lastRow, final  int firstColumn, final int lastColumn) {

		
		 // Repaints the current range, then refreshes the selected row span. It uses model indexes
		 // when the standard model is in use, and view indexes as well when both ends differ after
		 // conversion.
		 repaintrowcolcurrent(firstRow, lastRow, firstColumn, lastColumn);

		int f = table.getFirstIndex(table.getRSM());	
		int l = table.getLastIndex(table.getRSM());	
		if(f >= 0) {
			int cf = -1;
			int cl = -1;
			if(useModelStandard()) {
				cf = getModel().convertRowIndexToModel(f);
				cl = getModel().convertRowIndexToModel(l);
				privatefireTableRowsUpdated(cf, cl,false);
			} 
			if ( cf != f && cl != l ) {
				if((prop_SELECTION_MODE & 8) == 8 ||
				   (prop_SELECTION_MODE & 0x20) == 32) {
					privatefireTableRowsUpdated(f, l,false);
				}
			}
		}
	


		// faccio repaint della cella

		
		if((prop_SELECTION_MODE & 0x10) == 16 ||
		   (prop_SELECTION_MODE & 0x20) == 32 || hiderowscols.hasRowsHide() >0) {
		

			int rangefrom = firstColumn;
			int rangeto = lastColumn;
			boolean multiplerange = false;
			if(table.hasrowscolsselected()) {
				multiplerange = true;
			} else {
				multiplerange = (rangefrom != rangeto);// è un range DI RETTANGOLO?

			}
			
		    
			if(rangefrom>=0 && multiplerange) {

				int old = -1;
			    int curr = getModel().convertColumnIndexToModel(getJTable().getSelectedColumn());
			   
			    for(int i=rangefrom;i<=rangeto;i++) {				

				   
				   
				    int ii = getModel().convertColumnIndexToModel(i);
				   
				   // Visible rows run from firstrowvisible up to but not including lastrowvisible.
				   // Each cell is repainted under both its model and its view row index.
				   for(int j=this.firstrowvisible; j<this.lastrowvisible; j++) {
					   privatefireTableCellRepaint(getModel().convertRowIndexToModel(j), ii);
					   privatefireTableCellRepaint(j, ii);
				   }
				   
			   }

			    // The column of the current selection is repainted as well, even when it lies
			    // outside the range.
			    for(int j=this.firstrowvisible; j<this.lastrowvisible; j++) {
					   privatefireTableCellRepaint(getModel().convertRowIndexToModel(j), curr);
					   privatefireTableCellRepaint(j, curr);
				  }
				   
			  
			}
			
		}
	
	}

	

	public  void clearExistDragRegion() {
		synchronized(dem) {
			// -1 in all four slots means there is no drag region to clear.
			if(pointDragRegionColor[0] != -1 || pointDragRegionColor[1] != -1 || 
					pointDragRegionColor[2] != -1 || pointDragRegionColor[3] != -1) {
				clearDragRegion(pointDragRegionColor[0],pointDragRegionColor[2],
						pointDragRegionColor[1], pointDragRegionColor[3]);
			}
		}

	}

	
	/**
	 * Bits 1, 2 and 4 choose the list selection model; 0x08 enables row
	 * selection, 0x10 column selection and 0x20 cell selection.
	 * 0 restores the default mode (33) and marks it as not initialized.
	 */
	public  void setSelectionMode(int newPROP_SELECTION_MODE) {

		// Zero means the default mode 33 (single selection plus cell selection). It is applied but
		// flagged as not initialized, so getCellsSelected reports nothing and Copy ignores the
		// selection.
		if(newPROP_SELECTION_MODE == 0) {
			
			
			intsetSelectionMode(33);
			this.prop_SELECTION_MODE_initialized = false;
			
		} else {
			intsetSelectionMode(newPROP_SELECTION_MODE);
		}
	}
	 
	private  void intsetSelectionMode(int newPROP_SELECTION_MODE)
	 {
	
		
		// A mode with none of bits 1, 2 or 4 set is ignored, and the current mode stays unchanged.
		if((newPROP_SELECTION_MODE & 1) == 1 ||
		   (newPROP_SELECTION_MODE & 2) == 2 ||
		   (newPROP_SELECTION_MODE & 4) == 4
		) {
		
			toggleatfalse = false;
			boolean row = false;
			boolean col = false;
			boolean cell = false;

			// When the list selection model bits are unchanged, only the row, column and cell
			// flags that toggled are passed to the table. Otherwise all three are passed as
			// changed.
			if((newPROP_SELECTION_MODE & 7) == (this.prop_SELECTION_MODE & 7)) {
				if(((this.prop_SELECTION_MODE & 8) == 8  &&
					(newPROP_SELECTION_MODE & 8) == 0)||
				   ((this.prop_SELECTION_MODE & 8) == 0  &&
				    (newPROP_SELECTION_MODE & 8) == 8)
				) {
					row = true;
				}
				
				if(((this.prop_SELECTION_MODE & 0x10) == 16 && (newPROP_SELECTION_MODE & 0x10) == 0) ||
				   ((this.prop_SELECTION_MODE & 0x10) == 0 && (newPROP_SELECTION_MODE & 8) == 16)
				) {
					col = true;
				}
				
				if(((this.prop_SELECTION_MODE & 0x20) == 32 && (newPROP_SELECTION_MODE & 0x20) == 0) ||
				   ((this.prop_SELECTION_MODE & 0x20) == 0 && (newPROP_SELECTION_MODE & 8) == 32)
				) {
					cell = true;
				}
				
				
			} else {
				row = true;
				col = true;
				cell = true;
			}
			

			 
			 this.prop_SELECTION_MODE = newPROP_SELECTION_MODE;
			 prop_SELECTION_MODE_initialized = true;
						 
			
			 if((this.prop_SELECTION_MODE & 1) == 1) {			 
				 table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION,row,col,cell);
			 } else if((this.prop_SELECTION_MODE & 2) == 2) {
				 
				 // Column-only selection (0x10 without 0x08) under bit 2 uses multiple intervals
				 // and sets toggleatfalse. Every other bit-2 mode uses a single interval.
				 if((this.prop_SELECTION_MODE & 0x10) == 16 &&
						 (this.prop_SELECTION_MODE & 8) == 0	 ) {
					 toggleatfalse = true;
					 table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,row,col,cell);	 
				 } else {	 
					 table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION,row,col,cell);
				 }
			 } else {
				 table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,row,col,cell);

			 }
		
			 // All three switches are cleared first so nothing from the previous mode survives.
			 // Cell selection is enabled last.
			 table.setRowSelectionAllowed(false);
			 table.setColumnSelectionAllowed(false);
			 table.setCellSelectionEnabled(false);
			 
			
			 // Row selection is also needed for cell mode, because cells are tracked through the
			 // row and column selection models.
			 if((this.prop_SELECTION_MODE & 8) == 8 || 
					 (this.prop_SELECTION_MODE & 0x20) == 32) {
			
				 table.setRowSelectionAllowed(true);
			 }
			 
			 if((this.prop_SELECTION_MODE & 0x10) == 16 ||
					 (this.prop_SELECTION_MODE & 0x20) == 32) {
				 table.setColumnSelectionAllowed(true);
			 }
			
			 if((this.prop_SELECTION_MODE & 0x20) == 32) {
				 table.setCellSelectionEnabled(true);
			 } 
			  
						 
			 
		}
	
	 }
	
	 public  int getSelectionMode()
	 {
		 return this.prop_SELECTION_MODE;
	 }
	 
	public  String getRowsFiltered() {
		
		 String val = "";
		 int r = getRowCount();
	
		 if(this.gcmatcher != null && this.gcmatcher.size() > 0) {
		
			 int idxrow = -1;
			 if(r >0) {
				 for(int i=0;i<r;i++) {
					int ix = getAbsoluteRowNoHeaderModel(i +getNumColHeadings())+1;
  
					val+= " " + ix;			 
				 }
			 } else {
				 val = " ";
			 }
		 } else {

			 // Without filter matchers, "-1" means every row is shown, " " means no rows, and the
			 // empty string means some rows.
			 if(r == this.gridarray.size()) {
				 val = "-1";
			 } else if(r == 0) {
				val = " ";
			 }
		 }
		 return val;
	}
	
	
	
	public  String  getRowsSelected() {
		/*
		 * return numb and sep...
		 */
		
		
		String val = "";
		// Empty unless row selection is on. Otherwise it is 1-based row numbers, each preceded by
		// a space, e.g. " 1 4".
		if( (this.prop_SELECTION_MODE & 8) == 0) {
			return val;
		}
		
		int[] ridx = table.mygetSelectedIdx(table.getRSM());
		
		int idxrow = -1;
		int k = 0;
		
		while (ridx != null && k < ridx.length) {	

			int ix = getAbsoluteRowNoHeaderModel(ridx[k]+getNumColHeadings())+1;
			val += " " + ix;
			k++;
		}
		return val;
		
	}

	public  String getColumnsSelected() {
		String val = "";
		if( (this.prop_SELECTION_MODE & 0x10) == 0) {
			return val;
		} 
		int[] cidx = table.mygetSelectedIdx(table.getCSM());
		int k = 0;
		while(cidx != null && k < cidx.length) {
			int ix = getModel().convertColumnIndexToModel(cidx[k]) +1;
			val += " " + ix;
			k++;
		}
		return val;
	}

	public  Vector intgetCellsSelected(boolean withselrange)  {
		Vector tableselcells = table.getCellsSelected();
		synchronized(tableselcells) {
			if(withselrange) {
				int[] ridx = table.mygetSelectedIdx(table.getRSM());
				int[] cidx = table.mygetSelectedIdx(table.getCSM());
				int root = -1;
				int cellrow = -1;
				int cellcol = -1;
				k:
				for(int rk=0;ridx !=null && rk<ridx.length;rk++) {
					// Points hold (data row without headings, model column). contains() keeps a
					// cell from being added twice.
					cellrow = getAbsoluteRowNoHeaderModel(ridx[rk]+getNumColHeadings()) - getNumColHeadings();
					c:
					for(int ck=0;cidx!=null && ck<cidx.length;ck++) {
						cellcol= getModel().convertColumnIndexToModel(cidx[ck]);
						if(tableselcells.contains(new Point(cellrow,cellcol))) {
							continue c;
						}
						tableselcells.add(new Point(cellrow,cellcol));
					}
				}
			} 
			
			//sort del vector
			if(tableselcells.size() > 1) {
				// Orders cells by row, then by column.
				Collections.sort(tableselcells,new Comparator() { 

					public int compare(Object A, Object B) {
						if(A != null && B != null) {
							Point pA = (Point) A;
							Point pB = (Point) B;
							if(pA.x == pB.x) {
								if(pA.y < pB.y) {
									return -1;
								} else {
									return 1;
								}
							} else {
								if(pA.x < pB.x) {
									return -1;
								} else {
									return 1;
								}
							}
						}	
						return -1;
					}
				});
			}
		}
		
		return  tableselcells;
	}
	
	
	public  String getCellsSelected() {
		
		
		String val = "";
		if( (this.prop_SELECTION_MODE & 0x20) == 0) {
			return val;
		}
		// In the uninitialized default mode no cells are reported.
		if(!this.prop_SELECTION_MODE_initialized) {
			return val;
		}		
		
		Vector tableselcells = intgetCellsSelected(true);
		if(tableselcells != null && tableselcells.size() > 0) {
			Enumeration e = tableselcells.elements();
			Point pp = null;
			while(e.hasMoreElements()) {
				 pp = (Point) e.nextElement();
				 // Headings are added back and both values become 1-based. With one heading row,
				 // point (0,2) becomes "2,3 ".
				 val += (pp.x +getNumColHeadings()+1) + "," + (pp.y+1) + " ";
			}
		}
		return val;
	}
	
	
	private  int[] getValuesSpaceSeparated(String data) {
		int[] vret = null;
		String[] sval = data.split("[ ]+");
		if(sval != null && sval.length > 0) {
			vret = new int[sval.length];
			
			int i = 0;
			int integerval = -1;
			int difnumb = 0;
			boolean isnoint = false; 
			while (i < sval.length) {	
				isnoint = false;
				try {
					integerval = Integer.parseInt(sval[i]);
				} catch(NumberFormatException ex) {
					isnoint = true;
				}
			
				if(!isnoint) {
					// Incoming numbers are 1-based and stored 0-based. Tokens that fail parseInt
					// are skipped and the array is trimmed, so "3 x 5" yields {2,4}. A leading
					// space yields an empty first token, which is dropped the same way.
					vret[difnumb++] = integerval - 1;
				}
				i++;
			}
			
			if(difnumb != sval.length) {
				int[] vretNOTNULL = new int[difnumb];
				System.arraycopy(vret,0,vretNOTNULL,0,difnumb);
				vret = vretNOTNULL;
			}
		}
		return vret;
	}
	
	public  void setRowsSelected(String numb_s) {
	
		if( (this.prop_SELECTION_MODE & 8) == 0) {
			return;
		}
		table.setclearselection(true);
		table.clearSelectionAndLeadAnchor(true, false,false);
		
		if(numb_s != null && numb_s.equalsIgnoreCase("ALL")){
			table.setSelectedAllRows();
		} else { 
		
			int[] ridx = getValuesSpaceSeparated(numb_s);
			// Rows are selected only if the first parsed value was at least 1; "0 2" selects
			// nothing.
			if(ridx != null && ridx.length > 0 && (ridx[0] >= 0)) {
				table.setSelectedRows(ridx);
				table.repaint();
			}
		}
	}

	public  void setColumnsSelected(String numb_s) {
		if( (this.prop_SELECTION_MODE & 0x10) == 0) {
			return;
		}
		table.setclearselection(true);
		table.clearSelectionAndLeadAnchor(false, true,false);
		int[] cidx = getValuesSpaceSeparated(numb_s);
		if(cidx != null && cidx.length > 0  && cidx[0] >= 0) {	
			table.setSelectedColumns(cidx);
			table.repaint();
		}
	}
	
	public  void setCellsSelected(String pairs_s) {
		if( (this.prop_SELECTION_MODE & 0x20) == 0) {
			return;
		}
	
	}
	
	
	public  void setName(String name)
	{
	// The name goes to the table when one exists; otherwise it is held in the field.
	if (getJTable() != null)
		{
			getJTable().setName(name);
		}
	else
		{
			this.name = name;
		}

	}

	/**
	 * With withsize set, style and weight are always written, even when normal. Without it, only
	 * italic or bold appear. Size is written in both cases: bold 12pt Dialog gives
	 * "font-family:'Dialog';font-size:12pt;font-style:normal;font-weight:bold;".
	 */
	public static String fontToStr(Font f,boolean withsize) {
		if(f == null) {
			return "";
		}
		String ret = "";
		String style = "";
		String weight ="";
	
		if(withsize) {
			if(f.isItalic()) {
				style = "font-style:italic;";
			} else {
				style = "font-style:normal;";
			}
			if(f.isBold()) {
				weight = "font-weight:bold;";
			} else {
				weight = "font-weight:normal;";
			}
		} else {
			if(f.isItalic())  
				style = "font-style:italic;";
			if(f.isBold())  
				weight = "font-weight:bold;";
		}
			
		ret = "font-family:'"+ f.getName() +"';font-size:"+ Integer.toString(f.getSize())+"pt;"+ style + weight; 
	
		
		return ret;
	}
	
	public static String intToStrHEX(Color c) {
		String ret = "";
		// Setting bit 24 before converting forces seven hex digits, so substring(1) always leaves
		// six and keeps leading zeros; alpha is dropped. Example: RGB 0x00FF08 gives "100ff08",
		// which becomes "#00ff08".
		String str = Integer.toHexString(0x1000000 | (c.getRGB() & 0xFFFFFF)).substring(1);
		ret= "#" + str;
		return ret;
	}
	
	String getAlignCell(int colpos,GridCell gc) {
		String ret = "";
		String ali = "";
		ali = getAlignmentCell(gc,colpos);
		if(ali != null) {
			// Only the first letter counts, in either case, and H means left. Anything else
			// returns "", which putcellHTML turns into centered.
			if(ali.startsWith("R") || ali.startsWith("r")) {
				ret+= "text-align:right;";
			} else if(ali.startsWith("L") || ali.startsWith("l") || 
					ali.startsWith("H") || ali.startsWith("h")) {
				ret+= "text-align:left;";
			} else if(ali.startsWith("C") || ali.startsWith("c")) {
				ret+= "text-align:center;";
			}
		}
		return ret;
	}

	/**
	 * Returns only the opening tag with inline style; the caller appends the value and the closing
	 * tag.
	 */
	private String putcellHTML(String tagname,String emptyvalue,int viewrow,int viewcol,int modelrow,int modelcol) {
		StringBuilder td = new StringBuilder();
		Color background = null;
		Color foreground = null;
		LocalFontCmp lncf = null;
		boolean inRegion = false;
		boolean inRollOver = false;
		boolean inDragRegion = false;
		boolean rowSelected = false;
		boolean columnSelected = false;
		int rsm = 0;
		int csm = 0;
		ColorCmp scC = null;
		ColorCmp tableColor = null;
		String cellvalue = "";
		int opacity = 0;
		td.append("<"+tagname);

		boolean isheader = false;
	
		GridCell fgc = null;
		isheader = isInHeader(modelrow,modelcol);
		if(modelrow < getNumColHeadings()) {
			fgc = (GridCell)getValueAtHead(modelrow,modelcol);
		} else {
			fgc = getValueAt(modelrow-getNumColHeadings(), modelcol);
		}
		lncf = getCellFont(fgc, modelrow, modelcol);
		// Region, drag and rollover state apply only to data cells, located by view row offset by
		// the heading rows.
		if(!isheader) {
			
			inRegion = isInRegion(viewrow+getNumColHeadings(), viewcol);
			inDragRegion = isInDragRegion( viewrow+ getNumColHeadings(), viewcol);
			inRollOver = isInRollOver( viewrow+ getNumColHeadings(), viewcol);
		}
		scC =getCellColor(fgc, modelrow, modelcol,rowSelected,columnSelected, isheader,inRegion,inDragRegion,inRollOver,viewrow); 
	


		int viewwidht = getColWidth(viewcol);
		if(viewwidht >0) {
			td.append(" width=\"" + viewwidht  + "\"");
		}

	
		td.append(" style=\"");

		
		/*
		 * Set Background
		 */
		if(scC != null && scC.isBackgroundSet()) {
			
			Color cc = getColor(ColorCmp.getRealColor(scC.getBackground(), getBackIntensity(scC)));
			if(cc  != null) {
				td.append("background-color:" + intToStrHEX(cc)+";");
			}
		} else {
			td.append("background-color:" + intToStrHEX(getJTable().getBackground())+";");
		}
		
		if(scC != null && scC.isForegroundSet()) {
			if(scC != null && scC.isForegroundSet()) {
				Color cc = getColor(ColorCmp.getRealColor(scC.getForeground(), getForeIntensity(scC)));
				if(cc != null) {
					td.append("color:" + intToStrHEX(cc)+";");
				}
			}
		} else {
			td.append("color:" + intToStrHEX(getJTable().getForeground())+";");
		}

		
	
		if(lncf != null && lncf.getFont() != null) {
			td.append(fontToStr(lncf.getFont(),true));
		} else {
			td.append(fontToStr(getJTable().getFont(),true));
		}
		
		String str = this.getAlignCell(modelcol, fgc);
		
		if(str.length() == 0) {	
			// centered as default
			str = "text-align:center;";
		}
		td.append(" " + str);
	
		td.append("\"");
		td.append(">");
		

		return td.toString();
	}
	
	
	public void Copy(){
		
		int[] ridx = table.mygetSelectedIdx(table.getRSM());
		int[] cidx = table.mygetSelectedIdx(table.getCSM());
		int[] rmodelidx = null;
		int[] cmodelidx = null;		

		// An uninitialized mode is cleared to 0 while copying, so the whole visible grid is copied
		// instead of a selection. It is restored to 33 at the end.
		if(!prop_SELECTION_MODE_initialized) {
			prop_SELECTION_MODE = 0;
		}
		
		// take the selected rows, otherwise all the visible ones
		if( ((prop_SELECTION_MODE & 8)== 8 ||
			(prop_SELECTION_MODE & 0x20)== 32 )
			&& ridx != null && ridx.length > 0) {	
		
				
			rmodelidx = new int[ridx.length];
			int k = 0;
			while(ridx != null && k < ridx.length) {
				rmodelidx[k] =  getAbsoluteRowNoHeaderModel(ridx[k]+getNumColHeadings());
				k++;
			}
			
		} else {
			// Heading rows come first, followed by data rows that are not hidden.
			int head = gridarray.size() + headarraycell.size();
			ridx = new int[head];
			int kk = 0;
			for(int k = 0; k < head; k++) {
				if(k < getNumColHeadings()) {
					ridx[kk] = k;
					kk++;
				} else if(hiderowscols == null || ! hiderowscols.isRowHide(k - getNumColHeadings())) {
					ridx[kk] = kk;
					kk++;
				}
			}
			
			
			rmodelidx = new int[kk];
			for(int k = 0; k < kk; k++) {		
				if(k < getNumColHeadings()) {
					rmodelidx[k] = ridx[k];

				} else {
					rmodelidx[k] =  getAbsoluteRowNoHeaderModel(ridx[k]);
				}
			}
		}
		
		
		
		// take the selected columns, otherwise all the visible ones
		if( ((prop_SELECTION_MODE & 0x10)  == 16||
				(prop_SELECTION_MODE & 0x20)== 32 ) 	
				&& cidx != null && cidx.length > 0) {
						
			cmodelidx = new int[cidx.length];
			int k = 0;
			while(cidx != null && k < cidx.length) {
				cmodelidx[k] =  getModel().convertColumnIndexToModel(cidx[k]);
				k++;
			}
	
		} else {
			int head = getDataColumnSize();
			cidx = new int[head];
			
			int kk = 0;
			for(int k = 0; k < head; k++) {
				if(k < getNumRowHeadings()) {
					cidx[kk] = k;
					kk++;
				} else if(hiderowscols == null || ! hiderowscols.isColumnHide(k)) {
					cidx[kk] = kk;
					kk++;
				}
					
			}
			
			
			cmodelidx = new int[kk];
			for(int k = 0; k < kk; k++) {		
				if(k < getNumRowHeadings()) {
					cmodelidx[k] = cidx[k];
				} else {
					cmodelidx[k] =  getModel().convertColumnIndexToModel(k);
				}
			}
	
		}
		
		
		StringBuilder htmlbuffer = new StringBuilder();
		StringBuffer buffer = new StringBuffer();
		
		
	
		
		GridCell cell = null;
		
		
		// A table is emitted only when there are both rows and columns; the html and body wrapper
		// is always present.
		if(rmodelidx != null && rmodelidx.length > 0  && cmodelidx != null && cmodelidx.length > 0  ) {
			String valueCopy = "";
			String openelement = "";
			String closeelement = "";
			htmlbuffer.append("<html><body>");
			
			htmlbuffer.append("<table>");
		for(int i=0;rmodelidx!=null && i<rmodelidx.length;i++) {
			// Negative model rows are skipped.
			if(rmodelidx[i] >= 0) {
				htmlbuffer.append("<tr>");
				openelement = "<td";
				closeelement = "</td>";
				for(int j=0;cmodelidx!=null&& j<cmodelidx.length;j++) {
					valueCopy = null;
					if(cmodelidx[j] < 0) {
						valueCopy = null;						
						
					} else {
						valueCopy = getCellData(rmodelidx[i], cmodelidx[j]);
						htmlbuffer.append(putcellHTML(openelement.substring(1),valueCopy,ridx[i],cidx[j],rmodelidx[i],cmodelidx[j]));
						if(valueCopy != null) {
							htmlbuffer.append(valueCopy);
							buffer.append(valueCopy);
						}
						htmlbuffer.append(closeelement);


					}
				

				
					if(valueCopy == null || j < cmodelidx.length) {
						buffer.append("\t");
						htmlbuffer.append("<br>");
		
					} 
				}
			}
			
			buffer.append(LINE_BREAK);
			htmlbuffer.append("</tr>");
		}
		htmlbuffer.append("</table>");
		}

		

		
		// In cell mode each individually selected cell is appended as its own div and text line.
		if((prop_SELECTION_MODE & 0x20)== 32) {
		
			Vector tableselcells = intgetCellsSelected(false);
			if(tableselcells != null && tableselcells.size() > 0) {
				Enumeration e = tableselcells.elements();
				Point pp = null;
				while(e.hasMoreElements()) {
					 pp = (Point) e.nextElement();
					 String valueCopy = getCellData(pp.x+ getNumColHeadings(), pp.y);
					
					 htmlbuffer.append(putcellHTML("div",valueCopy,getModel().convertRowIndexToView(pp.x),getModel().convertColumnIndexToView(pp.y),pp.x+getNumColHeadings(),pp.y));
					 if(valueCopy != null) {
							htmlbuffer.append(valueCopy);
							buffer.append(valueCopy);
					}

					htmlbuffer.append("</div>"); 
					htmlbuffer.append("<br>");
					buffer.append(LINE_BREAK);
					 

				}
			}
		}
		
		htmlbuffer.append("</body></html>");
		
		String rvalue = buffer.toString();		
		
		// The clipboard gets both the tab-separated plain text and the HTML form.
		Toolkit.getDefaultToolkit().getSystemClipboard()
		.setContents(new MyTransferable(rvalue,htmlbuffer.toString()), null);
		if(!prop_SELECTION_MODE_initialized) {
			prop_SELECTION_MODE = 33;
		}
	}
	
	public void Export(boolean onlySelected) {
		
		
		// Both exporter class names are passed by name, so neither is loaded unless that format is
		// used.
		ExportUtilities.exportExcel(onlySelected, this, exportFileName, exportFileFormat, "velteRaGrid",
					"com.veltera.misc.export.xls.XLSGridExporter",
					"com.veltera.misc.export.xlsx.XLSXGridExporter",
					"Grid",
					new SwingGridDataProvider(this),
					exportFileopen,
					parent.getGuiFactory().getIcon()
					);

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


	public void setExportFileFormat(String exportFileFormat) 
	{
		this.exportFileFormat = exportFileFormat;
	}

	public void setExportFileopen(boolean exportFileopen) {
		this.exportFileopen = exportFileopen;
	}

	public void modifyControlEditor(RemoteBaseGUIControl control, ParamElementVector vparm) {

		Object editor=null;
		RemoteBaseGUIControl cell_editor = null;
		int idxcol = -1;

		if(control == null )
			return;
		
		// The control receives the parameters first. Then, if it is a column editor, every row's
		// editor in that column receives them too.
		control.sendParams(vparm.getValueVector(), null, null, null);

		editor = listEditor.get(control);
		if( editor != null) {
			if( (scrAttrCOLUMN != null) && (editor instanceof ElemAttributes) ) {
				
				idxcol = scrAttrCOLUMN.indexOf(editor);
				for( int idx=0; idx < gridarray.size(); idx++) {
					GridCell gc = getValueAt(idx, idxcol);
					if(   (gc != null) &&
							((cell_editor = gc.getCellEditor(idxcol)) != null)  &&
							(cell_editor.getComponent() != null)  ) {
							cell_editor.sendParams(vparm.getValueVector(), null, null, null);
					}
				}
			}

			// idxcol stays -1 when the editor is not a column attribute, and then no column event
			// is fired.
			if( idxcol >= 0) //fire event col.
				myfireTableColumnsUpdated(idxcol,idxcol);
		}
	}


	/**
	 * Builds the current call stack as text without throwing anything.
	 */
	public static String getStackTrace()
	{
		StringWriter sw= new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		new Exception().printStackTrace(pw);

		return sw.toString();
	}


	public GridModelSorter getSortModel() {
		return sorter;
	}
	
	public String toMyString() {
		if( ( parent != null ) &&
			(parent.getGuiFactory() != null ) &&
		    parent.getGuiFactory().isGuiTraced() ) {			
			String msg = new String("GridViewS.name [" + ( (this.name != null) ? this.name : getJTable().getName())+
								    "] enablesendret [" + this.enableSendRet + "] wait answer ["+this.waitAnswer + "]");
		
			if( ( KeyboardBuffer.isDebugEnabled() ) &&	
				( this.lastmsgactivate != null ||
			      this.lastmsgdeactivate != null ) ) {
				msg+="]" + LINE_BREAK + LINE_BREAK + " >>>>>>GridViewS lastmsgDEACTIVATE [" + this.lastmsgdeactivate +
				     "] GridViewS lastmsgACTIVATE [" + this.lastmsgactivate +
				     "]<<<<<<" + LINE_BREAK + LINE_BREAK;	
				// The last activate and deactivate messages are cleared after being printed, so
				// each appears in only one traced dump.
				lastmsgactivate = null;
				lastmsgdeactivate = null;
			}
			return msg + "] GridViewS.super ==> [" + super.toString()+"]";
		}
		else
			return super.toString();
	}
	/**
	 * Indica se e' permesso l'effetto toggle nella selezione.
	 *
	 * @return <code>true</code> per il toggle.
	 */
	public boolean isTogglePermitted() {
		// Bit 4 allows toggle selection. Bit 2, or toggle, allows extending the selection.
		return (prop_SELECTION_MODE & 4) == 4;
	}

	public boolean isExtendPermitted() {
		return isTogglePermitted() || (prop_SELECTION_MODE & 2) == 2;
	}

	public boolean setToggleAtFalse() {
		return toggleatfalse;
	}

	public int getRowcapacity() {
		// The float is truncated, so 12.9 lines gives a capacity of 12.
		return (int)lines;
	}

	//properties

	/**
	 * Indica o meno la presenza del find field. Se <code>true</code> il find field
	 * non e' presente.
	 *
	 * @param flag <code>true</code> per non avere il find field.
	 */

	public void setNoSearch(boolean flag)
	{
		boolean changed;
		
		// changed is true only when the flag actually flips the state. -1 means there is no search
		// panel.
		if ((prop_SEARCH_PANEL != -1 && flag) 
				|| (prop_SEARCH_PANEL == -1) && !flag) {
			changed = true;
		} else {
			changed = false;
		}
		
		if (flag) {
			prop_SEARCH_PANEL = -1;
		} else if (prop_SEARCH_PANEL == -1) {
			prop_SEARCH_PANEL = 0;
		}
		
		setHeadingMenuPopup(prop_HEADING_MENU_POPUP, changed);
		setSearchPanel(prop_SEARCH_PANEL, changed);

	}


	/**
	 * Clear del testo di ricerca
	 */
	public synchronized void findTextClear()
	{
		findTextClear(false);
	}
	/**
	 *
	 * @param resetfilters se <code>false</code> ricarica anche i filtri delle colonne
	 */
	public synchronized void findTextClear(boolean resetfilters)
	{
		FilterJPanel filter = null;
		JPopupMenu popup    = null;
		ElemAttributes elem = null;

		// gcmatcher holds every cell that got a match; each one is cleared before the list is
		// emptied.
		for( int i=0; i< this.gcmatcher.size(); i++ )
		{
			GridCell ge = (GridCell) this.gcmatcher.elementAt(i);
			ge.setmatcheridx( (Matcher) null ,-1,-1,"");

		}
		this.hiderowscols.resetHideRowsFindTime();
		this.gcmatcher.removeAllElements();
		/* filtri */
		if ( (resetfilters == false))
		{

			elem= null;
			filter =null;
			popup  = null;

			if( (this.scrAttrCOLUMN != null) && (this.scrAttrCOLUMN.size() > 0) )
			{
				ListIterator<ElemAttributes> ei = this.scrAttrCOLUMN.listIterator(0);
				while (ei.hasNext())
				{
					elem = ei.next();
					//ricarica il filtro della colonna
					if( (elem != null) && ( (popup = elem.getFilterPopup() ) !=null )
							&& ((filter = (FilterJPanel) popup.getComponent(0)) != null) )
						filter.reloadFilter();
				}
			}
		} /* filtri */

	}
	/**
	 *
	 * @param colActive
	 * @param set
	 */
	public synchronized void filterTextClear(int colActive, Vector set)
	{
		filterTextClear(colActive, false, set);
	}

	/**
	 *
	 * @param colActive
	 * @param resetfilters
	 * @param set
	 */
	public synchronized void filterTextClear(int colActive, boolean resetfilters,
			Vector set)
	{
		FilterJPanel filter = null;
		JPopupMenu popup    = null;
		ElemAttributes elem = null;

		this.hiderowscols.resetHideRowsFilterTime( colActive, resetfilters, set );

		if (resetfilters)
		{
			exitFilterJPanel(colActive, true); //chiudiamo il panel del filtro
		}
		else
		{
			elem= null;
			filter =null;
			popup  = null;

			if( (this.scrAttrCOLUMN != null) && (this.scrAttrCOLUMN.size() > 0) )
			{
				ListIterator<ElemAttributes> ei = this.scrAttrCOLUMN.listIterator(0);
				while (ei.hasNext())
				{
					elem = ei.next();
					//ricarica il filtro della colonna
					if( (elem != null) && ( (popup = elem.getFilterPopup() ) !=null )
							&& ((filter = (FilterJPanel) popup.getComponent(0)) != null) )
					{
						// Filter type 2 is reloaded against its column model; every other type
						// uses the plain reload.
						if( filter.getFilterType() == 2)
							filter.reloadFilter2(filter.getNumColModel());
						else
							filter.reloadFilter();
					}
				}
			}
		}
		resizeandrepaintHeader();
	}



	/**
	 * Indica se il tasto premuto e' il tasto di ricerca testo.
	 *
	 * @param evt evento di tastiera
	 * @return <code>true</code> se e' il tasto di ricerca
	 */
	public boolean isFindKeyPressed(KeyEvent evt)
	{
		int code = this.parent.getGuiFactory().getRemoteVirtualKeyboard().mapKey(evt);

		return ( this.parent.getGuiFactory().getRemoteVirtualKeyboard().isSearchKey(code,
				evt.isShiftDown(), evt.isControlDown(),evt.isAltDown(), "grid") );
	}


	/**
	 * Finds the occurrences of a regular expression in this grid's cells.
	 * The text is highlighted.
	 *
	 * @param regexptxt
	 * @param casesensitiveState
	 */
	public void findText(String regexptxt, boolean useTimer,
			boolean casesensitiveState, boolean matchall)
	{
		findText(regexptxt, useTimer, casesensitiveState, matchall, -1);
	}

	private static final Cursor BUSY_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
	public void findText(final String regexptxt, boolean useTimer, final boolean casesensitiveState,
			final boolean ismatchallall, final int startcolumn )
	{
		// With a timer, a new search only restarts it, so quick typing runs one search. Otherwise
		// any pending timed search is stopped and the search runs later on the event thread.
		if (useTimer && findTimer != null) {
			findTimer.setFindText(regexptxt,casesensitiveState, ismatchallall, startcolumn);
			findTimer.restart();
		} else {
			if (findTimer != null) {
				findTimer.stop();
			}
			final ColumnAttribute colAttr = new ColumnAttribute();
			colAttr.colname = " ";

			// -99 marks "every column". Otherwise the column is made one-based so that column 0
			// stays distinct from the marker.
			if (startcolumn == -1) {
				colAttr.colnumber = -99;
			} else {
				colAttr.colnumber = startcolumn+1;
			}
			
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					intfindText(regexptxt, colAttr, casesensitiveState, ismatchallall);
				}
			});
		}
	}
	// Swing thread
	public void intfindText(String regexp, ColumnAttribute colAttr, boolean casesensitive, 
			boolean ismatchall) {
		Matcher matcher = null;
		Vector mcellrow = null;

		this.casesensitiveState = casesensitive;

		if (this.matchRows == null) {
			this.matchRows = new Vector();
		}
		// Old matches are dropped before the empty-grid check, so an empty grid leaves nothing for
		// findNextText to walk.
		this.matchRows.removeAllElements();

		currentmatchrowidx = -1;

		if ( this.gridarray == null || this.gridarray.size()<=0 )
		{
			return;
		}

		if (panelfind != null) {
			panelfind.findfieldsetBorder(syntaxborderok);
		}

		//Se l'utente PULISCE il campo ripulisco il grid da eventuali filtri...
		if( (regexp == null) || (regexp != null && regexp.length() <= 0 ) )
		{
			if( colAttr != null )
			{
				if( colAttr.colnumber == -99 )
					findTextClear();
				else
					hiderowscols.resetHideRowsFilterTime( colAttr.colnumber, true, null);
			}

			resizeandrepaintHeader();
			getModel().fireTableDataChanged();

			return;
		}

		if (!casesensitive)
			regexp = "(?i)"+regexp;

		synchronized (this.gridarray)
		{
			if ((colAttr != null) && ( colAttr.colnumber == -99 ) )
				findTextClear();

			int rows = this.gridarray.size();

			matcher = null;
			int maxcol = 1;
			boolean rowg;
			Pattern pattern  = null;

			try
			{
				pattern = Pattern.compile(regexp);
			}
			catch(PatternSyntaxException pse)
			{
				// On a bad pattern, only the error border is shown. The busy cursor has not been
				// set yet, so returning here leaves the cursor unchanged.
				pattern = null;
				if (panelfind != null) {
					panelfind.findfieldsetBorder(syntaxbordererr); 
				}
				return;
			}

			parentwindow.setCursor(BUSY_CURSOR);
			if (panelfind != null) {
				panelfind.findfieldsetBorder(syntaxborderok);
			}
			matcher = pattern.matcher("");

			int column_num = -99;

			//SE HO UN NUMERO DI COLONNA ALLORA FACCIOLA FILTRARE SOLO QUELLA COLONNA
			if( (colAttr != null) && ( (column_num=colAttr.colnumber) > 0 ) ) 
				column_num--;

			// The column count comes from row 0, so every row is expected to be at least that
			// wide.
			int colmatcher = ((Vector) this.gridarray.elementAt(0)).size();
			// This one-element array lets isRowHide change the value. Whatever it holds afterwards
			// is passed on to setHideRows for the same row.
			int[] findtime = new int[1];
			findtime[0] = 0;

			for (int row=0; row < rows; row++)
			{
				if( !this.hiderowscols.isRowHide( row, findtime ) )
				{
					mcellrow    = (Vector) this.gridarray.elementAt(row);
					rowg = false;
					if (mcellrow != null)
					{
						
						rowg = true;
						if( column_num == -99 )  //TUTTA LA RIGA MATCH IN COLONNA
						{
							// Whole-row search: rowg stays true only if no column matched, because
							// gomatcher returns true for "no match".
							for (int column=0; column < colmatcher; column++)
							{
								rowg &= gomatcher(matchRows, matcher,row,column,
										mcellrow, this.gcmatcher, regexp, true, true);  
							}
							// Without matchall, whole-row search never marks a row through
							// setHideRows; it only collects highlights and matchRows.
							if(!ismatchall)
							{
								rowg = false;
							}
						}
						else 
						{
							if( column_num >= 0 && column_num < colmatcher  )
							{
								// With a single column, rowg stays true when that column has no
								// match or is hidden.
								rowg &= gomatcher(matcher, row, column_num, mcellrow, this.gcmatcher, regexp); 
							}

						}

						if (rowg)
						{
							Set set = new HashSet();
							set.add(regexp);
							this.hiderowscols.setHideRows( row, 1, findtime[0], true, false, set);
						}
					}
				}
			}

			resizeandrepaintHeader();
			getModel().fireTableDataChanged();

			parentwindow.setCursor(lastCursor);
		}
		return;
	}	

	public void findNextText()
	{
		if ( (matchRows == null) || matchRows.size() == 0 ) return;

		CoordinateMatchFind  elem = null;
		// A copy is made because its row and column are rewritten to view coordinates below.
		// Changing currentmatchrowelem itself would alter the entry held in matchRows.
		if (currentmatchrowelem != null) {
			elem = new CoordinateMatchFind(currentmatchrowelem.row,
					currentmatchrowelem.col, currentmatchrowelem.offset);
		}		
		// The index stops at the last match and does not wrap around.
		if (currentmatchrowidx == -1) 
		{
			currentmatchrowidx = 0;
		} 
		else if ((currentmatchrowidx + 1) < matchRows.size()) 
		{
			currentmatchrowidx++;
		}

		currentmatchrowelem = matchRows
		.elementAt(currentmatchrowidx);
		
		if (elem != null) 
		{
			CoordinateMatchFind prevmrem = elem;
			// The stored row includes the headings. Remove them, convert the model row to a view
			// row, then add them back. For example, with 1 heading, stored row 3 is model row 2;
			// if that is view row 5, the cell repainted is table row 5.
			prevmrem.row = getModel().convertRowIndexToView(prevmrem.row - getNumColHeadings());
			prevmrem.row = prevmrem.row + getNumColHeadings();
			prevmrem.col = getModel().convertColumnIndexToView(prevmrem.col);
			privatefireTableCellRepaint(prevmrem.row - 1, prevmrem.col);
		}		
		int row = getModel().convertRowIndexToView(
			currentmatchrowelem.row - getNumColHeadings())
			+ getNumColHeadings();
		int col = getModel().convertColumnIndexToView(currentmatchrowelem.col);
		privatefireTableCellRepaint(row - 1, col);
		Rectangle rect = this.getJTable().getCellRect(row - 1, col,
			false);
		if (rect != null) {
			getJTable().scrollRectToVisible(rect);
		}
	}

	public void findPrevText()
	{
		if ( (matchRows == null) || matchRows.size() == 0 ) return;

		CoordinateMatchFind elem = null;
		if (currentmatchrowelem != null) {
			elem = new CoordinateMatchFind(currentmatchrowelem.row,
					currentmatchrowelem.col, currentmatchrowelem.offset);
		}
		// The index stops at the first match and does not wrap around.
		if (currentmatchrowidx == -1) {
			currentmatchrowidx = 0;
		} else if ((currentmatchrowidx - 1) >= 0) {
			currentmatchrowidx--;
		}
		currentmatchrowelem = matchRows
		.elementAt(currentmatchrowidx);
		if (elem != null) {
			CoordinateMatchFind prevmrem = elem;
			// converte riga e colonna nella vista per ridisegnare il segno del match
			prevmrem.row = getModel().convertRowIndexToView(prevmrem.row - getNumColHeadings());
			prevmrem.row = prevmrem.row + getNumColHeadings();
			prevmrem.col = getModel().convertColumnIndexToView(prevmrem.col);
			privatefireTableCellRepaint(prevmrem.row - 1, prevmrem.col);
		}

		int row = getModel().convertRowIndexToView(
				currentmatchrowelem.row - getNumColHeadings())
				+ getNumColHeadings();
		int col = getModel().convertColumnIndexToView(currentmatchrowelem.col);
		privatefireTableCellRepaint(row - 1, col);
		Rectangle rect = this.getJTable().getCellRect(row - 1, col,
				false);
		if (rect != null) {
			getJTable().scrollRectToVisible(rect);
		}
	}

	public boolean isCurrentMatchPoint(int row, int col, int offset) 
	{
		int prevrow = row;
		int prevcol = col;
		// Only the column is converted to a view index before comparing; the row is compared as
		// given.
		col = getModel().convertColumnIndexToView(col);

		if (currentmatchrowelem != null && row == currentmatchrowelem.row && (col == currentmatchrowelem.col) &&
				offset == currentmatchrowelem.offset)
			return true;
		return false;
	}

	public int getcurrentmatchrowidx() {
		return currentmatchrowidx;
	}

	public CoordinateMatchFind getcurrentmatchrowelem() {
		return currentmatchrowelem;
	}

	public void sendfinishfiltermsg()
	{
		// The find timer is stopped first, so a pending timed search does not run after the finish
		// message is sent.
		if (findTimer != null) findTimer.stop();
		this.sendRet(17036, -1, getLastRow() -1, new Integer(-1) );
	}

	private boolean gomatcher( Matcher matcher, int row, int col, Vector gemcolumn,
			Vector gcmatchervect, String regexp )
	{
		return this.gomatcher(null, matcher, row, col, gemcolumn, gcmatchervect, regexp, true, false);
	}

	private boolean gomatcher( Matcher matcher, int row, int col, Vector gemcolumn,
			Vector gcmatchervect, String regexp, boolean sendrow )
	{
		return this.gomatcher(null, matcher, row, col, gemcolumn, gcmatchervect, regexp, sendrow, false);
	}

	/**
	 * Checks one cell against the matcher and returns true when nothing matched, or when the
	 * column is hidden; false means the cell matched. Every matching cell is added to
	 * gcmatchervect, and, when matchRows is given, each hit in it is recorded.
	 */
	private boolean gomatcher(Vector matchRows, Matcher matcher, int row, int col, Vector gemcolumn,
			Vector gcmatchervect, String findtext, boolean sendrow, boolean allcolumnsisfind )
	{
		GridCell gc = null;
		String text = "";
		boolean isempty = true;
		boolean nomatchfind = true;

		if( hiderowscols.isColumnHide(col) )
			return nomatchfind; 

		/* se ho del testo vero */
		gc = (GridCell) gemcolumn.elementAt(col);
		// isempty is true only when getTextGUI gives null. Only then is the live matcher handed to
		// the cell; otherwise the cell gets null with the same bounds.
		if ((text = gc.getTextGUI()) == null)
		{
			isempty = true;
			text = gc.getText();
		} else
			isempty = false;


		/* text null */
		if ( text == null )
		{
			gc.setmatcheridx((Matcher) null, -1, -1, "");
		}
		else /* text != null */
		{
			matcher.reset(text);
			if ( matcher.find() )
			{
				nomatchfind = false;
				/* matcher trovato */
				if( sendrow == true )
				{
					int offset = 0;
					int start = 0;
					do
					{
						if( isempty == true )
							gc.setmatcheridx( matcher , matcher.start(),
									matcher.end(), matcher.group(),  start);
						else
							gc.setmatcheridx( (Matcher) null, matcher.start(),
									matcher.end(), matcher.group(), start);
						if( matchRows != null )
							matchRows.add(new CoordinateMatchFind(row+getNumColHeadings(),col, offset++) );
						// un match vuoto avanza di un carattere per non ripetersi all'infinito
						if( matcher.end() > matcher.start() )
							start = matcher.end();
						else
							start = matcher.end() + 1;
					}
					while( start <= text.length() && matcher.find( start ) );
				}
				gcmatchervect.add(gc);
			}
			else /* no matcher*/
			{
				gc.setmatcheridx((Matcher) null, -1, -1, "");
			}
		}
		return nomatchfind; // se is false ha matchato !
	}

	public class MyJTextField extends JTextField
	{
		String textbeginentry = null;

		public MyJTextField(String str)
		{	super(str);
		}
		
		public void setTextBeginEntry(String str)
		{
			textbeginentry = str;
		}

		/**
		 * Records the key code on press, so the following KEY_TYPED can be mapped together with
		 * it.
		 */
		protected void processEvent(AWTEvent aWTEvent2)
		{
			switch (aWTEvent2.getID()) {
			case KeyEvent.KEY_TYPED: {
				RemoteBaseGUIControl.checkControlCharacter((KeyEvent) aWTEvent2,
						acceptedControlChars, this);
				parent.getGuiFactory().getRemoteVirtualKeyboard().mapKey(
						(KeyEvent) aWTEvent2, lastKeyCode);
				break;
			}
			case KeyEvent.KEY_PRESSED: {
				lastKeyCode = ((KeyEvent) aWTEvent2).getKeyCode();

				KeyEvent wke		= (KeyEvent) aWTEvent2;

				// Ctrl+Home and Ctrl+End are replaced by the same key with no modifiers, so the
				// field handles them as plain Home and End.
				if(wke.isControlDown() && (wke.getKeyCode()== KeyEvent.VK_HOME|| wke.getKeyCode() == KeyEvent.VK_END )) {
					aWTEvent2 = new KeyEvent((Component)wke.getSource(),wke.getID(),System.currentTimeMillis(),
							0, wke.getKeyCode(), wke.getKeyChar(), KeyEvent.KEY_LOCATION_STANDARD);
				}
				break;
			}
			case FocusEvent.FOCUS_LOST: {
				// Losing focus drops any pending start text, so it is not applied on a later focus
				// gain.
				textbeginentry = null;
				break;
			}
			default:
				break;
			}
			super.processEvent(aWTEvent2);

			switch (aWTEvent2.getID())
			{
			// This runs after the normal focus handling. The pending start text replaces the field
			// text, with the caret at its end, and is used only once.
			case FocusEvent.FOCUS_GAINED:
			{
				if (textbeginentry != null && textbeginentry.length() > 0)
				{
					this.setText(textbeginentry);
					this.setCaretPosition(textbeginentry.length());
				}
				textbeginentry = null;
				break;
			}
			default:
				break;
			}

		}
	}

	public class MyJTextFieldJP extends JPasswordField
	{
		String textbeginentry = null;
		boolean passwordfield;

		public MyJTextFieldJP(String str){
			super(str);
		}
		
		public void setPasswordField(boolean ispwdfield){

			passwordfield = ispwdfield;
			if(passwordfield == true)
				putClientProperty("JPasswordField.cutCopyAllowed", false);
			else
				putClientProperty("JPasswordField.cutCopyAllowed", true);

		}
		/**
		 * The echo state follows setPasswordField, while the echo character is always '*'.
		 */
		public boolean echoCharIsSet(){
			return passwordfield;
		}
		
		public char getEchoChar()
		{
			return '*';
		}
		
		public void setTextBeginEntry(String str)
		{
			textbeginentry = str;
		}

		protected void processEvent(AWTEvent aWTEvent2)
		{
			switch (aWTEvent2.getID()) {
			case KeyEvent.KEY_TYPED: {
				RemoteBaseGUIControl.checkControlCharacter((KeyEvent) aWTEvent2,
						acceptedControlChars, this);
				parent.getGuiFactory().getRemoteVirtualKeyboard().mapKey(
						(KeyEvent) aWTEvent2, lastKeyCode);
				break;
			}
			case KeyEvent.KEY_PRESSED: {
				lastKeyCode = ((KeyEvent) aWTEvent2).getKeyCode();

				KeyEvent wke		= (KeyEvent) aWTEvent2;

				if(wke.isControlDown() && (wke.getKeyCode()== KeyEvent.VK_HOME|| wke.getKeyCode() == KeyEvent.VK_END )) {
					aWTEvent2 = new KeyEvent((Component)wke.getSource(),wke.getID(),System.currentTimeMillis(),
							0, wke.getKeyCode(), wke.getKeyChar(), KeyEvent.KEY_LOCATION_STANDARD);
				}
				break;
			}
			case FocusEvent.FOCUS_LOST: {
				textbeginentry = null;
				break;
			}
			default:
				break;
			}
			super.processEvent(aWTEvent2);

			switch (aWTEvent2.getID()) {
			case FocusEvent.FOCUS_GAINED: {
				if (textbeginentry != null && textbeginentry.length() > 0) {
					this.setText(textbeginentry);
					this.setCaretPosition(textbeginentry.length());
				}
				textbeginentry = null;
				break;
			}
			default:
				break;
			}

		}
	}

	@Override
	public Object[] getDistinctValues(int col) {

		int rows;
		String nomecella;
		int cols;
		int row, x;
		String nomecod = null;
		Vector visitati = new Vector();

		rows = gridarray.size();
		cols = ((Vector)gridarray.elementAt(0)).size();

	    Vector FEbuff = new Vector();
		if (col < cols)
		{
			row = 0;

			boolean is_9Z   = false;
			DataType dtype  = null;
			if(col >= 0 && dataType != null && dataType.size() > col )
			{
				 dtype = (DataType)dataType.elementAt(col);
				 if ( dtype != null )
				 {
					 is_9Z= dtype.isNumeric9Z();
				 }
			}
			while (row < rows)
			{
				// 0 = visible, 1 = hidden, 2 = hidden by find, 3 = hidden by filter
				int cellstate = 0;
				GridModelHideRowsCols.HideElement hiddentime = hiderowscols.isRowHideState(row);
				if (hiddentime != null)
				{
					if ( hiddentime.isFindTime() )
					{
						cellstate = 2;
					}
					else if ( hiddentime.isFilterTime() )
					{
						cellstate = 3;
					}
					else
					{
						cellstate = 1;
					}
				}
				if ( cellstate == 1 )
				{
					row++;
					continue;
				}
				Vector Va = (Vector)gridarray.elementAt(row);
				if ( Va != null )
				{
					GridCell gcell = (GridCell)Va.elementAt(col);
					if ( gcell != null )
					{
						// Empty text is replaced by textfoo's text (a single space), so empty
						// cells still get their own entry.
						nomecella = textfoo.toString();
						if ( gcell.getText() != null &&
								gcell.getText().length() > 0 )
						{
							nomecella = gcell.getText();
						}
						else
						{
							// When prop_NUM_ROWS is -1, an empty last row is left out and does not
							// add a blank entry.
							if( row == (rows-1) && prop_NUM_ROWS == -1)
							{
								row++;
								continue;
							}
						}
						RemoteBaseGUIControl rb;
						JComponent cmp;
						if((rb = gcell.getCellRenderer(col)) != null
							&&
							(cmp = (JComponent)(rb.getComponent())) != null
							&&
							(rb.usedToRender() || getEditorShowAlways(col))
						)
						{
							nomecod = rb.getCorrespondingValue(nomecella);
						}
						else if(is_9Z)
						{
							nomecod = nomecella.trim();
						}
						// A row hidden by find or filter on this column alone still counts as
						// shown, so this column's own popup can list and re-check the value.
						boolean shown = hiddentime == null
								|| ((cellstate == 2 || cellstate == 3) && hiddentime.containsOnly(col));
						// visitati and FEbuff are appended together, so an index in one is the
						// same entry in the other. The sort only runs after the loop, which keeps
						// this pairing valid here.
						if (!visitati.contains(nomecella))
						{
							visitati.addElement(nomecella);
							FEbuff.addElement(new FilterElement(nomecella, nomecod, cellstate == 0, row, col, shown));
						}
						else if (shown)
						{
							/**
							 * Cerco la posizione
							 */
							x=visitati.indexOf(nomecella);
							if ( x >= 0 )
							{
								FilterElement ogfil = (FilterElement)FEbuff.elementAt(x);
								if ( ogfil != null )
								{
									ogfil.setVisible(true);
									if ( hiddentime == null )
									{
										ogfil.setState(true);
									}
								}
							}
						}
					}
				}
				row++;
			}
			Collections.sort(FEbuff);
		}
		return FEbuff.toArray();
	}

	@Override
	public Vector filter(int col,FilterJPanel.CheckBoxListEntry[] cbnew)
	{
		return filter(col, getDistinctValuesChecked(cbnew));
	}

	/**
	 * A non-empty set hides each row whose cell in col is not in the set and returns the hide
	 * elements. An empty or null set runs setHideRows on every row not already hidden and returns
	 * an empty vector. The result is null only when gridarray is null.
	 */
	public Vector filter(int col,Set<String> cbfetop)
	{
		Vector gridrowfiltered = null;

		/**
		 * Synchronize the container vettore
		 */
	    if(gridarray != null)
		{
			synchronized(gridarray)
			{
				gridrowfiltered = new Vector();
				int rows = gridarray.size();
				Object gcm;
				// A one-element array lets setHideRows and isRowHide share one int across the
				// whole loop.
				int[] oflaghideallrows = new int[1];
				oflaghideallrows[0] = 0;
				if ( cbfetop != null && cbfetop.size() > 0)
				{
					gcm = null;
					for(int x=0;x<rows;x++)
					{
						if((gcm=filterTextElement(x,cbfetop,col,oflaghideallrows)) != null)
						{
							gridrowfiltered.add(gcm);
						}
					}
					resizeandrepaintHeader();
					getModel().fireTableDataChanged();
				}
				else
				{
					/**
					 * Ignore filtered rows
					 */
					for ( int x=0; x<rows; x++ )
					{
						if (! hiderowscols.isRowHide(x,oflaghideallrows))
						{
							hiderowscols.setHideRows(x,1,oflaghideallrows[0],false,true,cbfetop);
						}
					}
					resizeandrepaintHeader();
					getModel().fireTableDataChanged();
				}
			}
		}
	    return gridrowfiltered;	
	}

	private Object filterTextElement(int row,Set<String> cbfetop,int col, int[] oflaghideallrows)
	{
		return filterTextElement(row,cbfetop,col,oflaghideallrows,false);
	}

    /**
     * Returns the hide element when the row gets hidden, otherwise null. A hidden or out-of-range
     * column leaves flag_proceed true, so the row is hidden. In regex mode, or for the
     * showfiltertype3 column, only the first element of the set is used, as a pattern.
     */
    private Object filterTextElement(int row,Set<String> cbfetop,int col, int[] oflaghideallrows, boolean is_regex)
    {
    	GridModelHideRowsCols.HideElement grouphideelem = null;
    	
    	Vector Va = (Vector)gridarray.elementAt(row);
		String nomecella;
		boolean flag_proceed = true;

		if ( Va != null )
		{
            GridCell gcell = null;
			nomecella = textfoo.toString();
			int nCols = Va.size();
			/**
			 * Colonna non nascosta
			 */
			if(	(col >= 0 && col < nCols) && !hiderowscols.isColumnHide(col))
			{
				gcell 	   = (GridCell)Va.elementAt(col);
				nomecella = textfoo.toString();
				if ( gcell.getText() != null &&
						gcell.getText().length() > 0 )
				{
					nomecella = gcell.getText();
				}
				if ( !is_regex && (showfiltertype3<0 || showfiltertype3!=col))
				{
					// A kept row's cell goes into gcmatcher so its highlight can be cleared later.
					if (cbfetop.contains(nomecella))
					{
						flag_proceed = false;
						gcmatcher.add(gcell);
					}
				}
				else
				{
					Pattern p = null;
					Object[] confregex = cbfetop.toArray();
					try
					{
						p = Pattern.compile((String)confregex[0]);
					}
					catch(PatternSyntaxException pse)
					{
					}
					Matcher matcher = p.matcher("");
					flag_proceed &= gomatcher(matcher, row, col, Va, gcmatcher,(String)confregex[0],false);
				}
			}
			if ( flag_proceed )
			{
				grouphideelem = hiderowscols.setHideRows(row,1,oflaghideallrows,col,false,true,nomecella,cbfetop);
			}
		}
		return grouphideelem;	
		
	}

	/**
	 * The first pass clears cells whose text equals nomecella, or every cell when it is null. The
	 * second pass clears and removes every collected cell, so gcmatcher always ends up empty.
	 */
	private void FilterClearMatcher(String nomecella) {
		GridCell cellView = null;
		int find = 0;

		Vector FEA = new Vector();
		for ( int x=0; find == 0 && x < gcmatcher.size(); x++ )
		{
			cellView = (GridCell)gcmatcher.elementAt(x);
			if ( nomecella == null || cellView != null && cellView.getText() != null && cellView.getText().equals(nomecella) )
			{
				cellView.setmatcheridx((Matcher)null,-1,-1,"");
			}
			FEA.add(cellView);
		}
		for ( int x=0; x < FEA.size();x++)
		{
			cellView = (GridCell)FEA.elementAt(x);
			cellView.setmatcheridx((Matcher)null,-1,-1,"");
			gcmatcher.remove(cellView);
		}
		if ( cellView != null )
		{
			cellView.setmatcheridx((Matcher)null,-1,-1,"");
			gcmatcher.remove(cellView);
		}
		if ( panelfind != null )
		{
			panelfind.findfieldfindText(false);
		}
	}

	/**
	 * @param indice colonna di tabella
	 */
    @Override
    public void clearFilterTextClear(int col,
    								 FilterJPanel.CheckBoxListEntry[] fc_vf_GEN,
    								 Vector campiinvislist
    				)
    {
	    if(fc_vf_GEN != null)
		{
			FilterJPanel.CheckBoxListEntry vfGEN = null;
			for(int i=0;i<fc_vf_GEN.length;i++)
			{
				vfGEN = fc_vf_GEN[i];
				if(vfGEN != null)
				{
					vfGEN.setSelected(true);
					FilterClearMatcher(vfGEN.getText());
				}
			}
		}
		hiderowscols.resetHideRowsFilterTime(col,true,campiinvislist);
    }
    private Set<String> getDistinctValuesChecked(FilterJPanel.CheckBoxListEntry[] fc_vf_GEN)
    {
    	return getDistinctValuesChecked(fc_vf_GEN,true);
    }

    /**
     * With setSelected, an entry counts when it is visible and checked, or hidden and unchecked.
     * Without it, only visible and checked entries count. The original text is used, not the
     * displayed one.
     */
    private Set<String> getDistinctValuesChecked(FilterJPanel.CheckBoxListEntry[] fc_vf_GEN,boolean setSelected)
    {
    	Set<String> set = new HashSet<String>();
	    if(fc_vf_GEN != null)
		{
			FilterJPanel.CheckBoxListEntry vfGEN = null;
			for(int i=0;i<fc_vf_GEN.length;i++)
			{
				vfGEN = fc_vf_GEN[i];
				if(vfGEN != null)
				{
					if ( setSelected )
					{
						if(	(vfGEN.isVisible() &&
							 vfGEN.isSelected()
							) ||
							(!vfGEN.isVisible() &&
							 !(vfGEN.isSelected())))
						{
							set.add(vfGEN.getOriginalText());
						}
					}
					else
					{
						if(	vfGEN.isVisible() &&
							 vfGEN.isSelected())
						{
							set.add(vfGEN.getOriginalText());
						}
					}
				}
			}
		}
    	return set;
    }

	@Override
	public void exitFilterJPanel(int col, boolean close)
	{
		JPopupMenu menuvis = null;
		ElemAttributes elem;

		if((elem = getBuildEA(col,scrAttrCOLUMN))!=null)
		{
			menuvis = elem.getFilterPopup();
		}
		if ( menuvis != null )
		{
			FilterJPanel cbles = (FilterJPanel)menuvis.getComponent(0);
			if ( cbles != null )
			{
				if ( close )
				{
					cbles.destroy();
				}
				if(	getFilterType(col)== 2 )
				{
					int indiceRiga = 0;
					GridCell gcell = (GridCell)getValueAtHead(indiceRiga,col);
					if ( gcell != null )
					{
						if ( close || cbles.isAllSelected() )
						{
							gcell.setFilterableDialogOpen(true);
						}
					}
				}
				cbles.setVisible(false);
			}
			menuvis.setVisible(false);
			if ( close )
			{
				elem.setFilterPopup(null);
			}
		}
	}

	public boolean isDefaultShortcutsEnabled() {
		return defaultShortcutsEnabled;
	}
	
	public void setDefaultShortcutsEnabled(boolean enabled) {
		defaultShortcutsEnabled = enabled;
		
	}

	/**
	 * Builds the find panel only on the first call and adds it at the top. Later calls just show
	 * it again. searchPanelSettings needs at least 6 entries, passed as 4,0,1,5,3,2 to match the
	 * FindJPanel constructor order.
	 */
	private void Find() {
	    if(panelfind == null)
		{
			panelfind=new FindJPanel(getJTable().getFont(),closeIcon,
					findIcon,
					clearIcon,
					casesensitiveIcon,
					casenotsensitiveIcon,prop_SEARCH_PANEL,findtimerdelay,searchPanelSettings[4],
					searchPanelSettings[0],searchPanelSettings[1],searchPanelSettings[5],
					searchPanelSettings[3],
					searchPanelSettings[2],
					true);

			// The borders are created once and reused for every later find.
			if(syntaxbordererr == null)
			{
				syntaxbordererr=BorderFactory.createLineBorder(Color.red);
			}
			if(syntaxborderok == null)
			{
				syntaxborderok=BorderFactory.createLineBorder(Color.white);
			}
			panelfind.findfieldsetBorder(syntaxborderok);

			panelfind.setFindListener(this);
			add(panelfind, "North");
			if(searchandfilterfont != null )
			{
				panelfind.setFontFindComponents(searchandfilterfont);
			}
			revalidate();
			doLayout();
		}
		else
		{
			panelfind.setVisible(true);
   		}
		panelfind.findfieldrequestFocus();
	}

	/**
	 * Hides the row only when gomatcher returns true for every column, because the results are
	 * ANDed.
	 */
	public void hideForFind(int row) {
		String findtext;
		Vector Va;
		String regularExpression;

		if ( panelfind != null && (findtext=panelfind.getFindFieldText()) != null &&
			 panelfind.getFindFieldText().length() != 0)
		{
			Va = (Vector)gridarray.elementAt(row);
			regularExpression = findtext;
			if(!panelfind.isCasesensitive())
			{
				// The inline (?i) flag makes the search ignore case without changing the text the
				// user typed.
				regularExpression = "(?i)"+regularExpression;
			}
			/**
			 * Synchronize the container vettore
			 */
		    synchronized(gridarray)
		    {
				Pattern p = null;
				try
				{
					p = Pattern.compile(regularExpression);
				}
				catch(PatternSyntaxException pse)
				{
				}
				Matcher matcher = p.matcher("");
				if ( Va != null )
				{
					int cols = Va.size();
					boolean scaninterno = true;
					for ( int x=0; x < cols;x++ )
					{
						scaninterno &= gomatcher(matcher, row, x, Va, gcmatcher,regularExpression);
					}
					if(scaninterno)
					{
						Set<String> set = new HashSet<String>();
						set.add(regularExpression);
						hiderowscols.setHideRows(row,1,-1,true,false,set);
					}
				}
			}
		}
	}

	/**
	 * Applies the filters of every column except col to row x. The loop stops at the first column
	 * whose filter hides the row. Popup filters use only visible checked entries. Columns with
	 * type-3 text match it as a case-insensitive regex.
	 */
	public void hideForOtherFilter(int col, int x) {
		JPopupMenu menuvis = null;
		FilterJPanel cbles;
		int numcols;
		Object gcm = null;
		int[] filterhidden = null;
		ElemAttributes elem;

		if((numcols = getJTable().getColumnModel().getColumnCount()) > 0)
		{
			for(int xcol=0;gcm == null && xcol < numcols;xcol++)
			{
				if(xcol != col)
				{
					if((elem = getBuildEA(xcol,scrAttrCOLUMN))!=null)
					{
						menuvis = elem.getFilterPopup();
					}
					if ( menuvis != null )
					{
						filterhidden = new int[1];
						cbles = (FilterJPanel)menuvis.getComponent(0);
						if ( cbles != null )
						{

							Set<String> cbfetop = getDistinctValuesChecked(cbles.getFiltercb(),false);
							filterhidden[0] = 0;
							if (cbfetop!= null && cbfetop.size() > 0)
							{

								if((gcm=filterTextElement(x,cbfetop,xcol,filterhidden))!=null)
								{
									cbles.addObjectHidden(gcm);
								}
							}
						}
					}
					else
					{
						if (filtertype3text!=null && filtertype3text.length > xcol && filtertype3text[xcol] != null && filtertype3text[xcol].length()>0)
						{
							Set<String> cbfetop = new HashSet<String>();
							cbfetop.add("(?i)"+filtertype3text[xcol]);
							filterhidden = new int[1];
							filterhidden[0] = 0;
							if((gcm=filterTextElement(x,cbfetop,xcol,filterhidden,true))!=null)
							{
								filtertype3textfiltered[xcol].add(gcm);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This action will copy the content of the selected cell
	 * into the system clipboard.
	 */
	private static class CopyAction extends AbstractAction
	{
	    @Override
	    public void actionPerformed(ActionEvent e)
	    {
	        GridJTable table      = (GridJTable)e.getSource();
	        int modelRow          = table.getSelectedRow();
	        int modelColumn       = table.getSelectedColumn();
	        int viewRow           = table.convertRowIndexToView( modelRow );
	        int viewColumn        = table.convertColumnIndexToView(modelColumn);
	        if(viewRow >= 0 && viewColumn >= 0)
	        {
	            // Goes two container levels into the rendered component to the first GUIGridCell
	            // and copies its text. Any other layout copies nothing. The same StringSelection
	            // is both the contents and the owner.
	            Component component = table.prepareRenderer( table.getCellRenderer(viewRow,viewColumn), viewRow, viewColumn );

	            if(component != null && component instanceof Container)
	            {
	                Component[] comps = ((Container)component).getComponents();
	                if(comps != null && comps.length > 0 && comps[0] != null && comps[0] instanceof Container)
	                {
	                    comps = ((Container)comps[0]).getComponents();
	                    if(comps != null && comps.length > 0 && comps[0] != null && comps[0] instanceof GUIGridCell)
	                    {
	                        String data = ((GUIGridCell)comps[0]).getText();
	                        StringSelection stsel = new StringSelection(data);
	                        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel,stsel);
	                    }
	                }
	            }
	        }
	    }
	}
	public int getUpperLowerMethod() {
		return upperLowerMethod;
	}
	public void setUpperLowerMethod(int upperLowerMethod) {
		this.upperLowerMethod = upperLowerMethod;
	}
	/**
	 * Set Accepted Control Characters
	 * 
	 * @param modeEdt accepted control characters
	 */
	protected void setAcceptedControlCharacters(String modeEdt) 
	{
		// A null argument clears the accepted characters.
		acceptedControlChars = (modeEdt != null ? modeEdt.toCharArray() : null);
	}
	
	/*
     * Get the popuplistener associated with the grid
     */
    public PopupListener getPopupListener()
    {
        return parent.getPopupListener();
    }

	public boolean hasFindPanel() {
		// True only when prop_SEARCH_PANEL is 0, its default.
		return (prop_SEARCH_PANEL == 0);
	}
	private void resetFilter() {
		if ( scrAttrCOLUMN != null && scrAttrCOLUMN.size() > 0 )
		{
			JPopupMenu filterpopup = null;
			FilterJPanel fjp = null;
			ListIterator liscampi = null;
			int indiceRiga = 0;
			GridCell gcell = null;
			int col = 0;
			// col advances with the iterator, so the header cell of every column is flagged,
			// including columns whose element is null.
			liscampi = scrAttrCOLUMN.listIterator(col);
			ElemAttributes elem;

			while(liscampi.hasNext())
			{
				if((elem = (ElemAttributes)liscampi.next()) != null)
				{
					if((filterpopup=elem.getFilterPopup()) != null)
					{
						if((fjp = (FilterJPanel)filterpopup.getComponent(0))!=null)
						{
							fjp.clearFilter();
							fjp.destroy();
						}
					}
					elem.setFilterPopup(null);
				}
				gcell = (GridCell)getValueAtHead(indiceRiga,col);
				if ( gcell != null )
				{
					gcell.setFilterableDialogOpen(true);
				}
				col++;
			}
		}
	}
	
	/**
	 * pointDragRegionColor holds start row, start column, end row and end column, with -1 meaning
	 * unset. The region is saved, the live end is cleared, and the saved area is repainted.
	 */
	public void savedragvalues()
	{
		/**
		 * Saved drag region
		 */
		if(pointDragRegionColor != null && pointDragRegionColor[0] >= 0 && pointDragRegionColor[1] >= 0)
		{
			savesy= pointDragRegionColor[0];
			savesx= pointDragRegionColor[1];
			saveey= pointDragRegionColor[2];
			saveex= pointDragRegionColor[3];
			setBeginDragRegionRow(-1);
			setBeginDragRegionCol(-1);
			pointDragRegionColor[2] = -1;
			pointDragRegionColor[3] = -1;
			clearDragRegion(savesy,saveey,savesx,saveex);
		}
	}
	public void restoredragvalues()
	{
		if(savesy >= 0 && savesx >= 0 && saveey >= 0 && saveex >= 0)
		{
			setBeginDragRegionRow(savesy);
			setBeginDragRegionCol(savesx);
			pointDragRegionColor[2] = saveey;
			pointDragRegionColor[3] = saveex;
			clearDragRegion(savesy,saveey,savesx,saveex);
			// The saved values are reset, so a save can be restored only once.
			savesy = -1;
			saveey = -1;
			savesx = -1;
			saveex = -1;
		}
	}
	/**
	 * Region rows include the column-heading rows, so headings are subtracted and the result
	 * clamped at 0. For example, with 1 heading, rows 3..5 become 2..4. A region larger than one
	 * row and one column repaints only its cells on row y or column x. Otherwise only (y, x) is
	 * repainted.
	 */
	private void repaintdragregion(int y,int x)
	{
		if(pointDragRegionColor[0] >= 0 && pointDragRegionColor[2] >= 0 )
		{
			int sy =  pointDragRegionColor[0]-getNumColHeadings();
			int ey =  pointDragRegionColor[2]-getNumColHeadings();
			int sx =  pointDragRegionColor[1];
			int ex =  pointDragRegionColor[3];
			int ysend;
			int yrecive;
			if(sy<0)
			{
				sy=0;
			}
			if(ey<0)
			{
				ey=0;
			}
			if(ey<sy)
			{
				yrecive = ey;
				ysend = sy;
			}
			else
			{
				yrecive = sy;
				ysend = ey;
			}
			int xsend;
			int xrecive;
			if(ex<sx)
			{
				xrecive = ex;
				xsend = sx;
			}
			else
			{
				xrecive = sx;
				xsend = ex;
			}
			if(yrecive != ysend && xrecive != xsend)
			{
				for(int yy=yrecive;yy<=ysend;yy++)
				{
					for(int xx=xrecive;xx<=xsend;xx++)
					{
						if(yy == y-getNumColHeadings() ||
				           xx == x)
						{
							privatefireTableCellRepaint(getModel().convertRowIndexToModel(yy),
									getModel().convertColumnIndexToModel(xx));
						}
					}
				}
			}
			else
			{
				privatefireTableCellRepaint(getModel().convertRowIndexToModel(y-getNumColHeadings()),
						getModel().convertColumnIndexToModel(x));
			}
		}
	}
	public void repaintCellEditor(RemoteBaseGUIControl gui)
	{
		if ( gui != null )
		{
			Object gc = listEditor.get(gui);
			if ( gc != null && gc instanceof GridCell )
			{
				// The editor cell's row includes the heading rows, so they are subtracted before
				// converting to a model index.
				privatefireTableCellRepaint(getModel().convertRowIndexToModel(((GridCell)gc).getRowModel()-getNumColHeadings()),
						getModel().convertColumnIndexToModel(((GridCell)gc).getColumnModel()));
			}
		}
	}

	@Override
	public boolean isFocusOwner() {
		return parent != null && parent.parentWindow != null &&
			parent.parentWindow.getFocusOwner() != null &&
			parent.parentWindow.getFocusOwner() == parent;
	}

	/**
	 * Returns the cached order. When the cache is empty, it is filled, but this call still returns
	 * null. The result is also null when reordering is off.
	 */
	public List<Integer> getLastReordColIndex() {
		if(style_REORDERING_COLUMNS)
		{
			if(lastreordcolindex.size() > 0)
			{
				return lastreordcolindex;
			}
			else
			{
				setLastReordColIndex();
			}
		}
		return null;
	}
    /**
     * Salva la lista dell'ordine delle colonne
     */
	public void setLastReordColIndex()
	{
		lastreordcolindex.clear();
		getReorderingColIndex(lastreordcolindex);
	}

	public void setReorderingColIndex(String[] data)
	{
		setReorderingColumns(data);
		setLastReordColIndex();
	}

	/**
	 * Also passed to the default editor once it exists.
	 */
	void setMaxTextBytes(boolean max) {
		maxTextBytes = max;
		if(defEditor != null)
			defEditor.setMaxTextBytes(max);
	}
	
	public FindJPanel getFindPanel() {
		return panelfind;
	}

	public void setSearchAndFilterFont(Font font) {
		searchandfilterfont = font;

		//default negli eventuali find
		if (panelfind != null) {
			panelfind.setFontFindComponents(searchandfilterfont);
		}

		//default negli eventuali filterdialog
		if (scrAttrCOLUMN != null && scrAttrCOLUMN.size() > 0) {
			ElemAttributes elea = null;
			JPopupMenu jpm = null;
			FilterJPanel fjp = null;
			ListIterator iter = scrAttrCOLUMN.listIterator(0);
			while (iter.hasNext()) {
				// The first child of each column's filter popup is expected to be a FilterJPanel.
				if ((elea = (ElemAttributes) iter.next()) != null) {
					if ((jpm = elea.getFilterPopup()) != null) {
						if ((fjp = (FilterJPanel) jpm.getComponent(0)) != null) {
							fjp.setFontFilterComponents(searchandfilterfont);
						}
					}
				}
			}
		}

		//default nella finestrina filter
		if (filtertype3JTF != null) {
			filtertype3JTF.setFont(searchandfilterfont);
			// The type-3 field sits in the heading, so the header is resized to fit the new font.
			resizeandrepaintHeader();
		}
	}

	public Font getSearchAndFilterFont() {
		return searchandfilterfont;
	}	
	
	public Font getHeadingMenuPopFont() {
		return headingmenupopfont;
	}

	public void setHeadingMenuPopFont(Font font) {
		headingmenupopfont = font;

		if (jmURpop != null) {
			Component jc[] = jmURpop.getComponents();
			if(jc != null && jc.length > 0) {
				for(int i = 0; i < jc.length; i++)
					jc[i].setFont(headingmenupopfont);
			}
		}
	}

	public char getEchoChar() {
		if (jtfedjp != null)
			return jtfedjp.getEchoChar();
		// Returns '\0' when no editor field exists.
		return '\0';
	}

	public JComponent getDragDropComponent() {
		return getJTable();
	}

	public JComponent[] getDragDropComponents() {
		// The array holds the scroll pane and table, plus the column header and row header only
		// when their styles are on.
		JComponent[] jc = new JComponent[
			2 + (style_COLUMN_HEADINGS ? 1 : 0) + (style_ROW_HEADINGS ? 1 : 0) ];
		int i = 0;

		jc[i++] = mainsrcpanel;
		jc[i++] = getJTable();

		if (style_COLUMN_HEADINGS)
			jc[i++] = getJTable().getTableHeader();

		if (style_ROW_HEADINGS)
			jc[i++] = rowHeader;

		return jc;
	}

	public void setDragComponent(OutDragListener odl) {
		JTable jt = getJTable();
		// Nothing is attached until both the table and the default editor exist.
		if (jt == null || defEditor == null)
			return;

		defEditor.setDragComponent(odl);
	}

	public Point getDropRowColumn(Point p) {
		return getDropRowColumn(p, null);
	}

	/**
	 * Row and column numbers are one-based. Data rows come after the column heading rows. An
	 * unrecognised component yields (0, 0).
	 */
	public Point getDropRowColumn(Point p, Component c) {
		//one based
		Point ip = new Point(0, 0);

		if (c == null || c == getJTable()) {
			ip.x = getJTable().getColumnModel().getColumnIndexAtX(p.x)+1;
			ip.y = getNumRowFromPixel(p.y, false)+getNumColHeadings()+1;
		} else {
			if (getJTable().getTableHeader() != null
				&& c == getJTable().getTableHeader()) {
				ip.x = getJTable().getColumnModel().getColumnIndexAtX(p.x)+1;
				ip.y = getNumRowFromPixel(p.y, true)+1;
			} else if (rowHeader != null && c == rowHeader) {
				ip.x = rowHeader.getColumnModel().getColumnIndexAtX(p.x)+1;
				ip.y = getNumRowFromPixel(p.y, false)+getNumColHeadings()+1;
			} else if (arrayULC != null) {
				//I'm on an ULC and must hop in the jpaneul arr
				for (int ulcarr = 0; ulcarr < arrayULC.length; ulcarr++) {
					if (arrayULC[ulcarr] == c) {
						// For an upper-left component, the column is its position in arrayULC plus
						// one, and the row is counted among the heading rows.
						ip.y = getNumRowFromPixel(p.y, true)+1;
						ip.x = ulcarr + 1;
						return ip;
					}
				}
			}
		}

		return ip;
	}

	public JPanel getJpul() {
		return jpUL;
	}
	
	public void setLodThreshold(int threshold) {
		if (this.prop_LOD_THRESHOLD != threshold) {
			// The value is a percentage, so it is capped at 100.
			if (threshold > 100) {
				threshold = 100;
			}
			this.prop_LOD_THRESHOLD = threshold;
		}
	}

	private void sendLoadOnDemand(final int scrollpos) {
		sendLoadOnDemand(scrollpos, true);
	}

	// richiede altri dati quando la posizione supera la soglia percentuale LOD
	private void sendLoadOnDemand(final int scrollpos, boolean keypage) {
		// Paged grids and a zero or negative threshold never ask for more rows.
		if (style_PAGED || prop_LOD_THRESHOLD <= 0)
			return;

		final JScrollBar jsbV = mainsrcpanel.getVerticalScrollBar();
		int jsbValue = -1;
		int jspScrollValue = -1;
		
		int totRows = gridarray.size() * (getRowHeightData() + getRowHeightDividers());
		int vPageSize = jsbV.getMaximum() - jsbV.getMinimum() - jsbV.getVisibleAmount();
		// The threshold is a percentage of the scrollable range, not of the row count. For
		// example, with maximum 1000, minimum 0 and visible amount 200, vPageSize is 800, and a
		// threshold of 75 gives 600.
		int threshold = (vPageSize * prop_LOD_THRESHOLD) / 100;
		if (scrollpos > 0 && threshold > 0) {
			if (!keypage && style_VSCROLL && jsbV != null) {
				// A request (17044) goes out only on the first crossing. While either saved
				// position is non-zero, no further request is sent.
				if (scrollpos >= threshold && vscrollpossaved == 0 && keypossaved == 0) {
					vscrollpossaved = scrollpos;
					sendRet(17044, 0, 0);
				} else if (vscrollpossaved > 0) {
					//rimettiamo la p:agespos del paginatore 
					new SwingWorker(true) {
						public void launch() {
							jsbV.setValue(vscrollpossaved);
						}
					}.start();
				}
			} else if (keypage && scrollpos >= threshold && vscrollpossaved == 0 && keypossaved == 0) {
				keypossaved = scrollpos;
				sendRet(17044, 0, 0);
			}
		} else {
			if (vscrollpossaved > 0) {
				new SwingWorker(true) {
					public void launch() {
						jsbV.setValue(vscrollpossaved);
					}
				}.start();
			}
		}
	}

	/**
	 * in base al valore del parametro prop_FILTER_PANEL decide cosa fare:
	 * <p/> - se <code>0</code>: non far vedere niente
	 * <p/> - se <code>1</code>: far vedere il filter type3 (sovrascrivendo
	 * cio' che c'era nella testata)
	 *
	 */
	public void setFilterPanel(int FILTER_PANEL) {
		int oldselect = prop_FILTER_PANEL;

		prop_FILTER_PANEL = FILTER_PANEL;

		if (prop_FILTER_PANEL == 0) { // da 1 a 0, nascondo l'ultima che
			// era visibile..
			showfiltertype3 = -1;
			if (filtertype3Popup != null) {
				filtertype3Popup.hide();
				filtertype3Popup.setVisible(false);
			}
			//puo' non essere visibile
			resizeandrepaintHeader();
		} else if (prop_FILTER_PANEL == 1) { // da 0 a 1, mostro la prima
			// filtrabile
			int firstfilterable = -1;
			int firstfilled = -1;
			int firstFilterType3 = -1;
			createFilterType3();
			initializeFilterType3Struct();
			// The loop stops at the first column whose filter text is not empty. Until then it
			// remembers the first type-3 column. If it ends without a break, firstfilterable
			// equals the array length.
			for (firstfilterable = 0; firstfilterable < filtertype3text.length; firstfilterable++) {
				if (filtertype3text[firstfilterable] != null
					&& filtertype3text[firstfilterable].length() > 0) {
					firstfilled = firstfilterable;
					break;
				} else if (firstFilterType3 == -1
					&& getFilterType(firstfilterable) == 3) {
					firstFilterType3 = firstfilterable;
				}
			}
			if (firstfilled >= 0) {
				showfiltertype3 = firstfilterable;
				editColumnAt(firstfilterable);
			} else if (firstfilterable == filtertype3text.length
				&& firstFilterType3 >= 0) {
				intsetColumnFilter(firstFilterType3, "");
			}
			//primo giro
			resizeandrepaintHeader();
		}
	}

	/**
	 * Restituisce il valore di FILTER_PANEL
	 */
	public int getFilterPanel() {
		return prop_FILTER_PANEL;
	}

	/*
	 * Imposta esplicitamente un valore di filtro nel caso in cui il dialog di
	 * filtro sia aperto
	 */
	public void setColumnFilter(final String fvalue) {
		intsetColumnFilter(prop_X, fvalue);
	}

	private void intsetColumnFilter(final int x, final String afvalue) {
		// The value is trimmed; null stays null.
		final String fvalue = afvalue == null ? null : afvalue.trim();

		new SwingWorker(true) {
			public void launch() {
				if (getFilterType(x) == 3) {
					ElemAttributes eae;
					if ((eae = getBuildEA(x, scrAttrCOLUMN)) != null) {
						eae.setColumnFilter(fvalue);

						//salvo il valore del text della colonna in cui lo editiamo
						initializeFilterType3Struct();
						filtertype3text[x] = fvalue;
						showfiltertype3 = x;
						editColumnAt(x);

						// With the panel hidden, the filter is applied to the rows at once and the
						// table repainted.
						if (prop_FILTER_PANEL == 0) {
							findTextFilterType3(fvalue, x);
							repaintTable();
						}
					}
				}
			}
		}.start();
	}

	/*
	 * Restituisce esplicitamente il valore di filtro nella colonna corrente
	 */
	public String getColumnFilter() {
		String ret = "";

		if (prop_X < 0) {
			return ret;
		}

		if (getFilterType(prop_X) == 3) {
			if (filtertype3text != null&&filtertype3text.length >= prop_X)
				return filtertype3text[prop_X];
		}

		return ret;
	}

	public int getShowFilterType3() {
		return showfiltertype3;
	}

	/**
	 * The arrays are built once, sized by the data column count at that moment. Texts start empty
	 * and the filtered vectors start null.
	 */
	private void initializeFilterType3Struct() {
		if (filtertype3text == null) {
			int sz = getDataColumnSize();
			filtertype3textfiltered = new Vector[sz];
			filtertype3text = new String[sz];
			for (int i = 0; i < sz; i++)
				filtertype3text[i] = new String();
		}
	}

	private void setFilterableDialogIcon(String fvalue, int x) {
		GridCell gc = (GridCell) getValueAtHead(0, x);
		if (gc != null) {
			if (fvalue != null && fvalue.length() > 0)
				gc.setFilterableDialogOpen(false);
			else
				gc.setFilterableDialogOpen(true);
			repaintHeader();
		}
	}

	private void findTextFilterType3(String txt, int x) {
		Set s = new HashSet();
		// The (?i) prefix makes matching case-insensitive. The text is used as a regular
		// expression, so its metacharacters keep their meaning.
		String ret = "(?i)";

		ret += txt;

		s.add(ret);

		// resetto un'eventuale prec filtrazione
		if (filtertype3textfiltered != null && filtertype3textfiltered.length >= x && filtertype3textfiltered[x] != null)
			hiderowscols.resetHideRowsFilterTime(x, true,
					filtertype3textfiltered[x]);

		filtertype3textfiltered[x] = filter(x, s);
	}

	public String gettextfiltertype3text(int x) {
		if (filtertype3text != null && filtertype3text[x] != null) {
			return filtertype3text[x];
		} else
			return "";
	}

	public Font getfontfiltertype3JTF() {
		if (filtertype3JTF != null)
			return filtertype3JTF.getFont();
		return null;
	}

	public boolean getChangeFilterType3Value() {
		return changefiltertype3value;
	}

	public void setChangeFilterType3Value(boolean value) {
		changefiltertype3value = value;
	}

	public static boolean isWindowsLaf() {
		return "com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
				.equals(UIManager.getLookAndFeel().getClass().getName());
	}

	public void refreshFilterType3(int j, boolean showpopup) {
		// A column that is not filterable, or is beyond filterType, counts as type 1 and opens no
		// field.
		int fti = 1;
		if (style_FILTERABLE_COLUMNS) {
			if (filterType != null && j < filterType.size())
				fti = ((Integer) filterType.elementAt(j)).intValue();
		}

		if (showpopup) {
			if (filtertype3Popup != null)
				filtertype3Popup.setVisible(true);

			if (fti == 3) {
				showfiltertype3 = j;
				// Showing the popup on a type-3 column also switches the filter panel on.
				prop_FILTER_PANEL = 1;
				editColumnAt(j);
			}
		} else {
			if (fti == 3) {
				showfiltertype3 = j;
				editColumnAt(j);
			}
		}
	}

	public void filtertype3requestfocus() {
		if (filtertype3JTF != null)
			filtertype3JTF.requestFocusInWindow();
	}

	private void intsetInputFilter(String iField, int ix) {
		// A blank field clears the whole list instead of adding an entry.
		if (iField.trim().length() == 0)
			inputFilter.removeAllElements();
		else
			inputFilter.add(iField);
	}

	private void intsetInputFilter(String[] iFields) {
		String s = "";
		int diff = 0;
		myv = iFields;

		// The list is rebuilt only when the count differs or an entry differs ignoring case.
		// Case-only changes keep the stored patterns.
		if (iFields.length != inputFilter.size())
			diff = 1;
		else {
			for (int k = 0; k < iFields.length; k++)
				if (!iFields[k].equalsIgnoreCase((String) inputFilter
						.elementAt(k))) {
					diff = 1;
					break;
				}
		}

		if (diff == 1) {
			inputFilter.removeAllElements();
			for (int i = 0; i < iFields.length; i++)
				intsetInputFilter(iFields[i], i);
		}
	}

	/**
	 * Returns 0 when the column has no pattern or the pattern does not compile, 1 when the
	 * character fails it, and 2 when it passes. find() accepts a match anywhere in the
	 * one-character string.
	 */
	public int charInInputFilter(int column, char c) {
		int app;

		app = 0;

		if (inputFilter != null && column < inputFilter.size()) {
			String regexp = null;
			Pattern p = null;
			Matcher m;

			int index = 0;
			if ((regexp = (String) inputFilter.elementAt(column)) != null) {
				try {
					p = Pattern.compile(regexp);
				} catch (PatternSyntaxException e) {
					return 0;
				}

				m = p.matcher("");
				m.reset(String.valueOf(c));

				if (m.find())
					app = 2; //inputChar ok
				else
					app = 1; //regexp ko
			}
		}

		return app;
	}

	public boolean haveRowsColsSpan() {
		return rowscolsspan != null;
	}

	/**
	 * Key (k, l) is the span origin; value (x, y) is its width and height. On update, a
	 * non-positive x or y keeps the stored size.
	 */
	private void setRowsColsSpan(int k, int l, int x, int y) {
		boolean isempty = false;

		if (rowscolsspan == null) {
			rowscolsspan = new Hashtable<Point,Point>();
			isempty = true;
		}

		Point p = new Point(k, l);
		Point hsize = rowscolsspan.get(p);

		if (hsize != null) {
			rowscolsspan.remove(p);
			//aggiorno l'esistente
			if (x > 0)
				hsize.x = x;
			if (y > 0)
				hsize.y = y;
		} else {
			hsize = new Point(x, y);
		}

		rowscolsspan.put(p, hsize);

		// The header is refreshed only when the first span is created.
		if (isempty)
			getJTable().getTableHeader().updateUI();
	}

	public Point getRowsColsSpan(int k, int l) {
		Point hsize = null;
		if (rowscolsspan != null) {
			Point p = new Point(k, l);
			hsize = rowscolsspan.get(p);
		}
		return hsize;
	}

	/**
	 * @return null se non interseca nessuno span
	 */
	public Rectangle intersectSpan(int prop_X, int prop_Y) {
		if (rowscolsspan == null)
			return null;

		int i = 0;
		Point diffpoint = null;
		Point diffvalue = null;
		Rectangle keyvalue = new Rectangle(0, 0, 0, 0);

		for (Iterator iter = rowscolsspan.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			diffpoint = (Point) entry.getKey();
			diffvalue = (Point) entry.getValue();

			keyvalue.x = diffpoint.x;
			keyvalue.y = diffpoint.y;
			keyvalue.width = diffvalue.x;
			keyvalue.height = diffvalue.y;

			if (keyvalue.contains(prop_X, prop_Y))
				return keyvalue;
		}

		return null;
	}

	/** @return gli indici unici delle colonne coinvolte dagli span
	 * che comprendono la colonna x, oppure null
	 */
	public Vector intersectSpan(int prop_X) {
		if (rowscolsspan == null)
			return null;

		int i = 0;
		Point diffpoint = null;
		Point diffvalue = null;
		Vector ret = null;
		Integer intobj = null;

		for (Iterator iter = rowscolsspan.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			diffpoint = (Point) entry.getKey();
			diffvalue = (Point) entry.getValue();

			if (diffpoint.x >= 0 && diffvalue.x > 0) {
				if (prop_X >= diffpoint.x
						&& prop_X <= diffpoint.x + diffvalue.x - 1) {
					if (ret == null)
						ret = new Vector();
					for (int k = diffpoint.x; k < diffpoint.x + diffvalue.x; k++) {
						intobj = new Integer(k);
						if (!ret.contains(intobj))
							ret.add(intobj);
					}
				}
			}
		}

		return ret;
	}

	public void debugspan() {
		int i = 0;
		Point diffpoint = null;
		Point diffvalue = null;

		if (rowscolsspan == null)
			return;

		for (Iterator iter = rowscolsspan.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			diffpoint = (Point) entry.getKey();
			diffvalue = (Point) entry.getValue();

			System.out.println("GVS:debugspan i [" + (i++) + "] Key ["
				+ diffpoint + "] Value [" + diffvalue + "]");
		}
	}

	public void setRowRolloverColor(int value) {
		if (prop_ROW_ROLLOVER_COLOR == value)
			return;

		// 0 clears the color, and -1 marks "no numeric color". Because clearing also affects data
		// rows, the table is repainted as well.
		if (value == 0) {
			if (prop_ROW_ROLLOVER_COLOR == -1 && colorROW_ROLLOVER == null) {
				return;
			}
			prop_ROW_ROLLOVER_COLOR = -1;
			colorROW_ROLLOVER = null;
			repaintTable();
		} else {
			if (prop_ROW_ROLLOVER_COLOR == value)
				return;
			prop_ROW_ROLLOVER_COLOR = value;
			colorROW_ROLLOVER = setColor(null, value);
		}
		repaintHeader();
	}

	public void setRowRolloverBackgroundColor(int color) {
		// Resetting to -1 means a later setRowRolloverColor with a previous number is applied
		// again rather than skipped.
		prop_ROW_ROLLOVER_COLOR = -1;
		colorROW_ROLLOVER = setColor(colorROW_ROLLOVER, color, true, false);
		repaintHeader();
	}

	public void setRowRolloverForegroundColor(int color) {
		prop_ROW_ROLLOVER_COLOR = -1;
		colorROW_ROLLOVER = setColor(colorROW_ROLLOVER, color, false, false);
		repaintHeader();
	}

	public void setRowRolloverBackgroundRGBColor(int rgb) {
		prop_ROW_ROLLOVER_COLOR = -1;
		colorROW_ROLLOVER = setColor(colorROW_ROLLOVER, rgb, true, true);
		repaintHeader();
	}

	public void setRowRolloverForegroundRGBColor(int rgb) {
		prop_ROW_ROLLOVER_COLOR = -1;
		colorROW_ROLLOVER = setColor(colorROW_ROLLOVER, rgb, false, true);
		repaintHeader();
	}

	/**
	 * Imposta il colore per le heading sulle quali transita il mouse;
	 * il valore 0 rimuove il colore impostato
	 */
	public void setHeadingRolloverColor(int value) {
		if (prop_HEADING_ROLLOVER_COLOR == value)
			return;

		if (value == 0) {
			if (prop_HEADING_ROLLOVER_COLOR == -1
					&& colorHEADING_ROLLOVER == null) {
				return;
			}
			prop_HEADING_ROLLOVER_COLOR = -1;
			colorHEADING_ROLLOVER = null;
			repaintTable();
		} else {
			if (prop_HEADING_ROLLOVER_COLOR == value)
				return;
			prop_HEADING_ROLLOVER_COLOR = value;
			colorHEADING_ROLLOVER = setColor(null, value);
		}
		repaintHeader();
	}

	public void setHeadingRolloverBackgroundColor(int color) {
		// The same rule as for rows: a component color drops the numeric value so the next numeric
		// call is not skipped.
		prop_HEADING_ROLLOVER_COLOR = -1;
		colorHEADING_ROLLOVER = setColor(colorHEADING_ROLLOVER, color, true, false);
		repaintHeader();
	}

	public void setHeadingRolloverForegroundColor(int color) {
		prop_HEADING_ROLLOVER_COLOR = -1;
		colorHEADING_ROLLOVER = setColor(colorHEADING_ROLLOVER, color, false, false);
		repaintHeader();
	}

	public void setHeadingRolloverBackgroundRGBColor(int rgb) {
		prop_HEADING_ROLLOVER_COLOR = -1;
		colorHEADING_ROLLOVER = setColor(colorHEADING_ROLLOVER, rgb, true, true);
		repaintHeader();
	}

	public void setHeadingRolloverForegroundRGBColor(int rgb) {
		prop_HEADING_ROLLOVER_COLOR = -1;
		colorHEADING_ROLLOVER = setColor(colorHEADING_ROLLOVER, rgb, false, true);
		repaintHeader();
	}
	
	public void setRollOverRow(int r) {
		// r is a data row. The heading count is added before conversion, because setRollOverRegion
		// works in rows that include headings.
		setRollOverRegion(
				getAbsoluteRowNoHeaderModel(r + getNumColHeadings()));
	}

	public void setRollOverRegion(int x) {
		// The old point must be saved before it is overwritten, so that both the row losing the
		// rollover and the row gaining it get repainted.
		final int savepointRollOverColor = pointRollOverColor;
		setAreaRollOver(x);
		new IsguiWorker(true) {
			public void launch() {
				repaintAreaRollOver(savepointRollOverColor);
				repaintAreaRollOver(pointRollOverColor);
			}
		}.start();
	}

	private void setAreaRollOver(int x) {
		// Values below the heading count are heading rows and are stored unchanged. Other rows go
		// through view conversion.
		int rfsx = x;
		if (x >= getNumColHeadings()) {
			rfsx = getAbsoluteRowNoHeaderView(x);
		}
		pointRollOverColor = rfsx;
	}


	private void repaintAreaRollOver(int point) {
		int r = -1,c = -1;
		if (point >= 0) {
			r = point - getNumColHeadings();
			// A point inside the headings repaints the first data row. A negative point (no
			// rollover) repaints nothing.
			if (r < 0) r = 0;
			int py2m = getModel().convertRowIndexToModel(r);

			for (c = 0; c <= displayColumn.size(); c++) {

				privatefireTableCellRepaint(
						py2m,
						getModel().convertColumnIndexToModel(c));
			}
			if (sorter.hasSortingColumns()) {
			}
			myfireTableRowsUpdated(
					r + getNumColHeadings(),
					r + getNumColHeadings());

		}
	}

	public boolean isInRollOver(int y, int x) {
		// Only the row is compared, so rollover covers the whole row whatever the column.
		return (y == pointRollOverColor);
	}

	public boolean isInRollOverHeadGrid() {
		return isinrolloverheadgrid;
	}

	public boolean isInRollOverHead(int row, int col) {
		return (isinrolloverheadgrid && (headrolloverrow == row)
				&& (headrollovercol == col));
	}

	public boolean isInRollOverCorner00(int row, int col) {
		return (isinrollovercorner00grid
				&& (headrollovercorner00row == row)
				&& (headrollovercorner00col == col));
	}

	public boolean haveRolloverColor() {
		return (colorROW_ROLLOVER != null)
				|| (colorHEADING_ROLLOVER != null);
	}

	/**
	 * Gets the bounds of the component in form of a rectangle with
	 * coordinates relative to the screen. This will work only if the
	 * component is showing, and has an explicit size and location
	 */
	protected Rectangle getRectOnScreen(JComponent component) {
		Rectangle rect = component.getVisibleRect();
		// This throws IllegalComponentStateException if the component is not showing.
		Point loc = component.getLocationOnScreen();
		rect.translate(loc.x, loc.y);
		return rect;
	}

	public void repaintHeadingElement(boolean isinrolloverheadgrid, int heading, int col) {
		
		this.isinrolloverheadgrid = isinrolloverheadgrid;
		headrolloverrow = heading;
		headrollovercol = col;
		// Cancella Eventuale Roll Over
		if (isinrolloverheadgrid && (headrolloverrow >= 0) && (headrollovercol >= 0)) 
		{
			isinrollovergrid = false;
			new IsguiWorker(true) {
				public void launch() { setRollOverRegion(-1); }
			}.start();
		}
		// -----------------------------------------------
		if (rowHeader != null)
			rowHeader.repaint();
		
		repaintHeader();
		
	}

	public void repaintCorner00Element(final int col, int heading, int col2, boolean shift) {
		
		isinrollovergrid = false;
		new IsguiWorker(true) {
			public void launch() { setRollOverRegion(-1); }
		}.start();

		// col indexes the corner components and must be in range. col2 is only recorded for
		// isInRollOverCorner00.
		if ((arrayULC != null) 
				&& (arrayULC.length > col) 
				&& (arrayULC[col] != null)) {
			isinrollovercorner00grid = shift;
			headrollovercorner00row = heading;
			headrollovercorner00col = col2;
			GridCell headerCell = (GridCell)getHeaderValueAt(0, col);
			arrayULC[col] = 
				ulcrend.repaintSingleTableCellRendererComponent(
						getJTable(), headerCell, false, false, 0, col, (JPanel)arrayULC[col]);
		}
		
	}

	public void checkExitGrid(int ROW, int COL) {
		// COL -1 or a row past the data lines means the pointer left the body, so the rollover is
		// cleared.
		if ((COL == -1) || (ROW >= lines)) {
			new IsguiWorker(true) {
				public void launch() { setRollOverRegion(-1); }
			}.start();
		}
	}
	
	
	int rowmousevalue = -1;
	int colmousevalue = -1;
	boolean lastmousevalueisexit = false;

	public void resetMouseRowColValue() {
		rowmousevalue = -1;
		colmousevalue = -1;
	}
	
	public void sendMsgNotifyMouseData1Data2(int row, int column) {
		if (row >= 0 && column >= 0) {
			// The same cell is not notified twice in a row. Negative coordinates are ignored, and
			// row and column are sent 1-based.
			if (rowmousevalue == row && colmousevalue == column) {
				return;
			}
			// The cell is recorded even with no listener, so a listener added later hears nothing
			// until the cell changes.
			rowmousevalue = row;
			colmousevalue = column;
			if (nmListener != null) {
				lastmousevalueisexit = false;
				nmListener.sendNotifyMouseData(
						new NotifyMouseEvent(this, 17023,
								rowmousevalue + 1, colmousevalue + 1));
			}
		}
	}
	
	public Rectangle getRectJTable() {
		return getJTable().getBounds();
	}
	
	public Rectangle getRectHeader() {
		// Without a corner panel, the size is built from the header height (only when headings
		// exist) and the row header width.
		if (jpUL != null) return jpUL.getBounds();
		Rectangle rect = new Rectangle(0, 0, 0, 0);
		if ((getNumColHeadings() > 0) && (getJTable() != null) && (getJTable().getTableHeader() != null)) rect.height = getJTable().getTableHeader().getBounds().height;
		if (rowHeader != null) rect.width = rowHeader.getBounds().width;
		return rect;
	}
	
	@SuppressWarnings("unused")
	public boolean isingridrect(Point point) {

		boolean flag = true;
		try {
			Rectangle rectjt = getRectJTable();
			Rectangle rectjp = mainsrcpanel.getViewport().getBounds();
			Rectangle pane = getBounds();
			Point ploc = getLocationOnScreen();

			Rectangle jpUL = getRectHeader();
			// A table wider than its viewport is clipped to what the viewport shows.
			if (rectjp.width < rectjt.width) rectjt = rectjp;
			Rectangle rectp = null;
			int psW = -1, psH = -1;
			// Controllo AscissaMassimale
			if (pane.width < (rectjt.width + jpUL.width)) {
				psW = pane.width;
				if (style_VSCROLL) 
				{
					JScrollBar testv = mainsrcpanel.getVerticalScrollBar();
					if (testv != null) {
						psW -= testv.getWidth();
					}
				}
			} else {
				psW = rectjt.width + jpUL.width;
			}
			// Controllo OrdinataMassimale
			if (pane.height < (rectjt.height + jpUL.height)) {
				psH = pane.height;
				if (style_HSCROLL) 
				{
					JScrollBar testv = mainsrcpanel.getHorizontalScrollBar();
					if (testv != null) {
						psH -= testv.getHeight();
					}
				}
			} else {
				psH = rectjt.height + jpUL.height;
			}
			rectp = new Rectangle(ploc.x, ploc.y, psW, psH);
			Insets is = getInsets();
			if (is != null) {
				rectp.width = rectp.width - (is.left + is.right);
				rectp.height = rectp.height - (is.top + is.bottom);
				ploc.x += is.left;
				ploc.y += is.top;
			}
			
			flag = !(
					(point.x >= ploc.x)
					&& (point.x <= (ploc.x + rectp.width - 1))
					&& (point.y >= ploc.y) 
					&& (point.y <= (ploc.y + rectp.height)));
			
			// -------------------------------------------------
			// - Sistema di Notifica Mouse Uscita/Entrata Evento
			// -------------------------------------------------
			if (flag) 
			{
				if ((nmListener != null) && ! lastmousevalueisexit) {
					lastmousevalueisexit = true;
					nmListener.sendNotifyMouseData(
							new NotifyMouseEvent(this,
									17024, 0, 0));
				}
			}
			else if (!flag && (rowmousevalue >= 0 || colmousevalue >= 0))
			{
				if (nmListener != null) {
					lastmousevalueisexit = false;
					nmListener.sendNotifyMouseData(
							new NotifyMouseEvent(this,
									17023, rowmousevalue + 1, colmousevalue + 1));
				}
			}
			// - Sistema di Notifica Mouse Uscita/Entrata Evento
			return flag;
		} catch (IllegalComponentStateException e) {
			return false;
		}
	}

	public void addNotifyMouseListener(NotifyMouseListener nml) {
		nmListener = nml;
	}

	public void removeNotifyMouseListener() {
		nmListener = null;
	}

	public void setMatchingTextColorBackground(Color matchingTextColor) {
		this.matchingTextColorBackground = matchingTextColor;
	}

	public void setMatchingTextColorForeground(Color matchingTextColor) {
		this.matchingTextColorForeground = matchingTextColor;
	}

	public Color getMatchingTextColorBackground() {
		return matchingTextColorBackground;
	}

	public Color getMatchingTextColorForeground() {
		return matchingTextColorForeground;
	}

	public Color getMatchingTextColor2Background() {
		return matchingTextColor2Background;
	}

	public void setMatchingTextColor2Background(Color matchingTextColor2) {
		this.matchingTextColor2Background = matchingTextColor2;
	}

	public Color getMatchingTextColor2Foreground() {
		return matchingTextColor2Foreground;
	}

	public void setMatchingTextColor2Foreground(Color matchingTextColor2) {
		this.matchingTextColor2Foreground = matchingTextColor2;
	}

	private void removeTableModelColumns() {
		hiderowscols.resetHideColumns();
	}

	/**
	 * Length 1 to 4 is read left to right: char 0 sets [0],[1] (filter items, filter button), char
	 * 1 sets [2] (navigation buttons), char 2 sets [3] (clean button), char 3 sets [4],[5] (case
	 * sensitive, its button). For '0'-'3' pairs, '3' sets both, '2' only the button and '1' only
	 * the flag. Any other character counts as '0'. A null string throws.
	 */
	public static boolean[] setSettings(String settings, FindJPanel panelfind) {

		boolean [] searchPanelSettings = {true, false, false, true, false, true};

		// each character, from the last one down, sets one group of flags
		switch (settings.length()) 
		{
		// The missing breaks are needed: each case falls into the next, so a longer string applies
		// every shorter group too. "3101" gives {true,true,true,false,true,false}. An empty string
		// or one longer than 4 keeps the defaults and leaves panelfind untouched.
		case 4:
			switch (settings.charAt(3)) 
			{
			case '3':
				searchPanelSettings[4] = true;
				searchPanelSettings[5] = true;
				if (panelfind != null) {
					panelfind.setFilterCaseSensitive(true);
					panelfind.setShowCaseSensitiveButton(true);
				}
				break;
			case '2':
				searchPanelSettings[4] = false;
				searchPanelSettings[5] = true;
				if (panelfind != null) {
					panelfind.setFilterCaseSensitive(false);
					panelfind.setShowCaseSensitiveButton(true);
				}
				break;
			case '1':
				searchPanelSettings[4] = true;
				searchPanelSettings[5] = false;
				if (panelfind != null) {
					panelfind.setFilterCaseSensitive(true);
					panelfind.setShowCaseSensitiveButton(false);
				}
				break;
			case '0':
			default:
				searchPanelSettings[4] = false;
				searchPanelSettings[5] = false;
				if (panelfind != null) {
					panelfind.setFilterCaseSensitive(false);
					panelfind.setShowCaseSensitiveButton(false);
				}
				break;
			}
		case 3:
			switch (settings.charAt(2)) 
			{
			case '1':
				searchPanelSettings[3] = true;
				if (panelfind != null) {
					panelfind.setShowCleanButton(true);
				}
				break;
			case '0':
			default:
				searchPanelSettings[3] = false;
				if (panelfind != null) {
					panelfind.setShowCleanButton(false);
				}
				break;
			}
		case 2:
			switch (settings.charAt(1)) 
			{
			case '1':
				searchPanelSettings[2] = true;
				if (panelfind != null) {
					panelfind.setShowNavigationButtons(true);
				}
				break;
			case '0':
			default:
				searchPanelSettings[2] = false;
				if (panelfind != null) {
					panelfind.setShowNavigationButtons(false);
				}
				break;
			}
		case 1:
			switch (settings.charAt(0)) 
			{
			case '3':
				searchPanelSettings[0] = true;
				searchPanelSettings[1] = true;
				if (panelfind != null) {
					panelfind.setFilterItems(true);
					panelfind.setShowFilterButton(true);
				}
				break;
			case '2':
				searchPanelSettings[0] = false;
				searchPanelSettings[1] = true;
				if (panelfind != null) {
					panelfind.setFilterItems(false);
					panelfind.setShowFilterButton(true);
				}
				break;
			case '1':
				searchPanelSettings[0] = true;
				searchPanelSettings[1] = false;
				if (panelfind != null) {
					panelfind.setFilterItems(true);
					panelfind.setShowFilterButton(false);
				}
				break;
			case '0':
			default:
				searchPanelSettings[0] = false;
				searchPanelSettings[1] = false;
				if (panelfind != null) {
					panelfind.setFilterItems(false);
					panelfind.setShowFilterButton(false);
				}
				break;
			}
		}
		return searchPanelSettings;
	}
	
	public void setSearchPanelSetting(short type, boolean value) {
		
		// type must be 0..5 and searchPanelSettings must already be set, otherwise this throws.
		searchPanelSettings[type] = value;
		if (panelfind != null)
			switch(type)
			{
			case 0: panelfind.setFilterItems(value); break;
			case 1: panelfind.setShowFilterButton(value); break;
			case 2: panelfind.setShowNavigationButtons(value); break;
			case 3: panelfind.setShowCleanButton(value); break;
			case 4: panelfind.setFilterCaseSensitive(value); break;
			case 5: panelfind.setShowCaseSensitiveButton(value); break;
			}
	}

	public void setSettings(boolean [] settings) {
		// With a find panel present, the array is passed to it and not kept here.
		if (panelfind != null) {
			panelfind.setSettings(settings);
		}
		else searchPanelSettings = settings;
	}
	
	/** Imposta l'Allineamento di una Data Colonna di un modello
	 * 
	 * @param row Riga Corretta in Assoluto
	 * @param col Colonna Corretta in Assoluto
	 * @param cellalignment Allineamento da Impostare
	 * 
	 * @return L'informazione della Cella Richiesta
	 */
	private GridCell setCellAlignment(int row, int col,
			String cellalignment) {
		GridCell refcell = null;
		// row is a data row, with headings already subtracted. Out-of-range cells or empty cells
		// return null and nothing changes.
		if (	(row < gridarray.size()) 
				&& (col < getDataColumnSize())
				&& (
						(refcell = intgetValueAt(row, col)) != null
			)
		) {
			refcell.setCellAlignment(cellalignment);
		}
		return refcell;
	}
	
	private GridCell intsetCellAlignment(String cellalignment) {
		GridCell refcell = null;
		// Cursor rows below the heading count address header cells. Otherwise headings are
		// subtracted: with 2 headings, prop_Y 5 is data row 3.
		if (prop_Y < getNumColHeadings()) {
			refcell = (GridCell)getValueAtHead(prop_Y, prop_X);
			if (refcell != null) {
				refcell.setCellAlignment(cellalignment);
				repaintHeader();
			}
		}
		else {
			refcell = setCellAlignment(
					prop_Y - getNumColHeadings(),
					prop_X,
					cellalignment);
			if (refcell != null) {
				privatefireTableCellUpdated(
						prop_Y - getNumColHeadings(),
						prop_X);
			}
		}
		return refcell;
	}	
	
	public void setCellAlignment(String cellalignment) {
		GridCell refcell = null;
		// Nothing happens while the cursor is unset (-1).
		if ((prop_X >= 0) && (prop_Y >= 0)) {
			refcell = intsetCellAlignment(cellalignment);
			if (refcell == null) {
				// The cell may not exist yet. If a row count is set, the rows are built and the
				// update is tried once more. If that still fails, the alignment is saved as a
				// property.
				if (prop_NUM_ROWS > 0) {
					buildNumRows();
					refcell = intsetCellAlignment(cellalignment);
				}
			}
			if (refcell == null) {
				savePropertyCellAlignment(cellalignment);
			}				
		}
	}

	public String getCellAlignment() {
		return getCellAlignment(prop_Y, prop_X);
	}

	public String getCellAlignment(int row, int col) {
		GridCell refcell = null;
		// Returns "" for negative coordinates or when no cell exists. row counts heading rows
		// first.
		String retvalue = "";
		if ((col >= 0) && (row >= 0)) {
			if ((row >= 0) && (col >= 0)) {
				Object valueAtHead = null;
				if (
						row < getNumColHeadings()
						&& ((valueAtHead = getValueAtHead(row, col)) != null)
						&& valueAtHead instanceof GridCell) {
					retvalue = 
						((GridCell)valueAtHead).getCellAlignment();
				}
				else {
					if (
							((refcell = getValueAt(row - getNumColHeadings(), col)) != null)
							&& refcell instanceof GridCell) {
						retvalue = refcell.getCellAlignment();
					}
				}
			}
			return retvalue;
		} else
			return retvalue;
	}
}
