/*
 * Parses one COBOL SELECT entry from the token stream, checks it against the matching file
 * description, and produces the Java source and the EFD/EFC XML that describe the file at run
 * time. The public constructor consumes the tokens, hands the ASSIGN clause to assign(), and ends
 * with checks(), which rejects clauses that clash with the chosen organization. check(Pcc) must
 * run before any code generation, because it binds fd and sets sort and isPrinter, which getCode,
 * getCodeFile, getEfdCode and the key helpers read. Organization, access and lock modes are kept
 * as raw token numbers, and getCodeDebug spells out what each one means.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISelectExtension;
import com.veltera.interfaces.compiler.IToken;
import com.veltera.interfaces.compiler.IVariableName;
import com.veltera.rts.Config;

import java.io.File;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class Select implements CobolToken, ErrorsNumbers, ISelectExtension {

    private Pcc pc;

    private TokenManager tm;

    /**
     * Device token taken from ASSIGN; the constructor compares its token number to decide
     * trailingSpaces.
     */
    private Token device;

    /**
     * Literal path token; assign() may build it from the file name or an identifier, with token
     * number 10001 and a quoted word.
     */
    private Token opSysName;
    /**
     * Set only when ASSIGN names a data item; check() declares a 256-byte PIC X for it when no
     * such item exists.
     */
    private VariableName opSysNameVar;
    /**
     * LENGTH token after a variable ASSIGN name; check() accepts it only for XML files whose name
     * item is a pointer or a handle.
     */
    private Token memLengthTk;
    private VariableName memLengthVar;

    private EfdParser efdExtraInfo;
    /**
     * Names of key parts collected while getEfdCode writes the keys; it is only assigned there, so
     * getKeysPartsByName needs getEfdCode to have run first.
     */
    private StringList efdKeysParts;

    /**
     * Cached result of getEfdName, computed on the first call.
     */
    private String efdName;

    private Token paddingChar;
    private VariableName paddingCharVar;

    private Errors error;

    /**
     * Starts at 290, which getCodeDebug prints as AUTOMATIC; the constructor overrides it from the
     * -fm, -cm or -ci options and from a LOCK clause.
     */
    private int lockMode = 290;

    /**
     * Primo lock settato
     */
    private boolean isLockSet;
    /**
     * Set when RECORD is followed by a delimiter clause (tokens 398 then 739) rather than by a
     * record key.
     */
    private boolean recordDelimiterStd1;
    /**
     * Count from the RESERVE clause; getCodeDebug prints it only when it is positive.
     */
    private int reserveArea = 0;

    private boolean optional;

    private boolean line;

    /**
     * Usato solo in combinazione con line=true
     */
    private boolean flsu;

    /**
     * Set only by the lock clause with lock mode 472 (EXCLUSIVE) followed by token 578; checks()
     * forbids it for organizations 716 and 676.
     */
    private boolean massUpdate;

    private boolean rollback;

    /**
     * Reset to false by every LOCK clause and set again only by the multiple-records forms or by a
     * rollback form that copies apndMltpl.
     */
    private boolean multipleRecords;
    private boolean explicitBinary;
    /**
     * Computed at the end of the constructor for line files on certain devices; getCodeFile then
     * emits a setTrailingSpaces call.
     */
    private boolean trailingSpaces = false;

    /**
     * File Descriptor
     */
    private FileDescriptor fd;

    private VariableName fileStatus;

    /**
     * Second status item, read only when the -cv option is given.
     */
    private VariableName fileStatus2;

    private Token collating;

    private Alphabet alphabet;

    private Key recordKey;

    private KeyList altKeys;

    private boolean isExternal;
    
    private Token classToken;

    private VariableName classVar;

    private VariableName addressVar;

    /**
     * When this file shares its record area with another, setSameRecordArea stores the other
     * SELECT here and registers this one in that SELECT's masterRecordAreaFor.
     */
    private Select sameRecordAreaOf;

    /**
     * Every SELECT that declared a shared record area with this one; created lazily on the first
     * registration.
     */
    private Vector masterRecordAreaFor;
    
    /**
     * Keyword SELECT
     */
    private final Token keyWord;

    /**
     * Compressione
     */
    private boolean compression;

    /**
     * Cifratura
     */
    private boolean encryption;
    
	/**
	 * Il valore di compressione (0-100), di default 1.
	 */
    private int comprCntrlValue = 1;
    
	final Token fileName;

	VariableName relativeKey;

	/**
	 * 716 is the default; getCodeDebug labels 676 RELATIVE, 528 INDEXED and any other value
	 * SEQUENTIAL.
	 */
	int organization = 716;

	/**
	 * Same default token as organization; 663 prints as RANDOM and 413 as DYNAMIC.
	 */
	int accessMode = 716;

	VariableName useGiving;

	boolean isPrinter;

	/**
	 * isPrinterTok and useGiving are never assigned in this class; getUseGiving therefore returns
	 * null.
	 */
	Token isPrinterTok = null;

	boolean writeSimple = false;
    private boolean sort;
    private boolean assignExt;
	boolean hasBefore;

    /**
     * Cleared by an ASSIGN that starts with token 597 followed by 564; it is passed straight to
     * Factory.getFileXml.
     */
    private boolean xmlLineFeed = true;
    private boolean xml;
    private Token xmlDocTypeTk;
    private VariableName xmlDocTypeVn;
    /**
     * Each flag may be set once by xmlCheckValidity: input on token 533, output on token 622.
     */
    private boolean xmlCheckValidityI, xmlCheckValidityO;
	
    void setExternal(boolean b)
    {
    	isExternal = b;
    }

    @Override
    public boolean isSort()
    {
    	return sort;
    }

    public boolean isXml() {
		return xml;
	}

    @Override
    public boolean isLine() {
		return line;
	}

    /**
     * Printer files may be opened for input-output only under the -cm option, and line files are
     * barred when flsu is set.
     */
    boolean allowsOpenIO()
    {
    	return (!isPrinter || pc.options.getOption("-cm") != null) &&
			!(line && flsu);
   }

    boolean allowsDelete()
    {
    	return !isPrinter && !line;
    }

    /**
     * Binds the file description and validates every variable the SELECT names, so it must run
     * after the DATA DIVISION is loaded and before code generation. Errors are thrown as
     * GeneralErrorException, except the duplicate-key case, which uses severity 2.
     */
    void check(Pcc pc) throws GeneralErrorException
    {
    	if(pc.data == null || pc.data.fileSec == null)
    		throw new GeneralErrorException(51, 4, fileName, fileName.getWord(), error);
    	
    	fd = pc.data.fileSec.getFD(fileName.getWord());
    	if( fd == null)
    		throw new GeneralErrorException(51, 4, fileName, fileName.getWord(), error);

    	// i file EXTERNAL, THREAD-LOCAL e quelli dei metodi non vengono finalizzati qui
		if(!isExternal && !(pc instanceof CobolMethod)
                && !fd.threadLocal)
    		pc.addFinalizeCode("   "+getName() + ".finalize();" + eol);

    	// sort is taken from the FD here, which overrides any value that ASSIGN set during
    	// parsing.
    	sort = fd.isSort();
        
        if (addressVar != null) {
            addressVar.check(pc);
        }
        
		if (xmlDocTypeVn != null) {
			xmlDocTypeVn.check(pc);
		}

		if (classVar != null)
			classVar.check(pc);
		
		if (opSysNameVar != null) {
			// When the ASSIGN identifier is not declared, a 256-byte PIC X item is added to
			// fixedVars, loaded and marked used, so the later check resolves.
			if (pc.getAny(opSysNameVar, true, true) == null) {
	            VariableDeclaration picX = VariableDeclaration.getPicX(pc,
	                                                                   tm,
	                                                                   opSysName,
	                                                                   256,
	                                                                   null);
            	pc.fixedVars.addItem(picX);
            	pc.loadVariable(picX);
            	picX.setUsed();
	        }
			opSysNameVar.check(pc);
			if (memLengthTk != null) {
				if (!xml
						|| (!opSysNameVar.getVarDecl().isPointer() && !opSysNameVar
								.getVarDecl().isHandle()))
					throw new GeneralErrorException(29, 4, memLengthTk,
							memLengthTk.getWord(), error);
			}
			if (memLengthVar != null) {
				memLengthVar.check(pc);
			}
		}

    	// For organization 676 a missing RELATIVE KEY is allowed only with access 716; a relative
    	// key must be an integer item, otherwise error 56 is raised.
    	if (organization == 676)
    	{
    		if (relativeKey == null)
    		{
    			if (accessMode != 716)
		    		throw new GeneralErrorException(57, 4, fileName,
		    			fileName.getWord(), error);
    		}
    		else
    		{
    			relativeKey.check(pc);
    			VariableDeclaration relKeyVarDecl = relativeKey.getVarDecl();
    			if (!relKeyVarDecl.isInteger())
    			{
		    		throw new GeneralErrorException(56, 4,	fileName,
		    			relativeKey.getName(), error);
    			}
    		}
    	}

    	if (paddingCharVar != null)
    	{
    		paddingCharVar.check(pc);
    	}

    	if (fileStatus != null)
    	{
    		fileStatus.check(pc);
    		VariableDeclaration fsVarDecl = fileStatus.getVarDecl();
    		// XML files need a signed, non-edited numeric status item; other files need a
    		// non-edited two-byte item that is not numeric, unless -cv allows numeric ones.
    		if (xml)
    		{
    			if (!fsVarDecl.isNumeric() || fsVarDecl.isEdited() || !fsVarDecl.isSigned())
	    			throw new GeneralErrorException(284, 4, fileStatus.name,
	    					fileStatus.name.getWord(), error);
    		}
    		else if (
    				(fsVarDecl.isNumeric() && tm.getOptionList().getOption("-cv") == null)
    				||
    				fsVarDecl.isEdited
    				||
    				(fsVarDecl.phisicLen != 2)
    				)
    		{
		    	throw new GeneralErrorException(52, 4,	fileStatus.name,
	    			fileStatus.name.getWord(), error);
    		}
    	}

    	if(fileStatus2 != null)
    		fileStatus2.check(pc);

    	if (recordKey != null)
    	{
    		// Keys are resolved against the FD's virtual parent record, so their offsets are
    		// relative to that record.
    		recordKey.check(pc, fd.getVirtualParent());
    		if (altKeys != null)
    		{
    			Key k = altKeys.getFirst();
    			for(;k != null; k = altKeys.getNext())
    				k.check(pc, fd.getVirtualParent());
    				
    		}
    	}

    	// A LINAGE clause in the FD makes the file a printer file even when ASSIGN named no
    	// printer device.
    	if (fd.hasLinage())
    		isPrinter = true;

    	// The alphabet comes from SPECIAL-NAMES; if any level of the ENVIRONMENT DIVISION chain is
    	// missing, alphabet stays null and error 25 is raised.
    	if (collating != null)
    	{
    		EnvironmentDivision ed = pc.getEnvironmentDivision();
    		if (ed != null)
    		{
    			ConfigurationSection cs = ed.getConfigurationSection();
    			if (cs != null )
    			{
    				SpecialNames sn = cs.getSpecialNames();
    				if (sn != null)
    					alphabet = sn.getAlphabet(collating);
    			}
    		}

    		if (alphabet == null)
    			throw new GeneralErrorException(25, 4, fileName,
    				"ALPHABET " + collating.getWord(), error);
    	}

    	// Runs after the keys are checked, because checkAltKeys compares resolved segment offsets
    	// and lengths.
    	Key keyInError = checkAltKeys();
    	if (keyInError != null)
			throw new GeneralErrorException(210, 2, fileName,
				keyInError.keyName.getName(), error);
    }

    @Override
    public VariableDeclaration [] getPrimaryKey() {
		if (recordKey != null)
			return recordKey.getVars();
		return null;
	}

    /**
     * Returns the segments of the first key, record key before alternate keys, whose first segment
     * starts at the given offset, or null. For example, with a record key at offset 0 and an
     * alternate key at 10, offset 10 yields the alternate key.
     */
    VariableDeclaration [] getKeyByOffset(int offset) {
    	
    	VariableDeclaration [] arr;
    	if(recordKey != null)
        {
            arr = recordKey.getVars();
            if(arr != null)
            {
                if(arr[0] != null && arr[0].getOffset() == offset)
                    return arr;
            }
        }
		if(altKeys != null)
		{
			Key k  = altKeys.getFirst();
			for(;k != null; k=altKeys.getNext())
			{
				arr = k.getVars();
	            if(arr != null)
	            {
	                if(arr[0] != null && arr[0].getOffset() == offset)
	                    return arr;
	            }

			}
		}

		return null;
    }

    /**
     * Matches the key name exactly, case included, checking the record key first and then the
     * alternate keys in list order; null when none matches.
     */
    VariableDeclaration [] getKeyByName(String name) {
    	
		if(recordKey != null)
		{
            if(name.equals(recordKey.keyName.name.getWord()))
                return recordKey.getVars();
		}
		if(altKeys != null)
		{
			Key k  = altKeys.getFirst();
			for(;k != null; k=altKeys.getNext())
			{
                if(name.equals(k.keyName.name.getWord()))
                	return k.getVars();
			}
		}

		return null;
    }

    /**
     * Case-insensitive lookup that returns the part name in its stored spelling, or null when no
     * part matches.
     */
    String getKeysPartsByName(String name) {
    	
    	String s = null, item;
		for (item = efdKeysParts.getFirst(); item != null; item = efdKeysParts.getNext())
			if (name.equalsIgnoreCase(item))
			{
				s = item;
				break;
			}

		return s;
    }
    
    /**
     * Ritorna il contenuto del tag COBTRIGGER.
     */
    public String getEfdCobTrigger() {
    	return efdExtraInfo != null ? efdExtraInfo.getCobtrigger() : null;
    }

    /**
     * Ritorna il nome della tabella EFD, calcolandolo la prima volta
     */
    public String getEfdName() {
    	if (efdName == null) {
        	efdName = fd.getEfdName();
        	if (opSysNameVar != null && efdName == null) {
        		error.print(119, 2, fd.fileName, "SELECT");
        	}
        	
        	if (efdName == null) {
        		if (opSysNameVar != null) {
            		efdName = opSysNameVar.getName().replace('-', '_').replace('.', '_').toLowerCase(Locale.US);
        		} else if (opSysName != null) {
        			efdName = opSysName.getCode().replace('-', '_').replace('.', '_').toLowerCase(Locale.US);
        		} else {
        			efdName = fd.fileName.getCode().replace('-', '_').replace('.', '_').toLowerCase(Locale.US);
        		}
            }
        	efdName = new File(efdName).getName();
    	}
    	
    	return efdName;
    }

    @Override
    public String getName(){
    	// Thread-local files live in the thread-local storage object, so references get the
    	// "$my_thloc_stg$." prefix; declarations use getBaseName without it.
    	String s = "";
		if(fd != null && fd.threadLocal)
			s += "$my_thloc_stg$.";

    	return s + getBaseName();
   	}

    /**
     * Hyphens in the COBOL name are replaced with Pcc.hyphenRepl because '-' cannot appear in a
     * Java identifier.
     */
    String getBaseName(){
        return "file$" + fileName.getWord().replace('-', Pcc.hyphenRepl);
   	}

    @Override
    public String getMemBufName(){
        return getBaseName() + "$0";
   	}

    /**
     * Appends the unique names of the key's segments separated by commas; the loop reads vars[0]
     * before it tests the length.
     */
    private void addKey(StringBuffer buff, Key k)
    {
    	int i;
    	VariableDeclaration [] vars = k.getVars();
    	for(i = 0; ; i++)
    	{
    		buff.append(vars[i].getUnivoqueName());
    		if(i+1 >= vars.length)
    			break;
    		buff.append(",");
    	}
    }

    /**
     * Flattens a key field into its elementary items: a group whose children are all level 88 or
     * 78 counts as elementary and is added itself; any other group recurses into every child. A
     * group holding two PIC fields and one 88 condition adds the two fields and the condition
     * entry itself as a leaf.
     */
    private static void addToVec(Vector vec, VariableDeclaration var)
    {
    	boolean usechild = false;
    	if(var != null && var.children.getItemNum() > 0)
    	{
    		usechild = true;
    		int count = 0;
    		VariableDeclaration v = var.children.getFirst();
    		while(v != null)
    		{
    			if(v.level == 88 ||v.level == 78)
    				count++;
    			v = var.children.getNext();
    		}
    		if(var.children.getItemNum() == count)
    			usechild = false;
    	}

    	if(var != null)
    	{
    		if(!usechild)
    			vec.addElement(var);
    		else
    		{
    			VariableDeclaration v = var.children.getFirst();
    			while(v != null)
    			{
    				addToVec(vec, v);

    				v = var.children.getNext();
    			}
    		}
    	}
    }
    
    /**
     * Only organization 528 (INDEXED) yields fields: those of the record key and then those of
     * each alternate key, flattened by addToVec; duplicates are kept. Every other organization
     * returns an empty array, never null.
     */
    VariableDeclaration [] getAllKeyFields()
    {
    	VariableDeclaration [] allKeys = new VariableDeclaration[0];
    	if(organization == 528)
    	{
    		int i;
    		Vector vars = new Vector();
    		VariableDeclaration [] arr = recordKey.getVars();
    		for(i=0; i<arr.length; i++)
    			addToVec(vars, arr[i]);
    			
				
    		if(altKeys != null)
    		{
    			Key k  = altKeys.getFirst();
    			for(;k != null; k=altKeys.getNext())
    			{
    				arr = k.getVars();
    				for(i=0; i<arr.length; i++)
    					addToVec(vars, arr[i]);
    			}
    		}
    		allKeys = new VariableDeclaration[vars.size()];
    		for(i=0; i<allKeys.length; i++)
    			allKeys[i] = (VariableDeclaration)vars.elementAt(i);
    		
    	}
    	
    	return allKeys;
    }

    /**
     * Writes one key element: a header with segment count and duplicates flag, any FD hints whose
     * index equals keyIdx (1 for the record key, then 2, 3 and so on for the alternate keys), one
     * segment per field, then the part codes. A failed part makes error 245 under EasyDB, and
     * otherwise writes a placeholder part.
     */
    private void addEfdKey(StringBuffer buff, Key k, int keyIdx, String eol) throws GeneralErrorException
    {
    	int i;
    	VariableDeclaration [] vars = k.getVars();
    	boolean allOk = true;
    	int segIdx = 0;
    	Vector vHints = fd.getHints();

    	buff.append(" <key segCount='");
    	buff.append(vars.length);
    	buff.append("' duplicate='");
    	buff.append(k.duplicates);
    	buff.append("'>");
    	buff.append(eol);
    	
    	if (vHints != null)
    	{
    		EfdHint hint;
    		Enumeration enumer = vHints.elements();
    		while (enumer.hasMoreElements())
	    	{
	    		hint = (EfdHint)enumer.nextElement();
	    		// A hint is written as a string attribute when it has one and otherwise as its
	    		// number under the idx attribute.
	    		if (keyIdx == hint.getIdx())
	    		{
	    			buff.append(" <hint ");
	    			if (hint.getString() != null)
	    			{
		    			buff.append("string='");
		    			buff.append(hint.getString());
	    			}
	    			else
	    			{
		    			buff.append("idx='");
		    			buff.append(hint.getNumber());
	    			}
	    			buff.append("'/>");
	    			buff.append(eol);
	    		}
	    	}
    	}

    	for(i = 0; i<vars.length; i++)
    	{
        	buff.append("  <segment offset='");
        	buff.append(vars[i].getOffset());
        	buff.append("' size='");
        	buff.append(vars[i].getPhisicLen());
        	buff.append("'/>");
        	buff.append(eol);
    	}

    	for(i = 0; i<vars.length; i++)
    	{
    		// getEfdKeyCode also receives efdKeysParts, so the part names it records there can
    		// later be found by getKeysPartsByName.
    		if(!vars[i].getEfdKeyCode(buff, eol, vars, efdKeysParts))
    			allOk = false;
    	}

    	if(!allOk)
    	{
            if(pc.isEasyDBActivated())
                throw new GeneralErrorException(245, 4, fileName,
    	    		fileName.getWord(), error);
            else
                buff.append("<part name='!!!!Error in FD'/>" + eol);
    	}

    	buff.append(" </key>");
    	buff.append(eol);
    }

    /**
     * Same layout as addEfdKey, but it writes no hints, passes true to getEfcKeyCode, and always
     * writes the placeholder part on failure instead of throwing.
     */
    private void addEfcKey(StringBuffer buff, Key k, String eol)
    {
    	int i;
    	VariableDeclaration [] vars = k.getVars();
    	boolean allOk = true;
    	int segIdx = 0;

    	buff.append(" <key segCount='");
    	buff.append(vars.length);
    	buff.append("' duplicate='");
    	buff.append(k.duplicates);
    	buff.append("'>");
    	buff.append(eol);
    	
    	for(i = 0; i<vars.length; i++)
    	{
        	buff.append("  <segment offset='");
        	buff.append(vars[i].getOffset());
        	buff.append("' size='");
        	buff.append(vars[i].getPhisicLen());
        	buff.append("'/>");
        	buff.append(eol);
    	}

    	for(i = 0; i<vars.length; i++)
    	{
    		if(!vars[i].getEfcKeyCode(buff, eol, true))
    			allOk = false;
    	}

    	if(!allOk)
    	{
       		buff.append("<part name='!!!!Error in FD'/>" + eol);
    	}

    	buff.append(" </key>");
    	buff.append(eol);
    }

	/**
	 * @return <code>true</code> se nel file descriptor e' previsto il LINAGE
	 */
	@Override
	public boolean hasLinage() {
		return fd != null && fd.hasLinage();
	}

    /**
     * Sort files are checked first, so a sort FD that is also flagged XML still gets CobolSort
     * code; the result is the field declaration, and the initializer goes into varBuf.
     */
    public String getCode(StringBuffer varBuf)
    {
    	if(fd.isSort())
    		return getCodeSort(varBuf);

		if(xml)
            return getCodeXml(varBuf);

        return getCodeFile(varBuf);
    }

    /**
     * Declares a CobolSort field and appends its Factory.getSort initializer: file name, path
     * (variable or literal), main record, minimum record length, then the status item or "null"
     * when the file is a sort file, and an optional collating sequence.
     */
    public String getCodeSort(StringBuffer varBuf)
    {
        StringBuffer procBuf = new StringBuffer();

		procBuf.append("/* class = [" + getClass().getName() + "] */" + eol);

		procBuf.append("   CobolSort ");
        String name = getBaseName();
        procBuf.append(name);
		procBuf.append(";");
        procBuf.append(eol);
        varBuf.append(name);
        varBuf.append("=Factory.getSort (");

        varBuf.append("\"");
        varBuf.append(fileName.getWord());
        varBuf.append("\"");
        varBuf.append(",");

        if(opSysNameVar != null)
        	varBuf.append(opSysNameVar.getCode());
        else
        	varBuf.append(tm.getCodeLiteral(opSysName));

    	varBuf.append(",");
    	String mainRecord = fd.getVirtualParent().getDeclUnivoqueName();
    	varBuf.append(mainRecord);
    	varBuf.append(",");
    	varBuf.append(fd.recordMin);
    	if (sort) {
        	varBuf.append(",");
        	if (fileStatus != null)
        		varBuf.append(fileStatus.getCode());
        	else
        		varBuf.append("null");
    	}
    	varBuf.append(")");

    	if (alphabet != null)
    	{
    		varBuf.append(".collatingSequence (");
    		varBuf.append(alphabet.getDeclUnivoqueNameBytes());
    		varBuf.append(")");
    	}

    	varBuf.append(";");
    	varBuf.append(eol);

    	return procBuf.toString();
    }

    /**
     * Builds the EFD table element. The type is idx for 528, rel for 676 and seq otherwise.
     * minRecLen comes from fd.getMinRecLen under -crv; otherwise a recordMin of 0 becomes the
     * maximum, so max 120 and recordMin 0 give minRecLen 120. Indexed files get keyCount =
     * alternate keys + 1, for example 3 with two alternate keys.
     */
    public String getEfdCode() throws GeneralErrorException
    {
    	StringBuffer tmpBuf = new StringBuffer();

        if (efdExtraInfo != null && efdExtraInfo.getComment() != null)
        	tmpBuf.append(efdExtraInfo.getXmlComment() +  eol);

    	tmpBuf.append("<table name='");
    	tmpBuf.append(getEfdName());
    	tmpBuf.append("' type='");
    	switch(organization)
    	{
    	case 528:
        	tmpBuf.append("idx");
    		break;
    	case 676:
        	tmpBuf.append("rel");
    		break;    		
    	default:
        	tmpBuf.append("seq");
    		break;
    	}
        int max = fd.getMaxRecLen();
    	tmpBuf.append("' maxRecLen='");
    	tmpBuf.append(max);
    	tmpBuf.append("' minRecLen='");
		if(tm.getOptionList().getOption("-crv") != null)
			tmpBuf.append(fd.getMinRecLen(max));
		else if(fd.recordMin == 0)
			tmpBuf.append(max);
		else
			tmpBuf.append(fd.recordMin);

        // The temporary type from the EFD directive takes precedence over the one recorded in the
        // FD.
        if (efdExtraInfo !=null && efdExtraInfo.isTemporary())
        	tmpBuf.append("' temporary='" + efdExtraInfo.getTemporaryType());
        else if (fd != null && fd.getEfdTemporaryType() != null)
        	tmpBuf.append("' temporary='" + fd.getEfdTemporaryType());

		if(organization == 528)
		{
			int keyIdx = 1;

        	tmpBuf.append("' keyCount='");
        	if (altKeys != null)
        		tmpBuf.append("" + (altKeys.getItemNum()+1));
        	else
        		tmpBuf.append("1");
			tmpBuf.append("'>");
			tmpBuf.append(eol);

	    	// Parts are collected fresh on each call, so repeated generation does not accumulate
	    	// names from an earlier run.
	    	efdKeysParts = new StringList();
			addEfdKey(tmpBuf, recordKey, keyIdx, eol);
	    	if (altKeys != null)
	    	{
	    		Key k = altKeys.getFirst();
	    		while (k != null)
	    		{
	    			keyIdx++;
	    			addEfdKey(tmpBuf, k, keyIdx, eol);
		    		k = altKeys.getNext();
	    		}
	    	}
		}
      	else
    		tmpBuf.append("'>");

		fd.getEfdCode(tmpBuf, eol, "");

		tmpBuf.append("</table>");
		tmpBuf.append(eol);

		return tmpBuf.toString();
    }

    /**
     * Builds the EFC table element. Unlike getEfdCode it writes no type, keyCount or hints, and it
     * adds a dataConvention attribute from the first of -dca, -dcd, -dcm or -dcmi that is set.
     */
    public String getEfcCode()
    {
    	StringBuffer tmpBuf = new StringBuffer();

    	if (efdExtraInfo != null && efdExtraInfo.getComment() != null)
    		tmpBuf.append(efdExtraInfo.getXmlComment() +  eol);

		tmpBuf.append("<table name='");
		tmpBuf.append(getEfdName());

        int max = fd.getMaxRecLen();
    	tmpBuf.append("' maxRecLen='");
    	tmpBuf.append(max);
    	tmpBuf.append("' minRecLen='");
		if(tm.getOptionList().getOption("-crv") != null)
			tmpBuf.append(fd.getMinRecLen(max));
		else if(fd.recordMin == 0)
			tmpBuf.append(max);
		else
			tmpBuf.append(fd.recordMin);

		tmpBuf.append("'");

		if (pc.options.getOption("-dca") != null)
			tmpBuf.append(" dataConvention=\"-dca\"");
		else if (pc.options.getOption("-dcd") != null)
			tmpBuf.append(" dataConvention=\"-dcd\"");
		else if (pc.options.getOption("-dcm") != null)
			tmpBuf.append(" dataConvention=\"-dcm\"");
		else if (pc.options.getOption("-dcmi") != null)
			tmpBuf.append(" dataConvention=\"-dcmi\"");

		tmpBuf.append(">");
		tmpBuf.append(eol);

		if(organization == 528)
		{
			addEfcKey(tmpBuf, recordKey, eol);
	    	if (altKeys != null)
	    	{
	    		Key k = altKeys.getFirst();
	    		while(k != null)
	    		{
					addEfcKey(tmpBuf, k, eol);
		    		k = altKeys.getNext();
	    		}
	    	}
		}

		fd.getEfcCode(tmpBuf, eol, "");

		tmpBuf.append("</table>");
		tmpBuf.append(eol);

		return tmpBuf.toString();
    }

    /**
     * Declares an XmlFile field, static in a factory, and initializes it from Factory.getFileXml
     * with the name, the first record, a memory source, the line-feed flag and the document type.
     * The memory source is the ADDRESS variable, or a view of the ASSIGN item limited by the
     * LENGTH value, or "null".
     */
    public String getCodeXml(StringBuffer varBuf)
    {
        StringBuffer procBuf = new StringBuffer();

        procBuf.append("/* class = [" + getClass().getName() + "] */" + eol);

        procBuf.append("   ");
        if(pc.isFactory())
            procBuf.append("static ");
        procBuf.append("XmlFile ");
        String name = getBaseName();
        procBuf.append(name);
        procBuf.append(";");
        procBuf.append(eol);

        varBuf.append(name);
        varBuf.append("=");
        varBuf.append("Factory.getFileXml");
        varBuf.append(" (");

        varBuf.append("\"");
        varBuf.append(fileName.getWord());
        varBuf.append("\"");
        varBuf.append(",");

        varBuf.append(fd.getFirstRecord().getDeclUnivoqueName());
        varBuf.append(",");
        if (addressVar != null) {
            varBuf.append(addressVar.getCode());
        }
        else if (memLengthVar != null) {
	        // With -cp the memory view is a PicX over the item's address; without it the code
	        // calls sub(1, length) on the item's CobolVar id.
	        if (pc.getOption("-cp") != null)
	        {
	            varBuf.append("new PicX(");
	            varBuf.append(opSysNameVar.getCode());
	            varBuf.append(".getAddress(), ");
	            varBuf.append(memLengthVar.getCode());
	            varBuf.append(".toint())");	        	
	        }
	        else
	        {
	            varBuf.append("((CobolVar) ");
	            varBuf.append(opSysNameVar.getCode());
	            varBuf.append(".getId()).sub(1, ");
	            varBuf.append(memLengthVar.getCode());
	            varBuf.append(".toint())");	        	
	        }
        }
        else varBuf.append("null");
        
        varBuf.append(",");
        varBuf.append(xmlLineFeed);
        varBuf.append(",");
        if (xmlDocTypeTk != null) {
            varBuf.append(tm.getCodeLiteral(xmlDocTypeTk));        	
        }
        else if (xmlDocTypeVn != null) {
        	varBuf.append(xmlDocTypeVn.getCode());
        } else varBuf.append("null");
        
        varBuf.append(");");
        varBuf.append(eol);

        return procBuf.toString();
    }

    /**
     * Declares a CobolFile field and builds its factory call. A class clause selects the generic
     * factory; otherwise the first match among relative, indexed, printer (MF variant under -cm),
     * ADDRESS string, line sequential (LineSeq under flsu, 8-bit otherwise) and sequential is
     * used. External files add the "Ext" suffix. An indexed DYNAMIC file yields roughly
     * Factory.getFileIndexed ("CUST",max,record,min,optional,CobolFile.ACCESS_DYNAMIC).key(...).
     */
    public String getCodeFile(StringBuffer varBuf)
    {
        StringBuffer procBuf = new StringBuffer();

        procBuf.append("/* class = [" + getClass().getName() + "] */" + eol);
        if(pc.isFactory())
	        procBuf.append("   static CobolFile ");
        else
	        procBuf.append("   CobolFile ");
        String name = getBaseName();
        procBuf.append(name);
		procBuf.append(";");
        procBuf.append(eol);

        varBuf.append(name);
        varBuf.append("=");
        if( classToken != null || classVar != null )
        	varBuf.append("Factory.getFileGeneric");
        else
        {
	        if(organization == 676)
	        	varBuf.append("Factory.getFileRelative");
	        else if(organization == 528)
	        	varBuf.append("Factory.getFileIndexed");
	        else if (isPrinter) {
	            if (tm.getOptionList().getOption("-cm") != null)
	        	    varBuf.append("Factory.getFilePrinterMF");
	            else
	        	    varBuf.append("Factory.getFilePrinter");
	        }
	        else if (addressVar != null)
	            varBuf.append("Factory.getFileString");
	        else if (line) {
	        	if (flsu)
	        		varBuf.append("Factory.getFileLineSeq");
	        	else
	        		varBuf.append("Factory.getFileLineSeq8bit");
	        } else
	        	varBuf.append("Factory.getFileSequential");
        }
        if( isExternal )
        	varBuf.append("Ext");
        varBuf.append(" (");

        varBuf.append("\"");
        varBuf.append(fileName.getWord());
        varBuf.append("\"");
        varBuf.append(",");

        varBuf.append(fd.getMaxRecLen());
        varBuf.append(",");
		
        varBuf.append(fd.getFirstRecord().getDeclUnivoqueName());
        varBuf.append(",");
        varBuf.append(fd.recordMin);
        // The status argument is emitted only for sort files, matching getCodeSort's argument
        // order.
        if (sort) {
            varBuf.append(",");
            if (fileStatus != null)
                varBuf.append(fileStatus.getCode());
            else
                varBuf.append("null");
        }
        varBuf.append(",");
        varBuf.append(optional);
        if(addressVar != null)
        {
            varBuf.append(",");
            varBuf.append(addressVar.getCode());
            varBuf.append(",");
            if(line)
            	varBuf.append("true");
            else
            	varBuf.append("false");
        }

        if (organization == 676
        	||
        	organization == 528)
        {
	        if (accessMode == 413)
	        	varBuf.append(",CobolFile.ACCESS_DYNAMIC");
	        else if (accessMode == 663)
	        	varBuf.append(",CobolFile.ACCESS_RANDOM");
	        else
	        	varBuf.append(",CobolFile.ACCESS_SEQUENTIAL");
        }
        else if( classToken != null || classVar != null )
        	varBuf.append(",CobolFile.ACCESS_SEQUENTIAL");

        // Generic files take the access constant combined with an ORG constant, then the class
        // name as a variable or a literal.
        if( classToken != null || classVar != null )
        {
	        if(organization == 676)
	        	varBuf.append("|CobolFile.ORG_RELATIVE");
	        else if(organization == 528)
	        	varBuf.append("|CobolFile.ORG_INDEXED");
	        else if (line)
	        	varBuf.append("|CobolFile.ORG_LINE_SEQUENTIAL");
	        else
	        	varBuf.append("|CobolFile.ORG_SEQUENTIAL");

	        varBuf.append(",");
	        if( classVar != null )
	        	varBuf.append(classVar.getCode());
	        else
		        varBuf.append(tm.getCodeLiteral(classToken));
        }
        varBuf.append(")");

        // Each key becomes a chained .key call with its segment array and duplicates flag, the
        // record key first and the alternate keys in their final order, which checkAltKeys may
        // have changed.
        if(organization == 528)
        {
	        	varBuf.append(".key(new CobolVar[] {");
	        	addKey(varBuf, recordKey);
				varBuf.append("},");
				varBuf.append(recordKey.duplicates);
				varBuf.append(")");

	 			if(altKeys != null)
				{
	        		Key k = altKeys.getFirst();
	        		for(;k != null; k = altKeys.getNext())
				    {
			        	varBuf.append(".key(new CobolVar[] {");
			        	addKey(varBuf, k);
				        varBuf.append("},");
				        varBuf.append(k.duplicates);
				        varBuf.append(")");
				    }
			    }

	        if (alphabet != null)
	        {
	            varBuf.append(".collatingSequence (");
	            varBuf.append(alphabet.getDeclUnivoqueNameBytes());
	            varBuf.append(")");
	        }
		}
		else if (organization == 676 && relativeKey != null)
		{
			varBuf.append(".relativeKey (");
			// Thread-local files are initialized inside the thread-local storage object, so the
			// relative key must be reached through "$parent$.".
			if(fd.threadLocal)
				varBuf.append("$parent$.");
			varBuf.append(relativeKey.getCode());
			varBuf.append(")");
		}

		if (fd.hasLinage()) {
			varBuf.append(".");
			fd.getLinageCode(varBuf);
		}
		if (assignExt) {
			varBuf.append(".setAssignExt(true)");
		}
		Alphabet alpha = fd.getCodeSet();
		if (alpha != null) {
			varBuf.append(".setCodeSet(");
			varBuf.append(alpha.getDeclUnivoqueNameBytes());
			varBuf.append(")");
		}
        varBuf.append(";");
        varBuf.append(eol);

        if (isCompressed()) {
        	varBuf.append(name);
        	varBuf.append(".setCompressionFactor(" + getCompressionFactor() + ");");
        	varBuf.append(eol);
        }

        // flsu picks the LineSeqFile cast and otherwise LineSequentialDFile, matching the factory
        // choice for line files.
        if (trailingSpaces && !isPrinter) {
        	if (flsu) {
        		varBuf.append("((LineSeqFile)");
        	}
        	else {
        		varBuf.append("((LineSequentialDFile)");
        	}
        	varBuf.append(name);
        	varBuf.append(").setTrailingSpaces();");
        	varBuf.append(eol);
        }
        
        return procBuf.toString();
    }

    /**
     * Produces only Java comments listing the parsed clauses, turning the organization, access and
     * lock token numbers into readable names; any unlisted lock value prints as NULL.
     */
    public String getCodeDebug()
    {
    	StringBuffer procBuf = new StringBuffer();

		procBuf.append("/* class = [" + getClass().getName() + "] */" + eol);

        procBuf.append("/* fileName = [" + fileName.getWord() + "] */" + eol);
        procBuf.append("/* optional = " + optional + " */" + eol);

        if(device != null)
	        procBuf.append("/* device = [" + device.getWord() + "] */" + eol);
        if(opSysName != null)
            if (opSysNameVar == null)
	            procBuf.append("/* opSysNam = [" + opSysName.getWord() + "] */" + eol);
            else procBuf.append("/* opSysNam */" + eol + opSysNameVar.getCode());

        procBuf.append("/* organization = " + (	organization == 676 ? "RELATIVE */" :
													organization == 528 ? "INDEXED */" : "SEQUENTIAL */"
													) + eol);
        procBuf.append("/* access mode = " + (	accessMode == 663 ? "RANDOM */" :
													accessMode == 413 ? "DYNAMIC */" : "SEQUENTIAL */"
													) + eol);

        if(relativeKey != null)
        	procBuf.append("/* relativeKey */" + eol + relativeKey.getCode());
        if(recordKey != null)
            procBuf.append("/* recordKey */" + eol + recordKey.getCode());
        if (altKeys != null)
        {
        	Key k = altKeys.getFirst();
        	for(;k != null; k = altKeys.getNext())
                procBuf.append("/* altKey */" + eol + k.getCode());
        }
        if(paddingChar != null)
        {
            if (paddingCharVar == null)
            	procBuf.append("/* paddingChar = [" + paddingChar.getWord() + "] */" + eol);
            else procBuf.append("/* paddingCharVar */" + eol + paddingCharVar.getCode());
        }
        if(reserveArea > 0)
        	procBuf.append("/* reserveArea = " + reserveArea + " */" + eol);

        if(fileStatus != null)
	        procBuf.append("/* fileStatus */" + eol + fileStatus.getCode());
        if(collating != null)
	        procBuf.append("/* collating = " + collating.getWord() + " */" + eol);

        procBuf.append("/* lock mode = " + (lockMode == 577 ? "MANUAL */" :
        										lockMode == 472 ? "EXCLUSIVE */" :
        											lockMode == 290 ? "AUTOMATIC */" :
        												"NULL */")+eol);
        procBuf.append("/* multipleRecords = " + multipleRecords + " */" + eol);
        procBuf.append("/* mass-update = " + massUpdate + " */" + eol);
        procBuf.append("/* rollback = " + rollback + " */" + eol);

        return procBuf.toString();
    }

   	@Override
   	public VariableDeclaration getFirstRecord(){
   		return fd.getFirstRecord();
   	}
   	
   	@Override
   	public FileDescriptor getFD() {
   		return fd;
   	}
   	
    /**
     * Creates an instance with a SELECT keyword token and a file name token whose word is "dummy";
     * pc, tm and error stay null, so the parsing and checking methods need the other constructor.
     */
    Select()
    {
		keyWord = new Token(711, "SELECT", 0, 0, "");
		fileName = new Token(10009, "dummy", 0, 0, "");
    }

    /**
     * Expects the SELECT keyword to be the last token read: it is pushed back and read again to
     * fill keyWord. The constructor then reads the optional OPTIONAL prefix, the file name (error
     * 17 unless it is token 10009) and clauses until token 10006, requires ASSIGN (error 18), and
     * finishes with checks().
     */
    public Select(Pcc pc, TokenManager tm, Errors error)
    	throws GeneralErrorException, EndOfProgramException
    {
    	Token tok;
    	boolean assignDone = false;
    	this.tm = tm;
    	this.error = error;
    	this.pc = pc;

    	// apndMltpl is the multipleRecords value that a rollback form of the LOCK clause restores;
    	// -fl turns it off unless a multiple-records form turns it back on.
    	boolean apndMltpl = tm.getOptionList().getOption("-fl") == null;

    	if (tm.getOptionList().getOption("-fm") != null) {
			lockMode = 577;
    	} else if (tm.getOptionList().getOption("-cm") != null) {
			// Lock mode 0 marks -cm; getLockMode(int) later resolves it from the device.
			lockMode = 0;
    	} else if (tm.getOptionList().getOption("-ci") != null) {
			lockMode = 577;
			multipleRecords = true;
    	}
		tm.ungetToken();
		keyWord = tm.getToken();

        tok = tm.getToken();
        // After token 597 the next token must be 615, and optional is not set in that branch; only
        // a bare 615 sets optional.
        if(tok.getToknum() == 597)
        {
        	if((tok = tm.getToken()).getToknum() != 615)
        		throw new ExpectedFoundException(tok, error, "OPTIONAL");
        	tok = tm.getToken();
        }
        else if(tok.getToknum() == 615)
		{
			optional = true;
        	tok = tm.getToken();
		}

        if(tok.getToknum() != 10009)
			throw new GeneralErrorException(17, 4, tok, tok.getWord(), error);
        fileName = tok;

        // clausole della SELECT fino al punto
		for (tok = tm.getToken(); tok.getToknum() != 10006; tok = tm.getToken())
		{
			Token next;
			switch (tok.getToknum()) {
			// Skips the optional tokens 586 and 544; only 413, 663 and 716 are accepted as access
			// mode, anything else raises a syntax error.
			case 257:
				if ((next = tm.getToken()).getToknum() == 586)
					next = tm.getToken();
				if (next.getToknum() == 544)
					next = tm.getToken();
				switch (next.getToknum())
				{
				case 413:
				case 663:
				case 716:
					accessMode = next.getToknum();
					break;
				default:
					throw new SyntaxErrorException(next, next.getWord(), error);
				}
				continue;
			case 273:
				// Optional tokens are skipped and one token is pushed back, so the Key parser
				// starts at the key name.
				next = tm.getToken();
				if (next.getToknum() == 669)
					next = tm.getToken();
				if (next.getToknum() == 550)
					next = tm.getToken();
				if (next.getToknum() == 544)
					tm.getToken();
				tm.ungetToken();
				if (altKeys == null)
					altKeys = new KeyList();
				altKeys.addItem(new Key(tm, error, false));
				continue;
			case 283:
				assignDone = true;
				assign();
				continue;
			case 301:
				explicitBinary = true;
				tm.getToken();
				continue;
			case 324:
				if (classToken != null || classVar != null)
					throw new GeneralErrorException(92, 4, tok, tok.getWord(), error);
				// A literal becomes classToken and a name is parsed as classVar; a second class
				// clause raises error 92.
				if ((next = tm.getToken()).getToknum() == 544)
					next = tm.getToken();
				if (next.getToknum() == 10001) {
					classToken = next;
					continue;
				}
				if (next.getToknum() == 10009) {
					tm.ungetToken();
					classVar = VariableName.get(tm, error);
					continue;
				}
				throw new GeneralErrorException(21, 4, next, next.getWord(), error);
			case 334:
				if ((next = tm.getToken()).getToknum() != 715)
					throw new SyntaxErrorException(next, next.getWord(), error);
				// fall through: segue il nome dell'alfabeto
			case 715:
				if ((next = tm.getToken()).getToknum() == 544)
					next = tm.getToken();
				collating = next;
				if (next.getToknum() != 10009)
					throw new SyntaxErrorException(next, next.getWord(), error);
				continue;
			case 353:
				if ((next = tm.getToken()).getToknum() == 372)
					next = tm.getToken();
				if (next.getToknum() == 829)
					next = tm.getToken();
				if (next.getToknum() == 544)
					next = tm.getToken();
				if (!Token.isIntLit(next))
					throw new GeneralErrorException(22, 4, next, next.getWord(), error);
				// Values outside 0 to 100 and values too large for an int both reach the catch and
				// raise error 30; for example 150 gives error 30.
				try {
					comprCntrlValue = Integer.parseInt(next.getWord());
					if (comprCntrlValue < 0 || comprCntrlValue > 100)
						throw new NumberFormatException();
				} catch (NumberFormatException ex) {
					throw new GeneralErrorException(30, 4, next, next.getWord(), error);
				}
				continue;
			case 481:
			case 731:
				// sort is set here only if an earlier ASSIGN named a sort device, so this warning
				// depends on the order of clauses.
				if (tok.getToknum() == 731 && !sort)
					error.print(11, 4, tok, tok.getWord());
				if ((next = tm.getToken()).getToknum() != 741)
					throw new SyntaxErrorException(next, next.getWord(), error);
				// fall through: segue la variabile di file status
			case 741:
				if ((next = tm.getToken()).getToknum() != 544)
					tm.ungetToken();
				fileStatus = VariableName.get(tm, error);
				if (fileStatus == null)
					throw new SyntaxErrorException(next, next.getWord(), error);

				// Under -cv a second name right after the status item is taken as fileStatus2; any
				// other token is pushed back.
				if (tm.getOptionList().getOption("-cv") != null)
				{
					next = tm.getToken();
					if (next.getToknum() == 10009)
					{
						tm.ungetToken();
						fileStatus2 = VariableName.get(tm, error);

						if (fileStatus2 == null)
							throw new SyntaxErrorException(next, next.getWord(), error);
					}
					else
						tm.ungetToken();
				}
				continue;
			case 564:
				line = true;
				continue;
			case 569:
				// Any LOCK clause clears the multipleRecords value set by -ci before it parses its
				// own form.
				isLockSet = true;
				multipleRecords = false;
				if ((next = tm.getToken()).getToknum() == 586)
					next = tm.getToken();
				if (next.getToknum() == 544)
					next = tm.getToken();
				switch (next.getToknum())
				{
				// For 290 or 577, an optional 839 then 700 sets rollback; a 612 form may set
				// multiple records with 590 and then requires 669 or 671 unless that was given,
				// optionally followed by a rollback.
				case 290:
				case 577:
					lockMode = next.getToknum();
					if ((next = tm.getToken()).getToknum() == 839)
						next = tm.getToken();
					if (next.getToknum() == 700) {
						rollback = true;
						multipleRecords = apndMltpl;
						continue;
					}
					if (next.getToknum() == 569)
						next = tm.getToken();
					if (next.getToknum() == 612) {
						if ((next = tm.getToken()).getToknum() == 590) {
							multipleRecords = true;
							apndMltpl = true;
							next = tm.getToken();
						}
						if (next.getToknum() != 669 && next.getToknum() != 671) {
							if (multipleRecords) {
								tm.ungetToken();
								continue;
							}
							throw new UnexpectedTokenException(next, error);
						}
						next = tm.getToken();
						if (next.getToknum() == 839) {
							if ((next = tm.getToken()).getToknum() != 700)
								throw new UnexpectedTokenException(next, error);
							rollback = true;
							multipleRecords = apndMltpl;
							continue;
						}
						if (next.getToknum() == 700) {
							rollback = true;
							multipleRecords = apndMltpl;
							continue;
						}
						tm.ungetToken();
						continue;
					}
					tm.ungetToken();
					continue;
				// For 472 an optional 839 followed by 578 sets mass update; any other token is
				// pushed back.
				case 472:
					lockMode = next.getToknum();
					if ((next = tm.getToken()).getToknum() == 839)
						next = tm.getToken();
					if (next.getToknum() == 578) {
						massUpdate = true;
						continue;
					}
					tm.ungetToken();
					continue;
				default:
					throw new SyntaxErrorException(next, next.getWord(), error);
				}
			case 618:
				line = false;
				if ((next = tm.getToken()).getToknum() != 544)
					tm.ungetToken();
				if ((next = tm.getToken()).getToknum() != 669)
					tm.ungetToken();
				continue;
			// The padding value may be a literal, kept only as paddingChar, or a name, kept as
			// both the token and paddingCharVar; anything else raises error 21.
			case 627:
				if ((next = tm.getToken()).getToknum() == 322)
					next = tm.getToken();
				if (next.getToknum() == 544)
					next = tm.getToken();
				paddingChar = next;
				if (next.getToknum() == 10001)
					continue;
				if (next.getToknum() == 10009)
				{
					tm.ungetToken();
					paddingCharVar = VariableName.get(tm, error);
					continue;
				}
				throw new GeneralErrorException(21, 4, next, next.getWord(), error);
			case 669:
			case 671:
				// When 398 follows, the clause is the record delimiter form and no record key is
				// read; otherwise a second record key raises error 175.
				if ((next = tm.getToken()).getToknum() == 398) {
					Token delimiter = tm.getToken();
					if (delimiter.getToknum() == 544)
						delimiter = tm.getToken();
					if (delimiter.getToknum() != 739)
						throw new UnexpectedTokenException(delimiter, error);
					recordDelimiterStd1 = true;
					continue;
				}
				if (next.getToknum() == 550)
					next = tm.getToken();
				if (next.getToknum() == 544)
					next = tm.getToken();
				tm.ungetToken();
				if (recordKey != null)
					throw new GeneralErrorException(175, 4, next, next.getWord(), error);
				recordKey = new Key(tm, error, true);
				continue;
			case 676:
				// A following 550, 544 or name means a relative key; otherwise the token is pushed
				// back and the case falls through, so organization becomes 676.
				next = tm.getToken();
				if (next.getToknum() == 550 || next.getToknum() == 544
						|| next.getToknum() == 10009) {
					if (next.getToknum() == 550)
						next = tm.getToken();
					if (next.getToknum() == 544)
						next = tm.getToken();
					tm.ungetToken();
					relativeKey = VariableName.get(tm, error);
					if (relativeKey == null)
						throw new GeneralErrorException(24, 4, next, next.getWord(), error);
					continue;
				}
				tm.ungetToken();
				// fall through: organizzazione
			case 528:
			case 716:
				organization = tok.getToknum();
				continue;
			case 687:
				// The reserve count must be an integer literal; an optional trailing 278 or 279 is
				// consumed.
				if (!Token.isIntLit(next = tm.getToken()))
					throw new GeneralErrorException(22, 4, next, next.getWord(), error);
				reserveArea = Integer.parseInt(next.getWord());
				if ((next = tm.getToken()).getToknum() != 278
						&& next.getToknum() != 279)
					tm.ungetToken();
				continue;
			case 839:
				// Compression and encryption may appear in either order after 839, each optionally
				// followed by the other.
				if ((next = tm.getToken()).getToknum() == 353) {
					compression = true;
					if (tm.getToken().getToknum() == 420)
						encryption = true;
					else
						tm.ungetToken();
					continue;
				}
				if (next.getToknum() == 420) {
					encryption = true;
					if (tm.getToken().getToknum() == 353)
						compression = true;
					else
						tm.ungetToken();
					continue;
				}
				throw new UnexpectedTokenException(next, error);
			case 844:
				xml = true;
				next = tm.getToken();
				boolean isDoctype;
				// isDoctype is assigned before the CHECK test is evaluated, so it is always
				// defined when read in the branch.
				if (next.getToknum() == 10009
						&& ((isDoctype = "DOCUMENT-TYPE".equals(next.getWord()))
								|| "CHECK".equals(next.getWord()))) {
					if (isDoctype) {
						Token docType = tm.getToken();
						if (docType.getToknum() == 544)
							docType = tm.getToken();
						// Token 611 leaves both document type fields null; 477 is skipped before a
						// name or literal.
						if (docType.getToknum() != 611) {
							if (docType.getToknum() == 477)
								docType = tm.getToken();
							if (docType.getToknum() == 10009) {
								tm.ungetToken();
								xmlDocTypeVn = VariableName.get(tm, error);
								if (xmlDocTypeVn == null) {
									Token wrong = tm.getToken();
									throw new GeneralErrorException(24, 4, wrong,
											wrong.getWord(), error);
								}
							} else {
								if (docType.getToknum() != 10001)
									throw new GeneralErrorException(21, 4, docType,
											docType.getWord(), error);
								xmlDocTypeTk = docType;
							}
						}
						xmlCheckValidity(tm.getToken());
						continue;
					}
					xmlCheckValidity(next);
					continue;
				}
				tm.ungetToken();
				continue;
			default:
				throw new UnexpectedTokenException(tok, error);
			}
		}

		if(!assignDone) {
			throw new GeneralErrorException(18, 4, keyWord, "ASSIGN",
					error);
		}
		// Under -cfl a non-binary, non-sort file that is still organization 716 becomes line
		// sequential, which is decided before trailingSpaces is computed.
		if (organization == 716
				&& sort == false
				&& !explicitBinary
				&& tm.getOptionList().getOption("-cfl") != null) {
			line = true;
		}
		if (line
				&& device != null
				&& (device.getToknum() == 533
						|| device.getToknum() == 534 || device
						.getToknum() == 622)) {
			trailingSpaces = true;
		} else if (line
				&& opSysName != null
				&& (opSysName.getWord().equals("CARD-PUNCH")
						|| opSysName.getWord().equals("CARD-READER")
						|| opSysName.getWord().equals("CASSETTE") 
						|| opSysName.getWord().equals("MAGNETIC-TAPE"))){
			trailingSpaces = true;
		}
		checks();
    }

    /**
     * Consumes any run of CHECK [VALIDITY] clauses, setting the input flag on 533 and the output
     * flag on 622. Repeating a direction or adding CHECK after both are set raises
     * UnexpectedTokenException; the token after the run is pushed back.
     */
    private void xmlCheckValidity(Token tok) throws GeneralErrorException, EndOfProgramException {
		while(tok.getToknum() == 10009 && "CHECK".equals(tok.getWord())) {
			if (xmlCheckValidityI && xmlCheckValidityO)
				throw new UnexpectedTokenException(tok, error);
			tok = tm.getToken();
			if(tok.getToknum() == 10009 && "VALIDITY".equals(tok.getWord())) {
				tok = tm.getToken();
			}
			if(tok.getToknum() == 533) {
				if (xmlCheckValidityI) throw new UnexpectedTokenException(tok, error);
				xmlCheckValidityI = true;
			} else if(tok.getToknum() == 622) {
				if (xmlCheckValidityO) throw new UnexpectedTokenException(tok, error);
				xmlCheckValidityO = true;
			}
			tok = tm.getToken();
		}
		tm.ungetToken();
	}

    /**
     * Parses the ASSIGN clause: an optional prefix, an optional device, then the path as a
     * literal, a derived literal or a variable, plus EFD directives. It ends by pushing back the
     * first token after the clause so the constructor's loop reads it next.
     */
    private void assign() throws GeneralErrorException, EndOfProgramException
    {
    	boolean assighnExtOn;
    	Token tok = tm.getToken();
    	if(tok.getToknum() == 799)
    		tok = tm.getToken();

    	// -cax makes a plain name an external assign; a 413 prefix switches that off for this
    	// clause.
    	assighnExtOn = tm.getOptionList().getOption("-cax") != null;
		if (tok.getToknum() == 477) {
			assignExt = true;			
        	tok = tm.getToken();
        } else if (tok.getToknum() == 413) {
        	assighnExtOn = false;
        	tok = tm.getToken();
        } else if (tok.getToknum() == 597) {
        	xmlLineFeed = false;
        	if((tok = tm.getToken()).getToknum() != 564)
        		throw new ExpectedFoundException(tok, error, "LINE");
        	tok = tm.getToken();
        	if (tok.getToknum() == 260)
            	tok = tm.getToken();
        }

    	switch(tok.getToknum())
    	{
    	case 259:
    		device = tok;
    		if (tm.getToken().getToknum() != 608)
    			tm.ungetToken();
    		addressVar = VariableName.get(tm, error);
    		if (addressVar == null) {
    			Token wrong = tm.getToken();
    			throw new GeneralErrorException(24, 4, wrong, wrong.getWord(), error);
    		}
    		tok = tm.getToken();
    		break;
    	case 367:
    		throw new GeneralErrorException(19, 4, tok, tok.getWord(), error);
    	// Tokens 407 and 551 force organization 716 and line mode, then fall through to record the
    	// device like the other device tokens.
    	case 407:
    	case 551:
			organization = 716;
			line = true;
    	case 405:
    	case 406:
    	case 533:
    	case 534:
    	case 622:
    	case 663:
			device = tok;
        	tok = tm.getToken();
		break;
    	case 564:
    		{
    			Token advancing = tm.getToken();
    			if (advancing.getToknum() != 260)
    				throw new ExpectedFoundException(advancing, error, "ADVANCING");
    			device = advancing;
    			tok = tm.getToken();
    			isPrinter = true;
    		}
    		break;
    	case 580:
    	case 731:
    	case 732:
    	case 733:
        	tok = tm.getToken();
        	sort = true;
		break;
    	case 643:
    	case 644:
    	case 645:
    		device = tok;
        	tok = tm.getToken();
			isPrinter = true;
		break;
		case 10009:
			// An identifier whose word is "ADDRESS OF" must be followed by a name, which becomes
			// addressVar; anything else raises error 24.
			if ("ADDRESS OF".equals(tok.getWord())) {
				if ((tok = tm.getToken()).getToknum() == 10009) {
					tm.ungetToken();
					addressVar = VariableName.get(tm, error);

					if (addressVar == null)
						throw new GeneralErrorException(24, 4, tok, "", error);
					tok = tm.getToken();
					break;
				} else
					throw new GeneralErrorException(24, 4, tok, "", error);
			}
			break;
		default:
			break;
    	}

    	if(tok.getToknum() == 10001)
    	{
    		opSysName = tok;
    		tok = tm.getToken();
    	} else if (tok.getToknum() == 10009) {
    		if (assighnExtOn) assignExt = true;
    		// -csl turns the name into a quoted literal with '-' changed to '_', so CUST-FILE
    		// becomes 'CUST_FILE'.
    		if (tm.getOptionList().getOption("-csl") != null) {
				opSysName = new Token(tok);
				opSysName.setWord("'" + tok.getWord().replace('-', '_') + "'");
				opSysName.setToknum(10001);
    		} else {
				if (assignExt) {
					if (tm.getOptionList().getOption("-cv") != null) {
            			// Under -cv only the text after the last separator is kept, with
            			// underscores treated as hyphens: DD_CUST_FILE becomes 'FILE'; a name
            			// ending in a separator raises error 144.
            			String opSysNameWord = tok.getWord().replace('_', '-');
            			int idx = opSysNameWord.lastIndexOf('-');
            			if (idx >= 0) {
            				if (idx + 1 >= opSysNameWord.length()) {
            					throw new GeneralErrorException(144, 4, tok, tok.getWord(), error);
            				}
            				opSysNameWord = opSysNameWord.substring(idx + 1, opSysNameWord
    								.length());
            			}
						opSysName = new Token(tok);
						opSysName.setWord("'" + opSysNameWord + "'");
						opSysName.setToknum(10001);
					} else {
						opSysName = new Token(tok);
						opSysName.setWord("'"
								+ tok.getWord().replace('-', '_') + "'");
						opSysName.setToknum(10001);
					}
				} else {
					opSysName = tok;
					tm.ungetToken();
					opSysNameVar = VariableName.get(tm, error);
				}
			}
			tok = tm.getToken();
	    	// A LENGTH clause is taken only after a variable path; the literal path is then set to
	    	// the quoted file name, which getPathCode returns in that case.
	    	if ((tok.isLength() && opSysNameVar != null)) {
	    		memLengthTk = tok;
	    		tok = tm.getToken();
	    		if (tok.getToknum() == 544)
	    			tok = tm.getToken();
	    		if (tok.getToknum() != 10009)
	    			throw new GeneralErrorException(24, 4, tok, tok.getWord(), error);
	    		tm.ungetToken();
				memLengthVar = VariableName.get(tm, error);
	    		tok = tm.getToken();
				opSysName = new Token(fileName);
				opSysName.setWord("'" + fileName.getWord() + "'");
				opSysName.setToknum(10001);
	    	}
	    } else {
			if (assignExt) {
				throw new GeneralErrorException(24, 4, tok, tok.getWord(), error);
			} else {
				opSysName = new Token(fileName);
				opSysName.setWord("'" + fileName.getWord() + "'");
				opSysName.setToknum(10001);
			}
    	}

    	// efd
		if (tm.getOptionList().getOption("-efd") != null
				|| tm.getOptionList().getOption("-efc") != null
				|| tm.getOptionList().getOption("-efa") != null
				|| tm.getOptionList().getOption("-efo=") != null
				|| Config.getBooleanProperty(".compiler.easydb", false)) {
    		boolean runtimeEfcCompatibility = false;
    		if (tm.getOptionList().getOption("-efc") != null) {
    			runtimeEfcCompatibility = true;
    		}
       		TokenList efdTokList;
       		// Only the first directive found among XFD, EFC and EFD is removed from the token
       		// manager and parsed.
       		if (((efdTokList = tm.delExtraInfo("XFD")) != null)
       				|| ((efdTokList = tm.delExtraInfo("EFC")) != null)
       				|| ((efdTokList = tm.delExtraInfo("EFD")) != null)) {
       			efdExtraInfo = new EfdParser(efdTokList, runtimeEfcCompatibility, error);
       		}
		}

    	tm.ungetToken();
    }

    /**
     * Rejects clauses that conflict with the organization: 716 allows no keys, no non-sequential
     * access, no mass update or rollback, and no collating sequence except for sort files; 676
     * needs a relative key for non-sequential access; 528 needs a record key. It also sets flsu,
     * but only for organization 716.
     */
    private void checks() throws GeneralErrorException
    {
    	switch(organization)
    	{
    	case 716:
    		if( recordKey != null ||
    			relativeKey != null ||
    			altKeys != null ||
    			accessMode != 716 ||
    			massUpdate ||
    			rollback ||
    			(
        				collating != null &&
           				!isSort()
    			)
    		)
            	throw new ClauseClashException(fileName, error, "ORGANIZATION");
            flsu = tm.getOptionList().getOption("-flsu") != null;
    		break;
    	case 676:
    		if(relativeKey == null && accessMode != 716)
        		throw new GeneralErrorException(25, 4, fileName, "RELATIVE KEY", error);

    		if( recordKey != null ||
    			altKeys != null ||
    			paddingChar != null ||
    			addressVar != null ||
    			massUpdate ||
    			rollback ||
    			line ||
    			collating != null
    		)
            	throw new ClauseClashException(fileName, error, "ORGANIZATION");

    		break;
    	case 528:
    		if(recordKey == null)
        		throw new GeneralErrorException(25, 4, fileName, "RECORD KEY", error);

    		if( relativeKey != null ||
    			line ||
    			addressVar != null ||
    			paddingChar != null
    		)
            	throw new ClauseClashException(fileName, error, "ORGANIZATION");
    		break;
    	}
    }

    /**
     * Returns an alternate key whose segments match another key exactly (same count, offsets and
     * lengths), or null. Under -cko or -crko the alternate keys are first re-sorted by segment
     * offsets. A record key at offset 0 with length 10 and an alternate key with the same single
     * segment returns that alternate key.
     */
    private Key checkAltKeys()
    {
		if(altKeys != null)
		{
			int i, x;
			int num = altKeys.getItemNum();

			VariableDeclaration [][] keys = new VariableDeclaration[num+1][];

			// -cko: riordina le chiavi alternate per offset del primo segmento
			if (tm.getOptionList().getOption("-cko") != null) {
				// Each pass moves the key with the smallest first-segment offset into the new
				// list, and the strict less-than keeps the earlier key on ties, so altKeys ends up
				// in ascending order.
				KeyList list = new KeyList();
				while (!altKeys.isEmpty()) {
					Key k, keyFirst = altKeys.getFirst();
					int idx = 0;
					for (k = altKeys.getFirst(); k != null; k = altKeys.getNext()) {
						if (k.getVars()[0].getOffset() < keyFirst.getVars()[0].getOffset()) {
							keyFirst = k;
							idx = altKeys.getCurrentIndex();
						}
					}
					list.addItem(keyFirst);
					keyFirst = altKeys.getAt(idx);
					altKeys.deleteCurrent();
				}
				altKeys = list;
			}
			// -crko: riordina le chiavi alternate per offset di tutti i segmenti
			if (tm.getOptionList().getOption("-crko") != null) {
				KeyList list = new KeyList();
				while (!altKeys.isEmpty()) {
					Key k, keyFirst = altKeys.getFirst();
					int idx = altKeys.getCurrentIndex(), ix;
					k = keyFirst;
					while (k != null) {
						if (k.getVars()[0].getOffset() < keyFirst.getVars()[0].getOffset()) {
							keyFirst = k;
							idx = altKeys.getCurrentIndex();
						} else if (k.getVars()[0].getOffset() == keyFirst.getVars()[0].getOffset()) {
							// On equal first offsets the first later segment that differs decides,
							// and the smaller offset wins.
							for (ix = 1; ix < k.getVars().length; ix++) {
								if (keyFirst.getVars().length > ix && k.getVars()[ix].getOffset() != keyFirst
										.getVars()[ix].getOffset()) {
									if (k.getVars()[ix].getOffset() < keyFirst.getVars()[ix].getOffset()) {
										keyFirst = k;
										idx = altKeys.getCurrentIndex();
									}
									break;
								}
							}
						}
						k = altKeys.getNext();
					}
					list.addItem(keyFirst);
					keyFirst = altKeys.getAt(idx);
					altKeys.deleteCurrent();
				}
				altKeys = list;
			}
			for (i = 0; i < num; i++)
				keys[i] = altKeys.getAt(i).getVars();
			// The record key goes in the last slot, so the outer loop compares it first against
			// every alternate key and then compares each alternate key with those before it.
			keys[num] = recordKey.getVars();

			VariableDeclaration [] key1,key2;
			int j;

			for(i = num; i > 0; i--)
			{
				key1 = keys[i];
				for(j = 0; j < i; j++)
				{
					key2 = keys[j];
					if(key1.length == key2.length )
					{
						int countKeysEqual = 0;
						for(x = 0; x < key1.length; x++)
						{
							if(	key1[x].getOffset() != key2[x].getOffset() ||
									key1[x].getPhisicLen() != key2[x].getPhisicLen()
									)
								break;
						}
						if(x == key1.length)
						{
				    		return altKeys.getAt(j);
						}
					}
				}
			}
		}
		return null;
    }

    /**
     * Keeps the pair consistent: a literal path clears the variable; setOpSysNameVar sets the
     * token from the variable's name.
     */
    public void setOpSysName(Token t)
    {
        opSysName = t;
        opSysNameVar = null;
    }
    public void setOpSysNameVar(VariableName var)
    {
        opSysNameVar = var;
        opSysName=var.name;
    }

    /**
     * Returns the variable's code unless a LENGTH clause was given; in that case, and for literal
     * paths, it returns the literal code.
     */
    public String getPathCode()
    {
        if (opSysNameVar != null && memLengthTk == null) {
            return opSysNameVar.getCode();
        }
    	return tm.getCodeLiteral(opSysName);
    }

    @Override
    public int getLockMode() {
		return lockMode;
	}

    @Override
    public int getLockMode(int legacyDeviceOrganizationAccess) {
        if (lockMode == 0) { //e' stato utilizzato il -cm
            if (legacyDeviceOrganizationAccess == 533)
                return 577;
            else return 472;
        } else {
            return lockMode;
        }
    }

    @Override
    public boolean getMassUpdate() {
		return massUpdate;
	}

    @Override
    public boolean getMultipleRecords() {
		return multipleRecords;
	}

	public void setMultipleRecords(boolean multipleRecords) {
        this.multipleRecords = multipleRecords;
	}

    @Override
    public boolean isWithRollback() {
        return rollback;
    }

    @Override
    public boolean isEncrypted() {
    	return encryption;
    }

    @Override
    public boolean isCompressed() {
    	return compression;
    }
   
    @Override
    public VariableName getFileStatus() {
		return fileStatus;
	}

    @Override
    public boolean hasLockSupport()
    {
		if(classToken != null || classVar != null)
			return true;

		if(organization == 676) return true;
		else if(organization == 528) return true;
		else if (isPrinter) return false;
		else if(addressVar != null) return false;
		else if (line)
		{
			if (flsu)
				return false;
			return true;
		}
		else return true;
    }


	/**
	 * Links both sides: this SELECT points to slct, and slct lists this one, so hasSameRecordArea
	 * is true for both.
	 */
	void setSameRecordArea(Select slct)
	{
        this.sameRecordAreaOf = slct;
        if(slct.masterRecordAreaFor == null)
            slct.masterRecordAreaFor = new Vector();
        slct.masterRecordAreaFor.addElement(this);
	}

    @Override
    public Select getSameRecordArea() {
        return sameRecordAreaOf;
    }

    @Override
    public Vector getMasterRecordAreaFor() {
        return masterRecordAreaFor;
    }

    @Override
    public boolean hasSameRecordArea() {
        return (masterRecordAreaFor != null || sameRecordAreaOf != null);
    }

	@Override
	public VariableName getOpSysNameVar() {
		return opSysNameVar;
	}

	@Override
	public Token getOpSysName() {
		return opSysName;
	}

	@Override
	public boolean isOptional() {
		return optional;
	}

	@Override
	public boolean isFlsu() {
		return flsu;
	}

	@Override
	public boolean isMassUpdate() {
		return massUpdate;
	}

	@Override
	public boolean isLockSet() {
		return isLockSet;
	}

	@Override
	public boolean isRollback() {
		return rollback;
	}

	@Override
	public boolean isMultipleRecords() {
		return multipleRecords;
	}

	@Override
	public Alphabet getAlphabet() {
		return alphabet;
	}

	@Override
	public Key getRecordKey() {
		return recordKey;
	}

	@Override
	public KeyList getAltKeys() {
		return altKeys;
	}

	@Override
	public boolean isExternal() {
		return isExternal;
	}

	@Override
	public Token getClassToken() {
		return classToken;
	}

	@Override
	public VariableName getClassVar() {
		return classVar;
	}

	@Override
	public VariableName getAddressVar() {
		return addressVar;
	}

	@Override
	public Token getFileName() {
		return fileName;
	}

	@Override
	public VariableName getRelativeKey() {
		return relativeKey;
	}

	@Override
	public int getOrganization() {
		return organization;
	}

	@Override
	public int getAccessMode() {
		return accessMode;
	}

	@Override
	public boolean isPrinter() {
		return isPrinter;
	}

	@Override
	public boolean isAssignExt() {
		return assignExt;
	}

	@Override
	public VariableName getUseGiving() {
		return useGiving;
	}

	@Override
	public Token getKeyWord() {
		return keyWord;
	}

	@Override
	public Token getDevice() {
		return device;
	}

	@Override
	public Token getCollating() {
		return collating;
	}

	@Override
	public int getCompressionFactor() {
		return comprCntrlValue;
	}

	@Override
	public IToken getPaddingChar() {
		return paddingChar;
	}

	@Override
	public IVariableName getPaddingCharVar() {
		return paddingCharVar;
	}

	@Override
	public boolean isRecordDelimiterStd1() {
		return recordDelimiterStd1;
	}

	@Override
	public int getReserveArea() {
		return reserveArea;
	}

}
