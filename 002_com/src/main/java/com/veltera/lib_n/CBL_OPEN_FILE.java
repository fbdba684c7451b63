/*
 * Fixes the inherited file-open routine to compile option 16; the superclass does all the work.
 */
package com.veltera.lib_n;

public class CBL_OPEN_FILE extends com.veltera.lib.CBL_OPEN_FILE {
	private static final int COMPOPT = 16;
	public CBL_OPEN_FILE() {
		super(COMPOPT);
	}
}
