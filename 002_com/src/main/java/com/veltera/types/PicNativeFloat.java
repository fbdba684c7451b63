/*
 * Holds a float in a native binary item, storing its int bits through the parent's internalSet and
 * reading them back through getLongFromMem. Setting only changes the cached value and marks memory
 * out of sync, so the bytes are written later.
 */
package com.veltera.types;

public final class PicNativeFloat extends PicNativeBinary
{
	private static final long serialVersionUID = 123L;

	public PicNativeFloat(byte[] cobol_buffer, int offset, int len,
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma)
	{
		super(cobol_buffer, offset, len,
			  true, -1, -3,
			  dimensionsSize, dimensions, name, isDecPointComma);
	}

	public PicNativeFloat(CobolVar parent, int offset, int len,
		int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma)
	{
		super(parent, offset, len,
			  true, -1, -3,
			  dimensionsSize, dimensions, name, isDecPointComma);
	}

	@Override
	int getAlphaBuffSize() {
		return 48;
	}

	@Override
	void updateMemory(byte[] mem, CobolNum value) {
        int val = FloatingPointConverter.floatToIntBits(value.floatValue());
        // The int widens to a long with its sign extended; internalSet keeps only the item's low
        // len bytes.
        internalSet(mem, val);
    }

	@Override
	void updateMemory(byte[] mem) {
        int val = FloatingPointConverter.floatToIntBits(num().floatValue());
        internalSet(mem, val);
    }

    @Override
    void updateCache(byte[] mem, CobolNum value) {
		// The cast keeps the low 32 bits, which hold the float's bits whatever sign extension sits
		// above them.
		int val = (int) getLongFromMem(mem);
		value.set(FloatingPointConverter.intBitsToFloat(val));
    }

    @Override
    public boolean set(long value, int decimal,
    				   boolean ofl_detect,boolean infinity) {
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
		// Check that I set a float not an Infinity
		if (infinity && val == CobolNum.INFINITY) {
			return true;
		}
		theValue.set(val, roundFlag, lenInBytes);
        memory.setUnsync(this);
        return false;
	}
}
