/*
 * Character field with no fixed length: storage is allocated or resized to fit each assigned value
 * through allocMemory, and then the PicX logic writes the bytes. A plain field keeps its bytes in
 * dynamic slot ppos of its MemMan. A table keeps one MemMan per element, chosen by idx, which
 * intAt and intAtNC set from the subscripts. Linking to a fixed-length variable freezes the length
 * and turns allocation off, and reads past the end through sub and checkSubLen grow the storage
 * and pad it with spaces.
 */
package com.veltera.types_n;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

public class PicXAnyLength extends PicX implements IPicAnyLength
{
	private static final long	serialVersionUID	= 123L;

	/**
	 * One MemMan per table element plus a spare last one that out-of-range subscripts fall back
	 * to; null for a non-table field.
	 */
	private MemMan[]			memoryArray;
	private int					idx;
	/**
	 * Dynamic slot number inside memory; -1 for tables, copies and links to non-any-length
	 * variables.
	 */
	private int					ppos;
	/**
	 * Nonzero when linked to a fixed-length variable: getLen returns it and allocMemory does
	 * nothing.
	 */
	private int					linkedVarLen		= 0;

	public PicXAnyLength(Memory _memory, int _offset, int _len, int[] _dimensionsSize,
			int[] _dimensions, String _name, boolean isDecPointComma,
			boolean isJustified) 
	{
		// Declared length is passed as 0; storage is only sized when a value is assigned.
		super(Memory.getMemory(0), _offset, 0, _dimensionsSize, _dimensions, _name,
				isDecPointComma, isJustified);
		init();
		ppos = -1;
	}

	public PicXAnyLength(CobolVar _parent, int _offset, int _len,
			int[] _dimensionsSize, int[] _dimensions, String _name,
			boolean isDecPointComma, boolean isJustified) 
	{
		super(_parent, _offset, 0, _dimensionsSize, _dimensions, _name, isDecPointComma,
				isJustified);
		init();
		if (memoryArray == null) 
		{
			ppos = this.memory.addDynamic();
		} else
		{
			ppos = -1;
		}
	}

	private void init() 
	{
		curOffset = 0;
		if (getParent() != null)
		{
			getParent().addDynamicVar(this);
		}
		// Example: dimensions {3,4} give 3*4+1 = 13 MemMans, indexes 0..11 for elements and 12 as
		// the spare.
		if (dimensions != null && dimensions.length > 0 && dimensions[0] > 0) 
		{
			int dim = 1;
			for (int i = 0; i < dimensions.length; i++) 
			{
				dim *= dimensions[i];
			}
			dim++;
			memoryArray = new MemMan[dim];
			for (int i = 0; i < dim; i++) 
			{
				memoryArray[i] = new MemMan(Memory.getMemory(0));
			}
		}
	}

	public CobolVar link(CobolVar dest) 
	{
		// An any-length destination shares its slot so both see the same storage; any other
		// destination fixes this field's length to its maximum length.
		if (dest instanceof PicXAnyLength) 
		{
			ppos = ((PicXAnyLength) dest).ppos;
			linkedVarLen = 0;
		} else 
		{
			ppos = -1;
			linkedVarLen = dest != null ? dest.getMaxLength() : 0;
		}
		super.link(dest);
		return this;
	}
	
	MemMan getMemMan()
	{
		return memoryArray == null ? memory : memoryArray[idx];
	}

	public Memory getMemory() 
	{
		Memory res = memoryArray == null ? memory.getMemory(ppos)
				: memoryArray[idx].getMemory();
		// Falls back to Memory.getMemory(0) so callers get a Memory even before the first
		// allocation.
		return res == null ? Memory.getMemory(0) : res;
	}

	public void allocMemory(int size) 
	{
		if (linkedVarLen == 0) 
		{
			if (memoryArray == null) 
			{
				memory.allocMemory(ppos, size);
			} else 
			{
				memoryArray[idx].allocMemory(ppos, size);
			}
		}
	}

	int getLen() 
	{
		return linkedVarLen > 0 ? linkedVarLen : getMemory().length;
	}

	public int getMaxLength() 
	{
		return getLen();
	}

