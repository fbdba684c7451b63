package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstOperandsList;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * Operand list for a TO (or INTO) phrase: the receiving items.
 */
public class AstTo extends AstOperandsList {

    public AstTo(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        // Unique, so a statement finds its receivers with getUniqueChild.
        return true;
    }

    @Override
    public String toString() {
        // Prints the keyword as written, TO or INTO.
        return getToken().image;
    }
}
