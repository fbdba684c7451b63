/*
 * Parses a READ statement for one file's Select entry and emits the Java call that performs it.
 * The constructor reads clauses in a fixed order: file name, read direction, lock, KEY, INTO
 * (which may sit before or after the lock and KEY clauses), record size, then the AT END or
 * INVALID KEY handler and the end token. It records each choice in the fields and ungets the token
 * that ends each optional clause, so the next step sees it again. XML files take a short path that
 * only allows an optional KEY. getCode turns the fields into a readXml, readKey, readPrev or
 * readNext call inside a try, followed by file-status and declarative code.
 */
package com.veltera.compiler;

/**
 * READ stmt
 */
public class Read extends Verb implements CobolToken, ErrorsNumbers {
	// lock type
	private final static int L_NO_LOCK=0;
    private final static int L_IGNORE_LOCK=1;
    private final static int L_LOCK=2;
    private final static int L_KEPT_LOCK=3;
    private final static int L_WAIT_LOCK=4;

	private Select 			sel;
	private InvalidKey 		invKey;
	private AtEnd 			atEnd;
	private VariableName 	keyName;
	private VariableDeclaration key[];
	private VariableName 	into;
	/** receives the record length */
	private VariableName 	size;
	/** read mode: 642 previous, 550 by key, otherwise next; 0 when not specified */
	private int 			type = 0; 
	private int 			lock = 0;
	/**
	 * Set when the -crlk compiler option is present; getLock uses it to turn a plain lock into
	 * READ_WAIT when no declarative applies.
	 */
	private final boolean optionCRLK = pc.getOption("-crlk") != null;
	
