/*
 * Code block node for an ELSE branch, flagged as a unique node and printed as "else-block".
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;

public class AstElseBlock extends AstBlock {

    public AstElseBlock(final Collector collector) {
        super(collector);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public String toString() {
        return "else-block";
    }

}
