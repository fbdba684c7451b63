/*
 * AST node for a leftline clause; apart from isUniqueNode returning true, it inherits all
 * behaviour from AstNode unchanged.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstLeftline extends AstNode {

    public AstLeftline(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }
}
