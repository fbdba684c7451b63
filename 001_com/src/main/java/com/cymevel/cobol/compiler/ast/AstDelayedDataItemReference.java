/*
 * Resolves a data item reference only when first asked: delayedValidateOnce calls
 * updateDataItemReference once and then sets validated, so repeated requests from the REDEFINES
 * and RENAMES nodes do not resolve again.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;

public class AstDelayedDataItemReference extends AstAbstractDataItemReference {

    private boolean validated;

    public AstDelayedDataItemReference(final Collector collector) {
        super(collector);
    }

    public void delayedValidateOnce() {
        if (!validated) {
            updateDataItemReference();
            validated = true;
        }
    }

    @Override
    public String toString() {
        return "redefined-data-item-reference";
    }

}
