package com.veltera.lib_n;

import com.veltera.rts_n.Factory;

/**
 * W$FONT of com.veltera.lib for programs of com.veltera.rts_n: only the result differs.
 */
public class W$FONT extends com.veltera.lib.W$FONT {

	@Override
	protected Object result(int value) {
		// Same work as the base class, but the rts_n Factory builds the result item.
		return Factory.getNumLiteral(value, 9, 0, true);
	}
}
