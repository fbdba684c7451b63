/*
 * Parses one ENTRY statement: an optional ELK extra-info clause naming an OPERATION, a
 * string-literal entry name and an optional USING list of linkage items, each passed by value or
 * by reference. From the name it derives the Java method name of the entry and the upper-cased
 * entry name, then registers the entry with the compiler, rejecting a duplicate. getCode later
 * emits Java that ends the method being generated with a call to this entry's method and then
 * opens that method. Entries compare and hash by entry name alone.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IEntry;
import com.veltera.rts.Config;

import java.util.HashSet;
import java.util.Locale;

public class Entry extends Verb 
				   implements CobolToken, ErrorsNumbers, IEntry {
	/**
	 * Prefix of every generated entry method name.
	 */
	private static final String entryPoint = "_entry_Point$";
	private final Token     name;
	private final String    methodName;
	private final String    entryName;
    private Token           elkToken;
    private String          serviceBridgeOperation = null;
    /**
     * Starts true; only setCallRequired changes it.
     */
    private boolean         callRequired = true;
	VariableNameList        using = new VariableNameList();
	/**
	 * Subset of the USING items marked BY VALUE, or with plain VALUE, checked by the variable
	 * objects themselves.
	 */
	private HashSet 		byValueVars = new HashSet();
	private final boolean serviceBridgeActivated;
	VariableDeclaration     usingVarargs;
    
	public Entry
	(	Token	t, 
		Block	thisptr,
		Pcc		compiler,
		TokenManager		tm,
		Errors				e
	)
