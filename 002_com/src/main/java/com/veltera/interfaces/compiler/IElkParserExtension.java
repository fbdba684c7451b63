/*
 * Adds the source tokens behind the plain, input and output names.
 */
package com.veltera.interfaces.compiler;

public interface IElkParserExtension extends IElkParser {
	
	public IToken getNameToken();
	
	public IToken getNameInToken();
	
	public IToken getNameOutToken();
}
