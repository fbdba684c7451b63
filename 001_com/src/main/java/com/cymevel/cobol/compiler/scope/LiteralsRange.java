/*
 * Holds two literals, from and to, fixed at construction, as one range of a condition's values;
 * toString shows both ends.
 */
package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.types.AbstractLiteral;

public class LiteralsRange {

    private final AbstractLiteral from;

    private final AbstractLiteral to;

    @Override
    public String toString() {
        return "LiteralsRange{" +
                "from=" + from +
                ", to=" + to +
                '}';
    }

    public AbstractLiteral getFrom() {
        return from;
    }

    public AbstractLiteral getTo() {
        return to;
    }

    public LiteralsRange(AbstractLiteral from, AbstractLiteral to) {
        this.from = from;
        this.to = to;
    }
}