	public void setSpace() 
	{
		if (linkedVarLen > 0) 
		{
			super.setSpace();
		} else
			allocMemory(0);
	}

	public CobolVar intCopy() 
	{
		PicXAnyLength pa = (PicXAnyLength) super.intCopy();
		// The copy gets slot number -1 rather than this field's slot.
		pa.ppos = -1;
		return pa;
	}

	public void setInDynamic(CobolVar val) 
	{
		super.setInDynamic(val);
		// In a dynamic table every element's own block holds the value in this dynamic slot.
		memoryArray = null;
		ppos = this.memory.addDynamic();
	}

	// =============================================================
	// = intINTxxx
	// =============================================================

	public ICobolVar intIAt(int idx) 
	{
		return intAt(idx);
	}

	public CobolVar intAt(int idx) 
	{
		return intAt(new int[] { idx });
	}

	public ICobolVar intIAt(int _dim[]) 
	{
		return intAt(_dim);
	}

	public CobolVar intAt(int _dim[]) 
	{
		if (inDynamicTable)
			return intDyAt(_dim);
		if (dimensions == null || dimensions.length != _dim.length)
			throw new VelteraRuntimeException(1, name);
		PicXAnyLength sub = this;
		try 
		{
			sub = (PicXAnyLength) this.clone();
		} catch (CloneNotSupportedException e) 
		{
			System.out.println(e);
		}
		int sliceLen = 1;
		int _idx = 0;
		// Row-major flat index from 1-based subscripts: dimensions {3,4} and subscripts (2,3) give
		// (3-1)*1 + (2-1)*4 = 6.
		for (int i = _dim.length - 1; i >= 0; i--) 
		{
			_idx += (_dim[i] - 1) * sliceLen;
			sliceLen *= dimensions[i];
		}
		sub.idx = _idx;
		// The last MemMan is the spare: an out-of-range index throws when arrayCheck is 1, is
		// logged when it is -1, and lands in the spare when it is not thrown.
		if (_idx < 0 || _idx >= memoryArray.length - 1) 
		{
			if (arrayCheck == 1) 
			{
				throw new VelteraRuntimeException(1, name);
			} else if (arrayCheck == -1) 
			{
				Factory.log(getMsgIndexOutOfBound(_dim));
			}
			sub.idx = memoryArray.length - 1;
		}
		return sub;
	}

	public CobolVar intAtNC(int idx) 
	{
		return intAtNC(new int[] { idx });
	}

	public CobolVar intAtNC(int _dim[]) 
	{
		if (inDynamicTable)
			return intDyAt(_dim);
		// Unlike intAt, no clone is made: this field's own idx is moved and this is returned, so
		// earlier references see the new element.
		PicXAnyLength sub = this;
		if (dimensions == null || dimensions.length != _dim.length)
			throw new VelteraRuntimeException(1, name);
		int _idx = 0;
		int sliceLen = 1;
		for (int i = _dim.length - 1; i >= 0; i--) 
		{
			_idx += (_dim[i] - 1) * sliceLen;
			sliceLen *= dimensions[i];
		}
		sub.idx = _idx;
		if (_idx < 0 || _idx >= memoryArray.length - 1) 
		{
			if (arrayCheck == 1) 
			{
				throw new VelteraRuntimeException(1, name);
			} else if (arrayCheck == -1) 
			{
				Factory.log(getMsgIndexOutOfBound(_dim));
			}
			sub.idx = memoryArray.length - 1;
		}
		return sub;
	}

	// =============================================================
	// = intDYNAMIC
	// =============================================================

	private boolean check(CobolVar var) 
	{
		// Accepts only another PicXAnyLength with the same table shape: both without dimensions,
		// or the same number and size of dimensions.
		if (var instanceof PicXAnyLength) 
		{
			PicXAnyLength pFrom = (PicXAnyLength) var;
			if (dimensions == null) 
			{
				if (pFrom.dimensions != null)
					return false;
			} else 
			{
				if (pFrom.dimensions == null)
					return false;
				if (dimensions.length != pFrom.dimensions.length)
					return false;
				for (int i = 0; i < dimensions.length; i++) 
				{
					if (dimensions[i] != pFrom.dimensions[i])
						return false;
				}
			}
		} 
		else
		{
			return false;
		}
		return true;
	}

