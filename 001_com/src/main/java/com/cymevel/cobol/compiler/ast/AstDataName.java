/*
 * Wraps one data-name token as a node flagged unique; getDataName gives the token image exactly as
 * written, and the index and file-key nodes read it as the name.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstDataName extends AstNode {

    public String getDataName() {
        return getToken().image;
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AstDataName(final Collector collector, final Token token) {
        super(collector, token);
    }

}
