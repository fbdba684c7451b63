package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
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
	public static final int INQUIRE_STATUS_INVALID=1;
	public static final int INQUIRE_STATUS_NOTDISPLAYED=2; // Window not yet displayed
	public static final int INQUIRE_STATUS_DESTROYED=3; // Window already destroyed
	
	 /**
	  * Each constant is a single bit so they can be combined, e.g. FLOATING | SUBWINDOW = 0x0014.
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

	private static int activeAcceptCount = 0;

	private CobolAcceptStack acceptStack = new CobolAcceptStack();
	private LinkedList windowList = new LinkedList();
	private DisplayWindow _globCurrentWindow;
	private DisplayWindow _globActiveWindow;
	private String progName;

	private Monitor[] threadList;

	public static final boolean modality = Config.b("veltera.gui.windows_modality", true);
	public final boolean labelRtrim = Config.b("veltera.gui.label.rtrim", true);
	public final boolean isTEMPORARY_CONTROLS = Config.b("veltera.gui.temporary_controls",false);
	public final int sendtimeout = Config.a("veltera.gui.cstimeout", 500);	
	public final boolean applyWindowColor = Config.b("veltera.gui.apply_window_color", true);
	public final int sendmaxbuffersize = Config.a("veltera.gui.csmaxbuffersize", 1024*1024);
	public final boolean inputPredisplay = Config.a("veltera.gui.input_predisplay",
			"veltera.gui.from_fields_refreshed_in_accept",false);

	// here to be read only once
	public static final boolean updown_like_prevnext = Config.b("veltera.keystroke.updown_like_prevnext", false);
	public static final boolean firstlast_on_screen = Config.b("veltera.keystroke.firstlast_on_screen", false);
	public static final long bufferedwincmd = Config.a("veltera.gui.buffered_win_cmd", 1);
	public static final boolean guiimplieddecimal = Config.a("veltera.gui.entryfield.implied_decimal","veltera.gui.implied_decimal",false);

	public int traceLevel;

	/*
	 * SERVER OBJECT IDS
	 */
	public final ArrayTable serverObjectIds = new ArrayTable();

	
	private boolean activeAccept;
	private int autoterminatedvalue;

	private int screencolplusbase = -1;

	private boolean pbskipclicked = true;
	private boolean skipclicked= true;

	private SendParamTimer spTimer;

	private Vector windowWait;

    private int gui_exclude_events = -1;
    private String gui_event_list ;
    private boolean eventlistcontainsMSG_VALIDATE;
    private boolean eventlistcontainsCMD_TABCHANGED;
     
    private boolean enableUI = true;

    private boolean nativename;
    private boolean debugnativename;
    
    private boolean colzerorm;
    
    private int trayMenuCount;

    private boolean iconfromfilechecked;
    private boolean iconfromfilechipsboxmouseenteredchecked;
    private boolean iconfromfilechipsboxmouseenteredcheckedalreadyloaded;
    private boolean iconfromfilechipsboxmouseexitedchecked;
    private boolean iconfromfilechipsboxmouseexitedcheckedalreadyloaded;

    private boolean nestedembeddedproccheck;
    
    private boolean executingProc;

    private FactoryData fd;

    private Hashtable<String, String> hotEventProcHT;
    private Hashtable<String, String> hotKeyProcHT;
    
    private class ThreadDependentData {

	/* window del thread */
	private DisplayWindow _currentWindow;
	private DisplayWindow _activeWindow;
	
	private int _escapeKey;
	
	/* Event status */
	private byte[] _eventStatusSave;
	/**
	 * 25-byte EVENT-STATUS laid out as type 0-3, window handle 4-7, control handle 8-11, id 12-13,
	 * data-1 14-15, data-2 16-23, action 24. Offsets must stay within the 25 bytes and must not
	 * overlap.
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
	private int _screenControlSaveLength;
	private int _screenControlLength;
	/**
	 * 10-byte SCREEN-CONTROL laid out as accept control 0, control value 1-3, handle 4-7, id 8-9.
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

	private boolean _execAcceptStatement;


}

  private class SendParamTimer extends Thread {
        
        private long                    delay;
        
        
        public SendParamTimer(long delay) {
            this.delay = delay;
        }
        
        public void run() {
            Config.c();
            try {
                // Sleep first so params queued during the delay go out in one pass.
                sleep(delay);
                sendParamsToWindow();
                VelteraSystem.destroyEnv(this);
            } catch (InterruptedException e) {
            }
        }
    }
  
  public static byte[] saveMem(ICobolVar var) {
      byte[] bSrc = var.getBytes();
      // Return a separate array, so later changes to var do not alter the saved bytes.
      byte[] bDst = new byte[bSrc.length];
      System.arraycopy(bSrc, 0, bDst, 0, bSrc.length);
      return bDst;
  } 
  
  public CobolGUIEnvironment() {
      windowWait = new Vector();
      initEnviroment();
  }
  
  public int setServerId(Object obj) {
	  // Ids are shared across threads, so every access locks the table.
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
  
  public void debugId() {
	  System.out.println("<Server> debug id start -----");
	  // Runs from length down to 1; index 0 is never printed.
	  for (int i = serverObjectIds.length(); i > 0; i--) {
		  Object handle = null;
		  if ((handle = serverObjectIds.getObject(i)) != null) {
			  System.out.println("["+i+"]="+handle);
		  }
	  }
	  System.out.println("<Server> debug end   -----");
  }
  
  public void startWaitSendTimer(long delay) {
	  // Only one timer runs at a time, and a negative delay starts none.
	  if (spTimer == null && delay >= 0) {
		  spTimer = new SendParamTimer(delay);
		  spTimer.start();
	  }
  }

  public void stopWaitSendTimer() {
      // Interrupting a sleeping timer cancels its send, and then destroyEnv is not called. The
      // handle is always cleared so the next enqueue can start a new timer.
      if (spTimer != null && !spTimer.isInterrupted()) {
          spTimer.interrupt();
      }
      spTimer = null;
  }
  
  public void dequeueWindow(BaseGUIWindow window) {
	  dequeueWindow(window,false);
  }

  public void dequeueWindow(BaseGUIWindow window,boolean ignoreEnableUI) {
	  // A null window is ignored. Pending properties are flushed before the window's queue is
	  // sent.
	  if (window == null) {
		  return;
	  }
	  ScrFactory.flushProperties();
	  synchronized(windowWait) {
		  window.dequeueParamsSend(true,ignoreEnableUI);
	  }
  }

  public void sendParamsToWindow() {
	  synchronized(windowWait) {
		  // Loop over a snapshot so windows can be removed from windowWait during the pass.
		  // Destroyed windows are dropped without sending.
		  Object[] list = windowWait.toArray();
		  BaseGUIWindow win = null;
		  for (int i = 0; i < list.length; i++) {
			  win = (BaseGUIWindow)list[i];

			  if ((win instanceof DisplayWindow) && ((DisplayWindow)win).isDestroyed()) {
				  // ignora la send di una finestra in destroy
			  } else {

				  if (win instanceof DisplayWindow) {
					  DisplayWindow dwin = (DisplayWindow)win;
					  // A window inside a critical region or still opt-new stays queued and is
					  // retried by the next timer.
					  if (dwin.isInCriticalRegion() || dwin.isOptNew()) {
						  continue;
					  }
				  }

				  win.dequeueParamsSend(false);
				  windowWait.remove(win);
			  }
			  if ((win instanceof DisplayWindow) && ((DisplayWindow)win).isDestroyed()) {
				  windowWait.remove(win);
			  }
		  }

		  // Clear the handle before restarting, because startWaitSendTimer creates a timer only
		  // while spTimer is null. Any window still waiting, such as one skipped as critical or
		  // opt-new, gets a fresh timer for another pass.
		  spTimer = null;
		  if (windowWait.size() > 0) {
			  startWaitSendTimer(sendtimeout);
		  }
	  }
  }
  
  public void enqueueParams(BaseGUIWindow win,ParamVector vpar) {
	  synchronized(windowWait) {
		  win.enqueueParams(vpar);
	  }
  }
  
  public void enqueueParams(BaseGUIWindow win) {
	  // A timeout of 0 sends at once, except for opt-new windows, which are always queued.
	  if (sendtimeout == 0 && !win.isOptNew()) {
		  win.sendParams(win.getParamCSWindow());
	  } else {
		  synchronized (windowWait) {
			  win.enqueueParams(win.getParamCSWindow());
			  BaseGUIWindow w = win;
			  // Tool bar params are queued on the tool bar, but the size check and the wait list
			  // use its parent window.
			  if (win instanceof DisplayToolBar) {
				  w = ((DisplayToolBar)win).getParentWindow();
			  }
			  // Once the queue passes the limit (1048576 bytes by default), flush immediately
			  // instead of waiting for the timer. A limit of 0 or less turns this off.
			  if (w.getComponent() != null && sendmaxbuffersize > 0 
					  && w.getQueueSize() > sendmaxbuffersize) {
				  w.dequeueParamsSend(false);
			  } else {
				  // Each window is listed once. startWaitSendTimer does nothing while a timer is
				  // already running.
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

  public void sendParams(BaseGUIWindow pb,ParamVector vpar,boolean update,boolean skip) {      
      if (pb.getComponent() == null) {
          return;
      }
	  synchronized(windowWait) {
		  // An update takes pb out of the wait list, and the timer is stopped once nothing is left
		  // waiting.
		  if (update == true) {
			  if (windowWait.contains(pb)) {
				  windowWait.remove(pb);
			  }
			  if (windowWait.size() == 0) {
			      stopWaitSendTimer();
			  }
		  }
		  
		  if (pb instanceof DisplayWindow) {
			  if (((DisplayWindow)pb).isDestroyed()) {
				  return;
			  }
		  }

		  // Unbuffered windows bypass the queue and the parent flush entirely.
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
		  // Walk up the parent chain, flushing each parent's queue. The walk stops at a destroyed
		  // parent or at a window that is its own parent.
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
                  dequeueWindow((BaseGUIWindow)wndParent);
              }
              // skip spares only the immediate parent; every higher parent is always flushed.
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
	  // 'C' gives 3; any other key gives -1.
	  if (key >= 'A' && key <= 'Z') {
		  return key - 'A' + 1;
	  }
	  return -1;
  }

  public CobolGUIEnvironment startTimer(CobolVar timeout) {
	  return startTimer((ICobolVar)timeout);
  }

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
		  value = Config.a("veltera.accept_timeout", -1);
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

  public CobolGUIEnvironment setMouseFlags(ICobolVar flags) {
	  getInputWindow().setMouseFlags(flags.toint());
	  return this;
  }

  private void setAutoterminatedValue(String name, String value) {
	  if (name.equals("kbd_auto_return")) {
		  // Reset first so that a value that is not a number leaves 0.
		  autoterminatedvalue = 0;
		  try {
			  autoterminatedvalue = Integer.parseInt(value);
		  } catch (Exception e) {
		  }
	  }
  }

  private void initConfig() {
	  Properties props = Config.e();
	  Enumeration names = props.propertyNames();
	  String prefix = Config.a();
	  boolean loadPreviewIcon = true;
	  while (names.hasMoreElements()) {
		  String key = (String)names.nextElement();
		  if (key != null && key.length() > prefix.length() && key.startsWith(prefix)) {
			  String subKey = key.substring(prefix.length(), key.length());
			  // The fixed offset 12 cuts the full key, not subKey. It lines up with the end of
			  // "key." only when the prefix is 8 characters long (8 + 4 = 12). The keyboard and
			  // message offsets 17 and 16 rely on the same length.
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
				  // An explicit preview icon setting skips the default icon load at the end.
				  loadPreviewIcon = false;
				  ScrFactory.s_propertyChange(key, (String)props.get(key));
			  } else if (subKey.startsWith("gui.grid.no_cell_drag")) {
				  ScrFactory.s_propertyChange(key, (String)props.get(key));
			  } else if (subKey.startsWith("gui.native_name")) {
				  String value = (String)props.get(key);
				  if (Config.c(value)) {
					  nativename = true;
				  }
				  // "debug" sets only the debug flag; nativename depends solely on Config.c.
				  if (value != null && value.equals("debug")) {
					  debugnativename = true;
				  }
			  } else if (subKey.startsWith("gui.screen_col_zero")) {
				  String value = (String)props.get(key);
				  if (Config.c(value)) {
					  colzerorm = true;
				  }
				  ScrFactory.s_propertyChange(key, value);
			  } else if (subKey.startsWith("gui.nested_embedded_proc_check")
					  && Config.c((String)props.get(key))) {
				  nestedembeddedproccheck = true;
			  }
			  // In the key and keyboard branches, key was shortened above. Those entries reach the
			  // second forward only if the shortened name still starts with the prefix. Every
			  // other prefixed key is forwarded here, even if a branch already forwarded it.
			  if (subKey.startsWith("terminal.paste_key") && key.length() > 19) {
				  ScrFactory.s_propertyChange(key, (String)props.get(key));
			  } else if (key.startsWith(prefix)) {
				  ScrFactory.s_propertyChange(key, (String)props.get(key));
			  }
		  }
	  }
	  ScrFactory.setJustifyNumFields(Config.a("veltera.gui.justify_num_fields", "veltera.justify_num_fields", false));
	  if (loadPreviewIcon) {
		  try {
			  ScrFactory.setPrintPreviewImage(Config.a("veltera.print.preview.icon", (String)null));
		  } catch (IOException e) {
			  ScreenUtility.handleIOException(e);
		  }
	  }
  }

  private void initScreenColPlusBase() {
	  screencolplusbase = Config.a("veltera.gui.screen_col_plus_base", "veltera.screen_col_plus_base", -1);
  }

  public int getScreenColPlusBase() {
	  return screencolplusbase;
  }

  private void initPBSkipClicked() {
	  pbskipclicked = Config.a("veltera.gui.push_override_focus_change", "veltera.push_override_focus_change", true);
  }

  private void initSkipClicked() {
	  skipclicked = Config.b("veltera.gui.click_override_focus_change", true);
  }
  
  // the event list may name the events or give their numbers
  private void initGuiExcludeEvents() {
      gui_exclude_events = Config.a("veltera.gui.exclude_events", "veltera.exclude_events", -1);
      gui_event_list = Config.a("veltera.gui.events_list", 
    		  "veltera.events_list", null);
      if (gui_event_list != null) {
    	  gui_event_list = gui_event_list.toUpperCase();
    	  // Names are matched after upper-casing. Numbers are matched as plain substrings, so any
    	  // listed number containing the digit 7, such as 17, also sets the tab-change flag.
    	  // Because of the else-if, the tab-change flag stays false whenever MSG-VALIDATE is
    	  // found.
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
  
  private final void initEnviroment() {


	  initConfig();
	  initScreenColPlusBase();
	  initPBSkipClicked();
	  initSkipClicked();
	  initGuiExcludeEvents();
	  initGuiHotKeyOrEventProc();
	  // refreshAll runs when the current monitor finalizes.
	  Factory.getCurrentMonitor().addObjToFinalize(
			  new MonitorFinalize() {
				  public void monitorFinalize() {
					  refreshAll();
				  }
			  });
          
          final String hookName = Config.a("veltera.gui.window.hook", (String)null);
          if (hookName != null) {
              fd = (FactoryData)VelteraSystem.get(FactoryData.class);
              // The window hook handler is created only once, when none exists yet.
              if (fd != null && fd.windowCreateHandler == null) {
                  String wrapperPrefix = Config.a(".code_prefix", "");
                  fd.createWindowCreateHandler(hookName, wrapperPrefix, true);
              }
          }

  }


  /**
   * An independent active window that shares a control thread with a live, different last thread
   * window is replaced by that window, which is returned. Otherwise the old thread's active window
   * is inherited, or the global one when there is no old thread data, and null is returned.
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

}
