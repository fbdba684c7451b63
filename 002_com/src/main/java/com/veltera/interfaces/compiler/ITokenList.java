package com.veltera.interfaces.compiler;

/**
 * Token list with a shared cursor; WithSep getters also return separators.
 */
public interface ITokenList extends IPList {

	/**
	 * Appends to the end of the list.
	 */
	public void addToken( IToken token );
	/**
	 * Direct access by index, apart from the cursor.
	 */
	public IToken getAt( int Index );
	/**
	 * Cursor position.
	 */
	public int getCurrentIndex();
	public IToken getFirstWithSep();
	public IToken getFirst();
	public IToken getLast();
	public IToken getLastWithSep();
	public IToken getPrevious();
	public IToken getPreviousWithSep();

	/**
	 * Gets the tokens sequentially from the first
	 * (Including commas, dots, NL, etc)
	 */
	public IToken getNextWithSep();

	/**
	 * Gets the tokens sequentially from the first
	 */
	public IToken getNext();
	
	/**
	 * Token at the cursor.
	 */
	public IToken getCurrent();


	
}
