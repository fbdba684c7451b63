/*
 * Wraps a true or false token as a boolean literal operand, built once in the constructor. Only
 * token kind 765 gives true; every other kind gives false. The image is the matching lowercase
 * word.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.BooleanLiteral;

/**
 * Boolean literals, i.e. true|false.
 */

public class AstBooleanLiteral extends AstOperand {
    private final static String TRUE = "true";
    private final static String FALSE = "false";
    private BooleanLiteral operand;

    protected String createImage(boolean value) {
        return value ? TRUE : FALSE;
    }

    public AstBooleanLiteral(Collector collector, Token token) {
        super(collector, token);
        boolean value = token.kind == 765; // true
        operand = new BooleanLiteral(getToken(), createLiteral(createImage(value)), value);
    }

    public @Override BooleanLiteral getOperand() {
        return operand;
    }

}
