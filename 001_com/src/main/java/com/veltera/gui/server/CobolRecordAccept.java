/*
 * Carries one event record received from the client to the COBOL program's accept, together with
 * the window and control it came from. The constructors capture the source control's termination,
 * exception and screen-control values, plus the control that held focus before it. The initialize
 * and set...Interface methods then write this state through CobolGUIEnvironment into the
 * crt-status, event-status and screen-control variables. setCobolCrtStatusInterface may rewrite
 * keyStatus from the exception or termination value after the environment call. When the client
 * waits for an answer (response true), responseClient notifies the waiting thread and clears the
 * window's waiting-thread mark.
 */
package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.ParamVector;
import com.veltera.rts.ICobolVar;

import java.util.EventObject;

//This are the records bring from the client for an I/O with the COBOL program
public class CobolRecordAccept implements Constants {
	/**
	 * Default eventAction, tested by isEventNormal; isEventFail and isEventComplete test the
	 * action values 4 and 5 instead.
	 */
	public static final int AUTO_RETURN = 0;

	/**
	 * Set from the constructors' testGenerates_ argument and exposed through
	 * getTerminationGenerated.
	 */
	private boolean terminationGenerates;

	private boolean exceptionGenerates;

	/**
	 * Copied from the self-acting control; setCobolCrtStatusInterface may copy it into keyStatus
	 * when exceptionValue is not positive.
	 */
	private int terminationValue;

	/**
	 * Copied from the self-acting control, but the main constructor replaces it with keyStatus for
	 * event type 16397 with a non-zero key status; it takes precedence over terminationValue when
	 * keyStatus is rewritten.
	 */
	private int exceptionValue;

	/**
	 * Taken from controlSELFACT.isSelfAct() and chooses the branch used in
	 * setCobolScreenControlInterface.
	 */
	private boolean selfactivated;

	private BaseGUIControl newControlWithFocus;

	private BaseGUIControl controlSELFACT;

	/**
	 * The window's active control at construction time, kept only when it differs from the
	 * self-acting control; isValid also requires it to be a valid remote control.
	 */
	private BaseGUIControl controlFROM;

	private int recordType;

	private int keyStatus;

	private int eventType;

	private DisplayWindow craWindow;

	/**
	 * Returned by getControl, so a non-null value makes isEventFromControl true; setControl
	 * replaces only this field, not control.
	 */
	private BaseGUIControl craControl;

	private int craControlId;

	private short eventData1;

	private int eventData2;

	/**
	 * Starts as AUTO_RETURN and changes only through setEventAction.
	 */
	private int eventAction = AUTO_RETURN;

	private int screenCntrlVal;

	/**
	 * Set together with craControl in the main constructor, but read by
	 * setCobolScreenControlInterface, so setControl does not change which control the
	 * screen-control values come from.
	 */
	BaseGUIControl control;

	private int controlId;

	private boolean response; // true = if the Cobol send a response

	/**
	 * Passed to every screen-control write; getAcceptBGC may swap it for a handle control.
	 */
	private BaseGUIControl acceptBGC;

	private EventObject eObject;

	private String hotkeyString;

	private DisplayMessageBox craMsgbox;

	private boolean handledInEventThread;

	private MouseInfo mouseStatus;
	
	private ParamVector alldata;
	private ParamVector oldfocusvalues;
	private int newcontrolfocused;
	private int nextcontrol;
	
	private boolean autotermination;
	
	private int clickoverrideresponsevalue;

	/**
	 * Costruttore di default.
	 */
	public CobolRecordAccept() {
	}

	/**
	 * Builds a message-box record; every control, window and status field keeps its default of
	 * null, 0 or false.
	 */
	public CobolRecordAccept(DisplayMessageBox craMsgbox, int recordType_,
			int eventType_, boolean response_) {
		this.craMsgbox = craMsgbox;
		this.recordType = recordType_;
		this.eventType = eventType_;
		this.response = response_;
	}

