/*
 * Holds a national item of any length. Moves from a Memory or a byte array first reallocate its
 * storage to the source size, so getLen follows the last value stored. A plain item keeps its
 * storage in slot ppos of memory. A table item keeps one MemMan per element in memoryArray, and
 * index selects the element. Linking to a fixed-size variable fixes the length through
 * linkedVarLen and turns allocation off. A reference past the end grows the storage first and
 * keeps the old bytes.
 */
package com.veltera.types_n;

import com.veltera.rts.Factory;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

public class PicGAnyLength extends PicG implements IPicAnyLength {
	private static final long serialVersionUID = 123L;
	/**
	 * Holds one MemMan per table element plus a last slot for out-of-range subscripts. For
	 * dimensions {2,3} that makes 7 slots.
	 */
	private MemMan memoryArray[];
	private int index;
	private int ppos;
	/**
	 * Set only when linked to a variable that is not a PicGAnyLength. A nonzero value fixes getLen
	 * and makes allocMemory do nothing.
	 */
	private int linkedVarLen;

	public PicGAnyLength(Memory mem, int offset, int len, int dimensionsSize[], int dimensions[], String name,
			boolean isDecPointComma, boolean isJustified)
	{
		super (Memory.getMemory(0),offset,0,dimensionsSize,dimensions,name,isDecPointComma,isJustified);
		init ();
		this.ppos = -1;
	}

	public PicGAnyLength(CobolVar variable, int off, int len, int dimensionsSize[], int dimensions[], String name,
			boolean isDecimalComma, boolean isJustifiedRight) {
		super(variable,off,0,dimensionsSize,dimensions,name,isDecimalComma,isJustifiedRight);
		init ();
		if (memoryArray == null)
			ppos = memory.addDynamic();
		else
			ppos = -1;
	}

	private void init () {
		this.curOffset = 0;
		if (getParent() != null)
			getParent().addDynamicVar(this);

		if (dimensions != null && dimensions.length > 0 && dimensions[0] > 0)
		{
			int imax = 1;
			for (int i=0; i<dimensions.length; i++)
				imax *= dimensions[i];
			imax++; // one extra slot, used for out of bound indexes
			memoryArray = new MemMan[imax];
			for (int i=0; i<memoryArray.length; i++) {
				memoryArray[i] = new MemMan(Memory.getMemory(0));
			}
		}
	}
	public CobolVar link(CobolVar value) {
		if (value instanceof PicGAnyLength) {
			// Linking to another any-length item shares its slot, so later allocations on either
			// side reach the same storage.
			ppos = ((PicGAnyLength)value).ppos;
			linkedVarLen = 0;
		} else {
			ppos = -1;
			linkedVarLen = value != null ? value.getMaxLength() : 0;
		}
		super.link(value);
		return this;
	}

	public Memory getMemory()
	{
		Memory ma;

		if (memoryArray == null)
			ma = memory.getMemory(ppos);
		else
			ma = memoryArray[index].getMemory();

		if (ma == null)
			ma = memory.getMemory(0);
		return ma;
	}

	public void allocMemory(int len)
	{
		if (linkedVarLen == 0) {
			if (memoryArray == null)
				memory.allocMemory(ppos,len);
			else
				memoryArray[index].allocMemory(ppos,len);
		}
	}

	int getLen() {
		return linkedVarLen > 0 ? linkedVarLen : getMemory().length;
	}

	public void setSpace() {
		if (linkedVarLen > 0) {
			super.setSpace();
			return;
		}
		// On an unlinked item, space means an empty value: the storage is reallocated to 0 bytes.
		allocMemory(0);
	}

	public CobolVar intCopy () {
		PicGAnyLength cv = (PicGAnyLength)super.intCopy ();
		cv.ppos = -1; // unlink the copy
		return cv;
	}

	public CobolVar intAt(int index) {
		int array[] = new int[1];
		array[0] = index;
		return intAt(array);
	}

	public CobolVar intAt(int index[]) {
		if (inDynamicTable)
			return intDyAt(index);
		if (dimensions == null || dimensions.length != index.length)
			throw new VelteraRuntimeException(1,name);
		PicGAnyLength var;
		try {
			// The returned clone carries its own index. intAtNC(int[]) sets index on this object
			// instead.
			var = (PicGAnyLength)clone();
		} catch (CloneNotSupportedException e) {
			System.out.println (e);
			var = this;
		}
		int i,tot,mul;

		// Calc off
		for (i=index.length-1,tot=0,mul=1;i>=0;i--) {
			// The offset is row-major, with the last subscript varying fastest: dimensions {2,3}
			// with subscripts (2,1) give 3.
			tot += (index[i]-1)*mul;
			mul *= dimensions[i];
		}
		var.index = tot;
		// An out-of-range offset throws when arrayCheck is 1 and logs when it is -1. The extra
		// last slot is then selected.
		if (tot < 0 || tot >= memoryArray.length-1) {
			if (arrayCheck == 1)
				throw new VelteraRuntimeException (1,name);
			else if (arrayCheck == -1)
				Factory.log (getMsgIndexOutOfBound(index));
			var.index = memoryArray.length-1;
		}
		return var;
	}