/*----------------------------------*/
/* Scan an entry.                   */
	throws	GeneralErrorException,
			EndOfProgramException {
		super (t, thisptr, compiler, tm, e);
		
		serviceBridgeActivated = compiler.isServiceBridgeActivated();
		
        TokenList list;
        // The ELK extra info must read OPERATION, then a token numbered 61, then the operation
        // word; any other shape is an error, but construction goes on without an operation name.
        if ((list = tm.delExtraInfo("ELK")) != null) {
            elkToken = list.getFirst();
            if ("OPERATION".equalsIgnoreCase(list.getNext().getWord())) {
                if (list.getNext().getToknum() == 61) {
                    serviceBridgeOperation = (list.getNext()).getWord();
                } else {
                    error.print(E_X_LINK_WRONG_FORMAT, S_S_ERROR, elkToken, elkToken.getWord());
                }
            } else {
                error.print(E_X_LINK_WRONG_FORMAT, S_S_ERROR, elkToken, elkToken.getWord());
            }
        }
        
/* Get the entry-id <ename> */
		Token	t2 = tm.getToken();
		// The entry id must be a string literal, for example ENTRY "MY-ENTRY".
		if (t2.getToknum() != STR_LITERAL) {
			throw new GeneralErrorException
				(E_STRING_LITERAL_EXPECTED, S_S_ERROR, keyWord, t2.getWord(), error);
		}
		name = t2;
/* Get the USING. */
		t2 = tm.getToken();
		if(t2.getToknum() == USING) {
		    boolean isValParam =false;
			// Each USING item may be prefixed by BY plus VALUE or REFERENCE, or
			// by VALUE or REFERENCE alone. With no prefix, the mode of the previous item carries
			// over.
			while ((t2 = tm.getToken()).getToknum() == USERNAME || t2.getToknum() == BY
					|| t2.getToknum() == VALUE || t2.getToknum() == REFERENCE) {
			    // BY must be followed by VALUE or REFERENCE; the chosen mode remains in force for
			    // later items until another mode word appears.
			    if (t2.getToknum() == BY) {
			        t2 = tm.getToken();
			        if (t2.getToknum() == VALUE) {
			            isValParam =true;
			        } else if (t2.getToknum() == REFERENCE) {
			            isValParam=false;
			        } else {
			            throw new ExpectedFoundException(t2, error, "VALUE|REFERENCE");
			        }
			    } else 	if (t2.getToknum()==VALUE) {
					    isValParam =true;
				} else  if (t2.getToknum()==REFERENCE) {
					    isValParam = false;
			    } else {
					// A bare username carries no mode, so it is put back to be read as the item
					// itself.
					tm.ungetToken(); // unget non byval|byref
				}
				
				// si aspetta solo una variabile
				t2 = tm.getToken();
				if (t2.getToknum() != USERNAME) {
					throw	new GeneralErrorException
							(E_IDENTIFIER_EXPECTED, S_S_ERROR, t2, t2.getWord(), error);
				}	
				// The name is only checked here and then put back, because getAnyUsing reads the
				// full reference, qualifiers included.
				tm.ungetToken();
				
				VariableName v = VariableName.getAnyUsing(tm, error, parent, pc);
				// Each item must be declared in linkage, must have no subscript and, checked after
				// it is recorded, must have no parent item.
				if (!v.getVarDecl().isInLinkage()) {
					throw new GeneralErrorException(E_SYMBOL_NOT_IN_LINKAGE, S_S_ERROR, v.getNameToken(), v.getName(), error);
				}
				if (v.getDimension() > 0) {
					throw new GeneralErrorException(E_SUBSCRIPT_NOT_ALLOWED, S_S_ERROR, v.getNameToken(), v.getName(), error);
				}
				using.addItem(v);
				if (isValParam) {
					byValueVars.add(v);
				}
				if (v.getVarDecl().parent!=null) {
					throw	new GeneralErrorException
							(E_INVALID_LEVEL, S_S_ERROR, t2, t2.getWord(), error);
				}
			}
		}
		
		if(pc.data != null && pc.data.linkSec != null) {
		    // Done only when a linkage section exists; otherwise usingVarargs stays null.
		    usingVarargs = pc.data.linkSec.checkUsingVarargs(using);
		}
		
		// Returns the token that ended the USING list, or the token after the name when there is
		// no USING, to the token stream.
		tm.ungetToken();
		
		if (thisptr.nesting > 0) {
			throw new GeneralErrorException
				(E_STATEMENT_NOT_ALLOWED_HERE, S_S_ERROR, keyWord, keyWord.getWord(), error);
		}
		// Local variables of the previous section are dropped, because the entry starts a new
		// generated method.
		if (parent.hasLocalVariables) {
			// pops local variables
			pc.popLocalVariables();
			parent.hasLocalVariables = false;
		}
		/* Create the method name. */
		String s = name.getPlain().replace('-','_');
		int l = s.length();
		for(int i=0; i<l; i++) {
			if(!Character.isJavaIdentifierPart(s.charAt(i))) {
				throw new GeneralErrorException(E_INVALID_NAME, S_S_ERROR, keyWord, name.getWord(), error);
			}
		}
		// Hyphens become underscores and every character must be valid in a Java identifier: a
		// plain name MY-ENTRY gives "_entry_Point$MY_ENTRY()".
		methodName =
			entryPoint+s+"()";

		// A hex literal is converted from its text between the quotes and kept in quotes;
		// otherwise the literal argument is upper-cased in US locale with hyphens changed to
		// underscores.
		if (name.isHexdecimal()) {
		    String tmp0 = name.getWord();
			entryName = "\"" + TokenManager.stringToHex(tmp0.substring(1, tmp0.length() - 1), name.isNational(), true) + "\"";
		}
		else {
			entryName = name.getLitArg().toUpperCase(Locale.US).replace('-','_');
		}

		// Registration fails for a second entry with the same entry name, which gives the
		// duplicate-procedure error.
		if (!pc.setEntryPoint (this)) {
			throw new GeneralErrorException 
				(E_DUPLICATE_PROCEDURE, S_S_ERROR, keyWord, keyWord.getWord(), error);
		}
	}
	
    public String getNameTokenValue() {
        // For a literal the surrounding quote characters are removed, so "my-entry" written with
        // quotes gives my-entry, with its case and hyphens unchanged.
        if(name.getToknum() == STR_LITERAL) {
	       return name.getOriginalWord().substring(1, name.getOriginalWord().length()-1);
	    }
	    return name.getOriginalWord();
	}

    public String getServiceBridgeValueName() {
        if(serviceBridgeOperation != null) {
            return serviceBridgeOperation;
        }
        return getNameTokenValue();
    }

	public Token getElkToken() {
	    return elkToken;
	}

	public String    getName() {
		return entryName;
	}

	public Token     getNameToken() {
		return name;
	}
    
	/**
	 * Two ENTRY with same name are equals
	 */
	public boolean equals(Object o) {
	    // Only entryName is compared, matching hashCode, so two entries with the same name count
	    // as one in hash-based collections.
	    if (o instanceof Entry) {
	        return ((Entry)o).entryName.equals(entryName);
	    }
	    else return false;
	}
	
	public int hashCode() {
	    return entryName.hashCode();
	}

