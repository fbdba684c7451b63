/*
 * Holds the server side of the COBOL GUI runtime. It registers windows, tracks the current and
 * active window for each thread, and queues the parameter vectors of buffered windows, which a
 * delayed timer thread flushes. It also runs the ACCEPT cycle. An accept call resolves the input
 * window and clones the control to accept, then internalAccept pops records from the shared accept
 * stack. The static manageAccept family runs BEFORE, AFTER, event and exception procedures on each
 * record, and isAcceptTerminated and manageAcceptException decide whether the accept ends.
 * Per-thread state hangs on the current Monitor, and most queue and window work locks windowWait
 * or windowList.
 */
package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.rts.ArrayTable;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Monitor;
import com.veltera.rts.MonitorFinalize;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Vector;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVElement;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.UserHandles;
import java.util.ListIterator;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.ModifyException;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FileImage;
import com.veltera.rts.WrapperException;
import com.veltera.as.ClientInfo;
import com.veltera.gui.GuiFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.DisplayException;
import com.veltera.types.PicX;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import com.veltera.rts.StopRunException;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Functions;
import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.WindowCreateHandler;
import com.veltera.types.CobolNum;
import java.awt.Dimension;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Server-side GUI environment: window queues and send timers, server object ids,
 * configuration read at start-up, accept and event settings, and the active window of a thread.
 */
public class CobolGUIEnvironment implements Constants, RuntimeErrorsNumbers {

	public static final boolean NO_FOCUS_MANAGER = true;

	public static final int KEY_UNPROCESSED = 0;
	public static final int KEY_IGNORED = 1;
	public static final int KEY_TERMINATED = 2;

	// Special INQUIRE status (non-COBOL standard)
	public static final int INQUIRE_STATUS_OK=0;
	/**
	 * getObjByHandle stores 1 in a status variable when the handle is missing or holds an object
	 * of the wrong class. canInquire and the inquire methods store 2 and 3 as literals, and these
	 * match the NOTDISPLAYED and DESTROYED values here.
	 */
	public static final int INQUIRE_STATUS_INVALID=1;
	public static final int INQUIRE_STATUS_NOTDISPLAYED=2; // Window not yet displayed
	public static final int INQUIRE_STATUS_DESTROYED=3; // Window already destroyed
	
	 /**
	  * Bit flags in the positions that isBufferedWindowType tests in bufferedwincmd. A mask of
	  * exactly 1 buffers every kind of window. With any other mask, each set bit buffers only the
	  * command kinds tested for it.
	  */
	 static final int BUFFERED_NONE= 0x0000;
	 static final int BUFFERED_ALL= 0x0001;
	 static final int BUFFERED_STANDARD_INITIAL= 0x0002;
	 static final int BUFFERED_FLOATING= 0x0004;
	 static final int BUFFERED_INDEPENDENT= 0x0008;
	 static final int BUFFERED_SUBWINDOW= 0x0010;
	 static final int BUFFERED_TOOL_BAR= 0x0020;
	 static final int BUFFERED_DOCKING=0x0040;
	 static final int BUFFERED_DOCKABLE=0x0080;
	 static final int BUFFERED_MDI_PARENT=0x0100;
	 static final int BUFFERED_MDI_CHILD=0x0200;
	 static final int BUFFERED_NOTIFICATION=0x0400;

	/**
	 * Counts the ACCEPTs in progress across every environment in the process. Only the
	 * synchronized static setAcceptActive changes it, and that method logs instead of going below
	 * zero.
	 */
	private static int activeAcceptCount = 0;

	/**
	 * Queue of CobolRecordAccept records. fireCobolRecordAccept pushes client events onto it, and
	 * pop, manageMsgBox and manageActiveProp take them off. accept also hands it to every monitor
	 * in threadList.
	 */
	private CobolAcceptStack acceptStack = new CobolAcceptStack();
	/**
	 * Registered windows in the order they were added. searchWindow, getLastThreadWindow and the
	 * destroy methods walk it while holding its own lock. setCurrentWindow and setActiveWindow
	 * accept only windows that are still in this list.
	 */
	private LinkedList windowList = new LinkedList();
	/**
	 * Process-wide current window. getTdd copies it into the data of each thread when that data is
	 * first created, and setCurrentWindow updates it together with the thread copy.
	 */
	private DisplayWindow _globCurrentWindow;
	/**
	 * Process-wide active window. setActiveWindow copies it into the thread data only when the
	 * calling thread is the window's control thread, so other threads keep their own active
	 * window.
	 */
	private DisplayWindow _globActiveWindow;
	/**
	 * Program name, set only by the first call to setProgName.
	 */
	private String progName;

	/**
	 * Monitors that the next accept gives this accept stack to through setCas. setThread fills it,
	 * and accept clears it to null when it ends, so a selection applies to one accept only.
	 */
	private Monitor[] threadList;

	/**
	 * Read once when the class loads. setActiveWindow raises its modal-window error 19 only when
	 * this flag is false and the caller asked for the modal check.
	 */
	public static final boolean modality = Config.getBooleanProperty("veltera.gui.windows_modality", true);
	public final boolean labelRtrim = Config.getBooleanProperty("veltera.gui.label.rtrim", true);
	public final boolean isTEMPORARY_CONTROLS = Config.getBooleanProperty("veltera.gui.temporary_controls",false);
	/**
	 * Delay in milliseconds that SendParamTimer sleeps before flushing, 500 by default. With 0,
	 * enqueueParams sends at once for windows that are not optNew, and toolbar displays flush
	 * their parent immediately.
	 */
	public final int sendtimeout = Config.getIntProperty("veltera.gui.cstimeout", 500);	
	public final boolean applyWindowColor = Config.getBooleanProperty("veltera.gui.apply_window_color", true);
	/**
	 * Queue size above which enqueueParams flushes the window at once instead of waiting for the
	 * timer. The default is 1024*1024, and a value of 0 or less turns this check off.
	 */
	public final int sendmaxbuffersize = Config.getIntProperty("veltera.gui.csmaxbuffersize", 1024*1024);
	/**
	 * When true, internalAccept shows the USING input fields of a container before attaching the
	 * container to the window. The value is read from either of two property names.
	 */
	public final boolean inputPredisplay = Config.getBooleanProperty("veltera.gui.input_predisplay",
			"veltera.gui.from_fields_refreshed_in_accept",false);

	// here to be read only once
	public static final boolean updown_like_prevnext = Config.getBooleanProperty("veltera.keystroke.updown_like_prevnext", false);
	public static final boolean firstlast_on_screen = Config.getBooleanProperty("veltera.keystroke.firstlast_on_screen", false);
	/**
	 * Bit mask read by isBufferedWindowType. The default 1 makes every window kind buffered.
	 */
	public static final long bufferedwincmd = Config.getIntProperty("veltera.gui.buffered_win_cmd", 1);
	public static final boolean guiimplieddecimal = Config.getBooleanProperty("veltera.gui.entryfield.implied_decimal","veltera.gui.implied_decimal",false);

	public int traceLevel;

	/*
	 * SERVER OBJECT IDS
	 */
	public final ArrayTable serverObjectIds = new ArrayTable();

	
	/**
	 * Copy of the last value passed to setActiveAccept. isAcceptActive reads the static counter,
	 * not this field.
	 */
	private boolean activeAccept;
	/**
	 * Key value used for the type 8 ChangeFocusEvent that pop builds when a called program returns
	 * -1. initConfig loads it from a kbd_auto_return entry, and it stays 0 when that text is not
	 * an integer.
	 */
	private int autoterminatedvalue;

	/**
	 * -1 until initScreenColPlusBase reads the property, and also -1 when the property is absent.
	 */
	private int screencolplusbase = -1;

	/**
	 * Loaded by initPBSkipClicked and initSkipClicked, and true unless the configuration turns
	 * them off.
	 */
	private boolean pbskipclicked = true;
	private boolean skipclicked= true;

	/**
	 * The pending flush thread, of which there is at most one. startWaitSendTimer creates it only
	 * while this is null, and both sendParamsToWindow and stopWaitSendTimer clear it.
	 */
	private SendParamTimer spTimer;

	/**
	 * Buffered windows whose queued parameters are waiting for the timer. The same object is the
	 * lock that serializes enqueue, dequeue, display and send work between the timer thread and
	 * accepting threads, and getObjSynch and getWindowWait hand it out.
	 */
	private Vector windowWait;

    /**
     * -1 means no event is excluded. 1 excludes the events named in gui_event_list, and 0 excludes
     * the events not named there (see isExcludeEventMSG_VALIDATE).
     */
    private int gui_exclude_events = -1;
    private String gui_event_list ;
    /**
     * Set by initGuiExcludeEvents when the uppercased event list names the event or contains its
     * number.
     */
    private boolean eventlistcontainsMSG_VALIDATE;
    private boolean eventlistcontainsCMD_TABCHANGED;
     
    /**
     * When false, the display, modify, inquire and getControl entry points return NullControl or
     * NullWindow instead of touching the GUI.
     */
    private boolean enableUI = true;

    /**
     * nativename is set by a truthy gui.native_name value, and debugnativename by the exact value
     * "debug". getNativeName reports true for either one.
     */
    private boolean nativename;
    private boolean debugnativename;
    
    /**
     * Set by a truthy gui.screen_col_zero property, which is also forwarded to ScrFactory.
     */
    private boolean colzerorm;
    
    /**
     * Counts registered tray menus. While it is above zero, internalAccept does not fail on an
     * invisible window that has no timeout.
     */
    private int trayMenuCount;

    /**
     * Each *checked flag lets its icon load succeed once, and a failed load leaves it false so the
     * next call retries. Each *alreadyloaded flag makes the matching get*Id method return a real
     * id on its first call and -1 afterwards.
     */
    private boolean iconfromfilechecked;
    private boolean iconfromfilechipsboxmouseenteredchecked;
    private boolean iconfromfilechipsboxmouseenteredcheckedalreadyloaded;
    private boolean iconfromfilechipsboxmouseexitedchecked;
    private boolean iconfromfilechipsboxmouseexitedcheckedalreadyloaded;

    /**
     * When set, internalAccept raises error 39 for an ACCEPT started while an embedded procedure
     * is running in the same thread's accept.
     */
    private boolean nestedembeddedproccheck;
    
    /**
     * True while manageControlAccept runs a control or hot event procedure. The previous value is
     * saved and put back afterwards, so nested runs unwind to the right state.
     */
    private boolean executingProc;

    /**
     * FactoryData fetched only when a window hook program is configured. getWindowCreateHandler
     * returns null when it was never fetched.
     */
    private FactoryData fd;

    /**
     * Map each full property name under veltera.hot_event. or veltera.hot_key. to its
     * comma-separated value list. initGuiHotKeyOrEventProc rebuilds both maps from the properties
     * on every lookup.
     */
    private Hashtable<String, String> hotEventProcHT;
    private Hashtable<String, String> hotKeyProcHT;
    
    /**
     * Per-thread state stored in Monitor.CGEObject and created lazily by getTdd. Each thread has
     * its own EVENT-STATUS and SCREEN-CONTROL buffers, so the views below can decode or edit a
     * program's field without clashing with other threads.
     */
    private class ThreadDependentData {

	/* window del thread */
	private DisplayWindow _currentWindow;
	/**
	 * Window that ACCEPT reads input from in this thread. getInputWindow tries it first, before
	 * the global active window and the output window.
	 */
	private DisplayWindow _activeWindow;
	
	/**
	 * Key status last stored by setCobolCrtStatusInterface, or 96 set by manageGotoFocusEvent when
	 * no key variable exists. getEscapeKey copies it out.
	 */
	private int _escapeKey;
	
	/* Event status */
	private byte[] _eventStatusSave;
	/**
	 * 25-byte buffer laid out as EVENT-STATUS. The views below sit at fixed offsets: type at 0 (4
	 * bytes), window handle at 4, control handle at 8, control id at 12 (2), data-1 at 14 (2),
	 * data-2 at 16 (8) and action at 24 (1). Each helper copies the program's field in, reads or
	 * sets one view, and copies the whole buffer back.
	 */
	private CobolVar _eventStatus =
		Factory.getVarAlphanum(Factory.getMem(25), 0, 25, false, null, null, null, "EVENT-STATUS", false, false);
	private NumericVar _eventType =
		Factory.getVarCompX(_eventStatus, 0, 4, false, null, null, null, "EVENT-TYPE", false, 4, 0, false, false, false);
	private ObjectVar _eventWindowHandle =
		Factory.getVarObject(_eventStatus, 4, 4, false, null, null, null, "EVENT-WINDOW-HANDLE", false, 0, 0, false, false, false);
	private ObjectVar _eventControlHandle =
		Factory.getVarObject(_eventStatus, 8, 4, false, null, null, null, "EVENT-CONTROL-HANDLE", false, 0, 0, false, false,false);
	private NumericVar _eventControlId =
		Factory.getVarCompX(_eventStatus, 12, 2, false, null, null, null, "EVENT-CONTROL-ID", false, 2, 0, false, false, false);
	private NumericVar _eventData1 =
		Factory.getVarCompN(_eventStatus, 14, 2, false, null, null, null, "EVENT-DATA-1", false, 0, 0, true, false, false);
	private NumericVar _eventData2 =
		Factory.getVarCompN(_eventStatus, 16, 8, false, null, null, null, "EVENT-DATA-2", false, 0, 0, true, false, false);
	private NumericVar _eventActionOfEventStatus =
		Factory.getVarCompX(_eventStatus, 24, 1, false, null, null, null, "EVENT-ACTION", false, 1, 0, false, false, false);

	
	/* Screen control */
	private byte[] _screenControlSave;
	/**
	 * Saved by manageActiveProp together with _screenControlSave around its nested event loop, and
	 * restored afterwards, so the caller's SCREEN-CONTROL view survives the nested processing.
	 */
	private int _screenControlSaveLength;
	/**
	 * Length of the program's SCREEN-CONTROL field as last seen by a get or set helper.
	 * manageActiveProp snapshots the buffer only when this is above 0.
	 */
	private int _screenControlLength;
	/**
	 * 10-byte SCREEN-CONTROL layout: ACCEPT-CONTROL at 0 (1 digit), CONTROL-VALUE at 1 (3 digits),
	 * CONTROL-HANDLE at 4 (4 bytes), CONTROL-ID at 8 (2 bytes). The helpers check the program
	 * field's length first. ACCEPT-CONTROL needs at least 1 byte, CONTROL-VALUE at least 4, the
	 * handle at least 8, and CONTROL-ID exactly 10.
	 */
	private CobolVar _screenControl =
		Factory.getVarAlphanum(Factory.getMem(10), 0, 10, false, null, null, null, "SCREEN-CONTROL", false, false);
	private NumericVar _acceptControlOfScreenControl =
		Factory.getVarDisplayAcu(_screenControl, 0, 1, false, null, null, null, "ACCEPT-CONTROL", false, 1, 0, false, false, false);
	private NumericVar _controlValueOfScreenControl =
		Factory.getVarDisplayAcu(_screenControl, 1, 3, false, null, null, null, "CONTROL-VALUE", false, 3, 0, false, false, false);
	private ObjectVar _controlHandleOfScreenControl =
		Factory.getVarObject(_screenControl, 4, 4, false, null, null, null, "CONTROL-HANDLE", false, 0, 0, false, false,false);
	private NumericVar _controlIdOfScreenControl =
		Factory.getVarCompX(_screenControl, 8, 2, false, null, null, null, "CONTROL-ID", false, 2, 0, false, false, false);  

	/* GESTIONE CALL "proc" */
	private boolean _execEmbeddedProc;

	/**
	 * Set at the start of every internalAccept and cleared when isAcceptTerminated or
	 * manageAcceptException ends the accept. Together with _execEmbeddedProc, which the procedure
	 * runners raise around perform, it drives the nested-accept check.
	 */
	private boolean _execAcceptStatement;


}

  /**
   * One-shot thread that sleeps for delay milliseconds and then flushes every queued window. An
   * interrupt during the sleep ends it with nothing sent, and stopWaitSendTimer cancels a pending
   * flush this way.
   */
  private class SendParamTimer extends Thread {
        
        private long                    delay;
        
        
        public SendParamTimer(long delay) {
            this.delay = delay;
        }
        
        public void run() {
            Config.markCurrentThread();
            try {
                sleep(delay);
                sendParamsToWindow();
                VelteraSystem.destroyEnv(this);
            } catch (InterruptedException e) {
            }
        }
    }
  
  /**
   * Returns a newly allocated copy of the variable's bytes, so later writes to the variable do not
   * change the snapshot. Used to save EVENT-STATUS and SCREEN-CONTROL and to build CRT-STATUS
   * images.
   */
  public static byte[] saveMem(ICobolVar var) {
      byte[] bSrc = var.getBytes();
      byte[] bDst = new byte[bSrc.length];
      System.arraycopy(bSrc, 0, bDst, 0, bSrc.length);
      return bDst;
  } 
  
  /**
   * windowWait must exist before initEnviroment runs, because initEnviroment registers a finalize
   * hook that flushes it.
   */
  public CobolGUIEnvironment() {
      windowWait = new Vector();
      initEnviroment();
  }
  
  /**
   * Stores obj in serverObjectIds and returns its index. Every access to the table takes the
   * table's lock because the timer and accepting threads share it.
   */
  public int setServerId(Object obj) {
	  synchronized(serverObjectIds) {
		  return serverObjectIds.put(obj);
	  }
  }
  
  public Object getServerId(int idx) {
	  synchronized(serverObjectIds) {
		  return serverObjectIds.get(idx);
	  }
  }
  
  public void delServerId(int idx) {
	  synchronized(serverObjectIds) {
		  serverObjectIds.remove(idx);
	  }
  }
  
  /**
   * Prints the non-null entries from the highest index down to 1. Index 0 is not visited.
   */
  public void debugId() {
	  System.out.println("<Server> debug id start -----");
	  for (int i = serverObjectIds.length(); i > 0; i--) {
		  Object handle = null;
		  if ((handle = serverObjectIds.getObject(i)) != null) {
			  System.out.println("["+i+"]="+handle);
		  }
	  }
	  System.out.println("<Server> debug end   -----");
  }
  
  /**
   * Starts a flush only when none is pending and delay is not negative, so repeated enqueues
   * inside one delay share a single timer. With delay 500 and three enqueues 100 ms apart, one
   * flush runs about 500 ms after the first enqueue.
   */
  public void startWaitSendTimer(long delay) {
	  if (spTimer == null && delay >= 0) {
		  spTimer = new SendParamTimer(delay);
		  spTimer.start();
	  }
  }

  /**
   * Interrupting a sleeping timer makes it return without sending. The field is cleared in every
   * case, so the next enqueue may start a new timer.
   */
  public void stopWaitSendTimer() {
      if (spTimer != null && !spTimer.isInterrupted()) {
          spTimer.interrupt();
      }
      spTimer = null;
  }
  
  public void dequeueWindow(BaseGUIWindow window) {
	  dequeueWindow(window,false);
  }

  /**
   * Pending screen properties are flushed before the window's queue is sent under windowWait, so
   * they reach the client first. A null window is ignored. ignoreEnableUI is passed on to the
   * window.
   */
  public void dequeueWindow(BaseGUIWindow window,boolean ignoreEnableUI) {
	  if (window == null) {
		  return;
	  }
	  ScrFactory.flushProperties();
	  synchronized(windowWait) {
		  window.dequeueParamsSend(true,ignoreEnableUI);
	  }
  }

  /**
   * Runs on the timer thread, and also from refreshAll, accept and the finalize hook. It iterates
   * over a snapshot array so that windows can be removed from windowWait inside the loop.
   */
  public void sendParamsToWindow() {
	  synchronized(windowWait) {
		  Object[] list = windowWait.toArray();
		  BaseGUIWindow win = null;
		  for (int i = 0; i < list.length; i++) {
			  win = (BaseGUIWindow)list[i];

			  if ((win instanceof DisplayWindow) && ((DisplayWindow)win).isDestroyed()) {
				  // ignora la send di una finestra in destroy
			  } else {

				  if (win instanceof DisplayWindow) {
					  DisplayWindow dwin = (DisplayWindow)win;
					  // A window in a critical region (set by modifyControl) or still optNew keeps
					  // its queue and stays in windowWait for the next round.
					  if (dwin.isInCriticalRegion() || dwin.isOptNew()) {
						  continue;
					  }
				  }

				  win.dequeueParamsSend(false);
				  windowWait.remove(win);
			  }
			  // A window destroyed before or during this round leaves the list without being sent.
			  if ((win instanceof DisplayWindow) && ((DisplayWindow)win).isDestroyed()) {
				  windowWait.remove(win);
			  }
		  }

		  // The reference is cleared before any restart. Otherwise startWaitSendTimer would see
		  // the finished timer and start nothing while windows are still waiting.
		  spTimer = null;
		  if (windowWait.size() > 0) {
			  startWaitSendTimer(sendtimeout);
		  }
	  }
  }
  
  /**
   * Adds an explicit vector to the window's queue under windowWait without registering the window
   * for the timer.
   */
  public void enqueueParams(BaseGUIWindow win,ParamVector vpar) {
	  synchronized(windowWait) {
		  win.enqueueParams(vpar);
	  }
  }
  
  /**
   * Immediate mode: with sendtimeout 0, a window that is not optNew sends its parameter vector at
   * once. Otherwise the vector joins the window's queue and the window waits for the timer.
   */
  public void enqueueParams(BaseGUIWindow win) {
	  if (sendtimeout == 0 && !win.isOptNew()) {
		  win.sendParams(win.getParamCSWindow());
	  } else {
		  synchronized (windowWait) {
			  win.enqueueParams(win.getParamCSWindow());
			  BaseGUIWindow w = win;
			  // A toolbar queues into its parent window, so the parent's component and queue size
			  // decide whether to flush now.
			  if (win instanceof DisplayToolBar) {
				  w = ((DisplayToolBar)win).getParentWindow();
			  }
			  // A queue that has grown past sendmaxbuffersize is flushed now instead of growing
			  // until the timer fires. A window without a component always waits.
			  if (w.getComponent() != null && sendmaxbuffersize > 0 
					  && w.getQueueSize() > sendmaxbuffersize) {
				  w.dequeueParamsSend(false);
			  } else {
				  // Only the first enqueue of a window starts a timer, and later enqueues join the
				  // pending flush.
				  if (!windowWait.contains(w)) {
				      windowWait.add(w);
				      startWaitSendTimer(sendtimeout);
				  }
			  }
		  }
	  }
  }
  
  public void sendParams(BaseGUIWindow pb,ParamVector vpar,boolean update) {
	  sendParams(pb,vpar,update,false);
  }

  /**
   * Sends vpar for pb after flushing the queues of its parent chain, so commands already queued
   * for the parents go out first. update true also removes pb from windowWait and stops the timer
   * when nothing else is waiting.
   */
  public void sendParams(BaseGUIWindow pb,ParamVector vpar,boolean update,boolean skip) {      
      // A window without a client component yet has nothing to send to.
      if (pb.getComponent() == null) {
          return;
      }
	  synchronized(windowWait) {
		  if (update == true) {
			  if (windowWait.contains(pb)) {
				  windowWait.remove(pb);
			  }
			  if (windowWait.size() == 0) {
			      stopWaitSendTimer();
			  }
		  }
		  
		  // A destroyed window sends nothing. When update is true it has already been removed from
		  // windowWait above.
		  if (pb instanceof DisplayWindow) {
			  if (((DisplayWindow)pb).isDestroyed()) {
				  return;
			  }
		  }

		  // An unbuffered window sends directly and leaves its parents' queues alone.
		  if (!pb.isBufferedWindowType()) {
			  pb.sendParamsWindow(vpar);
			  return;
		  }
		  // a SubWindow is sent before its parents are flushed, any other window after them
          BaseGUIWindow wndSubWindow = pb;
		  if (wndSubWindow != null && wndSubWindow instanceof SubWindow) {
			  wndSubWindow.sendParamsWindow(vpar);
			  wndSubWindow = null;
		  }
		  BaseGUIWindow wndParent = null;
		  // Walks up the parent chain and dequeues each parent. skip true leaves only the nearest
		  // parent unflushed. The walk stops at a destroyed parent.
		  while ((wndParent = pb.getParentWnd()) != null) {
			  if (wndParent instanceof DisplayWindow) {
				  if (((DisplayWindow)wndParent).isDestroyed()) {
					  break;
				  }
			  }
			  if (wndParent == pb) {
				  break;   //Evitare il loop infinito
			  }
              if (skip == false) {
                  dequeueWindow(wndParent);
              }
              skip = false;
			  pb = wndParent;
			  wndParent = null;
		  }

		  if (wndSubWindow != null) {
			  wndSubWindow.sendParamsWindow(vpar);
		  }
		  
		  return;
	  }
  }

  // maps the key codes of 'A'..'Z' to 1..26
  public int isLetterKey(int key) {
	  // For 'C' (67) the result is 67 - 65 + 1 = 3. Lowercase letters and all other codes give -1.
	  if (key >= 'A' && key <= 'Z') {
		  return key - 'A' + 1;
	  }
	  return -1;
  }

  public CobolGUIEnvironment startTimer(CobolVar timeout) {
	  return startTimer((ICobolVar)timeout);
  }

  /**
   * The timeout goes to the input window: the thread's active window, else the global active
   * window, else the output window.
   */
  public CobolGUIEnvironment startTimer(ICobolVar timeout) {
	  getInputWindow().setTimeout(timeout.tolong());
	  return this;
  }

  public CobolGUIEnvironment setAcceptTimeout(ICobolVar timeout) {
	  long value;
	  if (timeout != null) {
		  value = timeout.tolong();
	  } else {
		  // configured value is in seconds
		  value = Config.getIntProperty("veltera.accept_timeout", -1);
		  // Only a non-negative value is scaled, so the default -1 stays -1 and the window keeps
		  // its timeout. The unit is hundredths of a second, since internalAccept sleeps 10 ms per
		  // unit: 5 configured seconds become 500.
		  if (value >= 0) {
			  value *= 100;
		  }
	  }
	  if (value >= 0) {
		  getInputWindow().setTimeout(value);
	  }
	  return this;
  }

  public CobolGUIEnvironment setMouseFlags(CobolVar flags) {
	  return setMouseFlags((ICobolVar)flags);
  }

  /**
   * The flags stay on the input window until the next fresh accept sends them as param 2049 and
   * resets them to -1.
   */
  public CobolGUIEnvironment setMouseFlags(ICobolVar flags) {
	  getInputWindow().setMouseFlags(flags.toint());
	  return this;
  }

  /**
   * Acts only on the kbd_auto_return entry. The field is set to 0 before parsing, so a value that
   * is not an integer leaves 0.
   */
  private void setAutoterminatedValue(String name, String value) {
	  if (name.equals("kbd_auto_return")) {
		  autoterminatedvalue = 0;
		  try {
			  autoterminatedvalue = Integer.parseInt(value);
		  } catch (Exception e) {
		  }
	  }
  }

  /**
   * Forwards each property under the runtime prefix to ScrFactory.s_propertyChange and sets this
   * environment's flags for a few of them. The print preview icon is loaded only when no explicit
   * preview icon property was seen.
   */
  private void initConfig() {
	  Properties props = Config.getProperties();
	  Enumeration names = props.propertyNames();
	  String prefix = Config.getPrefix();
	  boolean loadPreviewIcon = true;
	  while (names.hasMoreElements()) {
		  String key = (String)names.nextElement();
		  if (key != null && key.length() > prefix.length() && key.startsWith(prefix)) {
			  String subKey = key.substring(prefix.length(), key.length());
			  // The offsets 12 and 17 equal the lengths of "veltera.key." and "veltera.keyboard.",
			  // so the name after them goes to setAutoterminatedValue. For example,
			  // "veltera.keyboard.kbd_auto_return" yields "kbd_auto_return".
			  if (subKey.startsWith("key.") && key.length() > 12) {
				  String value = (String)props.get(key);
				  ScrFactory.s_propertyChange(key, value);
				  key = key.substring(12);
				  setAutoterminatedValue(key, value);
			  } else if (subKey.startsWith("keyboard.") && key.length() > 17) {
				  String value = (String)props.get(key);
				  ScrFactory.s_propertyChange(key, value);
				  key = key.substring(17);
				  setAutoterminatedValue(key, value);
			  } else if (subKey.startsWith("message.") && key.length() > 16) {
				  ScrFactory.s_propertyChange(key, (String)props.get(key));
			  } else if (subKey.startsWith("gui.hints_on") || subKey.startsWith("hints_on")
					  || subKey.startsWith("gui.hints_off") || subKey.startsWith("hints_off")
					  || subKey.startsWith("gui.fields_unboxed") || subKey.startsWith("fields_unboxed")
					  || subKey.startsWith("gui.column_separation") || subKey.startsWith("column_separation")
					  || subKey.startsWith("gui.lightweightpopup") || subKey.startsWith("lightweightpopup")
					  || subKey.startsWith("gui.quit_mode") || subKey.startsWith("quit_mode")
					  || subKey.startsWith("gui.icon") || subKey.startsWith("icon")) {
				  ScrFactory.s_propertyChange(key, (String)props.get(key));
			  } else if (subKey.startsWith("print.preview.icon")) {
				  loadPreviewIcon = false;
				  ScrFactory.s_propertyChange(key, (String)props.get(key));
			  } else if (subKey.startsWith("gui.grid.no_cell_drag")) {
				  ScrFactory.s_propertyChange(key, (String)props.get(key));
			  } else if (subKey.startsWith("gui.native_name")) {
				  String value = (String)props.get(key);
				  if (Config.isTruthy(value)) {
					  nativename = true;
				  }
				  if (value != null && value.equals("debug")) {
					  debugnativename = true;
				  }
			  } else if (subKey.startsWith("gui.screen_col_zero")) {
				  String value = (String)props.get(key);
				  if (Config.isTruthy(value)) {
					  colzerorm = true;
				  }
				  ScrFactory.s_propertyChange(key, value);
			  } else if (subKey.startsWith("gui.nested_embedded_proc_check")
					  && Config.isTruthy((String)props.get(key))) {
				  nestedembeddedproccheck = true;
			  }
			  // Key and keyboard entries were cut to their short name above, so they fail the
			  // prefix test here. Every other prefixed key is forwarded by one of these two
			  // branches, including keys already forwarded in the chain above.
			  if (subKey.startsWith("terminal.paste_key") && key.length() > 19) {
				  ScrFactory.s_propertyChange(key, (String)props.get(key));
			  } else if (key.startsWith(prefix)) {
				  ScrFactory.s_propertyChange(key, (String)props.get(key));
			  }
		  }
	  }
	  ScrFactory.setJustifyNumFields(Config.getBooleanProperty("veltera.gui.justify_num_fields", "veltera.justify_num_fields", false));
	  // The default preview image is set only when the loop met no print.preview.icon key. An
	  // IOException is reported and start-up continues.
	  if (loadPreviewIcon) {
		  try {
			  ScrFactory.setPrintPreviewImage(Config.getProperty3("veltera.print.preview.icon", (String)null));
		  } catch (IOException e) {
			  ScreenUtility.handleIOException(e);
		  }
	  }
  }

  private void initScreenColPlusBase() {
	  screencolplusbase = Config.getIntProperty("veltera.gui.screen_col_plus_base", "veltera.screen_col_plus_base", -1);
  }

  public int getScreenColPlusBase() {
	  return screencolplusbase;
  }

  private void initPBSkipClicked() {
	  pbskipclicked = Config.getBooleanProperty("veltera.gui.push_override_focus_change", "veltera.push_override_focus_change", true);
  }

  private void initSkipClicked() {
	  skipclicked = Config.getBooleanProperty("veltera.gui.click_override_focus_change", true);
  }
  
  // the event list may name the events or give their numbers
  private void initGuiExcludeEvents() {
      // The list is uppercased and searched as plain text, and the else-if stops at the first
      // match. For example, "msg-validate,7" sets only the MSG_VALIDATE flag, because the
      // CMD_TABCHANGED test is never reached.
      gui_exclude_events = Config.getIntProperty("veltera.gui.exclude_events", "veltera.exclude_events", -1);
      gui_event_list = Config.getProperty2("veltera.gui.events_list", 
    		  "veltera.events_list", null);
      if (gui_event_list != null) {
    	  gui_event_list = gui_event_list.toUpperCase();
    	  if (gui_event_list.indexOf("MSG-VALIDATE") >= 0 ||
    			  gui_event_list.indexOf(Integer.toString(16391)) >= 0) {
    		  this.eventlistcontainsMSG_VALIDATE = true;
    	  } else if (gui_event_list.indexOf("CMD-TABCHANGED") >= 0 ||
    			  gui_event_list.indexOf(Integer.toString(7)) >= 0) {
    		  this.eventlistcontainsCMD_TABCHANGED = true;
    	  }    	  
      }
  }

  public boolean getPBSkipClicked() {
	  return pbskipclicked;
  }
  
  public boolean getSkipClicked() {
	  return skipclicked;
  }
  
  /**
   * Reads every configuration group, builds the hot key and hot event tables, and registers a
   * finalize hook on the current monitor that flushes all queued windows when that monitor
   * finalizes.
   */
  private final void initEnviroment() {


	  initConfig();
	  initScreenColPlusBase();
	  initPBSkipClicked();
	  initSkipClicked();
	  initGuiExcludeEvents();
	  initGuiHotKeyOrEventProc();
	  Factory.getCurrentMonitor().addObjToFinalize(
			  new MonitorFinalize() {
				  public void monitorFinalize() {
					  refreshAll();
				  }
			  });
          
          // When a window hook program is configured and the shared FactoryData has no handler
          // yet, one handler is created with the code prefix. Later environments find it and reuse
          // it.
          final String hookName = Config.getProperty3("veltera.gui.window.hook", (String)null);
          if (hookName != null) {
              fd = (FactoryData)VelteraSystem.get(FactoryData.class);
              if (fd != null && fd.windowCreateHandler == null) {
                  String wrapperPrefix = Config.getProperty3(".code_prefix", "");
                  fd.createWindowCreateHandler(hookName, wrapperPrefix, true);
              }
          }

  }


  /**
   * Chooses the starting active window of a thread's data from the monitor it came from. An
   * independent active window is replaced by the newest live window of the calling thread when
   * both share a control thread, and that window is returned. Otherwise the old thread's active
   * window is inherited, or the global one when there is no old thread data, and null is returned.
   */
  private DisplayWindow setThreadActiveWindow(ThreadDependentData tdd, Monitor oldThread) {
	  ThreadDependentData oldTdd = null;
	  if (oldThread != null) {
		  oldTdd = (ThreadDependentData)oldThread.CGEObject;
		  if (oldTdd != null) {
			  Thread oldParentThread = null;
			  DisplayWindow lastThreadWindow = getLastThreadWindow();
			  if (lastThreadWindow != null) {
				  oldParentThread= lastThreadWindow.getWindowControlThread();
			  }  
			  if (tdd._activeWindow != null && lastThreadWindow != null && oldParentThread != null &&
				  tdd._activeWindow.isIndependent() && tdd._activeWindow != lastThreadWindow && 
				  lastThreadWindow.isDestroyed() == false && 
				  oldParentThread.equals(tdd._activeWindow.getWindowControlThread())) { 
					  tdd._activeWindow = lastThreadWindow;
					  return lastThreadWindow;
			  }
			  tdd._activeWindow = oldTdd._activeWindow;
		  }
	  }
	  if (oldThread == null || oldTdd == null) {
		  tdd._activeWindow = _globActiveWindow;
	  }
	  return null;
  }

    /*
     * Data dependent upon the current thread.
     * Used for _current and _active windows.
     */
    private final ThreadDependentData getTdd() {
        // Creates the per-thread data on first use. It starts with the global current window and
        // an active window chosen from the monitor that this monitor came from.
        Monitor cm = Factory.getCurrentMonitor();
        ThreadDependentData tdd = (ThreadDependentData) cm.CGEObject;
        if (tdd == null) {
            cm.CGEObject = tdd = new ThreadDependentData();
            tdd._currentWindow = _globCurrentWindow;
            setThreadActiveWindow(tdd, cm.getLastMonitor());
        }
        return tdd;
    }

    /**
     * Updates both the instance flag and the static counter that isAcceptActive reads.
     */
    public void setActiveAccept(boolean activeAccept)
    {
        this.activeAccept = activeAccept;
        setAcceptActive(activeAccept);
    }

    public LinkedList getWindowList()
    {
        return windowList;
    }

