/*
 * Node for the LINKAGE SECTION that reports its position by its first child's token when it has
 * children, and replaces AstNode.validate with an empty body.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstLinkageSection extends AstNode {

    public AstLinkageSection(final Collector collector, final Token token) {
        super(collector, token);
    }

    @Override
    public Token getToken() {
        // The node's own token is used when the section has no children.
        return getChildrenCount() > 0 ? getChild(0).getToken() : super.getToken();
    }

    @Override
    public void validate() {
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public String toString() {
        return "working-storage";
    }

}
