package com.veltera.lib_n;

import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;

/**
 * CALL "C$UNSET" USING NAME: removes the runtime setting NAME, the one SET ENVIRONMENT NAME (or
 * C$SETENV) sets, so its default applies again. Returns zero.
 */
public class C$UNSET implements VelteraCall
{
	public Object call(Object args[])
	{
		// E.g. " Print-Dir " removes ".print_dir". The result is 0 whether or not the setting
		// existed.
		if (args != null && args.length > 0 && args[0] != null)
		{
			// the name as Factory.setEnv stores it
			Config.unsetProperty("." + args[0].toString().trim().toLowerCase().replace('-', '_'));
		}
		return com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize()
	{
	}

	public void perform(int frompar, int topar)
	{
	}
}