    public void addWindow(BaseGUIWindow gw)
    {
        synchronized (windowList) {
            windowList.addLast(gw);
        }
    }

    /**
     * Load a new activeWindow from the same controlThread of a given window
     * 
     * @param activeGUIW
     * @return window or null
     */
    private DisplayWindow loadActiveWindow(BaseGUIWindow activeGUIW,
            DisplayWindow currentGUIW) {
        // A replacement is computed only when the removed window is this thread's active window.
        // It comes from setThreadActiveWindow and is usually null, in which case the caller falls
        // back to newCurrentWindow.
        DisplayWindow w = null;
        if (activeGUIW == getThreadActiveWindow()) {
            Monitor cm = Factory.getCurrentMonitor();
            w = setThreadActiveWindow(getTdd(),cm.getLastMonitor());
        }
        return w;
    }

    /**
     * 
     * @see #removeWindow(BaseGUIWindow, DisplayWindow, boolean)
     */
    public void removeWindow(BaseGUIWindow gw, DisplayWindow newCurrentWindow) {
        removeWindow(gw, newCurrentWindow, false);
    }

    /**
     * This method removes the window specified from the windowList and set new
     * current/active window if they are the same as window specified
     * 
     * @param gw
     * @param newCurrentWindow
     * @param updateParams passed on when the new active window is set
     */
    public void removeWindow(BaseGUIWindow gw,
            DisplayWindow newCurrentWindow, boolean updateParams) {
        // The window is removed first, so searchWindow no longer finds gw and the setters below
        // cannot pick it again.
        synchronized (windowList) {
            windowList.remove(gw);
        }
        if (gw == getCurrentWindow()) {
            setCurrentWindow(newCurrentWindow);
        }

        DisplayWindow newActiveWindow = null;
        // When the globally active window goes away and control moves to another thread's window,
        // or to none, the keyboard is enabled for gw on the client, or through the accept stack
        // when gw has no GuiFactory.
        if (gw == getGlobActiveWindow()) {
            if (newCurrentWindow == null
                    || ((DisplayWindow) gw).getWindowControlThread() != newCurrentWindow
                            .getWindowControlThread()) {
                if (gw.getGuiFactory() != null) {
                    try {
                        gw.getGuiFactory().enableKeyboard(
                                ((DisplayWindow) gw).getTheObjectId());
                    } catch (IOException e) {
                        ScreenUtility.handleIOException(e);
                    }
                } else {
                    acceptStack.enableKeyboard((DisplayWindow) gw);
                }
            }
            // A window chosen from the thread chain wins, and newCurrentWindow is the fallback.
            // Setting the same window active and current keeps both pointers together.
            newActiveWindow = loadActiveWindow(gw, newCurrentWindow);
            if (newActiveWindow == null) {
                newActiveWindow = newCurrentWindow;
            }
            setActiveWindow(newActiveWindow, false, null, false, updateParams);
            setCurrentWindow(newActiveWindow);
        } else {
            // gw was not globally active. Activation changes only when gw was this thread's active
            // window and a replacement exists. Otherwise, when the next window belongs to another
            // control thread, only the client keyboard is enabled.
            newActiveWindow = loadActiveWindow(gw, newCurrentWindow);
            if (newActiveWindow != null) {
                setActiveWindow(newActiveWindow, false, null, false, updateParams);
                setCurrentWindow(newActiveWindow);
            } else if (newCurrentWindow != null
                    && ((DisplayWindow) gw).getWindowControlThread() != newCurrentWindow
                            .getWindowControlThread()) {
                if (gw.getGuiFactory() != null) {
                    try {
                        gw.getGuiFactory().enableKeyboard(
                                ((DisplayWindow) gw).getTheObjectId());
                    } catch (IOException e) {
                        ScreenUtility.handleIOException(e);
                    }
                }
            }
        }
    }

    public java.util.Locale getLocale() {
        return java.util.Locale.getDefault();
    }

    /**
     * Null clears both copies. A window that is not registered is ignored. Otherwise the global
     * and thread copies are both updated.
     */
    void setCurrentWindow(DisplayWindow cgw)
    {
        if (cgw == null || searchWindow(cgw) != null) {
            _globCurrentWindow = getTdd()._currentWindow = cgw;          
        }
    }

    /**
     * Used by the handle-based display to switch temporarily to a window and a subwindow, and then
     * switch back. dw must not be null here.
     */
    private void setCurrentWindow(DisplayWindow dw,SubWindow cgw) {
        setCurrentWindow(dw);
        dw.setCurrentSW(cgw);
    }

    /**
     * After a real change, refreshAll flushes every queued window so the client receives the
     * deactivation and activation commands at once.
     */
    public void setActiveWindow(DisplayWindow cgw)
    {
        if (setActiveWindow(cgw, true, null)) {
            refreshAll();
        }
    }

    boolean setActiveWindow(DisplayWindow cgw, boolean verifyModal) {
        return setActiveWindow(cgw, verifyModal, null);
    }

    boolean setActiveWindow(DisplayWindow cgw, boolean verifyModal,
            ParamVector parameters)
    {
        return setActiveWindow(cgw, verifyModal, parameters, false, false);
    }

    boolean setActiveWindow(DisplayWindow gw, boolean verifyModal,
            ParamVector parameters, boolean keepLastDisplayed,
            boolean updateParams) {
        return setActiveWindow(gw, verifyModal, parameters, keepLastDisplayed,
                updateParams, true);
    }

    /**
     * Returns true when a previously active window was deactivated. null deactivates the current
     * window. Otherwise gw must be registered. Re-activating the active window adds param 2008 to
     * parameters or brings it to front, and a different window deactivates the old one and becomes
     * globally active.
     */
    boolean setActiveWindow(DisplayWindow gw, boolean verifyModal,
            ParamVector parameters, boolean keepLastDisplayed,
            boolean updateParams, boolean actGUIWindow)
    {
        boolean changes = false;
        if (gw == null) {
            if (_globActiveWindow != null) {
                changes = true;
                _globActiveWindow.setActiveWindow(false);
            }
            _globActiveWindow = null;
            getTdd()._activeWindow = _globActiveWindow;
        } else {
            // only windows still registered in the window list can become active
            DisplayWindow bgui;
            // A caller that already holds windowWait uses the unlocked scan. manageAcceptBody
            // takes windowList before windowWait, so taking windowList here would reverse that
            // order.
            if (Thread.holdsLock(windowWait)) {
                bgui = searchWindow(gw, false);
            } else {
                bgui = searchWindow(gw);
            }
            if (bgui != null) {
                DisplayWindow gwWindowThread = _globActiveWindow;
                if (gwWindowThread != null && gwWindowThread == gw) {
                    // already active: queue a focus request or bring it to front
                    if (parameters != null) {
                        parameters.addElement(new ParamVElement((short) 2008));
                    } else {
                        gw.toFront();
                    }
                } else {
                    if (gwWindowThread != null && gwWindowThread != gw) {
                        // The modal check runs only when the modality flag is false and
                        // verifyModal is set. A visible modal active window that is not gw's
                        // parent then blocks the change with error 19.
                        if (!modality	// runtime switch for disable modality 
                                && verifyModal &&
                                gwWindowThread.isModal == true &&
                                gwWindowThread.isVisible() &&
                                gwWindowThread != gw.getParentWnd()) {
                            throw new VelteraRuntimeException(19,
                                    ": cannot change the active window.");
                        }
                        changes = true;
                        _globActiveWindow.setActiveWindow(false, false,
                                updateParams);
                    }
                    _globActiveWindow = gw;
                    // The thread copy follows only on the window's own control thread. Other
                    // threads keep their previous active window.
                    if (Thread.currentThread() == _globActiveWindow
                            .getWindowControlThread()) {
                        getTdd()._activeWindow = _globActiveWindow;
                    }
                    if (updateParams) gw.getParamCSWindow();
                    if (actGUIWindow) {
                        gw.setActiveWindow(true, keepLastDisplayed);
                    }
                }
            }
        }
        return changes;
    }

    public final DisplayWindow getGlobActiveWindow()
    {
        return _globActiveWindow;
    }

    public final DisplayWindow getThreadActiveWindow() {
        return getTdd()._activeWindow;
    }    

    /**
     * A destroyed current window is replaced in the result, not in the stored field, by the newest
     * window whose control thread is the caller.
     */
    public final DisplayWindow getCurrentWindow() {
        DisplayWindow w = getTdd()._currentWindow;
        if (w != null && w.isDestroyed()) {
            w = getLastThreadWindow();
        }
        return w;
    }

    /**
     * Find the last window starting from current control thread
     * 
     * @return the window or null if not found
     */
    public DisplayWindow getLastThreadWindow() {
        // The scan runs from the end of the list, so the most recently added window of the calling
        // thread wins.
        DisplayWindow lastThreadWindow = null;
        synchronized (windowList) {
            DisplayWindow tmpWindow;
            ListIterator windowIterator = windowList
                    .listIterator(windowList.size());
            while (lastThreadWindow == null && windowIterator.hasPrevious()) {
                tmpWindow = (DisplayWindow) windowIterator.previous();
                if (tmpWindow != null) {
                    if (tmpWindow.getWindowControlThread() == Thread
                            .currentThread()) {
                        lastThreadWindow = tmpWindow;
                    }
                }
            }
        }
        return lastThreadWindow;
    }

    public DisplayWindow searchWindow(DisplayWindow window) {
        return searchWindow(window, true);
    }

    /**
     * Identity search that returns the argument itself when it is registered and null otherwise.
     * With syncronize false the scan runs without taking windowList, for callers that hold
     * windowWait.
     */
    public DisplayWindow searchWindow(DisplayWindow window, boolean syncronize) {
        boolean found = false;
        DisplayWindow searchedWindow = null;
        if (syncronize) {
            synchronized (windowList) {
                final ListIterator windowIterator = windowList.listIterator(0);
                while (windowIterator.hasNext() && !found) {
                    final DisplayWindow tmpWindow = (DisplayWindow) windowIterator
                            .next();
                    if (tmpWindow == window) {
                        found = true;
                    }
                }
            }
        } else {
            final ListIterator windowIterator = windowList.listIterator(0);
            while (windowIterator.hasNext() && !found) {
                final DisplayWindow tmpWindow = (DisplayWindow) windowIterator
                        .next();
                if (tmpWindow == window) {
                    found = true;
                }
            }
        }
        if (found) searchedWindow = window;
        return searchedWindow;
    }

    /**
     * The whole list is scanned. When several windows share the id, the last match is returned.
     */
    public DisplayWindow searchWindow(int woId) {
        DisplayWindow searchedWindow = null;
        synchronized (windowList) {
            DisplayWindow tmpWindow;
            boolean found = false;
            ListIterator windowIterator = windowList.listIterator(0);
            while (windowIterator.hasNext() && !found) {
                tmpWindow = (DisplayWindow) windowIterator.next();
                if (tmpWindow.getTheObjectId() == woId) {
                    searchedWindow = tmpWindow;
                }
            }
        }
        return searchedWindow;
    }

    /**
     * Find the main window in the list of windows
     * 
     * @return the window found or null if non window found
     */
    public DisplayWindow searchMainWindow() {
        // Returns the first window flagged as main, in the order the windows were added.
        synchronized (windowList) {
            DisplayWindow tmpWindow;
            ListIterator windowIterator = windowList.listIterator(0);
            while (windowIterator.hasNext()) {
                tmpWindow = (DisplayWindow) windowIterator.next();
                if (tmpWindow.isMain()) {
                    return tmpWindow;
                }
            }
        }
        return null;
    }

    /**
     * Destroy all gw associated with control Thread passed, if the gw is
     * bindedtoThread
     * 
     * @param BTT
     */
    public void destroyWindowBTT(Thread BTT) {
        // Only windows flagged bind-to-thread are destroyed. Other windows controlled by BTT stay
        // open.
        synchronized (windowList) {
            DisplayWindow dw;
            ListIterator windowIterator = windowList.listIterator(0);
            while (windowIterator.hasNext()) {
                dw = (DisplayWindow) windowIterator.next();
                if (dw.getWindowControlThread() == BTT) {
                    if (dw.isBindToThread()) {
                        destroy(dw);
                    }
                }
            }
        }
    }

    /**
     * Sets the current windows to the INumericVarSG specified
     * 
     * @param win
     */
    public void setCurrentWindow(NumericVar win) {
        setCurrentWindow((INumericVar) win);
    }

    /**
     * Sets the current windows to the INumericVarSG specified
     * 
     * @param win
     */
    public void setCurrentWindow(INumericVar win) {
        // Only an object id that is a DisplayWindow is used. Anything else leaves the current
        // window unchanged.
        if (win != null && win.getOId() != null
                && win.getOId() instanceof DisplayWindow) {
            setCurrentWindow((DisplayWindow)win.getOId());
        }
    }

    /**
     * Sets the current windows to the CobolVar win.
     * 
     * @param win
     */
    public void setCurrentWindow(ICobolVar win)
    {
        if (win != null) {
            // The variable's integer value is a handle looked up in UserHandles. An unknown handle
            // leaves the current window unchanged.
            DisplayWindow cw = (DisplayWindow) UserHandles.getId(win.toint());
            if (cw != null) {
                setCurrentWindow(cw);
            }
        }
    }

    /**
     * Sets the current windows to the CobolVar win.
     * 
     * @param win
     */
    public void setCurrentWindow(CobolVar win) {
        setCurrentWindow((ICobolVar) win);
    }

    /**
     * Sets the active windows to the INumericVarSG specified
     * 
     * @param win
     */
    public void setActiveWindow(NumericVar win)
    {
        setActiveWindow((INumericVar) win);
    }

    /**
     * Sets the active windows to the INumericVarSG specified
     * 
     * @param win
     */
    public void setActiveWindow(INumericVar win)
    {
        if (win != null && win.getOId() !=null && 
                win.getOId() instanceof DisplayWindow)        
            setActiveWindow((DisplayWindow)win.getOId());
    }

    /**
     * Sets the active windows to the CobolVar win.
     * 
     * @param win
     */
    public void setActiveWindow(CobolVar win)
    {
        setActiveWindow((ICobolVar) win);
    }

    public void setActiveWindow(ICobolVar win)
    {
        if (win != null) {
            DisplayWindow cw = (DisplayWindow) UserHandles.getId(win.toint());
            if (cw != null) {
                setActiveWindow(cw);
            }
        }
    }

    public final FontCmp getDefaultFont()
    {
        return FontCmp.getDefaultFont();
    }

    // Metodi relativi alla gestione dell'accept "soft"
    // e delle liste di finestre

    protected void fireCobolRecordAcceptNoWait(CobolRecordAccept event)
    {
        // Pushes the record without waiting for the accepting thread to answer.
        synchronized (event) {
            acceptStack.push(event);
        }
    }

    /**
     * Pushes the record and, when it asks for a response, blocks in event.wait() until another
     * thread notifies it. The result is the click-override response if one is set, else the
     * window's event action, and 0 when the record has no window.
     */
    protected int fireCobolRecordAccept(CobolRecordAccept event)
    {
       DisplayWindow window = event.getWindow();
        synchronized (event) {
            acceptStack.push(event);
            if (event.getResponse()) {
                try {
                    event.wait();
                } catch (InterruptedException e) {
                    // An interrupt restores the thread's interrupt flag, and the method returns
                    // without waiting further.
                    Thread.currentThread().interrupt();
                }
            }
        }
        return (window != null && window instanceof DisplayWindow) ? 
				(event.getClickOverrideResponseValue() != 0 ? 
				event.getClickOverrideResponseValue() : 
				window.getEventActionOfEventStatus()) : 0;
    }

