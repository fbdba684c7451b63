package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * The subscripts of a table reference, one operand per child, outermost level first.
 */
public class AstSubscript extends AstNode {

    public AstSubscript(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AbstractOperand[] getSubscripts() {
        AbstractOperand[] subscripts = new AbstractOperand[getChildrenCount()];
        // Order is kept, so subscript i belongs to table level i counted from the outermost.
        for (int i = 0; i < subscripts.length; i++)
            subscripts[i] = getChildOperand(i);
        return subscripts;
    }

    @Override
    public String toString() {
        return "subscript";
    }
}
