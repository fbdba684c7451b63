package com.cymevel.cobol.data;

import java.util.Arrays;

public class CobolBigDecimal
{
    public static final int MAX_DIGITS = 38;
    public static final int MAX_REGISTER_SIZE = 40;
    public static final int HALF_REGISTER_SIZE = 20;
    public static final int MAX_ULONG_DIGITS = 20;
    public static final int MAX_UINT_DIGITS = 10;
    public static final int MAX_LONG_DIGITS = 18;

    private static final int WORD_DIGITS = 8;
    private static final int WORD_ROUNDER = WORD_DIGITS - 1;
    private static final int WORD_DIV = 3;
    private static final long WORD_SHIFTER = 100000000L;
    private static final int[] WORD_ALIGNER = new int[] { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000 };
    private static final int NO_ALIGN = -1;

    /**
     * Zero is a null mantissa with digits 0. It has no digit array, so code must test isZero
     * before indexing mantissa.
     */
    public static final CobolBigDecimal ZERO = new CobolBigDecimal((byte[])null, 0);
    /**
     * The same state as ZERO but a separate instance. sizeError tests this instance by identity,
     * so it must never be replaced by an equal value.
     */
    private static final CobolBigDecimal OVERFLOW = new CobolBigDecimal((byte[])null, 0);

    private static final byte[] ONE_DIGIT = { 1 };
    public static final CobolBigDecimal POSITIVE_ONE = new CobolBigDecimal(false, ONE_DIGIT, 1);
    public static final CobolBigDecimal NEGATIVE_ONE = new CobolBigDecimal(true, ONE_DIGIT, 1);

    private static final byte[] TWO_DIGIT  = { 2 };
    private static final CobolBigDecimal POSITIVE_TWO = new CobolBigDecimal(false, TWO_DIGIT, 1);

    private static final CobolBigDecimal TWO_THIRDS = new CobolBigDecimal(false, new byte[] { 6, 6, 6 }, 0); // .666 (log algorithm)

    // natural log of 10
    private static final byte[] LOGN_TEN_DIGITS = { 2, 3, 0, 2, 5, 8, 5, 0, 9, 2, 9, 9, 4, 0, 4, 5, 6, 8, 4, 0, 1, 7, 9, 9, 1, 4, 5, 4, 6, 8, 4, 3, 6, 4, 2, 0, 7, 6, 0, 1, 1 };
    private static final CobolBigDecimal LOGN_TEN = new CobolBigDecimal(false, LOGN_TEN_DIGITS, 1);

    // natural log of 0.5
    private static final byte[] LOGN_HALF_DIGITS = { 6, 9, 3, 1, 4, 7, 1, 8, 0, 5, 5, 9, 9, 4, 5, 3, 0, 9, 4, 1, 7, 2, 3, 2, 1, 2, 1, 4, 5, 8, 1, 7, 6, 5, 6, 8, 0, 7, 5, 5 };
    private static final CobolBigDecimal LOGN_HALF = new CobolBigDecimal(true, LOGN_HALF_DIGITS, 0);

    private static final byte[] E_DIGITS = { 2, 7, 1, 8, 2, 8, 1, 8, 2, 8, 4, 5, 9, 0, 4, 5, 2, 3, 5, 3, 6, 0, 2, 8, 7, 4, 7, 1, 3, 5, 2, 6, 6, 2, 4, 9, 7, 7, 5, 7, 2, 5 };
    private static final CobolBigDecimal E = new CobolBigDecimal(false, E_DIGITS, 1);

    /** true if negative */
    private boolean negative;
    /** array of digits per each position <br>
     * holds only the significant ones - no padding */
    private byte[] mantissa;
    /** total number of digits in mantissa */
    private int digits;
    /** decimal exponent: the value is 0.mantissa * 10^exp */
    private int exp;

    public CobolBigDecimal(byte[] mantissa, int exp)
    {
        this(false, mantissa, exp);
    }

    public CobolBigDecimal(boolean negative, byte[] mantissa, int exp)
    {
        // A null or empty mantissa leaves the object as zero, whatever sign and exponent are
        // given.
        if (mantissa != null && mantissa.length > 0)
        {
            this.negative = negative;
            this.mantissa = mantissa;
            this.digits = mantissa.length;
            this.exp = exp;
        }
    }

    public byte[] getMantissa()
    {
        if (isZero())
            return new byte[] { 0 };
        byte[] tmp = new byte[digits];
        System.arraycopy(mantissa, 0, tmp, 0, digits);
        return tmp;
    }

    public int getDigits()
    {
        return digits;
    }

    public int getExp()
    {
        return exp;
    }

    public boolean isNegative()
    {
        return negative;
    }

    public boolean isZero()
    {
        return digits == 0;
    }

    public boolean isOne()
    {
        return exp == 1 && digits == 1 && mantissa[0] == 1;
    }

    public boolean isPositiveOne()
    {
        return !negative && isOne();
    }

    public boolean isPowerOfTen()
    {
        return digits == 1 && mantissa[0] == 1;
    }

    public boolean sizeError()
    {
        return this == CobolBigDecimal.OVERFLOW;
    }

    public boolean sizeError(int digits)
    {
        // A size error is either the overflow instance or an integer part longer than `digits`.
        return sizeError() || exp > digits;
    }

    public static boolean sizeError(float value)
    {
        return value == Double.NEGATIVE_INFINITY || value == Double.POSITIVE_INFINITY || Float.isNaN(value);
    }

    public static boolean sizeError(double value)
    {
        return value == Double.NEGATIVE_INFINITY || value == Double.POSITIVE_INFINITY || Double.isNaN(value);
    }

