package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISelectList;

/**
 * A list of Select items (see PList).
 */
public class SelectList extends PList
		implements ISelectList {

	public void addItem(Select o) {
		addItemObject(o);
	}

	/**
	 * Each getter casts what PList holds, so an item of another type added through addItemObject
	 * fails with ClassCastException.
	 */
	public Select getFirst() {
		return (Select) getFirstObject();
	}

	public Select getLast() {
		return (Select) getLastObject();
	}

	public Select getNext() {
		return (Select) getNextObject();
	}

	public Select getPrevious() {
		return (Select) getPreviousObject();
	}

	public Select getCurrent() {
		return (Select) getCurrentObject();
	}

	public Select getAt(int i) {
		return (Select) getAtObject(i);
	}

	public void addList(SelectList l) {
		addListObject(l);
	}
}
