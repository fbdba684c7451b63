/*
 * Models COMPUTE: one expression operand assigned to the receiver operands, with the arithmetic
 * type kept alongside; precision follows the expression alone, and size-error blocks come from the
 * base class.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ArithmeticType;
import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Represents a COBOL "COMPUTE" statement.
 */
public class ComputeArith extends AbstractArithmeticStatement {
    private final AbstractOperand[] receivers;
    private final AbstractOperand expr;
    private final ArithmeticType arithmeticType;

    @Override
    public Statements getStatement() {
        return Statements.COMPUTE;
    }

    @Override
    public MathPrecision getPrecision() {
        // Receivers are not consulted, so COMPUTE X = A + B with only X floating point gets
        // fixed-point precision; whether the expression counts as floating point is decided by
        // IOperand.isFloatingPoint.
        return IOperand.isFloatingPoint(expr) ? MathPrecision.FLOATING_POINT_PRECISION : MathPrecision.FIXED_POINT_PRECISION;
    }

    public ComputeArith(ISourceReference srcRef, ArithmeticType arithmeticType, AbstractOperand[] receivers, AbstractOperand expr) {
        super(srcRef);
        this.arithmeticType = arithmeticType;
        this.receivers = receivers;
        this.expr = expr;
    }

    public AbstractOperand[] getReceivers() {
        return receivers;
    }

    public AbstractOperand getExpr() {
        return expr;
    }

    public ArithmeticType getArithmeticType() {
        return arithmeticType;
    }
}