    /** Negates this and returns the result.
     *
     * @see BigDecimal#negate()
     * @return The negation result.
     */
    public CobolBigDecimal negate()
    {
        if (isZero())
            return this;
        return new CobolBigDecimal(!negative, mantissa, exp);
    }

    /** Returns the absolute value of this number. If this instance
     * is negative return the negation otherwise returns this number.
     *
     * @see BigDecimal#abs()
     * @return the absolute value
     */
    public CobolBigDecimal abs()
    {
        return negative ? negate() : this;
    }

    /** Addition.
     *
     * @param x The value to add to this.
     * @return The addition result.
     */
    public CobolBigDecimal add(CobolBigDecimal x)
    {
        if (x.sizeError())
            return x;

        // Zero operands return the other operand unchanged. No new instance is made.
        if (x.isZero())
            return this;

        if (isZero())
            return x;

        if (negative == x.isNegative())
            return absAdd(x);
        else
            return absSubtract(x);
    }

    /** Subtraction.
     *
     * @param x The value to subtract from this.
     * @return The subtraction result.
     */
    public CobolBigDecimal subtract(CobolBigDecimal x)
    {
        if (x.sizeError())
            return x;

        if (x.isZero())
            return this;

        // 0 - x is the negation of x.
        if (isZero())
            return x.negate();

        if (negative == x.isNegative())
            return absSubtract(x);
        else
            return absAdd(x);
    }

    /** Multiplication.
     *
     * @param x The value to multiply to this.
     * @param MAX_EXP Trunks after this exponent.
     * @return The multiplication result.
     */
    public CobolBigDecimal multiply(CobolBigDecimal x, int MAX_EXP)
    {
        if (x.sizeError())
            return x;

        if (x.isZero() || isZero())
            return ZERO;

        return alignedMultiply(x, MAX_EXP);
    }

    /** Division.
     *
     * @param x The value by which this gets divided.
     * @param MAX_EXP The precision.
     * @param HALF_UP Use rounding mode half up.
     * @return The division result, or the overflow value if x is zero.
     */
    public CobolBigDecimal divide(CobolBigDecimal x, int MAX_EXP, boolean HALF_UP)
    {
        return divideWithReminder(x, MAX_EXP, HALF_UP).getQuotient();
    }

    /** Division with reminder.
     *
     * @param x The value by which this gets divided.
     * @param MAX_EXP The precision.
     * @param HALF_UP Use rounding mode half up.
     * @return The {@link DivResult division result}, holding the overflow value if x is zero.
     */
    public DivResult divideWithReminder(CobolBigDecimal x, int MAX_EXP, boolean HALF_UP)
    {
        if (x.sizeError())
            return new DivResult(x, x);

        if (x.isZero())
            return new DivResult(OVERFLOW, OVERFLOW);

        // A zero dividend gives zero for both quotient and remainder.
        if (isZero())
            return new DivResult(ZERO, ZERO);

        return alignedDivide(x, MAX_EXP, HALF_UP);
    }

    public CobolBigDecimal power(CobolBigDecimal x)
    {
        if (x.sizeError())
            return x;

        // An exponent above 20 gives a power too big for the register. The result is zero only if
        // the base is below 1.
        if (x.exp > HALF_REGISTER_SIZE)
            return exp <= 0 ? ZERO : OVERFLOW;

        if (isPositiveOne() || x.isPositiveOne())
            return this;

        // Zero to a positive power is zero. Zero to a negative power is a size error.
        if (isZero())
            return !x.negative && !x.isZero() ? ZERO : OVERFLOW;

        if (x.isZero())
            return POSITIVE_ONE;

        // check for integer power
        if (x.exp - x.digits >= 0)
        {
            CobolBigDecimal res = power(x.getLong(0, 0, true));
            return res.round(res.exp - MAX_DIGITS);
        }

        // A negative base with a fractional exponent has no real result.
        if (negative)
            return OVERFLOW;

        // for decimals, use logarithm algorithm
        CobolBigDecimal integer = power(x.integer().getLong(0, 0, true));
        CobolBigDecimal decimal = x.decimals().multiply(this.log(), Integer.MIN_VALUE).antilog();
        CobolBigDecimal res = integer.multiply(decimal, Integer.MIN_VALUE);
        return res.round(res.exp - MAX_DIGITS);
    }

    private CobolBigDecimal power(long x)
    {
        if (x == 0)
            return POSITIVE_ONE;
        boolean neg = x < 0;
        x = Math.abs(x);

        int bit;
        CobolBigDecimal b = this, p = POSITIVE_ONE;
        do
        {
            bit = ((int) x) & 1;
            x /= 2;
            if (bit != 0)
            {
                p = p.multiply(b, Integer.MIN_VALUE);
                if (x == 0)
                    return neg ? POSITIVE_ONE.divide(p, Integer.MIN_VALUE, false) : p;
            }
            b = b.multiply(b, Integer.MIN_VALUE);
        }
        while (true);
    }

    private CobolBigDecimal integer()
    {
        if (isZero() || (this.exp - digits >= 0))
            return this;

        if (this.exp <= 0)
            return ZERO;

        // digits > exp - it has decimals
        int size = this.exp;
        while (mantissa[size - 1] == 0)
            size--;

        byte[] m = new byte[size];
        System.arraycopy(mantissa, 0, m, 0, size);

        return new CobolBigDecimal(negative, m, this.exp);
    }

    private CobolBigDecimal decimals()
    {
        if (isZero() || this.exp <= 0)
            return this;

        if (this.exp - digits >= 0)
            return ZERO;

        // digits > exp - it has decimals
        int expInnerDigit = 0;
        // expInnerDigit grows more negative as zero digits after the point are skipped. This gives
        // the fraction's own exponent. Example: 12.05 (exp 2) gives .5*10^-1.
        while (mantissa[exp - expInnerDigit] == 0)
            expInnerDigit--;
        int expDigit = exp - expInnerDigit;

        int size = digits - expDigit;
        byte[] m = new byte[size];
        System.arraycopy(mantissa, expDigit, m, 0, size);

        return new CobolBigDecimal(negative, m, expInnerDigit);
    }

