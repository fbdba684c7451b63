/*
 * Turns a BorderedFrame held in mainWindow into a window driven by server records. The constructor
 * reads client properties and keeps them current through a property-change listener. initW then
 * builds the frame and attaches the window, key and mouse listeners. User input, window state
 * changes and resizes become CobolEventCouple records pushed onto mainWindow's queue; focus-gain
 * notices go to the server directly through sendToServer. Child controls enter the main panel at
 * positions from getZOrder and shouldInsertBefore and are tracked in childGraphics. The window
 * also keeps its focus owner, mnemonics and saved field values, and destroy detaches its listeners
 * and timers before disposing the frame.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.IsguiUtility;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenInfo;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.Terminal;
import com.veltera.gui.client.TerminalModel;
import com.veltera.gui.client.ZoomLayout;
import com.veltera.logger.Logger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.FontRenderContext;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.plaf.basic.ComboPopup;

public class RemoteDisplayWindow extends RemoteBaseGUIWindow 
implements Constants, MsgBoxListener{

	/**
	 * Fallback for the "veltera.gui.accept.before_time.repeat" property, which fills
	 * acceptbeforetimerepeat in the constructor and again in the property listener.
	 */
	public static final boolean DEF_ACCEPT_BEFORE_TIME_REPEAT = false;

	/**
	 * Title position codes; setTitlePosition in this class ignores its argument, so these values
	 * have no effect here.
	 */
	public static final int TITLE_TOP_LEFT = 1;
	public static final int TITLE_TOP_CENTER = 2;
	public static final int TITLE_TOP_RIGHT = 3;
	public static final int TITLE_BOTTOM_LEFT = 4;
	public static final int TITLE_BOTTOM_CENTER = 5;
	public static final int TITLE_BOTTOM_RIGHT = 6;
	public static final int TITLE_FULL_CENTER = 7;

	/**
	 * Set only when the factory returns a web client utility; destroy unregisters it and sets it
	 * back to null.
	 */
	private WebClientListener wcListener;
	/**
	 * Created lazily by startTimer and set to null by intstopTimer or stopTimer(true), so null
	 * means no before-time countdown exists.
	 */
	private PicobolTimer pTimer;

	/**
	 * Repeating Swing timer for the before-time accept. Because of the restarted flag, a start or
	 * restart produces at most one pushed record, however many times the timer ticks afterwards.
	 */
	private class PicobolTimer implements ActionListener{
		private long delay;
		private boolean restarted;
		private Timer t;

		public PicobolTimer(long delay){
			// The argument is multiplied by 10 to get the Timer period in milliseconds, so 50
			// gives 500 ms for both the initial delay and the repeat.
			this.delay=delay * 10L;
			t = new Timer((int)this.delay, this);
			t.setInitialDelay((int)this.delay);
			t.setRepeats(true);
		}

		public void start() {
			restarted = true;
			t.start();
		}

		public void stop() {
			restarted = false;
			t.stop();
		}
		
		public void restart() {
			restarted = true;
			t.restart();
		}
		
		public void actionPerformed(ActionEvent evt) {
			// Only the first tick after start or restart passes this check, because the flag is
			// cleared right away; later ticks do nothing until restart sets it again.
			if (restarted && mainWindow != null) {
				restarted = false;
				mainWindow.pushWithPriority(new CobolEventCouple(RemoteDisplayWindow.this, new RemoteRecordAccept(19,90000,0)));
			}	
		}
	}
	
	/**
	 * One-shot timer that merges bursts of resize notices. Each restart replaces the pending
	 * couple and resets the countdown, so only the last couple set within the delay is pushed.
	 */
	private class NtfResizeTimer extends Timer {
		CobolEventCouple cc;
		ActionListener al;
		
		NtfResizeTimer(int delay) {
			super(delay,null);
			this.addActionListener(al = e -> {
				CobolEventCouple cc = getCC();
				if (cc != null) {
					mainWindow.push(cc);
					setCC(null);
				}
			});
			setRepeats(false);
		}
		
		/**
		 * The pending couple is read and written through these methods, which lock on the timer
		 * object.
		 */
		synchronized void setCC(CobolEventCouple cc) {
			this.cc = cc;
		}
		
		synchronized CobolEventCouple getCC() {
			return cc;
		}
		
		/**
		 * Stores the new couple first, so a tick that is already queued pushes the newest couple
		 * rather than an older one.
		 */
		void restart(CobolEventCouple cc) {
			setCC(cc);
			if (isRunning()) {
				restart();
			} else {
				start();
			}
		}
		
		/**
		 * Used by destroy: it also removes the listener, so the timer can never push again even if
		 * something restarts it.
		 */
		void cancel() {
			this.removeActionListener(al);
			cc = null;
			stop();
		}
	}
	
	/**
	 * One-shot timer that pushes a priority record (28,0,0) for the control under the mouse once
	 * the mouse has rested for the configured delay. Each handled mouse event restarts or cancels
	 * it.
	 */
	private class MouseStopTimer extends Timer {
		RemoteBaseGUIControl rbgc;
		ActionListener al;
		
		MouseStopTimer(int delay) {
			super(delay,null);
			this.addActionListener(al = e -> {
				if (rbgc != null && mainWindow != null) {
					mainWindow.pushWithPriority(
							new CobolEventCouple(rbgc, new RemoteRecordAccept(28,0,0)));
				}
			});
			setRepeats(false);
		}
		
		void cancel() {
			cancel(false);
		}
		
		/**
		 * Only destroy passes true; the plain cancel keeps the listener so a later restart still
		 * works.
		 */
		void cancel(boolean removelistener) {
			if (removelistener) {
				this.removeActionListener(al);
			}
			rbgc = null;
			stop();
		}
		
		/**
		 * Remembers the control before restarting, so the record is built for the control under
		 * the most recent event.
		 */
		void restart(RemoteBaseGUIControl rbgc) {
			this.rbgc = rbgc;
			if (isRunning()) {
				restart();
			} else {
				start();
			}
		}
	}
		
	/**
	 * Window kind chosen by the server: 3 and 6 are the types isMainApplicationWindow and
	 * windowClosing accept, 5 and 10 are the only types setModal applies to, and -1 means initW
	 * has not run.
	 */
	protected int type = -1;
	protected boolean resizable;
	protected boolean autoResize;
	protected float maxColumns;
	protected float maxLines;
	protected float minColumns;
	protected float minLines;
	protected boolean withSystemMenu;
	/**
	 * Client id of the window font; -1 before any font is set, and 0 when the registered font can
	 * no longer be found.
	 */
	protected int fontId = -1;
	protected LocalFontCmp font;
	/**
	 * Pixel size of one character cell. The setters ignore values below 1, and the int getters
	 * return at least 1, so divisions by the cell size never divide by zero.
	 */
	protected float cellWidth = 1f;
	protected float cellHeight = 1f;
	/**
	 * Delay given to KeyboardBuffer.disable; reloaded when the property changes.
	 */
	int waitCursorDelay;

	/**
	 * Mouse position and button state sent with every mouse record; refreshed by fillMouseInfo.
	 */
	private MouseInfo mouseInfo = new MouseInfo();

	/**
	 * Set to null by destroy, which is why most methods check it before use.
	 */
	public BorderedFrame mainWindow;
	private StringSelection selectedText;

	protected RemoteDisplayWindow parent;

	PopupListener popupListener;

	protected RemoteMenu menu;
	RemoteMenu popupMenu;

	/**
	 * Number of modal child windows currently shown, kept by children through
	 * add/removeParentModalChildrenCount. While it is above zero, focus gains are not reported and
	 * the close button is ignored.
	 */
	private int modalWindowChildren;

	private int foregroundIndex = -1;
	private int backgroundIndex = -1;

	private Rectangle maxBounds;
	/**
	 * Bit mask of the mouse events the program wants; see handleMouseEvents. Zero disables all
	 * mouse records.
	 */
	private int mouseFlags;
	/**
	 * Logical keyboard state: set by enableKeyboard and disableKeyboard, and also overwritten in
	 * windowGainedFocus with KeyboardBuffer.isEnabled().
	 */
	private boolean enabledkb;
	private ComponentListener resizeListener;
	private int width;
	private int height;
	/**
	 * RemoteSubWindow objects added through add(int, RemoteBaseGUIControl); removeChildSubWindow
	 * takes them out.
	 */
	private LocLinkedList childSubWindow;
	// Se impostato, la chiusura della finestra dal tasto "x" viene ignorata.
	private boolean noCloseStyle;
	private CobolFocusable focusOwner;
	private CobolFocusable previousFocusOwner;
	/**
	 * Maps an upper-case Character to a Vector of the controls that use it as a mnemonic; one
	 * control can appear under several keys.
	 */
	private Hashtable mnemonicTable = new Hashtable();
	/**
	 * Suppresses the server focus notice on the first focus gain after creation or after the
	 * window is shown again; windowGainedFocus clears it.
	 */
	private boolean firstActivation = true;
	private boolean visible = true;
	private PropertyChangeListener pcListener;
	private boolean acceptbeforetimerepeat;
	/**
	 * Last before-time period passed to startTimer, used by enableKeyboard to restart the timer;
	 * -1 after setActiveAccept(false).
	 */
	private long beforetimehs = -1;
	private CobolFocusable newLocalFocusOwner; 

	/**
	 * Values of input fields recorded when focus leaves them during an accept; oldfocushnd indexes
	 * the same elements by server id so each id has at most one entry. Both are guarded by
	 * synchronized(this).
	 */
	private ParamVector oldfocusvalues;
	private Hashtable oldfocushnd;

	boolean fixedAutoResizeDim;
	private boolean updown_like_prevnext;
	private NtfResizeTimer ntfResizeTimer;
	private boolean keyboardenabwhendestroy;
	private ComponentListener ca;
	private MouseStopTimer mouseStopTimer;
	private RemoteSubWindow rswcurrent;
	private KeyListener kl;
	private MouseListener ml;
	private MouseMotionListener mml;
	private WindowAdapter wListener;
	/**
	 * Means "coordinate not given" in paramsetLocation and the private setLocation.
	 */
	private static final int INVALID_COOR = -99999;
		
	public void setId(int n) {
		theObject = n;
	}
	
	public int getId() {
		return theObject;
	}

	/**
	 * The previous owner is replaced only when the current one is non-null. Example: owner A, then
	 * null, then B leaves previous as A, not null.
	 */
	public void setFocusOwner(CobolFocusable focusOwner) {
		if (this.focusOwner != null) {
			previousFocusOwner=this.focusOwner;
		} 
		this.focusOwner = focusOwner;
	}

	public CobolFocusable getFocusOwner() {
		return focusOwner;
	}
	
	public CobolFocusable getPreviousFocusOwner() {
		return previousFocusOwner;
	}
	
	void setPreviousFocusOwner(CobolFocusable previousFocusOwner) {
		this.previousFocusOwner = previousFocusOwner;
	}

	@Override
	public void addMnemonic(char ch, RemoteBaseGUIControl rbc ){
		// Stored in upper case so Alt+a and Alt+A find the same controls.
		Character c = new Character(Character.toUpperCase(ch));
		Vector v = (Vector)mnemonicTable.get(c);
		if (v == null) {
			v = new Vector();
			mnemonicTable.put(c,v);
		}
		v.addElement(rbc);		
	}
	
	/**
	 * A zero character matches every key, which removeMnemonic(rbc) uses to purge a control from
	 * the whole table. The loop walks a copy of the keys, so removing emptied entries from the
	 * table does not disturb it.
	 */
	public void removeMnemonic(char ch, RemoteBaseGUIControl rbc ) {
		Object[] co = mnemonicTable.keySet().toArray();		
		Vector rv;
		RemoteBaseGUIControl rbctemp = null;
		
		for (int i = 0; i < co.length; i++) {
			if (ch == 0 || ((Character)co[i]).charValue() == Character.toUpperCase(ch)) {
				rv = (Vector)mnemonicTable.get(co[i]);
				if (rv != null) {
					rv.toArray(new RemoteBaseGUIControl[rv.size()]);
					// Rimuovo una ad una le istanze di rbc.
					// E' necessario fare questo perché rbc potrebbe
					// avere nelle varie label più di un mnemonic.
					for (ListIterator li = rv.listIterator(); li.hasNext();) {
						rbctemp = (RemoteBaseGUIControl)li.next();
						if (rbctemp == rbc) {
							li.remove();
						}
					}
					// Emptied keys are dropped, so getMnemonic returns null for them at once.
					if (rv.size() == 0) {
						mnemonicTable.remove(co[i]);
					}
				}
			}
		}
	}
	
	@Override
	public void removeMnemonic(RemoteBaseGUIControl rbc ){
		removeMnemonic((char)0,rbc);
	}
	
	/**
	 * Returns the first registered control that is both visible and enabled, in insertion order;
	 * null when the key is unknown or every control under it is hidden or disabled.
	 */
	public RemoteBaseGUIControl getMnemonic(char ch){
		Character c = new Character(Character.toUpperCase(ch));
		Vector v = (Vector)mnemonicTable.get(c);
		RemoteBaseGUIControl retValue = null;
		if (v == null) {
			return null;
		}

		// Stabilisco il target (il primo control visibile e abilitato)
		for (int i = 0; i < v.size(); i++){
			RemoteBaseGUIControl rb = (RemoteBaseGUIControl)v.elementAt(i);
			if (rb.isVisible() && rb.isEnabled()) {
				retValue = rb;
				break;
			}
		}
		return retValue;
	}

	public void checkMnemonic(KeyEvent key){
		// Se è stata premuta alt ed ho individuato il carattere associato 
		// ad una label con mnemonic lo notifico.
		if (!key.isAltDown() || key.getKeyLocation() == KeyEvent.KEY_LOCATION_NUMPAD){
			return;
		}
		RemoteBaseGUIControl rb = getMnemonic(key.getKeyChar());
		if (rb != null) {
			rb.processMnemonic(key.getKeyChar());
		}
	}

	@Override
	public void clearFocusOwner(){
		if (focusOwner != null) {
			previousFocusOwner=focusOwner;
			focusOwner.processCobolFocusEvent(
					new CobolFocusEvent(focusOwner,
							null, 
							1, 
							false));
			focusOwner = null;
		}
		isonexceptionaccept=false;
	}

	/**
	 * The virtual keyboard may remap the event; exc is the default code for the button and action,
	 * and the exception number of the mapped key is returned.
	 */
	private int getMouseExc(MouseEvent e, int exc) {
		return VirtualKeyboard.exception(gf.getRemoteVirtualKeyboard().mapMouseEvent(e,exc));
	}
	
	protected final void handleMouseEvents(MouseEvent e) {
		handleMouseEvents(e, null, false, true);
	}
	
	/**
	 * Gestisce gli eventi di mouse della finestra.
	 * @param e		the mouse event
	 * @param rbgc	the control under the mouse, used by the mouse-stop timer
	 * @param cancelmousestop	if <code>true</code> the mouse-stop timer is cancelled instead of restarted
	 * @param pushEvent	if <code>true</code> the event will be pushed to the pending queue
	 */
	protected final void handleMouseEvents(MouseEvent e, 
			RemoteBaseGUIControl rbgc, 
			boolean cancelmousestop,
			boolean pushEvent) {
		// The mouse-stop timer is updated before any of the early returns below, so it runs even
		// when no mouse record is sent.
		if (mouseStopTimer != null && rbgc != null) {
			if (cancelmousestop) {
				mouseStopTimer.cancel();
			} else {
				mouseStopTimer.restart(rbgc);
			}
		}		
		// Nothing is sent when the caller asks not to push, when mouseFlags is zero, or after
		// destroy.
		if(!pushEvent || mouseFlags==0 || mainWindow==null) {
			return;
		}
		
		// Flag bits and default codes: press of buttons 1, 2 and 3 use 0x02, 0x10 and 0x80 with
		// 10002, 10005 and 10008; release uses 0x04, 0x20 and 0x100 with 10003, 10006 and 10009;
		// click uses 0x08, 0x40 and 0x200 with 10004, 10007 and 10010; move and drag share 0x400
		// with 10001. For example mouseFlags 0x06 sends only left press and left release.
		switch (e.getID()) {

		case MouseEvent.MOUSE_PRESSED:
			switch (e.getButton()){
			case MouseEvent.BUTTON1:
				if ((mouseFlags & 0x02) == 0x02 ) {
					mainWindow.push(new CobolEventCouple(this, 
							RemoteRecordAccept.getRemoteMouseEvent(
									getMouseExc(e, 10002), 
									getMouseStatus())));
				}
				break;
			case MouseEvent.BUTTON2:
				if ((mouseFlags & 0x10) == 0x10 ) {
					mainWindow.push(new CobolEventCouple(this, 
							RemoteRecordAccept.getRemoteMouseEvent(
									getMouseExc(e, 10005),
									getMouseStatus())));
				}
				break;	
			case MouseEvent.BUTTON3:
				if ((mouseFlags & 0x80) == 0x80 ) {
					mainWindow.push(new CobolEventCouple(this, 
							RemoteRecordAccept.getRemoteMouseEvent(
									getMouseExc(e, 10008),
									getMouseStatus())));
				}
				break;	
			}
			break;
		case MouseEvent.MOUSE_RELEASED:
			switch (e.getButton()){
			case MouseEvent.BUTTON1:
				if ((mouseFlags & 0x04) == 0x04 ) {
					mainWindow.push(new CobolEventCouple(this, 
							RemoteRecordAccept.getRemoteMouseEvent(
									getMouseExc(e, 10003),
									getMouseStatus())));
				}
				break;	
			case MouseEvent.BUTTON2:
				if ((mouseFlags & 0x20) == 0x20) {
					mainWindow.push(new CobolEventCouple(this, 
							RemoteRecordAccept.getRemoteMouseEvent(
									getMouseExc(e, 10006),
									getMouseStatus())));
				}
				break;	
			case MouseEvent.BUTTON3:
				if ((mouseFlags & 0x100) == 0x100) {
					mainWindow.push(new CobolEventCouple(this, 
							RemoteRecordAccept.getRemoteMouseEvent(
									getMouseExc(e, 10009),
									getMouseStatus())));
				}
				break;	
			}
			break;
		case MouseEvent.MOUSE_CLICKED:
			switch (e.getButton()){
			case MouseEvent.BUTTON1:
				if ((mouseFlags & 0x08) == 0x08) {
					mainWindow.push(new CobolEventCouple(this, 
							RemoteRecordAccept.getRemoteMouseEvent(
									getMouseExc(e, 10004), 
									getMouseStatus())));
				}
				break;
			case MouseEvent.BUTTON2:
				if ((mouseFlags & 0x40) == 0x40) {
					mainWindow.push(new CobolEventCouple(this, 
							RemoteRecordAccept.getRemoteMouseEvent(
									getMouseExc(e, 10007),
									getMouseStatus())));
				}
				break;
			case MouseEvent.BUTTON3:
				if ((mouseFlags & 0x200) == 0x200) {
					mainWindow.push(new CobolEventCouple(this, 
							RemoteRecordAccept.getRemoteMouseEvent(
									getMouseExc(e, 10010),
									getMouseStatus())));
				}
				break;
			}
			break;
		case MouseEvent.MOUSE_MOVED:
		case MouseEvent.MOUSE_DRAGGED:
			if ((mouseFlags & 0x400) == 0x400 ) {
				mainWindow.push(new CobolEventCouple(this, 
						RemoteRecordAccept.getRemoteMouseEvent(
								getMouseExc(e, 10001), getMouseStatus())));
			}
			break;
		}
	}
	
	/**
	 * Refreshes the position only while an accept is active; otherwise the last stored values are
	 * returned. getLocationOnScreen throws IllegalComponentStateException when the window is not
	 * showing, and then the old values are kept.
	 */
	public MouseInfo getMouseStatus() {
		if(isActiveAccept()){
			try{
				fillMouseInfo();
			}catch(IllegalComponentStateException iservere){
				//Silently swallowed
			}
		}
		return mouseInfo;
	}

	/**
	 * Converts the last cursor position into panel coordinates by adding the window's screen
	 * position and subtracting the panel's. Example: window at (100,100), panel at (108,130),
	 * cursor (58,80) gives (50,50). A point outside the panel sets every field to zero and every
	 * button to up.
	 */
	private void fillMouseInfo() {
		Point p = mainWindow.getWindow().getLocationOnScreen();
		Point p2 = mainWindow.getPanel().getLocationOnScreen();
		Dimension d = mainWindow.getPanel().getSize();

		int xMouse = KeyboardBuffer.getLastCursorX() - p2.x + p.x;
		int yMouse = KeyboardBuffer.getLastCursorY() - p2.y + p.y;

		if (xMouse >= 0 && xMouse < d.width && yMouse >= 0 && yMouse < d.height) {
			mouseInfo.setColPx(xMouse);
			mouseInfo.setRowPx(yMouse);
			// One-based hundredths of a cell: with cell width 8, x=50 gives 50*100/8+100 = 725,
			// that is column 7.25.
			mouseInfo.setColHundredths((xMouse*100/getCellWidth())+100);
			mouseInfo.setRowHundredths((yMouse*100/getCellHeight())+100);
			mouseInfo.setLeftDown(KeyboardBuffer.isLeftButtonDown());
			mouseInfo.setMiddleDown(KeyboardBuffer.isMiddleButtonDown());
			mouseInfo.setRightDown(KeyboardBuffer.isRightButtonDown());
		}else{
			mouseInfo.setColPx(0);
			mouseInfo.setRowPx(0);
			mouseInfo.setColHundredths(0);
			mouseInfo.setRowHundredths(0);
			mouseInfo.setLeftDown(false);
			mouseInfo.setMiddleDown(false);
			mouseInfo.setRightDown(false);
		}
	}


	/**
	 * The order matters: the properties and both timers are set up before the listener is
	 * registered, because the listener writes into ntfResizeTimer; initW builds the frame that
	 * every later call needs, and setDefaultLayoutManager runs last.
	 */
	public RemoteDisplayWindow(Events e, GuiFactoryImpl gf, int type, int theParent) {
		super(gf);
		this.childSubWindow = new LocLinkedList();
		this.waitCursorDelay = gf.getCsProperty().get("veltera.gui.waitcursordelay", 0);
		this.acceptbeforetimerepeat=gf.getCsProperty().get("veltera.gui.accept.before_time.repeat", DEF_ACCEPT_BEFORE_TIME_REPEAT);
		this.fixedAutoResizeDim=gf.getCsProperty().get("veltera.gui.window.auto_resize.fixed_dim",true);
		this.updown_like_prevnext=gf.getCsProperty().get("veltera.keystroke.updown_like_prevnext",false);
		this.keyboardenabwhendestroy=gf.getCsProperty().get("veltera.gui.keyboard_enab_when_destroy",false);
		// Reloads only the property that changed. For the mouse-stop delay, a positive value
		// creates the timer or changes its delay, and zero or less cancels the timer and drops it.
		pcListener=evt->{
				if (gf!=null){
					String s=evt.getPropertyName();
					if (s.equals("veltera.gui.waitcursordelay")){
						this.waitCursorDelay = gf.getCsProperty().get("veltera.gui.waitcursordelay", 0);
					}else if (s.equals("veltera.gui.accept.before_time.repeat")){
						this.acceptbeforetimerepeat=gf.getCsProperty().get("veltera.gui.accept.before_time.repeat", DEF_ACCEPT_BEFORE_TIME_REPEAT);
					}else if (s.equals("veltera.gui.window.auto_resize.fixed_dim")){
						this.fixedAutoResizeDim=gf.getCsProperty().get("veltera.gui.window.auto_resize.fixed_dim",true);
						if (mainWindow!=null){
							mainWindow.setFixedAutoResizeDim(fixedAutoResizeDim);
						}
					}else if (s.equals("veltera.gui.ntf_resized_delay")){
						// Only the initial delay is changed, because the timer does not repeat;
						// createResizeListener checks this delay to decide whether to defer
						// notices.
						this.ntfResizeTimer.setInitialDelay(gf.getCsProperty().get("veltera.gui.ntf_resized_delay", 0));
					}else if (s.equals("veltera.gui.keyboard_enab_when_destroy")){
						this.keyboardenabwhendestroy=gf.getCsProperty().get("veltera.gui.keyboard_enab_when_destroy",false);
					}else if (s.equals("veltera.help_program_mouse_stop_delay")){
						int mouse_stop_delay = gf.getCsProperty().get("veltera.help_program_mouse_stop_delay", 0);
						if (mouse_stop_delay>0){
							if (mouseStopTimer==null){
								this.mouseStopTimer = new MouseStopTimer(mouse_stop_delay);
							} else {
								this.mouseStopTimer.setInitialDelay(mouse_stop_delay);
							}
						} else {
							if (mouseStopTimer!=null) {
								mouseStopTimer.cancel();
							}
							mouseStopTimer=null;
						}
					}
				}
		};		
		this.ntfResizeTimer = new NtfResizeTimer(gf.getCsProperty().get("veltera.gui.ntf_resized_delay", 0));
		int m_stop_delay=gf.getCsProperty().get("veltera.help_program_mouse_stop_delay", 0);
		if (m_stop_delay>0){
			this.mouseStopTimer = new MouseStopTimer(m_stop_delay);
		}
		final WebClientUtility wcu=gf.getWebClient();
		if (wcu!=null){
			// Each communication-status change pushes a record of type 4 carrying
			// WebClientUtility.getCommunicationStatusValue().
			wcListener=evt->{
					RemoteRecordAccept rra=new RemoteRecordAccept(
							4,
							WebClientUtility.getCommunicationStatusValue(),
							0,
							true,
							true);
					mainWindow.push(new CobolEventCouple(this, rra));
			};
			wcu.addWebClientListener(wcListener);
		}
		gf.getCsProperty().addPropertyChangeListener(pcListener);
		initW(e, type, theParent);
		setDefaultLayoutManager();
	}

	private void initW(Events e, int type, int theParent) {
		this.type = type;
		this.events = e;
		// The parent is looked up by client id; when it exists, the new frame is created with the
		// parent's frame as its owner.
		parent = (RemoteDisplayWindow) gf.getClient().getId(theParent);
		mainWindow = (parent != null ?
				new BorderedFrame(this, parent.getMainWindow(), this.type) :
					new BorderedFrame(this, null, this.type));
		
		addwlistener();
	}

	/**
	 * Attaches one WindowAdapter as both window and focus listener, plus key, mouse and motion
	 * listeners on the panel. The references are kept so destroy can remove them.
	 */
	void addwlistener() {
		wListener =new WindowAdapter() {
			// Set by windowDeiconified and read and cleared by the next windowGainedFocus.
			private boolean deiconified;

			// Forgetting the previous owner makes getLastFocusOwnerID return 0 until focus changes
			// again.
			public void windowLostFocus(WindowEvent e) {
				previousFocusOwner=null;
			}
			public void windowIconified(WindowEvent e) {

				// Iconify and deiconify are each reported through a record of type 21, with 203
				// and 204 as the second value.
				CobolEventCouple cce = new CobolEventCouple(RemoteDisplayWindow.this,
						new RemoteRecordAccept(21, 203, 0));
				if (mainWindow != null) {
					mainWindow.push(cce);
				}
			}

			public void windowDeiconified(WindowEvent e) {
				deiconified=true;
				CobolEventCouple cce = new CobolEventCouple(RemoteDisplayWindow.this,
						new RemoteRecordAccept(21, 204, 0));
				if (mainWindow != null) {
					mainWindow.push(cce);
				}
			}
			public void windowGainedFocus(WindowEvent e) {
				Logger lgi=null;
				if (mainWindow != null) {
					lgi=mainWindow.getGuiLog();
				}
				Window opp=e.getOppositeWindow();
				String sWindowActivate=getTitle();
				if (lgi!=null) {
					lgi.info("windowGainedFocus id ["+e.getID()+"] , windowActivate ["+sWindowActivate+"] activeWindow ["+activeWindow+"] deiconified ["+deiconified+
							"] firstActivation ["+firstActivation+"] modalWindowChildren ["+modalWindowChildren+"] focusOwner ["+focusOwner+"] opp ["+opp+"] mainWindow ["+mainWindow+
							"] e ["+e+"] ["+KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()+"]");
				}
				// First branch: the window is not the active accept window, is not on its first
				// activation and has no modal child, so the server is told directly. With no
				// opposite window (focus came from outside the application), the third value is 0
				// right after a deiconify and 1 otherwise. From another live frame of this client
				// it is 0. In any other case nothing is sent.
				if (!firstActivation &&
						modalWindowChildren == 0 && 
						mainWindow != null &&
						!activeWindow) {
					if (lgi!=null) {
						lgi.info("RDW:["+sWindowActivate+"]"+"----------------------------------- 1");
					}
					if (opp==null){
						if (lgi!=null) {
							lgi.info("RDW:["+sWindowActivate+"]"+"----------------------------------- 1 + 1");
						}
						new CobolEventCouple(RemoteDisplayWindow.this,
							new RemoteRecordAccept(21, 205, deiconified ? 0 : 1)).sendToServer();
					} else if (opp instanceof BorderedFrame.MyWindow && !((BorderedFrame.MyWindow)opp).isDestroyed()){
						if (lgi!=null) {
							lgi.info("RDW:["+sWindowActivate+"]"+"----------------------------------- 1 + 2");
						}
						if (lgi!=null) {
							lgi.info("RDW:["+sWindowActivate+"]"+"----------------------------------- 1 + 2 + 1");
						}
						new CobolEventCouple(RemoteDisplayWindow.this,
								new RemoteRecordAccept(21, 205, 0)).sendToServer();
					} else if (lgi!=null) {
						if (lgi!=null) {
							lgi.info("RDW:["+sWindowActivate+"]"+"----------------------------------- 1 + 2");
						}
					}
				} else {
					if (lgi!=null) {
						lgi.info("RDW:["+sWindowActivate+"]"+"----------------------------------- 2");
					}
					// Second branch: the active window restores keyboard and focus, but only when
					// it has a visible control with a focus owner or the accept is omitted.
					if (activeWindow && 
							(
								hasControls() && getFocusOwner()!=null
								|| isAcceptOmitted()
							)
					) {
						if (lgi!=null) {
							lgi.info("RDW:["+sWindowActivate+"]"+"----------------------------------- 2 + 1"+
								" lastactivate ["+KeyboardBuffer.getlastmsgactivate()+"]"+
								" lastdeactivate ["+KeyboardBuffer.getlastmsgdeactivate()+"]");
						}
						// The assignment records the real keyboard state in enabledkb.
						// enableKeyboard is called only when the keyboard was off, and the focus
						// is restored only when enabling succeeded and focus came from outside the
						// application.
						if (
								!(enabledkb=KeyboardBuffer.isEnabled()) 
							&& enableKeyboard() && opp==null											
						) {
							if (lgi!=null) {
								lgi.info("RDW:["+sWindowActivate+"]"+"----------------------------------- 2 + 1 + 1"+
										" lastactivate ["+KeyboardBuffer.getlastmsgactivate()+"]"+
										" lastdeactivate ["+KeyboardBuffer.getlastmsgdeactivate()+"]");
							}
							// The owner's component gets focus if it lacks it; with no component
							// or no control owner, the window itself takes the focus and clears
							// the owner.
							if (focusOwner != null && focusOwner instanceof RemoteBaseGUIControl) {
								if (lgi!=null) {
									lgi.info("RDW:["+sWindowActivate+"]"+"----------------------------------- 2 + 1 + 1 + 1");
								}
								RemoteBaseGUIControl rbgc=(RemoteBaseGUIControl)focusOwner;
								if (rbgc.getComponent()!=null){
									if (lgi!=null) {
										lgi.info("RDW:["+sWindowActivate+"]"+"----------------------------------- 2 + 1 + 1 + 1 + 1");
									}
									if (!rbgc.getComponent().hasFocus()) {
										if (lgi!=null) {
											lgi.info("RDW:["+sWindowActivate+"]"+"----------------------------------- 2 + 1 + 1 + 1 + 1 + 1 + RFIW");
										}
										rbgc.getComponent().requestFocusInWindow();
									}
								} else {
									if (lgi!=null) {
										lgi.info("RDW:["+sWindowActivate+"]"+"----------------------------------- 2 + 1 + 1 + 1 + 2");
									}
									RemoteDisplayWindow.this.requestFocus();
								}
							} else {
								if (lgi!=null) {
									lgi.info("RDW:["+sWindowActivate+"]"+"----------------------------------- 2 + 1 + 1 + 2");
								}
								RemoteDisplayWindow.this.requestFocus();
							}
						} else {
							// Covers the case where the keyboard was already on: after a deiconify
							// with no Swing focus owner, the control's window is focused first and
							// then the control, so the control gets keys again.
							Component focusOwner2=KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
							if (lgi!=null) {
								lgi.info("RDW:["+sWindowActivate+"]"+"----------DEICONIFIED-------------");
							}
							if (deiconified && enabledkb && opp==null && focusOwner2==null && 
							focusOwner != null && focusOwner instanceof RemoteBaseGUIControl) {
								RemoteBaseGUIControl rbgc=(RemoteBaseGUIControl)focusOwner;
								if (rbgc.getComponent()!=null && !rbgc.getComponent().hasFocus()) {
									Window w=SwingUtilities.getWindowAncestor((Component) rbgc.getComponent());
									if (w!=null && w.isShowing() && w.isFocusable() && w.isEnabled() && !w.hasFocus()) {
										w.requestFocus();
									}
									rbgc.getComponent().requestFocusInWindow();
								}
							}
						}
					}
				}
				// Both flags are reset after every focus gain, whichever branch ran.
				firstActivation = false;
				deiconified=false;
			}
			
			// The close button is ignored with noCloseStyle or while a modal child is open. Types
			// 3 and 6, or windows with a system menu, first let the focus owner lose focus and
			// then push a type 21 record carrying the event id. Any other window only beeps.
			public void windowClosing(WindowEvent e) {
				if (noCloseStyle) {
					return;
				}
				if (modalWindowChildren == 0) {
					if (type == 3 || 
							type == 6 || 
							withSystemMenu) {
						if (getFocusOwner()!=null) {
							((RemoteBaseGUIControl)getFocusOwner()).requestFocusLostComponent(RemoteDisplayWindow.this);
						}
						if (mainWindow != null) {
							mainWindow.push(new CobolEventCouple(RemoteDisplayWindow.this, 
									new RemoteRecordAccept(21, e.getID(), 0)));
						}
					} else {
						Toolkit.getDefaultToolkit().beep();
					}
				}
			}
		};
		mainWindow.getMyWindow().addWindowListener(wListener);
		mainWindow.getMyWindow().addWindowFocusListener(wListener);

		mainWindow.getPanel().addKeyListener(kl=IsguiUtility.keyPressedAdapter(evt->{
				// Se c'è il menu attivo prevedo la pressione di >Enter< come scelta del menu
				MenuElement[] menuelmnt = MenuSelectionManager.defaultManager().getSelectedPath();
				// While a menu is open every key is consumed here; Enter fires the last item of
				// the selected path.
				if (menuelmnt != null && menuelmnt.length > 0) {
					if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
						RemoteMenu.fireActionEvent(menuelmnt[menuelmnt.length-1]);
					}
					return;
				}
				// Plain keys restart or stop the before-time timer (see stopTimer); Alt and Ctrl
				// combinations leave it alone.
				if (!evt.isAltDown() && !evt.isControlDown()) {
					stopTimer();
				}
				checkMnemonic(evt);
				int key = gf.getRemoteVirtualKeyboard().mapKey(evt);
				// When both bits of 0x300000 are set, the mapped key yields no record at all.
				if ((key & 0x300000) == 0x300000) {
					// Nessun evento da inviare
				} else {
					// Order of checks: default button, escape button, hotkey, exception key (type
					// 4, pushed without wait), termination key (type 3). A key the default button
					// handles sends nothing.
					CobolEventCouple cce = checkDefaultButton(key);
					if (cce==null) {
						cce = checkEscapeButton(key);
						if (cce != null) {
							mainWindow.push(cce);
						} else {
							if (mainWindow != null) {
								if (VirtualKeyboard.isHotkey(key)){
									mainWindow.push(new CobolEventCouple(RemoteDisplayWindow.this, 
											RemoteRecordAccept.getHotkeyEvent(key, 
													false,
													gf.getRemoteVirtualKeyboard().getHotKey(key, 
															evt.isShiftDown(), 
															evt.isControlDown(), 
															evt.isAltDown()))));
								}else {
									if (VirtualKeyboard.exception(key) >= 0 || VirtualKeyboard.isException(key)) {
										RemoteRecordAccept rra=new RemoteRecordAccept(4, 
												VirtualKeyboard.exception(key), 
												0,
												true,
												true);
										rra.setWait(false);
										mainWindow.push(new CobolEventCouple(RemoteDisplayWindow.this, rra));
									} else if (VirtualKeyboard.termination(key) >= 0 || VirtualKeyboard.isTermination(key)){
										mainWindow.push(new CobolEventCouple(RemoteDisplayWindow.this, 
											new RemoteRecordAccept(3, 
													VirtualKeyboard.termination(key), 
													0, 
													true, 
													false)));
									}
								}
							}
						}
					} else {
						// Default button gestito: non invio nulla al server
					}
				}
		}));
		
		mainWindow.getPanel().addMouseListener(ml=new MouseListener() {
			/**
			 * Invoked when the mouse has been clicked on a component.
			 */
			public void mouseClicked(MouseEvent e) {
				// Only clicks with a count of 2 or more reach handleMouseEvents, so the click
				// flags fire on double clicks only.
				if (e.getClickCount()>=2) handleMouseEvents(e);
			}

			/**
			 * Invoked when a mouse button has been pressed on a component.
			 */
			public void mousePressed(MouseEvent e) {
				Terminal t = mainWindow.getCharTerminal();

				int exc=-1;
				// Default code for the pressed button, used to look up an extended mouse key; bit
				// 0x20000 of the result requests a paste.
				if(e.getButton()==MouseEvent.BUTTON1) exc=10002;
				else if(e.getButton()==MouseEvent.BUTTON2) exc=10005;
				else if(e.getButton()==MouseEvent.BUTTON3) exc=10008;

				boolean paste=false;
				int mouse_key = gf.getRemoteVirtualKeyboard().mapMouseExtKey(e, exc);

				if(mouse_key>0){
					if((mouse_key&0x20000)==0x20000){
						paste=true;
					}
				}

				// Selecting and pasting work only on a non-empty character terminal with drag
				// enabled.
				if (t != null && 
						!t.isEmpty() && 
						t.getTerminalModel()!=null && 
						t.getTerminalModel().isDragEnabled()) {
					TerminalModel tm = t.getTerminalModel();
					// A left press starts a new one-cell selection at the clicked cell: pixel
					// divided by character size, for example x=45 with width 8 gives column 5.
					if (e.getButton() == MouseEvent.BUTTON1) {
						tm.getSelection().x1 =
							tm.getSelection().x2 = (e.getX() / t.getCharDim().width);
						tm.getSelection().y1 =
							tm.getSelection().y2 = (e.getY() / t.getCharDim().height);
						t.myrepaint();
					} else if (paste) {
						if(getFocusOwner()!=null && 
								getFocusOwner() instanceof RemoteTerminalAccept) {
							((RemoteTerminalAccept)getFocusOwner()).clear();							
						}
						Toolkit tk = t.getToolkit();
						Clipboard clip = tk.getSystemClipboard();
						Transferable content = clip.getContents(t);
						try {
							KeyboardBuffer.insertString(t, (String) content.getTransferData(DataFlavor.stringFlavor));
						} catch (Exception uflve) {
							//Silently swallowed
						}
					}
				}
				// The mouse record is sent after the local selection and paste work.
				handleMouseEvents(e);
			}
			/**
			 * Invoked when a mouse button has been released
			 * on a component.
			 */
			public void mouseReleased(MouseEvent e) {
				Terminal t = mainWindow.getCharTerminal();
				if (t != null && 
						!t.isEmpty() && 
						t.getTerminalModel()!=null && 
						t.getTerminalModel().isDragEnabled()) {
					// On left release a non-empty selection is copied to the system clipboard; x1
					// of -1 means no selection was started.
					if (e.getButton() == MouseEvent.BUTTON1) {
						if (t.getTerminalModel().getSelection().x1 != -1) {
							String sToCopy = t.getTerminalModel().getSelectedText().toString();
							if (sToCopy.length() > 0) {
								selectedText = new StringSelection(sToCopy) {
									@Override
									public void lostOwnership(Clipboard clipboard, Transferable transferable) {
										// Only the latest selection clears the highlight when
										// another owner takes the clipboard; older selections
										// losing ownership are ignored.
										if (this == selectedText) {
											// Abbandona il possesso del 
											// clipboard e rilancia il repaint.
											TerminalModel tm = t.getTerminalModel();
											if (tm!=null) {
												tm.getSelection().x1 = -1;
												tm.getSelection().y1 = -1;
												t.myrepaint();
											}
										}
									}
								};
								t.getToolkit().getSystemClipboard().setContents(
									selectedText, selectedText);
							}
						}
					} 
				}
				handleMouseEvents(e);
			}
			/**
			 * Invoked when the mouse enters a component.
			 */
			public void mouseEntered(MouseEvent e) {

			}

			/**
			 * Invoked when the mouse exits a component.
			 */
			public void mouseExited(MouseEvent e) {
			}
		});

		mainWindow.getPanel().addMouseMotionListener(mml=new MouseMotionListener() {
			/**
			 * Invoked when the mouse has been moved on a component
			 * (with no buttons down).
			 */
			public void mouseMoved(MouseEvent evt) {
				handleMouseEvents(evt);
			}

			/**
			 * Invoked when a mouse button is pressed on a component and then
			 * dragged.
			 */
			public void mouseDragged(MouseEvent evt) {
				Terminal t = mainWindow.getCharTerminal();
				if (t != null && 
						!t.isEmpty() && 
						t.getTerminalModel()!=null && 
						t.getTerminalModel().isDragEnabled()) {
					TerminalModel tm = t.getTerminalModel();
					// Extends the selection end to the cell under the pointer; negative cells from
					// dragging past the left or top edge are clamped to 0.
					if (tm.getSelection().x1 != -1) {
						int x = evt.getX() / t.getCharDim().width;
						int y = evt.getY() / t.getCharDim().height;
						tm.getSelection().x2 = x > 0 ? x : 0;
						tm.getSelection().y2 = y > 0 ? y : 0;
						t.myrepaint();
					}
				}
				handleMouseEvents(evt);
			}
		});
	}

	/**
	 * Mirrors the base class's default button onto the frame, so Swing's Enter handling presses
	 * it; null removes it.
	 */
	@Override
	protected void setDefaultButton(RemotePushButton btn) {
		super.setDefaultButton(btn);
		RemotePushButton rgc=super.getDefaultButton();
		if (rgc != null) {
			mainWindow.setDefaultButton((JButton)rgc.getComponent());
		} else {
			mainWindow.setDefaultButton(null);
		}
	}
	
	protected void updateDefaultButton() {
		super.updateDefaultButton();
		RemotePushButton rgc=super.getDefaultButton();
		if (rgc != null) {
			mainWindow.setDefaultButton((JButton)rgc.getComponent());
		} else {
			mainWindow.setDefaultButton(null);
		}
	}

	/**
	 * A temporary button overrides the permanent default; clearing it falls back to the permanent
	 * one, or to none.
	 */
	@Override
	protected void setTemporaryDefaultButton(RemotePushButton btn) {
		super.setTemporaryDefaultButton(btn);
		if (btn != null) {
			mainWindow.setDefaultButton((JButton)btn.getComponent());
		} else if (super.getDefaultButton() != null) {
			mainWindow.setDefaultButton((JButton)super.getDefaultButton().getComponent());
		} else {
			mainWindow.setDefaultButton(null);
		}
	}

	/**
	 * Same two types that windowClosing allows to close.
	 */
	public boolean isMainApplicationWindow() {
		return (type == 3 || type == 6);
	}

	public BorderedFrame getMainWindow() {
		return mainWindow;
	}

	/**
	 * Reuses the current font when it already matches. Otherwise it registers a new font with the
	 * client to get its id, resizes the cells and sets the panel font. It returns the id in both
	 * cases.
	 */
	public int setFont(String name, int style, int size) {
		if (font != null && LocalFontCmp.equals(font, name, style, size)) {
		} else {
			fontId = gf.getClient().setId(font = new SwingFontCmp(gf, name, style, size, false));
			setCellWidth(font.getWidth());
			setCellHeight(font.getHeight());
			if (mainWindow != null) {
				mainWindow.getPanel().setFont(font.getFont());
			}
		}
		return fontId;
	}

	/**
	 * When the id no longer resolves, font becomes null and fontId 0, and the cell size stays as
	 * it was.
	 */
	public void setFont(int id) {
		LocalFontCmp font = (LocalFontCmp) gf.getClient().getId(id);
		if (this.font == null || !this.font.equals(font)) {
			this.fontId = id;
			this.font = font;
			if (this.font != null) {
				setCellWidth(font.getWidth());
				setCellHeight(font.getHeight());
				if (mainWindow != null) {
					mainWindow.getPanel().setFont(this.font.getFont());
				}
			} else {
				fontId = 0;
			}
		}
	}
	
	public Insets getInsets() {
		return mainWindow.getInsets();
	}

	public void setLocation(int c, int l) {
		mainWindow.setLocation(c, l);
	}

	public void setScreenInfoLocation() {
		// Moves to the top-left corner of the assigned monitor, or to (0,0) when the monitor is
		// unknown.
		Rectangle r=gf.getScreenInfo().getPhysicalMonitorBounds(screenindex);
		if (r==null) {
			r = new Rectangle(0,0,0,0);
		}
		mainWindow.setLocation(r.x, r.y);
	}
	
	// Centra il frame rispetto al padre
	public void setDefaultLocation(int parent) {
		Rectangle r1 = null;
		Rectangle r2 = null;
		Dimension d1 = null;
		int locx = 0;
		int locy = 0;
		RemoteDisplayWindow theParent = (RemoteDisplayWindow) gf.getClient().getId(parent);
		if (theParent == null || theParent.mainWindow == null || mainWindow == null) {
			return;
		}
		// A type 10 parent is replaced by its own parent when that is type 9; otherwise the window
		// is not moved.
		if (theParent.type == 10) {
			if ((theParent.parent != null) && (theParent.parent.type == 9)) {
				theParent = theParent.parent;
			} else {
				return;
			}
		}
		d1 = mainWindow.getSize();
		r1 = theParent.mainWindow.getBounds();
		// On the parent's screen the window is centered on the parent: parent (100,100,800,600)
		// and size 400x300 give (300,250).
		if (screenindex == 0 || 
				(gf!=null && gf.getScreenInfo()!=null && 
				screenindex>0 && 
				theParent.getScreenIndex()==screenindex)) {
			locx = r1.x + (r1.width - d1.width) / 2;
			locy = r1.y + (r1.height - d1.height) / 2;
			// Clamping to the parent's monitor happens only when no monitor index is assigned.
			if (screenindex==0) {
				// Mantiene la finestra all'interno dello schermo del padre
				r2 = theParent.mainWindow.getWindow().getGraphicsConfiguration().getBounds();
				if (r2!=null) {
					if (locx<r2.x) {
						locx=r2.x;
					} else if (locx+d1.width>r2.x+r2.width) {
						locx=r2.x+r2.width-d1.width;
					}                            
					if (locy<r2.y) {
						locy=r2.y;
					} else if (locy+d1.height>r2.y+r2.height) {
						locy=r2.y+r2.height-d1.height;
					}                            
				}
			}
		} else if (screenindex>0 && gf!=null && gf.getScreenInfo()!=null) {
			setScreenInfoLocation();
			return;
		}		
		mainWindow.setLocation(locx, locy);
	}

	/**
	 * Pixel size from cell counts: 80 columns with 8 px cells gives width 640. These values are
	 * also the fixed auto-resize size used by the resize listener and actionMaximize.
	 */
	private void initWH(float maxcolumns, float maxlines) {
		width = (int) (maxcolumns * getCellWidth());
		height = (int) (maxlines * getCellHeight());
	}
		
	public void setSize(float maxcolumns, float maxlines) {
		initWH(maxcolumns,maxlines);
		mainWindow.setInitD(width, height, maxcolumns, maxlines, font);
	}
	
	public void setSizeTH(float maxcolumns, float maxlines) {
		// A visible dialog, when the factory flag is set, passes an extra true to setInitD; every
		// other case is a plain setSize.
		if (mainWindow!=null && mainWindow.isJDialog() && 
			gf.getM27901initdcalledineventqueue() && mainWindow.getWindow().isVisible()) {
			initWH(maxcolumns,maxlines);
			mainWindow.setInitD(width, height, maxcolumns, maxlines, font, true);
		} else {
			setSize(maxcolumns, maxlines);
		}
	}
	
	public void remove(int theObj) {
		remove(theObj, true);
	}
	
	/**
	 * With invokeladt the panel removal is handed to an IsguiWorker, while the childGraphics entry
	 * and the focus owner are cleared at once. A removed focus owner first gets a focus-lost
	 * event. A toolbar is destroyed as well unless a mass update is running.
	 */
	public void remove(final int theObj, boolean invokeladt) {
		Object o = gf.getClient().getId(theObj);
		if (o instanceof RemoteBaseGUIControl) {
			final RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl) o;
			if (mainWindow != null && mainWindow.getPanel()!=null) {
				if (invokeladt){
					new IsguiWorker(true,()->mainWindow.getPanel().remove((Component) rbgc.getComponent())).start();
				} else {
					mainWindow.getPanel().remove((Component) rbgc.getComponent());
				}
			}
			// rimuovo dalla lista dei child
			if (childGraphics != null) {
				childGraphics.remove(rbgc.getComponent());
			}
			if (rbgc == focusOwner) { 
				focusOwner.processCobolFocusEvent(
						new CobolFocusEvent(focusOwner,
								null, 
								1, 
								false));
				focusOwner = null;
			}
		} else if (o instanceof RemoteDisplayToolBar) {
			if(mainWindow!=null){
				mainWindow.removeToolBar((RemoteDisplayToolBar)o);
				if(!mainWindow.getMassUpdate()){
					((RemoteDisplayToolBar)o).destroy();
				}
			}			
		}
	}	
	
	public void close(int theSubWin, boolean reset) {
		// Restores the area the subwindow covered, destroys it and marks the terminal for erasing.
		Object o = gf.getClient().getId(theSubWin);
		if(o!=null && o instanceof RemoteSubWindow){
			((RemoteSubWindow)o).restorePopupArea(reset);
			((RemoteSubWindow)o).destroy();
			setDoEraseTerminal(true);
		}
	}

	// Valore più alto = più in basso nello z-order
	public static int getZOrder(RemoteBaseGUIControl rbgc) {
		if (rbgc.getType()=="bitmap" && ! ((RemoteBitmap)rbgc).hasEvents()) {
			return 6;
		} else if (rbgc.getType()=="tab") {
			return 5;
		} else if (rbgc.getType()=="frame") {
			if (((RemoteFrame)rbgc).hasFillColor()) {
				return 4;
			} else {
				return 3;
			}
		} else if (rbgc.isInputField()) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * True only when the two controls are different kinds among tab, frame and bitmap without
	 * events, and their bounds overlap; two frames or two tabs never count as intersecting here.
	 */
	private static boolean intersects(RemoteBaseGUIControl rbgc, RemoteBaseGUIControl old) {
		return ((isTabControl(rbgc) && (isFrame(old) || isBitmapWithoutEvents(old))) ||
				(isFrame(rbgc)	&& (isTabControl(old) || isBitmapWithoutEvents(old))) ||
				(isBitmapWithoutEvents(rbgc) && (isFrame(old) || isTabControl(old)))
				)&& (rbgc.getComponent().getBounds().intersects(old.getComponent().getBounds()));
	}
	
	private static boolean isTabControl(RemoteBaseGUIControl rbgc) {
		return rbgc.getType()=="tab";
	}

	private static boolean isFrame(RemoteBaseGUIControl rbgc) {
		return rbgc.getType()=="frame";
	}

	private static boolean isBitmapWithoutEvents(RemoteBaseGUIControl rbgc) {
		return rbgc.getType()=="bitmap" && ! ((RemoteBitmap)rbgc).hasEvents();
	}

	/**
	 * For each panel component whose type is in the list, the panel is scanned for the first
	 * position where shouldInsertBefore holds, and the component is re-added there. For
	 * VelteraLayout its layout data goes with it. Like addchild, the loops stop before the last
	 * panel component.
	 */
	public void reorderComponents(String[] type){
		RemoteBaseGUIControl rbgc;
		Component[] cmp = mainWindow.getPanel().getComponents();
		for (int i=0; i<cmp.length-1; i++) {
			rbgc = (RemoteBaseGUIControl) childGraphics.get(cmp[i]);
			boolean trovato=false;
			if(rbgc!=null){
				for(int k=0;k<type.length;k++){
					if(rbgc.getType()==type[k]){
						trovato=true;
						break;
					}
				}
			}
			if(trovato){
				RemoteBaseGUIControl old=null;
				int orderinheritedold=-1;
				int j = 0;
				for (; j < cmp.length-1; j++) {
					if(cmp[j]==rbgc.getComponent()){
						orderinheritedold=j;
						continue;
					}
					old = (RemoteBaseGUIControl) childGraphics.get(cmp[j]);
					if(shouldInsertBefore(rbgc, old)){
						break;
					}
				}
				// The component's own index was skipped during the scan, so j is reduced by one to
				// match the list after it is taken out. Example: [A,R,B] with R at 1 and the
				// target before B at 2 gives j=1, its current place, so nothing moves.
				if(orderinheritedold>=0) j--;
				if(j!=orderinheritedold){
					MainPanel mp=mainWindow.getPanel();
					LayoutManager lm=mp.getLayout();			
					if (lm instanceof VelteraLayout) {
						Component c=(Component)rbgc.getComponent();
						Object ld=((VelteraLayout)lm).getLayoutData(c);
						mp.add(c,ld,j);
					} else {
						mp.add((Component)rbgc.getComponent(),j);
					}
				}
			}
		}
	}
	
	/**
	 * A lower panel index is painted on top in Swing. Overlapping background controls put the new
	 * one above, except over a tab's buttons, which stay clickable. Otherwise the new control goes
	 * first when its z-order is lower or equal, so an input field (1) goes before a frame (3).
	 */
	static boolean shouldInsertBefore(RemoteBaseGUIControl rbgc, RemoteBaseGUIControl old) {
		if(old == null) {
			return false;
		}
		if (intersects(rbgc, old)) {
			//Se si sovrappongono: rbgc va sopra, salvo che copra i bottoni di un tab
			if (isTabControl(old)) {
				if (((RemoteTab)old).getButtonsBounds().intersects(rbgc.getComponent().getBounds())){
					return false;
				} else {
					return true;
				}
			} else {
				return true;
			}
					
		} else {
			return getZOrder(rbgc)-getZOrder(old)<=0;
		}
	}

	/**
	 * Non-input terminal displays and status bars are never added to the panel (a status bar only
	 * saves its bounds), and neither is a ribbon tab that has a tool panel. A control that is
	 * already present is left where it is.
	 */
	private void addchild(RemoteBaseGUIControl rbgc, RemoteBaseGUIControl container) {
		if (rbgc instanceof RemoteTerminalDisplay && !rbgc.isInputField() || rbgc.getType()=="statusbar") {
			if (rbgc.getType()=="statusbar") {
				((RemoteStatusBar)rbgc).saveOrigBounds();
			}
			return;
		}
		if (rbgc instanceof RemoteTab && ((RemoteTab)rbgc).isRibbon() 
				&& ((RemoteTab)rbgc).getToolPanel()!=null) {
			return;
		}
		if (mainWindow == null || mainWindow.getPanel() == null) {
			return;
		}
		rbgc.setParentToolbar(null);
		Component[] cmp = mainWindow.getPanel().getComponents();
		int pos;
		for (pos = 0; pos < cmp.length-1; pos++) {
			if (cmp[pos] == rbgc.getComponent()) {
				return;
			}
		}
		// When onlycontrolsTDTA is set, the position from the previous loop is kept: the length
		// minus one, or 0 for an empty panel.
		if (!onlycontrolsTDTA) {
			for (pos = 0; pos < cmp.length-1 
					&& !shouldInsertBefore(rbgc, (RemoteBaseGUIControl) childGraphics.get(cmp[pos])); pos++) {
			}
		}
		LayoutManager lm = mainWindow.getPanel().getLayout();
		// Type 9 frames and panels without a layout manager use a plain add; the VelteraLayout
		// path also builds layout data.
		if (lm != null && mainWindow.getType() != 9) {
			if (lm instanceof VelteraLayout) {
				VelteraLayout il = (VelteraLayout) lm;
				boolean added = false;
				for (int j = 0; j < cmp.length-1; j++) {
					if (cmp[j] == rbgc.getComponent()) {
						added = true;
						break;
					}
				}
				if (!added && container != null) {
					added = container.isAlreadyAdd(rbgc);
				}
				if (!added) {
					if (container != null && container.isContainer()) {
						container.add(rbgc, pos, childGraphics);
						if (container instanceof RemoteTab && ((RemoteTab)container).isRibbon()) {
							// A control placed in a ribbon tab returns before the childGraphics
							// entry is made.
							return;
						}
					} else {
						mainWindow.getPanel().add((Component) rbgc.getComponent(), pos);
					}
					// Maximum and minimum sizes are cell counts times cell size, for example 10
					// columns at 8 px gives 80 px.
					VelteraLayout.LayoutData ld = il.createLayoutData((Component) rbgc.getComponent(),
							rbgc.getMaxWidth() * getCellWidth(), rbgc.getMinWidth() * getCellWidth(),
							rbgc.getMaxHeight() * getCellHeight(), rbgc.getMinHeight() * getCellHeight(),
							rbgc.getLayoutData(il), rbgc.getType());
					if (ld instanceof ZoomLayout.ZoomLayoutData) {
						rbgc.addZoomLayoutDataFonts((ZoomLayout.ZoomLayoutData) ld);
					}
					il.addLayoutComponent((Component) rbgc.getComponent(), ld);
					if (!rbgc.isVisible()) {
						mainWindow.getPanel().revalidate();
					}
				}
			}
		} else if (container != null && container.isContainer()) {
			container.add(rbgc, pos, childGraphics);
		} else {
			mainWindow.getPanel().add((Component) rbgc.getComponent(), pos);
		}
		// The entry lets shouldInsertBefore, reorderComponents and destroy find the control from
		// its component.
		childGraphics.put(rbgc.getComponent(), rbgc);
	}

	@Override
	public void add(int theObj, RemoteBaseGUIControl container) {
		Object o = gf.getClient().getId(theObj);
		if (o instanceof RemoteBaseGUIControl) {
			addchild((RemoteBaseGUIControl) o, container);
		} else if (o instanceof RemoteDisplayToolBar) {
			mainWindow.addToolBar((RemoteDisplayToolBar) o);
		} else if (o instanceof RemoteSubWindow) {
			childSubWindow.addLast(o);
			if (mainWindow != null && mainWindow.getPanel() != null) {
				mainWindow.getPanel().repaint();
			}
		}
	}

	@Override
	public void add(int theObj, int pos, RemoteBaseGUIControl container) {
		addchild((RemoteBaseGUIControl) gf.getClient().getId(theObj), container);
	}

	/**
	 * The old menu loses its listener and its parent id. A menu bar is built only when the new
	 * menu has children, and menus of type 4 get no change listener or width limit.
	 */
	public void setMenu(RemoteMenu menu) {
		if (mainWindow == null) {
			return;
		}
		if (this.menu != null) {
			this.menu.removeMenuChangeListener();
			this.menu.setParentWindow(-1);
		}
		this.menu = menu;
		if (this.menu != null) {
			if (this.menu.getChildren().size() > 0) {
				this.menu.translateToMenuBar();
				if (this.menu.getType() != 4) {
					this.menu.addMenuChangeListener();
					this.menu.setMaxWidth(getMainBounds().width);
				}
				mainWindow.setJMenuBar(this.menu.getMenuBar());
			}
			this.menu.setParentWindow(theObject);
		} else {
			mainWindow.setJMenuBar(null);
		}
	}

	public RemoteMenu getMenu() {
		return menu;
	}

	@Override
	public void setActiveWindow(boolean value) {
		// The flag is written through an IsguiWorker, while the frame's own active state changes
		// right away.
		new IsguiWorker(false, () -> this.activeWindow = value).start();
		if (mainWindow != null) {
			mainWindow.setActive(value);
		}
	}

	@Override
	public void setTitle(String title) {
		if (mainWindow != null) {
			mainWindow.setTitle(title);
		}
	}

	@Override
	public void setTitlePosition(int position) {
	}

	@Override
	public void setBackground(int red, int blue, int green) {
		if (mainWindow != null) {
			Color c = new Color(red, green, blue);
			mainWindow.setBackground(c);
			mainWindow.getPanel().setBackground(c);
		}
	}

	@Override
	public void setBackgroundIdx(int idx) {
		setBackgroundIdx(idx, false);
	}

	@Override
	public void setBackgroundIdx(int backgroundIndex, boolean terminal) {
		if (mainWindow != null) {
			Color c = gf.getRemotePalette().getDefaultColor(backgroundIndex);
			if (c != null) {
				this.backgroundIndex = backgroundIndex;
				if (!terminal) {
					mainWindow.setBackground(c);
					if (mainWindow.getPanel() != null) {
						mainWindow.getPanel().setBackground(c);
					}
				} else {
					mainWindow.getCharTerminal().setBackColor(c);
				}
			}
		}
	}

	@Override
	public void setForeground(int red, int blue, int green) {
		if (mainWindow != null) {
			Color c = new Color(red, green, blue);
			mainWindow.setForeground(c);
			if (mainWindow.getPanel() != null) {
				mainWindow.getPanel().setForeground(c);
			}
		}
	}

	@Override
	public void setForegroundIdx(int idx) {
		setForegroundIdx(idx, false);
	}

	@Override
	public void setForegroundIdx(int foregroundIndex, boolean terminal) {
		if (mainWindow != null) {
			Color c = gf.getRemotePalette().getDefaultColor(foregroundIndex);
			if (c != null) {
				this.foregroundIndex = foregroundIndex;
				if (!terminal) {
					mainWindow.setForeground(c);
					if (mainWindow.getPanel() != null) {
						mainWindow.getPanel().setForeground(c);
					}
				} else {
					mainWindow.getCharTerminal().setForeColor(c);
				}
			}
		}
	}

	@Override
	public void setScreenSize(int columns) {
		if (mainWindow != null) {
			Terminal t = mainWindow.getCharTerminal();
			t.changeWidth(columns);
			setMaxSize(columns);
			Dimension d = t.getPreferredSize();
			setMaximizedBounds();
			mainWindow.setInitD(d.width, d.height);
			repaintTerminal(null);
		}
	}

	public int getType() {
		return type;
	}

	@Override
	public void destroy() {
		controlGotoSent = null;
		if (childGraphics != null) {
			synchronized (childGraphics) {
				Enumeration en = childGraphics.elements();
				while (en.hasMoreElements()) {
					((RemoteBaseGUIControl) en.nextElement()).destroy();
				}
			}
			childGraphics = null;
		}
		delId(terminalDisplayGateId);
		mainWindow.getPanel().removeKeyListener(kl);
		mainWindow.getPanel().removeMouseListener(ml);
		mainWindow.getPanel().removeMouseMotionListener(mml);
		if (parent != null && mainWindow != null && mainWindow.isModal() && mainWindow.getWindow().isVisible()
				&& parent.modalWindowChildren > 0) {
			parent.modalWindowChildren--;
		}
		if (menu != null) {
			menu.removeMenuChangeListener();
		}
		if (ntfResizeTimer != null) {
			ntfResizeTimer.cancel();
		}
		ntfResizeTimer = null;
		if (mouseStopTimer != null) {
			mouseStopTimer.cancel(true);
		}
		mouseStopTimer = null;
		if (mainWindow != null) {
			mainWindow.setJMenuBar(null);
			if (resizeListener != null && mainWindow.getWindow() != null) {
				mainWindow.getWindow().removeComponentListener(resizeListener);
			}
			mainWindow.getMyWindow().removeWindowListener(wListener);
			mainWindow.getMyWindow().removeWindowFocusListener(wListener);
			mainWindow.dispose();
			mainWindow = null;
		}
		wListener = null;
		events = null;
		resizeListener = null;
		popupListener = null;
		intstopTimer(true);
		gf.getCsProperty().removePropertyChangeListener(pcListener);
		pcListener = null;
		mml = null;
		ml = null;
		kl = null;
		parent = null;
		rswcurrent = null;
		font = null;
		mnemonicTable = null;
		mouseInfo = null;
		childSubWindow = null;
		if (wcListener != null && gf != null) {
			gf.getWebClient().removeWebClientListener(wcListener);
			wcListener = null;
		}
		previousFocusOwner = null;
		superdestroy();
	}

	public FontRenderContext getFontRenderContext() {
		return mainWindow.frc;
	}

	@Override
	public void toFront() {
		if (mainWindow != null && mainWindow.getWindow() != null) {
			mainWindow.getMyWindow().toFront();
		}
	}

	@Override
	public Rectangle getMainBounds() {
		if (mainWindow == null) {
			return new Rectangle(0, 0, 0, 0);
		}
		return mainWindow.getBounds();
	}

	@Override
	public Rectangle getBounds() {
		if (mainWindow != null && mainWindow.getPanelScroll() != null) {
			Insets ins = mainWindow.getPanelScroll().getInsets();
			Rectangle r = mainWindow.getPanelScroll().getBounds();
			r.width -= ins.right + ins.left;
			r.height -= ins.top + ins.bottom;
			return r;
		}
		return new Rectangle(0, 0, 0, 0);
	}

	@Override
	public Color getBackground() {
		if (mainWindow != null && mainWindow.getPanel() != null) {
			return mainWindow.getPanel().getBackground();
		}
		return Color.gray;
	}

	@Override
	public int getBackgroundIdx() {
		return backgroundIndex;
	}

	@Override
	public boolean getBoxed() {
		return false;
	}

	@Override
	public int getFont() {
		if ((LocalFontCmp) gf.getClient().getId(fontId) == null) {
			fontId = 0;
		}
		return fontId;
	}

	@Override
	public Color getForeground() {
		if (mainWindow != null && mainWindow.getPanel() != null) {
			return mainWindow.getPanel().getForeground();
		}
		return Color.black;
	}

	@Override
	public int getForegroundIdx() {
		return foregroundIndex;
	}

	public int getTheObjectId() {
		return theObject;
	}

	@Override
	public String getTitle() {
		if (mainWindow == null) {
			return "";
		}
		return mainWindow.getTitle();
	}

	@Override
	public boolean getWrap() {
		return false;
	}

	@Override
	public boolean isGraphical() {
		return false;
	}

	@Override
	public void setAutoResize(boolean autoResize) {
		this.autoResize = autoResize;
		if (mainWindow != null) {
			mainWindow.setAutoResize(autoResize);
			mainWindow.setFixedAutoResizeDim(fixedAutoResizeDim);
		}
	}

	public boolean getAutoResize() {
		return autoResize;
	}

	@Override
	public void setMaxLines(int lines) {
		maxLines = lines;
	}

	@Override
	public void setMaxSize(int columns) {
		maxColumns = columns;
	}

	@Override
	public void setMinLines(int lines) {
		minLines = lines;
		if (mainWindow != null) {
			mainWindow.setMinHeight(Math.round(minLines * getCellHeight()));
		}
	}

	@Override
	public void setMinSize(int columns) {
		minColumns = columns;
		if (mainWindow != null) {
			mainWindow.setMinWidth(Math.round(minColumns * getCellWidth()));
		}
	}

	@Override
	public void setPopupArea() {
	}

	@Override
	public void setResizable(boolean resizable) {
		this.resizable = resizable;
		if (mainWindow != null) {
			mainWindow.setResizable(resizable);
		}
	}

	public boolean getResizable() {
		return resizable;
	}

	/**
	 * True when auto resize is on but not pinned to the initial size.
	 */
	public boolean getFixedAndAutoResizeDim() {
		return autoResize && !fixedAutoResizeDim;
	}

	@Override
	public void setScroll(boolean value) {
	}

	@Override
	public void setEnabled(boolean value) {
		if (mainWindow != null) {
			mainWindow.setEnabled(value);
		}
	}

	public void debugSetEnabled(boolean value) {
		if (mainWindow != null) {
			mainWindow.debugSetEnabled(value);
		}
	}

	@Override
	public boolean isEnabled() {
		if (mainWindow != null) {
			return mainWindow.isEnabled();
		}
		return false;
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			if (!this.visible) {
				firstActivation = true;
			}
			if (maxBounds == null) {
				setMaximizedBounds();
			}
		}
		if (this.visible != visible && parent != null && mainWindow != null && mainWindow.isModal()) {
			if (visible) {
				addParentModalChildrenCount();
			} else {
				removeParentModalChildrenCount();
			}
		}
		this.visible = visible;
		if (mainWindow != null) {
			mainWindow.setVisible(visible);
		}
		// Extended state 1 is Frame.ICONIFIED: a child shown while its parent frame is iconified
		// is iconified too.
		if (visible && parent != null && parent.getMainWindow() != null && parent.getMainWindow().getJFrame() != null
				&& parent.getMainWindow().getJFrame().getExtendedState() == 1 && mainWindow.getJFrame() != null) {
			// Se il padre è iconizzato iconizzo anche questa finestra
			new SwingWorker(false, () -> getMainWindow().getJFrame().setExtendedState(1)).start();
		}
	}

	/**
	 * Maximized size is the maximum cells times the cell size, plus the insets of the scroll pane
	 * and all its ancestors and the tool panel height. Example: 80 columns at 8 px with 16 px of
	 * side insets gives width 656. A zero dimension leaves that side unlimited, and x and y of
	 * Integer.MAX_VALUE keep the system position.
	 */
	private void setMaximizedBounds() {
		if (mainWindow != null && mainWindow.isJFrame() && (maxColumns > 0.0F || maxLines > 0.0F)) {
			int w = (int) (maxColumns * getCellWidth());
			int h = (int) (maxLines * getCellHeight());
			Insets ins = new Insets(0, 0, 0, 0);
			for (Container c = mainWindow.getPanelScroll(); c != null; c = c.getParent()) {
				Insets ci = c.getInsets();
				ins.top += ci.top;
				ins.bottom += ci.bottom;
				ins.right += ci.right;
				ins.left += ci.left;
			}
			maxBounds = new Rectangle();
			maxBounds.x = Integer.MAX_VALUE;
			maxBounds.y = Integer.MAX_VALUE;
			int dw = ins.right + ins.left;
			int dh = ins.top + ins.bottom + mainWindow.getToolPanel().getSize().height;
			if (w > 0) {
				maxBounds.width = w + dw;
			} else {
				maxBounds.width = Integer.MAX_VALUE;
			}
			if (h > 0) {
				maxBounds.height = h + dh;
			} else {
				maxBounds.height = Integer.MAX_VALUE;
			}
			mainWindow.getJFrame().setMaximizedBounds(maxBounds);
		}
	}

	@Override
	public void setWithSystemMenu(boolean withSystemMenu) {
		this.withSystemMenu = withSystemMenu;
	}

	@Override
	public int getCellHeight() {
		if (cellHeight < 1.0F) {
			return 1;
		}
		return (int) cellHeight;
	}

	@Override
	public float getCellHeightF() {
		return cellHeight;
	}

	@Override
	public int getCellWidth() {
		if (cellWidth < 1.0F) {
			return 1;
		}
		return (int) cellWidth;
	}

	@Override
	public float getCellWidthF() {
		return cellWidth;
	}

	@Override
	public void setCellHeight(float cellHeight) {
		if (cellHeight >= 1.0F) {
			this.cellHeight = cellHeight;
			if (minLines > 0.0F && mainWindow != null) {
				mainWindow.setMinHeight(Math.round(minLines * this.cellHeight));
			}
		}
	}

	@Override
	public void setCellWidth(float cellWidth) {
		if (cellWidth >= 1.0F) {
			this.cellWidth = cellWidth;
			if (minColumns > 0.0F && mainWindow != null) {
				mainWindow.setMinWidth(Math.round(minColumns * this.cellWidth));
			}
		}
	}

	@Override
	public void setCellWidth(String name, int style, int size) {
		setCellWidth(new SwingFontCmp(gf, name, style, size, false).getWidth());
	}

	@Override
	public void setCellHeight(String name, int style, int size) {
		setCellHeight(new SwingFontCmp(gf, name, style, size, false).getHeight());
	}

	@Override
	public void setMouseFlags(int mouseFlags) {
		this.mouseFlags = mouseFlags;
	}

	@Override
	public int getMouseFlags() {
		return mouseFlags;
	}

	@Override
	public void handleResponse(int response, RemoteRecordAccept rra) {
	}

	@Override
	public void handleResponse(int response, RemoteRecordAccept rra, boolean value) {
	}

	@Override
	public boolean isInitialized() {
		return mainWindow != null;
	}

	void addParentModalChildrenCount() {
		if (parent != null) {
			parent.modalWindowChildren++;
		}
	}

	void removeParentModalChildrenCount() {
		if (parent != null && parent.modalWindowChildren > 0) {
			parent.modalWindowChildren--;
		}
	}

	@Override
	public void setModal(boolean modal) {
		// Only types 5 and 10 can become modal.
		if ((type == 5 || type == 10) && mainWindow != null) {
			mainWindow.setModal(modal);
		}
	}

	@Override
	public void setPopupMenu(RemoteMenu popupMenu) {
		if (this.popupMenu != null) {
			this.popupMenu.setParentWindow(-1);
		}
		if (mainWindow != null && mainWindow.getPanel() != null && popupListener != null) {
			mainWindow.getPanel().removeMouseListener(popupListener);
		}
		this.popupMenu = popupMenu;
		if (mainWindow != null && mainWindow.getPanel() != null && this.popupMenu != null) {
			this.popupMenu.setParentWindow(theObject);
			popupListener = new PopupListener(this, this.popupMenu);
			mainWindow.getPanel().addMouseListener(popupListener);
		} else {
			popupListener = null;
		}
	}

	private void setStyle(int style, boolean value) {
		// Style 157 toggles noCloseStyle and 313 the undecorated frame; any other code is ignored.
		switch (style) {
		case 157:
			this.noCloseStyle = value;
			break;
		case 313:
			if (mainWindow != null) {
				mainWindow.setUndecoratedStyle(value);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setStyle(int style) {
		setStyle(style, true);
	}

	@Override
	public void unsetStyle(int style) {
		setStyle(style, false);
	}

	public Rectangle getscreeninfo() {
		if (screenindex == 0) {
			mainWindow.getWindow().getGraphicsConfiguration();
			return mainWindow.getWindow().getGraphicsConfiguration().getBounds();
		}
		return gf.getScreenInfo().getPhysicalMonitorBounds(screenindex);
	}

	@Override
	public void setAction(float action) {
		if (mainWindow != null) {
			switch ((int) action) {
			case 20:
				mainWindow.setState(1);
				break;
			case 21:
				if (getLayout() != null && getLayout() instanceof ZoomLayout) {
					Rectangle screen = getscreeninfo();
					Rectangle b = mainWindow.getBounds();
					if (screen != null && b != null && b.contains(screen)) {
						mainWindow.setInitD(screen.width, screen.height);
					}
				}
				actionMaximize();
				break;
			case 22:
				mainWindow.setState(0);
				break;
			case 23:
				actionmaximizepostponed = true;
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void setTitleBar(boolean value) {
		if (mainWindow != null) {
			mainWindow.setTitleBar(value);
		}
	}

	@Override
	public void startTimer(long beforetimehs) {
		this.beforetimehs = beforetimehs;
		if (pTimer != null) {
			pTimer.restart();
		} else {
			(pTimer = new PicobolTimer(beforetimehs)).start();
		}
	}

	/**
	 * Unlike stopTimer(true), this always discards the timer, whatever acceptbeforetimerepeat
	 * says.
	 */
	public void intstopTimer(boolean remove) {
		stopTimer(remove);
		if (pTimer != null) {
			pTimer.stop();
			pTimer = null;
		}
	}

	public void stopTimer() {
		stopTimer(false);
	}

	/**
	 * With repeat on, a keystroke restarts the countdown and remove discards the timer. With
	 * repeat off, a keystroke stops the timer but keeps it, and remove does nothing. Example:
	 * repeat on and a key press gives a fresh 500 ms countdown.
	 */
	public void stopTimer(boolean remove) {
		if (pTimer != null) {
			if (acceptbeforetimerepeat) {
				if (remove) {
					pTimer.stop();
					pTimer = null;
				} else {
					pTimer.restart();
				}
			} else if (!remove && pTimer != null) {
				pTimer.stop();
			}
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public void requestFocus() {
		if (mainWindow != null) {
			MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
			if (path != null && path.length != 0) {
				for (MenuElement me : path) {
					if (me instanceof ComboPopup) {
						if (mainWindow.getPanel() != null) {
							mainWindow.getPanel().requestFocusInWindow();
						}
						break;
					}
				}
			} else if (mainWindow.getPanel() != null) {
				mainWindow.getPanel().requestFocusInWindow();
			}
			if (focusOwner == null && mainWindow.getCharTerminal() != null) {
				mainWindow.getCharTerminal().repaint();
			}
		}
		clearFocusOwner();
	}

	@Override
	protected void drawCaret(ParamVElement pve) {
		if (focusOwner == null && mainWindow.getCharTerminal() != null && mainWindow.getPanel().getComponentCount() == 1) {
			TerminalModel tm = mainWindow.getCharTerminal().getTerminalModel();
			if (pve instanceof ParamElementIntInt) {
				ParamElementIntInt peii = (ParamElementIntInt) pve;
				int col = peii.getValuePar1() - 1;
				int row = peii.getValueInt() - 1;
				if (col >= 0 && row >= 0) {
					tm.setCaretAt(row, col, null);
				} else {
					tm.setCaret(null);
				}
			} else {
				tm.setCaret(null);
			}
			if (gradientMgr.isPaintGradient()) {
				mainWindow.getCharTerminal().myrepaint();
			}
		}
	}

	@Override
	public void setIcon(int theImage) {
		Object o = gf.getClient().getId(theImage);
		if (o instanceof LocalImage && mainWindow != null) {
			mainWindow.setIcon(((LocalImage) o).getImage());
		}
	}

	@Override
	public void setActiveAccept(boolean value) {
		if (mainWindow != null) {
			if (!value) {
				intstopTimer(true);
				beforetimehs = -1;
			}
			mainWindow.setActiveAccept(value);
			if (value) {
				RemotePushButton btn = getDefaultButton();
				if (btn != null) {
					mainWindow.setDefaultButton((JButton) btn.getComponent());
				}
				if (resizeListener == null && mainWindow.getWindow() != null) {
					mainWindow.getWindow().addComponentListener(resizeListener = createResizeListener());
				}
				try {
					fillMouseInfo();
				} catch (IllegalComponentStateException iservere) {
					//Silently swallowed
				}
				mouseInfo.setLeftDown(false);
				mouseInfo.setMiddleDown(false);
				mouseInfo.setRightDown(false);
			}
		}
	}

	private ComponentListener createResizeListener() {
		// Does nothing unless the window is resizable or auto-resizing. The inner size is capped
		// at the fixed initial size or at the maximum cells. A capped size resets the frame;
		// otherwise the panel is laid out again and, without auto resize, the new size is stored
		// and reported.
		return IsguiUtility.componentResizedAdapter(evt -> {
			if (!resizable && !autoResize) {
				return;
			}
			boolean limited = false;
			BorderedScrollPane ps = mainWindow.getPanelScroll();
			Dimension d = ps.getSize();
			Insets ins = ps.getInsets();
			int maxW;
			int maxH;
			if (autoResize && fixedAutoResizeDim) {
				maxW = this.width;
				maxH = this.height;
			} else {
				maxW = (int) (maxColumns * getCellWidth());
				maxH = (int) (maxLines * getCellHeight());
			}
			int w = d.width - ins.left - ins.right;
			int h = d.height - ins.bottom - ins.top;
			if (maxW > 0 && w > maxW) {
				w = maxW;
				limited = true;
			}
			if (maxH > 0 && h > maxH) {
				h = maxH;
				limited = true;
			}
			if (limited) {
				JFrame jf = mainWindow.getJFrame();
				// Extended state 6 is Frame.MAXIMIZED_BOTH; a pinned auto-resize window is
				// returned to normal and to its initial size.
				if (autoResize && fixedAutoResizeDim && jf != null && jf.getExtendedState() == 6) {
					jf.setExtendedState(0);
					mainWindow.setInitD(this.width, this.height);
				} else {
					Dimension pd = mainWindow.getPanel().myGetSize();
					mainWindow.setInitD(w, h);
					if (autoResize) {
						mainWindow.getPanel().mySetSize(pd.width, pd.height);
					}
				}
				return;
			}
			if (w != this.width || h != this.height) {
				if (hasLayout) {
					mainWindow.getPanel().setInitD(w, h);
					mainWindow.getPanel().getLayout().layoutContainer(mainWindow.getPanel());
				}
				if (!autoResize) {
					this.width = w;
					this.height = h;
					// Lines and columns go out in hundredths of a cell: 648 px at 8.0 px per cell
					// gives 8100.
					short lines = (short) (int) (h / getCellHeightF() * 100.0F);
					int cols = (int) (w / getCellWidthF() * 100.0F);
					RemoteRecordAccept rra = new RemoteRecordAccept(6, 96, 4114, lines, cols, true, true, true);
					CobolEventCouple cce = new CobolEventCouple(this, rra);
					// With a positive delay the notice goes through ntfResizeTimer, so a drag
					// sends only the last size.
					if (ntfResizeTimer.getInitialDelay() > 0) {
						ntfResizeTimer.restart(cce);
					} else {
						mainWindow.push(cce);
					}
				}
			}
		});
	}

	@Override
	public boolean isActiveAccept() {
		if (mainWindow != null) {
			return mainWindow.isActiveAccept();
		}
		return false;
	}

	@Override
	public void erase(int line, int col, int mode, Color color) {
		if (mainWindow != null) {
			mainWindow.erase(line, col, mode, color);
		}
	}

	@Override
	public void display(String text, boolean value) {
		if (mainWindow != null) {
			mainWindow.display(text, value);
		}
	}

	/**
	 * Centers on the parent and writes the resulting position back into loc; without a parent it
	 * only moves to the assigned monitor.
	 */
	private void setDefaultLocation(ParamElementWindowLocation loc) {
		if (loc.parentid != -1) {
			setDefaultLocation(loc.parentid);
			Rectangle r = getMainBounds();
			loc.screenline = r.y;
			loc.screencolumn = r.x;
		} else if (screenindex > 0 && gf != null && gf.getScreenInfo() != null) {
			setScreenInfoLocation();
		}
	}

	/**
	 * A missing coordinate first takes the current position. With a parent on the same screen,
	 * given offsets are relative to the parent's area plus its insets. A missing coordinate is
	 * centered in the area and clamped to the screen. A type 10 window uses the raw x and y.
	 */
	private void setLocation(int x, int y, ParamElementWindowLocation loc) {
		Rectangle mainBounds = getMainBounds();
		int locx;
		int locy;
		if (x != INVALID_COOR && y != INVALID_COOR) {
			locx = x;
			locy = y;
		} else {
			if (x == INVALID_COOR) {
				locx = mainBounds.x;
			} else {
				locx = x;
			}
			if (y == INVALID_COOR) {
				locy = mainBounds.y;
			} else {
				locy = y;
			}
		}
		RemoteDisplayWindow theParent = (RemoteDisplayWindow) gf.getClient().getId(loc.parentid);
		Dimension size = mainWindow.getSize();
		Insets ins = null;
		Rectangle screen = null;
		Rectangle area = null;
		if (theParent != null && !loc.changescreenlc && loc.parentid != -1
				&& (screenindex == 0 || theParent.getScreenIndex() == screenindex)) {
			area = theParent.getMainBounds();
			ins = theParent.getInsets();
			theParent.mainWindow.getWindow().getGraphicsConfiguration();
			screen = theParent.mainWindow.getWindow().getGraphicsConfiguration().getBounds();
		} else if (screenindex > 0 && gf != null && gf.getScreenInfo() != null) {
			screen = gf.getScreenInfo().getPhysicalMonitorBounds(screenindex);
			area = screen;
		}
		if (ins == null) {
			ins = new Insets(0, 0, 0, 0);
		}
		if (y == INVALID_COOR) {
			if (screen != null && y == INVALID_COOR) {
				locy = area.y + (area.height - size.height) / 2;
				if (locy < screen.y) {
					locy = screen.y;
				} else if (locy + size.height > screen.y + screen.height) {
					locy = screen.y + screen.height - size.height;
				}
			}
		} else if (area != null) {
			float toolbarsheight = loc.toolbarsheight;
			if (toolbarsheight == 0.0 && parent != null && parent.getMainWindow() != null
					&& parent.getMainWindow().getToolPanel() != null) {
				toolbarsheight = parent.getMainWindow().getToolPanel().getPreferredSize().height;
			}
			// Example: area y 100, offset 40, top inset 30 and toolbar 24 give 194.
			locy = (int) (area.y + locy + ins.top + toolbarsheight);
			if (y == INVALID_COOR) {
				locy = Math.max(0, (area.height - mainBounds.height) / 2);
			}
		}
		if (x == INVALID_COOR) {
			if (screen != null && x == INVALID_COOR) {
				locx = area.x + (area.width - size.width) / 2;
				if (locx < screen.x) {
					locx = screen.x;
				} else if (locx + size.width > screen.x + screen.width) {
					locx = screen.x + screen.width - size.width;
				}
			}
		} else if (area != null) {
			locx = area.x + locx + ins.left;
			if (x == INVALID_COOR) {
				locx = Math.max(0, (area.width - mainBounds.width) / 2);
			}
		}
		if (mainWindow.getType() == 10) {
			setLocation(x, y);
		} else {
			setLocation(locx, locy);
		}
	}

	@Override
	public void paramsetLocation(ParamElementWindowLocation loc) {
		float line = INVALID_COOR;
		float col = INVALID_COOR;
		if (loc.changescreenlc) {
			line = loc.screenline;
			col = loc.screencolumn;
		}
		if (line == INVALID_COOR && col == INVALID_COOR) {
			line = loc.getatline;
			col = loc.getatcolumn;
			if (line != INVALID_COOR || col != INVALID_COOR) {
				if (line != INVALID_COOR) {
					float l = line - 1.0F;
					if (parent != null && loc.firstdisplay) {
						line = l * parent.getCellHeight();
					} else {
						line = l * getCellHeight();
					}
				}
				if (col != INVALID_COOR) {
					float c = col - 1.0F;
					if (parent != null && loc.firstdisplay) {
						col = c * parent.getCellWidth();
					} else {
						col = c * getCellWidth();
					}
				}
			}
		}
		if (line == INVALID_COOR && col == INVALID_COOR) {
			if (loc.firstdisplay && loc.screenline == INVALID_COOR && loc.screencolumn == INVALID_COOR) {
				setDefaultLocation(loc);
			}
		} else {
			setLocation((int) (col + loc.add_sub_columns), (int) (line + loc.add_sub_lines), loc);
		}
	}

	@Override
	public int[] componentgetControlSamePosition(RemoteBaseGUIControl rbgc) {
		if (mainWindow != null) {
			return getControlSamePosition(rbgc, mainWindow.getPanel());
		}
		return null;
	}

	@Override
	public int[] componentsetErase(int line, int col, int mode, Color color, int[] area) {
		return setErase(mainWindow.getPanel(), line, col, mode, color, area);
	}

	@Override
	protected void repaintTerminal(Component c) {
		if (mainWindow != null && mainWindow.getType() != 9) {
			super.repaintTerminal(mainWindow.getCharTerminal());
		}
	}

	@Override
	public int[] componentsetEraseArea(int[] area) {
		return componentsetEraseArea(area, true);
	}

	/**
	 * Elements 1 to 4 of area are passed to clrarea before the panel controls in the area are
	 * handled.
	 */
	public int[] componentsetEraseArea(int[] area, boolean value) {
		if (mainWindow != null) {
			mainWindow.getCharTerminal().getTerminalModel().clrarea(area[1], area[2], area[3], area[4]);
			mainWindow.getCharTerminal().repaint();
			return setEraseArea(mainWindow.getPanel(), area, value);
		}
		return null;
	}

	@Override
	public void componentsetScroll(int lines, int top, int bottom) {
		if (mainWindow != null) {
			mainWindow.scroll(lines, top, bottom);
		}
	}

	@Override
	public String acceptFromScreen(int line, int col, int len) {
		if (mainWindow != null && mainWindow.getCharTerminal() != null) {
			return mainWindow.getCharTerminal().acceptFromScreen(line, col, len);
		}
		return "";
	}

	@Override
	public String attrFromScreen(int line, int col, int len) {
		if (mainWindow != null && mainWindow.getCharTerminal() != null) {
			return mainWindow.getCharTerminal().attrFromScreen(line, col, len);
		}
		return "";
	}

	@Override
	public void writeToScreen(int line, int col, int len, String text, String attr) {
		if (mainWindow != null && mainWindow.getCharTerminal() != null) {
			mainWindow.getCharTerminal().writeToScreen(line, col, len, text, attr);
		}
	}
	
	public void remove(Integer theObj) {
		// Rimuovo dalla mappa childGraphics
		if (childGraphics != null && childGraphics.contains(theObj)) {
			synchronized (childGraphics) {
				childGraphics.remove(theObj);
			}
		}
	}
	
	/**
	 * Enables only when the window's keyboard is logically on; otherwise it just logs.
	 */
	public void controlenableKeyboard(RemoteBaseGUIControl rgbc) {
		Logger lgi =null;
		if (mainWindow!=null) {
			lgi=mainWindow.getGuiLog();
		}
		if (lgi!=null){
			lgi.info("RemoteDisplayWindow:controlenableKeyboard enabledkb ["+enabledkb+"] ["+rgbc+"] rgbcname ["+(rgbc!=null ? rgbc.getName() : " NULL ")+"] focusOwner ["+focusOwner+"] ["+(!enabledkb ? KeyboardBuffer.getStackTrace() : "true")+"]");
		}
		if (enabledkb) {
			intenableKeyboard(rgbc);
		}
	}
	
	public void controldisableKeyboard(RemoteBaseGUIControl rgbc) {
		intdisableKeyboard(rgbc);
	}
	
	/**
	 * Enables the keyboard and, if required, restarts the before-time timer.
	 */
	public boolean enableKeyboard() {
		setEnabledKeyboard(true);
		boolean b=intenableKeyboard();
		if (acceptbeforetimerepeat && pTimer==null) {
			if (beforetimehs>0){
				startTimer(beforetimehs);
			}
		}
		return b;
	}
	
	private boolean intenableKeyboard() {
		return intenableKeyboard((RemoteBaseGUIControl)null);
	}
	
	/**
	 * A focus owner that is still waiting for an answer keeps the keyboard disabled and makes this
	 * return false; the owner's cursor value is set first in any case.
	 */
	private boolean intenableKeyboard(RemoteBaseGUIControl rbgc) {
		Logger lgi =null;
		if (mainWindow!=null) {
			lgi=mainWindow.getGuiLog();
		}
		if (lgi!=null){
			lgi.info("RemoteDisplayWindow:intenableKeyboard rbgc ["+(rbgc)+"] rgbcname ["+(rbgc!=null ? rbgc.getName() : " NULL ")+"] focusOwner ["+(focusOwner)+"]");
		}
		if (focusOwner != null) {
			RemoteBaseGUIControl rbgcfo=(RemoteBaseGUIControl)focusOwner;
			rbgcfo.setCursorValue(this);
			if (lgi!=null){
				lgi.info("RemoteDisplayWindow:intenableKeyboard rbgcfo ["+(rbgcfo)+"] rgbcname ["+(rbgcfo!=null ? rbgcfo.getName() : " NULL ")+"]");
			}
			if (rbgcfo.getWaitAnswer()) {
				if (lgi!=null){
					lgi.info("RemoteDisplayWindow:intenableKeyboard RETURN FALSE rbgc ["+(rbgc)+"] rgbcname ["+(rbgc!=null ? rbgc.getName() : " NULL ")+"]"+" rbgcfo ["+(rbgcfo)+"] rgbcfoname ["+(rbgcfo!=null ? rbgcfo.getName() : " NULL ")+"] ["+KeyboardBuffer.getStackTrace()+"]");
				}
				return false;
			} else if (lgi!=null){
				lgi.info("RemoteDisplayWindow:intenableKeyboard RETURN TRUE rbgc ["+(rbgc)+"] rgbcname ["+(rbgc!=null ? rbgc.getName() : " NULL ")+"]"+" rbgcfo ["+(rbgcfo)+"] rgbcfoname ["+(rbgcfo!=null ? rbgcfo.getName() : " NULL ")+"]");
			}
		}
		if (mainWindow != null) {
			KeyboardBuffer.enable(mainWindow.getWindow());
		}
		return true;
	}

	public void setEnabledKeyboard(final boolean ena) {
		enabledkb=ena;
	}

	/**
	 * Disables the keyboard.
	 */
	public void disableKeyboard(){
		setEnabledKeyboard(false);
		intdisableKeyboard();		
	}
	
	private void intdisableKeyboard() {
		intdisableKeyboard((RemoteBaseGUIControl)null);
	}
	
	/**
	 * Disables input on the root window, passing the wait-cursor delay.
	 */
	private void intdisableKeyboard(RemoteBaseGUIControl rbgc) {
		if (mainWindow != null){
			Logger lgi=mainWindow.getGuiLog();
			if (lgi!=null){
				lgi.info("RemoteDisplayWindow:intdisableKeyboard ["+(rbgc)+"] rgbcname ["+(rbgc!=null ? rbgc.getName() : " NULL ")+"]");
			}
			KeyboardBuffer.disable(mainWindow.getMyWindow().getRootWindow(),waitCursorDelay);
		}
	}
	
	public void destroyChild(Vector idh) {
		// The list size is checked before the base call, and the panel repaints only when
		// something was passed.
		boolean b=idh!=null && idh.size()>0;
		super.destroyChild(idh);
		if(b && mainWindow!=null && mainWindow.getPanel()!=null){
			mainWindow.getPanel().repaint();
		} 		
	}
	
	public void destroyChildnoSW(Vector idh) {
		boolean b=idh!=null && idh.size()>0;
		super.destroyChildnoSW(idh);
		if(b && mainWindow!=null && mainWindow.getPanel()!=null){
			mainWindow.getPanel().repaint();
		} 
	}
	
	@Override
	public int getLastFocusOwnerID(){
		// Server id of the previous focus owner, or 0 when none is remembered.
		return previousFocusOwner!=null ? ((RemoteBaseGUIControl)previousFocusOwner).getServerId() : 0;
	}
	
	@Override
	public void setDockInfo(String v){
		if (mainWindow!=null) {
			mainWindow.setDockInfo(v);
		}
	}
	
	@Override
	public String getDockInfo(){
		return mainWindow!=null ? mainWindow.getDockInfo() : null;
	}
	
	public ParamVector getOldFocusValues() {
		synchronized (this) {
			return oldfocusvalues;
		}
	}
	
	/**
	 * True when the window has a menu bar, a visible panel component other than a Terminal, or a
	 * visible item in any toolbar.
	 */
	protected boolean hasControls(){
		boolean payload = false;
		if (mainWindow != null) {
			payload = mainWindow.getJMenuBar() != null;			
			if(!payload) {
				Component[] cl = mainWindow.getPanel().getComponents();
				for (int i = 0; i < cl.length && ! payload; i++) {
					payload|=!(cl[i] instanceof Terminal) && cl[i].isVisible();
				}				
			}
			if(!payload) {
				Component[] ctb = mainWindow.getToolPanel().getComponents();
				for (int i = 0; i < ctb.length && ! payload; i++) {
					if (ctb[i] instanceof MyToolBar) {
						Component[] cl = ((MyToolBar)ctb[i]).getComponents();				
						for (int j = 0; j < cl.length && ! payload; j++) {
							payload|=cl[j].isVisible();
						}									
					}					
				}				
			}
		}
		return payload;	
	}

	public void resetOldFocusValues() {
		synchronized (this) {
			oldfocusvalues = null;
			if (oldfocushnd != null) {
				oldfocushnd.clear();
			}
			oldfocushnd=null;
		}
	}

	/**
	 * Only this overload records newLocalFocusOwner; it uses reason 1042 for the saved value.
	 */
	public void setNewLocalFocusOwner(RemoteBaseGUIControl rbgc,CobolFocusable nlfo) {
		synchronized (this) {
			this.newLocalFocusOwner=nlfo;
			intsetNewLocalFocusOwner(rbgc,nlfo,(short)1042);
		}
	}
	
	public void setNewLocalFocusOwner(RemoteBaseGUIControl rbgc,CobolFocusable nlfo, short cobolreason) {
		synchronized (this) {
			intsetNewLocalFocusOwner(rbgc,nlfo, cobolreason);
		}
	}

	/**
	 * Saves the value of an outgoing active input field, replacing any earlier entry for the same
	 * server id. A null value saves nothing, but the old entry is still removed.
	 */
	private void intsetNewLocalFocusOwner(RemoteBaseGUIControl rbgc, CobolFocusable nlfo, short cobolreason) {
		if (rbgc != null) {
			if (rbgc.getActiveAccept() && rbgc.isInputField()) {
				ParamElementIntString pei=null;
				if (oldfocusvalues == null) {
					oldfocusvalues = new ParamVector();
					oldfocushnd = new Hashtable();
				}
				removeFocusInOldValues(rbgc.getServerId());
				if (rbgc.getValue() != null) {
					oldfocusvalues.add(pei=new ParamElementIntString(cobolreason, rbgc.getServerId(), rbgc.getValue()));
					oldfocushnd.put(new Integer(rbgc.getServerId()), pei);
				}
			}
		}
		setFocusOwner(nlfo);
	}

	public void removeFocusInOldValues(int serverId) {
		if (oldfocusvalues != null && oldfocushnd != null) {
			synchronized (this) {
				Integer id=new Integer(serverId);
				ParamElementIntString pei=null;
				if ((pei=(ParamElementIntString)oldfocushnd.get(id))!=null) {
					oldfocushnd.remove(id);
					oldfocusvalues.remove(pei);
				}
			}
		}
	}
	
	public RemoteBaseGUIControl getNewLocalFocusOwner() {
		return (RemoteBaseGUIControl)newLocalFocusOwner;
	}

	public void resetNewLocalFocusOwner() {
		newLocalFocusOwner=null;
	}

	public Dimension getCharDim() {
		return mainWindow!=null && mainWindow.getCharTerminal()!=null ?
			mainWindow.getCharTerminal().getCharDim() : new Dimension(0,0);
	}
	
	public void removeChildSubWindow(RemoteSubWindow rsw) {
		if (childSubWindow != null) {
			if (childSubWindow.contains(rsw)) {
				childSubWindow.remove(rsw);
				if (rsw == rswcurrent) {
					rswcurrent = null;
				}
			}
		}
	}
	
	public boolean getUpdownLikePrevnext() {
		return updown_like_prevnext;
	}
	
	@Override
	protected Container getPanel() {
		return mainWindow!=null ? mainWindow.getPanel() : null;
	}
	
	public boolean isKeyboardEnabWhenDestroy() {
		return keyboardenabwhendestroy;
	}
	
	@Override
	public void centerScreen(int screennumber){
		if(screennumber==-1 && screenindex>0) {
			screennumber=screenindex;
		}
		if (screennumber==0) screennumber=1;
		if(mainWindow!=null){
			mainWindow.centerScreen(screennumber);
		}
	}
	
	@Override
	protected void setTopNotificationWindow(final String v) {
		if(mainWindow!=null && mainWindow.getType()==11){
			mainWindow.setTopNotificationWindow("TOP".equalsIgnoreCase(v));
		}
	}
	
	@Override
	protected void setLeftNotificationWindow(final String v) {
		if(mainWindow!=null && mainWindow.getType()==11){
			mainWindow.setLeftNotificationWindow("LEFT".equalsIgnoreCase(v));
		}
	}
	
	@Override
	protected void setNotificationWindowTimeout(int value) {
		if(mainWindow!=null && mainWindow.getType()==11){
			mainWindow.setNotificationWindowTimeout(value);
		}
	}
	
	@Override
	protected void changeScreenIndex(int N, ScreenInfo gf_si){
		Rectangle screen=null;
		Rectangle b = mainWindow.getBounds();
		int x=b.x;
		int y=b.y;
		if (screenindex<=0) {
			int i = 0; 
			while((screen=gf_si.getPhysicalMonitorBounds(i+1))!=null && !screen.contains(x,y)) {
				i++;
			}			
		} else {
			screen=gf_si.getPhysicalMonitorBounds(screenindex);
		}
		if (screen!=null) {
			x-=screen.x;
			y-=screen.y;
		}
		if (N==0) N=1;
		if (N>0 && gf_si!=null) {
			screen=gf_si.getPhysicalMonitorBounds(N);
			if (screen!=null) {
				x+=screen.x;
				y+=screen.y;
			}
		}
		mainWindow.setLocation(x,y);
	}
	
	@Override
	protected void setScreenIndex(int N){
		if(mainWindow!=null && mainWindow.getType()==11){
			screenindex=N;
			return;
		}
		if (N==screenindex){
			return;
		}
		if (gf!=null) {
			if (N<=0){
				N=0;
				if(ca!=null && mainWindow!=null && mainWindow.getWindow()!=null){
					mainWindow.getWindow().removeComponentListener(ca);
				}
			}
			final ScreenInfo gf_si=gf.getScreenInfo();
			if (gf_si!=null && N<=gf_si.getNumberOfMonitors()) {
				changeScreenIndex(N, gf_si);
				screenindex=N;
				if (ca==null && screenindex>0) {
					ca=IsguiUtility.componentMovedAdapter(evt->{
						int i = 0;
						Rectangle screen=null;
						while((screen=gf_si.getPhysicalMonitorBounds(i+1))!=null && 
								!screen.contains(evt.getComponent().getX(),
							evt.getComponent().getY())) {
							i++;
						}
						if (screen!=null) {
							screenindex=i+1;
						}
					});
					if(mainWindow!=null && mainWindow.getWindow()!=null){
						mainWindow.getWindow().addComponentListener(ca);
					}
				}
			}
		}
	}
		
	public void setCurrentSW(RemoteSubWindow rsw) {
		this.rswcurrent=rsw;
	}

	public RemoteSubWindow getCurrentSW() {
		return rswcurrent;
	}
	
	/**
	 * Also passed to the frame, which remove checks before destroying a toolbar.
	 */
	private boolean massupdate=false;
	
	public void setMassUpdate(boolean value) {
		this.massupdate=value;
		if(mainWindow!=null){
			mainWindow.setMassUpdate(value);
		}		
	}
	
	public void setUndecorated() {
		if(mainWindow!=null){
			mainWindow.setUndecorated();
		}		
	}

	/**
	 * Set by setAction(23) and consumed by runMaximizePostponed.
	 */
	private boolean actionmaximizepostponed=false;
	
	@Override
	public void runMaximizePostponed() {
		if (actionmaximizepostponed){
			this.actionMaximize();
			actionmaximizepostponed=false;
		}
	}
	
	/**
	 * A pinned auto-resize window is restored to its initial size instead of being maximized; a
	 * window that is not resizable is left alone.
	 */
	private void actionMaximize() {
		if (this.autoResize && this.fixedAutoResizeDim){
			mainWindow.setInitD(width, height);
		} else {
			if (resizable){
				mainWindow.setState(6);
			}
		}
	}
	
	@Override
	public void sendMsgBox(MsgBoxEvent evt){
		try {
			gf.getMessageBox(null,theObject,msgboxfontid>=0 ? msgboxfontid*-1 : msgboxfontid,
					evt.getMsg(),this.getTitle(),1,3,1,
					-1,-1,-1L,new String[]{},false,null);
		} catch (IOException e) {
			//SWALLOWED
		}	
	}
	
}
