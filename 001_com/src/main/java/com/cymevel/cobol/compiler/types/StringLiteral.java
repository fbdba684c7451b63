/*
 * Holds a byte-string literal and narrows it when cast; a shorter literal is returned unchanged
 * and is never padded.
 */
package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.memory.Literal;

/**
 * The StringLiteral class represents a literal defined by a sequence of bytes
 * (a string, according to COBOL specifications).
 *
 */
public class StringLiteral extends AbstractLiteral {

	@Override
	public BuiltIn getBuiltIn()
	{
		return BuiltIn.STRING_LITERAL;
	}

	@Override
	public Magnitude getMagnitude()
	{
		return null;
	}

	@Override
	public Literal staticCast(BuiltIn to, Magnitude magnitude, int size)
	{
		Literal value = getValue();
		int opSize = value.getChunk().getSize();

		// For a numeric target, cuts from the left down to the target's digits, or to 38 for
		// floating point: a 5-byte literal cast to 3 digits keeps the range 2 to 5. Otherwise it
		// keeps the first size bytes.
		if (magnitude != null) {
			int maxSize = 38;

			if (!magnitude.isFloatingPoint()) maxSize = magnitude.getDigits();

			if (opSize > maxSize)
				return value.substring(opSize - maxSize, opSize);
		}
		else if (opSize > size) return value.substring(0, size);

		return value;
	}

	public StringLiteral(ISourceReference reference, Literal literal)
	{
		super(reference, literal);
	}
}
