package com.veltera.io;

import com.veltera.rts.ICobolVar;

/**
 * A line sequential file: records are lines of text, read through DynamicInput and written
 * through DynamicOutput (file.input, file.output).
 */
public class LineSeqFile extends DeviceFile {
	public LineSeqFile(String name, int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, true);
	}

	public LineSeqFile(String name, int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional,
			Class clazz) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, true, clazz);
	}
}
