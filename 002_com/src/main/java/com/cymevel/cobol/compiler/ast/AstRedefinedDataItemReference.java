/*
 * A data item reference node that resolves its target only when delayedValidate runs the inherited
 * updateDataItemReference.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;

public class AstRedefinedDataItemReference extends AstAbstractDataItemReference {

    public AstRedefinedDataItemReference(Collector collector) {
        super(collector);
    }

    public void delayedValidate(){
        updateDataItemReference();
    }

    @Override
    public String toString() {
        return "redefined-data-item-reference";
    }
}
