/*
 * Wraps a DynamicFile and adds file-level and record-level locking on top of it, coordinated
 * through one shared per-file object returned by LockManagerHandler.getFileUnique. init must run
 * first to bind the file and the session id. open then chooses exclusive or shared locking and
 * registers the open. Reads, next, previous, rewrite and delete synchronize on the shared object
 * and test or take record-key locks. A lock conflict is reported as status 0 with cobolError set,
 * which getCobErrno, getSysErrno and getErrMsg check before falling back to the wrapped file.
 * Results from the wrapped file are treated as success when nonzero.
 */
package com.veltera.as.locking;

import com.veltera.io.LockManager;
import com.veltera.io.LockManagerHandler;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IsThread;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.KeyValue;
import com.veltera.rts.RuntimeErrorsNumbers;

public class InternalLockManager implements LockManager, RuntimeErrorsNumbers {
	
	/**
	 * Empty key passed as the record key when an exclusive open locks the whole file.
	 */
	public static final KeyValue NULL_KV = new KeyValue();
	private DynamicFile theFile;
    /**
     * lMode is the effective lock mode used for every lock request. tid is the session id captured
     * in init.
     */
    private int oMode, lMode, tid;
    private LockManagerHandler.FileUnique fileId;
    private KeyDescription pKey;
    private boolean lockMulti = false;
    private boolean exclLock = false;
    /**
     * -1 means "use the wrapped file's error". 107 marks a record-lock conflict and 113 a
     * file-lock conflict.
     */
    private int cobolError;
    private LockManagerHandler.Records lockRec;
    /**
     * Scratch record that iNext and iPrevious read ahead into, so the caller's buffer is untouched
     * until the key is locked.
     */
    private byte[] myBuff; // to hold file records to test
    /**
     * These four flags are read from Config once, at class load, and are shared by every instance.
     */
    private static final boolean readLockWait =
    	Config.getBooleanProperty(".file.index.lock_wait", false);
    private static final boolean readLockTest =
    	Config.getBooleanProperty(".file.index.read_lock_test", false);
    private static final boolean lockReadAnyhow =
    	Config.getBooleanProperty(".file.index.lock_read_anyhow", false);
    private static final boolean autolockAllowed =
    	Config.getBooleanProperty(".file.index.autolock_allowed", false);

    public final void init(DynamicFile file) {
    	this.theFile = file;
    	// Threads that are not IsThread all share tid 0, so their locks are not told apart.
    	Object t = Thread.currentThread();
    	if(t instanceof IsThread)
    		tid = ((IsThread)t).getSessionId();
    	else
    		tid = 0;
    }

	public int open(String fileName, int openMode, int lockMode, KeyDescription[] rkey,
            int minRecordSize, int compressedIndex, int concurrentAccess, int recftype, boolean optional,
            boolean isInitialProgram) {
		myBuff = new byte[minRecordSize];
		oMode = openMode;
		// Open modes 2 and 6 force lock mode 1, which the switch below turns into an exclusive
		// open.
		lMode = (oMode == 2 || oMode == 6) ? 
				1 : lockMode;
		if(rkey != null && rkey.length > 0)
			pKey = rkey[0];
		exclLock = false;
		lockMulti = false;
		// Only the low 4 bits choose the mode. The multi-record bit is tested on the caller's
		// lockMode, not lMode. Example: openMode 0 and lockMode 0x102 give lMode 0x102, low nibble
		// 2, bit 0x100 set, so lockMulti is true.
		switch(lMode & 0xF) {
		case 1:
		case 6:
			exclLock = true;
			break;
		default:
            if( (lockMode & 0x100) != 0 )
                lockMulti = true;
			break;
		}
		fileId = LockManagerHandler.getFileUnique(fileName, isInitialProgram);
		int rc;
		boolean operate = false;
		// Holding the shared monitor makes the exclusive check and the open one step for every
		// manager of this file.
		synchronized(fileId) {
			if(exclLock) { // try to open exclusively
				// A null result means the exclusive lock was refused. The current holder is kept
				// so getSysErrno can report its thread id. Otherwise a file-wide lock is taken
				// with NULL_KV.
				if( fileId.tryLockExcl(tid, theFile, oMode, lMode) == null ) {
					lockRec = fileId.getLockExcl();
				} else {
					fileId.lock(tid, theFile, oMode, lMode, NULL_KV, 1);
					operate = true;
				}
			} else { // try a read access (to get it blocked if excl open in place)
				// A shared open proceeds only when no exclusive lock is held.
				if( (lockRec = fileId.getLockExcl()) == null )
					operate = true;
			}
			if(operate) {
				// The open is done without any record lock
				int listMode = lockMode & ~0x1FF;
				cobolError = -1;
				rc = theFile.open(fileName, openMode, listMode, rkey, minRecordSize, compressedIndex,
					            concurrentAccess, recftype, optional, isInitialProgram);
				// With minRecordSize 0 the scratch buffer is sized only after open reveals the
				// maximum record size.
				if(myBuff.length == 0 && theFile.getMaxRecordSize() > 0)
					myBuff = new byte[theFile.getMaxRecordSize()];
				// rc 0 is a failed open, so the exclusive lock just taken is given back. On
				// success the open is counted, and key 0 becomes the locking key unless a key was
				// supplied.
				if(rc == 0) {
					if(exclLock)
						fileId.unlockExcl(theFile);
				} else {
					fileId.addOpened();
					if(pKey == null) // get default key only if not specified
						pKey = theFile.getKey(0);
				}
			} else { // file LOCK_MODE error
				// Returns failure while cobolError 113 reports the file as locked.
				cobolError = 113;
				rc = 0;
			}
		}
		return rc;
	}

