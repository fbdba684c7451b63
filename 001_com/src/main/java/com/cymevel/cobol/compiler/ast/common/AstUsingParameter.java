package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.UsingParameterMode;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * One USING parameter and the way it is passed (BY REFERENCE, CONTENT or VALUE); the parameter
 * is child 0.
 */
public class AstUsingParameter extends AstNode {

    private final UsingParameterMode mode;

    public AstUsingParameter(Collector collector, Token token, UsingParameterMode mode) {
        super(collector, token);
        // The mode is fixed when the node is made; only the parameter itself is a child.
        this.mode = mode;
    }

    public UsingParameterMode getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "using-" + mode;
    }
}
