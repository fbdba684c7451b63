/*
 * AST node for a rewind phrase that also records whether the negated form was written. The flag
 * starts false and changes only through setNoRewind. toString marks the negated form by putting
 * "no-" in front of the base string.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstRewind extends AstNode {

    private boolean noRewind;

    public AstRewind(Collector collector, Token token) {
        super(collector, token);
        noRewind = false;
    }

    public boolean isNoRewind() {
        return noRewind;
    }

    public void setNoRewind(boolean noRewind) {
        this.noRewind = noRewind;
    }

    @Override
    public String toString() {
        return (noRewind ? "no-" : "") + super.toString();
    }
}
