/*
 * Parses a SORT statement from the token stream in the constructor and generates Java source that
 * sorts either a sort file or an in-memory table. The constructor fills the fields with the sort
 * target, keys, duplicates flag, collating alphabet, and the input and output sides, each being
 * either a procedure range or USING/GIVING files. check() must run before getCode() so that the
 * procedure ranges are resolved into the numbers the generated perform code uses. getCode() sends
 * table sorts to getTableCode(), and sends file sorts to getCodeNew() unless the "-xosrt" option
 * is set, in which case it writes the open, read, release, return and write loops itself.
 */
package com.veltera.compiler;

public class Sort extends Verb implements CobolToken, ErrorsNumbers {
	// ======================================================================
	private Token fileName; // const
	/**
	 * Non-null only when the name resolves to a sort file; when it is null, table is set instead,
	 * because the constructor otherwise throws.
	 */
	private Select sel; // var
	private VariableName table = null; // var
	private boolean duplicates = false; // var
	private boolean isInDeclaratives; // var
	private String performMethodName; // var
	/**
	 * Each key carries its rounded flag, which is emitted as the second keyAdd argument.
	 */
	private VariableNameList keys = new VariableNameList(); // var
	/**
	 * Set only in the branch that requires AREA, which leaves keys empty; getCode() then emits
	 * keyTable in place of the keyAdd calls.
	 */
	private VariableName keyTable = null; // var
	private LabelName startNameInp; // var
	private LabelName endNameInp; // var
	private LabelName startNameOut; // var
	private LabelName endNameOut; // var
	/**
	 * These four numbers stay 0 until check() copies back what Perform.check resolves for each
	 * procedure range.
	 */
	private int startNumInp = 0; // var
	private int endNumInp = 0; // var
	private int startNumOut = 0; // var
	private int endNumOut = 0; // var
	/**
	 * USING excludes an INPUT PROCEDURE and GIVING excludes an OUTPUT PROCEDURE; inputOutput and
	 * usingGiving raise error 91 on either combination.
	 */
	private SelectList selUsing = null; // var
	private Select selGiving = null; // var
	private Alphabet collSeq; // const
	

