/*
 * Returns its buffer directly, without flushing or clearing lastUsed.
 */
package com.veltera.types;

class MemManX extends MemMan {
	MemManX(byte[] mem) {
		super(mem);
	}

	MemManX(MemMan mem) {
		super(mem.memory);
	}

	@Override
	public byte[] getMemory() {
		return memory;
	}
}
