package com.veltera.io;

import com.veltera.rts.ICobolVar;

/**
 * A record sequential file with records of variable length, served by the variable-length
 * sequential handler.
 */
public class SeqVarLenFile extends SequentialDFile {
	public SeqVarLenFile(String name, int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional) {
		// The access mode is always 1.
		super(name, maxRecordLen, buffer, minRecordLen, optional, 1);
	}

	@Override
	protected Class getClazz() {
		if (_clazz != null) {
			return super.getClazz();
		}
		// Always the variable-length handler, even when the minimum and maximum lengths are equal.
		return FileTypeManager.getSequential(true);
	}
}
