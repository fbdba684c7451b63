/*
 * Builds the inherited filename-joining routine with the literals zero, one and four plus compile
 * option 16; the superclass does the joining and decides how these values are used.
 */
package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts_n.Factory;

public class CBL_JOIN_FILENAME	extends com.veltera.lib.CBL_JOIN_FILENAME {
	private static final int COMPOPT = 16;
	private static final ICobolVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	private static final ICobolVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	private static final ICobolVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	public CBL_JOIN_FILENAME() {
		super(ZERO,ONE,FOUR,COMPOPT);
	}
}
