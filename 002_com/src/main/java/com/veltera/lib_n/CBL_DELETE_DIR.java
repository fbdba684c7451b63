/*
 * Deletes an empty or non-empty directory named by a trimmed COBOL field, returning 0 or a numeric
 * status; the overloads with extra arguments ignore them and delegate.
 */
package com.veltera.lib_n;

import com.veltera.types_n.CobolVar;

import java.io.File;

public class CBL_DELETE_DIR extends CBLFileBase {

	@Override
	final long doWork(CobolVar dir, CobolVar ignoredArg, CobolVar secondIgnoredArg) {
		return doWork(dir);
	}
	
	@Override
	final long doWork(CobolVar dir, CobolVar ignoredArg) {
		return doWork(dir);
	}
	
	@Override
	final long doWork(CobolVar dir) {
		
	    File file = com.veltera.rts.File.get(dir.toString().trim());

		if (file.exists()) {

			if (file.isDirectory()) {

				if (file.delete()) {

					return 0;
				} 

				// directory could not be deleted
				return 14629L;

			} else {

				// A plain file at that path gets the same code as a failed delete.
				return 14629L;
			} 

		} else {

			// not found
			return 14605L;
		}
	
	}
	

}
