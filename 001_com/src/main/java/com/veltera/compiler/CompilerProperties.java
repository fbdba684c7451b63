package com.veltera.compiler;

import java.util.ResourceBundle;

/**
 * Reads product and version data from the compiler resource bundle; a missing key makes getString
 * throw MissingResourceException.
 */
public class CompilerProperties {
	private static final ResourceBundle rb = ResourceBundle.getBundle("com.veltera.compiler.compiler");
	public static String getProductCopyright() {
		return rb.getString("product.copyright");
	}
	public static String getProductDisplayName() {
		return rb.getString("product.displayname");
	}
	/**
	 * Integer.parseInt throws NumberFormatException if the bundle value is not an integer; only
	 * the maintenance number is guarded.
	 */
	public static int getVersionNumber() {
		String s = rb.getString("compiler.version.number");
		return Integer.parseInt(s);
	}
	public static int getReleaseNumber() {
		String s = rb.getString("compiler.release.number");
		return Integer.parseInt(s);
	}
	public static int getMaintenanceNumber() {
		String s = rb.getString("compiler.maintenance.number");
		int ret;
		try {
			ret = Integer.parseInt(s);
		} catch(NumberFormatException nfe) {
			// A non-numeric maintenance value maps to 999999 instead of failing.
			ret = 999999;
		}
		return ret;
	}
	public static String getBuildNumber() {
		return rb.getString("compiler.build.number");
	}
	public static int getSpNumber() {
		String s = rb.getString("compiler.sp.number");
		return Integer.parseInt(s);
	}
	public static String getFullVersionNumber() {
		// The unreplaced placeholder means the bundle was never filled in at build time, so a
		// fixed string is returned.
		if( getBuildNumber().equals("@BUILD_NUMBER@") ) {
			return " build#466-20081009";
		}
		return new StringBuffer()
				.append(getProductDisplayName())
				.append(" release ").append(getVersionNumber())
				.append(" R").append(getReleaseNumber())
				.append(getSpNumber()==0?"":" U"+getSpNumber())
				.append(" build#").append(getBuildNumber())
				.toString();
	}
}
