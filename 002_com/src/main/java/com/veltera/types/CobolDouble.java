package com.veltera.types;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.DivideByZeroException;
import com.veltera.rts.Factory;
import com.veltera.rts.Memory;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Floating point CobolNum (DOUBLE_TYPE): COMP-2 items, exponent literals and the results of any
 * operation with a floating operand. Decimal views of the value (scale, digits, unscaled long)
 * use the shortest decimal form of the double, or the scale given to setScale since the last set.
 * An infinite value (divide by zero) is seen there as 10^31, like the big decimal overflow.
 */
public class CobolDouble extends CobolNum {

	private static final long serialVersionUID = 123L;

	/** The value; a CobolFloat keeps it rounded to float. */
	protected double value;

	/** Scale of the decimal views, -1 for the natural one. */
	private int dspScale = -1;

	CobolDouble(double d) {
		this(DOUBLE_TYPE, d);
	}

	protected CobolDouble(byte type, double d) {
		super(type);
		value = fit(d);
	}

	/** The value as this type keeps it. */
	protected double fit(double d) {
		// Every store goes through fit; here it changes nothing, and CobolFloat rounds to float.
		return d;
	}

	/** Result of an operation with other: a double. */
	protected CobolNum result(double d, CobolNum other) {
		return new CobolDouble(d);
	}

	/** The shortest decimal form of the value. */
	protected BigDecimal naturalDecimal() {
		// Double.toString gives the shortest form: 0.1 reads "0.1", not its exact binary
		// expansion.
		return new BigDecimal(Double.toString(value));
	}

	private BigDecimal decimal() {
		BigDecimal b;
		// NaN reads as 0; infinity as plus or minus 10^31.
		if (Double.isNaN(value))
			b = BigDecimal.ZERO;
		else if (Double.isInfinite(value))
			b = value > 0 ? OVERFLOW : OVERFLOW.negate();
		else {
			// Strip turns 100 into 1E+2 (scale -2), so it is put back to scale 0; 1.50 becomes
			// 1.5.
			b = naturalDecimal().stripTrailingZeros();
			if (b.scale() < 0)
				b = b.setScale(0);
		}
		// Truncates or pads the view only: 2.567 at dspScale 2 reads 2.56, and 1.5 at 3 reads
		// 1.500.
		if (dspScale >= 0)
			b = b.setScale(dspScale, RoundingMode.DOWN);
		return b;
	}

	private static final BigDecimal OVERFLOW = new BigDecimal("10000000000000000000000000000000");

	private static double toDouble(long unscaled, int scale) {
		// Other scales, such as negative ones, convert through BigDecimal.
		if (scale >= 0 && scale < factDouble.length)
			return unscaled / factDouble[scale];
		return BigDecimal.valueOf(unscaled, scale).doubleValue();
	}

	public float floatValue() {
		return (float) value;
	}

	public double doubleValue() {
		return value;
	}

	public BigDecimal bigDecimalValue() {
		return decimal();
	}

	public BigCobolDec bigCobDecValue() {
		BigDecimal b = decimal();
		// 2.5 passes the bytes of 25 with scale 1.
		return new BigCobolDec(b.unscaledValue().toByteArray(), true, b.scale());
	}

	public CobolNum set(long unscaledVal, int scale, boolean rounded) {
		value = fit(toDouble(unscaledVal, scale));
		// Every set clears the display scale, so the views fall back to the shortest form.
		dspScale = -1;
		return this;
	}

	public CobolNum set(BigCobolDec bcd) {
		value = fit(bcd.doubleValue());
		dspScale = -1;
		return this;
	}

	public CobolNum set(float floatVal) {
		value = fit(floatVal);
		dspScale = -1;
		return this;
	}

	public CobolNum set(double doubleVal) {
		value = fit(doubleVal);
		dspScale = -1;
		return this;
	}

	public CobolNum set(CobolNum cn, boolean rounded, boolean overflow) {
		value = fit(cn.doubleValue());
		dspScale = -1;
		return this;
	}

	public CobolNum add(CobolNum cn) {
		// result picks the type: always double here, CobolFloat narrows unless the operand is
		// double.
		return result(value + cn.doubleValue(), cn);
	}

	public void addToMe(short v) {
		value = fit(value + v);
	}

	public void subFromMe(short v) {
		value = fit(value - v);
	}

	public void multiplyByMe(short v) {
		value = fit(value * v);
	}

	public void divideIntoMe(boolean checkDivide, short v) {
		if (v == 0)
			divideIntoMeByZero(checkDivide);
		else
			value = fit(value / v);
	}

	public void addToMe(int v) {
		value = fit(value + v);
	}

	public void subFromMe(int v) {
		value = fit(value - v);
	}

	public void multiplyByMe(int v) {
		value = fit(value * v);
	}

