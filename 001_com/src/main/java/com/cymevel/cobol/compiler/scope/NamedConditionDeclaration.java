/*
 * Declaration for a condition name. It holds the condition's value ranges, the data item
 * declaration it belongs to and a condition built for it; the last two are set after construction.
 * Scope qualifies conditions through the parent, so setParent must come before any qualified
 * lookup.
 */
package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.types.DataItemReference;
import com.cymevel.cobol.compiler.types.IntermediateCondition;

public class NamedConditionDeclaration extends AbstractDeclaration {

    private DataItemDeclaration parent;

    private IntermediateCondition syntheticCondition;

    private LiteralsRange[] values;

    /**
     * Builds a new reference from this condition and its parent on every call; with no parent set
     * it passes null.
     */
    public DataItemReference getSyntheticReference() {
        return new DataItemReference(this, parent, false, true);
    }

    public DataItemDeclaration getParent() {
        return parent;
    }

    public void setParent(DataItemDeclaration parent) {
        this.parent = parent;
    }

    public IntermediateCondition getSyntheticCondition() {
        return syntheticCondition;
    }

    public void setSyntheticCondition(IntermediateCondition syntheticCondition) {
        this.syntheticCondition = syntheticCondition;
    }

    public LiteralsRange[] getValues() {
        return values;
    }

    public NamedConditionDeclaration(ISourceReference owner, String name, LiteralsRange[] values) {
        super(owner, name);
        this.values = values;
    }
}
