/*
 * Token-backed tree node whose only added behavior is answering true from isUniqueNode, so any
 * uniqueness check on nodes treats it as unique.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstAccessMode extends AstNode {

    public AstAccessMode(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

}
