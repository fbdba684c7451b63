package com.veltera.rts;

import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.Pic9Comp_1;
import com.veltera.types.Pic9Comp_2;
import com.veltera.types.Pic9Comp_3;
import com.veltera.types.Pic9Comp_4;
import com.veltera.types.Pic9Comp_5;
import com.veltera.types.Pic9Comp_6;
import com.veltera.types.Pic9Comp_9;
import com.veltera.types.Pic9Comp_N;
import com.veltera.types.Pic9Comp_X;
import com.veltera.types.PicDisplay;
import com.veltera.types.PicDisplayWP;
import com.veltera.types.PicG;
import com.veltera.types.PicGAnyLength;
import com.veltera.types.PicInt;
import com.veltera.types.PicLong;
import com.veltera.types.PicN;
import com.veltera.types.PicNAnyLength;
import com.veltera.types.PicNativeDouble;
import com.veltera.types.PicNativeFloat;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicShort;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;
import com.veltera.io.CobolFile;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * The runtime's factory for programs of the old flavour (storage in <code>byte[]</code>, data
 * items of <code>com.veltera.types</code>). It allocates storage and data items, copies and
 * compares storage, and keeps the per-environment data ({@link FactoryData}).
 * What does not depend on the storage (CALL, ACCEPT/DISPLAY, environment, threads) is done by
 * {@link com.veltera.rts_n.Factory}, to which these methods hand over.
 * An instance holds the command-line arguments of a run unit ({@link FactoryData#xArgs}).
 */
public class Factory implements RuntimeErrorsNumbers, Serializable {

	private static final long serialVersionUID = 123L;

	static final String LIBPKG = "com.veltera.lib";
	static final String libPkg = LIBPKG + ".";

	/** Base name of the bundle that holds the runtime's own messages (getSysMsg). */
	static final String SYS_MESSAGES = "com.veltera.rts.messages";

	/** Command-line arguments of the run unit, set by each program's _setCommandLineArgs. */
	public String[] gArgs;

	public static final byte SPACE = getStrLiteral(" ").tobyte();
	public static final byte ZERO = getStrLiteral("0").tobyte();

	public static final int CONST_LEN = 1024;

	public static byte[] spaces = new byte[CONST_LEN];

	public static byte[] zeroes = new byte[32];

	/** Set by the -csdb2 compile flag: a 136-byte SQLCA is the DB2 one. */
	public static boolean sqlcaDb2 = false;

	/** Reference modification may reach past the item, up to the end of its storage. */
	public static boolean substrUnbound = Config.getBooleanProperty(".substring.unbound", false);

	/** 0: no check of reference modification; otherwise out-of-range references raise error 1. */
	public static int substringCheck = Config.getIntProperty(".substring.check", 0);

	/** National (UTF-16) data is stored little-endian when set, big-endian otherwise. */
	public static boolean UTF16LE = false;

	/** When set, ESQL statements are traced instead of executed through execute(). */
	public static boolean esqlTrace = false;

	static {
		VelteraSystem.setLoaded(Factory.class);
		int i;
		for (i = CONST_LEN - 1; i >= 0; --i) {
			spaces[i] = SPACE;
		}
		for (i = zeroes.length - 1; i >= 0; --i) {
			zeroes[i] = ZERO;
		}
	}

	/**
	 * The data of the current environment (run unit). It lives in the thread's VelteraSystem map,
	 * so threads that share the environment share it. Created on first request when create is set.
	 */
	public static FactoryData getd(boolean create) {
		FactoryData fd = (FactoryData) VelteraSystem.get(FactoryData.class);
		if (fd == null && create) {
			fd = new FactoryData();
			VelteraSystem.set(FactoryData.class, fd);
		}
		return fd;
	}

	/**
	 * The object holding the command-line arguments of the current environment.
	 */
	public static Factory get() {
		return getd(true).xArgs;
	}

	public static FactoryData getCurrent() {
		return getd(true);
	}

	public static CallLoader getLoader() {
		return com.veltera.rts_n.Factory.getLoader();
	}

	public static Class classForName(String name) throws ClassNotFoundException {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl != null) {
			try {
				return Class.forName(name, true, cl);
			} catch (ClassNotFoundException e) {
			}
		}
		return Class.forName(name);
	}

	/**
	 * Turns a program name into the name of its class: the directory part is dropped and, for a
	 * plain COBOL name (no '.'), the name is uppercased with '-' as '_'. "edbi-mytab" gives
	 * "EDBI_MYTAB".
	 */
	public static final String prepareCallName(final String cn) {
		String s = cn.trim();
		int i = Math.max(s.lastIndexOf('/'), s.lastIndexOf('\\'));
		if (i >= 0) {
			s = s.substring(i + 1);
		}
		if (s.indexOf('.') < 0) {
			s = s.toUpperCase(Locale.ENGLISH).replace('-', '_');
		}
		return s;
	}

	/**
	 * Runs the program's _setCommandLineArgs(String[]) and returns what it returns (the linkage of
	 * the program's first call).
	 */
	public static Object[] setCommandLineArgs(Object program, String[] args) {
		get().gArgs = args;
		try {
			Method m = program.getClass().getMethod("_setCommandLineArgs", new Class[] { String[].class });
			return (Object[]) m.invoke(program, new Object[] { args });
		} catch (NoSuchMethodException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new WrapperException(t);
		}
	}

	/**
	 * The arguments the running JVM was started with, for starting another one the same way.
	 */
	public static List<String> getJVMArguments() {
		return ManagementFactory.getRuntimeMXBean().getInputArguments();
	}

	public static void checkCompileFlags(String[] compileFlags) {
		for (int i = compileFlags.length - 1; i >= 0; i--) {
			if (compileFlags[i].equals("-csora"))
				com.veltera.rts_n.Factory.sqlCallInt = true;
			else if (compileFlags[i].equals("-csdb2"))
				sqlcaDb2 = true;
		}
	}

	/**
	 * Switches on at start ("veltera.switches": switch letters A-Z or numbers 0-26, separated by
	 * spaces or commas; "A,C" sets switches 1 and 3).
	 */
	/** The SPECIAL-NAMES switches the programs of this environment share, as in rts_n. */
	private static class Switches {
		NumericVar[] var;
	}

	/**
	 * The first program supplies the shared switch items (those named in the veltera.switches
	 * setting start on); a later program's items are linked to them, or fill an empty slot.
	 */
	public static NumericVar[] setSwitches(NumericVar[] vars) {
		Switches switches = (Switches) VelteraSystem.get(Switches.class);
		if (switches == null) {
			switches = new Switches();
			VelteraSystem.set(Switches.class, switches);
		}
		boolean[] callPgmVal = new boolean[vars.length];
		fillInitSwitches(callPgmVal);
		boolean first = switches.var == null;
		if (first) {
			switches.var = vars;
		}
		for (int i = 0; i < vars.length && i < switches.var.length; i++) {
			if (vars[i] != null) {
				if (!first && switches.var[i] != null) {
					vars[i].link(switches.var[i]);
				} else {
					switches.var[i] = vars[i];
					if (callPgmVal[i]) {
						vars[i].set(1);
					}
				}
			}
		}
		return vars;
	}

	public static void fillInitSwitches(boolean[] callPgmVal) {
		String s = Config.getProperty3(".switches", (String) null);
		if (s == null)
			return;
		StringTokenizer st = new StringTokenizer(s, " ,");
		while (st.hasMoreTokens()) {
			String t = st.nextToken();
			char c = Character.toUpperCase(t.charAt(0));
			int i;
			if (t.length() == 1 && c >= 'A' && c <= 'Z') {
				i = c - 'A' + 1;
			} else {
				try {
					i = Integer.parseInt(t);
				} catch (NumberFormatException e) {
					continue;
				}
			}
			if (i >= 0 && i < callPgmVal.length)
				callPgmVal[i] = true;
		}
	}

	/**
	 * Calls the named method on object (or on the class, for a Class) with the arguments given,
	 * picking the public method with that name and as many parameters.
	 */
	public static Object univInvoke(Object object, String methodName, Object[] args) throws VelteraRuntimeException {
		if (args == null)
			args = new Object[0];
		Class cls = object instanceof Class ? (Class) object : object.getClass();
		Object target = object instanceof Class ? null : object;
		Method[] methods = cls.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(methodName) && methods[i].getParameterTypes().length == args.length) {
				try {
					return methods[i].invoke(target, args);
				} catch (IllegalArgumentException e) {
					// other overload
				} catch (IllegalAccessException e) {
					throw new VelteraRuntimeException(7, methodName + " (" + e + ")");
				} catch (InvocationTargetException e) {
					throw new VelteraRuntimeException(7, methodName + " (" + e.getTargetException() + ")");
				}
			}
		}
		throw new VelteraRuntimeException(7, methodName);
	}

	/**
	 * Compile information of a program class: name, version and required runtime build.
	 */
	public static String info(Class c) throws InstantiationException, IllegalAccessException {
		return info(c.newInstance());
	}

	public static String info(Object o) {
		Class c = o instanceof Class ? (Class) o : o.getClass();
		String name = c.getName();
		int index = name.lastIndexOf('.');
		name = (index >= 0 ? name.substring(index + 1) : name) + ".class";
		if (!(o instanceof VelteraClass))
			return name + ": Unknown file type";
		VelteraClass vc = (VelteraClass) o;
		StringBuffer sb = new StringBuffer(name);
		sb.append(" version#").append(vc.velteraVersion()).append(" require#").append(vc.velteraRequired());
		try {
			Field f = c.getDeclaredField("$comp_flags$");
			f.setAccessible(true);
			String[] flags = (String[]) f.get(o);
			if (flags != null) {
				sb.append(" flags:");
				for (int i = 0; i < flags.length; i++)
					sb.append(' ').append(flags[i]);
			}
		} catch (Exception e) {
		}
		return sb.toString();
	}

	private static Locale getResourceLocale() {
		String lang = Config.getProperty3(".resource.language", (String) null);
		if (lang == null)
			return Locale.getDefault();
		return new Locale(lang, Config.getProperty3(".resource.country", ""),
				Config.getProperty3(".resource.variant", ""));
	}

	/**
	 * A runtime message in the language of the environment; the key itself when there is none.
	 */
	public static String getSysMsg(String key) {
		FactoryData fd = getd(true);
		ResourceBundle rb = fd.systemResource;
		if (rb == null) {
			try {
				fd.systemResource = rb = ResourceBundle.getBundle(SYS_MESSAGES, getResourceLocale());
			} catch (MissingResourceException e) {
				return key;
			}
		}
		try {
			return rb.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * An entry of the program resources named by ".resource.file"; empty when there is none.
	 */
	public static String _getResource(String name) {
		FactoryData fd = getd(true);
		ResourceBundle rb = fd.resource;
		if (rb == null) {
			String file = Config.getProperty3(".resource.file", (String) null);
			if (file == null)
				return "";
			try {
				fd.resource = rb = ResourceBundle.getBundle(file, getResourceLocale());
			} catch (MissingResourceException e) {
				return "";
			}
		}
		try {
			return rb.getString(name);
		} catch (MissingResourceException e) {
			return "";
		}
	}

	/**
	 * Upper case by the configured method (".upper_lower_method": 0 ASCII letters only, otherwise
	 * Java's rules).
	 */
	public static String toUpperCase(String s) {
		return toUpperCase(s, Config.getIntProperty(".upper_lower_method", 1));
	}

	public static String toUpperCase(String s, int method) {
		if (method != 0)
			return s.toUpperCase();
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] >= 'a' && c[i] <= 'z')
				c[i] -= 'a' - 'A';
		}
		return new String(c);
	}

	public static String toLowerCase(String s) {
		return toLowerCase(s, Config.getIntProperty(".upper_lower_method", 1));
	}

	public static String toLowerCase(String s, int method) {
		if (method != 0)
			return s.toLowerCase();
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] >= 'A' && c[i] <= 'Z')
				c[i] += 'a' - 'A';
		}
		return new String(c);
	}

	public static String rightTrim(String s) {
		// a control with no value to show passes null (CobolGUILabel.valuateValue)
		if (s == null)
			return null;
		int len = s.length();
		while (len > 0 && s.charAt(len - 1) <= ' ')
			len--;
		return len < s.length() ? s.substring(0, len) : s;
	}

	public static String leftTrim(String s) {
		int st = 0;
		int len = s.length();
		while (st < len && s.charAt(st) <= ' ')
			st++;
		return st > 0 ? s.substring(st) : s;
	}

	public static String rtrim(String s) {
		return rightTrim(s);
	}

	/**
	 * Reference modification (offset:length) of an item of itemLength bytes, checked when
	 * substringCheck is set: raises error 1 when it falls outside the item.
	 */
	public static void checkSubString(String name, int itemLength, int offset, int length) {
		if (offset < 1 || offset > itemLength || length > 0 && offset + length - 1 > itemLength)
			throw new VelteraRuntimeException(1, name + "(" + offset + ":" + length + ")");
	}

	/**
	 * Length of a reference modification at 1-based offset in an item of itemLength bytes, with
	 * memLength bytes of storage from the item's start. subLengthFromOffset: no length was given,
	 * it runs from the offset to the end of the item. The result never reaches past the item (past
	 * the storage, when substrUnbound is set) and is never negative.
	 */
	public static int getSubLen(int offset, int itemLength, int memLength, int length, boolean subLengthFromOffset) {
		int max = (substrUnbound ? memLength : itemLength) - offset + 1;
		if (subLengthFromOffset)
			length = itemLength - offset + 1;
		if (length > max)
			length = max;
		return length < 0 ? 0 : length;
	}

	/**
	 * A new storage area of size bytes shared by name in the environment (filled with 0 unless
	 * initChar is given). The first request fixes size and content.
	 */
	public static byte[] getSharedMem(String name, int size) {
		return getSharedMem(name, size, (byte) 0);
	}

	public static byte[] getSharedMem(String name, int size, byte initChar) {
		FactoryData fd = getd(true);
		byte[] memory = (byte[]) fd.sharedMem.get(name);
		if (memory == null) {
			memory = new byte[size];
			myFill(memory, 0, size, initChar);
			fd.sharedMem.put(name, memory);
		}
		return memory;
	}

	public static boolean isExternal(String name) {
		return com.veltera.rts_n.Factory.isExternal(name);
	}

	public static final void myArraycopy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
		com.veltera.rts_n.Factory.myArraycopy(src, srcPos, dest, destPos, length);
	}

	public static final void myArraycopy(int[] src, int srcPos, int[] dest, int destPos, int length) {
		com.veltera.rts_n.Factory.myArraycopy(src, srcPos, dest, destPos, length);
	}

	public static final void myArraycopy(char[] src, int srcPos, char[] dest, int destPos, int length) {
		com.veltera.rts_n.Factory.myArraycopy(src, srcPos, dest, destPos, length);
	}

	public static final void myArraycopy(Object[] src, int srcPos, Object[] dest, int destPos, int length) {
		com.veltera.rts_n.Factory.myArraycopy(src, srcPos, dest, destPos, length);
	}

	public static final void myFill(byte[] dest, int fromIndex, int toIndex, byte val) {
		com.veltera.rts_n.Factory.myFill(dest, fromIndex, toIndex, val);
	}

	public static final void myFill(byte[] dest, int fromIndex, int toIndex, byte[] val) {
		com.veltera.rts_n.Factory.myFill(dest, fromIndex, toIndex, val);
	}

	public static final void myFill(char[] dest, int fromIndex, int toIndex, char val) {
		com.veltera.rts_n.Factory.myFill(dest, fromIndex, toIndex, val);
	}

	// ---------------------------------------------------------------------------------------
	// CALL: library routines of this flavour live in com.veltera.lib; everything else is
	// resolved by rts_n.Factory.
	// ---------------------------------------------------------------------------------------

	/**
	 * The old-flavour library routine called name, or null. Its class is the name as prepared for
	 * a call or, for the routines whose class keeps the case of the name (COBFILEIOXMLwalker), the
	 * name itself.
	 */
	private static Class libClass(String name) {
		String callName = prepareCallName(name);
		if (callName.indexOf('.') >= 0)
			return null;
		try {
			return classForName(libPkg + callName);
		} catch (ClassNotFoundException e) {
			try {
				return classForName(libPkg + name.trim().replace('-', '_'));
			} catch (ClassNotFoundException e2) {
				return null;
			}
		}
	}

	/**
	 * The class name to call for name: the old-flavour library routine when there is one,
	 * otherwise name itself.
	 */
	private static String libName(String name) {
		Class c = libClass(name);
		return c != null ? c.getName() : name;
	}

	/**
	 * Before the first call of a name in the run unit, registers the library routine of this
	 * flavour with that name (its class when it is initial), so the call reaches it and not the
	 * routine of com.veltera.lib_n; a routine only com.veltera.lib_n holds is registered through
	 * OtherFlavourCall. Either is kept under its class's name, apart from the routine that rts_n
	 * keeps under the name itself, and its entry points under their names. Returns the name to call.
	 */
	private static String loadLibRoutine(String name) {
		if (com.veltera.rts_n.Factory.sqlCallInt
				&& (name.equalsIgnoreCase("SQLADR") || name.equalsIgnoreCase("SQLPRC") || name.equalsIgnoreCase("SQLNUL")))
			name = "IS$" + name.toUpperCase(Locale.ENGLISH);
		String callName = prepareCallName(name);
		FactoryData fd = getd(true);
		CallManager calls = fd.getTdd().calls;
		CallType type = fd.callsTypes.get(callName);
		if (type != null ? type != CallType.LIBRARY_ROUTINE : calls.get(callName) != null || calls.get(name) != null)
			return name;
		Class c = libClass(name);
		Class other = c != null || callName.indexOf('.') >= 0 ? null : otherLibClass(callName, true);
		if (c == null && other == null)
			return name;
		String key = (c != null ? c : other).getName();
		if (calls.get(key) != null)
			return key;
		try {
			if (c != null)
				calls.put(key, IsInitial.class.isAssignableFrom(c) ? (Object) c : c.newInstance());
			else
				calls.put(key, new OtherFlavourCall((VelteraCall) other.newInstance(), true));
			if (c != null && WithEntryPoints.class.isAssignableFrom(c)) {
				Object o = calls.get(key);
				WithEntryPoints w = (WithEntryPoints) (o instanceof Class ? c.newInstance() : o);
				String[] eps = w.getEntryPoints();
				for (int i = 0; i < eps.length; i++)
					calls.put(eps[i], o instanceof Class ? new EntryPointInitial(c, i)
							: o instanceof IsResident ? new EntryPointResident(w, i) : new EntryPoint(w, i));
			}
		} catch (InstantiationException e) {
			throw new VelteraRuntimeException(2, callName + " (" + e + ")");
		} catch (IllegalAccessException e) {
			throw new VelteraRuntimeException(2, callName + " (" + e + ")");
		}
		fd.callsTypes.put(callName, CallType.LIBRARY_ROUTINE);
		return key;
	}

	/**
	 * The class of the library routine called callName in com.veltera.lib_n (toNew) or
	 * com.veltera.lib, or null.
	 */
	private static Class otherLibClass(String callName, boolean toNew) {
		try {
			return classForName((toNew ? "com.veltera.lib_n." : libPkg) + callName);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * The routine of com.veltera.lib called callName, for a program of com.veltera.rts_n, or
	 * null: it gets the caller's items as items of this flavour (see OtherFlavourCall).
	 */
	public static VelteraCall oldLibRoutine(String callName) {
		Class c = otherLibClass(callName, false);
		if (c == null)
			return null;
		try {
			return new OtherFlavourCall((VelteraCall) c.newInstance(), false);
		} catch (InstantiationException e) {
			throw new VelteraRuntimeException(2, callName + " (" + e + ")");
		} catch (IllegalAccessException e) {
			throw new VelteraRuntimeException(2, callName + " (" + e + ")");
		}
	}

	/**
	 * A library routine that stands only in the other flavour's package. Its caller's items reach
	 * it as items of its flavour: an alphanumeric one as a copy of its bytes, a numeric one as a
	 * binary item of its length holding its value; both are copied back after the call as a remote
	 * call does (a numeric one by its value). Its result comes back as an item of the caller's.
	 */
	static final class OtherFlavourCall implements VelteraCall {
		private final VelteraCall routine;
		private final boolean toNew;	// the routine is of com.veltera.lib_n, the caller on rts

		OtherFlavourCall(VelteraCall routine, boolean toNew) {
			this.routine = routine;
			this.toNew = toNew;
		}

		public Object call(Object[] args) {
			Object[] params = null;
			if (args != null) {
				params = new Object[args.length];
				for (int i = 0; i < args.length; i++)
					params[i] = convert(args[i], toNew);
			}
			Object ret = routine.call(params);
			for (int i = 0; args != null && i < args.length; i++) {
				if (params[i] == args[i])
					continue;
				if (args[i] instanceof INumericVar) {
					((ICobolVar) args[i]).set(((INumericVar) params[i]).num());
					continue;
				}
				byte[] bytes = ((ICobolVar) params[i]).getBytes();
				if (args[i] instanceof CobolVar) {
					CobolVar var = (CobolVar) args[i];
					System.arraycopy(bytes, 0, var.getMemory(), var.getOffset(), Math.min(bytes.length, var.length()));
				} else {
					com.veltera.types_n.CobolVar var = (com.veltera.types_n.CobolVar) args[i];
					var.getMemory().set(var.getOffset(), bytes, 0, Math.min(bytes.length, var.length()));
				}
			}
			return convert(ret, !toNew);
		}

		/** o as an item of com.veltera.types_n (toNew) or com.veltera.types when it is one of the other. */
		private static Object convert(Object o, boolean toNew) {
			if (!(toNew ? o instanceof CobolVar : o instanceof com.veltera.types_n.CobolVar))
				return o;
			if (o instanceof INumericVar) {
				INumericVar n = (INumericVar) o;
				int len = ((ICobolVar) o).length();
				ICobolVar v = toNew ? new com.veltera.types_n.Pic9Comp_4(Memory.getMemory(len), 0, len, n.isSigned(),
						n.intLength(), n.scale(), null, null, "$arg", false, false)
						: new Pic9Comp_4(new byte[len], 0, len, n.isSigned(), n.intLength(), n.scale(), null, null, "$arg",
								false, false);
				v.set(n.num());
				return v;
			}
			if (toNew) {
				CobolVar var = (CobolVar) o;
				byte[] bytes = new byte[var.length()];
				System.arraycopy(var.getMemory(), var.getOffset(), bytes, 0, bytes.length);
				return new com.veltera.types_n.PicX(bytes, false).setByVal(var.isByVal());
			}
			com.veltera.types_n.CobolVar var = (com.veltera.types_n.CobolVar) o;
			return new PicX(var.getMemory().toByteArray(var.getOffset(), var.length()), false).setByVal(var.isByVal());
		}

		public void perform(int from, int through) {
			routine.perform(from, through);
		}

		public void finalize() {
			routine.finalize();
		}
	}

	public static Object call(String name, VelteraCall call, Object[] args) throws VelteraRuntimeException {
		if (call == null)
			name = loadLibRoutine(name);
		return com.veltera.rts_n.Factory.call(name, call, args);
	}

	public static Object call(String name, VelteraCall call, Object[] args, boolean resetCalls) throws VelteraRuntimeException {
		if (call == null)
			name = loadLibRoutine(name);
		return com.veltera.rts_n.Factory.call(name, call, args, resetCalls);
	}

	/**
	 * As call(name, call, args, resetCalls), with handler notified before and after the calls made
	 * meanwhile in this environment.
	 */
	public static Object call(String name, VelteraCall call, Object[] args, boolean resetCalls, CallHandler handler)
			throws VelteraRuntimeException {
		FactoryData fd = getd(true);
		CallHandler old = fd.callHandler;
		if (handler != null)
			fd.callHandler = handler;
		try {
			return call(name, call, args, resetCalls);
		} finally {
			fd.callHandler = old;
		}
	}

	public static Object chainProgram(String dest, Object[] argv) {
		return com.veltera.rts_n.Factory.chainProgram(libName(dest), argv);
	}

	public static void preload() throws VelteraRuntimeException {
		com.veltera.rts_n.Factory.preload();
	}

	public static void activeCallsPush(Object o, Object[] params) {
		com.veltera.rts_n.Factory.activeCallsPush(o, params);
	}

	public static VelteraCall activeCallsPush(VelteraCall c, Object[] params) {
		return com.veltera.rts_n.Factory.activeCallsPush(c, params);
	}

	public static void activeCallsPop() {
		com.veltera.rts_n.Factory.activeCallsPop();
	}

	public static boolean isCalled(String cobolName) {
		return com.veltera.rts_n.Factory.isCalled(cobolName);
	}

	public static void cancel(String progName) {
		com.veltera.rts_n.Factory.cancel(progName);
	}

	public static void cancelAll() {
		com.veltera.rts_n.Factory.cancelAll();
	}

	public static void removeAllCalls(FactoryData fd) {
		com.veltera.rts_n.Factory.removeAllCalls(fd);
	}

	public static CallManager getCalls() {
		return com.veltera.rts_n.Factory.getCalls();
	}

	/**
	 * The name a CALL CLIENT passes on: on the application server the name itself, which the
	 * client's runtime resolves; here that of the routine loadLibRoutine registers.
	 */
	private static String clientCallName(String progId) {
		return VelteraSystem.isAS() ? progId : loadLibRoutine(progId);
	}

	/**
	 * CALL CLIENT: as call() here, or, on the application server, on the client's runtime of this
	 * flavour with the items themselves.
	 */
	public static Object clientCall(String progId, Object[] args) throws VelteraRuntimeException {
		return OtherFlavourCall.convert(com.veltera.rts_n.Factory.clientCall(clientCallName(progId), args, false, false), false);
	}

	public static Object invoke(String className, String methodName, Object[] argv) throws VelteraRuntimeException {
		return com.veltera.rts_n.Factory.invoke(className, methodName, argv);
	}

	public static void stopRun(int exitCode) {
		com.veltera.rts_n.Factory.stopRun(exitCode);
	}

	public static void stopRun(int exitCode, boolean doExit) {
		com.veltera.rts_n.Factory.stopRun(exitCode, doExit);
	}

	public static Object[] peekCallParams() {
		return com.veltera.rts_n.Factory.peekCallParams();
	}

	public static Object[] peekCallParams(int frames) {
		return com.veltera.rts_n.Factory.peekCallParams(frames);
	}

	public static Object peekCall(int frames) {
		return com.veltera.rts_n.Factory.peekCall(frames);
	}

	public static void setCallerClass(Class callerClass) {
		com.veltera.rts_n.Factory.setCallerClass(callerClass);
	}

	public static Object peekCallLocalStorage() {
		return com.veltera.rts_n.Factory.peekCallLocalStorage();
	}

	public static Object peekMethodLocalStorage() {
		return com.veltera.rts_n.Factory.peekMethodLocalStorage();
	}

	public static Object peekCallThreadLocalStorage() {
		return com.veltera.rts_n.Factory.peekCallThreadLocalStorage();
	}

	public static Object peekMethodThreadLocalStorage() {
		return com.veltera.rts_n.Factory.peekMethodThreadLocalStorage();
	}

	public static void setErrorProc(int first_last, String procName) {
		com.veltera.rts_n.Factory.setErrorProc(first_last, procName);
	}

	public static void setExitProc(int first_last, String procName, int unused) {
		com.veltera.rts_n.Factory.setExitProc(first_last, procName, unused);
	}

	public static boolean errorShow(Throwable e, boolean exiting) {
		return com.veltera.rts_n.Factory.errorShow(e, exiting);
	}

	public static void callErrorProc(Throwable t) throws Exception {
		com.veltera.rts_n.Factory.callErrorProc(t);
	}

	// ---------------------------------------------------------------------------------------
	// ACCEPT / DISPLAY / environment
	// ---------------------------------------------------------------------------------------

	public static String acceptFromEnv(String key) {
		return com.veltera.rts_n.Factory.acceptFromEnv(key);
	}

	public static String acceptFromEnv(String key, boolean isInvalidKey) {
		return com.veltera.rts_n.Factory.acceptFromEnv(key, isInvalidKey);
	}

	public static void setEnv(String key, String value) {
		com.veltera.rts_n.Factory.setEnv(key, value);
	}

	public static boolean setEnv(String[] entry, String[] value) {
		return com.veltera.rts_n.Factory.setEnv(entry, value);
	}

	public static void displayUponSysErr(boolean newln, String val) {
		com.veltera.rts_n.Factory.displayUponSysErr(newln, val);
	}

	public static void displayUponSysErr(boolean newln, String val, boolean applyCrt) {
		com.veltera.rts_n.Factory.displayUponSysErr(newln, val, applyCrt);
	}

	public static void displayUponSysOut(boolean newln, String val) {
		com.veltera.rts_n.Factory.displayUponSysOut(newln, val);
	}

	public static void displayUponSysOut(String device, int lines, boolean whereOrUply, boolean newln, String val) {
		com.veltera.rts_n.Factory.displayUponSysOut(device, lines, whereOrUply, newln, val);
	}

	public static void displayUponSysOut(String device, int lines, boolean whereOrUply, boolean newln, String val,
			boolean applyCrt) {
		com.veltera.rts_n.Factory.displayUponSysOut(device, lines, whereOrUply, newln, val, applyCrt);
	}

	public static PicX acceptFromConsole() {
		return acceptFromConsole(null);
	}

	public static PicX acceptFromConsole(String device) {
		return getStrLiteral(com.veltera.rts_n.Factory.acceptFromConsole(device).toString());
	}

	public static PicX acceptFromCommandLine(String args[]) {
		return getStrLiteral(com.veltera.rts_n.Factory.acceptFromCommandLine(args).toString());
	}

	/** hhmmsscc */
	public static NumericVar acceptFromTime() {
		return getNumLiteral(com.veltera.rts_n.Factory.acceptFromTime().tolong(), 8, 0, false);
	}

	/** YYYYMMDD */
	public static NumericVar acceptFromCenturyDate() {
		return getNumLiteral(com.veltera.rts_n.Factory.acceptFromCenturyDate().tolong(), 8, 0, false);
	}

	/** YYMMDD */
	public static NumericVar acceptFromDate() {
		return getNumLiteral(com.veltera.rts_n.Factory.acceptFromDate().tolong(), 6, 0, false);
	}

	/** YYDDD */
	public static NumericVar acceptFromDay() {
		return getNumLiteral(com.veltera.rts_n.Factory.acceptFromDay().tolong(), 5, 0, false);
	}

	/** YYYYDDD */
	public static NumericVar acceptFromCenturyDay() {
		return getNumLiteral(com.veltera.rts_n.Factory.acceptFromCenturyDay().tolong(), 7, 0, false);
	}

	/** 1 (Monday) to 7 */
	public static NumericVar acceptFromDayOfWeek() {
		return getNumLiteral(com.veltera.rts_n.Factory.acceptFromDayOfWeek().tolong(), 1, 0, false);
	}

	/** YYYYMMDDhhmmsscc */
	public static NumericVar acceptFromTimestamp() {
		return getNumLiteral(com.veltera.rts_n.Factory.acceptFromTimestamp().tolong(), 16, 0, false);
	}

	public static NumericVar acceptFromLineNumber(boolean create) {
		return getNumLiteral(com.veltera.rts_n.Factory.acceptFromLineNumber(create).tolong(), 18, 0, false);
	}

	public static void acceptOmitted() {
		com.veltera.rts_n.Factory.acceptOmitted();
	}

	public static void acceptOmitted(String context) {
		com.veltera.rts_n.Factory.acceptOmitted(context);
	}

	public static String acceptFromEnvName(boolean checkPgm) {
		return com.veltera.rts_n.Factory.acceptFromEnvName(checkPgm);
	}

	public static String acceptFromEnvValue(boolean checkPgm) {
		return com.veltera.rts_n.Factory.acceptFromEnvValue(checkPgm);
	}

	public static void displayUponEnvName(String entry, boolean checkPgm) {
		com.veltera.rts_n.Factory.displayUponEnvName(entry, checkPgm);
	}

	public static void displayUponEnvValue(String value, boolean checkPgm) {
		com.veltera.rts_n.Factory.displayUponEnvValue(value, checkPgm);
	}

	public static String[] displayUponCommandLine(String val) {
		return com.veltera.rts_n.Factory.displayUponCommandLine(val);
	}

	// ---------------------------------------------------------------------------------------
	// files, threads, misc
	// ---------------------------------------------------------------------------------------

	public static CobolFile getFileSequential(String fileName, int bytesHeader, ICobolVar recordData, int maxFileSize,
			boolean readOnly) {
		return com.veltera.rts_n.Factory.getFileSequential(fileName, bytesHeader, recordData, maxFileSize, readOnly);
	}

	public static CobolFile getFileLineSeq8bit(String fileName, int bytesHeader, ICobolVar recordData, int maxFileSize,
			boolean readOnly) {
		return com.veltera.rts_n.Factory.getFileLineSeq8bit(fileName, bytesHeader, recordData, maxFileSize, readOnly);
	}

	public static CobolFile getFilePrinter(String fileName, int bytesHeader, ICobolVar recordData, int maxFileSize,
			boolean appendData) {
		return com.veltera.rts_n.Factory.getFilePrinter(fileName, bytesHeader, recordData, maxFileSize, appendData);
	}

	public static CobolFile getFileIndexed(String fileName, int bytesHeader, ICobolVar recordData, int maxRecordLength,
			boolean readOnly, int nbKeys) {
		return com.veltera.rts_n.Factory.getFileIndexed(fileName, bytesHeader, recordData, maxRecordLength, readOnly,
				nbKeys);
	}

	public static CobolFile getFileGeneric(String fileName, int bytesHeader, ICobolVar recordData, int maxRecordLength,
			boolean readOnly, int bytesTailer, ICobolVar auxbuff) {
		return com.veltera.rts_n.Factory.getFileGeneric(fileName, bytesHeader, recordData, maxRecordLength, readOnly,
				bytesTailer, auxbuff);
	}

	public static com.veltera.io.CobolSort getSort(String name, ICobolVar cvar, ICobolVar rec, int mode,
			ICobolVar status) {
		return com.veltera.rts_n.Factory.getSort(name, cvar, rec, mode, status);
	}

	public static CobolFile getFileSequentialExt(String fileName, int bytesHeader, ICobolVar recordData,
			int maxFileSize, boolean readOnly) {
		return com.veltera.rts_n.Factory.getFileSequentialExt(fileName, bytesHeader, recordData, maxFileSize, readOnly);
	}

	public static CobolFile getFileLineSeq(String fileName, int bytesHeader, ICobolVar recordData, int maxFileSize,
			boolean readOnly) {
		return com.veltera.rts_n.Factory.getFileLineSeq(fileName, bytesHeader, recordData, maxFileSize, readOnly);
	}

	public static CobolFile getFileLineSeqExt(String fileName, int bytesHeader, ICobolVar recordData, int maxFileSize,
			boolean readOnly) {
		return com.veltera.rts_n.Factory.getFileLineSeqExt(fileName, bytesHeader, recordData, maxFileSize, readOnly);
	}

	public static CobolFile getFileLineSeq8bitExt(String fileName, int bytesHeader, ICobolVar recordData,
			int maxFileSize, boolean readOnly) {
		return com.veltera.rts_n.Factory.getFileLineSeq8bitExt(fileName, bytesHeader, recordData, maxFileSize,
				readOnly);
	}

	public static CobolFile getFileString(String fileName, int bytesHeader, ICobolVar recordData, int maxFileSize,
			boolean readOnly, ICobolVar stringData, boolean setStatusTo96) {
		return com.veltera.rts_n.Factory.getFileString(fileName, bytesHeader, recordData, maxFileSize, readOnly,
				stringData, setStatusTo96);
	}

	public static CobolFile getFileStringExt(String fileName, int bytesHeader, ICobolVar recordData, int maxFileSize,
			boolean readOnly, ICobolVar stringData, boolean setStatusTo96) {
		return com.veltera.rts_n.Factory.getFileStringExt(fileName, bytesHeader, recordData, maxFileSize, readOnly,
				stringData, setStatusTo96);
	}

	public static CobolFile getFilePrinterExt(String fileName, int bytesHeader, ICobolVar recordData,
			int maxFileSize, boolean appendData) {
		return com.veltera.rts_n.Factory.getFilePrinterExt(fileName, bytesHeader, recordData, maxFileSize, appendData);
	}

	/** -cm: the printer file of Micro Focus; rts_n's form takes its own CobolVar, so it is built here. */
	public static CobolFile getFilePrinterMF(String filename, int widthCorrection, ICobolVar data, int pageWidth,
			boolean groupData) {
		com.veltera.io.PrinterFileMF file = new com.veltera.io.PrinterFileMF(filename, widthCorrection, data,
				pageWidth, groupData);
		file.setCp(true);
		return file;
	}

	public static CobolFile getFilePrinterMFExt(String fileName, int widthCorrection, ICobolVar data, int pageWidth,
			boolean groupData) {
		CobolFile file = (CobolFile) getd(true).extFiles.get(fileName);
		if (file == null) {
			file = getFilePrinterMF(fileName, widthCorrection, data, pageWidth, groupData);
			getd(true).extFiles.put(fileName, file);
		}
		return file;
	}

	public static CobolFile getFileIndexedExt(String fileName, int bytesHeader, ICobolVar recordData,
			int maxRecordLength, boolean readOnly, int nbKeys) {
		return com.veltera.rts_n.Factory.getFileIndexedExt(fileName, bytesHeader, recordData, maxRecordLength,
				readOnly, nbKeys);
	}

	public static CobolFile getFileRelative(String fileName, int bytesHeader, ICobolVar recordData,
			int maxRecordLength, boolean readOnly, int nbKeys) {
		return com.veltera.rts_n.Factory.getFileRelative(fileName, bytesHeader, recordData, maxRecordLength, readOnly,
				nbKeys);
	}

	public static CobolFile getFileRelativeExt(String fileName, int bytesHeader, ICobolVar recordData,
			int maxRecordLength, boolean readOnly, int nbKeys) {
		return com.veltera.rts_n.Factory.getFileRelativeExt(fileName, bytesHeader, recordData, maxRecordLength,
				readOnly, nbKeys);
	}

	public static CobolFile getFileGenericExt(String fileName, int bytesHeader, ICobolVar recordData,
			int maxRecordLength, boolean readOnly, int bytesTailer, ICobolVar auxbuff) {
		return com.veltera.rts_n.Factory.getFileGenericExt(fileName, bytesHeader, recordData, maxRecordLength,
				readOnly, bytesTailer, auxbuff);
	}

	public static com.veltera.io.XmlFile getFileXml(String fileName, ICobolVar recordData, ICobolVar auxbuff,
			boolean readOnly, ICobolVar previousData) {
		return new com.veltera.io.XmlFile(fileName, recordData, auxbuff, readOnly, previousData);
	}

	public static void beginTrans() {
		com.veltera.rts_n.Factory.beginTrans();
	}

	public static void commit(int phase) {
		com.veltera.rts_n.Factory.commit(phase);
	}

	public static void rollback() {
		com.veltera.rts_n.Factory.rollback();
	}

	private static void setReturn(CobolVar Return, Object ret) {
		if (Return != null) {
			if (ret instanceof CobolVar) {
				Return.setValue((CobolVar) ret);
			} else {
				Return.set(ret);
			}
		}
	}

	/** CALL THREAD as the compiler writes it (Call): the handle (null without HANDLE); the request's result is 0. */
	public static Object callThread(NumericVar threadHandle, String origName, VelteraCall prg, Object[] argv) {
		callThread(threadHandle, origName, prg, argv, null, null);
		return getNumLiteral(0, 1, 0, false);
	}

	/**
	 * CALL THREAD: runs the program in a new thread of this environment, which starts with the
	 * caller's program on its call stack; handle gets the thread's id.
	 */
	public static void callThread(final NumericVar threadHandle, final String origName, final VelteraCall prg,
			final Object[] argv, final CobolVar Return, final MonitorNotifier notifier) {
		final FactoryData fd = getd(true);
		final ThreadDependingData tdd = fd.getTdd();
		final Class callerClass = tdd.callerClass;
		final Object call = tdd.activeCalls.peekCall();
		final Object[] args = tdd.activeCalls.peekArgv();
		com.veltera.rts_n.Factory.checkCallThread(libName(origName), false);
		new Monitor(threadHandle, getCurrentMonitor()) {
			public void launch() {
				if (notifier != null)
					notifier.startThread();
				activeCallsPush(call != null ? call : new com.veltera.java.VelteRa(), args);
				ThreadDependingData tdd = fd.getTdd();
				try {
					tdd.callerClass = callerClass;
					setReturn(Return, Factory.call(origName, prg, argv, false));
				} finally {
					activeCallsPop();
					tdd.callerClass = null;
					if (notifier != null)
						notifier.endThread();
					FactoryData fd = (FactoryData) VelteraSystem.getIfExists(FactoryData.class, Thread.currentThread());
					if (fd != null && fd.recurCallList != null) {
						removeAllCalls(fd);
					}
				}
			}
		}.start();
	}

	/**
	 * CALL RUN: runs the program as a run unit of its own in a new thread.
	 */
	public static void callRun(final String origName, final VelteraCall prg, final Object[] argv, final CobolVar Return,
			final MonitorNotifier notifier) {
		final FactoryData fd = getd(true);
		com.veltera.rts_n.Factory.checkCallThread(libName(origName), false);
		new CallRun(fd.xArgs.gArgs) {
			public void launch() {
				if (notifier != null)
					notifier.startThread();
				Thread thread = Thread.currentThread();
				fd.addThreadDependingData(thread);
				try {
					setReturn(Return, Factory.call(origName, prg, argv, true));
				} finally {
					fd.removeThreadDependingData(thread);
					stopRun(0, false);
					if (notifier != null)
						notifier.endThread();
				}
			}
		}.start();
	}

	/**
	 * CALL CLIENT THREAD: a program on the client, called from a new thread of this environment.
	 */
	public static void clientCallThread(final NumericVar threadHandle, final String origName, final Object[] argv,
			final CobolVar Return, final MonitorNotifier notifier) {
		new Monitor(threadHandle, getCurrentMonitor()) {
			public void launch() {
				if (notifier != null)
					notifier.startThread();
				setReturn(Return, com.veltera.rts_n.Factory.clientCall(clientCallName(origName), argv, true, false));
				if (notifier != null)
					notifier.endThread();
			}
		}.start();
	}

	/**
	 * CALL CLIENT RUN: a program on the client, called from a new run unit.
	 */
	public static void clientCallRun(final String origName, final Object[] argv, final CobolVar Return,
			final MonitorNotifier notifier) {
		final FactoryData fd = getd(true);
		new CallRun(fd.xArgs.gArgs) {
			public void launch() {
				if (notifier != null)
					notifier.startThread();
				Thread thread = Thread.currentThread();
				fd.addThreadDependingData(thread);
				try {
					setReturn(Return, com.veltera.rts_n.Factory.clientCall(clientCallName(origName), argv, true, false));
				} finally {
					fd.removeThreadDependingData(thread);
					if (notifier != null)
						notifier.endThread();
				}
			}
		}.start();
	}

	/**
	 * The client asked to step into the debugger: a live debugging session suspends at the next
	 * statement (Debugger.suspending). Nothing happens without the debugger classes.
	 */
	public static void setStepIntoDebugStatus() {
		try {
			classForName("com.veltera.debugger.Debugger").getMethod("suspending", new Class[0]).invoke(null, new Object[0]);
		} catch (Exception e) {
		}
	}

	public static Monitor getCurrentMonitor() {
		return com.veltera.rts_n.Factory.getCurrentMonitor();
	}

	public static Monitor getMonitorById(int id) {
		return com.veltera.rts_n.Factory.getMonitorById(id);
	}

	public static Monitor getLastThread() {
		return com.veltera.rts_n.Factory.getLastThread();
	}

	public static Object[] getMonitors() {
		return com.veltera.rts_n.Factory.getMonitors();
	}

	public static int getCurrentThreadId() {
		return com.veltera.rts_n.Factory.getCurrentThreadId();
	}

	/** SEND: as rts_n's, for this runtime's items. */
	public static void send(NumericVar handle, CobolVar msg, boolean last) {
		Monitor cm = getCurrentMonitor();
		Monitor dest = null;
		if (handle != null) {
			try {
				dest = getMonitorById(handle.toint());
				if (dest != null)
					cm.send(dest, msg);
			} catch (ClassCastException cce) {
				throw new VelteraRuntimeException(9, handle.getName());
			}
		} else if (last) {
			dest = cm.getLastMonitor();
			if (dest == null) {
				throw new ThreadException(10);
			}
			cm.send(dest, msg);
		} else {
			Object[] objs = getMonitors();
			for (int i = 0; i < objs.length; i++) {
				dest = (Monitor) objs[i];
				if (dest != cm)
					cm.send(dest, msg);
			}
		}
	}

	/** RECEIVE: as rts_n's, for this runtime's items. */
	public static void receive(NumericVar handle, CobolVar msg, boolean last, CobolVar timeout, NumericVar handleStart,
			CobolVar msgDim, CobolVar status) throws ThreadException {
		int iHandle = 0;
		Monitor cm = getCurrentMonitor();
		if (handle != null) {
			iHandle = handle.toint();
		} else if (last) {
			Monitor dest = cm.getLastMonitor();
			if (dest != null) {
				iHandle = dest.getId();
			}
		}
		try {
			if (handleStart != null) {
				handleStart.set(iHandle);
			}
			int dim = cm.receive(iHandle, msg, timeout != null ? timeout.tolong() * 10 : -1);
			if (msgDim != null) {
				msgDim.set(dim);
			}
			if (status != null) {
				status.set(ThreadException.getCode(dim > msg.length() ? 4 : 0));
			}
		} catch (ThreadException te) {
			if (status != null) {
				status.set(te.getCode());
			}
			throw te;
		}
	}

	/** RECEIVE … FROM ANY THREAD: as rts_n's, for this runtime's items. */
	public static void receiveAll(CobolVar msg, NumericVar whichHandle, CobolVar msgDim, CobolVar status)
			throws ThreadException {
		Monitor cm = getCurrentMonitor();
		try {
			int dim = cm.receiveAll(msg, whichHandle);
			if (msgDim != null) {
				msgDim.set(dim);
			}
			if (status != null) {
				status.set(ThreadException.getCode(dim > msg.length() ? 4 : 0));
			}
		} catch (ThreadException ece) {
			ece = (ece.getNum() == 99) && com.veltera.rts_n.Factory.getMonitorsCount() == 1 ? new ThreadException(10) : ece;
			if (status != null) {
				status.set(ece.getCode());
			}
			throw ece;
		}
	}

	public static void setPriority(NumericVar handle, CobolVar priority) {
		Monitor cm = handle != null ? getMonitorById(handle.toint()) : getCurrentMonitor();
		if (cm == null) {
			throw new ThreadException(10);
		}
		cm.setPriority(Math.max(1, Math.min(10, priority.toint())));
	}

	public static int vsPositioningType(CobolVar positioning) {
		return positioning.toString().charAt(0) == '1' ? 3 : 1;
	}

	public static int vsPositioningLines(CobolVar positioning) {
		switch (positioning.toString().charAt(0)) {
		case '1':
		case '+':
			return 0;
		case '-':
			return 3;
		case '0':
			return 2;
		default:
			return 1;
		}
	}

	public static int getPrintBackgroundMonitorCount() {
		return com.veltera.rts_n.Factory.getPrintBackgroundMonitorCount();
	}

	public static String getAction(int id) {
		return com.veltera.rts_n.Factory.getAction(id);
	}

	public static void putAction(int id, String action) {
		com.veltera.rts_n.Factory.putAction(id, action);
	}

	public static final boolean isDPC() {
		return com.veltera.rts_n.Factory.isDPC();
	}

	public static final char getCS() {
		return com.veltera.rts_n.Factory.getCS();
	}

	public static boolean mustExecuteDebugCode() {
		return com.veltera.rts_n.Factory.mustExecuteDebugCode();
	}

	public static void pushMethodLocalStorage(Object ls) {
		com.veltera.rts_n.Factory.pushMethodLocalStorage(ls);
	}

	public static void popMethodLocalStorage() {
		com.veltera.rts_n.Factory.popMethodLocalStorage();
	}

	public static void pushMethodThreadLocalStorage(Object obj) {
		com.veltera.rts_n.Factory.pushMethodThreadLocalStorage(obj);
	}

	public static void popMethodThreadLocalStorage() {
		com.veltera.rts_n.Factory.popMethodThreadLocalStorage();
	}

	public static int getHashcode(String key) {
		return com.veltera.rts_n.Factory.getHashcode(key);
	}

	public static void throwInvalidHandle(String handleName) {
		com.veltera.rts_n.Factory.throwInvalidHandle(handleName);
	}

	public static void log(String m) {
		com.veltera.rts_n.Factory.log(m);
	}

	// ---------------------------------------------------------------------------------------
	// storage and data items (byte[] storage)
	// ---------------------------------------------------------------------------------------


  /**
   * New working memory starts filled with SPACE unless an initial byte is given.
   */
  public static byte[] getMem(int byteCount) {
    byte[] m = new byte[byteCount];
    myFill(m, 0, byteCount, SPACE);
    return m;
  }
  
  public static byte[] getMem(int byteCount, byte initChar) {
	    byte[] m = new byte[byteCount];
	    myFill(m, 0, byteCount, initChar);
	    return m;
  }

  /**
   * Same as getMem: storage in byte[] has no optimized form to leave out.
   */
  public static byte[] getNotOptmzdMem(int byteCount) {
    return getMem(byteCount);
  }
  
  /**
   * Returns null when no external with this name is registered. An existing one must have exactly
   * the same class name and maximum length, otherwise error 18 is raised.
   */
  private static CobolVar getExt(String name, String type, int length) {
	    CobolVar c = (CobolVar)getd(true).externVars.get(name);
	    if(c != null) {
	    	if(!c.getClass().getName().equals(type) || c.getMaxLength() != length)
	    		throw new VelteraRuntimeException(18, name);
	    }
	    return c;
  }

  private static PicXAnyLength getExtPicXAnyLength(String name, String type, int length) {
	    return (PicXAnyLength)getExt(name, type, length);
  }

  private static PicNAnyLength getExtPicNAnyLength(String name, String type, int length) {
	    return (PicNAnyLength)getExt(name, type, length);
  }
  
  private static PicN getExtPicN(String name, String type, int length) {
    return (PicN)getExt(name, type, length);
  }

  private static PicX getExtPicX(String name, String type, int length) {
    return (PicX)getExt(name, type, length);
  }

  private static NumericVar getExtNumVar(String name, String type, int length) {
    return (NumericVar)getExt(name, type, length);
  }
  
  private static PicNumEdit getExtNumEdit(String name, String type, int length) {
    return (PicNumEdit)getExt(name, type, length);
  }
  
  private static ObjectVar getExtObjVar(String name, String type, int length) {
    return (ObjectVar)getExt(name, type, length);
  }

  private static void setExt(String name, CobolVar p) {
	    getd(true).externVars.put(name, p);
  }

  public static PicNumEdit getVarNumEdit(CobolVar addr, int offset, final int length, boolean addrExt, CobolVar init,
      int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma, String pic) {
    // An external field cannot be placed over another variable's storage, so this form rejects it
    // with error 3.
    if (addrExt) { // EXTERNAL FIELD !!!
      throw new VelteraRuntimeException(3
          , "Invalid external variable:"
          +name);
    }
    PicNumEdit pnum = new PicNumEdit(addr, offset, length, dimensionsSize, dimensions, name, pic, isDecPointComma );
    if (init!=null) {
      // When the item has dimensions, a fresh index array of the same length is passed along
      // with them; otherwise both are null.
      pnum.valueToTable(init, dimensions!=null?new int[dimensions.length]:null, dimensions, 0);
    }
    return pnum;
  }

  /**
   * Same rules as above, but the field is built over raw memory, so it may be external.
   */
  public static PicNumEdit getVarNumEdit(byte[] a, int offset, final int length, boolean addrExt, CobolVar init,
			int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma,
			String pic) {
	PicNumEdit result;
	if (addrExt) {
		// The first declaration creates and registers the external field and applies the initial
		// value. Later declarations share that same storage and do not reset it.
		if ((result = getExtNumEdit(name, PicNumEdit.class.getName(), length)) == null) {
			setExt(name, result = new PicNumEdit(a, offset, length, dimensionsSize,dimensions,name,pic,isDecPointComma));
			if (init != null) {
				result.valueToTable(
						init,
						dimensions != null ? new int[dimensions.length]
								: null, dimensions, 0);
			}
		}
	} else {
		result = new PicNumEdit(a, offset, length, dimensionsSize,dimensions,name,pic,isDecPointComma);
		if (init != null) {
			result.valueToTable(init, dimensions != null ? new int[dimensions.length]
					: null, dimensions, 0);
		}
	}
	return result;
  }

  public static PicNumEdit getVarNumEdit(CobolVar addr, int offset, final int length, boolean addrExt, CobolVar init,
      int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma, String pic, boolean blankWhenZero, char currencySign) {
    if (addrExt) { // EXTERNAL FIELD !!!
      throw new VelteraRuntimeException(3
          , "Invalid external variable:"
          +name);
    }
    PicNumEdit pnum = new PicNumEdit(addr, offset, length, dimensionsSize, dimensions, name, pic, isDecPointComma, blankWhenZero, currencySign );
    if (init!=null) {
      pnum.valueToTable(init, dimensions!=null?new int[dimensions.length]:null, dimensions, 0);
    }
    return pnum;
  }
  
  public static PicNumEdit getVarNumEdit(byte[] a, int offset, final int length, boolean addrExt, CobolVar init,
			int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma,
			String pic, boolean blankWhenZero, char currencySign) {
	PicNumEdit result;
	if (addrExt) {
		if ((result = getExtNumEdit(name, PicNumEdit.class.getName(), length)) == null) {
			setExt(name, result = new PicNumEdit(a, offset, length, dimensionsSize,dimensions,name, pic, isDecPointComma, blankWhenZero, currencySign));
			if (init != null) {
				result.valueToTable(
						init,
						dimensions != null ? new int[dimensions.length]
								: null, dimensions, 0);
			}
		}
	} else {
		result = new PicNumEdit(a, offset, length, dimensionsSize,dimensions,name, pic, isDecPointComma, blankWhenZero, currencySign );
		if (init != null) {
			result.valueToTable(init, dimensions != null ? new int[dimensions.length]
					: null, dimensions, 0);
		}
	}
	return result;
  }

  /**
   * Form that also names the currency text (CURRENCY SIGN "text" WITH PICTURE SYMBOL c). The item
   * edits with the picture symbol currencySign; PictureAnalyzer handles one-character signs only.
   */
  public static PicNumEdit getVarNumEdit(CobolVar addr, int offset, final int length, boolean addrExt, CobolVar init,
      int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma, String pic, boolean blankWhenZero,
      String currencyText, char currencySign) {
    return getVarNumEdit(addr, offset, length, addrExt, init, dimensionsSize, dimensions, name, isDecPointComma, pic, blankWhenZero, currencySign);
  }

  public static PicNumEdit getVarNumEdit(byte[] a, int offset, final int length, boolean addrExt, CobolVar init,
      int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma, String pic, boolean blankWhenZero,
      String currencyText, char currencySign) {
    return getVarNumEdit(a, offset, length, addrExt, init, dimensionsSize, dimensions, name, isDecPointComma, pic, blankWhenZero, currencySign);
  }


/*
 * Static factory for the runtime's COBOL data items. Each item kind has two overloads. The byte[]
 * overload places the item at an offset in a byte[] block and may share it as an external. The
 * CobolVar overload places it inside the storage of an existing variable and rejects externals.
 * When init is non-null, its value is moved into a newly built item (into every occurrence of a
 * table).
 */

    /**
     * Builds an alphanumeric any-length item. For an external, an item already registered under
     * name is returned as it is, so memory, offset, dimensionsSize and dimensions from this call
     * are ignored. init is also not applied again.
     */
    public static PicXAnyLength getVarXAnyLength(byte[] memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {
	PicXAnyLength ezv = null;
	if (external) {
	    // A null result means no external of this name has been registered yet. This call then
	    // creates and registers it.
	    ezv = getExtPicXAnyLength(name, PicXAnyLength.class.getName(), size);
	    if (ezv == null) {
		ezv = new PicXAnyLength(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
		// The registered object is the one later external lookups for this name hand back.
		setExt(name, ezv);
		if (init != null) {
		    // The index array is freshly allocated and zero-filled, with one slot per dimension in
		    // dimensions. For example, dimensions {10, 5} gives {0, 0}. A null dimensions array passes
		    // null, and the trailing 0 is the starting position.
		    init.moveToTable((IPicAnyLength) ezv, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    }
	} else {
	    ezv = new PicXAnyLength(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable((IPicAnyLength) ezv, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return ezv;
    }

    /**
     * The storage lives inside cv, so it cannot be external. Asking for an external throws runtime
     * error 3 before anything is built.
     */
    public static PicXAnyLength getVarXAnyLength(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {
	
	PicXAnyLength bcv = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    bcv = new PicXAnyLength(cv, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable((IPicAnyLength) bcv, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return bcv;
    }

    /**
     * Delegates unchanged to getVarAlphanum.
     */
    public static PicX getVarAlphanumPrv(byte[] memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {
	return getVarAlphanum(memory, offset, size, external, init, dimensionsSize, dimensions, name, bFileRecord, isJustified);
    }	

    /**
     * Unlike the any-length and national factories, this always returns a new PicX object. When an
     * external of this name already exists, the new object takes over that external's memory
     * rather than being replaced by it.
     */
    public static PicX getVarAlphanum(byte[] memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {

	// The item is built at memory/offset before the external lookup. In the reuse case this
	// placement is then superseded by useMemoryOf.
	PicX pic = new PicX(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);

	if (external) {
	    PicX extPic = getExtPicX(name, PicX.class.getName(), size);
	    if (extPic == null) {
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    } else {
		// The new object now shares storage with the registered one. It is not registered itself,
		// and init is not applied, because the registered item already took its value when it was
		// first created.
		pic.useMemoryOf(extPic);
	    }
	} else {
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;

    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static PicX getVarAlphanum(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {

	PicX pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicX(cv, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * Same flow as getVarXAnyLength for the national any-length type. A registered external is
     * returned as is, and the arguments of this call are ignored for it.
     */
    public static PicNAnyLength getVarNAnyLength(byte[] memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {
	PicNAnyLength ezv = null;
	if (external) {
	    ezv = getExtPicNAnyLength(name, PicNAnyLength.class.getName(), size);
	    if (ezv == null) {
		ezv = new PicNAnyLength(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
		setExt(name, ezv);
		if (init != null) {
		    init.moveToTable((IPicAnyLength) ezv, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    }
	} else {
	    ezv = new PicNAnyLength(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable((IPicAnyLength) ezv, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return ezv;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static PicNAnyLength getVarNAnyLength(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {
	PicNAnyLength bcv = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    bcv = new PicNAnyLength(cv, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable((IPicAnyLength) bcv, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return bcv;
    }	

    /**
     * A registered external is returned as the same shared object. Only a first-time external or a
     * non-external item is built here and given the value of init.
     */
    public static PicN getVarNational(byte[] memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {
	PicN pic = null;
	if (external) {
	    pic = getExtPicN(name, PicN.class.getName(), size);
	    if (pic == null) {
		pic = new PicN(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    } 
	} else {
	    pic = new PicN(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static PicN getVarNational(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {

	PicN pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicN(cv, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * Builds a display numeric item. The digit count before the point is precison - decimals; for
     * example, precison 7 with decimals 2 gives 5 integer digits and 2 decimals. size is passed to
     * the external lookup, not to the constructor. The code 0 is what separates this factory from
     * getVarDisplay1 (1), getVarDisplayMF (2) and getVarDisplayMBP (3), which are otherwise
     * identical.
     */
    public static NumericVar getVarDisplayAcu(byte[] memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {
	NumericVar pic = null;
	if (external) {
	    // All four non-LZ display factories pass the same class name, PicDisplay, to this lookup
	    // whatever code they build with.
	    pic = getExtNumVar(name, PicDisplay.class.getName(), size);
	    if (pic == null) {
		pic = new PicDisplay(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
			0, isSignSeparate, isSignLeading, isDecPointComma);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    } 
	} else {
	    pic = new PicDisplay(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    0, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload of getVarDisplayAcu; an external request throws error 3.
     */
    public static NumericVar getVarDisplayAcu(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplay(cv, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    0, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

	/**
	 * getVarDisplayAcu for a picture with P: pLen implied positions, whole digits when positive,
	 * decimals when negative (PicDisplayWP).
	 */
	public static NumericVar getVarDisplayAcuWP(byte[] mem, int offset, int reLen, boolean isEXT, NumericVar reVar,
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
			boolean isSigned, boolean isSignSeparate, boolean isSignLeading, int pLen) {
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicDisplayWP.class.getName(), reLen);
			if (var1 != null)
				return var1;
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 0, isSignSeparate, isSignLeading, isDecPointComma, pLen);
			setExt(name, var1);
		} else {
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 0, isSignSeparate, isSignLeading, isDecPointComma, pLen);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	public static NumericVar getVarDisplayAcuWP(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
			boolean isSigned, boolean isSignSeparate, boolean isSignLeading, int pLen) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplayWP(memArea, offset, totalDigits - decimalDigits, decimalDigits, isSigned,
				dimensionsSize, dimensions, name, 0, isSignSeparate, isSignLeading, isDecPointComma, pLen);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

    /**
     * Identical to getVarDisplayAcu except that code 1 is passed to PicDisplay.
     */
    public static NumericVar getVarDisplay1(byte[] memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {
	NumericVar pic = null;
	if (external) {
	    pic = getExtNumVar(name, PicDisplay.class.getName(), size);
	    if (pic == null) {
		pic =  new PicDisplay(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
			1, isSignSeparate, isSignLeading, isDecPointComma);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    } 
	} else {
	    pic = new PicDisplay(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    1, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static NumericVar getVarDisplay1(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplay(cv, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    1, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * Identical to getVarDisplayAcu except that code 2 is passed to PicDisplay.
     */
    public static NumericVar getVarDisplayMF(byte[] memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {
	NumericVar pic = null;
	if (external) {
	    pic = getExtNumVar(name, PicDisplay.class.getName(), size);
	    if (pic == null) {
		pic =  new PicDisplay(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
			2, isSignSeparate, isSignLeading, isDecPointComma);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    }
	} else {
	    pic = new PicDisplay(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    2, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static NumericVar getVarDisplayMF(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplay(cv, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    2, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * PicDisplay with code 3; otherwise as getVarDisplayAcu.
     */
    public static NumericVar getVarDisplayMBP(byte[] memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned,
	    boolean isSignSeparate, 
	    boolean isSignLeading) {
	NumericVar pic = null;
	if (external) {
	    pic = getExtNumVar(name, PicDisplay.class.getName(), size);
	    if (pic == null) {
		pic = new PicDisplay(memory, offset, precison-decimals, decimals, isSigned, dimensionsSize, dimensions, name,
			3, isSignSeparate, isSignLeading, isDecPointComma);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    }
	} else {
	    pic = new PicDisplay(memory, offset, precison-decimals, decimals, isSigned, dimensionsSize, dimensions, name,
		    3, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static NumericVar getVarDisplayMBP(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned,
	    boolean isSignSeparate, 
	    boolean isSignLeading) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplay(cv, offset, precison-decimals, decimals, isSigned, dimensionsSize, dimensions, name,
		    3, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

/*
 * Static factories that build one numeric variable per call. Most kinds come as a pair. One
 * overload lays the item out in a byte[] block and can share external items by name. The other
 * lays it over a CobolVar and rejects external items. In both, when reVar is non-null the new item
 * is passed to reVar.moveToTable before it is returned.
 */

	// DISPLAY

	public static NumericVar getVarDisplayRea(byte[] mem, int offset, int memAddrIdx, boolean isExternal,
											  NumericVar reVar, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma,
											  int totalDigits, int decimalDigits, boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {

		NumericVar var1;
		if (isExternal) {
			// The lookup gets the item name and this class's name. A non-null result is returned
			// at once, so an external item that already exists is never passed to
			// reVar.moveToTable again and is not registered a second time.
			var1 = getExtNumVar(name, PicDisplay.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			// Integer digits are derived as totalDigits - decimalDigits. For example, 7 total
			// digits with 2 decimals gives 5 integer digits. Negative results are not checked
			// here.
			var1 = new PicDisplay(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize, dimensions,
					name, 4, isSignSeparate, isSignLeading, isDecPointComma);
			// Only a newly built external item is registered; the early return above skips this
			// for one that was found.
			setExt(name, var1);
		} else
			var1 = new PicDisplay(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize, dimensions,
					name, 4, isSignSeparate, isSignLeading, isDecPointComma);
		// For a redefining item, reVar gets the new var, a zero-filled index array as deep as
		// dimensions (null when the item is not in a table), dimensions itself and a start of
		// 0.
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	/**
	 * This overload places the item inside memArea at offset instead of in a byte[] block. reLen
	 * is not passed to PicDisplay.
	 */
	public static NumericVar getVarDisplayRea(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
											  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits, boolean isSigned,
											  boolean isSignSeparate, boolean isSignLeading) {
		// An item laid over another variable's storage cannot be external. With isEXT set, this
		// overload always throws error 3 before any object is built.
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplay(memArea, offset, totalDigits - decimalDigits, decimalDigits, isSigned,
				dimensionsSize, dimensions, name, 4, isSignSeparate, isSignLeading, isDecPointComma);
		if (reVar != null) {
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		}
		return var1;
	}

	// BINARY

	public static NumericVar getVarBinary(byte[] mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
										  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										  boolean isSigned, boolean isSignSeparate, boolean isSignLeading, boolean assume) {

		// assume is forwarded as the last constructor argument. The overloads without that
		// parameter pass false instead.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, Pic9Comp_4.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			// Pic9Comp_4 takes memAddrIdx as well as offset, and isSigned comes before the
			// digit counts, unlike PicDisplay. isSignSeparate and isSignLeading are accepted
			// but not forwarded for binary items.
			var1 = new Pic9Comp_4(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, assume);
			setExt(name, var1);
		} else {
			var1 = new Pic9Comp_4(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, assume);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	public static NumericVar getVarBinary(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
										  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										  boolean isSigned, boolean isSignSeparate, boolean isSignLeading, boolean assume) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		// Here reLen fills the slot the byte[] overload fills with memAddrIdx.
		NumericVar var1 = new Pic9Comp_4(memArea, offset, reLen, isSigned, totalDigits - decimalDigits,
				decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, assume);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	public static NumericVar getVarBinary(byte[] mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
										  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										  boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		// Same as the overload above, with assume fixed to false.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, Pic9Comp_4.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			var1 = new Pic9Comp_4(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, false);
			setExt(name, var1);
		} else {
			var1 = new Pic9Comp_4(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, false);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	public static NumericVar getVarBinary(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
										  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										  boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new Pic9Comp_4(memArea, offset, reLen, isSigned, totalDigits - decimalDigits,
				decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, false);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	// NATIVE BINARY

	public static NumericVar getVarNativeBinary(byte[] mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading, boolean assume) {

		// Same shape as the BINARY factory, but it builds Pic9Comp_5. The external lookup uses
		// Pic9Comp_5's class name, so it is kept apart from a Pic9Comp_4 lookup for the same name.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, Pic9Comp_5.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			var1 = new Pic9Comp_5(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, assume);
			setExt(name, var1);
		} else {
			var1 = new Pic9Comp_5(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, assume);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	public static NumericVar getVarNativeBinary(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading, boolean assume) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new Pic9Comp_5(memArea, offset, reLen, isSigned, totalDigits - decimalDigits,
				decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, assume);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	public static NumericVar getVarNativeBinary(byte[] mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		// Same as the overload above, with assume fixed to false.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, Pic9Comp_5.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			var1 = new Pic9Comp_5(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, false);
			setExt(name, var1);
		} else {
			var1 = new Pic9Comp_5(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, false);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	public static NumericVar getVarNativeBinary(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new Pic9Comp_5(memArea, offset, reLen, isSigned, totalDigits - decimalDigits,
				decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, false);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	// FLOAT

	public static NumericVar getVarFloat(byte[] mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
										 int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										 boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {

		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicNativeFloat.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			// The size is fixed at 4 bytes. totalDigits, decimalDigits, isSigned, isSignSeparate
			// and isSignLeading have no effect on a float.
			var1 = new PicNativeFloat(mem, offset, 4, dimensionsSize, dimensions, name, isDecPointComma);
			setExt(name, var1);
		} else {
			var1 = new PicNativeFloat(mem, offset, 4, dimensionsSize, dimensions, name, isDecPointComma);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	public static NumericVar getVarFloat(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
										 int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										 boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		// Also fixed at 4 bytes; only the storage comes from memArea.
		NumericVar var1 = new PicNativeFloat(memArea, offset, 4, dimensionsSize, dimensions, name, isDecPointComma);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	// DOUBLE

	public static NumericVar getVarDouble(byte[] mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
										  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										  boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicNativeDouble.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			// The size is fixed at 8 bytes, and the digit and sign layout parameters have no
			// effect on a double.
			var1 = new PicNativeDouble(mem, offset, 8, dimensionsSize, dimensions, name, isDecPointComma);
			setExt(name, var1);
		} else {
			var1 = new PicNativeDouble(mem, offset, 8, dimensionsSize, dimensions, name, isDecPointComma);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}



/*
 * Factory class for velteRa variables
 */

	/**
	 * Builds a native double variable. Only the CobolVar form exists, so it cannot be declared
	 * external.
	 */
	public static NumericVar getVarDouble(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		// The storage length is always 8 bytes. The digit, scale and sign arguments play
		// no part in building it.
		PicNativeDouble pic9Double=new PicNativeDouble(cvar,offset,8,dimensionsSize,dimensions,name,isDecPointComma);
		// The index array is freshly allocated with one slot per table dimension, and is null for
		// a scalar. The start value is then moved into every occurrence starting at index 0.
		if (startValue!=null)
			startValue.moveToTable(pic9Double,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return pic9Double;
	}

	/**
	 * Builds a Pic9Comp_2 over byte[]. This variant passes 0 as the type argument; the NoAcu
	 * variant passes 10.
	 */
	public static NumericVar getVarDecimalStorageAcu(final byte[] mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			// An external is looked up by name, together with the expected class name and size.
			pic9=getExtNumVar(name,Pic9Comp_2.class.getName(),size);
			// A null result means no variable is registered under this name yet. This call creates
			// and registers it with setExt.
			if (pic9==null) {
				// The constructor takes integer and decimal digits, not total digits. For example,
				// totalDigits 7 with decimal_digits 2 gives 5 integer digits and 2 decimals.
				// pic9 and last_local refer to the same new object.
				setExt(name,pic9=last_local=new Pic9Comp_2(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,0,isDecPointComma));
				// The start value is applied only when this call created the external. An external
				// that is already registered is returned with its current contents untouched.
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			// A non-external variable is always new, so its start value is always applied when one
			// is given.
			pic9=last_local=new Pic9Comp_2(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,0,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * CobolVar overload. External declarations are refused here with runtime error 3 before
	 * anything is built.
	 */
	public static NumericVar getVarDecimalStorageAcu(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_2 bin=new Pic9Comp_2(cvar,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,0,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Same flow as getVarDecimalStorageAcu over byte[]. The only difference is the type argument
	 * 10 given to Pic9Comp_2.
	 */
	public static NumericVar getVarDecimalStorageNoAcu(final byte[] mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_2.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_2(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,10,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_2(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,10,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * Same as the CobolVar Acu overload apart from the type argument 10.
	 */
	public static NumericVar getVarDecimalStorageNoAcu(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_2 bin=new Pic9Comp_2(cvar,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,10,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Builds a Pic9Comp_3 over byte[] with type argument 0. External handling matches
	 * getVarDecimalStorageAcu.
	 */
	public static NumericVar getVarPackedAcu(final byte[] mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_3.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_3(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,0,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_3(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,0,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * CobolVar counterpart of getVarPackedAcu. It refuses externals.
	 */
	public static NumericVar getVarPackedAcu(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_3 bin=new Pic9Comp_3(cvar,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,0,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Delegates with type 10. The isSignSeparate and isSignLeading arguments are dropped at
	 * this point.
	 */
	public static NumericVar getVarPackedNoAcu(final byte[] mem,final int offset,int size,boolean isExternal,final NumericVar startValue,int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		return getVarPackedNoAcu(mem,offset,size,isExternal,startValue,dimensionsSize,dimensions,name,isDecPointComma,totalDigits,decimal_digits,isSigned,10);
	}

	/**
	 * Overload with an explicit type that is forwarded unchanged to Pic9Comp_3. The
	 * getVarPackedNoAcu overloads reach it with 10.
	 */
	public static NumericVar getVarPackedNoAcu(final byte[] mem,final int offset,int size,boolean isExternal,final NumericVar startValue,int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,int type) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_3.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_3(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,type,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_3(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,type,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * Delegates to the type overload with 10, as the byte[] form does.
	 */
	public static NumericVar getVarPackedNoAcu(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue,int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		return getVarPackedNoAcu(cvar,offset,size,isExternal,startValue,dimensionsSize,dimensions,name,isDecPointComma,totalDigits,decimal_digits,isSigned,10);
	}

	/**
	 * Refuses externals before building the Pic9Comp_3 with the caller's type.
	 */
	public static NumericVar getVarPackedNoAcu(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue,int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,int type) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_3 bin=new Pic9Comp_3(cvar,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,type,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Builds a Pic9Comp_6. isSigned is not forwarded, because this constructor takes no
	 * sign or type argument.
	 */
	public static NumericVar getVarPackedUnsignedAcu(final byte[] mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_6.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_6(mem,offset,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,name,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_6(mem,offset,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,name,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	public static NumericVar getVarPackedUnsignedAcu(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_6 bin=new Pic9Comp_6(cvar,offset,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,name,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Builds a Pic9Comp_9, passing isSigned but no type argument. It refuses externals.
	 */
	public static NumericVar getVarOrderedPacked(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_9 bin=new Pic9Comp_9(cvar,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * byte[] form of getVarOrderedPacked, with the same external lookup and first-creation start
	 * value.
	 */
	public static NumericVar getVarOrderedPacked(final byte[] mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_9.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_9(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_9(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * Unlike the packed builders, this one forwards size and the full totalDigits, not integer
	 * digits. Decimals are fixed at 0 and the sign flag is always false, whatever decimal_digits
	 * and isSigned hold.
	 */
	public static NumericVar getVarCompX(final byte[] mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar last_local,bin;
		if (isExternal) {
			// Lookup uses Pic9Comp_X's class name. A variable registered under the same name with
			// another class goes through getExtNumVar with a different key.
			bin=getExtNumVar(name,Pic9Comp_X.class.getName(),size);
			if (bin==null) {
				setExt(name,bin=last_local=new Pic9Comp_X(mem,offset,size,totalDigits,0,dimensionsSize,dimensions,false,name,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			bin=last_local=new Pic9Comp_X(mem,offset,size,totalDigits,0,dimensionsSize,dimensions,false,name,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return bin;
	}

	/**
	 * CobolVar form of getVarCompX, with the same fixed 0 decimals and false sign flag. It
	 * refuses externals.
	 */
	public static NumericVar getVarCompX(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_X blank=new Pic9Comp_X(cvar,offset,size,totalDigits,0,dimensionsSize,dimensions, false,name,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(blank,dimensions!=null?new int[dimensions.length]:null,dimensions, 0);
		return blank;
	}

	/**
	 * Like getVarCompX, with size, full totalDigits and 0 decimals. It differs by forwarding
	 * isSigned instead of a fixed false.
	 */
	public static NumericVar getVarCompN(final byte[] mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar last_local,bin;
		if (isExternal) {
			bin=getExtNumVar(name,Pic9Comp_N.class.getName(),size);
			if (bin==null) {
				setExt(name,bin=last_local=new Pic9Comp_N(mem,offset,size,totalDigits,0,dimensionsSize,dimensions,isSigned,name,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			bin=last_local=new Pic9Comp_N(mem,offset,size,totalDigits,0,dimensionsSize,dimensions,isSigned,name,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return bin;
	}

	/**
	 * CobolVar form of getVarCompN. It refuses externals.
	 */
	public static NumericVar getVarCompN(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_N bin=new Pic9Comp_N(cvar,offset,size,totalDigits,0,dimensionsSize,dimensions,isSigned,name,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Builds a Pic9Comp_1. It forwards size as well as the integer/decimal split, e.g. 5 total
	 * digits with 2 decimals gives 3 integer digits.
	 */
	public static NumericVar getVarShortBinary(final byte[] mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_1.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_1(mem,offset,size,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,isSigned,name,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_1(mem,offset,size,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,isSigned,name,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * CobolVar form of getVarShortBinary. It refuses externals.
	 */
	public static NumericVar getVarShortBinary(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_1 bin=new Pic9Comp_1(cvar,offset,size,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,isSigned,name,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Object variables take only position, dimensionsSize, dimensions and name. All numeric picture
	 * arguments are ignored.
	 */
	public static ObjectVar getVarObject(final com.veltera.types.CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		// The start value is still a NumericVar and is moved into every occurrence of the object
		// table.
		ObjectVar objVar=new ObjectVar(cvar,offset,dimensionsSize,dimensions,name);
		if (startValue!=null)
			startValue.moveToTable(objVar,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return objVar;
	}

	/**
	 * byte[] form of getVarObject. Externals are looked up through getExtObjVar, not getExtNumVar.
	 */
	public static ObjectVar getVarObject(final byte[] mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits, boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		ObjectVar objVar;

		if (isExternal) {
			objVar = getExtObjVar(name,ObjectVar.class.getName(),size);
			// As with numeric externals, the start value is applied only to the first registration
			// under this name.
			if (objVar==null) {
				setExt(name, objVar=new ObjectVar(mem,offset, dimensionsSize, dimensions, name));
				if (startValue!=null) {
					startValue.moveToTable(objVar,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
				}
			}
		} else {
			objVar=new ObjectVar(mem, offset, dimensionsSize, dimensions, name);
			if (startValue!=null)
				startValue.moveToTable(objVar,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return objVar;
	}



	public static NumericVar getVarShort(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		// External items can only be built over byte[]; the CobolVar overloads reject them with
		// error code 3 naming the variable.
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		PicShort cob = new PicShort(m, offset, totalDigits, dimensionsSize, dimensions, iname,
				isDecPointComma);
		if (init != null) {
			// A fresh zero index per table dimension makes moveToTable start at the first element
			// of every dimension, from dimension 0. For a non-table item dimensions is null and so
			// is the index.
			int[] max_occ_dim_index = null;
			if (dimensions != null) {
				max_occ_dim_index = new int[dimensions.length];
			}
			init.moveToTable(cob, max_occ_dim_index, dimensions,
					0);
		}
		return cob;
	}

	public static NumericVar getVarShort(byte[] m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		NumericVar cob = null;
		// The first request for an external name creates, registers and initializes the variable.
		// Later requests with the same name, class name and length get the registered object back,
		// and init is not applied again, so the value set by the first program is kept.
		if (external) {
			cob = getExtNumVar(iname, PicShort.class.getName(), ilen);
			if (cob == null) {
				cob = new PicShort(m, offset, totalDigits, dimensionsSize, dimensions, iname,
						isDecPointComma);
				// Registration comes before init, so the object stored under the name is the same
				// one that gets initialized.
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (dimensions != null) {
						max_occ_dim_index = new int[dimensions.length];
					}
					init.moveToTable(cob, max_occ_dim_index, dimensions,
							0);
				}
			}
		} else {
			cob = new PicShort(m, offset, totalDigits, dimensionsSize, dimensions, iname,
					isDecPointComma);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (dimensions != null) {
					max_occ_dim_index = new int[dimensions.length];
				}
				init.moveToTable(cob, max_occ_dim_index, dimensions,
						0);
			}
		}
		return cob;
	}

	public static NumericVar getVarInt(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		PicInt cob = new PicInt(m, offset, totalDigits, dimensionsSize, dimensions, iname,
				isDecPointComma);
		if (init != null) {
			int[] max_occ_dim_index = null;
			if (dimensions != null) {
				max_occ_dim_index = new int[dimensions.length];
			}
			init.moveToTable(cob, max_occ_dim_index, dimensions,
					0);
		}
		return cob;
	}

	public static NumericVar getVarInt(byte[] m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		NumericVar cob = null;
		if (external) {
			cob = getExtNumVar(iname, PicInt.class.getName(), ilen);
			if (cob == null) {
				cob = new PicInt(m, offset, totalDigits, dimensionsSize, dimensions, iname,
						isDecPointComma);
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (dimensions != null) {
						max_occ_dim_index = new int[dimensions.length];
					}
					init.moveToTable(cob, max_occ_dim_index, dimensions,
							0);
				}
			}
		} else {
			cob = new PicInt(m, offset, totalDigits, dimensionsSize, dimensions, iname, isDecPointComma);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (dimensions != null) {
					max_occ_dim_index = new int[dimensions.length];
				}
				init.moveToTable(cob, max_occ_dim_index, dimensions,
						0);
			}
		}
		return cob;
	}

	public static NumericVar getVarLong(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		PicLong cob = new PicLong(m, offset, totalDigits, dimensionsSize, dimensions, iname,
				isDecPointComma);
		if (init != null) {
			int[] max_occ_dim_index = null;
			if (dimensions != null) {
				max_occ_dim_index = new int[dimensions.length];
			}
			init.moveToTable(cob, max_occ_dim_index, dimensions,
					0);
		}
		return cob;
	}

	public static NumericVar getVarLong(byte[] m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		NumericVar cob = null;
		if (external) {
			cob = getExtNumVar(iname, PicLong.class.getName(), ilen);
			if (cob == null) {
				cob = new PicLong(m, offset, totalDigits, dimensionsSize, dimensions, iname,
						isDecPointComma);
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (dimensions != null) {
						max_occ_dim_index = new int[dimensions.length];
					}
					init.moveToTable(cob, max_occ_dim_index, dimensions,
							0);
				}
			}
		} else {
			cob = new PicLong(m, offset, totalDigits, dimensionsSize, dimensions, iname, isDecPointComma);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (dimensions != null) {
					max_occ_dim_index = new int[dimensions.length];
				}
				init.moveToTable(cob, max_occ_dim_index, dimensions,
						0);
			}
		}
		return cob;
	}

	public static PicX getFigurativeSpace() {
		return new PicX(" ") {
			@Override
			protected final int getFigurativeType() {
				return -2;
			}
		};
	}

	public static NumericLiteralAll getFigurativeZero(
			boolean alphanumeric_or_national_context) {
		return new NumericLiteralAll(0L, 1, 0, alphanumeric_or_national_context) {
			@Override
			protected final int getFigurativeType() {
				return -3;
			}
		};
	}

	public static PicX getStrLiteral(String str) {
		return PicX.literal(str);
	}

	public static PicX getStrLiteral(byte[] str) {
		return new PicX(str);
	}

	public static PicN getStrLiteralN(String str) {
		return PicN.literalN(str);
	}

	public static PicN getStrLiteralN(byte[] str) {
		return new PicN(str);
	}

	public static PicX getStrLiteralH(String str) {
		return getStrLiteral(RtsUtil.hexToBytes(str));
	}

	public static PicN getStrLiteralNH(String str) {
		return getStrLiteralN(RtsUtil.hexToBytes(str));
	}

	public static LiteralAll getAllLiteralH(String levels) {
		return getAllLiteral(RtsUtil.hexToBytes(levels));
	}

	public static com.veltera.types.LiteralAllN getAllLiteralN(byte[] levels) {
		return new com.veltera.types.LiteralAllN(levels);
	}

	public static com.veltera.types.LiteralAllN getAllLiteralN(String levels) {
		return new com.veltera.types.LiteralAllN(levels);
	}

	public static com.veltera.types.LiteralAllN getAllLiteralNH(String levels) {
		return getAllLiteralN(RtsUtil.hexToBytes(levels));
	}

	public static LiteralAll getFigurativeQuote() {
		return new LiteralAll("\"") {
			@Override
			protected final int getFigurativeType() {
				return -4;
			}
		};
	}

	public static LiteralAll getFigurativeAllSpace() {
		return new LiteralAll(" ") {
			@Override
			protected final int getFigurativeType() {
				return -2;
			}
		};
	}

	public static com.veltera.types.Pic1 getBooleanLiteral(String literal) {
		return new com.veltera.types.Pic1(literal);
	}

	public static PicN getResource(String name) {
		return new PicN(_getResource(name));
	}

	public static PicX getResourceX(String name) {
		return new PicX(_getResource(name));
	}

	/** A CALL BY VALUE literal of a native size: a COMP-N item of that many bytes holding the value. */
	public static NumericVar getNativeInt(long val, int ilen, int scale, int java_size, boolean unsigned) {
		NumericVar cob = getVarCompN(getMem(java_size), 0, java_size, false, null, null, null, "", unsigned, 4, 0, false,
				false, false);
		cob.set(val);
		return cob;
	}

	public static LiteralAll getAllLiteral(byte[] levels) {
		return new LiteralAll(levels);
	}

	public static LiteralAll getAllLiteral(String levels) {
		return new LiteralAll(levels);
	}

	public static NumericVar getNumLiteral(long num, int ilen, int dec,
			boolean signed) {
		// Only the one-digit, no-decimal zero returns the shared NumericVar.ZERO object, so
		// callers must never change the returned value. A zero with any other length or scale gets
		// its own literal.
		if (num == 0 && ilen == 1 && dec == 0) {
			return NumericVar.ZERO;
		}
		return NumericVar.literal(num, ilen, dec, signed);
	}

	public static NumericVar getNumLiteral(String num, boolean signed) {
		return NumericVar.literal(num, signed);
	}

	public static NumericVar getNumLiteral(double num, boolean signed) {
		return NumericVar.literal(num, signed);
	}

	public static NumericLiteralAll getAllNumLiteral(long num, int ilen,
			int dec, boolean signed) {
		return new NumericLiteralAll(num, ilen, dec, signed);
	}

	/**
	 * Unlike the long overload, a double "all" literal is returned as a plain numeric literal, not
	 * a NumericLiteralAll.
	 */
	public static NumericVar getAllNumLiteral(double num, boolean signed) {
		return NumericVar.literal(num, signed);
	}

	/*
	 * 01 SYSTEM-INFORMATION. 05 OPERATING-SYSTEM PIC X(10). 05 USER-ID PIC X(12).
	 * 05 STATION-ID PIC X(12). 05 FUNCTION-KEYS. 10 F1 PIC X. 88
	 * F1-PRESENT VALUE ’Y’ FALSE IS ’N’. 10 F2 PIC X. 88 F2-PRESENT
	 * VALUE ’Y’ FALSE IS ’N’. 10 F9 PIC X. 88 F9-PRESENT VALUE ’Y’ FALSE
	 * IS ’N’. 10 F10 PIC X. 88 F10-PRESENT VALUE ’Y’ FALSE IS ’N’. 05
	 * RUNTIME-VERSION PIC X(6). 10 RUNTIME-MAJOR-VERSION PIC 99. 10
	 * RUNTIME-MINOR-VERSION PIC 99. 10 RUNTIME-RELEASE PIC 99. 05
	 * GRAPH-OR-CHAR PIC X. 88 GRAPH VALUE ’G’. 88 CHAR VALUE ’C’. 05
	 * SERIAL-NUMBER PIC X(20). 10 SERIAL-NUM PIC X(9). 10 KEY-NUM PIC
	 * X(11). 05 LINK-STATE PIC X. 88 LINK-ALIVE VALUE ’1’. 88
	 * LINK-BROKEN VALUE ’0’. 05 HAS-CONSOLE-WINDOW PIC X. 88
	 * NOT-REMOTE-UI VALUE ’N’. 88 REMOTE-UI VALUE ’Y’. 05 filler pic x
	 * occurs 128. 05 filler pic x occurs 64.
	 */
	public static PicX acceptFromSystemInfo() {
		// This builds a 68-byte record. The offsets are OS 0-9, user 10-21, station 22-33, one
		// byte per function key at 34-37, version 38-43, 44, serial 45-64, link 65, 66 and 67.
		PicX rec = getVarAlphanum(getMem(68), 0, 68, false, null, null, null,
				"SYSTEM-INFORMATION", false, false);
		PicX os = getVarAlphanum(rec, 0, 10, false, null, null, null,
				"OPERATING-SYSTEM", false, false);
		PicX uId = getVarAlphanum(rec, 10, 12, false, null, null, null,
				"USER-ID", false, false);
		PicX sId = getVarAlphanum(rec, 22, 12, false, null, null, null,
				"STATION-ID", false, false);
		PicX f1 = getVarAlphanum(rec, 34, 1, false, null, null, null,
				"FILLER", false, false);
		PicX f2 = getVarAlphanum(rec, 35, 1, false, null, null, null,
				"FILLER", false, false);
		PicX f9 = getVarAlphanum(rec, 36, 1, false, null, null, null,
				"FILLER", false, false);
		PicX f10 = getVarAlphanum(rec, 37, 1, false, null, null, null,
				"FILLER", false, false);
		PicX rtv = getVarAlphanum(rec, 38, 6, false, null, null, null,
				"RUNTIME-VERSION", false, false);
		NumericVar rtvma = getVarDisplayAcu(rtv, 38, 2, false, null, null,
				null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false,
				false);
		NumericVar rtvmi = getVarDisplayAcu(rtv, 40, 2, false, null, null,
				null, "RUNTIME-MINOR-VERSION", false, 2, 0, false, false,
				false);
		NumericVar rtvre = getVarDisplayAcu(rtv, 42, 2, false, null, null,
				null, "RUNTIME-RELEASE", false, 2, 0, false, false, false);
		PicX filler = getVarAlphanum(rec, 44, 1, false, null, null, null,
				"FILLER", false, false);
		PicX serial = getVarAlphanum(rec, 45, 20, false, null, null, null,
				"SERIAL-NUMBER", false, false);
		PicX linkAlive = getVarAlphanum(rec, 65, 1, false, null, null, null,
				"FILLER", false, false);
		getVarAlphanum(rec, 66, 1, false, null, null,
				null, "FILLER", false, false);
		PicX is64bit = getVarAlphanum(rec, 67, 1, false, null, null, null,
				"FILLER", false, false);
		// ------------------------------------------------------------
		os.set(Config.getProperty3(".os.name", System.getProperty("os.name", "")));
		uId.set(Config.getProperty3(".user.name", System.getProperty("user.name", "")));
		sId.set(Config.getProperty3(".station", ""));
		f1.set("Y");
		f2.set("Y");
		f9.set("Y");
		f10.set("Y");
		// rtv
		filler.set("N");
		rtvma.set(CobolNum.noo(Version.major, 0), false, false);
		rtvmi.set(CobolNum.noo(Version.minor, 0), false, false);
		rtvre.set(CobolNum.noo(Version.spack, 0), false, false);
		String serialSt = "XXXXXXXXXXXXXXXXXXXX";
		String csurl = Config.getProperty3(".licinfo", serialSt);
		if (csurl.length() > 0) {
			// The last 9 characters of .licinfo are dropped. The rest is split on the literal
			// "##", and the second piece is used up to its first '/'. With fewer than two pieces,
			// the 20 X placeholder stays.
			String[] s1 = csurl.substring(0, csurl.length() - 9).split(
					"(##)");
			if (s1.length > 1) {
				serialSt = s1[1];
				int slashInd = serialSt.indexOf('/');
				if (slashInd >= 0) {
					serialSt = serialSt.substring(0, slashInd);
				}
			}
		}
		serial.set(serialSt);
		linkAlive.set("Y");
		is64bit.set(OSValidator.is64bit() ? "Y" : "N");
		return rec;
	}

	/**
	   Supports the WAIT-END verb (both for entry thread and
	   veltera threads).
	 */
	public static void waitEnd(
	        NumericVar handle, boolean last, 
	        CobolVar timeout, NumericVar handleStart, 
	        CobolVar dim, CobolVar status) 
	        throws ThreadException 
	{
		int h = 0;
		Monitor cm = getCurrentMonitor();
		if (handle != null) {
			h = handle.toint();
		} else if (last) {
			Monitor m = cm.getLastMonitor();
			if (m != null) {
				h = m.getId();
			}
		}
		try {
			int exit;
			if (handleStart != null) {
				handleStart.set(h);
			}
			if (timeout != null) {			
				exit = cm.waitEnd(h, timeout.tolong() * 10);
			} else {
				exit = cm.waitEnd(h, -1);
			}
			
			if (dim != null) {
				dim.set(exit);
			}
			if (status != null) {
				status.set(ThreadException.getCode(0));
			}
		} catch (ThreadException ece) {
			if (status != null) {
				status.set(ece.getCode());
			}
			throw ece;
		}
	}

	/**
	   Implements the STOP THREAD verb.
	   see {@link com.veltera.rts.Monitor#stopThread()}
	*/
	public static void stopThread(ICobolVar handle) {
		Monitor cm = null;
		if (handle == null) {
			cm = getCurrentMonitor();
		} else {
			cm = getMonitorById(handle.toint());
		}
		// An unknown handle id is ignored.
		if (cm != null) {
			cm.stopThread();
		}
	}

    //
    // versions for byte[]
    //
    public final static void cp(byte[] src, int offsetSrc, byte[] dst, int offsetDst) {
        dst[offsetDst] = src[offsetSrc];
    }

    public final static void cp(byte[] src, int offsetSrc, byte[] dst, int offsetDst, int length) {
        myArraycopy(src, offsetSrc, dst, offsetDst, length);
    }

    public final static void cp(byte[] src, int offsetSrc, byte[] dst, int offsetDst, int length, int lengthPad) {
        myArraycopy(src, offsetSrc, dst, offsetDst, length);
        // fill takes an end position, not a count. The spaces cover the lengthPad bytes after the
        // copied data.
        myFill(dst, offsetDst+length, offsetDst+(length+lengthPad), SPACE);
    }

    /**
     * Right-justified copy: lengthPad leading spaces, then the data.
     */
    public final static void cpj(byte[] src, int offsetSrc, byte[] dst, int offsetDst, int length, int lengthPad) {
        myFill(dst, offsetDst, offsetDst+lengthPad, SPACE);
        myArraycopy(src, offsetSrc, dst, offsetDst+lengthPad, length);
    }

    public final static void cp(byte[] src, byte[] dst, int offsetDst) {
        dst[offsetDst] = src[0];
    }

    /**
     * When the source is longer, only its first length bytes are copied. For example, a 5-byte
     * source into 8 bytes gives 5 bytes plus 3 trailing spaces, and into 3 bytes gives the first
     * 3.
     */
    public final static void cp(byte[] src, byte[] dst, int offsetDst, int length) {
        int pad = length-src.length;
        if (pad <= 0)
            Factory.cp(src, 0, dst, offsetDst, length);
        else 
            Factory.cp(src, 0, dst, offsetDst, src.length, pad);
    }

    /**
     * A longer source keeps its rightmost lengthDst bytes; a shorter one gets leading spaces.
     */
    public final static void cpj(byte[] src, byte[] dst, int offsetDst, int lengthDst) {
        int pad = lengthDst-src.length;
        if (pad <= 0)
            Factory.cp(src, -pad, dst, offsetDst, lengthDst);
        else 
            Factory.cpj(src, 0, dst, offsetDst, src.length, pad);
    }

    public final static void cp(byte[] buffer, int src, int dst) {
        buffer[dst] = buffer[src];
    }

    public final static void cp(byte[] buffer, int src, int dst, int length) {
        Factory.cp(buffer,src,buffer,dst,length);
    }

    public final static void cp(byte[] buffer, int src, int dst, int length, int lengthPad) {
        Factory.cp(buffer,src,buffer,dst,length,lengthPad);
    }

    //
    // versions for CobolVar
    //
    public final static void cp(CobolVar src, CobolVar dst) {
        dst.getMemory()[dst.getOffset()] = src.getMemory()[src.getOffset()];
    }

    public final static void cp(CobolVar src, CobolVar dst, int length) {
        Factory.cp(src.getMemory(),src.getOffset(), dst.getMemory(),dst.getOffset(), length);
    }

    public final static void cp(CobolVar src, CobolVar dst, int length, int lengthPad) {
        Factory.cp(src.getMemory(),src.getOffset(), dst.getMemory(),dst.getOffset(), length,lengthPad);
    }

    public final static void cp(byte[] src, CobolVar dst) {
        dst.getMemory()[dst.getOffset()] = src[0];
    }

    public final static void cp(byte[] src, CobolVar dst, int lengthDst) {
        int pad = lengthDst-src.length;
        if (pad <= 0)
            Factory.cp(src,0, dst.getMemory(),dst.getOffset(), lengthDst);
        else 
            Factory.cp(src,0, dst.getMemory(),dst.getOffset(), src.length,pad);
    }

    public final static void cpj(byte[] src, CobolVar dst, int lengthDst) {
        Factory.cpj(src, dst.getMemory(), dst.getOffset(), lengthDst);
    }
    
    //
    // single char setting methods
    //
    public static final void sps(byte[] mem, int offset) {
        mem[offset] = SPACE;
    }
    public static final void sps(byte[] mem, int offset, int length) {
        myFill(mem, offset, offset+length, SPACE);
    }
    public static final void sps(CobolVar dst) {
        dst.getMemory()[dst.getOffset()] = SPACE;
    }
    public static final void sps(CobolVar dst, int length) {
        Factory.sps(dst.getMemory(),dst.getOffset(),length);
    }

    public static final void spl(byte[] mem, int offset, int length) {
        myFill(mem, offset, offset+length, SPACE);
    }
    public static final void spl(CobolVar dst, int length) {
        Factory.spl(dst.getMemory(),dst.getOffset(),length);
    }

    public static final void lvs(byte[] mem, int offset, int length) {
        // lvs and lvl both fill with 0x00. hvs and hvl fill with 0xFF.
        myFill(mem, offset, offset+length, (byte)0);
    }
    public static final void lvs(CobolVar dst, int length) {
        Factory.lvs(dst.getMemory(),dst.getOffset(),length);
    }

    public static final void lvl(byte[] mem, int offset, int length) {
        myFill(mem, offset, offset+length, (byte)0);
    }
    public static final void lvl(CobolVar dst, int length) {
        Factory.lvl(dst.getMemory(),dst.getOffset(),length);
    }

    public static final void hvs(byte[] mem, int offset, int length) {
        myFill(mem, offset, offset+length, (byte)-1);
    }
    public static final void hvs(CobolVar dst, int length) {
        Factory.hvs(dst.getMemory(),dst.getOffset(),length);
    }

    public static final void hvl(byte[] mem, int offset, int length) {
        myFill(mem, offset, offset+length, (byte)-1);
    }
    public static final void hvl(CobolVar dst, int length) {
        Factory.hvl(dst.getMemory(),dst.getOffset(),length);
    }

    //
    // figurative const methods
    //
    public static final void fl(byte[] mem, int offset, byte[] val) {
        mem[offset] = val[0];
    }

    /**
     * val repeats cyclically over valLen bytes, so it must hold at least one byte. For example,
     * "AB" with valLen 5 gives ABABA.
     */
    public static final void fl(byte[] mem, int offset, byte[] val, int valLen) {
        int len = val.length;
        int offsetVal = 0;
        int endOffset = offset+valLen;
        for ( ; offset < endOffset; offset++) {
            mem[offset] = val[offsetVal];
            if (++offsetVal == len)
                offsetVal = 0;
        }
    }

    public static final void fl(CobolVar dst, byte[] val) {
        dst.getMemory()[dst.getOffset()] = val[0];
    }

    public static final void fl(CobolVar dst, byte[] val, int valLen) {
        Factory.fl(dst.getMemory(),dst.getOffset(),val,valLen);
    }

    public static final void fl(byte[] mem, int offset, byte val) {
        mem[offset] = val;
    }

    public static final void fl(byte[] mem, int offset, byte val, int valLen) {
        int endOffset = offset+valLen;
        for ( ; offset < endOffset; offset++) {
            mem[offset] = val;
        }
    }

    public static final void fl(CobolVar dst, byte val) {
        dst.getMemory()[dst.getOffset()] = val;
    }

    public static final void fl(CobolVar dst, byte val, int valLen) {
        Factory.fl(dst.getMemory(),dst.getOffset(),val,valLen);
    }
	
    // SubStringMove methods
    public static final void subMv(byte src, CobolVar dst, int offsetDst, int lengthSubDst, boolean subLengthFromOffset) {
        int dstLength = dst.length();
        int dstOffset = dst.getOffset();
        // The check sees offsetDst before it is clamped to 1 below.
        if (substringCheck != 0)
            checkSubString(dst.getName(), dstLength, offsetDst, lengthSubDst);
        if (offsetDst < 1)
            offsetDst = 1;
        // offsetDst becomes an absolute position in the memory. getSubLen is still given the
        // 1-based position, recomputed from it.
        offsetDst = dstOffset+(offsetDst-1);
        byte[] mem = dst.getMemory();
        int lengthSubDst2 = getSubLen(offsetDst-dstOffset+1,dstLength,mem.length-dstOffset,lengthSubDst,subLengthFromOffset);
        if (lengthSubDst2 == 0)
            return;

        // 0x00 and -1 go to lvl and hvl. Every branch writes the src byte over lengthSubDst2
        // positions.
        switch(src) {
        default:
            Factory.fl(mem,offsetDst, src, lengthSubDst2);
            break;
        case 0x00:
            Factory.lvl(mem,offsetDst, lengthSubDst2);
            break;
        case -1:
            Factory.hvl(mem,offsetDst, lengthSubDst2);
            break;
        }
    }
    public static final void subMv(String src, CobolVar dst, int offsetDst, int lengthSubDst, boolean subLengthFromOffset) {
        byte[] bytes;
        // CobolVar.encoding is used. If that charset is unsupported, the platform default charset
        // is used instead.
        try { bytes = src.getBytes(CobolVar.encoding); }
        catch (UnsupportedEncodingException e) { bytes = src.getBytes(); }
        Factory.subMv(bytes, dst, offsetDst, lengthSubDst, subLengthFromOffset);
    }
    public static final void subMv(byte[] src, CobolVar dst, int offsetDst, int lengthSubDst, boolean subLengthFromOffset) {
        int dstLength = dst.length();
        int dstOffset = dst.getOffset();
        if (substringCheck != 0)
            checkSubString(dst.getName(), dstLength, offsetDst, lengthSubDst);
        if (offsetDst < 1)
            offsetDst = 1;
        offsetDst = dstOffset+(offsetDst-1);
        byte[] mem = dst.getMemory();
        int lengthSubDst2 = getSubLen(offsetDst-dstOffset+1,dstLength,mem.length-dstOffset,lengthSubDst,subLengthFromOffset);
        if (lengthSubDst2 == 0)
            return;
        // src repeats cyclically over the range, so src must hold at least one byte. For example,
        // "XY" over 5 bytes gives XYXYX.
        for (int i = 0, j = offsetDst; i < lengthSubDst2; i++, j++) {
            mem[j] = src[i%src.length];
        }
    }
    public static final void subMv(CobolVar src, int offsetSrc, int lengthSubSrc, boolean subLengthSrcFromOffset,
    		CobolVar dst, int offsetDst, int lengthSubDst, boolean subLengthDstFromOffset) {
        int srcLength = src.length();
        int dstLength = dst.length();
        int srcOffset = src.getOffset();
        int dstOffset = dst.getOffset();
        // Here offsets are clamped to 1 before checkSubString, unlike the single-value overloads,
        // where the check sees the caller's raw offset.
        if (offsetSrc < 1)
            offsetSrc = 1;
        if (offsetDst < 1)
            offsetDst = 1;
        if (substringCheck != 0) {
            checkSubString(src.getName(), srcLength, offsetSrc, lengthSubSrc);
            checkSubString(dst.getName(), dstLength, offsetDst, lengthSubDst);
        }
        byte[] srcMem = src.getMemory();
        byte[] dstMem = dst.getMemory();
        int lengthSubSrc2 = getSubLen(offsetSrc,srcLength,srcMem.length-srcOffset,lengthSubSrc,subLengthSrcFromOffset);
        int lengthSubDst2 = getSubLen(offsetDst,dstLength,dstMem.length-dstOffset,lengthSubDst,subLengthDstFromOffset);
        // Only a zero destination length ends the move early. A zero-length source with a positive
        // destination length fills the range with spaces.
        if (lengthSubDst2 == 0)
            return;
        offsetSrc = srcOffset+offsetSrc-1;
        offsetDst = dstOffset+offsetDst-1;
        // Justified handling applies only when the length runs from the offset and the move starts
        // at position 1 of the destination.
        if (dst.isJustified() && subLengthDstFromOffset && offsetDst == dstOffset) {
            if (lengthSubSrc2 < lengthSubDst2) {
                // The source is shorter, so the whole destination length is used. For example,
                // with a 10-byte destination and a 4-byte source, 6 leading spaces are written and
                // the source goes into positions 7..10.
                Factory.spl(dstMem, offsetDst, (dstLength-lengthSubSrc2));
                myArraycopy(srcMem, offsetSrc, dstMem, offsetDst+(dstLength-lengthSubSrc2), lengthSubSrc2);
            } else {
                // The source is at least as long as the destination, so its leftmost bytes are
                // dropped. For example, 12 source bytes into 10 skip the first 2.
                myArraycopy(srcMem, offsetSrc+lengthSubSrc2-lengthSubDst2, dstMem, offsetDst+dstLength-lengthSubDst2, lengthSubDst2);
            }
        } else {
            // Left-aligned move: a shorter source is followed by spaces up to lengthSubDst2.
            if (lengthSubSrc2 < lengthSubDst2) {
                myArraycopy(srcMem, offsetSrc, dstMem, offsetDst, lengthSubSrc2);
                Factory.spl(dstMem, offsetDst+lengthSubSrc2, (lengthSubDst2-lengthSubSrc2));
            } else {
                myArraycopy(srcMem, offsetSrc, dstMem, offsetDst, lengthSubDst2);
            }
        }
    }
    
    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var" buffer with the 
     * specified constant "value".
     * @param var    the <code>byte[]</code> to compare with
     * @param offset the offset in the buffer to start the comparison
     * @param value  the constant to compare with
     * @param length the length of the sequence
     */
    public final static int cmp(byte[] var, int offset, byte value, int length) {
        // Bytes compare as unsigned, so 0x80 sorts above 0x41. A signed comparison would reverse
        // that. Only the sign of the result is meaningful, and a zero length returns 0.
        for (int i = 0; i < length; i++, offset++) {
            if (var[offset] != value)
                return (var[offset]&0xFF)-(value&0xFF);
        }
        return 0;
    }
    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var" buffer with the 
     * specified constant "value".
     * @param value   the constant to compare with
     * @param var     the <code>byte[]</code> to compare with
     * @param offset  the offset in the buffer to start the comparison
     * @param length  the length of the sequence
     */
    public final static int cmp(byte value, byte[] var, int offset, int length) {
        for (int i = 0; i < length; i++, offset++) {
            if (value != var[offset])
                return (value&0xFF)-(var[offset]&0xFF);
        }
        return 0;
    }
    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var1" buffer with the 
     * same number of bytes of buffer "var".
     * @param var      the <code>byte[]</code> to compare with
     * @param offset   the offset in the buffer to start the comparison
     * @param var1     the other <code>byte[]</code>
     * @param offset1  the offset in the other buffer
     * @param length   the length of the sequence
     */
    public final static int cmp(byte[] var,  int offset, byte[] var1, int offset1,  int length) {
        for (int i = 0; i < length; i++, offset++, offset1++) {
            if (var[offset] != var1[offset1])
                return (var[offset]&0xFF)-(var1[offset1]&0xFF);
        }
        return 0;
    }

    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var" buffer with the 
     * same number of bytes of buffer "var1".
     * If they're different lengths, the shortest is padded with SPACE characters.
     * 
     * @param var       the <code>byte[]</code> to compare
     * @param offset    the offset in the buffer
     * @param length    the length to compare
     * @param var1      the other <code>byte[]</code>
     * @param offset1   the offset in the other <code>byte[]</code>
     * @param length1   the length to compare for the other <code>byte[]</code>
     */
    public final static int cmp(byte[] var, int offset, int length, byte[] var1, int offset1, int length1) {
        // The shorter side is treated as padded with SPACE, so "ABC" equals "ABC  ".
        int min = (length < length1) ? length: length1;
        int i;
        for (i = 0; i < min; i++, offset++, offset1++) {
            if (var[offset] != var1[offset1])
                return (var[offset]&0xFF)-(var1[offset1]&0xFF);
        }
        if (length < length1) {
            for (i = length; i < length1; i++, offset1++) {
                if (SPACE != var1[offset1])
                    return (SPACE&0xFF)-(var1[offset1]&0xFF);
            }
        } else {
            for (i = length1; i < length; i++, offset++) {
                if (var[offset] != SPACE)
                    return (var[offset]&0xFF)-(SPACE&0xFF);
            }
        }
        return 0;
    }

    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var" buffer with the 
     * specified constant "value", using <code>collatingSequence</code> map.
     * @param var      the <code>byte[]</code> to compare with
     * @param offset   the offset in the buffer to start the comparison
     * @param value    the constant to compare with
     * @param length   the length of the sequence
     * @param weights  the collating sequence
     */
    public final static int cmp(byte[] var, int offset, byte value, int length, int weights[]) {
        // weights is indexed by the unsigned byte, so it needs 256 entries.
        for (int i = 0; i < length; i++, offset++) {
            if (var[offset] != value)
                return weights[var[offset]&0xFF]-weights[value&0xFF];
        }
        return 0;
    }

    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var" buffer with the 
     * specified constant "value", using <code>collatingSequence</code> map.
     * @param value    the constant to compare with
     * @param var      the <code>byte[]</code> to compare with
     * @param offset   the offset in the buffer to start the comparison
     * @param length   the length of the sequence
     * @param weights  the collating sequence
     */
    public final static int cmp(byte value, byte[] var, int offset, int length, int weights[]) {
        for (int i = 0; i < length; i++, offset++) {
            if (value != var[offset])
                return weights[value&0xFF]-weights[var[offset]&0xFF];
        }
        return 0;
    }

    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var1" buffer with the 
     * same number of bytes of buffer "var", using <code>collatingSequence</code> map.
     * @param var      the <code>byte[]</code> to compare with
     * @param offset   the offset in the buffer to start the comparison
     * @param var1     the other <code>byte[]</code>
     * @param offset1  the offset in the other buffer
     * @param length   the length of the sequence
     * @param weights  the collating sequence
     */
    public final static int cmp(byte[] var, int offset, byte[] var1, int offset1, int length, int weights[]) {
        for (int i = 0; i < length; i++, offset++, offset1++) {
            if (var[offset] != var1[offset1])
                return weights[var[offset]&0xFF]-weights[var1[offset1]&0xFF];
        }
        return 0;
    }

    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var" buffer with the 
     * same number of bytes of buffer "var1", using <code>collatingSequence</code> map.
     * If they're different lengths, the shortest is padded with SPACE characters.
     * 
     * @param var1      the <code>byte[]</code> to compare
     * @param offset1   the offset in the buffer
     * @param length1   the length to compare
     * @param var       the other <code>byte[]</code>
     * @param offset    the offset in the other <code>byte[]</code>
     * @param length    the length to compare for the other <code>byte[]</code>
     * @param weights   the collating sequence
     */
    public final static int cmp(byte[] var1, int offset1, int length1, byte[] var, int offset, int length, int weights[]) {
        // The first three arguments are the left operand here, the reverse of the naming in the
        // unweighted overload. The result sign follows var1 against var.
        int min = (length < length1) ? length: length1;
        int i;
        for (i = 0; i < min; i++, offset++, offset1++) {
            if (var1[offset1] != var[offset])
                return weights[var1[offset1]&0xFF]-weights[var[offset]&0xFF];
        }
        if (length1 < length) {
            for (i = length1; i < length; i++, offset++) {
                if (SPACE != var[offset])
                    return weights[SPACE&0xFF]-weights[var[offset]&0xFF];
            }
        } else {
            for (i = length; i < length1; i++, offset1++) {
                if (var1[offset1] != SPACE)
                    return weights[var1[offset1]&0xFF]-weights[SPACE&0xFF];
            }
        }
        return 0;
    }

    private static PicGAnyLength getExtPicGAnyLength(String varName, String descriptor, int length) {
    	return (PicGAnyLength) getExt(varName, descriptor, length);
    }


    /**
     * For external items, the first call registers a new PicGAnyLength under its name.
     * Later calls return whatever getExtPicGAnyLength finds as is, without calling moveToTable
     * again.
     */
    public static PicGAnyLength getVarGAnyLength(byte[] mem, int offset, int length, boolean external, CobolVar obj,
            int[] dimensionsSize, int[] dimensions, String name, boolean isTall, boolean isJustified) {
        PicGAnyLength pic = null;
        if (external) {
            pic = getExtPicGAnyLength(name, PicGAnyLength.class.getName(), length);
            if (pic == null) {
                pic = new PicGAnyLength(mem, offset, length, dimensionsSize, dimensions, name, isTall, isJustified);
                setExt(name, pic);
                // The start index is all zeros, one entry per dimension in dimensions, and null when
                // the item has no dimensions. For example, dimensions {3,4} gives a start index of
                // {0,0}.
                if (obj != null)
                    obj.moveToTable((IPicAnyLength) pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
            }
        } else {
            pic = new PicGAnyLength(mem, offset, length, dimensionsSize, dimensions, name, isTall, isJustified);
            if (obj != null)
                obj.moveToTable((IPicAnyLength) pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
        }
        return pic;
    }

    /**
     * Items built over a base CobolVar cannot be external: passing external=true always throws
     * runtime error 3 before anything is built.
     */
    public static PicGAnyLength getVarGAnyLength(CobolVar base, int offset, int length, boolean external,
            CobolVar obj, int[] dimensionsSize, int[] dimensions, String name, boolean isTall, boolean isJustified) {
        PicGAnyLength pic = null;
        if (external)
            throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
        pic = new PicGAnyLength(base, offset, length, dimensionsSize, dimensions, name, isTall, isJustified);
        if (obj != null)
            obj.moveToTable((IPicAnyLength) pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
        return pic;
    }

    /**
     * The new PicG is always built first, even for an external. If an external is already
     * registered under its name, the new object shares that one's memory through
     * useMemoryOf and is not placed into obj's table. Only the first registration is moved into
     * the table.
     */
    public static PicG getVarGAlphanum(byte[] mem, int offset, int length, boolean external, CobolVar obj, int[] dimensionsSize,
            int[] dimensions, String name, boolean isTall, boolean isJustified) {
        PicG pic = new PicG(mem, offset, length, dimensionsSize, dimensions, name, isTall, isJustified);
        if (external) {
            PicX picex = getExtPicX(name, PicG.class.getName(), length);
            if (picex == null) {
                setExt(name, pic);
                if (obj != null)
                    obj.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
            } else
                pic.useMemoryOf(picex);
        } else
            if (obj != null)
                obj.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
        return pic;
    }

    public static PicG getVarGAlphanum(CobolVar base, int offset, int length, boolean external, CobolVar obj,
            int[] dimensionsSize, int[] dimensions, String name, boolean isTall, boolean isJustified) {
        PicG pic = null;
        if (external)
            throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
        pic = new PicG(base, offset, length, dimensionsSize, dimensions, name, isTall, isJustified);
        if (obj != null)
            obj.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
        return pic;
    }
}
