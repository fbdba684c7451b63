package com.cymevel.cobol.compiler.types;

/**
 * The ISubscriptable interface must be implementad by expressions that support
 * subscription.
 * 
 *
 */
public interface ISubscriptable {
	/**
	 * Equals the number of enclosing OCCURS levels; zero means not subscripted.
	 */
	int getSubscriptsCount();

	void setSubscript(int index, AbstractOperand subscript);

	AbstractOperand getSubscript(int index);

	/**
	 * Byte size of one element at that level, used to compute the offset.
	 */
	int getSubscriptMultiplier(int index);

	boolean hasExternalSubscripts();
}
