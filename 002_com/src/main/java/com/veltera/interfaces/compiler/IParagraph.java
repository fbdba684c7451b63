package com.veltera.interfaces.compiler;

/**
 * Read-only view of a procedure division paragraph.
 */
public interface IParagraph {

	/**
	 * 
	 * @return block introdotto dall'etichetta
	 */
	public IBlock getBlock();

	/**
	 * Restituisce l'indice del paragrafo
	 * 
	 * @return indice del paragrafo
	 */
	public int getIdNumber();
	
	/**
	 * Restituisce il nome del paragrafo
	 * @return nome del paragrafo (p.e. A010-VERI-INPUT)
	 */
	public String getName();

	/**
	 * Restituisce l'elemento token del paragrafo
	 * @return token del paragrafo
	 */
	public IToken getNameToken();

	/**
	 * Restituisce true se il paragrafo appartiene a una sezione dichiarativa
	 * @return true se il paragrafo appartiene a una sezione dichiarativa
	 */
	public boolean isDeclaratives();

	/**
	 * Restituisce true se il paragrafo appartiene a una sezione
	 * @return true se il paragrafo appartiene a una sezione
	 */
	public boolean isSection();

}
