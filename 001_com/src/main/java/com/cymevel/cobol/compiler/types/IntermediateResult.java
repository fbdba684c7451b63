package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.Operators;

/**
 * The IntermediateResult class reimplements AbstractExpr and autodefines a
 * BuiltIn.INTERMEDIATE_RESULT type. A result can be created using an operator
 * and one or two operands (depending on the operator); its magnitude is
 * derived from the operator and the magnitudes of the operands.
 *
 */
public class IntermediateResult extends AbstractExpr {

	@Override
	public Magnitude getMagnitude()
	{
		return magnitude;
	}

	@Override
	public BuiltIn getBuiltIn()
	{
		return BuiltIn.INTERMEDIATE_RESULT;
	}

	private final Magnitude magnitude;

	public IntermediateResult(ISourceReference reference, Operators operator,
			AbstractOperand... operands)
	{
		super(reference, operator, operands);

		// Operand magnitudes are collected in order, since the result magnitude depends on
		// operator and operand position.
		Magnitude[] iteratedMagnitude = new Magnitude[operands.length];
		for (int i = 0; i < operands.length; i++) {
			iteratedMagnitude[i] = operands[i].getMagnitude();
		}

		// Magnitude is fixed at construction; later changes to operands do not update it. A
		// quotient keeps the decimals that fill MAX_PROMOTABLE_DIGITS digits, so 1 / 3 is 0.33...;
		// one past them anyway, or of a divisor past them (a power counts at its widest), is a
		// CobolBigDecimal and keeps as many.
		final int fill = operator == Operators.DIV
				? BuiltIn.MAX_PROMOTABLE_DIGITS - iteratedMagnitude[0].getIntDigits() - iteratedMagnitude[1].getScale()
				: Integer.MIN_VALUE;
		this.magnitude = Operators.intermediate(operator, operator == Operators.DIV && (fill < 0
				|| iteratedMagnitude[1].getDigits() > BuiltIn.MAX_PROMOTABLE_DIGITS) ? BuiltIn.MAX_PROMOTABLE_DIGITS : fill, iteratedMagnitude);
	}
}
