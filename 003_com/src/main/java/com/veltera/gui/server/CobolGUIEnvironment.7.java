package com.veltera.gui.server;

import com.veltera.as.ClientInfo;
import com.veltera.gui.Constants;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.AcceptException;
import com.veltera.rts.Config;
import com.veltera.rts.DisplayException;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Bridges COBOL ACCEPT handling and GUI windows. It decides when an accept ends or raises an
 * exception, and resets the input window's accept state when it does.
 */
public class CobolGUIEnvironment implements Constants, RuntimeErrorsNumbers {
   	
	private CobolAcceptStack   acceptStack = new CobolAcceptStack();

    private LinkedList windowList =  new LinkedList();
    
    private Vector windowWait;

    /**
     * Returns true when the accept ends. Crt status is always written, and the client gets its
     * response whether or not the accept ends.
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
    	if (accept.getRecordType() == 13) {
    		if (accept.getResponse()) accept.responseClient();
    		return false;
    	}
	    	
		// Ends on record type 14, a generated termination or the screen-control terminate flag,
		// unless the event status action is 2.
		termination = ((accept.getRecordType() ==  14) ||
								accept.getTerminationGenerated() ||
								getAcceptControlTermValue(screenControl,
										accept.getAcceptBGC())) &&
                    !((getEventActionOfEventStatus(eventStatus, accept)) == 2);
		// An editor control never ends the accept here, but types 12 and 27 below still force an
		// end.
		if (accept.getControl() != null && 
				accept.getControl().getIsControlEditor()) {
			termination = false;
		}
		// An exception is left to manageAcceptException unless it is a tab change, comes from a
		// thread, has key status 97, or suppressEvent is set.
		if (termination && accept.isException() && !accept.isTabChangedEvent() && 
			!accept.isEventFromThread() && !(accept.getKeyStatus() == 97) && !suppressEvent) {			
	        termination = false;
		}
		// Types 12 and 27 always end the accept, overriding every earlier veto.
		if (!termination && (accept.getRecordType() == 12 ||
				accept.getRecordType() == 27)) {
			termination = true;
        }
		// && binds tighter than ||, so screen control is also written whenever there is neither an
		// exception nor a generated exception, terminated or not.
		if (termination && !accept.isEvent() && !accept.isException() ||
				(!accept.isException() && !accept.getExceptionGenerated())) {
		    accept.setCobolScreenControlInterface(this, screenControl);
		}
		accept.setCobolCrtStatusInterface(this, crtStatus);
		if (termination) {
		    DisplayWindow cw = (DisplayWindow) getInputWindow();
		    synchronized (windowWait) {
		    	ParamVector pv = cw.getParamCSWindow();
		    	// Data is collected before the 2049 parameter is queued, so both go out in the
		    	// same send.
		    	getAllData(accept, cw);
				pv.addElement(new ParamElementIntBoolean((short) 2049, 0, false));
				final Vector handle = new Vector();
				if (accept.getAcceptBGC() != null) {
					if (cw != null) {
					    // disableInput fills handle with server objects. They are removed only
					    // after sendParams, so the client gets the params first.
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
						// 2050 is queued only when the accepting window is the input window. Any
						// other window has its focus owner cleared directly.
						pv.addElement(new ParamVElement((short) 2050));										
					}
				}
		    	cw.sendParams(pv);
		    	if (handle.size() > 0) {
		        	cw.removeServerObjectIO(handle);
		    	}
		    	// Clears the window's per-accept state so the next ACCEPT starts fresh.
		    	cw.setCasdestroy(null);
		    	cw.setAllData(null);
		        cw.setTimeout(-1);
		        cw.setActiveAccept(false);
				// The screen-control accept field is reset to 0 only if it was what asked for
				// termination.
				if (getAcceptControlTermValue(screenControl,
						accept.getAcceptBGC())) {
						setAcceptControlOfScreenControl(
								screenControl,
								0,
								accept.getAcceptBGC());
				}
		    }
			getTdd()._execAcceptStatement = false;
			}
	    if (accept.getResponse()) {
			accept.responseClient();
		}
		// Event status is restored only when the accept ends.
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
     * Returns normally when no exception applies. Otherwise it always throws AcceptException
     * carrying the key status.
     */
    public synchronized void manageAcceptException(ICobolVar crtStatus,
            ICobolVar screenControl, ICobolVar eventStatus,
            BeanContainer control, CobolRecordAccept accept, boolean generateToAS) throws AcceptException {
		// These record types never raise an exception.
		if ((accept.getRecordType() == 13) ||
			(accept.getRecordType() == 27) ||
			(accept.getRecordType() == 14) || 
			(accept.getRecordType() == 26)) {			
			return;
		}
		// An editor control that is not self-activated never raises.
		if (accept.getControl() != null && accept.getControl().getIsControlEditor() && !accept.getControl().isSelfAct()) {
			return;
		}
		// Type 25 throws at once with only crt status set, leaving the window untouched.
		if (generateToAS && accept.getRecordType() == 25) {
	        accept.setCobolCrtStatusInterface(this, crtStatus);
			throw new AcceptException( accept.getKeyStatus());
		}
		if (generateToAS && (getAcceptControlExcpValue(screenControl,
				accept.getAcceptBGC())
			|| accept.isException() || accept.getExceptionGenerated() 
			|| accept.getRecordType() == 12)) {
			// Crt status is written with a flag that is true only for a generated exception, not a
			// real one. Screen control is written only in that case too.
			accept.setCobolCrtStatusInterface(this, crtStatus, 
					!accept.isException());
			if (!accept.isException()) {
				accept.setCobolScreenControlInterface(
					this, screenControl);
			}
		    DisplayWindow cw = (DisplayWindow) getInputWindow();			
		    // a missing or destroyed input window gets no params
		    if (cw != null && !cw.isDestroyed()) {
			synchronized (windowWait) {
				ParamVector pv = cw.getParamCSWindow();
				// For component type 0, stale data is dropped before it is collected again.
				if (accept != null && accept.getAcceptBGC() != null && accept.getAcceptBGC().getComponentType() == 0) {
					cw.setAllData(null);
				}
				boolean	bOk = getAllData(accept, cw);
				pv.addElement(new ParamElementIntBoolean( (short) 2049, 0, false ));
	    		BaseGUIControl c = accept.getControl();
	    		if (c != null && c.isValid()) {
		    		String ret = null;
		    		BaseGUIControl.MyString ms[] = new BaseGUIControl.MyString[1];
		        	// If collection failed, the control's full data is read. Otherwise its pending
		        	// data is analyzed.
		        	if (!bOk) {
		        		ret = c.getAllData(ms); 
		        	} else {
		                ret = c.analyzeData(ms);
		        	}
		        	// Event type 4100 never refreshes the displayed value.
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
				// Unlike isAcceptTerminated, the client response is sent before the window params.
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
			// Reached even when the input window is missing or destroyed, so the exception is
			// still thrown.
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
    
    public CobolGUIEnvironment getEscapeKey(ICobolVar ckey) {
        ckey.set(getTdd()._escapeKey);
        return this;
    }

    /**
     * subWindowName is not used. This always returns the current window's current sub-window.
     */
    public SubWindow getSubWindow(String subWindowName) {
        DisplayWindow cw = (DisplayWindow) getCurrentWindow();
        return cw.currentSW;
    }
    
    public BaseGUIWindow displayTitle(String type, CobolVar title) {
        return displayTitle(type, (ICobolVar)title);
    }
  
    public BaseGUIWindow displayTitle(String type, ICobolVar title) {
        return displayTitle(type, (ICobolVar)title, getCurrentWindow());
    }

    public BaseGUIWindow displayTitle(String type, CobolVar title, 
    		NumericVar handle) {
        return displayTitle(type, (ICobolVar)title, (INumericVar)handle);
    }

    public BaseGUIWindow displayTitle(String type, ICobolVar title, 
    		INumericVar handle) {
        DisplayWindow win = (DisplayWindow) handle.getOId();
        if (win != null) {
	        return displayTitle(type, (ICobolVar)title, win);
	    } else {
	    	Factory.throwInvalidHandle(handle.getName());
	        return NullWindow.getInstance();
	    }
    }

  	public BaseGUIWindow displayTitle(String type, CobolVar title, 
  			CobolVar handle) {
      	return displayTitle(type, (ICobolVar)title, (ICobolVar)handle);
  	}

  	/**
  	 * A sub-window handle resolves to its parent display window. Any other object is treated as an
  	 * invalid handle.
  	 */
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
     * "GLOBAL" (any case) retitles the first main application window in windowList instead of win.
     * If none is found, win is kept.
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
     * With check set, size 80 is rejected when the 132-column setting is true, and 132 when it is
     * false. Other sizes pass.
     */
    public BaseGUIWindow setScreenSize(int size, boolean check) throws DisplayException	{
    	if (check) {
    		String term132col = Config.a("veltera.terminal.info.132column", "N");
    		if ((size == 80 && term132col != null && Config.c(term132col)) ||
				(size == 132  && term132col != null && !Config.c(term132col))) {
				throw new DisplayException(1);
    		}
    	}
        DisplayWindow ow  = (DisplayWindow) getOutputWindow();
        ow.setScreenSize(size);
        return ow;
    }

    public void acceptFromTerminalInfo(CobolVar terminal_abilities) {
    	acceptFromTerminalInfo((ICobolVar)terminal_abilities);
    }
    
    public void acceptFromTerminalInfo(ICobolVar terminal_abilities) {
    	// Fills a 120-byte record. Name 0-9, flags 10-16, lines 17-19, columns 20-22, flags 23-25,
    	// four 2-byte COMP-X sizes 26-33, connected 34, machine name 35-98, filler 99, user id
    	// 100-119.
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
    	control_name.set(Config.a("veltera.terminal.info.name", "xterm"));
    	reverse.set(Config.a("veltera.terminal.info.reverse", "Y"));
    	blink.set(Config.a("veltera.terminal.info.blink", "N"));
    	underline.set(Config.a("veltera.terminal.info.underline", "Y"));
    	dual_intensity.set(Config.a("veltera.terminal.info.dual_intensity", "Y"));
    	b132col.set(Config.a("veltera.terminal.info.132column", "N"));
    	color.set(Config.a("veltera.terminal.info.color", "Y"));
    	drawing.set(Config.a("veltera.terminal.info.drawing", "Y"));
        // The current window's size wins over the configured defaults of 25 lines and 80 columns.
        int lines = 25;
        DisplayWindow cw = getCurrentWindow();
        if (cw != null) {
        	lines = (int)cw.getLines();
        } else {
        	lines = Config.a("veltera.terminal.info.screen.lines", 25);
        }
        screen_lines.set(lines, 0, false, false);
        int columns = 80;
        if (cw != null) {
        	columns = (int)cw.getSizes();
        } else {
        	columns = Config.a("veltera.terminal.info.screen.columns", 80);
        }
        screen_columns.set(columns, 0, false, false);
    	printer.set(Config.a("veltera.terminal.info.printer", "Y"));
    	attributes.set(Config.a("veltera.terminal.info.attributes", "Y"));
    	int client = 0;
    	boolean graphic_ok = false;
    	// An explicit graphic setting overrides the headless check.
    	String graphic_var = Config.a("veltera.terminal.info.graphic", (String)null);
    	if (graphic_var != null) {
        	graphic_ok = Config.c(graphic_var);
    	} else {
    		graphic_ok = !GraphicsEnvironment.isHeadless();
    	}
    	if (graphic_ok) {
    		graphic.set("Y");
    	} else {
    		graphic.set("N");
    	}
    	// 56 and 80 are used only if the screen-area query throws. Physical sizes then fall back
    	// to them too.
    	int max_height = 56;
    	int max_width = 80;
    	int real_height = max_height;
    	int real_width = max_width;
    	int height = Config.a("veltera.terminal.info.screen.usable.height", -1);
    	int width = Config.a("veltera.terminal.info.screen.usable.width", -1);
    	// With refresh_monitor true, the screen area is queried on every call, even when usable
    	// sizes are configured.
    	boolean noRefresh = Config.b("veltera.terminal.info.refresh_monitor", false);
		if (noRefresh || height == -1 || width == -1) {
	    	try {
				GuiFactory gf = ScreenUtility.getGuiFactory();
				Rectangle screenSize = gf.getScreenArea();
				if (screenSize != null) {
					if (noRefresh || height == -1) {
						// Physical size is taken from the rectangle's x/y and usable size from its
						// width/height.
						real_height = screenSize.y;
						height = screenSize.height;
						// Written back to the configuration, so later calls without refresh reuse
						// these values instead of querying again.
						Config.b(("veltera.terminal.info.screen.usable.height"), String.valueOf(height));
						Config.b(("veltera.terminal.info.screen.physical.height"), String.valueOf(real_height));
					}
					if (noRefresh || width == -1) {
						real_width = screenSize.x;
						width = screenSize.width;
						Config.b(("veltera.terminal.info.screen.usable.width"), String.valueOf(width));
						Config.b(("veltera.terminal.info.screen.physical.width"), String.valueOf(real_width));
					}
				} 
			} catch (IOException ex) {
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
    	// A configured physical size wins over the queried or fallback value.
    	physical_height.set(Config.a("veltera.terminal.info.screen.physical.height", real_height), 0, false, false);
    	physical_width.set(Config.a("veltera.terminal.info.screen.physical.width", real_width), 0, false, false);
        // A registered ClientInfo marks the session as client-connected and supplies the host and
        // user names.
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
	 * Copies the event-status action onto the accept's window, but only when that window is a
	 * DisplayWindow.
	 */
	void restoreVarInterface(ICobolVar crtStatus, ICobolVar screenControl, 
			ICobolVar eventStatus, CobolRecordAccept accept, BaseGUIControl control) {
		if (accept.getWindow() != null) {
			if (accept.getWindow() instanceof DisplayWindow) {
				BaseGUIWindow window =  accept.getWindow();
				int eventAction = getEventActionOfEventStatus(eventStatus);
				window.setEventActionOfEventStatus(eventAction);
			}
		}
	}
	
    /**
     * Same as the full overload, with its final flag always true.
     */
    public static CobolRecordAccept manageControlAccept(final ICobolVar crtStatus, 
            final ICobolVar screenControl, final ICobolVar eventStatus,
            final CobolGUIEnvironment _cge, final CobolRecordAccept accept, 
            final boolean raise_exception, final boolean raise_think, final BaseGUIControl control) {
    	return manageControlAccept(crtStatus, screenControl, eventStatus, _cge, 
    			accept, raise_exception, raise_think, control, true);
    }
}
