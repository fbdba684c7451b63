package com.veltera.lib_n;

import com.veltera.types_n.CobolVar;

/**
* This class is the RTS to perform the function requested by the program 
* written in the cobol language
*/

public class CBL_DIR_SCAN_END extends CBLScanDir  {

	private long doWork(CobolVar xHandle) {

		int handle = xHandle.toint();

		// Removing the handle ends the scan, so a second END on the same handle returns 2.
		Object o = delObject(handle);

		if (o == null) {

			// unknown handle
			return 2L;
		}
		
		return 0L;	
	}
	
	@Override
	public Object call(Object o[]) {

		// Only the handle argument is needed, and any extra arguments are ignored.
		if ((o != null) && (o.length > 0)) {
		
			RETURN_CODE.set(doWork((CobolVar)o[0])); 
		
		} else {
		
			RETURN_CODE.set(127L); // missing parameters
		}
		
		return RETURN_CODE;
	}
	
	@Override
	public final String getName()
	{
		return "CBL_DIR_SCAN_END";
	}
}