    private CobolBigDecimal log()
    {
        // For 0.1*10^exp the value is 10^(exp-1), so ln is (exp-1)*ln 10.
        if (isPowerOfTen())
            return LOGN_TEN.multiply(from(exp - 1, 0), Integer.MIN_VALUE);

        // ln(0.mantissa * 10^exp) = ln(0.mantissa) + exp * ln(10); the mantissa is doubled up to at least 2/3
        CobolBigDecimal a = new CobolBigDecimal(negative, mantissa, 0);
        CobolBigDecimal logN = LOGN_TEN.multiply(from(exp, 0), Integer.MIN_VALUE);
        // Halving the logarithm's argument adds ln 0.5 for each doubling. Bringing the mantissa to
        // at least 2/3 keeps (a-1)/(a+1) small, so the series converges quickly.
        while (a.compare(TWO_THIRDS) < 0)
        {
            a = a.multiply(POSITIVE_TWO, Integer.MIN_VALUE);
            logN = logN.add(LOGN_HALF);
        }

        if (a.compare(POSITIVE_ONE) == 0)
            return logN;

        // ln(a) = 2 * sum((a - 1)^(2i+1) / ((2i + 1) * (a + 1)^(2i+1)))
        CobolBigDecimal p = a.subtract(POSITIVE_ONE);
        CobolBigDecimal r = a.add(POSITIVE_ONE);
        CobolBigDecimal t;

        CobolBigDecimal pd = p.multiply(p, Integer.MIN_VALUE);
        CobolBigDecimal rd = r.multiply(r, Integer.MIN_VALUE);
        a = ZERO;
        int i = 0;
        do
        {
            t = p.divide(r.multiply(from(2 * i + 1, 0), Integer.MIN_VALUE), Integer.MIN_VALUE, true);
            a = a.add(t);
            // Terms below about 10^-44 no longer change a 40-digit register, so the series stops
            // there.
            if (t.exp <= -HALF_REGISTER_SIZE * 2 - 4)
                break;

            p = p.multiply(pd, Integer.MIN_VALUE);
            r = r.multiply(rd, Integer.MIN_VALUE);
            i++;
        }
        while (true);
        return a.multiply(POSITIVE_TWO, Integer.MIN_VALUE).add(logN);
    }

    private CobolBigDecimal antilog()
    {
        // Splits x into an integer j and a fraction p. e^x = e^j * e^p, and e^p comes from the
        // Taylor series.
        CobolBigDecimal j = this.round(0); // integer part
        CobolBigDecimal p = this.subtract(j); // decimal part
        int n = 2;
        CobolBigDecimal ps = p.add(POSITIVE_ONE); // p + n + 1
        CobolBigDecimal pn = POSITIVE_ONE; // p ^ n
        CobolBigDecimal nf = POSITIVE_ONE; // (n + 1)!
        CobolBigDecimal pp = p.multiply(p, Integer.MIN_VALUE); // p squared
        CobolBigDecimal sq = ps; // current pair of series terms
        CobolBigDecimal oq = sq; // series sum
        // Each step adds the pair of terms p^n/n! + p^(n+1)/(n+1)!, folded into p^n(p+n+1)/(n+1)!.
        // It stops once a pair is 42 digits below the sum.
        while (sq.digits != 0 && oq.exp - sq.exp <= HALF_REGISTER_SIZE * 2 + 2)
        {
            pn = pn.multiply(pp, Integer.MIN_VALUE);
            ps = ps.add(POSITIVE_TWO);

            nf = nf.multiply(from(n * (n + 1), 0), Integer.MIN_VALUE);

            sq = pn.multiply(ps, Integer.MIN_VALUE).divide(nf, Integer.MIN_VALUE, true);
            oq = oq.add(sq);

            n += 2;
        }
        oq = oq.multiply(E.power(j.getLong(0, 0, true)), Integer.MIN_VALUE);

        return oq;
    }

    public CobolBigDecimal round(int precision)
    {
        if (isZero() || exp - digits >= precision)
            return this;

        if (exp < precision)
            return ZERO;

        // Adds half a unit at the digit just below `precision`, then cuts the mantissa off at that
        // position. Example: 0.125*10^1 (1.25) rounded to -1 adds 0.05, giving 1.30 and then 1.3.
        // The half unit takes the value's sign, so negatives round away from zero too.
        CobolBigDecimal rounded = this.add(from(negative ? -5 : 5, precision - 1));
        // now need to adjust the mantissa to the new number of digits (digits = exp - precision),
        // or fewer when the sum has fewer: a carry rounds 99.5 to 100, mantissa 1
        int newDigits = Math.min(rounded.exp - precision, rounded.digits);
        if (rounded.exp <= precision)
            return ZERO;

        // Rounding may leave trailing zeros. These are stripped so the mantissa keeps no padding.
        while (rounded.mantissa[newDigits - 1] == 0)
            newDigits--;

        return new CobolBigDecimal(rounded.isNegative(), Arrays.copyOf(rounded.mantissa, newDigits), rounded.exp);
    }

