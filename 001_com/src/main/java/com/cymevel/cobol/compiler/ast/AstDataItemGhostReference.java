/*
 * Data item reference node that refreshes its reference when validated; it differs from
 * AstDataItemReference only in passing true to the base constructor.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;

public class AstDataItemGhostReference extends AstAbstractDataItemReference {

    public AstDataItemGhostReference(Collector collector) {
        super(collector, true);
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
