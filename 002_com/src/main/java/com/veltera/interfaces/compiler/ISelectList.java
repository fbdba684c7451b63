package com.veltera.interfaces.compiler;

/**
 * SELECT list with a shared cursor, like the other positional lists.
 */
public interface ISelectList extends IPList {
	/**
	 * 
	 * @return prima clausola
	 */
	public ISelect getFirst() ;

	/**
	 * 
	 * @return ultima clausola
	 */
	public ISelect getLast() ;

	/**
	 * 
	 * @return clausola successiva
	 */
	public ISelect getNext() ;

	/**
	 * 
	 * @return clausola precedente
	 */
	public ISelect getPrevious() ;

	/**
	 * 
	 * @return clausola corrente
	 */
	public ISelect getCurrent();

	/**
	 * 
	 * @return clausola nella posizione specificata
	 */
	public ISelect getAt(int num);
}