	/**
	 * Costruttore per un evento control number.
	 */
	public CobolRecordAccept(int recordType_, int keyStatus_, int eventType_,
			DisplayWindow craWindow_, BaseGUIControl controlSELFACT_,
			short eventData1_, int eventData2_, boolean testGenerates_,
			boolean exceptGenerates_, boolean response_) {

		this.recordType = recordType_;
		this.keyStatus = keyStatus_;
		this.response = response_;

		this.eventType = eventType_;

		// With a self-acting control, the window comes from the control's parent and the
		// craWindow_ argument is ignored.
		if (controlSELFACT_ != null) {
			this.selfactivated = controlSELFACT_.isSelfAct();
			this.controlSELFACT = controlSELFACT_;
			this.craWindow = (DisplayWindow) ((controlSELFACT_)
					.getParentBGW());

			// Without a parent window, controlFROM stays null.
			if (craWindow != null) {
				// remember the control that had the focus before this one
				if (craWindow.getActiveControl() != controlSELFACT_) {
					controlFROM = craWindow.getActiveControl();
				}
			}
			craControl = controlSELFACT_;
			craControlId = controlSELFACT_.intGetId();

		} else {
			craWindow = craWindow_;
			craControl = null;
			craControlId = 0;
		}

		this.eventData1 = eventData1_;
		this.eventData2 = eventData2_;
		this.eventAction = AUTO_RETURN;

		// Screen-control, termination and exception values are read from the control here; without
		// one they stay 0.
		if (controlSELFACT_ != null) {

			this.control = controlSELFACT_;
			this.controlId = controlSELFACT_.intGetId();
			this.screenCntrlVal = controlSELFACT_.getScreenCntrlVal();
			this.terminationValue = controlSELFACT_.getTerminationValue();
			this.exceptionValue = controlSELFACT_.getExceptionValue();

		} else {
			screenCntrlVal = 0;
			this.control = null;
			this.controlId = 0;
		}

		// For example, eventType 16397 with keyStatus 13 sets exceptionValue to 13 and discards
		// the value read from the control.
		if ((this.eventType == 16397) && (this.keyStatus != 0)) {
			this.exceptionValue = this.keyStatus;
		}

		this.terminationGenerates = testGenerates_;
		this.exceptionGenerates = exceptGenerates_;
	}

	public MouseInfo getMouseStatus() {
		return mouseStatus;
	}

	public void setMouseStatus(MouseInfo mouseStatus) {
		this.mouseStatus = mouseStatus;
	}

	public int getControlId() {
		return controlId;
	}

	public void setControlId(int id) {
		this.controlId = id;
	}

	public void setExceptionValue(int value) {

		this.exceptionValue = value;
	}

	public void setTerminationValue(int value) {
		this.terminationValue = value;
	}

	public short getEventData1() {
		return this.eventData1;
	}

	public void setEventData1(short d) {
		this.eventData1 = d;
	}

	public int getEventData2() {
		return this.eventData2;
	}

	public void setEventData2(int d) {
		this.eventData2 = d;
	}

	/**
	 * Null references count as valid, so a window-only record needs only a live window. When the
	 * record is invalid and a response is awaited, responseClient wakes the waiting thread before
	 * false is returned.
	 */
	public boolean isValid() {
		boolean result;
		result = (craWindow == null || !craWindow.isDestroyed())
				&& (craControl == null || craControl.isValidRemoteControl())
				&& (controlFROM == null || controlFROM.isValidRemoteControl());
		if (!result && response) {
			responseClient();
		}
		return result;
	}

	/**
	 * Built with the default constructor, so recordType, eventType and keyStatus are 0 and
	 * response is false; a non-null hotkey makes isHotKeyEvent true.
	 */
	public static CobolRecordAccept getHotkeyEvent(DisplayWindow window,
			String hotkey) {
		CobolRecordAccept cobolRecordAccept = new CobolRecordAccept();
		cobolRecordAccept.craWindow = window;
		cobolRecordAccept.hotkeyString = hotkey;
		return cobolRecordAccept;
	}

