/*
 * Holds a numeric picture value whose length changes at run time, storing each character as two
 * bytes in a block that is allocated on demand rather than at a fixed offset. A field that is not
 * a table keeps its block in a dynamic slot (ppos) of its MemMan, while a table keeps one MemMan
 * per element, and index selects which one getMemory and allocMemory use. The set methods first
 * size the block with allocMemory and then write through getMemory, so allocation must come before
 * the write. Linking to a variable that is not any-length turns allocation off and takes that
 * variable's maximum length as the size.
 */
package com.veltera.types_n;

import com.veltera.rts.Factory;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

public class PicNAnyLength extends PicN implements IPicAnyLength {
	
	private static final long serialVersionUID = 123L;
	
	/**
	 * One MemMan per table element plus a spare for out-of-bound indexes; null for a field that is
	 * not a table, and after setInDynamic.
	 */
	private MemMan[] memoryArray;
	/**
	 * Element of memoryArray chosen by intAt or intAtNC; not used while memoryArray is null.
	 */
	private int index;
	/**
	 * Dynamic slot in memory that holds a value outside a table; -1 when this field took no slot.
	 */
	private int ppos;
	/**
	 * Maximum length of a linked variable that is not any-length; while nonzero, allocMemory does
	 * nothing and getLen reports this size.
	 */
	private int linkedVarLen;

