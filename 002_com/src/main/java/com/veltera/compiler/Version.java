/*
 * Supplies compiler version data: a required version value shared by normal and debug code, a
 * build constant, and a release string taken from RuntimeProperties, with a fixed fallback string
 * used when the build number was never filled in.
 */
package com.veltera.compiler;

import com.veltera.rts.RuntimeProperties;

public class Version {
	private static final int requiredVersion		= 1103;

	static final int build = 494; 
			
	public static String getRelease(){
		return getFullVersionNumber();
	}
	
	static int getRequiredVersion() {
		return requiredVersion;
	}
	
	static int getDebugRequiredVersion() {
		return 1103;
	}

	/**
	 * Returns the full version number.
	 * @return the full version number.
	 */
	static String getFullVersionNumber() {
		// The build number still equals the literal placeholder token, so the fixed build string
		// is returned instead of the runtime's full version.
		if (RuntimeProperties.getBuildNumber().equals("@BUILD_NUMBER@"))
			return " build#466-20081009";
		else
			return RuntimeProperties.getFullVersionNumber();
	}

	static String getCopyright() {
		return RuntimeProperties.getProductCopyright();
	}

}
