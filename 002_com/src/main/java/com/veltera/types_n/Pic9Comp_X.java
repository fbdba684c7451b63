/*
 * Holds an unsigned binary COMP-X field: both constructors pass false for signedness whatever
 * isSigned says, and updateMemory stores a negative value as its magnitude, so -5 is written as 5.
 * An unsigned 8-byte field can exceed Long.MAX_VALUE, so such a field with declared digits starts
 * with a BigCobolDec cache, and updateCache decodes it through BigCobolDec instead of a long.
 */
package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.ICompX;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/***
 * This class is used to handle COMP-X data, which is stored unsigned.
 **/
public final class Pic9Comp_X extends PicBinary implements ICompX {

	private static final long serialVersionUID = 123L;
	public Pic9Comp_X(Memory mem,int curOffset,int sizeInBytes,
			int integerDigits,int decimalDigits, int[] dimensionsSize, int[] dimensions, 
			boolean isSigned,String name,boolean isDecPointComma) {
		super(mem,curOffset,sizeInBytes,false,bDigits(sizeInBytes,integerDigits,decimalDigits),0, 
				dimensionsSize, dimensions, name,isDecPointComma);
		if (integerDigits+decimalDigits>0 && sizeInBytes==8) {
			theValue = CobolNum.noo(new BigCobolDec(0L,decimalDigits));
		}
		lenInBytes = true;
	}

	public Pic9Comp_X(CobolVar varParent, int curOffset, int sizeInBytes,
			int integerDigits,int decimalDigits, int[] dimensionsSize, int[] dimensions, 
			boolean isSigned,String name,boolean isDecPointComma) {
		super(varParent,curOffset,sizeInBytes,false,bDigits(sizeInBytes,integerDigits,decimalDigits),0, 
				dimensionsSize, dimensions, name,isDecPointComma);
		if (integerDigits+decimalDigits>0 && sizeInBytes==8) {
			theValue = CobolNum.noo(new BigCobolDec(0L,decimalDigits));
		}
		lenInBytes = true;
	}

	void updateCache(Memory mem,CobolNum updtNum) {
		if (len<8 ||
				(len==8 && signed)) {
			updtNum.set(getLongFromMem(mem),decLen);
		} else {
			updtNum.set(new BigCobolDec(mem.toByteArray(curOffset,len),0,len,signed,decLen));
		}
	}

	void updateMemory(Memory m, CobolNum val) {
		// negate is called for its effect on val, which is then passed to the superclass writer.
		if (val.signum()<0)
			val.negate();
		super.updateMemory(m, val);
	}
	void updateMemory(Memory m) {
		updateMemory(m,num());
	}
}
