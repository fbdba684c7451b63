/*
 * Describes one file SELECT entry: its name and file name tokens, organization, access mode, keys,
 * file status, alphabet and file descriptor. It also gives links to other selects through
 * getSameRecordArea and getMasterRecordAreaFor. Most other members are boolean flags for clauses
 * such as optional, external, sort, printer, line, encrypted and rollback.
 */
package com.veltera.interfaces.compiler;

import java.util.Vector;

public interface ISelect {

	public Vector getMasterRecordAreaFor() ;
	/**
	 * The record key is a single IKey; getPrimaryKey below returns declarations as an array, and
	 * getAltKeys gives an IKeyList read with its cursor methods.
	 */
	public IKey getRecordKey();
	public int getAccessMode();
	public IVariableName getAddressVar();
	
	public IAlphabet getAlphabet();
	public IKeyList getAltKeys();
	public IToken getClassToken();
    public IVariableName getClassVar() ;

	public IFileDescriptor getFD() ;
    public IToken getFileName() ;
    
	public IVariableName getFileStatus();

	public IVariableDeclaration getFirstRecord();
	public IToken  getKeyWord() ;
	
	/**
	 * Takes a caller-supplied default_value; ISelectExtension adds a getLockMode overload without
	 * it, and isLockSet.
	 */
	public int getLockMode(int default_value);
	/**
	 * getMassUpdate and isMassUpdate are both declared, as are getMultipleRecords and
	 * isMultipleRecords; implementations must keep each pair consistent.
	 */
	public boolean getMassUpdate();
	
	public String getMemBufName();
	
	public boolean getMultipleRecords();
	
	public String getName();
	
	public IToken getOpSysName();
	public IVariableName getOpSysNameVar() ;
	
	public int getOrganization();
	public IVariableDeclaration[] getPrimaryKey();
	public IVariableName getRelativeKey() ;
	public ISelect getSameRecordArea();
	public IVariableName getUseGiving();
	
	public boolean hasLinage();
	
	public boolean hasLockSupport();

	public boolean hasSameRecordArea();
	public boolean isAssignExt();
	public boolean isEncrypted();
	
	public boolean isExternal();
	public boolean isFlsu();
	public boolean isLine();
	public boolean isMassUpdate();
	public boolean isMultipleRecords();
	public boolean isOptional();
	public boolean isPrinter();
	public boolean isRollback();
	public boolean isSort();
	public boolean isWithRollback();
	


}
