/*
 * AST node for a label-record clause; it overrides isUniqueNode to return true and otherwise
 * behaves as a plain AstNode.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstLabelRecord extends AstNode {

    public AstLabelRecord(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }
}
