/*
 * Models an ADD statement with source operands, optional TO operands and optional GIVING operands;
 * getPrecision picks floating point if any source or TO operand is floating point, and the
 * size-error blocks come from the base class.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Represents a COBOL "ADD" statement.
 */
public class Add extends AbstractArithmeticStatement {
    private final AbstractOperand[] operands;
    private final AbstractOperand[] toOperands;
    private final AbstractOperand[] givingOperands;

    @Override
    public Statements getStatement() {
        return Statements.ADD;
    }

    @Override
    public MathPrecision getPrecision() {
        // operands is read without a null check, so it must be set; the first floating-point
        // operand ends the search.
        for (AbstractOperand operand : operands)
            if (IOperand.isFloatingPoint(operand))
                return MathPrecision.FLOATING_POINT_PRECISION;
        // givingOperands are not consulted, so ADD A TO B GIVING C with only C floating point
        // still yields fixed-point precision.
        if (toOperands != null)
            for (AbstractOperand toOperand : toOperands)
                if (IOperand.isFloatingPoint(toOperand))
                    return MathPrecision.FLOATING_POINT_PRECISION;
        return MathPrecision.FIXED_POINT_PRECISION;
    }

    public Add(ISourceReference srcRef, AbstractOperand[] operands, AbstractOperand[] toOperands, AbstractOperand[] givingOperands) {
        super(srcRef);
        this.operands = operands;
        this.toOperands = toOperands;
        this.givingOperands = givingOperands;
    }

    public Add(ISourceReference srcRef, AbstractOperand[] operands, AbstractOperand[] toOperands) {
        // Form without GIVING: givingOperands stays null.
        this(srcRef, operands, toOperands, null);
    }

    public AbstractOperand[] getOperands() {
        return operands;
    }

    public AbstractOperand[] getToOperands() {
        return toOperands;
    }

    public AbstractOperand[] getGivingOperands() {
        return givingOperands;
    }
}
