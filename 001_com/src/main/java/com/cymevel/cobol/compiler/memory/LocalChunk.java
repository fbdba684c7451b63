package com.cymevel.cobol.compiler.memory;

/**
 * A temporary buffer for a computed value, allocated on the stack region.
 */
public class LocalChunk extends Chunk {

    public LocalChunk(int size) {
        super(size);
        // Marked used at creation; the offset stays 0 here.
        setRegion(Region.STACK);
        setUsed(true);
    }
}
