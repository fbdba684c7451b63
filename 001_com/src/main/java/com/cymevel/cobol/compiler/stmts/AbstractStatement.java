/*
 * Base for parser statements: it forwards line, column and file to the source reference it holds,
 * ranks itself as 1, refuses split, and builds its label and toString from getStatement and that
 * position.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

/**
 * Superclass of all parser statements.
 */
public abstract class AbstractStatement implements IStatement {
    private ISourceReference owner;
    private boolean labelNeeded;

    /**
     * Creates an instance bound to the given source reference.
     * @param owner Source reference.
     */
    public AbstractStatement(ISourceReference owner) {
        this.owner = owner;
    }

    @Override
    public int getRank() {
        return 1;
    }

    @Override
    public void split() {
        // Statements that keep this default cannot be divided, so calling split on them fails with
        // COBOLCompilerException.
        throw new COBOLCompilerException("Internal error, invalid code splitting");
    }

    @Override
    public int getSourceLine() {
        return owner.getSourceLine();
    }

    @Override
    public int getSourceColumn() {
        return owner.getSourceColumn();
    }

    @Override
    public String getSourceFile() {
        return owner.getSourceFile();
    }

    @Override
    public String toString() {
        return getStatement() + " (Source File: " + getSourceFile() + " Line: " + getSourceLine() + " Col: " + getSourceColumn() + ')';
    }

    public String getLabel() {
        // The label is derived from hashCode(), so two statements share a label only if their hash
        // codes match.
        return "$label$" + this.hashCode();
    }

    public boolean isLabelNeeded() {
        return labelNeeded;
    }

    public void setLabelNeeded(boolean labelNeeded) {
        this.labelNeeded = labelNeeded;
    }
}
