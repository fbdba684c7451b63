/*
 * Abstract base for numeric storage items that keeps a cached CobolNum (theValue) in step with the
 * item's bytes in memory. Subclasses supply updateCache, which decodes memory into the cache, and
 * updateMemory, which encodes the cache back into memory. Every read goes through num(), which
 * reloads the cache unless the item is final. Every write funnels into set(long, int, boolean,
 * boolean) or set(CobolNum, boolean, boolean), which check overflow, fix sign and scale, truncate
 * on overflow and then write memory. The remaining overloads only convert Java values into those
 * two calls, and static helpers build literals and decimal text.
 */
package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Base numeric class.
 */
public abstract class NumericVar extends CobolVar implements INumericVar, EncBytes {
	/**
	 * If set, toString pads the integer part with leading zeroes
	 */
	public static final boolean showZeroes = Config.getBooleanProperty(".gui.show_zeroes", false);
	/**
	 * Flag to check if the value of the numeric variables is valid. Setup by
	 * the field ".check.numeric_content".
	 */
	public static int checkNC = 0;
	static {
		// Only the first character of the property is tested: Y, y, S, s, T, t or 1 give 1, and N,
		// n, F, f or 0 give 0. Any other text is read as an integer, so -1 selects the logging
		// branch of checkNumericContent.
		String checkNCVal = Config.getProperty3(".check.numeric_content", "N");
		char c = checkNCVal.charAt(0);
		if (c == 'Y' || c == 'y' || c == 'S' || c == 's' || c == 'T' || c == 't' || c == '1') {
			checkNC = 1;
		} else if (c == 'N' || c == 'n' || c == 'F' || c == 'f' || c == '0') {
			checkNC = 0;
		} else {
			checkNC = Config.getIntProperty(".check.numeric_content", 0);
		}
	}
	/**
	 * Holds 32 zeroes, so toString can pad at most 32 leading digits through substring.
	 */
	public static final String zeroFill = "00000000000000000000000000000000";
	static final CobolNum zero = CobolNum.noo(0L, 0);

	private static final long serialVersionUID = 123L;

	/**
	 * Actual integer length
	 */
	final short intLen;
	/**
	 * Actual decimal length
	 */
	final short decLen;
	/**
	 * If storage is signed
	 */
	final boolean signed;

	/**
	 * Temporary value used to store the cobol num extracted from internal
	 * representation
	 */
	public CobolNum theValue;
	/**
	 * If true, overflow is checked against the length in bytes instead of
	 * the number of digits
	 */
	protected boolean lenInBytes;
	/**
	 * Filled from getLen() in the constructors and used as the byte size in the lenInBytes
	 * overflow checks and truncation.
	 */
	protected int len;
	/**
	 * Recomputed by updateEnd and shifted by setAddressRecur when the item is relocated.
	 */
	protected int end;

	/**
	 * Must decode the item's bytes in mem into num, overwriting the cache in place.
	 */
	abstract void updateCache(Memory mem, CobolNum num);

	/**
	 * Must encode num into the item's bytes in mem; the set methods call it as their last step.
	 */
	abstract void updateMemory(Memory mem, CobolNum num);

	public void setZero() {
		defaultInitialize();
	}

	public void setAllZero() {
		defaultInitialize();
	}

	/**
	 * Number of digits of a binary item; when no digits are declared the
	 * maximum for its size in bytes is used.
	 */
	protected static int bDigits(int bytes, int intDigits, int decDigits) {
		// When no digits are declared, XLEN is indexed by byte count, so 4 bytes gives 9 digits;
		// bytes must lie within 0 to 18 or the lookup throws.
		int digits = intDigits + decDigits;
		if (digits == 0) {
			digits = XLEN[bytes];
		}
		return digits;
	}

	NumericVar(Memory mem, int offset, int intLen, int decLen, boolean signed, int size, int[] dimensionsSize,
			int[] dimensions, String name, boolean isDecPointComma) {
		super(mem, offset, size, dimensionsSize, dimensions, name, isDecPointComma);

		this.intLen = (short) intLen;
		this.decLen = (short) decLen;
		this.signed = signed;

		// The cache is created with the full digit count and the declared scale before len and end
		// are read, so later sets only rescale it.
		theValue = CobolNum.get(this.intLen + this.decLen, this.decLen);
		len = getLen();
		end = getEnd();
	}

