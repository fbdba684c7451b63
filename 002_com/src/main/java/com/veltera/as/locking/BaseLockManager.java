/*
 * Wraps a file handler and mirrors its file and record locks into a lock table shared by every
 * session that opens the same file. `init` must run first to bind the file and the owning session
 * id, then `open` to derive the lock flags and fetch the shared file instance. Every other call
 * uses that instance, so nothing here works before `open`. Keyed and sequential reads run under
 * that instance's monitor: they drop the previous record lock, read through the wrapped file, then
 * record a lock on the record just read. `close`, `delete` and `unlock` drop locks before or after
 * delegating.
 */
package com.veltera.as.locking;

import com.veltera.io.LockManager;
import com.veltera.io.LockManagerHandler;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IsThread;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.KeyValue;

/*
 * Lock manager wrapping a file handler: every call is delegated to the wrapped file,
 * while file and record locks are tracked on the instance shared by all sessions
 * that open the same file.
 */
public class BaseLockManager implements LockManager {

	/*
	 * It holds the lock manager wrapped file handler
	 */
	private DynamicFile theFile;
	/*
	 * User open mode, passed along when locks are taken
	 */
	private int oMode;
	/*
	 * User open/lock mode, passed along when locks are taken
	 */
	private int lMode;
	/**
	 * Session id of the thread that called `init`, or 0 when that thread is not an `IsThread`. It
	 * is the owner id for every lock this instance records, even if later calls come from another
	 * thread.
	 */
	private int tid;
	/*
	 * One Unique instance for file among different thread instances
	 */
	private LockManagerHandler.FileUnique fileId;
	/*
	 * First key description, used to build the key value of a record
	 */
	private KeyDescription pKey;
	/*
	 * True if more records can be locked at the same time
	 */
	private boolean lockMulti;
	/*
	 * True if we hold exclusive lock
	 */
	private boolean exclLock;
	
	public static final String TID_PROP = ".lock.tid";
	/*
	 * Initialize the lock manager and set a file handler as target.
	 */
	@Override
	public final void init(DynamicFile f) {
		theFile=f;
		Thread t = Thread.currentThread();
		if(t instanceof IsThread){
			tid = ((IsThread)t).getSessionId();
		} else {
			tid = 0;
		}
	}

	@Override
	public int open(String filenames, int openMode, int lockMode,
			KeyDescription[] keys, int recordSize, int maxRecordSize,       
			int dataBufferSize, int openFlags, boolean createNewFile,
			boolean uniqueFlag) {
		oMode = openMode;
		lMode = lockMode;
		if(keys!=null && keys.length>0) {
			pKey = keys[0];
		}
		// lock modes 1 and 6 lock the whole file, bit 0x100 allows locking more records
		exclLock = false;
		lockMulti = false;
		// Only the low four bits pick the lock kind. For example, 0x101 has low bits 1, so
		// `exclLock` is set and 0x100 is ignored. 0x102 has low bits 2, falls to default, and has
		// 0x100 set, so `lockMulti` is set.
		switch(lMode & 0x000f) {
		case 1:
		case 6:
			exclLock = true;
			break;
		default:
			if((lMode & 0x100) != 0) {
				lockMulti = true;
			}
			break;
		}
		// The same `FileUnique` is returned to sessions opening the same file, so synchronizing on
		// it serializes opens, reads and deletes across those sessions.
		fileId = LockManagerHandler.getFileUnique(filenames,uniqueFlag);
		
		int ret;
		synchronized (fileId) {
			ret = theFile.open(filenames, openMode, lockMode, keys, recordSize, maxRecordSize, dataBufferSize, openFlags, createNewFile, uniqueFlag);
			// A nonzero result is treated as a successful open, so a failed open records no lock
			// and resolves no key.
			if(ret!=0) {
				if(exclLock) {
					// The whole file is locked under the empty key value `NULL_KV` with lock flag
					// 1.
					fileId.lock(tid, theFile, oMode, lMode, InternalLockManager.NULL_KV, 1);
				} else if(pKey==null){
					// With no keys passed in, the file's first key is used to build record key
					// values for locking.
					pKey = theFile.getKey(0);
				}
			}
		}
		return ret;
	}

	@Override
	public final boolean isOpen() {
		return theFile.isOpen();
	}

	@Override
	public final String getDescription() {
		return theFile.getDescription();
	}
	
	@Override
	public final int getCobErrno() {
		return theFile.getCobErrno();
	}

	@Override
	public final String getSysErrno() {
		return theFile.getSysErrno();
	}

	@Override
	public final String getErrMsg() {
		return theFile.getErrMsg();
	}
	
	@Override
	public int close() {
		// If no exclusive lock was dropped for this file, its record locks are released instead.
		// Either way the locks go before the file is closed.
		if(!fileId.unlockExcl(theFile)) {
			fileId.release(theFile);
		}
		return theFile.close();
	}

	@Override
	public int build(String filename, String params, int openMode, int maxRecordSize,
			int minRecordSize, int numKeys, int blockSize, int options, int extraOptions, KeyDescription[] keys,
			byte[] sequence, boolean createNew) {
		return theFile.build(filename, params, openMode, maxRecordSize, minRecordSize, numKeys, blockSize, options, extraOptions, keys, sequence, createNew);
	}

	@Override
	public final int getNumKeys() {
		return theFile.getNumKeys();
	}

	@Override
	public final int getMaxRecordSize() {
		return theFile.getMaxRecordSize();
	}

	@Override
	public final int getMinRecordSize() {
		return theFile.getMinRecordSize();
	}

	@Override
	public final KeyDescription getKey(int index) {
		return theFile.getKey(index);
	}

