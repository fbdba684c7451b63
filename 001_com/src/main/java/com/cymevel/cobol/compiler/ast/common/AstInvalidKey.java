/*
 * Tree node built from a collector and token whose only addition is isUniqueNode answering true
 * for uniqueness checks.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstInvalidKey extends AstNode {

    public AstInvalidKey(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }
}
