package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.Operators;

/**
 * The IntermediateCondition class reimplements AbstractExpr and autodefines a
 * BuiltIn.INTERMEDIATE_CONDITION type. A condition can be created using an
 * operator and one or two operands. negate() wraps the condition in an
 * expression that uses the Operators.NOT operator.
 *
 */
public class IntermediateCondition extends AbstractExpr {
	/**
	 * Comparison modes: BY_CHARACTER compares bytes, BY_VALUE compares values.
	 */
	public static final int BY_CHARACTER = 1,

			BY_VALUE = 2;

	@Override
	public BuiltIn getBuiltIn()
	{
		return BuiltIn.INTERMEDIATE_CONDITION;
	}

	@Override
	public Magnitude getMagnitude()
	{
		return null;
	}

	public int getComparisonMode()
	{
		return mode;
	}

	public IntermediateCondition(ISourceReference ref, Operators operator,
			AbstractOperand... operands)
	{
		// Conditions compare by value unless a mode is given.
		this(ref, operator, BY_VALUE, operands);
	}

	public IntermediateCondition(ISourceReference ref, Operators operator,
			int comparisonMode, AbstractOperand... operands)
	{
		super(ref, operator, operands);

		this.mode = comparisonMode;
	}

	public IntermediateCondition negate()
	{
		// Negation wraps this condition rather than inverting its operator, so repeated calls nest
		// NOT.
		return new IntermediateCondition(owner, Operators.NOT, this);
	}

	private int mode;
}
