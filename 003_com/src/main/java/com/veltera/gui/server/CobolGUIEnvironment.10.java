package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ArrayTable;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.Functions;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.Monitor;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.rts.WindowCreateHandler;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

import java.awt.Dimension;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class CobolGUIEnvironment implements Constants, RuntimeErrorsNumbers {
    
    private CobolAcceptStack acceptStack = new CobolAcceptStack();

	// Bit mask of the window command types whose operations are buffered (1 = all of them).
	public final static long bufferedwincmd = com.veltera.rts.Config.a("veltera.gui.buffered_win_cmd", 1);
	
	public final ArrayTable serverObjectIds = new ArrayTable();
	
	private Vector /* of BaseGUIWindow */ windowWait; 

	private int gui_exclude_events = -1;
	private String gui_event_list;
	private boolean eventlistcontainsMSG_VALIDATE;
	private boolean eventlistcontainsCMD_TABCHANGED;

	private boolean enableUI = true; /* flag to block calls to UI */

	private boolean nativename = false;
	private boolean debugnativename = false;

	private boolean colzerorm = false;

	private int trayMenuCount = 0;
	
	private boolean iconfromfilechecked = false;
	private boolean iconfromfilechipsboxmouseenteredchecked = false;
	private boolean iconfromfilechipsboxmouseenteredcheckedalreadyloaded = false;
	private boolean iconfromfilechipsboxmouseexitedchecked = false;
	private boolean iconfromfilechipsboxmouseexitedcheckedalreadyloaded = false;
    private boolean executingProc = false;
    
    private FactoryData fd;
    
    private Hashtable<String, String> hotEventProcHT;
    private Hashtable<String, String> hotKeyProcHT;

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
		if (getCurrentWindow() == null) {
			// With no current window the value is read from the console and converted by target
			// type. Numeric-edited targets also honour the currency char.
			if (targetVar instanceof INumericVar)
				targetVar.ieval().set(CobolNum.get(Functions.numVal(com.veltera.rts.Factory.acceptFromConsole().toString(), targetVar.isDecimalPointComma()).toString(), targetVar.isDecimalPointComma()));
			else if (targetVar instanceof IPicNumEdit)
				targetVar.ieval().set(CobolNum.get(Functions.numValC(com.veltera.rts.Factory.acceptFromConsole().toString(), targetVar.isDecimalPointComma(), ((IPicNumEdit)targetVar).getCurrencyChar()).toString(), targetVar.isDecimalPointComma()));
			else if (targetVar instanceof IPicAlphaEdit) {
				// Alpha-edited targets from the "types_n" classes read through the rts_n factory.
				// All others use the rts one.
				if (targetVar.getClass().getName().indexOf("types_n") >= 0)
					targetVar.ieval().setValue(com.veltera.rts_n.Factory.acceptFromConsole());
				else
					targetVar.ieval().setValue(com.veltera.rts.Factory.acceptFromConsole());
			}
			else			
				targetVar.ieval().set(com.veltera.rts.Factory.acceptFromConsole().getBytes());
		} else {
			CobolRecordAccept ra = null;
			// ra is fed back into each iteration. An event action of 2 skips the response and
			// exception handling for that round.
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

    public CobolGUIEnvironment setHandleToId(ICobolVar v1, ICobolVar v2) {
        if (v1 != null && v2 != null) {
            DisplayWindow wnd = getThreadActiveWindow();
            BaseGUIControl target = null;
            if (wnd != null) {
                target = wnd.searchControlId(v2.toint());
            }
            ObjectVar ov = com.veltera.rts.Factory.getVarObject(com.veltera.rts.Factory.getMem(4), 0, 4, false, null, null, null, "HANDLE", false, 0, 0, false, false, false);
            // A clone is mapped to its source so the handle refers to the original control. With
            // no active window or an unknown id the handle is built from a null id.
            ov.setId(target != null && target.isClone() ? target.getCloneSource() : target);
            v1.set(ov.integer());
        }
        return this;
    }

	/**
	 * ev is either an inclusive range "start-end" or a single number. "100-110" matches details
	 * 100 to 110. Text that does not parse returns false instead of throwing.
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
				// Clears the name so a key that did not match is not returned.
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
		// tabCursor packs the line in the high 16 bits and the column in the low 16. For example,
		// (5 << 16) | 12 gives line "005" and column "0012".
		String line = "00" + (tabCursor >> 16);
		String col =  "00" + (tabCursor & 0xFFFF);
		if (lin != null){
			// A target shorter than 6 chars gets 2 digits each, so "0512"; otherwise it gets 3
			// each, so "005012". Values over 99 or 999 lose their leading digits.
			if (lin.length() < 6) {
				lin.set(line.substring(line.length() - 2 , line.length()) + col.substring(col.length() - 2 , col.length()));
			} else 
				lin.set(line.substring(line.length() - 3 , line.length()) + col.substring(col.length() - 3 , col.length()));
		}
		if (cur != null){
			// The column is stored with its full "00" prefix, not trimmed, for example "0012".
			cur.set(col);
		}
	}
	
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
    	// 2062 is sent only when a flag is set: 1 for the window event proc, 0x100 for toProc,
    	// 0x1000 for a tab change.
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
    		// With no such fields, 2061 still goes out as the single value -1, so the parameter is
    		// always present.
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
		System.out.println("<Server> debug start -----[" + debugString + "]");
		Object o;
		// Indexes run from length down to 1. Index 0 is not printed.
		for (int i = serverObjectIds.length(); i > 0; i--) {
			if ((o = serverObjectIds.getObject(i)) != null) {
				System.out.println("s[" + i + "]="+o);
			}
		}		
		System.out.println("<Server> debug end   -----[" + debugString + "]");
	}

	static public void debug(String s){
	}

	public Vector getWindowWait() {
		return windowWait;
	}
	
	public void refreshAll(){
		sendParamsToWindow();
	}
	
	public void refreshCurrent(){
		DisplayWindow dw = getCurrentWindow();
		if (dw != null) {
			refreshWin(dw);
		}
	}
	
	public void refreshWin(DisplayWindow w){
		// A toolbar is refreshed through its parent window.
		if (w instanceof DisplayToolBar)
			w =  ((DisplayToolBar) w).getParentWindow();
		if (w != null) {
			dequeueWindow(w);
		}
	}
	
	public void setInquireBuffered(DisplayWindow w, boolean inquireBuffered){
		// Pending buffered work is flushed while the window is still buffered, before buffering is
		// turned off.
		if (!inquireBuffered)
			refreshWin(w);
		w.setInquireBuffered(inquireBuffered);
	}
	
	public boolean isBufferedWindowType(BaseGUIWindow wnd, int cmd){
		// A mask of exactly 1 buffers every command, but 1 combined with other bits does not.
		// Otherwise 2 covers cmd 3 and 6, 4 covers cmd 5, 8 covers cmd 2, 0x10 covers any
		// SubWindow, and 0x40 to 0x400 cover cmd 7 to 11. For example, 0x14 buffers cmd 5 and all
		// subwindows.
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
	 * Turns an absolute column into one relative to the control. A control at column 10 inside a
	 * subwindow at column 5 gives offs 14, so column 20 becomes 7.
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
	
	public boolean isExcludeEventMSG_VALIDATE() {
		boolean excludeevent = false;
		
		// -1 excludes nothing. 1 means the list names the excluded events. 0 means the list names
		// the kept events, so events missing from it are excluded, and a null list excludes
		// nothing.
		if (gui_exclude_events == -1)
			return false;
		
		if (gui_exclude_events == 1)
			excludeevent = eventlistcontainsMSG_VALIDATE;
		else if (gui_exclude_events == 0 && gui_event_list != null)
			excludeevent = eventlistcontainsMSG_VALIDATE ? false : true;

		return excludeevent;
	}
	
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
	
	private static void reloadAcceptIfDestroyed(ICobolVar v1, ICobolVar v2, ICobolVar v3, DisplayWindow displayWindow, BaseGUIControl currentControl) {
		// Holds the window lock so the parameter vector size check and the enqueue see the same
		// vector.
		synchronized (displayWindow) {
			ParamVector pv = displayWindow.getParamCSWindow();
			int paramsize = pv.size();
			boolean oldActiveAccept = currentControl.getActiveAccept();
			// Active accept is cleared so the window accepts this control again, then restored to
			// its previous value.
			currentControl.intsetActiveAccept(false);
			displayWindow.accept(currentControl, pv, v1, v2, v3, null);
			// Params are terminated with 3001 and enqueued only when the accept added something.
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
	
	public int getActiveWindowHandleOfThread(INumericVar parm) {
		int index = 0;
		IObjectVar objvar = null;
		DisplayWindow displayWindow = null;
		if (parm != null && parm instanceof IObjectVar) {
			// Returns 0 unless parm holds a Monitor whose thread data has an active, non-destroyed
			// DisplayWindow.
			if ((objvar = (IObjectVar) parm) != null && objvar.getOId() != null && (objvar.getOId() instanceof Monitor)) {
				Monitor m = (Monitor) objvar.getOId();
				if (m != null) {
					ThreadDependentData tdd = null;
					if ((tdd =  (ThreadDependentData)m.CGEObject) != null && 
							tdd._activeWindow != null &&
							tdd._activeWindow instanceof DisplayWindow &&
							!(displayWindow = (DisplayWindow) tdd._activeWindow).isDestroyed()) {
						index = UserHandles.ssetId(displayWindow);
					}
				}
			}
		}
		return index;
	}
	
	private static int activeAcceptCount = 0;
	private boolean activeAccept = false;
	
	/**
	 * The counter is static and shared by every environment. An unmatched false is logged with a
	 * stack trace and the count stays at 0 rather than going negative.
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
					lg = LoggerFactory.get(512);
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
	 * True when either the normal or the debug native-name flag is set.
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

	public void addTrayMenu() {
		trayMenuCount++;
	}

	public void removeTrayMenu() {
		trayMenuCount--;
	}
	
	public void setIconFile () {
		// The flag is set only after success, so a failed load is retried on the next call.
		if (!iconfromfilechecked) {
			try {
				ScrFactory.setIconFileImage(com.veltera.rts.Config.a("veltera.gui.icon_file", (String)null));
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
				ScrFactory.setIconFileChipsBoxMouseEnteredImage(com.veltera.rts.Config.a("veltera.gui.icon_file.chipsbox.mouseentered", (String)null));
				iconfromfilechipsboxmouseenteredchecked = true;
			} catch (IOException e) {
			}
		}
	}
	
	public int getIconFileChipsBoxMouseEnteredId () {
		// The flag is set before the lookup, so only the first call can return the id. Later calls
		// return -1 even if the first one failed.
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
				ScrFactory.setIconFileChipsBoxMouseExitedImage(com.veltera.rts.Config.a("veltera.gui.icon_file.chipsbox.mouseexited", (String)null));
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
		// The lock object is the same vector returned by getWindowWait.
		return windowWait;
	}

	boolean isExecutingProc() {
		return executingProc;
	}

    public boolean isInEmbeddedProc() {
        return getTdd() != null && getTdd()._execEmbeddedProc;
    }
    
    public WindowCreateHandler getWindowCreateHandler() {
        if (fd != null) {
            return fd.windowCreateHandler;
        }
        return null;
    }
    
	private static boolean runHotEventProgram(CobolGUIEnvironment guiEnv, String tcp, CobolRecordAccept acceptData, ICobolVar v1, int event) {
		int execFlag = 0;
		DisplayWindow dw = guiEnv.getCurrentWindow();
		// Runs only with a current window that is not already in a hot event proc, so procs do not
		// nest. Returns true only when the called program returns 1.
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
    
    private void initGuiHotKeyOrEventProc() {
    	// Both tables are rebuilt from configuration on every call, so each hot key or hot event
    	// lookup rescans the properties. Keys equal to the bare prefix are skipped, so the program
    	// name is never empty.
    	this.hotEventProcHT = new Hashtable<String, String>();
    	this.hotKeyProcHT = new Hashtable<String, String>();
		String value;
		Properties props = com.veltera.rts.Config.e();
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
