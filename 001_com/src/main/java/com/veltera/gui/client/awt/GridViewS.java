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
    processEvent(ce);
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
}
