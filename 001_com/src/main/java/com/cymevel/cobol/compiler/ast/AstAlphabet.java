/*
 * Tree node for an ALPHABET entry; it keeps its token and children and has no behavior of its own.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * ALPHABET
 */

public class AstAlphabet extends AstNode {

    public AstAlphabet(Collector context, Token token) {
        super(context, token);
    }

}
