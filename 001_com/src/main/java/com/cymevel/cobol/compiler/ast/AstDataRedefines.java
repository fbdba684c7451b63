/*
 * Resolves the item named in a REDEFINES clause through the first child, a delayed reference that
 * is resolved only on first use, and calls denyPromotion on that item before returning it.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.types.DataItemReference;

public class AstDataRedefines extends AstNode {

    public DataItem getDataItem() {
        final AstDelayedDataItemReference ref = (AstDelayedDataItemReference) getChild(0);
        // Resolution happens here rather than during validate, and later calls do not resolve
        // again; null comes back when the reference did not resolve.
        ref.delayedValidateOnce();
        final DataItemReference redefinedRef = (DataItemReference) ref.getOperand();
        if (redefinedRef != null) {
            redefinedRef.getDataItem().denyPromotion();
            return redefinedRef.getDataItem();
        } else {
            return null;
        }
    }

    /**
     * Reads the child's token without resolving the reference, so messages can point at the name
     * as written.
     */
    public Token getRedefinedDataItemToken() {
        return getChild(0).getToken();
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AstDataRedefines(final Collector collector, final Token token) {
        super(collector, token);
    }

}
