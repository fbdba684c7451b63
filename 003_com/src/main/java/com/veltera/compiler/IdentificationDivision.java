/*
 * Parses the identification division of a COBOL source and records the program, class or interface
 * header it declares. The constructor reads paragraphs from the TokenManager until it meets
 * IDENTIFICATION, ENVIRONMENT, DATA, PROCEDURE or an unrecognized token, and leaves that token for
 * the next parser. PROGRAM-ID and FUNCTION-ID go through programId, which stores the name and the
 * INITIAL, COMMON, RECURSIVE or RESIDENT attributes. CLASS-ID and INTERFACE-ID go through
 * preclassId for the name and then read INHERITS and IMPLEMENTS targets, registering a declaration
 * with Pcc. Later, doCheck resolves those targets, checkInterface matches interface methods, and
 * the getters turn the results into names.
 */
package com.veltera.compiler;

import java.lang.reflect.Modifier;

import com.veltera.interfaces.compiler.IIdentificationDivision;

public class IdentificationDivision implements CobolToken,ErrorsNumbers,
                                               IIdentificationDivision {
	private Pcc pc;
    private TokenManager tm;
    private Errors error;
    /**
     * At most one of these two tokens, or programId, is ever set: a second PROGRAM-ID, CLASS-ID or
     * INTERFACE-ID throws E_DUPLICATE_DEFINITION.
     */
    private Token programId, classId;
    private boolean isInterface;
	/**
	 * Holds the INITIAL or RESIDENT token seen in PROGRAM-ID; getProgramType returns its token
	 * number.
	 */
	private Token pgmType;
    /**
     * The target class name built by preclassId, possibly replaced by an AS literal.
     */
    private String as;
    private Token inheritsTk;
    private VariableName inheritsVn;
	/**
	 * Filled in step with implVnList, one token per resolved name, so error messages can point at
	 * the right source word.
	 */
	private TokenList implTkList;
	private VariableNameList implVnList;
	private String doc;
	private boolean common;
	
    public IdentificationDivision(Pcc pc, TokenManager tm, Errors error)
                                  throws GeneralErrorException,
                                         EndOfProgramException {
        this.pc = pc;
        this.error = error;
        this.tm = tm;
        common = false;
        Token t;
        // For formats 1 and 2, tokens whose offset is at least 4 are treated as lying past area A
        // and are skipped as paragraph text; other formats skip text up to a dot instead.
        int offset_a = 0;
        boolean program = true;
        switch(tm.getFormat()) {
        case 1:
        case 2:
        	offset_a = 4;
        	break;
        }
        while(program && (t = tm.getToken()).getToknum()!=IDENTIFICATION && 
              t.getToknum()!=ENVIRONMENT && t.getToknum()!=DATA &&
              t.getToknum()!=PROCEDURE) {
            switch(t.getToknum()) {
            case CLASS_ID:
                // Any earlier program or class header makes this header a duplicate.
                if (programId!=null || classId!=null)
                    throw new GeneralErrorException(E_DUPLICATE_DEFINITION,S_S_ERROR,
                            t,t.getWord(),error);
                // The DOC extra info is taken before the next token is read, so it belongs to this
                // header.
                doc = DocGen.getCode(tm.delExtraInfo("DOC"));
                t = tm.getToken();
                // Without the dot, the class name is never parsed and classId stays null.
                if(t.getToknum() != DOT) {
                    error.print(E_MISSING_DOT,S_WARNING,t.getFLN(),t.getOffset(),
                                null,null,tm.getFileName());
                    tm.skipToDot();
                } else {
                    classId();
                    t = tm.getToken();
                    if(t.getToknum() != DOT) {
                		error.print(E_EXPECTED_FOUND_MISMATCH,S_S_ERROR,t.getFLN(),
                		        t.getOffset(),"./"+t.getWord(),null,tm.getFileName());
                        tm.skipToDot();
                    }
                }
				break;
            case INTERFACE_ID:
                if (programId!=null || classId!=null)
                    throw new GeneralErrorException(E_DUPLICATE_DEFINITION,S_S_ERROR,
                            t,t.getWord(),error);
                isInterface = true;
                doc = DocGen.getCode(tm.delExtraInfo("DOC"));
                t = tm.getToken();
                if(t.getToknum() != DOT) {
                    error.print(E_MISSING_DOT,S_WARNING,t.getFLN(),t.getOffset(),
                                null,null,tm.getFileName());
                    tm.skipToDot();
                } else {
                    interfaceId();
                    t = tm.getToken();
                    if(t.getToknum() != DOT) {
                		error.print(E_EXPECTED_FOUND_MISMATCH,S_S_ERROR,t.getFLN(),
                		        t.getOffset(),"./"+t.getWord(),null,tm.getFileName());
                        tm.skipToDot();
                    }
                }
                break;
            case FUNCTION_ID:
            case PROGRAM_ID:
            	this.programId(t);
            	break;
            case AUTHOR:
            case DATE_COMPILED:
            case INSTALLATION:
            case REMARKS:
            case SECURITY:
            	// Obsolete comment paragraphs are consumed; in fixed formats everything up to the
            	// next area-A word is skipped, and that word is pushed back so the loop reads it.
            	if(offset_a>0) {
	            	// skip everything up to the next word in area A
	            	while((t = tm.getToken()).getOffset()>=offset_a)
	                    ;
	            	tm.ungetToken();
            	} else {
            		t = tm.getToken();
            		if(t.getToknum() != DOT)
            			error.print(E_MISSING_DOT,S_WARNING,t.getFLN(),t.getOffset(),
            			            null,null,tm.getFileName());
            		tm.skipToDot();
            	}
            	break;
            case DATE_WRITTEN:
            	if(offset_a>0) {
            		t = tm.getToken();
            		if(t.getOffset()>=offset_a) {
		            	// skip everything up to the next word in area A
		            	while((t=tm.getToken()).getOffset()>=offset_a)
		            		;
		            	while(t.getToknum()==47) {
		            		error.print(W_DATE_WRITTEN_COMMENT, S_WARNING, t, null);
		            		// skip everything up to the next word in area A
		            		while((t=tm.getToken()).getOffset()>=offset_a)
			            		;
		            	}
            		}
	            	tm.ungetToken();
            	} else {
            		t = tm.getToken();
            		if(t.getToknum() != DOT)
            			error.print(E_MISSING_DOT, S_WARNING, t, null);
            		tm.skipToDot();
            	}
            	break;
            default:
            	// Catches a PROGRAM-ID word that arrived under a different token number.
            	if("PROGRAM-ID".equals(t.getWord())) {
            		this.programId(t);
            		break;
            	}
                // Any other token ends the loop. The unget after the loop returns it, for example
                // DATA, to the next division parser.
                program = false;
            }
        }
        tm.ungetToken();
    }
    
    private void preclassId() throws GeneralErrorException,
            EndOfProgramException {
        // A quoted name is unquoted by dropping its first and last characters. For "My-Cls" the
        // token word becomes MY-CLS and the class name stays My-Cls unless AS gives another.
        Token t = tm.getToken();
        String cn, fcn = null;
        switch(t.getToknum()) {
        case STR_LITERAL:
            cn = t.getWord();
            fcn = cn.substring(1,cn.length()-1);
            t.setToknum(USERNAME);
            t.setWord(fcn.toUpperCase());
            classId = t;
            t=tm.getToken();
            if(t.getToknum()==AS) {
                t=tm.getToken();
                if (t.getToknum() != STR_LITERAL)
                	throw new SyntaxErrorException(t, t.getWord(), error);
                fcn = t.getCode();
                fcn = fcn.replace('-','_');
            } else {
                tm.ungetToken();
            }
            break;
        // A plain name keeps its token, and dashes become underscores in the Java name, so MY-CLS
        // yields MY_CLS.
        case USERNAME:
            classId = t;
            t=tm.getToken();
            if(t.getToknum()==AS) {
                t=tm.getToken();
                if(t.getToknum() != STR_LITERAL)
                    throw new SyntaxErrorException(t,t.getWord(),error);
                fcn = t.getCode();
				fcn = fcn.replace('-','_');
            } else {
                tm.ungetToken();
                // An AS literal supplies the Java name through getCode, with dashes replaced the
                // same way.
                fcn = classId.getWord();
				fcn = fcn.replace('-','_');
            }
            break;
        default:
            throw new SyntaxErrorException(t,t.getWord(),error);
        }
        as = fcn;
    }
    private void classId() throws GeneralErrorException,
                                  EndOfProgramException {
        preclassId();
        Token t = tm.getToken();
        switch (t.getToknum()) {
        case INHERITS:
            // FROM is optional after INHERITS. The name token is kept for messages, then pushed
            // back so VariableName.getObject parses it from the start.
            t = tm.getToken();
            if(t.getToknum() == FROM)
				t = tm.getToken();
            if(t.getToknum() != USERNAME)
                throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,
                                                t,t.getWord(),error);
            inheritsTk = t;
            tm.ungetToken();
            inheritsVn = VariableName.getObject(tm,error,null,null);
            break;
        default:
            tm.ungetToken();
        }
        t = tm.getToken();
        switch (t.getToknum()) {
        case IMPLEMENTS:
            implTkList = new TokenList();
            implVnList = new VariableNameList();
            t = tm.getToken();
            // Reads consecutive names until a non-name token appears, and pushes that token back
            // afterward. IMPLEMENTS followed by no name is an error.
            while (t.getToknum() == USERNAME) {
                implTkList.addItem(t);
                tm.ungetToken();
                implVnList.addItem(VariableName.getObject(tm,error,
                		null,null));
                t = tm.getToken();
            }
            if(implTkList.getItemNum() == 0) {
                throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,
                                                t,t.getWord(),error);
            }
            tm.ungetToken();
            break;
        default:
            tm.ungetToken();
        }
        // The name check runs only after INHERITS and IMPLEMENTS are consumed, so the error points
        // at the class token itself.
        if(Pcc.isValidClassName(as)==null) {
            throw new GeneralErrorException(E_INVALID_CLASS_NAME,S_S_ERROR,
                    classId,as,error);
        }
        pc.loadVariable(
                VariableDeclaration.getObject(pc, classId, tm, as, true));
    }

    private void interfaceId()
                throws GeneralErrorException,
                       EndOfProgramException {
        preclassId();
        Token t = tm.getToken();
        switch (t.getToknum()) {
        // For an interface, INHERITS may list several names, and they are stored in the implements
        // lists rather than in inheritsVn.
        case INHERITS:
            t = tm.getToken();
            if(t.getToknum() == FROM)
				t = tm.getToken();
            if(t.getToknum() != USERNAME)
                throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,
                                                t,t.getWord(),error);
            implTkList = new TokenList();
            implVnList = new VariableNameList();
            while (t.getToknum() == USERNAME) {
                implTkList.addItem(t);
                tm.ungetToken();
                implVnList.addItem(VariableName.getObject(tm,error,
	           		null,null));
                t = tm.getToken();
            }
            tm.ungetToken();
            break;
        default:
            tm.ungetToken();
        }
        if(Pcc.isValidClassName(as)==null) {
            throw new GeneralErrorException(E_INVALID_CLASS_NAME,S_S_ERROR,
                    classId,as,error);
        }
        pc.loadVariable(
                VariableDeclaration.getObject(pc, classId, tm, as, true));
    }
    /**
     * Expects programId to have been parsed; a literal name loses its surrounding quotes.
     */
    public String getProgramName() {
        String programName = programId.getWord();
        if(programId.getToknum() == STR_LITERAL)
            programName = programName.substring(1,programName.length()-1);
        return programName;
    }
    public Token getProgramId() {
        return programId;
    }
    public Token getClassId() {
        return classId;
    }
    public boolean isInterface() {
        return isInterface;
    }

    public int getProgramType() {
		// Returns 0 when neither INITIAL nor RESIDENT was given.
		if (pgmType != null)
			return pgmType.getToknum();
		else
			return 0;
	}

	public void doCheck() throws GeneralErrorException {
		// Each referenced name must resolve to a declaration marked isFactory, that is, a class;
		// otherwise MissingClassException names the source token.
		if(inheritsVn!=null) {
			inheritsVn.checkObject(pc);
			if(!inheritsVn.getVarDecl().isFactory) {
			    throw new MissingClassException(inheritsTk.getWord(),
			            inheritsTk,error);
			}
		}
		if(implVnList!=null) {
			VariableName vn = implVnList.getFirst();
			Token tk = implTkList.getFirst();
			while(vn!=null) {
				vn.checkObject(pc);
				if(!vn.getVarDecl().isFactory) {
				    throw new MissingClassException(tk.getWord(),
				            tk,error);
				}
				// Both lists advance together so tk keeps naming the current vn.
				vn = implVnList.getNext();
				tk = implTkList.getNext();
			}
		}
	}
	/**
	 * Falls back to java.lang.Object when there is no INHERITS or it did not resolve.
	 */
	public String getInheritsClass() {
		if(inheritsVn!=null && inheritsVn.getVarDecl()!=null)
			return inheritsVn.getVarDecl().getTypeName();
		else
		    return "java.lang.Object";
	}
	/**
	 * Returns null when there is no IMPLEMENTS list. Unresolved entries become java.lang.Object,
	 * so the array length matches the list.
	 */
	public String[] getImplementsClass() {
		String [] impl = null;
		if(implVnList!=null) {
			impl = new String[implVnList.getItemNum()];
			int i = 0;
			VariableName vn = implVnList.getFirst();
			while(vn!=null) {
				if(vn.getVarDecl()!=null)
					impl[i] = vn.getVarDecl().getTypeName();
				else
				    impl[i] = "java.lang.Object";
				i++;
				vn = implVnList.getNext();
			}
		}
		return impl;
	}

	/**
	 * Joins type names with a comma and a space, for example "A, B"; returns null when the list is
	 * absent or empty.
	 */
	public String getImplements() {
		String impl = null;
		if(implVnList!=null &&  implVnList.getItemNum() > 0) {
			impl = "";
			VariableName vn = implVnList.getFirst();
			while(true) {
				impl += vn.getVarDecl().getTypeName();
				vn = implVnList.getNext();
				if(vn==null) break;
				impl+=", ";
			}
		}
		return impl;
	}

    public String getClassName() {
        return as;
    }

	public String getDoc() {
		return doc;
	}

	public boolean isCommon() {
		return common;
	}

    private void programId(Token t)
    throws GeneralErrorException,
    EndOfProgramException {
    	if((programId!=null || classId!=null))
            throw new GeneralErrorException(E_DUPLICATE_DEFINITION,S_S_ERROR,
                    t,t.getWord(),error);
  		// On a missing dot after PROGRAM-ID the method returns early with programId still null.
  		doc = DocGen.getCode(tm.delExtraInfo("DOC"));
    	t = tm.getToken();
    	if(t.getToknum() != DOT) {
    		error.print(E_MISSING_DOT,S_WARNING,t.getFLN(),
    		        t.getOffset(),null,null,tm.getFileName());
    		return;
    	}
    	programId = tm.getToken();
    	// Dashes become underscores, so MY-PGM is stored as MY_PGM.
    	programId.setWord(programId.getWord().replace('-','_'));
    	t = tm.getToken();
    	if(t.getToknum()==IS)
    		t = tm.getToken();
		// Accepts [IS] INITIAL [COMMON] [PROGRAM]; the switch below handles COMMON first,
		// RECURSIVE and RESIDENT.
		if(t.getToknum() == INITIAL) {
			pgmType = t;
			t = tm.getToken();
			if(t.getToknum() == COMMON) {
				common = true;
				t = tm.getToken();
			}
			if(t.getToknum() == PROGRAM) {
				t = tm.getToken();
			}
		}
		switch(t.getToknum()) {
		case COMMON:
			// COMMON, then INITIAL (the other order is read above) and PROGRAM
			common = true;
			t = tm.getToken();
			if(t.getToknum() == INITIAL) {
				pgmType = t;
				t = tm.getToken();
			}
			if(t.getToknum() == PROGRAM) {
				t = tm.getToken();
			}
			break;
		case USERNAME:
			// A name token spelled RECURSIVE falls through into the RECURSIVE case; any other name
			// leaves the switch.
			if(!t.getWord().equals("RECURSIVE"))
				break;
		case RECURSIVE:
			// RECURSIVE cannot be combined with INITIAL.
			if(pgmType != null && pgmType.getToknum() == INITIAL)
				throw new UnexpectedTokenException(t,error);
			t = tm.getToken();
			if(t.getToknum() == PROGRAM) {
				t = tm.getToken();
			}
			break;
		case RESIDENT:
			String dbg = "-zi";
			// With -zi set, a warning says the option has no effect here, and #zi is added to the
			// option list.
			if(tm.getOptionList().getOption(dbg)!=null) {
			 	error.print(E_NO_EFFECT_OPTION,S_WARNING,
			 	        t.getFLN(),t.getOffset(),dbg,null,tm.getFileName());
			 	dbg = '#'+dbg.substring(1, dbg.length());
			 	tm.getOptionList().addOption(dbg);
			}
			pgmType = t;
			t = tm.getToken();
			if(t.getToknum() == PROGRAM) {
				t = tm.getToken();
			}
			break;
		}
		// Whatever token remains must be the closing dot; otherwise a period is assumed and text
		// up to the next dot is skipped.
		if(t.getToknum()!=DOT) {
			error.print(E_PERIOD_ASSUMED,S_R_ERROR,
			        t.getFLN(),t.getOffset(),null,null,tm.getFileName());
			tm.skipToDot();
		}
    }

	/**
	 * Interfaces are not checked, since their list holds parent interfaces.
	 */
	public void checkInterface(MyMethod[] mm) throws GeneralErrorException {
		MyClass mc;
		if(implVnList!=null) {
			if(isInterface())
				return;
			VariableName vn = implVnList.getFirst();
			Token tk = implTkList.getFirst();
			while(vn!=null) {
				try {
					VariableDeclaration vd = vn.getVarDecl();
					// Unresolved entries and the one fixed runtime class name are skipped; both
					// iterators advance before continue so they stay aligned.
					if(vd==null) {
						vn = implVnList.getNext();
						tk = implTkList.getNext();
						continue;
					}
					String cn = vd.getClassName();
					if("com.veltera.rts.VelteraClass".equals(cn)) {
						vn = implVnList.getNext();
						tk = implTkList.getNext();
						continue;
					}
					// existsClass may throw ClassNotFoundException, which becomes
					// MissingClassException at the implements token.
					mc = pc.existsClass(cn);
					if(mc.isInterface()) {
						MyMethod mis [] = mc.getMethods(false);
						for (int i = 0; i < mis.length; i++) {
							// Default, static and flagged class methods need no implementation;
							// every other interface method needs a match in mm, and that match
							// must be public.
							if(mis[i].isDefault() || mis[i].isStatic() ||
							        mis[i].isVelteraClassMethod())
							    continue;
							boolean ok = false;
							for (int j = 0; j < mm.length && !ok; j++) {
								if(mm[j].same(mis[i])) {
								    if((mm[j].getModifiers()&Modifier.PUBLIC)==0)
									    throw new GeneralErrorException(E_NOT_PUBLIC,
									            S_S_ERROR,
										        tk,mis[i].getName(),error);
									ok = true;
								}
							}
							if(!ok) {
							    throw new GeneralErrorException(E_INTF_METHOD_MISSING,
							            S_S_ERROR,
								        tk,mis[i].getName(),error);
							}
						}
					} else {
					    // A class named in IMPLEMENTS that is not an interface is rejected.
					    throw new GeneralErrorException(E_NOT_INTERFACE,S_S_ERROR,
						        tk,cn,error);
					}					
				} catch (ClassNotFoundException e) {
				    throw new MissingClassException(e,tk,error);
				}
				vn = implVnList.getNext();
				tk = implTkList.getNext();
			}
		}		
	}
}
