package com.veltera.compiler;

/**
 * A list of String items (see PList).
 */
public class StringList extends PList {

	public void addItem(String o) {
		addItemObject(o);
	}

	/**
	 * The getters cast what PList holds, so an item of another type added through addItemObject
	 * throws ClassCastException.
	 */
	public String getFirst() {
		return (String) getFirstObject();
	}

	public String getLast() {
		return (String) getLastObject();
	}

	public String getNext() {
		return (String) getNextObject();
	}

	public String getPrevious() {
		return (String) getPreviousObject();
	}

	public String getCurrent() {
		return (String) getCurrentObject();
	}

	public String getAt(int i) {
		return (String) getAtObject(i);
	}
}
