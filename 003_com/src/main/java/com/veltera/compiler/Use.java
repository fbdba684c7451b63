/*
 * Parses a COBOL USE statement at the head of a declaratives section and emits the Java fragments
 * that route caught runtime exceptions into those sections. The constructor reads the words after
 * USE and picks one form: BEFORE REPORTING (rwUse), AT PROGRAM START/END (prgUse), the DEBUGGING
 * form (forUse, accepted only with the -cv option), or the file ERROR/EXCEPTION form. The file
 * form records the owning section name in pcc, either per open mode or per SELECT. check() runs
 * after parsing to register debugging uses. The static put* methods are called by file and
 * transaction code generation to write catch blocks that run a section through
 * declaratives(first,last).
 */
package com.veltera.compiler;

public class Use extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * Set when GLOBAL follows USE.
	 */
	boolean			global;
	/**
	 * Open-mode tokens (INPUT, OUTPUT, I-O, EXTEND, TRANSACTION) named in the file form; together
	 * with typeVar they only serve the at-least-one-target check.
	 */
	TokenList		typeTok = new TokenList();
	/**
	 * File names named in the file form, in the order given.
	 */
	StringList		typeVar = new StringList();
	/**
	 * Instance initializers run after super(...), so this reads parent as the Verb constructor
	 * left it; it is the section or paragraph that holds the USE.
	 */
	Paragraph		parag = parent.parent;
	/**
	 * Target label of USE FOR DEBUGGING ON name, resolved later in check().
	 */
	private LabelName debuggingParagraph;
	private boolean debuggingAllProcedures;
	