	/**
	 * The window is the control's parent, so control must not be null.
	 */
	public static CobolRecordAccept getHotkeyEvent(BaseGUIControl control,
			String hotkey) {
		CobolRecordAccept cobolRecordAccept = new CobolRecordAccept();
		cobolRecordAccept.craControl = control;
		cobolRecordAccept.craWindow = (DisplayWindow) control.getParentBGW();
		cobolRecordAccept.hotkeyString = hotkey;
		return cobolRecordAccept;
	}

	/**
	 * This and the constructors below delegate to the main constructor, passing a null window or a
	 * null control and defaulting event data to 0 and response to false where those arguments are
	 * absent.
	 */
	public CobolRecordAccept(int recordType_, int keyStatus_, int eventType_,
			BaseGUIControl controlSELFACT_, boolean testGenerates_,
			boolean exceptGenerates_) {
		this(recordType_, keyStatus_, eventType_, (DisplayWindow) null,
				controlSELFACT_, (short) 0, 0, testGenerates_,
				exceptGenerates_, false);
	}

	/**
	 * Costruttore per un evento non control number.
	 */
	public CobolRecordAccept(int recordType_, int keyStatus_, int eventType_,
			DisplayWindow craWindow_, boolean testGenerates_,
			boolean exceptGenerates_) {
		this(recordType_, keyStatus_, eventType_, craWindow_,
				(BaseGUIControl) null, (short) 0, 0, testGenerates_,
				exceptGenerates_, false);
	}

	public CobolRecordAccept(int recordType_, int keyStatus_, int eventType_,
			BaseGUIControl controlSELFACT_, boolean testGenerates_,
			boolean exceptGenerates_, boolean response_) {
		this(recordType_, keyStatus_, eventType_, (DisplayWindow) null,
				controlSELFACT_, (short) 0, 0, testGenerates_,

				exceptGenerates_, response_);
	}

	public CobolRecordAccept(int recordType_, int keyStatus_, int eventType_,
			DisplayWindow craWindow_, boolean testGenerates_,
			boolean exceptGenerates_, boolean response_) {
		this(recordType_, keyStatus_, eventType_, craWindow_,
				(BaseGUIControl) null, (short) 0, 0, testGenerates_,
				exceptGenerates_, response_);
	}

	/**
	 * Costruttore per un evento control number.
	 */
	public CobolRecordAccept(int recordType_, int keyStatus_, int eventType_,
			BaseGUIControl controlSELFACT_, short eventData1_, int eventData2_,
			boolean testGenerates_, boolean exceptGenerates_) {

		this(recordType_, keyStatus_, eventType_, (DisplayWindow) null,
				controlSELFACT_, eventData1_, eventData2_, testGenerates_,
				exceptGenerates_, false);
	}

	public CobolRecordAccept(int recordType_, int keyStatus_, int eventType_,
			BaseGUIControl controlSELFACT_, short eventData1_, int eventData2_,
			boolean testGenerates_, boolean exceptGenerates_, boolean response_) {
		this(recordType_, keyStatus_, eventType_, (DisplayWindow) null,
				controlSELFACT_, eventData1_, eventData2_, testGenerates_,

				exceptGenerates_, response_);
	}

	public CobolRecordAccept(int recordType_, int keyStatus_, int eventType_,
			BaseGUIControl controlSELFACT_, short eventData1_, int eventData2_,
			boolean testGenerates_, boolean exceptGenerates_,
			boolean response_, EventObject eObject_) {
		// Delegates first, then stores the event object, which makes isBeanEvent return true.
		this(recordType_, keyStatus_, eventType_, controlSELFACT_, eventData1_,
				eventData2_, testGenerates_, exceptGenerates_, response_);
		this.eObject = eObject_;
	}

	/**
	 * Costruttore per un evento non control number.
	 */
	public CobolRecordAccept(int recordType_, int keyStatus_, int eventType_,
			DisplayWindow craWindow_, short eventData1_, int eventData2_,
			boolean testGenerates_, boolean exceptGenerates_) {
		this(recordType_, keyStatus_, eventType_, craWindow_,
				(BaseGUIControl) null, eventData1_, eventData2_,
				testGenerates_, exceptGenerates_, false);
	}

	public void setRecordType(int recordType_) {
		this.recordType = recordType_;
	}

