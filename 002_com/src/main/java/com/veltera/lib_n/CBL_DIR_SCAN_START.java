/*
 * Opens a directory scan: it reads a length-prefixed pattern from the caller's record, builds an
 * Entries object from that pattern and the file and directory attribute masks, and registers it to
 * get an integer handle written back into the first argument for CBL_DIR_SCAN_READ. RETURN_CODE is
 * 0 on success or 127 when fewer than four arguments arrive.
 */
package com.veltera.lib_n;

import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
* This class is the RTS to perform the function requested by the program 
* written in the cobol language
*/

public class CBL_DIR_SCAN_START extends CBLScanDir {

	// 01 DIR-PATTERN.
	// 05 DIR-PATTERN-LENGTH         PIC 9(4) COMP.
	// 05 DIR-PATTERN-CONTENT        PIC X(128).

	private PicX         DIR_PATTERN           = Factory.getVarAlphanum ((Memory) null, 0, 130, false, null, null, null, "DIR-PATTERN", false, false);
	private NumericVar   DIR_PATTERN_LENGTH    = Factory.getVarCompN    (DIR_PATTERN, 0, 2, false, null, null, null, "DIR-PATTERN-LENGTH", false, 5, 0, false, false, false);
	private PicX         DIR_PATTERN_CONTENT   = Factory.getVarAlphanum (DIR_PATTERN, 2, 128, false, null, null, null, "DIR-PATTERN-CONTENT", false, false);

	private long doWork(CobolVar xHandle, CobolVar dirPattern, long fileAtt, long dirAtt) {

		DIR_PATTERN.link(dirPattern);
		
		int j = DIR_PATTERN_LENGTH.toint();
		
		// Only the first DIR-PATTERN-LENGTH bytes are the pattern: length 5 over "*.txt   " gives
		// "*.txt".
		String pattern = getString(DIR_PATTERN_CONTENT.sub(1, j));
	
		Entries entries = new Entries(pattern, (int)fileAtt, (int)dirAtt);
		
		int handle = getHandle(entries);
		
		xHandle.set(handle);

		return 0L;	
	}
	
	@Override
	public Object call(Object o[]) {
		
		if ((o != null) && (o.length > 3)) {
		
			RETURN_CODE.set(doWork((CobolVar)o[0], (CobolVar)o[1], ((CobolVar)o[2]).tolong(), ((CobolVar)o[3]).tolong())); 
		
		} else {
		
			RETURN_CODE.set(127L); // missing parameters
		}
		
		return RETURN_CODE;
	}
	
	@Override
	public final String getName()
	{
		return "CBL_DIR_SCAN_START";
	}
}