	// ----------------------------------------------------------------------
	public Sort(Token tok, Block d, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException {
		super(tok, d, pc, tm, error);
		Token token = tm.getToken();
		// Captured now because check() later passes it to Perform.check.
		isInDeclaratives = pc.inDeclaratives;
		fileName = token;
		if (token.getToknum() != 10009) {
			throw new GeneralErrorException(24, 4, token, token.getWord(), error);
		}
		// A name with no select entry is parsed again as a table variable, so the same word
		// position serves both forms.
		sel = pc.getSelect(fileName.getWord());
		if (sel == null) {
			//Controllo se e' una tabella
			tm.ungetToken();
			table = VariableName.get(tm, error, null, pc, false, true, true, true, GetVarOpts.DYN_GRP_ALLOW);
			if (table == null) {
				throw new SyntaxErrorException(token, token.getWord(), error);
			}
			// The table variable must pass checkDimension(1), otherwise error 163 is raised.
			if(!table.getVarDecl().checkDimension(1)) {
				throw new GeneralErrorException(163, 4, table.name, table.name.getWord(), error);
			}
		} else if (sel.isSort() == false) {
			throw new GeneralErrorException(104, 4, token, fileName.getWord(), error);
		}
		// A token other than 550 starts the key phrases; 550 leads to the branch that expects AREA
		// and a key table.
		Token tok1 = tm.getToken();
		if (tok1.getToknum() != 550) {
			// Each pass reads one direction and its key names; the loop ends at the first token
			// that is neither 400 nor 281, and that token stays in tok1 for the clauses that
			// follow.
			while (true) {
				boolean rounded = false; // var
				// A leading 612 is skipped, so it is optional; 400 then sets the rounded flag and
				// 281 leaves it false.
				if (tok1.getToknum() == 612) {
					tok1 = tm.getToken();
				}
				if (tok1.getToknum() == 400) {
					rounded = true;
				} else if (tok1.getToknum() != 281) {
					// A missing direction is an error only for a file sort that has no key yet; a
					// table sort may omit keys and fall back on the occurs keys bound at the end
					// of the constructor.
					if (keys.getItemNum() == 0 && table == null) {
						throw new ExpectedFoundException(tok1, error, "ASCENDING|DESCENDING");
					}
					break;
				}
				// An optional 550 after the direction is consumed; any other token is pushed back
				// so the name parser sees it.
				token = tm.getToken();
				if (token.getToknum() != 550) {
					tm.ungetToken();
				}
				VariableName name; // var
				if(table != null) {
					VariableDeclaration tableDecl;
					VariableDeclaration varDecl;
					if((name = VariableName.get(tm, error, pc, false)) != null) {
						tableDecl = table.getVarDecl();
						varDecl = name.getVarDecl();
						// The key must lie inside the table and have the same total of
						// getDimension plus getDyDimension. Example: if both totals are 2, a key
						// written with 1 subscript gives 2 - 1 = 1 and passes, while a key written
						// with 2 subscripts gives 0 and raises error 56.
						int explicitDimension = tableDecl.getDimension() + tableDecl.getDyDimension();
						int varDeclExplicitDim = varDecl.getDimension() + varDecl.getDyDimension();
						//Devono avere un segmento in comune.
						if(!varDecl.isIn(tableDecl) || 
						   explicitDimension - name.getDimension() != 1 || 
						   explicitDimension != varDeclExplicitDim) {
							throw new GeneralErrorException(56, 4, name.name, name.name.getWord(), error);
						}
					}
				} else {
					name = VariableName.get(tm, error, pc);
				}
				// For a table, a direction with no parsable name makes the table itself the key;
				// for a file it is error 24.
				if (name == null) {
					if(table == null) {
						throw new GeneralErrorException(24, 4, token, token.getWord(), error);
					} else {
						name = table;
					}
				}
				name.rounded = rounded;
				keys.addItem(name);
				// Further names under the same direction share its rounded flag; the first token
				// not of kind 10009 ends the list and stays in tok1 for the outer loop to test as
				// the next direction.
				while (true) {
					tok1 = tm.getToken();
					if (tok1.getToknum() != 10009) {
						break;
					}
					// The token is pushed back so VariableName.get reads the whole name from its
					// start.
					tm.ungetToken();
					if(table != null) {
						VariableDeclaration tableDecl;
						VariableDeclaration varDecl;
						if((name = VariableName.get(tm, error, pc, false)) != null) {
							tableDecl = table.getVarDecl();
							varDecl = name.getVarDecl();
							int explicitDimension = tableDecl.getDimension() + tableDecl.getDyDimension();
							int varDeclExplicitDim = varDecl.getDimension() + varDecl.getDyDimension();
							//Devono avere un segmento in comune.
							if(!varDecl.isIn(tableDecl) || 
							   explicitDimension - name.getDimension() != 1 || 
							   explicitDimension != varDeclExplicitDim) {
								throw new GeneralErrorException(56, 4, name.name, name.name.getWord(), error);
							}
						}
					} else {
						name = VariableName.get(tm, error, pc);
					}
					// Unlike the first name after a direction, a missing later name is error 24
					// even for a table sort.
					if (name == null) {
						throw new GeneralErrorException(24, 4, tok1, tok1.getWord(), error);
					}
					name.rounded = rounded;
					keys.addItem(name);
				}
			}
		} else {
			token = tm.getToken();
			if (token.getToknum() != 278) {
				throw new ExpectedFoundException(token, error, "AREA");
			}
			// An optional 544 may come before the key table name; the name token is then pushed
			// back for the parser.
			tok1 = tm.getToken();
			if (tok1.getToknum() == 544) {
				tok1 = tm.getToken();
			}
			tm.ungetToken();
			keyTable = VariableName.get(tm, error, pc);
			if (keyTable == null) {
				throw new GeneralErrorException(24, 4, tok1, tok1.getWord(), error);
			}
			// Reads ahead so that tok1 holds the token after the key table, the same state the key
			// loop leaves.
			tok1 = tm.getToken();
		}
		// Either 839 followed by 412, or 412 alone, marks duplicates; optional 525 and 617 after
		// it are skipped.
		if (tok1.getToknum() == 839 || tok1.getToknum() == 412) {
			if (tok1.getToknum() == 839) {
				tok1 = tm.getToken();
			}
			if(tok1.getToknum() != 412) {
				throw new ExpectedFoundException(tok1, error, "DUPLICATES");
			}
			duplicates = true;
			tok1 = tm.getToken();
			if (tok1.getToknum() == 525) {
				tok1 = tm.getToken();
			}
			if (tok1.getToknum() == 617) {
				tok1 = tm.getToken();
			}
		}
		// Either 334 followed by 715, or 715 alone, starts the collating clause; the alphabet name
		// must be a declared alphabet, else error 25.
		if (tok1.getToknum() == 334 || tok1.getToknum() == 715) {
			if (tok1.getToknum() == 334) {
				tok1 = tm.getToken();
			}
			if(tok1.getToknum() != 715) {
				throw new ExpectedFoundException(tok1, error, "SEQUENCE");
			}
			Token alphabetName = tm.getToken();
			if(alphabetName.getToknum() == 544) {
				alphabetName = tm.getToken();
			}
			if(alphabetName.getToknum() != 10009) {
				throw new GeneralErrorException(17, 4, alphabetName, alphabetName.getWord(), error);
			}
			if ((collSeq = pc.getAlphabet(alphabetName)) == null) {
				throw new GeneralErrorException(25, 4, alphabetName, "ALPHABET " + alphabetName.getWord(), error);
			}
			tok1 = tm.getToken();
		}
		// For a table sort the lookahead in tok1 is not part of this statement, so it is pushed
		// back for the next parser.
		if (sel == null) {
			//Se sel == null si tratta di una tabella
			tm.ungetToken();
		} else {
			// A file sort needs exactly two clauses, one from tok1 and one from the next token,
			// each an INPUT/OUTPUT procedure or USING/GIVING; any other token raises
			// UnexpectedTokenException, and a second clause for the same side is error 91.
			if (tok1.getToknum() == 533 || tok1.getToknum() == 622) {
				inputOutput(tok1);
			} else if (tok1.getToknum() == 828 || tok1.getToknum() == 504) {
				usingGiving(tok1);
			} else {
				throw new UnexpectedTokenException(tok1, error);
			}
			token = tm.getToken();
			if (token.getToknum() == 533 || token.getToknum() == 622) {
				inputOutput(token);
			} else if (token.getToknum() == 828 || token.getToknum() == 504) {
				usingGiving(token);
			} else {
				throw new UnexpectedTokenException(token, error);
			}
		}
		//Se ho una sort su tabelle posso avere delle
		//occurs ascending|descending. In tal caso usa le chiavi indicate nel
		//controllo delle occurs.
		if(keys.getItemNum() == 0 && table != null) {
			// Occurs key names not yet bound to a declaration are bound here, before getTableCode
			// emits them.
			if(table.getVarDecl().ascOccursKey != null) {
				for (VariableName varName = table.getVarDecl().ascOccursKey.getFirst();
					 varName != null;
					 varName = table.getVarDecl().ascOccursKey.getNext()) {
					if(varName.getVarDecl() == null) {
						varName.associateToVarDeclAny(pc, false);
					}
				}
			}
			if(table.getVarDecl().descOccursKey != null) {
				for (VariableName varName = table.getVarDecl().descOccursKey.getFirst();
					 varName != null;
					 varName = table.getVarDecl().descOccursKey.getNext()) {
					if(varName.getVarDecl() == null) {
						varName.associateToVarDeclAny(pc, false);
					}
				}
			}
		}
	}

	// ----------------------------------------------------------------------
	void inputOutput(Token tokNum) throws GeneralErrorException, EndOfProgramException {
		// Parses PROCEDURE, an optional 544, a start label and an optional end label introduced by
		// 794 or 793, then stores them on the input side when tokNum is 533 and on the output side
		// otherwise.
		LabelName n; // const
		Token tok = tm.getToken();
		if (tok.getToknum() != 650) {
			throw new ExpectedFoundException(tok, error, "PROCEDURE");
		}
		tok = tm.getToken();
		if (tok.getToknum() == 544) {
			tok = tm.getToken();
		}
		// The label must start with token kind 10009 or 10002, else error 17; it is pushed back
		// for LabelName.get.
		if (tok.getToknum() == 10009 || tok.getToknum() == 10002) {
			tm.ungetToken();
		} else {
			throw new GeneralErrorException(17, 4, tok, tok.getWord(), error);
		}
		LabelName n1 = LabelName.get(parent, tm, error, pc);
		tok = tm.getToken();
		if (tok.getToknum() == 794 || tok.getToknum() == 793) {
			tok = tm.getToken();
			if (tok.getToknum() != 10009 && tok.getToknum() != 10002) {
				throw new GeneralErrorException(17, 4, tok, tok.getWord(), error);
			}
			tm.ungetToken();
			n = LabelName.get(parent, tm, error, pc);
		} else {
			// Without 794 or 793 the token is returned to the stream and the range is the single
			// start label.
			tm.ungetToken();
			n = null;
		}
		// Error 91 covers a second input side, whether the first one was a procedure or USING.
		if (tokNum.getToknum() == 533) {
			if (startNameInp != null || selUsing != null) {
				throw new GeneralErrorException(91, 4, tok, "INPUT PROCEDURE", error);
			}
			startNameInp = n1;
			endNameInp = n;
		} else {
			if (startNameOut != null || selGiving != null) {
				throw new GeneralErrorException(91, 4, tok, "OUTPUT PROCEDURE", error);
			}
			startNameOut = n1;
			endNameOut = n;
		}
	}

	// ----------------------------------------------------------------------
	void usingGiving(Token tok) throws GeneralErrorException, EndOfProgramException {
		// If the first token is not of kind 10009 nothing is recorded; otherwise each named file
		// must have a select entry (error 53) and must not be a sort file (error 103).
		Token name = tm.getToken();
		if (name.getToknum() == 10009) {
			Select sel1 = pc.getSelect(name.getWord());
			if (sel1 == null) {
				throw new GeneralErrorException(53, 4, fileName, fileName.getWord(), error);
			}
			if (sel1.isSort()) {
				throw new GeneralErrorException(103, 4, fileName, fileName.getWord(), error);
			}
			// Token 828 collects USING files until the first non-10009 token, which is pushed back
			// so the constructor reads it as the next clause; any other token takes a single
			// GIVING file.
			if (tok.getToknum() == 828) {
				if (startNameInp != null || selUsing != null) {
					throw new GeneralErrorException(91, 4, name, "USING", error);
				}
				selUsing = new SelectList();
				selUsing.addItem(sel1);
				while (true) {
					name = tm.getToken();
					if (name.getToknum() != 10009) {
						break;
					}
					Select sel2 = pc.getSelect(name.getWord());
					if (sel2 == null) {
						throw new GeneralErrorException(53, 4, fileName, fileName.getWord(), error);
					}
					if (sel2.isSort()) {
						throw new GeneralErrorException(103, 4, fileName, fileName.getWord(), error);
					}
					selUsing.addItem(sel2);
				}
				tm.ungetToken();
			} else {
				if (startNameOut != null || selGiving != null) {
					throw new GeneralErrorException(91, 4, name, "GIVING", error);
				}
				selGiving = sel1;
			}
		}
	}

	// ----------------------------------------------------------------------
	@Override
	public void check() throws GeneralErrorException {
		// Only file sorts can have procedures, so only they resolve ranges; a side with USING or
		// GIVING skips Perform.check, and the two-element array carries the start and end numbers
		// in and out.
		if (sel != null) {
			if (selUsing == null) {
				int[] nums = { startNumInp, endNumInp };
				performMethodName = Perform.check(startNameInp, endNameInp, nums, isInDeclaratives, pc);
				startNumInp = nums[0];
				endNumInp = nums[1];
			}
			if (selGiving == null) {
				int[] nums = { startNumOut, endNumOut };
				performMethodName = Perform.check(startNameOut, endNameOut, nums, isInDeclaratives, pc);
				startNumOut = nums[0];
				endNumOut = nums[1];
			}
		}
	}
	

	//------------------------------------------------------------------------------------------
	public String getTableCode() {
		// Example for a table T with one key K read after 400: new CobolSort (T).keyAdd (K,
		// true).tableSort (); where T and K stand for their getCode() text.
		String ind = parent.getIndent();
		StringBuffer buffer = new StringBuffer();
		buffer.append(ind);

		this.getCodeDebug(buffer);
		buffer.append("new CobolSort (");
		buffer.append(table.getCode());
		buffer.append(")");
		if(keys.getItemNum() > 0) {		
			for(VariableName k = keys.getFirst(); k != null; k = keys.getNext()) {
				buffer.append(".keyAdd (");
				buffer.append(k.getCode());
				buffer.append(", ");
				buffer.append(k.rounded);
				buffer.append(")");
			} 
		} else { //Occurs ascending|descending
			// With no explicit keys, the occurs keys are used: the ascending ones with false, or,
			// only when there are none, the descending ones with true.
			if(table.getVarDecl().ascOccursKey != null) {
				for(VariableName k = table.getVarDecl().ascOccursKey.getFirst(); k != null; k = table.getVarDecl().ascOccursKey.getNext()) {
					buffer.append(".keyAdd (");
					buffer.append(k.getCode());
					buffer.append(", false)");
				} 				
			} else if(table.getVarDecl().descOccursKey != null) {
				for(VariableName k = table.getVarDecl().descOccursKey.getFirst(); k != null; k = table.getVarDecl().descOccursKey.getNext()) {
					buffer.append(".keyAdd (");
					buffer.append(k.getCode());
					buffer.append(", true)");
				} 				
			}
		}
		// A variable-length group passes a lambda whose body is the declaration's getCodeSort
		// text; otherwise tableSort takes no argument.
		if (table.isVariableLengthGroup()) {
			String s = table.getVarDecl().getCodeSort();
			buffer.append(".tableSort (() -> {");
			buffer.append(eol);
			buffer.append(s + " });");
			buffer.append(eol);
		} else {
			buffer.append(".tableSort ();");
		}
		buffer.append(eol);
		this.getCodeDebugEnd(buffer);
		return buffer.toString();
	}

	// ------------------------------------------------------------------------------------------
	@Override
	public String getCode() {
		if (sel == null) {
			return getTableCode();
		}
		boolean bool; // var
		// bool is true when the sort file has its own declarative or any of the four global
		// declaratives exists; it is passed on to Use.putDeclaratives.
		boolean global = pc.declInput != null || pc.declOutput != null || pc.declIO != null || pc.declExtend != null;
		bool = pc.getDeclarative(sel) != null || global;
		String ind = parent.getIndent(); // var
		StringBuffer buffer = new StringBuffer(); // var
		buffer.append(ind);
		this.getCodeDebug(buffer);
		buffer.append("try {");
		buffer.append(eol);
		buffer.append(ind);
		buffer.append(sel.getName());
		// Keys become one chained statement, e.g. SF.keyAdd (A, false).keyAdd (B, true); and the
		// do-while relies on the list being non-empty, which the if guarantees; the AREA form
		// emits keyTable instead.
		if (keys.getItemNum() > 0) {
			VariableName n = keys.getFirst();
			do {
				buffer.append(".keyAdd (");
				buffer.append(n.getCode());
				buffer.append(", ");
				buffer.append(n.rounded);
				buffer.append(")");
			} while ((n = keys.getNext()) != null);
			buffer.append(";");
		} else {
			buffer.append(".keyTable (");
			buffer.append(keyTable.getCode());
			buffer.append(");");
		}
		buffer.append(eol);
		//New module !
		if(tm.getOptionList().getOption("-xosrt") == null) {
			// Without the "-xosrt" option the rest is generated by getCodeNew, which receives the
			// buffer already holding the try and the key setup.
			return getCodeNew(buffer, bool, ind, eol);
		}
		// Without USING the input procedure range is performed; with USING, each file is opened
		// for input, read into the sort file's first record and released until AtEndException ends
		// the loop, and then closed.
		if (selUsing == null) {
			Perform.getPerformCode(pc, startNumInp, endNumInp, ind, buffer, performMethodName, startNameInp, true);
			buffer.append(eol);
		} else {
			//USING
			for (Select s = selUsing.getFirst(); s != null; s = selUsing.getNext()) {
				buffer.append(ind);
				buffer.append("try {");
				buffer.append(eol);
				buffer.append(ind);
				buffer.append(s.getName());
				buffer.append(".open(");
				buffer.append(s.getPathCode());
				buffer.append(", CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);");
				buffer.append(eol);
				buffer.append(ind);
				buffer.append("for ( ; ; ) {");
				buffer.append(eol);
				buffer.append(ind);
				buffer.append(s.getName());
				buffer.append(".readNext(false, ");
				buffer.append(sel.getFirstRecord().getQualUnivoqueName());
				buffer.append(");");
				buffer.append(eol);
				buffer.append(ind);
				buffer.append(sel.getName());
				buffer.append(".releaseSort();");
				buffer.append(eol);
				buffer.append(ind);
				buffer.append("}");
				buffer.append(eol);
				buffer.append(ind);
				buffer.append("} catch (AtEndException ");
				buffer.append(parent.getExceptName());
				buffer.append(") {}");
				buffer.append(eol);
				buffer.append(ind);
				buffer.append(s.getName());
				buffer.append(".close();");
				buffer.append(eol);
			}
		}
		// sort is called with the statement's alphabet, else the program's collating sequence,
		// else with no argument.
		buffer.append(ind);
		buffer.append(sel.getName());
		buffer.append(".sort(");
		if (collSeq != null) {
			buffer.append(collSeq.getDeclUnivoqueNameBytes());
		} else {
			Alphabet program; // var
			if ((program = pc.getProgramCollatingSeq()) != null) {
				buffer.append(program.getDeclUnivoqueNameBytes());
			}
		}
		buffer.append(");");
		buffer.append(eol);
		// The output side mirrors the input: either the output procedure is performed, or records
		// are returned into the GIVING file's first record and written with its globalLen until
		// AtEndException, after which the file is closed.
		if (selGiving == null) {
			Perform.getPerformCode(pc, startNumOut, endNumOut, ind, buffer, performMethodName, startNameOut, true);
			buffer.append(eol);
		} else {
			buffer.append(ind);
			buffer.append("try {");
			buffer.append(eol);
			buffer.append(ind);
			buffer.append(selGiving.getName());
			buffer.append(".open(");
			buffer.append(selGiving.getPathCode());
			buffer.append(", CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);");
			buffer.append(eol);
			buffer.append(ind);
			buffer.append("for ( ; ; ) {");
			buffer.append(eol);
			buffer.append(ind);
			buffer.append(sel.getName());
			buffer.append(".returnSort(");
			buffer.append(selGiving.getFirstRecord().getQualUnivoqueName());
			buffer.append(");");
			buffer.append(eol);
			buffer.append(ind);
			buffer.append(selGiving.getName());
			buffer.append(".write(false,");
			buffer.append(selGiving.getFirstRecord().globalLen());
			buffer.append(");");
			buffer.append(eol);
			buffer.append(ind);
			buffer.append("}");
			buffer.append(eol);
			buffer.append(ind);
			buffer.append("} catch (AtEndException ");
			buffer.append(parent.getExceptName());
			buffer.append(") {}");
			buffer.append(eol);
			buffer.append(ind);
			buffer.append(selGiving.getName());
			buffer.append(".close();");
			buffer.append(eol);
		}
		// finalize is emitted before the file status and declaratives code.
		buffer.append(ind);
		buffer.append(sel.getName());
		buffer.append(".finalize ();");
		buffer.append(eol);
		Use.putFileStatus(buffer, sel, parent.getIndent());
		Use.putDeclaratives(buffer, pc, sel, parent.getIndent(), "CobolFile.OPEN_IO", bool);
		buffer.append(eol);
		this.getCodeDebugEnd(buffer);
		return buffer.toString();
	}
	
	//------------------------------------------------------------
	private String getCodeNew(StringBuffer buffer, boolean bool, String ind, String eol) {
		// Emits setUsing, setGiving and initSort on the sort file, where an unused side gets
		// "null, null" and a missing alphabet gets "null". For USING files A and B it writes new
		// CobolFile[] {A,B}, new ICobolVar[] {pathA,pathB}.
		buffer.append(ind);
		buffer.append(sel.getName());
		buffer.append(".setUsing(");
		if(selUsing != null) {
			buffer.append("new CobolFile[] {");
			Select s = selUsing.getFirst();
			// The next file is checked before the comma is appended, so the list has no trailing
			// comma; selUsing always holds at least the first file added in usingGiving.
			while (true) {
				buffer.append(s.getName());
				if((s = selUsing.getNext()) == null) {
					break;
				}
				buffer.append(",");
			}
			buffer.append("}, new ICobolVar[] {");
			s = selUsing.getFirst();
			while (true) {
				buffer.append(s.getPathCode());
				if((s = selUsing.getNext()) == null) {
					break;
				}
				buffer.append(",");
			}
			buffer.append("}");
		} else {
			buffer.append("null, null");
		}
		buffer.append(");");
		buffer.append(eol);
		buffer.append(ind);
		buffer.append(sel.getName());
		buffer.append(".setGiving(");
		if(selGiving != null) {
			buffer.append("new CobolFile[] {");
			buffer.append(selGiving.getName());
			buffer.append("}, new ICobolVar[] {");
			buffer.append(selGiving.getPathCode());
			buffer.append("}");
		} else {
			buffer.append("null, null");
		}
		buffer.append(");");
		buffer.append(eol);
		buffer.append(ind);
		buffer.append(sel.getName());
		buffer.append(".initSort(");
		if (collSeq != null) {
			buffer.append(collSeq.getDeclUnivoqueNameBytes());
		} else {
			Alphabet program; // var
			if ((program = pc.getProgramCollatingSeq()) != null) {
				buffer.append(program.getDeclUnivoqueNameBytes());
			} else {
				buffer.append("null");
			}
		}
		buffer.append(");");
		buffer.append(eol);
		// Each procedure side is performed and then ended with endInput or endOutput; USING and
		// GIVING sides get no code here beyond setUsing and setGiving.
		if (selUsing == null) {
			Perform.getPerformCode(pc, startNumInp, endNumInp, ind, buffer, performMethodName, startNameInp, true);
			buffer.append(eol);
			buffer.append(ind);
			buffer.append(sel.getName());
			buffer.append(".endInput();");
			buffer.append(eol);
		}
		if (selGiving == null) {
			Perform.getPerformCode(pc, startNumOut, endNumOut, ind, buffer, performMethodName, startNameOut, true);
			buffer.append(eol);
			buffer.append(ind);
			buffer.append(sel.getName());
			buffer.append(".endOutput();");
			buffer.append(eol);
		}
		buffer.append(ind);
		Use.putFileStatus(buffer, sel, parent.getIndent());
		// With the "-cv" option a catch clause for SortAbort is opened after the file status code
		// and before the declaratives.
		if(tm.getOptionList().getOption("-cv") != null) {
			buffer.append("} catch (SortAbort _sa) {");
			buffer.append(eol);			
			buffer.append(ind);			
		}
		Use.putDeclaratives(buffer, pc, sel, parent.getIndent(), "CobolFile.OPEN_IO", bool);
		this.getCodeDebugEnd(buffer);
		return buffer.toString();			
	}

	// ----------------------------------------------------------------------
	// Metodi di accesso
	public Select getSelect() {
		return sel;
	}

	// Verifica se c'e' almeno una dichiarativa globale
	public boolean hasGlobalDecl() {
		// Uses the same four-field test as the global flag in getCode().
		return pc.declInput != null || pc.declOutput != null
				|| pc.declIO != null || pc.declExtend != null;
	}

	// Restituisce la lista delle chiavi di ordinamento
	public VariableNameList getKeys() {
		return keys;
	}

	// Restituisce la table che contiene le chiavi di ordinamento
	public VariableName getKeyTable() {
		return keyTable;
	}

	// Restituisce l'alfabeto utilizzato come sequenza d'ordinamento
	public Alphabet getCollatingSequence() {
		return collSeq;
	}

	// Restituisce la lista dei file utilizzati per l'ordinamento
	public SelectList getSelUsing() {
		// Null when an INPUT PROCEDURE was given, and for a table sort.
		return selUsing;
	}

	// Restituisce il file di output (GIVING)
	public Select getSelGiving() {
		return selGiving;
	}

	// Restituisce il nome del metodo generato per le procedure
	public String getPerformMethodName() {
		// Stays null until check() runs, and stays null for a table sort.
		return performMethodName;
	}
	
	// Restituisce la prima procedura di input
	public LabelName getStartNameInp() {
		return startNameInp;
	}

	// Restituisce l'ultima procedura di input
	public LabelName getEndNameInp() {
		return endNameInp;
	}

	// Restituisce la prima procedura di output
	public LabelName getStartNameOut() {
		return startNameOut;
	}

	// Restituisce l'ultima procedura di output
	public LabelName getEndNameOut() {
		return endNameOut;
	}

	/**
	 * The number check() resolves for startNameInp, passed to Perform.getPerformCode when the code
	 * is generated.
	 */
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
	
	
	/**
	 * Non-null only for a table sort, where getSelect() returns null.
	 */
	public VariableName getTable() {
		return table;
	}
	
	/**
	 * True only when the DUPLICATES clause was parsed.
	 */
	public boolean isDuplicatesInOrder() {
		return duplicates;
	}
}