    private CobolBigDecimal absAdd(CobolBigDecimal x)
    {
        CobolBigDecimal y;
        int shift = x.exp - exp;
        if (shift < 0) { y = this; shift = -shift; }
        else           { y = x; x = this; }

        int se = y.exp;
        int size = Math.max(y.digits, x.digits + shift);
        byte[] m = new byte[size + 1];
        System.arraycopy(y.mantissa, 0, m, 0, y.digits);

        int carry = 0;
        int xd = x.digits;
        int i;
        int k;

        // When the smaller number lies wholly below the larger one's last digit, the digits are
        // just placed after it with no carry.
        if (shift >= y.digits) // short addition
            System.arraycopy(x.mantissa, 0, m, shift, xd);
        else
        {
            // Digits of x that extend past y's end are copied unchanged. Only the overlapping part
            // is added.
            i = size - y.digits;

            if (i > 0)
                System.arraycopy(x.mantissa, xd - i, m, y.digits, i);

            xd -= i;
            k = xd + shift;
            while (xd > 0)
            {
                int mi = m[--k] + x.mantissa[--xd] + carry;
                if (mi < 10)
                    carry = 0;
                else
                {
                    carry = 1;
                    mi -= 10;
                }
                m[k] = (byte) mi;
            }

            // adjust entire array if carry remains positive
            while (carry != 0 && k > 0)
            {
                int mi = m[--k] + carry;
                if (mi < 10)
                    carry = 0;
                else
                {
                    carry = 1;
                    mi = 0;
                }
                m[k] = (byte) mi;
            }

            // A carry out of the top digit shifts the mantissa right by one. This uses the spare
            // slot of size + 1 and raises the exponent.
            if (carry != 0)
            {
                System.arraycopy(m, 0, m, 1, size);
                se++;
                m[0] = (byte) 1;
            }
        }

        // The result is truncated to 40 digits and trailing zeros are removed. At least one digit
        // is non-zero because both operands are non-zero.
        i = Math.min(m.length, MAX_REGISTER_SIZE);
        while (m[i - 1] == 0)
            i--;
        int len = m.length;
        if (i != len)
        {
            carry = i;
            i = 0;
            byte[] m2 = new byte[carry];
            while (i != carry)
                m2[i] = m[i++];
            m = m2;
        }
        return new CobolBigDecimal(negative, m, se);
    }

    private CobolBigDecimal absSubtract(CobolBigDecimal x)
    {
        CobolBigDecimal y;
        boolean er = this.negative;
        int shift = x.exp - exp;
        if (shift > 0) { y = x; x = this; er = !er; }
        else           { y = this; shift = -shift; }
        // y now has the larger or equal exponent.

        int se = y.exp;
        int size = Math.max(y.digits, x.digits + shift);
        byte[] m = new byte[size];
        System.arraycopy(y.mantissa, 0, m, 0, y.digits);

        int i;
        int carry = 0;
        int xd = x.digits;
        int k = shift + xd;
        while (xd > 0)
        {
            int mi = m[--k] - x.mantissa[--xd] - carry;
            if (mi < 0)
            {
                mi += 10;
                carry = 1;
            }
            else
                carry = 0;
            m[k] = (byte) mi;
        }
        // Propagates the borrow upward. If it passes the top, |x| > |y| with equal exponents and
        // the result is a ten's complement.
        while (carry != 0 && k > 0)
        {
            int mi = m[--k] - carry;
            if (mi < 0)
                mi += 10;
            else
                carry = 0;
            m[k] = (byte) mi;
        }

        k = size;
        while (k != 0 && m[k - 1] == 0)
            k--;

        // A remaining borrow means the result is a ten's complement. It is negated digit by digit:
        // the last non-zero digit becomes 10-d and the others 9-d. The sign is then flipped.
        if (carry != 0)
        {
            m[k - 1] = (byte) (10 - m[k - 1]);
            for (i = k - 2; i >= 0; i--)
                m[i] = (byte) (9 - m[i]);

            // strip trailing zeros
            while (k != 0 && m[k - 1] == 0)
                k--;
            er = !er;
        }

        // strip leading zeros
        i = 0;
        while (i < k && m[i] == 0)
            i++;

        size = k - i; // new size
        se = se - i; // new exp
        if (size == 0)
            return ZERO;
        if (size != m.length)
        {
            byte[] m2 = new byte[size];
            System.arraycopy(m, i, m2, 0, size);
            m = m2;
        }
        return new CobolBigDecimal(er, m, se);
    }

    /** Gets the BigDecimal corresponding to this multiplication.
     *
     * @param x the value to multiply
     * @param MAX_EXP Trunks after this exp.
     * @return The multiplication result.
     */
    private CobolBigDecimal alignedMultiply(CobolBigDecimal x, int MAX_EXP)
    {
        int se = this.exp + x.exp;

        // A mantissa of a single 1 is 0.1*10^exp, so the product only shifts the other operand. se
        // - 1 compensates for the 0.1.
        if (this.isPowerOfTen()) // left multiplier is power of 10,
            return new CobolBigDecimal(x.negative != negative, x.mantissa, se - 1); // adjust the result only
        if (x.isPowerOfTen()) // right factor is power of 10
            return new CobolBigDecimal(negative != x.negative, mantissa, se - 1); // adjust the result only

        int size = digits + x.digits;
        byte[] m = new byte[size]; // product digits

        int ys = digits - 1;
        int xi = x.digits - 1;
        int i;
        int mi;
        int carry = 0;

        while (xi >= 0)
        {
            // Column-wise schoolbook multiply from the least significant column. carry accumulates
            // every product of one column, so it can exceed 9 by much. Only its last digit is
            // stored.
            int xh = xi;
            for (mi = ys; mi < digits && xh >= 0; mi++) // sum the products of one result column
            {
                carry += mantissa[mi] * x.mantissa[xh--];
            }
            size--;
            m[size] = (byte) (carry % 10);
            carry /= 10;
            if (ys > 0)
                ys--;
            else
                xi--;
        }

        m[0] = (byte) carry;

        // Number of digits kept so that the result does not go below exponent MAX_EXP. With
        // Integer.MIN_VALUE the whole product is kept.
        mi = se - Math.max(MAX_EXP, se - m.length);
        int notresult = 0;
        // With no carry into the top digit, m[0] is a leading zero. It is skipped by starting the
        // copy at index 1, and the exponent drops by one to match.
        if (carry == 0)
        {
            mi--;
            se--;
            notresult = 1;
        }
        // Caps the product at 40 digits. Trailing zeros inside the kept range are then trimmed.
        int size2 = Math.min(mi, MAX_REGISTER_SIZE); // does not consider trailing zeroes
        carry = size2 + notresult - 1;
        while (carry >= notresult && m[carry] == 0)
        {
            size2--;
            carry--;
        }

        if (notresult != 0 || size2 != m.length)
        {
            mi = size2;
            size2 = notresult;
            i = 0;
            byte[] m2 = new byte[mi];
            while (i != mi)
                m2[i] = m[size2 + i++];
            m = m2;
        }
        return new CobolBigDecimal(negative != x.negative, m, se);
    }

