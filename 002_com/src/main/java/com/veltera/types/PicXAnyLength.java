/*
 * Variable-length alphanumeric field whose buffer is resized on each store instead of having a
 * fixed PIC length. A scalar keeps its bytes in a slot of the shared memory manager addressed by
 * ppos. A dimensioned one keeps one MemMan per element plus a spare, chosen through index by intAt
 * or intAtNC. Store methods call allocMemory to size the buffer first, then let PicX write into
 * it. Linking to a variable that is not any-length sets linkedVarLen, after which allocMemory does
 * nothing and that length is used.
 */
package com.veltera.types;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;

public class PicXAnyLength extends PicX implements IPicAnyLength {

	private static final long serialVersionUID = 123L;

	public PicXAnyLength(byte[]fm, int ini, int mod, int[] dimensions, int[] dimLimits, String name, boolean addedFiller, boolean jstfr) {
		// The superclass is built over an empty buffer of length 0; storage comes later from
		// allocMemory.
		super(new byte[0], ini, 0, dimensions, dimLimits, name, addedFiller, jstfr);
		
		init();
		ppos = -1;
	}

	public PicXAnyLength(CobolVar parent, int ini, int mod, int[] dimensions, int[] dimLimits, String name, boolean addedFiller, boolean jstfr) {
		super(parent, ini, 0, dimensions, dimLimits, name, addedFiller, jstfr);
		
		init();
		
		if (memoryArray == null) {
			// A scalar gets its own slot in the shared memory manager; array elements use
			// memoryArray instead, so ppos stays -1 for them.
			ppos = memory.addDynamic();
		} else {
			ppos = -1;
		}
	}
	private MemMan[] memoryArray;
	private int index;
	private int ppos;
	/**
	 * Nonzero only when linked to a variable that is not any-length; it is then the fixed length
	 * and allocMemory is skipped.
	 */
	private int linkedVarLen;
	
	private void init() {
		curOffset = 0;
		if (getParent() != null) {
			getParent().addDynamicVar(this);
		}

		if (dimensions != null && dimensions.length > 0 && dimensions[0] > 0) {
			int totDim = 1;
			for (int i = 0; i < dimensions.length; i++) {
				totDim *= dimensions[i];
			}
			// One extra slot past the product of the dimensions takes out-of-range subscripts,
			// e.g. dimensions {3,4} give 13 slots, 0..11 for elements and 12 as the spare.
			totDim++;
			memoryArray = new MemMan[totDim];
			for (int i = 0; i < totDim; i++) {
				memoryArray[i] = new MemMan(new byte[0]);
			}
		}
	}

	protected void set(PicX value) {
		if (value.getFigurativeType() == -2){
			setSpace();
		} else {
			super.set(value);
		}		
	}

	public CobolVar link(CobolVar mem) {
		if (mem instanceof PicXAnyLength) {
			// Sharing the other variable's slot makes both use the same dynamic buffer, so the
			// length stays dynamic.
			ppos = ((PicXAnyLength)mem).ppos;
			linkedVarLen = 0;
		} else {
			ppos = -1;
			// A fixed-length target freezes the length at its maximum, e.g. linking to a 10-byte
			// field makes getLen return 10.
			linkedVarLen = (mem != null ? mem.getMaxLength() : 0);
		}
		super.link(mem);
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
		byte[] buf = intGetMemory();
		// Never returns null; isNull uses intGetMemory to tell an unallocated buffer from an empty
		// one.
		if (buf == null) {
			buf = new byte[0];
		}
		return buf;
	}

	private byte[] intGetMemory() {
		byte[] buf;
		if (memoryArray == null) {
			buf = memory.getMemory(ppos);
		} else {
			buf = memoryArray[index].getMemory();
		}
		return buf;
	}

	public boolean isNull() {
		return intGetMemory() == null;
	}
	
	public void allocMemory(int len) {
		// No resize while linked to a fixed-length variable.
		if (linkedVarLen == 0) {
			if (memoryArray == null) {
				memory.allocMemory(ppos, len);
			} else {
				memoryArray[index].allocMemory(ppos, len);
			}
		}
	}

   public boolean setUsingMaxLen(byte[] bytes){
		allocMemory(bytes.length);
		return set(bytes, 0, bytes.length, getLen(), true);
   }

   int getLen() {
	   return (linkedVarLen > 0 ? linkedVarLen : getMemory().length);
   }
   
   public void setSpace() {
	   if (linkedVarLen > 0) {
		   // Linked fields are filled in place; dynamic ones shrink to zero length.
		   super.setSpace();
	   } else {
		   allocMemory(0);
	   }
   }

   public CobolVar intCopy() {
		PicXAnyLength mem = (PicXAnyLength) super.intCopy();
		// The copy gets no slot of its own in the shared manager.
		mem.ppos = -1;
		
		return mem;
	}

	public ICobolVar intIAt(int subs) {
		return intAt(subs);
	}

	public CobolVar intAt(int subs) {
		return intAt(new int[] {subs});
	}
	
	public ICobolVar intIAt(int[] subs) {
		return intAt(subs);
	}
	
