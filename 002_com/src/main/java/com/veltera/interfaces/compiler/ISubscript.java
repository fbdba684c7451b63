package com.veltera.interfaces.compiler;

/**
 * One subscript, which may be ALL, a literal or an expression.
 */
public interface ISubscript {

	/**
	 * 
	 * @return true se è ALL
	 */
	public boolean isAll() ;

	/**
	 * 
	 * @return true se è un literal
	 */
	public boolean isLiteral() ;

	/**
	 * Expression form of the subscript.
	 */
	public IExpression getExpression();
}
