/*
 * AST node for a REPLACING phrase; it adds nothing to AstNode beyond storing its collector and
 * token.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstReplacing extends AstNode {

    public AstReplacing(Collector collector, Token token) {
        super(collector, token);
    }
}
