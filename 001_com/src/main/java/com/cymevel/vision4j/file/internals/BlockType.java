/*
 * Five block kinds, each with a one-byte code from 1 to 5 returned by getVal.
 */
package com.cymevel.vision4j.file.internals;

public enum BlockType {
    NODE(1),
    DATA(2),
    FREENODE(3),
    COLLATE(4),
    EMPTY(5);

    BlockType(int value) {
        val = (byte) (value & 0xFF);
    }

    public byte getVal() {
        return val;
    }

    private final byte val;
}
