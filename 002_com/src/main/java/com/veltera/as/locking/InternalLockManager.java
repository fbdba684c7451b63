package com.veltera.as.locking;

import com.veltera.io.LockManager;
import com.veltera.io.LockManagerHandler;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IsThread;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.KeyValue;
import com.veltera.rts.RuntimeErrorsNumbers;

/*
 * Lock manager wrapping a file handler: file and record locks are kept on the instance
 * shared by all sessions that open the same file, and lock conflicts are reported
 * as error 107 (record locked) or 113 (file locked) instead of the file's own error.
 */
public class InternalLockManager implements LockManager, RuntimeErrorsNumbers {

	/**
	 * Key value used for the whole-file lock taken in exclusive mode.
	 */
	public static final KeyValue NULL_KV = new KeyValue();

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
	 * Session id of the thread that called init, or 0 when it is not an IsThread; conflicts are
	 * judged against this id.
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
	/*
	 * Error number set by the lock manager, -1 when the file's own error applies
	 */
	private int cobolError;
	/*
	 * Cause of locking condition
	 */
	private LockManagerHandler.Records lockRec;
	/**
	 * Scratch record of recordSize bytes that next and previous read into, so the caller's buffer
	 * is left untouched when the record turns out to be locked.
	 */
	private byte[] myBuff;

	/**
	 * These options are read once when the class loads; later property changes have no effect on
	 * them.
	 */
	private static final boolean readLockWait = Config.getBooleanProperty(".file.index.lock_wait", false);
	private static final boolean readLockTest = Config.getBooleanProperty(".file.index.read_lock_test", false);
	private static final boolean lockReadAnyhow = Config.getBooleanProperty(".file.index.lock_read_anyhow", false);
	private static final boolean autolockAllowed = Config.getBooleanProperty(".file.index.autolock_allowed", false);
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
		myBuff = new byte[recordSize];
		int ret;
		oMode = openMode;
		// open modes 2 and 6 always use lock mode 1 (exclusive)
		lMode = (oMode==2 || oMode==6) ? 1 : lockMode;
		if(keys!=null && keys.length>0) {
			pKey = keys[0];
		}
		// The switch uses the forced lMode, but the multi-lock bit 0x100 is tested on the caller's
		// lockMode.
		exclLock = false;
		lockMulti = false;
		switch(lMode & 0x000f) {
		case 1:
		case 6:
			exclLock = true;
			break;
		default:
			if((lockMode & 0x100) != 0) {
				lockMulti = true;
			}
			break;
		}
		fileId = LockManagerHandler.getFileUnique(filenames,uniqueFlag);

