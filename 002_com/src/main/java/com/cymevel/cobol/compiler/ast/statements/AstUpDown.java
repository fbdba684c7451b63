/*
 * Wraps an UP or DOWN keyword, telling the two apart by its token kind, with the amount held as
 * its first child operand.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AstUpDown extends AstNode {
    public AstUpDown(Collector collector, Token token) {
        super(collector, token);
    }


    public boolean isUp() {
        return getToken().kind == RW_UP;
    }


    public boolean isDown() {
        return getToken().kind == RW_DOWN;
    }


    public AbstractOperand getAmount() {
        return getChildOperand(0);
    }


    /**
     * Returning true marks this node as unique.
     */
    @Override
    public boolean isUniqueNode() {
        return true;
    }
}
