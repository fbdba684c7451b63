/*
 * Models one on-screen control whose state lives in plain fields and is mirrored into a charva
 * PicobolWidget once a subclass supplies one, so setters work before and after the widget exists.
 * Configuration arrives as a ParamVector: sendParams walks its elements through loadParams, which
 * applies each typed element and collects reply elements to return. Key presses are mapped through
 * the factory's virtual keyboard and either move focus locally among fields or become
 * CobolEventCouple events pushed to the parent display window's main window. Positions are kept in
 * pixels and converted to cells, and cursors are packed as one-based row in the high 16 bits and
 * column in the low 16 bits.
 */
package com.veltera.gui.client.charva;

import charva.awt.Dimension;
import charva.awt.event.KeyEvent;
import charva.awt.event.KeyListener;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusListener;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementArrayChar;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementDISPLAY;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementImage;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamElementLong;
import com.veltera.gui.ParamElementPropArrayInt;
import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementPropInt;
import com.veltera.gui.ParamElementPropRet;
import com.veltera.gui.ParamElementPropString;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamLocationRet;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteChangeFocusEvent;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Subclasses create the widget, hand it over through setComponent and then call intInitialize,
 * which copies the stored state into it and registers the control as a listener of its own focus
 * events; destroy removes that registration. Until a widget is set, isInitialized is false and the
 * setters only record values.
 */
