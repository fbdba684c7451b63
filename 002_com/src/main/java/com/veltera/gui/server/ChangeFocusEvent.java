/*
 * Carries a focus-change record: the function code, auto-termination flag, target control, window
 * and cursor position, and optionally the source control and key details. The record type,
 * control, window, termination value, source id and key data are stored through the
 * CobolRecordAccept base setters. The validation result, the originating record and the
 * after-termination flag start unset and are filled in later through setters.
 */
package com.veltera.gui.server;

/**
 * The ChangeFocus event.
 * 
 */
public class ChangeFocusEvent extends CobolRecordAccept {
	/**
	 * Stays -1 when the three-argument constructor is used.
	 */
	private int cobFun = -1;
	private boolean isValidateOk;
	private BaseGUIControl eventSrc;
	private boolean autoTermination;
	/**
	 * The C.M.D. that bring to the ChangeFocusEvent
	 */
	private CobolRecordAccept craCMD;
	/**
	 * Indicate if the focus is comming after a termination
	 */
	private boolean aftertermination;
	/**
	 * Cursor Position at the time of ChangeFocusEvent start.
	 */
	private int cursor;
	
	public ChangeFocusEvent(int event_type, int cobFun, boolean termedit, BaseGUIControl ctr, DisplayWindow dw, int cursor) {
		super.setRecordType(event_type);
		this.cobFun = cobFun;
		this.autoTermination = termedit;
		super.setControl(ctr);
		super.setWindow(dw);
		this.cursor = cursor;
	}

	/**
	 * Delegates with auto-termination false, then stores the exception as the termination value,
	 * the source control's id (skipped when the source is null), and the modifiers and key code as
	 * event data 1 and 2.
	 */
	public ChangeFocusEvent(int event_type, int cobFun,
			BaseGUIControl ctr, DisplayWindow dw, 
			int exception, BaseGUIControl evtSource,
			short modifiers, int keyCode, int cursor) {
		this(event_type,cobFun,false,ctr,dw,cursor);
		this.eventSrc = evtSource;
		super.setTerminationValue(exception);
		if (evtSource != null) {
			super.setControlId(evtSource.intGetId());
		}
		super.setEventData1(modifiers);
		super.setEventData2(keyCode);
	}
	
	/**
	 * Minimal form: cobFun is -1, auto-termination is false and the cursor is 0.
	 */
	public ChangeFocusEvent(int event_type, BaseGUIControl ctr, DisplayWindow dw) {
		this(event_type,-1,false, ctr, dw, 0);
	}

	public boolean isAuto() {
		return autoTermination;
	}

	public int getCobFun() {
		return cobFun;
	}

	/**
	 * Returns false until setValidateOk is called.
	 */
	public boolean isValidateOk() {
		return isValidateOk;
	}

	public BaseGUIControl getEventSource() {
		return eventSrc;
	}
	
	public void setEventSource(BaseGUIControl evtSource) {
		this.eventSrc = evtSource;
	}
	
	public void setCMD(CobolRecordAccept craCMD) {
		this.craCMD = craCMD;
	}
	
	public CobolRecordAccept getCMD() {
		return this.craCMD;
	}

	public void setValidateOk(boolean isValidateOk) {
		this.isValidateOk = isValidateOk;
	}
	
	public boolean getAfterTermination() {
		return aftertermination;
	}
	
	public void setAfterTermination(boolean afterterm) {
		this.aftertermination = afterterm;
	}
	
	public int getCursor() {
		return cursor;
	}
}
