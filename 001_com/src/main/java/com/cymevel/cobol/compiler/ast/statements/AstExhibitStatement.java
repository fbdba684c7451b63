/*
 * Holds an EXHIBIT node with its collector and token, and defines no validate or walk logic of its
 * own.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstExhibitStatement extends AstNode{

    public AstExhibitStatement(Collector collector, Token token) {
        super(collector, token);
    }
}
