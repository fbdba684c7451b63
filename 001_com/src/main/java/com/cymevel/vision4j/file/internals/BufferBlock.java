/*
 * A numbered cache slot holding a 512-byte Block together with the descriptor id and block number
 * it currently represents, plus two int links kept for callers. Only the index is fixed at
 * construction; the block number starts at 0 and every other field is set by callers.
 */
package com.cymevel.vision4j.file.internals;

public class BufferBlock {
    /**
     * Allocates the 512-byte block on first use, so a slot that is never read holds no buffer;
     * later calls return the same Block.
     */
    public Block getBlock() {
        if (block == null) {
            block = new Block(512);
        }

        return block;
    }

    public BufferBlock(int index) {
        block = null;
        blockNumber = 0;

        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    private final int index;

    private Block block;
    private int fileDescriptorId;

    private long blockNumber;

    private int mruLink;
    private int lruLink;

    public int getFileDescriptorId() {
        return fileDescriptorId;
    }

    public void setFileDescriptorId(int fileDescriptorId) {
        this.fileDescriptorId = fileDescriptorId;
    }

    public long getBlockNumber() {
        return blockNumber;
    }

    public void setBlockNumber(long blockNumber) {
        this.blockNumber = blockNumber;
    }

    public int getMruLink() {
        return mruLink;
    }

    public void setMruLink(int mruLink) {
        this.mruLink = mruLink;
    }

    public int getLruLink() {
        return lruLink;
    }

    public void setLruLink(int lruLink) {
        this.lruLink = lruLink;
    }
}
