package com.veltera.compiler;

/**
 * Typed view of PList. Each accessor casts the stored object to CobolMethod, so only CobolMethod
 * instances should be added.
 */
public class CobolMethodList extends PList {
    /** Add a method to the list
	 * @param sen : CobolMethod to add.
	 */
	void addItem(CobolMethod sen) {
		addItemObject(sen);
	}

	/**  returns the first method
	 */
	CobolMethod getFirst() {
		return (CobolMethod) getFirstObject();
	}
	/**  returns the last method
	 */
	CobolMethod getLast() {
		return (CobolMethod) getLastObject();
	}
	/**  returns next method
	 */
	CobolMethod getNext() {
		return (CobolMethod) getNextObject();
	}
	/**  returns the previous method
	 */
	CobolMethod getPrevious() {
		return (CobolMethod) getPreviousObject();
	}
	/**  returns the method at the cursor
	 */
	CobolMethod getCurrent() {
		return (CobolMethod) getCurrentObject();
	}
	/** Returns the method at the specified position in this list.
	 */
	CobolMethod getAt(int index) {
		return (CobolMethod) getAtObject(index);
	}

	/** Removes the method at the cursor
	 */
	CobolMethod deleteCurrent() {
		return (CobolMethod) deleteCurrentObject();
	}

	/** Return an array of the CobolMethods
	 */
	CobolMethod[] toArray() {
		return (CobolMethod[]) toArray(new CobolMethod[0]);
	}
}