    /** Gets the BigDecimal corresponding to this division.
     *
     * @param x The value to divide by.
     * @param MAX_EXP The precision.
     * @param HALF_UP Round the quotient half up; otherwise it is truncated.
     * @return The division result.
     */
    private DivResult alignedDivide(CobolBigDecimal x, int MAX_EXP, boolean HALF_UP)
    {
        if (exp - x.exp + (HALF_UP ? 1 : 0) < MAX_EXP)
            return new DivResult(ZERO, this);

        // Each 8-digit word must sit on a decimal boundary fixed by MAX_EXP, so the dividend gets
        // xs leading digits in its first word. With Integer.MIN_VALUE (unbounded precision) the
        // shift is fixed at 7.
        int xs = MAX_EXP == Integer.MIN_VALUE ? WORD_ROUNDER : exp - x.exp - MAX_EXP & 7; // align to next word
        int tsize = WORD_DIGITS - xs;
        // Number of 8-digit quotient words needed to reach MAX_EXP. With unbounded precision it is
        // fixed at 11 words, which is 88 digits.
        int tsize2 = MAX_EXP == Integer.MIN_VALUE ? 11 : exp - x.exp - MAX_EXP + WORD_ROUNDER + tsize >> 3; // quotient words
        int tiny = digits + WORD_ROUNDER + tsize >> 3;
        int base = x.digits + WORD_ROUNDER >> 3;
        int size = Math.max(base, tiny - tsize2);

        int i, k, hi, lo, hd;
        int c = 0;
        // Holds 23 words. Its length is fixed, so dividend words plus quotient words must fit in
        // 23.
        int[]  t = new int[23]; // dividend words, then the remainder
        int[] ti = new int[base];
        int[]  m = new int[tsize2];

        convert(mantissa, xs, t);
        convert(x.mantissa, NO_ALIGN, ti);

        // A one-word divisor uses plain short division. t[tsize2] then holds the remainder, and
        // doubling it decides half-up rounding.
        if (base == 1) // single-int divide - leaves remainder
        {
            oneWordDivide(t, ti[0], m);
            if (HALF_UP)
                c = t[tsize2] * 2 >= ti[0] ? 1 : 0;
        }
        else
        {
            // multiple word division
            int msh = (int) (WORD_SHIFTER / (ti[0] + 1));

            // Normalize both divisor (ti) and mutable (t).
            if (msh > 1)
            {
                normalize(ti, base, msh);
                normalize(t, tiny, msh);
            }

            // shared division method with t holding remainder
            multiWordDivide(t, ti, m);

            if (HALF_UP) // compare the remainder with half the divisor
            {
                i = lo = 0;
                // Walks the divisor halved word by word, with the odd bit of the previous word
                // carried in as 10^8. This finds the first word where half the divisor differs
                // from the remainder; c < 0 means the remainder exceeds half, c == 0 with no odd
                // bit left (lo == 0) that it is exactly half.
                while (c == 0 && i < base)
                {
                    hi = (lo + ti[i]) >> 1;
                    hd = hi - t[tsize2 + i++];
                    c = hd;
                    lo = (ti[i - 1] & 1) != 0 ? (int) WORD_SHIFTER : 0;
                }
                c = c < 0 || c == 0 && lo == 0 ? 1 : 0;
            }

            // unnormalize t (remainder) to get original value
            if (msh > 1)
                unnormalize(t, tsize2, size, msh);
        }

        // we now have remainder in t and quotient in m
        int m_exponent = exp - x.exp + tsize;
        // The remainder's digits start after the tsize2 quotient words, so its exponent is shifted
        // by that many 8-digit words.
        int t_exponent = exp + tsize - tsize2 * WORD_DIGITS;
        int mSize = tsize2;
        // Round the quotient up by one in the last word, carrying leftwards. If every word wraps
        // to 10^8, the quotient becomes a single 1 one word higher.
        if (c != 0)
        {
            i = 1;
            k = tsize2 - 1;
            while (k >= 0)
            {
                m[k]++;
                if (m[k] != WORD_SHIFTER)
                {
                    i = 0;
                    break;
                }
                m[k] = 0;
                k--;
            }
            if (i != 0)
            {
                m = new int[] { 1 };
                m_exponent += WORD_DIGITS;
                mSize = 1;
            }
        }

        return new DivResult(
                from(negative != x.negative, m, 0, mSize, m_exponent),
                from(negative, t, tsize2, size, t_exponent)
        );
    }

