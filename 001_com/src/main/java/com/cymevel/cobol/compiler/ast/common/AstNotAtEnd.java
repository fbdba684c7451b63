/*
 * AST node for the NOT AT END phrase; it overrides isUniqueNode to return true and otherwise acts
 * as a plain AstNode.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstNotAtEnd extends AstNode {

    public AstNotAtEnd(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }
}
