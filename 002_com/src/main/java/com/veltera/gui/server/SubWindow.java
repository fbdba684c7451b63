/*
 * Manages a sub-window that lives inside a DisplayWindow and mirrors its state to a remote peer
 * obtained from the GuiFactory. The constructor copies placement and size from the parent.
 * componentcheck then picks one of three results: the parent itself when the sub-window covers it
 * fully, an existing matching sub-window that is reactivated, or a new peer built by initialize.
 * display and componentendDisplay push pending control-string, colour, location, style and title
 * changes in a fixed order. Geometry getters return a snapshot taken by loadsw. When a WCB
 * variable is set, check writes into its bytes before the base check and reads title settings from
 * them afterwards.
 */
package com.veltera.gui.server;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;
import com.veltera.types.PicInt;

import java.awt.AWTEvent;
import java.io.IOException;
import java.util.ListIterator;
import java.util.StringTokenizer;

/**
 * <code>SubWindow</code> implements Cobol sub window handler and maintains the
 * associate data structures
 * 
 * 
 */
public class SubWindow extends BaseGUIWindow {

	// area attributes
	private float swatline;

	private float swatcolumn;

	private float swlines;

	private float swcolumn;

	/**
	 * Set by componentsetAtLine and componentsetAtColumn, and cleared by componentsetAtLocation
	 * once the pending location has been applied.
	 */
	private boolean changeLocation = true;

	/**
	 * One-based line and column recorded by the componentsetAt* hooks; initialize turns them into
	 * zero-based peer coordinates.
	 */
	private float locAtLine;

	private float locAtColumn;

	/**
	 * The parent's current sub-window as it was when this one was constructed.
	 */
	private SubWindow parentSW;

	/**
	 * Set only by setPopupArea and never cleared here; it makes componentcheck always build a new
	 * peer instead of reusing a matching sub-window.
	 */
	private boolean isPopup;

	BaseGUIWindow btlinit;

	// components list
	protected LocLinkedList childGraphics;

	// flag to specify if the sub window is active or not.
	/* package */boolean active = true;

	/**
	 * Pending-change flags that display consumes and then resets to false.
	 */
	private boolean changeStyle, changeTitle;

	/**
	 * Second title, held only when setTitle is called while a first title exists and no second one
	 * is stored yet.
	 */
	private String title2;

	private int titlePosition2 = -1;

	// WCB - Win Control Block
	private ICobolVar wcbVar;

	/**
	 * Four-byte integer created on each check call when a WCB is set, and registered as this
	 * window's popup handle.
	 */
	private PicInt popupArea4RM;

	// Control string
	private CobValue controlStrCV;

	private String controlStr;

	/**
	 * Once setControlStringCR sets this to true, nothing in this class sets it back to false, so
	 * display reparses the control string on every later call.
	 */
	private boolean controlStrCR;

	private String bcolor;

	private String fcolor;

	/**
	 * Creates a new <code>SubWindow</code> instance.
	 */
	public SubWindow() {
	}

	/**
	 * A null wnd means a plain SUB window, which attaches to the environment's output window;
	 * otherwise wnd must be a DisplayWindow.
	 */
	public SubWindow(CobolGUIEnvironment env, BaseGUIWindow wnd) {
		this.env = env;

		if (wnd != null) // SUB of ...
			setParentWnd((DisplayWindow) wnd);
		else
			// SUB
			setParentWnd(this.env.getOutputWindow());

		// Read before the geometry is copied, so it records whichever sub-window was current on
		// the parent at this moment.
		parentSW = parentWnd.getCurrentSW();
		setFont(parentWnd.getFont());

		childGraphics = new LocLinkedList();
		setAtLine(parentWnd.getSubAtLine());
		setAtColumn(parentWnd.getSubAtColumn());
		setLines(parentWnd.getLines());
		setSizes(parentWnd.getSizes());
	}

	SubWindow getParentSW() {
		return parentSW;
	}

