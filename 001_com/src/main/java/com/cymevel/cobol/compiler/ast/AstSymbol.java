package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * A keyword kept in the tree (AFTER, BEFORE, POINTER, ...); the token kind tells which.
 */
public class AstSymbol extends AstNode {

    public AstSymbol(Collector collector, Token token) {
        super(collector, token);
    }

    public int getSymbolKind() {
        // Compare this with the token kind constants; the node holds no other data.
        return getToken().kind;
    }
}
