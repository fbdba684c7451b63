package com.veltera.compiler;

/**
 * A container for verb block objects.
 */
public class BlockList extends PList {

	/**
	 * Adds the specified block to the end of this list.
	 *
	 * @param o block to be inserted
	 */
	void addItem (Block o) {
		// BlockList: a typed view over PList; the get methods move a shared cursor, so nested
		// iteration of one list interferes.
		addItemObject (o);
	}
	
	/**
	 * Returns the first element in this list.
	 *
	 * @return the first element in the list, or null if there are no items in the list.
	 */
	Block getFirst () {
		return (Block) getFirstObject ();
	}

	/**
	 * Returns the last element in this list.
	 *
	 * @return the last element in the list, or null if there are no items in the list.
	 */
	Block getLast () {
		return (Block) getLastObject ();
	}

	/**
	 * Returns the next element in this list.
	 *
	 * @return the next element in this list, or null if the end of the list has been reached.
	 */
	Block getNext () {
		return (Block) getNextObject ();
	}

	/**
	 * Returns the previous element in this list.
	 *
	 * @return the previous element in this list, or null if the beginning of the list has been reached.
	 */
	Block getPrevious () {
		return (Block) getPreviousObject ();
	}

	/**
	 * Returns the current node in this list.
	 *
	 * @return the current element in this list, or null if the list is empty.
	 */
	Block getCurrent () {
		return (Block) getCurrentObject ();
	}

	/**
	 * Returns the i'th element in this list.
	 *
	 * @param i index of the element to return
	 * @return the object at the specified position in this list
	 */
	Block getAt (int i) {
		return (Block) getAtObject (i);
	}

	/**
	 * Deletes the current node in this list.
	 *
	 * @return the current element that has been deleted; null if the list was empty.
	 */
	Block deleteCurrent () {
		// Moves the list cursor to another item, so callers should not keep iterating across this
		// call without repositioning.
		return (Block) deleteCurrentObject ();
	}
}
