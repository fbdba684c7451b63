/*
 * Keeps the server-side state of a window (size, position, cell metrics, colors, font, title,
 * styles, event procedure) and passes it to a remote peer. Most setters end in a controlPeer*
 * helper, which either appends a tagged parameter element to the pending vector paramCSWindow when
 * that vector exists, or calls the RemoteContainer peer directly when it does not. For buffered
 * windows, the modify* methods first lock env.getWindowWait() and then queueParamCSWindow. They
 * create paramCSWindow through getParamCSWindow, record the change, and hand it to the
 * environment; enqueueParams moves the elements into the queue until dequeueParamsSend or
 * sendParams ships them. Replies come back as parameter vectors, and analyzeReturnWin dispatches
 * them by type code to controls, toolbars, nested windows, fonts and the cached cell metrics.
 * Colors, highlight flags and fonts fall back to a live parent window when they are not set
 * locally.
 */
package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.JavaBeanInitException;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementInquire;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementMenu;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamElementVectorTD;
import com.veltera.gui.ParamElementVectorToolB;
import com.veltera.gui.ParamElementWindowCell;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.ModifyException;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Implements Handle so a window can be stored in UserHandles and referred to by a numeric id (see
 * the static setHandle), and type() reports 1 for every window. Subclasses supply the component*
 * hooks that turn the recorded state into peer calls or parameter elements.
 */
public abstract class BaseGUIWindow implements Constants, Handle {

    /**
     * Cell sizing modes held in cellTypeWidth and cellTypeHeight. In units mode the cell size is
     * an explicit number; the other two modes derive it from a font measured as a label or as an
     * entry field.
     */
    public final static int CELL_IN_UNITS = 0;
    public final static int CELL_AS_LABEL = 1;
    public final static int CELL_AS_ENTRY_FIELD = CELL_AS_LABEL + 1;
    /**
     * SEPARATE (3) and OVERLAPPED (-1) are stored in cellSepOver and added to a font-derived cell
     * height in origdisplaysetCell. A separate row therefore gains three units and an overlapped
     * row loses one; any other option text yields 0.
     */
    public final static int SEPARATE = CELL_AS_ENTRY_FIELD + 1;
    public final static int OVERLAPPED = -1;

    /**
     * Remote peer of this window. When paramCSWindow is null the controlPeer* helpers call it
     * directly, and several of them do so without a null check, so a peer must exist before those
     * calls.
     */
    protected RemoteContainer controlPeer;
    /**
     * Server-side id returned by getTheObjectId; the menu helpers pass it as the owner id of a
     * shown menu.
     */
    private int controlPeerId;
    /**
     * Created in the constructor for every window except NullWindow instances that are not also
     * ServerMenuManager. While it is null, sendParamsWindow returns early and
     * getCellHeight/getCellWidth skip their dequeue request.
     */
    protected Events events;

    /**
     * Parent whose colors, highlight flags and font are inherited when this window has not set its
     * own and the parent is not destroyed.
     */
    protected DisplayWindow parentWnd;

    /**
     * Handle variable naming the popup menu. displaysetPopupMenu passes it to modifyMenu, and
     * getPopupMenu copies it out, writing 0 when it is unset.
     */
    INumericVar popupMenuCV;
    CobolGUIMenu popupMenu;

    INumericVar iconCV;
    ICobolVar backgroundbitmaphandleCV; // Contiene il parametro dello SET BITMAP-HANDLE

    boolean visible = true;
    boolean enabled = true;

    private boolean graphical;

    /**
     * -99999 marks a position that setAtLine/setAtColumn has not assigned yet.
     * getAtLine(ICobolVar) returns the stored value only when the parent peer or this window's
     * peer is missing.
     */
    private float atLine = -99999, atColumn = -99999;
    protected float screenLine = -99999, screenColumn = -99999;
    /**
     * Stored by addLine/addColumn and subLine/subColumn; each call replaces the previous amount
     * instead of adding to it.
     */
    protected float addLines, addColumns;
    protected float subLines, subColumns;
    protected boolean changeScreenLC; // Indica se properties lo ha modificato

    /**
     * A positive toolbar height makes displaysetSize resend the size even when no size change is
     * pending.
     */
    float toolBarLines;

    /**
     * Starts true so the first displaysetSize pushes the default 25 by 80 size. setLines and
     * setSizes raise it only on a real change, and displaysetSize clears it.
     */
    protected boolean sizeChange = true;
    private float sizeLines = 25, sizeColumns = 80;

    String title;

    int titlePosition = 2;

    boolean boxed;
    boolean shadow;
    boolean scroll;
    boolean wrap;

    IObjectVar fontCV;
    /**
     * Window font, resolved lazily by getFont: a bound fontCV wins, a font with id 0 is dropped,
     * and a missing font is inherited through setDefaultFont.
     */
    private FontCmp font = FontCmp.getDefaultWindowFont();
    private int cellTypeWidth; // 0:UNITS 1:AS LABEL 2:AS ENTRY FIELD
    private int cellTypeHeight; // 0:UNITS 1:AS LABEL 2:AS ENTRY FIELD
    private boolean cellChangeWidth;
    private boolean cellChangeHeight;
    /**
     * Fonts used to measure cells in label or entry-field mode. Null means that the control font,
     * and then the default font, is looked up at display time.
     */
    protected FontCmp cellFontWidth;
    protected FontCmp cellFontHeight;
    private int cellSepOver; // 0:NONE -1:OVERLAPPED 3:SEPARATE
    private float cellWidth, cellHeight;

    float labelOffset;

    CobolGUIEnvironment env;

    /**
     * Handler built by setEventProc; getProc and hasProc hand it out only for event accepts.
     */
    private ProcedureObject eventProc;

    /**
     * Color state. After setColor runs, colorinitial refers to this same object rather than to a
     * copy, so later color changes also show through getColorInitial.
     */
    private ColorCmp color;
    protected ColorCmp colorinitial;
    /**
     * Last numeric color given to setColor(float), truncated to int; getColor(ICobolVar) reports
     * it.
     */
    private int colorint;

    /**
     * Erase mode written by the erase setters: 1 for end of screen, 2 for end of line, 3 for the
     * whole screen. It stays 0 until one of them is called.
     */
    int erase;

    private int controlValue;

    protected int theObject;

    /**
     * Thread that constructed the window, exposed through getCurrThread.
     */
    private Thread currThread;

    /**
     * Current action code. modifyAction accepts only 20 to 23 after truncation, and getAction
     * returns the code truncated to int.
     */
    protected float currAction = 22;

    /**
     * setBindToThread sets both flags, while setLinkToThread sets only the link flag.
     */
    private boolean linkToThread, bindToThread;
    protected boolean resizable;

    /**
     * Pending parameter vector. While it is non-null, the controlPeer* helpers append tagged
     * elements to it instead of calling the peer. getParamCSWindow creates it, and enqueueParams
     * or sendParams release it.
     */
    protected ParamVector paramCSWindow;
    /**
     * Elements waiting to be sent. The vector is created in the constructor and never replaced,
     * and the modify paths lock it to guard both vectors.
     */
    protected ParamVector queueParamCSWindow;
    /**
     * Running serialized size of what enqueueParams has added to the queue. sendParamsWindow
     * resets it to zero when it empties the queue, and getQueueSize reports it.
     */
    protected int queuePCSWbytes;

    /**
     * Server id of a terminal display gate; delServerId resets it to 0 when that id is deleted.
     */
    protected int terminalDisplayGateID;

    /**
     * Selects the alternate tags 2041 and 2042 for the background and foreground indexes.
     */
    protected boolean isdefaultsubwindow;

    /**
     * Cursor attribute, written by reply tag 2057 or by setCursorValue.
     */
    protected int cursorValue;

    private boolean isincriticalregion;

    protected ParamVector alldata;

    /**
     * Client character size, filled by reply tags 2063 (width) and 2064 (height). It stays null
     * until either tag arrives.
     */
    protected Dimension clientCharDim;

    protected ArrayList currChildsActiveAccept;

    /**
     * Window kind. isBufferedWindowType and isOptNew branch on it, and the initial -1 matches none
     * of the values they list.
     */
    protected int type = -1;
    protected String typeStr = "";

    /**
     * Buffering override: 0 forces direct mode and 1 forces buffered mode. Any other value,
     * including the default -1, leaves the choice to the environment.
     */
    private float bufferedwincmd = -1;

    private boolean inquirebuffered;
    private boolean activeAccept;

    protected GuiFactory gf;

    protected boolean debug;

    /**
     * Server ids waiting to be deregistered. cleardelserveridvect deletes them after a successful
     * send, and clear() discards them.
     */
    protected Vector delserveridvect = new Vector();

    protected boolean destroyed;


    /**
     * Screen index. getAtLine and getAtColumn subtract the parent's offsets only when the parent
     * has the same index. It is set through window property key 2080.
     */
    protected int screenindex = 0;

    /**
     * Free text held for the CUSTOM-DATA property; it is never sent to the peer.
     */
    private String customData;

    // Elemento relativo allo screenindex, aggiunto al paramCSWindow
    // in modifyWindowProperty.
    protected ParamVElement elemscreenindex = null;
    /**
     * With value 2 and a foreground of 0, getForeHighlight reports no highlight whatever the color
     * object holds.
     */
    protected int foregroundIntensity = 0;

    /**
     * Icon id last sent by controlPeersetIcon. While it is -1, endDisplay applies the
     * environment's icon.
     */
    private int iconid = -1;

    private boolean massUpdate;

    /**
     * Bit values decoded by setControlValue; the masks used there are the same numbers.
     */
    public final static int STYLE_BOXED = 1;
    public final static int STYLE_SHADOW = 2;
    public final static int STYLE_NO_SCROLL = 4;
    public final static int STYLE_NO_WRAP = 8;
    public final static int STYLE_REVERSE = 16;
    public final static int STYLE_TITLE_BAR = 32;
    public final static int STYLE_SYSTEM_MENU = 64;
    public final static int STYLE_USER_GRAY = 128;
    public final static int STYLE_USER_WHITE = 256;

    /**
     * Drops references so the window can be reclaimed. The UserHandles entry is freed only when
     * the current thread has a UserHandles registry. Queued elements are cleared under the queue
     * lock, and paramCSWindow is released without being emptied, unlike in clearVectors.
     */
    protected void clear() {
        controlPeer = null;
        events = null;
        parentWnd = null;
        popupMenuCV = null;
        popupMenu = null;
        fontCV = null;
        font = null;
        cellFontWidth = null;
        cellFontHeight = null;
        env = null;
        eventProc = null;
        color = null;
        currThread = null;
        paramCSWindow = null;
        if (VelteraSystem.getIfExists(UserHandles.class,
                Thread.currentThread()) != null) {
            UserHandles.free(this);
        }
        currChildsActiveAccept = null;
        activeAccept = false;
        gf = null;
        delserveridvect.removeAllElements();
        if (queueParamCSWindow != null) {
            synchronized (queueParamCSWindow) {
                queueParamCSWindow.removeAllElements();
            }
        }
    }

    /**
     * Empties both vectors, each under its own lock, and discards paramCSWindow. The queue object
     * itself stays, because the modify paths synchronize on it.
     */
    public void clearVectors() {
        if (paramCSWindow != null) {
            synchronized (paramCSWindow) {
                paramCSWindow.removeAllElements();
            }
        }
        if (queueParamCSWindow != null) {
            synchronized (queueParamCSWindow) {
                queueParamCSWindow.removeAllElements();
            }
        }
        paramCSWindow = null;
    }

    public BaseGUIWindow() {

        // NullWindow instances get no Events unless they are also ServerMenuManager instances. An
        // IOException during that setup is reported and leaves events null.
        if (this instanceof ServerMenuManager || !(this instanceof NullWindow)) {
            try {
                events = new EventsImpl(this);
            } catch (IOException ioexc) {
                ScreenUtility.handleIOException(ioexc);
            }
        }

        color = new ColorCmp(false);

        currThread = Thread.currentThread();

        // The queue exists from construction on, so later code can lock it without a null check.
        queueParamCSWindow = new ParamVector(VelteraSystem.isAS());
    }

    abstract void componentsetSize(float lines, float sizes);

    public void setParentWnd(DisplayWindow parentWnd) {
        this.parentWnd = parentWnd;
    }

    public DisplayWindow getParentWnd() {
        return parentWnd;
    }

    public BaseGUIWindow setLinesInCell(boolean lines) {
        return this;
    }

    public BaseGUIWindow setSizesInCell(boolean sizes) {
        return this;
    }

    public RemoteContainer getComponent() {
        return controlPeer;
    }

    public float getLines() {
        return sizeLines;
    }

    public float getSizes() {
        return sizeColumns;
    }

    protected float getColumns() {
        return getSizes();
    }

    public BaseGUIWindow getLines(CobolVar lines) {
        return getLines((ICobolVar) lines);
    }

    public BaseGUIWindow getLines(ICobolVar lines) {
        lines.set(sizeLines);
        return this;
    }

    public BaseGUIWindow getColumns(CobolVar sizes) {
        return getColumns((ICobolVar) sizes);
    }

    public BaseGUIWindow getColumns(ICobolVar sizes) {
        sizes.set(sizeColumns);
        return this;
    }

    /**
     * Non-positive or unchanged values are ignored, so sizeChange is raised only by a real change;
     * for example, setLines(25) on a fresh window changes nothing.
     */
    public BaseGUIWindow setLines(float lines) {
        if (lines > 0 && lines != sizeLines) {
            sizeChange = true;
            sizeLines = lines;
        }
        return this;
    }

    public BaseGUIWindow setLines(CobolVar lines) {
        return setLines((ICobolVar) lines);
    }

    public BaseGUIWindow setLines(ICobolVar lines) {
        setLines(lines.tofloat());
        return this;
    }

    public BaseGUIWindow setSizes(CobolVar sizes) {
        return setSizes((ICobolVar) sizes);
    }

    public BaseGUIWindow setSizes(ICobolVar sizes) {
        setSizes(sizes.tofloat());
        return this;
    }

    public BaseGUIWindow setSizes(float sizes) {
        if (sizes > 0 && sizes != sizeColumns) {
            sizeChange = true;
            sizeColumns = sizes;
        }
        return this;
    }

    public BaseGUIWindow setSize(float lines, float sizes) {
        setLines(lines);
        setSizes(sizes);
        return this;
    }

    /**
     * Forces sizeChange even when setSize found the values unchanged, so the next displaysetSize
     * resends them.
     */
    public void setSizeNTFChanged(float lines, float sizes) {
        setSize(lines, sizes);
        sizeChange = true;
    }

    public BaseGUIWindow setColumns(float sizes) {
        return setSizes(sizes);
    }

    /**
     * Pushes the size through componentsetSize when it changed or a toolbar is present, then
     * clears the flag in both cases.
     */
    public void displaysetSize() {

        if (sizeChange || toolBarLines > 0)
            componentsetSize(sizeLines, sizeColumns);
        sizeChange = false;
    }

    public int getTheObjectId() {
        return controlPeerId;
    }

    public void setTheObjectId(int i) {
        controlPeerId = i;
    }

    /**
     * Intensity 2 with foreground 0 yields false at once. Otherwise, when the color object has no
     * foreground intensity of its own and a live parent exists, the parent's answer is used; if
     * neither applies, the color object's flag is returned.
     */
    public boolean getForeHighlight() {
        if (foregroundIntensity == 2 && getForeground() == 0) {
            return false;
        } else if (!color.isForeIntensitySet()) {
            if (parentWnd != null && !parentWnd.isDestroyed()) {
                return parentWnd.getForeHighlight();
            }
        }
        return color.getForeHighIntensity();
    }

    public boolean getBackHighlight() {
        if (!color.isBackIntensitySet()) {
            if (parentWnd != null && !parentWnd.isDestroyed()) {
                return parentWnd.getBackHighlight();
            }
        }
        return color.getBackHighIntensity();
    }

    /**
     * Foreground before reverse is applied: the parent's effective foreground when none is set
     * locally and the parent is live, else the color object's value.
     */
    private int myGetForeground() {
        if (!color.isForegroundSet()) {
            if (parentWnd != null && !parentWnd.isDestroyed()) {
                return parentWnd.getForeground();
            }
        }
        return color.getForeground();
    }

    private int myGetBackground() {
        if (!color.isBackgroundSet()) {
            if (parentWnd != null && !parentWnd.isDestroyed()) {
                return parentWnd.getBackground();
            }
        }
        return color.getBackground();
    }

    /**
     * With reverse set the two colors swap. A window with foreground 7 and background 1 then
     * reports 1 here and 7 from getBackground.
     */
    public int getForeground() {
        if (color.getReverse()) {
            return myGetBackground();
        }
        return myGetForeground();
    }

    public int getBackground() {
        if (color.getReverse()) {
            return myGetForeground();
        }
        return myGetBackground();
    }