		synchronized (fileId) {
			if(exclLock) {
				// A null result means another session holds the file; its lock record is kept so
				// its session id can be reported.
				if(fileId.tryLockExcl(tid, theFile, oMode, lMode) == null){
					lockRec = fileId.getLockExcl();
					ret = 0;
				} else {
					fileId.lock(tid, theFile, oMode, lMode, NULL_KV, 1);
					ret = 1;
				}
			} else {
				// Without exclusive mode the open still fails while another session holds the file
				// exclusively.
				if((lockRec = fileId.getLockExcl()) != null){
					ret = 0;
				} else {
					ret = 1;
				}
			}
			// ret 1 only marks that no lock conflict was found at this point; it is then replaced
			// by the real open result.
			if(ret==1) {
				// Remove lock options
				lockMode = lockMode & ~0x1ff;
				cobolError = -1;
				ret = theFile.open(filenames, openMode, lockMode, keys, recordSize, maxRecordSize, dataBufferSize, openFlags, createNewFile, uniqueFlag);
				if(ret==0) {
					if(exclLock) {
						// A failed open returns the exclusive lock that was just taken, so the
						// file is not left locked.
						fileId.unlockExcl(theFile);
					}
				} else {
					// Open count on the shared instance; close removes it again only when the
					// close succeeds.
					fileId.addOpened();
					if(pKey==null){
						pKey = theFile.getKey(0);
					}
				}
			} else {
				ret = 0;
				// A lock conflict returns 0 as a failed open, and getCobErrno reports 113 instead
				// of the file's error.
				cobolError = 113; // file locked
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
		// -1 means no lock conflict was recorded by the last operation, so the wrapped file's
		// error applies.
		if(cobolError<0) {
			return theFile.getCobErrno();
		} else {
			return cobolError;
		}
	}

	@Override
	public final String getSysErrno() {
		switch(cobolError) {
		case 113:
			if(lockRec!=null) {
				// For lock errors the system error text is the session id of the lock holder, or
				// "0" if it is not known.
				return ""+lockRec.threadId;
			} else {
				return "0";
			}
		case 107:
			if(lockRec!=null) {
				return ""+lockRec.threadId;
			} else {
				return "0";
			}
		default:
			return theFile.getSysErrno();
		}
	}

	@Override
	public final String getErrMsg() {
		switch(cobolError) {
		case 113:
			return "File locked";
		case 107:
			return "Record locked";
		default:
			return theFile.getErrMsg();
		}
	}

	@Override
	public int close() {
		if(!fileId.unlockExcl(theFile)) {
			fileId.release(theFile);
		}
		int ret = theFile.close();
		if(ret!=0) {
			this.myBuff = null;
			fileId.removeOpened();
		}
		return ret;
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
		// keyNum is used when key is null; -1 is passed as keyNum whenever a KeyDescription is
		// given.
		return read(buffer, offset, null, keyNum, lockFlag);
	}

	@Override
	public long read(byte[] buffer, int offset, KeyDescription key, int lockFlag) {
		return read(buffer, offset, key, -1, lockFlag);
	}

	private long read(byte[] buffer, int offset, KeyDescription key, int keyNum, int lockFlag) {
		long ret;
		synchronized (fileId) {
			cobolError = -1;
			if(!exclLock&& !lockMulti) {
				fileId.release(theFile);
			}
			// The key comes from the caller's buffer before the read, so the caller must fill the
			// primary key fields to lock the right record.
			if(!exclLock&& lockFlag > 0) {
				KeyValue kv = new KeyValue(pKey, buffer, offset);
				if(readLockWait) {
					// With lock_wait set, the lock flag is always forced to 3, whatever the caller
					// asked for.
					lockFlag = 3;
				}
				lockRec = fileId.tryLock(tid, theFile, oMode, lMode, kv, lockFlag);
				// With autolock_allowed, a lock already held by the same session is not treated as
				// a conflict.
				if(lockRec!=null && (!autolockAllowed || lockRec.threadId != tid)) { // Record locked
					// With lock_read_anyhow, a locked record is still read into the buffer but the
					// read is reported as failed with 107.
					if(lockReadAnyhow) {
						if(key==null) {
							ret = theFile.read(buffer, offset, keyNum, -1);
						} else {
							ret = theFile.read(buffer, offset, key, -1);
						}
						if(ret!=0) {
							ret = 0;
							cobolError = 107;
						}
					} else {
						ret = 0;
						cobolError = 107;
					}
				} else {
					// the lock is taken before the read so other tasks wait to lock
					if(key==null) {
						ret = theFile.read(buffer, offset, keyNum, -1);
					} else {
						ret = theFile.read(buffer, offset, key, -1);
					}
					if(ret == 0 && lockRec == null) { // record not read: drop the lock just taken
						fileId.release(theFile, kv);
					}
				}
			} else {
				if(key==null) {
					ret = theFile.read(buffer, offset, keyNum, -1);
				} else {
					ret = theFile.read(buffer, offset, key, -1);
				}
				// With read_lock_test, a read without lock fails with 107 when another holder has
				// the record locked.
				if(readLockTest && ret!=0 && lockFlag==0) {
					KeyValue kv = new KeyValue(pKey, buffer, offset);
					if(fileId.isLocked(kv, theFile)) {
						ret = 0;
						cobolError = 107;
					}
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
			// In wait mode the loop keeps retrying with lockFlag 1, waiting on the shared file
			// monitor between tries; it only ends once no 107 is reported.
			if(!exclLock&& lockFlag > 0 && (readLockWait || lockFlag==3)) {
				// wait until the record is no longer locked by others
				do  {
					ret = iNext(buffer, offset, 1);
					if(cobolError==107) {
						try {
							// wait releases the file monitor while it sleeps, so other sessions
							// can go on and release their locks. An interrupt only leads to
							// another try.
							fileId.wait();
						} catch (InterruptedException e) {
						}
					}
				} while(cobolError==107);
			} else {
				ret = iNext(buffer, offset, lockFlag);
			}
		}
		return ret;
	}

	private long iNext(byte[] buffer, int offset, int lockFlag) {
		long ret;
		cobolError = -1;
		if(!exclLock&& lockFlag > 0) {
			// Read first to avoid to hold the lock if not necessary
			if(lockReadAnyhow) {
				ret = theFile.next(buffer, offset, -1);
			} else {
				ret = theFile.next(myBuff, 0, -1);
			}
			if(ret!=0) {
				KeyValue kv;
				if(lockReadAnyhow) {
					kv = new KeyValue(pKey, buffer, offset);
				} else {
					kv = new KeyValue(pKey, myBuff, 0);
				}
				lockRec = fileId.tryLock(tid, theFile, oMode, lMode, kv, lockFlag);
				if(lockRec == null) {
					if(!lockReadAnyhow) {
						// The whole scratch record is copied, so the caller's buffer must hold at
						// least recordSize bytes from offset.
						System.arraycopy(myBuff, 0, buffer, offset, myBuff.length);
					}
				} else {
					// step back so the locked record is read again next time
					theFile.previous(myBuff, 0, -1);
					ret = 0;
					cobolError = 107;
				}
			}

		} else {
			ret = theFile.next(buffer, offset, -1);
			if(readLockTest && ret!=0 && lockFlag==0) {
				KeyValue kv = new KeyValue(pKey, buffer, offset);
				if(fileId.isLocked(kv, theFile)) {
					ret = 0;
					cobolError = 107;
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
			if(!exclLock&& lockFlag > 0 && (readLockWait || lockFlag==3)) {
				// wait until the record is no longer locked by others
				do  {
					ret = iPrevious(buffer, offset, 1);
					if(cobolError==107) {
						try {
							fileId.wait();
						} catch (InterruptedException e) {
						}
					}
				} while(cobolError==107);
			} else {
				ret = iPrevious(buffer, offset, lockFlag);
			}
		}
		return ret;
	}

	private long iPrevious(byte[] buffer, int offset, int lockFlag) {
		long ret;
		cobolError = -1;
		if(!exclLock&& lockFlag > 0) {
			// Read first to avoid to hold the lock if not necessary
			if(lockReadAnyhow) {
				ret = theFile.previous(buffer, offset, -1);
			} else {
				ret = theFile.previous(myBuff, 0, -1);
			}
			if(ret!=0) {
				KeyValue kv;
				if(lockReadAnyhow) {
					kv = new KeyValue(pKey, buffer, offset);
				} else {
					kv = new KeyValue(pKey, myBuff, 0);
				}
				lockRec = fileId.tryLock(tid, theFile, oMode, lMode, kv, lockFlag);
				if(lockRec == null) {
					if(!lockReadAnyhow) {
						System.arraycopy(myBuff, 0, buffer, offset, myBuff.length);
					}
				} else {
					// step forward so the locked record is read again next time
					theFile.next(myBuff, 0, -1);
					ret = 0;
					cobolError = 107;
				}
			}
		} else {
			ret = theFile.previous(buffer, offset, -1);
			if(readLockTest && ret!=0 && lockFlag==0) {
				KeyValue kv = new KeyValue(pKey, buffer, offset);
				if(fileId.isLocked(kv, theFile)) {
					ret = 0;
					cobolError = 107;
				}
			}
		}
		return ret;
	}

	@Override
	public long start(byte[] buffer, int offset, int keyNum, int keySize, int mode) {
		return theFile.start(buffer, offset, keyNum, keySize, mode);
	}

	@Override
	public long start(byte[] buffer, int offset, KeyDescription key, int keySize, int mode) {
		return theFile.start(buffer, offset, key, keySize, mode);
	}

	@Override
	public long write(byte[] buffer, int offset, int length, boolean writeFlag) {
		if(!exclLock&& !lockMulti) {
			fileId.release(theFile);
		}
		return theFile.write(buffer, offset, length, writeFlag);
	}

	@Override
	public long rewrite(byte[] buffer, int offset, int length, boolean writeFlag) {
		long ret;
		synchronized (fileId) {
			cobolError = -1;
			if(!exclLock && !lockMulti) {
				fileId.release(theFile);
			}
			KeyValue kv = new KeyValue(pKey,buffer, offset);
			// A rewrite fails with 107 when another holder has the record locked, and the file is
			// left unchanged.
			if(!exclLock && fileId.isLocked(kv, theFile)) {
				ret = 0;
				cobolError = 107;
			} else {
				ret = theFile.rewrite(buffer, offset, length, writeFlag);
			}
		}
		return ret;
	}

	@Override
	public long delete(byte[] buffer, int offset) {
		long ret;
		synchronized (fileId) {
			cobolError = -1;
			KeyValue kv = new KeyValue(pKey,buffer, offset);
			// This path sets 107 when another holder has the record locked; otherwise the file's
			// own error applies.
			if(!exclLock && fileId.isLocked(kv, theFile)) {
				ret = 0;
				cobolError = 107;
			} else {
				ret = theFile.delete(buffer, offset);
				if(!exclLock && ret != 0) {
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
		// sync calls begin on the wrapped file and does not use maxWriteSeconds.
		theFile.begin();
	}

	@Override
	public final int begin() {
		return theFile.begin();
	}

	@Override
	public final int commit(int holdLock) {
		int ret = theFile.commit(holdLock);
		if(ret!=0) {
			// A successful commit releases every lock this session holds, on every file, not only
			// on this one.
			LockManagerHandler.release(tid);
		}
		return ret;
	}

	@Override
	public final int rollback() {
		int ret = theFile.rollback();
		if(ret!=0) {
			LockManagerHandler.release(tid);
		}
		return ret;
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
