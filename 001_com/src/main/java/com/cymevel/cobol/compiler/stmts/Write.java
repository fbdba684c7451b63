/*
 * Models a WRITE statement. Its WriteData carries the record operand, an optional positioning
 * operand and the advancing settings, alongside the file and success and failure blocks inherited
 * from FileBaseData. The advancing position and unit together choose the standard opcode. The
 * position alone decides which failure clause is expected.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.stmts.data.FileBaseData;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class Write extends AbstractStatement {
    private final WriteData data = new WriteData();

    @Override
    public Statements getStatement() {
        return Statements.WRITE;
    }

    public WriteData getData() {
        return data;
    }

    public Write(ISourceReference sourceReference) {
        super(sourceReference);
    }

    public class WriteData extends FileBaseData {
        private AbstractOperand record = null;
        private AbstractOperand afterPositioning = null;
        /**
         * Both advancing settings default to None, which gives opcode 243 until a position is set.
         */
        private AdvancingPosition advancingPosition = AdvancingPosition.None;
        private AdvancingUnit advancingUnit = AdvancingUnit.None;
        private AbstractOperand advancingLines = null;

        public AbstractOperand getRecord() {
            return record;
        }

        public void setRecord(AbstractOperand record) {
            this.record = record;
        }

        public AbstractOperand getAfterPositioning() {
            return afterPositioning;
        }

        public void setAfterPositioning(AbstractOperand afterPositioning) {
            this.afterPositioning = afterPositioning;
        }

        public AdvancingPosition getAdvancingPosition() {
            return advancingPosition;
        }

        public void setAdvancingPosition(AdvancingPosition advancingPosition) {
            this.advancingPosition = advancingPosition;
        }

        public AdvancingUnit getAdvancingUnit() {
            return advancingUnit;
        }

        public void setAdvancingUnit(AdvancingUnit advancingUnit) {
            this.advancingUnit = advancingUnit;
        }

        public AbstractOperand getAdvancingLines() {
            return advancingLines;
        }

        public void setAdvancingLines(AbstractOperand advancingLines) {
            this.advancingLines = advancingLines;
        }

        @Override
        public int getStandardOpcode() {
            // With no advancing position the opcode is 243. With Before or After, the unit picks a
            // pair of codes, and Before takes the lower code of each pair. Example: Before with
            // Page returns 229, After with Page returns 230, and After with no unit returns 226.
            switch (getAdvancingPosition()) {
                case None:
                    return 243;
                case After:
                case Before:
                    switch (getAdvancingUnit()) {
                        case None:
                            return (getAdvancingPosition() == AdvancingPosition.Before) ? 225 : 226;
                        case Formfeed:
                            return (getAdvancingPosition() == AdvancingPosition.Before) ? 236 : 237;
                        case Tab:
                            return (getAdvancingPosition() == AdvancingPosition.Before) ? 227 : 228;
                        case Page:
                            return (getAdvancingPosition() == AdvancingPosition.Before) ? 229 : 230;
                    }
            }
            // Fallback code returned when none of the cases above returns a value.
            return 127;
        }

        @Override
        public ExpectedFailure getExpectedFailure() {
            // Yields InvalidKey only when no advancing position is set. Any Before or After gives
            // AtEnd, whatever the unit.
            return (getAdvancingPosition() == AdvancingPosition.None && getAdvancingPosition() == AdvancingPosition.None) ?
                    ExpectedFailure.InvalidKey : ExpectedFailure.AtEnd;
        }
    }

    public enum AdvancingPosition {
        None, Before, After
    }

    public enum AdvancingUnit {
        None, Formfeed, Tab, Page
    }
}
