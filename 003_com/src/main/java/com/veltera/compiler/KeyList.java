package com.veltera.compiler;

import com.veltera.interfaces.compiler.IKeyList;

/**
 * A list of Key items (see PList).
 */
public class KeyList extends PList
		implements IKeyList {

	public void addItem(Key o) {
		addItemObject(o);
	}

	public Key getFirst() {
		return (Key) getFirstObject();
	}

	public Key getLast() {
		return (Key) getLastObject();
	}

	public Key getNext() {
		return (Key) getNextObject();
	}

	public Key getPrevious() {
		return (Key) getPreviousObject();
	}

	public Key getCurrent() {
		return (Key) getCurrentObject();
	}

	public Key getAt(int i) {
		return (Key) getAtObject(i);
	}

	/**
	 * Removes the item at the list's cursor and returns it.
	 */
	public Key deleteCurrent() {
		return (Key) deleteCurrentObject();
	}

	/**
	 * The position of the cursor shared by getFirst, getNext and deleteCurrent.
	 */
	public int getCurrentIndex() {
		return super.getCurrentIndex();
	}

	public boolean isEmpty() {
		return super.isEmpty();
	}
}
