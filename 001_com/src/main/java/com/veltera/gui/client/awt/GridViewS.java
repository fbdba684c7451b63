package com.veltera.gui.client.awt;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.types.CobolVar;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import com.veltera.gui.ColorCmp;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.Font;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.Scrollbar;
import java.util.Enumeration;
import java.awt.event.FocusEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Adjustable;
import java.awt.event.AdjustmentEvent;

// Grid panel with drag-event buffering, a timer for paged events and the
// sending of grid messages to the remote grid.
public class GridViewS
     extends Panel
     implements GridConstant, Constants, FocusListener, KeyListener, AdjustmentListener, MouseListener, MouseMotionListener {
  
  public final String rcsid =
      "$Id: GridViewS.java 17687 2014-03-06 10:32:03Z devuser $";

  int imgWidth;
  int imgHeight;

  /**
   * This class represent a grid's cell value.
   */
  public static class GridItem  {

    final static String encoding = CobolVar.encoding;
    
    /**
     * bytes data, null when the item is built from a String
     */
    byte[] bytes;

    String text;

    GridItem(String text) {
      this.text=text;
    }

    GridItem(byte[] bytes) {
      this.bytes=bytes;
      try {
        // The text is decoded with CobolVar.encoding; if that encoding is unsupported the text is
        // empty while the bytes are kept.
        this.text= new String(bytes, encoding);
      } catch (UnsupportedEncodingException e) {
        this.text="";
      }
    }

    public String toString() {
      return text;
    }

    public boolean isEmpty() {
      // Null or whitespace-only text counts as empty.
      return text==null || text.trim().length()==0;
    }
  }

  /**
   * Private class to store a Drag Event
   */
  private class DragEvent {

    private int msg;      //message type
    private int xcoord;   //x coordinate
    private int ycoord;   //y cooronate
    private int xvalue;   //x value
    private int yvalue;   //y value

    /**
     * DragEvent CONSTRUCTOR
     */
    public DragEvent(int m, int xc, int yc, int x, int y) {
      this.msg=m;
      this.xcoord=xc;
      this.ycoord=yc;
      this.xvalue=x;
      this.yvalue=y;
    }

    /**
     *  GETTER method
     */
    public int getMsg() {return msg;}

    /**
     *  GETTER method
     */
    public int getXcoord() {return xcoord;}

    /**
     *  GETTER method
     */
    public int getYcoord() {return ycoord;}

    /**
     *  GETTER method
     */
    public int getXvalue() {return xvalue;}

    /**
     *  GETTER method
     */
    public int getYvalue() {return yvalue;}

  }

  /**
   * This class declares and manages a vector of DragEvents
   */
  private class DragEventManager {

    private Vector bufferedDE;

    /**
     * DragEventManager CONSTRUCTOR: creates an DragEventManager object
     */
    public DragEventManager() {
      bufferedDE=new Vector();
    }

    /**
     * Manages an incoming DragEvent:
     * <ul>
     * <li>16406 and 16408 events are always stored in the vector;
     * <li>a 16407 or 16409 event equal to the last stored 16406 or 16408
     *     event removes that event and is dropped;
     * <li>a 16404 or 16405 event following a stored 16406 or 16408 event
     *     first sends one buffered event and is then stored;
     * <li>otherwise the event is sent at once if the vector is empty and no
     *     answer is awaited, else it is stored.
     * </ul>
     * @param m DragEvent Type;
     * @param xc column;
     * @param yc row;
     * @param x value stored in prop_X when sent;
     * @param y value stored in prop_Y when sent;
     */
    public synchronized void addDE(int m, int xc, int yc, int x, int y) {
      int numelem;
      DragEvent de=null;

      // 16406 and 16408 are never sent from here: they are always buffered and leave the vector
      // only through sendBufferDE or a matching 16407/16409.
      if(m==16406 || m==16408) {
        bufferedDE.add(new DragEvent(m, xc, yc, x, y));
        return;
      }
      numelem=bufferedDE.size();
      // Only the last buffered event is checked, and all four of column, row, x and y must match,
      // so a 16407/16409 that follows any other event falls through.
      if((m==16407 || m==16409) && numelem>0) {
        de=(DragEvent)bufferedDE.elementAt(numelem-1);
        if(de!=null && (de.getMsg()==16406 || de.getMsg()==16408)
           && de.getXcoord()==xc && de.getYcoord()==yc
           && de.getXvalue()==x && de.getYvalue()==y) {
          bufferedDE.remove(numelem-1);
          return;
        }
      }
      // sendBufferDE sends the oldest buffered event, which need not be the stored 16406/16408,
      // and sends nothing while an answer is awaited; the new event is queued either way.
      if((m==16404 || m==16405) && numelem>0) {
        de=(DragEvent)bufferedDE.elementAt(numelem-1);
        if(de!=null && (de.getMsg()==16406 || de.getMsg()==16408)) {
          sendBufferDE();
          bufferedDE.add(new DragEvent(m, xc, yc, x, y));
          return;
        }
      }
      // Once anything is buffered, later events queue behind it so they keep their order.
      if(waitAnswer || bufferedDE.size()>0) {
        bufferedDE.add(new DragEvent(m, xc, yc, x, y));
      } else {
        // prop_X and prop_Y hold the event's x and y values while it is sent.
        prop_X = x;
        prop_Y = y;
        if(m==16406) {
          // The begin region is set to -1,-1 first and then to the cell; the arguments are row
          // then column, the reverse of addDE's.
          setBeginDragRegion(-1, -1);
          setBeginDragRegion(yc, xc);
        } else if(m==16404) {
          setEndDragRegion(yc, xc);
        }
        sendRet(m, xc, yc);
      }

    }

    /**
     * If the vector is not empty and no answer is awaited, sends the first
     * element in the vector.
     */
    public synchronized void sendBufferDE() {
      DragEvent de=null;
      int numel;
      // At most one event is sent per call; sendRet sets waitAnswer, so the rest stay buffered
      // until it is cleared and this is called again.
      if(!waitAnswer) {
        de=null;
        numel=bufferedDE.size();
        if(numel>0) {
          int i=0;
          de=(DragEvent)bufferedDE.elementAt(i);
          prop_X = de.getXvalue();
          prop_Y = de.getYvalue();
          // The event is removed before sendRet, so a nested call to addDE or sendBufferDE cannot
          // send it twice.
          bufferedDE.remove(i);
          if(de.getMsg()==16406) {
            setBeginDragRegion(-1, -1);
            setBeginDragRegion(de.getYcoord(), de.getXcoord());
          } else if(de.getMsg()==16404) {
            setEndDragRegion(de.getYcoord(), de.getXcoord());
          }
          sendRet(de.getMsg(), de.getXcoord(), de.getYcoord());
        }
      }
    }

    /**
     * Method that remove all the element in vector
     */
    public synchronized void clearBufferDE() {
      bufferedDE.removeAllElements();

    }
  }

  int S_3D = -3;

  /**
   * The <code>JTable</code> used to display values of the grid.
   * */
  GridJTable table = null;

   /**
   * Font used by the grid.
   */
  LocalFontCmp font;

  /**
   * Objects associated with the records sent.
   */
  Hashtable hashSaveKey=new Hashtable();

  /**
   * Editor used to modify cell values.
   */
  TextField jtfed;

  /**
   * List of private editor used to edit cells.
   */
  Hashtable listEditor=new Hashtable();
  
  //Grid's style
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
  public boolean style_REORDERING_COLUMNS;
  public boolean style_PAGED;
  //Grid's property
  final static int prop_VPADDING_default=50;
  int prop_VPADDING;
  int prop_DIVIDER_COLOR=-1;
  int prop_INSERTION_INDEX;
  int prop_ROW_COLOR_PATTERN;
  int prop_Y=-1;
  int prop_X=-1;
  int prop_Y_save=-1;
  int prop_X_save=-1;
  int prop_COLUMN_COLOR;
  int prop_ROW_COLOR;
  int prop_CELL_COLOR;
  int prop_BITMAP_TRAILING;
  int prop_NUM_ROWS;
  int prop_CURSOR_Y;
  int prop_CURSOR_X;
  int prop_VIRTUAL_WIDTH;
  int prop_CURSOR_COLOR=-1;
  int prop_ROW_CURSOR_COLOR=-1;
  int prop_CURSOR_FRAME_WIDTH=2;
  int prop_HEADING_COLOR=-1;
  int prop_HEADING_FONT;
  int prop_HEADING_FONT_SERVER=-1;
  int prop_HEADING_DIVIDER_COLOR=-1;
  int prop_START_X;
  int prop_START_Y;
  int prop_REGION_COLOR=-1;
  int prop_END_COLOR=-1;
  int prop_FILE_POS;
  int prop_NUM_COL_HEADINGS;
  int prop_LAST_ROW;
  int prop_MASS_UPDATE;
  int prop_VSCROLL_POS;
  int prop_HSCROLL_POS;
  boolean fireTableStructureChanged;
  String prop_ENTRY_REASON;
  String prop_FINISH_REASON;
  String prop_SEARCH_TEXT="";
  String prop_SEARCH_OPTIONS="";
  int prop_ACTION=-1;
  int prop_DRAG_COLOR=-1;
  int prop_NUM_ROWS_remaining;
  int prop_PROTECTION;
  /**
   * Font used to draw column headings.
   */
  private LocalFontCmp headingFont;
  private boolean enableSendRet = true;
  // set while a sent message waits for its answer
  private boolean waitAnswer;
  private Image prev;
  private Image succ;
  private Image first;
  private Image last;
  private Image pageprev;
  private Image pagesucc;
  private GridItem textfoo = new GridItem(" ");
  private GridMouseListenerAdapter gridmouselistener;
  private GridMouseMotionListenerAdapter gridmousemotionlistener;
  private boolean haveGML;
  private boolean haveHGML;
  private boolean backIntensity;
  private boolean foreIntensity;
  private HashMap saveproperties;
  private PicobolTimer pTimer;

  /**
   * Timer used to delay the send of the paged event.
   */
  private class PicobolTimer extends Thread {

    private long delay;

    PagedEventDispatcher ped;

    public PicobolTimer(long d) {
      delay = d;
    }

    /**
     * Thread.start works only once per thread, so restart builds a new timer each time.
     */
    public void start(PagedEventDispatcher p) {
      ped = p;
      this.start();
    }

    public void run() {
      try {
        // An interrupt during the sleep skips fireEvents; the stopped flag covers a timer that has
        // already woken.
        sleep(delay);
        ped.fireEvents();
      } catch (InterruptedException ex) {}
    }
  }

  /**
   * Private class that sends a paged-grid message at once and again each
   * time it is restarted, after a delay given by a timer.
   */
  private class PagedEventDispatcher  {

    private int msg;

    private boolean stopped;

    // Time before sending the event in msec.
    private long delay = 500;

    PagedEventDispatcher(int m) {
      msg = m;
      // The first message is sent as soon as the dispatcher is built, before any timer.
      fireEvents();
    }

    /**
     * Schedules the next send: 500 msec the first time, 30 msec afterwards.
     */
    public void restart() {
      // Interrupting the old timer cancels its pending send, so only the newest timer fires.
      if (pTimer != null && !pTimer.isInterrupted()) {
        pTimer.interrupt();
        pTimer = null;
      }
      pTimer = new PicobolTimer(delay);
      pTimer.start(this);
      // The first restart waits 500 msec and every later one 30 msec.
      delay = 30;
    }

    /**
     * Stops the dispatcher and its timer.
     */
    public void stop() {
      stopped = true;
      if (pTimer != null && !pTimer.isInterrupted()) {
        pTimer.interrupt();
        pTimer = null;
      }
    }

    private void fireEvents() {
      if (stopped)
        return;
      switch (msg) {
          case 16419:
            // prop_FILE_POS 2147418114 or 2147418115 blocks 16419 and 16421, 2147418113 or
            // 2147418115 blocks 16420 and 16422, and 16423 and 16424 are always sent.
            if (prop_FILE_POS != 2147418114 &&
                prop_FILE_POS != 2147418115) {
              // One is subtracted because sendRet adds one: a file position of 5 goes out as row
              // 5, and column -1 goes out as 0.
              sendRet(16419, -1, getFilePos(16419) - 1, this);
            }
            break;
          case 16420:
            if (prop_FILE_POS != 2147418113 &&
                prop_FILE_POS != 2147418115) {
              sendRet(16420, -1, getFilePos(16420) - 1, this);
            }
            break;
          case 16421:
            if (prop_FILE_POS != 2147418114 &&
                prop_FILE_POS != 2147418115) {
              // The column is not converted, the record is sent and the dispatcher is kept as its
              // associated object.
              sendRet(16421, -1, -1, false, true, this);
            }
            break;
          case 16422:
            if (prop_FILE_POS != 2147418113 &&
                prop_FILE_POS != 2147418115) {
              sendRet(16422, -1, -1, false, true, this);
            }
            break;
          case 16423:
            sendRet(16423, -1, -1, false);
            break;
          case 16424:
            sendRet(16424, -1, -1, false);
            break;
      }
    }
  }

  public void sendRet(int msg, int col, int row, boolean conv) {
    sendRet(msg, col, row, conv, true);
  }
  public void sendRet(int msg, int col, int row) {
    sendRet(msg, col, row, true, true);
  }
  public void sendRet(int msg, int col, int row, boolean conv, boolean sendrra) {
    sendRet(msg,col,row,conv,sendrra,(Object)null);
  }
  public void sendRet(int msg, int col, int row, boolean conv, boolean sendrra, Object objcorr) {
    // The view column becomes a model column only when columns can be reordered; callers pass conv
    // false for -1 or for an index that is already a model index.
    if(conv && style_REORDERING_COLUMNS) {
      int colmodel =  getJTable().convertColumnIndexToModel(col);
      col = colmodel;
    }
    // Column and row are sent 1-based, so -1 becomes 0.
    RemoteRecordAccept rra = parent.buildRemoteRecord(
        msg, col+ 1, row+1, false, false);

    if (objcorr!=null) {
      putInHashSaveKey(rra, objcorr);
    }
    if(sendrra) {
      sendRet(rra, msg);
    } else {
      // handled locally, without sending the record
      handleResponse(0, rra) ;
    }
  }
  /**
   * Unlike the boolean overloads, this one never converts the column.
   */
  public void sendRet(int msg, int col, int row, Object obj) {
    RemoteRecordAccept rra = parent.buildRemoteRecord(
        msg, col + 1, row + 1, false, false);
    if (obj != null) {
      putInHashSaveKey(rra, obj);
    }
    sendRet(rra, msg);
  }

  public void sendRet(RemoteRecordAccept rra, int msg) {
    // waitAnswer makes addDE buffer and sendBufferDE hold until it is cleared.
    enableSendRet = false;
    waitAnswer = true;
    //Set temporary grid cursor property.
    if(msg==16392) {
      prop_X = prop_CURSOR_X;
      prop_Y = prop_CURSOR_Y;
      prop_X_save = prop_X;
      prop_Y_save = prop_Y;
    }
    if (msg == 16393 || msg == 16394) {
      prop_X = prop_X_save;
      prop_Y = prop_Y_save;
    }
    GridViewEvent ce = new GridViewEvent(this, rra);
    sendRet(ce);
  }

  private int numEventWaitSent = 0;

  /**
   * Flag to know if the current edit action must be stopped.
   */
  boolean stopedit = false;

  /**
   * Remote grid owning this panel.
   */
  RemoteGrid parent;

  public void handleResponse(int eventAction, int eventId) {
  }
	
	/**
	 * Applies the reply to an earlier grid event; eventAction picks the branch. The saved object
	 * is a KeyEvent to replay or a PagedEventDispatcher to restart; any other object leaves both
	 * null. Sending is always re-enabled, so the drag-event buffer is flushed at the end.
	 */
	public void handleResponse(int eventAction,RemoteRecordAccept rra) {
		KeyEvent saveKeyEvent=null;
		Object saveObject = getFromHashSaveKey(rra);
		PagedEventDispatcher saveTimer=null;
		boolean sendActionEnd=false;
		if (saveObject instanceof KeyEvent) {
			saveKeyEvent=(KeyEvent)saveObject;
		} else {
			if (saveObject instanceof PagedEventDispatcher) {
				saveTimer=(PagedEventDispatcher)saveObject;
			}						
		}
		enableSendRet=true;
		int r=0,c=0,cmodel=0;
		// Taken before the reordering remap, so cmodel stays the model index even after eventData1
		// is rewritten. eventData1 is 1-based: 3 gives cmodel 2.
		cmodel=rra.getEventData1()-1;
		// Rewrites eventData1 as a 1-based view column, so later getEventData1 calls see view
		// positions. Model column 2 shown at view 0 becomes eventData1 1.
		if (style_REORDERING_COLUMNS) {
			short colview = (short)getJTable().convertColumnIndexToView(rra.getEventData1()-1);
			rra.setEventData1((short)(colview+1));
		}
		int msg = rra.getEventType();
		if (msg==16407 || 
		    msg==16392) {
			setBeginDragRegion(-1,-1);
		}
		if (eventAction==7) {
			switch(rra.getEventType()) {
				case 16393:
					saveKeyEvent=null;
					break;
				case 16395:
				case 16396:
				case 16404:
					// eventData2 is a 1-based row that counts heading rows. With one heading row,
					// eventData2 4 gives data row r = 2.
					r = (int)rra.getEventData2()-1-getNumColHeadings();
					c = (int)rra.getEventData1()-1;
					break;
				case 16419:
				case 16420:
				case 16421:
				case 16422:
				case 16423:
				case 16424:
					sendActionEnd=true;
					numEventWaitSent=0;
					break;
				default:
					break;
			}
			// Every reply for eventAction 7, 4 and 5 ends mass update, whatever its event type.
			setMassUpdate(0);

		} else {
			if (eventAction==4) {
				switch(rra.getEventType()) {
					case 16393:
						saveKeyEvent=null;
						break;
					case 16395:
					case 16396:
					case 16404:
						r = (int)rra.getEventData2()-1-getNumColHeadings();
						c = (int)rra.getEventData1()-1;
						break;
					case 16419:
						// The 16419 and 16420 branches below compare prop_FILE_POS with these
						// values. On a match they send no further chained request.
						prop_FILE_POS=2147418114;
						numEventWaitSent=0;
						saveKeyEvent=null;
						sendActionEnd=true;
						break;
					case 16420:	
						prop_FILE_POS=2147418113;
						numEventWaitSent=0;
						sendActionEnd=true;
						break;	
					case 16421:
					case 16422:
						numEventWaitSent=0;
						sendActionEnd=true;
						break;
					case 16423:
						prop_FILE_POS=2147418115;
						numEventWaitSent=0;
						sendActionEnd=true;
						break;
					case 16424:
						prop_FILE_POS=2147418115;
						numEventWaitSent=0;
						sendActionEnd=true;
						break;

					default:
						break;
				}
				setMassUpdate(0);
			} else {
				if (eventAction==5) {
					switch(rra.getEventType()) {
						case 16393:
							saveKeyEvent=null;
							break;
						case 16419:
						case 16420:		
							sendActionEnd=true;
							numEventWaitSent=0;
							break;
						case 16421:
							numEventWaitSent=0;
							saveKeyEvent=null;
							sendActionEnd=true;
							break;
						case 16422:
							numEventWaitSent=0;
							sendActionEnd=true;
							break;	
						case 16423:
							numEventWaitSent=0;
							sendActionEnd=true;
							break;
						case 16424:
							numEventWaitSent=0;
							sendActionEnd=true;
							break;

						default:
							break;
					}
					setMassUpdate(0);
				} else { 
					if (eventAction==0 ||
					    eventAction==2 ||
					    eventAction==1 ) {
						// Selection is read before the switch so the same cell can be reselected
						// after a chained request.
						int tmp = getJTable().getSelectedRow();
						int tmpcol = getJTable().getSelectedColumn();
						switch(rra.getEventType()) {
							case 16392:
							{
								boolean oo=false;
								int r1 = (int)rra.getEventData2()-1;
								int c1 = (int)rra.getEventData1()-1;
								
								// prop_CURSOR_Y keeps the row counting headings, while
								// prop_CURSOR_X takes the model column, not the view column.
								prop_CURSOR_Y=r1;
								prop_CURSOR_X=cmodel;
								// A saved key starts the editor with that character; Delete starts
								// it with empty text.
								if (saveKeyEvent!=null) {
									GridCell gc= (GridCell)getValueAt(r1-getNumColHeadings(),getJTable().convertColumnIndexToModel(c1));
									if (gc!=null) {
										if (saveKeyEvent.getKeyCode() == KeyEvent.VK_DELETE) {
											gc.setTextBeginEntry("");
										} else {
											gc.setTextBeginEntry(""+saveKeyEvent.getKeyChar());
										}
									}
								}
								
								if (!getJTable().myeditCellAt(r1-getNumColHeadings(),c1)) ;
								// Focus goes to the editor whatever myeditCellAt returned.
								defEditor.getComponent().requestFocus();
								
								repaintTable(); 
								break;
							}
							case 16395:
							case 16396:
							case 16404:
								r = (int)rra.getEventData2()-1;
								c = (int)rra.getEventData1()-1;
								prop_CURSOR_Y=r;
								prop_CURSOR_X=cmodel;
								getJTable().mychangeSelection(r-getNumColHeadings(),cmodel,false,false,rra.getEventType());
								repaintHeader();
								break;
							case 16419:
								// numEventWaitSent counts chained requests still to send. The
								// action ends only when none remain.
								if(numEventWaitSent==0) {
									sendActionEnd=true;
								} 
								// Each reply sends one more 16419 with the same timer and lowers
								// the count, so a multi-row move becomes one request per reply.
								if (numEventWaitSent>0 && prop_FILE_POS!=2147418114) {
									numEventWaitSent--;
									sendRet(16419,-1,0,false,true,saveTimer);
									if (!style_PAGED) {
										getJTable().mychangeSelection(tmp,tmpcol,false,false);
									}
								} else {
									
									if (saveKeyEvent!=null) {
										// The row below the current selection in 1-based rows that
										// count headings. tmp 4 with one heading row gives rowsel
										// 6.
										int rowsel=tmp+1+getNumColHeadings();
										int colsel=tmpcol;
										prop_Y = rowsel;
										prop_X = colsel;
										setLastColCursor(colsel);
										setLastRowCursor(rowsel);
										
										
										if (style_PAGED) {
											// Ctrl+Home jumps to the first data row. initcol is 1
											// when row headings take column 0.
											if (saveKeyEvent.getKeyCode()==KeyEvent.VK_HOME && saveKeyEvent.isControlDown()) {
												saveKeyEvent=null;
												setMassUpdate(0);
												int initcol=0;
												if (style_ROW_HEADINGS) {
													initcol=1;
												}
												sendRet(16395,initcol,getNumColHeadings());
											} else {
												if (saveKeyEvent.getKeyCode() == KeyEvent.VK_DOWN) {
													saveKeyEvent=null;
													setMassUpdate(0);
													// Down in paged mode jumps to the last displayed
													// row: headings 1 and 10 rows give row 10.
													sendRet(16395,tmpcol,getNumColHeadings()+getRowCount()-1);
												} 
											}
											
										} else {
											getJTable().mychangeSelection(tmp,tmpcol,false,false);
										}
									} else {
										// The timer is restarted only for eventAction 0.
										if (saveTimer !=null && eventAction==0) {
											saveTimer.restart();
										}
									}
								}
								// Row count is rebuilt and mass update ended only once the chain
								// is done; until then only a repaint.
								if (numEventWaitSent==0) {
									buildNumRows();
									setMassUpdate(0);
								} else {
									repaintTable();
								}

								break;
							case 16420:
								if(numEventWaitSent==0) {
									sendActionEnd=true;
								} 
								if (numEventWaitSent>0 && prop_FILE_POS!=2147418113) {
									numEventWaitSent--;
									sendRet(16420,-1,0,false,true,saveTimer);
									if (!style_PAGED) {
										getJTable().mychangeSelection(tmp,tmpcol,false,false);
									}
								} else {
									if (saveKeyEvent!=null) {
										// tmp 4 with one heading row gives rowsel 4 and prop_Y 3.
										int rowsel=tmp-1+getNumColHeadings();
										int colsel=tmpcol;
										prop_Y = rowsel-1;
										prop_X = colsel;
										setLastColCursor(colsel);
										setLastRowCursor(rowsel-1);
										
										if (style_PAGED) {
											if (saveKeyEvent.getKeyCode()==KeyEvent.VK_END && saveKeyEvent.isControlDown()) {
												saveKeyEvent=null;
												setMassUpdate(0);
												int initcol=0;
												if (style_ROW_HEADINGS) {
													initcol=1;
												}
												sendRet(16395,initcol,getRowCount()); 
											} else {
												if (saveKeyEvent.getKeyCode() == KeyEvent.VK_UP) {
													saveKeyEvent=null;
													setMassUpdate(0);
													sendRet(16395,tmpcol,getNumColHeadings());
												}
											}
											
										} else {
											getJTable().mychangeSelection(tmp,tmpcol,false,false);
										}
									} else {
										if (saveTimer !=null && eventAction==0) {
											saveTimer.restart();
										}
									}
								}
								
								if (numEventWaitSent==0) {
									buildNumRows();
									setMassUpdate(0);
								} else {
									repaintTable();
								}

								break;

							case 16421:
								// eventAction 1 ends the action here. Otherwise mass update starts
								// and the first request of the chain is sent. The rest are counted
								// as lines less heading rows less one: lines 20 with one heading
								// row leaves 18.
								if (eventAction!=1) {
									setMassUpdate(1);
									sendRet(16419,-1,getFilePos(16419)-1,false,true,saveTimer);
									numEventWaitSent=(int)lines-getNumColHeadings()-1;
								} else {
									sendActionEnd=true;
									numEventWaitSent=0;
								}
								break;
							case 16422:
								if (eventAction!=1) {
									setMassUpdate(1);
									sendRet(16420,-1,getFilePos(16420)-1,false,true,saveTimer);
									numEventWaitSent=(int)lines-getNumColHeadings()-1;
								} else {
									sendActionEnd=true;
									numEventWaitSent=0;
								}
								break;
							case 16423:
								// Clears rows and row attributes below the headings and resets
								// file position and last row. It then refills from an empty grid
								// through a new chain. prop_NUM_ROWS_remaining is recomputed only
								// when prop_NUM_ROWS is positive.
								if (eventAction!=1) {
									setMassUpdate(1);
									removeAllElements();
									removeAttrROW(getNumColHeadings());
									prop_FILE_POS=2147418113;
									lastrowin= getNumColHeadings();
									prop_LAST_ROW=getNumColHeadings();
									if (prop_NUM_ROWS > 0) {
										prop_NUM_ROWS_remaining=prop_NUM_ROWS-getNumColHeadings();
									}
									initCursorPosition=true;
									sendRet(16419,-1,0);
									numEventWaitSent=(int)lines-getNumColHeadings()-1;
								} else {
									sendActionEnd=true;
									numEventWaitSent=0;
								}
								break;
							case 16424:
								if (eventAction!=1) {
									setMassUpdate(1);
									removeAllElements();
									removeAttrROW(getNumColHeadings());
									prop_FILE_POS=2147418114;
									lastrowin=getNumColHeadings();
									prop_LAST_ROW=getNumColHeadings();
									if (prop_NUM_ROWS > 0) {
										prop_NUM_ROWS_remaining=prop_NUM_ROWS-getNumColHeadings();
									}
									initCursorPosition=true;
									sendRet(16420,-1,0);
									numEventWaitSent = (int)lines - getNumColHeadings()-1;
								} else {
									sendActionEnd=true;
									numEventWaitSent=0;
								}
								break;
							default:
								break;
						}
						
					}
				}
			} 
		}

		
		// Event 31 goes out only when an action was recorded; prop_ACTION is reset either way.
		if (sendActionEnd){
			if (prop_ACTION!=-1) {
				sendRet(31,0,0);
			}  
			prop_ACTION=-1;                      
		}

		if (enableSendRet) {
			waitAnswer=false;
			dem.sendBufferDE();
		}
		// The key is replayed to the parent only after the buffer flush, and only for eventAction
		// 0 or 1. Other branches null it on 16393.
		if (rra.getEventType()==16393 && saveKeyEvent!=null && (eventAction==0 || eventAction==1)) {
			parent.keyPressed(saveKeyEvent);
			saveKeyEvent=null;
		}
	}
    Panel mainsrcpanel=null;
    Panel panelbutton=null;
    Panel mainpanel=null;
    protected static final int BUTTON_PANEL_WIDTH = 16;
    PicobolAwtButton btnRowBefore=null;
    PicobolAwtButton btnPageDown=null;
    PicobolAwtButton btnPageUp=null;
    PicobolAwtButton btnRowAfter=null;
    Vector pListeners=new Vector();
    Vector gListeners=new Vector(); 
    AbstractTableModel dataModel=null;
    Vector dataColumn=new Vector(0);
    boolean changeDataColumn;
    Vector displayColumn=new Vector(0);
    boolean changeDisplayColumn;
    int rowin2rows=0;
    Vector alignment=new Vector(0);
    Vector dividers=new Vector(0);
    Vector rowDividers=new Vector(0);
    Vector separation=new Vector(0);
    Vector dataType=new Vector(0);
    Vector columnsWidth=new Vector(0);
    GridCellEditor defEditor=null;
    boolean multiplesel=false;
    boolean notifyselfchange=false;
    boolean notifydblclick=false;
    boolean massupdate=false;
    boolean sorted=true;
    String searchStr="";
    float columns,lines;
    int myheight,mywidthTable;
    int queryIndex=-1;
    Vector reorderingColumns=new Vector(0);
    boolean changeReorderingColumns;
    private DragEventManager dem=null;
    public Color getColor(int color) {
	return parent.getColor(color);
    }
    /**
     * A positive COL wins. Otherwise the foreground is taken when isfg, else the background when
     * isback, and only if set on c. -1 means no colour.
     */
    private int intgetColor(boolean isfg,boolean isback,ColorCmp c,int COL) {
	int Return=-1;
	if (COL>0) {
		Return=COL;
	} else {
  		if (isfg) {
    			if (c!=null && c.isForegroundSet()) {
      				Return = c.getForeground();
    			} 
  		} else {
			if (isback) {
				if (c!=null && c.isBackgroundSet()) {
					Return = c.getBackground();
				}
			}
  		}
	}
	return Return;
    }
    /**
     * Maps a picture character to typeEditField 1 to 9. An unknown character returns false and
     * leaves the previous type and character.
     */
    private class DataType {
	private String strorig;
	private int typeEditField=1;
	private String dataTypeExpanded="";
	private char charTypeEditField='X';
	private int lenEditField=0;
	public DataType(String str)
	{
		strorig=str;
	}
	public String getStringOrig()
	{
		return strorig;
	}
	public boolean getTypeEditField(char c)
	{
		boolean Return=true;
		if (c=='X') {
			typeEditField=1;
		} else {
			if (c=='U') {
				typeEditField=2;
			} else {
  				if (c=='L') {
					typeEditField=3;
				} else {
					if (c=='9') {
						typeEditField=4;
					} else {
						if (c=='Z') {
							typeEditField=5;
						} else {
							if (c=='I') {
								typeEditField=6;
							} else {
								if (c=='P') {
									typeEditField=7;
								} else {
									if (c=='D') {
										typeEditField=8;
									} else {
										if (c=='E') {
											typeEditField=9;
										} else {
											Return=false;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if (Return) {
			charTypeEditField=c;
		}
		return Return;
	}
	public void setLenEditField(int l)
	{
		lenEditField=l;
	}
	public int getLenEditField()
	{
		return lenEditField;
	}

	public void debug()
	{
	}
	/**
	 * True only when every expanded character within lenEditField is 9, P or I. Positions past the
	 * expanded string are not checked, so an empty expansion counts as numeric.
	 */
	private boolean isNumeric() {
		boolean Return=true;
		for (int i=0;Return && i<lenEditField;i++) {
			if (dataTypeExpanded.length()>i && (dataTypeExpanded.charAt(i)!='9' && dataTypeExpanded.charAt(i)!='P' && dataTypeExpanded.charAt(i)!='I')) {
				Return=false;
			}
		}
		return Return;
	}
	/**
	 * Appends lenEditField copies of the type character to the existing expansion without clearing
	 * it first. A second call doubles the length.
	 */
	private void setExpand()
	{
		int len=lenEditField;
		for (int i=0;i<len;i++) {
			dataTypeExpanded=new StringBuffer().append(dataTypeExpanded).append(charTypeEditField).toString();
		}
	}
	private String getExpand()
	{
		return dataTypeExpanded;
	}
	/**
	 * Only an offset below the expanded length is valid; charAt throws
	 * StringIndexOutOfBoundsException otherwise. False when len is not below the expanded length.
	 */
	public boolean checkDatatTypeUpper(int offset,int len)
	{
	   boolean Return=false;
	   char c=' ';
		if (dataTypeExpanded.length()>0) {
	   		if (len<dataTypeExpanded.length()) {
	   	     		Return=false;
	   	     		c = dataTypeExpanded.charAt(offset);
	   	     		if (c=='U') {
	   	         		Return=true;
	   	     		}
	  	 	}
		}
	   return Return;
	}
	public boolean checkDatatTypeLower(int offset,int len)
	{
	   boolean Return=false;
	   char c=' ';
		if (dataTypeExpanded.length()>0) {
	      		if (len<dataTypeExpanded.length()) {
	      	 		Return=false;
	      	 		c = dataTypeExpanded.charAt(offset);
	      	 		if (c=='L') {
	      	     			Return=true;
	      	 		}
	     		}
		}
	   return Return;
	}
   	public boolean checkDatatTypeUpper(char comp,int offset,int len)
	{
	   boolean Return=false;
	   char c=' ';
		if (dataTypeExpanded.length()>0) {
	   		if (len<dataTypeExpanded.length()) {
	   	     		Return=false;
	   	     		c = dataTypeExpanded.charAt(offset);
	   	     		if (c=='U') {
	   	         		Return=true;
	   	     		}
	  	 	}
		}
	   return Return;
	}
	/**
	 * With no expansion any character passes. When len is not below the expanded length, every
	 * character is rejected. Otherwise the type at offset decides: X, U and L accept anything, and
	 * the others accept digits plus the listed signs and separators.
	 */
	public boolean checkDatatType(char comp,int offset,int len)
	{
        boolean Return=true;
	char c=' ';
		if (dataTypeExpanded.length()>0) {
        		if (len<dataTypeExpanded.length()) {
        				Return=false;
        				c = dataTypeExpanded.charAt(offset);
        				if (c=='X') {
        		    			Return=true;
        				} else {
        	    				if (c=='U') {
        	                			Return=true;
        	    				} else {
        	    					if (c=='L') {
        	                				Return=true;
        	    					} else {
        	    						if (c=='9') {
        	    							if (Character.isDigit(comp) || comp=='+' || comp=='-' || comp==' ') {
        								    Return=true;
        	    							}
        	    						} else {
        	    							if (c=='Z') {
        	    								if (Character.isDigit(comp) || comp=='+' || comp=='-' || comp=='.' || comp==',' || comp=='$' || comp=='*' || comp=='/' || comp=='%' || comp==' ') {
        									Return=true;
        	    								}
        	    							}
        	    							else {
        	    								if (c=='I') {
        	    									if (Character.isDigit(comp) || comp=='+' || comp=='-' || comp==' ') {
        										Return=true;
        	    									}
        	    								}
        	    								else {
        	    									if (c=='P') {
        	    										if (Character.isDigit(comp)  || comp==' ') {
        											Return=true;
        	    										}
        	    									}
        	    									else {
        	    										if (c=='D') {
        	    											if (Character.isDigit(comp)  || comp==' ' || comp=='-' || comp=='/') {
        												Return=true;
        	    											}
        	    										}
        	    										else {
        	    											if (c=='E') {
        	    												if (Character.isDigit(comp)  || comp==' ' || comp=='-' || comp=='/' || comp=='.') {
        													Return=true;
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
        		} else {
        			Return=false;
        		}
		}
	return Return;
	} 
    }

    private ColorCmp setColor(ColorCmp color,int value){
		return setColor(color,value,false, false,false);
    }
    private ColorCmp setColor(ColorCmp color,int value,boolean isback,boolean isrgb){
		return setColor(color,value,true, isback,isrgb);
	}

    /**
     * Value 0 returns null and drops the passed color. Foreground/background colors start from
     * ColorCmp(true) and use RGB when isrgb or ColorCmp.isRGB says so.
     */
    private ColorCmp  setColor(ColorCmp color,int value,boolean isfb,boolean isback,boolean isrgb){
		if (value == 0){
	 		return null;
		}
		if (isfb) {
	   		if (color==null){
				color=new ColorCmp(true);
	 		}
	 		if (isback) {
				if (isrgb || ColorCmp.isRGB(value)){
					color.setBackRGB(value);
				} else {
					color.setBackground(value);
				}
	 		} else {
				if (isrgb|| ColorCmp.isRGB(value)){
					color.setForeRGB(value);
				} else {
					color.setForeground(value);
				}
	 		}
		} else {
	   		if (color==null){
				color=new ColorCmp();
	   		}
	   		color.setColor(value, true);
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

	public void setColor(ColorCmp c,int value)
	{
		setColor(c,value,false);
	}
    	/**
    	 * Value 0 clears both the index and the color. isforeorback makes getPropColor return -1.
    	 */
    	public void setColor(ColorCmp c,int value,boolean isfb) {
    	    	isforeorback=isfb;
    		if (value==0) {
    	            prop_COLOR=-1;
    		    color=null;
    		}
    		else 
    		{
    		    prop_COLOR=value;
    		    color=c;
    		}
    	}
	public int getPropColor()
	{
		if (!isforeorback) {
                	return prop_COLOR;
		} 
		else {
			return -1;
		}
	}
      	public int getPropColorBackground()
	{
		if (color!=null && color.isBackgroundSet()) {
                	return color.getBackground();
		} 
		else {
			return -1;
		}
	}
      	public int getPropColorForeground()
	{
		if (color!=null && color.isForegroundSet()) {
                	return color.getForeground();
		} 
		else {
			return -1;
		}
	}
    	public ColorCmp getColor() {
    	    	return color;
    	}
   	
    	/**
    	 * fp 0 clears the font and resets the server index to -1. An equal font returns early, but
    	 * both indexes are already updated.
    	 */
    	public void setFont(AwtFontCmp f,int fp,int fs) {
		prop_FONT=fp;
   	        prop_FONT_SERVER=fs;
    		if (fp==0) {
		    font=null;
		    prop_FONT_SERVER=-1;
    		} 
    		else
    		{
       			if (font!=null && font.equals(f)) {
        		    return;
        		}
		        font=f;
    		}
    	}
	public int getPropFont()
	{
		return prop_FONT_SERVER;
	}
    	public LocalFontCmp getFont() {
    	    	return font;
    	}
  	public void setProtection(int p) {
    		protection=p;
    	}
    
    	public int getProtection() {
    		return protection;
    	}
    }
   	Vector headarraycell=null;
   	Vector scrAttrROW=null;
   	Vector scrAttrCOLUMN=null;
   	Vector colorROW_PATTERN=null;
   	Vector colorROW_PATTERN_BACKGROUND=null;
   	Vector colorROW_PATTERN_FOREGROUND=null;
    ColorCmp colorCURSOR=null;
    ColorCmp colorROW_CURSOR=null;
    ColorCmp colorREGION=null;
    ColorCmp colorHEADING=null;
    ColorCmp colorDIVIDER=null;
    ColorCmp colorHEADING_DIVIDER=null;
    ColorCmp colorEND=null;
    ColorCmp colorDRAG=null;
   	int[] pointRegionColor = new int[4];
   	int[] pointDragRegionColor = new int[4];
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
   	private int lastrowin=0;
   private int[] searchOptions = new int[8];
   private JTableHeader jtH=null;
   	/**
   	 * Width is capped at the panel width less the scroll width less 1 pixel, and the column is set
   	 * to maximum size. Width 300, scroll 16 and font width 7 give 283 / 7 = 40 characters.
   	 */
   	public int getColWidthInChar(int c)
	{
		int inPixel=getColWidth(c);
		if (inPixel>getWidth()-getScrollWidth()) {
			inPixel=getWidth()-getScrollWidth()-1;
			setColumnMaxSize(c);
		}
		return inPixel/font.getWidth();
	}
   	public int getColWidth(int c)
	{
      		TableColumnModel tcm=null;
		TableColumn column=null;
      		tcm = getJTable().getColumnModel();
		// Returns 0 for an index outside either the data columns or the column model.
		if (c>=0 && c<getDataColumnSize() && c<tcm.getColumnCount())
			
		{
			column = tcm.getColumn(c);
			return column.getPreferredWidth();
		}
		else
         		return 0;
		
	}
	public int getRowHeightDividers()
	{
		return rowHeightDividers;
	}
	public int getRowHeightData()
	{
		return rowHeightData; 
	}
	public void setFont(LocalFontCmp lfc)
	{
		font=lfc;
	}
	public void setLastRowCursor(int r)
	{
		lastRowCursor=r;
	}
	Vector rowObjects = new Vector(0);

	public int getLastRowCursor () {
		// -1 means no cursor position yet, reported as 0.
		if (this.lastRowCursor == -1)
			return 0;
		else
			return this.lastRowCursor;
	}

	public void setLastColCursor (int r) {
		this.lastColCursor = r;
	}

	public int getLastColCursor () {
		if (this.lastColCursor == -1)
			return 0;
		else
			return this.lastColCursor;
	}

	public void setBeginDrag (int stato) {
		this.beginDrag = stato;
	}

	public int getBeginDrag () {
		return this.beginDrag;
	}

	public boolean isInHeader (int r, int c) {
		if (! (isInHeaderV (c) || isInHeaderH (r))) {
			return false;
		}
		return true;
	}

	public boolean isInHeaderV (int c) {
		if (c == 0 && style_ROW_HEADINGS == true)
			return true;
		return false;		
	}

	public boolean isInHeaderH (int r) {
		// Rows 0 to getNumColHeadings()-1 are heading rows; with one heading, only row 0
		// qualifies.
		if (r+1 <= getNumColHeadings ())
			return true;
		return false;		
	}

	// Drag states: 10 = column headings, 20 = row headings, 30 = cell region
	public void setBeginDrag (boolean isHeaderLoc, int numrow, int numcol, int numcolmodel) {

		// The previous drag position must be read before setLastRowColDragged overwrites it; the
		// checks below compare against it.
		int lastrd = getLastRowDragged ();
		int lastcd = getLastColDragged ();

		this.setLastRowColDragged (numrow, numcolmodel);
		prop_START_Y = numrow;
		prop_START_X = numcolmodel;

		if (numcolmodel != lastcd || numrow != lastrd) {
			if (isHeaderLoc) {
				// A column-heading drag starts only when the column changed. A row-heading drag
				// needs a changed row, with both the new and the previous row outside the column
				// headings.
				if (isInHeaderH (numrow) && !(numcolmodel == lastcd)) {
					setBeginDrag (10);
				} else {
					if (isInHeaderV (numcolmodel) && !(numrow == lastrd) && !isInHeaderH (numrow) && !isInHeaderH (lastrd)) {
						setBeginDrag (20);
					} 
				}
				// Drag events are sent only once some drag state is set. In the cell region, state
				// 30 is always set when the position changed.
				if (getBeginDrag () != 0) {
					sendRet (16402, numcol, numrow);
					sendRetDragEvent (16408, numcol, numrow, numcolmodel, numrow);
				}
			} else {
					setBeginDrag (30);
					this.setBeginDragRegion (numrow, numcol);
					sendRetDragEvent (16406, numcol, numrow, numcolmodel, numrow);
			}
		}
	}

	/**
	 * Returns true, and records the new position, only when the drag reached a new column (10), a
	 * new row (20) or a new cell (30) while staying in the region allowed for that state.
	 */
	public boolean changeRowColDragged (int r, int c) {

		if (getBeginDrag () == 10) {
			if (isInHeaderV (c) && !isInHeaderH (r))
				return false;
			if (!(c == getLastColDragged ())) {
				this.setLastRowColDragged (r, c);
				return true;
			}
		} else {
			if (getBeginDrag () == 20) {
				if (isInHeaderH (r))
					return false;
				if (!(r == getLastRowDragged ())) {
					this.setLastRowColDragged (r, c);
					return true;
				}
			} else if (getBeginDrag () == 30) {
				if (!isInHeader (r,c) && (!(r == getLastRowDragged ()) || !(c == getLastColDragged ()))) {
					this.setLastRowColDragged (r, c);
					return true;
				}
			}
		}
		return false;
	}

	public void setLastRowColDragged (int r, int c) {
		this.lastRowDragged = r;
		this.lastColDragged = c;
	}

	public int getLastRowDragged () {
		return this.lastRowDragged;
	}

	public int getLastColDragged () {
		return this.lastColDragged;
	}

	Vector gridarray = new Vector();

    /**
     * Requires buildGrid to have run first, since dataModel, scrAttrROW and headarraycell are
     * created there.
     */
    private void insertValueAt(Object value, int aRow, int aColumn, 
            					boolean rewrite, boolean calclastrow) {
    	int     i = 0, j = 0;
    	GridCell gc;
    	boolean alreadyagg = false;
    	int numColumn = this.getDataColumnSize();
    	int gridarraysize = this.gridarray.size();                                  
       
    	if (aRow >= 0) {
    		// Inserts rather than overwrites only for a whole-record write (aColumn -1) that is
    		// not a rewrite, with INSERTION_INDEX set, and whose target lies before the last row
    		// written. Later rows shift down by one.
    		if (aColumn == -1 && !rewrite && this.prop_INSERTION_INDEX > 0
    				&& lastrowin - this.getNumColHeadings() > aRow) {   			
    			Vector col = new Vector(numColumn);
    			for (j = 0; j < numColumn; j++) {
    				GridCell agc = newGridCell (aRow + this.getNumColHeadings(),j);
    				col.add(agc);
    			}
    			gridarray.insertElementAt(col, aRow);    			
    			// scrAttrROW is indexed with the heading rows included, so the null attribute goes
    			// in at aRow plus the heading count. This keeps existing row attributes aligned
    			// with their shifted rows.
    			this.scrAttrROW.insertElementAt(null, aRow + this.getNumColHeadings());
    			dataModel.fireTableRowsInserted(aRow, aRow);
    		} else {    		
    			// Otherwise empty rows are appended up to and including aRow, with one insert
    			// event each. With 3 rows and aRow 5, rows 3, 4 and 5 are added; if aRow already
    			// exists, nothing is added.
    			for (i = gridarraysize; i <= aRow; i++) {
    				Vector col = new Vector(numColumn);
    				for (j = 0; j < numColumn; j++) {
	    				GridCell agc = newGridCell (i + this.getNumColHeadings(),j);
        				col.add(agc);
    				}
    				gridarray.add(col);                               
    				// scrAttrROW covers heading rows plus data rows. It is only padded when short,
    				// so attributes already set are kept.
    				if (this.scrAttrROW.size() < (this.gridarray.size() + this.headarraycell.size())) {
    					this.scrAttrROW.add(null); 
    				}
    				dataModel.fireTableRowsInserted(i, i);
    			}
    		}

    		// A null value only makes sure the row exists.
    		if (value == null)
    			return;   
    		
    		if (aColumn >= 0) {
    			gc = (GridCell) getValueAt(aRow, aColumn);
    			if (gc != null) {
	    			if (!gc.isCellDividers ()) {
	    				if (value instanceof String) {
	    					gc.setText((String) value);
	    				} else { 
			    			if (value instanceof Image)
		    					gc.setIcon((Image) value);
	   	    				else  {
	   	    					if (value instanceof GridCell) {
	   	    						if (((GridCell)value).getText() != null) {                                                     
   	   									gc.setText(((GridCell)value).getText());
	   	    						} else {
	   	    							if (((GridCell)value).getIcon() != null) {
		   	    							gc.setIcon(((GridCell)value).getIcon());
	   	    							}
	   	    						}
	   	    					} else {
	   	   	    					if (value instanceof Byte) {
	   	       	    					gc.setCellHidden((String)value);
	   		    					} else if (value instanceof GridItem) {
	   		    						 gc.setLoadedInBytes((((GridItem)value).bytes != null)); 
	   		    						 gc.setText(((GridItem)value).toString());
	   		    					}
	   	    					}
	   	    				}
	    				}
	    			}
	    			// Column 0 is the row-heading column when style_ROW_HEADINGS is set, so the
	    			// header must be repainted.
	    			if (aColumn == 0 && style_ROW_HEADINGS)
	    				invalidateHeader ();
	    			dataModel.fireTableRowsUpdated(aRow + this.getNumColHeadings(),aColumn);
    			}
	    	}  else if (aColumn == -1) {
	    		// whole record: split it into the columns by the dataColumn offsets
	    		int colStart = -1;
	    		int colEnd = -1;
	    		int indCol = -1;
    			String s = null;
    			gc = null;
    			// A whole-record write requires value to be a GridItem.
    			GridItem item = (GridItem)value;    			
    			char[] cStream = null;
    			byte[] bStream = null;
    			int len;
    			// When the item carries bytes, the split uses byte offsets and decodes each slice
    			// with GridItem.encoding, so multi-byte text is cut by bytes rather than chars.
    			if (item.bytes != null) {
    				bStream = item.bytes;
    				len = bStream.length;
    			} else {
        			cStream = item.text.toCharArray();
    				len = cStream.length; 
    			}
    			// Bounded by the row's own cell count as well as the column count.
    			for (j = 0; j < numColumn && ((Vector)this.gridarray.elementAt(aRow)).size() > j; j++) {
    				gc = (GridCell) getValueAt(aRow, j);    			
    				if (gc != null && !gc.isCellDividers() ) {

    					indCol = j;
    					if (dataColumn.size() >= 1) {
    						if (dataColumn.size() > indCol) {
    							// dataColumn holds 1-based start offsets; a column runs from its
    							// own offset to the next column's offset, and the last column runs
    							// to the end of the record. With offsets 1, 5, 12 and a 20-char
    							// record, the columns take [0,4), [4,11) and [11,20).
    							colStart = dataColumnElementAt (indCol) -1;
    							if (indCol + 1 < dataColumn.size())
        							colEnd = dataColumnElementAt (indCol + 1) -1;
    							else
    								colEnd = len;
    							// If the offsets decrease, splitting stops here and the remaining
    							// cells keep their old contents.
    							if (colStart > colEnd)  {
    								break;
    							}
    							// A column that starts past the end of the record is cleared; one
    							// that straddles the end is cut at len.
    							if (colStart > len) {
            	    				gc.setText ("");
    							} else {
        							if (colEnd > len)
        								colEnd = len;
        							gc.setLoadedInBytes((bStream != null));
        							if (bStream != null) {
        								try {
											s = new String(bStream,colStart,colEnd-colStart, GridItem.encoding);
	        	        				} catch (UnsupportedEncodingException e) {
	        	        					s = "";
	        	        				}
        							} else {
        								s = new String (cStream, colStart,colEnd-colStart);
        							}
        	    					gc.setText(s);
        	    				}
    						} else {
    							// Cells beyond the last defined offset are cleared.
    							if (indCol >= 1) {    						
        	    					gc.setText("");
    							} else {    							
	    							s = ((GridItem)value).toString();
    								gc.setText(s);
    							}
    						}
    					} else {
    	    				// With no offsets defined, every cell receives the whole record.
    	    				s = ((GridItem)value).toString();    	    				
    	    				gc.setText(s);
    	    			}
    					// aggLastRow is called at most once per record, for the first data cell
    					// with nonblank text. The row-heading column 0 is skipped when
    					// style_ROW_HEADINGS is set.
    					if (calclastrow && s != null && s.trim().length() > 0 && !alreadyagg && (!style_ROW_HEADINGS || j > 0)) {
    						aggLastRow(aRow + this.getNumColHeadings(), j, true);
    						alreadyagg = true;
    					}
    					s = null;
	    			}
	    		}	    		
    			// Runs only when every column was visited. Any record data past the last split
    			// column's end is stored on the last visited cell through setCellDataAfterLC
    			// instead of being dropped.
    			if (gc != null && j == numColumn && (colEnd < len)) {
    				colStart = colEnd;
    				colEnd = len;
    				gc.setLoadedInBytes((bStream != null));
					if (bStream != null) {
						try {
							s = new String(bStream,colStart,colEnd-colStart, GridItem.encoding);
	        				} catch (UnsupportedEncodingException e) {
	        					s = "";
	        				}
					} else {
						s = new String (cStream, colStart,colEnd-colStart);
					}
    				gc.setCellDataAfterLC(s);
    			}

	    		invalidateHeader ();
	    		dataModel.fireTableRowsUpdated(aRow + this.getNumColHeadings(),aRow + this.getNumColHeadings());
	    	}
    	}   
    }  
	
	/**
	 * Inserisce un oggetto all'interno del vettore gridarray. 
	 *
	 * @param		o oggetto da inserire all'interno del vettore gridarray.
	 * @param    idx posizione dell'oggetto da inserire all'interno di gridarray.
	 */	
    public void insertElementArrayAt (Object o, int idx) {
    	this.gridarray.insertElementAt(o,idx);
    }


	/**
	 * Elimina l'elemento di indirizzo r dal vettore gridarray.
	 *
	 * @param		r numero identificativo dell'elemento che viene rimosso.
	 *
	 */
    public void removeElementAt (int r) {
    	if (gridarray.size() > r) 
    		gridarray.removeElementAt(r);
    }


	/**
	 * Rimuove tutti gli elementi contenuti all'interno del vettore gridarray e
	 *         relative proprietà dalla grid.
	 *
	 */
    public void removeAllElements () {

    	GridViewHeader gvhsave = null;


    	this.gridarray.removeAllElements();

    	lastrowin = 0;
    	prop_LAST_ROW = 0;
    	// The heading row object at index 0 is kept across the clear when column headings exist.
    	if (this.getNumColHeadings() > 0 && rowObjects.size() > 0) {
     		gvhsave = ((GridViewHeader)rowObjects.get(0));
    	}
    	rowObjects.removeAllElements();
    	if (gvhsave != null) {
    		rowObjects.add(gvhsave);
    	}    	
    	if (saveproperties != null) {
    		saveproperties.clear();
    	} 
    	saveproperties = null;   
    }


    public void delValueAt(int  type, int aRow, int aColumn) {
    	GridCell gc;

    	int numColumn = this.getDataColumnSize();
    	int gridarraysize = this.gridarray.size();                                  


    	if (aRow >= 0 && aRow < gridarraysize && aColumn >= 0 && aColumn < numColumn) {
    		gc = getValueAt(aRow, aColumn);
    		if (gc != null && !gc.isCellDividers ()) {
	    		// Type 0 clears the icon, 1 the hidden data and 2 the text. Other types, positions
	    		// outside the grid and divider cells are ignored.
	    		if (type == 0) {
	    			gc.setIcon (null);
	    		} else {
	    			if (type == 1) {
		    			gc.setCellHidden (null);
	    			} else {
						if (type == 2)
			    			gc.setText (null);
	    			}
	    		}
    		}
    	}   
    }

    
	/**
	 * Permette di cambiare il font di una cella.
	 *
	 * @param     aRow riga di riferimento della cella di cui si vuole modificare il font.
     * @param     aCol colonna di riferimento della cella di cui si vuole modificare il font.
     * @param     f  oggetto necessario per il cambiamento del font.
	 *
	 * @return   la cella modificata, null se non è stata trovata.
	 */
	
    public GridCell setCellFont(int aRow, int aCol, AwtFontCmp f, int c, int cs) {
      GridCell gc = null;
      
      // Only upper bounds are checked here; negative indices give null through getValueAt.
      if (aRow < this.getRowCount() && aCol < this.getDataColumnSize()) {
    	  gc = (GridCell) getValueAt (aRow, aCol);
    	  if (gc != null) {
    		  gc.setCellFont(f,c,cs);      	  
    	  }
      }
      return gc;    	
    }
    


	/**
     * Riporta il valore di una cella presente all'interno della grid.
     *
     * @param     i rappresenta la riga di riferimento del valore di cui si vuole prelevare la cella.
     * @param     j rappresenta la colonna di riferimento del valore di cui si vuole prelevare la cella.
     *
     * @return    la GridCell trovata oppure null se non è stato possibile
     * 			  il recupero di suddetta cella.
     */
    public GridCell getValueAt(int i, int j) {
        // Negative indices give null. Other out-of-range indices also give null through the
        // model's checks.
        if (i < 0 || j < 0) 
            return null;
    	return (GridCell) dataModel.getValueAt(i, j);
    }

    /**
     * Riporta il colore della riga corrente.
     *
     * @return    il colore della riga corrente, 0 se non impostato.
     */
    public int getRowColor() {
    	return getRowColor(false, false);
    }


    /**
     * Riporta il colore della riga corrente.
     *
     * @param     isfg se true riporta il colore di primo piano.
     * @param     isback se true riporta il colore di sfondo.
     *
     * @return    il colore richiesto oppure 0 se non impostato.
     */
    public int getRowColor(boolean isfg, boolean isback) {
    	int Return = intgetRowColor(isfg, isback);
    	// -1 (no attribute) is reported as 0.
    	return (Return == -1 ? 0 : Return);
    }
    
    /**
     * -1 means no attribute for row prop_Y; isfg takes precedence over isback. prop_Y indexes
     * scrAttrROW, which includes the heading rows.
     */
    private int intgetRowColor(boolean isfg, boolean isback) {
    	int   Return = -1;
		if (Return == -1 && this.prop_Y >= 0) {
			if (this.scrAttrROW.size() > this.prop_Y && (ElemAttributes)scrAttrROW.elementAt (this.prop_Y) != null) {
				if (isfg)
			    	Return = ((ElemAttributes)scrAttrROW.elementAt (this.prop_Y)).getPropColorForeground ();
				else  {
					if (isback) 
						Return = ((ElemAttributes)scrAttrROW.elementAt (this.prop_Y)).getPropColorBackground ();
					else 
						Return = ((ElemAttributes)scrAttrROW.elementAt (this.prop_Y)).getPropColor ();
				}
			}
		}
        return Return;
    }

    
    /**
     * Restituisce lo stile corrente di font per una riga della grid 
     * 
     * @return    il riferimento al numero dello stile corrente per una riga specifica. 
     */      
    public int getRowFont() {
    	if (this.prop_Y >= 0 && this.scrAttrROW.size() > this.prop_Y && (ElemAttributes)this.scrAttrROW.elementAt (this.prop_Y) != null) {
	    	return ((ElemAttributes)this.scrAttrROW.elementAt (this.prop_Y)).getPropFont ();
    	}
        return 0;
    }



    private int intgetRowProtection (int row) {
    	ElemAttributes Return = null;
    	int retval = -1;
    	

    	if (row >= 0 && this.scrAttrROW.size() > row && (Return = (ElemAttributes)this.scrAttrROW.elementAt (row)) != null)
    		retval = Return.getProtection ();
    	
    	return retval;
    }

    
    /**
     * Restituisce la protezione utilizzata per la riga della grid corrente.
     * 
     * @return    la protezione della riga prop_Y, 0 se non impostata.
     */      
    public int getRowProtection() {
    	int p = -1;
    	
    	// -1 (no attribute for the row) is reported as 0.
    	if ((p = intgetRowProtection (this.prop_Y)) == -1)
    		return 0;
    	return p;
	}
    /**
     * Restituisce il numero di righe corrente
     * 
     * @return    il valore di righe corrente.
     */      
    public int getRowCount() {
    	return gridarray.size();
    }
    /**
     * Restituisce il primo elemento nel vettore gridarray.
     * 
     * @return     il contenuto del primo elemento nel vettore gridarray
     */      
	public Object firstElement() {
		return gridarray.firstElement();
	}
 
	
	public int sizeArray() {
    	return this.gridarray.size();		
	}  
 
	private Vector yPos;
	public Vector xPos;

	public GridViewS(RemoteGrid p, boolean ispaged) {
		parent = p;             
		style_PAGED = ispaged;
		// This default font stays in place until replaced; buildGrid must be called before the
		// grid is used.
		font = new AwtFontCmp (p.getGuiFactory(), new Font ("Monospaced", Font.PLAIN, 12));
	}

	public void buildGrid (int x, int y){
		dem = new DragEventManager ();
		dataModel = new AbstractTableModel() {
			         public int getColumnCount() {
				  return GridViewS.this.getDataColumnSize();
			 }
			         public int getRowCount() { 
			  return gridarray.size();			    	
			 }
			         // Out-of-range or missing entries give null instead of throwing.
			         public Object getValueAt(int i, int j) {
			  if (i >= 0 && j >= 0 && gridarray != null 
					  && gridarray.size() > i && gridarray.elementAt (i) != null 
					  && ((Vector)gridarray.elementAt (i)).size() > j 
					  && ((Vector)gridarray.elementAt(i)).elementAt(j) != null) {
					 
					 return ((Vector)gridarray.elementAt(i)).elementAt(j);
			  } else
			      return null;
			 }
			         public Class getColumnClass(int i) {
			     if (gridarray != null && gridarray.size() > 0 && gridarray.elementAt (0) != null 
			    		 && ((Vector)gridarray.elementAt(0)).size() > i 
			    		 && ((Vector)gridarray.elementAt(0)).elementAt(i) != null
			    		 && ((Vector)gridarray.elementAt(0)).elementAt(i).getClass() != null)
					return getValueAt(0, i).getClass ();
			     else
			        return String.class;
			 }
			         public boolean isCellEditable(int i, int j) {
			  	// Protection is looked up with the heading rows added to the row index; only
			  	// protection 0 makes a cell editable.
			  	if (GridViewS.this.intgetCellProtection (i + GridViewS.this.getNumColHeadings (), j) == 0) {
	  					return true;
			  	} else
	  				return false;
			 }
			          		public void setValueAt(Object obj, int i, int j) {
			     ((Vector)gridarray.elementAt (i)).setElementAt (obj, j);
			 }

			 public void fireTableRowsInserted(int start, int end) {
			    	super.fireTableRowsInserted(start, end);
			    	// Insert events always fire, even during a mass update, and the current
			    	// selection is then reapplied.
			    	GridViewS.this.getJTable().mychangeSelection(GridViewS.this.getJTable().getSelectedRow(), GridViewS.this.getJTable().getSelectedColumn(), false, false);
			    }

			    public void fireTableRowsDeleted(int start, int end) {
			    	// While prop_MASS_UPDATE is nonzero, delete, update, cell and data events are
			    	// suppressed, but the selection is still reapplied.
			    	if (GridViewS.this.prop_MASS_UPDATE == 0)
			    		super.fireTableRowsDeleted(start, end);
			    	GridViewS.this.getJTable().mychangeSelection(GridViewS.this.getJTable().getSelectedRow(), GridViewS.this.getJTable().getSelectedColumn(), false, false);
			    }

			    public void fireTableRowsUpdated(int start, int end) {
			    	if (GridViewS.this.prop_MASS_UPDATE == 0)        
			    		super.fireTableRowsUpdated(start, end);      	
			    }   
			    public void fireTableCellUpdated(int row, int col) {
			    	if (GridViewS.this.prop_MASS_UPDATE== 0)        
			    		super.fireTableCellUpdated(row, col);      	
			    }   
			    public void fireTableStructureChanged() {
			    	if (GridViewS.this.prop_MASS_UPDATE== 0)        
			    		super.fireTableStructureChanged();   
			    	else {
			    		// A structure change during a mass update is remembered in this flag
			    		// rather than lost.
			    		GridViewS.this.fireTableStructureChanged = true;
			    	}
			    }

			    public void fireTableDataChanged() {
	    			if (GridViewS.this.prop_MASS_UPDATE== 0) {
	    				super.fireTableDataChanged();   
	    			}
			    }
				};
		headarraycell = new Vector ();
		pointRegionColor[ 0] = -1;
		pointRegionColor[ 1] = -1;
		pointRegionColor[ 2] = -1;
		pointRegionColor[ 3] = -1;
		for (int i = 0; i < 8; i++) {
			searchOptions[i] = 0;
		}
		searchOptions[7] = -1;
		// Starts with a single column whose data begins at offset 1.
		dataColumn.addElement("1");
		displayColumn.addElement("1");
		rowin2rows = 0;
		changeDataColumn = true;  
		changeDisplayColumn = true;  
		// The table is built over dataModel, so the model must be created first.
		table = new GridJTable(this, dataModel);
		table.getColumnModel().addColumn();
		defEditor = new GridCellEditor (this, new TextField ("OK"));      
		gListeners.add(new GridViewListener() {
			public void gridSendReceive(GridViewEvent evt) {
				RemoteRecordAccept rra = evt.getRRA();  
				// Every grid event is forwarded to the parent as a remote record.
				parent.sendRemoteRecord(rra);    
			}
		});
		setHW ();      
		table.addKeyListener(this);
		table.addFocusListener(this);
		gridmouselistener = new GridMouseListenerAdapter (this, "TABLE", table);
		table.addMouseListener(this);
		table.addMouseMotionListener(this);
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		addFocusListener(this);
		gridmousemotionlistener = new GridMouseMotionListenerAdapter (this, "TABLE MOTION", table);
		setBorder ();

    // gestisco inizialmente il colore di background

		table.setBackground (Color.white);
		if (parent.getColorBackground() != null) 
			table.setBackground(parent.getColorBackground());
    // gestisco inizialmente il colore di foreground
		table.setForeground(Color.black);
		if (parent.getColorForeground() != null) 
			table.setForeground(parent.getColorForeground());

		if (parent.font != null) {
			table.setFont(parent.font.getFont());
		}
		scrAttrROW = new Vector ();
		scrAttrCOLUMN = new Vector ();

		colorROW_PATTERN = new Vector ();
		colorROW_PATTERN_BACKGROUND = new Vector ();
		colorROW_PATTERN_FOREGROUND = new Vector ();

		prop_NUM_COL_HEADINGS = 0;
		prop_VIRTUAL_WIDTH = 0;		    
		prop_VPADDING = 50;
		prop_START_X = -1;
		prop_START_Y = -1;
		prop_NUM_ROWS = 0;
		prop_NUM_ROWS_remaining = 0;
		prop_FILE_POS = 0;
		yPos = new Vector ();  
		xPos = new Vector ();  
	}

	private boolean marginFlag = false;

	/* Set Header/Width and create the layout */
	private void setHW() {
		// Without clearing first, a second call would stack a new mainsrcpanel on top of the old
		// one.
		removeAll();
		if (style_PAGED) {
			
			// Each paged action sends its own code to sendRet. The single-row moves also pass
			// getFilePos of that code minus one as the third argument.
			pListeners.add(new PagedGridListener() {

				public void firstItem(PagedGridEvent e) {
					sendRet(16423, -1, -1);
				}

				public void lastItem(PagedGridEvent e) {
					sendRet(16424, -1, -1);
				}

				public void prevItem(PagedGridEvent e) {
					sendRet(16420, -1,
							getFilePos(16420) - 1);
				}

				public void nextItem(PagedGridEvent e) {
					sendRet(16419, -1,
							getFilePos(16419) - 1);
				}

				public void prevPage(PagedGridEvent e) {
					sendRet(16422, -1, -1);
				}

				public void nextPage(PagedGridEvent e) {
					sendRet(16421, -1, -1);
				}

				public void actionEnd(PagedGridEvent e) {
					sendRet(31, 0, 0);
				}

			});

			panelbutton = new Panel() {
				public Dimension getPreferredSize() {
					// mainsrcpanel is created before panelbutton is added to it, so it is set
					// whenever layout asks for this size.
					return new Dimension(
							16, 
							mainsrcpanel.getSize().height);
				}
			};
			panelbutton.setBackground(Color.lightGray);
			panelbutton.setLayout(new GridLayout(4, 1));
			
			// All six images share tracker id 0. The button images must be loaded before the
			// buttons are built, so the buttons get loaded images to show.
			MediaTracker mt = new MediaTracker(this);
        	prev = getToolkit().getImage(getClass().getResource("prev.gif"));
        	mt.addImage(prev, 0);
        	pageprev = getToolkit().getImage(getClass().getResource("pageprev.gif"));
        	mt.addImage(pageprev, 0);
        	succ = getToolkit().getImage(getClass().getResource("succ.gif"));
        	mt.addImage(succ, 0);
        	pagesucc = getToolkit().getImage(getClass().getResource("pagesucc.gif"));
        	mt.addImage(pagesucc, 0);
        	first = getToolkit().getImage(getClass().getResource("first.gif"));
        	mt.addImage(first, 0);
        	last = getToolkit().getImage(getClass().getResource("last.gif"));
        	mt.addImage(last, 0);
        	
        	try {
				mt.waitForAll();
			} catch (InterruptedException e) {
				// On interrupt the wait ends early and the flag is set again for callers; some
				// images may not be fully loaded yet.
				Thread.currentThread().interrupt();
			}

			// None of the buttons can take focus, and each returns focus to the table when
			// clicked, so keyboard input stays in the grid.
			btnRowBefore = new PicobolAwtButton(0, prev) {
				public boolean isFocusable() {
					return false;
				}
			};
			
			btnRowBefore.setActionCommand("prev");
			btnRowBefore.addFocusListener(null);
			btnRowBefore.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getJTable().requestFocus();
				}

				public void keyPressed(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_SHIFT) {
						btnRowBefore.setImage(first);
						btnRowBefore.setActionCommand("first");
					}
				}

				public void keyReleased(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_SHIFT) {
						btnRowBefore.setImage(prev);
						btnRowBefore.setActionCommand("prev");
					}
				}
			});
			btnRowBefore.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mouseExited(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mousePressed(MouseEvent evt) {
					// The code depends on which image object the button shows: the first image
					// sends 16423, anything else sends 16420. A different Image instance with the
					// same picture would count as "prev".
					final Image img = btnRowBefore.getImage();
					int msg = -1;
					if (img == first) {
						msg = 16423;
					} else {
						msg = 16420;
					}
					// A dispatcher is created only while enabled. Release or exit stops it and
					// clears the field, so a later release does nothing.
					if (isEnabled()) {
						ped = new PagedEventDispatcher(msg);
					}
				}
			});
			btnPageDown = new PicobolAwtButton(0, pageprev) {
				public boolean isFocusable() {
					return false;
				}
			};
			
			btnPageDown.addFocusListener(null);
			btnPageDown.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getJTable().requestFocus();
				}
			});
			btnPageUp = new PicobolAwtButton (0, pagesucc) {
				public boolean isFocusable() {
					return false;
				}
			};
			
			btnPageDown.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mouseExited(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mousePressed(MouseEvent evt) {
					if (isEnabled()) {
						// This button shows the pageprev image and sends the prevPage code 16422.
						ped = new PagedEventDispatcher(16422);
					}
				}
			});
			
			btnPageUp.addFocusListener(null);
			btnPageUp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getJTable().requestFocus();
				}
			});
			btnPageUp.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mouseExited(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mousePressed(MouseEvent evt) {
					if (isEnabled()) {
						// This button shows the pagesucc image and sends the nextPage code 16421.
						ped = new PagedEventDispatcher(16421);
					}
				}
			});
			
			btnRowAfter = new PicobolAwtButton(0, succ) {
				public boolean isFocusable() {
					return false;
				}
			};
			btnRowAfter.setActionCommand("succ");
			btnRowAfter.addFocusListener(null);
			btnRowAfter.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getJTable().requestFocus();
				}

				public void keyPressed(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_SHIFT) {
						btnRowAfter.setImage(last);
						btnRowAfter.setActionCommand("last");
					}
				}

				public void keyReleased(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_SHIFT) {
						btnRowAfter.setImage(succ);
						btnRowAfter.setActionCommand("succ");
					}
				}
			});
			btnRowAfter.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mouseExited(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mousePressed(MouseEvent evt) {
					final Image img = btnRowAfter.getImage();
					int msg = -1;
					if (img == last) {
						msg = 16424;
					} else {
						msg = 16419;
					}
					if (isEnabled()) {
						ped = new PagedEventDispatcher(msg);
					}
				}
			});
			// The add order sets the top-to-bottom order of the buttons in the 4x1 grid.
			panelbutton.setLayout(new GridLayout(4, 1));
			panelbutton.add(btnRowBefore);
			panelbutton.add(btnPageDown);
			panelbutton.add(btnPageUp);
			panelbutton.add(btnRowAfter);
			
			mainsrcpanel = new Panel();
			mainsrcpanel.setLayout(new BorderLayout());
			mainsrcpanel.add(table, BorderLayout.CENTER);
			mainsrcpanel.addFocusListener(null);

			// With a null layout, mainsrcpanel keeps the bounds set here. Example: a 200x100 panel
			// gives a 198x98 child at (1,1), which leaves a one-pixel margin on each side.
			setLayout(null);
			mainsrcpanel.setBounds(1, 1,
					getBounds().width - 2, getBounds().height - 2);
			add(mainsrcpanel);	

			mainsrcpanel.add(panelbutton, BorderLayout.EAST);
		} else {
			mainsrcpanel = new Panel() {
			};
			mainsrcpanel.setLayout(new BorderLayout());
			mainsrcpanel.add(table, BorderLayout.CENTER);
			mainsrcpanel.addFocusListener(null);

			setLayout(null);
			mainsrcpanel
					.setBounds(1, 1, 
							getBounds().width - 2, getBounds().height - 2);
			add(mainsrcpanel);
		}
	}

	public Rectangle getBounds() {
		return super.getBounds();
	}

	/**
	 * Children are resized and columns recomputed only when the size really changes. mainsrcpanel
	 * and the table must already exist. The two later checks also fix children still at zero size
	 * when the size did not change.
	 */
	public void setSize(int w, int h) {
		int sw = super.getSize().width;
		int sh = super.getSize().height;

		int cw = w;
		int ch = h;
		int mw = w;
		int mh = h;
		Insets insets = null;
		mh = ch;
		mw = cw;

		if (sw != mw || sh != mh) {
			super.setSize(mw, mh);
			mainsrcpanel.setSize(new Dimension(cw - 2, ch - 2));

			getJTable().setSize(w - 2, h - 2);
			changeDisplayColumn = true;
            setColumnSize();
		}

		if (mainsrcpanel != null && (mainsrcpanel.getBounds().width == 0 || mainsrcpanel
				.getBounds().height == 0)) {
			mainsrcpanel.setSize(new Dimension(cw - 2, ch - 2));

		}
		if (getJTable() != null && (getJTable().getBounds().width == 0 
                     || getJTable().getBounds().height == 0)) {
			getJTable().setSize(w - 2, h - 2);	
		}
	}


  public int getColumnColor() {	    
		return getColumnColor(false, false);
  }

  public int getColumnColor(boolean isfg, boolean isback) {	    
		int color = intgetColumnColor(isfg, isback); 
		return (color == -1) ? 0 : color; 
  }
  
  /**
   * Returns -1 when there is no current column (prop_X < 0) or no attributes for it. Foreground
   * takes precedence over background when both flags are set.
   */
  public int intgetColumnColor(boolean isfg, boolean isback) {	    
		int color = -1;
		if (prop_X < 0) {
			return color; 
		}        
		if (color == -1 && scrAttrCOLUMN.size() > prop_X) {
	            if ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X) != null) {
				if (isfg) {
		                color = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X)).getPropColorForeground();  
		            }
		            else if (isback) { 
		                color = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X)).getPropColorBackground();		                
		            }
                    		else {
			      	color = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X)).getPropColor();			      	
			    }
	        }				
        }		
		return color;
  }
	
	/**
	 * A negative column reports 1. A column without attributes reports -1, which
	 * getColumnProtection turns into 0.
	 */
	private int intgetColumnProtection(int col) {
		ElemAttributes attrs = null;
		int retval = -1;
		if (col < 0) {
			return 1;
		}
		if (scrAttrCOLUMN.size() > col 
				&& (attrs = (ElemAttributes) scrAttrCOLUMN.elementAt(col)) 
					!= null) {
			retval = attrs.getProtection();
		}
		return retval;
	}

	public int getColumnProtection() {
		int p = -1;
		if ( (p = intgetColumnProtection(prop_X)) == -1 ) {
			return 0;
		}
		return p;
	}

	public int getColumnFont() {
		if (prop_X < 0) {
		    return 0;
		}
		if (scrAttrCOLUMN.size( ) > prop_X && scrAttrCOLUMN.elementAt(prop_X) != null) {
		    return ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X)).getPropFont();
		}
		return 0;
	}

	public LocalFontCmp getGridFont() {
		return font;
	}
	
	/**
	 * Works out the target position for a single-row move. end is the row count if positive,
	 * otherwise lines truncated. Example: end=10 with one heading row and code 16419 gives 10, 1,
	 * 9 or 2 for the four cases. Codes other than 16419 and 16420 give 0.
	 */
	public int getFilePos(int bi) {
		int pos = 0;
		
		int end = (int) lines;
		if (prop_NUM_ROWS > 0) 
			end = prop_NUM_ROWS;
		
		if (bi == 16419) {
			if (prop_FILE_POS == 2147418113) {
				pos = end - getNumColHeadings() + 1;
			} else if (prop_FILE_POS == end) {
				pos = 1;
			} else if (prop_FILE_POS == getNumColHeadings() + 1) {
				pos = end - getNumColHeadings();
			} else {
				pos = getNumColHeadings() + 1;
			}
		} else if (bi == 16420) {
			if (prop_FILE_POS == 2147418114) {
				pos = end - getNumColHeadings() + 1;
			} else if (prop_FILE_POS == end) {
				pos = end - getNumColHeadings();
			} else {
				pos = 1;
			}
		}
		return pos;
	}

	public void gestEditorInsertionValue(GridCell jtf, int row, int col) {
	    int i = 0;
	    String str = jtf.getText();
	    if (str.length() > 0) {
	        // lastrowin counts heading rows and is one-based. It only grows while prop_NUM_ROWS is
	        // -1. The remaining counter never goes below 0.
	        if ((row + getNumColHeadings() + 1) > lastrowin && prop_NUM_ROWS == -1) {    
	            lastrowin = row + getNumColHeadings() + 1;
	            if (prop_NUM_ROWS_remaining > 0) {
	                prop_NUM_ROWS_remaining--;
	            }
	            buildNumRows_1();
	        
	            // The cursor is restored after buildNumRows_1.
	            setCursorPosition(row, col);
	        }
	    } else if (str.length() == 0 
	            && (row + getNumColHeadings() + 1 == lastrowin)) {
	        int colnum = getDataColumnSize(); 
	        boolean isspace = true;
	        
	        row = row - getNumColHeadings();
	        
	        // Scans back for the nearest row with any non-empty cell. If every row is empty, row
	        // ends below 0 and lastrowin keeps its value.
	        while (row >= 0 && isspace) {
	            for (i = 0; i < colnum && isspace; i++) {
	                str = getValueAt(row, i).getText();
	                if (str.length() > 0) {
	                    isspace = false;
	                }
	            }
	            if (isspace) {
	                row--;
	            }
	        }   
	        if (row >= 0) {
	            lastrowin = row + getNumColHeadings();
	        }
	    }
	}
	
	public Vector getRowDividers() {		
		return rowDividers;
	}
	
	public int getChangeCellData() {
		return changeCellData;
	}
	
	public void setChangeCellData(int b) {
		changeCellData =  b;  
	}	
	
	public boolean getChangeRecordData() {
		return changeRecordData;
	}
	
	public void setChangeRecordData(boolean b) {
		changeRecordData = b;
	}
	
	public Object getHeaderValueAt(int aRow, int aColumn) {
		// aRow must be below headarraycell.size(). A column past the row's length yields null.
		if (headarraycell.elementAt(aRow) != null 
		    	&& aColumn <
			((Vector) headarraycell.elementAt(aRow)).size()) {
			return ((Vector) headarraycell.elementAt(aRow))
					.elementAt(aColumn);
		} else
			{return null;}
	}
	
	private void setHeaderValueAt(Object value, int aRow, int aColumn, 
			boolean rewrite, boolean calclastrow) {
		int i = 0;
		int j = 0;
		int numColumn = getDataColumnSize();
		int headarraysize = headarraycell.size();
		GridViewHeader headerRow = null;
		
		if (aRow >= 0) {
			// A whole-record write (column -1) past the end inserts one row at aRow. An existing
			// row is padded to numColumn cells. Otherwise every missing row up to aRow is
			// appended. Header row objects always go in at index 0 of rowObjects.
			if (aColumn == -1 && !rewrite && aRow >= headarraysize) {
				Vector col = new Vector(numColumn);
				for (j = 0; j < numColumn; j++) {
					GridCell agc = newGridCell(aRow, j);
					col.add(agc);
				}
				headarraycell.insertElementAt(col, aRow);
				headerRow = new GridViewHeader(this, marginFlag);
				rowObjects.insertElementAt(headerRow, 0);
				scrAttrROW.insertElementAt(null, aRow);
			} else if (aRow < headarraysize) {
				Vector col = null;
				col = (Vector) headarraycell.elementAt(aRow);
				for (j = col.size(); j < numColumn; j++) {
					GridCell agc = newGridCell(i, j);
					col.add(agc);
				}
			} else {
				for (i = headarraysize; i <= aRow; i++) {
					Vector col = new Vector(numColumn);
					for (j = 0; j < numColumn; j++) {
						GridCell agc = newGridCell(i, j);
						col.add(agc);
					}
	
					headarraycell.add(col);
					headerRow = new GridViewHeader(this, marginFlag);
					rowObjects.insertElementAt(headerRow, 0);
					if (scrAttrROW.size() < (gridarray.size() + headarraycell
							.size())) {
						scrAttrROW.add(null);
					}
				}
			}
	
			if (value != null) {
				if (aColumn >= 0) {
					GridCell ggc = null;
					if (((GridCell) getHeaderValueAt(aRow, aColumn)) != null
							&& !((GridCell) getHeaderValueAt(aRow, aColumn)).isCellDividers()) {
						// Divider cells never take values. changeCellData records the column that
						// was last written.
						changeCellData = aColumn;
						if (value instanceof Image) {
							((GridCell) getHeaderValueAt(aRow, aColumn))
									.setIcon((Image) value);
						} else if (value instanceof Byte) {
					      ((GridCell) getHeaderValueAt(aRow, aColumn)).setCellHidden((String) value);
                            		} else if (value instanceof String) {
							((GridCell) getHeaderValueAt(aRow, aColumn))
	                        			.setText((String) value);
						} else if (value instanceof GridCell) {
							// When the source cell has text, the text is copied and the icon is
							// not.
							if (((GridCell) value).getText() != null) {
	                           ((GridCell) getHeaderValueAt(aRow, aColumn)).setText(((GridCell) value).getText());	                        	                   
		                   } else if (((GridCell) value).getIcon() != null) {
		      	                      ggc = (GridCell) value;
	                              ((GridCell) getHeaderValueAt(aRow, aColumn)).setIcon(ggc.getIcon());	      	                      
	                            }
						}
						else if (value instanceof GridItem) {
							((GridCell) getHeaderValueAt(aRow, aColumn)).setLoadedInBytes(
									((GridItem) value).bytes != null);
							((GridCell) getHeaderValueAt(aRow, aColumn)).setText(
								((GridItem) value).toString());
						}
						// Repainting is skipped during mass update.
						if (prop_MASS_UPDATE == 0) resizeandrepaintHeader();	
					}
				} else if (aColumn == -1) {
					int colStart = -1;
					int colEnd = -1;
					int indCol = -1;
					GridCell gc = null;
					GridItem item = (GridItem) value;
					char[] cStream = null;
					byte[] bStream = null;
					String strvalue = null;
					boolean alreadyagg = false;
	
					int len;
					// Byte records are split on byte offsets and each piece is decoded with
					// GridItem.encoding. Text records are split on char offsets.
					if (item.bytes != null) {
						bStream = item.bytes;
						len = bStream.length;
					} else {
						cStream = item.text.toCharArray();
						len = cStream.length;
					}
					
					changeRecordData = true;
					for (j = 0; j < numColumn; j++) {
						// Scansiono le colonne della riga
						if (!((GridCell) getHeaderValueAt(aRow, j)).isCellDividers()) {
							indCol = j;
							gc = (GridCell) getHeaderValueAt(aRow, j);
	
							if (dataColumn.size() < 1) {
								strvalue = ((GridItem) value).toString();
								// Se non ho delle colonne divise, tutto il
								// valore e'
								// presente nella prima cella
								((GridCell) getHeaderValueAt(aRow, j)).setText(
									strvalue);
							} else {
								if (indCol < dataColumn.size()) {
									// setta il valore, su 'indCol' indice del
									// Vettore
									colStart = dataColumnElementAt(indCol) - 1;
									if (indCol + 1 < dataColumn.size()) colEnd = dataColumnElementAt(indCol + 1) - 1;
									else colEnd = len;
	
									if (colStart > colEnd) {
										// colonne raggruppate unite
										// (spazi in eccesso alla fine)
										break;
									}
	
									// A column that starts past the end of a short record is
									// blanked.
									if (colStart > len) {
										((GridCell) getHeaderValueAt(aRow, j)).setText("");
									} else {
										if (colEnd > len) colEnd = len;
										if (bStream != null) {
											((GridCell) getHeaderValueAt(aRow, j)).setLoadedInBytes(true);
											try {
												strvalue = new String(bStream, colStart, 
														colEnd - colStart, GridItem.encoding);
											} catch (UnsupportedEncodingException e) {
												// An encoding the platform does not support leaves
												// that cell empty.
												strvalue = "";
											}
										}
										else
											strvalue = new String(cStream, colStart, 
												colEnd - colStart);
										((GridCell) getHeaderValueAt(aRow, j)).setText(
											strvalue);
									}
								} else if (indCol >= 1) {
									((GridCell) getHeaderValueAt(aRow, j)).setText("");
								} else {
									strvalue = ((GridItem) value).toString();
									// Se non ho delle colonne divise, tutto il
									// valore
									// e' presente nella prima cella
									((GridCell) getHeaderValueAt(aRow, j)).setText(
										strvalue);
								}
							}
							// just not '0' column
							if (calclastrow
									&& strvalue != null
									&& strvalue.trim().length() > 0
									&& !alreadyagg
									&& (!style_ROW_HEADINGS || j > 0)) {
								// aggLastRow runs at most once per record, on the first non-blank
								// cell. Column 0 does not count when row headings are on.
								aggLastRow(aRow, j, true);
								alreadyagg = true;
							}
							strvalue = null;
						}
					}
	                // j equals numColumn only when the loop was not left by break. Any data past
	                // the end of the last processed column is attached to the last non-divider
	                // cell.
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
												}
	                    else {
												strvalue = new String(cStream, colStart, colEnd 
														- colStart);
											}
	                    gc.setCellDataAfterLC(strvalue);
	                }	                
					if (prop_MASS_UPDATE == 0) {
						resizeandrepaintHeader();
					}
				}
			}
		}
	}
	
	/*************************************
	 * 
	 * DATA FUNCTION
	 * 
	 **************************************
	 */
	
	public void delHeaderValueAt(int type, int aRow, int aColumn) {
		int numColumn = getDataColumnSize();
		int headarraysize = headarraycell.size();
		if ((aRow < 0) || (aRow >= headarraysize) || (aColumn < 0)
				|| (aColumn >= numColumn))
			return;
		if (((GridCell) getHeaderValueAt(aRow, aColumn)).isCellDividers())
			return;
		changeCellData = aColumn;
		if (type == 0)
			((GridCell) getHeaderValueAt(aRow, aColumn)).setIcon(null);
		else if (type == 1)
			((GridCell) getHeaderValueAt(aRow, aColumn)).setCellHidden(null);
		else if (type == 2)
			((GridCell) getHeaderValueAt(aRow, aColumn)).setText(null);
		// While a mass update is in progress (prop_MASS_UPDATE nonzero) the resize and repaint are
		// left to the caller.
		if (prop_MASS_UPDATE == 0)
			resizeandrepaintHeader();
	}

	public Vector getHeaderArrayCell()
	{
		return headarraycell;
	}
	
	public String getAlignmentCell(GridCell agc,int col)
	{		
		if ((agc != null) && 
			style_REORDERING_COLUMNS)
			col = agc.getColumn();
		return getAlignmentCell(col);
	}

	public String getAlignmentCell(int col)
	{
		if (col < alignment.size())
			return (String)alignment.elementAt(col);
		else
			return null;
	}
	
	public int getSeparationCell(GridCell agc,int col)
	{
		if ((agc != null) &&
			style_REORDERING_COLUMNS)
			col = agc.getColumn();
		return getSeparationCell(col);
	}
	
	/**
	 * Defaults when a column has no entry: separation 5, dividers 1 (see below), alignment null.
	 */
	public int getSeparationCell(int col)
	{
		if (col < separation.size())  
		{	
			return ((Float)separation.elementAt(col)).intValue();				
		}
		else
			return 5;	
	}

	public int getDividersCell(GridCell agc,int col)
	{
		if ((agc != null) && 
			style_REORDERING_COLUMNS)
			col = agc.getColumn();
		return getDividersCell(col);
	}

	public int getDividersCell(int col)
	{
		// Divider entries are stored as strings and parsed on every call.
		if (col < dividers.size())  
			return Integer.parseInt((String)dividers.elementAt(col));
		else
			return 1;	
	}

	/**
	 * The region is a rectangle given by two corners in either order: [0],[1] are one corner's row
	 * and column, [2],[3] the other's, both ends inclusive. Corners (5,2) and (3,4) cover rows
	 * 3..5 and columns 2..4. Any negative entry, such as the initial -1, turns the region off.
	 */
	public boolean isInRegion(int row,int column)
	{
	int row_o= row;
	int col_o=column;
		
	int rcstartY = pointRegionColor[0];
	int rcstartX = pointRegionColor[1];
	int rcY = pointRegionColor[2];
	int rcX = pointRegionColor[3];
	boolean Return = false;
	if  (rcstartX>=0  && rcstartY>=0  && rcX>=0 && rcY>=0) 
	{
		if	(
				row_o >= rcstartY && row_o <= rcY || row_o <= rcstartY && row_o >= rcY	
			)
		{
			if	(
					col_o >= rcstartX && col_o <= rcX || col_o <= rcstartX && col_o >= rcX
				)
				Return = true; 				
		}			
	}
	return Return;
	}
	
	/**
	 * Same rectangle test as isInRegion, but against the drag region's corners.
	 */
	public boolean isInDragRegion(int row,int column)
	{
	int row_o= row;
	int col_o=column;
	
	int rcstartY = pointDragRegionColor[0];
	int rcstartX = pointDragRegionColor[1];
	int rcY = pointDragRegionColor[2];
	int rcX = pointDragRegionColor[3];
	boolean Return = false;
	if  (rcstartX>=0  && rcstartY>=0  && rcX>=0 && rcY>=0) 
	{
		if	(
				row_o >= rcstartY && row_o <= rcY || row_o <= rcstartY && row_o >= rcY	
			)
		{
			if	(
					col_o >= rcstartX && col_o <= rcX || col_o <= rcstartX && col_o >= rcX
				)
				Return = true; 				
		}			
	}
	return Return;
	}


	public int getNumRowHead()
	{
		return headarraycell.size();		
	}

	/**
	 * Row pitch is data height plus divider height: with 20+1=21, pix 63 gives row 3.
	 */
	public int getNumRowFromPixel(int pix)
	{
	
		int Return;
		int rigone = getRowHeightData() + getRowHeightDividers();
		
		Return =  pix / rigone ;
		
		return Return;
	}

	/**
	 * xPos holds column left edges in increasing order. Scanning from the last column, the first
	 * edge not greater than x gives the column. With xPos {0,50,120}, x=80 gives 1. Returns -1 if
	 * x lies left of every edge or xPos is empty.
	 */
	public int getNumColFromPixel(int x)
	{
		int Return = -1;

		for(int i=getDataColumnSize()-1; i>=0 && i< xPos.size(); i--)
		{
			if(x>=((Integer)xPos.elementAt(i)).intValue())
			{
				Return=i;
				break;
			}
		}
		
		return Return;
	}
	
	
	/**
	 * Out-of-range or missing header rows give null instead of an exception.
	 */
	public Object getValueAtHead(int aRow, int aCol) {
		if (aRow >= 0 && aCol >= 0 && aRow < headarraycell.size() && headarraycell.elementAt(aRow) != null && aCol < ((Vector)headarraycell.elementAt(aRow)).size())
			return ((Vector)headarraycell.elementAt(aRow)).elementAt(aCol);
		else
			return null;
	}
	
	
	
	/**
	 * Moves whole rows between the header vector and the data rows instead of creating new ones.
	 * Growing the header takes data rows from the front. Shrinking it puts the last header row
	 * back at data row 0, so the overall row order is kept. The loop stops early if the source
	 * runs out.
	 */
	public void setHeader(int numRowHeader)
	{
		int i = 0;
		int j = 0;
		getJTable().getTableHeader();
		int numRH=headarraycell.size();
		
		
		sizeArray();
		if(numRowHeader== numRH)
			return;
			
		
		int aggiunte=0;

		
		if (numRowHeader > numRH)
		{
			for(i = 0; (sizeArray() > 0) && (i<numRowHeader-numRH); i++)
			{
				headarraycell.add(firstElement());
				removeElementAt(0);
			}
			if (i > 0) {
				// The event is fired only when at least one row actually moved; i rows leave the
				// data model from index 0.
				dataModel.fireTableRowsDeleted(0, i - 1);
			}
		}
		else
		{
			for(i = 0; (headarraycell.size() > 0) && (i<numRH-numRowHeader); i++)
			{
				aggiunte++;
				insertElementArrayAt(headarraycell.lastElement(), 0);
				headarraycell.removeElementAt(headarraycell.size()-1);
			}
			if (i > 0) {
				dataModel.fireTableRowsInserted(0, i - 1);
			}
		}
		
		
		if (prop_MASS_UPDATE == 0)
			resizeandrepaintHeader();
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
		GridCell agc = null;

		if (prop_X < 0 || prop_Y < 0)
			return 0;
			
		if (prop_Y < getNumColHeadings())		
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
		else
			agc = getValueAt(prop_Y - getNumColHeadings(),prop_X);
		
		if  (agc!=null)
			return agc.getCellBitmap();

		return 0;
		
	}


	public int getPropCellCurrentColor()
	{
		return getPropCellCurrentColor(false, false);
	}
	

	/**
	 * The first source that gives a value other than -1 wins. The order is: cursor cell, row
	 * cursor (data rows only), drag region, region, the cell's own colour, heading colour, row
	 * attributes, column attributes, row pattern. Returns 0 when nothing is set, prop_X or prop_Y
	 * is negative, or no cell exists.
	 */
	public int getPropCellCurrentColor(boolean isfg, boolean isback)
	{
		GridCell agc = null;
		int Return = -1;

		if (prop_X < 0 || prop_Y < 0)
			return 0;	
			
		boolean isheader = isInHeader(prop_Y, prop_X);
		// Selection is compared in view column order, while the cell itself is looked up with the
		// model index prop_X.
		int col = getJTable().convertColumnIndexToView(prop_X);
		int row = -1;
		// prop_Y counts heading rows first, so data row 0 is prop_Y == getNumColHeadings().
		if (prop_Y < getNumColHeadings()) {
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			row = prop_Y;
		} else {
			agc = getValueAt(prop_Y - getNumColHeadings(),prop_X);
			row = prop_Y - getNumColHeadings();
		}
		
		if  (agc!=null)
		{
			if	(
					 colorCURSOR!=null && 
					 getJTable().getSelectedRow() == row && 
					 getJTable().getSelectedColumn() == col					
				)
			{
				Return = intgetColor(isfg, isback, colorCURSOR, prop_CURSOR_COLOR);
			}
			
			if	(	
					! isheader &&
					Return == -1 &&
					colorROW_CURSOR !=null &&
					getJTable().getSelectedRow() == row 					
				)
			{
				Return = intgetColor(isfg, isback, colorROW_CURSOR, prop_ROW_CURSOR_COLOR);					
			}
			
			if (Return == -1 && colorDRAG != null && isInDragRegion(row, col)) {
				Return = intgetColor(isfg, isback, colorDRAG, prop_DRAG_COLOR);
			}

			if (Return == -1 && colorREGION != null && isInRegion(row, col)) {	
				Return = intgetColor(isfg, isback, colorREGION, prop_REGION_COLOR);	
			}
			
			if (Return == -1)
			{
				if (isfg)
					Return = agc.getPropColorForeground();
				else if (isback)
					Return = agc.getPropColorBackground();
				else
					Return=agc.getPropCellColor();

			}
		
			
			if  (	Return == -1 && 
					isheader
				)
			{
					Return = intgetColor(isfg, isback, colorHEADING, prop_HEADING_COLOR);
			}
			// propagzione degli attributi colore
	
			
			if (  Return == -1)
				Return = intgetRowColor(isfg, isback);
					
			if (  Return == -1)
				Return= intgetColumnColor(isfg, isback);
				
								
			if  (Return ==-1 )
				Return= intgetPatternColor(isfg, isback);
			
			if (Return == -1)
				Return = 0;	
			
		}//end	if(agc!=null)	
		else 
		{
			Return = 0;
		}
			
		return Return;
						
	}
	
	
	//fine getPropCellcurrentColor()


	public int getPropCellColor(boolean isfg, boolean isbg)
	{
		GridCell agc = null;
		int Return = 0;
		
		if (prop_X < 0 || prop_Y < 0)
			return 0;	
		if (prop_Y < getNumColHeadings())		
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
		else
			agc = getValueAt(prop_Y - getNumColHeadings(),prop_X);
		
		if(agc!=null)
		{
			if (isfg)
				Return = agc.getPropColorForeground();
			else if (isbg)
				Return = agc.getPropColorBackground();
			else
				Return=agc.getPropCellColor();
		}
		
		if (Return == -1)
			Return = 0;
	
		return Return;
		
				
	}

	public int getPropCellColor()
	{
		return getPropCellColor(false, false);
	}
	
	/**
	 * A cell font of 0 is treated as unset, the same as -1. The fallback order is: heading font
	 * (heading rows only), row attribute, column attribute.
	 */
	public int getPropCellCurrentFont()
	{
		ElemAttributes ea = null;
		int Return = getPropCellFont();
		if (Return == 0)
			Return = -1;
		
		if (Return == -1 && prop_Y < getNumColHeadings())
			Return = prop_HEADING_FONT_SERVER;
		
		//Return determined by line type
		if	(  Return == -1 && prop_Y >= 0 &&
				scrAttrROW.size() > prop_Y &&
			   (ea = (ElemAttributes)scrAttrROW.elementAt(prop_Y)) != null
			)
			Return = ea.getPropFont();	
		
		//Return determined by columnType
		if (	Return == -1 && prop_X >= 0 &&
				scrAttrCOLUMN.size() > prop_X &&
			   (ea = (ElemAttributes)scrAttrCOLUMN.elementAt(prop_X)) != null
				
			)
			Return = ea.getPropFont();	

		if (Return == -1)
			Return = 0;
					
		return Return;
	}

	public int getPropCellFont()
	{
		int Return = 0;
		GridCell agc = null;
		
		if (prop_X < 0 || prop_Y < 0)
			return Return;
		
		if (prop_Y < getNumColHeadings())		
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
		else
			agc = getValueAt(prop_Y - getNumColHeadings(),prop_X);
		
		if(agc!=null)
		{
			Return = agc.getPropCellFont();
		}
		
		if (Return == -1)
			Return = 0;
	
		return Return;		
	}
	
	public LocalFontCmp getCellFont(GridCell agc,int row,int column)
	{
		LocalFontCmp lfc = null;
		if ((agc != null) &&
			style_REORDERING_COLUMNS)
			column = agc.getColumn();

		if (agc != null)
			lfc = agc.getFont();
		
		// The heading font applies to heading rows and, with row headings, to column 0.
		if (lfc == null && headingFont != null && (row < getNumColHeadings() ||
											 style_ROW_HEADINGS && column <1))
			lfc = headingFont;
		
		if (lfc == null && scrAttrROW.size() >= row + 1 && 
			(ElemAttributes)scrAttrROW.elementAt(row) != null &&
			(lfc = ((ElemAttributes)scrAttrROW.elementAt(row)).getFont()) != null)
			;
		if (lfc == null && scrAttrCOLUMN.size() >= column + 1 &&
		   (ElemAttributes)scrAttrCOLUMN.elementAt(column) != null  &&
		   (lfc= ((ElemAttributes)scrAttrCOLUMN.elementAt(column)).getFont()) != null)

			;
			
		return lfc;
	}

	/**
	 * Background and foreground are resolved separately. Each layer fills only the half still at
	 * -1, so one cell can take its background from the cursor and its foreground from a row
	 * attribute. Returns null when neither half is set.
	 */
	public ColorCmp getCellColor(GridCell agc,int row,int column,boolean isSelected,boolean hasFocus
								,boolean isheader,boolean isinregion,boolean isindragregion)
	{
		ColorCmp ac= null;
		ColorCmp Return = null;
		boolean debug = false;

		int back = -1;
		int fore = -1;
		
		// With column reordering, the cell's own column is used, so column attributes follow a
		// moved column.
		if ((agc != null) && 
			style_REORDERING_COLUMNS)
			column = agc.getColumn();
			
		if	(debug){
			System.out.println("\n\nCELLCOLOR row ["+row+"] col ["+column+"]");
			if	(hasFocus)
				System.out.println("COLOR row ["+row+"] col ["+column+"] colorCURSOR");
			else if (isinregion)
				System.out.println("COLOR row ["+row+"] col ["+column+"] colorREGION");
			else if  (agc!=null && colorHEADING !=null && isheader)
				System.out.println("COLOR row ["+row+"] col ["+column+"] colorHEADING");
			else if (scrAttrROW.size() >= row + 1 && ((ElemAttributes)scrAttrROW.elementAt(row)).getColor() != null)
				System.out.println("COLOR row ["+row+"] col ["+column+"] ((ColorCmp)colorROW.get(row)");
			else if (scrAttrCOLUMN.size() >= column + 1 && ((ElemAttributes)scrAttrCOLUMN.elementAt(column)).getColor() != null)
				System.out.println("COLOR row ["+row+"] col ["+column+"] ((ColorCmp)colorCOLUMN.get(column)");
		};


		
		if ((back == -1 || fore == -1)&&
		     colorCURSOR!=null &&  
		     hasFocus==true &&
		     isSelected==true
			)
		{			
			ac=colorCURSOR;			
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			
			if (fore == -1 && ac.isForegroundSet())  
				fore = ac.getForeground();
   		}
   		if ((back == -1 || fore == -1) && colorDRAG != null && isindragregion) {
			ac = colorDRAG;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();

			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && colorREGION != null && isinregion) {
			ac = colorREGION;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();

			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && agc != null && agc.getCellColor() != null) {		

			ac = agc.getCellColor();

			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();

			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		
		if  ( (back==-1 || fore==-1 ) &&
			  agc != null && 
			  colorHEADING !=null && 
			  isheader
		    )
		{
			//colore intestazione colonne
			ac = colorHEADING;
			
			if (back == -1 && ac.isBackgroundSet())			
				back = ac.getBackground();

			
			if (fore == -1 && ac.isForegroundSet())  
				fore = ac.getForeground();
		}

//		  Current row color	
		if (	(back == -1 || fore == -1) &&
				! isheader &&			
				colorROW_CURSOR !=null &&
				row == getJTable().getSelectedRow() + getNumColHeadings() 
			)
		{
			ac = colorROW_CURSOR;
						
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			
			if (fore == -1 && ac.isForegroundSet())  
				fore = ac.getForeground(); 
		}
		//	ROW attribute color
		
		if	(	(back == -1 || fore == -1) && 
				scrAttrROW.size() >= row + 1  && 
				(ElemAttributes)scrAttrROW.elementAt(row) != null &&
				((ElemAttributes)scrAttrROW.elementAt(row)).getColor() != null				
			)
		{
			ac=((ElemAttributes)scrAttrROW.elementAt(row)).getColor();
			
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground(); 			
		}
		// COLUMN attribute color
			
		if	(	(back == -1 || fore == -1) &&
				scrAttrCOLUMN.size() >= column + 1 &&
			 	(ElemAttributes)scrAttrCOLUMN.elementAt(column) !=null &&
				((ElemAttributes)scrAttrCOLUMN.elementAt(column)).getColor() != null
			 )
		{
			ac=((ElemAttributes)scrAttrCOLUMN.elementAt(column)).getColor();
			
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground(); 									
		}
		//background pattern color
				
		if	(
				back == -1 && 
				colorROW_PATTERN_BACKGROUND.size() > 0 && 
				(ElemAttributes)colorROW_PATTERN_BACKGROUND.get(row % colorROW_PATTERN_BACKGROUND.size()) != null &&
				((ElemAttributes)colorROW_PATTERN_BACKGROUND.get(row % colorROW_PATTERN_BACKGROUND.size())).getColor() != null 
			)
		{
			ac= ((ElemAttributes)colorROW_PATTERN_BACKGROUND.get(row % colorROW_PATTERN_BACKGROUND.size())).getColor();
			
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
		}
		//foreground pattern color
		  				
		if	(
				fore == -1 &&	
				colorROW_PATTERN_FOREGROUND.size() > 0 &&
				(ElemAttributes)colorROW_PATTERN_FOREGROUND.get(row % colorROW_PATTERN_FOREGROUND.size()) != null && 
				((ElemAttributes)colorROW_PATTERN_FOREGROUND.get(row % colorROW_PATTERN_FOREGROUND.size())).getColor() !=null
			)
		{
			ac= ((ElemAttributes)colorROW_PATTERN_FOREGROUND.get(row % colorROW_PATTERN_FOREGROUND.size())).getColor();
			
			if  (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		// pattern color
	  		
		if	(
				(back == -1 || fore == -1) &&
				colorROW_PATTERN.size() > 0 && 
				(ElemAttributes)colorROW_PATTERN.get(row % colorROW_PATTERN.size()) !=null && 
				((ElemAttributes)colorROW_PATTERN.get(row % colorROW_PATTERN.size())).getColor() != null
			)
		{
			ac = ((ElemAttributes)colorROW_PATTERN.get(row % colorROW_PATTERN.size())).getColor();
			
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();  			
		}
  														
	
		if(fore!=-1  || back !=-1)
		{
			Return = new ColorCmp();
				
			if (back !=-1)
			{
				// Each value is stored as RGB or as a palette index, depending on ColorCmp.isRGB.
				if (ColorCmp.isRGB(back))
					Return.setBackRGB(back);
				else
					Return.setBackground(back);
			}
			if (fore !=-1)
			{
				if (ColorCmp.isRGB(fore))
					Return.setForeRGB(fore);
				else
					Return.setForeground(fore);
			}
		}
		return Return;
	}

	
	//Row heights
	/**
	 * Sets the number of lines and columns and returns the physical size.
	 * @param l number of lines
	 * @param c number of columns
	 */
	
	public Dimension setRowsCols(float l,float c)
	{
		Dimension outdim;
		
		outdim = new Dimension(
			(int) getPhysicalWidth(c),
			getPhysicalHeight(l));
		
		if (getRowHeightData() == 0)
			initializeRowHeight(l);
			
		lines = l;
		columns = c;

		// A non-positive line count is derived from the physical height: 210 pixels at a pitch of
		// 21 gives 10 lines.
		if (l > 0)
			lines = l;
		else
			lines = outdim.height / (getRowHeightData() + getRowHeightDividers());

		setVScrollValues();

		// A non-positive column count is derived from width over character width: 400/8 gives 50.
		if (c > 0)
			columns = c;
		else
			columns = outdim.width / font.getWidth();

			return outdim;					
	}
	
	/**
	 * The count comes from displayColumn, not dataColumn.
	 */
	public int getDataColumnSize()
	{
		return displayColumn.size();		
	}  

	public int dataColumnElementAt(int idx)
	{
			return Integer.parseInt((String)dataColumn.elementAt(idx));
	}

	public final GridJTable getJTable(){
		return table;
	}

	/**
	 * returns the height of a control, with a vertical padding of half the font height per line
	 * 
	 * @param height number of lines
	 * @param fh font height
	 */
	static int getGUIControlHeight(float height,float fh)
	{
		
		// Each line gets half the font height as padding plus one pixel. With fh=12 and height=2:
		// vpadding 6, (12+6)*2=36, plus 2 gives 38.
		int vpadding = (int) (fh * 50F / 100.0F);
		int Return = (int) ((fh + vpadding)* height);
		Return += height;
		
		return Return;
	}	

	/**
	 * returns physical height, used to calculate bounds
	 * 
	 * @param height dimension(initial size)
	 */
	protected int getPhysicalHeight(float height)
	{
		Vector rd = null;
		int rval = 0;

		initializeRowHeight(height);
		
		// A non-positive height keeps the current bounds height. Otherwise it is lines times row
		// pitch, plus the horizontal scrollbar when style_HSCROLL is set: 10*21=210 plus the
		// scrollbar.
		if (height > 0)             
		{
			rval = (getRowHeightData() + getRowHeightDividers()) * (int)height;
			if (style_HSCROLL)
				rval += getHScrollWidth();
		}
		else
		{
			rval = getBounds().height;
		}
		return rval;
	}

	private boolean clear;

	private int marginWidth;

	private Scrollbar hSb;

	private Scrollbar vSb;

	public void initializeRowHeight( float h ) {
		Vector rd = null;
		int rowheightold = ( rowHeightData + rowHeightDividers );
		// The product is divided as an int before the cast, so fractions are lost: font height 16
		// with VPADDING 50 gives 8, and VPADDING 5 gives 0.
		float vpadding = (float)( font.getHeight() * prop_VPADDING / 100 );
		float insets = 1;
		// One pixel is taken off for the inset. Height 16 with padding 8 gives a data height of
		// 23.
		rowHeightData = (int)( font.getHeight() + vpadding - insets );
		if( ( rd = getRowDividers() ) != null && rd.size() != 0 ) {
			rowHeightDividers = Integer.parseInt( (String)rd.elementAt( 0 ) );
		}
		else {
			// Without a row-divider setting, each row reserves one pixel for its divider line.
			rowHeightDividers = 1;
		}
		// The table height is set and the header redone only when the total changes, so repeated
		// calls do not cause extra layout passes.
		if( rowheightold != ( rowHeightData + rowHeightDividers ) ) {
			getJTable().setRowHeight( ( rowHeightData + rowHeightDividers ) );
			resizeandrepaintHeader();
		}
	}

	protected float getElementPhysicalWidth( float width ) {
		float rval;
		if( width > 0 ) {
			rval = font.computeScreenWidth( width );
		}
		else {
			rval = getBounds().width;
		}
		return ( rval );
	}

	protected float getPhysicalWidth( float width ) {
		int dividersWidth = 0;
		int i = 0;
		float rval = getElementPhysicalWidth( width );
		// The scrollbar width is added only for a width given in characters. With width <= 0 the
		// current bounds are used, and they already include the bar.
		if( width > 0 && ( style_VSCROLL || style_PAGED ) ) {
			rval += getScrollWidth();
		}
		return ( rval );
	}

	public float getDefaultWidth( int style, LocalFontCmp font, String title ) {
		return ( 12 );
	}

	public boolean isXOverTable( int x ) {
		// True when x lies in the right-hand strip as wide as the scrollbar plus 2 pixels.
		return ( x > getWidth() - getScrollWidth() - 2 );
	}

	public float getDefaultHeight() {
		return ( 5 );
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
		if( style_COLUMN_HEADINGS ) {
			return;
		}
		style_COLUMN_HEADINGS = true;
		setNumColHeadings( 1 );
		// Heading row 1 exists from now on, so the row cursor starts just below it.
		lastRowCursor = 1;
	}

	public void setCenteredHeadings() {
		this.style_CENTERED_HEADINGS = true;
	}

	public void setAdjustableColumns() {
		style_ADJUSTABLE_COLUMNS = true;
		if( jtH != null ) {
			jtH.setResizingAllowed( true );
		}
	}

	public void setReorderingColumns() {
		style_REORDERING_COLUMNS = true;
	}

	public void setRowHeadings() {
		style_ROW_HEADINGS = true;
		marginFlag = true;
		marginWidth = getColumnWidth( 0 );
		// The column cursor moves off the row-heading column only if no column was chosen yet.
		if( lastColCursor == -1 ) {
			lastColCursor = 1;
		}
	}

	public void setTiledHeadings() {
		style_TILED_HEADINGS = true;
	}

	public void setMainBorder() {
	}

	public int getMassUpdate() {
		return prop_MASS_UPDATE;
	}

	public void setMassUpdate( int m ) {
		// Only a change from nonzero to 0 fires a structure change. The value is stored first so
		// listeners already see 0, and dataModel must be set by then.
		if( m != prop_MASS_UPDATE ) {
			if( m == 0 ) {
				prop_MASS_UPDATE = m;
				dataModel.fireTableStructureChanged();
			}
		}
		prop_MASS_UPDATE = m;
	}

	public void setPaged() {
		// Paged mode can only be switched on. The flag is set before the layout calls so that they
		// leave room for the paged controls.
		if( style_PAGED == false ) {
			style_PAGED = true;
			setHW();
			setMainBorder();
			if( mainsrcpanel != null ) {
				mainsrcpanel.doLayout();
			}
			if( getJTable() != null ) {
				getJTable().doLayout();
			}
			if( panelbutton != null ) {
				panelbutton.doLayout();
			}
			clear = true;
			respace();
			repaintTable();
			resizeandrepaintHeader();
			validate();
		}
	}

	public void setVScroll( boolean set ) {
		// Ignored in paged mode. Setting the current state again does nothing.
		if( style_PAGED == false ) {
			if( set && style_VSCROLL ) {
				return;
			}
			if( set == false && style_VSCROLL == false ) {
				return;
			}
			style_VSCROLL = set;
			if( set && vSb == null ) {
				vSb = new Scrollbar( Scrollbar.VERTICAL );
				vSb.setBackground( Color.lightGray );
				if( hSb != null ) {
					// One page is the visible lines less the heading rows, and one row less when
					// the horizontal bar takes a line. With lines 10, 1 heading and an hSb, this
					// gives 8.
					vSb.setBlockIncrement( (int)lines - getNumColHeadings() - 1 );
				}
				else {
					vSb.setBlockIncrement( (int)lines - getNumColHeadings() );
				}
				vSb.setValues( 0, 1, 0, getRowCount() + getNumRowHead() );
				vSb.addAdjustmentListener( this );
				mainsrcpanel.add( vSb, java.awt.BorderLayout.EAST );
			}
			else {
				if( set == false && vSb != null ) {
					mainsrcpanel.remove( vSb );
					vSb = null;
				}
			}
			clear = true;
			respace();
			repaintTable();
			resizeandrepaintHeader();
			validate();
		}
	}

	private void setVScrollValues() {
		if( vSb != null ) {
			int val = vSb.getValue();
			int end = 1;
			if( hSb != null ) {
				end = 2;
			}
			// The range ends where the last page starts. With 100 rows, 1 row head, lines 10 and
			// no hSb, max is 92. The current value is kept; AWT clamps it into the new range.
			vSb.setValues( val, 1, 0, getRowCount() + getNumRowHead() - (int)lines + end );
		}
	}

	public void setVScrollPos( int p ) {
		if( style_VSCROLL && vSb != null ) {
			vSb.setValue( p );
		}
		// Stored even when no vertical bar exists.
		prop_VSCROLL_POS = p;
	}

	public void setHScroll( boolean set ) {
		if( set && style_HSCROLL ) {
			return;
		}
		if( set == false && style_HSCROLL == false ) {
			return;
		}
		style_HSCROLL = set;
		if( set && hSb == null ) {
			hSb = new Scrollbar( Scrollbar.HORIZONTAL );
			hSb.setBackground( Color.lightGray );
			hSb.addAdjustmentListener( this );
			hSb.setBlockIncrement( 1 );
			hSb.setValues( 0, 1, 0, getDataColumnSize() );
			mainsrcpanel.add( hSb, java.awt.BorderLayout.SOUTH );
		}
		else {
			if( set == false && hSb != null ) {
				mainsrcpanel.remove( hSb );
				hSb = null;
			}
		}
		clear = true;
		respace();
		repaintTable();
		resizeandrepaintHeader();
		validate();
	}

	private void setHScrollValues() {
		if( hSb != null ) {
			int maxh = 0;
			int i = 0;
			int val = hSb.getValue();
			int numcol = getJTable().getColumnCount();
			i = 0;
			// i counts the columns that start inside the panel width.
			for( int ofs = 0; i < numcol && ofs < getBounds().width; ofs += getColumnWidth( i ), i++ )
				;
			if( i < numcol ) {
				// The last counted column is only partly visible, so it still needs a scroll step.
				// With ten 100-px columns and width 350, i becomes 3 and max is 10-3+2 = 9.
				i--;
			}
			hSb.setValues( val, 1, 0, numcol - i + 2 );
		}
	}

	public void setHScrollPos( int p ) {
		if( style_HSCROLL && hSb != null ) {
			hSb.setValue( p );
		}
	}

	public void setBorder() {
		setSize( getSize().width, getSize().height );
	}

	public String getTitle() {
		return ( null );
	}

	public void setTitle( String title ) {
	}

	public String getValue() {
		return ( null );
	}

	public void setValue( String value ) {
	}

	public boolean useSystemBackground() {
		return ( true );
	}

	public void setColumnMaxSize( int i ) {
	}

	public void setColumnSize() {
		// Runs only after a column change. offset is the pixel start of each column, which the
		// last column needs in order to fill the rest of the view.
		if( changeDisplayColumn || changeDataColumn ) {
			float offset = 0;
			for( int i = 0; i < getDataColumnSize(); i++ ) {
				offset += intsetColumnSize( i, offset );
			}
			changeDisplayColumn = false;
			changeDataColumn = false;
		}
	}

	public void modifyDisplayColumn( int indcol ) {
		int cws = columnsWidth.size();
		int delta = 0;
		int deltachar = 0;
		int oldwidth = 0;
		int oldofs = 0;
		int cw = 0;
		if( cws > indcol ) {
			oldwidth = ( (Integer)columnsWidth.elementAt( indcol ) ).intValue();
			cw = getColWidth( indcol );
			delta = cw - oldwidth;
			// Int division truncates toward zero, so a change smaller than one character width
			// leaves deltachar at 0. deltachar is also 0 when indcol has no stored width.
			deltachar = delta / font.getWidth();
			columnsWidth.setElementAt( new Integer( cw ), indcol );
		}
		int i = indcol + 1;
		// indcol is the last display column, so only the virtual width follows the change. Without
		// a virtual width, it becomes the last start plus the size of the change.
		if( i == displayColumn.size() ) {
			if( prop_VIRTUAL_WIDTH > 0 ) {
				prop_VIRTUAL_WIDTH += deltachar;
			}
			else {
				oldofs = Integer.parseInt((String)displayColumn.elementAt(i-1));
				prop_VIRTUAL_WIDTH = oldofs;
				if( deltachar < 0 ) {
					deltachar *= -1;
				}
				prop_VIRTUAL_WIDTH += deltachar;
			}
		}
		else {
			// Every later column start moves by deltachar, and a negative result is stored as its
			// absolute value.
			while (i < displayColumn.size()) {
				oldofs = Integer.parseInt((String)displayColumn.elementAt(i));
				delta = oldofs + deltachar;
				if (delta < 0)
					delta *= -1;
				displayColumn.setElementAt(String.valueOf(delta), i);
				i++;
			}
			if( i == getJTable().getColumnCount() ) {
				if( prop_VIRTUAL_WIDTH > 0 ) {
					prop_VIRTUAL_WIDTH += deltachar;
				}
				else {
					oldofs = Integer.parseInt((String)displayColumn.elementAt(i-1));
					prop_VIRTUAL_WIDTH = oldofs;
					if( deltachar < 0 ) {
						deltachar *= -1;
					}
					prop_VIRTUAL_WIDTH += deltachar;
				}
			}
		}
	}

	public float intsetColumnSize( int i, float ofs ) {
		TableColumn column = null;
		float scol;
		float colDisplayStart = -1, colDisplayEnd = -1;
		int colDividers = -1;
		int indcol = -1;
		scol = 0;
		int numcol = getJTable().getColumnCount();
		int debug = 0;
		boolean nofill = false;
		Insets insets = null;
		Insets insetscroll = null;
		Insets insetbuttonpanel = null;
		insets = new Insets( 0, 0, 0, 0 );
		// Usable width: bounds less 2, less 16 in paged mode, less the vertical bar.
		float viewwidth = getBounds().width - 2;
		if( style_PAGED ) {
			viewwidth -= 16;
		}
		if (style_VSCROLL) {
			viewwidth -= getScrollWidth();
		}
		viewwidth -= insets.left + insets.right;
		
		if( i > numcol || numcol == 0 ) {
			return ( 0 );
		}
		TableColumnModel tcm = getJTable().getColumnModel();
		if( tcm.getColumnCount() <= i ) {
			return ( 0 );
		}
		column = tcm.getColumn( i );
		indcol = i;
		// displayColumn holds column start positions in characters. Without an entry of its own, a
		// column starts where the previous entry says, or at 1.
		if (displayColumn.size() >= (indcol + 1))
			colDisplayStart = Integer.parseInt((String) displayColumn.elementAt(indcol));
		else if (displayColumn.size() >= (indcol) && (indcol - 1) > 0)
			colDisplayStart = Integer.parseInt((String) displayColumn.elementAt(indcol - 1));
		else
			colDisplayStart = 1;

		if (displayColumn.size() >= (indcol + 2))
		{
			colDisplayEnd = Integer.parseInt((String) displayColumn.elementAt(indcol + 1));
			nofill = true;
			if (prop_VIRTUAL_WIDTH > 0 && colDisplayEnd > prop_VIRTUAL_WIDTH)
			{
				// A column ending past the virtual width is cut one position after it.
				colDisplayEnd = prop_VIRTUAL_WIDTH + 1;
				nofill = true;
			}
		}
		else if (prop_VIRTUAL_WIDTH > 0)
		{
			if (prop_VIRTUAL_WIDTH >= colDisplayStart)
				colDisplayEnd = prop_VIRTUAL_WIDTH + 1;
			else
				colDisplayEnd = prop_VIRTUAL_WIDTH;
			nofill = true;
		}
		else if (style_HSCROLL)
		{
			// With a horizontal bar and no end given, the column gets 10 characters after the last
			// start.
			colDisplayEnd = Integer.parseInt((String) displayColumn.lastElement());
			colDisplayEnd += 10;
			nofill = true;
		}

		if (colDisplayEnd >= colDisplayStart)
		{
			// The width is given in characters and turned into pixels: start 1, end 11 gives
			// computeScreenWidth(10).
			scol = colDisplayEnd - colDisplayStart;
			scol = getElementPhysicalWidth(scol);
		}
		else
		{
			// If no end was set (it stays -1), the column takes whatever is left of the view.
			if (prop_VIRTUAL_WIDTH == 0)
				scol = viewwidth - ofs;
		}

		if (scol > 0)
		{
			// A column with a width cannot be dragged below one character. A zero-width column may
			// stay hidden.
			column.setMinWidth(font.getWidth());
		}
		else
			column.setMinWidth(0);

		column.setMaxWidth((int) viewwidth);

		// se il nofill non e' attivo e se siamo sull'ultima colonna del grid
		if( nofill == false ) {
			// The last column is stretched or shrunk so that the columns end exactly at the view
			// width.
			if( i + 1 == tcm.getColumnCount() ) {
				if( scol + ofs < viewwidth ) {
					scol = viewwidth - ofs;
				}
			}
			if( i + 1 == tcm.getColumnCount() ) {
				if( scol + ofs > viewwidth ) {
					scol = viewwidth - ofs;
				}
			}
		}
		if( i + 1 == tcm.getColumnCount() ) {
			if( scol + ofs == viewwidth ) {
			}
		}
		column.setPreferredWidth( (int)scol );
		if( columnsWidth.size() > indcol ) {
			columnsWidth.setElementAt( new Integer( (int)scol ), indcol );
		}
		else if( columnsWidth.size() == indcol ) {
			columnsWidth.insertElementAt( new Integer( (int)scol ), indcol );
		}
		// With row headings, column 0 is the heading margin, so marginWidth follows its width.
		if( marginFlag && i == 0 ) {
			marginWidth = (int) scol;
		}
		return ( scol );
	}

	public int getSearchText() {
		return goSearchText();
	}

	public String getSearchOptions() {
		return prop_SEARCH_OPTIONS;
	}

	public int getFilePos() {
		int Return = 0;
		if( style_PAGED ) {
			Return = prop_FILE_POS;
		}
		return ( Return );
	}

	public int get_X() {
		// Kept 0-based inside and reported 1-based. An unset -1 is reported as 0.
		return ( ( prop_X ) + 1 );
	}

	public int get_Y() {
		return ( ( prop_Y ) + 1 );
	}

	public int getStartX() {
		// A negative start means none and is reported as 0.
		if( prop_START_X >= 0 ) {
			return ( ( prop_START_X ) + 1 );
		}
		return ( 0 );
	}

	public int getStartY() {
		if( prop_START_Y >= 0 ) {
			return ( ( prop_START_Y ) + 1 );
		}
		return ( 0 );
	}

	public int getCursorColor() {
		return ( getCursorColor( false, false ) );
	}

	public int getCursorColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorCURSOR, prop_CURSOR_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getRowCursorColor() {
		return ( getRowCursorColor( false, false ) );
	}

	public int getRowCursorColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorROW_CURSOR, prop_ROW_CURSOR_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getCursorX() {
		if( prop_CURSOR_X >= 0 ) {
			return ( ( prop_CURSOR_X ) + 1 );
		}
		return ( 0 );
	}

	public int getCursorY() {
		if( prop_CURSOR_Y >= 0 ) {
			return ( ( prop_CURSOR_Y ) + 1 );
		}
		return ( 0 );
	}

	public int getHScrollPos() {
		int Return = 0;
		return ( Return );
	}

	public int getVScrollPos() {
		int Return = 0;
		return ( Return );
	}

	public int getDividerColor() {
		// Divider, end and heading-divider colors default to the foreground part. The others
		// default to the plain color.
		return ( getDividerColor( true, false ) );
	}

	public int getDividerColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorDIVIDER, prop_DIVIDER_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getDragColor() {
		return ( getDragColor( false, false ) );
	}

	public int getDragColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorDRAG, prop_DRAG_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getEndColor() {
		return ( getEndColor( true, false ) );
	}

	public int getEndColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorEND, prop_END_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getPatternColor() {
		return ( getPatternColor( false, false ) );
	}

	public int getPatternColor( boolean isfg, boolean isback ) {
		int Return = -1;
		Return = intgetPatternColor( isfg, isback );
		return ( Return == -1 ? 0 : Return );
	}

	private int intgetPatternColor( boolean isfg, boolean isback ) {
		int Return = -1;
		ElemAttributes ea = null;
		// Patterns repeat by row: with 3 entries, row 7 uses entry 1. The vectors must be assigned
		// before this runs.
		if( isback && colorROW_PATTERN_BACKGROUND.size() > 0
				&& ( ea = (ElemAttributes)colorROW_PATTERN_BACKGROUND.get( prop_Y % colorROW_PATTERN_BACKGROUND.size() ) )
						!= null )
		{
			Return = ea.getPropColorBackground();
		}
		else {
			if( isfg && colorROW_PATTERN_FOREGROUND.size() > 0
					&& ( ea = (ElemAttributes)colorROW_PATTERN_FOREGROUND.get( prop_Y % colorROW_PATTERN_FOREGROUND.size() ) )
							!= null )
			{
				Return = ea.getPropColorForeground();
			}
		}
		// The general pattern is used only when no specific background or foreground entry gave a
		// color.
		if (Return == -1) {
		if( colorROW_PATTERN.size() > 0 && ( ea = (ElemAttributes)colorROW_PATTERN.get( prop_Y % colorROW_PATTERN.size() ) )
				!= null )
			{
				if( isfg ) {
					Return = ea.getPropColorForeground();
				}
				else {
					if( isback ) {
						Return = ea.getPropColorBackground();
					}
					else {
						Return = ea.getPropColor();
					}
				}
			}
		}
		return ( Return );
	}

	public int getHeadingColor() {
		return ( getHeadingColor( false, false ) );
	}

	public int getHeadingColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorHEADING, prop_HEADING_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getHeadingFont() {
		if( prop_HEADING_FONT_SERVER >= 0 ) {
			return ( prop_HEADING_FONT_SERVER );
		}
		return ( 0 );
	}

	public int getHeadingDividerColor() {
		return ( getHeadingDividerColor( true, false ) );
	}

	public int getHeadingDividerColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorHEADING_DIVIDER, prop_HEADING_DIVIDER_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getRegionColor() {
		return ( getRegionColor( false, false ) );
	}

	public int getRegionColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorREGION, prop_REGION_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public String getRecordData() {
		return ( intgetRecordData( prop_Y ) );
	}

    /**
     * Settings kept for positions that have no cell, keyed by buildkey(row, col). A protection of
     * -1 means unset.
     */
    private class SaveProperties {
	String hiddendata;
	int protection = -1;
        ColorCmp colorCELL = null;
        int colorvalue = -1;
	boolean colorisfg;
	boolean colorisback;
	boolean colorisrgb;
	int font;
	int fontserver;
	AwtFontCmp tmpfont;
	public SaveProperties() {
	    this.hiddendata = null;
	    this.tmpfont = null;
	}
    }

    /**
     * Builds one record line for grid row idxrow, counting header rows first. Each column's text
     * is padded with spaces up to the next column's 1-based start offset in dataColumn, e.g.
     * offsets 1 and 6 give a 5-wide first column, so "AB" gets 3 spaces. The last column has no
     * next offset and is never padded.
     */
    private String intgetRecordData (int idxrow) {
	String Return = "";
	int s = 0;
	int i = 0;
	GridCell agc = null;
	int colStart = -1;
	int colEnd = -1;
	int len = -1;

        if (idxrow < 0)
            return Return;

        try {
            if (idxrow < getNumColHeadings()) {	//first items are in headers
                for (i = 0; i < getDataColumnSize (); i++) {
                    String temp;
                    if (((agc = (GridCell) getValueAtHead (idxrow, i)) != null) && agc.getText() != null)
                        temp = ((GridCell) getValueAtHead (idxrow, i)).getText();
                    else {
                        temp = "";
                        len = getColWidth (i);
                    }
                    Return += temp;
                    if (dataColumn.size() > i + 1) {
                        colStart = dataColumnElementAt (i) - 1;
                        colEnd = dataColumnElementAt (i + 1) - 1;
                        // Cells loaded from bytes are measured in encoded bytes, so a multibyte
                        // character uses more than one position of the record width.
                        if ((agc != null) && agc.isLoadedInBytes ())
                            len = colEnd - colStart - temp.getBytes (GridItem.encoding).length;
                        else
                            len = colEnd - colStart - temp.length();
                        for (s = 0; s < len; s++)
                            Return += " ";
                    }
                }
            } else {
                for (i = 0; i < getDataColumnSize (); i++) {
                    String temp;
                    if (((agc = getValueAt (idxrow - getNumColHeadings(), i)) != null)
                            && agc.getText() != null)
                        temp = getValueAt (idxrow - getNumColHeadings(), i).getText();
                    else {
                        temp = "";
                        len = getColWidth (i);    //if record is not populated get the column width
                    }
                    Return += temp;
                    if (dataColumn.size() > i + 1) {
                        colStart = dataColumnElementAt (i) - 1;
                        colEnd = dataColumnElementAt (i + 1) - 1;
                        if ((agc != null) && agc.isLoadedInBytes ())
                            len = colEnd - colStart - temp.getBytes (GridItem.encoding).length;
                        else
                            len = colEnd - colStart - temp.length();
                        for (s = 0; s < len; s++)
                            Return += " ";
                    }
                }
            }
        } catch (UnsupportedEncodingException ex) {
        }

        //added for data after last column
        if ((agc != null) && (agc.getCellDataAfterLC() != null))
            Return += agc.getCellDataAfterLC();

        return (Return);
    }
    
    /**
     * prop_Y counts header rows. A cell with null text reads as spaces of the column width.
     * Numeric columns are trimmed.
     */
    public String getCellData () {
	String Return = "";
	int i = 0;
	DataType dt = null;

	if (prop_X < 0 || prop_Y < 0)
	    return Return;

	if (prop_Y >= 0 && prop_X >= 0) {
	    if (prop_Y < getNumColHeadings() && getValueAtHead (prop_Y, prop_X) != null)
		Return = ((GridCell) getValueAtHead (prop_Y, prop_X)).getText();
	    else if (getValueAt (prop_Y - getNumColHeadings(), prop_X) != null)
		Return = getValueAt (prop_Y - getNumColHeadings(), prop_X).getText();

	    //If cell has a null value return blank spaces
	    if (Return == null) {
		int len = getColWidth (prop_X);
		Return = "";
		for (i = 0; i < len; i++)
		    Return += " ";
	    }

	    if (prop_X >= 0 && prop_X < dataType.size())
		dt = (DataType) dataType.elementAt (prop_X);

	    if (dt != null && dt.isNumeric())
		Return = Return.trim ();
	}

	return Return;
    }

    /**
     * Falls back to the value saved under buildkey(row, col) when no cell or hidden data exists.
     * Never returns null.
     */
    public String getHiddenData () {
	String Return = null;
	SaveProperties sp = null;

	if (prop_X < 0 || prop_Y < 0)
	    return "";

	if (prop_Y >= 0 && prop_X >= 0) {

	    if (prop_Y < getNumColHeadings ()) {
		if (getValueAtHead (prop_Y, prop_X) != null)
		    Return =
			((GridCell) getValueAtHead (prop_Y, prop_X)).getCellHidden ();
	    } else if (getValueAt (prop_Y - getNumColHeadings (), prop_X) != null) {
		Return = getValueAt (prop_Y - getNumColHeadings (), prop_X).getCellHidden ();
	    }
	}
	//no cell: look in the saved properties
	if ((Return == null) && (saveproperties != null)) {
	    String key = buildkey (prop_Y, prop_X);
	    sp = (SaveProperties) saveproperties.get (key);
	    if (sp != null)
		Return = sp.hiddendata;
	}
	if (Return == null)
	    Return = "";
	return Return;
    }

    /**
     * Resolves protection for grid coordinates that include header rows. Header cells and negative
     * positions give 1. Only a cell whose own value is -1 falls back to row, then column, then
     * grid-wide protection. A body position with no cell gives 0 without any fallback.
     */
    public int intgetCellProtection (int row, int col) {
	GridCell gc = null;
	int Return = 0;
	if (row < 0 || col < 0 || isInHeader (row, col))
	    Return = 1;
	else if ((gc = getValueAt (row - getNumColHeadings(), col)) != null)
	    Return = gc.getProtection();
	if (Return == -1)
	    if ((Return = intgetRowProtection (row)) < 0)
		if ((Return = intgetColumnProtection (col)) >= 0)
		    ;
	// The grid-wide value is used only when it is above -1, so an unresolved position can still
	// return -1.
	if (Return == -1)
	    if (prop_PROTECTION > Return)
		Return = prop_PROTECTION;
	return Return;
    }

    /**
     * Unlike getCellCurrentProtection, this reports only the cell's own value, with -1 shown as 0.
     * With no cell it uses the value saved for that position.
     */
    public int getCellProtection () {
	GridCell agc = null;
	SaveProperties sp = null;
	int p = 0;
	if (prop_X < 0 || prop_Y < 0)
	    return 0;

	if (prop_Y < getNumColHeadings())
	    agc = (GridCell) getValueAtHead (prop_Y, prop_X);
	else
	    agc = getValueAt (prop_Y - getNumColHeadings(), prop_X);

	if (agc != null) {
	    if ((p = agc.getProtection ()) == -1)
		return 0;
	    else
		return p;
	} else if (agc == null && saveproperties != null) {
	    String key = buildkey (prop_Y, prop_X);
	    sp = (SaveProperties) saveproperties.get (key);
	    if (sp != null)
		if (sp.protection != -1)
		    return sp.protection;
	    return 0;
	}
	return 0;
    }

    public int getCellCurrentProtection () {
	return intgetCellProtection (prop_Y, prop_X);
    }

    public int getInsertionIndex () {
	return prop_INSERTION_INDEX;
    }
    public int getLastRow () {
	return prop_LAST_ROW;
    }

    public int getNumRows () {
	return prop_NUM_ROWS;
    }

    public int getNumColHeadings () {
	return prop_NUM_COL_HEADINGS;
    }

    public String getEntryReason () {
	return prop_ENTRY_REASON;
    }

    public int getVpadding (){
	return prop_VPADDING;
    }

    public boolean isFinishReasonNull () {
	return prop_FINISH_REASON == null;
    }
    public String getFinishReason () {
	if (prop_FINISH_REASON != null)
	    return prop_FINISH_REASON;
	else
	    return "";
    }

    /**
     * insertIndex is 1-based over headers plus body. If a header insert pushes the header count
     * past getNumColHeadings, the last header row moves to the top of the body and the table is
     * told a row was inserted at 0.
     */
    private void insertElement (int insertIndex, Object text) {
	int rowheight = 0;
	if (insertIndex - 1 < getNumColHeadings()) {
	    setHeaderValueAt (text, insertIndex - 1, -1, false, true);
	    int i = headarraycell.size();
	    if (i > getNumColHeadings()) {
		gridarray.insertElementAt (headarraycell.elementAt (i - 1), 0);
		headarraycell.removeElementAt (i - 1);
		rowObjects.removeElementAt (i - 1);
		dataModel.fireTableRowsInserted (0, 0);
	    }
	} else {
	    // Blank header rows are added first so that body indexes, which subtract
	    // getNumColHeadings, line up with the rows already present.
	    if (prop_INSERTION_INDEX > 0)
		//fill the missing header rows
		for (int i = headarraycell.size(); i < getNumColHeadings(); i++)
		    setHeaderValueAt (textfoo, i, -1, false, true);
	    insertValueAt (text, insertIndex - 1 - getNumColHeadings(), -1, false, true);
	}
    setVScrollValues();
    }

    /**
     * Reads one digit per option from value. A digit is read only when at least one more character
     * follows it. A non-digit gives 0. Options the string does not reach keep their earlier
     * values.
     */
    void loadSearchOptions (String value, int length) {
	if (length > 1) {
	    try {
		searchOptions[0] = Integer.parseInt (value.substring (0, 1));
	    } catch (NumberFormatException nfe) {
		searchOptions[0] = 0;
	    }
	    if (length > 2) {
		try {
		    searchOptions[1] = Integer.parseInt (value.substring (1, 2));
		} catch (NumberFormatException nfe) {
		    searchOptions[1] = 0;
		}
		if (length > 3) {
		    try {
			searchOptions[2] = Integer.parseInt (value.substring (2, 3));
		    } catch (NumberFormatException nfe) {
			searchOptions[2] = 0;
		    }
		    if (length > 4) {
			try {
			    searchOptions[3] = Integer.parseInt (value.substring (3, 4));
			} catch (NumberFormatException nfe) {
			    searchOptions[3] = 0;
			}
			if (length > 5) {
			    try {
				searchOptions[4] = Integer.parseInt (value.substring (4, 5));
			    } catch (NumberFormatException nfe) {
				searchOptions[4] = 0;
			    }
			    if (length > 6) {
				try {
				    searchOptions[5] = Integer.parseInt (value.substring (5, 6));
				} catch (NumberFormatException nfe) {
				    searchOptions[5] = 0;
				}
				if (length > 7) {
				    try {
					searchOptions[6] = Integer.parseInt (value.substring (6, 7));
				    } catch (NumberFormatException nfe) {
					searchOptions[6] = 0;
				    }
				    if (length > 8) {
					try {
					    // The column runs from position 7 to the end and is 1-based, e.g.
					    // "010000003" selects column index 2. A value below 1 gives -1, meaning
					    // all columns. Above the column count it is clamped to the last column.
					    searchOptions[7] = Integer.parseInt (value.substring (7)) - 1;	//Column (-1)
					    if (searchOptions[7] > getDataColumnSize())
						searchOptions[7] = getDataColumnSize() - 1;
					    else if (searchOptions[7] < 0)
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
     * Returns 1 on a match. Option 2 equal to 0 ignores case. Option 3 selects contains (0),
     * starts-with (1) or equals (2). Any other mode never matches. An empty search text matches
     * every cell in contains or starts-with mode.
     */
    int checkSearchText (String source) {
	int Return = 0;
	boolean ok = false;
	boolean ok1 = false;
	boolean ok2 = false;

	boolean ok3 = false;
	boolean ok4 = false;

	int idx = -1;
	int idx1 = -1;
	int idx2 = -1;

	if (searchOptions[2] == 0) {
	    if (searchOptions[3] == 0) {
		idx1 = source.toUpperCase().indexOf (prop_SEARCH_TEXT.toUpperCase());
	    } else if (searchOptions[3] == 1) {
		ok1 = source.toUpperCase().startsWith (prop_SEARCH_TEXT.toUpperCase());
	    } else if (searchOptions[3] == 2) {
		ok2 = source.equalsIgnoreCase (prop_SEARCH_TEXT);
	    }
	} else {
	    if (searchOptions[3] == 0) {
		idx2 = source.indexOf (prop_SEARCH_TEXT);
	    } else if (searchOptions[3] == 1) {
		ok3 = source.startsWith (prop_SEARCH_TEXT);
	    } else if (searchOptions[3] == 2) {
		ok4 = source.equals (prop_SEARCH_TEXT);
	    }
	}
	if (ok1 || ok2 || ok3 || ok4)
	    ok = true;
	if (idx1 >= 0 || idx2 >= 0)
	    idx = 1;
	if (ok || idx >= 0)
	    Return = 1;
	return Return;
    }

    /*
     * Description:
     * Searches a text value in a grid element.
     * The input row/column values are relative to the Body.
     * When saving the prop_CURSOR_X and prop_CURSOR_Y values, instead,
     * the relative position in the grid is taken (i.e with the Headers).
     *
     * Return values:
     *  0 : not found
     *  1 : found => row & column selected, if searchOptions[6] == 0
     */
    int goSearchTextElem (int row, int col) {
	String hidd = "";
	GridCell agc = getValueAt (row, col);
	int Return = 0;

	if (agc != null) {
	    if (searchOptions[4] == 0 && agc.getText() != null)
		Return = checkSearchText (agc.getText().trim());
	    else if (searchOptions[4] == 1 && agc.getCellHidden() != null)
		Return = checkSearchText (agc.getCellHidden().toString().trim());
	    else if (searchOptions[4] == 2) {
		if (agc.getText() != null)
		    Return = checkSearchText (agc.getText().trim());
		if (Return == 0)
		    if (agc.getCellHidden() != null)
			Return = checkSearchText (agc.getCellHidden().toString().trim());
	    }
	    if (Return == 1) {
		prop_X = col;
		prop_Y = row + getNumColHeadings();
		//Setta Cursor ==> need to syncronize the JTable.
		if (searchOptions[6] == 0) {
		    prop_CURSOR_X = col;
		    prop_CURSOR_Y = row + getNumColHeadings();
		    getJTable().mychangeSelection (row, col, false, false);
		    repaintTable();
		}
	    } else if (agc.getCellHidden() != null)
		hidd = agc.getCellHidden().toString().trim();
	}
	return Return;
    }

    /**
     * Forward scans initc up to endc-1; backward scans endc down to initc inclusive. Each visited
     * cell adds one to countSearch[0].
     */
    int goSearchTextInRow (int initc, int endc, int row, long[] countSearch) {
	int Return = 0, i;
	int maxrow = getRowCount();
	if (searchOptions[0] == 0)
	    for (i = initc; i < endc && Return == 0; i++, countSearch[0]++)
		Return = goSearchTextElem (row, i);
	else {
	    for (i = endc; i >= initc && (Return == 0); i--, countSearch[0]++)
		Return = goSearchTextElem (row, i);
	}
	return Return;
    }

    /*
     * Searches text in grid.
     * Return values:
     *  0 : not found
     *  1 : found
     *  2 : found and started over from beginning
     */
    int goSearchText () {
	int Return = 0;
	int initrow = prop_Y - getNumColHeadings();
	int initcol = prop_X;
	int maxrow = getRowCount();
	int maxcol = getDataColumnSize();

	int startcol = initcol;
	int startrow = initrow;
	int i = 0;

	int mincol = 0;
	boolean addone = false;
	// Total searchable cells. Row headings exclude column 0, e.g. 10 rows by 4 columns gives 30
	// cells.
	long numerocelle = maxrow * maxcol;

	long[] countSearch = new long[1];
	boolean searchwrapped = false;
	countSearch[0] = 0;

	if (style_ROW_HEADINGS) {
	    mincol = 1;
	    numerocelle -= maxrow;
	}

	//keep the start row and column inside the grid
	if (initrow > maxrow)
	    initrow = maxrow;
	else if (initrow < 0)
	    initrow = 0;
	if (initcol > maxcol)
	    initcol = maxcol;
	else if (initcol < 0)
	    initcol = 0;

	// Option 5 equal to 0 starts after the current cell rather than on it. After the first pass
	// addone is always true, so the search keeps moving.
	if (searchOptions[5] == 0)
	    addone = true;

	if (searchOptions[0] == 0) {	//0: forward
	    // Each pass scans the rest of a row, or one cell when a column is set. countSearch counts
	    // every visited cell, so once a full sweep finds nothing the loop ends even when wrapping
	    // is on.
	    do {
		if (searchOptions[7] == -1) {
		    if (addone)
			initcol++;

		    if (initcol < maxcol) {
			Return = goSearchTextInRow (initcol, maxcol, initrow, countSearch);
			if (Return == 0) {
			    initcol = maxcol;
			}
		    } else {
			if (++initrow >= maxrow) {
			    //go to begin
			    if (searchOptions[1] == 0) {
				initrow = 0;
				searchwrapped = true;
				initcol = mincol;
				Return = goSearchTextInRow (initcol, maxcol, initrow, countSearch);
				if (Return == 1)
				    Return = 2;
			    }
			} else
			    Return = goSearchTextInRow (mincol, maxcol, initrow, countSearch);
			if (Return == 0)
			    initcol = maxcol;
		    }
		} else {	//Search one column
		    initcol = searchOptions[7];
		    if (addone)
			initrow++;
		    if (initrow >= maxrow) {
			//go to begin
			if (searchOptions[1] == 0) {
			    initrow = 0;
			    searchwrapped = true;
			    Return = goSearchTextInRow (initcol, initcol + 1, initrow, countSearch);
			    if (Return == 1)
				Return = 2;
			}
		    } else
			Return = goSearchTextInRow (initcol, initcol + 1, initrow, countSearch);
		}
		addone = true;
	    } while (Return == 0 && countSearch[0] <= numerocelle && (searchOptions[1] == 0 || initrow <= maxrow));
	} else {
	    //(searchOptions[0]==1) : Backward
	    //Hidden columns...
	    if (style_ROW_HEADINGS)
		maxcol--;

	    do {
		if (searchOptions[7] == -1) {
		    if (addone)
			initcol--;
		    if (initcol >= mincol) {
			Return = goSearchTextInRow (mincol, initcol, initrow, countSearch);
			if (Return == 0) {
			    initcol = mincol;
			}
		    } else {
			if (--initrow < 0) {
			    //go to end
			    if (searchOptions[1] == 0) {
				initrow = maxrow;
				searchwrapped = true;
				Return = goSearchTextInRow (mincol, initcol, initrow, countSearch);
				if (Return == 1)
				    Return = 2;
			    }
			} else
			    Return = goSearchTextInRow (mincol, maxcol, initrow, countSearch);
			if (Return == 0)
			    initcol = mincol;
		    }
		} else {	//Search one column
		    initcol = searchOptions[7];
		    if (addone)
			initrow--;
		    if (initrow < 0) {
			//go to end
			if (searchOptions[1] == 0) {
			    initrow = maxrow;
			    searchwrapped = true;
			    Return = goSearchTextInRow (initcol, initcol, initrow, countSearch);
			    if (Return == 1)
				Return = 2;
			}
		    } else
			Return = goSearchTextInRow (initcol, initcol, initrow, countSearch);
		}
		addone = true;
	    } while (Return == 0 && countSearch[0] <= numerocelle && (searchOptions[1] == 0 || initrow >= 0));
	}

	if (Return != 0 && searchOptions[6] == 0) {
	}
	// A match found only after wrapping past the end is reported as 2, not 1.
	if (Return == 1 && searchwrapped)
	    Return = 2;
	return Return;
    }

    /**
     * Sets search options:
     * <UL>
     * <LI>searchdirection
     * <LI>searchwrapped
     * <LI>casesens
     * <LI>wholeword
     * <LI>searchhidden
     * <LI>firstfromcursor
     * <LI>positioncursor
     * <LI>column
     * </UL>
     */
    public void setSearchOptions (String value) {
	prop_SEARCH_OPTIONS = value;
	loadSearchOptions (value, value.length());
    }

    /**
     * The text is trimmed and the search runs at once. The result is 0 (not found), 1 (found) or 2
     * (found after wrapping).
     */
    public int setSearchText (String value) {
	prop_SEARCH_TEXT = value.trim();
	return (goSearchText());
    }

    /**
     * Forwards the event to the grid view listeners.
     */
    public void sendRet (GridViewEvent evt) {
	Enumeration en = gListeners.elements();
	while (en.hasMoreElements())
	    ((GridViewListener) en.nextElement()).gridSendReceive (evt);
    }

    /**
     * Each listener receives the callback matching the event ID.
     */
    public void sendRet (PagedGridEvent evt) {
	Enumeration en = pListeners.elements();
	while (en.hasMoreElements()) {
	    switch (evt.getID()) {
	    case 2099:
		((PagedGridListener) en.nextElement()).firstItem (evt);
		break;
	    case 2100:
		((PagedGridListener) en.nextElement()).prevItem (evt);
		break;
	    case 2101:
		((PagedGridListener) en.nextElement()).prevPage (evt);
		break;
	    case 2102:
		((PagedGridListener) en.nextElement()).nextPage (evt);
		break;
	    case 2103:
		((PagedGridListener) en.nextElement()).nextItem (evt);
		break;
	    case 2104:
		((PagedGridListener) en.nextElement()).lastItem (evt);
		break;
	    case 2105:
		((PagedGridListener) en.nextElement()).actionEnd (evt);
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * prop_ACTION changes only for accepted codes. 13 and 30 leave it as is. A refused or unknown
     * code sends event 31.
     */
    public void setAction (int value) {
	switch (value) {
	case 10:
	    prop_ACTION = value;
	    sendRet (16423, -1, -1);
	    break;
	case 11:
	    prop_ACTION = value;
	    sendRet (16424, -1, -1);
	    break;
	case 12:
	    prop_ACTION = value;
	    // Rows are removed before the table is notified, and the last row resets to the first body
	    // row.
	    removeAllElements();
	    removeAttrROW (getNumColHeadings());
	    dataModel.fireTableRowsDeleted (0, getRowCount());
	    lastrowin = getNumColHeadings();
	    prop_LAST_ROW = getNumColHeadings();
	    prop_FILE_POS = (int)lines - getNumColHeadings() + 1;
	    sendRet (16421, -1, -1);
	    break;
	case 13:
	    setBeginDragRegion (-1, -1);  //remove old information
	    repaintTable();
	    break;
	case 14:
	    //not allowed at these file positions
	    if ((prop_FILE_POS != 2147418113) && (prop_FILE_POS != 2147418115)) {
		prop_ACTION = value;
		sendRet (16420, -1, getFilePos (16420) - 1);
	    } else
		sendRet (31, 0, 0);
	    break;
	case 15:
	    if ((prop_FILE_POS != 2147418113) && (prop_FILE_POS != 2147418115)) {
		prop_ACTION = value;
		sendRet (16422, -1, -1);
	    } else
		sendRet (31, 0, 0);
	    break;
	case 16:
	    if ((prop_FILE_POS != 2147418114) && (prop_FILE_POS != 2147418115)) {
		prop_ACTION = value;
		sendRet (16421, -1, -1);
	    } else
		sendRet (31, 0, 0);
	    break;
	case 17:
	    if ((prop_FILE_POS != 2147418114) && (prop_FILE_POS != 2147418115)) {
		prop_ACTION = value;
		sendRet (16419, -1, getFilePos (16419) - 1);
	    } else
		sendRet (31, 0, 0);
	    break;
	case 30:
	    sendRet (31, 0, 0);
	    break;
	default:
	    sendRet (31, 0, 0);
	    break;
	}
    }

    public void setFilePos (int value) {
	prop_FILE_POS = value;
    }

	public void setBitmapWidth(int value) {
		GridCell agc = null;
		int oldbitmapwidth = -1;
		if (prop_X >= 0 && prop_Y >= 0) {
			// prop_Y counts heading rows first. With 1 heading row, prop_Y = 2 addresses data row
			// 1, and values below the heading count go to getValueAtHead.
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				if (prop_Y - getNumColHeadings() < getRowCount()
						&& prop_X < getDataColumnSize()) {
					agc = getValueAt(prop_Y - getNumColHeadings(), prop_X);
				}
			if (agc != null) {
				oldbitmapwidth = agc.getBitmapWidth();
				if (oldbitmapwidth != value) {
					agc.setBitmapWidth(value);
					if (prop_Y < getNumColHeadings())
						repaintHeader();
					else {
						dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X); 
					}
				}
			}
			repaintHeader();
		}
	}
	public void setBitmapNumber(int value) {
		GridCell agc = null;
		int oldbitmapnumber = -1;
		if (prop_X >= 0 && prop_Y >= 0) {
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				if (prop_Y - getNumColHeadings() < getRowCount()
						&& prop_X < getDataColumnSize()) {
					agc = getValueAt(prop_Y - getNumColHeadings(), prop_X);
				}
			// Bitmap numbers below 1 are ignored.
			if (agc != null && value >= 1) {
				oldbitmapnumber = agc.getBitmapNumber();
				if (oldbitmapnumber != value) {
					agc.setBitmapNumber(value);
					if (prop_Y < getNumColHeadings())
						repaintHeader();
					else {
						dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X); 
					}
				}
			}
			repaintHeader();
		}
	}
	public int getBitmapNumber() {
		// Stays 0 when the position is unset or holds no cell.
		int Return = 0;
		GridCell agc = null;
		if (prop_X >= 0 && prop_Y >= 0) {
			int oldbitmapnumber = -1;
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				if (prop_Y - getNumColHeadings() < getRowCount()
						&& prop_X < getDataColumnSize()) {
					agc = getValueAt(prop_Y - getNumColHeadings(), prop_X);
				}
			if (agc != null) {
				Return = agc.getBitmapNumber();
			}
		}
		return Return;
	}
	/**
	 * Row and column are data coordinates without heading rows. Negative values are not checked
	 * here, so callers must ensure they are not negative.
	 */
	public GridCell setCellBitmap(int aRow, int aCol, int c) {
		GridCell gc = null;
		if (aRow < getRowCount() && aCol < getDataColumnSize() && 
				(gc = getValueAt(aRow, aCol)) != null)
			gc.setCellBitmap(c);
		return gc;
	}
	private GridCell intsetCellBitmap(int value) {
		GridCell Return = null;
		if (prop_Y < getNumColHeadings()) {
			Return = (GridCell) getValueAtHead(prop_Y, prop_X);
			if (Return != null) {
				Return.setCellBitmap(value);
				repaintHeader();
			}
		} else {
			Return = setCellBitmap(prop_Y - getNumColHeadings(), prop_X, value);
			if (Return != null) {
				dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				repaintTable();
			}
		}
		return Return;
	}
	public void setCellBitmap(int value) {
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0)
			return;

		// If the cell does not exist yet and NUM_ROWS is positive, the padding rows are built and
		// the lookup is tried once more.
		agc = intsetCellBitmap(value);
		if (agc == null && prop_NUM_ROWS > 0) {
			buildNumRows();
			agc = intsetCellBitmap(value);
		}

	}
	public void setBitmap(Image value) {
		GridCell agc = null;
		int oldbitmap = -1;
		if (prop_X >= 0 && prop_Y >= 0) {
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				if (prop_Y - getNumColHeadings() < getRowCount()
						&& prop_X < getDataColumnSize()) {
					agc = getValueAt(prop_Y - getNumColHeadings(), prop_X);
				}
			// With no cell at the position, empty cell data is written to create one, and the
			// lookup is repeated.
			if (agc == null) {
				setCellData("");
				if (prop_Y < getNumColHeadings())
					agc = (GridCell) getValueAtHead(prop_Y, prop_X);
				else
					if (prop_Y - getNumColHeadings() < getRowCount()
							&& prop_X < getDataColumnSize()) {
						agc = getValueAt(prop_Y - getNumColHeadings(), prop_X);
					}
			}
			if (agc != null) {
				agc.setBitmap(value);
				if (prop_Y < getNumColHeadings())
					repaintHeader();
				else {
					dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X); 
				}
			}
			repaintHeader();
		}
	}
	public void setBitmapTrailing(int value) {
		GridCell agc = null;
		if (prop_X >= 0 && prop_Y >= 0) {
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				if (prop_Y - getNumColHeadings() < getRowCount()
						&& prop_X < getDataColumnSize()) {
					agc = getValueAt(prop_Y - getNumColHeadings(), prop_X);
				}
			if (agc != null) {
				// The trailing setting is applied as the cell's horizontal text position.
				agc.setHorTextPos(value);
				if (prop_Y < getNumColHeadings())
					repaintHeader();
				else {
					dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X); 
				}
			}
		}
	}

	public void setVpadding(int value) { 
		prop_VPADDING = value; 
	};

	public void setCursorColor(int value) {
		// An unchanged value skips the repaint.
		if (prop_CURSOR_COLOR == value)
			return;
		prop_CURSOR_COLOR = value;
		colorCURSOR = setColor(null, value);
		repaintTable();
	}
	public void setRowCursorColor(int value) {
		if (prop_ROW_CURSOR_COLOR == value)
			return;
		prop_ROW_CURSOR_COLOR = value;
		colorROW_CURSOR = setColor(null, value);
		repaintTable();
	}
	public void setCursorFrameWidth(int value) {
		prop_CURSOR_FRAME_WIDTH = value;
	}

	private void intsetAreaRegion(int value) {
		// The region is cleared only when all three color lookups report -1. Otherwise the current
		// start and end coordinates become the region.
		if (intgetColor(false, false, colorREGION, prop_REGION_COLOR) == -1
			&&
		intgetColor(true, false, colorREGION, prop_REGION_COLOR) == -1
			&&
		intgetColor(false, true, colorREGION, prop_REGION_COLOR) == -1) {
			setAreaRegion(true, value);
		} else
			setAreaRegion(false, value);
	}
	
	/**
	 * Returns whether the four corners changed, which decides the repaint. Clearing sets every
	 * corner to -1 and drops the region color.
	 */
	private boolean setAreaRegion(boolean clear, int propcolor) {
		boolean change = false;
		if (clear) {
			if (pointRegionColor[0] != -1 ||
				pointRegionColor[1] != -1||
				pointRegionColor[2] != -1 ||
				pointRegionColor[3] != -1 )
				change = true;
			pointRegionColor[0] = -1;
			pointRegionColor[1] = -1;
			pointRegionColor[2] = -1;
			pointRegionColor[3] = -1;
			colorREGION = null;
		} else {
			if (pointRegionColor[0] != prop_START_Y || pointRegionColor[1] != prop_START_X ||
				pointRegionColor[2] != prop_Y  || pointRegionColor[3] != prop_X ) 
				change = true; 
			pointRegionColor[0] = prop_START_Y;
			pointRegionColor[1] = prop_START_X;
			pointRegionColor[2] = prop_Y;
			pointRegionColor[3] = prop_X;
		}
		return change;
	}
	public void setRegionColor(int value) {
		boolean change = false;
		if (prop_REGION_COLOR != value)
			change = true;
		prop_REGION_COLOR = value;
		// A value of 0 clears the region. The color object is rebuilt only for positive values.
		change = setAreaRegion(value == 0, value);
		if (prop_REGION_COLOR > 0)
			colorREGION = setColor(null, prop_REGION_COLOR);
		if (change)
			repaintTable();
	}

	public void setBeginDragRegion(int starty, int startx) {
		pointDragRegionColor[0] = starty;
		pointDragRegionColor[1] = startx;
		// A new drag region starts as the single cell where it began.
		setEndDragRegion(starty, startx);
	}
	public void setEndDragRegion(int endy, int endx) {
		pointDragRegionColor[2] = endy;
		pointDragRegionColor[3] = endx;
	}
	public void setDragColor(int value) {
		if (prop_DRAG_COLOR == value)
			return;
		prop_DRAG_COLOR = value;
		colorDRAG = setColor(null, value);
		repaintTable();
	}


	public void setCellColor(int value) {
		setCellColor(value, false, false, false);
	}
	public void setHeadingFont(AwtFontCmp tmpfont, int f, int fs) {
		if (prop_HEADING_FONT == f && prop_HEADING_FONT_SERVER == fs)
			return;
		prop_HEADING_FONT = f;
		prop_HEADING_FONT_SERVER = fs;
		// Font 0 removes the heading font and resets the server id to -1.
		if (f == 0) {
			headingFont = null;
			prop_HEADING_FONT_SERVER = -1;
		} else {
			// The ids are already stored before this return, so the same font under new ids causes
			// no repaint.
			if (headingFont != null && headingFont.equals(tmpfont)) {
				return;
			}
			headingFont = tmpfont;
		}

		repaintHeader();
	}
	
	private GridCell intsetCellFont(AwtFontCmp f, int value, int values) {
		GridCell Return = null;
		if (prop_Y < getNumColHeadings()) {
			Return = (GridCell) getValueAtHead(prop_Y, prop_X);
			if (Return != null) {
				Return.setCellFont(f, value, values);
				repaintHeader();
			}
		} else {
			Return = setCellFont(prop_Y - getNumColHeadings(), prop_X, f, value, values);
			if (Return != null) {
				dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				repaintTable();
			}
		}
		return Return;
	}
	
	public void setCellFont(AwtFontCmp tmpfont, int value, int values) {
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0)
			return;

		agc = intsetCellFont(tmpfont, value, values);
		if (agc == null && prop_NUM_ROWS > 0) {
			buildNumRows();
			agc = intsetCellFont(tmpfont, value, values);
		}
		// A cell that still cannot be found keeps the font as a pending property instead of
		// dropping it.
		if (agc == null)
			savePropertyCellFont(tmpfont, value, values);
	}

	private GridCell setCellProtection(int aRow, int aCol, int p) {
		GridCell gc = null;
		if (aRow < getRowCount() && aCol < getDataColumnSize() && (gc = getValueAt(aRow, aCol)) != null) {
			gc.setProtection(p);
		}
		return gc;
	}
	
	private GridCell intsetCellProtection(int value) {
		GridCell Return = null;
		if (prop_Y < getNumColHeadings()) {
			Return = (GridCell) getValueAtHead(prop_Y, prop_X);
			if (Return != null) {
				Return.setProtection(value);
				repaintHeader();
			}
		} else {
			// Data-cell protection issues no repaint here. The caller's cursor re-placement
			// handles visible changes.
			Return = setCellProtection(prop_Y - getNumColHeadings(), prop_X, value);
		};
		return Return;
	}
	
	public void setCellProtection(int value) {
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0)
			return;
		// Protection is accepted only in the range 0 to 2. Level 2 is the one that blocks the
		// cursor in setCursorY and setCursorX.
		if (value < 0 || value > 2)
			return;

		agc = intsetCellProtection(value);
		if (agc == null && prop_NUM_ROWS > 0) {
			buildNumRows();
			agc = intsetCellProtection(value);
		}
		if (agc == null)
			savePropertyCellProtection(value);
		// Changing protection on the cursor cell re-places the cursor, which may then have to
		// leave that cell.
		if (prop_X == prop_CURSOR_X && prop_Y == prop_CURSOR_Y) {
			initCursorPosition = true;
			setCursorPosition(prop_CURSOR_Y - getNumColHeadings(), prop_CURSOR_X);
		}
	}


	public void setHeadingColor(int value) {
		if (prop_HEADING_COLOR == value)
			return;
		// 0 is stored as -1, meaning no heading color.
		if (value == 0) {
			prop_HEADING_COLOR = -1;
			colorHEADING = null;
		} else {
			prop_HEADING_COLOR = value;
			colorHEADING = setColor(null, value);
		}
		repaintHeader();
	}
	
	/**
	 * Grows the vector with nulls up to idx and creates the entry on first use. For example, size
	 * 2 and idx 4 adds three nulls and gives size 5. A negative idx returns null and leaves the
	 * vector untouched.
	 */
	private ElemAttributes getBuildEA(int idx, Vector v) {
		ElemAttributes Return = null;
		if (idx < 0)
			return Return;
		while (v.size() <= idx)
			v.add(null);
		Return = (ElemAttributes)v.elementAt(idx);
		if (Return == null) {
			Return = new ElemAttributes();
			v.setElementAt(Return, idx);
		}
		return Return;
	}

	public void setRowColor(int value) {
		ElemAttributes Return = null;
		int nr = prop_Y - getNumColHeadings();
		// scrAttrROW is indexed by grid row, heading rows included. Only data rows (nr >= 0) are
		// reported to the table model.
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setColor(setColor(null, value), value);
			if (nr >= 0)
				dataModel.fireTableRowsUpdated(nr, nr); 
		}
		repaintTable();
	}
	public void setColumnColor(int value) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setColor(setColor(null, value), value);
		}
		myfireTableColumnsUpdated(prop_X, prop_X);
		repaintTable();
	}
	public void setColumnProtection(int value) {
		ElemAttributes Return = null;
		if (value < 0 || value > 2)
			return;
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setProtection(value);
		}
		if (prop_X == prop_CURSOR_X) {
			initCursorPosition = true;
			setCursorPosition(prop_CURSOR_Y - getNumColHeadings(), prop_X);
		}
	}
	public void setRowProtection(int value) {
		ElemAttributes Return = null;
		if (value < 0 || value > 2)
			return;
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setProtection(value);
		}
		if (prop_Y == prop_CURSOR_Y) { 
			initCursorPosition = true;
			setCursorPosition(prop_Y - getNumColHeadings(), prop_CURSOR_X);
		}
	}
	public void setRowFont(AwtFontCmp tmpfont, int value, int values) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setFont(tmpfont, value, values);
			dataModel.fireTableRowsUpdated(prop_Y, prop_Y); 
			repaintTable();
		}
	}
	public void setColumnFont(AwtFontCmp tmpfont, int value, int values) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setFont(tmpfont, value, values);
			myfireTableColumnsUpdated(prop_X, prop_X); 
			repaintTable();
		}
	}
	public void setRowColorPattern(int value) {
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value), value);
		// Appends one entry to the existing pattern.
		colorROW_PATTERN.add(ea);
		repaintTable();
	}
	public void setRowColorPattern(String[] v) {
		int value = 0;
		ElemAttributes ea = null;
		// The pattern is replaced, not appended to. A non-numeric entry makes parseInt throw,
		// leaving only the entries parsed before it.
		colorROW_PATTERN.removeAllElements();
		for (int i = 0; i < v.length; i++) {
			value = Integer.parseInt(v[i]);
			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value), value);
			colorROW_PATTERN.add(ea);
		};
		repaintTable();
	}

	public void setEntryReason(String s) {
		prop_ENTRY_REASON = s;
		// A new entry reason invalidates any finish reason left from before.
		setFinishReason(null);
	}

	public void setFinishReason(String s) {
		prop_FINISH_REASON = s;
	}

	public void setEndColor(int value) {
		if (prop_END_COLOR == value)
			return;
		prop_END_COLOR = value;
		if (value == 0) {
			colorEND = null;
		} else if (value < 0) {
			setEndRGBColor(value);
		} else {
			colorEND = setColor(null, value);
		};
		repaintTable();
	}
	
	public void setHeadingDividerColor(int value) {
		if (prop_HEADING_DIVIDER_COLOR == value)
			return;
		if (value < 0) {
			setHeadingDividerRGBColor(value);
		} else {
			// A value of 0 is promoted to 1 so a divider color always exists. Negative values go
			// to the RGB handler without updating the stored id.
			if (value == 0)
				value = 1;
			prop_HEADING_DIVIDER_COLOR = value;
			colorHEADING_DIVIDER = setColor(null, value);
			repaintHeader();
		}
	}

	public void setDividerColor(int value) {
		if (prop_DIVIDER_COLOR == value)
			return;
		if (value < 0) {
			setDividerRGBColor(value);
		} else {
			if (value == 0)
				value = 1;
			prop_DIVIDER_COLOR = value;
			colorDIVIDER = setColor(null, value);
			repaintTable();
		}
	}

	// The coordinate setters take 1-based values and store them 0-based.
	public void setStartY(int value) {
		prop_START_Y = value - 1;
	}

	public void setStartX(int value) {
		prop_START_X = value - 1;
	}

	public void set_Y(int value) {
		prop_Y = value - 1;
	}

	public void set_X(int value) {
		prop_X = value - 1;
	}

	public void setCursorY(int value) {
		// Values are 1-based. Zero or less, full grid protection, or a row with protection 2
		// leaves the cursor where it is.
		if (value <= 0)
			return;
		if (prop_PROTECTION == 2)
			return;
		if (intgetRowProtection(value - 1) == 2)
			return;
		prop_CURSOR_Y = value - 1;
		lastRowCursor = prop_CURSOR_Y;
		// The table selection follows only when the cursor is on a data row, not a heading row.
		if (prop_CURSOR_Y >= getNumColHeadings() && 
			((style_ROW_HEADINGS && prop_CURSOR_X > 0) || 
			prop_CURSOR_X >= 0)) {
			getJTable().mychangeSelection(prop_CURSOR_Y - getNumColHeadings(), prop_CURSOR_X, false, false);
			repaintTable();
		};

	}
	public void setCursorX(int value) {
		if (value <= 0)
			return;
		if (prop_PROTECTION == 2)
			return;
		// A column with protection 2 cannot receive the cursor.
		if (intgetColumnProtection(value - 1) == 2)
			return;
		prop_CURSOR_X = value - 1;
		lastColCursor = prop_CURSOR_X;
		if (((style_ROW_HEADINGS && prop_CURSOR_X > 0) || 
			prop_CURSOR_X >= 0)
			&& prop_CURSOR_Y >= getNumColHeadings()) {
			getJTable().mychangeSelection(prop_CURSOR_Y - getNumColHeadings(), prop_CURSOR_X, false, false);
			getJTable().repaint();
		};
	}

	// With NUM_ROWS = -1, appends a single blank row if none has been added yet.
	public void buildNumRows_1() {
		// Only one blank row is added. The remaining count being non-zero stops any repeat.
		if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining == 0) {
			int end = getRowCount() + headarraycell.size();
			insertElement(end + 1, textfoo);
			prop_NUM_ROWS_remaining++;
			doLayout();
		}
	}
	/**
	 * Pads the grid with blank rows up to NUM_ROWS, or trims blank rows beyond it. The row count
	 * includes heading rows. For example, with NUM_ROWS = 5 and 3 rows present, blanks go in at
	 * positions 4 and 5 and the remaining count rises by 2.
	 */
	public void buildNumRows() {
		if (prop_NUM_ROWS < 0)
		    return;
		int end = getRowCount() + headarraycell.size();
		if (end < prop_NUM_ROWS) {
			for (int i = end; i < prop_NUM_ROWS; i++) {
				insertElement(i + 1, textfoo);
				prop_NUM_ROWS_remaining++;
			}
			if (prop_NUM_ROWS_remaining > prop_NUM_ROWS)
				prop_NUM_ROWS_remaining = prop_NUM_ROWS;
			// Adding rows shifts the layout, so the cursor is forced back to the first data cell.
			initCursorPosition = true;
			setCursorPosition(0, 0);

		} else {
			// Trimming runs only while padding rows are counted. Rows whose record data is
			// non-blank are never deleted, so the grid can stay longer than NUM_ROWS.
			if (end > 0 && end > prop_NUM_ROWS && prop_NUM_ROWS_remaining > 0) {
				String data = null;
				int value = end;
				// Removes trailing blank rows beyond NUM_ROWS.
				for (int i = end; i > prop_NUM_ROWS; i--) {
					data = intgetRecordData(i - 1);
					if (data == null || data.trim().length() == 0) {
						setRecordToDelete(i);
						if (prop_NUM_ROWS_remaining > 0)
							prop_NUM_ROWS_remaining--;
					}
				}
			}
		}
		doLayout();
	}
	public void setNumRows(int value) {
		if (value != prop_NUM_ROWS)
			if (value == -1) {
				prop_NUM_ROWS = value;
				buildNumRows_1();
			} else {
				prop_NUM_ROWS = value;
			} 
		else {
			prop_NUM_ROWS = value;
		};
	}

	public void setInsertRows(int value) {
		int saveInsertionIndex = prop_INSERTION_INDEX;
		int saveLastRowIn = lastrowin;
		int saveLastRow = prop_LAST_ROW;

		for (int i = 0; i < value; i++) {
			// recordToAdd clears prop_INSERTION_INDEX after each call, so it is restored before
			// every blank row. All rows go in at the same index, each pushing the previous one
			// down.
			prop_INSERTION_INDEX = saveInsertionIndex;

			recordToAdd(textfoo, true);
		}
		// Inserting inside the filled range moves the last row down by value. A paged grid does so
		// only while it stays under lines.
		if (saveLastRow > 0 && saveInsertionIndex > 0
				&& saveInsertionIndex <= saveLastRow) {
			if (style_PAGED) {
				if (prop_LAST_ROW + value < lines) {
					prop_LAST_ROW = prop_LAST_ROW + value;
				}
			} else {
				prop_LAST_ROW = prop_LAST_ROW + value;
			}
		} else if (saveInsertionIndex >= saveLastRowIn) {
			// Blank rows appended at or past the last filled row leave lastrowin unchanged.
			lastrowin = saveLastRowIn;
		}
	}

	public synchronized void setRecordToAdd(GridViewS.GridItem value) {
		recordToAdd(value, false);
	}

	/**
	 * Adds one row. prop_INSERTION_INDEX is 1-based and counts heading rows, and 0 or less appends
	 * after the last filled row. It is reset to 0 before every return, so an index applies to one
	 * call only. Returns false when nothing was inserted.
	 */
	public boolean recordToAdd(GridViewS.GridItem value, boolean addspaces) {
		boolean Return = false;
		int remindex = -1;
		boolean empty = false;
		int end, insertIndex, lastrowintmp;

		// end is data rows plus heading rows, taken before the insert.
		end = getRowCount() + headarraycell.size();

		empty = value.isEmpty();
		// A blank item is inserted only when addspaces is set, as setInsertRows does with textfoo.
		if (addspaces == false && empty == true) {
			prop_INSERTION_INDEX = 0;
			return (Return);
		}
		rebuildHeader();

		insertIndex = prop_INSERTION_INDEX;
		lastrowintmp = lastrowin;
		if (insertIndex <= 0) {
			if (prop_NUM_ROWS_remaining == 0 && lastrowintmp < end) {
				lastrowintmp = end;
			}
			if (style_PAGED == false) {
				if (prop_NUM_ROWS > 0 && lastrowintmp >= prop_NUM_ROWS) {
					prop_INSERTION_INDEX = 0;
					return (Return); // nothing insert
				}
			} else {
				if (prop_NUM_ROWS > 0 && prop_NUM_ROWS < lines
						&& lastrowintmp >= prop_NUM_ROWS) {
					prop_INSERTION_INDEX = 0;
					return (Return);
				}
				// paged grid is full: the first row is dropped
				if (lastrowintmp == lines) {
					remindex = 0;
				}
			}
			lastrowintmp++;
			insertIndex = lastrowintmp;
		} else {
			if (style_PAGED == false) {
				if (prop_NUM_ROWS > 0 && lastrowintmp >= prop_NUM_ROWS) {
					prop_INSERTION_INDEX = 0;
					return (Return); // nothing insert
				}
			} else {
				if (prop_NUM_ROWS > 0 && prop_NUM_ROWS < lines
						&& lastrowintmp >= prop_NUM_ROWS) {
					prop_INSERTION_INDEX = 0;
					return (Return);
				}
				// A paged grid at capacity drops one row so the total stays at lines.
				if (insertIndex == lines) {
					remindex = (int) lines - getNumColHeadings();
				} else if (lines == end) {
					remindex = (int) lines - headarraycell.size();
				}
			}
			if (prop_NUM_ROWS > 0 && prop_NUM_ROWS == end) {
				remindex = end - headarraycell.size();
			}
			if (prop_INSERTION_INDEX > 0 && prop_NUM_ROWS > 0
					&& lastrowintmp < prop_INSERTION_INDEX) {
				lastrowintmp = prop_INSERTION_INDEX;
			} else {
				lastrowintmp++;
			}
		}
		if (prop_NUM_ROWS > 0) {
			if (insertIndex <= prop_NUM_ROWS) {
				prop_NUM_ROWS_remaining--;
			}
		} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0) {
			if (insertIndex >= end) {
				prop_NUM_ROWS_remaining--;
			}
		}

		if (style_PAGED) {
			prop_FILE_POS = insertIndex;
		}

		// The new row goes in before the surplus row is removed, so the grid briefly holds one row
		// too many.
		insertElement(insertIndex, value);

		lastrowin = lastrowintmp;
		if (remindex >= 0) {
			removeElementAt(remindex);
			// scrAttrROW also holds heading rows, hence the offset. It may be shorter than the
			// grid.
			if (scrAttrROW.size() > remindex + getNumColHeadings()) {
				scrAttrROW.removeElementAt(remindex + getNumColHeadings());
			}
			if (style_PAGED && (lastrowin > lines || prop_LAST_ROW >= lines)) {
				if (lastrowin > lines) {
					lastrowin--;
				}
				if (prop_LAST_ROW > lines) {
					prop_LAST_ROW--;
				} else if (prop_LAST_ROW == lines
						&& insertIndex == lines + 1 && addspaces == true) {
					prop_LAST_ROW--;
				}
			} else if (remindex != end) {
				if (prop_NUM_ROWS > 0 && prop_NUM_ROWS == end) {
				} else {
					lastrowin--;
				}
			}
			dataModel.fireTableRowsDeleted(remindex, remindex);
			if (getJTable().getSelectedRow() >= remindex && !style_PAGED) {
				getJTable().mychangeSelection(getJTable().getSelectedRow() + 1,
						getJTable().getSelectedColumn(), false, false);
			}
			if (style_PAGED) {
				if (prop_FILE_POS >= end) {
					prop_FILE_POS = end;
				}
			}
		}
		// Turns the 1-based insert index into a 0-based data row. For example, insertIndex 4 with
		// 1 heading row selects data row 2.
		setCursorPosition(insertIndex - 1 - getNumColHeadings(), 0);
		prop_INSERTION_INDEX = 0;
		repaintHeader();

		if (style_PAGED) {
			if (gridarray.size() + headarraycell.size() > lines) {
				int i = 0;
				GridCell cell = null;

				System.out.println("GRID CONTROL ERROR: grds ["
						+ gridarray.size() + "] headsize ["
						+ headarraycell.size() + "] lines [" + lines + "]");
			}
		}
		buildNumRows_1();
		return (true);
	}

	/**
	 * The body runs only while initCursorPosition is set, and clears it once rows exist. With no
	 * rows yet, the next call tries again.
	 */
	private void setCursorPosition(int rowsel, int colsel) {
		boolean loop, enabGrid;
		int numcol, rowsave, colsave;

		if (initCursorPosition == false) {
			if (getJTable().getSelectedRow() > 0
					|| getJTable().getSelectedColumn() > 0) {
				return;
			}
		}
		if (initCursorPosition == true) {
			if (getRowCount() > 0) {
				numcol = getJTable().getColumnCount();
				rowsave = rowsel;
				colsave = colsel;
				enabGrid = true;
				// With row headings and more than one data column, the cursor starts at column 1.
				if (colsel == 0 && style_ROW_HEADINGS == true
						&& getDataColumnSize() > 1) {
					colsel = 1;
					colsave = colsel;
				}
				if (rowsel < 0) {
					rowsel = rowsave = 0;
				}
				// skip protected and heading cells
				do {
					loop = false;
					// Cells with protection 2 and heading cells are skipped, scanning row by row
					// and wrapping to row 0.
					if (intgetCellProtection(rowsel + getNumColHeadings(),
							colsel) == 2
							|| isInHeader(rowsel + getNumColHeadings(), colsel) == true) {
						loop = true;
						if (colsel < numcol - 1) {
							colsel++;
						} else {
							colsel = 0;
							if (colsel == 0 && style_ROW_HEADINGS == true
									&& getDataColumnSize() > 1) {
								colsel = 1;
							}
							if (rowsel < (getRowCount() - 1)) {
								rowsel++;
							} else {
								rowsel = 0;
							}
						}
						// Returning to the start cell means no cell can take the cursor, so
						// nothing is selected and the table is only repainted.
						if (colsel == colsave && rowsel == rowsave) {
							loop = false;
							enabGrid = false;
						}
					}
				} while (loop);
				if (enabGrid == true) {
					prop_CURSOR_Y = rowsel + getNumColHeadings();
					prop_CURSOR_X = colsel;
					getJTable().mychangeSelection(rowsel, colsel, false, false);
				} else {
					repaintTable();
				}
				initCursorPosition = false;
			}
		}
	}

	public void setRecordData(GridViewS.GridItem value) {
		if (value.isEmpty() == false) {
			int end = getRowCount() + headarraycell.size();
			if (prop_Y >= 0) {
				if (prop_Y < end) {
					if (prop_Y < getNumColHeadings()) {
						setHeaderValueAt(value, prop_Y, -1, true, false);
					} else {
						insertValueAt(value, prop_Y - getNumColHeadings(), -1,
								true, false);
					}
				} else {
					int save = prop_INSERTION_INDEX;
					// prop_Y is 0-based with headings, and recordToAdd is 1-based, hence the + 1.
					// The caller's index is restored afterwards.
					prop_INSERTION_INDEX = prop_Y + 1;
					setRecordToAdd(value);
					prop_INSERTION_INDEX = save;
				}
			}
			if (prop_Y + 1 > lastrowin) {
				lastrowin = prop_Y + 1;
			}
			if (prop_Y + 1 > prop_LAST_ROW) {
				prop_LAST_ROW = prop_Y + 1;
			}
			boolean newrowadd = false;
			// end was read before any append, so this matches only when prop_Y is the last row
			// that existed before the call. A prop_NUM_ROWS of -1 counts down only while
			// prop_NUM_ROWS_remaining is positive.
			if (prop_NUM_ROWS > 0 && end == prop_Y + 1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
					&& end == prop_Y + 1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			}
			if (newrowadd) {
				buildNumRows_1();
			}
		}
	}

	public void setCellData(String value) {
		int end;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		if (prop_X >= displayColumn.size()) {
			return;
		}
		// A null value deletes the cell instead of writing it.
		if (value == null) {
			if (prop_Y < getNumColHeadings()) {
				delHeaderValueAt(2, prop_Y, prop_X);
			} else {
				delValueAt(2, prop_Y - getNumColHeadings(), prop_X);
			}
			lastrowin--;
		} else {
			int numRow = 0;
			boolean newrowadd = false;
			if (prop_NUM_ROWS > 0 && prop_Y + 1 > prop_NUM_ROWS) {
				return;
			}
			end = getRowCount() + headarraycell.size();
			if (prop_Y < getNumColHeadings()) {
				setHeaderValueAt(value, prop_Y, prop_X, false, false);
			} else {
				// Heading rows must exist before data rows. end is read again because this can
				// grow headarraycell.
				if (getNumRowHead() < getNumColHeadings()) {
					setHeaderValueAt("", getNumColHeadings() - 1, 0, false,
							false);
				}
				end = getRowCount() + headarraycell.size();
				insertValueAt(value, prop_Y - getNumColHeadings(), prop_X,
						false, false);
			}
			if (prop_Y >= lastrowin) {
				lastrowin = prop_Y + 1;
			}
			// Blank values, and column 0 when row headings are on, do not extend the last row.
			if ((value.trim().length() > 0)
					&& ((style_ROW_HEADINGS && prop_X > 0) || !style_ROW_HEADINGS)) {
				aggLastRow(prop_Y, prop_X, false);
			}

			if (prop_NUM_ROWS > 0 && end == prop_Y + 1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
					&& end == prop_Y + 1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			}
			if (newrowadd) {
				if (prop_NUM_ROWS > 0) {
					if (prop_Y <= prop_NUM_ROWS) {
						prop_NUM_ROWS_remaining--;
					}
				} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0) {
					prop_NUM_ROWS_remaining--;
				}
				buildNumRows_1();
			}
		}
		dataModel.fireTableRowsUpdated(prop_Y, prop_Y);
		repaintHeader();
	}

	public void setHiddenData(String value) {
		GridCell gc = null;

		if (prop_X < 0 || prop_Y < 0) {
			return;
		}

		// A missing cell is made by padding its row with new cells up to prop_X. gc ends as the
		// cell at prop_X and takes the hidden value. A row that does not exist yet goes to
		// savePropertyCellHiddenData.
		if (prop_Y < getNumColHeadings()) {
			if ((GridCell) getValueAtHead(prop_Y, prop_X) != null) {
				((GridCell) getValueAtHead(prop_Y, prop_X))
						.setCellHidden(value);
			} else {
				int i = prop_Y;
				if (i >= 0 && prop_X >= 0 && gridarray != null) {
					if (headarraycell.size() > i) {
						if (headarraycell.elementAt(i) != null) {
							while (((Vector) headarraycell.elementAt(i)).size() <= prop_X) {

								gc = newGridCell(i, ((Vector) headarraycell
										.elementAt(i)).size());
								((Vector) headarraycell.elementAt(i)).add(gc);
							}
						}
					} else {
						savePropertyCellHiddenData(value);
					}
				}
			}
		} else {
			if (getValueAt(prop_Y - getNumColHeadings(), prop_X) != null) {
				getValueAt(prop_Y - getNumColHeadings(), prop_X)
						.setCellHidden(value);
			} else {
				int i = prop_Y - getNumColHeadings();
				if (i >= 0 && prop_X >= 0 && gridarray != null) {
					if (gridarray.size() > i) {
						if (gridarray.elementAt(i) != null) {
							while (((Vector) gridarray.elementAt(i)).size() <= prop_X) {
								gc = newGridCell(i + getNumColHeadings(),
										((Vector) gridarray.elementAt(i))
												.size());
								((Vector) gridarray.elementAt(i)).add(gc);
							}
						}
					} else {
						savePropertyCellHiddenData(value);
					}
				}
			}
		}
		if (gc != null) {
			gc.setCellHidden(value);
		}
	}

	public void setInsertionIndex(int value) {
		prop_INSERTION_INDEX = value;
	}

	public void setDataColumns(String[] v) {
		int value = 0;
		int valueold = 0;

		// Entries are compared as numbers, and parseInt throws on non-numeric ones.
		// changeDataColumn is never cleared here.
		if (v.length == dataColumn.size()) {
			for (int i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				valueold = Integer.parseInt((String) dataColumn.elementAt(i));
				if (value != valueold) {
					changeDataColumn = true;
					break;
				}
			}
		} else {
			changeDataColumn = true;
		}
		if (changeDataColumn) {
			dataColumn.removeAllElements();
			// Column 1 always comes first and appears once, so any "1" in v is dropped.
			dataColumn.addElement("1");
			for (int i = 0; i < v.length; i++) {
				if (Integer.parseInt(v[i]) != 1) {
					dataColumn.add(new String(v[i]));
				}
			}
		}
	}

	public void setDataColumns(int value) {
		int i = 0;
		Integer I, ds;
		String dss;
		changeDataColumn = true;
		if (value == 0) {
			dataColumn.removeAllElements();
			dataColumn.addElement("1");
		} else {
			// A single column set to 1 is resized to 0.0F instead of added.
			if (dataColumn.size() == 1 && value == 1) {
				intsetColumnSize(0, 0.0F);
			} else {
				I = new Integer(value);
				Enumeration e = dataColumn.elements();
				// keep the list sorted and without duplicates
				while (e.hasMoreElements()) {
					dss = (String) e.nextElement();
					ds = new Integer(dss);
					if (I.compareTo(ds) == 0) {
						return;
					} else if (I.compareTo(ds) < 0) {
						dataColumn.add(i, I.toString());
						return;
					}
					i++;
				}
				dataColumn.addElement(I.toString());
			}
		}
	}

	/**
	 * Pads every data and heading row with new cells up to getDataColumnSize and keeps existing
	 * cells. Data rows pass their index plus the heading count.
	 */
	private void createCell() {
		int numColumn;
		int i = 0, j = 0;
		GridCell agc = null;
		Vector col = null;

		for (i = 0; i < gridarray.size(); i++) {
			numColumn = getDataColumnSize();
			col = (Vector) gridarray.elementAt(i);
			for (j = col.size(); j < numColumn; j++) {
				agc = newGridCell(i + getNumColHeadings(), j);
				col.add(agc);
			}
		}
		for (i = 0; i < headarraycell.size(); i++) {
			numColumn = getDataColumnSize();
			col = (Vector) headarraycell.elementAt(i);
			for (j = col.size(); j < numColumn; j++) {
				agc = newGridCell(i, j);
				col.add(agc);
			}
		}
	}

	public void setDisplayColumns(String[] v) {
		int value = 0, valueold = 0;

		if (v.length == displayColumn.size()) {
			for (int i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				valueold = Integer.parseInt((String) displayColumn.elementAt(i));
				if (value != valueold) {
					changeDisplayColumn = true;
					break;
				}
			}
		} else {
			changeDisplayColumn = true;
		}

		if (changeDisplayColumn) {
			displayColumn.removeAllElements();
			getJTable().getColumnModel().removeAllColumn();
			displayColumn.addElement("1");
			getJTable().getColumnModel().addColumn();
			rowin2rows = 0;

			for (int i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				// A leading 1 is implied by the reset above. A later 1 starts another line of the
				// record and shifts what follows by rowin2rows * columns. With columns 80, the
				// values 1 and 10 become 81 and 90.
				if (i > 0 || value != 1) {
					if (value == 1) {
						rowin2rows++;
						initializeRowHeight(lines);
						setHScroll(true);
					} else if (value == 0) {
						rowin2rows = 0;
						getJTable().getColumnModel().removeAllColumn();
						displayColumn.removeAllElements();
						displayColumn.addElement("1");
						getJTable().getColumnModel().addColumn();
						createCell();
						continue;
					}
					value = (int) (value + rowin2rows * columns);
					displayColumn.addElement(new Integer(value).toString());
					getJTable().getColumnModel().addColumn();
				}
			}
			createCell();
			setColumnSize();
			respace();
			dataModel.fireTableStructureChanged();
			// Data types depend on column widths, so the last list given to setDataType is parsed
			// again.
			if (myv != null) {
				dataType.removeAllElements();
				setDataType(myv);
			}

		}
		setHScrollValues();
	}

	public void setDisplayColumns(int value) {
		changeDisplayColumn = true;
		if (value == 0) {
			rowin2rows = 0;

			getJTable().getColumnModel().removeAllColumn();
			displayColumn.removeAllElements();
			displayColumn.addElement("1");
			getJTable().getColumnModel().addColumn();
			createCell();
			setColumnSize();
			respace();
			dataModel.fireTableStructureChanged();
		} else {
			if (displayColumn.size() == 1 && value == 1) {
				setColumnSize();
			} else {
				if (value == 1) {
					rowin2rows++;
					initializeRowHeight(lines);
					setHScroll(true);
				}
				value = (int) (value + rowin2rows * columns);
				displayColumn.addElement(new Integer(value).toString());
				createCell();
				getJTable().getColumnModel().addColumn();
				setColumnSize();
				respace();
				dataModel.fireTableStructureChanged();
			}
		}
		setHScrollValues();
	}

	public void setAlignment(String value) {
		if (value.equalsIgnoreCase(" ") || value.trim().length() == 0) {
			alignment.removeAllElements();
		} else {
			alignment.addElement(value);
		}
		dataModel.fireTableDataChanged();
	}

	public void setAlignment(String[] values) {
		alignment.removeAllElements();
		for (int i = 0; i < values.length; i++) {
			alignment.addElement(values[i]);
		}
		// Redraw grid of data
		dataModel.fireTableDataChanged();
	}

	public void setSeparation(int value) {
		if (value == -1) {
			separation.removeAllElements();
		} else {

			// value is in tenths of the font width. Width 8 and value 5 give 4.
			Float f = new Float(font.getWidth() * value / 10);
			separation.addElement(f);
		}

		dataModel.fireTableDataChanged();
	}

	public void setSeparation(String[] values) {
		Float f = null;
		int intValue = 0;
		separation.removeAllElements();

		for (int i = 0; i < values.length; i++) {
			// Fractions are dropped before scaling, so "12.7" counts as 12.
			intValue = (int) Float.parseFloat(values[i]);

			f = new Float(font.getWidth() * intValue / 10);

			separation.addElement(f);
		}
		// Redraw grid of data.
		dataModel.fireTableDataChanged();
	}

	public void setColumnDividers(int value) {
		if (value == -1) {
			dividers.removeAllElements();
		} else {
			dividers.addElement(new Integer(value).toString());
		}
		dataModel.fireTableDataChanged();
	}

	public void setColumnDividers(String[] values) {
		dividers.removeAllElements();
		for (int i = 0; i < values.length; i++) {
			dividers.addElement(values[i]);
		}
		dataModel.fireTableDataChanged();
	}

	String[] myv = null;
	private boolean activated;
	private boolean selfAct;

	public void setDataType(String[] v) {
		String value = "", valueold = "";
		boolean changeDataType = false;
		// Kept so setDisplayColumns can reparse it after widths change.
		myv = v;
		if (v.length == dataType.size()) {
			DataType tmp = null;
			for (int i = 0; i < v.length; i++) {
				value = v[i];
				tmp = (DataType) dataType.elementAt(i);
				valueold = tmp.getStringOrig();
				// Compared case-insensitively with each original string, and types are rebuilt
				// only on a difference.
				if (!(value.equalsIgnoreCase(valueold))) {
					changeDataType = true;
					break;
				}
			}
		} else {
			changeDataType = true;
		}
		if (changeDataType) {
			dataType.removeAllElements();
			for (int i = 0; i < v.length; i++) {
				setDataType(v[i], i);
			}
		}
	}

	public void setDataType(String str, int indcol) {
		// A blank mask clears the data types of every column.
		if (str.trim().length() != 0) {
			DataType dt = null;
			String num = "";
			String value = str.toUpperCase();
			int i = 1;
			int len = 0;
			boolean typeok = true;
			String dtexpanded = "";
			int lenCol = 0;

			dt = new DataType(str);
			// parse the mask one symbol at a time, with an optional (n) repeat count
			do {
				value = value.substring(i - 1);
				i = 1;
				len = 0;
				num = "";
				typeok = dt.getTypeEditField(value.charAt(0));
				if (typeok) {
					// A repeat count needs at least four characters, as in "X(5)". The form (-1)
					// sets len to -1.
					if (value.length() > 3 && value.charAt(1) == '(') {
						i = 2;
						if (value.charAt(i) == '-') {
							i++;
							if (value.length() >= 5 && value.charAt(i) == '1'
									&& value.charAt(i + 1) == ')') {
								len = -1;
								i += 2;
							}
						} else {
							while (i < value.length()
									&& Character.isDigit(value.charAt(i))) {
								num = num + value.charAt(i++);
							}
							if (i < value.length() && value.charAt(i) == ')'
									&& num.length() > 0) {
								len = Integer.parseInt(num);
								i++;
							}
						}
					}
					// Leaves i at the 1-based position of the next symbol, for example 5 in
					// "X(5)9", which the next pass cuts from the front.
					i++;
				}
				if (indcol >= 0) {
					lenCol = getColWidthInChar(indcol);
				} else {
					lenCol = getColWidthInChar(dataType.size());
				}

				// Without a count, the column width in characters is used. An indcol below 0 means
				// the next column, at dataType.size().
				if (len == 0) {
					dt.setLenEditField(lenCol);
				} else {
					dt.setLenEditField(len);
				}
				dt.setExpand();
			} while (typeok && i <= value.length());
			dataType.addElement(dt);
			dt.debug();
		} else {
			dataType.removeAllElements();
		}
	}
    
    private class RowCol {
        public int r;
        public int c;
    }
    
	public synchronized void setResetGrid(int value) {
        if ( value > 0 )
		{
            // Clear the dragEvent buffer
            dem.clearBufferDE();
            // Reset ElemAttribute color
            ElemAttributes ea = null;
            for ( int i= 0; i< scrAttrROW.size(); i++ )
            {
                ea = (ElemAttributes)scrAttrROW.elementAt( i );
                if ( ea != null ) 
                {
                    ea.setColor( (ColorCmp) null, 0 );
                    ea.setFont( null, 0, -1);
                }
            }
            
            // Remove every data in the grid
            removeAllElements();
            headarraycell.removeAllElements();
            columnsWidth.removeAllElements();
            rowObjects.removeAllElements();
            dataModel.fireTableRowsDeleted( 0, getRowCount() );
            lastrowin = 0;
            prop_LAST_ROW = 0;
            if ( style_PAGED ) {
                prop_FILE_POS = 2147418115;
            }
            
            clear = true;

            resizeandrepaintHeader();

            // Reset eveything
            prop_NUM_ROWS_remaining = 0;
            prop_CURSOR_Y = 0;
            prop_CURSOR_X = 0;
            initCursorPosition = true;
            buildNumRows_1();
            prop_Y = -1;
            prop_X = -1;
        }
    }

    /** 
     * Method to call when the user give the record to delete.
     * this record is the real record seen by the guiheading+rows.
     */
    public synchronized void setRecordToDelete(int value)
    {
        if (value>=0) {
            if ((value-1)<(headarraycell.size())) {
                headarraycell.removeElementAt(value-1);
                if (lastrowin>0 && value<=lastrowin)
                    lastrowin--;
                if (prop_LAST_ROW>0 && value<=prop_LAST_ROW)
                    prop_LAST_ROW--;
            } else {
                if ((value-1-headarraycell.size())<(getRowCount())) {
                    removeElementAt(value-1-headarraycell.size());
                    dataModel.fireTableRowsDeleted(value-1-headarraycell.size(),value-1-headarraycell.size());
                    if (value==prop_LAST_ROW) {
                        searchRowNotEmpty(value-1-getNumColHeadings()-1);
                    } else if (prop_LAST_ROW>0&& value<=prop_LAST_ROW) 
                        prop_LAST_ROW--;
                    if (lastrowin>0 && value<=lastrowin)
                        lastrowin--;
                }
            }
            if ((value-1)<scrAttrROW.size())
                scrAttrROW.removeElementAt(value-1);
            repaintTable();
            if (prop_NUM_ROWS>0) {    
                if ((headarraycell.size()+gridarray.size())<prop_NUM_ROWS) {
                    prop_NUM_ROWS_remaining=(headarraycell.size()+gridarray.size());
                }
            }
            setVScrollValues();
        }
    }

    public int getVirtualWidth() {
        return prop_VIRTUAL_WIDTH;
    }

    public void setVirtualWidth(int i)  {
        prop_VIRTUAL_WIDTH = i;
        if ((i>(int)columns) && !style_HSCROLL) {
            setHScroll(true);
            parent.setRowsCols();
        }
        changeDisplayColumn = true;
        setColumnSize();
    }

    public void setRowDividers(int i) {
        if (i==-1) {
            rowDividers.removeAllElements();
        } else {
            rowDividers.addElement((new Integer(i)).toString());
        }
    }

    public void setRowDividers(String[] sa) {
        rowDividers.removeAllElements();
        for (int i=0;i<sa.length;i++) {
            rowDividers.addElement(sa[i]);
        }
    }

    public void setNumColHeadings(int i) {
        if ( i != 0 && i != 1) {
            return;
        }
        prop_NUM_COL_HEADINGS = i;

        int nch = prop_NUM_COL_HEADINGS;
        if  (style_COLUMN_HEADINGS && nch==0) {
            nch = 1;
        }
        if (nch>=0) {
            prop_NUM_COL_HEADINGS = nch;
        } else {
            return;
        }

        lastRowCursor = prop_NUM_COL_HEADINGS;
        
		rebuildHeader();
    }

    private void rebuildHeader() {
		rebuildHeader(false);
    }
    private void rebuildHeader(boolean force) {
        
		if (getJTable().getTableHeader() == null) {
			getJTable().setTableHeader(jtH);
		}
		
		if (getNumRowHead()!=getNumColHeadings() || force) {
            TableColumnModel tcmodel = getJTable().getColumnModel();
            TableColumn column = null;
            int rowselected=getJTable().getSelectedRow();
            int colselected=getJTable().getSelectedColumn();
            int diff=getNumRowHead()-getNumColHeadings();
            setHeader(getNumColHeadings());
            if ((rowselected!=-1) && (colselected!=-1)) {
                rowselected=rowselected+diff;
                getJTable().changeSelection(rowselected,colselected,false, false);
            }
        }
    }
    
    public void resetAlignment() {
        alignment.removeAllElements();
        dataModel.fireTableDataChanged();
    }

    public void resetColumnDividers() {
        dividers.removeAllElements();
        dataModel.fireTableStructureChanged();
        setColumnSize();
    }
     
    public void resetDataColumns() {
        dataColumn.removeAllElements();
        dataColumn.addElement("1");
        dataModel.fireTableDataChanged();
    }

    public void resetDisplayColumns() {
        displayColumn.removeAllElements();
        displayColumn.addElement("1");
        dataModel.fireTableStructureChanged();
        setColumnSize();
    }

    public void resetSeparation() {
        separation.removeAllElements();
        dataModel.fireTableDataChanged();
    }

    /**
     * Invoked when a key is released.
     */

    public void keyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_SHIFT && style_PAGED ) {
        	btnRowAfter.setImage(succ);
            btnRowAfter.setActionCommand("succ");
            btnRowBefore.setImage(prev);
            btnRowBefore.setActionCommand("prev");
            panelbutton.doLayout();
        }
    }
    private void sendMouseEventDblClick(KeyEvent evt,int r,int c) {
        MouseEvent me = null;
        TableColumn tcolumn = null;
        int horiz=1;
        int vert = 1;
        TableColumnModel columnModel = getJTable().getColumnModel();
        vert=vert+(( getRowHeightData() + getRowHeightDividers() ) * ( r /2 ));
        for (int i=0; i<( getDataColumnSize() ) && i<c;i++) {
            tcolumn = columnModel.getColumn(i);
            horiz=horiz+tcolumn.getWidth();
        }
        me = new MouseEvent(
                evt.getComponent(), MouseEvent.MOUSE_PRESSED, evt.getWhen(),
                MouseEvent.BUTTON1_MASK, horiz, vert, 1, false);
        getJTable().dispatchEvent(me);
        me = new MouseEvent(
                evt.getComponent(), MouseEvent.MOUSE_RELEASED, evt.getWhen(),
                MouseEvent.BUTTON1_MASK, horiz, vert, 1, false);
        getJTable().dispatchEvent(me);
        me = new MouseEvent(
                evt.getComponent(), MouseEvent.MOUSE_CLICKED, evt.getWhen(),
                MouseEvent.BUTTON1_MASK, horiz, vert, 1, false);
        getJTable().dispatchEvent(me);
        me = new MouseEvent(
                evt.getComponent(), MouseEvent.MOUSE_PRESSED, evt.getWhen(),
                MouseEvent.BUTTON1_MASK, horiz, vert, 2, false);
        getJTable().dispatchEvent(me);
        me = new MouseEvent(
                evt.getComponent(), MouseEvent.MOUSE_RELEASED, evt.getWhen(),
                MouseEvent.BUTTON1_MASK, horiz, vert, 2, false);
        getJTable().dispatchEvent(me);
        me = new MouseEvent(
                evt.getComponent(), MouseEvent.MOUSE_CLICKED, evt.getWhen(),
                MouseEvent.BUTTON1_MASK, horiz, vert, 2, false);
        getJTable().dispatchEvent(me);
    }

    public boolean isGridKey(KeyEvent evt, boolean editor) {
        int key = -1;
        boolean Return = true;
        int indici = -1;
        int rowselected = -1 , colselected = -1;
        int rowsel = -1 , colsel = -1;
        boolean gotocell = false;
        int colView = -1;
        boolean loop = false;

        if (waitAnswer) {
            return true;
        }

        key = evt.getKeyCode();
        // Paged grid
        if ( style_PAGED && key == KeyEvent.VK_SHIFT ) {
                btnRowAfter.setImage(last);
                btnRowAfter.setActionCommand("last");
                btnRowBefore.setImage(first);
                btnRowBefore.setActionCommand("first");
                panelbutton.doLayout();
            }

        // Get row and col selected by the cursor
        rowselected = getJTable().getSelectedRow();
        colselected = getJTable().getSelectedColumn();
        colView = colselected;
        if ( style_REORDERING_COLUMNS ) {
            colView = getJTable().convertColumnIndexToView( colselected );
            colselected = colView;
        }

        // No cell selected: only tell whether the key is a grid key
        if ( rowselected < 0 || colselected < 0 )
        {
            if ( key == KeyEvent.VK_ENTER || key == KeyEvent.VK_DELETE
                    || key == KeyEvent.VK_HOME || key == KeyEvent.VK_END
                    || key == KeyEvent.VK_PAGE_DOWN || key == KeyEvent.VK_PAGE_UP
                    || key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN
                    || (!editor &&( key == KeyEvent.VK_LEFT || (style_USE_TAB && key == KeyEvent.VK_TAB && evt.isShiftDown()))) 
                    || (!editor && (key == KeyEvent.VK_RIGHT || (style_USE_TAB && key == KeyEvent.VK_TAB && !evt.isShiftDown())))
                    || (!editor && !evt.isAltGraphDown() && !evt.isAltDown() && !evt.isControlDown() && evt.getKeyCode() != KeyEvent.VK_ESCAPE &&
                            evt.getKeyCode() != KeyEvent.VK_BACK_SPACE && evt.getKeyCode() != KeyEvent.VK_TAB &&
                            (key == KeyEvent.VK_SPACE || Character.isLetterOrDigit(evt.getKeyChar()) || evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED)) )
            {
                return true;
            }
            else {
                return false;
            }
        }

        if ( key == KeyEvent.VK_ENTER ) {
            if ( !(editor || getJTable().isEditing()) ) {
                evt.consume();
                Return = true;
                rowsel=rowselected;
                colsel=colselected;
                // shift
                if ( !evt.isShiftDown() ) {
                    // Send the enter over the record
                    // Go into the edit mode
                    if ( jumpCell( rowsel + getNumColHeadings(), colsel )==0 ) {
                        setEntryReason(System.getProperty("line.separator", "\n"));
                        sendRet( 16392, getJTable().convertColumnIndexToModel( colselected ), rowselected + getNumColHeadings(), false);
                    }
                }
                else {
                    //go down a line
                    if ((rowsel+1)<getRowCount()) {
                        rowsel++;
                        if ( style_ROW_HEADINGS ) {
                            if ( colselected == 1 ) {
                                Return = true;
                            }
                            else {
                              if ( getDataColumnSize() > 1 ) {
                                    colsel = 1;
                                }
                            }
                        } else {
                          if ( getDataColumnSize() > 0 ) {
                                colsel = 0;
                            }
                        }
                        if ( jumpCell( rowsel + getNumColHeadings(), colsel )==2 ) {
                            RowCol rc = getnextRowNoJump(rowsel,0);
                            if ((rc.r==rowsel) && (rc.c==0))
                                rc = getprevRowNoJump( rowsel, 0 );;
                            rowsel=rc.r;
                            colsel=rc.c;
                        }
                    }
                }
                if ( colsel != colselected || rowsel != rowselected ) {
                    gotocell = true;
                }
                rowsel = rowsel + getNumColHeadings();
            }
        }
        // Delete
        else if (key==KeyEvent.VK_DELETE) {
            if ( !(editor || getJTable().isEditing()) ) {
                if ( jumpCell( rowselected+getNumColHeadings(), colselected )==0 ) {
                    setEntryReason("\u0001");
                    if (getJTable()!=null) {
	                    sendRet( 16392, getJTable().convertColumnIndexToModel(
	                            colselected ), rowselected + getNumColHeadings(), evt );
                    }
                }
            }
        }
        // Home
        else if ( key == KeyEvent.VK_HOME ) {
            evt.consume();
            Return = true;
            rowsel = rowselected;
            colsel = colselected;
            if ( style_ROW_HEADINGS ) {
                if ( getDataColumnSize() > 1 ) {
                    colsel = 1;
                }
            }
            else {
                if ( getDataColumnSize() > 0 ) {
                    colsel = 0;
                }
            }
            if ( evt.isControlDown() ) {
                rowsel = 0;
                if ( style_PAGED ) {
                    sendRet( 16423, -1, -1, evt );
                    return Return;
                }
                rowsel=getfirstRowNoJump(rowsel,colsel);
            }
            // Switch column
            colsel = getfirstColNoJump(rowsel,colsel);
            if ( colsel != colselected || rowsel != rowselected ) {
                gotocell = true;
            }
            rowsel = rowsel + getNumColHeadings();
        }
        // End
        else if ( key == KeyEvent.VK_END ) {
            evt.consume();
            rowsel = rowselected;
            colsel = colselected;
            Return = true;
            // Last column
            if ( !evt.isControlDown() ) {
                colsel =getlastColNoJump(rowsel,colsel);
            }
            // Ctrl and end
            else {
                if ( style_PAGED ) {
                    sendRet( 16424, -1, -1, evt );
                    return Return;
                }
                if ( getRowCount() >= 1 ) {
                    rowsel = getRowCount() - 1;
                }
                if ( style_ROW_HEADINGS ) {
                    if ( colselected == 1 ) {
                        Return = true;
                    }
                    else {
                        if ( getDataColumnSize() > 1 ) {
                            colsel = 1;
                        }
                    }
                }
                else {
                    if ( getDataColumnSize() > 0 ) {
                        colsel = 0;
                    }
                }
                rowsel=getlastRowNoJump(rowsel,colsel);
                colsel = getfirstColNoJump(rowsel,colsel);
            }
            if ( colsel != colselected || rowsel != rowselected ) {
                gotocell = true;
            }
            rowsel = rowsel + getNumColHeadings();
        }
        // Page up
        else if ( key == KeyEvent.VK_PAGE_UP ) {
            evt.consume();

            if ( style_PAGED && prop_FILE_POS != 2147418113
            				&& prop_FILE_POS != 2147418115 ) {
                sendRet( 16422, -1, -1 );
                return true;
            }
            Return = true;
            rowsel = rowselected;
            colsel = colselected;
            if ( rowsel >= lines - getNumColHeadings()) {
                rowsel = (int) ( rowsel - ( lines - getNumColHeadings() ) );
            }
            else {
                if ( !style_PAGED ) {
                    rowsel = 0;
                }
            }
            if ( colsel != colselected || rowsel != rowselected ) {
                gotocell = true;
            }
            else {
                if ( !style_PAGED && rowselected==0) {
                    sendRet( 16439, colselected, rowselected + getNumColHeadings());
                }
            }
            if ( jumpCell( rowsel + getNumColHeadings(), colsel ) == 2 )
            {
                RowCol rc=getprevRowNoJump(rowsel,0);
                if ((rc.r==rowsel) && (rc.c==0))
                    rc=getnextRowNoJump(rowsel,0);
                rowsel=rc.r;
                colsel=rc.c;
            }
            rowsel = rowsel + getNumColHeadings();
        }
        // Page down
        else if ( key == KeyEvent.VK_PAGE_DOWN ) {
            evt.consume();
            if ( style_PAGED && prop_FILE_POS != 2147418114
            			&& prop_FILE_POS != 2147418115 ) {
                sendRet( 16421, -1, -1 );
                return true;
            }
            Return = true;
            rowsel = rowselected;
            colsel = colselected;
            if ( rowsel + ( lines - getNumColHeadings() ) < getRowCount() ) {
                rowsel = ( int ) ( rowsel + ( lines - getNumColHeadings() ) );
            }
            // last row
            else {
                if ( !style_PAGED ) {
                    rowsel = getRowCount() - 1;
                }
            }
            if ( colsel != colselected || rowsel != rowselected ) {
                gotocell = true;
            }
            else {
                if ( !style_PAGED && rowsel+1==getRowCount()) {
                    sendRet( 16440, colselected, rowselected + getNumColHeadings());
                }
            }
            if ( jumpCell( rowsel + getNumColHeadings(), colsel ) == 2 )
            {
                RowCol rc=getnextRowNoJump(rowsel,colsel);
                if ((rc.r==rowsel) && (rc.c==0))
                    rc=getprevRowNoJump(rowsel,0);
                rowsel=rc.r;
                colsel=rc.c;
            }

            rowsel = rowsel + getNumColHeadings();
        }
        // Up Arrow
        else if ( key == KeyEvent.VK_UP ) {
            evt.consume();
            do {
                loop = false;
                // first row
                if(rowselected==0) {
                    if ( style_PAGED && ((prop_FILE_POS != 2147418113) && 
                                         (prop_FILE_POS != 2147418115))) {
                        sendRet( 16420, -1, getFilePos( 16420 )-1,evt);
                        return true;
                    }
                    if ( !style_PAGED ) {
                        sendRet( 16439, colselected, rowselected + getNumColHeadings());
                    }
                    return Return;
                }
                rowsel = rowselected-1;
                colsel = colselected;
                gotocell = true;
                if(rowsel < 0) {
                    loop = false;
                    gotocell = false;
                }
                else if ( jumpCell( rowsel + getNumColHeadings(), colsel ) == 2 )
                {
                    loop = true;
                    colselected = colsel;
                    rowselected = rowsel;
                }
            } while(loop);
            if ( gotocell ) {
                rowsel = rowsel+getNumColHeadings();
            }
        }
        // Down Arrow
        else if ( key == KeyEvent.VK_DOWN ) {
            evt.consume();
            do {
                loop = false;
                rowsel=rowselected;
                // last row
                if( rowsel+1 == getRowCount() ) {
                    if ( style_PAGED && ((prop_FILE_POS != 2147418114) && 
                                         (prop_FILE_POS != 2147418115))) {
                        sendRet( 16419, -1, getFilePos( 16419 )-1,evt);
                        return true;
                    }
                    if ( !style_PAGED ) {
                        sendRet( 16440, colselected, rowselected + getNumColHeadings());
                    }
                    return Return;
                }
                rowsel = rowselected+1;
                colsel = colselected;
                gotocell = true;
                if(rowsel == getRowCount()) {
                    loop = false;
                    gotocell = false;
                }
                // if it's an empty row or a cell jump
                else if ( jumpCell( rowsel + getNumColHeadings(), colsel ) == 2 )
                {
                    loop = true;
                    colselected = colsel;
                    rowselected = rowsel;
                }
            } while(loop);
            if ( gotocell ) {
                rowsel = rowsel+getNumColHeadings();
            }
        }
        // Left arrow
        else if ( !editor && (key == KeyEvent.VK_LEFT || (style_USE_TAB && key == KeyEvent.VK_TAB && evt.isShiftDown())) ) {
            evt.consume();
            do {
                loop = false;
                colsel = colselected - 1;
                // first column
                if ( ( style_ROW_HEADINGS && colselected == 1 ) || (!style_ROW_HEADINGS && colselected == 0 ) ) {
                    // shift tab
                    if ( style_USE_TAB && key == KeyEvent.VK_TAB && evt.isShiftDown() ) {
                        // first row
                        if ( rowselected == 0 ) {
                            if ( style_USE_TAB ) {
                                sendRet( 16439, colselected, rowselected + getNumColHeadings());
                            }
                            return Return;
                        }
                        gotocell = true;
                        rowsel = rowselected-1;
                        colsel=getlastColNoJump(rowsel,colsel);
                    }
                    else {
                        sendRet( 16439, colselected, rowselected + getNumColHeadings());
                        return Return;
                    }
                }
                else {
                    rowsel = rowselected;
                    colsel = colselected - 1;
                    gotocell = true;
                }
                if(colsel == -1 || (colsel==0 && style_ROW_HEADINGS && getDataColumnSize()>1)) {
                    loop = false;
                    gotocell = false;
                }
                else if ( jumpCell( rowsel + getNumColHeadings(), colsel ) == 2 )
                {
                    loop = true;
                    colselected = colsel;
                    rowselected = rowsel;
                }
            } while (loop);
            if ( gotocell ) {
                rowsel = rowsel + getNumColHeadings();
            }
        }
        // Right arrow
        else if ( !editor && (key == KeyEvent.VK_RIGHT || (style_USE_TAB && key == KeyEvent.VK_TAB && !evt.isShiftDown()) )) {
            evt.consume();
            do {
                loop = false;
                colsel = colselected + 1;
                // last column
                if ( colsel + 1 > getDataColumnSize()) {
                    if ( style_USE_TAB && key == KeyEvent.VK_TAB && !evt.isShiftDown() ) {
                        rowsel = rowselected + 1;
                        if ( rowsel == getRowCount() ) {
                            if ( style_USE_TAB ) {
                                sendRet( 16440, colselected, rowselected + getNumColHeadings());
                            }
                            return Return;
                        }
                        Return = true;
                        rowsel = rowselected + 1;
                        if ( style_ROW_HEADINGS ) {
                            if ( getDataColumnSize() > 1 )
                            {
                                colsel = 1;
                            }
                        }
                        else {
                            if ( getDataColumnSize() > 0 ) {
                                colsel = 0;
                            }
                        }
                        gotocell = true;
                    }
                    else {
                        sendRet( 16440, colselected, rowselected + getNumColHeadings());
                        return Return;
                    }
                }
                else {
                    rowsel = rowselected;
                    colsel = colselected + 1;
                    gotocell = true;
                }
                if(colsel ==  getJTable().getColumnCount()) {
                    loop = false;
                    gotocell = false;
                }
                else if ( jumpCell( rowsel + getNumColHeadings(), colsel ) == 2 )
                {
                    loop = true;
                    colselected = colsel;
                    rowselected = rowsel;
                }
            } while(loop);
            if ( gotocell ) {
                rowsel= rowsel+getNumColHeadings();
            }
        } // Any other key
        else if ( !editor && ( !evt.isAltGraphDown() && ! evt.isAltDown() && 
                              !evt.isControlDown() && evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_BACK_SPACE &&
                              evt.getKeyCode() != KeyEvent.VK_TAB && (key == KeyEvent.VK_SPACE || Character.isLetterOrDigit(evt.getKeyChar()) || evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED ))) {
            KeyEvent ke=null;
            evt.consume();
            Return = true;
            rowsel = rowselected;
            colsel = colselected;

            if ( getJTable().isEditing() ) {
                return Return;
            }
            else {
                if ( jumpCell( rowsel + getNumColHeadings(), colsel )==0 ) {
                    setEntryReason( String.valueOf(evt.getKeyChar()));
                    if (getJTable()!=null) {
                    sendRet( 16392,
                            getJTable().convertColumnIndexToModel( colselected ),
                             rowselected + getNumColHeadings(), evt );
                    }
                }
            }
        }
        else {
            Return = false;
        }
        // Update cursor if necessary
        if (Return && gotocell) {
            int attrjump = jumpCell( rowsel, colsel );
            if (style_REORDERING_COLUMNS) {
            	int colm = table.convertColumnIndexToModel(colsel);
    	        setLastColCursor(colm);
    	        prop_X=colm;
            } else {
	            setLastColCursor(colsel);
	            prop_X=colsel;
            }
            prop_Y=rowsel;
	        setLastRowCursor(rowsel);
	        if (attrjump == 2) {
	        	sendRet(16395, colsel,rowsel,true,false);
	        } else 
	        	sendRet(16395, colsel,rowsel);
        }
        return Return;
    }

	/**
	 * Runs only when the table's own selection tracking lacks a row or a column. If the underlying
	 * table has no selection either, the cursor is reset to 0,0. Otherwise the table's selection
	 * is copied over and that cell is fired as updated so it repaints.
	 */
	private void refreshSelection() {
		if (getJTable().mygetSelectedRow() == -1
				|| getJTable().mygetSelectedColumn() == -1) {
			if (getJTable().getSelectedRow() == -1
					&& getJTable().getSelectedColumn() == -1) {
				initCursorPosition = true;
				setCursorPosition(0, 0);
			} else {
				getJTable().mychangeSelection(getJTable().getSelectedRow(),
						getJTable().getSelectedColumn(), false, false);
				dataModel.fireTableCellUpdated(getJTable().getSelectedRow(),
						getJTable().getSelectedColumn());
			}
		}
	}

	/**
	 * Only focus on the table refreshes the selection and header.
	 */
	public void focusGained(FocusEvent evt) {
		if (evt.getSource() == getJTable()) {
			refreshSelection();
			repaintHeader();
		} else if (evt.getSource() == jtfed) {
		}
	}

	public void focusLost(FocusEvent evt) {
		if ((evt.getSource() == getJTable()) || (evt.getSource() == jtfed)) {
		}
	}

	public void keyTyped(KeyEvent evt) {
	}

	public void keyPressed(KeyEvent evt) {
		keyPressed(evt, false);
	}

	/**
	 * The key goes to the parent unless the grid holds data rows or heading cells and isGridKey
	 * accepts it. headarraycell starts null and is read here whenever gridarray is empty.
	 */
	public void keyPressed(KeyEvent evt, boolean editor) {
		if ((gridarray.size() > 0 || headarraycell.size() > 0)
				&& isGridKey(evt, editor)) {

		} else {
			parent.keyPressed(evt);
		}
	}

	public void endload() {
	}

	/**
	 * The flag is kept even while no table exists, and is passed to the table when one is present.
	 */
	public void setActiveAccept(boolean b) {
		activated = b;
		if (getJTable() != null) {
			getJTable().setActiveAccept(b);
		}
	}

	public boolean getActiveAccept() {
		return activated;
	}

	public void setSelfAct(boolean b) {
		selfAct = b;
		if (getJTable() != null) {
			getJTable().setSelfAct(b);
		}
	}

	public boolean getSelfAct() {
		return false;
	}

	/**
	 * When hiding, clear is set before repaintHeader runs. When showing, layout runs inward-out:
	 * scroll panel, table, this panel, then the header repaint, then the buttons. validate runs in
	 * both cases.
	 */
	public void setVisible(boolean v) {
		super.setVisible(v);
		if (mainsrcpanel != null) {
			mainsrcpanel.setVisible(v);
		}
		if (panelbutton != null) {
			panelbutton.setVisible(v);
		}
		if (getJTable() != null) {
			getJTable().setVisible(v);
		}
		if (v) {
			if (mainsrcpanel != null) {
				mainsrcpanel.doLayout();
			}
			if (getJTable() != null) {
				getJTable().doLayout();
			}
			doLayout();
			repaintHeader();
			if (panelbutton != null) {
				panelbutton.doLayout();
			}
		} else {
			clear = true;
			repaintHeader();
		}
		validate();
	}

	public void setEnabled(boolean v) {
		super.setEnabled(v);
		if (mainsrcpanel != null) {
			mainsrcpanel.setEnabled(v);
		}
		// The four buttons are dereferenced whenever panelbutton exists, so they must be created
		// with it.
		if (panelbutton != null) {
			panelbutton.setEnabled(v);
			btnRowBefore.setEnabled(v);
			btnPageDown.setEnabled(v);
			btnPageUp.setEnabled(v);
			btnRowAfter.setEnabled(v);
		}
		// Scrollbars are only updated when the table exists.
		if (getJTable() != null) {
			getJTable().setEnabled(v);
			if (hSb != null) {
				hSb.setEnabled(v);
			}
			if (vSb != null) {
				vSb.setEnabled(v);
			}
		}
	}

	public void setFocusable(boolean b) {
	}

	public void requestFocus() {
		if (getJTable() != null) {
			getJTable().requestFocus();
		}
	}

	public int getHScrollWidth() {
		if (style_HSCROLL) {
			return 17;
		} else {
			return 0;
		}
	}

	public int getScrollWidth() {
		if (style_VSCROLL) {
			return 17;
		} else {
			return 0;
		}
	}

	/**
	 * Ignored until parent is set, because the font wrapper needs the parent's GUI factory. An
	 * equal font returns early, which skips the table refont and setRowsCols. Without a table the
	 * font is only stored.
	 */
	public void setFont(Font f) {
		if (parent == null) {
			return;
		}
		LocalFontCmp tmpfont = new AwtFontCmp(parent.getGuiFactory(), f);
		if (font != null && font.equals(tmpfont)) {
			return;
		}
		font = tmpfont;
		if (table != null) {
			table.setFont(font.getFont());
			parent.setRowsCols();
		}
	}

	public void sendPopupEvent(MouseEvent e) {
		parent.sendPopupEvent(e);
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		if (table != null) {
			table.setBackground(c);
		}
	}

	public void setForeground(Color c) {
		super.setForeground(c);
		if (table != null) {
			table.setForeground(c);
		}
	}

	public void putInHashSaveKey(Object key, Object value) {
		hashSaveKey.put(key, value);
	}

	/**
	 * This is a one-shot read: the entry is removed, so a second call with the same key returns
	 * null. Hashtable throws NullPointerException for a null key.
	 */
	public Object getFromHashSaveKey(Object key) {
		Object result = hashSaveKey.get(key);
		hashSaveKey.remove(key);
		return result;
	}

	public void exitEditor() {
	}

	public boolean charInDataType(int colCell, char c, int offset, int len) {
		return charInDataType(colCell, c, offset, len, true);
	}

	/**
	 * The column index goes through convertColumnIndexToView before the width and the dataType
	 * range are looked up. A column with a DataType delegates to it. Otherwise, when checklen is
	 * true, input is refused once len reaches the column width: with width 10, len 10 gives false.
	 */
	public boolean charInDataType(int colCell, char c, int offset, int len,
			boolean checklen) {
		boolean result = true;
		int colView = getJTable().convertColumnIndexToView(colCell);
		int colViewLen = getColWidthInChar(colView);
		if (colView < dataType.size()) {
			DataType dt = (DataType) dataType.elementAt(colCell);
			return dt.checkDatatType(c, offset, len);
		}
		if (checklen && len >= colViewLen) {
			result = false;
		}
		return result;
	}

	/**
	 * Without a DataType for the column, the result is false in both branches.
	 */
	public boolean charInDataTypeUpper(int colCell, int offset, int len) {
		boolean result = true;
		int colView = getJTable().convertColumnIndexToView(colCell);
		int colViewLen = getColWidthInChar(colView);
		if (colView < dataType.size()) {
			DataType dt = (DataType) dataType.elementAt(colCell);
			return dt.checkDatatTypeUpper(offset, len);
		}
		if (len >= colViewLen) {
			result = false;
		} else {
			result = false;
		}
		return result;
	}

	public boolean charInDataTypeLower(int colCell, int offset, int len) {
		boolean result = true;
		int colView = getJTable().convertColumnIndexToView(colCell);
		int colViewLen = getColWidthInChar(colView);
		if (colView < dataType.size()) {
			DataType dt = (DataType) dataType.elementAt(colCell);
			return dt.checkDatatTypeLower(offset, len);
		}
		if (len >= colViewLen) {
			result = false;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Builds 1-based starting character positions, separated by spaces. The first is always 1, and
	 * each later one adds the previous view column's width in characters. With widths 5, 8 and 3
	 * and three displayColumn entries this gives "1 6 14". An empty displayColumn gives "1".
	 */
	public String getDisplayColumns() {
		String result = "1";
		int offset = 1;
		int numcol = getJTable().getColumnCount();
		for (int i = 0; (i < numcol) && (i < displayColumn.size() - 1); i++) {
			int idx = getJTable().convertColumnIndexToView(i);
			offset += getColWidthInChar(idx);
			result = result + " " + offset;
		}
		return result;
	}

	/**
	 * Lists the 1-based model index of each column in view order, separated by spaces. If the view
	 * shows model columns 2, 0, 1, the result is "3 1 2". With no columns it is "".
	 */
	public String getReorderingColIndex() {
		String result = "";
		int numcol = getJTable().getColumnCount();
		for (int i = 0; i < numcol; i++) {
			int temp = getJTable().convertColumnIndexToModel(i);
			temp++;
			result = result + temp;
			if (i + 1 < numcol) {
				result += " ";
			}
		}
		return result;
	}

	/**
	 * Does nothing unless style_REORDERING_COLUMNS is set. Entries are compared as integers, so
	 * "07" and "7" count as equal, and a non-numeric entry throws NumberFormatException.
	 * changeReorderingColumns is only ever set here, never cleared, so once set, later calls with
	 * an identical list still rebuild.
	 */
	public void setReorderingColumns(String[] v) {
		if (!style_REORDERING_COLUMNS) {
			return;
		}
		int value = 0;
		int valueold = 0;
		if (v.length == reorderingColumns.size()) {
			for (int i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				valueold = Integer.parseInt((String) reorderingColumns
						.elementAt(i));
				if (value != valueold) {
					changeReorderingColumns = true;
					break;
				}
			}
		} else {
			changeReorderingColumns = true;
		}
		if (changeReorderingColumns) {
			reorderingColumns.removeAllElements();
			for (int i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				// Values are stored after a parse and toString round trip, so "007" is kept as
				// "7".
				reorderingColumns.addElement(new Integer(value).toString());
			}
			buildReorderingColumns();
		}
	}

	/**
	 * Zero empties the list without a rebuild. Any other value is appended and triggers a rebuild.
	 */
	public void setReorderingColumns(int value) {
		if (!style_REORDERING_COLUMNS) {
			return;
		}
		changeReorderingColumns = true;
		if (value == 0) {
			reorderingColumns.removeAllElements();
		} else {
			reorderingColumns.addElement(new Integer(value).toString());
			buildReorderingColumns();
		}
	}

	private void buildReorderingColumns() {
	}

	public void setToolTipText(String s) {
	}

	/**
	 * Returns null when the row or column is out of range or the cell is absent. The existing cell
	 * color is only read when at least one flag is set.
	 */
	private GridCell setCellColor(int aRow, int aCol, int c, boolean isfg,
			boolean isback, boolean isrgb) {
		GridCell gc = null;
		ColorCmp cc = null;
		if ((aRow < getRowCount()) && (aCol < getDataColumnSize())
				&& (gc = getValueAt(aRow, aCol)) != null) {
			if (isfg || isback || isrgb) {
				cc = gc.getCellColor();
			}
			gc.setCellColor(setColor(cc, c, isfg, isback, isrgb), c, isfg
					|| isback);
		}
		return gc;
	}

	/**
	 * prop_Y counts heading rows first. Rows below getNumColHeadings() address heading cells; the
	 * rest address data rows shifted by that count. With 2 heading rows, prop_Y 5 is data row 3.
	 */
	private GridCell intsetCellColor(int value, boolean isfg, boolean isback,
			boolean isrgb) {
		GridCell result = null;
		ColorCmp cc = null;
		if (prop_Y < getNumColHeadings()) {
			if ((result = (GridCell) getValueAtHead(prop_Y, prop_X)) != null) {
				if (isfg || isback || isrgb) {
					cc = result.getCellColor();
				}
				result.setCellColor(setColor(cc, value, isfg, isback, isrgb),
						value, isfg || isback);
				repaintHeader();
			}
		} else {
			result = setCellColor(prop_Y - getNumColHeadings(), prop_X, value,
					isfg, isback, isrgb);
			if (result != null) {
				dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(),
						prop_X);
				repaintTable();
			}
		}
		return result;
	}

	/**
	 * Negative prop_X or prop_Y is ignored. If the cell is not found and prop_NUM_ROWS is
	 * positive, the rows are built and the lookup is retried once. If it is still missing, the
	 * color is saved through savePropertyCellColor instead.
	 */
	public void setCellColor(int value, boolean isfg, boolean isback,
			boolean isrgb) {
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		agc = intsetCellColor(value, isfg, isback, isrgb);
		if (agc == null && prop_NUM_ROWS > 0) {
			buildNumRows();
			agc = intsetCellColor(value, isfg, isback, isrgb);
		}
		if (agc == null) {
			savePropertyCellColor(value, isfg, isback, isrgb);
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

	/**
	 * The column at prop_X is addressed through scrAttrCOLUMN, and only that column is fired as
	 * updated.
	 */
	public void setColumnBackgroundColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			result.setColor(setColor(result.getColor(), value, true, false),
					value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setColumnForegroundColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			result.setColor(setColor(result.getColor(), value, false, false),
					value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setColumnBackgroundRGBColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			result.setColor(setColor(result.getColor(), value, true, true),
					value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setColumnForegroundRGBColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			result.setColor(setColor(result.getColor(), value, false, true),
					value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setCursorBackgroundColor(int value) {
		// An explicit cursor color resets the numeric property to -1, its initial value. Every
		// color setter below pairs with its own prop_ field in the same way.
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, true, false);
		repaintTable();
	}

	public void setCursorForegroundColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, false, false);
		repaintTable();
	}

	public void setCursorBackgroundRGBColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, true, true);
		repaintTable();
	}

	public void setCursorForegroundCRGBolor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, false, true);
		repaintTable();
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

	public void setDividerRGBColor(int value) {
		prop_DIVIDER_COLOR = -1;
		if (value == 0) {
			value = 1;
		}
		colorDIVIDER = setColor(colorDIVIDER, value, false, true);
		repaintTable();
	}

	public void setDragBackgroundColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value, true, false);
		repaintTable();
	}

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
	 * Unlike the other setters this does not repaint, so the change shows on the next repaint.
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

	public void setHeadingDividerRGBColor(int value) {
		prop_HEADING_DIVIDER_COLOR = -1;
		if (value == 0) {
			value = 1;
		}
		colorHEADING_DIVIDER = setColor(colorHEADING_DIVIDER, value, false,
				true);
		repaintHeader();
	}

	public void setRegionBackgroundColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, true, false);
		intsetAreaRegion(value);
		repaintTable();
	}

	public void setRegionForegroundColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, false, false);
		intsetAreaRegion(value);
		repaintTable();
	}

	public void setRegionBackgroundRGBColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, true, true);
		intsetAreaRegion(value);
		repaintTable();
	}

	public void setRegionForegroundRGBColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, false, true);
		intsetAreaRegion(value);
		repaintTable();
	}

	/**
	 * The row at prop_Y is addressed through scrAttrROW, and only that row is fired as updated.
	 */
	public void setRowBackgroundColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_Y, scrAttrROW)) != null) {
			result.setColor(setColor(result.getColor(), value, true, false),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowForegroundColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_Y, scrAttrROW)) != null) {
			result.setColor(setColor(result.getColor(), value, false, false),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowBackgroundRGBColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_Y, scrAttrROW)) != null) {
			result.setColor(setColor(result.getColor(), value, true, true),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowForegroundRGBColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_Y, scrAttrROW)) != null) {
			result.setColor(setColor(result.getColor(), value, false, true),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	/**
	 * Appends one entry to the pattern; a negative value is treated as RGB.
	 * colorROW_PATTERN_BACKGROUND starts null and must have been created before this call.
	 */
	public void setRowBackgroundColorPattern(int value) {
		boolean isrgb = false;
		if (value < 0) {
			isrgb = true;
		}
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value, true, isrgb), value, true);
		colorROW_PATTERN_BACKGROUND.add(ea);
		repaintTable();
	}

	/**
	 * Replaces the whole pattern. A parse failure partway through leaves only the entries before
	 * the bad value.
	 */
	public void setRowBackgroundColorPattern(String[] v) {
		int value = 0;
		boolean isrgb = false;
		ElemAttributes ea = null;
		colorROW_PATTERN_BACKGROUND.removeAllElements();
		for (int i = 0; i < v.length; i++) {
			value = Integer.parseInt(v[i]);
			if (value < 0) {
				isrgb = true;
			} else {
				isrgb = false;
			}
			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value, true, isrgb), value,
					true);
			colorROW_PATTERN_BACKGROUND.add(ea);
		}
		repaintTable();
	}

	/**
	 * Appends one entry; a negative value is treated as RGB. colorROW_PATTERN_FOREGROUND starts
	 * null and must exist before this call.
	 */
	public void setRowForegroundColorPattern(int value) {
		boolean isrgb = false;
		if (value < 0) {
			isrgb = true;
		}
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value, false, isrgb), value, true);
		colorROW_PATTERN_FOREGROUND.add(ea);
		repaintTable();
	}

	/**
	 * Replaces the whole pattern. A parse failure partway through leaves only the entries before
	 * the bad value.
	 */
	public void setRowForegroundColorPattern(String[] v) {
		int value = 0;
		boolean isrgb = false;
		ElemAttributes ea = null;
		colorROW_PATTERN_FOREGROUND.removeAllElements();
		for (int i = 0; i < v.length; i++) {
			value = Integer.parseInt(v[i]);
			if (value < 0) {
				isrgb = true;
			} else {
				isrgb = false;
			}
			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value, false, isrgb), value,
					true);
			colorROW_PATTERN_FOREGROUND.add(ea);
		}
		repaintTable();
	}

	public void setBackIntensity(boolean b) {
		backIntensity = b;
	}

	public void setForeIntensity(boolean b) {
		foreIntensity = b;
	}

	/**
	 * A color that has its own background set decides the intensity. Otherwise the grid-wide flag
	 * applies.
	 */
	public boolean getBackIntensity(ColorCmp c) {
		if (c != null && c.isBackgroundSet()) {
			return c.isBackIntensitySet();
		}
		return backIntensity;

	}

	/**
	 * A color that has its own foreground set decides the intensity. Otherwise the grid-wide flag
	 * applies.
	 */
	public boolean getForeIntensity(ColorCmp c) {
		if (c != null && c.isForegroundSet()) {
			return c.isForeIntensitySet();
		}
		return foreIntensity;

	}
	private void myfireTableColumnsUpdated (int colstart,int colend){
		resizeandrepaintHeader();

		for (int j=colstart;j<=colend;j++){
			for (int i=0;i<gridarray.size();i++){
				dataModel.fireTableCellUpdated(i, j);
			}
		}
	}
	
	private void myfireTableRowsUpdated (int rowstart,int rowend){
		resizeandrepaintHeader();
		if (rowstart>=getNumColHeadings())
			dataModel.fireTableRowsUpdated(rowstart - getNumColHeadings() , 
					rowend - getNumColHeadings() );
	}
	
	
	private void invalidateHeader() {
		GridViewRow row = null;
		int s = 0;

		if (style_COLUMN_HEADINGS && rowObjects.size() > 0) {
			row = (GridViewRow) rowObjects.elementAt(s);
			row.setContentsIndex(s);
			row.invalidate(true);
		}
		if (style_ROW_HEADINGS) {
			for (s = 0; s < rowObjects.size(); s++) {
				row = (GridViewRow) rowObjects.elementAt(s);
				row.setContentsIndex(s);
				row.invalidate(true);
			}
		}
	
		setBim(null);
		setRedraw(true);
	}
	private void resizeandrepaintHeader(){
		setHeaderIm(null);
		setMarginIm(null);

		invalidateHeader();
		repaintTable();
	}
	
	
	private void repaintHeader(){
		setHeaderIm(null);
		setMarginIm(null);
		invalidateHeader();
		repaintTable();
	}
	
	private void repaintTable(){
		setBim(null);
		invalidate(true);
		setRedraw(true);
		if (getJTable()!=null) getJTable().repaint();
	}
	
	public boolean isDraggedOver(int x , int y, int numcol,int numrow, boolean isHeader, MouseEvent evt) {
	
		boolean Return = false;
		Rectangle rect = getBounds();
		int heightheaderH = getNumColHeadings()*(getRowHeightData()+getRowHeightDividers());
		int valh=0,valv=0;
		if (vSb!=null) valv = vSb.getValue();
		if (hSb!=null) valh = hSb.getValue();
			
		
		if ((isHeader && y < 0) ||
				(!isHeader && (y < valv - heightheaderH
				))){
			Return = true;
			if (style_PAGED){
				if ((prop_FILE_POS != 2147418113) &&
						(prop_FILE_POS != 2147418115)&& !waitAnswer)  {
					sendRet(16420, -1, getFilePos(16420)-1, evt);
				}
			} else {
				if (numrow> getNumColHeadings()+1){
					numrow--;
					int i;                                                     
					i=jumpCell(numrow,numcol);
					if (i == 2){
							RowCol rc = getnextRowNoJump(numrow,numcol);
							numrow = rc.r;
							numcol = rc.c;
					}
				}
				
			}
		} else if ((y > rect.height + valv - heightheaderH
		)) {
			Return = true;
			
			if (style_PAGED){
				if ((prop_FILE_POS != 2147418114) &&
							(prop_FILE_POS != 2147418115) && !waitAnswer) {
						sendRet(16419, -1, getFilePos(16419)-1, evt);
				}
			} else {
				if (numrow<getRowCount()+getNumColHeadings()-1){
					numrow++;
					int i=jumpCell(numrow,numcol);
					if (i== 2){
							RowCol rc = getprevRowNoJump(numrow,numcol);
							numrow = rc.r;
							numcol = rc.c;
					}					
				}
			}
		} 
		
		if (Return){
			if (!style_PAGED){
				 boolean isHeaderLoc= isHeader;
				 int dragtype = 0;
					if (isInHeader(numrow,numcol)) isHeaderLoc = true;
					dragtype = getBeginDrag();
					if (changeRowColDragged(numrow, getJTable().convertColumnIndexToModel(numcol)) 
							&& (dragtype!=10)){
						if (dragtype == 20){
							sendRetDragEvent(16405, 0, numrow, 0, numrow);
						} else {
							if (!isHeaderLoc) {	
								setLastColCursor(prop_X);
								setLastRowCursor(numrow);
								sendRetDragEvent(16404, numcol, numrow, getJTable().convertColumnIndexToModel(numcol), numrow);
							}
						}
				}
			} 
		}
			
		return Return;
	
	}
	
	public int jumpCell(int r, int c){
		int colok = getJTable().convertColumnIndexToModel(c);
		return intgetCellProtection(r,colok);
	}
	
	private int getfirstColNoJump(int startrow, int col){
		boolean loop = true;
		int startcol = 0;
		int numcol = getJTable().getColumnCount();
		if (style_ROW_HEADINGS){
			if (getDataColumnSize() > 1) startcol = 1;
		}
		do {
			int i = jumpCell(startrow+getNumColHeadings(), startcol);
			if (i == 2) {
				startcol++;
			} else {    
				loop = false;
			}
			if (startcol == numcol-1) {
				loop = false;
				startcol = col;
			}                      
		} while (loop);
		
		return startcol;
		
	}
	private int getlastColNoJump(int startrow, int col){
		boolean loop = true;
		int numcol = getJTable().getColumnCount();
		int startcol = numcol - 1;
		int endcol = 0;
		if (style_ROW_HEADINGS){
				if (getDataColumnSize() > 1) endcol = 1;
		}
		do {
			int i = jumpCell(startrow+getNumColHeadings(), startcol);
			if (i == 2) {
					startcol--;
			} else {    
				loop = false;
			}
			if (startcol == endcol-1) {
				loop = false;
				startcol = col;
			}                      
				
				
		} while (loop);
		
		return startcol;
			
	}
	
	private int getfirstRowNoJump(int row, int startcol){
		boolean loop = true;
		int startrow = 0;
		int numrow = getRowCount();
		do{
			if (jumpCell(startrow+getNumColHeadings(), startcol) == 2) {
				startrow++;
			} else {    
				loop = false;
			}
			if (startrow == numrow-1) {
				loop = false;
				startrow = row;
			}               
		} while (loop);
		return startrow;
	}
	
	private int getlastRowNoJump(int row, int startcol){
		boolean loop = true;
		int numrow = getRowCount();
		int startrow = numrow - 1;
		do{
			int i= jumpCell(startrow+getNumColHeadings(), startcol);
			if (i == 2){
					startrow--;
			} else {
				
				loop = false;
			}
			if (startrow == 0) {
				loop = false;
				startrow = row;
			}             
			
		} while (loop);
		return startrow;
	}
	
	private RowCol getprevRowNoJump(int row, int col){
		RowCol Return = new RowCol();
		boolean loop = true;
		int numrow = getRowCount();
		int startrow = row;
		int startcol = col;

		int numcol = getJTable().getColumnCount();
		if (style_ROW_HEADINGS){
			if (getDataColumnSize() > 1) startcol = 1;
		}
		do{
			int i = jumpCell(startrow+getNumColHeadings(), startcol);
			if (i == 2) {
				if (startcol==numcol-1){
					startrow--;
					if (style_ROW_HEADINGS && getDataColumnSize() > 1) startcol = 1;
					else startcol = 0;
				} else startcol++;
			} else {    
				loop = false;
			}
			if (startrow == 0 &&
					startcol == numcol-1) {
				loop = false;
				startrow = row;
				startcol = col;
			}               
		} while (loop);		
		Return.r = startrow;
		Return.c = startcol;
		return Return;
	}
	
	
	
	private RowCol getnextRowNoJump(int row, int col){
		RowCol Return = new RowCol();
		boolean loop = true;
		int startrow = row;

		int numrow = getRowCount();
		int startcol = col;

		int numcol = getJTable().getColumnCount();
		if (style_ROW_HEADINGS){
			if (getDataColumnSize() > 1) startcol = 1;
		}
		do{
			int i = jumpCell(startrow+getNumColHeadings(), startcol);
			if (i == 2) {
				if (startcol==numcol-1){
					startrow++;
					if (style_ROW_HEADINGS && getDataColumnSize() > 1) startcol = 1;
					else startcol = 0;
				} else startcol++;
			} else {    
				loop = false;
			}
			if (startrow == numrow-1 &&
					startcol == numcol-1) {
				loop = false;
				startrow = row;
				startcol = col;
			}               
		} while (loop);		
		Return.r = startrow;
		Return.c = startcol;
		return Return;
	}
    
    
    
	public void setProtection(int p) {
		prop_PROTECTION = p;
	}
	public int getProtection() {
		return prop_PROTECTION;
	}
	

	private Graphics bg = null;
	private Graphics headerBg = null;
	private Graphics marginBg = null;
	private Image bim;
	private Image headerIm;
	private Image marginIm;
	/** was the background image invalidated? */
	private boolean bimRedraw;
	 /** value of bim width at last creation of bim */
    private int bimWidthOld;
    /** value of bim height at last creation of bim */
    private int bimHeightOld;
    
	/** was the header image invalidated? */
	private boolean headerImRedraw;
	 /** value of headerIm width at last creation of headerIm */
    private int headerImWidthOld;
    /** value of headerIm height at last creation of headerIm */
    private int headerImHeightOld;
    
	/** was the margin image invalidated? */
	private boolean marginImRedraw;
	 /** value of marginIm width at last creation of marginIm */
    private int marginImWidthOld;
    /** value of marginIm height at last creation of marginIm */
    private int marginImHeightOld;
	
    private boolean initialized;
	private boolean redraw;	// need to flush painting to screen - double buffering
	private int left = 0;
	private int top  = 0;
	private int leftShift;		// number of pixels scrolled  - left for horiz  
	private int topShift;		// number of pixels scrolled  - top for vert
	private int startX;		
	private int startY;
	
	// Scroll unit (bar increment)
	private int horScrollUnit = -1;
	private int verticalScrollUnit = -1;
	
	/** height of horizontal scrollbar */
	private int hSbHeight;
	/** width of vertical scrollbar */
	private int vSbWidth;
	
	/** the default height of the horizontal scrollbar */
	private int hSbHeightDefault = 20;
	/** the default width of the vertical scrollbar */
	private int vSbWidthDefault = 20;
	public int getColumnWidth(int i) {
		int w;
		TableColumnModel tcm = getJTable().getColumnModel();
		if (tcm.getColumnCount()<=i) return 0;
		TableColumn column = tcm.getColumn(i);
		w = column.getWidth();
		
		return w;
	}
	
	/**
     * Changes the mouse pointer to a new type.
     * @param cursorType the new type of pointer
     */
    private void changeCursor(Cursor cursorType) {
        Component theFrame = getParent();

        while (!(theFrame instanceof Frame))
            theFrame = theFrame.getParent();

        ((Frame) theFrame).setCursor(cursorType);
    }
    
  
    protected void computeHScroll() {

    }
    // end computeHScroll
  
    protected void computeVScroll() {

    }

	
	public void invalidate(boolean newcells) {
		if (rowObjects != null) {
			for (int i = 0; i < rowObjects.size(); i++) {
				GridViewRow row = (GridViewRow) rowObjects.elementAt(i);
				if (row != null)
					row.invalidate(newcells);					
			}
		}
	}
	
	
	public synchronized void mypaint(Graphics g) {
		int index = 0;
		int endx = 1;
		int endy = 1;
			g.setFont(font.getFont());
			
			// re-compute positions of header entries
			if (initialized==false) {
				initialized = true;
				respace();
			}
			
			
			// check for width change
			if (imgWidth-leftShift < getBounds().width){
				if (colorEND != null) {
					g.setColor(getColor(colorEND.getForeground()));
				} else  g.setColor(mainsrcpanel.getBackground()); 
				g.fillRect(imgWidth-leftShift+1,startY,getBounds().width-endx,getBounds().height-endy);
			}
			// check for height change      	        
			if (imgHeight-topShift < getBounds().height) {
				if (colorEND != null) {
					g.setColor(getColor(colorEND.getForeground()));
				} else  g.setColor(mainsrcpanel.getBackground()); 
				g.fillRect(startX,imgHeight-topShift+1,getBounds().width-endx,getBounds().height-endy);
				
			}
			if (clear ) {
				redraw = true;
				g.setColor(Color.lightGray );
				g.fillRect(startX, startY,getBounds().width-endx,getBounds().height-endy);
				clear = false;
			}
			
			if (rowObjects==null || rowObjects.size() == 0) return;
			
			if (bim==null ||  bimRedraw ) {
				redraw = true;	// entire image will be redrawn
				
				respace();
				
				if (bim==null && imgWidth>0 && imgHeight>0 ||
						imgWidth != bimWidthOld || imgHeight != bimHeightOld) {
					bim = createImage(imgWidth,imgHeight);
					bg = bim.getGraphics();
					// set redraw flag 
					bimRedraw = true;
					bimWidthOld = imgWidth;
					bimHeightOld = imgHeight;
				}  
				// if need to re-draw all data
				if (bimRedraw) {
					bimRedraw = false;
					bg.setColor(Color.lightGray );
					bg.fillRect(0,0,imgWidth,imgHeight);
				}
				invalidate(true);
				render(bg);
				computeHScroll();
				computeVScroll();
			} else if (redraw) {
				respace();
				render(bg);
			}
			// if got image
			if (bim!=null) {
				// clip and draw backing store into window
				
				drawMargin(g);
				int x = 1;
				int y = 1;
				if (getNumColHeadings()>0) y=getRowHeightData()+1;
				int actualX = startX - leftShift;
				int actualY = startY - topShift;
				
				if (marginFlag) x += marginWidth+getInterstitialX(0);
				if (getNumColHeadings()>0 && rowObjects.size()>0) {
					// clip display area to the right of the margin
					g.clipRect(x,0,imgWidth, imgHeight);
					
					// build header image
					if (headerIm==null ||  headerImWidthOld != imgWidth ||
							headerImHeightOld != y+getInterstitialY(0)-endy) {
						headerImRedraw = true;
						headerIm = createImage(imgWidth,y+getInterstitialY(0)-endy);
						headerBg = headerIm.getGraphics();
						headerImWidthOld = imgWidth;
						headerImHeightOld = y+getInterstitialY(0)-endy;
					}
					
					if (headerImRedraw) {
						
						headerBg.setColor(Color.lightGray );
						headerBg.fillRect(0,0,imgWidth,y+getInterstitialY(0)-endy);
						headerImRedraw = false;
						
						GridViewHeader row = null;
						if (rowObjects !=null && rowObjects.size()>0){
							row = (GridViewHeader) rowObjects.elementAt(0);
							row.invalidate(true);
							if (style_ROW_HEADINGS ) index = 1;
							row.setRedraw(true);
							row.setContentsIndex(0);
							row.draw(headerBg, 
									new Rectangle(x-1,0,imgWidth, y+getInterstitialY(0)));
						}
					}
					if (headerIm!=null) g.drawImage(headerIm,actualX, startY, this);
					
					// clip non-header area
					g.clipRect(x,y+getInterstitialY(0),imgWidth,imgHeight);
				} else {
					// clip display area just to non-header area
					g.clipRect(x,y,imgWidth,imgHeight);
				}
				
				
				// transfer the backing store to the screen
				if (bim != null) g.drawImage(bim, 
						actualX, actualY, this);
				
				// redraw no longer required
				redraw = false;
			}
			
			// clean up
			if (marginBg!=null) marginBg.dispose();
			if (bg!=null) bg.dispose();
			if (headerBg!=null)headerBg.dispose();
			
	}
	
	
	protected void render(Graphics g) {
		
		// return if nothing to render
		if (g == null) return;          
		
		// return if nothing to render
		if (rowObjects==null || rowObjects.size() == 0) return;
		
		
		
		//      render the rows
	
		
		for (int i=getNumColHeadings(); i < rowObjects.size() && 
		i< getRowCount()+getNumColHeadings() && xPos.size() > 0 && yPos.size()>i ; i++) { 
			GridViewRow row = (GridViewRow) rowObjects.elementAt(i);
			
			// only rows marked for redraw are drawn
			if (row.redraw) {
				Graphics tg = g.create(((Integer)xPos.elementAt(0)).intValue() ,
						((Integer)yPos.elementAt(i)).intValue() , 
						imgWidth, getRowHeightData());
				row.setContentsIndex(i-getNumRowHead());
				row.invalidate(true);  			
				row.draw (tg);
				tg.dispose();
				tg = g.create(((Integer)xPos.elementAt(0)).intValue() ,
						((Integer)yPos.elementAt(i)).intValue() +getRowHeightData(), 
						imgWidth, getInterstitialY(i));
				if (colorDIVIDER != null) g.setColor(getColor(colorDIVIDER.getForeground()));   
				g.fillRect( ((Integer)xPos.elementAt(0)).intValue() ,
						((Integer)yPos.elementAt(i)).intValue() + getRowHeightData(), 
						imgWidth, getInterstitialY(i));
			} 
		}
	}
	
	public void respace() {
		respace(false);
	}
	
	public void respace(boolean ini) {
		int i;
		int xpos  = startX;
		int ypos  = startY;
		
		if (!initialized && ini==false ) return;
		
		// return if there is no data
		if (rowObjects==null || rowObjects.size() == 0) return;
		
		// clear the Vectors used to store column and row positions
		xPos.removeAllElements();
		yPos.removeAllElements();
		
		// compute x positions of columns
		for (i=0; i<getDataColumnSize(); i++) {
			xPos.insertElementAt(new Integer(xpos), i);
			xpos += getColumnWidth(i)
			+   getInterstitialX(i);
		}
		
		// compute y position of column headings
		yPos.insertElementAt(new Integer(ypos), 0);
		if (getNumColHeadings()>0) ypos +=   getRowHeightData()
		+getInterstitialX(0) ;
		
		
		// compute y positions of data rows
		for (i=getNumColHeadings(); i<getRowCount() + getNumColHeadings(); i++) {
			yPos.insertElementAt(new Integer(ypos), i);
			ypos += getRowHeightData() + 
			getInterstitialY(i) ;
			
		}
		
		// size image to hold window data
		imgWidth = xpos;
		imgHeight = (rowHeightData+rowHeightDividers) * (getRowCount() + getNumColHeadings());
	}
	
	private Color headerColor1 = Color.black;
	private Color headerColor3 = Color.black;
	private boolean mouseDown;
	private boolean draggable;
	
	
	private void drawMargin(Graphics g) {
		
		// draw margin
		
		int y = 0;
		g.setColor(headerColor1);
		g.drawLine(startX, startY, startX, getBounds().height);
		g.drawLine(startX, startY, imgWidth, startY);
		if (!marginFlag) return;

		// (re)create the margin image when its size changed
		if (marginIm==null ||  marginWidth + getInterstitialX(0) != marginImWidthOld ||
				imgHeight != marginImHeightOld ) {
			marginImRedraw = true;
			marginIm = createImage(marginWidth+getInterstitialX(0),imgHeight);
			marginBg = marginIm.getGraphics();
			marginImWidthOld = marginWidth + getInterstitialX(0);
			marginImHeightOld = imgHeight;
		}
		
		if (marginImRedraw) {
			marginImRedraw = false;
			marginBg.setColor(Color.lightGray );
			marginBg.fillRect(0,0,marginWidth+getInterstitialX(0),imgHeight);
			
			if (colorHEADING_DIVIDER != null) {
				marginBg.setColor(getColor(colorHEADING_DIVIDER.getForeground()));
			}
			marginBg.fillRect(0,0,marginWidth+getInterstitialX(0),imgHeight);
			
		
			// draw row headings
			
			int y1 = getRowHeightData();
			for (int i=0; i<rowObjects.size() && i < getRowCount()+getNumRowHead(); i++) { 
				
				if (yPos.size()>i) y= ((Integer)yPos.elementAt(i)).intValue();
				
				
				// blank out existing entry
				marginBg.setColor(Color.lightGray);
				if (colorHEADING != null) {
					marginBg.setColor(getColor(colorHEADING.getBackground()));
				}
				
				if (i>0){
					marginBg.fillRect(0,y,marginWidth,y1-y+getInterstitialY(0));
				}
				else {
					marginBg.fillRect(0,y,marginWidth,y1-y);  
				}
								if (rowObjects.size()>i) {
									((GridViewRow) rowObjects.elementAt(i)).setContentsIndex(i);
									GridCell cell = null;
									if (i + 1 <= getNumRowHead()){
										cell  = (GridCell) getValueAtHead(i, 0);
									}
									else cell = getValueAt(i -getNumRowHead() , 0);
									if (cell !=null){
											// draw heading text
											cell.invalidate(true);
											if (i>0){
												cell.draw (
												new Rectangle(0,y,marginWidth,y1-y+getInterstitialY(0)), marginBg, 
												getInterstitialX(i));
											} else {
												cell.draw (
														new Rectangle(0,y,marginWidth,y1-y), marginBg, 
														getInterstitialX(i));				
											}
									}
								}
								y1 += getRowHeightData();
				if (i>0) y1 += getInterstitialY(i);
				
			}
		
		}//end if margin redraw = true
		
		// draw the margin image on screen
		
		
		int actualY = startY -topShift;
		
		if (marginIm!=null) g.drawImage(marginIm,
				startX+1, actualY, this);
		
		// fill rectangle with background color
		g.setColor(Color.lightGray);
		if (colorHEADING != null) {
			g.setColor(getColor(colorHEADING.getBackground()));
		}
		g.fillRect(startX + 1,0, marginWidth, getRowHeightData());
		// if there is a non-scrolling heading
		if (rowObjects.size()>0) {
			GridCell cell = null;
			if (getNumColHeadings()> 0) {
				cell  = (GridCell) getValueAtHead(0,0);
				if (cell != null) cell.setInHeader(true);
			}
			else cell = getValueAt(0,0);
			if (cell != null) {
				((GridViewRow) rowObjects.elementAt(0)).setContentsIndex(0);
				// draw heading text
				cell.invalidate(true);
				cell.draw(new Rectangle(startX + 1,0, marginWidth,getRowHeightData()), g, 
						getInterstitialX(0));
			}
		}
		
		
		// double line heading to separate headings and data details
		g.setColor(headerColor3);
		g.drawLine(startX + 1,1, marginWidth, 1);
		g.drawLine(startX + 1,getRowHeightData(), marginWidth, getRowHeightData());
		
		g.drawLine(startX + 1,0, startX + 1,getRowHeightData());
		
		g.setColor(headerColor1);
		
		g.drawLine(marginWidth,0, marginWidth,getRowHeightData());
		g.drawLine(startX + 1,getRowHeightData(), marginWidth,getRowHeightData());
		
	}
	
	
	public int getInterstitialX(int index){
		if (index+1 > dividers.size())
			return 1;
		
		return Integer.parseInt((String)dividers.elementAt(index));
	}
	
	public int getInterstitialY(int index){
		return  rowHeightDividers;
	}
	
	public void clearSelectedRow(int selRow) {
		GridViewRow row = null;
		if (selRow >= 0 && selRow >= getNumRowHead() &&
				selRow < rowObjects.size()) {
			row = (GridViewRow) rowObjects.elementAt(selRow) ;
			row.invalidate(true);
		}
	}
	public void clearSelectedColumn(int selColumn) {
        GridViewRow 	row = null;
        GridCell        cell = null;

		if (selColumn >= 0 && selColumn >= getNumColHeadings()) {
	        for (int i = getNumColHeadings();
        		i <= getRowCount(); 
        		i++) {
	            row = (GridViewRow) rowObjects.elementAt(i); 
	            // i counts heading rows in rowObjects. The cell lookup uses the data-row index.
	            cell = (GridCell)getValueAt(i - getNumColHeadings(), selColumn);
		        if (cell != null) {
		        	cell.invalidate(true);
		        }
	        }
	        // Dropping the buffer image forces a full redraw of the invalidated cells.
	        setBim(null);
		}
		
	}

	public void displaySelectedCell(int clearRow, int clearCol, int newselrow, int newselcol, int msg)
	{
        GridViewRow 	row = null;
        GridCell        selCell = null;
        int          	hSbheight = 0; 
        
        // Row indexes here count heading rows, but getValueAt takes a data-row index, so the
        // heading count is subtracted.
        selCell = (GridCell)getValueAt(clearRow - getNumColHeadings(), clearCol);
        if (selCell != null)
        {
        	selCell.invalidate(true);
            row = (GridViewRow) rowObjects.elementAt(clearRow); 
            row.setRedraw(true);
            redraw = true;                    
        }
	    
        selCell = (GridCell)getValueAt(newselrow - getNumColHeadings(), newselcol);
	    if (selCell != null)
	    {
	    	selCell.invalidate(true);
	        row = (GridViewRow) rowObjects.elementAt(newselrow); 
	        row.setRedraw(true);
	        redraw = true;                    
	    }

		// Scroll positions change only for these three message codes. Other messages only repaint
		// the old and new cells.
		if (msg == 16395 || msg == 16396 || msg == 16404)
		{
			if (clearRow != newselrow)
			{
				if (hSb != null)
					hSbheight = 1;
		    
		        top = 0;
		        // Example: lines 10, horizontal bar present (hSbheight 1), newselrow 12. Since 12
		        // + 1 >= 10, top = 12 - 10 + 1 + 1 = 4, so the selected row ends up at the bottom
		        // of the view.
		        if ((newselrow+hSbheight) >= (int) lines)
	            {
		            top = ((newselrow - ((int)lines)) + 1) + hSbheight;
	            }   
	            topShift = 0;
	            if (top >= 0)
	             topShift = top * (getRowHeightData() + getRowHeightDividers());
	
	            if (vSb != null)
	            vSb.setValue(top);
			}
			else
			{
				if (clearCol != newselcol){
					left = newselcol - 1;
		        leftShift = 0;
		        
		        int i = 0;
		        
		        if (style_ROW_HEADINGS)
		        	i++;
		        
		        // leftShift is the pixel width of every column up to left, each plus its divider.
		        // The row-heading column is left out because it is not counted.
		        for ( ; i <= left; i++)
		        	leftShift += getColWidth(i) + getInterstitialY(i + 1);
		        
		        // Clamp so the right edge of the image is never pulled inside the view, then never
		        // below 0 when the image is narrower than the view.
		        if ((imgWidth - leftShift) < getBounds().width)
		            leftShift = (imgWidth - getBounds().width);
		        if (leftShift < 0)
		            leftShift = 0;			
				}
			}
		}
	}

	public void setHeaderIm(Image i) { 
		if (i == null) {
			if (headerBg != null)
			headerBg.dispose();
		}
		headerIm = i ;
	}

	/**
	 * Passing null releases the Graphics drawing into the old buffer before the image is dropped.
	 */
	public void setBim(Image i) { 
		if (i == null) {
			if (bg !=  null)
		bg.dispose();
		}
	bim = i ; 
	}


	public void setMarginIm(Image i) { 
		if (i == null) {
			if (marginBg !=  null)
		marginBg.dispose();
		}
		marginIm = i ;
	}

	public void setRedraw(boolean b) { redraw = b ; }
	public void setInitialized(boolean b) { initialized = b ; }
	public boolean getMarginFlag()
	{
		return marginFlag;
	}

	public void adjustmentValueChanged(AdjustmentEvent evt)
	{
		 evt.getAdjustmentType();
		 
		 int adjvalue = evt.getValue();
		  
		 evt.getAdjustable();
		 if (evt.getAdjustable().getOrientation() == Adjustable.VERTICAL) 
		 {
		  top = adjvalue;
		  topShift = top * (getRowHeightData() + getRowHeightDividers());
		  
		  int dimrow = getRowHeightData() + getRowHeightDividers();
		  // Keep the view filled down to one row past the end of the image, so scrolling to the
		  // last position leaves no gap.
		  if ((imgHeight - topShift) + dimrow < getBounds().height)
              topShift = (imgHeight + dimrow) - getBounds().height;			
		  
		  
		  if (rowObjects.size() > top)
		  {
	          GridViewRow row = (GridViewRow) rowObjects.elementAt(top); 
	          row.setRedraw(true);
	          redraw = true;                    
	          repaintHeader();
		  }
		 }
		 else
		 {
			  left = adjvalue;
		      leftShift = 0;
		        
		      int i = 0;
		        
		      if (style_ROW_HEADINGS)
		        	i++;

		      // With no row headings and left at 0, leftShift stays 0.
		      if (i > 0
		    	|| left > 0)
		      {		      
		        for ( ; i <= left; i++)
		        	leftShift += getColWidth(i) + getInterstitialY(i + 1);
		        
		        if ((imgWidth - leftShift) < getBounds().width)
		            leftShift = (imgWidth - getBounds().width);
		      }
		 }
		 
		 getJTable().repaint();	
	}
	
	
	public int getLeftShift() { return leftShift; }
	public int getTopShift() { return topShift; }

	public void doLayout() 
	{
	  super.doLayout();
	}
	

	 public void mouseEntered(MouseEvent e){ }
	 public void mouseExited(MouseEvent e){ }
	 public void mousePressed(MouseEvent e)
	 {
		 mouseDown = true;
		 gridmouselistener.mousePressed(e);
	 }
	 /**
	  * Forwards first, then clears all column-drag state so the next move starts fresh.
	  */
	 public void mouseReleased(MouseEvent e)
	 {
		 gridmouselistener.mouseReleased(e);
		 mouseDown = false;
		 draggable = false;
		 draggableColumn = -1;   
	 }
	 public void mouseClicked(MouseEvent e)
	 {
		 gridmouselistener.mouseClicked(e);
	 }
	 private int draggableColumn = -1;
	 private Cursor cursorResize = new Cursor(Cursor.E_RESIZE_CURSOR);

	 public void mouseMoved(MouseEvent evt)
	 {
		 
		 int x = evt.getX();
		 int y = evt.getY();
		 boolean cursorChanged = false;
		 // xPos holds image coordinates, so the mouse x is shifted by the horizontal scroll before
		 // comparing.
		 x+= leftShift;
		 if (!style_ADJUSTABLE_COLUMNS)
			return;		 
		 if (!mouseDown)
			draggable = false;
		 // Resizing is offered only within the first row's height, the header band.
		 if (y <= (getRowHeightData() + getRowHeightDividers()))
		 {	   
			int i = 0;
			getJTable().getColumnCount();
			// With row headings, the first two boundaries belong to the heading column and cannot
			// be dragged.
			if (style_ROW_HEADINGS)
				i = 2;
			
	    	for (; i < xPos.size() ; i++)
	    	{
				if (Math.abs(x - ((Integer) xPos.elementAt(i)).intValue()) <= 2)
				{
					cursorChanged = true;
					changeCursor(cursorResize);
					draggable = true;					
					// A boundary within 2 pixels selects the column to its left for resizing.
					draggableColumn = i -1; 
					break;
				}
	    	}
	    	
			// No boundary matched, so test the right edge of the last column, which is its start
			// plus its width.
			if (cursorChanged == false 
			  && i == xPos.size())
			{
				if (Math.abs(x - (((Integer) xPos.elementAt(i-1)).intValue() ) - getColumnWidth(i-1)) <= 2)
				{
					cursorChanged = true;
					changeCursor(cursorResize);
					draggable = true;
					draggableColumn = i-1;
				}
			}
			
			if (cursorChanged == false)
			{
				changeCursor(Cursor.getDefaultCursor());
			}
			
			return;
		 }
		 else 
		 {			 
			 changeCursor(Cursor.getDefaultCursor());
			 gridmousemotionlistener.mouseMoved(evt);
			 draggable = false;
		 }		 
	}
	public void mouseDragged(MouseEvent evt)
	 {
		
		 int x = evt.getX();
		 int y = evt.getY();		 
		 x+= leftShift;
		 y+= topShift;
		 
		 if (mouseDown
			&& draggable)
		 {
			 // Resizing happens only while the pointer is right of the column's left edge.
			 // Otherwise the event is consumed and the width stays.
			 if (x > ((Integer) xPos.elementAt(draggableColumn)).intValue())
			 {
				 // Dragging headers
					
				 int rownum = 0;
				 // Heading rows do not scroll, so only pixels below them get topShift added.
				 if (getNumColHeadings() > 0 
				  && evt.getY() < (getNumColHeadings() *(getRowHeightData() + getRowHeightDividers()))  )
				 {
					 rownum = getNumRowFromPixel(evt.getY()); 
				 }
				 else
				 {
					 rownum = getNumRowFromPixel(evt.getY() + getTopShift());
				 }		 		
				 		
					// set current width for
					// the column position
					TableColumnModel tcm = getJTable().getColumnModel();
			        TableColumn column = tcm.getColumn(draggableColumn);
			        
					   int colWidths = column.getPreferredWidth();
					   // The net result is width = x - column start. Example: start 100, x 160
					   // gives width 60. Pinning min and max keeps the table layout from resizing
					   // it again.
					   colWidths+= (x - (((Integer) xPos.elementAt(draggableColumn)).intValue()
						              + colWidths));
					   column.setPreferredWidth(colWidths);  
					   column.setMaxWidth(colWidths);
					   column.setMinWidth(colWidths);
					   setLastRowColDragged(rownum, getJTable().convertColumnIndexToModel(draggableColumn));
					   setBeginDrag(40);
					   
					 respace();
					 repaintHeader();
			}
			 else
			 {
				 evt.consume();
				 return;
			 }
		}
		else
		{
			 gridmousemotionlistener.mouseDragged(evt);
		}
	}
    /**
     * Paints directly, without the background clear that AWT's default update does first.
     */
    public void update(Graphics g) { paint(g); }
 		
	public void paint(Graphics g) 
	{
	  super.paint(g);
	  g.setColor(Color.black);
	  g.drawRect(0,0,getBounds().width-1, getBounds().height-1);
	}
	
	public Vector getXPos()
	{
	  return xPos;
	}		
	
	public boolean gridhasFocus()
	{
		return hasFocus() 
			|| mainsrcpanel.hasFocus()
			|| getJTable().hasFocus()
			;
	}
	public GridCell getCell(int X, int Y)
	{
		GridCell Return = null;
		
		if (X < 0 
			||  Y < 0)
			return Return;
		
		if (Y >= 0 
			&& X >= 0)
		{
			if (Y < getNumColHeadings() 
				&& getValueAtHead(Y,X) != null)
			{
			    Return = (GridCell) getValueAtHead(Y,X);
			}
			else
			{
				if (getValueAt(Y - getNumColHeadings(),X) != null)
					Return = getValueAt(Y - getNumColHeadings(),X);
			}
		}
	  return Return;
	}

	
	/**
	 * A row at or past prop_LAST_ROW extends it to row + 1. Otherwise, when checkII is set and the
	 * insertion index lies between 0 and prop_LAST_ROW, one inserted row is counted.
	 */
	private void aggLastRow(int row, int col, boolean checkII)
	{		
		if (row >= prop_LAST_ROW)
		{
			prop_LAST_ROW = row + 1;
		}
		else
		{
			if (checkII)
			{
			     if (prop_INSERTION_INDEX >= 0
			       && prop_INSERTION_INDEX <= prop_LAST_ROW)
			    	 prop_LAST_ROW ++;
			}
		}
	}
	
	/**
	 * Walks backward from row to the nearest row with non-blank text and sets prop_LAST_ROW just
	 * past it, counting heading rows. Example: one heading row, last non-blank data row 4, result
	 * 6. If all rows are blank, the result is the heading count.
	 */
	private void searchRowNotEmpty(int row)
	{
		String str = null;
		GridCell gc = null;
		final int colnum = getDataColumnSize();
		boolean isspace = true;
		int initsearchcol = 0;
		int i = 0;
		
		if (style_ROW_HEADINGS)
		 initsearchcol = 1;
			
		while ((row >= 0) && 
			isspace)
		{
					
			for (i = initsearchcol; (i < colnum) &&
			   isspace; i++)
			{
					gc = getValueAt(row,i);
					if (gc != null)
					{
						str = gc.getText();
						if (str != null
							&& str.trim().length() > 0)
							isspace = false;
					}
			}
			if (isspace)
				row--;
		}
		
		if (row >= 0)
			prop_LAST_ROW = row + getNumColHeadings() + 1;
		else
		   prop_LAST_ROW = getNumColHeadings();

	}

	/**
	 * Removes every entry from indexfrom to the end. The index stays at indexfrom because each
	 * removal shifts the rest down.
	 */
	private void removeAttrROW(int indexfrom)
	{
		int rsize = 0;
		if ((scrAttrROW != null)
		  && ((rsize = scrAttrROW.size())
		    > indexfrom))
		{
			for (int i = indexfrom; i < rsize; i++)
				scrAttrROW.remove(indexfrom);
		}
		}
	
	public GuiFactoryImpl getGuiFactory()
	{
		return parent.getGuiFactory();
	}	
	
	  /**
	   * dem must already be set, since it is used without a check.
	   */
	  public void destroy()
	  {	  
	    dem.clearBufferDE();

			if (saveproperties != null)
				saveproperties.clear();
			saveproperties = null;
	  }

	

	  public void sendRetDragEvent(int msg, int xc, int yc, int x,int y)
	  {
		  dem.addDE(msg, xc, yc, x, y);
	  }

    
    private void savePropertyCellFont(AwtFontCmp tmpfont, int value, int values)
    {
    	String key = buildkey(prop_Y, prop_X );
    	SaveProperties sp = savePropertiesGet(key);
    	
    	sp.tmpfont = tmpfont;
        sp.font = value;    
        sp.fontserver = values;
        
    	saveproperties.put(key, sp); 
    }
    
    private void savePropertyCellColor(int value, boolean isfg, boolean isback, boolean isrgb)
    {
    	String key = buildkey(prop_Y, prop_X);
    	SaveProperties sp = savePropertiesGet(key);
    	
    	sp.colorvalue = value;
    	sp.colorisfg = isfg;
    	sp.colorisback = isback;
    	sp.colorisrgb = isrgb;
    
    	// colorCELL is built only when none is stored yet. Later saves change only the raw color
    	// fields.
    	if (sp.colorCELL == null)
    	sp.colorCELL = setColor(sp.colorCELL, sp.colorvalue, sp.colorisfg, sp.colorisback, sp.colorisrgb);
    	saveproperties.put(key, sp); 
    }
    
    private void savePropertyCellProtection(int value)
    {
    	String key = buildkey(prop_Y, prop_X);
    	SaveProperties sp = savePropertiesGet(key);
    	
    	sp.protection = value;
    	saveproperties.put(key, sp);    	
    }

    private void savePropertyCellHiddenData(String value)
    {
    	String key = buildkey(prop_Y, prop_X);
    	SaveProperties sp = savePropertiesGet(key);
    	
    	sp.hiddendata = value;
    	saveproperties.put(key, sp);    	
    }

    
    /**
     * Creates the map on first use. An existing entry is taken out of the map, and callers always
     * put it back after changing it.
     */
    private SaveProperties savePropertiesGet(String key)
    {
       SaveProperties Return = null;
       if (saveproperties == null)
       {
   		 saveproperties = new HashMap();
       }
   	   else
   	   {
   		 if ((Return = (SaveProperties) saveproperties.get(key)) != null)
          saveproperties.remove(key);
   	   }
   	   if (Return == null)
   	      Return = new SaveProperties();
   	   
   	   return Return;
    }
    
    /**
     * Example: y 3, x 5 gives "X3Y5". newGridCell builds its lookup key the same way, so both must
     * keep this format.
     */
    private String buildkey(int y, int x)
    {
    	return new StringBuffer().append("X")
			   .append((new Integer(y)).toString())
			   .append("Y")
			   .append((new Integer(x)).toString())
			   .toString();
    }

    /**
     * Saved properties apply to the first cell created at that position and are then removed, so
     * they are applied only once.
     */
    private GridCell newGridCell(int r, int c)
    {
      GridCell Return = null;
      Return = new GridCell(this, r, c);
      
      if (saveproperties != null
    	&& r >= 0
    	&& c >= 0)
      {
    	  String key = buildkey(r, c);
      
    	  // apply the properties saved for this cell
    	  SaveProperties sp = (SaveProperties) saveproperties.get(key);

    	  if (sp != null)
    	  {   	  
    	    Return.setCellHidden(sp.hiddendata);
    	    Return.setProtection(sp.protection);
    	   
    	    // -1, the constructor default, means no color was saved for this cell.
    	    if (sp.colorvalue != -1)
    	    {
    		   ColorCmp cc = null;
    		   if (sp.colorisfg
    		     || sp.colorisback
    		     || sp.colorisrgb)
    			 cc = sp.colorCELL;   		   
  		       Return.setCellColor(setColor(cc, sp.colorvalue, sp.colorisfg, sp.colorisback, sp.colorisrgb), sp.colorvalue, (sp.colorisfg
    		       || sp.colorisback ));
  		    }
    		   	if (sp.tmpfont != null)
    		   		Return.setCellFont(sp.tmpfont,sp.font,sp.fontserver);
    		  
    	    saveproperties.remove(key);
    	  }
      }  
      return Return;
    }
}
