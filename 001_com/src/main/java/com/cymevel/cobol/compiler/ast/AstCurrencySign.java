/*
 * Sets the context's currency sign during validation from the clause's single-character string
 * literals.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * CURRENCY SIGN clause; sets the currency sign character.
 */

public class AstCurrencySign extends AstNode {
    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AstCurrencySign(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public void validate() {
        // Each literal must be exactly one byte in the platform default charset; otherwise an
        // error is reported and validation stops. The byte is read unsigned and upper-cased, so a
        // lowercase letter is stored in uppercase.
        AstStringLiteral literal0 = ((AstStringLiteral) getChild(0));
        byte[] bytes0 = literal0.getOperand().getValue().getBytes();
        if (bytes0.length != 1) {
            consoleWrite(20, literal0.getToken());
            return;
        }
        char from = (char) Character.toUpperCase(bytes0[0] & 0xFF);
        getContext().setCurrencySign(from);
        // When a second literal is present, its character is set last and replaces the first one
        // in the context.
        if (getChildrenCount() > 1) {
            literal0 = ((AstStringLiteral) getChild(1));
            bytes0 = literal0.getOperand().getValue().getBytes();
            if (bytes0.length != 1) {
                consoleWrite(20, literal0.getToken());
                return;
            }
            char to = (char) Character.toUpperCase(bytes0[0] & 0xFF);
            getContext().setCurrencySign(to);
        }
    }

}
