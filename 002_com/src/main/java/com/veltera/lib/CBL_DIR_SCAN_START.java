package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/*
 * 
 * Start directory scan
 * ====================
 * 
 * The CBL_DIR_SCAN_START routine initiates a scan of the entries matching a pattern
 * and returns a handle for the following CBL_DIR_SCAN_READ calls.
 * 
 * Syntax 
 * ------ 
 * CALL "CBL_DIR_SCAN_START" using handle 
 * data_buffer
 * file_attr
 * file_attr
 * 
 * ---- o ---- 
 * 
 * handle       Receives the handle assigned to the scan. 
 * data_buffer  length field - binary integer 2 bytes - with the length of the pattern,
 *              followed by the pattern - X(128).
 * 
 */

public class CBL_DIR_SCAN_START extends CBLScanDir
{
	private PicX DIR_PATTERN;
	private NumericVar DIR_PATTERN_LENGTH;
	private PicX DIR_PATTERN_CONTENT;
	
	public CBL_DIR_SCAN_START()
	{
		DIR_PATTERN = Factory.getVarAlphanum((byte[])null, 0, 130, 
				false, null, null, null, "DIR-PATTERN", false, false);
		
		DIR_PATTERN_LENGTH = Factory.getVarCompN(DIR_PATTERN, 0, 2, 
				false, null, null, null, "DIR-PATTERN-LENGTH", false, 5, 0, false, false, false);
		
		DIR_PATTERN_CONTENT = Factory.getVarAlphanum(DIR_PATTERN, 2, 128, 
				false, null, null, null, "DIR-PATTERN-CONTENT", false, false);
	}
	
	private long doWork(CobolVar handle, CobolVar pattern, long symLink_dirs, long typeFilter)
	{
		// re-assign the pattern variable
		DIR_PATTERN.link(pattern);
		// Only the first len bytes of the 128-byte pattern are used, where len is the 2-byte
		// length prefix. A length above 128 would reach past the content field.
		int len = DIR_PATTERN_LENGTH.toint();
		String p = getString(DIR_PATTERN_CONTENT.sub(1, len));
		// The scan state is stored under a new handle, which the caller passes to the READ and END
		// calls. This call always returns 0.
		handle.set(getHandle(
				new CBLScanDir.Entries(p, (int)symLink_dirs, (int)typeFilter)));
		return 0;
	}
	
	public Object call(Object[] args)
	{
		// All four arguments are required. The third and fourth are passed to Entries as the
		// symbolic-link or directory option and the type filter.
		if (args == null || args.length<4 )
		{
			RETURN_CODE.set(127L);
		}
		else
		{
			RETURN_CODE.set(doWork(
					(CobolVar)args[0], (CobolVar)args[1], 
					((CobolVar)args[2]).tolong(), 
					((CobolVar)args[3]).tolong()));
		}
		return RETURN_CODE;
	}

	public final String getName()
	{
		return "CBL_DIR_SCAN_START";
	}
}
