package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * USING phrase of a CALL or of the PROCEDURE DIVISION; each child is an AstUsingParameter.
 */
public class AstUsing extends AstNode {

    public AstUsing(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        // Unique, so a CALL or division header has at most one USING list, found with
        // getUniqueChild.
        return true;
    }

    @Override
    public String toString() {
        return "using";
    }
}
