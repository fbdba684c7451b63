package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * The sent call convention, i.e. BY REFERENCE|BY CONTENT|BY VALUE.
 */

public class AstCallConvention extends AstNode {

    public AstCallConvention(Collector context, Token token) {
        super(context, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

}
