/*
 * Wraps one use of a declared data item as an operand and adds what that use can carry:
 * subscripts, a reference modifier and the ROUNDED flag. The constructor marks the declaration
 * used and builds the chain of OCCURS items behind the subscripts. The constructor and
 * setReferenceModifier can also bar the item from promotion. Type, size and magnitude queries go
 * to the data item unless a reference modifier is set, in which case the modifier's builtIn and
 * its 'to' operand take over. Once the item is promoted, matches rejects it and getChunk throws.
 */
package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.memory.Chunk;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

public class DataItemReference extends AbstractOperand implements IReferenceModable, IRoundable, ISubscriptable {

    private final DataItemDeclaration dataItemDeclaration;
    private AbstractOperand from;
    private AbstractOperand to;

    private final int subscriptsCount;
    private AbstractOperand[] subscripts;
    /**
     * Index 0 holds the outermost OCCURS item and the last index the innermost, in the same order
     * as the subscripts array.
     */
    private DataItem[] occursHierarchy;
    private final boolean externalSubscripts;

    private boolean rounded;

    private BuiltIn modBuiltIn;

    @Override
    public int getSubscriptsCount() {
        return subscriptsCount;
    }

    @Override
    public void setSubscript(int index, AbstractOperand subscript) {
        this.subscripts[index] = subscript;
    }

    @Override
    public AbstractOperand getSubscript(int index) {
        return this.subscripts[index];
    }

    @Override
    public int getSubscriptMultiplier(int index) {
        // Returns the chunk size of the OCCURS item at that subscript level, so each subscript is
        // scaled by the size of its own level.
        return this.occursHierarchy[index].getChunk().getSize();
    }

    @Override
    public boolean hasExternalSubscripts() {
        return externalSubscripts;
    }

    @Override
    public boolean hasReferenceModifier() {
        return this.modBuiltIn != null;
    }

    @Override
    public boolean hasStaticSize() {
        if (super.hasStaticSize()) {
            // With a reference modifier, the size is static only when the 'to' operand is a
            // numeric literal, because getStaticSize reads its value directly.
            return !hasReferenceModifier() || (hasReferenceModifier() && to instanceof NumericLiteral);
        }
        return false;
    }

    /**
     * If no reference modifiers, the size is the same as the operand size,
     * otherwise, returns the size from the modifier.
     */
    @Override
    public int getStaticSize() {
        if (hasStaticSize()) {
            if (hasReferenceModifier()) {
                // The literal is converted with 9 digits and scale 0. For example, a 'to' literal
                // of 5 gives a static size of 5, whatever the item's chunk size.
                return ((NumericLiteral) to).getCobolBigDecimal().toInt(9, 0);
            } else {
                return getChunk().getSize();
            }
        }
        return 0;
    }

    @Override
    public void setReferenceModifier(BuiltIn builtIn, AbstractOperand from, AbstractOperand to) {
        this.modBuiltIn = builtIn;
        this.from = from;
        this.to = to;
        // A reference-modified item is read byte by byte through its chunk, and getChunk throws
        // for promoted items, so promotion is denied here.
        getDataItem().denyPromotion();
    }

    @Override
    public AbstractOperand getFrom() {
        return from;
    }

    @Override
    public AbstractOperand getTo() {
        return to;
    }

    @Override
    public boolean isRounded() {
        return rounded;
    }

    @Override
    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    @Override
    public boolean matches(AbstractOperand operand) {
        // A promoted item on either side fails the match before the superclass comparison runs.
        if (getDataItem().isPromoted()) {
            return false;
        }
        if (operand instanceof DataItemReference
                && ((DataItemReference) operand).getDataItem().isPromoted()) {
            return false;
        }
        return super.matches(operand);
    }

    public DataItem getDataItem() {
        return dataItemDeclaration.getDataItem();
    }

    public DataItemDeclaration getDataItemDeclaration() {
        return dataItemDeclaration;
    }

    @Override
    public BuiltIn getBuiltIn() {
        if (hasReferenceModifier()) {
            return modBuiltIn;
        }
        return getDataItem().getBuiltIn();
    }

    @Override
    public Magnitude getMagnitude() {
        if (hasReferenceModifier()) {
            // A modified reference has no magnitude, so callers must handle null here.
            return null;
        }
        return getDataItem().getMagnitude();
    }

    @Override
    public Chunk getChunk() {
        // A promoted item has no memory chunk to expose, so any byte-level access is stopped with
        // an internal compiler error.
        if (getDataItem().isPromoted()) {
            throw new COBOLCompilerException("Internal error, memory access denied for promoted variables");
        }
        return getDataItem().getChunk();
    }

    public DataItemReference(ISourceReference sourceReference, DataItemDeclaration dataItemDeclaration) {
        this(sourceReference, dataItemDeclaration, false);
    }

    public DataItemReference(ISourceReference sourceReference, DataItemDeclaration dataItemDeclaration, boolean externalSubscripts) {
        super(sourceReference);
        this.dataItemDeclaration = dataItemDeclaration;
        this.dataItemDeclaration.markAsUsed();

        DataItem dataItem = this.dataItemDeclaration.getDataItem();
        // This runs before any modifier is set, so it reads the data item's own magnitude. Items
        // of 18 or more digits are never promoted.
        if (getMagnitude() != null && getMagnitude().getDigits() >= 18) {
            dataItem.denyPromotion();
        }
        // The OCCURS rank gives the subscript count. Any subscripted item is also denied
        // promotion.
        subscriptsCount = dataItem.getOccursRank();
        if (subscriptsCount > 0) {
            dataItem.denyPromotion();
            subscripts = new AbstractOperand[subscriptsCount];
            occursHierarchy = new DataItem[subscriptsCount];
            // The walk starts at the item if it is itself an OCCURS, otherwise at its nearest
            // OCCURS ancestor, and fills the array from the last index back. With rank 2, the
            // inner item lands at index 1 and its parent at index 0.
            DataItem currentOccurs = dataItem.isOccurs() ? dataItem : dataItem.getParentOccurs();
            for (int idx = subscriptsCount - 1; idx >= 0; idx--) {
                occursHierarchy[idx] = currentOccurs;
                currentOccurs = currentOccurs.getParentOccurs();
            }
        }
        this.externalSubscripts = externalSubscripts;
    }

    @Override
    public String toString() {
        return getDataItem().toString();
    }
}
