/*
 * Tree node that exposes its first child's operand through getAfterOperand and otherwise only
 * stores its collector and token.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AstAfter extends AstNode {

    /**
     * Child zero must already be attached and be an AstOperand, or the cast here fails.
     */
    public AbstractOperand getAfterOperand() {
        return ((AstOperand) getChild(0)).getOperand();
    }

    public AstAfter(Collector collector, Token token) {
        super(collector, token);
    }

}
