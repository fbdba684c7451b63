package com.veltera.interfaces.compiler;

import java.util.Hashtable;

/**
 * A source token: word, code, position and kind flags.
 */
public interface IToken 
{

	/**
	 * The word.
	 */
	public String getWord();
	
	/**
	 * Replaces the word; getOriginalWord keeps the word before keyword or preprocessor handling.
	 */
	public void setWord(String Word);
	/**
	 * Token codification.
	 */
	public int getToknum() ;
	/**
	 * get the word in the integer format
	 */
	public String getAsInt();
	/**
	 * get the word in the long format
	 */
	public String getAsLong();
	/**
	 * @return true if the word is zero
	 */
	public boolean isZero();
	/**
	 * Restituisce l'indice del sorgente (o della copy) di riferimento
	 * @return indice del sorgente (o della copy) di riferimento
	 */
	public int getFileIndex();
	
	/**
	 * Setters change the source position that errors report.
	 */
	public void setFileIndex(int fileIndex);

	/**
	 * Restituisce il nome del sorgente (o della copy) di riferimento
	 * @return nome del sorgente (o della copy) di riferimento
	 */
	public String getFileName();

	/**
	 * The first line number of the token.
	 */
	public int getFLN();
	
	/**
	 * Sets the first line number.
	 */
	public void setFLN(int fln);
	/**
	 * Offset
	 */
	public int getOffset();
	/**
	 * @return is figurative
	 */
	public boolean isFigurative();
	/**
	 * Real source length.
	 */
	public int getRealLength();
	/**
	 * @return is hexadecimal
	 */
	public boolean isHexdecimal();
	/**
	 * @return is national
	 */
	public boolean isNational();
	/**
	 * @return is costant
	 */
	public boolean isConst();
	/**
	 * @return is word
	 */
	public boolean isWord();
	
	/**
	 * Get import resource
	 */
	public boolean isResource();
	
	/**
	 * Get the original word for keyword and preprocessor
	 */
	public String getOriginalWord();
	
	/**
	 * Force Keyword
	 */
	public void putKeyword(Hashtable key);
	/**
	 * 
	 * @return true if the costant is mnemonic ALL
	 */
	public  boolean isAll();
	
}
