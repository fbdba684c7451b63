/*
 * Serves as the abstract Swing-side base for controls driven by a remote program. It holds each
 * control's geometry, colors, font, focus and accept flags, and turns keyboard, mouse, focus and
 * drag-and-drop input into event couples pushed to the parent window's main frame. Parameter lists
 * reach the control through sendParams, which hands every element to loadParams; that dispatcher
 * calls setters, size and location helpers and setProp, and collects reply elements into the
 * vector it returns. Subclasses provide the widget through setComponent plus the abstract size,
 * title and value methods, and intInitialize then copies the stored state onto the widget, so
 * setters called earlier only record values. Layout changes go through the VelteraLayout found by
 * getLayout and are redone with refreshLayout, often posted onto the Swing event thread.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusListener;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementArrayChar;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementChar;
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
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamLocationRet;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteChangeFocusEvent;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.Client;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.MyFinalizeComponent;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.ResponsiveLayout;
import com.veltera.gui.client.ZoomLayout;
import com.veltera.logger.Logger;
import com.veltera.rts.OSValidator;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DragSourceMotionListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.im.InputContext;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.Painter;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * The control is itself the key, mouse, focus and drag-and-drop listener, so the same object is
 * attached to its own widget; Cloneable backs the shallow copy made by remoteClone.
 */
