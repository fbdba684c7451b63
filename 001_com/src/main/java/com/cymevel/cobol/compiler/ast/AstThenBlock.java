package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;

/**
 * THEN branch of a conditional; at most one may appear under its parent.
 */
public class AstThenBlock extends AstBlock {

    public AstThenBlock(final Collector collector) {
        super(collector);
    }

    /**
     * Unique, so the parent finds its THEN branch with getUniqueChild.
     */
    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public String toString() {
        return "then-block";
    }

}
