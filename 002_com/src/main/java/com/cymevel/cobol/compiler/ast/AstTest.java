/*
 * Tells whether a clause is AFTER or BEFORE from the token kind of its first child, which must be
 * an AstSymbol or the cast throws.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstTest extends AstNode {

    public AstTest(Collector collector, Token symbol) {
        super(collector, symbol);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    /**
     * The token kinds RW_AFTER and RW_BEFORE come from the parser token table.
     */
    public boolean isAfter() {
        AstSymbol symbol = (AstSymbol) getChild(0);
        return symbol.getSymbolKind() == RW_AFTER;
    }

    /**
     * Both checks return false when the child has any other kind.
     */
    public boolean isBefore() {
        AstSymbol symbol = (AstSymbol) getChild(0);
        return symbol.getSymbolKind() == RW_BEFORE;
    }
}
