package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.memory.Literal;
import com.cymevel.cobol.compiler.memory.SimpleChunk;

/**
 * The AbstractLiteral class is the base class for literals of any kind (numeric
 * literals, string literals, etc). It reimplements AbstractOperand to express
 * a value directly (in place) from the COBOL source code. A literal is
 * implemented as a Literal instance.
 *
 */
public abstract class AbstractLiteral extends AbstractOperand {

	public Literal getValue()
	{
		return literal;
	}

	@Override
	public SimpleChunk getChunk()
	{
		// The literal's own chunk is returned, so static size is the literal's byte length.
		return literal.getChunk();
	}

	@Override
	public String toString()
	{
		return literal.toString();
	}

	/**
	 * Builds a literal of the target type, magnitude and size from this value; subclasses return
	 * null when no cast is possible.
	 */
	public abstract Literal staticCast(BuiltIn in, Magnitude magnitude,
			int size);

	private Literal literal;

	public AbstractLiteral(ISourceReference reference, Literal literal)
	{
		super(reference);
		this.literal = literal;
	}
}
