package com.veltera.types_n;

import java.io.Serializable;

/**
 * Element views of an OCCURS table, one slot per flattened zero-based index. The slots are
 * allocated at the first put; an index outside the table is not cached.
 */
final class ArrayCache implements Serializable {

	private final int size;
	private CobolVar[] elements;

	ArrayCache(int size) {
		this.size = size;
	}

	CobolVar get(int index) {
		CobolVar[] el = elements;
		// Before the first put, or after clear, every get returns null.
		if (el == null || index < 0 || index >= el.length)
			return null;
		return el[index];
	}

	void put(CobolVar var, int index) {
		if (index < 0 || index >= size)
			return;
		if (elements == null)
			elements = new CobolVar[size];
		elements[index] = var;
	}

	void clear() {
		// The slots are allocated again at the next put.
		elements = null;
	}
}
