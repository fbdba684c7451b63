package com.veltera.extfh;

import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;

/**
 * This class is used to redirect line sequential file I/O to the external file handler
 * (EXTFH) or to the line sequential file class given by {@link FileTypeManager}.
 */
public class XExtfhLineSequential extends XExtfhBase {
	
	@Override
	protected DynamicFile getFile(String[] path, boolean checkVL) {
		// Kind 4 asks for line sequential handling; bit 0 picks EXTFH.
		fileHandlingInfo = EXTFH.getFileHandlingInfo(path, 4);
		if ((fileHandlingInfo & 1) != 0) {
			return new ExtfhLineSequential();
		} else {
			return newInstance(FileTypeManager.getLineSequentialIn());
		}
	}
}
