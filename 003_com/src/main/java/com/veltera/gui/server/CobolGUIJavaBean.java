/*
 * Represents a Java bean on a COBOL GUI screen and forwards work on it to a peer window. Property
 * writes, property reads and instance method calls are addressed by the server id of the newest
 * clone and go through that clone's parent window. Arguments of type PicX and NumericVar are
 * wrapped in JavaBeanParam, and JavaBeanParam results are turned back into COBOL variables. Bean
 * events fill the key status, screen control and event status variables held on the clone source,
 * run the event procedure, then restore them. Static calls go through the GUI factory, or run by
 * local reflection with remote connections as the fallback.
 */
package com.veltera.gui.server;

import com.veltera.gui.JavaBeanParam;
import com.veltera.gui.JavaBeanUtilities;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RemoteConnections;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIJavaBean extends BaseGUIControl {
	/**
	 * Filled only by componentsetProp for property 10 and read in componentDisplayProp; it may be
	 * an object variable or a numeric user handle.
	 */
	ICobolVar bitmapHandle;
	/**
	 * Set from the HAS-BITMAPS style name or from bit 0x10 of styleoneset; nothing here ever
	 * clears it.
	 */
	private boolean hasBitmaps;
	/**
	 * This and the next three fields are read and written only on the clone source, so every clone
	 * of one bean shares one set of screen interface variables.
	 */
	private ICobolVar keyStatus;
	private ICobolVar screenControl;
	private ICobolVar eventStatus;
	private BeanContainer beanCnt;
	public static final int JBP_BORDER_COLOR = 0x1001;

	/**
	 * Maps property ids to names for getPropName; any id without an entry resolves to an empty
	 * name.
	 */
	private static final Hashtable propIdxs = new Hashtable();
	static {
		propIdxs.put(new Integer(JBP_BORDER_COLOR), "BORDER-COLOR");
	}

	public CobolGUIJavaBean(String name, ICobolVar runtimeVar,
			CobolGUIEnvironment scrEnvironment) {
		super(name, runtimeVar, scrEnvironment);
		controlPeerType = 22;
		isInputField = true;
		// Marks the control as an input field and as a source of events.
		isEventGenerator = true;
	}
	void setScreenInterfaceVars(ICobolVar keyStatus, ICobolVar screenControl,
			ICobolVar eventStatus, BeanContainer beanCnt) {
		// Values are stored on the clone source, which fireJavaBeanEvent also reads, so a call
		// made on any clone sets them for the whole group.
		CobolGUIJavaBean varHolder = isClone() ? (CobolGUIJavaBean)getCloneSource() : this;
		varHolder.keyStatus = keyStatus;
		varHolder.screenControl = screenControl;
		varHolder.eventStatus = eventStatus;
		varHolder.beanCnt = beanCnt;
	}
	protected void componentDisplayProp() throws IOException {
		FileImage image = null;
		Object candidateImage = null;

		// Without the bitmap style no image is sent, but controlPeerdisplayProp still runs below.
		if (hasBitmaps) {
			if (bitmapHandle != null) {
				if (bitmapHandle instanceof IObjectVar) {
					candidateImage = ((IObjectVar) bitmapHandle).getOId();
				} else if (bitmapHandle instanceof INumericVar) {
					candidateImage = UserHandles.getId(bitmapHandle.toint());
				}
			} else {
				// With no handle set, the FileImage held by VelteraSystem is used instead.
				image = (FileImage) VelteraSystem.get(FileImage.class);
			}

			// A handle that resolves to anything other than a FileImage leaves image null, so no
			// image is sent.
			if (candidateImage instanceof FileImage)
				image = ((FileImage) candidateImage);
			if (image != null)
				controlPeersetImage(image.getImageId(), 1);
		}
		controlPeerdisplayProp();
	}
	String controlPeersetProp(int propType, ICobolVar value, int newValType,
			boolean doUpdate) throws IOException {
		// For property 122, a value that is not numeric has its value type forced to 1001; numeric
		// values keep the caller's type.
		if (propType == 122
				&& (!(value instanceof INumericVar))) {
			newValType = 1001;
		}
		return super.controlPeersetProp(propType, value, newValType, doUpdate);
	}
	protected String componentsetProp(int propType, ICobolVar value,
			int valType, boolean doUpdate) {
		String result = "0";
		try {
			// Property 10 turns on style bit 0x10 and so sets hasBitmaps through
			// componentsetStyle, and stores the handle without sending it to the peer;
			// componentDisplayProp resolves it later and the call reports "1".
			if (propType == 10) {
				styleoneset |= 0x10L;
				componentsetStyle();
				bitmapHandle = value;
				result = "1";
			} else {
				result = controlPeersetProp(propType, value, valType, doUpdate);
			}
		} catch (IOException e) {
			// When the peer call throws, result stays "0".
			ScreenUtility.handleIOException(e);
		}
		return result;
	}
	protected String componentsetProp(int propType, String[] value,
			boolean doUpdate) {
		return "1"; //dummy
	}
	protected void initialize() {
		super.initialize();
	}
	protected void componentsetStyle(String styleName) throws IOException {
		// Flags set here are only ever turned on; the style name then goes to the peer as given.
		if (styleName.equalsIgnoreCase("HAS-BITMAPS")) {
			hasBitmaps = true;
		} else if (styleName.equalsIgnoreCase("SELF-ACT")) {
			selfActValue = true;
		}
		controlPeersetStyle(styleName);
	}
	protected void componentsetStyle() {
		// Derives the same two flags from the bit mask: 0x10 for bitmaps and 0x400000 for
		// self-act.
		if ((styleoneset & 0x10L) == 0x10L) {
			hasBitmaps = true;
		}
		if ((styleoneset & 0x400000L) == 0x400000L) {
			selfActValue = true;
		}
	}
	protected String[] getStyleName(long stylemask) {
		// Bean style names come first, in the order tested below, and the base names follow; mask
		// 0x110 gives USE-RETURN, HAS-BITMAP, then the base names for that mask.
		String[] superStyles = super.getStyleName(stylemask);
		Vector elements = new Vector();

		if ((stylemask & 0x100L) == 0x100L) {
			elements.add("USE-RETURN");
		}
		if ((stylemask & 0x200L) == 0x200L) {
			elements.add("USE-TAB");
		}
		if ((stylemask & 0x400L) == 0x400L) {
			elements.add("USE-ALT");
		}
		if ((stylemask & 0x1L) == 0x1L) {
			elements.add("BOXED");
		}
		if ((stylemask & 0x2L) == 0x2L) {
			elements.add("NO-BOX");
		}
		if ((stylemask & 0x4L) == 0x4L) {
			elements.add("VSCROLL");
		}
		if ((stylemask & 0x8L) == 0x8L) {
			elements.add("HSCROLL");
		}
		if ((stylemask & 0x10L) == 0x10L) {
			elements.add("HAS-BITMAP");
		}
		if ((stylemask & 0x400000L) == 0x400000L) {
			elements.add("SELF-ACT");
		}
		String[] styleNames = null;

		styleNames = new String[elements.size() + superStyles.length];
		// When the array is longer than the vector, toArray writes null just past the bean names;
		// the copy below overwrites that slot with the first base name.
		elements.toArray(styleNames);

		// Copy the super elements
		System.arraycopy(superStyles, 0, styleNames, elements.size(),
				superStyles.length);

		return styleNames;
	}
	protected long getStyleNumber(String styleName) {
		// Names match without regard to case; any name not listed here is resolved by the base
		// class.
		if (styleName.equalsIgnoreCase("USE-RETURN")) {
			return 0x100L;
		} else if (styleName.equalsIgnoreCase("USE-TAB")) {
			return 0x200L;
		} else if (styleName.equalsIgnoreCase("USE-ALT")) {
			return 0x400L;
		} else if (styleName.equalsIgnoreCase("HAS-BITMAPS")) {
			return 0x10L;
		} else if (styleName.equalsIgnoreCase("BOXED")) {
			return 0x1L;
		} else if (styleName.equalsIgnoreCase("NO-BOX")) {
			return 0x2L;
		} else if (styleName.equalsIgnoreCase("VSCROLL")) {
			return 0x4L;
		} else if (styleName.equalsIgnoreCase("HSCROLL")) {
			return 0x8L;
		} else if (styleName.equalsIgnoreCase("SELF-ACT")) {
			return 0x400000L;
		} else {
			return super.getStyleNumber(styleName);
		}
	}
	protected String getPropName(int prp) {
		String prpname = null;
		prpname = (String) propIdxs.get(new Integer(prp));
		// Unknown property ids give an empty string, never null.
		if (prpname == null)
			prpname = "";
		return prpname;
	}
	/**
	 * Gets the terminationValue attribute of the Component object
	 * 
	 * @return The terminationValue value
	 */
	protected int getTerminationValue() {
		// Always 0, as is the exception value below.
		return 0;
	}
	/**
	 * Gets the exceptionValue attribute of the Component object
	 * 
	 * @return The exceptionValue value
	 */
	protected int getExceptionValue() {
		return 0;
	}
	protected float getDefaultWidth(int property) {
		return 0;
	}
	public int fireJavaBeanEvent(RemoteRecordAccept recordAccept) {
		// An invalid remote control ignores the event and reports 0.
		if (!isValidRemoteControl()) {
			return 0;
		}
		// Copies every field of the incoming record and puts this control in as the event source.
		CobolRecordAccept cra = new CobolRecordAccept(
				recordAccept.getRecordType(), recordAccept.getKeyStatus(),
				recordAccept.getEventType(), this, recordAccept.getEventData1(),
				recordAccept.getEventData2(),
				recordAccept.getTerminationGenerates(),
				recordAccept.getExceptionGenerates(),
				recordAccept.getResponse(), recordAccept.getEventObject());

		// The screen interface variables come from the clone source, where setScreenInterfaceVars
		// put them.
		CobolGUIJavaBean varHolder = isClone() ? (CobolGUIJavaBean)getCloneSource() : this;
		// The screen control is bound to this control before cra takes over the interface
		// variables.
		statusEnv.setAcceptControlOfScreenControl(varHolder.screenControl, 0, this);
		cra.initializeCobolScreenInterface(varHolder.keyStatus,
				varHolder.screenControl, varHolder.eventStatus, statusEnv);
		if (varHolder.beanCnt != null) {
			// The bean container receives the event object and the clone source, so the event
			// procedure can read both.
			varHolder.beanCnt.setEventObject(cra.getEventObject());
			varHolder.beanCnt.setEventSource(varHolder);
		}

		cra.setCobolCrtStatusInterface(statusEnv, varHolder.keyStatus);
		cra.setCobolScreenControlInterface(statusEnv, varHolder.screenControl);
		// The event status now points at cra, so the procedure run next sees this event.
		statusEnv.setEventActionOfEventStatus(varHolder.eventStatus, 0, cra);
		if (varHolder.getEventProc() != null) {
			// The procedure runs synchronously, between filling the variables and restoring them.
			varHolder.getEventProc().perform();
		}
		// After the restore, the screen control and key status are written from cra once more, in
		// the reverse order from the setup.
		statusEnv
				.restoreVarInterface(varHolder.keyStatus,
						varHolder.screenControl, varHolder.eventStatus, cra, this);
		cra.setCobolScreenControlInterface(statusEnv, varHolder.screenControl);
		cra.setCobolCrtStatusInterface(statusEnv, varHolder.keyStatus);

		// Always 0, whatever the procedure did.
		return 0;
	}
	public int fireevent(RemoteRecordAccept recordAccept) {
		if (!isValidRemoteControl()) {
			return 0;
		}
		int eventType = recordAccept.getEventType();
		// Only event type 17011 is queued here; every other type goes to the base class.
		if (eventType != 17011) {
			return super.fireevent(recordAccept);
		}
		CobolRecordAccept cobolRecordAccept = new CobolRecordAccept(
				recordAccept.getRecordType(), recordAccept.getKeyStatus(),
				recordAccept.getEventType(), this, recordAccept.getEventData1(),
				recordAccept.getEventData2(),
				recordAccept.getTerminationGenerates(),
				recordAccept.getExceptionGenerates(),
				recordAccept.getResponse(), recordAccept.getEventObject());
		// Carries over whether the record is handled in the event thread before it is queued.
		cobolRecordAccept
				.setHandledInEventThread(recordAccept.isHandledInEventThread());
		return statusEnv.fireCobolRecordAccept(cobolRecordAccept);
	}
	CobolGUIJavaBean lastClone() {
		CobolGUIJavaBean last;
		// Gives the newest clone, or this bean when it has never been cloned.
		if (getLastClone() != null) {
			last = (CobolGUIJavaBean) getLastClone();
		} else {
			last = this;
		}
		return last;
	}
	private int lastCloneId() {
		// Every remote property, method and veto call is addressed with this id.
		return lastClone().controlPeerServerId;
	}

	public static CobolGUIJavaBean getObjectRef(CobolGUIJavaBean control) {
		return control;
	}
	public static CobolGUIJavaBean getObjectRef(ICobolVar objectVar) {
		CobolGUIJavaBean control = null;
		if (objectVar == null) {
			// A null variable is reported as an invalid handle; null is returned in case the
			// report comes back without throwing.
			Factory.throwInvalidHandle("null");
			return null;
		}
		Object candidateControl = null;
		if (objectVar instanceof IObjectVar) {
			candidateControl = ((IObjectVar) objectVar).getOId();
		} else {
			// Any variable that is not an object variable is read as an integer user handle.
			candidateControl = UserHandles.getId(objectVar.toint());
		}
		// A handle that resolves to some other kind of object gives null rather than a cast error.
		if (candidateControl instanceof CobolGUIJavaBean) {
			control = (CobolGUIJavaBean) candidateControl;
		}
		return control;
	}
	private void jbinitialize() {
		// The newest clone is initialized at run time, and then the parent window of that clone,
		// or of this bean, is taken off the display queue.
		BaseGUIControl control = getLastClone();
		if (control != null)
			control.initializeAtRun();
		else
			control = (BaseGUIControl) this;
		if (control.getParentBGW() != null)
			statusEnv.dequeueWindow(control.getParentBGW());
	}
	/**
	 * Returns -1 when the latest clone has no parent window, or when an IOException is printed
	 * because veltera.gui.javabean.catch_exception is true (the default). When that setting is
	 * false the IOException is rethrown as VelteraRuntimeException.
	 */
	public int setProperty(String name, Object value) {
		try {
			// Runs before the parent lookup, so the window is dequeued even when the call returns
			// -1.
			jbinitialize();
			BaseGUIWindow parent = lastClone().getParentBGW();
			if (parent != null) {
				// The value is wrapped only when VelteraSystem.isAS() is true, since this is not a
				// remote call.
				int ret = parent.setProperty(lastCloneId(), name,
						checkParameter(value, false));
				return ret;
			}
		} catch (IOException e) {
			if (Config.getBooleanProperty("veltera.gui.javabean.catch_exception", true))
				e.printStackTrace();
			else
				throw new VelteraRuntimeException(e);
		}
		return -1;
	}
	public int setProperty(String name, CobolGUIJavaBean value) {
		// A bean value is never forwarded; this overload always reports -1.
		return -1;
	}
	public Object callMethod(String name) {
		// Each fixed-arity overload packs its arguments into an array and passes a null signature.
		return callMethod(name, null, new Object[] {});
	}
	public Object callMethod(String name, Object arg1) {
		return callMethod(name, null, new Object[] { arg1 });
	}
	public Object callMethod(String name, Object arg1, Object arg2) {
		return callMethod(name, null, new Object[] { arg1, arg2 });
	}
	public Object callMethod(String name, Object arg1, Object arg2, Object arg3) {
		return callMethod(name, null, new Object[] { arg1, arg2, arg3 });
	}
	public Object callMethod(String name, Object arg1, Object arg2,
			Object arg3, Object arg4) {
		return callMethod(name, null, new Object[] { arg1, arg2, arg3, arg4 });
	}
	public Object callMethod(String name, Object arg1, Object arg2,
			Object arg3, Object arg4, Object arg5) {
		return callMethod(name, null, new Object[] { arg1, arg2, arg3, arg4,
				arg5 });
	}
	public Object callMethod(String name, Object[] args) {
		return callMethod(name, null, args);
	}
	public Object callMethod(String name, String signature, Object[] args) {
		try {
			jbinitialize();
			BaseGUIWindow parent = lastClone().getParentBGW();
			if (parent != null) {
				Object ret = parent.callMethod(lastCloneId(), name, signature,
						checkParameters(args, false));
				// A JavaBeanParam result is converted back into a COBOL variable.
				return checkReturnValue(ret);
			}
		} catch (IOException e) {
			// The same setting controls printing versus rethrowing here as in setProperty.
			if (Config.getBooleanProperty("veltera.gui.javabean.catch_exception", true))
				e.printStackTrace();
			else
				throw new VelteraRuntimeException(e);
		}
		// Null means no parent window, or an IOException that was printed.
		return null;
	}
	public static Object callStaticMethod(String className, String methodName) {
		return callStaticMethod(className, methodName, null, new Object[] {});
	}
	public static Object callStaticMethod(String className, String methodName,
			Object arg1) {
		return callStaticMethod(className, methodName, null,
				new Object[] { arg1 });
	}
	public static Object callStaticMethod(String className, String methodName,
			Object arg1, Object arg2) {
		return callStaticMethod(className, methodName, null, new Object[] {
				arg1, arg2 });
	}
	public static Object callStaticMethod(String className, String methodName,
			Object arg1, Object arg2, Object arg3) {
		return callStaticMethod(className, methodName, null, new Object[] {
				arg1, arg2, arg3 });
	}
	public static Object callStaticMethod(String className, String methodName,
			Object arg1, Object arg2, Object arg3, Object arg4) {
		return callStaticMethod(className, methodName, null, new Object[] {
				arg1, arg2, arg3, arg4 });
	}
	public static Object callStaticMethod(String className, String methodName,
			Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
		return callStaticMethod(className, methodName, null, new Object[] {
				arg1, arg2, arg3, arg4, arg5 });
	}
	public static Object callStaticMethod(String className, String methodName,
			Object[] args) {
		return callStaticMethod(className, methodName, null, args);
	}
	public static Object callStaticMethod(String className, String methodName,
			String signature, Object[] args) {
		try {
			// Goes through the GUI factory, so no bean instance, clone or parent window is
			// involved.
			Object ret = ScreenUtility.getGuiFactory().callStaticMethod(
					className, methodName, signature,
					checkParameters(args, false));
			return checkReturnValue(ret);
		} catch (IOException e) {
			if (Config.getBooleanProperty("veltera.gui.javabean.catch_exception", true))
				e.printStackTrace();
			else
				throw new VelteraRuntimeException(e);
		}
		return null;
	}
	public static Object callStaticMethodOnServer(String className,
			String methodName) {
		return callStaticMethodOnServer(className, methodName, null,
				new Object[] {});
	}
	public static Object callStaticMethodOnServer(String className,
			String methodName, Object arg1) {
		return callStaticMethodOnServer(className, methodName, null,
				new Object[] { arg1 });
	}
	public static Object callStaticMethodOnServer(String className,
			String methodName, Object arg1, Object arg2) {
		return callStaticMethodOnServer(className, methodName, null,
				new Object[] { arg1, arg2 });
	}
	public static Object callStaticMethodOnServer(String className,
			String methodName, Object arg1, Object arg2, Object arg3) {
		return callStaticMethodOnServer(className, methodName, null,
				new Object[] { arg1, arg2, arg3 });
	}
	public static Object callStaticMethodOnServer(String className,
			String methodName, Object arg1, Object arg2, Object arg3,
			Object arg4) {
		return callStaticMethodOnServer(className, methodName, null,
				new Object[] { arg1, arg2, arg3, arg4 });
	}
	public static Object callStaticMethodOnServer(String className,
			String methodName, Object arg1, Object arg2, Object arg3,
			Object arg4, Object arg5) {
		return callStaticMethodOnServer(className, methodName, null,
				new Object[] { arg1, arg2, arg3, arg4, arg5 });
	}
	public static Object callStaticMethodOnServer(String className,
			String methodName, Object[] args) {
		return callStaticMethodOnServer(className, methodName, null, args);
	}
	public static Object callStaticMethodOnServer(String className,
			String methodName, String signature, Object[] args) {
		try {
			// The class is first looked for locally and, if found, the method runs by reflection
			// on a null instance.
			Class javaClass = Class.forName(className);
			return JavaBeanUtilities.callMethod(javaClass, null, javaClass
					.getMethods(), methodName, signature, args);
		} catch (ClassNotFoundException e) {
			// not available locally: try the remote connections
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
		RemoteConnections connections = ((FactoryData) VelteraSystem
				.get(FactoryData.class)).getRemoteConnections();
		int c = connections.getConnectionCount();
		// With no remote connections, error 5 is raised with the class name in quotes.
		if (c <= 0)
			throw new VelteraRuntimeException(
					5, "'" + className
							+ "'");

		VelteraRuntimeException irte = null;
		// Connections are tried in order; errors 5 and 6 move on to the next one and any other
		// error stops the loop. With two connections where the first raises 5 and the second
		// returns X, the result is X; if both raise 5 or 6, the last such error is thrown.
		for (int i = 0; i < c; i++) {
			try {
				Object ret = connections
						.getIsRemoteMethod(i, className, methodName, signature,
								checkParameters(args, true)).invoke();
				return checkReturnValue(ret);
			} catch (VelteraRuntimeException err) {
				switch (err.getErrNum()) {
				case 5:
				case 6:
					// remember the error and try the next connection
					irte = err;
					continue;
				default:
					throw err;
				}
			} catch (Exception e) {
				// Any non-runtime exception from a connection ends the search at once, wrapped in
				// VelteraRuntimeException.
				throw new VelteraRuntimeException(e);
			}
		}
		if (irte != null)
			throw irte;
		return null;
	}
	protected void setPropLocal(Object pktype, Object objval,
			boolean booldisplay, Object objparamCS, Object objdCS) {
		// Once true, the flag stays true; later properties cannot clear it.
		if (!propmustbeload)
			propmustbeload = checkIfPropMustBeLoad(pktype);
		super.setPropLocal(pktype, objval, booldisplay, objparamCS, objdCS);
	}
	public void throwVetoException(String eventName, Object[] args) {
		try {
			// Unlike setProperty and getProperty, this does not call jbinitialize first.
			BaseGUIWindow parent = lastClone().getParentBGW();
			if (parent != null)
				parent.throwVetoException(lastCloneId(), eventName,
						checkParameters(args, false));
		} catch (IOException e) {
			// The catch_exception setting is not consulted; an IOException here is always printed.
			e.printStackTrace();
		}
	}
	public Object getProperty(String propName) {
		try {
			jbinitialize();
			BaseGUIWindow parent = lastClone().getParentBGW();
			if (parent != null) {
				// The value is read from the newest clone's peer by its server id.
				Object value = parent.getProperty(lastCloneId(), propName);
				return checkReturnValue(value);
			}
		} catch (IOException e) {
			if (Config.getBooleanProperty("veltera.gui.javabean.catch_exception", true))
				e.printStackTrace();
			else
				throw new VelteraRuntimeException(e);
		}
		return null;
	}
	public static CobolGUIJavaBean createJavaBean(String className) {
		// The class name is wrapped as a COBOL string literal.
		return createJavaBean((ICobolVar) Factory.getStrLiteral(className));
	}
	public static CobolGUIJavaBean createJavaBean(ICobolVar className) {
		// A DYN-JAVA-BEAN control gets the class as its CLSID property and DISPLAY as its
		// operation time; it is then displayed, and the result of endDisplay is cast to this type.
		BaseGUIControl dynBean = ScrFactory.getGUIJavaBean(
				"DYN-JAVA-BEAN", null).setProp("CLSID",
				className).setOperationTime("DISPLAY");
		return (CobolGUIJavaBean) ScrFactory.getGUIEnviroment().display(dynBean).endDisplay();
	}
	void controlPeerdisplayProp() throws IOException {
		// Only while loadparams is set is parameter element 1017 queued; otherwise a warning is
		// printed and nothing is sent.
		if (loadparams) {
			paramCS.addElement(new ParamVElement((short) 1017));
		} else {
			System.out.println("ATTENZIONE controlPeer.displayProp();");
		}
	}
	protected boolean checkIfPropMustBeLoad(Object pktype) {
		boolean ret = false;
		// A key that loadPropKeyName cannot resolve gives false.
		Integer _pktype = loadPropKeyName(pktype);
		if (_pktype == null)
			return ret;
		switch (_pktype.intValue()) {
		// Only key 39 requires the properties to be loaded.
		case 39:
			ret = true;
			break;
		}
		return ret;
	}
	protected int getBitmapAttributeValue() {
		// Same bit value that getStyleNumber returns for HAS-BITMAPS.
		return 0x10;
	}
	/**
	 * Wraps only PicX and NumericVar, and only for remote calls or when VelteraSystem.isAS() is
	 * true; every other value passes through as is.
	 */
	private static Object checkParameter(Object obj, boolean isRemoteCall) {
		// A null value falls through the instanceof tests and is returned as null.
		if (isRemoteCall || VelteraSystem.isAS()) {
			if (obj instanceof PicX)
				return new JavaBeanParam((PicX) obj);
			else if (obj instanceof NumericVar)
				return new JavaBeanParam((NumericVar) obj);
		}
		return obj;
	}
	private static Object[] checkParameters(Object[] args,
			boolean isRemoteCall) {
		// Null or empty arrays come back untouched; otherwise each element is rewritten in place
		// through checkParameter with the remote flag set, since the condition has already been
		// checked once.
		if (args != null && args.length > 0
				&& (isRemoteCall || VelteraSystem.isAS())) {
			for (int i = 0; i < args.length; i++)
				args[i] = checkParameter(args[i], true);
		}
		return args;
	}
	private static Object checkReturnValue(Object obj) {
		// The reverse of checkParameter: a wrapped result becomes a COBOL variable, and anything
		// else, null included, is returned unchanged.
		if (obj instanceof JavaBeanParam) {
			obj = ((JavaBeanParam) obj).toCobolVar();
		}
		return obj;
	}
}