    private static void multiWordDivide(int[] t, int[] ti, int[] m)
    {
        // Long division in base 10^8: each step estimates one quotient word from
        // the highest words of t and ti, then subtracts q * ti from t, which
        // keeps the remainder.
        int base = ti.length;
        int c = m.length;
        int k = 0;

        long tw, q, r, hi, lo;

        while (k != c)
        {
            tw = t[k];
            tw = tw * WORD_SHIFTER + t[k + 1];
            q = tw / ti[0]; // precalc
            r = tw - q * ti[0]; // needed for digit check

            do // lower the estimate while it is too large
            {
                tw = ti[1]; // 2nd digit check
                // The estimate is accepted once it is below 10^8 and the second divisor word does
                // not show it too large. Otherwise it is lowered; once r reaches 10^8 the check
                // cannot fail.
                if (q < WORD_SHIFTER && q * tw <= WORD_SHIFTER * r + t[k + 2])
                    break;
                q--; // remove checking digit
                r += ti[0];
            }
            while (r < WORD_SHIFTER);

            // Use long integer arithmetic to subtract "q" times "ti" from remainder.
            int ci = base;
            hi = 0; // carry

            // Subtracts q*ti from the current window of t. The % on a negative value is brought
            // back into 0..10^8-1 by borrowing from hi.
            do
            {
                tw = t[ci + k] + hi - q * ti[ci - 1];
                hi = tw / WORD_SHIFTER;
                lo = tw % WORD_SHIFTER;
                if (lo < 0)
                {
                    lo += WORD_SHIFTER;
                    hi--;
                }
                t[ci + k] = (int) lo; // remainder
            }
            while (--ci > 0);

            tw = t[k];
            tw += hi;
            t[k] = (int)tw; // remainder high integer
            // A negative top word means q was still one too high. One divisor is added back and q
            // is decremented. The carry out of the top word is dropped because it cancels the
            // negative.
            if (t[k] < 0)
            {
                q--;
                // Add the divisor back to the remainder.
                tw = t[k] + WORD_SHIFTER;
                ci = base;
                t[k] = (int)tw;
                long l = 0;

                do
                {
                    l += t[ci + k] + ti[ci - 1];
                    t[ci + k] = (int)(l % WORD_SHIFTER);
                    l /= WORD_SHIFTER;
                }
                while (--ci > 0);
            }

            m[k++] = (int)q;
        }
    }

    private static void oneWordDivide(int[] t, int ti, int[] m)
    {
        int c = m.length;
        int rem = t[0];
        int k = 0;

        while (k < c)
        {
            long tw = (long)rem; // multiply so next integer for dividing includes the rem
            tw = tw * WORD_SHIFTER + t[k + 1];
            m[k++] = (int)(tw / ti);
            rem = (int)(tw % ti);
        }
        t[k] = rem;
    }

    private static void normalize(int[] t, int tiny, int msh)
    {
        long l = 0;
        do
        {
            l += (long) t[--tiny] * msh;
            t[tiny] = (int) (l % WORD_SHIFTER);
            l /= WORD_SHIFTER;
        }
        while (tiny > 0);
    }

    private static void unnormalize(int[] t, int tbig, int tiny, int msh)
    {
        long l = 0;
        int stop = tbig + tiny;
        while (tbig < stop)
        {
            l = l * WORD_SHIFTER + t[tbig];
            t[tbig] = (int) (l / msh);
            l %= msh;
            tbig++;
        }
    }

    /**
     * Packs decimal digits into base-10^8 ints. With xs >= 0 the first word takes only xs digits,
     * which sets the alignment. A short trailing group is padded on the right with zeros. Example:
     * digits 1,2,3 with NO_ALIGN give t[0] = 12300000.
     */
    private static void convert(byte[] x, int xs, int[] t)
    {
        int xlen = x.length;
        int xi;

        if (xs > -1)
            xlen += WORD_DIGITS - xs;
        xi = xlen >> 3;
        int xh = 0;

        // Happens only when xs exceeds the digit count. Example: 3 digits with xs = 5 give t[0] =
        // 123 * 100 = 12300.
        if (xs > x.length) // all digits fit in the first word
        {
            while (xh < x.length) // pack the digits into the word
                t[0] = t[0] * 10 + x[xh++];
            t[0] *= WORD_ALIGNER[xs - xh];
        }
        else
        {
            // with NO_ALIGN there is no leading partial word
            int hto = 0;
            if (xs > -1)
            {
                while (xh < xs)
                    t[0] = t[0] * 10 + x[xh++];
                hto = 1;
            }

            while (hto < xi)
                t[hto++] = x[xh++] * 10000000 + x[xh++] * 1000000
                         + x[xh++] * 100000 + x[xh++] * 10000
                         + x[xh++] * 1000 + x[xh++] * 100
                         + x[xh++] * 10 + x[xh++];

            if (xh != x.length)
            {
                xs = WORD_DIGITS;
                while (xh < x.length)
                {
                    t[hto] = t[hto] * 10 + x[xh++];
                    xs--;
                }
                t[hto] *= WORD_ALIGNER[xs];
            }
        }
    }

    /** Returns a positive number if this &gt; x, zero if this == x, or a negative number if this &lt; x.
     *
     * @param x The value to compare with.
     * @return See description.
     */
    public int compare(CobolBigDecimal x)
    {
        // Zero is never negative, so differing signs settle the order before zero is checked.
        if (negative != x.negative)
            return negative ? -1 : +1;
        if (isZero())
            return x.isZero() ? 0 : -1;
        if (x.isZero())
            return +1;
        return negative ? -absCompare(x) : absCompare(x);
    }

    private int absCompare(CobolBigDecimal x)
    {
        // The mantissa has no leading zero, so a larger exponent always means a larger magnitude.
        if (exp != x.exp)
            return exp - x.exp;
        int min = Math.min(digits, x.digits);
        for (int i = 0; i < min; i++)
        {
            int diff = mantissa[i] - x.mantissa[i];
            if (diff != 0)
                return diff;
        }
        return digits - x.digits;
    }

