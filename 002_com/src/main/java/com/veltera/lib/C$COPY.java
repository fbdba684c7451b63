package com.veltera.lib;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

/**
 * CALL "C$COPY" USING SOURCE, DEST: copies the file SOURCE to DEST, both relative to the current
 * directory, replacing DEST. A name with the "CLIENT:" or "@[DISPLAY]:" prefix is a file of the
 * client: the copy is made by AS$COPY. Returns zero on success, 1 when the copy fails.
 */
public class C$COPY implements VelteraCall
{
	public Object call(Object args[])
	{
		if (args == null || args.length < 2 || args[0] == null || args[1] == null)
		{
			// A missing SOURCE or DEST fails with 1 and touches no file.
			return Factory.getNumLiteral(1L, 1, 0, false);
		}
		String source = args[0].toString().trim();
		String dest = args[1].toString().trim();
		if (isClientName(source) || isClientName(dest))
		{
			// The untrimmed items are passed on, so AS$COPY sees the names as given.
			return Factory.call("AS$COPY", null, new Object[] { args[0], args[1] });
		}
		int result;
		try
		{
			// REPLACE_EXISTING overwrites DEST; without it an existing DEST would make the copy
			// fail with 1.
			Files.copy(com.veltera.rts.File.get(source).toPath(), com.veltera.rts.File.get(dest).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			result = 0;
		}
		catch (IOException e)
		{
			result = 1;
		}
		return Factory.getNumLiteral(result, 1, 0, false);
	}

	private static boolean isClientName(String name)
	{
		// The prefixes match in any case, so "client:" counts too.
		String s = name.toUpperCase();
		return s.startsWith("CLIENT:") || s.startsWith("@[DISPLAY]:");
	}

	public void finalize()
	{
	}

	public void perform(int frompar, int topar)
	{
	}
}
