/*
 * Reports the host's native byte order, read once through java.nio when the class loads; CMP5U
 * uses it to choose its byte layout.
 */
package com.cymevel.cobol.converters;

import java.nio.ByteOrder;

public class Endianness {
    private static final ByteOrder byteOrder = ByteOrder.nativeOrder();

    public static boolean isLittleEndian() {
        return byteOrder == ByteOrder.LITTLE_ENDIAN;
    }

    public static boolean isBigEndian() {
        return byteOrder == ByteOrder.BIG_ENDIAN;
    }

    public static ByteOrder getByteOrder() {
        return byteOrder;
    }

}
