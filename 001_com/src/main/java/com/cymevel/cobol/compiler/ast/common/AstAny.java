/*
 * Marker tree node recording one token under its collector, with no behavior of its own.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstAny extends AstNode {

    public AstAny(Collector collector, Token token) {
        super(collector, token);
    }

}
