/*
 * Resolves a data item reference on demand: createDataItemReference passes printMessage to
 * updateDataItemReference and returns its result, with no once-only guard, so every call runs the
 * resolution again.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;

public class AstLazyDataItemReference extends AstAbstractDataItemReference {

    public AstLazyDataItemReference(final Collector collector) {
        super(collector);
    }

    public boolean createDataItemReference(final boolean printMessage) {
        return updateDataItemReference(printMessage);
    }

    @Override
    public String toString() {
        return "lazy-data-item-reference";
    }

}
