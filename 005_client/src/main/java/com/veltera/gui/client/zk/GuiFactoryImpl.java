/*
 * Creates the ZK web client's remote objects, such as display windows, toolbars, message boxes,
 * fonts and images. Each is built as a local component, registered through getClient().setId, and
 * handed back as a handle that carries the returned id. A shared ZKEnvManager, built lazily from
 * the desktop of the most recent display window, is switched on around font creation and keyboard
 * activation so those calls run against a ZK desktop. Changes to client properties fill
 * per-control lists of event codes through propertyChange and loadControlEvents, and
 * isExcludedEvent checks events against those lists. Many AWT-only features return null or do
 * nothing in this client.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ClientCall;
import com.veltera.gui.Events;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.JavaBeanUtilities;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementGeneric;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.RemoteImage;
import com.veltera.gui.RemoteProgressDialog;
import com.veltera.gui.ScreenInfo;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.ClientCallImpl;
import com.veltera.rts.Config;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.util.Clients;

/**
 * Factory for the ZK web client. It registers itself as a listener on the client-side property
 * set, so changes to the veltera.gui.*.event and veltera.gui.exclude_events properties are parsed
 * as they arrive. The constructor takes no parameters from them.
 */
public class GuiFactoryImpl extends AbstractGuiFactoryImpl implements GuiFactory,PropertyChangeListener {
    /**
     * Built lazily from dsk by the font methods and enableKeyboard. Once built it is reused, even
     * after a later display window replaces dsk.
     */
    public ZKEnvManager zkenvmng;
    /**
     * Desktop of the most recently created display window, set by getDisplayWindow; the font and
     * keyboard methods use it to build zkenvmng.
     */
    public Desktop dsk;
    /**
     * Trace level read from configuration; values above 10 make isExcludedEvent print its
     * decisions to standard output.
     */
    private int debugflg=-1;
    /**
     * Width and height of -1 mean no size has been reported yet, so _getScreenSize falls back to
     * the superclass; setDesktopSize replaces them.
     */
    private int currentDesktopWidth=-1;
    private int currentDesktopHeight=-1;

    private static final long serialVersionUID = 6647656748564784L;

    /**
     * -1 means the exclude property was never set or parsed, so nothing is excluded; 1 means the
     * per-control lists are checked; any other value excludes nothing.
     */
    protected int    gui_exclude_events;
    /**
     * Each list holds integer event codes parsed by loadControlEvents from the matching
     * per-control property. It stays null until that property first changes, which is why every
     * lookup checks for null.
     */
    protected Vector gui_bitmap_event;
    protected Vector gui_entryfield_event;
    protected Vector gui_checkbox_event;
    protected Vector gui_combobox_event;
    protected Vector gui_dateentry_event;
    protected Vector gui_javabean_event;
    protected Vector gui_listbox_event;
    protected Vector gui_pushbutton_event;
    protected Vector gui_radiobutton_event;
    protected Vector gui_scrollbar_event;
    protected Vector gui_tab_event;
    protected Vector gui_treeview_event;
    protected Vector gui_grid_event;
    protected Vector gui_webbrowser_event;
    protected Vector gui_slider_event;
    protected Vector gui_statusbar_event;
    private String zk_mold = null;
    /**
     * Virtual keyboard that receives every modifyKey request except kbd_case.
     */
    private RemoteVirtualKeyboard zkrvk ;
    /**
     * Stays null when the factory is created outside a ZK execution.
     */
    private ZKClientInfo clientinfo;

    /**
     * Default text, replaced in the constructor by the configured wait message when one is set.
     */
    private String waitloadmessage = "Loading... Please wait until this screen is completely loaded.";
    /**
     * Null means the configuration has not been read yet; see isEnableMobileNumericKeypad.
     */
    private Boolean enableMobileNumericKeypad = null;

