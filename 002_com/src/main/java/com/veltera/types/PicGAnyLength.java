/*
 * Extends PicG with a field that has no fixed size: each byte move reallocates storage to exactly
 * the incoming byte count, unless the field is linked to a variable of another type, in which case
 * that variable's maximum length is used and allocation is skipped. Storage lives either in a slot
 * of the shared memory picked by ppos, or, for tables, in one MemMan per element plus a spare slot
 * that out-of-bound indexes fall back to, with index picking the element. Substring requests past
 * the current end grow the memory and pad it with fill pairs before the substring is taken.
 */
package com.veltera.types;

import com.veltera.rts.Factory;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;

public class PicGAnyLength extends PicG implements IPicAnyLength {
	private static final long serialVersionUID = 123L;

	/**
	 * Per-element storage for tables, null for a scalar field; sized to the product of the
	 * dimensions plus one.
	 */
	private MemMan[] memoryArray;
	/**
	 * Element chosen by intAt or intAtNC; stays 0 for scalars.
	 */
	private int index;
	/**
	 * Slot number passed to the shared memory object; -1 where no slot was reserved by this field.
	 */
	private int ppos;
	/**
	 * Maximum length of a linked variable of another type; 0 means the length follows the
	 * allocated memory.
	 */
	private int linkedVarLen;

	public PicGAnyLength(byte[] iMemory, int iCurOffset, int l, int[] d, int[] m,
			String name, boolean isDecPointComma, boolean isJustified) {
		// Starts on an empty array with length 0, so the field holds nothing until the first move.
		super(new byte[0], iCurOffset, 0, d, m, name, isDecPointComma, isJustified);
		init();
		ppos = -1;
	}

	public PicGAnyLength(CobolVar var, int iCurOffset, int l, int[] d, int[] m,
			String name, boolean isDecPointComma, boolean isJustified) { 
		super(var, iCurOffset, 0, d, m, name, isDecPointComma, isJustified);
		init();
		// Scalars reserve a dynamic slot in the shared memory; tables use memoryArray instead.
		if (memoryArray == null) {
			ppos = memory.addDynamic();
		} else {
			ppos = -1;
		}
	}

	private void init() {
		this.curOffset = 0;
		if (getParent() != null) {
			getParent().addDynamicVar(this);
		}
		// Tables get one empty MemMan per element; e.g. dimensions {3,4} give 12 slots plus the
		// spare one.
		if (dimensions != null && dimensions.length > 0 && dimensions[0] > 0) {
			int len = 1;
			for (int i = 0; i < dimensions.length; i++) {
				len *= dimensions[i];
			}
			len += 1; // extra slot used for out-of-bound indexes
			memoryArray = new MemMan[len];
			for (int i = 0; i < len; i++) {
				memoryArray[i] = new MemMan(new byte[0]);
			}
		}
	}

	@Override
	public CobolVar link(CobolVar typ) {
		// Linking to another PicGAnyLength shares its slot, so both read the same dynamic memory.
		// Any other target fixes the length to its maximum, which turns allocMemory into a no-op.
		if (typ instanceof PicGAnyLength) {
			this.ppos = ((PicGAnyLength) typ).ppos;
			linkedVarLen = 0;
		} else {
			this.ppos = -1;
			linkedVarLen = typ != null ? typ.getMaxLength() : 0;
		}
		super.link(typ);
		return this;
	}

	@Override
	public byte[] getMemory() {
		// Returns an empty array instead of null for unallocated storage; isNull reads the raw
		// value to tell the two apart.
		byte[] mem = intGetMemory();
		if (mem == null) {
			mem = new byte[0];
		}
		return mem;
	}

	private byte[] intGetMemory() {
		byte[] ret;
		if (memoryArray == null) {
			ret = memory.getMemory(ppos);
		} else {
			ret = memoryArray[index].getMemory();
		}
		return ret;
	}

	@Override
	public boolean isNull() {
		return intGetMemory() == null;
	}