	public CobolVar intAtNC(int index) {
		int array[] = new int[1];
		array[0] = index;
		return intAt(array);
	}

	public CobolVar intAtNC(int index[]) {
		if (inDynamicTable)
			return intDyAt(index);
		PicGAnyLength var = this;
		if (dimensions == null || dimensions.length != index.length)
			throw new VelteraRuntimeException(1,name);
		int i,tot,mul;

		// Calc off
		for (i=index.length-1,tot=0,mul=1;i>=0;i--) {
			tot += (index[i]-1)*mul;
			mul *= dimensions[i];
		}
		var.index = tot;
		if (tot < 0 || tot >= memoryArray.length-1) {
			if (arrayCheck == 1)
				throw new VelteraRuntimeException (1,name);
			else if (arrayCheck == -1)
				Factory.log (getMsgIndexOutOfBound(index));
			var.index = memoryArray.length-1;
		}
		return var;
	}

	private boolean check (CobolVar cv) {
		if (!(cv instanceof PicGAnyLength))
			return false;
		PicGAnyLength dd = (PicGAnyLength)cv;
		if (dimensions != null) {
			if (dd.dimensions == null)
				return false;
			if (dimensions.length != dd.dimensions.length)
				return false;
			for (int i=0; i<dimensions.length; i++) {
				if (dimensions[i] != dd.dimensions[i])
					return false;
			}
		} else if (dd.dimensions != null)
			return false;
		return true;
	}

	protected boolean dynGroupLink(CobolVar curVar, int len[]) {
		if (check (curVar)) {
			memory = ((PicGAnyLength)curVar).memory;
			memoryArray = ((PicGAnyLength)curVar).memoryArray;
			curOffset = 0;
			return true;
		}
		return false;
	}

	public boolean set(Memory ma, int a, int l, boolean ad)
	{
		// The storage is resized to exactly l bytes, so the bytes are copied to the start and ad
		// plays no part.
		allocMemory (l);
		Memory tm = ma;
		tm.copy (a,getMemory(),0,l);
		return false;
	}

	public void set(PicX pn)
	{
		if (pn.getFigurativeType () == -2)
		{
			setSpace ();
		} else
			set (pn.toString(),false);
	}

	public void set (PicGAnyLength other) {
		Memory tm = other.getMemory ();
		set (tm,0,tm.length,false);
	}

	public boolean set(byte arr[], int a, int l, boolean ad) {
		allocMemory (l);
		return super.set (arr,a,l,ad);
	}

	public CobolVar moveTo (PicX value)
	{
		value.set (this.toString ());
		return this;
	}

	public int getLength () {
		return getLen()/2;
	}

	public boolean stringByte (CobolVar to[], CobolVar del[], boolean all[], NumericVar ptr)
	{
		return super.string (to,del,all,ptr,true);
	}

	public boolean stringByte (CobolVar to[], CobolVar del[], boolean all[], NumericVar ptr, boolean param)
	{
		return super.string(to,del,all,ptr,param);
	}

	protected void updateEnd()
	{
		if (linkedVarLen == 0)
			this.curOffset = 0;
	}

	public void setSize (int n)
	{
		// n characters take 2n bytes, and a negative n gives 0. PicG.setSpace then fills them with
		// fillBA instead of emptying them.
		allocMemory(Math.max(0,n)*2);
		super.setSpace();
	}

	public PicX sub (int i) {
		// Compiled programs take a reference by offset alone here; subG counts it in characters.
		return subG (i);
	}

	protected PicG subG (int i) {
		int len = getLength();
		// diff counts the characters from i to the end. A start past the end grows the storage to
		// i characters and returns an empty PicG over Memory.getMemory(0).
		int diff = len-i+1;
		if (diff <= 0) {
			if (i > len) {
				increaseMemory (i);
				return new PicG (Memory.getMemory(0), 0,0,null,null,name,isDecPointComma,isJustified);
			} else
				return subG(i,1);
		} else
			return subG (i,diff);
	}

	protected int checkSubLen(int sub, int len, int tlen) {
		// last is the last character referenced. For a 4-character item, sub 3 with len 5 gives
		// last 7, so the storage grows to 14 bytes and 7 is returned.
		int last = len <= 0 && substr0lenAll ? sub : sub+Math.max(1,len)-1;
		if (last > tlen) {
			increaseMemory (last);
			return last;
		}
		return tlen;
	}

	private void increaseMemory (int len) {
		// Allocates len*2 bytes filled with fillBA, then copies the old bytes to the front so that
		// existing content survives.
		Memory old = getMemory ();
		allocMemory (len*2);
		super.setSpace ();
		old.copy (0, getMemory(), 0, old.length);
	}
}
