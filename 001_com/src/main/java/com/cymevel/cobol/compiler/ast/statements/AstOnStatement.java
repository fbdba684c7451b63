/*
 * Plain AST node that passes its collector and token to AstNode and adds no behavior of its own.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstOnStatement extends AstNode {

    public AstOnStatement(Collector c, Token t) {
        super(c, t);
    }

}