	@Override
	public void allocMemory(int size) {
		// Allocation only happens while unlinked; a linked field keeps the length of its linked
		// variable.
		if (linkedVarLen == 0) {
			if (memoryArray == null) {
				memory.allocMemory(ppos, size);
			} else {
				memoryArray[index].allocMemory(ppos, size);
			}
		}
	}

	@Override
	int getLen() {
		return linkedVarLen > 0 ? linkedVarLen : getMemory().length;
	}

	@Override
	public void setSpace() {
		if (linkedVarLen > 0) {
			super.setSpace();
		} else {
			// An unlinked field is cleared by shrinking storage to zero bytes rather than by
			// writing fill pairs.
			allocMemory(0);
		}
	}
	
	@Override
	public CobolVar intCopy() {
		PicGAnyLength ret = (PicGAnyLength) super.intCopy();
		// The copy drops the slot number, so it does not address the original's shared slot.
		ret.ppos = -1;
		return ret;
	}

	@Override
	public CobolVar intAt(int idx) {
		return intAt(new int[] { idx });
	}

	@Override
	public CobolVar intAt(int[] idxRAC) {
		if (inDynamicTable) {
			return intDyAt(idxRAC);
		}
		if (dimensions == null || dimensions.length != idxRAC.length) {
			throw new VelteraRuntimeException(1, name);
		}
		PicGAnyLength newObj;
		try {
			// Works on a clone so the table field's own index is unchanged; if cloning fails, the
			// error is printed and this object itself is reused.
			newObj = (PicGAnyLength) clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e);
			newObj = this;
		}
		int off = 0;
		int memPos = 1;
		// Row-major offset from 1-based indexes, last dimension varying fastest; e.g. dimensions
		// {3,4} and indexes (2,3) give (3-1)*1 + (2-1)*4 = 6.
		for (int k = idxRAC.length-1; k>=0; k--) {
			off += (idxRAC[k] - 1) * memPos;
			memPos *= dimensions[k];
		}
		newObj.index = off;

		// Offsets outside the real elements are reported per arrayCheck (1 throws, -1 logs) and,
		// unless thrown, redirected to the spare last slot, so no real element is touched.
		if (off < 0 || off >= memoryArray.length - 1) {
			if (arrayCheck == 1) {
				throw new VelteraRuntimeException(1, name);
			} else if (arrayCheck == -1) {
				Factory.log(getMsgIndexOutOfBound(idxRAC));
			}
			newObj.index = memoryArray.length - 1;
		}

