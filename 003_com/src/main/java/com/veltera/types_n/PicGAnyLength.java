/*
 * Keeps a variable-length value of two-byte characters whose storage is resized on each
 * assignment. A plain field keeps its bytes in a dynamic slot ppos of its memory. A table gets one
 * MemMan block per element plus a spare block that catches out-of-range subscripts, chosen through
 * index. Linking to a fixed-length variable sets linkedVarLen, after which allocMemory does
 * nothing and the length stays fixed. Setters resize through allocMemory before copying, and
 * reference modification past the end grows the value and pads it with spaces.
 */
package com.veltera.types_n;

import com.veltera.rts.Factory;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

public class PicGAnyLength extends PicG implements IPicAnyLength {
	private static final long serialVersionUID = 123L;
	private MemMan[] memoryArray;
	/**
	 * Element of memoryArray that this instance reads and writes; intAt sets it on a clone.
	 */
	private int index;
	/**
	 * Dynamic slot number in memory, or -1 when no slot is used.
	 */
	private int ppos;
	/**
	 * Maximum length of the fixed variable this is linked to, or 0 while the storage is dynamic.
	 */
	private int linkedVarLen;

	public PicGAnyLength(Memory memory, int offset, int length, int[] dimensionsSize, int[] dimensions, String name,
			boolean isDecPointComma, boolean isJustified) {
		// Starts with zero-length memory and reserves no slot, so ppos is -1.
		super(Memory.getMemory(0), offset, 0, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
		init();
		this.ppos = -1;
	}

	public PicGAnyLength(CobolVar parent, int offset, int length, int[] dimensionsSize, int[] dimensions, String name,
			boolean isDecPointComma, boolean isJustified) {
		super(parent, offset, 0, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
		init();
		// Only a non-table field needs a dynamic slot, since a table uses memoryArray.
		if (memoryArray == null) {
			this.ppos = memory.addDynamic();
		} else {
			this.ppos = -1;
		}
	}

	private void init() {
		curOffset = 0;
		if (getParent() != null) {
			getParent().addDynamicVar(this);
		}
		// The element count is the product of all dimensions; a first dimension of 0 or less
		// leaves memoryArray null.
		if (dimensions != null && dimensions.length > 0 && dimensions[0] > 0) {
			int n = 1;
			for (int i = 0; i < dimensions.length; i++)
				n *= dimensions[i];
			// one extra slot, used for out-of-bound subscripts
			n += 1;
			memoryArray = new MemMan[n];
			for (int i = 0; i < n; i++)
				memoryArray[i] = new MemMan(com.veltera.rts.Memory.getMemory(0));
		}
		hasAnyLength = true;
	}

	/**
	 * Another variable-length field shares its slot and stays resizable; any other record fixes
	 * the length at its maximum and detaches from the slot.
	 */
	public CobolVar link(CobolVar rec) {
		if (rec instanceof PicGAnyLength) {
			this.ppos = ((PicGAnyLength) rec).ppos;
			linkedVarLen = 0;
		} else {
			this.ppos = -1;
			linkedVarLen = rec != null ? rec.getMaxLength() : 0;
		}
		super.link(rec);
		return this;
	}

	public com.veltera.rts.Memory getMemory() {
		com.veltera.rts.Memory mem = null;
		if (memoryArray == null) {
			mem = this.memory.getMemory(ppos);
		} else
			mem = memoryArray[index].getMemory();
		// Falls back to an empty block, so callers never get null.
		if (mem == null) {
			mem = com.veltera.rts.Memory.getMemory(0);
		}
		return mem;
	}

	public void allocMemory(int len) {
		// When linked to fixed storage the size cannot change, so the request is ignored.
		if (linkedVarLen == 0) {
			if (memoryArray == null) {
				memory.allocMemory(ppos, len);
			} else
				memoryArray[index].allocMemory(ppos, len);
		}
	}

	int getLen() {
		return linkedVarLen > 0 ? linkedVarLen : getMemory().length;
	}

	/**
	 * A fixed-length link is filled with spaces; a dynamic value is emptied to zero length
	 * instead.
	 */
	public void setSpace() {
		if (linkedVarLen > 0)
			super.setSpace();
		else
			allocMemory(0);
	}

	public CobolVar intCopy() {
		PicGAnyLength ret = (PicGAnyLength) super.intCopy();
		ret.ppos = -1;
		return ret;
	}

	public void setInDynamic(CobolVar val) {
		super.setInDynamic(val);
		// In a dynamic table every element's own block holds the value in this dynamic slot.
		memoryArray = null;
		ppos = memory.addDynamic();
	}

	public CobolVar intAt(int ind) {
		int[] i = { ind };
		return intAt(i);
	}

	/**
	 * Returns a clone aimed at the chosen element, so the original keeps its own index.
	 */
	public CobolVar intAt(int[] ind) {
		if (inDynamicTable) {
			return intDyAt(ind);
		} else if (dimensions == null || dimensions.length != ind.length) {
			throw new VelteraRuntimeException(1, name);
		}
		PicGAnyLength ret = null;
		try {
			ret = (PicGAnyLength) clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e);
			ret = this;
		}

		int indice = 0;
		int mul = 1;

		// Row-major offset from 1-based subscripts: dimensions {3,4} and ind {2,3} give (3-1)*1 +
		// (2-1)*4 = 6.
		for (int i = ind.length - 1; i >= 0; i--) {
			indice += (ind[i] - 1) * mul;
			mul *= dimensions[i];
		}
		ret.index = indice;
		// Out-of-range offsets throw when arrayCheck is 1 and are logged when it is -1; whenever
		// nothing is thrown they land on the spare last block.
		if (indice < 0 || indice >= memoryArray.length - 1) {
			if (arrayCheck == 1)
				throw new VelteraRuntimeException(1, name);
			else if (arrayCheck == -1)
				Factory.log(getMsgIndexOutOfBound(ind));

			ret.index = memoryArray.length - 1;
		}
		return ret;
	}

	public CobolVar intAtNC(int ind) {
		int[] i = { ind };
		return intAt(i);
	}

	/**
	 * Unlike intAt, this sets index on this instance itself, so the returned object changes with
	 * the next call.
	 */
	public CobolVar intAtNC(int[] ind) {
		if (inDynamicTable) {
			return intDyAt(ind);
		}
		PicGAnyLength ret = this;
		if (dimensions == null || dimensions.length != ind.length) {
			throw new VelteraRuntimeException(1, name);
		}

		int indice = 0;
		int mul = 1;

		for (int i = ind.length - 1; i >= 0; i--) {
			indice += (ind[i] - 1) * mul;
			mul *= dimensions[i];
		}
		ret.index = indice;
		if (indice < 0 || indice >= memoryArray.length - 1) {
			if (arrayCheck == 1)
				throw new VelteraRuntimeException(1, name);
			else if (arrayCheck == -1)
				Factory.log(getMsgIndexOutOfBound(ind));

			ret.index = memoryArray.length - 1;
		}

		return ret;
	}

	/**
	 * True only for another PicGAnyLength whose dimensions match in count and size, or when
	 * neither has dimensions.
	 */
	private boolean check(CobolVar rec) {
		if (rec instanceof PicGAnyLength) {
			PicGAnyLength r = (PicGAnyLength) rec;
			if (dimensions != null) {
				if (r.dimensions == null)
					return false;
				if (dimensions.length != r.dimensions.length)
					return false;

				for (int i = 0; i < dimensions.length; i++) {
					if (dimensions[i] != r.dimensions[i])
						return false;
				}
			} else if (r.dimensions != null)
				return false;
			return true;
		} else
			return false;
	}

	/**
	 * On a shape match, shares rec's memory and element blocks so both read the same values;
	 * otherwise reports false.
	 */
	@Override
	protected boolean dynGroupLink(CobolVar rec, int[] offset) {
		if (check(rec)) {
			memory = ((PicGAnyLength) rec).memory;
			memoryArray = ((PicGAnyLength) rec).memoryArray;
			curOffset = 0;
			return true;
		}
		return false;
	}

	/**
	 * Resizes to len bytes before copying, so a dynamic value ends up exactly len bytes long.
	 */
	public boolean set(com.veltera.rts.Memory m, int offset, int len, boolean checkLen) {
		allocMemory(len);
		m.copy(offset, getMemory(), 0, len);
		return false;
	}

	public void set(PicX v) {
		// A figurative type of -2 empties the value through setSpace; anything else is copied as
		// text.
		if (v.getFigurativeType() == -2)
			setSpace();
		else
			set(v.toString(), false);
	}

	public void set(PicGAnyLength v) {
		Memory m = v.getMemory();
		set(m, 0, m.length, false);
	}

	public boolean set(byte[] b, int offset, int len, boolean checkLen) {
		allocMemory(len);
		return super.set(b, offset, len, checkLen);
	}

	public CobolVar moveTo(PicX var) {
		var.set(toString());
		return this;
	}

	/**
	 * Bytes divided by two, so a 10-byte value reports 5 characters.
	 */
	public int getLength() {
		return getLen() / 2;
	}

	public boolean stringByte(CobolVar[] src, CobolVar[] delimiter, boolean[] delimited, NumericVar ptr) {
		return super.string(src, delimiter, delimited, ptr, true);
	}

	public boolean stringByte(CobolVar[] src, CobolVar[] delimiter, boolean[] delimited, NumericVar ptr,
			boolean charCount) {
		return super.string(src, delimiter, delimited, ptr, charCount);
	}

	/**
	 * Only a dynamic value restarts at offset 0; a linked one keeps its current offset.
	 */
	protected void updateEnd() {
		if (linkedVarLen == 0)
			curOffset = 0;
	}

	/**
	 * Allocates s characters at two bytes each, with negatives clamped to 0. It then fills them
	 * with spaces through the inherited setSpace, because the override here would shrink the value
	 * back to zero.
	 */
	public void setSize(int s) {
		allocMemory(Math.max(0, s) * 2);
		super.setSpace();
	}

	@Override
	public PicX sub(int begin) {
		// Compiled programs take a reference by offset alone here; subG counts it in characters.
		return subG(begin);
	}

	/**
	 * Grows the value when begin lies past the end and then returns one character there; total 5
	 * and begin 8 grow the value to 8 characters and return subG(8, 1).
	 */
	@Override
	protected PicG subG(int begin) {
		int total = getLength();
		int l = total - begin + 1;

		if (l <= 0) {
			if (begin > total) {
				increaseMemory(begin);
			}
			return subG(begin, 1);
		}

		return subG(begin, l);
	}

	@Override
	protected int checkSubLen(int begin, int len, int total) {
		// l is the last character the reference touches; begin 4 and len 6 on 5 characters give 9,
		// so the value grows to 9 characters and 9 is returned as the new total.
		int l = (len <= 0 && substr0lenAll ? begin : begin + Math.max(1, len) - 1);
		if (l > total) {
			increaseMemory(l);
			total = l;
		}
		return total;
	}

	/**
	 * Keeps the current block, reallocates newLen characters, fills them with spaces and copies
	 * the old bytes to the front, so the old text survives and the new tail reads as spaces.
	 */
	private void increaseMemory(int newLen) {
		Memory oldMem = getMemory();
		allocMemory(newLen * 2);
		super.setSpace();
		oldMem.copy(0, getMemory(), 0, oldMem.length);
	}
}
