package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts_n.Factory;

/**
 * ISMIGRATECMD for lib_n's ISMIGRATECBL (programs of rts_n): the one of lib, with its result as an rts_n number.
 */
public class ISMIGRATECMD extends com.veltera.lib.ISMIGRATECMD
{
	@Override
	public Object call(Object[] args)
	{
		// Only the integer value of lib's result is kept.
		return Factory.getNumLiteral(((ICobolVar) super.call(args)).toint(), 1, 0, false);
	}
}
