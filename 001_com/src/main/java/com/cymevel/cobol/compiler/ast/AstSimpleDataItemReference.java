package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;

/**
 * A data name with optional qualifiers, subscripts and reference modifier, resolved when the
 * node is validated.
 */
public class AstSimpleDataItemReference extends AstAbstractDataItemReference {

    public AstSimpleDataItemReference(Collector collector) {
        super(collector);
    }

    public AstDataName getAstDataName() {
        // Null when the node has no data name, as getUniqueChild gives null for an absent child.
        return getUniqueChild(AstDataName.class);
    }

    @Override
    public void validate() {
        // The reference is resolved during validation, so walking sees a resolved operand.
        updateDataItemReference();
    }

    @Override
    public String toString() {
        return "data-item-reference";
    }
}
