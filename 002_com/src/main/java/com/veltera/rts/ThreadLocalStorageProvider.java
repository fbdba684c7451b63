package com.veltera.rts;

/**
 * A program with THREAD-LOCAL storage: makes the storage of a thread and names it.
 */
public interface ThreadLocalStorageProvider {

	/**
	 * Returns a new storage object for one thread.
	 */
	Object newThreadLocalStorage();

	/**
	 * Name under which that storage is kept.
	 */
	String threadLocalStorageName();
}
