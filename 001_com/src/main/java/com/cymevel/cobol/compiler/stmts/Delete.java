/*
 * Models DELETE: its one inner DeleteData reports standard opcode 247 and the InvalidKey expected
 * failure, while the other file fields are inherited from FileBaseData.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.stmts.data.FileBaseData;

/**
 * Represents the COBOL "DELETE" statement.
 */
public class Delete extends AbstractStatement {
    private final DeleteData data = new DeleteData();

    @Override
    public Statements getStatement() {
        return Statements.DELETE;
    }

    public DeleteData getData() {
        return data;
    }

    public Delete(ISourceReference srcRef) {
        super(srcRef);
    }

    public class DeleteData extends FileBaseData {
        @Override
        public int getStandardOpcode() {
            return 247;
        }

        @Override
        public ExpectedFailure getExpectedFailure() {
            // Overrides the inherited expected failure with InvalidKey.
            return ExpectedFailure.InvalidKey;
        }
    }
}
