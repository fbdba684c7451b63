package com.veltera.io;

import com.veltera.rts.Config;
import com.veltera.rts.VelteraRuntimeException;

/**
 * Picks the handler classes of the file organizations from the configuration: file.index,
 * file.relative, file.sequential, file.input and file.output name a class or a short name
 * ("jisam", "visionj" ...). With file.xextfh set the handlers go through the external file
 * handler; the methods ending in In give the handler inside it.
 */
public class FileTypeManager {
	/**
	 * A default is null when its class is absent, and get then returns null for an unset name.
	 */
	public static final Class DEF_Index = load("com.veltera.io.DynamicJIsam");
	public static final Class DEF_Relative = load("com.veltera.io.DynamicRelative");
	public static final Class DEF_Sequential = load("com.veltera.io.DynamicSequential");
	public static final Class DEF_VarSeq = load("com.veltera.io.DynamicMFSequential");
	public static final Class DEF_LineSequential = load("com.veltera.io.DynamicLineSequential");
	public static final Class DEF_Input = load("com.veltera.io.DeviceFile$Input");
	public static final Class DEF_Output = load("com.veltera.io.DeviceFile$Output");

	/**
	 * Short names are compared ignoring case. Any other value is taken as a class name.
	 */
	private static final String[][] NAMES = {
		{ "jisam", "com.veltera.io.DynamicJIsam" },
		{ "visionj", "com.veltera.io.DynamicVisionJ" },
		{ "vision", "com.veltera.io.DynamicVision" },
		{ "btrieve", "com.veltera.io.DynamicBtrieve" },
		{ "ctreej", "com.veltera.io.DynamicCtreeJ" },
		{ "ctree", "com.veltera.io.DynamicCtree" },
		{ "dci", "com.veltera.io.DynamicDci" },
		{ "dcic", "com.veltera.io.DynamicDConnector" },
		{ "easydb", "com.veltera.io.DynamicEasyDB" },
		{ "mfc", "com.veltera.io.DynamicMConnector" },
		{ "vfc", "com.veltera.io.DynamicVConnector" },
		{ "rmc", "com.veltera.io.DynamicRConnector" },
	};

	/**
	 * The class of the name, not yet initialized, or null when it is not there.
	 */
	private static Class load(String name) {
		try {
			// The class is not initialized, and LinkageError is caught, so a handler with missing
			// dependencies only gives null here instead of failing this class.
			return Class.forName(name, false, FileTypeManager.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			return null;
		} catch (LinkageError e) {
			return null;
		}
	}

	/**
	 * The class of a short name or of a class name; null or empty gives def. An unknown class is
	 * error 16.
	 */
	private static Class get(String name, Class def) {
		if (name == null || name.trim().length() == 0)
			return def;
		name = name.trim();
		for (int i = 0; i < NAMES.length; i++)
			if (NAMES[i][0].equalsIgnoreCase(name)) {
				name = NAMES[i][1];
				break;
			}
		try {
			// This call initializes the class, and a LinkageError is not caught.
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new VelteraRuntimeException(16, name + " (" + e + ")");
		}
	}

	private static boolean xextfh() {
		return Config.getBooleanProperty(".file.xextfh", false);
	}

	private static Class getX(String name, Class inner) {
		if (xextfh()) {
			// The handler name is the kind appended to the prefix: "Index" gives
			// com.veltera.extfh.XExtfhIndex. If that class is absent, inner is used.
			Class c = load("com.veltera.extfh.XExtfh" + name);
			if (c != null)
				return c;
		}
		return inner;
	}

	// indexed

	public static Class getIndex(String name) {
		return get(name, DEF_Index);
	}

	public static Class getIndexIn() {
		return getIndex(Config.getProperty3(".file.index", (String) null));
	}

	public static Class getIndex() {
		return getX("Index", getIndexIn());
	}

	// relative

	public static Class getRelative(String name) {
		return get(name, DEF_Relative);
	}

	public static Class getRelativeIn() {
		return getRelative(Config.getProperty3(".file.relative", (String) null));
	}

	public static Class getRelative() {
		return getX("Relative", getRelativeIn());
	}

	// sequential

	public static Class getSequential(String name, boolean variable) {
		// variable only picks the default. A configured name serves fixed and variable files
		// alike.
		return get(name, variable ? DEF_VarSeq : DEF_Sequential);
	}

	public static Class getSequentialIn(boolean variable) {
		return getSequential(Config.getProperty3(".file.sequential", (String) null), variable);
	}

	public static Class getSequential(boolean variable) {
		return getX("Sequential", getSequentialIn(variable));
	}

	// line sequential

	public static Class getLineSequentialIn() {
		// There is no property for line sequential, so only file.xextfh changes this handler.
		return DEF_LineSequential;
	}

	public static Class getLineSequential() {
		return getX("LineSequential", getLineSequentialIn());
	}

	// plain input and output

	public static Class getInput(String name) {
		return get(name, DEF_Input);
	}

	public static Class getInputIn() {
		return getInput(Config.getProperty3(".file.input", (String) null));
	}

	public static Class getInput() {
		return getX("Input", getInputIn());
	}

	public static Class getOutput(String name) {
		return get(name, DEF_Output);
	}

	public static Class getOutputIn() {
		return getOutput(Config.getProperty3(".file.output", (String) null));
	}

	/**
	 * The same handler serves both kinds of output.
	 */
	public static Class getOutputIn(boolean lineSequential) {
		// lineSequential is ignored.
		return getOutputIn();
	}

	public static Class getOutput() {
		return getX("Output", getOutputIn());
	}
}
