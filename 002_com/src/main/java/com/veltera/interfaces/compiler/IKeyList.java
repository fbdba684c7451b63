package com.veltera.interfaces.compiler;

/**
 * Key list with a cursor: getNext, getPrevious and getCurrent move or read a shared position, so
 * interleaved walks interfere.
 */
public interface IKeyList extends IPList {
	/**
	 * 
	 * @return first key
	 */
	public IKey getFirst() ;

	/**
	 * 
	 * @return last key
	 */
	public IKey getLast() ;

	/**
	 * 
	 * @return next key
	 */
	public IKey getNext() ;

	/**
	 * 
	 * @return previous key
	 */
	public IKey getPrevious() ;

	/**
	 * 
	 * @return current key
	 */
	public IKey getCurrent();

	/**
	 * 
	 * @param num position of the key
	 * @return key at the given position
	 */
	public IKey getAt(int num);


}
