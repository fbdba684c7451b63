package com.veltera.interfaces.compiler;

/**
 * An inline invoke treated as a variable declaration, so it can stand wherever a declaration is
 * expected.
 */
public interface IInlineInvoke extends IVariableDeclaration {

	/**
	 * 
	 * @return ultimo token dell'invoke
	 */
	public IToken getLastToken();
	/**
	 * 
	 * @return istruzione Invoke
	 */
	public IVerb getInvoke();
}
