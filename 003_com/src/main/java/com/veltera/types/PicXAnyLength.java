/*
 * Alphanumeric variable whose storage length follows what is stored into it: set, setZero and
 * setSize first resize the backing buffer through allocMemory, then hand the write to PicX. A
 * variable that is not a table (and not built from a byte array) reads and writes slot ppos of the
 * shared memory; a table keeps one MemMan per element in memoryArray, and intAt/intAtNC choose the
 * element by computing a flat index. Linking to a variable of another type records that variable's
 * length in linkedVarLen, which stops reallocation so writes keep that length. Substring access
 * grows the buffer when the requested range runs past the current length.
 */
package com.veltera.types;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;

public class PicXAnyLength extends PicX implements IPicAnyLength{
	private static final long serialVersionUID = 123L;

	/**
	 * One buffer per table element plus one spare last entry, which takes out-of-range subscripts
	 * when arrayCheck does not throw; it stays null when the variable is not a table.
	 */
	private MemMan[] memoryArray;
	/**
	 * Zero-based element number into memoryArray, set by intAt/intAtNC.
	 */
	private int index;
	/**
	 * Slot number returned by memory.addDynamic, or -1 when no slot is registered; linking to
	 * another PicXAnyLength copies its slot so both reach the same bytes.
	 */
	private int ppos;
	/**
	 * Length of a linked variable that is not a PicXAnyLength; while it is nonzero allocMemory
	 * does nothing and getLen reports this fixed length.
	 */
	private int linkedVarLen;

	public PicXAnyLength(byte[] memory, int offset, int len, 
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, 
			boolean isJustified) {
		super(new byte[0], offset, 0, dimensionsSize, dimensions, name, isDecPointComma, 
				isJustified);
		init();
		ppos = -1;
	}

	public PicXAnyLength(CobolVar storage, int offset, int len, 
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, 
			boolean isJustified) {
		super(storage, offset, 0, dimensionsSize, dimensions, name, isDecPointComma, 
				isJustified);
		init();
		if (memoryArray == null) {
			// Only a variable without memoryArray needs its own dynamic slot, because a table
			// reads each element from its own MemMan.
			ppos = memory.addDynamic();
		} else {
			ppos = -1;
		}
	}

	
	private void init() {
		curOffset = 0;

		if (getParent() != null) {
			getParent().addDynamicVar(this);
		}

		// Example: dimensions {3,4} gives 12 elements plus the spare, so 13 empty buffers.
		if (dimensions != null && dimensions.length > 0 && dimensions[0] > 0) {
			int max = 1;
			for (int i = 0; i < dimensions.length; i++) {
				max *= dimensions[i];
			}
			max++;
			memoryArray = new MemMan[max];
			for (int i = 0; i < max; i++) {
				memoryArray[i] = new MemMan(new byte[0]);
			}
		}
		hasAnyLength = true;
	}

	protected void set(PicX val){
		// Figurative type -2 goes to setSpace, which for an unlinked variable reallocates to zero
		// length instead of padding.
		if (val.getFigurativeType() == -2) {
			setSpace();
		} else {
			super.set(val);
		}
	}

	public CobolVar link(CobolVar var) {
		if (var instanceof PicXAnyLength) {
			ppos = ((PicXAnyLength)var).ppos;
			linkedVarLen = 0;
		} else {
			ppos = -1;
			// A null var gives 0, so the variable stays resizable.
			linkedVarLen = var != null ? var.getMaxLength() : 0;
		}
		super.link(var);
		return this;
	}

	MemMan getMemMan() {
		if (memoryArray == null) {
			return memory;
		} else {
			return memoryArray[index];
		}
	}

	public byte[] getMemory() {
		byte[] retval = intGetMemory();
		if (retval == null) {
			retval = new byte[0];
		}
		return retval;
	}

	private byte[] intGetMemory() {
		final byte[] retval;
		if (memoryArray == null) {
			retval = memory.getMemory(ppos);
		} else {
			retval = memoryArray[index].getMemory();
		}
		return retval;
	}

	public boolean isNull() {
		return intGetMemory() == null;
	}

	public void allocMemory(int len) {
		if (linkedVarLen == 0) {
			if (memoryArray == null) {
				memory.allocMemory(ppos, len);
			} else {
				memoryArray[index].allocMemory(ppos, len);
			}
		}
	}

	public boolean setUsingMaxLen(byte[] val) {
		allocMemory(val.length);
		// After allocMemory, getLen equals val.length unless the variable is linked to a fixed
		// length.
		return set(val, 0, val.length, getLen(), true);
	}

	int getLen() {
		return linkedVarLen > 0 ? linkedVarLen : getMemory().length;
	}

	public void setSpace() {
		if (linkedVarLen > 0) {
			super.setSpace();
		} else {
			allocMemory(0);
		}
	}

	public CobolVar intCopy() {
		PicXAnyLength retval = (PicXAnyLength) super.intCopy();
		// The copy gets no slot of its own and does not share the original's slot number.
		retval.ppos = -1;
		return retval;
	}

	public void setInDynamic(CobolVar initVal) {
		super.setInDynamic(initVal);
		// In a dynamic table every element's own block holds the value in this dynamic slot.
		memoryArray = null;
		ppos = memory.addDynamic();
	}

