/*
 * Fixed-point decimal numbers: the inherited signed integer magnitude, stored in base 1E9 words,
 * is read as divided by ten to the power scale. Constructors build that pair from bytes, longs,
 * doubles, strings or another integer. Rescaling moves the magnitude by whole decimal digits.
 * Addition and subtraction align both scales before the inherited addSub and trim low fraction
 * digits to stay within MAX_PRECISION. Multiply and divide also drop low digits when the exact
 * result would not fit. Text, byte, double and long conversions place or remove the decimal point
 * using scale.
 */
package com.veltera.math;

public class BigCobolDec extends BigCobolInt
{
	private static final long serialVersionUID = 1L;

	/**
	 * Rounding modes: ROUND_DOWN truncates the dropped digits, and every other value rounds the
	 * magnitude up when the highest dropped digit is 5 or more, so negatives round away from zero.
	 */
	public static final int ROUND_DOWN = 0;

	public static final int ROUND_HALF_UP = 1;

	public static void main(String[] args)
	{
	}

	public static final BigCobolDec valueOf(long lng)
	{
		return new BigCobolDec(lng);
	}

	public static final BigCobolDec valueOf(long unscaledVal, int scale)
	{
		return new BigCobolDec(unscaledVal, scale);
	}

	/**
	 * Count of digits after the point; unscaled 12345 with scale 2 means 123.45.
	 */
	private int scale;

	/**
	 * Powers of ten from 10^0 to 10^MAX_PRECISION, indexed by scale in doubleValue.
	 */
	static final double dbl10Pow[];
	static {
		dbl10Pow = new double[MAX_PRECISION + 1];
		dbl10Pow[0] = 1;
		for (int i = 1; i <= MAX_PRECISION; i++)
			dbl10Pow[i] = Math.pow(10, i);
	}

	public BigCobolDec()
	{
	}

	/**
	 * 
	 * @param value
	 *            The array containing the unscaled value
	 * @param negative
	 *            The sign
	 * @param scale
	 *            The scale
	 */
	public BigCobolDec(byte[] value, boolean negative, int scale)
	{
		super(value, 0, value.length, negative);
		this.scale = scale;
	}

	/**
	 * 
	 * @param value
	 *            The array containing the unscaled value
	 * @param from
	 *            The offset in value when to begin parsing
	 * @param to
	 *            The last offset in value to parse
	 * @param negative
	 *            The sign
	 * @param scale
	 *            The scale
	 */
	public BigCobolDec(byte[] value, int from, int to, boolean negative,
			int scale)
	{
		super(value, from, to, negative);
		this.scale = scale;
	}

	public BigCobolDec(int i)
	{
		super(i);
	}

	/**
	 * Values of 1E36 or more are clamped to the largest representable
	 * value; digits beyond 36 are lost.
	 * 
	 * @param d
	 */
	public BigCobolDec(double d)
	{
		// The sign is taken first so the digit extraction below works on a non-negative magnitude.
		if (d < 0) {
			negative = true;
			d *= -1;
		}
		int tmp;
		// Four words of 999999999 give the 36-digit maximum.
		if (d >= 1E36) {
			value[0] = value[1] = value[2] = value[3] = 999999999;
			uvi = 3;
			return;
		}
		if (d < 1E-36)
			return;
		int i;
		// Whole-number words are filled from the least significant upward; the last word below 1E9
		// is subtracted from d, leaving only the fraction, so 12.75 stores 12 in word 0 and keeps
		// 0.75.
		for (uvi = i = 0; i < value.length; i++) {
			if (d < 1.0) {
				break;
			}
			if (d >= 1E+9) {
				value[i] = (int) (d % 1E+9);
				d = Math.floor(d / 1E+9);
				uvi++;
			} else {
				value[i] = (int) (d);
				d -= value[i];
				break;
			}
		}
		int p = precision();
		// Each pass shifts the magnitude one decimal place, raises scale and adds the next
		// fraction digit until 36 digits or no fraction remain: 12 becomes 127 with scale 1, then
		// 1275 with scale 2, where d reaches 0.
		while (p < 36 && d > 0) {
			// Add digit after dot
			shift(1);
			scale++;
			double dg = d * 10;
			tmp = (int) dg;
			value[0] += tmp;
			d = dg - tmp;
			p++;
		}
	}

	public BigCobolDec(long lng)
	{
		super(lng);
	}

