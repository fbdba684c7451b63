/*
 * WHEN node in an EVALUATE tree that only keeps its token; all of its behaviour comes from
 * AstNode.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstEvaluateWhen extends AstNode {

    public AstEvaluateWhen(final Collector collector, final Token token) {
        super(collector, token);
    }

}
