package com.veltera.lib_n;

import java.io.IOException;
import java.nio.file.Files;

import com.veltera.rts_n.Factory;
import com.veltera.rts.VelteraCall;

/**
 * CALL "C$MAKEDIR" USING NAME: creates the directory NAME, relative to the current directory.
 * Returns zero on success, 1 when the directory cannot be created (it exists, or its parent is
 * missing).
 */
public class C$MAKEDIR implements VelteraCall
{
	public Object call(Object args[])
	{
		// Stays 1 when no name is given.
		int result = 1;
		if (args != null && args.length > 0 && args[0] != null)
		{
			try
			{
				// createDirectory makes one level only and fails if the name exists, so both cases
				// give 1.
				Files.createDirectory(com.veltera.rts.File.get(args[0].toString().trim()).toPath());
				result = 0;
			}
			catch (IOException e)
			{
				result = 1;
			}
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
