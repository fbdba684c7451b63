/*
 * Operand-list node marked unique through isUniqueNode; toString prints only the raw token image
 * instead of the inherited text.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstOperandsList;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstInto extends AstOperandsList {

    public AstInto(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public String toString() {
        return getToken().image;
    }
}
