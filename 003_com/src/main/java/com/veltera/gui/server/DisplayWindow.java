/*
 * Models one window of the GUI runtime on the server side. It owns the lists of child controls,
 * child windows, tool-bars and sub-windows, and turns each property change into either a direct
 * call on the remote peer (controlPeer) or a typed parameter element added to paramCSWindow, which
 * is later sent or handed to the environment's queue. initW picks the parent and inherits colours
 * and font. In deferred mode (isOptNew) the peer only comes into being in componentendDisplay, and
 * the Hook methods edit the queued elements before that. display, loadClone and accept attach,
 * clone and arm controls. fireevent, windowEvent and the event stack turn remote records into
 * CobolRecordAccept events, and destroy tears the tree down and answers every event still pending.
 */
package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementGeneric;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamElementWindowCell;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.Functions;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Monitor;
import com.veltera.rts.MonitorFinalize;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class DisplayWindow extends BaseGUIWindow implements Constants, MonitorFinalize 
{
	/**
	 * Stays true until display() has sent the first cell, colour, size, location and visibility;
	 * both location paths read it to decide whether the peer may choose a default position.
	 */
	private boolean firstDisplay = true;
	/**
	 * Cleared on the first resetScreenEnv call; no other member of this class reads it.
	 */
	private boolean firstAccept = true;
	private LayoutCmp layoutManager;
	boolean cmdGotoSucceded;
	protected boolean isModal;
	protected boolean linkToThread;
	protected FontCmp controlFont;
	protected boolean systemMenu;
	protected boolean autoResize;
	/**
	 * Bounds default to 1..132 columns and 1..50 lines; componentsetMinLines and
	 * componentsetMaxLines overwrite only the line bounds.
	 */
	protected int minSize = 1;
	protected int maxSize = 132;
	protected int minLines = 1;
	protected int maxLines = 50;
	float locAtLine;
	float locAtColumn;
	/**
	 * Raised by componentsetAtLine and componentsetAtColumn and cleared once a location has been
	 * applied to the peer or queued, so a position is recomputed only after AT LINE or AT COLUMN
	 * (or the screen position) changed.
	 */
	boolean changeLocation = true;
	protected boolean autoMinimize;
	protected boolean titleBar;
	protected boolean userColors;
	protected String popupArea;
	protected boolean controlsUncropped;
	protected int handle;
	protected int style;
	/**
	 * The four child lists are created in initW and set to null by clear(); structural changes to
	 * a list are made while holding that list's own monitor.
	 */
	protected LocLinkedList childGraphics;
	protected LocLinkedList childWindow;
	protected LocLinkedList childToolBar;
	protected LocLinkedList childSubWindow;
	/**
	 * Last state passed to setActiveWindow; windowEvent raises an activation record only while it
	 * is false.
	 */
	private boolean activeWindow = true;
	protected boolean current;
	protected SubWindow currentSW;
	int controlValueIdx = 1;
	/**
	 * True at the start of an accept cycle; manageBeforeEvent consumes it once, and resetScreenEnv
	 * and setBeginAccept arm it again.
	 */
	private boolean beginAccept = true;
	/**
	 * Control that receives focus when an accept starts; chosen by setFirstControl and handed to
	 * the replacement control by removeDestroy.
	 */
	BaseGUIControl firstControl;
	/**
	 * Cursor control remembered across accepts; setFirstControl reuses it only while its
	 * getLevel01() matches that of the current frame.
	 */
	BaseGUIControl firstControlCursor;
	/**
	 * Control this window treats as focused; requestFocus, setActiveControl, setNewControlFocused
	 * and removeDestroy change it, and deleteChildGraphics clears it when that control leaves the
	 * window.
	 */
	private BaseGUIControl currentFocus;
	/**
	 * Environment's current window captured in initW before this window becomes current; it is the
	 * positioning anchor whenever there is no parent window.
	 */
	private DisplayWindow exCurrentWindow;
	private ICobolVar controlKey;
	private int controlKeyVal;
	protected CobolGUIMenu menubar;
	/**
	 * Mnemonic characters gathered from labels and frames by addChildGraphics; the next input
	 * field added receives them and the list is emptied.
	 */
	private List lastMnemonicChar = new ArrayList();
	/**
	 * Horizontal pixels of the window that are not cell columns, stored by returnpwsize and
	 * subtracted by getColumns.
	 */
	private float insetsColumns;
	/**
	 * FIFO of pending events: setEvent appends, getEvent takes the head, getEventAnswerAction
	 * picks by control, and destroy answers whatever is left.
	 */
	private Vector eventStack = new Vector();
	private int eventActionOfEventStatus;
	private int quitModeValue;
	/**
	 * Event a thread is blocked on; isThreadWaiting and getWaitingEvent read it, and destroy
	 * notifies it so that thread is released.
	 */
	private CobolRecordAccept waitingCra;
	/**
	 * Chain of ancestors built in initW, nearest parent first; getNextCurrentWindow returns its
	 * first member that is not destroyed.
	 */
	private Vector ancestorWindows;
	/**
	 * Thread that created the window; windowEvent and haveSameControlThread compare other windows'
	 * threads against it.
	 */
	private Thread windowControlThread;
	private BaseGUIControl waitaction;
	
	/**
	 * A negative value means no accept timer; startTimer sends the value and then resets it to -1
	 * unless the repeat property is on.
	 */
	long acceptTimeout = -1;
	
	private boolean execExcProc;
	int acceptMouseFlags = -1;
	/**
	 * Monitor of the creating thread: setBindToThread registers the window there for
	 * monitorFinalize, and destroy unregisters it.
	 */
	private Monitor wmonitor;
	private CobolAcceptStack casdestroy;
	
	/**
	 * When true, addChildGraphics reports terminal-display controls as handled without listing
	 * them, and displayChild no longer uses a live terminal accept in place.
	 */
	boolean createonlyTD;
	
	/**
	 * Non-null only for a NOTIFICATION window, because setType creates it only there; fireevent
	 * calls notify on it when a record of type 21 with event 202 arrives for such a window.
	 */
	private Object notificationLock;
	private BaseGUIControl statusbar;
	
	/**
	 * Read once when the class loads, default true; when false, initW refuses to create a
	 * top-level window next to a modal active window if exactly one of the two is FLOATING.
	 */
	public final static boolean modality = Config.getBooleanProperty("veltera.gui.windows_modality", true);
	
	/**
	 * massUpdate mirrors the last value queued; changedMassUpdate records a change since the last
	 * endModify, which then refreshes the whole window instead.
	 */
	private boolean massUpdate; 
	private boolean changedMassUpdate; 

	/**
	 * Set in initW from getCreateProgName and read only by getProgNameHook.
	 */
	private String createprogname;
	private boolean execHotEventProc;
	
	/**
	 * Drops the references to children, menus, focus, events and the status bar so a destroyed
	 * window holds nothing; destroy calls it after super.destroy(), and the methods that walk the
	 * child lists must not run afterwards.
	 */
	@Override
	protected void clear() {
		controlFont = null;
		childGraphics = null;
		childWindow = null;
		childToolBar = null;
		childSubWindow = null;
		currentSW = null;
		firstControl = null;
		setActiveControl(null);
		exCurrentWindow = null;
		controlKey = null;
		menubar = null;
		eventStack = null;
		ancestorWindows = null;
		statusbar = null;
		waitingCra = null;
		super.clear();
	}
	
	/**
	 * Maps the window type name, ignoring case, to a code from 1 (POPUP) to 11 (NOTIFICATION); an
	 * unknown name gives -1, which no is* predicate accepts. It also stores typeStr and resets
	 * notificationLock, creating a new lock only for NOTIFICATION, so "mdi-child" gives 10 and
	 * leaves the lock null.
	 */
	public int setType(String type) {
		this.typeStr = type;
		notificationLock = null;
		if (type.equalsIgnoreCase("POPUP"))
			return 1;
		else if (type.equalsIgnoreCase("INDEPENDENT"))
			return 2;
		else if (type.equalsIgnoreCase("INITIAL"))
			return 3;
		else if (type.equalsIgnoreCase("TOOL-BAR"))
			return 4;
		else if (type.equalsIgnoreCase("FLOATING"))
			return 5;
		else if (type.equalsIgnoreCase("STANDARD"))
			return 6;
		else if (type.equalsIgnoreCase("DOCKING"))
			return 7;
		else if (type.equalsIgnoreCase("DOCKABLE"))
			return 8;
		else if (type.equalsIgnoreCase("MDI-PARENT"))
			return 9;
		else if (type.equalsIgnoreCase("MDI-CHILD"))
			return 10;
		else if (type.equalsIgnoreCase("NOTIFICATION"))
		{
			notificationLock = new Object();
			return 11;
		}
		return -1;
	}

	public boolean isFloating() {
		return this.type == 5;
	}
	
	/**
	 * Codes 6 to 11 (STANDARD, DOCKING, DOCKABLE, MDI-PARENT, MDI-CHILD, NOTIFICATION) count as
	 * standard; for these, setInitialColor and displaysetColor skip evalColorMap.
	 */
	public boolean isStandard() {
		switch (this.type) {
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * INITIAL, STANDARD, DOCKING and MDI-PARENT count as main; windowEvent, finishCloseCmd and
	 * isCloseWithException apply quit-mode handling only to these.
	 */
	public boolean isMain() {
		switch (this.type) {
		case 3:
		case 6:
		case 7:
		case 9:
			return true;
		default:
			return false;
		}
	}
	
	public boolean isInitial() {
		return this.type == 3;
	}
	
	public boolean isIndependent() {
		return this.type == 2;
	}

	public boolean isDocking() {
		return this.type == 7;
	}

	public boolean isDockable() {
		return this.type == 8;
	}
	
	public boolean isMDIParent() {
		return this.type == 9;
	}
	
	public boolean isMDIChild() {
		return this.type == 10;
	}
	
	public boolean isNotification() {
		return this.type == 11;
	}
	
	/**
	 * Colours come from configuration only for a top-level window, because a child has already
	 * copied its parent's colours in initW. colorinitial is taken before the intensity flags are
	 * applied. Background intensity 1 gives low background and any other value, the default 0
	 * included, high; foreground intensity 2 gives highlight and any other value none.
	 */
	private void setInitialColor (boolean isStandard) {
		if (parentWnd == null) {
			if (!isStandard)
				evalColorMap();
			colorinitial = new ColorCmp(getColor());
			
			switch (Config.getIntProperty("veltera.background_intensity", 0)) {
			case 1:
				setBackHigh(false);
				break;
			case 2:
				setBackHigh(true);
				break;
			default:
				setBackHigh(true);
				break;
			}
			foregroundIntensity = Config.getIntProperty("veltera.foreground_intensity", 0);

			switch (foregroundIntensity) {
			case 1:
				setHighlight(false);
				break;
			case 2:
				setHighlight(true);
				break;
			default:
				setHighlight(false);
				break;
			}
		}
	}

	/**
	 * Steps run in dependency order: environment and parent are resolved first, then the modality
	 * check, the ancestor chain and inherited colours and font, then (outside deferred mode) the
	 * peer. After that come the per-type flags and registration as current and active window. An
	 * IOException from the peer goes to ScreenUtility.handleIOException, and construction still
	 * returns.
	 */
	private void initW(CobolGUIEnvironment env, BaseGUIWindow p, String type) {
		try {
			windowControlThread = Thread.currentThread();
			wmonitor = Factory.getCurrentMonitor();
			this.type = setType(type);
			this.autoMinimize = false;
			titleBar = false;
			systemMenu = false;
			userColors = true;
			// Every window starts modal; INITIAL, INDEPENDENT and standard types are made modeless
			// further down.
			isModal = true;
			// A child always shares its parent's environment; the env argument counts only for a
			// top-level window.
			if (p == null)
				this.env = env;
			else
				this.env = ((DisplayWindow) p).getEnviroment();
			
			createprogname = getCreateProgName();
				
			parentWnd = (DisplayWindow) p;
			DisplayWindow currWin = this.env.getThreadActiveWindow();
			// A destroyed active window is ignored, so it neither blocks creation nor becomes the
			// parent.
			if (currWin != null && currWin.isDestroyed()) {
				currWin = null;
			}
			// The check applies only when a live modal window is active and is not the explicit
			// parent. checkFloating stays false for notification windows and for windows given a
			// parent, so only a top-level window whose FLOATING-ness differs from the active one
			// can be refused, and only when modality is off.
			if (currWin != null && currWin.isModal && parentWnd != currWin) {
				boolean checkFloating = false;
				if (parentWnd == null && !isNotification()) {
					checkFloating = (currWin.isFloating() != isFloating());
				}
				if (!modality && checkFloating) {
					throw new VelteraRuntimeException(19, ": can't create a modeless child window");
				}
			}
			// Without an explicit parent the thread's active window becomes the parent, so a POPUP
			// opened over a STANDARD window is listed as that window's child and is destroyed with
			// it.
			if (parentWnd == null) {
				parentWnd = currWin;
			}
			FontCmp currentFont = null;
			ancestorWindows = new Vector();
			// The chain is walked through getParentWnd, nearest first; for a window opened from a
			// child of the main window it holds [child, main].
			if (parentWnd != null) {
				DisplayWindow currP = parentWnd;
		    	while (currP != null) {
		    		ancestorWindows.addElement(currP);
		    		currP = currP.getParentWnd();
		    	}
				parentWnd.addChildWindow(this);
				this.setForeground(parentWnd.getForeground());
				this.setBackground(parentWnd.getBackground());
				this.setHighlight(parentWnd.getForeHighlight());
				this.setBackHigh(parentWnd.getBackHighlight());
				// A child starts with its parent's colours, intensities and font instead of the
				// configured defaults.
				currentFont = parentWnd.getFont();
			} else {
				boolean isStandard = isStandard();
				setStandard(isStandard);
				setInitialColor(isStandard);
				// Top-level windows start with FIXED-FONT.
				currentFont = FontCmp.getFont("FIXED-FONT");
			}
			this.controlFont = this.env.getDefaultFont();
			gf = ScreenUtility.getGuiFactory();
			// In deferred mode no peer or object id exists yet and the window is not registered
			// with the environment here; componentendDisplay creates and registers it later.
			if (!isOptNew()) {
				controlPeer = gf.getDisplayWindow(events, this.type,
					(parentWnd != null) ? parentWnd.getTheObjectId() : -1);
				this.setTheObjectId(controlPeer.getTheObjectId());
				this.env.addWindow(this);
			}
			
			setFont(currentFont);
			// Read before setCurrentWindow(this) below, so it holds the previously current window.
			exCurrentWindow = this.env.getCurrentWindow();
			// Only POPUP, TOOL-BAR, FLOATING and unknown types stay modal; standard windows other
			// than DOCKABLE and MDI-CHILD also get auto-minimize.
			if (isInitial()) {
				isModal = false;
			} else if (isIndependent()) {
				isModal = false;
			} else if (isStandard()) {
				isModal = false;
				if (!isDockable() && !isMDIChild()) {
					this.setAutoMinimize(true);
				}
				this.setUserColors (true);
			}
			current = true;

			childGraphics = new LocLinkedList();
			childWindow = new LocLinkedList();
			childToolBar = new LocLinkedList();
			childSubWindow = new LocLinkedList();
			
			if (!isOptNew()) {
				this.env.setCurrentWindow(this);
				// A NOTIFICATION window becomes current but is never made the active window.
				if (this.type != 11)
					this.env.setActiveWindow(this,false);	
			}
			this.env.setIconFile();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	public DisplayWindow() {
		super();
	}
	
	/**
	 * paramCSWindow is created before initW so every buffered path reached during initialisation
	 * finds a vector to queue into.
	 */
	public DisplayWindow(CobolGUIEnvironment env, BaseGUIWindow p, String type) {
		this();
		paramCSWindow = new ParamVector(VelteraSystem.isAS());
		initW(env, p, type);
	}
	
	
	/**
	 * Narrower than isMain: only STANDARD and INITIAL windows.
	 */
	public boolean isMainApplicationWindow() {
		return this.type == 6 || this.type == 3;
	}

	public void setQuitMode(int quitMode) {
		quitModeValue = quitMode;
	}

	public int getQuitMode() {
		return quitModeValue;
	}

	/**
	 * With a live peer the font id is sent at once. In deferred mode an initialised font is sent
	 * by id; otherwise its full description is queued as element 2071 so the window can be created
	 * with it. The message-box font element is refreshed on every call.
	 */
	@Override
	void componentsetFont() {
		FontCmp currentFont = getFont();
		try {
			if (controlPeer != null) {
				controlPeersetFont(currentFont.getFontId(false));
			} else if (isOptNew()) {
				ParamVector opts = paramCSWindow;
				if (opts != null && currentFont != null) {
					if (currentFont.isInitialized()) {
						controlPeersetFont(currentFont.getFontId(false));
					} else {
						opts.add(new ParamElementFont((short) 2071, 0 ,
								currentFont.getName(), currentFont.getStyle(), 
								currentFont.getSize(), currentFont.getCellWidth(),
								currentFont.getCellHeight(), false));
					}
				}
			}
			componentsetMsgBoxFont();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}	
	
	/**
	 * Picks the font for message boxes: the control font of the output window the environment
	 * finds, otherwise the default font. The id is queued as element 2088 in negated form, so font
	 * id 7 is sent as -7, and only when paramCSWindow exists.
	 */
	private void componentsetMsgBoxFont() 
	{
		DisplayWindow wnd;
		int fontId = -1;
		FontCmp fc = null;
		boolean wndMsgInit = false;
		wnd = env.searchOutputWindow();
		ScrFactory.flushProperties();
		if (wnd != null)
		{
			if (fc == null)
			{
				fc = wnd.getControlFont();
				if (fc != null)
				{
					fontId = fc.getFontId(false);
					fontId*=-1;
				}
			}
			wnd.getTheObjectId();
		}
		if (fc == null) 
		{
			fc = FontCmp.getDefaultFont();
			fontId = fc.getFontId(false);
			fontId*=-1;
		}
		else if (wndMsgInit)
			fontId = fc.getFontId(false);

		if (paramCSWindow != null)
			paramCSWindow.add(new ParamElementInt((short) 2088, fontId));
	}
	
	/**
	 * c and l are pixel x and y; origcomponentsetAtLocation passes the column value first. Unless
	 * changeScreenLC asks for screen coordinates, the position is relative to the parent, or else
	 * the previously current window, plus its insets and tool-bar height. An anchor at (100,50)
	 * with insets left 4 and top 30, tool-bars 24 px high, and c=80, l=40 gives (184,144). A
	 * destroyed anchor leaves the window where it is, but changeLocation is still cleared.
	 */
	private void setLocation(int c, int l) 
	{
		int row, column;
		int cl = -99999, cr = -99999;
		try {

			// -99999 marks a coordinate left unset: it is taken from the current bounds
			if (c == cl || l == cr) 
			{
				java.awt.Rectangle size = controlPeer.getMainBounds();
				row = c == cl ? size.x : c;
				column = l == cr ? size.y : l;
			} 
			else 
			{
				row = c;
				column = l;
			}
			DisplayWindow win;
			if (!changeScreenLC && ((win = parentWnd) != null || (win = exCurrentWindow) != null)) {
				if (!win.isDestroyed()) {
					java.awt.Rectangle wsize = win.controlPeer.getMainBounds();
					java.awt.Insets insets;				
					insets = win.controlPeer.getInsets();
					controlPeer.setLocation(
							wsize.x + row + insets.left, 
							wsize.y + column + insets.top+win.getToolBarsHeight());
				}
			} else {
				controlPeer.setLocation(row, column);
			}
			changeLocation = false;
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	/**
	 * Lets the peer choose a default place relative to the parent (or previously current) window,
	 * then reads the chosen bounds back into screenLine and screenColumn so the next location pass
	 * sees real values; without an anchor nothing happens.
	 */
	private void setDefaultLocation() throws IOException 
	{
		DisplayWindow win;
		if ((win = parentWnd) != null
				|| (win = exCurrentWindow) != null) 
		{
			controlPeer.setDefaultLocation(win.getTheObjectId());
			java.awt.Rectangle rect = controlPeer.getMainBounds();
			screenLine = rect.y;
			screenColumn = rect.x;
		}
	}
	
	
	/**
	 * Returns null when the peer call failed, which getColumns treats as an unknown size.
	 */
	java.awt.Rectangle componentgetSize() 
	{
		java.awt.Rectangle rect = null;
		try {
			rect = controlPeer.getMainBounds();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return rect;
	}
	
	@Override
	public BaseGUIWindow getLines(CobolVar cvar) 
	{
		return getLines((ICobolVar) cvar);
	}
	
	/**
	 * Only a resizable window asks the peer: the live pixel height divided by the cell height, so
	 * 400 px at 16 px per cell gives 25. When the window is not resizable or the peer read failed,
	 * the base implementation answers.
	 */
	@Override
	public BaseGUIWindow getLines(ICobolVar cvar) 
	{
		java.awt.Rectangle rect = null;
		if (resizable) 
		{
			try 
			{
				rect = controlPeer.getBounds();
			} catch (IOException e) 
			{
				ScreenUtility.handleIOException(e);
			}
			if (rect != null) 
				cvar.set(rect.height / (getCellHeight()));
		}
		if (rect == null)
			super.getLines(cvar);
		return this;
	}
	
	@Override
	public BaseGUIWindow getColumns(CobolVar cvar) 
	{
		return getColumns((ICobolVar) cvar);
	}
	
	/**
	 * A resizable window reports (pixel width - insetsColumns) / cell width, so (648 - 8) / 8
	 * gives 80 columns; otherwise the base implementation answers.
	 */
	@Override
	public BaseGUIWindow getColumns(ICobolVar cvar) 
	{
		java.awt.Rectangle rect = null;
		if (resizable) 
		{
			rect = componentgetSize();
			if (rect != null) 
				cvar.set((rect.width - insetsColumns) / (getCellWidth()));
		}
		if (rect == null)
			super.getColumns(cvar);
		return this;
	}
	
	
	@Override
	protected void returnpwsize(float ipc)
	{
		insetsColumns = ipc;
	}
	
	/**
	 * The peer takes columns before lines. Only in unbuffered mode is the non-cell width measured
	 * at once: bounds of 656 px for 80 columns of 8 px store 16 in insetsColumns.
	 */
	@Override
	void componentsetSize(float lines, float columns) 
	{
		try {
			controlPeersetSize(columns, lines);
			if (paramCSWindow == null)
				returnpwsize(
						controlPeer.getMainBounds().width - (getCellWidth() * columns) );
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	
	/**
	 * Queues visibility for each non-group child that lies outside any sub-window or inside the
	 * active one. Returns the first enabled, visible, unprotected input field met in list order,
	 * or null. Groups (component type 0) are neither shown nor returned, and the candidate test
	 * does not look at the sub-window.
	 */
	protected BaseGUIControl setvisibleChildGraphics(ParamVector pvect)
	throws IOException
	{
		BaseGUIControl bgc = null;
		synchronized (childGraphics) {
			ListIterator graphicsIter = childGraphics.listIterator(0);
			while (graphicsIter.hasNext()) {
				BaseGUIControl b = (BaseGUIControl) graphicsIter.next();
				if (b.getComponentType() != 0) {
					if (b.getParentSW() == null ||
							(b.getParentSW() != null && b.getParentSW().getActive())) {
							b.displaysetVisible(pvect);
					}
					if (bgc == null && b.isInputField() && b.controlPeerisEnabled()
						&& b.controlPeerisVisible() && !b.isProtectedField()) {
						bgc = b;
					}
				}
			}
		}
		
		return bgc;
	}
	
	void eraseArea(int line1, int col1, int line2, int col2) 
	{
		eraseArea(line1, col1, line2, col2, paramCSWindow);
	}
	
	/**
	 * Queues a rectangle erase as element 2037, an int array that starts with 3 followed by the
	 * two corners; without a vector nothing is sent.
	 */
	void eraseArea(int line1, int col1, int line2, int col2, ParamVector pvect) 
	{
		int[] coord;
		if (pvect != null) {
			coord = new int[5];
			coord[0] = 3;
			coord[1] = line1;
			coord[2] = col1;
			coord[3] = line2;
			coord[4] = col2;		
			pvect.add(new ParamElementArrayInt((short) 2037, coord));
		}
	}
	
	
	
	
	public LocLinkedList getChildGraphics() {
		return childGraphics;
	}
	
	public BaseGUIControl getActiveControl() {
		return currentFocus;
	}

	public synchronized void setActiveControl(BaseGUIControl cntrl) {
		currentFocus = cntrl;
	}
	
	/**
	 * A control new to the window joins the current sub-window; one already listed but owned by a
	 * different sub-window is moved to the current one. With no current sub-window nothing
	 * changes.
	 */
	protected void addChildToSWGraphics (BaseGUIControl bg) 
	{
		if (!childGraphics.contains(bg)) {
			if (currentSW != null) {
				bg.setParentSW (currentSW);
				currentSW.addChildGraphics(bg);
			}
		} else if (currentSW != null && bg.getParentSW () != null && bg.getParentSW () != currentSW) {
            bg.getParentSW().deleteChildGraphics (bg);
            currentSW.addChildGraphics (bg);	    							
			bg.setParentSW (currentSW);
		}
	}
	
	public boolean containsChildGraphics (BaseGUIControl bg)
	{	
		return childGraphics.contains(bg);
	}
	
	
	/**
	 * Returns true when the control counts as present on the server: a group, a valid remote
	 * control, or an already listed valid terminal emulation. Only groups and controls that
	 * already have a server id are added to childGraphics, and only groups are announced through
	 * controlPeeradd. Labels (unless noKeyLetter) and frames contribute mnemonic characters that
	 * the next input field takes over.
	 */
	protected boolean addChildGraphics(BaseGUIControl p, ParamVector pvect)
		throws IOException
	{
		boolean sentToServer = false;
		
		// With createonlyTD set, terminal displays are reported as sent but never listed.
		if (createonlyTD == true && p instanceof CobolGUITerminalDisplay)
			return true;
		
		if (!childGraphics.contains(p)) {
		    
		    if (p instanceof CobolGUILabel && !((CobolGUILabel)p).noKeyLetter 
				|| p instanceof CobolGUIFrame) {
				ICobolVar icv;
				String ttl;
				if ( (icv = p.getTitleCV()) != null ) {
					ttl = icv.toString();
				} else {
					ttl = p.title;
				}
				if (ttl != null) {
	                StringBuffer sb = new StringBuffer(ttl);
		    		int idx = ScreenUtility.getMnemonicIdx(sb);
					// A title without a mnemonic contributes nothing; the key is consulted only
					// when there is no title at all.
					if (idx >= 0) {
						lastMnemonicChar.add(new Character(sb.charAt(idx)));
					}
				} else {
					String key = p.getKey();
					if (key != null && key.length() > 0) {
						lastMnemonicChar.add(new Character(
								key.charAt(0)));
					}
				}
			} else if (p.isInputField()) {
			    
				String key = p.getKey();
				if (key != null && key.length() > 0) {
					p.setLabelFor(p, new char[]{key.charAt(0)}, pvect);
				} else if (!lastMnemonicChar.isEmpty()) {
					char[] chars = new char[lastMnemonicChar.size()];
					for (int i = 0; i < chars.length; i++) {
						chars[i] = ((Character)lastMnemonicChar.get(i)).charValue();
					}
					p.setLabelFor(p, chars, pvect);
				}
				lastMnemonicChar.clear();
			}
			
			if (p.isValidRemoteControl()) {
				sentToServer = true;
			}
			if (p.getComponentType() == 0 ||
					p.getControlPeerServerId() > 0) 
			{
				if (p.getComponentType() == 0) {
					sentToServer = true;
					controlPeeradd(p.getControlPeerServerIdHG(), 0, pvect);
				}
				synchronized (childGraphics) {
					childGraphics.addLast(p);
				}
			}
		}
		else
			if (p instanceof TerminalEmulation && p.isValidRemoteControl())
				sentToServer = true;
		
		return sentToServer;
	}
	
	@Override
	protected void deleteChildGraphics(BaseGUIControl p) throws IOException {
		deleteChildGraphics (p, (ParamVector)null);
	}
	
	/**
	 * Removal happens only while the window is alive and the control is listed. Non-group controls
	 * are also removed on the server, and focus is dropped if it pointed at the control. The call
	 * is forwarded to the current sub-window in every case.
	 */
	protected void deleteChildGraphics (BaseGUIControl p, ParamVector pvect) 
		throws IOException 
	{
		if (!destroyed && childGraphics != null && childGraphics.contains(p)) {
			synchronized (childGraphics) {
				childGraphics.remove(p);
			}
			if (p.getComponentType() != 0) {
			    removeElemFromWindow(p,pvect);
			}
			if (p == currentFocus) {
				setActiveControl(null);
			}
		}
		if (currentSW != null)
			currentSW.deleteChildGraphics(p);
	}
	
	/**
	 * A NOTIFICATION window never records child windows, so destroying it destroys none;
	 * duplicates are ignored.
	 */
	protected void addChildWindow(BaseGUIWindow p) {
		if (type != 11)
		{
			if (!childWindow.contains(p)) {
				synchronized (childWindow) {
					childWindow.addLast(p);
				}
			}
		}
	}

	protected void deleteChildWindow(BaseGUIWindow p) {
		if (childWindow.contains(p)) {
			synchronized (childWindow) {
				childWindow.remove(p);
			}
		}
	}

	/**
	 * Buffered: element 2052 with the tool-bar id and position; direct: the peer adds it at once.
	 * Only the direct case marks the tool-bar's height as initialised, which getToolBarsHeight
	 * waits for. toolBarLines grows by the tool-bar's lines either way.
	 */
	protected void addChildToolBar (DisplayToolBar dtb, ParamVector pvect, int index) {
		if (childToolBar != null) {
			if (!childToolBar.contains(dtb)) {
				synchronized (childToolBar) {
					childToolBar.addLast(dtb);
					try {
						if (pvect != null) {
							pvect.add(
									new ParamElementIntInt((short) 2052, dtb.getTheObjectId(), index));
						} else {
							controlPeer.add(dtb.getTheObjectId());
						}
						dtb.setToolbarHeightInitialized(pvect == null);
						toolBarLines += dtb.getLines();
					} catch (IOException e) {
						ScreenUtility.handleIOException(e);
					}
				}
			}
		}
	}
	
	protected void deleteChildToolBar(DisplayToolBar p) {
		deleteChildToolBar (p, null, -1);
	}
	
	/**
	 * Removal is queued as element 2067 with uAction only for buffered window types given a
	 * vector; otherwise the peer removes the tool-bar at once. toolBarLines shrinks by its lines.
	 */
	protected void deleteChildToolBar(DisplayToolBar p, ParamVector pvect, int uAction) {
		if (childToolBar != null) {
			if (childToolBar.contains(p)) {
				synchronized (childToolBar) {
					childToolBar.remove(p);
					try {
						if (isBufferedWindowType () && pvect != null) {
							pvect.add(
									new ParamElementIntInt((short) 2067, p.getTheObjectId(), uAction));
						} else {
							controlPeer.remove(p.getTheObjectId());
						}
						toolBarLines -= p.getLines();
					} catch (IOException e) {
						ScreenUtility.handleIOException(e);
					}
				}
			}
		}
	}
	
	public float getToolBarLines() {
		return toolBarLines;
	}
	
	/**
	 * A newly added sub-window becomes currentSW, and the peer is told directly even when a vector
	 * is passed; re-adding one already present leaves currentSW unchanged.
	 */
	public void addChildSubWindow(BaseGUIWindow sw, ParamVector pvect) {
		if (childSubWindow != null) {
			if (!childSubWindow.contains(sw)) {
				synchronized (childSubWindow) {
					childSubWindow.addLast(sw);
					try {
						controlPeer.add(sw.getTheObjectId());
					} catch (IOException e) {
						ScreenUtility.handleIOException(e);
					}
				}
				currentSW = (SubWindow)sw;
			}
		}
	}
	
	/**
	 * After closing the sub-window on the peer, the current sub-window falls back to the removed
	 * one's parent sub-window, which is reactivated, or to null when it had none.
	 */
	public void deleteChildSubWindow(SubWindow usw, boolean optimistic) 
	{
		if (childSubWindow != null) 
		{
			if (childSubWindow.contains(usw)) {
				synchronized (childSubWindow) {
					childSubWindow.remove(usw);
					try {
						controlPeer.close(usw.getTheObjectId(), optimistic);
					} catch (IOException e) {
						ScreenUtility.handleIOException(e);
					}
				}
				currentSW = usw.getParentSW();
				
				if ((currentSW = usw.getParentSW()) != null)
					currentSW.setActive (true);
			}
		}
	}
	
	protected final DisplayWindow setCurrent() {
		current = true;
		return this;
	}
	
	protected final boolean isCurrent() {
		return current;
	}
	
	public final DisplayWindow setActiveWindow(boolean ac) {
		return this.setActiveWindow(ac, false);
	}
	
	public final DisplayWindow setActiveWindow(boolean ac, boolean bothParams) {
		return this.setActiveWindow( ac, bothParams, false );
	}
	
	/**
	 * Does nothing until a peer exists or the window is deferred. Activating without bothParams
	 * also brings the window to the front.
	 */
	public final DisplayWindow setActiveWindow(boolean ac, boolean bothParams, boolean onlyVisibleFlag) {
		if (controlPeer != null || isOptNew()) {
			activeWindow = ac;
			try 
			{
				controlPeersetActiveWindow(this.activeWindow, onlyVisibleFlag, bothParams);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
			if (ac && !bothParams) {
				toFront();
			}
		}
		return this;
	}
	
	public CobolGUIEnvironment getEnviroment() {
		return env;
	}

	/**
	 * Switching the title bar on while no title is set asks Config.getProperty3 for
	 * veltera.gui.window_title with the program name and uses the result as the title.
	 */
	@Override
	void componentsetTitleBar(boolean tb) 
	{
		titleBar = tb;
		try {
			controlPeersetTitleBar(titleBar);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		if (titleBar && getTitle() == null && env.getProgName() != null) {
			setTitle(Config.getProperty3("veltera.gui.window_title", env.getProgName()));
		}
	}
	
	/**
	 * Enabling auto-minimize forces a title bar and the system menu; disabling it leaves both as
	 * they were.
	 */
	@Override
	void componentsetAutoMinimize(boolean am) {
		autoMinimize = am;
		if (autoMinimize) {
			setTitleBar(true);
			systemMenu = true;
		}
	}
	
	@Override
	void componentsetTitle(String s) {
		try {
			controlPeersetTitle(s);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	void setScreenSize(int c) 
	{
		try {
			controlPeer.setScreenSize(c);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	@Override
	void componentsetBackground(int c) 
	{
		try {
			controlPeersetBackgroundIdx( c );
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	@Override
	void componentsetForeground(int c) 
	{
		try {
			controlPeersetForegroundIdx( c );
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	@Override
	void componentsetControlFont(FontCmp f) 
	{
		controlFont = f;
	}
	
	@Override
	FontCmp componentgetControlFont() 
	{
		return controlFont;
	}
	
	@Override
	void componentsetAcceptDisplayFont(FontCmp f) 
	{
	}
	
	@Override
	void componentsetAutoResize(boolean ar) 
	{
		autoResize = ar;
		try {
			controlPeersetAutoResize( autoResize );
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	/**
	 * Buffered windows (paramCSWindow present) queue the raw inputs for the receiving side to
	 * resolve; otherwise the position is computed and applied here.
	 */
	@Override
	void componentsetAtLocation() 
	{
		if (paramCSWindow != null)
			paramcomponentsetAtLocation ();
		else
			origcomponentsetAtLocation();
	}
	
	private void origcomponentsetAtLocation() {
		float lin = -99999F, col = -99999F;
		
		if (changeScreenLC) {
			lin = screenLine;
			col = screenColumn;
		}

		if (changeScreenLC || changeLocation) {
			if (lin == -99999F && col == -99999F) {
				lin = getAtLine();
				col = getAtColumn();
				if (lin != -99999F || col != -99999F) {
					if (lin != -99999F) {
						lin = (lin - 1) * getCellHeight();
					}
					if (col != -99999F) {
						col = (col - 1) * getCellWidth();
					}
				}
			}
			
			if (lin == -99999F && col == -99999F) {
				if (firstDisplay && screenLine == -99999F && screenColumn == -99999F) {
					try {
						setDefaultLocation();
					} catch(IOException e) {
						ScreenUtility.handleIOException(e);
					}
				}
			} else {
				setLocation((int)(Math.rint(col) + addColumns - subColumns), (int)(Math.rint(lin) + addLines - subLines));
			}
			
			changeScreenLC = false;
			changeLocation = false;
		}
	}

	
	private void paramcomponentsetAtLocation() {
		paramcomponentsetAtLocation (paramCSWindow);
	}
	
	/**
	 * Packs the raw position inputs (first-display flag, screen and AT coordinates, net add/sub
	 * offsets, screen flag) into one element 2030 and lets the receiving side pick the position.
	 * parentid stays -1 when there is no live anchor window. The location hooks later patch this
	 * same element in the queue.
	 */
	private void paramcomponentsetAtLocation(ParamVector pvect) {
		if (changeScreenLC || changeLocation) 
		{
			ParamElementWindowLocation pewl = new ParamElementWindowLocation((short) 2030);
			pewl.firstdisplay = firstDisplay;
			pewl.screenline = screenLine;
			pewl.screencolumn = screenColumn;
			pewl.getatline = getAtLine();
			pewl.getatcolumn = getAtColumn();
			pewl.add_sub_lines = addLines - subLines;
			pewl.add_sub_columns = addColumns - subColumns;
			pewl.changescreenlc = changeScreenLC;
			pewl.parentid = -1;
			DisplayWindow win;
			if ( (win = parentWnd) != null
				|| (win = exCurrentWindow) != null) 
			{
				if (!win.isDestroyed())	{
					pewl.parentid = win.getTheObjectId();
					pewl.toolbarsheight = win.getToolBarsHeight();
				}
			}		
			changeScreenLC = false;
			changeLocation = false;
			pvect.addElement(pewl);
		}
	}
	
	/**
	 * The argument is not kept here; only changeLocation is raised, so the next location pass
	 * reads getAtLine again.
	 */
	@Override
	void componentsetAtLine(float al) 
	{
		changeLocation = true;
	}
	
	@Override
	void componentsetAtColumn(float ac) 
	{
		changeLocation = true;
	}
	
	void componentsetMinLines(int i) 
	{
		minLines = i;
	}
	
	void componentsetMinLines(ICobolVar cvar) 
	{
		componentsetMinLines(cvar.toint());
	}
	
	void componentsetMaxLines(int i) 
	{
		maxLines = i;
	}
	
	void componentsetMaxLines(ICobolVar cvar) 
	{
		componentsetMaxLines(cvar.toint());
	}
	
	/**
	 * Acts only on a hidden window; a visible one is left as it is.
	 */
	public void redisplay() 
	{
		if (visible == false) 
		{
			setVisible(true);
			display();
		}
	}
	
	/**
	 * The first call queues the whole window setup in a fixed order: cell, colour, size, location,
	 * popup menu, visibility, then the action unless it is 22. Sending that setup is left to the
	 * caller, such as componentendDisplay. Later calls re-show the children and then send or
	 * enqueue at once. A pending screen index element is added exactly once, before visibility for
	 * NOTIFICATION windows and after it for others.
	 */
	public void display() 
	{
		try {
			if (firstDisplay == true) {
			    
				displaysetCell();
				displaysetColor();
				displaysetSize();
				displaysetLocation();
				displaysetPopupMenu();
				if (type == 11 && elemscreenindex != null && paramCSWindow != null) {
				    paramCSWindow.addElement(elemscreenindex);
				}
				displaysetVisible();
				
				if (currAction != 22) {
					controlPeersetAction(currAction);
				}
				firstDisplay = false;
				if (type != 11 && elemscreenindex != null && paramCSWindow != null) {
				    paramCSWindow.addElement(elemscreenindex);
				}
				elemscreenindex = null;
			} else {
			    getParamCSWindow();
				// isdefaultsubwindow windows resend their colour on each display;
				// componentendDisplay clears the flag after an unbuffered send.
				if (isdefaultsubwindow) {
					displaysetColor();
				}
				setvisibleChildGraphics(paramCSWindow);
				if (elemscreenindex != null && paramCSWindow != null) {
				    paramCSWindow.addElement(elemscreenindex);
				}
				elemscreenindex = null;
	
				if (isBufferedWindowType()) {
					env.enqueueParams(this);
				} else {
					sendParams(paramCSWindow);
				}
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	
	
	/**
	 * Iterates over a copy so the list can change while controls are destroyed.
	 */
	public void destroyAllControls() {
		BaseGUIControl [] allGuiCtr = new BaseGUIControl[childGraphics.size()];
		childGraphics.toArray(allGuiCtr);
		for (int i = 0; i < allGuiCtr.length; i++) {
			env.destroy(allGuiCtr[i]);
		}
	}
	
	@Override
	public void destroy() 
	{
		destroy(null);
	}
	
	/**
	 * Runs once; a second call returns immediately. Holding the environment's window lock and then
	 * this window's queue lock, it removes tool-bars, controls, child windows (unless this window
	 * is INDEPENDENT), sub-windows and menus, queues the close element 2084 and dequeues the
	 * window. The finally block runs even after an I/O failure: it marks the window destroyed,
	 * answers queued events, wakes the waiting thread, clears references and unregisters from the
	 * monitor.
	 */
	@Override
	public void destroy(BaseGUIWindow parentWindow) 
	{
		if (destroyed) 
		{
			return;
		}
		synchronized (env.getWindowWait()) 
		{		
			synchronized (this.queueParamCSWindow) 
			{				
				BaseGUIControl [] c0;
				int j = -1;
				if (childToolBar != null && childToolBar.size() > 0) 
				{
					// Tool-bars are destroyed into the current parameter vector; their user
					// handles are freed only when the thread has a UserHandles registry.
					DisplayToolBar [] c = new DisplayToolBar[childToolBar.size()];					
					childToolBar.toArray(c);
					UserHandles uh = (UserHandles) VelteraSystem.getIfExists(
						UserHandles.class, Thread.currentThread());
					for (int i = 0; i < c.length; i++) { 
					  c[i].destroydtb(getParamCSWindow());
					  	if (uh != null) 
						{
					  	  UserHandles.free(c[i]);
					  	}
					}
				}
				getParamCSWindow();
				int i = 0;
				try 
				{
					if (childGraphics != null) {
						c0 = new BaseGUIControl[childGraphics.size()];
						childGraphics.toArray(c0);
						for (i = 0; i < c0.length; i++) {
							// Terminal emulations do not go through destroy(control, vector),
							// which ignores them; their terminal-display server id is released and
							// they are unlisted and destroyed directly.
							if (!(c0[i].isTerminalEmulation())) {
								destroy(c0[i], paramCSWindow);
						    } else {
						        delServerId(c0[i].getControlPeerServerIdTerminalDisplay());
						        deleteChildGraphics(c0[i], paramCSWindow);
						        c0[i].destroy();
						    }
						}
					}
					if (getTerminalDisplayGateId() > 0) {
						controlPeerremove(getTerminalDisplayGateId(), paramCSWindow);
					}
					
					// Control removals are enqueued before the child windows are torn down.
					env.enqueueParams(this, getParamCSWindow());
					
					getParamCSWindow();
					// Each child is destroyed, unlisted and removed from the environment, with the
					// nearest live ancestor of this window named as the next current window.
					if (childWindow != null && !isIndependent()) {					    
						synchronized (childWindow) {
							ListIterator wthi = childWindow.listIterator(0);
							DisplayWindow child;
							while (wthi.hasNext()) {
								child = (DisplayWindow) wthi.next();
								child.destroy();
								wthi.remove();
					            env.removeWindow(child,getNextCurrentWindow());
							}
						}
					}
					
					if (childSubWindow != null) {
						SubWindow ch;
						synchronized (childSubWindow) {
							ListIterator swi = childSubWindow.listIterator(0);
							while (swi.hasNext()) {
								ch = (SubWindow) swi.next();
								ch.destroy();
								swi.remove();
							}
						}
					}
					
					if (menubar != null) {
						menubar.destroyMenuRecur();
						setMenuBar(null);
					}
					if (popupMenu != null) {
					    modifyMenu((CobolGUIMenu)null);
					}
					// Only a window that has a peer queues the close element and leaves the
					// environment queue.
					if (controlPeer != null) {					    		    
						getParamCSWindow().add( new ParamVElement((short) 2084));
					
						env.enqueueParams(this, getParamCSWindow());
						
						// When a parent is given and no embedded procedure runs, the parent's
						// queued elements travel inside this window's queue as element 2085 with
						// the parent id, and the parent's own vectors are cleared afterwards so
						// they are not sent again.
						if (parentWindow != null && !env.isInEmbeddedProc()) {
							j = parentWindow.getTheObjectId();
							getQueued().addElement(
									new ParamElementVector((short) 2085, j, parentWindow.getQueued()));						
						}
						
						env.dequeueWindow(this, true);
						if (parentWindow != null && !env.isInEmbeddedProc()) {
							parentWindow.clearVectors();
						}								
					}
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				} finally {
					destroyed = true;
					events = null;
					synchronized(eventStack) {
						// Pending events are answered in arrival order, so each thread blocked on
						// one returns with its response flag cleared.
						for(int actSize = eventStack.size(); actSize > 0; actSize--) {						     
							CobolRecordAccept cra = (CobolRecordAccept)eventStack.remove(0);
							answerEvent(cra);
						}
					}
					if (waitingCra != null && waitingCra.getResponse()) {			     
						synchronized (waitingCra) {
							waitingCra.notify();
							waitingCra.setResponse(false);
						}
					}
				
					
					super.destroy();
		        	clear();
					// Only when this window set the monitor's current destroy stack is a record of
					// type 25 with key 91 pushed on it and the monitor's reference cleared.
					if (wmonitor != null && wmonitor.getCasdestroy() != null) {
						if (casdestroy != null) {
							if (wmonitor.getCasdestroy() == casdestroy) {
								wmonitor.getCasdestroy().push(
									new CobolRecordAccept(25, 91, 0, (DisplayWindow)null,
									(short)0, wmonitor.getId(), true, true));
								wmonitor.setCasdestroy(null);
							}
						}	
					}
					if (wmonitor != null)
					{
						wmonitor.removeObjToFinalize(this);
					}
					wmonitor = null;
					windowControlThread = null;
				}
			}
		}
	}
	
	/**
	 * Lighter teardown that removes only the controls, into paramCSWindow, and drops the event
	 * sink; it does not set destroyed, so the full destroy can still run later.
	 */
	public void destroy(ParamVector pvect, int parentId) 
	{
		if (destroyed) {
			return;
		}
		getParamCSWindow();
		try {
			BaseGUIControl[] c0;
			if (childGraphics != null) {
				c0 = new BaseGUIControl[childGraphics.size()];
				childGraphics.toArray(c0);
				for (int i = 0; i < c0.length; i++) {
					if (!(c0[i].isTerminalEmulation())) {
						destroy(c0[i], paramCSWindow);
				    } else {
				        delServerId(c0[i].getControlPeerServerIdTerminalDisplay());
				        deleteChildGraphics(c0[i], paramCSWindow);
				        c0[i].destroy();
				    }
				}
			}
			if (getTerminalDisplayGateId() > 0) {
				controlPeerremove(getTerminalDisplayGateId(), paramCSWindow);
			}
			
			events = null;
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	/**
	 * Asks the peer to focus the remembered control again; with no remembered focus nothing
	 * happens.
	 */
	void restoreFocusOwner()
	{
		if (this.currentFocus != null) 
		{
			try {
				this.currentFocus.controlPeerrequestFocus(currentFocus.getControlPeerServerId());
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}
	}
	
	/**
	 * Null and terminal-emulation controls are ignored. Otherwise the control leaves the active
	 * display, the window lists and its parent control, and its user handle is freed along with
	 * that of a non-dynamic clone source. For controlPeerType 0 not yet destroyed, a positive HG
	 * server id is queued as element 2047 before the control destroys itself into the shared
	 * delete vector.
	 */
	@Override
	public void destroy(BaseGUIControl p, ParamVector pvect )
	{
		int j = -1;
		if (p == null)
			return;
		
		if (p.isTerminalEmulation())
		    return;
		
		try {
			if (p.getActiveDisplay() == true ) {	
				p.setActiveDisplay(false);	
			}			
			deleteChildGraphics (p, pvect);					
			UserHandles uh = (UserHandles) VelteraSystem.getIfExists(
					UserHandles.class, Thread.currentThread());
			if (uh != null) 
			{
				UserHandles.free(p);
				if ((p).getCloneSource() != null && !(p).getCloneSource().isDynamicControl())
				{
					UserHandles.free(p.getCloneSource());
				}
			}
			p.deleteParentControl();


			if (pvect != null 
					&& p.controlPeerType == 0 && !p.isDestroyed()) {
				if ((j = p.getControlPeerServerIdHG()) > 0) {
					pvect.addElement(new ParamElementInt((short) 2047,j));
				}
			}
			
			p.destroy(getDelserveridvect());
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}			
	}
	
	public void setExecutingExceptionProc(boolean flag) {
		execExcProc = flag;
	}
	
	public boolean getExecutingExceptionProc() {
		return execExcProc;
	}
	
	 public void setExecutingHotEventProc(boolean flag) {
	    this.execHotEventProc = flag;
     }
	    
	 public boolean getExecutingHotEventProc() {
	        return execHotEventProc;
	 }
	 
	 
	/**
	 * Ends an accept on the tree rooted at bgc. The list of fields in accept is dropped, and the
	 * root loses active accept and focusability. Each collected non-group control loses its screen
	 * variables and gets control value -1, while groups only lose the internal flag. The root id
	 * (its HG id for peer type 0) is queued as element 2047. Terminal emulations and groups are
	 * appended to removeInput when given, otherwise torn down at once.
	 */
	public void disableInput(BaseGUIControl bgc, Vector removeInput) 
	{	
		if (currChildsActiveAccept != null)
		{
			currChildsActiveAccept.clear();
			currChildsActiveAccept = null;
		}
		Vector v = new Vector();
		intdisableInput(bgc, v);
		getParamCSWindow();
		try {
			bgc.setActiveAccept(null, false, paramCSWindow);
			bgc.controlPeersetFocusable(null, false, paramCSWindow);
			for (int i = 0; i < v.size(); i++) { 
				BaseGUIControl bg = ((BaseGUIControl) v.elementAt(i));
				if (bg.getComponentType() != 0) {
				    bg.setActiveAccept(bgc, false, paramCSWindow);					
					bg.setScreenInterfaceVars(null, null, null, null);
					bg.setScreenCntrlVal(-1);
					bg.controlPeersetFocusable(bgc, false, paramCSWindow);
				}
				else
				{
					bg.intsetActiveAccept(false);
				}
				removeServerObjectIO(bg, removeInput);
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		int j = bgc.getControlPeerServerId();
		if (bgc.controlPeerType == 0) {
			j = bgc.getControlPeerServerIdHG();
		}
		paramCSWindow.addElement(new ParamElementInt((short) 2047, j));
		v.removeAllElements();
	}
	
	
	public void removeServerObjectIO(Vector v){
		for (int i = 0; i < v.size(); i++) {
			removeServerObjectIO((BaseGUIControl)v.elementAt(i));
		}
		v.removeAllElements();
	}
	
	/**
	 * Collects the tree depth-first, inserting at the front, so the result is in reverse visiting
	 * order: a group G with fields A and B yields [B, A, G]. Non-group controls are collected only
	 * when they are valid remote controls; null is ignored.
	 */
	public void intdisableInput(BaseGUIControl bgc, Vector v)
	{
		if (bgc == null) 
		{
			return;
		}
		if (bgc.getComponentType() == 0) 
		{
			v.add(0,bgc);
			if (bgc.childGraphics == null) {
				return;
			}
			synchronized (bgc.childGraphics) {
				ListIterator graphicsIter = bgc.childGraphics.listIterator(0);
				while (graphicsIter.hasNext()) {
					intdisableInput((BaseGUIControl) graphicsIter.next(), v);
				}
			}
		}
		else if (bgc.isValidRemoteControl()) {	
				v.add(0,bgc);
		}	
	}
	
	/**
	 * When bgc is a terminal emulation, or getContainsChildCTRL() and getActiveAccept() are both
	 * false, its removal is queued (terminal displays excepted). Its terminal-type and group
	 * children not in accept are then taken off and destroyed, groups recursively. bgc itself goes
	 * unless it is still in accept. I/O errors are ignored.
	 */
	public void removeServerObjectO(BaseGUIControl bgc){
		
		getParamCSWindow();
	    try {
                if (bgc.isTerminalEmulation() || 
                        !(bgc.getContainsChildCTRL() || bgc.getActiveAccept()))
                {
                    int j = bgc.getControlPeerServerId();
                    if (bgc.controlPeerType == 0) {
                        j = bgc.getControlPeerServerIdHG();
                    }
                    if( !(bgc instanceof CobolGUITerminalDisplay))
                        this.paramCSWindow.addElement(
                                new ParamElementInt((short) 2047, j));
                    if (bgc.childGraphics != null && bgc.childGraphics.size() > 0) {
                        synchronized (bgc.childGraphics) {
                            ListIterator graphicsIter = bgc.childGraphics.listIterator(0);                                  
                            while (graphicsIter.hasNext()) {
                                BaseGUIControl c = (BaseGUIControl) graphicsIter.next();
                                if (!c.getActiveAccept()) {
                                    if (c.getComponentType() == 0 ||
                                        c instanceof CobolGUITerminalDisplay ||
                                        c.isOnCharTerminal() ||
                                        c instanceof CobolGUITerminalAccept) {
                                        graphicsIter.remove();
                                        if (c.getComponentType() == 0) {
                                            removeServerObjectO(c);
                                            getParamCSWindow();
                                        } else {
                                            c.delServerId(getDelserveridvect());
                                            deleteChildGraphics(c);
                                            if (!(c instanceof TerminalEmulation)){
                                                c.deleteParentControl();
                                            }
                                            c.destroy(getDelserveridvect());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (!bgc.getActiveAccept()) {
                        bgc.deleteParentControl();
                        bgc.delServerId(getDelserveridvect());
                        deleteChildGraphics(bgc);
                        bgc.destroy(getDelserveridvect());                            
                    }
                }                    
                else {
                    // only the char-terminal parts are released while the group stays in accept
                    if (bgc.childGraphics != null && bgc.childGraphics.size() > 0) {
                        synchronized (bgc.childGraphics) {
                            ListIterator graphicsIter = bgc.childGraphics.listIterator(0);
                            while (graphicsIter.hasNext()) {
                                BaseGUIControl c = (BaseGUIControl) graphicsIter.next();
                                if (c.isOnCharTerminal()) {
                                    graphicsIter.remove();
                                    c.delServerId(getDelserveridvect());
                                    deleteChildGraphics(c);
                                    if (!(c instanceof TerminalEmulation)){
                                        c.deleteParentControl();
                                    }
                                    c.destroy(getDelserveridvect());
                                }
                            }
                        }
                    }
                    if (bgc.isOnCharTerminal()) {
                        bgc.deleteParentControl();
                        bgc.delServerId(getDelserveridvect());
                        deleteChildGraphics(bgc);
                        bgc.destroy(getDelserveridvect());
                    }
                }      
	    } catch (IOException e) {}
	    if (this.paramCSWindow.size() > 0) {}
	}

	
	private void removeServerObjectIO(BaseGUIControl bgc) {
		removeServerObjectIO(bgc, (Vector)null);
	}
	
	/**
	 * Only terminal emulations and groups are handled. With a collecting vector they are just
	 * appended for the caller. Otherwise a group's children lose their parent link, the server id
	 * is released, firstControlCursor is dropped if it pointed here, and the control is unlisted
	 * and destroyed.
	 */
	private void removeServerObjectIO(BaseGUIControl bgc, Vector removeInput) {
		if ( (bgc instanceof TerminalEmulation) || bgc.getComponentType() == 0) { 
			if (removeInput != null) {
				removeInput.add(bgc);
			} else {
				if (bgc.getComponentType() == 0) {
					bgc.setAtChildParentNull();
				}
					
				bgc.delServerId();
				if (bgc == firstControlCursor) {
					firstControlCursor = null;
				}
				try {
					deleteChildGraphics(bgc);
				} catch (IOException e) {}
				if (!(bgc instanceof TerminalEmulation)) {
					bgc.deleteParentControl();
				}
				bgc.destroy();
			}
		}
	}
		
	/**
	 * Each entry point reuses or creates currChildsActiveAccept and empties it first, so it lists
	 * only the input fields of the current accept.
	 */
	public void accept(BaseGUIControl p, ParamVector pvect, CobolVar varButton,
			CobolVar textEvent1, CobolVar textEvent2, BeanContainer bc) {
		if (currChildsActiveAccept != null) {
			currChildsActiveAccept.clear();
		} else {
			currChildsActiveAccept = new ArrayList();
		}
		
		this.accept(currChildsActiveAccept, p, null, pvect, varButton, textEvent1, textEvent2, bc);
	}
	
	public void accept(BaseGUIControl p, ParamVector pvect, 
			ICobolVar varButton, ICobolVar textEvent1, ICobolVar textEvent2, BeanContainer bc) 
	{
		if (currChildsActiveAccept != null)
		{
			currChildsActiveAccept.clear();
		}
		else
		{
			currChildsActiveAccept = new ArrayList();
		}
		accept(currChildsActiveAccept, p, null, pvect, varButton, textEvent1, textEvent2, bc);
	}
	
	public void accept(BaseGUIControl p, BaseGUIControl pp, ParamVector pvect, CobolVar varButton,
			CobolVar textEvent1, CobolVar textEvent2, BeanContainer bc) {
		if (currChildsActiveAccept != null) {
			currChildsActiveAccept.clear();
		} else {
			currChildsActiveAccept = new ArrayList();
		}
		
		this.accept(currChildsActiveAccept, p, pp, pvect, varButton, textEvent1, textEvent2, bc);
	}
	
	/**
	 * Arms a control tree for accept. The root group (pp null) gets full active accept and
	 * focusability, nested groups only the internal flag. A non-group control takes part only
	 * while it is actively displayed: input fields are added to the list, and each such control is
	 * put in accept, given the screen interface variables and made focusable. Controls not
	 * displayed are left untouched.
	 */
	public void accept(ArrayList childrenActiveAcceptList, 
			BaseGUIControl p, BaseGUIControl pp,
			ParamVector pvect, 
			ICobolVar varButton, ICobolVar textEvent1, ICobolVar textEvent2, BeanContainer bc) 
	{
		
		try 
		{
			if (p.getComponentType() == 0) {
				
				if (pp == null) {
					p.setActiveAccept(pp, true, pvect);
					p.controlPeersetFocusable(pp, true, pvect);
				} else {
					p.intsetActiveAccept(true);
				}
				if (p.childGraphics == null) {
					return;
				}
				synchronized (p.childGraphics) {
					ListIterator graphicsIter = p.childGraphics.listIterator(0);
					while (graphicsIter.hasNext()) {
						accept(childrenActiveAcceptList, 
							(BaseGUIControl) graphicsIter.next(), p, pvect,
							varButton, textEvent1, textEvent2, bc);
					}
				}
			} else {
				synchronized (p) {
					if (p.getActiveDisplay() ) {
						
						if (p.isInputField()) {
							childrenActiveAcceptList.add(p);
						}
						p.setActiveAccept(pp, true, pvect);
						
						p.setScreenInterfaceVars(varButton, textEvent1, textEvent2, bc);
						p.controlPeersetFocusable(pp, true, pvect);
					} 
				}
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	/**
	 * The first call of an accept cycle clears the focus and lets the environment build the
	 * before-event from firstControl; later calls return null. If the event's accepting control
	 * has since been destroyed, is not a terminal emulation, and nothing has focus, focus goes
	 * back to firstControl.
	 */
	CobolRecordAccept manageBeforeEvent(ICobolVar currentFocusEntryField, ICobolVar textEvent1, ICobolVar textEvent2, BeanContainer bc, boolean sendActionData,  boolean varButton_OFFValue, BaseGUIControl bgc, ParamVector pvect, CobolRecordAccept cra) {
		
		if (beginAccept) { 
			beginAccept = false;
			
			setActiveControl(null);
			return CobolGUIEnvironment.manageBeforeEvent(currentFocusEntryField, textEvent1, textEvent2, bc, env, firstControl, null, sendActionData , varButton_OFFValue, bgc, pvect, true, false);
		} else {
			if (cra != null && 
					cra.getAcceptBGC() != null && 
					cra.getAcceptBGC().isDestroyed() && 
					!cra.getAcceptBGC().isTerminalEmulation()
				  && currentFocus == null
				) {
				setActiveControl(null);
				requestFocus(firstControl, pvect);
			}
		}
		return null;
	}
	
	

	public void resetScreenEnv(ParamVector pvect) {
		beginAccept = true;
		if (firstAccept) {
			firstAccept = false;
		}
	}
	
	/**
	 * Numbers the input fields of a tree depth-first, continuing after i, and returns the last
	 * number used. With i = 0 and a group of entry, label, entry, the entries get 1 and 2 and the
	 * result is 2; other controls keep their value.
	 */
	public int setScreenCntrlVal(BaseGUIControl p, int i) {
		if (p.getComponentType() == 0) {
			if (p.childGraphics == null) {
				return i;
			}
			synchronized (p.childGraphics) 
			{
				ListIterator graphicsIter = p.childGraphics.listIterator(0);
				while (graphicsIter.hasNext()) 
				{
					i = setScreenCntrlVal((BaseGUIControl) graphicsIter.next(), i);
				}
			}
		} else 
		{
			if (p.isInputField()) {
				i++;
				p.setScreenCntrlVal(i);
			}
		}
		return i;
	}
	
	/**
	 * Looks for a live clone of bgc in this order: inside the tool-bars, among the window's
	 * controls, through the parent control's last clone, then bgc's own last clone if it sits in a
	 * live window. Returns null when none is found.
	 */
	public BaseGUIControl searchClone(BaseGUIControl bgc, ParamVector pvect) {
		BaseGUIControl t = null;
		BaseGUIControl c;
		
		if (childToolBar != null) {
		
			synchronized (childToolBar) 
			{
				ListIterator graphicsIter = childToolBar.listIterator(0);			
				while (graphicsIter.hasNext())
					if ((t = ((DisplayToolBar) graphicsIter.next()).searchClone(bgc)) != null)
						break;	
			}
		}

		if (t == null) {
			synchronized (childGraphics) {
				ListIterator graphicsIter = childGraphics.listIterator(0);
				while (graphicsIter.hasNext()) {
					c = (BaseGUIControl) graphicsIter.next();
					if (c.getCloneSource() == bgc && !(c.isDestroyed())) {
						t = c;
						break;
					}
				}
			}
		}

		if (t == null && bgc.getParentControl() != null
				&& bgc.getParentControl().getLastClone() != null) {
			t = bgc.getParentControl().getLastClone().searchClone(bgc);
		}
		
		if (t == null && !bgc.isTerminalEmulation()) 
		{
			BaseGUIControl pwc = bgc.getLastClone();
			DisplayWindow pwcWin;
			if (pwc != null && (pwcWin = (DisplayWindow) pwc.getParentBGW()) != null 
					&& !pwcWin.isDestroyed() && !pwc.isDestroyed())
				t = pwc;			
		}		
		return t;
	}

	/**
	 * With check_clone, a terminal accept yields its terminal display, cloned when bgc is an
	 * original, attached to bcp. For an original, an existing clone is looked up unless
	 * check_clone demands a new one, then among bcp's children. Failing that a clone is made; a
	 * found one is reparented when it has no parent or a different bcp. A clone that is a terminal
	 * emulation is reparented; other clones come back unchanged.
	 */
	public BaseGUIControl getExistOrCloneField(BaseGUIControl bgc, BaseGUIControl bcp, int zorder, ParamVector pvect, boolean check_clone) {
		BaseGUIControl t = bgc;
		
		if (check_clone && bgc instanceof CobolGUITerminalAccept) {
		    BaseGUIControl t0 = ((CobolGUITerminalAccept)bgc).getTerminalDisplay(this, pvect);
		    
		    if (bgc.isClone() == false)
		        t0 = t0.getClone(this);
		    
		        t0.setParentControl(bcp, zorder, pvect);
		        
		        return t0;
		}
		
		if (!bgc.isClone()) {
			if (check_clone) {
				t = null;
			} else {
				t = searchClone(bgc, pvect);
			}
			
			if (t == null && bcp != null && bcp.childGraphics != null)
			{
				synchronized (bcp.childGraphics) 
				{
					ListIterator citer = bcp.childGraphics.listIterator(0);
					while (citer.hasNext()){
						 BaseGUIControl ctrl = (BaseGUIControl) citer.next();
						if (ctrl.getCloneSource() == bgc){
							t = ctrl;
							break;
						}
					}
				}
			}
			if (t == null) {
				t =  bgc.getClone(this);
				t.setParentControl(bcp, zorder, pvect);

			} else {
				if (t.getParentControl() == null || (bcp != null && t.getParentControl() != bcp)) {
				    t.deleteParentControl();
					t.setParentControl(bcp, zorder, pvect);
				}
			}
		} else if (bgc instanceof TerminalEmulation) {
			t.setParentControl(bcp, zorder, pvect);
		}
		
		return t;
	}
	
	public BaseGUIControl loadClone(BaseGUIControl bgc, BaseGUIControl bcp, ParamVector pvect) {
        
	    return loadClone(bgc, bcp, -1, pvect, false, false);
    }
	
	
	public BaseGUIControl loadClone(BaseGUIControl bgc, BaseGUIControl bcp, ParamVector pvect, boolean check_clone) {
        
        return loadClone(bgc, bcp, -1, pvect, check_clone, false);
    }
    
	
	/**
	 * Serialises the recursive load with every other holder of the environment's window lock.
	 */
	public BaseGUIControl loadClone(BaseGUIControl bgc, BaseGUIControl bcp, int zorder, ParamVector pvect, boolean check_clone, boolean isRecurTimeOut) {
	    BaseGUIControl t;
		synchronized (env.getWindowWait()) {
			t = intloadClone(bgc, bcp, zorder, pvect, check_clone, isRecurTimeOut);
		}
		return t;
	}

	/**
	 * Clones bgc and, for a group, its children recursively with z-order 0, 1, 2 in list order. In
	 * the timeout reload, when the clone source has more children than bgc, the children come from
	 * the clone source instead, so a source with 3 children and bgc with 2 reloads all 3.
	 */
	private BaseGUIControl intloadClone(BaseGUIControl bgc, BaseGUIControl bcp, int zorder, ParamVector pvect, boolean check_clone, boolean isRecurTimeOut) {
		BaseGUIControl t;
		t = getExistOrCloneField(bgc, bcp, zorder, pvect, check_clone);
		if (t != null && t.getComponentType() == 0) {
		    boolean isTimeLoad = false; 
			if (isRecurTimeOut) {
			    BaseGUIControl bcl = bgc.getCloneSource();
                if (bcl != null && bcl.childGraphics != null &&
                        bcl.childGraphics.size() > 0 && 
                        (bgc.childGraphics == null ||
                                bcl.childGraphics.size() > bgc.childGraphics.size()))
                {
                
                    isTimeLoad = true;
                    synchronized (bcl.childGraphics) {
                        ListIterator citer = bcl.childGraphics.listIterator(0);
                        int ccn = 0;
                        while (citer.hasNext()){
                            intloadClone((BaseGUIControl) citer.next(), t, ccn++, pvect, check_clone, isRecurTimeOut);
                        }
                    }
                }
			}
		    
		    if (!isTimeLoad) {
		        if (bgc.childGraphics != null && bgc.childGraphics.size() > 0) {
			        
		            synchronized (bgc.childGraphics) {
		                ListIterator citer = bgc.childGraphics.listIterator(0);
		                int ccn = 0;
		                while (citer.hasNext()){
		                    intloadClone((BaseGUIControl) citer.next(), t, ccn++, pvect, check_clone, isRecurTimeOut);
		                }
		            }
		        }
			}
		}
		return t;
	}
	
	/**
	 * Flat list of the control tree being displayed, built by the top-level display call and
	 * emptied when that call ends.
	 */
	private LocLinkedList currentchildGraphics = null;
	
	@Override
	public void debugChild(String s) {
	}
	
	/**
	 * Depth-first flattening in which a group is added before its children; a group without a
	 * child list adds only itself.
	 */
	private void loadChild(BaseGUIControl bgc) {
	   
		if (bgc.getComponentType() == 0) {
		    currentchildGraphics.addLast(bgc);
		    
		    if (bgc.childGraphics == null) {
			return;
		    }
		    
			ListIterator graphicsIter = bgc.childGraphics.listIterator(0);
			while (graphicsIter.hasNext()) {
				loadChild((BaseGUIControl) graphicsIter.next());
			}
		} else {
		    currentchildGraphics.addLast(bgc);
		}
    }
	
	public void display(BaseGUIControl bgc) {
		display(bgc, null, null, true, true, null);
	}

	
	/**
	 * Only the top-level call (bcp null) builds currentchildGraphics. A tab or scroll-pane
	 * property yields the container control the children go into and is reset afterwards. A
	 * control belonging to another live window is displayed by that window with its own vector,
	 * which is then enqueued. Groups are attached here with their children displayed recursively,
	 * and other controls go to displayChild. A CobolGUIStatusBar is remembered for getStatusBar.
	 */
	public void display(BaseGUIControl bgc, BaseGUIControl bcp, ParamVector pvect, boolean forceShowVisible, boolean visible, BaseGUIControl botCtrl) {
		if (bgc != null && bgc instanceof CobolGUIStatusBar) {
		        statusbar = bgc;
		}
		boolean hasScrollP = false;
		boolean hasTabP = false;
		
		if (bcp == null) {
            currentchildGraphics = new LocLinkedList();
            loadChild(bgc);
        }
        try {
		    if (bgc.hasTabProperty()) {
	    		botCtrl = bgc.loadTabProperty(pvect);
				hasTabP = true;
			} else if (bgc.hasScrollProperty()) {
		        botCtrl = bgc.loadScrollPaneProperty(pvect);
				hasScrollP = true;
			} 
			bgc.setParentUponCtrl(botCtrl);
			if (bgc.getComponentType() == 0) {
				DisplayWindow bgw = (DisplayWindow) bgc.getParentBGW();
				if (!bgc.isDestroyed() && bgw != null && !bgw.isDestroyed()
				        && bgw != this) {
					bgw.display(bgc, bcp, bgw.getParamCSWindow(), forceShowVisible, false, botCtrl);
					env.enqueueParams(bgw);
				} else {
					addChildToSWGraphics (bgc);
					boolean withLabel = addChildGraphics (bgc, pvect);
					setParentWindow(bgc, this);
					bgc.display(pvect, forceShowVisible, false, true);
					if (withLabel)
						bgc.addToWinOrControl(botCtrl);
					bgc.loadAndCheckDiffParamElementDISPLAY();
					if (bgc.childGraphics != null) {
						synchronized (bgc.childGraphics) {
							BaseGUIControl[] children = new BaseGUIControl[bgc.childGraphics.size()];
							bgc.childGraphics.toArray(children);
							// Each child is displayed with the group's relocation offsets, which
							// are reset to 0 afterwards so they apply only while the group is
							// placed.
							for (int i = 0; i < children.length; i++) {
								BaseGUIControl child = children[i];
								child.setRelocAtLine(bgc.getRelocAtLine());
								child.setRelocAtColumn(bgc.getRelocAtColumn());
								display(child, bgc, pvect, forceShowVisible, visible, botCtrl);
								child.setRelocAtLine(0);
								child.setRelocAtColumn(0);
							}
						}
					}
				}
			} else {
				DisplayWindow bgw = (DisplayWindow) bgc.getParentBGW();
				if (!bgc.isTerminalEmulation() && !bgc.isDestroyed() 
				        && bgw != null && !bgw.isDestroyed() 
				        && bgw != this) {
					bgw.displayChild(bgc, bcp, bgw.getParamCSWindow(), forceShowVisible, false, botCtrl);
					env.enqueueParams(bgw);
				} else {
					displayChild(bgc, bcp, pvect, forceShowVisible, visible, botCtrl);
				}
			}
			if (hasTabP) {
				bgc.resetTabProperty(pvect);
			} else if (hasScrollP) {
				bgc.resetScrollProperty(pvect);
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		if (bcp == null) {
            currentchildGraphics.removeAllElements();
        }
	}
	
	/**
	 * mustloadparams is read before bgc.display runs. Terminal accept screens are always attached
	 * to the container control, terminal accepts only when not forced. Others are attached only
	 * when addChildGraphics reported them present on the server or they were initialised but not
	 * visible.
	 */
	public void addAndDisplayControl(BaseGUIControl bgc, 
			ParamVector pvect, 
			boolean forceShowVisible, boolean visible, 
			boolean addRemote,
			BaseGUIControl botCtrl) 
	{
	    boolean withLabel = false;
	    boolean mustloadparams = bgc.isInitializedNotVisible();
	    

		addChildToSWGraphics (bgc);
		bgc.display(pvect, forceShowVisible, visible, addRemote);
        bgc.setRelocAtLine(0);
        bgc.setRelocAtColumn(0);
		try {
			withLabel = addChildGraphics (bgc, pvect);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		if (bgc instanceof CobolGUITerminalAcceptScreen) {
            bgc.addToWinOrControl(botCtrl);
		} else if (bgc instanceof CobolGUITerminalAccept) {
            if (!forceShowVisible)
            	bgc.addToWinOrControl(botCtrl);
        } else {
        	if (withLabel || mustloadparams)
        		bgc.addToWinOrControl(botCtrl);
        }	
        bgc.loadAndCheckDiffParamElementDISPLAY();
	}	  
	
	/**
	 * A terminal emulation is used in place when it is a live terminal accept and createonlyTD is
	 * off, replaced by its corresponding terminal accept when one exists, and otherwise recloned.
	 * The control is held with acquire/release while it is updated. Returns the recloned control
	 * or null.
	 */
	private BaseGUIControl displayChild(BaseGUIControl bgc, BaseGUIControl bcp, 
			ParamVector pvect, 
			boolean forceShowVisible, boolean visible,
			BaseGUIControl botCtrl) 
	{
		BaseGUIControl t = bgc;
		TerminalEmulation recloned = null;
		boolean recloneVisible = false;

		try {
		    setParentWindow(bgc, this);
			if (t.isTerminalEmulation()) {
				if (createonlyTD == false && bgc instanceof CobolGUITerminalAccept && bgc.isValidRemoteControl() && !bgc.isDestroyed()) {
				    setParentWindow(bgc, this);
				} else if (t.getTAcorresponding() != null){
					t = t.getTAcorresponding();				    
				} else {
				    
					((TerminalEmulation)t).reclone(this, pvect);
					setParentWindow(t, this);
					recloned = (TerminalEmulation) t;
					if (t.getComponentType() == 20)
						recloneVisible = true;
				}
			}
			
		    try {
		        t.acquire();
		    } catch ( InterruptedException e ) {
		    }
		    if (t.getContainsChildTES() && t.getParentSW() != null && getCurrentSW() != null) {
			    t.getParentSW().setChildTESVisible(true, getCurrentSW());
            }
		    
			// Without forceShowVisible, non-terminal controls with a controlPeerType other than 0
			// are not redisplayed; only a terminal accept screen that must be loaded and is
			// visible queues its location as element 1026.
			if (!(forceShowVisible) && 
					!t.isTerminalEmulation() &&
				!((t instanceof CobolGUITerminalAcceptScreen) && !(t.getActiveDisplay()))
			 && (t.controlPeerType != 0)
					)	{
				if (t instanceof CobolGUITerminalAcceptScreen) {
					if (t.mustBeLoad() && visible) {
						t.setLoadParams(true);
						t.displaysetLocation();
						t.setLoadParams(false);
						pvect.addElement(
								new ParamElementVector((short) 1026, 
										t.getControlPeerServerId(), t.getParamCS()));
					}
				}
			} else {
				// Otherwise the control becomes active: one that must be loaded is added and
				// displayed, one already listed is redisplayed and its visibility sent, and any
				// other goes through the not-visible path and is then listed.
				t.setActiveDisplay(true);
				t.displaysetHandle();
				
				if (t.mustBeLoad()) {
					addAndDisplayControl(t, pvect, forceShowVisible, recloneVisible, visible, botCtrl);
				} else if (childGraphics.contains(t) == true) {
					t.display(pvect, false, false, visible);
					t.loadAndCheckDiffParamElementDISPLAY();
					if (t.isDifferPrecDispl()) {
						t.saveDiffer();
					}
					t.controlPeersetVisible(t.isVisible(), pvect);
				} else {				
					t.displayControlVisible0(pvect, forceShowVisible);					
					addChildGraphics (t, pvect);
				}
			}
			t.release();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		
		return (BaseGUIControl)recloned;
	}
	
	/**
	 * For controls in accept that were initialised but never shown, the value last sent is written
	 * back as if entered; getAllData runs this first.
	 */
	private void loadControlWithVisible0() {
		synchronized (childGraphics) {
			ListIterator graphicsIter = childGraphics.listIterator(0);
			while (graphicsIter.hasNext()) {
				BaseGUIControl c = (BaseGUIControl)graphicsIter.next();
				if (c.hasTo() && c.isInitializedNotVisible() && c.getComponentType() != 0 && c.getActiveAccept()) {
					c.printvalue(c.getValueSent());
					c.setStrValue(c.getValueSent());
					c.analyzeData(null);
				}
			}
		}
	}
	
	/**
	 * Buffered alldata from an event is loaded into the controls and then dropped, and only this
	 * case can return true. Otherwise a data request, element 2048, is queued in this window's
	 * vector when bgw is this window, or else sent at once under the window lock.
	 */
	public boolean getAllData(DisplayWindow bgw, BaseGUIControl bgc) 
	{
		boolean getAll = false;
		loadControlWithVisible0();
		if (alldata != null && alldata.size() > 0) {
			getAll = loadGetValueControls(alldata, bgc);
			alldata = null;
		} else if (bgw != null && bgw == this) {
		    bgw.getParamCSWindow().addElement(new ParamVElement((short) 2048));
		} else {
		    synchronized (env.getWindowWait()) {
		        getParamCSWindow();
		        this.paramCSWindow.addElement(new ParamVElement((short) 2048));    
		        sendParams(paramCSWindow);
			}
		}
		return getAll;
	}
		
	public void resetActive() {
		synchronized (childGraphics) {
			ListIterator graphicsIter = childGraphics.listIterator(0);
			while (graphicsIter.hasNext()) {
				BaseGUIControl c = (BaseGUIControl)graphicsIter.next();
				if (c.getComponentType() != 0) {
					c.setActiveDisplay(false);
				}
			}
		}
	}
	
	/**
	 * Only reads: returns true as soon as any non-group control is still in accept.
	 */
	public boolean resetActiveAccept() {
		synchronized	(childGraphics) {
			ListIterator graphicsIter = childGraphics.listIterator(0);
			while (graphicsIter.hasNext()) {
				BaseGUIControl c = (BaseGUIControl)graphicsIter.next();
				if (c.getComponentType() != 0) {
					if (c.getActiveAccept()) {
		                       return true;
					}
				}
			}
		}

		return false;
	}
	
	
	/**
	 * Disables each non-group control that is not in accept.
	 */
	public void setDisableActiveAcceptFalse(){
		
		 synchronized (childGraphics) {
		     ListIterator graphicsIter = childGraphics.listIterator(0);
			 while (graphicsIter.hasNext()) {
			   BaseGUIControl c = (BaseGUIControl)graphicsIter.next();
			   if(!c.getActiveAccept()&&c.getComponentType() != 0)
				 c.setEnabled(false);
			 }
     	}

	}
	
	public void manageGOTOEvent(BaseGUIControl bgc) {
		env.fireCobolRecordAccept(5, 0x60, 0x0003, bgc, false, false, false);
	}
	
	
	
	/**
	 * Returns false only when the environment answers the validate event with 2.
	 */
	public boolean manageValidateEvent(BaseGUIControl bgc) 
	{		
		if (env.fireCobolRecordAccept(7, 0x60, 0x4007, bgc, false, false, true) == 2) 
		{
			return false;
		}		
		return true;
	}
	
	public void requestFocus(BaseGUIControl bgc)
	{
		requestFocus(bgc,null);
	}
	
	/**
	 * A no-op when bgc is null or already focused. The peer receives the new id and the previous
	 * one (-1 when nothing had focus), queued as element 1063 or sent directly; currentFocus moves
	 * to bgc even if the direct call failed.
	 */
	public void requestFocus(BaseGUIControl bgc, ParamVector pvect)
	{
		if (bgc != null && bgc != this.currentFocus) {
			int j;
			if (this.currentFocus == null) {
				j = -1;
			} else {
				j = this.currentFocus.getControlPeerServerId();
			}
			if (pvect != null) {
				pvect.addElement(
						new ParamElementIntInt((short) 1063, bgc.getControlPeerServerId(), j));
			}
			else {
				try {
					bgc.controlPeerrequestFocus(j);
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
			}
			this.currentFocus = bgc;
		}
	}
	
	public CobolRecordAccept tubo(int rt, BaseGUIControl cfr, boolean skip, CobolRecordAccept cmd, int ks, boolean tb, boolean b) 
	{
		return tubo( rt, cfr, skip, cmd, ks, tb, b, true);	
	}
	
	/**
	 * With skip set, nothing is built unless newFocus is the current focus. The change-focus event
	 * takes control and event data from cmd when given, zeros otherwise, plus the window's cursor
	 * value.
	 */
	public synchronized CobolRecordAccept tubo(
			int recordType, BaseGUIControl newFocus, boolean skip, CobolRecordAccept cmd, 
			int keyStatus, boolean tb, boolean b, boolean widgets) 
	{		
		CobolRecordAccept cra = null;
		if (skip && newFocus != currentFocus) {
			return cra;
		}
		
		cra = new ChangeFocusEvent(
					recordType, -1, newFocus, this, keyStatus,
					cmd != null ? cmd.getControl(): null , 
					cmd != null ? cmd.getEventData1(): (short) 0 ,  
					cmd != null ? cmd.getEventData2(): 0,
					cursorValue);
		((ChangeFocusEvent)cra).setCMD(cmd);
				
		return cra;
	}
	
	public void centerScreen() {
		centerScreen(-1);
	}

	/**
	 * centerScreen() passes -1, which is queued unchanged as element 2070.
	 */
	public void centerScreen(int centrCellHeight) {
		 getParamCSWindow().addElement(new ParamElementInt((short) 2070,centrCellHeight));
	}
	
	/**
	 * Decides focus after bgc was touched; editors are ignored. If bgc is out of accept, protected
	 * or self-acting while something has focus, a focus not in accept is dropped. A focus still in
	 * accept is restored when bgc is in accept, self-acting or protected. If nothing has focus and
	 * bgc is out of accept or protected, its parent window takes focus. I/O errors are only
	 * printed.
	 */
	public void preserveFocusCurrent(BaseGUIControl bgc) 
	{
		if (bgc != null && !bgc.getIsControlEditor())
		{
			try {
				
			if (((!bgc.getActiveAccept() || bgc.isProtectedField()) && currentFocus != null)
					|| bgc.isSelfAct()) {
				if (currentFocus != null) {
					if (!currentFocus.getActiveAccept()) {
						this.setActiveControl(null);
						return;
					} else if (bgc.getActiveAccept() 
							|| bgc.isSelfAct() || bgc.isProtectedField()
					) 
					{
						currentFocus.controlPeerrestoreFocus(
								currentFocus.getControlPeerServerId());
					}
				}
			} else if (
					(!bgc.getActiveAccept() || bgc.isProtectedField()) 
					&&
					currentFocus == null 
					&& bgc.parentWindow != null
					) {
			    bgc.parentWindow.requestFocus();
			}
			} catch (IOException ioe) {ioe.printStackTrace();}
		}
	}
	
	
	public void setFirstControl(CobolVar cv, BaseGUIControl currentFrame, boolean[] spp) {
		setFirstControl((ICobolVar)cv, currentFrame, spp);
	}
	
	/**
	 * The environment classifies the screen control: 1 selects by control value, where 0 keeps the
	 * current focus, and 4 by id order. When nothing is found, firstControlCursor is reused if its
	 * getLevel01() matches the frame's; otherwise the frame's first control is used and the cursor
	 * is forgotten.
	 */
	public void setFirstControl(final ICobolVar cv, final BaseGUIControl currentFrame, final boolean[] spp) {
		BaseGUIControl cursorControl = null;
		
		switch (env.getAcceptControlOfScreenControl(cv,currentFrame)) {
			case 1:
				int controlValue;
				if ( (controlValue = env.getControlValueOfScreenControl(cv,currentFrame)) != 0 ) {
					cursorControl = currentFrame.setCursorValue(controlValue, true, true);
				} else {
					cursorControl = currentFocus;
				}
				break;

			case 4:
				int idorder;
				if ( (idorder = env.getControlIdOfScreenControl(cv,currentFrame)) != 0 ) {
					BaseGUIControl bgc = currentFrame;
					cursorControl = bgc.setCursorId(idorder, true, true, false);
				}
				break;
		}
		if (cursorControl != null) {
			firstControl = cursorControl;
		} else {
			if (firstControlCursor != null && 
					firstControlCursor.getLevel01() != null && 
					firstControlCursor.getLevel01() == currentFrame.getLevel01()) {
				firstControl = firstControlCursor;
			} else {
				firstControl = currentFrame.getFirstControl(spp);
				setFirstControlCursor(null);
			}
		}
	}
	
	public BaseGUIControl getFirstControl(){
	    return firstControl;
	}
	
	public BaseGUIControl getControl(float l, float c){
	    return getControl(l, c, false, false, false, false);
	}
	
	public BaseGUIControl getControl(float l, float c, boolean relOnS, boolean relOnRoot, boolean movessw, boolean pposl) {
		int line, column;
		BaseGUIControl controlFound = null;
		if (relOnS) {
			line = (int)l;
		} else 
		{
			line = (int)Math.floor((l - 1) * getCellHeight());
		}
		
		if (relOnRoot) {
			column = (int)c;
		} else {
		    column = (int)Math.floor((c - 1) * getCellWidth());
		}
		  
		if (relOnS || relOnRoot) {
		    try {
		        controlFound = controlPeergetControl(line, column);
		    } catch (IOException e) {
		        ScreenUtility.handleIOException(e);
		    }
		} else {
		    synchronized (childGraphics) {
			ListIterator graphicsIter = childGraphics.listIterator(childGraphics.size());
			while (graphicsIter.hasPrevious()) {
				BaseGUIControl c1 = (BaseGUIControl) graphicsIter.previous();
				if (c1.getComponentType() != 0) {
				    boolean lineA = false;
				    boolean columnA = false;
				    if (c1.getAtLine() == l) {
				        lineA = true;
				    }
				    if (c1.getAtColumn() == c) {
				        columnA = true;
				    }
					if (lineA == true && columnA == true) {
						controlFound = c1;
						break;
					}
				}
			}
		    }
		}
		
		return controlFound;
	}

	public void close(CobolVar cv, boolean optimistic) 
	{
		close((ICobolVar)cv, optimistic);
	}
	
	/**
	 * Closes and unlists the current sub-window, if there is one.
	 */
	public void close(ICobolVar cv, boolean optimistic) 
	{
		if (this.currentSW != null) {
			this.currentSW.destroySW(optimistic);
			this.deleteChildSubWindow(this.currentSW, optimistic);
		}
	}
	
	public void close(SubWindow usw, boolean optimistic) 
	{
		if (usw != null) {			
			usw.destroySW(optimistic);
			this.deleteChildSubWindow(usw, optimistic);
		}
	}
	
	/**
	 * Returns the nearest ancestor that is not destroyed, or null.
	 */
	public DisplayWindow getNextCurrentWindow() {
        for (Enumeration ewi = ancestorWindows.elements(); ewi.hasMoreElements(); ) {
            DisplayWindow dw = (DisplayWindow) ewi.nextElement();
            if (!dw.isDestroyed()) {
                return dw;
            }
        }
        return null;
    }	
	
	/**
	 * Destroys the window through the environment only while the environment still knows it, then
	 * unlists it from a live parent.
	 */
	@Override
	public void close() 
	{
    	if (env.searchWindow(this) != null) {
        	env.destroy(this);
    	}
    	if (parentWnd != null && !parentWnd.isDestroyed()) {
    	    parentWnd.deleteChildWindow(this);
    	}
	}
	
	void componentsetPopupArea() {
	}
	
	public SubWindow getCurrentSW() {
		return currentSW;
	}
	
	protected void setCurrentSW(SubWindow sw) {
		currentSW = sw;
	}
	
	@Override
	BaseGUIWindow componentcheck() 
	{
		return this;
	}
	
	
	/**
	 * Ends a display sequence; erase code 3 queues a full-area erase. In deferred mode the peer is
	 * created here in one call carrying all queued elements. Otherwise the parameters are enqueued
	 * or sent and isdefaultsubwindow is cleared.
	 */
	@Override
	BaseGUIWindow componentendDisplay() 
	{		
		display();
		if (erase == 3) 
		{
			this.eraseArea(0, 0, (int) this.getColumns(), (int) this.getLines(),
					this.getParamCSWindow());
		}
		if (isOptNew()) {
			DisplayWindow oldActive = env.getGlobActiveWindow();
			try {
				env.enqueueParams(this);
				// Flush properties go first in the queue; the previous active window's queue is
				// inserted right after them, or at the front when there are none.
				String flushProp = ScrFactory.getFlushProperties();
				if (flushProp != null) {
					this.queueParamCSWindow.addFirst(
								new ParamElementString(
									(short) 2074, flushProp
								)
							);
				}
				this.getParamCSWindow();
				if (oldActive != null && oldActive != this) {
					oldActive.getParamCSWindow();
				}
				env.addWindow(this);
				// The previous active window stays in its critical region while this one is
				// activated and is released in finally, even after a failure.
				synchronized (env.getWindowWait()) {
					if (oldActive != null && oldActive != this) {
						oldActive.setInCriticalRegion(true);
					}
					env.setActiveWindow(this, false, null, false, true, true);	
				}
				env.enqueueParams(this, getParamCSWindow());
				
				if (oldActive != null && oldActive != this) {
					env.enqueueParams(oldActive);
					ParamElementVector pev = 
							new ParamElementVector(
								(short) 2085, oldActive.getTheObjectId(), 
								oldActive.getQueued()
							);
					if (flushProp == null) {
						this.getQueued().addFirst(pev);
					} else {
						this.getQueued().insertElementAt(pev, 1);
					}
				}
				
				// A window-create handler sees the window before creation, when the hooks can
				// still edit the queued elements, and afterwards only if a peer resulted.
				WindowAttributeHook ah = null;
				if (env.getWindowCreateHandler() != null) {
					ah = new WindowAttributeHook(this);
					env.getWindowCreateHandler().beforeWindowCreate(ah);
				}
				
				// getDisplayWindowAll creates the window from every queued element; the reply is
				// analysed and the queue, its byte count and the delete vector are reset.
				ParamVector pv = gf.getDisplayWindowAll(events, type,
						(parentWnd != null) ? parentWnd.getTheObjectId() : -1,
						queueParamCSWindow);
				
				if (pv != null) {
					// first element carries the peer, the second its object id
					Enumeration pe = pv.elements();
					ParamVElement pve = ((ParamVElement) pe.nextElement());
					if (pve != null && pve instanceof ParamElementGeneric) {
                        controlPeer = (RemoteContainer)((ParamElementGeneric)pve).getValueGeneric();
					}
					pve = ((ParamVElement) pe.nextElement());
					if (pve != null && pve.getType() == 2073) {
						setTheObjectId(((ParamElementInt) pve).getValueInt());
					}
					analyzeReturnWin(pv, true);
				}	
				cleardelserveridvect();
				clearandinitializeControl(queueParamCSWindow);					
				queueParamCSWindow.removeAllElements();
				queuePCSWbytes = 0;
				if (controlPeer != null) {
					this.getParamCSWindow();
					env.setCurrentWindow(this);
					if (ah != null) {
						env.getWindowCreateHandler().afterWindowCreate(ah);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (oldActive != null && oldActive != this) {
					oldActive.setInCriticalRegion(false);
				}
			}
		} else {
	
			if (isBufferedWindowType()) {
				env.enqueueParams(this);
			} else {
				sendParams(paramCSWindow );
			}
			isdefaultsubwindow = false;
		}
		return this;
	}
	
	public SubWindow searchsubWindow( SubWindow usw ){
		SubWindow sw = null;
		if (childSubWindow != null) 
		{
			synchronized (childSubWindow) {
				ListIterator swi = childSubWindow.listIterator(0);
				while (swi.hasNext()) {
					SubWindow c = (SubWindow) swi.next();
					if (c.isSame(usw)) {
						sw = c;
						break;
					}
				}	
			}
		}
		return sw;
	}
	
	/**
	 * Diagnostic name that gives "nullo" for null.
	 */
	public String getName(BaseGUIControl c) {
		 if (c == null)
			 return "nullo";
		 return c.name;
	}

	/**
	 * 1004 and 1005 are the AWT FocusEvent ids FOCUS_GAINED and FOCUS_LOST; key presses add the
	 * key code, and anything else falls back to toString.
	 */
	public String getName(AWTEvent c) {
		 if (c.getID() == 1004)
			 return "FOCUS_GAINED";
		 if (c.getID() == 1005)
			 return "FOCUS_LOST";
		 if (c.getID() == KeyEvent.KEY_PRESSED)
			 return "KEY_PRESSED" + " key ["+((KeyEvent)c).getKeyCode()+"]"; 
			 
		 
		 return c.toString(); 			 
	}

	
	public void toFront() {
		if (destroyed) {
			return;
		}
		try {
			controlPeertoFront();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	public ICobolVar getControlKey() {
		return controlKey;
	}
	
	public void setControlKey(ICobolVar cv) {
		controlKey = cv;
	}
	
	public int getControlKeyValue() {
		return controlKeyVal;
	}
	
	/**
	 * Stores v and writes it to the control-key variable as text; a numeric variable gets it
	 * through numVal with its decimal-comma setting. Without a variable only the value is kept.
	 */
	protected int setControlKeyValue(int v) {
		ICobolVar cv = controlKey;
		String val;
		controlKeyVal = v;
		val = (new Integer(controlKeyVal)).toString();
		if (cv instanceof INumericVar) {
			val = Functions.numVal(val, cv.isDecimalPointComma()).toString();
		}
		if( cv != null)
			cv.set(val);
		return controlKeyVal;
	}
	
	
	/**
	 * A type-21 record with event 202 for a NOTIFICATION window wakes one thread waiting on its
	 * lock and returns 0. A destroyed window or missing environment re-enables the keyboard and
	 * returns 4. Otherwise the record becomes a hot-key or ordinary CobolRecordAccept and the
	 * environment's answer is returned; for event types 16398 and 16399 the popup-menu variable's
	 * value replaces eventData2.
	 */
	@Override
	public int fireevent(RemoteRecordAccept rrcra) {
		int ret = -1;
		if (rrcra.getRecordType() == 21 && 
				rrcra.getEventType() == 202 && 
				type == 11) {
				synchronized (getNotificationLock()) {
					getNotificationLock().notify();
				}		
		
			ret = 0;
		} else if (destroyed || env == null) {
			GuiFactory f = ScreenUtility.getGuiFactory();
			try {
				f.enableKeyboard(-1);
			} catch (IOException e1) {
				ScreenUtility.handleIOException(e1);				
			}
			ret = 4;
		} else {
			if (rrcra.isHotKeyEvent()) {
				CobolRecordAccept cra = CobolRecordAccept.getHotkeyEvent(this,rrcra.getHotKeyString());
				cra.setAllData(rrcra.getAllData());
				cra.setNewControlFocused(rrcra.getNewControlFocused());
				cra.setOldFocusValues(rrcra.getOldFocusValues());
				
				ret = env.fireCobolRecordAccept(cra);
			} else {
	        		 int eventData2 = rrcra.getEventData2();
	        		 switch(rrcra.getEventType()) {
	        		 case 16398:
	        		 case 16399:
	        			 if (popupMenuCV != null) {
	        				 eventData2 = popupMenuCV.toint();
	        			 }
	        			 break;
	        		 }	        		 
	        		 
	        		 CobolRecordAccept cra = new CobolRecordAccept(
	 	        			rrcra.getRecordType(), rrcra.getKeyStatus(), rrcra.getEventType(),
	 	        			this, null, 
	 	        			rrcra.getEventData1(), eventData2,
	 	        			rrcra.getTerminationGenerates(), rrcra.getExceptionGenerates(),
	 	        			rrcra.getResponse());

				cra.setMouseStatus(rrcra.getMouseStatus());
				cra.setAllData(rrcra.getAllData());
				cra.setNewControlFocused(rrcra.getNewControlFocused());
				cra.setOldFocusValues(rrcra.getOldFocusValues());
				
				ret = env.fireCobolRecordAccept(cra);
			}
		}
		return ret;
	}
		
	/**
	 * Maps AWT window events to accept records; a destroyed window, a missing environment or an
	 * unhandled event gives null.
	 */
	public CobolRecordAccept windowEvent(CobolRecordAccept cra) {
		CobolRecordAccept resCra = null;
		if (destroyed || env == null) {
			return resCra;
		}
		switch (cra.getEventType()) {
		case java.awt.event.WindowEvent.WINDOW_CLOSING :
			// Closing a main window with a positive quit mode yields a type-4 record keyed by the
			// quit mode, on the focused control or else the window. Quit mode -2 ignores the
			// close. Quit mode 0 or another negative value, like any non-main window, yields a
			// type-7 record with event 16415.
			if (isMain()) {
				if(quitModeValue > 0 )
				{
					if (currentFocus != null) 
					{
						resCra = new CobolRecordAccept(4, 
								this.quitModeValue ,0x0000,currentFocus,  
								true, true);						
					}
					else
					{
						resCra = new CobolRecordAccept(4, 
								this.quitModeValue ,0x0000, this, 
								true, true);						
					}
				}	
				else 
				{
					if(quitModeValue == -2)
					{
						return resCra;
					}
					else		
						resCra = new CobolRecordAccept(
							7, 0, 16415, this, false,
							false, true);
				}
			} else {
				resCra = new CobolRecordAccept(
					7, 0, 16415, this, false, 
					false, true);
			}
			break;
		case java.awt.event.WindowEvent.WINDOW_ICONIFIED :
			resCra = new CobolRecordAccept(7, 0x60, 17032, this, false, false, false);
			break;
		case java.awt.event.WindowEvent.WINDOW_DEICONIFIED :
			resCra = new CobolRecordAccept(7, 0x60, 17033, this, false, false, false);
			break;
		case java.awt.event.WindowEvent.WINDOW_ACTIVATED :
			// eventData2 1 produces no record. The global active window is taken, replaced by the
			// thread's active window when the global one is modeless and that thread also controls
			// this window.
			if (cra.getEventData2() == 1) {
				// bring back the window that owns the input instead of this one
				DisplayWindow oldActive = env.getGlobActiveWindow();
				DisplayWindow threadActive = env.getThreadActiveWindow();
				Thread activeThread = null;
				if (threadActive != null) {
					activeThread = threadActive.getWindowControlThread();
				}
				if (oldActive != null && !oldActive.isModal() && threadActive != null
						&& activeThread != null && activeThread.equals(getWindowControlThread())) {
					oldActive = threadActive;
				}
				if (oldActive != null && oldActive != this && !oldActive.isDestroyed()) {
					oldActive.toFront();
					oldActive.restoreFocusOwner();
				}
				break;
			}
			// Any other activation becomes a record only while the window is marked inactive.
			if (!activeWindow) {
				resCra = new CobolRecordAccept(5, 0x60, 6, this, true, true, true);
			}
			break;
		// Becomes a change-focus record on the focused control, or a type-10 record on the window
		// when nothing has focus.
		case 90000 :
			if (currentFocus != null) {
				resCra = tubo(10, currentFocus, false, null, 
						0x60, false, false);
			}
			else
			{
				resCra = new CobolRecordAccept(10, 
						0x0063 , 0x000d, this,
						true, true);
			}
			break;
		default : break;
			
		}
		return resCra;
	}
	
	/**
	 * Key statuses 4 and 7 give null. A main window with a quit mode neither positive nor -2
	 * returns a type-5 record with key 12 and calls env.destroyAll(); with either of those quit
	 * modes it returns null. A non-main window returns a type-5 record with key 1.
	 */
	public CobolRecordAccept finishCloseCmd(CobolRecordAccept cmd, int keyStatus) {
		CobolRecordAccept resCra = null;
		if (keyStatus != 0x0004 && keyStatus != 0x0007) {
			if (isMain()) {
				if(quitModeValue > 0 || quitModeValue==-2)
				{
					
				}
				else{
					resCra = new CobolRecordAccept(5, 
							0x60,0x000c,
							this, 
							true, true, true);
					env.destroyAll();
				}
			}
			else
				resCra = new CobolRecordAccept(5, 
					0x60,0x0001, 
						this, 
						true, true);
		}	
		
		return resCra;
	}
	
	/**
	 * Only popup menus (type 2) or null are accepted; others are ignored. The previous popup is
	 * detached, the peer gets the new menu's id or -1, and popupMenu is updated even without a
	 * peer.
	 */
	@Override
	public BaseGUIWindow modifyMenu(CobolGUIMenu mnu) {
		if (mnu != null && mnu.getType() != 2) {
			return this;
		}
		if (popupMenu != null && popupMenu != mnu) {
		    popupMenu.setParentWindow(null);
		}
		if (controlPeer != null || isOptNew()) {
			try {
				if (mnu != null) {
				    controlPeersetPopupMenu(mnu.getControlPeerServerId());
				    mnu.setParentWindow(this);
				} else {
				    controlPeersetPopupMenu(-1);
				}
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}
		popupMenu = mnu;
		return this;
	}

	
	@Override
	public BaseGUIWindow modifyMenu(CobolVar cv) {
		return modifyMenu((ICobolVar)cv);
	}
	
	/**
	 * Resolves the menu from an object variable or, when a UserHandles registry exists, from a
	 * numeric handle. A non-menu object is ignored, but an unresolved handle yields null and so
	 * removes the popup menu.
	 */
	@Override
	public BaseGUIWindow modifyMenu( ICobolVar cv )
	{
		if (cv != null) {
			Object obj = null;
			if (cv instanceof IObjectVar) {
				obj = cv.getOId();
			} else if (cv instanceof INumericVar) {
				UserHandles uh = (UserHandles) VelteraSystem.getIfExists(
						UserHandles.class, Thread.currentThread());
				if ( uh != null ) {
					obj = UserHandles.getId(cv.toint());				
				}
			}
			if (obj == null || obj instanceof CobolGUIMenu) {
				modifyMenu((CobolGUIMenu)obj);
			}
		}
		return this;
	}
	
	/**
	 * Only menu types 0 and 4, or null, become the menu bar. The old bar is detached and loses its
	 * menu-bar flag, and -1 clears it on the peer.
	 */
	public void setMenuBar(CobolGUIMenu mnu) {
	    if (mnu != null && mnu.getType() != 0 && mnu.getType() != 4) {
			return;
		}
	    if (menubar != null && menubar != mnu) {
			menubar.setParentWindow(null);
			menubar.setMenuBar(false);
		}
		try {
			if (mnu != null) {
				if (controlPeer != null || isOptNew()) {
					controlPeersetMenu(mnu.getControlPeerServerId());
				}
				mnu.setParentWindow(this);
				mnu.setMenuBar(true);
			} else if (controlPeer != null || isOptNew()) {
			        controlPeersetMenu(-1);	
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		menubar = mnu;
	}
	
	
	public CobolGUIMenu getMenuBar() {
		return menubar;
	}

	public void resetMenuBar() {
		menubar = null;
	}
	
	/**
	 * isModal changes only when the peer call succeeded.
	 */
	@Override
	public BaseGUIWindow setModal( boolean modal )
	{
		try {
			controlPeersetModal( modal );
			this.isModal = modal;
		} catch ( IOException e ) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}
	
	/**
	 * Refreshes the palette of a control and, for a group, of all its descendants.
	 */
	public void updateChildPalette(BaseGUIControl bgc) throws IOException {
		if (bgc.getComponentType() == 0) {
			bgc.updatePalette();
			if (bgc.childGraphics == null) {
					return;
			}
			synchronized (bgc.childGraphics) {
				ListIterator graphicsIter = bgc.childGraphics.listIterator(0);
				while (graphicsIter.hasNext()) {
					updateChildPalette((BaseGUIControl) graphicsIter.next());
				}
			}
		} else {
			bgc.updatePalette();
		}	
	}

	public void updatePalette() {
		try {
			if (controlPeer != null) {
			}
			synchronized (childGraphics) {
				ListIterator graphicsIter = childGraphics.listIterator(0);
				while (graphicsIter.hasNext()) {
					updateChildPalette((BaseGUIControl) graphicsIter.next());
				}
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	@Override
	public BaseGUIWindow setHandle( CobolVar cv )
	{
		return setHandle((ICobolVar)cv);
	}
	
	@Override
	public BaseGUIWindow setHandle( ICobolVar cv ) {
		BaseGUIWindow.setHandle( cv, this );
		return this;
	}

	protected void setLayoutManager(LayoutCmp layoutManager, ParamVector pvect) {
		setLayoutManager(layoutManager, pvect, -1);
	}

	/**
	 * Buffered: element 2059 holding [type, default settings or ""], or an empty array to remove
	 * the manager, inserted at index or appended; direct: the peer sets or unsets it. The field
	 * changes even when neither a peer nor deferred mode exists, and then nothing is sent.
	 */
	protected void setLayoutManager(LayoutCmp layoutManager, ParamVector pvect, int index) 
	{
		this.layoutManager = layoutManager;
		if (controlPeer != null || isOptNew()) {
			try {
				if (this.layoutManager != null) {
					if (pvect != null) {
						String ds = this.layoutManager.getDefaultSettings();
						if (ds == null)
							ds = "";
						String[] vs = new String[] {
								this.layoutManager.getType(), ds };
						ParamElementPropArrayString peas = new ParamElementPropArrayString(
								(short) 2059, (short) 0, vs,
								(short) 0, false);
						if (index >= 0)
							pvect.insertElementAt(peas, index);
						else
							pvect.addElement(peas);
					} else {
						controlPeer.setLayoutManager(this.layoutManager
								.getType(), this.layoutManager
								.getDefaultSettings());
					}
				} else {
					if (pvect != null) {
						ParamElementPropArrayString peas = new ParamElementPropArrayString(
								(short) 2059, (short) 0,
								new String[] {}, (short) 0, false);
						if (index >= 0)
							pvect.insertElementAt(peas, index);
						else
							pvect.addElement(peas);
					} else {
						controlPeer.unsetLayoutManager();
					}
				}
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}
	}

	@Override
	public BaseGUIWindow setLayoutManager(CobolVar cv) {
		return setLayoutManager((ICobolVar)cv);
	}
	
	/**
	 * Only object variables count: a LayoutCmp is installed, a null object removes the manager,
	 * and anything else is ignored.
	 */
	@Override
	public BaseGUIWindow setLayoutManager(ICobolVar cv) {
		if (cv != null && cv instanceof IObjectVar) {
			Object obj = cv.getOId();
			if (obj != null) {
				if (obj instanceof LayoutCmp) {
					this.setLayoutManager((LayoutCmp)(obj), paramCSWindow);
				}
			} else {
				this.setLayoutManager((LayoutCmp)null, paramCSWindow);
			}
		}
		return this;
	}
	
	public boolean isDestroyed() {
		return this.destroyed;
	}

	public void setWaitAction(BaseGUIControl bgc) {
		waitaction = bgc;
	}

	public BaseGUIControl getWaitAction() {
		return waitaction;
	}	
	
	/**
	 * Wakes one thread waiting on the event and clears its response flag.
	 */
	private void answerEvent(CobolRecordAccept cra) {
			synchronized(cra) {
				cra.notify();
				cra.setResponse(false);
			}			
	}
	
	/**
	 * The event is queued unless the window is destroyed or the event is a type-16 record whose
	 * window is not in accept. A rejected event is answered at once; for event types 20 and 17,
	 * preserveFocusCurrent runs first. On a live window a type-13 record carrying the same
	 * accepting control is queued in its place.
	 */
	void setEvent(CobolRecordAccept cra) {
		if (!destroyed && (cra.getControl() == null || cra.getWindow() == null
				|| !(cra.getRecordType() == 16 &&
				   !cra.getWindow().getActiveAccept()))) {
			synchronized(eventStack) {
				eventStack.addElement(cra);
			}
		} else {
			if (!destroyed && cra.getControl() != null && 
					(cra.getEventType() == 20 || cra.getEventType() == 17)) {
				preserveFocusCurrent(cra.getControl());
			}
			answerEvent(cra);
			if (!destroyed) {
			    synchronized(eventStack) {
		    	    eventStack.addElement(((new CobolRecordAccept(
							13, 0, 0, (BaseGUIControl) null,
			    	    false, false, true)).setAcceptBGC( cra.getAcceptBGC() ) ));
			    }
			}
		}
	}
	
	/**
	 * Returns null when the window is destroyed, the stack was cleared, or nothing is queued.
	 */
	CobolRecordAccept getEvent( )
	{
		CobolRecordAccept cra = null;
		if (!destroyed && eventStack != null) {
			synchronized (eventStack) {
				if (eventStack.size() > 0) {
					cra = (CobolRecordAccept)(eventStack.remove(0));
				}
			}
		}
		return cra;	
	}
		
	/**
	 * Removes every queued event of bgc and returns the first that answers it. The other removed
	 * ones, and each event of another control that expects a response, get responseClient();
	 * events of other controls stay queued. The index steps back after each removal so no event is
	 * skipped, and null means none answered.
	 */
	CobolRecordAccept getEventAnswerAction(BaseGUIControl bgc) {
		if (destroyed) {
			return null;
		}
		CobolRecordAccept cra = null;
		int i = 0;
		synchronized (eventStack) {
			for (int size = eventStack.size();
				i < size;
				i++) {
				cra = (CobolRecordAccept) eventStack.elementAt(i);	
				if (
						cra.getControl() == bgc) 
				{
					eventStack.remove(cra);
					size--;
					i--;
					
					if (cra.isAnswerEvent(bgc)) 
					{
						return cra;
					}
					else if (cra.getResponse())
						cra.responseClient();
				} else if (cra.getResponse()) {
					cra.responseClient();
				}
				cra = null;
			}
		}
		return cra;

	}
	
	public int getEventActionOfEventStatus() {
		return eventActionOfEventStatus;
	}

	public void setEventActionOfEventStatus(int eventActionOfEventStatus) {
		this.eventActionOfEventStatus = eventActionOfEventStatus;
	}

	public void requestFocus() {
		try {
			controlPeer.requestFocus();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	int getToolBarsHeight() {
		return getToolBarsHeight(false); 
	}
	
	/**
	 * Sums the peers' tool-bar heights. Unless called from event display, it returns 0 while any
	 * tool-bar's height is uninitialised, which is the case for tool-bars added through a vector.
	 * Two initialised bars of 24 and 28 px give 52.
	 */
	int getToolBarsHeight(boolean isfromEveDisp) {
		int toolBarsMaxHeight = 0;
		boolean wokToolBarHeight = true;
		
		try {
		if (childToolBar != null) 
			{
				synchronized (childToolBar) {
					ListIterator graphicsIter = childToolBar.listIterator(0);
					if (!isfromEveDisp) {
						while (
								wokToolBarHeight	
								&& graphicsIter.hasNext() ) 	
						{
							wokToolBarHeight = 
								((DisplayToolBar)graphicsIter.next()).isToolbarHeightInitialized();
						}	
					}						
					if (wokToolBarHeight) 
					{
						graphicsIter = childToolBar.listIterator(0);
						while (graphicsIter.hasNext()) 
						{
							java.awt.Rectangle screenSizeToolBar = 
								((DisplayToolBar)graphicsIter.next()).
								controlPeer.getBounds();
							toolBarsMaxHeight += screenSizeToolBar.height;
						}
					}
				}
			}
			
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		
		return toolBarsMaxHeight;
		
	}
	
	
	@Override
	public BaseGUIWindow setStyle( String type ) 
	{
		try {
			controlPeersetStyle( type );
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}
	
	@Override
	public BaseGUIWindow unsetStyle( String type )
	{
		try {
			controlPeerunsetStyle( type );
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}
	
	private void removeElemFromWindow(BaseGUIControl p) {
		removeElemFromWindow(p, (ParamVector)null);	
	}
	
	/**
	 * Detaches p from its direct parent before removing it from the server.
	 */
	private void removeElemFromWindow(BaseGUIControl p, ParamVector pvect) {
		try {
			if (p.getDirectParent() != null) {
				p.getDirectParent().deleteChildGraphics(p);
			}
			removeElemFromWindowBody(p, pvect);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	/**
	 * Only initialised controls are removed, never the terminal-display gate; the server id is
	 * cleared in every case.
	 */
	public void removeElemFromWindowBody(BaseGUIControl p, ParamVector pvect) {
		try {
			if (p.isInitialized() &&  p.getControlPeerServerId() != getTerminalDisplayGateId()) {
				controlPeerremove(p.getControlPeerServerId(), pvect);
			}
			p.clearServerId();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * True while the waiting event still expects a response.
	 */
	public boolean isThreadWaiting() {
		return waitingCra != null && waitingCra.getResponse();
	}
	
	public int getWaitingEvent() {
		if (waitingCra == null) {
			return -1;
		}
		return waitingCra.getEventType();
	}
	
	public void setThreadWaiting(CobolRecordAccept cra) {
		waitingCra = cra;
	}
	
	/**
	 * Any NullPointerException, as with no peer yet, is ignored.
	 */
	public void display(String text, boolean before_win) {
		try {
			controlPeer.display(text, before_win);
		} catch(NullPointerException e) {
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	/**
	 * Ids of 0 or below are ignored. Buffered removals go to the front of the vector, ahead of
	 * anything already queued.
	 */
	void controlPeerremove(int serverId, ParamVector pvect) throws IOException {
	     if (serverId > 0) {
	            if (pvect != null) {
	                pvect.insertElementAt(new ParamElementInt((short) 2001, serverId), 0);
	            } else {
	                controlPeer.remove(serverId);
	            }
	        }
	}
	
	
	/**
	 * Only a vector receives the addition; without one nothing happens.
	 */
	void controlPeeradd(int serverId, int zorder, ParamVector pvect) throws IOException {
	    if (pvect != null) {
	        pvect.addElement(new ParamElementInt((short) 2002, serverId));
	    }       
	}
	
	
	protected void setParentWindow(BaseGUIControl bgc, DisplayWindow c) {
       bgc.setParentWindow(c);
	}
	
	public void setWindowControlThread(Thread windowControlThread) {
		this.windowControlThread = windowControlThread;
	}
	
	public Thread getWindowControlThread() {
		return windowControlThread;
	}
	
	protected BaseGUIControl getControlIdBGC(int idOrder) {
		return (BaseGUIControl)childGraphics.get(idOrder);
	}

    /**
     * Fully removes bgc and hands firstControl and currentFocus over to newCurrentFocus when they
     * pointed at it.
     */
    @Override
    protected void removeDestroy(BaseGUIControl bgc, BaseGUIControl newCurrentFocus) {
        bgc.delServerId();
        if (childGraphics.contains(bgc)) {
            synchronized (childGraphics) {
            	childGraphics.remove(bgc);
            }
        }
        removeElemFromWindow(bgc);
        if (!(bgc instanceof TerminalEmulation)) { 
            bgc.deleteParentControl();
        }
        bgc.destroy();
        if (bgc == firstControl)
            firstControl = newCurrentFocus;
        if (bgc == currentFocus)
            currentFocus = newCurrentFocus;
    }
    
	
	/**
	 * Returns a one-element array with the server id of bgc (its HG id for peer type 0), or null
	 * when bgc is null.
	 */
	@Override
	public int[] loadEraseField(BaseGUIControl bgc) 
	{
		int vid [] = null;
		int id [] = new int[childGraphics.size() + 1];
		int k = 0;
		int j = -1;
		if (bgc != null) {
			j = bgc.getControlPeerServerId();
			if (bgc.controlPeerType == 0) {
				j = bgc.getControlPeerServerIdHG();
			}
			id[k++] = j;
		}
		if (k > 0) {
			vid = new int[k];
			for (int i = 0; i < k; i++) {
				vid[i] = id[i];
			}
		}
		return vid;
	}	
	
	@Override
	public void eraseFields(int [] ids) throws IOException {
		eraseFields(-1, ids);
	}
	
	/**
	 * Each id that resolves to a terminal accept screen, a temporary control or a control not yet
	 * destroyed has its server id released and its accept ended, and is counted on its parent.
	 * Non-group controls are destroyed now. Groups are collected at the front, so the last given
	 * is handled first, and removeGroupLevel decides about them.
	 */
	@Override
	public void eraseFields(int sid, int [] ids) throws IOException 
	{
		LocLinkedList cg = new LocLinkedList();
		Object oid;
		int id;
				
		if ((ids.length) != 0)
			for (int i = 0; i < ids.length; i++) 
			{
				id = ids[i];
				if ((oid = getServerId(id)) != null)
				{
					if (oid instanceof BaseGUIControl) 
					{
						BaseGUIControl bgc = (BaseGUIControl)oid;
							if (bgc instanceof CobolGUITerminalAcceptScreen 
									|| bgc.isTemporary() || !bgc.isDestroyed()) 
							{	
								bgc.delServerId();
								bgc.setActiveAccept(false);
								if (bgc.getParentControl() != null) {
									bgc.getParentControl().numchilderased++;
								}							
								if (bgc.getComponentType() != 0) {
									if (!(bgc instanceof TerminalEmulation)) {
										bgc.deleteParentControl();
									}
									deleteChildGraphics(bgc);
									bgc.destroy();
								} else {
									cg.add(0, bgc);
								}
							}
					}
				}
			}
		this.removeGroupLevel(cg);
		cg.removeAllElements();		
	}
	
	/**
	 * A group with an empty child list is destroyed. Otherwise it is destroyed only when no child
	 * is still listed in this window. The check is skipped when every child has been counted as
	 * erased or there is no child list, so a group of 3 with numchilderased 3 goes at once.
	 */
	private void removeGroupLevel(LocLinkedList llist) throws IOException {
		boolean erasedrec = false;
		BaseGUIControl bgc;		
		ListIterator graphicsIter = llist.listIterator(0);
		while (graphicsIter.hasNext()) 
		{
			bgc = (BaseGUIControl) graphicsIter.next();
			if (bgc.childGraphics != null && bgc.childGraphics.size() == 0) {
				bgc.deleteParentControl();
				bgc.delServerId();
				deleteChildGraphics(bgc);
				bgc.destroy();
			} else {
				// a group goes only when none of its children is still shown in this window
				erasedrec = true;
				if (bgc.childGraphics != null && bgc.childGraphics.size() > 0 && bgc.childGraphics.size() != bgc.numchilderased) {
					ListIterator graphicsIter1 = bgc.childGraphics.listIterator(0);
					while (erasedrec == true && graphicsIter1.hasNext()) 
					{
						BaseGUIControl c1 = (BaseGUIControl) graphicsIter1.next();
						if (childGraphics.contains(c1)) {
							erasedrec = false;
						}
					}
				}
				if (erasedrec == true) {
					bgc.deleteParentControl();
					deleteChildGraphics(bgc);
					bgc.delServerId();
					bgc.destroy();
				}
			}
		}
	}
	
	
	/**
	 * A null window counts as having the same thread.
	 */
	public boolean haveSameControlThread(DisplayWindow w) {
		boolean same = true;
		if (w != null)
			same = windowControlThread == w.getWindowControlThread();
		return same;
	}
	
	
	/**
	 * Non-group controls only get their parent window. A group is enabled, has its visibility sent
	 * directly, is listed, and has its children processed recursively; I/O errors are ignored.
	 */
	public void setParentWindowAndAdd(BaseGUIControl bgc, ParamVector pvect) {
		
		bgc.setParentWindow(this);
		if (bgc.getComponentType() == 0) {
			try {
				bgc.displaysetEnabled();
				bgc.controlPeersetVisible(bgc.isVisible(), null);
				addChildGraphics(bgc, pvect);
			} catch (IOException e) {}
			if (bgc.childGraphics == null) {
				return;
			}
			ListIterator graphicsIter = bgc.childGraphics.listIterator(0);
			while (graphicsIter.hasNext()) {
				setParentWindowAndAdd((BaseGUIControl) graphicsIter.next(), pvect);
			}
		}
	}
	
	public boolean isModal() {
		return isModal;
	}
	
	@Override
	public void setFirstControlCursor(BaseGUIControl firstControlCursor) {
		this.firstControlCursor = firstControlCursor;
	}
	

	void setTimeout(long timeout) {
		acceptTimeout = timeout;
	}

	long getTimeout() {		
		return acceptTimeout;
	}

	void setMouseFlags(int acceptMouseFlags) {
		this.acceptMouseFlags = acceptMouseFlags;
	}

	int getMouseFlags() {
		return acceptMouseFlags;
	}

	/**
	 * A negative timeout sends nothing. The timer goes into the vector, or directly when there is
	 * none and a peer exists; unless veltera.gui.accept.before_time.repeat is true it is armed for
	 * this accept only.
	 */
	void startTimer(ParamVector pvect) throws IOException 
	{
		if (acceptTimeout >= 0 ) 
		{
			if(pvect != null) 
			{
				pvect.add(new ParamElementFloat((short) 2065, acceptTimeout));				
			}
			else if( controlPeer != null )
				controlPeer.startTimer(acceptTimeout);
			if (!Config.getBooleanProperty("veltera.gui.accept.before_time.repeat", false))
			{
				acceptTimeout = -1;
			}
		}
	}
	
	public LayoutCmp getLayoutManager() 
	{
		return layoutManager;
	}

	/**
	 * Returns the first control, in list order, whose setCursorId finds idorder.
	 */
	public BaseGUIControl searchControlId(int idorder) {
		BaseGUIControl c = null;
		synchronized (childGraphics) 
		{
			ListIterator graphicsIter = childGraphics.listIterator(0);
			while (c == null && graphicsIter.hasNext()) 
			{
				BaseGUIControl c1 = (BaseGUIControl) graphicsIter.next();
				c = c1.setCursorId(idorder, false, true, true);
			}
		}		
		return c;
	}
	
	/**
	 * Registers with the creating thread's monitor so that monitorFinalize can be called for this
	 * window.
	 */
	@Override
	public BaseGUIWindow setBindToThread() {
		if (wmonitor != null) {
			wmonitor.addObjToFinalize(this);
		}
		return super.setBindToThread();
	}

	/**
	 * Destroys through the environment only when the window is not yet destroyed.
	 */
	@Override
	public void monitorFinalize() {
		if (!destroyed && env != null) 
		{
			env.destroy(this);
		}
	}
	
	/**
	 * The stack is also given to the monitor; destroy pushes its closing record only while the
	 * monitor still holds this same stack.
	 */
	public void setCasdestroy(CobolAcceptStack casdestroy) {
		this.casdestroy = casdestroy;
		if (wmonitor != null) {
			wmonitor.setCasdestroy(casdestroy);
		}
	}

	/**
	 * Always 0 for a window.
	 */
	@Override
	float getSubAtLine() {
		return 0;
	}

	@Override
	float getSubAtColumn() {
		return 0;
	}

	/**
	 * Falls back to the peer's last focus owner id when no focus is remembered; null when that id
	 * resolves to no control or the call fails.
	 */
	public BaseGUIControl getLastFocusOwner() {
		BaseGUIControl fc = null;
		if (this.currentFocus != null) {
			fc = this.currentFocus;
		} else {
			try {
				Object oid;	
				if ((oid = 
						getServerId(this.controlPeer.getLastFocusOwnerID())) != null) {
					if (oid instanceof BaseGUIControl) {
						fc = (BaseGUIControl)oid;
					}
				}
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
			
		}	
		return fc;
	}
	
	public void setBeginAccept(boolean beginAccept) {
		this.beginAccept = beginAccept;
	}
	
	public void setCreateOnlyTD (boolean createonlyTD) 
	{
		this.createonlyTD = createonlyTD;
	}
	
	public boolean getCreateOnlyTD() 
	{
		return this.createonlyTD;
	}
	
	@Override
	public void displaysetColor()
	{
		if (!isStandard()) {
			evalColorMap();
		}
		super.displaysetColor();
	}
	
	public void setAllData(ParamVector v) {
		alldata = v;
	}
	
	public ParamVector getAllData() {
		if (alldata != null && alldata.size() != 0) {
			return alldata;
		}
		return null;
	}
	
	/**
	 * Only a live control resolved from the id becomes the focus; otherwise the focus stays as it
	 * was.
	 */
	public void setNewControlFocused(int id) {
		
		Object oid;
		if ((oid = getServerId(id)) != null && (oid instanceof BaseGUIControl)) 
        {
        	BaseGUIControl b = (BaseGUIControl)oid;
        	if (b != null && !b.isDestroyed()) 
        	{
        	    this.setActiveControl(b);
        	}
        }
	}
	
	public void getIsProtectedFieldWithColorValue(BaseGUIControl b, Vector v) {
		if (b != null) {
			b.getIsProtectedWithColorValue(v);
		}
	}
	
	/**
	 * True only for a live main window with a positive quit mode receiving a type-21
	 * WINDOW_CLOSING record.
	 */
	public boolean isCloseWithException(CobolRecordAccept cra) {
		boolean isWindowclosingWithException = false;
		if (this.isMain()) {
			if (!this.destroyed && quitModeValue > 0
					&& cra.getRecordType() == 21 &&
					cra.getEventType() == java.awt.event.WindowEvent.WINDOW_CLOSING) {
				isWindowclosingWithException = true;
			}
		}
		return isWindowclosingWithException;
	}

	public Vector getDelserveridvect() {
		return delserveridvect;
	}

	public Object getNotificationLock() {
		return notificationLock;
	}

	public LocLinkedList getChildToolBar() {
		return childToolBar;
	}
	
	public BaseGUIControl getStatusBar() {
		return statusbar;
	}

    /**
     * A no-op when the value is unchanged. A change is queued as element 142 when a vector exists
     * and marked for endModify.
     */
    @Override
    void controlPeersetMassUpdate(boolean massUpdate) {
        if (this.massUpdate == massUpdate)
            return;
        changedMassUpdate = true;
        this.massUpdate = massUpdate;
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementBoolean((short) 142,this.massUpdate));
        }
    }
	
	@Override
	public BaseGUIWindow modifyMassUpdate( String mu ) {
        super.modifyMassUpdate(mu);
        return this;
    }
    
    @Override
    public BaseGUIWindow getMassUpdate( ICobolVar cvar ) 
    {
    	cvar.set(massUpdate);
        return this;
    }  
    
    public boolean getMassUpdate() 
    {
        return massUpdate;
    }
    
    /**
     * A changed mass-update flag makes the environment refresh the whole window instead of the
     * base endModify; the flag is reset either way.
     */
    @Override
    public BaseGUIWindow endModify() {
    	if (changedMassUpdate) {
    		env.refreshWin(this);
    	} else {
    		super.endModify();
    	}
    	changedMassUpdate = false;
    	return this;
    }
	

	/**
	 * The queue hooks act on queueParamCSWindow, the elements queued before deferred creation,
	 * taking the window lock and then the queue lock. With an empty queue a getter returns its
	 * default and a setter does nothing. Here the last element for the type decides: 2021 gives
	 * true, 2022 false, and none gives false.
	 */
	public boolean getStyleHook(final int type) {
		boolean ret = false;
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); e
							.hasMoreElements();) {
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						switch (PVE.getType()) {
						case 2021: 
							if (((ParamElementInt)PVE).getValueInt() == type) {
								ret = true;	
							}
							break;
						case 2022:
							if (((ParamElementInt)PVE).getValueInt() == type) {
								ret = false;	
							}							
							break;
						}						
					
					}			

				}			
			}
		}
		return ret;
	}	
	
	/**
	 * Flips an existing element for the type between 2021 and 2022 in place; when none exists, a
	 * new one is inserted at the front.
	 */
	public void setStyleHook(final int type, final boolean stpar) {
		boolean foundRetWin = false;
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); e
							.hasMoreElements();) {
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						switch (PVE.getType()) {
						case 2021: 
							if (((ParamElementInt)PVE).getValueInt() == type) {
								foundRetWin = true;
								if (!stpar) ((ParamElementInt)PVE).setType((short) 2022);
							}									
							break;
						case 2022:
							if (((ParamElementInt)PVE).getValueInt() == type) {
								foundRetWin = true;
								if (stpar) ((ParamElementInt)PVE).setType((short) 2021);
							}							
							break;
						}
					}
					if (!foundRetWin) {
						if (stpar) {
							queueParamCSWindow.insertElementAt(
								new ParamElementInt( (short) 2021, type ),0);
						} else {
							queueParamCSWindow.insertElementAt(
								new ParamElementInt( (short) 2022, type ),0);
						}
					}
				}			
			}
		}
	}
	
	/**
	 * Returns the value of the first element of that type, or -1 when there is none.
	 */
	public int getIntegerHook(int type) {
		int ret = -1;
		boolean foundRetWin = false;
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); !foundRetWin && e
							.hasMoreElements();) {
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == type) {
							foundRetWin = true;
							ret = ((ParamElementInt) PVE).getValueInt();
						}							
					}

				}			
			}
		}
		return ret;
		
	}
	
	/**
	 * Each element of that type whose value differs is overwritten; when none was overwritten, a
	 * new element is inserted at index, or appended when index is negative.
	 */
	public void setFloatHook( short type, float value, int index ) {
		boolean foundRetWin = false;
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); e
							.hasMoreElements();) {
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == type && ((ParamElementFloat)PVE).getValueFloat() 
									!= value ) {
							((ParamElementFloat)PVE).setValueFloat(value);
							foundRetWin = true;
						}						
					}
					if (!foundRetWin) {
						if (index >= 0) {
							queueParamCSWindow.insertElementAt(
									new ParamElementFloat(type, value), index);
						} else {
							queueParamCSWindow.addElement(
									new ParamElementFloat(type, value));
						}
					}
				}			
			}
		}
		
	}

	/**
	 * Integer counterpart of setFloatHook: differing elements are overwritten, otherwise one is
	 * inserted or appended.
	 */
	public void setIntegerHook( short type, int value, int index ) {
		boolean foundRetWin = false;
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); e
							.hasMoreElements();) {
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == type && ((ParamElementInt)PVE).getValueInt() 
									!= value ) {
							((ParamElementInt)PVE).setValueInt(value);
							foundRetWin = true;
						}						
					}
					if (!foundRetWin) {
						if (index >= 0) {
							queueParamCSWindow.insertElementAt(
									new ParamElementInt(type,value), index);
						} else {
							queueParamCSWindow.addElement(
									new ParamElementInt(type,value));
						}
					}
				}			
			}
		}
		
	}
	
	/**
	 * The last element of that type wins; "" when there is none.
	 */
	public String getStringHook( final int type) {
		String ret = "";
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); e
							.hasMoreElements();) {
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == type) {
							ret = ((ParamElementString) PVE).getValueString();
						}							
					}

				}			
			}
		}
		return ret;
		
	}
	
	/**
	 * String counterpart of setFloatHook, comparing values with equals.
	 */
	public void setStringHook( short type, String value, int index ) {
		boolean foundRetWin = false;
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); e
							.hasMoreElements();) {
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == type && !((ParamElementString)PVE).getValueString()
									.equals(value)) {
							((ParamElementString)PVE).setValueString(value);
							foundRetWin = true;
						}						
					}
					if (!foundRetWin) {
						if (index >= 0) {
							queueParamCSWindow.insertElementAt(
									new ParamElementString(type,value), index);
						} else {
							queueParamCSWindow.addElement(
									new ParamElementString(type,value));
						}
					}
				}			
			}
		}
		
	}

	/**
	 * The last element of that type wins; false when there is none.
	 */
	public boolean getBooleanHook( final int type) {
		boolean ret = false;
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); e
							.hasMoreElements();) {
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == type) {
							ret = ((ParamElementBoolean) PVE).getValueBoolean();
						}							
					}

				}			
			}
		}
		return ret;
		
	}	

	/**
	 * Boolean counterpart of setFloatHook.
	 */
	public void setBooleanHook(short type, boolean value, int index) {
		boolean foundRetWin = false;
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); e
							.hasMoreElements();) {
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == type && ((ParamElementBoolean)PVE).
									getValueBoolean() !=
										value ) 
						{
							((ParamElementBoolean)PVE).
								setValueBoolean(value);
							foundRetWin = true;
						}						
					}
					if (!foundRetWin) {
						if (index >= 0) {
							queueParamCSWindow.insertElementAt(
									new ParamElementBoolean(type,value), index);
						} else {
							queueParamCSWindow.addElement(
									new ParamElementBoolean(type,value));
						}
					}
				}			
			}
		}
		
	}

	
	/**
	 * Returns the installed layout manager's type, or "" when there is none.
	 */
	public String getLayoutManagerHook() {
		String v = "", lm = "";
		if (this.layoutManager != null) {
			v = this.layoutManager.getType();
		}
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); e
							.hasMoreElements();) {
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == 2059) {
							String [] vs = 
								((ParamElementPropArrayString)PVE).getValueArrayString();
							if (vs != null && vs.length > 0) {
								lm = vs[0];
							}
						}							
					}
				}			
			}
		}
		return v;
	}	
	
	/**
	 * The type already installed changes nothing. Otherwise the first queued 2059 element is
	 * removed and a new one is inserted where the last 2009 element seen before it stood, or at
	 * the front when there was none. An empty or null type only removes the queued element and
	 * leaves layoutManager as it is.
	 */
	public void setLayoutManagerHook( String type ) {
		int index = 0;
		int i = 0;
		boolean foundRetWin = false;
		LayoutCmp lc = null;
		if (type != null && type.length() > 0) {
			if (this.layoutManager == null || 
					!this.layoutManager.getType().equalsIgnoreCase(type)) {
				lc = new LayoutCmp(type);
			} else {
				return;
			}
		}		
		ParamVElement PVE = null;
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); !foundRetWin && e
							.hasMoreElements();) {
						PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == 2009) {
							index = i;	
						} else if (PVE.getType() == 2059) {
							foundRetWin = true;
						}
						i++;
					}
					if (PVE != null && foundRetWin) {
						queueParamCSWindow.remove(PVE);
					}
				}			
			}
		}
		if (lc != null) {
			setLayoutManager( lc, queueParamCSWindow, index );
		}		
	}
	
	/**
	 * Replaces the first queued 2032 element with a freshly built cell-height element at the same
	 * position; with none queued nothing changes.
	 */
	public void setCellHeightHook() {
		ParamElementWindowCell pewc = paramdisplaysetCellHeight();
		int index = 0;
		int i = 0;
		boolean foundRetWin = false;
		ParamVElement PVE = null;
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); !foundRetWin && e
							.hasMoreElements();) {
						PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == 2032) {
							index = i;	
							foundRetWin = true;
						}
						i++;
					}
					if (PVE != null && foundRetWin) {
						queueParamCSWindow.insertElementAt(pewc, index);
						queueParamCSWindow.remove(PVE);
					}
				}			
			}
		}
	}

	/**
	 * Same as setCellHeightHook for the 2031 cell-width element.
	 */
	public void setCellWidthHook() {
		ParamElementWindowCell pewc = paramdisplaysetCellWidth();
		int index = 0;
		int i = 0;
		boolean foundRetWin = false;
		ParamVElement PVE = null;
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); !foundRetWin && e
							.hasMoreElements();) {
						PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == 2031) {
							index = i;	
							foundRetWin = true;
						}
						i++;
					}
					if (PVE != null && foundRetWin) {
						queueParamCSWindow.insertElementAt(pewc, index);						
						queueParamCSWindow.remove(PVE);
					}
				}			
			}
		}
	}
	
	/**
	 * Applies the colour to the window, then refreshes the queued real background (2023) and
	 * foreground (2024) values.
	 */
	public void setColorHook(int brush) {
		setColor(brush);
		setIntegerHook( (short) 2023, 
					ColorCmp.getRealColorBack(getBackground(), getBackHighlight())
				, -1 );
		setIntegerHook( (short) 2024, 
					ColorCmp.getRealColor(getForeground(), getForeHighlight())
				, -1 );		
	}
	
	public int getColorHook() {
		if( getColor() != null )
			return getColorInt();
		else
			return 0;
	}
	
	public void setBackgroundHook( int bgi ) {
		setColorBackground(bgi);
		setIntegerHook( (short) 2023, 
					ColorCmp.getRealColorBack(getBackground(), getBackHighlight()), -1
				);		
	}
	
	public void setBackgroundRGBHook( int bgi ) {
		setColorBackRGB(bgi);
		setIntegerHook( (short) 2023, 
					ColorCmp.getRealColorBack(getBackground(), getBackHighlight()), -1
				);		
	}
	
	public void setForegroundHook( int fgi ) {
		setColorForeground(fgi);
		setIntegerHook( (short) 2024, 
					ColorCmp.getRealColor(getForeground(), getForeHighlight()), -1
				);		
	}
	
	public void setForegroundRGBHook( int fgi ) {
		setColorForeRGB(fgi);
		setIntegerHook( (short) 2024, 
					ColorCmp.getRealColor(getForeground(), getForeHighlight()), -1
				);		
	}
	
	/**
	 * Patches the first queued location element 2030: either the screen line is used and AT LINE
	 * set to -99999, or the reverse, and changescreenlc is raised. With no such element a fresh
	 * one is queued if a location change is pending.
	 */
	public void setScreenLineOrLineHook(boolean sl) {
		boolean foundRetWin = false;
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); !foundRetWin && e
							.hasMoreElements();) {
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == 2030) {
							foundRetWin = true;
							((ParamElementWindowLocation)PVE).changescreenlc = true;
							if (sl) {
								((ParamElementWindowLocation)PVE).screenline = screenLine; 								
								((ParamElementWindowLocation)PVE).getatline = -99999;
							} else  {
								((ParamElementWindowLocation)PVE).screenline = -99999; 								
								((ParamElementWindowLocation)PVE).getatline = getAtLine();
							}
						}
					}
					if (!foundRetWin) {
						paramcomponentsetAtLocation(queueParamCSWindow);
					}
				}			
			}
		}
	}		
	
	/**
	 * Column counterpart of setScreenLineOrLineHook.
	 */
	public void setScreenColumnOrColumnHook(boolean sl) {
		boolean foundRetWin = false;
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); !foundRetWin && e
							.hasMoreElements();) {
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == 2030) {
							foundRetWin = true;
							((ParamElementWindowLocation)PVE).changescreenlc = true;
							if (sl) {
								((ParamElementWindowLocation)PVE).screencolumn = screenColumn;
								((ParamElementWindowLocation)PVE).getatcolumn = -99999;
							} else  {
								((ParamElementWindowLocation)PVE).screencolumn = -99999;
								((ParamElementWindowLocation)PVE).getatcolumn = getAtColumn();
							}
						}
					}
					if (!foundRetWin) {
						paramcomponentsetAtLocation(queueParamCSWindow);
					}
				}			
			}
		}
	}

	/**
	 * Element 2029 holds [sizes, lines]: only index 1 is refreshed when it exists, otherwise a
	 * full pair is inserted at the front.
	 */
	public void setLinesHook() {
		
		boolean foundRetWin = false;
		
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); 
						!foundRetWin && e.hasMoreElements();) 
					{
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == 2029) 
						{
							foundRetWin = true;
							float [] f =((ParamElementArrayFloat)PVE).getValueArrayFloat();
							f[1] = getLines();
							((ParamElementArrayFloat)PVE).setValueArrayFloat(f);
						}
					}
					if (!foundRetWin) {
						float[] vp = new float[2];
						vp[0] = getSizes();
						vp[1] = getLines();
						 
						queueParamCSWindow.insertElementAt(
								new ParamElementArrayFloat(
										(short) 2029, vp ), 0);
					}
				}			
			}
		}
	}
	
	/**
	 * Refreshes index 0 (sizes) of element 2029, or inserts a full pair at the front.
	 */
	public void setSizesHook() {
		
		boolean foundRetWin = false;
		
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); 
						!foundRetWin && e.hasMoreElements();) 
					{
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == 2029) 
						{
							foundRetWin = true;
							float [] f =((ParamElementArrayFloat)PVE).getValueArrayFloat();
							f[0] = getSizes();
							((ParamElementArrayFloat)PVE).setValueArrayFloat(f);
						}
					}
					if (!foundRetWin) {
						float[] vp = new float[2];
						vp[0] = getSizes();
						vp[1] = getLines(); 
						queueParamCSWindow.insertElementAt(
								new ParamElementArrayFloat(
										(short) 2029, vp ), 0);
					}
				}			
			}
		}
	}
	
	public void setLabelOffsetHook( int labelOffset ) {
		super.labelOffset = labelOffset;
		setIntegerHook( (short) 2010, (int)super.labelOffset, -1);
	}	
	
	/**
	 * 0 counts as unset and reports 0x14.
	 */
	public int getLabelOffsetHook() {
		if( super.labelOffset == 0F )
			return 0x14;
		else
			return (int)super.labelOffset;
	}

	public void setFontHook(CobolVar cv) {	
		setFont( cv );	
		setFontHook();
	}
	
	public void setFontHook(ICobolVar cv) {	
		setFont( cv );	
		setFontHook();
	}
	
	public void setFontHook(String fontName) {	
		setFont( fontName );	
		setFontHook();
	}
	
	/**
	 * Replaces the first queued font element at its position: a found 2071 is rebuilt as a full
	 * description while the font is uninitialised, and otherwise a 2003 id is used. If neither was
	 * queued, a 2003 id is inserted at the front, and only for an initialised font.
	 */
	public void setFontHook() {	
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			ParamVElement pve = null;
			FontCmp fcb = getFont();
			int index = 0;
			int i = 0;
			boolean foundRetWin1 = false;
			boolean foundRetWin2 = false;
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); !foundRetWin1 && !foundRetWin2 &&  e
							.hasMoreElements();) {
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == 2071) {
							foundRetWin1 = true;
							pve = PVE;
							index = i;
							queueParamCSWindow.remove(pve);
						} else if (PVE.getType() == 2003) {
							pve = PVE;
							foundRetWin2 = true;	
							index = i;						
							queueParamCSWindow.remove(pve);
						}
						i++;
					}					
					if (foundRetWin1 && !fcb.isInitialized()) {
						queueParamCSWindow.insertElementAt(
							new ParamElementFont(
									(short) 2071, 0, fcb.getName(), 
									fcb.getStyle(), fcb.getSize(),
									fcb.getCellWidth(), fcb.getCellHeight(), false), index);
					} else if (foundRetWin2 || fcb.isInitialized()){
						queueParamCSWindow.insertElementAt(
							new ParamElementInt( (short) 2003,
									fcb.getFontId(false)
							), index);
					}
				}
			}
		}
	}
	
	public void setControlFontHook(CobolVar cv) {	
		setControlFont( cv );	
		setControlFontCellWidthHeightHook();
	}
	
	public void setControlFontHook(ICobolVar cv) {	
		setControlFont( cv );	
		setControlFontCellWidthHeightHook();
	}

	public void setControlFontHook(ObjectVar cv) {	
		setControlFont( cv );	
		setControlFontCellWidthHeightHook();
	}
    
	public void setControlFontHook(IObjectVar cv) {	
		setControlFont( cv );	
		setControlFontCellWidthHeightHook();
	}
	
	public void setPopupMenuHook(CobolVar cvar) {
		setPopupMenu(cvar);
		displaysetPopupMenu();
	}
	
	public void setPopupMenuHook(ICobolVar cvar) {
		setPopupMenu(cvar);
		displaysetPopupMenu();
	}
	
	public void getPopupMenuHook( ICobolVar cvar )
	{
		if (popupMenuCV != null)
			popupMenuCV.moveTo(cvar);
		else
			cvar.set(0);
	}	
	
	public void setIconHook( NumericVar cvar )
	{
		setIconHook( (INumericVar)cvar );
	}
	
	/**
	 * iconCV is stored in any case; only a FileImage object is queued, as its image id in element
	 * 2020, inserted at the front when not already present.
	 */
	public void setIconHook( INumericVar cv ) {
		iconCV = cv;
		if (iconCV != null) {
			Object obj = iconCV.getOId();
			if (obj instanceof FileImage) {
				setIntegerHook((short) 2020, 
						((FileImage)obj).getImageId(), 0); 
			}
		}
	}
	
	public void getIconHook( ICobolVar cvar )
	{
		if (iconCV != null)
			iconCV.moveTo(cvar);
		else
			cvar.set(0);
	}	
	
	
	
	/**
	 * Each queued cell element 2032 or 2031 gets the control font of its cell font: a full
	 * description with fontid -1 while that font is uninitialised, otherwise just its id.
	 */
	public void setControlFontCellWidthHeightHook() 
	{
		if (queueParamCSWindow != null && queueParamCSWindow.size() > 0) {
			synchronized (env.getWindowWait()) {
				synchronized (queueParamCSWindow) {
					for (Enumeration e = queueParamCSWindow.elements(); 
						e.hasMoreElements();) 
					{
						ParamVElement PVE = ((ParamVElement) e.nextElement());
						if (PVE.getType() == 2032) 
						{
							ParamElementWindowCell pewc = (ParamElementWindowCell) PVE;
							FontCmp fcb = getControlFont(this.cellFontHeight);
							if (fcb != null && !fcb.isInitialized()) {
								pewc.pef = new ParamElementFont(
									(short) 2071, 
									0, fcb.getName(), fcb.getStyle(), 
									fcb.getSize(), fcb.getCellWidth(), 
									fcb.getCellHeight(), false);
								pewc.fontid = -1;
							} else {
								pewc.pef = null;
								pewc.fontid = fcb.getFontId(false);
							}
						}
						else if (PVE.getType() == 2031) 
						{
							ParamElementWindowCell pewc = (ParamElementWindowCell) PVE;
							FontCmp fcb = getControlFont(this.cellFontWidth);
							if (fcb != null && !fcb.isInitialized()) {
								pewc.pef = new ParamElementFont(
									(short) 2071, 
									0, fcb.getName(), fcb.getStyle(), 
									fcb.getSize(), fcb.getCellWidth(), 
									fcb.getCellHeight(), false);
								pewc.fontid = -1;
							} else {
								pewc.pef = null;
								pewc.fontid = fcb.getFontId(false);
							}
						}
					}
				}
			}
		}
	}
	
	public String getProgNameHook() {
		return createprogname;
	}

	public String getTitleHook() {
		return getTitle();
	}

	public String getTypeHook() {
		return typeStr;
	}

	/**
	 * The action is also queued as float element 2019.
	 */
	public void setActionHook(int action) {
		setAction( action );
		setFloatHook((short) 2019, action, -1 );
	}

	public int getActionHook() {
		return getAction();
	}
	
	public void setVisibleHook(boolean visible) {
		setVisible(visible);
		setBooleanHook((short) 2016, visible, -1);
	}

	public boolean getVisibleHook() {
		return isVisible();
	}
	
	public void setEnabledHook(boolean enabled) {
		setEnabled(enabled);
		setBooleanHook((short) 2017, enabled, -1);
	}

	public boolean getEnabledHook() {
		return isEnabled();
	}

	public void setGradientColor1Hook(int gradcolor1) {
		if (gradcolor1 < 0)
			setIntegerHook((short) 2077, gradcolor1*-1, -1 );
		else
			setIntegerHook((short) 2076, gradcolor1, -1 );
	}
	
	public int getGradientColor1Hook() {
		int gradcolor1 = getIntegerHook(2076);
		// A negative gradient colour is kept under 2077 as its absolute value, as
		// setWindowProperty queues it, and read back with its sign flipped; -1 from either
		// lookup means unset and gives 0.
		if (gradcolor1 == -1 ) {
			gradcolor1 = getIntegerHook(2077);
			gradcolor1 = gradcolor1 == -1 ? 0 : gradcolor1*-1;
		}
		
		return gradcolor1;
	}
	
	/**
	 * A negative colour is stored as its absolute value in the second element, so -5 queues 5
	 * under 2079 and getGradientColor2Hook gives back -5.
	 */
	public void setGradientColor2Hook(int gradcolor2) {
		if (gradcolor2 < 0)
			setIntegerHook((short) 2079, gradcolor2*-1, -1 );
		else
			setIntegerHook((short) 2078, gradcolor2, -1 );
	}
	
	public int getGradientColor2Hook() {
		int gradcolor2 = getIntegerHook(2078);
		if (gradcolor2 == -1 ) {
			gradcolor2 = getIntegerHook(2079);
			gradcolor2 = gradcolor2 == -1 ? 0 : gradcolor2*-1;
		}
		
		return gradcolor2;
	}
	
	public void setGradientOrientationHook(int gradorient) {
		setIntegerHook((short) 2075, gradorient, -1 );
	}
	
	public int getGradientOrientationHook() {
		return getIntegerHook(2075);
	}	
	
	public void setBackgroundBitmapHandleHook(ICobolVar cvar) {
		setIntegerHook((short) 2086, super.getFileImageId(cvar), -1 );
	}
	
	public void getBackgroundBitmapHandleHook(ICobolVar cvar) {
		if (backgroundbitmaphandleCV != null) {
			backgroundbitmaphandleCV.moveTo(cvar);
		} else {
			cvar.set(0);	
		}
	}
	
	public void setBackgroundBitmapScaleHook(int bitmapscale) {
		setIntegerHook((short) 2087, bitmapscale, -1 );
	}
	
	public int getBackgroundBitmapScaleHook() {
		return getIntegerHook(2087);
	}

	public void setCustomDataHook(ICobolVar cvar) {
		super.setCustomData(cvar.toString());
	}
	
	public String getCustomDataHook() {
		return super.getCustomData();
	}
	
	// name of the program creating the window, taken from the first ".perform(" frame of the stack
	private String getCreateProgName() {
		String s = "";
		StackTraceElement[] sa = new Exception().getStackTrace();
		if (sa != null) {
			int ph = 0; 
			String ds = ".perform(";
			for (int i = 0; i < sa.length; i++) {
				// indexOf above 0 skips frames without the marker or starting with it;
				// "a.b.PROG.perform(PROG.java:12)" yields "a.b.PROG", and "" is returned when no
				// frame matches.
				if (sa[i] != null && sa[i].toString() != null && 
						(ph = sa[i].toString().indexOf(ds)) > 0) {
					s = sa[i].toString().substring(0, ph);
					return s;
				}			
			}
		}
		return s;
	}
	
	/**
	 * Sets the variable to the handle UserHandles.ssetId returns for this window.
	 */
	public void getWindowHandleHook(ICobolVar cvar) {
		cvar.set(UserHandles.ssetId(this));
	}
	
	/**
	 * Only ids that resolve to radio buttons are converted; other and unknown ids are skipped, and
	 * nothing happens without an environment.
	 */
	public void changeGroupValueToAlpha (int [] actions) {
		if (env != null) {
			for (int i = 0; i < actions.length; i++) {
				int actId = actions[i];
				Object obj;
				if ((obj = env.getServerId(actId)) != null && obj instanceof CobolGUIRadioButton) {
					((CobolGUIRadioButton)obj).changeGroupValueToAlpha();
				}
			}
		}			
	}
	
}
