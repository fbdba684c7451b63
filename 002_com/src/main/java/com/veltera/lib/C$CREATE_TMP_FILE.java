package com.veltera.lib;

import java.io.IOException;
import java.nio.file.Files;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

/**
 * CALL "C$CREATE_TMP_FILE" USING NAME [, PREFIX [, SUFFIX]]: creates a new empty file in the
 * temporary directory and puts its full name into NAME. Returns zero on success, 1 when no file
 * could be created.
 */
public class C$CREATE_TMP_FILE implements VelteraCall
{
	public Object call(Object args[])
	{
		int result = 1;
		if (args != null && args.length > 0 && args[0] != null)
		{
			// A missing PREFIX or SUFFIX is passed as null; with a null suffix
			// Files.createTempFile uses ".tmp".
			String prefix = args.length > 1 && args[1] != null ? args[1].toString().trim() : null;
			String suffix = args.length > 2 && args[2] != null ? args[2].toString().trim() : null;
			// The file is left in place; nothing here deletes it.
			try
			{
				((ICobolVar) args[0]).set(Files.createTempFile(prefix, suffix).toString());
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
