package com.veltera.lib_n;

import com.veltera.rts_n.Factory;
import com.veltera.rts.VelteraCall;

/**
 * CALL "C$UNLOAD_NATIVE" USING NAME: unloads the native library NAME that a CALL loaded, and
 * forgets the names it provided. Returns zero when it was unloaded, 1 otherwise.
 */
public class C$UNLOAD_NATIVE implements VelteraCall
{
	public Object call(Object args[])
	{
		int result = 1;
		// The name is passed untrimmed. A false from unloadNative, like a missing argument, gives
		// 1.
		if (args != null && args.length > 0 && args[0] != null
				&& com.veltera.rts_n.Factory.unloadNative(args[0].toString()))
		{
			result = 0;
		}
		return Factory.getNumLiteral(result, 1, 0, false);
	}

	public void finalize()
	{
	}

	public void perform(int frompar, int topar)
	{
	}
}
