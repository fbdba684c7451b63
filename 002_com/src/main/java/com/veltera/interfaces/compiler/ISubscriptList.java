package com.veltera.interfaces.compiler;

/**
 * Subscript list with a shared cursor.
 */
public interface ISubscriptList extends IPList {
	/**
	 * 
	 * @return prima clausola
	 */
	public ISubscript getFirst() ;

	/**
	 * 
	 * @return ultima clausola
	 */
	public ISubscript getLast() ;

	/**
	 * 
	 * @return clausola successiva
	 */
	public ISubscript getNext() ;

	/**
	 * 
	 * @return clausola precedente
	 */
	public ISubscript getPrevious() ;

	/**
	 * 
	 * @return clausola corrente
	 */
	public ISubscript getCurrent();

	/**
	 * 
	 * @return clausola nella posizione specificata
	 */
	public ISubscript getAt(int num) ;

}
