package com.veltera.interfaces.compiler;

import java.util.List;

/** 
 * The alphabet interface. 
 * A program alphabet is a mapping between characters and numbers. This
 * number, called the collating sequence position, is used to compare different 
 * characters. A program alphabet may be pre defined or may be defined by the
 * programmer. 
 */
public interface IAlphabet
{
	/** In case this alphabet is custom, returns the alphabet items list. */
	public List getItems();
	
	/** In case this alphabet is a predefined one, returns the predefined name. */
	public String getPredefinedAlphabetName();
	
	/** 
	 * Returns the sorting sequence.
	 * The index is the character value and entry refers to the position on
	 * sort sequence result.
	 */
	public int[] getCollatingSequence();

	/**
	 * Returns the token naming this alphabet in the source.
	 */
	public IToken getName();
}
