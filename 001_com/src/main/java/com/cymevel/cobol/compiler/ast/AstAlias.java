/*
 * Wraps a public symbol as an alias node that reports itself as unique. getAlias casts the first
 * child, so that child must be an AstPublicSymbol.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * An ALIAS of a public symbol.
 */

public class AstAlias extends AstNode {

    public AstPublicSymbol getAlias() {
        return (AstPublicSymbol) getChild(0);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AstAlias(Collector context, Token token) {
        super(context, token);
    }

}