	/**
	 * 
	 * @param lng
	 *            The unscaled value
	 * @param scale
	 *            The scale
	 */
	public BigCobolDec(long lng, int scale)
	{
		super(lng);
		this.scale = scale;
	}

	/**
	 * 
	 * @param str
	 *            The string representation
	 */
	public BigCobolDec(String str)
	{
		// The point is removed and the digits after it set scale, so "-12.50" is parsed as "-1250"
		// with scale 2.
		int p = str.indexOf('.');
		if (p < 0)
			parseInt(this, str);
		else {
			String s = str.substring(p + 1, str.length());
			this.scale = s.length();
			parseInt(this, str.substring(0, p) + s);
		}
	}

	public BigCobolDec(BigCobolInt i, int scale)
	{
		super(i);
		this.scale = scale;
	}

	/**
	 * 
	 * @param dec
	 *            The BigCobolDec
	 */
	public BigCobolDec(BigCobolDec dec)
	{
		super(dec);
		this.scale = dec.scale;
	}

	public int scale()
	{
		return scale;
	}

	public BigCobolDec setScale(int scale)
	{
		return setScale(scale, ROUND_DOWN);
	}

	/**
	 * 
	 * @param scale
	 * @param roundMode
	 *            BigCobolDec.ROUND_DOWN or BigCobolDec.ROUND_HALF_UP
	 * @return The new BigCobolDec
	 */
	public BigCobolDec setScale(int scale, int roundMode)
	{
		// Works on a copy, so the receiver keeps its scale.
		BigCobolDec dec = new BigCobolDec(this);
		dec.setMyScale(scale, roundMode);
		return dec;
	}

	public void roundUpIfNeeded(int minScale)
	{
		// Digit minScale - 1 is the highest digit below minScale; for unscaled 12346 and minScale
		// 1 it is 6, so 1234 becomes 1235 and is shifted back to 12350. The saved sign is restored
		// if the add flipped it.
		byte dig = getDecDigit(minScale - 1);
		if (dig >= 5) {
			boolean neg = isNegative();
			shift(-minScale);
			uvi = oneDigitAdd(value, uvi, 1, value);
			shift(minScale);
			if (neg != isNegative())
				negateMe();
		}
	}

	public void setMyScale(int scale, int roundMode)
	{
		if (this.scale == scale)
			return;
		// Lowering scale drops digits from the right; raising it appends zeros.
		if (roundMode == ROUND_DOWN)
			shift(scale - this.scale);
		else {
			// The highest dropped digit is at index this.scale - scale - 1: for 1.2350 (12350,
			// scale 4) to scale 2 it is index 1, a 5, so 123 becomes 124, giving 1.24.
			if (scale < this.scale && getDecDigit(this.scale - scale - 1) >= 5) {
				shift(scale - this.scale);
				uvi = oneDigitAdd(value, uvi, 1, value);
			} else
				shift(scale - this.scale);
		}
		this.scale = scale;
	}

	public int toByteArray(byte[] res, byte[] symbols)
	{
		int len = super.toByteArray(res, symbols);
		if (scale == 0)
			return len;
		// symbols[10] is the sign, symbols[11] the decimal point, symbols[0] the zero
		int index = res[0] == symbols[10] ? 1 : 0;
		// delta is the count of digits before the point: digits written minus scale.
		int delta = len - index - scale;
		if (delta > 0) {
			// There is a digit before the POINT
			int p = len - 1;
			int p0 = delta + index;
			while (p >= p0) {
				res[p + 1] = res[p];
				p--;
			}
			res[p + 1] = symbols[11];
			return len + 1;
		} else {
			// There is not a digit before the POINT
			int p = len - delta;
			int p0 = index;
			int p1 = len - 1;
			while (p1 >= p0) {
				res[p] = res[p1];
				p--;
				p1--;
			}
			while (p > p0)
				res[p--] = symbols[0];
			res[p0] = symbols[11];
			return index + 1 + scale;
		}
	}

