package com.veltera.interfaces.compiler;

/**
 * One property value, as an expression, a constant token or a variable.
 */
public interface IPropElementValue {

	/**
	 * Expression form of the value.
	 */
	public IExpression getExpression();

	/**
	 * IToken che può rappresentare il valore della costante (stringa, colore, numero...)
	 */
	public IToken getToken();

	/**
	 * Token che rappresenta la variabile (x-width ...)
	 */
	public IVariableName getVariableName();

	/**
	 * per chiedere se il valore è RGB
	 * @return boolean isRgb
	 */
	public boolean isRgb();

}
