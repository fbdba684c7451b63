/*
 * Holds the return-value operand of a GOBACK statement, fixed at construction; getStatement
 * reports GOBACK and the rank stays at the base value of 1.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Represents the COBOL GOBACK statement.
 */
public class Goback extends AbstractStatement {
    private final AbstractOperand returnValue;

    @Override
    public Statements getStatement() {
        return Statements.GOBACK;
    }

    public Goback(ISourceReference srcRef, AbstractOperand returnValue) {
        super(srcRef);
        this.returnValue = returnValue;
    }

    public AbstractOperand getReturnValue() {
        return returnValue;
    }
}
