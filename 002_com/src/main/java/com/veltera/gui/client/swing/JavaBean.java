/*
 * Wraps a Java class named at run time in a Swing panel so that a caller can create it, call its
 * methods, read and write its bean properties and receive its events as CobolEvent notifications.
 * The constructor introspects the class and each superclass with java.beans, recording property
 * descriptors, event sets and event ids, then builds the instance and places it in the panel,
 * optionally inside a scroll pane. Component beans become the child that focus, listener, color,
 * font and enable calls are forwarded to; JavaFX node classes are instead built and called through
 * a JFXContainer, leaving theBean null. ActiveX containers are initialized before each reflective
 * call and destroyed at most once. The catchException flag decides whether failures are printed
 * and swallowed or propagated.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ActiveXContainer;
import com.veltera.gui.EventListenerFactory;
import com.veltera.gui.JFXContainer;
import com.veltera.gui.JavaBeanInitException;
import com.veltera.gui.JavaBeanUtilities;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public class JavaBean extends JPanel {
    private static final long serialVersionUID = 0L;
    /**
     * Receivers of the CobolEvent built by fireEvent, notified in the order they were added;
     * duplicates are allowed, so a listener added twice is called twice.
     */
    private java.util.Vector cobolEventListeners = new java.util.Vector();
    private Object theBean;
    private Class beanType;
    /**
     * Set only when the instance is an AWT Component; while it is null, the overridden Component
     * methods fall back to the panel itself.
     */
    private Component beanComp;
    private ActiveXContainer axContainer;
    private JFXContainer jfxContainer;
    /**
     * Maps each listener method name, upper-cased, to the Integer returned by Factory.getHashcode;
     * fireEvent uses it to turn the reported name into an event id.
     */
    private Hashtable eventIds = new Hashtable();
    /**
     * Maps each EventSetDescriptor found by loadBean to its installed listener, or to NULL_OBJECT
     * while disabled; Hashtable rejects null values, which is why a sentinel marks the disabled
     * state.
     */
    private Hashtable beanEventListenersTable = new Hashtable();
    /**
     * Property descriptors in load order, from the class nearest Object down to the bean class, so
     * when a name appears at more than one level findPropertyDescriptor returns the one loaded
     * first.
     */
    private LinkedList beanProperties = new LinkedList();
    /**
     * Holds, per image property name, the Integer index last applied through setImageProperty;
     * getProperty returns this instead of calling the getter.
     */
    private Hashtable bitmapProps = new Hashtable();
    private Method[] beanMethods;
    /**
     * Width handed to ScreenUtility.getImage when an image property is set by index; 16 until
     * setBitmapWidth changes it.
     */
    private int bitmapWidth = 16;
    private Image image;
    /**
     * Marks an event set with no listener installed; it is compared only by identity and is
     * assigned in the static block near the end of the class.
     */
    private static final Object NULL_OBJECT;
    private Font font;
    private Color background;
    private Color foreground;
    /**
     * Shared by destroy and the hierarchy listener so destroyActiveX runs at most once, whichever
     * comes first.
     */
    private boolean isDestroyed;
    private JScrollPane scrollPane;
    private boolean catchException;
    private boolean isremote;
    /**
     * javafx.scene.Node when JavaFX can be loaded, else null, which makes isFX false for every
     * class.
     */
    private static final Class jfxNodeClass;
    static {
        Class cls = null;
        try {
            // Creating a JFXPanel starts the JavaFX runtime; if JavaFX is absent or cannot start,
            // the Throwable is swallowed and cls stays null.
            Class.forName("javafx.embed.swing.JFXPanel").newInstance();
            cls = Class.forName("javafx.scene.Node");
        } catch (Throwable t) {}
        jfxNodeClass = cls;
    }

    /**
     * clsid is the fully qualified class name passed to Class.forName; a signature picks the
     * constructor explicitly, otherwise one is chosen by matching args. Elements of args are
     * replaced in place by their converted values, so the caller's array is changed. Any failure
     * becomes a JavaBeanInitException unless catchException is true.
     */
    public JavaBean(String clsid, String signature, Object[] args, boolean hScroll, boolean vScroll, boolean isremote, boolean catchException) {
        Constructor ctr = null;
        this.catchException = catchException;
        try {
            // A null or empty name goes through the same catch as any other failure, so with
            // catchException set it yields the Object fallback.
            if (clsid == null || clsid.length() == 0) {
                throw new VelteraRuntimeException(3, "Missing CLSID");
            }
            beanType = Class.forName(clsid);
            Vector types = new Vector();
            //load all properties from current and superclasses 
            Class sc = beanType.getSuperclass();
            while (sc != null) {
                types.add(0, sc);
                sc = sc.getSuperclass();
            }
            types.addElement(beanType);
            Enumeration enm = types.elements();
            while (enm.hasMoreElements()) {
                loadBean((Class) enm.nextElement());
            }
            // getMethods returns only public methods, inherited ones included; callMethod resolves
            // names against this array.
            beanMethods = beanType.getMethods();
            //instantiate bean
            if (signature != null) {
                // Each argument is converted to the parameter type at the same index, so an args
                // array longer than the parameter list fails on indexing and lands in the catch
                // below.
                Class[] types2 = JavaBeanUtilities.signatureToTypes(signature);
                ctr = beanType.getConstructor(types2);
                if (args != null) {
                    for (int i = 0; i < args.length; i++) {
                        args[i] = JavaBeanUtilities.checkType(types2[i], args[i]);
                    }
                }
                // For a JavaFX node class no instance is made here; ctr and the converted args are
                // kept for jfxContainer.setNode below.
                if (!isFX()) theBean = ctr.newInstance(args);
            } else {
                // Without a signature the constructor must be unique among those matching in count
                // and argument types; zero matches and several matches both fail, the latter
                // listing every candidate signature in the message.
                Constructor[] constructors = getConstructors(args);
                if (constructors.length == 0) {
                    throw new NoSuchMethodException();
                }
                if (constructors.length > 1) {
                    StringBuffer sb = new StringBuffer("Ambiguous constructor invokation:\n");
                    for (int i = 0; i < constructors.length; i++) {
                        sb.append("   " + getConstructorSignature(constructors[i]) + "\n");
                    }
                    throw new NoSuchMethodException(sb.toString());
                }
                if (args != null) {
                    Class[] types2 = constructors[0].getParameterTypes();
                    for (int i = 0; i < args.length; i++) {
                        args[i] = JavaBeanUtilities.checkType(types2[i], args[i]);
                    }
                }
                if (!isFX()) theBean = constructors[0].newInstance(args);
            }
        } catch (Throwable e) {
            // With catchException false the cause is wrapped and thrown, and no panel is produced.
            if(!this.catchException) {
                throw new JavaBeanInitException(e);
            }
            e.printStackTrace();
            // Fallback: a plain Object with no methods, so later calls find nothing to invoke;
            // properties and event sets already loaded by loadBean stay recorded.
            beanType = Object.class;
            beanMethods = new Method[0];
            theBean = new Object();
        }
        this.isremote = isremote;
        // One row with as many columns as children, so the single child fills the panel.
        setLayout(new GridLayout(1, 0));
        if (theBean instanceof Component) {
            // The panel is made non-focusable through super, since the overridden setFocusable
            // would forward to the bean instead; focus then lands on the bean.
            super.setFocusable(false);
            beanComp = (Component) theBean;
            // Requested bars are forced always visible, while a bar not requested keeps
            // JScrollPane's default as-needed policy; the pane and its bars are non-focusable so
            // focus traversal skips them.
            if (vScroll || hScroll) {
                scrollPane = new JScrollPane(beanComp);
                scrollPane.setFocusable(false);
                scrollPane.getVerticalScrollBar().setFocusable(false);
                scrollPane.getHorizontalScrollBar().setFocusable(false);
                if (vScroll) {
                    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                }
                if (hScroll) {
                    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
                }
                add(scrollPane);
            } else {
                add(beanComp);
            }
            if (isActiveX()) {
                axContainer = (ActiveXContainer) beanComp;
                // Reacts only to parent changes; the shared isDestroyed flag also stops a later
                // destroy() from repeating the teardown.
                beanComp.addHierarchyListener(new HierarchyListener() {
                    public void hierarchyChanged(HierarchyEvent e) {
                        if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) == HierarchyEvent.PARENT_CHANGED) {
                            if (beanComp.getParent() == null && !isDestroyed) {
                                //only the first time beanComp is disconnected from the component hierarchy
                                axContainer.destroyActiveX();
                                isDestroyed = true;
                            }
                        }
                    }
                });
            }
        } else if(isFX()) {
            // FX path: theBean stays null and the node is built inside a JFXContainer loaded by
            // name, given the chosen constructor and converted args when a signature was used,
            // otherwise only the class; a failure is printed and leaves the panel empty.
            super.setOpaque(false);
            try {
                jfxContainer = (JFXContainer)Class.forName("com.veltera.gui.client.fx.JFXContainerImpl").newInstance();
                if(ctr != null) {
                    jfxContainer.setNode(ctr, args);
                }
                else {
                    jfxContainer.setNode(beanType);
                }
                add((Component)jfxContainer);
            } catch (Throwable e) {
                e.printStackTrace();
            } 
        }
    }

    public Object getBean() {
        return theBean;
    }

    /**
     * True only for component beans that implement ActiveXContainer; the constructor uses this to
     * set axContainer.
     */
    public boolean isActiveX() {
        return beanComp instanceof ActiveXContainer;
    }
    
    /**
     * beanType is tested rather than theBean because FX beans have no instance in this panel.
     */
    private boolean isFX() {
        return jfxNodeClass != null && beanType != null && jfxNodeClass.isAssignableFrom(beanType);
    }

    /**
     * Passing the superclass as stop class limits the BeanInfo to what this class adds, so each
     * level is loaded once as the constructor walks the hierarchy; Object, having no superclass,
     * is introspected in full and contributes its read-only class property. Every event set starts
     * disabled.
     */
    private void loadBean(Class beanClass) throws IntrospectionException {
        BeanInfo bi = null;
        if (beanClass.getSuperclass() != null) {
            bi = Introspector.getBeanInfo(beanClass, beanClass.getSuperclass());
        } else {
            bi = Introspector.getBeanInfo(beanClass);
        }
        EventSetDescriptor[] esd = bi.getEventSetDescriptors();
        int i;
        for (i = 0; i < esd.length; i++) {
            loadEventInfo(esd[i]);
            beanEventListenersTable.put(esd[i], NULL_OBJECT);
        }
        PropertyDescriptor[] pd = bi.getPropertyDescriptors();
        if (pd == null)
            return;
        for (i = 0; i < pd.length; i++) {
            beanProperties.add(pd[i]);
        }
    }

    /**
     * A property counts as an image when its setter takes one parameter whose type is not Object
     * and is a supertype of Icon or Image: setIcon(Icon) and setImage(Image) qualify,
     * setIcon(ImageIcon) does not, because ImageIcon is not assignable from Icon.
     */
    private boolean isImageProperty(PropertyDescriptor pd) {
        boolean ret = false;
        Method setM = pd.getWriteMethod();
        if (setM != null) {
            Class[] types = setM.getParameterTypes();
            if (types != null && types.length == 1 && types[0] != Object.class && (types[0].isAssignableFrom(javax.swing.Icon.class) || types[0].isAssignableFrom(Image.class))) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Only listener method names are recorded, upper-cased; the same name in two event sets maps
     * to one key.
     */
    private void loadEventInfo(EventSetDescriptor esd) {
        MethodDescriptor[] md = esd.getListenerMethodDescriptors();
        if (md == null || md.length <= 0)
            return;
        for (int i = 0; i < md.length; i++) {
            String eventName = md[i].getName().toUpperCase();
            int hashcode = Factory.getHashcode(eventName);
            eventIds.put(eventName, new Integer(hashcode));
        }
    }

    /**
     * Tool tips are applied only to a JComponent bean; otherwise the text is dropped and the panel
     * shows none.
     */
    public void setToolTipText(String text) {
        if (beanComp != null && beanComp instanceof JComponent) {
            ((JComponent) beanComp).setToolTipText(text);
        }
    }

    /**
     * The color is stored and forwarded only when a component bean exists; calls made before
     * beanComp is set, or for a non-component bean, are ignored, so getBackground returns null
     * until then.
     */
    public void setBackground(Color bg) {
        if (beanComp != null) {
            background = bg;
            beanComp.setBackground(bg);
        }
    }

    public Color getBackground() {
        return background;
    }

    /**
     * Explicit teardown for ActiveX beans; a second call, or a call on any other bean, does
     * nothing.
     */
    public void destroy() {
        if (axContainer != null && !isDestroyed) {
            axContainer.destroyActiveX();
            isDestroyed = true;
        }
    }

    public void setForeground(Color fg) {
        if (beanComp != null) {
            foreground = fg;
            beanComp.setForeground(fg);
        }
    }

    public Color getForeground() {
        return foreground;
    }

    /**
     * Enabling also covers the scroll bars and wheel scrolling, so a disabled bean cannot be
     * scrolled either.
     */
    public void setEnabled(boolean enab) {
        if (beanComp != null) {
            beanComp.setEnabled(enab);
            if (scrollPane != null) {
                scrollPane.getVerticalScrollBar().setEnabled(enab);
                scrollPane.getHorizontalScrollBar().setEnabled(enab);
                scrollPane.setWheelScrollingEnabled(enab);
            }
        } else {
            super.setEnabled(enab);
        }
    }

    /**
     * Reports the bean's state when there is a component bean, matching where setEnabled wrote it.
     */
    public boolean isEnabled() {
        return beanComp != null ? beanComp.isEnabled() : super.isEnabled();
    }

    /**
     * Same rule as setBackground: stored and forwarded only with a component bean, so getFont
     * returns null until then.
     */
    public void setFont(Font font) {
        if (beanComp != null) {
            this.font = font;
            beanComp.setFont(font);
        }
    }

    public Font getFont() {
        return font;
    }

    public void setVisible(boolean visible) {
        // Visibility is read before the change so that only a hidden-to-shown transition triggers
        // the walk below; an already visible panel or a non-ActiveX bean skips it.
        boolean visibleBeforeSettingVisible = super.isVisible();
        super.setVisible(visible);
        if (visible && !visibleBeforeSettingVisible && isActiveX()) {
            // revalidate the nearest root pane once the ActiveX control is shown
            Container parent = getParent();
            while (parent != null) {
                if (parent instanceof RootPaneContainer) {
                    ((RootPaneContainer) parent).getRootPane().revalidate();
                    break;
                }
                parent = parent.getParent();
            }
        }
    }

    /**
     * Key, focus and mouse listeners go to the bean component when one exists, so events come from
     * the bean rather than the panel; removal must also go through this panel to reach the same
     * target.
     */
    public void addKeyListener(KeyListener listener) {
        if (beanComp != null)
            beanComp.addKeyListener(listener);
        else
            super.addKeyListener(listener);
    }

    public void removeKeyListener(KeyListener listener) {
        if (beanComp != null)
            beanComp.removeKeyListener(listener);
        else
            super.removeKeyListener(listener);
    }

    public void addFocusListener(FocusListener listener) {
        if (beanComp != null)
            beanComp.addFocusListener(listener);
        else
            super.addFocusListener(listener);
    }

    public void removeFocusListener(FocusListener listener) {
        if (beanComp != null)
            beanComp.removeFocusListener(listener);
        else
            super.removeFocusListener(listener);
    }

    public void addMouseListener(MouseListener l) {
        if (beanComp != null)
            beanComp.addMouseListener(l);
        else
            super.addMouseListener(l);
    }

    public void removeMouseListener(MouseListener l) {
        if (beanComp != null)
            beanComp.removeMouseListener(l);
        else
            super.removeMouseListener(l);
    }

    /**
     * Forwarded like the listeners; the constructor bypasses this override with super.setFocusable
     * to make the panel itself non-focusable.
     */
    public void setFocusable(boolean focusable) {
        if (beanComp != null)
            beanComp.setFocusable(focusable);
        else
            super.setFocusable(focusable);
    }

    public boolean isFocusable() {
        return beanComp != null ? beanComp.isFocusable() : super.isFocusable();
    }

    /**
     * Focus requests go to the bean component when present, since the panel itself was made
     * non-focusable.
     */
    public void requestFocus() {
        if (beanComp != null)
            beanComp.requestFocus();
        else
            super.requestFocus();
    }

    public boolean requestFocusInWindow() {
        return beanComp != null ? beanComp.requestFocusInWindow() : super.requestFocusInWindow();
    }

    /**
     * Resolves the method from its name and argument values through JavaBeanUtilities against
     * beanMethods, initializes an ActiveX control first, then invokes on theBean or, for FX beans,
     * through jfxContainer; with catchException set a failure is printed and yields null, the same
     * result as a method returning null.
     */
    public Object callMethod(String nomeMetodo, Object[] objArg) throws Throwable {
        try {
            Method m = JavaBeanUtilities.getMethod(beanType, false, beanMethods, nomeMetodo, null, objArg);
            if(axContainer != null) axContainer.initActiveX();
            if (isFX()) {
                return jfxContainer.callMethod(m, objArg);
            }
            else {
                return m.invoke(theBean, objArg);
            }
        } catch (Throwable e) {
            if(catchException) {
                e.printStackTrace();
                return null;
            }
            throw e;
        }
    }

    /**
     * Same as the overload above, except the signature string is passed on to narrow the method
     * lookup.
     */
    public Object callMethod(String nomeMetodo, String signature, Object[] objArg) throws Throwable {
        try {
            Method m = JavaBeanUtilities.getMethod(beanType, false, beanMethods, nomeMetodo, signature, objArg);
            if(axContainer != null) axContainer.initActiveX();
            if (isFX()) {
                return jfxContainer.callMethod(m, objArg);
            }
            else {
                return m.invoke(theBean, objArg);
            }
        } catch (Throwable e) {
            if(catchException) {
                e.printStackTrace();
                return null;
            }
            throw e;
        }
    }

    /**
     * Looks the property up by exact name first, then ignoring case; unknown names are ignored.
     * Image properties take the index path, and every path returns 0 or throws.
     */
    public int setProperty(String nomeProprietà, Object valore) throws Throwable {
        PropertyDescriptor pd = findPropertyDescriptor(nomeProprietà);
        if (pd == null)
            return 0;
        if (isImageProperty(pd))
            return setImageProperty(pd, valore);
        return setProperty(pd, valore);
    }

    /**
     * The value is converted to the setter's parameter type before the call, and a read-only
     * property is skipped without error. Only Exception is caught, so an Error still propagates
     * even with catchException set.
     */
    private int setProperty(PropertyDescriptor pd, Object valore) throws Throwable {
        // The guard passes for FX beans too, where theBean is null but jfxContainer holds the
        // node.
        if ((theBean != null || jfxContainer != null)) {
            try {
                Method setM = pd.getWriteMethod();
                if (setM != null) {
                    Object realVal = JavaBeanUtilities.checkType(setM.getParameterTypes()[0], valore);
                    if(axContainer != null) axContainer.initActiveX();
                    Object[] objs = {realVal};
                    if(isFX()) {
                        jfxContainer.callMethod(setM, objs);
                    }
                    else {
                        setM.invoke(theBean, objs);
                    }
                }
            } catch (Exception e) {
                if (catchException) {
                    e.printStackTrace();
                } else {
                    throw e;
                }
            }
        }
        return 0;
    }

    /**
     * Image properties answer with the stored index from bitmapProps, not the getter's value, and
     * null if no index was ever applied; a write-only property yields null.
     */
    public Object getProperty(String nomeProp) throws Throwable {
        if ((theBean != null || jfxContainer != null)) {
            PropertyDescriptor pd = findPropertyDescriptor(nomeProp);
            if (pd == null)
                return null;
            if (isImageProperty(pd)) {
                return bitmapProps.get(pd.getName());
            }
            try {
                Method getM = pd.getReadMethod();
                if (getM == null)
                    return null;
                if(axContainer != null) axContainer.initActiveX();
                Object[] objs = new Object[0];
                if(isFX()) {
                    return jfxContainer.callMethod(getM, objs);
                }
                else {
                    return getM.invoke(theBean, objs);
                }
            } catch (Exception e) {
                if (catchException) {
                    e.printStackTrace();
                    return null;
                } else {
                    throw e;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Only an INumericVar selects the indexed path; any other value, such as an Image or Icon, is
     * set directly. With no bitmap from setBitmap, a numeric value does nothing.
     */
    private int setImageProperty(PropertyDescriptor pd, Object input) throws Throwable {
        int newIndex = 0;
        if (!(input instanceof INumericVar))
            return setProperty(pd, input);
        if (image != null) {
            try {
                INumericVar intObj = (INumericVar) input;
                // The index, bitmapWidth and the bitmap go to ScreenUtility.getImage; a value of 3
                // with the default width passes 16, -1, the bitmap and 3.
                newIndex = intObj.toint();
                Image tmpImag = ScreenUtility.getImage(bitmapWidth, -1, image, newIndex);
                Method setM = pd.getWriteMethod();
                if (setM != null) {
                    Class[] types = setM.getParameterTypes();
                    if (types.length == 1) {
                        Object newObj = null;
                        // A setter typed Image or a supertype of it receives the image itself, one
                        // typed Icon receives it wrapped in an ImageIcon, and any other type
                        // leaves the property unchanged.
                        if (types[0].isAssignableFrom(Image.class)) {
                            newObj = tmpImag;
                        } else if (types[0].isAssignableFrom(javax.swing.ImageIcon.class)) {
                            newObj = new javax.swing.ImageIcon(tmpImag);
                        } else {
                            return 0;
                        }
                        // The index is recorded before the setter runs, so getProperty reports it
                        // even if the invocation then fails.
                        bitmapProps.put(pd.getName(), new Integer(newIndex));
                        if(axContainer != null) axContainer.initActiveX();
                        Object[] objs = {newObj};
                        if(isFX()) {
                            jfxContainer.callMethod(setM, objs);
                        }
                        else {
                            setM.invoke(theBean, objs);
                        }
                    }
                }
            } catch (Exception e) {
                if (catchException) {
                    e.printStackTrace();
                } else {
                    throw e;
                }
            }
        }
        return 0;
    }

    /**
     * Works only for beans with an instance, so FX beans never report events, and an already
     * enabled set is left alone, keeping one listener per set. The listener routes callbacks to
     * fireEvent with an EventObject, a String and a boolean, and is stored so the same instance
     * can be removed later. Failures are printed whatever catchException says.
     */
    public void enableEvent(String evento) {
        if (theBean == null)
            return;
        EventSetDescriptor esd = findEventDescriptor(evento);
        if (esd == null || beanEventListenersTable.get(esd) != NULL_OBJECT)
            return;
        try {
            Class[] types = {java.util.EventObject.class, String.class, Boolean.TYPE};
            Object listener = EventListenerFactory.create(esd.getListenerType(), this, "fireEvent", types);
            Method addToBean = esd.getAddListenerMethod();
            addToBean.invoke(theBean, listener);
            beanEventListenersTable.put(esd, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disableAllEvents() {
        if (theBean == null)
            return;
        // Replacing the value of an existing key does not change the Hashtable's structure, so the
        // put below does not break this iteration; a failure on one set is printed and the loop
        // moves on.
        Iterator it = beanEventListenersTable.keySet().iterator();
        while (it.hasNext()) {
            try {
                EventSetDescriptor esDesc = (EventSetDescriptor) it.next();
                Object listener = beanEventListenersTable.get(esDesc);
                if (listener == null || listener == NULL_OBJECT)
                    continue;
                Method removeFromBean = esDesc.getRemoveListenerMethod();
                removeFromBean.invoke(theBean, listener);
                beanEventListenersTable.put(esDesc, NULL_OBJECT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the listener installed by enableEvent and marks the set disabled; unknown or already
     * disabled names do nothing.
     */
    public void disableEvent(String evento) {
        if (theBean == null)
            return;
        EventSetDescriptor esd = findEventDescriptor(evento);
        if (esd == null || beanEventListenersTable.get(esd) == NULL_OBJECT)
            return;
        Object listener = beanEventListenersTable.get(esd);
        if (listener == null || listener == NULL_OBJECT)
            return;
        try {
            Method removeFromBean = esd.getRemoveListenerMethod();
            removeFromBean.invoke(theBean, listener);
            beanEventListenersTable.put(esd, NULL_OBJECT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the listeners made in enableEvent. Events whose source is this panel, and property
     * changes whose old or new value is this panel, are dropped.
     */
    public void fireEvent(java.util.EventObject eo, String eoClass, boolean prop) throws Exception {
        if (eo.getSource() == this)
            return;
        if (eo instanceof java.beans.PropertyChangeEvent) {
            java.beans.PropertyChangeEvent pce = (java.beans.PropertyChangeEvent) eo;
            if (pce.getNewValue() == this || pce.getOldValue() == this)
                return;
            // For remote panels the property change is first written to a discarded in-memory
            // stream; if it cannot be serialized, the IOException drops the event.
            if (isremote) {
                ObjectOutputStream ostream = null;
                try {
                    ostream = new ObjectOutputStream(new ByteArrayOutputStream());
                    ostream.writeObject(pce);
                } catch (IOException e) {
                    return;
                } finally {
                    try {
                        ostream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // The name is upper-cased and matched against the listener method names from
        // loadEventInfo, and an unknown name drops the event. Listeners are called synchronously
        // on the calling thread, in registration order, with the bean as source and the fixed code
        // 17011.
        Integer ie = (Integer) eventIds.get(eoClass.toUpperCase());
        if (ie == null)
            return;
        com.veltera.gui.client.swing.CobolEvent ce = new com.veltera.gui.client.swing.CobolEvent(theBean, 17011, ie.intValue(), eo, prop);
        Enumeration enm = cobolEventListeners.elements();
        while (enm.hasMoreElements()) {
            ((com.veltera.gui.client.swing.CobolEventListener) enm.nextElement()).cobolEvent(ce);
        }
    }

    /**
     * Matches event set names ignoring case; Hashtable order is unspecified, so when two sets
     * differ only in case, which one is returned is not fixed.
     */
    private EventSetDescriptor findEventDescriptor(String name) {
        EventSetDescriptor esd = null;
        Enumeration enm = beanEventListenersTable.keys();
        while (enm.hasMoreElements()) {
            esd = (EventSetDescriptor) enm.nextElement();
            if (esd.getName().equalsIgnoreCase(name)) {
                return esd;
            }
        }
        return null;
    }

    /**
     * Two passes give an exact match priority: with properties Value and value, asking for value
     * returns the second even if Value was loaded first.
     */
    private PropertyDescriptor findPropertyDescriptor(String name) {
        PropertyDescriptor pd = null;
        ListIterator li = beanProperties.listIterator();
        while (li.hasNext()) {
            pd = (PropertyDescriptor) li.next();
            if (pd.getName().equals(name))
                return pd;
        }
        li = beanProperties.listIterator();
        while (li.hasNext()) {
            pd = (PropertyDescriptor) li.next();
            if (pd.getName().equalsIgnoreCase(name))
                return pd;
        }
        return null;
    }

    public void addCobolEventListener(com.veltera.gui.client.swing.CobolEventListener cel) {
        cobolEventListeners.addElement(cel);
    }

    public void removeCobolEventListener(com.veltera.gui.client.swing.CobolEventListener cel) {
        cobolEventListeners.removeElement(cel);
    }

    /**
     * Affects only later setImageProperty calls; images already applied are not recomputed.
     */
    public void setBitmapWidth(int width) {
        bitmapWidth = width;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    /**
     * Source image for setImageProperty; while it is null, numeric values for image properties are
     * ignored.
     */
    public void setBitmap(Image img) {
        image = img;
    }

    public Image getBitmap() {
        return image;
    }
    
    static {
        // A second static block assigns it because the field is static final; it is compared only
        // with ==, never with equals.
        NULL_OBJECT = "NULL";
    }

    /**
     * A null args counts as no arguments, matching only no-argument constructors. A constructor
     * qualifies when its parameter count equals args.length and JavaBeanUtilities.isAssignableFrom
     * accepts every argument for the parameter in the same position; all qualifying constructors
     * are returned, and the caller rejects zero or several.
     */
    private java.lang.reflect.Constructor[] getConstructors(Object[] args) throws Exception {
        if (args == null)
            args = new Object[0];
        Vector ctrsVector = new Vector();
        java.lang.reflect.Constructor[] constructors = beanType.getConstructors();
        for (int i = 0; i < constructors.length; i++) {
            Class[] parameterTypes = constructors[i].getParameterTypes();
            if (parameterTypes.length == args.length) {
                boolean found = true;
                for (int j = 0; j < parameterTypes.length; j++) {
                    if (!JavaBeanUtilities.isAssignableFrom(parameterTypes[j], args[j])) {
                        found = false;
                        break;
                    }
                }
                if (found) {
                    ctrsVector.addElement(constructors[i]);
                }
            }
        }
        java.lang.reflect.Constructor[] ctorsArray = new java.lang.reflect.Constructor[ctrsVector.size()];
        ctrsVector.toArray(ctorsArray);
        return ctorsArray;
    }

    private String getConstructorSignature(java.lang.reflect.Constructor constructor) throws Exception {
        StringBuffer sb = new StringBuffer();
        sb.append(constructor.getName());
        sb.append("(");
        Class[] parameterTypes = constructor.getParameterTypes();
        for (int i = 0; i < parameterTypes.length; i++) {
            if (i > 0)
                sb.append(",");
            Class type = parameterTypes[i];
            if (type.isArray()) {
                int numDimensions = 0;
                while (type.isArray()) {
                    type = type.getComponentType();
                    numDimensions++;
                }
                sb.append(type.getName());
                for (int j = 0; j < numDimensions; j++) {
                    sb.append("[]");
                }
                continue;
            }
            sb.append(type.getName());
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * ActiveX beans delegate the question to their container; all others use Swing's event
     * dispatch thread test.
     */
    public boolean isEventDispatchThread() {
        if (axContainer != null) {
            return axContainer.isEventDispatchThread();
        } else {
            return SwingUtilities.isEventDispatchThread();
        }
    }

    public boolean isCatchException() {
        return catchException;
    }

    /**
     * Changes only how later calls handle failures; construction already used the value passed to
     * the constructor.
     */
    public void setCatchException(boolean catchException) {
        this.catchException = catchException;
    }
}
