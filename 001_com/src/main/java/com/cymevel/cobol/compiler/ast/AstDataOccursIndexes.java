/*
 * Collects the index names listed under an OCCURS clause: validate copies each AstDataName child's
 * text into an array in child order, and before that getIndexes returns an empty array, not null.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstDataOccursIndexes extends AstNode {

    private String[] indexes = new String[0];

    public String[] getIndexes() {
        return indexes;
    }

    public AstDataOccursIndexes(final Collector collector, final Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public void validate() {
        final int size = getChildrenCount();
        // The array is rebuilt on each validate, so its length matches the current child count; a
        // child that is not an AstDataName fails the cast.
        indexes = new String[size];

        for (int i = 0; i < size; i++) {
            final AstDataName name = (AstDataName) getChild(i);
            indexes[i] = name.getDataName();
        }
    }

}
