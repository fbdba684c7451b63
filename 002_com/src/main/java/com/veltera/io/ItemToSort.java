package com.veltera.io;

import com.veltera.rts.SortKeyItem;

/**
 * A record to sort, ordered by the sort keys in their order of declaration. index is the
 * 1-based position the record had before sorting (table sorts).
 */
class ItemToSort implements Comparable<ItemToSort> {
	final SortKeyItem[] keys;
	final byte[] memory;
	private final int index;

	ItemToSort(SortKeyItem[] keys, byte[] memory) {
		// Index 0 is for released records, which have no table position.
		this(keys, memory, 0);
	}

	ItemToSort(SortKeyItem[] keys, byte[] memory, int index) {
		this.keys = keys;
		this.memory = memory;
		this.index = index;
	}

	int getIndex() {
		return index;
	}

	@Override
	public int compareTo(ItemToSort o) {
		// With no keys all records compare equal, so a stable sort keeps the input order.
		if (keys != null) {
			for (int i = 0; i < keys.length; i++) {
				// The first key that differs decides, and later keys only break ties.
				int c = keys[i].compare(memory, o.memory);
				if (c != 0)
					return c;
			}
		}
		return 0;
	}
}
