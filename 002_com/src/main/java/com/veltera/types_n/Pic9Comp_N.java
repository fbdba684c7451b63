/*
 * Decodes a native binary COMP-N field, whose size is given in bytes, into the cached number. A
 * field that fits a signed long, meaning fewer than 8 bytes or 8 signed bytes, is read as a long.
 * An unsigned 8-byte field, or a longer one, is built as a BigCobolDec from big-endian bytes,
 * which are reversed first when the field is not big-endian.
 */
package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.ICompN;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/***
 * This class is used to handle COMP-N (native binary) data.
 **/
public final class Pic9Comp_N extends PicNativeBinary implements ICompN {

	private static final long serialVersionUID = 123L;
	public Pic9Comp_N(Memory mem,int curOffset,int sizeInBytes,
			int integerDigits,int decimalDigits, int[] dimensionsSize, int[] dimensions, 
			boolean isSigned,String name,boolean isDecPointComma) {
		super(mem,curOffset,sizeInBytes,isSigned,bDigits(sizeInBytes,integerDigits,decimalDigits),0, 
				dimensionsSize, dimensions, name,isDecPointComma);
		lenInBytes = true;
	}

	public Pic9Comp_N(CobolVar varParent, int curOffset, int sizeInBytes,
			int intLen, int decLen, int[] dimensionsSize,int[] dimensions, boolean isSigned,
			String name, boolean isDecPointComma) {
		super(varParent, curOffset, sizeInBytes,isSigned, bDigits(sizeInBytes,intLen,decLen), 0, dimensionsSize,dimensions, name, isDecPointComma);
		lenInBytes = true;
	}	

	void updateCache(Memory mem,CobolNum updtNum) {
		if (len<8 ||
				(len==8 && signed)) {
			updtNum.set(getLongFromMem(mem),decLen);
		} else {
			if (isBigEndian()) {
				updtNum.set(new BigCobolDec(mem.toByteArray(curOffset,len),0,len,signed,decLen));
			} else {
				// reverse the bytes into big-endian order
				byte[] tmp = new byte[len];
				// For len 4, the bytes at curOffset through curOffset+3 land in tmp[3] down to
				// tmp[0].
				for (int i=len-1,j=curOffset;i>=0;--i,++j)
					tmp[i] = mem.get(j);
				updtNum.set(new BigCobolDec(tmp,0,len,signed,decLen));
			}
		}
	}
}
