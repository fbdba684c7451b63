/*
 * Marks a DATE-COMPILED paragraph as a unique node keeping its token; it adds no checks or values
 * of its own.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstDateCompiled extends AstNode {

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AstDateCompiled(final Collector collector, final Token token) {
        super(collector, token);
    }

}
