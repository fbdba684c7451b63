package com.veltera.interfaces.compiler;

/**
 * Base of the positional lists; getItemNum gives their size.
 */
public interface IPList {

	/**
	 * 
	 * @return numero di elementi nella lista
	 */
	public int getItemNum() ;

}
