/*
 * Reads a sequential file through EXTFH.extfh. open fills the inherited control block and issues
 * an open, each read passes a buffer slice and reports 1 on success or 0 otherwise, and close
 * issues the close call once. readLine and the char read build on the byte read and trim trailing
 * zero bytes.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.rts.DynamicInput;

public class ExtfhInput
	extends ExtfhBase
	implements DynamicInput {

	/**
	 * Set to 1 only by a successful open and back to 0 by close.
	 */
	private int openMode;
	public ExtfhInput() {
		super(new byte[216]);
		openMode = 0;
	}
	@Override
	public int open(String path, int accmode, int maxRecSize, int minRecSize, boolean lockOnOpen, boolean variable, boolean readOnly, boolean lockOnMultiple) {
		setPath(path.getBytes());
		// Variable-length files use organization 0 and fixed ones use 1.
		if (variable)
			FCD_ORGANIZATION.set(0);
		else
			FCD_ORGANIZATION.set(1);
		FCD_ACCESS_MODE.set(0);
		FCD_OPEN_MODE.set(128);
		FCD_NAME_LENGTH.set(this.pathLen);
		FCD_LOCK_MODE.set(0);
		setLock(accmode);
		FCD_OTHER_FLAGS.set((readOnly ? 0x80 : 0) | (lockOnMultiple ? 0x10 : 0));
		FCD_FILE_FORMAT.set(0);
		FCD_MAX_REC_LENGTH.set(maxRecSize);
		if (minRecSize == maxRecSize)
			FCD_RECORDING_MODE.set(0);
		else 
			FCD_RECORDING_MODE.set(1);
		FCD_MIN_REC_LENGTH.set(minRecSize);
		FCD_DATA_COMPRESS.set(0);
		FCD_LOCKTYPES.set(0);
		// No key area is passed, so the last argument is null.
		EXTFH.extfh('\ufa00', XFHFCD.getMemory(), null, 0, 0, this.path, null);
		int ret = mapError();
		if (ret == 1) {
			openMode = 1;
			this.maxRecordSize = maxRecSize;
			this.minRecordSize = minRecSize;
		}
		return ret;
	}
	@Override
	public int read(byte[] buf, int ptr, int len) {
		FCD_CURRENT_REC_LEN.set(len);
		EXTFH.extfh('\ufaf5', XFHFCD.getMemory(), buf, ptr, ptr+len, path, null);
		// Any status other than 1 is reported as 0.
		return mapError() == 1 ? 1 : 0;
	}
	@Override
	public String readLine() {
		// Reads a maximum-size record and trims trailing zero bytes: "AB" followed by six zeros in
		// an 8-byte buffer gives "AB", and an all-zero record gives an empty string.
		byte [] buf = new byte [ maxRecordSize ];
		if (read(buf, 0, buf.length) == 1) {
			int i;
			for (i=buf.length-1; i>=0; i--)
				if (buf[i]!=0)
					break;
			// Bytes are decoded with the platform default charset.
			return new String(buf, 0, i+1);
		} else
			return null;
	}
	@Override
	public int read(char[] buf, int ptr, int len) {
		String str = readLine();
		if (str != null) {
			char [] buf2 = str.toCharArray();
			// Copies at most len characters, dropping the rest of the line, and returns 1 rather
			// than the count.
			if (len > buf2.length)
				len = buf2.length;
			System.arraycopy(buf2, 0, buf, ptr, len);
			return 1;
		} else
			return 0;
	}
	public boolean isOpen() {
		return openMode != 0;
	}
	@Override
	public int close() {
		if (isOpen()) {
			EXTFH.extfh('\ufa80', XFHFCD.getMemory(), null, 0, 0, path, null);
			openMode = 0;
			return mapError();
		} else
			return 1;
	}
}
