/*
 * Renames the file named by the first parameter to the name in the second, through a file server
 * when the source name carries one and on the local file system otherwise. A fourth parameter of
 * "I" routes the work through the indexed-file handler. The status is 0 on success, 1 on failure
 * and 2 when fewer than two parameters arrive; it is returned and, when a third parameter exists,
 * also stored there.
 */
package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.io.DynamicRemote;
import com.veltera.io.IndexFile;
import com.veltera.io.SequentialDFile;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

import java.io.File;

public class RENAME implements VelteraCall {

	public void perform(int startLabel, int endLabel) {	}

	public void finalize() {}

	/**
	 * Copies each argument into a CobolVar array; a null array goes through as null and yields
	 * status 2.
	 */
	public Object call(Object[] actualParam) {
		if (actualParam == null) {
			return call((CobolVar[])null);
		}
		CobolVar[] param = new CobolVar[actualParam.length];
		for (int i = 0; i < actualParam.length; i++) {
			param[i] = (CobolVar)actualParam[i];
		}
		return call(param);			
	}
	
	public CobolVar call(CobolVar[] actualParam) {
		// Inside the method 1 means success, until the step before the return inverts it.
		int result = 1;
		if (actualParam != null && actualParam.length > 1) {
			String fName = actualParam[0].toString().trim();
			String tName = actualParam[1].toString().trim();
			String url = BaseFile.getFileServerUrl(fName);
			boolean indexed = false;
			// Compared without trimming, so only a value whose whole text is "I" in either case
			// selects indexed mode.
			if (actualParam.length > 3 && 
					actualParam[3].toString().equalsIgnoreCase("I")) {
				indexed = true;
			}
			if (url != null) {
				// Takes the default dynamic file with DynamicRemote as its class and points it at
				// the server URL found for the source name.
				DynamicFile dynFile = IndexFile.getDefaultDynamicFile(fName, DynamicRemote.class);
				// strip the file server prefix (host:[port:]) from the name
  			fName = fName.replaceAll("^.+\\:(\\d+\\:)?", "");
				DynamicRemote drFile = (DynamicRemote)dynFile;
				drFile.setFSUrl(url);
				if (indexed) {
					// Indexed remote files use rename; other remote files use renameEx with
					// SequentialDFile.KEYS.
					result = dynFile.rename(fName, tName);
				} else {
					result = drFile.renameEx(SequentialDFile.KEYS, fName, tName);
				}
			} else {
				// Both names are resolved through the runtime's File.get before renaming.
				File fileLcl = com.veltera.rts.File.get(fName);
				File fileLcl2 = com.veltera.rts.File.get(tName);
				if (indexed) {
					result = IndexFile.getDefaultDynamicFile(fName).rename(fileLcl.getPath(),fileLcl2.getPath());
				} else {
					// renameTo returns false when the move fails, which maps to 0 here and to
					// status 1 after the inversion.
					if (fileLcl.renameTo(fileLcl2))	{
						result = 1;
					} else {
						result = 0;
					}
				}
			}
			// For example, a successful renameTo leaves 1 here, which becomes the returned 0; any
			// other value becomes 1.
			result = (result == 1) ? 0 : 1;
			// The third parameter is optional and receives the same status that is returned.
			if (actualParam.length > 2) {
				actualParam[2].set(result);
			}
			return Factory.getNumLiteral(result, 1, 0, false);
		} else {
			// Fewer than two parameters returns 2 without touching any parameter.
			return Factory.getNumLiteral(2L, 1, 0, false);
		}
	}
	
}
