/*
 * Stands for the ALL keyword. getOperand passes the operand of the first child through unchanged,
 * and the node adds no checks of its own.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Implements the ALL keyword of LOW-VALUE, HIGH-VALUE, etc.
 */

public class AstAllClause extends AstOperand {

    public AstAllClause(Collector context, Token token) {
        super(context, token);
    }

    public @Override AbstractOperand getOperand() {
        return getChildOperand(0);
    }

}
