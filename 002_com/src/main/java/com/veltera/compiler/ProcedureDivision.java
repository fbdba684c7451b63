/*
 * Parses the procedure part of a program or method and generates its Java dispatch code. The
 * constructor reads the header's parameter lists: USING items, the alternative chaining list, a
 * returning item and, for a MethodProcedure, a raising list. It then reads declaratives and
 * paragraphs into dList and pList, numbers them from 1 and groups them into sections. getCode
 * later turns that state into Java text: a call method that binds arguments, an optional
 * entry-point dispatcher, a perform dispatcher split into chunks of 1500 paragraphs, a
 * declaratives dispatcher, optional exit-point wrappers and the paragraph methods. The paragraph
 * ids fixed by the constructor are the case labels every dispatcher uses, so the lists must keep
 * their order after construction.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IProcedureDivision;

import java.io.File;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

public class ProcedureDivision 
	implements CobolToken, ErrorsNumbers, IProcedureDivision {
	
	TokenManager tm;
	Errors error;
	Pcc parent;
	/**
	 * USING items read under mode 1 in the constructor; callCode passes the set to usingCode and
	 * getByValueParameters exposes it.
	 */
	private HashSet byValueVars = new HashSet();
	VariableNameList using = new VariableNameList();
	/**
	 * Result of the linkage section's checkUsingVarargs over the USING list; when non-null,
	 * usingCode gathers the arguments from the last USING slot onward into an array of this
	 * declaration's element type.
	 */
	VariableDeclaration usingVarargs;
	VariableNameList chaining = new VariableNameList();
	/**
	 * Main-body and declarative paragraphs in source order; a paragraph's 1-based position becomes
	 * its id number, which the generated perform and declaratives switches use as case labels.
	 */
	ParagraphList pList  = new ParagraphList(),
				  dList  = new ParagraphList();
	/**
	 * Sections built after parsing from the paragraphs flagged isSection, one list for the main
	 * body and one for declaratives.
	 */
	SectionList sList  = new SectionList(),
				dsList = new SectionList();
	VariableName returning;
	VariableNameList raising;
	private Token firstToken;
	private int fileNumber;
	/**
	 * Tokens where declaratives opened and closed; both stay null when the body has no
	 * declaratives.
	 */
	private Token startDeclaratives, endDeclaratives;
	private Token elkToken;
	/**
	 * Word taken from the ELK extra info when it passes the OPERATION checks in the constructor;
	 * stays null otherwise.
	 */
	private String serviceBridgeOperation = null;
	
	public ProcedureDivision(Pcc parent, TokenManager tm, Errors error) 
			throws GeneralErrorException, EndOfProgramException
	{
		// Passes null as firstToken, which is also the position later used for warning 211 in
		// checkUsingWithLinkage.
		this(parent,tm,error,null);
	}

	public ProcedureDivision(Pcc parent, TokenManager tm, Errors error, 
								Token firstToken)
			throws GeneralErrorException, EndOfProgramException
	{
		Token token;

		// Set before anything else is parsed, so paragraph construction below sees the parent as
		// inside the procedure part; the constructor never resets it.
		parent.inProcedure = true;

		this.error = error;

		TokenList elk = null;
		// delExtraInfo removes the ELK entry. When one is present, its second token must read
		// OPERATION and a following token must have code 61; otherwise error 226 at severity 4 is
		// printed and parsing continues with no service bridge operation.
		if ((elk = tm.delExtraInfo("ELK")) != null) {
			elkToken = elk.getFirst();
            if ("OPERATION".equalsIgnoreCase(elk.getNext().getWord())) {
                if (elk.getNext().getToknum() == 61) {
                    serviceBridgeOperation = elk.getNext().getWord();
                } else {
                	error.print(226, 4, elkToken, elkToken.getWord());
                }
            } else {
            	error.print(226, 4, elkToken, elkToken.getWord());
            }
		}
		
		this.firstToken = firstToken;
		this.parent = parent;
		this.tm = tm;
		token = tm.getToken();
		
		// fileNumber comes from the first header token and is recorded before that token is
		// validated.
		fileNumber = token.getFileIndex();

		// interface method that is neither default nor static: no body allowed
		boolean isInterfaceMethod = parent.getRoot().isInterface() &&
			!((CobolMethod)parent).isDefault() && 
			!((CobolMethod)parent).isStatic();

		// Anything other than code 409 here aborts with an 'expected DIVISION' error.
		if (token.getToknum() != 409) {
			throw new ExpectedFoundException(token, error, "DIVISION");
		}

		token = tm.getToken();
		// Codes 828 and 10009 lead into the parameter list. With 10009, the token is pushed back
		// so the loop below reads it as the first item.
		if (token.getToknum() == 828 || token.getToknum() == 10009) {
			if (token.getToknum() == 10009) {
				// a name right after DIVISION is taken as a USING item, with a warning
				error.print(31, 2, token, // 2:Warn 
					"expected . found " + token.getWord());
				tm.ungetToken();
			}
			// opt carries over between items: a mode token sets it, and later items without their
			// own mode reuse it. 829 sets 1 (by value) and 675 sets 0. For example, 829 A B 675 C
			// puts A and B in byValueVars but not C.
			int opt = 0;
			while ((token = tm.getToken()).getToknum() == 10009
					|| token.getToknum() == 311
					|| token.getToknum() == 829
					|| token.getToknum() == 675) {
				// Code 311 is a prefix that must be followed by 829 or 675; any other token raises
				// ExpectedFoundException naming VALUE|REFERENCE.
				if (token.getToknum() == 311) {
					isByValueAllowed(token);
					token = tm.getToken();
					if (token.getToknum() == 829) {
						opt = 1;
					} else if (token.getToknum() == 675) {
						opt = 0;
					} else {
						throw new ExpectedFoundException(token, error,
								"VALUE|REFERENCE");                    
					}
				} else if (token.getToknum() == 829) {
					isByValueAllowed(token);
					opt = 1;
				} else if (token.getToknum() == 675) {
					isByValueAllowed(token);
					opt = 0;
				} else {
					tm.ungetToken();
				}	

				// After the optional mode, the next token must have code 10009, else error 17. It
				// is pushed back so getAnyUsing can parse the full name.
				if ((token=tm.getToken()).getToknum() != 10009)
					throw new GeneralErrorException(17, 4, 
													 token, token.getWord(), 
													 error);
				tm.ungetToken();

				VariableName var = VariableName.getAnyUsing(tm, error,
						null, parent);
				// Each item must be declared in the linkage section (139), must not carry
				// subscripts (55), and in a MethodProcedure must not use REDEFINES (19). Any
				// failure aborts the whole constructor.
				if (!isInLinkage(var.getVarDecl())) {
					throw new GeneralErrorException(139,
							4, var.getNameToken(), var.getName(), error);
				}
				if (var.getDimension() > 0) {
					throw new GeneralErrorException(55, 
										4, var.getNameToken(), var.getName(),
										error);
				}
				if (this instanceof MethodProcedure 
						&& var.getVarDecl().getRedefines() != null) {
					throw new GeneralErrorException(19,
							4, var.getNameToken(), 
							"REDEFINES " + var.getName(),
							error);
				}
				using.addItem(var);
				// Only items read while opt is 1 go into byValueVars; every item is already in
				// using at this point.
				if (opt == 1) {
					byValueVars.add(var);
				}					
				// Items whose declaration has a parent are rejected with error 27, reported at the
				// token that began the item.
				if (var.getVarDecl().parent != null) {
					throw new GeneralErrorException(27, 
							4, token, token.getWord(), error);
				}
			}
		} else if (token.getToknum() == 321) {
			if (isInterfaceMethod) {
				throw new GeneralErrorException(
					246, 4, token, token.getWord(),
					error);
			}
			while ((token = tm.getToken()).getToknum() == 10009) {
				tm.ungetToken();
				
				VariableName var = VariableName.getAnyUsing(tm, error,
						null, parent);
				// dim is the number of declared dimensions, static plus dynamic, that the
				// reference leaves unsubscripted. For example, a two-dimension table named with
				// one subscript gives 2 - 1 = 1, so one subscript '1' is appended and the item
				// refers to the first element. More subscripts than dimensions (dim < 0) is error
				// 41, and object references are left as written.
				int n = var.getDimension();
				VariableDeclaration decl = var.getVarDecl();
				int dim = decl.getDimension() + decl.getDyDimension() - n;
				if (dim < 0) {
					throw new GeneralErrorException(41, 
								4, var.getNameToken(), 
								var.getNameToken().getWord(), error);
				} else if (dim > 0 && !decl.isObjectReference()) {
					SubscriptList sl = var.getIndexes();
					if (sl == null)
						sl = new SubscriptList();
					for (int i = 0; i < dim; i++)
						sl.addItem(Subscript.get("1"));
					var.setIndexes(sl);
				}
				chaining.addItem(var);
				if (var.getVarDecl().parent != null) {
					throw new GeneralErrorException(27, 
							4, token, token.getWord(), error);
				}
			}			
		}

		// Needs the finished USING list, so it runs after both branches. Without a linkage
		// section, usingVarargs stays null.
		if (this.parent.data != null && this.parent.data.linkSec != null)
	        usingVarargs = this.parent.data.linkSec.checkUsingVarargs(using);

        // The unreferenced-linkage warning is produced only when option -wlu is set.
        if (tm.getOptionList().getOption("-wlu") != null)
			checkUsingWithLinkage();

		// token still holds the first token after the lists. Code 693 introduces the returning
		// item, which must start with code 10009 (error 17 otherwise) and may name a dynamic
		// group.
		if (token.getToknum() == 693) {
			token = tm.getToken();
			if (token.getToknum() != 10009)
				throw new GeneralErrorException(17, 4, token, 
												token.getWord(), error);
			tm.ungetToken();
			returning = VariableName.getAny(tm, error, null, parent, 
					GetVarOpts.DYN_GRP_ALLOW);
			token = tm.getToken();
		}
		// Only a MethodProcedure parses code 662, a list of object names. Each name must be
		// assignable to Throwable and have isFactory set (error 75). An empty list is error 17,
		// reported at the token that stopped the loop.
		if (this instanceof MethodProcedure) {
			if (token.getToknum() == 662) {
				raising = new VariableNameList();
				while (true) {
					token = tm.getToken();
					if (token.getToknum() != 10009)
						break;
					tm.ungetToken();
					VariableName var = VariableName.getObject(tm, error, null,
							parent);
					if (var == null)
						throw new GeneralErrorException(17, 4, token,
							token.getWord(), error);
					if (!var.getType().isAssignableTo(Throwable.class)
						|| !(var.getVarDecl().isFactory)) {
						throw new GeneralErrorException(
							75, 4, token, 
							var.getType().getName(), error);
					}
					raising.addItem(var);
				}
				if (raising.getItemNum() == 0) {
					throw new GeneralErrorException(17, 4, token, 
													token.getWord(), error);
				}
			}
		}
		
		// The header must end with code 10006, which is reported as a missing period.
		if (token.getToknum() != 10006) {
			throw new ExpectedFoundException(token, error, "'.'");
		}
//*************************************************************
//	Here PROCEDURE DIVISION begins
//*************************************************************
		boolean done = false;
		
		token = tm.getToken();
		// Code 394 right after the header opens declaratives and must be followed by a period. Any
		// other token is pushed back, and parsing goes straight to the main body.
		if (token.getToknum() == 394) {
			parent.inDeclaratives = true;
			startDeclaratives = token;
			// '.'
			token = tm.getToken();
			if (token.getToknum() != 10006)
				throw new ExpectedFoundException(token, error, ".");
		} else
			tm.ungetToken();
		// Reads until program input ends (EndOfProgramException ends the loop quietly) or until a
		// code 421 token that is not followed by 394.
		while (!done) {
			try {
				token = tm.getToken();
			} catch(EndOfProgramException e) {
				break;
			}
			switch(token.getToknum()) {
				// A 394 inside the loop closes declaratives and must be followed by a period; a
				// bodiless interface method rejects it with 248.
				case 394:
					if (isInterfaceMethod) {
						throw new GeneralErrorException(
							248, 4, token, 
							token.getWord(), error);
					}
					parent.inDeclaratives = false;
					endDeclaratives = token;
					token = tm.getToken();
					if (token.getToknum() != 10006)
						throw new ExpectedFoundException(token, error, ".");
					break;
				// 421 followed by 394 closes declaratives, but only while they are open; otherwise
				// UnexpectedTokenException is raised. Any other follower ends the body: both
				// tokens are pushed back so the caller reads 421 first.
				case 421:
					if (tm.getToken().getToknum() == 394) {
						if (isInterfaceMethod) {
							throw new GeneralErrorException(
								248, 4, token, 
								token.getWord(), error);
						}
						if (parent.inDeclaratives) {
							parent.inDeclaratives = false;
							endDeclaratives = token;
							token = tm.getToken();
							if (token.getToknum() != 10006)
								throw new ExpectedFoundException(token, error, ".");
							break;
						} else 
							throw new UnexpectedTokenException(token, error);
					}
					tm.ungetToken();
					tm.ungetToken();
					done = true;
					break;	
				// Codes 520 and 521 in this position always raise error 19.
				case 520:
				case 521:
					throw new GeneralErrorException(19, 
								4, token, "", error);
				case 10002:
				case 10009: {
					// A name starts a paragraph; in a bodiless interface method, any named
					// paragraph is error 248.
					if (isInterfaceMethod) {
						throw new GeneralErrorException(
							248, 4, token, 
							token.getWord(), error);
					}
					// Inside declaratives, a repeated name marks the earlier paragraph as
					// duplicate and builds the new one with the duplicate flag, so later lookups
					// return DuplicateParagraph; the new paragraph is still added to dList. Error
					// 67 is printed if either copy is a section.
					if (parent.inDeclaratives) {
						Paragraph p1, p2;
						if ((p1 = getParagraph(token.getWord(), true))!=null) {
							p1.setIsDup();
							p2 = new Paragraph(parent, token, tm, error, 
												true, this);
							dList.addItem(p2);
							if (p1.isSection || p2.isSection) {
								error.print(67,
									4, token, token.getWord());
							}
							break;
						}
						dList.addItem(new Paragraph(parent, token, tm, error, 
							false, this));
						break;
					}
					Paragraph p1;
					// Main-body names follow the same duplicate rule without the section check.
					// getParagraph(..., false) searches only pList, so a name shared with a
					// declarative paragraph is not a duplicate.
					if ((p1 = getParagraph(token.getWord(), false)) != null) {
						p1.setIsDup();
						p1 = new Paragraph(parent, token, tm, error, true,
							this);
						pList.addItem(p1);
						break;
					}
					pList.addItem(new Paragraph(parent, token, 
									tm, error, false, this));
					break;
				}
				default: {
					// Statements with no name in front are pushed back and parsed into an implicit
					// paragraph named PROCEDURE at the current token's file position. For a
					// bodiless interface method, any verb there is error 248, reported at that
					// verb's keyword.
					tm.ungetToken();
					Token procToken = new Token(10009, "PROCEDURE", 
						token.getFLN(), 0, token.getFileName());
					procToken.setFileIndex(token.getFileIndex());
					Paragraph p1 = new Paragraph(parent, procToken, tm, error, this);
					if (isInterfaceMethod && 
							p1.getBlock().getVerbs().getItemNum() > 0) {
						Verb v = p1.getBlock().getVerbs().getFirst();
						throw new GeneralErrorException(
								248, 4, 
								v.getKeyWord(), 
								v.getKeyWord().getWord(), error);
					}
					p1.setParagraphCodeLimit();
					pList.addItem(p1);
					break;
				}
			} // switch()
		} // while()
		// Ids run 1..n in pList order and must match the case labels performCode emits. A
		// paragraph flagged isSection opens a new Section and belongs to it; the section just
		// closed is checked first. Paragraphs before the first section get no Section. For
		// example, A, S1, B, S2, C with S1 and S2 as sections gives ids 1 to 5, S1 = {S1, B}, S2 =
		// {S2, C}, and A with no section.
		Section sList2 = null;
		int idNumber = 1;
		for (Paragraph p1 = pList.getFirst(); p1!=null; p1 = pList.getNext()) {
			p1.setIdNumber(idNumber);
			if (p1.isSection) {
				if (sList2 != null)
					sList2.check();
				sList.addItem(sList2 = new Section(p1.getName()));
			}
			if (sList2 != null) {
				sList2.addParagraph(p1);
				p1.setSection(sList2);
			}
			idNumber++;
		}
		// Resetting to null keeps declarative paragraphs that come before their first section from
		// joining the last main-body section.
		if (sList2 != null) {
			sList2.check();
			sList2 = null;
		}
		// Declarative ids restart at 1 to match the separate declaratives switch.
		idNumber = 1;
		for (Paragraph p1 = dList.getFirst(); p1!=null; p1 = dList.getNext()) {
			p1.setIdNumber(idNumber);
			if (p1.isSection) {
				if (sList2 != null)
					sList2.check();
				dsList.addItem(sList2 = new Section(p1.getName()));
			}
			if (sList2 != null) {
				sList2.addParagraph(p1);
				p1.setSection(sList2);
			}
			idNumber++;
		}
		if (sList2 != null)
			sList2.check();
		// Reaching the end while still inside declaratives is error 12, reported at the last token
		// read.
		if (parent.inDeclaratives) {
			throw new GeneralErrorException(12, 
							4, token, "in DECLARATIVE", error);
		}
	}

	/**
	 * Hook called at each passing-mode token. It is empty here, so every mode is accepted; a
	 * subclass can override it to throw.
	 */
	protected void isByValueAllowed(Token token) throws GeneralErrorException {
		// do nothing
	}

	/**
	 * Returns false whenever the program has no data division, no linkage section or no linkage
	 * variable list.
	 */
	private boolean isInLinkage(VariableDeclaration w) {
		return parent.data != null && parent.data.linkSec != null
			&& parent.data.linkSec.vars != null
			&& parent.data.linkSec.vars.exists(w);
	}

	/**
	 * Warns (211, severity 2, at firstToken) about linkage items the USING list does not cover. A
	 * copy of the linkage list has the USING items removed, and the names of remaining entries
	 * whose getRedefinesVar is null are joined with commas, e.g. 'X,Y'. The local flag named error
	 * hides the field, hence this.error for printing.
	 */
	private void checkUsingWithLinkage() {
		VariableDeclaration w;
		String s = null;
		boolean error = false;
        if (parent.data == null || parent.data.linkSec == null || parent.data.linkSec.vars == null)
            return;
		VariableDeclarationList vList = new VariableDeclarationList();
		vList.addListObject(parent.data.linkSec.vars);
		// elimino dalla lista linkage gli elementi 'using'
		for (w = parent.data.linkSec.vars.getFirst(); w != null; w = parent.data.linkSec.vars.getNext()) {
            if (using == null)
                continue;
			for (VariableName var = using.getFirst(); var != null; var = using.getNext()) {
				if (var.getVarDecl() == w) {
					if (w.getRedefinesVar() != null) {
						// elimino anche rifef.
						while ((w = w.getRedefinesVar()) != null) {
							vList.deleteObject(w);
						}
					} else {
						vList.deleteObject(w);
					}
				}
			}
		}
		// controllo count degli elementi rimanenti nella lista linkage
		for (w = vList.getFirst(); w != null; w = vList.getNext()) {
			if (w.getRedefinesVar() == null) {
				error = true;	
				if (s == null)
					s = w.getName();
				else 
					s += "," + w.getName();
			}
		}
		if (error) {
			this.error.print(211, 2, firstToken, s);
		}
	}
	
	/**
	 * Count of main-body paragraphs, used as the upper bound in every generated perform call.
	 */
	public int getParCount() {
		return pList.getItemNum();
	}
	
	/**
	 * Checks only main-body paragraphs; declarative paragraphs are not visited here.
	 */
	public void check() throws GeneralErrorException {
		for (Paragraph p1 = pList.getFirst(); p1!=null; p1 = pList.getNext()) {
			p1.check();
		}
	}

	/**
	 * Emits the multi-entry interface only when the parent has entry points: a name array,
	 * getEntryPoints, and call(int ep, Object[] argv), whose switch case i serves the i-th element
	 * of parent.entryPoints.toArray().
	 */
	private void entryPointCode(StringBuffer out) {
		if (parent.entryPoints.size() == 0)
			return;
		out.append("   ");
		if (!parent.getSplitFlag())
			out.append("private " );
		out.append("String $entryPoints[] = {");
		// The loop ends by break after the last name, so names are comma-separated with no
		// trailing comma. The size check above ensures next() has an element on the first pass.
		for (Iterator it = parent.entryPoints.iterator(); ;) {
			out.append(((Entry)it.next()).getName());
			if (it.hasNext())
				out.append("," + eol);
			else
				break;
		}
		out.append(eol);
		out.append("   };" + eol);
		out.append("   public String[] getEntryPoints () {" + eol);
		out.append("      return $entryPoints;" + eol);
		out.append("   }" + eol);
		out.append("   public Object call (int ep, Object[] argv){" + eol);
		out.append("      " + getSwitchesCode());
		out.append(eol);
		out.append("      int go;" + eol);
		out.append("      com.veltera.rts.Version.checkVersion (");
		if (parent.getSplitFlag())
			out.append(parent.getClassName() + ".");
		out.append("this);" + eol);
		// argl is declared here because the switch that usingCode generates reads it.
		out.append("      final int argl=(argv==null)?0:argv.length;");
		out.append(eol);
		out.append("      switch(ep) {" + eol);
		int nPar = getParCount();
		Object [] epArray = parent.entryPoints.toArray();
		boolean clk0 = parent.getOption("-clk0") != null;
		for (int i=0; i<parent.entryPoints.size(); i++) {
			Entry e = (Entry)epArray[i];
			out.append("      case " + i + ":" + eol);
			// Each entry binds its own USING list, with its own varargs declaration.
			if (e.using.getItemNum() > 0) 
				usingCode(e.using, null, e.usingVarargs, clk0, out);
			// Opens a try block; its catch clauses come from the GotoException text below and from
			// postPutPerform.
			prePutPerform(out);
			Paragraph pr = e.getParent().parent;
			if (tm.getOptionList().getOption("-d") != null) {
				pr.getDebugEnterCode(out, true);
				out.append(eol);
			}
			// In the generated code, the entry method's result above 0 starts perform there,
			// running to the last paragraph. Otherwise execution continues at the paragraph after
			// the one holding the entry (id + 1), which is skipped when that paragraph is the
			// last. For example, an entry in paragraph 4 of 10 yields perform(5,10).
			out.append("      if ((go="); 
			out.append(e.getMethodName());
			out.append(") > 0) perform (go,");
			out.append(nPar);
			out.append(");");
			int idn;
			if ((idn = pr.getIdNumber() + 1) <= nPar) {
				out.append(eol);
				out.append("      else perform (");
				out.append(idn);
				out.append(",");
				out.append(nPar);
				out.append(");");
			}
			out.append(eol);
			out.append("      } catch (GotoException ex$) { ");
			out.append(eol);
			out.append("        perform (ex$.parNum,");
			out.append(nPar);
			out.append(");");
			out.append(eol);
			postPutPerform(out);
			out.append("         break;" + eol);
		}
		out.append("      }" + eol);
		// Returns the RETURNING item's code if there is one, otherwise the shared return code.
		out.append("      return ");
		if (returning != null)
			out.append(returning.getCode());
		else
			out.append(Verb.getReturnCode());
		out.append(";" + eol);
		out.append("   }" + eol);
	}

	/**
	 * Generates the binding of argv to USING items and relies on a generated argl. The switch on
	 * argl has cases counting down and no breaks, so argl = k binds items k down to 1 by falling
	 * through. More arguments than items hits default and binds all. For example, three items with
	 * argl 2 enters case 2 and binds items 2 and 1.
	 */
	private static void usingCode(VariableNameList using, HashSet byVal,
            VariableDeclaration variableDeclaration, boolean clk0, StringBuffer out) {
        out.append(eol);
        String varargsType = null;
        // The varargs array is first set to an empty array so it is defined when no extra
        // arguments arrive. The last two characters of the type name are cut to get the element
        // type, e.g. "String[]" gives "String".
        if (variableDeclaration != null) {
            out.append("      ");
            out.append(variableDeclaration.getUnivoqueName());
            out.append("= new ");
            String type = variableDeclaration.getTypeName();  // "String[]"
            varargsType = type.substring(0, type.length() - 2);
            out.append(varargsType);
            out.append("[0];");
            out.append(eol);
        }

		out.append("      switch (argl) {");
		out.append(eol);
		out.append("      default:" + eol);
		int l = using.getItemNum();
		// In default (more arguments than there are cases), the arguments from index l-1 onward
		// are copied into the varargs array. For example, l = 3 and argv.length 5 gives an array
		// of 3 filled from argv[2..4]. l then drops so the cases below cover only the fixed items.
		if (variableDeclaration != null) {
            out.append("      ");
            out.append(variableDeclaration.getUnivoqueName());
            out.append("= new ");
            out.append(varargsType);
            out.append("[argv.length - ");
            out.append (l - 1);
            out.append ("];");
            out.append (eol);
            out.append("      for(int i = ");
            out.append(l - 1);
            out.append(", j = 0; i < argv.length; i++, j++)");
            out.append (eol);
            out.append("         ");
            out.append(variableDeclaration.getUnivoqueName());
            out.append ("[j] = (");
            out.append(varargsType);
            out.append(") argv[i];");
            out.append (eol);
			l--;
		}
		for (int i = l; i > 0; i--) {
			VariableDeclaration w;
			out.append("      case ");
			out.append(i);
			out.append(": ");
			// Binding goes to the end of the declaration's REDEFINES chain. Object references get
			// a cast assignment; other items link to the passed CobolVar.
			w = using.getAt(i - 1).getVarDecl();
			VariableDeclaration w1;
			while ((w1 = w.getRedefinesVar()) != null) 
				w = w1;
			out.append(w.getUnivoqueName());
			if (w.isObjectReference()) {
				out.append("=(");
				out.append(w.getTypeName());
				out.append(")argv[");
				out.append(i - 1);
				out.append("];");
			} else {
				out.append(".link((CobolVar)argv[");
				out.append(i - 1);
				out.append("]);");
			}
			out.append(eol);
		}
		out.append("      case 0: break;");
		out.append(eol);
		out.append("      }" + eol);

		// Option -clk0 adds a second fall-through switch, from case argl up to l-1, that clears
		// each item not passed. Primitive-typed objects get zero or false, other object references
		// get null, and data items link to LinkageSection.lnkNull. For example, l = 3 and argl 1
		// clears items 2 and 3.
		if (clk0) {
			out.append("      switch (argl) {");
			out.append(eol);
			for (int i = 0; i < l; i++) {
				VariableDeclaration w;
				out.append("      case ");
				out.append(i);
				out.append(": ");
				w = using.getAt(i).getVarDecl();
				VariableDeclaration w1;
				while ((w1 = w.getRedefinesVar()) != null) 
					w = w1;
				out.append(w.getUnivoqueName());
				if (w.isObjectReference()) {
					String v = w.getClassName();
					if ("boolean".equals(v))
						out.append(" = false;");
					else if ("byte".equals(v))
						out.append(" = (byte) 0;");
					else if ("char".equals(v))
						out.append(" = (char) 0;");
					else if ("short".equals(v) || "int".equals(v) 
						|| "long".equals(v))
						out.append(" = 0;");
					else if ("float".equals(v) || "double".equals(v))
						out.append(" = 0;");
					else
						out.append(" = null;");
				} else {
					out.append(".link(");
					out.append(LinkageSection.lnkNull.getCode());
					out.append(");");
				}
				out.append(eol);
			}
			out.append("      }" + eol);
		}
	}

	/**
	 * Opens the try block that postPutPerform closes; with -d, a debugger enter call follows.
	 */
	private void prePutPerform(StringBuffer ou) {
		ou.append("      try {" + eol);
		if (tm.getOptionList().getOption("-d") != null)	{
			getDebugEnterCode(ou);
			ou.append(eol);
		}
	}
	
	private void putPerform(StringBuffer ou, int begin, int end) {
		prePutPerform(ou);
		ou.append("         perform (" + begin + "," + end + ");" + eol);
		postPutPerform(ou);
	}

	/**
	 * Closes the try block. A GobackException carrying a non-null return value returns it from the
	 * generated method; otherwise control reaches the normal return. The finally block emits a
	 * debugger exit with -d, and finalize() when -coe or -zi is set or the program type code is
	 * 530. The cast requires parent to be a CobolProgram.
	 */
	private void postPutPerform(StringBuffer ou) {
		boolean debug = tm.getOptionList().getOption("-d") != null;
		ou.append("      } catch (GobackException ex$) { " + eol);
		ou.append("         if(ex$.getReturnValue()!=null) " + eol);
		ou.append("            return ex$.getReturnValue();" + eol);
		ou.append("      } finally { " + eol);
		if (debug) {
			ou.append("      ");
			getDebugExitCode(ou);
			ou.append(eol);
		}
		CobolProgram pr = (CobolProgram)this.parent;
		if (tm.getOptionList().getOption("-coe") != null ||
			tm.getOptionList().getOption("-zi") != null ||
			pr.getProgramIdentificationDivision().getProgramType() == 530) {
			ou.append("         finalize();" + eol);
		}
		ou.append("      }" + eol);
		if (parent.data != null && parent.data.screenSec != null 
			|| parent.useScreen) {
			ou.append(eol);
		}
	}
	
	/**
	 * Returns an empty string when the environment division, configuration section or special
	 * names is missing.
	 */
	private String getSwitchesCode() {
		String result = "";
		EnvironmentDivision envDivision = parent.getEnvironmentDivision();
		if (envDivision != null) {
			ConfigurationSection confSect = envDivision.getConfigurationSection();
			if (confSect != null) {
				SpecialNames specNames = confSect.getSpecialNames();
				if (specNames != null) {
					result += specNames.getSwitchesCode(new StringBuffer());
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Generates call(Object argv[]). USING items are bound by position through usingCode.
	 * Otherwise, chaining items are set from argv by a fall-through switch on argv.length - 1 that
	 * runs from the last item down, with case -1 for an empty array. With neither list, the
	 * arguments are stored as strings in gArgs and Factory.get().gArgs, but only while gArgs is
	 * still null. The whole body is then performed from paragraph 1 to the last.
	 */
	private void callCode(StringBuffer out) {
		out.append("   public Object call(Object argv[]) {" + eol);
		out.append("      com.veltera.rts.Version.checkVersion (");
		if (parent.getSplitFlag())
			out.append(parent.getClassName() + ".");
		out.append("this);" + eol);
		out.append("      " + getSwitchesCode());
		if (using.getItemNum() > 0) {
			out.append("final int argl=(argv==null)?0:argv.length;");
			out.append(eol);
			usingCode(using, byValueVars, usingVarargs, 
							parent.getOption("-clk0") != null, out);
		} else if (chaining.getItemNum() > 0) {
			out.append("      if (argv != null) {" + eol);
			out.append("         switch (argv.length - 1) {" + eol);
			out.append("         default:" + eol);
			VariableName var = chaining.getLast();
			int k = chaining.getItemNum() - 1;
			while (var != null) {
				out.append("         case ");
				out.append(k);
				out.append(": if (argv[");
				out.append(k);
				out.append("] instanceof CobolVar)");
				out.append(eol);
				out.append("               ");
				out.append(var.getCode());
				out.append(".set((CobolVar)argv[");
				out.append(k);
				out.append("]);");
				out.append(eol);
				out.append("            else");
				out.append(eol);
				out.append("               ");
				out.append(var.getCode());
				out.append(".set(argv[");
				out.append(k);
				out.append("]);" + eol);
				var = chaining.getPrevious();
				k--;
			}
			out.append("         case -1:" + eol);
			out.append("         }" + eol);
			out.append("      }" + eol);
		} else {
			out.append("if (gArgs == null && argv != null) {" + eol);
			out.append("         gArgs = new String[argv.length];" + eol);
			out.append("         for (int i = 0; i < argv.length; i++)" + eol);
			out.append("            if (argv[i] != null)" + eol);
			out.append("               gArgs[i] = argv[i].toString();" + eol);
			out.append("         Factory.get().gArgs = gArgs;" + eol);
			out.append("      }" + eol);
		}
		
		int nPar = getParCount();
		putPerform(out, 1, nPar);
		out.append("      return ");
		if (returning != null)
			out.append(returning.getCode());
		else
			out.append(Verb.getReturnCode());
		out.append(";" + eol);
		out.append("   }" + eol);
	}
	
	/**
	 * begin: 1, 1501, 3001, ...
	 */
	private void performCode(StringBuffer out, int begin, int end) {
		// Chunk 1 becomes public perform(begin, end) and holds the driving loop. Later chunks
		// become perform$N with N = begin / 1500 + 1: begin 1501 gives perform$2 and 3001 gives
		// perform$3. Each chunk's default case hands begin on to the next chunk.
		final boolean isFirst = (begin == 1);
		final boolean isLast = end == pList.getItemNum();
		int mNum = begin / 1500 + 1;
		if (isFirst) {
			out.append("   public void perform (int begin, int end) {" + eol);
		} else {
			out.append("   private int perform$" + mNum + " "
					   + "(int begin, int end) throws GotoException, "
					   + "ExitSectionException {" + eol);
		}

		// end 0 (no paragraphs) emits an empty method body.
		if (end > 0) {
			if (isFirst) {
				out.append("      boolean goOn = true;" + eol);
				out.append("      while (goOn) {" + eol);
				out.append("         try {" + eol);
			}
			out.append("            switch (begin) {" + eol);
			// Cases fall through, so performing from begin runs each following paragraph until the
			// case equal to end stops. A paragraph with a GO TO returns a new start above 0: chunk
			// 1 breaks and loops with it, while later chunks return it so that chunk 1 loops.
			for (int i = begin; i <= end; i++) {
				Paragraph p = (Paragraph)pList.getAt(i - 1);
				out.append("            case " + i + ":" + eol);
				if (p.hasGoto()) {
					out.append("               if ((begin = ");
					out.append(p.getJavaName());
					if (isFirst) {
						out.append("()) > 0) break;");
					} else {
						out.append("()) > 0) return begin;");
					}
				} else {
					out.append("               begin = ");
					out.append(p.getJavaName());
					out.append("();");
				}
				out.append(eol);
				out.append("               if (end == " + i + ") {" + eol);
				if (isFirst) {
					out.append("                  goOn = false;" + eol);
				}
				out.append("                  break;" + eol);
				out.append("               }" + eol);

				// End of the chunk, jump to the next
				if (!isLast && i == end) {
					// For example, end 1500 sets begin to 1501, so the default branch enters the
					// next chunk at its first paragraph.
					out.append("               begin = " + (end + 1) + ";" + eol);
				}
			}

			out.append("            default:" + eol);

			if (!isLast) {
				out.append("               if ((begin = perform$");
				out.append((mNum + 1));
				if (isFirst) {
					out.append("(begin, end)) > 0) break;");
				} else {
					out.append("(begin, end)) > 0) return begin;");
				}
				out.append(eol);
			}
			// In chunk 1, the default also ends the loop unless a later chunk returned a jump
			// target.
			if (isFirst) {
				out.append("               goOn = false;" + eol);
			}
			out.append("               break;" + eol);
			out.append("            }" + eol);
			// GotoException restarts the loop at its paragraph number, and ExitSectionException
			// ends it. Later chunks return 0 for a normal finish.
			if (isFirst) {
				out.append("         } catch (GotoException e) {" + eol);
				out.append("            begin = e.parNum;" + eol);
				out.append("         } catch (ExitSectionException e) {" + eol);
				out.append("            goOn = false;" + eol);
				out.append("         }" + eol);
				out.append("      }" + eol);
			} else {
				out.append("         return 0;" + eol);
			}
		}
		out.append("   }" + eol);
	}
	
	public int getCode(StringBuffer sb, int cNum) {
		// With cNum > 0, paragraph methods are spread over a chain of inner classes, inner_k
		// extends inner_(k-1): declaratives first, then the main body, then SQL cursor methods. A
		// new class starts every Pcc.MAX_PARAGRAPHS methods, using one counter across all three
		// groups, and a final class holds finalize code. For example, cNum 1, 250 methods and a
		// limit of 100 give inner_1 to inner_3 for methods and inner_4 for finalize, and the
		// method returns 5.
		int tot = 0;	// paragraphs counter
		sb.append("/* class = [" + getClass().getName()+ "] */" + eol);
		if (cNum > 0) {
			sb.append(eol + "      public class ");
			sb.append("inner_" + cNum + " extends ");
			sb.append("inner_" + (cNum - 1));
			sb.append(" {" + eol);
			sb.append("   public inner_" + cNum + "() {}" + eol);
			cNum++;

			for (Paragraph p = dList.getFirst(); p != null; p = dList.getNext()) {
				if (tot > 0 && tot % Pcc.MAX_PARAGRAPHS == 0) {
					sb.append("      }");
					sb.append(eol + "      public class ");
					sb.append("inner_" + cNum + " extends ");
					sb.append("inner_" + (cNum - 1));
					sb.append(" {" + eol);
					sb.append("   public inner_" + cNum + "() {}" + eol);
					cNum++;
				}
				sb.append(p.getCode());
				tot++;
			}

			for (Paragraph p = pList.getFirst(); p != null; p = pList.getNext()) {
				if (tot > 0 && tot % Pcc.MAX_PARAGRAPHS == 0) {
					sb.append("      }");
					sb.append(eol + "      public class ");
					sb.append("inner_" + cNum + " extends ");
					sb.append("inner_" + (cNum - 1));
					sb.append(" {" + eol);
					sb.append("   public inner_" + cNum + "() {}" + eol);
					cNum++;
				}
				sb.append(p.getCode());
				tot++;
			}

			for (int i = 0; i < parent.sqlCursorMethodsCode.size(); i++) {
				if (tot > 0 && tot % Pcc.MAX_PARAGRAPHS == 0) {
					sb.append("      }");
					sb.append(eol + "      public class ");
					sb.append("inner_" + cNum + " extends ");
					sb.append("inner_" + (cNum - 1));
					sb.append(" {" + eol);
					sb.append("   public inner_" + cNum + "() {}" + eol);
					cNum++;
				}
				sb.append(parent.sqlCursorMethodsCode.get(i));
				tot++;
			}
			// Clearing the parent's list keeps the SQL cursor methods from being emitted a second
			// time.
			parent.sqlCursorMethodsCode.clear();
			sb.append("      }");
			sb.append(eol + "      public class ");
			sb.append("inner_" + cNum + " extends ");
			sb.append("inner_" + (cNum - 1));
			sb.append(" {" + eol);
			sb.append("   public inner_" + cNum + "() {}" + eol);
			cNum++;
			Pcc.declareFinalize(sb, "      ");
			sb.append(parent.getFinalizeCode() + eol);
			sb.append("      }");
		}
		
		// The dispatchers come after the inner classes and use the paragraph ids set by the
		// constructor.
		callCode(sb);
		entryPointCode(sb);

		// Generating perform sub-methods
		int nPar = getParCount();
		// Works in chunks of 1500 paragraphs: nPar 3200 gives performCode calls (1,1500),
		// (1501,3000) and (3001,3200). With no paragraphs, an empty perform is still generated so
		// call() has a target.
		if (nPar > 0) {
			for (int i = 1; i <= nPar; i += 1500) {
				performCode(sb, i, Math.min(nPar, i + 1500 - 1));
			}			
		} else {
			performCode(sb, 1, 0);
		}

		// PT0_2
		boolean pt0 = parent.getOption("-pt0") != null;
		boolean pt2 = parent.getOption("-pt2") != null;
		if (pt0 || pt2) {
			getPT0_2HandlingCode(sb, "perform", pt2);
		}
		
		// Declaratives get a single unchunked dispatcher with the same fall-through scheme and ids
		// 1..n. Running past the last declarative paragraph reaches the default case, which emits
		// stop-run code. GotoException is not caught here and propagates to the caller.
		if (dList.getItemNum() > 0) {
			int np = 1;
			sb.append("   public void declaratives (int begin, int end)");
			sb.append(" throws GotoException {" + eol);
			sb.append("      boolean goOn = true;" + eol);
			sb.append("      while (goOn) {" + eol);
			sb.append("         try {" + eol);
			sb.append("            switch (begin) {" + eol);
			for (Paragraph p = dList.getFirst(); p != null; p = dList.getNext()) {
				sb.append("            case " + np + ":" + eol);
				if (p.hasGoto()) {
					sb.append("               if ((begin = ");
					sb.append(p.getJavaName());
					sb.append("()) > 0) break;");
				} else {
					sb.append("               begin = ");
					sb.append(p.getJavaName());
					sb.append("();");
				}
				sb.append(eol);
				sb.append("               if (end == " + np + ") {" + eol);
				sb.append("                  goOn = false;" + eol);
				sb.append("                  break;" + eol);
				sb.append("               }" + eol);
				np++;
			}
			sb.append("            default:" + eol);
			sb.append("               ");
			Stop.getStopRunCode(sb, parent.options, null, null);
			sb.append("               break;" + eol);
			sb.append("            }" + eol);
			sb.append("         } catch (ExitSectionException e) {" + eol);
			sb.append("            goOn = false;" + eol);
			sb.append("         }" + eol);
			sb.append("      }" + eol);
			sb.append("   }" + eol);
			
			// PT0_2 declaratives
			if (pt0 || pt2) {
				getPT0_2HandlingCode(sb, "declaratives", pt2);
			}
		}
		
		// With inner classes, the methods were already emitted above, so only a closing brace is
		// added.
		if (cNum > 0)
			sb.append("      }");
		else {
			for (Paragraph p = dList.getFirst(); p != null; p = dList.getNext())
				sb.append(p.getCode());
			for (Paragraph p = pList.getFirst(); p != null; p = pList.getNext())
				sb.append(p.getCode());
			for (int i = 0; i < parent.sqlCursorMethodsCode.size(); i++) {
				sb.append(parent.sqlCursorMethodsCode.get(i));
			}
			parent.sqlCursorMethodsCode.clear();
		}
		return cNum;
	}

	 private void getPT0_2HandlingCode(StringBuffer buf, String callerName, 
	 		boolean pt2) 
	 {
		// Emits a shared ExitPointException instance, an int array indexed by end paragraph (count
		// + 1 slots so ids 1..n fit), an overload callerName(begin, end, id) and an exit method
		// (exit or dexit). The overload records the perform at slot end and runs callerName(begin,
		// 0). On ExitPointException it restores the slot, swallows the exception only when its num
		// matches, and otherwise rethrows it to an outer perform.
		boolean dec = "declaratives".equals(callerName);
		String exitPointArrayName
			, exceptionName
			, parExitName;
		int parXNum;
		if (dec) {
			exitPointArrayName = "$dexitPoint$";
			exceptionName = "$depe$";
			parExitName = "dexit";
			parXNum = dList.getItemNum();
		} else {
			exitPointArrayName = "$exitPoint$";
			exceptionName = "$epe$";
			parExitName = "exit";
			parXNum = pList.getItemNum();
		}
    	buf.append("   ");
    	boolean splitFlag = parent.getSplitFlag();
    	if (!splitFlag) {
    		buf.append("private ");
    	}
    	buf.append("final ExitPointException ");
    	buf.append(exceptionName);
    	buf.append(" = new ExitPointException();");
    	buf.append(eol);
    	
    	buf.append("   ");
    	if (!splitFlag) {
    		buf.append("private ");
    	}
    	buf.append("final int ");
    	buf.append(exitPointArrayName);
    	buf.append("[] = new int["); 
    	buf.append((parXNum + 1));
    	buf.append("];");
    	buf.append(eol);
    	
    	// callerName()
    	buf.append("   private void ");
    	buf.append(callerName);
    	buf.append(" (int begin,int end,int id) ");
    	if (dec) {
    		buf.append("throws GotoException ");
    	}
    	buf.append("{");
    	buf.append(eol);
    	buf.append("      ");
    	buf.append(exitPointArrayName);
    	// -pt2 counts the active performs that end at that paragraph (++ then --) and matches on
    	// end. Otherwise the slot holds the caller's id and the match is on id.
    	if (pt2) {
    		buf.append("[end]++;");
    	} else {
    		buf.append("[end] = id;");
    	}
    	buf.append(eol);
    	buf.append("      try {");
    	buf.append(eol);
    	buf.append("         ");
    	buf.append(callerName);
    	// No paragraph's end test matches 0, so execution runs from begin onward until an exit
    	// method throws or the default case ends it.
    	buf.append(" (begin, 0);"); // with 0 perform does not loop
    	buf.append(eol);
		buf.append("      } catch (ExitPointException _ex) {");
		buf.append(eol);
		buf.append("         ");
		buf.append(exitPointArrayName);
		if (pt2) {
			buf.append("[end]--;");
		}
		else {
    		buf.append("[end] = 0;");
		}
		buf.append(eol);
		if (pt2) {
			buf.append("         if (end != _ex.num) {");
		}					
		else {
			buf.append("         if (id != _ex.num) {");
		}
		buf.append(eol);
		buf.append("            throw _ex;");
		buf.append(eol);
		buf.append("         }");
		buf.append(eol);
		buf.append("      }");
		buf.append(eol);
		buf.append("   }");
		buf.append(eol);
		// exit(id) at paragraph id: with -pt2, num is id itself and is compared against end.
		// Otherwise num is the id the active perform stored for that paragraph, and the slot is
		// cleared before throwing. For example, perform(3, 7, 12) stores 12 at slot 7, then
		// exit(7) throws num 12, which that perform catches.
		buf.append("   private void ");
		buf.append(parExitName);
		buf.append(" (int id) {");
		buf.append(eol);
		buf.append("      ");
		buf.append(exceptionName);
		buf.append(".num = ");
		if (pt2) {
	    	buf.append("id;");
		} else {
			buf.append(exitPointArrayName);
			buf.append("[id];");
		}
		buf.append(eol);
		if (!pt2) {
	    	buf.append("      ");
	    	buf.append(exitPointArrayName);
	    	buf.append("[id] = 0;");
	    	buf.append(eol);
		}
		buf.append("      throw ");
		buf.append(exceptionName);
		buf.append(";");
		buf.append(eol);
		buf.append("   }");
		buf.append(eol);
	}
    
	public Paragraph[] getParagraphs(boolean declaratives) {
		// Array of the chosen list in order; index k holds the paragraph with id k + 1.
		PList l = declaratives ? dList : pList;
		Paragraph[] pa = new Paragraph[l.getItemNum()];
		l.toArray(pa);
		return pa;
	}

	public Paragraph[] getParagraphs() {
		// Declaratives come first, then the main body, which is the same order getCode emits them
		// in.
		Paragraph[] dec = getParagraphs(true);
		Paragraph[] proc = getParagraphs(false);
		Paragraph[] pa = new Paragraph[dec.length + proc.length];
		System.arraycopy(dec, 0, pa, 0, dec.length);
		System.arraycopy(proc, 0, pa, dec.length, proc.length);
		return pa;
	}
	
	public Section[] getSections(boolean declaratives) {
		PList l = declaratives ? dsList : sList;
		Section[] sa = new Section[l.getItemNum()];
		l.toArray(sa);
		return sa;
	}

	public Section[] getSections() {
		Section[] dec = getSections(true);
		Section[] proc = getSections(false);
		Section[] sa = new Section[dec.length + proc.length];
		System.arraycopy(dec, 0, sa, 0, dec.length);
		System.arraycopy(proc, 0, sa, dec.length, proc.length);
		return sa;
	}
	
	public Token getDeclarativesStart() {
		return startDeclaratives;
	}
	
	public Token getDeclarativesEnd() {
		return endDeclaratives;
	}

	public Paragraph getParagraphById(int idNumber, boolean declaratives) {
		// idNumber is the 1-based id set in the constructor, so id 1 is element 0.
		if (declaratives)
			return (Paragraph)dList.elementAt(idNumber - 1);
		return (Paragraph)pList.elementAt(idNumber - 1);
	}

	public Paragraph getParagraph(String n, String sName, boolean dec) {
		// Looks for paragraph n inside sections named sName. A hit in more than one such section
		// returns a DuplicateParagraph marker; no hit returns null.
		Paragraph p1 = null,p2;
		Enumeration e;
		if (dec)
			e = dsList.elements();
		else
			e = sList.elements();		
		while(e.hasMoreElements()) {
			Section s = (Section)e.nextElement();
			if (s.getName().equals(sName)) {
				if ((p2 = s.getParagraph(n)) != null) {
					if (p1 == null)
						p1 = p2;
					else
						return new DuplicateParagraph();
				}
			}
		}
		return p1;
	}
	
	public Paragraph getParagraph(String s, boolean declarative) {
		return getParagraph(s,(Paragraph)null,declarative);
	}

	public Paragraph getParagraph(String name, Paragraph from, 
				boolean declarative) {
		// Searches from's own section first, so a local name wins. Only then is the whole list
		// searched, where a name flagged duplicate yields a DuplicateParagraph marker instead of
		// either copy.
		Paragraph p = null;
		if (from != null)
			p = from.getParagraphInSameSection(name);
		if (p == null){
			if (declarative)
				p = (Paragraph)dList.getByName(name);
			else
				p = (Paragraph)pList.getByName(name);
			if (p != null && p.isDuplicate())
				return new DuplicateParagraph();
		}
		return p;
	}

	public void getDebugEnterCode(StringBuffer out) {
		out.append(getDebugEnterCode(parent, tm.getFileName()));
	}

	public static String getDebugEnterCode(Pcc pcc, String fileName) {
		// The file name uses '/' separators on every platform and is escaped for a Java string
		// literal. With the split flag, this is qualified by the class name.
		StringBuffer out = new StringBuffer();
		out.append("         Debugger.enterProgram (\"");
		String str = fileName;
		if (File.separatorChar != '/') {
			str = str.replace(File.separatorChar, '/');
		}
		out.append(Pcc.escapeString(str));
		out.append("\", ");
		if (pcc.getSplitFlag())
			out.append(pcc.getClassName() + ".");
		out.append("this );");
		return out.toString();
	}

	public static void getDebugExitCode(StringBuffer out) {
		out.append(getDebugExitCode());
	}

	public static String getDebugExitCode() {
		return "   Debugger.exitProgram ();";
	}

	void getThrows(StringBuffer out) {
	}
	
	public Token getFirstToken() {
		return firstToken;
	}

	public VariableName getReturning() {
		return returning;
	}

	public VariableNameList getUsing() {
		return using;
	}

	public String getServiceBridgeOperation() {
		return serviceBridgeOperation;
	}

	public Token getElkToken() {
		return elkToken;
	}
	
	public int getFileNumber() {
		return fileNumber;
	}

	public java.util.Set getByValueParameters() {
		// Returns the field's own set, so callers see later changes.
		return byValueVars;
	}

	public VariableNameList getChaining() {
		return chaining;
	}
}