    /**
     * Registers for property changes first, then reads trace level, mold and wait message from
     * configuration. clientinfo is created, and the keyboard bound to a desktop, only when a
     * current ZK execution exists; otherwise clientinfo stays null and the keyboard has no
     * desktop.
     */
    public GuiFactoryImpl() throws IOException {
        super();
        gui_exclude_events = -1;
        getCsProperty().addPropertyChangeListener(this);
        this.waitloadmessage = Config.getProperty3("veltera.wd2.wait_message", "Loading... Please wait until this screen is completely loaded.");
        debugflg = Config.getIntProperty("veltera.tracelevel", -1);
        zk_mold = Config.getProperty3("veltera.wd2.style", null);
        zkrvk = new RemoteVirtualKeyboard();
        if (Executions.getCurrent()!=null){
            clientinfo = new ZKClientInfo(Executions.getCurrent());
            zkrvk.setDesktop(Executions.getCurrent().getDesktop());
        }
    }
    /**
     * Open frames whose event threads finalizeGUI must stop. Frames add and remove themselves
     * through addWindow and removeWindow, and removal matches by equals.
     */
    private List<BorderedFrame> windowList = new ArrayList<BorderedFrame>();
    protected void addWindow(BorderedFrame bf) {
        windowList.add(bf);
    }
    protected void removeWindow(BorderedFrame bf) {
        windowList.remove(bf);
    }
    /**
     * Takes frames from the head of the list until it is empty and stops each one's event thread.
     * Removing before stopping means a frame is never stopped twice, even if stopping it triggers
     * removeWindow.
     */
    public void finalizeGUI() {
        while (!windowList.isEmpty())
            windowList.remove(0).stopEventThread();
    }
    /**
     * Registers the toolbar with the client and returns a container handle that holds only its id.
     */
    public RemoteContainer getDisplayToolbar(Events evs, int parentWindowId) throws IOException {
        RemoteContainerImpl Return = new RemoteContainerImpl(this);
        RemoteDisplayToolBar rdtb = new RemoteDisplayToolBar(evs, this, parentWindowId);
        int theObject = getClient().setId(rdtb);
        Return.setTheObjectId(theObject);
        return Return;
    }
    /**
     * The menu manager is a per-factory singleton. The stored id is looked up first, and a new
     * MenuManager is created and registered only when that lookup finds nothing.
     */
    public RemoteContainer getMenuManager() throws IOException {
        RemoteContainerImpl Return = new RemoteContainerImpl(this);
        MenuManager mm = (MenuManager)getClient().getId(getMenuManagerId());
        if (mm == null)
            setMenuManagerId(getClient().setId(mm = new MenuManager(this)));
        Return.setTheObjectId(getMenuManagerId());
        return Return;
    }
    /**
     * A parentWindowId of -1 means the window has no parent.
     */
    public RemoteContainer getDisplayWindow(Events evs, int t) throws IOException {
        return getDisplayWindow(evs,t, -1);
    }
    /**
     * Passes the existing environment desktop, if any, into the new window. The window also learns
     * its own registered id, and its desktop becomes dsk, which later font and keyboard calls use.
     */
    public RemoteContainer getDisplayWindow(Events evs, int t, int parentWindowId) throws IOException {
        RemoteContainerImpl Return = new RemoteContainerImpl(this);
        Desktop d = null;
        if (zkenvmng!= null) d=zkenvmng.getDesktop();
        RemoteDisplayWindow rdw = new RemoteDisplayWindow(evs, this,t,parentWindowId, d);
        int theObject = getClient().setId(rdw);
        Return.setTheObjectId(theObject);
        rdw.setId(Return.getTheObjectId());
        dsk = rdw.getDesktop();
        return Return;
    }
    /**
     * Returns a container whose object id is never set.
     */
    public RemoteContainer getSubWindow(int parentWindowId) throws IOException {
        RemoteContainerImpl Return = new RemoteContainerImpl(this);
        //TODO: implement SUBWINDOW
        return Return;
    }
    /**
     * Uses -1 for both colour indexes and -1L for the timeout, then defers to the full overload.
     */
    public RemoteContainer getMessageBox(Events evs, int wId, int fontId,
                    String text, String title, int type, int icon,
                    int btnDefault) throws IOException {
        return getMessageBox(evs, wId, fontId,text,title,type,icon,btnDefault,-1,-1,-1L);
    }

    /**
     * Registers the message box with the client and returns a handle holding its id.
     */
    public RemoteContainer getMessageBox(Events evs, int wId, int fontId,
                    String text, String title, int type, int icon,
                    int btnDefault,int backidx, int foreidx,long timeout) throws IOException {
        RemoteContainerImpl Return = new RemoteContainerImpl(this);

        Return.setTheObjectId(getClient().setId(
            new RemoteMessageBox(this, evs, wId, fontId,
                text, title, type, icon, btnDefault, backidx,foreidx,timeout)));
        return Return;
    }

    /**
     * attributes and iscp are accepted but not passed on; the box is built exactly as by the
     * shorter overload.
     */
    public RemoteContainer getMessageBox(Events evs, int wId, int fontId,
    String text, String title, int type, int icon,
    int btnDefault, int backidx, int foreidx, long timeout, String[] attributes, boolean iscp) throws IOException {
        return getMessageBox(evs, wId, fontId, text,  title,  type,  icon,
                 btnDefault,  backidx,  foreidx,  timeout);
    }

