package com.veltera.io;

import IT.gallaza.isam.DictInfo;
import IT.gallaza.isam.Isam;
import IT.gallaza.isam.IsamException;
import IT.gallaza.isam.KeyDesc;
import IT.gallaza.isam.KeyPart;

import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

/**
 * This class implements a dynamic file connector to the Java isam (IT.gallaza.isam), the
 * handler "jisam": a .dat file of records and a .idx file of keys.
 */

public class DynamicJIsam implements DynamicFile,
		RuntimeErrorsNumbers, Cloneable{
	/**
	 * The open file.
	 */
	private Isam isfd;

	/**
	 * Open mode.
	 */
	private int openMode=0;

	/**
	 * Key descripions
	 */
	private KeyDescription keys[];
	/**
	 * isamKeys runs in parallel with keys: entry i is filled together with keys[i] in getKey.
	 */
	private KeyDesc       isamKeys[];

	/**
	 * Max record size
	 */
	private int maxRecordSize;

	/**
	 * Min record size
	 */
	private int minRecordSize;

	/**
	 * Opening in lock-multiple mode
	 */
	private boolean lockMulti;

	/**
	 * opening in exclusive mode
	 */
	private boolean exclLock;

	/**
	 * Opened filename
	 */
	private String path="";

	/**
	 * System error messages.
	 */
	private String sysError;

	/**
	 * This holds the last isam error code, and 0 after a clean call. A successful write, rewrite,
	 * next or keyed read may leave 200 here.
	 */
	private int errno;

	/**
	 * When no message is stored, falls back to the number, e.g. errno 107 gives "(107)".
	 */
	public String getSysErrno() {
		if (sysError == null)
			return "(" + errno + ")";
		return sysError;

	}
	/**
	 * Get error message
	 */
	public String getErrMsg() {
		// The message is built from errno alone; sysError is not used.
		return new IsamException(errno).getMessage();
	}

	/**
	 * The listed codes pass through unchanged, and any other isam code becomes 134.
	 */
	public int getCobErrno() {
		switch(errno) {
			case 0:
			case 100:
			case 102:
			case 104:
			case 105:
			case 107:
			case 108:
			case 110:
			case 111:
			case 112:
			case 113:
			case 116:
			case 122:
			case 125:
			case 126:
			case 127:
			case 128:
			case 129:
			case 130:
			case 131:
			case 133:
			case 200:
				return errno;
			default:
				return 134;
		}
	}

	/**
	 * This records the error and always returns 0, which is the failure value callers pass
	 * straight back.
	 */
	private int mapError(IsamException e) {
		errno = e.getIserrno();
		sysError = e.getIserrio() == null ? null : e.getIserrio().toString();
		return 0;
	}

	/**
	 * Return the number of records.
	 */
	public long getNumRecords() {
		DictInfo ind = new DictInfo();
		try {
			isfd.indexInfo(ind);
		} catch (IsamException e) {
			// A failure reports 0 records, the same as an empty file; only errno tells them apart.
			return mapError(e);
		}
		return ind.di_nrecords;
	}

	/**
	 * Return the number of keys.
	 */
	public int getNumKeys() {
		// Loaded lazily from the open file and reset by close. Min and max are set to the same
		// size, so this connector always reports fixed-length records.
		if(keys==null) {
			DictInfo ind = new DictInfo();
			try {
				isfd.indexInfo(ind);
			} catch (IsamException e) {
				// On failure keys stays null, so the next call tries again.
				return mapError(e);
			}
			maxRecordSize = minRecordSize = ind.di_recsize;
			keys          = new KeyDescription[ind.di_nkeys];
			isamKeys      = new KeyDesc[ind.di_nkeys];
		}
		return keys.length;
	}

	/**
	 * Return the max record size.
	 */
	public int getMaxRecordSize()
	{
		if(keys==null)
			getNumKeys();
		return maxRecordSize;
	}

	/**
	 * Return the min record size.
	 */
	public int getMinRecordSize()
	{
		if(keys==null)
			getNumKeys();
		return minRecordSize;
	}

	/**
	 * Return the i-th key
	 */
	public KeyDescription getKey(int idx) {
		// An out-of-range index sets errno to 102 and returns null.
		if(idx < 0 || idx >= getNumKeys()) {
			errno = 102;
			return null;
		} else if(keys[idx] == null) {
			isamKeys[idx] = new KeyDesc();
			try {
				// isam key numbers start at 1, so index 0 asks for key 1.
				isfd.indexInfo(isamKeys[idx], idx+1);
			} catch (IsamException e) {
				mapError(e);
				return null;
			}
			// bit 1 of k_flags marks a key with duplicates
			keys[idx] = new KeyDescription(isamKeys[idx].k_nparts,
				 (isamKeys[idx].k_flags & 1)==1);
			// Only the first k_nparts parts are copied, so the KeyDescription has exactly that
			// many segments.
			for(int x=0; x < isamKeys[idx].k_nparts; ++x)
				keys[idx].setSegment(x, isamKeys[idx].k_part[x].kp_leng,
									isamKeys[idx].k_part[x].kp_start );
		}
		return keys[idx];
	}

	/**
	 * Return the sequence of the keys (if exists)
	 */
	public  byte[] getSequence() {
		try {
			return isfd.getCollatingSequence();
		} catch (IsamException e) {
			mapError(e);
			return null;
		}
	}

	private KeyDesc findKey( int idx) {
		// getKey must run first, because it is what fills isamKeys[idx].
		if (getKey(idx) == null)
			return null;
		return isamKeys[idx];
	}

	/**
	 * Returns the first key equal to ikey, loading descriptions on demand, or null when there is
	 * no match.
	 */
	private KeyDesc findKey( KeyDescription ikey ) {
		int ix, nk=getNumKeys();
		if (ikey == null)
			return null;
		for (ix=0; ix < nk; ++ix) {
			if(ikey.equals(getKey(ix)))
				return isamKeys[ix];
		}
		return null;
	}

	/**
	 * Mode 2 maps to 1, modes 3 and 6 map to 2, and other modes add nothing. A low option nibble
	 * of 1 or 6 adds 0x800 and sets exclLock, and every other value adds 0x400.
	 */
	int mapOpen(int mode,int options) {
		int flg=0;

		// These are cleared on every open, so lock flags from the previous file do not carry over.
		lockMulti = false;
		exclLock = false;
		switch (mode) {
		case CobolFile.OPEN_OUTPUT:
			flg |= 1;
			break;
		case CobolFile.OPEN_IO:
		case CobolFile.OPEN_EXTEND:
			flg |= 2;
			break;
		}
		if((options&CobolFile.LOCK_MULTI)!=0) {
			lockMulti=true;
		}
		switch (options & 15) {
		case 1:
		case 6:
			flg |= 0x800;
			exclLock = true;
			break;
		default:
			flg |= 0x400;
			break;
		}
		// Example: OPEN_IO with only LOCK_TRANSACTION set gives 2 | 0x400 | 4 = 0x406.
		if((options&CobolFile.LOCK_TRANSACTION)!=0) 
			flg|=4;
		return flg;
	}

	private static KeyDesc toKeyDesc(KeyDescription k) {
		KeyDesc key = new KeyDesc();
		key.k_flags = k.isDup() ? (short) 1 : (short) 0;
		key.k_nparts = (short) k.getNumSegments();
		// At most 8 segments are copied.
		for (int x = 0; x < key.k_nparts && x < KeyDesc.NPARTS; ++x) {
			key.k_part[x] = new KeyPart();
			key.k_part[x].kp_leng = (short) k.segment[x].size;
			key.k_part[x].kp_start = (short) k.segment[x].offset;
			key.k_part[x].kp_type = 0;
		}
		return key;
	}

//---------------------------------------------------------------------
// Dynamic file interface
//---------------------------------------------------------------------

	/**
	 * Create a file, replacing any existing one.
	 */
	public int build(String name, String fileDictionary,
			int nKeys, int recordNumber, int recFormat, int options, int flags,
			int recordSize, int varRecSizeMin, KeyDescription keys1[],
			byte[] statusKey, boolean absFileDict) {
		// The name is expanded only when absFileDict is set; otherwise it is used as given.
		if(absFileDict)
			name = BaseFile.expandFileName(name);

		// primary key; a missing one builds the file with a zero-part primary key
		KeyDesc key;
		if (keys1 != null && keys1.length > 0 && keys1[0] != null) {
			key = toKeyDesc(keys1[0]);
		} else {
			key = new KeyDesc();
		}
		// Any existing file is erased first, and the erase result never stops the build.
		try {
			Isam.erase(name);
		} catch (IsamException e) {
		}
		Isam fd = null;
		try {
			// 2049 is 0x801, which is bit 1 (output) plus 0x800 (exclusive). These are the flags
			// mapOpen gives OPEN_OUTPUT with an exclusive lock.
			fd = Isam.build(name, recordSize, key, 2049, statusKey);
			// alternate keys
			if (keys1 != null) {
				// Index 0 is the primary key passed to build. Null entries are skipped, so later
				// alternate keys get lower key numbers in the file.
				for (int k = 1; k < keys1.length; ++k) {
					if (keys1[k] != null) {
						fd.addindex(toKeyDesc(keys1[k]));
					}
				}
			}
			// The file is closed right away, because build only creates it; open must be called
			// before records can be used.
			fd.close();
			return 1;
		} catch (IsamException e) {
			if (fd != null)
				fd.finalize();
			return mapError(e);
		}
	}

	/**
	 * Open a file.
	 */
	public int open(String name, int mode, int options, KeyDescription keys1[],
					int minRecaize,	int maxRecsize, int nKeydescriptions, int
					nKeys, boolean sharing, boolean absPath) {
		if(absPath)
			name = BaseFile.expandFileName(name);

		// keys1 and the size arguments are ignored here, because sizes and keys are read from the
		// file on demand. Any mode other than those listed throws instead of returning an error
		// code.
		switch (mode) {
		case CobolFile.OPEN_INPUT:
		case CobolFile.OPEN_OUTPUT:
		case CobolFile.OPEN_IO:
		case CobolFile.OPEN_EXTEND:
			// errno is cleared before the attempt, so a successful open reports 0.
			errno = 0;
			try {
				isfd = Isam.open(name, mapOpen(mode, options));
			} catch (IsamException e) {
				return mapError(e);
			}
			// These fields are set only after a successful open, so a failed open leaves the
			// previous state and isOpen unchanged.
			openMode=mode;
			path = name;
			// keys is cleared so that the keys and sizes of the new file are read on demand by
			// getNumKeys.
			keys = null;
			return 1;
		default:
			throw new VelteraRuntimeException(
				3, 
				new IllegalArgumentException("OPEN").toString());
		}
	}

	/**
	 * Calculates which key has been selected.
	 */
	public boolean isKeySelectedByNum() {
		return false;
	}

	/**
	 * Set the current record pointer.
	 */
	public void setCurrentRecord(long rec) {
	}

	/**
	 * Returns the current record pointer.
	 */
	public long getCurrentRecord() {
		return 0;
	}
	/**
	 * Returns the description of the format of the file.
	 */
	public String getDescription() {
		return path;
	}

	/**
	 * Close the file.
	 */
	public int close() {
		// Closing a file that is not open returns 1 and does nothing. A real close clears the
		// cached keys so the next file's layout is reloaded.
		if (isfd != null) {
			try {
				isfd.close();
			} catch (IsamException e) {
				// The error is only recorded here. The state below is reset anyway, and close
				// still returns 1.
				mapError(e);
			}
			isfd = null;
			keys = null;
			openMode=0;
			path="";
		}
		return 1;
	}

	/**
	 * Check if the file is open.
	 */
	public boolean isOpen() {
		return openMode != 0;
	}

	/**
	 * Write the data in the file.
	 */
	public long write(byte[] rec, int posz, int psize, boolean isAdvancing) {
		// errno is cleared first, so a 200 left by an earlier call is not reported for this one.
		errno=0;
		try {
			// psize and isAdvancing are not passed on; only the record and its offset go to the
			// isam.
			isfd.write(rec, posz);
		} catch (IsamException e) {
			return mapError(e);
		}
		// 200 (status 02): an alternate key with duplicates took a value another record has
		if (isfd.isDupKey())
			errno = 200;
		return 1;
	}
	/**
	 * Rewrite the data in the file.
	 */
	public long rewrite(byte[] rec, int posz, int size, boolean isAdvancing) {
		errno=0;
		try {
			isfd.rewrite(rec, posz);
		} catch (IsamException e) {
			return mapError(e);
		}
		if (isfd.isDupKey())
			errno = 200;
		return 1;
	}
	/**
	 * Delete the record with the primary key in rec.
	 */
	public long delete(byte[] rec, int offset) {
		errno=0;
		try {
			isfd.delete(rec, offset);
		} catch (IsamException e) {
			return mapError(e);
		}
		return 1;
	}

	/**
	 * A locking read on a file not opened exclusively adds 0x100 to the mode. Without
	 * lock-multiple, locks already held are released first.
	 */
	private int setLock(int mode, boolean lock) throws IsamException {
		// On a file opened exclusively, no record lock bit is added and no locks are released.
		if(lock&&!exclLock) {
			mode|=0x100;
			// Close any locks
			if(!lockMulti)
				isfd.release();
		}
		return mode;
	}
	/**
	 * Read the next record.
	 */
	public long next(byte[] rec, int posz, int lock) {
		errno=0;
		try {
			// 2 is the mode next passes and 3 is the mode previous passes. A lock argument above 0
			// asks for a record lock.
			isfd.read(rec, posz, setLock(2,lock>0));
		} catch (IsamException e) {
			return mapError(e);
		}
		// 200 (status 02): the next record along the key has the same key value
		if (isfd.isDupKey())
			errno = 200;
		// On success this reports the maximum record size as the byte count.
		return getMaxRecordSize();
	}

	/**
	 * Read the previous record.
	 */
	public long previous(byte[] rec, int posz, int lock) {
		errno=0;
		try {
			isfd.read(rec, posz, setLock(3,lock>0));
		} catch (IsamException e) {
			return mapError(e);
		}
		// Unlike next, there is no duplicate check here, so errno stays 0 on success.
		return getMaxRecordSize();
	}

	private long read(byte[]rec, int posz, KeyDesc key,int lock) {
		errno=0;
		try {
			// Positions on the equal key, then reads it with the lock asked for.
			isfd.start(key, 0, rec, posz, 5);
			isfd.read(rec, posz, setLock(2,lock>0));
		} catch (IsamException e) {
			return mapError(e);
		}
		if (isfd.isDupKey())
			errno = 200;
		return getMaxRecordSize();
	}

	/**
	 * Read the record with the numeric key idx.
	 */
	public long read(byte[] rec, int offset, int idx, int lock) {
		// A key that cannot be found returns 0, the failure value, with errno set by getKey (102
		// for an index out of range).
		KeyDesc k = findKey(idx);
		if (k == null)
			return 0;
		return read(rec, offset, k, lock);
	}

	/**
	 * Read the record with the key.
	 */
	public long read(byte[] rec, int offset, KeyDescription key, int lock) {
		return read(rec, offset, findKey(key), lock);
	}

	/**
	 * Start on a key.
	 */
	private int start(byte[] rec, int posz, KeyDesc key,
				int keySize, int cond) {
		errno=0;
		// the condition is passed to the isam as start mode
		switch (cond){
			case 0:
			case 1:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				try {
					isfd.start(key, keySize, rec, posz, cond);
				} catch (IsamException e) {
					return mapError(e);
				}
				// The isam is now positioned, and the following next or previous reads from there.
				return 1;
			// Conditions other than 0, 1 and 5 through 9 throw instead of returning an error
			// code.
			default:
				throw new VelteraRuntimeException(
					3, 
					new IllegalArgumentException("START").toString());
		}
	}

	/**
	 * Start on a key with numeric key idx.
	 */
    public long start(byte[] data, int offset, int keyNumber, int keyLength, int cond) {
		// As in read, a key that cannot be found returns 0 with errno set by getKey.
		KeyDesc k = findKey(keyNumber);
		if (k == null)
			return 0;
		return start(data,offset,k,keyLength,cond);
	}

	/**
	 * Start on the given key.
	 */
    public long start(byte[] data, int offset, KeyDescription key, int keyLength, int cond) {
		return start(data,offset,findKey(key),keyLength,cond);
	}

	/**
	 * Unlock all the locked records.
	 */
	public int unlock() {
		// A release failure is only recorded in errno, and the method still returns 1.
		try {
			isfd.release();
		} catch (IsamException e) {
			mapError(e);
		}
		return 1;
	}

	/**
	 * The body is empty, so sync has no effect on this connector.
	 */
	public void sync(int mode) {
	}

	/**
	 * Remove the file.
	 */
	public int  remove(String name) {
		try {
			Isam.erase(name);
			return 1;
		} catch (IsamException e) {
			return mapError(e);
		}
	}

	/**
	 * Rename a file.
	 */
	public int  rename(String from, String to) {
		try {
			Isam.rename(from, to);
			return 1;
		} catch (IsamException e) {
			return mapError(e);
		}
	}

	/**
	 * Begin
	 */
	public int begin() {
		// Transactions are not handled by this connector: begin, commit, rollback and recover do
		// nothing and always return 1.
		return 1;
	}

	/**
	 * Commit
	 */
	public int commit(int lockmode) {
		return 1;
	}

	/**
	 * Rollback
	 */
	public int rollback() {
		return 1;
	}

	/**
	 * Recover
	 */
	public int recover() {
		return 1;
	}

	/**
	 * Return the version description.
	 */
	public String getVersion() {
		// With no file open, the text ends in "file version unknown".
		return "jisam " + Isam.revision + ";file version "
			+ (isfd == null ? "unknown" : String.valueOf(isfd.getVersion()));
	}

	/**
	 * Closes the file if the object is collected while still open.
	 */
	public void finalize() {
		// close does nothing when no file is open, so this call has no effect after an explicit
		// close.
		close();
	}

}