/**************************************************************************/
public Use (Token tk, Block b, Pcc pcc, TokenManager tm, 
							Errors error) throws GeneralErrorException, 
																						EndOfProgramException {
	super (tk, b, pcc, tm, error);
	
	// tk still holds the token given to the Verb constructor, so read the first word after it.
	tk = tm.getToken();
	if (tk.getToknum() == GLOBAL) {
		global = true;
		tk = tm.getToken();
	}

	if (tk.getToknum() == BEFORE) {
		rwUse ();
		return;
	}

	if (tk.getToknum() == AT || tk.getToknum() == PROGRAM) {
		prgUse (tk);
		return;
	}

	if (tk.getToknum() == FOR) {
		if (pcc.getOption ("-cv") == null) {
			throw new UnexpectedTokenException (tk, error);
		}
		// The FOR path passes the following token, and the DEBUGGING path passes tk itself, so
		// forUse always starts at the DEBUGGING word.
		forUse (tm.getToken());
		return;
	}

	if (tk.getWord().equals("DEBUGGING")) {	// DEBUGGING is not reserved
		if (pcc.getOption ("-cv") == null) {
			throw new UnexpectedTokenException (tk, error);
		}
		forUse (tk);
		return;
	}

	// AFTER, STANDARD, PROCEDURE and ON are optional noise words; only ERROR or EXCEPTION is
	// required.
	if (tk.getToknum() == AFTER) {
		tk = tm.getToken();
	}
	if (tk.getToknum() == STANDARD) {
		tk = tm.getToken();
	}

	if (tk.getToknum() == EXCEPTION || tk.getToknum() == ERROR) {
		tk = tm.getToken();
	} else {
		throw new ExpectedFoundException (tk, error, "ERROR/EXCEPTION");
	}
	if (tk.getToknum() == PROCEDURE) {
		tk = tm.getToken();
	}
	if (tk.getToknum() == ON) {
		tk = tm.getToken();
	}
	int i = 1;
	// Consumes targets until a token that is none of them; default ungets that token for the next
	// parser. For USE AFTER ERROR ON INPUT F1 followed by a period, INPUT sets declInput, F1 maps
	// its SELECT, and the period ends the loop.
	while (i != 0) {
		switch (tk.getToknum()) {

			case EXTEND :
				// Each open mode may name only one declarative section in the whole program; a
				// second claim is a duplicate USE.
				if (pcc.declExtend != null) {
					throw new GeneralErrorException (E_DUPLICATE_USE, S_S_ERROR,
																					 keyWord, "EXTEND", error);
				}
				pcc.declExtend = parag.getName();
				typeTok.addItem (tk);
				tk = tm.getToken();
				break;

			case INPUT :
				if (pcc.declInput != null) {
					throw new GeneralErrorException (E_DUPLICATE_USE, S_S_ERROR,
																					 keyWord, "INPUT", error);
				}
				pcc.declInput = parag.getName();
				typeTok.addItem (tk);
				tk = tm.getToken();
				break;

			case I_O :
				if (pcc.declIO != null) {
					throw new GeneralErrorException (E_DUPLICATE_USE, S_S_ERROR,
																					 keyWord, "I-O", error);
				}
				pcc.declIO = parag.getName();
				typeTok.addItem (tk);
				tk = tm.getToken();
				break;

			case OUTPUT :
				if (pcc.declOutput != null) {
					throw new GeneralErrorException (E_DUPLICATE_USE, S_S_ERROR,
																					 keyWord, "OUTPUT", error);
				}
				pcc.declOutput = parag.getName();
				typeTok.addItem (tk);
				tk = tm.getToken();
				break;

			case TRANSACTION :
				if (pcc.declTransaction != null) {
					throw new GeneralErrorException (E_DUPLICATE_USE, S_S_ERROR,
																					 keyWord, "TRANSACTION", error);
				}
				pcc.declTransaction = parag.getName();
				typeTok.addItem (tk);
				tk = tm.getToken();
				break;

			case USERNAME :
				// A user word must be a file with a SELECT, and each file may map to only one
				// section; the error message shows the section that already owns it.
				Select select = pcc.getSelect (tk.getWord());
				if (select == null) {
					throw new GeneralErrorException (E_MISSING_SELECT, S_S_ERROR,
																					 keyWord, tk.getWord(), error);
				}
				if (pcc.getDeclarative (select) != null) {
					throw new GeneralErrorException (E_DUPLICATE_USE, S_S_ERROR,
																					 keyWord, pcc.getDeclarative (select), error);
				}
				pcc.putDeclarative (select, parag.getName());
				typeVar.addItem (tk.getWord());
				tk = tm.getToken();
				// GIVING is accepted only under -cv; VariableName.get returns null when no data
				// name follows, and the next token is read so the error can show it.
				if (pcc.getOption ("-cv") != null && tk.getToknum() == GIVING) {
					select.useGiving = VariableName.get (tm, error, pcc);
					if (select.useGiving == null) {
						tk = tm.getToken();
						throw new GeneralErrorException (E_DATA_NAME_EXPECTED, S_S_ERROR,
																						 keyWord, tk.getWord(), error);
					}
					tk = tm.getToken();
				}
				break;

			default :
				tm.ungetToken();
				i = 0;
				break;
		}
	}
	// Rejects a USE that names no file or open mode, e.g. USE AFTER ERROR followed directly by a
	// period.
	if (typeVar.getItemNum() + typeTok.getItemNum() == 0) {
		throw new UnexpectedTokenException (tk, error);
	}
	// USE must be the first statement of a section, so the parent must be a section with no verbs
	// yet.
	if (!parag.isSection || parent.verbs.getItemNum() > 0) {
		throw new GeneralErrorException (E_INVALID_USE, S_S_ERROR, keyWord, "",
																		 error);
	}
}

