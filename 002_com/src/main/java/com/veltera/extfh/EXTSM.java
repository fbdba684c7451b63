/*
 * Declares the native extsm entry point and loads the EXTSM library when the class initializes.
 */
package com.veltera.extfh;

public class EXTSM implements ExtfhConstants {
	public native static void extsm(char opt, byte[] fcd, byte[] s1,
			int minLength, int maxLength, byte[] path, byte[] pathLength);

	private static boolean loaded;
	static {
		System.loadLibrary("EXTSM");
		loaded = true;
	}
}
