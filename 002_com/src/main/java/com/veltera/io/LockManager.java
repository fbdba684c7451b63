package com.veltera.io;

import com.veltera.rts.DynamicFile;

/**
 * A handler that wraps the handler of a file to keep the record locks of the application
 * server (file.lock_manager).
 */
public interface LockManager extends DynamicFile {
	/**
	 * Sets the handler that does the I/O.
	 */
	void init(DynamicFile f);
}
