package com.cymevel.cobol.compiler.memory;

/**
 * Base chunk: size, offset, region and the used flag; subclasses place it.
 */
public class Chunk implements IChunk {

    private int size;
    private int offset;
    private Region region;
    private boolean used;
    private boolean aligned;

    /**
     * Offset starts at 0, the region at null, and the chunk unused and unaligned until the setters
     * run.
     */
    public Chunk(int size) {
        this.size = size;
    }

    @Override
    public int getSize() {
        return size;
    }

    /**
     * Size and offset are set only by subclasses, which place the chunk.
     */
    protected void setSize(int size) {
        this.size = size;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    protected void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    @Override
    public boolean isUsed() {
        return used;
    }

    @Override
    public void setUsed(boolean used) {
        this.used = used;
    }

    /**
     * Aligned (SYNCHRONIZED) chunks are placed on their natural boundary.
     */
    public boolean isAligned() {
        return aligned;
    }

    public void setAligned(boolean aligned) {
        this.aligned = aligned;
    }
}