	public int getRecordType() {
		return this.recordType;
	}

	public final boolean isTabChangedEvent() {
		return getEventType() == 7;
	}

	/**
	 * Key status 95 marks a thread event, and setCobolScreenControlInterface leaves screen-control
	 * untouched for it.
	 */
	public final boolean isEventFromThread() {
		return this.getKeyStatus() == 95;
	}

	public final boolean isRecordDestroy() {
		return this.recordType == 25;
	}

	// Indica se la CRA proviene da un controllo
	public final boolean isEventFromControl() {
		return this.getControl() != null;
	}

	public final boolean isEventFromWindow() {
		// A record whose keyStatus is 95 counts as a thread event even if it carries no control,
		// so it is never a window event.
		return !this.isEventFromThread() && !this.isEventFromControl();
	}

	public final boolean isNTFEvent() {
		return this.recordType == 6;
	}

	public final boolean isMSGEvent() {
		return this.recordType == 7;
	}

	public final boolean isCMDEvent() {
		return this.recordType == 5;
	}

	public final boolean isCMD_EXITEvent() {
		return this.recordType == 5 && this.eventType == 12;
	}

	/**
	 * Tests only the argument and ignores this record's own recordType.
	 */
	public final boolean isEvent(int pRecordType) {
		return pRecordType == 3 || pRecordType == 5
				|| pRecordType == 6 || pRecordType == 7;
	}

	public final boolean isEvent() {
		return this.recordType == 3 || this.recordType == 5
				|| this.recordType == 6 || this.recordType == 7;
	}

	public final boolean isException() {
		return this.recordType == 4;
	}

	public final int getEventAction() {
		return eventAction;
	}

	public boolean isHotKeyEvent() {
		return hotkeyString != null;
	}

	public String getHotKeyString() {
		return this.hotkeyString;
	}

	public final void setEventAction(int action) {
		eventAction = action;
	}

	public DisplayWindow getWindow() {
		return craWindow;
	}

	public void setWindow(DisplayWindow window) {
		craWindow = window;
	}

	/**
	 * Prefers the control's parent window id over the window's own id and returns -1 when neither
	 * reference is set.
	 */
	public int getWindowId() {
		if (craControl != null)
			return craControl.getParentWindowId();
		if (craWindow != null)
			return craWindow.getTheObjectId();
		return -1;
	}

	public final boolean isEventNormal() {
		return eventAction == AUTO_RETURN;
	}

	public final boolean isEventFail() {
		return eventAction == 4;
	}

	public final boolean isEventComplete() {
		return eventAction == 5;
	}

	public final BaseGUIControl getControl() {
		return craControl;
	}

	public final void setControl(BaseGUIControl ctrl) {
		craControl = ctrl;
	}

	public final int getEventType() {
		return eventType;
	}

	public EventObject getEventObject() {
		return this.eObject;
	}

	public boolean isBeanEvent() {
		return eObject != null;
	}

	public void setCobolCrtStatusInterface(CobolGUIEnvironment cobolGUIEnvi,
			ICobolVar crtStatus) {
		// Delegates with foreignConv set to true.
		setCobolCrtStatusInterface(cobolGUIEnvi, crtStatus, true);
	}

	public void setCobolCrtStatusInterface(CobolGUIEnvironment cobolGUIEnvi,
			ICobolVar crtStatus, boolean foreignConv) {
		cobolGUIEnvi.setCobolCrtStatusInterface(crtStatus, this, foreignConv);
		// Applies after the environment call, only to record 5 with key 96 and event 4 or 5, or to
		// record 7 with event 16391. For example, keyStatus 96 with exceptionValue 0 and
		// terminationValue 13 becomes 13. When both are positive, the exception value wins.
		if (((recordType == 5) && (keyStatus == 96) && ((eventType == 5) || (eventType == 4)))
				|| ((recordType == 7) && (eventType == 16391))) {
			if (exceptionValue > 0) {
				keyStatus = exceptionValue;
			} else if (terminationValue > 0) {
				keyStatus = terminationValue;
			}
		}

	}

