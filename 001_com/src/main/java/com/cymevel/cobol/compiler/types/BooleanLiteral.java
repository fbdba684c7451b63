/*
 * Holds a TRUE or FALSE literal, keeping the boolean next to its Literal bytes. It reports no
 * magnitude.
 */
package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.memory.Literal;

/**
 * The BooleanLiteral class reimplements AbstractLiteral to express a boolean
 * literal (TRUE or FALSE).
 *
 */
public class BooleanLiteral extends AbstractLiteral {

	public boolean getBool()
	{
		return bool;
	}

	@Override
	public BuiltIn getBuiltIn()
	{
		return BuiltIn.BOOLEAN_LITERAL;
	}

	@Override
	public Magnitude getMagnitude()
	{
		return null;
	}

	/**
	 * Returns the stored literal unchanged only when no magnitude is requested; any request with a
	 * magnitude gets null. The target type and size play no part.
	 */
	@Override
	public Literal staticCast(BuiltIn to, Magnitude magnitude, int size)
	{
		return magnitude == null ? getValue() : null;
	}

	private final boolean bool;

	public BooleanLiteral(ISourceReference reference, Literal literal,
			boolean bool)
	{
		super(reference, literal);

		this.bool = bool;
	}
}
