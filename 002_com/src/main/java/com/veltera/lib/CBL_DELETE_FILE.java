package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.types.CobolVar;

import java.io.File;

/*
 * 
 * Delete file
 * ===========
 *     
 * Syntax
 * ------
 *     CALL "CBL_DELETE_FILE" USING name
 * 
 * name         File name.
 * 
 */

public class CBL_DELETE_FILE extends CBLFileBase
{
	// CALL "CBL_DELETE_FILE" USING file-name option
	final long doWork(CobolVar name, CobolVar opt1, CobolVar opt2)
	{
		return doWork(name);
	}
	// CALL "CBL_DELETE_FILE" USING file-name option
	final long doWork(CobolVar name, CobolVar option)
	{
		return doWork(name);
	}
	// CALL "CBL_DELETE_FILE" USING file-name
	final long doWork(CobolVar name)
	{
		long retCode;
		final String fName = name.toString().trim();
		// Only the first of the resolved full paths is checked. A missing path returns 14605, a
		// directory returns 14613 and a failed delete returns 14629.
		String[] paths = BaseFile.getFullPaths(fName, new int[1]);
		File file = new File(paths[0]);

		if (!file.exists())
		{
			retCode = 14605;
		}
		else if(file.isDirectory())
		{
			retCode = 14613;
		}
		else if(file.delete())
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
