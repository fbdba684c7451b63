/*
 * Parses a COBOL SORT statement from the token stream and generates the Java source that runs it.
 * The constructor reads everything: the target, which is either a sort file (sel) or a
 * one-dimensional table, the keys or a KEY AREA, WITH DUPLICATES, COLLATING SEQUENCE and, for
 * files, the input side and the output side. The input side and the output side are each either a
 * procedure range or USING/GIVING files. check() turns procedure labels into paragraph numbers and
 * must run before getCode(), which reads those numbers. getCode() sends table sorts to
 * getTableCode(); file sorts go to getCodeNew(), or to an inline read/sort/write expansion when
 * the -xosrt option is set.
 */
package com.veltera.compiler;

public class Sort extends Verb implements CobolToken, ErrorsNumbers
{
	/**
	 * First token after SORT; it also stands as the error location for bad USING/GIVING file
	 * names.
	 */
	private Token fileName;
    /**
     * Non-null only when the first name is a declared select that is a sort file; null means the
     * statement sorts a table.
     */
    private Select sel;
    private VariableName table;
    /**
     * Set by a WITH DUPLICATES phrase and exposed only through isDuplicatesInOrder().
     */
    private boolean duplicates;
	private boolean isInDeclaratives;
	/**
	 * Result of Perform.check in check(); when both sides are procedures, it keeps the output
	 * side's value.
	 */
	private String performMethodName;

	/**
	 * Set only by the KEY AREA form, in which case keys stays empty.
	 */
	private VariableName keyTable;
	/**
	 * Each entry's rounded flag carries its direction: true for descending.
	 */
	private VariableNameList keys = new VariableNameList();

	private LabelName startNameInp;
	private LabelName endNameInp;
	private LabelName startNameOut;
	private LabelName endNameOut;
	/**
	 * The four numbers below are filled in by check() from the matching label names.
	 */
	private int startNumInp;
	private int endNumInp;
	private int startNumOut;
	private int endNumOut;
	/**
	 * Input and output each hold either a procedure range or files; inputOutput and usingGiving
	 * reject a second input or output of either kind.
	 */
	private SelectList selUsing;
	private Select selGiving;
	private Alphabet collSeq;

	/**
	 * Sort constructor
	 * @param startTok Token
	 * @param parent Block
	 * @param pc Pcc
	 * @param tm TokenManager
	 * @param error Errors
	 * @throws GeneralErrorException
	 */
	public Sort(Token startTok, Block parent, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(startTok, parent, pc, tm, error);

		Token tok, nxtTok;
		tok = tm.getToken();
		// Captured now because check() needs to know whether the statement sits in declaratives.
		isInDeclaratives = pc.inDeclaratives;

		fileName = tok;
		if (tok.getToknum() == USERNAME) {
			// An unknown select name means a table. The token is pushed back so VariableName.get
			// can parse it as a data reference.
			if ((sel = pc.getSelect(fileName.getWord())) == null) {
				// not a sort file: the target is a table
				tm.ungetToken();
				table = VariableName.get(tm, error, null, pc, false, true, true, true, GetVarOpts.DYN_GRP_ALLOW);
				if (table == null) {
					throw new SyntaxErrorException(tok, tok.getWord(), error);
				} else if (!table.getVarDecl().checkDimension(1)) {
					throw new GeneralErrorException(E_TABLE_ONLY_1_DIM, S_S_ERROR, table.name, table.name.getWord(), error);
				}
			} else if (!sel.isSort()) {
				throw new GeneralErrorException(E_NOT_SORT_FILE, S_S_ERROR, tok, fileName.getWord(), error);
			}
		} else {
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, tok, fileName.getWord(), error);
		}