	NumericVar(CobolVar parent, int offset, int intLen, int decLen, boolean signed, int size,
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		super(parent, offset, size, dimensionsSize, dimensions, name, isDecPointComma);

		this.intLen = (short) intLen;
		this.decLen = (short) decLen;
		this.signed = signed;

		theValue = CobolNum.get(this.intLen + this.decLen, this.decLen);
		len = getLen();
		end = getEnd();
	}

	/**
	 * Try to compute the number of characters needed to make a cobol alphanumeric
	 * variable compatible with this variable.
	 */
	int getAlphaBuffSize() {
		// Traced for 5 integer digits, 2 decimals, signed: 5+1=6, sign makes 7, decimals add 2+1,
		// giving 10.
		int buffSize = intLen + 1;
		if (signed) {
			buffSize++;
		}
		if (decLen > 0) {
			buffSize += decLen + 1;
		}
		return buffSize;
	}

	protected Object clone() {
		NumericVar var;
		try {
			var = (NumericVar) super.clone();
			// The copy gets its own CobolNum, so a clone and its source never write through one
			// shared cache.
			var.theValue = CobolNum.noo(theValue);
		} catch (CloneNotSupportedException ex) {
			var = null;
		}
		return var;
	}

	protected void updateEnd() {
		end = getEnd();
	}

	public boolean isSigned() {
		return signed;
	}

	public NumericVar set(CobolVar other) {
		// Double dispatch: the source's moveTo overload picks the conversion for this target type.
		other.moveTo(this);
		return this;
	}

	/**
	 * Store edited values in storage
	 */
	public boolean set(Memory mem, int off, int itemLen, boolean checkSize) {
		boolean ret = super.set(mem, off, itemLen, getLen(), checkSize);
		// After the raw bytes are copied the cache is reloaded, so num() and later arithmetic see
		// the new content.
		this.updateCache(this.memory.getMemory(), theValue);
		return ret;
	}

	public boolean set(Memory mem, int off, int itemLen, int len, boolean checkSize) {
		boolean ret = super.set(mem, off, itemLen, len, checkSize);
		this.updateCache(this.memory.getMemory(), theValue);
		return ret;
	}

	public boolean set(byte[] bytes, int offset, int srcLen, boolean fillAtEnd) {
		// As from a Memory (READ INTO, setUsingMaxLen): the cache is reloaded from the bytes written.
		boolean ret = super.set(bytes, offset, srcLen, fillAtEnd);
		this.updateCache(this.memory.getMemory(), theValue);
		return ret;
	}

	void internalSet(CobolVar other) {
		other.moveTo(this);
	}

	/**
	 * Reads the bytes from off to end inclusive, with one optional leading minus; any other
	 * non-digit throws NumberFormatException. For the bytes -42 it builds 4, then 42, and returns
	 * -42.
	 */
	long parseLong(Memory memory, int off, int end) throws NumberFormatException {
		long val = 0;
		byte c;
		boolean neg = false;
		if ((c = memory.get(off)) == C_MINUS) {
			neg = true;
			off++;
		}
		for (int i = off; i <= end; i++) {
			if ((c = memory.get(i)) < C_0 || c > C_9) {
				throw new NumberFormatException("" + c);
			} else {
				val = val * 10 + c - C_0;
			}
		}
		return neg ? -val : val;
	}

