package com.veltera.interfaces.compiler;

/**
 * Adds access to the section that owns the paragraph.
 */
public interface IParagraphExtension extends IParagraph {

	/**
	 * restituisce la sezione alla quale il paragrafo appartiene
	 * @return sezione alla quale il paragrafo appartiene
	 */
	public ISection getSection();

}
