package com.cymevel.cobol.compiler.memory;

/**
 * Something that owns a chunk of memory.
 */
public abstract class HasChunk<T extends Chunk> {

    private T chunk;

    public T getChunk() {
        return chunk;
    }

    protected void setChunk(T chunk) {
        this.chunk = chunk;
    }

    public boolean isUsed() {
        // A holder with no chunk counts as unused.
        return chunk != null && chunk.isUsed();
    }

    public void setUsed(boolean used) {
        // Needs a chunk; with none this throws NullPointerException.
        chunk.setUsed(used);
    }
}
