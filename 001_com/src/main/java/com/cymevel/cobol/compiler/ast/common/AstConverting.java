/*
 * Plain tree node that keeps its collector and token and adds nothing of its own.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstConverting extends AstNode {

    public AstConverting(Collector collector, Token token) {
        super(collector, token);
    }

}
