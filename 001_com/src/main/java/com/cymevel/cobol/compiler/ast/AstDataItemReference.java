package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;

/**
 * Reference to an data-name (item). Holds the reference itself.
 */
public class AstDataItemReference extends AstAbstractDataItemReference {

    public AstDataItemReference(Collector collector) {
        super(collector);
    }

    @Override
    public void validate() {
        updateDataItemReference();
    }

    @Override
    public String toString() {
        return "data-item-reference";
    }
}
