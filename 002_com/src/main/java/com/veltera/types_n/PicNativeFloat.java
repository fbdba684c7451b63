/*
 * Stores a single-precision number as its 32-bit IEEE bit pattern in the parent's binary layout,
 * so its byte order follows the same setting. Values are written through theValue and updateMemory
 * and read back through updateCache.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;
import com.veltera.types.FloatingPointConverter;

/**
 * Title:           PicNativeFloat
 * Description:     F type (single precision) in endian mode
 */
 
public final class PicNativeFloat extends PicNativeBinary {	
	private static final long serialVersionUID = 123L;

    public PicNativeFloat(Memory m, int offset, int _len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
        // The decLen of -3 marks the 4-byte float form holding the IEEE single-precision bits.
        super(m,offset,_len,true,-1,-3,dimensionsSize,dimensions,name,isDecPointComma);
	}
    
	public PicNativeFloat(CobolVar cv, int offset, int _len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
        super(cv,offset,_len,true,-1,-3,dimensionsSize,dimensions,name,isDecPointComma);
	} 
	
    int getAlphaBuffSize() {
        return 48;
    }
	
	void updateMemory(Memory m,CobolNum value) {
		internalSet(m,FloatingPointConverter.floatToIntBits(value.floatValue()));
    }
    void updateMemory(Memory m) {
		internalSet(m, FloatingPointConverter.floatToIntBits(num().floatValue()));
    }
	
	void updateCache(Memory m,CobolNum v) {
		// The cast keeps the low 32 bits, which hold the float pattern whether or not
		// getLongFromMem sign-extended a set top bit.
		v.set(FloatingPointConverter.intBitsToFloat((int)getLongFromMem(m)));
	}

	public boolean set(long ls, int scale, boolean unscaled, boolean keepScale) {
        // A final item is not written and the call returns true.
        if(isFinal) return true;
        theValue.set(ls,scale);
        updateMemory(memory.getMemory(),theValue);
        return false;
    }
    public boolean set(CobolNum value, boolean scaled, boolean checkindec ) {
        if(isFinal)return true;
        // When checkindec is set, INFINITY is refused and memory stays unchanged.
        if(checkindec && value == CobolNum.INFINITY) return true; 
        theValue.set(value, scaled, lenInBytes);
        updateMemory(memory.getMemory(),theValue);
        return false;
    }
}
