package com.veltera.lib;

import com.veltera.types.CobolVar;

import java.io.File;

/*
 * 
 * Delete directory
 * ================
 *     The CBL_DELETE_DIR routine deletes a directory.
 * 
 * Syntax
 * ------
 *     CALL "CBL_DELETE_DIR" USING name
 * 
 * name         Directory name.
 * 
 */

public class CBL_DELETE_DIR extends CBLFileBase
{
	// CALL "CBL_DELETE_DIR" USING name-directory option
	final long doWork(CobolVar name, CobolVar opt1, CobolVar opt2)
	{
		return doWork(name);
	}
	// CALL "CBL_DELETE_DIR" USING name-directory option
	final long doWork(CobolVar name, CobolVar option)
	{
		return doWork(name);
	}
	// CALL "CBL_DELETE_DIR" USING name-directory
	final long doWork(CobolVar name)
	{
		long retCode;
		// Unlike the file routines, the name is resolved with rts.File.get and not with
		// BaseFile.getFullPaths. A path that exists but is not a directory returns 14629, not
		// 14613.
		File dir = com.veltera.rts.File.get(
				name.toString().trim());

		if (!dir.exists())
		{
			retCode = 14605;
		}
		else if(!dir.isDirectory())
		{
			retCode = 14629;
		}
		else if(dir.delete())
		{
			retCode = 0;
		}
		else
		{
			retCode = 14629;
		}
		return retCode;
	}
}