	public void divideIntoMe(boolean checkDivide, int v) {
		if (v == 0)
			divideIntoMeByZero(checkDivide);
		else
			value = fit(value / v);
	}

	public void addToMe(long v) {
		value = fit(value + v);
	}

	public void subFromMe(long v) {
		value = fit(value - v);
	}

	public void multiplyByMe(long v) {
		value = fit(value * v);
	}

	public void divideIntoMe(boolean checkDivide, long v) {
		if (v == 0)
			divideIntoMeByZero(checkDivide);
		else
			value = fit(value / v);
	}

	/**
	 * Same veltera.checkdiv outcomes as the other types: 1 throws, 2 and -2 give 0, 3 and -3 keep
	 * the value (divide by 1), anything else an undefined (infinite) result.
	 */
	public void divideIntoMeByZero(boolean checkDivide) throws DivideByZeroException {
		// Without checkDivide this takes the default branch, an infinite value.
		switch (checkDivide ? CHECKDIV_PROPERTY : 0) {
		default:
			value = Double.POSITIVE_INFINITY;
			break;
		case 1:
			throw new DivideByZeroException();
		case 2:
			value = 0;
			break;
		case 3:
			break;
		case -3:
			Factory.log("CHECK DIVIDE: detected divide by 0 assumed divide by 1");
			break;
		case -2:
			Factory.log("CHECK DIVIDE: detected divide by 0 assumed result is 0");
			value = 0;
			break;
		case -1:
			Factory.log("CHECK DIVIDE: detected divide by 0 assumend undefined result");
			value = Double.POSITIVE_INFINITY;
			break;
		}
	}

	public CobolNum add1() {
		return result(value + 1, this);
	}

	public CobolNum subtract(CobolNum cn) {
		return result(value - cn.doubleValue(), cn);
	}

	public CobolNum subtract1() {
		return result(value - 1, this);
	}

	public CobolNum multiply(CobolNum cn) {
		return result(value * cn.doubleValue(), cn);
	}

	public CobolNum multiply36(CobolNum cn) {
		return multiply(cn);
	}

	public CobolNum divide(boolean checkDivide, CobolNum cn, int scale, boolean rounded) {
		return divideDouble(checkDivide, value, cn.doubleValue(), scale, rounded);
	}

	public int compareTo(CobolNum cn) {
		double o = cn.doubleValue();
		// A NaN on either side compares equal, since both tests are false.
		return value < o ? -1 : (value > o ? 1 : 0);
	}

	public int compareTo(long unscaledVal, int scale) {
		double o = toDouble(unscaledVal, scale);
		return value < o ? -1 : (value > o ? 1 : 0);
	}

	private static final boolean[] dummy = new boolean[1];

	/**
	 * The unscaled value at scale(); overflow[0] is set when it has more than 18 digits, and the
	 * integer part is returned then.
	 */
	public long getUnscaledLong(boolean[] overflow) {
		BigDecimal b = decimal();
		// Precision counts every digit: 1234567890.123456789 has 19, overflows and returns
		// 1234567890.
		overflow[0] = b.precision() > MAX_LN_DIGITS;
		if (overflow[0])
			return b.setScale(0, RoundingMode.DOWN).longValue();
		// The unscaled value at the natural scale: 2.5 gives 25.
		return b.unscaledValue().longValue();
	}

	public long getUnscaledLong() {
		return getUnscaledLong(dummy);
	}

	/**
	 * The unscaled value, big-endian two's complement in numbytes bytes: padded with the sign,
	 * or cut to the low-order bytes.
	 */
	public void toBinaryByteArray(Memory mem, int offset, int numbytes) {
		byte[] b = new byte[numbytes];
		// Built in a scratch array, then copied into memory in one call.
		toBinaryByteArray(b, 0, numbytes);
		mem.set(offset, b, 0, numbytes);
	}

	public void toBinaryByteArray(byte[] mem, int offset, int numbytes) {
		BigInteger u = decimal().unscaledValue();
		byte[] mag = u.toByteArray();
		// Short values are padded with the sign: -1 in 2 bytes is FF FF. Long ones keep the low
		// bytes: 300 in 1 byte is 0x2C.
		byte pad = (byte) (u.signum() < 0 ? -1 : 0);
		for (; numbytes > mag.length; numbytes--)
			mem[offset++] = pad;
		for (int i = mag.length - numbytes; i < mag.length; i++)
			mem[offset++] = mag[i];
	}

	/**
	 * Keeps digits integer digits and scale fraction digits, dropping the others.
	 */
	public void setSizeDigit(int digits, int scale) {
		// 123.45 with digits 2, scale 1 truncates to 123.4; 1234 mod 10^3 is 234, giving 23.4. The
		// remainder keeps the sign.
		BigDecimal b = decimal().setScale(scale, RoundingMode.DOWN);
		BigInteger u = b.unscaledValue().remainder(BigInteger.TEN.pow(digits + scale));
		value = fit(new BigDecimal(u, scale).doubleValue());
	}

