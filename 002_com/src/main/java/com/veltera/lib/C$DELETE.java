package com.veltera.lib;

import java.io.IOException;
import java.nio.file.Files;

import com.veltera.io.IndexFile;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

/**
 * CALL "C$DELETE" USING NAME [, TYPE]: deletes the file NAME, relative to the current directory.
 * With TYPE "I" the name is an indexed file, removed with all its parts by the index file handler.
 * Returns zero on success, 1 when the file is missing or cannot be deleted.
 */
public class C$DELETE implements VelteraCall
{
	public Object call(Object args[])
	{
		int result = 1;
		if (args != null && args.length > 0 && args[0] != null)
		{
			String name = args[0].toString().trim();
			java.io.File file = com.veltera.rts.File.get(name);
			// Any other TYPE, or none, deletes the plain file; "i" counts as "I".
			if (args.length > 1 && args[1] != null && args[1].toString().trim().equalsIgnoreCase("I"))
			{
				// the handler answers 1 for success
				result = IndexFile.getDefaultDynamicFile(name).remove(file.getPath()) == 1 ? 0 : 1;
			}
			else
			{
				try
				{
					// A missing file throws NoSuchFileException and a non-empty directory
					// DirectoryNotEmptyException; both are IOExceptions, so both return 1.
					Files.delete(file.toPath());
					result = 0;
				}
				catch (IOException e)
				{
					result = 1;
				}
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
