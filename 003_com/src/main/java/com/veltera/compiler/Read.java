/*
 * Parses one READ statement into a description of a read on a file declared by a SELECT, then
 * emits Java source that calls the runtime file object. The constructor reads tokens in a fixed
 * order: file name, direction, optional RECORD, INTO, lock clause, KEY, SIZE, then AT END or
 * INVALID KEY handlers and END-READ. INTO is accepted before the lock clause, after it, or after
 * KEY, but only once. The parse fills type, lock, key, into and size, and getCode reads them to
 * choose readKey, readPrev, readNext or readXml and the lock constant.
 */
package com.veltera.compiler;

/**
 * This class is used to parse the READ statement.
 */
public class Read extends Verb implements CobolToken, ErrorsNumbers {
	
	/**
	 * Lock modes kept in lock; getLock turns each one into the name of a CobolFile constant
	 * written into the generated code.
	 */
	private static final int L_NO_LOCK = 0;
	private static final int L_IGNORE_LOCK = 1;
	private static final int L_LOCK = 2;
	private static final int L_KEPT_LOCK = 3;
	private static final int L_WAIT_LOCK = 4;

	private Select sel;
	private InvalidKey invKey;
	private AtEnd atEnd;
	private VariableName keyName;
	private VariableDeclaration key[];
	private VariableName into;
	/**
	 * Stays 0 until a clause or the access mode decides it; then it holds one of the token numbers
	 * NEXT, PREVIOUS or KEY, reused as the kind of read.
	 */
	private int type = 0;
	private VariableName size;
	private int lock = L_NO_LOCK;
	/**
	 * True when the "-crlk" option is given; getLock then turns an automatic lock into a waiting
	 * read.
	 */
	private final boolean optionCRLK = pc.getOption("-crlk") != null;

	public Read(Token t, Block parent, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException {
		super(t,parent,pc,tm,error);
		Token token;

		// File name must be a known file name
		token = tm.getToken();
		if (token.getToknum() != USERNAME)
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,keyWord,token.getWord(),error);
		sel = pc.getSelect(token.getWord());
		if (sel == null)
			throw new GeneralErrorException(E_MISSING_SELECT,S_S_ERROR,keyWord,token.getWord(),error);
		if (sel.isSort())
			throw new GeneralErrorException(E_INVALID_OP_SORT,S_S_ERROR,keyWord,token.getWord(),error);
		// XML files accept only NEXT [RECORD] KEY [IS] name; any other token is pushed back for
		// the next statement, and the method returns without reading lock, INTO, SIZE or handler
		// clauses.
		if (sel.isXml()) {
			token = tm.getToken();
			if (token.getToknum() == NEXT) {
				type = NEXT;
				token = tm.getToken();
				if (token.getToknum() == RECORD)
					token = tm.getToken();
				if (token.getToknum() != KEY)
					throw new ExpectedFoundException(token,error,"KEY");
				token = tm.getToken();
				if (token.getToknum() == IS)
					token = tm.getToken();
				if (token.getToknum() != USERNAME)
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,keyWord,token.getWord(),error);
				// The name is pushed back so VariableName.get reads the whole reference from its
				// first token.
				tm.ungetToken();
				keyName = VariableName.get(tm,error,pc);
			} else {
				tm.ungetToken();
			}
			return;
		}
		// direction of the read: previous or next
		token = tm.getToken();
		if (token.getToknum() == PREVIOUS || token.getToknum() == BACKWARD) {
			type = PREVIOUS;
			token = tm.getToken();
		} else {
			if (token.getToknum() == NEXT){
				type = NEXT;
				token = tm.getToken();
			}  else {
				// With no direction word, a sequential-access file defaults to NEXT; otherwise
				// type stays 0 and may be set by KEY, INVALID, AT END or the default at the end.
				if (sel.accessMode == SEQUENTIAL)
					type = NEXT;
			}
		}

		if (token.getToknum() == RECORD || token.getToknum() == RECORDS)
			token = tm.getToken();

