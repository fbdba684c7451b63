/*
 * Gives a data section's variable declaration list along with its first and last tokens.
 */
package com.veltera.interfaces.compiler;

public interface IDataSection
{
	public IVariableDeclarationList getVariableDeclarationList();

	public IToken getFirstToken();
	public IToken getLastToken();
}
