/*
 * Parses one COBOL SELECT entry from the token stream into per-file settings, validates them, and
 * generates Java source that declares and builds the runtime file object, plus EFD/EFC XML table
 * descriptions. The constructor reads clauses up to the period, hands ASSIGN to assign() and ends
 * with checks(), which tests organization clashes. check(Pcc) must run afterwards, once the FILE
 * SECTION exists, because it binds fd, resolves the alphabet and resets sort. getCode, getName,
 * getEfdCode and getEfcCode all read fd. getCode delegates to getCodeSort, getCodeXml or
 * getCodeFile; each returns a field declaration and appends the matching factory call to the
 * caller's init buffer.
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

/**
 * This class represents the select statement together with all his parts.
 */
public class Select 
	implements CobolToken, ErrorsNumbers, ISelectExtension {

	/**
	 * Program being compiled; code generation reads its options (optionMS, -cm, -cp, the -dc* data
	 * conventions), its factory status and its EasyDB setting from it.
	 */
	private Pcc pc;

	/**
	 * Token source used while parsing; it also supplies the option list, literal code for tokens
	 * and the comment code that getCode prepends.
	 */
	private TokenManager tm;

	/**
	 * Device given in the ASSIGN clause.
	 */
	private Token device;

	/**
	 * Operating system file name.
	 */
	private Token opSysName;
	/** 
	 * Operating system file name given as a data item.
	 */
	private VariableName opSysNameVar; 
	/**
	 * LENGTH token following the ASSIGN data item.
	 */
	private Token memLengthTk;
	/**
	 * Data item giving the length of the memory buffer.
	 */
	private VariableName memLengthVar;
	/**
	 * EFD/XFD infos
	 */
	private EfdParser efdExtraInfo;
	/**
	 * Handed to each key segment's getEfdKeyCode while getEfdCode builds indexed keys, and
	 * searched by getKeysPartsByName; getEfdCode recreates it on every call, and only for INDEXED
	 * files.
	 */
	private StringList efdKeysParts;
	/**
	 * Cached result of getEfdName; filled on the first call and returned unchanged afterwards.
	 */
	private String efdName;

	/**
	 * <b>PADDING CHARACTER</b>.
	 * <dd>[ PADDING [ CHARACTER ] [ IS ]<br>{ literal | FN_literal  | data-name } ]
	 */
	private Token paddingChar;
	/**
	 * Out of spec: accept a data-name with the PADDING CHARACTER clause
	 */
	private VariableName paddingCharVar;

	/** This variable points to the compiler's error routine. */
	private Errors error;

	/**
	 * <b>LOCK MODE</b>.
	 * <br> 290 (AUTOMATIC) if the clause is omitted.
	 * <br> 474 EXCLUSIVE.
	 * <br> 579 MANUAL.
	 * <br> 0 if the mode depends on the open mode.
	 */                        
	private int lockMode = AUTOMATIC;
	/**
	 * Set as soon as a LOCK clause is parsed, whatever mode follows it.
	 */
	private boolean isLockSet;

	/**
	 * true if RECORD DELIMITER STANDARD-1 is set.
	 */                        
	private boolean recordDelimiterStd1;

	/**
	 * n if RESERVE n [AREA][AREAS] is set.
	 */                        
	private int reserveArea = 0;

	/**
	 * [ OPTIONAL ]. 
	 */
	private boolean optional;

	/**
	 * <dd>ORGANIZATION LINE SEQUENTIAL
	 * <br>Marks a file as line-sequential.
	 */                        
	private boolean line;

	/**
	 * <br>Set by the -flsu option for sequential files.
	 */                        
	private boolean flsu;

	/**
	 * Mark a file as MASS-UPDATE.
	 */
	private boolean massUpdate;

	/**
	 * WITH ROLLBACK adds a mark.
	 */
	private boolean rollback;

	/**
	 * LOCK ON MULTIPLE RECORDS.
	 */
	private boolean multipleRecords;

	/**
	 * Explicitly binary sequential file.
	 */
	private boolean explicitBinary;

	/**
	 * <br>Line sequential file assigned to an INPUT/OUTPUT device or to a
	 * card or tape name.
	 */                        
	private boolean trailingSpaces = false;

	/**
	 * <br>The file description; contains the record area
	 */                        
	private FileDescriptor fd;

	/**
	 * File status.
	 * This value is null if clause is omitted.
	 */
	private VariableName fileStatus;


	/**
	 * Second file status data item, read with the -cv option.
	 */
	private VariableName fileStatus2;

	/**
	 * <b>COLLATING SEQUENCE</b>.
	 * <dd>[COLLATING SEQUENCE [IS] alphabet-name]
	 */                        
	private Token collating;

	/**
	 * Alphabet.
	 */                        
	private Alphabet alphabet;

	/**
	 * <br>Record key for indexed file organization
	 */                        
	private Key recordKey;
	/**
	 * <br>Alternate keys for indexed file organization
	 */                        
	private KeyList altKeys;

	/**
	 * Set by setExternal; it appends "Ext" to the factory method name in getCodeFile and stops
	 * check from registering finalize code.
	 */
	private boolean isExternal;

	/**
	 * CLASS literal; either this or classVar (never both, the parser rejects a repeat) makes
	 * getCodeFile use getFileGeneric and makes hasLockSupport return true.
	 */
	private Token classToken;

	/**
	 * CLASS given as a data item instead of a literal; resolved in check and emitted in place of
	 * the literal.
	 */
	private VariableName classVar;

	/**
	 * Data item from ASSIGN ADDRESS [OF]; for sequential files it selects getFileString, for XML
	 * files it is the memory source argument, and it makes hasLockSupport return false.
	 */
	private VariableName addressVar;

	/**
	 * <br>SAME RECORD AREA parent
	 */                        
	private Select sameRecordAreaOf;

	/**
	 * <br>Selects sharing the record area of this one
	 */                        
	private Vector masterRecordAreaFor;

	/**
	 * The SELECT keyword token
	 */                        
	private final Token keyWord;

	/**
	 * <b> WITH COMPRESSION </b>
	 */
	private boolean compression;

	/**
	 * <b> WITH ENCRYPTION </b>
	 */
	private boolean encryption;
	
	/**
	 * <b> Compression factor, from 0 to 100 </b>
	 */
	private int comprCntrlValue = 1;

	/** File name */
	final Token fileName;

	/** RELATIVE KEY data name */
	VariableName relativeKey;

	/**
	 * <b>ORGANIZATION</b>.
	 */
	int organization=SEQUENTIAL;

	/**
	 * Holds the token code RANDOM, SEQUENTIAL or DYNAMIC from ACCESS MODE; checks() rejects
	 * anything other than SEQUENTIAL for sequential organization.
	 */
	int accessMode=SEQUENTIAL;

	/**
	 * Right side of an USE ... GIVING statement
	 */
	VariableName useGiving;
	
	/**
	 * Set by ASSIGN to LINE ADVANCING or to a printer device, and again in check when the FD has
	 * LINAGE; it picks the printer factory and removes lock support.
	 */
	boolean isPrinter;
	Token isPrinterTok = null;
	boolean writeSimple = false;

	/**
	 * First set by ASSIGN to a sort or merge device, then overwritten in check from fd.isSort(),
	 * so parse-time clauses see the ASSIGN value and code generation sees the FD value.
	 */
	private boolean sort;

	/**
	 * Set by ASSIGN EXTERNAL, or by -cax for an unquoted name; the name then becomes a literal,
	 * and getCodeFile emits setAssignExt(true).
	 */
	private boolean assignExt;

	boolean hasBefore;

	/**
	 * Cleared by ASSIGN NOT LINE [ADVANCING]; passed as a boolean literal to Factory.getFileXml.
	 */
	private boolean xmlLineFeed = true;
	
	/**
	 * XML clause state: the DOCUMENT-TYPE is a literal or a data item (at most one is set), and
	 * the two flags record CHECK VALIDITY INPUT and OUTPUT, each of which may be given only once.
	 */
	private boolean xml;
	private Token xmlDocTypeTk;	
	private VariableName xmlDocTypeVn;
	private boolean xmlCheckValidityI,xmlCheckValidityO;

	void setExternal(boolean external) {
    this.isExternal = external;
  }
	@Override
	public boolean isSort() {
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
	 * Printer files accept OPEN I-O only when -cm is set, and line-sequential files accept it
	 * unless -flsu is on; both conditions must hold.
	 */
	boolean allowsOpenIO (){
		return (!isPrinter || pc.options.getOption("-cm") != null)
				&& (!line || !flsu);
	}
	boolean allowsDelete (){
		return (!isPrinter && !line);
	}
	/**
	 * Binds this SELECT to its FD and validates every data item named in the clauses against the
	 * program's data; it must run before any code generation. Each violation throws
	 * GeneralErrorException, and so does a missing FD or a missing FILE SECTION.
	 */
	void check(Pcc pcc) throws GeneralErrorException {
		if(pcc.data != null && pcc.data.fileSec != null){
			fd = pcc.data.fileSec.getFD(fileName.getWord());
		} else {
		  throw new GeneralErrorException(E_MISSING_FD, S_S_ERROR,
		      fileName, fileName.getWord(), error);
		}
		if(fd != null){
			// Finalize code is registered only for non-EXTERNAL files, outside CobolMethod and
			// when the FD is not thread-local; it uses getName, so the emitted call includes any
			// prefixes.
			if(!isExternal && !(pcc instanceof CobolMethod) && 
			    !fd.threadLocal){
				pcc.addFinalizeCode("   " + getName() + ".finalize();" + eol);
			}
			// The FD decides sort status from here on, replacing the value the ASSIGN device gave
			// during parsing.
			sort = fd.isSort();
			if(addressVar != null){
				addressVar.check(pcc);
			}
			if(xmlDocTypeVn != null){
				xmlDocTypeVn.check(pcc);
			}
			if(classVar != null){
				classVar.check(pcc);
			}
			if (opSysNameVar != null) {
				VariableDeclaration v = pcc.getAny(
						opSysNameVar, true, true);
				// An ASSIGN data item with no declaration is created implicitly through getPicX
				// with length 256, from a copy of the token with position reset to zero. It is
				// added to the fixed variables, loaded and marked used, so the check that follows
				// resolves it.
				if(v == null){
					Token t = new Token(opSysName);
					t.setFLN(0);
					t.setOffset(0);
					v = VariableDeclaration.getPicX(pcc, tm, t, 256, null);
					pcc.fixedVars.addItem(v); 
					pcc.loadVariable(v);
					v.setUsed();
				}
				opSysNameVar.check(pcc);
				// LENGTH after ASSIGN is accepted only on XML files whose ASSIGN item is a pointer
				// or handle; otherwise the LENGTH token is reported as an invalid clause.
				if(memLengthTk != null){
					if(!xml || 
							(!opSysNameVar.getVarDecl().isPointer() && 
							 !opSysNameVar.getVarDecl().isHandle())){
						throw new GeneralErrorException(E_INVALID_CLAUSE, S_S_ERROR,
								memLengthTk, memLengthTk.getWord(), error);
					}
				}
				if(memLengthVar != null){
					memLengthVar.check(pcc);
				}
			}
			// A RELATIVE KEY must be an integer item. Leaving it out is tolerated only with
			// sequential access, matching the rule in checks().
			if(organization == RELATIVE){
				if(relativeKey!=null){
					relativeKey.check(pcc);
					VariableDeclaration v = relativeKey.getVarDecl();
					if(!v.isInteger()){
						throw new GeneralErrorException(E_INVALID_KEY, S_S_ERROR,
								fileName, relativeKey.getName(), error);
					}
				} else if (accessMode != SEQUENTIAL){
					throw new GeneralErrorException(E_MISSING_RELATIVE_KEY, S_S_ERROR,
							fileName, fileName.getWord(), error);
				}
			}
			if(paddingCharVar != null){
				paddingCharVar.check(pcc);
			}
			if(fileStatus != null){
				fileStatus.check(pcc);
				VariableDeclaration v = fileStatus.getVarDecl();
				// XML file status must be signed, numeric and not edited. Other files need a
				// two-byte item that is not edited, and numeric only under -cv. For example, PIC
				// XX passes, PIC 99 fails without -cv, and PIC X(3) always fails.
				if(xml){
					if(!v.isNumeric() || v.isEdited() || !v.isSigned()){
						throw new GeneralErrorException(E_SHOULD_BE_SIGNED_NUMERIC, S_S_ERROR,
								fileStatus.name, fileStatus.name.getWord(), error);
					}
				} else {
					if((v.isNumeric() && tm.getOptionList().
							getOption("-cv") == null
							) || v.isEdited || v.phisicLen != 2){
						throw new GeneralErrorException(E_SHOULD_BE_XX, S_S_ERROR,
								fileStatus.name, fileStatus.name.getWord(), error);
					}
				}
			}
			if(fileStatus2 != null){
				fileStatus2.check(pcc);
			}
			// Key items are resolved against the FD's virtual parent record. Alternate keys are
			// checked only when a record key exists, which checks() guarantees for indexed files.
			if(recordKey != null){
				recordKey.check(pcc, fd.getVirtualParent());
				if(altKeys != null){
					Key k = altKeys.getFirst();
					while(k!= null){
						k.check (pcc, fd.getVirtualParent());
						k = altKeys.getNext();
					};
				}
			}
			if (fd.hasLinage()) {
				isPrinter = true;
			}
			// The alphabet is looked up through environment division, configuration section and
			// special names; any missing link leaves alphabet null, which is reported as a missing
			// ALPHABET clause.
			if(collating != null){
				EnvironmentDivision env = pcc.getEnvironmentDivision();
				if(env != null){
					ConfigurationSection config = env.getConfigurationSection();
					if(config != null){
						SpecialNames sn = config.getSpecialNames();
						if(sn != null){
							alphabet = sn.getAlphabet(collating);
						}
				  }
				}
				if(alphabet == null){
					throw new GeneralErrorException(E_MISSING_CLAUSE, S_S_ERROR, fileName, "ALPHABET " +
							collating.getWord(), error);
				}
			}
			// A key with the same segments as another is reported by throwing with warning
			// severity, after all other checks have passed.
			Key k = checkAltKeys ();
			if(k != null){ 
				throw new GeneralErrorException(W_DUPLICATE_KEY_DEFINITION, S_WARNING, fileName, k.keyName.getName(), error);
			}
		} else {
			throw new GeneralErrorException(E_MISSING_FD, S_S_ERROR,
					fileName, fileName.getWord(), error);
		}
		return;
	}

	@Override
  public VariableDeclaration[] getPrimaryKey(){
    if (recordKey != null) {
      return recordKey.getVars();
    } 
    return null;
  }
	
  /**
   * Returns the key whose first segment starts at the given record offset. The record key is tried
   * before the alternate keys, which are tried in list order, and the first match wins. Example:
   * record key at 0 and alternate key at 10 give the alternate key's segments for offset 10;
   * offset 5 gives null.
   */
  VariableDeclaration[] getKeyByOffset (int offset) {
	  VariableDeclaration[] keyArr;
	  if (recordKey!=null && 
	      (keyArr = recordKey.getVars()) != null &&
	      keyArr[0]!=null &&
	      keyArr[0].getOffset() == offset) {
		  return keyArr;
		  
	  } else if (altKeys!=null) {
		  for (Key key=altKeys.getFirst(); key!=null; key=altKeys.getNext()) {
        if ((keyArr = key.getVars()) != null &&
		  			  keyArr[0]!=null &&
            keyArr[0].getOffset() == offset) {
		  			
            return keyArr;
		  			}
		  }
	  }
	  return null;
  }
	
	/**
	 * Matches the key's data-name word exactly, including case; the record key wins over an
	 * alternate key with the same name.
	 */
	VariableDeclaration[] getKeyByName (String keyName) {
    if (recordKey != null && keyName.equals(recordKey.keyName.name.getWord())) {
      return recordKey.getVars();
    } else if (altKeys != null) {
      for (Key key = altKeys.getFirst(); key != null; key = altKeys.getNext()) {
        if (keyName.equals(key.keyName.name.getWord())) {
          return key.getVars();
        }
      }
    }
    return null;
  }

  /**
   * Compares case-insensitively but returns the stored entry in its own spelling, or null when
   * nothing matches; efdKeysParts exists only after getEfdCode has built indexed keys.
   */
  String getKeysPartsByName (String name) {
    String keysParts = null;
    for(String part = efdKeysParts.getFirst(); part != null; 
        part = efdKeysParts.getNext()){
      if(name.equalsIgnoreCase(part)){
        keysParts = part;
        break;
      }
    }
    return keysParts;
  }
	
	public String getEfdCobTrigger () {
	  String cobTrigger = efdExtraInfo != null 
	      ? efdExtraInfo.getCobtrigger()
	      : null;
	  return cobTrigger;
	}
	
	/**
	 * Chooses the table name from the FD's EFD name, then the ASSIGN data item's name, then the
	 * ASSIGN literal, then the file name. Hyphens and dots become underscores and the result is
	 * lowercased in Locale.US. For example, data item WS-PATH gives ws_path. A warning is printed
	 * when a data item is assigned but no EFD name exists.
	 */
	public String getEfdName () {
	  if(efdName == null){
  	  efdName = fd.getEfdName();
  	  if(opSysNameVar != null && efdName == null){
  	    error.print(E_X_INFO_REQUIRED, S_WARNING, fd.fileName, "SELECT");
  	  }
  	  if(efdName == null){
  	    if(opSysNameVar != null){
  	      efdName = opSysNameVar.getName().replace('-', '_')
  	        .replace('.', '_').toLowerCase(Locale.US);
  	    } else if(opSysName != null){
  	      efdName = opSysName.getCode().replace('-', '_')
            .replace('.', '_').toLowerCase(Locale.US);
  	    } else {
  	      efdName = fd.fileName.getCode().replace('-', '_')
            .replace('.', '_').toLowerCase(Locale.US);
  	    }
  	  }
  	  // File.getName keeps only the part after the last path separator, so a name built from a
  	  // path-like literal drops its directories.
  	  efdName = new File(efdName).getName();
	  }
	  return efdName;
	}
	
	/**
	 * Return the name of this select, prefixed by the thread local
	 * container when needed.
	 */
	@Override
  public String getName() {
		String ret = "";
		if(fd != null && fd.threadLocal){
			ret += "$my_thloc_stg$.";
		}
		// under -big, the nested programs reach the files of their outermost program through it
		return (fd != null && fd.getPcc() instanceof CobolProgram && ((CobolProgram) fd.getPcc()).codingNested
				? CobolProgram.PROGRAM_FIELD_NAME + "." : "") + ret + getBaseName();
	}
	
	/**
	 * Return the base name of this select.
	 */
	String getBaseName() {
		// "file$" plus the COBOL file name, with each hyphen replaced by Pcc.hyphenRepl so the
		// result is a Java identifier; every generated name for this file derives from it.
		return "file$" + fileName.getWord().replace('-', Pcc.hyphenRepl);
	}

	/**
	 * Return the name of the buffer of the current select.
	 */
	@Override
  public String getMemBufName() {
		// The buffer name is the base name with "$0" appended.
		return getBaseName () + "$0";
	}
	/**
	 * Writes the unique names of the key's segments separated by commas, with no trailing comma;
	 * vars[0] is written before any length test, so the key must have at least one segment.
	 */
	private void addKey(StringBuffer buf, Key k) {
	    VariableDeclaration[] vars;
	    vars = k.getVars();
	    for(int i = 0;;){
	      buf.append(vars[i].getUnivoqueName());
	      i++;
	      if(i >= vars.length){
	        break;
	      }
	      buf.append(",");
	    };
	  }
	/**
	 * Flattens a key item into leaf items. An item that has children, not all of level 88 or 78,
	 * is replaced by its children recursively; any other non-null item is added as is. Example: a
	 * group with a 05 child and an 88 child counts 1 of 2, so it is expanded, and both childless
	 * children are added.
	 */
	private static void addToVec (Vector v, VariableDeclaration vdecl) {
    boolean group = false;
    // choose wheter to use the parent or children as
    // a key part

    if(vdecl != null && vdecl.children.getItemNum() > 0){
      group = true;

      // calc number of 88 or 78
      int levelNum = 0;
      for (VariableDeclaration a = vdecl.children.getFirst ();
      a != null; a = vdecl.children.getNext ()) {
        if (a.level==88 || a.level==78) levelNum++;
      };

      //group only if num of 88 != n of children
      if (vdecl.children.getItemNum() == levelNum) group = false;
    }

    if(vdecl!=null){

      if (!group) {
        v.addElement(vdecl);
      } else {
        for(VariableDeclaration f = vdecl.children.getFirst(); f != null;
            f = vdecl.children.getNext ()){
          addToVec (v,f);
        };
      }
    }
  }


    /**
     * Returns an empty array unless the organization is INDEXED. Otherwise it collects the
     * flattened record key fields, then those of each alternate key, in order; a field shared by
     * two keys appears twice.
     */
    VariableDeclaration[] getAllKeyFields () {
      VariableDeclaration[] ret = new VariableDeclaration[0];
      if (organization==INDEXED) {
        Vector v = new Vector();
        VariableDeclaration[] vdecl = recordKey.getVars();
        for (int i = 0; i < vdecl.length; i++) {
          addToVec(v,vdecl[i]);
        }
        if (altKeys != null) {
          for (Key key = altKeys.getFirst(); key != null; key = altKeys.getNext()) {
            vdecl = key.getVars();
            for (int i = 0; i < vdecl.length; i++) {
              addToVec(v,vdecl[i]);
            }
          }
        } 
        ret = new VariableDeclaration[v.size()];
        for (int i=0; i<ret.length; i++) 
          ret[i]=(VariableDeclaration)v.elementAt(i); 
      }
      return ret;
    }

  /**
   * Writes one key element with segCount and duplicate attributes, then the hints whose index
   * equals keyIdx (1 is the record key, 2 and up are alternate keys in list order), then offset
   * and size per segment, then each segment's key code.
   */
  private void addEfdKey(StringBuffer buf, Key k, int keyIdx, String eol) 
	    throws GeneralErrorException {
	    VariableDeclaration[] vars;
	    vars = k.getVars();
	    boolean noErr = true;
	    int idx = 0;
	    Vector hints = fd.getHints();

	    buf.append(" <key segCount='");
	    buf.append(vars.length);
	    buf.append("' duplicate='");
	    buf.append(k.duplicates);
	    buf.append("'>");
	    buf.append(eol);
	    // A hint carries its string when it has one and its number otherwise.
	    if(hints != null){
	      for(Enumeration e = hints.elements(); e.hasMoreElements();){
	        EfdHint h = (EfdHint) e.nextElement();
	        if(keyIdx == h.getIdx()){
	          buf.append(" <hint ");
	          if(h.getString() != null){
	            buf.append("string='");
	            buf.append(h.getString());
	          } else {
	            buf.append("idx='");
	            buf.append(h.getNumber());
	          }
	          buf.append("'/>");
	          buf.append(eol);
	        }
	      }
	    }


	    for (int i = 0; i < vars.length; i++) {
	      buf.append("  <segment offset='");
	      buf.append(vars[i].getOffset());
	      buf.append("' size='");
	      buf.append(vars[i].getPhisicLen());
	      buf.append("'/>");
	      buf.append(eol);
	    };

	    for (int i = 0; i < vars.length; i++) {
	      if(!vars[i].getEfdKeyCode(buf, eol, vars, efdKeysParts)){
	        noErr=false;
	      }
	    };
	    // When any segment fails to produce key code, EasyDB mode stops with an invalid format
	    // error; otherwise a placeholder part naming the error is written so the table is still
	    // produced.
	    if(noErr == false){
	      if(pc.isEasyDBActivated()){
	        throw new GeneralErrorException(E_XML_INVALID_FORMAT, S_S_ERROR,
	            fileName, fileName.getWord(), error);
	      }
	      buf.append("<part name='!!!!Error in FD'/>" + eol);
	    }
	    buf.append(" </key>");
	    buf.append(eol);
	  }   

  /**
   * Same layout as addEfdKey but without hints, using getEfcKeyCode; a failed segment always
   * yields the placeholder part and never an exception.
   */
  private void addEfcKey(StringBuffer buf, Key k, String eol) {
    VariableDeclaration[] vars = k.getVars();
    boolean noErr = true;

    buf.append(" <key segCount='");
    buf.append(vars.length);
    buf.append("' duplicate='");
    buf.append(k.duplicates);
    buf.append("'>");
    buf.append(eol);

    for(int i = 0; i < vars.length; i++){
      buf.append("  <segment offset='");
      buf.append(vars[i].getOffset());
      buf.append("' size='");
      buf.append(vars[i].getPhisicLen());
      buf.append("'/>");
      buf.append(eol);
    };

    for(int i = 0; i < vars.length; i++){
      if(!vars[i].getEfcKeyCode(buf, eol, true)){
        noErr=false;
      }
    };
    if(noErr == false){
      buf.append("<part name='!!!!Error in FD'/>" + eol);
    }
    buf.append(" </key>");
    buf.append(eol);
  }

	@Override
	public boolean hasLinage() {
		return fd != null && fd.hasLinage();
	}
	/**
	 * Generate the declaration code of this select; the initialization
	 * code is appended to initCode.
	 */
  public String getCode(StringBuffer initCode) {
		String code;
		if(fd.isSort()){
			code = getCodeSort(initCode);
		} else if(xml){
			code = getCodeXml(initCode);
		} else {
			code = getCodeFile(initCode);
		}
		if (keyWord != null) {
			code = tm.getCommentCode (keyWord, "   ") + code;
		}
		return code;
	}

  /**
   * Declares a CobolSort field and appends Factory.getSort with the file name, the path, the FD's
   * virtual parent record, recordMin, then the status or null, and finally an optional
   * collatingSequence call. Under optionMS the record is referenced by its unique name, otherwise
   * by its declaration name.
   */
  public String getCodeSort(StringBuffer initCode) {
    StringBuffer sb = new StringBuffer();
    sb.append("/* [SELECT] */" + eol);
    sb.append("   CobolSort ");
    String name = getBaseName();
    sb.append(name);
    sb.append(";");
    sb.append(eol);

    initCode.append(name);
    initCode.append("=Factory.getSort (");
    initCode.append("\"");
    initCode.append(fileName.getWord());
    initCode.append("\",");
    if(opSysNameVar != null){
      initCode.append(opSysNameVar.getCode());
    } else {
      initCode.append(tm.getCodeLiteral(opSysName));
    }
    initCode.append(",");
    if (pc.optionMS) {
      initCode.append(fd.getVirtualParent().getUnivoqueName());
    } else {
      initCode.append(fd.getVirtualParent().getDeclUnivoqueName());
    }
    initCode.append(",");
    initCode.append(fd.recordMin);
    // Once check has run, sort equals fd.isSort(), which is true on this path, so the status
    // argument is present after check.
    if(sort){
      initCode.append(",");
      if(fileStatus != null){
        initCode.append(fileStatus.getCode());
      } else {
        initCode.append("null");
      }
    }
    initCode.append(")");
    if (alphabet!=null) {
      initCode.append(".collatingSequence (");
      initCode.append(alphabet.getDeclUnivoqueNameBytes());
      initCode.append(")");
    }
    initCode.append(";");
    initCode.append(eol);
    return sb.toString();
  }

	/**
	 * Builds the table element, then keys for indexed files, then the FD's field layout. Attribute
	 * values are written inside single quotes, and each append closes the previous attribute's
	 * quote.
	 */
	public String getEfdCode() throws GeneralErrorException {
		StringBuffer buf = new StringBuffer();
		if(efdExtraInfo != null && efdExtraInfo.getComment() != null){
			buf.append(efdExtraInfo.getXmlComment() + eol);
		}
		buf.append("<table name='");
		buf.append(getEfdName());
		buf.append("' type='");
		switch (organization) {
		case INDEXED:
			buf.append("idx");
			break;
		case RELATIVE:
			buf.append("rel");
			break;
		default:
			buf.append("seq");
		}
		int currentRecLen = fd.getMaxRecLen();
		buf.append("' maxRecLen='");
		buf.append(currentRecLen);
		buf.append("' minRecLen='");
		// minRecLen comes from fd.getMinRecLen under -crv; otherwise a recordMin of 0 means fixed
		// length. For example, maxRecLen 120 with recordMin 0 gives 120, and with recordMin 80
		// gives 80.
		if (tm.getOptionList().getOption("-crv") != null) {
		  buf.append(fd.getMinRecLen(currentRecLen));
		}
		else if (fd.recordMin == 0) {
			buf.append(currentRecLen);
		}
		else {
			buf.append(fd.recordMin);
		}


		// The temporary type from the extra EFD info takes precedence over the FD's own type.
		if(efdExtraInfo != null && efdExtraInfo.isTemporary()){
			buf.append("' temporary='" + efdExtraInfo.getTemporaryType());
		} else if(fd != null && fd.getEfdTemporaryType() != null){
			buf.append("' temporary='" + fd.getEfdTemporaryType());
		}

		// keyCount is the number of alternate keys plus one for the record key, and efdKeysParts
		// is reset before the keys are written so only this table's parts are collected.
		if (organization == INDEXED) {
			buf.append("' keyCount='");
			if (altKeys != null){
			  buf.append(altKeys.getItemNum() + 1);
			} else {
				buf.append("1");
			}
			buf.append( "'>");

			buf.append(eol);
			int keyIdx = 1;
			efdKeysParts = new StringList();
			addEfdKey(buf, recordKey, keyIdx, eol);
			if (altKeys != null) {
				for (Key k = altKeys.getFirst(); k != null; k = altKeys.getNext()) {
					keyIdx++;
					addEfdKey(buf, k, keyIdx, eol);
				}
			}
		}
		else {
			buf.append("'>");
		}
		fd.getEfdCode(buf, eol, "");

		buf.append("</table>");

		buf.append(eol);
		return buf.toString();
	}

  /**
   * Same table layout as getEfdCode but with no type, temporary or keyCount attribute, and with no
   * hints. A dataConvention attribute is added from the first of -dca, -dcd, -dcm and -dcmi that
   * is set, and the start tag is closed before the keys.
   */
  public String getEfcCode() {
    StringBuffer buf = new StringBuffer();
    if(efdExtraInfo != null && efdExtraInfo.getComment() != null){
      buf.append(efdExtraInfo.getXmlComment() + eol);
    }
    buf.append("<table name='");
    buf.append(getEfdName());
    int currentRecLen = fd.getMaxRecLen();
    buf.append("' maxRecLen='");
    buf.append(currentRecLen);
    buf.append("' minRecLen='");
    if (tm.getOptionList().getOption("-crv") != null) {
      buf.append(fd.getMinRecLen(currentRecLen));
    }
    else if (fd.recordMin == 0) {
      buf.append(currentRecLen);
    }
    else {
      buf.append(fd.recordMin);
    }
    
    buf.append("'");
    if (pc.options.getOption ("-dca") != null) {
    	buf.append (" dataConvention=\"-dca\"");
    } else if (pc.options.getOption ("-dcd") != null) {
    	buf.append (" dataConvention=\"-dcd\"");
    } else if (pc.options.getOption ("-dcm") != null) {
    	buf.append (" dataConvention=\"-dcm\"");
    } else if (pc.options.getOption ("-dcmi") != null) {
    	buf.append (" dataConvention=\"-dcmi\"");
    }
    buf.append (">");
    buf.append(eol);
    
    if (organization == INDEXED) {
      addEfcKey(buf, recordKey, eol);
      if (altKeys != null) {
        for (Key k = altKeys.getFirst(); k != null; k = altKeys.getNext()) {
          addEfcKey(buf, k, eol);
        }
      }
    }
    fd.getEfcCode(buf, eol, "");

    buf.append("</table>");
    buf.append(eol);
    return buf.toString();
  }

  /**
   * Declares an XmlFile field, static inside a factory, and appends Factory.getFileXml with the
   * file name, the first record, a memory source, the line-feed flag and the document type, or
   * null for each one missing.
   */
  public String getCodeXml(StringBuffer initCode) {
    StringBuffer sb = new StringBuffer();
    sb.append("/* [SELECT] */" + eol);
    sb.append("   ");
    if(pc.isFactory()){
      sb.append("static ");
    }
    sb.append("XmlFile ");
    String name = getBaseName();
    sb.append(name);
    sb.append(";");
    sb.append(eol);

    initCode.append(name);
    initCode.append("=");
    initCode.append("Factory.getFileXml");
    initCode.append(" (");
    initCode.append("\"");
    initCode.append(fileName.getWord());
    initCode.append("\",");
    if (pc.optionMS) {
      initCode.append(fd.getFirstRecord().getUnivoqueName());
    } else {
      initCode.append(fd.getFirstRecord().getDeclUnivoqueName());
    }
    initCode.append(",");
    // The memory source is the ADDRESS item, or, when LENGTH was given, a window over the ASSIGN
    // item of that length (a new PicX over its address under -cp, otherwise sub(1, length) of its
    // id). LENGTH is parsed only after an ASSIGN data item, so opSysNameVar is set here.
    if(addressVar != null){
    	initCode.append(addressVar.getCode());
    } else if(memLengthVar != null){
    	if (pc.getOption ("-cp") != null){
        initCode.append("new PicX(");
        initCode.append(opSysNameVar.getCode());
        initCode.append(".getAddress(), ");
        initCode.append(memLengthVar.getCode());
        initCode.append(".toint())");
    	} else {
        initCode.append("((CobolVar) ");
        initCode.append(opSysNameVar.getCode());
        initCode.append(".getId()).sub(1, ");
        initCode.append(memLengthVar.getCode());
        initCode.append(".toint())");
    	}
    } else {
      initCode.append("null");
    }
    initCode.append(",");
    initCode.append(xmlLineFeed);
    initCode.append(",");
    if(xmlDocTypeTk != null){
      initCode.append(tm.getCodeLiteral(xmlDocTypeTk));
    } else if(xmlDocTypeVn != null){
      initCode.append(xmlDocTypeVn.getCode());
    } else {
      initCode.append("null");
    }
    initCode.append(");");
    initCode.append(eol);
    return sb.toString();
  }

  /**
   * Declares a CobolFile field (static inside a factory) and appends the factory call, followed by
   * chained calls for keys, relative key, linage, assign-external and code set, then optional
   * compression and trailing-space statements.
   */
  public String getCodeFile(StringBuffer initCode) {
    StringBuffer sb = new StringBuffer();
    sb.append("/* [SELECT] */" + eol);
    if (pc.isFactory()) {
      sb.append("   static CobolFile ");
    } else {
      sb.append("   CobolFile ");
    }
    String name = getBaseName();
    sb.append(name);
    sb.append(";");
    sb.append(eol);

    initCode.append(name);
    initCode.append("=");
    
    // The factory is chosen in this order: CLASS gives the generic file, then relative, then
    // indexed. Sequential files then pick printer (MF variant under -cm), ADDRESS string file,
    // line sequential (getFileLineSeq under -flsu, else getFileLineSeq8bit), or plain sequential.
    if (classToken != null || classVar != null) {
    	initCode.append("Factory.getFileGeneric");
    }
    else if (organization == RELATIVE) {
      initCode.append("Factory.getFileRelative");
    }
    else if (organization == INDEXED) {
      initCode.append("Factory.getFileIndexed");      
    }
    else {
      if(isPrinter){
      	if (tm.getOptionList().getOption("-cm") != null) {
        	initCode.append("Factory.getFilePrinterMF");
      	} else {
        	initCode.append("Factory.getFilePrinter");
      	}
      } 
      else if (addressVar != null) {
      	
      	initCode.append("Factory.getFileString");
      }
      else if(line){
        if (flsu)
          initCode.append("Factory.getFileLineSeq");
        else
          initCode.append("Factory.getFileLineSeq8bit");
      } else {
        initCode.append("Factory.getFileSequential");
      }
    }    
    if(isExternal)
      initCode.append("Ext");
    initCode.append(" (");
    initCode.append("\"");
    initCode.append(fileName.getWord());
    initCode.append("\",");
    // The arguments begin with the quoted COBOL name, the FD's maximum record length, the first
    // record (naming depends on optionMS) and recordMin; the status argument is present only for
    // sort FDs.
    initCode.append(fd.getMaxRecLen());
    initCode.append(",");
    if (pc.optionMS) {
      initCode.append(fd.getFirstRecord().getUnivoqueName());
    } else {
      initCode.append(fd.getFirstRecord().getDeclUnivoqueName());
    }
    initCode.append(",");

    initCode.append(fd.recordMin);
    if(sort){
      initCode.append(",");
      if(fileStatus != null){
        initCode.append(fileStatus.getCode());
      } else {
        initCode.append("null");
      }
    }
    initCode.append(",");
    initCode.append(optional);
    
    // ADDRESS files also pass the memory item and whether the file is line sequential.
    if (addressVar != null) {
    	initCode.append(",");
    	initCode.append(addressVar.getCode());
    	initCode.append(",");
    	if (line) {initCode.append("true");}
    	else initCode.append("false");
    }
    
    // Keyed organizations always receive an access constant. Generic CLASS files always receive
    // one too, OR-ed with an organization constant and followed by the class name. For example,
    // CLASS "x" on a sequential file gives
    // ",CobolFile.ACCESS_SEQUENTIAL|CobolFile.ORG_SEQUENTIAL," and then the literal.
    if (organization == RELATIVE || organization == INDEXED) {
      switch(accessMode){
        case DYNAMIC:
          initCode.append(",CobolFile.ACCESS_DYNAMIC");
          break;
        case RANDOM:
          initCode.append(",CobolFile.ACCESS_RANDOM");
          break;
        default:
          initCode.append(",CobolFile.ACCESS_SEQUENTIAL");
      }
    } else {
    	if (classToken != null || classVar != null) {
        initCode.append(",CobolFile.ACCESS_SEQUENTIAL");
    	}
    }
    if (classToken != null || classVar != null) {
    	if (organization == RELATIVE) {
    		initCode.append("|CobolFile.ORG_RELATIVE");
    	}
    	else if (organization == INDEXED) {
    		initCode.append("|CobolFile.ORG_INDEXED");      
      }
    	else {
    		if (line) { initCode.append("|CobolFile.ORG_LINE_SEQUENTIAL");}
    		else {initCode.append("|CobolFile.ORG_SEQUENTIAL");}
    	}
    	initCode.append(",");
    	if (classVar != null) {
    		initCode.append(classVar.getCode());
    	}
    	else {
				initCode.append(tm.getCodeLiteral(classToken));
			}
    }
    initCode.append(")");
    // Each key becomes a chained key(new CobolVar[] {...}, duplicates) call, record key first; the
    // collating sequence is chained only for indexed files here.
    if (organization == INDEXED) {
      initCode.append(".key(new CobolVar[] {");
      addKey(initCode, recordKey);
      initCode.append("},");
      initCode.append(recordKey.duplicates);      
      initCode.append(")");

      if (altKeys!=null) {
        for (Key k = altKeys.getFirst(); k != null; k = altKeys.getNext()) {
          initCode.append(".key(new CobolVar[] {");
          addKey(initCode, k);
          initCode.append("},");
          initCode.append(k.duplicates);
          initCode.append(")");
        }
      }
      if (alphabet != null) {
        initCode.append(".collatingSequence (");
        initCode.append(alphabet.getDeclUnivoqueNameBytes());
        initCode.append(")");      
      } 
    } else if (organization == RELATIVE) {
      if (relativeKey != null) {
        initCode.append(".relativeKey (");
        // For thread-local FDs the relative key's class prefix is turned off just while its code
        // is produced, then restored, so other uses of the item keep the prefix.
        if(fd.threadLocal){
          relativeKey.getVarDecl().noCobolClassPfx = true;
          initCode.append(relativeKey.getCode());
          relativeKey.getVarDecl().noCobolClassPfx = false;
        } else {
          initCode.append(relativeKey.getCode());
        }
        initCode.append(")");
      }
    }
    
    if (fd.hasLinage()) {
			initCode.append(".");
			fd.getLinageCode (initCode);
		}
    
    if(assignExt){
      initCode.append(".setAssignExt(true)");
    }
    Alphabet cset = fd.getCodeSet();
    if(cset != null){
      initCode.append(".setCodeSet(");
      initCode.append(cset.getDeclUnivoqueNameBytes());
      initCode.append(")");
    }
    initCode.append(";");
    initCode.append(eol);
    // The compression factor is set in a separate statement after the initializer; without
    // COMPRESSION CONTROL VALUE it stays at 1.
    if (isCompressed()) {
      initCode.append(name);
      initCode.append(".setCompressionFactor(" + getCompressionFactor () + ");");
      initCode.append(eol);
    }
    // Trailing spaces are requested through a cast whose target class depends on -flsu; printer
    // files skip it even when the flag was set.
    if(trailingSpaces && !isPrinter){
    	if (flsu){
        initCode.append("((LineSeqFile)");
    	}
    	else {
        initCode.append("((LineSequentialDFile)");
    	}
      initCode.append(name);
      initCode.append(").setTrailingSpaces();");
      initCode.append(eol);
    }
    return sb.toString();
  }

  /**
   * Dumps the parsed clauses as Java comments; a lock mode of 0 prints as NULL, and data items
   * contribute their generated code after a label comment.
   */
  public String getCodeDebug() {
    StringBuffer c = new StringBuffer();

    c.append("/* [SELECT] */"+eol);
    c.append("/* fileName = ["+fileName.getWord()+"] */"+eol);
    c.append("/* optional = "+optional+" */"+eol);
    
    if (device!=null)
      c.append("/* device = ["+device.getWord()+"] */"+eol);
    if (opSysName!=null) 
      if (opSysNameVar==null)      
        c.append("/* opSysNam = ["+opSysName.getWord()+"] */"+eol);
      else
        c.append("/* opSysNam */"+eol+opSysNameVar.getCode());
    c.append("/* organization = "+(
            organization == RELATIVE ? "RELATIVE */" :
            organization == INDEXED ? "INDEXED */" : "SEQUENTIAL */"
    )+eol);

    c.append("/* access mode = "+(accessMode==RANDOM ?
            "RANDOM */" : accessMode==DYNAMIC ? "DYNAMIC */" : "SEQUENTIAL */")+eol);
    if (relativeKey!=null)
        c.append("/* relativeKey */"+eol+relativeKey.getCode());
    if (recordKey!=null)
      c.append("/* recordKey */"+eol+recordKey.getCode());
    if (altKeys!=null) {
      for (Key k = altKeys.getFirst(); k != null; k = altKeys.getNext()) {
          c.append("/* altKey */"+eol+k.getCode());
      }
    }
    if (paddingChar!=null) 
      if (paddingCharVar==null)      
        c.append("/* paddingChar = ["+paddingChar.getWord()+"] */"+eol);
      else
        c.append("/* paddingCharVar */"+eol+paddingCharVar.getCode());
    if (reserveArea > 0)
        c.append("/* reserveArea = "+reserveArea+" */"+eol);
    if (fileStatus!=null)
        c.append("/* fileStatus */"+eol+fileStatus.getCode());
    if (collating!=null)
        c.append("/* collating = "+collating.getWord()+" */"+eol);

    c.append("/* lock mode = "+ (
            lockMode==MANUAL ? "MANUAL */" : 
        lockMode==EXCLUSIVE ? "EXCLUSIVE */" : 
        lockMode==AUTOMATIC ? "AUTOMATIC */" : "NULL */")+eol);
    c.append("/* multipleRecords = "+multipleRecords+" */"+eol);
    c.append("/* mass-update = "+massUpdate+" */"+eol);
    c.append("/* rollback = "+rollback+" */"+eol);
    return c.toString();
  }
	
	/**
	 * Return the first record of the file description.
	 */
	@Override
	public VariableDeclaration getFirstRecord() {
		return fd.getFirstRecord();
	}

	/**
	 * Return the file description.
	 */
	@Override
  public FileDescriptor getFD() {
		return fd;
	}


	/**
	 * Creates a dummy Select.
	 */
	Select() {
		keyWord = new Token (SELECT, "SELECT",0,0,"");
		fileName = new Token (USERNAME,"dummy",0,0,"");
	}


	/**
	 * Parses a SELECT statement.
	 */
	public Select(Pcc pcc, TokenManager tm, Errors errors)
			throws GeneralErrorException, EndOfProgramException {
		Token t;
		boolean multipleRecordsDefault;
		boolean assign = false;

		this.tm = tm;
		this.error = errors;
		pc = pcc;

		multipleRecordsDefault = (this.tm.getOptionList().getOption("-fl") == null);
		if (this.tm.getOptionList().getOption("-fm") != null) {// -- LOCK ON MANUAL
			lockMode = MANUAL;
		}
		else if (this.tm.getOptionList().getOption("-cm") != null) {	
			lockMode = 0;
		} else if (this.tm.getOptionList().getOption("-ci") != null) {
			lockMode = MANUAL;
			multipleRecords = true;
		}

		// The caller has already consumed SELECT, so it is pushed back and read again to keep the
		// keyword token for comments and errors.
		this.tm.ungetToken();
		keyWord = this.tm.getToken();

		t = this.tm.getToken();

		// NOT OPTIONAL is consumed but leaves optional false, the same as omitting it.
		if (t.getToknum() == NOT) {
			t = this.tm.getToken();
			if (t.getToknum() != OPTIONAL) {
				throw new ExpectedFoundException(t, this.error, "OPTIONAL");
			}

			t = this.tm.getToken();
		} else if (t.getToknum() == OPTIONAL) {
			optional = true;
			t = this.tm.getToken();
		}

		if (t.getToknum() != USERNAME) {//FILE IDENT
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, t, t.getWord(), this.error);
		}
		this.fileName = t;

		t = this.tm.getToken();
		// Each case consumes exactly its own clause, pushing back any lookahead, so the read at
		// the bottom of the loop lands on the next clause keyword; an unknown keyword throws.
		while (t.getToknum() != DOT) {//period
			switch (t.getToknum()) {

			case ACCESS: {
				Token t1 = tm.getToken ();
				if (t1.getToknum () == MODE) {
					t1 = tm.getToken();	
				}
				if (t1.getToknum () == IS) {
					t1 = tm.getToken();	
				}
				switch (t1.getToknum ()) {
					case RANDOM:
					case SEQUENTIAL:
					case DYNAMIC: {
						accessMode = t1.getToknum();
					}
					break;
					default:
						throw new SyntaxErrorException(t1, t1.getWord(), error);
				}
				break;
			}

			// RECORD, KEY and IS are optional; the final push-back leaves the key's data name as
			// the next token, so Key reads it from the right place whether or not IS was present.
			case ALTERNATE: {
				Token t1 = tm.getToken (); 
				if (t1.getToknum () == RECORD) {
					t1 = tm.getToken (); 
				}
				if (t1.getToknum () == KEY) {
					t1 = tm.getToken (); 
				}
				if (t1.getToknum () == IS) {
					tm.getToken (); 
				}
				tm.ungetToken ();
				if (altKeys==null) altKeys = new KeyList();
				altKeys.addItem(new Key (tm, error, false));
				break;
			}

			case ASSIGN:
				assign = true;
				assign();
				break;

			// The token after BINARY is skipped without inspection.
			case BINARY: {// explicit binary organization
				explicitBinary = true;
				tm.getToken();
				break;
			}

			case CLASS:
				if (classToken != null || classVar != null) {
					throw new GeneralErrorException(E_REPEATED_OPTION, S_S_ERROR,
						t, t.getWord(), error);
				}
				t = this.tm.getToken();
				if (t.getToknum() == IS) {
					t = this.tm.getToken();
				}
				if (t.getToknum() == STR_LITERAL) {
					classToken = t;
				}
				else if (t.getToknum() == USERNAME) {
					tm.ungetToken();
					classVar = VariableName.get(tm, error);
				}
				else {
					throw new GeneralErrorException(E_STR_VALUE_EXPECTED, S_S_ERROR, t, t.getWord(), error);
				}
				break;

			case COMPRESSION: {
				t = tm.getToken ();
				if (t.getToknum() == CONTROL) {
					t = tm.getToken ();
				}
				if (t.getToknum() == VALUE) {
					t = tm.getToken ();
				}
				if (t.getToknum() == IS) {
					t = tm.getToken ();
				}
				// cobol int constant
				if (!Token.isIntLit(t)) {
					throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR, t,
						t.getWord(), error);
				}
				try {
					comprCntrlValue = Integer.parseInt(t.getWord());
					if (comprCntrlValue < 0 || comprCntrlValue > 100) {
						throw new NumberFormatException ();
					}
				}
				catch (NumberFormatException e) {
					throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR, t,
						t.getWord(), error);
				}
				break;
			}

			// COLLATING must be followed by SEQUENCE and then reaches the SEQUENCE case, which
			// reads the optional IS and the alphabet name.
			case COLLATING:
			  t = this.tm.getToken();
			  if (t.getToknum() != SEQUENCE) {
					throw new SyntaxErrorException(t, t.getWord(), error);
			  }
			  // fall through
			case SEQUENCE: {
			  t = this.tm.getToken();
			  if (t.getToknum() == IS) {
			  	t = this.tm.getToken();
			  }
			  collating = t;
				if (t.getToknum() != USERNAME) {//ident
					throw new SyntaxErrorException(t, t.getWord(), error);
				}
				break;
			}

			case PADDING: {//PADDING [CHARACTER]
				t = tm.getToken ();
				if (t.getToknum () == CHARACTER) {
					t = tm.getToken ();
				}
				if (t.getToknum () == IS) {
					t = tm.getToken ();
				}
				// paddingChar always keeps the first token; for a data name it is also parsed as a
				// variable into paddingCharVar, while a literal is kept only as the token.
				paddingChar = t;
				if (t.getToknum() == STR_LITERAL) {
					// literal padding character
				}
				else if(t.getToknum() == USERNAME){
					tm.ungetToken();
					paddingCharVar = VariableName.get(tm, error);
 				} else {
					throw new GeneralErrorException(E_STR_VALUE_EXPECTED, S_S_ERROR, t, t.getWord(), error);
				}
				break;
			}

			// These arrive after ORGANIZATION [IS], which is handled separately, or stand alone;
			// LINE before SEQUENTIAL has already set the line flag.
			case INDEXED:
			case SEQUENTIAL:
				organization = t.getToknum();
				break;

			// RELATIVE is either the organization or a RELATIVE KEY clause: KEY, IS or a user name
			// next means the key, and that path leaves organization unchanged. For example,
			// ORGANIZATION RELATIVE RELATIVE KEY IS K sets the organization on the first word and
			// the key on the second.
			case RELATIVE: {
				Token t1 = tm.getToken ();
				if (t1.getToknum () != KEY && // KEY IS
						t1.getToknum() != IS &&
						t1.getToknum() != USERNAME) {
					tm.ungetToken ();
					organization = RELATIVE;
					break;
				}
				if (t1.getToknum () == KEY) {// RELATIVE KEY
					t1 = tm.getToken ();
				}
				if (t1.getToknum () == IS) {// RELATIVE KEY IS
					t1 = tm.getToken ();
				}
				tm.ungetToken ();
				relativeKey = VariableName.get(tm, error);
				if(relativeKey==null){
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, t1, t1.getWord(), error);
				}
				break;
			}

			// RESERVE takes an integer literal, and the AREA or AREAS word after it is optional.
			case RESERVE: {//RESERVE AREA AREAS
				t = tm.getToken ();
				if (Token.isIntLit(t)) {	
				  reserveArea = Integer.parseInt (t.getWord ());
				  
				  Token t1 = tm.getToken ();
				  if (t1.getToknum () != AREA && t1.getToknum () != AREAS ) {
				    tm.ungetToken ();
				  }
				} else {
				  throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR, t, t.getWord(), error);
				}
				break;
			}

			// RECORD DELIMITER [IS] STANDARD-1 only sets a flag; otherwise [KEY] [IS] introduces
			// the record key, and a second record key is an error.
			case RECORD:
			case RECORDS:
				t = tm.getToken ();
				if (t.getToknum () == DELIMITER){
					Token t1 = tm.getToken();
					if (t1.getToknum () == IS) {
						t1 = tm.getToken();
					}
					if (t1.getToknum () != STANDARD_1) {
						throw new UnexpectedTokenException(t1,error);
					}
					recordDelimiterStd1 = true;
					break;
				}
				if (t.getToknum () == KEY) {
					t = tm.getToken ();
				}
				if (t.getToknum () == IS) {
					t = tm.getToken ();
				}
				tm.ungetToken ();
				if (recordKey != null) {
					throw new GeneralErrorException(E_DUPLICATE_KEY, S_S_ERROR, t, t.getWord(), error);
				}
				recordKey = new Key (tm, error, true);
				break;						

			// WITH accepts COMPRESSION and ENCRYPTION in either order, alone or together; anything
			// else is rejected.
			case WITH:
			  t = tm.getToken ();
			  if (t.getToknum() == COMPRESSION) {
			  	compression = true;
			  	t = tm.getToken ();
			  	if (t.getToknum() == ENCRYPTION) {
			  		encryption = true;
			  	} else {
			  		tm.ungetToken();
			  	}
			  }
			  else if(t.getToknum() == ENCRYPTION){
			  	encryption = true;
			  	t = tm.getToken ();
			  	if (t.getToknum() == COMPRESSION) {
			  		compression = true;
			  	} else {
			  		tm.ungetToken();
			  	}
			  } else {
			  	throw new UnexpectedTokenException (t, error);
			  }
			break;

			// multipleRecords is cleared first and then rebuilt from the clause. ROLLBACK restores
			// it to multipleRecordsDefault, which an earlier ON MULTIPLE sets to true. For
			// example, without -fl, LOCK MODE MANUAL WITH ROLLBACK gives true; with -fl it gives
			// false.
			case LOCK: {
				isLockSet = true;
				multipleRecords = false;
				t = tm.getToken ();
				if (t.getToknum () == MODE) {
					t = tm.getToken ();
				}
				if (t.getToknum () == IS) {
					t = tm.getToken ();
				}
				
				switch (t.getToknum()) {
				case EXCLUSIVE: {
					lockMode = EXCLUSIVE;
					t = tm.getToken ();
					if (t.getToknum () == WITH) {
						t = tm.getToken ();
					}
					if (t.getToknum () == MASS_UPDATE) {
						massUpdate = true;
					}
					else {
						tm.ungetToken ();
					}
					break;
				}
				
				case AUTOMATIC:
				case MANUAL: {
					
					lockMode = t.getToknum();
					t = tm.getToken ();
					
					if (t.getToknum () == WITH) {
						t = tm.getToken ();
					}
					
					if (t.getToknum () == ROLLBACK) {
						rollback = true;
						multipleRecords = multipleRecordsDefault;
					} 
					else {
						if (t.getToknum () == LOCK) {
							t = tm.getToken ();
						}
						if (t.getToknum () == ON) {
							t = tm.getToken ();
							if(t.getToknum() == MULTIPLE){
								multipleRecords = true;
								multipleRecordsDefault = multipleRecords;
								t = tm.getToken ();
							}
							// After ON MULTIPLE, a missing RECORD or RECORDS word is tolerated and
							// pushed back; after plain ON it is an error.
							if (t.getToknum() != RECORD &&
								t.getToknum() != RECORDS) {
								if(multipleRecords){
									tm.ungetToken ();
									break;
								}
								throw new UnexpectedTokenException(t, error);
							}
							Token t1 = tm.getToken ();
							if (t1.getToknum () == WITH) {
								if ((t1 = tm.getToken ()).getToknum ()
										!= ROLLBACK) {
									throw new UnexpectedTokenException(t1, error);
								}
								rollback = true;
								multipleRecords = multipleRecordsDefault;
							}
							else if(t1.getToknum () == ROLLBACK){
								rollback = true;		
								multipleRecords = multipleRecordsDefault;
							}
							else {
								tm.ungetToken ();
							}
						}
						else
							tm.ungetToken ();
					}
					break;
				}
				
				default:
					throw new SyntaxErrorException(t, t.getWord(), error);
				}
				break;
			}

			case LINE: {
				line = true;
				break;
			}
			
			// ORGANIZATION clears a LINE seen earlier and skips IS and RECORD, so the organization
			// word itself is read as the next clause. For example, ORGANIZATION IS LINE SEQUENTIAL
			// sets line and then SEQUENTIAL.
			case ORGANIZATION: {
				line = false;
				Token t1 = tm.getToken();
				if (t1.getToknum() != IS) {
					tm.ungetToken ();
				}
				t1 = tm.getToken();
				if (t1.getToknum() != RECORD) {
					tm.ungetToken ();
				}
				break;
			}

			// SORT STATUS is accepted only when ASSIGN has already named a sort device, since sort
			// is set there; otherwise an error is printed but parsing continues with the STATUS
			// word.
			case SORT:
				if (!sort) {
					error.print(E_SYNTAX_ERROR, S_S_ERROR, t, t.getWord());
				}
				// fall through
			case FILE:
				t = tm.getToken();
				if (t.getToknum() != STATUS) {
					throw new SyntaxErrorException(t, t.getWord(), error);
				}
				// fall through
			case STATUS: {
				Token t1 = tm.getToken();
				if (t1.getToknum() != IS) {
					tm.ungetToken();
				}
				fileStatus = VariableName.get(tm, error);
				if(fileStatus == null){
					throw new SyntaxErrorException(t1, t1.getWord(), error);
				}
				// Under -cv a second user name right after the status item becomes the second
				// status item.
				if (tm.getOptionList().getOption("-cv") != null) {
					t1 = tm.getToken();
					if (t1.getToknum() == USERNAME) {
						tm.ungetToken ();
						fileStatus2 = VariableName.get(tm, error);
						if(fileStatus2 == null){
							throw new SyntaxErrorException(t1, t1.getWord(), error);
						}
					} else {
						tm.ungetToken();
					}
				}
				break;
			}

			// XML may be followed by DOCUMENT-TYPE [IS] {OMITTED | [EXTERNAL] data-name | literal}
			// and then CHECK VALIDITY clauses. These words are matched as user-name text, not as
			// keywords, and any other next token is pushed back.
			case XML: {
          xml = true;
          Token t0 = tm.getToken();
          boolean docType;
          if(t0.getToknum() == USERNAME && ((docType = "DOCUMENT-TYPE".equals(t0.getWord())) 
          		|| "CHECK".equals(t0.getWord()))){
            // XML DOCUMENT-TYPE
            if(docType){
              Token t1 = tm.getToken();
              if(t1.getToknum() == IS){
                t1 = tm.getToken();
              }
              if(t1.getToknum() != OMITTED){
                if(t1.getToknum() == EXTERNAL){
                  t1 = tm.getToken();
                }
                if(t1.getToknum() == USERNAME){
                  tm.ungetToken();
                  xmlDocTypeVn = VariableName.get(tm, error);
                  if(xmlDocTypeVn == null){
                    t0 = tm.getToken();
                    throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, t0,
                        t0.getWord(), error);
                  }
                } else if(t1.getToknum() == STR_LITERAL){ // FN LITERAL
                  xmlDocTypeTk = t1;
                } else {
                  throw new GeneralErrorException(E_STR_VALUE_EXPECTED, S_S_ERROR, t1,
                      t1.getWord(), error);
                }
              }
              t0 = tm.getToken();
              xmlCheckValidity(t0);
            } else {
              xmlCheckValidity(t0);
            }
          } else {
            tm.ungetToken();
          }
          break;
			}

			default: {
				throw new UnexpectedTokenException(t, error);
			}
			}

			t = this.tm.getToken();
		}
		if (!assign) {
			throw new GeneralErrorException(E_MISSING_KEYWORD, S_S_ERROR, keyWord, "ASSIGN", this.error);
		}

		// Under -cfl, sequential files that are neither sort files nor explicitly BINARY become
		// line sequential.
		if (organization == SEQUENTIAL 
				&& !sort 
				&& !explicitBinary	
				&& this.tm.getOptionList().getOption("-cfl") != null) {
			line = true;
		}
		
		// Line-sequential files assigned to INPUT, OUTPUT or INPUT-OUTPUT devices, or to the named
		// card, cassette and tape words, keep trailing spaces.
		if (line && 
        device != null &&
	      (device.getToknum() == INPUT ||
        device.getToknum() == INPUT_OUTPUT ||
        device.getToknum() == OUTPUT)
	     ) {
			trailingSpaces = true;
		}
		else if (line && 
        opSysName != null &&
	      (opSysName.getWord().equals("CARD-PUNCH") ||		
        opSysName.getWord().equals("CARD-READER") ||		
        opSysName.getWord().equals("CASSETTE") ||		
        opSysName.getWord().equals("MAGNETIC-TAPE"))
	     ) {
			trailingSpaces = true;
		}
		checks();
	}
	
	/**
	 * Accepts repeated CHECK [VALIDITY] {INPUT|OUTPUT} groups, allowing each direction only once
	 * and rejecting a CHECK once both are set; the first token that is not CHECK is pushed back.
	 */
	private void xmlCheckValidity(Token t0) throws GeneralErrorException, EndOfProgramException{
    Token t1;
    while(t0.getToknum() == USERNAME && "CHECK".equals(t0.getWord())){
      if(xmlCheckValidityI && xmlCheckValidityO){
        throw new UnexpectedTokenException(t0,error);
      }
	    t1 = tm.getToken();
      if(t1.getToknum() == USERNAME && "VALIDITY".equals(t1.getWord())){
        t1 = tm.getToken();
      }
      if(t1.getToknum() == INPUT){
        if(xmlCheckValidityI){
          throw new UnexpectedTokenException(t1,error);
        }
        xmlCheckValidityI = true;
      } else if(t1.getToknum() == OUTPUT){
        if(xmlCheckValidityO){
          throw new UnexpectedTokenException(t1,error);
        }
        xmlCheckValidityO = true;
      }
	    t0 = tm.getToken();
	  }
	  tm.ungetToken();
	}

	/**
	 * Parses ASSIGN [TO] [EXTERNAL|DYNAMIC|NOT LINE [ADVANCING]] [device] [name [LENGTH [IS]
	 * item]] and the pending EFD information. It always reads one token past the clause and pushes
	 * it back at the end, so the caller's loop receives the next clause keyword.
	 */
	private void assign()
			throws GeneralErrorException, EndOfProgramException {
		Token t2;
		Token t1;
		Token t = this.tm.getToken();

		if (t.getToknum() == TO) {
			t = this.tm.getToken();
		}
		// With -cax, an unquoted ASSIGN name is treated as an external name rather than a data
		// item, unless DYNAMIC comes first.
		boolean toId = tm.getOptionList().getOption("-cax") != null;
		
		if (t.getToknum() == EXTERNAL) {
			assignExt = true;
			t = this.tm.getToken();
		} else if(t.getToknum() == DYNAMIC){
			toId = false;
			t = this.tm.getToken();
		} else if(t.getToknum() == NOT){
		  xmlLineFeed = false;
      t1 = tm.getToken();
      if(t1.getToknum() != LINE){
        throw new ExpectedFoundException(t1, error, "LINE");
      }
      t = tm.getToken();
      if(t.getToknum() == ADVANCING){
        t = tm.getToken();
      }
		}

		switch (t.getToknum()) {
		// ADDRESS [OF] data-name stores the memory item, and the ADDRESS token becomes the device.
		case ADDRESS: {
			device = t;
			t1 = this.tm.getToken();
			if (t1.getToknum() != OF) {
				tm.ungetToken ();
			}
			addressVar = VariableName.get(tm, error);
			if(addressVar == null){
				t2 = this.tm.getToken();
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, t2, t2.getWord(), error);
			}
			t = this.tm.getToken();
			break;
		}
		case CONSOLE: {
			throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, S_S_ERROR, t, t.getWord(), error);
		}
		// DISPLAY and KEYBOARD force line-sequential organization and then are stored as the
		// device like the other device words.
		case DISPLAY:
		case KEYBOARD: {
			organization = SEQUENTIAL;
			line = true;
		}
		// fall through
		case DISC:
		case DISK:
		case INPUT:
		case INPUT_OUTPUT:
		case OUTPUT:
		case RANDOM: {
			device = t;
			t = this.tm.getToken();
			break;
		}
		case LINE: {

			t1 = this.tm.getToken();
			if (t1.getToknum() == ADVANCING) {//260-ADVANCING
				device = t1;
				t = this.tm.getToken();
			}
			else {
				throw new ExpectedFoundException(t1, error, "ADVANCING");
			}
			isPrinter = true;
			break;
		}
		// Sort and merge devices set sort but store no device token.
		case MERGE:
		case SORT:
		case SORT_MERGE:
		case SORT_WORK: {
			t = this.tm.getToken();
			sort = true;
			break;
		}
		case PRINT:
		case PRINTER:
		case PRINTER_1: {
			device = t;
			t = this.tm.getToken();
			isPrinter = true;
			break;
		}

		case USERNAME: {
			// The tokenizer may deliver ADDRESS OF as one user-name word; a data name must follow
			// it.
			if ("ADDRESS OF".equals(t.getWord())) {
				t1 = this.tm.getToken();
				if (t1.getToknum() == USERNAME) {//identifier
					tm.ungetToken ();
					addressVar = VariableName.get(tm, error);
					if(addressVar == null){
						throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, t1, "", error);
					}
					t = this.tm.getToken();
				} else {
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, t1, "", error);
				}
			}
			break;
		}
		default:
			break;
		}

		// A literal name is stored as is and one token is read past it, to be pushed back at the
		// end.
		if (t.getToknum() == STR_LITERAL) {
			opSysName = t;
			this.tm.getToken();
		} else if (t.getToknum() == USERNAME) {
			if (toId) {
				assignExt = true;
			}
			// Under -csl an unquoted name becomes a literal with hyphens turned into underscores;
			// for example, MY-FILE becomes 'MY-FILE' rewritten as 'MY_FILE'.
			if(tm.getOptionList().getOption("-csl") != null){
        opSysName = new Token (t);
        opSysName.setWord("\'" + t.getWord().replace('-', '_') + "\'");
        opSysName.setToknum(STR_LITERAL);
			} else if (assignExt) {
			  // External names under -cv turn underscores into hyphens and keep only the text
			  // after the last hyphen. For example, SYS-IN-CUST gives 'CUST'; a name ending in a
			  // hyphen is reported as invalid.
			  if(tm.getOptionList().getOption("-cv") != null){
			    String fn = t.getWord().replace('_', '-');
			    int p = fn.lastIndexOf('-');
			    if(p >= 0){
			      p++;
			      if(p >= fn.length()){
			        throw new GeneralErrorException(E_INVALID_NAME, S_S_ERROR, t, t.getWord(), error);
			      }
			      fn = fn.substring(p, fn.length());
	        } 
          opSysName = new Token (t);
          opSysName.setWord("\'" + fn + "\'");
          opSysName.setToknum(STR_LITERAL);
			  } else {
          opSysName = new Token (t);
          opSysName.setWord("\'" + t.getWord().replace('-', '_') + "\'");
          opSysName.setToknum(STR_LITERAL);
			  }
			} else {
			  // Without -csl or external mode, an unquoted name is a data item whose value gives
			  // the path at run time.
			  opSysName = t;
		    tm.ungetToken ();
		    opSysNameVar = VariableName.get(tm, error);
			}

			t2 = this.tm.getToken();
			// LENGTH is recognized only after a data item. It replaces the path with the quoted
			// file name, so getPathCode then returns that literal.
			if (t2.isLength() 
					&& opSysNameVar != null) {
				memLengthTk = t2;
				t2 = this.tm.getToken();
				if(t2.getToknum() == IS){
					t2 = this.tm.getToken();
				}
				if (t2.getToknum() != USERNAME) {
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, t2, t2.getWord(), error);
				}
				tm.ungetToken ();
				memLengthVar = VariableName.get(tm, error);
				tm.getToken ();

				opSysName = new Token (fileName);
				opSysName.setWord("\'" + fileName.getWord() + "\'");
				opSysName.setToknum(STR_LITERAL);
			}
		} else {
			// When no name follows, the path defaults to the quoted COBOL file name (for example
			// 'CUST'); EXTERNAL without a name is an error.
			if(assignExt){
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, t, t.getWord(), error);
			}
			opSysName = new Token(fileName);
			opSysName.setWord("\'" + fileName.getWord() + "\'");
			opSysName.setToknum(STR_LITERAL);
		}
		
		if (this.tm.getOptionList().getOption("-efd") != null
				|| this.tm.getOptionList().getOption("-efc") != null
        || this.tm.getOptionList().getOption("-efa") != null
        || this.tm.getOptionList().getOption("-efo=") != null
        || Config.getBooleanProperty(".compiler.easydb", false)) 
		{
			boolean isEfc = false;
			if (this.tm.getOptionList().getOption("-efc") != null){
        isEfc = true;
      }
			TokenList info;
			// The first pending extra block among XFD, EFC and EFD is removed from the token
			// manager and parsed; later blocks of the other kinds stay pending.
			if((info = tm.delExtraInfo("XFD")) != null || 
          (info = tm.delExtraInfo("EFC")) != null || 
          (info = tm.delExtraInfo("EFD")) != null){
			 efdExtraInfo = new EfdParser(info, isEfc, error);
			} 
		}
		this.tm.ungetToken();
	}

	/**
	 * Checks if specified clauses are compatible
	 */
	private void checks() throws GeneralErrorException {
		switch (organization) {
		// INDEXED requires a RECORD KEY, which also ensures that checkAltKeys always has a record
		// key to compare against.
		case INDEXED:
			if (recordKey == null) {
				throw new GeneralErrorException(E_MISSING_CLAUSE, S_S_ERROR, fileName, "RECORD KEY", error);
			}
			if (relativeKey != null ||
					line ||
					addressVar != null ||
					paddingChar != null) {
				throw new ClauseClashException(fileName, error, "ORGANIZATION");
			}
			break;
		case RELATIVE:
			if (relativeKey == null && accessMode != SEQUENTIAL) {
				throw new GeneralErrorException(E_MISSING_CLAUSE, S_S_ERROR, fileName, "RELATIVE KEY", error);
			}
			if (recordKey != null ||
					altKeys != null ||
					paddingChar != null ||
					addressVar != null ||
					massUpdate  ||
					rollback  ||
					line  ||
					collating != null) {
				throw new ClauseClashException(fileName, error, "ORGANIZATION");
			}

			break;
		// Sequential files allow COLLATING SEQUENCE only for sort devices; flsu is set from -flsu
		// for sequential organization only.
		case SEQUENTIAL:
			if (recordKey != null ||
					relativeKey != null ||
					altKeys != null ||
					accessMode != SEQUENTIAL ||
					massUpdate  ||
					rollback  ||
					(collating != null && !isSort()) 
					) {
				
				throw new ClauseClashException(fileName, error, "ORGANIZATION");
			}
			flsu =       tm.getOptionList().getOption("-flsu") != null ;
			break;
		default:
			break;
		}
	}


	/**
	 * Optionally reorders the alternate keys (-cko, -crko) and returns
	 * the first key that duplicates another one, or null.
	 */
	private Key checkAltKeys() {
		if (altKeys != null) {
			int altNum = altKeys.getItemNum ();
			VariableDeclaration[][] arr;
			arr = new VariableDeclaration [altNum + 1][];

			// Under -cko, alternate keys are rebuilt in ascending order of first-segment offset.
			// Since only a strictly smaller offset replaces the current minimum, keys with equal
			// offsets keep their original order.
			if (tm.getOptionList().getOption("-cko") != null) {
				KeyList list = new KeyList ();
				for (int i = 0; !altKeys.isEmpty (); ++i) {
					//calc min
					Key min =  altKeys.getFirst ();
					int minIdx = 0;
					for (Key a = altKeys.getFirst (); a!= null;
						a = altKeys.getNext ()) {

						if (a.getVars ()[0].getOffset () < min.getVars ()[0].getOffset ()) {
							min = a;
							minIdx = altKeys.getCurrentIndex ();
						}
					}
					list.addItem (min);
					altKeys.getAt (minIdx);
					altKeys.deleteCurrent ();
				}
				altKeys = list;
			}
			
			// -crko sorts like -cko but breaks ties on equal first offsets by comparing later
			// segment offsets, stopping at the first difference or when either key runs out of
			// segments.
			if (tm.getOptionList().getOption("-crko") != null) {
				KeyList list = new KeyList ();
				for (int i = 0; !altKeys.isEmpty (); ++i) {
					//calc min
					Key min , lastMin =  altKeys.getFirst ();
					int minIdx = 0, lastMinIdx= altKeys.getCurrentIndex ();
					for (min = lastMin;
						min!= null;
						min = altKeys.getNext ()) {

						if (min.getVars ()[0].getOffset () 
								< lastMin.getVars ()[0].getOffset ()) {
							lastMin = min;
							lastMinIdx = altKeys.getCurrentIndex ();
						}
						else if (min.getVars ()[0].getOffset () 
							== lastMin.getVars ()[0].getOffset ()){
							
							int j = 1;
							while (j < min.getVars().length) {
								if (lastMin.getVars ().length <= j) {
									break;
								}
								if (min.getVars()[j].getOffset () != 
									lastMin.getVars()[j].getOffset ()) {
								
									if (min.getVars()[j].getOffset () < 
										lastMin.getVars()[j].getOffset ()) {
										
										lastMin = min;
										lastMinIdx = altKeys.getCurrentIndex ();
									}
									break;
								}
								j++;
							}
						}
					}
					list.addItem (lastMin);
					altKeys.getAt (lastMinIdx);
					altKeys.deleteCurrent ();
				}
				altKeys = list;
			}
			
			for (int i = 0; i < altNum; i++) {
				arr[i] = altKeys.getAt (i).getVars ();
			}
			arr[altNum] = recordKey.getVars ();
			// Each key from the record key downward is compared with every earlier alternate key.
			// Two keys match when they have the same number of segments and equal offset and
			// length in every segment, and the earlier alternate key is returned. For example, a
			// record key at offset 0 of length 10 and an alternate key with one segment at 0 of
			// length 10 match.
			for (int i = altNum; i > 0; i--) {
				VariableDeclaration[] thisKey = arr[i];
				for (int j = 0; j  < i; j++) {
					if (thisKey.length == arr[j].length) {
						int k;
						for (k = 0; k < thisKey.length; k++) {
							if (thisKey[k].getOffset () != arr[j][k].getOffset () ||
									thisKey[k].getPhisicLen () != arr[j][k].getPhisicLen ()) {
								break;
							}
						}
						if (k == thisKey.length) {
							return altKeys.getAt (j);
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Switching to a literal path drops any data item, so getPathCode and getEfdName use the
	 * token.
	 */
	public void setOpSysName(Token t) {
		opSysName = t;
		opSysNameVar = null;
	}

	/**
	 * The variable's own name token becomes opSysName, keeping the two fields consistent.
	 */
	public void setOpSysNameVar(VariableName vn) {
		opSysNameVar = vn;
		opSysName = vn.name;
	}

	/**
	 * Get the operating system path code.
	 * @return		the path 
	 */
	public String getPathCode() {
		// The data item is used unless LENGTH was given, in which case the literal holding the
		// quoted file name is returned.
		if(opSysNameVar != null && memLengthTk == null){
			return opSysNameVar.getCode();
		}
		return tm.getCodeLiteral(opSysName);
	}

	/**
	 * Get the lock mode of the file.
	 * @return              the lock mode
	 */
	@Override
	public int getLockMode() {
		return lockMode;
	}

	/**
	 * Get the lock mode of the file for the given open mode.
	 * @return              579 (MANUAL) for input, 474 (EXCLUSIVE) otherwise,
	 *                      when no lock mode is set; the lock mode else
	 */
	@Override
	public int getLockMode(int oper) {
		if (lockMode == 0) {

			if (oper == INPUT) {
				return MANUAL;
			} else {
				return EXCLUSIVE;
			}
		}
		return lockMode;
	}

	/**
	 * Get the mass-update.
	 * @return              true if mark is set.
	 */
	@Override
	public boolean getMassUpdate() {
		return massUpdate;
	}

	/**
	 * Get the mark of mutiple records.
	 * @return true if mark is set.
	 */
	@Override
	public boolean getMultipleRecords() {
		return multipleRecords;
	}

	public void setMultipleRecords(boolean multipleRecords) {
		this.multipleRecords = multipleRecords;
	}

	/**
	 * Get the mark of rollback.
	 * @return true if mark is set.
	 */
	@Override
	public boolean isWithRollback() {
		return rollback;
	}
	
	/**
	 * @see com.veltera.interfaces.compiler.ISelectExtension.isEncrypted
	 */
	@Override
	public boolean isEncrypted () {
		return encryption;
	}

	/**
	 * @see com.veltera.interfaces.compiler.ISelectExtension.isCompressed
	 */
	@Override
	public boolean isCompressed () {
		return compression;
	}

	
	/**
	 * Get the mark of fileStatus.
	 * @return VariableName the file status variable.
	 */
	@Override
	public VariableName getFileStatus () {
		return fileStatus;
	}

	/**
	 * Check if this file has locking features.
	 * @return		true if has locking.
	 */
	@Override
	public boolean hasLockSupport() {
		// Generic CLASS files and keyed organizations always support locks; printer and ADDRESS
		// files never do; line-sequential files do unless -flsu is on.
		if(classToken != null || classVar != null){
			return true;
		}
		if(organization == RELATIVE) {
			return true;
		}
		if(organization == INDEXED) {
			return true;
		}
		if(isPrinter) {
			return false;
		}
		if(addressVar != null){
			return false;
		}
		if(line){
			if(flsu){
				return false;
			}
			return true;
		}
		return true;
	}
	
	/**
	 * Set the same record area relationship.
	 */
	void setSameRecordArea(Select parent){
		sameRecordAreaOf = parent;
		if(parent.masterRecordAreaFor == null){
			parent.masterRecordAreaFor = new Vector();
		}
		parent.masterRecordAreaFor.addElement(this);
		return;
	}
	
	/**
	 * Get the SAME RECORD AREA parent.
	 */
	@Override
  public Select getSameRecordArea(){
		return sameRecordAreaOf;
	}
	
	/**
	 * Get the SAME RECORD AREA  childs.
	 */
	@Override
  public Vector getMasterRecordAreaFor(){
		return masterRecordAreaFor;
	}
	
	/**
	 * Return true if this select has a same record area relationship
	 * with some files.
	 */
	@Override
  public boolean hasSameRecordArea(){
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
  public boolean isOptional () {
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
  public int getCompressionFactor () {
		return comprCntrlValue;
	}
	
	@Override
  public IToken getPaddingChar () {
		return paddingChar;
	}
	@Override
  public IVariableName getPaddingCharVar () {
		return paddingCharVar;
	}
	@Override
  public boolean isRecordDelimiterStd1 () {
		return recordDelimiterStd1;
	}
	@Override
  public int getReserveArea () {
		return reserveArea;
	}
}
