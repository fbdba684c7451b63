/*
 * Marks the local-storage section as a unique node keeping its token; it is printed as
 * "local-storage-section" and adds no checks of its own.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstLocalStorage extends AstNode {

    public AstLocalStorage(final Collector collector, final Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public String toString() {
        return "local-storage-section";
    }

}
