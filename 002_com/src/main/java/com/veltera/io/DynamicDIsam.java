/*
 * Adapts a D-ISAM file handle to the runtime's DynamicFile interface. build creates the file and
 * its indexes and then closes it, so open must run before any read, write or start; all of these
 * pass the descriptor isfd kept by open. Most calls into the static DIsam API run inside
 * synchronized(DIsam.class), so instances share one lock. On failure, mapError copies the library
 * error into errno and errio and returns 0, which the caller returns as its result. Key layouts
 * are loaded lazily from the index info, cached in keys and isamKeys, and cleared by close.
 */
package com.veltera.io;

import com.veltera.intf.DIsam;
import com.veltera.intf.DictInfo;
import com.veltera.intf.KeyDesc;
import com.veltera.intf.KeyPart;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

public class DynamicDIsam implements DynamicFile, RuntimeErrorsNumbers, Cloneable {

	/**
	 * Descriptor returned by isopen; -1 when closed, and close calls isclose only when it is not
	 * negative.
	 */
	private int isfd = -1;
	/**
	 * Zero means closed; isOpen tests this field, not isfd.
	 */
	private int openMode = 0;
	/**
	 * Parallel arrays sized by di_nkeys; getKey fills slot i on first use, and null keys means the
	 * index info is not loaded yet.
	 */
	private KeyDescription[] keys;
	private KeyDesc[] isamKeys;

	private int maxRecordSize;
	private int minRecordSize;
	private boolean lockMulti;
	private boolean exclLock;
	private String path = "";

	private String sysError;
	/**
	 * Read by getErrMsg and getCobErrno; set by mapError, by the key range check in getKey, and
	 * cleared before some operations.
	 */
	private int errno;

	private int errio;

	public DynamicDIsam() {
	}

	public String getSysErrno() {
		return sysError;
	}

	public String getErrMsg() {
		return DIsam.getErrMess(errno);
	}

	/**
	 * Ignores its argument, records the library error as both a number and decimal text in
	 * sysError, and returns 0.
	 */
	int mapError(final int error) {
		errno = DIsam.isGetErrno();
		sysError = "" + errno;
		return 0;
	}

	// Maps the D-ISAM error code to the runtime error code
	public int getCobErrno() {
		// Listed codes pass through unchanged, 134 becomes 129, and every other code becomes 134;
		// for example errno 101 gives 134.
		switch (errno) {
		case 0:
			return 0;
		case 100:
			return 100;
		case 102:
			return 102;
		case 104:
			return 104;
		case 105:
			return 105;
		case 107:
			return 107;
		case 108:
			return 108;
		case 110:
			return 110;
		case 111:
			return 111;
		case 112:
			return 112;
		case 113:
			return 113;
		case 116:
			return 116;
		case 122:
			return 122;
		case 134:
			return 129;
		default:
			return 134;
		}
	}

	public long getNumRecords() {
		DictInfo info = new DictInfo();
		synchronized (DIsam.class) {
			// On failure this returns mapError's 0 as the record count.
			if (DIsam.isindexinfo(isfd, info) < 0) {
				return mapError();
			}
		}
		return info.di_nrecords;
	}

	public int getNumKeys() {
		// The first call loads the index info. It sets min and max record size both to di_recsize
		// and allocates empty arrays. If the call fails, keys stays null, so the next call
		// retries.
		if (keys == null) {

			DictInfo info = new DictInfo();

			synchronized (DIsam.class) {
				if (DIsam.isindexinfo(isfd, info) < 0) {
					return mapError();
				}
			}

			minRecordSize = maxRecordSize = info.di_recsize;
			keys = new KeyDescription[info.di_nkeys];
			isamKeys = new KeyDesc[info.di_nkeys];

		}
		return keys.length;
	}

	public int getMaxRecordSize() {
		if (keys == null) {
			getNumKeys();
		}
		return maxRecordSize;
	}

	public int getMinRecordSize() {
		if (keys == null) {
			getNumKeys();
		}
		return minRecordSize;
	}

