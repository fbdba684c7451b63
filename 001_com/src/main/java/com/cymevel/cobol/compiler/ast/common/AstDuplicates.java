/*
 * Unique tree node whose toString prints duplicates, with a no- prefix chosen by its token kind.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstDuplicates extends AstNode {

    public AstDuplicates(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public String toString() {
        // Token kind 485 gives no-duplicates; every other kind gives duplicates.
        return ( getToken().kind == 485
                ? "no-"
                : "" ) + "duplicates";
    }
}
