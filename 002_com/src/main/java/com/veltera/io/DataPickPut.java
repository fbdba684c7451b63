/*
 * Factory for record byte translators: get() passes data through, while get(codeSet, maxRecordLen)
 * maps each byte through a 256-entry table.
 */
package com.veltera.io;

public abstract class DataPickPut {
	
	public static final DataPickPut get() {
		return new DataPickPutDummy();
	}
	
	public static final DataPickPut get(byte[] codeSet, int maxRecordLen) {
		return new DataPickPutConverter(codeSet, maxRecordLen);
	}
	
	abstract byte[] toCodeSet(byte[] memory);
	abstract byte[] fromCodeSet(byte[] memory);		
}
