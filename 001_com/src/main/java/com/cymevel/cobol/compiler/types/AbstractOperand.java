/*
 * Base for every operand that has a source position and a type. Position queries are passed on to
 * the owning source reference. Static size comes from getChunk, so a subclass whose getChunk
 * throws makes the size queries throw too.
 */
package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.ISourceReference;

/**
 * The AbstractOperand class is the base class for all operands (literals, data
 * references, intermediate results and conditions).
 *
 */
public abstract class AbstractOperand implements IOperand, ISourceReference {

	@Override
	public final int getSourceLine()
	{
		return owner.getSourceLine();
	}

	@Override
	public final int getSourceColumn()
	{
		return owner.getSourceColumn();
	}

	@Override
	public final String getSourceFile()
	{
		return owner.getSourceFile();
	}

	public boolean hasStaticSize()
	{
		return getChunk() != null;
	}

	public int getStaticSize()
	{
		return hasStaticSize() ? getChunk().getSize() : 0;
	}

	/**
	 * Two operands match when they have the same built-in type and the same positive static size,
	 * and also the same scale when the argument is numeric. For example, sizes 4 and 4 with scales
	 * 2 and 1 do not match, and a size of 0 never matches.
	 */
	public boolean matches(AbstractOperand operand)
	{
		boolean matches = getBuiltIn() == operand.getBuiltIn()
				&& getStaticSize() > 0
				&& getStaticSize() == operand.getStaticSize();

		if (matches && IOperand.isNumeric(operand)) {
			matches = operand.getMagnitude().getScale() == getMagnitude()
					.getScale();
		}

		return matches;
	}

	protected ISourceReference owner;

	public AbstractOperand(ISourceReference owner)
	{
		this.owner = owner;
	}
}
