/*
 * Wraps a temporary value with a given type and magnitude for reference modifications, backed by a
 * memory chunk that getChunk returns directly.
 */
package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.memory.Literal;
import com.cymevel.cobol.compiler.memory.LocalChunk;

/**
 * The IntermediateReference class reimplements AbstractOperand to provide
 * access to an intermediate value in the context of referenced
 * modifications.
 *
 */
public class IntermediateReference extends AbstractOperand {

	@Override
	public BuiltIn getBuiltIn()
	{
		return builtIn;
	}

	@Override
	public IChunk getChunk()
	{
		return chunk;
	}

	@Override
	public Magnitude getMagnitude()
	{
		return magnitude;
	}

	private final BuiltIn builtIn;

	private final IChunk chunk;

	private final Magnitude magnitude;

	/**
	 * Allocates a fresh local chunk of the requested size for the value to be written into.
	 */
	public IntermediateReference(ISourceReference reference, BuiltIn builtIn,
			Magnitude magnitude, int size)
	{
		super(reference);
		this.builtIn = builtIn;
		this.magnitude = magnitude;
		this.chunk = new LocalChunk(size);
	}

	/**
	 * Reuses the literal's chunk instead of allocating one, so the reference reads the literal's
	 * bytes and its static size follows that chunk.
	 */
	public IntermediateReference(ISourceReference reference, BuiltIn builtIn,
			Magnitude magnitude, Literal value)
	{
		super(reference);
		this.builtIn = builtIn;
		this.magnitude = magnitude;
		this.chunk = value.getChunk();
	}
}
