/*
 * Presents a region of an IMemory as text: toString reads the bytes at the inherited offset and
 * length and decodes them with the stored charset.
 */
package com.cymevel.cobol.data;

import java.nio.charset.Charset;

public class CobolString extends CobolDataReference {
    private final Charset charset;

    public Charset getCharset() {
        return charset;
    }

    public CobolString(IMemory memory, int offset, int length,Charset charset) {
        super(memory, offset, length);
        this.charset = charset;
    }

    @Override
    public String toString() {
        return new String(getMemory().toArray(getOffset(), getLength()),charset);
    }
}
