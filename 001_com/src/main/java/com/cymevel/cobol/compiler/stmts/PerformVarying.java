/*
 * Represents an inline PERFORM VARYING loop. The body block and the AFTER and BEFORE flags sit in
 * a PerformVaryingData object, and each varying clause (data item, starting value, increment and
 * end condition) is added as a PerformVaryingDataItem chained through the DataClassUnit base.
 * Unlike the Inspect item classes, these nested classes are static, so they can be built without
 * an enclosing statement. Callers walk the clauses with the getNextDataItem casts, which rely on
 * the chain holding only PerformVaryingDataItem entries.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.stmts.data.DataClassItem;
import com.cymevel.cobol.compiler.stmts.data.DataClassUnit;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.IntermediateCondition;

public class PerformVarying extends PerformInlineBase {
    private final PerformVaryingData data;

    @Override
    public Statements getStatement() {
        return Statements.PERFORM_VARYING;
    }

    public PerformVarying(ISourceReference sourceReference, CodeBlock performBody) {
        super(sourceReference);

        this.data = new PerformVaryingData(performBody);
    }

    /**
     * These setters only forward to the shared data object; the flags are kept nowhere else.
     */
    public void setAfter(boolean after) {
        this.data.setAfter(after);
    }

    public void setBefore(boolean before) {
        this.data.setBefore(before);
    }

    /**
     * Appends one more varying clause in call order and returns it. The step argument is stored as
     * the item's increment.
     */
    public PerformVaryingDataItem addData(AbstractOperand dataItem, AbstractOperand from, AbstractOperand step, IntermediateCondition condition) {
        return this.data.addItem(new PerformVaryingDataItem(dataItem, from, step, condition));
    }

    public PerformVaryingData getData() { return data; }

    public static class PerformVaryingData extends DataClassUnit<PerformVaryingDataItem> {
        private final CodeBlock performBody;

        /**
         * Casts whatever the unit's getNextItem returns; this is safe as long as only addData adds
         * items.
         */
        public PerformVaryingDataItem getNextDataItem() {
            return (PerformVaryingDataItem) getNextItem();
        }

        /**
         * Both flags start false and change only through the statement's setters.
         */
        private boolean after = false;
        private boolean before = false;

        public PerformVaryingData(CodeBlock performBody) {
            this.performBody = performBody;
        }

        public CodeBlock getPerformBody() { return performBody; }

        public boolean isAfter() { return after; }
        public void setAfter(boolean after) { this.after = after; }

        public boolean isBefore() { return before; }
        public void setBefore(boolean before) { this.before = before; }
    }

    public static class PerformVaryingDataItem extends DataClassItem {

        /**
         * Follows the chain from this clause to the next one, again by a cast to
         * PerformVaryingDataItem.
         */
        public PerformVaryingDataItem getNextDataItem() {
            return (PerformVaryingDataItem) getNextItem();
        }

        private final AbstractOperand dataItem;
        private final AbstractOperand from;
        private final AbstractOperand increment;
        private final IntermediateCondition condition;

        public PerformVaryingDataItem(AbstractOperand dataItem, AbstractOperand from, AbstractOperand increment, IntermediateCondition condition) {
            this.dataItem = dataItem;
            this.from = from;
            this.increment = increment;
            this.condition = condition;
        }

        public AbstractOperand getDataItem() { return dataItem; }

        public AbstractOperand getFrom() { return from; }
        public AbstractOperand getIncrement() { return increment; }

        public IntermediateCondition getCondition() { return condition; }
    }
}
