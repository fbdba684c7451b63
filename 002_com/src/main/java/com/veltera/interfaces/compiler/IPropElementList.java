package com.veltera.interfaces.compiler;

/**
 * Parallel lists of property elements: index i picks the same element in every getter, from 0 to
 * size()-1.
 */
public interface IPropElementList {

	/**
	 * Indice della Prop
	 */
	public Object getKey(int i);

	/**
	 * Specifica se si tratta di un tabellone multicolonna o hierarchical
	 */
	public Object getTabMul(int i) ;

	/**
	 * Token che rappresenta la variabile riceve elementi  (x-value ...)
	 */
	public Object getVarGiving(int i);

	/**
	 * Token che rappresenta la variabile che moltiplica il valore elemento (0 se non c'è)
	 */
	public Object getVarLength(int i);

	/**
	 * Count of elements, the upper bound for i.
	 */
	public int size() ;

	/**
	 * @return valori dell'elemento
	 */
	public IPropElementValue[] getValue(int i);

}
