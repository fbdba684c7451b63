/*
 * Tree node for the AUTHOR paragraph; it reports itself as unique and adds nothing else.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * AUTHOR
 */

public class AstAuthor extends AstNode {
    /**
     * Unique node.
     */

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AstAuthor(Collector context, Token token) {
        super(context, token);
    }

}
