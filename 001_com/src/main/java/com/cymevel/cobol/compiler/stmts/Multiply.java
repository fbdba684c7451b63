/*
 * Represents a MULTIPLY statement: one operand, an array of BY operands and, in the GIVING form,
 * an array of result operands. getPrecision picks floating-point math if any input operand is
 * floating point and fixed-point math otherwise.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class Multiply extends AbstractArithmeticStatement {
	private final AbstractOperand operand;
	private final AbstractOperand[] byOperands;
	private final AbstractOperand[] givingOperands;

	@Override
	public Statements getStatement() {
		return Statements.MULTIPLY;
	}

	@Override
	public MathPrecision getPrecision() {
		// Only the first operand and the BY operands are checked. For example, a floating-point BY
		// operand gives FLOATING_POINT_PRECISION even when every GIVING target is fixed point.
		if (IOperand.isFloatingPoint(operand))
			return MathPrecision.FLOATING_POINT_PRECISION;

		for (AbstractOperand op : byOperands)
			if (IOperand.isFloatingPoint(op))
				return MathPrecision.FLOATING_POINT_PRECISION;

		return MathPrecision.FIXED_POINT_PRECISION;
	}

	public Multiply(ISourceReference sourceRef, AbstractOperand operand, AbstractOperand[] by, AbstractOperand[] giving) {
		super(sourceRef);
		this.operand = operand;
		this.byOperands = by;
		this.givingOperands = giving;
	}

	/**
	 * The form without GIVING stores null for the giving array, so readers must check for null
	 * before iterating it.
	 */
	public Multiply(ISourceReference sourceRef, AbstractOperand operand, AbstractOperand[] by) {
		this(sourceRef, operand, by, null);
	}

	public AbstractOperand getOperand() { return operand; }

	public AbstractOperand[] getByOperands() { return byOperands; }

	public AbstractOperand[] getGivingOperands() { return givingOperands; }
}
