package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementArrayChar;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamElementLong;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteChangeFocusEvent;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.ICompN;
import com.veltera.rts.ICompX;
import com.veltera.rts.INumericVar;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolNum;
import java.io.IOException;
import java.util.ListIterator;
import java.util.Vector;

/**
 * The common base class for GUI controls.
 */
public abstract class BaseGUIControl
	implements Constants, ControlTypeNumbers,
	Navigable, Handle, RuntimeErrorsNumbers, Cloneable {

	private int sendparenttoolbarID;
	
	protected int controlPeerServerId;
	protected int controlPeerServerIdTerminalDisplay;
	protected int controlPeerServerIdHG;
	int controlPeerType;
	
	protected boolean isInputField;
	
	protected int operationTime;
	
	Object lastPropLength;


	LocLinkedList childGraphics;
	DisplayWindow parentWindow;
	private BaseGUIControl parentUponCtrl;
	
	CobolGUIEnvironment statusEnv;

	private int currMenuHdl;
	private ProcedureObject afterProc;
	
	protected boolean bitmapStyle;
	protected String strValue;
	
	protected boolean loadparams;
	protected ParamVector paramCS;
	
	protected boolean enabledValue;
	protected boolean visibleValue;
	protected boolean focusableValue;
	
	private String clsentHINT;
	private String clsentPLACEHOLDER;
	
	protected int clsentLAYOUT_DATA = -1;
	private int clsentSCROLL_GROUP = -1;
	private int clsentTAB_GROUP = -1;
	private int clsentTAB_GROUP_VALUE = -1;
	
	private Integer atX = null;
	private Integer atY = null;
			
	protected boolean destroyed;
	
	protected boolean inquiregetpropbuffered;
		
	private int tabindex = -1;
	
	private int[] exceptionvalues;
	
	@Override
	public int getControlPeerType() {
		return controlPeerType;
	}

	void controlPeersetActiveAccept(BaseGUIControl caller, boolean activeAcceptValue, 
			ParamVector v) throws IOException{
		
		// A control with no server id does nothing when called through another control.
		if (controlPeerServerId == 0 && caller != null) return;
		
		if (caller == null && v != null) {
			int sos = controlPeerServerId;
			// controls of type 0 are addressed through their HG id
			if (controlPeerType == 0)
				sos = controlPeerServerIdHG;
			
			v.addElement(new ParamElementIntBoolean((short) 1021, 
					sos, activeAcceptValue));
			
		} else if (v == null && (controlPeerServerIdHG != 0 
				|| controlPeerServerId != 0 
				|| controlPeerServerIdTerminalDisplay != 0)) {
			// Without a vector nothing can be sent, so the call only logs, and only if the control
			// has any server id.
			logError("WARNING params out controlPeer.setActiveAccept (a);");
		}
		
	}
	
	void controlPeersetParentWindow(int parentWindow2)  {
		
	}
	
	void controlPeersetParentToolbar(int hThisGUI)  throws IOException {

		// Only the id is recorded here. Nothing is sent to the client.
		if (hThisGUI != sendparenttoolbarID) {
			sendparenttoolbarID = hThisGUI;
		}
		
	}

	public void controlPeersetFocusable(boolean focusableValue) throws IOException {
		
		controlPeersetFocusable(null, focusableValue, (ParamVector) null);
		
	}

	public void controlPeersetFocusable(BaseGUIControl caller, boolean focusableValue, ParamVector v) throws IOException {
		
		// An invalid control is forced to not focusable. The one exception is a type 0 control
		// called with no caller, which goes on and is addressed through its HG id.
		if (!isValidRemoteControl() 
				&& (controlPeerType != 0 || caller != null)) {
			this.focusableValue = false;
			return;
		}
		
		// Nothing is queued when the value does not change.
		if (this.focusableValue == focusableValue) return;
		
		this.focusableValue = focusableValue;
		
		if (caller == null && v != null) {
			int sos = controlPeerServerId;
			if (controlPeerType == 0)
				sos = controlPeerServerIdHG;
			v.addElement(new ParamElementIntBoolean((short) 1022, sos, 
					focusableValue));
			
		} else if (v == null) {
			logError("WARNING params out controlPeer.setFocusable (f);");
		}
	
		
	}
	
	public void controlPeersetLabelFor(int controlID, char[]  label, 
			ParamVector v) {
		
		if (isValidRemoteControl()) {
			if (v != null) {
				addToParamCS(new ParamElementArrayChar((short) 1025, label));
			} else {
				logError("WARNING params out controlPeer.setLabelFor(id, c);");
			}
		}
		
	}
	
	public void setLoadParams(boolean load) {
		loadparams = load;
	}
	
	public boolean getLoadParams() {
		return loadparams;
	}
	
	/**
	 * Result of a cursor search through the control tree.
	 */
	protected class BGCfound {
		public BaseGUIControl foundOK;
		public BaseGUIControl lastOK;
		public boolean foundID;
	}
	
	public BaseGUIControl setCursorId(int id, boolean nearest, boolean all, boolean force) {
		return setCursorId(id, nearest, all, force, false);
	}
	
	public BaseGUIControl setCursorId(int id, boolean nearest, boolean all, boolean force, 
			boolean nextAfterId) {
		// An exact match always wins. The nearest candidate is used only when nearest is set and
		// either all is set or the requested id was actually met during the walk.
		BGCfound found = intsetCursorId(id, nearest, all, force, nextAfterId, new BGCfound());
		BaseGUIControl ret = found.foundOK;
		if (ret == null && nearest && (all || found.foundID)) {
			ret = found.lastOK;
		}
		return ret;
	}
	
	/**
	 * Only controls that are valid remote controls are tested, and their children are not
	 * searched. Any other control stands for a container and is searched through its
	 * childGraphics. The walk stops at the first foundOK.
	 */
	private BGCfound intsetCursorId(int id, boolean nearest, boolean all, boolean force, 
			boolean nextAfterId, BGCfound found) {
		if (isValidRemoteControl()) {
			if ((all || getActiveAccept()) && getComponentType() != 0) {
				if (getId() == id) {
					found.foundID = true;
					// With force, a matching id is accepted even if the control is disabled,
					// hidden, protected or not an input field.
					if (force || isInputField() && controlPeerisEnabled() && controlPeerisVisible() 
							&& !isProtectedField()) {
						found.foundOK = this;
					}
				} else if (nearest && isInputField() && controlPeerisEnabled() && controlPeerisVisible()
						&& !isProtectedField()) {
					// With nextAfterId, the first eligible control visited after the matching id
					// is taken and the walk ends.
					if (found != null && found.foundID && nextAfterId) {
						found.foundOK = this;
						return found;
					}
					// remember the candidate whose id is closest to the requested one
					if (found.lastOK == null) {
						int distance = getId() - id;
						if (distance < 0) {
							distance *= -1;
						}
						if (distance <= 1000) {
							found.lastOK = this;
						}
					} else {
						int distance = getId() - id;
						if (distance < 0) {
							distance *= -1;
						}
						int lastDistance = found.lastOK.getId() - id;
						if (lastDistance < 0) {
							lastDistance *= -1;
						}
						if (distance <= lastDistance) {
							found.lastOK = this;
						}
					}
				}
			}
		} else if (childGraphics != null) {
			synchronized (childGraphics) {
				ListIterator li = childGraphics.listIterator(0);
				while (li.hasNext() && found.foundOK == null) {
					found = ((BaseGUIControl) li.next()).intsetCursorId(id, nearest, all, force, 
							nextAfterId, found);
				}
			}
		}
		return found;
	}
	
	public BaseGUIControl setCursorValue(int value, boolean nearest, boolean all) {
		BGCfound found = intsetCursorValue(value, nearest, all, new BGCfound());
		BaseGUIControl ret = found.foundOK;
		if (ret == null && nearest) {
			ret = found.lastOK;
		}
		return ret;
	}
	
	private BGCfound intsetCursorValue(int value, boolean nearest, boolean all, BGCfound found) {
		if (isValidRemoteControl()) {
			if ((all || getActiveAccept()) && getComponentType() != 0) {
				if (getScreenCntrlVal() == value) {
					if (isInputField() && controlPeerisEnabled() && controlPeerisVisible() 
							&& !isProtectedField()) {
						found.foundOK = this;
					} else {
						// The value matches but the control cannot take focus, so focus moves
						// forward from it instead.
						found.foundOK = (BaseGUIControl) ScreenUtility.stgetTransferFocusForward(this, true, 
								false, all);
					}
				} else if (nearest && isInputField() && controlPeerisEnabled() && controlPeerisVisible()
						&& !isProtectedField()) {
					// No distance is measured here, so the fallback is the last eligible control
					// in traversal order.
					found.lastOK = this;
				}
			}
		} else if (childGraphics != null) {
			synchronized (childGraphics) {
				ListIterator li = childGraphics.listIterator(0);
				while (li.hasNext() && found.foundOK == null) {
					found = ((BaseGUIControl) li.next()).intsetCursorValue(value, nearest, all, found);
				}
			}
		}
		return found;
	}
	
	public boolean isValid() {
		return parentWindow != null && !parentWindow.isDestroyed() && getControlPeerServerId() > 0 
				&& statusEnv != null;
	}
	
	public int fireevent(RemoteRecordAccept accept) {
		// A control that is no longer valid re-enables the keyboard and answers 4 without firing
		// anything.
		if (!isValid()) {
			GuiFactory guiFactory = ScreenUtility.getGuiFactory();
			try {
				guiFactory.enableKeyboard(-1);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
			return 4;
		}
		if (accept instanceof RemoteChangeFocusEvent) {
			RemoteChangeFocusEvent remoteEvent = (RemoteChangeFocusEvent) accept;
			ChangeFocusEvent event;
			// Record type 8 carries only the cursor value. It has no termination value or event
			// data.
			if (remoteEvent.getRecordType() == 8) {
				event = new ChangeFocusEvent(remoteEvent.getRecordType(), remoteEvent.getCobFun(), 
						remoteEvent.getAuto(), this, parentWindow, remoteEvent.getCursorValue());
			} else {
				event = new ChangeFocusEvent(remoteEvent.getRecordType(), remoteEvent.getCobFun(),
						remoteEvent.isCurrentFocus() ? parentWindow.getActiveControl() : this, parentWindow,
						remoteEvent.getTerminationValue(), this, remoteEvent.getEventData1(), 
						remoteEvent.getEventData2(), remoteEvent.getCursorValue());
				event.setControlId(intGetId());
				// For type 9 with a termination value, the after-termination flag depends only on
				// whether an after procedure is set.
				if (remoteEvent.getRecordType() == 9 && remoteEvent.getTerminationValue() >= 0) {
					event.setAfterTermination(afterProc != null);
				} else {
					event.setAfterTermination(remoteEvent.getAfterTermination());
				}
			}
			event.setAllData(accept.getAllData());
			event.setNewControlFocused(accept.getNewControlFocused());
			event.setOldFocusValues(accept.getOldFocusValues());
			return statusEnv.fireCobolRecordAccept(event);
		}
		if (accept.isHotKeyEvent()) {
			CobolRecordAccept hotkeyEvent = CobolRecordAccept.getHotkeyEvent(this, accept.getHotKeyString());
			hotkeyEvent.setAllData(accept.getAllData());
			hotkeyEvent.setNewControlFocused(accept.getNewControlFocused());
			hotkeyEvent.setOldFocusValues(accept.getOldFocusValues());
			return statusEnv.fireCobolRecordAccept(hotkeyEvent);
		}
		// The cursor value travels in eventData2. It is handed to the window and then cleared, so
		// the COBOL event sees 0.
		if (accept.getRecordType() == 4) {
			if (parentWindow != null) {
				parentWindow.setCursorValue(accept.getEventData2());
			}
			accept.setEventData2(0);
		}
		CobolRecordAccept cobolAccept = new CobolRecordAccept(accept.getRecordType(), accept.getKeyStatus(),
				accept.getEventType(), this, accept.getEventData1(), accept.getEventData2(),
				accept.getTerminationGenerates(), accept.getExceptionGenerates(), accept.getResponse());
		// For these two event types, eventData2 is replaced by the current menu handle.
		if (accept.getEventType() == 16398 || accept.getEventType() == 16399) {
			cobolAccept.setEventData2(currMenuHdl);
		}
		cobolAccept.setAllData(accept.getAllData());
		cobolAccept.setNewControlFocused(accept.getNewControlFocused());
		cobolAccept.setOldFocusValues(accept.getOldFocusValues());
		int ret;
		if (accept.getWait()) {
			ret = statusEnv.fireCobolRecordAccept(cobolAccept);
		} else {
			// A no-wait fire gives no status, so it counts as success.
			statusEnv.fireCobolRecordAcceptNoWait(cobolAccept);
			ret = 0;
		}
		// Exception values are sent only after a successful fire of event type 17 with eventData2
		// 1001, and only when the list is non-empty.
		if (ret == 0 && parentWindow != null && exceptionvalues != null && exceptionvalues.length > 0
				&& accept.getEventData2() == 1001 && accept.getEventType() == 17) {
			ret = sendExceptionValues();
		}
		return ret;
	}
	
	public int sendExceptionValues() {
		int ret = 0;
		// Sending stops at the first non-zero result. Entries of zero or less are skipped. Each
		// one goes to the parent window as a no-wait type 4 record.
		for (int idx = 0; ret == 0 && idx < exceptionvalues.length; idx++) {
			if (exceptionvalues[idx] > 0) {
				RemoteRecordAccept accept = new RemoteRecordAccept(4, exceptionvalues[idx], 0, true, true);
				accept.setWait(false);
				ret = parentWindow.fireevent(accept);
			}
		}
		return ret;
	}
	
	public void reclone() {
		// The flag is cleared first so that reinitialize sees a live control.
		destroyed = false;
		reinitialize();
	}
	
	public void clearStrValue() {
		strValue = null;
	}
	
	/**
	 * Returns the number of characters needed to display the given value.
	 */
	static final int videoLen(CobValue value) {
		// Example: a signed field with 5 integer digits and scale 2 needs 5 + 2 + 1 (point) + 1
		// (sign) = 9. A null variable gives 0.
		ICobolVar var = value.ieval();
		int len;
		if (var instanceof INumericVar) {
			if (!(var instanceof ICompX) && !(var instanceof ICompN)) {
				INumericVar numVar = (INumericVar) var;
				len = numVar.intLength();
				int scale = numVar.scale();
				if (scale > 0) {
					len += scale + 1;
				}
				if (numVar.isSigned()) {
					len++;
				}
			} else {
				// Binary fields take their width from the digit table, indexed by their byte
				// length.
				len = CobolNum.maxDigits[var.getLength()][1];
			}
		} else if (var != null) {
			len = var.getLength();
		} else {
			len = 0;
		}
		return len;
	}
	
	@Override
	public LocLinkedList getChildGraphics() {
		return childGraphics;
	}
	
	@Override
	public boolean controlPeerisEnabledAttr() {
		return enabledValue;
	}
	
	public boolean isEnabled() {
		return controlPeerisEnabled();
	}
	
	@Override
	public boolean controlPeerisEnabled() {
		if (!isValidRemoteControl()) {
			return false;
		}
		return controlPeerisEnabledAttr();
	}
	
	@Override
	public boolean controlPeerisVisibleAttr() {
		// An explicit tabindex of 0 or more overrides the tab group value.
		int tab = tabindex >= 0 ? tabindex : getTabGroupValue();
		// a control placed on a tab page is visible only while its parent is
		if (parentUponCtrl != null && tab > 0 && parentWindow != null) {
			if (parentUponCtrl != null && parentUponCtrl.controlPeerisVisible()) {
				return visibleValue;
			}
			return false;
		}
		return visibleValue;
	}
	
	@Override
	public boolean controlPeerisVisible() {
		if (!isValidRemoteControl()) {
			return false;
		}
		return controlPeerisVisibleAttr();
	}
	
	protected void loadStyleLongInParam(short key, int pos, long style) {
		// Inserting is done only for a positive style while parameters are loading. The position
		// must be between 0 and size, and size appends at the end.
		if (style > 0L && loadparams && paramCS != null && pos <= paramCS.size()) {
			paramCS.insertElementAt(new ParamElementLong(key, style), pos);
		}
	}
	
	protected void delServerId() {
		delServerId((Vector) null);
	}
	
	/**
	 * The id to release is picked with the HG id before the plain server id. A terminal display
	 * uses its own id, but not when that id is the window's gate id. With a list given, the id is
	 * queued under the list's lock instead of being deleted at once.
	 */
	protected void delServerId(Vector ids) {
		int id = -1;
		BaseGUIWindow parentBGW = getParentBGW();
		if (parentBGW != null) {
			if (this instanceof CobolGUITerminalDisplay) {
				id = getControlPeerServerIdTerminalDisplay();
				if (id <= 0 || parentWindow == null
						|| id == parentWindow.getTerminalDisplayGateId()) {
					id = -1;
				}
			} else if (controlPeerServerIdHG > 0) {
				id = getControlPeerServerIdHG();
			} else {
				id = getControlPeerServerId();
			}
		}
		if (id > 0) {
			if (ids == null) {
				parentBGW.delServerId(id);
			} else {
				synchronized (ids) {
					ids.add(Integer.valueOf(id));
				}
			}
		}
		// The local ids are always cleared, even when nothing was released.
		clearServerId();
	}
	
	public void clearServerId() {
		controlPeerServerIdHG = 0;
		controlPeerServerId = 0;
		controlPeerServerIdTerminalDisplay = 0;
	}
	
	@Override
	public boolean isValidRemoteControl() {
		// A type 0 control never counts as valid, whatever its ids are.
		return !destroyed && controlPeerServerId > 0 && controlPeerType > 0;
	}
	
	public int getControlPeerSrvId() {
		// The HG id takes precedence, then the terminal display id, then the plain server id.
		if (controlPeerServerIdHG > 0) {
			return controlPeerServerIdHG;
		}
		if (controlPeerServerIdTerminalDisplay > 0) {
			return controlPeerServerIdTerminalDisplay;
		}
		return getControlPeerServerId();
	}
	
	public int getControlPeerServerId() {
		return controlPeerServerId;
	}
	
	public int getControlPeerServerIdTerminalDisplay() {
		return controlPeerServerIdTerminalDisplay;
	}
	
	public int getControlPeerServerIdHG() {
		return controlPeerServerIdHG;
	}
	
	void controlPeerrequestFocus(int mode) throws IOException {
		getParentBGW().controlrequestFocus(controlPeerServerId, mode);
	}
	
	void controlPeerrestoreFocus(int mode) throws IOException {
		getParentBGW().controlrestoreFocus(controlPeerServerId, mode);
	}
	
	public String controlPeergetProp(String key, ICobolVar var, boolean flag) throws IOException {
		// A null or empty key answers "0".
		if (key != null && key.length() != 0) {
			return controlPeergetProp(ParamsValues.getParamValue(key).intValue(), var, flag);
		}
		return "0";
	}
	
	public String controlPeergetProp(int key, ICobolVar var, boolean flag) throws IOException {
		String ret = "";
		switch (key) {
			// These properties are kept locally and never asked of the client. When unset they
			// answer "0".
			case 120:
				if (clsentHINT != null) {
					return ScreenUtility.rightTrim(clsentHINT);
				}
				return "0";
			case 136:
				if (clsentLAYOUT_DATA != -1) {
					return "" + clsentLAYOUT_DATA;
				}
				return "0";
			case 314:
			case 475:
				if (clsentTAB_GROUP != -1) {
					return "" + clsentTAB_GROUP;
				}
				return "0";
			case 315:
			case 476:
				if (clsentTAB_GROUP_VALUE != -1) {
					return "" + clsentTAB_GROUP_VALUE;
				}
				return "0";
			case 324:
				if (clsentPLACEHOLDER != null) {
					return ScreenUtility.rightTrim(clsentPLACEHOLDER);
				}
				return "0";
			case 387:
				if (clsentSCROLL_GROUP != -1) {
					return "" + clsentSCROLL_GROUP;
				}
				return "0";
			default:
				// during an inquire the request is buffered and answered later
				if (operationTime == 4 && getParentBGW() != null) {
					inquiregetpropbuffered = true;
					// The empty string is returned now. The real value is filled in once the
					// buffered inquire is answered.
					putInquireOp(key, controlPeerServerId, var, (ICobolVar) lastPropLength, -1);
				}
				return ret;
		}
	}
	
	public String controlPeergetValue() throws IOException {
		return getParentBGW().controlgetValue(controlPeerServerId);
	}
	
	public String controlPeergetTitle() throws IOException {
		return getParentBGW().controlgetTitle(controlPeerServerId);
	}
	
	public float controlPeergetLine() {
		try {
			return getParentBGW().controlgetLine(controlPeerServerId);
		} catch (IOException e) {
			// A failed read reports 0 rather than throwing.
			return 0.0f;
		}
	}
	
	public float controlPeergetColumn() {
		try {
			return getParentBGW().controlgetColumn(controlPeerServerId);
		} catch (IOException e) {
			return 0.0f;
		}
	}
	
	public float controlPeergetLines() {
		try {
			return getParentBGW().controlgetLines(controlPeerServerId);
		} catch (IOException e) {
			return 0.0f;
		}
	}
	
	public float controlPeergetSizes() {
		try {
			return getParentBGW().controlgetSizes(controlPeerServerId);
		} catch (IOException e) {
			return 0.0f;
		}
	}
	
	private void controlPeersetElementAt(int[] element) {
		
		// element[0] is the row and element[1] the column, so the array needs at least two
		// entries.
		atY = element[0];
		atX = element[1];
	}
	
	public void controlPeersetElementAt(int row) {
		
		atY = row;
	}

	private void controlPeerdestroyControlEditor(int controlId) throws IOException {
		
		getParentWindow().controldestroyControlEditor(controlPeerServerId, controlId);
		
	}

	private DisplayWindow getActiveWindowOfControl() {
		
		DisplayWindow found = null;
		
		// A control's own last clone wins if it can take input. Otherwise the first match found
		// depth-first among the children is used.
		if (controlPeerType > 0 && !(this instanceof TerminalEmulation)) {
			BaseGUIControl last = getLastClone();
			if ((last != null) && last.getParentWindow() != null 
					&& last.isInputField()
					&& last.controlPeerisEnabled() && last.controlPeerisVisible()
					&& !last.isProtectedField()) {
				return last.getParentWindow();
			}
		}
		
		if (childGraphics != null) {
			synchronized (childGraphics) {

				ListIterator li = childGraphics.listIterator(0);
				while (found == null && li.hasNext()) {
					found = ((BaseGUIControl) li.next()).getActiveWindowOfControl();
				}
			}
		}

		return found;
	}

	public boolean isOnCharTerminal() {
		return false;
	}
	
	/**
	 * Only direct children are detached.
	 */
	public void setAtChildParentNull() {
		if (childGraphics == null)
			return;
		ListIterator li = childGraphics.listIterator(0);
		while (li.hasNext()) {
			((BaseGUIControl) li.next()).setParentControl(null, null);
		}
	}
	
	public float getWidthDimensionInCell() {
		return 0.0f;
	}
	
	public boolean getBitmapStyle() {
		return bitmapStyle;
	}
	
}
