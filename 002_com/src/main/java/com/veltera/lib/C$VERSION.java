package com.veltera.lib;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.Version;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/**
 * CALL "C$VERSION" USING VERSION: VERSION receives the runtime's version, the runtime.version
 * setting. Returns zero.
 */
public class C$VERSION implements VelteraCall
{
	public Object call(Object args[])
	{
		if (args != null && args.length > 0 && args[0] != null)
		{
			((CobolVar) args[0]).set(Config.getProperty3(".runtime.version", Version.getVersion()));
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
