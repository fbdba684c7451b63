/*
 * Wraps a byte array of fixed length and reads and writes it as big-endian integers of 1, 2, 4 and
 * 6 bytes. It also compares ranges as unsigned bytes and fills, copies and shifts bytes within or
 * between arrays. The array constructor keeps the given array instead of copying it, so writes
 * through either reference are seen by both. No method checks bounds itself; a bad offset surfaces
 * as an ArrayIndexOutOfBoundsException from the array access.
 */
package com.cymevel.vision4j.file.internals;

public class Block {

    public int size() {
        return size;
    }

    private final int size;

    public Block(byte[] bytes) {
        this.bytes = bytes;
        size = bytes.length;
    }

    public Block(int size) {
        this(new byte[size]);
    }

    /**
     * Compares each pair as an unsigned value, so 0x80 sorts above 0x7F, and returns -1 or 1 at
     * the first difference; a zero or negative length returns 0.
     */
    public int compare(int offset1, byte[] block, int offset2, int length) {
        int b1, b2;

        for (int i = 0; i < length; i++) {
            b1 = bytes[offset1 + i] & 0xFF;
            b2 = block[offset2 + i] & 0xFF;

            if (b1 != b2) {
                return (b1 < b2) ? -1 : 1;
            }
        }

        return 0;
    }

    public int compare(int offset1, Block block, int offset2, int length) {
        return compare(offset1, block.bytes, offset2, length);
    }

    /**
     * Writes b from offset to offset + length - 1; a length of zero or less writes nothing.
     */
    public void fill(int offset, int length, byte b) {
        for (int i = offset, m = offset + length; i < m; i++) {
            bytes[i] = b;
        }
    }

    /**
     * Returns a Block over a fresh array of the same length, so later changes to either Block
     * leave the other alone.
     */
    public Block copy() {
        byte[] newBytes = new byte[bytes.length];
        System.arraycopy(bytes, 0, newBytes, 0, bytes.length);

        return new Block(newBytes);
    }

    public void copy(int offset, byte[] source, int sourceOffset, int length) {
        System.arraycopy(source, sourceOffset, bytes, offset, length);
    }

    public void copy(int offset, Block block, int sourceOffset, int length) {
        System.arraycopy(block.bytes, sourceOffset, bytes, offset, length);
    }

    /**
     * A positive shift copies from the last byte backward and a negative one from the first byte
     * forward, so overlapping source bytes are read before being overwritten; e.g. startOffset 10,
     * shift 2, length 3 moves 12 to 14, 11 to 13, then 10 to 12. A zero shift does nothing.
     */
    public void shift(int startOffset, int shift, int length) {
        if (shift > 0) {
            int s = startOffset + length - 1;
            int d = startOffset + length - 1 + shift;

            while (length > 0) {
                bytes[d] = bytes[s];

                length--;
                s--;
                d--;
            }
        } else if (shift < 0) {
            int s = startOffset;
            int d = startOffset + shift;

            while (length > 0) {
                bytes[d] = bytes[s];

                length--;
                s++;
                d++;
            }
        }
    }

    public void put8(int i, byte b8) {
        bytes[i] = b8;
    }

    public byte get8(int i) {
        return bytes[i];
    }

    /**
     * High byte first: 0x1234 at i stores 0x12 at i and 0x34 at i + 1.
     */
    public void put16(int i, short b16) {
        bytes[i] = (byte) (b16 >>> 8);
        bytes[++i] = (byte) b16;
    }

    /**
     * Each byte is masked before combining, and only the final short cast restores the sign; bytes
     * FF FE read as -2.
     */
    public short get16(int i) {
        return (short) ((((bytes[i]) & 0xFF) << 8) |
                (bytes[++i]) & 0xFF);
    }

    public void put32(int i, int b32) {
        bytes[i] = (byte) (b32 >>> 24);
        bytes[++i] = (byte) (b32 >>> 16);
        bytes[++i] = (byte) (b32 >>> 8);
        bytes[++i] = (byte) (b32);
    }

    public int get32(int i) {
        return ((bytes[i] & 0xFF) << 24) |
                ((bytes[++i] & 0xFF) << 16) |
                ((bytes[++i] & 0xFF) << 8) |
                (bytes[++i] & 0xFF);
    }

    public void put48(int i, long b48) {
        bytes[i] = (byte) (b48 >>> 40);
        bytes[++i] = (byte) (b48 >>> 32);
        bytes[++i] = (byte) (b48 >>> 24);
        bytes[++i] = (byte) (b48 >>> 16);
        bytes[++i] = (byte) (b48 >>> 8);
        bytes[++i] = (byte) (b48);
    }

    /**
     * Every byte is masked, so the result always lies between 0 and 2^48 - 1.
     */
    public long get48(int i) {
        return ((long) (bytes[i] & 0xFF) << 40) |
                ((long) (bytes[++i] & 0xFF) << 32) |
                ((long) (bytes[++i] & 0xFF) << 24) |
                ((long) (bytes[++i] & 0xFF) << 16) |
                ((long) (bytes[++i] & 0xFF) << 8) |
                ((long) (bytes[++i] & 0xFF));
    }

    /**
     * The first byte is left unmasked, so its sign spreads through the upper 16 bits of the long;
     * bytes FF FF FF FF FF FE read as -2 here but as 2^48 - 2 through get48.
     */
    public long get48s(int i) {
        return ((long) bytes[i] << 40) |
                ((long) (bytes[++i] & 0xFF) << 32) |
                ((long) (bytes[++i] & 0xFF) << 24) |
                ((long) (bytes[++i] & 0xFF) << 16) |
                ((long) (bytes[++i] & 0xFF) << 8) |
                ((long) (bytes[++i] & 0xFF));
    }

    /**
     * Returns the backing array itself, so writes to it change this Block.
     */
    public byte[] getBytes() {
        return bytes;
    }

    private final byte[] bytes;
}
