/*
 * Token-backed tree node that adds only an isUniqueNode override returning true, so uniqueness
 * checks on nodes see it as unique.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstHighLow extends AstNode {

    public AstHighLow(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }
}
