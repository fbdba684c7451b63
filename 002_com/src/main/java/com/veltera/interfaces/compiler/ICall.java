/*
 * Extends a verb with the call target, given as a token or as a variable, plus returning,
 * propagate and using parts.
 */
package com.veltera.interfaces.compiler;

/**
 * Call statement
 */
public interface ICall extends IVerb
{
	public IToken getNameToken();

	public IVariableName getNameVar();

	public IVariableName getReturning();

	public boolean isPropagate();

	public IVerbList getUsings();
}
