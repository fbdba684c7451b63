package com.veltera.types;

/**
 * Memory manager sharing the memory of another one and updating it
 * immediately on each change.
 */
final class MemManSync extends MemMan {
	/**
	 * True only while the item's update runs, so isLastUsed reports ownership only during that
	 * write.
	 */
	private boolean lastUsedOn;

	MemManSync(MemMan par) {
		super(par.memory);
	}

	@Override
	void setUnsync(CobolVar var) {
		lastUsedOn = true;
		var.updateMemory(memory);
		lastUsedOn = false;
	}

	@Override
	boolean isLastUsed(CobolVar var) {
		return lastUsedOn;
	}
}
