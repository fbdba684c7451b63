package com.veltera.io;

import IT.gallaza.isam.FLock;
import IT.gallaza.isam.IsamException;

import com.veltera.rts.KeyDescription;

import java.util.Enumeration;

/**
 * Sequential access over the relative file: records of maxRecordSize bytes one after the other.
 * currPos is the byte offset of the next record and fileLen the length of the file in bytes; -1
 * in currPos means there is no current record.
 */
public class DynamicSequential extends DynamicRelative {
	/**
	 * Holds -1 after a read reaches end of file, until the file is opened again.
	 */
	protected long currPos;

	protected long fileLen;

	protected FLock lckExt = new FLock();

	/**
	 * Error 100, the write that is not at end of file, is reported as 137.
	 */
	public int getCobErrno() {
		switch (errno) {
		case 100:
			return 137;
		default:
			return super.getCobErrno();
		}
	}

	/**
	 * Releases every record lock held.
	 */
	private synchronized void unlockAll() throws IsamException {
		// Every lock in allLocks is released, then the table is emptied.
		Enumeration en = allLocks.elements();
		while (en.hasMoreElements()) {
			FLock lck = (FLock) en.nextElement();
			lck.l_type = 2;
			theFile.fcntl(6, lck);
		}
		allLocks.clear();
	}

	/**
	 * Locks a byte range of the file, shared when reading. Nothing is locked while the file is
	 * locked as a whole. A range held by another gives 107.
	 */
	protected synchronized void lock(long pos, int len) throws IsamException {
		if (exclusiveLock)
			return;

		FLock lck = new FLock();
		lck.l_whence = 0;
		lck.l_start = pos;
		lck.l_len = len;
		// Readers take shared locks so they do not block one another; otherwise the lock is
		// exclusive.
		if (readLock || openMode == CobolFile.OPEN_INPUT)
			lck.l_type = 0;
		else
			lck.l_type = 1;

		// Without multipleLock only the last lock is kept.
		if (!multipleLock)
			unlockAll();

		try {
			theFile.fcntl(6, lck);
		} catch (IsamException ex) {
			if (ex.getIserrno() == 113)
				throw new IsamException(107);
			// Errors other than 113 pass unchanged.
			throw ex;
		}
		// Locks are keyed by start offset, so a second lock at the same offset replaces the entry.
		allLocks.put(Long.valueOf(pos), lck);
	}

	public int open(String path, int openType, int lockType, KeyDescription k[], int maxRec, int minRec,
			int nKeys, int accessMode, final boolean optional, boolean assignExt) {

		int ret = super.open(path, openType, lockType, k, maxRec, minRec, nKeys, accessMode, optional,
				assignExt);

		if (ret == 1)
			try {
				// fileLen is read once here, and after that only write keeps it up to date.
				fileLen = theFile.length();
				currPos = 0;
				// extend: position after the last record
				if (openMode == CobolFile.OPEN_EXTEND)
					theFile.seek(currPos = fileLen);
				else
					theFile.seek(0);
			} catch (IsamException ex) {
				return mapError(ex);
			}

		return ret;
	}

	/**
	 * Appends a record; a record shorter than maxRecordSize is filled with zeros. Writing
	 * anywhere but at the end fails with 100.
	 */
	public long write(byte rec[], int offs, int len, boolean lock) {
		errno = 0;

		if (theFile == null)
			return mapError(new IsamException(101));

		if (len > maxRecordSize)
			len = maxRecordSize;

		try {
			// A write after reading a record in the middle gives 100, as does a write when currPos
			// is -1.
			if (currPos >= fileLen) {
				if (openMode == CobolFile.OPEN_EXTEND)
					theFile.seek(currPos = theFile.length());
				theFile.write(rec, offs, len);
				// The zero fill keeps every record maxRecordSize bytes long, so record offsets
				// stay multiples of it.
				if (len < maxRecordSize)
					theFile.write(new byte[maxRecordSize - len]);
				// With 80-byte records, the third write leaves currPos at 240.
				currPos += maxRecordSize;
				fileLen = currPos;
				return 1;
			} else
				return mapError(new IsamException(100));
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/**
	 * Rewrites the record read or written last, which must be the one before currPos.
	 */
	public long rewrite(byte rec[], int offs, int len, boolean unlock) {
		errno = 0;

		if (theFile == null)
			return mapError(new IsamException(101));

		if (len > maxRecordSize)
			len = maxRecordSize;

		// There is no record before currPos: nothing has been read or written yet, or currPos is
		// -1.
		if (currPos < maxRecordSize) {
			errno = ERR_INVSEQDELREW;
			return 0;
		}

		try {
			theFile.seek(currPos - maxRecordSize);
			// Only len bytes are written, so a shorter record leaves the old tail bytes in place.
			theFile.write(rec, offs, len);
			theFile.seek(currPos);
		} catch (IsamException ex) {
			return mapError(ex);
		}
		return 1;
	}

	/**
	 * Reads the next record. Returns the number of bytes read; at end of file currPos becomes -1,
	 * so further calls fail with 112.
	 */
	public synchronized long next(byte rec[], int offs, int lock) {
		int len = rec.length - offs;

		errno = 0;

		if (theFile == null)
			return mapError(new IsamException(101));

		if (len > maxRecordSize)
			len = maxRecordSize;

		int ret;
		try {
			if (currPos < 0)
				return mapError(new IsamException(112));

			theFile.seek(currPos);
			// A short last record gives fewer bytes, and ret is that count.
			ret = theFile.read(rec, offs, len);
			if (ret <= 0) {
				currPos = -1;
				return mapError(new IsamException(110));
			}

			if (lock > 0)
				lock(currPos, maxRecordSize);

			// currPos moves a whole record even after a short read.
			currPos += maxRecordSize;
		} catch (IsamException ex) {
			return mapError(ex);
		}
		return ret;
	}

	/**
	 * Reads the record before the last one read; afterwards currPos is past the record read, as
	 * with next.
	 */
	public synchronized long previous(byte rec[], int offs, int lock) {
		int len = rec.length - offs;
		long ppos;
		int ret;

		errno = 0;

		if (theFile == null)
			return mapError(new IsamException(101));

		if (len > maxRecordSize)
			len = maxRecordSize;

		if (currPos < 0)
			return mapError(new IsamException(112));

		// currPos is past the last record read, so the one before it starts two records back: with
		// 80-byte records, currPos 240 reads at 80.
		if ((ppos = currPos - 2L * maxRecordSize) < 0)
			return mapError(new IsamException(110));

		try {
			currPos = ppos;
			theFile.seek(ppos);
			ret = theFile.read(rec, offs, len);
			if (ret <= 0) {
				currPos = -1;
				return mapError(new IsamException(110));
			}
			if (lock > 0)
				lock(currPos, maxRecordSize);
			currPos += maxRecordSize;
		} catch (IsamException ex) {
			return mapError(ex);
		}
		return ret;
	}

	/**
	 * Releases every record lock held.
	 */
	public int unlock() {
		try {
			unlockAll();
		} catch (IsamException ex) {
			return mapError(ex);
		}
		return 1;
	}
}
