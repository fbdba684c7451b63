/*
 * Parses one USE statement at the head of a declaratives section and records the enclosing section
 * as the handler for what the statement names: file open modes, individual files, a report group,
 * program start or end, or debugging of paragraphs. The registrations live on the shared Pcc
 * object, so a second USE for the same target is rejected with error 65. Debugging targets are
 * resolved only later, in check(). The static helpers read the same registrations to emit catch
 * blocks of generated Java that call declaratives(first, last) on the registered paragraph range.
 */
package com.veltera.compiler;

public class Use extends Verb implements CobolToken, ErrorsNumbers {

	/**
	 * Open-mode tokens accepted by the target loop; together with typeVar it must end up
	 * non-empty.
	 */
	TokenList  typeTok = new TokenList();
	/**
	 * Names of the files the statement lists, each already bound to this section through
	 * pc.putDeclarative.
	 */
	StringList typeVar = new StringList();
	/**
	 * Set only by the debugging form that names a paragraph; check() turns it into a paragraph
	 * index.
	 */
	private LabelName debuggingParagraph;
	/**
	 * Set by the ALL PROCEDURES debugging form; check() then registers Integer.MAX_VALUE instead
	 * of an index.
	 */
	private boolean debuggingAllProcedures;
	/**
	 * True when the first token after USE has number 501; that token is skipped before the form is
	 * chosen.
	 */
	boolean global;
	/**
	 * Its name is what every registration stores, and its isSection flag decides whether USE is
	 * allowed here.
	 */
	Paragraph parag = parent.parent;

/**
 * Costruttore use.
 */

public Use (Token keyWord, Block parent, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException,EndOfProgramException {
	super (keyWord, parent, pc, tm, error);
	Token tok = tm.getToken();
	if (tok.getToknum()==501) {
		global = true;
		tok = tm.getToken();
	}
	// The next token selects the form: 299 leads to the report form, 284 or 652 to the program
	// form, 493 or the word DEBUGGING to the debugging form (both only with -cv), and anything
	// else to the file error form.
	if (tok.getToknum() == 299) {
		rwUse();
	} else if (tok.getToknum() == 284 || tok.getToknum() == 652) {
		prgUse(tok);
	} else if (tok.getToknum() == 493) {
		if (pc.getOption ("-cv") == null)
			throw new UnexpectedTokenException(tok, error);
		// Token 493 is consumed here, so forUse sees the following token, which it still requires
		// to be DEBUGGING.
		forUse(tm.getToken());
	} else if (tok.getWord().equals("DEBUGGING")) {
		if (pc.getOption ("-cv") == null)
			throw new UnexpectedTokenException(tok, error);
		forUse(tok);
	} else {
		// parole opzionali prima di ERROR/EXCEPTION
		if (tok.getToknum() == 261)
			tok = tm.getToken();
		if (tok.getToknum() == 738)
			tok = tm.getToken();
		// One of 471 or 464 is mandatory here, and each may be followed by 650 and then 612.
		if (tok.getToknum() == 471 || tok.getToknum() == 464) {
			tok = tm.getToken();
			if (tok.getToknum() == 650)
				tok = tm.getToken();
			if (tok.getToknum() == 612)
				tok = tm.getToken();
		} else 
			throw new ExpectedFoundException(tok, error, "ERROR/EXCEPTION");
 		boolean tokFound = true;
		// Targets are consumed until a token that is none of them; that token is pushed back for
		// the caller.
		while ((tokFound = true) == true) {
			switch (tok.getToknum()) {
				// Each open-mode case stores this section's name in the matching pc field, which
				// putDeclaratives later reads to build its switch; a mode already claimed by any
				// section gives error 65.
				case 476: 				
					if (pc.declExtend != null)
						throw new GeneralErrorException(65, 4, keyWord, "EXTEND", error);
					pc.declExtend = parag.getName(); 
					typeTok.addItem(tok); 
					tok = tm.getToken();
					break;
				case 517:  
					if (pc.declIO != null)
						throw new GeneralErrorException(65, 4, keyWord, "I-O", error);
					pc.declIO = parag.getName(); 
					typeTok.addItem(tok); 
					tok = tm.getToken();
					break;
				case 533: 
					if (pc.declInput != null)
						throw new GeneralErrorException(65, 4, keyWord, "INPUT", error);
					pc.declInput = parag.getName();  
					typeTok.addItem(tok); 
					tok = tm.getToken();
					break;
				case 622:
					if (pc.declOutput != null)
						throw new GeneralErrorException(65, 4, keyWord, "OUTPUT", error);
					pc.declOutput = parag.getName();  
					typeTok.addItem(tok); 
					tok = tm.getToken();
					break;
				case 803:
					if (pc.declTransaction != null)
						throw new GeneralErrorException(65, 4, keyWord, "TRANSACTION", error);
					pc.declTransaction = parag.getName();  
					typeTok.addItem(tok); 
					tok = tm.getToken();
					break;
				// A user name must be a known select; binding it here makes putDeclaratives call
				// this section for that file instead of using the open-mode switch.
				case 10009:
					Select sel = pc.getSelect(tok.getWord());
					if (sel == null)
						throw new GeneralErrorException(53, 4, keyWord, tok.getWord(), error);
					if (pc.getDeclarative(sel) != null)
						throw new GeneralErrorException(65, 4, keyWord, pc.getDeclarative(sel), error);
					pc.putDeclarative(sel, parag.getName());
					typeVar.addItem(tok.getWord());
					tok = tm.getToken();
					// With -cv, a 504 token after the file name reads a variable into
					// sel.useGiving, which the generated catch sets from the exception's error
					// number.
					if (pc.getOption ("-cv") != null && tok.getToknum() == 504) {
						sel.useGiving = VariableName.get(tm, error, pc);
						if (sel.useGiving == null) {
							tok = tm.getToken();
							throw new GeneralErrorException(24, 4, keyWord, tok.getWord(), error);
						}
						tok = tm.getToken();
					}
					break;
				default :
					tm.ungetToken();
					tokFound = false;
			}
			if (tokFound == false)
				break;
		}
		// A statement that names neither an open mode nor a file fails here, reporting the token
		// that stopped the loop.
		if ((typeVar.getItemNum()+typeTok.getItemNum())==0)
			throw new UnexpectedTokenException(tok, error);
			
		// USE must head a section and come before any other verb in it.
		if (! (parag.isSection && parent.verbs.getItemNum() <= 0))
			throw new GeneralErrorException(64, 4, keyWord, "", error);
	}

}
/**
 * Parses the report form: REPORTING, then either a group name qualified by 608 or 525 and a report
 * name, or a single report or group name.
 */
private void rwUse() throws GeneralErrorException, EndOfProgramException {
		Token tok = tm.getToken();
		if (tok.getWord().equals("REPORTING") == false)
			throw new ExpectedFoundException(tok, error, "REPORTING");
		Token reportname;
		if ((reportname = tm.getToken()).getToknum() != 10009)
			throw new GeneralErrorException(17, 4, reportname, reportname.getWord(), error);
		// In the qualified form the first name is the group and the second the report, so the
		// first is kept here.
		Token reportgroup = reportname;
		ReportDescriptor rd;
		ReportGroup rg = null;
		if ((tok = tm.getToken()).getToknum() == 608 || tok.getToknum() == 525) {
			if ((tok = tm.getToken()).getToknum() != 10009)
				throw new GeneralErrorException(17, 4, tok, tok.getWord(), error);
		    reportname = tok;
		    if ((rd = pc.getReport(reportname)) == null)
				throw new GeneralErrorException(181, 4, reportname, reportname.getWord(), error);
			if ((rg = rd.getReportGroup(reportgroup)) == null)
		    	throw new GeneralErrorException(181, 4, reportgroup, reportgroup.getWord(), error);
		} else {
		    tm.ungetToken();
		    // An unqualified name that is a report leaves rg null, so the early return below
		    // registers nothing.
		    if ((rd = pc.getReport(reportgroup)) == null) {
				if ((rg = pc.getReportGroup(reportgroup)) == null)
					throw new GeneralErrorException(181, 4, reportgroup, reportgroup.getWord(), error);
				rd = rg.rd;
		    }
		}
		if (rg == null) return;
		if (rg.use != null)
			throw new GeneralErrorException(65, 4, keyWord, "REPORTING", error);
		// The group keeps this object, so each report group accepts at most one USE.
		rg.use = this;
}
/**
 * Only a CobolProgram accepts this form; 284 may precede the required 652, and the next token
 * picks start (740) or end (421), with a false result from the setter reported as error 65.
 */
private void prgUse(Token tok) throws GeneralErrorException, EndOfProgramException {
		if (pc instanceof CobolProgram) {
			CobolProgram cobPc = (CobolProgram)pc;
			if (tok.getToknum() == 284)
				tok = tm.getToken();
			if (tok.getToknum() != 652)
				throw new ExpectedFoundException(tok, error, "PROGRAM");
			if ((tok = tm.getToken()).getToknum() == 740) {
				if (cobPc.setAtProgramStart(this) == false) 
					throw new GeneralErrorException(65, 4, keyWord, "PROGRAM START", error);
			} else if (tok.getToknum() == 421) {
				if (cobPc.setAtProgramEnd(this) == false) 
					throw new GeneralErrorException(65, 4, keyWord, "PROGRAM END", error);
			} else 
				throw new ExpectedFoundException(tok, error, "START|END");
			if (! (parag.isSection && parent.verbs.getItemNum() <= 0))
				throw new GeneralErrorException(64, 4, keyWord, "", error);
		} else
			throw new GeneralErrorException(209, 4, keyWord, "USE PROGRAM", error);
	}
/**
 * Parses DEBUGGING, an optional 612, then ALL PROCEDURES or one paragraph name, which is pushed
 * back so LabelName.get can read it.
 */
private void forUse(Token tok) throws GeneralErrorException, EndOfProgramException {
		if (tok.getWord().equals("DEBUGGING")) { 
			tok = tm.getToken();
			if (tok.getToknum() == 612)
				tok = tm.getToken();
			if (tok.isAll()) {
				if (! tok.getWord().equals("PROCEDURES")) 
			      throw new ExpectedFoundException(tok, error, "PROCEDURES");
			  	debuggingAllProcedures = true;
			} else if (tok.getToknum() == 10009) { 
				tm.ungetToken();
				debuggingParagraph = LabelName.get(null, tm, error, pc);
			} else  throw new ExpectedFoundException(tok, error, "ALL|PARAGRAPH NAME");
			if (! (parag.isSection && parent.verbs.getItemNum() <= 0))
 				throw new GeneralErrorException(64, 4, keyWord, "", error);
		} else 
			throw new ExpectedFoundException(tok, error, "DEBUGGING");
}
/**
 * Runs after parsing so the named paragraph can be looked up; forms other than debugging do
 * nothing here.
 */
public void check() throws GeneralErrorException {
			if (debuggingAllProcedures) {
				if (pc.addUseForDebugging(parag, Integer.MAX_VALUE) == false) 
						throw new GeneralErrorException(65, 4, keyWord, "", error);
			} else if (debuggingParagraph != null) {
				int pargIdx[] = new int[2];
				String sectionType = Perform.check(debuggingParagraph, null, pargIdx, false, false, pc);
				// A paragraph found in declaratives is passed negated, so an index of 7 becomes
				// -7.
				if ("declaratives".equals(sectionType)) 
					pargIdx[0] = -pargIdx[0];
				if (pc.addUseForDebugging(parag, pargIdx[0]) == false) 
					throw new GeneralErrorException(65, 4, keyWord, "", error);
			}
	}
/**
 * Emits only a marker comment naming the class; handler code comes from the static helpers.
 */
public String getCode() {
	StringBuffer code = new StringBuffer ();
	code.append ("/* class = ["+getClass().getName()+"] */"+eol);
	return code.toString();
}
/**
 * Switches on the file's own open mode, for example FILE1.getOpenMode() for a select named FILE1.
 */
static void putDeclaratives(StringBuffer code, Pcc pc, Select sel, String tab, boolean isUnit) {
	putDeclaratives(code, pc, sel, tab, sel.getName()+".getOpenMode()", isUnit);
}
/**
 * Copies the file's status into its FILE STATUS item; emits nothing when none is declared.
 */
static void putFileStatus(StringBuffer code, Select sel, String tab) {
	if (sel.getFileStatus() != null) {
		code.append (eol+tab+sel.getFileStatus().getCode()+".set ("+sel.getName()+".getFileStatus());");
	}
}
/**
 * Closes a try block opened by the caller. When isUnit is false, or no handler matches, the
 * exception is rethrown unless isErrorsOk allows it; statusOk tells it whether a status item
 * exists.
 */
static void putDeclaratives(StringBuffer code, Pcc pc, Select sel, String tab, String modeVar, boolean isUnit) {
	boolean statusOk = sel.getFileStatus() != null;
	code.append (eol+tab+"} catch (CobolIOException dex$) {");
	putFileStatus(code, sel, tab);
	code.append (eol+tab);
	if (isUnit) {
		// A handler bound to this file takes precedence over every open-mode handler.
		if (pc.getDeclarative(sel) != null) {
			if (sel.useGiving != null)
				code.append(sel.useGiving.getCode()+".set (Functions.vsUseGiving(dex$.getErrNum()));" + eol + tab);
			Paragraph p = pc.getDeclParagraph(pc.getDeclarative(sel), null);
			int idx = p.getIdNumber();
			// The handler runs as the paragraph range from the section's first paragraph to its
			// last, by id number.
			int idxEnd = p.getLastParagraphInSameSection().getIdNumber();
			code.append ("declaratives (" + idx + "," + idxEnd + ");");
		} else {
			// Each open mode with a registered section gets a case calling it; other modes fall to
			// the default.
			code.append ("switch ("+modeVar+") {");
			if (pc.declInput != null) {
				Paragraph p = pc.getDeclParagraph(pc.declInput, null);
				int idx = p.getIdNumber();
				int idxEnd = p.getLastParagraphInSameSection().getIdNumber();
				code.append (eol+tab+"case CobolFile.OPEN_INPUT: declaratives (" + idx + "," + idxEnd + "); break;");
			}
			if (pc.declOutput != null) {
				Paragraph p = pc.getDeclParagraph(pc.declOutput, null);
				int idx = p.getIdNumber();
				int idxEnd = p.getLastParagraphInSameSection().getIdNumber();
				code.append (eol+tab+"case CobolFile.OPEN_OUTPUT: declaratives (" + idx + "," + idxEnd + "); break;");
			}
			if (pc.declIO != null) {
				Paragraph p = pc.getDeclParagraph(pc.declIO, null);
				int idx = p.getIdNumber();
				int idxEnd = p.getLastParagraphInSameSection().getIdNumber();
				code.append (eol+tab+"case CobolFile.OPEN_IO: declaratives (" + idx + "," + idxEnd + "); break;");
			}
			if (pc.declExtend != null) {
				Paragraph p = pc.getDeclParagraph(pc.declExtend, null);
				int idx = p.getIdNumber();
				int idxEnd = p.getLastParagraphInSameSection().getIdNumber();
				code.append (eol+tab+"case CobolFile.OPEN_EXTEND: declaratives (" + idx + "," + idxEnd + "); break;");
				code.append (eol+tab);
			}
			code.append (eol+tab+"default: if (!CobolIOException.isErrorsOk("+statusOk+")) throw new CobolIOException(dex$);");
			code.append (eol+tab+"}");
		}
	} else {
		code.append (eol+tab+"if (!CobolIOException.isErrorsOk("+statusOk+")) throw new CobolIOException(dex$);");
	}
	code.append (eol+tab+"}"+eol);
}
/**
 * The caller's try body ends by setting TRANSACTION-STATUS to 00; the catch stores the exception's
 * status, then calls the transaction section if one is registered, or else rethrows unless errors
 * are allowed.
 */
static void putDeclTransaction(StringBuffer code, Pcc pc, String tab) {
	code.append (tab+getLocalVar("TRANSACTION-STATUS")+".set (\"00\");");
	code.append (eol+tab+"} catch (TransactionException dex$) {");
	code.append (eol+tab+getLocalVar("TRANSACTION-STATUS")+".set (dex$.getTransactionStatus());");
	code.append (eol+tab);
	if (pc.declTransaction != null) {
		Paragraph p = pc.getDeclParagraph(pc.declTransaction, null);
		int idx = p.getIdNumber();
		int idxEnd = p.getLastParagraphInSameSection().getIdNumber();
		code.append (eol+tab+"declaratives (" + idx + "," + idxEnd + ");");
		code.append (eol+tab);
	} else {
		code.append (eol+tab+"if (!CobolIOException.isErrorsOk("+"true"+")) throw new CobolIOException(dex$);");
	}
	code.append (eol+tab+"}"+eol);
	
}
public Paragraph getParagraph() { return parag; }
}
