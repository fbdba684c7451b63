package com.veltera.interfaces.compiler;

/**
 * Read-only view of a parsed file section, bounded by its first and last token.
 */
public interface IFileSection {

	/**
	 * Restituisce il primo token della file section
	 * @return primo token della clausola di dichiarazione della file section
	 */
	public IToken getFirstToken();
	
	/**
	 * Restituisce l'ultimo token della file section
	 * @return ultimo token della file section
	 */
	public IToken getLastToken();
	
	/**
	 * Restituisce la lista delle definizioni nella file section
	 * @return definizioni dei campi della file section
	 */
	public IFileDescriptorList getFileDescriptorList();

}
