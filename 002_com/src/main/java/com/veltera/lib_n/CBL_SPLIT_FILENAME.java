/*
 * Builds the inherited filename-splitting routine with the literals zero and four and compile
 * option 16; the superclass does the split.
 */
package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts_n.Factory;

public class CBL_SPLIT_FILENAME	extends com.veltera.lib.CBL_SPLIT_FILENAME {
	private static final int COMPOPT = 16;
	private static final ICobolVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	private static final ICobolVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	public CBL_SPLIT_FILENAME() {
		super(ZERO,FOUR,COMPOPT);
	}
}