	public CobolVar intAt(int[] subs) {
		if (inDynamicTable) {
			return intDyAt(subs);
		}
		if (dimensions == null || dimensions.length != subs.length) {
			throw new VelteraRuntimeException(1, name);
		}
		PicXAnyLength mem;
		try {
			// The clone carries the chosen element index, so this variable's own index is left
			// unchanged.
			mem = (PicXAnyLength)clone();
		} catch(CloneNotSupportedException e) {
			System.out.println(e);
			mem = this;
		}
		int pos = 0;
		// Row-major offset with 1-based subscripts: for dimensions {3,4} and subscripts {2,3}, pos
		// = (3-1)*1 + (2-1)*4 = 6.
		for (int i = subs.length - 1, dimProd = 1; i >= 0; dimProd *= dimensions[i--]) {
			pos += (subs[i]-1) * dimProd;
		}
		mem.index = pos;
		// Out-of-range subscripts throw when arrayCheck is 1, are logged when it is -1, and
		// otherwise quietly use the spare last slot.
		if (pos < 0 || pos >= memoryArray.length - 1) {
			if (arrayCheck == 1) {
				throw new VelteraRuntimeException(1, name);
			} else if (arrayCheck == -1) {
				Factory.log(getMsgIndexOutOfBound(subs));
			}
			mem.index = memoryArray.length - 1;
		}
		return mem;
	}

	public CobolVar intAtNC(int subs) {
		return intAtNC(new int[] {subs});
	}

	public CobolVar intAtNC(int[] subs) {
		if (inDynamicTable) {
			return intDyAt(subs);
		}
		
		// Unlike intAt, this moves this variable's own index, so later access through it sees the
		// chosen element.
		PicXAnyLength mem = this;
		if (dimensions == null || dimensions.length != subs.length) {
			throw new VelteraRuntimeException(1, name);
		}
		int pos = 0;
		for (int i = subs.length - 1, dimProd = 1; i >= 0; dimProd *= dimensions[i--]) {
			pos += (subs[i]-1) * dimProd;
		}
	
		mem.index = pos;
		if (pos < 0 || pos >= memoryArray.length - 1) {
			if (arrayCheck == 1) {
				throw new VelteraRuntimeException(1, name);
			} else if (arrayCheck == -1) {
				Factory.log(getMsgIndexOutOfBound(subs));
			}
			mem.index = memoryArray.length - 1;
		}
		return mem;
	}
	
	/**
	 * True only for another PicXAnyLength with the same dimension count and sizes, or when both
	 * are undimensioned.
	 */
	private boolean check(CobolVar mem) {
		if (mem instanceof PicXAnyLength) {
			PicXAnyLength m = (PicXAnyLength)mem;
			if (dimensions != null) {
				if (m.dimensions == null) {
					return false;
				}
				if (dimensions.length != m.dimensions.length) {
					return false;
				}
				for (int i = 0; i < dimensions.length; i++) {
					if (dimensions[i] != m.dimensions[i]) {
						return false;
					}
				}
			} else {
				if (m.dimensions != null) {
					return false;
				}
			}
		} else {
			return false;
		}
		
		return true;
	}
	
	protected boolean dynGroupLink(CobolVar mem, int[] dyDim) {
		if (check(mem)) {
				// Both variables now use the same memory manager and element array, so writes
				// through one show in the other.
				memory = ((PicXAnyLength)mem).memory;
				memoryArray = ((PicXAnyLength)mem).memoryArray;
				curOffset = 0;
				super.dynGroupLink(mem, dyDim);
				return true;
		}
		
		return false;
	}

	public boolean stringByte(CobolVar[] srcs, CobolVar[] options, boolean[]delimeted, NumericVar pointer) {
		return super.string(srcs, options, delimeted, pointer, true);
	}

	public boolean stringByte(CobolVar[] srcs, CobolVar[] options, boolean [] delimeted, NumericVar pointer, boolean advancing) {
		return super.string(srcs, options, delimeted, pointer, advancing);
	}
	
	public PicX set(CobolVar cv) {
		// The buffer is sized to the source length before the move, so the destination takes the
		// source's length.
		allocMemory(cv.getLen());
		cv.moveTo(this);
		return this;
	}

	public boolean set(byte[] buf, int offset, int len, boolean nat) {
		allocMemory(len);
		return super.set(buf, offset, len, nat);
	}
	
	public void setZero() {
		allocMemory(1);
		super.setZero();		
	}

	protected void updateEnd() {
		// Dynamic buffers always start at offset 0; linked ones keep their offset.
		if (linkedVarLen == 0) {
			curOffset = 0;
		}
	}

	public void setSize(int len) {
		// Negative sizes become 0; the buffer is then space-filled through PicX, since this
		// class's setSpace would shrink it back to zero.
		allocMemory(Math.max(0, len));
		super.setSpace();
	}

	public PicX sub(int start) {
		// Length from start to the end, 1-based: getLen 5 and start 3 give 3. Starting past the
		// end grows the buffer to start bytes and returns an empty PicX.
		int len = getLen() - start + 1;
		if (len <= 0) {
			if (start > getLen()) {
				increaseMemory(start);
				return new PicX("");
			}
			return sub(start, 1);
		}
		
		return sub(start, len);
	}

	private void increaseMemory(int start) {
		// Keeps the old contents: the buffer is reallocated to start bytes, space-filled, then the
		// old bytes are copied back to its front.
		byte [] old = getMemory();
		allocMemory(start);
		super.setSpace();
		Factory.myArraycopy(old, 0, getMemory(), 0, old.length);
	}
	
	protected int checkSubLen(int start, int len, int totLen) {
		// End of the reference is start + max(1,len) - 1, not applied when len is 0 or less and
		// substr0lenAll is set; e.g. start 4, len 3, totLen 5 give end 6, so the buffer grows to 6
		// and 6 is returned.
		if (len > 0 || !substr0lenAll) {
			start += Math.max(1, len) - 1;
		}
		
		if (start > totLen) {
			increaseMemory(start);
			return start;
		}

		return totLen;
	}
}