	public PicNAnyLength(Memory mem, int offset, int len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, boolean isJustified) {
		// The passed memory and length are ignored: the field starts at length 0 and gets real
		// storage only from allocMemory.
		super(Memory.getMemory(0), offset, 0, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
		init();
		ppos = -1;
	}

	public PicNAnyLength(CobolVar parent, int offset, int len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, boolean isJustified) {
		super(parent, offset, 0, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
		init();
		// Only a field that is not a table reserves a slot in the parent's memory; table elements
		// live in memoryArray.
		if(memoryArray == null){
			ppos = memory.addDynamic();
		} else {
			ppos = -1;
		}
	}

	public void setInDynamic(CobolVar val) {
		super.setInDynamic(val);
		// In a dynamic table every element's own block holds the value in this dynamic slot.
		memoryArray = null;
		ppos = memory.addDynamic();
	}

	private void init(){
		curOffset = 0;
		if(getParent() != null){
			getParent().addDynamicVar(this);
		}
		// Example: dimensions {3,4} give 12 elements plus the spare, so 13 MemMan objects.
		if(dimensions != null && dimensions.length > 0 && dimensions[0] > 0){
			int num = 1;
			for(int i=0; i<dimensions.length; i++){
				num = num * dimensions[i];
			}
			// one extra slot, used for out of bound indexes
			num++;
			memoryArray = new MemMan[num];
			for(int i=0; i<num; i++){
				memoryArray[i] = new MemMan(Memory.getMemory(0));
			}
		}
		hasAnyLength = true;
	}
	
	MemMan getMemMan(){
		if(memoryArray == null){
			return memory;
		} else {
			return memoryArray[index];
		}
	}
	
	public Memory getMemory(){
		Memory mem = null;
		if(memoryArray == null){
			mem = memory.getMemory(ppos);
		} else {
			mem = memoryArray[index].getMemory();
		}
		// With no block allocated yet, the block from Memory.getMemory(0) is returned, so callers
		// never receive null.
		if(mem == null){
			mem = Memory.getMemory(0);
		}
		return mem;
	}
	
	/**
	 * Allocates memory for this variable using the input length <code>len</code>.
	 * Nothing is done when the variable is linked to a fixed length variable.
	 * @param len the length for the allocation.
	 */
	public void allocMemory(int len) {
		if(linkedVarLen == 0){
			if(memoryArray == null){
				memory.allocMemory(ppos, len);
			} else {
				memoryArray[index].allocMemory(ppos, len);
			}
		}
	}
	
	public CobolVar link(CobolVar ident) {
		if(ident instanceof PicNAnyLength){
			// Another any-length field shares its slot and keeps allocation on; any other variable
			// fixes the length and turns allocation off.
			ppos = ((PicNAnyLength)ident).ppos;
			linkedVarLen = 0;
		} else {
			ppos = -1;
			linkedVarLen = ident != null ? ident.getMaxLength() : 0;
		}
		super.link(ident);
		return this;
	}
	
	int getLen() {
		// Length in bytes, two per character.
		return linkedVarLen > 0 ? linkedVarLen : getMemory().length;
	}
	
	public void setSpace(){
		if(linkedVarLen > 0){
			super.setSpace();
		} else {
			// When not linked, reallocating to zero bytes empties the value instead of filling it.
			allocMemory(0);
		}
	}
	
	public CobolVar intCopy() {
		PicNAnyLength v = (PicNAnyLength)super.intCopy();
		// The copy drops this field's slot position rather than keeping it.
		v.ppos = -1;
		return v;
	}

	public CobolVar intAt(int indice) {
		return intAt(new int[]{indice});
	}
	
	public CobolVar intAt(int[] indice) {
		if(inDynamicTable){
			return intDyAt(indice);
		}
		if(dimensions != null && dimensions.length == indice.length){
			PicNAnyLength v = this;
			try {
				// Works on a clone, so this field's own index stays unchanged.
				v = (PicNAnyLength)clone();
			} catch (CloneNotSupportedException e) {
				System.out.println(e);
			}
			// Row-major offset from 1-based indexes: with dimensions {3,4}, indexes (2,3) give
			// (3-1)*1 + (2-1)*4 = 6.
			int num = 0, base = 1;
			for(int i=indice.length-1; i>=0; --i){
				num += (indice[i]-1) * base;
				base = base * dimensions[i];
			}
			v.index = num;
			// The last slot is the spare, so with 13 slots any offset of 12 or more is out of
			// range; arrayCheck 1 throws, -1 logs, and otherwise the spare is used.
			if(num < 0 || num >= memoryArray.length - 1){
				if(arrayCheck == 1){
					throw new VelteraRuntimeException(1, name);
				} else if(arrayCheck == -1){
					Factory.log(getMsgIndexOutOfBound(indice));
				}
				v.index = memoryArray.length - 1;
			}
			return v;
		} else {
			throw new VelteraRuntimeException(1, name);
		}
	}
	
	public CobolVar intAtNC(int indice) {
		return intAt(new int[]{indice});
	}
	
	public CobolVar intAtNC(int[] indice) {
		if(inDynamicTable){
			return intDyAt(indice);
		}
		PicNAnyLength v = this;
		// Same mapping as intAt but with no clone, so this object's index is overwritten and this
		// is returned.
		if(dimensions != null && dimensions.length == indice.length){
			int num = 0, base = 1;
			for(int i=indice.length-1; i>=0; --i){
				num += (indice[i]-1) * base;
				base = base * dimensions[i];
			}
			v.index = num;
			if(num < 0 || num >= memoryArray.length - 1){
				if(arrayCheck == 1){
					throw new VelteraRuntimeException(1, name);
				} else if(arrayCheck == -1){
					Factory.log(getMsgIndexOutOfBound(indice));
				}
				v.index = memoryArray.length - 1;
			}
			return v;
		} else {
			throw new VelteraRuntimeException(1, name);
		}
	}
	
	private boolean check(CobolVar ident){
		// True only for another any-length field whose dimension count and sizes match, or when
		// neither side has dimensions.
		if(ident instanceof PicNAnyLength){
			PicNAnyLength o = (PicNAnyLength)ident;
			if(dimensions != null){
				if(o.dimensions == null){
					return false;
				} else if(dimensions.length != o.dimensions.length){
					return false;
				} else {
					for(int i=0; i<dimensions.length; i++){
						if(dimensions[i] != o.dimensions[i]){
							return false;
						}
					}
				}
			} else if(o.dimensions != null){
				return false;
			}
			return true;
		}
		return false;
	}
	
	protected boolean dynGroupLink(CobolVar ident, int[] indice){
		if(check(ident)){
			// Both fields then read and write the same storage.
			memory = ((PicNAnyLength)ident).memory;
			memoryArray = ((PicNAnyLength)ident).memoryArray;
			curOffset = 0;
			return true;
		}
		return false;
	}
	
	public boolean set(char[] src, boolean moveFigurativeConstant) {
		// Two bytes per character: a two-character source needs a 4-byte block.
		int len = src.length * 2;
		byte[] buf = new byte[len];
		allocMemory(len);
		charToByte(src, buf, 0, len);
		getMemory().set(0, buf, 0, len);
		// Returns false in every case.
		return false;
	}

	public boolean set(Memory src, int offset, int len, boolean moveFigurativeConstant) {
		allocMemory(len);
		src.copy(offset, getMemory(), 0, len);
		return false;
	}

	public void set(PicX src) {
		if(src.getFigurativeType() == -2){
			setSpace();
		} else {
			set(src.toString(), false);
		}
	}
	
	public void set(PicNAnyLength src) {
		Memory mem = src.getMemory();
		set(mem, 0, mem.length, false);
	}
	
	/**
	 * Single '0' character, so setZero gives a one-character value.
	 */
	private static char[] zero = new char[]{'0'};
	
	public void setZero(){
		set(zero, false);
	}
	
	public CobolVar moveTo(PicX var){
		var.set(toString());
		return this;
	}

	public String toString(){
		Memory mem = getMemory();
		return new String(byteToChar(mem, 0, mem.length));
	}

	public int getLength(){
		// Characters, not bytes: a 6-byte block has length 3.
		return getLen() / 2;
	}
	
	public String basicToString(){
		return toString();
	}

	public boolean stringByte(CobolVar[] delimitedByVar, CobolVar[] delimiterVar, boolean[] delimiterAll, NumericVar pointer){
		// Passes withSize as true.
		return super.string(delimitedByVar, delimiterVar, delimiterAll, pointer, true);
	}
	
	public boolean stringByte(CobolVar[] delimitedByVar, CobolVar[] delimiterVar, boolean[] delimiterAll, NumericVar pointer, boolean withSize){
		return super.string(delimitedByVar, delimiterVar, delimiterAll, pointer, withSize);
	}
	
	protected void updateEnd(){
		// curOffset is reset only when the field is not linked to a fixed-length variable.
		if(linkedVarLen == 0){
			curOffset = 0;
		}
	}
	
	public PicN subN(int offset){
		PicN ret;
		int len = getLength();
		// Characters from offset to the end: length 5 and offset 3 give 3; offset 6 first grows
		// the value to 6 characters and then takes one.
		int len2 = len - offset + 1;
		if(len2 <= 0){
			if(offset > len){
				increaseMemory(offset);
			}
			ret = subN(offset, 1);
		} else {
			ret = subN(offset, len2);
		}
		return ret;
	}
	
	protected int checkSubLen(int offset, int len, int curLen){
		int len2;
		// With substr0lenAll, a zero or negative length ends at offset; otherwise the length
		// counts as at least 1. Example: offset 4, length 3, curLen 5 give an end of 6, so memory
		// grows to 6 characters.
		if(len <= 0 && substr0lenAll){
			len2 = offset;
		} else {
			len2 = offset + Math.max(1, len) - 1;
		}
		if(len2 > curLen){
			increaseMemory(len2);
			curLen = len2;
		}
		return curLen;
	}

	private void increaseMemory(int size){
		// The old block is fetched before reallocating, then the new block is filled by
		// super.setSpace and the old bytes are copied to its start; when linked, allocMemory does
		// nothing.
		Memory mem = getMemory();
		allocMemory(size * 2);
		super.setSpace();
		mem.copy(0, getMemory(), 0, mem.length);
	}
	
	public void setSize(int size) {
		// Size is in characters; a negative size becomes 0, and super.setSpace then fills the new
		// block.
		allocMemory(Math.max(0, size) * 2);
		super.setSpace();
	}
}
