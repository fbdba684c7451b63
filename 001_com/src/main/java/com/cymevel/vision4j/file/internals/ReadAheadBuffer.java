/*
 * Pairs a fixed 4096-byte Block with the descriptor id and long offset that callers record for it;
 * the Block itself is filled through getBlock.
 */
package com.cymevel.vision4j.file.internals;

public class ReadAheadBuffer {

    public int getFileDescriptorId() {
        return fileDescriptorId;
    }

    public void setFileDescriptorId(int fileDescriptorId) {
        this.fileDescriptorId = fileDescriptorId;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    private int fileDescriptorId;
    private long offset;

    public Block getBlock() {
        return block;
    }

    /**
     * The static size is already set when this instance initializer runs, even though it is
     * declared below.
     */
    private final Block block = new Block(READ_AHEAD_BUFFER_SIZE);
    private static final int READ_AHEAD_BUFFER_SIZE = 4096;
}
