/*
 * AST node for a lock clause that also records whether the negated form was written. The flag
 * starts false and changes only through setNoLock. toString marks the negated form by putting
 * "no-" in front of the base string.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstLock extends AstNode {

    private boolean noLock;

    public AstLock(Collector collector, Token token) {
        super(collector, token);
        noLock = false;
    }

    public boolean isNoLock() {
        return noLock;
    }

    public void setNoLock(boolean noLock) {
        this.noLock = noLock;
    }

    @Override
    public String toString() {
        return (noLock ? "no-" : "") + super.toString();
    }
}