		return newObj;
	}

	@Override
	public CobolVar intAtNC(int idx) {
		return intAt(new int[] { idx });
	}
	
	@Override
	public CobolVar intAtNC(int[] idxRAC) {
		if (inDynamicTable) {
			return intDyAt(idxRAC);
		}
		// Unlike intAt, this moves this object's own index instead of a clone's.
		PicGAnyLength newObj = this;
		if (dimensions == null || dimensions.length != idxRAC.length) {
			throw new VelteraRuntimeException(1, name);
		}
		int off = 0;
		int memPos = 1;
		for (int k = idxRAC.length-1; k>=0; k--) {
			off += (idxRAC[k] - 1) * memPos;
			memPos *= dimensions[k];
		}
		newObj.index = off;

		if (off < 0 || off >= memoryArray.length - 1) {
			if (arrayCheck == 1) {
				throw new VelteraRuntimeException(1, name);
			} else if (arrayCheck == -1) {
				Factory.log(getMsgIndexOutOfBound(idxRAC));
			}
			newObj.index = memoryArray.length - 1;
		}

		return newObj;
	}
	
	/**
	 * Accepts only another PicGAnyLength whose dimensions match in count and size, or where
	 * neither has dimensions.
	 */
	private boolean check(CobolVar src) {
		if( src instanceof PicGAnyLength ) {
			PicGAnyLength x = (PicGAnyLength) src;
			if( this.dimensions != null ) {
				if( x.dimensions == null ) {
					return false;
				}
				if( this.dimensions.length != x.dimensions.length ) {
					return false;
				}
				for( int i=0; i<this.dimensions.length; i++) {
					if( this.dimensions[i] != x.dimensions[i] ) {
						return false;
					}
				}
			} else {
				if( x.dimensions != null ) {
					return false;
				}				
			}
		} else {
			return false;
		}
		return true;
	}	

	@Override
	protected boolean dynGroupLink(CobolVar src, int[] idx) {
		if (check(src)) {
			// On a matching source, adopts its memory objects so both fields share the same
			// storage from then on.
			this.memory = ((PicGAnyLength) src).memory;
			this.memoryArray = ((PicGAnyLength) src).memoryArray;
			this.curOffset = 0;
			return true;
		}
		return false;
	}	
	
	@Override
	public boolean set(byte value[], int off, int type, boolean fill) {
		// The third parameter serves as the byte count: memory is resized to it and filled from
		// value at off, with no justification or padding.
		allocMemory(type);
		Factory.myArraycopy(value, off, getMemory(), 0, type);
		return false;
	}

	@Override
	public void set(PicX x) {
		// Space empties the field; any other value is taken in as text.
		if (x.getFigurativeType() == FIGCONST_SPACE) {
			setSpace();
		} else {
			set(x.toString(), false);
		}
	}

	public void set(PicGAnyLength x) {
		byte[] b = x.getMemory();
		set(b, 0, b.length, false);
	}

	@Override
	public CobolVar moveTo(PicX x) {
		// Moves through the string form, so the target's own text conversion applies.
		x.set(this.toString());
		return this;
	}

	@Override
	public int getLength() {
		return getLen() / 2;
	}

	@Override
	public boolean stringByte(CobolVar[] send, CobolVar[] delim,
			boolean[] delimMode, NumericVar ptr) {
		return super.string(send, delim, delimMode, ptr, true);
	}

	@Override
	public boolean stringByte(CobolVar[] send, CobolVar[] delim,
			boolean[] delimMode, NumericVar ptr, boolean inspectCheck) {
		return super.string(send, delim, delimMode, ptr, inspectCheck);
	}

	@Override
	protected void updateEnd() {
		// Unlinked storage always starts at byte 0 of its own array.
		if (linkedVarLen == 0) {
			this.curOffset = 0;
		}
	}

	@Override
	public void setSize(int newSize) {
		// newSize counts characters: e.g. 3 allocates 6 bytes and then fills them with fill pairs;
		// a negative size allocates 0.
		allocMemory(Math.max(0, newSize) * 2);
		super.setSpace();
	}
	
	@Override
	public boolean setUsingMaxLen(byte value[]) {
		allocMemory(value.length);
		return set(value, 0, value.length, getLen(), true);
	}

	@Override
	public PicX sub(int pos) {
		// Compiled programs take a reference by offset alone here; subG counts it in characters.
		return subG(pos);
	}

	@Override
	protected PicG subG(int pos) {
		// getLength counts characters, as pos does.
		int len = getLength() - pos + 1;
		// Length 5 and pos 7 give len -1: memory grows to 7 characters and an empty PicG is
		// returned.
		if (len > 0) {
			return subG(pos, len);
		} else if (pos > getLength()) {
			increaseMemory(pos);
			return new PicG(new byte[0], 0, 0, null, null, name, isDecPointComma, isJustified);
		} else {
			return subG(pos, 1);
		}
	}

	@Override
	protected int checkSubLen(int pos, int len, int length) {
		// finalPos is the last character touched, at least pos. If it lies past the current
		// length, memory grows to it and that length is returned, so for pos of 1 or more the
		// result is positive and PicG raises no substring warning; e.g. length 4, pos 3, len 5
		// grows to 7.
		int finalPos = len > 0 || !substr0lenAll ? pos + Math.max(1, len) - 1 : pos;
		if (finalPos > length) {
			length = finalPos;
			increaseMemory(length);
		}
		return length;
	}
	
	private void increaseMemory(int newLen) {
		// Saves the old bytes, resizes to newLen characters, fills with fill pairs and copies the
		// old content back to the front, so existing text survives and the new tail is padded.
		byte[] b = getMemory();
		allocMemory(newLen * 2);
		super.setSpace();
		Factory.myArraycopy(b, 0, getMemory(), 0, b.length);
	}
}
