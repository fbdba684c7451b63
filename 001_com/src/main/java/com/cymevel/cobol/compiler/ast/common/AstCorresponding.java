/*
 * Unique tree node whose first child is a data item reference, exposed by getDataItemReference.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstDataItemReference;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstCorresponding extends AstNode {

    /**
     * Casts child zero, so that child must be attached and be an AstDataItemReference or the cast
     * fails.
     */
    public AstDataItemReference getDataItemReference() {
        return (AstDataItemReference) getChild(0);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AstCorresponding(Collector collector, Token token) {
        super(collector, token);
    }

}
