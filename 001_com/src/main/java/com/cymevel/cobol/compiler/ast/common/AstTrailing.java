package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * TRAILING phrase of an INSPECT TALLYING or REPLACING clause.
 */
public class AstTrailing extends AstNode {

    public AstTrailing(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public String toString() {
        // Shows the keyword as it was written in the source.
        return getToken().image;
    }
}