	/**
	 * Parses a plain decimal text held in memory and stores its value in
	 * this numeric variable.
	 */
	void setBytes(Memory paramMem, int offParam, int lenParam) {
		// A null memory leaves the value unchanged; text that is all spaces, or that fails to
		// parse, stores zero.
		if (paramMem != null) {
			int off = offParam;
			int _end = off + lenParam - 1;
			while (off <= _end && paramMem.get(off) == C_SPACE) {
				off++;
			}
			while (_end >= off && paramMem.get(_end) == C_SPACE) {
				_end--;
			}
			// After trimming, i stops on the first point; if none is found the whole text is an
			// integer.
			if (_end + 1 - off > 0) {
				boolean end = true;
				int i = off;
				for (; i <= _end; i++) {
					if (paramMem.get(i) == C_POINT) {
						end = false;
						break;
					}
				}

				if (end) {
					try {
						this.set(this.parseLong(paramMem, off, _end), 0,
								false, false);
					} catch (NumberFormatException ex2) {
						this.set(0, 0, false, false);
					}
				} else {
					// Digits after the point beyond decLen are dropped, not rounded. With decLen
					// 2, the text 12.345 gives dec 3, capped to 2: 12*100 = 1200, plus 34, stores
					// 1234 at scale 2, that is 12.34.
					int dec = _end - i;
					if (dec > this.decLen) {
						dec = this.decLen;
					}

					try {
						if (dec > 0) {
							long ind = 0;
							ind = this.parseLong(paramMem, off, i - 1)
									* CobolNum.fact[dec];
							// A leading minus makes the fraction digits subtract, so the
							// sign applies to the whole value.
							if (ind < 0 || paramMem.get(off) == C_MINUS) {
								// For -1.50, the integer part gives -100 and 50 is subtracted,
								// giving -150. The minus test covers -0.5, whose integer part
								// parses to 0.
								ind -= this.parseLong(paramMem, i + 1, i + dec);
							} else {
								ind += this.parseLong(paramMem, i + 1, i + dec);
							}

							this.set(ind, dec, false, false);
						} else {
							// Reached when the target has no decimals or nothing follows the
							// point, so only the integer part is stored.
							this.set(this.parseLong(paramMem, off, i - 1), dec, false, false);
						}
					} catch (NumberFormatException ex) {
						this.set(0, 0, false, false);
					}
				}
			} else {
				this.set(0, 0, false, false);
			}
		}
	}

	public boolean set(String paramString) {
		// Parsed with a period as the decimal point, whatever this item's isDecPointComma is.
		CobolNum num = CobolNum.get(paramString, false);
		return this.set(num);
	}

	public boolean set(CobolNum paramCobNum) {
		return this.set(paramCobNum, false, false);
	}

	public boolean set(Object paramObject) {
		// CobolNum, NumericVar, BigDecimal, Double and Float each take a typed path; any other
		// object is stored through its toString text, and null throws NullPointerException.
		if (paramObject != null) {
			if (paramObject instanceof CobolNum) {
				return this.set((CobolNum) paramObject);
			} else if (paramObject instanceof NumericVar) {
				NumericVar nvar = (NumericVar) paramObject;
				return this.set(nvar.num());
			} else if (paramObject instanceof BigDecimal) {
				return this.set((BigDecimal) paramObject);
			} else if (paramObject instanceof Double) {
				return this.set(((Double) paramObject).doubleValue());
			} else {
				return paramObject instanceof Float
						? this.set(((Float) paramObject).doubleValue())
						: this.set(paramObject.toString());
			}
		} else {
			throw new NullPointerException();
		}
	}

	public boolean set(boolean paramBoolean) {
		return this.set(paramBoolean ? 1L : 0L, 0, false, false);
	}

	public boolean set(byte paramByte) {
		return this.set((long) paramByte, 0, false, false);
	}

	public boolean set(char paramChar) {
		return this.set((long) paramChar, 0, false, false);
	}

	public boolean set(short paramShort) {
		return this.set((long) paramShort, 0, false, false);
	}

	public boolean set(int paramInt) {
		return this.set((long) paramInt, 0, false, false);
	}

	public boolean set(long paramLong) {
		return this.set(paramLong, 0, false, false);
	}

	public boolean set(float paramFloat) {
		CobolNum num = CobolNum.noo((double) paramFloat);
		return this.set(num, false, false);
	}

	public boolean set(double paramDouble) {
		CobolNum num = CobolNum.noo(paramDouble);
		return this.set(num, false, false);
	}

