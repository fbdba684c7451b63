/*
 * Operand-list node whose toString prints its token image; the collector-only constructor passes
 * Token.NULL, so this node can be built without a token from the source.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstOperandsList;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstGiving extends AstOperandsList {

    public AstGiving(Collector collector, Token token) {
        super(collector, token);
    }

    public AstGiving(Collector collector) {
        this(collector, Token.NULL);
    }

    @Override
    public String toString() {
        return getToken().image;
    }

}
