package com.veltera.compiler;

import com.veltera.rts.RuntimeProperties;

public class Version {
	private static final int requiredVersion=1142;
	public static String getRelease(){
	    return getFullVersionNumber();
	}

	final static int build=494;
	
    static int getRequiredVersion(){
        return requiredVersion;
    }
    
	/**
	 * Returns the same value as requiredVersion.
	 */
	static int getDebugRequiredVersion() {
		return 1142;
	}
	
	static String getFullVersionNumber(){
        if(RuntimeProperties.getBuildNumber().equals("@BUILD_NUMBER@"))
            return " build#466-20081009"; //$NON-NLS-1$
		return RuntimeProperties.getFullVersionNumber();
	}
	
    static String getCopyright(){
		return RuntimeProperties.getProductCopyright();
	}
}
