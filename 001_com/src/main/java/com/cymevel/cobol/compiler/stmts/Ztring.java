/*
 * Models a parsed STRING statement: a linked list of source items held in a ZtringData unit, plus
 * the INTO target, an optional pointer and the overflow blocks. addSource appends to the tail of
 * the list. getSourceItem returns the head, and the remaining items are walked with getNextSource.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.stmts.data.DataClassItem;
import com.cymevel.cobol.compiler.stmts.data.DataClassUnit;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class Ztring extends AbstractStatement {
    private final ZtringData data = new ZtringData();

    @Override
    public Statements getStatement() {
        return Statements.STRING;
    }

    public ZtringItem getSourceItem() {
        return data.getItem();
    }

    /**
     * Walks the source list on each call and returns 0 when no source was added.
     */
    public int getSourceItemCount() {
        return data.getItemCount();
    }

    public AbstractOperand getInto() {
        return data.into;
    }

    public void setInto(AbstractOperand into) {
        data.into = into;
    }

    public AbstractOperand getPointer() {
        return data.pointer;
    }

    public void setPointer(AbstractOperand pointer) {
        data.pointer = pointer;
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

    public Ztring(ISourceReference sourceReference) {
        super(sourceReference);
    }

    /**
     * Returns the new item, not the head, so the caller can set its delimiter. A source left
     * without a delimiter counts as delimited by size.
     */
    public ZtringItem addSource(AbstractOperand source) {
        return data.addItem(new ZtringItem(source));
    }

    public class ZtringData extends DataClassUnit<ZtringItem> {
        private AbstractOperand into;
        private AbstractOperand pointer;
        public CodeBlock onOverflow;
        public CodeBlock notOnOverflow;

        public ZtringItem addZtringItem(AbstractOperand source) {
            return data.addItem(new ZtringItem(source));
        }
    }


    public class ZtringItem extends DataClassItem {
        public final AbstractOperand operand;
        public AbstractOperand delimiter;

        public ZtringItem getNextSource() {
            return Utils.as(ZtringItem.class, getNextItem());
        }

        /**
         * True while no delimiter has been assigned, so a freshly added source counts as delimited
         * by size.
         */
        public boolean isDelimitedBySize() {
            return delimiter == null;
        }

        public ZtringItem(AbstractOperand source) {
            this.operand = source;
        }
    }
}