	public ICobolVar intIAt(int indexes) {
		return intAt(indexes);
	}

	public CobolVar intAt(int indexes) {
		return intAt(new int[]{indexes});
	}

	public ICobolVar intIAt(int[] indexes) {
		return intAt(indexes);
	}
	
	public CobolVar intAt(int[] indexes) {
		if (inDynamicTable) {
			return intDyAt(indexes);
		}

		PicXAnyLength retval;
		if (dimensions == null || dimensions.length != indexes.length) {
			throw new VelteraRuntimeException(1, name);
		}

		try {
			// Returns a clone holding the element index, so this instance's index is left as it
			// was.
			retval = (PicXAnyLength) clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e);
			retval = this;
		}

		int idx = 0;
		int dimfact = 1;
		for (int i = indexes.length - 1; i >= 0; i--) {
			// Row-major flattening with one-based subscripts: dimensions {3,4} and indexes {2,3}
			// give 2*1 = 2, then 1*4 = 4, so idx is 6.
			idx += (indexes[i] - 1) * dimfact;
			dimfact *= dimensions[i];
		}

		retval.index = idx;

		// The bound is length - 1, so the spare last buffer is never reached by a valid subscript.
		if (retval.index < 0 || retval.index >= memoryArray.length - 1) {
			if (arrayCheck == 1) {
				throw new VelteraRuntimeException(1, name);
			} else {
				if (arrayCheck == -1) {
					Factory.log(getMsgIndexOutOfBound(indexes));
				}
				retval.index = memoryArray.length - 1;
			}
		}
		return retval;
	}

	public CobolVar intAtNC(int indexes) {
		return intAtNC(new int[]{indexes});
	}

	public CobolVar intAtNC(int[] indexes) {
		if (inDynamicTable) {
			return intDyAt(indexes);
		}

		// Unlike intAt, the index is set on this instance itself, so a later subscript call
		// replaces the selection.
		PicXAnyLength retval = this;
		if (dimensions == null || dimensions.length != indexes.length) {
			throw new VelteraRuntimeException(1, name);
		}

		int idx = 0;
		int dimfact = 1;
		for (int i = indexes.length - 1; i >= 0; i--) {
			idx += (indexes[i] - 1) * dimfact;
			dimfact *= dimensions[i];
		}

		retval.index = idx;

		if (retval.index < 0 || retval.index >= memoryArray.length - 1) {
			if (arrayCheck == 1) {
				throw new VelteraRuntimeException(1, name);
			} else {
				if (arrayCheck == -1) {
					Factory.log(getMsgIndexOutOfBound(indexes));
				}
				retval.index = memoryArray.length - 1;
			}
		}
		return retval;
	}

	/**
	 * True only when var is a PicXAnyLength with the same table shape: both without dimensions, or
	 * equal counts and equal sizes.
	 */
	private boolean check(CobolVar var) {
		if (var instanceof PicXAnyLength) {
			PicXAnyLength v = (PicXAnyLength) var;
			if (dimensions != null) {
				if (v.dimensions != null) {
					if (dimensions.length == v.dimensions.length) {
						for (int i = 0; i < dimensions.length; i++) {
							if (dimensions[i] != v.dimensions[i]) {
								return false;
							}
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				if (v.dimensions != null) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	protected boolean dynGroupLink(CobolVar s, int[] offs) {
		if (check(s)) {
			// Both variables then share the same dynamic storage and element buffers.
			memory = ((PicXAnyLength) s).memory;

			memoryArray = ((PicXAnyLength) s).memoryArray;
			
			curOffset = 0;

			super.dynGroupLink(s, offs);
			return true;
		}
		return false;
	}

	public PicX set(CobolVar val) {
		allocMemory(val.getLen());
		val.moveTo(this);
		return this;
	}

	public boolean set(byte[] value, int off, int len, boolean overflow) {
		allocMemory(len);
		return super.set(value, off, len, overflow);
	}

	public void setZero() {
		allocMemory(1);
		super.setZero();
	}
	
	protected void updateEnd(){
		if (linkedVarLen == 0) {
			curOffset = 0;
		}
	}

	public void setSize(int len) {
		allocMemory(Math.max(0, len));
		super.setSpace();
	}

	public PicX sub(int pos) {
		// Example: curLen 5 and pos 8 give len -2, so the buffer grows to 8 bytes and sub(8, 1) is
		// returned.
		int curLen = getLen();
		int len = curLen - pos + 1;
		if (len <= 0) {
			if (pos > curLen) {
				increaseMemory(pos);
			}
			len = 1;
		}
		return sub(pos, len);
	}

	private void increaseMemory(int len) {
		// Saves the old contents (the local shadows the field), reallocates, fills with spaces,
		// then copies the old bytes back to the front.
		byte[] memory = getMemory();
		allocMemory(len);
		super.setSpace();
		Factory.myArraycopy(memory, 0, getMemory(), 0, memory.length);
	}
	
	protected int checkSubLen(int start, int len, int curLen){
		// Example: start 4 and len 3 give an end of 6; len 0 with substr0lenAll gives 4.
		int dim = len <= 0 && substr0lenAll ? start : start + Math.max(1, len) - 1;
		if (dim > curLen) {
			increaseMemory(dim);
			curLen = dim;
		}
		return curLen;
	}
}
