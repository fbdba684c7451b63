/*
 * Turns a data-name node, with optional qualifier, subscript and reference-modifier children, into
 * an operand by looking the name up in the enclosing scope. updateDataItemReference finds the
 * single matching data item or condition name and checks the subscripts against the item's OCCURS
 * rank. It then applies any reference modification and stores the result that getOperand returns.
 * Until an update succeeds, getOperand returns null.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.NamedConditionDeclaration;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.ConditionNameReference;
import com.cymevel.cobol.compiler.types.DataItemReference;
import com.cymevel.cobol.compiler.types.IReferenceModable;
import com.cymevel.cobol.compiler.types.ISubscriptable;

/**
 * Abstract data item reference.
 * Branches: data-name|qualifiers|subscript|refmod
 */

public abstract class AstAbstractDataItemReference extends AstOperand {
    private AbstractOperand dataItemReference;
    /**
     * Passed unchanged to every DataItemReference this node builds; condition-name references are
     * created without it.
     */
    private final boolean ghostReference;

    public boolean isConditionName() {
        return dataItemReference instanceof ConditionNameReference;
    }

    public @Override AbstractOperand getOperand() {
        return dataItemReference;
    }

    /**
     * The token comes from the data-name child, because the node itself is constructed with
     * Token.NULL.
     */
    public @Override Token getToken() {
        return getUniqueChild(AstDataName.class).getToken();
    }

    public AstAbstractDataItemReference(Collector context) {
        this(context, false);
    }

    public AstAbstractDataItemReference(Collector context, boolean ghostReference) {
        super(context, Token.NULL);
        this.ghostReference = ghostReference;
    }

    protected boolean updateDataItemReference() {
        return updateDataItemReference(true);
    }

    /**
     * Returns false on no match or on an ambiguous match, and the stored operand is left as it
     * was. Subscript and reference-modifier problems are reported, but the method still returns
     * true and stores the operand.
     */
    protected boolean updateDataItemReference(boolean shouldReportErrors) {
        AstDataName dataNameNode = getUniqueChild(AstDataName.class);
        String dataName = dataNameNode.getDataName();
        String qualifiers[] = null;
        AstQualifiers qualifiersNode = getUniqueChild(AstQualifiers.class);
        if (qualifiersNode != null) {
            qualifiers = qualifiersNode.getQualifiers();
        }

        // Both lookups use the same name and qualifiers, so a name that matches one data item and
        // one condition name counts as two matches and is ambiguous.
        DataItemDeclaration declarations[] = getScope().getDataItem(dataName, qualifiers);
        NamedConditionDeclaration conditions[] = getScope().getNamedCondition(dataName, qualifiers);
        int total = declarations.length + conditions.length;
        if (total == 0) {
            if (shouldReportErrors) {
                consoleWrite(41, dataNameNode.getToken(), dataName);
            }
            return false;
        } else if (total > 1) {
            // Ambiguity is reported even when shouldReportErrors is false; only the not-found
            // message is suppressed.
            consoleWrite(42, dataNameNode.getToken(), dataName);
            return false;
        } else {
            AbstractOperand resolvedNode = (declarations.length > 0) ?
                    new DataItemReference(getToken(), declarations[0], ghostReference) :
                    new ConditionNameReference(getToken(), conditions[0]);
            // A condition name uses the OCCURS rank of its parent data item, so it is checked
            // against the same number of subscripts.
            int occursRank = (declarations.length > 0) ?
                    declarations[0].getDataItem().getOccursRank() :
                    conditions[0].getParent().getDataItem().getOccursRank();

            AstSubscript subscriptNode = getUniqueChild(AstSubscript.class);
            if (subscriptNode != null) {
                if (resolvedNode instanceof ISubscriptable) {
                    ISubscriptable subscriptedItem = (ISubscriptable) resolvedNode;
                    // Each subscript uses up one level of rank. For example, rank 2 with three
                    // subscripts sets positions 0 and 1, then reports the third subscript and
                    // stops.
                    int rank = 0;
                    for (AbstractOperand subscript : subscriptNode.getSubscripts()) {
                        if (occursRank == 0) {
                            consoleWrite(48, subscript);
                            break;
                        }
                        subscriptedItem.setSubscript(rank++, subscript);
                        occursRank--;
                    }
                } else {
                    consoleWrite(6, subscriptNode.getToken());
                }
            }

            // Leftover rank means too few subscripts were given; for example, rank 2 with one
            // subscript is reported here.
            if (occursRank > 0) {
                consoleWrite(49, getToken());
            }

            AstReferenceModifier refmodNode = getUniqueChild(AstReferenceModifier.class);
            if (refmodNode != null) {
                // The reference modifier is applied with the alphanumeric built-in type that
                // matches the context's character set, ASCII or EBCDIC.
                if (resolvedNode instanceof IReferenceModable) {
                    ((IReferenceModable) resolvedNode).setReferenceModifier(
                            getContext().isAscii() ? BuiltIn.ALPHA_NUM : BuiltIn.ALPHA_NUM_EBCDIC,
                            refmodNode.getFrom(), refmodNode.getTo());
                } else {
                    consoleWrite(6, refmodNode.getToken());
                }
            }

            if (total > 0) {
                dataItemReference = resolvedNode;
            }
            return true;
        }
    }

}
