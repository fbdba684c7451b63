/*
 * Serves as the ASCII entry point for numeric-edited stores. Both overloads pass their arguments
 * to NumericDisplayEdited unchanged and add ASCII_TABLE, so edit symbols come out as ASCII codes.
 * The long form takes a whole number, and the CobolBigDecimal form also carries a decimal count.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class EDTNA extends NumericDisplayEdited {

    public static void store(long source, IMemory editMask, int maskOffset, int maskSize,
                             IMemory dest, int offset, int size, byte[] decimalPoints,
                             byte pictures) {
        store(source, editMask, maskOffset, maskSize, dest, offset, size, decimalPoints,
               pictures, ASCII_TABLE);
    }

    public static void store(CobolBigDecimal source, int decimals, IMemory editMask,
                             int maskOffset, int maskSize, IMemory dest, int offset, int size,
                             byte[] decimalPoints, byte pictures) {
        store(source, decimals, editMask, maskOffset, maskSize, dest, offset, size,
               decimalPoints, pictures, ASCII_TABLE);
    }
}
