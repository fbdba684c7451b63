/*
 * Owns a byte buffer shared by variables and tracks the one that last changed it without writing
 * back. setUnsync records that variable; before another variable takes over, or before any
 * getMemory, its pending changes are flushed through updateMemory so readers see current bytes.
 * Optional dynamic areas are separate buffers addressed by index, created by addDynamic and sized
 * by allocMemory.
 */
package com.veltera.types;

import com.veltera.rts.VelteraRuntimeException;

import java.io.Serializable;
import java.util.Vector;

class MemMan implements Serializable {

	private static final long serialVersionUID = 1L;
	byte[] memory;
	private CobolVar lastUsed;
	/**
	 * True while lastUsed holds changes not yet written into memory.
	 */
	private boolean isUnsync;
	private Vector dynAreas;

	MemMan() {
	}

	MemMan(byte[] memory) {
		this.memory = memory;
	}

	@Override
	protected final Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * A flush failure is reported against the new variable's outermost group, labelled group-item
	 * when var has a parent and data-item otherwise; bounds errors pass through. The flag is set
	 * even if var was already lastUsed.
	 */
	void setUnsync(CobolVar var) {
		if (lastUsed != var) {
			if (isUnsync) {
				try {
					lastUsed.updateMemory(memory);
				} catch (ArrayIndexOutOfBoundsException throwable) {
					throw throwable;
				} catch (Exception throwable) {
					if (this.memory == null) {
						throw new NullPointerException();
					}
					String msg = null;
					CobolVar tmp = var;
					while (var.getParent() != null) {
						var = var.getParent();
					}
					msg = "Concurrent access to '" + var.getName() + "'";
					if (var != tmp) {
						msg += " group-item";
					} else {
						msg += " data-item";
					}

					throw new VelteraRuntimeException(3, msg);

				}
			}
			lastUsed = var;
		}
		isUnsync = true;
	}

	boolean isLastUsed(CobolVar var) {
		return var == lastUsed;
	}

	/**
	 * Flushes first, then records glue as last user with nothing pending.
	 */
	public byte[] getMemory(CobolVar glue) {
		byte ret[] = getMemory();
		lastUsed = glue;
		return ret;
	}

	public byte[] getMemory() {
		if (isUnsync) {
			try {
				lastUsed.updateMemory(memory);
			} catch (ArrayIndexOutOfBoundsException throwable) {
				throw throwable;
			} catch (Exception throwable) {
				if (this.memory == null) {
					throw new NullPointerException();
				}
				throw new VelteraRuntimeException(3,
						"Concurrent access to memory block");

			}
			isUnsync = false;
		}
		lastUsed = null;
		return memory;
	}

	/**
	 * Copies get zeroed storage and the same number of empty dynamic slots, not their contents.
	 */
	MemMan(MemMan par) {
		this.memory = new byte[par.memory.length];
		init(par);
	}

	MemMan(MemMan par, int size) {
		this.memory = new byte[size];
		init(par);
	}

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

	public final void allocMemory(int idx, int len) {
		if (idx >= 0) {
			byte[] bb = (byte[]) dynAreas.elementAt(idx);
			if (bb == null || len != bb.length) {
				dynAreas.setElementAt(new byte[len], idx);
			}
		} else {
			// A negative idx means the main buffer; an equal-length buffer is kept, and pending
			// changes are dropped without a flush.
			if (len != memory.length) {
				memory = new byte[len];
			}
			isUnsync = false;
			lastUsed = null;
		}
	}

	public final byte[] getMemory(int idx) {
		if (idx >= 0) {
			return (byte[]) dynAreas.elementAt(idx);
		} else {
			return getMemory();
		}
	}

	/**
	 * Deep-copies dynamic areas; with useMemory false the main buffer is kept but pending state is
	 * still cleared.
	 */
	public final void copyFrom(MemMan that, boolean useMemory) {
		if (useMemory) {
			this.memory = that.memory.clone();
		}
		this.isUnsync = false;
		this.lastUsed = null;
		if (that.dynAreas != null) {
			int size = that.dynAreas.size();
			this.dynAreas = new Vector(size);
			for (int i = 0; i < size; i++) {
				byte[] bb;
				if ((bb = (byte[]) that.dynAreas.elementAt(i)) != null) {
					this.dynAreas.addElement(bb.clone());
				} else {
					this.dynAreas.addElement(null);
				}
			}
		}
	}

	/**
	 * Orders by dynamic areas only: count first, then slot by slot, a filled slot above an empty
	 * one; main memory is ignored.
	 */
	public final int compareTo(MemMan that) {
		if (that.dynAreas != null) {
			int ret = this.dynAreas.size() - that.dynAreas.size();
			if (ret != 0) {
				return ret;
			}

			int size = that.dynAreas.size();
			for (int i = 0; i < size; i++) {
				byte[] bbThis = (byte[]) this.dynAreas.elementAt(i);
				byte[] bbThat = (byte[]) that.dynAreas.elementAt(i);

				if (bbThis != null) {
					if (bbThat == null) {
						return 1;
					}

					if ((ret = CobolVar.compareTo(bbThis, 0, bbThis.length,
							bbThat, 0, bbThat.length)) != 0) {
						return ret;
					}
				} else {
					if (bbThat != null) {
						return -1;
					}
				}
			}
		}
		return 0;
	}

	public final boolean isDynamic() {
		return dynAreas != null;
	}

	@Override
	public final String toString() {
		return new String(memory);
	}
}
