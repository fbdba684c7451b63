package com.cymevel.cobol.compiler.types;

/**
 * The IRoundable interface must be implemented by expressions that support
 * rounding.
 * 
 *
 */
public interface IRoundable {
	/**
	 * Set from the ROUNDED phrase of a receiving operand.
	 */
	boolean isRounded();

	void setRounded(boolean rounded);
}
