package com.veltera.io;

import IT.gallaza.isam.FLock;
import IT.gallaza.isam.IsamException;
import IT.gallaza.isam.OSFile;

/**
 * The lock a process holds on a whole file while it has it open: a lock on one byte far past the
 * end of the file. Every opener holds it shared; an exclusive opener holds it exclusive, so it
 * fails with 113 while others have the file open, and they fail while it does.
 */
public class FileLock {
	/**
	 * The byte lies far beyond any real file length, so this lock never overlaps the record locks
	 * on record byte ranges.
	 */
	private static final long LOCK_POS = 0x7ffffffffffffff1L;

	private final String name;
	private OSFile file;

	/**
	 * @param exclusive lock the file for this opener only
	 * @param readLock take the lock shared even when exclusive (a file opened for reading)
	 */
	public FileLock(String name, OSFile file, boolean exclusive, boolean readLock) throws IsamException {
		this.name = name;
		FLock fl = new FLock();
		fl.l_whence = FLock.SEEK_SET;
		fl.l_start = LOCK_POS;
		fl.l_len = 1;
		// With readLock an exclusive opener still takes a shared lock.
		fl.l_type = (short) (exclusive && !readLock ? FLock.F_WRLCK : FLock.F_RDLCK);
		try {
			file.fcntl(FLock.F_SETLK, fl);
		} catch (IsamException e) {
			// a handle open only for reading cannot take a write lock
			if (e.getIserrno() != 131 || fl.l_type == FLock.F_RDLCK)
				throw e;
			// The retry takes the shared lock, so this opener no longer holds the file
			// exclusively.
			fl.l_type = FLock.F_RDLCK;
			file.fcntl(FLock.F_SETLK, fl);
		}
		// file is set only once a lock is held, so finalize never unlocks a lock that was not
		// taken.
		this.file = file;
	}

	public String getName() {
		return name;
	}

	/**
	 * Releases the lock. The handlers call it on their way to closing the file, so a failed
	 * unlock is left to the close, which drops every lock the file holds.
	 */
	public void finalize() {
		if (file != null && file.isOpen()) {
			FLock fl = new FLock();
			fl.l_whence = FLock.SEEK_SET;
			fl.l_start = LOCK_POS;
			fl.l_len = 1;
			fl.l_type = FLock.F_UNLCK;
			try {
				file.fcntl(FLock.F_SETLK, fl);
			} catch (IsamException e) {
			}
		}
		// Cleared so that a second call does nothing.
		file = null;
	}
}
