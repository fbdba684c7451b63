package com.cymevel.cobol.compiler.memory;

/**
 * Lays out items of type T in a memory region.
 */
public interface IMemoryHandler<T> {

    /**
     * Places the item and returns the chunk it was given.
     */
    Chunk add(T item);
}
