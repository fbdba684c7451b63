package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * (from:length) after a data name; the length child is optional.
 */
public class AstReferenceModifier extends AstNode {

    public AstReferenceModifier(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AbstractOperand getFrom() {
        // The from position is always child 0, so it must be added first.
        return getChildOperand(0);
    }

    /**
     * @return the length, null when not given
     */
    public AbstractOperand getTo() {
        // Only a second child counts as the length; a missing length gives null.
        return getChildrenCount() > 1 ? getChildOperand(1) : null;
    }

    @Override
    public String toString() {
        return "reference-modifier";
    }
}
