package com.veltera.rts;

/**
 * A program with a LOCAL-STORAGE section: makes a new storage for every call.
 */
public interface LocalStorageProvider {

	/**
	 * Must return a fresh object each time, so no two calls share storage.
	 */
	Object newLocalStorage();
}
