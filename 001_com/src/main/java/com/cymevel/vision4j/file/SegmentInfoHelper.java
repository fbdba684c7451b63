/*
 * Reads and writes fields of a segment information record kept in the byte array it wraps. Numbers
 * are 16-bit unsigned values in the platform's native byte order, and text fields are fixed-width,
 * zero-padded ASCII.
 */
package com.cymevel.vision4j.file;

import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SegmentInfoHelper
{
    private static final ByteOrder byteOrder = ByteOrder.nativeOrder();

    private final byte[] bytes;

    private int getNativeUnsignedShort(int pos)
    {
        if(byteOrder == ByteOrder.LITTLE_ENDIAN)
        {
            return ((bytes[pos + 1] & 0xff) << 8) | (bytes[pos] & 0xff);
        }

        return ((bytes[pos] & 0xff) << 8) | (bytes[pos + 1] & 0xff);
    }

    /**
     * Zero-fills the field, then copies at most size - 1 ASCII bytes, so the last byte always
     * stays a zero terminator and longer strings are cut.
     */
    private void setCString(String str, int pos, int size)
    {
        Arrays.fill(bytes, pos, pos + size, (byte) 0);
        byte[] ascii_string = str.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(ascii_string, 0, bytes, pos, Math.min(size - 1, ascii_string.length));
    }

    public SegmentInfoHelper(byte[] bytes)
    {
        this.bytes = bytes;
    }

    public boolean isDataSegment()
    {
        return getNativeUnsignedShort(272) == 255;
    }

    public boolean isIndexSegment()
    {
        return getNativeUnsignedShort(272) == 254;
    }

    public int getSegmentNumber()
    {
        return getNativeUnsignedShort(274);
    }

    public void setSegmentName(String str)
    {
        setCString(str, 0, 256);
    }

    public void setSegmentSize(long size)
    {
        // Writes the size as fifteen zero-padded digits followed by the terminator; for example,
        // 4096 becomes 000000000004096.
        setCString(String.format("%015d", size), 256, 16);
    }
}