	public boolean set(BigCobolDec paramBigCobDec) {
		// Up to 18 digits, the unscaled value fits a long and a scaled long CobolNum is built;
		// longer values use the general constructor.
		if (paramBigCobDec.precision() > 18) {
			return this.set(CobolNum.noo(paramBigCobDec), false, false);
		} else {
			int s = paramBigCobDec.scale();
			CobolNum num = CobolNum.noo(paramBigCobDec.unscaled18Digits(s), s);
			return this.set(num, false, false);
		}
	}

	public boolean set(BigDecimal paramBigDec) {
		BigInteger bi = paramBigDec.unscaledValue();
		// An unscaled value of at most 63 bits fits a long. For example, 123.45 has unscaled value
		// 12345 and scale 2.
		if (bi.bitLength() > 63) {
			CobolNum num = CobolNum.noo(paramBigDec);
			return this.set(num, false, false);
		} else {
			CobolNum num = CobolNum.noo(bi.longValue(), paramBigDec.scale());
			return this.set(num, false, false);
		}
	}

	public boolean set(byte[] paramArrayOfByte) {
		return this.set(paramArrayOfByte, 0, paramArrayOfByte.length, true);
	}

	public boolean toboolean() {
		return this.num().signum() != 0;
	}

	public byte tobyte() {
		// The int result is narrowed by a Java cast that keeps the low 8 bits, so 300 becomes 44.
		return (byte) this.num().intValue();
	}

	public char tochar() {
		return (char) this.num().intValue();
	}

	public short toshort() {
		return (short) this.num().intValue();
	}

	public int toint() {
		return this.num().intValue();
	}

	public long tolong() {
		return this.num().longValue();
	}

	public float tofloat() {
		return this.num().floatValue();
	}

	public double todouble() {
		return this.num().doubleValue();
	}

	/**
	 * Store edited values referencing them to the scale. It also test for
	 * overflow then assign a new value only if possible or makes the
	 * memory overflow
	 */
	public boolean set(long paramLong, int scale, boolean round, boolean ignoresize) {
		// A final item is never written and reports true, the same result as a skipped size error.
		if (isFinal) {
			return true;
		}
		// d is the number of supplied fraction digits beyond the item's scale; rounding happens
		// only when there are extra digits, and before the overflow test.
		int d = scale - this.decLen;
		if (round && d > 0) {
			paramLong = CobolNum.roundUpIfNeeded(paramLong, d);
		}
		boolean overflow;
		if (this.lenInBytes) {
			// Items sized in bytes test the value against the byte capacity; the others test it
			// against intLen integer digits.
			overflow = CobolNum.isLongOverflowByte(paramLong, this.len, this.signed, d);
			// With ignoresize, an overflowing value leaves storage untouched and the call returns
			// true.
			if (overflow && ignoresize) {
				return true;
			}

		} else {
			overflow = CobolNum.isLongOverflow(paramLong, scale, this.intLen);
			if (overflow && ignoresize) {
				return true;
			}
		}

		// Unsigned items keep the absolute value, so -5 is stored as 5.
		if (!this.signed && paramLong < 0L) {
			paramLong = -paramLong;
		}

		this.theValue.set(paramLong, scale);
		if (this.decLen != scale) {
			this.theValue.setScale(this.decLen, false, this.lenInBytes);
		}

		// On overflow the value is cut to the byte size or to intLen digits before it is written,
		// so storage always receives a value that fits.
		if (overflow) {
			if (this.lenInBytes) {
				if (this.signed) {
					this.theValue.setSizeByteSigned(this.len);
				} else {
					this.theValue.setSizeByteUnsigned(this.len);
				}
			} else {
				this.theValue.setSizeDigit(this.intLen, this.decLen);
			}
		}

		this.updateMemory(this.memory.getMemory(), this.theValue);
		// false means the value was stored.
		return false;
	}

	public void addToMe(long paramLong) {
		// num() returns theValue itself, so the sum is formed in the cache, and set then re-checks
		// its size and writes it to memory.
		CobolNum num = this.num();
		num.addToMe(paramLong);
		this.set(num);
	}

	public void subFromMe(long paramLong) {
		CobolNum num = this.num();
		num.subFromMe(paramLong);
		this.set(num);
	}

