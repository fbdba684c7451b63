/*
 * Unique tree node that, besides its main token, can hold a second token through setNoToken;
 * getNoToken returns null until that setter has been called.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstBeep extends AstNode {

    public AstBeep(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public Token getNoToken() {
        return noToken;
    }

    public void setNoToken(Token noToken) {
        this.noToken = noToken;
    }

    private Token noToken;
}
