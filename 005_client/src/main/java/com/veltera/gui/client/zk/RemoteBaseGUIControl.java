/*
 * Keeps the shared state of a ZK-side COBOL GUI control (colors, font, geometry, style flags, CSS
 * classes, event exclusions) and applies it to the wrapped PicobolWidget once a subclass has set
 * one and called intInitialize. Server parameter vectors enter through sendParams, which hands
 * each element to loadParams; loadParams dispatches by element type to setters, setProp and the
 * parent window's geometry helpers, and gathers reply elements and the ids of controls to destroy.
 * Browser events arrive in onEvent and become key, mouse and change handling. They leave as
 * CobolEventCouple objects pushed to the main window queue, unless the sender is tagged destroyed
 * or the event is excluded. Focus moves run through handleMouseClicked, requestFocus and
 * intKeyPressed, which update the window's focus owner and notify the registered
 * CobolFocusListeners through processCobolFocusEvent, while JavaScript built from the string
 * constants sends tab and mouse-down actions back to onEvent.
 */
package com.veltera.gui.client.zk;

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
import com.veltera.gui.ParamLocationRet;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteChangeFocusEvent;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Label;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zk.ui.event.KeyEvent;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.impl.XulElement;

/**
 * Subclasses create the widget and supply value handling and unit sizing through the abstract
 * methods; this class holds the shared attribute state, turns server parameter elements into calls
 * on those methods, and turns widget events into COBOL events.
 */
