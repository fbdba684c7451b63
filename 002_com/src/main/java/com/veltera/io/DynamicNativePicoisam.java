package com.veltera.io;

import com.veltera.intf.DictInfo;
import com.veltera.intf.KeyDesc;
import com.veltera.intf.KeyPart;
import com.veltera.intf.PicoIsam;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

/**
 * This class implements a dynamic file connector to picoisam.
 */

public class DynamicNativePicoisam implements DynamicFile,
		RuntimeErrorsNumbers, Cloneable{
	/**
	 * The file descriptor.
	 */
	private int isfd = -1;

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

	private int errno;
    private int errio;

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
		return PicoIsam.getErrMess(errno);

	}

	/**
	 * The ioStatus argument is ignored, and unlike mapError() this variant leaves errio unchanged.
	 */
	int mapError(int ioStatus) {
		errno = PicoIsam.pIsGetErrno();
		return 0;
	}

	/**
	 * The listed codes pass through unchanged, and any other library code becomes 134.
	 */
	public int getCobErrno() {
		switch(errno) {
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
			case 125:
				return 125;
			case 126:
				return 126;
			case 127:
				return 127;
			case 128:
				return 128;
			case 129:
				return 129;
			case 130:
				return 130;
			case 131:
				return 131;
			case 133:
				return 133;
			default:
				return 134;
		}
	}

	/**
	 * Return the number of records.
	 */
	public long getNumRecords() {
		DictInfo ind = new DictInfo();
		// PicoIsam calls are serialized on the class object. mapError reads the library error
		// while that lock is still held, so another thread's call cannot replace it first.
		synchronized (PicoIsam.class) {
			if (PicoIsam.pIsindexinfo(isfd, ind) < 0) {
				return mapError();
			}
		}
		// A failure also returns 0, which can only be told apart from an empty file through errno.
		return ind.di_nrecords;
	}

	/**
	 * Return the number of keys.
	 */
	public int getNumKeys() {
		// Loaded lazily from the open file and reset by close, so the data is reread after a
		// reopen. Min and max are set to the same size, so this connector always reports
		// fixed-length records.
		if(keys==null) {
			DictInfo ind = new DictInfo();
			synchronized(PicoIsam.class) {
				if (PicoIsam.pIsindexinfo(isfd, ind) < 0) {
					// On failure keys stays null, so the next call tries again.
					return mapError();
				}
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
		// An out-of-range index sets both error fields to 102 and returns null.
		if(idx < 0 || idx >= getNumKeys()) {
			errno = 102;
            errio = 102;
			return null;
		} else if(keys[idx] == null) {
			isamKeys[idx] = new KeyDesc();
			synchronized(PicoIsam.class) {
				// Library key numbers start at 1, so index 0 asks for key 1.
				if (PicoIsam.pIsindexinfo(isfd, isamKeys[idx], idx+1) < 0) {
					mapError();
					return null;
				}
			}
			// bit 1 of k_flags marks a key with duplicates
			keys[idx] = new KeyDescription(isamKeys[idx].k_nparts,
				 (isamKeys[idx].k_flags & 1)==1);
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
		return null;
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
		try {
			for (ix=0; ix < nk; ++ix) {
				if(ikey.equals(getKey(ix)))
					return isamKeys[ix];
			}
		} 
		// ikey may be null or have null key segments
		catch (NullPointerException e){ 
			return null;
		}
		
		return null;
	}

	private int mapError() {
		errno = PicoIsam.pIsGetErrno();
		errio = PicoIsam.pIsGetErrno();
		return 0;
	}

	/**
	 * Mode 2 maps to 1, modes 3 and 6 map to 2, and other modes add nothing. A low option nibble
	 * of 1 or 6 adds 0x800 and sets exclLock, and every other value adds 0x400.
	 */
	int mapOpen(int mode,int options) {
		int flg=0;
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
		case 3:
		case 4:
		case 5:
			flg |= 0x400;
			break;
		default:
			flg |= 0x400;
			break;
		}
		if((options&CobolFile.LOCK_TRANSACTION)!=0) 
			flg|=4;
		return flg;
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
		if(absFileDict)
			name = BaseFile.expandFileName(name);

		// primary key
		KeyDesc key = new KeyDesc();
		// A missing or empty key array builds the file with a zero-part primary key.
		if (keys1 != null && keys1.length > 0 && keys1[0] != null) {
			key.k_flags = keys1[0].isDup() ? (short) 1 : (short) 0;
			key.k_nparts = (short) keys1[0].getNumSegments();
			// At most 8 segments are copied.
			for (int x = 0; x < key.k_nparts && x < 8; ++x) {
				key.k_part[x] = new KeyPart();
				key.k_part[x].kp_leng = (short) keys1[0].segment[x].size;
				key.k_part[x].kp_start = (short) keys1[0].segment[x].offset;
				key.k_part[x].kp_type = 0;
			}
		} else {
			key.k_flags = 0;
			key.k_nparts = 0;
		}
		// Any existing file is erased first, and the erase result never stops the build.
		PicoIsam.pIserase(name);
		synchronized (PicoIsam.class) {
			int fd;
			if ((fd = PicoIsam.pIsbuild(name, (short) recordSize, key, 2049)) < 0) {
				return mapError();
			}
			// alternate keys
			if (keys1 != null && keys1.length > 1) {
				for (int k = 1; k < keys1.length; ++k) {
					if (keys1[k] != null) {
						key.k_flags = keys1[k].isDup() ? (short) 1 : (short) 0;
						key.k_nparts = (short) keys1[k].getNumSegments();
						for (int x = 0; x < key.k_nparts && x < 8; ++x) {
							key.k_part[x] = new KeyPart();
							key.k_part[x].kp_leng = (short) keys1[k].segment[x].size;
							key.k_part[x].kp_start = (short) keys1[k].segment[x].offset;
							key.k_part[x].kp_type = 0;
						}
						if (PicoIsam.pIsaddindex(fd, key) < 0) {
							return mapError();
						}
					}
				}
			}
			PicoIsam.pIsclose(fd);
			return 1;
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
			synchronized (PicoIsam.class) {
				if ((isfd = PicoIsam.pIsopen(name,
							mapOpen(mode, options))) < 0) {
					return mapError();
				}
				openMode=mode;
				path = name;

				return 1;
			}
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
		int ok=1;
		if (isfd >= 0) {
			synchronized (PicoIsam.class) {
				PicoIsam.pIsclose(isfd);
				ok = 1;
				isfd = -1;
				keys = null;
				openMode=0;
				path="";
			}
		}
		return ok;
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
		errno=0;
		synchronized(PicoIsam.class) {
			// psize is not passed on; only the buffer and offset reach pIswrite.
			if (PicoIsam.pIswrite(isfd, rec, posz) < 0) {
				return mapError();
			}
		}
		return 1;
	}
	/**
	 * Rewrite the data in the file.
	 */
	public long rewrite(byte[] rec, int posz, int size, boolean isAdvancing) {
		errno=0;
		synchronized(PicoIsam.class) {
			if (PicoIsam.pIsrewrite(isfd, rec, posz) < 0) {
				return mapError();
			}
		}
		return 1;
	}
	/**
	 * Delete the current record.
	 */
	public long delete(byte[] rec, int offset) {
		synchronized(PicoIsam.class) {
			if (PicoIsam.pIsdelete(isfd, rec, offset) < 0) {
				return mapError();
			}
		}
		return 1;
	}

	/**
	 * A locking read on a file not opened exclusively adds 0x100 to the mode. Without
	 * lock-multiple, locks already held are released first.
	 */
	private int setLock(int mode, boolean lock) {
		if(lock&&!exclLock) {
			mode|=0x100;
			// Close any locks
			if(!lockMulti&&PicoIsam.pIsrelease(isfd)<0)
				return mapError();
		}
		return mode;
	}
	/**
	 * Read the next record.
	 */
	public long next(byte[] rec, int posz, int lock) {
		errno=0;
		synchronized(PicoIsam.class) {
			if (PicoIsam.pIsread(isfd, rec, posz, 
						setLock(2,lock>0)) < 0) {
				return mapError();
			}
			// On success this reports the maximum record size as the byte count.
			return getMaxRecordSize();
		}
	}

	/**
	 * Read the previous record.
	 */
	public long previous(byte[] rec, int posz, int lock) {
		synchronized(PicoIsam.class) {
			if (PicoIsam.pIsread(isfd, rec, posz,
						setLock(3,lock>0)) < 0) {
				return mapError();
			}
			return getMaxRecordSize();
		}
	}

	private int read(byte[]rec, int posz, KeyDesc key,int lock) {
		errno=0;
		synchronized(PicoIsam.class) {
			// Positions with a key length of 0, and then reads with the same mode that next
			// uses, carrying any lock flag.
			if (PicoIsam.pIsstart(isfd, key, 0,
						rec, posz,
						5)< 0) {
				return mapError();
			}
			if (PicoIsam.pIsread(isfd, rec, posz, setLock(2,lock>0)) < 0) {
				return mapError();
			}
			return getMaxRecordSize();
		}
	}

	/**
	 * Read the record with the numeric key idx.
	 */
	public long read(byte[] rec, int offset, int idx, int lock) {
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
		synchronized(PicoIsam.class) {
			// the condition is passed to picoisam as start mode
			switch (cond){
				case 0:
					if (PicoIsam.pIsstart(isfd, key, keySize, rec, posz,
									0) < 0)
						return mapError();
					break;
				case 1:
					if (PicoIsam.pIsstart(isfd, key, keySize, rec, posz,
									1) < 0)
						return mapError();
					break;
				case 5:
					if (PicoIsam.pIsstart(isfd, key, keySize, rec, posz,
									5) < 0)
						return mapError();
					break;
				case 6:
					if (PicoIsam.pIsstart(isfd, key, keySize, rec, posz,
									6) < 0)
						return mapError();
					break;
				case 7:
					if (PicoIsam.pIsstart(isfd, key, keySize, rec, posz,
									7) < 0)
						return mapError();
					break;
				case 8:
					if (PicoIsam.pIsstart(isfd, key, keySize, rec, posz,
									8) < 0)
						return mapError();
					break;
				case 9:
					if (PicoIsam.pIsstart(isfd, key, keySize, rec, posz,
									9) < 0)
						return mapError();
					break;
				// Conditions other than 0, 1 and 5 through 9 throw instead of returning an error
				// code.
				default:
					throw new VelteraRuntimeException(
						3, 
						new IllegalArgumentException("START").toString());
			}
			return 1;
		}
	}

	/**
	 * Start on a key with numeric key idx.
	 */
    public long start(byte[] data, int offset, int keyNumber, int keyLength, int cond) {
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
		synchronized(PicoIsam.class) {
			// A release failure is only recorded in errno and errio, and the method still returns
			// 1.
			if(PicoIsam.pIsrelease(isfd)<0)
				mapError();
		}
		return 1;
	}

	public void sync(int mode) {
	}

	/**
	 * Remove the file.
	 */
	public int  remove(String name) {
		synchronized(PicoIsam.class) {
			// A library status of 0 maps to 1, and anything else maps to 0.
			return PicoIsam.pIserase(name)==0 ? 1 : 0;
		}
	}

	/**
	 * Rename a file.
	 */
	public int  rename(String from, String to) {
		synchronized(PicoIsam.class) {
			return PicoIsam.pIsrename(from, to)==0 ? 1 : 0;
		}
	}

	/**
	 * Begin
	 */
	public int begin() {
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
		return "native picoIsam;file version unknown;internal version unknown";
	}

	/**
	 * Frees the native handle if the object is collected while still open.
	 */
	public void finalize() {
		close();
	}

}
