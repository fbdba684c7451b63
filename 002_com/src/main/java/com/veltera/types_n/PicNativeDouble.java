/*
 * Stores a double-precision number as its 64-bit IEEE bit pattern. Those bits pass through the
 * parent's internalSet and getLongFromMem, so the configured byte order applies to them. Both set
 * methods load theValue and then write it to the item's current Memory through updateMemory.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;
import com.veltera.types.FloatingPointConverter;

/**
 * Title:           PicNativeDouble
 * Description:     F type (double precision) in endian mode
 */

public class PicNativeDouble extends PicNativeBinary {	
	private static final long serialVersionUID = 123L;

    public PicNativeDouble(Memory m, int offset, int _len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
        // The decLen of -7 marks the 8-byte double form; memory holds the IEEE bit pattern, not a
        // scaled integer.
        super(m,offset,_len,true,-1,-7,dimensionsSize,dimensions,name,isDecPointComma);
    }
    
	public PicNativeDouble(CobolVar cv, int offset, int _len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
        super(cv,offset,_len,true,-1,-7,dimensionsSize,dimensions,name,isDecPointComma);
	} 
	
    int getAlphaBuffSize() {
        return 48;
    }
	
	void updateMemory(Memory m,CobolNum value) {
		internalSet(m,FloatingPointConverter.doubleToLongBits(value.doubleValue()));
    }
    void updateMemory(Memory m) {
		internalSet(m, FloatingPointConverter.doubleToLongBits(num().doubleValue()));
    }
	
	void updateCache(Memory m,CobolNum v) {
		// The long read back is a raw bit pattern, so it is turned into a double instead of being
		// scaled by decLen.
		v.set(FloatingPointConverter.longBitsToDouble(getLongFromMem(m)));
	}
	public boolean set(long ls, int scale, boolean unscaled, boolean keepScale) {
        // A final item is left unchanged and the call returns true; false means the value was
        // stored.
        if(isFinal)return true;
        theValue.set(ls,scale);
        updateMemory(memory.getMemory(),theValue);
        return false;
    }
    public boolean set(CobolNum value, boolean scaled, boolean checkindec) {
        if(isFinal)return true;
        // When checkindec is set, CobolNum.INFINITY is refused before anything is stored.
        if(checkindec && value == CobolNum.INFINITY) return true; 
        theValue.set(value, scaled, lenInBytes);
        updateMemory(memory.getMemory(),theValue);
        return false;
    }
}