	public Read(
			Token 			st,
			Block 			parent,
			Pcc				pcc,
			TokenManager    tm,
			Errors 			error)
		throws GeneralErrorException, EndOfProgramException
	{
		super(st, parent, pcc, tm, error);
		Token t;
		t = tm.getToken();
		// The first token must be a 10009 token naming the file; a name with no Select gives error
		// 53, and a sort file gives error 103.
		if (t.getToknum() != 10009) {
			throw new GeneralErrorException(24, 4,
											keyWord, t.getWord(), error);
		}
		sel = pc.getSelect(t.getWord());
		if (sel == null) {
			throw new GeneralErrorException(53, 4,
											keyWord, t.getWord(), error);
		}
		if (sel.isSort()) {
			throw new GeneralErrorException(103, 4,
											keyWord, t.getWord(), error);
		}
		// For XML files the method returns early, so no later clause is parsed, endStmt stays
		// false, size stays null, and type ends as 594 or 0.
		if (sel.isXml()) {										
			t = tm.getToken();
			if (t.getToknum() == 594) {
				type = 594;
				// se dopo arriva un IDENT diverso da KEY
				t = tm.getToken();
				if (t.getToknum() == 669) t = tm.getToken();
				if (t.getToknum() != 550) {
					throw new ExpectedFoundException(t, error, "KEY");
				}
				t = tm.getToken();
				if (t.getToknum() == 544) t = tm.getToken();
				if (t.getToknum() != 10009) {
					throw new GeneralErrorException(24, 
							4, keyWord, t.getWord(), error);
				}
				// Ungetting lets VariableName.get read the identifier token itself; every later
				// unget before VariableName.get works the same way.
				tm.ungetToken();
				keyName = VariableName.get(tm, error, pc);
			} else {
				tm.ungetToken();
			}
			return; // non deve essere richiesto END-READ
		}
		t = tm.getToken();
		// 642 or 297 selects readPrev and 594 selects readNext. If neither appears and access mode
		// is 716, type becomes 594 without consuming the token.
		if (t.getToknum() == 642 || t.getToknum() == 297) {
			type = 642;
			t = tm.getToken();
		} else if (t.getToknum() == 594) {
			type = 594;
			t = tm.getToken();
		} else if (sel.accessMode == 716) {
			type = 594;
		}
		if (t.getToknum() == 669 || t.getToknum() == 671) {
			t = tm.getToken();
		}
		// INTO is accepted here or after the lock or KEY clause; the later checks raise error 91
		// if it was already given.
		if (t.getToknum() == 541) {
			t = tm.getToken();
			if (t.getToknum() != 10009) {
				throw new GeneralErrorException(24, 
						 				4, keyWord, t.getWord(), error);
			}
			tm.ungetToken();
			into = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
			t = tm.getToken();
		}
		// An optional 839 is skipped, then 549 gives kept lock, 595 no lock, IGNORE ignore, WAIT
		// wait, and anything else (569 itself) a plain lock. A 569 token must follow unless the
		// mode is WAIT. Example: 839 549 569 sets L_KEPT_LOCK and consumes all three tokens.
		if (t.getToknum() == 839 || t.getToknum() == 569 || t.getToknum() == 595 || t.getWord().equals("IGNORE") || t.getToknum() == 549 || t.getWord().equals("WAIT")) {
			if (t.getToknum() == 839) {
				t = tm.getToken();
			}
			if (t.getToknum() == 549) {
				lock = L_KEPT_LOCK;
				t = tm.getToken();
			} else if (t.getToknum() == 595) {
				lock = L_NO_LOCK;
				t = tm.getToken();
			} else if (t.getWord().equals("IGNORE")) {
				lock = L_IGNORE_LOCK;
				t = tm.getToken();
			} else if (t.getWord().equals("WAIT")) {
				lock = L_WAIT_LOCK;
				t = tm.getToken();
			} else {
				lock = L_LOCK;
			}
			if (t.getToknum() != 569) {
                if (lock != L_WAIT_LOCK) {
					throw new ExpectedFoundException(t, error, "LOCK");
                }
			} else {
				t = tm.getToken();
			}
		} else if (t.getToknum() == 264) {
			t = tm.getToken();
			if (t.getToknum() != 820) {
				throw new ExpectedFoundException(t, error, "UPDATERS");
			}
			lock = L_NO_LOCK;
			t = tm.getToken();
		} else if (sel.getLockMode(0) == 290) {
			lock = L_LOCK;
		}

		if (t.getToknum() == 541) {
			if (into != null) {
				throw new GeneralErrorException(91, 4,
												t, "INTO", error);
			}
			t = tm.getToken();
			if (t.getToknum() != 10009) {
				throw new GeneralErrorException(24, 
						 				4, keyWord, t.getWord(), error);
			}
			tm.ungetToken();
			into = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
			t = tm.getToken();
		}
		// A 550 clause is allowed only for organization 528 and only if no previous or next
		// direction was chosen. The key is found by name, or, when the variable's grandparent is a
		// record of an FD, by the variable's offset; error 56 is raised if neither lookup finds
		// it.
		if (t.getToknum() == 550) {
			if (type == 594 || type == 642) {
				throw new ClauseClashException(t, error, t.getWord());
			}
			if (sel.organization != 528) {
				throw new ClauseClashException(t, error, t.getWord());
			}
			type = 550;
			t = tm.getToken();
			if (t.getToknum() == 544) t = tm.getToken();
			if (t.getToknum() != 10009) {
				throw new GeneralErrorException(24, 
						 				4, keyWord, t.getWord(), error);
			}
			tm.ungetToken();
			keyName = VariableName.get(tm, error);
			// key
			key = sel.getKeyByName(keyName.getName());
			if (key == null) {
				keyName.check(pc);
				keyName.getVarDecl().getGrandPa();
				if (pc.getFdByRecord(keyName.getVarDecl().getGrandPa()) != null) {
					// chiave definitia conq il parent del gruppo
					key = sel.getKeyByOffset(keyName.getVarDecl().getOffset());
				}
			}
			if (key == null) {
				throw new GeneralErrorException(56, 4,
												keyWord, t.getWord(), error);
			}
			t = tm.getToken();
		}
		if (t.getToknum() == 541) {
			if (into != null) {
				throw new GeneralErrorException(91, 4,
												t, "INTO", error);
			}
			t = tm.getToken();
			if (t.getToknum() != 10009) {
				throw new GeneralErrorException(24, 
						 				4, keyWord, t.getWord(), error);
			}
			tm.ungetToken();
			into = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
			t = tm.getToken();
		}
		// variable length
		if (t.getToknum() == 727) {
            if (sel.organization != 716) {
            	throw new ClauseClashException(keyWord, error, t.getWord());
            }
			t = tm.getToken();
			if (t.getToknum() != 10009) {
				throw new GeneralErrorException(24, 
								4, keyWord, t.getWord(), error);
			}
			tm.ungetToken();
			size = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
			t = tm.getToken();
		} else {
			try {
				size = sel.getFD().getDepending();
			} catch (NullPointerException nex) {
				size = null;
			}
		}
		// After 597, a 284 or 421 token starts AT END and a 542 token starts INVALID KEY. Both
		// tokens are ungot so the handler parses the whole phrase. AT END forces type 594 unless
		// it is already 642, INVALID KEY forces 550, and a clash with an earlier direction raises
		// ClauseClashException.
		if (t.getToknum() == 597) {
			t = tm.getToken();
			if (t.getToknum() != 284 && t.getToknum() != 421) {
				if (t.getToknum() != 542) {
					throw new UnexpectedTokenException(t, error);
				}
				if (type == 642 || type == 594) {
					throw new ClauseClashException(t, error, t.getWord());
				}
				type = 550;
				tm.ungetToken();
				tm.ungetToken();
				invKey = new InvalidKey(keyWord, sel, parent, this, pc, tm, error);
			} else {
				if (type == 550) {
					throw new ClauseClashException(t, error, t.getWord());
				}
				if (type != 642) type = 594;
				tm.ungetToken();
				tm.ungetToken();
				atEnd = new AtEnd(keyWord, sel, parent, this, pc, tm, error);
			}
		} else if (t.getToknum() == 284 || t.getToknum() == 421) {
			tm.ungetToken();
			if (type == 550) {
				throw new ClauseClashException(t, error, t.getWord());
			}
			if (type != 642) type = 594;
			atEnd = new AtEnd(keyWord, sel, parent, this, pc, tm, error);
		} else if (t.getToknum() == 542) {
			if (type == 642 || type == 594) {
				throw new ClauseClashException(t, error, t.getWord());
			}
			type = 550;
			tm.ungetToken();
			invKey = new InvalidKey(keyWord, sel, parent, this, pc, tm, error);
		} else {
			tm.ungetToken();
		}
		// A keyed read under access mode 716, or a previous/next read under access mode 663, is
		// rejected.
		if ((type == 550 && sel.accessMode == 716)|| 
				((type == 594 || type == 642) && 
										sel.accessMode == 663)) {
			throw new ClauseClashException(keyWord, error, t.getWord());
		}
		// A 440 token ends the statement and sets endStmt; any other token is pushed back for the
		// enclosing parser.
		t = tm.getToken();
		if (t.getToknum() != 440) {
			tm.ungetToken();
		} else {
			endStmt = true;
		}
		// If no direction was given, access mode 716 gives readNext, and 663 or 413 gives readKey.
		// Any other mode leaves 0, which getCode emits as readNext.
		if (type == 0) {	// non specificato primario.
			if (sel.accessMode == 716) {
				type = 594;
			} else if (sel.accessMode == 663 || sel.accessMode == 413) {
				type = 550;
			}
		}
	}
	
