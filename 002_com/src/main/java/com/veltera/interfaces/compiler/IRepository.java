package com.veltera.interfaces.compiler;

public interface IRepository {

	/**
	 * the first token at the program repository section
	 * @return IToken for repository paragraph
	 */
	public IToken getFirstToken() ;
	
	/**
	 * All classes declared in the repository.
	 */
	public IVariableDeclarationList getAllClasses();
}
