package com.veltera.types;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class NumericVar extends CobolVar implements INumericVar, EncBytes {
	private static final long serialVersionUID = 123L;
	
	static final CobolNum zero = CobolNum.noo(0L, 0);
	public static final int[] XLEN =
    	{0,2,4,7,9,12,14,15,18,21,24,26,28,31,31,33,35,35,38};
	
	public static int checkNC;
	static {
		// Only the first character of the setting is read. Y, S, T or 1 enables the check and N, F
		// or 0 disables it. Any other text is read as a number, and -1 makes checkNumericContent
		// only log.
		char c = Config.getProperty3(".check.numeric_content", "N").charAt(0);
		if (c == 'Y' || c == 'y' || c == 'S' || c == 's'
				|| c == 'T' || c == 't' || c == '1') {
			checkNC = 1;
		}
		else if (c == 'N' || c == 'n' || c == 'F' || c == 'f' || c == '0') {
			checkNC = 0;
		}
		else {
			checkNC = Config.getIntProperty(".check.numeric_content", 0);
		}
	}
	
	//------------------------------------------
	// Fields that are not serialized
	//------------------------------------------
	public static final boolean showZeroes = Config.getBooleanProperty(".gui.show_zeroes", false);
	public final static NumericVar ZERO = com.veltera.types.Literal.get.num(0L, 1, 0, false);
    public final static String zeroFill =
    		"00000000000000000000000000000000";
	
	final short intLen;
	final short decLen;
	final boolean signed;
	
    public CobolNum theValue;
	
    protected boolean lenInBytes;
    protected int len;
    protected int end;
	
    //------------------------------------------
    // constructors
    //------------------------------------------
	NumericVar(byte[] mem, int offset, int digits, int scale, boolean signed, int varLen,
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		super(mem, offset, varLen, dimensionsSize, dimensions, name, isDecPointComma);
        this.intLen = (short) digits;
        this.decLen = (short)  scale;
        this.signed =  signed;
        this.theValue = CobolNum.get(intLen + decLen, decLen);
        len = getLen();
        end = getEnd();
	}
	
	NumericVar(CobolVar parent, int offset, int digits, int scale, boolean signed, int varLen,
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		super(parent, offset, varLen, dimensionsSize, dimensions, name, isDecPointComma);
        this.intLen = (short) digits;
        this.decLen = (short)  scale;
        this.signed =  signed;
        this.theValue = CobolNum.get(intLen + decLen, decLen);
        len = getLen();
        end = getEnd();
	}
	
	// size of the alphanumeric form: integer digits, sign and decimals with their point
	int getAlphaBuffSize() {
		// For intLen 5, decLen 2, signed: 5 + 1 + 1 + (2 + 1) = 10.
		return intLen + 1
				+ (signed ? 1 : 0) + (decLen > 0 ? decLen + 1 : 0);
	}
		
    protected Object clone() {
        NumericVar cp = null;
        try {
          cp = (NumericVar) super.clone();
          // The clone gets its own theValue, so changing one copy's cached value does not affect
          // the other.
          cp.theValue = CobolNum.noo(theValue);
        } catch (CloneNotSupportedException e) {} 
        return cp;
    }

	@Override
	protected void updateEnd() {
        end = getEnd();
	}
    
	public boolean isSigned() {
        return signed;
    }

	@Override
	public void setZero() {
		// setZero and setAllZero both reset to the default value.
		defaultInitialize();
	}

	@Override
	public void setAllZero() {
		defaultInitialize();
	}

	/**
	 * Set the value of this object using the argument passed.
	 * @param op value to be used to set the object
	 * @return this
	 */
    public NumericVar set(CobolVar op) {
    	// The source's own moveTo picks the conversion for its type.
    	op.moveTo(this);
        return this;
    }
    
    void internalSet(CobolVar op) {		
		op.moveTo(this);
	}
    
	long parseLong(final byte[] array, int i, final int last)
    throws NumberFormatException {
        long result = 0;        
        boolean negative = false;
        // A minus sign is accepted only as the first byte. Any other non-digit throws, and callers
        // turn that into 0. An empty range (i > last) returns 0, so ".5" parses with integer part
        // 0.
        if (array[i] == C_MINUS) {
            negative=true;
            i++;
        }
        while(i<=last) {
            if (array[i] < C_0 || array[i] > C_9) {
                throw new NumberFormatException(""+array[i]); 
            }
            result = result * 10 + (array[i] - C_0);
            i++;
        }
        return (negative?-result:result);
    }

    void setBytes(byte[] array, int i, int length) {
    	// parse the bytes and set the value.
        // i, length: start and length of useful data within array
        // (other data in array should be ignored)
        if (array != null) {
        	// lastIdx is inclusive.
        	int lastIdx = i+length-1;
        	
        	// strip whiteSpaces
        	while(i <= lastIdx && array[i] == C_SPACE) i++;
        	while(lastIdx >= i && array[lastIdx] == C_SPACE) lastIdx--;
        	
        	// A range made only of spaces, or an empty range, sets 0.
        	if(lastIdx +1 - i > 0) { // if non-space characters exist
        		// search for decimal point
        		int k = i; int j;
        		while(k <= lastIdx && array[k] != C_POINT) k++;
        		if(k <= lastIdx) {
        			// digits after decimal point
        			j = lastIdx - k; // j is the number of decimals in the field
        			// Extra decimals are truncated, not rounded. "1.239" into two decimals parses
        			// only "23", giving 1.23.
        			if(j > decLen) j = decLen; // if there are more ignore them
        			
        			try {
	        			// if decimals exists
						if (j > 0) {
							// The integer part is scaled up by j decimal places and the decimal
							// digits are then added for a positive integer part or subtracted for
							// one written with a minus sign, so they keep the sign. For "-12.34"
							// with decLen 2: -12 * 100 = -1200, then -1200 - 34 = -1234 at scale 2.
							long i10 = parseLong(array, i, k-1)*CobolNum.fact[j];
							if(i10 < 0 || array[i] == C_MINUS)
								set(i10-parseLong(array, k+1, k+j),j,false,false);
							else
								set(i10+parseLong(array, k+1, k+j),j,false,false);
						} else { // if no decimals must set them to zero
							set(parseLong(array, i, k-1),j,false,false);
						}
						
        			} catch(NumberFormatException e) {
        				// not recognized number; set it to 0
        				set(0L,0,false, false);
        			}
        			
        		} else {
        			// if no decimal point is found set the scale (the second argument of set()) to zero to set the value parsed
                    // as integer
                    try {
                    	set(parseLong(array, i, lastIdx),0,false, false);
					} catch(NumberFormatException e) {
						// not recognized number; set it to 0
						set(0L,0,false, false);
					}
        		}
         		
        	} else {
        		// if no chars set it to zero
        		set(0L,0,false, false);
        	}
        	
        }
    }

	/**
	 * Set the value using a numeric string.
	 * @param value the numeric string
	 * @return whether an overflow occoured
	 */
    public boolean set(String value) {
        return set(CobolNum.get(value, false));
    }        
    /**
     * Set the value picked from the byte array argument.
     * It is used to set the value having just the array of bytes;
     * this value should have no decimals.
     * 
     * @param array the source array of bytes
     * @param i the starting index in the array
     * @param length the count of bytes to be read
     * @return whether an overflow occurred
     */
	public boolean set(byte[] array, int i, int length, boolean forceMove) {
		// The raw bytes are written first, then theValue is reloaded from them.
		boolean overflow = super.set(array, i, length, getLen(), forceMove);
		updateCache(memory.getMemory(this), theValue);
		return overflow;
	} 
	
	public final boolean set(byte[] bytes, int offset, int len, int fieldLen, boolean forceMove) {
		boolean overflow = super.set(bytes, offset, len, fieldLen, forceMove);
        updateCache(memory.getMemory(this), theValue);
        return overflow;
    }
	
    /**
     * Set the value to the numeric argument;
     * if the argument has decimals does not discard them.
     * 
     * @param value the new value
     * @return whether an overflow occoured
     */
    public boolean set(CobolNum value) {
        return set(value, false, false);
    }
    
    /**
     * Is a generic set() method, which determines the correct
     * data type for its Java argument.
     * The arguments recognized are: CobolNum, NumericVar, BigDecimal,
     * Double and Float.
     * In any other case, the value is converted via its toString() method. 
     * 
     * @param o
     * @return whether an overflow occurred
     * @throws NullPointerException if o is null
     */
    public boolean set(Object o) {
        // A null argument throws NullPointerException. A Float is widened to double before it is
        // set.
        if (o != null) {
            if (o instanceof CobolNum) {
                return set((CobolNum) o, false, false);
            }
            if (o instanceof NumericVar) {
                return set(((NumericVar) o).num(), false, false);
            }
            if (o instanceof BigDecimal) {
                return set((BigDecimal) o);
            }
            if (o instanceof Double) {
                return set(((Double) o).doubleValue());
            }
            if (o instanceof Float) {
                return set(((Float) o).doubleValue());
            }
            return set(o.toString());
        }
        throw new NullPointerException();
    }
    
    /**
     * Set the value to 1 if the argument is true, set it to 0 otherwise
     * @param v
     * @return whether an overflow occurred
     */
    public boolean set(boolean v) {
        return set(v ? 1L : 0,0,false,false);
    }
    
    /**
     * Set the value to the byte argument.
     * @param b
     * @return whether an overflow occurred
     */
    public boolean set(byte b) {
        return set(b,0,false,false);
    }
    
    /**
     * Set the value to the char argument.
     * @param c
     * @return whether an overflow occurred
     */
    public boolean set(char c) {
        return set(c,0,false, false);
    }
    
    /**
     * Set the value to the short argument.
     * @param s
     * @return whether an overflow occurred
     */
    public boolean set(short s) {
        return set(s,0,false,false);
    }
    
    /**
     * Set the value to the int argument.
     * @param i
     * @return whether an overflow occurred
     */
    public boolean set(int i) {
        return set(i,0,false,false);
    }
    
    /**
     * Set the value to the long argument.
     * @param l
     * @return whether an overflow occurred
     */
    public boolean set(long l) {
        return set(l,0,false, false);
    }
    
    /**
     * Set the value to the float argument.
     * @param f
     * @return whether an overflow occurred
     */
    public boolean set(float f) {
        return set(CobolNum.noo(f), false, false);
    }
    
    /**
     * Set the value to the double argument.
     * @param d
     * @return whether an overflow occurred
     */
    public boolean set(double d) {
        return set(CobolNum.noo(d), false, false);
    }
    
    public boolean set(BigCobolDec v) {
    	// More than 18 digits cannot be carried as a long unscaled value.
    	if(v.precision() > 18)  
    		return set(CobolNum.noo(v), false, false);
    	else
    		return set(CobolNum.noo(v.unscaled18Digits(v.scale()), v.scale()), false, false);
    }
    
    public boolean set(BigDecimal v) {
    	// values whose unscaled part fits in a long are set through it
        BigInteger A = v.unscaledValue();
        // An unscaled value over 63 bits does not fit a long and takes the big-number path. 12.34
        // has unscaled 1234 and scale 2, so it goes through the long form.
        if(A.bitLength() > 63) return set(CobolNum.noo(v), false, false);
        return set(CobolNum.noo(A.longValue(), v.scale()), false, false);
    }
    
    /**
     * Set the value to the byte[] argument.
     * @param b
     * @return whether an overflow occurred
     */
    public boolean set(byte[] b) {
        // forceMove is true. A null array throws through b.length.
        return set(b,0,b.length,true);
    }
    
    /**
     * Returns the value as boolean per VELTERA
     * @return
     */
    public boolean toboolean() {
        return num().signum() != 0;
    }
    
    /**
     * returns the value as a byte per VELTERA
     * @return
     */
    public byte tobyte() {
        // Java narrowing applies to the int value, so 300 becomes 44 as a byte.
        return (byte) num().intValue();
    }
    
    /**
     * Returns the value as a char per VELTERA
     * @return
     */
    public char tochar() {
        return (char) num().intValue();
    }
    
    /**
     * Returns the value as a short per VELTERA
     * @return
     */
    public short toshort() {
        return (short) num().intValue();
    }
    
    /**
     * Returns the value as an int per VELTERA
     * @return
     */
    public int toint() {
        return num().intValue();
    }
    
    /**
     * Returns the value as a long per VELTERA
     * @return
     */
    public long tolong() {
        return  num().longValue();
    }
    
    /**
     * Returns the value as a float per VELTERA
     * @return
     */
    public float tofloat() {
        return  num().floatValue();
    }
    
    /**
     * Returns the value as a double per VELTERA
     * @return
     */
    public double todouble() {
        return  num().doubleValue();
    }

    /**
	 * Set this numeric variable with the argument
	 * @param v value to set
	 * @param scale decimals already present in 'v' (its scale);
	 * this is appropriate for real values too,
	 * which should be multiplied by fact[scale] and cast to long.
	 * In this case, it ensures conversion will not loose precision.
	 * @param rounded if 'true' the last decimal position will be rounded up
	 * @param doRejectOnSize should the value be rejected if it is
	 * larger than this variable ? (the 'size') 
	 * @return whether there was an overflow/conversion problem
	 */
    public boolean set(final long v, final int scale, final boolean rounded, final boolean doRejectOnSize) {
    	// A constant is never written, and true is returned as for a rejected value.
    	if (isFinal) return true; // cannot write this Constant value
    	
    	// shift is the number of decimals in v beyond the field's decLen. Rounding applies only
    	// when v has more decimals than the field.
    	int shift = scale - decLen;
    	long V = (rounded && shift > 0 ?
    				CobolNum.roundUpIfNeeded(v, shift) :
    				v);
    	
    	boolean size = false;
    	if (lenInBytes) {
    		size = CobolNum.isLongOverflowByte(V, len, signed, shift);    		
    		// When the size check fails under doRejectOnSize, it returns before anything is
    		// written, so the field keeps its old value.
    		if (size && doRejectOnSize) return true;
    	}
    	else { // lenInDigits
    		size = CobolNum.isLongOverflow(V, scale, intLen);
    		if (size && doRejectOnSize) return true;
    	}
    	
    	// An unsigned field stores the magnitude, so -5 becomes 5.
    	if(!signed && V < 0) {
    		V = -V;
    	}
    	
    	theValue.set(V, scale);
    	if(decLen != scale) {
    		theValue.setScale(decLen, false, lenInBytes);
    	}
    	// The overflow was not rejected, so the stored value is cut down to the field's byte or
    	// digit size.
    	if (size) {
    		if (lenInBytes) {
    			if(signed)
    				theValue.setSizeByteSigned(len);
    			else
    				theValue.setSizeByteUnsigned(len);
    		}
    		else {
    			theValue.setSizeDigit(intLen, decLen);
    		}
    	}
    	
    	// Only theValue is updated here. The memory is marked unsynced and its bytes are written
    	// later, except in a dynamic table, where they are written at once.
    	memory.setUnsync(this);

    	if (inDynamicTable) {
    		updateMemory(getMemory());
    	}
 
    	return false;
    }
    /**
     * Adds the unscaled value argument to this.
     * @param v
     */
    public void addToMe(long v) {
    	// c is the cached theValue. The set(c) afterwards marks memory unsynced and applies the
    	// field-size limits.
    	CobolNum c = num();
    	c.addToMe(v);
    	set(c);
    }
    /**
     * Subtracts the unscaled value argument from this.
     * @param v
     */
    public void subFromMe(long v) {
    	CobolNum c = num();
    	c.subFromMe(v);
        set(c); 
    }

    /**
     * Multiplies this with the unscaled value argument.
     * @param v
     */
    public void multiplyByMe(long v) {
        set(num().multiply(CobolNum.noo(v, 0)));  
    }
    /**
     * Divides this value by the unscaled value argument 
     * @param v
     */
    public void divideIntoMe(long v) {
    	divideIntoMe(false,v);
    }
        
    /**
     * Divides this value by the unscaled value argument
     * @param byZeroCheck if true a division by zero is handled by the value itself
     * @param v
     */
    public void divideIntoMe(boolean byZeroCheck, long v) {
    	
    	// A zero divisor with byZeroCheck is handled by the value itself, and the bytes are
    	// written immediately instead of being left unsynced.
    	if(byZeroCheck && v == 0) {
    		// division by zero
    		theValue.divideIntoMeByZero(byZeroCheck);
            updateMemory(memory.getMemory(), theValue); // really set memory
    	} else {   		
	        CobolNum c = num();
	        c.divideIntoMe(v);
	        set(c);
    	}
    }
    
    public boolean set(CobolNum v, boolean rounded, boolean doRejectOnSize) {
    	if (isFinal) return true; // cannot write this Constant value
    	
    	// The argument is copied before rescaling, so the caller's CobolNum is not changed. This
    	// happens only when rounding is requested and v has more decimals than the field.
    	if(rounded && (decLen < v.scale())) {
    		v=CobolNum.noo(v); // copy to avoid changing the argument
    		v.setScale(decLen, rounded, lenInBytes);
    	}

    	boolean size = false;
    	if (lenInBytes) {
    		size = v.isOverflowByte(theValue, len, signed);
    		if (size && doRejectOnSize) return true;
    	}
        else {
        	size = v.isOverflow(theValue, intLen);
    		if (size && doRejectOnSize) return true;
        }
        
    	theValue.set(v, rounded, lenInBytes);
    	// An unsigned field stores the magnitude.
    	if(!signed && theValue.signum() < 0) {
    		theValue.negateMe();
    	}
    	if(decLen != v.scale()) {
    		theValue.setScale(decLen, rounded, lenInBytes);
    	}
    	if (size) {
    		if (lenInBytes) {
    			if(signed)
    				theValue.setSizeByteSigned(len);
    			else
    				theValue.setSizeByteUnsigned(len);
    		}
    		else {
    			theValue.setSizeDigit(intLen, decLen);
    		}	
    	}
    	
    	memory.setUnsync(this);

    	return false;
    	
    }

    public CobolNum num() {
    	// When another variable last used the shared memory, theValue is reloaded from the bytes
    	// first. The returned object is the cached theValue itself, not a copy.
    	if (!memory.isLastUsed(this)) {
    		updateCache(memory.getMemory(this), theValue);
    	}
    	return theValue;
    }
    
	public void updateCache() {
        updateCache(memory.getMemory(this), theValue);
	}
	
    abstract void updateCache(byte[] mem, CobolNum num);
    abstract void updateMemory(byte[] mem, CobolNum num);

    long getLong() {
        return num().getUnscaledLong();        
    }
    
    int internalCompare(ICobolVar op2) {
		// The operands are swapped so op2's type picks the comparison, and the sign is flipped
		// back.
		return -((CobolVar) op2).compareTo(this);
	}
    
    public int compareTo(Pic1 v) {
        return -v.compareTo(this);
    }
    public int compareTo(NumericVar v) {
        return num().compareTo(v.num());
    }
    public int compareTo(CobolNum v) {
        return num().compareTo(v);
    }
    public int compareTo(CobolVar v) {
        return -v.compareTo(this);
    }
    public int compareTo(NumericLiteralAll v) {
        return -v.compareTo(this);
    }
    /**
     * The range has no effect on a numeric-to-numeric comparison.
     */
    public int compareTo(NumericVar v, int[] range) {
        return num().compareTo(v.num());
    }
    
    public int compareTo(CobolVar v, int[] range) {
		return -v.compareTo(this, range);
    }
    
    public int compareTo(NumericLiteralAll v, int[] range) {
        return -v.compareTo(this, range);
    }
    
    public int integer() {
        return num().intValue();
    }
    
    public int scale() {
        return decLen;
    }
    
    public int intLength() {
        return intLen;
    }
    
    public static NumericVar literal(String v, boolean entryLit )
    {
        return getLiteral(CobolNum.get(v, entryLit), entryLit);
    }
    
    public static NumericVar literalF(String v, boolean entryLit )
    {
        return getLiteral(CobolNum.getF(v, entryLit), entryLit);
    }
    
    private static NumericVar getLiteral(CobolNum c, boolean entryLit )
    {
        
        int scale = c.scale();
        int digits = c.precision();
        NumericVar v = null;
        // A negative precision sends the literal through its double value.
        if (digits < 0) {
            v = Literal.get.num(c.doubleValue(), entryLit);
        } else {
            v = Literal.get.num(c, digits-scale, scale, entryLit);
        }
        
        return v;
    }
    
    public static NumericVar literal(double v, boolean entryLit ) {
        return Literal.get.num(v, entryLit);
    }
        
    public static NumericVar literal(CobolNum c, boolean entryLit ) {
    	if(c.getType() == 2) {
    		return Literal.get.num(c.doubleValue(), entryLit);
    	} else if (c.getType() == 3) {
    		return Literal.get.num(c.floatValue(), entryLit);
    	} else
    		return Literal.get.num(c, c.precision(),c.scale(),  entryLit);
    }
    
    public static NumericVar literal(CobolNum c, int digits, int scale, boolean entryLit ) {
            return Literal.get.num(c, digits, scale, entryLit);
        }
    
    public static NumericVar literal(long c, int digits, int scale, boolean entryLit ) {
        return Literal.get.num(c, digits, scale, entryLit);
    }
    /**
     * The value is set without rounding or rejection, so it is truncated to the target's size.
     */
    public CobolVar moveTo(NumericVar v) {
        v.set(num(), false,false);
        return this;
    }
    public CobolVar moveTo(PicNumEdit v) {
        v.set(this);
        return this;
    }
    public CobolVar moveTo(PicN v) {
        v.set(this);
        return this;
    }
    /**
     * The value passes through tolong, so decimals are dropped.
     */
    public CobolVar moveTo(Pic1 v) {
        v.set(tolong());
        return this;
    }
	public CobolVar moveTo(PicX v) {
        v.set(this);
        return this;
	}
    public boolean isInteger() {
        if (!isNumeric()) {
            return false;
        }
        if (decLen == 0) {
            return true;
        }
        // every decimal digit of the unscaled value must be zero
        long unscaled = getLong();
        // Every one of the decLen low digits must be 0. With decLen 2, an unscaled value of 1200
        // is an integer and 1205 is not.
        for (int k = 0; k < decLen; k++) {
            if (unscaled % 10 != 0) {
                return false;
            }
            unscaled /= 10;
        }
        return true;
    }
    public boolean isPositive() {
        return isNumeric() && getLong() > 0;
    }
    public boolean isNegative() {
        return isNumeric() && getLong() < 0;
    }
    
    public boolean isNumeric() {
        return true;
    }
    
    public Object getId() {
    	// The stored value is narrowed to int before lookup.
    	return ObjectVar.getId((int) getLong());
    }
    public NumericVar setId(Object rel) {
    	// A null CobolVar stores id 0.
    	long idLong = rel instanceof CobolVar && ((CobolVar)rel).isNull() ?
    				   0 : ObjectVar.ssetId(rel);
    	set(idLong, 0, false, false);
    	return this;
    }


	public INumericVar setIId(Object rel)
	{
		return setId(rel);
	}		
	
	public NumericVar at(int[] idxs) {
		return (NumericVar) intAt(idxs);
	}
	
	public NumericVar at(int idx0) {
		return (NumericVar) intAt(idx0);
	}
	
	public NumericVar atNC(int[] idxs) {
		return (NumericVar) intAtNC(idxs);
	}
	
	public NumericVar atNC(int idx0) {
		return (NumericVar) intAtNC(idx0);
	}
	
	public NumericVar setDepending(CobolVar theObj) {
		return (NumericVar) intSetDepending(theObj);
	}
	
	public NumericVar byVal()
	{
		byValue = true;
		return this;
	}
	
	public NumericVar byRef()
	{
		byValue = false;
		return this;
	}

	public NumericVar copy()
	{
		return (NumericVar) intCopy();
	}
		
	/**
	 * These tables are indexed by digit value 0–9, and each row holds two byte forms for that
	 * digit.
	 */
	static final byte[][] dca_encoded_sign = {
		{C_0,C_BC},
		{C_1,C_J},
		{C_2,C_K},
		{C_3,C_L},
		{C_4,C_M},
		{C_5,C_N},
		{C_6,C_O},
		{C_7,C_P},
		{C_8,C_Q},
		{C_9,C_R}
	};
	static final byte[][] dci_encoded_sign = {
		{C_BO,C_BC},
		{C_A,C_J},
		{C_B,C_K},
		{C_C,C_L},
		{C_D,C_M},
		{C_E,C_N},
		{C_F,C_O},
		{C_G,C_P},
		{C_H,C_Q},
		{C_I,C_R}
	};
	static final byte[][] dcm_encoded_sign = {
		{C_0,C_p},
		{C_1,C_q},
		{C_2,C_r},
		{C_3,C_s},
		{C_4,C_t},
		{C_5,C_u},
		{C_6,C_v},
		{C_7,C_w},
		{C_8,C_x},
		{C_9,C_y}
		};
	static final byte[][] dcb_encoded_sign = {
		{C_0,C_BB},
		{C_1,C_A},
		{C_2,C_B},
		{C_3,C_C},
		{C_4,C_D},
		{C_5,C_E},
		{C_6,C_F},
		{C_7,C_G},
		{C_8,C_H},
		{C_9,C_I}
	};
	static final byte[][] dcr_encoded_sign = {
		{C_0,C_SPACE},
		{C_1,C_EXCL_MK},
		{C_2,C_QUOT_MK},
		{C_3,C_NUM_SN},
		{C_4,C_DOLLAR},
		{C_5,C_PERCENT},
		{C_6,C_AMP},
		{C_7,C_APOST},
		{C_8,C_L_PAR},
		{C_9,C_R_PAR}
	};
	/**
	 * Indexes 0–9 are the digits, 10 is the minus sign and 11 is the point.
	 */
	final static byte[] encoded_digits = {
		C_0,C_1,C_2,C_3,C_4,C_5,C_6,C_7,C_8,C_9,
		C_MINUS,C_POINT
	};
	
    /**
     * This returns the total digit count. When there are none, XLEN[npos] is used instead, so npos
     * must be from 0 to 18. For npos 4 that gives 9.
     */
    protected static int bDigits(int npos, int intLen, int decLen) {
        intLen += decLen;
        if (intLen == 0) {
            intLen = XLEN[npos];
        }
        return intLen;
    }
			
    /**
     * value holds digit values 0–9 from index nb on, and any entry above 9 becomes '0'. With a
     * scale, or when isN is set, the slot before nb is written to. For {x,1,2,3,4}, nb 1, scale 2,
     * the result is "12.34".
     */
    static BigCobolDec getBD(char[] value, int nb, 
            boolean isN, int scale) {
        /*
         * Convert the digit values to characters;
         * non-numeric data is replaced with 0
         */
        int to = value.length-1;    
        if (scale>0) {
            /*
             * Shift the integer part one position left
             * to make room for the decimal point
             */
        	for (int i = scale; i > 0; i--) {
        		// Decimal digits stay in place and are converted to characters.
        		if (value[to] > 9)  {
        			value[to] = '0';
        		} else {
        			value[to] += '0';
        		}
        		to--;
        	}
        	// Integer digits move one slot left, freeing the slot for the point.
        	for (int i=nb; i<=to; i++) {
        		if (value[i] > 9)  {
        			value[i-1] = '0';
        		} else {
        			value[i-1] = (char)(value[i]+'0');
        		}
        	}
        	value[to] = '.';
        	nb--;
        } else {
        	for (int i = value.length-1; i >= nb; i--) {
        		if (value[i] > 9)  {
        			value[i] = '0';
        		} else {
        			value[i] += '0' ;
        		}
        	}
        }
        to = value.length-1;
        // Leading '0' characters are dropped, but the last character is always kept.
        while (nb < to && value[nb] == 48){
            nb++;
        }
        if (isN) {
        	// The minus goes in front of the first digit that remains.
        	value[nb-1]= '-';
        	nb--;
        }
        return new BigCobolDec( new String(value, nb, (value.length-nb)));
    }

    /**
     * @throws VelteraRuntimeException if content is not numeric and the check
     * is enabled; when checkNC is -1 the problem is only logged
     */
    protected final void checkNumericContent() {
    	// checkNC 1 throws, -1 logs, and any other value does nothing.
    	if (!isNumeric()) {
    		if (checkNC == 1) 
    			throw new com.veltera.rts.VelteraRuntimeException(
    					31, (name == null ? "" : name));
    		else if (checkNC == -1)
    			Factory.log("CHECK NUMERIC CONTENT: detected not numeric " + (name == null ? "" : name));
    	}
    }
    CobolVar getDefaultValue() {
    	return Factory.getFigurativeZero(isDecPointComma);
    }
    
	public NumericVar offs(int offset) {
		return (NumericVar) intOffs(offset);
	}
	
	public NumericVar offsNC(int offset) {
		return (NumericVar) intOffsNC(offset);		
	}
	
	protected int getCategory() {
		return 4;
	}

	/**
     * Return the String representation of this object,
     * using a comma as decimal point when isDecPointComma is set.
     * @return the String
     */
    public String toString() {
		return toString(isDecPointComma, false);
	}
    
    public String toString(boolean isDecPointComma) {
		return toString(isDecPointComma, false);
	}

	public String toStringNoGui() {
		return toString(isDecPointComma, true);
	}
    /**
     * Return a String representation of this object
     * @return the String
     */
	public String toString(boolean isDecPointComma, boolean noGui) {
		String robe = null;
		// With showZeroes, the integer part is padded with zeros to intLen, and a signed field
		// always shows a sign. For intLen 5 and -12.3: "12.3" becomes "00012.3", then "-00012.3".
		if (!noGui && showZeroes) {
			CobolNum num = num();
			StringBuffer sb = new StringBuffer(num.toString());
			String sign = "";
			if (signed) {
				if (num.isNegative()) {
					sign = "-";
					sb.deleteCharAt(0);
				} else {
  					sign = "+";					
				}
			}
			
			int size = sb.length();
			if (decLen > 0) {
				size = sb.indexOf(".");
				// When there is no point, or it is at index 0, the whole length counts as the
				// integer part.
				if (size <= 0) {
					size = sb.length();
				}
			}
			
			int diff = intLen - size;
			if (diff > 0) {
				sb.insert(0, zeroFill.substring(0, diff));
			}
			sb.insert(0, sign);				
			robe = sb.toString();
		}
		else {
			robe = num().toString();
		}
		// The comma replaces the point only after padding, so the point search above still works.
		if (isDecPointComma)  {
			robe = robe.replace('.', ',');
        }
		return robe;
	}

	public int hashCode() {
		return num().bigCobDecValue().hashCode();
	}
	
	/**
	 * Equality compares values only, and only against another NumericVar. Field lengths are not
	 * compared.
	 */
	public boolean equals(Object o) {
		if (o instanceof NumericVar) {
			return (compareTo((NumericVar) o) == 0);
		}
		return false;
	}
}