	/**
	 * Obtains a peer from the GuiFactory registered in VelteraSystem, passing the parent's object
	 * id or -1 when there is no parent. It adopts the peer's id, sends size and location, marks a
	 * popup area if needed, and registers with the parent. An IOException is handed to
	 * ScreenUtility.
	 */
	private void initialize() {
		try {
			controlPeer = ((GuiFactory) VelteraSystem.get(GuiFactory.class))
					.getSubWindow(
							parentWnd != null ? parentWnd.getTheObjectId() : -1);
			this.setTheObjectId(controlPeer.getTheObjectId());

            controlPeersetSize(getSizes(), getLines());
			controlPeersetLocation((int)locAtLine-1, (int)locAtColumn-1);

			if (isPopup) {
            	controlPeersetPopupArea();
			}
			
			parentWnd.addChildSubWindow(this, paramCSWindow);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * Dequeues the parent, then deactivates the parent's current sub-window and flushes its params
	 * before deciding what this DISPLAY resolves to.
	 */
	@Override
	/* package */BaseGUIWindow componentcheck() {

		env.dequeueWindow(parentWnd);
		
		SubWindow old;

		if ((old = parentWnd.getCurrentSW()) != null) {
			old.getParamCSWindow();

			old.setActive(false);

			old.sendParams(old.getParamCSWindow());
		}

		// Must run before the comparisons below, because getAtLine, getLines and the other getters
		// read the snapshot taken here.
		loadsw();

		if (!isPopup
				&& isDefaltSubWindowOf(parentWnd)) {
			// reset on self

			/* package */parentWnd.setCurrentSW(null);
			/* package */parentWnd.setDefaultSubWindow(true);

			parentWnd.getParamCSWindow();

			parentWnd.getParamCSWindow().addElement(
					new ParamElementFloat((short) 2033, 1.0F));
			parentWnd.getParamCSWindow().addElement(
					new ParamElementFloat((short) 2034, 1.0F));
			return parentWnd;
		}

		SubWindow l;

		// Popups, and windows with no match from searchsubWindow, get a fresh peer through
		// initialize.
		if (isPopup
				|| ((l = parentWnd.searchsubWindow(this)) == null)) {
			getParamCSWindow();
			initialize();
			return this;
		}

		// Reuses the matching window l and makes it current. This instance's pending titles are
		// dropped because l, not this object, is returned.
		l.getParamCSWindow();

		l.intsetActive(true, true);
		parentWnd.setCurrentSW(l);
		title = null;
		title2 = null;
		titlePosition = -1;
		titlePosition2 = -1;
		return l;
	}

	@Override
	/* package */void componentsetSize(float x2, float y2) {
		// Sub-window cannot be resized
	}

	@Override
	/* package */

	void componentsetForeground(int color) {
        try {
            controlPeersetForegroundIdx(color);
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
	}

	@Override
	/* package */

	void componentsetBackground(int color) {
        try {
            controlPeersetBackgroundIdx(color);
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * Acts only after a line or column was set since the last call. The move happens when the new
	 * location differs from the snapshot, converting to pixels as (column-1)*cellWidth and
	 * (line-1)*cellHeight; column 3 with 8-pixel cells gives x = 16.
	 */
	@Override
	/* package */void componentsetAtLocation() {
		if (changeLocation) {
			if ((locAtLine != getAtLine())
					|| (locAtColumn != getAtColumn())) {
				setLocation((int) ((locAtColumn - 1) * getCellWidth()),
						(int) ((locAtLine - 1.0f) * getCellHeight()));
			}
			changeLocation = false;
		}
	}

	@Override
	/* package */

	void componentsetAtLine(float y) {
		changeLocation = true;
		locAtLine = y;
	}

	@Override
	/* package */

	void componentsetAtColumn(float x) {
		changeLocation = true;
		locAtColumn = x;
	}

	@Override
	/* package */void componentsetFont() {
	}

	@Override
	/* package */

	void componentsetTitle(String title) {
		// Only flags the change; display sends the actual text later through sendTitle.
		changeTitle = true;
	}

	/* package */

	void componentsetResizable(boolean resize) {
	}

	@Override
	/* package */

	void componentsetControlFont(FontCmp cfontCmp) {
	}

	@Override
	/* package */

	void componentsetTitleBar(boolean titlebar) {
	}

	@Override
	/* package */

	void componentsetAutoMinimize(boolean autominimize) {
	}

	@Override
	/* package */

	void componentsetAutoResize(boolean autoresize) {
	}

	/* package */

	void componentsetMinSize(int minsize) {
	}

	/* package */

	void componentsetMaxSize(int maxsize) {
	}

	/* package */

	void componentsetMinLines(int minlines) {
	}

	/* package */

	void componentsetMaxLines(int maxlines) {
	}

	/* package */

	void componentsetMinSize(CobolVar varmin) {
	}

	/* package */

	void componentsetMinSize(ICobolVar varmin) {
	}

	/* package */

	void componentsetMaxSize(CobolVar varmax) {
	}

	/* package */

	void componentsetMaxSize(ICobolVar varmax) {
	}

	/* package */

	void componentsetMinLines(CobolVar varminlines) {
	}

	/* package */

	void componentsetMaxLines(ICobolVar varmaxlines) {
	}

	@Override
	/* package */

	void componentsetAcceptDisplayFont(FontCmp a) {

	}

	@Override
	/* package */

	FontCmp componentgetControlFont() {
		return null;
	}

	/**
	 * Under the list lock, toggles peer visibility only for children with a nonzero component type
	 * that are temporary and have a positive server id. Peers already in the requested state are
	 * skipped.
	 */
	private void setChildVisible(boolean flag) {
		synchronized (childGraphics) {
			for (ListIterator i = childGraphics.listIterator(0); i.hasNext();) {
				BaseGUIControl g = (BaseGUIControl) i.next();
				if (g.getComponentType() != 0) {
					if (g.isTemporary()) {
						if (g.getControlPeerServerId() > 0) {
							try {
								if (g.controlPeerisVisible() != flag)
									g
											.controlPeersetVisible(flag,
													paramCSWindow);
							} catch (IOException e) {
								ScreenUtility.handleIOException(e);
							}
						}
					}
				}
			}
		}
	}

	// Terminal emulation
	public void setChildTESVisible(boolean flag, SubWindow mySW) {
		// Re-shows hidden terminal-emulation accept screens that belong to some other sub-window
		// than mySW, provided that owner is inactive. The same type, temporary and server-id
		// filters as setChildVisible apply.
		synchronized (childGraphics) {
			for (ListIterator i = childGraphics.listIterator(0); i.hasNext();) {
				BaseGUIControl g = (BaseGUIControl) i.next();
				if (g instanceof CobolGUITerminalAcceptScreen
						&& g.getComponentType() != 0
						&& g.isTemporary() && g.getControlPeerServerId() > 0
						&& !g.isVisible() && g.getParentSW() != null
						&& g.getParentSW() != mySW
						&& !g.getParentSW().getActive()) {
					g.setVisible(true);
				}
			}
		}
	}

	/**
	 * Deactivates first, then tears down children only when the parent exists and is not
	 * destroyed. Children are destroyed only when includeChildren is false, yet the list is
	 * cleared either way. Params are sent in every case.
	 */
	public void destroySW(boolean includeChildren) {
		intsetActiveBody(false);

		DisplayWindow childOf = getParentWnd();
		if (childOf != null && !childOf.isDestroyed()) {
			if (childGraphics != null) {
				getParamCSWindow();
				if (!includeChildren) {
					// The loop walks a copy of the list, so changes to childGraphics made while
					// children are destroyed do not disturb the iteration.
					BaseGUIControl[] cg = new BaseGUIControl[childGraphics
							.size()];
					childGraphics.toArray(cg);
					try {
						for (int i = 0; i < cg.length; i++) {
							// Terminal-emulation children release their terminal-display server id
							// and are unlinked and destroyed locally; other children go through
							// the parent's destroy.
							if (!cg[i].isTerminalEmulation()) {
								childOf.destroy(cg[i], getParamCSWindow());
							} else {
							delServerId(cg[i].getControlPeerServerIdTerminalDisplay());
							childOf.deleteChildGraphics(cg[i], getParamCSWindow());
							cg[i].destroy();
							}
						}
					} catch (IOException e) {
                        ScreenUtility.handleIOException(e);
					}
				}

				childGraphics.clear();
			}
		}
		sendParams(getParamCSWindow());
	}

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		intsetActive(active, false);
	}

	/**
	 * The flag is stored before the peer call, so it keeps the new value even if the peer call
	 * fails.
	 */
	private void intsetActiveBody(boolean active) {
		this.active = active;
		try {
			this.active = active;
			controlPeersetActiveWindow(active);
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
	}

	// internal method (optionally adds the position params)
	private void intsetActive(boolean active, boolean addParams) {
		// Order matters: child visibility first, then the window's own active state, then the
		// optional 2033 and 2034 params, and finally a single flush.
		getParamCSWindow();
		setChildVisible(active);
		intsetActiveBody(active);

		if (active && addParams) {
			getParamCSWindow().addElement(
					new ParamElementFloat((short) 2033, 1.0F));
			getParamCSWindow().addElement(
					new ParamElementFloat((short) 2034, 1.0F));
		}
		sendParams(getParamCSWindow());
	}

	/**
	 * Uses super because this class's getters return these snapshot fields; before the first call
	 * they are all 0.
	 */
	private void loadsw() {
		swatline = super.getAtLine();
		swatcolumn = super.getAtColumn();
		swlines = super.getLines();
		swcolumn = super.getSizes();
	}

	/**
	 * The control string runs first, so the erase, colour and style settings it makes are included
	 * in the colour, size and location steps that follow. Boxed and shadow are forwarded only when
	 * true.
	 */
	public void display() {
		if (controlStrCR || wcbVar != null)
			displaysetControlString();

		displaysetColor();

		displaysetSize();

		displaysetLocation();
		if (changeStyle) {
			if (boxed)
				super.setBoxed(boxed);
			if (shadow)
				super.setShadow(shadow);
		}
		if (changeTitle) {
			if (title != null)
				sendTitle(title, titlePosition);
			if (title2 != null)
				sendTitle(title2, titlePosition2);
		}
		changeStyle = false;
		changeTitle = false;
	}

	/**
	 * With a WCB, a new four-byte popup handle is registered, which also marks this window as a
	 * popup. Its int value is written into the WCB before the base check, and title settings are
	 * read back from the WCB afterwards.
	 */
	@Override
	public BaseGUIWindow check() {
		BaseGUIWindow wnd;
		if (wcbVar != null) {
			popupArea4RM = new PicInt(new byte[4], 0, 0, null, null, null, false);
			setPopupArea(popupArea4RM);
			applyWCBBefore(popupArea4RM.toint());
			wnd = super.check();
			applyWCBAfter();
		} else
			wnd = super.check();
		return wnd;
	}

	@Override
	/* package */BaseGUIWindow componentendDisplay() {
		getParamCSWindow();
		if (parentWnd != null) {
			display();
		}
		loadsw();

		if (erase == 3) {
			if (parentWnd != null) {
				parentWnd.eraseArea((int) swatcolumn, (int) swatline,
						(int) (swatcolumn + swcolumn),
						(int) (swatline + swlines), paramCSWindow);
			}
		}
		// Appends boolean param 3000 before the final flush of this window's params.
		paramCSWindow
				.add(new ParamElementBoolean((short) 3000, true));
		sendParams(paramCSWindow);
		return this;
	}

	/**
	 * Duplicates are ignored; the contains check runs outside the lock, and only the append is
	 * synchronized.
	 */
	protected void addChildGraphics(BaseGUIControl bgc) {
		if (!childGraphics.contains(bgc))
			synchronized (childGraphics) {
				childGraphics.addLast(bgc);
			}
	}

	@Override
	protected void deleteChildGraphics(BaseGUIControl bgc) {
		if (childGraphics.contains(bgc))
			synchronized (childGraphics) {
				childGraphics.remove(bgc);
			}
	}

	public boolean isDefaltSubWindowOf(BaseGUIWindow wnd) {

		return ((getAtLine() <= 1.0f) && (getAtColumn() <= 1.0f)
				&& (getLines() == wnd.getLines()) && (getSizes() == wnd
				.getSizes()));

	}

	public boolean isSame(BaseGUIWindow sw) {
		return getAtLine() == sw.getAtLine() && getAtColumn() == sw.getAtColumn()
				&& getLines() == sw.getLines()
				&& getSizes() == sw.getSizes();
	}

	/**
	 * This getter and the next three return the loadsw snapshot rather than the live base-class
	 * values.
	 */
	@Override
	public float getAtLine() {
		return swatline;
	}

	@Override
	public float getAtColumn() {
		return swatcolumn;
	}

	@Override
	public float getLines() {
		return swlines;
	}

	@Override
	public float getSizes() {
		return swcolumn;
	}

	public void close(boolean children) {
		getParamCSWindow();
		parentWnd.close(this, children);
		sendParams(getParamCSWindow());
	}

	public int event(AWTEvent a) {
		return 0;
	}

	@Override
	public int fireevent(RemoteRecordAccept accept) {
		return 0;
	}

	@Override
	public BaseGUIWindow setModal(boolean local) {
		return this;
	}

	@Override
	public BaseGUIWindow setHandle(CobolVar var) {
		return setHandle((ICobolVar) var);
	}

	@Override
	public BaseGUIWindow setHandle(ICobolVar var) {
		BaseGUIWindow.setHandle(var, this);
		return this;
	}

	@Override
	public int type() {
		return 2;
	}

	@Override
	public BaseGUIWindow setStyle(String style) {
		return this;
	}

	public void destroy(BaseGUIControl g) {
	}

	@Override
	public BaseGUIWindow unsetStyle(String style) {
		return this;
	}

	/**
	 * Marks this sub window as a popup and sets its handle
	 * 
	 * @return this window
	 */
	@Override
	public BaseGUIWindow setPopupArea(CobolVar var) {
		return setPopupArea((ICobolVar) var);
	}

	/**
	 * Marks this sub window as a popup and sets its handle
	 * 
	 * @return this window
	 */
	@Override
	public BaseGUIWindow setPopupArea(ICobolVar var) {
		// The popup flag is set before the handle is stored and stays set afterwards.
		isPopup = true;
		return setHandle(var);
	}

	@Override
	public int[] loadEraseField(BaseGUIControl g) {
		return parentWnd.loadEraseField(g);
	}

	@Override
	public void eraseFields(int[] fields) throws IOException {
		parentWnd.eraseFields(fields);
	}

	@Override
	protected void eraseFields(int swIdx, int[] array) throws IOException {
		parentWnd.eraseFields(swIdx, array);
	}

	@Override
	public void debugChild(String text) {
		parentWnd.debugChild(text + " SUBWINDOW");
	}

	@Override
	public BaseGUIWindow setShadow(boolean shadow) {
		this.shadow = shadow;
		changeStyle = true;
		return this;
	}

	@Override
	public BaseGUIWindow setBoxed(boolean boxed) {
		this.boxed = boxed;
		changeStyle = true;
		return this;
	}

	/**
	 * Alternates between the two title slots. The first call sets the base title; a second call
	 * stores title2 and flags a change; a third call replaces the base title and clears title2,
	 * and the cycle repeats.
	 */
	@Override
	public BaseGUIWindow setTitle(String title) {
		if (this.title == null || this.title2 != null) {
			super.setTitle(title);
			this.title2 = null;
		} else {
			this.title2 = title;
			changeTitle = true;
		}
		return this;
	}

	@Override
	public BaseGUIWindow setTitlePosition(int pos) {
		// Applies to whichever title was set last: the base position when there is no title2,
		// otherwise titlePosition2.
		if (this.title2 == null) {
			super.setTitlePosition(pos);
			this.titlePosition2 = -1;
		} else
			this.titlePosition2 = pos;
		return this;
	}

	private void sendTitle(String title, int pos) {
		try {
            // Position is sent before the text.
            controlPeersetTitlePosition(pos);
			controlPeersetTitle(title);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	@Override
	float getSubAtLine() {
		return getAtLine();
	}

	@Override
	float getSubAtColumn() {
		return getAtColumn();
	}

	@Override
	public void destroy() {
		try {
			if (controlPeer != null)
				controlPeer.destroy();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		super.clear();
	}

	public DisplayWindow getParentWindow() {
		return parentWnd;
	}

	/**
	 * Reads an unsigned big-endian 16-bit value; bytes 0x01 and 0x2C give 300.
	 */
	static int getU2B(byte[] ba, int offset) {
		return ((ba[offset++] & 0xFF) << 8 | (ba[offset] & 0xFF));
	}

	// WCB
	@Override
	public BaseGUIWindow setWCB(ICobolVar wcb) {
		wcbVar = wcb;
		return this;
	}

	public boolean isWcb() {
		return wcbVar != null;
	}

	/**
	 * The fall-through switch reads as many WCB fields as the length allows. Eight or more bytes
	 * also checks byte 7 for 'Y' to box the window. Six or more bytes takes width from bytes 4-5,
	 * and four or more takes height from bytes 2-3. Two or more bytes writes popupArea big-endian
	 * into bytes 0-1. The bytes are always written back.
	 */
	private void applyWCBBefore(int popupArea) {
		int size, aux = 0;
		byte[] wcb = wcbVar.getBytes();
		switch (wcb.length) {
		case 0:
		case 1:
			break;
		default:
			if (wcb[7] == 'Y')
				setBoxed(true);
		case 7:
		case 6: // WIDTH
			setSizes(aux = getU2B(wcb, 4));
		case 5:
		case 4: // HEIGHT
			setLines(aux = getU2B(wcb, 2));
		case 3:
		case 2:
			wcb[0] = (byte) (popupArea >>> 8);
			wcb[1] = (byte) popupArea;
		}
		wcbVar.set(wcb);
	}

	/**
	 * Needs at least 13 bytes. Byte 12 picks bottom ('B') or top, and byte 13, when present, picks
	 * 'L', 'R' or centred justification. Top maps to positions 1/2/3 and bottom to 4/5/6. From 16
	 * bytes on, a title whose length is in bytes 14-15 starts at byte 16, cut to the bytes
	 * available. The title goes through setTitle, so it may land in the second slot.
	 */
	private void applyWCBAfter() {
		int size2;
		// title justification, centered when not given
		char tj = 'C';
		byte[] wcb = wcbVar.getBytes();
		switch (wcb.length) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			break;
		default:
			if ((size2 = getU2B(wcb, 14)) > 0 && wcb.length > 16)
				setTitle((new String(wcb, 16, Math.min(size2, wcb.length - 16))));
		case 15:
		case 14: // TITLE JUSTIFICATION
			tj = (char) wcb[13];
		case 13: // TITLE TOP/BOTTOM
			if (wcb[12] == 'B') {
				if (tj == 'L')
					setTitlePosition(4);
				else if (tj == 'R')
					setTitlePosition(6);
				else
					setTitlePosition(5);
			} else if (tj == 'L')
				setTitlePosition(1);
			else if (tj == 'R')
				setTitlePosition(3);
			else
				setTitlePosition(2);
		}
	}

	// Terminal Emulation
	public void destroyAcceptScreen(BaseGUIControl bgc, int cnt) {
	}

	@Override
	public int getForegroundIntensity() {
		return parentWnd.getForegroundIntensity();
	}

	/*
	 * CONTROL STRING
	 */

	public BaseGUIWindow setControlString(String str) {
		// The text and CobValue forms exclude each other. A CobValue is read through toString only
		// when display runs, so later changes to it are picked up.
		this.controlStrCV = null;
		this.controlStr = str;
		return this;
	}

	public BaseGUIWindow setControlString(CobolVar var) {
		return setControlString((CobValue) var);
	}

	@Override
	public BaseGUIWindow setControlString(CobValue cv) {
		this.controlStrCV = cv;
		this.controlStr = null;
		return this;
	}

	public BaseGUIWindow setControlStringCR(String str) {
		this.controlStrCV = null;
		this.controlStr = str;
		this.controlStrCR = true;
		return this;
	}

	public BaseGUIWindow setControlStringCR(CobolVar var) {
		return setControlStringCR((CobValue) var);
	}

	@Override
	public BaseGUIWindow setControlStringCR(CobValue cv) {
		this.controlStrCV = cv;
		this.controlStr = null;
		this.controlStrCR = true;
		return this;
	}

	/**
	 * Returns true for any recognised keyword, including those accepted but ignored (TAB through
	 * SAME). Returns false otherwise, so the caller can fall back to setStyle or unsetStyle.
	 */
	private boolean displaysetControlStringElem(String tok, boolean on) {
		if (tok.equalsIgnoreCase("ERASE"))
			if (on)
				setEraseScreen();
			else
				setErase(0);
		else if (tok.equalsIgnoreCase("BEEP"))
			setBeep(on);
		else if (tok.equalsIgnoreCase("HIGH")
				|| tok.equalsIgnoreCase("HIGHLIGHT"))
			setHighlight(on);
		else if (tok.equalsIgnoreCase("LOW"))
			setLowlight(on);
		else if (tok.equalsIgnoreCase("STANDARD"))
			setStandard(on);
		else if (tok.equalsIgnoreCase("REVERSE"))
			setReverse(on);
		else if (tok.equalsIgnoreCase("TAB")
				|| tok.equalsIgnoreCase("PROMPT")
				|| tok.equalsIgnoreCase("OFF")
				|| tok.equalsIgnoreCase("ECHO")
				|| tok.equalsIgnoreCase("BLINK")
				|| tok.equalsIgnoreCase("CONVERT")
				|| tok.equalsIgnoreCase("UPDATE")
				|| tok.equalsIgnoreCase("UNDERLINED")
				|| tok.equalsIgnoreCase("SAME"))
			;
		else
			return false;

		return true;
	}

	/**
	 * Returns -1 for an unknown name; each name maps to a distinct value from 0 for BLACK to 7 for
	 * WHITE.
	 */
	private int convertFBColor(String clr) {
		int color = -1;
		if (clr.equalsIgnoreCase("BLACK"))
			color = 0;
		if (clr.equalsIgnoreCase("BLUE"))
			color = 1;
		if (clr.equalsIgnoreCase("GREEN"))
			color = 2;
		if (clr.equalsIgnoreCase("CYAN"))
			color = 3;
		if (clr.equalsIgnoreCase("RED"))
			color = 4;
		if (clr.equalsIgnoreCase("MAGENTA"))
			color = 5;
		if (clr.equalsIgnoreCase("BROWN"))
			color = 6;
		if (clr.equalsIgnoreCase("WHITE"))
			color = 7;
		return color;
	}

	/**
	 * Text after '=' is trimmed and kept in fcolor even when unknown, but only a known name
	 * changes the colour; "FCOLOR = RED" sets 4.
	 */
	private void setFColor(String token) {
		int indexequal = token.indexOf('=');
		if (indexequal >= 0) {
			int color = -1;
			fcolor = token.substring(indexequal + 1).trim();
			if (((color = convertFBColor(fcolor)) != -1))
				setColorForeground(color);
		}
	}

	private void setBColor(String token) {
		int indexequal = token.indexOf('=');
		if (indexequal >= 0) {
			int color = -1;
			bcolor = token.substring(indexequal + 1).trim();
			if (((color = convertFBColor(bcolor)) != -1))
				setColorBackground(color);
		}
	}

	/**
	 * Splits on commas and upper-cases each trimmed token. "NO x" turns a keyword off or unsets it
	 * as a style. FCOLOR and BCOLOR set colours. A multi-word token acts only as ERASE EOS or
	 * ERASE EOL. A single word is applied or set as a style; "ERASE EOS, NO BEEP, FCOLOR=RED"
	 * erases to end of screen, disables beep and sets red.
	 */
	protected void displaysetControlString() {
		if (controlStrCV != null)
			controlStr = controlStrCV.toString();
		if (controlStr != null) {
			StringTokenizer st = new StringTokenizer(controlStr, ",");
			int tokens;
			if ((tokens = st.countTokens()) > 0)
				for (int i = 0; i < tokens; i++) {
					String tokNo = "";
					int tokCount = 0;
					String token = st.nextToken().trim().toUpperCase();
					if (token.startsWith("NO ")) {
						token = token.substring(3).trim();
						if (token.length() > 0
								&& !displaysetControlStringElem(token, false))
							unsetStyle(token);
					} else if (token.startsWith("FCOLOR")) {
						// Requires something after the keyword; "FCOLOR=R" is eight characters and
						// passes.
						if (token.length() > 7)
							setFColor(token);
					} else if (token.startsWith("BCOLOR")) {
						if (token.length() > 7)
							setBColor(token);
					} else {
						StringTokenizer stSpace = new StringTokenizer(token,
								" ");
						int spaceTokens;
						if ((spaceTokens = stSpace.countTokens()) > 1) {
							token = stSpace.nextToken().trim().toUpperCase();
							if (token.startsWith("ERASE")) {
								if (spaceTokens > 1) {
									token = stSpace.nextToken().trim()
											.toUpperCase();
									if (token.startsWith("EOS"))
										setEraseEos();
									else if (token.startsWith("EOL"))
										setEraseEol();
								} else
									setEraseScreen();
							}
						} else {
							if (token.length() > 0
									&& !displaysetControlStringElem(token, true))
								setStyle(token);
						}
					}
				}
		}
	}

	/**
	 * Also drops any stored control string.
	 */
	@Override
	protected void clear() {
		super.clear();
		this.controlStrCV = null;
		this.controlStr = null;
	}
}
