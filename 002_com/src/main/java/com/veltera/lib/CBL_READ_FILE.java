/*
 * Reads a byte range from a file held as a MyFile in UserHandles, or returns the file size when
 * bit 0x80 of the flags parameter is set. The parameters are handle, offset, byte count, flags and
 * buffer. A wrong parameter count, an unknown handle or a short read sets a non-zero returnCode,
 * and an IsamException is mapped by getFS.
 */
package com.veltera.lib;

import IT.gallaza.isam.IsamException;
import IT.gallaza.isam.OSFile;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;

public class CBL_READ_FILE extends CBLByteStream {

	public CBL_READ_FILE() {
		super(0);
	}

	protected CBL_READ_FILE(int compopt) {
		super(compopt);
	}

	public Object call(Object[] param) {
		if (param == null || param.length != 5) {
			returnCode.set(14592);
			return returnCode;
		}

		int fileHandle = ((INumericVar)param[0]).toint();
		// Flag 0x80 set means: return the file size instead of reading
		boolean hasSeekOffset = (((INumericVar)param[3]).toint() & 0x80) == 0;
		
		Object o = UserHandles.getId(fileHandle);
		if (!(o instanceof MyFile)) {
			returnCode.set(14592);
			return returnCode;
		}
		OSFile file = ((MyFile)o).file;
		
		if (hasSeekOffset) {
			try {
				long offset = ((INumericVar)param[1]).tolong();
				int bytesToRead = ((INumericVar)param[2]).toint();
				byte[] buffer = ((ICobolVar)param[4]).getBytes();
				file.seek(offset);
				// When the count fits the buffer's byte array, the array is filled and then
				// written back through set.
				if (bytesToRead <= buffer.length) {
					int objectSize = file.read(buffer, 0, bytesToRead);
					if (objectSize != bytesToRead) {
						// EOF reached before object was read in full
						returnCode.set(12592);
						return returnCode;
					}
					((ICobolVar)param[4]).set(buffer);
				} else {
					byte[] buffer2 = new byte[bytesToRead];
					int objectSize = file.read(buffer2, 0, bytesToRead);
					if (objectSize != bytesToRead) {
						// EOF reached before object was read in full
						returnCode.set(12592);
						return returnCode;
					}
					// Copy straight into the variable's memory at its offset
					CobolVar bufferVar = (CobolVar)param[4];
					// This copy writes all bytesToRead bytes into the backing memory from the
					// variable's offset, so it is not limited to the variable's own length.
					Factory.cp(buffer2, 0, bufferVar.getMemory(), bufferVar.getOffset(), bytesToRead);
				}
			} catch (IsamException e) {
				returnCode.set(getFS(e, hasSeekOffset));
				return returnCode;
			}
		} else {
			try {
				((INumericVar)param[1]).set(file.length());
			} catch (IsamException e) {
				returnCode.set(getFS(e, hasSeekOffset));
				return returnCode;
			}
		}
		
		returnCode.set(0);
		return returnCode;

	
	}

}