	public void resetCobolEventStatusInterface(
			CobolGUIEnvironment cobolGUIEnvi, ICobolVar eventStatus) {
		cobolGUIEnvi.resetCobolEventStatusInterface(eventStatus);
	}

	public void setCobolEventStatusInterface(CobolGUIEnvironment cobolGUIEnvi,
			ICobolVar eventStatus) {
		cobolGUIEnvi.setCobolEventStatusInterface(this, eventStatus);
	}

	public void setCobolScreenControlInterface(
			CobolGUIEnvironment cobolGUIEnvi, ICobolVar screenControl) {

		// Thread events (key 95), event type 6 and record type 25 do not write screen-control at
		// all.
		if (keyStatus == 95 || eventType == 6 || recordType == 25)
			return;

		if (!selfactivated) {
			// This is not a self act
			BaseGUIControl ctrl;
			// A cloned control reports its clone source in place of itself.
			if (control != null && control.isClone()) {
				ctrl = control.getCloneSource();
			} else {
				ctrl = control;
			}
			// Focus changes from another control, with event type 3 or 7 or a default push button
			// as the source, take their values from controlFROM and its clone source.
			if (controlFROM != null
					&& (eventType == 3
							|| eventType == 7 || isDefaultButton(control))) {
				if (controlFROM != null && controlFROM.isClone()) {
					cobolGUIEnvi.setCobolScreenControlInterface(screenControl,
							controlFROM.getScreenCntrlVal(), controlFROM
									.getCloneSource(), controlFROM.intGetId(),
							acceptBGC
					);
				}
			} else {
				// Uses the screen-control value and id captured at construction, not values read
				// from the control now.
				cobolGUIEnvi.setCobolScreenControlInterface(screenControl,
						screenCntrlVal, ctrl, controlId,
						acceptBGC
				);
			}
		} else {
			BaseGUIControl ctrl;
			// For self-acting controls, the previous focus owner is used when both recordType and
			// eventType are non-zero; its values are read live from the control.
			if (controlFROM != null && recordType != 0
					&& eventType != 0) {
				ctrl = controlFROM;
			} else {
				ctrl = control;
			}
			if (ctrl != null && ctrl.isClone()) {
				cobolGUIEnvi.setCobolScreenControlInterface(screenControl, ctrl
						.getScreenCntrlVal(), ctrl.getCloneSource(), ctrl
						.intGetId(),
						acceptBGC
				);
			} else {
				cobolGUIEnvi.setCobolScreenControlInterface(screenControl,
						ctrl.getScreenCntrlVal(), ctrl,
						ctrl.intGetId(), acceptBGC
				);
			}
		}
	}

	public boolean getResponse() {
		return response;
	}

	public void setResponse(boolean response) {
		this.response = response;
	}

	public boolean getExceptionGenerated() {
		return this.exceptionGenerates;
	}

	public void setExceptionGenerated(boolean value) {
		this.exceptionGenerates = value;
	}

	public boolean getTerminationGenerated() {
		return this.terminationGenerates;
	}

	public void setTerminationGenerated(boolean value) {
		this.terminationGenerates = value;
	}

	public void setScreenCntrlVal(int value) {
		this.screenCntrlVal = value;

	}

	public int getScreenCntrlVal() {
		return this.screenCntrlVal;
	}

	public int getKeyStatus() {
		return keyStatus;
	}

	public void setKeyStatus(int newKeyStatus) {
		this.keyStatus = newKeyStatus;
	}

	public int getTerminationValue() {
		return this.terminationValue;
	}

	public int getExceptionValue() {
		return this.exceptionValue;
	}

	public boolean getSelfactivated() {
		return this.selfactivated;
	}

	public final BaseGUIControl getControlSELFACT() {
		return controlSELFACT;
	}

	public final BaseGUIControl getControlFROM() {
		return controlFROM;
	}

