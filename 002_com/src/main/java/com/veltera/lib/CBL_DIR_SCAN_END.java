package com.veltera.lib;

import com.veltera.types.CobolVar;

/*
 * 
 * End directory scan
 * ==================
 * 
 * The CBL_DIR_SCAN_END routine ends a directory scan. 
 * Syntax 
 * ------ 
 * CALL "CBL_DIR_SCAN_END" using handle 
 * ---- o ---- 
 * returns 0 on success, 2 for an invalid handle, 127 if the handle is missing,
 * written in RETURN-CODE 
 * 
 */

public class CBL_DIR_SCAN_END extends CBLScanDir
{
	private long doWork(CobolVar handle)
	{
		long retCode = 0;
		// Removing the entry frees the handle, so ending the same scan twice returns 2 the second
		// time.
		Object e = delObject(handle.toint());
		if (e == null)
		{
			retCode = 2; // invalid handle
		}
		return retCode;
	}

	public Object call(Object[] args)
	{
		if (args == null || args.length<1 )
		{
			RETURN_CODE.set(127L);
		}
		else
		{
			RETURN_CODE.set(doWork((CobolVar)args[0]));
		}
		return RETURN_CODE;
	}

	public final String getName()
	{
		return "CBL_DIR_SCAN_END";
	}
}
