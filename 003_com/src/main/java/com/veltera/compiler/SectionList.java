package com.veltera.compiler;

/**
 * A list of Section items (see PList).
 */
public class SectionList extends PList {

	/**
	 * Only Sections should be added, since every getter below casts to Section.
	 */
	public void addItem(Section o) {
		addItemObject(o);
	}

	public Section getFirst() {
		return (Section) getFirstObject();
	}

	public Section getLast() {
		return (Section) getLastObject();
	}

	public Section getNext() {
		return (Section) getNextObject();
	}

	public Section getPrevious() {
		return (Section) getPreviousObject();
	}

	public Section getCurrent() {
		return (Section) getCurrentObject();
	}

	public Section getAt(int i) {
		return (Section) getAtObject(i);
	}

	/**
	 * The elements are Sections, though the Enumeration is untyped.
	 */
	public java.util.Enumeration elements() {
		return super.elements();
	}
}
