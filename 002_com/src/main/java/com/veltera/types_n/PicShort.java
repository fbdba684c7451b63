package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 * This class specializes NumericVar representing a two bytes data.
 *
 * @see NumericVar
 */
public class PicShort extends NumericVar {

	private static final long serialVersionUID = 123L;

	/* Representation with two bytes */
	/**
	 * @param buffer
	 * @param curOffset
	 * @param digit
	 * @param dimensionsSize
	 * @param dimensions
	 * @param name
	 * @param isDecPointComma
	 */
	public PicShort( Memory buffer, int curOffset, int digit, int[] dimensionsSize
			       , int[] dimensions, String name, boolean isDecPointComma) {
		super ( buffer, curOffset, bDigits(2, digit, 0), 0,
				     true, 2, dimensionsSize, dimensions, name, isDecPointComma);
		// A null buffer skips loading the cache from memory.
		if ( buffer != null )
			updateCache( buffer, theValue );
	}

	/**
	 * @param buffer
	 * @param curOffset
	 * @param digit
	 * @param dimensionsSize
	 * @param dimensions
	 * @param name
	 * @param isDecPointComma
	 */
	public PicShort( CobolVar buffer, int curOffset, int digit, int[] dimensionsSize,
					 int[] dimensions, String name, boolean isDecPointComma) {
		// Unlike the Memory constructor, this one does not load the cache from memory.
		super ( buffer, curOffset, bDigits(2, digit,0 ), 0,
				     true, 2, dimensionsSize, dimensions, name, isDecPointComma);
	}

	int getAlphaBuffSize() {
		// The alphanumeric form needs one slot more than XLEN[2], the slot beyond the digit count.
		return(XLEN[2]+1);
	}
	 // ------------------
	 // internal functions
	 // ------------------
	/**
	* update the structure pointed by buffer with the internal value
	*/
	void updateMemory( Memory buffer, CobolNum theVal ) {
		internalSet( buffer, theVal.getUnscaledLong());
	}
	/**
	 * update the structure pointed by buffer with the internal value
	 */
	void updateMemory( Memory buffer ) {
		internalSet( buffer, num().getUnscaledLong());
	}
	/**
	 * method to be overridden for update buffer with short
	 */
	protected void internalSet( Memory buffer, long value ) {
		// Stores the low 16 bits big-endian: the high byte first, then the low byte. Bits above 16
		// are dropped, so 0x12345 is written as 0x23 0x45.
		int curOffset = this.curOffset;
		buffer.put(curOffset++, (byte)(value >>> 8));
		buffer.put(curOffset, (byte)(value & 0xff));
	}
	/**
	* update the cache theValue with the content pointed by buffer
	*/
	void updateCache( Memory buffer, CobolNum theVal ) {
		// The stored integer becomes the cached value, with decLen as its scale.
		theVal.set( getLongFromMem(buffer), decLen );
	}

	/**
	 * Clears both the cache and every byte of the field, so the two agree.
	 */
	public void defaultInitialize() {
		theValue.lnUnscValue=0;
		getMemory().fill(curOffset, end, (byte) 0);
	}
	/**
	 * documented in NumericVar
	 */
	protected long getLongFromMem( Memory buffer ) {
		int curOffset = this.curOffset;
		// The cast to short sign-extends the two bytes, so 0xFF 0xFE reads back as -2, not 65534,
		// whatever the isSigned flag says.
		return((short)(((buffer.get(curOffset++)&0xff)<<8) |
		  		 ((buffer.get(curOffset)&0xff) )));
	}


	// --------------------------
	// initialization functions
	// --------------------------

	public boolean set( long value ) {
		// The cast wraps values outside the short range, e.g. 70000 becomes 4464. No overflow is
		// reported and the method always returns false.
		theValue.lnUnscValue = (short)value;
		// The cached value is written to memory at once.
		updateMemory(memory.getMemory(), theValue);
		return(false);
	}
		/**
   * documented in CobolVar class.
   */
   public boolean set( long value, int valueScale, boolean explicit,
									   boolean overflowOnSign) {
     // Overflow is only checked when the caller asks for it; on overflow true is returned and the
     // value is left unchanged.
     if ( overflowOnSign && CobolNum.isLongOverflowByte(
				      value,len,signed,valueScale-decLen))
       return true;

    // Without the overflow check, a value outside the short range wraps here before it is stored
    // with its scale.
    theValue.set((short)value, valueScale);
		updateMemory(memory.getMemory(), theValue);
   return(false);
  }

	/**
	 * documented in CobolVar class.
	 */
	public boolean set( CobolNum value, boolean explicit,
							  boolean overflowOnSign) {
		if ( overflowOnSign && value.isOverflowByte(theValue,len,signed) )
			return true;
		// The value is narrowed to short and stored with scale 0.
		theValue.set( value.shortValue( explicit ), 0 );
		updateMemory(memory.getMemory(), theValue);
		return false;
	}

	// ---------------------
	// arithmetic operations
	// ---------------------
	/**
	 * documented in CobolVar class.
	 */
	public void addToMe( long value ) {
		// The cache is reloaded from memory, which another view may have written, before
		// arithmetic on it.
		updateCache(memory.getMemory(), theValue);
		// The operand is narrowed to short first, so an operand beyond 16 bits wraps before the
		// addition.
		theValue.addToMe( (short)value );
		updateMemory(memory.getMemory(), theValue);
	}

	/**
	 * documented in CobolVar class.
	 */
	public void subFromMe( long value ) {
		// Same reload, narrow and write order as addToMe.
		updateCache(memory.getMemory(), theValue);
		theValue.subFromMe( (short)value );
		updateMemory(memory.getMemory(), theValue);
	}

	/**
	 * documented in CobolVar class.
	 */
 	public void multiplyByMe( long value ) {
		// The multiplier is narrowed to short before use, like the other operands.
		updateCache(memory.getMemory(), theValue);
 		theValue.multiplyByMe( (short)value );
		updateMemory(memory.getMemory(), theValue);
 	}

	/**
	 * documented in CobolVar class.
	 */
  public void divideIntoMe( boolean explicit, long value ) {
		// The divisor is narrowed to short, so a divisor that is a multiple of 65536 becomes 0.
		updateCache(memory.getMemory(), theValue);
  		theValue.divideIntoMe( explicit, (short)value );
		updateMemory(memory.getMemory(), theValue);
  }

}