	public final boolean isOpen() {
		return theFile.isOpen();
	}

	public final String getDescription() {
		return theFile.getDescription();
	}

	public final int getCobErrno() {
		return (cobolError < 0) ? theFile.getCobErrno() : cobolError;
	}

	public final String getSysErrno() {
		switch(cobolError) {
		case 107:
			// For lock conflicts the system errno is the thread id of the lock holder, or "0" if
			// none was recorded.
			return (lockRec != null) ? ("" + lockRec.threadId) : "0";
		case 113:
			return (lockRec != null) ? ("" + lockRec.threadId) : "0";
		default:
			return theFile.getSysErrno();
		}
	}

	public final String getErrMsg() {
		switch(cobolError) {
		case 107:
			return "Record locked";
		case 113:
			return "File locked";
		default:
			return theFile.getErrMsg();
		}
	}

	public int close() {
		// unlockExcl returns false when this file held no exclusive lock. In that case only its
		// record locks are released.
		if(!fileId.unlockExcl(theFile) )
			fileId.release(theFile);
		int rc = theFile.close();
		// A nonzero close is a success, so the open count is reduced and the buffer dropped.
		if(rc != 0) {
			myBuff = null;
			fileId.removeOpened();
		}
		return rc;
	}

	public int build(String fileName, String fileDestination, int minRecordSize, int maxRecordSize,
			int compressedIndex, int fileOrganization, int integrity, int concurrentAccess, int options,
			KeyDescription[] key, byte[] seq, boolean exist) {
		return theFile.build(fileName, fileDestination, minRecordSize, maxRecordSize, compressedIndex,
					fileOrganization, integrity, concurrentAccess, options, key, seq, exist);
	}

	public final int getNumKeys() {
		return theFile.getNumKeys();
	}

	public final int getMaxRecordSize() {
		return theFile.getMaxRecordSize();
	}

	public final int getMinRecordSize() {
		return theFile.getMinRecordSize();
	}

	public final KeyDescription getKey(int keyNumber) {
		return theFile.getKey(keyNumber);
	}

	public final byte[] getSequence() {
		return theFile.getSequence();
	}

	public final long getNumRecords() {
		return theFile.getNumRecords();
	}

	public final void setCurrentRecord(long recordNumber) {
		theFile.setCurrentRecord(recordNumber);
	}

	public final long getCurrentRecord() {
		return theFile.getCurrentRecord();
	}

	public long read(byte[] record, int length, int keyNumber, int lockMode) {
		return read(record, length, null, keyNumber, lockMode);
	}

	public long read(byte[] record, int length, KeyDescription key, int lockMode) {
		return read(record, length, key, -1, lockMode);
	}

