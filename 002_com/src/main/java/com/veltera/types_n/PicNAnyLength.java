/*
 * Holds an N value whose length changes at run time, two bytes per character, in memory that is
 * allocated on demand rather than in a fixed slice. A scalar keeps its bytes in a dynamic slot of
 * the shared MemMan, numbered by ppos. A table gets one MemMan per element plus a spare one that
 * absorbs out-of-range subscripts. intAt and intAtNC choose the element by setting index, which
 * getMemMan, getMemory and allocMemory all read. Linking to an item of another type sets
 * linkedVarLen, which freezes the length and makes allocMemory do nothing.
 */
package com.veltera.types_n;

import com.veltera.rts.Factory;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

/**
 * Title:           PicNAnyLength
 * Description:     N type allocated on the heap and with any length
 */

public class PicNAnyLength extends PicN implements IPicAnyLength {
	private static final long serialVersionUID = 123L;
	private MemMan[] memoryArray; // only used when array is not dynamic
	private int index; // points to current variable in the array
	/**
	 * -1 means the item has no slot of its own; link copies the slot of another PicNAnyLength.
	 */
	private int ppos; // dynamic memory slot position
	/**
	 * Non-zero once the item is linked to a variable that is not a PicNAnyLength; it then fixes
	 * the reported length.
	 */
	private int linkedVarLen;

	public PicNAnyLength(Memory m, int offset, int len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, boolean isJustified) {
		super(Memory.getMemory(0), offset, 0, dimensionsSize, dimensions, name,
				isDecPointComma, isJustified);
		init();
		ppos = -1;
	}

	public PicNAnyLength(CobolVar cv, int offset, int len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, boolean isJustified) {
		super(cv, offset, 0, dimensionsSize, dimensions, name, isDecPointComma,
				isJustified);
		init();
		// init has already built memoryArray for a table, so only a scalar claims a dynamic slot
		// here.
		if (memoryArray == null)
			ppos = memory.addDynamic();
		else
			ppos = -1;
	}

	private void init() {
		curOffset = 0;
		if (getParent() != null) {
			getParent().addDynamicVar(this);
		}
		// The table size is the product of the dimensions: {3,4} gives 12 element slots, plus a
		// spare at position 12.
		if (dimensions != null && dimensions.length > 0 && dimensions[0] > 0) {
			int len = 1;
			for (int i = 0; i < dimensions.length; i++) {
				len *= dimensions[i];
			}
			len++; // extra slot used for out-of-bound subscripts
			memoryArray = new MemMan[len];
			for (int i = 0; i < len; i++) {
				memoryArray[i] = new MemMan(Memory.getMemory(0));
			}
		}
	}

	@Override
	MemMan getMemMan() {
		if (memoryArray == null)
			return memory;
		return memoryArray[index];
	}

	@Override
	public Memory getMemory() {
		Memory m;
		if (memoryArray == null)
			m = memory.getMemory(ppos);
		else
			m = memoryArray[index].getMemory();
		// A slot that has not been allocated yet gives null, so reads fall back to slot 0 instead
		// of failing.
		if (m == null)
			m = memory.getMemory(0);
		return m;
	}

	@Override
	public CobolVar link(CobolVar cv) {
		// Linking to another any-length item shares its slot and keeps the length variable; any
		// other target, or null, drops the slot and takes the target's maximum length.
		if (cv instanceof PicNAnyLength) {
			ppos = ((PicNAnyLength) cv).ppos;
			linkedVarLen = 0;
		} else {
			ppos = -1;
			linkedVarLen = cv != null ? cv.getMaxLength() : 0;
		}
		super.link(cv);
		return this;
	}

	public void allocMemory(int size) {
		// size is in bytes, so callers pass twice the character count.
		if (linkedVarLen == 0) {
			if (memoryArray == null)
				this.memory.allocMemory(ppos, size);
			else
				memoryArray[index].allocMemory(ppos, size);
		}
	}

	@Override
	int getLen() {
		return linkedVarLen > 0 ? linkedVarLen : getMemory().length;
	}

	public void setSpace() {
		// An unlinked item is cleared to spaces by shrinking it to empty; a linked item has its
		// fixed area filled by the parent.
		if (linkedVarLen > 0)
			super.setSpace();
		else
			allocMemory(0);
	}

	@Override
	public CobolVar intCopy() {
		PicNAnyLength cv = (PicNAnyLength) super.intCopy();
		// The copy starts without a slot so that it does not share this item's dynamic memory.
		cv.ppos = -1;
		return cv;
	}

	public CobolVar intAt(int j) {
		return intAt(new int[] { j });
	}

	public CobolVar intAt(int i[]) {
		if (this.inDynamicTable)
			return intDyAt(i);
		if (dimensions != null && dimensions.length == i.length) {
			PicNAnyLength n;
			try {
				// Works on a clone so this item keeps its own index; if cloning fails, this item
				// is changed instead.
				n = (PicNAnyLength) clone();
			} catch (CloneNotSupportedException e) {
				System.out.println(e);
				n = this;
			}
			// Row-major position from 1-based subscripts: with dimensions {3,4} and subscripts
			// (2,3), the last subscript adds (3-1)*1 = 2, l becomes 4, and the first adds (2-1)*4
			// = 4, giving 6.
			int index = 0;
			int l = 1;
			for (int j = i.length - 1; j >= 0; j--) {
				index += (i[j] - 1) * l;
				l *= dimensions[j];
			}
			n.index = index;
			// The last slot is the spare, so valid positions stop one short of the array length;
			// arrayCheck 1 throws, -1 logs, and other values go straight to the spare.
			if (index < 0 || index >= memoryArray.length - 1) {
				if (arrayCheck == 1)
					throw new VelteraRuntimeException(1, name);
				if (arrayCheck == -1)
					Factory.log(getMsgIndexOutOfBound(i));
				n.index = memoryArray.length - 1;
			}
			return n;
		} else {
			throw new VelteraRuntimeException(1, name);
		}
	}

