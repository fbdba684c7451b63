package com.veltera.interfaces.compiler;

import java.util.Vector;

/** This is the main parser class, containing all the sub parser data.
 * It holds references to all the sub parsers
 * and their common information.
 */
public interface IPcc {

    /**
     * Root parser view: holds every division plus shared data such as tokens, options and errors.
     */
    public String  getClassName() ;
    /**
     * Names of the copy files pulled in while parsing.
     */
    public Vector  getCopyFilesNames() ;
    
    /**
     * String form of the decimal-point setting.
     */
    public String  getDecimalPointIsComma() ;
    /**
     * Errors collected while parsing this program.
     */
    public IErrors getErrors() ;
   
    /**
     * First and last tokens bound the program source.
     */
    public IToken  getFirstToken() ;
    
    /**
     * Class name qualified by the package name.
     */
    public String  getFullClassName() ;
    
    public IToken  getLastToken() ;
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
     * Options this program was compiled with.
     */
    public IOptionList getOptions() ;

    /**
     * Package that the generated class belongs to.
     */
    public String  getPackageName() ;
    /**
     * Restituisce un riferimento al programma parent del corrente o null
     * il programma corrente e relativo a  un "files contained" altrimenti.
     * @return riferimento al programma parent del corrente o null se
     *         il programma corrente e relativo a un "files contained"
     */
    public IPcc   getParent() ;
    /**
     * Token manager that supplied the tokens to the parser.
     */
    public ITokenManager getTokenManager() ; 

    /**
     * Program parser that this one refers to.
     */
    public IPcc  getCobolProgram() ;
    public IProcedureDivision getProcedureDivision() ;
    /**
     * Factory and object parts of a COBOL class.
     */
    public ICobolClass getFactoryPart();
    public ICobolClass getObjectPart();
    /**
     * Repository paragraph of the program.
     */
    public IRepository getRepository();

    /**
     * @return gli entry point del programma
     */
    public IEntry[] getEntryPoints() ;
	/**
	 * Environment division of the program.
	 */
	public IEnvironmentDivision getEnvironmentDivision();

	/**
	 * restituisce il riferimento alla data division
	 * @return riferimento alla DataDivision
	 */
	public IDataDivision getDataDivision();

	/**
	 * Service bridge name of the program.
	 */
	public String getServiceBridgeName();

	/**
	 * Special-name variables, each null when not declared.
	 */
	public IVariableDeclaration getSNCrtStatus();

	public IVariableDeclaration getSNCursor();

	public IVariableDeclaration getSNEventObject();

	public IVariableDeclaration getSNEventSource();

	public IVariableDeclaration getSNEventStatus();

	/**
	 * Looks up the function bound to a special name.
	 */
	public String getSNFunc(String sn);

	public IVariableDeclaration getSNScreenControl();

}
