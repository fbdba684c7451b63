/*
 * Provides sequential file access in which variable-length records follow a 128-byte header, each
 * record prefixed by a length field and padded to a 4-byte boundary; fixed-length files defer to
 * the parent class. build creates the file and writes the header only for variable records, and
 * open checks that header, sets the prefix width and positions past it. write only appends, next
 * reads forward, and rewrite overwrites the record just read or written at the same length, while
 * delete and previous are refused for variable records. currPos, fileLen and lastLen are shared
 * position state that these calls advance in step.
 */
package com.veltera.io;

import IT.gallaza.isam.IsamException;
import IT.gallaza.isam.OSFile;

import com.veltera.rts.KeyDescription;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DynamicMFSequential extends DynamicSequential {

	/**
	 * The first record starts at this offset; open and writeHeader both set currPos to it.
	 */
	private final int HEADER_LEN = 128;

	// variable length records
	private boolean varLen;

	/**
	 * Length of the most recent record read or appended; rewrite proceeds only when its length
	 * equals this.
	 */
	private long lastLen;
	/**
	 * Set in open, not in build, so reading and writing rely on open having run first.
	 */
	private int recHeaderLen;
	// zero bytes used for padding records
	private static final byte[] padding = {0, 0, 0};
	// buffer used to read padding bytes
	private static byte[] dummy = {0, 0, 0};
	private FileLock lock;

	/**
	 * The prefix width depends only on maxRecordSize, so a file must be reopened with the same
	 * maximum it was built with. For example, 4000 gives 2 and 5000 gives 4.
	 */
	private int getRecHeaderLen() {
		return (maxRecordSize < 4095) ? 2 : 4;
	}

	private void writeHeader(OSFile file)
	throws IsamException {
		byte[] bHeader = new byte[HEADER_LEN];
		bHeader[0] = 48;
		if(getRecHeaderLen() == 4) {
			bHeader[3] = 124;
		} else {
			bHeader[1] = 126;
		}

		GregorianCalendar gc = new GregorianCalendar();
		int y = gc.get(Calendar.YEAR);
		int m = gc.get(Calendar.MONTH) + 1;
		int d = gc.get(Calendar.DAY_OF_MONTH);
		int h = gc.get(Calendar.HOUR_OF_DAY);
		int min = gc.get(Calendar.MINUTE);
		int s = gc.get(Calendar.SECOND);
		// Milliseconds become two digits of hundredths, e.g. 987 ms gives 98, stored as '9' and
		// '8'.
		int c = gc.get(Calendar.MILLISECOND)/10;

		// current date and time as digits, stored twice
		bHeader[22] = bHeader[8] = (byte)('0' + (y % 100)/10);
		bHeader[23] = bHeader[9] = (byte)('0' + y % 10);
		bHeader[24] = bHeader[10] = (byte)('0' + m / 10);
		bHeader[25] = bHeader[11] = (byte)('0' + m % 10);
		bHeader[26] = bHeader[12] = (byte)('0' + d / 10);
		bHeader[27] = bHeader[13] = (byte)('0' + d % 10);
		bHeader[28] = bHeader[14] = (byte)('0' + h / 10);
		bHeader[29] = bHeader[15] = (byte)('0' + h % 10);
		bHeader[30] = bHeader[16] = (byte)('0' + min / 10);
		bHeader[31] = bHeader[17] = (byte)('0' + min % 10);
		bHeader[32] = bHeader[18] = (byte)('0' + s / 10);
		bHeader[33] = bHeader[19] = (byte)('0' + s % 10);
		bHeader[34] = bHeader[20] = (byte)('0' + c / 10);
		bHeader[35] = bHeader[21] = (byte)('0' + c % 10);

		bHeader[37] = 62;

		bHeader[39] = 1;

		bHeader[48] = 1;

		// max and min record size
		bHeader[54] = (byte)((maxRecordSize & 0xFF000000) >>> 24);
		bHeader[55] = (byte)((maxRecordSize & 0x00FF0000) >>> 16);
		bHeader[56] = (byte)((maxRecordSize & 0x0000FF00) >>> 8);
		bHeader[57] = (byte)(maxRecordSize & 0x000000FF);
		bHeader[58] = (byte)((minRecordSize & 0xFF000000) >>> 24);
		bHeader[59] = (byte)((minRecordSize & 0x00FF0000) >>> 16);
		bHeader[60] = (byte)((minRecordSize & 0x0000FF00) >>> 8);
		bHeader[61] = (byte)(minRecordSize & 0x000000FF);

		bHeader[78] = 0x01;

		bHeader[108] = 88;
		bHeader[109] = 106;
		bHeader[110] = 57;
		bHeader[111] = 119;

		file.write(bHeader, 0, bHeader.length);

		// The first appended record therefore lands directly after the header.
		currPos = HEADER_LEN;
		fileLen = HEADER_LEN;
		lastLen = 0;
	}

	/**
	 * Returns 1 only when the whole header was read and its stored maximum does not exceed the
	 * configured maxRecordSize; a short read or a larger stored size yields error 102.
	 */
	private int readHeader() {
		byte[] bHeader = new byte[HEADER_LEN];
		try {
			if(theFile.read(bHeader, 0, bHeader.length) != bHeader.length) {
				return mapError(new IsamException(102));
			}
			int len = 
				((bHeader[54] & 0xFF)<<24)|
				((bHeader[55] & 0xFF)<<16)|
				((bHeader[56] & 0xFF)<<8)|
				(bHeader[57] & 0xFF);
			if(len <= maxRecordSize) {
				return 1;
			} else {
				return mapError(new IsamException(102));
			}
		} catch (IsamException ise) {
			return mapError(ise);
		}
	}

	/**
	 * Masks off the high flag bits that putRecHeader sets, keeping 28 bits or 12 bits; a 2-byte
	 * value of 0x4064 gives 100.
	 */
	private int getRecHeader()
	throws IsamException {
		int len;
		if (recHeaderLen == 4) {
			len = theFile.readInt() & 0x0FFFFFFF;
		} else {
			len = theFile.readChar() & 0x0FFF;
		}
		return len;
	}

	/**
	 * The flag bit sits just above the length, so lengths are expected to fit in 12 bits (2-byte
	 * prefix) or 28 bits (4-byte prefix).
	 */
	private void putRecHeader(int len)
	throws IsamException {
		if (recHeaderLen == 4) {
			theFile.writeInt(len|0x40000000);
		} else {
			theFile.writeChar(len|0x4000);
		}
	}

	protected OSFile getOSFile(boolean ext) {
		return new OSFile();
	}

//---------------------------------------------------------------------
//  DynamicFile implementation
//---------------------------------------------------------------------

	public int build(String name, String fileDictionary,
		 int nKeys, int recordNumber, int recFormat, int options, int flags,
		 int recordSize, int varRecSizeMin, KeyDescription[] keys,
		 byte[] statusKey, boolean absFileDict) {

		if(absFileDict) {
			name = BaseFile.expandFileName(name);
		}

		this.maxRecordSize = recordSize;
		this.minRecordSize = varRecSizeMin;
		// A zero minimum or one equal to the maximum counts as fixed length, and no header is
		// written.
		varLen = (varRecSizeMin != 0 && recordSize != varRecSizeMin);

		OSFile file = new OSFile();
		lock = null;
		boolean opened = false;
		try {
			// The first open only probes for an existing file; the lock taken on it is released
			// and the file closed in the finally block before the second open.
			try {
				file.open(name, 1);
				opened = true;
				lock = new FileLock(name, file, true, false);
				// can overwrite: the old file is truncated below
			} catch(IsamException ise) {
				switch(ise.getIserrno()) {
					case 130:
						// the file can be created
						break;
					default:
						return mapError(ise);
				}
			}
		} finally {
			try {
				if(lock != null) {
					lock.finalize();
					lock = null;
				}
				if(opened) {
					file.close();
				}
			} catch(IsamException ise) {
				// ignore
			}
		}

		try {
			file.open(name, 577);

			if (varLen) {
				writeHeader(file);
			}

			// A fixed-length file is left empty, with no header.
			file.close();
			// ok
		} catch(IsamException ise) {
			return mapError(ise);
		}

 		// ok
		return 1;
	}

	public int open(String name, int mode, int options, KeyDescription[] keys,
		int varRecSizeMin, int varRecSizeMax,
		int nKeydescriptions, int nKeys,
		boolean sharing, boolean absPath) {

		varLen = (varRecSizeMax != 0 && varRecSizeMin != varRecSizeMax);

		int ok = super.open(name, (mode == CobolFile.OPEN_EXTEND) ? CobolFile.OPEN_IO : mode, options,
			keys, varRecSizeMin, varRecSizeMax, nKeydescriptions, nKeys,
			sharing, absPath);

		if (ok == 1) {
			if (varLen) {
				ok = readHeader();
				// Reading restarts at the first record even if readHeader reported an error; the
				// result is still returned in ok.
				currPos = HEADER_LEN;
				recHeaderLen = getRecHeaderLen();
			}

			if (mode == CobolFile.OPEN_EXTEND) {
				// emulate mode 6 with mode 3 and write at the end

				try {
					currPos = fileLen;
					theFile.seek(currPos);
					// openMode is set back to EXTEND after the parent was opened for IO, so every
					// write seeks to the physical end.
					openMode = CobolFile.OPEN_EXTEND;
				} catch (IsamException ise) {
					ok = mapError(ise);
				}
			}
		}

		return ok;
	}

	public long write(byte[] data, int offset, int length, boolean lock) {

		try {
			errno = 0;

			long fileLenOSFile = theFile.length();

			if (openMode==CobolFile.OPEN_EXTEND || currPos == fileLenOSFile) {
				// write at the end
				theFile.seek(theFile.length());
			}

			if (!varLen) {
				return super.write(data, offset, length, lock);

			// variable length records
			} else {
				// Records longer than the maximum are cut to maxRecordSize without an error.
				if(length > maxRecordSize) {
					length = maxRecordSize;
				}

				// writing at the end
				if (currPos >= fileLen) {
					// writes record header
					putRecHeader(length);

					// writes the actual record (forced length)
					theFile.write(data, offset, length);

					lastLen = length;

					// calculates padding
					int wrote = length+recHeaderLen;
					// For example, length 11 with a 2-byte prefix gives 13, pad 1, so 3 zero bytes
					// follow and wrote becomes 16.
					int pad = wrote % 4;
					if (pad > 0) {
						// padding to 4 bytes
						theFile.write(padding, 0, 4-pad);
						wrote += 4-pad;
					}

					// Advancing both by the padded size keeps currPos equal to fileLen after each
					// append.
					currPos += wrote;
					fileLen += wrote;

				// attempt to write in an already written position
				} else {
					// illegal operation
					return mapError(new IsamException(100));
				}
			}
			return 1L;

		} catch (IsamException ise) {
			return mapError(ise);
		}
	}

	public long rewrite(byte[] data, int offset, int length, boolean lock) {

		errno = 0;

		if (!varLen) {
			return super.rewrite(data, offset, length, lock);
		}

		// variable length records
		if (lastLen != length) {
			// illegal operation
			errno = -2;
			return 0L;
		}

		// Both rejections report errno -2 and return 0 without touching the file.
		if (currPos == 0 || (currPos - length - recHeaderLen < 0)) {
			// illegal operation
			errno = -2;
			return 0L;
		}

		try {
			// return to the beginning of the current record and
			// overwrite it
			int pad = (length + recHeaderLen) % 4;
			theFile.seek(currPos - length - (pad > 0 ? 4 - pad : 0));
			theFile.write(data, offset, length);
			// Restoring currPos lets the next read continue after the rewritten record.
			theFile.seek(currPos);
			return 1L;
		} catch (IsamException ise) {
			return mapError(ise);
		}
	}

	public long delete(byte[] key, int sequenceNum) {

		if (varLen) {
			// illegal operation
			errno = -3;
			return 0L;
		}

		return super.delete(key, sequenceNum);
	}

	public synchronized long next(byte[] data, int offset, int lock) {

		errno = 0;

		if (!varLen) {
			return super.next(data, offset, lock);
		}

		// variable length records

		int nread;
		try {
			// After end of file currPos is -1, and further reads fail with 112.
			if (currPos<0) {
				// illegal operation
				return mapError(new IsamException(112));
			}

			int len = getRecHeader();

			// A length outside the minimum-to-maximum range, such as from a damaged prefix, is
			// reported as 105.
			if (len < minRecordSize || len > maxRecordSize) {
				// invalid record
				return mapError(new IsamException(105));
			}

			nread = theFile.read(data, offset, len);
			// Taken from the bytes actually read, so a following rewrite must pass this same
			// length.
			lastLen = nread;

			// padding to 4 bytes
			int rlen = len+recHeaderLen;
			int pad = rlen % 4;
			if (pad > 0) {
				theFile.read(dummy, 0, 4-pad);
				rlen += 4-pad;
			}

			// End of file is detected only after the prefix and padding reads, and it leaves
			// currPos at -1.
			if (nread <= 0) {
				currPos = -1;
				// EOF
				return mapError(new IsamException(110));
			}

			if (lock > 0) {
				// The lock spans the whole record, prefix and padding included, starting at
				// currPos before it advances.
				lock(currPos, rlen);
			}

			currPos += rlen;

		} catch (IsamException ise) {
			return mapError(ise);
		}
		// The number of data bytes read is returned, not counting the prefix or the padding.
		return nread;
	}

	public synchronized long previous(byte[] data, int offset, int lock) {

		errno = 0;
		if (!varLen) {
			return super.previous(data, offset, lock);
		}

		// variable length records
		errno = -3;
		return 0L;
	}

}
