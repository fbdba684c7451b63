/*
 * Plain tree node that stores its collector and token and adds no behavior.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstBlank extends AstNode {

    public AstBlank(Collector collector, Token token) {
        super(collector, token);
    }

}