	public void multiplyByMe(long paramLong) {
		this.set(this.num().multiply(CobolNum.noo(paramLong, 0)));
	}

	public void divideIntoMe(long paramLong) {
		this.divideIntoMe(false, paramLong);
	}

	public void divideIntoMe(boolean chkZero, long paramLong) {
		// With checking on and a zero divisor, the cache handles the zero case and is written back
		// directly, bypassing set's overflow steps.
		if (chkZero && paramLong == 0L) {
			this.theValue.divideIntoMeByZero(chkZero);
			this.updateMemory(this.memory.getMemory(), this.theValue);
		} else {
			CobolNum num = this.num();
			num.divideIntoMe(paramLong);
			this.set(num);
		}
	}

	public boolean set(CobolNum paramNum, boolean round, boolean ignoresize) {
		if (isFinal) {
			return true;
		}

		// The caller's number is copied before rescaling, so rounding never changes the argument.
		if (round && decLen < paramNum.scale()) {
			paramNum = CobolNum.noo(paramNum);
			paramNum.setScale(decLen, round, this.lenInBytes);
		}

		boolean overflow;
		if (this.lenInBytes) {
			// The overflow test is given theValue as well as the limits, since the result goes
			// into that object.
			overflow = paramNum.isOverflowByte(this.theValue, this.len, this.signed);
			if (overflow && ignoresize) {
				return true;
			}

		} else {
			overflow = paramNum.isOverflow(this.theValue, this.intLen);
			if (overflow && ignoresize) {
				return true;
			}
		}

		this.theValue.set(paramNum, round, this.lenInBytes);
		if (!this.signed && this.theValue.signum() < 0) {
			this.theValue.negateMe();
		}

		// Rescaling uses paramNum's original scale, which differs from decLen unless the rounding
		// step above already rescaled the copy.
		if (this.decLen != paramNum.scale()) {
			this.theValue.setScale(this.decLen, round, this.lenInBytes);
		}

		if (overflow) {
			if (this.lenInBytes) {
				if (this.signed) {
					this.theValue.setSizeByteSigned(this.len);
				} else {
					this.theValue.setSizeByteUnsigned(this.len);
				}
			} else {
				this.theValue.setSizeDigit(this.intLen, this.decLen);
			}
		}

		this.updateMemory(this.memory.getMemory(), this.theValue);
		return false;
	}

	public CobolNum num() {
		// Final items skip the reload and return the cache as it stands.
		if (!isFinal) {
			this.updateCache(this.memory.getMemory(), this.theValue);
		}
		return this.theValue;
	}

	public void updateCache() {
		this.updateCache(this.memory.getMemory(), this.theValue);
	}

	long getLong() {
		return this.num().getUnscaledLong();
	}

	public int compareTo(NumericVar var) {
		return this.num().compareTo(var.num());
	}

	public int compareTo(CobolNum num) {
		return this.num().compareTo(num);
	}

	public int compareTo(CobolVar var) {
		// Comparison against a general variable is delegated to that variable's own logic and the
		// sign is inverted to keep this item on the left.
		return -var.compareTo(this);
	}

	public int compareTo(NumericLiteralAll var) {
		return -var.compareTo(this);
	}

	public int compareTo(NumericVar var, int[] index) {
		// The index argument is not used; the comparison is the same as without it.
		return this.num().compareTo(var.num());
	}

	public int compareTo(CobolVar var, int[] index) {
		return -var.compareTo(this, index);
	}

	public int compareTo(NumericLiteralAll var, int[] index) {
		return -var.compareTo(this, index);
	}

	public int integer() {
		return this.num().intValue();
	}

	public int scale() {
		return this.decLen;
	}

	public int intLength() {
		return this.intLen;
	}

	/**
	 * Constructs a Literal object.
	 * @param s the string representation of the literal
	 * @param commaDec	if true use a comma as decimal point
	 * @return a new Literal object
	 */
	public static NumericVar literal(String s, boolean commaDec) {
		CobolNum num = CobolNum.get(s, commaDec);
		return getLiteral(num, commaDec);
	}

