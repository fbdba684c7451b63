/*
 * Checks an END PROGRAM marker: when a name child is present, validate compares it with the
 * collector's formal name.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstEndProgram extends AstNode {

    public boolean hasProgramName() {
        return getChildrenCount() > 0;
    }

    public AstEndProgram(final Collector collector, final Token token) {
        super(collector, token);
    }

    @Override
    public void validate() {
        if (hasProgramName()) {
            final AstPublicSymbol prgName = (AstPublicSymbol) getChild(0);
            final String symbol = prgName.getSymbol();
            // The comparison ignores case, so END PROGRAM prog1 against the formal name PROG1
            // passes; a real mismatch logs message 14 with the name as written, and a marker
            // without a name is not checked.
            if (!symbol.equalsIgnoreCase(getCollector().getFormalName())) {
                consoleWrite(14, prgName.getToken(), symbol);
            }
        }
    }

    @Override
    public String toString() {
        return "end-program";
    }

}
