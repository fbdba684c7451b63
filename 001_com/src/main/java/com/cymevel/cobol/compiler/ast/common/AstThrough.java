/*
 * Operand node for a THROUGH range: getOperand returns the first child operand as the start of the
 * range, and getOperandThrough returns the second child operand as the explicit end. Unlike the
 * nodes here that override isUniqueNode to return true, it returns false. getPostfixRank returns
 * 2.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AstThrough extends AstOperand {

    private AbstractLiteral operand;

    public AstThrough(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return false;
    }

    @Override
    public int getPostfixRank() {
        return 2;
    }

    /**
     * THROUGH range start.
     * @return THROUGH range start
     */
    @Override
    public AbstractOperand getOperand() {
        return getChildOperand(0);
    }

    /**
     * Explicit THROUGH range end.
     * @return explicit THROUGH range end
     */
    public AbstractOperand getOperandThrough() {
        return getChildOperand(1);
    }
}
