/*
 * Reads bytes from a file opened through a handle, or reports its size, for a five-argument call:
 * handle, offset, count, flags and buffer. The handle is resolved through UserHandles to a MyFile
 * wrapper. Exceptions are turned into status values by the inherited getFS, and every result goes
 * into the inherited returnCode.
 */
package com.veltera.lib_n;

import IT.gallaza.isam.IsamException;
import IT.gallaza.isam.OSFile;

import com.veltera.lib.CBLByteStream;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.Memory;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class CBL_READ_FILE extends com.veltera.lib.CBLByteStream {
	public  CBL_READ_FILE() {
		super(16);
	}
    protected CBL_READ_FILE(int compOpt) {
    	super(compOpt);
    }
	public Object call(Object[] param) {
		if (param != null && param.length == 5) {
			int handle = ((INumericVar) param[0]).toint();
			// Bit 0x80 of the flags selects a size query; when it is clear, data is read.
			boolean readData = (((INumericVar) param[3]).toint() & 0x80) == 0;
			Object tmp = UserHandles.getId(handle);
			if (tmp instanceof MyFile) {
				OSFile file = ((MyFile)tmp).file;
				if (readData) {
					try {
						long offs = ((INumericVar) param[1]).tolong();
						int len = ((INumericVar) param[2]).toint();
						byte[] buf = ((ICobolVar) param[4]).getBytes();
						file.seek(offs);
						// When the count fits the buffer, bytes go into the array from getBytes
						// and are set back. Otherwise a fresh buffer of exactly len bytes is
						// copied straight into the variable's memory at its offset.
						if (len <= buf.length) {
							// A short read returns 12592 and leaves the target unchanged.
							if (file.read(buf, 0, len) != len) {
								returnCode.set(12592);
								return returnCode;
							}
							((ICobolVar) param[4]).set(buf);
						} else {
							buf = new byte[len];
							if (file.read(buf, 0, len) != len) {
								returnCode.set(12592);
								return returnCode;
							}
							CobolVar cv = (CobolVar)param[4];
							Factory.cp(Memory.getNotOptmzdMemory(buf),0,cv.getMemory(),
									   cv.getOffset(),len);
						}
					} catch (IsamException ex) {
						returnCode.set(getFS(ex, true));
						return returnCode;
					}
				} else {
					try {
						((INumericVar) param[1]).set(file.length());
					} catch (IsamException ex) {
						returnCode.set(getFS(ex, false));
						return returnCode;
					}
				}
				returnCode.set(0);
				return returnCode;
			}
		}
		// Reached when the argument count is not five or the handle does not resolve to a MyFile.
		returnCode.set(14592);
		return returnCode;
	}
}
