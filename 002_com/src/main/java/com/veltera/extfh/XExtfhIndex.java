package com.veltera.extfh;

import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;

/**
 * This class is used to redirect indexed file I/O to the external file handler
 * (EXTFH) or to the indexed file class given by {@link FileTypeManager}.
 */
public class XExtfhIndex extends XExtfhBase {

	@Override
	protected DynamicFile getFile(String[] path, boolean checkVL) {
		// Kind 1 asks for indexed-file handling; bit 0 of the answer sends the file to EXTFH.
		fileHandlingInfo = EXTFH.getFileHandlingInfo(path, 1);
		if ((fileHandlingInfo & 1) != 0) {
			return new ExtfhIndex();
		} else {
			return newInstance(FileTypeManager.getIndexIn());
		}
	}
}
