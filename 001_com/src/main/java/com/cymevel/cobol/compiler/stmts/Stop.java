/*
 * Represents a STOP statement, holding a return value operand, an operand for that value's size,
 * and a flag for whether the unit is killed. All three are fixed at construction and exposed only
 * through getters.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class Stop extends AbstractStatement {
    /**
     * Both operands are stored exactly as they are passed in, with no size or null check in this
     * class.
     */
    private final AbstractOperand returnValue;
    private final AbstractOperand returnValueSize;
    private final boolean killUnit;

    @Override
    public Statements getStatement() {
        return Statements.STOP;
    }

    public Stop(ISourceReference sourceRef, AbstractOperand returnValue,
                AbstractOperand returnValueSize, boolean killUnit) {
        super(sourceRef);
        this.returnValue = returnValue;
        this.returnValueSize = returnValueSize;
        this.killUnit = killUnit;
    }

    public AbstractOperand getReturnValue() { return returnValue; }

    public AbstractOperand getReturnValueSize() { return returnValueSize; }

    public boolean isKillUnit() { return killUnit; }

}
