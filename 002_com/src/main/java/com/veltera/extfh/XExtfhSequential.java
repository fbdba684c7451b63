package com.veltera.extfh;

import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;

/**
 * This class is used to redirect sequential file I/O to the external file handler
 * (EXTFH) or to the sequential file class given by {@link FileTypeManager}.
 */
public class XExtfhSequential extends XExtfhBase {

	@Override
	protected DynamicFile getFile(String[] path, boolean checkVL) {
		// Kind 3 asks for sequential handling; checkVL, true for variable length, picks the
		// runtime class.
		fileHandlingInfo = EXTFH.getFileHandlingInfo(path, 3);
		if ((fileHandlingInfo & 1) != 0) {
			return new ExtfhSequential();
		} else {
			return newInstance(FileTypeManager.getSequentialIn(checkVL));
		}
	}
}
