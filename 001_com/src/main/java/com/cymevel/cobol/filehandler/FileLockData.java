/*
 * Tracks locks on one file through one read-write RandomAccessFile: a counted shared lock over the
 * whole file, plus section locks of which only the whole-range exclusive form is actually
 * acquired. Taking a non-exclusive section drops the shared lock, and restoreFileLock takes it
 * back when the section count returns to zero. unlockFile closes the file on the last file lock
 * and calls dispose when no locks of either kind remain. I/O failures become permanent-error
 * exceptions.
 */
package com.cymevel.cobol.filehandler;

import com.cymevel.cobol.exceptions.COBOLFileHandlingException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class FileLockData {
	private final String fileName;
	private RandomAccessFile randomAccessFile = null;
	private int fileLockCount = 0;
	private FileLock fileLock = null;
	/**
	 * Holds only acquired locks, that is, exclusive ones. sectionLockCount also counts
	 * non-exclusive sections that hold no lock, so it can exceed this list's size.
	 */
	private final List<FileLock> sectionLocks = new ArrayList<>(16);
	private int sectionLockCount = 0;
	private boolean exclusiveLock = false;
	private final File file;
	private final Path path;

	public Path getPath() {
		return path;
	}

	public FileLockData(File file) {
		this.file = file;
		this.path = this.file.toPath();
		this.fileName = path.toString();
	}

	public boolean hasNoLocks() {
		return fileLockCount == 0 && sectionLockCount == 0;
	}

	private RandomAccessFile getRandomAccessFile() throws FileNotFoundException {
		if (randomAccessFile != null)
			return randomAccessFile;
		// Mode "rw" creates the file if it does not exist.
		return new RandomAccessFile(fileName, "rw");
	}

	public boolean tryLockFile() {
		if (exclusiveLock)
			return false;
		if (fileLockCount > 0) {
			++fileLockCount;
			return true;
		}
		try {
			randomAccessFile = getRandomAccessFile();
			// A shared lock over 0 to Long.MAX_VALUE. A null result means another program holds a
			// conflicting lock, so the file is closed and nothing is counted.
			this.fileLock = randomAccessFile.getChannel().tryLock(0L, Long.MAX_VALUE, true);
			if (fileLock == null) {
				randomAccessFile.close();
				randomAccessFile=null;
				return false;
			}
			++fileLockCount;
			return true;
		}
		catch (IOException ioex) {
			throw COBOLFileHandlingException.getPermanentErrorException(fileName);
		}
	}

	public FileLock tryLockSection(RandomAccessFile file, long position, long size) {
		// Only the whole range 0 to Long.MAX_VALUE counts as exclusive, and that lock is taken on
		// the caller's file channel, not this object's. Any other range is counted without taking
		// a lock.
		boolean exclusive=position==0L && size==Long.MAX_VALUE;
		FileLock lock=null;
		try {
			if (fileLockCount > 0) {
				if (exclusive)
					return null;
				// The shared whole-file lock is released here; restoreFileLock takes it again once
				// sectionLockCount is back to zero.
				if (fileLock!=null) {
					fileLock.close();
					fileLock=null;
				}
			}
			if (exclusive)
				lock = file.getChannel().tryLock(position,size,false);
		} catch (OverlappingFileLockException e) {
			// Overlapping lock: treated as a failed attempt
		} catch (IOException ioex) {
			throw COBOLFileHandlingException.getPermanentErrorException(fileName);
		}
		// A null return has two meanings. It is either a counted non-exclusive section, which must
		// later be released with unlockSection(null), or a failed exclusive attempt, which was not
		// counted.
		if (!exclusive || lock==null) {
			if (!exclusive) {
				++sectionLockCount;
				return null;
			}
			restoreFileLock();
			return null;
		}
		sectionLocks.add(lock);
		++sectionLockCount;
		if (exclusive)
			exclusiveLock = true;
		return lock;
	}

	public void unlockSection(FileLock lock) {
		if (lock!=null) {
			try {
				lock.close();
			} catch (IOException ioex) {
				throw COBOLFileHandlingException.getPermanentErrorException(fileName);
			}
			sectionLocks.remove(lock);
			--sectionLockCount;
			// Releasing the whole-range lock clears exclusiveLock, so tryLockFile can succeed
			// again.
			if (lock.position()==0L && lock.size()==Long.MAX_VALUE)
				exclusiveLock=false;
			restoreFileLock();
		}
		else {
			--sectionLockCount;
			restoreFileLock();
		}
	}

	private void restoreFileLock() {
		if (sectionLockCount==0 && fileLockCount>0 && fileLock==null) {
			try {
				this.fileLock = randomAccessFile.getChannel().tryLock(0L, Long.MAX_VALUE, true);
				if (fileLock == null)
					throw COBOLFileHandlingException.getPermanentErrorException(fileName);
			} catch (IOException ex) {
				throw COBOLFileHandlingException.getPermanentErrorException(fileName);
			}
		}
	}

	public void unlockFile() {
		// On the last file lock the shared lock and the file are closed. If a section had dropped
		// the shared lock, fileLock is null and dispose closes the file instead.
		if (fileLockCount==1) {
			if (fileLock!=null) {
				try {
					fileLock.close();
					randomAccessFile.close();
					randomAccessFile=null;
				} catch (IOException ex) {
					throw COBOLFileHandlingException.getPermanentErrorException(fileName);
				}
			}
		}
		--fileLockCount;
		if (hasNoLocks())
			dispose();
	}

	public void dispose() {
		if (randomAccessFile!=null && randomAccessFile.getChannel().isOpen()) {
			try {
				randomAccessFile.close();
				randomAccessFile=null;
			} catch (IOException ex) {
				throw COBOLFileHandlingException.getPermanentErrorException(fileName);
			}
		}
	}
}