    public static CobolBigDecimal from(boolean negative, byte[] z, int zexp)
    {
        int i = 0, size = z.length;

        if (size > MAX_DIGITS)
        {
            i = size - MAX_DIGITS;
            size = MAX_DIGITS;
        }

        return from(negative, z, i, size, zexp);
    }

    public static CobolBigDecimal from(boolean negative, byte[] z, int i, int size, int zexp)
    {
        int end = i + size;

        // strip trailing zeros
        while (size != 0)
        {
            if ((z[--end] & 0x0F) != 0)
                break; // non-zero encountered
            size--;
            zexp++;
        }

        if (size == 0)
            return ZERO;

        // strip leading zeros; a non-zero digit exists, so this stops
        while ((z[i] & 0x0F) == 0)
        {
            i++;
            size--;
        }
        byte[] m = new byte[size];
        int k = size;
        while (k != 0)
        {
            k--;
            m[k] = (byte) (z[i + k] & 0x0F); // keep the low nibble only
        }

        return new CobolBigDecimal(negative, m, zexp + m.length);
    }

    public static CobolBigDecimal from(boolean negative, IMemory z, int i, int size, int zexp)
    {
        int end = i + size;

        // strip trailing zeros
        while (size != 0)
        {
            if ((z.get(--end) & 0x0F) != 0)
                break; // non-zero encountered
            size--;
            zexp++;
        }

        if (size == 0)
            return ZERO;

        // strip leading zeros; a non-zero digit exists, so this stops
        while ((z.get(i) & 0x0F) == 0)
        {
            i++;
            size--;
        }
        byte[] m = new byte[size];
        int k = size;
        while (k != 0)
        {
            k--;
            m[k] = (byte) (z.get(i + k) & 0x0F); // keep the low nibble only
        }

        return new CobolBigDecimal(negative, m, zexp + m.length);
    }

    public static CobolBigDecimal from(boolean negative, int[] s, int i, int size, int zexp)
    {
        int i1 = i + size;

        // strip trailing zero words
        while (i1 > i && s[i1 - 1] == 0)
            i1--;
        if (i1 == i)
            return ZERO;

        // strip leading zero words
        int i2 = i;
        while (s[i2] == 0)
        {
            i2++;
            zexp -= WORD_DIGITS;
        }
        size = (i1 - i2) * WORD_DIGITS; // new max length

        byte[] m = new byte[size];
        int len = 1; // digits of the first word
        for (int i4 = WORD_DIGITS - 1; i4 > 0; i4--)
        {
            // Finds the highest non-zero digit of the first word. It decides how many digits it
            // contributes and how far the exponent moves.
            if (s[i2] >= WORD_ALIGNER[i4])
            {
                len += i4; // hit the highest non-zero digit
                break;
            }
        }
        zexp -= WORD_DIGITS - len; // leading zero digits of the first word

        // now write the buffer for the first integer
        int si = s[i2];
        for (int x = len - 1; x > 0; x--)
        {
            m[x] = (byte) (si % 10);
            si /= 10;
        }
        m[0] = (byte) si;

        // the following words have all their digits
        while (++i2 < i1)
        {
            si = s[i2];
            for (int x = len + WORD_DIGITS - 1; x > len; x--)
            {
                m[x] = (byte) (si % 10);
                si /= 10;
            }
            m[len] = (byte) si;
            len += WORD_DIGITS;
        }

        // The converted value is truncated to 40 digits before trailing zeros are counted.
        if (len > MAX_REGISTER_SIZE)
            len = MAX_REGISTER_SIZE;
        // count back the trailing zeroes to set the exact array size
        while (m[len - 1] == 0)
            len--;

        if (len != size)
        {
            byte[] m2 = new byte[len];
            System.arraycopy(m, 0, m2, 0, len);
            m = m2;
        }

        return new CobolBigDecimal(negative, m, zexp);
    }

    public static CobolBigDecimal from(int value, int exp)
    {
        if (value == 0)
            return ZERO;

        // The absolute value of Integer.MIN_VALUE does not fit an int, so it is passed to the long
        // path.
        if (value == Integer.MIN_VALUE)
            return from((long)value, exp);

        boolean mneg = value < 0;

        if (mneg)
            value = -value;

        byte let = (byte) (value % 10);
        value /= 10;
        exp++;
        // Trailing zeros are moved into the exponent. The loop ends because value is non-zero.
        while (let == 0)
        {
            let = (byte) (value % 10);
            value /= 10;
            exp++;
        }

        int mlen = 0;
        byte[] buff = new byte[MAX_UINT_DIGITS];

        buff[buff.length - 1] = let;
        mlen = 1;

        while (value != 0)
        {
            mlen++;

            let = (byte) (value % 10);
            value /= 10;

            buff[buff.length - mlen] = let;
        }

        byte[] m = new byte[mlen];

        System.arraycopy(buff, buff.length - mlen, m, 0, mlen);

        return new CobolBigDecimal(mneg, m, exp - 1 + mlen);
    }

    public static CobolBigDecimal from(long value, int exp)
    {
        if (value == 0)
            return ZERO;

        // The range excludes Integer.MIN_VALUE, which the int version would send back here.
        if (value > Integer.MIN_VALUE && value <= Integer.MAX_VALUE)
            return from((int)value, exp);

        // The absolute value of Long.MIN_VALUE does not fit a long, so it goes through the 128-bit
        // form with hi = 0.
        if (value == Long.MIN_VALUE)
            return from(0, value, true, exp);

        boolean mneg = value < 0;

        if (mneg)
            value = -value;

        byte let = (byte) (value % 10);
        value /= 10;
        exp++;
        while (let == 0)
        {
            let = (byte) (value % 10);
            value /= 10;
            exp++;
        }

        int mlen = 0;
        byte[] buff = new byte[MAX_ULONG_DIGITS];

        buff[buff.length - 1] = let;
        mlen = 1;

        while (value != 0)
        {
            mlen++;

            let = (byte) (value % 10);
            value /= 10;

            buff[buff.length - mlen] = let;
        }

        byte[] m = new byte[mlen];

        System.arraycopy(buff, buff.length - mlen, m, 0, mlen);

        return new CobolBigDecimal(mneg, m, exp - 1 + mlen);
    }