/**************************************************************************/
private void rwUse () throws GeneralErrorException, EndOfProgramException {
	Token tokNam, tokRep, tk;
	ReportDescriptor rd;
	ReportGroup rg = null;

	// Handles BEFORE REPORTING group [OF|IN report]; the word is compared as text.
	tk = tm.getToken ();
	if (!tk.getWord ().equals ("REPORTING")) {
		throw new ExpectedFoundException (tk, error, "REPORTING");
	}
	tk = tm.getToken ();
	if (tk.getToknum () != USERNAME) {
		throw new GeneralErrorException (E_IDENTIFIER_EXPECTED, S_S_ERROR, tk, tk.getWord (),
																		 error);
	}

	tokRep = tk;
	tk = tm.getToken ();
	// The qualified form looks up the report first and then the group inside it.
	if (tk.getToknum () == OF || tk.getToknum () == IN) {
		tokNam = tm.getToken ();
		if (tokNam.getToknum () != USERNAME) {
			throw new GeneralErrorException (E_IDENTIFIER_EXPECTED, S_S_ERROR, tokNam,
																			 tokNam.getWord (), error);
		}
		rd = pc.getReport (tokNam);
		if (rd == null) {
			throw new GeneralErrorException (E_NOT_DECLARED, S_S_ERROR, tokNam,
																			 tokNam.getWord (), error);
		}
		rg = rd.getReportGroup (tokRep);
		if (rg == null) {
			throw new GeneralErrorException (E_NOT_DECLARED, S_S_ERROR, tokRep,
																			 tokRep.getWord (), error);
		}
	} else {
		// In the unqualified form, the token after the name is given back. The name is tried as a
		// report and then as a group in any report. If it names a report, rg stays null and no
		// group is bound.
		tm.ungetToken ();
		rd = pc.getReport (tokRep);
		if (rd == null) {
			rg = pc.getReportGroup (tokRep);
			if (rg == null) {
				throw new GeneralErrorException (E_NOT_DECLARED, S_S_ERROR, tokRep,
																				 tokRep.getWord (), error);
			}
			rd = rg.rd;
		}
	}
	if (rg != null) {
		// Each report group accepts only one USE BEFORE REPORTING.
		if (rg.use != null) {
			throw new GeneralErrorException (E_DUPLICATE_USE, S_S_ERROR,
																			 keyWord, "REPORTING", error);
		}
		rg.use = this;
	}
}

/**************************************************************************/
private void prgUse (Token tk) throws GeneralErrorException, 
																			EndOfProgramException {
	if (!(this.pc instanceof CobolProgram) ) {
		throw new GeneralErrorException (E_NOT_ALLOWED_IN_CLASS, S_S_ERROR, keyWord,
																		 "USE PROGRAM", error);
	}
	// Casts this.pc to CobolProgram under the name pcc, which shadows the inherited one; the check
	// above limits this form to programs, not classes.
	CobolProgram pcc = (CobolProgram) this.pc;
	if (tk.getToknum() == AT) {
		tk = tm.getToken();
	}

	if (tk.getToknum() != PROGRAM) {
		throw new ExpectedFoundException (tk, error, "PROGRAM");
	}
	tk = tm.getToken();
	if (tk.getToknum() == START) {
		// setAtProgramStart and setAtProgramEnd return false when a handler is already set, which
		// is reported as a duplicate USE.
		if (!pcc.setAtProgramStart (this)) {
			throw new GeneralErrorException (E_DUPLICATE_USE, S_S_ERROR, keyWord,
																			 "PROGRAM START", error);
		}
	} else if (tk.getToknum() == END) {
		if (!pcc.setAtProgramEnd (this)) {
			throw new GeneralErrorException (E_DUPLICATE_USE, S_S_ERROR, keyWord,
																			 "PROGRAM END", error);
		}
	} else {
		throw new ExpectedFoundException (tk, error, "START|END");
	}
	if (!parag.isSection || parent.verbs.getItemNum() > 0) {
		throw new GeneralErrorException (E_INVALID_USE, S_S_ERROR, keyWord, "",
																		 error);
	}
}

/**************************************************************************/
private void forUse (Token tk) throws GeneralErrorException, 
																			EndOfProgramException {
	if (tk.getWord().equals("DEBUGGING")) {
		tk = tm.getToken();
	} else {
		throw new ExpectedFoundException (tk, error, "DEBUGGING");
	}
	if (tk.getToknum() == ON) {
		tk = tm.getToken();
	}

	// ALL PROCEDURES sets a flag. A user word is given back so LabelName.get parses the full
	// label, qualifier included, from its first token.
	if (tk.isAll()) {
		if (!tk.getWord().equals("PROCEDURES")) {
			throw new ExpectedFoundException( tk, error, "PROCEDURES");
		}
		debuggingAllProcedures = true;
	} else if( tk.getToknum() == USERNAME) {
		tm.ungetToken();
		debuggingParagraph = LabelName.get (null, tm, error, pc);
	} else {
		throw new ExpectedFoundException ( tk, error, "ALL|PARAGRAPH NAME");
	}
	if (!parag.isSection || parent.verbs.getItemNum() > 0) {
		throw new GeneralErrorException (E_INVALID_USE, S_S_ERROR, keyWord, "",
																		 error);
	}
}

