package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * Node for a delimited-by phrase; it carries only its token.
 */
public class AstDelimitedBy extends AstNode {

    public AstDelimitedBy(Collector collector, Token token) {
        super(collector, token);
    }

}
