/*
 * Writes records to a device file, putting a zero byte before every byte below space; after
 * advancing, it trims trailing spaces down to the minimum record size.
 */
package com.veltera.io;

import com.veltera.rts.ICobolVar;

import java.io.IOException;

public class Output_N extends DeviceFile.Output {
	private byte[] myRec;

	public int open(String name, int type, int minRS, int maxRS, boolean ignored,
			boolean noAutoSkip, boolean bigEndian, boolean autoClose,
			boolean flush) {
		// Each byte can at most double, so twice the maximum size holds any record.
		myRec = new byte[Math.max(minRS<<3, maxRS<<1)];
		// true replaces the caller's ignored flag.
		return super.open(name, type, minRS, maxRS, true, noAutoSkip, bigEndian, autoClose, flush);
	}


	protected int write(ICobolVar rec, int recSize, boolean lockingError, boolean useOffset) {
		return write(rec, recSize, lockingError);
	}

	/**
	 * Write a record, preceding each control character with a zero byte
	 */
	public int write(ICobolVar rec, int recSize, boolean afterAdvancing) {
		byte[] recData = rec.getBytes();

		if (recSize > maxRecSize) {
			recSize = maxRecSize;
		}
		
		try {
			int idx = 0;
			char ch;
			for(int t = 0; t < recSize; t++) {
				ch = (char)((int)recData[t]&255);
				// Example: byte 0x0D is written as 0x00 0x0D.
				if (ch < ' ') {
					myRec[idx++] = (byte)0;
				}
				myRec[idx++] = (byte)ch;
			}
			recSize = idx;

			if(afterAdvancing) {
				outStream.write(myRec,0,tailTrim(myRec,recSize));
			} else {
				outStream.write(myRec,0,recSize);
			}
			
		} catch (IOException ex) {
			// Returns 0 with the mapped error in cobErrno; 1 means the record was written.
			cobErrno = JavaToVelteraError.map(ex);
			return 0;
		}
		return 1;
	}
	/**
	 * Example: "AB  " with minRecSize 0 trims to 2; the result never drops below minRecSize.
	 */
	public int tailTrim(byte[] rec, int recSize) {
		int p = recSize-1;
		while(p >= 0 && rec[p]==32) p--;
		p++;
		if(p < minRecSize) p = minRecSize;
		return p;
	}
}
