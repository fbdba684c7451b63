/*
 * Parses the identification division from the token stream and keeps its program, class or
 * interface header for later checks and code generation. The constructor reads tokens and
 * dispatches on their numbers: a few paragraphs are skipped, 326 leads to classId, 540 to
 * interfaceId, and 499, 653 or the word PROGRAM-ID lead to programId. Scanning ends at tokens 521,
 * 457, 387 or 650, or at any other token, which is pushed back. classId and interfaceId both start
 * with preclassId and finish by loading a class declaration into pc. After parsing, doCheck and
 * checkInterface validate the inherited and implemented names against their resolved declarations.
 */
package com.veltera.compiler;

import java.lang.reflect.Modifier;

import com.veltera.interfaces.compiler.IIdentificationDivision;

public class IdentificationDivision
	implements CobolToken, ErrorsNumbers, IIdentificationDivision {
	private Pcc pc;
	private TokenManager tm;
	private Errors error;
	private Token programId;
	/**
	 * Set by preclassId; a 10001 name is retyped to 10009 and upper-cased here.
	 */
	private Token classId;
	private boolean isInterface;
	private Token pgmType;
	/**
	 * Java class name: the AS alias with '-' turned into '_', otherwise a name derived from
	 * classId.
	 */
	private String as;
	private Token inheritsTk;
	private VariableName inheritsVn;
	/**
	 * Parallel to implVnList with the same order; doCheck and checkInterface advance both together
	 * so each resolved name is reported with its own token.
	 */
	private TokenList implTkList;
	private VariableNameList implVnList;
	private String doc;
	private boolean common;

	public IdentificationDivision(Pcc pc, TokenManager tm, Errors error)
		throws GeneralErrorException, EndOfProgramException {
		this.pc = pc;
		this.error = error;
		this.tm = tm;
		this.common = false;
		boolean scanning = true;
		Token tk;
		int fmt = tm.getFormat();
		// source formats 1 and 2 skip paragraph text by column offset
		int delim_skip = fmt == 1 ? 4
			: (fmt == 2 ? 4 : 0);
		while (scanning
			&& (tk = tm.getToken()).getToknum() != 521
			&& (tk).getToknum() != 457
			&& (tk).getToknum() != 387
			&& (tk).getToknum() != 650)
			switch (tk.getToknum()) {
				// These paragraphs carry no data that is kept. In formats 1 and 2 every token at
				// offset 4 or more is dropped, and the first token at offset 0 to 3 is pushed back
				// for the loop. Otherwise token 10006 is expected, error 13 is printed if it is
				// missing, and the rest is skipped up to the dot.
				case 285 :
				case 389 :
				case 390 :
				case 537 :
				case 679 :
				case 710 :
					if (delim_skip >0) {
						while ((tk = tm.getToken()).getOffset() >= delim_skip);
						tm.ungetToken();
					}
					else {
						tk = tm.getToken();
						if (tk.getToknum() != 10006) {
							error.print(
								13,
								2,
								tk.getFLN(),
								tk.getOffset(),
								null,
								null,
								tm.getFileName());
						}
						tm.skipToDot();
					}
					break;
				case 326 :
					// A class header is accepted only if no program or class header came before
					// it; otherwise error 225 is thrown. The DOC text is taken before the next
					// token is read.
					if (programId == null && classId == null) {
						doc = DocGen.getCode(tm.delExtraInfo("DOC"));
						tk = tm.getToken();
						if (tk.getToknum() != 10006) {
							error.print(
								13,
								2,
								tk.getFLN(),
								tk.getOffset(),
								null,
								null,
								tm.getFileName());
							tm.skipToDot();
						}
						else {
							classId();
							tk = tm.getToken();
							// After the class header, token 10006 must follow; otherwise error 31
							// is printed with "./" and the found word.
							if (tk.getToknum() != 10006) {
								error.print(
									31,
									4,
									tk.getFLN(),
									tk.getOffset(),
									"./" + tk.getWord(),
									null,
									tm.getFileName());
								tm.skipToDot();
							}
						}
					}
					else {
						throw new GeneralErrorException(
							225,
							4,
							tk,
							tk.getWord(),
							error);
					}
					break;
				case 499 :
				case 653 :
					programId(tk);
					break;
				case 540 :
					if (programId == null && classId == null) {
						// Same flow as the class case, but isInterface is set first and
						// interfaceId parses the rest.
						isInterface = true;
						doc =
							DocGen.getCode(tm.delExtraInfo("DOC"));
						tk = tm.getToken();
						if (tk.getToknum() != 10006) {
							error.print(
								13,
								2,
								tk.getFLN(),
								tk.getOffset(),
								null,
								null,
								tm.getFileName());
							tm.skipToDot();
						}
						else {
							interfaceId();
							tk = tm.getToken();
							if (tk.getToknum() != 10006) {
								error.print(
									31,
									4,
									tk.getFLN(),
									tk.getOffset(),
									"./" + tk.getWord(),
									null,
									tm.getFileName());
								tm.skipToDot();
							}
						}
					}
					else {
						throw new GeneralErrorException(
							225,
							4,
							tk,
							tk.getWord(),
							error);
					}
					break;
				default :
					// The word PROGRAM-ID is matched by its text, whatever token number it has.
					if ("PROGRAM-ID".equals(tk.getWord()))
						programId(tk);
					else
						scanning = false;
			}
		// The token that ended the loop was already read, in the while test or before scanning was
		// set false, so it is returned for the next division.
		tm.ungetToken();
	}

	private void preclassId()
		throws GeneralErrorException, EndOfProgramException {
		Token tk = tm.getToken();
		// Two name forms. For 10001, the first and last characters are cut off, so a 7-character
		// word keeps its middle 5, and the default alias is that inner text as written. For 10009,
		// the default alias is the word with '-' turned into '_'. In both forms, a following 280
		// must be followed by a 10001 alias.
		switch (tk.getToknum()) {
			case 10001 :
				String w = tk.getWord();
				String cl = w.substring(1, w.length() - 1);
				tk.setToknum(10009);
				tk.setWord(cl.toUpperCase());
				classId = tk;
				if ((tk = tm.getToken()).getToknum() == 280) {
					if ((tk = tm.getToken()).getToknum() != 10001)
						throw new SyntaxErrorException(tk, tk.getWord(), error);
					as = tk.getCode().replace('-', '_');
				}
				else {
					tm.ungetToken();
					as = cl;
				}
				break;
			case 10009 :
				classId = tk;
				if ((tk = tm.getToken()).getToknum() == 280) {
					if ((tk = tm.getToken()).getToknum() != 10001)
						throw new SyntaxErrorException(tk, tk.getWord(), error);
					as = tk.getCode().replace('-', '_');
				}
				else {
					tm.ungetToken();
					as = classId.getWord().replace('-', '_');
				}
				break;
			default :
				throw new SyntaxErrorException(tk, tk.getWord(), error);
		}
	}

	private void classId()
		throws GeneralErrorException, EndOfProgramException {
		preclassId();
		Token tk;
		// An optional 529 clause, with an optional 497 after it, names one superclass as a 10009
		// token.
		if ((tk = tm.getToken()).getToknum() == 529) {
			if ((tk = tm.getToken()).getToknum() == 497)
				tk = tm.getToken();
			if (tk.getToknum() != 10009)
				throw new GeneralErrorException(
					24,
					4,
					tk,
					tk.getWord(),
					error);
			inheritsTk = tk;
			// The name is pushed back so that VariableName.getObject parses it completely; the
			// next read resumes after whatever getObject consumed.
			tm.ungetToken();
			inheritsVn =
				VariableName.getObject(tm, error, null, null);
		}
		else
			tm.ungetToken();
		// An optional 524 clause lists one or more 10009 names. If the first token after it is not
		// a name, nothing was added and error 24 is thrown on that token.
		if ((tk = tm.getToken()).getToknum() == 524) {
			implTkList = new TokenList();
			implVnList = new VariableNameList();
			while ((tk = tm.getToken()).getToknum() == 10009) {
				implTkList.addItem(tk);
				tm.ungetToken();
				implVnList.addItem(
					VariableName.getObject(tm, error, null, null));
			}
			if (implTkList.getItemNum() == 0) {
				throw new GeneralErrorException(
					24,
					4,
					tk,
					tk.getWord(),
					error);
			}
			// Returns the first token that is not a name.
			tm.ungetToken();
		}
		else
			tm.ungetToken();
		// A null from isValidClassName means the alias is rejected (error 82); the class
		// declaration is loaded into pc only after this check passes.
		if (Pcc.isValidClassName(as) == null)
			throw new GeneralErrorException(
				82,
				4,
				classId,
				as,
				error);
		pc.loadVariable(
			VariableDeclaration.getObject(pc, classId, tm, as, true));
	}

	private void interfaceId()
		throws GeneralErrorException, EndOfProgramException {
		preclassId();
		Token tk;
		// In an interface header, the 529 clause fills the implements lists instead of inheritsVn.
		// The check below guarantees at least one name.
		if ((tk = tm.getToken()).getToknum() == 529) {
			if ((tk = tm.getToken()).getToknum() == 497)
				tk = tm.getToken();
			if (tk.getToknum() != 10009)
				throw new GeneralErrorException(
					24,
					4,
					tk,
					tk.getWord(),
					error);
			implTkList = new TokenList();
			implVnList = new VariableNameList();
			while (tk.getToknum() == 10009) {
				implTkList.addItem(tk);
				tm.ungetToken();
				implVnList.addItem(
					VariableName.getObject(tm, error, null, null));
				tk = tm.getToken();
			}
			tm.ungetToken();
		}
		else
			tm.ungetToken();
		if (Pcc.isValidClassName(as) == null)
			throw new GeneralErrorException(
				82,
				4,
				classId,
				as,
				error);
		pc.loadVariable(
			VariableDeclaration.getObject(pc, classId, tm, as, true));
	}

	public String getCode() {
		StringBuffer b = new StringBuffer();
		// Emits only a marker comment naming this class.
		b.append("/* class = [" + getClass().getName() + "] */" + eol);
		return b.toString();
	}

	public String getProgramName() {
		// Requires a parsed program header, because programId is dereferenced directly. For a
		// 10001 token the first and last characters are removed, so a 6-character word gives its
		// middle 4.
		String name = programId.getWord();
		if(programId.getToknum()==10001)
			name = name.substring(1,name.length()-1);
		return name;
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
	
	/**
	 * Returns 530 or 689, as stored by programId, or 0 if neither was given.
	 */
	public int getProgramType() {
		if (pgmType != null)
			return pgmType.getToknum();
		return 0;
	}

	/**
	 * Superclass first, then interfaces in listed order. Each name is resolved through pc, and a
	 * declaration whose isFactory is false raises MissingClassException on the token as written.
	 */
	public void doCheck() throws GeneralErrorException {
		if (inheritsVn != null) {
			inheritsVn.checkObject(pc);
			VariableDeclaration vd = inheritsVn.getVarDecl();
			if (vd.isFactory == false)
				throw new MissingClassException(inheritsTk.getWord(),inheritsTk,error);
		}
		if (implVnList != null) {
			VariableName vn = implVnList.getFirst();
			Token tk = implTkList.getFirst();
			while (vn != null) {
				vn.checkObject(pc);
				VariableDeclaration vd = vn.getVarDecl();
				if (vd.isFactory == false)
					throw new MissingClassException(tk.getWord(),tk,error);
				vn = implVnList.getNext();
				tk = implTkList.getNext();
			}
		}
	}

	public String getInheritsClass() {
		// Falls back to java.lang.Object when there is no superclass clause or the name did not
		// resolve.
		if (inheritsVn == null || inheritsVn.getVarDecl() == null)
			return "java.lang.Object";
		VariableDeclaration vd = inheritsVn.getVarDecl();
		return (vd).getTypeName();
	}

	public String[] getImplementsClass() {
		// Returns null when there is no implements list. Otherwise there is one entry per name,
		// and an unresolved name becomes java.lang.Object.
		String[] s = null;
		if (implVnList != null) {
			s = new String[implVnList.getItemNum()];
			int i = 0;
			for (VariableName vn = implVnList.getFirst(); vn != null;
				vn = implVnList.getNext()) {
				if (vn.getVarDecl() != null)
					s[i] = vn.getVarDecl().getTypeName();
				else
					s[i] = "java.lang.Object";
				i++;
			}
		}
		return s;
	}

	public String getImplements() {
		String s = null;
		// Joins the resolved type names with ", ", so A and B give "A, B". Every name must already
		// be resolved, because getVarDecl is used without a null test. Returns null for an absent
		// or empty list.
		if (implVnList != null  && implVnList.getItemNum()>0) {
			s = "";
			VariableName vn = implVnList.getFirst();
			while (true) {
				s += vn.getVarDecl().getTypeName();
				vn = implVnList.getNext();
				if(vn==null)
					break;
				s += ", ";
			}
		}
		return s;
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

	private void programId(Token tk)
		throws GeneralErrorException, EndOfProgramException {
		// Only one program or class header is allowed per division; a second one is error 225.
		if (programId != null || classId!=null)
			throw new GeneralErrorException(
				225,
				4,
				tk,
				tk.getWord(),
				error);
		doc = DocGen.getCode(tm.delExtraInfo("DOC"));
		tk = tm.getToken();
		// If 10006 does not follow the keyword, error 13 is printed and no name is read, so
		// programId stays null.
		if (tk.getToknum() != 10006) {
			error.print(13,2,tk.getFLN(),tk.getOffset(),null,null,tm.getFileName());
			return;
		}
		programId = tm.getToken();
		programId.setWord(programId.getWord().replace('-', '_'));
		// Skips an optional 544. A 530 becomes pgmType, followed by an optional 652. A 341
		// directly after the 530 is error 19.
		if ((tk = tm.getToken()).getToknum() == 544)
			tk = tm.getToken();
		if (tk.getToknum() == 530) {
			pgmType = tk;
			tk = tm.getToken();
			if (tk.getToknum() == 341)
				throw new GeneralErrorException(
					19,
					4,
					tk,
					"",
					error);
			if (tk.getToknum() == 652)
				tk = tm.getToken();
		}
		switch (tk.getToknum()) {
			case 341 :
				throw new GeneralErrorException(19,4,tk,"",error);
			case 10009 :
				// A plain word RECURSIVE is treated like token 672. Any other plain word leaves tk
				// for the final 10006 check.
				if (!tk.getWord().equals("RECURSIVE"))
					break;
				// a plain word RECURSIVE takes the next branch
			case 672 :
				// Rejects 672 when the type 530 was already given.
				if (pgmType!=null && pgmType.getToknum() == 530)
					throw new UnexpectedTokenException(tk, error);
				tk = tm.getToken();
				if (tk.getToknum() == 652)
					tk = tm.getToken();
				break;
			case 689 :
				{
					String dir = "-zi";
					String opt = tm.getOptionList().getOption(dir);
					if (opt != null) {
						// warn and disable the option by prefixing it with '#'
						error.print(159, 2, tk.getFLN(), tk.getOffset(), dir,
								null, tm.getFileName());
						// The leading '-' is dropped, so "-zi" becomes "#zi".
						String on = '#' + dir.substring(1, dir.length());
						tm.getOptionList().addOption(on);
					}
					pgmType = tk;
					tk = tm.getToken();
					if (tk.getToknum() == 652)
						tk = tm.getToken();
					break;
				}
			default:
				break;
		}
		// Whatever token remains must be 10006; otherwise error 188 is printed and input is
		// skipped to the dot.
		if (tk.getToknum() != 10006) {
			error.print(
				188,
				3,
				tk.getFLN(),
				tk.getOffset(),
				null,
				null,
				tm.getFileName());
			tm.skipToDot();
		}
	}
	
	public void checkInterface(MyMethod[] methods) throws GeneralErrorException {
		// Runs only for classes that have an implements list. Names that did not resolve and the
		// runtime class com.veltera.rts.VelteraClass are skipped. Any other target must be an
		// interface, otherwise error 214 is thrown.
		if (implVnList != null && !isInterface()) {
			VariableName vn = implVnList.getFirst();
			Token tk = implTkList.getFirst();
			while (vn != null) {
				try {
					VariableDeclaration vd = vn.getVarDecl();
					if (vd != null) {
						String className = vd.getClassName();
						if (!"com.veltera.rts.VelteraClass".equals(className)) {
							MyClass mc = pc.existsClass(className);
							if (mc.isInterface()) {
								MyMethod[] imethods = mc.getMethods(false);
								for (int i = 0; i < imethods.length; i++) {
									// Only abstract members need an implementation: default,
									// static and VelteraClass methods are not checked.
									if (!imethods[i].isDefault() && !imethods[i].isStatic()
											&& !imethods[i].isVelteraClassMethod()) {
										int j = 0;
										for (; j < methods.length; j++)
											if (methods[j].same(imethods[i])) {
												// A match that is not public is error 215.
												if ((methods[j].getModifiers() & Modifier.PUBLIC) == 0) {
													throw new GeneralErrorException(
															215,
															4,
															tk,
															imethods[i].getName(),
															error);
												}
												break;
											}
										// j equals methods.length only when the loop ended without
										// a match, which is error 216.
										if (j == methods.length) {
											throw new GeneralErrorException(
													216,
													4,
													tk,
													imethods[i].getName(),
													error);
										}
									}
								}
							}
							else {
								throw new GeneralErrorException(214,4,tk,className,error);
							}
						}
					}
				} catch (ClassNotFoundException e) {
					// A class lookup failure is reported against the token of the name being
					// checked.
					throw new MissingClassException(e,tk,error);
				}
				vn = implVnList.getNext();
				tk = implTkList.getNext();
			}
		}
	}
}