	public KeyDescription getKey(int index) {
		// An out-of-range index sets errno and errio to 102 without calling DIsam; with two keys,
		// getKey(2) gives null and getCobErrno gives 102.
		if (index < 0 || index >= getNumKeys()) {
			errno = 102;
			errio = 102;
			return null;
		}
		if (keys[index] == null) {
			isamKeys[index] = new KeyDesc();
			synchronized (DIsam.class) {
				// D-ISAM numbers keys from 1, so index 0 asks for key 1.
				if (DIsam.isindexinfo(isfd, isamKeys[index], index + 1) < 0) {
					mapError();
					return null;
				}
			}
			// bit 1 of the key flags marks duplicates allowed
			keys[index] = new KeyDescription(isamKeys[index].k_nparts,
					(isamKeys[index].k_flags & 1) == 1);
			for (int i = 0; i < isamKeys[index].k_nparts; i++) {
				keys[index].setSegment(i, isamKeys[index].k_part[i].kp_leng, isamKeys[index].k_part[i].kp_start);
			}
		}
		return keys[index];
	}

	public byte[] getSequence() {
		return null;
	}

	/**
	 * getKey() is called because it fills isamKeys[keyNum]. A key number out of range gives null.
	 */
	private KeyDesc findKey(final int keyNum) {
		getKey(keyNum);
		if (keyNum < 0 || keyNum >= getNumKeys()) {
			return null;
		}
		return isamKeys[keyNum];
	}

	/**
	 * Finds the first loaded key equal to the argument. A null argument throws
	 * NullPointerException inside the loop, which is caught, so the result is null.
	 */
	private KeyDesc findKey(final KeyDescription key) {
		int nkeys = getNumKeys();
		try {
			for (int i = 0; i < nkeys; i++) {
				if (key.equals(getKey(i))) {
					return isamKeys[i];
				}
			}
		} catch (NullPointerException ex) {
		}
		return null;
	}

	private int mapError() {
		// Both fields get the library error; sysError is left as it was.
		errno = DIsam.isGetErrno();
		errio = DIsam.isGetErrno();
		return 0;
	}

	// Converts the runtime open mode and options into D-ISAM open flags
	int mapOpen(final int openMode, final int options) {
		int openflags;

		// OUTPUT gives 1, IO and EXTEND give 2, and INPUT or any other mode gives 0.
		switch (openMode) {
		case CobolFile.OPEN_OUTPUT:
			openflags = 1;
			break;
		case CobolFile.OPEN_IO:
		case CobolFile.OPEN_EXTEND:
			openflags = 2;
			break;
		default:
			openflags = 0;
			break;
		}

		// lockMulti and exclLock are kept for setLock to consult on each locked read.
		lockMulti = (options & CobolFile.LOCK_MULTI) != 0;
		exclLock = false;

		// Only the low four bits of options choose the lock flag; for example OPEN_IO with low
		// bits 1 gives 0x802 and sets exclLock, while low bits 0 give 0x402.
		switch (options & 0xf) {
		case 1:
		case 6:
			openflags |= 0x800;
			exclLock = true;
			break;

		case 3:
		case 4:
		case 5:
			openflags |= 0x400;
			break;
		default:
			openflags |= 0x400;
			break;
		}

		if ((options & CobolFile.LOCK_TRANSACTION) != 0) {
			openflags |= 4;
		}

		return openflags;
	}

	public int build(String path, String altch, int recformat, int keyTypes, int minKeyLen, int maxKeyLen, int offset,
			int numRecs, int cfs, KeyDescription[] keys, byte[] extinfo, boolean useAltName) {
		if (useAltName) {
			path = BaseFile.expandFileName(path);
		}

		KeyDesc isamkey = new KeyDesc();
		// The first key becomes the primary index passed to isbuild, with at most 8 parts copied;
		// with no first key, a key of zero parts is used.
		if (keys != null && keys.length > 0 && keys[0] != null) {
			isamkey.k_flags = keys[0].isDup() ? (short) 1 : (short) 0;
			isamkey.k_nparts = (short) keys[0].getNumSegments();
			for (int i = 0; (isamkey.k_nparts > i && i < 8); i++) {
				isamkey.k_part[i] = new KeyPart();
				isamkey.k_part[i].kp_leng = (short) keys[0].segment[i].size;
				isamkey.k_part[i].kp_start = (short) keys[0].segment[i].offset;
				isamkey.k_part[i].kp_type = 0;
			}
		} else {
			isamkey.k_flags = 0;
			isamkey.k_nparts = 0;
		}
		// Any existing file at the path is erased first, and the result is not checked.
		DIsam.iserase(path);
		synchronized (DIsam.class) {
			int isamfd;
			// numRecs is cast to short, so values above 32767 are truncated.
			if ((isamfd = DIsam.isbuild(path, (short) numRecs, isamkey, 2049)) < 0) {
				return mapError();
			}
			// Starts at 1 because key 0 went to isbuild; null entries are skipped and the same
			// KeyDesc is refilled for each index.
			if (keys != null && keys.length > 1) {
				for (int i = 1; i < keys.length; i++) {
					if (keys[i] == null) {
						continue;
					}
					isamkey.k_flags = keys[i].isDup() ? (short) 1 : (short) 0;
					isamkey.k_nparts = (short) keys[i].getNumSegments();
					for (int j = 0; (j < isamkey.k_nparts && j < 8); j++) {
						isamkey.k_part[j] = new KeyPart();
						isamkey.k_part[j].kp_leng = (short) keys[i].segment[j].size;
						isamkey.k_part[j].kp_start = (short) keys[i].segment[j].offset;
						isamkey.k_part[j].kp_type = 0;
					}

					if (DIsam.isaddindex(isamfd, isamkey) < 0) {
						return mapError();
					}
				}
			}
			// The built file is closed here, so open must follow before any record access.
			DIsam.isclose(isamfd);
		}
		return 1;
	}

