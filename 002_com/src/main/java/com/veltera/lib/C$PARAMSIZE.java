package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/**
 * CALL "C$PARAMSIZE" USING BY VALUE N GIVING SIZE: SIZE is the size in bytes of the N-th argument
 * the calling program was called with, or zero when there is no such argument.
 */
public class C$PARAMSIZE implements VelteraCall
{
	public Object call(Object args[])
	{
		int size = 0;
		// Frame 1 is this call, frame 2 the program that called it.
		Object[] callerArgs = Factory.peekCallParams(2);
		if (args != null && args.length > 0 && args[0] != null && callerArgs != null)
		{
			int n = ((CobolVar) args[0]).toint();
			// N counts from 1. Zero, a negative N, an N past the last argument, or an argument
			// that is not a data item all give zero.
			if (n > 0 && n <= callerArgs.length && callerArgs[n - 1] instanceof CobolVar)
			{
				size = ((CobolVar) callerArgs[n - 1]).length();
			}
		}
		// The size is returned in nine digits.
		return Factory.getNumLiteral(size, 9, 0, false);
	}

	public void finalize()
	{
	}

	public void perform(int frompar, int topar)
	{
	}
}
