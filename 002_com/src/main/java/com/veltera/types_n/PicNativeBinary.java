/*
 * Stores a binary integer of len bytes, from curOffset to end, in a byte order that is fixed when
 * the item is built. internalSet writes the low len bytes of a long and getLongFromMem reads them
 * back, so both must walk the bytes in the same direction. Short signed items are sign-extended on
 * the way back. updateMemory chooses between this path and a whole-array path for wide values, and
 * updateCache turns the stored integer back into a number with decLen decimals.
 */
package com.veltera.types_n;

import com.veltera.rts.Config;
import com.veltera.rts.Memory;
import com.veltera.rts.Native;
import com.veltera.types.CobolNum;

/**
 * Title:           PicNativeBinary
 * Description:     S type in endian mode
 */

public abstract class PicNativeBinary extends PicBinary implements Native {	
	private boolean bigEndian = false;
	
	private static final long serialVersionUID = 123L;

    public PicNativeBinary(Memory m, int offset, int _len, boolean isSigned, int _intLen, int _decLen, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
        super(m,offset,_len,isSigned,_intLen,_decLen,dimensionsSize,dimensions,name,isDecPointComma);
        // The byte order comes from the veltera.little_endian property and defaults to
        // Config.littleEndian; the literal constructor leaves it little endian.
        bigEndian = ! Config.getBooleanProperty("veltera.little_endian", Config.littleEndian);
    }
    
	public PicNativeBinary(CobolVar cv, int offset, int _len, boolean isSigned, int _intLen, int _decLen, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
        super(cv,offset,_len,isSigned,_intLen,_decLen,dimensionsSize,dimensions,name,isDecPointComma);
        bigEndian = ! Config.getBooleanProperty("veltera.little_endian", Config.littleEndian);
	} 
	
	public PicNativeBinary(long val, int valDigits, boolean isSigned, int valScale, int maxsize, boolean longlit) {
        super(val,valDigits,isSigned,valScale,maxsize,longlit);
	}
	
    void updateMemory(Memory m,CobolNum value) {
        // A value past a long's 18 digits (SIGNED-LONG) or an item past 8 bytes is written whole,
        // most significant byte first, then turned to the machine's order.
        if (m != null && (len > 8 || value.precision() > 18)) {
            value.toBinaryByteArray(m, curOffset, len);
            // Swaps bytes from both ends toward the middle, reversing the field; the loop
            // condition skips this when the order is big endian.
            for (int i = curOffset, k = end - 1; !bigEndian && i < k; i++, k--) {
                byte b = m.get(i); m.put(i, m.get(k)); m.put(k, b);
            }
        } else
            internalSet(m,value.getUnscaledLong());
    }
    void updateMemory(Memory m) {
        updateMemory(m,num());
    }

    protected void internalSet(Memory m,long ls) {
		// An unsigned item stores the magnitude, so -5 is written as 5.
		if (signed == false && ls < 0) ls = -ls;
		if(m!=null){
	        int i, j;
	        // j is set so that 64 - 8*j shifts down the most significant of the len bytes: for len
	        // 4, j is 5 and the shifts are 24, 16 and 8, and the last byte goes in unshifted.
	        j=8-len+1;
	        if (bigEndian){
		        for (i = curOffset; i < end-1; i++, j++) {
		            m.put(i, (byte) (ls >>> (64 - 8*j)));
		        }
		        m.put(i, (byte) ls);
	        }else{
		        // In little endian order the most significant byte goes at end-1 and the low byte
		        // lands at curOffset.
		        for (i = end-1; i > curOffset; i--, j++) {
		            m.put(i, (byte) (ls >>> (64 - 8*j)));
		        }
		        m.put(i, (byte) ls);
	        }
		}
    }

	void updateCache(Memory m,CobolNum v) {
        v.set(getLongFromMem(m),decLen);
	}
    
    /**
     * Reads the value from memory honouring the configured byte order.
     */
    protected long getLongFromMem(Memory m) {
        long ret;
        if (m!=null) {
        	int j = 8 - len + 1;

        	ret = 0;
        	if (bigEndian)
        	{
        		int i = curOffset;
        		for (; i < end-1; i++, j++) {
        			ret |= ((long) m.get(i) & 0xFF) << (64 - 8 * j);
        		}
        		ret |= m.get(i) & 0xFF;

        		// In a signed item shorter than 8 bytes, a set top bit in the most significant
        		// byte marks a negative value, so u_max is subtracted from the unsigned reading;
        		// an 8-byte value already fills the long.
        		if (len < 8 && signed && (m.get(curOffset) >>> 7 & 1) == 1) {
        			// negative number
        			ret = ret - u_max;
        		}
        	}
        	else
        	{
        		int i = end-1;
        		for (; i > curOffset; i--, j++) {
        			ret |= ((long) m.get(i) & 0xFF) << (64 - 8 * j);
        		}
        		ret |= m.get(i) & 0xFF;

        		if (len < 8 && signed && (m.get(end-1) >>> 7 & 1) == 1) {
        			// negative number
        			ret = ret - u_max;
        		}
        	}
        } else {
            // With no memory, the cached value is used.
            ret=this.value.getUnscaledLong();
        }
        if(signed == false && ret < 0)ret = -ret;
        return ret;
    }
    
    public boolean isBigEndian()
    {
    	return bigEndian;
    }
}
