package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.memory.Chunk;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

/**
 * The AbstractExpr class is the base class for intermediate types (conditions
 * and results are derived from it). This class reimplements AbstractOperand to
 * express a operand that combines two ore more operands (or expressions) using
 * an arithmetic (or relational) operator.
 *
 */
public abstract class AbstractExpr extends AbstractOperand {

	public AbstractOperand[] getOperands()
	{
		return operands;
	}

	public Operators getOperator()
	{
		return operator;
	}

	@Override
	public Chunk getChunk()
	{
		// Expressions are never backed by memory, so any request for a chunk is a compiler bug;
		// hasStaticSize on an expression throws rather than returning false.
		throw new COBOLCompilerException(
				"Internal error, can't access memory chunk of intermediate types");
	}

	private final AbstractOperand[] operands;

	private final Operators operator;

	public AbstractExpr(
			ISourceReference reference, Operators operator,
			AbstractOperand... operands)
	{
		super(reference);

		// The operands array is kept as passed, not copied, so later changes by the caller show
		// through getOperands.
		this.operator = operator;
		this.operands = operands;
	}
}
