/*
 * A grouping node built from a collector alone, with no behaviour of its own.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;

public class AstGroup extends AstNode {

    public AstGroup(final Collector collector) {
        super(collector);
    }

}