	public int open(String path, int openMode, int options, KeyDescription[] keys, int maxRecSize, int minRecSize,
			int recformat, int cfs, boolean checkAltName, boolean useAltName) {
		if (useAltName) {
			path = BaseFile.expandFileName(path);
		}

		// An unknown mode throws runtime error 3 before DIsam is called.
		switch (openMode) {
		case CobolFile.OPEN_INPUT:
		case CobolFile.OPEN_OUTPUT:
		case CobolFile.OPEN_IO:
		case CobolFile.OPEN_EXTEND:
			break;
		default:
			throw new VelteraRuntimeException(3,
					new IllegalArgumentException("OPEN").toString());
		}

		synchronized (DIsam.class) {
			// On failure isfd keeps the negative result and openMode is not changed.
			if ((isfd = DIsam.isopen(path, mapOpen(openMode, options))) < 0) {
				return mapError();
			}
			this.openMode = openMode;
			this.path = path;
		}
		return 1;
	}

	public void setCurrentRecord(long rec) {
	}

	public long getCurrentRecord() {
		return 0;
	}

	public String getDescription() {
		return path;
	}

	/**
	 * Clearing keys makes getNumKeys reload the layout after the next open; a second close finds
	 * isfd -1 and only returns 1.
	 */
	public int close() {
		if (isfd >= 0) {
			synchronized (DIsam.class) {
				DIsam.isclose(isfd);
				isfd = -1;
				keys = null;
				openMode = 0;
				path = "";
			}
		}
		return 1;
	}

	public boolean isOpen() {
		return openMode != 0;
	}

	public long write(byte[] buff, int recsize, int cfs, boolean stdFormat) {
		synchronized (DIsam.class) {
			// Clearing errno first means getCobErrno reports 0 after a successful write.
			errno = 0;
			if (DIsam.iswrite(isfd, buff, recsize) < 0) {
				return mapError();
			}
		}
		return 1;
	}

	public long rewrite(byte[] buff, int recsize, int cfs, boolean stdFormat) {
		synchronized (DIsam.class) {
			errno = 0;
			if (DIsam.isrewrite(isfd, buff, recsize) < 0) {
				return mapError();
			}
		}
		return 1;
	}

	public long delete(byte[] buff, int recsize) {
		synchronized (DIsam.class) {
			if (DIsam.isdelete(isfd, buff, recsize) < 0) {
				return mapError();
			}
		}
		return 1;
	}

	/**
	 * When a lock is requested and exclLock is false, 0x100 is added to the read mode. Without
	 * lockMulti, the locks already held are released first. For example next with lock 1 reads in
	 * mode 0x102.
	 */
	private int setLock(int lock, final boolean lockCurrent) {
		if (lockCurrent && !exclLock) {
			lock |= 0x100;
			if (!lockMulti) {
				// Se rec locks disabled va rilasciato il file
				if (DIsam.isrelease(isfd) < 0) {
					return mapError();
				}
			}
		}
		return lock;
	}

	public long next(byte[] buff, int recsize, int lock) {
		synchronized (DIsam.class) {
			errno = 0;
			// Mode 2 reads forward and previous uses mode 3; success returns the maximum record
			// size, not the bytes read.
			if (DIsam.isread(isfd, buff, recsize, setLock(2, lock > 0)) < 0) {
				return mapError();
			}
			return getMaxRecordSize();
		}
	}

