package com.veltera.interfaces.compiler;

/**
 * SPECIAL-NAMES paragraph view.
 */
public interface ISpecialNames {

	/**
	 * Alphabets declared.
	 */
	public IAlphabet[] getAlphabets() ;
	
	/**
	 * Currency sign character.
	 */
	public char getCurrency() ;
	/**
	 * @return prima parola di special-names
	 */
	public IToken getFirstToken() ;

	/**
	 * @return array di switch
	 */
	public ISwitch[] getSwitches() ;

	/**
	 * True when any switch was declared.
	 */
	public boolean hasSwitches() ;
	/**
	 * 
	 * @return true se è stato dichiarato il decimal-point is comma
	 */
	public boolean isDecimalPointIsComma() ;
}
