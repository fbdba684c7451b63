package com.veltera.interfaces.compiler;

import java.util.Vector;

/**
 * Supplies tokens to the parser; one token can be pushed back and read again.
 */
public interface ITokenManager {

	
	/**
	 * Get the next token without preprocessor instructions.
	 * @return The next token, otherwise EOF as a token.
	 */
	public abstract IToken getToken() throws Exception;
	
	/**
	 * Get the next token without preprocessor instructions.
	 * @return The next token, otherwise EOF as a token.
	 */
	public abstract IToken getToken(boolean isNeeded) throws Exception;
	
	/**
	 * Comments, newLine, separator, eof are returned all.
	 */
	public abstract IToken getAllToken() throws Exception;
	
	/**
	 * Comments, newLine, separator, eof are returned all.
	 */
	public abstract IToken getAllToken(boolean isNeeded) throws Exception;
	
	/**
	 * Preprocessors and copy files met so far.
	 */
	public abstract Vector getAllPreProcessors();
	
	public abstract Vector getCopyFiles();
	
	/**
	 * Get decimal point.
	 */
	public abstract char getDecimalPoint();
	/**
	 * String form of the decimal-point setting.
	 */
	public String getDecimalPointIsComma();
	
	/**
	 * Line and file of the token being read.
	 */
	public int getLineNumber() ;
	
	public String getFileName();
	
	/**
	 * High and low value codes.
	 */
	public abstract int getHighValue();
	
	public abstract int getLowValue();
	/**
	 * ungetAllToken undoes getAllToken and ungetToken undoes getToken; use the pair that matches
	 * the read.
	 */
	public abstract void ungetAllToken() throws Exception;
	public abstract void ungetToken() throws Exception;
	
	
	
}
