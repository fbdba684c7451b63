package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * One VARYING or AFTER phrase of a PERFORM: identifier, FROM, BY and UNTIL condition are children
 * 0 to 3.
 */
public class AstPerformVarying extends AstNode {

    /**
     * Children are read by position, so they must be added in the order identifier, FROM, BY,
     * UNTIL.
     */
    public AstPerformVarying(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public String toString() {
        return "varying";
    }
}
