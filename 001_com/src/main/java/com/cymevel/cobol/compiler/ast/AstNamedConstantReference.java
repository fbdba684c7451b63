/*
 * Operand for a named constant. Its literal is fetched from the scope by the token image when the
 * node is constructed, so the constant must already be declared at that point, and getOperand
 * returns that literal.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AstNamedConstantReference extends AstOperand {

    private AbstractLiteral value;

    public AstNamedConstantReference(final Collector collector, final Token token) {
        super(collector, token);
        value = getScope().getNamedConstant(token.image).getValue();
    }

    @Override
    public AbstractOperand getOperand() {
        return value;
    }

}
