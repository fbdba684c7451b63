package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * UNTIL phrase of a PERFORM; the condition is child 0, absent for UNTIL EXIT.
 */
public class AstUntil extends AstNode {

    public AstUntil(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        // Unique, so the parent finds it with getUniqueChild; a node without a child stands for
        // UNTIL EXIT.
        return true;
    }

    @Override
    public String toString() {
        return "until";
    }
}
