package com.veltera.interfaces.compiler;

public interface ISection {

	
	/**
	 * restituisce l'ultimo paragrafo di una sezione
	 * @return ultimo paragrafo della sezione
	 */
	public IParagraph getLastParagraph();

	/**
	 * restituisce il riferimento a un paragrafo della sezione, se questo 
	 * non appartiene alla sezione viene lanciata una richiesta di 
	 * postprocessing
	 * @param sRef nome del paragrafo
	 * @return riferimento al paragrafo
	 */
	public IParagraph getParagraph(String sRef);

	/**
	 * Name of the section.
	 */
	public String getName();

}
