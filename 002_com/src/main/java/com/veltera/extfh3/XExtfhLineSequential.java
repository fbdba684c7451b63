package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.io.FileTypeManager;

public class XExtfhLineSequential extends com.veltera.extfh.XExtfhBase {

	/**
	 * @param fileName
	 *                name of the file.
	 * @param isOutput
	 *                output flag.
	 * @return the object that will manage this file.
	 */
	@Override
	protected com.veltera.rts.DynamicFile getFile(String[] fileName,
			boolean isOutput) {
		// Mode 4 asks for the line sequential handling; bit 0 of the result chooses the external
		// handler.
		fileHandlingInfo = EXTFH.getFileHandlingInfo(fileName,
				4);
		if ((fileHandlingInfo & 1) != 0) {
			return new ExtfhLineSequential();
		}
		return newInstance(FileTypeManager.getLineSequentialIn());
	}
}
