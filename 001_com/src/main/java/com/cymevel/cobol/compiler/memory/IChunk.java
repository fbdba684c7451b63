package com.cymevel.cobol.compiler.memory;

/**
 * A piece of memory: size and offset inside a region.
 */
public interface IChunk {

    int getSize();

    /**
     * The offset counts from the start of the chunk's region.
     */
    int getOffset();

    Region getRegion();

    boolean isUsed();

    void setUsed(boolean used);
}
