/*
 * Holds the operands named by a CANCEL statement, fixed at construction and returned as the same
 * array by getParameters; the statement reports CANCEL and keeps the base rank of 1.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Represents a COBOL "CANCEL" statement.
 */
public class Cancel extends AbstractStatement {
    private final AbstractOperand[] parameters;

    @Override
    public Statements getStatement() {
        return Statements.CANCEL;
    }

    public Cancel(ISourceReference srcRef, AbstractOperand[] parameters) {
        super(srcRef);
        this.parameters = parameters;
    }

    public AbstractOperand[] getParameters() {
        return parameters;
    }
}
