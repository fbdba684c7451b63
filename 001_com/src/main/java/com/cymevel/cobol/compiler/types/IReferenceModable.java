package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.BuiltIn;

/**
 * The IReferenceModable interface must be implemented by expressions that have
 * the possibility to be modified by a reference-modifier.
 *  
 */
public interface IReferenceModable {
	/**
	 * True once setReferenceModifier has been called with a non-null type.
	 */
	boolean hasReferenceModifier();

	/**
	 * builtIn becomes the operand's type; from and to are the start and length operands.
	 */
	void setReferenceModifier(BuiltIn builtIn, AbstractOperand from,
			AbstractOperand to);

	AbstractOperand getFrom();

	AbstractOperand getTo();
}
