/*
 * Models DELETE FILE: like Delete it owns one inner FileBaseData subclass, but this one reports
 * standard opcode 248 and keeps the inherited expected failure instead of overriding it.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.stmts.data.FileBaseData;

/**
 * Represents the COBOL "DELETE FILE" statement.
 */
public class DeleteFile extends AbstractStatement {
    private final DeleteFileData data = new DeleteFileData();

    @Override
    public Statements getStatement() {
        return Statements.DELETE_FILE;
    }

    public DeleteFileData getData() {
        return data;
    }

    public DeleteFile(ISourceReference srcRef) {
        super(srcRef);
    }

    public class DeleteFileData extends FileBaseData {
        @Override
        public int getStandardOpcode() {
            return 248;
        }
    }
}
