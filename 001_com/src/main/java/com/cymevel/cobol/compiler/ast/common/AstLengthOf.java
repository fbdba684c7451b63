/*
 * AST node for a LENGTH OF phrase; it adds no behaviour to AstNode and does not override
 * isUniqueNode.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstLengthOf extends AstNode {

    public AstLengthOf(Collector collector, Token token) {
        super(collector, token);
    }

}
