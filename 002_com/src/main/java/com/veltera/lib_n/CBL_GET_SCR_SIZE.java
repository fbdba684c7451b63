/*
 * Builds the inherited screen-size routine with a zero literal and compile option 16; all
 * behaviour comes from the superclass.
 */
package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts_n.Factory;

public class CBL_GET_SCR_SIZE	extends com.veltera.lib.CBL_GET_SCR_SIZE {
	private static final int COMPOPT = 16;
	private static final ICobolVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	public CBL_GET_SCR_SIZE() {
		super(ZERO,COMPOPT);
	}
}
