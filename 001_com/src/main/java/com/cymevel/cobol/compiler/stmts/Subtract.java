/*
 * Holds one parsed SUBTRACT statement as three operand arrays: the values to subtract, the
 * operands they are subtracted from, and optional GIVING targets. The arrays are stored as passed.
 * getPrecision scans the first two arrays to choose floating-point or fixed-point math.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class Subtract extends AbstractArithmeticStatement {
    private final AbstractOperand[] operands;
    private final AbstractOperand[] fromOperands;
    private final AbstractOperand[] givingOperands;

    @Override
    public Statements getStatement() {
        return Statements.SUBTRACT;
    }

    /**
     * Returns floating-point precision as soon as any subtrahend or from-operand is floating
     * point. The giving operands are not checked, so a floating-point GIVING target alone still
     * yields fixed-point precision. Example: operands [A] and from [B], with only B floating
     * point, return FLOATING_POINT_PRECISION.
     */
    @Override
    public MathPrecision getPrecision() {
        for (AbstractOperand op : operands) {
            if (IOperand.isFloatingPoint(op))
                return MathPrecision.FLOATING_POINT_PRECISION;
        }

        for (AbstractOperand op : fromOperands) {
            if (IOperand.isFloatingPoint(op))
                return MathPrecision.FLOATING_POINT_PRECISION;
        }

        return MathPrecision.FIXED_POINT_PRECISION;
    }

    public Subtract(ISourceReference sourceReference, AbstractOperand[] operands, AbstractOperand[] fromOperands, AbstractOperand[] givingOperands) {
        super(sourceReference);
        this.operands = operands;
        this.fromOperands = fromOperands;
        this.givingOperands = givingOperands;
    }

    /**
     * Form without GIVING. givingOperands is stored as null rather than an empty array, so callers
     * of getGivingOperands must check for null.
     */
    public Subtract(ISourceReference sourceReference, AbstractOperand[] operands, AbstractOperand[] fromOperands) {
        this(sourceReference, operands, fromOperands, null);
    }

    public AbstractOperand[] getOperands() {
        return operands;
    }

    public AbstractOperand[] getFromOperands() {
        return fromOperands;
    }

    public AbstractOperand[] getGivingOperands() {
        return givingOperands;
    }
}
