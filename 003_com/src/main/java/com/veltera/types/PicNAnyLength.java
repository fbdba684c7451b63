package com.veltera.types;

import com.veltera.rts.Factory;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;

/**
 * The Class PicNAnyLength.
 */
public class PicNAnyLength extends  PicN implements IPicAnyLength {
	private static final long serialVersionUID = 123L;

	private MemMan memoryArray[];
	private int index;
	private int ppos;
	private int linkedVarLen;

	/**
	 * Instantiates a new pic n any length.
	 *
	 * @param array the array (here it will be ignored)
	 * @param offset the offset
	 * @param len the length (here it will be ignored)
	 * @param dimensionsSize the size of one element at each OCCURS level
	 * @param dimensions the number of elements at each OCCURS level
	 * @param name the name
	 * @param isDecPointComma true when the decimal point is a comma
	 * @param isJustified true for a JUSTIFIED item
	 */
	public PicNAnyLength(byte[] array, int offset, int len, int[] dimensionsSize, int[] dimensions,
			String name, boolean isDecPointComma, boolean isJustified) {
		super(new byte[0], offset, 0, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
		init();
		ppos = -1;
	}

	/**
	 * Instantiates a new pic n any length.
	 *
	 * @param var the var
	 * @param offset the offset
	 * @param len the length (here it will be ignored)
	 * @param dimensionsSize the size of one element at each OCCURS level
	 * @param dimensions the number of elements at each OCCURS level
	 * @param name the name
	 * @param isDecPointComma true when the decimal point is a comma
	 * @param isJustified true for a JUSTIFIED item
	 */
	public PicNAnyLength(CobolVar var, int offset, int len, int[] dimensionsSize, int[] dimensions,
			String name, boolean isDecPointComma, boolean isJustified) {
		super(var, offset, 0, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
		init();
		// Only an undimensioned item takes a dynamic slot in the parent memory; table items keep
		// one MemMan per element instead.
		if (memoryArray == null) {
			ppos = memory.addDynamic();
		} else {
			ppos = -1;
		}
	}

	public void setInDynamic(CobolVar initVal) {
		super.setInDynamic(initVal);
		// In a dynamic table every element's own block holds the value in this dynamic slot.
		memoryArray = null;
		ppos = memory.addDynamic();
	}

	private void init() {
		curOffset = 0;
		// Registering with the parent lets the group know this item has variable length.
		if (getParent() != null) {
			getParent().addDynamicVar(this);
		}
		if (dimensions != null
			&& dimensions.length > 0
			&& dimensions[0] > 0) {
			int len = 1;
			for (int i = 0; i < dimensions.length; i++) {
				len *=  dimensions[i];
			}
			// One extra slot past the product of the dimensions is the overflow slot that
			// out-of-range subscripts are redirected to.
			len++;
			memoryArray = new MemMan[len];
			for (int i = 0; i < len; i++) {
				memoryArray[i] = new MemMan(new byte[0]);
			}
		}
		hasAnyLength = true;
	}

	@Override
	MemMan getMemMan() {
		if (memoryArray == null) {
			return memory;
		} else {
			return memoryArray[index];
		}
	}

	@Override
	public byte[] getMemory() {
		byte[] m = intGetMemory();
		if (m == null) {
			m = new byte[0];
		}
		return m;
	}
	private byte[] intGetMemory() {
		byte[] m;
		if (memoryArray == null) {
			m = memory.getMemory(ppos);
		} else {
			m = memoryArray[index].getMemory();
		}
		return m;
	}

	@Override
	public boolean isNull() {
		// Unallocated storage is reported as null, unlike getMemory, which turns it into an empty
		// array.
		return intGetMemory() == null;
	}

	@Override
	public CobolVar link(CobolVar linkedVar) {
		if (linkedVar instanceof PicNAnyLength) {
			// Linking to another any-length variable shares its dynamic slot, so both read and
			// write the same storage.
			ppos = ((PicNAnyLength)linkedVar).ppos;
			linkedVarLen = 0;
		} else {
			ppos = -1;
			// The length is fixed to the linked variable's maximum length, and getLen reports it
			// instead of the current storage size.
			linkedVarLen = linkedVar != null ? linkedVar.getMaxLength() : 0;
		}
		super.link(linkedVar);
		return this;
	}

	@Override
	public void allocMemory(int size) {
		// When linked to a variable of another type, the storage belongs to that variable and
		// keeps its length, so no reallocation is done.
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
			allocMemory(0);
		}
	}

	@Override
	public CobolVar intCopy() {
		PicNAnyLength copy = (PicNAnyLength)super.intCopy();
		// The copy must not keep the original's slot number, or both would share the same storage.
		copy.ppos = -1;
		return copy;
	}

	@Override
	public CobolVar intAt(int i) {
		return intAt(new int[] {i});
	}

	@Override
	public CobolVar intAt(int[] i) {
		if (inDynamicTable) {
			return intDyAt(i);
		}
		if (dimensions != null &&
			dimensions.length == i.length) {
			PicNAnyLength copy;
			try {
				copy = (PicNAnyLength)this.clone();
			} catch (CloneNotSupportedException ex) {
				System.out.println(ex);
				copy = this;
			}

			int pos = 0;
			int dim = 1;
			for (int j = i.length - 1; j >= 0; j--) {
				pos += (i[j]-1) * dim;
				dim *= dimensions[j];
			}

			copy.index = pos;
			// the last slot of memoryArray is the overflow slot
			if (copy.index < 0 || copy.index >= memoryArray.length - 1) {
				if (arrayCheck == 1) {
					throw new VelteraRuntimeException(1, this.name);
				} else if (arrayCheck == -1) {
					Factory.log(getMsgIndexOutOfBound(i));
				}
				// When arrayCheck is neither 1 nor -1 the out-of-range access is redirected
				// silently; -1 logs the message first, and 1 throws instead.
				copy.index = memoryArray.length - 1;
			}
			return copy;
		} else {
			throw new VelteraRuntimeException(1, this.name);
		}
	}

	@Override
	public CobolVar intAtNC(int i) {
		return intAt(new int[] {i});
	}

	@Override
	public CobolVar intAtNC(int[] i) {
		if (inDynamicTable) {
			return intDyAt(i);
		}
		// Unlike intAt, no clone is made, so the returned object is this one.
		PicNAnyLength copy = this;
		if ( dimensions != null &&
			dimensions.length == i.length) {
			int pos = 0;
			int dim = 1;
			for (int j = i.length - 1; j >= 0; j--) {
				pos += (i[j]-1) * dim;
				dim *= dimensions[j];
			}

			// This writes index on this same instance rather than on a clone, so the selected
			// element stays current for every later access through this object.
			copy.index = pos;
			if (copy.index < 0 || copy.index >= memoryArray.length - 1) {
				if (arrayCheck == 1) {
					throw new VelteraRuntimeException(1, this.name);
				} else if (arrayCheck == -1) {
					Factory.log(getMsgIndexOutOfBound(i));
				}
				copy.index = memoryArray.length - 1;
			}
			return copy;
		} else {
			throw new VelteraRuntimeException(1, this.name);
		}
	}

	/**
	 * Returns true only when var is a PicNAnyLength with the same number of dimensions and the
	 * same size in each, or when both are undimensioned.
	 */
	private boolean check(CobolVar var) {
		if (var instanceof PicNAnyLength) {
			PicNAnyLength anyLen = (PicNAnyLength)var;
			//check dimensions
			if (dimensions != null) {
				if (anyLen.dimensions == null) {
					return false;
				} else if (dimensions.length != anyLen.dimensions.length) {
					return false;
				}
				for (int i = 0; i < dimensions.length; i++) {
					if (dimensions[i] != anyLen.dimensions[i]) {
						return false;
					}
				}
			} else if (anyLen.dimensions != null) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean dynGroupLink(CobolVar var, int[] index) {
		if (check(var)) {
			// Storage is shared with var, not copied, so changes through either one show in both.
			this.memory = ((PicNAnyLength)var).memory;
			this.memoryArray = ((PicNAnyLength)var).memoryArray;
			this.curOffset = 0;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean set(char[] s, boolean enh_compat) {
		// Each character takes two bytes of storage, so a 5-character value allocates 10 bytes.
		int newLen = s.length * 2;
		allocMemory(newLen);
		charToByte(s, getMemory(), 0, newLen);
		return false;
	}

	@Override
	public boolean set(byte[] b, int pos, int len, boolean enh_compat) {
		allocMemory(len);
		Factory.myArraycopy(b, pos, getMemory(), 0, len);
		return false;
	}

	private static char[] zero = {'0'};
	@Override
	public void setZero() {
		set(zero, false);
	}

	@Override
	public void set(PicX x) {
		if (x.getFigurativeType()==-2) {
			setSpace();
		} else {
			set(x.toString(), false);
		}
	}

	public void set(PicNAnyLength x) {
		byte[] b = x.getMemory();
		set(b, 0, b.length, false);
	}

	@Override
	public CobolVar moveTo(PicX x) {
		x.set(this.toString());
		return this;
	}

	@Override
	public String toString() {
		byte[] b = getMemory();
		return new String(byteToChar(b, 0, b.length));
	}

	@Override
	public int getLength() {
		// Storage is two bytes per character, so 10 bytes report a length of 5.
		return getLen()/2;
	}

	@Override
	public String basicToString() {
		return toString();
	}

	@Override
	public boolean stringByte(CobolVar[] paramV,
		CobolVar[] paramSep,
		boolean[] deli,
		NumericVar ptrArray) {
		return super.string(paramV, paramSep, deli, ptrArray, true);
	}

	@Override
	public boolean stringByte(CobolVar[] str,
		CobolVar[] cobDelimiter,
		boolean[] cobDelimited,
		NumericVar cobPointer, boolean monarchSem) {
		return super.string(str, cobDelimiter, cobDelimited, cobPointer, monarchSem);
	}

	@Override
	protected void updateEnd() {
		if (linkedVarLen == 0) {
			curOffset = 0;
		}
	}

	@Override
	public void setSize(int len) {
		// A negative size is treated as zero.
		len = len > 0 ? len : 0;
		allocMemory(len * 2);
		super.setSpace();
	}

	@Override
	public boolean setUsingMaxLen(byte[] newValue) {
		allocMemory(newValue.length);
		return set(newValue, 0, newValue.length, getLen(), true);
	}

	@Override
	public PicN subN(final int offset) {
		int len = getLength() - offset + 1;
		if (len <= 0) {
			// An offset past the end grows the storage so that a one-character reference at that
			// offset is available.
			if (offset > getLength()) {
				increaseMemory(offset);
			}
			return subN(offset, 1);
		} else {
			return subN(offset, len);
		}
	}

	@Override
	protected int checkSubLen(final int offset, final int _len, final int curMemLen) {
		// With a zero or negative length and substr0lenAll set, the reference ends at offset;
		// otherwise at least one character is covered. For example, offset 4 with length 3 reaches
		// 6.
		final int len = _len <= 0 && substr0lenAll ? offset : offset + Math.max(1, _len) - 1;
		if (len > curMemLen) {
			increaseMemory(len);
			return len;
		} else {
			return curMemLen;
		}
	}

	private void increaseMemory(int offset) {
		byte buf[] = getMemory();
		// The current bytes are saved first because the reallocation replaces the storage; after
		// the space fill, they are copied back to the front.
		allocMemory(offset * 2);
		super.setSpace();
		Factory.myArraycopy(buf, 0, getMemory(), 0, buf.length);
	}

}
