/*
 * EVALUATE section node with no behaviour beyond that of AstNode.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;

public class AstEvaluateSection extends AstNode {

    public AstEvaluateSection(final Collector collector) {
        super(collector);
    }

}