	public String toString()
	{
		if (scale <= 0)
			return super.toString();
		String szTmp = super.toString();
		// The sign is removed so the point can be placed by counting digits, then written back.
		if (isNegative())
			szTmp = szTmp.substring(1);
		int szTmpLength = szTmp.length();
		String s;
		if (szTmpLength > scale) {
			if (isNegative())
				s = "-" + szTmp.substring(0, szTmpLength - scale) + '.'
						+ szTmp.substring(szTmpLength - scale, szTmpLength);
			else
				s = szTmp.substring(0, szTmpLength - scale) + '.'
						+ szTmp.substring(szTmpLength - scale, szTmpLength);
		} else if (szTmpLength == scale) {
			if (isNegative())
				s = "-0." + szTmp;
			else
				s = "0." + szTmp;
		} else {
			// Fewer digits than scale: 5 with scale 3 gives "0.005".
			StringBuffer sb = new StringBuffer(scale + 1);
			if (isNegative())
				sb.append("-0.");
			else
				sb.append("0.");
			int index = scale - szTmpLength;
			while (index > 0) {
				sb.append("0");
				index--;
			}
			sb.append(szTmp);
			s = sb.toString();
		}
		return s;
	}

	private final BigCobolDec intAddSub(BigCobolDec dec, boolean flagSub)
	{
		BigCobolDec res;
		// An operand with fraction digits is cut in place to at most MAX_PRECISION - 1 digits by
		// dropping low fraction digits, so both this and dec may change.
		if (scale > 0) {
			int i = precision() - MAX_PRECISION + 1;
			if (i > 0) {
				shift(-i);
				scale -= i;
			}
		}
		if (dec.scale > 0) {
			int i = dec.precision() - MAX_PRECISION + 1;
			if (i > 0) {
				dec.shift(-i);
				dec.scale -= i;
			}
		}
		int diff_dec = scale - dec.scale;
		if (diff_dec == 0) {
			res = new BigCobolDec(this);
			res.scale = scale;
			res.addSub(dec, flagSub);
			res.normalize();
		} else {
			BigCobolDec big, small;
			boolean neg_big, neg_small;
			// big has more fraction digits; neg_big and neg_small are the effective signs, dec's
			// being flagSub.
			if (diff_dec > 0) {
				big = this;
				neg_big = negative;
				small = dec;
				neg_small = flagSub;
			} else {
				big = dec;
				neg_big = flagSub;
				small = this;
				neg_small = negative;
				diff_dec *= -1;
			}
			// i is how far small, scaled up by diff_dec, would pass MAX_PRECISION - 1 digits.
			int i = diff_dec + small.precision() - MAX_PRECISION + 1;
			if (i > 0) {
				// If i reaches diff_dec, big is cut to small's scale; otherwise big loses i digits
				// and small gains diff_dec - i, meeting at scale big.scale - i.
				if (diff_dec <= i) {
					res = new BigCobolDec(big);
					res.negative = neg_big;
					res.shift(-diff_dec);
					res.scale = big.scale - diff_dec;
					res.addSub(small, neg_small);
					res.normalize();
				} else {
					res = new BigCobolDec(big);
					res.negative = neg_big;
					BigCobolDec b = new BigCobolDec(small);
					b.negative = neg_small;
					res.shift(-i);
					b.shift(diff_dec - i);
					res.scale = big.scale - i;
					res.addSub(b, neg_small);
					res.normalize();
				}
			} else {
				// Everything fits: 1.5 + 2.25 scales 15 to 150 at scale 2, adds 225 and gives 375,
				// i.e. 3.75.
				res = new BigCobolDec(small);
				res.negative = neg_small;
				res.shift(diff_dec);
				res.scale = big.scale;
				res.addSub(big, neg_big);
				res.normalize();
			}
		}
		return res;
	}

	public int compareTo(BigCobolInt dec)
	{
		if (scale == 0)
			return super.compareTo(dec);
		// An integer is wrapped with scale 0 so the scaled comparison aligns the scales.
		return this.compareTo(new BigCobolDec(dec, 0));
	}

	public int compareTo(BigCobolDec dec)
	{
		if (this.scale == dec.scale)
			return super.compareTo(dec);
		// Different scales compare by the sign of the difference; subtract may trim both operands
		// as intAddSub does.
		BigCobolDec diff = this.subtract(dec);
		if (diff.negative)
			return -1;
		else if (diff.isZero())
			return 0;
		return 1;
	}

	public BigCobolDec add(BigCobolDec dec)
	{
		// Passing dec's sign, or its flip in subtract, lets one routine do both.
		return intAddSub(dec, dec.negative);
	}

	public BigCobolDec subtract(BigCobolDec dec)
	{
		return intAddSub(dec, !dec.negative);
	}

