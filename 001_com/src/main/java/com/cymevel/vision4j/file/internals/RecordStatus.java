/*
 * Status codes stored in a byte, where bit 0x04 separately marks a record as uncompressed. from
 * keeps only the low two bits: 0x01 gives DELETED, 0x02 gives ABANDONED, and 0 or 3 give
 * NO_STATUS, so 0x05 still reads as DELETED.
 */
package com.cymevel.vision4j.file.internals;

public enum RecordStatus {
    NO_STATUS(0),
    DELETED(1),
    ABANDONED(2);

    public static final byte UNCOMPRESSED_BIT = 0x04;

    RecordStatus(int value) {
        val = (byte) (value & 0xFF);
    }

    public byte getVal() {
        return val;
    }

    public static RecordStatus from(byte value) {
        switch (value & (DELETED.getVal() | ABANDONED.getVal())) {
            case 0x01:
                return RecordStatus.DELETED;
            case 0x02:
                return RecordStatus.ABANDONED;
            default:
                return RecordStatus.NO_STATUS;
        }
    }

    private final byte val;

}
