/*
 * Extends a verb with an expression's variables, type code, first token, token and variable forms,
 * and numeric, string and void tests.
 */
package com.veltera.interfaces.compiler;

public interface IExpression extends IVerb
{
	public IVariableNameList getAllVars();

	public int getType();
	
	public IToken getAsToken();
	
	public IVariableName getAsVar();

	public IToken getFirstToken();

	public boolean isNumeric();

	public boolean isString();

	public boolean isVoid();

}