	public BigCobolDec multiply(BigCobolDec dec)
	{
		int i;
		BigCobolDec res = new BigCobolDec();
		if (this.isZero() || dec.isZero())
			return res;

		int k = this.precision() + dec.precision() - MAX_PRECISION;
		// The product fits: 1.5 * 2.25 gives 15 * 225 = 3375 with scale 3, i.e. 3.375.
		if (k <= 0) {
			res.uvi = absMul(this.value, this.uvi, dec.value, dec.uvi,
					res.value);
			res.negative = (this.negative != dec.negative);
			res.scale = this.scale + dec.scale;
		} else {
			// room for the full product of both operands
			int[] rs = new int[this.value.length + dec.value.length];
			int ll = absMul(this.value, this.uvi, dec.value, dec.uvi, rs);
			// At most k low digits are dropped, and never more than the combined scale, so only
			// fraction digits are lost.
			int j = Math.min(this.scale + dec.scale, k);
			shift(rs, ll, -j);
			for (i = res.value.length - 1; i >= 0; i--)
				res.value[i] = rs[i];
			res.uvi = res.value.length - 1;
			res.negative = (this.negative != dec.negative);
			res.scale = this.scale + dec.scale - j;
		}
		return res;
	}

	public BigCobolDec divide(BigCobolDec dec, int roundMode)
	{
		return divide(dec, this.scale, roundMode);
	}

	public BigCobolDec divide(BigCobolDec dec, int scale, int roundMode)
	{
		if (dec.isZero())
			throw new ArithmeticException("BigCobolDec divide by zero");

		BigCobolDec res = new BigCobolDec();
		if (this.isZero())
			return res;

		// dd is a double-length copy of the dividend that can be shifted left without touching
		// this; rs receives the quotient.
		int[] dd = new int[this.value.length << 1];
		int[] rs = new int[this.value.length + 1];
		BigCobolInt rest = null;
		int di = this.uvi;
		int ds = this.scale;
		int sc = scale;
		int i;
		int md = this.minDigits() - dec.minDigits();
		for (i = this.uvi; i >= 0; i--)
			dd[i] = this.value[i];

		// When the dividend has no more digits than the divisor, it gains 1 - md digits, and ds
		// the same.
		if (md <= 0) {
			// Increase precision by 1
			ds -= md;
			ds += 1;
			di = shift(dd, di, -md + 1);
		}

		// rm is how many more fraction digits are wanted than the raw quotient scale ds -
		// dec.scale gives. For 2 / 3 at scale 2, dd becomes 10, then 200 with rm 1.
		int rm = sc - (ds - dec.scale);
		if (rm > 0) {
			// Increase precision for result
			// Get how many digits we can shift for increase the precision
			int r;
			// r is the digit headroom left; if negative, both the extra shift and the result scale
			// shrink by it.
			if (md > 0)
				r = MAX_PRECISION - md - rm - 1;
			else
				r = MAX_PRECISION - rm - 2;
			if (r < 0) {
				rm += r;
				scale += r;
			}
			di = shift(dd, di, rm);
		}
		// absDiv packs the quotient's top word index in the low byte and the remainder's in the
		// next; the remainder is doubled so comparing it with the divisor tests for at least half.
		// For 200 / 3 the quotient is 66 with remainder 2, doubled to 4 >= 3, so the result is
		// 0.67.
		if (roundMode != ROUND_DOWN && rm >= 0) {
			// Return also the rest
			rest = new BigCobolInt();
			int r = absDiv(dd, di, dec.value, dec.uvi, rs, rest.value);
			res.uvi = r & 0xFF;
			rest.uvi = (r & 0xFF00) >> 8;
			rest.negative = negative;
			rest.uvi = oneDigitMultiply(rest.value, rest.uvi, 2L, rest.value);
		} else {
			// Don't need to return the rest
			res.uvi = absDiv(dd, di, dec.value, dec.uvi, rs, null) & 0xFF;
		}

		res.negative = (this.negative != dec.negative);
		if (rm < 0) {
			// Quotient has more decimals than wanted: drop the extra digits
			if (roundMode != ROUND_DOWN) {
				// Round the last digit
				byte nd = getDecDigit(rs, res.uvi, -rm - 1);
				res.uvi = shift(rs, res.uvi, rm);
				if (nd >= 5)
					res.uvi = oneDigitAdd(rs, res.uvi, 1, rs);
			} else {
				res.uvi = shift(rs, res.uvi, rm);
			}
		} else if (roundMode != ROUND_DOWN) {
			// If twice the rest reaches the divisor round up
			if (absCompareTo(dec.value, dec.uvi, rest.value, rest.uvi) <= 0)
				res.uvi = oneDigitAdd(rs, res.uvi, 1, rs);
		}
		for (i = res.uvi; i >= 0; i--)
			res.value[i] = rs[i];
		// The requested scale, lowered above if headroom ran out.
		res.scale = scale;
		return res;
	}

