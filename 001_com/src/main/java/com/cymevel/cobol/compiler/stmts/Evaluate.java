/*
 * Models EVALUATE as a three-level structure: the statement owns one EvaluateData, a unit of
 * Section items, and each Section holds its SectionItem conditions plus the CodeBlock to run.
 * Sections are added through addSection and items through addSectionItem, and both levels are
 * walked by getNextSection and getNextSectionItem.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.stmts.data.DataClassItem;
import com.cymevel.cobol.compiler.stmts.data.DataClassUnit;
import com.cymevel.cobol.compiler.types.IntermediateCondition;

/**
 * Represents a COBOL "EVALUATE" statement.
 */
public class Evaluate extends AbstractStatement {
    private final EvaluateData data = new EvaluateData();

    @Override
    public Statements getStatement() {
        return Statements.EVALUATE;
    }

    public EvaluateData getData() {
        return data;
    }

    public Evaluate(ISourceReference srcRef) {
        super(srcRef);
    }

    /**
     * Hands a new Section to the data unit and returns what addItem returns.
     */
    public Section addSection() {
        return data.addItem(new Section());
    }

    public class EvaluateData extends DataClassUnit<Section> {}

    public class Section extends DataClassUnit<SectionItem> {
        private CodeBlock codeBlock;

        public void setCodeBlock(CodeBlock codeBlock) {
            this.codeBlock = codeBlock;
        }

        public CodeBlock getCodeBlock() {
            return this.codeBlock;
        }

        public SectionItem addSectionItem(IntermediateCondition condition) {
            return addItem(new SectionItem(condition));
        }

        public Section getNextSection() {
            // The cast fails with ClassCastException if the next item is not a Section.
            return (Section)getNextItem();
        }
    }

    public class SectionItem extends DataClassItem {
        /**
         * Set once at construction; the block to run lives on the enclosing Section, not here.
         */
        private final IntermediateCondition condition;

        public IntermediateCondition getCondition() {
            return condition;
        }

        public SectionItem(IntermediateCondition condition) {
            this.condition = condition;
        }

        public SectionItem getNextSectionItem() {
            return (SectionItem)getNextItem();
        }
    }
}
