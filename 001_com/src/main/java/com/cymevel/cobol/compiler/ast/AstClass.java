/*
 * Tree node for a CLASS clause; it keeps its token and children and has no behavior of its own.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * CLASS clause.
 */

public class AstClass extends AstNode {

    public AstClass(Collector context, Token token) {
        super(context, token);

    }

}
