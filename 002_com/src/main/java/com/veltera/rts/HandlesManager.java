package com.veltera.rts;

import java.util.ArrayList;

/**
 * Table of objects referred to by an int handle. Handles start at 1, so 0 never names an object;
 * the handles of removed objects are given out again.
 */
public class HandlesManager {

	private final ArrayList objects;
	private final ArrayList freeHandles = new ArrayList();

	public HandlesManager() {
		this(16);
	}

	public HandlesManager(int initSize) {
		objects = new ArrayList(initSize);
		// Slot 0 holds null for good, so handle 0 is never given out.
		objects.add(null);
	}

	/**
	 * Handle 0 names nothing (null).
	 * @throws ArrayIndexOutOfBoundsException for a handle never given out
	 */
	public synchronized Object getObject(int handle) {
		// Handle 0 passes this check and gives null.
		if (handle < 0 || handle >= objects.size()) {
			throw new ArrayIndexOutOfBoundsException(handle);
		}
		return objects.get(handle);
	}

	public synchronized int newHandle(Object obj) {
		if (!freeHandles.isEmpty()) {
			// The handle freed last is reused first.
			int handle = ((Integer)freeHandles.remove(freeHandles.size() - 1)).intValue();
			objects.set(handle, obj);
			return handle;
		}
		objects.add(obj);
		return objects.size() - 1;
	}

	/**
	 * @throws ArrayIndexOutOfBoundsException for a handle never given out
	 */
	public synchronized void removeHandle(int handle) {
		if (handle <= 0 || handle >= objects.size()) {
			throw new ArrayIndexOutOfBoundsException(handle);
		}
		// Removing an empty slot again does nothing, so no handle is listed twice as free.
		if (objects.get(handle) != null) {
			objects.set(handle, null);
			freeHandles.add(Integer.valueOf(handle));
		}
	}

	/** The highest handle given out so far (0 when none). */
	public synchronized int length() { return objects.size() - 1; }

	/**
	 * Afterwards getObject throws for every old handle until that number is given out again.
	 */
	public synchronized void removeAll() {
		objects.clear();
		objects.add(null);
		freeHandles.clear();
	}
}
