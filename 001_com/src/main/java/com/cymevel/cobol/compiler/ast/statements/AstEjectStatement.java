/*
 * Represents an EJECT node that carries no token and defines no validate or walk logic of its own.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;

public class AstEjectStatement extends AstNode{

    public AstEjectStatement(Collector collector) {
        super(collector);
    }
}
