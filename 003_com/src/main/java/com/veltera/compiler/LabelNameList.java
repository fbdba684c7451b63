package com.veltera.compiler;

/**
 * A list of LabelName items (see PList).
 */
public class LabelNameList extends PList {

	/**
	 * Typed views of PList. The cursor is held by the list, so nested loops over one list
	 * interfere.
	 */
	public void addItem(LabelName o) {
		addItemObject(o);
	}

	public LabelName getFirst() {
		return (LabelName) getFirstObject();
	}

	public LabelName getLast() {
		return (LabelName) getLastObject();
	}

	public LabelName getNext() {
		return (LabelName) getNextObject();
	}

	public LabelName getPrevious() {
		return (LabelName) getPreviousObject();
	}

	public LabelName getCurrent() {
		return (LabelName) getCurrentObject();
	}

	public LabelName getAt(int i) {
		return (LabelName) getAtObject(i);
	}
}
