package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Monitor;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class CobolGUIEnvironment implements Constants, RuntimeErrorsNumbers {
	private CobolAcceptStack acceptStack = new CobolAcceptStack();
	private Monitor[] threadList;

	private boolean enableUI = true;

	// Selects the threads that the next accept hands its accept stack to
	public CobolGUIEnvironment setThread(INumericVar thread_id, boolean becomeEffective) {
		// An id with no matching monitor leaves the previous threadList in place instead of
		// clearing it.
		if (thread_id != null) {
			if (Factory.getMonitorById(thread_id.toint()) != null) {
				try {
					threadList = new Monitor[] {
							(Monitor) Factory.getMonitorById(thread_id.toint()) };
				} catch (ClassCastException ex1) {
          // The id resolved to something that is not a Monitor; this becomes runtime error 9,
          // carrying the variable's name.
          throw new VelteraRuntimeException(9, thread_id.getName());
				}
			}
		} else if (becomeEffective) {
			// With no id, becomeEffective picks only the last thread. If there is none, threadList
			// is left unchanged.
			Monitor t = Factory.getLastThread();
			if (t != null) {
				threadList = new Monitor[] { t };
			}
		} else {
			// Otherwise every known monitor is selected. Each element must be a Monitor, or the
			// cast fails here.
			Object[] elements = Factory.getMonitors();
			threadList = new Monitor[elements.length];
			for (int i = 0; i < elements.length; i++) {
				threadList[i] = (Monitor) elements[i];
			}
		}
		return this;
	}

	/**
	 * All accept overloads end in the last one. customCursor and trailing_var are null when they
	 * are not given.
	 */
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
		if (threadList != null) {

			// Each selected thread gets this accept stack and the calling monitor. Null slots are
			// skipped.
			for (int i = 0; i < threadList.length; i++) {
				if (threadList[i] != null) {
					threadList[i].setCas(acceptStack, nativeThread);
				}
			}

		}
		DisplayWindow gw = null;
		ParamVector params = null;
		ScrFactory.flushProperties();
		if (cc != null && !(cc instanceof NullControl)) {
			gw = (DisplayWindow) cc.getCloneParentBGW();
			if (gw != null) {
				params = gw.getParamCSWindow();
				// The active window only changes when the caller is the thread that controls the
				// global active window.
				if (getGlobActiveWindow() != null && Thread.currentThread() == getGlobActiveWindow().getWindowControlThread())
					 {
					boolean isNewRow = false;
					// Event types 17023 and 17024 skip both the window switch and the 2008
					// element.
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
		// A destroyed window is not touched. A type 25 record comes back at once and the
		// active-accept flag is reset first.
		if (gw != null && gw.isDestroyed()) {
			CobolRecordAccept ra = new CobolRecordAccept(25,
					91, 0, (DisplayWindow) null,
					(short) 0, -1, true, true);
			setActiveAccept(false);
			return ra;
		}

		if (gw != null && gw.getMassUpdate()) {
			return new CobolRecordAccept(4, 97, 0, gw, true, true);
		}
		
		setCurrentWindow(gw);
		gw.setWindowControlThread(Thread.currentThread());
		gw.setCasdestroy(acceptStack);
		gw.setAllData(null);
		gw.setActiveAccept(true);
		if (params == null) {
			params = gw.getParamCSWindow();
		}
		// A fresh accept with no prior record resets the screen environment. Pending mouse flags
		// are sent once, with negatives sent as 0 (-1 sends 0), and then reset to -1.
		if (record_accept == null) {
			gw.resetScreenEnv(params);
			
			final int mouseFlags = gw.getMouseFlags();
			params.addElement(new ParamElementIntBoolean((short) 2049, mouseFlags < 0 ? 0 : mouseFlags, true));
			gw.setMouseFlags(-1);
			ScrFactory.setLastMouseStatus(null);
		} else {
			// When resuming, the control stored in the record takes over if no control was given.
			// It also takes over if the given control is not a clone and the record's control is
			// still usable (terminal emulation or not destroyed).
			if (cc == null || (!cc.isClone() && (inControl = record_accept.getAcceptBGC()) != null
					&& (inControl.isTerminalEmulation() || !inControl.isDestroyed()))) {
				cc = record_accept.getAcceptBGC();
			} 
		}
		gw.setControlKey(wait_for);
		// The cursor position is only reset when neither a previous record nor a backup record
		// exists.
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
			// trailing_var takes precedence over customCursor. Element 2069 is sent before the
			// cursor value is read back.
			if ((trailing_var != null ? trailing_var : customCursor) != null) {
				params.addElement(new ParamVElement((short) 2069));
				gw.sendParams(params);
				setCursorVar(customCursor, trailing_var, gw.getCursorValue());
			} else {
				gw.sendParams(params);
			}
			exit_status = new CobolRecordAccept(14,
					Config.a("veltera.keyboard.kbd_auto_return", 0), 0, gw,
					true, false);
		} else if (cc != null && !(cc instanceof NullControl)) {
			BaseGUIControl inputControl = cc;
			// Controls with no child controls, or with TE/TES children, are reloaded. A destroyed
			// clone is rebuilt from its clone source.
			if (!cc.getContainsChildCTRL() || cc.getContainsChildTES() || cc.getContainsChildTE()) {
				BaseGUIControl parentBGC = cc.getCloneSource();
				sendParamsToWindow();
				if (parentBGC != null && cc.isDestroyed()) {
					inputControl = gw.loadClone(parentBGC, (BaseGUIControl) null, params, !parentBGC.getContainsChildCTRL());
				} else {
					inputControl = gw.loadClone(cc, (BaseGUIControl) null, -1, params, false, true);
				}
			}
			// A control that is not a clone is always cloned into gw, replacing any inputControl
			// chosen above.
			if (!cc.isClone())
				inputControl = gw.loadClone(cc, null, params);
			exit_status = internalAccept(cursorX, cursorY, key, customCursor, trailing_var, control_container, gw, inputControl,
					enable, false, keep_defaults, params, record_accept, backupAccept);
		} else {
			if (gw.resetActiveAccept())
				params.addElement(new ParamVElement((short) 3002));
			
			// Element 2051 is skipped when resuming a type 13 record or when the thread's active
			// window is not the global one. A NullControl passes its own line and column.
			if ((record_accept == null || record_accept.getRecordType() != 13) && getGlobActiveWindow() == getThreadActiveWindow()) {
				if(cc instanceof NullControl)
					params.addElement(new ParamElementIntInt((short) 2051, (int) cc.getAtLine(), (int) cc.getAtColumn()));
				else
					params.addElement(new ParamVElement((short) 2051));
			}
			gw.sendParams(params);
			exit_status = internalAccept(cursorX, cursorY, key, customCursor, trailing_var, null, gw, (BaseGUIControl)null, enable, true, false, null, record_accept,
					backupAccept);
			// Here the cursor variable is filled after the accept returns, unlike the auto branch,
			// which fills it before building the result.
			if ((trailing_var != null ? trailing_var : customCursor) != null) {
				params.addElement(new ParamVElement((short) 2069));
				gw.sendParams(params);
				setCursorVar(customCursor, trailing_var, gw.getCursorValue());
			}
		}

		// The thread selection from setThread is cleared here, so on this path it applies to one
		// accept only.
		threadList = null;
		setActiveAccept(false);
		return exit_status;
	}

	/**
	 * Returns null for a null handle or for a handle that does not name a BaseGUIWindow.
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
    // With the UI disabled, the shared NullControl is returned instead of a real control.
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
	
	public BaseGUIControl getControl(BaseGUIControl cc, BaseGUIControl ref_control) {
		BaseGUIControl cloneControl = null;
		if (ref_control != null) {
			if (ref_control instanceof CobolGUITab
					&& ref_control.getCloneSource() != null
					&& ref_control.getCloneSource().getParentControl() != null) {
				// For a tab reference whose source has a parent, cc receives the tab values and
				// becomes child graphics of that parent before it is cloned.
				cc.createTabValues(ref_control);
				ref_control.getCloneSource().getParentControl().addChildGraphics(cc);
			}
			
			cloneControl = getControl(cc, ref_control.getCloneParentBGW());
		} else {
			cloneControl = getControl(cc, cc.getCloneParentBGW());
		}
		return cloneControl;
	}
	
	public BaseGUIControl getControl(BaseGUIControl cc, BaseGUIWindow cloneWindow) {
		BaseGUIControl cloneControl = null;
		BaseGUIWindow org_cloneWindow = null;
		// Without a window, the control's own clone window is used, then the output window.
		if (cloneWindow == null) {
			if (cc != null && (org_cloneWindow = cc.getCloneParentBGW()) != null) {
				cloneWindow = org_cloneWindow;
			} else {
				cloneWindow = getOutputWindow();
			}
		} else {
			// A control that already belongs to another window is returned as is, without the
			// resets below.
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
		} else if( cc.isTerminalEmulation() ) {
			cloneControl = cc;
		}
		// The returned control always gets operation time 2 and zero relocation offsets.
		cloneControl.setOperationTime(2);
		cloneControl.setRelocAtLine(0.0F);
		cloneControl.setRelocAtColumn(0.0F);
		return cloneControl;
	}

	public BaseGUIControl getControl(BaseGUIControl cc) {
		return getControl(cc, (BaseGUIWindow) null);
	}

	public BaseGUIControl getControl(float col) {
		// The value packs row and column as row*100+col, so 1205 gives row 12, column 5.
		return getControl((int) (col / 100), (int) (col % 100));
	}

	public BaseGUIControl getControl(float row, float col) {
		BaseGUIControl control = null;
		DisplayWindow gw = getOutputWindow();
		control = gw.getControl(row, col);
		return control;
	}

	public BaseGUIControl getControl(String syncLabel, boolean is_row,	boolean is_label) {
		BaseGUIControl control = null;
		int length = 0;
		float val = 0;

		boolean mustFind = true;
		try {
			// Any fraction is dropped. A label that does not parse returns null.
			val = Float.parseFloat(syncLabel);
			val = (int)val;
		} catch (NumberFormatException ex) {
			mustFind = false;
		}
		if (mustFind) {
			if (is_row) {
				// Row labels split at 10000, so "120035" gives 12 and 35. Column labels split at
				// 100 up to 4 characters ("1205" gives 12 and 5) and at 1000 up to 6. Longer
				// labels find nothing.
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
	 * Any failed check along the chain returns null.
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
	
	public BaseGUIControl getControl(ICobolVar handle) {
		BaseGUIControl control = null;
		if (handle == null) {
		} else {
			// The handle must name a BaseGUIControl, or the cast fails.
			control = (BaseGUIControl) UserHandles.getId(handle.toint());
		}
		return control;
	}

	private CobolRecordAccept pop(DisplayWindow aw, boolean disable, boolean resetFocus) {
		return pop(aw, disable, resetFocus, null);
	}
  
}
