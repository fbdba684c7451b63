package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * A list of operands, one per child, in source order.
 */
public class AstOperandsList extends AstNode {

    public AstOperandsList(Collector collector, Token token) {
        super(collector, token);
    }

    public AstOperandsList(Collector collector) {
        super(collector);
    }

    /**
     * Unique, so a statement finds its list with getUniqueChild.
     */
    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AbstractOperand[] getOperands() {
        // The array length is the child count, so an empty list gives an empty array, not null.
        AbstractOperand[] operands = new AbstractOperand[getChildrenCount()];
        for (int i = 0; i < operands.length; i++)
            operands[i] = getChildOperand(i);
        return operands;
    }
}
