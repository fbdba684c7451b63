package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;

public class CobolGUIEnvironment implements Constants, RuntimeErrorsNumbers {
    /**
     * CLOSE FORM-ID.
     * 
     * @param formIdVar IN window identifier (handle) to be closed
     * @param isExit IN flag indicating if program is exiting
     */
    public void close(IObjectVar formIdVar, boolean isExit) {
        // A null variable or null handle returns without resetting the handle.
        if (formIdVar == null ||
            formIdVar.getOId() == null) return;
        if (formIdVar.getOId() instanceof DisplayWindow) {
            DisplayWindow w = (DisplayWindow)formIdVar.getOId();
            if (w != null) {
                // Only windows that searchWindow finds are destroyed. A toolbar not found is
                // destroyed through its own overload. Any other window is left as is, but its
                // handle is still freed and reset.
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
        // The cast selects the ICobolVar overload. Without it the call would resolve to this
        // method and recurse.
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
        if (crtStatusVar != null) {
            if (crtStatusVar instanceof INumericVar) {
                // Numeric fields get the key status as a number. The byte layout below applies
                // only to other fields.
                crtStatusVar.set(keyStatus);
            } else {
                int controlKeyValue = 0;
                if (acceptRecord != null &&
                    acceptRecord.getWindow() != null) {
                	// The third byte carries the window's control key value.
                	// setCobolCrtStatusInterface stores the key status there after each accept.
                	controlKeyValue = (int)acceptRecord.getWindow().getControlKeyValue();
                }
				// The status is rebuilt on top of the field's current bytes, so any byte not
				// written below keeps its old content. An empty array would make the first write
				// throw ArrayIndexOutOfBoundsException.
				byte[] bcobolCrtStatus = saveMem(crtStatusVar);
				int index = 0;
				// byteValue keeps only the low eight bits and stores them as a raw byte, not a
				// digit character. Key status 13 gives byte 13, and 300 gives 44.
				Integer k = new Integer(keyStatus);
				// Byte 1 is '0', byte 2 the key status and byte 3 the control key value. Shorter
				// fields keep only the leading bytes.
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
    	// This runs before the null check on crtStatusVar, so the escape key is recorded even when
    	// no CRT STATUS is passed. record must be non-null on every path.
    	if (removeEscapeKey) {
    		getTdd()._escapeKey = record.getKeyStatus();
    	}
        if (crtStatusVar != null) {
            if (crtStatusVar instanceof INumericVar) {
                // Numeric fields bypass the byte layout and receive the key status directly.
                setCrtStatus(crtStatusVar, record.getKeyStatus(), record);
            } else {
				byte[] bcobolCrtStatus = saveMem(crtStatusVar);
				int index = 0;
				Integer k = null;
				// Branch order matters. An event with key 99 and an exception with key 97 are
				// tested before the general exception case, which would otherwise claim them.
				if (record.isEvent() &&
					record.getKeyStatus() == 99) {
					bcobolCrtStatus[index++] = '3';
					if (bcobolCrtStatus.length > 2) {
						// index is 1 here, so index + 1 writes 99 into the third byte, and the
						// second byte keeps whatever saveMem returned. The 97 branch below does
						// the same.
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
					// An event or tab change that raised an exception with exception value 0
					// reports as '4', 0, 96, the same layout as event type 3.
					if ((record.isEvent() ||
							record.isTabChangedEvent()) &&
							record.getExceptionValue() == 0) {
						bcobolCrtStatus[index++] = '4';
						// This branch, like the '0' branch below, writes the second byte without a
						// length check, so it needs a field of at least two bytes.
						bcobolCrtStatus[index++] = 0;
						if (bcobolCrtStatus.length > 2) {
							bcobolCrtStatus[index++] = (byte)96;
						}
					} else {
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
					k = new Integer(record.getKeyStatus());
					if (bcobolCrtStatus.length > 2) {
						bcobolCrtStatus[index++] = k.byteValue();
					}
				}
				crtStatusVar.set(bcobolCrtStatus);
            }
        }
        // The key status is stored on the window only after the status field is written.
        // setCrtStatus later reads it back as the third status byte. When the record has no
        // window, only events raised from a thread fall back to the current window.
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
        int recordKey = 0;
        BaseGUIControl ctrlFocus = null;
		DisplayWindow utw = ear.getWindow();
		// This switches on the accept control in SCREEN-CONTROL. 1 moves focus by control value
		// and 4 by control id. 2 and 3 end the accept with record type 14 or 15. 0 or any other
		// value falls through to the disabled-control check.
		switch (getAcceptControlOfScreenControl(screenControlVar, obj)) {
			case 1:
				if (utw != null) {
					recordKey = -1;
					// Zero keeps the active control. A negative value leaves ctrlFocus null
					// without terminating, so the accept continues with no new focus.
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
							// No control matches the requested value, so the accept ends. Key
							// status 0 is reported, SCREEN-CONTROL is updated to the current
							// control, and accept control is reset to 0 so the request is not
							// repeated on the next pass.
							ear.setTerminationGenerated(true);
							ear.setKeyStatus(0);
							setCobolCrtStatusInterface(crtStatusVar,ear);
							if (ear.getControl() != null){
								setControlValueOfScreenControl(screenControlVar, ear.getControl().getScreenCntrlVal(), obj);
							}
							setAcceptControlOfScreenControl(screenControlVar, 0, obj);
							// Record type 14 makes responseAccept skip EVENT-STATUS handling for
							// this record.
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
					// The control id is read only from a 10-byte SCREEN-CONTROL. Any other length
					// yields 0, which keeps the active control.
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
		// This is reached only when no accept control was requested. If the control meant to get
		// focus was destroyed or disabled, focus steps past it. For example, screen control value
		// 5 tries 6 when positiveSequence is true, and 4 otherwise.
		boolean notTerminalEmulation = nextControl != null && !nextControl.isTerminalEmulation();
		if (notTerminalEmulation &&
				(nextControl.isDestroyed() || !nextControl.isEnabled()) &&
				obj != null && !obj.isDestroyed()) {
			// Move the cursor from the destroyed or disabled control to the following or preceding one
			BaseGUIControl ctrl = null;
			// The cast assumes the parent of obj is a DisplayWindow. It is used only when no
			// neighbouring control can take focus.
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
			// No control accepted focus, so the screen environment is reset and a new record tied
			// to obj replaces ear.
			activeWindow.resetScreenEnv(null);
			return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null,
				false, false, true).setAcceptBGC(obj);
		}
		// null tells the caller that no focus change or termination was decided here.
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
        int gestErrors;
        gestErrors = ear.getRecordType();
        // Record types 12, 13, 14, 26 and 27, and accept control values 2 and 3 in SCREEN-CONTROL,
        // have already decided how the accept ends. EVENT-STATUS actions are therefore not applied
        // to them.
        if (gestErrors != 13 && gestErrors != 12 &&
        		gestErrors != 27 && gestErrors != 14 &&
        		gestErrors != 26 &&
                !getAcceptControlExcpValue(screenControlVar, ear.getAcceptBGC()) &&
                !getAcceptControlTermValue(screenControlVar, ear.getAcceptBGC())){
            boolean doit = false;
            // An exception already raised is turned into an event action only when SCREEN-CONTROL
            // requests no accept control.
            if (ear.getExceptionGenerated()) {
            	int action = getAcceptControlOfScreenControl(screenControlVar, ear.getAcceptBGC());
            	if (action == 0) doit = true;
            } else {
            	doit = true;
            }
	        if (eventStatusVar != null && eventStatusVar.getLength() == 25 && doit) {
	        	int action = getEventActionOfEventStatus(eventStatusVar);
	            switch (action) {
	                // Actions 1 and 7 are handled alike: both end the accept as an exception.
	                case 1:
	                    ear.setExceptionGenerated(true);
	                    ear.setTerminationGenerated(true);
	                    // 96 is set only when neither a key nor a termination value exists, so a
	                    // real key is never overwritten.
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
    public int getAcceptControlOfScreenControl(ICobolVar screenControlVar, BaseGUIControl obj){
        int ret = 0;
        if (screenControlVar != null && obj != null && obj.isScreenSectionVar() ){
            ICobolVar acceptControlOfScreenControl = getTdd()._acceptControlOfScreenControl;
            // The assignment records the field length in _screenControlLength as a side effect of
            // every read and write. The length decides which subfields exist: accept control needs
            // at least 1 byte, control value 4, control handle 8, and control id exactly 10.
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
    public void setAcceptControlOfScreenControl(ICobolVar screenControlVar, int val, BaseGUIControl obj){
        if (screenControlVar != null && obj != null && obj.isScreenSectionVar()){
            ICobolVar acceptControlOfScreenControl = getTdd()._acceptControlOfScreenControl;
            if ((getTdd()._screenControlLength = screenControlVar.getLength()) >= 1) {
                // The whole field is copied into the shared _screenControl buffer, one subfield is
                // changed, and the buffer is copied back, so the other subfields are preserved.
                // The copy-back must follow the set.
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
                // Zero stands for the active control of the thread's active window. If there is
                // none, 0 is stored.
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
    	// A control that already has a handle is not written into SCREEN-CONTROL. val must be a
    	// BaseGUIControl or null, or the cast throws ClassCastException.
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
    public int getEventActionOfEventStatus(final ICobolVar eventStatusVar) {
        int ret = 0;
        if (eventStatusVar != null){ 
            ICobolVar controlEventOfEventStatus = getTdd()._eventActionOfEventStatus;
            // Event action is read and written only when EVENT-STATUS is exactly 25 bytes. The
            // other subfields need at least 4 bytes for type, 8 for window handle, 12 for control
            // handle, 14 for control id, 16 for data 1 and 24 for data 2.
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
        // The action is mirrored on the window even when EVENT-STATUS is null or not 25 bytes
        // long.
        if (ear.getWindow() != null &&
        	ear.getWindow() instanceof DisplayWindow) {
			DisplayWindow w = (DisplayWindow)ear.getWindow();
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
        if (eventStatusVar != null){ 
            getTdd()._eventStatusSave = saveMem(eventStatusVar);
        } else {
        	// Saving with no variable clears any earlier copy, so a later restore cannot apply
        	// stale bytes.
        	getTdd()._eventStatusSave = null;
        }
    }
    /**
     * Restores the saved copy of EVENT-STATUS
     *
     * @param eventStatusVar EVENT-STATUS variable
     */
    private void restoreEventStatus(ICobolVar eventStatusVar) {
    	if (eventStatusVar != null && getTdd()._eventStatusSave != null) {
    		eventStatusVar.set(getTdd()._eventStatusSave);
    		// The saved copy is used once. A second restore without a new save does nothing.
    		getTdd()._eventStatusSave = null;
    	}
    }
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
    	// This is synchronized on this environment, so two threads cannot run the termination
    	// check on it at once.
    	return isAcceptTerminated((ICobolVar)crtStatusVar, (ICobolVar)screenControlVar, (ICobolVar)eventStatusVar, work, acceptRecord, doAccept);
    }
}
