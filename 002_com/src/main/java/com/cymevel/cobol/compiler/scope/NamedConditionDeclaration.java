/*
 * Declaration of a named condition tied to a parent data item declaration and a set of value
 * ranges. The parent and the synthetic condition start null and must be set before
 * getSyntheticReference or getSyntheticCondition give useful results.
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
     * A synthetic reference equivalent to parent as a condition
     */
    public DataItemReference getSyntheticReference() {
        // Builds a new reference on each call, pairing this condition with its parent data item.
        return new DataItemReference(this, parent, true);
    }

    public NamedConditionDeclaration(ISourceReference reference, String name, LiteralsRange[] values) {
        super(reference, name);
        // The array is kept as passed, so later changes by the caller show through.
        this.values = values;
    }

    public DataItemDeclaration getParent() {
        return parent;
    }
    
    public void setParent(DataItemDeclaration parent) {
        this.parent = parent;
    }
    
    /**
     * A synthetic condition equivalent to parent
     */
    public IntermediateCondition getSyntheticCondition() {
        return syntheticCondition;
    }
    
    /**
     * Set's the synthetic condition (equivalent to parent)
     */
    public void setSyntheticCondition(IntermediateCondition syntheticCondition) {
        this.syntheticCondition = syntheticCondition;
    }
    
    
    public LiteralsRange[] getValues() {
        return values;
    }
}