	/**
	 * key null selects by keyNumber; a supplied key comes with keyNumber -1. The wrapped read
	 * always gets lock mode -1, because locking is done here.
	 */
	private long read(byte[] record, int length, KeyDescription key, int keyNumber,
			int lockMode) {
		long status = 0;
		synchronized(fileId) {
			cobolError = -1;
	        // Without multi-record locking, each new read drops the locks taken by earlier reads.
	        if( !exclLock && !lockMulti )
	        	fileId.release(theFile); // release all records
	        if( !exclLock && lockMode > 0) {
				// The lock key is built from the caller's record before the read, so the record
				// must already hold the key value.
				KeyValue recKey = new KeyValue(pKey, record, length);
				// With lock_wait set, mode 3 is requested instead of the caller's mode.
				lockRec = fileId.tryLock(tid, theFile, oMode, lMode, recKey, 
									(readLockWait) ? 3 : lockMode);
				// A lock held by another thread is a conflict. Without autolock_allowed, even the
				// caller's own lock counts as one. lockReadAnyhow still reads the record but
				// reports 107 when that read succeeds.
				if( lockRec != null && (!autolockAllowed || lockRec.threadId != tid) ) {
					// LOCK_MODE read skip/retry/error
					if(!lockReadAnyhow) {
						cobolError = 107;
					} else {
						if(key == null)
							status = theFile.read(record, length, keyNumber, -1);
						else
							status = theFile.read(record, length, key, -1);
						if(status != 0) {
							status = 0;
							cobolError = 107;
						}
					}
				} else {
					if(key == null)
						status = theFile.read(record, length, keyNumber, -1);
					else
						status = theFile.read(record, length, key, -1);
					// If the read failed while this call holds the lock, the lock on that key is
					// dropped again.
					if(status == 0 && lockRec == null)
						fileId.release(theFile, recKey);
				}
	        } else { // no locking or locking already done
				if(key == null)
					status = theFile.read(record, length, keyNumber, -1);
				else
					status = theFile.read(record, length, key, -1);
				// With read_lock_test, a successful unlocked read of a record locked elsewhere is
				// turned into a 107 conflict.
				if(readLockTest && status != 0 && lockMode == 0) {
					KeyValue recKey = new KeyValue(pKey, record, length);
					if( fileId.isLocked(recKey, theFile) ) {
						status = 0;
						cobolError = 107;
					}
				}
	        }
		}
		return status;
	}

	public long next(byte[] record, int length, int lockMode) {
		long status = 0;
		synchronized(fileId) {
	        if( !exclLock && !lockMulti )
	        	fileId.release(theFile); // release all records
	        // Retry mode, from lock_wait or lockMode 3, tries with mode 1 and waits on the shared
	        // monitor until a notify. The loop ends only when cobolError is no longer 107.
	        if( !exclLock && lockMode > 0 && (readLockWait || lockMode == 3) ) {
	        	// must retry
		        do { // retry
		            status = iNext(record, length, 1);
		            if(cobolError == 107) {
		            	try {
		            		fileId.wait(); // wait notification from any record unlock
		            	} catch (InterruptedException e) {}
		            }
		        } while(cobolError == 107);
	        } else {
	        	// must skip/error: just one try
	        	status = iNext(record, length, lockMode);
	        }
		}
		return status;
	}

	/**
	 * Reads ahead into myBuff and locks that record's key. On success it copies the record into
	 * the caller's buffer at offset length. On conflict it steps back with previous, so the file
	 * position does not advance, and returns 0 with 107.
	 */
	private long iNext(byte[] record, int length, int lockMode) {
		long status;
		cobolError = -1;
        if( !exclLock && lockMode > 0) {
    		if(lockReadAnyhow) {
    			status = theFile.next(record, length, -1); // read again to reread next record
    		} else {
    			status = theFile.next(myBuff, 0, -1); // save a new rec and test its key to lock
    		}
    		if(status != 0) {
    			KeyValue recKey;
    			if(lockReadAnyhow) {
    				recKey = new KeyValue(pKey, record, length);
    			} else {
    				recKey = new KeyValue(pKey, myBuff, 0);
    			}
    			lockRec = fileId.tryLock(tid, theFile, oMode, lMode, recKey, lockMode);
				// LOCK_MODE read skip/retry/error
    			if(lockRec == null) {
    				if(!lockReadAnyhow)
    					System.arraycopy(myBuff, 0, record, length, myBuff.length);
    			} else { // remove read from buffer and resposition to current
    				theFile.previous(myBuff, 0, -1); // reposition previous
    				status = 0;
    				cobolError = 107;
    			}
    		}
        } else {
			status = theFile.next(record, length, -1);
			if(readLockTest && status != 0 && lockMode == 0) {
				KeyValue recKey = new KeyValue(pKey, record, length);
				if( fileId.isLocked(recKey, theFile) ) {
					status = 0;
					cobolError = 107;
				}
			}
        }
		return status;
	}

	public long previous(byte[] record, int length, int lockMode) {
		long status = 0;
		synchronized(fileId) {
	        if( !exclLock && !lockMulti )
	        	fileId.release(theFile); // release all records
	        if( !exclLock && lockMode > 0 && (readLockWait || lockMode == 3) ) {
	        	// must retry
		        do {
		            status = iPrevious(record, length, 1);
		            if(cobolError == 107) {
		            	try {
		            		fileId.wait(); // wait notification from any record unlock
		            	} catch (InterruptedException e) {}
		            }
		        } while(cobolError == 107);
	        } else {
	        	// must skip/error
	        	status = iPrevious(record, length, lockMode);
	        }
		}
		return status;
	}