    /**
     * attributes, iscp and name are dropped, so this behaves like the overload without them.
     */
    public RemoteContainer getMessageBox(Events evs, int wId, int fontId,
    String text, String title, int type, int icon,
    int btnDefault, int backidx, int foreidx, long timeout, String[] attributes, boolean iscp, String name) throws IOException {
        return getMessageBox(evs, wId, fontId, text,  title,  type,  icon,
                 btnDefault,  backidx,  foreidx,  timeout);
    }
    public RemoteContainer getSubwindow(Events evs) throws IOException {
        return null;
    }
    public void exit() throws IOException {
        exit(null);
    }
    /**
     * A numeric errStr becomes the exit code; any other non-null text is printed and the code
     * stays 0. For example exit("3") exits with 3, exit("fatal") prints "fatal" and exits with 0,
     * and exit(null) prints nothing and exits with 0. The JVM stops after a 100 ms pause on a
     * separate thread, so this method returns to its caller first.
     */
    public void exit(String errStr) throws IOException {
        boolean isErrorCode=false;
        int errorCode=0;
	    try {
    		errorCode = Integer.parseInt(errStr);
    		isErrorCode=true;
    	} catch(Exception e) {}
    	if(!isErrorCode && errStr!=null)
    		System.out.println(errStr);
        final int c=errorCode;
    	new Thread() {
    	    public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException  e) {
                    // Restores the interrupt flag; the exit still happens right away.
                    Thread.currentThread().interrupt();
                }
    	        System.exit(c);
    	    }
    	}.start();
    }
    /**
     * Creates the environment manager from dsk on first use, and keeps the desktop enabled only
     * while the font component is built and registered. The result of enableDesktop is not checked
     * here, so the component is built either way.
     */
    public RemoteFontComponent getFont(Hashtable attrs, boolean printer) throws IOException {
        RemoteFontComponentImpl Return = new RemoteFontComponentImpl(this);
        if (zkenvmng==null)
            zkenvmng = new ZKEnvManager(dsk);
        zkenvmng.enableDesktop();
        LocalFontCmp lfcmp = new ZKFontCmp(this,attrs, printer);
        Return.setTheObjectId(getClient().setId(lfcmp));
        zkenvmng.disableDesktop();
        return Return;
    }

    /**
     * Public form of the cell-sized font; it passes frompe as false, and only getFontPE passes
     * true.
     */
    public RemoteFontComponent getFont(Hashtable attrs, int cellWidth, int cellHeight,boolean printer) throws IOException {

        return getFont(attrs, cellWidth,  cellHeight, printer, false);

    }
    /**
     * Same bracket as the plain attribute form, plus the cell size and the frompe flag set on the
     * component before it is registered.
     */
    private RemoteFontComponent getFont(Hashtable attrs, int cellWidth, int cellHeight,boolean printer, boolean frompe) throws IOException {
        RemoteFontComponentImpl Return = new RemoteFontComponentImpl(this);
        if (zkenvmng==null)
            zkenvmng = new ZKEnvManager(dsk);
        zkenvmng.enableDesktop();
        LocalFontCmp lfcmp = new ZKFontCmp(this,attrs, printer, cellWidth, cellHeight);
        lfcmp.setFrompe(frompe);
        Return.setTheObjectId(getClient().setId(lfcmp));
        zkenvmng.disableDesktop();
        return Return;

    }

    /**
     * Unlike the attribute forms, the component is built only when enableDesktop succeeds. If it
     * fails, the returned handle has no object id.
     */
    public RemoteFontComponent getFont(String name, int style, float size, boolean printer) throws IOException {
        RemoteFontComponentImpl Return = new RemoteFontComponentImpl(this);
        if (zkenvmng==null)
            zkenvmng = new ZKEnvManager(dsk);
        if (zkenvmng.enableDesktop()) {
            LocalFontCmp lfcmp = new ZKFontCmp(this,name, style, size, printer);
            Return.setTheObjectId(getClient().setId(lfcmp));
            zkenvmng.disableDesktop();
        }
        return Return;
    }
    /**
     * Same conditional bracket as the named form above, with a cell size added.
     */
    public RemoteFontComponent getFont(String name, int style, float size,int cellWidth, int cellHeight, boolean printer) throws IOException {
        RemoteFontComponentImpl Return = new RemoteFontComponentImpl(this);
        if (zkenvmng==null)
            zkenvmng = new ZKEnvManager(dsk);
        if (zkenvmng.enableDesktop()) {
            LocalFontCmp lfcmp = new ZKFontCmp(this,name, style, size, printer, cellWidth, cellHeight);
            Return.setTheObjectId(getClient().setId(lfcmp));
            zkenvmng.disableDesktop();
        }
        return Return;
   }
    /**
     * Builds the font through the private overload with frompe set, then wraps the handle, its id
     * and its family in a ParamElementFont of type 2071.
     */
    public ParamElementFont getFontPE(Hashtable attrs, int cellWidth, int cellHeight,  boolean printer) throws IOException {
        RemoteFontComponent rfci = getFont(attrs, cellWidth, cellHeight, printer, true);
        return new ParamElementFont((short) 2071, rfci, rfci.getTheObjectId(), rfci.getFamily());

    }

    public RemoteFontComponent chooseFont(int chooseFlags,
                    int minSize, int maxSize, Hashtable font) throws IOException {
        return null;
    }
    /**
     * Reads a font of the given AWT type from the bytes and records it with addCreatedFont so
     * getFont(Hashtable) can find it by family. It returns the font's name, or null on any read or
     * format failure.
     */
    public String createFont(int fontType, byte[] fontStream) throws IOException {
        Font f;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(fontStream);
            f = Font.createFont(fontType, bais);
            bais.close();
            addCreatedFont(f);
            return f.getName();
        } catch (IOException ioe) {
            // The font cannot be read, do nothing.
        } catch (IllegalArgumentException iae) {
            // The font is bad, do nothing.
        } catch (Exception fontFormatException) {
            // The font is bad, do nothing.
        }
        return null;
    }


    /**
     * Builds an AWT font from attributes. Weight above 1 adds bold, and posture above 0 adds
     * italic. The size is truncated toward zero, so 12.7 becomes 12. FAMILY and SIZE must be
     * present, or the lookups throw.
     */
    @Override
    public Font getFont(Hashtable attrs) throws IOException {
        String family = attrs.get(FontAttribute.FAMILY).toString();
        float size = (int) ((Float) attrs.get(FontAttribute.SIZE)).floatValue();
        int style = Font.PLAIN;
        Float flt;
        flt = (Float) attrs.get(FontAttribute.WEIGHT);
        if ((flt = (Float) attrs.get(FontAttribute.WEIGHT)) != null
                        && flt.floatValue() > 1)
            style |= Font.BOLD;
        if ((flt = (Float) attrs.get(FontAttribute.POSTURE)) != null
                        && flt.floatValue() > 0)
            style |= java.awt.Font.ITALIC;
        Font Return = new Font(family, style, (int)size);

        // AWT falls back to a logical family, such as Dialog, for an unknown name. When the
        // resolved family differs from the requested one, a font previously loaded by createFont
        // under that family is derived at the same style and size instead.
        if (!Return.getFamily().equalsIgnoreCase(family)) {
            Font cf = getCreatedFont(family);
            if (cf != null) {
            	Return = cf.deriveFont(style,size);
            }
        }
        return Return;
    }
    /**
     * With no registered window or no main frame, a standalone error box is shown. With a frame,
     * the box is shown only when the owner is a JFrame, and nothing is shown otherwise.
     */
    public void showError(String msg, String stackTrace, int currentWindowId) throws IOException {
        BorderedFrame owner = null;
        RemoteDisplayWindow dw = (RemoteDisplayWindow) getClient().getId(currentWindowId);
        if (dw == null || (owner = dw.getMainWindow()) == null)
            new ZKErrorBox(this,msg, stackTrace).setVisible(true);
        else {
            if(owner.isJFrame()){
            new ZKErrorBox(this,msg, stackTrace, owner.getJFrame()).setVisible(true);
            }
        }
    }
    /**
     * The palette colour methods forward to the remote palette.
     */
    public Color getColor(int idx) throws IOException {
        return getRemotePalette().getColor(idx);
    }
    public boolean setColor(int idx, int r, int g, int b) throws IOException {
        return getRemotePalette().setColor(idx,r,g,b);
    }
    public Color chooseColor(int flags, int r, int g, int b) throws IOException {
        return null;
    }
    public boolean setUserColor(int idx, int userColorId) throws IOException {
        return getRemotePalette().setUserColor(idx, userColorId);
    }
    public void setUserGray(boolean b) throws IOException {
        getRemotePalette().setUserGray(b);
    }
    public void setUserWhite(boolean b) throws IOException {
        getRemotePalette().setUserWhite(b);
    }
    /**
     * Return the screen size.
     */
    public Dimension getScreenSize() throws IOException {
        return _getScreenSize();
    }
    /**
     * Return the screen insets.
     */
    public Insets _getScreenInsets() {
        return new Insets(0, 0, 0, 0);
    }
    /**
     * Return the screen insets.
     */
    public Insets getScreenInsets() throws IOException {
        return _getScreenInsets();
    }
    /**
     * createImage fills type[0] with the detected image type, so the one-element array works as an
     * output parameter. Light gray is treated as transparent unless the client property turns it
     * off. An image that cannot be decoded gives null, and no id is registered for it.
     */
    public RemoteImage loadImage(byte[] imgStream) throws IOException {

        int type[] = new int[1];
        Image img = ScreenUtility.createImage(imgStream, type, true, getCsProperty().get("veltera.gui.light_gray_is_transparent", true));

        if (img == null)
            return null;

        LocalImage lim = new LocalImage(img, type[0], imgStream, getBitmapLoadMethod());
        int theObject = getClient().setId(lim);
        return new RemoteImageImpl(this, theObject);
    }
    public byte[] videoCapture(int winId, String path, String fmt)
                    throws IOException {
        return null;
    }
    public RemoteFileDialog getRemoteFileDialog(boolean browseFolder)
                    throws IOException {
        return null;
    }


    /**
     * Maps cursor codes to CSS cursor names: 1 crosshair, 2 and -1 text, 3 wait, 12 help, and
     * every other code default. It reports true whenever no exception occurs, even if no matching
     * window was found and nothing changed in the browser.
     */
    public boolean setCursor(int type, int winId, int imageId, int x, int y)
        throws IOException
    {

        boolean Return = false;
        try {
            String c="text";
            switch (type) {
                case -1:
                    break;
                case 1:
                    c =new String("crosshair");
                    break;
                case 2:
                    c =new String("text");
                    break;
                case 3:
                    c =new String("wait");
                    break;
                case 12:
                    c =new String("help");
                    break;
                default:
                    c =new String("default");
            }
            mySetCursor(winId,c );
            Return = true;
        }
        catch (Exception ex) {
            Return = false;
        }
        return Return;
    }
    /**
     * Only positive window ids are looked up. The JavaScript runs only while that window's desktop
     * is enabled, and the desktop is disabled again afterwards.
     */
    private void mySetCursor(int winId, String c) {
        RemoteDisplayWindow dw;
        if (winId > 0 && (dw = (RemoteDisplayWindow) getClient().getId(winId)) !=null){
            if(dw.enableDesktop()){
                Clients.evalJavaScript("setmouseshape(\"" + c + "\")");
                dw.disableDesktop();
            }
        }
    }
    public boolean playSound(byte[] sound, int flags) throws IOException {
        return false;
    }
    public ClientCall getClientCall() throws IOException {
        return new ClientCallImpl();
    }
    public void setHintsOn(int milliseconds) throws IOException {
    }
    public void setHintsOff(int milliseconds) throws IOException {
    }
    public void setMenubarDefaultKeyboardActionsEnabled(boolean b) throws IOException {
        setDefaultKeyboardActionsEnabled(b);
    }
    /**
     * Activates input in the browser for the given window. When the id is not positive, is not
     * registered, or its desktop cannot be enabled, it falls back to the shared environment
     * desktop and skips clearing the busy indicator.
     */
    public void enableKeyboard(int winId) throws IOException {
        RemoteDisplayWindow dw;
        if (winId > 0 && (dw = (RemoteDisplayWindow) getClient().getId(winId)) !=null && dw.enableDesktop()){
            try{
                // clearBusy may throw NullPointerException here; it is ignored so activation still
                // runs.
                Clients.clearBusy();
            }catch(NullPointerException npe){
            }
            Clients.evalJavaScript("setActivated(true)");
            dw.disableDesktop();
        } else {
            if (zkenvmng==null)
                zkenvmng = new ZKEnvManager(dsk);
            if (zkenvmng.enableDesktop()) {
                Clients.evalJavaScript("setActivated(true)");
                zkenvmng.disableDesktop();
            }

        }
    }
    public int getNumColors() throws IOException {
        return getRemotePalette().getNumColors();
    }

    public PrintService serverPrintDialog(GraphicsConfiguration gc, int x, int y, PrintService[] services, PrintService defaultService, DocFlavor flavor, PrintRequestAttributeSet attributes ) {
       return null;
    }
    public void setDefaultLightWeightPopupEnabled(boolean b)
            throws IOException {
    }
    public MouseInfo getMouseStatus(int activeWindowId) throws IOException {
        return null;
    }
    /**
     * Appends one code per comma-separated token to v. Tokens are trimmed and upper-cased, so
     * matching is case-insensitive. Numeric tokens are truncated, so "4.9" adds 4. Known names map
     * to fixed codes, and unknown names are dropped silently. For example "cmd-clicked, 17021,
     * bogus" adds 4 and 17021. Earlier entries are not cleared, so each change appends to what is
     * already there. A null string adds nothing.
     */
    private void loadControlEvents(Vector v, String controlStr) {
        if (controlStr != null) {
                StringTokenizer st = new StringTokenizer(controlStr, ",");
                int numTok;
                if ((numTok = st.countTokens()) > 0) {
                    for (int i = 0; i < numTok; i++) {
                        String temp =
                            st.nextToken().trim().toUpperCase();
                        boolean error = false;
                        int v1 = -1;
                        try {
                            if (temp != null)
                                v1 = (int) Float.parseFloat(temp);
                        } catch (NumberFormatException e) {
                            error = true;
                        }
                        if (!error)
                            v.addElement(new Integer(v1));
                        else if (temp.equals("CMD-CLOSE"))
                            v.addElement(new Integer(1));
                        else if (temp.equals("CMD-GOTO"))
                            v.addElement(new Integer(3));
                        else if (temp.equals("CMD-CLICKED"))
                            v.addElement(new Integer(4));
                        else if (temp.equals("CMD-DBLCLICK"))
                            v.addElement(new Integer(5));
                        else if (temp.equals("CMD-ACTIVATE"))
                            v.addElement(new Integer(6));
                        else if (temp.equals("CMD-TABCHANGED"))
                            v.addElement(new Integer(7));
                        else if (temp.equals("CMD-HELP"))
                            v.addElement(new Integer(8));
                        else if (temp.equals("CMD-AFTER"))
                            v.addElement(new Integer(9));
                        else if (temp.equals("CMD-BEFORE"))
                            v.addElement(new Integer(10));
                        else if (temp.equals("CMD-EXCEPTION"))
                            v.addElement(new Integer(11));
                        else if (temp.equals("CMD-EXIT"))
                            v.addElement(new Integer(12));
                        else if (temp.equals("NTF-SELCHANGE"))
                            v.addElement(new Integer(4099));
                        else if (temp.equals("NTF-CHANGED"))
                            v.addElement(new Integer(4100));
                        else if (temp.equals("NTF-PL-NEXT"))
                            v.addElement(new Integer(4101));
                        else if (temp.equals("NTF-PL-PREV"))
                            v.addElement(new Integer(4102));
                        else if (temp.equals("NTF-PL-NEXTPAGE"))
                            v.addElement(new Integer(4103));
                        else if (temp.equals("NTF-PL-PREVPAGE"))
                            v.addElement(new Integer(4104));
                        else if (temp.equals("NTF-PL-FIRST"))
                            v.addElement(new Integer(4105));
                        else if (temp.equals("NTF-PL-LAST"))
                            v.addElement(new Integer(4106));
                        else if (temp.equals("NTF-PL-SEARCH"))
                            v.addElement(new Integer(4107));
                        else if (temp.equals("NTF-RESIZED"))
                            v.addElement(new Integer(4114));
                        else if (temp.equals("MSG-SB-NEXT"))
                            v.addElement(new Integer(16385));
                        else if (temp.equals("MSG-SB-PREV"))
                            v.addElement(new Integer(16386));
                        else if (temp.equals("MSG-SB-NEXTPAGE"))
                            v.addElement(new Integer(16387));
                        else if (temp.equals("MSG-SB-PREVPAGE"))
                            v.addElement(new Integer(16388));
                        else if (temp.equals("MSG-SB-THUMB"))
                            v.addElement(new Integer(16389));
                        else if (temp.equals("MSG-SB-THUMBTRACK"))
                            v.addElement(new Integer(16390));
                        else if (temp.equals("MSG-VALIDATE"))
                            v.addElement(new Integer(16391));
                        else if (temp.equals("MSG-BEGIN-ENTRY"))
                            v.addElement(new Integer(16392));
                        else if (temp.equals("MSG-FINISH-ENTRY"))
                            v.addElement(new Integer(16393));
                        else if (temp.equals("MSG-CANCEL-ENTRY"))
                            v.addElement(new Integer(16394));
                        else if (temp.equals("MSG-GOTO-CELL"))
                            v.addElement(new Integer(16395));
                        else if (temp.equals("MSG-GOTO-CELL-MOUSE"))
                            v.addElement(new Integer(16396));
                        else if (temp.equals("MSG-MENU-INPUT"))
                            v.addElement(new Integer(16397));
                        else if (temp.equals("MSG-INIT-MENU"))
                            v.addElement(new Integer(16398));
                        else if (temp.equals("MSG-END-MENU"))
                            v.addElement(new Integer(16399));
                        else if (temp.equals("MSG-BITMAP-CLICKED"))
                            v.addElement(new Integer(16400));
                        else if (temp.equals("MSG-BITMAP-DBLCLICK"))
                            v.addElement(new Integer(16401));
                        else if (temp.equals("MSG-HEADING-CLICKED"))
                            v.addElement(new Integer(16402));
                        else if (temp.equals("MSG-HEADING-DBLCLICK"))
                            v.addElement(new Integer(16403));
                        else if (temp.equals("MSG-GOTO-CELL-DRAG"))
                            v.addElement(new Integer(16404));
                        else if (temp.equals("MSG-HEADING-DRAGGED"))
                            v.addElement(new Integer(16405));
                        else if (temp.equals("MSG-BEGIN-DRAG"))
                            v.addElement(new Integer(16406));
                        else if (temp.equals("MSG-END-DRAG"))
                            v.addElement(new Integer(16407));
                        else if (temp.equals("MSG-BEGIN-HEADING-DRAG"))
                            v.addElement(new Integer(16408));
                        else if (temp.equals("MSG-END-HEADING-DRAG"))
                            v.addElement(new Integer(16409));
                        else if (temp.equals("MSG-COL-WIDTH-CHANGED"))
                            v.addElement(new Integer(16410));
                        else if (temp.equals("MSG-TV-SELCHANGING"))
                            v.addElement(new Integer(16411));
                        else if (temp.equals("MSG-TV-SELCHANGE"))
                            v.addElement(new Integer(16412));
                        else if (temp.equals("MSG-TV-EXPANDING"))
                            v.addElement(new Integer(16413));
                        else if (temp.equals("MSG-TV-EXPANDED"))
                            v.addElement(new Integer(16414));
                        else if (temp.equals("MSG-CLOSE"))
                            v.addElement(new Integer(16415));
                        else if (temp.equals("MSG-SPIN-UP"))
                            v.addElement(new Integer(16416));
                        else if (temp.equals("MSG-SPIN-DOWN"))
                            v.addElement(new Integer(16417));
                        else if (temp.equals("MSG-PAGED-NEXT"))
                            v.addElement(new Integer(16419));
                        else if (temp.equals("MSG-PAGED-PREV"))
                            v.addElement(new Integer(16420));
                        else if (temp.equals("MSG-PAGED-NEXTPAGE"))
                            v.addElement(new Integer(16421));
                        else if (temp.equals("MSG-PAGED-PREVPAGE"))
                            v.addElement(new Integer(16422));
                        else if (temp.equals("MSG-PAGED-FIRST"))
                            v.addElement(new Integer(16423));
                        else if (temp.equals("MSG-PAGED-LAST"))
                            v.addElement(new Integer(16424));
                        else if (temp.equals("MSG-GRID-RBUTTON_DOWN"))
                            v.addElement(new Integer(16426));
                        else if (temp.equals("MSG-GRID-RBUTTON_UP"))
                            v.addElement(new Integer(16427));
                        else if (temp.equals("MSG-TV-DBLCLICK"))
                            v.addElement(new Integer(16428));
                        else if (temp.equals("MSG-WB-BEFORE-NAVIGATE"))
                            v.addElement(new Integer(16429));
                        else if (temp.equals("MSG-WB-NAVIGATE-COMPLETE"))
                            v.addElement(new Integer(16430));
                        else if (temp.equals("MSG-WB-DOWNLOAD-BEGIN"))
                            v.addElement(new Integer(16431));
                        else if (temp.equals("MSG-WB-DOWNLOAD-COMPLETE"))
                            v.addElement(new Integer(16432));
                        else if (temp.equals("MSG-WB-PROGRESS-CHANGE"))
                            v.addElement(new Integer(16433));
                        else if (temp.equals("MSG-WB-STATUS_TEXT-CHANGE"))
                            v.addElement(new Integer(16434));
                        else if (temp.equals("MSG-WB-TITLE-CHANGE"))
                            v.addElement(new Integer(16435));
                        else if (temp.equals("MSG-AX-EVENT"))
                            v.addElement(new Integer(16436));
                        else if (temp.equals("MSG-GRID-BEGIN-SORT"))
                            v.addElement(new Integer(16437));
                        else if (temp.equals("MSG-ROW-HEIGHT-CHANGED"))
                            v.addElement(new Integer(16438));
                        else if (temp.equals("MSG-SL-THUMB"))
                            v.addElement(new Integer(17001));
                        else if (temp.equals("MSG-JB-EVENT"))
                            v.addElement(new Integer(17011));
                        else if (temp.equals("MSG-MOUSE-CLICKED"))
                            v.addElement(new Integer(17021));
                        else if (temp.equals("MSG-MOUSE-DBLCLICK"))
                            v.addElement(new Integer(17022));
                        else if (temp.equals("MSG-MOUSE-ENTERED"))
                            v.addElement(new Integer(17023));
                        else if (temp.equals("MSG-MOUSE-EXITED"))
                            v.addElement(new Integer(17024));
                        else if (temp.equals("MSG-SB-DBLCLICK"))
                            v.addElement(new Integer(17031));

                    }
                }
            }
    }


    /**
     * Sorts one client property change by name. The exclude property sets the mode, and each
     * per-control property creates its list if needed and appends its parsed codes. The new value
     * is cast to String, so a non-string value throws ClassCastException. Unrecognised property
     * names are ignored.
     */
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        String value = (String) e.getNewValue();
        int intValue = -1;
        if (prop.equals("veltera.gui.exclude_events")) {
            try{
               // A null or non-integer value leaves the previous mode in place.
               intValue = Integer.parseInt(value);
            } catch(NumberFormatException nfe) {
                return ;
            }
            gui_exclude_events = intValue;
        } else if (prop.equals("veltera.gui.bitmap.event")) {
            // The list is created even when the new value is null, so later lookups see an empty
            // list rather than null.
            if (gui_bitmap_event == null)
                gui_bitmap_event = new Vector();
        loadControlEvents(gui_bitmap_event,value);
        } else if (prop.equals("veltera.gui.entryfield.event")) {
            if (gui_entryfield_event == null)
                gui_entryfield_event = new Vector();
        loadControlEvents(gui_entryfield_event,value);
        } else if (prop.equals("veltera.gui.checkbox.event")) {
            if (gui_checkbox_event == null)
                gui_checkbox_event = new Vector();
        loadControlEvents(gui_checkbox_event,value);
        } else if (prop.equals("veltera.gui.combobox.event")) {
            if (gui_combobox_event == null)
                gui_combobox_event = new Vector();
        loadControlEvents(gui_combobox_event,value);
        } else if (prop.equals("veltera.gui.dateentry.event")) {
            if (gui_dateentry_event == null)
                gui_dateentry_event = new Vector();
        loadControlEvents(gui_dateentry_event,value);
        } else if (prop.equals("veltera.gui.javabean.event")) {
            if (gui_javabean_event == null)
                gui_javabean_event = new Vector();
        loadControlEvents(gui_javabean_event,value);
        } else if (prop.equals("veltera.gui.listbox.event")) {
            if (gui_listbox_event == null)
                gui_listbox_event = new Vector();
        loadControlEvents(gui_listbox_event,value);
        } else if (prop.equals("veltera.gui.pushbutton.event")) {
            if (gui_pushbutton_event == null)
                gui_pushbutton_event = new Vector();
        loadControlEvents(gui_pushbutton_event,value);
        } else if (prop.equals("veltera.gui.radiobutton.event")) {
            if (gui_radiobutton_event == null)
                gui_radiobutton_event = new Vector();
        loadControlEvents(gui_radiobutton_event,value);
        } else if (prop.equals("veltera.gui.scrollbar.event")) {
            if (gui_scrollbar_event == null)
                gui_scrollbar_event = new Vector();
        loadControlEvents(gui_scrollbar_event,value);
        } else if (prop.equals("veltera.gui.tab.event")) {
            if (gui_tab_event == null)
                gui_tab_event = new Vector();
        loadControlEvents(gui_tab_event,value);
        } else if (prop.equals("veltera.gui.treeview.event")) {
            if (gui_treeview_event == null)
                gui_treeview_event = new Vector();
        loadControlEvents(gui_treeview_event,value);
        } else if (prop.equals("veltera.gui.grid.event")) {
            if (gui_grid_event == null)
                gui_grid_event = new Vector();
        loadControlEvents(gui_grid_event,value);
        } else if (prop.equals("veltera.gui.webbrowser.event")) {
            if (gui_webbrowser_event == null)
                gui_webbrowser_event = new Vector();
        loadControlEvents(gui_webbrowser_event,value);
        }
    }
    /**
     * Checks if the event should be excluded.
     */
    public boolean isExcludedEvent(String type, int e) {
        boolean Return = false;
        boolean found = false;
        if(gui_exclude_events==-1) {
            if(getDebugflg()>10) System.out.print("ZK:   GF isExcludedEvent ["+ gui_exclude_events+ "] ret true ");
            return Return;
        }

        if(gui_exclude_events==1){
        if (type == "bitmap") {
            found = (gui_bitmap_event != null && gui_bitmap_event.contains(new Integer(e)));
        } else if (type == "textarea"
                        || type == "spinner"
                        || type == "entryfield") {
            found = (gui_entryfield_event != null && gui_entryfield_event.contains(new Integer(e)));
        } else if (type == "checkbox") {
            found = (gui_checkbox_event != null && gui_checkbox_event.contains(new Integer(e)));
        } else if (type == "combobox") {
            found = (gui_combobox_event != null && gui_combobox_event.contains(new Integer(e)));
        } else if (type == "dateentry") {
            found = (gui_dateentry_event != null && gui_dateentry_event.contains(new Integer(e)));
        } else if (type == "javabean") {
            found = (gui_javabean_event != null
                            && (gui_javabean_event.contains(new Integer(e))));
        } else if (type == "listbox") {
            found = (gui_listbox_event != null && gui_listbox_event.contains(new Integer(e)));
        } else if (type == "pushbutton") {
            found = (gui_pushbutton_event != null && gui_pushbutton_event.contains(new Integer(e)));
        } else if (type == "radiobutton") {
            found = (gui_radiobutton_event != null && gui_radiobutton_event.contains(new Integer(e)));
        } else if (type == "hscrollbar"
                        || type == "vscrollbar") {
            found = (gui_scrollbar_event != null
                            && gui_scrollbar_event.contains(new Integer(e)));
        } else if (type == "tab") {
            found = (gui_tab_event != null && gui_tab_event.contains(new Integer(e)));
        } else if (type == "treeview") {
            found = (gui_treeview_event != null && gui_treeview_event.contains(new Integer(e)));
        } else if (type == "grid") {
            found = (gui_grid_event != null && gui_grid_event.contains(new Integer(e)));
        } else if (type == "webbrowser") {
            found = (gui_webbrowser_event != null && gui_webbrowser_event
                            .contains(new Integer(e)));
        } else if (type == "hslider"
                || type == "vslider") {
        found = (gui_slider_event != null && gui_slider_event.contains(new Integer(e)));
        } else if (type == "statusbar") {
            found = (gui_statusbar_event != null && gui_statusbar_event
                        .contains(new Integer(e)));
        }

        if (found)
            Return = true;
        } else if (gui_exclude_events==0) {
            Return = false;
        }


                if(getDebugflg()>10) System.out.print("ZK:   GF isExcludeEvent FINE type ["+ type + "] found [" +found + "] gui_exclude_events [" +  gui_exclude_events +"] ret [" +Return +"]");
        return Return;
    }
    /**
     * @return Returns the debugflg.
     */
    public int getDebugflg() {
        return debugflg;
    }

    /**
     * @return Returns the zkrvk.
     */
    public RemoteVirtualKeyboard getZKRemoteVirtualKeyboard() {
        return zkrvk;
    }

    /**
     * Return the screen size of the client.
     *
     * @return the screen size of the client
     */
    public Dimension _getScreenSize() {
        // The superclass size is used only while both dimensions keep their -1 default. Otherwise
        // the stored pair is returned as is, so setDesktopSize(1280, -1) yields a width of 1280
        // and a height of -1.
        if (currentDesktopWidth==-1 && currentDesktopHeight == -1) {
            return super._getScreenSize();
        }
        else return new Dimension(currentDesktopWidth, currentDesktopHeight);
    }
    /**
     * Does nothing; only setDesktopSize changes what _getScreenSize reports.
     */
    public void setScreenSize(int w, int h){
    }
    /**
     * Set the screen size of the client.
     *
     * @param w the screen width
     * @param h the screen height
     */
    public void setDesktopSize(int w, int h) {
        currentDesktopWidth = w;
        currentDesktopHeight = h;
    }

    /**
     * @return Returns the clientinfo.
     */
    public ZKClientInfo getClientInfo() {
        return clientinfo;
    }
    /**
     * @return Returns the waitloadmessage.
     */
    public String getWaitloadMessage() {
        return waitloadmessage;
    }

    /**
     * The kbd_case key is handled by the superclass, and all other keys go to the ZK virtual
     * keyboard.
     */
    public boolean modifyKey(String name, String values) throws IOException {
        if (name.equals("kbd_case")) {
            return super.modifyKey(name, values);
        } else {
            return getZKRemoteVirtualKeyboard().modifyKey(name, values);
        }
    }

    public String getCurrentMold() {
        return this.zk_mold;
    }
    /**
     * True when no style is configured or the style is exactly "default"; the comparison is
     * case-sensitive.
     */
    public boolean isDefaultMold() {
        return zk_mold==null || "default".compareTo(zk_mold) == 0;
    }
    /**
     * Loads the class by name and calls the named public method with a null target, relying on
     * JavaBeanUtilities to pick the overload by signature. Any Throwable is printed and null is
     * returned, so a failure looks the same as a method that returns null.
     */
    public Object callStaticMethod(String className, String methodName, String signature, Object[] parameters) {
        try {
           Class clazz = Class.forName(className);
           return com.veltera.gui.JavaBeanUtilities.callMethod(clazz,null, clazz.getMethods(),methodName,signature,parameters);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * pv must hold at least one element, because the first one is read without a check. If that
     * element is of type 2074, its text is applied with setProperties and removed. The remaining
     * elements go to the new window. The reply begins with the window handle, then a 2073 element
     * holding its object id, then whatever sendParams returned.
     */
    public ParamVector getDisplayWindowAll(Events evs, int t, int parentWindowId, ParamVector pv) throws IOException {
        ParamVector ret = null;
        RemoteContainer Return = null;
        ParamVElement pe1 = null;
        Enumeration params = null;

        params = pv.elements();
        // 2074: object attributes element
        if ((pe1 = (ParamVElement) params.nextElement()) != null
                        && pe1.getType() == 2074) {
            setProperties(((ParamElementString) pe1).getValueString());
            pv.remove(pe1);
        }

        Return = getDisplayWindow(evs,t,parentWindowId);
        if (Return != null) {
            ret = ((RemoteContainerImpl) Return).sendParams(pv, false);
            // sendParams may return null, so an empty vector is made to hold the two leading
            // elements.
            if (ret == null) {
                ret = new ParamVector();
            }
            // Both elements are added at the front, so the one added last ends up first.
            ret.addFirst(new ParamElementInt((short) 2073, Return
                            .getTheObjectId()));
            ret.addFirst(new ParamElementGeneric(Return));
        }
        return ret;
    }

    public RemoteProgressDialog getRemoteProgressDialog(String title,
            String cancelMessage, int flags, int imageId,
            int activeWindowId) throws IOException {
        return null;
    }
    public ScreenInfo getScreenInfo() {
        return null;
    }
    public int getExceptionValue(int keycode, int modifiers) throws IOException {

        return 0;
    }
    public int getTerminationValue(int keycode, int modifiers) throws IOException {

        return 0;
    }

    /**
     * @return the enableMobileNumericKeypad
     */
    public boolean isEnableMobileNumericKeypad() {
        if (enableMobileNumericKeypad == null) {
            enableMobileNumericKeypad = Config.getBooleanProperty("veltera.wd2.mobile_numpad", false);
        }
        return enableMobileNumericKeypad;
    }
}
