package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;

public class XExtfhIndex extends com.veltera.extfh.XExtfhBase {

	/**
	 * @param fileName
	 *                name of the file.
	 * @param isOutput
	 *                output flag.
	 * @return the object that will manage this file.
	 */
	@Override
	protected DynamicFile getFile(String[] fileName, boolean isOutput) {
		// Mode 1 asks for the indexed handling; bit 0 of the result chooses the external handler.
		fileHandlingInfo = EXTFH.getFileHandlingInfo(fileName,
				1);
		if ((fileHandlingInfo & 1) != 0) {
			return new ExtfhIndex();
		}
		// Otherwise the runtime's configured indexed class is used.
		return newInstance(FileTypeManager.getIndexIn());
	}
}
