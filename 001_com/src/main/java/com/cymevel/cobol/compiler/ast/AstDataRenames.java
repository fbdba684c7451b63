/*
 * Gives the items named in a RENAMES clause. Child 0 is the renamed item and an optional child 1
 * is the getRenamedThrough item; each is a delayed reference resolved only on its first request.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.types.DataItemReference;

public class AstDataRenames extends AstNode {

    public DataItem getRenamedThrough() {
        // With a single child there is no second item and null is returned; null also means the
        // reference did not resolve.
        if (getChildrenCount() > 1) {
            final AstDelayedDataItemReference ref = (AstDelayedDataItemReference) getChild(1);
            ref.delayedValidateOnce();
            final DataItemReference renamedRef = (DataItemReference) ref.getOperand();
            return renamedRef != null ? renamedRef.getDataItem() : null;
        } else {
            return null;
        }
    }

    public DataItem getRenamedDataItem() {
        final AstDelayedDataItemReference ref = (AstDelayedDataItemReference) getChild(0);
        ref.delayedValidateOnce();
        final DataItemReference renamedRef = (DataItemReference) ref.getOperand();
        return renamedRef != null ? renamedRef.getDataItem() : null;
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AstDataRenames(final Collector collector, final Token token) {
        super(collector, token);
    }

}
