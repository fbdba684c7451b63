/*
 * Holds the operands of a DISPLAY statement, taken as varargs so callers may list them directly or
 * pass an array, together with the displayFollows flag; neither can change after construction, and
 * no operands gives an empty array.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Represents a COBOL "DISPLAY" statement.
 */
public class Display extends AbstractStatement {
    private final AbstractOperand[] args;
    private final boolean displayFollows;

    @Override
    public Statements getStatement() {
        return Statements.DISPLAY;
    }

    public Display(ISourceReference srcRef, boolean displayFollows, AbstractOperand... args) {
        super(srcRef);
        this.displayFollows = displayFollows;
        this.args = args;
    }

    public AbstractOperand[] getArgs() {
        return args;
    }

    public boolean isDisplayFollows() {
        return displayFollows;
    }
}
