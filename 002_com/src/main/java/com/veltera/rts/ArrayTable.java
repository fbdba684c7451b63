/*
 * Exposes the handle manager it extends as a synchronized table: put returns the int handle that
 * newHandle gives an object, and get, remove and clear look up, drop or empty entries by that
 * handle.
 */
package com.veltera.rts;

/**
 * Internal use only.
 */
public class ArrayTable extends HandlesManager {
	public ArrayTable() {
	}

	public ArrayTable(int initSize) {
		super(initSize);
	}

	public synchronized Object get(int index)
			throws ArrayIndexOutOfBoundsException {
		return getObject(index);
	}

	public synchronized int put(Object vo) {
		return newHandle(vo);
	}

	public synchronized Object remove(int index)
			throws ArrayIndexOutOfBoundsException {
		// Reads the value before removing the handle so the caller still gets the removed object.
		Object value = getObject(index);
		removeHandle(index);
		return value; 
	}

	public synchronized void clear() {
		removeAll();
	}

	public Object remove(Integer index)
			throws ArrayIndexOutOfBoundsException {
		return remove(index.intValue());
	}
}
