package com.veltera.extfh;

/**
 *	Java interface of the native XEXTFH library.
 */
public class XEXTFH {
	/**
	 * Takes the path in a one-element array, so the native side can hand back a changed path.
	 */
	public static native boolean isFileHandledByExtfh(String file[], int funcType);
	public static native int getFileHandlingInfo(String file[], int funcType);
}
