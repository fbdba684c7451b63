package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * SEPARATE CHARACTER of a SIGN clause.
 */
public class AstSignSeparate extends AstNode {

    public AstSignSeparate(Collector collector, Token token) {
        super(collector, token);
    }

    /**
     * Unique, so there is at most one per SIGN clause, found with getUniqueChild.
     */
    @Override
    public boolean isUniqueNode() {
        return true;
    }
}
