package com.veltera.math;

import java.io.Serializable;

/**
 * Arbitrary precision integer built on 1e9 radix digits.
 */
public class BigCobolInt implements Serializable {

    private static final long serialVersionUID = 1L;

    static final long VALUPLIMIT = 1000000000;
    static final String VALUPLIMITSTR = "1000000000";
    static final int MAXDECDIGITS = VALUPLIMITSTR.length()-1;
    static final int NDIGITS = 4;
    static final int MAX_PRECISION = NDIGITS*MAXDECDIGITS;
    static final String[] ZEROFILL = new String[MAXDECDIGITS+1];
    static final int[] TENPOW;

    static {
        for (int i = 1; i <= MAXDECDIGITS; i++) {
            ZEROFILL[i] = VALUPLIMITSTR.substring(i+1);
        }

        TENPOW = new int[MAXDECDIGITS+1];
        TENPOW[0] = 1;
        for (int i = 1; i <= MAXDECDIGITS; i++) {
            TENPOW[i] = 10*TENPOW[i-1];
        }

    }
    /**
     * the digits from low to higth. Each element is a number zbetween 0 (included) and ValuLimit (excluded)
     * setters and getters takes care of this limit. Direct manipulation of array has to conwsider the limit!
     * uvi is the index of the most significant digit.
     */
    protected int value[] = new int[NDIGITS];
    protected boolean negative = false; // sign
    protected int uvi; // index of the most significant digit

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    }

    public BigCobolInt() {
    }

    /**
     * Creates from a big-endian byte array.
     * @param b
     * @param offset
     * @param len
     * @param signed if true a leading byte with the high bit set means a negative two's complement value
     */
    public BigCobolInt(byte[] b, int offset, int len, boolean signed) {
        // A negative two's complement input is first negated into an unsigned magnitude in cb, and
        // the sign is kept separately. Example: bytes FF FE become 00 02 with negative set.
        if (signed && (b[offset] < 0)) {
            int carry = 1;
            byte cb[] = new byte[len];
            for (int i = len - 1, boff = i+offset;  i >= 0; i--, boff--) {
                carry += ((~b[boff])&0xFF);
                cb[i] = (byte)carry;
                carry >>= 8;
            }
            b = cb;
            offset = 0;
            negative = true;
        }
        // Horner evaluation in base 256. Accumulation stops as soon as the top digit index reaches
        // the array length, so higher bytes are dropped.
        uvi = oneDigitAdd(value, uvi, b[offset]&0xFF, value);
        for (int i = offset+1, bintlen = offset + len; i < bintlen; i++) {
            if (uvi >= value.length) {
                break;
            }
            uvi = oneDigitMultiply(value, uvi, 256, value);
            if (uvi >= value.length) {
                break;
            }
            uvi = oneDigitAdd(value, uvi, b[i]&0xFF, value);
        }
        // oneDigitAdd and oneDigitMultiply return value.length when a carry could not be stored.
        // This clamps uvi back to a valid index.
        if (uvi == value.length) {
            uvi--;
        }
    }

    /**
     * Copy constructor.
     * @param bci
     */
    public BigCobolInt(BigCobolInt bci) {
        this.negative = bci.negative;
        this.uvi      = bci.uvi;

        value[0]      = bci.value[0];
        value[1]      = bci.value[1];
        value[2]      = bci.value[2];
        value[3]      = bci.value[3];
     }
       
   /** 
    * in java int is 32 bits signed
    */
    public BigCobolInt(int val) {
        if (val < 0) {
            negative = true;
            // Negating Integer.MIN_VALUE stays negative in int arithmetic, so its magnitude 2^31 is
            // set directly. Every other value becomes a magnitude below 2^31, which needs at most
            // two radix digits.
            if (val == Integer.MIN_VALUE) {
                uvi = 1; value[0] = 147483648; value[1] = 2;
                return;
            }
            val = -val;
        }
        if (val < VALUPLIMIT) {
            value[0] = val;
        } else {
            value[0] = (int)(val%VALUPLIMIT);
            val /= VALUPLIMIT;
            uvi = 1;
            value[1] = val;
        }
    }

    /** 
     * in java long is 64 bits signed
     */
    public BigCobolInt(long val) {
        if (val<0) {
            negative = true;
            // Long.MIN_VALUE stays negative after negation, so its magnitude 2^63 is set directly.
            // Any long needs at most three radix digits, since 2^63 < 1e27.
            if (val == Long.MIN_VALUE) {
                uvi = 2; value[0] = 854775808; value[1] = 223372036; value[2] = 9;
                return;
            }
            val = -val;
        }
        if (val<VALUPLIMIT) {
            value[0]=(int)val;
            return;
        }
        value[0] = (int)(val%VALUPLIMIT);
        val/=VALUPLIMIT;
        if (val<VALUPLIMIT) {
            uvi = 1;
            value[1]=(int)val;
            return;
        }
        uvi = 2;
        value[1]=(int)(val%VALUPLIMIT);
        value[2]=(int)(val/VALUPLIMIT);
    }

   /**
    * 
    * @param dspRep
    * @throws NumberFormatException when the value is invalid
    */
    public BigCobolInt(String dspRep) {
        parseInt(this, dspRep);
    }

    /**
     * 
     * @param res the CobolBigInt result of parsing
     * @param dspRep the sting representig the value
     * @return 
     */
    public static BigCobolInt parseInt(BigCobolInt res, String dspRep) {
        int len = dspRep.length();
        int i = len-1;
        long digits = 1;
        long val = 0;
        char ch;
        long base = 10;
        NumberFormatException toThrow = null;
        res.setZero();
        if (len==0) {
            throw new NumberFormatException("zero length");
        }
        // Characters are scanned from the least significant end. Every 9 decimal digits are
        // flushed into the next radix digit. Example: "1234567890" stores 234567890 at index 0 and
        // 1 at index 1.
        for (; i >= 0; i--) {
            if ((ch = dspRep.charAt(i)) <= '9') {
                ch = (char)(ch - '0');
            } else if (ch <= 'Z') {
                ch = (char)(ch - 'A' + 10);
            } else if (ch <= 'z') {
                ch = (char)(ch - 'a' + 10);
            }
            if (ch < 0 || ch >= 10) {
                // A leading '-' ends the scan without error. Any other non-digit character records
                // a NumberFormatException, which is thrown only after the digits read so far are
                // stored.
                if (dspRep.charAt(i) != '-') {
                    toThrow = new NumberFormatException("For input string: \""+dspRep+"\"");
                }
                break;
            }
            val += ch * digits;
            if (digits >= VALUPLIMIT) {
                // When all four digits are already used, further non-zero digits count as
                // overflow, while extra leading zeros are tolerated.
                if (res.uvi == res.value.length) {
                    if (val != 0 && toThrow == null) {
                        toThrow = new NumberFormatException("overflow: "+dspRep);
                    }
                } else {
                    res.value[res.uvi++] = (int)(val%digits);
                }
                val/=digits;
                digits = 1;
            }
            digits *= base;
        }
        if (val > 0) {
            if (res.uvi == res.value.length) {
                if (val != 0 && toThrow == null) {
                    toThrow = new NumberFormatException("overflow: "+dspRep);
                }
                res.uvi--;
            } else {
                res.value[res.uvi] = (int)val;
            }
        } else {
            // uvi was advanced past the last stored digit. Step it back when no partial digit
            // remains above it.
            if (res.uvi > 0) {
                res.uvi--;
            }
        }
        if (i >= 0 && dspRep.charAt(i) == '-') {
            res.negative = true;
        }
        // Recomputes uvi from the stored digits so that leading zero chunks, for example from
        // "000000000000", do not leave a high uvi.
        res.adjustUvi();
        if (toThrow != null) {
            throw toThrow;
        }
        return res;
    }

    /**
     * Shifts the digits array by a power of ten.
     * @param value digits array
     * @param uvi most significant digit index
     * @param len nuber of digits to shift: positive to multiply by 10^len, negative to divide by 10^len
     * @return the new most significant digit index
     */
    public static final int shift(int value[], int uvi, int len) {
        int i, end;
        if (len > 0) {
            // Whole radix digits are moved one slot at a time. The top digit falls off once uvi is
            // at the last index.
            while (len > MAXDECDIGITS) {
                if (++uvi == value.length) {
                    uvi--;
                }
                for (i = uvi; i > 0; i--) {
                    value[i] = value[i-1];
                }
                value[0] = 0;
                len -= MAXDECDIGITS;
            }
            if (len > 0) {
                uvi = oneDigitMultiply(value, uvi, TENPOW[len], value);
                if (uvi == value.length) {
                    uvi--;
                }
            }
        } else if (len<0) {
            len *= -1;
            // Dividing by 1e9 drops the lowest digit. Once nothing is left the result is a single
            // zero digit.
            while (len > MAXDECDIGITS) {
                if (--uvi<0) {
                    uvi=0;
                    value[uvi] = 0;
                    return uvi;
                }
                // The copy reads value[uvi + 1] after uvi was decremented, so it always stays
                // within the old digit range.
                for (i = 0, end = uvi; i <= end; i++) {
                    value[i] = value[i+1];
                }
                value[i] = 0;
                len -= MAXDECDIGITS;
            }
            if (len>0) {
                uvi = oneDigitDivide(value, uvi, TENPOW[len], value, null);
                if (uvi == value.length) {
                    uvi--;
                }
            }
        }
        return uvi;
    }

    public final void shift(int len) {
        uvi = shift(value,uvi,len);
    }

    public static final int precision(int digit) {
        // (digit >= 0)
        if (digit < 10) 
            return 1;
        if (digit < 100) 
            return 2;
        if (digit < 1000) 
            return 3;
        if (digit < 10000) 
            return 4;
        if (digit < 100000) 
            return 5;
        if (digit < 1000000) 
            return 6;
        if (digit < 10000000) 
            return 7;
        if (digit < 100000000) 
            return 8;
        return 9;
    }

    /**
     * 
     * @return the number of decimal digits
     */
    public int precision() {
        // The decimal length is the digit count of the top radix digit plus 9 for each lower
        // digit. Example: uvi 1 with top digit 12 gives 11.
        return precision(value[uvi])+uvi*MAXDECDIGITS;
    }

    /**
     * 
     * @param src
     * @return this object filled with src object content
     */
    public BigCobolInt set(BigCobolInt src) {
        this.negative = src.negative;
        this.uvi = src.uvi;
        
        value[0]  = src.value[0];
        value[1]  = src.value[1];
        value[2]  = src.value[2];
        value[3]  = src.value[3];
        return this;
    }

    public BigCobolInt setZero() {
        negative = false;
        uvi = 0;
        
        value[0]  = 0;
        value[1]  = 0;
        value[2]  = 0;
        value[3]  = 0;
        return this;
    }

    /**
     * @param arg1
     * @param arg2
     * @param res
     * @param uviMax index of the highest digit to add
     * @return digits index of most significant not-zero digit. In the case of single zero digit it is 0
     */
    private static final int absAdd(final int arg1[], final int arg2[], int res[], final int uviMax) {
        long acc = 0;
        int i;
        for (i = 0; i <= uviMax; i++) {
            // The sum of two digits plus a carry is below 2e9 + 1, so the carry is never more than
            // 1.
            acc += arg1[i] + arg2[i];
            if (acc >= VALUPLIMIT) {
                res[i] = (int)(acc % VALUPLIMIT);
                acc = 1;
            } else {
                res[i] = (int)acc;
                acc = 0;
            }
        }
        // A final carry past the last slot is dropped silently when the result array is full.
        if (acc != 0 && i < res.length) {
            res[i] = 1;
            return i;
        }
        return uviMax;
    }

    /** 
     * arg1 must not be less than arg2 in absolute value
     * @param arg1
     * @param arg2
     * @param res
     * @param uviMax index of the highest digit to subtract
     * @return digits index of most significant not-zero digit. In the case of single zero digit it is 0
     */
    private static final int absSub(final int arg1[], final int arg2[], int res[], final int uviMax) {
        long acc = 0;
        int i, off = 0;
        for (i = 0; i <= uviMax; i++) {
            // absSub requires |arg1| >= |arg2|. The borrow is at most 1, and the highest non-zero
            // position is tracked as the new uvi.
            acc += arg1[i]         - arg2[i];
            if (acc != 0) {
                off = i;
                if (acc < 0) {
                    res[i] = (int)(acc + VALUPLIMIT);
                    acc = -1;
                } else {
                    res[i] = (int)acc;
                    acc = 0;
                }
            } else {
                res[i] = 0;
            }
        }
        return off;
    }

    /**
     * Multiplies the absolute values; digits that don't fit in res are dropped.
     * @param arg1
     * @param arg1len
     * @param arg2
     * @param arg2len
     * @param res
     * @return 
     */
    static final int absMul(final int arg1[], final int arg1len, final int arg2[], final int arg2len, int res[]) {
        int mulUvi,i;
        // When the product might not fit, it is computed into a larger temporary array and only
        // the low res.length digits are kept.
        if (arg1len + arg2len >= res.length) {
            int mul[] = new int[arg1len + arg2len + 1];
            absMul_(arg1, arg1len, arg2, arg2len, mul, arg1len + arg2len);
            for (i = 0; i < res.length; i++) {
                res[i] = mul[i];
            }
            return res.length - 1;
        }
        mulUvi = absMul_(arg1, arg1len, arg2, arg2len, res, arg1len + arg2len);
        return mulUvi;
    }

    private static final int absMul_(final int arg1[], final int arg1len, final int arg2[], final int arg2len, int res[], int mulUvi) {
        int i, j;
        long lo, carry = 0, readCarry = 0;
        for (i = 0; i < arg1len; i++) {
            // Both inner loops run to j <= arg2len, because the lengths passed in are uvi values
            // (top indices), not digit counts.
            for (j = 0; j <= arg2len; j++) {
                lo = arg1[i] * (long)arg2[j] + carry + res[i + j];
                if (lo >= VALUPLIMIT) {
                    readCarry = lo / VALUPLIMIT;
                    res[i + j] = (int)(lo % VALUPLIMIT);
                } else {
                    readCarry = 0;
                    res[i + j] = (int)lo;
                }
                carry = readCarry;
            }
            if (carry != 0) {
                if (i + j < res.length) {
                    res[i + j] = (int)carry;
                }
                carry = 0;
            }
        }
        // The last row of arg1, at index arg1len, is done separately so that its final carry can
        // raise the returned top index.
        for (j = 0; j <= arg2len; j++) {
            lo = arg1[i] * (long)arg2[j] + carry + res[i + j];
            if (lo >= VALUPLIMIT) {
                readCarry = lo / VALUPLIMIT;
                res[i + j] = (int)(lo % VALUPLIMIT);
            } else {
                readCarry = 0;
                res[i + j] = (int)lo;
            }
            carry = readCarry;
        }
        if (carry != 0 && i + j < res.length) {
            res[i + j] = (int)carry;
            mulUvi++;
        }
        return mulUvi;
    }

    /** 
     * Compare absolute value of arg1 with arg2
     * @param arg1
     * @param arg1Top uvi of arg1 already normalized
     * @param arg2
     * @param arg2Top uvi of arg2 already normalized
     * @return > 0 arg1 value > arg2 value <0 arg1 value < arg2 value 0 arg1 value == arg2 value
     */
    protected static final int absCompareTo(int arg1[], int arg1Top, int arg2[], int arg2Top) {
        // Tops may include leading zero digits. A larger top index only decides the comparison if
        // one of the extra digits is non-zero.
        int i, diff = arg1Top - arg2Top;

        if (diff < 0) {
            for (i = arg2Top; i > arg1Top; i--) {
                if (arg2[i] !=0) {
                    return diff;
                }
            }
        } else if (diff > 0) {
            for (i = arg1Top; i > arg2Top; i--) {
                if (arg1[i] !=0) {
                    return diff;
                }
            }
        }
        for (i = arg1Top; i >= 0; i--) {
            if ((diff = (arg1[i] - arg2[i])) != 0) {
                return diff;
            }
        }
        return 0;
    }

    /** 
     * This function consider the absolute value of both arguments
     */
    public final int absCompareTo(BigCobolInt bci) {
        return absCompareTo(value, uvi, bci.value, bci.uvi);
    }

    /** 
     * @return true if all digits up to uvi are zero
     */
    public final boolean isZero() {
        int i;
        for (i = uvi; i >= 0; i--) {
            if (value[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public final int signum() {
        if (isZero()) {
            return 0;
        } else if (negative) {
            return -1;
        } else {
            return 1;
        }
    }

    public final boolean isNegative() {
        // A zero value is never reported as negative. This call also clears a stray negative flag.
        if (negative && isZero()) {
            negative = false;
        }
        return negative;
    }

    /** 
     * The value must be already normalized
     * @param bci
     * @return 
     */
    public int compareTo(BigCobolInt bci) {
        if (negative) {
            if (bci.negative) {
                return -absCompareTo(bci);
            } else {
                return -1;
            }
        } else {
            if (bci.negative) {
                return 1;
            } else {
                return absCompareTo(bci);
            }
        }
    }
       
    /*
     * Add or subtract bci. Don't return any values. Modify this objekt. r is the sign with which
     * bci is applied: the absolute values are added when it equals the sign of this object.
     */
    protected final void addSub(BigCobolInt bci, final boolean r) {
        // Magnitudes are added when the sign the operand is applied with matches this sign.
        // Otherwise the smaller magnitude is subtracted from the larger.
        if (negative==r) {
            // add bci.value+value -> this.value
            uvi = absAdd(value, bci.value, value, uvi>bci.uvi?uvi:bci.uvi);
        } else if (absCompareTo(bci) >= 0) {
            // value(any sign) > bci -> value-bci, sign unchang
            uvi = absSub(value, bci.value, value, uvi);
        } else {
            // value (any sign) < bci -> | bci-value | , sign invert
            uvi = absSub( bci.value, value, value, bci.uvi);
            // When |bci| exceeds |this|, the result takes the opposite of this object's former
            // sign.
            negative = !negative;
        }
    }

    /**
     * Subtract bci. Don't return any values. Modify this objekt
     * @param bci
     */
    public final void subFromMe(BigCobolInt bci) {
        addSub(bci, bci.negative ? false : true);
    }

    /**
     * Add bci. Don't return any values. Modify this objekt
     * @param bci
     */
    public final void addToMe(BigCobolInt bci) {
        addSub(bci, bci.negative ? true : false);
    }


    /**
     * Adds a small non-negative number to the digits in place. It returns tops + 1 when a carry is
     * stored, or the index where storage failed.
     */
    protected static final int oneDigitAdd(final int arg1[], int tops, final int largs, int res[]) {
        long acc = 0, largl = largs;
        int i, end;
        for (i = 0, end = tops; i <= end; i++) {
            acc = largl + arg1[i];
            if (acc >= VALUPLIMIT) {
                res[i] = (int)(acc % VALUPLIMIT);
                largl = acc/VALUPLIMIT;
            } else {
                res[i] = (int)acc;
                largl = 0;
            }
        }
        if (largl != 0 && i < res.length) {
            res[i] = (int)largl;
            return i;
        }
        return tops;
    }

    protected static final int oneDigitMultiply(final int arg1[], int tops, long largl, int res[]) {
        long acc;
        int i, end, kes = 0;
        for (i = 0, end = tops; i <= end; i++) {
            // largl * digit stays within long range for the multipliers used here (256, 0x10000,
            // TENPOW and d).
            acc = largl * arg1[i] + kes;
            res[i] = (int)(acc % VALUPLIMIT);
            kes = (int)(acc / VALUPLIMIT);
        }
        if (kes > 0) {
            if (i < res.length) {
                res[i] = kes;
            }
            return i;
        }
        return tops;
    }

    private static final int oneDigitDivide(final int arg1[], int tops, final int den, int res[], int remainder[]) {
        long acc = 0;
        int i;
        for (i = tops; i >= 0; i--) {
            // Schoolbook division from the top digit down. acc stays below den * 1e9.
            acc = acc * VALUPLIMIT + arg1[i];
            res[i] = (int)(acc / den);
            acc -= (long)res[i] * den;
        }
        if (remainder != null) {
            remainder[0] = (int)acc;
        }
        for (i = tops; i > 0; i--) {
            if (res[i] != 0) {
                break;
            }
        }
        return i;
    }
    
    /**
     * Divide arg1 by arg2.
     * @param arg1
     * @param arg1Top
     * @param arg2
     * @param arg2Top
     * @param res
     * @param remainder
     * @return quotient uvi in the low byte, remainder uvi in the next byte
     */
    protected static final int absDiv(final int arg1[], int arg1Top, final int arg2[], int arg2Top, int res[], int remainder[]) {
        final long SMALLLIMIT = 1000000000;
        int i, j;
        long ms;
        // A single-digit divisor goes straight to the short division. Its remainder, if requested,
        // lands in remainder[0] and the return value is only the quotient uvi.
        if (arg2Top==0) {
            return oneDigitDivide(arg1, arg1Top, arg2[0], res, remainder);
        }
        // vn is sized with spare room because multiplying by d may carry into the next digit. un
        // gets one extra slot so that un[j + arg2Top + 1] exists for the topmost quotient digit.
        int vn[] = new int[(arg2Top + 1) * 2];
        for (i = 0; i <= arg2Top; i++) {
            vn[i] = arg2[i];
        }
        int un[] = new int[arg1Top + 2];
        for (i = 0; i <= arg1Top; i++) {
            un[i] = arg1[i];
        }
        // Knuth-style normalization: scaling both operands by d = 1e9/(top divisor digit + 1)
        // makes the divisor's top digit large enough that the estimated quotient digit qhat is at
        // most two too high. Example: a top digit of 4 gives d = 200000000.
        int d = (int)(SMALLLIMIT / (vn[arg2Top] + 1));
        if (d != 1) {
            oneDigitMultiply(un, arg1Top, d, un);
            oneDigitMultiply(vn, arg2Top, d, vn);
        }
        long qhat, rhat, kp, kes, last;
        int k;
        for (j = arg1Top - arg2Top; j >= 0; j--) {
            // Estimate the quotient digit from the top two remainder digits divided by the top
            // divisor digit. The loop below corrects the estimate using the next divisor digit.
            qhat = (un[j + arg2Top + 1] * SMALLLIMIT + un[j + arg2Top]) / vn[arg2Top];
            rhat = un[j + arg2Top + 1] * SMALLLIMIT + un[j + arg2Top] - qhat * vn[arg2Top];
            
            // The loop stops once rhat reaches the radix, because the test would then overflow its
            // meaning and qhat is already within one of the true digit.
            while (qhat >= SMALLLIMIT || qhat * vn[arg2Top - 1] > SMALLLIMIT * rhat + un[j + arg2Top - 1]) {
                qhat--;
                rhat += vn[arg2Top];
                if (rhat >= SMALLLIMIT) {
                    break;
                }
            }

            // Multiply-and-subtract qhat * divisor from the current window of un. kes carries the
            // borrow plus the high part of each product into the next position.
            kes = 0;
            for (k = 0; k <= arg2Top; k++) {
                kp = qhat * vn[k];
                last = un[k + j] - kes - kp % SMALLLIMIT;
                if (last < 0) {
                    // A negative partial result borrows just enough multiples of the radix to
                    // bring the stored digit back into 0..999999999.
                    kes = 1 - (last + 1) / SMALLLIMIT;
                    un[k + j] = (int)(last + SMALLLIMIT * kes);
                } else {
                    un[k + j] = (int)last;
                    kes = 0 - (last) / SMALLLIMIT;
                }
                kes += kp / SMALLLIMIT;
            }
            last = un[j + k] - kes;
            un[j + k] = (int)last;
            res[j] = (int)qhat;
            // qhat was still one too high. Decrement it and add the divisor back once to restore a
            // non-negative remainder.
            if (last < 0) {
                res[j]--;
                kes = 0;
                for (i = 0; i <= arg2Top; i++) {
                    ms = un[i + j] + vn[i] + kes;
                    un[i + j] = (int)(ms % SMALLLIMIT);
                    kes = ms / SMALLLIMIT;
                }
                un[j + i] += kes;
            }
        }
        // Find the most significant non-zero quotient digit. The result is never below 0, so a
        // zero quotient reports index 0.
        for (j = arg1Top - arg2Top; j > 0; j--) {
            if (res[j] != 0) {
                break;
            }
        }
        
        if (remainder==null) {
            return j;
        }
        // The remainder is still scaled by d, so it is divided back down. Its uvi is packed into
        // bits 8..15 of the return value.
        if (d > 1) {
            for (; arg1Top > 0; arg1Top--) {
                if (un[arg1Top] != 0) {
                    break;
                }
            }
            return j | ((oneDigitDivide(un, arg1Top, d, remainder, null)) << 8);
        } else {
            for (; arg1Top >= 0; arg1Top--) {
                if (un[arg1Top] != 0) {
                    break;
                }
            }
            if (arg1Top < 0) {
                remainder[0] = 0;
                return j;
            }

            for (i = arg1Top; i >= 0; i--) {
                remainder[i] = un[i];
            }
        }
        // Packing assumes both uvi values fit in one byte. Callers unpack them with & 0xFF and (&
        // 0xFF00) >> 8.
        return j | (arg1Top << 8);
    }
      
    public final BigCobolInt addInt(BigCobolInt bci) {
        BigCobolInt res  = new BigCobolInt(this);
        res.addToMe(bci);
        return res;
    }

    public final BigCobolInt subtractInt(final BigCobolInt bci) {
        BigCobolInt res  = new BigCobolInt(this);
        res.subFromMe(bci);
        return res;
    }
    
    public final BigCobolInt multiplyInt(final BigCobolInt bci) {
        BigCobolInt res  = new BigCobolInt();
        if (!isZero() && !bci.isZero()) {
            res.uvi  = absMul(value, uvi, bci.value, bci.uvi, res.value);
            res.negative = negative?!bci.negative:bci.negative;
        }
        return res;
    }
    
    public final void divideAndRemainderMe(final BigCobolInt bci, BigCobolInt rem) {
        BigCobolInt res = divideAndRemainder(bci, rem);
        // The quotient's array is taken over rather than copied, so this object now shares no
        // storage with the old one.
        value = res.value;
        uvi = res.uvi;
        negative = res.negative;
    }

    /**
     * @param bci
     * @param remainder receives the remainder when not null
     * @return the quotient
     */
    public final BigCobolInt divideAndRemainder(final BigCobolInt bci, BigCobolInt remainder) {
        int c;

        if (bci.isZero()) {
            throw new ArithmeticException("BigCobolInt divide by zero"); 
        } else if (isZero()) {
            if (remainder!=null) {
                remainder.setZero();
            }
            return new BigCobolInt();
        }
        if ((c = absCompareTo(bci)) < 0) {
            if (remainder!=null) {
                remainder.set(this);
            }
            return new BigCobolInt();
        } else if (c == 0) {
            if (remainder!=null) {
                remainder.setZero();
            }
            BigCobolInt res  = new BigCobolInt(1);
            res.negative = (negative?!bci.negative:bci.negative);
            return res;
        } else {
            BigCobolInt res  = new BigCobolInt();
            if (remainder==null) {
                res.uvi = absDiv(value, uvi, bci.value, bci.uvi, res.value, null);
            } else {
                c = absDiv(value, uvi, bci.value, bci.uvi, res.value, remainder.value);
                // absDiv packs the quotient uvi in the low byte and the remainder uvi in the next
                // byte.
                res.uvi = c & 0xFF;
                remainder.uvi = (c&0xFF00)>>8;
                // The remainder takes the dividend's sign, as in truncating division.
                remainder.negative = negative;
            }
            res.negative = (negative?!bci.negative:bci.negative);
            return res;
        }
    }

    
    private final void setFromBinary(char[] binb) {
        int carry = 1, bitl = binb.length - 1;
        setZero();
        // negative: undo the two's complement
        if (binb[binb.length - 1] >= 0x8000) {
            for (int i = 0, bintl = binb.length; i < bintl; i++) {
                carry += (char) ~binb[i];
                binb[i] = (char)carry;
                carry >>= 16;
            }
            negative = true;
        } 
        while (bitl > 0 && binb[bitl] == '\0') {
            bitl--;
        }
        uvi = oneDigitAdd(value, uvi, binb[bitl], value);
        for (int i = bitl - 1; i >= 0; i--) {
            uvi = oneDigitMultiply(value, uvi, 0x10000, value);
            uvi = oneDigitAdd(value, uvi, binb[i], value);
        }
    }

    public final byte[] toByteArray() {
        int bitl = value.length<<2;
        byte binb[] = new byte[bitl];
        int split[] = new int[value.length];
        int binbi = 0;
        int i,end;
        int remd[] = new int[1];
        int localUvi = uvi;
        for (i = localUvi; i >= 0; i--) {
            split[i] = value[i];
        }
        // Base-256 digits are produced least significant first. At least one byte is always
        // emitted, so zero yields a single 00.
        do {
            localUvi = oneDigitDivide(split, localUvi, 256, split, remd);
            binb[binbi++] = (byte)remd[0];
        } while (localUvi != 0 || split[0] != 0);

        if (negative) {
            int carry = 1;
            for (i = 0, end = binb.length; i < end; i++) {
                carry += (~binb[i]) & 0xFF;
                binb[i] = (byte)carry;
                carry >>= 8;
            }
            // One extra byte is kept when the top emitted byte's high bit does not match the sign.
            // The buffer already holds 0x00 or 0xFF there.
            if ((binb[binbi-1] & 0x80) == 0) {
                binbi++;
            }
        } else if ((binb[binbi-1] & 0x80) >0) {
            binbi++;
        } 
        byte shbinb[] = new byte[binbi];
        binbi--;
        // The little-endian buffer is reversed into big-endian order.
        for (int j = 0;binbi >= 0;binbi--,j++) {
            shbinb[binbi] = binb[j];
        }
        return shbinb;
    }

    
    private final char[] toBinary() {
        // little-endian 16-bit words, two's complement when negative
        char binb[] = new char[value.length<<1];
        int split[] = new int[value.length];
        int binbi = 0;
        int i, end, localUvi;
        int remd[] = new int[1];
        localUvi = uvi;
        for (i = localUvi; i >= 0; i--) {
            split[i] = value[i];
        }
        do {
            localUvi = oneDigitDivide(split, localUvi, 0x10000, split, remd);
            binb[binbi++] = (char)remd[0];
        } while (localUvi != 0 || split[0] != 0);

        if (negative) {
            int carry = 1;
            for (i = 0, end = binb.length; i < end; i++) {
                carry += (char) ~binb[i];
                binb[i] = (char)carry;
                carry >>= 16;
            }
        }
        return binb;
    }

    /**
     * Keeps only the given number of least significant decimal digits.
     * @param significantDigits
     */
    public final void narrowMe(int significantDigits) {
        // km is the index of the radix digit holding the highest kept decimal digit. Example:
        // keeping 11 digits gives km 1 and trims value[1] modulo 100.
        int km = (significantDigits - 1)/MAXDECDIGITS;
        if (km<uvi) {
            for (int k = uvi; k > km; k--) {
                value[k] = 0;
            }
            uvi = km;
        }
        if (km==uvi) {
            significantDigits %= MAXDECDIGITS;
            if (significantDigits>0) {
                    value[uvi] %= TENPOW[significantDigits];
            }
        }
        normalize();
    }

    /**
     * get a decimal number digit.
     * @param indx 0 least significative.
     * @return the digit, 0 to 9
     */
    public static final byte getDecDigit(int value[], int uvi, int indx) {
        int knum = indx/MAXDECDIGITS;
        if (knum>uvi) {
            return 0;
        }
        indx %= MAXDECDIGITS;
        return (byte)((value[knum]/TENPOW[indx])%10);
    }

    /**
     * get a decimal number digit.
     * @param indx 0 least significative.
     * @return the digit, 0 to 9
     */
    public final byte getDecDigit(int indx) {
        return getDecDigit(value, uvi, indx);
    }

    /**
     * Bitwise AND with bci; the result replaces this value.
     */
    public final void andMe (BigCobolInt bci) {
        char binb1[] = toBinary();
        char binb2[] = bci.toBinary();
        for (int i = binb1.length - 1; i >= 0; i--) {
            binb1[i] &= binb2[i];
        }
        setFromBinary(binb1);
    }
    
    public final BigCobolInt and(BigCobolInt bci) {
        BigCobolInt res  = new BigCobolInt(this);
        res.andMe(bci);
        return res;
    }

    protected void adjustUvi() {
       for (uvi = value.length-1; uvi > 0; uvi--) {
            if (value[uvi] != 0) {
                break;
            }
        }
    }

    /**
      Drops the leading zero digits; a zero value becomes positive.
     */
    protected final void normalize() {
        for (; uvi > 0; uvi--) {
            if (value[uvi] != 0) {
                return;
            }
        }
        if (negative&&value[0]==0) {
            negative = false;
        }
    }

    public long longValue() {
        char b[] = toBinary();
        int i,end;
        end=b.length;
        if (end>4) {
            end=4;
        }
        // Up to four 16-bit words are assembled into 64 bits. Higher words are ignored, so large
        // values wrap.
        long longv = b[0], shift = 0x10;
        for (i = 1;i < end; i++) {
            longv |= (long)b[i] << shift;
            shift += 0x10;
        }
        if (negative) {
            return (longv > 0 ? -longv : longv);
            
        } else {
            return (longv < 0 ? longv & 0x7FFFFFFFFFFFFFFFL : longv);
        }
    }


    public double doubleValue() {
        int end = value.length-1;
        double rv = value[end];
        for (end--; end >= 0; end--) {
            rv = rv*VALUPLIMIT + value[end];
        }
        return(negative?-rv:rv);
    }

    private static int append(byte b[], int i, int value, byte digits[]) {
        int precLen = precision(value);
        int l = i + precLen;
        int bi = l - 1;
        // A negative start index means the leading digits fall outside the buffer. Only the
        // in-range tail is written, but the end position still advances.
        if (i < 0) {
            i = 0;
        }
        for (; bi >= i; bi--) {
            b[bi] = digits[value % 10];
            value /= 10;
        }
        return l;
    }
    /**
     * Writes the digits right-aligned in size bytes, padded with digits[0] and truncated on the left.
     * @param size number of bytes to fill
     * @param digits glyphs for 0-9, then MINUS and POINT
     */
    public void toCobolByteArray(byte b[], int size, byte digits[]) {
        // kp below zero shifts the start left so that the excess leading digits are truncated.
        int l, i, kp = size-precision(), z;
        i = kp;
        if (kp > 0) {
            for (i = 0; i < kp; i++) {
                b[i] = digits[0];
            }
        }
        l = append(b, i, value[uvi], digits);
        for (i = uvi-1; i >=0; i--) {
            for (z = MAXDECDIGITS-precision(value[i]); z > 0; z--) {
                if (l >= 0) {
                    b[l++] = digits[0];
                } else {
                    l++;
                }
            }
            l = append(b, l, value[i], digits);
        }
     }
    
    /**
     * Numeric format 
     * @param b
     * @param digits
     * @return 
     */
    public int toByteArray(byte b[], byte digits[]) {
        int l, i;
        l = 0;
        if (isZero()) {
            b[l++] = digits[0];
        } else {
            if (isNegative()) {
                b[l++] = digits[MINUS];
            }
            l = append(b, l, value[uvi], digits);
            for (i = uvi-1; i >=0; i--) {
                for (int z = MAXDECDIGITS - precision(value[i]); z > 0; z--) {
                    b[l++] = digits[0];
                }
                l = append(b, l, value[i], digits);
            }
        }
        return l;
    }

    static final int MINUS = 10;
    static final int POINT = 11;
    
    @Override
    public String toString() {
        int i;
        new StringBuffer();
        StringBuffer strb;
        if (isNegative()) {
            strb = new StringBuffer("-");
        } else {
            strb = new StringBuffer();
        }
        if ((i = uvi)>=0) {
            strb.append(value[i]);
            for (i--; i >=0; i--) {
                // ZEROFILL[p] holds 9 - p zeros, padding each lower radix digit to 9 decimal
                // characters.
                strb.append(ZEROFILL[precision(value[i])]);
                strb.append(value[i]);
            }
            return strb.toString();
        }
        return "0";
    }

    @Override
    public int hashCode() {
        int hash = 0,i,end;
        for (i = 0, end = value.length; i < end; i++) {
            hash = 31*hash + value[i];
        }
        // Equal values with different uvi hash alike, because every slot is included. Zero hashes
        // the same whichever sign flag it carries.
        return (negative? -hash : hash);
    }

    public void negateMe() {
        negative=!negative;
    }
}