	protected boolean dynGroupLink(CobolVar var, int _dim[]) 
	{
		if (check(var)) 
		{
			// Storage is adopted only after the shape check passes; otherwise this field is left
			// unchanged and false is returned.
			memory = ((PicXAnyLength) var).memory;
			memoryArray = ((PicXAnyLength) var).memoryArray;
			curOffset = 0;
			super.dynGroupLink(var, _dim);
			return true;
		} else
		{
			return false;
		}
	}
	
	// =============================================================
	// = MOVE
	// =============================================================

	public boolean stringByte(CobolVar[] dests, CobolVar[] ptrs,
			boolean[] clearings, NumericVar sizeVar) 
	{
		return super.string(dests, ptrs, clearings, sizeVar, true);
	}

	public boolean stringByte(CobolVar[] dests, CobolVar[] ptrs,
			boolean[] clearings, NumericVar sizeVar, boolean all) 
	{
		return super.string(dests, ptrs, clearings, sizeVar, all);
	}
	
	/**
	 * Assign the value contained in the variable x.
	 */
	public PicX set(CobolVar x) 
	{
		// Sizes storage to the source length first so moveTo finds room for the whole value.
		allocMemory(x.getLen());
		x.moveTo(this);
		return this;
	}

	/**
	 * Assign the value contained in the variable x.
	 */
	protected void set(PicX x) 
	{
		// A source with figurative type -2 is handled by setSpace, which leaves an unlinked field
		// with zero bytes, instead of being copied.
		if (x.getFigurativeType() == -2)
		{
			setSpace();
		} else 
		{
			super.set(x);
		}
	}

	
	public boolean set(byte[] bytearray) 
	{
		return set(bytearray, 0, bytearray.length,true);
	}
	
	public boolean set(byte[] bytearray, int startpos, int endpos, boolean byteLength) 
	{
		// Storage grows to endpos bytes, not endpos - startpos.
		allocMemory(endpos);
		return super.set(bytearray, startpos, endpos,byteLength);
	}

	public boolean set(Memory memory, int startpos, int endpos, boolean byteLength) 
	{
		allocMemory(endpos);
		return super.set(memory, startpos, endpos,byteLength);
	}
	
	public void setZero() 
	{
		allocMemory(1);
		super.setZero();
	}

	protected void updateEnd() 
	{
		if (linkedVarLen == 0) 
		{
			curOffset = 0;
		}
	}

	public PicX sub(int pos) 
	{
		int len = getLen();
		// Example: length 5 and pos 3 give rest 3, the last three bytes; pos 6 gives rest 0, grows
		// storage to 6 and returns an empty PicX.
		int rest = len - pos + 1;
		if (rest <= 0) 
		{
			if (pos > len)
			{
				increaseMemory(pos);
				return new PicX("");
			}
			else
			{
				return sub(pos, 1);
			}
		}
		return sub(pos, rest);
	}

    private void increaseMemory(int size)
    {
        // The old Memory is taken before reallocating so its bytes can be copied to the front of
        // the space-filled storage, e.g. "AB" grown to 4 becomes "AB  ".
        Memory mem = this.getMemory();
		this.allocMemory(size);
        super.setSpace();
        mem.copy(0,this.getMemory(),0,mem.length);
    }
    
	protected int checkSubLen(int pos, int len, int rest) 
	{
		int lastPos;
		if (len <= 0 && substr0lenAll) 
		{
			lastPos = pos;
		} else
		{
			// lastPos is the last byte the reference touches: pos 4 and len 3 give 6; with rest 5
			// the storage grows to 6 bytes and 6 is returned.
			lastPos = pos + Math.max(1, len) - 1;
		}
		if(lastPos > rest)
		{
			increaseMemory(lastPos);
			return lastPos;
		}
		else
		{
			return rest;
		}
	}
	

	public void setSize(int len) 
	{
		// Negative sizes become 0, and the storage is then filled with spaces.
		allocMemory(Math.max(0, len));
		super.setSpace();
	}
}
