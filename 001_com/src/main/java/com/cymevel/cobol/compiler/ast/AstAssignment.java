/*
 * Holds the expression of a computing verb as its first child and reports itself as unique.
 * getExpression resolves that child's operand, so the child must be an AstOperand.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * The expression in a computing verb.
 */

public class AstAssignment extends AstNode {

    public AbstractOperand getExpression() {
        return ((AstOperand) getChild(0)).getOperand();
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AstAssignment(Collector context, Token token) {
        super(context, token);
    }

}