	@Override
	public final byte[] getSequence() {
		return theFile.getSequence();
	}

	@Override
	public final long getNumRecords() {
		return theFile.getNumRecords();
	}

	@Override
	public final void setCurrentRecord(long record) {
		theFile.setCurrentRecord(record);
		
	}

	@Override
	public final long getCurrentRecord() {
		return theFile.getCurrentRecord();
	}

	@Override
	public long read(byte[] buffer, int offset, int keyNum, int lockFlag) {
		long ret;
		synchronized (fileId) {
			// Without multi-record locking, any lock from an earlier read is dropped first, so at
			// most one record stays locked per file handler.
			if(!exclLock&& !lockMulti) {
				fileId.release(theFile);
			}
			ret = theFile.read(buffer, offset, keyNum, lockFlag);
			// The lock is recorded after the read, keyed by the first key taken from the record
			// just placed in `buffer` at `offset`. A zero result from the read records no lock.
			if(!exclLock&& lockFlag > 0) {
				KeyValue kv = new KeyValue(pKey, buffer,offset);
				if( ret != 0 ) {
					fileId.lock(tid, theFile, oMode, lMode, kv,lockFlag);
				}
			}
		}
		return ret;
	}

	@Override
	public long read(byte[] buffer, int offset, KeyDescription key, int lockFlag) {
		long ret;
		synchronized (fileId) {
			if(!exclLock&& !lockMulti) {
				fileId.release(theFile);
			}
			ret = theFile.read(buffer, offset, key, lockFlag);
			if(!exclLock&& lockFlag > 0) {
				KeyValue kv = new KeyValue(pKey, buffer,offset);
				if( ret != 0 ) {
					fileId.lock(tid, theFile, oMode, lMode, kv,lockFlag);
				}
			}
		}
		return ret;
	}

	@Override
	public long next(byte[] buffer, int offset, int lockFlag) {
		long ret;
		synchronized (fileId) {
			if(!exclLock&& !lockMulti) {
				fileId.release(theFile);
			}
			// Same release, read and lock sequence as the keyed reads, applied to reading forward.
			ret = theFile.next(buffer, offset, lockFlag);
			if(!exclLock&& lockFlag > 0) {
				KeyValue kv = new KeyValue(pKey, buffer,offset);
				if( ret != 0 ) {
					fileId.lock(tid, theFile, oMode, lMode, kv,lockFlag);
				}
			}
		}
		return ret;
	}

	@Override
	public long previous(byte[] buffer, int offset, int lockFlag) {
		long ret;
		synchronized (fileId) {
			if(!exclLock&& !lockMulti) {
				fileId.release(theFile);
			}
			// Same sequence again for reading backward.
			ret = theFile.previous(buffer, offset, lockFlag);
			if(!exclLock&& lockFlag > 0) {
				KeyValue kv = new KeyValue(pKey, buffer,offset);
				if( ret != 0 ) {
					fileId.lock(tid, theFile, oMode, lMode, kv,lockFlag);
				}
			}
		}
		return ret;
	}

	@Override
	public long start(byte[] buffer, int offset, int keyNum, int keySize, int mode) {
		// Positioning takes and drops no locks.
		return theFile.start(buffer, offset, keyNum, keySize, mode);
	}

	@Override
	public long start(byte[] buffer, int offset, KeyDescription key, int keySize, int mode) {
		return theFile.start(buffer, offset, key, keySize, mode);
	}

	@Override
	public long write(byte[] buffer, int offset, int length, boolean writeFlag) {
		// Writing in single-record mode drops the record lock held from the last read before
		// delegating.
		if(!exclLock&& !lockMulti) {
			fileId.release(theFile);
		}
		return theFile.write(buffer, offset, length, writeFlag);
	}

	@Override
	public long rewrite(byte[] buffer, int offset, int length, boolean writeFlag) {
		if(!exclLock&& !lockMulti) {
			fileId.release(theFile);
		}
		return theFile.rewrite(buffer, offset, length, writeFlag);
	}

	@Override
	public long delete(byte[] buffer, int offset) {
		long ret;
		synchronized (fileId) {
			ret = theFile.delete(buffer, offset);
			// After a successful delete, multi-record mode drops only the deleted record's lock,
			// built from the first key in `buffer`. Single-record mode drops all of this file's
			// record locks. An exclusive file lock is kept.
			if(!exclLock) {
				KeyValue kv = new KeyValue(pKey,buffer, offset);
				if(ret != 0) {
					if(lockMulti) {
						fileId.release(theFile, kv);
					} else {
						fileId.release(theFile);
					}
				}
			}
		}
		return ret;
	}

	@Override
	public int unlock() {
		// Locks in the shared table are released before the wrapped file's own unlock.
		fileId.release(theFile);
		return theFile.unlock();
	}

	@Override
	public final int remove(String filename) {
		return theFile.remove(filename);
	}

	@Override
	public final int rename(String oldName, String newName) {
		return theFile.rename(oldName, newName);
	}

	@Override
	public final void sync(int maxWriteSeconds) {
		theFile.sync(maxWriteSeconds);
	}

	@Override
	public final int begin() {
		return theFile.begin();
	}

	@Override
	public final int commit(int holdLock) {
		return theFile.commit(holdLock);
	}

	@Override
	public final int rollback() {
		return theFile.rollback();
	}

	@Override
	public final int recover() {
		return theFile.recover();
	}

	@Override
	public final String getVersion() {
		return theFile.getVersion();
	}

	@Override
	public boolean isKeySelectedByNum() {
		return theFile.isKeySelectedByNum();
	}
}