	/**
	 * Reference to the accept BaseGUIControl; a destroyed temporary control
	 * is replaced by its handle control.
	 */
	public final BaseGUIControl getAcceptBGC() {
		// A destroyed temporary control that has a handle is replaced by that handle. The
		// replacement is stored, so later calls return the handle directly; a null handle leaves
		// the destroyed control in place.
		if (acceptBGC != null && acceptBGC.isDestroyed()
				&& acceptBGC.isTemporary() && acceptBGC.haveHandle()) {
			BaseGUIControl handle = acceptBGC.getHandleControl();
			if (handle != null) {
				acceptBGC = handle;
			}
		}
		return acceptBGC;
	}

	/**
	 * Returns this so calls can be chained after construction.
	 */
	public final CobolRecordAccept setAcceptBGC(BaseGUIControl acceptBGC) {
		this.acceptBGC = acceptBGC;
		return this;
	}

	/**
	 * Sets crt-status, screen-control and the accept control.
	 */
	public void beforeInitializeCSI(ICobolVar crtStatus,
			ICobolVar screenControl, ICobolVar eventStatus,
			CobolGUIEnvironment cobolGUIEnvi, BaseGUIControl accept) {
		// The accept control is written with index 0 after the crt-status and screen-control
		// writes.
		this.setCobolCrtStatusInterface(cobolGUIEnvi, crtStatus);
		this.setCobolScreenControlInterface(cobolGUIEnvi, screenControl);
		cobolGUIEnvi.setAcceptControlOfScreenControl(screenControl, 0, accept);
	}

	/**
	 * Sets crt-status, screen-control and the accept control, then resets
	 * event-status.
	 */
	public void afterInitializeCSI(ICobolVar crtStatus,
			ICobolVar screenControl, ICobolVar eventStatus,
			CobolGUIEnvironment cobolGUIEnvi, BaseGUIControl accept) {
		this.setCobolCrtStatusInterface(cobolGUIEnvi, crtStatus);
		this.setCobolScreenControlInterface(cobolGUIEnvi, screenControl);
		cobolGUIEnvi.setAcceptControlOfScreenControl(screenControl, 0, accept);
		// The only difference from beforeInitializeCSI is the final event-status reset.
		this.resetCobolEventStatusInterface(cobolGUIEnvi, eventStatus);
	}

	/**
	 * Inizializza l'interfaccia con il cobol in base all'evento.
	 */
	public void initializeCobolScreenInterface(ICobolVar crtStatus,
			ICobolVar screenControl, ICobolVar eventStatus,
			CobolGUIEnvironment cobolGUIEnvi) {
		// Three cases. Exceptions, and records with no control handler (hasProc false), write
		// crt-status, event-status and screen-control. A controlless non-exception record writes
		// crt-status and event-status but no screen-control. A handled control event writes only
		// event-status.
		if (this.getControl() == null || this.getControl().hasProc(this)) {
			if (this.isException()) {
				this.setCobolCrtStatusInterface(cobolGUIEnvi, crtStatus);
				this.setCobolEventStatusInterface(cobolGUIEnvi, eventStatus);
				this.setCobolScreenControlInterface(cobolGUIEnvi, screenControl);
			} else {
				if (this.getControl() == null) {
					this.setCobolCrtStatusInterface(cobolGUIEnvi, crtStatus);
					// Event type 6 is skipped by setCobolScreenControlInterface, so its control id
					// is written here directly, with index 0 and acceptBGC.
					if (this.eventType == 6) {
						cobolGUIEnvi.setControlIdOfScreenControl(
								screenControl, 0,acceptBGC
								);
					}
				}
				this.setCobolEventStatusInterface(cobolGUIEnvi, eventStatus);
			}
		} else {
			this.setCobolCrtStatusInterface(cobolGUIEnvi, crtStatus);
			this.setCobolEventStatusInterface(cobolGUIEnvi, eventStatus);
			this.setCobolScreenControlInterface(cobolGUIEnvi, screenControl);
		}
	}

	public void setNewControlWithFocus(BaseGUIControl ctrlWithFocus) {
		this.newControlWithFocus = ctrlWithFocus;
	}

	public BaseGUIControl getNewControlWithFocus() {
		return this.newControlWithFocus;
	}

