package com.veltera.extfh;

import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;

/**
 * This class is used to redirect relative file I/O to the external file handler
 * (EXTFH) or to the relative file class given by {@link FileTypeManager}.
 */
public class XExtfhRelative extends XExtfhBase {

	@Override
	protected DynamicFile getFile(String[] path, boolean checkVL) {
		// Kind 2 asks for relative-file handling; bit 0 picks EXTFH.
		fileHandlingInfo = EXTFH.getFileHandlingInfo(path, 2);
		if ((fileHandlingInfo & 1) != 0) {
			return new ExtfhRelative();
		} else {
			return newInstance(FileTypeManager.getRelativeIn());
		}
	}
}
