/*
 * Extends display numbers with P scaling, where piLen implied digit positions count in the value
 * but are never stored. A positive piLen adds implied low-order integer zeros and a negative one
 * adds implied leading decimal zeros. The constructors replace theValue with a CobolNum sized to
 * these logical lengths. Both set methods clear the implied positions before storing; updateMemory
 * shifts them out so only decLen-scaled digits are written, and updateCache shifts them back in
 * after reading.
 */
package com.veltera.types;

public class PicDisplayWP 
    extends PicDisplay
{
	private static final long serialVersionUID = 123L;
    private final short piLen;
    private final short myIntLen;
    private final short myDecLen;
    
    public PicDisplayWP(byte[] memory,
    					int offset,
    					int int_len,
    					int dec_len,
    					boolean signed,
    					int[] dimensionsSize,
    					int[] dimensions,
    					String name,
    					int enc_opt,
    					boolean sign_separated,
    					boolean sign_leading,
    					boolean isDecPointComma,
    					int ppLen) {
        super(memory,offset,int_len,dec_len,signed, dimensionsSize, dimensions, name, 
        		enc_opt, sign_separated, sign_leading, isDecPointComma );
        // E.g. intLen 3 with piLen 2 gives myIntLen 5 and myDecLen 0; decLen 2 with piLen -2 gives
        // myIntLen 0 and myDecLen 4.
        piLen = (short)ppLen;
        if (piLen > 0) {
			myIntLen = (short)(intLen + piLen);
			myDecLen = 0;
        } else if (piLen < 0){
			myIntLen = 0;
			myDecLen = (short)(decLen - piLen);
        } else {
			myIntLen = intLen;
			myDecLen = decLen;
        }
        theValue = CobolNum.get(myIntLen + myDecLen, myDecLen);	        
    }

    public PicDisplayWP(CobolVar var,
                        int offset,
    					int int_len,
    					int dec_len,
    					boolean signed,
    					int[] dimensionsSize,
    					int[] dimensions,
    					String name,
    					int enc_opt,
    					boolean sign_separated,
    					boolean sign_leading,
    					boolean isDecPointComma,
    					int ppLen) {
        super(var,offset,int_len,dec_len,signed, dimensionsSize, dimensions, name, 
        		enc_opt, sign_separated, sign_leading, isDecPointComma );
        piLen = (short)ppLen;
        if (piLen > 0) {
			myIntLen = (short)(intLen + piLen);
			myDecLen = 0;
        } else if (piLen < 0){
			myIntLen = 0;
			myDecLen = (short)(decLen - piLen);
        } else {
			myIntLen = intLen;
			myDecLen = decLen;
        }
        theValue = CobolNum.get(myIntLen + myDecLen, myDecLen);
    }

    /**
     * Returns true without storing when the field is final, or when the value overflows and
     * fillZeroes is set; otherwise it stores and returns false.
     */
    public boolean set(long num, int scale, boolean round, boolean fillZeroes) {
		if (isFinal) {
		    return true;
		}
		boolean isOverflow = false;
		// set the P scaling factor
		if (piLen != 0) {
		    // Clears the implied low-order integer digits and the decimals (rounding them first when
		    // asked), e.g. with piLen 2, 12345 becomes 12300; with piLen -2, .0456 becomes .0056.
		    if (piLen > 0) {
				if (round)
				    num = CobolNum.roundUpIfNeeded(num, piLen + scale);
				num = (num / CobolNum.fact[piLen + scale]) 
				    * CobolNum.fact[piLen + scale];
		    } else {
				// Keeps only the lowest scale + piLen digits of num; a scale below -piLen leaves
				// no storable digit, so the result is 0.
				isOverflow = CobolNum.isLongOverflow(num, scale, myIntLen);
				num = scale < -piLen ? 0 : num % CobolNum.fact[scale + piLen];
		    }
		}
		// then adjust scaling due to var scale
		int delta = scale - myDecLen;
		if (round && delta > 0) {
		    // round the result (if required)
		    num = CobolNum.roundUpIfNeeded(num, delta);
		}
		isOverflow = isOverflow || CobolNum.isLongOverflow(num, scale, myIntLen);
		if (isOverflow && fillZeroes) {
			return true;
		}
		// Unsigned fields store the absolute value.
		if (!signed && (num < 0)) {
		    num = -num;	    
		}
		theValue.set(num, scale);
		if (myDecLen != scale) {
		    theValue.setScale(myDecLen, false, lenInBytes);
		}
		// On overflow the value is cut to the field size, by byte length or by logical digit
		// counts.
		if (isOverflow) {
			if (lenInBytes) {
		    	if (signed) {
					theValue.setSizeByteSigned(len);
			    } else {
					theValue.setSizeByteUnsigned(len);
			    }
			} else {
				theValue.setSizeDigit(myIntLen, myDecLen);
			}
	    }
		memory.setUnsync(this);
		return false;
    }

	
    public boolean set(CobolNum cobolNumVal, boolean round, boolean fillZeroes) {
		if (isFinal) {
		    return true;
		}
		CobolNum num = cobolNumVal;
		if (round) {
			num = CobolNum.noo(num);
			if (piLen > 0) {
				// round the result (if required)
				num.roundUpIfNeeded(piLen + num.scale());
			}
			if (myDecLen < num.scale()) {
			    num.setScale(myDecLen, round, lenInBytes);
			}
		}		
		// With a negative piLen, a nonzero value whose scale is below -piLen cannot be held, since
		// all its digits fall in implied positions.
		boolean isOverflow = piLen < 0 ? num.signum() != 0 && (num.scale() < -piLen || num.isOverflow(theValue, piLen)) : num.isOverflow(theValue, myIntLen);
		if (isOverflow && fillZeroes) {
			return true;
		}
		theValue.set(num, round, lenInBytes);
		if (myDecLen != num.scale()) {
		    theValue.setScale(myDecLen, round, lenInBytes);
		}
		// set the P scaling factor: shifting out, cutting to the stored digits and back clears the P positions
		theValue.shift(-piLen);
		theValue.setSizeDigit(myIntLen, myDecLen);
		theValue.shift(piLen);
		if (!signed && theValue.signum() < 0) {
		    theValue.negateMe();	
		}
		if (isOverflow) {
			if (lenInBytes) {
		    	if (signed) {
					theValue.setSizeByteSigned(len);
			    } else {
					theValue.setSizeByteUnsigned(len);
			    }
			} else {
				theValue.setSizeDigit(myIntLen, myDecLen);
			}
	    }
		memory.setUnsync(this);
		return false;
   }


	
	void updateMemory(byte[] mem ,CobolNum var) {
		// Shifts out the P positions and rescales to decLen, so PicDisplay's writer sees only the
		// stored digits.
		CobolNum num = CobolNum.noo(var);
		num.shift(-piLen);
		num.setScale(decLen);
        super.updateMemory(mem, num);
    }

	void updateMemory(byte[] mem) {
	    updateMemory(mem, num());
	}
	
	/**
	 * Reads the stored digits at decLen, then rescales to myDecLen and shifts the P positions back
	 * in, reversing updateMemory.
	 */
	void updateCache(byte[] mem,CobolNum var) {
		super.updateCache(mem,var);
		var.setScale(myDecLen);
	    // adjust PP factor
		var.shift(piLen);
	}
	
    /**
     * Shows the raw stored bytes, without the implied P digits.
     */
    public String toString() {
        return new String(getMemory(),getOffset(),getLen());
    }
    
    /**
     * Reports the logical length including P positions, not the stored intLen.
     */
    public int intLength() {
    	return myIntLen;
    }
	
    public int scale() {
    	return myDecLen;
    }
}
