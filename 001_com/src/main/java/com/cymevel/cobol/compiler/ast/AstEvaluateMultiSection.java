/*
 * Part of an EVALUATE tree; getThenBlock builds the code block for its AstThenBlock child through
 * walkAsBranch.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.stmts.CodeBlock;

public class AstEvaluateMultiSection extends AstNode {

    public AstEvaluateMultiSection(final Collector collector) {
        super(collector);
    }

    public CodeBlock getThenBlock() {
        return walkAsBranch(AstThenBlock.class);
    }

}