    /** Constructs this from the given 128 signed integer.
     *
     * @param hi The first 64 bits.
     * @param lo The last 64 bits.
     * @param neg If the value is negative.
     * @param exp The given exponent.
     */
    public static CobolBigDecimal from(long hi, long lo, boolean neg, int exp)
    {

        // Fits in a non-negative long, so the simpler path is used with the sign applied.
        if (hi == 0L && lo >= 0L)
            return from(neg ? -lo : lo, exp);

        // four unsigned 32 bit parts, most significant first
        long[] parts = new long[]         { hi >>> 0x20, hi & 0xFFFFFFFFL,
                                            lo >>> 0x20, lo & 0xFFFFFFFFL };

        byte[] m = new byte[MAX_REGISTER_SIZE];

        long rem = 0;
        int i = 0;

        do
        {
            if (parts[i] == 0L)
            {
                i++;
                continue;
            }

            // divide by 10, dropping trailing zero digits
            int j;
            // Long division of four 32-bit limbs by 10. The remainder becomes the next low decimal
            // digit. Each limb plus rem<<32 stays below 10*2^32, so it never overflows.
            for (j = i; j < parts.length; j++)
            {
                long val = parts[j] + (rem << 0x20);
                long q = val / 10;
                rem = val % 10;
                parts[j] = q;
            }

            exp++; // next digit
            // Trailing zero digits only raise the exponent. Collection starts at the first
            // non-zero digit.
            if (rem == 0L)
                continue;

            m[MAX_REGISTER_SIZE - 1] = (byte)rem; // lowest non-zero digit
            int len = 1;

            for (;;)
            {
                // Leading limbs that have become zero are skipped. When all are zero the collected
                // digits are the mantissa.
                if (i == parts.length || parts[i] != 0L) // done, or more digits to extract
                {
                    if (i == parts.length)
                    {
                        byte[] m2 = new byte[len];
                        System.arraycopy(m, MAX_REGISTER_SIZE - len, m2, 0, len);
                        m = m2;
                        break;
                    }
                    len++;
                    rem = 0L;
                    for (j = i; j < parts.length; j++)
                    {
                        long val = parts[j] + (rem << 0x20);
                        long q = val / 10;
                        rem = val % 10;
                        parts[j] = q;
                    }
                    m[MAX_REGISTER_SIZE - len] = (byte)rem;
                    continue;
                }
                i++;
            }
            return new CobolBigDecimal(neg, m, exp - 1 + m.length);
        }
        while (i < parts.length);

        return ZERO;
    }

    public int getInt(int precision, int offset, boolean neg)
    {
        int value = 0;
        int si = 0;
        int endi = 0;
        int zeros = 0;

        if (precision != 0) // keep at most 'precision' digits
        {
            // Digits above offset + precision are dropped from the front, which keeps the value
            // modulo 10^precision. Example: 12345 with precision 3 and offset 0 gives 345.
            if (offset + precision < exp)
            {
                si += exp - (offset + precision);
            }
        }

        endi = exp - offset;

        // A mantissa shorter than the integer part is filled with zeros. Example: 0.12*10^4 gives
        // 1200.
        if (endi > digits)
        {
            zeros = endi - digits;
            endi = digits;
        }

        // The result is not checked for int overflow. Callers must keep the value within range via
        // precision.
        while (si < endi)
        {
            value = value * 10 + mantissa[si++];
        }

        while (zeros != 0)
        {
            value *= 10;
            zeros--;
        }

        if (neg && negative)
            value = -value;

        return value;
    }

    public long getLong(int precision, int offset, boolean neg)
    {
        long value = 0;
        int si = 0;
        int endi = 0;
        int zeros = 0;

        // Same digit selection as getInt. Here there is no overflow check either, so more than 18
        // digits can wrap.
        if (precision != 0) // keep at most 'precision' digits
        {
            if (offset + precision < exp)
            {
                si += exp - (offset + precision);
            }
        }

        endi = exp - offset;

        if (endi > digits)
        {
            zeros = endi - digits;
            endi = digits;
        }

        while (si < endi)
        {
            value = value * 10 + mantissa[si++];
        }

        while (zeros != 0)
        {
            value *= 10;
            zeros--;
        }

        if (neg && negative)
            value = -value;

        return value;
    }

    @Override
    public String toString()
    {
        return "CobolBigDecimal{" +
                "negative=" + negative +
                ", mantissa=" + Arrays.toString(mantissa) +
                ", digits=" + digits +
                ", exp=" + exp +
                '}';
    }

    /** The division result.
     *
     * @see #divideWithReminder(CobolBigDecimal, int, boolean)
     */
    public class DivResult
    {
        private final CobolBigDecimal quotient;
        private final CobolBigDecimal remainder;

        public CobolBigDecimal getQuotient()
        {
            return quotient;
        }

        public CobolBigDecimal getRemainder()
        {
            return remainder;
        }

        public DivResult(CobolBigDecimal quotient, CobolBigDecimal remainder)
        {
            this.quotient = quotient;
            this.remainder = remainder;
        }

        @Override
        public String toString()
        {
            return "quotient: " + quotient + ", remainder: " + remainder;
        }
    }
}