	public static NumericVar literalF(String s, boolean commaDec) {
		CobolNum num = CobolNum.getF(s, commaDec);
		return getLiteral(num, commaDec);
	}

	/**
	 * A negative precision marks a float or double number; otherwise integer digits are precision
	 * minus scale, so precision 5 with scale 2 gives 3.
	 */
	private static NumericVar getLiteral(CobolNum num, boolean commaDec) {
		NumericVar l;
		int dec = num.scale();
		int intDigits = num.precision();
		if (intDigits < 0) { // float or double
			l = Literal.get.num(num.doubleValue(), commaDec);
		} else {
			intDigits -= dec;
			l = Literal.get.num(num, intDigits, dec, commaDec);
		}
		return l;
	}

	/**
	 * Constructs a Literal object.
	 * @param v the double representation of the literal
	 * @param commaDec	if true use a comma as decimal point
	 * @return a new Literal object
	 */
	public static NumericVar literal(double v, boolean commaDec) {
		return Literal.get.num(v, commaDec);
	}

	/**
	 * Constructs a Literal object.
	 * @param num the Cobol number
	 * @param commaDec	if true use a comma as decimal point
	 * @return a new Literal object
	 */
	public static NumericVar literal(CobolNum num, boolean commaDec) {
		NumericVar l;
		// Type 2 numbers are rebuilt from their double value and type 3 numbers from their float
		// value; all others keep their digits and scale.
		if (num.getType() == 2) {
			l = Literal.get.num(num.doubleValue(), commaDec);
		} else if (num.getType() == 3) {
			l = Literal.get.num(num.floatValue(), commaDec);
		} else {
			l = Literal.get.num(num, num.precision(), num.scale(), commaDec);
		}
		return l;
	}

	/**
	 * Constructs a Literal object.
	 * @param num the Cobol number
	 * @param intDigits the integer part of the literal
	 * @param dec the decimal part of the literal
	 * @param commaDec	if true use a comma as decimal point
	 * @return a new Literal object
	 */
	public static NumericVar literal(CobolNum num, int intDigits, int dec, boolean commaDec) {
		return Literal.get.num(num, intDigits, dec, commaDec);
	}

	/**
	 * Constructs a Literal object.
	 * @param v the unscaled value of the literal
	 * @param intDigits the integer part of the literal
	 * @param dec the decimal part of the literal
	 * @param commaDec	if true use a comma as decimal point
	 * @return a new Literal object
	 */
	public static NumericVar literal(long v, int intDigits, int dec, boolean commaDec) {
		return Literal.get.num(v, intDigits, dec, commaDec);
	}

	public CobolVar moveTo(NumericVar paramNumVar) {
		// The move neither rounds nor ignores size errors, so overflowing values are truncated to
		// fit the target.
		paramNumVar.set(this.num(), false, false);
		return this;
	}

	public CobolVar moveTo(PicNumEdit paramPicNumEdit) {
		paramPicNumEdit.set(this);
		return this;
	}

	public CobolVar moveTo(PicN paramPicN) {
		paramPicN.set(this);
		return this;
	}

	public CobolVar moveTo(PicX paramPicX) {
		paramPicX.set(this);
		return this;
	}

	public int compareTo(Pic1 pic) {
		return -pic.compareTo(this);
	}
	public CobolVar moveTo(Pic1 pic) {
		pic.set(tolong());
		return this;
	}

