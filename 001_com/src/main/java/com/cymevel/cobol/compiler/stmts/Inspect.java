/*
 * Models an INSPECT statement on one source operand, with tallying, converting and replacing items
 * kept in one InspectData triplet. Each add method wraps its operands in the matching item,
 * appends it through the triplet and returns it, so the caller can then attach clauses to that
 * item with addClause. The item and clause constructors check operand sizes as they are built and
 * report mismatches through setError. All nested item types are inner (non-static) classes, so
 * they can only be created through an Inspect instance.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.stmts.data.DataClassItem;
import com.cymevel.cobol.compiler.stmts.data.DataClassTriplet;
import com.cymevel.cobol.compiler.stmts.data.DataClassUnit;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class Inspect extends AbstractStatement {
    private final InspectData data;

    @Override
    public Statements getStatement() {
        return Statements.INSPECT;
    }

    public AbstractOperand getSource() { return data.source; }

    /**
     * Tallying items live in the triplet's first slot, read through getItem and getItemCount;
     * converting items use the item1 accessors and replacing items the item2 accessors.
     */
    public TallyingItem getTallyingItem() { return data.getItem(); }
    public int getTallyingItemCount() { return data.getItemCount(); }

    public ConvertingItem getConvertingItem() { return data.getItem1(); }

    public ReplacingItem getReplacingItem() { return data.getItem2(); }
    public int getReplacingItemCount() { return data.getItem2Count(); }

    public Inspect(ISourceReference sourceRef, AbstractOperand operand) {
        super(sourceRef);

        this.data = new InspectData(operand);
    }

    /**
     * Returns the newly added item rather than the statement, so a parser can go on to add clauses
     * to that same tallying item.
     */
    public TallyingItem addTallyingItem(AbstractOperand operand) {
        return this.data.addItem(new TallyingItem(operand));
    }

    public ConvertingItem addConvertingItem(AbstractOperand from, AbstractOperand to) {
        return this.data.addItem1(new ConvertingItem(from, to));
    }

    public ReplacingItem addReplacingItem() {
        return this.data.addItem2(new ReplacingItem());
    }

    /**
     * The kind of each clause inside an item; Characters marks a clause with no operand of its
     * own.
     */
    public enum InspectItemClauseKind {
        Characters,
        All,
        Leading,
        Trailing,
        First
    }

    /**
     * Holds the three lists of items in one triplet, together with the operand being inspected.
     */
    public class InspectData extends DataClassTriplet<TallyingItem, ConvertingItem, ReplacingItem> {
        private AbstractOperand source;

        public AbstractOperand getSource() { return source; }

        public InspectData(AbstractOperand source) {
            this.source = source;
        }
    }

    public class TallyingItem extends InspectItem {
        private final AbstractOperand tally;

        public AbstractOperand getTally() { return tally; }

        public TallyingItem(AbstractOperand tally) {
            this.tally = tally;
        }
    }

    public class ConvertingItem extends InspectItem {
        private final AbstractOperand from;
        private final AbstractOperand to;

        public AbstractOperand getFrom() { return from; }
        public AbstractOperand getTo() { return to; }

        public ConvertingItem(AbstractOperand from, AbstractOperand to) {
            // A static size of 0 on either side skips the check. For example, from with size 3 and
            // to with size 2 records error 55 against both operands; the item is still built,
            // because the fields are assigned whatever the check finds.
            int fromSize = from.getStaticSize();
            int toSize = to.getStaticSize();

            if (fromSize != 0 && toSize != 0 && fromSize != toSize)
                setError(55, from, to);

            this.from = from;
            this.to = to;
        }
    }

    public class ReplacingItem extends InspectItem {
        public ReplacingItem() {
        }
    }

    /**
     * The shared base of all three item kinds: it holds a chain of clauses, and addClause builds a
     * clause, appends it and returns it cast back to InspectItemClause.
     */
    public abstract class InspectItem extends DataClassUnit<InspectItemClause> {
        public InspectItemClause getClause() { return (InspectItemClause) getItem(); }

        public InspectItemClause addClause(InspectItemClauseKind kind, AbstractOperand operand, AbstractOperand operand2) {
            return (InspectItemClause) this.addItem(new InspectItemClause(kind, operand, operand2));
        }
    }

    public class InspectItemClause extends DataClassItem {
        private final InspectItemClauseKind kind;
        private final AbstractOperand operand;
        private final AbstractOperand by;
        /**
         * The two delimiters are optional and are set after construction, so each stays null
         * unless the matching setter is called.
         */
        private AbstractOperand afterDelimiter;
        private AbstractOperand beforeDelimiter;

        public InspectItemClause getNextClause() {
            return (InspectItemClause) getNextItem();
        }

        public InspectItemClauseKind getKind() { return kind; }
        public AbstractOperand getOperand() { return operand; }
        public AbstractOperand getBy() { return by; }

        public AbstractOperand getAfterDelimiter() { return afterDelimiter; }
        public void setAfterDelimiter(AbstractOperand value) { afterDelimiter = value; }

        public AbstractOperand getBeforeDelimiter() { return beforeDelimiter; }
        public void setBeforeDelimiter(AbstractOperand value) { beforeDelimiter = value; }

        /**
         * True only for a plain CHARACTERS clause; setting either delimiter makes it false, even
         * when the kind is Characters.
         */
        public boolean isForCharacters() {
            return kind == InspectItemClauseKind.Characters && beforeDelimiter == null && afterDelimiter == null;
        }

        public InspectItemClause(InspectItemClauseKind kind, AbstractOperand operand, AbstractOperand by) {
            // The size check only runs when a BY operand is given, as in the converting and
            // replacing forms.
            if (by != null) {
                // without an operand (CHARACTERS) the BY operand must be one character long
                int operandSize = operand != null ? operand.getStaticSize() : 1;
                int byOperandSize = by.getStaticSize();

                if (operandSize != 0 && byOperandSize != 0 && operandSize != byOperandSize) {
                    if (operand == null)
                        setError(56, by);
                    else
                        setError(55, operand, by);
                }
            }

            this.kind = kind;
            this.operand = operand;
            this.by = by;
        }
    }

}