	public void narrowMe(int pr, int scale)
	{
		narrowMe(pr, scale, ROUND_DOWN);
	}

	public void narrowMe(int pr, int scale, int roundMode)
	{
		// Rescaling happens first so the inherited narrowMe(pr) limits digits at the new scale.
		if (scale != this.scale)
			setMyScale(scale, roundMode);
		narrowMe(pr);
	}

	public double doubleValue()
	{
		// Trailing zero fraction digits are removed in place first, making scale as small as
		// possible.
		normalizeScale();
		return super.doubleValue() / dbl10Pow[scale];
	}

	public float floatValue()
	{
		return (float) doubleValue();
	}

	public long longValue()
	{
		if (scale == 0)
			return super.longValue();
		long d = 0;
		// Integer part only, built from the highest digit down to index scale, so 1275 with scale
		// 2 gives 12, truncating toward zero.
		for (int i = precision() - 1; i >= scale; i--)
			d = d * 10 + getDecDigit(i);
		if (negative)
			return -d;
		return d;
	}

	public boolean hasFractionalPart()
	{
		// Scans the digits below scale, so 1.00 reports false.
		if (scale != 0)
			for (int i = scale - 1; i >= 0; i--)
				if (getDecDigit(i) != 0)
					return true;
		return false;
	}

	public int intValue()
	{
		return (int) longValue();
	}

	public int shortValue()
	{
		return (short) longValue();
	}

	public BigCobolDec negate()
	{
		BigCobolDec dec = new BigCobolDec(this);
		dec.negateMe();
		return dec;
	}

	/**
	 * Return the lowest 18 digits of this decimal as long, scaled at the
	 * specified scale
	 * 
	 * @param scale
	 */
	public long unscaled18Digits(int scale)
	{
		long num;
		// Only the two lowest words are read, so digits above the 18th are dropped; for another
		// scale a shifted copy is used, so 123.4 at scale 3 gives 123400.
		if (scale == this.scale)
			num = value[1] * 1000000000L + value[0];
		else {
			int[] tmp = new int[value.length];
			for (int i = value.length - 1; i >= 0; i--)
				tmp[i] = value[i];
			shift(tmp, uvi, scale - this.scale);
			num = tmp[1] * 1000000000L + tmp[0];
		}
		if (negative)
			return -num;
		return num;
	}

	private int minDigits()
	{
		// Digit count of the magnitude alone, without precision's floor at scale.
		return super.precision();
	}

	public int precision()
	{
		// 0.005 (unscaled 5, scale 3) reports 3, not 1.
		int pr = super.precision();
		return (scale > pr ? scale : pr);
	}

	public int normalizeScale()
	{
		int j;
		if (this.scale == 0 || this.isZero()) {
			j = this.scale;
			this.scale = 0;
		} else {
			// When the zero low words cover every fraction digit, the whole fraction is dropped.
			int zeroWords = 0;
			while (zeroWords <= this.uvi && value[zeroWords] == 0)
				zeroWords++;
			int zeroDigts = zeroWords * MAXDECDIGITS;
			if (zeroDigts >= this.scale) {
				shift(-this.scale);
				j = this.scale;
				this.scale = 0;
			} else {
				// Otherwise trailing zeros of the first nonzero word, limited to the fraction
				// digits left, are removed too: 12.500 (12500, scale 3) becomes 125 with scale 1
				// and returns 2.
				int k = this.scale - zeroDigts;
				if (k > MAXDECDIGITS)
					k = MAXDECDIGITS;
				for (j = 1; j <= k && value[zeroWords] % TENPOW[j] == 0; j++)
					;
				j--;
				j += zeroDigts;
				if (j <= 0)
					j = 0;
				else {
					shift(-j);
					scale -= j;
				}
			}
		}
		return j;
	}
}
