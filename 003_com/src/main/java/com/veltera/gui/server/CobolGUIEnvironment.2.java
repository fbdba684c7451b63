package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Monitor;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

public class CobolGUIEnvironment implements
        Constants, RuntimeErrorsNumbers
{

    /**
     * These are shared by all threads. The per-thread copies are kept in ThreadDependentData.
     */
    private DisplayWindow _globCurrentWindow;

    private DisplayWindow _globActiveWindow;

    private boolean activeAccept;

    /*
     * Data dependent upon the current thread.
     * Used for _current and _active windows.
     */
    private final ThreadDependentData getTdd() {
        // Each monitor keeps its own current/active pair. It is created on first use, taking the
        // global current window and an active window from the last monitor.
        Monitor cm = Factory.getCurrentMonitor();
        ThreadDependentData tdd = (ThreadDependentData) cm.CGEObject;
        if (tdd == null) {
            cm.CGEObject = tdd = new ThreadDependentData();
            tdd._currentWindow = _globCurrentWindow;
            setThreadActiveWindow(tdd, cm.getLastMonitor());
        }
        return tdd;
    }

    /**
     * This is read once at class load and defaults to true.
     */
    public static final boolean modality = Config.b(
            "veltera.gui.windows_modality", true);

	/**
	 * In milliseconds, 500 by default. Zero makes toolbar displays send their parameters
	 * immediately.
	 */
	final public int sendtimeout = Config.a(
            "veltera.gui.cstimeout", 500);

    // lock held while displaying and while switching the active window
    private Vector windowWait;

    // *****************************************************
    // variables
    // *****************************************************

    private CobolAcceptStack acceptStack = new CobolAcceptStack();

    public void setActiveAccept(boolean activeAccept)
    {
        this.activeAccept = activeAccept;
        setAcceptActive(activeAccept);
    }

    /**
     * Insertion order is significant: the newest thread window and the first main window are both
     * found by position. Every access is guarded by the list's own monitor.
     */
    private LinkedList windowList = new LinkedList();

    /**
     * This is the live list, not a copy. Callers iterating it need to hold the windowList monitor.
     */
    public LinkedList getWindowList()
    {
        return windowList;
    }

    public void addWindow(BaseGUIWindow gw)
    {
        synchronized (windowList) {
            windowList.addLast(gw);
        }
    }

    /**
     * Load a new activeWindow from the same controlThread of a given window
     * 
     * @param activeGUIW
     * @return window or null
     */
    private DisplayWindow loadActiveWindow(BaseGUIWindow activeGUIW,
            DisplayWindow currentGUIW) {
        DisplayWindow w = null;
        if (activeGUIW == getThreadActiveWindow()) {
            Monitor cm = Factory.getCurrentMonitor();
            w = setThreadActiveWindow(getTdd(),cm.getLastMonitor());
        }
        return w;
    }

    /**
     * 
     * @see #removeWindow(BaseGUIWindow, DisplayWindow, boolean)
     */
    public void removeWindow(BaseGUIWindow gw, DisplayWindow newCurrentWindow) {
        removeWindow(gw, newCurrentWindow, false);
    }

    /**
     * This method removes the window specified from the windowList and set new
     * current/active window if they are the same as window specified
     * 
     * @param gw
     * @param newCurrentWindow
     * @param updateParams passed on when the new active window is set
     */
    public void removeWindow(BaseGUIWindow gw,
            DisplayWindow newCurrentWindow, boolean updateParams) {
        synchronized (windowList) {
            windowList.remove(gw);
        }
        if (gw == getCurrentWindow()) {
            setCurrentWindow(newCurrentWindow);
        }

        DisplayWindow newActiveWindow = null;
        if (gw == getGlobActiveWindow()) {
            // The keyboard is re-enabled only when the removed active window has no successor on
            // the same control thread. Without a GUI factory, the accept stack does it instead.
            if (newCurrentWindow == null
                    || ((DisplayWindow) gw).getWindowControlThread() != newCurrentWindow
                            .getWindowControlThread()) {
                if (gw.getGuiFactory() != null) {
                    try {
                        gw.getGuiFactory().enableKeyboard(
                                ((DisplayWindow) gw).getTheObjectId());
                    } catch (IOException e) {
                        ScreenUtility.handleIOException(e);
                    }
                } else {
                    acceptStack.enableKeyboard((DisplayWindow) gw);
                }
            }
            // A non-null window comes back only when the removed window was this thread's active
            // window.
            newActiveWindow = loadActiveWindow(gw, newCurrentWindow);
            if (newActiveWindow == null) {
                newActiveWindow = newCurrentWindow;
            }
            setActiveWindow(newActiveWindow, false, null, false, updateParams);
            setCurrentWindow(newActiveWindow);
        } else {
            newActiveWindow = loadActiveWindow(gw, newCurrentWindow);
            if (newActiveWindow != null) {
                setActiveWindow(newActiveWindow, false, null, false, updateParams);
                setCurrentWindow(newActiveWindow);
            } else if (newCurrentWindow != null
                    && ((DisplayWindow) gw).getWindowControlThread() != newCurrentWindow
                            .getWindowControlThread()) {
                // In this branch there is no accept-stack fallback when the factory is null.
                if (gw.getGuiFactory() != null) {
                    try {
                        gw.getGuiFactory().enableKeyboard(
                                ((DisplayWindow) gw).getTheObjectId());
                    } catch (IOException e) {
                        ScreenUtility.handleIOException(e);
                    }
                }
            }
        }
    }

    public java.util.Locale getLocale() {
        return java.util.Locale.getDefault();
    }

    void setCurrentWindow(DisplayWindow cgw)
    {
        // Null is accepted, but a non-null window is only taken if it is still registered.
        // Otherwise the call is silently ignored. The global and per-thread current windows are
        // always set together.
        if (cgw == null || searchWindow(cgw) != null) {
            _globCurrentWindow = getTdd()._currentWindow = cgw;          
        }
    }

    private void setCurrentWindow(DisplayWindow dw,SubWindow cgw) {
        setCurrentWindow(dw);
        dw.setCurrentSW(cgw);
    }

    public void setActiveWindow(DisplayWindow cgw)
    {
        if (setActiveWindow(cgw, true, null)) {
            refreshAll();
        }
    }

    boolean setActiveWindow(DisplayWindow cgw, boolean verifyModal) {
        return setActiveWindow(cgw, verifyModal, null);
    }

    boolean setActiveWindow(DisplayWindow cgw, boolean verifyModal,
            ParamVector parameters)
    {
        return setActiveWindow(cgw, verifyModal, parameters, false, false);
    }

    boolean setActiveWindow(DisplayWindow gw, boolean verifyModal,
            ParamVector parameters, boolean keepLastDisplayed,
            boolean updateParams) {
        return setActiveWindow(gw, verifyModal, parameters, keepLastDisplayed,
                updateParams, true);
    }

    boolean setActiveWindow(DisplayWindow gw, boolean verifyModal,
            ParamVector parameters, boolean keepLastDisplayed,
            boolean updateParams, boolean actGUIWindow)
    {
        // The result is true only when a previously active window was deactivated. Re-activating
        // the same window, or passing a window that is no longer registered, returns false.
        boolean changes = false;
        if (gw == null) {
            if (_globActiveWindow != null) {
                changes = true;
                _globActiveWindow.setActiveWindow(false);
            }
            _globActiveWindow = null;
            getTdd()._activeWindow = _globActiveWindow;
        } else {
            // only windows still registered in the window list can become active
            DisplayWindow bgui;
            // While this thread holds windowWait, for example inside display, the list is scanned
            // without taking the windowList monitor. This path therefore never waits on windowList
            // while windowWait is held.
            if (Thread.holdsLock(windowWait)) {
                bgui = (DisplayWindow) searchWindow(gw, false);
            } else {
                bgui = (DisplayWindow) searchWindow(gw);
            }
            if (bgui != null) {
                DisplayWindow gwWindowThread = _globActiveWindow;
                // The window is already active, so it is not deactivated and re-activated.
                if (gwWindowThread != null && gwWindowThread == gw) {
                    // already active: queue a focus request or bring it to front
                    if (parameters != null) {
                        parameters.addElement(new ParamVElement((short) 2008));
                    } else {
                        gw.toFront();
                    }
                } else {
                    if (gwWindowThread != null && gwWindowThread != gw) {
                        if (!modality	// runtime switch for disable modality 
                                && verifyModal &&
                                gwWindowThread.isModal == true &&
                                gwWindowThread.isVisible() &&
                                gwWindowThread != gw.getParentWnd()) {
                            throw new VelteraRuntimeException(19,
                                    ": cannot change the active window.");
                        }
                        changes = true;
                        _globActiveWindow.setActiveWindow(false, false,
                                updateParams);
                    }
                    _globActiveWindow = gw;
                    // The per-thread active window is only updated when the caller is the window's
                    // control thread. Other threads keep their own value until they reload it.
                    if (Thread.currentThread() == _globActiveWindow
                            .getWindowControlThread()) {
                        getTdd()._activeWindow = _globActiveWindow;
                    }
                    if (updateParams) gw.getParamCSWindow();
                    if (actGUIWindow) {
                        gw.setActiveWindow(true, keepLastDisplayed);
                    }
                }
            }
        }
        return changes;
    }

    public final DisplayWindow getGlobActiveWindow()
    {
        return _globActiveWindow;
    }

    public final DisplayWindow getThreadActiveWindow() {
        return getTdd()._activeWindow;
    }    

    public final DisplayWindow getCurrentWindow() {
        DisplayWindow w = getTdd()._currentWindow;
        // A destroyed current window is replaced by the newest window of this thread, which may be
        // null. The stored value itself is left unchanged.
        if (w != null && w.isDestroyed()) {
            w = getLastThreadWindow();
        }
        return w;
    }

    /**
     * Find the last window starting from current control thread
     * 
     * @return the window or null if not found
     */
    public DisplayWindow getLastThreadWindow() {
        DisplayWindow lastThreadWindow = null;
        synchronized (windowList) {
            DisplayWindow tmpWindow;
            ListIterator windowIterator = windowList
                    .listIterator(windowList.size());
            // The list is scanned from the end, so the most recently added window of the calling
            // thread wins.
            while (lastThreadWindow == null && windowIterator.hasPrevious()) {
                tmpWindow = (DisplayWindow) windowIterator.previous();
                if (tmpWindow != null) {
                    if (tmpWindow.getWindowControlThread() == Thread
                            .currentThread()) {
                        lastThreadWindow = tmpWindow;
                    }
                }
            }
        }
        return lastThreadWindow;
    }

    public DisplayWindow searchWindow(DisplayWindow window) {
        return searchWindow(window, true);
    }

    /**
     * Windows are compared by identity, and the result is either the argument itself or null. With
     * syncronize false the LinkedList is iterated unlocked, so a concurrent add or remove can
     * raise ConcurrentModificationException.
     */
    public DisplayWindow searchWindow(DisplayWindow window, boolean syncronize) {
        boolean found = false;
        DisplayWindow searchedWindow = null;
        if (syncronize) {
            synchronized (windowList) {
                final ListIterator windowIterator = windowList.listIterator(0);
                while (windowIterator.hasNext() && !found) {
                    final DisplayWindow tmpWindow = (DisplayWindow) windowIterator
                            .next();
                    if (tmpWindow == window) {
                        found = true;
                    }
                }
            }
        } else {
            final ListIterator windowIterator = windowList.listIterator(0);
            while (windowIterator.hasNext() && !found) {
                final DisplayWindow tmpWindow = (DisplayWindow) windowIterator
                        .next();
                if (tmpWindow == window) {
                    found = true;
                }
            }
        }
        if (found) searchedWindow = window;
        return searchedWindow;
    }

    public DisplayWindow searchWindow(int woId) {
        DisplayWindow searchedWindow = null;
        synchronized (windowList) {
            DisplayWindow tmpWindow;
            boolean found = false;
            ListIterator windowIterator = windowList.listIterator(0);
            // The scan always runs to the end of the list, so with duplicate ids the last matching
            // window is returned.
            while (windowIterator.hasNext() && !found) {
                tmpWindow = (DisplayWindow) windowIterator.next();
                if (tmpWindow.getTheObjectId() == woId) {
                    searchedWindow = tmpWindow;
                }
            }
        }
        return searchedWindow;
    }

    /**
     * Find the main window in the list of windows
     * 
     * @return the window found or null if non window found
     */
    public DisplayWindow searchMainWindow() {
        synchronized (windowList) {
            DisplayWindow tmpWindow;
            ListIterator windowIterator = windowList.listIterator(0);
            // The first main window in insertion order is returned.
            while (windowIterator.hasNext()) {
                tmpWindow = (DisplayWindow) windowIterator.next();
                if (tmpWindow.isMain()) {
                    return tmpWindow;
                }
            }
        }
        return null;
    }

    /**
     * Destroy all gw associated with control Thread passed, if the gw is
     * bindedtoThread
     * 
     * @param BTT
     */
    public void destroyWindowBTT(Thread BTT) {
        // Only windows bound to their thread are destroyed. Destruction runs while the windowList
        // monitor is held.
        synchronized (windowList) {
            DisplayWindow dw;
            ListIterator windowIterator = windowList.listIterator(0);
            while (windowIterator.hasNext()) {
                dw = (DisplayWindow) windowIterator.next();
                if (dw.getWindowControlThread() == BTT) {
                    if (dw.isBindToThread()) {
                        destroy(dw);
                    }
                }
            }
        }
    }

    /**
     * Sets the current windows to the INumericVarSG specified
     * 
     * @param win
     */
    public void setCurrentWindow(NumericVar win) {
        setCurrentWindow((INumericVar) win);
    }

    /**
     * Sets the current windows to the INumericVarSG specified
     * 
     * @param win
     */
    public void setCurrentWindow(INumericVar win) {
        // Handles that do not refer to a DisplayWindow are ignored.
        if (win != null && win.getOId() != null
                && win.getOId() instanceof DisplayWindow) {
            setCurrentWindow((DisplayWindow)win.getOId());
        }
    }

    /**
     * Sets the current windows to the CobolVar win.
     * 
     * @param win
     */
    public void setCurrentWindow(ICobolVar win)
    {
        if (win != null) {
            // The handle is cast to DisplayWindow, so a handle of another type throws
            // ClassCastException. An unknown handle is ignored.
            DisplayWindow cw = (DisplayWindow) UserHandles.getId(win.toint());
            if (cw != null) {
                setCurrentWindow(cw);
            }
        }
    }

    /**
     * Sets the current windows to the CobolVar win.
     * 
     * @param win
     */
    public void setCurrentWindow(CobolVar win) {
        setCurrentWindow((ICobolVar) win);
    }

    /**
     * Sets the active windows to the INumericVarSG specified
     * 
     * @param win
     */
    public void setActiveWindow(NumericVar win)
    {
        setActiveWindow((INumericVar) win);
    }

    /**
     * Sets the active windows to the INumericVarSG specified
     * 
     * @param win
     */
    public void setActiveWindow(INumericVar win)
    {
        if (win != null && win.getOId() !=null && 
                win.getOId() instanceof DisplayWindow)        
            setActiveWindow((DisplayWindow)win.getOId());
    }

    /**
     * Sets the active windows to the CobolVar win.
     * 
     * @param win
     */
    public void setActiveWindow(CobolVar win)
    {
        setActiveWindow((ICobolVar) win);
    }

    public void setActiveWindow(ICobolVar win)
    {
        if (win != null) {
            DisplayWindow cw = (DisplayWindow) UserHandles.getId(win.toint());
            if (cw != null) {
                setActiveWindow(cw);
            }
        }
    }

    public final FontCmp getDefaultFont()
    {
        return FontCmp.getDefaultFont();
    }

    // Metodi relativi alla gestione dell'accept "soft"
    // e delle liste di finestre

    protected void fireCobolRecordAcceptNoWait(CobolRecordAccept event)
    {
        // Unlike fireCobolRecordAccept, this pushes the event and returns without waiting for a
        // response.
        synchronized (event) {
            acceptStack.push(event);
        }
    }

    /**
     * The push and the wait happen under the event's monitor, so whoever signals the event must
     * synchronize on it too. This means a notify cannot slip in between the push and the wait.
     */
    protected int fireCobolRecordAccept(CobolRecordAccept event)
    {
       DisplayWindow window = event.getWindow();
        synchronized (event) {
            acceptStack.push(event);
            if (event.getResponse()) {
                try {
                    event.wait();
                } catch (InterruptedException e) {
                    // On interrupt the flag is restored and the method returns without the
                    // response having arrived.
                    Thread.currentThread().interrupt();
                }
            }
        }
        // A nonzero click override value takes precedence over the window's event action. The
        // result is 0 when the event has no window.
        return (window != null && window instanceof DisplayWindow) ? 
				(event.getClickOverrideResponseValue() != 0 ? 
				event.getClickOverrideResponseValue() : 
				((DisplayWindow)window).getEventActionOfEventStatus()) : 0;
    }

    public void fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, BaseGUIControl eventSource, boolean mouseEvent,
            boolean response) {
        // The result is discarded, but a true response flag still blocks until the event is
        // answered.
        fireCobolRecordAccept(new CobolRecordAccept(eventKey, toProcess,
                eventData, eventSource, mouseEvent, response));
    }

    
    public int fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, BaseGUIControl eventSource, boolean mouseEvent,
            boolean response, boolean clearQueue) {
        return fireCobolRecordAccept(new CobolRecordAccept(eventKey,
                toProcess, eventData, eventSource, mouseEvent, response, clearQueue));
    }
    
    public void fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, BaseGUIControl eventSource, short eventMod, int mask,
            boolean mouseEvent, boolean response)
    {
        fireCobolRecordAccept(new CobolRecordAccept(eventKey, toProcess,
                eventData, eventSource, eventMod, mask, mouseEvent, response));
    }

    public int fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, BaseGUIControl eventSource, short eventMod, int mask,
            boolean mouseEvent, boolean response, boolean clearQueue)
    {
        return fireCobolRecordAccept(new CobolRecordAccept(eventKey, toProcess,
                eventData, eventSource, eventMod, mask, mouseEvent, response, clearQueue));
    }

    public void fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, DisplayWindow eventSource, boolean mouseEvent,
            boolean response) {
        fireCobolRecordAccept(new CobolRecordAccept(eventKey, toProcess,
                eventData, eventSource, mouseEvent, response));
    }    
    
    public int fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, DisplayWindow eventSource, boolean mouseEvent,
            boolean response, boolean clearQueue) {
        return fireCobolRecordAccept(new CobolRecordAccept(eventKey,
                toProcess, eventData, eventSource, mouseEvent, response, clearQueue));
    }
    
    
    public void fireCobolRecordAccept(int eventKey, int toProcess,
            int eventData, DisplayWindow eventSource, short eventMod, int mask,
            boolean mouseEvent, boolean response)
    {
        fireCobolRecordAccept(new CobolRecordAccept(eventKey, toProcess,
                eventData, eventSource, eventMod, mask, mouseEvent, response));
    }
    

    /* returns the output window, creating the initial one when none is found */
    synchronized public DisplayWindow getOutputWindow()
    {
        DisplayWindow w = searchOutputWindow();
        if (w == null) {
          // ONLY ONE SIZE for IN/OUT initial container window
            w = (DisplayWindow) ScrFactory.getGUIDisplayWindow(null, "INITIAL").
                setTitleBar(true).setWithSystemMenu(true).setAutoResize(true).
                setAutoMinimize(true).setLines(Config.a("veltera.gui.scrn_size_rows", 25)).
                setColumns(Config.a("veltera.gui.scrn_size_cols", 80));
            w.endDisplay();
        }
        return w;
    }

    /**
     * @return the current window, or the main window when there is no usable
     *         current window
     */
    public DisplayWindow searchOutputWindow() {
        // getCurrentWindow can still return null, in which case the first main window is used.
        DisplayWindow cw = getCurrentWindow();
        if (cw == null || cw.isDestroyed()) {
            cw = searchMainWindow();
        }
        return cw;
    }

    /**
     * The fallback order is this thread's active window, then the global active window, then the
     * output window. The output window may be created here.
     */
    private DisplayWindow getInputWindow() {
        DisplayWindow cw = getThreadActiveWindow();
        if (cw == null || cw.isDestroyed()) {
            cw = getGlobActiveWindow();
        }
        if (cw == null || cw.isDestroyed()) {
            cw = getOutputWindow();
        }
        return cw;
    }

    public BaseGUIControl display(NumericVar win, BaseGUIControl componentRef)    
    {
        return display((INumericVar)win, componentRef);
    }

    public BaseGUIControl display(INumericVar win, BaseGUIControl componentRef)
    {
        BaseGUIControl control = null;
        if (win != null) {
            // Handles that refer to neither a window nor a control produce no display, and null is
            // returned.
            if (win.getOId() instanceof BaseGUIWindow) {
                BaseGUIWindow gw = (BaseGUIWindow) win.getOId();
                if (gw != null) {
                    control = this.display(gw, componentRef);
                } else {
                    Factory.throwInvalidHandle(win.getName());
                    control = display(componentRef);
                }
            } else if (win.getOId() != null
                    && win.getOId() instanceof BaseGUIControl) {
                control = this.display((BaseGUIControl) win.getOId(),
                        componentRef);
            } else if (win.getOId() == null) {
                Factory.throwInvalidHandle(win.getName());
                control = display(componentRef);
            }
        }
        return control;
    }

    public BaseGUIControl display(CobolVar win, BaseGUIControl componentRef)
    {
        return display((ICobolVar)win, componentRef);
    }

    public BaseGUIControl display(ICobolVar win, BaseGUIControl componentRef)
    {
        BaseGUIWindow gw = null;
        if (win != null) {
            gw = (BaseGUIWindow) UserHandles.getId(win.toint());
        }
        BaseGUIControl control = null;
        if (gw != null) {
            control = this.display(gw, componentRef);
        } else {
            Factory.throwInvalidHandle(win.getName());
            control = display(componentRef);
        }
        return control;
    }

    /** 
     * Displays componentRef in the given window
     * 
     * @param guiWindow
     * @param componentRef
     * @return the displayed control
     */
    public BaseGUIControl display(BaseGUIWindow guiWindow,
            BaseGUIControl componentRef)
    {
        return display(guiWindow, componentRef, (BaseGUIControl) null);
    }

    /** 
     * Displays componentRef in the given window, updating the current control
     * 
     * @param win
     * @param componentRef
     * @param defaultComponentRef
     * @return the displayed control
     */
    public BaseGUIControl display(BaseGUIWindow win,
            BaseGUIControl componentRef, BaseGUIControl defaultComponentRef)
    {
        return display(win, componentRef, defaultComponentRef, true);
    }

    /** 
     * Displays componentRef in a window or toolbar
     * 
     * @param gw
     * @param componentRef
     * @param defaultComponentRef
     * @param updateCurrent
     * @return control
     */
    public BaseGUIControl display(BaseGUIWindow gw,
            BaseGUIControl componentRef, BaseGUIControl defaultComponentRef,
            boolean updateCurrent)
    {
        // When no window is given, the default component's parent is used. For a scroll pane
        // without a parent, the last clone's window is used, and that clone becomes the default
        // component.
        if (gw == null && defaultComponentRef != null) {
            gw = defaultComponentRef.getParentBGW();
            if (gw == null && defaultComponentRef instanceof CobolGUIScrollPane) {
            	if (defaultComponentRef.getLastClone() != null) {
            		gw = defaultComponentRef.getLastClone().getParentWindow() ; 
            		defaultComponentRef = defaultComponentRef.getLastClone();
            	}
            }

            if (componentRef != null)
                componentRef.setTabindex(defaultComponentRef.getAtY());
            defaultComponentRef.loadElementAt();
        }

        BaseGUIControl control = componentRef;
        DisplayWindow dw = null;

        // A container that is already cloned into a different window is returned as is, without
        // being displayed again.
        if (componentRef != null && componentRef.getContainsChildCTRL()) {
            BaseGUIWindow bgw = componentRef.getCloneParentBGW();
            if (bgw != null && bgw != gw)
                return componentRef;
        }
        
        // windowWait is held for the whole display. setActiveWindow checks for this lock to avoid
        // taking windowList again.
        synchronized (windowWait) {
            // With no component, gw is cast to DisplayWindow, so it must be one. Parameter 3000 is
            // sent as false here and as true when a control is displayed.
            if (componentRef == null) {
                dw = (DisplayWindow) gw;        				
                ParamVector params = dw.getParamCSWindow();
                synchronized (dw) {
                    control = displayOmitted(dw);
                    control.setParentWindow(dw);
                    params.add(new ParamElementBoolean((short) 3000,
                            false));
                    control.setLoadParams(false);
                    dw.sendParams(params);
                }
            } else if (gw instanceof DisplayToolBar) {
                DisplayToolBar toolbar = (DisplayToolBar) gw;
                synchronized (toolbar) {
                    if (defaultComponentRef != null) {
                        if (componentRef != null)
                            componentRef.setTabindex(defaultComponentRef
                                    .getAtY());
                        defaultComponentRef.loadElementAt();
                        toolbar.getParentWindow().getParamCSWindow().addElement(
                                new ParamElementVector((short) 1026,
                                        defaultComponentRef.getControlPeerServerId(),
                                        defaultComponentRef.getParamCS()));
                    }
                    control = toolbar.display(toolbar.getParentWindow(),
                            componentRef, defaultComponentRef, updateCurrent);
                    // With a send timeout of 0 the toolbar parameters go out at once. Otherwise
                    // they stay buffered in the parent window.
                    if (sendtimeout == 0) {
                        toolbar.getParentWindow().sendParams(
                                toolbar.getParentWindow().getParamCSWindow());
                    }
                }
            } else if (gw instanceof DisplayWindow) {
                dw = (DisplayWindow) gw;
                boolean send = true;
                synchronized (dw) {
                    ParamVector params = dw.getParamCSWindow();
                    ParamVector toPrec = new ParamVector(VelteraSystem.isAS());

                    // The create-only flag applies just to this display and is reset after
                    // dw.display.
                    dw.setCreateOnlyTD(!componentRef.getContainsChildCTRL());

                    int paramsCount = 0;
                    // Plain controls and terminal accepts are cloned first, and other clones are
                    // displayed directly. paramsCount records the buffer size after cloning, which
                    // the no-send path needs.
                    if (!componentRef.isClone() || componentRef instanceof CobolGUITerminalAccept) {
                        // transform a control to a display one
                        control = dw.loadClone(componentRef,
                        (BaseGUIControl) null, toPrec, !componentRef
                                .getContainsChildCTRL());
                        if (toPrec != null)
                            paramsCount = params.size();
                    } else {
                        // do nothing, control is already a clone
                    }
                    control.setOperationTime(2);
                    if (updateCurrent) dw.setCurrentLC(control, params);
                    
                    if (defaultComponentRef != null) {
                        if (componentRef != null && defaultComponentRef.getAtY() >= 0)
                            componentRef.setTabindex(defaultComponentRef
                                    .getAtY());
                        defaultComponentRef.loadElementAt();
                        params.addElement(new ParamElementVector((short) 1026,
                                defaultComponentRef.getControlPeerServerId(),
                                defaultComponentRef.getParamCS()));
                    }

                    // Send unresolved properties
                    boolean tabAbsent = false;
                    boolean scrollAbsent = false;
                    if (defaultComponentRef != null && !control.hasTabProperty())
                        tabAbsent = true;
                    if (defaultComponentRef != null && !control.hasScrollProperty())
                        scrollAbsent = true;

                    dw.display(control, null, params,true,true,defaultComponentRef);

                    if (tabAbsent) {
                        control.sendTabProperty(params, defaultComponentRef
                                .getControlPeerServerId(), 0);
                    }
                    if (scrollAbsent) {
                        control.sendScrollPaneProperty(params,
                                defaultComponentRef.getControlPeerServerId());
                    }
                    dw.setCreateOnlyTD(false);

                    if (!componentRef.getContainsChildCTRL()) {
                        componentRef.setRelocAtLine(0);
                        componentRef.setRelocAtColumn(0);
                    }

                    // Sending is suppressed only for a container whose getFirstDifferPrecDispl
                    // returns null.
                    if (control.getContainsChildCTRL()) {
                        BaseGUIControl control1 = control
                                .getFirstDifferPrecDispl();
                        if (control1 != control) {
                            if (control1 == null) {
                                send = false;
                            }
                        }
                    }

                    if (send == true) {
                        params.add(new ParamElementBoolean(
                                (short) 3000, true));
                        // Containers with JB children are sent immediately. Others are queued, and
                        // the window queue is also drained when an erase is pending.
                        if (control.getContainsChildJB()) {
                            dw.sendParams(params);
                        }
                        else {
                            if (control.getErase() > 0
                                    || control.getEraseChilds() > 0) {
                                enqueueParams(dw);
                                dequeueWindow(dw);
                            } else {
                                enqueueParams(dw);
                            }
                        }
                    } else {
                        // Nothing is sent here: the first paramsCount entries go to the front of
                        // toPrec one at a time, so they end up reversed. For example, params
                        // [a,b,c,d] with paramsCount 2 and toPrec [x] gives [b,a,x,c,d].
                        Enumeration e = params.elements();
                        ParamVElement pEl;
                        if (paramsCount > 0) {
                            for (; paramsCount > 0 && e.hasMoreElements(); paramsCount--) {
                                pEl = (ParamVElement) e.nextElement();
                                toPrec.addFirst(pEl);
                            }
                            while (e.hasMoreElements()) {
                                pEl = (ParamVElement) e.nextElement();
                                toPrec.add(pEl);
                            }
                        } else if (params.size() > 0) {
                            enqueueParams(dw, params);
                        }
                        enqueueParams(dw, toPrec);
                        // The window's buffer is emptied after its entries have been moved or
                        // queued, so they are not sent a second time.
                        dw.getParamCSWindow().removeAllElements();
                    }

                    if (dw != null) {
                        // The control's server object is removed before the final enqueue, on both
                        // the send and no-send paths.
                        dw.removeServerObjectO(control);
                        enqueueParams(dw);
                    }
                }
            }
        }
        return control;
    }
}
