/*
 * Plain AST node that only passes its collector and token to AstNode and overrides none of its
 * behavior.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstMergeStatement extends AstNode {

    public AstMergeStatement(final Collector c, final Token t) {
        super(c, t);
    }

}
