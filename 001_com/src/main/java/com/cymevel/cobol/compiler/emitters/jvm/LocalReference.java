/*
 * Ties an operand to three locals of generated code, for its memory, offset and length.
 */
package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.types.AbstractOperand;

public class LocalReference {
    public final AbstractOperand operand;

    public final Local memory;
    public final Local offset;
    public final Local length;

    /**
     * Parameters come as length, offset, memory, the reverse of the field order, so positional
     * callers must follow this order.
     */
    public LocalReference(AbstractOperand operand, Local length, Local offset, Local memory) {
        this.operand = operand;
        this.memory = memory;
        this.offset = offset;
        this.length = length;
    }
}