	public CobolVar intAtNC(int j) {
		return intAt(new int[] { j });
	}

	public CobolVar intAtNC(int i[]) {
		if (this.inDynamicTable)
			return intDyAt(i);
		// Unlike intAt, this changes the index of this object itself.
		PicNAnyLength n = this;
		if (dimensions != null && dimensions.length == i.length) {
			int index = 0;
			int l = 1;
			for (int j = i.length - 1; j >= 0; j--) {
				index += (i[j] - 1) * l;
				l *= dimensions[j];
			}
			n.index = index;
			if (index < 0 || index >= memoryArray.length - 1) {
				if (arrayCheck == 1)
					throw new VelteraRuntimeException(1, name);
				if (arrayCheck == -1)
					Factory.log(getMsgIndexOutOfBound(i));
				n.index = memoryArray.length - 1;
			}
			return n;
		} else {
			throw new VelteraRuntimeException(1, name);
		}
	}

	/**
	 * Items match only when both are PicNAnyLength and either both lack dimensions or both have
	 * the same count and sizes.
	 */
	private boolean check(CobolVar cv1) {
		if (cv1 instanceof PicNAnyLength) {
			PicNAnyLength cv = (PicNAnyLength) cv1;
			if (dimensions != null) {
				if (cv.dimensions == null)
					return false;
				if (dimensions.length != cv.dimensions.length)
					return false;
				for (int i = 0; i < dimensions.length; i++) {
					if (dimensions[i] != cv.dimensions[i])
						return false;
				}
			} else if (cv.dimensions != null) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	protected boolean dynGroupLink(CobolVar cv,
			int[] subscripts) {
		if (check(cv)) {
			memory = ((PicNAnyLength) cv).memory;
			memoryArray = ((PicNAnyLength) cv).memoryArray;
			curOffset = 0;
			return true;
		}
		return false;
	}

	public boolean set(char[] value, boolean rounded) {
		// A 5-character value allocates 10 bytes before the characters are converted into them.
		byte[] b = new byte[value.length * 2];
		allocMemory(b.length);
		charToByte(value, b, 0, b.length);
		getMemory().set(0, b, 0, b.length);
		return false;
	}

	@Override
	public boolean set(Memory f, int l, int s, boolean pivoted) {
		allocMemory(s);
		f.copy(l, getMemory(), 0, s);
		return false;
	}
	
	public void set(PicX var) {
		if (var.getFigurativeType() == -2) {
			this.setSpace();
		} else {
			set(var.toString(),false);
		}
	}

	public void set(PicNAnyLength var) {
		Memory f = var.getMemory();
		set(f, 0, f.length, false);
	}

	static private char[] zero = { '0' };

	public void setZero() {
		set(zero, false);
	}

	public CobolVar moveTo(PicX result) {
		result.set(toString());
		return this;
	}

	public String toString() {
		Memory mem = getMemory();
		return new String(byteToChar(mem,0, mem.length));
	}

	// Return the length of the unicode string
	public int getLength() {
		return getLen() / 2;
	}

	public String basicToString() {
		return toString();
	}

	public boolean stringByte(CobolVar srcz[], CobolVar dpls[],
			boolean errflg[], NumericVar ptrz) {
		return super.string(srcz, dpls, errflg, ptrz, true);
	}

	public boolean stringByte(CobolVar srcz[], CobolVar dpls[],
			boolean errflg[],
			NumericVar ptrz, boolean sizeErrorIfOverflow) {
		return super.string(srcz, dpls, errflg, ptrz, sizeErrorIfOverflow);
	}

	protected void updateEnd() {
		if (linkedVarLen == 0)
			curOffset = 0;
	}

	@Override
	public PicN subN(int start) {
		// Lengths here are in characters: for a 5-character value, start 3 gives diff 3 and
		// returns characters 3 to 5, while start 7 grows the value to 7 characters and returns an
		// empty PicN.
		int len = getLength();
		int diff = len - start + 1;
		if (diff <= 0) {
			if (start > len) {
				increaseMemory(start);
				return new PicN("");
			} else
				return subN(start, 1);
		}
		return subN(start, diff);
	}

	protected int checkSubLen(int start, int len, int maxLen) {
		int newlen;
		// newlen is the last character position the substring reaches: start 4 with length 3 gives
		// 6.
		if (len <= 0 && substr0lenAll) {
			newlen = start;
		} else {
			newlen = start + Math.max(1, len) - 1;// a zero or negative length counts as one
		}
		// A substring that runs past the end grows the value to cover it and returns the new
		// length as the limit.
		if (newlen > maxLen) {
			increaseMemory(newlen);
			return newlen;
		}
		return maxLen;
	}

	private void increaseMemory(int newlen) {
		// The old Memory is taken before allocMemory so its bytes can be copied back over the new
		// area after that area is space-filled; newlen 7 gives 14 bytes.
		Memory m = getMemory();
		allocMemory(newlen * 2);
		super.setSpace();
		m.copy(0, getMemory(), 0, m.length);
	}

	public void setSize(int size) {
		// A negative size counts as zero.
		allocMemory(Math.max(0, size) * 2);
		super.setSpace();
	}
}
