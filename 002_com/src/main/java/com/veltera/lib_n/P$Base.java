/*
 * Shared result literals for the print calls: SUCCESS holds 1 and ERROR holds 0.
 */
package com.veltera.lib_n;

import com.veltera.lib.P$BaseGeneric;
import com.veltera.rts.ICobolVar;
import com.veltera.rts_n.Factory;

	public abstract class P$Base extends P$BaseGeneric {
		protected static final ICobolVar SUCCESS = Factory.getNumLiteral(
				1L, 1, 0, false);

		protected static final ICobolVar ERROR = Factory.getNumLiteral(0L,
				1, 0, false);

		/**
		 * An alias, not a separate value: invalid parameters return the very same 0 object as
		 * ERROR.
		 */
		protected static final ICobolVar INVALID_PARAMETERS = ERROR;

	}
