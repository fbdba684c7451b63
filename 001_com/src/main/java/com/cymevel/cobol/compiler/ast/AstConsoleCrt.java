/*
 * Marks a CONSOLE IS CRT clause in the tree. It reports itself as unique, prints as console is
 * crt, and has no other behavior.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * CONSOLE IS CRT clause.
 */
public class AstConsoleCrt extends AstNode {
    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AstConsoleCrt(Collector context, Token token) {
        super(context, token);
    }

    @Override
    public String toString() {
        return "console is crt";
    }

}
