package com.veltera.interfaces.compiler;

/**
 * Attribute values of a group, each available as a token, an expression or a variable name.
 */
public interface IGroupAttributes {

	/**
	 * Colore rgb
	 */
	public IToken getAttr() ;
	/**
	 * Expression form of the attribute value.
	 */
	public IExpression getExprAttr() ;
	/**
	 * nome della classe o metodo
	 */
	public String getName() ;
	/**
	 * Token holding the sign of the attribute value.
	 */
	public IToken getSignAttr() ;
	/**
	 * Variable form of the attribute value.
	 */
	public IVariableName getVAttr() ;

}
