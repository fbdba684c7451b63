/*
 * Holds no storage: every access and sync call goes to the parent variable's manager, sharing its
 * buffer and pending state.
 */
package com.veltera.types;

class MemManAt extends MemMan {
	CobolVar parent;

	MemManAt(CobolVar parent) {
		this.parent = parent;
	}

	@Override
	void setUnsync(CobolVar var) {
		this.parent.memory.setUnsync(var);
	}

	@Override
	boolean isLastUsed(CobolVar var) {
		return this.parent.memory.isLastUsed(var);
	}

	@Override
	public byte[] getMemory(CobolVar var) {
		return this.parent.memory.getMemory(var);
	}

	@Override
	public byte[] getMemory() {
		return this.parent.memory.getMemory();
	}
}
