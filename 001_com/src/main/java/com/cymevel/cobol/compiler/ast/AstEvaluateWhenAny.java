/*
 * Marks an ANY entry of an EVALUATE WHEN as a unique node keeping its token; it adds no other
 * behaviour.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstEvaluateWhenAny extends AstNode {

    public AstEvaluateWhenAny(final Collector collector, final Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

}
