package com.veltera.rts;

/**
 * Tells the operating system the JVM runs on.
 */
public class OSValidator {

	/**
	 * Lower-cased once. A missing os.name gives "", and then every test below is false.
	 */
	private static final String OS = System.getProperty("os.name", "").toLowerCase();

	public static boolean isWindows() {
		return OS.indexOf("win") >= 0;
	}

	public static boolean isMac() {
		return OS.indexOf("mac") >= 0;
	}

	public static boolean isLinux() {
		return OS.indexOf("linux") >= 0;
	}

	public static boolean isUnix() {
		// Mac counts as Unix, and "nux" also matches Linux, so isLinux implies isUnix.
		return OS.indexOf("nix") >= 0 || OS.indexOf("nux") >= 0 || OS.indexOf("aix") >= 0
				|| OS.indexOf("sunos") >= 0 || OS.indexOf("hp-ux") >= 0 || isMac();
	}

	public static boolean is64bit() {
		// Not every JVM sets this property. Without it, os.arch decides: "amd64" gives true.
		String model = System.getProperty("sun.arch.data.model");
		if (model != null) {
			return model.equals("64");
		}
		return System.getProperty("os.arch", "").indexOf("64") >= 0;
	}
}