	public boolean isInteger() {
		if (!isNumeric()) {
			return false;
		}
		if (decLen == 0) {
			return true;
		}
		// the unscaled value is an integer when it is a multiple of 10^decLen
		long factor = 1L;
		// With decLen 2 the factor is 100: unscaled 1200 (12.00) gives remainder 0, so true, while
		// 1250 (12.50) gives 50, so false.
		for (int i = 0; i < decLen; i++) {
			factor *= 10L;
		}
		return (getLong() % factor) == 0;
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

	public java.lang.Object getId() {
		// The unscaled value, cut to int, serves as the key for the object lookup.
		return ObjectVar.getId((int) this.getLong());
	}

	public NumericVar setId(Object paramObject) {
		this.set(ObjectVar.ssetId(paramObject), 0, false, false);
		return this;
	}

	public INumericVar setIId(Object id) {
		return setId(id);
	}

	public NumericVar at(int[] v) {
		return (NumericVar) intAt(v);
	}

	public NumericVar at(int s) {
		return (NumericVar) intAt(s);
	}

	public NumericVar atNC(int[] v) {
		return (NumericVar) intAtNC(v);
	}

	public NumericVar atNC(int s) {
		return (NumericVar) intAtNC(s);
	}

	public NumericVar offs(int v) {
		return (NumericVar) intOffs(v);
	}

	public NumericVar offsNC(int s) {
		return (NumericVar) intOffsNC(s);
	}

	public NumericVar setDepending(CobolVar s) {
		return (NumericVar) intSetDepending(s);
	}

	/**
	 * Both flag setters return this so calls can be chained.
	 */
	public NumericVar byVal() {
		byValue = true;
		return this;
	}

	public NumericVar byRef() {
		byValue = false;
		return this;
	}

	public NumericVar copy() {
		return (NumericVar) intCopy();
	}

	protected int getCategory() {
		return 4;
	}

	int internalCompare(ICobolVar paramICobolVar) {
		return -((CobolVar) paramICobolVar).compareTo(this);
	}

	public String toString() {
		return toString(isDecPointComma, false);
	}

	public String toString(boolean commaDec) {
		return toString(commaDec, false);
	}

	public String toStringNoGui() {
		return toString(isDecPointComma, true);
	}

	public String toString(boolean commaDec, boolean noGui) {
		String out;		
		// Padding applies only when the show_zeroes setting is on and the caller does not ask for
		// the plain text.
		if (noGui || !NumericVar.showZeroes) {
			out = num().toString();
		} else {
			String sign;
			CobolNum num = num();
			StringBuffer val = new StringBuffer(num.toString());
			if (signed) {
				if (num.isNegative()) {
					sign = "-";
					val.deleteCharAt(0);
				} else {
					sign = "+";
				}
			} else {
				sign = "";
			}
			// For signed, intLen 5, decLen 2 and the text -12.50: the minus is removed, the point
			// is at index 2, so 3 zeroes are added, giving -00012.50. If there is no point, or it
			// is at index 0, the whole length counts as integer digits.
			int czeros;
			if (decLen > 0) {
				czeros = val.indexOf(".");
				if (czeros <= 0) {
					czeros = val.length();
				}
			} else {
				czeros = val.length();
			}
			czeros = intLen - czeros;
			if (czeros > 0) {
				val.insert(0, zeroFill.substring(0, czeros));
			}
			val.insert(0, sign);
			out = val.toString();
		}
		// The comma swap runs last, so it also applies to padded output.
		if (commaDec) {
			out = out.replace('.', ',');
		}

		return out;
	}

	public int hashCode() {
		// hashCode and equals both go through num(), so they read the current memory value.
		return num().bigCobDecValue().hashCode();
	}

	public boolean equals(Object paramObject) {
		// Only other numeric items can be equal, and only when their values compare equal.
		return paramObject instanceof NumericVar
				? (compareTo((NumericVar) paramObject) == 0)
				: false;
	}

	/*---- CONSTANTS ----*/
	public static final int[] XLEN = {0, 2, 4, 7, 9, 12, 14, 15, 18, 21, 24, 26, 28, 31, 31, 33, 35,
			35, 38};

	/**
	 * Each table has ten rows indexed by digit value; row d holds two byte constants for digit d.
	 */
	final static byte[][] dca_encoded_sign = { {C_0, C_BC}, {C_1, C_J}, {C_2, C_K}, {C_3, C_L},
			{C_4, C_M}, {C_5, C_N}, {C_6, C_O}, {C_7, C_P}, {C_8, C_Q}, {C_9, C_R}};

	final static byte[][] dci_encoded_sign = { {C_BO, C_BC}, {C_A, C_J}, {C_B, C_K}, {C_C, C_L},
			{C_D, C_M}, {C_E, C_N}, {C_F, C_O}, {C_G, C_P}, {C_H, C_Q}, {C_I, C_R}};

	final static byte[][] dcm_encoded_sign = { {C_0, C_p}, {C_1, C_q}, {C_2, C_r}, {C_3, C_s},
			{C_4, C_t}, {C_5, C_u}, {C_6, C_v}, {C_7, C_w}, {C_8, C_x}, {C_9, C_y}};

	final static byte[][] dcb_encoded_sign = { {C_0, C_BB}, {C_1, C_A}, {C_2, C_B}, {C_3, C_C},
			{C_4, C_D}, {C_5, C_E}, {C_6, C_F}, {C_7, C_G}, {C_8, C_H}, {C_9, C_I}};

	final static byte[][] dcr_encoded_sign = { {C_0, C_SPACE}, {C_1, C_EXCL_MK}, {C_2, C_QUOT_MK},
			{C_3, C_NUM_SN}, {C_4, C_DOLLAR}, {C_5, C_PERCENT}, {C_6, C_AMP}, {C_7, C_APOST},
			{C_8, C_L_PAR}, {C_9, C_R_PAR}};

	/**
	 * Indexes 0 to 9 hold the digit characters, 10 holds the minus and 11 holds the point.
	 */
	final static byte[] encoded_digits = {C_0, C_1, C_2, C_3, C_4, C_5, C_6, C_7, C_8, C_9,
			C_MINUS, C_POINT};

	/**
	 * Shared zero literal with one integer digit and no decimals.
	 */
	public static final NumericVar ZERO = Literal.get.num(0, 1, 0, false);

	/**
	 * Turns a buffer of digit values (0-9) into a decimal number: the last
	 * s digits are the fraction and leading zeroes are dropped.
	 */
	static BigCobolDec getBD(char[] chars, int off, boolean neg, int s) {

		// chars holds digit values rather than characters, and any value above 9 becomes '0'. For
		// s > 0 the integer digits move one slot left to make room for the point, so off must be
		// at least 1, or 2 when neg.
		if (s > 0) {
			int end = chars.length - 1;
			for (int i = s; i > 0; i--) {
				if (chars[end] <= 9) {
					chars[end] += '0';
				} else {
					chars[end] = '0';
				}
				end--;
			}
			for (int i = off; i <= end; i++) {
				if (chars[i] <= 9) {
					chars[i - 1] = (char) (chars[i] + '0');
				} else {
					chars[i - 1] = '0';
				}
			}
			// Traced with off 2, s 2 and digits 0,1,2,3: the fraction becomes 23, the shift writes
			// 01 at index 1, the point goes at index 3, and the text is 01.23. Zero skipping gives
			// 1.23, and neg gives -1.23.
			chars[end] = '.';
			off--;
		} else {
			for (int i = chars.length - 1; i >= off; i--) {
				if (chars[i] <= 9) {
					chars[i] += '0';
				} else {
					chars[i] = '0';
				}
			}
		}

		// Leading zeroes are skipped, keeping at least the last character; an all-zero integer
		// part leaves the text starting at the point, as in .23.
		for (int i = chars.length - 1; off < i && chars[off] == '0'; off++) {
		}

		if (neg) {
			off--;
			chars[off] = '-';
		}

		return new BigCobolDec(new String(chars, off, chars.length - off));
	}

	protected final void checkNumericContent() {
		// Base items always count as numeric, so only subclasses that override isNumeric reach the
		// checks. Mode 1 throws error 31 with the item name, mode -1 only logs, and any other mode
		// does nothing.
		if (!isNumeric()) {
			if (checkNC == 1) {
				throw new VelteraRuntimeException(31, name == null ? "" : name);
			} else if (checkNC == -1) {
				Factory.log("CHECK NUMERIC CONTENT: detected not numeric " + (name == null ? ""
						: name));
			}
		}
	}

	protected void setAddressRecur(MemMan mm, int add){
		super.setAddressRecur(mm, add);
		// end is shifted by the same amount as the relocation, so it stays aligned with the new
		// address.
		end -= add;
	}
	CobolVar getDefaultValue() {
		return Factory.getFigurativeZero(isDecPointComma);
	}
}
