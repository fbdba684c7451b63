/*
 * Typed view of PList for Condition objects: each accessor casts what the base list returns, and
 * addItemOrChild groups conditions that share a table name under the first one with that name.
 */
package com.veltera.easydb;

public class ConditionList extends PList {

	void addItem(Condition s) {
		addItemObject(s);
	}

	public Condition getFirst() {
		return (Condition) getFirstObject();
	}

	public Condition getLast() {
		return (Condition) getLastObject();
	}

	public Condition getNext() {
		return (Condition) getNextObject();
	}

	public Condition getPrevious() {
		return (Condition) getPreviousObject();
	}

	public Condition getCurrent() {
		return (Condition) getCurrentObject();
	}

	public Condition getAt(int pos) {
		return (Condition) getAtObject(pos);
	}

	public Condition deleteCurrent() {
		return (Condition) deleteCurrentObject();
	}

	/**
	 * Matching ignores case: with items A and B, adding one named a empties its name, marks it a
	 * redefinition, sets A.isRedMulti because there are two items, and nests it under A; an
	 * unmatched condition is appended, and if its name is empty it lists itself as its own child.
	 */
	void addItemOrChild(Condition c) {

		for (Condition x = getFirst(); x != null; x = getNext()) {

			if (x.tabname.equalsIgnoreCase(c.tabname)) {

				c.tabname = "";
				c.isRedefines = true;

				if (getItemNum() > 1) {
					x.isRedMulti = true;
				}

				x.childsCond.addItem(c);

				return;
			} else {
				continue;
			}
		}

		addItem(c);
		if (c.tabname.length() == 0) {
			c.childsCond.addItem(c);
		}
	}
}
