package com.cymevel.cobol.compiler.memory;

import java.io.ByteArrayOutputStream;

/**
 * The static region: literals are laid out one after the other in the order they are added.
 */
public class LiteralsTable {

    private final ByteArrayOutputStream table = new ByteArrayOutputStream();

    /**
     * Places the literal at the end of the table; a literal already placed keeps its offset.
     */
    public IChunk add(Literal literal) {
        if (!literal.isRegistered()) {
            // The offset is the table size before the write: literals of 3 and then 5 bytes land
            // at offsets 0 and 3.
            literal.register(table.size());
            // Equal bytes held by two Literal objects are stored twice.
            table.write(literal.getBytes(), 0, literal.getBytes().length);
        }
        return literal.getChunk();
    }

    public byte[] toByteArray() {
        return table.toByteArray();
    }
}