public abstract class RemoteBaseGUIControl implements CobolFocusListener,CobolFocusable,Constants,Navigable,MyFinalizeComponent,BaseRemoteObject,OutAcceptListener,OutDragListener
			,DragGestureListener,DragSourceListener,DragSourceMotionListener,DropTargetListener
			,KeyListener,MouseListener,MouseMotionListener,Cloneable{
	
	/**
	 * Default toggle icons rendered once, when the class loads, from the current look and feel; an
	 * entry is null when getImage failed, because getImage swallows every exception.
	 */
	private static final Image CHECK_BOX_SCALABLE_IMAGE 	= getImage(JCheckBox.class,false,true);
	private static final Image CHECK_BOX_SCALABLE_S_IMAGE 	= getImage(JCheckBox.class,true, true);
	private static final Image RADIO_BUTTON_SCALABLE_IMAGE 	= getImage(JRadioButton.class,false,true);
	private static final Image RADIO_BUTTON_SCALABLE_S_IMAGE= getImage(JRadioButton.class,true, true);
	
	/**
	 * Disabled renderings; the getDefaultScalable methods return them as the second element of
	 * each pair.
	 */
	private static final Image CHECK_BOX_SCALABLE_D_IMAGE 		= getImage(JCheckBox.class,false,false);
	private static final Image CHECK_BOX_SCALABLE_S_D_IMAGE 	= getImage(JCheckBox.class,true, false);
	private static final Image RADIO_BUTTON_SCALABLE_D_IMAGE 	= getImage(JRadioButton.class,false,false);
	private static final Image RADIO_BUTTON_SCALABLE_S_D_IMAGE	= getImage(JRadioButton.class,true, false);
	
    final static float DEFAULT_BITMAP_WIDTH 			= 16.0f;
    final static float DEFAULT_BITMAP_HEIGHT 			= 15.0f;
	
	/**
	 * Apart from DECLARATION_TIME these are distinct powers of two, so several can be combined in
	 * one int.
	 */
	static final int DECLARATION_TIME	 		 = 0;
	static final int ACCEPT_TIME		         = 1;
	static final int DISPLAY_TIME	         	 = 2;
	static final int INQUIRE_TIME	         	 = 4;
	static final int MODIFY_TIME         		 = 8;
	
	static final int UNIT_DEFAULT				 = 0;		
	static final int UNIT_PIXEL					 = 1;		
	static final int UNIT_CELL					 = 2;		
	
	/**
	 * Platform line separator, falling back to "\n"; buildTitle rewrites it to "\n" before turning
	 * line breaks into <br>.
	 */
	public  static final String eol				 = System.getProperty("line.separator" ,"\n");
	
	/**
	 * Ctrl+C, V, X, Y and Z; disableDefaultShortcuts binds each of them to emptyAction, so a
	 * keymap no longer runs its own action for these strokes.
	 */
	private final static javax.swing.KeyStroke[] editKeyStrokes = {
		KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK),
		KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK),
		KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK),
		KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK),
		KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK),
	};

	/**
	 * One shared no-op action used to mask the edit shortcuts in any number of keymaps.
	 */
	private static final AbstractAction emptyAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			// Do nothing
			}
	};
	
	/**
	 * Client id of the parent window as given to setParentWindow(int); a negative value means
	 * detached, and parentWindow is then null.
	 */
	int parentWindowId;
	RemoteBaseGUIWindow parentWindow;
	RemoteSubWindow parentsubWindow;
	/**
	 * The Swing widget; null until a subclass calls setComponent and again after destroy, which is
	 * why most methods test it and fall back to the stored fields.
	 */
	protected PicobolWidget guiComponent;
	String name;
	boolean isInToolBar;
	LocalFontCmp font;

	/**
	 * Renders a default check box or radio button icon into an ARGB image. It instantiates the
	 * toggle class, sets its selected and enabled state, and paints either the look-and-feel
	 * painter registered for that state or the plain icon. There is no painter key for the enabled
	 * and unselected state, so that state uses the icon alone. Any exception, including the one
	 * thrown for an unsupported class, ends in the catch and gives null.
	 */
	private static Image getImage(
			Class<? extends JToggleButton> c,
			boolean is_selected,
			boolean isEnabled) {
		try {
			final JToggleButton cb = c.newInstance();
			final Icon ico;
			final Object p;
			if (c == JCheckBox.class) {
				ico = UIManager.getIcon("CheckBox.icon");
				if (is_selected) {
					if (isEnabled) {
						p = UIManager.get("CheckBox[Selected].iconPainter");						
					} else {
						p = UIManager.get("CheckBox[Disabled+Selected].iconPainter");
					}
				} else if (!isEnabled){
					p = UIManager.get("CheckBox[Disabled].iconPainter");
				} else {
					p = null;
				}
			} else if (c == JRadioButton.class) {
				ico = UIManager.getIcon("RadioButton.icon");
				if (is_selected) {
					if (isEnabled) {
						p = UIManager.get("RadioButton[Selected].iconPainter");
					} else {
						p = UIManager.get("RadioButton[Disabled+Selected].iconPainter");
					}
				} else if (!isEnabled){
					p = UIManager.get("RadioButton[Disabled].iconPainter");
				} else {
					p = null;
				}
			} else {
				// Thrown inside the try, so the caller sees null rather than an exception.
				throw new IllegalArgumentException("" + c);
			}
			// The state goes onto the button because the button is the component handed to the
			// painter or the icon when painting.
			cb.setSelected(is_selected);
			cb.setEnabled(isEnabled);
			// The image takes the icon's own size; a missing icon makes these calls throw, which
			// again ends in a null result.
			final int width = ico.getIconWidth();
			final int height = ico.getIconHeight();
			BufferedImage bi = new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2 = bi.createGraphics();
			Map<RenderingHints.Key, Object> map = new HashMap<RenderingHints.Key,Object>();
			map.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			map.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHints(map);
			// The painter is used only when one was found and the state is not plain
			// enabled-unselected; in every other case the icon paints at the origin.
			if (!(!is_selected && isEnabled) && p instanceof Painter) {
				((Painter)p).paint(g2, cb, width, height);
			} else {
				ico.paintIcon(cb, g2, 0, 0);
			}
			g2.dispose();
			return bi;
		} catch (Exception ex) {
			return null;
		}
	}
	
    /**
     * Returns a pair of enabled and disabled images for the chosen selection state; either entry
     * may be null when rendering failed at class load.
     */
    public static Image[] getDefaultScalableCheckBoxImages(boolean is_selected) {
    	if(is_selected) {
    		return new Image[] { CHECK_BOX_SCALABLE_S_IMAGE, CHECK_BOX_SCALABLE_S_D_IMAGE };
    	} else {
     		return new Image[] { CHECK_BOX_SCALABLE_IMAGE, CHECK_BOX_SCALABLE_D_IMAGE };
    	}
    }
    
    public static Image[] getDefaultScalableRadioButtonImages(boolean is_selected) {
    	if(is_selected) {
    		return new Image[] { RADIO_BUTTON_SCALABLE_S_IMAGE, RADIO_BUTTON_SCALABLE_S_D_IMAGE };
    	} else {
      		return new Image[] { RADIO_BUTTON_SCALABLE_IMAGE, RADIO_BUTTON_SCALABLE_D_IMAGE };
    	}
    }

	/**
	 * Draws the source into a new ARGB image scaled by the factor, rounding the target size up so
	 * no edge pixel is cut. Example: a 13x13 icon at scale 1.5 gives ceil(19.5) = 20, so a 20x20
	 * image. The size is read with a null observer, so the source must already be loaded; an image
	 * whose size is still unknown reports -1 and the new image cannot be created.
	 */
	public static Image getScaledImage(Image srcImg, float scale){
		int width = srcImg.getWidth(null);
		int height = srcImg.getHeight(null);
		int nw = (int) Math.ceil(width * scale);
		int nh = (int) Math.ceil(height * scale);
		BufferedImage resizedImg = new BufferedImage(nw, nh, BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g2 = resizedImg.createGraphics();
	    g2.scale(scale, scale);
	    Map<RenderingHints.Key, Object> map = new HashMap<RenderingHints.Key,Object>();
	    map.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		map.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHints(map);
	    g2.drawImage(srcImg, 0, 0, null);
	    g2.dispose();
	    return resizedImg;	
	}

	/**
	 * Masks the edit shortcuts in the given keymap by binding each stroke in editKeyStrokes to the
	 * shared no-op action.
	 */
	static void disableDefaultShortcuts(Keymap map) {
		for (javax.swing.KeyStroke key : editKeyStrokes) {
			map.addActionForKeyStroke(key, emptyAction);
		}
	}
	
	/**
	 * Inserts a typed control character into the text component when it appears in controlChars
	 * and no modifier is held. Only listed characters below 0x20 or equal to 0x7f qualify, so
	 * printable entries in the list are ignored. Returns true when the character replaced the
	 * selection, letting the caller consume the event. Example: with controlChars {'\t'} an
	 * unmodified Tab event inserts a tab over the current selection.
	 */
	static boolean checkControlCharacter(KeyEvent e, char[] controlChars, JTextComponent textComponent) {
		if (controlChars != null && e.getModifiers() == 0) {
			for (char c : controlChars) {
				if ((c < 0x20 || c ==0x7f) && c == e.getKeyChar()) {
					textComponent.replaceSelection(String.valueOf(c));
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Client id of the current font; -1 means none has been set, which isFontSet tests.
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
	boolean enable=true;
	boolean activeAccept;
	/**
	 * Explicit colors; the matching index fields hold the palette index applied through
	 * setColorBackgroundIdx or setColorForegroundIdx and stay -1 until one is.
	 */
	private Color background;
	private Color foreground;
	private int backgroundIndex = -1;
	private int foregroundIndex = -1;
	/**
	 * Requested bounds in pixels, kept even without a widget; getBounds falls back to them.
	 */
	int width,height;
	int x,y;
	/**
	 * Cursor offsets inside the control; getCursor moves the line or column one further when they
	 * are not a multiple of the cell size.
	 */
	float xcursor, ycursor;
	int distance;
	int distanceY;
	RemoteDisplayToolBar parentToolbar;
	PopupListener popupListener;
	protected RemoteMenu popupMenu;
	String tooltipText;
	/**
	 * Listeners notified by processCobolFocusEvent; destroy sets it to null, while clear and
	 * remoteClone with reset give it a new empty set.
	 */
	private HashSet cobolFocusListeners = new HashSet();
	private boolean isControlEditor;
	boolean isSizeSet;
	boolean temporary;
	private boolean addwidthcontrol;
	private boolean atcolumninpixel;
	private int objId;
	/**
	 * Erase request stored by the 2036 parameter and used by the next 1016 location parameter,
	 * which clears both fields after erasing.
	 */
	private int flgerase;
	private int[] fieldserase;
	/**
	 * Scroll request stored by the 2043 parameter; a 1016 location parameter runs it when no erase
	 * is pending.
	 */
	private int flgScroll;
	/**
	 * Last height and width in the request's own units, set by paramdisplaysetSize and by the 1035
	 * and 1036 parameters; getLines and getSizes fall back to them.
	 */
	private float currentLines;
	protected float currentSizes;
	private float linePosition;
	private float columnPosition;
	/**
	 * Width in cells, written only while still zero, so the first non-zero width given to
	 * setWidthDimensionInCell is kept.
	 */
	protected float widthdimensionincell;
	/**
	 * Bounds computed by the parent window for the last location parameter; created by the first
	 * 1016 parameter and later filled by a 1015 size parameter.
	 */
	private Rectangle bgcbounds;
	private boolean boundsWIDTHHEIGHT = true;
	RemoteBaseGUIControl parentControl;
	LocLinkedList childGraphics;
	protected int srvid;
	protected int ccilen;

	
	protected int deltaMWheight = 0;
	
	
	
	String layoutData;
	
	/**
	 * Size limits in cells; addLayoutManager multiplies them by the parent window's cell width or
	 * height before handing them to the layout.
	 */
	int maxWidth;
	int maxHeight;
	int minWidth;
	int minHeight;
	/**
	 * Units of the last size request: in cells, in pixels, or neither, in which case the size is
	 * in characters and measured by getGUIControlWidth and getGUIControlHeight.
	 */
	boolean linesInCells;
	protected boolean linesInPixel;
	boolean sizesInCells;
	protected boolean sizesInPixel;
	
	protected GuiFactoryImpl gf;
	/**
	 * Mode for eventlist, set by property 85: 1 excludes only listed event codes, 0 excludes every
	 * code not listed, and any other value leaves the decision to the factory's rule for the
	 * control type.
	 */
	protected int excludeeventlist=-1;
	/**
	 * Event codes added by property 83, each stored at most once.
	 */
	protected Vector eventlist;
	private int acceptinfo;
	private boolean protectedwithcolor;
	/**
	 * Bit flags read by hasProcedure and the related tests; focusGained and intKeyPressed keep
	 * focus moves local only while it is zero.
	 */
	protected int controlinfo;
	protected boolean noTab;
	protected boolean hastagdestroyed;
	private boolean haseditlisteners;
	protected boolean overlap;
	protected boolean onheader;
	protected boolean iscloned;
	protected int scrollGroup = -1;
	protected int tabGroup = -1;
	/**
	 * Index of the page or panel inside the upon control; getLayout and refreshLayout use it to
	 * pick the container for ribbon tabs and split panes.
	 */
	private int tabGroupValue=-1;
	/**
	 * Server id of the control this one is placed upon; -1 means none, and getUponCtrl resolves it
	 * through the parent window.
	 */
	protected int uponCtrlsrvid=-1;
	public boolean alreadyloc;
	protected boolean usedtorender;
	public boolean destroyed ;
	private RemoteBaseGUIControl containereditor;
	private RemoteBaseGUIControl containercelleditor;
	protected boolean skipNextEvent;
	protected boolean isNational;
	/**
	 * Read once from the veltera.auto_input_mode property; when true, focusGained enables
	 * input-method composition only for national fields.
	 */
	protected final boolean autoInputMode;
	Vector<Integer> borderWidths;
	
	/**
	 * Control this one was added upon; when it is a RemoteScrollPaneOrig, focusGained scrolls it
	 * so this widget becomes visible.
	 */
	private RemoteBaseGUIControl uponrbgc ;
	
	protected boolean notifymouse;
	
	
	/**
	 * Column collected while sendParams runs; reset to 0 before and after, and passed to the
	 * parent once when positive.
	 */
	protected float setcurrentcolumn;
	private TransferHandler dragdropTH;
	protected int dragmode ;
	private DragSource dragSource;
	private DropTarget dropTarget;
	/**
	 * Data pair of the last data-carrying mouse notification; sendMsgNotifyMouse compares against
	 * it to skip a repeated 17023 with the same values.
	 */
	private int senddata1mousevalue = -1; 
	private int senddata2mousevalue = -1; 
	
	protected MsgBoxListener msgboxlistener=null;
	
	protected boolean bitmapStyle;
	
	public RemoteBaseGUIControl(GuiFactoryImpl gf){
		this(gf,null);
	}

	/**
	 * The factory must not be null, since the constructor reads the auto input mode property
	 * through it.
	 */
	public RemoteBaseGUIControl(GuiFactoryImpl gf,String name){
		this.gf=gf;
		this.name=name;
	  autoInputMode = gf.getCsProperty().get("veltera.auto_input_mode", false);
		borderWidths = null;
	}

	public String getName(){
		return name;
	}

	public void setEvents(Events events){
	}
	
	/**
	 * Records the flag even without a widget, but only with a widget does it add an accepting
	 * input field to acceptControls and pass the flag to the widget.
	 */
	public void setActiveAccept(boolean activeAccept,ArrayList acceptControls){
		this.activeAccept=activeAccept;
		if(guiComponent != null) {			
			if(activeAccept && acceptControls != null && isInputField()){
				acceptControls.add(this);
			}
			
			// Only the parameter is cleared, so a field protected with color keeps activeAccept
			// true on this object while its widget receives false.
			if(protectedwithcolor)
				activeAccept = false;
			
			guiComponent.setActiveAccept(activeAccept);
		}
		
	}

	public void asyncProcessEvent(AWTEvent evt) {}
	
	protected PicobolWidget getComponent(){
		return guiComponent;
	}
	
	protected void setComponent(PicobolWidget c){
		guiComponent=c;
	}

	/**
	 * Only a RemoteDisplayWindow contributes its id; any other window, null included, maps to id
	 * 0, which setParentWindow(int) then looks up like any non-negative id.
	 */
	public void setParentWindow(RemoteBaseGUIWindow parentWindow){
		int intParentWindow=0;
		if (parentWindow instanceof RemoteDisplayWindow) {
			intParentWindow=((RemoteDisplayWindow)parentWindow).getId();
		} 
		this.setParentWindow(intParentWindow);
	}
	
	/**
	 * A non-negative id is resolved through the client's id table and must name a
	 * RemoteBaseGUIWindow; a display window also becomes the message box listener. A negative id
	 * detaches the control and clears that listener.
	 */
	public void setParentWindow(int val){
		this.parentWindowId=val;
		if( val >=0 ){
			parentWindow=(RemoteBaseGUIWindow)gf.getClient().getId(val);
			if (parentWindow instanceof RemoteDisplayWindow) {
				this.msgboxlistener=(RemoteDisplayWindow)parentWindow;
			}
		} else {
			parentWindow=null;
			msgboxlistener=null;
		}
	}

	public int getParentWindowId(){
		return parentWindowId;
	}

	public boolean getAuto(){
		return auto;
	}

	public boolean getActiveAccept(){
		return activeAccept;
	}

	public void setAuto( boolean auto ){
		this.auto=auto;
	}

	public boolean getNoecho(){
		return noEcho;
	}

	public void setNoecho( boolean noEcho ){
		this.noEcho=noEcho;
	}

	public void setReverse(boolean reverse){
		this.reverse=reverse;
	}

	public void setBeep(boolean beep){
		this.beep=beep;
	}

	public boolean getTab(){
		return tab;
	}

	public void setTab(boolean tab){
		this.tab=tab;
	}

	public boolean getPrompt(){
		return prompt;
	}

	public void setPrompt( boolean prompt ){
		this.prompt=prompt;
	}

	public void setPromptChar( char promptChar ){
		// default ignore
	}
	
	/**
	 * The shorter overloads default to no mnemonic (-1), no alignment and no underline of the
	 * whole text.
	 */
	public static String buildTitle(String s) {
		return buildTitle(s, -1, false, false, false);
	}
	
	public static String buildTitle(String s, int mnemonicIndex, boolean isCentered) {
		return buildTitle(s, mnemonicIndex, isCentered, false, false);
	}
	
	public static String buildTitle(String s, int mnemonicIndex, boolean isCentered,
			boolean isRightJustified) {
		return buildTitle(s, mnemonicIndex, isCentered, isRightJustified, false);
	}
	
	public static boolean isHtml(String s) {
		return (s.toLowerCase().startsWith("<html"));
	}

	public static String buildTitle(String s, int mnemonicIndex, boolean isCentered,
			boolean isRightJustified, boolean isLeftJustified) {
		return buildTitle(s, mnemonicIndex, isCentered, isRightJustified,isLeftJustified, false);
	}
	/**
	 * Converts plain text into HTML for a Swing label: markup characters become entities, leading
	 * and repeated spaces become &nbsp;, line breaks become <br>, characters above 0xFF become
	 * numeric references, and the character at mnemonicIndex is underlined. Text already starting
	 * with <html, in any case, is returned unchanged. Example: buildTitle("A<B", 0, true) gives
	 * <html><body><div align=center><u>A</u>&lt;B</div></body></html>. With enabledConvEOL the
	 * whole text is also wrapped in <u>.
	 */
	public static String buildTitle(String s, int mnemonicIndex, boolean isCentered,
			boolean isRightJustified, boolean isLeftJustified, boolean enabledConvEOL) {
		if (isHtml(s)) {
			return s;
		}
        StringBuffer ret = new StringBuffer();

        ret.append("<html>");
        ret.append("<body>");
        // Only one alignment is written: centered wins over right, and right over left.
        if (isCentered) {
        	ret.append("<div align=center>");
        } else
        if (isRightJustified) {
        	ret.append("<div align=right>");
        } else
        if (isLeftJustified) {
        	ret.append("<div align=left>");
        }
        if (enabledConvEOL) {
        	ret.append("<u>");
        }
        // Where the separator is "\r\n", each pair becomes one <br>; where it is "\n", a "\r" in
        // the text is copied through as an ordinary character.
        if (!eol.equals("\n")) {
        	s = s.replaceAll(eol, "\n");
        }
        
        char[] b = s.toCharArray();
        for (int i=0; i<b.length; i++) {
        	// A mnemonicIndex outside the text, such as -1, underlines nothing.
        	if (mnemonicIndex == i) {
        		ret.append("<u>");
        	}
            switch (b[i]) {
            case '<':
            	ret.append("&lt;");
                break;
            case '>':
            	ret.append("&gt;");
                break;
            case '&':
            	ret.append("&amp;");
                break;
            case '"':
            	ret.append("&quot;");
                break;
            // Example: "a  b" becomes "a &nbsp;b". The first space stays a plain space and the
            // second becomes &nbsp;, because HTML would otherwise collapse it.
            case ' ':
            	//Leading or consecutive spaces are HTML escaped
            	if (i == 0 || b[i-1] == ' ') {
            		ret.append("&nbsp;");
            	}
            	else {
            		ret.append(' ');
            	}
            	break;
            case '\n':
            	ret.append("<br>");
            	break;
            default:
                // Example: the euro sign, char 0x20AC, becomes &#8364;, while Latin-1 characters
                // are copied as they are.
                if (b[i] > 0xFF) {
                	ret.append("&#"+((int)b[i])+";");
                }
                else {
                	ret.append(b[i]);
                }
            	break;
            }
        	if (mnemonicIndex == i) {
        		ret.append("</u>");
        	}
        }
        if (enabledConvEOL) {
        	ret.append("</u>");
        }
        if (isCentered || isRightJustified || isLeftJustified) {
        	ret.append("</div>");
        }
        ret.append("</body>");
        ret.append("</html>");
        return ret.toString();
	}
	
	public void setKey(String key){
		this.key=key;
	}

	public String getKey(){
		return key;
	}

	/**
	 * An index the palette cannot resolve leaves the color and the stored index unchanged.
	 */
	public void setColorBackgroundIdx(int idx){
		Color color=gf.getRemotePalette().getDefaultColor(idx);
		if (color!=null) {
			backgroundIndex=idx;
			background =color;
			if(guiComponent!=null) guiComponent.setBackground(background);
		}
	}

	/**
	 * Does not reset backgroundIndex, so getColorBackgroundIdx may still report an earlier palette
	 * index after an RGB color is set.
	 */
	public void setColorBackground(int r,int v, int b){
		background =new Color(r,v,b);
		if(guiComponent!=null) guiComponent.setBackground(new Color(r,v,b));
	}

	public void setColorForegroundIdx(int idx){
		Color color=gf.getRemotePalette().getDefaultColor(idx);
		if (color!=null) {
			foregroundIndex=idx;
			foreground =color;
			if(guiComponent!=null) guiComponent.setForeground(foreground);
		}
	}

	public void setColorForeground(int r, int v, int b){
		foreground =new Color(r,v,b);
		if(guiComponent!=null) guiComponent.setForeground(new Color(r,v,b));
	}

	/**
	 * With a widget the answer is the widget's flag, and once the widget is displayable also
	 * whether it is actually showing, which needs every ancestor to be visible too. Without a
	 * widget the stored flag answers.
	 */
	public boolean isVisible(){
		boolean visible;
		if(guiComponent!=null){
			visible=guiComponent.isVisible();
			if(visible && ((Component)guiComponent).isDisplayable()){
				visible=((Component)guiComponent).isShowing();
			}
		} else
			visible=this.visible;
		return visible;
	}
	
	/**
	 * setValue may return a text to report; a non-null result is echoed to the caller as a 1012
	 * string element.
	 */
	protected void intsetValue(ParamVector ret,String s){
			s=setValue(s);
			if(s!=null)
				ret.addElement(new ParamElementString((short)1012,s));
	}
	
	/**
	 * A terminal display applies visibility at once; any other control only records it and hands
	 * itself to the parent window's addVisibleControl instead of touching the widget.
	 */
	public void intsetVisible(boolean visible){
		this.visible=visible;
		if(this instanceof RemoteTerminalDisplay)
			setVisible(this.visible);
		else
		if(getParentBGW() != null)
			getParentBGW().addVisibleControl(this);
	}

	public void setVisible(){
		setVisible(visible);
	}
	
	/**
	 * Showing the widget also requests a repaint within 500 ms. When the parent uses a
	 * ResponsiveLayout, the requested state is also stored there as the original visibility.
	 */
	public void setVisible(boolean visible){
		this.visible=visible;
		if(guiComponent!=null){
			guiComponent.setVisible(visible);
			if(visible) {
				guiComponent.repaint(500L);
			}
			if (guiComponent.getParent() != null &&
					guiComponent.getParent().getLayout() instanceof ResponsiveLayout) {
					ResponsiveLayout.ResponsiveLayoutData layoutData  = (ResponsiveLayout.ResponsiveLayoutData)((ResponsiveLayout)guiComponent.getParent().getLayout()).getLayoutData((Component)guiComponent);
					if (layoutData != null) {
						layoutData.setOrigVisible(this.visible);	
					}	
				}
			}
	}

	public void setEnabled(boolean val){
		enable=val;
		if(guiComponent!=null) {
			guiComponent.setEnabled(val);
		}
	}

	protected boolean hasToSetAllData(){
		return false;
	}
	  
	
	/**
	 * Handles focus reaching this control. With auto input mode, composition follows isNational.
	 * On a goto event outside cell editors, the move stays local, through setNewLocalFocusOwner,
	 * when there is a previous owner, this field is an active, unprotected, non-self-act accept
	 * without before procedure that cannot become default button, and neither the previous owner
	 * nor the window has control or accept info; otherwise a record accept is pushed with event
	 * type 3. The window cursor is updated either way. A non-goto gain only scrolls the upon
	 * scroll pane to this widget.
	 */
	public void focusGained(CobolFocusEvent cfe) {
		final InputContext context;
		if (autoInputMode && this.guiComponent != null
			&& (context = this.guiComponent.getInputContext()) != null) {
			context.setCompositionEnabled(this.isNational);
		}
		
		// parentWindow must be a RemoteDisplayWindow here, since it is cast without a type test.
		if (cfe.isGoto() && !isControlEditor && parentWindow !=null) {
			RemoteDisplayWindow prw=(RemoteDisplayWindow) parentWindow;
			boolean send = true;
			RemoteBaseGUIControl pfo=null;
			if(prw != null){
				pfo=(RemoteBaseGUIControl)prw.getPreviousFocusOwner();
			}
			RemoteRecordAccept evt =new RemoteRecordAccept(16,20,0);
			if(prw != null && pfo != null && activeAccept && 
					!isProtectedField() && !isSelfAct()
					&& pfo.controlinfo == 0 
					&& prw.getAcceptInfo() == 0 && !hasBeforeProcedure()
					&& !canBecomeDefaultButton()
					){
				send = false;
				if(prw != null)
					prw.setNewLocalFocusOwner(pfo,this);
			}

			if(send){
				// The two-argument pushEvent applies the exclusion rules, so an excluded event 3
				// is answered locally instead of being sent.
				pushEvent(new CobolEventCouple(this,evt),3);
			}
			if(prw != null){
				prw.setCursorValue(getCursor());
			}
		} else {
			if (!isControlEditor && parentWindow != null && uponrbgc != null &&
				uponrbgc instanceof RemoteScrollPaneOrig) {
				if (getComponent() != null && getComponent() instanceof JComponent) {
					Rectangle r = ((JComponent)getComponent()).getBounds();
					if ( r != null) 
						uponrbgc.scrollRectToVisible(r);
				}
			}
		}
		// Clears the flag that keyPressed sets when a menu consumed the key.
		skipNextEvent = false;
	}
	
	
	
	public  void scrollRectToVisible(Rectangle r) {}

	public void setCursorValue(RemoteDisplayWindow prw){
		prw.setCursorValue(getCursor());
	}

	public void focusLost(CobolFocusEvent cfe) {
	}

	/**
	 * Reports whether an open Swing menu path should receive the key. A path starting at a menu
	 * bar other than this window's own bar, or at any bar when the window has no menu, is not
	 * claimed; a popup path, or any path for a control without window, is. Enter on a claimed path
	 * fires the action of the last selected element.
	 */
	protected boolean isMenuKeyPressed(KeyEvent e){
		MenuElement[] menuselected = MenuSelectionManager.defaultManager().getSelectedPath();
		boolean found = false;
		if(menuselected != null && menuselected.length > 0){
			boolean accmenuval = true;
			if(menuselected[0] instanceof JMenuBar){
				if(parentWindow != null){
					if(((RemoteDisplayWindow)parentWindow).getMenu() == null ||
					   (((RemoteDisplayWindow)parentWindow).getMenu() != null && 
						menuselected[0] != ((RemoteDisplayWindow)parentWindow).getMenu().getMenuBar())){
						accmenuval = false;
					}
				}
			}

			if(accmenuval){
				if(e.getKeyCode() == KeyEvent.VK_ENTER){
					// simula selezione menu
					RemoteMenu.fireActionEvent(menuselected[menuselected.length - 1]);
				}
				found = true;
			}
		}
		return found;
	}
	
	/**
	 * Routes a key press: menu keys stay with the menu, then the window checks mnemonics, then
	 * default and escape buttons, hot keys, and finally screen-editing, termination and exception
	 * keys through intKeyPressed. mapExtKey gives a second code that may itself be a
	 * screen-editing key. Editing and termination keys continue only when this control agrees to
	 * lose focus.
	 */
	public void keyPressed(KeyEvent e){
		if (isMenuKeyPressed(e)){
			skipNextEvent = true;
			return;
		}
		skipNextEvent = false;
		RemoteDisplayWindow prw=(RemoteDisplayWindow) parentWindow;
		if(prw != null){
			prw.checkMnemonic(e);
		}
		int k = gf.getRemoteVirtualKeyboard().mapExtKey(e);
		int key = gf.getRemoteVirtualKeyboard().mapKey(e);
		// Codes with both 0x300000 bits set stop here, after the mnemonic check; intKeyPressed
		// ignores them the same way.
		if ((key & 0x300000) == 0x300000) {
			return;
		}
		// default and escape buttons
		CobolEventCouple cpl;
		if(prw != null){
			// When the default button matches, Enter returns without pushing anything; any other
			// key matching the default button, or any key matching the escape button, pushes the
			// returned couple.
			if ((cpl = prw.checkDefaultButton(key)) == null) {
				cpl = prw.checkEscapeButton(key);
			}
			else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				return;
			}
			if(cpl != null){
				pushEvent(cpl);
				return;
			}
		}

		// Hot keys are pushed together with the modifier state and the auto flag, without asking
		// the current control to give up focus.
		if(VirtualKeyboard.isHotkey(key)){
			CobolEventCouple evt = new CobolEventCouple
			(this,RemoteRecordAccept.getHotkeyEvent(key,auto,
					gf.getRemoteVirtualKeyboard()
					.getHotKey(key, e.isShiftDown(), e.isControlDown(), e.isAltDown())));
			pushEvent(evt);
		} else {
			
			if( VirtualKeyboard.isScreenEditing(key) 
				|| VirtualKeyboard.isTermination(key)
				|| (k > 0 && VirtualKeyboard.isScreenEditing(k)) ){

				if(requestFocusLostComponent((RemoteBaseGUIControl)null)){
					intKeyPressed(key, k,false,null);
				}
				
			} else 
			if(VirtualKeyboard.isException(key)){
				// Exception code 65534 goes to KeyboardBuffer.altPauseDebugFocus instead of being
				// sent.
				if(VirtualKeyboard.exception(key) == 65534){
					KeyboardBuffer.altPauseDebugFocus(e);
				} else {
					intKeyPressed(key,false,null);					
				}
			}
		}
	}
	
	
	public void intKeyPressed(int val, boolean auto, String accval){
		intKeyPressed(val, -1, auto, accval, false);
	}
	
	public void intKeyPressed(int val, boolean auto, String accval, boolean termexcval){
		intKeyPressed(val, -1, auto, accval, termexcval);
	}

	public void intKeyPressed(int val, int val1, boolean auto, String accval){
		intKeyPressed(val, val1, auto, accval, false);
	}	
	
	/**
	 * Acts on a mapped key val and an optional second code val1, -1 when absent. Screen-editing
	 * keys move focus: a non-ribbon tab that is not the focus owner forwards next and previous
	 * codes to the owner; otherwise, while neither control nor window has accept info, the arrow
	 * code picks forward, backward, up or down navigation. Other keys push an exception record or,
	 * with a window, a termination change-focus event; termexcval also admits any code with a
	 * non-negative exception or termination mapping.
	 */
	public void intKeyPressed(int val, int val1, boolean auto, String accval, boolean termexcval) {
		CobolEventCouple cpl;
		RemoteBaseGUIControl r;
		boolean tbtop = false;
		boolean tbdown = false;
		boolean up = false;						
		boolean down = false;
		RemoteDisplayWindow prw=(RemoteDisplayWindow)parentWindow;

		// no window or mnemonic key
		if(prw == null || (val & 0x300000) == 0x300000){
			return;
		} 

		if(VirtualKeyboard.isScreenEditing(val) || VirtualKeyboard.isScreenEditing(val1)) {
			if(isControlEditor){
				return;
			}

			RemoteChangeFocusEvent rce = new RemoteChangeFocusEvent(8,
					val, auto, getCursor());
			rce.setWait(false);
			
			boolean changetonextfocus = false;
			boolean changetoprevfocus = false;
			// As traced below, 196608 and 655360 lead to the forward search, 262144 and 589824 to
			// the backward search, 327680 to up and 393216 to down, unless the window treats up
			// and down like previous and next.
			int arrowpressed = VirtualKeyboard.editing(val);
			if(this instanceof RemoteTab && prw.getFocusOwner() != null &&
			   this != prw.getFocusOwner()){
				if(!((RemoteTab)this).isRibbon()){
					switch(arrowpressed){
					case 196608:
						changetonextfocus = true;
						break;
					case 262144:
						changetoprevfocus = true;
						break;					
					}
					if(changetoprevfocus || changetonextfocus){
						prw.removeFocusInOldValues(getServerId());
						pushEvent(new CobolEventCouple((RemoteBaseGUIControl)prw.getFocusOwner(),rce));
						return;
					}
				}
			}
			
			if(controlinfo == 0 && prw.getAcceptInfo() == 0){
				boolean typeedit = true;

				// cycle is false when val is also a termination or exception code; it is passed on
				// to the ScreenUtility searches.
				boolean cycle = !VirtualKeyboard.isTermination(val) && !VirtualKeyboard.isException(val);
				
				switch(arrowpressed){
				case 196608:
				case 655360:
					tbtop = true;
					break;
				case 262144:
				case 589824:
					tbdown = true;
					break;
				case 327680:
					// Inside this case arrowpressed is 327680, so typeedit becomes false and the
					// backward search runs with typeedit false.
					if(prw.getUpdownLikePrevnext()){
						tbdown = true;
						typeedit = (arrowpressed==262144);
					} else
						up = true;
					break;
				case 393216:
					// Likewise arrowpressed is 393216 here, so the forward search runs with
					// typeedit false.
					if(prw.getUpdownLikePrevnext()){
						tbtop = true;
						typeedit = (arrowpressed==196608);
					} else
						down = true;
					break;
				}
				if (tbtop)
					r = (RemoteBaseGUIControl) ScreenUtility.stgetTransferFocusForward(this, true, cycle, typeedit, false);
				else if(tbdown)
					r = (RemoteBaseGUIControl) ScreenUtility.stgetTransferFocusBackward(this, true, cycle, typeedit, false);
				else if(up){
					// Vertical moves keep the horizontal position: for terminal emulation the
					// column comes from the low 16 bits of the cursor and is turned into pixels
					// with the window's cell width, otherwise the control's x is used.
					Dimension cellSize=getParentBGW().getCharDim();
					int x;
					if(isTerminalEmulation()){
						x = getCursor() & 0xFFFF;
						cellSize = prw.getCharDim();
						if(cellSize != null) 
							x = x * cellSize.width;
					} else
						x=getX();
					r = (RemoteBaseGUIControl) ScreenUtility.getUp(getParentBGW().getCurrChildsActiveAccept(), this, x, getY());
					if(r != null && r.isTerminalEmulation() && cellSize != null && cellSize.width > 0){
						if(r.getX() < x){
							int val2=(x-r.getX())/cellSize.width;
							String s = ((RemoteTerminalAccept)r).getValue();
							if(s != null){
								if(val2 > s.length()){
									val2 = s.length() + 1;
								}
								if(val2 > 0){
									int pos=((r.getY() + cellSize.height)/cellSize.height << 16) + (val2 + (r.getX()/cellSize.width));
									((RemoteTerminalAccept)r).setCursor(pos);
								}
							}
						}
					}
				}
				else if(down){
					Dimension cellSize=getParentBGW().getCharDim();
					int x;
					if(isTerminalEmulation()){
						x = getCursor() & 0xFFFF;
						cellSize =
							prw.getCharDim();												
						if(cellSize != null) 
							x = x * cellSize.width;
					} else
						x=getX();
					// Same as the up branch, but the target comes from ScreenUtility.getDown.
					r = (RemoteBaseGUIControl) ScreenUtility.getDown(getParentBGW().getCurrChildsActiveAccept(), this, x, getY());
					if(r != null && r.isTerminalEmulation()	 && cellSize != null && cellSize.width > 0){
						
						if(r.getX() < x){
							int val2=(x-r.getX())/cellSize.width;
							String s = ((RemoteTerminalAccept)r).getValue();
							if(s != null){
								if(val2 > s.length()){
									val2 = s.length() + 1;
								}
								if(val2 > 0){
									int pos=((r.getY() + cellSize.height)/cellSize.height << 16) + (val2 + (r.getX()/cellSize.width));
									((RemoteTerminalAccept)r).setCursor(pos);
								}
							}
						}
					}

				} else 
					r = null;
			} else 
				r = null;

			if(val1 > 0){
				// Bit 0x10000 of the second code erases the whole screen; the control returned by
				// the erase becomes the target when navigation found none.
				if((val1 & 0x10000) == 0x10000){
					RemoteBaseGUIControl eraser = prw.eraseAllScreen();
					if(r == null)
						r = eraser;
				}
			}

			// Focus moves locally only to a target without before procedure that cannot become
			// default button; otherwise, including when no target was found, rce is sent after
			// removing this control's entry from the window's old focus values.
			if(r != null && !r.hasBeforeProcedure() && !r.canBecomeDefaultButton()){
				r.requestFocus(objId);
				if(prw != null)
					prw.setNewLocalFocusOwner(this,r);	
			} else {
				prw.removeFocusInOldValues(getServerId());
				pushEvent(new CobolEventCouple(this,rce));
			}
		} else {
			// Exception keys are pushed as a record accept carrying the exception code and the
			// current cursor, without waiting.
			if (( termexcval && VirtualKeyboard.exception(val) >= 0) || VirtualKeyboard.isException(val)) {
				RemoteRecordAccept evt = new RemoteRecordAccept(4,
						VirtualKeyboard.exception(val),0, (short)0,getCursor(),true,true,false);
				evt.setWait(false);
				cpl=new CobolEventCouple(this,evt);
				pushEvent(cpl);
			} else
			if( ( termexcval && VirtualKeyboard.termination(val)>= 0) || VirtualKeyboard.isTermination(val)){
				// Termination keys are sent only when the control has a parent window.
				if(this.parentWindow != null){
					RemoteChangeFocusEvent rce = new RemoteChangeFocusEvent(9,-1,
							VirtualKeyboard.termination(val), (short)0,0,false,false,getCursor());
					cpl=new CobolEventCouple(this,rce);
					pushEvent(cpl);
				}
			}
		}
	}

	
	public void keyReleased(KeyEvent e){}

	public void keyTyped(KeyEvent e){	}
	
	/**
	 * Every move goes to the window's mouse handling; the last flag is true for disabled or
	 * non-input controls, except that controls on a toolbar always pass false.
	 */
	public void mouseMoved(MouseEvent e){
		if (parentWindow == null) {
				return;
		}
		boolean sendfalse;
		sendfalse = !isEnabled() || !isInputField() ;
		if(parentToolbar != null)
			sendfalse = false;
		if (sendfalse)
			((RemoteDisplayWindow)parentWindow).handleMouseEvents(e,this,false,true);
		else
			((RemoteDisplayWindow)parentWindow).handleMouseEvents(e,this,false,false);
	}

	/**
	 * Drags are reported exactly like moves.
	 */
	public void mouseDragged(MouseEvent e){	
		mouseMoved(e);
	}

	
	/**
	 * The 17023 notification is sent only when notifymouse is set and the control is enabled; the
	 * event then goes to the window in any case.
	 */
	public void mouseEntered(MouseEvent e){
		sendMsgNotifyMouse(17023);
		if(parentWindow != null)
			((RemoteDisplayWindow)parentWindow).handleMouseEvents(e,this,false,false);
	}

	public void mouseExited(MouseEvent e){
		sendMsgNotifyMouse(17024);
		if(parentWindow != null)
			((RemoteDisplayWindow)parentWindow).handleMouseEvents(e,this,true,false);
	}

	/**
	 * Click notifications, 17022 for two or more clicks and 17021 otherwise, go only from
	 * non-input controls and tabs. A double click on a disabled or non-input control outside a
	 * toolbar is also passed to the window.
	 */
	public void mouseClicked(MouseEvent e){
		if(!isInputField() || this instanceof RemoteTab){
			if(e.getClickCount() >= 2){
				sendMsgNotifyMouse(17022);
			} else
				sendMsgNotifyMouse(17021);
		}
		
		boolean sendfalse;
		if((!isEnabled() || !isInputField()) 
		   && e.getClickCount() >= 2
		   && parentWindow != null){
			sendfalse = false;
			if(parentToolbar != null){
				sendfalse = true;
			} 
			if(!sendfalse){
				((RemoteDisplayWindow)parentWindow).handleMouseEvents(e);
			}
		}
	}

	/**
	 * A press that handleMouseClicked does not take, that is on a disabled or non-input control,
	 * goes to the window unless the control sits on a toolbar.
	 */
	public void mousePressed(MouseEvent e){
		if (!handleMouseClicked(e,false) && parentWindow != null) {
			boolean sendfalse = false;
			if(parentToolbar != null){
				sendfalse = true;
			} 
			if(!sendfalse){

				((RemoteDisplayWindow)parentWindow).handleMouseEvents(e);
			}
		}
		
	}

	/**
	 * Releases reach the window only for disabled or non-input controls outside a toolbar.
	 */
	public void mouseReleased(MouseEvent e){
		boolean sendfalse;
		if(!isEnabled() || !isInputField()){
			if(parentWindow != null){
				sendfalse = false;
				if(parentToolbar != null){
					sendfalse = true;
				} 
				if(!sendfalse){
					((RemoteDisplayWindow)parentWindow).handleMouseEvents(e);
				}
			}
		}
	}
	
	/**
	 * A mnemonic on an enabled input field with a widget focuses it and runs the click handling
	 * with altkey set and no mouse event.
	 */
	protected void processMnemonic(char ch) {
		if (isInputField() && isEnabled() && guiComponent != null) {
				guiComponent.requestFocusInWindow();
				handleMouseClicked(true);
		}
	}

	
	boolean handleMouseClicked(boolean altkey){
		return handleMouseClicked(null, altkey);
	}
	
	/**
	 * Returns true for every enabled input field and false otherwise. The current focus owner,
	 * unless it is self-act or this is a cell editor, is asked to let focus go; on refusal Swing
	 * focus returns to it. On consent the window's owner becomes this control and, when focus
	 * really changes, a real mouse event on an inactive field whose event 3 is not excluded is
	 * buffered as an out-accept event before both controls get goto focus events.
	 */
	boolean handleMouseClicked(MouseEvent evt, boolean altkey){
		if(isEnabled()){
			if (isInputField()) {
				RemoteDisplayWindow prw=(RemoteDisplayWindow)parentWindow;
				RemoteBaseGUIControl prevCobolFocusable=(RemoteBaseGUIControl)prw.getFocusOwner();
				if (!isControlEditor && prevCobolFocusable != null && !prevCobolFocusable.isSelfAct() && 
					!prevCobolFocusable.requestFocusLostComponent(this, evt, null))  {
					if (prevCobolFocusable.getComponent() != null) {
						prevCobolFocusable.getComponent().requestFocusInWindow();
					}
				} else {
					if (!isControlEditor) {
						prw.setFocusOwner(this);
					}
					if(isControlEditor || prevCobolFocusable != this){
						if(evt != null && !(this instanceof RemoteTab) && !getActiveAccept() && 
						   !isSelfAct() && 	getParentBGW() != null && !getParentBGW().isAcceptOmitted()
						   && !isExcludedEvent(3)){
							getParentBGW().setCmdGotoSent(true,this);
							bufferedOutAcceptEvent(new OutAcceptEvent(evt));
						}
						manageGOTO(prevCobolFocusable, this, altkey);
					}
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Sends the goto gain (id 0) to the new owner before the matching loss (id 1) to the previous
	 * one, both carrying the alt-key flag.
	 */
	private void manageGOTO(RemoteBaseGUIControl previousfo,RemoteBaseGUIControl focusowner,boolean altkey){
		CobolFocusEvent cfe = new CobolFocusEvent(focusowner,previousfo,0,true);
		cfe.setAltKey(altkey);
		focusowner.processCobolFocusEvent(cfe);
		if(previousfo != null){
			CobolFocusEvent cfe1 = new CobolFocusEvent(previousfo,focusowner,1,true);
			cfe1.setAltKey(altkey);
			previousfo.processCobolFocusEvent(cfe1);
		}
	}

	public void setSize(int dx,int dy){
		setSize(dx, dy,true);
	}
	
	
	/**
	 * isSizeSet becomes true only for a positive width. With updateLayout the layout's original
	 * bounds are set first and the widget is resized at once; without it a real change is left to
	 * addLayoutManager, except for terminal emulation controls, which then only keep the stored
	 * size.
	 */
	public void setSize(int dx,int dy,boolean updateLayout){
		int oldx = this.width;
		int oldy = this.height;
		this.width=dx;
		this.height=dy;
		isSizeSet = this.width > 0;
		if(guiComponent!=null){
			if (updateLayout) {			
				updateLayoutManager();
				guiComponent.setSize(dx,dy);
			} else if (( oldx != dx  || oldy != dy) && !isTerminalEmulation()) {
				addLayoutManager();
			}
		}
		 

	}
	
	
	/**
	 * Runs later on the Swing event thread with the bounds captured now, so later changes to x, y,
	 * width and height do not affect it. If the layout already knows the widget, its original
	 * bounds and size are updated; otherwise new layout data is built from the size limits, the
	 * widget is placed, zoom fonts are registered and the widget is added. Either way the layout
	 * is run again.
	 */
	protected void addLayoutManager() {
		final VelteraLayout lm = getLayout(); 
		if (lm != null) {
			final int ox = this.x;
			final int oy = this.y;
			final int ow = this.width;
			final int oh = this.height;
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					VelteraLayout.LayoutData layoutData = lm.getLayoutData((Component)guiComponent);
					if (layoutData != null) {
						layoutData.setOrigBounds(new Rectangle(ox,oy,ow,oh));
						synchronized (guiComponent) {
							guiComponent.setSize(ow,oh);
						} 
						refreshLayout();
					} else {
						// The limits are converted from cells to pixels: a max width of 10 with a
						// cell width of 8 is passed as 80. parentWindow must be set when this
						// runs.
						layoutData = lm.createLayoutData((Component)RemoteBaseGUIControl.this.getComponent(),
								RemoteBaseGUIControl.this.getMaxWidth() * RemoteBaseGUIControl.this.parentWindow.getCellWidth(),
								RemoteBaseGUIControl.this.getMinWidth() * RemoteBaseGUIControl.this.parentWindow.getCellWidth(),
								RemoteBaseGUIControl.this.getMaxHeight() * RemoteBaseGUIControl.this.parentWindow.getCellHeight(),
								RemoteBaseGUIControl.this.getMinHeight() * RemoteBaseGUIControl.this.parentWindow.getCellHeight(),
								RemoteBaseGUIControl.this.getLayoutData(lm),
								RemoteBaseGUIControl.this.getType());
						layoutData.setOrigBounds(new Rectangle(ox,oy,ow,oh));
						guiComponent.setBounds(new Rectangle(ox,oy,ow,oh));
						if (layoutData instanceof ZoomLayout.ZoomLayoutData) {
							addZoomLayoutDataFonts((ZoomLayout.ZoomLayoutData)layoutData);
						}
						lm.addLayoutComponent((Component)RemoteBaseGUIControl.this.getComponent(), layoutData);
						refreshLayout();
					}		
				}
			});
		}		
	}
	
	protected void updateLayoutManager() {
		updateLayoutManager(width,height);
	}
	

	/**
	 * Prefers the VelteraLayout of the widget's actual parent, then the one getLayout resolves.
	 * While that layout is laying out, the update is posted to the event thread instead of
	 * changing bounds during the pass; otherwise the original bounds and the widget bounds are set
	 * at once. A widget the layout has no data for is left alone.
	 */
	protected void updateLayoutManager(final int newWidth,final int newHeight){

		VelteraLayout lm = null;
		VelteraLayout.LayoutData layoutData = null;
		if(guiComponent != null && guiComponent.getParent()!=null && guiComponent.getParent().getLayout() != null && guiComponent.getParent().getLayout() instanceof VelteraLayout){
			lm = (VelteraLayout)guiComponent.getParent().getLayout();
		} else {
			LayoutManager checkLayoutManager;
			if( (checkLayoutManager = getLayout()) != null && checkLayoutManager instanceof VelteraLayout){
				lm = (VelteraLayout)checkLayoutManager;
			} 
		}

		if(lm != null){
			final VelteraLayout containerLayout = lm; 
			if(lm.isLayingOut()){
				final int ox = this.x;
				final int oy = this.y;
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						VelteraLayout.LayoutData layoutData =  containerLayout.getLayoutData((Component)guiComponent);
						if(layoutData != null){
							layoutData.setOrigBounds(new Rectangle(ox,oy,newWidth,newHeight));
							guiComponent.setBounds(ox,oy,newWidth,newHeight);
							refreshLayout();
						}
					}
				});
			} else{
				layoutData  =  lm.getLayoutData((Component)guiComponent);
				if(layoutData != null){
					layoutData.setOrigBounds(new Rectangle(x,y,newWidth,newHeight));
					guiComponent.setBounds(x,y,newWidth,newHeight);
					refreshLayout();
				}
			}		
		}		
	} 

	/**
	 * Example: a toolbar height of 31 and a control height of 20 give (30 - 20) / 2 = 5.
	 */
	public int centerToolbarLocation(int h) {
		return (h-1 - height) / 2;
	}

	public void setCursorLocationY(float y) {
		ycursor = y;
	}
	
	public void setCursorLocationX(float x) {
		xcursor = x;
	}
	
	public void setLocation(int xx,int yy){
		setLocation(xx, yy,true);
	}
	
	/**
	 * On a single-line toolbar a non-container control's y is replaced by the centered value,
	 * whatever newY says. With updateLayout the widget moves at once; otherwise, when the stored
	 * position changed, the layout's original location is updated later on the event thread using
	 * the requested, uncentered values.
	 */
	public void setLocation(final int newX,final int newY,boolean updateLayout){
      int oldx = this.x;
      int oldy = this.y;
		this.x=newX;
		this.y=newY;
		if(parentToolbar != null && !parentToolbar.isMultiline() && 
		   !isContainer()){
			y = centerToolbarLocation(parentToolbar.getToolBarHeight());
		}
		// The comparison uses the requested values, so repeating the last request does nothing
		// even if centering would now give another y.
		if(oldx == newX && oldy == newY)
			return;
		
		if(guiComponent!=null){		
			if (updateLayout) {			
				updateLayoutManager();
				
				this.guiComponent.setLocation(x,y);
			} else if (oldx != x || oldy != y) {
				SwingUtilities.invokeLater(new Runnable() {
		  			@Override
					public void run() {
		  				LayoutManager  layout = getLayout();
		  				if (layout != null && layout instanceof VelteraLayout)	{
							VelteraLayout ilayout = (VelteraLayout)layout;  
							VelteraLayout.LayoutData layoutData  = ilayout.getLayoutData((Component)guiComponent);
							if (layoutData != null) {
								layoutData.setOrigLocation(newX,newY);
								guiComponent.setLocation(newX,newY);
								refreshLayout();
							}
		  				}
		  			}
		  		});
			}
		}
	}

	/**
	 * Reuses the current font id when family, style and size match; otherwise registers a new
	 * SwingFontCmp with the client and applies it. Unlike setFont(int), it does not resize the
	 * control.
	 */
	public int setFont( String family, int style, int size ){
		if (font != null && LocalFontCmp.equals(font, family, style, size)) {
		    return fontId;
		}
		fontId=gf.getClient().setId(font=new SwingFontCmp(gf,family,style,size,false));
		if(font != null){
			if(guiComponent!=null) {
				guiComponent.setFont(font.getFont());
			}
		}
		return fontId;
	}
	

	public Rectangle getBoundsWithoutDefaultWidth() {
		return getRealBounds();
	}

	/**
	 * Switches to a registered font and rescales the control so its size in characters stays the
	 * same. Dimensions given in cells or pixels, or any dimension when there was no previous font,
	 * keep their pixel size. A control still sized automatically gets width 0, except a label
	 * without title, which is not resized. A RemoteBar widget gets neither the font nor a new
	 * size. Under a ZoomLayout the new font becomes the original font.
	 */
	public void setFont(int idFont){
		LocalFontCmp newFont = (LocalFontCmp)gf.getClient().getId(idFont);
		LocalFontCmp oldfont = font;
		if(font != null && font.equals(newFont))
			return;

		Rectangle r = null;
		// se non sono in cell o pixel preservo
		if(!sizesInCells && !sizesInPixel) {
		   r = getBoundsWithoutDefaultWidth();
		}

		fontId=idFont;
		font = newFont;
		if(r == null)
			r = getBounds();
		if (r!= null && font != null) { 
      		if(guiComponent != null && !(this instanceof RemoteBar)){
		        guiComponent.setFont(font.getFont());
    		    int addwidthx = 0;
	    		int addwidthy = 0;

				Dimension d = new Dimension();
				
				// the size in characters is measured with the previous font
				if(linesInCells || linesInPixel || oldfont == null){
			    	// Example: a height of 40 px with an old font height of 20 gives 2 lines, so
			    	// the new height is getGUIControlHeight(2) measured with the new font. Without an
			    	// old font the pixel size is kept.
			    	d.height = r.height;
				} else {
			    	d.height = getGUIControlHeight(r.height/oldfont.getHeight()) + addwidthy;
				}
				if(sizesInCells || sizesInPixel || oldfont == null){
	    			d.width = r.width;
				} else {
	    			// Example: 96 px with an old font width of 8 is 12 characters, so the width
	    			// becomes getGUIControlWidth(12) measured with the new font.
	    			d.width = getGUIControlWidth(r.width/oldfont.getWidth()) + addwidthx;
				}

				boolean domodify=true;

				// A control still sized automatically gets width 0 here; loadDimension0 later
				// computes it from the preferred size.
				if (!isSizeSet && addwidthcontrol) {
					if(this instanceof RemoteLabel &&
							(getTitle() == null || getTitle().length() <= 0))
						domodify=false;
					else
						d.width = 0;
				}
				
				if (domodify) {
					if (d.width != r.width || d.height != r.height) {
						// The layout is updated at once only without a parent window or layout;
						// otherwise setSize leaves the change to addLayoutManager.
						setSize(d.width, d.height,parentWindow == null || getLayout() == null);
					}
				}
				if (this.guiComponent.getParent() != null &&
					this.guiComponent.getParent().getLayout() instanceof ZoomLayout) {
					ZoomLayout.ZoomLayoutData layoutData  = (ZoomLayout.ZoomLayoutData)((ZoomLayout)guiComponent.getParent().getLayout()).getLayoutData((Component)guiComponent);
					if (layoutData != null) {
						layoutData.setOrigFont(font.getFont());	
						addZoomLayoutDataFonts(layoutData);
					}	
				}
	  		}
		}
	}
	protected void addZoomLayoutDataFonts(ZoomLayout.ZoomLayoutData layoutData) {
		}

	public int getFont(){
		return fontId;
	}

	public boolean isEnabled() {
		if (guiComponent != null) {
			return guiComponent.isEnabled();
		} else {
			return enable;
		}
	}
	public boolean getBeep(){
		return beep;
	}

	public boolean getReverse(){
		return reverse;
	}

	protected abstract void intFocusGained(boolean a);
	
	/**
	 * Default hooks agree to give up focus; subclasses override them to refuse.
	 */
	protected boolean requestFocusLostComponent(RemoteBaseGUIWindow gui){
		return true;
	}
	
	/**
	 * Final, so every caller without an event reaches the overridable three-argument form.
	 */
	protected final boolean requestFocusLostComponent(RemoteBaseGUIControl next) {
	  return requestFocusLostComponent(next, (MouseEvent)null, (RemoteRecordAccept)null);
	}

	protected boolean requestFocusLostComponent(RemoteBaseGUIControl next,
	  MouseEvent evt, RemoteRecordAccept rra)
	{
		return true;
	}
	
	public void requestFocus(int zz){
		requestFocus(zz, false);
	}
	
	/**
	 * Makes this control the window's focus owner and moves Swing focus to its widget. The
	 * window's cursor value and pending local owner are updated first, a control waiting in the
	 * temporary visible list is shown, and another control's pending goto is ended. Unless
	 * skipEvents is set, a real owner change sends a gain to this control and a loss to the
	 * previous owner; buffered out-accept events are reposted and intFocusGained runs. Nothing
	 * happens without widget or window.
	 */
	public void requestFocus(int zz, boolean skipEvents){
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
		if (guiComponent != null && rdw != null) {
			CobolFocusable oldow=rdw.getFocusOwner();
            rdw.setFocusOwner(this);
            rdw.resetNewLocalFocusOwner();
            rdw.setCursorValue(getCursor());
            if(getParentBGW() != null && getParentBGW().isInTmpVisibleControl(this)){
            	getParentBGW().removeFromTmpVisibleControl(this);
				setVisible();
			}	

			if(getParentBGW() != null && getParentBGW().getControlGotoSent() != null &&
				getParentBGW().getControlGotoSent() != this){
				getParentBGW().getControlGotoSent().endClearOutAcceptEvents();
			}

			// Terminal accepts in a dialog request focus from a SwingWorker, using requestFocus on
			// Linux and requestFocusInWindow elsewhere.
			if(this instanceof RemoteTerminalAccept && rdw != null && rdw.getMainWindow() != null && rdw.getMainWindow().isJDialog()) {
					
					new SwingWorker(true) {
						public void launch() {
							if (OSValidator.isLinux())
								guiComponent.requestFocus();
							else
								guiComponent.requestFocusInWindow();
						}
					}.start();
			} else
			{
				MenuElement[] menuselected = MenuSelectionManager.defaultManager().getSelectedPath();
				// a popup menu is open
				if(menuselected != null && menuselected.length > 0){
					// While a popup menu is open the method returns here, before focus events,
					// reposting and intFocusGained.
					if(menuselected[0] instanceof PicobolPopupMenu){
						return;
					}
				}
				
				// Window type 10 first focuses the window and its main panel.
				if (rdw.getType() == 10) {
					rdw.requestFocus();
					rdw.getMainWindow().getPanel().requestFocus();
				}
				// On Linux outside the web client requestFocus is used. In the web client, a
				// failed requestFocusInWindow brings the frame or dialog to the front when it is
				// showing, focusable, enabled and visible without focus, then retries.
				if (OSValidator.isLinux() && !Client.isWebClient()) {
					guiComponent.requestFocus();
				} else if (!guiComponent.requestFocusInWindow() && Client.isWebClient()) {
					Window jFrame = null;
					if ((   (jFrame = rdw.getMainWindow().getJFrame()) != null)
						||  ((  jFrame = rdw.getMainWindow().getJDialog()) != null)) {
						if (  jFrame.isShowing() && jFrame.isFocusable() && jFrame.isFocusableWindow() 
							&& jFrame.isEnabled() && jFrame.isVisible()  && !jFrame.hasFocus()) {
							jFrame.toFront();
							guiComponent.requestFocusInWindow();
						}
					}
				}	
			}		
			
			if (rdw != null && oldow != this) {
				// With auto resize the main panel scrolls to the widget's bounds from a
				// SwingWorker.
				if(rdw.getAutoResize()){
					new SwingWorker(true) {
						public void launch() {
							rdw.getMainWindow().getPanel().scrollRectToVisible(guiComponent.getBounds());						}
					}.start();
				}
				if (!skipEvents) {
					processCobolFocusEvent(new CobolFocusEvent(this,null,0,false));
					if(oldow != null){
						oldow.processCobolFocusEvent(new CobolFocusEvent(oldow,this,1,false));
					}
				}
			}
			// If this control sent the goto, its own buffered events are reposted with true and
			// endRepostOutAcceptEvents runs; otherwise the goto sender's events are reposted with
			// false only when it must receive presses.
			if(getParentBGW() != null && getParentBGW().getControlGotoSent() != null){
				if(getParentBGW().getControlGotoSent() == this ) { 
					getParentBGW().repostOutAcceptEvents(this,true);
					endRepostOutAcceptEvents();
				} else if(getParentBGW().getControlGotoSent().mustreceivepressed())
					getParentBGW().repostOutAcceptEvents(getParentBGW().getControlGotoSent(),false);
			}
			intFocusGained(skipEvents);
		}
	}

	public int getColorBackgroundIdx(){
		return backgroundIndex;
	}

	public Color getColorBackground(){
		if(guiComponent != null)
			return guiComponent.getBackground();
		else
			return background;
	}

	public int getColorForegroundIdx(){
		return foregroundIndex;
	}

	public Color getColorForeground(){
		if(guiComponent != null)
			return guiComponent.getForeground();
		else
			return foreground;
	}

	/**
	 * The widget's bounds win; without a widget the stored fields form the rectangle.
	 */
	public Rectangle getBounds(){
		Rectangle ret;
		if(guiComponent!=null) {
			ret=guiComponent.getBounds();
		} else {
			ret=new Rectangle(x,y,width,height);
		}
		return ret;
	}
	
	public Rectangle getRealBounds(){
		return getBounds();
	}
	
	public void setFocusable(boolean focusable){}
	public void dispatchFocusLostEvent(){}
	
	public abstract void displayProp();

	/**
	 * Subclass hooks that turn a size in characters into pixels; setFont and the size helpers call
	 * them for requests given neither in cells nor in pixels.
	 */
	public abstract int getGUIControlHeight(float charHeight);

	public abstract int getGUIControlWidth(float charWidth);

	public abstract float getDefaultWidth();

	public abstract float getDefaultHeight();

	public abstract String getTitle();

	public abstract String getValue();

	public int getCursor(){
		int cursor=-1;
		int line = -1,column=-1;
		cursor = 0;
		if (getParentBGW() != null) {
			line = getLine();
			column = getColumn();
			if( (ycursor % getParentBGW().getCellHeight()) > 0)
				line++;
			if( (xcursor % getParentBGW().getCellWidth()) > 0)
				column++;
			
			// line in the high word, column in the low word (1-based)
			cursor = ((line + 1) << 16) | (column + 1);
			if (isSelfAct()) {
				// a self act control reports the cursor of the previous focus owner
				RemoteDisplayWindow prw=(RemoteDisplayWindow) parentWindow;
				RemoteBaseGUIControl pfo=null;
				if(prw != null){
					pfo=(RemoteBaseGUIControl)prw.getPreviousFocusOwner();
					if (pfo != null && pfo != this) {
						cursor = pfo.getCursor();
					}
				}
			}
		}
		return cursor;
	}

	/**
	 * Answers the base properties as strings; unknown codes, and 136 without layout data, give
	 * "0". Code 374 returns the border widths separated by single spaces.
	 */
	public String getProp(int code){
		switch( code ){
			case 136:
				if(layoutData != null)
					return layoutData;
			break;
			case 314:	
			case 475: 
					return ""+tabGroup;					
			case 315:
			case 476: 
					return ""+tabGroupValue;					
			case 120:
					return tooltipText;
			case 387:
				return ""+scrollGroup;					
			case 374:
				return this.borderToString(); 
		}
		return "0";
	}

	public Object getPropObject(int code) {
		return null;
	}
	
	public abstract void initialize();
	
	/**
	 * Copies the stored state onto a new widget: name, accept flag, colors, enabled flag, bounds
	 * and font. The widget is left hidden, so a later setVisible or intsetVisible decides when it
	 * appears. Popup, focus and mouse listeners and the drag mode are then attached. Without a
	 * widget nothing happens.
	 */
	protected void intInitialize(){
		if(guiComponent == null){
			return;
		}

		setName(name);
		guiComponent.setVisible(false);
		guiComponent.setActiveAccept(activeAccept);
		// An explicit color wins over a palette index.
		if( background != null ) guiComponent.setBackground( background );
		else
		if( backgroundIndex >= 0 ) guiComponent.setBackground(gf.getRemotePalette().getDefaultColor(backgroundIndex));
		if( foreground != null ) {
			guiComponent.setForeground( foreground );
		}
		else
		if( foregroundIndex >= 0 ) {
			guiComponent.setForeground(gf.getRemotePalette().getDefaultColor(foregroundIndex));
		}
		guiComponent.setEnabled( enable );
		guiComponent.setBounds( x, y, width, height );
		if( font != null ){
			guiComponent.setFont( font.getFont() );
        } else {
    		// Without a font, font id 4 is applied through setFont(int), which may also resize the
    		// control.
    		setFont( 4 );        
        }
		
		if (popupListener != null) {
			guiComponent.addMouseListener(popupListener);
		}
		
		if(getType() != "terminaldisplay"){
			addCobolFocusListener(this);
			guiComponent.addMouseListener( this );
			guiComponent.addMouseMotionListener( this );
		}

		if(tooltipText != null && tooltipText.length() > 0){
			if(this.guiComponent instanceof JComponent)
				((JComponent)this.guiComponent).setToolTipText(tooltipText);
		}
		setDragMode(dragmode);
		initDnD();
	}

	
	public Dimension loadDimension0() {
		return loadDimension0(null);
	}
	
	// Adapts the width to the preferred size; returns null when nothing has to be sent back
	public Dimension loadDimension0(Dimension cachedPrefDim) {
		// Only a control still sized automatically is adjusted: its width becomes the preferred
		// width while its height is kept, and a tab may reuse a cached size or its current bounds.
		// The dimension is returned only when the width changed; null means nothing changed or
		// only the height differed. Example: width 0, height 20, preferred 64x22 gives width 64
		// and returns 64x20.
		int cond=0;
		if(!isSizeSet && addwidthcontrol && guiComponent != null){
			if (cachedPrefDim != null && 
			    this instanceof RemoteTab && cachedPrefDim.width == 0) {
				Rectangle r = guiComponent.getBounds();
				if (r !=null) {
					cachedPrefDim = new Dimension(r.width,r.height);
				}
			}
			if (!(this instanceof RemoteTab) || cachedPrefDim == null ||
				cachedPrefDim.width == 0) 
				cachedPrefDim = guiComponent.getPreferredSize();
			if(width != cachedPrefDim.width || height != cachedPrefDim.height){
				if(width == cachedPrefDim.width)
					cond=1;
				width = cachedPrefDim.width;
				cachedPrefDim.height = height;
				guiComponent.setSize(cachedPrefDim);
				updateLayoutManager(cachedPrefDim.width,cachedPrefDim.height);
				
				if(cond==1)
					cachedPrefDim=null;
			} else
				cachedPrefDim=null;
		}
		return cachedPrefDim;
	}
	
	
	public boolean isInitialized(){
		return guiComponent!=null;
	}

	public abstract boolean isSelfAct();

	public abstract void setBorder(boolean border);

	public int remoteClone(Events evt){
		return 0;
	}

	public int remoteClone(){
		return remoteClone(true);
	}

	/**
	 * A shallow copy: the clone shares listeners, vectors and the parent with this control. With
	 * reset, the clone has no widget and its own focus listener set. Returns the id the client
	 * registered for the clone.
	 */
	public int remoteClone(boolean reset){
		RemoteBaseGUIControl clone = null;
		try{
			clone = (RemoteBaseGUIControl)super.clone();
		}catch ( CloneNotSupportedException e ) {
			e.printStackTrace();
		}
		if (reset) {
			clone.setComponent( null );
			clone.cobolFocusListeners = new HashSet();
		}
		return gf.getClient().setId(clone);
	}

	public RemoteBaseGUIControl renderClone() {
		return renderClone(true, null);
	}
	
	public RemoteBaseGUIControl renderClone(boolean force, Dimension d){
		return this;
	}

	public String setProp(Integer key, byte[] val,int dim){
		return "0";
	}

	public String setProp(int key, int[] val){
		return "0";
	}
	
	/**
	 * Action 41 replays Shift+Tab and 42 replays Tab through intKeyPressed, as if typed, but only
	 * for an active, unprotected, enabled and visible input field with a widget.
	 */
	protected void setAction(int action) {
		if (guiComponent != null) {
			switch (action) {
			case 41:
				if (isInputField() && getActiveAccept() && !isProtectedField()
						&& isEnabled() && isVisible())	 {
					this.intKeyPressed(gf.getRemoteVirtualKeyboard().mapKey(
							new KeyEvent((Component)guiComponent, KeyEvent.KEY_PRESSED,
									0L, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_TAB, '\t')), false, null);
				}
				break;
			case 42:
				if (isInputField() && getActiveAccept() && !isProtectedField()
						&& isEnabled() && isVisible()) {
					this.intKeyPressed(
							gf.getRemoteVirtualKeyboard().mapKey(new KeyEvent((Component)guiComponent,
									KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_TAB, '\t')), false, null);			
				}
				break;
			}
		}
	}
	/**
	 * Handles the properties shared by all controls and returns "1" when one was applied, "0"
	 * otherwise. The value is parsed once as a float and truncated; codes 1, 83, 85 and 432 do
	 * nothing when it does not parse, while the size limits then receive -1. Group codes are
	 * stored but still return "0". Example: "12.7" for code 149 sets maxWidth to 12.
	 */
	public String setProp(Integer key, String val, int dim){
		String ret="0";
		int oneval = -1;
		boolean resetfloaterr=false;
		try{
			float onefloatval = Float.parseFloat(val);
			oneval = (int)onefloatval;
		} catch(NumberFormatException e){
			resetfloaterr=true;
		}

		switch(key){
			case( 1 ):
				if(resetfloaterr==false){
					setAction(oneval);
					ret="1";
				}	
				break;
			case( 83 ):
				if(resetfloaterr==false){
					if(eventlist == null)
						eventlist = new Vector();
					// An event code already listed is not added a second time.
					Integer ie = new Integer(oneval);
					if(!eventlist.contains(ie))
						eventlist.addElement(new Integer(oneval));
					ret="1";
				}	
				break;
			case( 85 ):
				if(resetfloaterr==false){
					excludeeventlist = oneval;
					ret="1";
				}	
				break;
			case( 120 ):
				// The text is right-trimmed, and an empty result removes the widget's tooltip.
				tooltipText = ScreenUtility.rightTrim(val);
				if(this.guiComponent != null && this.guiComponent instanceof JComponent){
					((JComponent)this.guiComponent).setToolTipText((tooltipText.length() > 0 ? tooltipText : null));
				}
				ret="1";
				break;
			case( 136 ):
				setLayoutData(val);
				ret="1";
			break;
			case( 149 ):
				setMaxWidth( oneval );
				ret="1";
			break;
			case( 153 ):
				setMinWidth( oneval );
				ret="1";
			break;
			case( 144 ):
				setMaxHeight( oneval );
				ret="1";
			break;
			case( 150 ):
				setMinHeight( oneval );
				ret="1";
			break;
			case( 432 ):
				if(resetfloaterr==false){
					// The drag mode is applied at once by setting up drag and drop again.
					setDragMode(oneval);
					initDnD();
				}	
				break;				
			case( 314 ):
			case( 475 ):
				tabGroup = oneval;
			break;
			case( 315 ):
			case( 476 ):
				tabGroupValue = oneval;
			break;
			case( 387 ):
				scrollGroup = oneval;
			break;
		}
		return ret;
	}
	
	public String setProp(Integer key, String[]val){
		return "0";
	}

	public abstract void setImage( int normal, int disabled, int table, int option );

	public abstract void setElementAt(int [] valueInt);

	public void setElementAt(int nRow){}

	public abstract void setTitle(String title);
	
	public abstract String setValue(String value);

	protected void setEditPict(String editPattern, boolean defaultPattern){} 

	public abstract void setRowsCols(float rows,float cols);
	
	public abstract void setRows(float rows);
	
	public abstract void setCols(float cols);
	
	public String refreshValue(String val){
		return setValue(val);
	}

	/**
	 * Detaches the control from its widget, layout and window: listeners are removed, the widget
	 * leaves the layout, mnemonics are dropped, the window link and focus listeners are cleared,
	 * and gf is set to null. Methods that go through gf cannot be used afterwards; isDestroyed
	 * reports true.
	 */
	public void destroy(){
		destroyed = true;
		if (guiComponent != null) {
			guiComponent.removeMouseListener( this );
	       	guiComponent.removeMouseMotionListener( this );
	       	if (popupListener != null) {
	       		guiComponent.removeMouseListener(popupListener);
	       	}
	       	if(parentWindow != null && parentWindow instanceof RemoteDisplayWindow && 
	    	   ((RemoteDisplayWindow)this.parentWindow).getMainWindow() != null && 
	    	   ((RemoteDisplayWindow)this.parentWindow).getMainWindow().getPanel() != null) {
	       		VelteraLayout lm = getLayout();
	       		if (lm != null) {
	       			lm.removeLayoutComponent((Component)guiComponent);
	       		}
	       	}
		}
		popupListener = null;
    	guiComponent = null;
		// Mnemonics are removed before setParentWindow(-1), which clears parentWindow.
		if(parentWindow != null && parentWindow instanceof RemoteDisplayWindow){
			((RemoteDisplayWindow)parentWindow).removeMnemonic(this);
		}
    	setParentWindow(-1);
		// With the set gone, processCobolFocusEvent returns at once for this control.
		if (cobolFocusListeners != null) {
			removeCobolFocusListener(this);
			cobolFocusListeners = null;
		}
		font = null;
		gf = null;
		msgboxlistener=null;
	}

	/**
	 * Queues an event couple on the main window. Nothing is sent for a sender tagged destroyed or
	 * when no main window exists. Records of types 6, 7 and 16 go through pushEvent(p, eventType)
	 * so the cell editor and exclusion rules apply; others are pushed directly.
	 */
	protected void pushEvent( CobolEventCouple p ){
		BaseRemoteObject sender=p.getSender();
		if (sender instanceof RemoteBaseGUIControl && ((RemoteBaseGUIControl)sender).hasTagDestroyed()) {
			return;
		}
		BorderedFrame mainwin=null;
		if (parentWindow != null && (mainwin=((RemoteDisplayWindow)parentWindow).getMainWindow())!=null) {
			RemoteRecordAccept evt = null;
			if( (evt = p.getRemoteRecordAccept()) != null && 
				(evt.getRecordType()==6 ||
				 evt.getRecordType()==7 ||
				 evt.getRecordType()==16)){
				pushEvent(p,evt.getEventType());
			} else {
				mainwin.push( p );
			}
		}
	}

	/**
	 * A cell editor without control info answers locally: the main window records the new local
	 * control and the couple's response is handled on a new thread. An excluded event is also
	 * answered locally, on the calling thread, with event 3 moving the local focus from the
	 * previous owner to this control. Only the rest are pushed to the main window.
	 */
	void pushEvent( CobolEventCouple p, int event) {
		BaseRemoteObject sender=p.getSender();
		if (sender instanceof RemoteBaseGUIControl && ((RemoteBaseGUIControl)sender).hasTagDestroyed()) {
			return;
		}
		BorderedFrame mainwin=null;
		if (parentWindow != null && (mainwin=((RemoteDisplayWindow)parentWindow).getMainWindow())!=null) {
			if(isControlEditor() && this.controlinfo == 0 ){
				mainwin.putNewLocalControlFocused(p);
				new Thread(){
					public void run(){
						p.handleResponse();
					}
				}.start();
			} else if( isExcludedEvent(event) ){
				// excluded events are not sent, the response is handled locally
				if(event == 3){
						RemoteDisplayWindow prw = (RemoteDisplayWindow)parentWindow;
						prw.setNewLocalFocusOwner((RemoteBaseGUIControl)prw.getPreviousFocusOwner(),this);
				}
				p.handleResponse();
			}
			else
				mainwin.push( p );
		}
	}

	public Events getEvents(){
		return null;
	}

	/**
	 * The id must resolve to a toolbar; the parent window is then taken from the toolbar's parent
	 * window id.
	 */
	public void setParentToolbar( int id ){
		setParentToolbar((RemoteDisplayToolBar) 
				gf.getClient().getId(id));
	  	if (parentToolbar != null) {
	  	}
		setParentWindow(parentToolbar.getParentWindowId());
	}

	public void setParentToolbar(RemoteDisplayToolBar toolbar) {
		this.parentToolbar = toolbar;
	}

	/**
	 * Detaches the old menu from the window and its listener from the widget, then attaches the
	 * new one; without a widget the listener is kept for intInitialize to add. Passing null
	 * removes the popup.
	 */
	public void setPopupMenu(RemoteMenu m ){
		if(this.popupMenu != null)
			this.popupMenu.setParentWindow(-1);
		if (guiComponent != null && popupListener != null) {
			guiComponent.removeMouseListener(popupListener);
		}
		
		this.popupMenu = m;
		if(this.popupMenu != null){
			this.popupMenu.setParentWindow(parentWindowId);
			if (guiComponent != null) {
				this.popupListener = new PopupListener(this,this.popupMenu);
				guiComponent.addMouseListener(this.popupListener);
			} else {
				this.popupListener = new PopupListener(this,this.popupMenu);
			}
		} else {
			this.popupListener = null;
		}
	}

	/**
	 * Unlike getColorForeground and getColorBackground, these return the stored fields even when a
	 * widget exists.
	 */
	public Color getForeground(){
		return this.foreground;
	}

	public Color getBackground(){
		return this.background;
	}

	public void addToContainer(int gruppo,int numeroparenti,ParamVector pv,Vector childIds){
	}

	public boolean isControlEditor(){
		return isControlEditor;
	}

	public void setControlEditor(boolean value){
		isControlEditor = value;
	}

	public void setControlEditor(int idcontr){
	}
	
	public void repaintCellEditor(RemoteBaseGUIControl rbgc){}
	
	public void setContainerCellEditor(RemoteBaseGUIControl p){
		containercelleditor = p;
	}
	
	public RemoteBaseGUIControl getContainerCellEditor(){
		return containercelleditor;
	}
	
	public void setContainerEditor(RemoteBaseGUIControl p){
		containereditor = p;
	}

	public RemoteBaseGUIControl getContainerEditor(){
		return containereditor;
	}

	public void modifyControlEditor(RemoteBaseGUIControl rbgc,ParamElementVector pl){
	
	}

	/**
	 * Destroys the editor registered under id, frees the id and clears containereditor.
	 */
	public void destroyControlEditor(int id){
		RemoteBaseGUIControl rbgc;
		GuiFactoryImpl gui = gf;
		if( (rbgc = (RemoteBaseGUIControl)gui.getClient().getId(id)) != null)
			rbgc.destroy();
		if( gui != null && gui.getClient() != null )
			gui.getClient().delId(id);
		containereditor = null;
	}

	public void addCobolFocusListener(CobolFocusListener cl){
		cobolFocusListeners.add(cl);
	}

	
	public void removeCobolFocusListener(CobolFocusListener cl) {
		cobolFocusListeners.remove(cl);
	}

	 
	/**
	 * Dispatches id 0 to focusGained and id 1 to focusLost on each listener; other ids, and a
	 * destroyed control, are ignored. The listeners sit in a HashSet, so they are called in no
	 * defined order.
	 */
	public void processCobolFocusEvent(CobolFocusEvent cfe){
		if(cobolFocusListeners == null)
			return;
		switch(cfe.getID()){
			case 0:
			for (Iterator it=cobolFocusListeners.iterator(); it.hasNext(); ) {
				CobolFocusListener cl = (CobolFocusListener) it.next();
				cl.focusGained( cfe );
			}
			break;
			case 1:
			for (Iterator it=cobolFocusListeners.iterator(); it.hasNext(); ) {
				CobolFocusListener cl = (CobolFocusListener) it.next();
				cl.focusLost( cfe );
			}
			break;
			
		}
	}

	RemoteBaseGUIWindow getContainer(){
		if( parentToolbar != null )
			return parentToolbar;
		else
			return parentWindow;
	}

	/**
	 * Floors toward negative infinity: 19.6 gives 19 and -0.5 gives -1.
	 */
	protected static int roundToPix(double coord){
		return (int)Math.floor(coord);
	}
	
	public RemoteBaseGUIWindow getParentBGW(){
		if( parentToolbar != null )
			return parentToolbar;
		return parentWindow;
	}

	/**
	 * A positive current width wins and marks the request as pixels, so it is later taken as it
	 * is; otherwise the subclass default is returned and evaluated in the request's own units.
	 */
	protected float paramgetDefaultWidth(ParamElementSize psl,int width){
		if (width > 0) {
			psl.sizesInPixel = true;
			return width;
		} else {
			return getDefaultWidth();
		}
	}
	
	protected float paramgetDefaultHeight(ParamElementSize psl,int height){
		if (height > 0) {
			psl.linesInPixel = true;
			return height;
		} else {
			return getDefaultHeight();
		}
	}
	
	/**
	 * Converts a width in the request's units to pixels: pixels are used as they are, a
	 * bitmap-style control not in cells gets 8 pixels added, cells are multiplied by the parent's
	 * cell width and floored, and any other request goes to getGUIControlWidth. Example: 10.5
	 * cells at cell width 8 give 84; a bitmap width of 16 gives 24. Cells without a parent give 0.
	 */
	private float paramvaluateWidthDimension(ParamElementSize psl,float sizes){
		int val = 0;
		if(psl.sizesInPixel || (bitmapStyle && !psl.sizesInCells )){
			if (psl.sizesInPixel) {
				val = (int)sizes;
			} else {
				val = ((int)sizes) + 8;
			} 
		} else 
		if( psl.sizesInCells ){
			if (getParentBGW() != null)
				val = roundToPix(sizes*getParentBGW().getCellWidth());
		} else {
			val = getGUIControlWidth(sizes);
		}
		return val;
	}
	
	/**
	 * Same rules as the width, with 7 pixels added for bitmap style and the parent's cell height
	 * used for cells.
	 */
	private float paramvaluateHeightDimension(ParamElementSize psl,float lines){
		int val = 0;
		if(psl.linesInPixel || (bitmapStyle && !psl.linesInCells)){
			if (psl.linesInPixel) {
				val = (int)lines;
			} else {
				val = ((int)lines) + 7;
			} 
		} else 
		if(psl.linesInCells){
			if (getParentBGW() != null)
				val = roundToPix(lines*getParentBGW().getCellHeight());
		} else {
			val = getGUIControlHeight(lines);
		}
		return val;
	}

	/**
	 * Applies a rows and columns change: the subclass gets the raw values, zeros are replaced by
	 * defaults taken from the original bounds, and the widget is resized through the layout only
	 * when the pixel size differs.
	 */
	protected void parammodifySize(ParamElementSize psl){
		float llin = psl.lines;
		float lsiz = psl.sizes;
		float widx=0;
		float hgtx=0;
		setRowsCols(llin,lsiz);
		
		Rectangle r=getOrigBounds();
		if(llin == 0 ){
			llin = paramgetDefaultHeight(psl,r.height);
		}
		if(lsiz == 0){
			lsiz = paramgetDefaultWidth(psl,r.width);
		}
		Dimension realdim = new Dimension();
		hgtx=paramvaluateHeightDimension(psl,llin);
		widx=paramvaluateWidthDimension(psl,lsiz);
		realdim.height = (int)hgtx;
		realdim.width = (int)widx;

		if(realdim.width != r.width || realdim.height != r.height){
			setSize(realdim.width,realdim.height, true);
		}		
	}		
	
	/**
	 * Width-only form; setCols runs only for character units, and the returned width, possibly the
	 * default, becomes currentSizes.
	 */
	protected float parammodifySizes(ParamElementSize psl){
		float lsiz = psl.sizes;
		float widx=0;
				
		if(!psl.sizesInCells && !psl.sizesInPixel)
			setCols(lsiz);
		Rectangle r=getOrigBounds();
		if(lsiz == 0){
			lsiz = paramgetDefaultWidth(psl,r.width);
		}
		Dimension realdim = new Dimension();
		widx = paramvaluateWidthDimension(psl,lsiz);
		realdim.width = (int)widx;
		if(realdim.width != r.width){
			setSize(realdim.width,height, true);
		}		
		return lsiz;
	}
	
	/**
	 * Height-only form; setRows runs only for character units, and the returned height, possibly
	 * the default, becomes currentLines.
	 */
	protected float parammodifyLines(ParamElementSize psl){
		float llin = psl.lines;
		float hgtx=0;

		if(!psl.linesInCells && !psl.linesInPixel)
			setRows(llin);
		
		Rectangle r=getOrigBounds();
		if(llin == 0 ){
			llin = paramgetDefaultHeight(psl,r.height);
		}
		Dimension realdim = new Dimension();
		hgtx=paramvaluateHeightDimension(psl,llin);
		realdim.height = (int)hgtx;
		if(realdim.height != r.height){
			setSize(width,realdim.height, true);
		}		
		return llin;
	}
	
	/**
	 * Handles the size part of a display. When anything changed, the subclass gets rows and
	 * columns for character units, with -1 for an axis given in cells or pixels. Zero dimensions
	 * fall back to defaults written back into psl, and the pixel size is applied when it differs
	 * from the original bounds. Returns the new bounds only after a resize when bgcbounds is
	 * missing or has -1 width and height; otherwise null.
	 */
	protected Rectangle paramdisplaysetSize(ParamElementSize psl){
		Rectangle ret = null;
		float sizes = psl.sizes;
		float lines = psl.lines;
		float getsizes=psl.getsizes;
		float getlines=psl.getlines;
		float valsizes = -1;
		float valrows = -1;
		if( psl.change || sizes != getsizes || lines != getlines ){
			if(!psl.linesInCells && !psl.linesInPixel){
				valsizes=getlines ;
			} 
			if(!psl.sizesInCells && !psl.sizesInPixel){
				valrows=getsizes;
			}
			if(valsizes >= 0 || valrows >= 0)
				setRowsCols(valsizes,valrows);
		}
		Rectangle r=getOrigBounds(false);
		if(getlines == 0 ){
			psl.lines = getlines = paramgetDefaultHeight(psl,r.height);
		}
		if(getsizes == 0){
			psl.sizes = getsizes = paramgetDefaultWidth(psl,r.width);
		}
		currentSizes=getsizes;
		currentLines=getlines;
		Dimension realdim = new Dimension();
		float newh = paramvaluateHeightDimension(psl,getlines);
		float neww = paramvaluateWidthDimension(psl,getsizes);
		realdim.height = (int)newh;
		realdim.width = (int)neww;
		// A computed width of zero keeps the original width.
		if(realdim.width == 0 && r != null && r.width != 0)
			realdim.width = r.width;
		if(realdim.width != r.width || realdim.height != r.height){
			setSize(realdim.width,realdim.height, parentWindow == null || getLayout() == null);
			if(bgcbounds != null){
				boundsWIDTHHEIGHT = bgcbounds.width == -1 && bgcbounds.height == -1;
			} else 
				boundsWIDTHHEIGHT = true;
			if(boundsWIDTHHEIGHT)
				ret = getBounds();
		}		
		return ret;
		
	}
	
	
	/**
	 * Turns a setProp result into an int; null or non-numeric text gives 1.
	 */
	private int loadRet(String s){
		int valret=1;
		if(s != null){
			try {
				valret = Integer.parseInt(s);
			} catch (NumberFormatException e) {									
			}			
		}		
		return valret;
	}
	
	public void initializerowcol(){
		
	}

	public void setStyle(int style,boolean flg){}

	public void setnewStyle(long nstyle){}

	protected long newstyle=0;
	
	/**
	 * Replaces the whole style word, but only when it differs from the last one: the subclass gets
	 * it and three flags follow its high bits, 0x20000000 for temporary, 0x10000000 for noTab and
	 * 0x80000000 for notifymouse. Example: 0x30000000 sets temporary and noTab and clears
	 * notifymouse.
	 */
	private void setnewStyleLong(long nstyle){
		if(newstyle != nstyle){
			setnewStyle(nstyle);
			if((nstyle & 0x20000000L) ==  0x20000000L)
				temporary = true;
			else
				temporary = false;
			if((nstyle & 0x10000000L) ==  0x10000000L)
				noTab = true;
			else
				noTab = false;
			if((nstyle & 0x80000000L) ==  0x80000000L) {
				notifymouse = true;
			} else {
				notifymouse = false;
			}
			newstyle=nstyle;				
		}
	}

	
	/**
	 * Sets or clears only the flags whose bit is present in nstyle; the others stay as they are.
	 * The subclass receives the low 32 bits as an int.
	 */
	private void setunsetStyleLong(long nstyle,boolean flg){
		this.setStyle((int)nstyle,flg);
		if((nstyle & 0x20000000L) ==  0x20000000L)
			temporary = flg;
		if((nstyle & 0x10000000L) ==  0x10000000L)
			noTab = flg;
		if((nstyle & 0x80000000L) ==  0x80000000L) {
			notifymouse = flg;
		} 

	}
	
	
	/**
	 * Applies a combined display element in a fixed order: styles, parent control, font, colors,
	 * then value, size and location, then border, enabled, initialize, add and finally visibility.
	 */
	private void loadParamDISPLAY(ParamVector param,ParamVector paramfromext,ParamElementDISPLAY pdsp,Vector ctrltd,Vector ctrlalreadyadd){
		if(pdsp.isStyleSet())
			this.setunsetStyleLong(pdsp.styleset,true);
		if(pdsp.isStyleUnSet())
			this.setunsetStyleLong(pdsp.styleunset,false);
		if(pdsp.isParentControlSet()){
			RemoteBaseGUIControl rbgc=null;
			// A parent that cannot be found clears the parent link instead.
			if((rbgc=getParentBGW().getBGC(pdsp.parentcontrol)) != null){
				rbgc.addChildGraphics(pdsp.idxpc,this);
			} else
				this.setParentControl(null);
		}
		if(pdsp.isFontSet())
			setFont(pdsp.font);

		if(pdsp.isBackgroundSet())
			this.setColorBackgroundIdx(pdsp.backidx);
		if(pdsp.isForegroundSet())
			this.setColorForegroundIdx(pdsp.foreidx);

		// a terminal accept of a screen section gets size and location before the value
		if(this instanceof RemoteTerminalAccept && ((RemoteTerminalAccept)this).isOnScreenSection()){
			if(pdsp.isSizeSet()){
				this.loadParams(param,paramfromext,pdsp.size,ctrltd,ctrlalreadyadd);
			}
			if(pdsp.isLocationSet()){
				this.loadParams(param,paramfromext,pdsp.location,ctrltd,ctrlalreadyadd);
			}
			if(pdsp.isValueSet())
				intsetValue(param,pdsp.value);
		} else {
			if(pdsp.isValueSet())
				intsetValue(param,pdsp.value);
			
			if(pdsp.isSizeSet()){
				this.loadParams(param,paramfromext,pdsp.size,ctrltd,ctrlalreadyadd);
			}
			if(pdsp.isLocationSet()){
				this.loadParams(param,paramfromext,pdsp.location,ctrltd,ctrlalreadyadd);
			}
		}

		if(pdsp.isBorderSet())
			this.setBorder(pdsp.getBorder());
		if(pdsp.isEnabledSet())
			this.setEnabled(pdsp.getEnabled());
		if(pdsp.isInitializedSet())
			this.initialize();
		if(pdsp.isAddSet()) 
			this.addControl(srvid,paramfromext,ctrlalreadyadd);
		if(pdsp.isVisibleSet())
			this.intsetVisible(pdsp.getVisible());
	}

	/**
	 * Remembers the control looked up by uponID, then lets the parent window add this control.
	 */
	public void addControl(int idsrv,ParamVector ret, Vector ctrlalreadyadd) {
		addControl(idsrv,ret,ctrlalreadyadd,-1);
	}
	
	public void addControl(int idsrv,ParamVector ret, Vector ctrlalreadyadd,int uponID) {
		uponrbgc = getParentBGW().getBGC(uponID);
		getParentBGW().addControl(idsrv,ret,ctrlalreadyadd,uponID);
	}

	/**
	 * Dispatches one parameter by its type code to the matching setter or helper. Replies for the
	 * sender go into ret, some also into retfromext, and ids of controls to destroy into ctrltd.
	 * Unknown types are ignored.
	 */
	public void loadParams(ParamVector ret,ParamVector retfromext,ParamVElement pv,Vector ctrltd,Vector ctrlalreadyadd){
		switch(pv.getType()){
			case 1006:
				setFont(((ParamElementInt)pv).getValueInt());
				// After a font change, a control still sized automatically with zero width asks
				// the parent to compute its size.
				if(!isSizeSet && addwidthcontrol && guiComponent != null && width == 0 &&
				   getParentBGW() != null
				){
					getParentBGW().loadDimension0(this);
				}
			break;
			
			case 1007:
				setBorder(((ParamElementBoolean)pv).getValueBoolean());
			break;
			
			case 1008:
				setColorForegroundIdx(((ParamElementInt)pv).getValueInt());
			break;
			
			case 1009:
				setColorBackgroundIdx(((ParamElementInt)pv).getValueInt());
			break;
			
			case 1010:
				setTitle(((ParamElementIntString)pv).getValueString());
				// The parent recomputes the size after the title change, told whether the control
				// is still sized automatically with zero width.
				getParentBGW().loadDimension00(this, !isSizeSet && addwidthcontrol && width == 0);
			break;
			
			case 1011:
				setEnabled(((ParamElementBoolean)pv).getValueBoolean());
			break;
			
			case 1012: {
				String s = setValue(((ParamElementString)pv).getValueString());
				if(s != null)
					ret.addElement(new ParamElementString((short)1012,s));
			}
			break;

			case 1013: {
				int menuid = ((ParamElementInt)pv).getValueInt();
				MenuManager mm = (MenuManager)gf.getClient().getId(gf.getMenuManagerId());
				// The popup is resolved through the menu manager; without a manager the popup is
				// removed.
				setPopupMenu(mm != null ? (RemoteMenu)gf.getClient().getId(mm.getClientId(menuid)) : null);
			}
			break;

			case 1014:
				initialize();
			break;

			case 1015: {
				// Stores the units, resizes, and copies the resulting bounds into bgcbounds when a
				// location already created it, so the widget gets those bounds directly.
				ParamElementSize psl = (ParamElementSize)pv;
				linesInCells = psl.linesInCells;
				linesInPixel = psl.linesInPixel;
				sizesInCells = psl.sizesInCells;
				sizesInPixel = psl.sizesInPixel;
				ccilen = psl.ccIlen;
				Rectangle r = paramdisplaysetSize(psl);
				if(psl.title != null)
					setTitle(psl.title);
				if(bgcbounds != null && r != null){
					bgcbounds.x = r.x;
					bgcbounds.y = r.y;
					bgcbounds.width = r.width;
					bgcbounds.height = r.height;
					if(bgcbounds.width > 0)
						setWidthDimensionInCell(bgcbounds.width);
					if(guiComponent != null)
						guiComponent.setBounds(bgcbounds.x, bgcbounds.y, bgcbounds.width, bgcbounds.height);
				}
			}
			break;

			case 1016: {
				ParamElementLocation pel = (ParamElementLocation)pv;
				ParamLocationRet plr = new ParamLocationRet();
				plr.addWidthControl = addwidthcontrol;
				getParentBGW().paramdisplaysetLocation(pel, plr, this, ret);
				addwidthcontrol = plr.addWidthControl;
				atcolumninpixel = pel.atColumnInPixel;
				float[] pos = new float[2];
				pos[0] = -1;
				pos[1] = -1;
				// Line and column are echoed as a 1016 float pair when changed, flagged by
				// atLineCV or atColumnCV, or never set (-1); an axis not echoed stays -1 in the
				// pair.
				if(pel.changeAtLine || pel.atLineCV || pel.getAtLine == -1){
					linePosition = plr.linePosition;
					pos[0] = linePosition;
				}
				if(pel.changeAtColumn || pel.atColumnCV || pel.getAtColumn == -1){
					columnPosition = plr.columnPosition;
					pos[1] = columnPosition;
				}
				if(pos[0] >= 0 || pos[1] >= 0){
					initializerowcol();
					ret.add(new ParamElementArrayFloat((short)1016, pos));
				}
				if(bgcbounds == null)
					bgcbounds = new Rectangle();
				if(pel.changeAtColumn)
					bgcbounds.x = plr.boundsX;
				if(pel.changeAtLine)
					bgcbounds.y = plr.boundsY;
				bgcbounds.width = plr.boundsWIDTH;
				bgcbounds.height = plr.boundsHEIGHT;
				setWidthDimensionInCell(bgcbounds.width);
				if(flgerase > 0){
					Rectangle rb = getRealBounds();
					int[] erased = parentWindow.componentsetErase(flgerase, rb.x / parentWindow.getCellWidth(),
							rb.y / parentWindow.getCellHeight(), getBackground(), fieldserase);
					if(erased != null && erased.length > 0){
						for(int i=0;i<erased.length;i++){
							ctrltd.add(new Integer(erased[i]));
							RemoteBaseGUIControl rbgc;
							if((rbgc = getParentBGW().getBGC(erased[i])) != null)
								rbgc.setTagDestroyed();
						}
						ret.add(new ParamElementIntArrayInt((short)2036, flgerase, erased));
						if(retfromext != null)
							retfromext.add(new ParamElementIntArrayInt((short)2036, flgerase, erased));
					}
					flgerase = 0;
					fieldserase = null;
				} else if(flgScroll != 0){
					Rectangle rb = getRealBounds();
					parentWindow.componentsetScroll(flgScroll, rb.x / parentWindow.getCellWidth(),
							rb.y / parentWindow.getCellHeight());
				}
				// A tab passes its bgcbounds size as the cached dimension for loadDimension0.
				if(addwidthcontrol && getComponent() != null && getParentBGW() != null &&
				   getParentBGW().childGraphics != null && getParentBGW().childGraphics.contains(this)){
					getParentBGW().loadDimension0(this,
							this instanceof RemoteTab ? new Dimension(bgcbounds.width, bgcbounds.height) : null);
				}
			}
			break;

			case 1017:
				displayProp();
			break;

	 		case 1018: {
	 			ParamElementImage pei=(ParamElementImage)pv;
				setImage(-1,-1,pei.imageId, pei.strip);
	 		}
			break;

			case 1020:
				intsetVisible(((ParamElementBoolean)pv).getValueBoolean());
			break;

			case 1024:
				setParentWindow(((ParamElementInt)pv).getValueInt());
			break;

			case 1025:
				getParentBGW().setLabelForControl(this, ((ParamElementArrayChar)pv).getValueArrayChar());
			break;

			case 1033:
				setName(((ParamElementIntString)pv).getValueString());
			break;

			case 1034:
				parammodifySize((ParamElementSize)pv);
			break;

			case 1035: {
				ParamElementSize psl = (ParamElementSize)pv;
				linesInCells = psl.linesInCells;
				linesInPixel = psl.linesInPixel;
				if(psl.lines != currentLines)
					currentLines = parammodifyLines(psl);
			}
			break;

			case 1036: {
				ParamElementSize psl = (ParamElementSize)pv;
				sizesInCells = psl.sizesInCells;
				sizesInPixel = psl.sizesInPixel;
				if(psl.sizes != currentSizes)
					currentSizes = parammodifySizes(psl);
			}
			break;

			case 1037: {
				float[] loc = ((ParamElementArrayFloat)pv).getValueArrayFloat();
				if(loc != null && loc.length == 2)
					getParentBGW().parammodifyLocation(this, loc[0], loc[1], ret);
			}
			break;

			case 1038: {
				ParamElementFloat pef = (ParamElementFloat)pv;
				getParentBGW().parammodifyAtLine(this, pef.getValueFloat(), ret);
				// The stored position is one higher than the value given, so 0 becomes 1.
				linePosition = pef.getValueFloat() + 1;
			}
			break;

			case 1039: {
				ParamElementFloat pef = (ParamElementFloat)pv;
				getParentBGW().parammodifyAtColumn(this, pef.getValueFloat(), ret);
				columnPosition = pef.getValueFloat() + 1;
			}
			break;

			case 1045:
				setunsetStyleLong(((ParamElementInt)pv).getValueInt(), true);
			break;

			case 1046:
				setunsetStyleLong(((ParamElementInt)pv).getValueInt(), false);
			break;

			case 1050: {
				// A plain int gives only the parent id, with child index -1; an int pair also
				// gives the child index.
				int parentid = 0;
				int idxpc = -1;
				if(pv instanceof ParamElementInt){
					parentid = ((ParamElementInt)pv).getValueInt();
				} else if(pv instanceof ParamElementIntInt){
					idxpc = ((ParamElementIntInt)pv).getValuePar1();
					parentid = ((ParamElementIntInt)pv).getValueInt();
				}
				RemoteBaseGUIControl rbgc;
				if((rbgc = getParentBGW().getBGC(parentid)) != null)
					rbgc.addChildGraphics(idxpc, this);
				else
					setParentControl(null);
			}
			break;

			case 1053: {
				ParamElementPropArrayInt ppai = (ParamElementPropArrayInt)pv;
				String retcode = setProp(ppai.getKey(), ppai.getValueArrayInt());
				short idxprop = ppai.getIdxProp();
				if(idxprop >= 0)
					ret.addElement(new ParamElementPropRet(loadRet(retcode), idxprop));
			}
			break;

			case 1054: {
				// The int value goes through the string form of setProp; the result is echoed at
				// idxprop, and ids from checkPropertyString are reported as a 1053 element.
				ParamElementPropInt ppi = (ParamElementPropInt)pv;
				String retcode = setProp(new Integer(ppi.getKey()), new Integer(ppi.getValueInt()).toString(), 0);
				Vector graphicmodify = checkPropertyString(new Integer(ppi.getKey()));
				short idxprop = ppi.getIdxProp();
				if(idxprop >= 0)
					ret.addElement(new ParamElementPropRet(loadRet(retcode), idxprop));
				if(graphicmodify != null && graphicmodify.size() > 0){
					int arrayprop[] = new int[graphicmodify.size()];
					int i=0;
					for(Iterator ie=graphicmodify.iterator();ie.hasNext();){
						int myid=((Integer)ie.next()).intValue();
						arrayprop[i++] = myid;
					}
					ret.addElement(new ParamElementPropArrayInt((short)1053,ppi.getKey(),arrayprop,(short)0,false));
				}
			}
			break;

			case 1055: {
				ParamElementPropArrayString ppas=(ParamElementPropArrayString)pv;
				String retcode=setProp(new Integer(ppas.getKey()), ppas.getValueArrayString());
				short idxprop = ppas.getIdxProp();
				if(idxprop >= 0)
					ret.addElement(new ParamElementPropRet(loadRet(retcode), idxprop));
			}
			break;

			case 1056: {
				ParamElementPropString pps=(ParamElementPropString)pv;
				String retcode=setProp(new Integer(pps.getKey()),new String(pps.getValueString()), pps.getLength());
				Vector graphicmodify = checkPropertyString(new Integer(pps.getKey())); 			
				short idxprop = pps.getIdxProp();
				if(idxprop >= 0)
					ret.addElement(new ParamElementPropRet(loadRet(retcode), idxprop));
				if(graphicmodify != null && graphicmodify.size() > 0){
					int arrayprop[] = new int[graphicmodify.size()];
					int i=0;
					for(Iterator ie=graphicmodify.iterator();ie.hasNext();){
						int myid=((Integer)ie.next()).intValue();
						arrayprop[i++] = myid;
					}
					ret.addElement(new ParamElementPropArrayInt((short)1053,pps.getKey(),arrayprop,(short)0,false));
				}
			}
			break;

			case 1057: {
				ParamElementPropArrayInt ppai=(ParamElementPropArrayInt)pv;
				String retcode=setProp(new Integer(ppai.getKey()),ppai.getValueArrayByte(), ppai.getLength());
				short idxprop = ppai.getIdxProp();
				if(idxprop >= 0)
					ret.addElement(new ParamElementPropRet(loadRet(retcode), idxprop));
			}
			break;

			case 1058: {
				ParamElementPropArrayInt ppai=(ParamElementPropArrayInt)pv;
				int[] values = ppai.getValueArrayInt();
				String retcode=setProp(ppai.getKey(), values);
				short idxprop = ppai.getIdxProp();
				if(idxprop >= 0)
					ret.addElement(new ParamElementPropRet(loadRet(retcode), idxprop));
			}
			break;

			case 1059:
				addControl(srvid,retfromext,ctrlalreadyadd);
			break;

			case 1061:
				loadParamDISPLAY(ret,retfromext,(ParamElementDISPLAY)pv,ctrltd,ctrlalreadyadd);
			break;

			case 1064: {
				int[] elem = new int[2];
				elem[0] = ((ParamElementIntInt)pv).getValuePar1();
				elem[1] = ((ParamElementIntInt)pv).getValueInt();
				setElementAt(elem);
			}
			break;

			case 1065:
				setElementAt(((ParamElementInt)pv).getValueInt());
			break;

			case 1066:
				setPromptChar(((ParamElementChar)pv).getValueChar());
			break;

			case 1067:
				setControlInfo(((ParamElementInt)pv).getValueInt());
			break;

			case 1068:
				if(pv instanceof ParamElementInt){
					uponCtrlsrvid=((ParamElementInt)pv).getValueInt();
				}
				addControl(srvid,retfromext,ctrlalreadyadd,uponCtrlsrvid);
			break;

			case 1069: {
				ParamElementIntString pris = (ParamElementIntString)pv;
				String pict = pris.getValueString();
				// Bit 1 of the first value marks the picture as the default one and bit 2 sets
				// national input; an empty picture is not applied, but the national flag still is.
				if(!"".equals(pict))
					this.setEditPict(pict, (pris.getValuePar1() & 1) == 1);
				this.isNational = (pris.getValuePar1() & 2) == 2;					
			}
			break;

			case 1075:
				setnewStyleLong(((ParamElementInt)pv).getValueInt());
			break;

			case 1076:
				setnewStyleLong(((ParamElementLong)pv).getValueLong());
			break;

			case 1077:
				setunsetStyleLong(((ParamElementLong)pv).getValueLong(), true);
			break;

			case 1078:
				setunsetStyleLong(((ParamElementLong)pv).getValueLong(), false);
			break;

			case 2036:
				// Stored only; the next 1016 location parameter performs the erase.
				flgerase = ((ParamElementIntArrayInt)pv).getValuePar1();
				fieldserase = ((ParamElementIntArrayInt)pv).getValueArrayInt();
			break;

			case 2043:
				flgScroll = ((ParamElementInt)pv).getValueInt();
			break;

			case 2071: {
				// Reuses a font the parent already has, else creates one through the factory; the
				// element is completed with the font and its id, applied, and echoed. An
				// IOException skips the element.
				ParamElementFont pef = (ParamElementFont)pv;
				try {
					RemoteFontComponentImpl rfc = getParentBGW().getFontIfExist(pef);
					if(rfc == null){
						rfc = (RemoteFontComponentImpl)gf.getFont(pef.getName(), pef.getStyle(), pef.getSize(),
								pef.getCellWidth(), pef.getCellHeight(), pef.getPrinter());
					}
					pef.setFontPeer(rfc);
					pef.setFontPeerId(rfc.getTheObjectId());
					setFont(rfc.getTheObjectId());
					ret.add(pef);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
	
	public ParamVector sendParams(ParamVector Tmp) {
		return sendParams(Tmp, null, null, null);
	}

	private Logger guiLog=null;

	public ParamVector sendParams(ParamVector Tmp,ParamVector paramext, Vector tmpdestr,Vector ctrldacstring){
		return sendParams(Tmp,paramext,tmpdestr,ctrldacstring,null);
	}
	
	/**
	 * Applies all parameters of one message in order and returns the replies, or null when there
	 * are none. Without a caller list, erased controls are destroyed here through the parent
	 * window, which must then be set; with a list they are left to the caller. alreadyadd falls
	 * back to the same vector as destroyed. A cell editor container is repainted at the end.
	 */
	public ParamVector sendParams(ParamVector Tmp,ParamVector paramext, Vector tmpdestr,Vector ctrldacstring,Logger guilog){
		this.guiLog = guilog;
		ParamVector ret=new ParamVector();
		ParamVElement x = null;
		Vector destroyed = tmpdestr;
		Vector alreadyadd = ctrldacstring;
		if(destroyed == null)
			destroyed = new Vector();
		if(alreadyadd == null)
			alreadyadd = destroyed;
		if(guiLog != null)
			guiLog.info("RBGC:start sendparams name ["+name+"] sendparams size ["+Tmp.size()+"]");
		setcurrentcolumn = 0;
		for(Enumeration e=Tmp.elements();e.hasMoreElements();){
			x = (ParamVElement)e.nextElement();
			if(guiLog != null && x != null)
				guiLog.info("RBGC:     name ["+name+"] type ["+x.getType()+"]");
			loadParams(ret,paramext,x,destroyed,alreadyadd);
		}
		// A column set during the run is passed to the parent once, after all parameters.
		if(setcurrentcolumn > 0){
			getParentBGW().setCurrentColumn(setcurrentcolumn,this);
		}
		setcurrentcolumn = 0;
		endloadParams();
		if(tmpdestr == null){
			// no caller list: destroy the erased controls here
			parentWindow.destroyChild(destroyed);
			destroyed.removeAllElements();
		}
		if(guiLog != null)
			guiLog.info("RBGC:end sendparams name ["+name+"] sendparams size ["+Tmp.size()+"] Return ["+(ret == null ? 0 : ret.size())+"]");
		if(containercelleditor != null)
			containercelleditor.repaintCellEditor(this);
		if(ret.size() > 0)
			return ret;
		else
			return null;
	}
	

	public void handleResponse( int type, RemoteRecordAccept evt,boolean iseditor ){
	}

	/**
	 * Tracks drag state from replies: a reply of type 4 to event 17042 marks the drag failed, and
	 * any reply to 17043 clears the mark.
	 */
	public void handleResponse( int type, RemoteRecordAccept evt ){
		if( parentWindow != null ){
			if(evt.getEventType() == 17042 && 
		       type == 4){
				parentWindow.setDragFailed(true);
			} else if(evt.getEventType() == 17043){
				parentWindow.setDragFailed(false);
			} 
		}	
	}
	
	public boolean isTemporary(){
		return temporary;
	}

	/**
	 * Advances the parent's current column by the new width, in pixels when the column was given
	 * in pixels and in cells otherwise. Example: width 40 with cell width 8 adds 5 columns.
	 */
	public void adjustReturnLoadDimension0(float newwidth){
		float valtmp = 0;
		if(atcolumninpixel)
			valtmp = newwidth;
		else
			valtmp = newwidth/getParentBGW().getCellWidth();	
		setCurrentColumn(getCurrentColumn() + valtmp);
		setWidthDimensionInCell(newwidth);
	}	
	
	public void setObjId(int value){
		objId = value;
	}
	
	public int getObjId(){
		return objId;
	}


	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}

	/**
	 * Resets geometry, colors, font and flags to their initial values; the widget, gf, parent
	 * window and drag settings are kept.
	 */
	protected void  clear(){
		name = null;
		isInToolBar = false;
		font = null;
		fontId = -1;
		key = null;
		visible=true;
		auto = false;
		noEcho = false;
		update = false;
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
		width = height = x = y = 0;
		popupListener = null;
		popupMenu = null;
		tooltipText = null;
		cobolFocusListeners = new HashSet();
		isControlEditor = false;
		isSizeSet = false;
		temporary = false;
		addwidthcontrol = false;
		atcolumninpixel = false;
		objId = 0;
		flgerase = 0;
		fieldserase = null;
		flgScroll = 0;
		uponrbgc = null;
	}
	
	public PopupListener getPopupListener() {
		return popupListener;
	}
	
	public boolean havePopupListener(){
		return popupListener != null;
	}
	
	public float getLinePos(){
		return linePosition;
	}
	
	public float getColumnPos(){
		return columnPosition;
	}
	
	/**
	 * Returns the height in the request's units. When the layout may resize the height (action bit
	 * 0x10) and the widget height differs from the stored one, it is read back from the widget:
	 * pixels as they are, bitmap style minus 8, cells divided by the cell height. Otherwise, or
	 * for a result of zero or less, currentLines is returned.
	 */
	public float getLines(){
		float ret = 0;
		if(guiComponent != null && layoutData != null){
			VelteraLayout lm = getLayout();
			if(lm != null && (lm.getAction(layoutData) & 0x10) == 0x10 && 
					   height != guiComponent.getBounds().height){
				if(linesInPixel || (bitmapStyle && !linesInCells)){
					    if(linesInPixel)
							ret = guiComponent.getBounds().height;
						else
					        ret = guiComponent.getBounds().height-8;
				} else if(linesInCells && getParentBGW() != null){
					ret = guiComponent.getBounds().height/getParentBGW().getCellHeightF();
				}
				if(ret <= 0) ret = 0;
			}
		}
		if(ret == 0)
			ret = currentLines;
		return ret;
	}	
	
	/**
	 * Width counterpart, using layout action bit 1. Without a stored width, pixel and bitmap
	 * requests use the widget's preferred width, cell requests convert the stored width, and
	 * character requests give 0.
	 */
	public float getSizes(){
		float ret = 0;
		if(guiComponent != null && layoutData != null){
			VelteraLayout lm = getLayout();
			if(lm != null && (lm.getAction(layoutData) & 1) == 1 && 
			   width != guiComponent.getBounds().width){
				if(sizesInPixel || (bitmapStyle && !sizesInCells)){
						if(sizesInPixel)
							ret = guiComponent.getBounds().width;
						else
							ret = guiComponent.getBounds().width-8;
				} else if(sizesInCells && getParentBGW() != null){
					ret = guiComponent.getBounds().width/getParentBGW().getCellWidthF();
				}
				if(ret <= 0) ret = 0;
			}
		}
		if(ret == 0){
			if(currentSizes > 0)
				ret = currentSizes;
			else {
				// size not known yet: compute it from the preferred size
				Dimension prefdim = this.guiComponent.getPreferredSize(); 
				if(sizesInPixel || (bitmapStyle && !sizesInCells)){
						if(sizesInPixel)
							ret = prefdim.width;
						else
							ret = prefdim.width-8;
				} else if(sizesInCells && getParentBGW() != null){
					// Example: width 84 with cell width 8 gives 10.
					ret = roundToPix(width/getParentBGW().getCellWidth()); 	
				} else {
					ret = 0;
				}				
				
			}
		}
		return ret;
	}	
	
	/**
	 * Only the first non-zero result is kept. Example: 80 px at cell width 8 gives 10 cells.
	 */
	private void setWidthDimensionInCell(float ww) {
		if(widthdimensionincell == 0) 
			widthdimensionincell = ww/getParentBGW().getCellWidth();
	}
	
	public float getWidthDimensionInCell() {
		return widthdimensionincell;
	}
	
	
	public void removeChildsGraphics(){
	}
	
	
	public void deleteChildGraphics(){
		if(parentControl != null){
			parentControl.deleteChildGraphics(this);
		}
		removeChildsGraphics();
	}
	
	protected void deleteChildGraphics(RemoteBaseGUIControl rbgc){
	}
	
	public void setParentControl(RemoteBaseGUIControl parentControl){
		this.parentControl = parentControl;
	}
	
	public RemoteBaseGUIControl getParentControl(){
		return this.parentControl;
	}

	public int addChildGraphics(int idx,RemoteBaseGUIControl rbgc){
		return -1;
	}
	
	public void setServerId(int val){
		srvid = val;
	}

	public int getServerId(){
		return srvid;
	}
	
	public int getInputLen(){
		return ccilen;
	}
	
	public void removeTerminalAcceptAndHeader(Vector childfields){
	}

	protected String getDefaultLayoutData(VelteraLayout lm){
		return lm.getDefaultLayoutDataString(getType());
	}
	
	public abstract String getType();

	/**
	 * Stores the description and, once the control sits on a window with a main frame,
	 * re-initialises the existing layout data with it; before that, getLayoutData supplies it when
	 * layout data is created.
	 */
	protected void setLayoutData(String layoutData){
		this.layoutData = layoutData;
		RemoteDisplayWindow prw=(RemoteDisplayWindow) parentWindow;
		if(guiComponent != null &&  prw != null  && prw.getMainWindow() != null){
			VelteraLayout lm = getLayout();
			
			if(lm != null){
				VelteraLayout.LayoutData ld =  lm.getLayoutData((Component)guiComponent);
				if(ld != null){
					ld.initialize(this.layoutData,getType());
				}				
			}
		}
	}

	protected String getLayoutData(VelteraLayout lm){
		if(layoutData != null)
			return layoutData;
		return getDefaultLayoutData(lm);
	}
	
	protected void setMaxWidth(int val){ maxWidth = val; }	
	protected void setMinWidth(int val){ minWidth = val; }	
	protected int getMaxWidth(){ return maxWidth;	}	
	protected int getMinWidth(){ return minWidth;	}
	protected void setMaxHeight(int val){ maxHeight = val; }	
	protected void setMinHeight(int val){ minHeight = val; }	
	protected int getMaxHeight(){ return maxHeight;	}	
	protected int getMinHeight(){ return minHeight;	}
	
	int getLine(){
		if(getParentBGW() != null){
			return y/getParentBGW().getCellHeight();
		}
		return 0;
	}

	protected int getColumn(){
		if(getParentBGW() != null){
			return x/getParentBGW().getCellWidth();
		}
		return 0;
	}

	protected int getLength(){
		if(getParentBGW() != null){
			return width/getParentBGW().getCellWidth();
		}
		return 0;
	}
	
	public boolean isOnCharTerminal(){ return false; }

	/**
	 * Loads the broken image once into the factory, so all controls share one instance.
	 */
	private Image getBrokenImage(){
		if(gf.getBrokenImage() == null){
			if (guiComponent != null) {
				gf.setBrokenImage( guiComponent.getToolkit().getImage( getClass().getResource("broken.png") ) );
			} else {
				// no component yet: use the default toolkit
				gf.setBrokenImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("broken.png")));
			}
		}
		return gf.getBrokenImage();
	}
	
	/**
	 * A non-image object under the id counts as missing. A missing positive id gives the broken
	 * image; a missing id of 0 or below gives null.
	 */
	protected Image getLocalImage(int id){
		Image ret = null;
		LocalImage li = null;
		try {
			li = (LocalImage)gf.getClient().getId(id);
		} catch (ClassCastException e) {
			li = null;
		}
		if(li != null){
			ret = li.getImage();
		} else 
			if(id > 0)
				ret = getBrokenImage(); 
		return ret;
	}
	
	public boolean containsActiveAcceptField() {
		return getActiveAccept();
	}
	
	public boolean isTerminalEmulation() {
		return this instanceof RemoteTerminalDisplay || this instanceof RemoteTerminalAccept;
	}


    public GuiFactoryImpl getGuiFactory() {
        return gf;
    }
    
    public Point getReferencedPopupLocation(MouseEvent e) {
    	return new Point(e.getX(), e.getY());
    }
    
  	protected ParamVector loadAllWindowDataValue(){
		ParamVector values = null;
		if(parentWindow != null){
			values = new ParamVector();
			parentWindow.sendAllValue(values);
		}
		if(values != null && values.size() > 0)
			return values;
		else
			return null;
	}    
    
	/**
	 * Decides whether an event code is handled locally instead of sent. Code 31 is never excluded.
	 * Mode 1 excludes only listed codes, mode 0 excludes every code not listed and nothing when
	 * there is no list, and other modes ask the factory by control type. Example: mode 0 with list
	 * {3} excludes 5 but not 3.
	 */
	public boolean isExcludedEvent(int eventlist){
		if(eventlist == 31)
			return false;
		boolean retval = false;
		boolean ctrlelavlable = false;
		if(this.eventlist != null)
			ctrlelavlable = this.eventlist.contains(new Integer(eventlist));
		if (excludeeventlist == 1) { // escludo solo quelli nella lista
			retval = ctrlelavlable;
		} else {
		  if (excludeeventlist == 0) {
			if (this.eventlist != null)
				retval = !ctrlelavlable;
		  } else {
		    retval = gf.isExcludedEvent(getType(), eventlist);
		  }
		}
		return retval;
	}
	
	public boolean getWaitAnswer(){
		return false;
	}
    
	public void setControlAcceptInfo(int val){
		acceptinfo = val;
	}
	
	public int getsetControlAcceptInfo(){
		return acceptinfo;
	}

	public Navigable getParentControlNV() {
		return parentControl;
	}

	public boolean getNoTab(){
		return noTab;
	}

	/**
	 * Only the group type reports 0; isValidRemoteControl rejects it.
	 */
	public int getControlPeerType() {
		if (getType().equals("group")) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Valid means a positive server id, a type other than group, and an existing widget.
	 */
	public boolean isValidRemoteControl() {
		return srvid > 0 && getControlPeerType() > 0 && guiComponent != null;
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
		return childGraphics;
	}
	
	public void setProtectedWithColor(boolean val){
		protectedwithcolor = val;
	}
	
	public boolean isProtectedField(){
		return getProtectedWithColor();
	}
	
	public boolean getProtectedWithColor(){
		return protectedwithcolor;
	}
	
	public void setControlInfo(int val){
		controlinfo = val;
	}

	public int getControlInfo(){
		return controlinfo;
	}

	/**
	 * The controlinfo bits read by these tests are 1 or 2 for hasProcedure, 4 for
	 * hasBeforeProcedure, 8 for hasAfterProcedure, 0x80 for hasRefresh, 0x10 or 0x20 for
	 * hasTermExcValue and 0x2000 for hasClickOverrideFocusChange.
	 */
	public boolean hasProcedure(){
		return (controlinfo & 1) == 1 ||
			   (controlinfo & 2) == 2;
	}

	public boolean hasBeforeProcedure(){
		return (controlinfo & 4) == 4;
	}

	public boolean hasAfterProcedure(){
		return (controlinfo & 8) == 8;
	}


	public boolean hasRefresh(){
		return (controlinfo & 0x80) == 0x80;
	}

	public boolean hasTermExcValue(){
		return (controlinfo & 0x20) == 0x20 ||
			   (controlinfo & 0x10) == 0x10;
	}
	
	public boolean hasClickOverrideFocusChange(){
		return (controlinfo & 0x2000) == 0x2000;
	}

	public boolean canBecomeDefaultButton(){
		return false;
	}
	
	/**
	 * Reports the value as a 1042 element with the server id, only for an active input field on a
	 * window with a non-null value; null otherwise.
	 */
	public ParamVector sendValue(){
		ParamVector retdata = null;
		if(parentWindow != null && getActiveAccept() && isInputField()){
			String idvalue = null;
    		if((idvalue = getValue()) != null){
    			retdata = new ParamVector();
    			retdata.add(new ParamElementIntString((short)1042,getServerId(),idvalue));
    		}
    	}
    	return retdata;
	}


	/**
	 * Prints the focus state of the window's panels and of each component on the main panel and
	 * toolbar to standard output.
	 */
	private void debugFocus() {
		if(parentWindow != null){
			RemoteDisplayWindow prw=(RemoteDisplayWindow) parentWindow;
			Component[] comp = prw.getMainWindow().getPanel().getComponents();
			System.out.println(" panel ["+prw.getMainWindow().getPanel().hasFocus()+"]");
			System.out.println(" scrollpanel ["+prw.getMainWindow().getPanelScroll().hasFocus()+"]");
			System.out.println(" window ["+prw.getMainWindow().getWindow().hasFocus()+"]");
			for(int i=0;i<comp.length;i++){
				if(comp[i] != null)
					System.out.println(" i ["+i+"] ["+comp[i]+"] focus ["+comp[i].hasFocus()+"]");
			}
		}
		System.out.println("");
		if(parentToolbar != null){
			Component[] comp = parentToolbar.getMainPanel().getComponents();
			for(int i=0;i<comp.length;i++){
				if(comp[i] != null)
					System.out.println("TOOLBAR i ["+comp[i]+"] focus ["+comp[i].hasFocus()+"]");
			}
		}
		System.out.println("");
	}


	public void endloadParams() {}
	
	public boolean hasNextInGroupNV() {
		return false;
	}
	public String getPropNV(int key) {
		return getProp(key);
	}
	public String getValueNV() {
		return getValue();
	}
	public boolean getNoGroupTab(){
		return false;
	}
	public RemoteDisplayWindow getParentWindow(){
		return (RemoteDisplayWindow)this.parentWindow;
	}

	public void setDistance(int distance,int distanceY){
		this.distance = distance;
		this.distanceY = distanceY;
	}

	public int getDistance(){
		return this.distance;
	}

	public int getDistanceY(){
		return this.distanceY;
	}

	@Override
	public boolean bufferedOutAcceptEvent(OutAcceptEvent evt) {
		return bufferedOutAcceptEvent(evt, true);
	}
	
	/**
	 * Buffers the event in the parent window unless accept is omitted there; returns the parent's
	 * answer, or false.
	 */
	public boolean bufferedOutAcceptEvent(OutAcceptEvent evt, boolean totalaccept) {
		if(getParentBGW() != null && !getParentBGW().isAcceptOmitted()){
			return getParentBGW().addOutAcceptEvents(evt.getEvent(),this,totalaccept);
		} else {
			return false;
		}
	}
	
	/**
	 * Splits an action value into palette indices with ColorCmp; a negative index leaves that
	 * color null. The result is background first, foreground second.
	 */
	protected Color[] getColors(int action) {
		ColorCmp colors = new ColorCmp(action);
		Color bg = null;
		Color fg = null;
		if (colors.getBackground() >= 0) {
			bg = gf.getRemotePalette().getDefaultColor(colors.getBackground());					
		}
		if (colors.getForeground() >= 0) {
			fg = gf.getRemotePalette().getDefaultColor(colors.getForeground());
		}
		Color [] res = new Color[2];						
		res[0] = bg;
		res[1] = fg;
		return res; 
	}
	
	/**
	 * A non-negative action is a palette index; a negative one, or any value with alwaysRGB, is
	 * passed to ColorCmp as an RGB value and mapped to a palette color.
	 */
	protected Color getForegroundColor(int action, boolean alwaysRGB) {
		Color fg = null;
		if (action >= 0 && !alwaysRGB) {
			fg = gf.getRemotePalette().getDefaultColor(action);					
		} else {
			ColorCmp colors = new ColorCmp(true);
			colors.setForeRGB(action); 
			fg = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(colors.getForeground(), false));
		}
		return fg; 
	}
	
	protected Color getBackgroundColor(int action, boolean alwaysRGB) {
		Color bg = null;
		if (action >= 0 && !alwaysRGB) {
			bg = gf.getRemotePalette().getDefaultColor(action);					
		} else {
			ColorCmp colors = new ColorCmp(true);
			colors.setBackRGB(action); 
			bg = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(colors.getBackground(), false));
		}
		return bg; 
	}
	
	/**
	 * Parses text of the form "bg,fg;ro" or "action;ro". The number after ';' sets readonly[0] to
	 * whether it is non-zero, which defaults to true; numbers that do not parse leave the colors
	 * null. Example: "2,7;0" gives background index 2, foreground index 7 and not read-only, while
	 * "5" uses getColors(5).
	 */
	protected Color[] getFieldColors(String filename, boolean[] readonly) {
	 	int e;
	 	readonly[0] = true;
		Color[] color = new Color[2];
		if (filename != null) {
			e = filename.indexOf(';');
			if (e>=0 && e<filename.length()-1) {
				try {
					readonly[0] = Integer.parseInt(filename.substring(e+1,filename.length())) != 0;
				} catch (NumberFormatException ex) {}
				filename = filename.substring(0, e);
			}
			e = filename.indexOf(',');
			try {
			if (e >= 0 && e<filename.length()-1) {
				int te = Integer.parseInt(filename.substring(0,e));
				int tc = Integer.parseInt(filename.substring(e+1));
				color[0] = getBackgroundColor(te, false);
				color[1] = getForegroundColor(tc, false);
			} else {
				color = getColors(Integer.parseInt(filename));
			}}catch(NumberFormatException ex){}
		}
		return color;
	}
	public void endClearOutAcceptEvents() {
	}

	public void endRepostOutAcceptEvents() {
	}
	protected boolean hasTagDestroyed() {
		return hastagdestroyed;
	}

	public void setTagDestroyed(){
		hastagdestroyed = true;
	}
	
	public void setHasEditListeners(boolean val){
		haseditlisteners = val;
	}
	
	public boolean hasEditListeners(){
		return haseditlisteners;
	}
	
	public boolean usedToRender(){
		return usedtorender;
	}
	
	public boolean usedToEdit(){
		return true;
	}
	
	public void startCellRendering() {		
	}	

	public void startCellEditing(boolean ed,MouseEvent evt){
		startCellEditing();
	}

	public void startCellEditing(){
	}
	
	public void stopCellEditing(String valorig,RemoteBaseGUIControl rbgcrenderfinal){
	}
	
	public boolean isOverlap() {
		return overlap;
	}
	
	public boolean isVisibleSet() {
		return visible;
	}
	
	public RemoteBaseGUIControl manageCursorStartBy(int cursor) {
		if(cursor > 0){
			RemoteBaseGUIControl r = null;
			RemoteBaseGUIControl ok = null;
			
			int line=(cursor >> 16) - 1;
			int column=(cursor & 0xFFFF) - 1;
			if(childGraphics != null && childGraphics.size() > 0){
				for( Enumeration e = childGraphics.elements() ; e.hasMoreElements() ; ){
					RemoteBaseGUIControl cur=(RemoteBaseGUIControl)e.nextElement();
					if(cur == null || cur.getComponent() == null || !cur.isInputField() || cur.isProtectedField() ||
					   !cur.isEnabled() || !cur.isVisibleSet() || cur.getNoTab()){
						// a group may contain an enabled child
						if(cur instanceof RemoteBaseGUIHGroup){
							RemoteBaseGUIControl grp = cur.manageCursorStartBy(cursor);
							if(grp != null && line == grp.getLine()){
								int columntmp = grp.getColumn();
								if(column >= columntmp && column < columntmp + grp.getLength()){
									r = grp;
									break;
								}
							}
							if(ok == null)
								ok = grp;
						}
						continue;
					}
					if(line == cur.getLine()){
						int columntmp = cur.getColumn();
						if(column >= columntmp && column < columntmp + cur.getLength()){
							r = cur;
							if(r instanceof RemoteTerminalAccept)
								((RemoteTerminalAccept)r).setCursor(cursor);
							break;
						} else if(cur.getColumn() >= column){ // same line on the right: keep the nearest
							if(ok == null) ok = cur;
						} 
					} else if(cur.getLine() > line){ // a following line
						if(ok == null) ok = cur;
					}
				}
				if(r == null)
					r = ok;
			} else {
				if(childGraphics == null && getComponent() != null){
					if(!isInputField() || isProtectedField() || !isEnabled() || !isVisibleSet() || getNoTab())
						;
					else {
						if(line == getLine()){
							int columntmp = getColumn();
							if(column >= columntmp && column < columntmp + getLength()){
								r = this;
								if(r instanceof RemoteTerminalAccept)
									((RemoteTerminalAccept)r).setCursor(cursor);
							}
						}						
					}
				}
			}
			return r;
		}
		return null;
	}

	public Dimension getRendererSize() {
		return null;
	}

	protected boolean mustreceivepressed() {
		return false;
	}

	public void putEditorValue(String v){
		setValue(v);
	}
	
	public void add(RemoteBaseGUIControl rbgc, int constraints, Hashtable timeouttab) {}
	
	public boolean isContainer() {
		return false;
	}
	
	public boolean isOnHeader(){
		return onheader;
	}
	
	protected void putOnHeader(){}
	
	public Point convertXY(String uponcontrolname,Point xy,int constraints,Rectangle bgcbounds) {
		return xy;
	}
	
	protected RemoteBaseGUIControl getUponCtrl() {
		if (getParentWindow() != null) {
			return getParentWindow().getBGC(uponCtrlsrvid);
		}
		return null;
	}
	
	/**
	 * Resolves the layout this control lives in: inside a ribbon tab, scroll pane or split pane
	 * upon control, the layout of the page or panel picked by tabGroupValue; otherwise the
	 * toolbar's layout or the window's. Only VelteraLayout instances are returned. A non-ribbon
	 * tab, or a pane whose panel has no layout, falls through to the toolbar and window.
	 */
	protected VelteraLayout getLayout() {
		return getLayout(getUponCtrl(), parentToolbar, parentWindow);
	}
	
	protected VelteraLayout getLayout(RemoteBaseGUIControl upctrl, RemoteDisplayToolBar toolbar, RemoteBaseGUIWindow parwin) {
		if (upctrl instanceof RemoteTab) {
			RemoteTab tab = (RemoteTab)upctrl;
			if (tab.isRibbon()) {
				TabNative mgctl = (TabNative)tab.getComponent();
				if (mgctl != null && tabGroupValue >= 0 && tabGroupValue < mgctl.getTabCount()) {
					Container ctn = mgctl.getPanelAt(tabGroupValue);
					if (ctn.getLayout() instanceof VelteraLayout) {
						return (VelteraLayout)ctn.getLayout();
					}
				}
				return null;
			}
		}
		else if (upctrl instanceof RemoteScrollPaneOrig) {
			Container ctn = ((ScrollPaneOrig)((RemoteScrollPaneOrig)upctrl).getComponent()).getPanel();
			if (ctn.getLayout() != null) {
				LayoutManager lawman = ctn.getLayout();
				if (lawman instanceof VelteraLayout) {
					return (VelteraLayout)lawman;
				} else {
					return null;
				}
			}		
	
		}
		else if (upctrl instanceof RemoteSplitPane) {
			Container ctn = ((SplitPane)((RemoteSplitPane)upctrl).getComponent()).getPanel(tabGroupValue );
			if (ctn.getLayout() != null) {
				LayoutManager lawman = ctn.getLayout();
				if (lawman instanceof VelteraLayout) {
					return (VelteraLayout)lawman;
				} else {
					return null;
				}
			}		
	
		}

		VelteraLayout ret = null;
		LayoutManager lawman;
		if (toolbar != null) {
			lawman = toolbar.getLayout();
			if (lawman instanceof VelteraLayout) {
				ret = (VelteraLayout)lawman;
			} else {
				ret = null;
			}
		} else if (parwin != null){
				lawman = parwin.getLayout();
			if (lawman instanceof VelteraLayout) {
				ret = (VelteraLayout)lawman;
			}
		}
		return ret;
	}
	
	public Point getXY(float xh,float yk) {
		return getXY(xh,yk, false);
	}

	/**
	 * Unless overridden, tabGroup is reset to -1 first. The upon control converts the point only
	 * once the control was located before or when the override is set; otherwise null. The page
	 * index passed is tabGroupValue minus 1.
	 */
	public Point getXY(float xh,float yk, boolean overrideprepostgroup) {
		RemoteBaseGUIControl rbgc = null;
		Point xy = null;
		if ((!overrideprepostgroup)) {
			tabGroup = -1;
		}
		if ((alreadyloc || overrideprepostgroup) && uponCtrlsrvid >= 0 && parentWindow != null &&
			(rbgc = parentWindow.getBGC(uponCtrlsrvid)) != null) {
			xy = rbgc.convertXY(name, new Point((int)xh,(int)yk), tabGroupValue -1,null);
		}		
		return xy;
	}
	
	/**
	 * A null or empty name is ignored and the old one kept.
	 */
	public void setName(String name) {
		if(name != null && name.length() > 0){
			this.name= name;
			if(guiComponent!= null ){
				guiComponent.setName(name);
			}
		}
	}

	public boolean isDestroyed() {
		return this.destroyed || this.hastagdestroyed;
	}
	
	/**
	 * With GUI tracing on, adds the destroyed flags, enabled state, info values and widget focus
	 * and visibility to the default text.
	 */
	public String toString() {
		if (gf != null && gf.isGuiTraced()) {
			String valret = "RemoteBaseGUIControl.super ==> " + "["+super.toString() + "] destroyed ["+destroyed+"] hastagdestroyed ["+hastagdestroyed + "] enabled ["  + isEnabled() + "] controlinfo ["  + controlinfo + "] acceptinfo ["  + acceptinfo + "]";
			if (guiComponent != null) {
				valret += " hasfocus ["  + guiComponent.hasFocus()+ "] visible ["  + guiComponent.isVisible() + "]";
				if (guiComponent instanceof Component) {
					valret += " isfocusable ["+ ((Component)guiComponent).isFocusable() +"] guiComponent [" + guiComponent.toString() + "]";
				} else {
					valret += " guiComponent NULL"; 
				}
			}
			
			return valret;
		} else {
			return super.toString();
		}
	}
	
	/**
	 * Sets the flag only when the veltera.gui.push_override_focus_change property is false; its
	 * default of true leaves the flag alone.
	 */
	protected void skipNextEvent() {
		if (!this.gf.getCsProperty().get("veltera.gui.push_override_focus_change", true)) {
			skipNextEvent = true;
		}
	}
	

	public void erase(){
	}
	
	/**
	 * Appends one width; "-1" clears the list instead, and non-numeric text throws
	 * NumberFormatException.
	 */
	protected void addBorder(String s) {
	  if (this.borderWidths == null) {
	    this.borderWidths = new Vector<Integer>(4, 1);
	  }
	  this.addBorder(this.borderWidths, s);
	}
	
	protected void addBorder(Vector<Integer> bw, String s) {
      if ("-1".equals(s)) {
        bw.clear();
      } else {
        bw.add(new Integer(s));
      }
    }
	
	protected int getBorder(int index) {
	  return getBorder(this.borderWidths, index);
	}
	
	/**
	 * An index past the end, or no list, gives 0.
	 */
	protected int getBorder(Vector<Integer> bw, int index) {
	  if (bw != null && index < bw.size()) {
	    return bw.get(index);
	  } else {
	    return 0;
	  }
	}
	
	protected String borderToString() {
	  return borderToString(this.borderWidths);
	}
	
	/**
	 * Example: widths 1, 2 and 0 give "1 2 0"; no list gives "".
	 */
	protected String borderToString(Vector<Integer> bw) {
	  String s = "";
	  if (bw != null) {
	    for (int i = 0; i < bw.size(); ++i) {
	        s += (bw.get(i).toString() + " ");
	    }
	  }
	  return s.trim();
	}
	
	/**
	 * Any non-number or negative value discards the whole list, values already in it included, by
	 * setting it to null.
	 */
	protected void handleBorderWidths(String s) {
	  if (this.borderWidths == null) {
	    this.borderWidths = new Vector<Integer>();
	  }
	  try {
	    handleBorderWidths(s, this.borderWidths);
	  } catch (NumberFormatException e) {
	    this.borderWidths = null;
	  }
	}
	
    protected void handleBorderWidths(String s, Vector<Integer> bw) throws NumberFormatException {
	  StringTokenizer tk = new StringTokenizer(s);
	  while (tk.hasMoreTokens()) {
	    Integer i = Integer.valueOf(tk.nextToken());
	    if (i.intValue() < 0) {
	      throw new NumberFormatException(i.toString());
	    }
	    bw.add(i);
	  }
	}

	/**
	 * Writes to the main window's GUI log when there is one; otherwise the text is dropped.
	 */
	public void writeguiinfo(String s) {
		RemoteDisplayWindow prw=(RemoteDisplayWindow) parentWindow;
		BorderedFrame mainwin=null;
		if (prw != null) {
	     	   mainwin=prw.getMainWindow();
		}
		Logger guilog=null;
		if (mainwin != null) {
		    guilog=mainwin.getGuiLog();
		}
		if(guilog != null)
			guilog.info(s);
	}

    protected boolean getNotifyMouse() {
    	return this.notifymouse;
    }
    
    protected void sendMsgNotifyMouse(int msgid) {
		senddata1mousevalue = 0;
		senddata2mousevalue = 0;
		sendMsgNotifyMouse(msgid, 0,0,false);
    }

    /**
     * Sends a mouse notification as a type 7 record only when notifymouse is set and the control
     * is enabled, and either the main window is active and accepting or the code is 17023 or
     * 17024. With senddata and non-negative data, 17024 is sent each time and 17023 only when the
     * data changed, and the data are remembered; other codes with data are not sent. Without data
     * the record carries zeros.
     */
    protected void sendMsgNotifyMouse(int msgid, int data1, int data2, boolean senddata) {
    	if (this.notifymouse && isEnabled()) {
    		RemoteDisplayWindow prw=(RemoteDisplayWindow) parentWindow;
    		if (prw.getMainWindow() != null && prw.getMainWindow().isActiveAccept() && prw.getMainWindow().isActive()
    			|| (msgid == 17023 || msgid == 17024)) {
    			CobolEventCouple evt = null;
    			if (senddata && data1 >= 0 && data2 >= 0) {					
    				if (msgid == 17024 ||
    					msgid == 17023 &&  (this.senddata1mousevalue != data1 || this.senddata2mousevalue != data2)) {
    					evt = new CobolEventCouple(this, new RemoteRecordAccept(7, 
    							96 , msgid, (short)data1, data2, false, false, true)); 

    				}
    				this.senddata1mousevalue = data1;
    				this.senddata2mousevalue = data2;
				}   else {
					evt = new CobolEventCouple(this, new RemoteRecordAccept(7, 
							96 , msgid, (short)0, 0, false, false, true));
				}
    			if (evt != null) {
    				pushEvent(evt);
    			}
    		}	
    	}
    }
    
   	public void setParentSubWindow(RemoteSubWindow subwin){
		this.parentsubWindow = subwin;
	}

   	public RemoteSubWindow getParentSubWindow(){
		return this.parentsubWindow;
	}
   	
   	public Rectangle getOrigBounds() {
   		return getOrigBounds(true);
   	}
   	
   	public void  adjustBounds(Rectangle bounds) {}
   	
   	/**
   	 * Prefers the original bounds stored in the layout data, passed through adjustBounds. Terminal
   	 * emulation and widget-less controls skip the layout; the fallback is the real bounds or the
   	 * plain bounds depending on managegroup.
   	 */
   	public Rectangle getOrigBounds(boolean managegroup) {
   		Rectangle bounds=null;
   		VelteraLayout.LayoutData ld = null;
		if (guiComponent != null && !isTerminalEmulation()) {
			VelteraLayout lm = getLayout();
	   		 if (lm != null) {
	   			ld = lm.getLayoutData((Component)guiComponent);
    			if (ld != null &&
	   			   	(bounds=ld.getOrigBounds())!=null) {
    				adjustBounds(bounds);
	   				return bounds;
	   			}
   		 	}
		}
   		 if (managegroup) {
   			return getRealBounds();
   		 } else {
   			 return getBounds();
   		 }
   	}

   	protected void refreshLayout () {
   		refreshLayout(getUponCtrl(), parentToolbar, parentWindow);
   	}

   	/**
   	 * Reruns layoutContainer level by level: the upon control's page or panel, then the toolbar
   	 * panel, then the window's main panel.
   	 */
   	protected void refreshLayout (RemoteBaseGUIControl upctrl, RemoteDisplayToolBar toolbar, RemoteBaseGUIWindow parwin) {
		if (upctrl instanceof RemoteTab) {
			RemoteTab tab = (RemoteTab)upctrl;
			if (tab.isRibbon()) {
				TabNative mgctl = (TabNative)tab.getComponent();
				if (tabGroupValue >= 0 && tabGroupValue < mgctl.getTabCount()) {
					Container ctn = mgctl.getPanelAt(tabGroupValue);
					if (ctn.getLayout() instanceof VelteraLayout) {
						ctn.getLayout().layoutContainer(ctn);
					}
				}
			}
		}
		else if (upctrl instanceof RemoteScrollPaneOrig) {
			Container mgctl= ((ScrollPaneOrig)((RemoteScrollPaneOrig)upctrl).getComponent()).getPanel();
			if (mgctl.getLayout() instanceof VelteraLayout) {
				mgctl.getLayout().layoutContainer(mgctl);
			}
		}

		else if (upctrl instanceof RemoteSplitPane) {
			Container ctn = ((SplitPane)((RemoteSplitPane)upctrl).getComponent()).getPanel(tabGroupValue );
			if (ctn.getLayout() instanceof VelteraLayout) {
				ctn.getLayout().layoutContainer(ctn);
			}
		}
				
		if (toolbar != null) {
			LayoutManager lawman = toolbar.getLayout();
			if (lawman instanceof VelteraLayout) {
				lawman.layoutContainer(toolbar.getPanel());
			}
		}
		if (parwin != null) {
			LayoutManager lawman= parwin.getLayout();
			if (lawman instanceof VelteraLayout) {
				lawman.layoutContainer (((RemoteDisplayWindow)parwin).getMainWindow().getPanel());
			}
		}
   	}

   	public void setCurrentColumn(float coldim) {
   		getParentBGW().setCurrentColumn(coldim,this);
   	}
   	
   	public float getCurrentColumn() {
   		return getParentBGW().getCurrentColumn();
   	}
   	
	public boolean isAlreadyAdd(RemoteBaseGUIControl p0) {
		return false;
	}

	/**
	 * Compares property 104 with groupvalue as integers; text that is not a number throws
	 * NumberFormatException.
	 */
	public boolean haveSameGroupValue(String groupvalue,int tabgroupvalue) {
		return Integer.parseInt(this.getPropNV(104)) == Integer.parseInt(groupvalue);
	}
	
	public int getControlValue() {
		return 0;
	}

	public String getCorrespondingValue(String accval_) {
		return accval_;
	}

	public void initializecontrolSW() {}
	
	public boolean isBackgroundSet() {
		return background != null || backgroundIndex >= 0;
	}
	
	public boolean isForegroundSet() {
		return foreground != null || foregroundIndex >= 0;
	}
	
	public boolean isFontSet() {
		return fontId != -1;
	}
	
	public String getDragValue(){
		return getValue();
	}
	
	/**
	 * Pushes the drag record for this control or, for a cell editor, for its container editor,
	 * clearing the window's drag-failed mark first. Nothing is sent without a main window.
	 */
	public void sendDragEvent(){
		RemoteRecordAccept recordaccval = null;
		RemoteBaseGUIControl prbgc=null;
		BorderedFrame mainwin=null;
		if(isControlEditor){ // drag started from a cell editor
			if(containereditor != null && containereditor.getParentWindow() != null &&
			   (mainwin = containereditor.getParentWindow().getMainWindow()) != null){
				prbgc = containereditor;
				recordaccval = containereditor.getDragRRA();
			   }
		} else {
			if(parentWindow != null && (mainwin = ((RemoteDisplayWindow)parentWindow).getMainWindow()) != null){
				prbgc = this;
				recordaccval = getDragRRA();
			}
		}
		
		if(recordaccval != null){
			CobolEventCouple cpl = new CobolEventCouple(prbgc,recordaccval);
			prbgc.getParentWindow().setDragFailed(false);
			mainwin.push(cpl);
		}
	}

	public void sendDropEvent(final Point xy) {
		sendDropEvent(xy, null);
	}
	
	/**
	 * Same as the drag case, but the record carries the drop point, and the target component when
	 * one is given.
	 */
	public void sendDropEvent(final Point xy,Component cmponnt) {
		RemoteRecordAccept recordaccval = null;
		RemoteBaseGUIControl prbgc=null;
		BorderedFrame mainwin=null;
		if(isControlEditor){ // drop on a cell editor
			if(containereditor != null && containereditor.getParentWindow() != null &&
			   (mainwin = containereditor.getParentWindow().getMainWindow()) != null){
				prbgc = containereditor;
				recordaccval = containereditor.getDropRRA(xy);
			   }
		} else {
			if(parentWindow != null && (mainwin = ((RemoteDisplayWindow)parentWindow).getMainWindow()) != null){
				prbgc = this;
				if (cmponnt == null) {
					recordaccval = getDropRRA(xy);
				} else {
					recordaccval =  getDropRRA(xy,cmponnt);
				}
			}
		}
		
		if(recordaccval != null){
			CobolEventCouple cpl = new CobolEventCouple(prbgc,recordaccval);
			prbgc.getParentWindow().setDragFailed(false);
			mainwin.push(cpl);
		}
	}
	
	
	/**
	 * Drag record with event 17042 and no position.
	 */
	public RemoteRecordAccept getDragRRA(){
		return  new RemoteRecordAccept(7,
				0 ,
				17042,(short)0, 0, false, false,true);	
	}
	
	/**
	 * Drop record with event 17043; y goes into the short field and x into the int field.
	 */
	public RemoteRecordAccept getDropRRA(final Point xy){
		return  new RemoteRecordAccept(7,
				0 ,
				17043,(short)xy.y, xy.x, false, false,true);		    
	}

	public RemoteRecordAccept getDropRRA(final Point xy,Component cmponnt){
		return  new RemoteRecordAccept(7,
				0 ,
				17043,(short)xy.y, xy.x, false, false,true);		    
	}
	

	public boolean isDragFailed(){
		if(parentWindow != null)
			return parentWindow.getDragFailed();
		else
			return true;
	}

	/**
	 * Drag needs mode 1 or 3 and drop needs mode 2 or 3, both only while the window has not marked
	 * the drag failed; parentWindow must be set.
	 */
	public boolean isDragOK(){
		return !parentWindow.getDragFailed() && 
			   (getDragMode() == 1 || getDragMode() == 3);
	}
	
	public boolean isDropOK(){
		return !parentWindow.getDragFailed() && 
			   (getDragMode() == 2 || getDragMode() == 3);
	}

	public int getDragMode(){
		return dragmode;
	}

	public void rbgcsendDragEvent(){
		if(!parentWindow.getDragFailed() && 
			(getDragMode() == 1 || getDragMode() == 3)){
			sendDragEvent();
		}	
	}

	public void rbgcsendDropEvent(DropTargetDropEvent evt){
		if(!parentWindow.getDragFailed() && 
				(getDragMode() == 2 || getDragMode() == 3)){
			sendDropEvent(evt.getLocation(),evt.getDropTargetContext().getComponent());
		}	
	}
	
	
	/**
	 * Creates a new DragSource per call, with a copy gesture recognizer and this control as source
	 * and motion listener.
	 */
	private void setDS(JComponent cntnt){
	   dragSource = new DragSource();
	   dragSource.createDefaultDragGestureRecognizer(cntnt,DnDConstants.ACTION_COPY,this);
	   dragSource.addDragSourceListener(this);
	   dragSource.addDragSourceMotionListener(this);
	   
	}
	
	/**
	 * A new DropTarget with this control as listener replaces the component's drop target.
	 */
	private void setDT(JComponent cntnt){
		dropTarget = new DropTarget();
		try {
			dropTarget.addDropTargetListener(this);
		} catch (TooManyListenersException e) {
		}
		cntnt.setDropTarget(dropTarget);
	}
	
	
	/**
	 * Sets up drag and drop for the current mode. A subclass with standard DnD handles it itself.
	 * A subclass listing several components gets each non-null one set up when a mode is set.
	 * Otherwise its single drag component is used; when there is none, the widget only gets a
	 * TransferHandler that accepts imports while a drop is allowed, with no source or target.
	 */
	protected void initDnD(){
		if(guiComponent == null){
			return;
		}
		 
		if(isDnDStandard()){
			initializeDnDStandard();
			return;
		}		
		JComponent cnt = null;
		JComponent [] dragcnts= getDragDropComponents();
		JComponent dragDrop=null;
		
		if (dragcnts != null && dragcnts.length > 0) {
			for (int iii = 0; iii < dragcnts.length; iii++) {
				JComponent ddcs1 = dragcnts[iii];
				if(ddcs1 != null && !(ddcs1 instanceof JComponent))
					continue;				
				if (ddcs1 != null && ddcs1 instanceof JComponent) {
					cnt = ddcs1;
				}
				if (ddcs1  != null && getDragMode() != 0) {
					intinitDnD(cnt);
				}				
			}
		} else {
			dragDrop = getDragDropComponent();
			if(dragDrop != null && !(dragDrop instanceof JComponent))
				return;
			if (dragDrop != null && dragDrop instanceof JComponent) {
				cnt = dragDrop;
			}
			if (cnt == null && guiComponent instanceof JComponent) {
				intsetTransferHandler((JComponent)guiComponent);
				cnt = null;
			}
	
			if (dragDrop  == null || getDragMode() == 0)
				return;
	
			intinitDnD(cnt);
		}
	}
	
	public void intsetTransferHandler(final JComponent component) {
		if (component != null) {
			dragdropTH = new TransferHandler() {
			@Override
				public boolean canImport(TransferSupport support) {
					return !isDragFailed() && isDropOK();
				}
			    };
			    component.setTransferHandler(dragdropTH);
		}
	}
	
	/**
	 * Mode 1 makes the component a drag source, 2 a drop target and 3 both; any other mode adds
	 * nothing.
	 */
	protected void intinitDnD(JComponent cnt){
		if (getDragMode() == 1) {
			setDS(cnt);
		} else if (getDragMode() == 2) {
			setDT(cnt);
		} else if (getDragMode() == 3) {
			setDS(cnt);
			setDT(cnt);
		}
	}

	/**
	 * Starts a copy drag with an empty string payload; the drag event is sent afterwards whether
	 * or not startDrag succeeded.
	 */
	public void dragGestureRecognized(DragGestureEvent evt) {
		StringSelection payload = new StringSelection("");
		try {
		    evt.startDrag(DragSource.DefaultCopyDrop,payload,this);
		    
		} catch (InvalidDnDOperationException ex) {
		}
		rbgcsendDragEvent();
	}


	public void dragEnter(DragSourceDragEvent arg0) {}
	public void dragExit(DragSourceEvent arg0) {}
	public void dropActionChanged(DragSourceDragEvent arg0) {}
	/**
	 * Each finished drag clears the window's drag-failed mark.
	 */
	public void dragDropEnd(DragSourceDropEvent evt) {
		parentWindow.setDragFailed(false);

	}
	/**
	 * Clears the drag start bitmap flag, forwards the drop when allowed, then clears the failed
	 * mark for the next drag.
	 */
	public void drop(DropTargetDropEvent evt) {
		parentWindow.setDragStartBitmap(false);
		rbgcsendDropEvent(evt);
		parentWindow.setDragFailed(false);
	}
	public void dragExit(DropTargetEvent arg0) {}
	public void dropActionChanged(DropTargetDragEvent arg0) {}
	public void dragOver(final DropTargetDragEvent arg0) {}
	public void dragEnter(final DropTargetDragEvent arg0) {}
    
	/**
	 * The cursor is reset, then set to no-drop while the window marks the drag failed, else to the
	 * link, copy or move cursor for the target action, and no-drop for any other action.
	 */
	public void dragMouseMoved(DragSourceDragEvent evt) { 
		DragSourceContext ctx = evt.getDragSourceContext();
	    int ua = evt.getTargetActions();
	    ctx.setCursor(null);
	    if (parentWindow.getDragFailed()) {
	    	ctx.setCursor(DragSource.DefaultCopyNoDrop);
	    } else if (ua == DnDConstants.ACTION_LINK) {
			ctx.setCursor(DragSource.DefaultLinkDrop);
		} else if (ua == DnDConstants.ACTION_COPY) {
			ctx.setCursor(DragSource.DefaultCopyDrop);
		} else if (ua == DnDConstants.ACTION_MOVE) {
			ctx.setCursor(DragSource.DefaultMoveDrop);
		} else {
			ctx.setCursor(DragSource.DefaultCopyNoDrop);
		} 
	}
    
	/**
	 * Same cursor choice as dragMouseMoved.
	 */
	public void dragOver(final DragSourceDragEvent evt) { 
		DragSourceContext ctx = evt.getDragSourceContext();
		int ua = evt.getTargetActions();
		ctx.setCursor(null);
		if (parentWindow.getDragFailed()) {
	    	ctx.setCursor(DragSource.DefaultCopyNoDrop);
	    } else if (ua == DnDConstants.ACTION_LINK) {
			ctx.setCursor(DragSource.DefaultLinkDrop);
		} else if (ua == DnDConstants.ACTION_COPY) {
			ctx.setCursor(DragSource.DefaultCopyDrop);
		} else if (ua == DnDConstants.ACTION_MOVE) {
			ctx.setCursor(DragSource.DefaultMoveDrop);
		} else {
			ctx.setCursor(DragSource.DefaultCopyNoDrop);
		} 
	}
	
	public void setDragMode(int mode){
		dragmode = mode;
	}
	
	public JComponent getDragDropComponent(){
		return null;
	}
	
	public JComponent[] getDragDropComponents(){
	  return null;
	}

	public void initializeDnDStandard() {}

	public boolean isDnDStandard(){
		return false;
	}
	
	/**
	 * Drops the factory reference; methods that go through gf cannot be used afterwards.
	 */
	public void finalizeComponent() {
		if (gf != null) {
			gf = null;
		}
	}

	public Vector checkPropertyString(int code){
		return null;
	}

	protected int getTabGroup() {
		return this.tabGroup;
	}
	protected int getTabGroupValue() {
		return this.tabGroupValue;
	}
	protected int getScrollGroup() {
		return this.scrollGroup;
	}
}
