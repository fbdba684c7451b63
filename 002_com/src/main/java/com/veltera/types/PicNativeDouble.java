/*
 * Holds a double in a native binary item. The double is turned into long bits and stored through
 * the parent's internalSet, so the same byte-order rules apply. Reads turn the long from
 * getLongFromMem back into a double. The set methods only update the cached value and mark memory
 * out of sync, leaving the bytes to be written later.
 */
package com.veltera.types;

public class PicNativeDouble extends PicNativeBinary
{
	private static final long serialVersionUID = 123L;

	public PicNativeDouble(byte[] cobol_buffer, int offset, int len,
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma)
	{
		super(cobol_buffer, offset, len,
			  true, -1, -7,
			  dimensionsSize, dimensions, name, isDecPointComma);
	}

	public PicNativeDouble(CobolVar parent, int offset, int len,
		int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma)
	{
		super(parent, offset, len,
			  true, -1, -7,
			  dimensionsSize, dimensions, name, isDecPointComma);
	}

	@Override
	int getAlphaBuffSize() {
		return 48;
	}
    
	@Override
	void updateMemory(byte[] mem, CobolNum value) {
        long val = FloatingPointConverter.doubleToLongBits(value.doubleValue());
        internalSet(mem, val);
    }

	@Override
	void updateMemory(byte[] mem) {
	    long val = FloatingPointConverter.doubleToLongBits(num().doubleValue());
	    internalSet(mem, val);
    }

    @Override
    void updateCache(byte[] mem, CobolNum value) {
    	long val = getLongFromMem(mem);
    	value.set(FloatingPointConverter.longBitsToDouble(val));
    }
	
    @Override
    public boolean set(long value,int decimal,
    				   boolean ofl_detect,boolean infinity) {
    	// A final item refuses the write and reports true.
    	if (isFinal) {
    		return true;
    	}
        theValue.set(value, decimal);
        memory.setUnsync(this);
        return false;
    }

	@Override
	public boolean set(CobolNum val, boolean roundFlag,
			boolean infinity)
	{
    	if (isFinal) {
    		return true;
    	}
		// Check that I set a Double not an Infinity
		if (infinity && val == CobolNum.INFINITY) {
			return true;
		}
	    theValue.set(val, roundFlag, lenInBytes);
        memory.setUnsync(this);
        return false;
	}
}
