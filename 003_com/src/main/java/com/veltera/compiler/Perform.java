/*
 * Parses one COBOL PERFORM statement from the token stream and later writes the Java source for
 * it. The constructor reads, in order, an optional IN THREAD / HANDLE clause, an optional
 * paragraph or section range with THRU, and then a TIMES count, TEST BEFORE/AFTER with VARYING or
 * UNTIL, or no loop clause; with no start label it parses an inline Block up to END-PERFORM.
 * check() has to run before getCode(): it resolves the labels into paragraph id numbers (startNum,
 * endNum) and picks the runtime method name. getCode() wraps either the inline block or a range
 * call (built by getPerformCode) in a labelled Java loop for the clause used, inside a generated
 * Monitor thread when THREAD was given.
 */
package com.veltera.compiler;

import java.io.File;

/*
 * This class contains the informations about a perform statement.
 * @see VaryingAfter
 */
public class Perform extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * Runtime method names that check() can choose and getPerformCode emits: plain programs, COBOL
	 * methods outside thread mode, and declaratives paragraphs.
	 */
	final static String PERFORM = "perform";
	final static String METHOD_PERFORM = "methodPerform";
	final static String DECLARATIVES = "declaratives";
	/**
	 * Appended as a third argument to range calls under -pt0 or -pt2, so each emitted call gets
	 * its own number until resetCounters sets it back to zero.
	 */
	static private int uniqueId;

	private LabelName startLabel;
	private LabelName endLabel;
	private Token startName;
	private Token endName;
	/**
	 * Stays -1 until check() copies the resolved first and last paragraph id numbers; for an
	 * inline perform nothing overwrites them.
	 */
	private int startNum = -1;
	private int endNum = -1;
	/**
	 * The token holding the TIMES count, either an integer literal or a data name; timesVar holds
	 * the resolved variable for the name case.
	 */
	private Token timesTk;
	private VariableName timesVar;
	private Block block;
	/* from / until informations */
	boolean testAfter;
	private VerbList afters;
	Condition until;
	private boolean untilExit;
	private boolean isInDeclaratives;
	private String javaMethodName;
	private boolean thread;
	private VariableName threadHandle;
	/**
	 * True unless -dx is given; only then may getPerformCode replace a range call with direct
	 * paragraph method calls.
	 */
	final boolean optimize; // perform optimization, off with -dx

	/**
	 * Parses a PERFORM statement
	 */
	public Perform(Token keyWord, Block parent, Pcc pc, TokenManager tm,
			Errors error) throws GeneralErrorException, EndOfProgramException {
		super(keyWord, parent, pc, tm, error);
		optimize = tm.getOptionList().getOption("-dx") == null;
		isInDeclaratives = pc.inDeclaratives;
		Token t;

		/* optional THREAD clause */
		t = tm.getToken();
		// IN must be followed by THREAD, but THREAD may also appear without IN.
		if (t.getToknum() == IN) {
			t = tm.getToken();
			if (t.getToknum() != THREAD) {
				throw new ExpectedFoundException(t, error, "'THREAD'");
			}
		}
		if (t.getToknum() == THREAD) {
			thread = true;
			t = tm.getToken();
			// A HANDLE clause may follow THREAD directly here, or follow the label range (checked
			// again after THRU).
			if (t.getToknum() == HANDLE) {
				handle();
				t = tm.getToken();
			}
		}
		Token constTok = null;
		// A constant is turned into a username so it can be looked up as a label; the original is
		// kept in constTok so an integer constant can still serve as a TIMES count.
		if (t.isConst()) {
			constTok = t;
			t = t.constToUsername();
		}
		// A name or integer literal here may be a paragraph/section name or a TIMES count, and
		// only the next token tells which, so it is pushed back and read both ways.
		if (t.getToknum() == USERNAME || t.getToknum() == INT_LITERAL) {
			startName = t;
			tm.ungetToken();
			if (t.getToknum() == USERNAME) {
				// For a username the same name is read first as a label and then, after the label
				// is rewound, as a possible TIMES variable, so both readings are ready.
				startLabel = LabelName.get(parent, tm, error, pc);
				if (startLabel!=null) {
					startLabel.rewind();
				}
				timesVar = VariableName.get(tm, error, pc, true, false);
			} else {
				startLabel = LabelName.get(parent, tm, error, pc);
			}
			t = tm.getToken();
			/* Perform from start to end */
			if (t.getToknum() == THRU || t.getToknum() == THROUGH) {
				Token tadd = tm.getToken();
				if (tadd.isConst()) {
					tadd = tadd.constToUsername();
				}
				if (tadd.getToknum() != USERNAME
						&& tadd.getToknum() != INT_LITERAL) {
					throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, tadd, tadd
							.getWord(), error);
				}
				endName = tadd;
				tm.ungetToken();
				endLabel = LabelName.get(parent, tm, error, pc);
				t = tm.getToken();
			}
			// THREAD allows the HANDLE clause after the label range as well.
			if (thread && t.getToknum() == HANDLE) {
				handle();
				t = tm.getToken();
			}
		}

		// TIMES right after the single name means that name was the count, e.g. PERFORM 3 TIMES:
		// TIMES is pushed back for the check below, t becomes the literal (or the name), and
		// clearing startName turns this into an inline perform. A THRU range before TIMES is
		// rejected.
		if (t.getToknum() == TIMES) {
			if (startName == null || endName != null) {
				throw new UnexpectedTokenException(t, error);
			}
			tm.ungetToken();
			t = constTok != null && constTok.getToknum() == INT_LITERAL ? constTok
					: startName;
			startName = null;
			startLabel = null;
		}

		/*
		 * check optional token 'times' , 'varying' , 'after' , 'until' and
		 * 'with'
		 */
		boolean pushedStack = false;
		// Count before TIMES. For PERFORM PARA N TIMES the label stays and N is parsed as a new
		// variable; for PERFORM N TIMES (startName cleared above) the variable read earlier is
		// only checked.
		if (t.getToknum() == USERNAME || Token.isIntLit(t)) {
			timesTk = t;
			if (t.getToknum() == USERNAME) {
				if (startName != null) {
					tm.ungetToken();
					timesVar = VariableName.get(tm, error, pc);
				} else {
					timesVar.check(pc);
				}
			}
			t = tm.getToken();
			if (t.getToknum() != TIMES) {
				throw new ExpectedFoundException(t, error, "'TIMES'");
			}
		} else {
			// WITH is optional noise before TEST; without TEST, testAfter keeps its default false.
			if (t.getToknum() == WITH) {
				t = tm.getToken();
			}
			if (t.getToknum() == TEST) {
				t = tm.getToken();
				if (t.getToknum() == BEFORE) {
					testAfter = false;
				} else if (t.getToknum() == AFTER) {
					testAfter = true;
				} else {
					throw new ExpectedFoundException(t, error,
							"'AFTER'");
				}
				t = tm.getToken();
			}

			// VARYING opens a local-variable scope on pc, closed again once the inline body has
			// been parsed.
			if (t.getToknum() == VARYING) {
				/* got a varying statement */
				pc.pushLocalVariables();
				pushedStack = true;
				varying();
			} else if (t.getToknum() == UNTIL) {
				/* got an until statement */
				until();
			} else {
				// No loop clause: the token belongs to what follows and is pushed back.
				tm.ungetToken();
			}
		}
		// No start label means an inline perform: its body is parsed as a nested Block up to
		// END-PERFORM; a missing END-PERFORM gives error 154 and the token is pushed back.
		if (startName == null) {
			// The grandparent block is told a loop is open, with the thread flag, while the nested
			// body is parsed.
			parent.parent.enterLoop(thread);
			block = new Block(parent, parent.parent, this, pc, tm, error,
					parent.nesting + 1, testAfter);
			if (pushedStack) {
				pc.popLocalVariables();
			}
			parent.parent.exitLoop(thread);
			t = tm.getToken();
			if (t.getToknum() != END_PERFORM) {
				error.print(W_MISSING_END, S_R_ERROR, t, "END-PERFORM");
				tm.ungetToken();
			}
		}
	}

	//
	// reset the statement counter (uniqueId)
	public static void resetCounters() {
		uniqueId = 0;
	}

	// parse thread handle
	private void handle() throws GeneralErrorException, EndOfProgramException {
		// IN before the handle variable is optional and is pushed back when absent.
		Token t = tm.getToken();
		if (t.getToknum() != IN) {
			tm.ungetToken();
		}
		threadHandle = VariableName.get(tm, error, pc);
		if (threadHandle == null) {
			throw new UnexpectedTokenException(t = tm.getToken(), error);
		}
		// The handle's declaration has to be usable as a thread handle, or the clauses clash.
		if (!threadHandle.getVarDecl().isValidThreadHandle()) {
			throw new ClauseClashException(t, error, threadHandle.getName());
		}
	}

	/* get varying statement */
	private void varying() throws GeneralErrorException, EndOfProgramException {
		// One VaryingAfter for the VARYING clause, then one more for each AFTER; the first token
		// that is not AFTER is pushed back for the caller.
		afters = new VerbList();
		afters.addItem(new VaryingAfter(keyWord, parent, pc, tm, error,
				testAfter, this));
		Token t = tm.getToken();
		while (t.getToknum() == AFTER) {
			afters.addItem(new VaryingAfter(keyWord, parent, pc, tm, error,
					testAfter, this));
			t = tm.getToken();
		}
		tm.ungetToken();
	}

	/* get until statement */
	private void until() throws GeneralErrorException, EndOfProgramException {
		Token t = tm.getToken();
		// UNTIL EXIT sets only untilExit and builds no condition; getCode then emits a loop whose
		// own test never breaks.
		if (t.getToknum() == EXIT) {
			untilExit = true;
		} else {
			tm.ungetToken();
			// A partial condition (for example an abbreviated one with no subject) is rejected
			// here.
			until = new Condition(keyWord, parent, pc, tm, error);
			if (!until.isFullCondition()) {
				throw new IllegalConditionException(keyWord, error);
			}
		}
	}

	/**
	 * Writes the first and last paragraph id numbers of the range into rangeNum[0] and
	 * rangeNum[1]. A section label stands for all paragraphs up to the last one in that section,
	 * at either end; e.g. start paragraph 5 THRU a section whose last paragraph is 9 gives {5, 9}.
	 * Returns the first label check error, or null; with no start label rangeNum is left as it is.
	 */
	private static GeneralErrorInfo findParagraphs(LabelName startLab,
			LabelName endLab, int[] rangeNum, boolean inDeclaratives) {
		if (startLab != null) {
			GeneralErrorInfo g = startLab.check(inDeclaratives);
			if (g != null) {
				return g;
			}
			Paragraph p = startLab.getParagraph();
			rangeNum[0] = p.getIdNumber();
			if (p.isSection) {
				rangeNum[1] = p.getLastParagraphInSameSection()
						.getIdNumber();
			} else {
				rangeNum[1] = rangeNum[0];
			}
			if (endLab != null) {
				g = endLab.check(inDeclaratives);
				if (g != null) {
					return g;
				}
				p = endLab.getParagraph();
				if (p.isSection) {
					p = p.getLastParagraphInSameSection();
				}
				rangeNum[1] = p.getIdNumber();
			}
		}
		return null;
	}

	/**
	 * Same as the overload below with thread mode off.
	 */
	static String check(LabelName startLabel, LabelName endLabel,
			int[] rangeNum, boolean isInDeclaratives, Pcc pc)
			throws GeneralErrorException {
		return check(startLabel, endLabel, rangeNum, isInDeclaratives, false,
				pc);
	}

	/**
	 * Resolves the range into rangeNum and returns the Java method name. Labels are looked up
	 * first in the area the statement sits in (declaratives or not); if that fails with error type
	 * 105 and the other area resolves, the method switches to that area. Inside a COBOL method
	 * methodPerform is used except in thread mode, which uses perform. Any remaining error is
	 * thrown.
	 */
	static String check(LabelName startLabel, LabelName endLabel,
			int[] rangeNum, boolean isInDeclaratives, boolean isThreadMode,
			Pcc pc) throws GeneralErrorException {
		String javaMethodName;
		GeneralErrorInfo g;
		if (isInDeclaratives) {
			javaMethodName = DECLARATIVES;
			g = findParagraphs(startLabel, endLabel, rangeNum, true);
			if (g != null && g.type == 105
					&& findParagraphs(startLabel, endLabel, rangeNum, false) == null) {
				g = null;
				javaMethodName = PERFORM;
			}
		} else {
			if (pc instanceof CobolMethod) {
				if (!isThreadMode) {
					javaMethodName = METHOD_PERFORM;
				} else {
					javaMethodName = PERFORM;
				}
			} else {
				javaMethodName = PERFORM;
			}
			g = findParagraphs(startLabel, endLabel, rangeNum, false);
			if (g != null && g.type == 105
					&& findParagraphs(startLabel, endLabel, rangeNum, true) == null) {
				g = null;
				javaMethodName = DECLARATIVES;
			}
		}
		if (g != null) {
			throw new GeneralErrorException(g);
		}
		return javaMethodName;
	}

	/**
	 * check the correctness of the perform
	 * @throws GeneralErrorException 
	 */
	public void check() throws GeneralErrorException {
		// A screen item as count is an error; a non-integer count is an error when non-numeric or
		// edited, otherwise only a warning.
		if (timesVar != null && timesVar.getVarDecl() != null) {
			if (timesVar.getVarDecl() instanceof VariableDeclarationScreen) {
				throw new GeneralErrorException( E_SCREEN_NAME_CONTEXT, S_S_ERROR,
						timesVar.getNameToken(), timesVar.getName(), error);
			} else if (!timesVar.isInteger()) {
				if (!timesVar.isNumericVar() || timesVar.isEdited()) {
					throw new GeneralErrorException( E_INTEGER_VAR_EXPECTED, S_S_ERROR, keyWord,
							timesVar.toString(), error);
				} else {
					error.print(E_INTEGER_VAR_EXPECTED, S_WARNING, timesVar.getNameToken(), timesVar.getName());
				}
			}
		}
		// Seeded with the current values, which remain when there is no start label.
		int[] rangeNum = { getStartNum(), getEndNum() };
		javaMethodName = check(startLabel, endLabel, rangeNum,
				isInDeclaratives, thread, pc);
		startNum = rangeNum[0];
		endNum = rangeNum[1];
		if (afters != null) {
			// VARYING/AFTER clauses are checked from last to first.
			VaryingAfter a = (VaryingAfter) afters.getLast();
			while (a != null) {
				a.check();
				a = (VaryingAfter) afters.getPrevious();
			}
		}
		if (until != null) {
			until.check();
		}
	}

	/**
	 * Retrieve the generated code for the perform statement
	 */
	static boolean getPerformCode(Pcc pc, int startNum, int endNum,
			String indent, StringBuffer retval, String javaMethodName,
			LabelName startLabel, boolean optimize) {
		boolean splitFlag = pc.getSplitFlag();
		// Under -pt0 or -pt2 every perform or declaratives range becomes a single runtime call
		// with a fresh uniqueId, with no optimization.
		if ((pc.getOption("-pt0") != null || pc.getOption("-pt2") != null)
				&& (PERFORM.equals(javaMethodName) || DECLARATIVES.equals(javaMethodName))) {
			retval.append(eol);
			retval.append(indent);
			retval.append(javaMethodName);
			retval.append(" (");
			retval.append(startNum);
			retval.append(",");
			retval.append(endNum);
			retval.append(",");
			retval.append(++uniqueId);
			retval.append(");");
		} else {
			int i;
			boolean empty = false;
			boolean isDeclaratives = startLabel.isInDeclaratives();
			retval.append(eol);
			retval.append(indent);

			// One-paragraph range with no GO TO in it: the paragraph's Java method is called
			// directly, wrapped in try/catch of ExitSectionException when it contains EXIT
			// SECTION. Returns true to signal direct calls.
			if (optimize && (startNum == endNum)
					&& (PERFORM.equals(javaMethodName)
							|| METHOD_PERFORM.equals(javaMethodName))) {
				Paragraph p = startLabel.getParagraph();
				if (!p.hasGoto()) {
					if (p.hasExitSect()) {
						retval.append("try {");
						retval.append(eol);
						retval.append(indent);
					}
					// With split output the call goes through the $$theMethod$$ or $$theProgram$$
					// reference.
					if (splitFlag) {
						if (pc instanceof CobolMethod) {
							retval.append("$$theMethod$$");
						} else {
							retval.append("$$theProgram$$");
						}
						retval.append(".");
					}
					retval.append(p.getJavaName());
					retval.append("();");
					if (p.hasExitSect()) {
						retval.append(eol);
						retval.append(indent);
						retval
								.append("} catch (ExitSectionException esex) {}");
					}
					return true;
				}
			} else if (optimize && (endNum > startNum)
					&& (PERFORM.equals(javaMethodName)
							|| METHOD_PERFORM.equals(javaMethodName))) {
				Paragraph p = startLabel.getParagraph();
				if (p.hasGoOnlyNextPar()) {
					if (!pc.getParagraphById(endNum, isDeclaratives).hasGoto()) {
						empty = true;
						boolean needTry = false;
						i = startNum;
						while (i < endNum) {
							p = pc.getParagraphById(i, isDeclaratives);
							if (!p.hasGoOnlyNextPar()) {
								empty = false;
								break;
							}
							if (p.hasExitSect()) {
								needTry = true;
							}
							i++;
						}
						// Reaching i == endNum means no paragraph broke the scan; the last
						// paragraph's EXIT SECTION also needs a try block.
						if (i == endNum) {
							if (pc.getParagraphById(i, isDeclaratives)
									.hasExitSect()) {
								needTry = true;
							}
						} else {
							empty = false;
						}
						if (empty) {
							retval.append("{");
							retval.append(eol);
							retval.append(indent);
							Section actsec = null;
							if (needTry) {
								retval.append("try {");
								retval.append(eol);
								retval.append(indent);
								actsec = startLabel.getParagraph().getSection();
							}
							// One direct call per paragraph. Try blocks restart at each section
							// change so EXIT SECTION skips only the rest of its own section; e.g.
							// paragraphs 4 and 5 in section A and 6 in B give try { p4(); p5(); }
							// catch ... try { p6(); } catch ....
							for (int k = startNum; k <= endNum; k++) {
								Paragraph paragraph = pc.getParagraphById(k,
										isDeclaratives);
								if (needTry && actsec != paragraph.getSection()) {
									retval.append("} catch (ExitSectionException esex) {}");
									retval.append(eol);
									retval.append(indent);
									retval.append("try {");
									retval.append(eol);
									retval.append(indent);
									actsec = paragraph.getSection();
								}
								if (splitFlag) {
									if (pc instanceof CobolMethod) {
										retval.append("$$theMethod$$");
									} else {
										retval.append("$$theProgram$$");
									}
									retval.append(".");
								}
								retval.append(paragraph.getJavaName());
								retval.append("();");
								retval.append(eol);
								retval.append(indent);
							}
							if (needTry) {
								retval.append("} catch (ExitSectionException esex) {}");
								retval.append(eol);
								retval.append(indent);
							}
							retval.append("}");
							retval.append(eol);
							return true;
						}
					}
				}
			}
			// Fallback to a runtime range call. The scan looks for a paragraph before endNum with
			// EXIT SECTION; finding one (i != endNum) sets insideSec.
			i = startNum;
			while (i < endNum) {
				Paragraph paragraph = pc.getParagraphById(i, isDeclaratives);
				if (paragraph.hasExitSect()) {
					break;
				}
				i++;
			}
			int start = startNum;
			boolean insideSec = i!=endNum;
			// The range is cut into one call per run of paragraphs in the same section; e.g. range
			// 3..7 with a new section at 5 gives name (3,4); then name (5,7) below.
			if (insideSec) {
				Section actsec = startLabel.getParagraph().getSection();
				retval.append("{");
				retval.append(eol);
				retval.append(indent);
				for (i = startNum; i <= endNum; i++) {
					Paragraph paragraph = pc.getParagraphById(i, isDeclaratives);
					if (actsec != paragraph.getSection()) {
						retval.append(javaMethodName);
						retval.append(" (");
						retval.append(start);
						retval.append(",");
						retval.append(i - 1);
						retval.append(");");
						retval.append(eol);
						retval.append(indent);
						actsec = paragraph.getSection();
						start = i;
					}
				}
			}
			retval.append(javaMethodName);
			retval.append(" (");
			retval.append(start);
			retval.append(",");
			retval.append(endNum);
			retval.append(");");
			if (insideSec) {
				retval.append(eol);
				retval.append(indent);
				retval.append("}");
			}
		}
		return false;
	}
	
	
	
	/**
	 * True only when startNum <= endNum and each paragraph in the range reports empty; an inverted
	 * range gives false.
	 */
	static boolean isEmpty(Pcc pc, int startNum, int endNum, boolean isDeclaratives) {
		if (startNum > endNum) {
			return false;
		}
		for (int i = startNum; i <= endNum; i++) {
			Paragraph paragraph = pc.getParagraphById(i, isDeclaratives);
			if (!paragraph.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	protected void getCodeDebug(StringBuffer retval) {
		// Out-of-line performs write their own debug line; inline ones use the Verb default.
		if (startName != null) {
			boolean withExt;
			int fln = keyWord.getFLN();
			// For replaced lines, the first statement on a line records it in pc.lastReplLine and
			// later statements on that same line pass the number negated, e.g. 42 becomes -42.
			if (keyWord.isLineRepl()) {
				if (fln != pc.lastReplLine) {
					pc.lastReplLine = fln;
				} else {
					fln = -fln;
				}
			}
			// With -d a Debugger.outlinePerform call carries line, file name, file index and end
			// paragraph number; -dx switches to the Ext variant and opens an if block on its
			// result.
			if (pc.getOption("-d") != null) {
				int fileIndex = keyWord.getFileIndex();
				withExt = pc.getOption("-dx") != null;

				if (withExt) {
					retval.append("if(");
				}
				retval.append("Debugger.outlinePerform");
				if (withExt) {
					retval.append("Ext");
				}
				retval.append(" (");
				retval.append(fln);
				retval.append(", \"");
				String fileName = keyWord.getFileName();
				// Path separators are normalised to '/' so the emitted string is the same on every
				// platform.
				if (File.separatorChar != '/') {
					fileName = fileName.replace(File.separatorChar, '/');
				}
				retval.append(Pcc.escapeString(fileName));
				retval.append("\", ");
				retval.append(fileIndex);
				retval.append(", ");
				retval.append(getEndNum());
				retval.append(")");
				if (withExt) {
					retval.append(") {");
				} else {
					retval.append(";");
				}
				retval.append(eol);
				if (parent != null) {
					retval.append(parent.getIndent());
				}
				// The statement description is stored on the nearest enclosing CobolProgram, or on
				// the root pc when there is none.
				Pcc tmpPc = pc;
				while (tmpPc.parent != null) {
					if (tmpPc instanceof CobolProgram) {
						break;
					}
					tmpPc = tmpPc.parent;
				}
				int parentNumber = 0;
				boolean parentDecl = false;
				// The enclosing element's number and declaratives flag are recorded only when the
				// parent block belongs to no verb; otherwise 0 and false are used.
				if (parent != null && parent.getParent() != null
						&& parent.getParentVerb() == null) {
					parentNumber = parent.getParent().getIdNumber();
					parentDecl = parent.getParent().isDeclaratives();
				}
				tmpPc.addLine(new StatementDesc(fileIndex, fln, parentNumber,
						parentDecl));
			}
			// The SMAP line is written whether or not -d is set.
			getCodeSMAP(retval, fln, false);
		} else {
			super.getCodeDebug(retval);
		}
	}

	/**
	 * Return the code for parse statement in a java format
	 */
	public String getCode() {
		String indent = parent.getIndent();
		StringBuffer strbuf = new StringBuffer();
		// The parent block's active perform label is saved here, cleared while this statement is
		// generated, set to this loop's label by setLabel, and restored at the end, so nested
		// performs each see their own label.
		String oldPerf = "";
		if (getBlock() != null && getBlock().getParent() != null) {
			oldPerf = getBlock().getParent().getActPerf();
		}
		String velteraPerfLab = "_isPerf_" + getUniqueId();

		strbuf.append(parent.getIndent());
		getCodeDebug(strbuf);

		boolean debug = pc.getOption("-d") != null;

		// THREAD: everything is placed in an anonymous Monitor. Its initializer runs on the
		// launching thread and captures the current call object (unwrapped from an EntryPoint) and
		// call parameters; launch() pushes them onto the new thread's active-call stack. Inside a
		// COBOL method a null $this is replaced by a new object.
		if (thread) {
			strbuf.append(eol);
			strbuf.append(indent);
			strbuf.append("new Monitor (");
			if (threadHandle != null) {
				strbuf.append(threadHandle.getCode());
			} else {
				strbuf.append("null");
			}
			strbuf.append(", Factory.getCurrentMonitor()) {");
			strbuf.append(eol);
			strbuf.append(indent);
			strbuf.append("final Object $this;");
			strbuf.append(eol);
			strbuf.append(indent);
			strbuf.append("final Object[] $argv;");
			strbuf.append(eol);
			if (debug) {
				strbuf.append(indent);
				strbuf.append("final Debugger $dbg;");
				strbuf.append(eol);
			}
			
			strbuf.append((indent + "{"));
			strbuf.append(eol);
			strbuf.append((indent + "   Object o = com.veltera.rts.Factory.getd(true).getTdd().activeCalls.peekCall();"));
			strbuf.append(eol);
			strbuf.append((indent + "   $this = o instanceof EntryPoint ? ((EntryPoint) o).getCall() : o;"));
			strbuf.append(eol);
			strbuf.append((indent + "   $argv = Factory.peekCallParams();"));
			strbuf.append(eol);
			if (debug) {
				strbuf.append((indent + "   $dbg = Debugger.newThread();"));
				strbuf.append(eol);
			}
			strbuf.append((indent + "}"));

			
			strbuf.append(eol);
			strbuf.append(indent);
			strbuf.append("   public void launch () {");
			strbuf.append(eol);
			strbuf.append(indent);
			if (debug) {
				strbuf.append((indent + "Debugger.enterThread($dbg);"));
				strbuf.append(indent);
			}
			strbuf.append(eol);
			strbuf.append(indent).append("try {").append(eol);
			strbuf.append(indent);
			strbuf.append("   Factory.activeCallsPush($this");
			if (pc instanceof CobolMethod) {
				strbuf.append(" != null ? $this : new com.veltera.java.VelteRa()");
			}
			strbuf.append(", $argv);");
			// Thread-local storage setup is emitted only for an inline body, when the program has
			// a thread-local section and is not a function.
			if (getBlock()!=null && pc.data != null && pc.data.tlsSec != null && !pc.isFunction()) {
				strbuf.append(eol);
				strbuf.append(indent);
				pc.getThreadLocalStorageCode(strbuf);
			}
		}
		if (getBlock() != null && getBlock().getParent() != null) {
			getBlock().getParent().setActPerf("");
		}
		boolean needBlock = false;
		Declare declare = null;
		// TIMES becomes a countdown over a long, e.g. 3 TIMES gives for (long i$N = 3; i$N > 0;
		// i$N--), running three times; a zero or negative count runs the body zero times.
		if (timesTk != null) {
			String vari = "i$" + getUniqueId();
			strbuf.append(parent.getIndent());
			indent += " ";
			setLabel(velteraPerfLab, strbuf);
			strbuf.append("for (long ");
			strbuf.append(vari);
			strbuf.append(" = ");
			if (timesVar != null && timesVar.getVarDecl() != null) {
				strbuf.append((timesVar.getCode()+".num().longValue()"));
			} else {
				strbuf.append(timesTk.getAsLong());
			}
			strbuf.append("; ");
			strbuf.append(vari);
			strbuf.append(" > 0; ");
			strbuf.append(vari);
			strbuf.append("--)");
		} else if (afters != null) {
			strbuf.append(eol);
			VariableDeclarationList vlist = new VariableDeclarationList();
			VaryingAfter a = (VaryingAfter) afters.getFirst();
			while (a != null) {
				if (a.isVaryingLocal()) {
					vlist.addItem(a.getVarying().getVarDecl());
				}
				a = (VaryingAfter) afters.getNext();
			}
			if (vlist.getItemNum() > 0) {
				if (pc.getOption("-d") == null && pc.getOption("-sns=") == null) {
					strbuf.append(parent.getIndent());
					strbuf.append("{");
					strbuf.append(eol);
					needBlock = true;
					parent.getExceptName();
					parent.nesting++;
					if (block != null) {
						block.getExceptName();
						block.nesting++;
					}
				}
				declare = new Declare(getKeyWord(), getParent(), pc, tm,
						error, vlist);
				strbuf.append(declare.getCode());
			}
			// the loop starts on the label's line, which the statement's SMAP line names
			setLabel(velteraPerfLab, strbuf);
			// Loop headers are emitted in clause order; their closing code is emitted later in
			// reverse order, so the innermost AFTER loop closes first.
			a = (VaryingAfter) afters.getFirst();
			while (a != null) {
				strbuf.append(a.getCodeBefore());
				a = (VaryingAfter) afters.getNext();
			}
		} else if (until != null) {
			strbuf.append(parent.getIndent());
			setLabel(velteraPerfLab, strbuf);
			strbuf.append("for ( ; ; ) {");
			// TEST BEFORE puts the UNTIL test at the top of the endless loop; TEST AFTER puts it
			// at the bottom, after the body.
			if (!testAfter) {
				strbuf.append(parent.getIndent());
				strbuf.append("if (");
				strbuf.append(until.getCode());
				strbuf.append(") break;");
				strbuf.append(eol);
			}
		}
		/* Until Exit */
		else if (untilExit) {
			strbuf.append(parent.getIndent());
			setLabel(velteraPerfLab, strbuf);
			strbuf.append("for ( ; ; ) {");
			// The condition null != null is always false, so this break never fires.
			strbuf.append("if (null != null) break;");
			strbuf.append(eol);
		} else if (startName == null) {
			if (thread) {
				strbuf.append(eol);
			}
			String vari = "i$" + getUniqueId();
			strbuf.append(parent.getIndent());
			indent += " ";
			setLabel(velteraPerfLab, strbuf);
			strbuf.append("for (int ");
			strbuf.append(vari);
			strbuf.append(" = 0;");
			strbuf.append(vari);
			strbuf.append(" < 1;");
			strbuf.append(vari);
			strbuf.append("++)");
		}
		// For an out-of-line perform the range call is the statement after the loop header, so it
		// becomes the loop body.
		if (startName != null) {
			Perform.getPerformCode(pc, getStartNum(), getEndNum(), indent,
					strbuf, javaMethodName, startLabel, optimize);
		} else {
			strbuf.append(getBlock().getCode());
		}
		strbuf.append(eol);
		if (afters != null) {
			VaryingAfter a = (VaryingAfter) afters.getLast();
			while (a != null) {
				strbuf.append(a.getCode());
				a = (VaryingAfter) afters.getPrevious();
			}
			if (needBlock) {
				parent.nesting--;
				if (block != null) {
					block.nesting--;
				}
				strbuf.append(parent.getIndent());
				strbuf.append("}");
				strbuf.append(eol);
			} else if (declare != null && pc.getOption("-d") != null) {
				strbuf.append(Declare.getEndBlockCode(parent.getIndent()));
			}
		} else if (until != null) {
			if (testAfter) {
				strbuf.append(parent.getIndent());
				strbuf.append("if (");
				strbuf.append(until.getCode());
				strbuf.append(") break;");
				strbuf.append(eol);
			}
			strbuf.append(parent.getIndent());
			strbuf.append("}");
			strbuf.append(eol);
		}
		/* Until Exit */
		else if (untilExit) {
			strbuf.append(parent.getIndent());
			strbuf.append("}");
			strbuf.append(eol);
		} else if (untilExit) {
			strbuf.append(parent.getIndent());
			strbuf.append("}");
			strbuf.append(eol);
		}
		if (getBlock() != null && getBlock().getParent() != null) {
			getBlock().getParent().setActPerf(oldPerf);
		}
		// Closes the thread body: pops the active call, removes remaining recursive calls recorded
		// for this thread, ignores StopRunException, shows any other Throwable through ErrorBox,
		// then closes launch() and starts the Monitor.
		if (thread) {
			strbuf.append(eol);
			strbuf.append(parent.getIndent());
			strbuf.append("Factory.activeCallsPop();");
			strbuf.append(eol);
			final String fd$ = "fd$" + Verb.getUniqueId(); 
			strbuf.append(parent.getIndent());
			strbuf.append("final FactoryData " + fd$ + ";");
			strbuf.append(eol);
			strbuf.append(parent.getIndent());
			strbuf.append("if ((" + fd$ + " = (FactoryData) VelteraSystem.getIfExists (FactoryData.class, Thread.currentThread())) != null && " + fd$ + ".recurCallList != null) {");
			strbuf.append(eol);
			strbuf.append(parent.getIndent());
			strbuf.append("   Factory.removeAllCalls (" + fd$ + ");");
			strbuf.append(eol);
			strbuf.append(parent.getIndent());
			strbuf.append("}");
			strbuf.append(eol);
			strbuf.append(indent).append("} catch(StopRunException srex) {").append(eol);
			strbuf.append(indent).append("} catch(Throwable ex) { ErrorBox.show(ex); }").append(eol);
			if (debug) {
				strbuf.append((indent + "Debugger.exitThread();" + eol));
			}
			strbuf.append(indent);
			strbuf.append("   }");
			strbuf.append(eol);
			strbuf.append(parent.getIndent());
			strbuf.append("}.start();");
			strbuf.append(eol);
		}
		getCodeDebugEnd(strbuf);
		return strbuf.toString();
	}

	/**
	 * Set the label in a perform statement
	 */
	private void setLabel(String velteraPerfLab, StringBuffer strbuf) {
		// Writes the Java label and records it, with a leading space, as the active perform label
		// of the body block's parent.
		strbuf.append("    ");
		strbuf.append(velteraPerfLab);
		strbuf.append(":   ");
		if (getBlock() != null && getBlock().getParent() != null) {
			getBlock().getParent().setActPerf(" " + velteraPerfLab);
		}
	}

	public Block getBlock() {
		return block;
	}

	public int getStartNum() {
		return startNum;
	}

	public int getEndNum() {
		return endNum;
	}

	public Token getTimesToken() {
		return timesTk;
	}
	
	public VariableName getTimesVariable() {
		// Null when the count was a literal or the name had no resolved declaration.
		if (timesVar != null && timesVar.getVarDecl() != null) {
			return timesVar;
		}
		return null;
	}
	
	public String getJavaMethodName() {
		return javaMethodName;
	}
	public boolean isTestAfter() {
		return testAfter;
	}

	public Condition getUntil() {
		return until;
	}

	public VerbList getAfters() {
		return afters;
	}

	public boolean isUntilExit() {
		return untilExit;
	}
	
	public LabelName getStartLabelName() {
        return startLabel;
    }
    
    public LabelName getEndLabelName() {
        return endLabel;
    }
}
