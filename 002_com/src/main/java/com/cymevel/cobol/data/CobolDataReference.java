package com.cymevel.cobol.data;

/**
* An implementation of data reference for COBOL
* <p>A data reference needs the following info:</p>
* <ul>
*     <li>An object that handles the memory storage</li>
*     <li>The offset of the COBOL field</li>
*     <li>The length of the COBOL field</li>
* </ul>
*/
public class CobolDataReference {
    /**
     * The reference holds no bytes of its own; reads and writes go through this memory, so changes
     * made elsewhere in the same area show up here.
     */
    private final IMemory memory;
    private final int offset;
    private final int length;

    public IMemory getMemory() {
        return memory;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    /**
     * Offset and length are stored unchecked; a bad range only surfaces when the memory is
     * accessed.
     */
    public CobolDataReference(IMemory memory, int offset, int length) {
        this.memory = memory;
        this.offset = offset;
        this.length = length;
    }
}
