/*
 * Unique tree node created from a collector alone; it passes null as its token, so it has no
 * source token.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;

public class AstDisplayFollows extends AstNode {

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AstDisplayFollows(Collector collector) {
        super(collector, null);
    }

}
