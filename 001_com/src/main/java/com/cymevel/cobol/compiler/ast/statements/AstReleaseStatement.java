/*
 * Plain AST node that passes its collector and token to AstNode and overrides nothing, relying
 * entirely on inherited behavior.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstReleaseStatement extends AstNode {

    public AstReleaseStatement(Collector c, Token t) {
        super(c, t);
    }

}
