/*
 * AST node for the ON EXCEPTION phrase; isUniqueNode returns true, and toString returns the fixed
 * label "exception" instead of the base string.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstOnException extends AstNode {

    public AstOnException(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public String toString() {
        return "exception";
    }
}
