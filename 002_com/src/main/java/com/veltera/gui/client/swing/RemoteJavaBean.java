/*
 * Wraps a JavaBean, hosted by PicobolJavaBean, as a GUI control configured through numeric
 * property codes and style bits. Calls to setProp and setStyle collect the class id, constructor
 * signature and arguments, scroll flags, event names and border settings first, and initialize
 * then builds the bean from them and applies the settings it depends on. Bean events reach
 * cobolEvent: a local, vetoable event on the event dispatch thread during an active accept runs at
 * once against the parent window, and any other event is queued with pushEvent. Property reads,
 * writes and method calls are forwarded to the bean once it exists.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Events;
import com.veltera.gui.JavaBeanInitException;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolNum;
import com.veltera.types.NumericVar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

public class RemoteJavaBean extends RemoteBaseGUIControl implements
        CobolEventListener {

    /**
     * Empty marker type, used as the key under which cobolEvent stores a fresh instance in each
     * duplicated thread environment.
     */
    static class ProcedureVar {
    }

    /**
     * When false, the constructor records mainThread and cobolEvent may handle events
     * synchronously.
     */
    private boolean isRemote;
    private int bitmapWidth = 16;
    /**
     * Event names waiting to be enabled on the bean; initialize or displayProp applies them and
     * then empties the list.
     */
    private Vector eventList = new Vector();
    /**
     * Constructor arguments for the bean, in the order property 122 delivered them, already
     * converted to numbers or text.
     */
    private Vector initParams = new Vector();
    private String initSignature;
    private boolean boxed;
    private boolean _3d;
    private PicobolJavaBean javaBean;
    private String clsId;
    private boolean hscroll, vscroll;
    private String excName;
    /**
     * Pending veto exception recorded by throwVetoException during a synchronous event; cobolEvent
     * consumes both fields and resets them to null.
     */
    private Object[] excArgs;
    /**
     * Thread that built a local control; its environment is copied onto the event thread before a
     * handler runs.
     */
    private Thread mainThread;
    /**
     * When true, keyPressed keeps Enter, Tab or Alt keys from the base key handling.
     */
    private boolean useReturn;
    private boolean useTab;
    private boolean useAlt;
    private Color borderColor;
    private ColorCmp borderColorCmp;
    private int borderColorIdx;
    /**
     * Taken from the native_style property; makes the boxed style restore the bean's own original
     * border.
     */
    private boolean useDefaultBorderWithBoxedStyle;
    /**
     * Border the bean had when it was built, captured before any style replaces it.
     */
    private Border defaultBorder;
    private PropertyChangeListener pcListener;
    private boolean catchException;

    /**
     * Reads native_style, default false, and catch_exception, default true, via getCsProperty();
     * pcListener is kept so destroy can unregister it.
     */
    public RemoteJavaBean(GuiFactoryImpl gf, boolean remote) {
        super(gf);
        setRemote(remote);
        if (!remote) {
            mainThread = Thread.currentThread();
        }
        useDefaultBorderWithBoxedStyle = gf.getCsProperty().get(
                "veltera.gui.native_style", false);

        catchException = gf.getCsProperty().get(
                "veltera.gui.javabean.catch_exception", true);
        gf.getCsProperty().addPropertyChangeListener(
                pcListener = new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent pce) {

                        if (gf != null
                                && pce.getPropertyName().equals(
                                        "veltera.gui.javabean.catch_exception")) {
                            // Re-reads the current value and passes it to the bean if one exists;
                            // before initialize only the field changes.
                            catchException = gf
                                    .getCsProperty()
                                    .get(
                                            "veltera.gui.javabean.catch_exception",
                                            true);
                            setCatchException();
                        }
                    }
                });
    }

    public void setRemote(boolean val) {
        isRemote = val;
    }

    public boolean isRemote() {
        return isRemote;
    }

    /**
     * Disables every event first, so afterwards the bean has exactly the queued events enabled;
     * with no bean yet the queue is kept for initialize.
     */
    public void displayProp() {
        if (eventList.size() > 0 && javaBean != null) {
            javaBean.disableAllEvents();
            Enumeration enumeration = eventList.elements();
            while (enumeration.hasMoreElements()) {
                javaBean.enableEvent((String) enumeration.nextElement());
            }
            eventList.clear();

        }
    }

    public float getDefaultHeight() {
        return 0;
    }

    public float getDefaultWidth() {
        return 0;
    }

    protected float paramgetDefaultWidth(ParamElementSize psize, int len) {
        return 0;
    }

    public int getGUIControlHeight(float rows) {
        // Truncates toward zero, for example a font height of 14 and 1.5 rows gives 21 pixels.
        return (int) (font.getHeight() * rows);
    }

    public int getGUIControlWidth(float cols) {
        return (int) (font.getWidth() * cols);
    }

    public String getTitle() {
        return "";
    }

    public boolean isInputField() {
        return true;
    }

    public boolean isSelfAct() {
        return false;
    }

    public void setBorder(boolean val) {
    }

    public void setElementAt(int[] selections) {
    }

    /**
     * The image is looked up even before the bean exists, but only applied when it does; row, col
     * and max_width are not used.
     */
    public void setImage(int row, int col, int image, int max_width) {
        Image img = getLocalImage(image);
        if (javaBean != null)
            javaBean.setBitmap(img);
    }

    public void setRowsCols(float rows, float cols) {
    }

    public String getValue() {
        return "";
    }

    public String getType() {
        return "javabean";
    }

    /**
     * Runs once: a non-null guiComponent means the bean was already built. The bean has to exist
     * before every later step, which all use it.
     */
    public void initialize() {
        if (guiComponent != null) {
            return;
        }
        try {
            javaBean = new PicobolJavaBean(clsId, initSignature,
                    initParams.toArray(), hscroll, vscroll, isRemote,
                    catchException);
            guiComponent = javaBean;
        } catch (JavaBeanInitException exc) {
            throw exc;
        } catch (Exception iexc) {
            throw new VelteraRuntimeException(iexc);
        }

        intInitialize();

        if (name != null && javaBean.getBean() instanceof Component) {
            ((Component) javaBean.getBean()).setName(name);
        }

        // Captured before any style is applied, so the boxed style with native_style set can
        // restore it.
        defaultBorder = ((JComponent) guiComponent).getBorder();
        // Unlike displayProp, events queued before the bean existed are enabled without first
        // disabling the bean's defaults.
        if (eventList.size() > 0) {
            Enumeration enumeration = eventList.elements();
            while (enumeration.hasMoreElements()) {
                javaBean.enableEvent((String) enumeration.nextElement());
            }
            eventList.clear();
        }
        javaBean.setBitmapWidth(bitmapWidth);
        // When several styles are set, 3D wins over boxed, and boxed wins over no border.
        if (_3d) {
            set3DStyle();
        } else if (boxed) {
            setBoxedStyle();
        } else {
            setNoboxStyle();
        }

        setCatchException();
        javaBean.addKeyListener(this);
        javaBean.addCobolEventListener(this);

    }

    /**
     * numVal stays -1 when the value is not an integer, so non-numeric event names fall into the
     * negative branches of codes 83 and 85. Returns "1" when handled here and "0" otherwise, for
     * example a non-numeric bitmap width.
     */
    public String setProp(Integer field, String value, int type) {
        String result = "0";
        int numVal = -1;
        boolean isNumber = true;
        try {
            numVal = Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            isNumber = false;
        }

        switch (field) {
        case 39:
            clsId = value.trim();
            result = "1";
            break;
        case 123:
            initSignature = value.trim();
            result = "1";
            break;
        case 20:
            if (isNumber) {
                bitmapWidth = numVal;
                if (javaBean != null) {
                    javaBean.setBitmapWidth(bitmapWidth);
                }
                result = "1";
            }
            break;
        // Type 1001 stays text; otherwise "42" becomes an integer NumericVar sized to its digit
        // count, "3,5" becomes the decimal 3.5, and "abc" stays right-trimmed text.
        case 122:
            String trimmed = value.trim();
            // type 1001 is always passed on as text
            if (type == 1001) {
                initParams.addElement(ScreenUtility.rightTrim(value));
            } else {
                try {
                    long val = Long.parseLong(trimmed);
                    initParams.addElement(NumericVar.literal(val, CobolNum
                            .getNumDigits(val), 0, false));
                } catch (NumberFormatException ex) {
                    try {
                        double val = Double.parseDouble(trimmed.replace(',', '.'));
                        initParams.addElement(NumericVar.literal(val, false));
                    } catch (NumberFormatException exc) {
                        initParams.addElement(ScreenUtility.rightTrim(value));
                    }
                }
            }
            result = "1";
            break;
        // A positive value goes to the base class; 0 disables all events and drops the queue; a
        // negative or non-numeric value such as "onClick" is queued for displayProp.
        case 83:
            if (numVal > 0) {
                return super.setProp(field, value, type);
            } else {
                if (numVal == 0) {
                    if (javaBean != null)
                        javaBean.disableAllEvents();
                    eventList.clear();
                } else {
                    // uses a list to handle events in the displayProp method
                    eventList.addElement(value.trim());
                }
            }
            result = "1";
            break;
        // A negative or non-numeric value disables that event at once when the bean exists,
        // without queuing; other values go to the base class.
        case 85:
            if (numVal < 0) {
                if (javaBean != null)
                    javaBean.disableEvent(value.trim());
                result = "1";
                break;
            }
            return super.setProp(field, value, type);
        case 325:
        case 326:
            // A non-negative value under a code other than BORDER-COLOR-RGB is a palette index;
            // anything else is treated as an RGB value, including -1 from a non-numeric value.
            boolean rgbCol = field.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB"));
            if (numVal >= 0 && !rgbCol) {
                borderColorCmp = new ColorCmp(numVal);
                borderColorIdx = numVal;
                borderColor = gf.getRemotePalette().getDefaultColor(
                        borderColorCmp.getForeground());
            } else {
                borderColorCmp = new ColorCmp(true);
                borderColorIdx = -1;
                borderColorCmp.setForeRGB(numVal);
                borderColor = gf.getRemotePalette().getDefaultColor(
                        ColorCmp.getRealColor(
                                borderColorCmp.getForeground(), false));
            }
            // Reapplies the boxed border so the new color shows right away; other styles ignore
            // borderColor.
            if (boxed) {
                setBoxedStyle();
            }
            break;
        case 374:
            // Stores widths only; they affect the border the next time the boxed style is applied.
            handleBorderWidths(value);
            break;

        default:
            return super.setProp(field, value, type);
        }
        return result;
    }

    /**
     * Bits are checked one by one in this order within one call, so a style of 0x2000001 set true
     * applies the boxed border and then replaces it with the lowered bevel. Scroll flags only
     * matter before initialize, which passes them to the bean's constructor.
     */
    public void setStyle(int style, boolean val) {
        if ((style & 4) == 4)
            vscroll = val;
        if ((style & 8) == 8)
            hscroll = val;
        if ((style & 1) == 1) {
            boxed = val;
            if (val) {
                setBoxedStyle();
            }
        }
        if ((style & 2) == 2 && val) {
            setNoboxStyle();
        }
        if ((style & 0x2000000) == 0x2000000) {
            _3d = val;
            if (val) {
                set3DStyle();
            }
        }
        if ((style & 0x100) == 0x100) {
            useReturn = val;
        }
        if ((style & 0x200) == 0x200) {
            useTab = val;
        }
        if ((style & 0x400) == 0x400) {
            useAlt = val;
        }
    }

    /**
     * Chooses the native border, a MatteBorder built from getBorder(0..3) as top, left, bottom,
     * right, or a one-pixel line; both default to dark gray.
     */
    private void setBoxedStyle() {
        if (guiComponent != null) {
            if (useDefaultBorderWithBoxedStyle) {
                ((JComponent) guiComponent).setBorder(defaultBorder);
            } else if (borderWidths != null && borderWidths.size() > 0) {
                ((JComponent) guiComponent).setBorder(new MatteBorder(
                        getBorder(0),
                        getBorder(1),
                        getBorder(2),
                        getBorder(3),
                        borderColor != null ? borderColor : Color.darkGray));
            } else {
                ((JComponent) guiComponent).setBorder(BorderFactory
                        .createLineBorder(borderColor != null ? borderColor
                                : Color.darkGray));
            }
        }
    }

    /**
     * Removes the border entirely; like the other style helpers it does nothing before initialize.
     */
    private void setNoboxStyle() {
        if (guiComponent != null) {
            ((JComponent) guiComponent).setBorder(null);
        }
    }

    private void set3DStyle() {
        if (guiComponent != null) {
            ((JComponent) guiComponent).setBorder(BorderFactory
                    .createLoweredBevelBorder());
        }
    }

    public void setTitle(String title) {
    }

    public String setValue(String value) {
        return value;
    }

    /**
     * The listener is removed first so later property changes no longer reach this control or its
     * bean.
     */
    public void destroy() {
        if (gf != null && gf.getCsProperty() != null) {
            gf.getCsProperty().removePropertyChangeListener(
                    pcListener);
        }
        pcListener = null;
        if (javaBean != null) {
            javaBean.destroy();
        }
        super.destroy();
    }

    /**
     * Returning early leaves the key to the bean instead of the base handling; the Alt rule covers
     * every key other than Enter and Tab.
     */
    public void keyPressed(KeyEvent ke) {
        switch (ke.getKeyCode()) {
        case KeyEvent.VK_ENTER:
            if (useReturn) {
                return;
            }
            break;
        case KeyEvent.VK_TAB:
            if (useTab) {
                return;
            }
            break;
        default:
            if (ke.isAltDown() && useAlt) {
                return;
            }
            break;
        }
        super.keyPressed(ke);
    }

    public void handleResponse(int field, int fld) {
    }

    public void handleResponse(int field, RemoteRecordAccept rra) {
    }

    private void setCatchException() {
        if (javaBean != null) {
            javaBean.setCatchException(catchException);
        }
    }

    public void setRows(float rows) {
    }

    public void setCols(float cols) {
    }

    public void intFocusGained(boolean b) {
    }

    private static final Object[] NO_ARGS = new Object[0];

    /**
     * Without a bean, returns -1 when catchException is set and throws IllegalStateException
     * otherwise; getProperty and both callMethod forms follow the same rule with null.
     */
    public int setProperty(String name, Object value) throws Throwable {
        if (javaBean != null) {
            return javaBean.setProperty(name, value);
        } else {
            if (!catchException) {
                throw new IllegalStateException("java-bean not initialized");
            }
        }
        return -1;
    }

    /**
     * Returns the palette index when the color was set by index, otherwise the foreground of the
     * RGB ColorCmp, and null if no border color was set.
     */
    public String getProp(int field) {
        switch (field) {
        case 325:
            return borderColorCmp != null ? Integer
                    .toString(borderColorIdx >= 0 ? borderColorIdx
                            : borderColorCmp.getForeground()) : null;
        default:
            return super.getProp(field);
        }
    }

    public Object getProperty(String name) throws Throwable {
        if (javaBean != null) {
            return javaBean.getProperty(name);
        } else {
            if (!catchException) {
                throw new IllegalStateException("java-bean not initialized");
            }
        }
        return null;
    }

    public Object callMethod(String method, Object[] params) throws Throwable {
        if (javaBean != null) {
            return javaBean.callMethod(method, params);
        } else {
            if (!catchException) {
                throw new IllegalStateException("java-bean not initialized");
            }
        }
        return null;
    }

    public Object callMethod(String method, String prematch, Object[] params)
            throws Throwable {
        if (javaBean != null) {
            return javaBean.callMethod(method, prematch, params);
        } else {
            if (!catchException) {
                throw new IllegalStateException("java-bean not initialized");
            }
        }
        return null;
    }

    /**
     * Builds the accept record from fixed values plus the event id and cause. The synchronous
     * branch needs an active accept, a local control, the event dispatch thread and a vetoable
     * event; with no parentWindow there it does nothing and queues nothing.
     */
    public void cobolEvent(CobolEvent event) throws Exception {

        RemoteRecordAccept rra = new RemoteRecordAccept(7, 96, 17011,
                (short) 0, event.getId(), false, false, event.getCause());

        CobolEventCouple ce = new CobolEventCouple(this, rra);

        if (getActiveAccept() && !isRemote && javaBean.isEventDispatchThread()
                && event.isVetoable()) {
            if (parentWindow != null) {
                // Run the event in a copy of the main thread's environment
                VelteraSystem.duplicateEnv(mainThread, Thread.currentThread());
                VelteraSystem.set(ProcedureVar.class, new ProcedureVar());
                parentWindow.javabeanfireevent(this, rra);
                VelteraSystem.destroyEnv(Thread.currentThread());
                // Set when the handler called throwVetoException; the exception is rebuilt by
                // reflection and thrown so the bean sees the veto.
                if (excName != null) {
                    Exception exc = null;
                    try {
                        // The constructor is looked up by the arguments' runtime classes, so it
                        // must declare exactly those parameter types.
                        Class[] tabClass = new Class[excArgs.length];
                        for (int i = 0; i < excArgs.length; i++) {
                            tabClass[i] = excArgs[i] != null ? excArgs[i]
                                    .getClass() : null;
                        }
                        exc = (Exception) Class.forName(excName).getConstructor(
                                        tabClass).newInstance(excArgs);
                    } catch (Exception ex) {
                    }
                    excName = null;
                    excArgs = null;
                    if (exc != null) {
                        throw exc;
                    }
                }
            }

        } else {
            pushEvent(ce);
        }

    }

    Events events;

    /**
     * Shallow clone carrying the given events; component and bean are cleared so the clone builds
     * its own on initialize. Returns the id from setId.
     */
    public int remoteClone(Events events) {
        RemoteJavaBean clone = null;
        try {
            clone = (RemoteJavaBean) clone();
            clone.events = events;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        clone.setComponent(null);
        clone.javaBean = null;
        return gf.getClient().setId(clone);
    }

    public Events getEvents() {
        return events;
    }

    public void throwVetoException(String excName, Object[] excArgs) {
        this.excName = excName;
        // A null argument array becomes an empty one so the class lookup loop in cobolEvent can
        // run.
        this.excArgs = (excArgs != null ? excArgs : NO_ARGS);
    }

}
