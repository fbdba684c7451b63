/*
 * AST node for a SUPPRESS clause; isUniqueNode returns true and all other behaviour comes from
 * AstNode.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstSuppress extends AstNode {

    public AstSuppress(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }
}
