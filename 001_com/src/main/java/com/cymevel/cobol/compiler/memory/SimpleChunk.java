package com.cymevel.cobol.compiler.memory;

/**
 * A chunk placed once, at a known offset of a region.
 */
public class SimpleChunk extends Chunk {

    public SimpleChunk(Region region, int offset, int size) {
        super(size);
        setRegion(region);
        setOffset(offset);
        setUsed(true);
    }

    /**
     * Package-private; Literal.register uses it to move the chunk once the table has placed it.
     */
    void place(int offset) {
        setOffset(offset);
    }
}