    /**
     * These overloads only build a CobolRecordAccept from their arguments. The void forms discard
     * the returned action, and the int forms pass clearQueue through.
     */
    public void fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, BaseGUIControl eventSource, boolean mouseEvent,
            boolean response) {
        fireCobolRecordAccept(new CobolRecordAccept(eventKey, toProcess,
                eventData, eventSource, mouseEvent, response));
    }

    
    public int fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, BaseGUIControl eventSource, boolean mouseEvent,
            boolean response, boolean clearQueue) {
        return fireCobolRecordAccept(new CobolRecordAccept(eventKey,
                toProcess, eventData, eventSource, mouseEvent, response, clearQueue));
    }
    
    public void fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, BaseGUIControl eventSource, short eventMod, int mask,
            boolean mouseEvent, boolean response)
    {
        fireCobolRecordAccept(new CobolRecordAccept(eventKey, toProcess,
                eventData, eventSource, eventMod, mask, mouseEvent, response));
    }

    public int fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, BaseGUIControl eventSource, short eventMod, int mask,
            boolean mouseEvent, boolean response, boolean clearQueue)
    {
        return fireCobolRecordAccept(new CobolRecordAccept(eventKey, toProcess,
                eventData, eventSource, eventMod, mask, mouseEvent, response, clearQueue));
    }

    public void fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, DisplayWindow eventSource, boolean mouseEvent,
            boolean response) {
        fireCobolRecordAccept(new CobolRecordAccept(eventKey, toProcess,
                eventData, eventSource, mouseEvent, response));
    }    
    
    public int fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, DisplayWindow eventSource, boolean mouseEvent,
            boolean response, boolean clearQueue) {
        return fireCobolRecordAccept(new CobolRecordAccept(eventKey,
                toProcess, eventData, eventSource, mouseEvent, response, clearQueue));
    }
    
    
    public void fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, DisplayWindow eventSource, short eventMod, int mask,
            boolean mouseEvent, boolean response)
    {
        fireCobolRecordAccept(new CobolRecordAccept(eventKey, toProcess,
                eventData, eventSource, eventMod, mask, mouseEvent, response));
    }
    

    /* returns the output window, creating the initial one when none is found */
    synchronized public DisplayWindow getOutputWindow()
    {
        // Synchronized so that two threads cannot both create the INITIAL window. The new window
        // is 25 by 80 unless the scrn_size properties say otherwise.
        DisplayWindow w = searchOutputWindow();
        if (w == null) {
          // ONLY ONE SIZE for IN/OUT initial container window
            w = (DisplayWindow) ScrFactory.getGUIDisplayWindow(null, "INITIAL").
                setTitleBar(true).setWithSystemMenu(true).setAutoResize(true).
                setAutoMinimize(true).setLines(Config.getIntProperty("veltera.gui.scrn_size_rows", 25)).
                setColumns(Config.getIntProperty("veltera.gui.scrn_size_cols", 80));
            w.endDisplay();
        }
        return w;
    }

    /**
     * @return the current window, or the main window when there is no usable
     *         current window
     */
    public DisplayWindow searchOutputWindow() {
        DisplayWindow cw = getCurrentWindow();
        if (cw == null || cw.isDestroyed()) {
            cw = searchMainWindow();
        }
        return cw;
    }

    /**
     * Falls back from the thread's active window to the global active window, and then to the
     * output window, which is created when missing. Destroyed windows are skipped at each step.
     */
    private DisplayWindow getInputWindow() {
        DisplayWindow cw = getThreadActiveWindow();
        if (cw == null || cw.isDestroyed()) {
            cw = getGlobActiveWindow();
        }
        if (cw == null || cw.isDestroyed()) {
            cw = getOutputWindow();
        }
        return cw;
    }

    public BaseGUIControl display(NumericVar win, BaseGUIControl componentRef)    
    {
        return display((INumericVar)win, componentRef);
    }

    /**
     * Dispatches on the object the handle holds. A window displays componentRef inside it. A
     * control becomes the container for display(BaseGUIControl, BaseGUIControl). A null object
     * raises an invalid handle error and, if that returns, displays in the output window.
     */
    public BaseGUIControl display(INumericVar win, BaseGUIControl componentRef)
    {
        BaseGUIControl control = null;
        if (win != null) {
            if (win.getOId() instanceof BaseGUIWindow) {
                BaseGUIWindow gw = (BaseGUIWindow) win.getOId();
                if (gw != null) {
                    control = this.display(gw, componentRef);
                } else {
                    Factory.throwInvalidHandle(win.getName());
                    control = display(componentRef);
                }
            } else if (win.getOId() != null
                    && win.getOId() instanceof BaseGUIControl) {
                control = this.display((BaseGUIControl) win.getOId(),
                        componentRef);
            } else if (win.getOId() == null) {
                Factory.throwInvalidHandle(win.getName());
                control = display(componentRef);
            }
        }
        return control;
    }

    public BaseGUIControl display(CobolVar win, BaseGUIControl componentRef)
    {
        return display((ICobolVar)win, componentRef);
    }

    /**
     * The integer value is looked up as a UserHandles handle. An unknown handle raises an invalid
     * handle error and, if that returns, the control goes to the output window.
     */
    public BaseGUIControl display(ICobolVar win, BaseGUIControl componentRef)
    {
        BaseGUIWindow gw = null;
        if (win != null) {
            gw = (BaseGUIWindow) UserHandles.getId(win.toint());
        }
        BaseGUIControl control = null;
        if (gw != null) {
            control = this.display(gw, componentRef);
        } else {
            Factory.throwInvalidHandle(win.getName());
            control = display(componentRef);
        }
        return control;
    }

    /** 
     * Displays componentRef in the given window
     * 
     * @param guiWindow
     * @param componentRef
     * @return the displayed control
     */
    public BaseGUIControl display(BaseGUIWindow guiWindow,
            BaseGUIControl componentRef)
    {
        // defaultComponentRef null means there is no container context, and updateCurrent is true
        // by default.
        return display(guiWindow, componentRef, (BaseGUIControl) null);
    }

    /** 
     * Displays componentRef in the given window, updating the current control
     * 
     * @param win
     * @param componentRef
     * @param defaultComponentRef
     * @return the displayed control
     */
    public BaseGUIControl display(BaseGUIWindow win,
            BaseGUIControl componentRef, BaseGUIControl defaultComponentRef)
    {
        return display(win, componentRef, defaultComponentRef, true);
    }

    /** 
     * Displays componentRef in a window or toolbar
     * 
     * @param gw
     * @param componentRef
     * @param defaultComponentRef
     * @param updateCurrent
     * @return control
     */
    public BaseGUIControl display(BaseGUIWindow gw,
            BaseGUIControl componentRef, BaseGUIControl defaultComponentRef,
            boolean updateCurrent)
    {
        // When there is no window, the default component supplies one: its parent window, or for a
        // scroll pane its last clone's window. The default component's row becomes componentRef's
        // tab index before its element is loaded.
        if (gw == null && defaultComponentRef != null) {
            gw = defaultComponentRef.getParentBGW();
            if (gw == null && defaultComponentRef instanceof CobolGUIScrollPane) {
            	if (defaultComponentRef.getLastClone() != null) {
            		gw = defaultComponentRef.getLastClone().getParentWindow() ; 
            		defaultComponentRef = defaultComponentRef.getLastClone();
            	}
            }

            if (componentRef != null)
                componentRef.setTabindex(defaultComponentRef.getAtY());
            defaultComponentRef.loadElementAt();
        }

        BaseGUIControl control = componentRef;
        DisplayWindow dw = null;

        // A control whose clone already lives in another window is returned unchanged, since it
        // cannot be drawn into gw as well.
        if (componentRef != null && componentRef.getContainsChildCTRL()) {
            BaseGUIWindow bgw = componentRef.getCloneParentBGW();
            if (bgw != null && bgw != gw)
                return componentRef;
        }
        
        // The whole build runs under windowWait, so the timer cannot send a vector that is only
        // half built.
        synchronized (windowWait) {
            // No control to show: an OMITTED placeholder is built into the window and the vector
            // is sent at once with param 3000 set to false.
            if (componentRef == null) {
                dw = (DisplayWindow) gw;        				
                ParamVector params = dw.getParamCSWindow();
                synchronized (dw) {
                    control = displayOmitted(dw);
                    control.setParentWindow(dw);
                    params.add(new ParamElementBoolean((short) 3000,
                            false));
                    control.setLoadParams(false);
                    dw.sendParams(params);
                }
            } else if (gw instanceof DisplayToolBar) {
                // A toolbar displays through its parent window. Any container element goes into
                // the parent's vector as param 1026, keyed by the container's server id.
                DisplayToolBar toolbar = (DisplayToolBar) gw;
                synchronized (toolbar) {
                    if (defaultComponentRef != null) {
                        if (componentRef != null)
                            componentRef.setTabindex(defaultComponentRef
                                    .getAtY());
                        defaultComponentRef.loadElementAt();
                        toolbar.getParentWindow().getParamCSWindow().addElement(
                                new ParamElementVector((short) 1026,
                                        defaultComponentRef.getControlPeerServerId(),
                                        defaultComponentRef.getParamCS()));
                    }
                    control = toolbar.display(toolbar.getParentWindow(),
                            componentRef, defaultComponentRef, updateCurrent);
                    // In immediate mode the parent's vector is sent now; otherwise it waits in the
                    // queue.
                    if (sendtimeout == 0) {
                        toolbar.getParentWindow().sendParams(
                                toolbar.getParentWindow().getParamCSWindow());
                    }
                }
            } else if (gw instanceof DisplayWindow) {
                dw = (DisplayWindow) gw;
                boolean send = true;
                synchronized (dw) {
                    ParamVector params = dw.getParamCSWindow();
                    ParamVector toPrec = new ParamVector(VelteraSystem.isAS());

                    // setCreateOnlyTD is set to true for a control for which getContainsChildCTRL
                    // is false, and is set back to false after the display below.
                    dw.setCreateOnlyTD(!componentRef.getContainsChildCTRL());

                    // Records how many parameters the window vector held right after cloning. If
                    // nothing is sent below, those entries are moved ahead of toPrec.
                    int paramsCount = 0;
                    // Originals and terminal accepts are cloned into the window. A clone passed in
                    // is displayed as it is.
                    if (!componentRef.isClone() || componentRef instanceof CobolGUITerminalAccept) {
                        // transform a control to a display one
                        control = dw.loadClone(componentRef,
                        (BaseGUIControl) null, toPrec, !componentRef
                                .getContainsChildCTRL());
                        if (toPrec != null)
                            paramsCount = params.size();
                    } else {
                        // do nothing, control is already a clone
                    }
                    control.setOperationTime(2);
                    if (updateCurrent) dw.setCurrentLC(control, params);
                    
                    if (defaultComponentRef != null) {
                        if (componentRef != null && defaultComponentRef.getAtY() >= 0)
                            componentRef.setTabindex(defaultComponentRef
                                    .getAtY());
                        defaultComponentRef.loadElementAt();
                        params.addElement(new ParamElementVector((short) 1026,
                                defaultComponentRef.getControlPeerServerId(),
                                defaultComponentRef.getParamCS()));
                    }

                    // Send unresolved properties
                    boolean tabAbsent = false;
                    boolean scrollAbsent = false;
                    // Tab and scroll properties are sent afterwards only when a default component
                    // exists and the control lacks them. They are then keyed to that component's
                    // server id.
                    if (defaultComponentRef != null && !control.hasTabProperty())
                        tabAbsent = true;
                    if (defaultComponentRef != null && !control.hasScrollProperty())
                        scrollAbsent = true;

                    dw.display(control, null, params,true,true,defaultComponentRef);

                    if (tabAbsent) {
                        control.sendTabProperty(params, defaultComponentRef
                                .getControlPeerServerId(), 0);
                    }
                    if (scrollAbsent) {
                        control.sendScrollPaneProperty(params,
                                defaultComponentRef.getControlPeerServerId());
                    }
                    dw.setCreateOnlyTD(false);

                    if (!componentRef.getContainsChildCTRL()) {
                        componentRef.setRelocAtLine(0);
                        componentRef.setRelocAtColumn(0);
                    }

                    // A container whose getFirstDifferPrecDispl returns null has nothing new to
                    // show, so send becomes false and its parameters are kept for later.
                    if (control.getContainsChildCTRL()) {
                        BaseGUIControl control1 = control
                                .getFirstDifferPrecDispl();
                        if (control1 != control) {
                            if (control1 == null) {
                                send = false;
                            }
                        }
                    }

                    // Three send paths: with getContainsChildJB true the vector goes out at once,
                    // a control with erase flags is queued and flushed immediately, and any other
                    // control is queued for the timer.
                    if (send == true) {
                        params.add(new ParamElementBoolean(
                                (short) 3000, true));
                        if (control.getContainsChildJB()) {
                            dw.sendParams(params);
                        }
                        else {
                            if (control.getErase() > 0
                                    || control.getEraseChilds() > 0) {
                                enqueueParams(dw);
                                dequeueWindow(dw);
                            } else {
                                enqueueParams(dw);
                            }
                        }
                    } else {
                        // Nothing to show now. The first paramsCount entries are put in front of
                        // toPrec and the rest after it; with paramsCount 0 the window vector is
                        // queued on its own. toPrec is queued and the window vector emptied so the
                        // entries are not sent twice.
                        Enumeration e = params.elements();
                        ParamVElement pEl;
                        if (paramsCount > 0) {
                            for (; paramsCount > 0 && e.hasMoreElements(); paramsCount--) {
                                pEl = (ParamVElement) e.nextElement();
                                toPrec.addFirst(pEl);
                            }
                            while (e.hasMoreElements()) {
                                pEl = (ParamVElement) e.nextElement();
                                toPrec.add(pEl);
                            }
                        } else if (params.size() > 0) {
                            enqueueParams(dw, params);
                        }
                        enqueueParams(dw, toPrec);
                        dw.getParamCSWindow().removeAllElements();
                    }

                    // The control's server object entry is removed and the window queued once
                    // more.
                    if (dw != null) {
                        dw.removeServerObjectO(control);
                        enqueueParams(dw);
                    }
                }
            }
        }
        return control;
    }
  /**
   * Adds bgc into the container keepOmitted, or into a scroll pane's last clone, when that
   * container has a parent window, and returns the container. Without a parent window bgc is not
   * added.
   */
  public BaseGUIControl display(
	BaseGUIControl keepOmitted, 
	BaseGUIControl bgc)
  {
  	DisplayWindow parentWindow=null;
    	if (keepOmitted != null)
    	{
    		parentWindow = keepOmitted.getParentWindow();
    	}
    	if (parentWindow == null && keepOmitted instanceof CobolGUIScrollPane)
    	{
    		if (keepOmitted.getLastClone()!=null)
    		{
    			parentWindow = keepOmitted.getLastClone().getParentWindow();
    			keepOmitted = keepOmitted.getLastClone();
    		}
    	}

	if (keepOmitted != null && keepOmitted.getParentWindow() != null)
	{
		keepOmitted.addComponentToContainer(bgc);
	}
	return keepOmitted;
  }
  
  /**
   * Builds a remote terminal display named OMITTED in bgw, with loadParams set, size 1.6 by 1.0
   * and location 20,40. An IOException is reported and the control is still returned.
   */
  public BaseGUIControl displayOmitted(DisplayWindow bgw)
 {
 	BaseGUIControl bgc=ScrFactory.getGUITerminalDisplay("OMITTED", (CobolVar)null);
 	try
 	{
 		bgc.setLoadParams(true);
 		bgc.buildRemoteObject(bgc,bgw);
 		bgc.controlPeerinitialize();
 	} catch (IOException e) {
		ScreenUtility.handleIOException(e);
   	}  	
 	bgc.setSize(1.6f,1.0f);
 	bgc.setLocation(20.0f,40.0f);
 	return bgc;
 }


  /**
   * Display the control pointed by the GUI class.
   */
  public synchronized BaseGUIControl display(BaseGUIControl bgc)
  {
    // Displays into the output window, or into the window of the control's existing clone for a
    // container.
    return display(bgc,true);
  }


  /**
   * Chooses the window of the clone for a container that already has one, and the output window
   * otherwise. It displays there unless that window is destroyed. keepOmitted is passed on as the
   * updateCurrent flag, and a null result becomes NullControl.
   */
  private synchronized BaseGUIControl display(BaseGUIControl bgc,boolean keepOmitted)
  {
    if (!enableUI)
    {
      return NullControl.getInstance();
    }
	
    BaseGUIControl retval=null;

    BaseGUIWindow bgw = null;

    if (bgc == null || (!bgc.getContainsChildCTRL()
    	|| (bgw=bgc.getCloneParentBGW()) == null) )
    {
    	bgw = getOutputWindow();
    }


	synchronized(bgw)
	{
    
    		  //Gestione clonare window divesa dalla output window
    		if (bgw != null 
    			&& 
    		 (
    		   (!(bgw instanceof DisplayWindow) 
    		 	|| !((DisplayWindow)bgw).isDestroyed() )
    		 	 )
    		  )
    		{
    			retval=display(bgw,bgc,null,keepOmitted);
    		}
	}
    if (retval == null)
    {
      return NullControl.getInstance();
    } else {
      return retval;
    }
  }

  /**
   * Display the control 
   */
  public BaseGUIControl display(
			 BaseGUIControl bgc, 
                         CobolVar w)
  {
    return display((BaseGUIWindow)null,bgc,(ICobolVar)w);
  }

  /**
   * Display the control 
   */
  public BaseGUIControl display(
			 BaseGUIWindow drawWindow, 
                         BaseGUIControl bgc, 
                         CobolVar w)
  {
    return display(drawWindow,bgc,(ICobolVar)w);
  }
  
  
  /**
   * Display the control 
   */
  public BaseGUIControl display(
			 BaseGUIControl bgc, 
                         ICobolVar w)
  {
    return display((BaseGUIWindow)null,bgc,w);
  }


  
  /**
   * Display the control 
   */
  public BaseGUIControl display(
			 BaseGUIWindow drawWindow, 
                         BaseGUIControl bgc, 
                         ICobolVar w)
  {
    // The handle decides the target. A toolbar displays through its parent. A registered window,
    // or a live subwindow's parent, is made current for the call, and the previous current window
    // and subwindow are restored after it.
    BaseGUIWindow bgw = getWindowByHandle(w);
    BaseGUIControl retval=null;

    BaseGUIWindow dw = null;

    if (bgw != null)
    {
    	if (bgc != null && bgc.getContainsChildCTRL())
    	{
    		dw = bgc.getCloneParentBGW();
    		
    		
    		if (dw != null && bgw != dw)
    		{
    			return bgc;
    		}
    	}  		
    	if (bgw instanceof DisplayToolBar)
    	{
    		DisplayToolBar dtb = (DisplayToolBar)bgw;
    		retval = dtb.display(dtb.getParentWindow(), bgc);
    	}
    	else
	    if (bgw instanceof DisplayWindow)
	    {
	    	DisplayWindow dw2=(DisplayWindow)bgw;
			// A window that is no longer registered is skipped, and the result stays null.
			DisplayWindow current=searchWindow(dw2);
	    	if (current != null)
		    {
	    		
	    		DisplayWindow parentWindow=getCurrentWindow();
	    		SubWindow parentChild=parentWindow.getCurrentSW();
	    		
		    		
		      	setCurrentWindow(
		      		dw2, null);
				retval=display(dw2, bgc);
	    			setCurrentWindow(
	    				parentWindow,parentChild);
	    		}
    	}
      else if (bgw instanceof SubWindow)
	    {
	    	SubWindow dw2=(SubWindow)bgw;
	    	DisplayWindow parentWnd  = dw2.getParentWnd();
			DisplayWindow current=searchWindow(parentWnd);
	    	if (current != null)
		    {
	    		DisplayWindow parentWindow=getCurrentWindow();
	    		SubWindow parentChild=parentWindow.getCurrentSW();
		    	setCurrentWindow(
		    		parentWnd, dw2);
				retval=display(parentWnd, bgc);
	    			setCurrentWindow(
	    				parentWindow,parentChild);
	    	}      	
	    }
      
    }
    else
    {
    	// An unknown handle raises an invalid handle error and, if that returns, the control goes
    	// to the output window.
    	Factory.throwInvalidHandle(w != null ? w.getName(): "");
    	retval=display(bgc);
    }
    return retval;  
  }

  /**
   * Returns a BaseGUIControl and modifies it.
   */
  public BaseGUIControl modifyControl(NumericVar id)
  {
    return modifyControl((INumericVar)id);
  }

  /**
   * Returns a BaseGUIControl and modifies it.
   */
  public BaseGUIControl modifyControl(INumericVar id)
  {
    // A handle whose last clone is destroyed counts as invalid, as does one that holds no control.
    // Both raise an invalid handle error and yield NullControl.
    if (!enableUI)
    {
      return NullControl.getInstance();
    }
    BaseGUIControl b = null;
    if (id != null && id instanceof IObjectVar && id.getOId() != null &&
	id.getOId() instanceof BaseGUIControl)
    {
      b = (BaseGUIControl)id.getOId();
    }
    
    if (b == null || b.getLastClone() !=null && b.getLastClone().isDestroyed())
    {
    	Factory.throwInvalidHandle(id.getName());
    	b= null;
    }
    
    
    if (b == null)
    {
      return NullControl.getInstance();
    }
    else
    {
      return modifyControl(b);
    }
  }

  /**
   * Returns a BaseGUIControl and modifies it.
   */
  public BaseGUIControl modifyControl(BaseGUIControl b)
  {
    // Works on the control's last clone. When the window is alive, the control is acquired,
    // pending properties are flushed, and under windowWait the window enters a critical region,
    // which makes sendParamsToWindow skip it while the MODIFY builds its parameters.
    if (!enableUI)
    {
      return NullControl.getInstance();
    }

    if (b == null)
    {
    	Factory.throwInvalidHandle("");
    	return NullControl.getInstance();
    } else {
    	BaseGUIControl bgc = getLastClone(b);
    	DisplayWindow dw = (DisplayWindow) bgc.getParentBGW();
    	if (dw != null && !dw.isDestroyed())
    	{
    		try {
    			bgc.acquire();
    		} catch (InterruptedException e) {
    		}
    		
    		
    		ScrFactory.flushProperties();
    		
    		synchronized(windowWait)
    		{
    			dw.setInCriticalRegion(true);
    			bgc.initializeAtRun(false);
	    		bgc.setOperationTime(8);
	    		bgc.setLoadParams(true);
	    		bgc.loadElementAt();
    		}
    	}
    	return bgc;
    }

  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(NumericVar id)
  {
    return modifyWindow((INumericVar)id);
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(INumericVar id)
  {
    return modifyWindow(id,false);
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(NumericVar id,boolean useModifyException)
  {
    return modifyWindow((INumericVar)id,useModifyException);
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(INumericVar id,boolean useModifyException)
  {
    // A destroyed DisplayWindow counts as invalid. With useModifyException, an invalid handle
    // throws ModifyException after the invalid handle report; without it, NullWindow is returned.
    if (!enableUI) {
      return NullWindow.getInstance();
    }
    BaseGUIWindow b=null;
    
    if (id!=null && id instanceof IObjectVar
	&& id.getOId()!=null
	&& id.getOId() instanceof BaseGUIWindow)
    {
      b=(BaseGUIWindow)id.getOId();
    }
    
    if (b != null)
    {
   	 if ((b instanceof DisplayWindow) && ((DisplayWindow)b).isDestroyed())
    	{
    		b = null;
    	}
    	else
    	{
    		ScrFactory.flushProperties();
    	}
    }


    if (b == null)
    {
      Factory.throwInvalidHandle(id.getName());
      
      if (useModifyException)
      {
	  throw new ModifyException();
	}
      return NullWindow.getInstance();
    }
    return b;
  }


  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(CobolVar id)
  {
    return modifyWindow((ICobolVar)id);
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(ICobolVar id)
  {
    return modifyWindow(id,false);
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(CobolVar id,boolean useModifyException)
  {
    return modifyWindow((ICobolVar)id,useModifyException);
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(ICobolVar id,boolean useModifyException)
  {
    // The integer value is looked up in UserHandles. This form does not check whether the window
    // was destroyed.
    if (!enableUI) {
      return NullWindow.getInstance();
    }
    BaseGUIWindow b=null;
    
    if (id!=null)
    {
      b = (BaseGUIWindow) UserHandles.getId(id.toint());
    }
    
    if (b == null)
    {
      Factory.throwInvalidHandle(id.getName());
      if (useModifyException)
      {
	  throw new ModifyException();
      }
      return NullWindow.getInstance();
    } else {
    	ScrFactory.flushProperties();
      return b;
    }
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow()
  {
    // Modifies the current window, and raises an invalid handle error when there is none.
    if (!enableUI) {
      return NullWindow.getInstance();
    }
    BaseGUIWindow b = getCurrentWindow();
    if (b == null) {
      Factory.throwInvalidHandle("");
      return NullWindow.getInstance();
    } else {
    	ScrFactory.flushProperties();
      return b;
    }
  }


  /** 
   * Get an object of the given class from a handle.
   */
  private static Object getObjByHandle(ICobolVar id,Class clz,ICobolVar status)
  {
    // Resolves the handle and checks the object's class. With a status variable it writes 0 or 1
    // and does not raise. Without one, a failure raises an invalid handle error and returns null.
    Object ret=null;
    int s=0;
    if (id==null) {
      s=1;
    } else {
      Object o = UserHandles.getId(id.toint());
      if (o !=null && clz.isInstance(o))
      {
	ret = o;
      }
      else
      {
        s=1;
      }
    }
    if (status != null)
    {
      status.set(s);
    } else 
    if (s==1) {
      Factory.throwInvalidHandle(id != null ? id.getName() : "(null)");
      ret=null;
    }
    return ret;
  }

  /**
   * Check if a control can be inquired.
   */
  private static boolean canInquire(BaseGUIControl b,ICobolVar status)
  {
    // Picks the control to check: a control editor or a clone is checked itself, any other control
    // through its last clone. Status 2 means no clone was ever displayed and 3 means the clone is
    // destroyed. Without a status variable, any non-zero case raises an invalid handle error.
    boolean ret=false;
    int s=0;
    BaseGUIControl refClone = b.getIsControlEditor() ? b
    		: (b.isClone() ? b : 
	    		b.getLastClone());
    if (refClone == null)
    {
      s=2;
    }
    else
    {
      if (refClone.isDestroyed())
      {
        s=3;
      } else {
        ret=true;
      }
    }
    if (status != null)
    {
      status.set(s);
    }
    if (s!=0)
    {
      ret=false;
      if (status == null)
      {
	Factory.throwInvalidHandle(b.getName());
      }
    }
    return ret;
  }



  /**
   * Returns a BaseGUIControl for inquires only.
   */
  public BaseGUIControl inquireControl(NumericVar id)
  {
    return inquireControl((INumericVar)id);
  }


  /**
   * Returns a BaseGUIControl for inquires only.
   */
  public BaseGUIControl inquireControl(INumericVar id,ICobolVar status)
  {
    if (!enableUI) {
      return NullControl.getInstance();
    }
    BaseGUIControl b=(BaseGUIControl)
		     getObjByHandle(id,BaseGUIControl.class,status);
    if (b == null) {
      return NullControl.getInstance();
    }
    if (!canInquire(b,status)) {
      return NullControl.getInstance();
    }
    
    // From here on the inquiry reads the displayed clone, not the declared control.
    b=getLastClone(b);

    try{
    	b.acquire();
    } catch (InterruptedException e) {
    }
    

    b.setOperationTime(4);
    // The control may have been destroyed while acquire waited, so it is checked again. The lock
    // is released only in that case, and the status becomes 3.
    if (b.isDestroyed())
    {
    	b.release();
    	if (status != null)
    	{
    		status.set(3);
    	}
    	else
    	{
    		Factory.throwInvalidHandle(id.getName());
    	}
    	return NullControl.getInstance();
    }

    return b;
  }  
  
  /**
   * Returns a BaseGUIControl for inquires only.
   */
  public BaseGUIControl inquireControl(INumericVar id)
  {
    return inquireControl(id,null);
  }


  /**
   * Returns a BaseGUIControl for inquires only.
   */
  public BaseGUIControl inquireControl(BaseGUIControl b, ICobolVar status)
  {
    // Same flow as the handle form, but a destroyed control with no status variable returns
    // NullControl without raising.
    if (!enableUI) {
      return NullControl.getInstance();
    }
    if (b==null) {
    	Factory.throwInvalidHandle("");
      return NullControl.getInstance();
    }
    if (!canInquire(b,status)) {
      return NullControl.getInstance();
    }
    
    b=getLastClone(b);
    
    try{
    	b.acquire();
    } catch (InterruptedException e) {
    }
    
    
    
    b.setOperationTime(4);
    
    if (b.isDestroyed())
    {
    	b.release();
    	if (status != null)
    	{
    		status.set(3);
    	}
    	return NullControl.getInstance();
    }
    
    return b;
  }  
  
  /**
   * Returns a BaseGUIControl for inquires only.
   */
  public BaseGUIControl inquireControl(BaseGUIControl b)
  {
    return inquireControl(b,null);
  }

  /**
   * Returns a BaseGUIWindow for inquires only.
   */
  public BaseGUIWindow inquireWindow(NumericVar id)
  {
    return inquireWindow((INumericVar)id);
  }

  /**
   * Returns a BaseGUIWindow for inquires only.
   */
  public BaseGUIWindow inquireWindow(ICobolVar id,ICobolVar status)
  {
    // Status is 1 from getObjByHandle, 3 for a destroyed window, and 0 on success. A buffered
    // window has its queue flushed before being returned. Any other window only flushes pending
    // properties.
    if (!enableUI) {
      return NullWindow.getInstance();
    }
    BaseGUIWindow b=(BaseGUIWindow)
		      getObjByHandle(id,BaseGUIWindow.class,status);
    if (b == null)
    {
    	return NullWindow.getInstance();
    }
    
    if ((b instanceof DisplayWindow)
    		&& ((DisplayWindow)b).isDestroyed())
    {
    	if (status != null) {
    		status.set(3);
    	} else {
    		Factory.throwInvalidHandle(id.getName());
    	}
    	return NullWindow.getInstance();
    }
    
    if (status != null)
    {
      status.set(0);
    }
	
    if (b.isBufferedWindowType()) {
    	dequeueWindow(b);
    } else {
    //recupero i valori in sincronia con l'utente
      ScrFactory.flushProperties();
    	
    }
	
    return b;
  }


  /**
   * Returns a BaseGUIWindow for inquires only.
   */
  public BaseGUIWindow inquireWindow(INumericVar id)
  {
    return inquireWindow(id, null);
  }

  /**
   * Returns a BaseGUIWindow for inquires only.
   */
  public BaseGUIWindow inquireWindow(CobolVar id)
  {
    return inquireWindow((ICobolVar)id);
  }

  /**
   * Returns a BaseGUIWindow for inquires only.
   */
  public BaseGUIWindow inquireWindow(ICobolVar id)
  {
    return inquireWindow(id,null);
  }

  
  /**
   * Returns a BaseGUIWindow for inquires only.
   */
    public BaseGUIWindow inquireWindowStatus(ICobolVar status)
    {
    // Inquires the current window. Status 2 means there is none.
    if (!enableUI) {
      return NullWindow.getInstance();
    }
    BaseGUIWindow b = (BaseGUIWindow) getCurrentWindow();
    if (b == null) {
    	if (status != null)
    	{
    		status.set(2);
    	}
    	else 
		{
    		Factory.throwInvalidHandle("");
    	}
      
      return NullWindow.getInstance();
    } 

	if (status != null)
	{
	  status.set(0);
	}

    if (b.isBufferedWindowType()) {
    	dequeueWindow(b);
    } else {	
    //recupero i valori in sincronia con l'utente
      ScrFactory.flushProperties();
    	
    }
 
    return b;
    }
    
  
  
  /**
   * Returns a BaseGUIWindow for inquires only.
   */
  public BaseGUIWindow inquireWindow()
  {
	  return inquireWindowStatus(null);
  }
  
  /**
   * Recursively displays every input field with USING in a control tree. Containers only recurse
   * into their children.
   */
  private void predisplay(DisplayWindow dw,BaseGUIControl bgc)
  {
	  if (bgc.isInputField() && bgc.hasUsing()) {
		  display(dw,bgc,(BaseGUIControl)null);
	  } else {
		  Vector v=bgc.getChildGraphics();
		  if (v!=null) {
			  int s=v.size();
			  for(int i=0;i<s;i++) {
				  predisplay(dw,(BaseGUIControl)v.elementAt(i));
			  }
		  }
	  }
  }

  /**
   * Prepares a screen ACCEPT in dw1 and returns the record that ends this round. Unless executePop
   * is set, it displays or attaches bgc, translates the cursor variable to line<<16|column, and
   * sends protected-field data. It then runs dw1.accept and the BEFORE event of the first control,
   * and pops records only when that BEFORE event returns null.
   */
  private CobolRecordAccept internalAccept(ICobolVar recordVar, ICobolVar fieldPtr, 
			 ICobolVar node, ICobolVar cursor,
		     ICobolVar displacement, BeanContainer con, 
			 DisplayWindow dw1,
			 BaseGUIControl bgc,boolean lastCursorSet,
			 boolean executePop,
			 boolean recursive,
			 ParamVector pv,
			 CobolRecordAccept parentRecordAccept,
			 CobolRecordAccept recordAccept 
			 )
  {
	  boolean extraAcceptCall[]=new boolean[2];
	  boolean newFirst=false;  
	  
	  // displacement takes precedence over cursor as the cursor source.
	  ICobolVar cursorCV = (displacement != null) ? displacement
					  : cursor;

	  extraAcceptCall[0]=false;
	  extraAcceptCall[1]=false;
	  CobolRecordAccept retval=null;
	  String recacckey = null;
	  if (recordAccept != null && recordAccept.getControl() != null)
	  {
	  	// The record's control value, written back into that control before focus is restored when
	  	// a record is processed again.
	  	recacckey = recordAccept.getControl().strValue; 
	  }
	  // An invisible window cannot take input. With a timeout, the thread sleeps 10 ms per unit
	  // (300 sleeps 3000 ms) and returns a type 19 record with event 90000. Without a timeout it
	  // raises error 37 unless a tray menu is registered.
	  if (dw1!=null && !dw1.isVisible())
	  {
	  	if (dw1.getTimeout() > 0)
	  	{
    			try{
    				Thread.sleep(10l * dw1.getTimeout());
    				return new CobolRecordAccept(19,-1,90000,dw1,null,
		       					  (short)0,
		       					  0,
		       					  false,
		       					  false,
		       					  false
		       					  );
    			} catch (InterruptedException ie) {
    				throw new VelteraRuntimeException(37,dw1.getTitle()); 
    			}
	  	}
	  	else if (trayMenuCount == 0)
	  	{
	  		throw new VelteraRuntimeException(37,dw1.getTitle());
	  	} 
	  }

	  // Active only with gui.nested_embedded_proc_check set. The accept flag below is set on every
	  // accept, so the check can see an accept that is already running.
	  if (nestedembeddedproccheck)
	  {
		  if (this.getTdd()._execAcceptStatement && this.getTdd()._execEmbeddedProc)
		  {
			  //Accept Statement not allowed in embedded procedure
			  throw new VelteraRuntimeException(39, "");
		  }
	  }
  	  this.getTdd()._execAcceptStatement = true;


	  if (executePop) {
	  	retval=pop(dw1,lastCursorSet,executePop);
	  } else {
	  	BaseGUIControl firstBGC = null;
	  	BaseGUIControl bgcSynch=bgc;
	  	
	  	synchronized(dw1)
	  	{
	  	  if (pv == null) {
	  		pv = new ParamVector(VelteraSystem.isAS());
	  	  }

		  // Se non viene specificato un controllo precedentemente da
		  // acceptare, accetta il primo controllo figlio nel container
	  
		  if (parentRecordAccept == null)
		  {
				  // A control for which getContainsChildCTRL is false is displayed and made
				  // current now. newFirst makes its vector go out before the cursor is set up.
				  if (!bgcSynch.getContainsChildCTRL())
				  {
					  newFirst = true;
	      
					  bgcSynch.setOperationTime(2);
					  dw1.setCurrentLC(bgcSynch, pv);
					  dw1.display(bgcSynch,null,pv, // pv
									  false,true,null);
					  pv.add(new ParamElementBoolean((short) 3000,
										  true));
				  } 
				  else if (bgcSynch.getContainsChildTES() ||bgcSynch.getContainsChildTE())
				  {
					  // A container for which getContainsChildTES or getContainsChildTE is true is
					  // displayed and also attached to the window.
					  bgcSynch.setOperationTime(2);
					  dw1.setCurrentLC(bgcSynch, pv);
					  dw1.display(bgcSynch,null,pv, // pv
									  false,true,null);
					  pv.add(new ParamElementBoolean((short) 3000,
										  true));
					  dw1.setParentWindowAndAdd(bgcSynch, pv);
				  } 
				  else
				  {
				  		// Any other container is attached as it is, after its USING fields are
				  		// shown when inputPredisplay is set.
				  		if (inputPredisplay)
				  		{
				  			predisplay(dw1, bgcSynch);
				  		}
				  	
				  		dw1.setParentWindowAndAdd(bgcSynch, pv);
				  }

	      
				  // Cursor translation runs only on a first accept, not when a record is processed
				  // again.
				  if (cursorCV != null && recordAccept == null)
					{
						int cursorValue = 0;
						dw1.setFirstControlCursor(null);
						newFirst = true;
	
						try
						{
							cursorValue = Integer.parseInt(cursorCV.
													   toString());
							if (displacement != null)
							{
								// line in the high 16 bits, column in the low ones
								int line = (int) bgcSynch.getAtLine();
								int col = (int) bgcSynch.getAtColumn();
								cursorValue += ((int) (line + ( (bgcSynch.getParentSW() != null &&
														bgcSynch.getParentSW().getAtLine() > 0) ?
													  bgcSynch.getParentSW().getAtLine() - 1 : 0)) << 16)
											+ ((int) (col + ( (bgcSynch.getParentSW() != null && bgcSynch.getParentSW().getAtColumn() > 0) ?
												bgcSynch.getParentSW().getAtColumn() - 1 :
												0)) - 1);
							}
							else {
								// Controlla se in linea o colonna (OC)
								if (cursorCV.length() < 6)
								{
									// A field shorter than six characters holds LLCC, otherwise
									// LLLCCC. 1005 gives (10<<16)|5, and 012034 gives (12<<16)|34.
									cursorValue = (cursorValue / 100) << 16 | (cursorValue % 100);
								}
								else
								{
									cursorValue = (cursorValue / 1000) << 16 | (cursorValue % 1000);
								}
							}
							// The cursor goes out twice: as param 2044, and as param 2066 with the
							// control's server id (the HG id for peer type 0). A cursor field that
							// is not numeric skips all of this.
							loadProtectedWithColorFields(dw1,bgcSynch,cursorCV,pv,lastCursorSet);
							pv.add(
								new ParamElementInt(
								(short) 2044,
								cursorValue));
							 
							{
								int[] eids = new int[1];
                              
								if (bgcSynch.getControlPeerType() == 0) {
									eids[0] = bgcSynch.getControlPeerServerIdHG();
								} else {
									eids[0] = bgcSynch.getControlPeerServerId();
								}
								
				               	pv.add(new ParamElementIntArrayInt(
              							(short) 2066,
              							cursorValue,
              							eids));
							}
						}
						catch (NumberFormatException nfe)
						{
						}
					}
	      
		  } 
		  else
		  {
		   
		    // Processing under a parent record: the first-control cursor is cleared only for a
		    // fresh record that has a cursor variable.
		    if (cursorCV != null && recordAccept == null) {
		      dw1.setFirstControlCursor(null);
		    }
		  }

		  if (newFirst && cursorCV != null) {
		  	dw1.sendParams(pv);
		  }

		  bgcSynch.setOperationTime(1);

		  
		  // The cursor branch above already loaded the protected fields. This call covers the
		  // complementary cases.
		  if (recordAccept != null || cursorCV == null || parentRecordAccept != null) { 
		  	loadProtectedWithColorFields(dw1,bgcSynch,cursorCV,pv,lastCursorSet);
		  }		

		  // On a first accept the screen control value resets to 0, and setFirstControl fills
		  // extraAcceptCall, whose first element is checked below.
		  if (recordAccept == null){
		  	dw1.setScreenCntrlVal(bgcSynch,0);
			if (displacement != null || bgcSynch.getComponentType() != 0) {
			  	dw1.setFirstControlCursor(null);
			}
		  	
		  	dw1.setFirstControl(fieldPtr,bgcSynch, extraAcceptCall);
		  }
	  	}
	  	
	  	// *****************************
		// *** Inizio gestione pop *****
		// *****************************
	  	
		if (dw1.type != 11) {

			// Window type 11 skips the accept (see the else branch). With no first control, or
			// when an extra call was flagged and the first control cannot take input, the round
			// ends with a type 4 record with key 97.
			firstBGC = dw1.getFirstControl();
 
			if (firstBGC == null || ( extraAcceptCall[0] && ! firstBGC.isOkForInput())) {
				retval=new CobolRecordAccept(4,
							97,
							0,dw1,true,true);
				
			} else {
				synchronized(dw1)
				{  //sincronizzazione dw1
			  
				  // dw1.accept adds the accept commands to pv, and param 3001 closes them.
				  dw1.accept(bgcSynch, pv, recordVar, fieldPtr, node, con);
				  pv.add(new ParamVElement((short) 3001));
				} //sincronizzazione dw1
				
				// Se il controllo ha una BEFORE PROCEDURE si interrompe lo spool
				// dei comandi al server e si attende il via dall'applicazione client
				// per proseguire la gestione
				if (!recursive && firstBGC.hasBeforeProc()
					&& (!dw1.isBufferedWindowType() || 
						pv != dw1.getParamCSWindow()))
				{
					// Done for a first control with a BEFORE procedure, except when pv is the
					// buffered window's own vector, which is left to the normal queue.
					dw1.sendParams(pv);
					pv = new ParamVector();
				}
	
				// Manage BEFORE EVENT
				if (recordAccept == null) {
					// A non-null result from the BEFORE event ends the round without popping, and
					// pv is sent below.
					retval = dw1.manageBeforeEvent(recordVar, fieldPtr, node, con, lastCursorSet, recursive,
											bgcSynch,
											pv, parentRecordAccept);
				} else {
					// Se ho ricevuto un record accept particolare non richiamo l'accept
					// ma riparto a processare eventi del controllo ricevuto
					if (dw1.isBufferedWindowType() && 
						!recursive && firstBGC.hasBeforeProc())
					{
						dw1.sendParams(pv);
						pv = new ParamVector();
					}
				}
			  
				if (retval == null)
				{
					if (recordAccept == null) { 
						if (cursorCV != null)
						{
							if (!recursive &&
								firstBGC.hasBeforeProc())
							{
								ParamVector vp = dw1.getParamCSWindow();
								vp.addElement(new ParamVElement((short) 2057));
								if (!dw1.isDestroyed())
								{
									dw1.sendParamsWindow(vp);
								}	
							}
						}
					} else {
						// Processing a record again: the pending vector is sent, the value
						// captured from the record's control is written back (into bgc when it is
						// a terminal accept with an original variable), and that control gets
						// focus before popping resumes.
						dw1.sendParams(pv);
						
						BaseGUIControl bgct = null;
						if (bgcSynch != null && bgcSynch instanceof CobolGUITerminalAccept && ((CobolGUITerminalAccept)bgcSynch).getOriginalCV() != null)
						{
							bgct = bgcSynch;
						}
						else
						{
							bgct = recordAccept.getControl();
						}
						
						bgct.setValue(recacckey);
						dw1.requestFocus(bgct);
				
					}
				  
					// se OC recupera la posizione del cursore
					retval=pop(dw1,lastCursorSet,false,pv);
					// After the pop, the cursor comes from a ChangeFocusEvent, else from the
					// window's cursor value, else stays -1. With displacement it is turned back
					// into an offset within the control before setCursorVar writes it.
					if (cursorCV != null) {
		
						int cursorValue = -1;
						ChangeFocusEvent cev = null;
						if (retval instanceof ChangeFocusEvent) {
							cev = (ChangeFocusEvent)retval;
							cursorValue = cev.getCursor();
						} else if (retval.getWindow() != null) {
							cursorValue = retval.getWindow().getCursorValue();
						}
	
						if (displacement != null) {
							cursorValue = getAcceptCursorValue(bgcSynch,
														 cursorValue, cev);
						}
						setCursorVar(cursor, displacement, cursorValue);

					}				
				}
				else if (pv != null && !dw1.isDestroyed()) // A causa di before esco dalla gestione -> invio comandi
				{
					dw1.sendParams(pv);
				}
			}		
		} else { // IF (type != FRAME)
			retval = new CobolRecordAccept(4,
											97,
											0,
											dw1,
											(Boolean)true,
											(Boolean)true);
		}
		// Every result records the control the accept was made on, so later handlers know the
		// accept's base control.
		retval.setAcceptBGC(bgcSynch);
		
	}

	return retval;
  }


public CobolGUIEnvironment setThread(NumericVar threadName,boolean isNT)
  {
    return setThread((com.veltera.rts.INumericVar)threadName,isNT);
  }

	// Selects the threads that the next accept hands its accept stack to
	public CobolGUIEnvironment setThread(INumericVar thread_id, boolean becomeEffective) {
		// A given id selects that one monitor. becomeEffective without an id takes the last
		// thread. Otherwise every monitor is selected. An unknown id leaves the previous list
		// unchanged.
		if (thread_id != null) {
			if (Factory.getMonitorById(thread_id.toint()) != null) {
				try {
					threadList = new Monitor[] {
							Factory.getMonitorById(thread_id.toint()) };
				} catch (ClassCastException ex1) {
          // A monitor lookup that fails the cast reports error 9 with the variable's name.
          throw new VelteraRuntimeException(9, thread_id.getName());
				}
			}
		} else if (becomeEffective) {
			Monitor t = Factory.getLastThread();
			if (t != null) {
				threadList = new Monitor[] { t };
			}
		} else {
			Object[] elements = Factory.getMonitors();
			threadList = new Monitor[elements.length];
			for (int i = 0; i < elements.length; i++) {
				threadList[i] = (Monitor) elements[i];
			}
		}
		return this;
	}

	public CobolRecordAccept accept(ICobolVar cursorX, ICobolVar cursorY, ICobolVar key, BeanContainer control_container, BaseGUIControl cc, boolean enable, INumericVar wait_for,
                                  CobolRecordAccept record_accept, boolean keep_defaults) {
	  return accept(cursorX, cursorY, key, control_container, (ICobolVar)null, cc, enable, wait_for, record_accept, keep_defaults);
	}

  public CobolRecordAccept accept(CobolVar cursorX, CobolVar cursorY, CobolVar key, BeanContainer control_container, BaseGUIControl cc, boolean enable, NumericVar wait_for,
                                  CobolRecordAccept record_accept, boolean keep_defaults) {
    return accept(cursorX, cursorY, key, control_container, (ICobolVar)null, cc, enable, wait_for, record_accept, keep_defaults);
  }

  public CobolRecordAccept accept(ICobolVar cursorX, ICobolVar cursorY, ICobolVar key, BeanContainer control_container, BaseGUIControl cc, boolean enable, ICobolVar wait_for,
                                  CobolRecordAccept record_accept, boolean keep_defaults) {
    return accept(cursorX, cursorY, key, control_container, (ICobolVar)null, cc, enable, wait_for, record_accept, keep_defaults);
  }

  public CobolRecordAccept accept(CobolVar cursorX, CobolVar cursorY, CobolVar key, BeanContainer control_container, BaseGUIControl cc, boolean enable, CobolVar wait_for,
                                  CobolRecordAccept record_accept, boolean keep_defaults) {
    return accept(cursorX, cursorY, key, control_container, (ICobolVar)null, cc, enable, wait_for, record_accept, keep_defaults);
  }
  
  public CobolRecordAccept accept(ICobolVar cursorX, ICobolVar cursorY, ICobolVar key, BeanContainer control_container, ICobolVar customCursor, BaseGUIControl cc, boolean enable, INumericVar wait_for,
                                  CobolRecordAccept record_accept, boolean keep_defaults){
    return accept(cursorX, cursorY, key, control_container, customCursor, cc, enable, (ICobolVar)wait_for, record_accept, keep_defaults);
  }

  public CobolRecordAccept accept(CobolVar cursorX, CobolVar cursorY, CobolVar key, BeanContainer control_container, CobolVar customCursor, BaseGUIControl cc, boolean enable, NumericVar wait_for,
                                  CobolRecordAccept record_accept, boolean keep_defaults) {
    return accept((ICobolVar)cursorX, (ICobolVar)cursorY, (ICobolVar)key, control_container, (ICobolVar)customCursor, cc, enable, (ICobolVar)wait_for, record_accept, keep_defaults);
  }
	
  public CobolRecordAccept accept(ICobolVar cursorX, ICobolVar cursorY, ICobolVar key, BeanContainer control_container, ICobolVar customCursor, BaseGUIControl cc, boolean enable, INumericVar wait_for,
                                  CobolRecordAccept record_accept, boolean keep_defaults, ICobolVar trailing_var) {
    return accept(cursorX, cursorY, key, control_container, customCursor, cc, enable, (ICobolVar)wait_for, record_accept, keep_defaults, trailing_var);
  }

  public CobolRecordAccept accept(CobolVar cursorX, CobolVar cursorY, CobolVar key, BeanContainer control_container, CobolVar customCursor, BaseGUIControl cc, boolean enable, NumericVar wait_for,
                                  CobolRecordAccept record_accept, boolean keep_defaults, CobolVar trailing_var) {
    return accept((ICobolVar)cursorX, (ICobolVar)cursorY, (ICobolVar)key, control_container, (ICobolVar)customCursor, cc, enable, (ICobolVar)wait_for, record_accept, keep_defaults, (ICobolVar)trailing_var);
  }
  
  public CobolRecordAccept accept(CobolVar cursorX, CobolVar cursorY, CobolVar key, BeanContainer control_container, CobolVar customCursor, BaseGUIControl cc, boolean enable, CobolVar wait_for,
                                  CobolRecordAccept record_accept, boolean keep_defaults) {
    return accept((ICobolVar)cursorX, (ICobolVar)cursorY, (ICobolVar)key, control_container, (ICobolVar)customCursor, cc, enable, (ICobolVar)wait_for, record_accept, keep_defaults);
  }
  
  public CobolRecordAccept accept(CobolVar cursorX, CobolVar cursorY, CobolVar key, BeanContainer control_container, CobolVar customCursor, BaseGUIControl cc, boolean enable, CobolVar wait_for,
                                  CobolRecordAccept record_accept, boolean keep_defaults, CobolVar trailing_var) {
    return accept((ICobolVar)cursorX, (ICobolVar)cursorY, (ICobolVar)key, control_container, (ICobolVar)customCursor, cc, enable, (ICobolVar)wait_for, record_accept, keep_defaults, (ICobolVar)trailing_var);
  }
  
  public CobolRecordAccept accept(ICobolVar cursorX, ICobolVar cursorY, ICobolVar key, BeanContainer control_container, ICobolVar customCursor, BaseGUIControl cc, boolean enable, ICobolVar wait_for,
                                  CobolRecordAccept record_accept, boolean keep_defaults) {
    
    return accept(cursorX, cursorY, key, control_container, customCursor, cc, enable, wait_for, record_accept, keep_defaults, (ICobolVar) null);
  }

  /**
   * The overloads above end here. Arguments map to internalAccept by position: cursorX, cursorY
   * and key become recordVar, fieldPtr and node; customCursor becomes cursor and trailing_var
   * becomes displacement; enable becomes lastCursorSet and keep_defaults becomes recursive.
   */
  public CobolRecordAccept accept(ICobolVar cursorX, ICobolVar cursorY, ICobolVar key, BeanContainer control_container, ICobolVar customCursor, BaseGUIControl cc, boolean enable, ICobolVar wait_for,
                                  CobolRecordAccept record_accept, boolean keep_defaults, ICobolVar trailing_var) {
		
		setActiveAccept(true);

		BaseGUIControl inControl = null;
		CobolRecordAccept backupAccept = null;
		// a record of type 26 is kept aside and the accept starts without a previous record
		if (record_accept != null) {
			if (record_accept.getRecordType() == 26) {
				backupAccept = record_accept;
				record_accept = null;
			}
		}

		Monitor nativeThread = Factory.getCurrentMonitor();
		// Each selected monitor receives this accept stack and the calling monitor through setCas
		// before anything waits.
		if (threadList != null) {

			for (int i = 0; i < threadList.length; i++) {
				if (threadList[i] != null) {
					threadList[i].setCas(acceptStack, nativeThread);
				}
			}

		}
		DisplayWindow gw = null;
		ParamVector params = null;
		ScrFactory.flushProperties();
		// The window comes from the control's clone; with no clone, or no control, from
		// getInputWindow.
		if (cc != null && !(cc instanceof NullControl)) {
			gw = (DisplayWindow) cc.getCloneParentBGW();
			if (gw != null) {
				params = gw.getParamCSWindow();
				// Only the thread that controls the active window switches activation. A different
				// window is made active, and processing a record again on the same window adds
				// param 2008. Event types 17023 and 17024 leave activation alone.
				if (getGlobActiveWindow() != null && Thread.currentThread() == getGlobActiveWindow().getWindowControlThread())
					 {
					boolean isNewRow = false;
					if (record_accept != null && (record_accept.getEventType() == 17023 || record_accept.getEventType() == 17024)) {
						isNewRow = true;
					}
					if (!isNewRow) {
						if (gw != getGlobActiveWindow()) {
							setActiveWindow(gw, true, params);
						} else if (record_accept != null) {
							params.addElement(new ParamVElement((short) 2008));
						}
					}
				}
			} else {
				gw = getInputWindow();
			}

		} else {
			gw = getInputWindow();
		}
		// A destroyed input window returns at once with a type 25 record carrying key 91.
		if (gw != null && gw.isDestroyed()) {
			CobolRecordAccept ra = new CobolRecordAccept(25,
					91, 0, (DisplayWindow) null,
					(short) 0, -1, true, true);
			setActiveAccept(false);
			return ra;
		}

		// During a mass update the accept returns at once with a type 4 record carrying key 97.
		if (gw != null && gw.getMassUpdate()) {
			return new CobolRecordAccept(4, 97, 0, gw, true, true);
		}
		
		// From here on the window is bound to this thread and this accept stack for the whole
		// accept.
		setCurrentWindow(gw);
		gw.setWindowControlThread(Thread.currentThread());
		gw.setCasdestroy(acceptStack);
		gw.setAllData(null);
		gw.setActiveAccept(true);
		if (params == null) {
			params = gw.getParamCSWindow();
		}
		// A fresh accept resets the screen environment and sends the mouse flags stored by
		// setMouseFlags as param 2049 (a negative value is sent as 0). The flags are then cleared
		// to -1 so they apply to one accept only.
		if (record_accept == null) {
			gw.resetScreenEnv(params);
			
			final int mouseFlags = gw.getMouseFlags();
			params.addElement(new ParamElementIntBoolean((short) 2049, mouseFlags < 0 ? 0 : mouseFlags, true));
			gw.setMouseFlags(-1);
			ScrFactory.setLastMouseStatus(null);
		} else {
			// When a record is processed again, its accept control replaces cc if cc is missing,
			// or if cc is an original and the record's control is a terminal emulation or still
			// alive.
			if (cc == null || (!cc.isClone() && (inControl = record_accept.getAcceptBGC()) != null
					&& (inControl.isTerminalEmulation() || !inControl.isDestroyed()))) {
				cc = record_accept.getAcceptBGC();
			} 
		}
		gw.setControlKey(wait_for);
		// The cursor resets only on a brand new accept. A kept type 26 record retains the cursor.
		if (record_accept == null  && backupAccept==null) {
			gw.setCursorValue(0);
		}
		CobolRecordAccept exit_status;
		// An auto null control does not wait for input. It returns a type 14 record whose key
		// comes from veltera.keyboard.kbd_auto_return, default 0.
		if (cc != null && cc instanceof NullControl && cc.getAuto()) {
			if (gw.resetActiveAccept())
				params.addElement(new ParamVElement((short) 3002));
			params.addElement(new ParamVElement((short) 2058));
			gw.setTimeout(-1L);
			// Param 2069 is sent before the window's cursor value is read back into the cursor
			// variables.
			if ((trailing_var != null ? trailing_var : customCursor) != null) {
				params.addElement(new ParamVElement((short) 2069));
				gw.sendParams(params);
				setCursorVar(customCursor, trailing_var, gw.getCursorValue());
			} else {
				gw.sendParams(params);
			}
			exit_status = new CobolRecordAccept(14,
					Config.getIntProperty("veltera.keyboard.kbd_auto_return", 0), 0, gw,
					true, false);
		} else if (cc != null && !(cc instanceof NullControl)) {
			// Input control: a plain control, or one with terminal children, is re-cloned after
			// all queues are flushed. A destroyed clone is rebuilt from its source. An original is
			// cloned afterwards as well.
			BaseGUIControl inputControl = cc;
			if (!cc.getContainsChildCTRL() || cc.getContainsChildTES() || cc.getContainsChildTE()) {
				BaseGUIControl parentBGC = cc.getCloneSource();
				sendParamsToWindow();
				if (parentBGC != null && cc.isDestroyed()) {
					inputControl = gw.loadClone(parentBGC, (BaseGUIControl) null, params, !parentBGC.getContainsChildCTRL());
				} else {
					inputControl = gw.loadClone(cc, (BaseGUIControl) null, -1, params, false, true);
				}
			}
			if (!cc.isClone())
				inputControl = gw.loadClone(cc, null, params);
			exit_status = internalAccept(cursorX, cursorY, key, customCursor, trailing_var, control_container, gw, inputControl,
					enable, false, keep_defaults, params, record_accept, backupAccept);
		} else {
			// No control: the accept runs on the window itself, and internalAccept only pops.
			// Param 2051, with the null control's position when cc is a NullControl, goes out
			// unless the record is type 13 or the thread's and global active windows differ.
			if (gw.resetActiveAccept())
				params.addElement(new ParamVElement((short) 3002));
			
			if ((record_accept == null || record_accept.getRecordType() != 13) && getGlobActiveWindow() == getThreadActiveWindow()) {
				if(cc instanceof NullControl)
					params.addElement(new ParamElementIntInt((short) 2051, (int) cc.getAtLine(), (int) cc.getAtColumn()));
				else
					params.addElement(new ParamVElement((short) 2051));
			}
			gw.sendParams(params);
			exit_status = internalAccept(cursorX, cursorY, key, customCursor, trailing_var, null, gw, (BaseGUIControl)null, enable, true, false, null, record_accept,
					backupAccept);
			if ((trailing_var != null ? trailing_var : customCursor) != null) {
				params.addElement(new ParamVElement((short) 2069));
				gw.sendParams(params);
				setCursorVar(customCursor, trailing_var, gw.getCursorValue());
			}
		}

		// The thread list applies to a single accept.
		threadList = null;
		setActiveAccept(false);
		return exit_status;
	}

	/**
	 * Returns null for a null variable, an unknown handle, or an object that is not a window.
	 */
	private BaseGUIWindow getWindowByHandle(ICobolVar win_handle) {
		Object objWin = null;
		BaseGUIWindow window = null;
		if (win_handle != null) {
			objWin = UserHandles.getId(win_handle.toint());
		}
		if (objWin != null && objWin instanceof BaseGUIWindow)
			window = (BaseGUIWindow) objWin;
		return window;
	}

	public BaseGUIControl getControl(BaseGUIControl cc, CobolVar window) {
    if (! enableUI ) {
      return NullControl.getInstance();
    }
	  return this.getControl(cc, (ICobolVar)window);
	}
	
	public BaseGUIControl getControl(BaseGUIControl cc, ICobolVar window) {
	  if (! enableUI ) {
      return NullControl.getInstance();
    }
	  return this.getControl(cc, getWindowByHandle(window));
	}
	
	/**
	 * A tab reference whose source sits in a parent container gets cc's tab values, and cc is
	 * added to that container before it is cloned into the reference's window.
	 */
	public BaseGUIControl getControl(BaseGUIControl cc, BaseGUIControl ref_control) {
		BaseGUIControl cloneControl = null;
		if (ref_control != null) {
			if (ref_control instanceof CobolGUITab
					&& ref_control.getCloneSource() != null
					&& ref_control.getCloneSource().getParentControl() != null) {
				cc.createTabValues(ref_control);
				ref_control.getCloneSource().getParentControl().addChildGraphics(cc);
			}
			
			cloneControl = getControl(cc, ref_control.getCloneParentBGW());
		} else {
			cloneControl = getControl(cc, cc.getCloneParentBGW());
		}
		return cloneControl;
	}
	
	/**
	 * Returns the control to display. A clone, or a control for which getContainsChildCTRL is
	 * false, is used as it is. Otherwise the control is cloned into the window, into the toolbar's
	 * parent, or into a live subwindow's parent. A control already cloned into another window is
	 * returned at once. Otherwise the result's relocation offsets are cleared.
	 */
	public BaseGUIControl getControl(BaseGUIControl cc, BaseGUIWindow cloneWindow) {
		BaseGUIControl cloneControl = null;
		BaseGUIWindow org_cloneWindow = null;
		if (cloneWindow == null) {
			if (cc != null && (org_cloneWindow = cc.getCloneParentBGW()) != null) {
				cloneWindow = org_cloneWindow;
			} else {
				cloneWindow = getOutputWindow();
			}
		} else {
			if (cc != null && (org_cloneWindow = cc.getCloneParentBGW()) != null && cloneWindow != org_cloneWindow) {
				return cc;
			}
		}
		if (!cc.isClone()) {
			if (!cc.getContainsChildCTRL()) {
				cloneControl = cc;
			} else {
				if (cloneWindow instanceof DisplayToolBar)
					cloneControl = ((DisplayToolBar) cloneWindow)
							.getParentWindow().loadClone(cc, null,
									cloneWindow.getParamCSWindow());
				else if (cloneWindow instanceof DisplayWindow) {
					cloneControl = ((DisplayWindow) cloneWindow)
							.loadClone(cc, null, cloneWindow.getParamCSWindow());
				} else if (cloneWindow instanceof SubWindow
						&& ((SubWindow)cloneWindow).getParentWindow() != null
						&& !((SubWindow)cloneWindow).getParentWindow().isDestroyed()
						) {
					cloneControl = ((SubWindow)cloneWindow).getParentWindow().loadClone(cc, null, ((SubWindow)cloneWindow).getParentWindow().getParamCSWindow());

				}
			}
		} else {
			cloneControl = cc;
		}
		cloneControl.setOperationTime(2);
		cloneControl.setRelocAtLine(0.0F);
		cloneControl.setRelocAtColumn(0.0F);
		return cloneControl;
	}

	public BaseGUIControl getControl(BaseGUIControl cc) {
		return getControl(cc, (BaseGUIWindow) null);
	}

	/**
	 * Splits a packed LLCC value: 1005 gives row 10, column 5.
	 */
	public BaseGUIControl getControl(float col) {
		return getControl((int) (col / 100), (int) (col % 100));
	}

	public BaseGUIControl getControl(float row, float col) {
		BaseGUIControl control = null;
		DisplayWindow gw = getOutputWindow();
		control = gw.getControl(row, col);
		return control;
	}

	/**
	 * Parses the label as a number and drops the fraction. A row label splits by 10000. Otherwise
	 * four or fewer characters split by 100 and five or six by 1000. Longer labels and non-numbers
	 * return null. For example, "1005" gives 10 and 5, and "120034" as a row gives 12 and 34.
	 */
	public BaseGUIControl getControl(String syncLabel, boolean is_row,	boolean is_label) {
		BaseGUIControl control = null;
		int length = 0;
		float val = 0;

		boolean mustFind = true;
		try {
			val = Float.parseFloat(syncLabel);
			val = (int)val;
		} catch (NumberFormatException ex) {
			mustFind = false;
		}
		if (mustFind) {
			if (is_row) {
				length = 10000;
			} else {
				if (syncLabel.length() <= 4) {
					length = 100;
				} else if (syncLabel.length() <= 6) {
					length = 1000;
				}
			}
			if (length > 0) {
				control = getControl(
						(int) (val / length), (int) (val % length),
						is_row, is_row, is_label, is_label);
			} 
		}
		return control;
	}

	public BaseGUIControl getControl(float row, float col, boolean is_row_sync,
			boolean is_col_sync, boolean is_row_lab, boolean is_col_lab) {
		BaseGUIControl control = null;
		DisplayWindow gw = getOutputWindow();
		control = gw.getControl(row, col, is_row_sync, is_col_sync, is_row_lab,
				is_col_lab);
		return control;
	}

	public BaseGUIControl getControl(NumericVar objVar) {
    return this.getControl((INumericVar)objVar);
	}
	/**
	 * Returns null unless the variable is an object variable that holds a control.
	 */
	public BaseGUIControl getControl(INumericVar objVar) {
		BaseGUIControl control = null;
		if (objVar == null) {
		} else if (!(objVar instanceof IObjectVar)) {
		} else if (((IObjectVar) objVar).getOId() == null) {
		} else if (!(((IObjectVar) objVar).getOId() instanceof BaseGUIControl)) {
		} else {
			control = (BaseGUIControl) objVar.getOId();
		}
		return control;
	}

	public BaseGUIControl getControl(CobolVar handle) {
	  return this.getControl((ICobolVar) handle);
	}
	
	/**
	 * A null handle gives null. Otherwise the result is whatever object the handle holds, cast to
	 * a control.
	 */
	public BaseGUIControl getControl(ICobolVar handle) {
		BaseGUIControl control = null;
		if (handle == null) {
		} else {
			control = (BaseGUIControl) UserHandles.getId(handle.toint());
		}
		return control;
	}

	private CobolRecordAccept pop(DisplayWindow aw, boolean disable, boolean resetFocus) {
		return pop(aw, disable, resetFocus, null);
	}

	/**
	 * Pops the next accepted record. Hot keys and exceptions bound to a
	 * program are handled here by calling that program; the loop goes on
	 * until a record is to be returned to the caller.
	 */
	private CobolRecordAccept pop(DisplayWindow window, boolean flag,
			boolean requestFocus, ParamVector params) {
		String program = null;
		String keyProgram = null;
		String eventProgram = null;
		BaseGUIControl control = null;
		long timeout = 0L;
		// The window's timeout is captured once so it can be restored after each called program.
		if (window != null)
			timeout = window.getTimeout();
		while (true) {
			// Blocks on the accept stack for the next record of the window. Only the first round
			// passes params. Records of type 25 or 13, or that fail isValid, are dropped and the
			// loop waits again.
			CobolRecordAccept accept = acceptStack.pop(window, params);
			params = null;
			if (accept != null && accept.getRecordType() != 25
					&& accept.isValid() && accept.getRecordType() != 13) {
				// The record's data, newly focused control and old focus values move into the
				// window, and the record's copies are cleared.
				window.setAllData(accept.getAllData());
				accept.setAllData(null);
				window.setNewControlFocused(accept.getNewControlFocused());
				window.loadGetValueControls(accept.getOldFocusValues(), null);
				accept.setOldFocusValues(null);
				// Step into debug request
				if (accept.getKeyStatus() == 65535) {
					Factory.setStepIntoDebugStatus();
					accept.responseClient();
					continue;
				}
				boolean hotKeyEvent;
				// Each clause tries one source of a program, and the assignment inside it keeps
				// the name found: a hot key event, the window's quit mode when it closes with an
				// exception, the control's exception mapping, the event 99 hot key for event
				// 90000, and the key status for exceptions and event 16397. A record is ordinary
				// only when none applies.
				if (!(hotKeyEvent = accept.isHotKeyEvent())
						&& (accept.getWindow() == null
								|| !accept.getWindow().isCloseWithException(accept)
								|| (keyProgram = getHotKeyProgram(this, accept.getWindow().getQuitMode())) == null)
						&& ((control = accept.getControl()) == null
								|| (program = control.eventToException(accept)) == null)
						&& (accept.getEventType() != 90000
								|| (eventProgram = getHotKeyProgram(this, 99)) == null)
						&& (!accept.isException() && accept.getEventType() != 16397
								|| (keyProgram = getHotKeyProgram(this, accept.getKeyStatus())) == null)) {
					// An ordinary type 8 record whose control is no longer the window's active
					// control is dropped.
					if (accept.getRecordType() == 8 && accept.getWindow() != null
							&& accept.getControl() != null
							&& accept.getWindow().getActiveControl() != null
							&& !accept.getControl().getName().equals(
									accept.getWindow().getActiveControl().getName())) {
						continue;
					}
					ScrFactory.setLastMouseStatus(accept.getMouseStatus());
				} else {
					INumericVar excValue = null;
					if (hotKeyEvent) {
						program = accept.getHotKeyString();
						control = accept.getControl();
					} else {
						// exc-value is a 2-byte binary passed as the third argument. It holds the
						// control's exception value, the key status or 99, depending on which
						// source matched.
						excValue = Factory.getVarShortBinary(new byte[2], 0, 2,
								false, null, null, null, "exc-value", false, 4, 0,
								true, false, false);
						if (program != null) {
							excValue.set(control.getExceptionValue());
						} else if (keyProgram != null) {
							excValue.set(accept.getKeyStatus());
							program = keyProgram;
						} else if (eventProgram != null) {
							excValue.set(99);
							program = eventProgram;
						}
					}
					// current-field (200 bytes) gets the control's value, and field-size gets its
					// COBOL length or its size. After the call the control takes back whatever
					// text the program left in current-field.
					ICobolVar currentField = Factory.getVarAlphanum(
							new byte[200], 0, 200, false, null, null, null,
							"current-field", false, false);
					INumericVar fieldSize = Factory.getVarShortBinary(
							new byte[2], 0, 2, false, null, null, null,
							"field-size", false, 4, 0, true, false, false);
					if (control != null) {
						control.setVarGetValue(control.getValue(), currentField,
								-1, null);
						ICobolVar cobolComponent = control.getCobolComponent(0);
						if (cobolComponent != null) {
							fieldSize.set(cobolComponent.getLength());
						} else {
							fieldSize.set((int) control.getSizes());
						}
					} else {
						currentField.set("");
						fieldSize.set(0);
					}
					int result = 0;
					ICobolVar controlKey = null;
					if (accept.getWindow() != null) {
						controlKey = accept.getWindow().getControlKey();
					}
					try {
						Object ret;
						if (hotKeyEvent) {
							ret = Factory.call(program, null, new Object[] {
									currentField, fieldSize });
						} else {
							ret = Factory.call(program, null, new Object[] {
									currentField, fieldSize, excValue });
						}
						if (ret instanceof ICobolVar) {
							result = ((ICobolVar) ret).toint();
						}
						if (control != null) {
							control.setValue(currentField.toString());
						}
					} catch (CallOverflowException e) {
						// A call overflow is rethrown wrapped in a WrapperException.
						throw new WrapperException(e);
					}
					DisplayWindow currentWindow;
					// After the call, focus goes back to the window's active control, or to the
					// window when requestFocus is set, and the window's control key is put back.
					if ((currentWindow = getCurrentWindow()) != null) {
						if (currentWindow.getActiveControl() != null) {
							currentWindow.restoreFocusOwner();
						} else if (requestFocus) {
							currentWindow.requestFocus();
						}
						currentWindow.setControlKey(controlKey);
					}
					accept.responseClient();
					// A return of -1 turns the record into a type 8 focus change with
					// autoterminatedvalue. 0 or less goes back to waiting, or returns type 26 when
					// the control was destroyed. A positive value becomes a type 4 record with
					// that key, so a program returning 5 ends pop with key 5.
					if (result == -1) {
						accept = new ChangeFocusEvent(8, autoterminatedvalue,
								false, accept.getControl(), accept.getWindow(), 0);
					} else {
						if (result <= 0) {
							if (control != null) {
								if (control.isDestroyed()) {
									return new CobolRecordAccept(26, 0, 0,
											control, false, false, true);
								}
								if (currentWindow.getActiveControl() == null) {
									try {
										control.controlPeerrequestFocus(
												control.getControlPeerServerId());
										currentWindow.setActiveControl(control);
									} catch (IOException e) {
										ScreenUtility.handleIOException(e);
									}
								}
							}
							if (currentWindow != null && timeout > 0L) {
								currentWindow.setTimeout(timeout);
							}
							program = null;
							keyProgram = null;
							continue;
						}
						accept = new CobolRecordAccept(4, result, 0,
								accept.getWindow(), accept.getControl(),
								(short) 0, 0, true, true, false);
					}
				}
				// The window remembers which record its thread is answering.
				if (accept != null && accept.getWindow() != null) {
					accept.getWindow().setThreadWaiting(accept);
				}
				return accept;
			}
		}
	}

	public void getAllData(CobolRecordAccept accept) {
		getAllData(accept, null);
	}

	/**
	 * Collects field values through the window of the accept control (or of the record's control)
	 * and reports whether they may be sent. A control with no window answers for itself only when
	 * it is an input field under an active accept.
	 */
	public boolean getAllData(CobolRecordAccept accept, DisplayWindow window) {
		boolean canBeSent = false;
		BaseGUIControl avg = accept.getAcceptBGC();
		DisplayWindow parent = null;
		if (avg == null)
			avg = accept.getControl();
		if (avg != null)
			parent = (DisplayWindow) avg.getParentBGW();
		if (parent != null) {
			canBeSent = parent.getAllData(window, accept.getControl());
		} else if (avg != null && avg.isInputField() && avg.getActiveAccept()) {
			avg.getAllData();
			canBeSent = avg == accept.getControl();
		}
		return canBeSent;
	}

	/**
	 * With a buffered parent, the destroy commands go into the parent's own vector and are sent
	 * under windowList. Otherwise the parent's vector is sent before the toolbar is destroyed.
	 */
	public void destroy(DisplayToolBar toolbar) {
		if (toolbar != null) {
			DisplayWindow parent = toolbar.getParentWindow();
			if (parent != null && parent.isBufferedWindowType()) {
				synchronized (windowList) {
					toolbar.destroydtb(parent.getParamCSWindow());
					parent.sendParams(parent.getParamCSWindow());
				}
			} else {
				if (parent != null) {
					parent.sendParams(parent.getParamCSWindow());
				}
				toolbar.destroy();
			}
		}
	}

	/**
	 * Returns false for null and for the main application window.
	 */
	public boolean destroy(BaseGUIWindow win) {
		if (win != null) {
			synchronized (windowList) {
				// Can't destroy the main application window
				if (win instanceof DisplayWindow
						&& ((DisplayWindow) win).isMainApplicationWindow())
					return false;
				// A live parent drops the child. When the parent is already destroyed, the
				// window's next current window takes the parent's role for the steps below.
				DisplayWindow parent = win.getParentWnd();
				if (parent != null) {
					if (!parent.isDestroyed())
						parent.deleteChildWindow((DisplayWindow) win);
					else
						parent = ((DisplayWindow) win)
								.getNextCurrentWindow();
				}
				removeWindow(win, parent, true);
				if (parent != null) {
					// The parent's pending vector is queued before the window is destroyed, and
					// the parent's vector is sent after it.
					enqueueParams(parent, parent.getParamCSWindow());
					((DisplayWindow) win).destroy(parent);
				} else
					((DisplayWindow) win).destroy();
				if (parent != null)
					parent.sendParams(parent.getParamCSWindow());
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects every window touched while destroying bgc and its children, then queues each of
	 * those windows once.
	 */
	public void destroy(BaseGUIControl bgc) {
		DisplayWindow win = null;
		Vector windows = new Vector();
		synchronized (bgc) {
			destroy(bgc, windows);
			if (windows.size() > 0) {
				Enumeration enumeration = windows.elements();
				while (enumeration.hasMoreElements()) {
					win = (DisplayWindow) enumeration.nextElement();
					enqueueParams(win);
				}
			}
		}
	}

	/**
	 * A control editor is removed by its container. Otherwise the children are destroyed first.
	 */
	public void destroy(BaseGUIControl bgc, Vector windows) {
		BaseGUIControl asc = null;
		if (bgc.getIsControlEditor()
				&& (asc = bgc.getContainerEditor()) != null) {
			asc.destroyControlEditor(bgc);
		} else {
			BaseGUIControl obj = null;
			asc = bgc;
			asc.destroyContainerChilds(windows);
			// GRAPHICS !!
			if ((asc.childGraphics != null) && (asc.childGraphics.size() > 0)) {
				// A control with graphic children recurses into them and then destroys its own
				// live clone in its window.
				BaseGUIControl[] ris = new BaseGUIControl[asc.childGraphics
						.size()];
				asc.childGraphics.toArray(ris);

				for (int i = 0; i < ris.length; i++) {
					destroy(ris[i], windows);
				}
				BaseGUIWindow paw = asc.getCloneParentBGW();
				if ((paw != null) && (asc.getLastClone() != null)
						&& !asc.getLastClone().isDestroyed()) {
					paw.destroy(asc.getLastClone(), paw.getParamCSWindow());
				}
			} else {
				// A leaf destroys its clone (or itself, when it is the clone) in its window,
				// records that window once, and then destroys the clone object unless bgc is a
				// terminal emulation.
				BaseGUIWindow paw = asc.getCloneParentBGW();
				if (paw != null) {
					paw.destroy(asc.isClone() ? asc : asc.getLastClone(),
							paw.getParamCSWindow());
					if (!windows.contains(paw))
						windows.add(paw);
				}

				if (!(bgc instanceof TerminalEmulation)) {
					obj = null;
					if (!asc.isClone()) {
						obj = asc.getLastClone();
						if (obj != null)
							;
						else
							obj = null;
					} else
						obj = asc;
					if (obj != null) {
						obj.destroy();
					}
				}
			}
		}
	}

	public NumericVar destroy(NumericVar v) {
		destroy((INumericVar) v);
		return (NumericVar) null;
	}

	/**
	 * Dispatches on the object held: toolbar, registered window, control, font, thread monitor or
	 * subwindow. The handle is then freed, except when the window refused destruction, the font is
	 * standard, or the object is a FileImage. An empty handle is freed as well.
	 */
	public void destroy(INumericVar var) {
		if ((var != null) && (var instanceof IObjectVar)) {
			boolean destroyVar = true;
			Object o = ((IObjectVar) var).getOId();
			if (o != null) {
				if (o instanceof DisplayToolBar) {
					destroy((DisplayToolBar) o);
				} else if (o instanceof DisplayWindow) {
					DisplayWindow win = (DisplayWindow) o;
					if (win != null && searchWindow(win) != null) {
						destroyVar = destroy(win);
					}
				} else if (o instanceof BaseGUIControl) {
					destroy((BaseGUIControl) o);
				} else if (o instanceof FontCmp) {
					refreshAll();
					((FontCmp) o).destroy();
					// A standard font keeps its handle allocated.
					destroyVar = !(((FontCmp) o).isStandardFont());
				} else if (o instanceof Monitor) {
					Factory.stopThread(var);
				} else if (o instanceof SubWindow) {
					close((SubWindow) o, false);
				} else if (o instanceof FileImage) {
					destroyVar = false;
				}
				if (destroyVar) {
					((IObjectVar) var).free();
				}
			} else {
				((IObjectVar) var).free();
			}
		} else if ((var != null) && (var instanceof IObjectVar)) {
			((IObjectVar) var).free();
		}
	}

	public void destroy(CobolVar v) {
		destroy((ICobolVar) v);
	}

	/**
	 * A subwindow is closed and any other window destroyed. The handle is freed when the thread
	 * has a UserHandles instance. The variable is reset to 0 in every case where it is not null.
	 */
	public void destroy(ICobolVar v) {
		if (v != null) {
			BaseGUIWindow win = (BaseGUIWindow) UserHandles.getId(v.toint());
			if (win instanceof SubWindow) {
				close((SubWindow) win, false);
				UserHandles uh = (UserHandles) VelteraSystem.getIfExists(
						UserHandles.class, Thread.currentThread());
				if (uh != null) {
					UserHandles.free(win);
				}
			} else if (win != null) {
				destroy(win);
				UserHandles uh = (UserHandles) VelteraSystem.getIfExists(
						UserHandles.class, Thread.currentThread());
				if (uh != null) {
					UserHandles.free(win);
				}
			}
			v.set(0);
		}
	}

	/**
	 * Destroys the current window, if there is one.
	 */
	public void destroy(boolean control) {
		DisplayWindow current = getCurrentWindow();
		if (current != null)
			current.destroy();
	}

	public void destroyAllControls() {
		DisplayWindow current = getCurrentWindow();
		if (current != null)
			current.destroyAllControls();
	}

	/**
	 * Works on a snapshot of the list. Each window is destroyed while holding windowWait and then
	 * the window, so no flush runs on it during the destroy.
	 */
	public void destroyAll() {
		Object[] windows = windowList.toArray();
		for (int i = 0; i < windows.length; i++) {
			synchronized (windowWait) {
				synchronized (windows[i]) {
					((DisplayWindow) windows[i]).destroy();
				}
			}
		}
	}

	/**
	 * A container adds its children to parent one by one. A leaf is added itself, and the parent
	 * returned for it may be a new TEMPORARY control.
	 */
	public BaseGUIControl addToScreen(BaseGUIControl parent, BaseGUIControl objAdd) {
		// If child (container): looping this method
		if (objAdd.childGraphics != null && objAdd.childGraphics.size() > 0) {
			BaseGUIControl[] ris = new BaseGUIControl[objAdd.childGraphics
					.size()];
			objAdd.childGraphics.toArray(ris);

			for (int i = 0; i < ris.length; i++) {
				addToScreenElement(parent, ris[i]);
			}
		} else
			parent = addToScreenElement(parent, objAdd);
		return parent;
	}

	/**
	 * Marks objAdd as dynamic, copies parent's tab and scroll settings, and displays it. Returns
	 * the parent, which may have been replaced by a new TEMPORARY control.
	 */
	private BaseGUIControl addToScreenElement(BaseGUIControl parent, BaseGUIControl objAdd) {
		if (parent != null && objAdd != null) {
			objAdd.setDynamicControl(true);
			if (parent.hasTabProperty())
				objAdd.setTabValues(parent);
			if (parent.hasScrollProperty())
				objAdd.setScrollValues(parent);
			objAdd.displaysetHandle();
			BaseGUIWindow win = parent.getCloneParentBGW();
			BaseGUIControl asc = null;
			// When parent already has children, the first child clone found tells whether parent
			// is on screen, and objAdd is shown only in that case.
			if (parent.childGraphics != null && parent.childGraphics.size() > 0) {
				// Check if it is the client area
				BaseGUIControl[] ris = new BaseGUIControl[parent.childGraphics
						.size()];
				parent.childGraphics.toArray(ris);
				for (int i = 0; asc == null && i < ris.length; i++) {
					if (asc == null)
						asc = ris[i].getLastClone();
				}
				if (asc != null && asc.getActiveDisplay()) {
					objAdd.setParentControl(parent);
					// Inside a tab page the parent clone's tab index becomes the row of its
					// container. Otherwise objAdd is shown in parent's window at its add-to-screen
					// line and column offsets.
					if (parent != null && parent.getLastClone() != null
							&& parent.getLastClone().getTabIndex() >= 0) {
						parent.getLastClone().getParentUponCtrl()
								.setAtY(parent.getLastClone().getTabIndex());
						display(null, objAdd, parent.getLastClone().getParentUponCtrl());
					} else {
						if (objAdd.getAddToScreenLine() > 0)
							objAdd.addLine(objAdd.getAddToScreenLine(), true);
						if (objAdd.getAddToScreenColumn() > 0)
							objAdd.addColumn(objAdd.getAddToScreenColumn(),
									true);
						if (win != null)
							display(win, objAdd, null, false);
						else
							display(objAdd, false);
					}
					if (objAdd.getLastClone() != null)
						objAdd.getLastClone().setHandle(null);
				}
			} else {
				// A terminal display parent is replaced by a new TEMPORARY prompt control with the
				// same name, which then hosts objAdd.
				if (parent instanceof CobolGUITerminalDisplay) {
					parent = ScrFactory.getControl(parent.name, null, null)
							.setStyle("TEMPORARY").setPrompt(true)
							.endDeclaration();
				}
				objAdd.setParentControl(parent);
				// Into a tab or scroll pane that has a clone, objAdd is displayed inside the
				// parent's container clone. Otherwise it is displayed in parent's window at its
				// offsets.
				if (parent != null
						&& parent.getLastClone() != null
						&& (parent instanceof CobolGUITab || parent instanceof CobolGUIScrollPane)) {
					if (parent instanceof CobolGUITab
							&& parent.getLastClone().getTabIndex() >= 0) {
						parent.getLastClone().getParentUponCtrl()
						.setAtY(parent.getLastClone().getTabIndex());
					}
					display(null, objAdd, parent.getLastClone().getParentUponCtrl());
				} else {
					if (objAdd.getAddToScreenLine() > 0)
						objAdd.addLine(objAdd.getAddToScreenLine(), true);
					if (objAdd.getAddToScreenColumn() > 0)
						objAdd.addColumn(objAdd.getAddToScreenColumn(), true);
					if (win != null){
						display(win, objAdd, null, false);
					}
					else
						display(objAdd, false);
				}
				if (objAdd.getLastClone() != null)
					objAdd.getLastClone().setHandle(null);
				asc = objAdd.getLastClone();
			}
			// A control that was not displayed still gets an undisplayed copy, with isClone false
			// and no handle, as its last clone under parent.
			if (asc == null) {
				asc = objAdd.getClone(null);
				asc.setIsClone(false);
				asc.setHandle(null);
				objAdd.setLastClone(asc);
				asc.setParentControl(parent);
			}
		}
		return parent;
	}

	/**
	 * Removes the control held by objRemove from the parent.
	 * 
	 * @return always null
	 */
	public NumericVar removeFromScreen(BaseGUIControl parent, NumericVar objRemove) {
		removeFromScreen(parent, (INumericVar) objRemove);
		return (NumericVar) null;
	}

	/**
	 * @see #removeFromScreen(BaseGUIControl parent, NumericVar objRemove)
	 */
	public void removeFromScreen(BaseGUIControl parent, INumericVar objRemove) {
		if ((objRemove != null) && (objRemove instanceof IObjectVar)) {
			Object o = ((IObjectVar) objRemove).getOId();
			if (o != null && o instanceof BaseGUIControl) {
				removeFromScreen(parent, (BaseGUIControl) o);
			}
		}
	}

	/**
	 * @see #removeFromScreen(BaseGUIControl parent, NumericVar objRemove)
	 * @return the parent
	 */
	public BaseGUIControl removeFromScreen(BaseGUIControl parent,
			BaseGUIControl objRemove) {
		// A tab works on its source control: objRemove leaves the tab's parent container, is
		// destroyed, and loses its tab values.
		if (parent instanceof CobolGUITab) {
			if (parent.isClone())
				parent = parent.getCloneSource();
			if (parent.getParentControl() != null)
				parent.getParentControl().deleteChildGraphics(objRemove);
			destroy(objRemove);
			objRemove.removeTabValues();
		} else if (objRemove.childGraphics != null
				&& objRemove.childGraphics.size() > 0) {
			// If child (container): looping this method
			BaseGUIControl[] ris = new BaseGUIControl[objRemove.childGraphics
					.size()];
			objRemove.childGraphics.toArray(ris);
			int count = 0;
			for (int i = 0; i < ris.length; i++) {
				destroy(ris[i]);
				parent.deleteChildGraphics(ris[i]);
				ris[i].setParentControl(null);
			}
		} else {
			BaseGUIControl bgc = null;
			// A leaf is destroyed only when parent is on screen, which is judged by the first
			// child clone found.
			if (parent.childGraphics != null && parent.childGraphics.size() > 0) {
				// Check if it is the client area
				BaseGUIControl[] ris = new BaseGUIControl[parent.childGraphics
						.size()];
				parent.childGraphics.toArray(ris);
				for (int i = 0; bgc == null && i < ris.length; i++) {
					if (bgc == null)
						bgc = ris[i].getLastClone();
				}
				if (bgc != null && bgc.getActiveDisplay()) {
					objRemove.setParentControl(null);
					destroy(objRemove);
				}
			}
		}
		// In every case objRemove and its clone leave parent, and the handle is freed when the
		// thread has a UserHandles instance.
		if (objRemove.getLastClone() != null) {
			parent.deleteChildGraphics(objRemove.getLastClone());
		}
		parent.deleteChildGraphics(objRemove);
		objRemove.setParentControl(null);
		UserHandles uh = (UserHandles) VelteraSystem.getIfExists(
				UserHandles.class, Thread.currentThread());
		if (uh != null) {
			UserHandles.free(objRemove);
		}
		return parent;
	}

	public void close(CobolVar v) {
		close(v, false);
	}

	public void close(ICobolVar v) {
		close(v, false);
	}

	public void close(CobolVar handle, boolean showas) {
		close((ICobolVar) handle, showas);
	}

	/**
	 * The first bytes of the handle, read by SubWindow.getU2B, give the window handle. A value of
	 * 0 closes the current subwindow instead.
	 */
	public void closePopup(ICobolVar handle) {
		int h = SubWindow.getU2B(handle.getBytes(), 0);
		if (h != 0) {
			close(h, false);
		} else {
			SubWindow sb = getSubWindow(null);
			close(sb, false);
		}
	}

	/**
	 * The parent's queue is flushed before the close, so commands already queued for the parent go
	 * out first.
	 */
	private void close(SubWindow sb, boolean showas) {
		if (sb == null) {
			return;
		}
		DisplayWindow parent = sb.getParentWnd();
		if (parent != null) {
			synchronized (windowWait) {
				parent.dequeueParamsSend(true);
			}
		}
		sb.close(showas);
	}

	public void close(ICobolVar var, boolean showas) {
		if (var != null && close(var.toint(), showas)) {
			var.set(0);
		}
	}

	/**
	 * Returns false only when a registered window refused destruction. A handle that holds neither
	 * a window nor a subwindow returns true with nothing done.
	 */
	public boolean close(int htmp, boolean showas) {
		boolean ret = true;
		if (UserHandles.getId(htmp) instanceof DisplayWindow) {
			DisplayWindow win = (DisplayWindow) UserHandles.getId(htmp);
			if (win != null) { 
				synchronized (windowWait) {
					win.dequeueParamsSend(true);
				}
			}
			if (win != null) {
				if (searchWindow(win) != null) {
					ret = destroy(win);
				} else if (win instanceof DisplayToolBar) {
					destroy((DisplayToolBar) win);
				}
			}
			
			if (ret) {
				// Type 11 windows wake one thread waiting on their notification lock once they are
				// closed.
				if (win.type == 11) {
					synchronized (win.getNotificationLock()) {
						win.getNotificationLock().notify();
					}
				}
				UserHandles uh = (UserHandles) VelteraSystem.getIfExists(
						UserHandles.class, Thread.currentThread());
				if (uh != null) {
					UserHandles.free(htmp);
				}
			}
		} else if (UserHandles.getId(htmp) instanceof SubWindow) {
			SubWindow sb = (SubWindow) UserHandles.getId(htmp);
			close(sb, showas);
			UserHandles uh = (UserHandles) VelteraSystem.getIfExists(
					UserHandles.class, Thread.currentThread());
			if (uh != null) {
				UserHandles.free(htmp);
			}

		}
		return ret;
	}

	public ObjectVar destroy(ObjectVar v) {
		close((IObjectVar) v);
		return (ObjectVar) null;
	}

	public void close(IObjectVar v) {
		close(v, false);
	}

	public ObjectVar close(ObjectVar v, boolean showas) {
		close((IObjectVar) v, showas);
		return (ObjectVar) null;
	}
    /**
     * CLOSE FORM-ID.
     * 
     * @param formIdVar IN window identifier (handle) to be closed
     * @param isExit IN flag indicating if program is exiting
     */
    public void close(IObjectVar formIdVar, boolean isExit) {
        if (formIdVar == null ||
            formIdVar.getOId() == null) return;
        // isExit is passed to a subwindow's close as its showas flag.
        if (formIdVar.getOId() instanceof DisplayWindow) {
            DisplayWindow w = (DisplayWindow)formIdVar.getOId();
            if (w != null) {
                if (searchWindow(w) != null) {
                    destroy(w);
                } else if (w instanceof DisplayToolBar) {
                    destroy((DisplayToolBar)w);
                }
                // UserHandles.free runs only when the current thread has a UserHandles instance
                // registered with VelteraSystem.
                if (VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread()) != null) {
                    UserHandles.free(w);
		        }
            }
        } else if (formIdVar.getOId() instanceof SubWindow) {
            SubWindow w = (SubWindow)formIdVar.getOId();
            close(w, isExit);
            if (VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread()) != null) {
			    UserHandles.free(w);
            }
        }
        formIdVar.set(0);	// Reset the handle in any case
    }

    /**
     * Manages CRT-STATUS field
     * 
     * @param crtStatusVar OUT CRT STATUS field
     * @param keyStatus IN Key Status code
     * @param acceptRecord IN CobolRecordAccept which generate the action
     */
    public void setCrtStatus(CobolVar crtStatusVar, int keyStatus, CobolRecordAccept acceptRecord) {
        setCrtStatus((ICobolVar)crtStatusVar, keyStatus, acceptRecord);
    }
    /**
     * Manages CRT-STATUS field
     * 
     * @param crtStatusVar OUT CRT STATUS field
     * @param keyStatus IN Key Status code
     * @param acceptRecord IN CobolRecordAccept which generate the action
     */
    public void setCrtStatus(ICobolVar crtStatusVar, int keyStatus, CobolRecordAccept acceptRecord) {
        // A numeric field gets the key status directly. An alphanumeric field is rebuilt byte by
        // byte: '0', then the key as a raw byte, then the window's control key value, each only if
        // the field is long enough. Key 13 in a 3-byte field gives '0', 13 and the control key.
        if (crtStatusVar != null) {
            if (crtStatusVar instanceof INumericVar) {
                crtStatusVar.set(keyStatus);
            } else {
                int controlKeyValue = 0;
                if (acceptRecord != null &&
                    acceptRecord.getWindow() != null) {
                	controlKeyValue = acceptRecord.getWindow().getControlKeyValue();
                }
				byte[] bcobolCrtStatus = saveMem(crtStatusVar);
				int index = 0;
				Integer k = new Integer(keyStatus);
				bcobolCrtStatus[index++] = '0';
				if (bcobolCrtStatus.length > 1) {
					bcobolCrtStatus[index++] = k.byteValue();
				}
				if (bcobolCrtStatus.length > 2) {
					k = new Integer(controlKeyValue);
					bcobolCrtStatus[index++] = k.byteValue();
				}
				crtStatusVar.set(bcobolCrtStatus);
            }
        }
    }
    /**
     * Manages CRT-STATUS field in Cobol interface
     *
     * @param crtStatusVar OUT CRT STATUS field
     * @param record IN CobolRecordAccept which generate the action
     */
    public void setCobolCrtStatusInterface(CobolVar crtStatusVar, CobolRecordAccept record) {
        setCobolCrtStatusInterface((ICobolVar)crtStatusVar, record);
    }
    /**
     * Manages CRT-STATUS field in Cobol interface
     *
     * @param crtStatusVar OUT CRT STATUS field
     * @param record IN CobolRecordAccept which generate the action
     */
    public void setCobolCrtStatusInterface(ICobolVar crtStatusVar, CobolRecordAccept record) {
    	setCobolCrtStatusInterface(crtStatusVar, record, true);
    }
    /**
     * Manages CRT-STATUS field in Cobol interface
     *
     * @param crtStatusVar OUT CRT STATUS field
     * @param record IN CobolRecordAccept which generate the action
     * @param removeEscapeKey IN flag to store the key status as escape key
     */
    public void setCobolCrtStatusInterface(ICobolVar crtStatusVar, CobolRecordAccept record, boolean removeEscapeKey) {
    	// With removeEscapeKey the key status also becomes this thread's escape key.
    	if (removeEscapeKey) {
    		getTdd()._escapeKey = record.getKeyStatus();
    	}
        if (crtStatusVar != null) {
            if (crtStatusVar instanceof INumericVar) {
                setCrtStatus(crtStatusVar, record.getKeyStatus(), record);
            } else {
				byte[] bcobolCrtStatus = saveMem(crtStatusVar);
				int index = 0;
				Integer k = null;
				// The first byte gives the record class: '3' for event 99, '9' for exception 97,
				// '4' with 0 and 96 for events or tab changes without an exception value and for
				// event type 3, '1' with the key twice for other exceptions, and '0' with an
				// auto-termination flag and the key otherwise.
				if (record.isEvent() &&
					record.getKeyStatus() == 99) {
					bcobolCrtStatus[index++] = '3';
					if (bcobolCrtStatus.length > 2) {
						// index is 1 here, so 99 lands in the third byte and the second byte keeps
						// its old content.
						bcobolCrtStatus[index + 1] = 99;
					}
				} else if (record.isException() &&
						   record.getKeyStatus() == 97) {
					bcobolCrtStatus[index++] = '9';
					if (bcobolCrtStatus.length > 2) {
						bcobolCrtStatus[index + 1] = 97;
					}
				} else if (record.isException() ||
						record.getExceptionGenerated()) {
					if ((record.isEvent() ||
							record.isTabChangedEvent()) &&
							record.getExceptionValue() == 0) {
						bcobolCrtStatus[index++] = '4';
						bcobolCrtStatus[index++] = 0;
						if (bcobolCrtStatus.length > 2) {
							bcobolCrtStatus[index++] = (byte)96;
						}
					} else {
						// Exceptions carry the key in both the second and third bytes: key 5 in a
						// 3-byte field gives '1', 5, 5.
						bcobolCrtStatus[index++] = '1';
						k = new Integer(record.getKeyStatus());
						if (k != null &&
								bcobolCrtStatus.length > 1) {
							bcobolCrtStatus[index++] = k.byteValue();
						}
						if (bcobolCrtStatus.length > 2) {
							bcobolCrtStatus[index++] = k.byteValue();
						}
					}
				} else if (record.getEventType() == 3) {
					bcobolCrtStatus[index++] = '4';
					bcobolCrtStatus[index++] = 0;
					if (bcobolCrtStatus.length > 2) {
						bcobolCrtStatus[index++] = (byte)96;
					}
				} else {
					bcobolCrtStatus[index++] = '0';
					// Second byte tells whether the accept was auto-terminated
					if (record.getAutoTermination()) {
						bcobolCrtStatus[index++] = '1';
					} else {
						bcobolCrtStatus[index++] = '0';
					}
					// Key 13 without auto-termination gives '0', '0', 13 in a 3-byte field.
					k = new Integer(record.getKeyStatus());
					if (bcobolCrtStatus.length > 2) {
						bcobolCrtStatus[index++] = k.byteValue();
					}
				}
				crtStatusVar.set(bcobolCrtStatus);
            }
        }
        // The window, or for a record from another thread the current window, remembers the key.
        // setCrtStatus reports it as the control key value.
        if (record.getWindow() != null){
        	record.getWindow().setControlKeyValue(record.getKeyStatus());
        } else if (record.isEventFromThread() &&
        		getCurrentWindow() != null){
        	getCurrentWindow().setControlKeyValue(record.getKeyStatus());
        }
    }
    /**
     * Manages SCREEN-CONTROL field
     * 
     * @param crtStatusVar IN/OUT CRT STATUS field
     * @param screenControlVar IN/OUT Screen Control field
     * @param ear IN CobolRecordAccept which generate the action
     * @param obj IN Control on which accept was requested 
     */
    public CobolRecordAccept responseAcceptControl(CobolVar crtStatusVar,CobolVar screenControlVar,CobolRecordAccept ear,BaseGUIControl obj){
        return responseAcceptControl((ICobolVar)crtStatusVar, (ICobolVar)screenControlVar, ear, obj, (BaseGUIControl)null, (BaseGUIControl)null);
    }    
    /**
     * Manages SCREEN-CONTROL field
     * 
     * @param crtStatusVar IN/OUT CRT STATUS field
     * @param screenControlVar IN/OUT Screen Control field
     * @param ear IN CobolRecordAccept which generate the action
     * @param obj IN Control on which accept was requested 
     * @param nextControl IN control to be focused
     * @param prevControl IN previous control
     */
    public CobolRecordAccept responseAcceptControl(CobolVar crtStatusVar,CobolVar screenControlVar,CobolRecordAccept ear,BaseGUIControl obj,BaseGUIControl nextControl,BaseGUIControl prevControl){
        return responseAcceptControl(crtStatusVar, screenControlVar, ear, obj,nextControl,prevControl,true);
    }
    /**
     * Manages SCREEN-CONTROL field
     * 
     * @param crtStatusVar IN/OUT CRT STATUS field
     * @param screenControlVar IN/OUT Screen Control field
     * @param ear IN CobolRecordAccept which generate the action
     * @param obj IN Control on which accept was requested 
     */
    public CobolRecordAccept responseAcceptControl(ICobolVar crtStatusVar,ICobolVar screenControlVar,CobolRecordAccept ear,BaseGUIControl obj){
        return responseAcceptControl(crtStatusVar, screenControlVar, ear, obj,(BaseGUIControl)null,(BaseGUIControl)null);
    }
    /**
     * Manages SCREEN-CONTROL field
     * 
     * @param crtStatusVar IN/OUT CRT STATUS field
     * @param screenControlVar IN/OUT Screen Control field
     * @param ear IN CobolRecordAccept which generate the action
     * @param obj IN Control on which accept was requested
     * @param nextControl IN control to be focused
     * @param prevControl IN previous control
     */
    public CobolRecordAccept responseAcceptControl(ICobolVar crtStatusVar,ICobolVar screenControlVar,CobolRecordAccept ear,BaseGUIControl obj,BaseGUIControl nextControl,BaseGUIControl prevControl){
        return responseAcceptControl(crtStatusVar, screenControlVar, ear, obj,nextControl,prevControl,true);
    }
    /**
     * Manages SCREEN-CONTROL field
     * 
     * @param crtStatusVar IN/OUT CRT STATUS field
     * @param screenControlVar IN/OUT Screen Control field
     * @param ear IN CobolRecordAccept which generate the action
     * @param obj IN Control on which accept was requested 
     * @param nextControl IN control to be focused
     * @param prevControl IN previous control
     * @param positiveSequence use to increase the control ID to be acquired as new, on the decrease
     */
    public CobolRecordAccept responseAcceptControl(ICobolVar crtStatusVar,ICobolVar screenControlVar,CobolRecordAccept ear,BaseGUIControl obj,BaseGUIControl nextControl,BaseGUIControl prevControl,boolean positiveSequence){
    	return responseAcceptControl(crtStatusVar, screenControlVar, ear, obj, nextControl, prevControl, 
    			positiveSequence, false);
    }
    /**
     * Manages SCREEN-CONTROL field
     * 
     * @param crtStatusVar IN/OUT CRT STATUS field
     * @param screenControlVar IN/OUT Screen Control field
     * @param ear IN CobolRecordAccept which generate the action
     * @param obj IN Control on which accept was requested 
     * @param nextControl IN control to be focused
     * @param prevControl IN previous control
     * @param positiveSequence IN use to increase the control ID to be acquired as new, on the decrease
     * @param forceFocus IN force focus on control with toggle value if already active focus
     */
    public CobolRecordAccept responseAcceptControl(ICobolVar crtStatusVar,ICobolVar screenControlVar,CobolRecordAccept ear,
    		BaseGUIControl obj,BaseGUIControl nextControl,BaseGUIControl prevControl,boolean positiveSequence,boolean forceFocus){
        // Applies a SCREEN-CONTROL request made inside a procedure. ACCEPT-CONTROL 1 moves focus
        // by CONTROL-VALUE and 4 by CONTROL-ID, where 0 keeps the active control. A target that is
        // not found terminates as type 14 with key 0. Values 2 and 3 make type 14 or 15 records
        // keyed by CONTROL-VALUE.
        int recordKey = 0;
        BaseGUIControl ctrlFocus = null;
		DisplayWindow utw = ear.getWindow();
		switch (getAcceptControlOfScreenControl(screenControlVar, obj)) {
			case 1:
				if (utw != null) {
					recordKey = -1;
					if ((recordKey = getControlValueOfScreenControl(screenControlVar, obj)) >= 0) {
						if (recordKey == 0) {
							ctrlFocus = ear.getWindow().getActiveControl();
						} else {
							ctrlFocus = obj.setCursorValue(recordKey, false, false);						
						}
						ear.setExceptionGenerated(false);
						
						if (ctrlFocus != null) {
							ear.setTerminationGenerated(false);
						} else {
							ear.setTerminationGenerated(true);
							ear.setKeyStatus(0);
							setCobolCrtStatusInterface(crtStatusVar,ear);
							if (ear.getControl() != null){
								setControlValueOfScreenControl(screenControlVar, ear.getControl().getScreenCntrlVal(), obj);
							}
							setAcceptControlOfScreenControl(screenControlVar, 0, obj);
							ear.setRecordType(14);
						}
					}
				}
				ear.setNewControlWithFocus(ctrlFocus);
				return ear;
			case 2:
				setCrtStatus(crtStatusVar, getControlValueOfScreenControl(screenControlVar, obj), ear);
				ear.setRecordType(14);
				ear.setKeyStatus(getControlValueOfScreenControl(screenControlVar, obj));
				return ear;
			case 3:
				setCrtStatus(crtStatusVar, getControlValueOfScreenControl(screenControlVar, obj), ear);
				ear.setRecordType(15);
				ear.setKeyStatus(getControlValueOfScreenControl(screenControlVar, obj));				
				return ear;
			case 4:
				if (utw != null) {
					recordKey = -1;
					if ((recordKey = getControlIdOfScreenControl(screenControlVar, obj)) >= 0) {
						if (recordKey == 0) {
							ctrlFocus = ear.getWindow().getActiveControl();						
						} else {
							ctrlFocus = obj.setCursorId(recordKey, true, false, false, forceFocus);
						}
						ear.setExceptionGenerated(false);
						
						if (ctrlFocus != null) {
							ear.setTerminationGenerated(false);
						} else {
							ear.setTerminationGenerated(true);
							ear.setKeyStatus(0);
							setCobolCrtStatusInterface(crtStatusVar,ear);
							if (ear.getControl() != null){
								setControlIdOfScreenControl(screenControlVar, ear.getControl().getId(), obj);
							}
							setAcceptControlOfScreenControl(screenControlVar, 0, obj);
							ear.setRecordType(14);
						}
					}
				}
				ear.setNewControlWithFocus(ctrlFocus);
				return ear;
			default : // case 0: no accept control requested
		}
		// With no request, a destroyed or disabled nextControl makes focus move one screen value
		// forward (or back when positiveSequence is false) from it. The method returns null when
		// there is nothing to do.
		boolean notTerminalEmulation = nextControl != null && !nextControl.isTerminalEmulation();
		if (notTerminalEmulation &&
				(nextControl.isDestroyed() || !nextControl.isEnabled()) &&
				obj != null && !obj.isDestroyed()) {
			// Move the cursor from the destroyed or disabled control to the following or preceding one
			BaseGUIControl ctrl = null;
			DisplayWindow activeWindow = (DisplayWindow)obj.getParentBGW();
			if (positiveSequence) {
    			ctrl = obj.setCursorValue(nextControl.getScreenCntrlVal() + 1, true, false);
			} else {
				ctrl = obj.setCursorValue(nextControl.getScreenCntrlVal() - 1, true, false);
			}
			if (ctrl != null) {
				ear.setNewControlWithFocus(ctrl);
				return ear;
			}
			// With no neighbour, the screen environment resets and a type 13 record is returned,
			// which isAcceptTerminated answers without ending the accept.
			activeWindow.resetScreenEnv(null);
			return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null,
				false, false, true).setAcceptBGC(obj);
		}
		return null;
    }
    /**
     * Manages EVENT-STATUS field
     * 
     * @param crtStatusVar IN/OUT CRT STATUS field
     * @param screenControlVar IN/OUT Screen Control field
     * @param eventStatusVar IN/OUT EVENT STATUS field
     * @param work IN window
     * @param ear IN CobolRecordAccept which generate the action
     */
    public void responseAccept(CobolVar crtStatusVar, CobolVar screenControlVar, CobolVar eventStatusVar,
    		BeanContainer work, CobolRecordAccept ear){
        responseAccept((ICobolVar)crtStatusVar, (ICobolVar)screenControlVar, (ICobolVar)eventStatusVar,
        		work, ear);
    }    
    /**
     * Manages EVENT-STATUS field
     * 
     * @param keyStatusVar IN/OUT CRT STATUS field
     * @param screenControlVar IN/OUT Screen Control field
     * @param eventStatusVar IN/OUT EVENT STATUS field
     * @param work IN window
     * @param ear IN CobolRecordAccept which generate the action
     */
    public void responseAccept(ICobolVar keyStatusVar,ICobolVar screenControlVar,ICobolVar eventStatusVar,BeanContainer work,CobolRecordAccept ear){
        // Applies only to records not of type 12, 13, 14, 26 or 27, and only when SCREEN-CONTROL
        // asks for neither termination nor exception. A record that already carries an exception
        // is handled only when ACCEPT-CONTROL is 0.
        int gestErrors;
        gestErrors = ear.getRecordType();
        if (gestErrors != 13 && gestErrors != 12 &&
        		gestErrors != 27 && gestErrors != 14 &&
        		gestErrors != 26 &&
                !getAcceptControlExcpValue(screenControlVar, ear.getAcceptBGC()) &&
                !getAcceptControlTermValue(screenControlVar, ear.getAcceptBGC())){
            boolean doit = false;
            if (ear.getExceptionGenerated()) {
            	int action = getAcceptControlOfScreenControl(screenControlVar, ear.getAcceptBGC());
            	if (action == 0) doit = true;
            } else {
            	doit = true;
            }
	        // EVENT-ACTION 1 or 7 in a full 25-byte EVENT-STATUS turns the record into an
	        // exception plus termination, with key 96 when neither a key nor a termination value
	        // was set.
	        if (eventStatusVar != null && eventStatusVar.getLength() == 25 && doit) {
	        	int action = getEventActionOfEventStatus(eventStatusVar);
	            switch (action) {
	                case 1:
	                    ear.setExceptionGenerated(true);
	                    ear.setTerminationGenerated(true);
	                    if (ear.getKeyStatus() == 0 && ear.getTerminationValue() == 0) {
	                    	ear.setKeyStatus(96);
	                    }
	                    break;
	                case 7:
	                    ear.setExceptionGenerated(true);
	                    ear.setTerminationGenerated(true);
	                    if (ear.getKeyStatus() == 0 && ear.getTerminationValue() == 0) {
	                    	ear.setKeyStatus(96);
	                    }
	                    break;
	                default:
	                    break;
	            }
	        }
        }
    }
    public int getAcceptControlOfScreenControl(CobolVar screenControlVar, BaseGUIControl obj){
        return getAcceptControlOfScreenControl((ICobolVar)screenControlVar, obj);
    }
    /**
     * Reads ACCEPT-CONTROL by copying the program's field into the thread buffer. It returns 0 for
     * a missing or empty field, or when obj is not a screen section variable.
     */
    public int getAcceptControlOfScreenControl(ICobolVar screenControlVar, BaseGUIControl obj){
        int ret = 0;
        if (screenControlVar != null && obj != null && obj.isScreenSectionVar() ){
            ICobolVar acceptControlOfScreenControl = getTdd()._acceptControlOfScreenControl;
            if ((getTdd()._screenControlLength = screenControlVar.getLength()) >= 1) {
                getTdd()._screenControl.set(screenControlVar.getBytes());
                ret = acceptControlOfScreenControl.toint();
            }
        }
        return ret;
    }
    public void setAcceptControlOfScreenControl(CobolVar screenControlVar, int val, BaseGUIControl obj){
        setAcceptControlOfScreenControl((ICobolVar)screenControlVar, val, obj);
    }
    /**
     * Copies the field in, changes one view, and copies it back, so the other SCREEN-CONTROL
     * fields of the program keep their values.
     */
    public void setAcceptControlOfScreenControl(ICobolVar screenControlVar, int val, BaseGUIControl obj){
        if (screenControlVar != null && obj != null && obj.isScreenSectionVar()){
            ICobolVar acceptControlOfScreenControl = getTdd()._acceptControlOfScreenControl;
            if ((getTdd()._screenControlLength = screenControlVar.getLength()) >= 1) {
                getTdd()._screenControl.set(screenControlVar.getBytes());
                acceptControlOfScreenControl.set(val);
                screenControlVar.set(getTdd()._screenControl.getBytes());
            }
        }
    }
    public int getControlValueOfScreenControl(CobolVar screenControlVar, BaseGUIControl obj){
        return getControlValueOfScreenControl((ICobolVar)screenControlVar, obj);
    }
    public int getControlValueOfScreenControl(ICobolVar screenControlVar, BaseGUIControl obj){
        int ret = 0;
        if (screenControlVar != null && obj != null && obj.isScreenSectionVar() ){
            ICobolVar controlValueOfScreenControl = getTdd()._controlValueOfScreenControl;
            // The length must be at least 4, because CONTROL-VALUE ends at offset 4.
            if ((getTdd()._screenControlLength = screenControlVar.getLength()) >= 4) {
                getTdd()._screenControl.set(screenControlVar.getBytes());
                ret = controlValueOfScreenControl.toint();
            }
        }
        return ret;
    }
    private void setControlValueOfScreenControl(ICobolVar screenControlVar, int val, BaseGUIControl obj){
        if (screenControlVar != null && obj != null && obj.isScreenSectionVar()){
            ICobolVar controlValueOfScreenControl = getTdd()._controlValueOfScreenControl;
            if ((getTdd()._screenControlLength = screenControlVar.getLength()) >= 4) {
                getTdd()._screenControl.set(screenControlVar.getBytes());
                controlValueOfScreenControl.set(val);        
                screenControlVar.set(getTdd()._screenControl.getBytes());
            }
        }
    }
    public int getControlIdOfScreenControl(CobolVar screenControlVar, BaseGUIControl obj){
        return getControlIdOfScreenControl((ICobolVar)screenControlVar, obj);
    }
    public int getControlIdOfScreenControl(ICobolVar screenControlVar, BaseGUIControl obj){
        int ret = 0;
        if (screenControlVar != null && obj != null && obj.isScreenSectionVar() ){
            ICobolVar controlIdOfScreenControl = getTdd()._controlIdOfScreenControl;
            // CONTROL-ID is read only from a full 10-byte field.
            if ((getTdd()._screenControlLength = screenControlVar.getLength()) == 10) {
                getTdd()._screenControl.set(screenControlVar.getBytes());
                ret = controlIdOfScreenControl.toint();
            }
        }
        return ret;
    }
    public void setControlIdOfScreenControl(CobolVar screenControlVar, int val, BaseGUIControl obj){
        setControlIdOfScreenControl((ICobolVar)screenControlVar, val, obj);
    }
    public void setControlIdOfScreenControl(ICobolVar screenControlVar, int val, BaseGUIControl obj){
        if (screenControlVar != null && obj != null && obj.isScreenSectionVar()){
            ICobolVar controlIdOfScreenControl = getTdd()._controlIdOfScreenControl;
            if ((getTdd()._screenControlLength = screenControlVar.getLength()) == 10) {
                getTdd()._screenControl.set(screenControlVar.getBytes());
                // 0 stands for the active control of the thread's active window, whose id is
                // stored instead.
                if (val == 0) {
                	BaseGUIControl ctrl = null;
                	DisplayWindow window = getThreadActiveWindow();
                	if (window != null &&
                			(ctrl = window.getActiveControl()) != null) {
                		val = ctrl.intGetId();
                	}
                }
                controlIdOfScreenControl.set(val);        
                screenControlVar.set(getTdd()._screenControl.getBytes());
            }
        }
    }
    private void setControlHandleOfScreenControl(ICobolVar screenControlVar,Object val,BaseGUIControl obj){
    	BaseGUIControl ctrl = (BaseGUIControl)val;
    	// A control that has its own handle is not written into SCREEN-CONTROL.
    	if (ctrl != null && ctrl.haveHandle()) return;
        if (screenControlVar != null && obj != null && obj.isScreenSectionVar()){
            ObjectVar controlHandleOfScreenControl = getTdd()._controlHandleOfScreenControl;
            if ((getTdd()._screenControlLength = screenControlVar.getLength()) >= 8) {
                getTdd()._screenControl.set(screenControlVar.getBytes());
    	        setObjectVar(val, controlHandleOfScreenControl);        
                screenControlVar.set(getTdd()._screenControl.getBytes());
            }
        }
    }
    public int getEventActionOfEventStatus(final CobolVar eventStatusVar, final CobolRecordAccept ear) {
    	return getEventActionOfEventStatus((ICobolVar)eventStatusVar,ear);
	}
    public int getEventActionOfEventStatus(final ICobolVar eventStatusVar, final CobolRecordAccept ear) {
    	// Event action has to be generated only on real event happened
		if (!ear.isEvent()) {
			return 0;
		}
		return getEventActionOfEventStatus(eventStatusVar);
	}
    public int getEventActionOfEventStatus(final CobolVar eventStatusVar) {
    	return getEventActionOfEventStatus((ICobolVar)eventStatusVar);
    }
    /**
     * EVENT-ACTION is read only from a full 25-byte EVENT-STATUS; any other length gives 0.
     */
    public int getEventActionOfEventStatus(final ICobolVar eventStatusVar) {
        int ret = 0;
        if (eventStatusVar != null){ 
            ICobolVar controlEventOfEventStatus = getTdd()._eventActionOfEventStatus;
            if (eventStatusVar.getLength() == 25) {
                getTdd()._eventStatus.set(eventStatusVar.getBytes());
                ret = controlEventOfEventStatus.toint();
            }
        }
        return ret;
    }
    void setEventActionOfEventStatus(final ICobolVar eventStatusVar, final int i, final CobolRecordAccept ear) {
        if (eventStatusVar != null){ 
            ICobolVar controlEventOfEventStatus = getTdd()._eventActionOfEventStatus;
            if (eventStatusVar.getLength() == 25) {
                getTdd()._eventStatus.set(eventStatusVar.getBytes());
                controlEventOfEventStatus.set(i);
                eventStatusVar.set(getTdd()._eventStatus.getBytes());
            }
        }
        // The action is stored on the record's window as well, even when the program has no
        // EVENT-STATUS field.
        if (ear.getWindow() != null &&
        	ear.getWindow() instanceof DisplayWindow) {
			DisplayWindow w = ear.getWindow();
			w.setEventActionOfEventStatus(i);
        }
    }
    /**
     * Returns EVENT-TYPE in EVENT-STATUS field
     *
     * @param eventStatusVar EVENT-STATUS cobol variable
     * @return the event type
     */
    private int getEventTypeOfEventStatus(ICobolVar eventStatusVar){
        int ret = 0;
        if (eventStatusVar != null){ 
        	ICobolVar eventType = getTdd()._eventType;
            // The length must be at least 4, since EVENT-TYPE fills the first four bytes.
            if (eventStatusVar.getLength() >= 4) {
                getTdd()._eventStatus.set(eventStatusVar.getBytes());
                ret = eventType.toint();
            }
        }
        return ret;
    }
    /**
     * Sets EVENT-TYPE in EVENT-STATUS field
     *
     * @param eventStatusVar EVENT-STATUS cobol variable
     * @param eventType the event type
     */
    private void setEventTypeOfEventStatus(ICobolVar eventStatusVar, int eventType) {
        if (eventStatusVar != null){ 
        	ICobolVar eventTypeVar = getTdd()._eventType;
            if (eventStatusVar.getLength() >= 4) {
                getTdd()._eventStatus.set(eventStatusVar.getBytes());
                eventTypeVar.set(eventType);
                eventStatusVar.set(getTdd()._eventStatus.getBytes());
            }
        }
    }
    /**
     * Sets EVENT-CONTROL-ID in EVENT-STATUS field
     *
     * @param eventStatusVar EVENT-STATUS cobol variable
     * @param controlId the control Id
     */
    private void setEventControlIdOfEventStatus(ICobolVar eventStatusVar, int controlId) {
        if (eventStatusVar != null){ 
        	ICobolVar eventControlId = getTdd()._eventControlId;
            // The length must be at least 14, since the control id ends at offset 14.
            if (eventStatusVar.getLength() >= 14) {
                getTdd()._eventStatus.set(eventStatusVar.getBytes());
                eventControlId.set(controlId);
                eventStatusVar.set(getTdd()._eventStatus.getBytes());
            }
        }
    }
    /**
     * Sets EVENT-DATA-1 in EVENT-STATUS field
     *
     * @param eventStatusVar EVENT-STATUS cobol variable
     * @param eventData1 the event data
     */
    private void setEventData1OfEventStatus(ICobolVar eventStatusVar, int eventData1) {
        if (eventStatusVar != null){ 
        	ICobolVar eventData = getTdd()._eventData1;
            // The length must be at least 16, since EVENT-DATA-1 ends at offset 16.
            if (eventStatusVar.getLength() >= 16) {
                getTdd()._eventStatus.set(eventStatusVar.getBytes());
                eventData.set(eventData1);
                eventStatusVar.set(getTdd()._eventStatus.getBytes());
            }
        }
    }
    /**
     * Sets EVENT-DATA-2 in EVENT-STATUS field
     *
     * @param eventStatusVar EVENT-STATUS cobol variable
     * @param eventData2 the event data
     */
    private void setEventData2OfEventStatus(ICobolVar eventStatusVar, int eventData2) {
        if (eventStatusVar != null){ 
        	ICobolVar eventData = getTdd()._eventData2;
            // The length must be at least 24, since EVENT-DATA-2 ends at offset 24.
            if (eventStatusVar.getLength() >= 24) {
                getTdd()._eventStatus.set(eventStatusVar.getBytes());
                eventData.set(eventData2);
                eventStatusVar.set(getTdd()._eventStatus.getBytes());
            }
        }
    }
    /**
     * Sets EVENT-WINDOW-HANDLE in EVENT-STATUS field
     *
     * @param eventStatusVar EVENT-STATUS cobol variable
     * @param handle the window handle
     */
    private void setEventWindowHandleOfEventStatus(ICobolVar eventStatusVar, Object handle) {
        if (eventStatusVar != null){ 
        	ObjectVar eventWindowHandle = getTdd()._eventWindowHandle;
            // The length must be at least 8, since the window handle ends at offset 8.
            if (eventStatusVar.getLength() >= 8) {
                getTdd()._eventStatus.set(eventStatusVar.getBytes());
    	        setObjectVar(handle, eventWindowHandle);
                eventStatusVar.set(getTdd()._eventStatus.getBytes());
            }
        }
    }
    /**
     * Sets EVENT-CONTROL-HANDLE in EVENT-STATUS field
     *
     * @param eventStatusVar EVENT-STATUS cobol variable
     * @param handle the control handle
     */
    private void setEventControlHandleOfEventStatus(ICobolVar eventStatusVar, Object handle) {
        if (eventStatusVar!= null){ 
            ObjectVar eventControlHandle = getTdd()._eventControlHandle;
            // The length must be at least 12, since the control handle ends at offset 12.
            if (eventStatusVar.getLength() >= 12) {
                getTdd()._eventStatus.set(eventStatusVar.getBytes());
    	        setObjectVar(handle, eventControlHandle);
                eventStatusVar.set(getTdd()._eventStatus.getBytes());
            }
        }
    }
    /**
     * Saves current content of EVENT-STATUS
     *
     * @param eventStatusVar the EVENT-STATUS
     */
    private void saveEventStatus(ICobolVar eventStatusVar) {
        // A null field clears the saved copy, so a later restore does nothing.
        if (eventStatusVar != null){ 
            getTdd()._eventStatusSave = saveMem(eventStatusVar);
        } else {
        	getTdd()._eventStatusSave = null;
        }
    }
    /**
     * Restores the saved copy of EVENT-STATUS
     *
     * @param eventStatusVar EVENT-STATUS variable
     */
    private void restoreEventStatus(ICobolVar eventStatusVar) {
    	// The snapshot is used once and then dropped.
    	if (eventStatusVar != null && getTdd()._eventStatusSave != null) {
    		eventStatusVar.set(getTdd()._eventStatusSave);
    		getTdd()._eventStatusSave = null;
    	}
    }
    /**
     * True when ACCEPT-CONTROL is 3.
     */
    private boolean getAcceptControlExcpValue(ICobolVar screenControlVar, BaseGUIControl obj){
        boolean ret = false;
        if (screenControlVar != null && obj != null && obj.isScreenSectionVar() ){
            ICobolVar acceptControlOfScreenControl = getTdd()._acceptControlOfScreenControl;
            if ((getTdd()._screenControlLength = screenControlVar.getLength()) >= 1) {
                getTdd()._screenControl.set(screenControlVar.getBytes());
                if (acceptControlOfScreenControl.toint() == 3)
                	ret = true;
            }
        }
        return ret;
    }
    /**
     * True when ACCEPT-CONTROL is 2.
     */
    private boolean getAcceptControlTermValue(ICobolVar screenControlVar, BaseGUIControl obj){
        boolean ret = false;
        if (screenControlVar != null && obj != null && obj.isScreenSectionVar() ){
            ICobolVar acceptControlOfScreenControl = getTdd()._acceptControlOfScreenControl;
            if ((getTdd()._screenControlLength = screenControlVar.getLength()) >= 1) {
                getTdd()._screenControl.set(screenControlVar.getBytes());
                if (acceptControlOfScreenControl.toint() == 2)
                	ret = true;
            }
        }
        return ret;
    }
    /**
     * Check if the current accept is terminated
     *
     * @param crtStatusVar CRT STATUS variable or null
     * @param screenControlVar SCREEN CONTROL variable or null
     * @param eventStatusVar EVENT STATUS variable or null
     * @param work Current window used in ACCEPT
     * @param acceptRecord Accept structure
     * @param doAccept set to true every time a new accept cycle is performed
     */
    public synchronized boolean isAcceptTerminated(final CobolVar crtStatusVar, final CobolVar screenControlVar,
    		final CobolVar eventStatusVar, BeanContainer work,final CobolRecordAccept acceptRecord,boolean doAccept){
    	return isAcceptTerminated((ICobolVar)crtStatusVar, (ICobolVar)screenControlVar, (ICobolVar)eventStatusVar, work, acceptRecord, doAccept);
    }

    /**
     * Decides whether the record ends the ACCEPT. It always fills CRT-STATUS, fills SCREEN-CONTROL
     * in the cases below, and answers the client. On termination it collects field data and
     * unbinds the window. The last argument is the doAccept flag of the CobolVar form.
     */
    public synchronized boolean isAcceptTerminated(ICobolVar crtStatus,
            ICobolVar screenControl, ICobolVar eventStatus,
            BeanContainer control, CobolRecordAccept accept, boolean suppressEvent) {
    	boolean termination = false;
    	// these record types never terminate the accept and get no client response
    	if (accept.getRecordType() == 25 ||
    			accept.getRecordType() == 26) {
    		return false;
    	}
    	// Type 13 is answered here and never terminates.
    	if (accept.getRecordType() == 13) {
    		if (accept.getResponse()) accept.responseClient();
    		return false;
    	}
	    	
		// Termination comes from a type 14 record, a generated termination, or ACCEPT-CONTROL 2,
		// unless the event procedure set EVENT-ACTION 2.
		termination = ((accept.getRecordType() ==  14) ||
								accept.getTerminationGenerated() ||
								getAcceptControlTermValue(screenControl,
										accept.getAcceptBGC())) &&
                    !((getEventActionOfEventStatus(eventStatus, accept)) == 2);
		if (accept.getControl() != null && 
				accept.getControl().getIsControlEditor()) {
			termination = false;
		}
		// An exception, other than a tab change, a thread event or key 97, does not terminate
		// unless suppressEvent is set. Types 12 and 27 always terminate.
		if (termination && accept.isException() && !accept.isTabChangedEvent() && 
			!accept.isEventFromThread() && !(accept.getKeyStatus() == 97) && !suppressEvent) {			
	        termination = false;
		}
		if (!termination && (accept.getRecordType() == 12 ||
				accept.getRecordType() == 27)) {
			termination = true;
        }
		// Evaluated as (termination and neither event nor exception) or (no exception and none
		// generated).
		if (termination && !accept.isEvent() && !accept.isException() ||
				(!accept.isException() && !accept.getExceptionGenerated())) {
		    accept.setCobolScreenControlInterface(this, screenControl);
		}
		accept.setCobolCrtStatusInterface(this, crtStatus);
		if (termination) {
		    // Under windowWait: data is collected, param 2049 with 0 is queued, input is disabled
		    // on the accept control, and focus is cleared either on the client or through param
		    // 2050. Then the window is unbound from the accept stack and its timeout reset.
		    DisplayWindow cw = getInputWindow();
		    synchronized (windowWait) {
		    	ParamVector pv = cw.getParamCSWindow();
		    	getAllData(accept, cw);
				pv.addElement(new ParamElementIntBoolean((short) 2049, 0, false));
				final Vector handle = new Vector();
				if (accept.getAcceptBGC() != null) {
					if (cw != null) {
					    cw.disableInput(accept.getAcceptBGC(), handle);
					}
				}
				if(accept.getWindow()!=null){
			    	accept.getWindow().setActiveControl( null );
					if (accept.getWindow() != cw) {
						try {
							accept.getWindow().getComponent().clearFocusOwner();
						} catch (IOException ex) {
							ScreenUtility.handleIOException(ex);
						}
					} else {
						pv.addElement(new ParamVElement((short) 2050));										
					}
				}
		    	cw.sendParams(pv);
		    	if (handle.size() > 0) {
		        	cw.removeServerObjectIO(handle);
		    	}
		    	cw.setCasdestroy(null);
		    	cw.setAllData(null);
		        cw.setTimeout(-1);
		        cw.setActiveAccept(false);
				// A termination requested through ACCEPT-CONTROL 2 is reset to 0, so it does not
				// fire again on the next accept.
				if (getAcceptControlTermValue(screenControl,
						accept.getAcceptBGC())) {
						setAcceptControlOfScreenControl(
								screenControl,
								0,
								accept.getAcceptBGC());
				}
		    }
			// Marks the accept as ended for the nested-accept check in internalAccept.
			getTdd()._execAcceptStatement = false;
			}
	    if (accept.getResponse()) {
			accept.responseClient();
		}
		// The EVENT-STATUS saved by manageAcceptBody is restored only when the accept ends.
		if (termination)
			restoreEventStatus(eventStatus);
		return termination;
	}

    public synchronized void manageAcceptException(CobolVar crtStatus,
            CobolVar screenControl, CobolVar eventStatus,
            BeanContainer control, CobolRecordAccept accept, boolean generateToAS) throws AcceptException {
    	manageAcceptException((ICobolVar)crtStatus, (ICobolVar)screenControl, (ICobolVar)eventStatus, control, accept, generateToAS);
    }
    
    /**
     * Throws AcceptException with the key status when the record ends the accept through an
     * exception path. Types 13, 14, 26 and 27, and records of control editors that are not
     * self-acting, are ignored. With generateToAS false nothing is thrown.
     */
    public synchronized void manageAcceptException(ICobolVar crtStatus,
            ICobolVar screenControl, ICobolVar eventStatus,
            BeanContainer control, CobolRecordAccept accept, boolean generateToAS) throws AcceptException {
		if ((accept.getRecordType() == 13) ||
			(accept.getRecordType() == 27) ||
			(accept.getRecordType() == 14) || 
			(accept.getRecordType() == 26)) {			
			return;
		}
		if (accept.getControl() != null && accept.getControl().getIsControlEditor() && !accept.getControl().isSelfAct()) {
			return;
		}
		// Type 25 throws at once, after CRT-STATUS is filled.
		if (generateToAS && accept.getRecordType() == 25) {
	        accept.setCobolCrtStatusInterface(this, crtStatus);
			throw new AcceptException( accept.getKeyStatus());
		}
		if (generateToAS && (getAcceptControlExcpValue(screenControl,
				accept.getAcceptBGC())
			|| accept.isException() || accept.getExceptionGenerated() 
			|| accept.getRecordType() == 12)) {
			// An exception record leaves the escape key unchanged. Other records store it and also
			// update SCREEN-CONTROL.
			accept.setCobolCrtStatusInterface(this, crtStatus, 
					!accept.isException());
			if (!accept.isException()) {
				accept.setCobolScreenControlInterface(
					this, screenControl);
			}
		    DisplayWindow cw = getInputWindow();			
		    // a missing or destroyed input window gets no params
		    if (cw != null && !cw.isDestroyed()) {
			synchronized (windowWait) {
				ParamVector pv = cw.getParamCSWindow();
				// For an accept control of component type 0, the window's data is cleared before
				// collecting.
				if (accept != null && accept.getAcceptBGC() != null && accept.getAcceptBGC().getComponentType() == 0) {
					cw.setAllData(null);
				}
				boolean	bOk = getAllData(accept, cw);
				pv.addElement(new ParamElementIntBoolean( (short) 2049, 0, false ));
	    		BaseGUIControl c = accept.getControl();
	    		if (c != null && c.isValid()) {
		    		String ret = null;
		    		BaseGUIControl.MyString ms[] = new BaseGUIControl.MyString[1];
		        	// When getAllData says the data cannot be sent, the control re-reads all its
		        	// data; otherwise it analyses what it has. A refreshed value is shown again
		        	// unless the event is 4100.
		        	if (!bOk) {
		        		ret = c.getAllData(ms); 
		        	} else {
		                ret = c.analyzeData(ms);
		        	}
		        	if (c.hasRefreshDisplayedValue() && ret != null && 
		        			ms[0] != null && accept.getEventType() != 4100) {
		        		c.refreshDisplayedValue(ret, ms[0], cw.getParamCSWindow());
		        	}
	    		}
				final Vector handle = new Vector();
				if (accept.getAcceptBGC() != null) {
					if (cw != null) {
					    cw.disableInput(accept.getAcceptBGC(), handle);
					}
				}			        			        	
				// Here the client is answered before focus handling, while isAcceptTerminated
				// answers at the end.
				if (accept.getResponse()) {
					accept.responseClient();
				}
				if(accept.getWindow()!=null){
			    	accept.getWindow().setActiveControl( null );
					if (accept.getWindow() != cw) {
					    if (accept.getWindow().getComponent() != null) {
							try {
								accept.getWindow().getComponent().clearFocusOwner();
							} catch (IOException ex) {
								ScreenUtility.handleIOException(ex);
							}
					    }
					} else {
						pv.addElement(new ParamVElement((short) 2050));										
					}
				}
		    	cw.sendParams(pv);
		    	if (handle.size() > 0) {
		        	cw.removeServerObjectIO(handle);
		    	}

			    restoreEventStatus(eventStatus);
		    	cw.setCasdestroy(null);
		    	cw.setAllData(null);
		        cw.setTimeout(-1);
		        cw.setActiveAccept(false);
		    }
		    }
			// Cleared even when the input window is gone, so the next ACCEPT is not taken as
			// nested.
			getTdd()._execAcceptStatement = false;
			throw new AcceptException(accept.getKeyStatus());
		}
	}
	  
    public void debugStack() {
    	acceptStack.debug();
    }

    public void setCobolEnv(CobolVar crtStatus, CobolVar screenControl , CobolRecordAccept accept){
      	setCobolEnv((ICobolVar)crtStatus, (ICobolVar)screenControl, accept);
    }
    
    /**
     * Fills CRT-STATUS first and then SCREEN-CONTROL from the record.
     */
    public void setCobolEnv(ICobolVar crtStatus, ICobolVar screenControl , CobolRecordAccept accept){
      accept.setCobolCrtStatusInterface(this, crtStatus);
      accept.setCobolScreenControlInterface(this, screenControl);
    }
    
    public CobolGUIEnvironment eraseScreen() {
        return this;
    }
      
    public CobolGUIEnvironment getEscapeKey(CobolVar ckey) {
      	return getEscapeKey((ICobolVar)ckey);
    }
    
    /**
     * Copies the key status last stored for this thread.
     */
    public CobolGUIEnvironment getEscapeKey(ICobolVar ckey) {
        ckey.set(getTdd()._escapeKey);
        return this;
    }

    /**
     * Returns the current window's current subwindow.
     */
    public SubWindow getSubWindow(String subWindowName) {
        DisplayWindow cw = getCurrentWindow();
        return cw.currentSW;
    }
    
    public BaseGUIWindow displayTitle(String type, CobolVar title) {
        return displayTitle(type, (ICobolVar)title);
    }
  
    public BaseGUIWindow displayTitle(String type, ICobolVar title) {
        return displayTitle(type, title, getCurrentWindow());
    }

    public BaseGUIWindow displayTitle(String type, CobolVar title, 
    		NumericVar handle) {
        return displayTitle(type, (ICobolVar)title, (INumericVar)handle);
    }

    public BaseGUIWindow displayTitle(String type, ICobolVar title, 
    		INumericVar handle) {
        DisplayWindow win = (DisplayWindow) handle.getOId();
        if (win != null) {
	        return displayTitle(type, title, win);
	    } else {
	    	Factory.throwInvalidHandle(handle.getName());
	        return NullWindow.getInstance();
	    }
    }

  	public BaseGUIWindow displayTitle(String type, CobolVar title, 
  			CobolVar handle) {
      	return displayTitle(type, (ICobolVar)title, (ICobolVar)handle);
  	}

  	public BaseGUIWindow displayTitle(String type, ICobolVar title, 
  			ICobolVar handle) {
        DisplayWindow win = null;
        if (handle != null) {
	        Object obj = UserHandles.getId(handle.toint());
	        if (obj != null) {
		        if (obj instanceof DisplayWindow) {
		            win = (DisplayWindow)obj; 
		        } else
		        if (obj instanceof SubWindow) {
		            win = ((SubWindow)obj).getParentWnd();
		        }
            }
	    }
    	if (win != null) {
	        return displayTitle(type, title, win);
	    } else {
	    	Factory.throwInvalidHandle(handle.getName());
	        return NullWindow.getInstance();
	    }
    }
    
    public BaseGUIWindow displayTitle(String type, CobolVar title, DisplayWindow win) {
        return displayTitle(type, (ICobolVar)title, win);
    }

    /**
     * GLOBAL retitles the main application window instead of win. Each candidate window is locked
     * while it is checked.
     */
    public BaseGUIWindow displayTitle(String type, ICobolVar title, DisplayWindow win) {
        if (type != null) {
            if (type.equalsIgnoreCase("GLOBAL") && win != null &&
                !win.isMainApplicationWindow()) {
            	Object array[] = windowList.toArray();
	            for (int i = 0; i < array.length; i++) {
	            	if (array[i] != null) {
		            	synchronized (array[i]){
			            	if (array[i] instanceof DisplayWindow) {
			                    if (((DisplayWindow)array[i]).isMainApplicationWindow()) {
			                        win = (DisplayWindow)array[i];
			                        break;
			                    }
			                }
		            	}
	            	}
	            }
            }
        }
        win.modifyTitle(title).endModify();
        return win;
    }

    public BaseGUIWindow setScreenSize(int size) {
    	return setScreenSize(size, false);
    }
    
    /**
     * With check, asking for 80 columns on a terminal configured as 132-column, or for 132 on one
     * that is not, throws DisplayException 1.
     */
    public BaseGUIWindow setScreenSize(int size, boolean check) throws DisplayException	{
    	if (check) {
    		String term132col = Config.getProperty3("veltera.terminal.info.132column", "N");
    		if ((size == 80 && term132col != null && Config.isTruthy(term132col)) ||
				(size == 132  && term132col != null && !Config.isTruthy(term132col))) {
				throw new DisplayException(1);
    		}
    	}
        DisplayWindow ow  = getOutputWindow();
        ow.setScreenSize(size);
        return ow;
    }

    public void acceptFromTerminalInfo(CobolVar terminal_abilities) {
    	acceptFromTerminalInfo((ICobolVar)terminal_abilities);
    }
    
    /**
     * Builds a 120-byte TERMINAL-ABILITIES image and copies it into the caller's field. Layout:
     * name at 0 (10), one-character flags at 10 to 16, lines at 17 and columns at 20 (3 digits
     * each), more flags at 23 to 25, heights and widths as 2-byte binaries at 26 to 33, client
     * flag at 34, machine name at 35 (64), user id at 100 (20).
     */
    public void acceptFromTerminalInfo(ICobolVar terminal_abilities) {
    	PicX pictabil = Factory.getVarAlphanum(Factory.getMem(120),
    			0, 120, false, null, null, null, "TERMINAL-ABILITIES",
    			true, false); 
    	PicX control_name = Factory.getVarAlphanum(pictabil,
    			0, 10, false, null, null, null, "TERMINAL-NAME",
    			true, false);
    	PicX reverse = Factory.getVarAlphanum(pictabil,
    			10, 1, false, null, null, null, "FILLER",
    			true, false);
    	PicX blink = Factory.getVarAlphanum(pictabil,
    			11, 1, false, null, null, null, "FILLER",
    			true, false);
    	PicX underline = Factory.getVarAlphanum(pictabil,
    			12, 1, false, null, null, null, "FILLER",
    			true, false);
    	PicX dual_intensity = Factory.getVarAlphanum(pictabil,
    			13, 1, false, null, null, null, "FILLER",
    			true, false);
    	PicX b132col = Factory.getVarAlphanum(pictabil,
    			14, 1, false, null, null, null, "FILLER",
    			true, false);
    	PicX color = Factory.getVarAlphanum(pictabil,
    			15, 1, false, null, null, null, "FILLER",
    			true, false);
    	PicX drawing = Factory.getVarAlphanum(pictabil,
    			16, 1, false, null, null, null, "FILLER",
    			true, false);
    	NumericVar screen_lines = Factory.getVarDisplayAcu(pictabil,
    			17, 3, false, null, null, null, "NUMBER-OF-SCREEN-LINES",
    			true, 3, 0, false, false, false);
    	NumericVar screen_columns = Factory.getVarDisplayAcu(pictabil,
    			20, 3, false, null, null, null, "NUMBER-OF-SCREEN-COLUMNS",
    			true, 3, 0, false, false, false);
    	PicX printer = Factory.getVarAlphanum(pictabil,
    			23, 1, false, null, null, null, "FILLER",
    			true, false);
    	PicX attributes = Factory.getVarAlphanum(pictabil,
    			24, 1, false, null, null, null, "FILLER",
    			true, false);
    	PicX graphic = Factory.getVarAlphanum(pictabil,
    			25, 1, false, null, null, null, "FILLER",
    			true, false);
    	NumericVar usable_height = Factory.getVarCompX(pictabil,
    			26, 2, false, null, null, null, "USABLE-SCREEN-HEIGHT",
    			true, 2, 0, false, false, false);
    	NumericVar usable_width = Factory.getVarCompX(pictabil,
    			28, 2, false, null, null, null, "USABLE-SCREEN-WIDTH",
    			true, 2, 0, false, false, false);
    	NumericVar physical_height = Factory.getVarCompX(pictabil,
    			30, 2, false, null, null, null, "PHYSICAL-SCREEN-HEIGHT",
    			true, 2, 0, false, false, false);
    	NumericVar physical_width = Factory.getVarCompX(pictabil,
    			32, 2, false, null, null, null, "PHYSICAL-SCREEN-WIDTH",
    			true, 2, 0, false, false, false);
    	PicX client_connected = Factory.getVarAlphanum(pictabil,
    			34, 1, false, null, null, null, "FILLER",
    			true, false);
    	PicX client_machine_name = Factory.getVarAlphanum(pictabil,
    			35, 64, false, null, null, null, "CLIENT-MACHINE-NAME",
    			true, false);
    	Factory.getVarAlphanum(pictabil,
    			99, 1, false, null, null, null, "FILLER",
    			true, false);
    	PicX client_user_id = Factory.getVarAlphanum(pictabil,
    			100, 20, false, null, null, null, "CLIENT-USER-ID",
    			true, false);
    	control_name.set(Config.getProperty3("veltera.terminal.info.name", "xterm"));
    	reverse.set(Config.getProperty3("veltera.terminal.info.reverse", "Y"));
    	blink.set(Config.getProperty3("veltera.terminal.info.blink", "N"));
    	underline.set(Config.getProperty3("veltera.terminal.info.underline", "Y"));
    	dual_intensity.set(Config.getProperty3("veltera.terminal.info.dual_intensity", "Y"));
    	b132col.set(Config.getProperty3("veltera.terminal.info.132column", "N"));
    	color.set(Config.getProperty3("veltera.terminal.info.color", "Y"));
    	drawing.set(Config.getProperty3("veltera.terminal.info.drawing", "Y"));
        // Lines and columns come from the current window when there is one, else from
        // configuration with 25 and 80 as defaults.
        int lines = 25;
        DisplayWindow cw = getCurrentWindow();
        if (cw != null) {
        	lines = (int)cw.getLines();
        } else {
        	lines = Config.getIntProperty("veltera.terminal.info.screen.lines", 25);
        }
        screen_lines.set(lines, 0, false, false);
        int columns = 80;
        if (cw != null) {
        	columns = (int)cw.getSizes();
        } else {
        	columns = Config.getIntProperty("veltera.terminal.info.screen.columns", 80);
        }
        screen_columns.set(columns, 0, false, false);
    	printer.set(Config.getProperty3("veltera.terminal.info.printer", "Y"));
    	attributes.set(Config.getProperty3("veltera.terminal.info.attributes", "Y"));
    	int client = 0;
    	boolean graphic_ok = false;
    	// Without a graphic property, a JVM that is not headless reports graphics as available.
    	String graphic_var = Config.getProperty3("veltera.terminal.info.graphic", (String)null);
    	if (graphic_var != null) {
        	graphic_ok = Config.isTruthy(graphic_var);
    	} else {
    		graphic_ok = !GraphicsEnvironment.isHeadless();
    	}
    	if (graphic_ok) {
    		graphic.set("Y");
    	} else {
    		graphic.set("N");
    	}
    	int max_height = 56;
    	int max_width = 80;
    	int real_height = max_height;
    	int real_width = max_width;
    	int height = Config.getIntProperty("veltera.terminal.info.screen.usable.height", -1);
    	int width = Config.getIntProperty("veltera.terminal.info.screen.usable.width", -1);
    	// With refresh_monitor true, the screen area is asked for on every call. Otherwise it is
    	// asked for once and stored as properties, which later calls read instead.
    	boolean noRefresh = Config.getBooleanProperty("veltera.terminal.info.refresh_monitor", false);
		if (noRefresh || height == -1 || width == -1) {
	    	try {
				GuiFactory gf = ScreenUtility.getGuiFactory();
				Rectangle screenSize = gf.getScreenArea();
				if (screenSize != null) {
					if (noRefresh || height == -1) {
						// The rectangle's origin is stored as the physical size, and its width and
						// height as the usable size.
						real_height = screenSize.y;
						height = screenSize.height;
						Config.setProperty(("veltera.terminal.info.screen.usable.height"), String.valueOf(height));
						Config.setProperty(("veltera.terminal.info.screen.physical.height"), String.valueOf(real_height));
					}
					if (noRefresh || width == -1) {
						real_width = screenSize.x;
						width = screenSize.width;
						Config.setProperty(("veltera.terminal.info.screen.usable.width"), String.valueOf(width));
						Config.setProperty(("veltera.terminal.info.screen.physical.width"), String.valueOf(real_width));
					}
				} 
			} catch (IOException ex) {
				// When the query fails, any size still unset falls back to 56 by 80.
				ScreenUtility.handleIOException(ex);
				if (height == -1) {
					height = max_height;
				}			
				if (width == -1) {
					width = max_width;
				}			
			}
		}
    	usable_height.set(height, 0, false, false);
    	usable_width.set(width, 0, false, false);
    	physical_height.set(Config.getIntProperty("veltera.terminal.info.screen.physical.height", real_height), 0, false, false);
    	physical_width.set(Config.getIntProperty("veltera.terminal.info.screen.physical.width", real_width), 0, false, false);
        // Client host and user come from the runtime's ClientInfo when present, else they are
        // blank with flag N.
        ClientInfo clientInfo = (ClientInfo) VelteraSystem.get(ClientInfo.class);
        if (clientInfo != null) {
            client_connected.set("Y");
            client_machine_name.set(clientInfo.getHostName());
            client_user_id.set(clientInfo.getUserName());
        } else {
            client_connected.set("N");
            client_machine_name.set("");
            client_user_id.set("");
        }
    	terminal_abilities.set(pictabil.getBytes());
    }
    
	/**
	 * After a procedure runs, copies EVENT-ACTION from the program's EVENT-STATUS onto the
	 * record's window.
	 */
	void restoreVarInterface(ICobolVar crtStatus, ICobolVar screenControl, 
			ICobolVar eventStatus, CobolRecordAccept accept, BaseGUIControl control) {
		if (accept.getWindow() != null) {
			if (accept.getWindow() instanceof DisplayWindow) {
				DisplayWindow window = accept.getWindow();
				int eventAction = getEventActionOfEventStatus(eventStatus);
				window.setEventActionOfEventStatus(eventAction);
			}
		}
	}
	
    /**
     * Passes true for isDestroyed, which makes the window flush after every control procedure.
     * raise_exception arrives as enqueue, raise_think as isException, and control as acceptBGC.
     */
    public static CobolRecordAccept manageControlAccept(final ICobolVar crtStatus, 
            final ICobolVar screenControl, final ICobolVar eventStatus,
            final CobolGUIEnvironment _cge, final CobolRecordAccept accept, 
            final boolean raise_exception, final boolean raise_think, final BaseGUIControl control) {
    	return manageControlAccept(crtStatus, screenControl, eventStatus, _cge, 
    			accept, raise_exception, raise_think, control, true);
    }

	/**
	 * Runs the control's event procedure and any hot event program for the record, then handles a
	 * destroyed control and runs the control's exception procedure. Returns the record to go on
	 * with, or a record produced by a BEFORE procedure or focus move.
	 */
	private static CobolRecordAccept manageControlAccept(ICobolVar keyVar, ICobolVar ac, ICobolVar eventStatus, 
			CobolGUIEnvironment ctrEnv, CobolRecordAccept ctrRecordAccept, boolean enqueue, 
			boolean isException, BaseGUIControl acceptBGC, boolean isDestroyed) {
		// For event type 3, CRT-STATUS is left alone and only SCREEN-CONTROL is set.
		if (ctrRecordAccept != null && ctrRecordAccept.getEventType() == 3) {
			ctrEnv.setCobolEnv(null, ac, ctrRecordAccept);
		} else {
			ctrEnv.setCobolEnv(keyVar, ac, ctrRecordAccept);
		}
		String hotEvent = null;
		if (ctrRecordAccept != null) {
			hotEvent = getHotKeyOrEventProgram(ctrEnv, ctrRecordAccept
					.getEventType());
		}
		ProcedureObject po = ctrRecordAccept.getControl().getProc(
				ctrRecordAccept);
		if (po != null || hotEvent != null) {
			if (ctrRecordAccept.isEvent() || hotEvent != null) {
				boolean runProc = false;
				if (po != null && ctrRecordAccept.isEvent()) {
					runProc = true;
				}
				// EVENT-ACTION is cleared first, so any value found afterwards was set by the
				// procedures.
				ctrEnv.setEventActionOfEventStatus(eventStatus, 0, ctrRecordAccept);

				ICobolVar programEvent = po != null ? po.getEventStatus() : null;
				// A procedure with its own EVENT-STATUS field gets the event data copied into that
				// field.
				if (programEvent != null && programEvent != eventStatus) {
					ctrRecordAccept.setCobolEventStatusInterface(ctrEnv, programEvent);
				}
				ICobolVar currentCtrKey = null;
				if (ctrRecordAccept.getWindow() != null) {
					currentCtrKey = ctrRecordAccept.getWindow().getControlKey();
					DisplayWindow controlsWindow = ctrRecordAccept.getWindow();
					controlsWindow.setAllData(null);
				}

				if (ctrRecordAccept.isBeanEvent()) {
					if (po != null && po.getProgram() instanceof BeanContainer) {
						setJavaBeanSpecialNames(ctrRecordAccept, (BeanContainer)po.getProgram());
					}
				}
				
		        // executingProc is saved so that a nested run restores the caller's value.
		        boolean oldExecutingProc = ctrEnv.executingProc;
				ctrEnv.executingProc = true;
				int origEA = -1, origET = -1;
				boolean hotProcRun = false;
				// The hot event program runs on EVENT-STATUS with a snapshot restored afterwards.
				// The action it set is kept in origEA and applied below if the control procedure
				// leaves the action at 0. A return of 1 from that program skips the control
				// procedure.
				if (hotEvent != null) {
					origEA = ctrEnv.getEventActionOfEventStatus(eventStatus);
					origET = ctrEnv.getEventTypeOfEventStatus(eventStatus);
	            	ctrEnv.saveEventStatus(eventStatus);
	            	hotProcRun = runHotEventProgram(ctrEnv, hotEvent, ctrRecordAccept, eventStatus, ctrRecordAccept.getEventType()); 
	            	origEA = ctrEnv.getEventActionOfEventStatus(eventStatus);
	            	ctrEnv.restoreEventStatus(eventStatus);
				}
				// The finally block restores executingProc even when the procedure throws.
				if (runProc && !hotProcRun) {
					try {
						po.perform();
					} finally {
						ctrEnv.executingProc = oldExecutingProc;
					}
				} else {
					ctrEnv.executingProc = oldExecutingProc;
				}
				if (ctrRecordAccept.getWindow() != null) {
					ctrRecordAccept.getWindow().setControlKey(currentCtrKey);
				}
				// The window is flushed after the procedures when isDestroyed is set or an action
				// was chosen.
				if (isDestroyed
						|| ctrEnv.getEventActionOfEventStatus(eventStatus) != 0) {
					ctrEnv.dequeueWindow(ctrRecordAccept.getWindow());
				}
				ctrRecordAccept.getControl().checkDestroyed(ctrRecordAccept);
				ctrEnv.restoreVarInterface(keyVar, ac, eventStatus, ctrRecordAccept, acceptBGC);
				if (origEA != -1) {
					int actualAction = ctrEnv.getEventActionOfEventStatus(eventStatus);
					if (actualAction == 0) {
						ctrEnv.setEventActionOfEventStatus(eventStatus, origEA, ctrRecordAccept);
						ctrRecordAccept.setEventAction(origEA);
					}
				}
				// EVENT-ACTION 2 stops processing here and hands the record back.
				if (ctrEnv.getEventActionOfEventStatus(eventStatus) == 2) {
					return ctrRecordAccept;
				}
			}
		}
		// Actions 7 and 1 become exception plus termination through responseAccept. The saved
		// EVENT-STATUS is dropped, so isAcceptTerminated does not restore it.
		if (ctrEnv.getEventActionOfEventStatus(eventStatus) == 7
				|| ctrEnv.getEventActionOfEventStatus(eventStatus) == 1) {
			ctrEnv.responseAccept(keyVar, ac, eventStatus, null, ctrRecordAccept);
			ctrEnv.getTdd()._eventStatusSave = null;
		}

		// manage if destroyed
		if (!ctrRecordAccept.getControl().isTerminalEmulation()) {
			// If the procedure destroyed the control, focus moves to the next screen value. A
			// BEFORE event on that control may produce the result; otherwise a type 13 record
			// keeps the accept going.
			if (ctrRecordAccept.getControl().isDestroyed()) {
				CobolRecordAccept forwardAccept = ctrEnv
						.responseAcceptControl(keyVar, ac, ctrRecordAccept,
								acceptBGC, ctrRecordAccept.getControl(), null,
								true);
				BaseGUIControl control = null;
				if (forwardAccept != null) {
					control = forwardAccept.getNewControlWithFocus();
				}
				if (control != null) {
					CobolRecordAccept befRecordAccept = manageBeforeEvent(
							keyVar, ac, eventStatus, null, ctrEnv, control,
							null, enqueue, false, acceptBGC);
					if (ctrRecordAccept != null
							&& ctrRecordAccept != befRecordAccept) {
						ctrRecordAccept.responseClient();
					}
					return new CobolRecordAccept(
							13, 0, 0,
							ctrRecordAccept.getControl(), false, false, true)
							.setAcceptBGC(acceptBGC);
				}
			}
		}
			
		// manage exception event
		if (!isException && !ctrRecordAccept.isTabChangedEvent()) {
			// Exception procedures run only when isException is false and the record is not a tab
			// change.
			if (ctrRecordAccept.isException() || ctrRecordAccept.getExceptionGenerated()) {
				ctrEnv.setCobolEnv(keyVar, ac, ctrRecordAccept);
				ProcedureObject exp = ctrRecordAccept.getControl()
				.getExceptionProc(ctrRecordAccept);
				// ACCEPT-CONTROL is reset to 0 before the procedure, or set to 1 when isNTFEvent
				// is true, so any request the procedure makes can be read afterwards.
				ctrEnv.setAcceptControlOfScreenControl(ac, 0, acceptBGC);
				if (exp != null) {
					if (ctrRecordAccept.isNTFEvent()) {
						ctrEnv.setAcceptControlOfScreenControl(ac, 1, acceptBGC);
					}
					ctrEnv.getAllData(ctrRecordAccept);
					DisplayWindow controlsWindow = ctrRecordAccept.getControl().getParentWindow();
					if (controlsWindow != null) {
						controlsWindow.setExecutingExceptionProc(true);
					}
					ICobolVar currentCtrKey = null;
					if (controlsWindow != null) {
						currentCtrKey = controlsWindow.getControlKey();
						controlsWindow.setAllData(null);
					}

					BaseGUIControl alternateControl = null;
					if (acceptBGC != null) {
						alternateControl = acceptBGC.getCloneSource();
					}
					// _execEmbeddedProc is raised around perform, which lets internalAccept detect
					// an ACCEPT inside the procedure.
					ctrEnv.getTdd()._execEmbeddedProc = true;
					exp.perform();
					ctrEnv.getTdd()._execEmbeddedProc = false;
					if (controlsWindow != null) {
						controlsWindow.setControlKey(currentCtrKey);
					}
					if (controlsWindow != null) {
						controlsWindow.setExecutingExceptionProc(false);
					}
					boolean windowDestroyed = checkIfDestroyed(
							controlsWindow, acceptBGC);
					// When the procedure destroyed an active accept control, the accept is rebuilt
					// on that control's new clone, found through its source, and the window is
					// flushed.
					if (windowDestroyed) {
						if (acceptBGC.isDestroyed()) {
							if (alternateControl != null && alternateControl.getLastClone() != null) {
								acceptBGC = alternateControl.getLastClone();
							}
						}
						reloadAcceptIfDestroyed(keyVar, ac, eventStatus, controlsWindow, acceptBGC);
						ctrEnv.dequeueWindow(controlsWindow);
					}
					ctrEnv.dequeueWindow(ctrRecordAccept.getWindow());
					ctrRecordAccept.getControl().checkDestroyed(ctrRecordAccept);
					// The key that the procedure left in CRT-STATUS becomes the record's key.
					if (keyVar != null) {
						ctrRecordAccept.setKeyStatus(getKsInt(keyVar));
					}
					ctrEnv.restoreVarInterface(keyVar, ac, eventStatus, ctrRecordAccept, acceptBGC);
					// SCREEN-CONTROL requests from the procedure are applied next. A focus move
					// goes through the target's BEFORE event, and the record becomes type 13 when
					// that event returns nothing.
					CobolRecordAccept forwardAccept = ctrEnv.responseAcceptControl(keyVar, ac, ctrRecordAccept, acceptBGC, null, null, true, true);
					BaseGUIControl control = null;
					if (forwardAccept != null) {
						control = forwardAccept.getNewControlWithFocus();
					}
					if (control != null) {
						CobolRecordAccept befRecordAccept = manageBeforeEvent(
								keyVar, ac, eventStatus, null, ctrEnv, control,
								null, enqueue, false, acceptBGC);
						if (befRecordAccept != null) {
							if (ctrRecordAccept != null
									&& ctrRecordAccept != befRecordAccept) {
								ctrRecordAccept.responseClient();
							}
							return befRecordAccept;
						}
						ctrRecordAccept
								.setRecordType(13);
					} else if (forwardAccept != null) {
						if (ctrRecordAccept != null
								&& ctrRecordAccept != forwardAccept) {
							ctrRecordAccept.responseClient();
						}
						return forwardAccept;
					}
				}
			}
		}
		return ctrRecordAccept;
	}


	/**
	 * Runs the window's event procedure with the window's control key saved and restored around
	 * it, then takes the record's key from CRT-STATUS.
	 */
	public static CobolRecordAccept manageWindowAccept(ICobolVar keyVar, ICobolVar ac, ICobolVar eventStatus, 
			CobolGUIEnvironment thisEnv, CobolRecordAccept ctrRecordAccept, boolean enqueue, 
			BaseGUIControl acceptBGC) {
		ProcedureObject po = ctrRecordAccept.getWindow()
				.getProc(ctrRecordAccept);
		if (po != null) {
			ICobolVar programEvent = po.getEventStatus();
			if (programEvent != null && programEvent != eventStatus) {
				ctrRecordAccept.setCobolEventStatusInterface(thisEnv, programEvent);
			}
			ICobolVar currentCtrKey = null;
			if (ctrRecordAccept.getWindow() != null) {
				currentCtrKey = ctrRecordAccept.getWindow().getControlKey();
				DisplayWindow controlsWindow = ctrRecordAccept.getWindow();
				controlsWindow.setAllData(null);
			}
			po.perform();
			if (ctrRecordAccept.getWindow() != null) {
				ctrRecordAccept.getWindow().setControlKey(currentCtrKey);
			}
			thisEnv.restoreVarInterface(keyVar, ac, eventStatus, ctrRecordAccept, acceptBGC);
			if (keyVar != null) {
				ctrRecordAccept.setKeyStatus(getKsInt(keyVar));
			}
		}
		return ctrRecordAccept;
	}

	private static int getKsInt(ICobolVar keyStatus) {
		Integer ks = null;
		int ksInt = 0;
		if (keyStatus == null) {
			return 0;
		}
		// A numeric field gives its value. An alphanumeric field of three or more bytes gives its
		// third byte as a signed value, so 0xC8 reads as -56. A shorter field gives 0.
		if (keyStatus instanceof INumericVar) {
			ksInt = keyStatus.toint();
		} else {
			// the key status is held in the third byte of the variable
			byte[] b = saveMem(keyStatus);
			if (b != null && b.length > 2) {
				ks = new Integer(b[2]);
				ksInt = ks.intValue();
			}
		}
		return ksInt;
	}

	/**
	 * Handles a focus change record. It runs the AFTER procedure of the control losing focus and
	 * applies SCREEN-CONTROL. Then it acts on record types 10, 11, 12, 27, 23 and 24, or moves
	 * focus into the new control through its BEFORE event. A termination value of 0 or more ends
	 * the accept as type 14.
	 */
	static CobolRecordAccept manageGotoFocusEvent(ICobolVar keyVar, ICobolVar ac, ICobolVar eventStatus, 
			BeanContainer thisBean, 
			CobolGUIEnvironment thisEnv, ChangeFocusEvent changeFocusEvent, boolean enqueue, 
			boolean isException, BaseGUIControl acceptBGC) {

		CobolRecordAccept cbr = null;
		DisplayWindow currentControlsWindow = changeFocusEvent.getWindow();
		BaseGUIControl currentControlSpecial = currentControlsWindow
				.getActiveControl();

		BaseGUIControl currentControl = null;
		currentControl = changeFocusEvent.getControl();

		// tIndex starts as the termination value and, after the AFTER procedure, holds the key
		// found in CRT-STATUS.
		int tIndex = changeFocusEvent.getTerminationValue();

		int tValue = changeFocusEvent.getTerminationValue();
		
		BaseGUIControl clickedControl = changeFocusEvent.getEventSource();

		int ksCurrent = getKsInt(keyVar);
		
		if (!isException) {
			// run the AFTER procedure of the control that is losing the focus
			if (currentControlSpecial != null
					&& currentControlSpecial.hasAfterProc()) {
				int evType = 0;
				if (eventStatus != null) {
					evType = thisEnv.getEventTypeOfEventStatus(eventStatus);
				}
				// The AFTER record carries the termination value, or 96 when there is none (-1),
				// and the event type from EVENT-STATUS.
				cbr = new CobolRecordAccept(0, tIndex != -1 ? tIndex : 96, 
						evType, currentControlSpecial,
								false, false, true).setAcceptBGC(acceptBGC);
				thisEnv.setAcceptControlOfScreenControl(ac, 0, acceptBGC);
				cbr.afterInitializeCSI(keyVar, ac,
						null, thisEnv, acceptBGC);
				if (keyVar == null) {
					thisEnv.getTdd()._escapeKey = 96;
				}
				ICobolVar currentCtrKey = null;
				if (cbr.getWindow() != null) {
					currentCtrKey = cbr.getWindow().getControlKey();
					DisplayWindow controlsWindow = cbr.getWindow();
					controlsWindow.getAllData(null, null);
				}
				thisEnv.getTdd()._execEmbeddedProc = true;
				currentControlSpecial.getAfterProc().perform();
				thisEnv.getTdd()._execEmbeddedProc = false;
				if (cbr.getWindow() != null) {
					cbr.getWindow().setControlKey(currentCtrKey);
				}

				// The record's key is the termination value when there was one, else the key the
				// procedure left.
				ksCurrent = getKsInt(keyVar);
				cbr.setKeyStatus(tIndex != -1 ? tIndex : ksCurrent);
				tIndex = getKsInt(keyVar);
				CobolRecordAccept nextCbr = thisEnv
						.responseAcceptControl(keyVar, ac, cbr,
								acceptBGC, null, null, true, true);
				BaseGUIControl softControl = null;
				if (nextCbr != null) {
					restoreTabValue(changeFocusEvent);
					softControl = nextCbr.getNewControlWithFocus();
				}
				// A focus move requested by the AFTER procedure takes precedence. A clicked
				// control of a type 9 record is told to skip its next click, and the target's
				// BEFORE event decides the result.
				if (softControl != null) {
					if (changeFocusEvent != null
							&& changeFocusEvent.getRecordType() == 9
							&& currentControlsWindow != null
							&& clickedControl != null) {
						clickedControl.skipNextClicked();
					}
					CobolRecordAccept befRecordAccept = manageBeforeEvent(
							keyVar, ac, eventStatus, thisBean, thisEnv,
							softControl, null, enqueue, false, acceptBGC);
					if (befRecordAccept != null) {
						return befRecordAccept;
					}
					return new CobolRecordAccept(
							13, 0, 0, (BaseGUIControl)null,
							false, false, true).setAcceptBGC(acceptBGC);
				}
				if (nextCbr != null) {
					return nextCbr;
				}
			}
		}
		// ACCEPT-CONTROL 2 or 3 set by the procedure ends the round with a type 14 or 15 record.
		int autoAccept = thisEnv.getAcceptControlOfScreenControl(ac, acceptBGC);
		if (autoAccept == 2
				|| autoAccept == 3) {
			CobolRecordAccept cbrAutoAccept = new CobolRecordAccept(
					autoAccept == 2 ? 14
							: 15,
					0, 0, currentControlSpecial, false, false, true)
					.setAcceptBGC(acceptBGC);
			return cbrAutoAccept;
		}

		// Type 10 becomes a type 3 event record with key 99 and event 13 on the window.
		if (changeFocusEvent.getRecordType() == 10) {
			return new CobolRecordAccept(3, 99, 
					13, currentControlsWindow, true, true)
					.setAcceptBGC(acceptBGC);
		} 
		// Type 11 with no SCREEN-CONTROL request: the clicked control's value is restored on the
		// client, and a tab that does not exclude CMD_TABCHANGED produces a type 4 record with
		// event 7 and the event data. Anything else continues as type 13.
		if (changeFocusEvent.getRecordType() == 11) {
			if (thisEnv.getAcceptControlOfScreenControl(ac, acceptBGC) == 0) {
				if (clickedControl != null) {
					try {
						changeFocusEvent
								.getWindow()
								.controlsetProp(
										clickedControl.getControlPeerServerId(),
										"RESTORE-VALUE", "1", 0);
					} catch (IOException e) {
						ScreenUtility.handleIOException(e);
					}
				}
				if (keyVar == null) {
					ksCurrent = 96;
				}
				BaseGUIControl defaultComboBox = null;

				if (clickedControl != null) {
					defaultComboBox = clickedControl;
				} else {
					defaultComboBox = currentControl;
				}
				if (defaultComboBox != null && (defaultComboBox instanceof CobolGUITab)
						&& !((CobolGUITab) defaultComboBox).isExcludeEventCMD_TABCHANGED()) {
					return new CobolRecordAccept(
							4, ksCurrent,
							7,
							defaultComboBox, changeFocusEvent.getEventData1(),
							changeFocusEvent.getEventData2(), true, true)
							.setAcceptBGC(acceptBGC);
				}
				return new CobolRecordAccept(
						13, 0, 0, (BaseGUIControl)null,
						false, false, true).setAcceptBGC(acceptBGC);
			}
		} else if (changeFocusEvent.getRecordType() == 12 
			|| changeFocusEvent.getRecordType() == 27) {

			// Type 27 with a command control first tries to give focus to the control after it.
			BaseGUIControl after = null;
			if (changeFocusEvent.getRecordType() == 27
					&& changeFocusEvent.getCMD() != null) {
				if (changeFocusEvent.getCMD().getControl() != null) {
					after = (BaseGUIControl) ScreenUtility.stgetTransferFocusForward(
							changeFocusEvent.getCMD().getControl(), true, false, true, false);
					if (after != null) {
						CobolRecordAccept befRecordAccept = manageBeforeEvent(
								keyVar, ac, eventStatus, thisBean, thisEnv,
								after, null, enqueue, false, acceptBGC);
						if (befRecordAccept != null) {
							return befRecordAccept;
						}
						return new CobolRecordAccept(
								13, 0, 0,
								(BaseGUIControl)null, false, false, true)
								.setAcceptBGC(acceptBGC);
					}
				}
			}

			// Otherwise both types produce a record of the same type with key 96 and event 3. The
			// event source's copy only fills EVENT-STATUS.
			BaseGUIControl toSend = null;
			toSend = changeFocusEvent.getEventSource();
			if (toSend == null) {
				toSend = currentControl;
			}
			CobolRecordAccept zcr = new CobolRecordAccept(
					changeFocusEvent.getRecordType(),
					96,
					3, toSend, false, false, false)
					.setAcceptBGC(acceptBGC);

			zcr.setCobolEventStatusInterface(thisEnv, eventStatus);

			CobolRecordAccept cr = new CobolRecordAccept(
					changeFocusEvent.getRecordType(),
					96,
					3, currentControl, false, false, false)
					.setAcceptBGC(acceptBGC);
			return cr;
		} else if (currentControl != null && currentControl.getActiveAccept()) {
			if (!currentControl.isTerminalEmulation() && currentControl.isDestroyed()) {
				return new CobolRecordAccept(
						13, 0, 0,
						(BaseGUIControl)null, false, false, true)
						.setAcceptBGC(acceptBGC);
			} else if (tValue < 0) {
				CobolRecordAccept zCobolRecordAccept = null; 
				BaseGUIControl controlToReturn = currentControl;
				if (currentControl.isProtectedField()) {
					currentControl = currentControlSpecial;
					controlToReturn = null;
				}
				if (currentControl != null && !currentControl.getIsControlEditor()) {
					zCobolRecordAccept = manageBeforeEvent(keyVar, ac, eventStatus, thisBean, thisEnv, currentControl, controlToReturn, enqueue, isException, acceptBGC, null, true, changeFocusEvent.getRecordType() == 9);
				}
				if (zCobolRecordAccept != null) {
					return zCobolRecordAccept;
				}
				manageDateEntryEvent(ac, thisEnv, changeFocusEvent, clickedControl, acceptBGC);
				return new CobolRecordAccept(
						13, 0, 0,
						(BaseGUIControl)null, false, false, true)
						.setAcceptBGC(acceptBGC);
			}
		} 
		
		// Date entry popups and value updates are handled last.
		manageDateEntryEvent(ac, thisEnv, changeFocusEvent, clickedControl, acceptBGC);
		
		// Return back for focus change, only if a termination value exists
		if (tValue >= 0) {
			// For example, termination value 13 with no move returns type 14 with key 13.
			cbr = new CobolRecordAccept(
					14, tIndex,
					0, currentControlSpecial, true, false).setAcceptBGC(acceptBGC);
			return cbr;
		}
		return new CobolRecordAccept(
				13, 0, 0,
				(BaseGUIControl)null, false, false, true)
				.setAcceptBGC(acceptBGC);
	}

	/**
	 * Type 23 asks the clicked control to open its popup and type 24 asks the event source to
	 * update its value, each only with no SCREEN-CONTROL request.
	 */
	static void manageDateEntryEvent(ICobolVar ac, CobolGUIEnvironment thisEnv,
			ChangeFocusEvent changeFocusEvent, BaseGUIControl clickedControl,
			BaseGUIControl acceptBGC) {
		if (changeFocusEvent.getRecordType() == 23) {
			if (thisEnv.getAcceptControlOfScreenControl(ac, acceptBGC) == 0) {
				if (clickedControl != null) {
					try {
						changeFocusEvent.getWindow().controlsetProp(
								clickedControl.getControlPeerServerId(),
								"OPEN-POPUP", "", 0);
					} catch (IOException e) {
						ScreenUtility.handleIOException(e);
					}
				}
			}
		} else if (changeFocusEvent.getRecordType() == 24) {
			if (thisEnv.getAcceptControlOfScreenControl(ac, acceptBGC) == 0
					&& clickedControl != null) {
				try {
					changeFocusEvent.getWindow().controlsetProp(
							changeFocusEvent.getEventSource()
									.getControlPeerServerId(), "UPDATE-VALUE", "", 0);
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
			}
		}
	}

	/**
	 * Used after the AFTER procedure redirected a tab click. The tab gets its saved value back on
	 * the client and on the server side.
	 */
	static void restoreTabValue(ChangeFocusEvent changeFocusEvent) {
		if (changeFocusEvent.getWindow() != null
				&& changeFocusEvent.getRecordType() == 11
				&& changeFocusEvent.getEventSource() != null
				&& changeFocusEvent.getEventSource() instanceof CobolGUITab) {

			try {
				changeFocusEvent.getWindow().controlsetProp(
						changeFocusEvent.getEventSource()
								.getControlPeerServerId(), "RESTORE-VALUE",
						"0", 0);
				((CobolGUITab) changeFocusEvent.getEventSource())
						.setTabVAlueToSaveValue();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}

		}
	}

	public static CobolRecordAccept manageBeforeEvent(ICobolVar keyVar, ICobolVar ac,
			ICobolVar eventStatus, BeanContainer thisBean, CobolGUIEnvironment thisEnv, BaseGUIControl selectedControl, BaseGUIControl previousControl,
			boolean enqueue, boolean isException, BaseGUIControl acceptBGC) {
		return manageBeforeEvent(keyVar, ac, eventStatus, thisBean, thisEnv, selectedControl, previousControl, enqueue, isException, acceptBGC, null, true, false);
	}
	
	public static CobolRecordAccept manageBeforeEvent(ICobolVar keyVar, ICobolVar ac,
			ICobolVar eventStatus, BeanContainer thisBean, CobolGUIEnvironment thisEnv, 
			BaseGUIControl selectedControl, BaseGUIControl previousControl,
			boolean enqueue, boolean isException, BaseGUIControl acceptBGC, boolean checkAfter) {
		return manageBeforeEvent(keyVar, ac, eventStatus, thisBean, thisEnv, selectedControl, previousControl, enqueue, isException, acceptBGC, null, checkAfter, false);
	}
	
	/**
	 * Brings focus to selectedControl, running its BEFORE procedure first. Each BEFORE procedure
	 * may move focus again through SCREEN-CONTROL, and the loop follows those moves. Returns null
	 * once focus is set, a record when a procedure redirected the accept, or a type 13 record when
	 * there is no window or the accept control died.
	 */
	public static CobolRecordAccept manageBeforeEvent(ICobolVar keyVar, ICobolVar ac,
			ICobolVar eventStatus, BeanContainer thisBean, CobolGUIEnvironment thisEnv, 
			BaseGUIControl selectedControl, BaseGUIControl previousControl,
			boolean enqueue, boolean isException, BaseGUIControl acceptBGC, ParamVector params, boolean checkAfter, boolean fromCombo) {

		DisplayWindow bgw = (DisplayWindow) acceptBGC.getParentBGW();
		if (bgw == null) {
			return new CobolRecordAccept(
					13, 0, 0,
					(BaseGUIControl)null, false, false,
					true).setAcceptBGC(acceptBGC);
		}
		bgw.setBeginAccept(false);

		// for a toolbar the thread check uses its parent window
		DisplayWindow controlsWindow = bgw;
		// For a toolbar, the thread check below uses its parent window.
		if (bgw instanceof DisplayToolBar) {
			controlsWindow = ((DisplayToolBar) bgw).getParentWindow();
		}

		DisplayWindow tCurrentActiveWindow = thisEnv.getThreadActiveWindow();
		CobolRecordAccept nextAccept;
		while (true) {
			// Exceptions and controls without a BEFORE procedure just get focus, unless the window
			// belongs to another thread.
			if (isException || !selectedControl.hasBeforeProc()) {
				// skip windows owned by another control thread
				if (controlsWindow != null && !controlsWindow.haveSameControlThread(thisEnv._globActiveWindow)
						&& !controlsWindow.haveSameControlThread(tCurrentActiveWindow)) {
					return null;
				}
				// Without a supplied vector, the parent is queued, and also flushed unless the
				// control is being focused again.
				if (params == null && selectedControl != null) {
					if (selectedControl.getParentBGW() != null) {
						thisEnv.enqueueParams(selectedControl.getParentBGW());
					}
					if (selectedControl == null || previousControl == null || selectedControl != previousControl) {
						thisEnv.dequeueWindow(selectedControl.getParentBGW());
					}
				}
				// Focusing the same control again requests focus only if it is not already active.
				// A combo box reached from a combo event is left alone.
				if (selectedControl == previousControl) {
					if (selectedControl != bgw.getActiveControl()
							&& (!fromCombo || !(selectedControl instanceof CobolGUIComboBox))) {
						if (!bgw.isBufferedWindowType()) {
							bgw.requestFocus(selectedControl);
						} else {
							bgw.requestFocus(selectedControl, params);
						}
					}
					bgw.setActiveControl(selectedControl);
				} else {
					bgw.setActiveControl(null);
					bgw.requestFocus(selectedControl, params);
				}
				return null;
			}
			// The BEFORE record's key is the current CRT-STATUS key, or 96 without a field.
			CobolRecordAccept subControlaccept = new CobolRecordAccept(
					0,
					keyVar != null ? getKsInt(keyVar) : 96, 0, 
					selectedControl, false, false, true).setAcceptBGC(acceptBGC);
			thisEnv.setAcceptControlOfScreenControl(ac, 0, acceptBGC);
			subControlaccept.beforeInitializeCSI(keyVar, ac, eventStatus, thisEnv, acceptBGC);
			bgw.getAllData(null, null);
			ICobolVar currentCtrKey = null;
			if (subControlaccept.getWindow() != null) {
				currentCtrKey = subControlaccept.getWindow().getControlKey();
				subControlaccept.getWindow().setAllData(null);
			}
			thisEnv.getTdd()._execEmbeddedProc = true;
			selectedControl.getBeforeProc().perform();
			thisEnv.getTdd()._execEmbeddedProc = false;
			if (subControlaccept.getWindow() != null) {
				subControlaccept.getWindow().setControlKey(currentCtrKey);
			}
			if (keyVar != null) {
				subControlaccept.setKeyStatus(getKsInt(keyVar));
			}
			// A procedure that destroyed an active accept control makes the accept rebuild. If the
			// first control was destroyed, the new first control becomes the target.
			if (checkIfDestroyed(subControlaccept.getWindow(), acceptBGC)) {
				boolean firstDestroyed = subControlaccept.getWindow().getFirstControl() != null
						&& selectedControl == subControlaccept.getWindow().getFirstControl()
						&& subControlaccept.getWindow().getFirstControl().isDestroyed();
				reloadAcceptIfDestroyed(keyVar, ac, eventStatus, subControlaccept.getWindow(), acceptBGC);
				if (firstDestroyed) {
					selectedControl = subControlaccept.getWindow().getFirstControl();
				}
				thisEnv.dequeueWindow(subControlaccept.getWindow());
			}
			if (acceptBGC != null && !acceptBGC.isTerminalEmulation() && acceptBGC.isDestroyed()) {
				return new CobolRecordAccept(
						13, 0, 0,
						(BaseGUIControl)null, false, false,
						true).setAcceptBGC(acceptBGC);
			}
			// checkAfter fills the positiveSequence slot, so it decides the direction when the
			// target is dead or disabled.
			nextAccept = thisEnv.responseAcceptControl(keyVar, ac, subControlaccept, acceptBGC, selectedControl, previousControl, checkAfter, true);
			BaseGUIControl nextControl = null;
			if (nextAccept != null) {
				nextControl = nextAccept.getNewControlWithFocus();
			}
			if (nextControl == null) {
				break;
			}
			// the BEFORE procedure moved the focus to another control
			bgw.setActiveControl(selectedControl);
			selectedControl = nextControl;
		}
		if (nextAccept != null) {
			return nextAccept;
		}
		if (controlsWindow != null && !controlsWindow.haveSameControlThread(thisEnv._globActiveWindow)
				&& !controlsWindow.haveSameControlThread(tCurrentActiveWindow)) {
			return null;
		}
		// After the loop the final control gets focus as above. An unbuffered window, or a call
		// without a vector, flushes first.
		if (!selectedControl.getParentBGW().isBufferedWindowType() || params == null) {
			thisEnv.dequeueWindow(selectedControl.getParentBGW());
		}
		if (selectedControl == previousControl) {
			if (selectedControl != bgw.getActiveControl()) {
				if (!bgw.isBufferedWindowType()) {
					bgw.requestFocus(selectedControl);
				} else {
					bgw.requestFocus(selectedControl, params);
				}
			}
			bgw.setActiveControl(selectedControl);
		} else {
			bgw.setActiveControl(null);
			if (!bgw.isBufferedWindowType()) {
				bgw.requestFocus(selectedControl);
			} else {
				bgw.requestFocus(selectedControl, params);
			}
		}
		return null;
	}

	/**
	 * Entry point of every GUI ACCEPT round (compiled programs, lib programs, accept and
	 * manageActiveProp): the record from accept(..) or the accept stack is dispatched with the
	 * control it was accepted on. Arguments: CRT STATUS, SCREEN CONTROL, EVENT STATUS, bean
	 * container, environment, record, the wait flag (the exception phrase flag in compiled code),
	 * the flag that suppresses exception, BEFORE and AFTER procedures (a handle accept in compiled
	 * code); the window is dequeued after each control procedure.
	 */
	public static CobolRecordAccept manageAccept(ICobolVar crtStatus, ICobolVar screenControl,
			ICobolVar eventStatus, BeanContainer beanContainer, CobolGUIEnvironment cge,
			CobolRecordAccept cra, boolean waitAcceptUntilTerminate, boolean dontExecExceptionProc) {
		return manageAccept(crtStatus, screenControl, eventStatus, beanContainer, cge, cra,
				waitAcceptUntilTerminate, dontExecExceptionProc, true);
	}

	/**
	 * As above; with dequeueAfterProc false (manageActiveProp without wait) a control procedure
	 * dequeues the window only when it set an event action, the caller dequeues it once its loop
	 * ends.
	 */
	public static CobolRecordAccept manageAccept(ICobolVar crtStatus, ICobolVar screenControl,
			ICobolVar eventStatus, BeanContainer beanContainer, CobolGUIEnvironment cge,
			CobolRecordAccept cra, boolean waitAcceptUntilTerminate, boolean dontExecExceptionProc,
			boolean dequeueAfterProc) {
		// The base control is captured once, so both passes of the body use the same one.
		BaseGUIControl acceptBGC = cra.getAcceptBGC();
		cra = manageAcceptBody(crtStatus, screenControl, eventStatus, beanContainer, cge, cra,
				waitAcceptUntilTerminate, dontExecExceptionProc, acceptBGC, dequeueAfterProc);
		// A click or focus record of a control (type 16) that its procedures did not fail is
		// turned by the control into the record the accept goes on with (a push button's
		// exception or termination, a focus change); with none it stays as it is.
		if (cra.getRecordType() == 16 && cra.getControl() != null
				&& cge.getEventActionOfEventStatus(eventStatus, cra) != 2) {
			CobolRecordAccept go = cra.getControl().controlEvent(cra);
			if (go != null && go != cra) {
				// The original record is answered before its replacement is processed.
				cra.responseClient();
				go.setAcceptBGC(acceptBGC);
				cra = manageAcceptBody(crtStatus, screenControl, eventStatus, beanContainer, cge, go,
						waitAcceptUntilTerminate, dontExecExceptionProc, acceptBGC, dequeueAfterProc);
			}
		}
		return cra;
	}

	/**
	 * A type 8 record carries the screen-editing key pressed in its control (getCobFun): the
	 * control to move to is found as the client does it (next, right and down forward; previous,
	 * left and up backward, not wrapping for a key that also terminates). With no control to move
	 * to, a termination key ends the accept with its value. The move itself is
	 * manageGotoFocusEvent.
	 */
	static CobolRecordAccept manageChangeFocusEvent(ICobolVar keyVar, ICobolVar ac, ICobolVar eventStatus,
			BeanContainer thisBean, CobolGUIEnvironment thisEnv, ChangeFocusEvent changeFocusEvent,
			boolean enqueue, boolean isException, BaseGUIControl acceptBGC) {
		BaseGUIControl current = changeFocusEvent.getControl();
		if (changeFocusEvent.getRecordType() == 8 && current != null) {
			int key = changeFocusEvent.getCobFun();
			boolean cycle = !VirtualKeyboard.isTermination(key) && !VirtualKeyboard.isException(key);
			BaseGUIControl target = null;
			switch (VirtualKeyboard.editing(key)) {
			case VirtualKeyboard.E_NEXT:
			case VirtualKeyboard.E_RIGH:
			case VirtualKeyboard.E_DOWN:
				target = (BaseGUIControl) ScreenUtility.stgetTransferFocusForward(current, true, cycle, true, false);
				break;
			case VirtualKeyboard.E_PREV:
			case VirtualKeyboard.E_LEFT:
			case VirtualKeyboard.E_UP:
				target = (BaseGUIControl) ScreenUtility.stgetTransferFocusBackward(current, true, cycle, true, false);
				break;
			}
			if (target != null) {
				changeFocusEvent.setControl(target);
				// -1 marks a move with no termination value, which manageGotoFocusEvent handles
				// through the target's BEFORE event.
				changeFocusEvent.setTerminationValue(-1);
			} else {
				changeFocusEvent.setTerminationValue(VirtualKeyboard.termination(key));
			}
		}
		return manageGotoFocusEvent(keyVar, ac, eventStatus, thisBean, thisEnv, changeFocusEvent,
				enqueue, isException, acceptBGC);
	}

	public static CobolRecordAccept manageAcceptBody(
		CobolVar _screenControl,
		CobolVar window ,
		CobolVar cobolEventStatus,
		BeanContainer beanContainer ,
		CobolGUIEnvironment cge,
		CobolRecordAccept acceptMessage ,
		boolean waitAcceptUntilTerminate ,
		boolean dontExecExceptionProc,
		BaseGUIControl controlBase
		) {
		return manageAcceptBody((ICobolVar)_screenControl , (ICobolVar)window , (ICobolVar) cobolEventStatus , beanContainer, cge, acceptMessage , waitAcceptUntilTerminate , dontExecExceptionProc , controlBase);
	}
	
	public static CobolRecordAccept manageAcceptBody(
		ICobolVar _screenControl,
		ICobolVar window,
		ICobolVar cobolEventStatus,
		BeanContainer beanContainer,
		CobolGUIEnvironment cge,
		CobolRecordAccept acceptMessage,
		boolean waitAcceptUntilTerminate,
		boolean dontExecExceptionProc,
		BaseGUIControl controlBase) {
		return manageAcceptBody(_screenControl , window , cobolEventStatus , beanContainer, cge, acceptMessage , waitAcceptUntilTerminate , dontExecExceptionProc , controlBase , true);
	}
	
	/**
	 * One pass of record processing. Focus changes are resolved, then records that do not
	 * terminate get the screen interface filled and are dispatched: edit actions to the active
	 * control, ITEM-HELP to the help program, CMD-EXIT to STOP RUN, and the rest to control,
	 * window and exception procedures.
	 */
	private static CobolRecordAccept manageAcceptBody(
			ICobolVar _screenControl,
			ICobolVar window ,
			ICobolVar cobolEventStatus,
			BeanContainer beanContainer ,
			CobolGUIEnvironment cge,
			CobolRecordAccept acceptMessage ,
			boolean waitAcceptUntilTerminate ,
			boolean dontExecExceptionProc,
			BaseGUIControl controlBase,
			boolean executeControlProcedure) {
		// The parameter named _screenControl carries CRT-STATUS and window carries SCREEN-CONTROL,
		// as the calls from manageAccept show.
		CobolRecordAccept cra = acceptMessage;
		cge.setAcceptControlOfScreenControl(window , 0 ,controlBase);
		// Contextualize the process Action
		if (cra instanceof ChangeFocusEvent) {
			cra = manageChangeFocusEvent(_screenControl ,window, cobolEventStatus ,beanContainer , cge , (ChangeFocusEvent)cra , waitAcceptUntilTerminate , dontExecExceptionProc ,controlBase);
			cra.setAcceptBGC(controlBase);
			if (cra.getRecordType() == 13) 
				return cra;
		}
		cra.setAcceptBGC(controlBase);
		if (cra.getRecordType() != 14 && cra.getRecordType() != 12 && cra.getRecordType() != 27 
				&& !cge.getAcceptControlTermValue(window , controlBase) && !cge.getAcceptControlExcpValue(window , controlBase)){
				
			/* context data from the event msg (ACCEPT STMT) */
			cra.initializeCobolScreenInterface(_screenControl ,window, cobolEventStatus,cge);
				
			// EVENT-STATUS is saved for restoring at termination, except when isMSGEvent is true.
			if (!cra.isMSGEvent()) {
				cge.saveEventStatus(cobolEventStatus);
			}
	
			if (cra.isBeanEvent() && beanContainer != null) {
				// BEANEVENT
				setJavaBeanSpecialNames(cra , beanContainer);
			}
			int key = 0;
			String strKey = null;
			BaseGUIControl lastControl = null ;
			// The key used to look up an action: the key status for exceptions, the control's
			// exception value (or the key status when there is no control) for generated
			// exceptions, else 0.
			if (cra.isException()) {
				/* Event "Key pressing" of the control */
				key = cra.getKeyStatus();
			} else if (cra.getExceptionGenerated()) {
				lastControl = cra.getControl();
				if (lastControl != null) {
					key = cra.getExceptionValue();
				}
				else
					key = cra.getKeyStatus();
			}
			boolean helpEvent=false;
			BaseGUIControl helpControl;
			if (cra.getRecordType() == 28)
			{
				strKey = "ITEM-HELP" ;
				helpControl=cra.getControl();
				helpEvent=true;
			}	
			else
			{
				// Factory.getAction maps the key to an action name, and null sends the record to
				// the else branches below.
				strKey = Factory.getAction(key);
				helpControl = null ;
			}
			if (strKey != null) {
				String program = null ;
				DisplayWindow _window = cra.getWindow();
				BaseGUIControl currControl = null ;
				if (_window != null)
					currControl = _window.getActiveControl();
				if (currControl != null) {
					try {
						// Edit actions go to the active control as ACTION values 1 to 8.
						if (strKey.equalsIgnoreCase("CUT-SELECTION")) {
							_window.controlsetProp(currControl.getControlPeerServerId() , "ACTION" , "1",0);
						}
						else if (strKey.equalsIgnoreCase("COPY-SELECTION")) {
							_window.controlsetProp(currControl.getControlPeerServerId() , "ACTION" , "2",0);
						} else if (strKey.equalsIgnoreCase("PASTE-SELECTION")) {
							_window.controlsetProp(currControl.getControlPeerServerId() , "ACTION" , "3",0);
						} else if (strKey.equalsIgnoreCase("DELETE-SELECTION")) {
							_window.controlsetProp(currControl.getControlPeerServerId() , "ACTION" , "4",0);
						} else if (strKey.equalsIgnoreCase("SELECT-ALL-SELECTION")) {
							_window.controlsetProp(currControl.getControlPeerServerId() , "ACTION" , "7",0);
						} else if (strKey.equalsIgnoreCase("UNDO")) {
							_window.controlsetProp(currControl.getControlPeerServerId() , "ACTION" , "5",0);
						} else if (strKey.equalsIgnoreCase("REDO")) {
							_window.controlsetProp(currControl.getControlPeerServerId() , "ACTION" , "6",0);
						} else if (strKey.equalsIgnoreCase("SEARCH")) {
							_window.controlsetProp(currControl.getControlPeerServerId() , "ACTION" , "8",0);
						} else if (strKey.equalsIgnoreCase("ITEM-HELP")) {
							// With a help program set, the record becomes type 3 with event 19 for
							// a type 28 record, else 8, and EVENT-DATA-2 gets the help id. The
							// control's procedure may run, and EVENT-ACTION 2 stops there.
							program=Config.getProperty3("veltera.help_program",(String) null) ;
							if (program!=null)
							{
								cra.setRecordType(3);
								int type=helpEvent?19:8;
								cge.setEventTypeOfEventStatus(cobolEventStatus,type);
								if (helpControl==null) helpControl= cra.getWindow()!=null ? cra.getWindow().getActiveControl(): null;
								if (helpControl!=null)
								{
									int id=helpControl.getHelpId();
									cge.setEventData2OfEventStatus(cobolEventStatus, id);
									//check if the control has the event-proc clause
									if (helpControl.hasProc(cra))
									{
										cra.setExceptionGenerated(false);
										cra=manageControlAccept(
												_screenControl ,
												window, 
												cobolEventStatus,
												cge, 
												cra ,
												waitAcceptUntilTerminate,
												dontExecExceptionProc,
												controlBase,
												true);
									}
									if (cge.getEventActionOfEventStatus(cobolEventStatus)==2)
										return cra ;
									try {
										// Without a program EVENT-STATUS, a temporary 25-byte one
										// carries the type and id to the help program.
										if (cobolEventStatus==null)
										{
											PicX status=Factory.getVarAlphanum(Factory.getMem(25), 0, 25, false, 
				  							null, null, null, "EVENT-STATUS",false,false);
											cge.setEventTypeOfEventStatus(status,type);
											cge.setEventData2OfEventStatus(status, id);
											Factory.call(program,null, new Object[] {status});
										}
										else
										{
											Factory.call(program,null, new Object[] {cobolEventStatus});
										}
									} catch (CallOverflowException e) {
										throw new WrapperException(e);
									} 
								}
							}
							DisplayWindow w=cge.getCurrentWindow();
							if (w != null)
								w.restoreFocusOwner();
							cra.responseClient();
						} else if (strKey.equalsIgnoreCase("HELP-CURSOR")) {
						}	
					} catch (IOException ef) {
						ScreenUtility.handleIOException(ef);
					}
				}
				// Every action key ends as type 13 with EVENT-ACTION 2, so the accept continues.
				cge.setEventActionOfEventStatus(cobolEventStatus
					,2, cra);
				cra.setRecordType(13);
			}
			else if (cra.isCMD_EXITEvent())
			{
				// CMD-EXIT unwinds the run through StopRunException.
				throw new StopRunException();
			}	
			else {
				if (cra.getControl() != null && cra.getControl().hasProc(cra))
					cra = manageControlAccept(
						_screenControl ,window,
						cobolEventStatus, cge,
						cra,
						waitAcceptUntilTerminate,
						dontExecExceptionProc,
						controlBase,
						executeControlProcedure);
				if (cra.getWindow() != null)
				{
					if (cra.getEventType()==6)
					{
						// if there is an open modal window that is anchored to the one that's trying to gain focus, don't give it focus
						DisplayWindow _gaw=cge.getGlobActiveWindow();
						if (_gaw != null && _gaw.isModal() && cra.getWindow()!=_gaw && _gaw.haveAnchor(cra.getWindow())) {
							cra.setRecordType(13);
						} else if (Thread.holdsLock(cge.getWindowWait())){
								cge.setActiveWindow(cra.getWindow(),false, null, true,false);
						} else {
							synchronized(cge.getWindowList()){
							synchronized(cge.getWindowWait()){
								cge.setActiveWindow(cra.getWindow(),false, null, true,false);
							}}
						}
					}
					if (cra.getWindow().hasProc(cra))
						cra = manageWindowAccept(_screenControl ,window , cobolEventStatus ,cge , cra , waitAcceptUntilTerminate , controlBase);
				}

				DisplayWindow winAction = cra.getWindow();
				// The active control's exception procedure is considered for window-level records
				// without a control, and for key 95 on the current window.
				if ((winAction != null && 
					cra.getControl() == null) ||
				    (cra.getKeyStatus() == 95 &&
				     (winAction = cge.getCurrentWindow()) != null)) {
					 
					BaseGUIControl ActiveControl = null;

					/* it skips in case of PLAY action for explicity set the event action */
					if (cra.getKeyStatus() == 97){
						cge.setAcceptControlOfScreenControl(window , 0,controlBase);
						cge.setControlValueOfScreenControl(window,  0,controlBase);
					}
						
					else if ((ActiveControl =winAction.getActiveControl()) != null) {
						ProcedureObject _exc;
						int eventType=cra.getEventType();

						// The record is rebound to the active control, and SCREEN-CONTROL gets its
						// handle (the source for a clone), id and screen value.
						cra.control = ActiveControl;
						cra.setControlId( ActiveControl.intGetId() );
						cra.setScreenCntrlVal(ActiveControl.getScreenCntrlVal());
				
						if (ActiveControl != null && ActiveControl.isClone())
							cge.setControlHandleOfScreenControl( window, ActiveControl.getCloneSource(),controlBase);
						else cge.setControlHandleOfScreenControl( window, ActiveControl,controlBase);

						/* overwrite the previous value */
						cge.setAcceptControlOfScreenControl(window , 0,controlBase);
						
						// The procedure runs only for event types 4114, 16397 and 1, or for key
						// 95, and not when dontExecExceptionProc is set.
						if (	!dontExecExceptionProc &&
							(_exc= ActiveControl.getExceptionProc()) != null && (
							eventType == 4114 ||
							eventType == 16397 ||
							eventType == 1 ||
							cra.getKeyStatus() == 95)) {
							/* set the standard control values */
							if (cra.isNTFEvent()) {
								cge.setAcceptControlOfScreenControl( window , 1,controlBase);
							}

							cge.getAllData(cra);
							DisplayWindow currentWindow = ActiveControl.getParentWindow();
							if (currentWindow != null)
								currentWindow.setExecutingExceptionProc(true);
							ICobolVar saveControlKey = null;							
							if (currentWindow != null){
								saveControlKey = currentWindow.getControlKey();
								currentWindow.setAllData(null);
							}
							cge.getTdd()._execEmbeddedProc = true ;
							_exc.perform();
							cge.getTdd()._execEmbeddedProc = false ; 
							if (currentWindow != null){
								currentWindow.setControlKey(saveControlKey);
							}

							if (currentWindow != null)
								currentWindow.setExecutingExceptionProc(false);

							if(_screenControl != null)
							{
								// The key in CRT-STATUS after the procedure becomes the record's
								// key.
								cra.setKeyStatus(getKsInt(_screenControl));
							}										 
							/* restore the old values, they are cleared by the cobol instructions */
							cge.restoreVarInterface(_screenControl , window , cobolEventStatus,cra,controlBase);
							BaseGUIControl nfc = null;
							CobolRecordAccept resp = cge.responseAcceptControl(
													_screenControl , 
											window , 
													cra, 
													controlBase, 
													ActiveControl, null, true, true);
							if (resp != null)	nfc = resp.getNewControlWithFocus();
							/* --- Check Before Again --- */
							if (nfc != null) {
								CobolRecordAccept acceptReturn = manageBeforeEvent(
									_screenControl , 
									window ,
									cobolEventStatus,
									null, 
									cge, 
									nfc,
									null, 
									waitAcceptUntilTerminate,
									false,
									controlBase
									);
								if (acceptReturn != null){
										if (cra != acceptReturn && cra!=null)
										{
											cra.responseClient(); 
										}
										return acceptReturn;
								}
									
								cra.setRecordType(13);
							}
							else if (resp != null)
							{
								return resp;
							}
						} //end if execute procedure of the control	
					}
				}
				// A generated exception still applies any pending SCREEN-CONTROL request.
				if (cra.getExceptionGenerated())
				{
					cge.responseAcceptControl(_screenControl, window, cra ,controlBase);
				}
			}
		}
		return cra;
	}
	
	/** enter the beanContainer data for event processing **/
	private static void setJavaBeanSpecialNames(CobolRecordAccept cra , BeanContainer beanContainer) {
		// The bean container sees the original control, not its clone, cast to CobolGUIJavaBean.
		beanContainer.setEventObject(cra.getEventObject());

		BaseGUIControl cp = cra.getControl();
		if (cp != null && cp.isClone())
			cp = cp.getCloneSource();
		beanContainer.setEventSource((CobolGUIJavaBean) cp);
	}

	/* METHODS FOR MESSAGE LOOP */
	/* 
	 * memorize the program name 
	 */
	public CobolGUIEnvironment setProgName(String lastProgName) {
		//devo impostare il nome del programma una sola volta...
		if (progName == null)
			progName = lastProgName;
		return this;
	}
	
	
	public String getProgName() 		{
		return progName;
	}

	/**
	 * Stores the index of oty when it is registered in UserHandles, otherwise the object itself.
	 * null stores 0. The search is a linear scan over all ids.
	 */
	private void setObjectVar(Object oty , IObjectVar arg) {
		if (oty != null) {
			int i;
			int n = UserHandles.getIdCount();
			for (i = UserHandles.getFirstId(); i < n; ++i){
				if (UserHandles.getId(i) == oty) {
					arg.set(i);
					break;
				}
			}
			if (i == n)
				arg.setOId(oty);
		} else
			arg.set(0); /* null object */
	}


	public void updateWindowPalette() {
		synchronized (windowList) {
			ListIterator win = windowList.listIterator(0);
			while (win.hasNext()) {
				DisplayWindow dw = (DisplayWindow) win.next();
				dw.updatePalette();
			}
		}
	}

	/**
	 * Updates the palette of every registered window of the environment held by ScrFactory.
	 */
	public static void updatePalette() {
		CobolGUIEnvironment cge = ScrFactory.getGUIEnviroment();
		cge.updateWindowPalette();
	}

	public void acceptFromWindowHandle(CobolVar window) {
		acceptFromWindowHandle((ICobolVar) window);
	}
	
	/**
	 * Stores the current window object itself in the variable.
	 */
	public void acceptFromWindowHandle(ICobolVar window) {
		if (window != null)		{
			DisplayWindow dw = getCurrentWindow();
			window.setOId(dw);
		}
	}
	
	public void acceptFromWindowHandle(NumericVar window) {
		acceptFromWindowHandle((ICobolVar) window);
	}
	
	public void acceptFromControlHandle(NumericVar cont) {
		acceptFromControlHandle((INumericVar) cont);
	}
	
	/**
	 * Stores the last control that had focus in the current window.
	 */
	public void acceptFromControlHandle(INumericVar cont){
		if (cont != null)
		{
			cont.setOId(getCurrentWindow().getLastFocusOwner());
		}
	}

	/* STANDARD I/O */
	
	/* get input status macro */
	public void acceptFromInputStatus(CobolVar answer) {
		acceptFromInputStatus(answer,false);
	}

	public void acceptFromInputStatus(ICobolVar answer) {
		acceptFromInputStatus(answer,false);
	}
	
	/**
	 * Asks the client whether input is pending for the active window's component, using -1 when
	 * there is none, and stores 1 or 0.
	 */
	public void acceptFromInputStatus(ICobolVar answer,boolean wait) {
		if (answer != null) {

			try {
				int windowId = -1;
				if (_globActiveWindow != null){
					if (_globActiveWindow.getComponent() != null)
						windowId = _globActiveWindow.getComponent().getTheObjectId();
				}
				if (ScreenUtility.getGuiFactory().getInputStatus(windowId,wait))
					answer.set(1); /* TRUE */
				else
					answer.set(0); /* FALSE */
			} catch (IOException ef) {
				ScreenUtility.handleIOException(ef);
			}
			
		}
	}

	/* get a single char */
	public void getChar(ICobolVar answer) {
		getChar(answer,false);
	}
	
	/**
	 * The active window is flushed first, so the client has the latest screen before the character
	 * is read.
	 */
	public void getChar(ICobolVar answer,boolean wait) {
		if (answer != null) {
			try {
				int activeWindowId = -1;
				if (_globActiveWindow != null){
					if (_globActiveWindow.getComponent() != null)
					{
						refreshWin(_globActiveWindow);
						activeWindowId = _globActiveWindow.getComponent().getTheObjectId();
					}
				}
				answer.set(ScreenUtility.getGuiFactory().getChar(activeWindowId,wait));
			} catch (IOException ef) {
				ScreenUtility.handleIOException(ef);
			}	
		}
	}

	public final SubWindow getCurrentSubWindow()
	{
		SubWindow sw = getCurrentWindow().currentSW;
		if (sw == null) sw=NullSubWindow.getInstance();
		return sw;
	}
	
	/* returns the control itself if it is a clone, otherwise its last clone */
	static BaseGUIControl getLastClone(BaseGUIControl bgc) {
		// An original with no clone returns itself when it is a control editor, else NullControl,
		// so the result is never null.
		BaseGUIControl activeControl = null;
		if (bgc.isClone())
			activeControl = bgc;
		else {
			activeControl = bgc.getLastClone();
			if (activeControl == null) {
				if (bgc.getIsControlEditor())
				 activeControl = bgc;
				else
				activeControl = NullControl.getInstance();
			}
		}
		return activeControl;
	}
	
	public void resetCobolEventStatusInterface(CobolVar ventStatus) {
		resetCobolEventStatusInterface((ICobolVar) ventStatus);
		
	}

	public void resetCobolEventStatusInterface(ICobolVar ventStatus) {
		setEventTypeOfEventStatus(ventStatus,0);
		setEventWindowHandleOfEventStatus(ventStatus,null);
		setEventControlHandleOfEventStatus(ventStatus,null);	
	}
	
	public void setCobolEventStatusInterface(
		CobolRecordAccept cra,
		CobolVar eventStatus) {
		setCobolEventStatusInterface(cra, (ICobolVar) eventStatus);
	}
	
	/**
	 * Fills every EVENT-STATUS field from the record. A cloned control is reported by its source.
	 */
	public void setCobolEventStatusInterface(
		CobolRecordAccept cra,
		ICobolVar eventStatus) {
		setEventTypeOfEventStatus(eventStatus,cra.getEventType());
		setEventWindowHandleOfEventStatus(eventStatus,cra.getWindow());
		if (cra.control!=null && cra.control.isClone())
			setEventControlHandleOfEventStatus(eventStatus,cra.control.getCloneSource());
		else
			setEventControlHandleOfEventStatus(eventStatus,cra.control);
		setEventControlIdOfEventStatus(eventStatus,cra.getControlId());
		setEventData1OfEventStatus(eventStatus,cra.getEventData1());
		setEventData2OfEventStatus(eventStatus,cra.getEventData2());
		setEventActionOfEventStatus(eventStatus,cra.getEventAction(),cra);
	}

	
	public void setCobolScreenControlInterface(
		CobolVar cobolScreenControl,int controlValue,BaseGUIControl ePC,
		int cobolControlId,BaseGUIControl eAC) {
		setCobolScreenControlInterface((ICobolVar)cobolScreenControl,controlValue,ePC,cobolControlId,eAC);
	}
	
	public void setCobolScreenControlInterface(
		ICobolVar cobolScreenControl,
		int controlValue,
		BaseGUIControl ePC,
		int cobolControlId,
		BaseGUIControl eAC) {
		/* The control is already identified by the handle */
		if (ePC !=null && ePC.haveHandle())
			return;
		// Writes CONTROL-VALUE, CONTROL-HANDLE and CONTROL-ID in that order, each only when the
		// field is long enough.
		setControlValueOfScreenControl(cobolScreenControl,controlValue,eAC);


		setControlHandleOfScreenControl(cobolScreenControl,ePC,eAC);
		setControlIdOfScreenControl(cobolScreenControl,cobolControlId,eAC);
	}

	/*
	 | loop for the managements of the events MSGBox 
	 */
	public void manageMsgBox(DisplayMessageBox mb) {
		// Waits on the accept stack for the message box's answer, lets the box handle it, and
		// answers the client. The loop repeats only while nothing is returned.
		CobolRecordAccept cra=null;
		if (mb != null) {
			do {
				cra=acceptStack.popAnswerMsgBox(mb);
				if (cra != null) {
					cra.getMsgBox().msgboxEvent(cra);
				}
				if (cra != null && cra.getResponse())
				{
					cra.responseClient();
				}
			} while (cra == null);
		}
	}

	
	/** _screenControl goes to EventStatus provides command mode to service thread**/
	public void manageActiveProp(CobolVar buffer ,
								 CobolVar window ,
								 CobolVar cobolEventStatus,
								 BaseGUIControl win , boolean wait){

		manageActiveProp((ICobolVar)buffer ,
						 (ICobolVar) window ,
						 (ICobolVar) cobolEventStatus,
						 win , wait);
}
	/** _screenControl goes to EventStatus provides command mode to service thread**/
	public void manageActiveProp(ICobolVar buffer ,
								 ICobolVar window ,
								 ICobolVar cobolEventStatus,
								 BaseGUIControl ActiveControl , boolean wait)	{
		// Runs a nested event loop for ActiveControl until an event of type 31 arrives,
		// dispatching each other record through manageAccept. The thread's SCREEN-CONTROL buffer
		// is saved before and restored after, because the nested processing reuses it.
		CobolRecordAccept cra;

		/* save the list of the ScreenControls */		
		if (getTdd()._screenControlLength > 0)
			getTdd()._screenControlSave = saveMem(getTdd()._screenControl) ;
		getTdd()._screenControlSaveLength = getTdd()._screenControlLength;

		// The control's window is flushed before waiting.
		if(ActiveControl != null && ActiveControl.getParentBGW()!=null) synchronized(windowWait){ActiveControl.getParentBGW().dequeueParamsSend(true);}
		
		DisplayWindow _window = null ;
		if (ActiveControl != null && ( _window = ActiveControl.getCloneParentWindow()) != null) {
		
			/* the window's thread is already waiting */
			if (_window.isThreadWaiting())
				throw new VelteraRuntimeException(22,"");
			// Marks the window as waiting on this control for popAnswerAction, and clears the mark
			// once the loop ends.
			_window.setWaitAction(ActiveControl);
			/* wait to stop reception of messages */
			do {
				cra = acceptStack.popAnswerAction(_window, ActiveControl);
				if (cra != null && cra.getEventType() != 31) {
					setAcceptControlOfScreenControl(window,0,ActiveControl);
					cra.setAcceptBGC(ActiveControl);
					cra.initializeCobolScreenInterface(buffer ,window, cobolEventStatus,this);
					manageAccept(buffer , window , cobolEventStatus , null , this , cra , false , false , wait);

				} 
				if (cra != null && cra.getResponse())
				{
					cra.responseClient();
				}
			} while (
				cra == null
					|| cra.getEventType() != 31);
				if (!wait)
					dequeueWindow(cra.getWindow());
			_window.setWaitAction(null);
		}

		/* restore the list of the ScreenControls */

		if (getTdd()._screenControlSaveLength > 0)
			getTdd()._screenControl.set(getTdd()._screenControlSave);
		getTdd()._screenControlLength = getTdd()._screenControlSaveLength;
	}

	public void display(String mnemonic ) {
		display(null , 0 , true , mnemonic , true);
	}

	public void display(String mnemonic , boolean nlChar) {
		display(null , 0 , true , mnemonic , nlChar);
	}

	public void display(String logicalName , int command, boolean syncro , String mnemonic) {
		display(logicalName , command , syncro , mnemonic , true);
	}
	
	/**
	 * Without a current window the text goes to system output. Otherwise it becomes a terminal
	 * display, and nlChar false means no advancing.
	 */
	public void display(String logicalName , int command, boolean syncro , String mnemonic , boolean nlChar) {
		DisplayWindow dispWin = getCurrentWindow();
		if (dispWin == null) {
			Factory.displayUponSysOut(logicalName , command , syncro , false , mnemonic , nlChar);
		} else {
			display(ScrFactory.getGUITerminalDisplay(mnemonic).setNoadvancing(!nlChar));
		}
	}

    public void display(String logicalName , int command, boolean syncro , boolean withLimits , ICobolVar[] mnemonics ,
                        ICobolVar[] mnemonicClones) {
        if (getCurrentWindow() == null) {
            // no GUI: display on the terminal
            StringBuilder ttt = new StringBuilder();
            for (int i = 0; i < mnemonics.length; i++)
                if (mnemonicClones[i] != null) { // shown through its picture, as the GUI branch does
                    mnemonics[i].moveTo((com.veltera.rts.IPicNumEdit) mnemonicClones[i]); // a numeric move, not a byte copy
                    ttt.append(mnemonicClones[i]);
                } else
                    ttt.append(mnemonics[i]);
            Factory.displayUponSysOut(logicalName, command, syncro, false, ttt.toString(), withLimits);
        } else {
            // Each item becomes its own terminal display. All but the last stay on the line, and
            // the last advances only when withLimits is set.
            for (int i = 0; i < mnemonics.length; i++) {
                BaseGUIControl display = null;
                if (mnemonicClones[i] != null) {
                    display = ScrFactory.getGUITerminalDisplay("FILLER", (BaseGUIControl) null,
                            mnemonicClones[i]) .setFrom(mnemonics[i]);
                } else {
                    display = ScrFactory.getGUITerminalDisplay(mnemonics[i]);
                }
                display.setAutoAdvancingLine();
                display.setNoadvancing(i < (mnemonics.length - 1) ? true : !withLimits);
                display(display);
            }
        }
    }

	public void accept(CobolVar c,CobolVar a,CobolVar b,BeanContainer beanContainer,CobolVar bufferAccept, CobolVar cda) {
		accept((ICobolVar)c,(ICobolVar)a,(ICobolVar)b,beanContainer,(ICobolVar)bufferAccept,(ICobolVar)cda);
	}

	/**
	 * Accepts a value into the target variable: from the console when there is no current window,
	 * otherwise through the GUI accept loop until the accept is terminated.
	 * 
	 * @param outputVar output variable or literal.
	 * @param exitVar exit set variable.
	 * @param acceptVar result variable.
	 * @param bc the container with the variable in which the server stored as a field. 
	 * @param detailVar record detail variable.
	 * @param targetVar target variable.
	 */
	public void accept(ICobolVar outputVar, ICobolVar exitVar, ICobolVar acceptVar, BeanContainer bc, ICobolVar detailVar, ICobolVar targetVar) {
		// Console input is converted by the target's class: NUMVAL for numeric fields, NUMVAL-C
		// with the currency sign for numeric edited fields, text for alphanumeric edited fields
		// (through the types_n factory for those classes), and raw bytes otherwise.
		if (getCurrentWindow() == null) {
			if (targetVar instanceof INumericVar)
				targetVar.ieval().set(CobolNum.get(Functions.numVal(com.veltera.rts.Factory.acceptFromConsole().toString(), targetVar.isDecimalPointComma()).toString(), targetVar.isDecimalPointComma()));
			else if (targetVar instanceof IPicNumEdit)
				targetVar.ieval().set(CobolNum.get(Functions.numValC(com.veltera.rts.Factory.acceptFromConsole().toString(), targetVar.isDecimalPointComma(), ((IPicNumEdit)targetVar).getCurrencyChar()).toString(), targetVar.isDecimalPointComma()));
			else if (targetVar instanceof IPicAlphaEdit) {
				if (targetVar.getClass().getName().indexOf("types_n") >= 0)
					targetVar.ieval().setValue(com.veltera.rts_n.Factory.acceptFromConsole());
				else
					targetVar.ieval().setValue(com.veltera.rts.Factory.acceptFromConsole());
			}
			else			
				targetVar.ieval().set(com.veltera.rts.Factory.acceptFromConsole().getBytes());
		} else {
			CobolRecordAccept ra = null;
			// Each round accepts again with the previous record ra. EVENT-ACTION 2 skips the
			// response and exception handling, and the loop ends when isAcceptTerminated says so.
			do {
				ra = manageAccept(outputVar, exitVar, acceptVar, null, this,
						accept(outputVar, exitVar, acceptVar, null, detailVar, ScrFactory.getGUITerminalAccept(targetVar), false, null, ra, false),
						false,
						false);
				if (getEventActionOfEventStatus(acceptVar, ra) != 2) {
					responseAccept(outputVar, exitVar, acceptVar, null, ra);
					manageAcceptException(outputVar, exitVar, acceptVar, null, ra, false);
				}
			} while (!isAcceptTerminated(outputVar, exitVar, acceptVar, null, ra, false));
		}
	}
	
	/** <i>Graphic utility routine</i>. Sets the handle of the control with the given id
	 * in the thread's active window.
	 * 
	 * @param handle output handle.
	 * @param id2convert control identifier.
	 */
	public CobolGUIEnvironment setHandleToId(CobolVar handle, CobolVar id2convert) {
		return setHandleToId( (ICobolVar) handle, (ICobolVar) id2convert);
	}

    /**
     * Finds the control with id v2 in the thread's active window and writes its handle number (the
     * source's, for a clone) into v1 through a temporary 4-byte object variable.
     */
    public CobolGUIEnvironment setHandleToId(ICobolVar v1, ICobolVar v2) {
        if (v1 != null && v2 != null) {
            DisplayWindow wnd = getThreadActiveWindow();
            BaseGUIControl target = null;
            if (wnd != null) {
                target = wnd.searchControlId(v2.toint());
            }
            ObjectVar ov = com.veltera.rts.Factory.getVarObject(com.veltera.rts.Factory.getMem(4), 0, 4, false, null, null, null, "HANDLE", false, 0, 0, false, false, false);
            ov.setId(target != null && target.isClone() ? target.getCloneSource() : target);
            v1.set(ov.integer());
        }
        return this;
    }

	/**
	 * Accepts a single number or a range "start-end", both inclusive. "100-110" matches 105 and
	 * 110. A value that is not a number matches nothing.
	 */
	private static boolean containsExceptionValue(String ev, int detail) {
    	boolean ret = false;

    	try {
    		int start = -1;
	    	int end = -1;
	    	StringTokenizer st = new StringTokenizer(ev,"-");
	    	int count;
	    	if (st != null && ((count = st.countTokens()) > 0) && (count == 2)) {
	    		String s1 = st.nextToken().trim();
	    		String s2 = st.nextToken().trim();
	    		if (s1 != null && s2 != null) {
	    			start = Integer.parseInt(s1);
	    			end = Integer.parseInt(s2);
	    			if (detail >= start && detail <= end) {
	    				ret = true;
	    			}
	    		}
	    	}
	    	else {
	    		if (ev != null) {
		    		if (detail == Integer.parseInt(ev)) {
		    			ret = true;
		    		}
	    		}
	    	}
    	}
    	catch (NumberFormatException e) {
    	}
    	return ret;
    }
    
    /**
     * Rebuilds both tables from the current properties on every call before looking up tck.
     */
    public static String getHotKeyProgram(CobolGUIEnvironment guiEnv, int tck) {
    	guiEnv.initGuiHotKeyOrEventProc();
    	return getHotKeyOrEventProgram(guiEnv.getHotKeyProcHT(),tck,"veltera.hot_key.");
    }
    
    private static String getHotKeyOrEventProgram(CobolGUIEnvironment guiEnv, int tck) {
    	guiEnv.initGuiHotKeyOrEventProc();
    	return getHotKeyOrEventProgram(guiEnv.getHotEventProcHT(),tck,"veltera.hot_event.");
    }

    /**
     * Returns the key minus the prefix for the first key whose comma-separated values match
     * detail. With value "100-110,200" and detail 200, key "veltera.hot_key.PGM" yields "PGM".
     * Hashtable order is unspecified, so when several keys match, the one returned is not fixed.
     */
    private static String getHotKeyOrEventProgram(Hashtable<String, String> props, int detail, String prefix) {
    	if (props == null)
    		return null;

    	String pgm = null;
    	boolean stop = false;
    	Enumeration<String> e = props.keys();
    	if (e == null)
    		return null;
    	while (!stop && e.hasMoreElements()) {
    		String key = e.nextElement();
    		pgm = key.substring(prefix.length());
			String value = props.get(key);
			if (value != null) {
				StringTokenizer st = new StringTokenizer(value,",");
				int count;
				if ((count = st.countTokens()) > 0) {
					for (int i = 0; !stop && (i < count); i++) {
						value = st.nextToken().trim().toUpperCase();
						if (containsExceptionValue(value,detail)) {
							stop = true;
						}
					}
				}
				else {
					if (containsExceptionValue(value,detail)) {
						stop = true;
					}
				}
				if (!stop) {
		    		pgm = null;
		    	}
			}
    		if (stop && (pgm == null))
    			stop = false;
    	}
		return pgm;
    }
	
    private void setCursorVar(ICobolVar lin, ICobolVar cur, int tabCursor) {
		String line = "00" + (tabCursor >> 16);
		String col =  "00" + (tabCursor & 0xFFFF);
		if (lin != null){
			if (lin.length() < 6) {
				lin.set(line.substring(line.length() - 2 , line.length()) + col.substring(col.length() - 2 , col.length()));
			} else 
				lin.set(line.substring(line.length() - 3 , line.length()) + col.substring(col.length() - 3 , col.length()));
		}
		if (cur != null){
			cur.set(col);
		}
	}
	
    /**
     * Adds param 2062 with bits set: 1 when the window has an event procedure, 0x100 with a cursor
     * variable, and 0x1000 for tchgd, so all three give 0x1101. Then it adds param 2061 with the
     * server ids of protected colored fields, or {-1} when there are none.
     */
    private void loadProtectedWithColorFields(DisplayWindow window, BaseGUIControl control, ICobolVar toProc, ParamVector paramCSWindow, boolean tchgd) {
    	// send protected & fg color field information to client side
    	int[] currProtectedWithFColorVector = null;
    	Vector protectedIndexAtVector = new Vector();
    	window.getIsProtectedFieldWithColorValue(control, protectedIndexAtVector);
    	int needProc = 0;
    	if (window.hasEventProc())
    		needProc = 1;
		if (toProc != null)
			needProc |= 0x0100;
		if (tchgd)
			needProc |= 0x1000;
    	if (needProc > 0)
    		paramCSWindow.add(new ParamElementInt((short) 2062, needProc));    	
    	if (protectedIndexAtVector.size() > 0) {
    		currProtectedWithFColorVector = new int[protectedIndexAtVector.size()];
    		Enumeration en = protectedIndexAtVector.elements();
    		int p = 0;
    		int controlId = 0;
    		BaseGUIControl fcontrol = null;
    		while (en.hasMoreElements()) {
    			fcontrol = (BaseGUIControl) en.nextElement();
    			controlId = fcontrol.getControlPeerServerId();
    			currProtectedWithFColorVector[p] = controlId;
    			p++;
    		}
        	paramCSWindow.add(new ParamElementArrayInt((short) 2061, currProtectedWithFColorVector));
    	}
    	else {
    		currProtectedWithFColorVector = new int[1];
    		currProtectedWithFColorVector[0] = -1;
        	paramCSWindow.add(new ParamElementArrayInt((short) 2061, currProtectedWithFColorVector));    		
    	}
    }
	
	/** Utility routine to debug server objects allocated.
	 * 
	 * For internal use only.
	 * 
	 * @param debugString debug String.
	 */
	public void debugsrv(String debugString) {
		// Prints non-null entries from the highest index down to 1, framed by the debug string.
		System.out.println("<Server> debug start -----[" + debugString + "]");
		Object o;
		for (int i = serverObjectIds.length(); i > 0; i--) {
			if ((o = serverObjectIds.getObject(i)) != null) {
				System.out.println("s[" + i + "]="+o);
			}
		}		
		System.out.println("<Server> debug end   -----[" + debugString + "]");
	}

	static public void debug(String s){
	}

	/**
	 * Exposes the lock that guards the send queue; manageAcceptBody takes it.
	 */
	public Vector getWindowWait() {
		return windowWait;
	}
	
	/**
	 * Flushes every window that is waiting for the timer.
	 */
	public void refreshAll(){
		sendParamsToWindow();
	}
	
	public void refreshCurrent(){
		DisplayWindow dw = getCurrentWindow();
		if (dw != null) {
			refreshWin(dw);
		}
	}
	
	/**
	 * A toolbar is flushed through its parent window.
	 */
	public void refreshWin(DisplayWindow w){
		if (w instanceof DisplayToolBar)
			w =  ((DisplayToolBar) w).getParentWindow();
		if (w != null) {
			dequeueWindow(w);
		}
	}
	
	/**
	 * Turning buffering off flushes the window first, so no queued command is left behind.
	 */
	public void setInquireBuffered(DisplayWindow w, boolean inquireBuffered){
		if (!inquireBuffered)
			refreshWin(w);
		w.setInquireBuffered(inquireBuffered);
	}
	
	/**
	 * A mask of exactly 1 buffers everything. Otherwise bit 2 covers commands 6 and 3, 4 command
	 * 5, 8 command 2, 0x40 to 0x400 commands 7 to 11, and 0x10 subwindows. For example, mask 0x14
	 * buffers command 5 and subwindows.
	 */
	public boolean isBufferedWindowType(BaseGUIWindow wnd, int cmd){
		return bufferedwincmd == 1 ||
		((cmd == 6 || cmd == 3) &&
				(bufferedwincmd & 2) == 2) ||
				(cmd == 5 && (bufferedwincmd & 4) == 4) ||
				(cmd == 2 && (bufferedwincmd & 8) == 8 ) ||
				(cmd == 7 && (bufferedwincmd & 0x40) == 0x40 ) ||
				(cmd == 8 && (bufferedwincmd & 0x80) == 0x80 ) ||
				(cmd == 9 && (bufferedwincmd & 0x100) == 0x100 ) ||
				(cmd == 10 && (bufferedwincmd & 0x200) == 0x200 ) ||
				(cmd == 11 && (bufferedwincmd & 0x400) == 0x400 ) ||
				(wnd instanceof SubWindow && (bufferedwincmd & 0x10) == 0x10);
	}
	
	/**
	 * Turns an absolute column back into an offset within the control: at column 10 with no
	 * subwindow, column 12 gives 12 - 9 = 3. A terminal emulation control at column 0 works in
	 * pixels instead: the event's column times the character width, minus the control's x, divided
	 * by that width.
	 */
	private int getAcceptCursorValue(BaseGUIControl cur, int col, ChangeFocusEvent cf) {
		int offs = (int) cur.getAtColumn();
		SubWindow sw = cur.getParentSW();
		if (sw != null && sw.getAtColumn() > 0)
			offs += sw.getAtColumn() - 1;
		if (offs > 0) {
			col -= offs - 1;
		}
		else if (cf != null && cur.isTerminalEmulation()) {
			int colt = 0;
    		int tabc = cf.getCursor() & 0xFFFF;
    		Dimension charDim = cf.getWindow().getCharDim();
    		if (charDim != null) {
    			tabc *= charDim.width;		
    		}
    		colt = ((tabc - cur.getX()) / charDim.width);
			if (colt > 0)
				col = colt;
		}
		return col;
	}
	
	/**
	 * Mode 1 excludes the event when it is listed, and mode 0 with a list excludes it when it is
	 * not listed. -1, or mode 0 without a list, excludes nothing.
	 */
	public boolean isExcludeEventMSG_VALIDATE() {
		boolean excludeevent = false;
		
		if (gui_exclude_events == -1)
			return false;
		
		if (gui_exclude_events == 1)
			excludeevent = eventlistcontainsMSG_VALIDATE;
		else if (gui_exclude_events == 0 && gui_event_list != null)
			excludeevent = eventlistcontainsMSG_VALIDATE ? false : true;

		return excludeevent;
	}
	
	/**
	 * Same rule as for MSG_VALIDATE, applied to the CMD_TABCHANGED flag.
	 */
	public boolean isExcludeEventCMD_TABCHANGED() {
		boolean excludeevent = false;
		
		if (gui_exclude_events == -1)
			return false;
		
		if (gui_exclude_events == 1)
			excludeevent = eventlistcontainsCMD_TABCHANGED;
		else if (gui_exclude_events == 0 && gui_event_list != null)
			excludeevent = eventlistcontainsCMD_TABCHANGED ? false : true;

		return excludeevent;
	}

	public CobolAcceptStack getAS() {
		return acceptStack;
	}
	
	/**
	 * True when any control of the window's current active accept has been destroyed.
	 */
	private static boolean checkIfDestroyed(DisplayWindow displayWindow, BaseGUIControl currentControl) {
		boolean destroyed = false;		
		ArrayList<BaseGUIControl> currActiveChilds = displayWindow.getCurrChildsActiveAccept();
		if (currActiveChilds != null) {
			BaseGUIControl currentActiveChild = null;
			for (int i = 0; !destroyed && (i < currActiveChilds.size()); i++) { // stop at the first destroyed active accept control
				if ((currentActiveChild = currActiveChilds.get(i)) != null) {
					destroyed = currentActiveChild.isDestroyed();
				}
			}
		}
		return destroyed;
	}
	
	/**
	 * Reissues the accept commands for currentControl, with its active flag cleared meanwhile, so
	 * the window adds them again. If anything was added, 3001 closes the vector, a destroyed first
	 * control is replaced, and the vector is queued. The flag is then restored.
	 */
	private static void reloadAcceptIfDestroyed(ICobolVar v1, ICobolVar v2, ICobolVar v3, DisplayWindow displayWindow, BaseGUIControl currentControl) {
		synchronized (displayWindow) {
			ParamVector pv = displayWindow.getParamCSWindow();
			int paramsize = pv.size();
			boolean oldActiveAccept = currentControl.getActiveAccept();
			currentControl.intsetActiveAccept(false);
			displayWindow.accept(currentControl, pv, v1, v2, v3, null);
			if (paramsize < pv.size()) {
				pv.add(new ParamVElement((short) 3001));
				if (displayWindow.getFirstControl() != null && displayWindow.getFirstControl().isDestroyed()) {
					displayWindow.setFirstControl(v2, currentControl, new boolean[] {false, false});
				}
				displayWindow.enqueueParams(pv);
			}
			currentControl.intsetActiveAccept(oldActiveAccept);
		}
	}
	
	public int getActiveWindowHandleOfThread(NumericVar parm) {
		return getActiveWindowHandleOfThread((INumericVar)parm);
	}
	
	/**
	 * Returns the handle of a thread monitor's active window and registers it in UserHandles.
	 * Returns 0 when the argument is not a monitor or its active window is missing or destroyed.
	 */
	public int getActiveWindowHandleOfThread(INumericVar parm) {
		int index = 0;
		IObjectVar objvar = null;
		DisplayWindow displayWindow = null;
		if (parm != null && parm instanceof IObjectVar) {
			if ((objvar = (IObjectVar) parm) != null && objvar.getOId() != null && (objvar.getOId() instanceof Monitor)) {
				Monitor m = (Monitor) objvar.getOId();
				if (m != null) {
					ThreadDependentData tdd = null;
					if ((tdd =  (ThreadDependentData)m.CGEObject) != null && 
							tdd._activeWindow != null &&
							tdd._activeWindow instanceof DisplayWindow &&
							!(displayWindow = tdd._activeWindow).isDestroyed()) {
						index = UserHandles.ssetId(displayWindow);
					}
				}
			}
		}
		return index;
	}
	
	/**
	 * A decrement below zero is refused, and the call is logged with a stack trace instead.
	 */
	public static synchronized void setAcceptActive(boolean active) {
		if (active) {
			activeAcceptCount++;
		} else {
			if (activeAcceptCount > 0) {
				activeAcceptCount--;
			} else {
				StringWriter exSW = new StringWriter();
				PrintWriter ex = new PrintWriter(exSW);
				new Exception().printStackTrace(ex);
				
				Logger lg = null;
				if (lg == null) {
					lg = LoggerFactory.get(LoggerFactory.TR_GUI);
				}
				lg.info("Accept finished, but no accepts active:"
					+ " acceptsActive value [" + activeAcceptCount + "]"
					+ " stackTrace [" + exSW.toString() + "]");
			}
		}
	}
	
	public static synchronized boolean isAcceptActive() {
		return activeAcceptCount > 0;
	}
	
	public static synchronized void resetAcceptsActive() {
		activeAcceptCount = 0;
	}

	public void disableUI () {
		enableUI = false;
	}

	public void enableUI () {
		enableUI = true;
	}

	public boolean isEnabledUI () {
		return enableUI;
	}
	
	/**
	 * True for either native name mode, including debug.
	 */
	public boolean getNativeName () {
		return nativename || debugnativename;
	}

	public boolean getDebugNativeName () {
		return debugnativename;
	}

	public boolean getColZeroRm () {
		return colzerorm;
	}

	/**
	 * internalAccept reads this count to allow an accept on an invisible window.
	 */
	public void addTrayMenu() {
		trayMenuCount++;
	}

	public void removeTrayMenu() {
		trayMenuCount--;
	}
	
	/**
	 * A failed load leaves the flag false, so the next call tries again.
	 */
	public void setIconFile () {
		if (!iconfromfilechecked) {
			try {
				ScrFactory.setIconFileImage(com.veltera.rts.Config.getProperty3("veltera.gui.icon_file", (String)null));
				iconfromfilechecked = true;
			} catch (IOException e) {
			}
		}
	}
	
	public int getIconFileId () {
			try {
				return ScrFactory.getIconFileId();
			} catch (IOException e) {
				return -1;
			}
	}
	
	public void setIconFileChipsBoxMouseEntered () {
		if (!iconfromfilechipsboxmouseenteredchecked) {
			try {
				ScrFactory.setIconFileChipsBoxMouseEnteredImage(com.veltera.rts.Config.getProperty3("veltera.gui.icon_file.chipsbox.mouseentered", (String)null));
				iconfromfilechipsboxmouseenteredchecked = true;
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * The flag is set before the call, so only the first call can return an id, even when that
	 * call fails.
	 */
	public int getIconFileChipsBoxMouseEnteredId () {
		if (!iconfromfilechipsboxmouseenteredcheckedalreadyloaded) {
			try {
				iconfromfilechipsboxmouseenteredcheckedalreadyloaded = true;
				return ScrFactory.getIconFileChipsBoxMouseEnteredId();
			} catch (IOException e) {
				return -1;
			}
		}
		else {
			return -1;
		}
	}
	
	public void setIconFileChipsBoxMouseExited () {
		if (!iconfromfilechipsboxmouseexitedchecked) {
			try {
				ScrFactory.setIconFileChipsBoxMouseExitedImage(com.veltera.rts.Config.getProperty3("veltera.gui.icon_file.chipsbox.mouseexited", (String)null));
				iconfromfilechipsboxmouseexitedchecked = true;
			} catch (IOException e) {
			}
		}
	}
	
	public int getIconFileChipsBoxMouseExitedId () {
		if (!iconfromfilechipsboxmouseexitedcheckedalreadyloaded) {
			try {
				iconfromfilechipsboxmouseexitedcheckedalreadyloaded = true;
				return ScrFactory.getIconFileChipsBoxMouseExitedId();
			} catch (IOException e) {
				return -1;
			}
		}
		else {
			return -1;
		}
	}
	
	public Object getObjSynch() {
		return windowWait;
	}

	boolean isExecutingProc() {
		return executingProc;
	}

    /**
     * Reads the embedded-procedure flag of the calling thread.
     */
    public boolean isInEmbeddedProc() {
        return getTdd() != null && getTdd()._execEmbeddedProc;
    }
    
    public WindowCreateHandler getWindowCreateHandler() {
        if (fd != null) {
            return fd.windowCreateHandler;
        }
        return null;
    }
    
	/**
	 * Calls the hot event program with EVENT-STATUS unless the current window is missing or
	 * already running one. The window's flag blocks re-entry during the call. Returns true only
	 * when the program returns 1.
	 */
	private static boolean runHotEventProgram(CobolGUIEnvironment guiEnv, String tcp, CobolRecordAccept acceptData, ICobolVar v1, int event) {
		int execFlag = 0;
		DisplayWindow dw = guiEnv.getCurrentWindow();
		if (tcp != null && (dw != null && !dw.getExecutingHotEventProc())) {
			guiEnv.getEventActionOfEventStatus(v1);
			if (dw != null) {
				dw.setExecutingHotEventProc(true);
			}
			Object a = null;
			try {
				a = com.veltera.rts.Factory.call(tcp, null, new Object[] {v1});
				if (a != null) {
					if (a instanceof ICobolVar) {
						execFlag = ((ICobolVar) a).toint();
					}	
				}
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			guiEnv.getEventActionOfEventStatus(v1);
			if (dw != null) {
				dw.setExecutingHotEventProc(false);
			}
		}
		return execFlag == 1;
	}
    
    /**
     * Replaces both tables with new ones on every call. Keys keep their full property name, and
     * the prefix is cut off at lookup.
     */
    private void initGuiHotKeyOrEventProc() {
    	this.hotEventProcHT = new Hashtable<String, String>();
    	this.hotKeyProcHT = new Hashtable<String, String>();
		String value;
		Properties props = com.veltera.rts.Config.getProperties();
		Enumeration<?> e = props.propertyNames();
		String key = null;
		String prefix = "veltera.hot_key.";
		int offs = prefix.length();
		String hotevent = "veltera.hot_event.";
		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			if (key.startsWith(prefix) && key.length() > offs) {
				value = (String) props.get(key);
	    		this.hotKeyProcHT.put(key,value);
			} else if (key.startsWith(hotevent) && key.length() > hotevent.length()) {
				value = (String) props.get(key);
	    		this.hotEventProcHT.put(key,value);
			}
		}
    }
    
    public Hashtable getHotKeyProcHT() {
    	return hotKeyProcHT;
    }
    
    public Hashtable getHotEventProcHT() {
    	return hotEventProcHT;
    }
}
