package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * Node for an erase phrase; it carries only its token.
 */
public class AstErase extends AstNode {

    public AstErase(Collector collector, Token token) {
        super(collector, token);
    }

}
