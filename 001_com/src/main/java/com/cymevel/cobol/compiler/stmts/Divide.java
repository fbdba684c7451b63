/*
 * Models DIVIDE in two shapes chosen by constructor: one with INTO operands, which leaves
 * byOperand null, and one with a BY operand, which leaves intoOperands null. Both keep the GIVING
 * operands and remainder operand, and getPrecision inspects the main, BY and INTO operands to pick
 * floating or fixed point.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Represents a COBOL "DIVIDE" statement.
 */
public class Divide extends AbstractArithmeticStatement {
    private final AbstractOperand operand;
    private final AbstractOperand byOperand;
    private final AbstractOperand[] intoOperands;
    private final AbstractOperand[] givingOperands;
    private final AbstractOperand remainderOperand;

    @Override
    public Statements getStatement() {
        return Statements.DIVIDE;
    }

    @Override
    public MathPrecision getPrecision() {
        // Checks operand and byOperand first, then any INTO operands; GIVING and remainder
        // operands are not consulted. Example: DIVIDE A INTO B C with only C floating point
        // returns floating point.
        if (IOperand.isFloatingPoint(operand) || IOperand.isFloatingPoint(byOperand))
            return MathPrecision.FLOATING_POINT_PRECISION;
        if (intoOperands != null)
            for (AbstractOperand intoOperand : intoOperands)
                if (IOperand.isFloatingPoint(intoOperand))
                    return MathPrecision.FLOATING_POINT_PRECISION;
        return MathPrecision.FIXED_POINT_PRECISION;
    }

    public Divide(ISourceReference srcRef, AbstractOperand operand, AbstractOperand[] intoOperands, AbstractOperand[] givingOperands, AbstractOperand remainderOperand) {
        super(srcRef);
        this.operand = operand;
        this.intoOperands = intoOperands;
        // INTO form: byOperand is null, so code that reads getByOperand must handle null here.
        this.byOperand = null;
        this.givingOperands = givingOperands;
        this.remainderOperand = remainderOperand;
    }

    public Divide(ISourceReference srcRef, AbstractOperand operand, AbstractOperand byOperand, AbstractOperand[] givingOperands, AbstractOperand remainderOperand) {
        super(srcRef);
        this.operand = operand;
        // BY form: intoOperands is null, which getPrecision already skips.
        this.intoOperands = null;
        this.byOperand = byOperand;
        this.givingOperands = givingOperands;
        this.remainderOperand = remainderOperand;
    }

    public AbstractOperand getOperand() {
        return operand;
    }

    public AbstractOperand getByOperand() {
        return byOperand;
    }

    public AbstractOperand[] getIntoOperands() {
        return intoOperands;
    }

    public AbstractOperand[] getGivingOperands() {
        return givingOperands;
    }

    public AbstractOperand getRemainderOperand() {
        return remainderOperand;
    }
}
