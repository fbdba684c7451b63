/*
 * Six int constants with distinct values 0 to 5, and no methods.
 */
package com.veltera.rts;

public interface SignEncOpt {
	public static final int DCA = 0;
	public static final int DCI = 1;
	public static final int DCM = 2;
	public static final int DCB = 3;
	public static final int DCR = 4;
	public static final int DCV = 5;
}
