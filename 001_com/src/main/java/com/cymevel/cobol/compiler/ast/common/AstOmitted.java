/*
 * AST node for an OMITTED marker; it adds nothing to AstNode beyond storing its collector and
 * token.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstOmitted extends AstNode {

    public AstOmitted(Collector collector, Token token) {
        super(collector, token);
    }
}