/*----------------------------------------------------*/
/* C H E C K                                          */
/*                                                    */
/* Checks the current ENTRY statement.                */
/*----------------------------------------------------*/
	public	void
	check		()
		throws	GeneralErrorException {
		/* Do nothing ! */
	}

	public String getMethodName() {
		return methodName;
	}

	public VariableNameList getUsing() {
		return using;
	}

	public String getServiceBridgeOperation() {
		return serviceBridgeOperation;
	}

	public String getServiceBridgeName() {
		if(serviceBridgeOperation != null) {
			return serviceBridgeOperation;
		}
		return entryName;
	}

	/**
	 * The output is one piece of Java that closes the method being generated before this statement
	 * and opens a new one. That earlier method ends with "return" plus a call to this entry's
	 * method, so control falls through into the entry.
	 */
	public String	getCode		()
/*---------------------------------------------*/
/* Return java code of the ENTRY statement.   */
	{
		StringBuffer sb = new StringBuffer();

		boolean isEasyLink = (Config.getIntProperty(".compiler.easylinkage", 0) == 1 || Config.getBooleanProperty(".compiler.easylinkage", false) || (Config.getIntProperty(".compiler.easylinkage", 0) == 3 && Config.getIntProperty(".compiler.easylinkage", 0) != 2));
		if(isEasyLink && pc.getDataDivision() != null) {
		    pc.getDataDivision().getEasyLinkCode(pc, entryName.replace("\"", ""), using, byValueVars, true);
		}
		
        // When the service bridge is on, the bridge code is named after the ELK operation if one
        // was given, and otherwise after the name exactly as written; quotes are stripped from
        // both names.
        if(serviceBridgeActivated && pc.getDataDivision() != null) {
            final String trueEntryName = getNameToken().getOriginalWord();
            final String serviceName = entryName;
            final boolean elkByName = serviceBridgeOperation != null;
            final String realEntryName = elkByName ? serviceBridgeOperation : trueEntryName;
            
            pc.getDataDivision().getServiceBridgeCobCode(pc, realEntryName.replace("\"", ""), serviceName.replace("\"", ""), using, pc.getNumEntry(entryName), true);
        }
        
        Paragraph p = parent.getParent();
		Paragraph d = Paragraph.getDebugSection(pc, p);
	    boolean hasDebug = d != null;
		 // add local and thread-local storage
        boolean hasLocalStorage = false;
        boolean hasThreadLocalStorage = false;
		if(pc.data != null) {
		    hasLocalStorage = pc.data.lsSec != null;
		    hasThreadLocalStorage = pc.data.tlsSec != null;
		}

        boolean typeD = pc.getOption("-d") != null;
        if (typeD) {
    	    // Under -d, open declare blocks are closed innermost first: with nDeclares 2, the
    	    // first end block gets six spaces of indentation and the second gets three.
    	    if (parent.nDeclares > 0) {
	    	    int count = parent.nDeclares;
		        for (int i=count; i >= 1; i--) {
			        String tab = "";
	                for (int c=0;c<i;c++) tab += "   ";
		            sb.append(Declare.getEndBlockCode(tab));
			    }
	        }
    	}
    	parent.nDeclares = 0;
    	// This " } " pairs with the " { " added after the method head below under the same
    	// condition, when getDeferredMethodId is zero.
    	if (typeD || hasLocalStorage || hasThreadLocalStorage || hasDebug) {
    	    if(getDeferredMethodId() == 0) {
	    	    sb.append(" } ");
    	    }
    	} 	
		sb.append("      return ");
		sb.append(methodName);
		sb.append(";");
		sb.append(eol);
		sb.append("   }");
		sb.append(eol);
/* Generate method head. */
		sb.append("   final ");
		// The method is private unless the program is compiled with the split flag.
		if (!pc.getSplitFlag()) sb.append("private ");
		sb.append("int ");
		sb.append(methodName);
		sb.append(" throws GotoException {");
	    if (typeD || hasLocalStorage || hasThreadLocalStorage || hasDebug) {
	        if(getDeferredMethodId() == 0) {
	            sb.append(" { ");   
	        }
	    }
        // Local and thread-local storage is set up again at the start of each entry method, just
        // after the head.
        if(hasLocalStorage) {
            sb.append(eol);
            sb.append("   ");
            pc.getLocalStorageCode(sb);
		}
        if(hasThreadLocalStorage) {
            sb.append(eol);
            sb.append("   ");
            pc.getThreadLocalStorageCode(sb);
		}
        sb.append(eol);
		return sb.toString();
	}
	
    public boolean isCallRequired() {
        return callRequired;
    }
    public void setCallRequired(boolean required) {
        this.callRequired = required;
    }
    
    /**
     * Returns the set itself, so changes made by a caller are seen by this entry.
     */
    public java.util.Set getByValueParameters() {
    	return byValueVars;
    }
}
