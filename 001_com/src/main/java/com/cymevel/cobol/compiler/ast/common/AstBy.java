/*
 * Operand-list node marked unique through isUniqueNode; toString prints only the raw token image,
 * so tree dumps show that word instead of inherited text.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstOperandsList;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstBy extends AstOperandsList {

    public AstBy(Collector collector, Token token) {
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
