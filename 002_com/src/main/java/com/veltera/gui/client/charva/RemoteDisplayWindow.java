/*
 * Backs a remote display window with a Charva text-mode BorderedFrame held in mainWindow, and
 * passes most calls on to that frame. Each forwarding method checks mainWindow for null, so once
 * destroy has nulled it those calls do nothing or return empty defaults. Controls, subwindows and
 * parent windows are looked up by id through gf.getClient() and added to the frame's panel and to
 * childGraphics. Key events from the panel are mapped through the remote virtual keyboard into
 * RemoteRecordAccept events pushed to the frame. A one-shot PicobolTimer pushes a priority event
 * unless a key press or setActiveAccept(false) interrupts it first. componentfoo and
 * acceptOmittedField are added to and removed from the panel so that it keeps a component when
 * focused controls leave or when an accept finds it empty.
 */
package com.veltera.gui.client.charva;

import charva.awt.Component;
import charva.awt.Container;
import charva.awt.Dimension;
import charva.awt.IllegalComponentStateException;
import charva.awt.Insets;
import charva.awt.Toolkit;
import charva.awt.event.FocusEvent;
import charva.awt.event.FocusListener;
import charva.awt.event.KeyEvent;
import charva.awt.event.KeyListener;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RemoteDisplayWindow extends RemoteBaseGUIWindow implements KeyListener,
		Constants {
	/** icona della applicazione GUI? */
	private  static boolean    defaultIcon  = true;
	/**
	 * Holds the timer most recently created by startTimer; stopTimer and keyPressed interrupt only
	 * this one.
	 */
	private PicobolTimer pTimer;
	
	/**
	 * One-shot thread: it sleeps for the delay, then pushes a priority accept record for this
	 * window to the frame. An interrupt during the sleep ends the thread without pushing anything.
	 */
	private class PicobolTimer extends Thread {
		private long delay;
		
		public PicobolTimer(long d) {
			// The count is scaled by 10 into the milliseconds that sleep takes, so the caller
			// gives hundredths of a second: 150 becomes 1500 ms.
			this.delay = d * 10L;
		}
		
		public void run() {
			try {
				sleep(delay);
				// Checked after waking, because destroy may have nulled the frame while the thread
				// slept.
				if (mainWindow != null) {
					mainWindow.pushWithPriority(new CobolEventCouple(
							RemoteDisplayWindow.this, 
								new RemoteRecordAccept(19, 90000, 0)));
				}
			} catch (InterruptedException e) {}
		}
	}

	/**
	 * Stays -1 until initW sets it. isMainApplicationWindow treats 3 and 6 as main windows, and
	 * setModal acts only on type 5.
	 */
	protected int type = -1;
	/** Indica se la finestra è ridimensionabile */
	protected boolean resizable = false;
	/** Indica se la finestra si ridimensiona automaticamente */
	protected boolean autoResize = false;
	/** Spazio di default disponibile */
	protected float maxColumns;
	protected float maxLines;
	/** Spazio minimo richiesto */
	protected float minColumns;
	protected float minLines;
	protected boolean withSystemMenu;
	protected int fontId = -1;
	protected LocalFontCmp font;
	/** Ampiezza di una cella in pixel */
	protected float cellWidth = 1;
	/** Altezza di una cella in pixel */
	protected float cellHeight = 1;
	
	/** Frame settato, con un bordo  */
	public BorderedFrame mainWindow = null;
	// { Gestione finestra modale
	protected RemoteDisplayWindow parent;
	/**
	 * Kept on the parent: addParentModalChildrenCount adds one, and removeParentModalChildrenCount
	 * and destroy of a modal child take one away.
	 */
	private int modalWindowChildren = 0; 	// numero delle finestre modali figlie
	// } Gestione finestra modale
	/** serve per il cambiamento nella proprietà foreground */
	private int foregroundIndex = -1;
	/** serve per il cambiamento nella proprietà background */
	private int backgroundIndex = -1;
	private Rectangle maxBounds;
	/** mouse flags specificati nella video */
	private int mouseFlags;
	private RemoteTerminalAccept acceptOmittedField;
	private boolean isinitialized = false;
	private boolean updown_like_prevnext;
	private boolean firstlast_on_screen;
    /**
     * Pixel size computed by the last setSize call; both are 0 until then.
     */
    private int width, height;
    /**
     * Subwindows registered through add(int); removeChildSubWindow takes them out.
     */
    private LocLinkedList childSubWindow;
	private boolean noCloseStyle;
	/**
	 * previousFocusOwner is updated by setFocusOwner only when an owner was already set, and by
	 * clearFocusOwner. So after a clear, the next setFocusOwner keeps the owner that was cleared
	 * as the previous one.
	 */
	private CobolFocusable focusOwner, previousFocusOwner;
	/**
	 * Keys are upper-cased Characters, so 'a' and 'A' share one entry. Each character maps to one
	 * control, and a later addMnemonic replaces the earlier one.
	 */
	private Hashtable mnemonicTable = new Hashtable();

	
	/**
	 * Set true again each time the window goes from hidden to visible.
	 */
	private boolean firstActivation = true;
	
	private boolean visible = true;
	private boolean hasLayout;
	
	/**
	 * A 1x1 TerminalAccept built in the constructor. remove adds it when the only component on the
	 * panel is the focused control being removed, and addchild and endAccept take it out again
	 * once other components are present.
	 */
	private Component componentfoo;
	private boolean acceptbeforetimerepeat;
	private long beforetimehs = -1L;
//////////////////////////////////////////////////////////////
	private CobolFocusable newLocalFocusOwner; //valore locale di newFocusOwner su display/accept.
	/**
	 * oldfocusvalues keeps the saved values in order, and oldfocushnd maps each server id to the
	 * same element so that it can be removed. Both are created together and nulled together.
	 */
	private ParamVector oldfocusvalues;
	private Hashtable oldfocushnd;
//////////////////////////////////////////////////////////////
	private RemoteSubWindow rswcurrent;
	public static final int TITLE_TOP_LEFT = 1;
	public static final int TITLE_TOP_CENTER = 2;
	public static final int TITLE_TOP_RIGHT = 3;
	public static final int TITLE_BOTTOM_LEFT = 4;
	public static final int TITLE_BOTTOM_CENTER = 5;
	public static final int TITLE_BOTTOM_RIGHT = 6;
	public static final int TITLE_FULL_CENTER = 7;
	/**
	 * Marks an unset coordinate in the location parameters; every location method compares against
	 * it.
	 */
	private static final int INVALID_COOR = -99999;
	/**
	 * Costruttore
	 * 
	 * @param events
	 * @param gf
	 *            Object termninal factory , nella quale è creata la finestra
	 * @param type
	 * @param parent
	 *            l'id della finestra parent
	 */
	public RemoteDisplayWindow(Events events, GuiFactoryImpl gf, int type,
			int parent) {
		super(gf);
		// Colour mode is started only when the terminal reports colour support.
		Toolkit tk= Toolkit.getDefaultToolkit();
		if (tk.hasColors()) {
			tk.startColors();
		}
		// Builds mainWindow and resolves the parent; the rest of the constructor and most methods
		// depend on the frame existing.
		initW(events,type,parent);
		childSubWindow = new LocLinkedList();
		componentfoo = new TerminalAccept(gf);
		componentfoo.setBounds(0,0,1,1);
		// Both keystroke options are read once here and default to false when the property is
		// absent.
		updown_like_prevnext = gf.getCsProperty().get("veltera.keystroke.updown_like_prevnext", false);
		firstlast_on_screen = gf.getCsProperty().get("veltera.keystroke.firstlast_on_screen", false);
	}

	public void setId(int id) {
		this.theObject = id;
	}

	public int getId() {
		return theObject;
	}

	public void setFocusOwner(CobolFocusable c) {
		if(focusOwner != null)
		{
			this.previousFocusOwner = focusOwner;
		}
		this.focusOwner = c;
	}

	public CobolFocusable getFocusOwner() {
		return focusOwner;
	}
	
	public CobolFocusable getPreviousFocusOwner() {
		return previousFocusOwner;
	}
	
	public void addMnemonic(char c, RemoteBaseGUIControl control) {
		// Upper-casing before storing is what makes getMnemonic and removeMnemonic
		// case-insensitive.
		Character cc = new Character(Character.toUpperCase(c));
		mnemonicTable.put(cc,control);
	}

	public void removeMnemonic(RemoteBaseGUIControl control) {
		// Keys are copied to an array first, so removing entries does not disturb the loop. Every
		// key mapped to this exact control, compared by identity, is removed.
		Object[] keys = mnemonicTable.keySet().toArray();
		for(int i=0;i < keys.length;i++) {
			if(mnemonicTable.get(keys[i]) == control) {
				mnemonicTable.remove(keys[i]);
			}
		}
	}
	
	public void removeMnemonic(char c, RemoteBaseGUIControl control) {
		Object[] keys = mnemonicTable.keySet().toArray();
		for(int i=0;i < keys.length;i++) {
			// Only the upper-cased key for c is removed, and only if it still points to this
			// control. A mnemonic that was reassigned to another control is left alone.
			if(((Character)keys[i]).charValue() == Character.toUpperCase(c) &&
					mnemonicTable.get(keys[i]) == control) {
				mnemonicTable.remove(keys[i]);
			}
		}
	}

	public RemoteBaseGUIControl getMnemonic(char c) {
		Character cc = new Character(Character.toUpperCase(c));
		return (RemoteBaseGUIControl)mnemonicTable.get(cc);
	}
	
	public void checkMnemonic(KeyEvent ke) {
	}
	
	public void clearFocusOwner() {
		// The outgoing owner receives a focus-lost event before the reference is dropped, and is
		// kept as previousFocusOwner.
		if(focusOwner != null) {
			previousFocusOwner = focusOwner;
			// 1 = focus lost
			focusOwner.processCobolFocusEvent(new CobolFocusEvent(focusOwner,null,1,false));
			focusOwner = null;
		}
		// Reset even when there was no focus owner.
		isonexceptionaccept = false;
	}

	/**
	 * Restituisce informazioni sul mouse (fatto perchè l'AWT client non
	 * supporta questa caratteristica)
	 *
	 * @return MouseInfo
	 */
	public MouseInfo getMouseStatus() {
		// Cursor position comes from the shared keyboard queue; a negative value means no position
		// is known.
		int columnm = KeyboardBufferQueue.getInstance().getLastCursorX();
		int linem = KeyboardBufferQueue.getInstance().getLastCursorY();
		int row = 0;
		int column = 0;
		// With no position known, row and column stay 0. Otherwise, for example, cursor column 9
		// with cell width 1 gives 9*100/1+100 = 1000, and the pseudo column is 9+1 = 10.
		if (columnm >= 0 && linem >= 0) {
			column = (columnm * 100 / getCellWidth()) + 100;
			row = ((linem * 100 / getCellHeight()) + 100);
		}
		MouseInfo mi = new MouseInfo(
				row,			// math height=row
				column,				// math width=column
				linem+1, 		// pseudo height=row
				columnm+1,		// pseudo width=column 
				KeyboardBufferQueue.getInstance().isLeftButtonDown(), 
				KeyboardBufferQueue.getInstance().isMiddleButtonDown(), 
				KeyboardBufferQueue.getInstance().isRightButtonDown());
		return mi;
	}

	/**
	 * Inizializza la DisplayWindow
	 * <ol>
	 * <li>memorizza il parent
	 * <li>crea il frame della finestra
	 * </ol>
	 * 
	 * @param events
	 * @param type
	 * @param parent
	 *            l'id della finestra parent
	 */
	private void initW(Events events, int type, int parent) {
		this.type = type;
		this.events = events;
		// The parent id is resolved through the client registry and cast to a display window. When
		// it resolves, the new frame is created with the parent's frame as its owner.
		this.parent = (RemoteDisplayWindow)gf.getClient().getId(parent);
		mainWindow = this.parent != null ? 
				new BorderedFrame(this, this.parent.getMainWindow(), this.type):
					new BorderedFrame(this, null, this.type);
		// Key handling is wired only when the frame has a panel; without one, key events are never
		// routed to this window.
		if( mainWindow.getPanel() != null )
			addwlistener();
	}


	void addwlistener()
	{
		mainWindow.getPanel().addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent fe)
			{
			};
			public void focusLost(FocusEvent fe)
			{
			}
		});
		mainWindow.getPanel().addKeyListener(this);
	}

	/* (non-Javadoc)
	 * @see charva.awt.event.KeyListener#keyTyped(charva.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e)
	{
		// Typed events go through the same mapping and dispatch as pressed events.
		keyPressed(e);
	}

	/* (non-Javadoc)
	 * @see charva.awt.event.KeyListener#keyReleased(charva.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e)
	{
	}

	/* (non-Javadoc)
	 * @see charva.awt.event.KeyListener#keyPressed(charva.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e)
	{
		// Any key cancels the pending timer first, even a key that is then ignored.
		stopTimer();
		int key;
		RemoteVirtualKeyboard rvk;
		MyKeyEvent e2 = new MyKeyEvent();
		e2.setKeyChar(e.getKeyChar());
		e2.setKeyCode(e.getKeyCode());
		rvk = gf.getMyRemoteVirtualKeyboard();
		key = rvk.mapKey(e2);
		// A mapped key with both bits of 0x300000 set is dropped before any event is built.
		if ((key & 0x300000) == 0x300000)	return;
	    if (mainWindow != null) {
			// Tested in order: hotkey, then exception, then termination. A key that matches none
			// of them pushes nothing. Exception records are marked with setWait(false).
			if (VirtualKeyboard.isHotkey(key)) {
				mainWindow.push(new CobolEventCouple(RemoteDisplayWindow.this, 
						RemoteRecordAccept.getHotkeyEvent(key, false, rvk.getHotKey(key, false, false, false))));
			} else if (VirtualKeyboard.isException(key)) {
				RemoteRecordAccept rra = new RemoteRecordAccept(
						4, VirtualKeyboard
								.exception(key), 0, true, true);
				rra.setWait(false);
				mainWindow.push(new CobolEventCouple(this, rra));
			} else if (VirtualKeyboard.isTermination(key)) {
				mainWindow.push(new CobolEventCouple(RemoteDisplayWindow.this,
						new RemoteRecordAccept(3,
								VirtualKeyboard.termination(key), 0, true, false)));
			}
	    }
	} // keyPressed


	public boolean isMainApplicationWindow() {
		return (type == 3 || type == 6)  ;
	}
	
	public BorderedFrame getMainWindow() {
		return mainWindow;
	}

	/**
	 * Definisce il set di caratteri e la dimensione di una certa finestra
	 * 
	 */
	public int setFont(String fontName, int style, int fontSize) {
		// Applies nothing and returns the current fontId, which is -1 until it is set elsewhere.
		return fontId;
	}
	/**
	 * Definisce il set di caratteri e la dimensione di una certa finestra
	 * 
	 */
	public void setFont(int fontId) {
	}

	public Insets getInsets(){
		// Zero insets once the frame is gone, so the location arithmetic in callers still works.
		return mainWindow == null ? new Insets(0,0,0,0) : mainWindow.getInsets();
	}

	/**
	 * Chiede al frame di impostare la posizione di questa finestra
	 */
	public void setLocation(int left, int top) {
		if (mainWindow != null) {
			mainWindow.setLocation(left, top);
		}
	}
	
	/**
	 * Chiede al frame di impostare la posizione di questa finestra.
	 * 
	 * @param objId
	 *            l'id della finestra da cui calcolare la posizione
	 * 
	 */
	public void setDefaultLocation(int objId) {
		// Centres this frame over the frame of window objId. For example, a parent at x 10 and
		// width 80 with this frame 40 wide gives x = 10 + (80-40)/2 = 30. A frame larger than the
		// parent near the origin would get a negative value, which is clamped to 0. Nothing
		// happens if either window or frame is missing.
		RemoteDisplayWindow parent = (RemoteDisplayWindow)gf.getClient().getId(objId);
		if (parent == null || parent.mainWindow == null || mainWindow == null) { return; }
		Rectangle frameBounds = parent.mainWindow.getBounds();
		Dimension size = mainWindow.getSize();
		int x = frameBounds.x + (frameBounds.width - size.width) / 2;
		if (x < 0) {
			x = 0;
		}
		int y = frameBounds.y + (frameBounds.height - size.height) / 2;
		if (y < 0) {
			y = 0;
		}
		mainWindow.setLocation(x, y);
	}
	
	
	/**
	 * Esegue il ridimensionamento della finestra
	 *
	 */
	public void setSize(float columns, float lines) {
		if(mainWindow == null) { return; }
		// Pixel size is the cell count times the cell size, which is at least 1: 80 columns with
		// cell width 1 gives 80.
		width = (int) (columns * getCellWidth());
		height = (int) (lines * getCellHeight());
		// The resizable flag is forced true around setInitD and then restored, so the frame's own
		// resizable setting is unchanged by this call.
		boolean resizablebw = mainWindow.isResizable();
		mainWindow.setResizable(true);
		mainWindow.setInitD(width, height, columns, lines, font);
		mainWindow.setResizable(resizablebw);
		// With autoResize on, the first size given becomes the maximum, but only where no nonzero
		// maximum was already set through setMaxSize or setMaxLines.
		if (autoResize)  {
			if(maxColumns == 0) {
				maxColumns = columns;
			}
			if (maxLines == 0) {
				maxLines = lines;
			}
		}
	}

	/**
	 * Rimuove una control
	 */
	public void remove(int id) {
		remove(id, true);
	}
	
	
	/**
	 * Acts only on ids that resolve to controls. If the panel holds just one component and it has
	 * focus, componentfoo is added first so the panel is not left empty.
	 * IllegalComponentStateException from the panel is ignored, and the control is dropped from
	 * childGraphics either way. The redraw flag is not read.
	 */
	public void remove(int id,boolean redraw) {
		Object o  = gf.getClient().getId(id);
		if(o instanceof RemoteBaseGUIControl) {
			RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl)o;
			if(mainWindow != null) {
				try {
					Container container = mainWindow.getPanel();
					if( container.getComponentCount() == 1 )
						if( container.getCurrentFocus() != null &&
							container.getCurrentFocus() == (Component)rbgc.getComponent() )
							container.add(componentfoo);
					container.remove((Component) rbgc.getComponent());
				} catch (IllegalComponentStateException  icse) {
				}
			}
			if(childGraphics != null) {
				childGraphics.remove(rbgc.getComponent());
			}
		}
	}

	/**
	 * Only ids that resolve to subwindows are handled: the popup area is restored, with erase
	 * passed through, before the subwindow is destroyed.
	 */
	public void close(int id, boolean erase) {
		Object window = gf.getClient().getId(id);
		if(window != null && (window instanceof RemoteSubWindow)) {
			((RemoteSubWindow)window).restorePopupArea(erase);
			((RemoteSubWindow)window).destroy();
		}
	}
	private static int getZOrder(RemoteBaseGUIControl rbc) {
		// Input fields get 1, every other control 2.
		if (rbc.isInputField()) { return 1; }
		return 2;
	}

	private static boolean contains(RemoteBaseGUIControl root,
			RemoteBaseGUIControl child) {
		return false;
	}

	private void addchild(RemoteBaseGUIControl rbc) {
		// Non-input terminal displays and controls of type "statusbar" are neither added to the
		// panel nor registered in childGraphics.
		if((rbc instanceof RemoteTerminalDisplay) && !rbc.isInputField() || rbc.getType()=="statusbar"){
			return;
		}
		int zorder = 0;
		// Frames are not placed on the panel but are still registered in childGraphics below.
		// Controls are added at z-order 0.
		if(!(rbc instanceof RemoteFrame) && mainWindow != null && mainWindow.getPanel() != null) {
			mainWindow.getPanel().add((Component) rbc.getComponent(), new Integer(zorder));
			Component[] comps = mainWindow.getPanel().getComponents();
			// The loop stops before the last slot, so componentfoo is removed only when it sits
			// ahead of at least one other component.
			for(int k=0; k<comps.length - 1; k++) {
				if(comps[k] == componentfoo) {
					mainWindow.getPanel().remove(componentfoo);
				}
			}
		}
		// The first input field makes the frame visible internally. isinitialized is shared with
		// buildOmitted, so this happens once per window.
		if(rbc.isInputField() && !isinitialized) {
			isinitialized = true;
			if(mainWindow != null) {
				mainWindow.internalsetVisible(true);
			}
		}
		if(childGraphics != null) {
			childGraphics.put(rbc.getComponent(), rbc);
		}
	}

	/**
	 * Aggiunge un control alla finestra.
	 */
	public void add(final int id) {
		// Controls go to the panel through addchild, subwindows are appended to childSubWindow,
		// and any other object is ignored.
		Object o = gf.getClient().getId(id);
		if(o instanceof RemoteBaseGUIControl) {
			addchild((RemoteBaseGUIControl)o);
		} else if(o instanceof RemoteSubWindow) {
			RemoteSubWindow window = (RemoteSubWindow)o;
			childSubWindow.addLast(o);
		}
	}


	public void add(final int pid, int _parent) {
		// The parent id is not used; the cast requires pid to resolve to a control.
		Object o = gf.getClient().getId(pid);
		addchild((RemoteBaseGUIControl) o);
	}

	public void setActiveWindow(boolean flag) {
		activeWindow = flag;
		if(mainWindow != null) {
			mainWindow.setActive(flag);
		}
	}

	public void setTitle(String title) {
		if(mainWindow != null) {
			mainWindow.setTitle(title);
		}
	}

	public void setTitlePosition(int style) {
	}
	
	/**
     * Sets colori 0..255
     */
	public void setBackground(int r,int b,int g) {
		if(mainWindow != null) {
			Color cc = new Color(r,g,b);
			mainWindow.setBackground(cc);
		}
	}
	
	
	public void setBackgroundIdx(int idx) {
		setBackgroundIdx(idx, false);
	}
	
	/**
	 * idx is a palette index. An index with no colour changes nothing, not even the remembered
	 * index. With change false the frame background is set; with change true the colour is
	 * converted to a Charva colour and set on the character terminal.
	 */
	public void setBackgroundIdx(int idx, boolean change) {
		if(mainWindow != null) {
			Color color = gf.getRemotePalette().getDefaultColor(idx);
			if(color != null) {
				backgroundIndex = idx;
				if(!change)
					mainWindow.setBackground(color);
				else
					mainWindow.getCharTerminal().setBackColor(new charva.awt.Color(
							color.getRed(), color.getGreen(), color.getBlue()));
			}
		}
	}

	/**
     * Sets colori 0..255
     */
	public void setForeground(int r,int b,int g) {
		if(mainWindow != null) {
			Color cc = new Color(r,g,b);
			mainWindow.setForeground(cc);
		}
	}
	
	
	public void setForegroundIdx(int idx) {
		setForegroundIdx(idx, false);
	}
	
	/**
	 * Same rules as setBackgroundIdx, applied to the foreground: an unknown index is ignored, and
	 * change picks frame versus terminal.
	 */
	public void setForegroundIdx(int idx, boolean change) {
		if(mainWindow != null) {
			Color color = gf.getRemotePalette().getDefaultColor(idx);
			if(color != null) {
				foregroundIndex = idx;
				if(!change)
					mainWindow.setForeground(color);
				else
					mainWindow.getCharTerminal().setForeColor(new charva.awt.Color(
							color.getRed(), color.getGreen(), color.getBlue()));
			}
		}
	}

	public void setScreenSize(int size) {
	}
	
	public int getType() {
		return type;
	}

	/**
	 * distruggo la DisplayWindow, i suoi figli e in modo vero
	 * il Frame
	 */
	public void destroy() {
		// Children are destroyed while holding the lock on childGraphics, so other code that locks
		// it cannot change it during the loop.
		if(childGraphics != null) {
			synchronized (childGraphics) {
				for(Enumeration enum1 = childGraphics.elements();enum1.hasMoreElements();) {
					RemoteBaseGUIControl c = (RemoteBaseGUIControl)enum1.nextElement();
					c.destroy();
				}
			}
		}
		gf.getClient().delId(terminalDisplayGateId);
		// A modal child gives back its slot in the parent's counter before its frame is disposed,
		// since isModal needs the frame.
		if(parent != null && mainWindow != null && mainWindow.isModal()) {
			parent.modalWindowChildren--;
 		}
		if(mainWindow != null) {
			mainWindow.dispose();
			// After this, every method that checks mainWindow does nothing or returns its empty
			// default.
			mainWindow = null;
		}
		events = null;
	}

	public void toFront() {
	}

	public Rectangle getMainBounds() {
		if(mainWindow == null) {
			return new Rectangle(0,0,0,0);
		}
		return mainWindow.getBounds();
	}
	
	public Rectangle getBounds() {
		if(mainWindow == null) {
			return new Rectangle(0,0,0,0);
		}
		return new Rectangle();
	}
	
	public Color getBackground() {
		return null;
	}
	
	public int getBackgroundIdx() {
		return backgroundIndex;
	}
	
	public boolean getBoxed() {
		return false;
	}
	
	public int getFont() {
		// If fontId no longer resolves to a font object, it is reset to 0 and 0 is returned.
		LocalFontCmp CMPcomponent = (LocalFontCmp)gf.getClient().getId(fontId);
	    if (CMPcomponent == null) fontId = 0;
		return fontId;
	}
	
	public Color getForeground() {
		return null;
	}
	
	public int getForegroundIdx() {
		return foregroundIndex;
	}

	public int getTheObjectId() {
		return theObject;
	}

	public String getTitle() {
		if(mainWindow == null) {
			return "";
		}
		return mainWindow.getTitle();
	}
	
	public boolean getWrap() {
		return false;
	}
	
	public boolean isGraphical() {
		return false;
	}
	
	/**
	 * Indica se la finestra deve essere ridimensionata automaticamente.
	 */
	public void setAutoResize(boolean autoresize) {
		autoResize = autoresize;
		if(mainWindow != null) {
			mainWindow.setAutoResize(autoresize);
		}
	}
	
	public boolean getAutoResize() {
		return autoResize;
	}
	
	public void setMaxLines(int i) {
		maxLines = i;
	}
	
	public void setMaxSize(int i) {
		maxColumns = i;
	}
	
	public void setMinLines(int i) {
		minLines = i;
	}
	
	/** Indica la minima area di spazio su cui questa finestra può essere ridotta */
	public void setMinSize(int i) {
		minColumns = i;
	}
	
	public void setPopupArea() {
	}
	
	public void setResizable(boolean resizable) {
		this.resizable = resizable;
		if(mainWindow != null) {
			mainWindow.setResizable(resizable);
		}
	}
	
	public boolean getResizable() {
		return resizable;
	}
	
	/** Indica se è presente una barra di scroll. */
	public void setScroll(boolean scroll) {
	}
	

	
	/** Indice della icona nel gate */
	public void setIcon(int icon) {
	}
	
	public void setEnabled(boolean enable) {
		if(mainWindow != null) {
			mainWindow.setEnabled(enable);
		}
	}
	
	public boolean isEnabled() {
		if(mainWindow != null) {
			return mainWindow.isEnabled();
		}
		return false;
	}

	// { Visibili
	public void setVisible(boolean flag) {
		// Showing a hidden window resets firstActivation. The maximized bounds are filled in only
		// while maxBounds is still null.
		if(flag == true) {
			if(visible == false) {
				firstActivation = true;
			}
			if(maxBounds == null) {
				setMaximizedBounds();
			}
		}
		visible = flag;
		if(mainWindow != null) {
			mainWindow.setVisible(flag);
		}
	}
	
	private void setMaximizedBounds() {
	}
	// } Visibili
	
	public void setWithSystemMenu(boolean flag) {
		withSystemMenu = flag;
	}
	
	/**
	 * Returns the height of a cell in this TerminalDisplayer.
	 */
	public int getCellHeight() {
		// Truncates to int and clamps values below 1 to 1, so 0.5 gives 1 and 8.7 gives 8. This
		// keeps the divisions in getMouseStatus away from zero.
		return cellHeight < 1f ? 1 : (int)cellHeight;
	}

	/**
	 * Returns the width of a cell in this TerminalDisplayer.
	 */
	public int getCellWidth() {
		// Same rule as getCellHeight: truncated, and never below 1.
		return cellWidth < 1f ? 1 : (int)cellWidth;
	}

	public void setCellHeight(float cellHeight) {
	}

	public void setCellWidth(float cellWidth) {
	}
	
	public void setCellWidth(String ttype, int isize, int iwidth) {
	}
	
	public void setCellHeight(String ttype, int isize, int iwidth) {
	}	

	public void setMouseFlags(int mf) {
		mouseFlags = mf;
	}
	
	public int getMouseFlags() {
		return mouseFlags;
	}
    
    public void handleResponse(int id,RemoteRecordAccept rra) {
    }
	
    
    public void handleResponse(int id,RemoteRecordAccept rra, boolean set) { }
    
    public boolean isInitialized() {
	  return mainWindow != null;
	}

    // { finestre modali
    void addParentModalChildrenCount() {
		// Called on the child; it changes the parent's counter, and does nothing when there is no
		// parent.
		if(parent != null) parent.modalWindowChildren++;
    }

    void removeParentModalChildrenCount() {
		// Never lets the parent's counter go below 0.
		if(parent != null && parent.modalWindowChildren > 0) parent.modalWindowChildren--;
    }
    // } finestre modali

    public void setModal(boolean t) {
		// Only windows of type 5 pass the modal flag to their frame; other types ignore it.
		if (type == 5 && mainWindow != null) {
			mainWindow.setModal(t);
		}
    }

	public void setStyle(int style) {
		// Only style 157 has an effect, and unsetStyle does not clear it.
		if(style==157){
			noCloseStyle=true;
		}
	}

	public void setAction(float id){		
	}
	
    public void setTitleBar(boolean t) {
		if (mainWindow != null) {
			mainWindow.setTitleBar(t);
		}
    }
	// { Attesa di evento oltre il quale passa il controllo a picobol
    public void startTimer(long timerepeat) {
		// Each call starts a new thread and replaces the stored reference.
		pTimer = new PicobolTimer(timerepeat);
		pTimer.start();
	}
    
    public void stopTimer() {
		if (pTimer != null && !pTimer.isInterrupted()) pTimer.interrupt();
    }
	// } Attesa di evento oltre il quale passa il controllo a picobol
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }
    
	private void buildOmitted() {
		// Built only when none exists and a panel is present: a zero-size accept field at 0,0,
		// parented to this window, added to the panel and given focus. The first one also makes
		// the frame visible if no input field has done so.
		if (acceptOmittedField == null && mainWindow != null && mainWindow.getPanel() != null) {
			acceptOmittedField = new RemoteTerminalAccept(gf);
			acceptOmittedField.setSize(0, 0);
			acceptOmittedField.setLocation(0, 0);
			acceptOmittedField.setParentWindow(getId());
			acceptOmittedField.initialize();
			((TerminalAccept) acceptOmittedField.getComponent()).repaint();
			mainWindow.getPanel().add((Component) acceptOmittedField.getComponent());
			if (!isinitialized) {
				isinitialized = true;
				mainWindow.internalsetVisible(true);
			}
			acceptOmittedField.getComponent().requestFocus();
		}
	}

	public void requestFocus() {
		// The order matters: make sure acceptOmittedField exists, repaint when nobody owns focus,
		// send focus-lost to the current owner through clearFocusOwner, then move focus to
		// acceptOmittedField.
		buildOmitted();
		if (focusOwner == null && mainWindow != null) mainWindow.getCharTerminal().repaint();
		clearFocusOwner();
		if (acceptOmittedField != null && acceptOmittedField.getComponent() != null) {
			acceptOmittedField.getComponent().requestFocus();
		}
	}
	public void unsetStyle(int style) {
	}

	public void setActiveAccept(boolean t) {
		if (mainWindow != null) {
			// Ending an accept stops the timer and removes acceptOmittedField from the panel.
			// Nulling the reference lets the next buildOmitted create a fresh one.
			if (!t) {
				stopTimer();
				Container pppd;
				if (mainWindow != null && mainWindow.getPanel() != null && (pppd = mainWindow.getPanel()) != null) {
					if (acceptOmittedField != null) {
						try {
							mainWindow.getPanel().remove((Component) acceptOmittedField.getComponent());						
						}
						catch (IllegalComponentStateException  icse) {
						}
					}
					acceptOmittedField = null;
				}
			}
			mainWindow.setActiveAccept(t);
		}
	}

	public boolean isActiveAccept() {
		return mainWindow != null ? mainWindow.isActiveAccept() : false;
	}

	public void erase(int top, int left, int lines, charva.awt.Color color) {
		if(mainWindow != null) {
			mainWindow.erase(top, left, lines, color);
		}
	}
	
	public void display(String s, boolean last) {
		if(mainWindow != null) {
			mainWindow.display(s, last);
		}
	}
	
	private void setLocation(int line, int column, ParamElementWindowLocation p){
		// A coordinate equal to INVALID_COOR is taken from the frame's current bounds.
		int line_ = INVALID_COOR, column_ = INVALID_COOR;
		if (line == INVALID_COOR || column == INVALID_COOR)
		{
			Rectangle r = getMainBounds();
			line_ = line == INVALID_COOR ? r.x : line;
			column_ = column == INVALID_COOR ? r.y : column;
		}
		else
		{
			line_ = line;
			column_ = column;
		}
		// Relative placement: the parent's origin, insets and toolbar height are added. For
		// example, parent at (5,2), insets left 1 and top 1, toolbars 0, line_ 10 and column_ 3
		// give (16, 6).
		if (!p.changescreenlc && p.parentid != -1)
		{
			RemoteDisplayWindow parent = (RemoteDisplayWindow) gf.getClient().getId(p.parentid);
			Rectangle pr = parent.getMainBounds();
			Insets ins = parent.getInsets();
			setLocation(pr.x + line_ + ins.left, (int)(pr.y + column_ + ins.top + p.toolbarsheight));
		}
		else
			setLocation(line_, column_);
	}
	
	private void setDefaultLocation(ParamElementWindowLocation p){
		// Centres over the parent, then writes the resulting position back into p, with screenline
		// taken from y and screencolumn from x. Without a parent nothing changes.
		if (p.parentid != -1)
		{
			setDefaultLocation(p.parentid);
			Rectangle r = getMainBounds();
			p.screenline = r.y;
			p.screencolumn = r.x;
		}
	}
	
	public void paramsetLocation(ParamElementWindowLocation p) {
		float line = INVALID_COOR, column = INVALID_COOR;
		if (p.changescreenlc)
		{
			line = p.screenline;
			column = p.screencolumn;
		}
		if (line == INVALID_COOR && column == INVALID_COOR)
		{
			line = p.getatline;
			column = p.getatcolumn;
			if (line != (float) INVALID_COOR || column != (float) INVALID_COOR)
            {
                if (line != (float) INVALID_COOR)
                    line = (line - 1.0f) * getCellHeight();
                if (column != (float) INVALID_COOR)
                    column = (column - 1.0f) * getCellWidth();
			}
		}
		if (line == INVALID_COOR && column == INVALID_COOR)
		{
			// With nothing given, only the first display with no screen position is centred on the
			// parent; later displays keep their place.
			if (p.firstdisplay)
            {
				if(p.screenline == INVALID_COOR && p.screencolumn == INVALID_COOR)
					setDefaultLocation(p);
			}
		}
		else
    		setLocation((int)(column + p.add_sub_columns), (int)(line + p.add_sub_lines), p);
	}
	
	// { Componenti e modello logico
	public int[] componentgetControlSamePosition(RemoteBaseGUIControl rwt) {
		if(mainWindow != null) {
			return getControlSamePosition(rwt, mainWindow.getPanel());
		} else {
			return null;
		}
	}
	
	public int[] componentsetErase(int beginRow,int beginColumn, int rows, charva.awt.Color bc, int[] index) {
		// The frame must still exist, since it is used here without a null check.
		return setErase(mainWindow.getPanel(),beginRow,beginColumn, rows, bc, index);
	}
	
	/**
	 * Ridisegna il terminale della finestra.
	 */
	protected void repaintTerminal(Component cTmp) {
		if(mainWindow != null) {
			super.repaintTerminal(mainWindow.getCharTerminal());
		}
	}

	public void chrepaintD() {
		if(mainWindow != null && mainWindow.getCharTerminal() != null) {
			mainWindow.getCharTerminal().chrepaintD();
		}
	}

	public void chrepaint() {
		if(mainWindow != null && mainWindow.getCharTerminal() != null) {
			mainWindow.getCharTerminal().chrepaint();
		}
	}

	public int[] componentsetEraseArea(int[] area) {
		return componentsetEraseArea(area, true);
	}
	
	public int[] componentsetEraseArea(int[] area, boolean eraseAll) {
		// Needs the panel, terminal and terminal model. Entries 1 to 4 of area are passed to
		// clrarea, and entry 0 is not read here. The terminal is cleared and repainted before the
		// panel controls are erased, and null is returned when any part is missing.
		if(mainWindow != null && mainWindow.getPanel() != null &&
				mainWindow.getCharTerminal() != null &&
				mainWindow.getCharTerminal().getTerminalModel() != null) {
			mainWindow.getCharTerminal().getTerminalModel().clrarea(area[1],area[2], area[3], area[4]);
			mainWindow.getCharTerminal().repaint();
			mainWindow.getCharTerminal().chrepaint();
			return setEraseArea(mainWindow.getPanel(),area, eraseAll);
		} else {
			return null;
		}
	}
	
	public void componentsetScroll(int lines,int usetop, int usebottom){
		if( mainWindow != null )
			mainWindow.scroll(lines,usetop,usebottom);
	}

	public String acceptFromScreen(final int line,final int col,final int size) {
		if(mainWindow != null) {
			// Returns the empty string once the frame is gone.
			return mainWindow.getCharTerminal().acceptFromScreen(
					line, col, size);
		} else {
			return "";
		}
	}
	
	public String attrFromScreen(final int line, final int col, final int size) {
		if(mainWindow != null) {
			return mainWindow.getCharTerminal().attrFromScreen(line, col, size);
		} else {
			return "";
		}
	}

	public void writeToScreen(final int row, final int col, final int size,
			final String data, final String attr) {
		if(mainWindow != null) {
			mainWindow.getCharTerminal().writeToScreen(row, col, size, data,attr);
		}
	}

	// } Componenti e modello logico
	public void remove(Integer id) {
		// Removal happens under the same lock that destroy uses.
		if(childGraphics!= null && childGraphics.contains(id)) {
			synchronized (childGraphics) {
				childGraphics.remove(id);
			}
		}
	}
	
	public void enableKeyboard() {
		if(mainWindow == null) { return; }
		// Puts the cursor back on the focus owner before the keyboard queue is pointed at this
		// frame and its run loop resumed.
		if (focusOwner != null) {
			((RemoteBaseGUIControl)focusOwner).setCursorValue(this);
		}
		KeyboardBufferQueue.getInstance().enable(mainWindow.getMFWindow());
		mainWindow.resumeRunBody();
	}
	
	/**
	 * Disabilito la coda sulle perifieriche
	 */
	public void disableKeyboard(){
		// Acts on the shared keyboard queue, not only on this window.
		KeyboardBufferQueue.getInstance().disable();
	}
	
	public boolean haveDefaultIcon() { return defaultIcon; }

    public static void setDefaultIcon(boolean b) {
    	defaultIcon= b;
    }

    public void destroyChild(Vector child) {
		super.destroyChild(child);
    }
    public int getLastFocusOwnerID() {
    	// 0 when no previous focus owner exists.
    	return previousFocusOwner != null ? ((RemoteBaseGUIControl)previousFocusOwner).getServerId() : 0;
    }
    
    /**
     * Termina l'accept.
     */
    protected void endAcceptOmitted() {
    }
    /**
     * Termina l'accept.
     */
    protected void endAccept() {
    	if (mainWindow != null && mainWindow.getPanel() != null) {
    		int cnt; 
    		Component[] fooA = mainWindow.getPanel().getComponents();
    		// An empty panel gets acceptOmittedField, and more than one component drops
    		// componentfoo. With exactly one component nothing changes.
    		if ((cnt = fooA.length) == 0) buildOmitted();   // finestra vuota
    		else if (cnt > 1) removeComponentFoo();
    	}
    }
    
	public ParamVector getOldFocusValues() {
		return oldfocusvalues;
	}
	
	public void resetOldFocusValues() {
		oldfocusvalues = null;
		if (oldfocushnd != null) oldfocushnd.clear();
		oldfocushnd = null;
	}
	
	/*
	 * Applica la logica per eventuali modifiche in current form modification, paramvector.
	 */
	public void setNewLocalFocusOwner(RemoteBaseGUIControl oldfocusowner, CobolFocusable newfocusowner)
	{
		newLocalFocusOwner = newfocusowner;
		// Only an old owner that is an input field taking part in the active accept has its value
		// saved. Both collections are created on first use.
		if (oldfocusowner != null && oldfocusowner.getActiveAccept() && oldfocusowner.isInputField())
		{
			ParamElementIntString p = null;
			if (oldfocusvalues == null)
			{
				oldfocusvalues = new ParamVector();
				oldfocushnd = new Hashtable();
			}
			// Any earlier entry for the same server id is removed first, so each control has at
			// most one saved value. A null value only removes the old entry.
			removeFocusInOldValues(oldfocusowner.getServerId());
			if (oldfocusowner.getValue() != null)
			{
				p = new ParamElementIntString((short) 1042,oldfocusowner.getServerId(), oldfocusowner.getValue());
				oldfocusvalues.add(p);
				oldfocushnd.put(new Integer(oldfocusowner.getServerId()),p);
			}
		}
		// The focus change is applied last, so previousFocusOwner becomes the owner that was
		// current before this call.
		setFocusOwner(newfocusowner);
	}
	
	public void removeFocusInOldValues(int serverid)
	{
		if (oldfocusvalues != null && oldfocushnd != null)
		{
			Object o = new Integer(serverid);
			ParamElementIntString p = null;
			// The element is found through the hashtable and then removed from both collections,
			// keeping them in step.
			if ((p= (ParamElementIntString) oldfocushnd.get(o)) != null)
			{
				oldfocushnd.remove(o);
				oldfocusvalues.remove(p);
			}
		}
	}
        
	public RemoteBaseGUIControl getNewLocalFocusOwner()
	{
		return (RemoteBaseGUIControl) newLocalFocusOwner;
	}
	
	public void resetNewLocalFocusOwner()
	{
		newLocalFocusOwner = null;
	}
	
	protected void addComponentFoo(){
		if( mainWindow == null ) return;
		// IllegalComponentStateException from the panel is ignored, so the call fails quietly.
		try{
			Container container = mainWindow.getPanel();
			if( container != null )
				container.add(componentfoo);
		} catch(IllegalComponentStateException ex ){
		}
	}
	
	protected void removeComponentFoo(){
		if( mainWindow == null ) return;
		try{
			Container container = mainWindow.getPanel();
			if( container != null )
				container.remove(componentfoo);
		} catch(IllegalComponentStateException ex ){
		}
	}
	
	public charva.awt.Dimension getCharDim(){
		if( mainWindow != null && mainWindow.getCharTerminal() != null )
			return mainWindow.getCharTerminal().getCharDim();
		// Returns 0x0 when there is no frame or terminal.
		return new charva.awt.Dimension(0,0);
	}
	
	///////////////////// SUBWINDOWS IMPL. /////////////////////////
	/**
	 * reset del riferimento remoto alla subwindow "child".
	 * */
	public void removeChildSubWindow(RemoteSubWindow child){
		if(childSubWindow!= null && childSubWindow.contains(child)) {
            childSubWindow.remove(child);
			// If the removed subwindow was the current one, the current reference is cleared so it
			// does not point to a removed subwindow.
			if(child == rswcurrent) {
				rswcurrent = null;
			}	
        }
	}
	public boolean getUpdownLikePrevnext() { return updown_like_prevnext; }
	public boolean getFirstLastOnScreen() { return firstlast_on_screen; }
	public void setCurrentSW(RemoteSubWindow hnd) { rswcurrent = hnd; }
	public RemoteSubWindow getCurrentSW() { return rswcurrent; }
	
}