	public void check() throws GeneralErrorException {
    }
    
    /**
     * Returns the CobolFile constant name written into the generated call. Example: with -crlk and
     * no declaratives, L_LOCK yields "CobolFile.READ_WAIT". A lock value outside 0..4 raises
     * InternalErrorException.
     */
    private String getLock(boolean hasDecl) {
    	switch (lock) {
			case L_NO_LOCK: return "CobolFile.READ_NO_LOCK";
			case L_IGNORE_LOCK: return "CobolFile.READ_IGNORE";
			case L_LOCK: return optionCRLK && !hasDecl ? "CobolFile.READ_WAIT" : "CobolFile.READ_LOCK";
			case L_KEPT_LOCK: return "CobolFile.READ_KEPT";
			case L_WAIT_LOCK: return "CobolFile.READ_WAIT";
			default:
				throw new InternalErrorException("Unknown lock mode:"+lock);
		}
    }
    
	public String getCode() {
	    StringBuffer strb=new StringBuffer();
	    // True if the file has its own declarative or any of the four global declaratives exists;
	    // it controls both getLock and the declarative code.
	    boolean hasDecl = pc.getDeclarative(sel)!=null 
	    			|| pc.declInput!=null 
	    			|| pc.declOutput!=null 
	    			|| pc.declIO!=null 
	    			|| pc.declExtend!=null;

		strb.append(parent.getIndent());
		getCodeDebug(strb);
		strb.append("try {").append(eol);
	    strb.append(parent.getIndent());
		
	    // The handler's setup code goes inside the try, before the read call.
	    if (invKey != null) {
			strb.append(invKey.getCodeBefore());
	    } else if (atEnd != null) {
	    	strb.append(atEnd.getCodeBefore());
	    }

	    // The read call is wrapped as size.set(...), and the extra parenthesis is closed after the
	    // arguments.
	    if (size != null) {
	    	strb.append(size.getCode());
	    	strb.append(".set(");
		}
	    strb.append(sel.getName());
        if (sel.isXml()) {
        	strb.append(".readXml(");
        	if (keyName != null) {
        		strb.append(keyName.getCode());
        	} else {
        		strb.append("null");
        	}
        	strb.append(");");
	        Use.putFileStatus(strb, sel, parent.getIndent());
	        // eventuali declaratives
	        Use.putDeclaratives(strb, pc, sel, parent.getIndent(), hasDecl);
        } else {
	        // With no KEY clause, an organization-528 file uses its primary key, and getCode
	        // stores it in key. The key fields are emitted as an array. Example: two key parts
	        // give "new CobolVar[] {k1,k2},".
	        if (type == 550) {
				strb.append(".readKey(");
				if (key == null && sel.organization == 528) {
					key = sel.getPrimaryKey();
				}
				if (key != null) {
					strb.append("new CobolVar[] {");
					for (int i=0; ;) {
		            	strb.append(key[i].getQualUnivoqueName());
						if (++i < key.length) {
							strb.append(",");
						} else {
							break;
						}
	            	}
					strb.append("},");
				} else {
					strb.append("null,");
				}
	        } else if (type == 642) {
				strb.append(".readPrev(");
	        } else {
		        strb.append(".readNext(");
	        }
	        // Example of a finished call: "F.readNext(CobolFile.READ_NO_LOCK,null);" when there is
	        // no INTO and no size.
	        strb.append(getLock(hasDecl));
	
	        strb.append(",");
	        
	        if (into != null) {
	            strb.append(into.getCode());
	        } else {
	            strb.append("null");
	        }
	
	        strb.append(")");
	        
	        if (size != null) {
	            strb.append(")");
	        }
	
	        strb.append(";");
	        // File status is written before the handler's code and the declaratives, so both see
	        // the status of this read.
	        Use.putFileStatus(strb, sel, parent.getIndent());
	
	        if (invKey != null) {
	            strb.append(invKey.getCode());
	        } else if (atEnd != null) {
	            strb.append(atEnd.getCode());
	        }
	        
	        Use.putDeclaratives(strb, pc, sel, parent.getIndent(), hasDecl);
        }
        
		strb.append(eol);
		getCodeDebugEnd(strb);
		return strb.toString();
	}

	/**
	 * Same test as hasDecl in getCode, but without the file's own declarative.
	 */
	public boolean hasGlobalDecl() {
		return pc.declInput!=null || pc.declOutput!=null || pc.declIO!=null || pc.declExtend!=null;
	}
	
	public Select getSelect() {
		return sel;
	}

	public InvalidKey getInvKey() {
		return invKey;
	}

	public AtEnd getAtEnd() {
		return atEnd;
	}

	public VariableName getSize() {
		return size;
	}

	public int getType() {
		return type;
	}

	public VariableDeclaration[] getKey() {
		return key;
	}

	/**
	 * Returns one of the L_ constants, 0 to 4.
	 */
	public int getLockRaw() {
		return lock;
	}

	public VariableName getInto() {
		return into;
	}

}