	public long previous(byte[] buff, int recsize, int lock) {
		synchronized (DIsam.class) {
			errno = 0;

			if (DIsam.isread(isfd, buff, recsize, setLock(3, lock > 0)) < 0) {
				return mapError();
			}
			return getMaxRecordSize();
		}
	}

	/**
	 * isstart positions in mode 5. The isread that follows uses mode 2 with the lock bits.
	 */
	private int read(byte[] buff, int recsize, KeyDesc key, int lock) {
		synchronized (DIsam.class) {
			errno = 0;
			// Key length 0 is passed to isstart, and the record is fetched by the isread below.
			if (DIsam.isstart(isfd, key, 0, buff, recsize, 5) < 0) {
				return mapError();
			}

			if (DIsam.isread(isfd, buff, recsize, setLock(2, lock > 0)) < 0) {
				return mapError();
			}

			return getMaxRecordSize();
		}
	}

	public long read(byte[] buff, int recsize, int keynum, int lock) {
		// For an out-of-range keynum, getKey has already set errno to 102 and this returns 0.
		final KeyDesc key = findKey(keynum);
		return key == null ? 0 : read(buff, recsize, key, lock);
	}

	public long read(byte[] buff, int recsize, KeyDescription key, int lock) {
		return read(buff, recsize, findKey(key), lock);
	}

	private int start(final byte[] buff, int recsize, KeyDesc key, int keyLength, int op) {
		synchronized (DIsam.class) {
			// Ops 0, 1 and 5 to 9 pass unchanged as the isstart mode; any other op throws runtime
			// error 3. The call positions only and reads no record.
			switch (op) {
			case 0:
				if (DIsam.isstart(isfd, key, keyLength, buff, recsize, 0) < 0) {
					return mapError();
				}
				break;
			case 1:
				if (DIsam.isstart(isfd, key, keyLength, buff, recsize, 1) < 0) {
					return mapError();
				}
				break;
			case 5:
				if (DIsam.isstart(isfd, key, keyLength, buff, recsize, 5) < 0) {
					return mapError();
				}
				break;
			case 6:
				if (DIsam.isstart(isfd, key, keyLength, buff, recsize, 6) < 0) {
					return mapError();
				}
				break;
			case 7:
				if (DIsam.isstart(isfd, key, keyLength, buff, recsize, 7) < 0) {
					return mapError();
				}
				break;
			case 8:
				if (DIsam.isstart(isfd, key, keyLength, buff, recsize, 8) < 0) {
					return mapError();
				}
				break;
			case 9:
				if (DIsam.isstart(isfd, key, keyLength, buff, recsize, 9) < 0) {
					return mapError();
				}
				break;
			default:
				throw new VelteraRuntimeException(3,
						new IllegalArgumentException("START").toString());
			}
			return 1;
		}
	}

	public long start(final byte[] buff, int recsize, int keynum, int keyLength, int op) {
		final KeyDesc key = findKey(keynum);
		return key == null ? 0 : start(buff, recsize, key, keyLength, op);
	}

	public long start(final byte[] buff, int recsize, KeyDescription key, int keyLength, int op) {
		return start(buff, recsize, findKey(key), keyLength, op);
	}

	public int unlock() {

		synchronized (DIsam.class) {
			// Returns 1 even when isrelease fails; the failure shows only in errno.
			if (DIsam.isrelease(isfd) < 0) {
				mapError();
			}
			return 1;
		}
	}

	/**
	 * Does nothing, and begin, commit, rollback and recover below return 1 without calling DIsam.
	 */
	public void sync(int why) {

	}

	public int remove(String path) {
		synchronized (DIsam.class) {
			// Gives 1 only when iserase returns 0; errno is not updated here.
			return (DIsam.iserase(path) == 0) ? 1 : 0;
		}
	}

	public int rename(String srcFileName, String dstFileName) {
		synchronized (DIsam.class) {
			return (DIsam.isrename(srcFileName, dstFileName) == 0) ? 1 : 0;
		}
	}

	public int begin() {
		return 1;
	}

	public int commit(int logCommit) {
		return 1;
	}

	public int rollback() {
		return 1;
	}

	public int recover() {
		return 1;
	}

	public String getVersion() {
		return "D-ISAM;file version unknown;internal version unknown";
	}

	public boolean isKeySelectedByNum() {
		return false;
	}

	/**
	 * Closes the descriptor when the object is collected if it is still open.
	 */
	public void finalize() {
		close();
	}

}
