/*
 * Abstract base for the client-side AWT controls that mirror server-side screen items. A control
 * keeps its own copy of position, size, colours, font and flags, and pushes each change to its
 * PicobolWidget once a subclass has created one; intInitialize copies the cached values onto a
 * newly created widget. Server requests arrive as ParamVector elements: sendParams hands each one
 * to loadParams, which dispatches on the element type code and collects any replies in a return
 * vector. Keyboard, mouse and focus callbacks either move focus locally or build
 * RemoteRecordAccept / RemoteChangeFocusEvent records and pass them to the parent window's
 * controlfireevent. destroy detaches the widget and listeners, and isInitialized is false again
 * afterwards.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusListener;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.Constants;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementChar;
import com.veltera.gui.ParamElementDISPLAY;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementImage;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementLocation;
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
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.ScaleLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public abstract class RemoteBaseGUIControl implements CobolFocusListener, CobolFocusable,
													 KeyListener, MouseListener, MouseMotionListener, Constants,
													 Cloneable, Navigable {
	public final String rcsid = "$Id: RemoteBaseGUIControl.java 17862 2014-04-03 09:41:22Z devuser $";
	
	/** Fields used to compute dimensions through particular RemoteGUIControl properties */
	static final int BITMAP_WIDTH_OVERHEAD = 8;
	/**
	 * Fixed padding added to the plain number when a bitmap-style control has lines in neither
	 * cells nor pixels (see paramvaluateHeightDimension); the width counterpart is added in
	 * paramvaluateWidthDimension and subtracted again in getSizes and getLines.
	 */
	static final int BITMAP_HEIGHT_OVERHEAD = 7;
	static final float DEFAULT_BITMAP_WIDTH = 16F;
	static final float DEFAULT_BITMAP_HEIGHT = 15F;
	
	static final int DECLARATION_TIME = 0;
	static final int ACCEPT_TIME = 1;
	static final int DISPLAY_TIME = 2;
	static final int INQUIRE_TIME = 4;
	static final int MODIFY_TIME = 8;
    static final int UNIT_DEFAULT = 0;
    static final int UNIT_PIXEL = 1;
    static final int UNIT_CELL = 2;

	/**
	 * Computed once at class load by probing InputEvent through reflection; setAction reads it to
	 * choose the Shift modifier value for its synthetic Tab key.
	 */
	private final static boolean is14orGreater = is14orGreater();
	/**
	 * Returns false when getField throws because the field is absent. inputEventClass is declared
	 * later without an initializer, so the value this method stores in it during static
	 * initialization is not overwritten afterwards.
	 */
	private static boolean is14orGreater() {
		try {
			if (inputEventClass == null) {
				inputEventClass = loadClass("java.awt.event.InputEvent");
			}
			inputEventClass.getField("SHIFT_DOWN_MASK");
		} catch (Exception e) {
			return false;
		}

		return true;
	}
	/**
	 * parentWindowId is the client id and parentWindow the object it resolves to through the
	 * client's id table; setParentWindow always sets the two together.
	 */
	int parentWindowId;
	RemoteBaseGUIWindow parentWindow;
	int parentswId;
	RemoteBaseGUIWindow parentSW;
	/**
	 * When set, getParentBGW returns the toolbar instead of parentWindow. Mouse events are then no
	 * longer forwarded to the window, and setLocation centres y for single-line toolbars.
	 */
	RemoteDisplayToolBar parentToolbar;
	/**
	 * Null until a subclass creates the widget. Every setter caches its value in a field and
	 * touches the widget only when this is non-null, so calls made before initialization are not
	 * lost.
	 */
	protected PicobolWidget guiComponent;
	String name;
	boolean isInToolBar = false;
	LocalFontCmp font;
	/**
	 * -1 means no font yet; loadParams case 1015 uses a null font to decide whether to load a
	 * default font first.
	 */
	int fontId = -1;
	String key;
	boolean visible = true;
	boolean auto;
	boolean noEcho;               // noecho
	boolean update;               // update
	boolean reverse;
	boolean beep;
	boolean tab;
	boolean prompt;
	boolean enable = true;
	boolean activeAccept;
	
	Color background;
	Color foreground;
	int width;
	int height;
	int x;
	int y;
	/**
	 * Pixel offsets of the text cursor inside the control. getCursor moves to the next line or
	 * column when they do not fall exactly on a cell boundary.
	 */
	float xcursor;
	float ycursor;
	int distance;
	int distanceY;  
	/**
	 * Palette indexes, or -1 when no palette colour was chosen. An explicit Color in background or
	 * foreground takes precedence over the index in intInitialize.
	 */
	int foregroundIndex = -1;
	int backgroundIndex = -1;
	String tooltipText;
	/**
	 * Set to null by destroy. processCobolFocusEvent checks for null, and clear and remoteClone
	 * replace it with a fresh Vector.
	 */
	private Vector cobolFocusListeners = new Vector();
	/**
	 * True only after a size with positive width. While false, loadDimension0 may widen the
	 * control to the widget's preferred width.
	 */
	boolean isSizeSet;
	boolean temporary;
	private boolean addwidthcontrol;
	private boolean atcolumninpixel;
	private int objId;
	private int flgerase;
	private int[] fieldserase;
	/**
	 * Last line count applied. Case 1035 skips the resize when the requested lines equal it, and
	 * getLines falls back to it.
	 */
	private float currentLines;
	protected float currentSizes;
	/**
	 * Stored one-based: loadParams stores the requested position plus 1, and getLinePos returns it
	 * unchanged.
	 */
	private float linePosition;
	private float columnPosition;
	private float saveCurrentLine;
	private float saveCurrentColumn;
	protected float widthdimensionincell;
	/**
	 * Created lazily by the location parameter (1016) and updated again by the size parameter
	 * (1015). paramdisplaysetSize returns new bounds only when this is null or its width and
	 * height are both -1.
	 */
	private Rectangle bgcbounds;
	private boolean boundsWIDTHHEIGHT = true;
	RemoteBaseGUIControl parentControl;
	LocLinkedList childGraphics; 
	protected int srvid;
	protected int ccilen;
	protected int deltaMWheight = 0;
	/**
	 * -1 means no explicit value, so getLayoutData asks the layout for a per-type default. Bits
	 * 0x10 and 0x1 tell getLines and getSizes to read the widget's live height or width.
	 */
	int layoutData = -1;
	int maxWidth;
	int maxHeight;
	int minWidth;
	int minHeight;
	/**
	 * These four unit flags come from the last size element. Neither cells nor pixels means plain
	 * line/column units, which the subclass's getGUIControlHeight/Width convert to pixels.
	 */
	boolean linesInCells;
	boolean linesInPixel;
	boolean sizesInCells;
	boolean sizesInPixel;
	GuiFactoryImpl gf;
	/**
	 * -1 defers the decision to the factory by control type; 1 makes eventlist an exclusion list
	 * and 0 an inclusion list (see isExcludedEvent).
	 */
	protected int excludeeventlist = -1;
	protected Vector eventlist;
	private int acceptinfo;
	private boolean protectedwithcolor;
	/**
	 * Bit flags read by hasProcedure, hasBeforeProcedure, hasAfterProcedure, hasRefresh and
	 * hasTermExcValue. Any non-zero value stops local focus moves in focusGained and
	 * intKeyPressed.
	 */
	private int controlinfo;
	protected boolean noTab;
	protected boolean hastagdestroyed;
	protected boolean overlap;
	protected boolean bitmapStyle;
	/**
	 * Loaded lazily by is14orGreater and shared by all instances.
	 */
	static Class inputEventClass;

	/**
	 * The factory is the route to the client id table, the palette, the virtual keyboard and the
	 * shared broken image, so each constructor must receive it.
	 */
	public RemoteBaseGUIControl(GuiFactoryImpl gf) {
		this.gf = gf;
	}

	public RemoteBaseGUIControl(GuiFactoryImpl gf, String name) {
		this(gf);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Imposta se il controllo è un controllo in cui può essere fatta accept o no
	 */
	public void setActiveAccept(boolean al, ArrayList currChildsActiveAccept) {
		// The flag is stored as given, but a control protected with colour tells its widget false.
		// Input fields that become accepting are added to the caller's list only if a widget
		// exists and the list is non-null.
		this.activeAccept = al;
		if (guiComponent != null) {
			if (al && currChildsActiveAccept != null && this.isInputField()) {
				currChildsActiveAccept.add(this);
			}
			if (protectedwithcolor) al = false;
			guiComponent.setActiveAccept(al);
		}
	}

	/**
	 * Restituisce il componente grafico interno
	 */
	protected PicobolWidget getComponent() {
		return guiComponent;
	}

	/**
	 * Imposta il cmponente grafico interno
	 */
	protected void setComponent(PicobolWidget comp) {
		this.guiComponent = comp;
	}

	/**
	 * Imposto la finestra padre della RemoteGUIControl
	 * @param rbgw la RemoteDisplayWindow da impostare
	 */
	public void setParentWindow(RemoteBaseGUIWindow rbgw) {
		// Any window that is not a RemoteDisplayWindow, and null, map to id 0 before the lookup.
		int idw = 0;
		if (rbgw instanceof RemoteDisplayWindow) {
			idw = ((RemoteDisplayWindow)rbgw).getId();
		}
		setParentWindow(idw);
	}

	/**
	 * Setto la finestra padre tramite il suo id
	 * @param windowId l'id della RemoteDisplayWindow 
	 */
	public void setParentWindow(int windowId) {
		this.parentWindowId = windowId;
		// The id is resolved through the client table and cast, so it must name a
		// RemoteBaseGUIWindow or resolve to null; destroy passes -1 to clear the link.
		this.parentWindow = (RemoteBaseGUIWindow)gf.getClient().getId(windowId);
	}

	public int getParentWindowId() {
		return parentWindowId;
	}
	/**
	 * Recupera il valore della caratteristica auto
	 */
	public boolean getAuto() {
		return auto;
	}
  
	/**
	 * Recupera il valore della caratteristica activeAccept
	 */
	public boolean getActiveAccept() {
		return activeAccept;
	}
  
	/**
	 * Setto il valore della caratteristica auto
	 */
	public void setAuto(boolean flag) {
		this.auto = flag;
	}

	/**
	 * Recupera il valore della caratteristica noecho
	 */
	public boolean getNoecho() {
		return noEcho;
	}

	/**
	 * Setto il valore della caratteristica noecho
	 */
	public void setNoecho(boolean flag) {
		this.noEcho = flag;
	}
	
	/**
	 * Setto il valore della caratteristica reverse
	 */
	public void setReverse(boolean flag) {
		this.reverse = flag;
	}

	/**
	 * Setto il valore della caratteristica beep
	 */
	public void setBeep(boolean flag) {
		this.beep = flag;
	}
	
	/**
	 * Recupera il valore della caratteristica tab
	 */
	public boolean getTab() {
		return tab;
	}

	/**
	 * Setto il valore della caratteristica tab
	 */
	public void setTab(boolean flag) {
		this.tab = flag;
	}
	
	/**
	 * Recupera il valore della caratteristica prompt
	 */
	public boolean getPrompt() {
		return prompt;
	}

	/**
	 * Setto il valore della caratteristica prompt
	 */
	public void setPrompt(boolean flag) {
		this.prompt = flag;
	}
  
	public void setPromptChar(char c) {
    }
  
	public void setKey(String nl) {
    	this.key = nl;
	}

	public String getKey() {
		return key;
	}
  
	/**
	 * Setto il colore di background
	 */
	public void setColorBackground (int r,int g,int b) {
		// The colour is cached so that intInitialize can apply it to a widget created later;
		// backgroundIndex is left as it was.
		background = new Color(r,g,b);
		if (guiComponent!=null) {
      		guiComponent.setBackground(new Color(r,g,b));
    	}
	}	

	/**
	 * Setto il colore di foreground
	 */
	public void setColorForeground(int r, int g, int b) {
		foreground = new Color(r, g, b);
		if (guiComponent!=null) {
			guiComponent.setForeground(new Color(r,g,b));
		}
	}

	/**
	 * Recupero il valore della caratteristica visible
	 */
	public boolean isVisible() {
		// Once a widget exists its own visibility is reported, not the cached flag.
		if (guiComponent!=null) {
			return guiComponent.isVisible();
		}
		return visible;
	}

	/**
	 * Setto il campo value del controllo grafico con il valore 'value'
	 */
	private void intsetValue(ParamVector Return, String s) {
		// A non-null string from the subclass's setValue is returned to the server as a 1012
		// string element in the reply vector.
		String strv = setValue(s);
		if (strv != null) {
			Return.addElement(new ParamElementString((short) 1012, strv));
		}
	}
  
	/**
	 * Terminal displays change visibility at once. Every other control is handed to the parent's
	 * addVisibleControl and is shown from there.
	 */
	public void intsetVisible(boolean b) {
		this.visible = b;
		if (this instanceof RemoteTerminalDisplay) {
			setVisible(visible);
		} else {
			getParentBGW().addVisibleControl(this);
		}
	}

	public void setVisible() {
		setVisible(visible);
	}
	
	/**
	 * Setto il flag visible
	 */
	public void setVisible(boolean v) {
		this.visible = v;
		if (guiComponent != null) guiComponent.setVisible(v);
	}

	/**
	 * Setto il flag enabled
	 */
	public void setEnabled(boolean e) {
		enable = e;
		if (guiComponent != null) guiComponent.setEnabled(e);
	}

	/**
	 * @return vero se il controllo deve spedire tutti i dati
	 */
	protected boolean hasToSetAllData() {
		// Subclasses that return true make focusGained attach every value in the window to the
		// focus event.
		return false;
	}

	/**
	 * Acts only on focus moves flagged as goto with a parent window. The record starts empty. If
	 * hasToSetAllData is true it carries all window data. Otherwise the move stays local, with no
	 * event, when this field accepts, is unprotected and not self-acting, the previous owner has
	 * no control info, the window has no accept info and this control has no before procedure.
	 */
	public void focusGained(CobolFocusEvent e) {
	    if (e.isGoto() && parentWindow != null) {
			RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
		    RemoteBaseGUIControl fown = null;
		    if (rdw != null) {
		    	fown = (RemoteBaseGUIControl)rdw.getPreviousFocusOwner();
		    }
		    boolean send = true;
		    try {
			    if (guiComponent != null) {
					    RemoteRecordAccept rra = new RemoteRecordAccept(16, 20, 0);
					    if (hasToSetAllData()) {
					    	rra.setAllData(loadAllWindowDataValue());
					    } else if (rdw != null && fown != null && activeAccept && !isProtectedField() && !isSelfAct() &&
					    		fown.getControlInfo() == 0 && rdw.getAcceptInfo() == 0 && !hasBeforeProcedure()) {
					    	// lo spostamento del fuoco resta locale, nessun evento al server
					    	send = false;
					    	if (rdw != null) {
						  		rdw.setNewLocalFocusOwner(fown, this);
					    	}
					    }
					    // The data sent depends on the procedures involved. All window data is
					    // sent if the previous owner has an after procedure or this control has a
					    // before procedure. Only the previous owner's value is sent if it has a
					    // refresh or a procedure. Otherwise nothing is attached.
					    if (send) {
					    	if (rra.getAllData() == null) {
					    		if ((fown != null && fown.hasAfterProcedure()) || hasBeforeProcedure()) {
						    		rra.setAllData(loadAllWindowDataValue());
						    	} else if ((fown != null) && (fown.hasRefresh() || fown.hasProcedure())){
						    		rra.setAllData(sendValue());
						    	}
					    	}
					    	getParentBGW().controlfireevent(this, rra);
						}
						// The window cursor is updated whether the move was sent to the server or
						// kept local.
						if (rdw != null) {
				    		rdw.setCursorValue(getCursor());
						}
			    }
		    } catch (IOException e2) {
				e2.printStackTrace();
			}
	    }
   }

  
  /**
   * Copies this control's packed cursor (see getCursor) to the given window.
   */
  public void setCursorValue(RemoteDisplayWindow dw) {
	  dw.setCursorValue(getCursor());
}

  public void focusLost(CobolFocusEvent event) {
  }

  /**
   * Maps the AWT key to a COBOL function code through the factory's virtual keyboard. Codes with
   * both bits of 0x300000 set are dropped at once. A non-null record from the default-button or
   * escape-button check means the window consumed the key.
   */
  public void keyPressed(KeyEvent evt) {
	RemoteRecordAccept cc = null;
	int cobFun = gf.getRemoteVirtualKeyboard().mapKey(evt);
	
	if ((cobFun&0x300000)==0x300000) {
		return;
	}
	
	try {
		if (parentWindow != null) {
			if ((cc = parentWindow.checkDefaultButton(cobFun)) != null) {
				return;
			}
			if ((cc = parentWindow.checkEscapeButton(cobFun)) != null) {
				return;
			}
		}
		// Hotkeys fire at once with the hotkey string. Editing and termination keys go through
		// intKeyPressed only if requestFocusLostComponent agrees, so subclasses can veto leaving
		// the field; exception keys skip that check.
		if (VirtualKeyboard.isHotkey(cobFun)) {
			getParentBGW().controlfireevent(this, RemoteRecordAccept.getHotkeyEvent(cobFun, auto, 
					gf.getRemoteVirtualKeyboard().getHotKey(cobFun, evt.isShiftDown(), evt.isControlDown(), evt.isAltDown())));
		} else if (VirtualKeyboard.isScreenEditing(cobFun) || VirtualKeyboard.isTermination(cobFun)) {
			if (requestFocusLostComponent((RemoteBaseGUIControl)null)) {
				intKeyPressed(cobFun, false, null);
			}
		} else if (VirtualKeyboard.isException(cobFun)) {
			intKeyPressed(cobFun, false, null);
		}
	} catch (IOException e) {e.printStackTrace();}
  }  
  
  /**
   * Turns a function code into a local focus move or a server event. Screen-editing codes are
   * tried first, then exception codes, then termination codes, so a code that is both editing and
   * exception follows the editing path. The parent window must be a RemoteDisplayWindow.
   */
  public void intKeyPressed(int cobFun, boolean auto, String hotKeyStr) throws IOException {
	RemoteBaseGUIControl bgctemp = null;
	boolean next = false; 
	boolean prev = false;
	boolean up = false; 
	boolean down = false;
	RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
	
   	if (VirtualKeyboard.isScreenEditing(cobFun)) {
   		VirtualKeyboard.isException(cobFun);
		RemoteChangeFocusEvent rcfe = new RemoteChangeFocusEvent(8, cobFun, auto, getCursor());
		rcfe.setWait(false);
		// Local navigation is tried only when neither this control nor the window carries control
		// or accept info; otherwise bgctemp stays null and the event below is sent to the server.
		if (controlinfo == 0 && rdw.getAcceptInfo() == 0) {
			boolean vtab = true;
			final int editing = VirtualKeyboard.editing(cobFun);
			VirtualKeyboard.exception(cobFun);
			// Wrapping past the last or first field is allowed only when the key is neither a
			// termination nor an exception code.
			boolean wrap = !VirtualKeyboard.isTermination(cobFun) && !VirtualKeyboard.isException(cobFun);
			switch (editing) {
				case 196608: next = true; break;
				case 262144: prev = true; break;
				case 327680: 
					 // When the window treats up/down like prev/next, this case switches to
					 // backward movement instead of searching by column.
					 if (rdw.getUpdownLikePrevnext()) {
						 prev = true; 
						 vtab = editing == 262144;
					 } else {
						 up = true; 
					 }
					 break;
				case 393216: 
					 if (rdw.getUpdownLikePrevnext()) {
						 next = true; 
						 vtab = editing == 196608;
					 } else {
						 down = true; 
					 }
					 break;
			}
			if (next) {
				// Searches forward through the focus order from this control, with wrap and vtab
				// passed as computed above.
				bgctemp = (RemoteBaseGUIControl)ScreenUtility.stgetTransferFocusForward(this, true, wrap, vtab, false);
			} else if (prev) {
				bgctemp = (RemoteBaseGUIControl)ScreenUtility.stgetTransferFocusBackward(this, true, wrap, vtab, false);
			} else if (up) {
				Dimension charDim = getParentBGW().getCharDim();
				int rbgcX = 0;
				
				// The reference x is the caret column for terminal emulation. It is the low 16
				// bits of the packed cursor times the character width: for example column 10 with
				// 8-pixel cells gives 80. For other controls it is the control's own x.
				if (isTerminalEmulation()) {
					rbgcX = getCursor()&0xFFFF;
					charDim = rdw.getCharDim();
					if (charDim != null) {
						rbgcX = rbgcX * charDim.width;
					}
				} else {
					rbgcX = rbgcX + getX();
				}
				// Searches among the parent's currently active accept fields for the nearest one
				// above, near the reference x and the control's y.
				bgctemp = (RemoteBaseGUIControl)ScreenUtility.getUp(getParentBGW().getCurrChildsActiveAccept(), this, rbgcX, getY());
				// When the target is a terminal field that starts left of the reference x, the
				// caret keeps its column. Example with 8x16 cells, reference 80, target at x 16, y
				// 32 and a value of length 5: (80-16)/8 = 8, capped at 5+1 = 6, line (32+16)/16 =
				// 3, so the cursor becomes (3<<16) + 6 + 16/8.
				if (bgctemp != null && bgctemp.isTerminalEmulation() && charDim != null && charDim.width > 0) {
					if (bgctemp.getX() < rbgcX) {
						int colcursor = rbgcX - bgctemp.getX();
						colcursor = (colcursor/charDim.width);
						String vta = ((RemoteTerminalAccept)bgctemp).getValue();
						if (vta != null) { 
							if (colcursor > vta.length()) {
								colcursor = vta.length() + 1;
							}
							if (colcursor > 0) {
								int val = ((bgctemp.getY() + charDim.height)/charDim.height)<<16;
								val = val + colcursor + (bgctemp.getX()/charDim.width);
								((RemoteTerminalAccept)bgctemp).setCursor(val);
							}
						}
					}
				}
			} else if (down) {
				Dimension charDim = getParentBGW().getCharDim();
				int rbgcX = 0;
				
				if (isTerminalEmulation()) {
					rbgcX = getCursor()&0xFFFF;
					charDim = rdw.getCharDim();
					if (charDim != null) {
						rbgcX = rbgcX * charDim.width;
					}
				} else {
					rbgcX = rbgcX + getX();
				}
				// Same as the up case, but searches for the nearest accepting field below.
				bgctemp = (RemoteBaseGUIControl)ScreenUtility.getDown(getParentBGW().getCurrChildsActiveAccept(), this, rbgcX, getY());
				if (bgctemp != null && bgctemp.isTerminalEmulation() && charDim != null && charDim.width > 0) {
					if (bgctemp.getX() < rbgcX) {
						int colcursor = rbgcX - bgctemp.getX();
						colcursor = (colcursor/charDim.width);
						String vta = ((RemoteTerminalAccept)bgctemp).getValue();
						if (vta != null) {
							if (colcursor > vta.length()) {
								colcursor = vta.length() + 1;
							}
							if (colcursor > 0) {
								int val = ((bgctemp.getY() + charDim.height)/charDim.height)<<16;
								val = val + colcursor + (bgctemp.getX()/charDim.width);
								((RemoteTerminalAccept)bgctemp).setCursor(val);
							}
						}
					}
				}
			}
		}
		// The move stays local only when a target was found and it has no before procedure; objId
		// tells the target which control held focus before.
		if (bgctemp != null && !bgctemp.hasBeforeProcedure()) {
      		// Tolgo il focus dal controllo corrente e lo do al nuovo.
		    bgctemp.requestFocus(objId);
		    if (rdw != null) {
		    	rdw.setNewLocalFocusOwner(this, bgctemp);
		    }
		} else {
			// All window data is sent if this control has an after procedure or the target has a
			// before procedure. Only this value is sent if there is a refresh, a procedure or no
			// target. Old focus values for this server id are cleared before firing.
			if (hasAfterProcedure() || (bgctemp!=null && bgctemp.hasBeforeProcedure())) {
				rcfe.setAllData(loadAllWindowDataValue());
			} else if (hasRefresh() || hasProcedure() || bgctemp == null) {
				rcfe.setAllData(sendValue());
			}
			rdw.removeFocusInOldValues(getServerId());
			getParentBGW().controlfireevent(this, rcfe);
		}
		
	} else if (VirtualKeyboard.isException(cobFun)) {
		// Exception keys send a type-4 record carrying the exception code and the packed cursor,
		// without waiting for a reply.
		RemoteRecordAccept rra = new RemoteRecordAccept(4, VirtualKeyboard.exception(cobFun), 0, (short)0, getCursor(), true, true, false);
		rra.setWait(false);
		getParentBGW().controlfireevent(this, rra);
	} else if (VirtualKeyboard.isTermination(cobFun)) {
		if (parentWindow != null) {
			// Termination keys send a type-9 change-focus event carrying the termination code, but
			// only when the control has a parent window.
			getParentBGW().controlfireevent(this, new RemoteChangeFocusEvent(9, -1, VirtualKeyboard.termination(cobFun), (short)0, 0, false, false, getCursor()));
		}
	}
  }
  
  public void keyReleased(KeyEvent evt) {
  }

  public void keyTyped(KeyEvent evt) {
  }

  /**
   * Moves on disabled or non-input controls are passed to the display window as if they happened
   * on it, except for controls inside a toolbar.
   */
  public void mouseMoved(MouseEvent e) {
	  if (!isEnabled() || !isInputField()) {
		if ((parentWindow != null) && (parentToolbar == null)) {
			((RemoteDisplayWindow)parentWindow).handleMouseEvents(e);
		}
	  }
  } 
  
  public void mouseDragged(MouseEvent e) {
	  mouseMoved(e);
  }

  public void mouseEntered(MouseEvent evt) {
  }
  
  public void mouseExited(MouseEvent evt) {
	  
  }

  /**
   * Only double or higher click counts are forwarded, with the same enabled, input-field and
   * toolbar conditions as mouseMoved.
   */
  public void mouseClicked(MouseEvent evt) {
	  if (!isEnabled() || !isInputField()) {
		if (evt.getClickCount() >= 2 && (parentWindow != null) && (parentToolbar == null)) {
			((RemoteDisplayWindow)parentWindow).handleMouseEvents(evt);
		}
	  }
  }

  public void mousePressed(MouseEvent evt) {
	  // Enabled input fields handle the press as a focus request; every other press is forwarded
	  // to the window unless the control is in a toolbar.
	  if (!handleMouseClicked(evt)) {
		  if ((parentWindow != null) && (parentToolbar == null)) {
			  ((RemoteDisplayWindow)parentWindow).handleMouseEvents(evt);
		  }
	  }
  }
  public void mouseReleased(MouseEvent evt) {
	  if (!isEnabled() || !isInputField()) {
		if ((parentWindow != null) && (parentToolbar == null)) {
			((RemoteDisplayWindow)parentWindow).handleMouseEvents(evt);
		}
	  }
   }

  /**
   * The current owner must first agree to lose focus; a missing or self-acting owner always
   * agrees. On success this control becomes owner, and gained/lost events with the goto flag set
   * run focusGained. On refusal the AWT focus goes back to the old owner's widget. Every enabled
   * input field returns true.
   */
  private boolean handleMouseClicked(MouseEvent evt) {
			  if (isEnabled() && isInputField()) {
				  RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
				  RemoteBaseGUIControl fown = (RemoteBaseGUIControl) rdw.getFocusOwner();
				  if (fown == null || fown.isSelfAct() || fown.requestFocusLostComponent(this)) {
					  rdw.setFocusOwner(this);
					  if (fown != this) {
							processCobolFocusEvent(new CobolFocusEvent(this, fown, 0, true));
							if (fown!=null) {
								fown.processCobolFocusEvent(new CobolFocusEvent(fown, this, 1, true));
							}
					  }
				  } else {
					  if (fown.getComponent() != null) {
						  fown.getComponent().requestFocus();
					  }
				  }
				  return true;
			  }
	  return false;
  }
	
  /**
   * Base controls always give up focus; subclasses override this to keep focus, for example until
   * their value is valid.
   */
  protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite) {
	  return true;
  }
  
  /**
   * Stops the window's timer before the event reaches the main window.
   */
  private void fireCobolFocusEvent(CobolFocusEvent cfe) {
	  RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
	  if (rdw != null) {
		  rdw.stopTimer(true);
		  rdw.getMainWindow().processEvent(cfe);
	  }
  }
  
  /**
   * Event id 0 calls focusGained and id 1 calls focusLost on every listener; other ids and a
   * destroyed control (null list) do nothing. After intInitialize this control is one of its own
   * listeners.
   */
  public void processCobolFocusEvent(CobolFocusEvent cfe) {
	  if (cobolFocusListeners == null) {
		  return;
	  }
	  Enumeration e = null;
	  switch(cfe.getID()) {
		case 0:
			e = cobolFocusListeners.elements();
			while (e.hasMoreElements()) {
				((CobolFocusListener) e.nextElement()).focusGained(cfe);
			}
			break;
		case 1:
			e = cobolFocusListeners.elements();
			while (e.hasMoreElements()) {
				((CobolFocusListener) e.nextElement()).focusLost(cfe);
			}
			break;
	  }
  }
  
  public void setSize(int w, int h) {
	  setSize(w, h, true);
  }
  
  /**
   * The cached size is always updated. The widget is resized only when setOnComp is true, and only
   * after the layout's original bounds have been set, so the layout scales from the new size.
   */
  public void setSize(int w, int h, boolean setOnComp) {
	  width = w;
	  height = h;
	  isSizeSet = width > 0;
	  if (guiComponent != null && setOnComp) {
		  updateLayoutManager();
		  guiComponent.setSize(w, h);
	  }
  }

  /**
   * Records the cached x, y, width and height as the widget's original bounds in the panel's
   * layout data. A non-null panel layout is cast to VelteraLayout.
   */
  protected void updateLayoutManager() {
    if (guiComponent == null) {
    	return;
    }
	RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
	VelteraLayout lm;
	if (rdw != null && rdw.getMainWindow() != null && (lm = (VelteraLayout)rdw.getMainWindow().getPanel().getLayout()) != null) {
		VelteraLayout.LayoutData lData = lm.getLayoutData((Component)guiComponent);
		if (lData != null) {
			lData.setOrigBounds(new Rectangle(x, y, width, height)); 
		}
	}
  }

  /**
   * A negative y means not yet placed, so the control is centred in the toolbar and the value
   * kept. Example: toolbar height 30 and control height 20 give (30-1-20)/2 = 4.
   */
  public int centerToolbarLocation(int toolHeight) {
	if (y < 0) {
		y = (toolHeight - 1 - height)/2;
		return y;
	}
	return y;
}
  public void setCursorLocationY(float yy) {
	  this.ycursor = yy;
  }

  public void setCursorLocationX(float xx) {
	  this.xcursor = xx;
  }

  public void setLocation(int x, int y) {
	  setLocation(x, y, true);
  }    

  /**
   * Single-line toolbars override y with a centred value. With setOnComp false the widget is not
   * moved, but if the position changed the layout's original location is set to the requested xx,
   * yy before any toolbar centring.
   */
  public void setLocation(int xx, int yy, boolean setOnComp) {
	  int xsave = x;
	  int ysave = y;
	  x = xx;
	  y = yy;
	  if (parentToolbar != null && !parentToolbar.isMultiline()) {
		  y = centerToolbarLocation(parentToolbar.getToolBarHeight());
	  }
	  if (guiComponent != null && setOnComp) {
		  updateLayoutManager();
		  guiComponent.setLocation(x, y);
	  } else if (guiComponent != null && parentWindow != null && !setOnComp) {
		  if (xsave != x || ysave != y) {
			  LayoutManager lm = ((RemoteDisplayWindow)parentWindow).getMainWindow().getPanel().getLayout();
			  if (lm != null && lm instanceof VelteraLayout) {
				  VelteraLayout.LayoutData lData = ((VelteraLayout)lm).getLayoutData((Component)guiComponent);
				  if (lData != null) {
					  lData.setOrigLocation(xx, yy);
				  }
			  }
		  }
	  }
  }    

  /**
   * A font equal to the current one keeps the existing id. Otherwise a new font object is
   * registered with the client, so each change produces a new id.
   */
  public int setFont(String name,int style,int size) {
	if (font != null && LocalFontCmp.equals(font, name, style, size)) {
		return fontId;
	}
	fontId = gf.getClient().setId( font = new AwtFontCmp(gf, name, style, size, false));
	if ((font != null) && (guiComponent != null)) {
		guiComponent.setFont(font.getFont());
	}
	return fontId;
  }
  
  /**
   * An id that resolves to the current font does nothing. Otherwise the widget gets the new font
   * and its size is recomputed, because sizes kept in lines or columns depend on the character
   * size.
   */
  public void setFont(int fi) {
	  LocalFontCmp tmpfont = (LocalFontCmp)gf.getClient().getId(fi);
	  LocalFontCmp fontold = font;
	  if (font != null && font.equals(tmpfont)) {
		  return;
	  }
	  fontId = fi;
	  font = tmpfont;
	  if (font != null && guiComponent != null) {
		  guiComponent.setFont(font.getFont());
		  int height = 0;
		  int width = 0;
		  Dimension dim = new Dimension();
		  Rectangle bounds = getBounds();
		  if(!this.linesInCells && !this.linesInPixel && fontold != null){
			  // The old pixel size is turned back into lines and columns with the old font
			  // (integer division drops any remainder), then measured with the new font. Example:
			  // height 40 at old height 20 is 2 lines. Without an old font the pixel size is kept.
			  height = bounds.height/fontold.getHeight(); // la divisione intera tronca le decimali in eccesso
			  dim.height = this.getGUIControlHeight(height);
		  }else{
			  dim.height = bounds.height;
		  }
		  // Widths follow the same rule as heights, using the old font's character width and
		  // getGUIControlWidth.
		  if(!this.sizesInCells && !this.sizesInPixel && fontold != null){
			  width = bounds.width/fontold.getWidth();
			  dim.width = this.getGUIControlWidth(width);
		  }else{
			  dim.width = bounds.width;
		  }
		  // The widget is resized directly only when there is no parent window or it has no
		  // layout; otherwise only the cached size changes and the layout places the widget.
		  if (dim.width != bounds.width || dim.height != bounds.height) {
			  setSize(dim.width, dim.height, parentWindow == null || parentWindow.getLayout() == null);
		  }
	  }
  }  
  
  public int getFont() {
	return fontId;
  }  

  /**
   * Recupero il valore del flag enabled
   */
  public boolean isEnabled() {
	// Like isVisible, the widget's state wins over the cached flag once a widget exists.
	if (guiComponent!=null) {
		return guiComponent.isEnabled();
	}
	return enable;
  }  

  public boolean getBeep() {
	return beep;
  }  

  public boolean getReverse() {
	return reverse;
  }

  protected abstract void intFocusGained(boolean restore);
  
  public void requestFocus(int lastFocusControlId) {
	  requestFocus(lastFocusControlId, false);
  }
	
  /**
   * Needs a widget and a RemoteDisplayWindow parent. It sets the window's owner and cursor, shows
   * a control the parent had hidden temporarily, then gives the widget AWT focus. Gained/lost
   * events are sent without the goto flag, so focusGained sends nothing; they are skipped on
   * restore or when this already had focus.
   */
  public void requestFocus(int lastFocusControlId, boolean restore) {
	  RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
	  if (guiComponent!=null) {
		  CobolFocusable fown = (CobolFocusable)rdw.getFocusOwner();
		  rdw.setFocusOwner(this);
		  rdw.setCursorValue(getCursor());
		  
		  if ((getParentBGW() != null) && getParentBGW().isInTmpVisibleControl(this)) {
			  getParentBGW().removeFromTmpVisibleControl(this);
			  setVisible();
		  }
		  guiComponent.requestFocus();
		  if (rdw != null && fown != this && !restore) {
			  processCobolFocusEvent(new CobolFocusEvent(this, null, 0, false));
			  if (fown!=null) {
				  fown.processCobolFocusEvent(new CobolFocusEvent(fown, this, 1, false));
			  }
		  }
		  intFocusGained(restore);
	  }
	}	

  public Color getColorBackground() {
	if (guiComponent!=null) {
		return guiComponent.getBackground();
    }
	return background;
  }
    
  public Color getColorForeground() {
	if (guiComponent!=null) {
		return guiComponent.getForeground();
    }
	return foreground;
  }
  
  /**
   * With a widget the live AWT bounds are returned, which may differ from the cached fields after
   * the layout has moved it.
   */
  public Rectangle getBounds() {
	if (guiComponent != null) {
		return guiComponent.getBounds();
	}
	return new Rectangle(x, y, width, height);
  }

  public void setFocusable(boolean b) {
  }
  
  public void dispatchFocusLostEvent() {
  }
  
  public float getRealSizes(float dim, float pw, boolean inPixel) {
	  return dim;
  }
  
  public void addCobolFocusListener(CobolFocusListener l) {
	  cobolFocusListeners.addElement(l);
  }
    
  public void removeCobolFocusListener(CobolFocusListener l) {
	  cobolFocusListeners.removeElement(l);
  }
  
  
  public abstract void displayProp();
  public abstract int getGUIControlHeight(float size);
  public abstract int getGUIControlWidth(float size);
  public abstract float getDefaultWidth();
  public abstract float getDefaultHeight();
  public abstract String getTitle();
  
  public abstract String getValue();
  
  public int getCursor() {
	 int ln = -1;
   	 int cl = -1;
   	 int Return = 0;
   	 if (getParentBGW() != null) {
		 ln = getLine();
		 cl = getColumn();
		 if (ycursor%getParentBGW().getCellHeight() > 0) {
			 ln++;
		 }
		 if (xcursor%getParentBGW().getCellWidth() > 0) {
			 cl++;
		 }
	  	 Return = ((ln+1)<<16)|(cl+1);
	     if (isSelfAct()) {
	        RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
	        RemoteBaseGUIControl fown = null;
	        if (rdw != null) {
	            fown = (RemoteBaseGUIControl) rdw.getPreviousFocusOwner();
	            if (fown != null && fown != this) {
	                Return = fown.getCursor();
	            }
	        }
	     }
  	}
  return Return;
}
  
  
  /**
   * Only keys 120 and 136 are answered here; layoutData is returned as a decimal string. Every
   * other key yields "0".
   */
  public String getProp(int key) {
	  if (key == 120) {
		  return tooltipText;
	  }
	  if (key == 136) {
		  return new StringBuffer().append("").append(layoutData).toString();
	  }
	  return "0";
  }
  
  public abstract void initialize();
  
  /**
   * Copies the cached state onto a newly created widget: accept flag, colours (explicit Color
   * before palette index), enabled state, bounds and font. It then registers this control as its
   * own focus listener and as mouse listener on the widget; destroy removes the mouse listeners.
   */
  protected void intInitialize() {
	if (guiComponent == null) {
		return;
	}
	guiComponent.setActiveAccept(activeAccept);
	if (background != null) {
		guiComponent.setBackground(background);
	} else {
		if (backgroundIndex >= 0) {
			guiComponent.setBackground(gf.getRemotePalette().getDefaultColor(backgroundIndex));
		}
	}
	if (foreground != null) {
		guiComponent.setForeground(foreground);
	} else {
		if (foregroundIndex >= 0) {
			guiComponent.setForeground(gf.getRemotePalette().getDefaultColor(foregroundIndex));
		}
	}
	guiComponent.setEnabled(enable);

	guiComponent.setBounds(x, y, width, height);
	if (font != null) {
		guiComponent.setFont(font.getFont());
	}
	addCobolFocusListener(this);
	guiComponent.addMouseListener(this);
	guiComponent.addMouseMotionListener(this);
  }
  
	/**
	 * Applies only without an explicit size, with width control requested and a widget present.
	 * The width follows the preferred width and the cached height is kept. Example: width 50,
	 * preferred 70x20, height 18 gives 70x18, which is returned. If the width was already 70 the
	 * widget is still resized but null is returned; an exact match changes nothing.
	 */
	public Dimension loadDimension0() {
		Dimension Return = null;
        boolean returnnull = false;
  
        if (!isSizeSet &&  addwidthcontrol && guiComponent !=null) {
            Return = guiComponent.getPreferredSize();
            if ((width == Return.width) && (height == Return.height)) {
                Return = null;
            } else {
            	if (width == Return.width) {
            		returnnull = true;
            	}
                width=Return.width;
                Return.height = height;
                guiComponent.setSize(Return);
	            if (returnnull) {
	                Return = null;
	            }
            }
        }
        return Return;
	}

	public abstract boolean isSelfAct();
	public abstract void setBorder(boolean border);
	
	/**
	 * The clone shares all field values but no component or focus listeners, so it must be initialized before it is
	 * shown. Registers it and returns its client id.
	 */
	public int remoteClone() {
  		RemoteBaseGUIControl clone = null;
  		try {
  			clone = (RemoteBaseGUIControl) super.clone();
  		} catch (CloneNotSupportedException e) {
  			// this shouldn't happen, since we are Cloneable
  			e.printStackTrace();
  		}
  		clone.setComponent(null);
  		clone.cobolFocusListeners = new Vector();
  		return gf.getClient().setId(clone);
	} 
	
	public float remInsets(float r) {
		return r;
    }

	/**
	 * Setto le varie proprietà settabili dall'esterno
	 */
	public String setProp(Integer key, byte[] value, int length) {
		return "0";
	}
 
	/**
	 * Setto le varie proprietà settabili dall'esterno
	 */
	public String setProp(int key, int[] values) {
		return "0";
	}

	/**
	 * Setto le varie proprietà settabili dall'esterno
	 */
	public String setProp(Integer key, String value, int length) {
		// The value is parsed as a float and truncated, so "12.7" becomes 12. Unparsable text
		// leaves -1 and sets error. The tooltip, layout and min/max keys are accepted even then,
		// with -1; keys 85, 1 and 83 need a number. The "1"/"0" result becomes the reply code
		// through loadRet.
		String Return = "0";
		int intValue = -1;
		boolean error = false;
		try {
			intValue = ((int)Float.parseFloat(value));
		} catch (NumberFormatException e) {
			error = true;
		}
		switch(key.intValue()) {
			case 120:
				tooltipText = ScreenUtility.rightTrim(value);
				Return = "1";
				break;
			case 136:
				this.setLayoutData(intValue);
				Return = "1";
				break;
			case 153:
				this.setMinWidth(intValue);
				Return = "1";
				break;
			case 149:
				this.setMaxWidth(intValue);
				Return = "1";
				break;
			case 150:
				this.setMinHeight(intValue);
				Return = "1";
				break;
			case 144:
				this.setMaxHeight(intValue);
				Return = "1";
				break;
			// exclude list
			case 85: 
				if (!error) {
					excludeeventlist = intValue;
					Return = "1";
				}
				break;					
			case 1: 			
				if (!error) {
					setAction(intValue);
					Return = "1";
				}
				break;					
			case 83:
				if (!error) {
					if (eventlist == null) {
						eventlist = new Vector();
					}
					// Event ids are kept without duplicates, so a second 83 with the same id still
					// answers "1" but adds nothing.
					Integer ii = new Integer(intValue);
					if (!eventlist.contains(ii)) {
						eventlist.addElement(new Integer(intValue));
					}
					Return = "1";
				}
				break;					  
		}
		return Return;
	}
  
	/**
	 * Only a ScaleLayout supplies a per-type default, looked up by this control's type string; any
	 * other layout gives 0.
	 */
	protected int getDefaultLayoutData(VelteraLayout l) {
		if (l instanceof ScaleLayout) {
			return l.getAction(l.getDefaultLayoutDataString(getType()));
		}		
		return 0;
	}
	
	public abstract String getType();
	
	/**
	 * The value is always stored; the layout's action is updated as well only when the widget is
	 * already registered with a VelteraLayout.
	 */
	protected void setLayoutData(int ld) {
		this.layoutData = ld;
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
		VelteraLayout lm;
		if ((guiComponent != null) && (rdw != null) && (rdw.getMainWindow() != null) && (lm = (VelteraLayout)rdw.getMainWindow().getPanel().getLayout()) != null) {
			VelteraLayout.LayoutData lData = lm.getLayoutData((Component)guiComponent);
			if (lData != null) {
				lData.setAction(layoutData);
			}
		}
	}

	protected int getLayoutData(VelteraLayout l) {
		if (layoutData >= 0) {
			return layoutData;
		}
		return getDefaultLayoutData(l);
	}

	protected void setMaxWidth(int mw) {
		maxWidth = mw;
	}

	protected void setMinWidth(int mw) {
		minWidth = mw;
	}
	
	protected int getMaxWidth() {
		return maxWidth;
	}

	protected int getMinWidth() {
		return minWidth;
	}
	
	protected void setMaxHeight(int mh) {
		maxHeight=mh;
	}

	protected void setMinHeight(int mh) {
		minHeight=mh;
	}

	protected int getMaxHeight() {
		return maxHeight;
	}

	protected int getMinHeight() {
		return minHeight;
	}

	/**
	 * Actions 41 and 42 make the main window process a synthetic Tab key press from this widget,
	 * 41 with the Shift modifier (the newer mask value when available, the older one otherwise).
	 * Both act only on an accepting, unprotected, enabled and visible input field with a widget
	 * and a display window.
	 */
	protected void setAction(int actionValue) {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
		if ((guiComponent != null) && (rdw != null)) {
			switch(actionValue) {
				case 41:
					if (isInputField() && getActiveAccept() && !isProtectedField() && isEnabled() && isVisible()) {
						int modifiers = 1;
						if (is14orGreater) {
							modifiers = 64;
						}
						rdw.getMainWindow().processEvent(new KeyEvent((Component) guiComponent, KeyEvent.KEY_PRESSED, 0, modifiers, KeyEvent.VK_TAB, (char) KeyEvent.VK_TAB));
					}
				break;
				case 42:
					if (isInputField() && getActiveAccept() && !isProtectedField() && isEnabled() && isVisible()) {
						rdw.getMainWindow().processEvent(new KeyEvent((Component) guiComponent, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, (char) KeyEvent.VK_TAB));
					}
				break;
			}
		}
	}
	
	public String setProp(Integer key, String[] value) {
		return "0";
	}
	
	/**
	 *  setta l'immagine da visualizzare nei controlli che supportano icone/immagini (es. pushbutton)
	 */
   public abstract void setImage(int xpos, int ypos, int imageId, int strip) ;
	
	public abstract void setElementAt(int intV[]);
	
	public void setElementAt(int idx) {
	}
	
    public abstract void setTitle(String title); 

    /**
	 *  richiede al controllo remoto di impostarsi col valore passato.
	 */
	public abstract String setValue(String value);

	protected void setEditPict(String v) {

	}
    
	public abstract void setRowsCols(float rows, float cols);

	public void setRows(float rows) {
	}

	public void setCols(float cols) {
	}


  /**
   * After this the control has no widget and no focus listeners, is unlinked from its window, and
   * processCobolFocusEvent does nothing.
   */
  public void destroy() {
	  if (guiComponent!=null) {
		guiComponent.removeMouseListener(this);
		guiComponent.removeMouseMotionListener(this);
	  }
	  guiComponent = null;
	  setParentWindow(-1);
	  if (cobolFocusListeners!=null) {
		  removeCobolFocusListener(this);
		  cobolFocusListeners=null;
	  }
  }

  public int getColorBackgroundIdx() {
	  return backgroundIndex;
  }

  public void setColorBackgroundIdx(int idx) {
	  Color c;
	  // An index the palette does not know leaves both the colour and the stored index unchanged.
	  if ((c = gf.getRemotePalette().getDefaultColor(idx)) != null) {
    	backgroundIndex = idx;
		background = c;
		if (guiComponent!=null) {
			guiComponent.setBackground(background);
    	}
	  }
  }
  
  public void setColorForegroundIdx(int idx) {
	  Color c;
	  if ((c = gf.getRemotePalette().getDefaultColor(idx)) != null) {
		foregroundIndex = idx;
		foreground = c;
		if (guiComponent!=null) {
			guiComponent.setForeground(foreground);
		}
	  }
  }
  
  public int getColorForegroundIdx() {
	  return foregroundIndex;
  }
  
  public Rectangle getRealBounds() {
	  return getBounds();
  }
  
  /**
   * The parent window becomes the toolbar's own parent window, so the id must resolve to a
   * toolbar.
   */
  public void setParentToolbar(int toolId) {
	  this.setParentToolbar((RemoteDisplayToolBar)gf.getClient().getId(toolId));
	  if ((parentToolbar) != null) {
	  }
	  setParentWindow(parentToolbar.getParentWindowId());
  }
  
  public void setParentToolbar(RemoteDisplayToolBar rdt) {
	  this.parentToolbar = rdt;
  }
  
  /**
   * Floors rather than truncating, so -1.5 becomes -2 while 2.9 becomes 2.
   */
  private static int roundToPix(double x) {
	  return (int)Math.floor(x);
  }

  public RemoteBaseGUIWindow getParentBGW() {
	  if (parentToolbar != null) { return parentToolbar; }
	  return parentWindow;
  }
  
	/**
	 * A control that already has a positive width keeps it and marks the request as pixels, so
	 * paramvaluateWidthDimension uses that width unchanged; otherwise the subclass default, in its
	 * own units, is used.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		if (origWidth > 0) {
    		ps.sizesInPixel = true;
    		return origWidth;
    	} else {
    		return getDefaultWidth();
    	}
	}
 
	protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {
		if (origHeight > 0) {
			ps.linesInPixel = true;
			return origHeight;
		} else {
			return getDefaultHeight();
		}
	}
	
	/**
	 * Converts a width to pixels in four ways. Cells are multiplied by the cell width and floored:
	 * 2.5 cells of 8 pixels give 20. Plain units on a non-bitmap control go through
	 * getGUIControlWidth. Pixels are truncated. Plain units on a bitmap control get 8 pixels
	 * added: 16 gives 24. Cells without a parent give 0.
	 */
	private float paramvaluateWidthDimension(ParamElementSize ps, float width) {
		int Return = 0;
        if ((!ps.sizesInPixel) && (!bitmapStyle || ps.sizesInCells)) {
             if (ps.sizesInCells) {
            	 if (getParentBGW()!=null) {
            		 Return = roundToPix(width*getParentBGW().getCellWidth());
            	 }
             } else {
             	Return = getGUIControlWidth(width);
             }
        } else {
             if (ps.sizesInPixel) {
                 Return = ((int)width);
             } else {
                 Return = ((int)width)+BITMAP_WIDTH_OVERHEAD;
             }
        }
        return Return;
	}
	
	/**
	 * Same four cases as the width, using the cell height, getGUIControlHeight and the height
	 * overhead of 7.
	 */
	private float paramvaluateHeightDimension(ParamElementSize ps, float height) {
		  int Return = 0;
		  if ((!ps.linesInPixel) && (!bitmapStyle || ps.linesInCells)) {
		       if (ps.linesInCells) {
		    	   if (getParentBGW()!=null) {
		    		   Return = roundToPix(height*getParentBGW().getCellHeight());
		    	   }
		      } else {
	    		Return = getGUIControlHeight(height);
		      }
		  } else {
			   if (ps.linesInPixel) {
			   		Return = ((int)height);
			   } else {
			   	Return = ((int)height)+BITMAP_HEIGHT_OVERHEAD;
			   }
		  }
		  return Return;
	}
	
	/**
	 * The raw lines and sizes, zeros included, reach setRowsCols before defaults are applied. The
	 * control is resized only when the computed pixel size differs from the current bounds.
	 */
	protected void parammodifySize(ParamElementSize ps) {
		float height = ps.lines;
		float width = ps.sizes;
		setRowsCols(height, width);

		Rectangle bounds = getBounds();
		if (height == 0) {
			height = paramgetDefaultHeight(ps, bounds.height);
	  	}
		if (width == 0) {
			width = paramgetDefaultWidth(ps, bounds.width);
		}
		Dimension dim = new Dimension();
		dim.height = (int)paramvaluateHeightDimension(ps, height);
		dim.width = (int)paramvaluateWidthDimension(ps, width);
		if (dim.width != bounds.width || dim.height != bounds.height) {
			setSize(dim.width, dim.height, true);
		}
	}
 
	/**
	 * setCols receives only plain column units. The value returned, after any default, is what
	 * case 1036 stores in currentSizes.
	 */
	protected float parammodifySizes(ParamElementSize ps) {
		float width = ps.sizes;
		if (!ps.sizesInCells && !ps.sizesInPixel) {
			setCols(width);
		}
		Rectangle bounds = getBounds();
		if (width == 0) {
			width = paramgetDefaultWidth(ps, bounds.width);
		}
		Dimension dim = new Dimension();
		dim.width = (int)paramvaluateWidthDimension(ps, width);
		if (dim.width != bounds.width) {
			setSize(dim.width, bounds.height, true);
		}
		return width;
	}
  
	protected float parammodifyLines(ParamElementSize ps) {
		float height = ps.lines;
		if (!ps.linesInCells && !ps.linesInPixel) {
			setRows(height);
		}
		Rectangle bounds = getBounds();
		if (height == 0) {
			height = paramgetDefaultHeight(ps, bounds.height);
		}
		Dimension dim = new Dimension();
		dim.height = (int)paramvaluateHeightDimension(ps, height);
		if (dim.height != bounds.height) {
			setSize(bounds.width, dim.height, true);
		}
		return height;
	}

	/**
	 * The requested size is compared with getsizes and getlines, and those getter values are the
	 * ones converted to pixels. Rows and columns reach setRowsCols only when something changed,
	 * with -1 for a dimension given in cells or pixels. Defaults are written back into the
	 * element, and a computed width of 0 keeps the current width.
	 */
	protected Rectangle paramdisplaysetSize(ParamElementSize ps) {
		Rectangle Return = null;
		float siztmp = ps.sizes;
		float lintmp = ps.lines;
		float width = ps.getsizes;
		float height = ps.getlines;
		if ((ps.change) || (siztmp != width) || (lintmp != height)) {
			float r = -1;
			float c = -1;
			if (!ps.linesInCells && !ps.linesInPixel) {
				r = height;
			}
			if (!ps.sizesInCells && !ps.sizesInPixel) {
				c = width;
			}
			if (r >= 0 || c >= 0) {
				setRowsCols(r, c);
			}
		}
		Rectangle bounds = getBounds();
		if (height == 0) {
			ps.lines = height = paramgetDefaultHeight(ps, bounds.height);
		}
		if (width == 0) {
			ps.sizes = width = paramgetDefaultWidth(ps, bounds.width);
		}
		currentSizes = width;
		currentLines = height;
		Dimension dim = new Dimension();
		dim.height = (int)paramvaluateHeightDimension(ps, height);
		dim.width = (int)paramvaluateWidthDimension(ps, width);
		if ((dim.width == 0) && (bounds != null) && (bounds.width != 0)) {
			dim.width = bounds.width;
		}
		// The widget is resized directly only without a window layout. The new bounds are returned
		// for case 1015 to copy into bgcbounds only when no location bounds exist or both location
		// sizes are -1.
		if (dim.width != bounds.width || dim.height != bounds.height) {
			setSize(dim.width, dim.height, parentWindow == null || parentWindow.getLayout() == null);
			if (bgcbounds != null) {
				boundsWIDTHHEIGHT = bgcbounds.width == -1 && bgcbounds.height == -1;
			} else {
				boundsWIDTHHEIGHT = true;
			}
			if (boundsWIDTHHEIGHT) {
				Return = getBounds();
			}
		}
		return Return;
	}
	
	public boolean isInitialized() {
		return this.guiComponent != null;
	}
	/**
	 * Missing or non-numeric replies count as 1.
	 */
	private int loadRet(String retval) {
	    int Return = 1;
	    if (retval != null) {
	        try {
	            Return = Integer.parseInt(retval);
	        } catch (NumberFormatException e) {Return = 1;}
	    }
	    return Return;
	}

	public void setStyle(int s, boolean setunset) { }
	
	/**
	 * The style value goes to the subclass first. Bit 0x20000000 and bit 0x10000000 also set or
	 * clear temporary and noTab, so a later unset clears them again.
	 */
	private void setunsetStyleInt(int styleval, boolean setunset) {
		this.setStyle(styleval, setunset);
		if ((styleval & 0x20000000) == 0x20000000) {
			this.temporary = setunset;
		}
		if ((styleval & 0x10000000) == 0x10000000) {
			this.noTab = setunset;
		}
	}

	/**
	 * Applies a combined display request in a fixed order. Set styles are applied before unset
	 * ones, so a bit present in both ends cleared. Size comes before location because location
	 * uses currentSizes. initialize runs after the setters, so intInitialize copies their values.
	 * The control is added to the window next, and visibility comes last.
	 */
	private void loadParamDISPLAY(ParamVector Return, ParamVector resultW, ParamElementDISPLAY peD, Vector destroyvectW) {
		if (peD.isStyleSet()) {
			setunsetStyleInt((int) peD.styleset, true);
		}
		if (peD.isStyleUnSet()) {
			setunsetStyleInt((int) peD.styleunset, false);
		}
		if (peD.isParentControlSet()) {
			RemoteBaseGUIControl prt = null;
			if ((prt = getParentBGW().getBGC(peD.parentcontrol)) != null) { 
				prt.addChildGraphics(peD.idxpc, this);
			} else {
				setParentControl(null);
			}
		}
		if (peD.isFontSet()) {
			setFont(peD.font);
		}
		if (peD.isBackgroundSet()) {
			this.setColorBackgroundIdx(peD.backidx);
		}
		if (peD.isForegroundSet()) {
			this.setColorForegroundIdx(peD.foreidx);
		}
		if (peD.isValueSet()) {
			this.intsetValue(Return, peD.value);
		}
		if (peD.isSizeSet()) {
			loadParams(Return, resultW, peD.size, destroyvectW);
		}
		if (peD.isLocationSet()) {
			loadParams(Return, resultW, peD.location, destroyvectW);
		}
		if (peD.isBorderSet()) {
			setBorder(peD.getBorder());
		}
		if (peD.isEnabledSet()) {
			setEnabled(peD.getEnabled());
		}
		if (peD.isInitializedSet()) {
			initialize();
		}
		if (peD.isAddSet()) {
			addControl(srvid, resultW, destroyvectW);
		}
		if (peD.isVisibleSet()) {
			intsetVisible(peD.getVisible());
		}
	}
	
	public void addControl(int srvid, ParamVector resultW, Vector destroyvectW) {
		getParentBGW().addControl(srvid, resultW, destroyvectW);
	}
	
	/**
	 * Applies one server element, chosen by its type code. Replies to the server are added to
	 * Return, and window-level replies to resultW when it is non-null. Server ids of controls to
	 * destroy go into destroyvectW.
	 */
	public void loadParams(ParamVector Return, ParamVector resultW, ParamVElement pe, Vector destroyvectW) {
		String retVal = null;
		ParamElementFloat pef = null;
		ParamElementSize ps = null;
		ParamElementIntString peiS = null;
        short idxprop = 0;
        switch (pe.getType()) {
			case 1006:
				setFont(((ParamElementInt)pe).getValueInt());
				break;
			case 1007:
				setBorder(((ParamElementBoolean)pe).getValueBoolean());
				break;
			case 1008:
				setColorForegroundIdx(((ParamElementInt)pe).getValueInt());
				break;
			case 1009:
				setColorBackgroundIdx(((ParamElementInt)pe).getValueInt());
				break;
			case 1050:
				RemoteBaseGUIControl prt = null;
	            int prtid = 0;
	            int idx = -1;
	            // A plain int names only the parent control, and an int pair also gives the child
	            // index (-1 otherwise). A parent id the window does not know clears parentControl.
	            if (pe instanceof ParamElementInt) {
	            	prtid = ((ParamElementInt)pe).getValueInt(); 
				} else if (pe instanceof ParamElementIntInt) {
					idx = ((ParamElementIntInt)pe).getValuePar1();
					prtid = ((ParamElementIntInt)pe).getValueInt(); 
				}
				if ((prt = getParentBGW().getBGC(prtid)) != null) {
					prt.addChildGraphics(idx, this);
				} else {
					setParentControl(null);
				}
	            break;
			case 1024:
				setParentWindow(((ParamElementInt)pe).getValueInt());
				break;
			case 1033:
				peiS = (ParamElementIntString) pe;
				name = ((ParamElementIntString)pe).getValueString();
				// no break
			case 1045:
				setunsetStyleInt(((ParamElementInt)pe).getValueInt(), true);
				break;
			case 1046:
				setunsetStyleInt(((ParamElementInt)pe).getValueInt(), false);
				break;
			case 1034:
				ps = (ParamElementSize)pe;
				this.parammodifySize(ps);
				break;
			case 1035:
				ps = (ParamElementSize)pe;
				// The unit flags are recorded even when the line count is unchanged and no resize
				// happens.
				linesInCells = ps.linesInCells;
				linesInPixel = ps.linesInPixel;
				if (ps.lines != currentLines) {
					currentLines = this.parammodifyLines(ps);
				}
				break;
			case 1036:
				ps = (ParamElementSize)pe;
				sizesInCells = ps.sizesInCells;
				sizesInPixel = ps.sizesInPixel;
				if (ps.sizes != currentSizes) {
					currentSizes = this.parammodifySizes(ps);
				}
				break;
			case 1037:
				float farray[] = ((ParamElementArrayFloat)pe).getValueArrayFloat();
				if (farray != null && farray.length == 2) {
					 getParentBGW().parammodifyLocation(this, farray[0], farray[1], Return);
				}
				break;
			case 1038:
				pef = (ParamElementFloat)pe;
				getParentBGW().parammodifyAtLine(this, pef.getValueFloat(), Return);
				linePosition = pef.getValueFloat() + 1;
				break;
			case 1039:
				pef = (ParamElementFloat)pe;
				getParentBGW().parammodifyAtColumn(this, pef.getValueFloat(), Return);
				columnPosition = pef.getValueFloat() + 1;
				break;
			case 1015:
				// A control with no font yet gets font id 4 before the size is computed, because
				// plain line and column units depend on character size.
				if (font == null) {
					setFont(4);
				}
				ps = (ParamElementSize)pe;
				linesInCells = ps.linesInCells; 
				linesInPixel = ps.linesInPixel; 
				sizesInCells = ps.sizesInCells; 
				sizesInPixel = ps.sizesInPixel;
				ccilen = ps.ccIlen;
				Rectangle newbounds = paramdisplaysetSize(ps);
				if (ps.title != null) {
					this.setTitle(ps.title);
				}
				// The new bounds are copied only when a location was already applied (bgcbounds
				// exists) and paramdisplaysetSize returned bounds.
				if (bgcbounds != null && newbounds != null) {
					bgcbounds.x = newbounds.x;
					bgcbounds.y = newbounds.y;
					bgcbounds.width = newbounds.width;
					bgcbounds.height = newbounds.height;
					if (bgcbounds.width > 0) {
						this.setWidthDimensionInCell(bgcbounds.width);
					}
				}
				break;

			case 1016:
				ParamElementLocation tmppl = (ParamElementLocation)pe;
				ParamLocationRet plr = new ParamLocationRet();
				plr.addWidthControl = addwidthcontrol;
				getParentBGW().paramdisplaysetLocation(tmppl, plr, this, Return);
				addwidthcontrol = plr.addWidthControl;
				atcolumninpixel = tmppl.atColumnInPixel;
				// Line and column positions are taken from the result only when changed, marked
				// CV, or when the previous getter value is -1; the saved column has the control's
				// current width taken off.
				if (tmppl.changeAtLine || tmppl.atLineCV || tmppl.getAtLine == -1) {
					linePosition = plr.linePosition;
				}
				if (tmppl.changeAtColumn || tmppl.atColumnCV || tmppl.getAtColumn == -1) {
					columnPosition = plr.columnPosition;
				}
				saveCurrentLine = plr.saveCurrentLine;
				saveCurrentColumn = plr.saveCurrentColumn-currentSizes;

				if (bgcbounds == null) {
					bgcbounds = new Rectangle();
				}
				// The stored x and y change only with the matching position, but width and height
				// are always replaced by the location result.
				if (tmppl.changeAtColumn) {
					bgcbounds.x = plr.boundsX;
				}
				if (tmppl.changeAtLine) {
					bgcbounds.y = plr.boundsY;
				}
				bgcbounds.width = plr.boundsWIDTH;
				bgcbounds.height = plr.boundsHEIGHT;
				setWidthDimensionInCell(bgcbounds.width);
				// An erase stored by a 2036 element runs here, at the control's cell coordinates:
				// x 80 with 8-pixel cells is column 10. Each server id the window returns is
				// queued for destruction and its control marked destroyed, and the erase is echoed
				// to the server and the window. The fields are then reset, so the erase runs once.
				if (flgerase > 0) {
					Rectangle rect = getRealBounds();
					int[]senderase;
					senderase = parentWindow.componentsetErase(flgerase, rect.x/parentWindow.getCellWidth(), rect.y/parentWindow.getCellHeight(), background, this.fieldserase);
					if (senderase != null && senderase.length > 0) {
						int srviderase = -1;
						RemoteBaseGUIControl rbgcerase = null;
						for (int i = 0; i < senderase.length; i++) {
							destroyvectW.add(new Integer(senderase[i]));
							srviderase = senderase[i];
							if ((rbgcerase = getParentBGW().getBGC(srviderase)) != null) {
								rbgcerase.setTagDestroyed();
							}
						}
						Return.add(new ParamElementIntArrayInt((short) 2036, flgerase, senderase));
						if (resultW != null) {
							resultW.add(new ParamElementIntArrayInt((short) 2036, flgerase, senderase));
						}
					}
					flgerase = 0;
					fieldserase = null;
				}
				// When width control is on and this control is one of its parent's children, the
				// parent recomputes its width through loadDimension0.
				if (addwidthcontrol && getComponent() != null && getParentBGW() != null && getParentBGW().childGraphics != null && getParentBGW().childGraphics.contains(this)) {
					this.getParentBGW().loadDimension0(this);
				}
				break;
			case 1017:
				displayProp();
				break;
			case 1018:
				ParamElementImage pi = (ParamElementImage)pe;
				setImage(-1, -1, pi.imageId, pi.strip);
				break;
			case 1012:
				intsetValue(Return, ((ParamElementString)pe).getValueString());
				break;
			case 1010:
				this.setTitle(((ParamElementIntString)pe).getValueString());
				this.getParentBGW().loadDimension0(this);
				break;
			case 1069:
				this.setEditPict(((ParamElementIntString)pe).getValueString());
				break;
			case 1011:
				setEnabled(((ParamElementBoolean)pe).getValueBoolean());
				break;
			case 1014:
				initialize();
				break;
			case 1020:
				intsetVisible(((ParamElementBoolean)pe).getValueBoolean());
				break;
			case 1053:
				retVal = setProp(((ParamElementPropArrayInt)pe).getKey(), ((ParamElementPropArrayInt)pe).getValueArrayInt());
				idxprop = ((ParamElementPropArrayInt)pe).getIdxProp();
				// A negative property index means the sender expects no reply; otherwise the
				// setProp result goes back as a numeric code tagged with that index.
				if (idxprop >= 0) {
					Return.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
				}
				break;
			case 1054:
				// Integer properties go through the String overload, so the value is parsed back
				// from its decimal text.
				retVal = setProp(new Integer(((ParamElementPropInt)pe).getKey()), new Integer(((ParamElementPropInt)pe).getValueInt()).toString(), 0);
				idxprop = ((ParamElementPropInt)pe).getIdxProp();
				if (idxprop >= 0) {
					Return.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
				}
				break;
			case 1055:
				retVal = setProp(new Integer(((ParamElementPropArrayString)pe).getKey()), ((ParamElementPropArrayString)pe).getValueArrayString());
				idxprop = ((ParamElementPropArrayString)pe).getIdxProp();
				if (idxprop >= 0) {
					Return.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
				}
				break;
			case 1056:
				retVal = setProp(new Integer(((ParamElementPropString)pe).getKey()), new String(((ParamElementPropString)pe).getValueString()), 
								 ((ParamElementPropString)pe).getLength());
				idxprop = ((ParamElementPropString)pe).getIdxProp();
				if (idxprop >= 0) {
					Return.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
				}
				break;
			case 1057:
				retVal = setProp(new Integer(((ParamElementPropArrayInt)pe).getKey()), ((ParamElementPropArrayInt)pe).getValueArrayByte(),
								 ((ParamElementPropArrayInt)pe).getLength());
				idxprop = ((ParamElementPropArrayInt)pe).getIdxProp();
				if (idxprop >= 0) {
					Return.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
				}
				break;
			case 1058:
				int[] parint = ((ParamElementPropArrayInt)pe).getValueArrayInt();
				retVal = setProp(((ParamElementPropArrayInt)pe).getKey(), parint);
				idxprop = ((ParamElementPropArrayInt)pe).getIdxProp();
				if (idxprop >= 0) {
					Return.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
				}
				break;
			case 1059:
				this.addControl(srvid, resultW, destroyvectW);
				break;
			case 1061:
				loadParamDISPLAY(Return, resultW, (ParamElementDISPLAY)pe, destroyvectW);
				break; 
			case 1064:
				int[] arrint = new int[2];
				arrint[0] = ((ParamElementIntInt)pe).getValuePar1();
				arrint[1] = ((ParamElementIntInt)pe).getValueInt();
				this.setElementAt(arrint);
				break;
			case 1065:
				this.setElementAt(((ParamElementInt)pe).getValueInt());
				break;
			case 1066:
				this.setPromptChar(((ParamElementChar)pe).getValueChar());
				break;
			case 1067:
				this.setControlInfo(((ParamElementInt)pe).getValueInt());
				break;	
			case 2036:
				// Only stores the erase request; it takes effect when the next location element
				// (1016) is applied.
				flgerase = ((ParamElementIntArrayInt)pe).getValuePar1();
				fieldserase = ((ParamElementIntArrayInt)pe).getValueArrayInt();
				break;
		}
    }
    
	public ParamVector sendParams(ParamVector paramCS) {
		return sendParams(paramCS, null, null);
	}

	/**
	 * Applies the elements in the order received. If the caller gives no destroy vector, a local
	 * one is used and those children are destroyed through parentWindow at the end, which then
	 * must be set. Returns null when there is nothing to report.
	 */
	public ParamVector sendParams(ParamVector paramCS, ParamVector resultW, Vector destroyvectW) {
		ParamVector Return = new ParamVector();
		ParamVElement pe = null;
		Enumeration params = paramCS.elements();
		Vector destroyvect = destroyvectW;
		if (destroyvect == null) {
			destroyvect = new Vector();
		}
		while (params.hasMoreElements()) {
			pe = (ParamVElement)params.nextElement();
			loadParams(Return, resultW, pe, destroyvect);
		}
		if (destroyvectW == null) {
			parentWindow.destroyChild(destroyvect);
			destroyvect.removeAllElements();
		}
		if (Return.size() > 0) {
			return Return;
		}
		return null;
	}
	
	public boolean isTemporary() {
		return temporary;
	}

	/**
	 * Moves the parent's current column past this control. With pixel columns the width is added
	 * as is; otherwise it is converted, so 40 pixels with 8-pixel cells adds 5.
	 */
	public void adjustReturnLoadDimension0(float retdimwidth) {
		if (atcolumninpixel) {
			getParentBGW().setCurrentColumn(null, getParentBGW().getCurrentColumn()+retdimwidth);
		} else {
			getParentBGW().setCurrentColumn(null, getParentBGW().getCurrentColumn()+retdimwidth/getParentBGW().getCellWidth()); 
		}
	}
	
	public void setObjId(int i) {
		this.objId = i;
	}
	
	public int getObjId() {
		return this.objId;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}

	/**
	 * Resets the fields listed here to their starting values. Parent links, layoutData,
	 * controlinfo, the size-unit flags and the current lines and sizes keep their values.
	 */
	protected void clear() {
		name = null;  
		isInToolBar = false;  
		font = null; 
		fontId = -1;
		key = null;
		visible = true; 
		auto = false;  
		noEcho = false;                // noecho
		update = false;                // update
		reverse = false; 
		beep = false; 
		tab = false; 
		prompt = false; 
		enable = true; 	
		activeAccept = false; 
		background = null;
		foreground = null;
		backgroundIndex = -1;
		foregroundIndex = -1;
		width = 0; 
		height = 0;
		x = 0; 
		y = 0;
		tooltipText = null;
		cobolFocusListeners = new Vector();
		isSizeSet = false;
		temporary = false;
		addwidthcontrol = false;
		atcolumninpixel = false;
		objId = 0;
		flgerase = 0;
		fieldserase = null;
	}
	
	public float getLinePos() {
		return this.linePosition;
	}
    
	public float getColumnPos() {
		return this.columnPosition;
	}
	
	/**
	 * When layout bit 0x10 is set and the layout has changed the widget's height, the live height
	 * is reported in the control's units, for example 48 pixels in 16-pixel cells gives 3. Plain
	 * units on a non-bitmap control, or a result of 0, fall back to currentLines.
	 */
	public float getLines() {
		float Return = 0.0f;
        if (guiComponent!=null) {
        	if (layoutData >= 0 && ((layoutData & 0x10) == 0x10)
     			   && (height != guiComponent.getBounds().height)) {
		     if ((!linesInPixel) && (!bitmapStyle || linesInCells)) {
		          if (linesInCells && getParentBGW()!=null) {
		              Return = roundToPix(guiComponent.getBounds().height/getParentBGW().getCellHeight());
		          } 
		     } else {
		         if (linesInPixel) {
		            Return = guiComponent.getBounds().height;
		         } else {
		            Return = guiComponent.getBounds().height-BITMAP_WIDTH_OVERHEAD;
		         }
		    }
	    	if (Return > 0.0f) {
	    		return Return;    
	            }
	    	}
        }
		return currentLines;
	}
     
	/**
	 * Like getLines, but uses layout bit 0x1 and widths. After that it uses currentSizes when
	 * positive, and finally derives a width from the cached width or the widget's preferred size.
	 */
	public float getSizes() {
		float Return = 0.0f;
        if (guiComponent!=null) {
        	if (layoutData >= 0 && ((layoutData & 1) == 1)
        			   && (width != guiComponent.getBounds().width)) {
		     if (!sizesInPixel && (!bitmapStyle || sizesInCells)) {
		          if (sizesInCells && getParentBGW()!=null) {
		              Return = roundToPix(guiComponent.getBounds().width/getParentBGW().getCellWidth());
		          } 
		     } else {
		         if (sizesInPixel) {
		            Return = guiComponent.getBounds().width;
		         } else {
		            Return = guiComponent.getBounds().width-BITMAP_WIDTH_OVERHEAD;
		         }
		    }
	    	if (Return > 0.0f) {
	    		return Return;    
	            }
	    	}
        }
        
    	if (currentSizes > 0) {
    		return currentSizes;
    	}
    	    
        Dimension dim = guiComponent.getPreferredSize();
        if (!sizesInPixel && (!bitmapStyle || sizesInCells)) {
             if (sizesInCells && getParentBGW()!=null) {
                  Return = roundToPix(width/getParentBGW().getCellWidth());
             }
        } else {
             if (sizesInPixel) {
                 Return = dim.width;
             } else {
                 Return = dim.width-BITMAP_WIDTH_OVERHEAD;
             }
        }
        return Return;
	}
   
	/**
	 * Set only while still 0, so the first non-zero width wins: 80 pixels with 8-pixel cells gives
	 * 10. A width of 0 leaves it open for a later call.
	 */
	private void setWidthDimensionInCell(float f) {
		if (this.widthdimensionincell == 0) {
			this.widthdimensionincell = f/getParentBGW().getCellWidth();
		}
	}

	public float getWidthDimensionInCell() {
		return this.widthdimensionincell;
	}
	
	public void removeChildsGraphics() {
	}
	
	/**
	 * Removes this control from its parent control, then lets the subclass drop its own children.
	 */
	public void deleteChildGraphics() {
		if (parentControl != null) { 
			parentControl.deleteChildGraphics(this);
		}
		this.removeChildsGraphics();
	}
	
	protected void deleteChildGraphics(RemoteBaseGUIControl ctl) {
	}
	
	public void setParentControl(RemoteBaseGUIControl rbgc) {
		this.parentControl = rbgc;
	}
	
	public RemoteBaseGUIControl getParentControl() {
		return this.parentControl;
	}
	

	/**
	 * Base controls hold no children and answer -1; container subclasses override it.
	 */
	public int addChildGraphics(int index, RemoteBaseGUIControl ctl) {
		return -1;
	}
	
	public void setServerId(int sid) {
		this.srvid = sid;
	}
	
	public int getServerId() {
		return this.srvid;
	}

	public int getInputLen() {
		return this.ccilen;
	}
	
	public void removeTerminalAcceptAndHeader(Vector destrctl) {
		// a screen-section field (control info bit 0x400) stays for the screen's next ACCEPT
		if (this instanceof RemoteTerminalAccept && (controlinfo & 0x400) == 0) {
			destrctl.add(new Integer(this.getServerId()));
		}
	}
	
	int getLine() {
		if (getParentBGW() != null) {
			return y / getParentBGW().getCellHeight();
		}
		return 0;
	}
    
	protected int getColumn() {
		if (getParentBGW() != null) {
			return x / getParentBGW().getCellWidth();
		}
		return 0;
	}

	protected int getLength() {
		if (getParentBGW() != null) {
			return width / getParentBGW().getCellWidth();
		}
		return 0;
	}

	public boolean isOnCharTerminal() {
		return false;
	}
	
	/**
	 * A missing class becomes NoClassDefFoundError with the original exception as cause. rethrow
	 * then throws it without a checked-exception declaration, and every other Throwable passes
	 * through unchanged.
	 */
	static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException ex) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

	// rilancia qualsiasi Throwable senza dichiararlo
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is erased, so it cannot fail. Callers write throw rethrow(t), which ends their
		// method for Java's flow rules, while the call itself always throws.
		throw (T) thrown;
	}

	private Image getBrokenImage() {
		// The image is loaded once, from a resource next to this class, and kept in the factory
		// for every control; the widget's toolkit is used when a widget exists.
		if (this.gf.getBrokenImage() == null) {
			if( this.guiComponent != null )
				this.gf.setBrokenImage(guiComponent.getToolkit().getImage(getClass().getResource("broken.png")));
			else  
				this.gf.setBrokenImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("broken.png")));
		}
		return this.gf.getBrokenImage();
	}	
	
	/**
	 * An id that resolves to something other than a LocalImage counts as missing. A missing image
	 * with a positive id gives the broken-image placeholder, and an id of 0 or less gives null.
	 */
	protected Image getLocalImage(int imageId) {
		Image Return = null;
		LocalImage lim = null;
		try {
			lim = (LocalImage)gf.getClient().getId(imageId);
		} catch (ClassCastException cce) {
			lim = null;
		}
		if (lim != null) {
			Return = lim.getImage();
		} else if (imageId > 0) {
			Return = getBrokenImage();
		}
		return Return;
	}

	public boolean containsActiveAcceptField() {
		return getActiveAccept();
	}

	public boolean isTerminalEmulation() {
		return (this instanceof RemoteTerminalDisplay || this instanceof RemoteTerminalAccept);
	}

	public GuiFactoryImpl getGuiFactory() {
		return gf;
	}

	/**
	 * Returns null when there is no parent window or the window added no values, so callers can
	 * test for null.
	 */
	protected ParamVector loadAllWindowDataValue() {
		ParamVector Return = null;
		if (parentWindow != null) {
			Return = new ParamVector();
			parentWindow.sendAllValue(Return);
		}
		if (Return != null && Return.size()>0) {
			return Return;
		}
		return null;
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {}
	
	/**
	 * With mode 1 an event is excluded if it is in the list. With mode 0 it is excluded if not in
	 * the list, and a missing list excludes nothing. Example: list {5}, mode 0, event 7 is
	 * excluded. Any other mode asks the factory by control type.
	 */
	public boolean isExcludedEvent(int e) {
		boolean Return = false;
		boolean found = false;
		if (eventlist != null) {
			found = eventlist.contains(new Integer(e));
		}
		if (excludeeventlist == 1) {
			Return = found;
		} else if (excludeeventlist == 0) {
			if (eventlist != null) {
				Return = !found;
			}
		} else {
			Return = gf.isExcludedEvent(this.getType(), e);
		}
		return Return;
	}
	
	public void setControlAcceptInfo(int t) {
		this.acceptinfo = t;
	}

	public int  getsetControlAcceptInfo() {
		return this.acceptinfo;
	}
	
	public Navigable getParentControlNV() {
		return parentControl;
	}
	
	/**
	 * Controls of type "group" report 0 and every other type 1, so isValidRemoteControl rejects
	 * groups.
	 */
	public int getControlPeerType() {
		if (this.getType().equals("group")) {
			return 0;
		} else {
			return 1;
		}
	}

	public boolean getNoTab() {
		return noTab;
	}
	
	/**
	 * Needs a positive server id; 0 is the default before setServerId is called.
	 */
	public boolean isValidRemoteControl() {
		return srvid > 0 && getControlPeerType() > 0; 
	}
	
	public boolean getContainsChildCTRL() {
		return true;
	}

	public boolean controlPeerisEnabled() {
		return this.isEnabled();
	}


	public boolean controlPeerisVisible() {
		return this.isVisible();
	}


	public boolean controlPeerisEnabledAttr() {
		return this.isEnabled();
	}


	public boolean controlPeerisVisibleAttr() {
		return this.isVisible();
	}


	public LocLinkedList getChildGraphics() {
		return this.childGraphics;
	}


	public void setProtectedWithColor(boolean b) {
		this.protectedwithcolor = b;
	}

	public boolean isProtectedField() {
		return this.getProtectedWithColor();
	}

	public boolean getProtectedWithColor() {
		return this.protectedwithcolor;
	}
	
	public void setControlInfo(int b) {
		this.controlinfo = b;
	}
	
	public int getControlInfo() {
		return controlinfo;
	}
	
	/**
	 * focusGained and intKeyPressed use these bits to decide whether a focus move needs the server
	 * and which values to attach.
	 */
	public boolean hasProcedure() {
		return (controlinfo & 0x01) == 0x01 || (controlinfo & 0x02) == 0x02; 
	}

	public boolean hasBeforeProcedure() {
		return (controlinfo & 0x04) == 0x04;
	}
	
	public boolean hasAfterProcedure() {
		return (controlinfo & 0x08) == 0x08;
	}
	
	public boolean hasRefresh() {
		return (controlinfo & 0x80) == 0x80;
	}
	
	public boolean hasTermExcValue() {
		return (controlinfo & 0x20) == 0x20 || (controlinfo & 0x10) == 0x10;
	}
	
	/**
	 * Returns one 1042 element pairing the server id with the current value, only for accepting
	 * input fields with a positive input length (set by size element 1015); otherwise null.
	 */
	public ParamVector sendValue() {
		ParamVector Return = null;
		if (parentWindow != null && getActiveAccept() && isInputField() && getInputLen() > 0) {
			Return = new ParamVector();
			Return.add(new ParamElementIntString((short) 1042, getServerId(), new String(getValue())));
		}
		return Return;
	}

	public String refreshValue(String v) {
		return setValue(v);
	}

	public boolean hasNextInGroupNV() {
		return false;
	}

	public String getPropNV(int p) {
		return getProp(p);
	}

	public String getValueNV() {
		return getValue();
	}

	/**
	 * Compares property 104 with the given group value as integers. Base getProp answers "0" for
	 * that key, so a plain control matches group value "0"; tabgroupvalue is not used here.
	 */
	public boolean haveSameGroupValue(String groupvalue, int tabgroupvalue) {
		return Integer.parseInt(this.getPropNV(104)) == Integer.parseInt(groupvalue);
	}

	public int getControlValue() {
		return 0;
	}

	public boolean getNoGroupTab() {
		return false;
	}

	public void setDistance(int d, int dY){
		this.distance = d;
		this.distanceY = dY;
	}
	
	public int getDistance(){
		return this.distance;
	}
	
    public int getDistanceY(){
        return this.distanceY;
    }
	
	public boolean hasTagDestroyed() {
		return hastagdestroyed;
	}
	
	public void setTagDestroyed() {
		hastagdestroyed = true;
	}
	
	public boolean isOverlap() {
		return overlap;
	}
}
