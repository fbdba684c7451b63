package com.veltera.interfaces.compiler;

/** This is the input-output-section parser class.
 */
public interface IInputOutputSection {
	    	
    /**
     * Restituisce la lista delle istruzioni select.
     * @return lista delle select contenute nell'input-output-section
     */
    public ISelectList getSelectList() ;
  
    /**
     * Restituisce il primo token dell'input-output-section
     * @return token di "input-output-section"
     */
	public IToken getFirstToken() ;
	
	/**
	 * First token of the file-control paragraph, separate from the section's own first token.
	 */
	public IToken getFileControlFirstToken() ;
	
}
