package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

/**
 * CALL "C$NARG" USING NUM-PARA: NUM-PARA receives the number of arguments the calling program was
 * called with. Returns zero.
 */
public class C$NARG implements VelteraCall
{
	public Object call(Object args[])
	{
		// Frame 1 is this call, frame 2 the program that called it.
		Object[] callerArgs = Factory.peekCallParams(2);
		// Without an item to set, the call only returns zero. A caller with no parameters counts
		// as zero.
		if (args != null && args.length > 0 && args[0] != null)
		{
			((CobolVar) args[0]).set(callerArgs == null ? 0 : callerArgs.length);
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