	/**
	 * Mirror of iNext. On conflict it steps forward with next to undo the backward move.
	 */
	private long iPrevious(byte[] record, int length, int lockMode) {
		long status;
		cobolError = -1;
        if( !exclLock && lockMode > 0) {
    		if(lockReadAnyhow) {
    			status = theFile.previous(record, length, -1); // read again to reread previous record
    		} else {
    			status = theFile.previous(myBuff, 0, -1); // save a new rec and test its key to lock
    		}
    		if(status != 0) {
    			KeyValue recKey;
    			if(lockReadAnyhow) {
    				recKey = new KeyValue(pKey, record, length);
    			} else {
    				recKey = new KeyValue(pKey, myBuff, 0);
    			}
    			lockRec = fileId.tryLock(tid, theFile, oMode, lMode, recKey, lockMode);
				// LOCK_MODE read skip/retry/error
    			if(lockRec == null) {
    				if(!lockReadAnyhow)
    					System.arraycopy(myBuff, 0, record, length, myBuff.length);
    			} else {
    				theFile.next(myBuff, 0, -1); // reposition next to current
    				status = 0;
    				cobolError = 107;
    			}
    		}
        } else {
			status = theFile.previous(record, length, -1);
			if(readLockTest && status != 0 && lockMode == 0) {
				KeyValue recKey = new KeyValue(pKey, record, length);
				if( fileId.isLocked(recKey, theFile) ) {
					status = 0;
					cobolError = 107;
				}
			}
        }
		return status;
	}

	public long start(byte[] record, int length, int argument, int pad, int retry) {
		return theFile.start(record, length, argument, pad, retry);
	}

	public long start(byte[] record, int length, KeyDescription key, int pad, int retry) {
		return theFile.start(record, length, key, pad, retry);
	}

	/**
	 * Releases record locks without taking the shared monitor or checking locks before writing.
	 */
	public long write(byte[] record, int length, int argument, boolean release) {
        if( !exclLock && !lockMulti )
        	fileId.release(theFile); // release all records
		return theFile.write(record, length, argument, release);
	}

	public long rewrite(byte[] record, int length, int lockMode, boolean release) {
		long status = 0;
		synchronized(fileId) {
			cobolError = -1;
	        if( !exclLock && !lockMulti )
	        	fileId.release(theFile); // release all records
			// A key reported locked blocks the rewrite with 107, except under an exclusive open.
			KeyValue recKey = new KeyValue(pKey, record, length);
			if( !exclLock && fileId.isLocked(recKey, theFile) ) {
				status = 0;
				cobolError = 107;
			} else {
				status = theFile.rewrite(record, length, lockMode, release);
			}
		}
		return status;
	}

	public long delete(byte[] record, int length) {
		long status = 0;
		synchronized(fileId) {
			cobolError = -1;
			KeyValue recKey = new KeyValue(pKey, record, length);
			if( !exclLock && fileId.isLocked(recKey, theFile) ) {
				status = 0;
				cobolError = 107;
			} else {
				status = theFile.delete(record, length);
		        // After a successful delete, multi-lock mode releases only this key; otherwise all
		        // record locks of this file are released.
		        if( !exclLock && status != 0 )
		        	if( lockMulti )
		        		fileId.release(theFile, recKey); // release locked record
		        	else
		        		fileId.release(theFile); // release all records
			}
		}
		return status;
	}

	public int unlock() {
    	fileId.release(theFile); // release all opened records
		return theFile.unlock();
	}

	public final int remove(String fileName) {
		return theFile.remove(fileName);
	}

	public final int rename(String oldFileName, String newFileName) {
		return theFile.rename(oldFileName, newFileName);
	}

	/**
	 * The fileno argument is ignored and the return of begin is discarded.
	 */
	public final void sync(int fileno) {
		theFile.begin();
	}

	public final int begin() {
		return theFile.begin();
	}

	public final int commit(int flags) {
		// A successful commit releases every lock held by this session, on any file, through the
		// static handler.
		int rc = theFile.commit(flags);
		if(rc != 0)
			LockManagerHandler.release(tid);
		return rc;
	}

	public final int rollback() {
		int rc = theFile.rollback();
		// Same release by session as commit, applied after a successful rollback.
		if(rc != 0)
			LockManagerHandler.release(tid);
		return rc;
	}

	public final int recover() {
		return theFile.recover();
	}

	public final String getVersion() {
		return theFile.getVersion();
	}

	public boolean isKeySelectedByNum() {
		return theFile.isKeySelectedByNum();
	}

}
