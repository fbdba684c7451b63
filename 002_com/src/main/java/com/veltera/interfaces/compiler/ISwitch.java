package com.veltera.interfaces.compiler;

/**
 * A switch with its pseudonym, number and condition variable.
 */
public interface ISwitch {

	/**
	 * Pseudonimo
	 * @return String name 
	 */
	public String getName() ;

	/**
	 * Numero dello Switch
	 * @return int num 
	 */
	public int getNum() ;
	
	/**
	 * Variable declared for the switch.
	 */
	public IVariableDeclaration getVariableDeclaration() ;

}