/**************************************************************************/
public void check () throws GeneralErrorException {
	// Runs after the whole procedure division is parsed, so labels declared after this USE
	// resolve.
	if (debuggingAllProcedures) {
		// Integer.MAX_VALUE is the key for ALL PROCEDURES; addUseForDebugging returns false for a
		// key already taken.
		if (!pc.addUseForDebugging (parag, Integer.MAX_VALUE)) {
			throw new GeneralErrorException (E_DUPLICATE_USE, S_S_ERROR, keyWord, "",
					error);
		}
	} else if (debuggingParagraph != null) {
		int p[] = new int[2];
		// Perform.check puts the label's id in p[0]; a target inside declaratives is stored
		// negated, so id 7 there becomes -7.
		if ("declaratives".equals(Perform.check( debuggingParagraph, null, p, false , false, pc))) {		
			p[0] = -p[0];
		}
		if (!pc.addUseForDebugging (parag, p[0])) {
			throw new GeneralErrorException (E_DUPLICATE_USE, S_S_ERROR, keyWord, "",
																		 error);
		}
	}
}

/**************************************************************************/
public String getCode () {
	// USE produces no inline code; its section runs only through the declaratives(first,last)
	// calls in generated catch blocks.
	return "";
}

/**************************************************************************/
static void putDeclaratives (StringBuffer sb, Pcc pcc, Select select,
														 String prefix, boolean indexed) {
	// Builds the open-mode expression text from the select's name and passes it to the general
	// overload.
	putDeclaratives (sb, pcc, select, prefix, select.getName()+".getOpenMode()", indexed);
}

// The status item is the select's program's, also where pcc (the statement's) or a program between declares one of its name.
static void putFileStatus (StringBuffer sb, Pcc pcc, Select select, String prefix) {
	// Nothing is written when the file has no FILE STATUS item.
	if (select.getFileStatus() != null) {
		sb.append (eol).append (prefix);
		sb.append (VariableName.getCodeOf (select.getFileStatus(), pcc));
		sb.append (".set (");
		sb.append (select.getName());
		sb.append (".getFileStatus());");
	} 
}
	