		VariableName key;
		// A KEY token right after the target selects the KEY AREA form. Otherwise this loop reads
		// any number of [ON] ASCENDING|DESCENDING [KEY] name... phrases.
		if ((tok = tm.getToken()).getToknum() != KEY) {
			for ( ; ; ) {
				boolean descending = false;
				if (tok.getToknum() == ON) {
					tok = tm.getToken();
				}
				if (tok.getToknum() == DESCENDING) {
					descending = true;
				} else if (tok.getToknum() != ASCENDING) {
					// Any other token ends the key list. A file sort needs at least one phrase, so
					// a file sort without KEY AREA always has keys; a table may have none.
					if (keys.getItemNum() == 0 && table == null) {
						throw new ExpectedFoundException(tok, error, "ASCENDING|DESCENDING");
					}
					break;
				}
				nxtTok = tm.getToken();
				if (nxtTok.getToknum() != KEY) {
					tm.ungetToken();
				}
				if (table != null) {
					key = VariableName.get(tm, error, pc, false);
					if (key != null) {
						VariableDeclaration grpDcl = table.getVarDecl(),
								keyDcl = key.getVarDecl();
						int grpDim = grpDcl.getDimension() + grpDcl.getDyDimension();
						int keyDim = keyDcl.getDimension() + keyDcl.getDyDimension();
						// A key must lie inside the table, carry exactly one subscript fewer than
						// the table's total dimension, and have the same total dimension. Example:
						// a table with grpDim 1 and an unsubscripted key (getDimension 0) gives 1
						// - 0 = 1 and passes; a subscripted key fails.
						if (!keyDcl.isIn(grpDcl) || (grpDim - key.getDimension()) != 1 || grpDim != keyDim) {
							throw new GeneralErrorException(E_INVALID_KEY, S_S_ERROR, key.name, key.name.getWord(), error);
						}
					}
				} else {
					key = VariableName.get(tm, error, pc);
				}
				if (key == null) {
					// For a table, a direction with no data name makes the table element itself
					// the key.
					if (table != null) {
						key = table;
					} else {
						throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, nxtTok, nxtTok.getWord(), error);
					}
				}
				// the rounded flag marks a descending key
				key.rounded = descending;
				keys.addItem(key);
				// Further names share the current direction. The first non-name token stays in tok
				// and is tested by the outer loop as the next ON/ASCENDING/DESCENDING.
				for ( ; ; ) {
					if ((tok = tm.getToken()).getToknum() != USERNAME) {
						break;
					}
					tm.ungetToken();
					if (table != null) {
						key = VariableName.get(tm, error, pc, false);
						if (key != null) {
							VariableDeclaration grpDcl = table.getVarDecl(),
									keyDcl = key.getVarDecl();
							int grpDim = grpDcl.getDimension() + grpDcl.getDyDimension();
							int keyDim = keyDcl.getDimension() + keyDcl.getDyDimension();
							if (!keyDcl.isIn(grpDcl) || (grpDim - key.getDimension()) != 1 || grpDim != keyDim) {
								throw new GeneralErrorException(E_INVALID_KEY, S_S_ERROR, key.name, key.name.getWord(), error);
							}
						}
					} else {
						key = VariableName.get(tm, error, pc);
					}
					if (key == null) {
						throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, tok, tok.getWord(), error);
					}
					key.rounded = descending;
					keys.addItem(key);
				}
			}
		} else {
			if ((tok = tm.getToken()).getToknum() != AREA) {
				throw new ExpectedFoundException(tok, error, "AREA");
			}
			nxtTok = tm.getToken();
			if (nxtTok.getToknum() == IS) {
				nxtTok = tm.getToken();
			}
			// The token after the optional IS is pushed back for VariableName.get; nxtTok keeps it
			// for the error message.
			tm.ungetToken();
			keyTable = VariableName.get(tm, error, pc);
			if (keyTable == null) {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, nxtTok, nxtTok.getWord(), error);
			}
			tok = tm.getToken();
		}

		// Either WITH or DUPLICATES starts the phrase; IN and ORDER are optional noise words.
		if ((tok.getToknum() == WITH) || (tok.getToknum() == DUPLICATES)) {
			if (tok.getToknum() == WITH) {
				tok = tm.getToken();
			}
			if (tok.getToknum() != DUPLICATES) {
				throw new ExpectedFoundException(tok, error, "DUPLICATES");
			}
			duplicates = true;
			tok = tm.getToken();
			if (tok.getToknum() == IN) {
				tok = tm.getToken();
			}
			if (tok.getToknum() == ORDER) {
				tok = tm.getToken();
			}
		}

		if (tok.getToknum() == COLLATING || tok.getToknum() == SEQUENCE) {
			if (tok.getToknum() == COLLATING) {
				tok = tm.getToken();
			}
			if (tok.getToknum() != SEQUENCE) {
				throw new ExpectedFoundException(tok, error, "SEQUENCE");
			}
			tok = tm.getToken();
			if (tok.getToknum() == IS) {
				tok = tm.getToken();
			}
			if (tok.getToknum() != USERNAME) {
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, tok, tok.getWord(), error);
			} else {
				// The named alphabet must be declared, or the statement fails with a missing
				// ALPHABET clause.
				if ((collSeq = pc.getAlphabet(tok)) == null) {
					throw new GeneralErrorException(E_MISSING_CLAUSE, S_S_ERROR, tok, "ALPHABET " + tok.getWord(), error);
				}
			}
			tok = tm.getToken();
		}

		// A table sort ends here and gives the token back. A file sort reads exactly two phrases;
		// the duplicate checks force one to cover input and the other output.
		if (sel == null) {
			tm.ungetToken();
		} else {
			if (tok.getToknum() == INPUT || tok.getToknum() == OUTPUT) {
				inputOutput(tok);
			} else if (tok.getToknum() == USING || tok.getToknum() == GIVING) {
				usingGiving(tok);
			} else {
				throw new UnexpectedTokenException(tok, error);
			}

			tok = tm.getToken();
			if (tok.getToknum() == INPUT || tok.getToknum() == OUTPUT) {
				inputOutput(tok);
			} else if (tok.getToknum() == USING || tok.getToknum() == GIVING) {
				usingGiving(tok);
			} else {
				throw new UnexpectedTokenException(tok, error);
			}
		}

		// With no explicit keys, the table's OCCURS ASCENDING/DESCENDING key names are bound to
		// declarations now, because getTableCode calls getCode on them.
		if (keys.getItemNum() == 0 && table != null) {
			if (table.getVarDecl().ascOccursKey != null) {
				for (VariableName vn = table.getVarDecl().ascOccursKey.getFirst();
						vn != null;
						vn = table.getVarDecl().ascOccursKey.getNext()) {
					if (vn.getVarDecl() == null) {
						vn.associateToVarDeclAny(pc, false);
					}
				}
			}
			if (table.getVarDecl().descOccursKey != null) {
				for (VariableName vn = table.getVarDecl().descOccursKey.getFirst();
						vn != null;
						vn = table.getVarDecl().descOccursKey.getNext()) {
					if (vn.getVarDecl() == null) {
						vn.associateToVarDeclAny(pc, false);
					}
				}
			}
		}
	}

	/**
	 * @param tok
	 * @throws GeneralErrorException
	 * @throws EndOfProgramException
	 */
	void inputOutput(Token tok) throws GeneralErrorException,
			EndOfProgramException {
		// Expects PROCEDURE [IS] followed by a paragraph name or number, which is pushed back so
		// LabelName.get can parse it.
		Token nxtTok = tm.getToken();
		if (nxtTok.getToknum() != PROCEDURE) {
			throw new ExpectedFoundException(nxtTok, error, "PROCEDURE");
		}
		nxtTok = tm.getToken();
		if (nxtTok.getToknum() == IS) {
			nxtTok = tm.getToken();
		}
		if (nxtTok.getToknum() != USERNAME
				&& nxtTok.getToknum() != INT_LITERAL) {
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, nxtTok, nxtTok.getWord(), error);
		}
		tm.ungetToken();
		LabelName start = LabelName.get(parent, tm, error, pc);

		LabelName end;
		nxtTok = tm.getToken();
		// With no THRU/THROUGH, end stays null and the token is returned to the stream.
		if (nxtTok.getToknum() == THRU || nxtTok.getToknum() == THROUGH) {
			nxtTok = tm.getToken();
			if (nxtTok.getToknum() != USERNAME
					&& nxtTok.getToknum() != INT_LITERAL) {
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, nxtTok, nxtTok.getWord(),error);
			}
			tm.ungetToken();
			end = LabelName.get(parent, tm, error, pc);
		} else {
			end = null;
			tm.ungetToken();
		}
		if (tok.getToknum() == INPUT) {
			// Rejected if the input side is already taken, whether by a procedure or by USING.
			if (startNameInp != null || selUsing != null) {
				throw new GeneralErrorException(E_DUPLICATE_STATEMENT, S_S_ERROR, nxtTok,
						"INPUT PROCEDURE", error);
			}
			startNameInp = start;
			endNameInp = end;
		} else {
			if (startNameOut != null || selGiving != null) {
				throw new GeneralErrorException(E_DUPLICATE_STATEMENT, S_S_ERROR, nxtTok,
						"OUTPUT PROCEDURE", error);
			}
			startNameOut = start;
			endNameOut = end;
		}
	}

	/**
	 * @param tok
	 * @throws GeneralErrorException
	 * @throws EndOfProgramException
	 */
	void usingGiving(Token tok) throws GeneralErrorException,
			EndOfProgramException {
		Select select;
		Token nxtTok = tm.getToken();
		if (nxtTok.getToknum() == USERNAME) {
			// Each file must have a select and must not itself be a sort file.
			select = pc.getSelect(nxtTok.getWord());
			if (select == null) {
				throw new GeneralErrorException(E_MISSING_SELECT, S_S_ERROR, fileName,
						fileName.getWord(), error);
			}
			if (select.isSort()) {
				throw new GeneralErrorException(E_INVALID_OP_SORT, S_S_ERROR, fileName,
						fileName.getWord(), error);
			}
			if (tok.getToknum() == USING) {
				if (startNameInp != null || selUsing != null) {
					throw new GeneralErrorException(E_DUPLICATE_STATEMENT, S_S_ERROR,
							nxtTok, "USING", error);
				}
				selUsing = new SelectList();
				selUsing.addItem(select);
				// USING takes a list of files and reads names until a non-name token, which is
				// pushed back; GIVING takes one file.
				while ((nxtTok = tm.getToken()).getToknum() == USERNAME) {
					select = pc.getSelect(nxtTok.getWord());
					if (select == null) {
						throw new GeneralErrorException(E_MISSING_SELECT, S_S_ERROR, fileName,
								fileName.getWord(), error);
					}
					if (select.isSort()) {
						throw new GeneralErrorException(E_INVALID_OP_SORT, S_S_ERROR, fileName,
								fileName.getWord(), error);
					}
					selUsing.addItem(select);
				}
				tm.ungetToken();
			} else {
				if (startNameOut != null || selGiving != null) {
					throw new GeneralErrorException(E_DUPLICATE_STATEMENT, S_S_ERROR,
							nxtTok, "GIVING", error);
				}
				selGiving = select;
			}
		}
	}

	/**
	 *
	 * @throws GeneralErrorException
	 */
	public void check() throws GeneralErrorException {
		// Only file sorts with a procedure on a side need label resolution. Perform.check fills
		// the two-element array with start and end numbers, which are then copied back.
		if (sel != null) {
			if (selUsing == null) {
				int start[] = new int[] { startNumInp, endNumInp };
				performMethodName = Perform.check(startNameInp, endNameInp,
						start, isInDeclaratives, pc);
				startNumInp = start[0];
				endNumInp = start[1];
			}
			if (selGiving == null) {
				int start[] = new int[] { startNumOut, endNumOut };
				performMethodName = Perform.check(startNameOut, endNameOut,
						start, isInDeclaratives, pc);
				startNumOut = start[0];
				endNumOut = start[1];
			}
		}
	}

	/**
	 * Builds a fluent chain such as new CobolSort (T).keyAdd (K, true).tableSort (); where each
	 * keyAdd's boolean is the descending flag.
	 */
	public String getTableCode() {
		String ind = parent.getIndent();
		StringBuffer sb = new StringBuffer();
		sb.append(ind);
		getCodeDebug(sb);
		sb.append("new CobolSort (");
		sb.append(table.getCode());
		sb.append(")");
		if (keys.getItemNum() > 0) {
			for (VariableName vn = keys.getFirst(); vn != null; vn = keys.getNext()) {
				sb.append(".keyAdd (");
				sb.append(vn.getCode());
				sb.append(", ");
				sb.append(vn.rounded);
				sb.append(")");
			}
		} else if (table.getVarDecl().ascOccursKey != null) {
			for (VariableName vn = table.getVarDecl().ascOccursKey.getFirst(); vn != null; vn = table.getVarDecl().ascOccursKey.getNext()) {
				sb.append(".keyAdd (");
				sb.append(vn.getCode());
				sb.append(", false)");
			}
		}
		if (keys.getItemNum() == 0 && table.getVarDecl().descOccursKey != null) {
			for (VariableName vn = table.getVarDecl().descOccursKey.getFirst(); vn != null; vn = table.getVarDecl().descOccursKey.getNext()) {
				sb.append(".keyAdd (");
				sb.append(vn.getCode());
				sb.append(", true)");
			}
		}
		// A variable-length group passes the declaration's sort code to tableSort as a lambda
		// body.
		if (table.isVariableLengthGroup()) {
			String code = table.getVarDecl().getCodeSort();
			sb.append(".tableSort (() -> {");
			sb.append(eol);
			sb.append(code);
			sb.append(" });");
			sb.append(eol);			
		} else {
			sb.append(".tableSort ();");			
		}
		sb.append(eol);
		getCodeDebugEnd(sb);
		return sb.toString();
	}

	/**
	 * Generates the code for this statement.
	 */
	public String getCode() {
		if (sel == null) {
			return getTableCode();
		}
		String ind = parent.getIndent();
		StringBuffer sb = new StringBuffer();
		// True when any global file declarative exists; hasGlobalDecl() computes the same
		// condition.
		boolean shared = pc.declInput != null || pc.declOutput != null || pc.declIO != null
				|| pc.declExtend != null;
		boolean declaratives = pc.getDeclarative(sel) != null || shared;

		sb.append(ind);
		getCodeDebug(sb);	//Debug
		sb.append("try {");
		sb.append(eol);
		sb.append(ind);
		sb.append(sel.getName());
		// Explicit keys become chained keyAdd calls on the sort file. Otherwise the KEY AREA
		// variable is passed through keyTable.
		if (keys.getItemNum() > 0) {
			VariableName v = keys.getFirst();
			do {
				sb.append(".keyAdd (");
				sb.append(v.getCode());
				sb.append(", ");
				sb.append(v.rounded);
				sb.append(")");
				v = keys.getNext();
			} while (v != null);
			sb.append(";");
		} else {
			sb.append(".keyTable (");
			sb.append(keyTable.getCode());
			sb.append(");");
		}
		sb.append(eol);

		// Without -xosrt, generation continues in getCodeNew, reusing the buffer that already
		// holds the key setup.
		if (tm.getOptionList().getOption("-xosrt") == null) {
			return getCodeNew(sb, declaratives, ind, eol);
		}
		
		if (selUsing == null) {
			Perform.getPerformCode(pc, startNumInp, endNumInp, ind, sb,
					performMethodName, startNameInp, true);
			sb.append(eol);
		} else {
			// Each USING file is opened for input, and each record is read into the sort file's
			// first record and released, until AtEndException ends the loop; then the file is
			// closed.
			Select s0 = selUsing.getFirst();
			while (s0 != null) {
				sb.append(ind);
				sb.append("try {");
				sb.append(eol);
				sb.append(ind);
				sb.append(s0.getName());
				sb.append(".open(");
				sb.append(s0.getPathCode());
				sb.append(", CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);");
				sb.append(eol);
				sb.append(ind);
				sb.append("for ( ; ; ) {");
				sb.append(eol);
				sb.append(ind);
				sb.append(s0.getName());
				sb.append(".readNext(false, ");
				sb.append(sel.getFirstRecord().getQualUnivoqueName());
				sb.append(");");
				sb.append(eol);
				sb.append(ind);
				sb.append(sel.getName());
				sb.append(".releaseSort();");
				sb.append(eol);
				sb.append(ind);
				sb.append("}");
				sb.append(eol);
				sb.append(ind);
				sb.append("} catch (AtEndException ");
				sb.append(parent.getExceptName());
				sb.append(") {}");
				sb.append(eol);
				sb.append(ind);
				sb.append(s0.getName());
				sb.append(".close();");
				sb.append(eol);
				s0 = selUsing.getNext();
			}
		}

		sb.append(ind);
		sb.append(sel.getName());
		sb.append(".sort(");
		// The statement's own collating sequence wins; otherwise the program's is used. If neither
		// exists, sort() gets no argument.
		if (collSeq != null) {
			sb.append(collSeq.getDeclUnivoqueNameBytes());
		} else {
			Alphabet a;
			if ((a = pc.getProgramCollatingSeq()) != null) {
				sb.append(a.getDeclUnivoqueNameBytes());
			}
		}
		sb.append(");");
		sb.append(eol);

		if (selGiving == null) {
			Perform.getPerformCode(pc, startNumOut, endNumOut, ind, sb,
					performMethodName, startNameOut, true);
			sb.append(eol);
		} else {
			// The GIVING file is opened for output. Each returned record is written with the
			// giving record's length until AtEndException.
			sb.append(ind);
			sb.append("try {");
			sb.append(eol);
			sb.append(ind);
			sb.append(selGiving.getName());
			sb.append(".open(");
			sb.append(selGiving.getPathCode());
			sb.append(", CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);");
			sb.append(eol);
			sb.append(ind);
			sb.append("for ( ; ; ) {");
			sb.append(eol);
			sb.append(ind);
			sb.append(sel.getName());
			sb.append(".returnSort(");
			sb.append(selGiving.getFirstRecord().getQualUnivoqueName());
			sb.append(");");
			sb.append(eol);
			sb.append(ind);
			sb.append(selGiving.getName());
			sb.append(".write(false,");
			sb.append(selGiving.getFirstRecord().globalLen());
			sb.append(");");
			sb.append(eol);
			sb.append(ind);
			sb.append("}");
			sb.append(eol);
			sb.append(ind);
			sb.append("} catch (AtEndException ");
			sb.append(parent.getExceptName());
			sb.append(") {}");
			sb.append(eol);
			sb.append(ind);
			sb.append(selGiving.getName());
			sb.append(".close();");
			sb.append(eol);
		}
		sb.append(ind);
		sb.append(sel.getName());
		sb.append(".finalize ();");
		sb.append(eol);

		Use.putFileStatus(sb, pc, sel, parent.getIndent());
		Use.putDeclaratives(sb, pc, sel, parent.getIndent(), "CobolFile.OPEN_IO", declaratives);
		sb.append(eol);
		getCodeDebugEnd(sb);	//Debug
		return sb.toString();
	}

	/**
	 * Emits setUsing and setGiving, each with parallel arrays of file objects and path codes or
	 * null, null. Then initSort, whose collating argument is "null" when none applies.
	 */
	private String getCodeNew(StringBuffer sb, boolean declaratives, String ind, String eol) {
		sb.append(ind);
		sb.append(sel.getName());
		sb.append(".setUsing(");
		if (selUsing != null) {
			sb.append("new CobolFile[] {");
			Select s = selUsing.getFirst();
			for ( ; ; ) {
				sb.append(s.getName());
				if ((s = selUsing.getNext()) != null) {
					sb.append(",");
				} else {
					break;
				}
			}
			sb.append("}, new ICobolVar[] {");
			s = selUsing.getFirst();
			for ( ; ; ) {
				sb.append(s.getPathCode());
				if ((s = selUsing.getNext()) != null) {
					sb.append(",");
				} else {
					break;
				}
			}
			sb.append("}");
		} else {
			sb.append("null, null");
		}
		sb.append(");");
		sb.append(eol);

		sb.append(ind);
		sb.append(sel.getName());
		sb.append(".setGiving(");
		if (selGiving != null) {
			sb.append("new CobolFile[] {");
			sb.append(selGiving.getName());
			sb.append("}, new ICobolVar[] {");
			sb.append(selGiving.getPathCode());
			sb.append("}");
		} else {
			sb.append("null, null");
		}
		sb.append(");");
		sb.append(eol);

		sb.append(ind);
		sb.append(sel.getName());
		sb.append(".initSort(");
		if (collSeq != null) {
			sb.append(collSeq.getDeclUnivoqueNameBytes());
		} else {
			Alphabet a;
			if ((a = pc.getProgramCollatingSeq()) != null) {
				sb.append(a.getDeclUnivoqueNameBytes());
			} else {
				sb.append("null");
			}
		}
		sb.append(");");
		sb.append(eol);

		// The input procedure is performed and then closed with endInput() before the output side
		// is emitted, so generated input calls always precede output calls.
		if (selUsing == null) {
			Perform.getPerformCode(pc, startNumInp, endNumInp, ind, sb,
					performMethodName, startNameInp, true);
			sb.append(eol);
			sb.append(ind);
			sb.append(sel.getName());
			sb.append(".endInput();");
			sb.append(eol);
		}

		if (selGiving == null) {
			Perform.getPerformCode(pc, startNumOut, endNumOut, ind, sb,
					performMethodName, startNameOut, true);
			sb.append(eol);
			sb.append(ind);
			sb.append(sel.getName());
			sb.append(".endOutput();");
			sb.append(eol);
		}

		sb.append(ind);
		Use.putFileStatus(sb, pc, sel, parent.getIndent());
		// The -cv option adds a SortAbort catch before the declaratives code.
		if (tm.getOptionList().getOption("-cv") != null) {
			sb.append("} catch (SortAbort _sa) {");
			sb.append(eol);
			sb.append(ind);
		}
		Use.putDeclaratives(sb, pc, sel, parent.getIndent(), "CobolFile.OPEN_IO", declaratives);

		getCodeDebugEnd(sb);	//Debug
		return sb.toString();
	}

	/**
	 * Gets the select.
	 *
	 * @return Returns a Select
	 */
	public Select getSelect() {
		return sel;
	}

	/**
	 * Tells whether any global file declaratives are present.
	 */
	public boolean hasGlobalDecl() {
		return pc.declInput != null || pc.declOutput != null || pc.declIO != null || pc.declExtend != null;
	}

	public VariableNameList getKeys() {
		return keys;
	}

	public VariableName getKeyTable() {
		return keyTable;
	}

	public Alphabet getCollatingSequence() {
		return collSeq;
	}

	public SelectList getSelUsing() {
		return selUsing;
	}

	public Select getSelGiving() {
		return selGiving;
	}

	public String getPerformMethodName() {
		return performMethodName;
	}

	public LabelName getStartNameInp() {
		return startNameInp;
	}

	public LabelName getEndNameInp() {
		return endNameInp;
	}

	public LabelName getStartNameOut() {
		return startNameOut;
	}

	public LabelName getEndNameOut() {
		return endNameOut;
	}

	public int getStartNumInp() {
		return startNumInp;
	}

	public int getEndNumInp() {
		return endNumInp;
	}

	public int getStartNumOut() {
		return startNumOut;
	}

	public int getEndNumOut() {
		return endNumOut;
	}

	public VariableName getTable() {
		return table;
	}
	public boolean isDuplicatesInOrder() {
		return duplicates;
	}
}