    /**
     * The style goes through controlPeersetStyle, which records it only while paramCSWindow
     * exists; in direct mode only the field changes.
     */
    public BaseGUIWindow setBoxed(boolean boxed) {
        this.boxed = boxed;
        try {
            controlPeersetStyle("BOXED");
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    public boolean getBoxed() {
        return boxed;
    }

    /**
     * Only flags the color object; nothing is sent until displaysetColor runs.
     */
    public BaseGUIWindow setReverse(boolean reverse) {
        color.setReverse(reverse);
        return this;
    }

    public BaseGUIWindow setShadow(boolean shadow) {
        this.shadow = shadow;
        try {
            controlPeersetStyle("SHADOW");
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    public boolean getShadow() {
        return shadow;
    }

    public String getTitle() {
        return title;
    }

    public BaseGUIWindow setTitlePosition(int titlePosition) {
        this.titlePosition = titlePosition;
        try {
            controlPeersetTitlePosition(titlePosition);
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    public int getTitlePosition() {
        return titlePosition;
    }

    public BaseGUIWindow setScroll(boolean scroll) {
        this.scroll = scroll;
        return this;
    }

    public boolean getScroll() {
        return scroll;
    }

    public BaseGUIWindow setWrap(boolean wrap) {
        this.wrap = wrap;
        return this;
    }

    public boolean getWrap() {
        return wrap;
    }

    abstract void componentsetAcceptDisplayFont(FontCmp cmp);

    public BaseGUIWindow setAcceptDisplayFont(FontCmp cmp) {
        componentsetAcceptDisplayFont(cmp);
        return this;
    }

    abstract void componentsetControlFont(FontCmp cmp);

    protected BaseGUIWindow setControlFont(FontCmp cmp) {
        componentsetControlFont(cmp);
        return this;
    }

    public BaseGUIWindow setControlFont(CobolVar cv) {
        return setControlFont((ICobolVar) cv);
    }

    public BaseGUIWindow setControlFont(ICobolVar cv) {
        // Only object variables can carry a font, so any other variable, or null, is ignored.
        if (cv != null && cv instanceof IObjectVar) {
            setControlFont((IObjectVar) cv);
        }
        return this;
    }

    public BaseGUIWindow setControlFont(ObjectVar cv) {
        return setControlFont((IObjectVar) cv);
    }

    /**
     * Applies the font only when the variable holds a FontCmp; other objects are ignored.
     */
    public BaseGUIWindow setControlFont(IObjectVar cv) {
        if (cv.getOId() != null && cv.getOId() instanceof FontCmp) {
            FontCmp fontcmp = (FontCmp) cv.getOId();
            if (fontcmp != null) {
                setControlFont(fontcmp);
            }
        }
        return this;
    }

    abstract FontCmp componentgetControlFont();

    public FontCmp getControlFont() {
        return componentgetControlFont();
    }

    abstract void componentsetFont();

    /**
     * Stores the font before calling componentsetFont so that the hook reads the new value.
     */
    protected BaseGUIWindow setFont(FontCmp font) {
        this.font = font;
        componentsetFont();
        return this;
    }

    public BaseGUIWindow setFont(CobolVar cv) {
        return setFont((ICobolVar) cv);
    }

    public BaseGUIWindow setFont(ICobolVar cv) {
        if (cv != null && cv instanceof IObjectVar
                && ((IObjectVar) cv).getOId() != null
                && ((IObjectVar) cv).getOId() instanceof FontCmp) {
            FontCmp fontcmp = (FontCmp) ((IObjectVar) cv).getOId();
            if (fontcmp != null) {
                setFont(fontcmp);
            }
        }
        return this;
    }

    /**
     * Maps the named fonts to font ids, ignoring case. An unknown name falls back to 5, the same
     * id as DEFAULT-FONT.
     */
    public BaseGUIWindow setFont(String font) {
        int fontid = 5;
        if (font.equalsIgnoreCase("SMALL-FONT")) {
            fontid = 3;
        } else if (font.equalsIgnoreCase("TRADITIONAL-FONT")) {
            fontid = 0;
        } else if (font.equalsIgnoreCase("DEFAULT-FONT")) {
            fontid = 5;
        } else if (font.equalsIgnoreCase("MEDIUM-FONT")) {
            fontid = 4;
        } else if (font.equalsIgnoreCase("LARGE-FONT")) {
            fontid = 2;
        } else if (font.equalsIgnoreCase("FIXED-FONT")) {
            fontid = 1;
        }
        setFont(fontid);
        return this;
    }

    public BaseGUIWindow setFont(int fontID) {
        setFont(FontCmp.getFont(fontID));
        return this;
    }

    /**
     * Acts only when a font variable was bound; getFont reloads the font from that variable before
     * the component is updated.
     */
    public void displaysetFont() {
        if (fontCV != null) {
            getFont();
            componentsetFont();
        }
    }

    /**
     * Resolves the effective font in steps. It takes the bound variable's FontCmp and rejects a
     * plain Font with a runtime error. A new window still recording parameters keeps an
     * uninitialized font unchanged; otherwise a font with id 0 is dropped, and any gap is filled
     * from the parent, the current window or the environment.
     */
    public FontCmp getFont() {
        if (fontCV != null) {
            if (fontCV.getOId() instanceof FontCmp) {
                font = (FontCmp) fontCV.getOId();
            } else if (fontCV.getOId() instanceof Font) {
                throw new VelteraRuntimeException(3,
                        "UserHandles.getId() returns Font");
            }
        }
        // An uninitialized font on a window still being built is returned unchanged, so
        // setDefaultFont does not queue its description a second time.
        if (isOptNew() && paramCSWindow != null && font != null
                && !font.isInitialized()) {
            return font;
        }
        // A font whose id is 0 is discarded so that setDefaultFont replaces it with an inherited
        // one.
        if (font != null && font.getFontId(false) == 0) {
            font = null;
        }

        setDefaultFont();
        return font;
    }

    /**
     * Fallback order: the live parent's font, then the font of the environment's current window
     * when that is another window, then the environment default. env must be non-null once the
     * parent test fails.
     */
    private void setDefaultFont() {
        if (font == null && parentWnd != null && !parentWnd.isDestroyed()) {
            font = parentWnd.getFont();
        } else if (font == null && env.getCurrentWindow() != null
                && env.getCurrentWindow() != this) {
            font = env.getCurrentWindow().getFont();
        }
        // For a new window still recording, an uninitialized font is described in a tag 2071
        // element so the client can build it. The reply with the same tag attaches the peer font
        // in analyzeReturnWin.
        if (isOptNew() && paramCSWindow != null && font != null
                && !font.isInitialized()) {
            paramCSWindow.add(new ParamElementFont((short) 2071,
                    0, font.getName(), font.getStyle(),
                    font.getSize(), font.getCellWidth(), font.getCellHeight(),
                    false));
        } else if (font != null && font.getFontId(false) == 0) {
            font = null;
        }
        if (font == null) {
            font = env.getDefaultFont();
        }
    }

    /**
     * Sets both dimensions in units mode; the two setters ignore values below 1.
     */
    public BaseGUIWindow setCellSize(float cellsize) {
        setCellWidth(cellsize);
        setCellHeight(cellsize);
        return this;
    }

    /**
     * Fallback chain for measuring cells: the given font, then this window's control font, then
     * the font named DEFAULT-FONT.
     */
    public FontCmp getControlFont(FontCmp fcmp) {

        FontCmp f = fcmp;
        if (f == null) {
            f = getControlFont();
        }
        if (f == null) {
            f = FontCmp.getFont("DEFAULT-FONT");
        }

        return f;
    }

    /**
     * While a parameter vector exists, the cell settings are appended to it as two elements;
     * otherwise they are applied to the peer directly.
     */
    public void displaysetCell() {

        if (paramCSWindow != null) {
            paramCSWindow.add(paramdisplaysetCellWidth());
            paramCSWindow.add(paramdisplaysetCellHeight());
        } else {
            origdisplaysetCell();
        }
    }

    /**
     * Direct-mode cell update. For each changed dimension it sets a font id (label or entry-field
     * mode) or an explicit size (units mode) on the peer. It then reads both metrics back, so
     * cellWidth and cellHeight match what the peer uses even when nothing changed.
     */
    private void origdisplaysetCell() {

        try {
            if (cellChangeHeight || cellChangeWidth) {
                switch (cellTypeWidth) {
                case CELL_AS_LABEL:
                    if (cellChangeWidth) {

                        FontCmp f = getControlFont(cellFontWidth);

                        // In label mode the peer receives the font id and derives the width from
                        // that font.
                        controlPeer.setCellWidth(f.getFontId(false));

                        sizeChange = true;
                    }
                    break;
                case CELL_AS_ENTRY_FIELD:
                    if (cellChangeWidth) {
                        FontCmp f = getControlFont(cellFontWidth);
                        controlPeer.setCellWidth(f.getFontId(false));

                        sizeChange = true;
                    }
                    break;
                default:
                    if (cellChangeWidth) {
                        controlPeer.setCellWidth(cellWidth);

                        sizeChange = true;
                    }
                    break;
                }
                switch (cellTypeHeight) {
                case CELL_AS_LABEL:
                    if (cellChangeHeight) {
                        FontCmp f = getControlFont(cellFontHeight);
                        controlPeer.setCellHeight(f.getFontId(false));

                        // Label height is the peer's font-derived height plus cellSepOver; a
                        // height of 16 becomes 19 with SEPARATE and 15 with OVERLAPPED.
                        float finalH = controlPeer.getCellHeight() + cellSepOver;
                        controlPeer.setCellHeight(finalH);

                        sizeChange = true;
                    }
                    break;
                case CELL_AS_ENTRY_FIELD:
                    if (cellChangeHeight) {
                        FontCmp f = getControlFont(cellFontHeight);
                        controlPeer.setCellHeight(f.getFontId(false));

                        float h = controlPeer.getCellHeight();
                        // Entry-field height is 1.6 times the font height plus the separator: 16
                        // gives 25.6, or 28.6 with SEPARATE.
                        float finalH = (float) (h + h * 0.60) + cellSepOver;
                        controlPeer.setCellHeight(finalH);

                        sizeChange = true;
                    }
                    break;
                default:
                    if (cellChangeHeight) {
                        controlPeer.setCellHeight(cellHeight);

                        sizeChange = true;
                    }
                    break;
                }
                // The flags are cleared only after both dimensions were applied, so an IOException
                // part way through leaves them set for the next call.
                cellChangeWidth = false;
                cellChangeHeight = false;
            }

            // Read back outside the change test, so every direct call refreshes the cached metrics
            // that getAtLine and getAtColumn divide by.
            cellWidth = controlPeer.getCellWidth();
            cellHeight = controlPeer.getCellHeight();

        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
    }

    /**
     * Builds the width element (tag 2031) for buffered mode. With a pending change, typeop is 1
     * for label, 2 for entry field and 3 for units. The element then carries the size, the
     * separator, and either a font id or, for a new window with an uninitialized font, a full font
     * description with fontid -1. Without a change the element goes out with its default fields,
     * and the change flag is cleared either way.
     */
    public ParamElementWindowCell paramdisplaysetCellWidth() {
        ParamElementWindowCell pe = new ParamElementWindowCell((short) 2031);
        if (cellChangeWidth) {
            switch (cellTypeWidth) {
            case CELL_AS_LABEL:
                pe.typeop = 1;
                sizeChange = true;
                break;
            case CELL_AS_ENTRY_FIELD:
                pe.typeop = 2;
                sizeChange = true;
                break;
            default:
                pe.typeop = 3;
                sizeChange = true;
                break;
            }
            pe.cellwh = cellWidth;

            FontCmp f = getControlFont(cellFontWidth);
            if (isOptNew() && f != null && !f.isInitialized()) {
                pe.pef = new ParamElementFont((short) 2071,
                        0, f.getName(), f.getStyle(), f
                                .getSize(), f.getCellWidth(),
                        f.getCellHeight(), false);
                pe.fontid = -1;
            } else {
                pe.fontid = f.getFontId(false);
            }
            pe.cellsepover = cellSepOver;
        }
        cellChangeWidth = false;
        return pe;
    }

    /**
     * Height counterpart, using tag 2032 and typeop 4, 5 or 6. The reply with the same tag updates
     * cellHeight or attaches the cell font's peer in analyzeReturnWin.
     */
    public ParamElementWindowCell paramdisplaysetCellHeight() {
        ParamElementWindowCell pe = new ParamElementWindowCell((short) 2032);
        if (cellChangeHeight) {
            switch (cellTypeHeight) {
            case CELL_AS_LABEL:
                pe.typeop = 4;
                sizeChange = true;
                break;
            case CELL_AS_ENTRY_FIELD:
                pe.typeop = 5;
                sizeChange = true;
                break;
            default:
                pe.typeop = 6;
                sizeChange = true;
                break;
            }
            pe.cellwh = cellHeight;

            FontCmp f = getControlFont(cellFontHeight);
            if (isOptNew() && f != null && !f.isInitialized()) {
                pe.pef = new ParamElementFont((short) 2071,
                        0, f.getName(), f.getStyle(), f
                                .getSize(), f.getCellWidth(),
                        f.getCellHeight(), false);
                pe.fontid = -1;
            } else {
                pe.fontid = f.getFontId(false);
            }
            pe.cellsepover = cellSepOver;
        }
        cellChangeHeight = false;
        return pe;
    }

    /**
     * Sets the height mode and separator, and gives the width the same mode while the width is
     * still in units. The mutual call cannot loop, because setControlCellW calls back only while
     * the height is in units, which this method has just changed.
     */
    private void setControlCellH(String control, int option) {
        if ("ENTRY_FIELD".equals(control)) {
            cellTypeHeight = CELL_AS_ENTRY_FIELD;
        } else {
            cellTypeHeight = CELL_AS_LABEL;
        }
        cellSepOver = option;
        if (cellTypeWidth == CELL_IN_UNITS) {
            // The width mode changed through this call does not raise cellChangeWidth, so it
            // reaches the peer only if a width change is already pending.
            setControlCellW(control, option);
        }
    }

    /**
     * Width counterpart. It leaves cellSepOver alone and mirrors the mode into the height only
     * while the height is still in units.
     */
    private void setControlCellW(String control, int option) {
        if ("ENTRY_FIELD".equals(control)) {
            cellTypeWidth = CELL_AS_ENTRY_FIELD;
        } else {
            cellTypeWidth = CELL_AS_LABEL;
        }
        if (cellTypeHeight == CELL_IN_UNITS) {
            setControlCellH(control, option);
        }
    }

    public BaseGUIWindow setCellSize(String control, NumericVar option,
            int optionRef) {
        return setCellSize(control, (INumericVar) option, optionRef);
    }

    /**
     * Width first, then height. The width call mirrors its mode into a height still in units, and
     * the height call then records the separator and its own font.
     */
    public BaseGUIWindow setCellSize(String control, INumericVar option,
            int optionRef) {
        setCellWidth(control, option, optionRef);
        setCellHeight(control, option, optionRef);
        return this;
    }

    public BaseGUIWindow setCellSize(String control, NumericVar option) {
        return setCellSize(control, (INumericVar) option);
    }

    public BaseGUIWindow setCellSize(String control, INumericVar option) {
        setCellSize(control, option, 0);
        return this;
    }

    public BaseGUIWindow setCellSize(String control, NumericVar option,
            String optionRef) {
        return setCellSize(control, (INumericVar) option, optionRef);
    }

    /**
     * SEPARATE and OVERLAPPED are matched ignoring case; any other text becomes 0, which means no
     * separator adjustment.
     */
    public BaseGUIWindow setCellSize(String control, INumericVar option,
            String optionRef) {
        int option1 = 0;
        if (optionRef.equalsIgnoreCase("SEPARATE")) {
            option1 = SEPARATE;
        } else if (optionRef.equalsIgnoreCase("OVERLAPPED")) {
            option1 = OVERLAPPED;
        }
        setCellSize(control, option, option1);
        return this;
    }

    public BaseGUIWindow setCellSize(CobolVar cellsize) {
        return setCellSize((ICobolVar) cellsize);
    }

    public BaseGUIWindow setCellSize(ICobolVar cellsize) {
        setCellSize(cellsize.tofloat());
        return this;
    }

    /**
     * Values below 1 are ignored. An equal value still counts as a change when the mode was label
     * or entry field, so the switch back to units is sent.
     */
    public BaseGUIWindow setCellHeight(float cellHeight) {
        if (cellHeight >= 1) {
            if (cellHeight != this.cellHeight || cellTypeHeight != CELL_IN_UNITS) {
                this.cellHeight = cellHeight;
                cellChangeHeight = true;
            }
            cellTypeHeight = CELL_IN_UNITS;
        }
        return this;
    }

    public BaseGUIWindow setCellHeight(String control, NumericVar option) {
        return setCellHeight(control, (INumericVar) option);
    }

    public BaseGUIWindow setCellHeight(String control, INumericVar option) {
        setCellHeight(control, option, 0);
        return this;
    }

    public BaseGUIWindow setCellHeight(String control, NumericVar option,
            int optionRef) {
        return setCellHeight(control, (INumericVar) option, optionRef);
    }

    /**
     * Always flags a height change. The option variable supplies the measuring font only when it
     * holds a FontCmp object; otherwise the control font is used at display time.
     */
    public BaseGUIWindow setCellHeight(String control, INumericVar option,
            int optionRef) {
        cellChangeHeight = true;
        cellFontHeight = null;

        if (option != null && option instanceof IObjectVar
                && option.getOId() != null
                && option.getOId() instanceof FontCmp) {
            FontCmp fontcmp = (FontCmp) option.getOId();
            if (fontcmp != null) {
                cellFontHeight = fontcmp;
            }
        }

        setControlCellH(control, optionRef);
        return this;
    }

    public BaseGUIWindow setCellHeight(String control, NumericVar option,
            String optionRef) {
        return setCellHeight(control, (INumericVar) option, optionRef);
    }

    public BaseGUIWindow setCellHeight(String control, INumericVar option,
            String optionRef) {
        int option1 = 0;
        if (optionRef.equalsIgnoreCase("SEPARATE")) {
            option1 = SEPARATE;
        } else if (optionRef.equalsIgnoreCase("OVERLAPPED")) {
            option1 = OVERLAPPED;
        }
        setCellHeight(control, option, option1);
        return this;
    }

    public BaseGUIWindow setCellHeight(CobolVar cellHeight) {
        return setCellHeight((ICobolVar) cellHeight);
    }

    public BaseGUIWindow setCellHeight(ICobolVar cellHeight) {
        setCellHeight(cellHeight.tofloat());
        return this;
    }

    /**
     * For a buffered window whose height is still 0, asks the environment to dequeue this window
     * first; reply tag 2032 is what assigns cellHeight in analyzeReturnWin. Without events or env,
     * the cached 0 is returned.
     */
    public float getCellHeight() {
        if (isBufferedWindowType() && cellHeight == 0) {
            if (events != null && env != null) {
                env.dequeueWindow(this);
            }
        }
        return cellHeight;
    }

    public BaseGUIWindow setCellWidth(float cellWidth) {
        if (cellWidth >= 1) {
            if (cellWidth != this.cellWidth || cellTypeWidth != CELL_IN_UNITS) {
                this.cellWidth = cellWidth;
                cellChangeWidth = true;
            }
            cellTypeWidth = CELL_IN_UNITS;
        }
        return this;
    }

    public BaseGUIWindow setCellWidth(String control, NumericVar option) {
        return setCellWidth(control, (INumericVar) option);
    }

    public BaseGUIWindow setCellWidth(String control, INumericVar option) {
        setCellWidth(control, option, 0);
        return this;
    }

    public BaseGUIWindow setCellWidth(String control, NumericVar option,
            int optionRef) {
        return setCellWidth(control, (INumericVar) option, optionRef);
    }

    /**
     * Width counterpart of the height setter: it flags a change, takes a FontCmp from the option
     * when one is present, and sets the mode through setControlCellW.
     */
    public BaseGUIWindow setCellWidth(String control, INumericVar option,
            int optionRef) {
        cellChangeWidth = true;
        cellFontWidth = null;

        if (option != null && option instanceof IObjectVar
                && option.getOId() != null
                && option.getOId() instanceof FontCmp) {
            FontCmp fontcmp = (FontCmp) option.getOId();
            if (fontcmp != null) {
                cellFontWidth = fontcmp;
            }
        }

        setControlCellW(control, optionRef);
        return this;
    }

    public BaseGUIWindow setCellWidth(String control, NumericVar option,
            String optionRef) {
        return setCellWidth(control, (INumericVar) option, optionRef);
    }

    public BaseGUIWindow setCellWidth(String control, INumericVar option,
            String optionRef) {
        int option1 = 0;
        if (optionRef.equalsIgnoreCase("SEPARATE")) {
            option1 = SEPARATE;
        } else if (optionRef.equalsIgnoreCase("OVERLAPPED")) {
            option1 = OVERLAPPED;
        }
        setCellWidth(control, option, option1);
        return this;
    }

    public BaseGUIWindow setCellWidth(CobolVar cellWidth) {
        return setCellWidth((ICobolVar) cellWidth);
    }

    public BaseGUIWindow setCellWidth(ICobolVar cellWidth) {
        setCellWidth(cellWidth.tofloat());
        return this;
    }

    /**
     * Same lazy fill as getCellHeight, fed by reply tag 2031.
     */
    public float getCellWidth() {
        if (isBufferedWindowType() && cellWidth == 0) {
            if (events != null && env != null) {
                env.dequeueWindow(this);
            }
        }

        return cellWidth;
    }

    public BaseGUIWindow setLocation(float line, float col) {
        setAtLine(line);
        setAtColumn(col);
        return this;
    }

    /**
     * Compute line and column from the specified number: the last two
     * digits represent the column, the preceding ones the line.
     * ex: 2101 must be treated as line 21 column 1
     */
    public BaseGUIWindow setLocationAt(float l_atLine) {
        setAtLine((int) (l_atLine / 100));
        setAtColumn((int) (l_atLine % 100));
        return this;
    }

    public BaseGUIWindow setLocationAt(CobolVar cv) {
        return setLocationAt((ICobolVar) cv);
    }

    public BaseGUIWindow setLocationAt(ICobolVar cv) {
        int mul = 0;
        float l_atLine = 0.0f;
        boolean error = false;
        try {
            l_atLine = (int) Float.parseFloat(cv.toString());
        } catch (NumberFormatException nfexc) {
            error = true;
        }
        if (!error) {
            if (cv.getLength() <= 4) {
                mul = 100;
            } else if (cv.getLength() <= 6) {
                mul = 1000;
            }
            if (mul > 0) {
                setAtLine((int) (l_atLine / mul));
                setAtColumn((int) (l_atLine % mul));
            }
        }
        return this;
    }

    /**
     * Same split as the variable form, but measured on the string length; filled and replaceBlank
     * do not change the result.
     */
    public BaseGUIWindow setLocationAt(String value, boolean filled,
            boolean replaceBlank) {
        int mul = 0;
        float l_atLine = 0.0f;
        boolean error = false;
        try {
            l_atLine = (int) Float.parseFloat(value);
        } catch (NumberFormatException nfexc) {
            error = true;
        }
        if (!error) {
            if (value.length() <= 4) {
                mul = 100;
            } else if (value.length() <= 6) {
                mul = 1000;
            }
            if (mul > 0) {
                setAtLine((int) (l_atLine / mul));
                setAtColumn((int) (l_atLine % mul));
            }
        }
        return this;
    }

    abstract void componentsetAtLine(float line);

    public BaseGUIWindow getAtLine(CobolVar line) {
        return getAtLine((ICobolVar) line);
    }

    /**
     * With both peers present, the line is derived from geometry. It takes the window's y,
     * subtracts the parent's y, top inset and toolbar height when both windows share a screen
     * index, divides by cellHeight and adds 1. For y 140, parent y 100, inset 20, no toolbar and
     * cellHeight 10, the line is 3. Otherwise the stored atLine is returned, and an IOException
     * leaves cv unchanged.
     */
    public BaseGUIWindow getAtLine(ICobolVar cv) {
        try {

            if (parentWnd != null && parentWnd.getComponent() != null
                    && getComponent() != null) {

                Rectangle compFrame = new Rectangle(0, 0, 0, 0);
                Insets parentInsets = new Insets(0, 0, 0, 0);

                compFrame = getComponent().getMainBounds();
                if (parentWnd.getScreenIndex() == screenindex) {
                    Rectangle parentFrame = parentWnd.getComponent()
                            .getMainBounds();
                    parentInsets = parentWnd.getComponent().getInsets();

                    compFrame.y -= parentFrame.y
                            + (parentInsets != null ? parentInsets.top : 0)
                            + parentWnd.getToolBarsHeight(true);
                }

                float l_atLine = 1 + (compFrame.y / cellHeight);
                cv.set(l_atLine);
            } else {
                cv.set(atLine);
            }

        } catch (IOException abcexc) {
        }
        return this;
    }

    public BaseGUIWindow getAtColumn(CobolVar column) {
        return getAtColumn((ICobolVar) column);
    }

    /**
     * Column counterpart using x and the left inset; no toolbar width is subtracted. For x 85,
     * parent x 5, inset 0 and cellWidth 8, the column is 11.
     */
    public BaseGUIWindow getAtColumn(ICobolVar cv) {
        try {

            if (parentWnd != null && parentWnd.getComponent() != null
                    && getComponent() != null) {

                Rectangle compFrame = new Rectangle(0, 0, 0, 0);
                Insets parentInsets = new Insets(0, 0, 0, 0);

                compFrame = getComponent().getMainBounds();
                if (parentWnd.getScreenIndex() == screenindex) {
                    Rectangle parentFrame = parentWnd.getComponent()
                            .getMainBounds();
                    parentInsets = parentWnd.getComponent().getInsets();
                    compFrame.x -= parentFrame.x
                            + (parentInsets != null ? parentInsets.left : 0);
                }

                float l_atColumn = 1 + (compFrame.x / cellWidth);
                cv.set(l_atColumn);
            } else {
                cv.set(atColumn);
            }

        } catch (IOException abcexc) {
        }
        return this;
    }

    /**
     * Stores the value and lets the subclass position the component; setLocation and setLocationAt
     * both go through here.
     */
    public BaseGUIWindow setAtLine(float line) {
        atLine = line;
        componentsetAtLine(line);
        return this;
    }

    abstract void componentsetAtColumn(float column);

    public BaseGUIWindow setAtColumn(float column) {
        atColumn = column;
        componentsetAtColumn(column);
        return this;
    }

    public BaseGUIWindow setAtLine(CobolVar line) {
        return setAtLine((ICobolVar) line);
    }

    public BaseGUIWindow setAtLine(ICobolVar line) {
        setAtLine(line.tofloat());
        return this;
    }

    public BaseGUIWindow setAtColumn(CobolVar column) {
        return setAtColumn((ICobolVar) column);
    }

    public BaseGUIWindow setAtColumn(ICobolVar column) {
        setAtColumn(column.tofloat());
        return this;
    }

    public float getAtLine() {
        return atLine;
    }

    public float getAtColumn() {
        return atColumn;
    }

    abstract float getSubAtLine();

    abstract float getSubAtColumn();

    abstract void componentsetAtLocation();

    public void displaysetLocation() {
        componentsetAtLocation();
    }

    abstract void componentsetBackground(int cmp);

    void setBackground(int cmp) {
        color.setBackground(cmp);
    }

    /**
     * ColorCmp.isRGB chooses between an RGB value and a palette index; both are stored only in the
     * color object.
     */
    public BaseGUIWindow setColorBackground(int cmp) {
        if (ColorCmp.isRGB(cmp)) {
            this.setColorBackRGB(cmp);
        } else {
            this.setBackground(cmp);
        }
        return this;
    }

    public BaseGUIWindow setColorBackRGB(int cmp) {
        color.setBackRGB(cmp);
        return this;
    }

    public BaseGUIWindow setColorBackRGB(CobolVar cmp) {
        return setColorBackRGB((ICobolVar) cmp);
    }

    public BaseGUIWindow setColorBackRGB(ICobolVar cmp) {
        setColorBackRGB(cmp.toint());
        return this;
    }

    abstract void componentsetForeground(int cmp);

    void setForeground(int cmp) {
        color.setForeground(cmp);
    }

    public BaseGUIWindow setColorForeground(int cmp) {
        if (ColorCmp.isRGB(cmp)) {
            this.setColorForeRGB(cmp);
        } else {
            this.setForeground(cmp);
        }
        return this;
    }

    public BaseGUIWindow setColorForeRGB(int cmp) {
        color.setForeRGB(cmp);
        return this;
    }

    public BaseGUIWindow setColorForeRGB(CobolVar cmp) {
        return setColorForeRGB((ICobolVar) cmp);
    }

    public BaseGUIWindow setColorForeRGB(ICobolVar cmp) {
        setColorForeRGB(cmp.toint());
        return this;
    }

    abstract void componentsetTitle(String title);

    public BaseGUIWindow setTitle(String title) {
        this.title = title;
        componentsetTitle(title);
        return this;
    }

    public BaseGUIWindow getTitle(CobolVar title) {
        return getTitle((ICobolVar) title);
    }

    /**
     * Leaves the variable untouched when no title was ever set.
     */
    public BaseGUIWindow getTitle(ICobolVar title) {
        if (this.title != null) {
            title.set(this.title);
        }
        return this;
    }

    public BaseGUIWindow setTitle(CobolVar title) {
        return setTitle((ICobolVar) title);
    }

    public BaseGUIWindow setTitle(ICobolVar title) {
        setTitle(title.toString());
        return this;
    }

    public BaseGUIWindow setDockInfo(CobolVar title) {
        return setDockInfo((ICobolVar) title);
    }

    /**
     * Leading and trailing blanks are trimmed before the text is sent.
     */
    public BaseGUIWindow setDockInfo(ICobolVar title) {
        try {
            controlPeersetDockInfo(title.toString().trim());
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    public BaseGUIWindow getDockInfo(ICobolVar title) {
        try {
            String dockInfo;
            // Writes an empty string when there is no peer or the peer reports no dock info.
            if (controlPeer != null && (dockInfo = controlPeer.getDockInfo()) != null) {
                title.set(dockInfo);
            } else {
                title.set("");
            }
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    /**
     * A null title is replaced by an empty one before the flag is sent, as setAutoResize also
     * does.
     */
    public BaseGUIWindow setResizable(boolean resizable) {
        this.resizable = resizable;
        if (title == null) {
            setTitle("");
        }

        try {
            controlPeersetResizable(resizable);
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    public BaseGUIWindow setLabelOffset(float offset) {
        this.labelOffset = offset;

        try {
            // The offset is truncated to int for the peer.
            controlPeersetLabelOffset((int) labelOffset);
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    public BaseGUIWindow setLabelOffset(CobolVar offset) {
        return setLabelOffset((ICobolVar) offset);
    }

    public BaseGUIWindow setLabelOffset(ICobolVar offset) {
        setLabelOffset(offset.tofloat());
        return this;
    }

    public BaseGUIWindow setAt(float at) {
        return this;
    }

    public BaseGUIWindow setLinkToThread() {
        linkToThread = true;
        return this;
    }

    /**
     * Binding implies linking, so isLinkToThread is also true afterwards.
     */
    public BaseGUIWindow setBindToThread() {
        linkToThread = true;
        bindToThread = true;
        return this;
    }

    boolean isLinkToThread() {
        return linkToThread;
    }

    boolean isBindToThread() {
        return bindToThread;
    }

    /**
     * The float is truncated to an int color code and kept in colorint; colorinitial then points
     * at the live color object.
     */
    public BaseGUIWindow setColor(float color) {
        colorint = (int) color;
        this.color.setColor(colorint);
        colorinitial = this.color;
        return this;
    }

    /**
     * Copies only the background and foreground that cmp has set, then sends the effective colors
     * at once through displaysetColor.
     */
    public void setColor(ColorCmp cmp) {
        if (cmp.isBackgroundSet()) {
            this.color.setBackground(cmp.getBackground());
        }
        if (cmp.isForegroundSet()) {
            this.color.setForeground(cmp.getForeground());
        }
        colorinitial = this.color;
        displaysetColor();
    }

    public ColorCmp getColor() {
        return color;
    }

    public int getColorInt() {
        return colorint;
    }

    public ColorCmp getColorInitial() {
        if (colorinitial != null) {
            return colorinitial;
        }
        return getColor();
    }

    public BaseGUIWindow setEraseEol() {
        erase = 2;
        return this;
    }

    public BaseGUIWindow setEraseEos() {
        erase = 1;
        return this;
    }

    public BaseGUIWindow setEraseScreen() {
        erase = 3;
        return this;
    }

    public BaseGUIWindow setErase(int erase) {
        this.erase = erase;
        return this;
    }

    public int getErase() {
        return erase;
    }

    /**
     * Parses a decimal bit mask and turns on each style whose bit is set, in the order of the
     * STYLE_ constants; 33 (0x21) sets boxed and title bar. Clear bits switch nothing off, and
     * non-numeric text leaves controlValue and all styles unchanged.
     */
    public BaseGUIWindow setControlValue(String controlValue) {
        int ctrValue = -1;
        boolean error = false;
        try {
            ctrValue = Integer.parseInt(controlValue);
        } catch (NumberFormatException nfexc) {
            error = true;
        }
        if (!error) {
            this.controlValue = ctrValue;

            if ((this.controlValue & 0x0001) == 0x0001) {
                setBoxed(true);
            }

            if ((this.controlValue & 0x0002) == 0x0002) {
                setShadow(true);
            }

            if ((this.controlValue & 0x0004) == 0x0004) {
                setWithNoScroll(true);
            }

            if ((this.controlValue & 0x0008) == 0x0008) {
                setWithNoWrap(true);
            }

            if ((this.controlValue & 0x0010) == 0x0010) {
                setReverse(true);
            }

            if ((this.controlValue & 0x0020) == 0x0020) {
                setTitleBar(true);
            }

            if ((this.controlValue & 0x0040) == 0x0040) {
                setWithSystemMenu(true);
            }

            if ((this.controlValue & 0x0080) == 0x0080) {
                setUserGray(true);
            }

            if ((this.controlValue & 0x0100) == 0x0100) {
                setUserWhite(true);
            }
        }
        return this;
    }

    public BaseGUIWindow modifyMenu(CobolGUIMenu menu) {
        return this;
    }

    public BaseGUIWindow modifyMenu(CobolVar cv) {
        return modifyMenu((ICobolVar) cv);
    }

    public BaseGUIWindow modifyMenu(ICobolVar cv) {
        return this;
    }

    /**
     * For a buffered window, getParamCSWindow makes sure a parameter vector exists after the menu
     * step.
     */
    public void displaysetPopupMenu() {
        modifyMenu(popupMenuCV);
        if (isBufferedWindowType()) {
            getParamCSWindow();
        }
    }

    public BaseGUIWindow setPopupMenu(CobolGUIMenu var) {
        popupMenu = var;
        return this;
    }

    public BaseGUIWindow setPopupMenu(CobolVar cv) {
        return setPopupMenu((ICobolVar) cv);
    }

    public BaseGUIWindow setPopupMenu(ICobolVar cv) {
        if (cv instanceof INumericVar) {
            popupMenuCV = (INumericVar) cv;
        }
        return this;
    }

    public BaseGUIWindow getPopupMenu(CobolVar menu) {
        return getPopupMenu((ICobolVar) menu);
    }

    /**
     * moveTo copies the stored handle variable into menu; without one, the result is 0.
     */
    public BaseGUIWindow getPopupMenu(ICobolVar menu) {
        if (popupMenuCV != null) {
            popupMenuCV.moveTo(menu);
        } else {
            menu.set(0);
        }
        return this;
    }

    public void displaysetToolTipText() {
    }

    public BaseGUIWindow setToolTipText(CobolVar cv) {
        return setToolTipText((ICobolVar) cv);
    }

    public BaseGUIWindow setToolTipText(ICobolVar cv) {
        return this;
    }

    public BaseGUIWindow setToolTipText(String cv) {
        return this;
    }

    public BaseGUIWindow modifyToolTipText(CobolVar cv) {
        return modifyToolTipText((ICobolVar) cv);
    }

    public BaseGUIWindow modifyToolTipText(ICobolVar cv) {
        return this;
    }

    public BaseGUIWindow modifyToolTipText(String cv) {
        return this;
    }

    public BaseGUIWindow getToolTipText(CobolVar cv) {
        return getToolTipText((ICobolVar) cv);
    }

    public BaseGUIWindow getToolTipText(ICobolVar cv) {
        if (cv != null) {
            cv.set("");
        }
        return this;
    }

    public BaseGUIWindow setPopupArea() {
        return this;
    }

    abstract void componentsetTitleBar(boolean titleBar);

    public BaseGUIWindow setTitleBar(boolean titleBar) {
        componentsetTitleBar(titleBar);
        return this;
    }

    public BaseGUIWindow setEraseBlankScreen(boolean eraseBlankScreen) {
        return this;
    }

    public BaseGUIWindow setHighlight(boolean h) {
        color.setForeHighIntensity(h);
        return this;
    }

    public BaseGUIWindow setLowlight(boolean b) {
        color.setForeHighIntensity(!b);
        return this;
    }

    public BaseGUIWindow setStandard(boolean b) {
        color.setStandard(b);
        return this;
    }

    public BaseGUIWindow setBackHigh(boolean b) {
        color.setBackHighIntensity(b);
        return this;
    }

    public BaseGUIWindow setBackLow(boolean b) {
        color.setBackHighIntensity(!b);
        return this;
    }

    public BaseGUIWindow setBackStandard(boolean b) {
        return this;
    }

    protected void copyColor(ColorCmp cmp) {
        color.copyColor(cmp);
    }

    /**
     * While recording, the flag is sent as tag 2054; otherwise it is set through the static
     * ServerPalette setting.
     */
    public BaseGUIWindow setUserGray(boolean userGray) {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementBoolean(
                    (short) 2054, userGray));
        } else {
            ServerPalette.setUserGray(userGray);
        }
        return this;
    }

    public BaseGUIWindow setUserWhite(boolean userWhite) {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementBoolean(
                    (short) 2055, userWhite));
        } else {
            ServerPalette.setUserWhite(userWhite);
        }
        return this;
    }

    /**
     * Recording mode sends a single tag 2053 element; direct mode sets both the white and the gray
     * palette flags.
     */
    public BaseGUIWindow setUserColors(boolean userColors) {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementBoolean(
                    (short) 2053, userColors));
        } else {
            ServerPalette.setUserWhite(userColors);
            ServerPalette.setUserGray(userColors);
        }
        return this;
    }

    public BaseGUIWindow setWithSystemMenu(boolean withSystemMenu) {
        try {
            controlPeersetWithSystemMenu(withSystemMenu);
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    public BaseGUIWindow setWithNoWrap(boolean withNoWrap) {
        return this;
    }

    public BaseGUIWindow setWithNoScroll(boolean withNoScroll) {
        return this;
    }

    public BaseGUIWindow setControlsUncropped(boolean withNoScroll) {
        return this;
    }

    public final boolean hasEventProc() {
        return eventProc != null;
    }

    public BaseGUIWindow setEventProc(VelteraModule proc, int list, int event) {
        return setEventProc(proc, list, event, null);
    }

    public BaseGUIWindow setEventProc(VelteraModule proc, int list, int event,
            CobolVar cv) {
        return setEventProc(proc, list, event, (ICobolVar) cv);
    }

    /**
     * A negative list clears the handler; 0 or more builds a new ProcedureObject that replaces any
     * previous one.
     */
    public BaseGUIWindow setEventProc(VelteraModule proc, int list, int event,
            ICobolVar cv) {
        if (list >= 0) {
            eventProc = new ProcedureObject(proc, list, event, cv);
        } else {
            eventProc = null;
        }
        return this;
    }

    abstract void componentsetAutoMinimize(boolean autoMinimize);

    public BaseGUIWindow setAutoMinimize(boolean autoMinimize) {
        componentsetAutoMinimize(autoMinimize);
        return this;
    }

    abstract void componentsetAutoResize(boolean autoResize);

    /**
     * Applies the same empty-title rule as setResizable before the hook runs.
     */
    public BaseGUIWindow setAutoResize(boolean autoResize) {
        if (title == null) {
            setTitle("");
        }
        componentsetAutoResize(autoResize);
        return this;
    }

    public BaseGUIWindow setMinSize(float minSize) {
        try {
            controlPeersetMinSize((int) minSize);
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    public BaseGUIWindow setMinSize(CobolVar minSize) {
        return setMinSize((ICobolVar) minSize);
    }

    public BaseGUIWindow setMinSize(ICobolVar minSize) {
        setMinSize(minSize.toint());
        return this;
    }

    public BaseGUIWindow setMaxSize(float maxSize) {
        try {
            controlPeersetMaxSize((int) maxSize);
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    public BaseGUIWindow setMaxSize(CobolVar maxSize) {
        return setMaxSize((ICobolVar) maxSize);
    }

    public BaseGUIWindow setMaxSize(ICobolVar maxSize) {
        setMaxSize(maxSize.toint());
        return this;
    }

    public BaseGUIWindow setMinLines(float minLines) {
        try {
            controlPeersetMinLines((int) minLines);
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    public BaseGUIWindow setMinLines(CobolVar minLines) {
        return setMinLines((ICobolVar) minLines);
    }

    public BaseGUIWindow setMinLines(ICobolVar minLines) {
        setMinLines(minLines.toint());
        return this;
    }

    public BaseGUIWindow setMaxLines(float maxLines) {
        try {
            controlPeersetMaxLines((int) maxLines);
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    public BaseGUIWindow setMaxLines(CobolVar maxLines) {
        return setMaxLines((ICobolVar) maxLines);
    }

    public BaseGUIWindow setMaxLines(ICobolVar maxLines) {
        setMaxLines(maxLines.toint());
        return this;
    }

    /**
     * CUSTOM-DATA is answered locally. Every other name is asked of the peer, and the answer is an
     * empty string when there is no peer or it returns null.
     */
    public BaseGUIWindow getWindowProperty(String param, ICobolVar cv) {
        if ("CUSTOM-DATA".equalsIgnoreCase(param)) {
            cv.set(customData != null ? customData : "");
        } else {
            try {
                String st;
                if (controlPeer == null
                        || (st = controlPeer.getWindowProperty(param)) == null) {
                    st = "";
                }
                cv.set(st);

            } catch (IOException ioexc) {
                ScreenUtility.handleIOException(ioexc);
            }
        }
        return this;
    }

    /**
     * Looks up the property's numeric key using the upper-cased name. Keys 2080 (screen index) and
     * 321 (custom data) are kept locally and return at once in both modes. The screen index
     * element is saved so that modifyWindowProperty can append it after the property.
     */
    public BaseGUIWindow setWindowProperty(String param, ICobolVar cv) {

        Integer key = ParamsValues.getParamValue(param.toUpperCase());
        if (key != null) {
            switch (key.intValue()) {

            case 2080:
                screenindex = cv.toint();
                elemscreenindex = new ParamElementInt(key.shortValue(), cv
                        .toint());
                return this;
            case 321:
                customData = cv.toString();
                return this;
            }
        }

        // Recording mode builds a typed element for each key: integers for the listed keys, an
        // image id for 2086 and a string for the rest. An unknown name (null key) adds nothing
        // here, while direct mode passes every name to the peer as text.
        if (paramCSWindow != null) {
            if (key != null) {
                ParamVElement pe;
                switch (key.intValue()) {
                case 2075:
                    pe = new ParamElementInt(key.shortValue(), cv.toint());
                    break;
                case 2076:
                    int width = cv.toint();
                    // The sign selects the tag: a width of -30 goes out under 2077 with value 30,
                    // and the height case maps a negative value to 2079 in the same way.
                    if (width >= 0) {
                        pe = new ParamElementInt((short) 2076, width);
                    } else {
                        // a negative width is sent as its absolute value
                        pe = new ParamElementInt((short) 2077, -width);
                    }
                    break;
                case 2078:
                    int height = cv.toint();
                    if (height >= 0) {
                        pe = new ParamElementInt((short) 2078, height);
                    } else {
                        pe = new ParamElementInt((short) 2079, -height);
                    }
                    break;
                case 2086:
                    pe = new ParamElementInt(key.shortValue(), getFileImageId(cv));
                    break;
                case 2077:
                    pe = new ParamElementInt(key.shortValue(), cv.toint());
                    break;
                case 2079:
                    pe = new ParamElementInt(key.shortValue(), cv.toint());
                    break;
                case 2083:
                    pe = new ParamElementInt(key.shortValue(), cv.toint());
                    break;
                case 2087:
                    pe = new ParamElementInt(key.shortValue(), cv.toint());
                    break;
                default:
                    pe = new ParamElementString(key.shortValue(), cv.toString());
                    break;
                }
                paramCSWindow.addElement(pe);
            }
        } else {
            try {
                controlPeer.setWindowProperty(param, cv.toString());
            } catch (IOException ioexc) {
                ScreenUtility.handleIOException(ioexc);
            }
        }
        return this;
    }

    /**
     * Resolves an image id from an object variable, or from a numeric handle through UserHandles;
     * the result is -1 when the object is not a FileImage. The variable is also kept as the
     * background bitmap handle.
     */
    protected int getFileImageId(ICobolVar cv) {
        int fileimageid = -1;
        this.backgroundbitmaphandleCV = cv;

        Object obj = null;
        if (cv instanceof IObjectVar) {
            obj = cv.getOId();
        } else if (cv instanceof INumericVar) {
            obj = UserHandles.getId(cv.toint());
        }

        if (obj instanceof FileImage) {
            fileimageid = ((FileImage) obj).getImageId();
        }
        return fileimageid;
    }

    /**
     * Buffered windows take env.getWindowWait() and then the queue lock, the same order as the
     * other modify paths. The property is recorded, the saved screen index element is appended
     * after it and then forgotten, and the vector is handed to the environment. Direct windows
     * send the raw string to the peer.
     */
    public BaseGUIWindow modifyWindowProperty(String param, ICobolVar cv) {

        if (isBufferedWindowType()) {
            synchronized (env.getWindowWait()) {
                synchronized (queueParamCSWindow) {
                    getParamCSWindow();
                    setWindowProperty(param, cv);
                    if (elemscreenindex != null && paramCSWindow != null) {
                        paramCSWindow.addElement(elemscreenindex);
                    }
                    elemscreenindex = null;

                    env.enqueueParams(this);
                }
            }
        } else {
            try {
                controlPeer.setWindowProperty(param, cv.toString());
            } catch (IOException ioexc) {
                ScreenUtility.handleIOException(ioexc);
            }
        }
        return this;
    }

    /**
     * Returns the event handler only for event accepts; otherwise, or when none is set, the result
     * is null.
     */
    public ProcedureObject getProc(CobolRecordAccept recAccept) {
        ProcedureObject result = null;
        if (recAccept.isEvent()) {
            result = eventProc;
        }
        return result;
    }

    public ProcedureObject getProc(CobolAcceptEvent acceptEvent) {
        return getProc(acceptEvent.getAcceptStatus());
    }

    /**
     * An accept that names a control is never handled by the window's procedure.
     */
    public boolean hasProc(CobolRecordAccept recAccept) {
        if (recAccept.getControl() != null) {
            return false;
        }
        boolean result = false;
        if (recAccept.isEvent()) {
            if (eventProc != null)
                result = true;
        }
        return result;
    }

    public boolean hasProc(CobolAcceptEvent acceptEvent) {
        return hasProc(acceptEvent.getAcceptStatus());
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
    }

    public BaseGUIWindow getScreenLine(CobolVar field) {
        return getScreenLine((ICobolVar) field);
    }

    public BaseGUIWindow getScreenLine(ICobolVar cv) {
        cv.set(getScreenLine());
        return this;
    }

    /**
     * With a peer, the answer is the y of its main bounds, or -1 after an IOException. Without a
     * peer it is the stored screenLine, which reply tag 2045 can update.
     */
    public float getScreenLine() {
        if (controlPeer != null) {
            try {
                return (float) controlPeer.getMainBounds().getLocation().getY();
            } catch (IOException ioexc) {
                ScreenUtility.handleIOException(ioexc);
            }
            return -1;
        }

        return screenLine;
    }

    public float getScreenColumn() {
        if (controlPeer != null) {
            try {
                return (float) controlPeer.getMainBounds().getLocation().getX();
            } catch (IOException ioexc) {
                ScreenUtility.handleIOException(ioexc);
            }
            return -1;
        }
        return screenColumn;
    }

    public BaseGUIWindow getScreenColumn(CobolVar field) {
        return getScreenColumn((ICobolVar) field);
    }

    public BaseGUIWindow getScreenColumn(ICobolVar cv) {
        cv.set(getScreenColumn());
        return this;
    }

    /**
     * Marks the pair as explicitly set through changeScreenLC; the single-value setters below do
     * not set that flag.
     */
    public BaseGUIWindow setScreenLineColumn(float line, float column) {
        screenLine = line;
        screenColumn = column;
        changeScreenLC = true;
        return this;
    }

    public BaseGUIWindow setScreenLineColumn(CobolVar line, float column) {
        return setScreenLineColumn((ICobolVar) line, column);
    }

    public BaseGUIWindow setScreenLineColumn(ICobolVar line, float column) {
        setScreenLineColumn(line.tofloat(), column);
        return this;
    }

    public BaseGUIWindow setScreenLineColumn(float line, CobolVar column) {
        return setScreenLineColumn(line, (ICobolVar) column);
    }

    public BaseGUIWindow setScreenLineColumn(float line, ICobolVar column) {
        setScreenLineColumn(line, column.tofloat());
        return this;
    }

    public BaseGUIWindow setScreenLineColumn(CobolVar line, CobolVar column) {
        return setScreenLineColumn((ICobolVar) line, (ICobolVar) column);
    }

    public BaseGUIWindow setScreenLineColumn(ICobolVar line, ICobolVar column) {
        setScreenLineColumn(line.tofloat(), column.tofloat());
        return this;
    }

    public BaseGUIWindow setScreenLine(float screenLine) {
        this.screenLine = screenLine;
        return this;
    }

    public BaseGUIWindow setScreenLine(CobolVar screenLine) {
        return setScreenLine((ICobolVar) screenLine);
    }

    public BaseGUIWindow setScreenLine(ICobolVar screenLine) {
        setScreenLine(screenLine.tofloat());
        return this;
    }

    public BaseGUIWindow setScreenColumn(float screenColumn) {
        this.screenColumn = screenColumn;
        return this;
    }

    public BaseGUIWindow setScreenColumn(CobolVar screenColumn) {
        return setScreenColumn((ICobolVar) screenColumn);
    }

    public BaseGUIWindow setScreenColumn(ICobolVar screenColumn) {
        setScreenColumn(screenColumn.tofloat());
        return this;
    }

    public BaseGUIWindow setAt(CobolVar at) {
        return setAt((ICobolVar) at);
    }

    public BaseGUIWindow setAt(ICobolVar at) {
        setAt(at.tofloat());
        return this;
    }

    public BaseGUIWindow setColor(CobolVar color) {
        return setColor((ICobolVar) color);
    }

    public BaseGUIWindow setColor(ICobolVar color) {
        setColor(color.tofloat());
        return this;
    }

    /**
     * Reports the last numeric color, or 0 once clear() has dropped the color object.
     */
    public BaseGUIWindow getColor(ICobolVar cv) {
        if (cv != null) {
            if (color != null) {
                cv.set(colorint);
            } else {
                cv.set(0);
            }
        }
        return this;
    }

    public BaseGUIWindow getColorBackground(ICobolVar cv) {
        if (cv != null) {
            cv.set(getBackground());
        }
        return this;
    }

    public BaseGUIWindow getColorForeground(ICobolVar cv) {
        if (cv != null) {
            cv.set(getForeground());
        }
        return this;
    }

    public void destroy() {

    }

    public void destroy(BaseGUIWindow fatherw) {

    }

    public void destroy(BaseGUIControl contr, ParamVector queueParams) {

    }

    public BaseGUIWindow setColorBackground(CobolVar color) {
        return setColorBackground((ICobolVar) color);
    }

    public BaseGUIWindow setColorBackground(ICobolVar color) {
        setColorBackground(color.toint());
        return this;
    }

    public BaseGUIWindow setColorForeground(CobolVar color) {
        return setColorForeground((ICobolVar) color);
    }

    public BaseGUIWindow setColorForeground(ICobolVar color) {
        setColorForeground(color.toint());
        return this;
    }

    public BaseGUIWindow setControlValue(CobolVar controlValue) {
        return setControlValue((ICobolVar) controlValue);
    }

    public BaseGUIWindow setControlValue(ICobolVar controlValue) {
        setControlValue(controlValue.toString());
        return this;
    }

    public BaseGUIWindow getVisible(CobolVar visible) {
        return getVisible((ICobolVar) visible);
    }

    public BaseGUIWindow getVisible(ICobolVar visible) {
        if (this.visible) {
            visible.set(1);
        } else {
            visible.set(0);
        }
        return this;
    }

    public BaseGUIWindow displaysetVisible() {
        try {
            controlPeersetVisible(visible);
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Only records visibility; displaysetVisible or modifyVisible sends it.
     */
    public BaseGUIWindow setVisible(boolean visible) {
        this.visible = visible;

        return this;
    }

    /**
     * Any non-zero value means visible.
     */
    public BaseGUIWindow setVisible(float visible) {
        if (visible == 0) {
            this.visible = false;
        } else {
            this.visible = true;
        }

        setVisible(this.visible);

        return this;
    }

    public BaseGUIWindow setVisible(CobolVar visible) {
        return setVisible((ICobolVar) visible);
    }

    public BaseGUIWindow setVisible(ICobolVar visible) {
        setVisible(visible.tofloat());
        return this;
    }

    /**
     * Unlike setVisible, the state is pushed at once, to the vector or, when one exists, to the
     * peer.
     */
    public BaseGUIWindow setEnabled(boolean enabled) {
        this.enabled = enabled;
        try {
            controlPeersetEnabled(enabled);
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return this;
    }

    public BaseGUIWindow setEnabled(float enabled) {
        if (enabled == 0) {
            this.enabled = false;
        } else {
            this.enabled = true;
        }

        setEnabled(this.enabled);

        return this;
    }

    public BaseGUIWindow setEnabled(CobolVar enabled) {
        return setEnabled((ICobolVar) enabled);
    }

    public BaseGUIWindow setEnabled(ICobolVar enabled) {
        setEnabled(enabled.tofloat());
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public BaseGUIWindow setPopupArea(CobolVar key) {
        return setPopupArea((ICobolVar) key);
    }

    /**
     * Records the popup area, then registers this window as the handle in key.
     */
    public BaseGUIWindow setPopupArea(ICobolVar key) {
        try {
            controlPeersetPopupArea();
        } catch (IOException ioexc) {
            ScreenUtility.handleIOException(ioexc);
        }
        return setHandle(key);
    }

    public BaseGUIWindow setAction(float key) {
        currAction = key;
        return this;
    }

    public BaseGUIWindow setAction(CobolVar key) {
        return setAction((ICobolVar) key);
    }

    public BaseGUIWindow setAction(ICobolVar key) {
        setAction(key.tofloat());
        return this;
    }

    public int getAction() {
        return (int) currAction;
    }

    public static void setHandle(CobolVar cv, BaseGUIWindow window) {
        setHandle((ICobolVar) cv, window);
    }

    /**
     * Registers the window in UserHandles and writes the resulting id into cv; a null cv skips the
     * registration as well.
     */
    public static void setHandle(ICobolVar cv, BaseGUIWindow window) {
        if (cv != null) {
            cv.set(UserHandles.ssetId(window));
        }
    }

    public BaseGUIWindow setHandle(CobolVar cv) {
        return setHandle((ICobolVar) cv);
    }

    public abstract BaseGUIWindow setHandle(ICobolVar cv);

    abstract BaseGUIWindow componentendDisplay();

    /**
     * Applies the environment's icon (an id above 0) only when this window has not sent an icon of
     * its own. Failures are ignored, and the subclass finish step runs either way.
     */
    public BaseGUIWindow endDisplay() {

        int iconid = -1;
        if (env != null && this.iconid == -1 && (iconid = env.getIconFileId()) > 0) {
            try {
                controlPeersetIcon(iconid);
            } catch (IOException e) {
                // Ignore
            }
        }

        componentendDisplay();
        return this;
    }

    abstract BaseGUIWindow componentcheck();

    public BaseGUIWindow check() {
        return componentcheck();
    }

    /**
     * Resolves the effective colors, with reverse and parent inheritance, and maps them with their
     * highlight flags through ColorCmp before the subclass applies them.
     */
    public void displaysetColor() {
        componentsetForeground(ColorCmp.getRealColor(getForeground(),
                getForeHighlight()));
        componentsetBackground(ColorCmp.getRealColorBack(getBackground(),
                getBackHighlight()));
    }

    /**
     * true switches both cell dimensions to label measurement and flags them as changed; false
     * only clears the flag and keeps the cell settings.
     */
    public BaseGUIWindow setGraphical(boolean graphical) {
        this.graphical = graphical;
        if (graphical) {
            cellTypeHeight = CELL_AS_LABEL;
            cellTypeWidth = CELL_AS_LABEL;

            cellChangeHeight = true;
            cellChangeWidth = true;
        }
        return this;
    }

    public boolean isGraphical() {
        return graphical;
    }

    public void close() {
    }

    public CobolGUIEnvironment getEnv() {
        return env;
    }

    public BaseGUIWindow modifyControlFont(FontCmp cmp) {
        componentsetControlFont(cmp);
        return this;
    }

    /**
     * Rejects any code outside 20 to 23, after truncation, with ModifyException before any state
     * changes; 21.7 is accepted as 21. Buffered windows queue the tag 2019 element under the usual
     * locks.
     */
    public BaseGUIWindow modifyAction(float key) throws ModifyException {
        if ((int) key != 21 && (int) key != 20 && (int) key != 22
                && (int) key != 23) {
            throw new ModifyException();
        }
        setAction(key);

        try {
            if (isBufferedWindowType()) {
                synchronized (env.getWindowWait()) {
                    synchronized (queueParamCSWindow) {
                        getParamCSWindow();
                        controlPeersetAction(key);
                        env.enqueueParams(this);
                    }
                }
            } else {
                controlPeersetAction(key);
            }
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
        }

        return this;
    }

    public BaseGUIWindow modifyAction(CobolVar key) {
        return modifyAction((ICobolVar) key);
    }

    public BaseGUIWindow modifyAction(ICobolVar key) {
        modifyAction(key.tofloat());
        return this;
    }

    /**
     * Stores the new screen position and sends it with the column as x and the line as y, both
     * truncated to int.
     */
    public BaseGUIWindow modifyScreenLineColumn(float line, float col) {
        screenLine = line;
        screenColumn = col;

        try {
            if (isBufferedWindowType()) {
                synchronized (env.getWindowWait()) {
                    synchronized (queueParamCSWindow) {
                        getParamCSWindow();
                        controlPeersetLocation((int) col, (int) line);
                        env.enqueueParams(this);
                    }
                }
            } else {
                controlPeer.setLocation((int) col, (int) line);
            }
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
        }

        return this;
    }

    public BaseGUIWindow modifyScreenLineColumn(CobolVar line, float col) {
        return modifyScreenLineColumn((ICobolVar) line, col);
    }

    public BaseGUIWindow modifyScreenLineColumn(ICobolVar line, float col) {
        modifyScreenLineColumn(line.tofloat(), col);
        return this;
    }

    public BaseGUIWindow modifyScreenLineColumn(float line, CobolVar col) {
        return modifyScreenLineColumn(line, (ICobolVar) col);
    }

    public BaseGUIWindow modifyScreenLineColumn(float line, ICobolVar col) {
        modifyScreenLineColumn(line, col.tofloat());
        return this;
    }

    public BaseGUIWindow modifyScreenLineColumn(CobolVar line, CobolVar col) {
        return modifyScreenLineColumn((ICobolVar) line, (ICobolVar) col);
    }

    public BaseGUIWindow modifyScreenLineColumn(ICobolVar line, ICobolVar col) {
        modifyScreenLineColumn(line.tofloat(), col.tofloat());
        return this;
    }

    public BaseGUIWindow modifyScreenLine(float key) {
        return this;
    }

    public BaseGUIWindow modifyScreenLine(CobolVar key) {
        return modifyScreenLine((ICobolVar) key);
    }

    public BaseGUIWindow modifyScreenLine(ICobolVar key) {
        modifyScreenLine(key.tofloat());
        return this;
    }

    public BaseGUIWindow modifyScreenColumn(float key) {
        return this;
    }

    public BaseGUIWindow modifyScreenColumn(CobolVar key) {
        return modifyScreenColumn((ICobolVar) key);
    }

    public BaseGUIWindow modifyScreenColumn(ICobolVar key) {
        modifyScreenColumn(key.tofloat());
        return this;
    }

    public BaseGUIWindow modifyEventProc(VelteraModule proc, int list,
            int event) {
        return setEventProc(proc, list, event, null);
    }

    public BaseGUIWindow modifyEventProc(VelteraCall proc, int list, int event,
            CobolVar cv) {
        return modifyEventProc(proc, list, event, (ICobolVar) cv);
    }

    public BaseGUIWindow modifyEventProc(VelteraCall proc, int list, int event,
            ICobolVar cv) {
        setEventProc(proc, list, event, cv);
        return this;
    }

    public BaseGUIWindow modifyTitle(CobolVar key) {
        return modifyTitle((ICobolVar) key);
    }

    public BaseGUIWindow modifyTitle(ICobolVar key) {

        if (isBufferedWindowType()) {
            synchronized (env.getWindowWait()) {
                synchronized (queueParamCSWindow) {
                    getParamCSWindow();
                    setTitle(key);
                    env.enqueueParams(this);
                }
            }
        } else {
            setTitle(key);
        }

        return this;
    }

    public BaseGUIWindow modifyTitle(String key) {
        setTitle(key);
        return this;
    }

    public BaseGUIWindow modifyColor(CobolVar key) {
        return modifyColor((ICobolVar) key);
    }

    public BaseGUIWindow modifyColor(ICobolVar key) {
        setColor(key);
        return this;
    }

    public BaseGUIWindow modifyColor(int key) {
        setColor(key);
        return this;
    }

    public BaseGUIWindow modifyColorForeground(CobolVar key) {
        return modifyColorForeground((ICobolVar) key);
    }

    public BaseGUIWindow modifyColorForeground(ICobolVar key) {
        setColorForeground(key);
        return this;
    }

    public BaseGUIWindow modifyColorForeground(int key) {
        setColorForeground(key);
        return this;
    }

    public BaseGUIWindow modifyColorBackground(CobolVar key) {
        return modifyColorBackground((ICobolVar) key);
    }

    public BaseGUIWindow modifyColorBackground(ICobolVar key) {
        setColorBackground(key);
        return this;
    }

    public BaseGUIWindow modifyColorBackground(int key) {
        setColorBackground(key);
        return this;
    }

    /**
     * Calls endDisplay on the current GUI sub-window when it is not this window; the direct-mode
     * resize paths run this after sending the size.
     */
    private void sendUpdateIfIsNotSameSW() {
        BaseGUIWindow w = ScrFactory.getGUISubWindow().check();
        if (w != this) {
            w.endDisplay();
        }
    }

    /**
     * Only a real change is sent, because setSizes leaves sizeChange false for an equal or
     * non-positive value.
     */
    public BaseGUIWindow modifySizes(float key) {
        setSizes(key);
        if (sizeChange) {

            if (isBufferedWindowType() && sizeChange) {
                synchronized (env.getWindowWait()) {
                    synchronized (queueParamCSWindow) {
                        getParamCSWindow();
                        displaysetSize();
                        env.enqueueParams(this);
                    }
                }
            } else {
                displaysetSize();
                sendUpdateIfIsNotSameSW();
            }
        }
        return this;
    }

    public BaseGUIWindow modifySizes(CobolVar key) {
        return modifySizes((ICobolVar) key);
    }

    /**
     * Unlike the float form, the variable form enters the send steps even without a change.
     * displaysetSize then sends the size only when sizeChange is set or a toolbar exists.
     */
    public BaseGUIWindow modifySizes(ICobolVar key) {

        if (isBufferedWindowType()) {
            synchronized (env.getWindowWait()) {
                synchronized (queueParamCSWindow) {
                    getParamCSWindow();
                    setSizes(key);
                    displaysetSize();
                    env.enqueueParams(this);
                }
            }
        } else {
            setSizes(key);
            displaysetSize();
            sendUpdateIfIsNotSameSW();
        }

        return this;
    }

    public BaseGUIWindow modifyLines(float key) {
        setLines(key);
        if (sizeChange) {

            if (isBufferedWindowType()) {
                synchronized (env.getWindowWait()) {
                    synchronized (queueParamCSWindow) {
                        getParamCSWindow();

                        displaysetSize();
                        env.enqueueParams(this);
                    }
                }
            } else {
                displaysetSize();
                sendUpdateIfIsNotSameSW();
            }
        }
        return this;
    }

    public BaseGUIWindow modifyLines(CobolVar key) {
        return modifyLines((ICobolVar) key);
    }

    /**
     * The variable form always enters the send path, while the float form above checks sizeChange
     * first.
     */
    public BaseGUIWindow modifyLines(ICobolVar key) {
        setLines(key);

        if (isBufferedWindowType()) {
            synchronized (env.getWindowWait()) {
                synchronized (queueParamCSWindow) {
                    getParamCSWindow();
                    displaysetSize();
                    env.enqueueParams(this);
                }
            }
        } else {
            displaysetSize();
            sendUpdateIfIsNotSameSW();
        }
        return this;
    }

    public BaseGUIWindow modifySize(CobolVar key, CobolVar key1) {
        return modifySize((ICobolVar) key, (ICobolVar) key1);
    }

    public BaseGUIWindow modifySize(ICobolVar key, ICobolVar key1) {
        return modifySize(key.tofloat(), key1.tofloat());
    }

    /**
     * Sets both dimensions and sends once when either changed; unlike modifySizes and modifyLines,
     * it does not finish another sub-window afterwards.
     */
    public BaseGUIWindow modifySize(float line, float col) {
        setSize(line, col);
        if (sizeChange) {
            if (isBufferedWindowType() && sizeChange) {
                synchronized (env.getWindowWait()) {
                    synchronized (queueParamCSWindow) {
                        getParamCSWindow();
                        displaysetSize();
                        env.enqueueParams(this);
                    }
                }
            } else {
                displaysetSize();
            }
        }
        return this;
    }

    public BaseGUIWindow modifyAtLine(CobolVar key) {
        return modifyAtLine((ICobolVar) key);
    }

    /**
     * The variable forms store the position through setAtLine only; the float form also recomputes
     * the location and queues it.
     */
    public BaseGUIWindow modifyAtLine(ICobolVar key) {
        setAtLine(key);
        return this;
    }

    public BaseGUIWindow modifyAtLine(float key) {
        setAtLine(key);

        if (isBufferedWindowType()) {
            synchronized (env.getWindowWait()) {
                synchronized (queueParamCSWindow) {
                    getParamCSWindow();
                    componentsetAtLocation();
                    env.enqueueParams(this);
                }
            }
        } else {
            componentsetAtLocation();
        }

        return this;
    }

    public BaseGUIWindow modifyAtColumn(CobolVar key) {
        return modifyAtColumn((ICobolVar) key);
    }

    public BaseGUIWindow modifyAtColumn(ICobolVar key) {
        setAtColumn(key);
        return this;
    }

    public BaseGUIWindow modifyAtColumn(float key) {
        setAtColumn(key);

        if (isBufferedWindowType()) {
            synchronized (env.getWindowWait()) {
                synchronized (queueParamCSWindow) {
                    getParamCSWindow();
                    componentsetAtLocation();
                    env.enqueueParams(this);
                }
            }
        } else {
            componentsetAtLocation();
        }

        return this;
    }

    public BaseGUIWindow modifyAt(CobolVar key) {
        return modifyAt((ICobolVar) key);
    }

    public BaseGUIWindow modifyAt(ICobolVar key) {
        int tmp, line, column;

        tmp = key.toint();

        if (key.length() <= 4) {
            line = tmp / 100;
            column = tmp % 100;
        } else {
            line = tmp / 1000;
            column = tmp % 1000;
        }
        modifyAtLine(line);
        modifyAtColumn(column);

        return this;
    }

    /**
     * Both coordinates are set under one pair of locks, so they are enqueued together.
     */
    public BaseGUIWindow modifyLocation(float line, float col) {
        if (isBufferedWindowType()) {
            synchronized (env.getWindowWait()) {
                synchronized (queueParamCSWindow) {
                    getParamCSWindow();
                    setLocation(line, col);
                    env.enqueueParams(this);
                }
            }
        } else {
            setLocation(line, col);
        }

        return this;
    }

    public BaseGUIWindow modifyFont(String key) {
        setFont(key);
        return this;
    }

    public BaseGUIWindow modifyFont(int key) {
        setFont(key);
        return this;
    }

    public BaseGUIWindow modifyFont(CobolVar key) {
        return modifyFont((ICobolVar) key);
    }

    public BaseGUIWindow modifyFont(ICobolVar key) {
        setFont(key);
        return this;
    }

    public BaseGUIWindow modifyEnabled(float key) {
        setEnabled(key);
        return this;
    }

    /**
     * Buffered windows enqueue the enabled flag with the current vector and ask the environment to
     * dequeue this window at once, instead of waiting for a later flush.
     */
    public BaseGUIWindow modifyEnabled(boolean key) {

        if (isBufferedWindowType()) {
            synchronized (env.getWindowWait()) {
                synchronized (queueParamCSWindow) {
                    getParamCSWindow();
                    setEnabled(key);
                    env.enqueueParams(this, getParamCSWindow());

                    env.dequeueWindow(this);
                }
            }
        } else {
            setEnabled(key);
        }

        return this;
    }

    public BaseGUIWindow modifyEnabled(CobolVar key) {
        return modifyEnabled((ICobolVar) key);
    }

    public BaseGUIWindow modifyEnabled(ICobolVar key) {
        if (isBufferedWindowType()) {
            synchronized (env.getWindowWait()) {
                synchronized (queueParamCSWindow) {
                    getParamCSWindow();
                    setEnabled(key);
                    env.enqueueParams(this, getParamCSWindow());

                    env.dequeueWindow(this);
                }
            }
        } else {
            setEnabled(key);
        }
        return this;
    }

    /**
     * Takes no buffering path: displaysetVisible uses the parameter vector if one exists, and the
     * peer otherwise.
     */
    public BaseGUIWindow modifyVisible(float key) {
        setVisible(key);
        displaysetVisible();
        return this;
    }

    public BaseGUIWindow modifyVisible(boolean key) {
        setVisible(key);

        if (isBufferedWindowType()) {
            synchronized (env.getWindowWait()) {
                synchronized (queueParamCSWindow) {
                    getParamCSWindow();
                    displaysetVisible();
                    env.enqueueParams(this, getParamCSWindow());

                    env.dequeueWindow(this);
                }
            }
        } else {
            displaysetVisible();
        }

        return this;
    }

    public BaseGUIWindow modifyVisible(CobolVar key) {
        return modifyVisible((ICobolVar) key);
    }

    public BaseGUIWindow modifyVisible(ICobolVar key) {
        setVisible(key);

        if (isBufferedWindowType()) {
            synchronized (env.getWindowWait()) {
                synchronized (queueParamCSWindow) {
                    getParamCSWindow();
                    displaysetVisible();
                    env.enqueueParams(this, getParamCSWindow());

                    env.dequeueWindow(this);
                }
            }
        } else {
            displaysetVisible();
        }
        return this;
    }

    /**
     * Buffered windows queue a tag 2012 element; direct windows call the peer themselves rather
     * than through controlPeersetMinSize.
     */
    public BaseGUIWindow modifyMinSize(float key) {
        try {
            if (isBufferedWindowType()) {
                synchronized (env.getWindowWait()) {
                    synchronized (queueParamCSWindow) {
                        getParamCSWindow();
                        controlPeersetMinSize((int) key);
                        env.enqueueParams(this);
                    }
                }
            } else {
                controlPeer.setMinSize((int) key);
            }
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
        }

        return this;
    }

    public BaseGUIWindow modifyMinSize(CobolVar key) {
        return modifyMinSize((ICobolVar) key);
    }

    public BaseGUIWindow modifyMinSize(ICobolVar key) {
        modifyMinSize(key.toint());
        return this;
    }

    public BaseGUIWindow modifyMaxSize(float key) {
        try {
            if (isBufferedWindowType()) {
                synchronized (env.getWindowWait()) {
                    synchronized (queueParamCSWindow) {
                        getParamCSWindow();
                        controlPeersetMaxSize((int) key);
                        env.enqueueParams(this);
                    }
                }
            } else {
                controlPeer.setMaxSize((int) key);
            }
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
        }

        return this;
    }

    public BaseGUIWindow modifyMaxSize(CobolVar key) {
        return modifyMaxSize((ICobolVar) key);
    }

    public BaseGUIWindow modifyMaxSize(ICobolVar key) {
        modifyMaxSize(key.toint());
        return this;
    }

    public BaseGUIWindow modifyMinLines(float key) {
        try {
            if (isBufferedWindowType()) {
                synchronized (env.getWindowWait()) {
                    synchronized (queueParamCSWindow) {
                        getParamCSWindow();
                        controlPeersetMinLines((int) key);
                        env.enqueueParams(this);
                    }
                }
            } else {
                controlPeer.setMinLines((int) key);
            }
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
        }
        return this;
    }

    public BaseGUIWindow modifyMinLines(CobolVar key) {
        return modifyMinLines((ICobolVar) key);
    }

    public BaseGUIWindow modifyMinLines(ICobolVar key) {
        modifyMinLines(key.toint());
        return this;
    }

    public BaseGUIWindow modifyMaxLines(float key) {
        try {
            if (isBufferedWindowType()) {
                synchronized (env.getWindowWait()) {
                    synchronized (queueParamCSWindow) {
                        getParamCSWindow();
                        controlPeersetMaxLines((int) key);
                        env.enqueueParams(this);
                    }
                }
            } else {
                controlPeer.setMaxLines((int) key);
            }
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
        }
        return this;
    }

    public BaseGUIWindow modifyMaxLines(CobolVar key) {
        return modifyMaxLines((ICobolVar) key);
    }

    public BaseGUIWindow modifyMaxLines(ICobolVar key) {
        modifyMaxLines(key.toint());
        return this;
    }

    /**
     * Direct windows send whatever paramCSWindow has collected; buffered windows leave that to the
     * queue.
     */
    public BaseGUIWindow endModify() {
        if (!isBufferedWindowType()) {
            sendParams(paramCSWindow);
        }
        return this;
    }

    public BaseGUIWindow endInquire() {
        return this;
    }

    public abstract BaseGUIWindow setStyle(String class1);

    public abstract BaseGUIWindow unsetStyle(String class1);

    public abstract BaseGUIWindow setModal(boolean class1);

    public abstract int fireevent(RemoteRecordAccept recordAccept);

    public abstract int[] loadEraseField(BaseGUIControl control);

    protected abstract void deleteChildGraphics(BaseGUIControl control)
            throws IOException;

    @Override
    public int type() {
        return 1;
    }

    public BaseGUIWindow addLine(float lines) {
        addLines = lines;
        return this;
    }

    public BaseGUIWindow addLine(CobolVar lines) {
        return addLine((ICobolVar) lines);
    }

    public BaseGUIWindow addLine(ICobolVar lines) {
        return addLine(lines.tofloat());
    }

    public BaseGUIWindow subLine(float lines) {
        subLines = lines;
        return this;
    }

    public BaseGUIWindow subLine(CobolVar lines) {
        return subLine((ICobolVar) lines);
    }

    public BaseGUIWindow subLine(ICobolVar lines) {
        return subLine(lines.tofloat());
    }

    public BaseGUIWindow addColumn(float columns) {
        addColumns = columns;
        return this;
    }

    public BaseGUIWindow addColumn(CobolVar columns) {
        return addColumn((ICobolVar) columns);
    }

    public BaseGUIWindow addColumn(ICobolVar columns) {
        return addColumn(columns.tofloat());
    }

    public BaseGUIWindow subColumn(float columns) {
        subColumns = columns;
        return this;
    }

    public BaseGUIWindow subColumn(CobolVar columns) {
        return subColumn((ICobolVar) columns);
    }

    public BaseGUIWindow subColumn(ICobolVar columns) {
        return subColumn(columns.tofloat());
    }

    Thread getCurrThread() {
        return currThread;
    }

    public BaseGUIWindow setIcon(NumericVar cv) {
        return setIcon((INumericVar) cv);
    }

    public BaseGUIWindow setIcon(INumericVar cv) {
        iconCV = cv;

        if (cv != null) {
            Object obj = cv.getOId();
            if (obj instanceof FileImage) {
                try {
                    controlPeersetIcon(((FileImage) obj).getImageId());
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
        return this;
    }

    public void setCurrentLC(BaseGUIControl cntr, ParamVector queue) {
        float col = -1;
        float line = -1;

        boolean b = false;

        Vector childHandleSrv = null;
        float[] offline;

        if (cntr.getAtLine() == 0) {
            line = 0;
            col = 0;

        } else {
            childHandleSrv = new Vector();
            offline = cntr.loadOffset(this, childHandleSrv);

            line = offline[0];
            col = offline[1];

            if (line >= 0
                    || (cntr.childGraphics != null && cntr.childGraphics.size() > 0)
                    || cntr.getParentControl() != null) {
                b = true;
            } else {
                return;
            }

            if (line == -1) {
                line = 1;
            }
        }

        // The line goes out as tag 2033 when non-negative and the column as 2034. Offset-derived
        // positions also get a tag 1043 id list with the control's own id first, so own id 40 with
        // children 41 and 42 gives [40, 41, 42].
        if (queue != null) {
            if (line >= 0) {
                queue.addElement(new ParamElementFloat((short) 2033, line));
            }
            if (col == 0 || b) {
                queue.addElement(new ParamElementFloat((short) 2034, col));
            }

            if (b) {
                int allsize = 0;
                int cntchilds = 0;
                int servH = cntr.getControlPeerServerId();
                // Controls of class type 0 use their HG server id as the first entry.
                if (cntr.getClassType() == 0) {
                    servH = cntr.getControlPeerServerIdHG();
                }
                int[] intchilds = null;
                Enumeration listToEn = null;
                if (childHandleSrv != null && childHandleSrv.size() > 0) {
                    allsize = childHandleSrv.size() + 1;
                    intchilds = new int[allsize];
                    listToEn = childHandleSrv.elements();

                    intchilds[cntchilds++] = servH;

                    while (listToEn.hasMoreElements()) {
                        intchilds[cntchilds++] = ((Integer) listToEn
                                .nextElement()).intValue();
                    }
                } else {
                    allsize = 1;
                    intchilds = new int[allsize];
                    intchilds[cntchilds++] = servH;
                }
                queue.addElement(new ParamElementArrayInt((short) 1043, intchilds));
            }
        }
    }

    protected void returnpwsize(float key) {
    }

    /**
     * Moves the elements of queue into queueParamCSWindow. A null queue is ignored, and an empty
     * one is only released if it is paramCSWindow. Before the move, the serialized size is added
     * to the byte counter, and every nested vector, including those one level inside a toolbar
     * element, is replaced by a clone. The queued element therefore no longer shares its inner
     * vector with earlier holders.
     */
    public void enqueueParams(ParamVector queue) {
        Enumeration en = null;
        ParamVElement pe = null;

        if (queue == null) {
            return;
        } else if (queue.size() == 0) {

            if (queue == paramCSWindow) {
                paramCSWindow = null;
            }
            return;
        }

        // Serializes the whole incoming vector to count its bytes, so each call performs a full
        // serialization.
        queuePCSWbytes += getPVsize(queue);

        en = queue.elements();
        pe = null;

        ParamElementVector pev = null;
        ParamElementVectorTD pevtd = null;

        ParamElementVectorToolB pectb = null;
        ParamVector pv = null;

        ParamElementVector pevtdfromE = null;
        ParamElementVectorTD pevtdfromTG = null;

        while (en.hasMoreElements()) {
            pe = (ParamVElement) en.nextElement();

            if (pe instanceof ParamElementVector) {
                pev = (ParamElementVector) pe;
                pv = pev.getValueVector();
                pv = (ParamVector) pv.clone();

                pev.setValueVector(pv);
            } else if (pe instanceof ParamElementVectorTD) {
                pevtd = (ParamElementVectorTD) pe;
                pv = pevtd.getValueVector();
                pv = (ParamVector) pv.clone();

                pevtd.setValueVector(pv);

            } else if (pe instanceof ParamElementVectorToolB) {
                pectb = (ParamElementVectorToolB) pe;
                pv = pectb.getValueVector();
                pectb.setValueVector((ParamVector) pv.clone());

                // elementi vettore annidati nella ParamElementVectorToolB
                Enumeration enumtoolbar = pv.elements();
                ParamVElement peAll = null;
                while (enumtoolbar.hasMoreElements()) {
                    peAll = (ParamVElement) enumtoolbar.nextElement();
                    if (peAll instanceof ParamElementVector) {
                        pevtdfromE = (ParamElementVector) peAll;
                        pevtdfromE.setValueVector((ParamVector) pevtdfromE
                                .getValueVector().clone());
                    } else if (peAll instanceof ParamElementVectorTD) {
                        pevtdfromTG = (ParamElementVectorTD) peAll;
                        pevtdfromTG.setValueVector((ParamVector) pevtdfromTG
                                .getValueVector().clone());
                    }
                }
            }

            queueParamCSWindow.addElement(pe);
        }

        // Controls named in the moved elements are cleared without reinitializing (initialize
        // false).
        clearandinitializeControl(queue, false);

        // Releasing paramCSWindow means the next getParamCSWindow starts a fresh vector instead of
        // adding to elements that are already queued.
        if (queue == paramCSWindow) {
            paramCSWindow.removeAllElements();
            paramCSWindow = null;
        }
    }

    public void dequeueParamsSend(boolean modify) {

        dequeueParamsSend(modify, false);
    }

    /**
     * Nothing is sent while the queue is empty; env.sendParams receives the queue object itself.
     */
    public void dequeueParamsSend(boolean modify, boolean inquire) {
        if (queueParamCSWindow.size() > 0) {
            env.sendParams(this, queueParamCSWindow, modify, inquire);
        }
    }

    /**
     * Bytes, not elements: the serialized size summed by enqueueParams since the queue was last
     * sent.
     */
    public int getQueueSize() {
        return queuePCSWbytes;
    }

    /**
     * Size in bytes of the serialized vector.
     */
    private int getPVsize(ParamVector toCopy) {
        // Measured with Java serialization, so the count includes the stream header and class
        // descriptors; the result is 0 when serialization fails.
        int cmpsize = 0;
        try {
            ByteArrayOutputStream byteout = new ByteArrayOutputStream();
            ObjectOutputStream objout = new ObjectOutputStream(byteout);

            objout.writeObject(toCopy);
            objout.flush();

            objout.close();
            byteout.close();

            if (byteout != null) {
                cmpsize = byteout.toByteArray().length;
            }
        } catch (IOException ioexc) {
        }

        return cmpsize;
    }

    /**
     * With queued elements, sendPE is merged into the queue under the lock and the combined queue
     * is sent with modify true. Otherwise sendPE alone is sent with modify false when an
     * environment exists. paramCSWindow is released in either case.
     */
    public void sendParams(ParamVector sendPE) {
        if (queueParamCSWindow.size() > 0) {
            synchronized (env.getWindowWait()) {
                synchronized (queueParamCSWindow) {
                    env.enqueueParams(this, sendPE);
                }
                env.sendParams(this, queueParamCSWindow, true);
            }
        } else if (env != null) {
            env.sendParams(this, sendPE, false);
        }
        paramCSWindow = null;
    }

    /**
     * Sends a vector straight through the peer and processes the reply. Null or empty vectors are
     * not sent (an empty paramCSWindow is released), and nothing is sent while events is null.
     * After the reply, controls named in paramCSWindow are cleared and reinitialized and pending
     * server-id deletions are applied. The finally block empties sendPE and, when it is the queue,
     * resets the byte counter.
     */
    public void sendParamsWindow(ParamVector sendPE) {
        boolean synchFromQueue = (sendPE == paramCSWindow) ? true : false;

        if (events == null) {
            return;
        }
        if (sendPE == null) {
            return;
        } else if (sendPE != null && sendPE.size() == 0) {

            if (synchFromQueue && (sendPE == paramCSWindow)) {
                paramCSWindow = null;
            }
            return;
        }

        ParamVector ret = null;

        try {
            ret = controlPeer.sendParams(sendPE);
            analyzeReturnWin(ret, (sendPE == queueParamCSWindow));

            if (synchFromQueue) {
                clearandinitializeControl(sendPE);
            }

            cleardelserveridvect();

        } catch (IOException ioexc) {
            // An IOException whose message names JavaBeanInitException becomes a
            // VelteraRuntimeException with code 3 and the same message; other IOExceptions go to
            // the shared handler.
            if (ioexc.getMessage() != null
                    && ioexc.getMessage().indexOf(
                            JavaBeanInitException.class.getName()) >= 0) {
                throw new VelteraRuntimeException(3, ioexc.getMessage());
            }
            ScreenUtility.handleIOException(ioexc);
        } catch (JavaBeanInitException jexc2) {
            throw jexc2;
        } catch (Exception exc) {
            // Other exceptions are printed and swallowed; the finally block still empties the
            // vector.
            exc.printStackTrace();
        } finally {

            if (sendPE != null) {
                sendPE.removeAllElements();
                if (sendPE == queueParamCSWindow) {
                    queuePCSWbytes = 0;
                }
            }
        }

    }

    /**
     * Form used for replies that did not come from sending the queue.
     */
    protected void analyzeReturnWin(ParamVector ret) {
        analyzeReturnWin(ret, false);
    }

    /**
     * Dispatches each reply element by its type code. The codes cover control values, nested
     * replies for controls, toolbars or other windows, erase requests, font peers, cell metrics,
     * the cursor, screen position and client character size. Elements naming destroyed controls
     * are skipped, unknown codes are ignored, and ret is emptied at the end.
     */
    protected void analyzeReturnWin(ParamVector ret, boolean invokedbyqueue) {
        ParamVElement pe = null;
        Object obj = null;
        BaseGUIControl cntr = null;
        ParamElementInt intValue = null;
        ParamElementVector pev = null;
        ParamElementVectorTD pevtd = null;
        ParamElementVectorToolB pectb = null;
        ParamElementIntString peis = null;

        if (ret == null || ret.size() <= 0) {
            return;
        }

        Enumeration en = ret.elements();
        while (en.hasMoreElements()) {
            pe = (ParamVElement) en.nextElement();

            switch (pe.getType()) {

            case 2001:
                intValue = (ParamElementInt) pe;

                // Tag 2001 names a server id to deregister, which happens only when the id maps to
                // a control.
                obj = getServerId(intValue.getValueInt());
                if (obj instanceof BaseGUIControl) {
                    delServerId(intValue.getValueInt());
                }

                break;

            // Tag 2035 pairs a child id with a parent id. removeDestroy runs only while the parent
            // still exists, and the child passed may be null if its id no longer maps to a
            // control.
            case 2035: {
                ParamElementIntInt peii = (ParamElementIntInt) pe;

                cntr = null;
                obj = getServerId(peii.getValueInt());
                if (obj instanceof BaseGUIControl) {
                    cntr = (BaseGUIControl) obj;
                }
                obj = getServerId(peii.getValuePar1());
                if (obj instanceof BaseGUIControl) {
                    BaseGUIControl cntrFather = (BaseGUIControl) obj;
                    if (!cntrFather.isDestroyed()) {
                        removeDestroy(cntrFather, cntr);
                    }
                }

                break;
            }

            case 1042:
                // Tag 1042 carries a control's text value, which is printed, stored and analyzed.
                peis = (ParamElementIntString) pe;
                obj = getServerId(peis.getValuePar1());
                if (obj instanceof BaseGUIControl) {
                    cntr = (BaseGUIControl) obj;
                    if (!cntr.isDestroyed()) {
                        cntr.printvalue(peis.getValueString());
                        cntr.setStrValue(peis.getValueString());
                        cntr.analyzeData(null);
                    }
                }

                break;

            // Only this case passes invokedbyqueue on to the control; cases 1029 and 1030 use the
            // control's one-argument form.
            case 1026:
                pev = (ParamElementVector) pe;
                obj = getServerId(pev.getSrvId());
                if (obj instanceof BaseGUIControl) {
                    cntr = (BaseGUIControl) obj;
                    if (!cntr.isDestroyed() && pev.getValueVector() != null) {
                        cntr.analyzeReturnSendParams(pev.getValueVector(),
                                invokedbyqueue);
                    }
                }
                break;

            case 1029:
                pev = (ParamElementVector) pe;
                // A server id of 0 or below means there is no control to update.
                if (pev.getSrvId() > 0) {
                    obj = getServerId(pev.getSrvId());
                    if (obj instanceof BaseGUIControl) {
                        cntr = (BaseGUIControl) obj;
                        if (!cntr.isDestroyed() && pev.getValueVector() != null) {
                            cntr.analyzeReturnSendParams(pev.getValueVector());
                        }
                    }
                }
                break;

            case 2085: {
                pev = (ParamElementVector) pe;
                // Nested reply for another window, found by server id in the environment and
                // analyzed recursively with the same queue flag.
                DisplayWindow dispw = env.searchWindow(pev.getSrvId());
                if (dispw != null && dispw instanceof BaseGUIWindow) {
                    dispw.analyzeReturnWin(pev
                            .getValueVector(), invokedbyqueue);
                }
                break;
            }

            case 1030:
                pevtd = (ParamElementVectorTD) pe;
                obj = getServerId(pevtd.getSrvIdTd());
                if (obj instanceof BaseGUIControl) {
                    cntr = (BaseGUIControl) obj;
                    if (!cntr.isDestroyed() && pevtd.getValueVector() != null) {
                        cntr.analyzeReturnSendParams(pevtd.getValueVector());
                    }
                }
                break;

            case 1051:
                if (pe instanceof ParamElementVectorToolB) {
                    pectb = (ParamElementVectorToolB) pe;
                    obj = getServerId(pectb.getSrvId());
                    if (obj instanceof DisplayToolBar) {
                        DisplayToolBar bar = (DisplayToolBar) obj;
                        if (!bar.isDestroyed() && pectb.getValueVector() != null) {
                            bar.analyzeReturnWin(pectb.getValueVector());
                        }
                    }
                }
                break;

            case 2036: {
                ParamElementIntArrayInt peiai = (ParamElementIntArrayInt) pe;
                int servid = peiai.getValuePar1();
                int[] arrayservid = peiai.getValueArrayInt();

                // Erase errors for tag 2036 are dropped silently, while tag 2037 reports them
                // through the shared handler.
                if (arrayservid != null && arrayservid.length > 0) {
                    try {
                        eraseFields(servid, arrayservid);
                    } catch (IOException ioexc) {
                    }
                }
                break;
            }

            case 2037: {
                int[] arrayservid = ((ParamElementArrayInt) pe)
                        .getValueArrayInt();
                if (arrayservid.length > 0) {
                    try {
                        eraseFields(arrayservid);
                    } catch (IOException ioexc) {
                        ScreenUtility.handleIOException(ioexc);
                    }
                }
                break;
            }

            case 2029:
                returnpwsize(((ParamElementFloat) pe).getValueFloat());
                break;

            case 2071: {
                ParamElementFont pef2 = (ParamElementFont) pe;
                // Completes the font described by setDefaultFont; the peer is attached only while
                // this window's font is still uninitialized.
                if (pef2.getFontPeer() != null && pef2.getFontPeerId() >= 0) {
                    if (this.font != null && !this.font.isInitialized()) {
                        this.font.setFontPeer(pef2.getFontPeer(), pef2
                                .getFontPeerId());
                    }
                }
                break;
            }

            // Tag 2031 comes back either as a float, taken as the new cell width, or as a font. A
            // font's peer is attached to the cell font, else to the control font, else to
            // DEFAULT-FONT, matching the lookup order of getControlFont(FontCmp).
            case 2031:
                if (pe instanceof ParamElementFloat) {
                    cellWidth = ((ParamElementFloat) pe).getValueFloat();
                } else if (pe instanceof ParamElementFont) {
                    ParamElementFont pef3 = (ParamElementFont) pe;
                    if (pef3.getFontPeer() != null
                            && pef3.getFontPeerId() >= 0) {
                        if (cellFontWidth != null) {
                            cellFontWidth.setFontPeer(pef3.getFontPeer(), pef3
                                    .getFontPeerId());
                        } else if (componentgetControlFont() != null) {
                            componentgetControlFont().setFontPeer(
                                    pef3.getFontPeer(), pef3.getFontPeerId());
                        } else {
                            FontCmp.getFont("DEFAULT-FONT").setFontPeer(
                                    pef3.getFontPeer(), pef3.getFontPeerId());
                        }
                    }
                }
                break;

            case 2032:
                if (pe instanceof ParamElementFloat) {
                    cellHeight = ((ParamElementFloat) pe).getValueFloat();
                } else if (pe instanceof ParamElementFont) {
                    ParamElementFont pef3 = (ParamElementFont) pe;
                    if (pef3.getFontPeer() != null
                            && pef3.getFontPeerId() >= 0) {
                        if (cellFontHeight != null) {
                            cellFontHeight.setFontPeer(pef3.getFontPeer(), pef3
                                    .getFontPeerId());
                        } else if (componentgetControlFont() != null) {
                            componentgetControlFont().setFontPeer(
                                    pef3.getFontPeer(), pef3.getFontPeerId());
                        } else {
                            FontCmp.getFont("DEFAULT-FONT").setFontPeer(
                                    pef3.getFontPeer(), pef3.getFontPeerId());
                        }
                    }
                }
                break;

            case 2067:
                // Acted on only when this window is itself a toolbar and the id maps to a toolbar.
                if (this instanceof DisplayToolBar) {
                    obj = getServerId(((ParamElementIntInt) pe).getValuePar1());
                    if (obj instanceof DisplayToolBar) {
                        ((DisplayToolBar) obj).intdestroydtb();
                    }
                }
                break;

            case 2044:
                intValue = (ParamElementInt) pe;
                obj = getServerId(intValue.getValueInt());
                if (obj instanceof BaseGUIControl) {
                    cntr = (BaseGUIControl) obj;
                    if (!cntr.isDestroyed()) {
                        setFirstControlCursor(cntr);
                    }
                }
                break;

            case 1070: {
                ParamElementInquire peinq = (ParamElementInquire) pe;
                // Inquire result: the operation, value, byte value, position and length are handed
                // to the named control if it still exists.
                obj = getServerId(peinq.getInqSrvid());
                if (obj instanceof BaseGUIControl) {
                    cntr = (BaseGUIControl) obj;
                    if (!cntr.isDestroyed()) {
                        cntr.setInquireValue(peinq.getInqOp(), peinq
                                .getInqValue(), peinq.getInqValueBytea(), peinq
                                .getInqX(), peinq.getInqY(), peinq.getInqLen());
                    }
                }
                break;
            }

            case 2057:
                this.cursorValue = ((ParamElementInt) pe).getValueInt();
                break;

            case 2045:
                screenLine = ((ParamElementFloat) pe).getValueFloat();
                break;

            case 2046:
                screenColumn = ((ParamElementFloat) pe).getValueFloat();
                break;

            case 2063:
                // Width and height arrive in separate elements, so the Dimension is created by
                // whichever arrives first.
                if (clientCharDim == null) {
                    clientCharDim = new Dimension(0, 0);
                }
                clientCharDim.width = ((ParamElementInt) pe).getValueInt();
                break;

            case 2064:
                if (clientCharDim == null) {
                    clientCharDim = new Dimension(0, 0);
                }
                clientCharDim.height = ((ParamElementInt) pe).getValueInt();
                break;

            }
        }

        // The reply vector is emptied after processing, so callers cannot read its elements again.
        if (ret != null) {
            ret.removeAllElements();
        }
    }

    /**
     * Clears and reinitializes; sendParamsWindow uses this form after sending paramCSWindow.
     */
    public void clearandinitializeControl(ParamVector reinit) {
        clearandinitializeControl(reinit, true);
    }

    /**
     * Walks a sent or moved vector. Every live control named by tags 1026, 1029 (server id above
     * 0) and 1030 gets clearandinitialize with the given flag, and toolbars under 1051 are walked
     * recursively. For a nested window under 2085, it reinitializes that window's controls if the
     * nested vector is the window's own paramCSWindow. It then applies that window's pending
     * deletions, empties its queue and the nested vector, and resets its byte counter when the
     * nested vector is its queue.
     */
    public void clearandinitializeControl(ParamVector reinit, boolean initialize) {
        Enumeration en = reinit.elements();
        ParamVElement pe = null;

        Object obj = null;
        BaseGUIControl disposeCntr = null;
        ParamElementVector pev = null;

        while (en.hasMoreElements()) {
            pe = (ParamVElement) en.nextElement();
            switch (pe.getType()) {

            case 1026:

                if (pe instanceof ParamElementVector) {
                    obj = getServerId(((ParamElementVector) pe).getSrvId());

                    if (obj instanceof BaseGUIControl) {
                        disposeCntr = (BaseGUIControl) obj;
                        if (!disposeCntr.isDestroyed()) {
                            disposeCntr.clearandinitialize(initialize);
                        }
                    }
                }
                break;

            case 1029:

                if (pe instanceof ParamElementVector) {
                    ParamElementVector pev1 = (ParamElementVector) pe;
                    if (pev1.getSrvId() > 0) {
                        obj = getServerId(pev1.getSrvId());
                        if (obj instanceof BaseGUIControl) {
                            disposeCntr = (BaseGUIControl) obj;
                            if (!disposeCntr.isDestroyed()) {
                                disposeCntr.clearandinitialize(initialize);
                            }
                        }
                    }
                }
                break;

            case 2085: {
                pev = (ParamElementVector) pe;

                DisplayWindow dispw = env.searchWindow(pev.getSrvId());
                if (dispw != null && dispw instanceof BaseGUIWindow) {

                    DisplayWindow windowToDispose = null;

                    windowToDispose = dispw;

                    if (pev.getValueVector() == windowToDispose
                            .getParamCSWindow()) {
                        windowToDispose.clearandinitializeControl(pev
                                .getValueVector());
                    }
                    windowToDispose.cleardelserveridvect();
                    windowToDispose.getQueued().removeAllElements();
                    pev.getValueVector().removeAllElements();

                    if (pev.getValueVector() == windowToDispose.getQueued()) {
                        windowToDispose.queuePCSWbytes = 0;
                    }

                }

                break;
            }

            case 1051:

                if (pe instanceof ParamElementVectorToolB) {
                    ParamElementVectorToolB pectb = (ParamElementVectorToolB) pe;

                    obj = getServerId(pectb.getSrvId());
                    if (obj instanceof DisplayToolBar) {
                        DisplayToolBar bar = (DisplayToolBar) obj;
                        if (!bar.isDestroyed() && pectb.getValueVector() != null) {
                            bar.clearandinitializeControl(pectb
                                    .getValueVector(), initialize);
                        }
                    }
                }
                break;

            case 1030:
                if (pe instanceof ParamElementVectorTD) {
                    ParamElementVectorTD pevtd = (ParamElementVectorTD) pe;
                    obj = getServerId(pevtd.getSrvIdTd());
                    if (obj instanceof BaseGUIControl) {
                        disposeCntr = (BaseGUIControl) obj;
                        if (!disposeCntr.isDestroyed()) {
                            disposeCntr.clearandinitialize(initialize);
                        }
                    }
                }

                break;
            }
        }
    }

    /**
     * Each controlPeer* helper below follows this pattern: append a tagged element while
     * paramCSWindow exists, otherwise call the peer directly. The mode therefore depends on
     * whether getParamCSWindow was called since the last send.
     */
    void controlPeersetFont(int idfont) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementInt((short) 2003, idfont));
        } else {
            controlPeer.setFont(idfont);
        }
    }

    void controlPeersetTitleBar(boolean yes) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementBoolean((short) 2004, yes));
        } else {
            controlPeer.setTitleBar(yes);
        }
    }

    void controlPeersetTitle(String title) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementString((short) 2005,
                    new String(title)));
        } else {
            controlPeer.setTitle(title);
        }
    }

    void controlPeersetDockInfo(String dockinfo) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementString((short) 2060,
                    dockinfo));
        } else {
            controlPeer.setDockInfo(dockinfo);
        }
    }

    void controlPeersetTitlePosition(int i) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementInt((short) 2006, i));
        } else {
            controlPeer.setTitlePosition(i);
        }
    }

    void controlPeersetActiveWindow(final boolean b) throws IOException {
        controlPeersetActiveWindow(b, false, false);
    }

    void controlPeersetActiveWindow(final boolean b, final boolean toFront)
            throws IOException {
        controlPeersetActiveWindow(b, toFront, false);
    }

    /**
     * Routes the activation flag (tag 2007) to the queue when a buffered window already has queued
     * elements, else to paramCSWindow, else to the peer if there is one; includeInFirst puts it at
     * the front. Deactivating without toFront sends the chosen vector at once with modify false. A
     * non-null env is needed for the lock.
     */
    void controlPeersetActiveWindow(final boolean b, final boolean toFront,
            final boolean includeInFirst) throws IOException {
        ParamElementBoolean peb = new ParamElementBoolean((short) 2007, b);
        synchronized (env.getWindowWait()) {
            synchronized (queueParamCSWindow) {
                if (isBufferedWindowType() && queueParamCSWindow.size() > 0) {

                    if (includeInFirst) {
                        queueParamCSWindow.insertElementAt(peb, 0);
                    } else {
                        queueParamCSWindow.add(peb);
                    }
                    if (!b && !toFront) {
                        env.sendParams(this, queueParamCSWindow, false);
                    }
                } else if (paramCSWindow != null) {

                    if (includeInFirst) {
                        paramCSWindow.insertElementAt(peb, 0);
                    } else {
                        paramCSWindow.addElement(peb);
                    }

                    if (!b && !toFront) {
                        env.sendParams(this, paramCSWindow, false);
                    }
                } else {
                    if (controlPeer != null) {
                        controlPeer.setActiveWindow(b);
                    }

                }
            }
        }
    }

    /**
     * Same routing as the activation flag, for the bring-to-front element (tag 2008), but without
     * the immediate send; the direct branch has no peer check.
     */
    void controlPeertoFront() throws IOException {
        ParamVElement peb = new ParamVElement((short) 2008);
        synchronized (env.getWindowWait()) {
            synchronized (queueParamCSWindow) {
                if (isBufferedWindowType() && queueParamCSWindow.size() > 0) {
                    queueParamCSWindow.add(peb);
                } else if (paramCSWindow != null) {
                    paramCSWindow.addElement(peb);
                } else {
                    controlPeer.toFront();
                }
            }
        }
    }

    void controlPeersetResizable(boolean b) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementBoolean((short) 2009, b));
        } else {
            controlPeer.setResizable(b);
        }
    }

    void controlPeersetLabelOffset(int offset) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementInt((short) 2010, offset));
        } else {
            controlPeer.setLabelOffset(offset);
        }
    }

    void controlPeersetWithSystemMenu(boolean b) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementBoolean((short) 2011, b));
        } else {
            controlPeer.setWithSystemMenu(b);
        }
    }

    void controlPeersetMinSize(int i) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementInt((short) 2012, i));
        } else {
            controlPeer.setMinSize(i);
        }
    }

    void controlPeersetMaxSize(int i) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementInt((short) 2013, i));
        } else {
            controlPeer.setMaxSize(i);
        }
    }

    void controlPeersetMinLines(int i) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementInt((short) 2014, i));
        } else {
            controlPeer.setMinLines(i);
        }
    }

    void controlPeersetMaxLines(int i) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementInt((short) 2015, i));
        } else {
            controlPeer.setMaxLines(i);
        }
    }

    void controlPeersetVisible(boolean b) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementBoolean((short) 2016, b));
        } else {
            controlPeer.setVisible(b);
        }
    }

    void controlPeersetEnabled(boolean b) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementBoolean((short) 2017, b));
        } else {
            if (controlPeer != null) {
                controlPeer.setEnabled(b);
            }
        }
    }

    void controlPeersetPopupArea() throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamVElement((short) 2018));
        } else {
            controlPeer.setPopupArea();
        }
    }

    void controlPeersetAction(float key) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementFloat((short) 2019, key));
        } else {
            controlPeer.setAction(key);
        }
    }

    /**
     * The id is recorded before routing, so endDisplay no longer applies the environment icon even
     * when the element is only queued.
     */
    void controlPeersetIcon(int idicon) throws IOException {
        iconid = idicon;
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementInt((short) 2020, idicon));
        } else {
            controlPeer.setIcon(idicon);
        }
    }

    /**
     * The style name must be known to ParamsValues, since intValue() is called on the lookup
     * result. Without a parameter vector nothing is sent.
     */
    void controlPeersetStyle(String value) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementInt((short) 2021,
                    ParamsValues.getParamValue(value).intValue()));
        }
    }

    void controlPeerunsetStyle(String value) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementInt((short) 2022,
                    ParamsValues.getParamValue(value).intValue()));
        }
    }

    /**
     * The default sub-window uses tags 2041 and 2042 for background and foreground; other windows
     * use 2023 and 2024.
     */
    void controlPeersetBackgroundIdx(int i) throws IOException {
        if (paramCSWindow != null) {
            if (isdefaultsubwindow) {
                paramCSWindow.addElement(new ParamElementInt((short) 2041, i));
            } else {
                paramCSWindow.addElement(new ParamElementInt((short) 2023, i));
            }
        } else {
            controlPeer.setBackgroundIdx(i);
        }
    }

    void controlPeersetForegroundIdx(int i) throws IOException {
        if (paramCSWindow != null) {
            if (isdefaultsubwindow) {
                paramCSWindow.addElement(new ParamElementInt((short) 2042, i));
            } else {
                paramCSWindow.addElement(new ParamElementInt((short) 2024, i));
            }
        } else {
            controlPeer.setForegroundIdx(i);
        }
    }

    void controlPeersetAutoResize(boolean b) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementBoolean((short) 2025, b));
        } else {
            controlPeer.setAutoResize(b);
        }
    }

    void controlPeersetModal(boolean b) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementBoolean((short) 2026, b));
        } else {
            controlPeer.setModal(b);
        }
    }

    /**
     * Adds the show-popup request for the given menu to the default menu
     * manager and either queues it on this window or sends it directly.
     */
    void controlPeersetPopupMenu(int id) throws IOException {
        // Acts only when the current thread has a ServerMenuManager registry. Buffered windows
        // wrap a clone of the manager's vector in a tag 2028 element, enqueue it on this window,
        // and release the manager's vector so its next request starts fresh. Other windows let the
        // manager send its own vector.
        if (VelteraSystem.getIfExists(ServerMenuManager.class, Thread
                .currentThread()) != null) {
            ServerMenuManager.getDefault().getParamCSWindow().addElement(
                    ParamElementMenu.ShowPopup(id, getTheObjectId()));
            if (isBufferedWindowType()) {
                synchronized (env.getWindowWait()) {
                    getParamCSWindow();
                    paramCSWindow.addElement(new ParamElementVector(
                            (short) 2028, id,
                            (ParamVector) ServerMenuManager.getDefault()
                                    .getParamCSWindow().clone()));
                    enqueueParams(paramCSWindow);

                    ServerMenuManager.getDefault().paramCSWindow = null;
                }
            } else {
                ServerMenuManager.getDefault().sendParams(
                        ServerMenuManager.getDefault().getParamCSWindow());
            }
        }

    }

    /**
     * Adds the show request for the given menu to the default menu manager
     * and either queues it on this window or sends it directly.
     */
    void controlPeersetMenu(int id) throws IOException {
        // The tag 2027 element is added to the queue directly rather than through enqueueParams,
        // so the byte counter does not grow. Reacquiring env.getWindowWait() inside is allowed
        // because Java monitors are reentrant.
        if (VelteraSystem.getIfExists(ServerMenuManager.class, Thread
                .currentThread()) != null) {
            ServerMenuManager.getDefault().getParamCSWindow().addElement(
                    ParamElementMenu.Show(id, getTheObjectId()));

            if (isBufferedWindowType()) {
                synchronized (env.getWindowWait()) {
                    synchronized (queueParamCSWindow) {
                        synchronized (env.getWindowWait()) {
                            queueParamCSWindow.add(new ParamElementVector(
                                    (short) 2027, id,
                                    (ParamVector) ServerMenuManager
                                            .getDefault().getParamCSWindow()
                                            .clone()));

                            ServerMenuManager.getDefault().paramCSWindow = null;
                        }
                    }

                }
            } else {
                ServerMenuManager.getDefault().sendParams(
                        ServerMenuManager.getDefault().getParamCSWindow());
            }
        }

    }

    /**
     * Sends lines and columns as a two-float array under tag 2029; a reply with that tag is passed
     * to returnpwsize.
     */
    protected void controlPeersetSize(float l, float c) throws IOException {
        float[] arrayfloat = new float[2];
        arrayfloat[0] = l;
        arrayfloat[1] = c;
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementArrayFloat((short) 2029,
                    arrayfloat));
        } else {
            controlPeer.setSize(l, c);
        }
    }

    /**
     * x and y arrive in that order; modifyScreenLineColumn passes the column as x and the line as
     * y.
     */
    protected void controlPeersetLocation(int x, int y) throws IOException {
        if (paramCSWindow != null) {
            paramCSWindow.addElement(new ParamElementIntInt((short) 2039, x, y));
        } else {
            controlPeer.setLocation(x, y);
        }
    }

    /**
     * Called from analyzeReturnWin for reply tag 2035; this class's body is empty.
     */
    protected void removeDestroy(BaseGUIControl cntrFather, BaseGUIControl cntr) {

    }

    /**
     * Called for reply tags 2037 and 2036, the latter with a leading id; this class's bodies are
     * empty.
     */
    protected void eraseFields(int[] fieldids) throws IOException {

    }

    protected void eraseFields(int timeset, int[] fieldids) throws IOException {

    }

    public int getTerminalDisplayGateId() {
        return terminalDisplayGateID;
    }

    public void setTerminalDisplayGateId(int id) {
        terminalDisplayGateID = id;
    }

    /**
     * The server-object registry lives in the environment, so these lookups need a non-null env.
     */
    public int setServerId(Object obj) {
        return env.setServerId(obj);
    }

    public Object getServerId(int id) {
        return env.getServerId(id);
    }

    /**
     * Deletes the id from the environment's registry when there is one, and forgets it as the
     * terminal display gate if it matches.
     */
    public void delServerId(int id) {
        if (env != null) {
            env.delServerId(id);
        }

        if (id == terminalDisplayGateID) {
            terminalDisplayGateID = 0;
        }
    }

    public void debugId() {
        env.debugId();
    }

    /**
     * Creates the parameter vector on demand. From then on the controlPeer* helpers record
     * elements instead of calling the peer, until enqueueParams, sendParams or a send of the
     * vector releases it.
     */
    public ParamVector getParamCSWindow() {
        if (paramCSWindow == null) {
            paramCSWindow = new ParamVector(VelteraSystem.isAS());
        }
        return paramCSWindow;
    }

    public void controlrequestFocus(int id, int second)
            throws java.io.IOException {
        controlPeer.controlrequestFocus(id, second);
    }

    public void controlrestoreFocus(int id, int second)
            throws java.io.IOException {
        controlPeer.controlrestoreFocus(id, second);
    }

    /**
     * The peer queries below return null, an empty string, 0 or -1 when no peer exists, and
     * forward the call otherwise.
     */
    public String controlsetValue(int id, java.lang.String value)
            throws java.io.IOException {
        String ret = null;
        if (controlPeer != null) {
            ret = controlPeer.controlsetValue(id, value);
        }
        return ret;
    }

    public java.lang.String controlgetValue(int id) throws java.io.IOException {
        String ret = "";

        if (controlPeer != null) {
            ret = controlPeer.controlgetValue(id);
        }
        return ret;
    }

    public String controlgetProp(int id, int ps) throws IOException {
        String ret = "";

        if (controlPeer != null) {
            ret = controlPeer.controlgetProp(id, ps);
        }
        return ret;
    }

    public String controlsetProp(int id, String ps, String value, int index)
            throws IOException {
        String ret = "";

        if (controlPeer != null) {
            ret = controlPeer.controlsetProp(id, ps, value, index);
        }
        return ret;
    }

    public java.lang.String controlgetTitle(int id) throws java.io.IOException {
        String ret = "";

        if (controlPeer != null) {
            ret = controlPeer.controlgetTitle(id);
        }
        return ret;
    }

    public void controlsetElementAt(int id, int[] intarr)
            throws java.io.IOException {
        if (controlPeer != null) {
            controlPeer.controlsetElementAt(id, intarr);
        }
    }

    public void controlsetElementAt(int id, int elem) throws IOException {
        if (controlPeer != null) {
            controlPeer.controlsetElementAt(id, elem);
        }
    }

    public void controldestroyControlEditor(int id, int useservhandle)
            throws IOException {
        if (controlPeer != null) {
            controlPeer.controldestroyControlEditor(id, useservhandle);
        }
    }

    public float controlgetLine(int id) throws IOException {
        float value = 0;
        if (controlPeer != null) {
            value = controlPeer.controlgetLine(id);
        }
        return value;
    }

    public float controlgetColumn(int id) throws IOException {
        float value = 0;
        if (controlPeer != null) {
            value = controlPeer.controlgetColumn(id);
        }
        return value;
    }

    public float controlgetLines(int id) throws IOException {
        float value = 0;
        if (controlPeer != null) {
            value = controlPeer.controlgetLines(id);
        }
        return value;
    }

    public float controlgetSizes(int id) throws IOException {
        float value = 0;
        if (controlPeer != null) {
            value = controlPeer.controlgetSizes(id);
        }
        return value;
    }

    /**
     * Maps the peer's answer, a server id, back through the environment registry; the result is
     * null when the id names no control. Without a peer, id 0 is looked up.
     */
    public BaseGUIControl controlPeergetControl(int id, int firstLast)
            throws IOException {
        BaseGUIControl retControl = null;

        int ret = 0;
        Object objRet = null;

        if (controlPeer != null) {
            ret = controlPeer.getControl(id, firstLast);
        }
        objRet = getServerId(ret);
        if (objRet != null && objRet instanceof BaseGUIControl) {
            retControl = (BaseGUIControl) objRet;
        }

        return retControl;
    }

    /**
     * Returns 4 when there is no environment or the id does not name a control; otherwise it
     * returns the control's own result.
     */
    public int controlfireevent(int id, RemoteRecordAccept event) {
        if (env == null) {
            return 4;
        }

        Object objRet = getServerId(id);
        if (objRet != null && objRet instanceof BaseGUIControl) {
            BaseGUIControl retControl = (BaseGUIControl) objRet;

            if (retControl != null) {
                return retControl.fireevent(event);
            }
        }
        return 4;
    }

    /**
     * Same lookup for JavaBean wrappers, returning 4 when the id names none.
     */
    public int javaBeanfireevent(int id, RemoteRecordAccept event) {
        Object objRet = getServerId(id);
        if (objRet != null && objRet instanceof CobolGUIJavaBean) {
            CobolGUIJavaBean retControl = (CobolGUIJavaBean) objRet;

            if (retControl != null) {
                return retControl.fireJavaBeanEvent(event);
            }
        }
        return 4;
    }

    void throwVetoException(int id, String property, Object[] arg)
            throws IOException {
        if (controlPeer != null) {
            controlPeer.throwVetoException(id, property, arg);
        }
    }

    public int setProperty(int id, String property, Object value)
            throws IOException {
        if (controlPeer != null) {
            return controlPeer.setProperty(id, property, value);
        }

        return -1;
    }

    public Object callMethod(int id, String nameM, String signature,
            Object[] args) throws IOException {
        if (controlPeer != null) {
            return controlPeer.callMethod(id, nameM, signature, args);
        }
        return null;
    }

    public Object getProperty(int id, String property) throws IOException {
        if (controlPeer != null) {
            return controlPeer.getProperty(id, property);
        }
        return null;
    }

    /**
     * When this is a DisplayWindow, the window is refreshed through the environment before the
     * setting is forwarded.
     */
    public void setSearchPanelSetting(int id, short option, boolean value)
            throws IOException {
        if (controlPeer != null) {

            if (this instanceof DisplayWindow) {
                env.refreshWin((DisplayWindow) this);
            }

            controlPeer.setSearchPanelSetting(id, option, value);
        }
    }

    public boolean[] getSearchPanelSettings(int id) throws IOException {
        if (controlPeer != null) {
            return controlPeer.getSearchPanelSettings(id);
        }
        return null;
    }

    public void debugChild(String nameT) {
    }

    public void removeServerObjectO() {
    }

    /**
     * Scratch list filled by loadChildVect and emptied by getWidthPrec. Because it is an instance
     * field, concurrent getWidthPrec calls on one window share it.
     */
    private Vector childvect = null;

    /**
     * Flattens a control tree depth-first into childvect, stopping at the target. Group nodes
     * (component type 0) are added and descended into; other nodes are added unless they are the
     * target. For group G holding A, the target B and C, childvect becomes [G, A] and the result
     * is true, with C never visited.
     */
    private boolean loadChildVect(BaseGUIControl cloneSource,
            BaseGUIControl control) {
        ListIterator li = null;
        Object objli = null;
        BaseGUIControl tmp = null;
        boolean found = false;

        if (cloneSource.getComponentType() == 0) {
            childvect.add(cloneSource);
            if (cloneSource.childGraphics == null) {
                return found;
            }
            li = cloneSource.childGraphics.listIterator(0);
            while (li.hasNext() && !found) {
                objli = li.next();
                tmp = (BaseGUIControl) objli;
                if (tmp == control) {
                    found = true;
                } else {
                    found = loadChildVect(tmp, control);
                }
            }
        } else if (cloneSource != control) {
            childvect.add(cloneSource);
        }

        return found;
    }

    // Somma le larghezze in celle dei controlli da first a last (compresi)
    // del gruppo del controllo e ne raccoglie gli id server.
    public float getWidthPrec(BaseGUIControl basecontrol, int first, int last,
            Vector childTaskGroup) {
        // first and last index into the flattened list, which includes group nodes; groups
        // contribute nothing. A range outside the list, or first above last, returns 0. Positive
        // widths of each control's last clone are summed, so list [G, A, X] with first 1, last 2
        // and widths 10 and 5 totals 15. Non-terminal controls of non-zero class type also add
        // their server id to childTaskGroup.
        float totallenwidth = 0;

        BaseGUIControl cntrTG = null;

        BaseGUIControl[] arrayCntr = null;

        BaseGUIControl cloneSource = basecontrol.getCloneSource();
        // A TerminalEmulation starts from itself and is its own search target; other controls
        // start from their clone source and search for it.
        if (basecontrol instanceof TerminalEmulation) {
            cloneSource = basecontrol;
        }
        // Climbs to the outermost terminal parent so that the whole group is flattened.
        while (cloneSource.getParentTerminalControl() != null) {
            cloneSource = cloneSource.getParentTerminalControl();
        }

        childvect = new Vector();
        if (basecontrol instanceof TerminalEmulation) {
            loadChildVect(cloneSource, basecontrol);
        } else {
            loadChildVect(cloneSource, basecontrol.getCloneSource());
        }

        if (childvect == null || (first > last) || childvect.size() <= first
                || childvect.size() <= last) {
            childvect.removeAllElements();
            return totallenwidth;
        }

        arrayCntr = new BaseGUIControl[childvect.size()];
        arrayCntr = (BaseGUIControl[]) childvect.toArray(arrayCntr);

        float incrwidth = 0;

        for (int i = first; i <= last; i++) {
            cntrTG = arrayCntr[i];

            if (cntrTG.getComponentType() == 0) {
                continue;
            }
            if (cntrTG.getLastClone() != null) {
                cntrTG = cntrTG.getLastClone();
            }

            incrwidth = cntrTG.getWidthDimensionInCell();
            if (incrwidth > 0) {
                totallenwidth += incrwidth;
            }

            if (cntrTG.getClassType() != 0
                    && !(cntrTG instanceof TerminalEmulation)) {
                childTaskGroup.add(new Integer(cntrTG.getControlPeerServerId()));
            }
        }

        if (childvect != null) {
            childvect.removeAllElements();
        }

        return totallenwidth;
    }

    public void setDefaultSubWindow(boolean value) {
        isdefaultsubwindow = value;
    }

    public boolean getDefaultSubWindow() {
        return isdefaultsubwindow;
    }

    /**
     * Returns true if windowtochk is an ancestor of this window.
     */
    public boolean haveAnchor(BaseGUIWindow windowtochk) {
        // Only ancestors are compared, starting from the parent, so haveAnchor(this) is false for
        // a parent chain that does not lead back to this window.
        BaseGUIWindow wcntr = this;

        while (wcntr.getParentWnd() != null) {
            wcntr = wcntr.getParentWnd();
            if (wcntr == windowtochk) {
                return true;
            }
        }

        return false;
    }

    public int getCursorValue() {
        return cursorValue;
    }

    public void setCursorValue(int attr) {
        this.cursorValue = attr;
    }

    public void setFirstControlCursor(BaseGUIControl cntr) {
    }

    /**
     * Writes ob with Java serialization to the named file, replacing its existing contents.
     */
    public void writeObject(String filename, Object ob) throws Exception {
        FileOutputStream fileObj = new FileOutputStream(filename);
        ObjectOutputStream objs = new ObjectOutputStream(fileObj);
        objs.writeObject(ob);
        objs.flush();
        objs.close();
    }

    public BaseGUIWindow setLayoutManager(CobolVar layout) {
        return setLayoutManager((ICobolVar) layout);
    }

    public BaseGUIWindow setLayoutManager(ICobolVar layout) {
        return this;
    }

    public void setInCriticalRegion(boolean value) {
        this.isincriticalregion = value;
    }

    public boolean isInCriticalRegion() {
        return isincriticalregion;
    }

    protected void evalColorMap() {
        color.evalColorMap(null);
    }

    protected boolean loadGetValueControls(ParamVector queue,
            BaseGUIControl pwo) {
        return this.loadGetValueControls(queue, null, null, pwo);
    }

    /**
     * Applies queued client values: tag 1042 elements print, store and analyze a control's value,
     * while tag 1012 elements only store it. With pwo null, every named live control is updated.
     * With pwo set, 1042 values are applied only to that control, and the scan stops after it,
     * analyzed with ms. Returns true when thisControl received a 1042 value; no environment or an
     * empty queue gives false.
     */
    protected boolean loadGetValueControls(ParamVector queue,
            BaseGUIControl pwo, BaseGUIControl.MyString[] ms,
            BaseGUIControl thisControl) {
        boolean foundCntr = false;

        if (queue == null || queue.size() <= 0 || env == null) {
            return foundCntr;
        }

        Enumeration en = queue.elements();
        ParamVElement pe = null;

        BaseGUIControl cntr = null;
        ParamElementIntString peis = null;
        Object obj = null;
        boolean stopIt = false;
        while (!stopIt && en.hasMoreElements()) {
            pe = (ParamVElement) en.nextElement();

            if (pe.getType() == 1042) // GetValue
            {
                peis = (ParamElementIntString) pe;
                obj = env.getServerId(peis.getValuePar1());
                if (obj != null && obj instanceof BaseGUIControl) {
                    cntr = (BaseGUIControl) obj;

                    if (cntr == null || cntr.isDestroyed()) {
                        continue;
                    }

                    // Il pull puo essere atto
                    // all'ottenimento di un particolare controllo,
                    // o su tutti i controlli.
                    if (pwo == null || pwo == cntr) {

                        cntr.printvalue(peis.getValueString());
                        cntr.setStrValue(peis.getValueString());

                        if (cntr == thisControl) {
                            foundCntr = true;
                        }
                    }
                    if (pwo == null) {
                        cntr.analyzeData(null);
                    } else if (pwo == cntr) {
                        stopIt = true;
                        cntr.analyzeData(ms);
                    }
                }
            } else if (pe.getType() == 1012) {
                peis = (ParamElementIntString) pe;
                obj = env.getServerId(peis.getValuePar1());
                if (obj != null && obj instanceof BaseGUIControl) {
                    cntr = (BaseGUIControl) obj;
                    if (cntr == null || cntr.isDestroyed()) {
                        continue;
                    }

                    cntr.setStrValue(peis.getValueString());
                }
            }
        }

        return foundCntr;
    }

    public ParamVector getQueued() {
        return queueParamCSWindow;
    }

    public Dimension getCharDim() {
        return clientCharDim;
    }

    public ArrayList getCurrChildsActiveAccept() {
        return currChildsActiveAccept;
    }

    public BaseGUIWindow setBufferizable(float flat) {
        this.bufferedwincmd = flat;
        return this;
    }

    public BaseGUIWindow setBufferizable(CobolVar cv) {
        return setBufferizable((ICobolVar) cv);
    }

    public BaseGUIWindow setBufferizable(ICobolVar cv) {
        setBufferizable(cv.tofloat());
        return this;
    }

    /**
     * Types 7, 8 and 11 are never buffered. Otherwise bufferedwincmd 0 or 1 decides, and any other
     * value defers to the environment, with false when there is none.
     */
    protected boolean isBufferedWindowType() {
        switch (type) {
        case 7:
        case 8:
        case 11:
            return false;
        }

        if (bufferedwincmd == 0) {
            return false;
        } else if (bufferedwincmd == 1) {
            return true;
        }
        if (env != null) {
            return env.isBufferedWindowType(this, type);
        }
        return false;
    }

    public void putInquireData(ParamVElement paraminq) {
        putInquireData(paraminq, false);
    }

    /**
     * Adds an inquire element to paramCSWindow unless the window is destroyed. A flash request
     * without inquire buffering sends at once. With queued elements, the vector joins the queue
     * and the queue is sent unless buffering was switched on meanwhile; with an empty queue, the
     * vector is sent directly through the peer. Otherwise the element is only enqueued.
     */
    public void putInquireData(ParamVElement paraminq, boolean inquireflash) {
        synchronized (env.getWindowWait()) {
            if (!destroyed) {
                synchronized (queueParamCSWindow) {
                    getParamCSWindow();
                    paramCSWindow.addElement(paraminq);

                    if (inquireflash && !hasInquireBuffered()) {
                        if (queueParamCSWindow.size() > 0) {
                            enqueueParams(paramCSWindow);
                            if (!hasInquireBuffered()) {
                                dequeueParamsSend(false);
                            }
                        } else {
                            sendParamsWindow(paramCSWindow);
                        }
                    } else {
                        enqueueParams(paramCSWindow);
                    }
                }
            }

        }

    }

    public void setInquireBuffered(boolean flag) {
        this.inquirebuffered = flag;
    }

    public boolean hasInquireBuffered() {
        return inquirebuffered;
    }

    public BaseGUIWindow setControlString(CobValue cv) {
        return this;
    }

    public BaseGUIWindow setControlStringCR(CobValue cv) {
        return this;
    }

    public BaseGUIWindow setWCB(ICobolVar cv) {

        return this;
    }

    public void setActiveAccept(boolean value) {
        activeAccept = value;
    }

    public boolean getActiveAccept() {
        return activeAccept;
    }

    public GuiFactory getGuiFactory() {
        return gf;
    }

    /**
     * Ids of 0 or below are skipped, and the list is emptied under its own lock afterwards.
     */
    protected void cleardelserveridvect() {
        synchronized (delserveridvect) {
            Enumeration en = delserveridvect.elements();
            Integer idobj = null;
            int id = -1;
            while (en.hasMoreElements()) {
                idobj = (Integer) en.nextElement();
                if (idobj != null && (id = idobj.intValue()) > 0) {
                    delServerId(id);
                }
            }
            delserveridvect.removeAllElements();
        }
    }

    /**
     * True for window types 2, 3, 5, 6, 9 and 10 that have no peer yet and are not destroyed. In
     * that state the font and cell code sends full font descriptions instead of font ids.
     */
    public boolean isOptNew() {
        return (type == 6
                || type == 2
                || type == 5
                || type == 3
                || type == 9 || type == 10)
                && controlPeer == null && !destroyed;

    }

    public int getScreenIndex() {
        return screenindex;
    }

    public BaseGUIWindow setBeep(boolean beep) {
        return this;
    }

    public BaseGUIWindow setBlink(boolean blink) {
        return this;
    }

    public int getForegroundIntensity() {
        return foregroundIntensity;
    }

    public CobolGUIMenu getPopupMenu() {
        return popupMenu;
    }

    void controlPeersetMassUpdate(boolean massUpdate) {
    }

    /**
     * Only the exact text 1 turns mass update on; null or anything else means off. The base helper
     * body is empty.
     */
    public BaseGUIWindow setMassUpdate(String massUpdate) {
        controlPeersetMassUpdate(massUpdate != null && massUpdate.equals("1"));
        return this;
    }

    public BaseGUIWindow setMassUpdate(CobolVar cv) {
        return setMassUpdate((ICobolVar) cv);
    }

    public BaseGUIWindow setMassUpdate(ICobolVar cv) {
        setMassUpdate(cv.toString());
        return this;
    }

    public BaseGUIWindow modifyMassUpdate(CobolVar cv) {
        return modifyMassUpdate((ICobolVar) cv);
    }

    public BaseGUIWindow modifyMassUpdate(ICobolVar cv) {
        modifyMassUpdate(cv.toString());
        return this;
    }

    public BaseGUIWindow modifyMassUpdate(String value) {
        if (isBufferedWindowType()) {
            synchronized (env.getWindowWait()) {
                synchronized (queueParamCSWindow) {
                    getParamCSWindow();
                    controlPeersetMassUpdate(value != null && value.equals("1"));
                    env.enqueueParams(this);
                }
            }
        } else {
            controlPeersetMassUpdate(value != null && value.equals("1"));
        }
        return this;
    }

    public BaseGUIWindow getMassUpdate(CobolVar cv) {
        return getMassUpdate((ICobolVar) cv);
    }

    public BaseGUIWindow getMassUpdate(ICobolVar cv) {
        return this;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    /**
     * Never returns null: an unset value reads as an empty string.
     */
    public String getCustomData() {
        return customData == null ? "" : customData;
    }
    
}
