package com.veltera.lib;

import com.veltera.types.CobolVar;

import java.io.File;

/*
 * 
 * Create directory
 * ================
 *     The CBL_CREATE_DIR routine creates a directory.
 *
 * Syntax
 * ------
 *     CALL "CBL_CREATE_DIR" USING name
 *                                 [option]
 *
 * name         Directory name.
 * option       Ignored.
 * 
 */

public class CBL_CREATE_DIR extends CBLFileBase
{
	// CALL "CBL_CREATE_DIR" USING name-directory option
	final long doWork(CobolVar name, CobolVar opt1, CobolVar opt2)
	{
		return doWork(name);
	}
	// CALL "CBL_CREATE_DIR" USING name-directory option
	final long doWork(CobolVar name, CobolVar option)
	{
		return doWork(name);
	}
	// CALL "CBL_CREATE_DIR" USING name-directory
	final long doWork(CobolVar name)
	{
		long retCode;
		File dir = com.veltera.rts.File.get(
				name.toString().trim());
		// An invalid path returns 14596, an existing path returns 14628 even when it is a file,
		// and a failed mkdir returns 14629. Only the last element of the path is created.
		if (isValidFilePath(dir))
		{
			if (dir.exists())
			{
				retCode = 14628;
			}
			else if (dir.mkdir())
			{
				retCode = 0;
			}
			else
			{
				retCode = 14629;
			}
		}
		else
		{
			retCode = 14596;
		}
		return retCode;
	}
}
