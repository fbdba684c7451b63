/*
 * Records a DECIMAL-POINT IS COMMA clause as a unique node.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstDecimalPoint extends AstNode {

    public AstDecimalPoint(final Collector collector, final Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public void validate() {
        // Validation writes to the shared context rather than to this node, so the comma setting
        // is visible to anything that reads the context after this node is validated.
        getContext().setDecimalPointIsComma(true);
    }

    @Override
    public String toString() {
        return "decimal-point is comma";
    }

}
