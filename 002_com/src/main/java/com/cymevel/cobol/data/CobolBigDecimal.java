/*
 * Represents signed decimal numbers as an array of base-ten digits, most significant first, plus
 * an exponent, so the value is 0.d1d2...dn × 10^exp, and does addition, subtraction,
 * multiplication, division and comparison on them. Factories build values from a long, from digit
 * bytes or IMemory bytes (low nibble per digit) and from base-10^8 int word arrays, stripping
 * leading and trailing zero digits. Addition and subtraction work digit by digit on aligned
 * mantissas, and multiplication works column by column and cuts the product at a caller-given
 * lowest power of ten. Division packs mantissas into eight-digit words and runs long division,
 * with optional round-half-up. Division by zero and some power cases return the shared OVERFLOW
 * instance, which has no digits like zero and is told apart only by identity in sizeError().
 */
package com.cymevel.cobol.data;

import java.util.Arrays;

public class CobolBigDecimal {

    /**
     * from(boolean, byte[], int) keeps at most this many low-order digits and drops the higher
     * ones.
     */
    public static final int MAX_DIGITS = 38;

    /**
     * absAdd, alignedMultiply and from(int[]...) cut their result to at most this many leading
     * mantissa digits, losing the lowest ones.
     */
    private static final int MAX_REGISTER_SIZE = 40;
    private static final int MAX_ULONG_DIGITS = 20;
    private static final int MAX_LONG_DIGITS = 18;
    /**
     * Division works on int words of eight decimal digits each: adding 7 rounds a digit count up
     * to whole words, "& 7" takes a count mod 8, and ">> 3" divides by 8.
     */
    private static final int WORD_DIGITS = 8;
    private static final int WORD_ROUNDER = 7;
    private static final int WORD_DIV = 3;
    private static final long WORD_SHIFTER = 100_000_000;
    /**
     * WORD_ALIGNER[k] is 10^k; it pads a partial word with trailing zeros and measures how many
     * digits a word holds.
     */
    private static final int[] WORD_ALIGNER = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000 };
    /**
     * Tells convert to start full eight-digit words at the first digit, with no short leading
     * word.
     */
    private static final int NO_ALIGN = -1;

    /**
     * ZERO and OVERFLOW both get a null mantissa, so digits stays 0 and isZero() is true for both;
     * only sizeError() sees OVERFLOW, by reference.
     */
    public static final CobolBigDecimal ZERO = new CobolBigDecimal((byte[]) null, 0);
    private static final CobolBigDecimal OVERFLOW = new CobolBigDecimal((byte[]) null, 0);
    private static final byte[] ONE_DIGIT = new byte[] { 1 };
    /**
     * One is stored as mantissa {1} with exp 1, that is 0.1 × 10^1.
     */
    public static final CobolBigDecimal POSITIVE_ONE = new CobolBigDecimal(false, ONE_DIGIT, 1);
    public static final CobolBigDecimal NEGATIVE_ONE = new CobolBigDecimal(true, ONE_DIGIT, 1);

    private boolean negative;
    /**
     * Stored as given, not copied; negate and the power-of-ten path of alignedMultiply share
     * arrays between instances, so a mantissa must not be changed once it is in a value.
     */
    private byte[] mantissa;
    private int digits;
    /**
     * Position of the decimal point: digit k has weight 10^(exp-1-k), so 123.45 is {1,2,3,4,5}
     * with exp 3.
     */
    private int exp;

    protected CobolBigDecimal(byte[] mantissa, int exp) {
        this(false, mantissa, exp);
    }

    /**
     * A null or empty mantissa leaves every field at its default, giving a zero that is never
     * negative whatever sign was passed.
     */
    protected CobolBigDecimal(boolean negative, byte[] mantissa, int exp) {
        if (mantissa != null && mantissa.length > 0) {
            this.negative = negative;
            this.mantissa = mantissa;
            this.digits = mantissa.length;
            this.exp = exp;
        }
    }

    /**
     * Returns a copy so callers cannot change the shared array; a zero value reports the single
     * digit 0.
     */
    public byte[] getMantissa() {
        if (isZero()) { return new byte[] { 0 }; }
        byte[] mantissa = new byte[digits];
        System.arraycopy(this.mantissa, 0, mantissa, 0, digits);
        return mantissa;
    }

    public int getDigits() {
        return digits;
    }

    public int getExp() {
        return exp;
    }

    public boolean isNegative() {
        return negative;
    }

    public boolean isZero() {
        return digits == 0;
    }

    /**
     * Ignores the sign, so negative one also matches.
     */
    public boolean isOne() {
        return exp == 1 && digits == 1 && mantissa[0] == 1;
    }

    public boolean isPositiveOne() {
        return !negative && isOne();
    }

    /**
     * True for any 10^k of either sign, since only the mantissa {1} is checked and exp is free.
     */
    public boolean isPowerOfTen() {
        return digits == 1 && mantissa[0] == 1;
    }

    public boolean sizeError() {
        return this == OVERFLOW;
    }

    /**
     * Also true when the integer part has more than the given number of digits; for example 1234.5
     * has exp 4, so sizeError(3) is true.
     */
    public boolean sizeError(int digits) {
        return sizeError() || this.exp > digits;
    }

    public static boolean sizeError(float operand) {
        return operand == Double.NEGATIVE_INFINITY || operand == Double.POSITIVE_INFINITY || Float.isNaN(operand);
    }

    public static boolean sizeError(double operand) {
        return operand == Double.NEGATIVE_INFINITY || operand == Double.POSITIVE_INFINITY || Double.isNaN(operand);
    }

    public CobolBigDecimal negate() {
        // Zero is returned unchanged, so a negative zero never arises and compare can trust the
        // sign flag.
        return isZero() ? this : new CobolBigDecimal(!negative, mantissa, exp);
    }

    public CobolBigDecimal add(CobolBigDecimal operand) {
        if (operand.sizeError()) { return operand; }
        if (operand.isZero()) { return this; }
        if (isZero()) { return operand; }
        // Equal signs add the magnitudes and keep this sign; otherwise the magnitudes are
        // subtracted and absSubtract picks the sign.
        return isNegative() == operand.isNegative() ? absAdd(operand) : absSubtract(operand);
    }

    public CobolBigDecimal subtract(CobolBigDecimal operand) {
        if (operand.sizeError()) { return operand; }
        if (operand.isZero()) { return this; }
        if (isZero()) { return operand.negate(); }
        // Subtracting an operand of the other sign is the same as adding magnitudes, and vice
        // versa.
        return isNegative() == operand.isNegative() ? absSubtract(operand) : absAdd(operand);
    }

    /**
     * The digits argument is the lowest power of ten kept in the product, and lower digits are
     * truncated; 1.5 × 1.5 with digits -1 gives 2.2.
     */
    public CobolBigDecimal multiply(CobolBigDecimal operand, final int digits) {
        if (operand.sizeError()) { return operand; }
        if (operand.isZero() || isZero()) { return ZERO; }
        return alignedMultiply(operand, digits);
    }

    public CobolBigDecimal divide(CobolBigDecimal operand, final int digits, final boolean rounded) {
        return divideWithReminder(operand, digits, rounded).getQuotient();
    }

    /**
     * The remainder is the dividend minus the truncated or rounded quotient times the divisor,
     * kept at the quotient's scale; a zero divisor gives OVERFLOW for both parts.
     */
    public DivResult divideWithReminder(CobolBigDecimal operand, final int digits, final boolean rounded) {
        if (operand.sizeError()) { return new DivResult(operand, operand); }
        if (operand.isZero()) { return new DivResult(OVERFLOW, OVERFLOW); }
        if (isZero()) { return new DivResult(ZERO, ZERO); }
        return alignedDivide(operand, digits, rounded);
    }

    public CobolBigDecimal power(CobolBigDecimal operand) {
        if (operand.sizeError()) { return operand; }
        // An exponent whose integer part has more than 18 digits overflows at once.
        if (operand.exp > MAX_LONG_DIGITS) { return OVERFLOW; }
        // 1^n and x^1 both return this unchanged.
        if (isPositiveOne() || operand.isPositiveOne()) { return this; }
        // Zero to a negative or zero power is OVERFLOW; zero to a positive power is zero.
        if (isZero()) { return operand.negative || operand.isZero() ? OVERFLOW : ZERO; }
        if (operand.isZero()) { return POSITIVE_ONE; }
        return operand.exp - operand.digits < 0 ? ZERO : power(0L);
    }

    public CobolBigDecimal power(long operand) {
        if (operand == 0L) { return ZERO; }
        boolean negPower = operand < 0L;
        if (negPower) { operand = -operand; }
        return ZERO;
    }

    /**
     * Adds magnitudes: the operand with the larger exp is copied first, then the other is added
     * in, shifted right by the exponent difference.
     */
    private CobolBigDecimal absAdd(CobolBigDecimal operand) {
        CobolBigDecimal bigger = operand, smaller = this;
        int shift = operand.exp - exp;
        if (shift < 0) {
            bigger = this;
            smaller = operand;
            shift = -shift;
        }

        int exp = bigger.exp;
        // The sum spans whichever reaches further right, the bigger mantissa or the shifted
        // smaller one; one extra slot is allocated for a carry out of the top digit.
        int digits = Math.max(bigger.digits, shift + smaller.digits);
        byte[] mantissa = new byte[digits + 1];
        System.arraycopy(bigger.mantissa, 0, mantissa, 0, bigger.digits);

        // When the smaller value starts at or past the end of the bigger one the digits do not
        // overlap and a plain copy is the whole sum.
        if (shift >= bigger.digits) {
            System.arraycopy(smaller.mantissa, 0, mantissa, shift, smaller.digits);
        } else {
            // shiftRem is how far the smaller mantissa sticks out past the bigger one's last
            // digit; those digits have nothing to add to, so they are copied as they are.
            int shiftRem = digits - bigger.digits;
            boolean carry = false;
            if (shiftRem > 0) {
                System.arraycopy(smaller.mantissa, smaller.digits - shiftRem, mantissa, bigger.digits, shiftRem);
            }
            int from = smaller.digits - shiftRem;
            int to = shift + from;

            // Adds the overlapping digits from right to left, keeping a carry of at most one.
            while (from > 0) {
                int digit = mantissa[--to] + smaller.mantissa[--from] + (carry ? 1 : 0);
                if (digit < 10) {
                    carry = false;
                } else {
                    carry = true;
                    digit -= 10;
                }
                mantissa[to] = (byte) digit;
            }
            // Carries on into the bigger value's leading digits, which the smaller one does not
            // reach.
            while (carry && to > 0) {
                int digit = mantissa[--to] + 1;
                if (digit < 10) {
                    carry = false;
                } else {
                    carry = true;
                    digit = 0;
                }
                mantissa[to] = (byte) digit;
            }

            // A carry past the first digit moves every digit right into the spare slot and raises
            // exp; 9.5 + 7 gives {1,6,5} with exp 2, that is 16.5.
            if (carry) {
                System.arraycopy(mantissa, 0, mantissa, 1, digits);
                exp++;
                mantissa[0] = 1;
            }
        }

        // Trailing zeros, including an unused carry slot, are trimmed so the last stored digit is
        // nonzero, and the length is capped at MAX_REGISTER_SIZE.
        int reqLen = Math.min(mantissa.length, MAX_REGISTER_SIZE);
        for (int i = reqLen; mantissa[i - 1] == 0; i--) {
            reqLen--;
        }
        if (reqLen != mantissa.length) {
            byte[] mManissa = new byte[reqLen];
            System.arraycopy(mantissa, 0, mManissa, 0, mManissa.length);
            mantissa = mManissa;
        }

        return new CobolBigDecimal(negative, mantissa, exp);
    }

    /**
     * Subtracts magnitudes: the value with the larger exp is the minuend, and the sign flips when
     * the operand is the larger one, since the result then takes the operand's side.
     */
    private CobolBigDecimal absSubtract(CobolBigDecimal operand) {
        boolean negative = this.negative;
        CobolBigDecimal major = null, minor = null;
        int shift = operand.exp - exp;

        if (shift > 0) {
            major = operand;
            minor = this;
            negative = !negative;
        } else {
            major = this;
            minor = operand;
            shift = -shift;
        }

        int exp = major.exp;
        int digits = Math.max(major.digits, shift + minor.digits);
        byte[] mantissa = new byte[digits];
        System.arraycopy(major.mantissa, 0, mantissa, 0, major.digits);

        int from = minor.digits;
        int to = shift + from;
        boolean carry = false;
        while (from > 0) {
            // Digit-by-digit subtraction from the right with a borrow; a negative digit is brought
            // back into 0..9 by adding 10.
            int digit = mantissa[--to] - minor.mantissa[--from] - (carry ? 1 : 0);
            if (digit < 0) {
                carry = true;
                mantissa[to] = (byte) (digit + 10);
            } else {
                carry = false;
                mantissa[to] = (byte) digit;
            }
        }
        while (carry && to > 0) {
            int digit = mantissa[--to] - 1;
            if (digit < 0) {
                carry = true;
                mantissa[to] = (byte) (digit + 10);
            } else {
                carry = false;
                mantissa[to] = (byte) digit;
            }
        }
        // Trailing zeros are dropped before the complement below, so the last digit is nonzero and
        // 10 minus it stays one digit.
        while (digits != 0 && mantissa[digits - 1] == 0) {
            digits--;
        }

        // A borrow left over means the minor magnitude was larger at the same exp; taking the
        // ten's complement gives the true difference and the sign flips, so 3 - 5 first yields 8
        // with a borrow, then 10-8 = 2 and a negative sign.
        if (carry) {
            mantissa[digits - 1] = (byte) (10 - mantissa[digits - 1]);
            for (int i = digits - 2; i >= 0; i--) {
                mantissa[i] = (byte) (9 - mantissa[i]);
            }
            while (digits != 0 && mantissa[digits - 1] == 0) {
                digits--;
            }
            negative = !negative;
        }

        // Leading zeros left by cancellation are removed, and exp drops by one for each; an
        // all-zero result becomes ZERO.
        int offset = 0;
        while (offset < digits && mantissa[offset] == 0) {
            offset++;
        }
        digits -= offset;
        exp -= offset;

        if (digits == 0) { return ZERO; }
        if (digits != mantissa.length) {
            byte[] mMantissa = new byte[digits];
            System.arraycopy(mantissa, offset, mMantissa, 0, digits);
            mantissa = mMantissa;
        }

        return new CobolBigDecimal(negative, mantissa, exp);
    }

    /**
     * Multiplies mantissas as digit strings and adds exponents, then truncates below 10^digits.
     */
    private CobolBigDecimal alignedMultiply(CobolBigDecimal operand, int digits) {
        int exp = this.exp + operand.exp;
        // Multiplying by 10^k only shifts the point, so the other mantissa is reused with exp
        // a+b-1, because 0.1 × 10^a × 0.m × 10^b = 0.m × 10^(a+b-1).
        if (isPowerOfTen()) {
            return new CobolBigDecimal(operand.negative != negative, operand.mantissa, exp - 1);
        }
        if (operand.isPowerOfTen()) {
            return new CobolBigDecimal(negative != operand.negative, mantissa, exp - 1);
        }

        // A product of n and m digits needs at most n+m digits; slot 0 takes the final carry.
        int offset = this.digits + operand.digits;
        byte[] mantissa = new byte[offset];
        int carry = 0;
        int j = this.digits - 1;
        int i = operand.digits - 1;

        // one result digit per column, filled from the right
        while (i >= 0) {
            int opIdx = i;
            int thisIdx = j;

            // Sums every digit product whose index sum is the same into one column total; j steps
            // down first and then i, so the columns run from least to most significant, and the
            // carry passes the excess on to the next column.
            while (thisIdx < this.digits && opIdx >= 0) {
                carry += this.mantissa[thisIdx++] * operand.mantissa[opIdx--];
            }

            mantissa[--offset] = (byte) (carry % 10);
            carry /= 10;
            if (j > 0) {
                j--;
            } else {
                i--;
            }
        }
        // Worked example: 1.5 × 1.5 fills {0,2,2,5} with exp 2, that is 0.0225 × 100 = 2.25.
        mantissa[0] = (byte) carry;

        // q is how many leading digits have weight of at least 10^digits, or the full length when
        // every digit qualifies; for 2.25 with digits -1 it starts at 3.
        int q = (exp - Math.max(digits, exp - mantissa.length));
        offset = 0;
        // A zero top digit is skipped by starting at offset 1 and lowering exp and q by one, which
        // keeps the first stored digit nonzero.
        if (carry == 0) {
            offset = 1;
            q--;
            exp--;
        }
        int i3 = Math.min(q, MAX_REGISTER_SIZE);

        // Trailing zeros within the kept span are cut; for the 2.25 example the kept digits are
        // {2,2} with exp 1, that is 2.2.
        for (int k = i3 + offset - 1; k >= offset && mantissa[k] == 0; k--) {
            i3--;
        }
        if (offset != 0 || i3 != mantissa.length) {
            byte[] mMantissa = new byte[i3];
            System.arraycopy(mantissa, offset, mMantissa, 0, i3);
            mantissa = mMantissa;
        }

        return new CobolBigDecimal(negative != operand.negative, mantissa, exp);
    }

    /**
     * Long division in base 10^8: the dividend is packed so that a word boundary falls at the
     * lowest kept position 10^digits, then one quotient word is produced per step and the
     * remainder is left in b.
     */
    private DivResult alignedDivide(CobolBigDecimal operand, int digits, boolean rounded) {
        // When even the highest possible quotient position, plus one when rounding, is below the
        // lowest kept position, the quotient is zero and the whole dividend is the remainder.
        if (exp - operand.exp + (rounded ? 1 : 0) < digits) { return new DivResult(ZERO, this); }
        // roundShift is how many dividend digits go into the first word so that the quotient's
        // last word ends exactly at 10^digits; a digits of Integer.MIN_VALUE uses seven digits and
        // a fixed 11-word quotient.
        int roundShift = digits == Integer.MIN_VALUE ? WORD_ROUNDER : ((exp - operand.exp - digits) & WORD_ROUNDER);
        int remShift = WORD_DIGITS - roundShift;
        int qLen = digits == Integer.MIN_VALUE ? 11 :
                    ((exp - operand.exp - digits + WORD_ROUNDER + remShift) >> WORD_DIV);
        int bLen = (this.digits + WORD_ROUNDER + remShift) >> WORD_DIV;
        int mLen = (operand.digits + WORD_ROUNDER) >> WORD_DIV;
        int rLen = Math.max(mLen, bLen - qLen);
        boolean decreaseAfter = false;
        // b holds the quotient's word positions followed by the remainder words and one spare
        // word; each division step consumes b from the left.
        int[] b = new int[qLen + rLen + 1];
        int[] m = new int[mLen];
        int[] q = new int[qLen];

        // Example 7 / 2 with digits 0: roundShift 0, so b becomes {0, 70000000, 0} and m becomes
        // {20000000}.
        convert(mantissa, roundShift, b);
        convert(operand.mantissa, NO_ALIGN, m);
        // With one divisor word, plain long division is enough; in the example q is {3} and b[1]
        // keeps 10000000.
        if (mLen == 1) {
            oneWordDivide(b, m[0], q);
            // Rounds half up: the quotient is raised when twice the remainder reaches the divisor,
            // so 7 / 2 rounded gives 4.
            if (rounded) { decreaseAfter = b[qLen] * 2 >= m[0]; }
        } else {
            // Scaling both operands by d makes the top divisor word large enough for the estimate
            // in multiWordDivide; m[0] is left-aligned with a nonzero first digit, so it is at
            // least 10^7 and d is at most 9.
            int d = 100_000_000 / (m[0] + 1);
            if (d > 1) {
                normalize(m, mLen, d);
                normalize(b, bLen, d);
            }
            multiWordDivide(b, m, q);
            if (rounded) {
                int cy1 = 0;
                int cy2 = 0;
                for (int i = 0; cy1 == 0 && i < mLen; i++) {
                    // Halves the divisor word by word, carrying an odd low bit into the next word
                    // as 10^8, and compares each half word with the remainder word until they
                    // differ.
                    cy1 = (cy2 + m[i] >> 1) - b[qLen + i];
                    cy2 = (m[i] & 1) != 0 ? 100_000_000 : 0;
                }
                // Rounds up when the remainder exceeds half the divisor, or equals it exactly with
                // no odd bit left over; scaling by d does not change this comparison.
                decreaseAfter = cy1 < 0 || cy1 == 0 && cy2 == 0;
            }
            if (d > 1) {
                // Only the remainder words are divided back by d; the quotient is not affected by
                // the scaling.
                unnormalize(b, qLen, rLen, d);
            }
        }
        // Exponent for from(int[]): with words treated as eight digits, the point sits this many
        // digits past the start of q; in the example 8 gives {3} with exp 1.
        digits = exp - operand.exp + remShift;
        // The remainder words start qLen words further right, so their exponent drops by 8 per
        // quotient word; in the example it is 1, giving a remainder of 1.
        roundShift = exp + remShift - qLen * WORD_DIGITS;
        int resLen = qLen;
        // Adds one to the last quotient word and carries in base 10^8; if every word wraps to zero
        // the quotient becomes a single word 1 one word further left, so its exponent grows by 8.
        if (decreaseAfter) {
            boolean inc_carry = true;
            for (int i = qLen - 1; i >= 0; i--) {
                if (++q[i] == WORD_SHIFTER) {
                    inc_carry = true;
                    q[i] = 0;
                } else {
                    inc_carry = false;
                    break;
                }
            }
            if (inc_carry) {
                q = new int[] { 1 };
                resLen = 1;
                digits += WORD_DIGITS;
            }
        }
        CobolBigDecimal quotient = from(negative != operand.negative, q, 0, resLen, digits);

        CobolBigDecimal remainder = from(negative, b, qLen, rLen, roundShift);

        return new DivResult(quotient, remainder);
    }

    /**
     * Knuth-style multi-word division: each quotient word is estimated from the top two remainder
     * words and the top divisor word, corrected with the second divisor word, then multiplied out
     * and subtracted.
     */
    private static void multiWordDivide(int[] b, int[] m, int[] q) {
        int j = m.length;
        for (int i = 0; i != q.length; i++) {
            long cx = ((long) b[i]) * WORD_SHIFTER + b[i + 1];
            long bt = cx / m[0];
            long rem = cx - bt * m[0];
            // The estimate can be at most two too large; this loop lowers it while it does not fit
            // in a word or the second-word test fails, and stops once rem no longer fits in a
            // word.
            while (bt >= WORD_SHIFTER || bt * m[1] > WORD_SHIFTER * rem +  b[i + 2]) {
                bt--;
                rem += m[0];
                if (rem >= WORD_SHIFTER) { break; }
            }
            long scy = 0;

            // Subtracts bt × m from b[i+1..i+j] from the right; a negative partial result borrows
            // from the next word through scy.
            for (int k = j; k > 0; k--) {
                cx = b[i + k] + scy - bt * m[k - 1];
                scy = cx / WORD_SHIFTER;
                long tmp = cx % WORD_SHIFTER;
                if (tmp < 0) {
                    tmp += WORD_SHIFTER;
                    scy--;
                }
                b[i + k] = (int) tmp;
            }
            // A negative top word means the estimate was still one too big, so the divisor is
            // added back once and bt lowered.
            b[i] += scy;
            if (b[i] < 0) {
                bt--;
                b[i] += WORD_SHIFTER;
                scy = 0;
                for (int k = j; k > 0; k--) {
                    cx = b[i + k] + m[k - 1] + scy;
                    b[i + k] = (int) (cx % WORD_SHIFTER);
                    scy = cx / WORD_SHIFTER;
                }
            }
            q[i] = (int) bt;
        }
    }

    /**
     * Divides the words of b by a single word m; b[0] is the starting high part, quotient word qj
     * uses b[qj+1], and the final remainder is stored in b[q.length].
     */
    private static void oneWordDivide(int[] b, int m, int[] q) {
        long TmpL;
        int Tmp2 = b[0];
        int resLen = q.length;
        for (int qj = 0; qj < resLen; qj++) {
            TmpL = Tmp2 * WORD_SHIFTER + b[qj + 1];
            q[qj] = (int) (TmpL / m);
            Tmp2 = (int) (TmpL % m);
        }
        b[q.length] = Tmp2;
    }

    /**
     * Multiplies the first to words of b by d in place, from the least significant word, carrying
     * in base 10^8; a carry out of word 0 is dropped, and the caller keeps word 0 small enough for
     * there to be none.
     */
    private static void normalize(int[] b, int to, int d) {
        long cx = 0;
        int j = to;
        while (j > 0) {
            cx = (long) b[--j] * d + cx;
            b[j] = (int) (cx % WORD_SHIFTER);
            cx /= WORD_SHIFTER;
        }
    }

    /**
     * Divides count words starting at from by d, from the most significant word, passing each
     * remainder down into the next word.
     */
    private static void unnormalize(int[] x, int from, int count, int d) {
        long cx = 0;
        for (int i = from, j = from + count; i < j; i++) {
            cx = cx * WORD_SHIFTER + x[i];
            x[i] = (int) (cx / d);
            cx %= d;
        }
    }

    /**
     * Packs decimal digits into base-10^8 words: with an alignment of k ≥ 0, the first word holds
     * the first k digits as a plain number; then come full eight-digit words, and a short last
     * word is padded with trailing zeros.
     */
    private static void convert(byte[] src, int decimals, int[] dest) {
        int srcLen = src.length;
        int bitLen = srcLen;
        if (decimals > NO_ALIGN) {
            bitLen += WORD_DIGITS - decimals;
        }
        int destLen = bitLen >> (WORD_DIV); //  / WORD_DIGITS

        int i = 0;
        int j = 0;
        // When there are fewer digits than the first word should hold, all of them go into
        // dest[0], padded with zeros; {1,2,3} with 5 gives 12300.
        if (decimals > srcLen) {
            for (; i < srcLen; i++) {
                dest[0] = dest[0] * 10 + src[i];
            }
            dest[0] *= WORD_ALIGNER[decimals - i];
        } else {
            // The leading partial word takes exactly decimals digits; with decimals 0 it stays 0.
            if (decimals > NO_ALIGN) {
                for (; i < decimals; i++) {
                    dest[j] = dest[j] * 10 + src[i];
                }
                j++;
            }
            for (; j < destLen; j++) {
                dest[j] = src[i++] * 10_000_000 + src[i++] * 1_000_000 +
                          src[i++] * 100_000 + src[i++] * 10_000 +
                          src[i++] * 1_000 + src[i++] * 100 +
                          src[i++] * 10 + src[i++];
            }
            // Leftover digits fill dest[destLen] and are scaled to the left; ten digits 1..9,1
            // with NO_ALIGN give {12345678, 91000000}.
            if (i != srcLen) {
                for (j = WORD_DIGITS; i < srcLen; j--) {
                    dest[destLen] = dest[destLen] * 10 + src[i++];
                }
                dest[destLen] *= WORD_ALIGNER[j];
            }
        }
    }

    /**
     * Returns only the sign of the difference as a meaningful result, not a fixed -1, 0 or 1,
     * because absCompare returns raw differences; zero is never negative, so zero against a
     * positive value gives -1.
     */
    public int compare(CobolBigDecimal operand) {
        if (negative != operand.negative) { return negative ? -1 : 1; }
        if (isZero()) { return operand.isZero() ? 0 : -1; }
        if (operand.isZero()) { return 1; }
        return negative ? -absCompare(operand) : absCompare(operand);
    }

    private int absCompare(CobolBigDecimal operand) {
        // Leading digits are nonzero, so a larger exp means a larger magnitude.
        if (exp != operand.exp) { return exp - operand.exp; }
        int l = Math.min(digits, operand.digits);
        for (int i = 0; i < l; i++) {
            int comp = mantissa[i] - operand.mantissa[i];
            if (comp != 0) {
                return comp;
            }
        }
        // When one mantissa is a prefix of the other, the longer one has more digits and counts as
        // larger.
        return digits - operand.digits;
    }

    /**
     * Returns the value divided by 10^scale with the fraction dropped, keeping at most decimals
     * low-order digits when decimals is nonzero; 12345.67 with (3, -2) yields 567.
     */
    public int toInt(int decimals, int scale) {
        if (isZero()) { return 0; }
        int res = 0;
        int i = 0;
        // Skips leading digits so that only decimals positions remain above 10^scale.
        if (decimals != 0 && exp - decimals > scale) {
            i = exp - decimals - scale;
        }
        int l = exp - scale;
        int shift = 0;
        // Positions past the mantissa's end are zeros, appended by multiplying; 1200 stored as
        // {1,2} exp 4 gives 12, then 1200.
        if (l > digits) {
            shift = l - digits;
            l = digits;
        }
        while (i < l) {
            res = res * 10 + mantissa[i++];
        }
        while (shift != 0) {
            res *= 10;
            shift--;
        }

        return negative ? -res : res;
    }

    /**
     * Same digit selection as toInt, accumulated in a long.
     */
    public long toLong(int decimals, int scale) {
        if (isZero()) { return 0; }
        long res = 0;
        int i = 0;
        if (decimals != 0 && exp - decimals > scale) {
            i = exp - decimals - scale;
        }
        int l = exp - scale;
        int shift = 0;
        if (l > digits) {
            shift = l - digits;
            l = digits;
        }
        while (i < l) {
            res = res * 10 + mantissa[i++];
        }
        while (shift != 0) {
            res *= 10;
            shift--;
        }

        return negative ? -res : res;
    }

    /**
     * Uses at most the first 18 digits as a long and scales it by 10^(exp - count); {1,2,5} with
     * exp 1 gives 125 × 10^-2 = 1.25.
     */
    public double toDouble() {
        if (isZero()) { return 0; }
        double res;
        int i = 1;
        int l = Math.min(MAX_LONG_DIGITS, digits);
        long tmp = mantissa[0];
        while (i != l) {
            tmp = tmp * 10 + mantissa[i++];
        }
        res = tmp * Math.pow(10, exp - l);

        return negative ? -res : res;
    }

    public void toBinary(IMemory mem, int pos, int size, int decimals) {
        toBinary(mem, pos, size, decimals, true, true);
    }

    public void toBinary(IMemory mem, int pos, int size, int decimals,
                         boolean signed, boolean littleEndian) {
    }

    /**
     * Builds l × 10^decpoint; trailing zeros raise decpoint instead of being stored, so 1200 with
     * 0 becomes {1,2} exp 4 and 12345 with -2 becomes 123.45.
     */
    public static CobolBigDecimal from(long l, int decpoint) {
        if (l == 0L) { return CobolBigDecimal.ZERO;}
        boolean negative = l < 0;
        if (negative) { l = -l; }

        long mod;
        // Stops at the first nonzero low digit, which is stored as the last mantissa digit; l is
        // nonzero here, so the loop always ends.
        while (true) {
            mod = l % 10;
            l = l / 10;
            if (mod != 0) { break; }
            decpoint++;
        }

        // Digits are written from the end of a 20-slot scratch array, enough for any long, then
        // copied down to their exact count.
        byte[] mantissa = new byte[MAX_ULONG_DIGITS];
        int i;
        mantissa[MAX_ULONG_DIGITS - (i = 1)] = (byte) mod;
        while (l != 0) {
            mantissa[MAX_ULONG_DIGITS - ++i] = (byte) (l % 10);
            l = l / 10;
        }
        byte[] m = new byte[i];
        System.arraycopy(mantissa, MAX_ULONG_DIGITS - m.length, m, 0, m.length);

        return new CobolBigDecimal(negative, m, decpoint + m.length);
    }


    /**
     * Inputs longer than MAX_DIGITS keep only their last 38 digits.
     */
    public static CobolBigDecimal from(boolean negative, byte[] digits, int decpoint) {
        int offset = 0;
        int digitsNb = digits.length;
        if (digitsNb > MAX_DIGITS) {
            offset = digitsNb - MAX_DIGITS;
            digitsNb = MAX_DIGITS;
        }

        return from(negative, digits, offset, digitsNb, decpoint);
    }

    /**
     * Only the low four bits of each byte are read as the digit; trailing zero digits raise
     * decpoint and leading ones are skipped, and the result's exp is decpoint plus the kept digit
     * count.
     */
    public static CobolBigDecimal from(boolean negative, byte[] digits, int offset, int digitsNb, int decpoint) {
        int zeroTail = offset + digitsNb;
        int i = digitsNb;

        // An all-zero span returns ZERO here, which also guarantees the leading-zero scan below
        // finds a nonzero digit.
        while (i != 0) {
            if ((digits[--zeroTail] & 0x0f) != 0) { break; }
            i--;
            decpoint++;
        }
        if (i == 0) { return ZERO; }

        while ((digits[offset] & 0x0f) == 0) {
            offset++;
            i--;
        }
        byte[] mDigits = new byte[i];
        while (i != 0) {
            mDigits[--i] = (byte) (digits[offset + i] & 0x0f);
        }

        return new CobolBigDecimal(negative, mDigits, decpoint + mDigits.length);
    }

    /**
     * Same digit extraction as the byte[] version, reading through mem.get.
     */
    public static CobolBigDecimal from(boolean negative, IMemory mem, int offset, int digitsNb, int decpoint) {
        int zeroTail = offset + digitsNb;
        int i = digitsNb;

        while (i != 0) {
            if ((mem.get(--zeroTail) & 0x0f) != 0) { break; }
            i--;
            decpoint++;
        }
        if (i == 0) { return ZERO; }

        while ((mem.get(offset) & 0x0f) == 0) {
            offset++;
            i--;
        }
        byte[] mDigits = new byte[i];
        while (i != 0) {
            mDigits[--i] = (byte) (mem.get(offset + i) & 0x0f);
        }

        return new CobolBigDecimal(negative, mDigits, decpoint + mDigits.length);
    }

    /**
     * Reads base-10^8 words from x[from..from+len) whose decimal point lies decpoint digits past
     * x[from], counting each word as eight digits.
     */
    public static CobolBigDecimal from(boolean negative, int x[], int from, int len, int decpoint)
    {
        int i, j, k, l;
        byte[] mantissa;
        // shrink
        for (i = from + len; i > from && x[i - 1] == 0; i--) ;
        if (i == from) return ZERO;
        // Each leading zero word moves the point left by eight digits.
        for (k = from; x[k] == 0; k++) {
            decpoint -= WORD_DIGITS;
        }
        mantissa = new byte[(i - k) * WORD_DIGITS];
        // l becomes the number of significant digits in the first nonzero word, from 1 to 8; 12345
        // gives l = 5 and lowers decpoint by 3.
        for (l = 1, j = WORD_DIGITS - 1; j > 0; j--) {
            if (x[k] >= WORD_ALIGNER[j]) {
                l += j;
                break;
            }
        }
        // Example: {0, 123, 45000000} with decpoint 16 gives {1,2,3,4,5} with exp 3, that is
        // 123.45.
        decpoint += l - WORD_DIGITS;

        int current = x[k];
        for (j = l - 1; j > 0; j--) {
            mantissa[j] = (byte) (current % 10);
            current /= 10;
        }
        mantissa[0] = (byte) current;
        for (k++; k < i; k++) {
            current = x[k];
            j = l + WORD_DIGITS - 1;
            while (j > l) {
                mantissa[j--] = (byte) (current % 10);
                current /= 10;
            }
            mantissa[l] = (byte) current;
            l += WORD_DIGITS;
        }
        // Keeps at most MAX_REGISTER_SIZE digits, then trims trailing zeros, so the last stored
        // digit is nonzero.
        if (l > MAX_REGISTER_SIZE) {
            l = MAX_REGISTER_SIZE;
        }
        j = l - 1;
        while (mantissa[j] == 0) {
            --j;
        }
        if (mantissa.length != j + 1) {
            byte[] mMantissa = new byte[j + 1];
            System.arraycopy(mantissa, 0, mMantissa, 0, mMantissa.length);
            mantissa = mMantissa;
        }

        return new CobolBigDecimal(negative, mantissa, decpoint);
    }

    public static CobolBigDecimal fromBinary(IMemory mem, int pos, int size, int decimals,
                                             boolean signed, boolean littleEndian) {
        return null;
    }

    @Override
    public String toString() {
        return "CobolBigDecimal{" +
                "negative=" + negative +
                ", mantissa=" + Arrays.toString(mantissa) +
                ", digits=" + digits +
                ", exp=" + exp +
                '}';
    }

    /**
     * Pair returned by division; as a non-static inner class, each instance is tied to the
     * CobolBigDecimal that created it.
     */
    public class DivResult {

        private final CobolBigDecimal quotient;
        private final CobolBigDecimal remainder;

        public CobolBigDecimal getQuotient() {
            return quotient;
        }

        public CobolBigDecimal getRemainder() {
            return remainder;
        }

        public DivResult(CobolBigDecimal quotient, CobolBigDecimal remainder) {
            this.quotient = quotient;
            this.remainder = remainder;
        }

        @Override
        public String toString() {
            return "quotient: " + quotient + ", remainder: " + remainder;
        }
    }
}
