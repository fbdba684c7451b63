/*
 * Translates record bytes through codeSet and back through the inverse table built in the
 * constructor; codeSet needs 256 entries. Both methods convert the first maxRecordLen bytes into
 * one shared buffer and return it, so each call overwrites the previous result.
 */
package com.veltera.io;

final class DataPickPutConverter extends DataPickPut {
	private final byte[] codeSet;
	private final byte[] codeSetReverse;
	private final byte[] codeSetBuffer;
	private final int maxRecordLen;
	
	public DataPickPutConverter(byte[] codeSet, int maxRecordLen) {
		this.maxRecordLen = maxRecordLen;
		this.codeSet = codeSet;
		codeSetReverse = new byte[256];
		// If codeSet repeats a value the highest index wins, and values that never appear map back
		// to 0; codeSet[3]=7 makes fromCodeSet turn 7 into 3.
		for (int i = 0; i < 256; i++)
			codeSetReverse[((int)this.codeSet[i]) & 0x0ff] = (byte)i;
		codeSetBuffer = new byte[this.maxRecordLen];
	}
	
	@Override
	public final byte[] toCodeSet(byte[] memory) {
		for (int i = 0; i < maxRecordLen; i++)
			codeSetBuffer[i] = codeSet[((int)memory[i]) & 0x0ff];
		return codeSetBuffer;
	}
	
	@Override
	public final byte[] fromCodeSet(byte[] memory) {
		for (int i = 0; i < maxRecordLen; i++)
			codeSetBuffer[i] = codeSetReverse[((int)memory[i]) & 0x0ff];
		return codeSetBuffer;
	}
}
