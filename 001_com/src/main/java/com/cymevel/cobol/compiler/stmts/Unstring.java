/*
 * Models a parsed UNSTRING statement. The source, pointer, tallying operand and overflow blocks
 * are fields of one UnstringData object. That object also holds two linked lists inherited from
 * DataClassPair: delimiters in the first list and INTO targets in the second. The add methods
 * append to the tail of these lists, and the getters expose only each list's head plus a count
 * found by walking it.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.stmts.data.DataClassItem;
import com.cymevel.cobol.compiler.stmts.data.DataClassPair;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class Unstring extends AbstractStatement {
    private final UnstringData data = new UnstringData();

    @Override
    public Statements getStatement() {
        return Statements.UNSTRING;
    }

    public AbstractOperand getSource() {
        return data.source;
    }

    public void setSource(AbstractOperand source) {
        data.source = source;
    }

    /**
     * Returns the first delimiter, or null if none was added; later delimiters are reached through
     * getNextItem or getNextSource.
     */
    public DelimiterItem getDelimiterItem() {
        return data.getItem();
    }

    public int getDelimiterItemCount() {
        return data.getItemCount();
    }

    public IntoItem getIntoItem() {
        return data.getItem1();
    }

    /**
     * Counts by walking the INTO list, so it costs one step per target and returns 0 when none was
     * added.
     */
    public int getIntoItemCount() {
        return data.getItem1Count();
    }

    public AbstractOperand getPointer() {
        return data.pointer;
    }

    public void setPointer(AbstractOperand pointer) {
        data.pointer = pointer;
    }

    public AbstractOperand getTallying() {
        return data.tallying;
    }

    public void setTallying(AbstractOperand tallying) {
        data.tallying = tallying;
    }

    public CodeBlock getOnOverflow() {
        return data.onOverflow;
    }

    public void setOnOverflow(CodeBlock onOverflow) {
        data.onOverflow = onOverflow;
    }

    public CodeBlock getNotOnOverflow() {
        return data.notOnOverflow;
    }

    public void setNotOnOverflow(CodeBlock notOnOverflow) {
        data.notOnOverflow = notOnOverflow;
    }

    public Unstring(ISourceReference sourceReference) {
        super(sourceReference);
    }

    /**
     * Appends a delimiter at the tail of the list and returns the new item, not the head. isAll
     * marks an ALL delimiter.
     */
    public DelimiterItem addDelimiter(AbstractOperand delimiter, boolean isAll) {
        return data.addItem(new DelimiterItem(delimiter, isAll));
    }

    /**
     * Appends a target at the tail and returns it, so the caller can set its delimiter and count
     * fields afterwards.
     */
    public IntoItem addInto(AbstractOperand operand) {
        return data.addItem1(new IntoItem(operand));
    }

    /**
     * The first list holds DelimiterItem and the second holds IntoItem. onOverflow and
     * notOnOverflow are public, while the other fields are reached through Unstring's accessors.
     */
    public class UnstringData extends DataClassPair<DelimiterItem, IntoItem> {
        private AbstractOperand source;
        private AbstractOperand pointer;
        private AbstractOperand tallying;
        public CodeBlock onOverflow;
        public CodeBlock notOnOverflow;

        public DelimiterItem addDelimiterItem(AbstractOperand delimiter, boolean isAll) {
            return data.addItem(new DelimiterItem(delimiter, isAll));
        }

        public IntoItem addIntoItem(AbstractOperand operand) {
            return data.addItem1(new IntoItem(operand));
        }
    }

    public class DelimiterItem extends DataClassItem {
        public final AbstractOperand delimiter;
        public final boolean isAll;

        public DelimiterItem getNextSource() {
            return Utils.as(DelimiterItem.class, getNextItem());
        }

        public DelimiterItem(AbstractOperand delimiter, boolean isAll) {
            this.delimiter = delimiter;
            this.isAll = isAll;
        }
    }

    public class IntoItem extends DataClassItem {
        public final AbstractOperand operand;
        /**
         * Both fields are left null by the constructor and are set later, once addInto has
         * returned this item.
         */
        public AbstractOperand delimiter;
        public AbstractOperand count;

        public IntoItem(AbstractOperand operand) {
            this.operand = operand;
        }
    }
}
