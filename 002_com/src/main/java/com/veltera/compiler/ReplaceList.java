/*
 * A PList holding Replace entries: each accessor forwards to the untyped PList method and casts
 * the result to Replace. hasReplacing walks the elements and reports whether any entry was built
 * with isReplacing set.
 */
package com.veltera.compiler;

import java.util.Enumeration;

public class ReplaceList 
extends PList {
	
	ReplaceList() {
		super();
	}
	
	/**
	 * Starts empty and then appends every entry of list.
	 */
	ReplaceList(ReplaceList list) {
		super();
		addList(list);
	}

	void addItem(Replace replace) {
		addItemObject(replace);
	}
	
	void addList( ReplaceList list ) {
		addListObject(list);
	}
	
	Replace getFirst() {
		return (Replace)getFirstObject();
	}

	Replace getLast() {
		return (Replace)getLastObject();
	}

	Replace getNext() {
		return (Replace)getNextObject();
	}

	Replace getPrevious() {
		return (Replace)getPreviousObject();
	}

	Replace getCurrent() {
		return (Replace)getCurrentObject();
	}

	Replace getAt(int position) {
		return (Replace)getAtObject(position);
	}

	Replace deleteCurrent() {
		return (Replace)deleteCurrentObject();
	}
	
	boolean hasReplacing() {
		Enumeration e = elements();
		while (e.hasMoreElements()) {
			Replace r = (Replace)e.nextElement();
			if (r.isReplacing) {
				return true;
			}
		}
		return false;
	}
}
