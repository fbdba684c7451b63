/*
 * Groups code under a node that reports itself as unique. toString gives the description followed
 * by -block, which is code-block by default; a null description keeps the default.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * A block (a section, a paragraph or an imperative statement).
 */
public class AstBlock extends AstNode {
    private String description = "code";

    public AstBlock(Collector collector) {
        super(collector, Token.NULL);
    }

    public AstBlock(Collector collector, String description) {
        super(collector, Token.NULL);
        if (description != null) {
            this.description = description;
        }
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public String toString() {
        return description + "-block";
    }

}
