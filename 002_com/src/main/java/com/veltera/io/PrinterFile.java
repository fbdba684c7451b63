package com.veltera.io;

import com.veltera.rts.ICobolVar;

/**
 * A print file: a line sequential file written with ADVANCING, to a file or to a printer.
 */
public class PrinterFile extends LineSeqFile {
	/**
	 * False unless setCp is called.
	 */
	private boolean cp;

	public PrinterFile(String name, int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional) {
		super(name, maxRecordLen, buffer, minRecordLen, optional);
	}

	/**
	 * The cp flag that the output of this file passes on to its print monitor.
	 */
	public void setCp(boolean cp) {
		this.cp = cp;
	}

	public boolean isCp() {
		return cp;
	}
}
