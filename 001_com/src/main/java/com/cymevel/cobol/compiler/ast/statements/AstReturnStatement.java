/*
 * Plain AST node whose only code forwards the collector and token to the AstNode constructor.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstReturnStatement extends AstNode {

    public AstReturnStatement(Collector c, Token t) {
        super(c, t);
    }

}