static void putDeclaratives (StringBuffer sb, Pcc pcc, Select select,
														 String prefix, String openMode, boolean indexed) {

	// Passed as a literal true or false into the generated isErrorsOk call.
	boolean saveStatus = select.getFileStatus() != null;

	// Closes a try block the caller opened. The file status is copied before any section runs, so
	// the declarative code sees the new status.
	sb.append (eol).append (prefix).append ("} catch (CobolIOException dex$) {");

	putFileStatus (sb, pcc, select, prefix);
	
	sb.append (eol).append (prefix);
	// Without indexed, no declarative is run: the exception is rethrown unless isErrorsOk allows
	// it.
	if (indexed) {
		// A per-file USE takes precedence over open-mode USEs, and its GIVING variable is set
		// before the section runs.
		if (pcc.getDeclarative (select) != null) {
			if (select.useGiving != null) {
				sb.append (select.useGiving.getCode());
				sb.append (".set (Functions.vsUseGiving(dex$.getErrNum()));");
				sb.append (eol).append (prefix);
			}
			Paragraph par = pcc.getDeclParagraph (pcc.getDeclarative (select),
																						null);
			// The section runs from its first paragraph id to the id of its last paragraph; ids 12
			// through 15 give declaratives (12,15);.
			int first = par.getIdNumber();
			int last = par.getLastParagraphInSameSection().getIdNumber();
			sb.append ("declaratives (");
			sb.append (first);
			sb.append (",");
			sb.append (last);
			sb.append (");");
		} else {
			// Switches on the file's current open mode at run time; a mode with no USE falls to
			// default.
			sb.append ("switch (");
			sb.append (openMode);
			sb.append (") {");
			if (pcc.declInput != null) {
				Paragraph par = pcc.getDeclParagraph (pcc.declInput, null);
				int first = par.getIdNumber();
				int last = par.getLastParagraphInSameSection().getIdNumber();
				sb.append (eol).append (prefix);
				sb.append (
						"case CobolFile.OPEN_INPUT: declaratives (");
				sb.append (first);
				sb.append (",");
				sb.append (last);
				sb.append ("); break;");
			}
			if (pcc.declOutput != null) {
				Paragraph par = pcc.getDeclParagraph (pcc.declOutput, null);
				int first = par.getIdNumber();
				int last = par.getLastParagraphInSameSection().getIdNumber();
				sb.append (eol).append (prefix);
				sb.append (
						"case CobolFile.OPEN_OUTPUT: declaratives (");
				sb.append (first);
				sb.append (",");
				sb.append (last);
				sb.append ("); break;");
			}
			if (pcc.declIO != null) {
				Paragraph par = pcc.getDeclParagraph (pcc.declIO, null);
				int first = par.getIdNumber();
				int last = par.getLastParagraphInSameSection().getIdNumber();
				sb.append (eol).append (prefix);
				sb.append ("case CobolFile.OPEN_IO: declaratives (");
				sb.append (first);
				sb.append (",");
				sb.append (last);
				sb.append ("); break;");
			}
			if (pcc.declExtend != null) {
				Paragraph par = pcc.getDeclParagraph (pcc.declExtend, null);
				int first = par.getIdNumber();
				int last = par.getLastParagraphInSameSection().getIdNumber();
				sb.append (eol).append (prefix);
				sb.append (
						"case CobolFile.OPEN_EXTEND: declaratives (");
				sb.append (first);
				sb.append (",");
				sb.append (last);
				sb.append ("); break;");
				sb.append (eol).append (prefix);
			}
			sb.append (eol).append (prefix);
			sb.append (
			"default: if (!CobolIOException.isErrorsOk(");
			sb.append (saveStatus);
			sb.append (")) throw new CobolIOException(dex$);");
			sb.append (eol).append (prefix);
			sb.append ("}");
		}
	} else {
		sb.append (eol).append (prefix);
		sb.append ("if (!CobolIOException.isErrorsOk(");
		sb.append (saveStatus);
		sb.append (")) throw new CobolIOException(dex$);");
	}
	
	sb.append (eol).append (prefix).append ("}").append (eol);
}

/**************************************************************************/
static void putDeclTransaction (StringBuffer sb, Pcc pcc, String prefix) {
	// Appended at the end of the try body, so a transaction that throws nothing leaves
	// TRANSACTION-STATUS at 00.
	sb.append (prefix).append (
			getLocalVar ("TRANSACTION-STATUS", pcc.capitalizeNames))
			.append (".set (\"00\");")
			.append (eol).append (prefix)
			.append ("} catch (TransactionException dex$) {")
			.append (eol).append (prefix)
			.append (getLocalVar ("TRANSACTION-STATUS", pcc.capitalizeNames))
			.append (".set (dex$.getTransactionStatus());")
			.append (eol).append (prefix);
	// A TRANSACTION declarative runs after the status is stored; otherwise the exception is
	// rethrown unless isErrorsOk(true) allows it.
	if (pcc.declTransaction != null) {
		Paragraph par = pcc.getDeclParagraph (pcc.declTransaction, null);
		int first = par.getIdNumber();
		int last = par.getLastParagraphInSameSection().getIdNumber();
		sb.append (eol).append (prefix);
		sb.append ("declaratives (");
		sb.append (first);
		sb.append (",");
		sb.append (last);
		sb.append (");");
		sb.append (eol).append (prefix);
	} else {
		sb.append (eol).append (prefix);
		sb.append ("if (!CobolIOException.isErrorsOk(true)) ");
		sb.append ("throw new CobolIOException(dex$);");
	}
	sb.append (eol).append (prefix).append ("}").append (eol);
}

/**************************************************************************/
public Paragraph getParagraph () {
	return parag;
}

}