	public void setSizeByteUnsigned(int nbytes) {
		// Scale taken before the change, so the masked unscaled value goes back at the same scale.
		int s = scale();
		value = fit(toDouble(getUnscaledLong() & factBytes[nbytes][0], s));
	}

	public void setSizeByteSigned(int nbytes) {
		int s = scale();
		long u = getUnscaledLong();
		if ((u & factBytes[nbytes][3]) != 0) {
			u &= factBytes[nbytes][1];
			u |= factBytes[nbytes][2];
		} else
			u &= factBytes[nbytes][1];
		value = fit(toDouble(u, s));
	}

	public void setScale(int scale, boolean rounded, boolean enforceOv) {
		// NaN, infinity or a negative scale leaves both value and views unchanged.
		if (!Double.isNaN(value) && !Double.isInfinite(value) && scale >= 0) {
			// Rounds the value itself, then fixes the view scale: 2.567 at 2 gives 2.57 rounded,
			// 2.56 otherwise.
			value = fit(decimal().setScale(scale,
					rounded ? RoundingMode.HALF_UP : RoundingMode.DOWN).doubleValue());
			dspScale = scale;
		}
	}

	/**
	 * Rounds half away from zero at nDigits digits from the right of the unscaled value, keeping
	 * the scale.
	 */
	public void roundUpIfNeeded(int nDigits) {
		BigDecimal b = decimal();
		// 1.2355 with nDigits 2 becomes 1.24; nDigits outside 1..scale leaves the value as it is.
		if (nDigits > 0 && nDigits <= b.scale())
			value = fit(b.setScale(b.scale() - nDigits, RoundingMode.HALF_UP).doubleValue());
	}

	public int scale() {
		return decimal().scale();
	}

	public int precision() {
		return decimal().precision();
	}

	public int signum() {
		// NaN gives 0.
		return value > 0 ? 1 : (value < 0 ? -1 : 0);
	}

	public void negateMe() {
		// No fit needed: negation is exact for a float value too.
		value = -value;
	}

	public CobolNum negate() {
		return result(-value, this);
	}

	public void shift(int shifter) {
		// A negative shifter divides: 2.5 with -1 gives 0.25, up to double rounding.
		value = fit(value * Math.pow(10, shifter));
	}

	public String toString() {
		return decimal().toPlainString();
	}

	public int shortValue() {
		// Truncates toward zero through long, then narrows: 70000.9 gives 70000, as a short 4464.
		return (short) (long) value;
	}

	public int intValue() {
		return (int) (long) value;
	}

	public long longValue() {
		return (long) value;
	}

	private long rounded() {
		// Half away from zero on the decimal view: 2.5 gives 3, -2.5 gives -3.
		return decimal().setScale(0, RoundingMode.HALF_UP).longValue();
	}

	public int shortValue(boolean rounded) {
		return rounded ? (short) rounded() : shortValue();
	}

	public int intValue(boolean rounded) {
		return rounded ? (int) rounded() : intValue();
	}

	public long longValue(boolean rounded) {
		return rounded ? rounded() : longValue();
	}

	/** The greatest integer not above the value: -2.5 gives -3. */
	public CobolNum integerFunc() {
		return result(Math.floor(value), this);
	}

	/** The integer part: -2.5 gives -2. */
	public CobolNum integerPart() {
		return result(value < 0 ? Math.ceil(value) : Math.floor(value), this);
	}

	public void toCobolByteArray(byte[] encByteArray, int mainScale, byte[] enc_digits) {
		bigCobDecValue().toCobolByteArray(encByteArray, mainScale, enc_digits);
	}

	public int toByteArray(byte[] ba) {
		return bigCobDecValue().toByteArray(ba, PicDisplay.encoded_digits);
	}

	/** A floating target never overflows; for a fixed one the integer digits are counted. */
	public boolean isOverflow(CobolNum intLoc, int numDigits) {
		if (intLoc.type == DOUBLE_TYPE || intLoc.type == FLOAT_TYPE)
			return false;
		BigDecimal b = decimal();
		// Integer digits are precision minus scale: 123.45 has 3, an overflow for 2 digits.
		return b.precision() - b.scale() > numDigits;
	}

	public boolean isOverflowByte(CobolNum intLoc, int numBytes, boolean signed) {
		// Floating targets and binary fields over 8 bytes are never reported as overflow.
		if (intLoc.type == DOUBLE_TYPE || intLoc.type == FLOAT_TYPE || numBytes > 8)
			return false;
		return isLongOverflowByte(getUnscaledLong(), numBytes, signed, scale() - intLoc.scale());
	}
}
