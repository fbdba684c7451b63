/*
 * Obtains ICoverage instances from com.veltera.coverage.Coverage through reflection, so this code
 * has no compile-time reference to that class.
 */
package com.veltera.rts;

import java.io.File;
import java.lang.reflect.Method;

public class CoverageFactory {
	
	public static ICoverage getCoverageInstance(String sharedName, int numProg) {
		ICoverage c = null; 
		try {
			Class clz = Class.forName("com.veltera.coverage.Coverage");
			// The static method is invoked with a null target; numProg is boxed to match the int
			// parameter.
			Method meth = clz.getMethod("getSharedInstance", new Class[] { String.class, int.class });
			c = (ICoverage)meth.invoke(null, new Object[] { sharedName, Integer.valueOf(numProg) });
		} catch(Throwable t) {
			// Any failure, including the class being absent or the invoked method throwing, prints
			// the stack trace and returns null, so callers must check for null.
			t.printStackTrace();
		}
		return c;
	}
	
	public static ICoverage getCoverageInstance(String program, File mfu, File dir, String statFileName, String srcDirs, String covSys, String covRecursive, String covInclude) {
		ICoverage c = null; 
		try {
			Class clz = Class.forName("com.veltera.coverage.Coverage");
			// Looks up the eight-argument static factory; the argument array below must keep this
			// parameter order.
			Method meth = clz.getMethod("getCoverageInstance", new Class[] { String.class, File.class, File.class, String.class, String.class, String.class, String.class, String.class });
			c = (ICoverage)meth.invoke(null , new Object[] { program, mfu, dir, statFileName, srcDirs, covSys, covRecursive, covInclude});
		} catch(Throwable t) {
			t.printStackTrace();
		}
		return c;
	}

}
