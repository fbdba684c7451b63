/*
 * Operand node built from a collector and token; getOperand is overridden to return null, so code
 * asking this node for its operand receives no value.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AstAddressOf extends AstOperand {

    public AstAddressOf(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public AbstractOperand getOperand() {
        return null;
    }

}
