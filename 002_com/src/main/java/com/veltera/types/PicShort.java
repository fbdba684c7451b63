package com.veltera.types;

import com.veltera.rts.Factory;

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
	public PicShort( byte[] buffer, int curOffset, int digit, int[] dimensionsSize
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
	void updateMemory( byte[] buffer, CobolNum theVal ) {
		internalSet( buffer, theVal.getUnscaledLong());
	}
	/**
	 * update the structure pointed by buffer with the internal value
	 */
	void updateMemory( byte[] buffer ) {
		internalSet( buffer, num().getUnscaledLong());
	}
	/**
	 * method to be overridden for update buffer with short
	 */
	protected void internalSet( byte[] buffer, long value ) {
		// Stores the low 16 bits big-endian: the high byte first, then the low byte. Bits above 16
		// are dropped, so 0x12345 is written as 0x23 0x45.
		int curOffset = this.curOffset;
		buffer[curOffset++] = (byte)(value >>> 8);
		buffer[curOffset]   = (byte)(value & 0xff);
	}
	/**
	* update the cache theValue with the content pointed by buffer
	*/
	void updateCache( byte[] buffer, CobolNum theVal ) {
		theVal.set( getLongFromMem(buffer), decLen );
	}

	public void defaultInitialize() {
		theValue.lnUnscValue=0;
		Factory.myFill(getMemory(), curOffset, end, (byte) 0);
	}
	/**
	 * documented in NumericVar
	 */
	protected long getLongFromMem( byte[] buffer ) {
		int curOffset = this.curOffset;
		// The cast to short sign-extends the two bytes, so 0xFF 0xFE reads back as -2, not 65534,
		// whatever the isSigned flag says.
		return((short)(((buffer[curOffset++]&0xff)<<8) |
		  		 ((buffer[curOffset]&0xff) )));
	}


	// --------------------------
	// initialization functions
	// --------------------------

	public boolean set( long value ) {
		// The cast wraps values outside the short range, e.g. 70000 becomes 4464. No overflow is
		// reported and the method always returns false.
		theValue.lnUnscValue = (short)value;
		// Only the cached value changes here; the buffer is marked out of sync and written later
		// through updateMemory.
		memory.setUnsync(this);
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

    theValue.set((short)value, valueScale);
		memory.setUnsync(this);
   return(false);
  }

	/**
	 * documented in CobolVar class.
	 */
	public boolean set( CobolNum value, boolean explicit,
							  boolean overflowOnSign) {
		if ( overflowOnSign && value.isOverflowByte(theValue,len,signed) )
			return true;
		theValue.set( value.shortValue( explicit ), 0 );
		memory.setUnsync(this);
		return false;
	}

	// ---------------------
	// arithmetic operations
	// ---------------------
	/**
	 * documented in CobolVar class.
	 */
	public void addToMe( long value ) {
		// The cache may be stale if another view wrote the shared memory last, so it is reloaded
		// before arithmetic on it.
		if (!memory.isLastUsed( this ) )
			updateCache( memory.getMemory(this), theValue);
		// The operand is narrowed to short first, so an operand beyond 16 bits wraps before the
		// addition.
		theValue.addToMe( (short)value );
		memory.setUnsync(this);
	}

	/**
	 * documented in CobolVar class.
	 */
	public void subFromMe( long value ) {
		if (!memory.isLastUsed( this ) )
			updateCache( memory.getMemory(this), theValue);
		theValue.subFromMe( (short)value );
		memory.setUnsync(this);
	}

	/**
	 * documented in CobolVar class.
	 */
 	public void multiplyByMe( long value ) {
		if (!memory.isLastUsed( this ) )
			updateCache( memory.getMemory(this), theValue);
 		theValue.multiplyByMe( (short)value );
		memory.setUnsync(this);
 	}

	/**
	 * documented in CobolVar class.
	 */
  public void divideIntoMe( boolean explicit, long value ) {
		if (!memory.isLastUsed( this ) )
			updateCache( memory.getMemory(this), theValue);
  		theValue.divideIntoMe( explicit, (short)value );
		memory.setUnsync(this);
  }

}