		// INTO may appear before the lock clause
		if (token.getToknum() == INTO) {
			token = tm.getToken();
			if(token.getToknum() != USERNAME)
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,keyWord,token.getWord(),error);
			tm.ungetToken(); // this variable can be subscripted
			into = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
			token = tm.getToken();
		}

		// We now in which mode the user has chosen to lock the record
		if(token.getToknum() == WITH || token.getToknum() == LOCK || token.getToknum() == NO || token.getWord().equals("IGNORE") || token.getToknum() == KEPT || token.getWord().equals("WAIT")) {
			if(token.getToknum() == WITH)
				token = tm.getToken();
			if(token.getToknum() == KEPT) { // keep
				lock = L_KEPT_LOCK;
				token = tm.getToken();
			} else if (token.getToknum() == NO) { // no lock
				lock = L_NO_LOCK;
				token = tm.getToken();
			} else if (token.getWord().equals("IGNORE")) { // ignored
				lock = L_IGNORE_LOCK;
				token = tm.getToken();
			} else if (token.getWord().equals("WAIT")) { // wait lock
				lock = L_WAIT_LOCK;
				token = tm.getToken();
			} else {
				lock = L_LOCK;
			}
			if(token.getToknum() != LOCK) {
				if (lock == L_WAIT_LOCK) {
					// LOCK is optional after WAIT
				} else {
					throw new ExpectedFoundException(token,error,"LOCK");
				}
			} else {
				token = tm.getToken();
			}
		} else if (token.getToknum() == ALLOWING) {
			if((token = tm.getToken()).getToknum() != UPDATERS) {
				throw new ExpectedFoundException(token,error,"UPDATERS");
			}
			token = tm.getToken();
			lock = L_NO_LOCK;
		} else {
			// if we are here the user has choose the defaul lock on Read for this file 
			if(sel.getLockMode(L_NO_LOCK) == AUTOMATIC)
				lock = L_LOCK;
		}

		// A second INTO anywhere raises a duplicate-clause error.
		if (token.getToknum() == INTO) {
			if(into != null){
				throw new GeneralErrorException(E_DUPLICATE_STATEMENT,S_S_ERROR,token,"INTO",error);
			}
			token = tm.getToken();
			if(token.getToknum() != USERNAME)
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,keyWord,token.getWord(),error);
			tm.ungetToken(); // this variable can be subscripted
			into = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
			token = tm.getToken();
		}

		// KEY is refused after NEXT or PREVIOUS and on files that are not INDEXED.
		if(token.getToknum() == KEY) {
			if (type == NEXT || type == PREVIOUS)
				throw new ClauseClashException(token,error,token.getWord());
			if (sel.organization != INDEXED)
				throw new ClauseClashException(token,error,token.getWord());
			type = KEY;
			token = tm.getToken();
			if(token.getToknum() == IS)
				token = tm.getToken();
			if(token.getToknum() != USERNAME)
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,keyWord,token.getWord(),error);
			tm.ungetToken(); // this key can be subscripted
			keyName = VariableName.get(tm,error);

			// The name is first looked up among the file's keys. If it is not a key name, it is
			// resolved, and when its grandparent is a record of an FD, the key at the same record
			// offset is used; if no key is found, the clause is rejected.
			key = sel.getKeyByName(keyName.getName());
			if (key == null) {
				// not a key name: look for a key at the same offset of the record
				keyName.check(pc);
				keyName.getVarDecl().getGrandPa();
				if (pc.getFdByRecord(keyName.getVarDecl().getGrandPa()) != null)
					key = sel.getKeyByOffset(keyName.getVarDecl().getOffset());
			}

			if (key == null)
				throw new GeneralErrorException(E_INVALID_KEY,S_S_ERROR,keyWord,token.getWord(),error);
			token = tm.getToken();
		}

		// INTO may also follow the KEY clause
		if (token.getToknum() == INTO) {
			if(into != null)
				throw new GeneralErrorException(E_DUPLICATE_STATEMENT,S_S_ERROR,token,"INTO",error);
			token = tm.getToken();
			if(token.getToknum() != USERNAME)
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,keyWord,token.getWord(),error);
			tm.ungetToken(); // this variable can be subscripted
			into = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
			token = tm.getToken();
		}

		// SIZE is allowed only on SEQUENTIAL organization. Without it, size comes from the FD's
		// DEPENDING ON variable, and a NullPointerException during that lookup leaves size null.
		if (token.getToknum() == SIZE) {
			if(sel.organization != SEQUENTIAL)
				throw new ClauseClashException(keyWord,error,token.getWord());
			token = tm.getToken();
			if(token.getToknum() != USERNAME)
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,keyWord,token.getWord(),error);
			tm.ungetToken(); // this variable can be subscripted
			size = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
			token = tm.getToken();
		} else {
			try {
				size = sel.getFD().getDepending(); // from DEPENDING ON of the fd
			}
			catch(NullPointerException e){
				size = null;
			}
		}

		// NOT INVALID KEY makes the read keyed, and NOT AT END makes it NEXT unless it is already
		// PREVIOUS; each clashes with the opposite kind. Both tokens are pushed back so InvalidKey
		// or AtEnd parses the whole phrase itself.
		if (token.getToknum() == NOT) {
			token = tm.getToken();
			if (token.getToknum() == INVALID) {
				if (type == PREVIOUS || type == NEXT)
					throw new ClauseClashException(token,error,token.getWord());
				type = KEY;

				tm.ungetToken(); // tok
				tm.ungetToken(); // not
				invKey = new InvalidKey(keyWord,sel,parent,this,pc,tm,error);
			} else if(token.getToknum() == AT || token.getToknum() == END) {
				if (type == KEY)
					throw new ClauseClashException(token,error,token.getWord());
				if (type != PREVIOUS)
					type = NEXT;

				tm.ungetToken(); // tok
				tm.ungetToken(); // not
				atEnd = new AtEnd(keyWord,sel,parent,this,pc,tm,error);
			} else {
				throw new UnexpectedTokenException(token,error);
			}
		} else {
			// The AT, END or INVALID token is pushed back here too, so the handler starts parsing
			// from it.
			if(token.getToknum() == AT || token.getToknum() == END) {
				tm.ungetToken();
				if (type == KEY)
					throw new ClauseClashException(token,error,token.getWord());
				if (type != PREVIOUS)
					type = NEXT;

				atEnd = new AtEnd(keyWord,sel,parent,this,pc,tm,error);
			} else if (token.getToknum() == INVALID) {
				if (type == PREVIOUS || type == NEXT)
					throw new ClauseClashException(token,error,token.getWord());
				type = KEY;

				tm.ungetToken();
				invKey = new InvalidKey(keyWord,sel,parent,this,pc,tm,error);
			} else {
				tm.ungetToken();
			}
		}

		// A keyed read on a sequential-access file, or a NEXT or PREVIOUS read on a random-access
		// file, is rejected.
		if((type == KEY && sel.accessMode == SEQUENTIAL) || ((type == NEXT || type == PREVIOUS) && sel.accessMode == RANDOM))
			throw new ClauseClashException(keyWord,error,token.getWord());

		if ((token = tm.getToken()).getToknum() != END_READ){
			tm.ungetToken();
		} else {
			endStmt = true;
		}
		// If nothing set the type, sequential access gives NEXT and random or dynamic access gives
		// KEY. Example: a plain READ on a random-access indexed file gets type KEY with key null,
		// and getCode then uses the primary key.
		if(type == 0) {
			if(sel.accessMode == SEQUENTIAL) {
				type = NEXT;
			} else if(sel.accessMode == RANDOM || sel.accessMode == DYNAMIC) {
				type = KEY;
			}
		}  
	}  

	/**
	 * error is true when declaratives exist for the file; then -crlk does not turn L_LOCK into a
	 * waiting read.
	 */
	private String getLock(boolean error){
		switch(lock) {
		case L_NO_LOCK:
			return "CobolFile.READ_NO_LOCK";
		case L_IGNORE_LOCK:
			return "CobolFile.READ_IGNORE";
		case L_LOCK:
			// with -crlk and no declaratives the read waits for the lock
			if(optionCRLK && !error)
				return "CobolFile.READ_WAIT";
			else
				return "CobolFile.READ_LOCK";
		case L_KEPT_LOCK:
			return "CobolFile.READ_KEPT";
		case L_WAIT_LOCK:
			return "CobolFile.READ_WAIT";
		default:
			throw new InternalErrorException("Unknown lock mode:"+lock);
		}
	}

	/**
	 * error is true when the file has its own declarative or any global INPUT, OUTPUT, I-O or
	 * EXTEND declarative exists; it chooses the lock constant and is passed to
	 * Use.putDeclaratives. Output shape: "try {", handler setup, an optional "size.set(",
	 * "file.readX([keys,] lock, into)", optional ")", ";", then file status, handler and
	 * declarative code.
	 */
	public String getCode() {
		StringBuffer out = new StringBuffer();
		boolean error = pc.getDeclarative(sel) != null
			|| pc.declInput != null
			|| pc.declOutput != null
			|| pc.declIO != null
			|| pc.declExtend != null;
		out.append(parent.getIndent());
		getCodeDebug(out);
		out.append("try {");
		out.append(eol);

		out.append(parent.getIndent());
		// Code that the InvalidKey or AtEnd handler needs in place before the call.
		if (invKey != null)
			out.append(invKey.getCodeBefore());
		else if (atEnd != null)
			out.append(atEnd.getCodeBefore());

		if (size != null) {
			// the result of the read is stored in the size variable
			out.append(VariableName.getCodeOf(size, pc)).append(".set(");
		}

		out.append(sel.getName()); // name of the file
		// An XML read passes the key name or null, and gets no lock, INTO, SIZE wrapper or handler
		// code.
		if (sel.isXml()) {
			out.append(".readXml(");
			if (keyName != null)
				out.append(keyName.getCode());
			else
				out.append("null");
			out.append(");");

			Use.putFileStatus(out, pc, sel, parent.getIndent());
			Use.putDeclaratives(out,pc,sel,parent.getIndent(),error);
		} else {
			if (type == KEY)
				out.append(".readKey(");
			else if (type == PREVIOUS)
				out.append(".readPrev(");
			else
				out.append(".readNext("); 

			// An indexed file read without a KEY clause falls back to the primary key, which is
			// stored in key. Example with key fields A and B: "new CobolVar[] {pA,pB},", where the
			// loop breaks after the last element so no comma follows it.
			if (type == KEY) {
				if (key == null && sel.organization == INDEXED)
					key = sel.getPrimaryKey();
				if (key != null) {
					out.append("new CobolVar[] {");
					for (int i = 0;; i++) {
						out.append(VariableName.getPrefix(pc, key[i]) + key[i].getUnivoqueName());
						if (i >= key.length - 1)
							break;
						out.append(",");
					}
					out.append("},");
				} else {
					out.append("null,");
				}
			}

			out.append(getLock(error));
			out.append(",");
			if (into != null)
				out.append(into.getCode());
			else
				out.append("null");
			out.append(")");

			// Closes the "size.set(" opened before the call.
			if (size != null )
				out.append(")");
			out.append(";");

			Use.putFileStatus(out, pc, sel, parent.getIndent());

			if (invKey != null)
				out.append(invKey.getCode());
			else if (atEnd != null)
				out.append(atEnd.getCode());

			Use.putDeclaratives(out,pc,sel,parent.getIndent(),error);
		}

		out.append(eol);

		getCodeDebugEnd(out);
		return out.toString();
	}

	/**
	 * Nothing is left to validate here; every clause is checked while the constructor parses.
	 */
	public void check() throws GeneralErrorException {
		return;
	}

	/**
	 * Unlike error in getCode, this ignores a declarative attached only to this file.
	 */
	public boolean hasGlobalDecl() {
		return pc.declInput != null
			|| pc.declOutput != null
			|| pc.declIO != null
			|| pc.declExtend != null;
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
	 * Returns the L_* mode itself, not the CobolFile constant name.
	 */
	public int getLockRaw() {
		return lock;
	}

	public VariableName getInto() {
		return into;
	}
}
