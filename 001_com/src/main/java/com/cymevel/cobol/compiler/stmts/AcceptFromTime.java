/*
 * Holds the operand that an ACCEPT FROM TIME statement fills; getStatement reports ACCEPT_TIME,
 * the rank stays at the base value of 1, and the destination cannot be replaced after
 * construction.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Represents the COBOL "ACCEPT FROM TIME" statement.
 */
public class AcceptFromTime extends AbstractStatement {
    private final AbstractOperand destination;

    public AcceptFromTime(ISourceReference srcRef, AbstractOperand destination) {
        super(srcRef);
        this.destination = destination;
    }

    @Override
    public Statements getStatement() {
        return Statements.ACCEPT_TIME;
    }

    public AbstractOperand getDestination() {
        return destination;
    }
}
