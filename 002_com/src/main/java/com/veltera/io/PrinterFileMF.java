package com.veltera.io;

import com.veltera.rts.ICobolVar;

/**
 * A print file of a program compiled for Micro Focus compatibility (-cm): a PrinterFile built
 * from the record item of the FD.
 */
public class PrinterFileMF extends PrinterFile {
	/**
	 * Adds no behaviour of its own to PrinterFile.
	 */
	public PrinterFileMF(String name, int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional) {
		super(name, maxRecordLen, buffer, minRecordLen, optional);
	}
}
