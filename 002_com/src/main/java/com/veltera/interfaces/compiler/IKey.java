package com.veltera.interfaces.compiler;

/**
 * A file key made of one or more variables, in declared order.
 */
public interface IKey {
	/**
	 * Ordered list of variables that are part of the key
	 * @return variables of the key
	 */
	public IVariableDeclaration[] getVars() ;
	/**
	 * Duplicates declaration
	 * @return true if the key allows duplicates
	 */
	public boolean isDuplicates() ;

}