public abstract class RemoteBaseGUIControl implements KeyListener,
		CobolFocusListener, com.veltera.gui.CobolFocusable, Constants,
		Navigable, BaseRemoteObject, Cloneable {
	final static float DEFAULT_BITMAP_WIDTH = 16.0f;
	final static float DEFAULT_BITMAP_HEIGHT = 15.0f;
	static final int DECLARATION_TIME = 0;
	static final int ACCEPT_TIME = 1;
	static final int DISPLAY_TIME = 2;
	static final int INQUIRE_TIME = 4;
	static final int MODIFY_TIME = 8;
	static final int UNIT_DEFAULT = 0;
	static final int UNIT_PIXEL = 1;
	static final int UNIT_CELL = 2;

	/**
	 * Used by buildTitle to turn platform line separators into '\n' before each '\n' becomes <br>.
	 */
	private static final String eol = System.getProperty("line.separator",
			"\n");

	int parentWindowId;
	RemoteBaseGUIWindow parentWindow;
	RemoteSubWindow parentsubWindow;

	/**
	 * Null before a subclass sets it and again after destroy; the setters check it for null and
	 * otherwise only update the stored fields.
	 */
	protected com.veltera.gui.client.charva.PicobolWidget guiComponent;
	String name;
	boolean isInToolBar = false;
	LocalFontCmp font;
	/**
	 * -1 means no font id was assigned; getFont and the base setFont return it unchanged.
	 */
	int fontId = -1;
	String key;
	boolean visible = true;
	boolean auto;
	boolean noEcho;
	boolean update;
	boolean reverse;
	boolean beep;
	boolean tab;
	boolean prompt;
	boolean enable = true;
	boolean activeAccept;

	private java.awt.Color background;
	private java.awt.Color foreground;
	/**
	 * -1 means the color was not set from a palette index; intInitialize falls back to the index
	 * only when no explicit Color is stored.
	 */
	private int backgroundIndex = -1;
	private int foregroundIndex = -1;
	int width;
	int height;
	int x;
	/**
	 * Sub-cell cursor offsets in pixels; getCursor moves to the next row or column when they are
	 * not an exact multiple of the cell height or width.
	 */
	float xcursor;
	float ycursor;
	int y;
	int distance;
	int distanceY;
	Object parentToolbar;
	String tooltipText;

	/**
	 * A set, so adding the same listener twice keeps one entry; remoteClone and clear each give
	 * the control a fresh empty set so listeners are not shared between copies.
	 */
	private HashSet cobolFocusListeners = new HashSet();
	boolean isControlEditor;
	boolean isSizeSet;
	boolean temporary;
	private boolean addwidthcontrol;
	private boolean atcolumninpixel;
	/**
	 * Passed as the event id when intKeyPressed asks a navigation target to take focus.
	 */
	private int objId;
	/**
	 * Pending erase request stored by element 2036 and consumed by the next location element 1016,
	 * which then resets it to 0 and fieldserase to null.
	 */
	private int flgerase;
	private int[] fieldserase;
	/**
	 * Stored by element 2043 and applied at the next location element only when no erase is
	 * pending; it is not reset afterwards.
	 */
	private int flgScroll;

	/**
	 * Last applied lines value; element 1035 resizes only when a new value differs from it, and
	 * currentSizes plays the same role for element 1036.
	 */
	private float currentLines;
	protected float currentSizes;
	/**
	 * Positions reported by the parent for location elements, or set one higher than the given
	 * value by elements 1038 and 1039.
	 */
	private float linePosition, columnPosition;
	/**
	 * Width in cells, set once from the first non-zero pixel width and kept afterwards.
	 */
	protected float widthdimensionincell;
	/**
	 * Created by the first location element; its width and height of -1 decide whether
	 * paramdisplaysetSize returns new bounds.
	 */
	private Rectangle bgcbounds;
	private boolean boundsWIDTHHEIGHT = true; // true -> W & H

	RemoteBaseGUIControl parentControl;
	/**
	 * Child controls, searched in list order by manageCursorStartBy.
	 */
	LocLinkedList childGraphics;

	/**
	 * Server-side id; isValidRemoteControl requires it to be positive, and it is the id sent in
	 * sendValue replies and addControl calls.
	 */
	protected int srvid;
	protected int ccilen;
	protected int deltaMWheight = 0; // delta vertical top/bottom

	/**
	 * -1 until set; getProp(136) returns it as text.
	 */
	int layoutData = -1;
	int maxWidth, maxHeight, minWidth, minHeight;
	boolean linesInCells, linesInPixel, sizesInCells, sizesInPixel;

	protected GuiFactoryImpl gf;

	private int acceptinfo;
	private boolean protectedwithcolor;
	/**
	 * Bit flags set by element 1067 and read by hasProcedure (bits 1 or 2), hasBeforeProcedure
	 * (4), hasAfterProcedure (8), hasTermExcValue (0x10 or 0x20) and hasRefresh (0x80); a value of
	 * zero is one of the conditions for local focus movement in intKeyPressed and focusGained.
	 */
	protected int controlinfo;
	protected boolean noTab;
	/**
	 * Set by destroy; focusGained, keyPressed and keyTyped return at once when it is true.
	 */
	protected boolean destroyed;
	protected boolean bitmapStyle;

	public RemoteBaseGUIControl(GuiFactoryImpl factory) {
		this.gf = factory;
	}

	public RemoteBaseGUIControl(GuiFactoryImpl factory, String name) {
		this(factory);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setEvents(Events evt) {
	}

	/**
	 * The control is added to arrAcceptingFields only when accept is turned on, a list was given
	 * and it is an input field; repeated calls can add it more than once. The widget is first
	 * given the requested state and then given false when protectedwithcolor is set, so a
	 * protected field's widget ends inactive while activeAccept still records the request.
	 */
	public void setActiveAccept(boolean acceptOn, ArrayList arrAcceptingFields) {
		this.activeAccept = acceptOn;
		if (this.guiComponent != null) {
			if (acceptOn && arrAcceptingFields != null && isInputField()) {
				arrAcceptingFields.add(this);
			}
			this.guiComponent.setActiveAccept(acceptOn);
			if (this.protectedwithcolor) {
				acceptOn = false;
			}
			this.guiComponent.setActiveAccept(acceptOn);
			
		}
	}

	protected PicobolWidget getComponent() {
		return this.guiComponent;
	}

	protected void setComponent(PicobolWidget component) {
		this.guiComponent = component;
	}

	/**
	 * Only a RemoteDisplayWindow carries an id here; any other parent, including null, is looked
	 * up as id 0.
	 */
	public void setParentWindow(RemoteBaseGUIWindow parent) {
		int parentId = 0;
		if (parent instanceof RemoteDisplayWindow) {
			parentId= ((RemoteDisplayWindow)parent).getId();
		}
		setParentWindow(parentId);
	}
	/**
	 * The parent is not kept by the caller's reference but looked up in the client's id registry,
	 * so parentWindow is whatever object is registered under that id.
	 */
	public void setParentWindow(int parentId) {
		this.parentWindowId = parentId;
		this.parentWindow = (RemoteBaseGUIWindow)(gf.getClient().getId(this.parentWindowId));
	}

	public int getParentWindowId() {
		return parentWindowId;
	}

	public boolean getAuto() {
		return this.auto;
	}
	public boolean getActiveAccept() {
		return this.activeAccept;
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
	}

	public boolean getNoecho() {
		return this.noEcho;
	}

	public void setNoecho(boolean noecho) {
		this.noEcho = noecho;
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	public void setBeep(boolean beep) {
		this.beep = beep;
	}

	public boolean getTab() {
		return this.tab;
	}

	public void setTab(boolean tab) {
		this.tab = tab;
	}

	public boolean getPrompt() {
		return this.prompt;
	}

	public void setPrompt(boolean prompt) {
		this.prompt = prompt;
	}

	public void setPromptChar(char promptChar) {
	}

	/**
	 * Shortcut with no hotkey (-1) and no alignment.
	 */
	public static String buildTitle(String title) {
		return buildTitle(title, -1, false);
	}

	public static String buildTitle(String title, int hotkey, boolean centrato) {
		return buildTitle(title, hotkey, centrato, false);
	}

	/**
	 * Input that already starts with <html in any letter case is returned unchanged; otherwise the
	 * text is escaped and wrapped in html and body tags. Centering wins over right alignment when
	 * both flags are set. For example buildTitle("A&B", 0, true, false) gives <html><body><div
	 * align=center><u>A</u>&amp;B</div></body></html>.
	 */
	public static String buildTitle(String title, int hotkey, boolean centrato, boolean justifiedHrigth) {
		if (title.toUpperCase().startsWith("<HTML")) {
			return title;
		}

		StringBuffer sb = new StringBuffer();
		sb.append("<html><body>");
		if (centrato) {
			sb.append("<div align=center>");
		} else if (justifiedHrigth) {
			sb.append("<div align=right>");
		}

		// The hotkey index is counted on the text after this replacement, so with a two-character
		// separator every line break before the hotkey shifts its position by one.
		if (!eol.equals("\n")) {
			title = title.replaceAll(eol, "\n");
		}

		char[] chars = title.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Only the character at the hotkey index is underlined; an index outside the text
			// underlines nothing.
			if (hotkey == i) {
				sb.append("<u>");
			}
			switch (chars[i]) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case ' ':
				// The first space of a run stays a normal space and later spaces become &nbsp;,
				// which keeps runs of spaces visible in HTML. A leading space is always &nbsp;.
				if (i != 0 && chars[i - 1] != ' ')
					sb.append(' ');
				else
					sb.append("&nbsp;");
				break;
			case '\n':
				sb.append("<br>");
				break;
			default:
				// Characters above 0xFF are written as numeric entities, for example 'é' stays as
				// is while 'Ω' becomes &#937;.
				if (chars[i] > 0xFF) {
					sb.append("&#" + ((int) chars[i]) + ";");
				} else {
					sb.append(chars[i]);
				}
			}
			if (hotkey == i) {
				sb.append("</u>");
			}
		}
		if (centrato || justifiedHrigth) {
			sb.append("</div>");
		}
		sb.append("</body></html>");
		return sb.toString();
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * An index the palette does not know leaves both color and index unchanged. A known color with
	 * any channel above 192 also calls setStyle(32768, true), which does nothing in this class.
	 * Example: palette color (200, 10, 10) triggers the style call, while (192, 192, 192) does
	 * not.
	 */
	public void setColorBackgroundIdx(int backgroundInt) {
		java.awt.Color c;
		if ((c = gf.getRemotePalette().getDefaultColor(backgroundInt)) != null) {
			this.backgroundIndex = backgroundInt;
			this.background = c;
			if (c.getRed()>192 || c.getGreen()>192 || c.getBlue()>192) {
				setStyle( 32768, true);
			}
			if (this.guiComponent != null)
				this.guiComponent.setBackground(new charva.awt.Color(background.getRed(),background.getGreen(),background.getBlue()));	
		}
	}
	
	/**
	 * Only the Color changes; backgroundIndex keeps its previous value, and intInitialize prefers
	 * this Color over the index.
	 */
	public void setColorBackground(int r, int g, int b) {
		this.background = new java.awt.Color(r,g,b);
		if (this.guiComponent != null)
			this.guiComponent.setBackground(new charva.awt.Color(r,g,b));	
	}

	/**
	 * Same rules as setColorBackgroundIdx, applied to the foreground.
	 */
	public void setColorForegroundIdx(int foregroundInt) {
		java.awt.Color c;
		if ((c = gf.getRemotePalette().getDefaultColor(foregroundInt)) != null) {
			this.foregroundIndex = foregroundInt;
			this.foreground = c;
			if (c.getRed()>192 || c.getGreen()>192 || c.getBlue()>192) {
				setStyle( 32768, true);
			}
			if (this.guiComponent != null)
				this.guiComponent.setForeground(new charva.awt.Color(foreground.getRed(),foreground.getGreen(),foreground.getBlue()));	
		}
	}

	public void setColorForeground(int r, int g, int b) {
		this.foreground = new java.awt.Color(r,g,b);
		if (this.guiComponent != null)
			this.guiComponent.setForeground(new charva.awt.Color(r,g,b));	
	}

	/**
	 * Once a widget exists its own state is reported; isVisibleSet and isWillVisible return the
	 * stored flag instead.
	 */
	public boolean isVisible() {
		if (guiComponent != null) {
			return guiComponent.isVisible();
		} else {
			return this.visible;
		}
	}

	/**
	 * A non-null result of setValue is echoed back to the caller as value element 1012 in the
	 * reply vector.
	 */
	private void intsetValue(ParamVector vetc, String value) {
		String wv = setValue(value);
		if (wv != null) {
			vetc.addElement(new ParamElementString((short) 1012, wv));
		}
	}
	
	/**
	 * Terminal displays are shown or hidden right away; other controls only record the flag and
	 * are queued on the parent window through addVisibleControl, and nothing is queued without a
	 * parent.
	 */
	public void intsetVisible(boolean visible) {
		this.visible = visible;
		if (this instanceof RemoteTerminalDisplay) {
			setVisible(this.visible);
		} else {
			if (getParentBGW() != null) {
				getParentBGW().addVisibleControl(this);
			}
		}
	}
	public void setVisible() {
		setVisible(this.visible);
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
		if (this.guiComponent != null)
			this.guiComponent.setVisible(visible);
	}

	public void setEnabled(boolean enable) {
		this.enable = enable;
		if (this.guiComponent != null)
			this.guiComponent.setEnabled(enable);
	}

	/**
	 * Acts only on goto events for controls that are not control editors and have a parent. When
	 * this control is accepting, not protected, not self-acting, has no before procedure, and both
	 * the previous focus owner and the window have zero control and accept info, focus is switched
	 * locally with no event. Otherwise a RemoteRecordAccept is pushed, carrying every window value
	 * when the previous owner has an after procedure or this control a before procedure, or just
	 * this control's value when the previous owner has a refresh or procedure flag.
	 */
	public void focusGained(CobolFocusEvent e) {
		if (destroyed) return;
		RemoteDisplayWindow window = ((RemoteDisplayWindow)parentWindow);
		if (e.isGoto() && !isControlEditor && parentWindow != null) {
			RemoteBaseGUIControl lastFocus = null;
			if (window != null) {
				lastFocus = (RemoteBaseGUIControl)window.getPreviousFocusOwner();
			}
			boolean pushAccept = true;
			RemoteRecordAccept event = new RemoteRecordAccept(16, 20, 0);
			if (window != null && lastFocus != null && activeAccept && !isProtectedField() && !isSelfAct() && lastFocus.controlinfo == 0
				&& window.getAcceptInfo() == 0 && !hasBeforeProcedure()) {
				pushAccept = false;
				if (window != null) {
					window.setNewLocalFocusOwner(lastFocus, this);
				}
			}
			if (pushAccept) {
				if (event.getAllData() == null) {
					if ((lastFocus != null && lastFocus.hasAfterProcedure()) || hasBeforeProcedure()) {
						event.setAllData(this.loadAllWindowDataValue());
					} else if (lastFocus != null && (lastFocus.hasRefresh() || lastFocus.hasProcedure())) {
						event.setAllData(this.sendValue());
					}
				}
				pushEvent(new CobolEventCouple(this, event));
			}
			// Runs on both paths, so the window cursor follows the new focus owner whether or not
			// an event was sent.
			if (window != null) {
				window.setCursorValue(getCursor());
			}
		}
	}

	public void setCursorValue(RemoteDisplayWindow window) {
		window.setCursorValue(getCursor());
	}
	public void focusLost(CobolFocusEvent e) {
	}

	/**
	 * Keys that are neither hotkeys, screen-editing, termination nor exception keys are dropped.
	 * Hotkeys are pushed at once with the auto flag; screen-editing and termination keys reach
	 * intKeyPressed only if requestFocusLostComponent allows it, which this class always does;
	 * exception keys go straight through.
	 */
	public void keyPressed(charva.awt.event.KeyEvent e) {
		RemoteDisplayWindow window = ((RemoteDisplayWindow)parentWindow);
		if (destroyed || window == null) {
			return;
		}
		MyKeyEvent key = new MyKeyEvent();
		key.setKeyChar(e.getKeyChar());
		key.setKeyCode(e.getKeyCode());
		int k = gf.getMyRemoteVirtualKeyboard().mapKey(key);
		// keys mapped as not valid are ignored
		if ((k & 0x300000) == 0x300000) {
			return;
		}
		if (VirtualKeyboard.isHotkey(k)) {
			pushEvent(new CobolEventCouple(this, RemoteRecordAccept.getHotkeyEvent(k, 
					auto, gf.getMyRemoteVirtualKeyboard().getHotKey(k, false, false, false))));
		} else if (VirtualKeyboard.isScreenEditing(k) || VirtualKeyboard.isTermination(k)) {
			if (requestFocusLostComponent((RemoteBaseGUIControl)null)) {
				intKeyPressed(k, false, null);
			}
		} else if (VirtualKeyboard.isException(k)) {
			intKeyPressed(k, false, null);
		}
	}

	/**
	 * These convenience forms pass no KeyEvent, so the first-field and last-field directives in
	 * the full form return false without moving focus.
	 */
	public void intKeyPressed(int key, boolean forcefocus, String value) {
		intKeyPressed(key, forcefocus, value, false);
	}
	public boolean intKeyPressed(int key, boolean forcefocus, String value, boolean mustpush) {
		return intKeyPressed(null, key, forcefocus, value, mustpush);
	}
	/**
	 * Returns false only when a first-field or last-field directive cannot be served through a
	 * TerminalAccept widget; every other path returns true, including a missing parent window and
	 * invalid keys. Screen-editing keys may move focus locally or push a change-focus event; other
	 * keys, and screen-editing keys that set exitevent, then push an exception or termination
	 * event.
	 */
	public boolean intKeyPressed(KeyEvent e, int key, boolean forcefocus, String value, boolean mustpush) {
		RemoteBaseGUIControl bgc = null;
		boolean forward=false, backward=false, up=false, down=false, exitevent=false;
		RemoteDisplayWindow window = ((RemoteDisplayWindow)parentWindow);
		if (window == null || (key & 0x300000) == 0x300000) {
			return true;
		}
		if (VirtualKeyboard.isScreenEditing(key)) {
			// A control editor consumes screen-editing keys with no navigation and no event.
			if (isControlEditor) {
				return true;
			}
			RemoteChangeFocusEvent event = new RemoteChangeFocusEvent(8, key, forcefocus, getCursor());
			event.setWait(false);
			int directive = VirtualKeyboard.editing(key);
			// Local navigation happens only when neither this control nor the window has accept
			// info; otherwise bgc stays null and the else branch below pushes the change-focus
			// event instead.
			if (controlinfo == 0 && window.getAcceptInfo() == 0) {
				boolean looping = true;
				// False for keys that are also termination or exception keys, and passed on to the
				// transfer-focus helpers.
				boolean checkNoTab = !VirtualKeyboard.isTermination(key) && !VirtualKeyboard.isException(key);
				switch(directive) {
				case 65536:
					// The first input field takes the key only when a KeyEvent is present, the
					// window allows first/last moves and that field's widget is a TerminalAccept.
					// If that field is this control and the key also has an exception or
					// termination code, the key is later pushed as an exit event too.
					if (e != null && window.getFirstLastOnScreen()
						&& (bgc = (RemoteBaseGUIControl)ScreenUtility.stgetFirstInputField(this)) != null
						&& bgc.getComponent() != null
						&& bgc.getComponent() instanceof com.veltera.gui.client
								.charva.TerminalAccept) {
						if (bgc == this && (VirtualKeyboard.exception(key) >= 0
							|| VirtualKeyboard.termination(key) >= 0)) {
							mustpush = true;
							exitevent = true;
						}
						((com.veltera.gui.client.charva.TerminalAccept)bgc
								.getComponent()).keyPressed(e,
								false);
					} else {
						return false;
					}
					break;
				case 131072:
					if (e != null && window.getFirstLastOnScreen()
						&& (bgc = (RemoteBaseGUIControl)ScreenUtility.stgetLastInputField(this)) != null
						&& bgc.getComponent() != null
						&& bgc.getComponent() instanceof com.veltera.gui.client
								.charva.TerminalAccept) {
						((com.veltera.gui.client.charva.TerminalAccept)bgc.getComponent()).keyPressed(e, false);
					} else {
						return false;
					}
					break;
				case 196608:
				case 655360:
					forward = true;
					break;
				case 262144:
				case 589824:
					backward = true;
					break;
				// With getUpdownLikePrevnext, up acts as a backward move and down as a forward
				// move, with looping set false for both; without it they search by position
				// through getUp and getDown.
				case 327680:
					if (window.getUpdownLikePrevnext()) {
						backward = true;
						looping = !(directive == 327680);
					} else {
						up = true;
					}
					break;
				case 393216:
					if (window.getUpdownLikePrevnext()) {
						forward = true;
						looping = !(directive == 393216);
					} else {
						down = true;
					}
					break;
				}
				if (forward) {
					bgc = (RemoteBaseGUIControl)ScreenUtility.stgetTransferFocusForward(this, true, checkNoTab, looping, false);
				} else if (backward) {
					bgc = (RemoteBaseGUIControl)ScreenUtility.stgetTransferFocusBackward(this, true, checkNoTab, looping, false);
				} else if (up) {
					// UP
					int c;
					// c is the reference pixel column: the control's x, or for terminal emulation
					// the cursor column (low 16 bits) times the window's character width. Example:
					// cursor column 12 with width 8 gives c = 96.
					Dimension dim=getParentBGW().getCharDim();
					int y=0;
					if (isTerminalEmulation()) {
						c=getCursor() & 0xffff;
						dim = window.getCharDim();
						if (dim != null) {
							c *= dim.width;
						}
					} else {
						c = y+getX();
					}
					bgc=(RemoteBaseGUIControl)ScreenUtility.getUp(getParentBGW().getCurrChildsActiveAccept(), this, c, getY());
					// A terminal target gets a cursor under the same pixel column. Example: char
					// size 8x16, c = 96, target at x = 40 and y = 48: nc = (96 - 40) / 8 = 7, row
					// = (48 + 16) / 16 = 4, column = 7 + 40 / 8 = 12, so the cursor becomes (4 <<
					// 16) + 12. nc is capped at value length + 1, and no cursor is set when it is
					// 0 or less.
					if (bgc != null && bgc.isTerminalEmulation() && dim != null && dim.width > 0) {
						if (bgc.getX() < c) {
							int nc=(c-bgc.getX())/dim.width;
							String value2 = ((RemoteTerminalAccept)bgc).getValue();
							if (value2 != null) {
								if (nc > value2.length()) {
									nc = value2.length()+1;
								}
								if (nc > 0) {
									int cursor = ((bgc.getY()+dim.height) / dim.height) << 16;
									cursor += nc+(bgc.getX()/dim.width);
									((RemoteTerminalAccept)bgc).setCursor(cursor, true);
								}
							}
						}
					}
				} else if (down) {
					// DOWN
					int c;
					// Same computation as for up, searching downward with getDown.
					Dimension dim=getParentBGW().getCharDim();
					int y=0;
					if (isTerminalEmulation()) {
						c=getCursor() & 0xffff;
						dim = window.getCharDim();
						if (dim != null) {
							c *= dim.width;
						}
					} else {
						c = y+getX();
					}
					bgc=(RemoteBaseGUIControl)ScreenUtility.getDown(getParentBGW().getCurrChildsActiveAccept(), this, c, getY());
					if (bgc != null && bgc.isTerminalEmulation() && dim != null && dim.width > 0) {
						if (bgc.getX() < c) {
							int nc=(c-bgc.getX())/dim.width;
							String value2 = ((RemoteTerminalAccept)bgc).getValue();
							if (value2 != null) {
								if (nc > value2.length()) {
									nc = value2.length()+1;
								}
								if (nc > 0) {
									int cursor = ((bgc.getY()+dim.height) / dim.height) << 16;
									cursor += nc+(bgc.getX()/dim.width);
									((RemoteTerminalAccept)bgc).setCursor(cursor, true);
								}
							}
						}
					}
				}
			}
			// A target without a before procedure receives focus locally and the window records
			// the change. Otherwise the event goes to the main window with all window values when
			// this control has an after procedure or the target a before procedure, or with only
			// this control's value when it has a refresh or procedure flag or no target was found.
			if (bgc != null && ! bgc.hasBeforeProcedure()) {
				bgc.requestFocus(objId);
				if (window != null) {
					window.setNewLocalFocusOwner(this, bgc);
				}
			} else {
				if (hasAfterProcedure() || (bgc != null && bgc.hasBeforeProcedure())) {
					event.setAllData(this.loadAllWindowDataValue());
				} else if (hasRefresh() || hasProcedure() || bgc == null) {
					event.setAllData(this.sendValue());
				}
				// The window drops its stored old focus value for this server id before the event
				// is queued.
				window.removeFocusInOldValues(getServerId());
				pushEvent(new CobolEventCouple(this, event));
			}
			// A handled first/last move ends here; the exit handling below runs only when
			// exitevent was set.
			if (!exitevent && bgc != null
					&& (directive == 131072
							|| directive == 65536)) {
				return true;
			}
		} else {
			exitevent = true;
		}

		// An exception code is checked before a termination code. mustpush lets a key that the
		// keyboard does not class as exception or termination still be pushed when it carries such
		// a code.
		if (exitevent) {
			if ((mustpush && VirtualKeyboard.exception(key) >= 0) || VirtualKeyboard.isException(key)) {
				RemoteRecordAccept event = new RemoteRecordAccept(
						4, VirtualKeyboard
								.exception(key), 0, (short) 0,
						getCursor(), true, true, false);
					event.setWait(false);
				pushEvent(new CobolEventCouple(this, event));
			} else if ((mustpush && VirtualKeyboard.termination(key) >= 0) || VirtualKeyboard.isTermination(key)) {
				if (parentWindow != null) {
					pushEvent(new CobolEventCouple(this,
							new RemoteChangeFocusEvent(
									9, -1,
									VirtualKeyboard.termination(key),
									(short) 0, 0, false, false, getCursor())));
				}
			}
		}
		return true;
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Routed through keyPressed after the same destroyed and parent checks.
	 */
	public void keyTyped(KeyEvent e) {
		RemoteDisplayWindow window = ((RemoteDisplayWindow)parentWindow);
		if (destroyed || window == null) {
			return;
		}
		keyPressed(e);
	}

	public void setSize(int width, int height) {
		this.setSize(width, height, true);
	}

	/**
	 * isSizeSet becomes true only for a positive width. The widget is resized only when one exists
	 * and updateUI is true, so callers can store the size without touching the widget.
	 */
	public void setSize(int width, int height, boolean updateUI) {
		this.width = width;
		this.height = height;
		this.isSizeSet = this.width > 0;
		if (this.guiComponent != null && updateUI) {
			updateLayoutManager();
			this.guiComponent.setBounds(x, y, width, height);
		}
	}

	protected void updateLayoutManager() {
	}

	/**
	 * Integer centering that reserves one row. Example: maxHeight 25 and height 3 give (25 - 1 -
	 * 3) / 2 = 10.
	 */
	public int centerToolbarLocation(int maxHeight) {
		return (maxHeight - 1 - this.height) / 2;
	}
	
	public void setCursorLocationY(float ycursor) {
		this.ycursor = ycursor;
	}
	public void setCursorLocationX(float xcursor) {
		this.xcursor = xcursor;
	}
	public void setLocation(int x, int y) {
		this.setLocation(x, y, true);
	}

	/**
	 * Stores the position and moves the widget under the same conditions as setSize.
	 */
	public void setLocation(int x, int y, boolean updateUI) {
		this.x = x;
		this.y = y;
		if (this.parentToolbar != null) {
		}
		if (this.guiComponent != null && updateUI) {
			updateLayoutManager();
			this.guiComponent.setLocation(this.x, this.y);
		}
	}

	// font: name, style, size
	public int setFont(String name, int style, int dim) {
		return fontId;
	}
	
	public void setFont(int fontId) {
	}

	public int getFont() {
		return this.fontId;
	}

	/**
	 * As with isVisible, the widget's state wins once it exists.
	 */
	public boolean isEnabled() {
		if (this.guiComponent != null)
			return this.guiComponent.isEnabled();
		else
			return this.enable;
	}

	public boolean getBeep() {
		return this.beep;
	}

	public boolean getReverse() {
		return this.reverse;
	}

	protected abstract void intFocusGained(boolean forcecolor);
	/**
	 * Hooks that let a subclass refuse to give up focus; this class always allows it.
	 */
	protected boolean requestFocusLostComponent(RemoteBaseGUIWindow nextparent) {
		return true;
	}
	protected boolean requestFocusLostComponent(RemoteBaseGUIControl nextparent) {
		return true;
	}
	
	public void requestFocus(int evtId) {
		requestFocus(evtId, false);
	}
	/**
	 * Nothing happens without a widget. The window's focus owner and cursor are set before the
	 * widget requests focus. Unless force is set or the control already owned focus, a
	 * focus-gained event (id 0) goes to this control's listeners and a focus-lost event (id 1) to
	 * the previous owner's. intFocusGained is then called with force.
	 */
	public void requestFocus(int evtId, boolean force) {
		RemoteDisplayWindow window = ((RemoteDisplayWindow)parentWindow);
		if (guiComponent != null) {
			CobolFocusable prevFocus = window.getFocusOwner();
			window.setFocusOwner(this);
			window.setCursorValue(getCursor());
			guiComponent.requestFocus();
			if (window != null && prevFocus != this && !force) {
				this.processCobolFocusEvent(new CobolFocusEvent(this, null, 0, false));
				if (prevFocus != null) {
					prevFocus.processCobolFocusEvent(new CobolFocusEvent(prevFocus, this, 1, false));
				}
			}
			intFocusGained(force);
		}
	}

	public int getColorBackgroundIdx() {
		return this.backgroundIndex;
	}

	public java.awt.Color getColorBackground() {
		return background;
	}

	public int getColorForegroundIdx() {
		return foregroundIndex;
	}

	public java.awt.Color getColorForeground() {
		return foreground;
	}

	public Rectangle getBounds() {
		Rectangle b = null;
		if (guiComponent != null) {
			// Example: left 2 and right 11 give width 11 - 2 + 1 = 10.
			charva.awt.Rectangle b1 = guiComponent.getBounds();
			// The charva rectangle's left and top edges give x and y, and its inclusive right and
			// bottom edges give width and height.
			b = new Rectangle(b1.getLeft(), b1.getTop(), b1.getRight() - b1.getLeft() + 1, b1.getBottom() - b1.getTop() + 1);
		} else {
			b = new java.awt.Rectangle(x,y,width,height);
		}
		return b;
	}

	public Rectangle getRealBounds() {
		return getBounds();
	}

	public void setFocusable(boolean b) {
	}
	public void dispatchFocusLostEvent() {
	}
	
	public abstract void displayProp();
	public abstract int getGUIControlHeight(float numElem);
	public abstract int getGUIControlWidth(float numElem);
	public abstract float getDefaultWidth();
	public abstract float getDefaultHeight();
	public abstract String getTitle();
	public abstract String getValue();
	/**
	 * Returns 0 without a parent; otherwise packs the one-based line and column. Example: y = 48,
	 * x = 80, cells 8 x 16, no sub-cell offsets: row 3, column 10, cursor = (4 << 16) | 11 =
	 * 262155. A ycursor of 4 would add one row.
	 */
	public int getCursor() {
		int cursor = 0;
		int column = -1;
		int row = 0;
		if (getParentBGW() != null) {
			row = getLine();
			column = getColumn();
			// da vedere meglio
			if ((ycursor % getParentBGW().getCellHeight()) > 0.0f) {
				row++;
			}
			if ((xcursor % getParentBGW().getCellWidth()) > 0.0f) {
				column++;
			}
			cursor = (row+1) << 16 | (column+1);
		}
		return cursor;
	}
	/**
	 * Only properties 120 and 136 are answered here; every other id returns "0".
	 */
	public String getProp(int propId) {
		String valore = null;
		switch (propId) {
		case 120:
			valore = this.tooltipText;
			break;
		case 136:
			valore = layoutData+"";
			break;
		default:
			valore = "0";
		}
		return valore;
	}

	public abstract void initialize();

	/**
	 * Does nothing until a widget exists. The widget is hidden first; visibility is applied later
	 * through setVisible. Explicit Colors win over palette indexes, and bounds come from the
	 * stored x, y, width and height. Registering itself as focus listener again has no effect
	 * because the listeners form a set.
	 */
	protected void intInitialize() {
		if (guiComponent == null) {
			return;
		}
		guiComponent.setVisible(false);
		guiComponent.setActiveAccept(activeAccept);
		if (background != null) {
			guiComponent.setBackground(new charva.awt.Color(background.getRed(), background.getGreen(),background.getBlue()));
		} else if (backgroundIndex >=0 ) {
			java.awt.Color c = gf.getRemotePalette().getDefaultColor(backgroundIndex);
			guiComponent.setBackground(new charva.awt.Color(c.getRed(), c.getGreen(), c.getBlue()));
		}
		if (foreground != null) {
			guiComponent.setForeground(new charva.awt.Color(foreground.getRed(), foreground.getGreen(), foreground.getBlue()));
		} else if (foregroundIndex >=0 ) {
			java.awt.Color c = gf.getRemotePalette().getDefaultColor(foregroundIndex);
			guiComponent.setBackground(new charva.awt.Color(c.getRed(), c.getGreen(), c.getBlue()));
		}
		guiComponent.setEnabled(enable);
		guiComponent.setBounds(x, y, width, height);
		addCobolFocusListener(this);
	}

	public java.awt.Dimension loadDimension0() {
		return null;
	}
	
	public boolean isInitialized() {
		return this.guiComponent != null;
	}

	public abstract boolean isSelfAct();
	public abstract void setBorder(boolean flag);
	
	public int remoteClone(Events evl) {
		return 0;
	}
	
	public int remoteClone() {
		RemoteBaseGUIControl clone = null;
		try {
			clone = (RemoteBaseGUIControl)super.clone();
			clone.cobolFocusListeners = new HashSet();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// The clone shares field references with the original, except its own focus listener set,
		// but gets no widget of its own. It is
		// registered with the client, and the returned value is the id from setId.
		clone.setComponent(null);
		return gf.getClient().setId(clone);
	}
	
	public String setProp(Integer prop, byte[] valore, int justify) {
		return "0";
	}

	public String setProp(int prop, int[] valore) {
		return "0";
	}

	protected void setAction(int newAction) {
		//overwrite
	}
	/**
	 * valore is parsed as a float and truncated, so "12.7" applies 12. If it does not parse, row
	 * stays -1: property 1 is then skipped and returns "0", while the size and layout properties
	 * still apply -1. Handled ids return "1", unknown ids "0", and loadRet turns that into the
	 * reply code.
	 */
	public String setProp(Integer prop, String valore, int justify) {
		String risposta = "0";
		int row = -1;
		boolean ne = false;
		try {
			row = (int)Float.parseFloat(valore);
		} catch (NumberFormatException nfe) {
			ne = true;
		}
		switch (prop.intValue()) {
		case 1:
			if (!ne) {
				setAction(row);
				risposta="1";
			}
			break;
		case 120:
			risposta="1";
			break;
		case 136:
			setLayoutData(row);
			risposta="1";
			break;
		case 149:
			setMaxWidth(row);
			risposta="1";
			break;
		case 153:
			setMinWidth(row);
			risposta="1";
			break;
		case 144:
			setMaxHeight(row);
			risposta="1";
			break;
		case 150:
			setMinHeight(row);
			risposta="1";
			break;
		}
		return risposta;
	}

	public String setProp(Integer prop, String[] valore) {
		return "0";
	}
	
	public abstract void setImage(int wimg, int himg, int uri, int totalimgelem);
	public abstract void setElementAt(int[] element);
	public void setElementAt(int element) {}
	public abstract void setTitle(String title);
	public abstract String setValue(String value);
	protected void setEditPict(String editPict, boolean isDisplayTimePict) {}
	public abstract void setRowsCols(float rows, float cols);
	public abstract void setRows(float rows);
	public abstract void setCols(float cols);
	
	
	/**
	 * The base refresh is a plain setValue.
	 */
	public String refreshValue(String value) {
		return setValue(value);
	}
	
	/**
	 * destroyed is set first so later key and focus callbacks return at once. The mnemonic is
	 * removed while the old parent is still known; setParentWindow(-1) then replaces parentWindow
	 * with whatever the registry returns for -1.
	 */
	public void destroy() {
		destroyed=true;
		guiComponent = null;
		if (parentWindow != null && parentWindow instanceof RemoteDisplayWindow) {
			((RemoteDisplayWindow)parentWindow).removeMnemonic(this);
		}
		setParentWindow( -1 );
		this.removeCobolFocusListener(this);
	}

	/**
	 * Events are dropped when there is no parent or the parent has no main window; the parent is
	 * expected to be a RemoteDisplayWindow.
	 */
	protected void pushEvent(CobolEventCouple e) {
		BorderedFrame mainwindow;
		if (parentWindow != null
				&& (mainwindow=((RemoteDisplayWindow)parentWindow).getMainWindow()) != null) {
			mainwindow.push(e);
		}
	}

	public Events getEvents() {
		return null;
	}

	public java.awt.Color getForeground() {
		return foreground;
	}
	public java.awt.Color getBackground() {
		return background;
	}
	
	public boolean isVisibleSet() {
		return this.visible;
	}

	public RemoteBaseGUIControl manageCursorStartBy(int cursor) {
		if (cursor > 0) {
			RemoteBaseGUIControl bgc = null, first=null;
			int row = (cursor >> 16)-1;
			int col = (cursor & 0xFFFF)-1;
			if (childGraphics != null && childGraphics.size() > 0) {
				Enumeration enm = childGraphics.elements();
				while (enm.hasMoreElements()) {
					bgc = (RemoteBaseGUIControl)enm.nextElement();
					if (bgc != null && bgc.getComponent() != null && bgc.isInputField() && !bgc.isProtectedField()
							&& bgc.isEnabled() && bgc.isVisibleSet() && !bgc.getNoTab()) {
						if (row == bgc.getLine() && col >= bgc.getColumn() && col < bgc.getColumn()+bgc.getLength()) {
							if (bgc instanceof RemoteTerminalAccept) {
								((RemoteTerminalAccept)bgc).setCursor(cursor);
							}
							return bgc;
						} else if (bgc.getLine() == row && bgc.getColumn() >= col) {
							if (first == null) {
								first = bgc;
							}
						} else if (bgc.getLine() > row) {
							if (first == null) {
								first = bgc;
							}
						}
					} else if (bgc instanceof RemoteBaseGUIHGroup) {
						RemoteBaseGUIControl child = bgc.manageCursorStartBy(cursor);
						if (child != null) {
							if (row == child.getLine() && col >= child.getColumn() && col < child.getColumn()+child.getLength()) {
								return child;
							} else if (first == null) {
								first = child;
							}
						}
					}
				}
				if (first != null) {
					return first;
				}
			} else {
				// A leaf control checks itself; a non-null but empty child list reaches this
				// branch and yields null.
				if (childGraphics == null && getComponent() != null && isInputField() && !isProtectedField()
						&& isEnabled() && isVisibleSet() && !getNoTab() && row == getLine() && col >= getColumn() && col < getColumn()+getLength()) {
					if (this instanceof RemoteTerminalAccept) {
						((RemoteTerminalAccept)this).setCursor(cursor);
					}
					return this;
				}
			}
		}
		return null;
	}
	/**
	 * Expects background to be set.
	 */
	public charva.awt.Color getCharvaBackground() {
		return new charva.awt.Color(background.getRed(), background.getGreen(), background.getBlue());
	}

	public void setControlEditor(int idX1) {
	}

	/**
	 * The id is removed from the client registry even when nothing was registered under it.
	 */
	public void destroyControlEditor(int idX1) {
		RemoteBaseGUIControl crf = (RemoteBaseGUIControl)gf.getClient().getId(idX1);
		if (crf != null) {
			crf.destroy();
		}
		gf.getClient().delId(idX1);
	}

	public void addCobolFocusListener(CobolFocusListener cfl) {
		cobolFocusListeners.add(cfl);
	}
	public void removeCobolFocusListener(CobolFocusListener cfl) {
		cobolFocusListeners.remove(cfl);
	}
	/**
	 * Ids 0 and 1 map to focusGained and focusLost; other ids are ignored. Listener order follows
	 * the HashSet and is not fixed.
	 */
	public void processCobolFocusEvent(CobolFocusEvent cfe) {
		switch (cfe.getID()) {
		case 0:
			for (Iterator iterFocusListeners = cobolFocusListeners.iterator(); iterFocusListeners.hasNext();) {
				((CobolFocusListener) iterFocusListeners.next()).focusGained(cfe);
			}
			break;
		case 1:
			for (Iterator iterFocusListeners = cobolFocusListeners.iterator(); iterFocusListeners.hasNext();) {
				((CobolFocusListener) iterFocusListeners.next()).focusLost(cfe);
			}
			break;
		}
	}
	
	RemoteBaseGUIWindow getContainer() {
		return parentWindow;
	}

	/**
	 * Floor, so 79.9 becomes 79 and -0.5 becomes -1.
	 */
	private static int roundToPix(double a) {
		return (int) Math.floor(a);
	}

	public RemoteBaseGUIWindow getParentBGW() {
		return parentWindow;
	}
	/**
	 * A positive current pixel width is reused and marks the element as pixel-sized, so it is
	 * later taken as is; zero or less falls back to the subclass default.
	 */
	protected float paramgetDefaultWidth(ParamElementSize element, int type) {
		if (type > 0) {
			element.sizesInPixel = true;
			return type;
		}
		return getDefaultWidth();
	}
	protected float paramgetDefaultHeight(ParamElementSize element, int type) {
		if (type > 0) {
			element.linesInPixel = true;
			return type;
		}
		return getDefaultHeight();
	}
	/**
	 * Cells are multiplied by the parent's cell width, giving 0 without a parent; a default unit
	 * asks the subclass unless bitmapStyle is set; pixels are used as is; bitmapStyle with a
	 * default unit adds 8. Example: 10 cells at width 8 give 80, and a bitmap width of 16 gives
	 * 24.
	 */
	private float paramvaluateWidthDimension(ParamElementSize element, float widttemp) {
		int width = 0;
		if (!element.sizesInPixel && (!bitmapStyle || element.sizesInCells)) {
			if (element.sizesInCells) {
				if (getParentBGW() != null) {
					width = roundToPix(widttemp * getParentBGW().getCellWidth());
				}
			} else {
				width = getGUIControlWidth(widttemp);
			}
		} else {
			if (element.sizesInPixel) {
				width = (int) widttemp;
			} else {
				width = (int) widttemp + 8;
			}
		}
		return width;
	}
	/**
	 * Same rules for height, with 7 added in bitmap style. Example: 2 lines at cell height 16 give
	 * 32, and a bitmap height of 15 gives 22.
	 */
	private float paramvaluateHeightDimension(ParamElementSize element, float heihttemp) {
		int height = 0;
		if (!element.linesInPixel && (!bitmapStyle || element.linesInCells)) {
			if (element.linesInCells) {
				if (getParentBGW() != null) {
					height = roundToPix(heihttemp * getParentBGW().getCellHeight());
				}
			} else {
				height = getGUIControlHeight(heihttemp);
			}
		} else {
			if (element.linesInPixel) {
				height = (int) heihttemp;
			} else {
				height = (int) heihttemp + 7;
			}
		}
		return height;
	}
	/**
	 * Rows and columns are set from the raw element values, zeros included; a zero dimension then
	 * takes its default, and the control is resized only when the pixel size changed.
	 */
	protected void parammodifySize(ParamElementSize element) {
		float lines = element.lines;
		float sizes = element.sizes;
		setRowsCols(lines, sizes);
		Rectangle bounds = getBounds();
		if (lines == 0) {
			lines = paramgetDefaultHeight(element, bounds.height);
		}
		if (sizes == 0) {
			sizes = paramgetDefaultWidth(element, bounds.width);
		}
		Dimension dim = new Dimension();
		dim.height=(int) paramvaluateHeightDimension(element, lines);
		dim.width=(int) paramvaluateWidthDimension(element, sizes);
		if (dim.width != bounds.width || dim.height != bounds.height) {
			setSize(dim.width, dim.height, true);
		}
	}
	/**
	 * Columns are set only for a default unit. The returned value, defaulted if it was 0, becomes
	 * currentSizes in element 1036.
	 */
	protected float parammodifySizes(ParamElementSize element) {
		float sizes = element.sizes;
		if (!element.sizesInCells && !element.sizesInPixel) {
			setCols(sizes);
		}
		Rectangle bounds = getBounds();
		if (sizes == 0) {
			sizes = paramgetDefaultWidth(element, bounds.width);
		}
		Dimension dim = new Dimension();
		dim.width=(int) paramvaluateWidthDimension(element, sizes);
		if (dim.width != bounds.width) {
			setSize(dim.width, bounds.height, true);
		}
		return sizes;
	}
	/**
	 * Line counterpart of parammodifySizes; the result becomes currentLines in element 1035.
	 */
	protected float parammodifyLines(ParamElementSize element) {
		float lines = element.lines;
		if (!element.linesInCells && !element.linesInPixel) {
			setRows(lines);
		}
		Rectangle bounds = getBounds();
		if (lines == 0) {
			lines = paramgetDefaultHeight(element, bounds.height);
		}
		Dimension dim = new Dimension();
		dim.height=(int) paramvaluateHeightDimension(element, lines);
		if (dim.height != bounds.height) {
			setSize(bounds.width, dim.height, true);
		}
		return lines;
	}
	/**
	 * Rows and columns are updated only when the element is marked changed or its requested and
	 * current values differ, passing -1 for a dimension given in cells or pixels. Defaults for
	 * zero values are written back into the element. The widget is resized directly only when
	 * there is no parent or it has no layout. New bounds are returned only after a resize and when
	 * bgcbounds is null or has both width and height -1; otherwise null.
	 */
	protected Rectangle paramdisplaysetSize(ParamElementSize param) {
		Rectangle res=null;
		float sizes = param.sizes;
		float lines = param.lines;
		float getsizes = param.getsizes;
		float getlines = param.getlines;
		if (param.change || sizes != getsizes || lines != getlines) {
			float istrue1 = -1;
			float istrue2 = -1;
			if (!param.linesInCells && !param.linesInPixel) {
				istrue1 = getlines;
			} 
			if (!param.sizesInCells && !param.sizesInPixel) {
				istrue2 = getsizes;
			}
			if (istrue1 >= 0 || istrue2 >= 0) {
				setRowsCols(istrue1, istrue2);
			}
		}
		Rectangle bounds = getBounds();
		if (getlines == 0) {
			param.lines=getlines = paramgetDefaultHeight(param,bounds.height);
		}
		if (getsizes == 0) {
			param.sizes=getsizes = paramgetDefaultWidth(param,bounds.width);
		}
		currentSizes=getsizes;
		currentLines=getlines;
		Dimension dim = new Dimension();
		dim.height=(int) paramvaluateHeightDimension(param,getlines);
		dim.width=(int) paramvaluateWidthDimension(param,getsizes);
		
		if (dim.width != bounds.width || dim.height != bounds.height) {
			setSize(dim.width, dim.height, (parentWindow == null || parentWindow.getLayout() == null));
			if (bgcbounds != null) {
				boundsWIDTHHEIGHT = !(bgcbounds.width != -1 || bgcbounds.height != -1);
			} else {
				boundsWIDTHHEIGHT = true;
			}
			if (boundsWIDTHHEIGHT) {
				res = getBounds();
			}
		}
		return res;
	}
	
	/**
	 * A null or non-numeric answer becomes 1, so "0" gives 0 and "abc" gives 1.
	 */
	private int loadRet(String prop) {
		int risp = 1;
		if (prop != null) {
			try {
				risp = Integer.parseInt(prop);
			} catch (NumberFormatException nfe) {
			}
		}
		return risp;
	}
	
	public void initializerowcol() {
	}
	
	public void setStyle(int styleset, boolean set) {
	}

	/**
	 * Besides the subclass style call, bit 0x20000000 drives temporary and bit 0x10000000 drives
	 * noTab; 0x30000000 sets or clears both.
	 */
	private void setunsetStyleInt(int styleset, boolean set) {
		setStyle(styleset, set);
		if ((styleset & 0x20000000) == 0x20000000) {
			this.temporary = set;
		}
		if ((styleset & 0x10000000) == 0x10000000) {
			this.noTab = set;
		}
	}
	/**
	 * Applies a display element's parts in a fixed order: styles, parent control, font, colors,
	 * then size, location and value, then border, enabled state, initialization, adding and
	 * visibility last. For an on-screen-section terminal accept the value is set after size and
	 * location; for other controls before them.
	 */
	private void loadParamDISPLAY(ParamVector headerTC, ParamVector headerAddTC, ParamElementDISPLAY ped, Vector components2Erase) {
		if (ped.isStyleSet()) {
			setunsetStyleInt((int)ped.styleset, true);
		}
		if (ped.isStyleUnSet()) {
			setunsetStyleInt((int)ped.styleunset, false);
		}
		if (ped.isParentControlSet()) {
			RemoteBaseGUIControl par = null;
			// A known parent control adopts this control at index idxpc; an unknown one clears
			// parentControl.
			if ((par=getParentBGW().getBGC(ped.parentcontrol))
					!= null) {
				par.addChildGraphics(ped.idxpc, this);
			} else {
				setParentControl(null);
			}
		}
		if (ped.isFontSet()) {
			setFont(ped.font);
		}
		if (ped.isBackgroundSet()) {
			setColorBackgroundIdx(ped.backidx);
		} 
		if (ped.isForegroundSet()) {
			setColorForegroundIdx(ped.foreidx);
		}
		if (this instanceof RemoteTerminalAccept && ((RemoteTerminalAccept)this).isOnScreenSection()) {
			if (ped.isSizeSet()) {
				loadParams(headerTC, headerAddTC, ped.size, components2Erase);
			}
			if (ped.isLocationSet()) {
				loadParams(headerTC, headerAddTC, ped.location, components2Erase);
			}
			if (ped.isValueSet()) {
				intsetValue(headerTC, ped.value);
			}
		} else {
			if (ped.isValueSet()) {
				intsetValue(headerTC, ped.value);
			}
			if (ped.isSizeSet()) {
				loadParams(headerTC, headerAddTC, ped.size, components2Erase);
			}
			if (ped.isLocationSet()) {
				loadParams(headerTC, headerAddTC, ped.location, components2Erase);
			}
		}
		if (ped.isBorderSet()) {
			setBorder(ped.getBorder());
		}
		if (ped.isEnabledSet()) {
			setEnabled(ped.getEnabled());
		}
		if (ped.isInitializedSet()) {
			initialize();
		}
		if (ped.isAddSet()) {
			addControl(srvid, headerAddTC);
		}
		if (ped.isVisibleSet()) {
			intsetVisible(ped.getVisible());
		}
	}
	
	/**
	 * Forwarded to the parent window, which must be set.
	 */
	public void addControl(int tidparent, ParamVector headerAddTC) {
		getParentBGW().addControl(tidparent, headerAddTC);
	}
	/**
	 * Dispatches one element by its type code; each case casts the element to the class that code
	 * carries, and codes not listed are ignored. Reply elements go into headerTC, copies for the
	 * add request into headerAddTC, and ids of controls to erase into components2Erase.
	 */
	public void loadParams(ParamVector headerTC, ParamVector headerAddTC, ParamVElement element, Vector components2Erase) {
		RemoteBaseGUIControl par = null;
		int[] ret;
		int idximg = 0;
		switch (element.getType()) {
		case 1006:
		    setFont(((ParamElementInt)element).getValueInt());
			break;
		case 1007:
			setBorder(((ParamElementBoolean)element).getValueBoolean());
			break;
		case 1008:
		    setColorForegroundIdx(((ParamElementInt)element).getValueInt());
			break;
		case 1009:
		    setColorBackgroundIdx(((ParamElementInt)element).getValueInt());
			break;
		case 1010:
			setTitle(((ParamElementIntString)element).getValueString());
			// After a title change the parent recomputes this control's dimension.
			getParentBGW().loadDimension0(this);
			break;
		case 1011:
			setEnabled(((ParamElementBoolean)element).getValueBoolean());
			break;
		case 1012:
			String wv = setValue(((ParamElementString)element).getValueString());
			if (wv != null) {
				headerTC.addElement(new ParamElementString((short) 1012, wv));
			}
			break;
		case 1014:
			initialize();
			break;
		case 1015:
			{
				ParamElementSize peS = (ParamElementSize)element;
				// The unit flags are kept on the control for later lines and sizes elements before
				// the size is applied.
				linesInCells = peS.linesInCells;
				linesInPixel = peS.linesInPixel;
				sizesInCells = peS.sizesInCells;
				sizesInPixel = peS.sizesInPixel;
				ccilen = peS.ccIlen;
				Rectangle reF = paramdisplaysetSize(peS);
				if (peS.title != null) {
					setTitle(peS.title);
				}
				// bgcbounds exists only after a location element, so a size that arrives first
				// leaves it untouched.
				if (bgcbounds != null && reF != null) {
					bgcbounds.x=reF.x;
					bgcbounds.y=reF.y;
					bgcbounds.width=reF.width;
					bgcbounds.height=reF.height;
					if (bgcbounds.width > 0) {
						setWidthDimensionInCell(bgcbounds.width);
					}
				}
			} 
			break;
		case 1016:
			ParamElementLocation loc = (ParamElementLocation)element;
			{
				ParamLocationRet ploc = new ParamLocationRet();
				// The parent computes the position and may add its own elements to headerTC.
				getParentBGW().paramdisplaysetLocation(loc, ploc, this, headerTC);
				addwidthcontrol = ploc.addWidthControl;
				atcolumninpixel = loc.atColumnInPixel;
				// Positions are taken only when changed, given as a variable, or when the previous
				// value was -1.
				if (loc.changeAtLine || loc.atLineCV || loc.getAtLine == -1.0F) {
					linePosition=ploc.linePosition;
				}
				if (loc.changeAtColumn || loc.atColumnCV || loc.getAtColumn == -1.0F) {
					columnPosition=ploc.columnPosition;
				}
				initializerowcol();
				if (bgcbounds == null) {
					bgcbounds = new Rectangle();
				}
				if (loc.changeAtColumn) {
					bgcbounds.x=ploc.boundsX;
				}
				if (loc.changeAtLine) {
					bgcbounds.y=ploc.boundsY;
				}
				bgcbounds.width=ploc.boundsWIDTH;
				bgcbounds.height=ploc.boundsHEIGHT;
				setWidthDimensionInCell(bgcbounds.width);
				if (flgerase > 0) {
					Rectangle rF = getRealBounds();
					int[] rFI = parentWindow.componentsetErase(flgerase, rF.x / parentWindow.getCellWidth(), rF.y / parentWindow.getCellHeight(), getCharvaBackground(), fieldserase);
					if (rFI != null && rFI.length > 0) {
						for (int izc=0; izc < rFI.length;izc++) {
							components2Erase.add(new Integer(rFI[izc]));
						}
						headerTC.add(new ParamElementIntArrayInt((short) 2036, flgerase, rFI));
						if (headerAddTC != null) {
							headerAddTC.add(new ParamElementIntArrayInt((short) 2036, flgerase, rFI));
						}
					}
					flgerase = 0;
					fieldserase = null;
				} else if (flgScroll != 0) {
					Rectangle rF = getRealBounds();
					parentWindow.componentsetScroll(flgScroll, rF.x / parentWindow.getCellWidth(), rF.y / parentWindow.getCellHeight()); 
				}
				// Only a control with a widget that is already in the parent's child list is
				// re-measured.
				if (addwidthcontrol) {
					if (getComponent() != null && getParentBGW() != null 
							&& getParentBGW().childGraphics != null && getParentBGW().childGraphics.contains(this)) {
						getParentBGW().loadDimension0(this);
					}
				}
			}
			break;
		case 1017:
			displayProp();
            break;
		case 1018:
			ParamElementImage pe = (ParamElementImage)element;
			setImage(-1,-1, pe.imageId, pe.strip);
			break;
		case 1020:
			intsetVisible(((ParamElementBoolean)element).getValueBoolean());
			break;
		case 1024:
			setParentWindow(((ParamElementInt)element).getValueInt());
			break;
		case 1025:
			getParentBGW().setLabelForControl(this, ((ParamElementArrayChar)element).getValueArrayChar());
			break;
		case 1033:
			this.name = ((ParamElementIntString)element).getValueString();
		case 1045:
			setunsetStyleInt(((ParamElementInt)element).getValueInt(), true);
			break;
		case 1034:
			parammodifySize((ParamElementSize)element);
			break;
		case 1035: 
			ParamElementSize pes = (ParamElementSize)element;
			linesInCells = pes.linesInCells;
			linesInPixel = pes.linesInPixel;
			// Skipped when the lines value is unchanged, so repeating the same value does not
			// resize.
			if (pes.lines != currentLines) {
				currentLines = parammodifyLines(pes);
			}
			break; 
		case 1036:
			pes = (ParamElementSize)element;
			sizesInCells = pes.sizesInCells;
			sizesInPixel = pes.sizesInPixel;
			if (pes.sizes != currentSizes) {
				currentSizes = parammodifySizes(pes);
			}
			break;
		case 1037: 
			float[] pos = ((ParamElementArrayFloat)element).getValueArrayFloat();
			// Expects exactly two values, line and column; anything else is ignored.
			if (pos != null && pos.length == 2) {
				getParentBGW().parammodifyLocation(this, pos[0], pos[1], headerTC);
			}
			break;
		case 1038:
			ParamElementFloat fla = (ParamElementFloat)element;
		    getParentBGW().parammodifyAtLine(this, fla.getValueFloat(), headerTC);
		    // Stored one higher than given, so 4.0 becomes 5.0.
		    linePosition = fla.getValueFloat()+1.0f;
			break;
		case 1039:
			fla = (ParamElementFloat)element;
			getParentBGW().parammodifyAtColumn(this, fla.getValueFloat(), headerTC);
			columnPosition = fla.getValueFloat()+1.0f;
			break;
		case 1046:
		    setunsetStyleInt(((ParamElementInt)element).getValueInt(), false);
			break;
		case 1050:
			int idparent=0;
			int idxpos=-1;
			// A plain int element gives only the parent id, with index -1; an int pair gives index
			// and parent id.
			if (element instanceof ParamElementInt) {
				idparent=((ParamElementInt)element).getValueInt();
			} else if (element instanceof ParamElementIntInt) {
				idxpos=((ParamElementIntInt)element).getValuePar1();
				idparent=((ParamElementIntInt)element).getValueInt();
			}
			if ((par=getParentBGW().getBGC(idparent))
					!= null) {
				par.addChildGraphics(idxpos, this);
			} else {
				setParentControl(null);
			}
			break;
		case 1053:
			// Each property element calls the matching setProp overload; when it carries a reply
			// index of 0 or more, the loadRet result is returned under that index.
			String risp = setProp( ((ParamElementPropArrayInt)element).getKey(), ((ParamElementPropArrayInt)element).getValueArrayInt());
			if ( (idximg = ((ParamElementPropArrayInt)element).getIdxProp()) >= 0) {
				headerTC.addElement(new ParamElementPropRet(loadRet(risp), (short)idximg));
			}
			break;
		case 1054:
			risp = setProp(new Integer( ((ParamElementPropInt)element).getKey()), new Integer(((ParamElementPropInt)element).getValueInt()).toString(), 0);
			if ( (idximg = ((ParamElementPropInt)element).getIdxProp()) >= 0) {
				headerTC.addElement(new ParamElementPropRet(loadRet(risp), (short)idximg));
			}
			break;
		case 1055:
			risp = setProp(new Integer( ((ParamElementPropArrayString)element).getKey()), ((ParamElementPropArrayString)element).getValueArrayString());
			if ( (idximg = ((ParamElementPropArrayString)element).getIdxProp()) >= 0) {
				headerTC.addElement(new ParamElementPropRet(loadRet(risp), (short)idximg));
			}
			break;
		case 1056:
			risp = setProp(new Integer( ((ParamElementPropString)element).getKey()), new String(((ParamElementPropString)element).getValueString()), ((ParamElementPropString)element).getLength());
			if ( (idximg = ((ParamElementPropString)element).getIdxProp()) >= 0) {
				headerTC.addElement(new ParamElementPropRet(loadRet(risp), (short)idximg));
			}
			break;
		case 1057:
			risp = setProp(new Integer( ((ParamElementPropArrayInt)element).getKey()),
					((ParamElementPropArrayInt)element).getValueArrayByte(), ((ParamElementPropArrayInt)element).getLength());
			if ( (idximg = ((ParamElementPropArrayInt)element).getIdxProp()) >= 0) {
				headerTC.addElement(new ParamElementPropRet(loadRet(risp), (short)idximg));
			}
			break;
		case 1058:
			ret = ((ParamElementPropArrayInt)element).getValueArrayInt();
			risp = setProp(((ParamElementPropArrayInt)element).getKey(), ret);
			if ( (idximg = ((ParamElementPropArrayInt)element).getIdxProp()) >= 0) {
				headerTC.addElement(new ParamElementPropRet(loadRet(risp), (short)idximg));
			}
			break;
		case 1059:
			addControl(srvid, headerAddTC);
			break;
		case 1061:
			loadParamDISPLAY(headerTC, headerAddTC, (ParamElementDISPLAY)element, components2Erase);
			break;
		case 1064: 
			int[] xy=new int[2];
			xy[0] = ((ParamElementIntInt)element).getValuePar1();
			xy[1] = ((ParamElementIntInt)element).getValueInt();
			setElementAt(xy);
			break;
		case 1065:
			setElementAt(((ParamElementInt)element).getValueInt());
			break;
		case 1067: 
			setControlInfo(((ParamElementInt)element).getValueInt());
			break;
		case 1069:
			String editPict = ((ParamElementIntString)element).getValueString();
			// An empty edit picture is ignored; the lowest bit of par1 marks a display-time
			// picture.
			if (!"".equals(editPict)) {
				setEditPict(editPict, (((ParamElementIntString)element).getValuePar1() & 1) == 1);
			}
			break;
		case 1077:
			setunsetStyleInt((int)((ParamElementLong)element).getValueLong(), true);
			break;
		case 1078:
			setunsetStyleInt((int)((ParamElementLong)element).getValueLong(), false);
			break;
		case 2036:
			// Only stored here; applied by the next location element.
			flgerase = ((ParamElementIntArrayInt)element).getValuePar1();
			fieldserase = ((ParamElementIntArrayInt)element).getValueArrayInt();
			break;
		case 2043:
			flgScroll = ((ParamElementInt)element).getValueInt();
			break;
		case 2071:
			ParamElementFont pef = (ParamElementFont)element;
			try {
				// A font the parent already holds is reused, otherwise the factory creates one. On
				// IOException the element is not echoed and the font stays unchanged.
				RemoteFontComponentImpl rfci = getParentBGW().getFontIfExist(pef);
				if (rfci == null) {
					rfci = (RemoteFontComponentImpl)gf.getFont(pef.getName(), pef.getStyle(), pef.getSize(), pef.getCellWidth(), pef.getCellHeight(), pef.getPrinter());
				}
				pef.setFontPeer(rfci);
				pef.setFontPeerId(rfci.getTheObjectId());
				setFont(rfci.getTheObjectId());
				headerTC.add(pef);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Passes no add vector and no erase vector, so erased controls are destroyed at once.
	 */
	public ParamVector sendParams(ParamVector props) {
		return sendParams(props, null, null);
	}
	/**
	 * Elements are applied in vector order, so an erase element only takes effect at a later
	 * location element. When the caller passes no erase vector, collected ids are destroyed
	 * through the parent here; otherwise the caller handles them. Returns null when nothing needs
	 * to be sent back.
	 */
	public ParamVector sendParams(ParamVector props, ParamVector addprops, Vector components2Erase) {
		ParamVector headerTC = new ParamVector();
		Enumeration enm;
		enm = props.elements();
		Vector components2EraseI = components2Erase;
		if (components2EraseI == null) {
			components2EraseI = new Vector();
		}
		while (enm.hasMoreElements()) {
			loadParams(headerTC, addprops, (ParamVElement)enm.nextElement(), components2EraseI);
		}
		if (components2Erase == null) {
			parentWindow.destroyChild(components2EraseI);
			components2EraseI.removeAllElements();
		}
		if (headerTC.size() > 0) {
			return headerTC;
		} else {
			return null;
		}
	}

	public boolean isControlEditor() {
		return isControlEditor;
	}
	
	public void handleResponse(int timer, RemoteRecordAccept message, boolean isNextControlMOD) {
	}

	public boolean isTemporary() {
		return this.temporary;
	}

	/**
	 * Moves the parent's current column past this control: by pixels when the column was given in
	 * pixels, otherwise by cells. Example: width 80 with cell width 8 adds 10.
	 */
	public void adjustReturnLoadDimension0(float width) {
		if (atcolumninpixel) {
			getParentBGW().setCurrentColumn(null, getParentBGW().getCurrentColumn()+width);
		} else {
			getParentBGW().setCurrentColumn(null, getParentBGW().getCurrentColumn()+((width) / getParentBGW().getCellWidth()));
		}
		setWidthDimensionInCell(width);
	}
	public void setObjId(int objId) {
		this.objId = objId;
	}
	public int getObjId() {
		return this.objId;
	}

	public int getX() {
		return this.x;
	}
	public int getY() {
		return this.y;
	}

	
	/**
	 * Resets most stored state to defaults; the widget, parent links, server id, control info,
	 * unit flags and size bookkeeping are left as they are.
	 */
	protected void clear() {
		this.name = null;
		this.isInToolBar = false;
		this.font = null;
		this.fontId = -1;
		this.key = null;
		this.visible = true;
		this.auto = false;
		this.noEcho = false;
		this.update = false;
		this.reverse = false;
		this.beep = false;
		this.tab = false;
		this.prompt = false;
		this.enable = true;
		this.activeAccept = false;
		this.background = null;
		this.foreground = null;
		this.backgroundIndex = -1;
		this.foregroundIndex = -1;
		this.width = 0;
		this.height = 0;
		this.x = 0;
		this.y = 0;
		this.tooltipText = null;
		this.cobolFocusListeners = new HashSet<CobolFocusListener>();
		this.isControlEditor = false;
		this.isSizeSet=false;
		this.temporary=false;
		this.addwidthcontrol = false;
		this.atcolumninpixel = false;
		this.objId=0;
		this.flgerase=0;
		this.fieldserase = null;
		this.flgScroll=0;
	}

	public float getLinePos() {
		return linePosition;
	}

	public float getColumnPos() {
		return columnPosition;
	}

	public float getLines() {
		return currentLines;
	}

	public float getSizes() {
		return currentSizes;
	}

	/**
	 * Set only while still 0, so the first non-zero width wins. Example: 80 pixels with cell width
	 * 8 gives 10.0. Needs a parent window.
	 */
	private void setWidthDimensionInCell(float width) {
		if (widthdimensionincell == 0) {
			widthdimensionincell = width / getParentBGW().getCellWidth();
		}
	}

	public float getWidthDimensionInCell() {
		return widthdimensionincell;
	}

	public void removeChildsGraphics() {
	}
	public void deleteChildGraphics() {
		if (parentControl != null) {
			parentControl.deleteChildGraphics(this);
		}
		removeChildsGraphics();
	}
	protected void deleteChildGraphics(RemoteBaseGUIControl bgc) {
	}
	public void setParentControl(RemoteBaseGUIControl par) {
		parentControl = par;
	}
	public RemoteBaseGUIControl getParentControl() {
		return parentControl;
	}

	public int addChildGraphics(int idxpos, RemoteBaseGUIControl bgc) {
		return -1;
	}

	public void setServerId(int i) {
		this.srvid = i;
	}
	public int getServerId() {
		return srvid;
	}
	public int getInputLen() {
		return ccilen;
	}
	public void removeTerminalAcceptAndHeader(Vector toDestroyLater) {
	}

	protected int getDefaultLayoutData(VelteraLayout layout) {
		return layout.getAction( layout.getDefaultLayoutDataString( getType()));
	}
	public abstract String getType();
	protected void setLayoutData(int layout) {
	}
	protected int getLayoutData(VelteraLayout layout) {
		return getDefaultLayoutData(layout);
	}
	protected void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}
	protected void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}
	protected int getMaxWidth() {
		return maxWidth;
	}
	protected int getMinWidth() {
		return minWidth;
	}
	protected void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
	protected void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}
	protected int getMaxHeight() {
		return maxHeight;
	}
	protected int getMinHeight() {
		return minHeight;
	}
	
	int getLine() {
		return y / parentWindow.getCellHeight();
	}

	protected int getColumn() {
		return x / parentWindow.getCellWidth();
	}

	protected int getLength() {
		return width / parentWindow.getCellWidth();
	}
	public boolean isOnCharTerminal() {
		return false;
	}

	public boolean containsActiveAcceptField() {
		return getActiveAccept();
	}

	/**
	 * Only these two types count as terminal emulation, which changes how up and down navigation
	 * measure columns.
	 */
	public boolean isTerminalEmulation() {
		return this instanceof RemoteTerminalDisplay || this instanceof RemoteTerminalAccept;
	}
	public GuiFactoryImpl getGuiFactory() {
		return gf;
	}

	/**
	 * Null when there is no parent or the parent supplied no values.
	 */
	protected ParamVector loadAllWindowDataValue() {
		ParamVector vector = null;
		if (parentWindow != null) {
			vector = new ParamVector();
			parentWindow.sendAllValue(vector);
		}
		if (vector != null && vector.size() > 0) {
			return vector;
		} else {
			return null;
		}
	}

	public void setControlAcceptInfo(int acc) {
		this.acceptinfo = acc;
	}
	public int getsetControlAcceptInfo() {
		return this.acceptinfo;
	}

	/**
	 * Start Navigable
	 */
	public Navigable getParentControlNV() {
		return parentControl;
	}
	public boolean getNoTab() {
		return noTab;
	}

	/**
	 * Only the type "group" gives 0; every other type gives 1.
	 */
	public int getControlPeerType() {
		if (getType().equals("group")) {
			return 0;	
		}
		return 1;
	}
	/**
	 * Needs a positive server id and a type other than "group".
	 */
	public boolean isValidRemoteControl() {
		return srvid > 0 && getControlPeerType() > 0;
	}
	public boolean getContainsChildCTRL() {
		return true;
	}
	public boolean controlPeerisEnabled() {
		return isEnabled();
	}
	public boolean controlPeerisVisible() {
		return isVisible();
	}
	public boolean controlPeerisEnabledAttr() {
		return isEnabled();
	}
	public boolean controlPeerisVisibleAttr() {
		return isVisible();
	}
	public LocLinkedList getChildGraphics() {
		return this.childGraphics;
	}
	public void setProtectedWithColor(boolean flag) {
		this.protectedwithcolor = flag;
	}
	public boolean isProtectedField() {
		return getProtectedWithColor();
	}
	public boolean getProtectedWithColor() {
		return this.protectedwithcolor;
	}
	public void setControlInfo(int ctrinfo) {
		this.controlinfo = ctrinfo;
	}
	public int getControlInfo() {
		return controlinfo;
	}
	/**
	 * Either bit 1 or bit 2 counts.
	 */
	public boolean hasProcedure() {
		return ((controlinfo & 1) == 1) || (controlinfo & 2) == 2;
	}
	public boolean hasBeforeProcedure() {
		return (controlinfo & 4) == 4;
	}
	public boolean hasAfterProcedure() {
		return (controlinfo & 8) == 8;
	}
	public boolean hasRefresh() {
		return (controlinfo & 0x80) == 0x80;
	}
	public boolean hasTermExcValue() {
		return (controlinfo & 0x20) == 0x20 || (controlinfo & 0x10) == 0x10;
	}
	/**
	 * One element 1042 with the server id and value, only for an accepting input field with a
	 * parent and a non-null value; null otherwise.
	 */
	public ParamVector sendValue() {
		ParamVector headerTC = null;
		String value = null;
		if (parentWindow != null && getActiveAccept() && isInputField() && (value=getValue()) != null) {
			headerTC = new ParamVector();
			headerTC.add(new ParamElementIntString((short) 1042, getServerId(), value));
		}
		return headerTC;
	}
	public boolean isWillVisible() {
		return this.visible;
	}
	public boolean hasNextInGroupNV() {
		return false;
	}
	public String getPropNV(int prop) {
		return getProp(prop);
	}
	public String getValueNV() {
		return getValue();
	}
	public boolean getNoGroupTab() {
		return false;
	}
	/**
	 * End Navigable
	 */
	public void setDistance(int wd, int hg) {
		this.distance = wd;
		this.distanceY = hg;
	}
	public int getDistance() {
		return this.distance;
	}
	public int getDistanceY() {
		return this.distanceY;
	}
	public void setParentSubWindow(RemoteSubWindow parentsubWindow) {
		this.parentsubWindow = parentsubWindow;
	}

	public RemoteSubWindow getParentSubWindow() {
		return parentsubWindow;
	}

	public boolean haveSameGroupValue(String grpName, int grpVal) {
		return false;
	}

	public int getControlValue() {
		return 0;
	}	

}
