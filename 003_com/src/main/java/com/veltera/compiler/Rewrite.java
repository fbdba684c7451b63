/*
 * Parses a COBOL REWRITE statement from the token stream in the constructor and later emits the
 * Java source that performs it. The constructor finds the target record and its file descriptor,
 * either from a record name or from FILE followed by a file name. It rejects sort files and only
 * warns when the file does not allow I-O opening. XML files then accept only an optional KEY
 * clause; other files accept FROM, a lock clause, invalid-key clauses and END-REWRITE. getCode
 * reads the fields set during construction, so it must run after the constructor has completed.
 */
package com.veltera.compiler;

public class Rewrite extends Verb implements CobolToken, ErrorsNumbers {

	private VariableDeclaration record;

	private FileDescriptor fd;

	private VariableName fromVar;

	private Token fromToken;

	private InvalidKey invKey;

	private boolean lock;

	private VariableName keyName;

	public Rewrite(Token t, Block b, Pcc p, TokenManager tmv, Errors errs)
			throws GeneralErrorException, EndOfProgramException {
		super(t, b, p, tmv, errs);

		Token d;

		// A leading USERNAME is a record name, so it is pushed back and VariableName.get reads the
		// name starting from that token.
		if ((d = tm.getToken()).getToknum() == USERNAME) {
			// ha usato il nome del buffer
			tm.ungetToken();
			record = VariableName.get(tm, error, pc).getVarDecl();
			// A null descriptor here is reported below as E_MISSING_FD, with d, the name token, as
			// the offending word.
			fd = pc.getFdByRecord(record);
		} else if (d.getToknum() == FILE) {
			if ((d = tm.getToken()).getToknum() != USERNAME) {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, keyWord, d
						.getWord(), error);
			}
			fd = pc.data.fileSec.getFD(d.getWord());
			if (fd != null) {
				// In the FILE form the rewritten record is the first record description of the
				// file.
				record = fd.recordDesc.getFirst();
			}
		} else {
			// must be a name
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, keyWord, d
					.getWord(), error);
		}

		if (fd == null) {
			throw new GeneralErrorException(E_MISSING_FD, S_S_ERROR, keyWord, d
					.getWord(), error);
		}
		if (fd.isSort()) {
			throw new GeneralErrorException(E_INVALID_OP_SORT, S_S_ERROR, keyWord, fd.sel.fileName
					.getWord(), error);
		}
		// This is a warning only, so parsing and code generation still go ahead.
		if (!fd.sel.allowsOpenIO()) {
			error
					.print(E_OP_NOTPERMITTED, S_WARNING, keyWord, fd.sel.fileName
							.getWord());
		}

		// XML files take only KEY [IS] name; FROM, lock and invalid-key clauses are not parsed, so
		// invKey stays null and only the XML branch of getCode runs for them.
		if (fd.isXml()) {
			if (tm.getToken().getToknum() == KEY) {
				Token nameToken = tm.getToken();
				if (nameToken.getToknum() == IS) {
					nameToken = tm.getToken();
				}
				if (nameToken.getToknum() == USERNAME) {
					tm.ungetToken();
					keyName = VariableName.get(tm, error, pc);
				} else {
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, keyWord,
							nameToken.getWord(), error);
				}
			} else {
				tm.ungetToken();
			}
		} else {
			// RECORD is optional; when it is absent, d already holds the next token and is tested
			// for FROM directly.
			if ((d = tm.getToken()).getToknum() == RECORD) {
				d = tm.getToken();
			}
			if (d.getToknum() == FROM) {
				if ((d = tm.getToken()).getToknum() == USERNAME) {
					tm.ungetToken();
					fromVar = VariableName.get(tm, error, pc);
				} else if (d.getToknum() == STR_LITERAL) {
					fromToken = d;
				} else {
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, keyWord, d
							.getWord(), error);

				}
			} else {
				tm.ungetToken();
			}

			// Lock clause: "WITH LOCK" and "LOCK" set lock to true; "WITH NO LOCK" goes WITH, then
			// NO, then LOCK and leaves lock false; any other word in the LOCK position raises an
			// error.
			if ((d = tm.getToken()).getToknum() == WITH || d.getToknum() == NO
					|| d.getToknum() == LOCK) {
				if (d.getToknum() == WITH) {
					d = tm.getToken();
				}
				if (d.getToknum() == NO) {
					d = tm.getToken();
				} else {
					lock = true;
				}
				if (d.getToknum() != LOCK) {
					throw new ExpectedFoundException(d, error, "LOCK");
				}
			} else {
				tm.ungetToken();
			}

			// InvalidKey reads its own INVALID KEY clauses from the same token manager, so it must
			// come after the lock clause and before END-REWRITE.
			invKey = new InvalidKey(keyWord, fd.sel, parent, this, pc, tm, error);

			if ((d = tm.getToken()).getToknum() != END_REWRITE) {
				tm.ungetToken();
			} else {
				endStmt = true;
			}
		}
	}

	public void check() throws GeneralErrorException {

	}

	public String getCode() {
		StringBuffer rewStr = new StringBuffer();

		// Any file-specific declarative or any of the four global ones (input, output, I-O,
		// extend) makes this true, and the flag is passed to Use.putDeclaratives.
		boolean hasDeclaratives = pc.getDeclarative(fd.sel) != null
				|| (pc.declInput != null) || (pc.declOutput != null)
				|| (pc.declIO != null) || (pc.declExtend != null);

		rewStr.append(parent.getIndent());
		getCodeDebug(rewStr);

		// With FROM, the source is first moved into the record, addressed by its qualified name,
		// so that the rewrite writes the moved data.
		if (fromVar != null || fromToken != null) {
			rewStr.append(parent.getIndent());
			if (fromVar != null) {
				rewStr.append(fromVar.getCode());
			} else {
				rewStr.append(getCodeLiteral(fromToken));
			}
			rewStr.append(".moveTo(");
			rewStr.append(record.getQualUnivoqueName());
			rewStr.append(");");
			rewStr.append(eol);
		}

		rewStr.append(parent.getIndent());
		rewStr.append("try {");
		rewStr.append(eol);
		/* --- generate call to File Manager ------------------ */
		rewStr.append(parent.getIndent());
		if (fd.sel.isXml()) {
			rewStr.append(fd.sel.getName());
			rewStr.append(".rewriteXml(");
			rewStr.append(record.getUnivoqueName());
			rewStr.append(",");
			if (keyName != null) {
				rewStr.append(keyName.getCode());
			} else {
				rewStr.append("null");
			}
			rewStr.append(");");
			Use.putFileStatus(rewStr, pc, fd.sel, parent.getIndent());
		} else {
			// Invalid-key code is split around the call: its prefix goes before the rewrite, and
			// its remaining code follows the file-status handling.
			rewStr.append(invKey.getCodeBefore());
			rewStr.append(fd.sel.getName());
			rewStr.append(".rewrite(");
			rewStr.append(lock);
			rewStr.append(",");
			// Record length: with no DEPENDING item, or for a RELATIVE file, it is the larger of
			// recordMin and the record length (recordMin 80, globalLen 60 gives 80). Otherwise it
			// is read at run time as offset plus the depending value, for example "4 +
			// <item>.toint()".
			if (fd.getDepending() == null || fd.sel.organization == RELATIVE) {
				rewStr.append(fd.recordMin > record.globalLen() ? fd.recordMin
						: record.globalLen());
			} else {
				if (fd.getDependingOffs() > 0) {
					rewStr.append(fd.getDependingOffs() + " + ");
				}
				rewStr.append(VariableName.getCodeOf(fd.getDepending(), pc));
				rewStr.append(".toint()");
			}
			rewStr.append(");");
			Use.putFileStatus(rewStr, pc, fd.sel, parent.getIndent());
			rewStr.append(invKey.getCode());
		}
		Use.putDeclaratives(rewStr, pc, fd.sel, parent.getIndent(),
				hasDeclaratives);

		rewStr.append(eol);

		getCodeDebugEnd(rewStr);

		return rewStr.toString();
	}

	/**
	 * @return Returns the hasGlobalDecl.
	 */
	public boolean hasGlobalDecl() {
		// Only the four global declaratives are tested here, unlike getCode, which also checks the
		// file-specific one.
		return (pc.declInput != null || pc.declOutput != null
				|| pc.declIO != null || pc.declExtend != null);
	}

	/**
	 * @return Returns the fd.
	 */
	public FileDescriptor getFD() {
		return fd;
	}

	/**
	 * @return Returns the fromVar.
	 */
	public VariableName getFromVar() {
		return fromVar;
	}

	/**
	 * @return Returns the fromToken.
	 */
	public Token getFromToken() {
		return fromToken;
	}

	/**
	 * @return Returns the record.
	 */
	public VariableDeclaration getRecord() {
		return record;
	}

	/**
	 * @return Returns the lock.
	 */
	public boolean isLock() {
		return lock;
	}

	/**
	 * @return Returns the invKey.
	 */
	public InvalidKey getInvKey() {
		return invKey;
	}
}
