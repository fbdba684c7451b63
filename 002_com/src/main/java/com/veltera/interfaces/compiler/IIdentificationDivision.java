package com.veltera.interfaces.compiler;

/**
 * Read-only view of the identification division; names are offered both as tokens and as plain
 * strings.
 */
public interface IIdentificationDivision {

	/**
	 * @return  il nome della classe
	 */
	public IToken getClassId() ;

	/**
	 * @return  il nome della classe
	 */
	public String getClassName() ;

	/**
	 * @return  la collezione degli elementi definiti tra begin/end-doc
	 */
	public String getDoc() ;
	
	/**
	 * Lista dei nomi di interfacce implementate
	 * @return i nomi delle interfacce implementate
	 */
	public String[] getImplementsClass() ;
	/**
	 * @return il nome della superclasse
	 */
	public String getInheritsClass() ;
	/**
	 * @return  il nome del programma
	 */
	public IToken getProgramId() ;
	
	/**
	 * @return  il nome del programma
	 */
	public String getProgramName() ;
	
	/**
	 * Return the type of the program
	 * @return the program type
	 */
	public int getProgramType();

	/**
	 * 
	 * @return true se il programma ha la clausola common
	 */
	public boolean isCommon();
	/**
	 * True when the unit is declared as an interface rather than a program or class.
	 */
	public boolean isInterface() ; 

}
