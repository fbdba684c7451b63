/*
 * Pairs a FileLockData with the lock a section request returned and whether it succeeded. The
 * boolean constructor covers a success that yields no FileLock, such as a counted non-exclusive
 * section.
 */
package com.cymevel.cobol.filehandler;

import java.nio.channels.FileLock;

public class FileLockInformation {
	/**
	 * Null data and a null lock, so success() is false.
	 */
	public static final FileLockInformation empty=new FileLockInformation(null,null);

	private final FileLockData lockData;
	private final FileLock fileLock;
	private final boolean success;

	public FileLockData getLockData() {
		return lockData;
	}

	public FileLock getFileLock() {
		return fileLock;
	}

	public boolean success() {
		return success;
	}

	public FileLockInformation(FileLockData lockData, FileLock fileLock) {
		this.lockData=lockData;
		this.fileLock=fileLock;
		this.success=this.fileLock!=null;
	}

	public FileLockInformation(FileLockData lockData, boolean success) {
		this.lockData=lockData;
		this.fileLock=null;
		this.success=success;
	}
}
