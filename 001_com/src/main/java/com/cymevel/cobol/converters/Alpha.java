package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.IMemory;

/**
 * Alphanumeric comparison, byte by byte as unsigned values.
 */
public class Alpha {

    /**
     * Compares two alphanumeric items; the shorter one is padded on the right with space.
     *
     * @return negative, zero or positive as the first item is less than, equal to or greater than
     * the second
     */
    public static int compare(IMemory m1, int offset1, int length1, IMemory m2, int offset2, int length2, byte space) {
        // Runs to the longer length, so "AB" and "AB  " compare equal when space is the pad byte.
        int length = Math.max(length1, length2);
        // Masking makes bytes unsigned, so bytes at 0x80 and above sort after ASCII.
        int pad = space & 0xff;
        for (int i = 0; i < length; i++) {
            int b1 = i < length1 ? m1.get(offset1 + i) & 0xff : pad;
            int b2 = i < length2 ? m2.get(offset2 + i) & 0xff : pad;
            if (b1 != b2)
                return b1 - b2;
        }
        return 0;
    }

    /**
     * Compares length bytes of two items of the same size.
     */
    public static int quickCompare(IMemory m1, int offset1, IMemory m2, int offset2, int length) {
        // No padding: both items must have at least length bytes.
        for (int i = 0; i < length; i++) {
            int b1 = m1.get(offset1 + i) & 0xff;
            int b2 = m2.get(offset2 + i) & 0xff;
            if (b1 != b2)
                return b1 - b2;
        }
        return 0;
    }
}
