package com.veltera.types_n;

import com.veltera.rts.Memory;

/**
 * Forwards memory access to the parent's manager so both views see one block.
 */
class MemManAt extends MemMan {
	CobolVar parent;

	MemManAt(CobolVar parent) {
		this.parent = parent;
	}

	@Override
	public Memory getMemory() {
		// Looked up on every call, so a block the parent reallocates is seen here at once.
		return this.parent.memory.getMemory();
	}
}
