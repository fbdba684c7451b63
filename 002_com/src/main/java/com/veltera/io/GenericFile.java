package com.veltera.io;

import com.veltera.rts.ICobolVar;

/**
 * A file declared with a CLASS clause: it is served by the DynamicFile handler whose class name
 * the given item holds, whatever its organization (passed with the access mode as ORG_ flags).
 */
public class GenericFile extends IndexFile {
	/**
	 * accessMode carries the ORG_ flags of the organization together with the access mode.
	 */
	public GenericFile(String name, int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional,
			int accessMode, ICobolVar clazz) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, accessMode, clazz);
	}
}
