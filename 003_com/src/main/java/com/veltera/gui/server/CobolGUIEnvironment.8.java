package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.RuntimeErrorsNumbers;
import java.io.IOException;

public class CobolGUIEnvironment implements Constants, RuntimeErrorsNumbers {

	/*
	 * Active window of the application.
	 */
	private DisplayWindow _globActiveWindow;
	private boolean executingProc;

	private static CobolRecordAccept manageControlAccept(ICobolVar keyVar, ICobolVar ac, ICobolVar eventStatus, 
			CobolGUIEnvironment ctrEnv, CobolRecordAccept ctrRecordAccept, boolean enqueue, 
			boolean isException, BaseGUIControl acceptBGC, boolean isDestroyed) {
		// For event type 3 the key variable is not bound into the COBOL environment; every other
		// event passes keyVar.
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
				ctrEnv.setEventActionOfEventStatus(eventStatus, 0, ctrRecordAccept);

				ICobolVar programEvent = po != null ? po.getEventStatus() : null;
				if (programEvent != null && programEvent != eventStatus) {
					ctrRecordAccept.setCobolEventStatusInterface(ctrEnv, programEvent);
				}
				ICobolVar currentCtrKey = null;
				// The control key is saved before the procedure runs and put back afterwards,
				// because the procedure can change it.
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
				
		        // The previous flag is kept so that a nested accept restores the outer state once
		        // the procedure ends.
		        boolean oldExecutingProc = ctrEnv.executingProc;
				ctrEnv.executingProc = true;
				int origEA = -1, origET = -1;
				boolean hotProcRun = false;
				if (hotEvent != null) {
					origEA = ctrEnv.getEventActionOfEventStatus(eventStatus);
					origET = ctrEnv.getEventTypeOfEventStatus(eventStatus);
	            	ctrEnv.saveEventStatus(eventStatus);
	            	hotProcRun = runHotEventProgram(ctrEnv, hotEvent, ctrRecordAccept, eventStatus, ctrRecordAccept.getEventType()); 
	            	// The action is read again after the hot-key program runs, because
	            	// restoreEventStatus on the next line puts back the saved status. This keeps
	            	// the action the hot-key program set.
	            	origEA = ctrEnv.getEventActionOfEventStatus(eventStatus);
	            	ctrEnv.restoreEventStatus(eventStatus);
				}
				// The control's own event procedure is skipped when the hot-key program reports
				// that it handled the event.
				if (runProc && !hotProcRun) {
					try {
						po.perform();
					} finally {
						ctrEnv.executingProc = oldExecutingProc;
					}
				}
				if (ctrRecordAccept.getWindow() != null) {
					ctrRecordAccept.getWindow().setControlKey(currentCtrKey);
				}
				// Any nonzero action set by the procedure, or a destroyed control, takes the
				// window off the queue.
				if (isDestroyed
						|| ctrEnv.getEventActionOfEventStatus(eventStatus) != 0) {
					ctrEnv.dequeueWindow(ctrRecordAccept.getWindow());
				}
				ctrRecordAccept.getControl().checkDestroyed(ctrRecordAccept);
				ctrEnv.restoreVarInterface(keyVar, ac, eventStatus, ctrRecordAccept, acceptBGC);
				// origEA is only set when a hot-key program ran. Its action is put back when the
				// restore left the action at 0.
				if (origEA != -1) {
					int actualAction = ctrEnv.getEventActionOfEventStatus(eventStatus);
					if (actualAction == 0) {
						ctrEnv.setEventActionOfEventStatus(eventStatus, origEA, ctrRecordAccept);
						ctrRecordAccept.setEventAction(origEA);
					}
				}
				// Action 2 returns at once, without the response and exception handling below.
				if (ctrEnv.getEventActionOfEventStatus(eventStatus) == 2) {
					return ctrRecordAccept;
				}
			}
		}
		// Actions 1 and 7 answer the accept and drop the saved event status.
		if (ctrEnv.getEventActionOfEventStatus(eventStatus) == 7
				|| ctrEnv.getEventActionOfEventStatus(eventStatus) == 1) {
			ctrEnv.responseAccept(keyVar, ac, eventStatus, null, ctrRecordAccept);
			ctrEnv.getTdd()._eventStatusSave = null;
		}

		// manage if destroyed
		if (!ctrRecordAccept.getControl().isTerminalEmulation()) {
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
					// The client's original record is answered here, because a different record
					// continues the flow.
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
			if (ctrRecordAccept.isException() || ctrRecordAccept.getExceptionGenerated()) {
				ctrEnv.setCobolEnv(keyVar, ac, ctrRecordAccept);
				ProcedureObject exp = ctrRecordAccept.getControl()
				.getExceptionProc(ctrRecordAccept);
				ctrEnv.setAcceptControlOfScreenControl(ac, 0, acceptBGC);
				if (exp != null) {
					if (ctrRecordAccept.isNTFEvent()) {
						// NTF events run the exception procedure with accept control 1; all others
						// use 0.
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

					// The clone source is taken before the procedure, because the procedure may
					// destroy acceptBGC. In that case its latest clone replaces it below.
					BaseGUIControl alternateControl = null;
					if (acceptBGC != null) {
						alternateControl = acceptBGC.getCloneSource();
					}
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
					if (keyVar != null) {
						ctrRecordAccept.setKeyStatus(getKsInt(keyVar));
					}
					ctrEnv.restoreVarInterface(keyVar, ac, eventStatus, ctrRecordAccept, acceptBGC);
					CobolRecordAccept forwardAccept = ctrEnv.responseAcceptControl(keyVar, ac, ctrRecordAccept, acceptBGC, null, null, true, true);
					BaseGUIControl control = null;
					if (forwardAccept != null) {
						control = forwardAccept.getNewControlWithFocus();
					}
					if (control != null) {
						CobolRecordAccept befRecordAccept = manageBeforeEvent(
								keyVar, ac, eventStatus, null, ctrEnv, control,
								null, enqueue, false, acceptBGC);
						// When the BEFORE handling yields no record, this record becomes type 13.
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
			// The key status is read back after the procedure, since the procedure may have
			// changed keyVar.
			if (keyVar != null) {
				ctrRecordAccept.setKeyStatus(getKsInt(keyVar));
			}
		}
		return ctrRecordAccept;
	}

	/**
	 * Returns 0 for a null variable or for memory shorter than 3 bytes. The byte is signed, so
	 * non-numeric results range from -128 to 127.
	 */
	private static int getKsInt(ICobolVar keyStatus) {
		Integer ks = null;
		int ksInt = 0;
		if (keyStatus == null) {
			return 0;
		}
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

		// tIndex and tValue both start as the termination value. tIndex is replaced after the
		// AFTER procedure, while tValue keeps the original for the tests further down.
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
				// Key status 96 is used when the termination value is -1.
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

				ksCurrent = getKsInt(keyVar);
				// A termination value, when present, wins over the key status the AFTER procedure
				// left.
				cbr.setKeyStatus(tIndex != -1 ? tIndex : ksCurrent);
				tIndex = getKsInt(keyVar);
				CobolRecordAccept nextCbr = thisEnv
						.responseAcceptControl(keyVar, ac, cbr,
								acceptBGC, null, null, true, true);
				BaseGUIControl softControl = null;
				if (nextCbr != null) {
					// Resets a tab's value only when a forward record came back (record type 11
					// only).
					restoreTabValue(changeFocusEvent);
					softControl = nextCbr.getNewControlWithFocus();
				}
				if (softControl != null) {
					// For record type 9, the clicked control ignores its next click once the AFTER
					// procedure has moved the focus elsewhere.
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
		int autoAccept = thisEnv.getAcceptControlOfScreenControl(ac, acceptBGC);
		// Auto-accept 2 maps to record type 14 and 3 maps to type 15.
		if (autoAccept == 2
				|| autoAccept == 3) {
			CobolRecordAccept cbrAutoAccept = new CobolRecordAccept(
					autoAccept == 2 ? 14
							: 15,
					0, 0, currentControlSpecial, false, false, true)
					.setAcceptBGC(acceptBGC);
			return cbrAutoAccept;
		}

		// Record type 10 becomes a type 3 record on the window, with key 99 and event 13.
		if (changeFocusEvent.getRecordType() == 10) {
			return new CobolRecordAccept(3, 99, 
					13, currentControlsWindow, true, true)
					.setAcceptBGC(acceptBGC);
		} 
		// Record type 11 with a nonzero accept control skips this branch and falls through to the
		// date-entry and termination-value handling at the end.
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
				// A tab that does not exclude CMD_TABCHANGED gets a type 4 record with event 7,
				// carrying both event data values.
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

			BaseGUIControl after = null;
			// Record type 27 with a command control moves the focus forward from that control and
			// runs its BEFORE handling.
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
				// A protected field hands the BEFORE handling to the active control, with no
				// previous control.
				if (currentControl.isProtectedField()) {
					currentControl = currentControlSpecial;
					controlToReturn = null;
				}
				// Control editors get no BEFORE handling.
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
		
		manageDateEntryEvent(ac, thisEnv, changeFocusEvent, clickedControl, acceptBGC);
		
		// Return back for focus change, only if a termination value exists
		if (tValue >= 0) {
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
	 * Acts only when the accept control is 0: record type 23 opens the clicked control's popup,
	 * and type 24 updates the event source's value.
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
	 * Only for record type 11 with a tab as the event source: the client value is restored with
	 * "0" and the tab takes its saved value.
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

	/**
	 * Uses no params, checkAfter true and fromCombo false.
	 */
	public static CobolRecordAccept manageBeforeEvent(ICobolVar keyVar, ICobolVar ac,
			ICobolVar eventStatus, BeanContainer thisBean, CobolGUIEnvironment thisEnv, BaseGUIControl selectedControl, BaseGUIControl previousControl,
			boolean enqueue, boolean isException, BaseGUIControl acceptBGC) {
		return manageBeforeEvent(keyVar, ac, eventStatus, thisBean, thisEnv, selectedControl, previousControl, enqueue, isException, acceptBGC, null, true, false);
	}
	
	/**
	 * Same as above, with checkAfter given by the caller.
	 */
	public static CobolRecordAccept manageBeforeEvent(ICobolVar keyVar, ICobolVar ac,
			ICobolVar eventStatus, BeanContainer thisBean, CobolGUIEnvironment thisEnv, 
			BaseGUIControl selectedControl, BaseGUIControl previousControl,
			boolean enqueue, boolean isException, BaseGUIControl acceptBGC, boolean checkAfter) {
		return manageBeforeEvent(keyVar, ac, eventStatus, thisBean, thisEnv, selectedControl, previousControl, enqueue, isException, acceptBGC, null, checkAfter, false);
	}
	
	/**
	 * Returns null when focus was set here, and a record when the caller must act on it. acceptBGC
	 * must be non-null.
	 */
	public static CobolRecordAccept manageBeforeEvent(ICobolVar keyVar, ICobolVar ac,
			ICobolVar eventStatus, BeanContainer thisBean, CobolGUIEnvironment thisEnv, 
			BaseGUIControl selectedControl, BaseGUIControl previousControl,
			boolean enqueue, boolean isException, BaseGUIControl acceptBGC, ParamVector params, boolean checkAfter, boolean fromCombo) {

		DisplayWindow bgw = (DisplayWindow) acceptBGC.getParentBGW();
		// With no parent window, a type 13 record is returned.
		if (bgw == null) {
			return new CobolRecordAccept(
					13, 0, 0,
					(BaseGUIControl)null, false, false,
					true).setAcceptBGC(acceptBGC);
		}
		bgw.setBeginAccept(false);

		// for a toolbar the thread check uses its parent window
		DisplayWindow controlsWindow = bgw;
		if (bgw instanceof DisplayToolBar) {
			controlsWindow = ((DisplayToolBar) bgw).getParentWindow();
		}

		DisplayWindow tCurrentActiveWindow = thisEnv.getThreadActiveWindow();
		CobolRecordAccept nextAccept;
		// Runs BEFORE procedures one after another for as long as each one moves the focus to a
		// new control.
		while (true) {
			// With no BEFORE procedure to run (or during exception processing), the focus is set
			// directly and null is returned.
			if (isException || !selectedControl.hasBeforeProc()) {
				// skip windows owned by another control thread
				if (controlsWindow != null && !controlsWindow.haveSameControlThread(thisEnv._globActiveWindow)
						&& !controlsWindow.haveSameControlThread(tCurrentActiveWindow)) {
					return null;
				}
				// With no params, the parent window's params are queued. The window is dequeued
				// unless the control equals the previous one.
				if (params == null && selectedControl != null) {
					if (selectedControl.getParentBGW() != null) {
						thisEnv.enqueueParams(selectedControl.getParentBGW());
					}
					if (selectedControl == null || previousControl == null || selectedControl != previousControl) {
						thisEnv.dequeueWindow(selectedControl.getParentBGW());
					}
				}
				// Focus is requested only when the control is not already active. A combo box
				// reached from a combo event is not refocused.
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
					// The active control is cleared first, then focus is requested with params.
					bgw.setActiveControl(null);
					bgw.requestFocus(selectedControl, params);
				}
				return null;
			}
			// Key status 96 is used when there is no key variable.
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
			// If the BEFORE procedure destroyed the window, it is reloaded. When the selected
			// control was the destroyed first control, the reloaded first control replaces it.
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
			// A destroyed accept control ends the accept with a type 13 record.
			if (acceptBGC != null && !acceptBGC.isTerminalEmulation() && acceptBGC.isDestroyed()) {
				return new CobolRecordAccept(
						13, 0, 0,
						(BaseGUIControl)null, false, false,
						true).setAcceptBGC(acceptBGC);
			}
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
		// A buffered window that has params stays queued.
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

}
