/*
 * Loads a class by name, builds an instance through reflection and places it inside a ZK box, so
 * callers can read and write its bean properties, call its methods and receive its ZK events.
 * Arguments arrive as runtime values such as INumericVar, ICobolVar, strings and boxed primitives.
 * An overload is chosen by testing those values with isAssignableFrom, and the values are
 * converted with checkType before each reflective call. Property descriptors collected once in the
 * constructor back setProperty and getProperty, and an image-typed setter can take a strip number
 * resolved against the bitmap given to setBitmap. Events enabled by name are forwarded as
 * CobolEvent objects to registered listeners, and colour, font, size and position calls become CSS
 * on the wrapper, held back while it is hidden.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ActiveXContainer;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.zkoss.zk.ui.AbstractComponent;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Box;

public class ZKJavaBean extends Box implements ZKConstants {

	/**
	 * Listeners notified by fireEvent in the order they were added; because this is a Vector, a
	 * listener added twice is notified twice.
	 */
	private Vector cobolEventListeners = new Vector();
	private Object theBean;
	private Class beanType;
	private HtmlBasedComponent beanComp;
	private ActiveXContainer axContainer;
	/**
	 * Maps an event name to the Integer id from Factory.getHashcode. The entry stays after the
	 * event is disabled.
	 */
	private Hashtable eventIds = new Hashtable();
	/**
	 * Maps an event name either to the proxy EventListener attached to the bean or to NULL_OBJECT
	 * when the name is known but detached; the marker is needed because Hashtable rejects null
	 * values.
	 */
	private Hashtable beanEventListenersTable = new Hashtable();
	/**
	 * Descriptors in class-hierarchy order, root class first, so a lookup finds a descriptor from
	 * a class nearer the root before a same-named one from a subclass.
	 */
	private LinkedList beanProperties = new LinkedList();
	/**
	 * Last strip number set on each image property, keyed by property name; getProperty returns
	 * this Integer instead of calling the getter.
	 */
	private Hashtable bitmapProps = new Hashtable();
	private Method[] beanMethods;
	/**
	 * Width handed to ScreenUtility.getImage when a strip number is turned into an image.
	 */
	private int bitmapWidth = 16;
	private Image image;
	/**
	 * Marker meaning "event name registered, no listener attached".
	 */
	private static final Object NULL_OBJECT = new Object();
	private Font font;
	private Color background;
	private Color foreground;
	/**
	 * Non-empty while style changes wait for the component to become visible. It starts as
	 * "position:absolute;" so the first setVisible(true) applies the combined style. Only its
	 * emptiness is checked, because the applied style is rebuilt by getStyleAll.
	 */
	private String StyleTot = "";
	private String styleBG; // sfondo
	private String styleFG; // primo piano
	private String styleFONT; // font
	
	/**
	 * With initSign the constructor is looked up by that exact signature; without it, the single
	 * public constructor whose parameters accept initParams is used. Elements of initParams are
	 * overwritten in place by their converted values. Any failure is printed and leaves theBean
	 * null, so property and event methods then return early.
	 */
	public ZKJavaBean(String className, String initSign,
			Object[] initParams) {
		StyleTot = "position:absolute;";
		try {
			beanType = Class.forName(className);

			// create classes hierarchy in a vector (Note the order)
			Class superCls = beanType.getSuperclass();
			Vector v = new Vector();
			// Inserting each superclass at index 0 leaves the vector ordered root first: for C
			// extending B it ends as Object, B, C once C is appended.
			while (superCls != null) {
				v.add(0, superCls);
				superCls = superCls.getSuperclass();
			}
			v.addElement(beanType);

			// let's load the classes info
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				loadBean((Class) e.nextElement());
			}

			// load the bean methods
			beanMethods = beanType.getMethods();

			// call the constructor
			if (initSign != null) {
				// Conversion uses the declared types, so each initParams element must line up with
				// the signature position by position.
				Class[] parTypes = signatureToTypes(initSign);
				Constructor constr = beanType.getConstructor(parTypes);
				if (initParams != null) {
					for (int i = 0; i < initParams.length; i++) {
						initParams[i] = checkType(parTypes[i], initParams[i]);
					}
				}
				theBean = constr.newInstance(initParams);
			} else {
				// Matching uses runtime values. For example, one integer INumericVar against
				// constructors (int) and (long) fits both, so the ambiguous-constructor exception
				// is thrown listing both.
				Constructor[] constrs = getConstructors(initParams);
				if (constrs.length == 0) {
					// throw an exc to inform the user
					throw new NoSuchMethodException();
				} else if (constrs.length > 1) {
					// we can't decide, the call is not univocal
					StringBuffer errMsg = new StringBuffer(
							"Ambiguous constructor invokation:\n");
					for (int i = 0; i < constrs.length; i++) {
						errMsg
								.append("   "
										+ getConstructorSignature(constrs[i])
										+ "\n");
					}
					// throw an exc to inform the user
					throw new NoSuchMethodException(errMsg.toString());
				}
				if (initParams != null) {
					Class[] parTypes = constrs[0].getParameterTypes();
					for (int i = 0; i < initParams.length; i++) {
						initParams[i] = checkType(parTypes[i], initParams[i]);
					}
				}
				theBean = constrs[0].newInstance(initParams);
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		// Only an HtmlBasedComponent bean is kept in beanComp, which the tooltip, size, colour and
		// font calls need; other ZK components are just appended, and non-ZK objects are not
		// attached.
		if (theBean instanceof HtmlBasedComponent) {
			beanComp = (HtmlBasedComponent) theBean;
			appendChild(beanComp);
		} else if (theBean != null && theBean instanceof AbstractComponent) {
			appendChild((AbstractComponent) theBean);
		}
	}
	
	public Object getBean() {
		return theBean;
	}

	// here we load only properties
	private void loadBean(Class cls) throws IntrospectionException {
		// With the superclass as stop class, Introspector returns only the properties a class adds
		// over its parent; the root class, which has no superclass, is introspected in full.
		BeanInfo bInfo;
		if (cls.getSuperclass() != null) {
			bInfo = Introspector.getBeanInfo(cls, cls.getSuperclass());
		} else {
			bInfo = Introspector.getBeanInfo(cls);
		}

		// add properties to the property set
		PropertyDescriptor[] props = bInfo.getPropertyDescriptors();
		if (props != null && props.length > 0) {
			for (int i = 0; i < props.length; i++) {
				beanProperties.add(props[i]);
			}
		}
	}

	/**
	 * True when the setter takes a single parameter to which an Image can be assigned, that is
	 * Image itself or a supertype such as Object.
	 */
	private boolean isImageProperty(PropertyDescriptor pd) {
		Method wMeth = pd.getWriteMethod();
		if (wMeth != null) {
			Class[] parTypes = wMeth.getParameterTypes();
			if (parTypes != null && parTypes.length == 1
					&& parTypes[0].isAssignableFrom(Image.class)) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * A null beanComp fails the instanceof test, so the call does nothing for beans that are not
	 * HtmlBasedComponent.
	 */
	public void setToolTipText(String tt) {
		if (beanComp instanceof HtmlBasedComponent) {
			beanComp.setTooltiptext(tt);
		}
	}
	
	public Color getBackground() {return background;}
	public Color getForeground() {return foreground;}
	
	/**
	 * Enabled state is not tracked, and isEnabled always answers true.
	 */
	public void setEnabled(boolean e) {
	}

	public boolean isEnabled() {
		return true;
	}
	
	public Font getFont() {return font;}

	public void setFocusable(boolean b) {
		//TODO DA GESTIRE	
	}

	public boolean isFocusable() {
		//TODO DA GESTIRE
		return true;
	}

	public void requestFocus() {
		//TODO DA GESTIRE	
	}
	
	/**
	 * Delegates with a null signature, so the overload is chosen from the runtime types of the
	 * parameters.
	 */
	public Object callMethod(String methodName, Object[] parameters) {
		return callMethod(methodName, null, parameters);
	}

	/**
	 * A signature is a comma-separated list of type names such as "int,java.lang.String". The
	 * result is the method's return value, which is null for void methods and also null after a
	 * failure is printed, so null alone does not signal an error.
	 */
	public Object callMethod(String methodName, String signature,
			Object[] parameters) {
		try {
			if (signature != null) {
				Class[] parTypes = signatureToTypes(signature);
				Method meth = beanType.getMethod(methodName, parTypes);
				if (parameters != null) {
					for (int i = 0; i < parameters.length; i++) {
						parameters[i] = checkType(parTypes[i], parameters[i]);
					}
				}
				// When a container is set, it is prepared before the bean is touched; every
				// reflective access in this class is preceded by the same call.
				if (axContainer != null) {
					axContainer.initActiveX();
				}
				return (meth.invoke(theBean, parameters));
			} else {
				// For example, an integer INumericVar against setValue(int) and setValue(long)
				// matches both, so the ambiguity exception is raised, printed, and null is
				// returned.
				Method[] meths = getMethods(methodName, parameters);
				if (meths.length == 0) {
					// throw an exc to inform the user
					throw new NoSuchMethodException();
				} else if (meths.length > 1) {
					// we can't decide, the call is not univocal
					StringBuffer errMsg = new StringBuffer(
							"Ambiguous method invokation:\n");
					for (int i = 0; i < meths.length; i++) {
						errMsg.append("   "	+ getMethodSignature(meths[i])
										+ "\n");
					}
					// throw an exc to inform the user
					throw new NoSuchMethodException(errMsg.toString());
				}
				if (axContainer != null) {
					axContainer.initActiveX();
				}
				if (parameters != null) {
					Class[] parTypes = meths[0].getParameterTypes();
					for (int i = 0; i < parameters.length; i++) {
						parameters[i] = checkType(parTypes[i], parameters[i]);
					}
				}
				return (meths[0].invoke(theBean, parameters));
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns 0 on every path, including an unknown name; the name is matched exactly first, then
	 * ignoring case.
	 */
	public int setProperty(String propName, Object value) {
		PropertyDescriptor pd = findPropertyDescriptor(propName);
		if (pd == null) {
			return 0;
		} else if (isImageProperty(pd)) {
			return setImageProperty(pd, value);
		} else {
			return setProperty(pd, value);
		}
	}

	/**
	 * A property without a setter is skipped silently; the value is converted by checkType before
	 * being passed.
	 */
	private int setProperty(PropertyDescriptor pd, Object value) {
		if (theBean != null) {
			try {
				Method wMeth = pd.getWriteMethod();
				if (wMeth != null) {
					value = checkType(wMeth.getParameterTypes()[0], value);
					if (axContainer != null) {
						axContainer.initActiveX();
					}
					wMeth.invoke(theBean, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * For an image property, returns the Integer strip number last stored by setImageProperty, or
	 * null if none was set numerically. Any other property calls its getter and yields null when
	 * there is none or it fails.
	 */
	public Object getProperty(String propName) {
		if (theBean != null) {
			PropertyDescriptor pd = findPropertyDescriptor(propName);
			if (pd == null) {
				return null;
			} else if (isImageProperty(pd)) {
				return bitmapProps.get(pd.getName());
			} else {
				try {
					Method rMeth = pd.getReadMethod();
					if (rMeth == null) {
						return null;
					}
					if (axContainer != null) {
						axContainer.initActiveX();
					}
					return rMeth.invoke(theBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Only an INumericVar counts as a strip number; any other value goes to the plain setter. With
	 * no bitmap set, a strip number is ignored.
	 */
	private int setImageProperty(PropertyDescriptor pd, Object propValue) {

		if (!(propValue instanceof INumericVar)) // bitmapNumber
		{
			return setProperty(pd, propValue);
		}

		if (image != null) {
			try {
				int strip = ((INumericVar) propValue).toint();
				// Asks ScreenUtility for the image matching the strip number, using the bitmap and
				// bitmapWidth.
				Image imgStrip = ScreenUtility.getImage(bitmapWidth, -1, image, strip);
				Method wMeth = pd.getWriteMethod();
				if (wMeth == null)
					return 0;
				Class[] parTypes = wMeth.getParameterTypes();
				if (parTypes.length != 1)
					return 0;
				Object arg = null;
				// A setter declared with Image receives the AWT image; one declared with a
				// supertype such as Object receives it converted through a BufferedImage into a ZK
				// image.
				if (parTypes[0].isAssignableFrom(Image.class)) {
					if (parTypes[0] == Image.class) {
						arg = imgStrip;
					} else {
						arg = ZkUtility.imageAwtToZk(ZkUtility.toBufferedImage(imgStrip));
					}
					// The number is stored before the setter runs, so getProperty reports it even
					// if the setter then throws.
					bitmapProps.put(pd.getName(), new Integer(strip));
					if (axContainer != null) {
						axContainer.initActiveX();
					}
					wMeth.invoke(theBean, arg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Converts src into the form a parameter of type parType needs, and returns src unchanged when
	 * no rule applies. For example, an integer INumericVar holding 5 becomes Integer 5 for int and
	 * Boolean.TRUE for boolean, while a non-integer one offered for int comes back unconverted.
	 */
	private Object checkType(Class parType, Object src) {
		if (src instanceof INumericVar) {
			if (parType.isAssignableFrom(INumericVar.class)) {
				return src;
			} else {
				INumericVar nv = (INumericVar) src;
				if (!nv.isInteger()) {
					if (parType == float.class) {
						return new Float(nv.tofloat());
					} else if (parType == double.class) {
						return new Double(nv.todouble());
					}
				} else {
					if (parType == byte.class) {
						return new Byte(nv.tobyte());
					} else if (parType == short.class) {
						return new Short(nv.toshort());
					} else if (parType == int.class) {
						return new Integer(nv.toint());
					} else if (parType == long.class) {
						return new Long(nv.tolong());
					} else if (parType == float.class) {
						return new Float(nv.tofloat());
					} else if (parType == double.class) {
						return new Double(nv.todouble());
					} else if (parType == boolean.class) {
						return new Boolean(nv.toint() != 0);
					}
				}
			}
		} else if (src instanceof ICobolVar) {
			if (parType.isAssignableFrom(ICobolVar.class)) {
				return src;
			} else if (parType == String.class) {
				// Trailing spaces are removed, so "ABC  " becomes "ABC".
				return ScreenUtility.rightTrim(src.toString());
			} else if (parType == char.class) {
				// Only the first character is kept for char; an empty value falls through and is
				// returned unchanged.
				String str = src.toString();
				if (str.length() > 0) {
					return new Character(str.charAt(0));
				}
			}
		} else if (src instanceof String) {
			String str = (String) src;
			if (parType == String.class) {
				return src;
			} else if (parType == char.class && str.length() == 1) {
				return new Character(str.charAt(0));
			}
		}
		return src;
	}

	/**
	 * The first call for a name assigns its id and a NULL_OBJECT placeholder; a repeat call while
	 * a listener is attached returns without adding a second one. The bean must be an
	 * AbstractComponent, as the cast below requires.
	 */
	public void enableEvent(final String eventName) {
		if (theBean != null) {
			if (beanEventListenersTable.get(eventName) == null) {
				int id = Factory.getHashcode(eventName);
				eventIds.put(eventName, new Integer(id));
				beanEventListenersTable.put(eventName, NULL_OBJECT);
			}
			if (beanEventListenersTable.get(eventName) != NULL_OBJECT) {
				// already enabled
				return;
			}
			// inner class
			EventListener proxyListener = new EventListener() {
				// Wraps the ZK event as the source of an EventObject and reports it under the name
				// it was enabled with.
				public void onEvent(Event event) throws Exception { 
					fireEvent(new EventObject(event), eventName);
				}
			};
			((AbstractComponent) theBean).addEventListener(eventName, proxyListener);
			beanEventListenersTable.put(eventName, proxyListener);
		}
	}

	/**
	 * Detaches every attached proxy and resets its entry to NULL_OBJECT. Names and ids stay
	 * registered, so enableEvent can attach them again.
	 */
	public void disableAllEvents() {
		if (theBean != null) {
			Iterator i = beanEventListenersTable.keySet().iterator();
			String eventName = null;
			while (i.hasNext()) {
				eventName = (String) i.next();
				if (eventName == null
						|| beanEventListenersTable.get(eventName) == NULL_OBJECT) {
					continue;
				}
				EventListener proxyListener = (EventListener) beanEventListenersTable.get(eventName);
				if (proxyListener == null || proxyListener == NULL_OBJECT) {
					continue;
				}
				((AbstractComponent) theBean).removeEventListener(eventName, proxyListener);
				
				// Replacing the value of an existing key leaves the key set unchanged, so the
				// running iteration is not disturbed.
				beanEventListenersTable.put(eventName, NULL_OBJECT);
			}
		}
	}

	/**
	 * A name never enabled gets null from the table, which the second check turns into a no-op.
	 */
	public void disableEvent(String eventName) {
		if (theBean != null) {
			if (eventName == null || beanEventListenersTable.get(eventName) == NULL_OBJECT) {
				// already disabled
				return;
			}
			EventListener proxyListener = (EventListener) beanEventListenersTable.get(eventName);
			if (proxyListener == null || proxyListener == NULL_OBJECT) {
				return;
			}
			((AbstractComponent) theBean).removeEventListener(eventName, proxyListener);
			beanEventListenersTable.put(eventName, NULL_OBJECT);
		}
	}

	/**
	 * An event whose name has no id is dropped. Each listener receives the same CobolEvent, built
	 * from the bean, the constant 17011 and the name's id. An exception from one listener stops
	 * delivery to the later ones and propagates to the ZK listener.
	 */
	public void fireEvent(EventObject evt, String eventName) throws Exception {
		Integer eId = (Integer) eventIds.get(eventName);
		if (eId != null) {
			CobolEvent ce = new CobolEvent(theBean, 17011, eId.intValue(), evt);
			Enumeration e = cobolEventListeners.elements();
			while (e.hasMoreElements()) {
				((CobolEventListener) e.nextElement()).cobolEvent(ce);
			}
		}
	}

	/**
	 * An exact name wins over a case-insensitive one, and within each pass the first descriptor in
	 * hierarchy order is returned.
	 */
	private PropertyDescriptor findPropertyDescriptor(String propName) {
		ListIterator li = beanProperties.listIterator();
		while (li.hasNext()) {
			PropertyDescriptor pd = (PropertyDescriptor) li.next();
			if (pd.getName().equals(propName)) {
				return pd;
			}
		}

		// Try caseinsensitive search
		li = beanProperties.listIterator();
		while (li.hasNext()) {
			PropertyDescriptor pd = (PropertyDescriptor) li.next();
			if (pd.getName().equalsIgnoreCase(propName)) {
				return pd;
			}
		}
		return null;
	}

	public void addCobolEventListener(CobolEventListener l) {
		cobolEventListeners.addElement(l);
	}

	public void removeCobolEventListener(CobolEventListener l) {
		cobolEventListeners.removeElement(l);
	}

	public void setBitmapWidth(int bw) {
		bitmapWidth = bw;
	}

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public void setBitmap(Image im) {
		image = im;
	}

	public Image getBitmap() {
		return image;
	}

	/**
	 * Decides whether param can be passed for parType once checkType has run. Null fits any
	 * reference type. An integer INumericVar fits the integral, floating and boolean primitives,
	 * and a non-integer one fits only float and double. ICobolVar and String fit types a String
	 * can be assigned to, or char when exactly one character long, untrimmed. A boxed value fits
	 * its wrapper, the wrapper's supertypes or the matching primitive.
	 */
	private static boolean isAssignableFrom(Class parType, Object param) {
		if (param == null) {
			return !parType.isPrimitive();
		} else if (param instanceof INumericVar) {
			if (parType.isAssignableFrom(INumericVar.class)) {
				return true;
			} else {
				INumericVar nv = (INumericVar) param;
				if (!nv.isInteger()) {
					return (parType == float.class || parType == double.class);
				} else {
					return (parType == byte.class || parType == short.class
							|| parType == int.class || parType == long.class
							|| parType == float.class
							|| parType == double.class || parType == boolean.class);
				}
			}
		} else if (param instanceof ICobolVar) {
			return (parType.isAssignableFrom(ICobolVar.class)
					|| parType.isAssignableFrom(String.class) || (parType == char.class && param
					.toString().length() == 1));
		} else if (param instanceof String) {
			return (parType.isAssignableFrom(String.class) || (parType == char.class && param
					.toString().length() == 1));
		} else if (param instanceof Character) {
			return (parType.isAssignableFrom(Character.class) || parType == char.class);
		} else if (param instanceof Byte) {
			return (parType.isAssignableFrom(Byte.class) || parType == byte.class);
		} else if (param instanceof Short) {
			return (parType.isAssignableFrom(Short.class) || parType == short.class);
		} else if (param instanceof Integer) {
			return (parType.isAssignableFrom(Integer.class) || parType == int.class);
		} else if (param instanceof Long) {
			return (parType.isAssignableFrom(Long.class) || parType == long.class);
		} else if (param instanceof Float) {
			return (parType.isAssignableFrom(Float.class) || parType == float.class);
		} else if (param instanceof Double) {
			return (parType.isAssignableFrom(Double.class) || parType == double.class);
		} else if (param instanceof Boolean) {
			return (parType.isAssignableFrom(Boolean.class)	|| parType == boolean.class);
		} else {
			return parType.isInstance(param);
		}
	}

	/**
	 * Searches beanMethods, which holds the public methods including inherited ones. Null params
	 * count as zero arguments, and every fitting candidate is returned so callers can detect none
	 * or several.
	 */
	private Method[] getMethods(String name, Object[] params) throws Exception {
		if (params == null) {
			params = new Object[0];
		}
		Vector found = new Vector();
		for (int i = 0; i < beanMethods.length; i++) {
			if (beanMethods[i].getName().equals(name)) {
				Class[] parTypes = beanMethods[i].getParameterTypes();
				if (parTypes.length == params.length) {
					boolean ok = true;
					for (int j = 0; j < parTypes.length; j++) {
						if (!isAssignableFrom(parTypes[j], params[j])) {
							ok = false;
							break;
						}
					}
					if (ok) {
						found.addElement(beanMethods[i]);
					}
				}
			}
		}
		Method[] ret = new Method[found.size()];
		found.toArray(ret);
		return ret;
	}

	/**
	 * Renders a method as readable text such as "int[][] foo(java.lang.String,char)". Array types
	 * are unwrapped and printed with one "[]" per dimension instead of the JVM form "[[I".
	 */
	private String getMethodSignature(Method m) throws Exception {
		StringBuffer sb = new StringBuffer();
		Class retType = m.getReturnType();
		if (retType.isArray()) {
			int i = 0;
			while (retType.isArray()) {
				retType = retType.getComponentType();
				i++;
			}
			sb.append(retType.getName());
			for (int j = 0; j < i; j++) {
				sb.append("[]");
			}
		} else {
			sb.append(retType.getName());
		}
		sb.append(" " + m.getName());
		sb.append("(");
		Class[] params = m.getParameterTypes();
		for (int k = 0; k < params.length; k++) {
			if (k > 0) {
				sb.append(",");
			}
			Class parType = params[k];
			if (parType.isArray()) {
				int i = 0;
				while (parType.isArray()) {
					parType = parType.getComponentType();
					i++;
				}
				sb.append(parType.getName());
				for (int j = 0; j < i; j++) {
					sb.append("[]");
				}
			} else {
				sb.append(parType.getName());
			}
		}
		sb.append(")");

		return sb.toString();
	}

	/**
	 * Applies the same arity and isAssignableFrom test as getMethods to the public constructors.
	 */
	private Constructor[] getConstructors(Object[] params) throws Exception {
		if (params == null) {
			params = new Object[0];
		}
		Vector found = new Vector();
		Constructor[] constr = beanType.getConstructors();
		for (int i = 0; i < constr.length; i++) {
			Class[] parTypes = constr[i].getParameterTypes();
			if (parTypes.length == params.length) {
				boolean ok = true;
				for (int j = 0; j < parTypes.length; j++) {
					if (!isAssignableFrom(parTypes[j], params[j])) {
						ok = false;
						break;
					}
				}
				if (ok) {
					found.addElement(constr[i]);
				}
			}
		}
		Constructor[] ret = new Constructor[found.size()];
		found.toArray(ret);
		return ret;
	}

	/**
	 * Same layout as getMethodSignature, with no return type and the fully qualified class name in
	 * front.
	 */
	private String getConstructorSignature(Constructor c) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append(c.getName());
		sb.append("(");
		Class[] params = c.getParameterTypes();
		for (int k = 0; k < params.length; k++) {
			if (k > 0) {
				sb.append(",");
			}
			Class parType = params[k];
			if (parType.isArray()) {
				int i = 0;
				while (parType.isArray()) {
					parType = parType.getComponentType();
					i++;
				}
				sb.append(parType.getName());
				for (int j = 0; j < i; j++) {
					sb.append("[]");
				}
			} else {
				sb.append(parType.getName());
			}
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Spaces are ignored, so "int, java.lang.String[]" gives int.class and String[].class. Arrays
	 * are loaded by JVM name: "int[][]" becomes "[[I" and "java.lang.String[]" becomes
	 * "[Ljava.lang.String;". Non-primitive names must be fully qualified for Class.forName, and an
	 * empty string yields no types, which selects a no-argument member.
	 */
	private Class[] signatureToTypes(String sign) throws Exception {
		StringTokenizer stk = new StringTokenizer(sign.replaceAll(" ", ""), ",");
		Vector v = new Vector();
		while (stk.hasMoreTokens()) {
			String tk = stk.nextToken();
			String className;
			int dim = 0;
			int idx;
			if ((idx = tk.indexOf("[]")) >= 0) {
				className = tk.substring(0, idx);
				dim = 1;
				// Counts each further "[]" after the first, so "long[][][]" gives dim 3.
				while ((idx = tk.indexOf("[]", idx + 2)) >= 0) {
					dim++;
				}
			} else {
				className = tk;
			}
			if (className.equals("char")) {
				if (dim > 0) {
					v.addElement(Class.forName(getPar(dim) + "C"));
				} else {
					v.addElement(char.class);
				}
			} else if (className.equals("boolean")) {
				if (dim > 0) {
					v.addElement(Class.forName(getPar(dim) + "Z"));
				} else {
					v.addElement(boolean.class);
				}
			} else if (className.equals("byte")) {
				if (dim > 0) {
					v.addElement(Class.forName(getPar(dim) + "B"));
				} else {
					v.addElement(byte.class);
				}
			} else if (className.equals("short")) {
				if (dim > 0) {
					v.addElement(Class.forName(getPar(dim) + "S"));
				} else {
					v.addElement(short.class);
				}
			} else if (className.equals("int")) {
				if (dim > 0) {
					v.addElement(Class.forName(getPar(dim) + "I"));
				} else {
					v.addElement(int.class);
				}
			} else if (className.equals("long")) {
				if (dim > 0) {
					v.addElement(Class.forName(getPar(dim) + "J"));
				} else {
					v.addElement(long.class);
				}
			} else if (className.equals("float")) {
				if (dim > 0) {
					v.addElement(Class.forName(getPar(dim) + "F"));
				} else {
					v.addElement(float.class);
				}
			} else if (className.equals("double")) {
				if (dim > 0) {
					v.addElement(Class.forName(getPar(dim) + "D"));
				} else {
					v.addElement(double.class);
				}
			} else {
				if (dim > 0) {
					v.addElement(Class.forName(getPar(dim) + "L" + className
							+ ";"));
				} else {
					v.addElement(Class.forName(className));
				}
			}
		}
		Class[] types = new Class[v.size()];
		v.toArray(types);
		return types;
	}

	/**
	 * Builds the array prefix of a JVM type name, for example n = 2 gives "[[".
	 */
	private String getPar(int n) {
		String s = "";
		for (int i = 0; i < n; i++) {
			s += "[";
		}
		return s;
	}
	
	// pending styles are applied all together when the component becomes visible
	public boolean setVisible(boolean v) {
		// Applies the style rebuilt from the saved font, background and foreground parts, then
		// clears the pending marker.
		if (v && StyleTot.length()>0) {
			setStyle(getStyleAll());
			StyleTot = "";
		}
		return super.setVisible(v);
	}
		
	public void setSize(java.awt.Dimension d) {
		if(d!=null)
			setSize(d.width,d.height);
	}

	/**
	 * Sizes both the wrapper box and, when present, the bean component, so the bean fills the same
	 * pixel area.
	 */
	public void setSize(int w, int h) {
		setWidth(ZkUtility.intToStrSFX(w,"px"));
		setHeight(ZkUtility.intToStrSFX(h,"px"));
		if(beanComp!=null) {
			beanComp.setWidth(ZkUtility.intToStrSFX(w,"px"));
			beanComp.setHeight(ZkUtility.intToStrSFX(h,"px"));
		}
	}
	
	public void setLocation(int x, int y) {
		setLeft(ZkUtility.intToStrSFX(x,"px"));
		setTop(ZkUtility.intToStrSFX(y,"px"));
	}
	
	
	public void setBounds(int x, int y, int w, int h) {
		setLocation(x, y);
		setSize(w, h);
	}
	
	public Dimension getSize() { //ritorno la size del componente (sempre in px)
		Dimension size = null;
		// Parses back the px strings written by setSize through ZkUtility.strSFXToInt.
		String dimw = getWidth();
		String dimh = getHeight();
		size = new java.awt.Dimension(ZkUtility.strSFXToInt(dimw,"px"),ZkUtility.strSFXToInt(dimh,"px"));
		return size;
	}
	
	/**
	 * Builds the rectangle from the left, top, width and height px strings set by setLocation and
	 * setSize.
	 */
	public java.awt.Rectangle getBounds() {
		java.awt.Rectangle bounds = null;
		String dimt = getTop();
		String diml = getLeft();
		String dimw = getWidth();
		String dimh = getHeight();
		bounds = new java.awt.Rectangle(ZkUtility.strSFXToInt(diml,"px"),ZkUtility.strSFXToInt(dimt,"px"),
					      ZkUtility.strSFXToInt(dimw,"px"),ZkUtility.strSFXToInt(dimh,"px"));
		return bounds;
	}
		
	
	/**
	 * When beanComp is null the call is ignored and the colour is not even stored. A null colour
	 * is stored but adds no CSS, so the earlier background style stays.
	 */
	public void setBackground(java.awt.Color c) { //implemento solo i colori uniformi
		if(beanComp==null)
			return;
		background = c;
		if(c!=null) {
			styleBG = "background:"+ZkUtility.intToStrHEX(c)+";";
			intsetStyle(styleBG);
		}
	}
	
	public void setForeground(java.awt.Color c) {
		if(beanComp==null)
			return;
		foreground = c;
		if(c!=null) {
			styleFG = "color:"+ZkUtility.intToStrHEX(c)+";";
			intsetStyle(styleFG);
		}
	}
	
	public void setFont(java.awt.Font f) {
		if(beanComp==null)
			return;
		font = f;
		if(f!=null) {
			styleFONT = ZkUtility.fontToStr(f);
			intsetStyle(styleFONT);
		}
	}
	
	/**
	 * When visible, the argument is unused and the combined style replaces the current one. When
	 * hidden, the fragment is appended only to mark that a style is pending.
	 */
	protected void intsetStyle(String s) {
		if(isVisible()) {
			setStyle(getStyleAll());
			StyleTot = "";
		}
		else
			StyleTot += s;
	}

	/**
	 * Holds the latest value of each part at most once, after the positioning rule, in the order
	 * font, background, foreground.
	 */
	private String getStyleAll() {
		String all = "position:absolute;";
		if(styleFONT!=null)
			all += styleFONT;
		if(styleBG!=null)
			all += styleBG;
		if(styleFG!=null)
			all += styleFG;
		return all;
	}
	
	/**
	 * Stored as the client data attribute "custom-data" and read back by getCustomData.
	 */
	public void setCustomData(String s) {
		setClientDataAttribute("custom-data", s);
	}
	
	public String getCustomData() {
		return getClientDataAttribute("custom-data");
	}

}
