package com.veltera.rts;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Product and version data of the runtime, read from the bundle com.veltera.rts.runtime like
 * compiler.CompilerProperties reads its own. Without the bundle the values below are used: the
 * build is the newest one the programs in this code base were compiled with (1173).
 */
public class RuntimeProperties {
	private static ResourceBundle rb;

	static {
		try {
			// Without the bundle, rb stays null and every getter returns its default.
			rb = ResourceBundle.getBundle("com.veltera.rts.runtime");
		} catch (MissingResourceException e) {
			rb = null;
		}
	}

	private static String get(String key, String defaultValue) {
		if (rb != null) {
			try {
				return rb.getString(key);
			} catch (MissingResourceException e) {
			}
		}
		return defaultValue;
	}

	public static String getProductCopyright() {
		return get("product.copyright", "");
	}

	public static String getProductDisplayName() {
		return get("product.displayname", "velteRa");
	}

	public static int getVersionNumber() {
		// A value in the bundle that is not a number throws NumberFormatException.
		return Integer.parseInt(get("runtime.version.number", "1"));
	}

	public static int getReleaseNumber() {
		return Integer.parseInt(get("runtime.release.number", "0"));
	}

	public static int getSpNumber() {
		return Integer.parseInt(get("runtime.sp.number", "0"));
	}

	/**
	 * The build as written, e.g. "1173" or "1173-20150304".
	 */
	public static String getBuildNumber() {
		return get("runtime.build.number", "1173");
	}

	/**
	 * The build without its suffix.
	 */
	public static String getShortBuildNumber() {
		String b = getBuildNumber();
		int i = b.indexOf('-');
		// i > 0 keeps the whole string when it starts with '-'. "1173-2" gives "1173".
		return i > 0 ? b.substring(0, i) : b;
	}

	/**
	 * The leading number of the build, which Version.checkVersion compares with a class's
	 * required build; 0 when the build is not a number.
	 */
	public static int getBuildMainNumber() {
		String b = getBuildNumber();
		int i = 0;
		// Only the leading digits count: "1173b" gives 1173. More digits than an int holds throws
		// NumberFormatException.
		while (i < b.length() && Character.isDigit(b.charAt(i))) {
			i++;
		}
		return i > 0 ? Integer.parseInt(b.substring(0, i)) : 0;
	}

	public static String getFullVersionNumber() {
		// With no bundle this gives "velteRa release 1 R0 build#1173"; an SP number of 0 leaves
		// out the " U" part.
		return new StringBuffer()
				.append(getProductDisplayName())
				.append(" release ").append(getVersionNumber())
				.append(" R").append(getReleaseNumber())
				.append(getSpNumber() == 0 ? "" : " U" + getSpNumber())
				.append(" build#").append(getBuildNumber())
				.toString();
	}
}
