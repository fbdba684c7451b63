/*
 * Holds the shared code for decimal fields that keep one digit in the low nibble of each byte.
 * loadDigits collects those nibbles into a CobolBigDecimal. storeDigits lays a CobolBigDecimal's
 * mantissa into a field and pads it with zero digits on either side.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class Decimal {

    protected static final byte POS_SIGN = 0x0c;
    protected static final byte NEG_SIGN = 0x0d;
    protected static final byte ACU_POS_SIGN = 0x0b;

    protected static CobolBigDecimal loadDigits(boolean isNegative, IMemory memory,
                                                int offset, int size, int scale) {
        // Filled from the last byte back; zone nibbles are dropped, so 0xF1 and 0x31 both give the
        // digit 1.
        byte[] mantissa = new byte[size];

        while (size > 0) {
            --size;
            mantissa[size] = (byte) (memory.get(offset + size) & 0x0f);
        }
        return CobolBigDecimal.from(isNegative, mantissa, scale);
    }

    protected static void storeDigits(CobolBigDecimal source, IMemory dest, int offset,
                                      int size, int scale) {

        // A zero value takes a short path that writes size zero bytes, so the exponent and
        // mantissa are never read.
        if (source.isZero()) {
            int maxOffset = offset + size;
            while (offset < maxOffset) {
                dest.put(offset++, (byte) 0);
            }
            return;
        }

        int sourceIntegers = source.getExp();

        int o = offset + size;
        int sourceDecimals = source.getDigits();
        byte[] sourceDigits = source.getMantissa();

        // Traced with size 5, scale -2, exponent 2 and three mantissa digits: one leading zero is
        // written, scale becomes 2 and size becomes 3, mantissa digits 0 to 2 are copied, and one
        // trailing zero fills the rest of the field.
        while (size > 0 && scale + size > sourceIntegers) {
            dest.put(offset++, (byte) 0);
            --size;
        }
        scale = scale + size;
        size = scale - Math.max(sourceIntegers - sourceDecimals, scale - size);

        int sourceIndex = sourceIntegers - scale;
        int sourceLimit = sourceIndex + size;
        while (sourceIndex < sourceLimit) {
            dest.put(offset++, sourceDigits[sourceIndex++]);
        }
        size = o - offset;
        while (size > 0) {
            dest.put(offset++, (byte) 0);
            --size;
        }
    }
}
