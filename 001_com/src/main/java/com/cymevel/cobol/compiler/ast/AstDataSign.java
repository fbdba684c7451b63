/*
 * Describes a SIGN clause: separate is true when a unique AstSignSeparate child exists, and the
 * position is read from the node's own token kind.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstDataSign extends AstNode {

    public boolean isSeparate() {
        return getUniqueChild(AstSignSeparate.class) != null;
    }

    public boolean isLeding() {
        // Only kinds 430 and 761 are tested, so any other kind gives false from both isLeding and
        // isTrailing.
        return getToken().kind == 430;
    }

    public boolean isTrailing() {
        return getToken().kind == 761;
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AstDataSign(final Collector collector, final Token token) {
        super(collector, token);
    }

}
