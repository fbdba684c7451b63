/*
 * Plain tree node that keeps its collector and token and adds nothing else.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstAssign extends AstNode {

    public AstAssign(Collector collector, Token token) {
        super(collector, token);
    }

}
