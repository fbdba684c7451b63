package com.veltera.cobshell;

import com.veltera.io.IndexFile;
import com.veltera.java.CobolVarHelper;
import com.veltera.rts.ICobolVar;

/**
 * Indexed file whose record is the one described by the given helper.
 */
public class JIndexedFile extends JFile {

	/**
	 * Constructs an indexed file on the record of the helper.
	 * 
	 * @param fd
	 */
	public JIndexedFile(CobolVarHelper fd) {
		super(fd);
		ICobolVar theRecord = fd.get();
		// The file name comes from the helper and the record size from the record variable's
		// length.
		IndexFile theFile = new IndexFile(fd.name, 0, theRecord, theRecord.length(), false, 3);
		this.theFile = theFile;
	}
}
