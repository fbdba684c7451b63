/*
 * Holds an OCCURS count that validate reads from the first child, an AstUnsignedInteger; getTimes
 * returns 0 until validate has run.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstDataOccurs extends AstNode {

    private int times;

    public int getTimes() {
        return times;
    }

    public AstDataOccurs(final Collector collector, final Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public void validate() {
        final AstUnsignedInteger node = (AstUnsignedInteger) getChild(0);
        times = node.getValue();
        // A count below 1 is reported and replaced by 1, so later code still gets a usable count;
        // for example, OCCURS 0 logs message 46 and getTimes then returns 1.
        if (times < 0) {
            consoleWrite(47 /*occurs times cannot be negative*/, node.getToken());
            times = 1;
        } else if (times == 0) {
            consoleWrite(46 /*occurs times cannot be zero*/, node.getToken());
            times = 1;
        }
    }

}
