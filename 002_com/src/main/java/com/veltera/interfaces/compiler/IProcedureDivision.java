package com.veltera.interfaces.compiler;

import java.util.Set;

/**
 * Read-only view of the procedure division.
 */
public interface IProcedureDivision {
	
	/**
     * Restituisce un array con riferimenti a tutti i paragrafi che
     * compongono la procedure division.
     * @return array di paragrafi
     */
    public IParagraph[] getParagraphs() ;
    
    /**
     * Restituisce un array con riferimenti a tutti i paragrafi che
     * compongono la procedure division.
     * @param all se è vero anche i paragrafi annidati nelle
     *            sezioni dichiarative sono restituiti
     * @return array di paragrafi
     */
    public IParagraph[] getParagraphs(boolean all);
    
    /**
     * Restituisce un array con riferimenti a tutte le sezioni che compongono
     * la procedure division.
     * @return array di sezioni
     */
    public ISection[] getSections() ;
    
    /**
     * Restituisce un array con riferimenti a tutte le sezioni che compongono
     * la procedure division.
     * @param all se vero anche le sezioni dichiarative sono restituite
     * @return array di sezioni
     */
    public ISection[] getSections(boolean all) ;
	/**
	 * First token of the procedure division header.
	 */
	public IToken getFirstToken();
	/**
	 * Parameters passed BY VALUE.
	 */
	public Set getByValueParameters();
	/**
	 * CHAINING and USING lists of the header.
	 */
	public IVariableNameList getChaining();
	public IVariableNameList getUsing();
	/**
	 * Tokens bounding the declaratives.
	 */
	public IToken getDeclarativesStart();
	public IToken getDeclarativesEnd();
	/**
	 * Token that marks the ELK clause.
	 */
	public IToken getElkToken();

	/**
	 * Index of the source file that holds this division.
	 */
	public int getFileNumber();
	/**
	 * Returns the service bridge operation name for the current file
	 */
	public String getServiceBridgeOperation() ;



}
