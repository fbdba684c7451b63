package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/**
 * CALL "C$REPLACE_ALL" USING TEXT, OLD, NEW: replaces every OLD in TEXT with NEW, in place.
 * Returns zero.
 */
public class C$REPLACE_ALL implements VelteraCall
{
	public Object call(Object args[])
	{
		if (args != null && args.length > 2 && args[0] != null && args[1] != null && args[2] != null)
		{
			// OLD and NEW are not trimmed, so their trailing spaces are part of the match and of
			// the replacement.
			String old = args[1].toString();
			// An empty OLD is skipped because String.replace would put NEW between every
			// character.
			if (old.length() > 0)
			{
				CobolVar text = (CobolVar) args[0];
				text.set(text.toString().replace(old, args[2].toString()));
			}
		}
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize()
	{
	}

	public void perform(int frompar, int topar)
	{
	}
}