public abstract class RemoteBaseGUIControl implements CobolFocusListener, CobolFocusable,
        EventListener, BaseRemoteObject, Constants, Cloneable, Navigable {

	static final float DEFAULT_BITMAP_WIDTH = 16f;
    static final float DEFAULT_BITMAP_HEIGHT = 15f;

	/**
	 * ACCEPT, DISPLAY, INQUIRE and MODIFY are distinct single bits, so they can be OR-ed into one
	 * mask; DECLARATION_TIME is 0, the empty mask.
	 */
	static final int DECLARATION_TIME = 0;
    static final int ACCEPT_TIME = 1;
    static final int DISPLAY_TIME = 2;
    static final int INQUIRE_TIME = 4;
    static final int MODIFY_TIME = 8;

    static final int UNIT_DEFAULT = 0;
    static final int UNIT_PIXEL = 1;
    static final int UNIT_CELL = 2;

    /**
     * Line separator of the running system, falling back to "\n"; buildTitle rewrites each
     * occurrence to a single '\n' before turning line breaks into <br>.
     */
    private final static String eol = System.getProperty("line.separator", "\n");


    /**
     * Pieces of client-side JavaScript that setActionKey joins into a doKeyDown_ widget override.
     * The head stops every key while activated is false and otherwise reads keyCode and shift; one
     * of the key tests below follows; the tail sends the named action to the server and stops the
     * event, or else falls back to the widget's own key handling.
     */
    public static final  String headfuncOW = "function (event) {\n   if (activated == false) {\n event.stop();\n } else {\n var keyCode = event.keyCode;\n   var isshft = event.shiftKey;\n";
    public static final  String testprevnext = " if (keyCode == 9)";

    /**
     * The three tests decide which presses of key code 9 are forwarded: testprev needs shift to be
     * true, testnext needs shiftKey to be undefined, and testprevnext accepts either.
     */
    private static final  String testprev = " if (isshft == true && keyCode == 9)";
    private static final  String testnext = " if (isshft == undefined && keyCode == 9)";
    private static final  String owkeydown = "OW_KEYDOWN";
    public static final  String tailfuncOWstart = " {\n     sendToServer(this, \"";
    public static final  String tailfuncOWend = "\", keyCode, isshft, false);\n event.stop();\n} else {\n  this.$doKeyDown_(event);\n}\n}\n}";

    /**
     * Variant for text-entry widgets: its tail also reads the input node's value and sends it as
     * an extra argument, which onEvent can store as the field text. After the tail, endfuncOWVALUE
     * closes the key test with the default handler and closefuncOWVALUE closes the else branch and
     * the function; when no test is chosen only the head and closefuncOWVALUE are joined, so the
     * braces still balance.
     */
    public static final  String headfuncOWVALUE = "function (event) {\n  if (activated == false) {\n event.stop();\n } else {\n  var keyCode = event.keyCode;\n   var isshft = event.shiftKey;\n ";
    public static final  String tailfuncOWVALUEstart = " {\n  var inp = this.getInputNode();\n var val = inp.value;\n    sendToServer(this, \"";
    public static final  String tailfuncOWVALUEcell = " {\n  var el = this.getChildAt(0);\n  var val = \"\";\n if (el != null) {\n var inp = el.getInputNode();\n val = inp.value;\n}\n    sendToServer(this, \"";
    public static final  String tailfuncOWVALUEend = "\", keyCode, isshft, false, val);\n event.stop();\n} else {\n";
    public static final  String endfuncOWVALUE = " this.$doKeyDown_(event);\n}";

    private final static  String isdigitfuncHead = " if (keyCode == 8 || keyCode == 13 || keyCode == 16 || (keyCode >= 35 && keyCode <= 40) || keyCode == 46) {\n this.$doKeyDown_(event);\n } else {\n if ((keyCode >= 48 && keyCode <= 57) || keyCode == 32 || keyCode == 171 || keyCode == 173 || keyCode == 188 || keyCode == 190 || (event.shiftKey == true && keyCode == 55)) {\n this.$doKeyDown_(event);\n } else {\n";
    private final static  String isdigitfuncTail = "  event.stop();\n}\n}\n}";

    public static final  String closefuncOWVALUE = "\n}\n}";
    /**
     * Mouse-down listener source installed by setActionMouse; onEvent handles the MOUSEDOWN name
     * it sends in its onUser branch, which calls mousePressed with a null event.
     */
    private final static  String bodyfuncWL = "sendToServer(this, \"MOUSEDOWN\", 0, \"false\", false);";

    /**
     * Key-press override for numeric fields: the widget's default key-press handling runs only
     * when _shallIgnore does not reject the key against the listed characters (digits, separators,
     * signs, slash and space).
     */
    private final static  String onlynumericfunc = "function(event) {\n if (!this._shallIgnore(event, \"0123456789.,-+/ \"))\n this.$doKeyPress_(event);\n }\n";

    /**
     * Tab-forwarding modes used by setActionKey; PREV is bit 1 and NEXT bit 2, so PREV_NEXT (3) is
     * both, which is how checkActionStr builds its 0 to 3 result.
     */
    private static final int KEYLISTENER_NO = 0;
    private static final int KEYLISTENER_PREV = 1;
    private static final int KEYLISTENER_NEXT = 2;
    protected static final int KEYLISTENER_PREV_NEXT = 3;

    /**
     * Client registry id of the window; setParentWindow(int) keeps it and parentWindow in step,
     * and popup menus are bound to this id.
     */
    int parentWindowId;
    // The parent window
    RemoteBaseGUIWindow parentWindow;
    // The widget
    protected PicobolWidget guiComponent;
    // The name of the component
    String name;
    // Informs that the controll is placed on a toolbar
    boolean isInToolBar = false;
    // Font attributes
    LocalFontCmp font;
    /**
     * -1 while no font has been applied; setFont(int) stores the registry id of the font it
     * resolved.
     */
    int fontId = -1;
    // Keys mask    
    String key;
    // Visibility
    boolean visible = true;
    // Auto attribute
    boolean auto;
    // No echo attribute
    boolean noEcho;
    // Update attribute
    boolean update;
    // Reverse attribute
    boolean reverse;
    // Beep attribute
    boolean beep;
    // Tab attribute
    boolean tab;
    // Prompt attribute
    boolean prompt;
    // Enable attribute
    boolean enable = true;
    // ActiveAccept attribute
    boolean activeAccept;
    // background definition
    private Color background;
    // foreground definition
    private Color foreground;
    // background id definition (from palette)
    private int backgroundIndex = -1;
    // foreground id definition (from palette)
    private int foregroundIndex = -1;
    // Position and dimension
    int width, height, x = -1, y = -1, distance, distanceY;
    // The toolbar on which this component is placed (if any)
    RemoteDisplayToolBar parentToolbar;
    // Popup listener
    Object popupListener;
    // Popup menu
    RemoteMenu popupMenu;
    // Text for a tooltip
    String tooltipText;
    // The set of cobol focus listeners
    private HashSet cobolFocusListeners = new HashSet();
    // ControlEditor flag
    private boolean isControlEditor;
    // Set if a size is specified
    boolean isSizeSet;
	// Temporary attribute
    boolean temporary;
    // Notify changed
    boolean notifychange;
    /**
     * Copied in and out of ParamLocationRet by the parent's location handling; when true,
     * loadDimension0 may widen the control to its title, and the location handler asks the parent
     * to re-measure the control.
     */
    private boolean addwidthcontrol;
    /**
     * Set from the location element; decides whether adjustReturnLoadDimension0 advances the
     * parent's current column in pixels or in cells.
     */
    private boolean atcolumninpixel;
    /**
     * flgerase and fieldserase are stored by element 2036 and consumed and cleared by the next
     * location element, which performs the erase at the control's new position.
     */
    private int objId, flgerase;
    private int[] fieldserase;

    /**
     * Stored by element 2043 and passed to the parent's componentsetScroll on later location
     * elements when no erase is pending; it is not reset there.
     */
    private int flgScroll;

    /**
     * Last line and size counts applied by the size elements; getLines and getSizes return them
     * unless a layout has resized the widget.
     */
    private float currentLines;
    protected float currentSizes;
    /**
     * linePosition and columnPosition hold the values placed in the location reply; the save
     * fields keep the parent's current line and column after placement.
     */
    private float linePosition, columnPosition, saveCurrentLine,
            saveCurrentColumn;
    /**
     * Control width in cells, set only once by setWidthDimensionInCell while it is still 0.
     */
    protected float widthdimensionincell;
    /**
     * Bounds computed by the parent's location handling; created on the first location element and
     * later overwritten with the bounds a size element returns.
     */
    private Rectangle bgcbounds;
    /**
     * Whether a size change hands new bounds back to the location bookkeeping; recomputed in
     * paramdisplaysetSize.
     */
    private boolean boundsWIDTHHEIGHT = true;

    RemoteBaseGUIControl parentControl;
    LocLinkedList childGraphics;

    /**
     * srvid is the id the server knows this control by, used when adding it to the parent and
     * checked in isValidRemoteControl; ccilen is the input length from the last size element.
     */
    protected int srvid, ccilen;
    protected int deltaMWheight = 0;
    
    String layoutData;
    int maxWidth;
    int maxHeight;
    int minWidth;
    int minHeight;
    boolean linesInCells;
    boolean linesInPixel;
    boolean sizesInCells;
    boolean sizesInPixel;

    protected String title = "";
    /**
     * Mode for isExcludedEvent: -1 asks the factory per control type, 1 means eventlist lists the
     * excluded events, 0 means it lists the only events let through.
     */
    protected int excludeeventlist = -1;
    /**
     * Event numbers collected from property 83 without duplicates; null until the first one
     * arrives.
     */
    protected Vector eventlist;

    /**
     * Factory that owns the client registry, palette, virtual keyboard and fonts this control
     * resolves ids through.
     */
    protected GuiFactoryImpl gf;
    /**
     * baseCSSstylename is the widget zclass; while it is set, most color setters and the font
     * setter leave the widget alone and CSS decides. cssstylename is the extra sclass, also kept
     * in cssClasses.
     */
    protected String baseCSSstylename;
    protected String cssstylename;
    protected String cssIcon;
    private int acceptinfo;

    private boolean protectedwithcolor;
    
    protected int controlinfo;
    protected boolean noTab;
	protected boolean styleUseTab;
    protected boolean hastagdestroyed;
    /**
     * Pixel amount added to widths computed in cells or default units; 0 unless changed.
     */
    protected float DEFAULT_BUTTON_WIDTH = 0f;
    
    protected boolean overlap;

    protected boolean redrawed;
    
    /**
     * Neighbours seen by the last checkActionStr call; the action value is recomputed only when
     * the window reports different ones.
     */
    protected RemoteBaseGUIControl prevsbl;
    
    protected RemoteBaseGUIControl nextsbl;

    protected List<String> cssClasses;
    
    /**
     * Last result of checkActionStr; 3 (forward both tab directions) until neighbours have been
     * examined.
     */
    private int actionkeyvalue = 3;

    /**
     * Scripts last installed on the widget; setActionKey only sends a new override when the text
     * differs, and setComponent(null) empties both so that a new widget gets them again.
     */
    private String currkeydownfunc = "";
    private String curronlynumericfunc = "";
    private boolean haseditlisteners;
    /**
     * Tab group settings from properties 314 and 315, -1 when unset; controlPeerisVisible compares
     * tabindex, or tabGroupValue when tabindex is negative, with the upon control's value.
     */
    private int tabGroup = -1;
    private int tabGroupValue = -1;    
    private int tabindex = -1;
    
    /**
     * Server id of the control this one is placed upon, from element 1068; -1 when none.
     */
    private int uponCtrlsrvid = -1;

    private RemoteBaseGUIControl containereditor;

    private String customData;

    private int zIndex;
    
    /**
     * Set by destroy; onEvent ignores every event afterwards.
     */
    private boolean destroyed;
    
    protected boolean bitmapStyle;

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
    
    /**
     * All constructors end here, so cssClasses is never null for later add, remove and apply
     * calls; destroy only clears it.
     */
    public RemoteBaseGUIControl(GuiFactoryImpl gf) {
        this.gf=gf;
        cssClasses = new ArrayList<String>(); 
    }

    public RemoteBaseGUIControl(GuiFactoryImpl gf, String name) {
        this(gf);
        this.name = name;
    }

    // to be overridden by subcomponents
    protected boolean isEmptyProperty(String property) {
        // Used mainly on baseCSSstylename: a non-empty base style makes the color and font setters
        // leave the widget's own colors and font untouched.
        return ((property==null) || ("".compareTo(property)==0));
    }

	// zk event management
    public void onEvent(Event event) throws UiException, InterruptedException {
        // Nothing is handled before a parent window is set; the cast assumes the parent is a
        // RemoteDisplayWindow.
        RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
        if (rdw == null) {
            return;
        }
        // The focus owner is read before any branch moves focus here, so it is the previous owner
        // when passed to setNewLocalFocusOwner.
        RemoteBaseGUIControl fown =(RemoteBaseGUIControl) rdw.getFocusOwner();

        if (destroyed) {
            return;
        }

        // Every event except onChange stops propagating here, so enclosing components do not
        // handle it a second time.
        if (!event.getName().equals("onChange")) {
            event.stopPropagation();
        }
        Object value = event.getData();
        if (event instanceof MouseEvent) {
                  	mousePressed((MouseEvent)event);
        } else if (event instanceof KeyEvent) {
            // Control editors ignore plain key events; other controls first become focus owner so
            // that keyPressed runs with them in focus.
            if (!isControlEditor) {
                if (fown!=this) {
                    rdw.setFocusOwner(this);
                    rdw.setNewLocalFocusOwner(fown,this);
                }
                keyPressed((KeyEvent) event);
            }
        } else if (event.getName().equals("onUser") && (value instanceof Object[])) {
        				  // args[0] names the action; for key actions args[1] is the Integer key
        				  // code, args[2] the Boolean shift state, and a fourth element, when
        				  // present, the field text.
        				  Object[] args = (Object[]) value;
                  String first=args[0].toString();
            if (first.equals("KEYDOWN")|| first.equals(owkeydown)) {
                if (fown != this) {
                    rdw.setFocusOwner(this);
                    rdw.setNewLocalFocusOwner(fown, this);
                }
                KeyEvent ke = null;
                String keyCodeStr=((Integer)args[1]).toString();
                // Only key code 9 is acted on; any other code sent with a key action is dropped.
                if (keyCodeStr.equals("9")) {
                    // Unless styleUseTab is set, field text that differs from getValue is stored
                    // through fromscreen2value before navigation, so the value is current when
                    // focus moves.
                    if (!styleUseTab && args.length == 4 && args[3] != null ) {
                        String valueStr = args[3].toString();
                        if (!getValue().equals(valueStr)) {
                            fromscreen2value(valueStr);
                        }
                    }
                    String shiftStr = "";
                    // A null or false shift becomes a forward tab and true a backward one; either
                    // is replayed through keyPressed as a synthetic KeyEvent with key code 9.
                    if (args[2] == null || (shiftStr = ((Boolean) args[2]).toString()).equals("false") ) {
                        ke = new KeyEvent("KEYDOWN", null, 9, false, false,false);
                        keyPressed(ke);
                    } else if (shiftStr != null && shiftStr.equals("true")) {
                        ke = new KeyEvent("KEYDOWN", null, 9, false, true, false);
                        keyPressed(ke);
                    }
                }
            }  else if ( (first.equals("MOUSEDOWN") ||
      								first.equals("MOUSEDOWN_DATEBOX_BUTTON")) && !isExcludedEvent(3)) {
                        // Mouse-down actions from the widget listener or a date box button reach
                        // mousePressed with a null event unless event 3 is excluded; with null,
                        // only handleMouseClicked runs there.
                        mousePressed((MouseEvent)null);
            }
        } else if(event.getName().equals("onChanging") && notifychange) {
            // Only with notifychange: the typed text becomes the value and a record accept carries
            // the caret position 1-based, so a start of 0 is sent as 1.
            InputEvent ie = (InputEvent)event;
            setValue(ie.getValue());
            CobolEventCouple cc = new CobolEventCouple(this,
                new RemoteRecordAccept(6, 96, 4100, (short)(ie.getStart()+1),0,true,true,true));
            pushEvent(cc);
        }  else if (event.getName().equals("onFocus")) {
        		}
    }
    
    public String getName() {
    	return name;
    }
    

    public void setEvents(Object ei) { };    

    /**
     * The requested flag is kept in activeAccept, but a control protected with color passes false
     * to the widget.
     */
    public void setActiveAccept(boolean al) {
        activeAccept = al;
        if (guiComponent != null) {
            if (protectedwithcolor) {
                al = false;
            }
            guiComponent.setActiveAccept(al);
        }
    }

    /**
     * Only true installs the key override under the OW_KEYDOWN action; false leaves whatever
     * override is already installed.
     */
    public void setActiveKey(boolean al) {
        if (guiComponent != null) {
            if (al) {
                loadActionKey(owkeydown);
            }
        }
    }
    
    public void asyncProcessEvent(Object e) { };

 
    protected PicobolWidget getComponent() {
        return guiComponent;
    }
    
    protected Component getImageComponent() {
        return guiComponent.getImageComponent();
    }
    
    /**
     * Clearing the widget also clears the cached scripts, so setActionKey installs them on the
     * next widget instead of treating them as already present.
     */
    protected void setComponent(PicobolWidget comp) {
        this.guiComponent = comp;
        if (comp == null) {
        		currkeydownfunc = "";
        		curronlynumericfunc = "";
        }
    }

    /**
     * Windows that are not display windows map to id 0, which is then resolved through the
     * registry like any other id.
     */
    public void setParentWindow(RemoteBaseGUIWindow rbgw) {
    			int idw = 0;
    			if (rbgw instanceof RemoteDisplayWindow) {
    				idw = ((RemoteDisplayWindow) rbgw).getId();
    			}
            setParentWindow(idw);
    }

    /**
     * The reference is looked up from the client registry, so it is whatever object holds that id;
     * destroy passes -1.
     */
    public void setParentWindow(int windowId) {
        this.parentWindowId = windowId;
        this.parentWindow = 
            (RemoteBaseGUIWindow)gf.getClient().getId(windowId);
    }

    public RemoteDisplayWindow getParentWindow() {
        return (RemoteDisplayWindow)parentWindow;
    }

    public int getParentWindowId() {
        return parentWindowId;
    }

    public boolean getAuto() {
        return auto;
    }

    public boolean getActiveAccept() {
        return activeAccept;
    }

    public void setAuto(boolean flag) {
        auto = flag;
    }

    public boolean getNoecho() {
        return noEcho;
    }

    public void setNoecho(boolean flag) {
        noEcho = flag;
    }

    public void setReverse(boolean flag) {
        reverse = flag;
    }

    public void setBeep(boolean flag) {
        beep = flag;
    }

    public boolean getTab() {
        return tab;
    }

    public void setTab(boolean flag) {
        tab = flag;
    }

    public boolean getPrompt() {
        return prompt;
    }

    public void setPrompt(boolean flag) {
        prompt = flag;
    }

    public static String buildTitle(String t) {
    		return buildTitle(t, -1, false);
    }
    
    // Adds the html tag to the title if it is not already HTML
    public static String buildTitle(String t, int mnemonicIndex,
            boolean centered) {
        if (t.toUpperCase().startsWith("<HTML")) {
            return t;
        }
        StringBuffer result = new StringBuffer();
        result.append("<html><body>");
        if (centered) {
            result.append("<center>");
        }

        // Check and make sure that all line terminators are '\n' alone.
        if (!eol.equals("\n")) {
            // Each separator is replaced by one '\n' and the search resumes just after it. Example
            // with "\r\n": "a\r\nb" becomes "a\n\r\nb" after the insert and "a\nb" after deleting
            // the two separator characters.
            int i = 0;
            int anchor = 0;           
            while ((i = t.indexOf(eol, anchor)) >=0) {
                StringBuffer buf = new StringBuffer(t);
                buf.insert(i, '\n');
                buf.delete(i+1, i+1+eol.length());
                t = buf.toString();
                anchor = i + 1;
            }
        }

        char[] tChars = t.toCharArray();
        for (int i = 0; i < tChars.length; i++) {
            // Only the character at mnemonicIndex is wrapped in <u> and </u>; a negative index
            // never matches.
            if (mnemonicIndex == i) {
                result.append("<u>");
            }
            switch (tChars[i]) {
            case '\n':
                result.append("<br>");
                break;
            case ' ':
                // A space stays a plain space only after a non-space. A leading space, and any
                // space in a run, becomes &nbsp; so that HTML keeps the width.
                if (i != 0 && tChars[i - 1] != ' ') {
                    result.append(' ');
                } else {
                    result.append("&nbsp;");
                }
                break;
            case '&':
                result.append("&amp;");
                break;
            case '>':
                result.append("&gt;");
                break;
            case '<':
                result.append("&lt;");
                break;
            case '\"':
                result.append("&quot;");
                break;
            default:
                // Characters above 255 are written as numeric character references. Example: 'é'
                // at 233 stays as is, while a character at 8364 becomes "&#8364;".
                if (tChars[i]>255) {
                	result.append("&#" + (int)tChars[i] + ";");
                }  else {
                	result.append(tChars[i]);
                }
                break;
            }
            if (mnemonicIndex == i) {
                result.append("</u>");
            }
        }
        if (centered) {
            result.append("</center>");
        }
        result.append("</body></html>");
        return result.toString();

    }

    public void setKey(String keyValue) {
        this.key = keyValue;
    }

    public String getKey() {
        return key;
    }

    /**
     * An index the palette has no color for is ignored, and the previous color and index stay.
     * Unlike the RGB setter, the color reaches the widget even when a base CSS class is set.
     */
    public void setColorBackgroundIdx(int idx) {
        Color c;
        if ((c = gf.getRemotePalette().getDefaultColor(idx)) != null) {
            backgroundIndex = idx;
            background = c;
            if (guiComponent != null) {
                guiComponent.setBackground(background);
            }
        }
    }

    /**
     * The palette index is left as it was; intInitialize prefers the stored RGB color over the
     * index, so the RGB color wins on a later initialization.
     */
    public void setColorBackground(int r, int g, int b) {
        background = new Color(r, g, b);
    		if (isEmptyProperty(baseCSSstylename)) {
           if (guiComponent != null) {
               guiComponent.setBackground(new Color(r, g, b));
           }
       }
    }

    public void setColorForegroundIdx(int idx) {
        Color c;
        if ((c = gf.getRemotePalette().getDefaultColor(idx)) != null) {
            foregroundIndex = idx;
            foreground = c;
        		if (isEmptyProperty(baseCSSstylename)) {
        			if (guiComponent != null) {
                   guiComponent.setForeground(foreground);
               }
        		}
        }
    }

    public void setColorForeground(int r, int g, int b) {
        foreground = new Color(r, g, b);
        if (isEmptyProperty(baseCSSstylename)) {
        		if (guiComponent != null) {
               guiComponent.setForeground(new Color(r, g, b));
           }
       }
    }

    /**
     * Once a widget exists its state is reported; before that, the stored flag.
     */
    public boolean isVisible() {
        if (guiComponent != null) {
            return guiComponent.isVisible();
        }
        return visible;
    }
    
    /**
     * setValue may return text to send back; when it does, that text is added to the reply as
     * element 1012.
     */
    private void intsetValue(ParamVector result, String s) {
    		String strv = setValue(s);
    		if (strv!=null) {
    			result.addElement(new ParamElementString((short) 1012, strv));
    		}
    }

    /**
     * The flag is stored in every case. Terminal displays and control editors show or hide at
     * once; other controls are passed to the parent's addVisibleControl instead of changing the
     * widget here.
     */
    public void intsetVisible(boolean b) {
        visible = b;
        if (this instanceof RemoteTerminalDisplay || isControlEditor) {
            setVisible(visible);
        } else
        	if (getParentBGW()!=null) {
        		getParentBGW().addVisibleControl(this);
        	}
    }

    public void setVisible() {
        setVisible(visible);
    }
    
    /**
     * After initialization the base zclass and the collected CSS classes are applied again on each
     * call. Under a ZKResponsiveLayout the layout data records the new visibility as the original
     * one, and the widget is invalidated so the layout is redone.
     */
    public void setVisible(boolean v) {
        visible = v;
        if (guiComponent != null) {
            guiComponent.setVisible(v);
            if (isInitialized()) {
            		if (baseCSSstylename!=null) {
            			guiComponent.setZclass(baseCSSstylename);
            		}
            		applyCssClasses();          		
            }

            ZKVelteraLayout lm = getLayout();
            if (lm != null && lm instanceof ZKResponsiveLayout) {
                 ZKResponsiveLayout.ZKResponsiveLayoutData lData = (ZKResponsiveLayout.ZKResponsiveLayoutData)
                         ((ZKResponsiveLayout) lm).getLayoutData(this);
                 if (lData != null) {
                     lData.setOrigVisible(visible);
                 }
                 guiComponent.invalidate();
            }
        }
    }

    public void setEnabled(boolean e) {
        enable = e;
        if (guiComponent != null) {
            guiComponent.setEnabled(e);
        }
    }

    protected boolean hasToSetAllData() {
        return false;
    }
    
    /**
     * Only goto focus events on non-editor controls in a window push a record, under event id 3 so
     * that isExcludedEvent can suppress it; the window cursor is also moved to this control's
     * position.
     */
    public void focusGained(CobolFocusEvent e) {
        if(e.isGoto() && !isControlEditor && parentWindow != null) {
            pushEvent(new CobolEventCouple(this,
                new RemoteRecordAccept(16, 20, 0)), 3);
            RemoteDisplayWindow rdw =(RemoteDisplayWindow)parentWindow;
            if (rdw != null) {
                rdw.setCursorValue(getCursor());
            }
        }
    }

    public void focusLost(CobolFocusEvent e) {
    }

   
    /**
     * The browser key becomes an AWT-style key code and modifier mask, whose key char and flags
     * feed the virtual keyboard; the mapped function code then selects a default or escape button,
     * a hotkey, focus movement or an exception.
     */
    public void keyPressed(KeyEvent evt) {
        CobolEventCouple cc = null;
        RemoteDisplayWindow rdw =(RemoteDisplayWindow)parentWindow;

        int keycode=evt.getKeyCode();
        // Key 13 is mapped to 10 before the lookup; the raw code is still read below when checking
        // the default button.
        if (keycode == 13) {
        		keycode = 10;
        }
        int modifiers = 0;
        if (evt.isAltKey()) {
            modifiers |= java.awt.event.InputEvent.ALT_MASK;
        }
        if (evt.isCtrlKey()) {
            modifiers |= java.awt.event.InputEvent.CTRL_MASK;
        }
        if (evt.isShiftKey()) {
            modifiers |= java.awt.event.InputEvent.SHIFT_MASK;
        }
        boolean onKeyRelease=true;
   
        char keychar = AWTKeyStroke.getAWTKeyStroke(keycode,
                modifiers, onKeyRelease).getKeyChar();


        int cobFun;
        MyKeyEvent eawt=new MyKeyEvent();
        eawt.setKeyChar(keychar);
        eawt.setKeyCode(keycode);
        eawt.setShiftDown(evt.isShiftKey());
        eawt.setControlDown(evt.isCtrlKey());
        eawt.setAltDown(evt.isAltKey());        
         
        cobFun= gf.getZKRemoteVirtualKeyboard().mapKey(eawt);
	      // Codes with both bits of 0x300000 set are dropped without any event.
	      if ((cobFun & 0x300000) == 0x300000) {
	            return;
	      }

        if (rdw != null) {
            // Check the default button
            cc = parentWindow.checkDefaultButton(cobFun);
            // When the default button matches and the raw key code is 10, nothing is pushed; with
            // a raw 13 the default-button event is pushed. Only if no default button matches is
            // the escape button tried.
            if (cc == null) {
                cc = parentWindow.checkEscapeButton(cobFun);
            } else
					if (evt.getKeyCode() == 10) {
					return;
				  }
            if (cc != null) {
                pushEvent(cc);
                return;
            }
        }
        // Hotkeys push their event directly; editing and termination keys first ask this control
        // to give up focus and, if it refuses, focus goes back to its widget; exception keys go
        // straight to intKeyPressed.
        if (VirtualKeyboard.isHotkey(cobFun)) {
            pushEvent(new CobolEventCouple(this,
                RemoteRecordAccept.getHotkeyEvent(cobFun, auto, 
                    gf.getZKRemoteVirtualKeyboard().getHotKey(cobFun,evt.isShiftKey(),evt.isCtrlKey(),evt.isAltKey()))));
        } else if (VirtualKeyboard.isScreenEditing(cobFun) ||
                   VirtualKeyboard.isTermination(cobFun)) {
           if (requestFocusLostComponent((RemoteBaseGUIControl)null)) {
               intKeyPressed(cobFun, false, null);
           } else if (getComponent()!=null){
               getComponent().requestFocus();
           }
        } else if (VirtualKeyboard.isException(cobFun)) {
            intKeyPressed(cobFun, false, null);
        }
    }

    /**
     * Turns a mapped function code into focus movement or a COBOL event; hotKeyStr is not read by
     * this method.
     */
    public void intKeyPressed(int cobFun, boolean auto, String hotKeyStr) {
    		RemoteBaseGUIControl bgctemp = null;
    		boolean next=false, prev=false;
        RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;

        if ((cobFun & 0x300000) == 0x300000) {
            return;
        }
        // Control editors do not move focus themselves. The editing value picks the direction:
        // 196608 and 393216 move forward, 262144 and 327680 move backward, and the first of each
        // pair is passed on as a flag to the transfer call. Focus may wrap only when the code is
        // neither a termination nor an exception.
        if (VirtualKeyboard.isScreenEditing(cobFun)) {
            if (isControlEditor) {
                return;
            }
            RemoteChangeFocusEvent rcfe = new RemoteChangeFocusEvent(
                    8,
                    cobFun,
                    auto,
                    getCursor());
            rcfe.setWait(false);
            int editing = VirtualKeyboard.editing(cobFun);
            boolean wrap = !VirtualKeyboard.isTermination(cobFun) &&
                           !VirtualKeyboard.isException(cobFun);
            switch (editing) {
            case 196608:
            case 393216:
            	  next=true;
            	  break;
            case 262144:
            case 327680:
						  prev=true;            	  
            	  break;
            }

						if (next)
								bgctemp = (RemoteBaseGUIControl)  ScreenUtility.stgetTransferFocusForward(
											this, true, wrap,
		                	editing == 196608, false);
            else
            	if (prev)
								bgctemp = (RemoteBaseGUIControl)  ScreenUtility.stgetTransferFocusBackward(
											this, true, wrap,
		                	editing == 262144, false);
                		// When the next control is a tab, focus goes straight to the control the
                		// same transfer reaches from that tab, through handleMouseClicked and
                		// requestFocus, and no change-focus event is pushed. Any other target, or
                		// no direction at all, pushes the change-focus event instead.
                		if (bgctemp != null &&
							bgctemp instanceof RemoteTab) {
							RemoteBaseGUIControl firstrbgcintab=null;
            	if (next) {					      
								firstrbgcintab = (RemoteBaseGUIControl) ScreenUtility.stgetTransferFocusForward(
											bgctemp, true, wrap,
		                	editing == 196608, false);
            	}   else if (prev) {
								firstrbgcintab = (RemoteBaseGUIControl) ScreenUtility.stgetTransferFocusBackward(
											bgctemp, true, wrap,
		                	editing == 262144, false);
            	}
            	  if (firstrbgcintab != null) {
						    	firstrbgcintab.handleMouseClicked();
						    	firstrbgcintab.requestFocus(objId);
						    }
							} else pushEvent(new CobolEventCouple(this, rcfe));
        } else if (VirtualKeyboard.isException(cobFun)) {
            // Exception keys send record type 4 with the code from VirtualKeyboard.exception,
            // flagged not to wait.
            RemoteRecordAccept rra = new RemoteRecordAccept(
                4, VirtualKeyboard.exception(cobFun),
                0, true, true);
            rra.setWait(false);
            pushEvent(new CobolEventCouple(this, rra));
        } else if (VirtualKeyboard.isTermination(cobFun)) {
            // Termination keys send change-focus type 9 with the termination code and the cursor,
            // but only when a parent window is set.
            if (parentWindow != null) {
       		      pushEvent(new CobolEventCouple(this,
                    new RemoteChangeFocusEvent(
                    		   9,
                           -1,
                           VirtualKeyboard.termination(cobFun),
									(short) 0,
									0,
                           false,
                           false,
                           getCursor())));
            }
        }
    }

    public void keyReleased(KeyEvent evt) {
        
    }
    
    public void keyTyped(KeyEvent ke) {
        
    }

    public void mousePressed(MouseEvent evt) {
  	    int modifiers=0;
    		
      	if (evt != null) {
						// Modifier bits of the ZK event map 1 to alt, 2 to ctrl and 4 to shift.
						if ((evt.getKeys() & 1) == 1) {
						    modifiers |= java.awt.event.InputEvent.ALT_MASK;
						}
						if ((evt.getKeys() & 2) == 2) {
						    modifiers |= java.awt.event.InputEvent.CTRL_MASK;
						}
						if ((evt.getKeys() & 4) == 4) {
						    modifiers |= java.awt.event.InputEvent.SHIFT_MASK;
						}

      	    new java.awt.event.MouseEvent(new Label(),
            					              java.awt.event.MouseEvent.MOUSE_CLICKED, 0, modifiers, evt.getX(), evt.getY(), 1, false);
   			}
        // Clicks not consumed as a focus change are passed to the window's handleMouseEvents,
        // except on toolbars or when the event is null, as it is for mouse-down actions arriving
        // through onUser.
        if (!handleMouseClicked() && parentWindow != null &&
                parentToolbar == null && evt != null) {
                    ((RemoteDisplayWindow)parentWindow).
                        	handleMouseEvents(evt);
        }
    }

    /**
     * A mnemonic on an enabled input field focuses its widget and runs the same focus logic as a
     * click.
     */
    protected void processMnemonic(char c) {
        if (isInputField() && isEnabled() && guiComponent != null) {
            guiComponent.requestFocus();
            handleMouseClicked();
        }
    }

    boolean handleMouseClicked() {
    	return handleMouseClicked((MouseEvent)null);
    }
    
    /**
     * Returns true when the click is consumed: either the current owner refused to lose focus, and
     * focus is given back to it, or this field took over. The owner change is skipped while the
     * owner is a RemoteGrid waiting for an answer. Gained (id 0) goes to this control and lost (id
     * 1) to the old owner only when focus actually changed, or for control editors. Disabled or
     * non-input controls return false so that the caller forwards the click.
     */
    boolean handleMouseClicked(MouseEvent me) {
        if (isEnabled() && isInputField()) {
            RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
            RemoteBaseGUIControl fown =(RemoteBaseGUIControl) rdw.getFocusOwner();

            if (!isControlEditor && fown!=null && !fown.isSelfAct() &&
            		!fown.requestFocusLostComponent(this, me,(RemoteRecordAccept)null)) {
                if (fown.getComponent()!=null) {
                    fown.getComponent().requestFocus();
                }
                return true;
            }
            if (!isControlEditor && (!(fown instanceof RemoteGrid) || !((RemoteGrid)fown).getWaitAnswer())) {
                rdw.setFocusOwner(this);
            }
            if (isControlEditor || fown!=this) {
            	processCobolFocusEvent(new CobolFocusEvent(
            			this, fown, 0, true));
            	if (fown!=null) {
            		fown.processCobolFocusEvent(new CobolFocusEvent(
            				fown, this, 1, true));
            	}
            }
            return true;
        }
        return false;
    }

    public void setSize(int w, int h) {
        setSize(w, h, true);
    }

    /**
     * isSizeSet depends only on a positive width. With setOnComp false only the fields change,
     * leaving the widget to a layout manager.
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

    protected void updateLayoutManager() {
    	if (guiComponent == null) return;
    }

    /**
     * Example: a toolbar 25 pixels high and a control 15 high give (25 - 1 - 15) / 2 = 4 with
     * integer division.
     */
    public int centerToolbarLocation(int toolHeight) {
        return (toolHeight - 1 - height) / 2;
    }

    public void setLocation(int xx, int yy) {
        setLocation(xx, yy, true);
    }
    
    /**
     * On a single-line toolbar the given y is replaced by a centered one, except for containers.
     * When the widget is not moved directly, a layout exists and the position changed, the
     * layout's original location is set to the requested xx and yy, not the centered y, and the
     * widget is invalidated.
     */
    public void setLocation(int xx, int yy, boolean setOnComp) {
        int xsave = x;
        int ysave = y;
        this.x = xx;
        this.y = yy;
        if (parentToolbar != null && parentToolbar != null &&
                !parentToolbar.isMultiline() && !isContainer()) {
            this.y = centerToolbarLocation(parentToolbar.getToolBarHeight());
        }
        if (guiComponent != null && setOnComp) {
            updateLayoutManager();
            guiComponent.setLocation(this.x, this.y);
            guiComponent.invalidate();
        } else if (guiComponent != null &&
                   (parentWindow != null || parentToolbar != null)) {
            if (!setOnComp && (xsave != x || ysave != y)) {
                ZKVelteraLayout lm = getLayout();
                if (lm != null) {
                    ZKVelteraLayout.LayoutData
                            lData = lm.getLayoutData(this);
                    if (lData != null) {
                        lData.setOrigLocation(xx, yy);
                    }
                    guiComponent.invalidate();
                }
            }
        }
    }

    /**
     * Only reports the current font id; no font is looked up or applied here.
     */
    public int setFont(String name, int style, int size) {
        if (font != null && LocalFontCmp.equals(font, name, style, size)) {
            return fontId;
        }
        return fontId;
    }

    /**
     * The font is resolved from the client registry, and an equal font returns early. The widget
     * font is set only without a base CSS class, after which sizes kept in character units are
     * converted to the new font.
     */
    public void setFont(int fi) {
        gf.getClient().getId(fi);
        LocalFontCmp tmpfontcmp=(LocalFontCmp) gf.getClient().getId(fi);
        LocalFontCmp fontold = font;
        if (font != null && font.equals(tmpfontcmp)) {
            return;
        }
        this.fontId = fi;
        this.font = tmpfontcmp;
        if (this.font != null) {
            if (guiComponent != null) {
            		if (isEmptyProperty(baseCSSstylename)) {
                    guiComponent.setFont(font.getFont());
                }
                // Modify height or width depending on font metrics
                Dimension dim = new Dimension();
                int width=0, height=0;
                Rectangle bounds = getBounds();
                // Sizes not given in cells or pixels are stored in character units of the old
                // font. They are recomputed for the new font; without an old font the pixel size
                // is kept.
                if (!linesInCells && !linesInPixel && fontold != null) {
                    // Example: 30 pixels with an old font 15 pixels high give 2 lines, which
                    // getGUIControlHeight turns into pixels for the new font; integer division
                    // drops a partial line.
                    height = bounds.height / fontold.getHeight();
                    dim.height = getGUIControlHeight(height);
                } else {
                    dim.height = bounds.height;
                }
                if (!sizesInCells && !sizesInPixel && fontold != null) {
                    width = bounds.width / fontold.getWidth();
                    dim.width = getGUIControlWidth(width);                  
                } else {
                    dim.width = bounds.width;
                }
                
                // The new size is applied to the widget only when no layout manager handles it.
                if (dim.width != bounds.width
                        || dim.height != bounds.height) {
                        setSize(dim.width, dim.height,
                            getLayout() == null);
                }
            }
        }
    }

    public int getFont() {
        return fontId;
    }

    public boolean isEnabled() {
        if (guiComponent != null) {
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
    /**
     * These defaults agree to lose focus; subclasses override them to veto a move, which
     * keyPressed and handleMouseClicked honour by putting focus back.
     */
    protected boolean requestFocusLostComponent(RemoteBaseGUIWindow opposite) {
        return true;
    }
    protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite) {
        return requestFocusLostComponent(opposite, (MouseEvent)null,
        		(RemoteRecordAccept)null);
    }
    protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite, MouseEvent me, RemoteRecordAccept rra) {
        return true;
    }

    public void requestFocus(int lastFocusOwnerId) {
        requestFocus(lastFocusOwnerId, false);
    }
    
    /**
     * Needs a widget. The window makes this control owner, it is redrawn, the cursor updated, and
     * it is shown if it was only temporarily visible, before the widget is focused. Focus events
     * go out only when the owner changes and restore is false, gained to this and lost to the old
     * owner; intFocusGained runs in either case.
     */
    public void requestFocus(int lastFocusOwnerId, boolean restore) {
        RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
        if (guiComponent != null) {
        		CobolFocusable fown=rdw.getFocusOwner();
            rdw.setFocusOwner(this);
            rdw.resetNewLocalFocusOwner();
            redrawcontrol();

            rdw.setCursorValue(getCursor());

            if (getParentBGW()!=null && 
            		getParentBGW().isInTmpVisibleControl(this)) {
            	getParentBGW().removeFromTmpVisibleControl(this);
            	setVisible();
            }
   					getComponent().requestFocus();

    				if (rdw!=null && fown!=this && !restore) {
	    				processCobolFocusEvent(new CobolFocusEvent(
	    						this, null, 0, false));
	    				if (fown!=null) {
	    					fown.processCobolFocusEvent(new CobolFocusEvent(
	    							fown, this, 1, false));
	    				}
	    			}
						intFocusGained(restore);
        }
    }
	
    public int getColorBackgroundIdx() {
        return backgroundIndex;
    }

    public Color getColorBackground() {
        if (guiComponent != null) {
            return guiComponent.getBackground();
        }
        return background;
    }

    public int getColorForegroundIdx() {
        return foregroundIndex;
    }

    public Color getColorForeground() {
        if (guiComponent != null) {
            return guiComponent.getForeground();
        }
        return foreground;
    }

    /**
     * With a widget its bounds are used; otherwise a rectangle from the stored fields, where x and
     * y start at -1.
     */
    public Rectangle getBounds() {
        if (guiComponent != null) {
            return guiComponent.getBounds();
        }
        return new Rectangle(x, y, width, height);
    }

    public Rectangle getRealBounds() {
        return getBounds();
    }

    public void setFocusable(boolean b) {
    }

    public void dispatchFocusLostEvent() {
    }

    public abstract void displayProp();
    public abstract int getGUIControlHeight(float units);
    public abstract int getGUIControlWidth(float units);
    public abstract float getDefaultWidth();
    public abstract float getDefaultHeight();
    public abstract String getTitle();

    public abstract String getValue();

    public int getCursor()
    {
        int ln=-1, cl=-1;

        int result=0;
        if (getParentBGW()!=null) {
        	ln = getLine();
        	cl = getColumn();
        	if ((y % getParentBGW().getCellHeight()) > 0) {
        	    ln++;
        	}
        	if ((x % getParentBGW().getCellWidth()) > 0) {
        	    cl++;
        	}
       	result=(ln+1) << 16 | (cl+1);
 
	       // Controls that act by themselves report the cursor of the previous focus owner instead
	       // of their own.
	       if (isSelfAct()) {
	           RemoteDisplayWindow rdw=(RemoteDisplayWindow)parentWindow;
	           RemoteBaseGUIControl fown =null;
	           if (rdw!=null) {
	        	   fown = (RemoteBaseGUIControl) rdw.getPreviousFocusOwner();
	          if (fown != null && fown != this) {
	            		result = fown.getCursor(); 
	           }
	  	    }
	       }
        }
    		return result;            
}
    	

    /**
     * Unknown keys answer "0", and key 136 also answers "0" while no layout data is set.
     */
    public String getProp(int key) {
        switch (key) {
            case 136:
                if (layoutData != null) {
                    return layoutData;
                }
                break;
            case 120:
            		return tooltipText;
            case 314: 
                return ""+tabGroup;
            case 315:    
                return ""+tabGroupValue;
        }
        return "0";
    }

    public Object getPropObject(int key)  {
        return null;
    }

    public abstract void initialize();

    /**
     * Returns unless the widget exists, and hides it until setVisible runs. Stored state is pushed
     * onto it: explicit RGB colors over palette indexes (both skipped with a base CSS class), the
     * enable state, font, bounds and the focus listener, and for input fields the mouse-down
     * script plus the server listeners.
     */
    protected void intInitialize() {
    	if (guiComponent==null)return;
    	
    	guiComponent.setVisible(false);
        guiComponent.setActiveAccept(activeAccept);
        if (isEmptyProperty(baseCSSstylename)) {
           if (background != null) {
               guiComponent.setBackground(background);
           } else if (backgroundIndex>=0) {
               guiComponent.setBackground(gf.getRemotePalette().getDefaultColor(backgroundIndex));
           }
           if (foreground != null) {
               guiComponent.setForeground(foreground);
           } else if (foregroundIndex>=0) {
               guiComponent.setForeground(gf.getRemotePalette().getDefaultColor(foregroundIndex));
           }
       }
        
        guiComponent.setEnabled(enable);

        if (font != null) {
            guiComponent.setFontCmp(font);
             	if (isEmptyProperty(baseCSSstylename)) {
                   guiComponent.setFont(font.getFont());
            }
        } else {
            // With no font set, registry id 4 is loaded as the font.
            setFont(4);
        }
        guiComponent.setBounds(x, y, width, height);
        if (getType()!="terminaldisplay") {
        		addCobolFocusListener(this);
        }
        
        if (((Component)getComponent()) != null) {
        		if (isInputField()) {
      				// Non-editor input fields capture F1 to F12 and send ctrl keys, OK, cancel and
      				// onUser actions to onEvent; onChanging is listened to only with notifychange
      				// and not for the listed control kinds.
      				setActionMouse();
      				if (!isControlEditor) {
      					if ((((XulElement) getComponent()) != null)) {
      						((XulElement) getComponent())
      								.setCtrlKeys("#f1#f2#f3#f4#f5#f6#f7#f8#f9#f10#f11#f12");
      					}
      					((Component) getComponent()).addEventListener("onCtrlKey", this);
      					((Component) getComponent()).addEventListener("onOK", this);
      					((Component) getComponent()).addEventListener("onCancel", this);
      					if (notifychange && !(this instanceof RemoteDateEntry) && 
      							!(this instanceof RemoteTerminalDisplay) && 
                    !(this instanceof RemotePushButton) &&
                    !(this instanceof RemoteCheckBox) && 
                    !(this instanceof RemoteRadioButton)) {
      							((Component) getComponent()).addEventListener("onChanging", this);
      					}
      					((Component) getComponent()).addEventListener("onUser", this);
      				} 
      			}
      			// A tooltip goes on the HTML component directly or, for other widgets, through
      			// setTooltiptext.
      			if (tooltipText!=null && tooltipText.length() > 0) {
      				if (guiComponent instanceof HtmlBasedComponent) { 
      					((HtmlBasedComponent) guiComponent).setTooltiptext(tooltipText);
      				} else
      					setTooltiptext(tooltipText);
      			}
        		}
    }

    /**
     * Acts only when no explicit size was given and the location allowed width control. A zero
     * width with a title is first set from the title length. The widget's size is then compared
     * with the fields: equal returns null; otherwise the widget width is adopted, the stored
     * height restored and the size returned, or null when only the height differed.
     */
    public Dimension loadDimension0() {
        Dimension result=null;
        boolean returnnull = false;
        if (!isSizeSet && addwidthcontrol && guiComponent != null) {
            if (width == 0 && title != null && title.length() > 0) {
                width = getGUIControlWidth(title.length());
                result=guiComponent.getSize();
                guiComponent.setSize(this.width, result.height);
            }
            result=guiComponent.getSize();
            if (this.width == result.width &&
                       this.height == result.height) {
                result = null;
            } else  {
            		if (this.width== result.width) returnnull = true;
            		this.width = result.width;
                result.height = this.height;
                guiComponent.setSize(result);
                if (returnnull) result = null;
            }
        }
        return result;
    }


    public boolean isInitialized() {
        return (guiComponent != null);
    }

    public abstract boolean isSelfAct();
    public abstract void setBorder(boolean border);

    public int remoteClone(Object evs) {
        return 0;
    }

    public int remoteClone() {
        RemoteBaseGUIControl clone=null;
		try {
			clone = (RemoteBaseGUIControl)super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
        // The clone shares every field except the widget and the focus listener set. It is
        // registered under a new client id, which is returned.
        clone.setComponent(null);
        clone.cobolFocusListeners = new HashSet();
        return gf.getClient().setId(clone);
    }

    public RemoteBaseGUIControl renderClone() {
    	return this;
    }
    
    public String setProp(Integer key, byte[] value, int length) {
        return "0";
    }
    
    public String setProp(int key, int[] values) {
    	return "0";
    }

    protected void setAction(int actionValue) {
    }

    /**
     * The value is parsed as a float and truncated, so "12.7" gives 12. Non-numeric text sets
     * error: keys 1, 83 and 85 then do nothing and keep "0", while the size limits take -1.
     * Returns "1" when the key was applied, which loadRet turns into the reply code.
     */
    public String setProp(Integer key, String value, int length) {
        String result = "0";
        int intValue = -1;
        boolean error = false;
        try {
            intValue = (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            error = true;
        }
        switch (key.intValue()) {
        case 1:
        				if (!error) {
	        				setAction(intValue);    				
	                result = "1";
                }
                break;
        case 83:
        				if (!error) {
	        				// Property 83 adds an event number to eventlist, skipping duplicates.
	        				if (eventlist == null) {
	                    eventlist = new Vector();
	                }
	        				Integer ii = new Integer(intValue);
	        				if(!eventlist.contains(ii)) {
	        					eventlist.addElement(new Integer(intValue));
	        				}
	                result = "1";
                }
                break;
        case 85: 
        				if (!error) {
	        				// Property 85 sets the exclusion mode; it reports "1" only when the
	        				// factory debug level is above 10.
	        				excludeeventlist = intValue;
	                if (gf.getDebugflg() > 10) {
	                    result = "1";           
	                }
                }
                break;
        case 321: 
        				// Custom data is right-trimmed, kept for later widgets and passed to the
        				// current one.
        				customData = ScreenUtility.rightTrim(value);
	        		if (guiComponent != null) {
	           		guiComponent.setCustomData(customData);
	            }
	        		result = "1";
            break;    
        case 314:
        				// On a non-numeric value tabGroup becomes -1, since intValue keeps its
        				// starting value.
        				tabGroup = intValue;
        				parentWindow.getBGC(tabGroup);
            		break;
        case 315:    
        				tabGroupValue = intValue;
            		break;
       case 136:
            setLayoutData(value);
            result = "1";
            break;    
       case 149 :
    				setMaxWidth(intValue);
    		    result = "1";
    		    break;
       case 153 :
    				setMinWidth(intValue);
    		    result = "1";
    		    break;
       case 144 :
    				setMaxHeight(intValue);
    		    result = "1";
    		    break;
       case 150 :
    				setMinHeight(intValue);
    		    result = "1";
    		    break;
       case 120:
      		// An empty trimmed tooltip removes the tooltip by passing null.
      		tooltipText = ScreenUtility.rightTrim(value);
      		if (guiComponent != null) {
      			if (guiComponent instanceof HtmlBasedComponent) { 
      				((HtmlBasedComponent) guiComponent).setTooltiptext((tooltipText.length()>0)? tooltipText : null);
      			} else 
      				setTooltiptext((tooltipText.length() > 0) ? tooltipText : null);    			
       		}
    		result = "1"; 
    		break;
       case 258:
    		 // The sclass is replaced when none is set or the trimmed value differs; the new name
    		 // is added to cssClasses, and a previous name stays in that list.
    		 if (isEmptyProperty(cssstylename) || 
                  (!isEmptyProperty(cssstylename) && value != null &&
                     !cssstylename.equals(value.trim()))) {
              cssstylename = value.trim();
              addCssClass(cssstylename);
                            
              if (isInitialized() && cssstylename!=null) {
            	  guiComponent.setSclass(cssstylename);
              }
          } 
          break;        
      case 328:
	  		// Same rule for the base zclass, which is not added to cssClasses.
	  		if (isEmptyProperty(baseCSSstylename) || 
              (!isEmptyProperty(baseCSSstylename) && value != null &&
                 !baseCSSstylename.equals(value.trim()))) {
                 baseCSSstylename = value.trim();
	              if (isInitialized() && baseCSSstylename!=null) {
	            	  guiComponent.setZclass(baseCSSstylename);
	              }
                  
      	    } 
              break;
        default:
            break;
        }
        return result;
    }
    
    /**
     * For property 83 each string must parse as an integer, otherwise NumberFormatException
     * propagates, and each is added once; the answer is "0" in every case.
     */
    public String setProp(Integer key, String[] values) {
        if (key.intValue() == 83) {
        		Integer elem=null;
            if (eventlist == null) {
                eventlist = new Vector();
            }
            
            for (int i = 0; i < values.length; i++) {
            	elem=new Integer(values[i]);
                if (!eventlist.contains(elem)) {
                    eventlist.addElement(elem);
                }
            }
        }
        return "0";
    }

    public abstract void setImage(int xPos, int yPos, int imageId, int strip);

    // For multivalued components
    public abstract void setElementAt(int[] values);
    // For selection components
    public void setElementAt(int idx) {
    }

    public abstract void setTitle(String title);
    public abstract String setValue(String value);
    public abstract void setRowsCols(float lines, float sizes);
    public abstract void setRows(float lines);
    public abstract void setCols(float sizes);
    
    /**
     * The layout forgets the control before its widget is destroyed; then the mnemonic and window
     * link are removed, its own focus listener is dropped and the destroyed flag is set so that
     * later events are ignored.
     */
    public void destroy() {
        if (guiComponent != null) {
            ZKVelteraLayout lm = getLayout();
            if (lm != null) {
                lm.removeLayoutComponent(this);
            }
            this.guiComponent.destroy();
            this.guiComponent = null;
        }
        if (parentWindow!=null && parentWindow instanceof RemoteDisplayWindow) {
            ((RemoteDisplayWindow) parentWindow).removeMnemonic(this);
        }
        setParentWindow(-1);
        this.removeCobolFocusListener(this);
        this.eventlist = null;
        this.cssClasses.clear();
        this.destroyed = true;
    }

    protected void pushEvent(CobolEventCouple cc) {
        pushEvent(cc, false);
    }

    /**
     * Events from a sender tagged destroyed are dropped, and nothing is sent without a main
     * window. Record types 6, 7 and 16 go through the event-id variant using their event type, so
     * exclusion applies to them; other records are pushed in order.
     */
    protected void pushEvent(CobolEventCouple cc, boolean priority) {
        BaseRemoteObject bro = cc.getSender();
        if (bro instanceof RemoteBaseGUIControl &&
                ((RemoteBaseGUIControl)bro).hasTagDestroyed()) {
            return;
        }
        BorderedFrame mw;
        if (parentWindow != null && (mw = ((RemoteDisplayWindow) parentWindow).getMainWindow())
                != null) {
            RemoteRecordAccept rra = null;
            if ((rra=cc.getRemoteRecordAccept())!= null &&
            		(rra.getRecordType()==6 ||
                     rra.getRecordType()==7 ||
                     rra.getRecordType()==16)) {
                pushEvent(cc, rra.getEventType(), priority);
            } else {
                mw.push(cc);
            }
        }
    }

    protected void pushEvent(CobolEventCouple cc, int evtid) {
        pushEvent(cc, evtid, false);
    }

    protected void pushEvent(CobolEventCouple cc, int evtid,
            boolean priority) {
        BaseRemoteObject bro = cc.getSender();
        int evtid2=-1;
        if (bro instanceof RemoteBaseGUIControl &&
                ((RemoteBaseGUIControl)bro).hasTagDestroyed()) {
            return;
        }
        BorderedFrame mw;
        if (parentWindow != null && (mw = ((RemoteDisplayWindow) parentWindow).getMainWindow())
                != null) {
            RemoteRecordAccept rra = null;
            // A control editor without control info hands the event to the main window as a local
            // focus change and answers it at once.
            if (isControlEditor() && controlinfo==0) {
                mw.putNewLocalControlFocused(cc);
                cc.handleResponse();                
            } else if (isExcludedEvent(evtid)) {            	
            	// Excluded events are answered locally without reaching the queue; for event 3 the
            	// window still records that focus moved from the previous owner to this control.
            	if (evtid==3) {                	
            		RemoteDisplayWindow rdw=(RemoteDisplayWindow) parentWindow;
            		RemoteBaseGUIControl fown =(RemoteBaseGUIControl) rdw.getPreviousFocusOwner();
            		rdw.setNewLocalFocusOwner(fown,this);
            	}
                cc.handleResponse();
            } else if (priority) {
                // Priority events go ahead of the normal queue.
                mw.pushWithPriority(cc);
            } else {
                mw.push(cc);
            }
        }
    }



    public Events getEvents() {
        return null;
    }

    /**
     * Looks up the toolbar by id and moves the control to the toolbar's window.
     */
    public void setParentToolbar(int toolId) {
        setParentToolbar((RemoteDisplayToolBar) 
                gf.getClient().getId(toolId));
        if (parentToolbar!=null ) {
            setParentWindow(parentToolbar.getParentWindowId());
        }
    }
        
    public void setParentToolbar(RemoteDisplayToolBar rdt) {
        this.parentToolbar = rdt;
        
    }
        
    public void setPopupMenu(RemoteMenu rm) {
        setPopupMenu(rm, true);

    }

    /**
     * A replaced menu is detached by giving it window -1. The new one is bound to this window and
     * attached to the widget only if a widget exists.
     */
    public void setPopupMenu(RemoteMenu rm, boolean addMenuToComponent) {
        if (popupMenu != null) {
            popupMenu.setParentWindow(-1);
        }
        popupMenu = rm;
        if (popupMenu !=null) {
        	 popupMenu.setParentWindow(parentWindowId);
        	if (guiComponent != null) {                 
        		addPopupMenu(addMenuToComponent);
            }
        }
    }

    public RemoteMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * ColorCmp splits the packed value into palette indexes; a negative index yields null for that
     * color.
     */
    protected Color[] getColors(int intValue) {
        ColorCmp cmp = new ColorCmp(intValue);
        Color bg = null;
        if (cmp.getBackground() >= 0) {
            bg = gf.getRemotePalette().getDefaultColor(cmp.getBackground());
        }
        Color fg = null;
        if (cmp.getForeground() >= 0) {
            fg = gf.getRemotePalette().getDefaultColor(cmp.getForeground());
        }
        return new Color[]{bg, fg};
    }
    public Color getForeground() {
        return foreground;
    }
    public Color getBackground() {
        return background;
    }
   
    public void addToContainer(int controlId, int srvid, 
            ParamVector resultW, Vector destroyvectWSP) {
    }

    public boolean isControlEditor() {
        return isControlEditor;
    }

    public void setControlEditor(boolean b) {
        isControlEditor = b;
    }

    public void setControlEditor(int controlId) {
    }

    public void setContainerEditor(RemoteBaseGUIControl container) {
        this.containereditor = container;
    }

  
    public RemoteBaseGUIControl getContainerEditor() {
        return containereditor;
    }

    public void modifyControlEditor(RemoteBaseGUIControl rbgc, ParamElementVector pev) {
    }

    /**
     * The id is removed from the registry even when no control was found under it.
     */
    public void destroyControlEditor(int controlId) {
        RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl) gf.getClient().getId(controlId);
        if (rbgc != null) {
            rbgc.destroy();
        }
        gf.getClient().delId(controlId);
        containereditor = null;
    }
    
	public void addCobolFocusListener(CobolFocusListener l) {
	    cobolFocusListeners.add(l);
	}

	public void removeCobolFocusListener(CobolFocusListener l) {
	    cobolFocusListeners.remove(l);
	}

	/**
	 * Gained (id 0) removes the mouse-down script before notifying, so clicks on the focused field
	 * stop sending MOUSEDOWN; lost (id 1) notifies first and then reinstalls it. Other ids do
	 * nothing, and the listeners in the set are called in no fixed order.
	 */
	public void processCobolFocusEvent(CobolFocusEvent cfe) {
	    if (null == cobolFocusListeners) {
	        return;
	    }
	    
	    Iterator iterator;
	    
	    switch (cfe.getID()) {
	        case 0:
		        	if (isInputField()) {
		  				resetActionMouse();
		  			} 
		            iterator = cobolFocusListeners.iterator();
		            while (iterator.hasNext()) {
		                ((CobolFocusListener) iterator.next()).
		                    focusGained(cfe);
		            }
		        break;
	        case 1:
		            iterator = cobolFocusListeners.iterator();
		            while (iterator.hasNext()) {
		                ((CobolFocusListener) iterator.next()).
		                    focusLost(cfe);
		            }
	                if (isInputField()) {
	                  setActionMouse();
	                }
	               break;           
	    }
	}


    RemoteBaseGUIWindow getContainer() {
        if (parentToolbar != null) {
            return parentToolbar;
        }
        return parentWindow;
    }
    
    protected static int roundToPix(double x) {
        return (int) Math.floor(x);
    }

    /**
     * A toolbar, when set, is the parent for geometry and lookups; otherwise the window.
     */
    public RemoteBaseGUIWindow getParentBGW() {
        if (parentToolbar!=null) {
            return parentToolbar;
        }
        return parentWindow;
    }
    
    /**
     * A positive current width is kept and the size marked as pixels, so
     * paramvaluateWidthDimension uses it unchanged; otherwise the subclass default width in its
     * own units.
     */
    protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
        if (origWidth>0) {
            ps.sizesInPixel=true;
            return origWidth;
        }
    
        return getDefaultWidth();
    }
    protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {
        if (origHeight>0) {
            ps.linesInPixel=true;
            return origHeight;
        }
        return getDefaultHeight();
    }
    
    /**
     * Converts a width to pixels. Cells: count times cell width plus DEFAULT_BUTTON_WIDTH,
     * floored, so 10 cells of 8 pixels give 80. Default units: getGUIControlWidth plus the button
     * width. Pixels: taken as is. Bitmap style without cells: the value plus 8.
     */
    private float paramvaluateWidthDimension(ParamElementSize ps, float width) {
		int result=0;
    	if (!ps.sizesInPixel &&
    					(!bitmapStyle || ps.sizesInCells)) {
    		if (ps.sizesInCells) {
        			if (getParentBGW()!=null)
                result = roundToPix(width * getParentBGW().getCellWidth()+DEFAULT_BUTTON_WIDTH);
    		} else {
              result = (int) (getGUIControlWidth(width)+DEFAULT_BUTTON_WIDTH);
    		}
        } else if (ps.sizesInPixel) {
              result = (int) width;
        } else {
              result = (int) width + 8;
        }
      	return result;
    }
    
    /**
     * Same rules for height: cells times cell height floored, default units through
     * getGUIControlHeight, pixels as is, and bitmap style without cells plus 7.
     */
    private float paramvaluateHeightDimension(ParamElementSize ps, float height)
    {
			int result=0;
        if (!ps.linesInPixel &&
    					(!bitmapStyle || ps.linesInCells)) {
        	if (ps.linesInCells) {
    				if (getParentBGW() != null) {
    					result = roundToPix(height * getParentBGW().getCellHeight());
    				}
        	} else {
           result = getGUIControlHeight(height);
        	}
    	} else if (ps.linesInPixel) {
				result = (int) height;
    	} else {
				result = (int) height + 7;
       }
      	return result;
    }
    
    /**
     * Applies both counts as rows and columns, fills zero counts with defaults, and resizes only
     * when the pixel size differs from the current bounds.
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
        dim.height = (int) paramvaluateHeightDimension(ps, height);
        dim.width = (int) paramvaluateWidthDimension(ps, width);
        if (dim.width != bounds.width || dim.height != bounds.height) {
            setSize(dim.width, dim.height, true);
        }
    }

    /**
     * Width only: sizes in default units are passed to setCols; returns the width that was used,
     * default included.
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
        dim.width = (int) paramvaluateWidthDimension(ps, width);
        if (dim.width != bounds.width) {
            setSize(dim.width, bounds.height, true);
        }
        return width;
    }

    /**
     * Height only, mirroring parammodifySizes; returns the lines used.
     */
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
        dim.height = (int) paramvaluateHeightDimension(ps, height);
        if (dim.height != bounds.height) {
            setSize(bounds.width, dim.height, true);
        }
        return height;
    }
    
    /**
     * Handles the display size element. Rows and columns are set only when the request changed,
     * with -1 for a dimension given in cells or pixels; zero counts take defaults that are written
     * back into ps. Returns new bounds for the location bookkeeping only when the pixel size
     * changed and boundsWIDTHHEIGHT allows it, else null.
     */
    protected Rectangle paramdisplaysetSize(ParamElementSize ps) {
        Rectangle result=null;
        
       float siztmp=ps.sizes;
       float lintmp=ps.lines;        
       float width=ps.getsizes;
       float height=ps.getlines;
        
        if (ps.change || siztmp!=width || lintmp!=height) {
        		float r=-1, c=-1;
        		if (!ps.linesInCells && !ps.linesInPixel) {
            r = height;
        }
        if (!ps.sizesInCells && !ps.sizesInPixel) {
            c = width;
        }	
            if (r>=0||c>=0) setRowsCols(r, c);
        }
        Rectangle bounds = getBounds();
        if (height == 0) {
            height = paramgetDefaultHeight(ps, bounds.height);
            ps.lines=height;
        }
        if (width == 0) {
            width = paramgetDefaultWidth(ps, bounds.width);
            ps.sizes=width;
        }
        
    		currentSizes = width;
        currentLines = height;
        Dimension dim = new Dimension();
        dim.height = (int) paramvaluateHeightDimension(ps, height);
        dim.width = (int) paramvaluateWidthDimension(ps, width);
        if (dim.width != bounds.width
                || dim.height != bounds.height) {
                setSize(dim.width, dim.height,
                        getLayout() == null);
            // Bounds of -1 by -1 allow it; otherwise, with a widget and a positive height, only
            // bounds of 0 by 0 do. Without location bounds it is allowed.
            if (bgcbounds != null) {
                boundsWIDTHHEIGHT =bgcbounds.width==-1 && bgcbounds.height==-1;
                if (!boundsWIDTHHEIGHT && guiComponent !=null)
                {

                	if (dim.height>0 && dim.height>0) {
                			boundsWIDTHHEIGHT=bgcbounds.width==0 && bgcbounds.height==0;
                	}
                }
            }
            else boundsWIDTHHEIGHT =true;
            if (boundsWIDTHHEIGHT) {
                result = getBounds();
                // For location bounds of 0 by 0 the stored field size is returned instead of the
                // widget size.
                if (bgcbounds != null && guiComponent!= null && bgcbounds.width == 0 && bgcbounds.height == 0) {
                        result.width = this.width;
                        result.height = this.height;
                }
            }
            
        }
        return result;
    }
     
    
    /**
     * Non-numeric or null answers count as 1.
     */
    private int loadRet(String retval) {
        int result = 1;
        if (retval != null) {
            try {
                result = Integer.parseInt(retval);
            } catch (NumberFormatException nfe) {
            }
        }
        return result;
    }
    
    public void setStyle(int style, boolean setunset) { }
    public void setnewStyle(int style) { }

    protected int newstyle=0;
    /**
     * Runs only when the style differs from the last one, and replaces temporary and noTab from
     * bits 0x20000000 and 0x10000000.
     */
    private void setnewStyleInt(int styleval) {
	  		if (newstyle!=styleval) {
	  			setnewStyle(styleval);
	    		if ((styleval & 0x20000000)== 0x20000000) {
	    			temporary=true;
	    		} else {
	    			temporary=false;
	    		}
		      if ((styleval & 0x10000000)== 0X10000000) {
	    			noTab=true;
	    		} else {
	    			noTab=false;
	    		}
		      newstyle=styleval;
	  		}
    }

    /**
     * Sets or clears only the bits present: 0x8000 is notifychange, 0x20000000 temporary and
     * 0x10000000 noTab; other bits are left to setStyle.
     */
    private void setunsetStyleInt(int styleval, boolean setunset) {
    		setStyle(styleval, setunset);
				if ((styleval & 0x8000)==0x8000) {
    			notifychange=setunset;
    		}
	  		if ((styleval & 0x20000000)== 0x20000000) {
	  			temporary=setunset;
	  		}
	      if ((styleval & 0x10000000)== 0X10000000) {
    			noTab=setunset;
    		}
    }

    /**
     * Applies a combined display element in a fixed order: styles, parent control, font, colors,
     * value, size, location, border and enable, then initialize so the widget sees those
     * attributes, then adding to the parent and visibility.
     */
    private void loadParamDISPLAY(ParamVector result, ParamVector resultW, ParamElementDISPLAY peD, Vector destroyvectW) {
    	if (peD.isStyleSet()) {
    		setunsetStyleInt((int)peD.styleset, true);
    	}
    	if (peD.isStyleUnSet()) {
    		setunsetStyleInt((int)peD.styleunset, false);
    	}
    	if (peD.isParentControlSet()) {
    		RemoteBaseGUIControl prt=null;
    		// When the parent control is not found, the control is detached from any parent.
    		if ((prt=getParentBGW().getBGC(peD.parentcontrol))!=null) {
    			prt.addChildGraphics(peD.idxpc, this);
    		} else {
    			setParentControl(null);
    		}
    	}
    	if (peD.isFontSet()) {
    		setFont(peD.font);
    	}
    	if (peD.isBackgroundSet()) {
    		setColorBackgroundIdx(peD.backidx);
    	}
    	if (peD.isForegroundSet()) {
    		setColorForegroundIdx(peD.foreidx);
    	}
    	if (peD.isValueSet()) {
    		intsetValue(result, peD.value);
    	}
    	if (peD.isSizeSet()) {
    		loadParams(result, resultW, (peD.size), destroyvectW);			
    	}
    	if (peD.isLocationSet()) {
    		loadParams(result, resultW, (peD.location), destroyvectW);			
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
    	addControl(srvid, resultW, destroyvectW, -1);
    }
    
    public void addControl(int srvid, ParamVector resultW, Vector destroyvectW, int uponCtrlsrvid) {
    	getParentBGW().addControl(srvid, resultW, destroyvectW, uponCtrlsrvid);
    }
    
    /**
     * Applies one parameter element by its type code; replies for the server are appended to
     * result, window-level replies to resultW, and ids of controls to remove to destroyvectW.
     */
    public void loadParams(ParamVector result, ParamVector resultW, ParamVElement pe, Vector destroyvectW) {
        String retVal = null;
        ParamElementFloat pef=null;
        ParamElementSize ps=null;
        ParamElementIntString peiS=null;
        short idxprop=0;
    
        switch (pe.getType()) {
        	case 1011:
                setEnabled(((ParamElementBoolean)pe).getValueBoolean());
                break;
            case 1020:
            		intsetVisible(((ParamElementBoolean)pe).getValueBoolean());
                break;
            case 1010:
    				setTitle(((ParamElementIntString)pe).getValueString());
    				// After a title change the parent may widen the control to fit it.
    				getParentBGW().loadDimension0(this);
                break;
            case 1006:
    				setFont(((ParamElementInt) pe).getValueInt());
                break;
            case 1012:
    			String strv = setValue(((ParamElementString)pe).getValueString());
    			if (strv!=null) {
    				result.addElement(new ParamElementString((short) 1012, strv));
    			}
                break;
            case 1009:
    				setColorBackgroundIdx(((ParamElementInt)pe).getValueInt());
                break;
            case 1008:
    				setColorForegroundIdx(((ParamElementInt)pe).getValueInt());
                break;
            case 1007:
                setBorder(((ParamElementBoolean)pe).getValueBoolean());
                break;
            case 1013:
            		int srvId=((ParamElementInt) pe).getValueInt();
    				// The popup menu element carries a server id, which the menu manager maps to a
    				// client id.
    				MenuManager mdef= ((MenuManager)gf.getClient().getId(gf.getMenuManagerId()));
    				setPopupMenu((RemoteMenu)gf.getClient().getId(mdef.getClientId(srvId)));
    				break;
            case 1014:
                initialize();
                break;
            case 1015:
                ps=((ParamElementSize)pe);
                // The unit flags are kept so that later font changes and getLines/getSizes know
                // how the size was given.
                this.linesInCells=ps.linesInCells;
                this.linesInPixel=ps.linesInPixel;
                this.sizesInCells=ps.sizesInCells;
                this.sizesInPixel=ps.sizesInPixel;
                this.ccilen=ps.ccIlen;
                Rectangle newbounds=paramdisplaysetSize(ps);
                if (ps.title!=null) {
                	setTitle(ps.title);
                }
                // New bounds from the size replace the location bounds and, with a widget, are
                // applied to it directly.
                if (bgcbounds!=null && newbounds!=null) {
                    bgcbounds.x=newbounds.x;
                    bgcbounds.y=newbounds.y;
                    bgcbounds.width=newbounds.width;
                    bgcbounds.height=newbounds.height;
                    if (bgcbounds.width>0) {
                    	this.setWidthDimensionInCell(bgcbounds.width);
                    }
                    if (guiComponent!=null) {
                    		guiComponent.setBounds(bgcbounds.x, bgcbounds.y, bgcbounds.width, bgcbounds.height);
                    }
                }
                break;

            case 1016:
                ParamElementLocation pl=(ParamElementLocation)pe;
                ParamLocationRet plr = new ParamLocationRet();
                // The parent places the control and reports line, column, bounds and the
                // width-control flag through plr.
                plr.addWidthControl=addwidthcontrol;
                getParentBGW().paramdisplaysetLocation(pl,plr,this);
                addwidthcontrol= plr.addWidthControl;
                atcolumninpixel=pl.atColumnInPixel;
                float[] farray=new float[2];
                farray[0]=-1;farray[1]=-1;
                // Each position entry in the reply stays -1 unless pl.changeAtLine, pl.atLineCV or
                // a getAtLine of -1 holds, and likewise for the column; the reply is added only
                // when at least one entry is set.
                if (pl.changeAtLine || pl.atLineCV || pl.getAtLine==-1) {
                	linePosition=plr.linePosition;
                	farray[0]=linePosition;
                } 
                if (pl.changeAtColumn || pl.atColumnCV || pl.getAtColumn==-1) {
                    columnPosition=plr.columnPosition;
                    farray[1]=columnPosition;
                } 
                if (farray[0]>=0||farray[1]>=0) {
                    result.add(new ParamElementArrayFloat((short) 1016, farray));
                }

                saveCurrentLine=plr.saveCurrentLine;
                // The saved column is reduced by currentSizes.
                saveCurrentColumn=plr.saveCurrentColumn-currentSizes;
                if (bgcbounds==null) {
                        bgcbounds=new Rectangle();
                }
                // Only changed coordinates overwrite the stored bounds; width and height are taken
                // every time.
                if (pl.changeAtColumn) 
                	bgcbounds.x=plr.boundsX;
                if (pl.changeAtLine) 
                	bgcbounds.y=plr.boundsY;
                bgcbounds.width=plr.boundsWIDTH;
                bgcbounds.height=plr.boundsHEIGHT;                
                setWidthDimensionInCell(bgcbounds.width);
                // A pending erase from element 2036 runs at the new position, with pixel bounds
                // converted to cells. Each returned id is queued for destruction and tagged
                // destroyed so its events are dropped, and the erase is reported to both reply
                // vectors before the pending state is cleared.
                if (flgerase>0) {
                    Rectangle rect = getRealBounds();
                    int[] senderase = parentWindow.componentsetErase(flgerase, rect.x/parentWindow.getCellWidth(), rect.y/parentWindow.getCellHeight(), getBackground(), fieldserase);
                    if (senderase!=null && senderase.length>0) {
                        int srviderase=-1;
                        RemoteBaseGUIControl rbgcerase=null;
                        for (int i=0; i<senderase.length; i++) {
                        		destroyvectW.add(new Integer(senderase[i]));
                    		srviderase=senderase[i];
                    		if ((rbgcerase=getParentBGW().getBGC(srviderase)) !=null) {
                    			rbgcerase.setTagDestroyed();
                    		}
                        }
                        result.add(new ParamElementIntArrayInt((short) 2036, flgerase, senderase));
                        if (resultW!=null) {
                        	resultW.add(new ParamElementIntArrayInt((short) 2036, flgerase, senderase));
                        }
                    }
                    flgerase = 0;
                    fieldserase = null;                    
                } else 
                	if (flgScroll!=0) {
	                    // Scroll applies only when no erase was pending.
	                    Rectangle rect = getRealBounds();
	            		parentWindow.componentsetScroll(flgScroll, rect.x/parentWindow.getCellWidth(), rect.y/parentWindow.getCellHeight());
	            }
                // A control with width control that is already among the parent's child graphics
                // is re-measured by the parent.
                if (addwidthcontrol &&
              	  		getComponent()!= null && getParentBGW() != null &&
              	  		getParentBGW().childGraphics != null && 
              	  		getParentBGW().childGraphics.contains(this)) {
                	getParentBGW().loadDimension0(this);
                }
                break;
            case 1017:
                displayProp();
                break;   

            case 2071:
            	ParamElementFont peff=(ParamElementFont) pe;
            	try {
            		RemoteFontComponentImpl rfci= getParentBGW().getFontIfExist(peff);
            		// An existing font is reused; otherwise one is created while the parent's
            		// desktop is disabled, and the element goes back with the font peer and its
            		// id.
            		if (rfci == null) {
              		getParentBGW().disableDesktop(false);
              		rfci = (RemoteFontComponentImpl)gf.getFont(peff.getName(), peff.getStyle(), peff.getSize(),
		                			peff.getCellWidth(), peff.getCellHeight(), peff.getPrinter());
              		getParentBGW().enableDesktop(false);
            		}
                peff.setFontPeer(rfci);
                peff.setFontPeerId(rfci.getTheObjectId());
                setFont(rfci.getTheObjectId());
                result.add(peff);                	
            	} catch (IOException re) {
            		re.printStackTrace();
            	}    
            	break;
            case 1018:
                ParamElementImage pi=(ParamElementImage)pe;
                setImage(-1, -1, pi.imageId, pi.strip);
                break;
            case 1024:
                setParentWindow(((ParamElementInt) pe).getValueInt());
                break;   
            	case 1025:
            		ParamElementArrayChar arrayChar = (ParamElementArrayChar)pe;
            		getParentBGW().setLabelForControl(this, arrayChar.getValueArrayChar());
            		break;
            	case 1033:
            		peiS=(ParamElementIntString) pe;
            		name=((ParamElementIntString) pe).getValueString();
            		break;
             	case 1034:
             				ps=(ParamElementSize)pe;
             				parammodifySize(ps);
        		    break;
             	case 1035 :
             				ps=(ParamElementSize)pe;
                    this.linesInCells=ps.linesInCells;
                    this.linesInPixel=ps.linesInPixel;
          		     	// Lines and sizes are applied again only when they differ from the values
          		     	// last used.
          		     	if (ps.lines!=currentLines) {
          		     		currentLines=parammodifyLines(ps);
          		     	}	
        		    break;
             	case 1036 :
             				ps=(ParamElementSize)pe;
                		this.sizesInCells=ps.sizesInCells;
                		this.sizesInPixel=ps.sizesInPixel;
          		     	if (ps.sizes!=currentSizes) {
          		     		currentSizes=parammodifySizes(ps);
          		     	}	
        		    break;
             	case 1037 :
            		float[] farray2 = ((ParamElementArrayFloat) pe).getValueArrayFloat();
            		if (farray2 != null && farray2.length==2) {            	                		
	            		getParentBGW().parammodifyLocation(this,farray2[0], farray2[1],result);
	            	}
            		break;            
             	case 1038:
            		pef = (ParamElementFloat) pe;
            		getParentBGW().parammodifyAtLine(this,pef.
	            					getValueFloat(), result);
           			// Positions are stored as the received value plus 1.
           			linePosition=pef.getValueFloat()+1;
            		break;
            	case 1039:
            		pef = (ParamElementFloat) pe;
            		getParentBGW().parammodifyAtColumn(this,pef.
	            					getValueFloat(), result);
            		columnPosition=pef.getValueFloat()+1;
            	    break;
            	case 1045:
            		setunsetStyleInt(((ParamElementInt)pe).getValueInt(), true);
            		break;
            	case 1046:
            		setunsetStyleInt(((ParamElementInt)pe).getValueInt(), false);
            		break;

          		case 1061:
            		loadParamDISPLAY(result, resultW, (ParamElementDISPLAY) pe, destroyvectW);
	            	break;
              case 1050:
                   RemoteBaseGUIControl prt=null;
                   int prtid=0, idx=-1;
                   // A plain int element names only the parent, giving index -1; the two-int form
                   // also carries the index.
                   if (pe instanceof ParamElementInt) {
                   	prtid = ((ParamElementInt) pe).getValueInt();
                   } else if (pe instanceof ParamElementIntInt) {
                   	idx=((ParamElementIntInt) pe).getValuePar1();
                   	prtid = ((ParamElementIntInt) pe).getValueInt();
                   }
                   if ((prt=getParentBGW().getBGC(prtid))!=null) {
                   	prt.addChildGraphics(idx, this);
                   } else {
                    	setParentControl(null);
                   }
                   break;

                // PROPERTIES AND ATTRIBUTES   
	            case 1053:
	            	// For each property element a reply with the setProp answer is added only when
	            	// the element has an index of 0 or more.
	            	retVal = setProp(((ParamElementPropArrayInt) pe).getKey(),
	            			((ParamElementPropArrayInt) pe).getValueArrayInt());
	            	idxprop=((ParamElementPropArrayInt) pe).getIdxProp();
	            	if (idxprop>=0) {
	            		result.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
	            	}
	            	break;
	            case 1054:    
	            	retVal = setProp(new Integer(((ParamElementPropInt) pe).getKey()), 
	                        new Integer(((ParamElementPropInt) pe).getValueInt()).toString(), 0);
	            	idxprop=((ParamElementPropInt) pe).getIdxProp();
	            	if (idxprop>=0) {
	            		result.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
	            	}
	            	break;
	            case 1056:
	            	retVal = setProp(new Integer(((ParamElementPropString) pe).getKey()), 
	            			new String(((ParamElementPropString) pe).getValueString()), 
	                        ((ParamElementPropString) pe).getLength());
	            	idxprop=((ParamElementPropString) pe).getIdxProp();
	            	if (idxprop>=0) {
	            		result.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
	            	}
	                	break;
	            case 1057:
	            	retVal = setProp(new Integer(((ParamElementPropArrayInt) pe).getKey()), 
	                        ((ParamElementPropArrayInt) pe).getValueArrayByte(), 
	                        ((ParamElementPropArrayInt) pe).getLength());
	            	idxprop=((ParamElementPropArrayInt) pe).getIdxProp();
	            	if (idxprop>=0) {
	            		result.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
	            	}
	            	break;
	            case 1058:
	            	int[] parint = ((ParamElementPropArrayInt) pe).getValueArrayInt();
            		retVal = setProp(((ParamElementPropArrayInt) pe).getKey(), parint); 
            		idxprop=((ParamElementPropArrayInt) pe).getIdxProp();
            		if (idxprop>=0) {
            			result.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
            		}
	            	break;    
	            case 1055:
	            		retVal = setProp(new Integer(((ParamElementPropArrayString) pe).getKey()), 
	                    				  ((ParamElementPropArrayString) pe).getValueArrayString());
	            		idxprop=((ParamElementPropArrayString) pe).getIdxProp();
	            		if (idxprop>=0) {
	            			result.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
	            		}
	            		break;

              case 1059:
              	   addControl(srvid, resultW, destroyvectW);
                  break;  	

                  // TABLE
              case 1064:
                  int[] arrint = new int[2];
                  arrint[0] = ((ParamElementIntInt)pe).getValuePar1();
                  arrint[1] = ((ParamElementIntInt)pe).getValueInt();
                  setElementAt(arrint);
                  break;
              case 1065:
                  setElementAt(((ParamElementInt)pe).getValueInt());
                  break;

              case 1067:
            		   setControlInfo(((ParamElementInt)pe).getValueInt());
            		   break;
            	case 1068:
           			 if (pe instanceof ParamElementInt) {
           				 // The upon control id is taken only from an int element; the add uses
           				 // whatever id is stored.
           				 uponCtrlsrvid = ((ParamElementInt) pe).getValueInt();
           			 }
              	   addControl(srvid, resultW, destroyvectW, uponCtrlsrvid);
              	   break;
            	case 1075:
            			setnewStyleInt(((ParamElementInt)pe).getValueInt());
            	    break;
            	case 1076:
        					setnewStyleInt((int)((ParamElementLong)pe).getValueLong());
        					break;
            	case 1077:
            			setunsetStyleInt((int) ((ParamElementLong)pe).getValueLong(), true);
        					break;
        			case 1078:
            			setunsetStyleInt((int) ((ParamElementLong)pe).getValueLong(), false);
        					break;

                  case 2036:
                    	// Stored only; the next location element performs the erase or scroll.
                    	this.flgerase=((ParamElementIntArrayInt)pe).getValuePar1();
                        this.fieldserase=((ParamElementIntArrayInt)pe).getValueArrayInt();
                        break;
                  case 2043:
                	  	this.flgScroll=((ParamElementInt)pe).getValueInt();
                        break;

            default:
                break;
            }
        }

    public ParamVector sendParams(ParamVector paramCS) {
    	return sendParams(paramCS, null, null);
    }

    /**
     * When the caller gives no destroy vector, a local one collects ids and the parent window
     * destroys them after all elements ran; otherwise the caller owns that step. Returns null when
     * no element produced a reply.
     */
    public ParamVector sendParams(ParamVector paramCS, ParamVector resultW, Vector destroyvectW) {
        
    		ParamVector result = new ParamVector();
        ParamVElement pe = null;
        Enumeration params = paramCS.elements();
        Vector destroyvect=destroyvectW;
        if (destroyvect==null) {
        	destroyvect = new Vector();
        }
        while (params.hasMoreElements()) {
            pe = (ParamVElement) params.nextElement();
            loadParams(result, resultW, pe, destroyvect);
        }

        if (destroyvectW==null) {
        	parentWindow.destroyChild(destroyvect);
        	destroyvect.removeAllElements();
        }
        
        if (result.size() > 0) {
            return result;
        }
        return null;
    }

    public void redrawcontrol() {
    }
    
    
    public void handleResponse(int eventAction, RemoteRecordAccept rra, boolean refreshCursor) {
    }
    	
    public boolean isTemporary() {
        return temporary;
    }

    
    /**
     * Advances the parent's current column by the returned width, in pixels or in cells; 24 pixels
     * with 8-pixel cells advance 3 columns.
     */
    public void adjustReturnLoadDimension0(float retdimwidth) {
			if (atcolumninpixel) {
  				getParentBGW().setCurrentColumn(null, getParentBGW().getCurrentColumn()+retdimwidth);
			} else
				getParentBGW().setCurrentColumn(null, getParentBGW().getCurrentColumn()+
	  			(retdimwidth/getParentBGW().getCellWidth()));
			setWidthDimensionInCell(retdimwidth);
    }

    public void setObjId(int i) {
        objId=i;
    }
    
    public int getObjId() {
        return objId;
    }
    
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Resets attributes to their starting values and replaces the focus listener set with an empty
     * one; widget, parent links and CSS settings are not touched.
     */
    protected void clear() {
        name = null;
        isInToolBar = false;
        font = null;
        fontId = -1;
        key = null;
        visible = true;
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
        width = 0;
        height = 0;
        x = 0;
        y = 0;
        popupListener = null;
        popupMenu = null;
        tooltipText = null;
        cobolFocusListeners = new HashSet();
        isControlEditor = false;
        isSizeSet = false;
        temporary = false;
        addwidthcontrol=false;
        atcolumninpixel=false;
        objId=0;
        flgerase = 0;
        fieldserase = null;
        flgScroll = 0;
    }

    public Object getPopupListener() {
        return popupListener;
    }

    public boolean havePopupListener() {
        return (popupListener != null);
    }
    
    public float getLinePos() {
    		return  linePosition;
    }
    
    public float getColumnPos() {
    		return columnPosition;
    }
    
    /**
     * When the layout may resize the height (action bit 0x10) and the widget height differs from
     * the field, the actual height is converted back to the units it was given in; a non-positive
     * result, as in the default-unit case, falls back to currentLines.
     */
    public float getLines() {
    		float result=0;
  			ZKVelteraLayout lm = getLayout();
  			if (guiComponent != null && layoutData != null && lm != null && 
  	              (lm.getAction(layoutData) & 0x10) == 0x10
  					&& height != guiComponent.getBounds().height) {
  				if (!linesInPixel && (!bitmapStyle || linesInCells)) {
  	        		if (linesInCells && getParentBGW()!=null) {
  	        			result = guiComponent.getBounds().height / getParentBGW().getCellHeightF();
  	        		}
  	        	} else if (linesInPixel) {
  	        		result = guiComponent.getBounds().height;
  	        	} else {
  	        		result = (guiComponent.getBounds().height - 8);
  	        	}
  				if (result>0) {
  					return result;
  				}
  			}
  			return currentLines;
    }
    
    /**
     * Same for width with action bit 1; cell widths are floored, so 85 pixels with 8-pixel cells
     * give 10.
     */
    public float getSizes() {
    	float result=0;
			ZKVelteraLayout lm = getLayout();
			if (guiComponent != null && layoutData != null && lm != null && 
                (lm.getAction(layoutData) & 1) == 1
			&& width != guiComponent.getBounds().width) {
				if (!sizesInPixel && (!bitmapStyle || sizesInCells)) {
	        		if (sizesInCells && getParentBGW()!=null) {
	        			result = roundToPix(guiComponent.getBounds().width/ getParentBGW().getCellWidthF());
	        		}
	        	} else if (sizesInPixel) {
	        		result = guiComponent.getBounds().width;
	        	} else {
	        		result = (guiComponent.getBounds().width - 8);
	        	}
				if (result>0) {
					return result;
				}
			}
			return currentSizes;
    }

    /**
     * Example: 80 pixels with 8-pixel cells store 10; later calls keep that value.
     */
    private void setWidthDimensionInCell(float f)
    {
    	if (widthdimensionincell==0)
    		widthdimensionincell=f/getParentBGW().getCellWidth();
    }
    
    public float getWidthDimensionInCell()
    {
    	return widthdimensionincell;
    }
    
    public void removeChildsGraphics() {
    }

    /**
     * Removes this control from its parent control's children and then removes its own children.
     */
    public void deleteChildGraphics() {
        if (parentControl!=null) {
        	parentControl.deleteChildGraphics(this);
        }
        removeChildsGraphics();
    }

    protected void deleteChildGraphics(RemoteBaseGUIControl ctl) {  
    };

    public void setParentControl(RemoteBaseGUIControl rbgc) {
        parentControl=rbgc;
    }

    public RemoteBaseGUIControl getParentControl() {
       return parentControl;
    }
    
    public int addChildGraphics(int index, RemoteBaseGUIControl ctl) {
    	return -1;
    }

    public void setServerId(int sid) {
        srvid=sid;
    }
    
    public int getServerId(){
        return srvid;
    }
    
    public int getInputLen(){
        return ccilen;
    }

    public void removeTerminalAcceptAndHeader(Vector destrctl) { }
    
    /**
     * Scale layouts supply defaults by control type; any other layout gets "0".
     */
    protected String getDefaultLayoutData(ZKVelteraLayout l) {
    	if (l instanceof ZKScaleLayout) {
    		return ((ZKScaleLayout)l).getDefaultLayoutDataString(getType());
    	}
        return "0";
    }
    
    public abstract String getType();
    
    /**
     * The stored data is also pushed into the layout's data for this control when widget, display
     * window and layout exist.
     */
    protected void setLayoutData(String ld) {
       layoutData = ld;
       RemoteDisplayWindow rdw=(RemoteDisplayWindow)parentWindow;
       ZKVelteraLayout lm = getLayout();
       if (guiComponent != null && rdw!=null && lm != null) {
           ZKVelteraLayout.LayoutData lData = lm.getLayoutData(this);
           if (lData != null) {
               lData.initialize(layoutData, getType());
           }
       }
    }

    protected RemoteBaseGUIControl getUponCtrl() {
			if (getParentWindow()!=null) {
				return getParentWindow().getBGC(uponCtrlsrvid);
			}
			return null;    	
    }

    
    protected String getLayoutData(ZKVelteraLayout l) {
        if (layoutData != null) {
            return layoutData;
        }
        return getDefaultLayoutData(l);
    }
    
    protected ZKVelteraLayout getLayout() {
        return getLayout(getUponCtrl(), parentToolbar, parentWindow);
    }

    /**
     * A toolbar decides alone: if its layout is not a ZKVelteraLayout the result is null even when
     * the window has one.
     */
    protected ZKVelteraLayout getLayout(RemoteBaseGUIControl uponControl, RemoteDisplayToolBar parentToolbar, RemoteBaseGUIWindow parentWindow) {
        ZKVelteraLayout lm;
        if (parentToolbar != null) {
            lm = parentToolbar.getLayout();
            if (lm instanceof ZKVelteraLayout) {
                return lm;
            } else if (lm != null) {
                return null;
            }
        } else if (parentWindow != null) {
            lm = parentWindow.getLayout();
            if (lm instanceof ZKVelteraLayout) {
                return lm;
            }
        }
        return null;
    }

    protected void setMaxWidth(int mw) {
    	maxWidth=mw;
    }
    
    protected void setMinWidth(int mw) {
    	minWidth=mw;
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
     * Integer division by the parent's cell size gives the 0-based line, column and length; 0
     * without a parent.
     */
    int getLine() {
	    	if (getParentBGW()!=null) {
	    		return (y/getParentBGW().getCellHeight());
	    	} else return 0;
    }
    
    protected int getColumn() {
    	if (getParentBGW()!=null) {
    		return x / getParentBGW().getCellWidth();
    	}
	    else return 0;
    }
    
    protected int getLength() {
    	if (getParentBGW()!=null) {
    		return (width / getParentBGW().getCellWidth());
    	}
	    else return 0;
    }

    public boolean isOnCharTerminal() {
        return false;
    }

    public Image getBrokenImage() {
        return null;
    }

    public boolean containsActiveAcceptField() {
        return getActiveAccept();
    }
    
    /**
     * Event 31 is never excluded. Mode 1 excludes listed events, and every event while no list
     * exists; mode 0 excludes events not listed, and none while no list exists; mode -1 asks the
     * factory; any other mode excludes everything.
     */
    public boolean isExcludedEvent(int e) {
    		if (e==31) return false;
        boolean result=true;
      	boolean found = false;
  	     if (excludeeventlist==1) {
  	    	 if (eventlist!=null) {
  	    		 found=eventlist.contains(new Integer(e));
  	    		 result=found;
  	    	 }
  	     } else if (excludeeventlist==0 ) {
        		if (eventlist!=null) {
          		found=eventlist.contains(new Integer(e));
          		result = !found;       
        		} else {
        			result = false;
        		}
          } else if (excludeeventlist==-1) {        	  															 
  	  			result = gf.isExcludedEvent(getType(), e);
          } 
          return result;
    }
    
    public boolean oldisExcludedEvent(int e) {
        boolean result=true;
        	    if (excludeeventlist==1 && eventlist!=null && eventlist.contains(new Integer(e))) {
  	    	 	result=true;
        	    }
        	    if (excludeeventlist==0 && eventlist!=null && eventlist.contains(new Integer(e))) {
        	    	result=false;
        	    }
        if (excludeeventlist==-1) {        	  															 
  	  			result = gf.isExcludedEvent(getType(), e);
        }        
        return result;
    }
    
    /**
     * Recomputed only when the window reports different neighbours: 3 by default, and for a
     * control without control info in a window whose accept info is 0, 1 when the previous
     * neighbour is missing, has a before procedure or can be a default button, plus 2 for the same
     * on the next side, where radio buttons and tabs also count. Example: no previous neighbour
     * and an ordinary next field give 1, so only shift-tab is sent to the server.
     */
    public int checkActionStr() {
    	RemoteDisplayWindow rdw=(RemoteDisplayWindow)parentWindow;
      RemoteBaseGUIControl[] prevnextsbl = rdw.getPrevNextSibling(this);
  	  if (prevnextsbl!=null && (prevsbl!=prevnextsbl[0] || nextsbl!=prevnextsbl[1])) {
	      actionkeyvalue = 3;
        prevsbl = prevnextsbl[0];
        nextsbl = prevnextsbl[1];
	        if (controlinfo==0 && rdw.getAcceptInfo()==0) {
	        	  actionkeyvalue = 0;
		        if (prevsbl==null || prevsbl.hasBeforeProcedure() || prevsbl.canBecomeDefaultButton()) {
		            actionkeyvalue++;
		        }
		        if (nextsbl==null || nextsbl instanceof RemoteRadioButton ||
		            nextsbl instanceof RemoteTab || nextsbl.hasBeforeProcedure() ||
		            nextsbl.canBecomeDefaultButton()) {
		            actionkeyvalue +=2;
	        	}
	        }
      }
      return actionkeyvalue;
    }
    
    /**
     * Variant that, after a neighbour change and with no control info, accept info 0 and
     * neighbours without before procedures or default-button ability, sets 0 when both neighbours
     * are missing, 1 when only the previous is, 2 when only the next is and -1 otherwise; it
     * prints the neighbours to standard output on each call and stores the result.
     */
    public int okcheckActionStr() {
    	int result=actionkeyvalue;
    	RemoteDisplayWindow rdw=(RemoteDisplayWindow)parentWindow;
    	RemoteBaseGUIControl[] prevnextsbl = rdw.getPrevNextSibling(this);
 	     if (prevnextsbl!=null && (prevsbl!=prevnextsbl[0] || nextsbl!=prevnextsbl[1])) {
				prevsbl = prevnextsbl[0];
         nextsbl = prevnextsbl[1];
	        if (controlinfo==0 && rdw.getAcceptInfo()==0 &&
	        		(prevsbl==null || (!prevsbl.hasBeforeProcedure() && !prevsbl.canBecomeDefaultButton())) &&
		            (nextsbl==null || ((!(nextsbl instanceof RemoteRadioButton) ||
			        !(nextsbl instanceof RemoteTab)) && !nextsbl.hasBeforeProcedure() &&
			        !nextsbl.canBecomeDefaultButton()))) {
	    				if (prevsbl==null && nextsbl==null) result=0;
	    				else if (prevsbl==null) result=1;
	    				else if (nextsbl==null) result=2;
			    		else result=-1;
     			}
	}		
    		System.out.print(" check ["+name+"]");
    		if (prevsbl!=null) System.out.print(" prev ["+prevsbl.name+"]");
    		else System.out.print(" prev NULLO ");
    		if (nextsbl!=null) System.out.print(" next ["+nextsbl.name+"]");
    		else System.out.print(" next NULLO ");
    		System.out.println(" return ["+result+"]");
    	    
    	    actionkeyvalue=result;
    	
    	return result;
    }



    /**
     * Installs the mouse-down script; processCobolFocusEvent removes it while the field is
     * focused.
     */
    private void setActionMouse() {
        if (guiComponent==null) return;
        if (((XulElement) getComponent()) != null) {
	        ((XulElement) getComponent()).setWidgetListener("onMouseDown",
	                bodyfuncWL);
        } 
    }

    private void resetActionMouse() {
        if (guiComponent==null) return;
        	if (((XulElement) getComponent()) != null) {
        		((XulElement) getComponent()).setWidgetListener("onMouseDown", null);
        	}
    }

    /**
     * Builds the doKeyDown_ script from the mode, doing nothing without a widget or with mode 0
     * and no numeric check. Text-entry kinds get the value-sending variant and, when numeric, the
     * key-press filter; push buttons, grids, list boxes, tabs, labels, check boxes, tree views and
     * radio buttons get the plain variant, and only for a nonzero mode. Example: mode 2 on an
     * entry field joins headfuncOWVALUE, testnext, the value tail with the action name,
     * endfuncOWVALUE and closefuncOWVALUE.
     */
    private void setActionKey(int testtype, boolean checknumeric, String keynamecheck) {

        if (guiComponent == null || (testtype==KEYLISTENER_NO && !checknumeric)) 
        	return;
        String keydownfunc="";
            if (((XulElement)getComponent()) != null) {
            	if ((!(this instanceof RemotePushButton)) && 
            			 (!(this instanceof RemoteGrid)) &&
					  			 (!(this instanceof RemoteListBox)) &&
                   (!(this instanceof RemoteTab)) &&
                   (!(this instanceof RemoteLabel)) && 
                   (!(this instanceof RemoteCheckBox)) && 
                   (!(this instanceof RemoteTreeView)) && 
                   (!(this instanceof RemoteRadioButton))) {  
       		       if (checknumeric && !curronlynumericfunc.equals(onlynumericfunc)) {
            				((XulElement) getComponent()).setWidgetOverride("doKeyPress_",onlynumericfunc);
                    curronlynumericfunc = onlynumericfunc;            		  
            		  }
            		
				        	keydownfunc = headfuncOWVALUE; 
				        	switch (testtype) {
				        	case KEYLISTENER_PREV:
				        		keydownfunc+= testprev;
				        		break;
				        	case KEYLISTENER_NEXT:
				        		keydownfunc+= testnext;
				        		break;
				        	case KEYLISTENER_PREV_NEXT: 
				        		keydownfunc+= testprevnext;
				        		break;
				        	}
				        	if (testtype!=KEYLISTENER_NO) {
				        		keydownfunc+=tailfuncOWVALUEstart+keynamecheck+
											     tailfuncOWVALUEend+
									          endfuncOWVALUE;
				        	}
    							keydownfunc+=closefuncOWVALUE;
           	} else   if (testtype!=KEYLISTENER_NO) {
		        		  keydownfunc = headfuncOW; 
				        	switch (testtype) {
				        	case KEYLISTENER_PREV:
				        		keydownfunc+= testprev;
				        		break;
				        	case KEYLISTENER_NEXT:
				        		keydownfunc+= testnext;
				        		break;
				        	case KEYLISTENER_PREV_NEXT: 
				        		keydownfunc+= testprevnext;
				        		break;
				      	}      

				        	keydownfunc+= tailfuncOWstart+keynamecheck+tailfuncOWend;
						} 
        			// The override is sent again only when its text changed.
        			if (!currkeydownfunc.equals(keydownfunc)) {
            			((XulElement) getComponent()).setWidgetOverride("doKeyDown_",keydownfunc);
            			currkeydownfunc = keydownfunc;               	
              }
  	       }
        }
  
   /**
    * Only input fields get key forwarding, with the mode from checkActionStr.
    */
   public void loadActionKey(String keynamecheck) {
	      if (isInputField()) {
            setActionKey(checkActionStr(), mustToCheckNumeric(), keynamecheck);
       }
    }

    public boolean isTerminalEmulation() {
    	return false;
    }
    
    
    public GuiFactoryImpl getGuiFactory() {
    	return gf;
    }

    protected void setTooltiptext(String t) {
    };
    
    public LocalFontCmp getLFont() {
        return font;
    }
    
    void setBounds(int x, int y, int width, int height) {
        if (guiComponent !=null) {
            guiComponent.setBounds(x, y, width, height);
            guiComponent.invalidate();
        }

    }

    public void setControlAcceptInfo(int t) {
    	acceptinfo=t;
    }
    
    public int getsetControlAcceptInfo() {
    	return acceptinfo;
    }
    
    public Navigable getParentControlNV() {
		return parentControl;
	}

    public boolean getNoTab() {
		return noTab;
    }
	
	public int getControlPeerType() {
  		if (getType().equals("group")) {
  			return 0;
  		} else {
	    			return 1;    			
  		}
  	}
	
	public boolean isValidRemoteControl() {
        return (srvid > 0 && getControlPeerType() > 0 && guiComponent != null);
    }
    
	public boolean getContainsChildCTRL() {
    	return true;
    }

    public boolean controlPeerisEnabled() {
    	return isEnabled();
    }
    
    /**
     * A control placed on an upon control with a positive tab value counts as visible only when
     * that control is visible and its value parses to the same number; a missing widget counts as
     * hidden.
     */
    public boolean controlPeerisVisible() {
    	    if (guiComponent!=null) {
		 				int tbx = (tabindex>=0) ? tabindex : tabGroupValue;
	        		if (uponCtrlsrvid>=0 && tbx>0 && parentWindow!=null) {
	        			RemoteBaseGUIControl rbgcupon=parentWindow.getBGC(uponCtrlsrvid);
	        			if (rbgcupon!=null) {
	        				if (rbgcupon.isVisible()) {
	        					int val=-1;
	        					try {
	        						val=new Integer(rbgcupon.getValue());
	        					} catch (NumberFormatException re) { }
	        					if (val==tbx) {
	        						return guiComponent.isVisible() ;  
	        					}
	        				}
	        			}
	        			return false;
	        		} else {
	        			return guiComponent.isVisible() ;  
	        		}
    	    } else {
            	return false;
            }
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
    
    public void setProtectedWithColor(boolean b) {
    	protectedwithcolor=b;
    }
    
    public boolean isProtectedField() {
        return getProtectedWithColor();
    }
    
    public boolean getProtectedWithColor() {
    	return protectedwithcolor;
    }
    

	  public void setControlInfo(int b) {
	    	controlinfo=b;
	  }
	  
	  public int getControlInfo() {
		return controlinfo;  
	  }
	  
    // PROC DECLARATIVES    
    public boolean hasProcedure() {
    	// Control info bits: 1 or 2 mark a procedure, 4 a before and 8 an after procedure, 0x80
    	// refresh, and 0x10 or 0x20 a termination or exception value.
    	return ((controlinfo & 1)==1 ||
	       (((controlinfo & 2)==2)));
    };
    
    public boolean hasBeforeProcedure() {
    	return (((controlinfo & 4)==4));
    }
    
    public boolean hasAfterProcedure() {
    	return (((controlinfo & 8)==8));
    }
	
	public boolean hasRefresh() {
		return ((controlinfo & 0x80)==0x80);
	}

	public boolean hasTermExcValue() {
		return ((controlinfo & 0x20)==0x20 || (controlinfo & 0x10)==0x10);
	}

  private void debugFocus() {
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

    public boolean getNoGroupTab() {
    	return false;
  	}
  	
    private void addPopupMenu() {
    	addPopupMenu(true);
    }
    
    private void addPopupMenu(boolean addMenuToComponent) {
        // The menu is attached only while the widget has no popup and the main window frame
        // exists; the context link is set only when asked, but the menu is appended to the frame
        // in both cases.
        if (popupMenu!=null && 
                ((XulElement)getComponent())!=null && 
                ((XulElement)getComponent()).getPopup()==null
                && parentWindow != null && 
                ((RemoteDisplayWindow)parentWindow).getMainWindow() != null &&
                ((RemoteDisplayWindow)parentWindow).getMainWindow().getJFrame() != null) {
  		    if (addMenuToComponent) {
  		        ((XulElement)getComponent()).setContext(popupMenu.getMPComponent());
            }
            ((RemoteDisplayWindow)parentWindow).getMainWindow().
                    getJFrame().appendChild(popupMenu.getMPComponent());
  		}
    }

    public void setDistance(int d, int dY) { };
    public int getDistance() { return -1; };
    public int getDistanceY() { return -1; };
    
    private boolean hasTagDestroyed() {
    	return hastagdestroyed;
    }
    
    public void setTagDestroyed() {
    	hastagdestroyed=true;
    }
    
    // Stores the text read from the screen as the value
    protected void fromscreen2value(String s) {
    	setValue(s);
    }
    
    public boolean isOverlap() {
    	return overlap;
    }
    
    public boolean canBecomeDefaultButton() {
    	return false;
    }

  public boolean mustToCheckNumeric() {
    return false;
}
  
/**
 * True only for a visible, enabled, active-accept input field that is not protected.
 */
public boolean isInputTrue() {
	return  
	   (	this.isInputField() && this.controlPeerisEnabled() && this.visible 
				&& this.getActiveAccept() && !this.isProtectedField());
}

public void setHasEditListeners(boolean b) {
	haseditlisteners=b;
}

public boolean hasEditListeners() {
	return haseditlisteners;
}

public boolean usedToRender() {
	return false;
}

public boolean usedToEdit() {
	return true;
}

public void startCellRendering() {
}

public void startCellEditing() {
}

public void putEditorValue(String str) {
 setValue(str);
}

public void restoreCellEditing() {
}

public void add(Component cmp) {
}

public void add(RemoteBaseGUIControl rbgc, Hashtable childGraphics) {
}

public boolean isContainer() {
	return false;
}

public void setTabindex(int tbx) {
	tabindex=tbx;
}

public int getTabIndex() {
	return tabindex;
}

public boolean getEnabledRBGC() {
	return enable;
}

protected void removeCssClass(String cssSytleName){

	cssClasses.remove(cssSytleName);
	
}

/**
 * Null, empty and duplicate names are ignored, keeping the list free of repeats.
 */
protected void addCssClass(String cssClassname){
	if (cssClassname!=null && !"".equals(cssClassname) &&
			cssClasses.indexOf(cssClassname)==-1)
		cssClasses.add(cssClassname);
	
	
}

/**
 * Joins the classes with spaces, adding cssstylename if missing and bs-entryfield for entry fields
 * in the bs mold, and sets the trimmed result as sclass; an empty result leaves the widget sclass
 * unchanged.
 */
protected void applyCssClasses(){
	
	if (cssstylename!=null && !"".equals(cssstylename) && cssClasses.indexOf(cssstylename)==-1){
		addCssClass(cssstylename);
	}
	
	String actualCssClasses = "";
	StringBuilder sb=new StringBuilder();
	for (String cssClass:cssClasses){
		sb.append(cssClass);
		sb.append(" ");
	}
	
	if ("bs".equals(gf.getCurrentMold()) && this instanceof RemoteEntryField) {
        sb.append("bs-entryfield");
    }
	actualCssClasses=sb.toString();
		
	if (guiComponent!=null && !"".equals(actualCssClasses.trim())){
		guiComponent.setSclass(actualCssClasses.trim()); 
	}
	
}

/**
 * 0 when the parent is not a display window.
 */
public int getOffsMenuToolbar(){
	
	int result=0;
	if (parentWindow!=null && parentWindow instanceof RemoteDisplayWindow){
		RemoteDisplayWindow rrbgw=(RemoteDisplayWindow)parentWindow; 
		if (rrbgw!=null){	
			result=rrbgw.getOffsMenuToolbar();
		}
		
	}
	return result;
	
}

public boolean haveSameGroupValue(String valueNV, int controlValue) {
	// Both the value of property 104 and valueNV must parse as integers, otherwise
	// NumberFormatException propagates; controlValue is not compared.
	return (Integer.parseInt(getPropNV(104)) == Integer.parseInt(valueNV));
}

public int getControlValue() {
	return 0;
}

}