	public void responseClient() {
		// notify must run while holding this object's monitor, hence the synchronized block.
		// Clearing response stops isValid from notifying again, and the window's waiting thread is
		// reset to null.
		synchronized (this) {
			this.notify();
			this.setResponse(false);
			DisplayWindow dis = getWindow();
			if (dis != null && dis instanceof DisplayWindow) {
				dis.setThreadWaiting(null);
			}
		}
	}

	public void setHandledInEventThread(boolean handledInEventThread) {
		this.handledInEventThread = handledInEventThread;
	}

	public boolean isHandledInEventThread() {
		return handledInEventThread;
	}

	public DisplayMessageBox getMsgBox() {
		return this.craMsgbox;
	}

	public boolean isAnswerEvent(BaseGUIControl ctrl) {
		// Tree views and other controls accept different event-type sets; 31 is in both.
		if (ctrl instanceof CobolGUITreeView) {
			return eventType == 16412
					|| eventType == 16411
					|| eventType == 16414
					|| eventType == 16413
					|| eventType == 31;
		} else {
			return eventType == 16423
					|| eventType == 16424
					|| eventType == 16421
					|| eventType == 16419
					|| eventType == 16422
					|| eventType == 16420
					|| eventType == 31;
		}

	}

	/**
	 * Any control other than a push button counts as not a default button.
	 */
	private boolean isDefaultButton(BaseGUIControl control) {
		boolean isDefaultButton = false;
		if (control instanceof CobolGUIPushButton) {
			isDefaultButton = ((CobolGUIPushButton) control).isDefaultButton();
		}
		return isDefaultButton;
	}

	
	public void setAllData(ParamVector alldata) {
		this.alldata = alldata;
	}

	public ParamVector getAllData() {
		return this.alldata;
	}

	public void setNewControlFocused(int newcontrolfocused) {
		this.newcontrolfocused = newcontrolfocused;
	}

	public int getNewControlFocused() {
		return this.newcontrolfocused;
	}

	public void setOldFocusValues(ParamVector oldfocusvalues) {
		this.oldfocusvalues = oldfocusvalues;
	}

	public ParamVector getOldFocusValues() {
		return oldfocusvalues;
	}
	
	public void setNextControl(int nextcontrol) {
		this.nextcontrol = nextcontrol;
	}

	public int getNextControl() {
		return this.nextcontrol;
	}
	
	/**
	 * Returns this for chaining, like setAcceptBGC.
	 */
	public final CobolRecordAccept setAutoTermination(boolean autotermination) {
		this.autotermination = autotermination;
		return this;
	}

	public boolean getAutoTermination() {
		return this.autotermination;
	}

	public void setClickOverrideResponseValue(int clickoverrideresponsevalue) {
		this.clickoverrideresponsevalue = clickoverrideresponsevalue;
	}

	public int getClickOverrideResponseValue() {
		return clickoverrideresponsevalue;
	}
	
	
	/**
	 * Prints the main fields to standard output; the printed controlID is craControlId, not
	 * controlId.
	 */
	public void debug(){
		System.out.println("\nINIZIO termGenerates ["+terminationGenerates+"]");
		System.out.println("exceptGenerates ["+exceptionGenerates+"]");
		System.out.println("terminationValue ["+terminationValue+"]");
		System.out.println("exceptionValue ["+exceptionValue+"]");
		System.out.println("selfactivated ["+selfactivated+"]");
		System.out.println("recordType ["+recordType+"]");
		System.out.println("keyStatus ["+keyStatus+"]");
		System.out.println("eventType ["+eventType+"]");
		System.out.println("controlID ["+craControlId+"]");
		System.out.println("eventData1 ["+eventData1+"]");
		System.out.println("eventData2 ["+eventData2+"]");
		System.out.println("screenCntrlVal ["+screenCntrlVal+"]");
		System.out.println("craControl ["+craControl+"]");
		System.out.println("craWindow ["+craWindow+"]\nFINE");
		
	}
	
	@Override
	public String toString(){
		// Includes the identity hash code, so two records with equal fields still print
		// differently.
		return getClass().getName()+"#"+hashCode()+" [event-type="+eventType+",event-data-1="+eventData1+"event-data-2="+eventData2+"control="+craControl+"]";
	}
}
