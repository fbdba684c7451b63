package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.StopRunException;
import com.veltera.rts.UserHandles;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.io.IOException;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Holds the per-session GUI state: the accept stack, the open windows, the globally active window
 * and the windowWait lock. Methods here lock windowList before windowWait.
 */
public class CobolGUIEnvironment implements Constants,RuntimeErrorsNumbers{	
	/* stack of the accept */
	private CobolAcceptStack acceptStack = new CobolAcceptStack();

	/* lista di finestre */
	private LinkedList windowList = new LinkedList();

	/* the globally active window */
	private DisplayWindow _globActiveWindow ;
	
	/* windows waiting; also used as lock */
	private Vector windowWait ;
	
	private String progName;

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
	 * Core of the accept dispatch. A record with type 13 has been fully handled. Types 14, 12 and
	 * 27, or a screen control that already holds a terminate or exception value, pass through
	 * without any procedure running.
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
		CobolRecordAccept cra = acceptMessage;
		// The accept-control field is cleared before anything is dispatched, so a value left by an
		// earlier accept is never seen by the checks below.
		cge.setAcceptControlOfScreenControl(window , 0 ,controlBase);
		// Contextualize the process Action
		if (cra instanceof ChangeFocusEvent) {
			// A focus change may be turned into a different record. If that record comes back as
			// type 13, the event has been used up and nothing else runs.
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
				
			// Message events leave the saved EVENT-STATUS unchanged.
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
			// The key comes from the key status for plain exceptions. For generated exceptions it
			// comes from the control's exception value, or from the key status when no control is
			// attached. In all other cases it stays 0.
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
			// Record type 28 always means item help, whatever the key. It also keeps the control
			// that raised it, and that choice picks event type 19 instead of 8.
			if (cra.getRecordType() == 28)
			{
				strKey = "ITEM-HELP" ;
				helpControl=cra.getControl();
				helpEvent=true;
			}	
			else
			{
				strKey = Factory.getAction(key);
				helpControl = null ;
			}
			// Any key that maps to an action is used up here. The event action is set to 2 and the
			// record type to 13, even when the window has no active control to receive the action.
			if (strKey != null) {
				String program = null ;
				DisplayWindow _window = cra.getWindow();
				BaseGUIControl currControl = null ;
				if (_window != null)
					currControl = _window.getActiveControl();
				if (currControl != null) {
					try {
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
							// When no help program is configured, only the focus is restored and
							// the client answered.
							program=Config.a("veltera.help_program",(String) null) ;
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
										// The control's own procedure runs first, always with
										// executeControlProcedure true. The exception flag is
										// cleared so that procedure does not treat the record as
										// an exception.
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
									// An event action of 2 set by the control procedure prevents
									// the help program from being called.
									if (cge.getEventActionOfEventStatus(cobolEventStatus)==2)
										return cra ;
									try {
										if (cobolEventStatus==null)
										{
											// With no EVENT-STATUS supplied, a temporary 25-byte
											// item carries the event type and help id to the help
											// program.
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
										// The checked call error is rethrown unchecked so it
										// leaves the accept path.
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
				cge.setEventActionOfEventStatus(cobolEventStatus
					,2, cra);
				cra.setRecordType(13);
			}
			else if (cra.isCMD_EXITEvent())
			{
				throw new StopRunException();
			}	
			else {
				// The control procedure runs before the window procedure, and each may replace
				// cra.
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
				// This covers a window-level event with no control, or key status 95. In the
				// second case winAction is reassigned to the current window, but only when the
				// first test has failed.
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

						cra.control = ActiveControl;
						cra.setControlId( ActiveControl.intGetId() );
						cra.setScreenCntrlVal(ActiveControl.getScreenCntrlVal());
				
						// For a clone, the handle reported to COBOL is that of its source control.
						if (ActiveControl != null && ActiveControl.isClone())
							cge.setControlHandleOfScreenControl( window, ActiveControl.getCloneSource(),controlBase);
						else cge.setControlHandleOfScreenControl( window, ActiveControl,controlBase);

						/* overwrite the previous value */
						cge.setAcceptControlOfScreenControl(window , 0,controlBase);
						
						// The exception procedure runs only when it is not suppressed and the
						// event type is 4114, 16397 or 1, or the key status is 95.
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
							// The control key and all-data are saved or cleared around perform, so
							// COBOL code run by the procedure cannot leave them changed.
							ICobolVar saveControlKey = null;							
							if (currentWindow != null){
								saveControlKey = currentWindow.getControlKey();
								currentWindow.setAllData(null);
							}
							// This flag is true only while the procedure is being performed.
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
								// The procedure may have written a new key into the screen
								// control, so the key status is read back from it.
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
								// If the response moved focus, the before event of the new control
								// is handled. The current record is answered before a different
								// record is returned. When there is no such record, the current
								// one is marked as handled.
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
		// Returns this so calls can be chained.
		return this;
	}
	
	
	public String getProgName() 		{
		return progName;
	}

	/**
	 * Stores the index of oty in the user handle table if it is found there. Otherwise the loop
	 * ends with i == n and the object itself is stored. A null object stores 0.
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

	public static void updatePalette() {
		CobolGUIEnvironment cge = ScrFactory.getGUIEnviroment();
		cge.updateWindowPalette();
	}

	public void acceptFromWindowHandle(CobolVar window) {
		acceptFromWindowHandle((ICobolVar) window);
	}
	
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
	
	public void acceptFromControlHandle(INumericVar cont){
		if (cont != null)
		{
			// Expects a current window to exist.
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
	
	public void acceptFromInputStatus(ICobolVar answer,boolean wait) {
		if (answer != null) {

			try {
				// -1 is sent when there is no active window or it has no component.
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
	
	public void getChar(ICobolVar answer,boolean wait) {
		if (answer != null) {
			try {
				int activeWindowId = -1;
				if (_globActiveWindow != null){
					if (_globActiveWindow.getComponent() != null)
					{
						// The window is refreshed before a single character is read from it.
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
		// Expects a current window. A missing sub-window is replaced by the null sub-window, so
		// this method never returns null.
		SubWindow sw = getCurrentWindow().currentSW;
		if (sw == null) sw=NullSubWindow.getInstance();
		return sw;
	}
	
	/* returns the control itself if it is a clone, otherwise its last clone */
	static BaseGUIControl getLastClone(BaseGUIControl bgc) {
		// When no clone exists, a control editor stands for itself and any other control yields
		// the null control.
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
		// Order of writes: value, then handle, then id.
		setControlValueOfScreenControl(cobolScreenControl,controlValue,eAC);


		setControlHandleOfScreenControl(cobolScreenControl,ePC,eAC);
		setControlIdOfScreenControl(cobolScreenControl,cobolControlId,eAC);
	}

	/*
	 | loop for the managements of the events MSGBox 
	 */
	public void manageMsgBox(DisplayMessageBox mb) {
		CobolRecordAccept cra=null;
		if (mb != null) {
			// Repeats until the stack yields a record for mb. Records that request it are answered
			// inside the loop. A null mb returns at once.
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
		CobolRecordAccept cra;

		/* save the list of the ScreenControls */		
		if (getTdd()._screenControlLength > 0)
			getTdd()._screenControlSave = saveMem(getTdd()._screenControl) ;
		getTdd()._screenControlSaveLength = getTdd()._screenControlLength;

		// Parameters queued for the parent are flushed while windowWait is held.
		if(ActiveControl != null && ActiveControl.getParentBGW()!=null) synchronized(windowWait){ActiveControl.getParentBGW().dequeueParamsSend(true);}
		
		DisplayWindow _window = null ;
		if (ActiveControl != null && ( _window = ActiveControl.getCloneParentWindow()) != null) {
		
			/* the window's thread is already waiting */
			if (_window.isThreadWaiting())
				throw new VelteraRuntimeException(22,"");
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
            // Without a GUI, all items are joined and displayed as one line.
            for (int i = 0; i < mnemonics.length; i++)
                ttt.append(mnemonics[i]);
            Factory.displayUponSysOut(logicalName, command, syncro, false, ttt.toString(), withLimits);
        } else {
            for (int i = 0; i < mnemonics.length; i++) {
                BaseGUIControl display = null;
                // mnemonicClones must be at least as long as mnemonics.
                if (mnemonicClones[i] != null) {
                    display = ScrFactory.getGUITerminalDisplay("FILLER", (BaseGUIControl) null,
                            mnemonicClones[i]) .setFrom(mnemonics[i]);
                } else {
                    display = ScrFactory.getGUITerminalDisplay(mnemonics[i]);
                }
                display.setAutoAdvancingLine();
                // Every item but the last stays on the line. The last advances only when
                // withLimits is true. For example, 3 items with withLimits true: items 1 and 2
                // stay on the line and item 3 advances.
                display.setNoadvancing(i < (mnemonics.length - 1) ? true : !withLimits);
                display(display);
            }
        }
    }

	public void accept(CobolVar c,CobolVar a,CobolVar b,BeanContainer beanContainer,CobolVar bufferAccept, CobolVar cda) {
		accept((ICobolVar)c,(ICobolVar)a,(ICobolVar)b,beanContainer,(ICobolVar)bufferAccept,(ICobolVar)cda);
	}
}
