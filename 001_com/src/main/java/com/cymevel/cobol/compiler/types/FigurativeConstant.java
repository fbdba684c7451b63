package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.memory.Literal;

/**
 * The FigurativeConstant class reimplements StringLiteral. Its purpose is to
 * cast a figurative constant to any built-in type taking into account some
 * intricate features.
 *
 */
public class FigurativeConstant
	extends StringLiteral {

	@Override
	public Literal staticCast(BuiltIn to, Magnitude magnitude, int size)
	{
		// When the size already matches, the literal is returned as is.
		if (size == getValue().getBytes().length)
			return getValue();
		else {
			byte[] originalBytes = getValue().getBytes();
			byte[] resultBytes = new byte[size];

			// A one-byte constant fills the whole target; for example size 3 gives three copies.
			if (originalBytes.length == 1) {
				for (int i = 0; i < size; i++) {
					resultBytes[i] = originalBytes[0];
				}
			}
			else {
				// Longer constants repeat cyclically and the last copy is truncated: two bytes
				// into size 5 gives ABABA.
				int index = 0, opLength = originalBytes.length;
				while (index < size) {
					for (int i = 0; i < opLength && index < size; i++)
						resultBytes[index++] = originalBytes[i];
				}
			}

			// The result keeps the original codepage.
			return new Literal(getValue().getCodepage(), resultBytes);
		}
	}

	public FigurativeConstant(ISourceReference reference, Literal literal)
	{
		super(reference, literal);
	}
}
