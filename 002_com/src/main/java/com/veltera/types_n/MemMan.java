package com.veltera.types_n;

import com.veltera.rts.Memory;

import java.io.Serializable;
import java.util.Vector;

/**
 * The storage of an item and of the items that share it: one Memory block, plus the dynamic
 * areas of its ANY LENGTH items. Unlike types.MemMan there is no cached value to write back:
 * types_n items write their Memory at once.
 */
class MemMan implements Serializable {

	private static final long serialVersionUID = 1L;
	Memory memory;
	private Vector dynAreas;

	MemMan() {
	}

	MemMan(Memory memory) {
		this.memory = memory;
	}

	@Override
	protected final Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	public Memory getMemory() {
		return memory;
	}

	/**
	 * A fresh block of the parent's length; the parent's bytes are not copied, only its count of
	 * dynamic areas.
	 */
	MemMan(MemMan par) {
		this.memory = Memory.getMemory(par.getMemory().length);
		init(par);
	}

	/**
	 * Like the copy constructor, but with a block of size bytes instead of the parent's length.
	 */
	MemMan(MemMan par, int size) {
		this.memory = Memory.getMemory(size);
		init(par);
	}

	/**
	 * A child copies only the count of dynamic areas; each slot starts null until allocMemory
	 * fills it.
	 */
	private void init(MemMan par) {
		if (par.dynAreas != null) {
			this.dynAreas = new Vector();
			this.dynAreas.setSize(par.dynAreas.size());
		}
	}

	/**
	 * Appends an empty slot and returns its index: 0 on the first call, then 1, 2 and so on.
	 */
	public final int addDynamic() {
		int idx;
		if (dynAreas == null) {
			dynAreas = new Vector();
			idx = 0;
		} else {
			idx = dynAreas.size();
		}
		dynAreas.setSize(idx + 1);
		return idx;
	}

	/**
	 * Negative idx reallocates the main block, discarding content only when the size changes.
	 */
	public final void allocMemory(int idx, int len) {
		if (idx >= 0) {
			// idx must come from addDynamic, since dynAreas stays null until then.
			Memory mm = (Memory) dynAreas.elementAt(idx);
			if (mm == null || len != mm.length) {
				dynAreas.setElementAt(Memory.getMemory(len), idx);
			}
		} else {
			if (memory == null || len != memory.length) {
				memory = Memory.getMemory(len);
			}
		}
	}

	public final Memory getMemory(int idx) {
		if (idx >= 0) {
			// Null until allocMemory has filled slot idx.
			return (Memory) dynAreas.elementAt(idx);
		} else {
			return getMemory();
		}
	}

	/**
	 * True once a dynamic area was added here or inherited from a parent.
	 */
	public final boolean isDynamic() {
		return dynAreas != null;
	}

	@Override
	public final String toString() {
		return String.valueOf(getMemory());
	}
}
