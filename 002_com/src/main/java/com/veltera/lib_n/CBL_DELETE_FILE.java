/*
 * Deletes one ordinary file named by a COBOL field, first resolving the trimmed name to full
 * paths. Directories are refused with their own code, and the overloads with extra arguments only
 * delegate.
 */
package com.veltera.lib_n;

import com.veltera.io.BaseFile;
import com.veltera.types_n.CobolVar;

import java.io.File;

public class CBL_DELETE_FILE extends CBLFileBase {

	@Override
	final long doWork(CobolVar fileName, CobolVar ignoredArg, CobolVar secondIgnoredArg) {
		return doWork(fileName);
	}
	
	@Override
	final long doWork(CobolVar fileName, CobolVar ignoredArg) {
		return doWork(fileName);
	}
	
	@Override
	final long doWork(CobolVar fileName) {
		
		int errorCode[] = new int[1];
	    // Only the first resolved path is checked and deleted.
	    String[] paths = BaseFile.getFullPaths(fileName.toString().trim(), errorCode);
	    File fileToDelete = new File(paths[0]);

		if (fileToDelete.exists()) {

			if (fileToDelete.isDirectory()) {

				// a directory is not deleted here
				return 14613L;

			} else {

				if (fileToDelete.delete()) {

					return 0;
				} 

				// file could not be deleted
				return 14629L;
			
			}

		} else {

			// not found
			return 14605L;
		}
	
	}
	

}
