/*
 * Turns source lines into the token stream the compiler reads. getLine tokenizes one line, drops
 * it when an open conditional branch is skipped, expands COPY and EXEC SQL INCLUDE, runs compiler
 * directives, and appends the surviving tokens to the caller's vector. While a COPY is active, a
 * nested PreProcessor held in `copy` supplies lines until its source ends; then it is closed and
 * reading resumes here. Flags such as picture, inReplace, inExec and inExecSql, and the `skipping`
 * stack, carry state from one call to the next, so lines must be fed in order through repeated
 * getLine calls.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.CachedFileFinder;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.rts.Config;
import java.io.File;
import java.util.Locale;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {

	/**
	 * One open conditional block on the skipping stack. The first constructor makes an IF-style
	 * entry (eval null) with an explicit skip flag. The second makes a WHEN-style entry that holds
	 * the constant being tested; its skip starts false, so lines before the first WHEN are kept.
	 */
	private static class Branch {
		Token directive;

		/**
		 * getLine ORs this flag over every stack entry, so a skipped outer block also suppresses
		 * every block nested inside it.
		 */
		boolean skip;

		/**
		 * Once a WHEN matches, this token's word is set to null. Every later WHEN then sees a null
		 * word and is skipped, so at most one WHEN body is taken per block.
		 */
		Token eval;

		Branch(Token directive, boolean skip) {
			this.directive = directive;
			this.skip = skip;
		}

		Branch(Token directive, Token eval) {
			this.directive = directive;
			this.eval = eval;
		}

		@Override
		public String toString() {
			if (eval == null) {
				return ">>IF   line " + directive.getFLN();
			}
			return ">>WHEN line " + directive.getFLN() + ", cond=" + eval;
		}

	}

	/**
	 * Raw characters of the current line. Rebuilding a continued literal reads columns from here
	 * (from index 8, and only the first 72 characters), which assumes fixed-column layout.
	 */
	private char lineBuffer[] = new char[513];

	/**
	 * When set, the conditional directives are still recognised but neither evaluated nor pushed
	 * or popped, so no line is skipped because of them.
	 */
	private boolean ignoreConditions;

	private String fileName;

	private File file;

	/**
	 * Non-null only while a COPY member is being read; getLine delegates to it first.
	 */
	private PreProcessor copy;

	/**
	 * Source format code. SOURCE FORMAT sets 1 to 4 and IMP MARGIN-R sets 5. It is also passed to
	 * ol.setProperty by SET.
	 */
	private int format;

	/**
	 * Set by any EXEC SQL statement; nothing in getLine clears it.
	 */
	private boolean execSql;

	/**
	 * While true, every token is passed through unchanged until token 431 is seen, and a newline
	 * token 10021 is appended at the end of each line.
	 */
	private boolean inExecSql;

	/**
	 * While true, tokens 10004 extend the replace list through setReplaceList, and a 10006 token
	 * ends REPLACE mode.
	 */
	private boolean inReplace;

	/**
	 * Lets tokens 415, 455 and 728 to 730 pass inside an EXEC block instead of raising error 4.
	 */
	private boolean inExec;

	private Errors error;

	private final OptionList ol;

	/**
	 * Set by the PROPAGATE directive: no operand or 612 sets it true, 609 sets it false, and any
	 * other word is error 5.
	 */
	private boolean propagate;

	/**
	 * Set when a PIC/PICTURE keyword ends a line without its string. The next line's first
	 * non-directive token is then taken as the picture, and lines starting with "*>" at offset 0
	 * are skipped meanwhile (return 0).
	 */
	private boolean picture;

	/**
	 * Raw Stack of Branch entries; the top is the innermost open conditional block.
	 */
	private final Stack skipping;

	/**
	 * Recomputed after each IMP OPTION from whether the -cpanv option is present.
	 */
	private boolean panvalet;

	/**
	 * Until some line leaves vctPro non-empty, a line whose first token is 315 or 651 is discarded
	 * whole.
	 */
	private boolean programStarted;

	/**
	 * Reads the next source line and appends its tokens to the given vector.
	 * Returns -1 at the end of the source, 0 for a comment line that is
	 * skipped while waiting for a PICTURE string, 1 otherwise.
	 */
	int getLine(Vector vctPro, TokenManager tm) {
		// A negative result means the COPY member is exhausted. Its footer and close run, and this
		// call goes on to read this file's next line, so the caller never sees the member's end.
		if (copy != null) {
			int tkn;
			if ((tkn = copy.getLine(vctPro, tm)) >= 0) {
				return tkn;
			}
			copy.fileFooter();
			copy.closeSource();
			copy = null;
		}
		// The top entry is kept because ELSE, END and WHEN directives later in this method act on
		// it directly.
		Branch branch = (skipping.isEmpty()) ? null : (Branch) skipping
				.peek();
		boolean skip = false;
		// tm may be null; debugging mode then defaults to off.
		boolean debugging = (tm != null) ? tm.debuggingMode : false;
		if (branch != null) {
			for (int i = skipping.size() - 1; i >= 0 && !skip; i--) {
				skip = ((Branch) skipping.elementAt(i)).skip;
			}
		}
		StringBuffer sb = new StringBuffer();
		TokenList lineTokens = null;
		// Null means the source has ended. Returning -1 lets a parent PreProcessor close this one
		// as a finished COPY member.
		if ((lineTokens = getTokenizedLine(sb, debugging)) == null) {
			return -1;
		}
		sb.delete(0, sb.length());
		// Inside a skipped region only lines of at least two tokens whose first token is 10003 and
		// whose second is one of the six conditional tokens go on, so nested IF/EVALUATE blocks
		// still push and pop and the stack stays balanced. Every other line returns 1 and adds
		// nothing.
		if (skip && !isDebugListing()) { // if we are in a branch that shall
			// be skipped, we skip all lines except
			// the ones holding conditional directives
			int tkn = 0;
			if (lineTokens.getItemNum() < 2)
				return 1;
			Token token = lineTokens.getFirst();
			if (token != null
					&& token.getToknum() == 10003) {
				token = lineTokens.getNext();
				if (token == null)
					return 1;
				tkn = token.getToknum();
				if ((tkn != 523)
						&& (tkn != 416)
						&& (tkn != 466)
						&& (tkn != 836)
						&& (tkn != 430)
						&& (tkn != 432)) {
					return 1;
				}
			} else {
				return 1;
			}
		}
		Token token;
		int tokNum = 0;
		int itemNum = 0;
		token = lineTokens.getFirst();
		// the PICTURE string may follow on this line: comment lines are
		// skipped while waiting for it
		if (picture && token != null
				&& token.getToknum() != 10003) {
			// The picture check ignores directive lines and comment lines, so the pending picture
			// waits for the first real token.
			if ((token.getOffset() == 0) && (token.getWord().charAt(0) == '*')
					&& (token.getWord().charAt(1) == '>')) {
				return 0;
			}
			// getPicture returns null when no picture string can be taken; picture then stays set
			// and the next line is tried.
			if ((token = getPicture(lineTokens, token)) != null) {
				addElement(vctPro, token);
				itemNum++;
				picture = false;
				token = lineTokens.getNext();
			}
		}
		for (; token != null; token = lineTokens.getNext()) {
			// In a debug listing every token goes straight to the output except 378, 681, 10003
			// and 10004, which fall through to the normal handling. A 473 token is also handled
			// normally only when SQL INCLUDE follows it.
			if (isDebugListing()) {
				tokNum = token.getToknum();
				switch (tokNum) {
				case 378:
				case 681:
				case 10003:
				case 10004:
					break; // handled below
				case 473: { // EXEC SQL INCLUDE
					// The index is saved because the two look-ahead reads must be undone with
					// getAt(idx) whether or not they matched.
					int idx = lineTokens.getCurrentIndex();
					Token tmpTok = null;
					boolean include = false;
					if (((tmpTok = getNextCrossLineToken(lineTokens)) != null)
							&& tmpTok.getWord().equals("SQL")
							&& ((tmpTok = getNextCrossLineToken(lineTokens)) != null)
							&& tmpTok.getWord().equals("INCLUDE")) {
						include = true;
						itemNum = 0;
					}
					token = lineTokens.getAt(idx);
					if (include) {
						break;
					}
				}
					// no break!
				default:
					addElement(vctPro, token);
					itemNum++;
					continue;
				}
			}
			if (inExecSql) {
				addElement(vctPro, token);
				itemNum++;
				if (token.getToknum() == 431) {
					inExecSql = false;
					inExec = false;
				}
				continue;
			}
			tokNum = token.getToknum();
			switch (tokNum) {
			case 285:
			case 390:
			case 537:
			case 679:
			case 710:
				break;
			case 315:
			case 651:
				// The cases fall through deliberately. Token 315 or 651 after program start or not
				// first on the line goes on to the 10004 check, then the 10006 check, then
				// default.
				if (!programStarted && itemNum == 0) {
					while ((token = lineTokens.getNext()) != null) {
					}
					continue; // ignore the whole line before the program
					// starts
				}
			// One cross-line token is stepped back before the current token is handed to
			// setReplaceList.
			case 10004:
				if (inReplace) {
					ungetNextCrossLineToken(lineTokens);
					setReplaceList(lineTokens, token);
					continue;
				}
			case 10006:
				if (inReplace) {
					setInReplace(false);
					continue;
				}
			default: {
				if (vctPro != null) {
					int s;
					// When the last output element has toknum 1, the element before it is joined
					// with the current word. For example, "PI" followed by "C" gives "PIC", which
					// turns the earlier token into PICTURE and drops the toknum-1 element.
					if ((s = vctPro.size()) >= 2) {
						if (((Token) vctPro.elementAt(s - 1)).getToknum() == 1) {
							Token tokPrev = (Token) vctPro.elementAt(s - 2);
							String word = tokPrev.getWord() + token.getWord();
							boolean removeDot = false;
							// a doubled quote split over the continuation:
							// the literal is rebuilt from the raw line
							if ((tokPrev.getToknum() == 10001)
									&& ((removeDot = tokPrev.getWord()
											.endsWith("\"") && token
											.getWord().equals("\"\"")) || (tokPrev
											.getWord().endsWith("'") && token
											.getWord().equals("''")))) {
								// A literal ending in a quote followed by a doubled quote of the
								// same kind: the text after column 8 of lineBuffer, up to and
								// including its last matching quote, is appended to the earlier
								// literal. Tokens lying wholly before that quote are then passed
								// over.
								Token tmpTok = lineTokens.getNext();
								String str = new String(lineBuffer);
								int index = 0;
								if (removeDot) {
									index = str.lastIndexOf('\"');
								} else {
									index = str.lastIndexOf('\'');
								}
								str = str.substring(8).trim();
								str = str.substring(1, removeDot ? str
										.lastIndexOf('\"') + 1 : str
										.lastIndexOf('\'') + 1);
								tokPrev.setWord(tokPrev.getWord() + str);
								boolean ok = false;
								while ((tmpTok != null)
										&& (tmpTok.getOffset() <= index)
										&& (tmpTok.getFLN() == token.getFLN())) {
									if (tmpTok.getOffset()
											+ tmpTok.getWord().length() <= index) {
										tmpTok = lineTokens.getNext();
										continue;
									}
									token = tmpTok;
									// The first token that reaches past the last quote causes the
									// rest of the line after that quote to be tokenized again into
									// a fresh list.
									str = (new String(lineBuffer)).substring(0, 72);
									if (removeDot) {
										index = str.lastIndexOf('\"');
									} else {
										index = str.lastIndexOf('\'');
									}
									str = str.substring(index + 1);
									lineTokens = new TokenList();
									tokenizer(lineTokens, new StringBuffer(
											"UU " + str), debugging);
									for (Token t = lineTokens.getFirst(); t != null; t = lineTokens
											.getNext()) {
										// Words tokenized as 10000 are looked up in
										// Token.reservedWords in upper case and get that token
										// number; unknown words become 10009.
										if (t.getToknum() == 10000) {
											if (Token.reservedWords.get(t.getWord()
													.toUpperCase()) != null) {
												t.setToknum(((Integer) Token.reservedWords
														.get(t.getWord()
																.toUpperCase()))
														.intValue());
											} else {
												t.setToknum(10009);
											}
										}
									}
									// The loop's getNext then moves past the leading word of the
									// rebuilt list, so processing continues with the re-tokenized
									// remainder.
									tmpTok = lineTokens.getFirst(); // sets the
									// correct
									// index
									ok = true;
									break;
								}
								if (ok) {
									continue;
								}
								// Steps back over the token read ahead before the quote scan, so
								// the main loop sees it again.
								if (tmpTok != null) {
									lineTokens.getPrevious(); // sets the
									// correct
									// index
								}
							}
							if ((word.equals("PIC") || word.equals("PICTURE"))) {
								vctPro.removeElementAt(s - 1); // remove the
								// dot
								tokPrev.setToknum(633); // force
								// PICTURE
								tokPrev.setWord("PICTURE");
								token = lineTokens.getNext();
								if ((token = getPicture(lineTokens,
												token)) != null) {
									addElement(vctPro, token);
									itemNum++;
									continue;
								}
								picture = true;
								continue;
							}
						}
					}
					// Plain append: unlike the addElement calls elsewhere, this path appends the
					// token directly to vctPro.
					vctPro.addElement(token);
				}
				itemNum++;
				continue;
			} // endcase default
			case 378: {
				// COPY RESOURCE returns a file that is recorded on tm, when both exist. Any other
				// COPY goes to doCopy after stepping back over the peeked token.
				Token tmpTok = lineTokens.getNext();

				if (tmpTok != null) {
					if ("RESOURCE".equals(tmpTok.getWord())) {
						File cpy = doCopyResource(lineTokens, tmpTok);
						if (cpy != null && tm != null) {
							tm.addCopyResource(cpy);
						}
						continue;
					}
					lineTokens.getPrevious();
					// When doCopy succeeds, the rest of the COPY statement is consumed up to a
					// 10006 token, reading across lines if needed.
					if (doCopy(lineTokens, token)) {
						// skip the remaining tokens of the statement
						while ((tmpTok = getNextCrossLineToken(lineTokens)) != null
								&& tmpTok.getToknum() != 10006) {
						}
					}
				} else
					error.print(6, 4, token.getFLN(), token
							.getOffset(), null, null, fileName);
				// A COPY with nothing after it on the line reports error 6 and adds nothing.
				continue;
			} // endcase COPY
			case 681: {
				setReplaceList(lineTokens, token);
				continue;
			}
			case 389: {
				// Token 389 is appended directly only right after a 497 token; otherwise it goes
				// to the shared add after the switch.
				if (vctPro != null && vctPro.size() > 0
						&& ((Token) vctPro.elementAt(vctPro.size() - 1))
								.getToknum() == 497) {
					vctPro.addElement(token);
					continue;
				}
				break;
			}
			case 415:
			case 455:
			case 728:
			case 729:
			case 730:
				// When first on the line, these tokens drop the whole line. Later on the line they
				// raise error 4, except inside an EXEC block where they are kept.
				if (itemNum > 0) {
					if (inExec) {
						addElement(vctPro, token);
						continue;
					}
					error.print(4, 4, token.getFLN(),
							token.getOffset(), null, null, fileName);
					continue;
				}
				while ((token = lineTokens.getNext()) != null) {
				}
				continue;
			// The keyword is emitted, then its picture string from the next token. If the line
			// ends first, the picture flag defers it to the next line.
			case 632:
			case 633:
				addElement(vctPro, token);
				itemNum++;
				if ((token = getPicture(lineTokens, lineTokens.getNext())) != null) {
					addElement(vctPro, token);
					itemNum++;
					continue;
				}
				picture = true; // PICTURE definition on next line.
				continue;
			case 473: {
				// Only an EXEC that starts a statement is inspected. INCLUDE and the DECLARE
				// SECTION forms consume the statement here and emit nothing.
				if (itemNum == 0) {
					inExec = true;
					Token tmpTok;
					if ((tmpTok = getNextCrossLineToken(lineTokens)) != null) {
						if (tmpTok.getWord().equalsIgnoreCase("SQL")) {
							execSql = true;
							inExecSql = true;
							if ((tmpTok = getNextCrossLineToken(lineTokens)) != null) {
								if (tmpTok.getWord().equalsIgnoreCase(
										"INCLUDE")) {
									doInclude(lineTokens, tmpTok);
									inExecSql = false;
									inExec = false;
									// Moving to the last token ends the for loop for this line.
									lineTokens.getLast(); // to skip the \n
									continue;
								} else if (tmpTok.getWord().equalsIgnoreCase(
										"BEGIN")
										|| tmpTok.getWord().equalsIgnoreCase(
												"END")) {
									if ((tmpTok = getNextCrossLineToken(lineTokens)) != null) {
										if (tmpTok.getWord().equalsIgnoreCase(
												"DECLARE")) { // DECLARE SECTION
											// ignore all
											// tokens too until
											// END-EXEC
											while ((tmpTok = getNextCrossLineToken(lineTokens)) != null
													&& tmpTok.getToknum() != 431) {
											}
											inExecSql = false; // ignore all
											// tokens
											inExec = false;
											lineTokens.getLast(); // to skip
											// the \n
											continue;
										} else {
											ungetNextCrossLineToken(lineTokens);
										}
									}
								}
								// Each unget undoes one look-ahead read, so after EXEC is added
								// the loop re-reads SQL and the following words. They then pass
								// through unchanged because inExecSql is set.
								ungetNextCrossLineToken(lineTokens);
							}
							ungetNextCrossLineToken(lineTokens);
						} else {
							ungetNextCrossLineToken(lineTokens);
						}
					}
				}
			}
				addElement(vctPro, token);
				itemNum++;
				continue;
			// Resetting itemNum makes the next token count as the first of a statement again.
			case 10005:
				addElement(vctPro, token);
				itemNum = 0;
				continue;
			case 10003: {
				Token dirTok = token;
				// A directive after other tokens on the line raises error 4 but is still
				// processed.
				if (itemNum > 0) {
					error.print(4, 4, token
							.getFLN(), token.getOffset(), null, null,
							fileName);
				}
				Token tmpTok;
				if ((token = lineTokens.getNext()) != null) {
					if (token.getToknum() == 628) {
						continue;
					}
					// Accepts SOURCE FORMAT [IS] word. FIXED=1, TERMINAL=2, FREE=3 and VARIABLE=4;
					// PREVIOUS restores the earlier format; any other word or a missing word is
					// error 100.
					if ("SOURCE".equals(token.getWord())
							&& (token = lineTokens.getNext()) != null
							&& "FORMAT".equals(token.getWord())) {
						if (((token = lineTokens.getNext()) != null && "IS"
								.equals(token.getWord()))) {
							token = lineTokens.getNext();
						}
						if (token != null) {
							if ("FIXED".equals(token.getWord())) {
								setFormat(1);
							} else if ("FREE"
									.equals(token.getWord())) {
								setFormat(3);
							} else if ("TERMINAL".equals(token
									.getWord())) {
								setFormat(2);
							} else if ("VARIABLE".equals(token
									.getWord())) {
								setFormat(4);
							} else if ("PREVIOUS".equals(token
									.getWord())) {
								resetFormat();
							} else {
								error.print(100,
										4, token
												.getFLN(), token
												.getOffset(),
										null, null,
										fileName);
							}
						} else {
							error.print(100,
									4, dirTok
											.getFLN(), dirTok
											.getOffset(),
									null, null, fileName);
						}
						continue;
					}
					if (token == null) {
						error.print(100, 4, dirTok.getFLN(), dirTok
								.getOffset(), null, null, fileName);
						continue;
					}
					// Parse errors from PreCondition are reported only outside skipped regions,
					// but the branch is pushed either way, with skip set to the negation of
					// evaluate(), so the matching END still finds it.
					if (token.getToknum() == 523) {
						if (!ignoreConditions) {
							PreCondition preCond = new PreCondition(this,
									lineTokens);
							int num = preCond.parse();
							if ((num != 0) && !skip) {
								error.print(num, 4, token.getFLN(),
										token.getOffset(), null, null,
										fileName);
							}
							if (preCond.evaluate()) {
								skipping.push(new Branch(token, false));
							} else {
								skipping.push(new Branch(token, true));
							}
						}
					} else if (token.getToknum() == 416) {
						if (!ignoreConditions) {
							// ELSE flips the top entry whatever its kind. For example, an IF that
							// evaluated false (skip true) becomes taken after ELSE.
							if (branch != null) {
								branch.skip = !branch.skip;
							} else {
								error.print(100, 4, token
										.getFLN(), token.getOffset(),
										token.getWord(), null, fileName);
							}
						}
					} else if (token.getToknum() == 432) {
						// END for an IF pops any top entry; 430 below pops only a WHEN-style
						// entry.
						if (!ignoreConditions) {
							if (branch != null) {
								skipping.pop();
							} else {
								error.print(100, 4, token
										.getFLN(), token.getOffset(),
										token.getWord(), null, fileName);
							}
						}
					} else if (token.getToknum() == 466) {
						if (!ignoreConditions) {
							// The word after EVALUATE must name a defined constant, which becomes
							// the block's eval. An unknown name is error 111 and nothing is
							// pushed.
							if ((tmpTok = lineTokens.getNext()) != null) {
								Token cond;
								if ((cond = getConstant(tmpTok.getWord())) != null) {
									skipping
											.push(new Branch(tmpTok,
													cond));
								} else {
									error
											.print(111,
													4, tmpTok
															.getFLN(),
													tmpTok
															.getOffset(),
													tmpTok.getWord(),
													null,
													fileName);
								}
							} else {
								error.print(100, 4,
										dirTok.getFLN(), dirTok
												.getOffset(), null,
										null, fileName);
							}
						}
					} else if (token.getToknum() == 430) {
						if (!ignoreConditions) {
							if ((branch != null) && (branch.eval != null)) {
								skipping.pop();
							} else {
								error.print(100, 4, token
										.getFLN(), token.getOffset(),
										token.getWord(), null, fileName);
							}
						}
					} else if (token.getToknum() == 836) {
						if (!ignoreConditions) {
							if ((branch != null) && (branch.eval != null)) {
								if ((tmpTok = lineTokens.getNext()) != null) {
									// WHEN followed by 619 is taken when no earlier WHEN matched.
									// Otherwise it is taken only when compare returns 0. For
									// example, with eval "A": WHEN "B" is skipped, WHEN "A" is
									// taken and nulls the word, and any later WHEN is skipped.
									if (tmpTok.getToknum() == 619) {
										branch.skip = (branch.eval
												.getWord() == null);
									} else {
										branch.skip = (branch.eval
												.getWord() == null)
												|| (compare(tmpTok,
														branch.eval) != 0);
									}
									if (!branch.skip) {
										branch.eval.setWord(null);
									}
								} else {
									error.print(100, 4,
											dirTok.getFLN(), dirTok
													.getOffset(),
											null, null, fileName);
								}
							} else {
								error.print(100, 4,
										token.getFLN(), token
												.getOffset(),
										token.getWord(), null,
										fileName);
							}
						}
					} else if ("PROPAGATE".equals(token.getWord())) {
						// No operand or 612 means true and 609 means false.
						if (((token = lineTokens.getNext()) != null)
								&& token.getToknum() != 612) {
							if (token.getToknum() == 609) {
								propagate = false;
							} else {
								error.print(5,
										4, token
												.getFLN(), token
												.getOffset(),
										token.getWord(),
										null, fileName);
							}
						} else {
							propagate = true;
						}
					} else if ("IMP".equals(token.getWord())) {
						if (((token = lineTokens.getNext()) != null)) {
							if ("OPTION".equals(token.getWord())) {
								if (((token = lineTokens.getNext()) != null)
										&& token.getToknum() == 10001) {
									// The literal's plain text is split on whitespace, and each
									// part is passed to ol.addOption. A null result is error 5. A
									// result of "-sp=" or "-ce=" clears a CachedFileFinder's
									// cache.
									String opt = token.getPlain();
									Token prevTok = token;
									StringTokenizer st = new StringTokenizer(
											opt);
									while (st.hasMoreTokens()) {
								    	String tkn = st.nextToken();
								    	// These two spellings, compared in lower case, also set
								    	// Pcc.hyphenRepl to '_'.
								    	if (tkn.toLowerCase(Locale.US).equals("#smfu")
												|| tkn.toLowerCase(Locale.US).equals("-no-smfu")) {
											Pcc.hyphenRepl = '_';
										}
										String msg;
										if ((msg = ol.addOption(tkn)) == null) {
											error.print(5, 4,
													token.getFLN(),
													token.getOffset(),
													tkn,
													null, fileName);
										} else if ((msg.equals("-sp=") || msg.equals("-ce="))
												&& getFileFinder() instanceof CachedFileFinder) {
											((CachedFileFinder)getFileFinder()).clearCache();
										}
									}
									// The panvalet flag, the option check, the reserved words and
									// the format are refreshed once, after all options from the
									// literal have been added.
									this.panvalet = ol.getOption("-cpanv") != null;
									ol.checkOptions();
									if (ol.hasErrors())
										error
												.print(ol
														.getErrorNum(), 4,
														prevTok.getFLN(),
														prevTok.getOffset(),
														opt, null, fileName);
									initRW(false);
									setFormat();
								} else {
									error.print(5, 4, dirTok
											.getFLN(), dirTok.getOffset(),
											dirTok.getWord(), null, fileName);
								}
								// Listeners are notified even when the OPTION operand was not a
								// literal.
								ol.notifyListChanges();
							} else if ("MARGIN-R"
									.equals(token.getWord())
									&& nextEquals(lineTokens, "IS")
									&& nextEquals(lineTokens, "AFTER")
									&& nextEquals(lineTokens, "END")
									&& nextEquals(lineTokens, "OF")
									&& nextEquals(lineTokens, "RECORD")) {
								// nextEquals consumes one word per check, so the whole phrase
								// MARGIN-R IS AFTER END OF RECORD must follow in order.
								setFormat(5);
							} else {
								error.print(5, 4,
										token.getFLN(), token
												.getOffset(),
										token.getWord(), null,
										fileName);
							}
						} else {
							error
									.print(5, 4,
											dirTok.getFLN(),
											dirTok.getOffset(),
											dirTok.getWord(),
											null, fileName);
						}
					} else if (token.getToknum() == 464) {
						// Every remaining word is joined with a trailing space into one 10026
						// token at the directive's position; for example, words A and B give "A B
						// ".
						int offset = token.getOffset();
						int fln = token.getFLN();
						String str = "";
						while ((token = lineTokens.getNext()) != null) {
							str += token.getWord() + " ";
						}
						addElement(vctPro, new Token(10026,
								str, fln, offset, fileName));
					} else if ("DEFINE".equals(token.getWord())) {
						// DEFINE takes a name (10009), an optional 280, then a literal, PARAMETER
						// or 609 (delete), then an optional 625.
						if ((token = lineTokens.getNext()) != null) {
							if (token.getToknum() != 10009) {
								error.print(100, 4, token
										.getFLN(), token.getOffset(),
										null, null, fileName);
								continue;
							}
							Token varTok = token; // name of the constant to
							// use
							Token litTok = null;
							boolean del = false; // the constant is deleted
							boolean ignore = false;
							if (((token = lineTokens.getNext()) != null)
									&& token.getToknum() == 280) {
								token = lineTokens.getNext();
							}
							if (token != null) {
								if (token.getToknum() == 10001
										|| token.getToknum() == 10002) {
									litTok = token;
								} else if (token.getToknum() == 10009) {
									if ("PARAMETER".equals(token
											.getWord())) {
										// The value comes from the runtime configuration under "."
										// plus the lower-cased name; for example, DEFINE FOO
										// PARAMETER looks up ".foo". A missing value is error 111.
										String par = Config
												.getProperty3(
														"."
																+ varTok
																		.getWord()
																		.toLowerCase(Locale.US),
														(String) null);
										if (par == null) {
											error
													.print(
															111,
															4,
															token
																	.getFLN(),
															token
																	.getOffset(),
															varTok
																	.getWord()
																	+ " PARAMETER",
															null,
															fileName);
										} else {
											litTok = new Token(token);
											litTok.setWord(par);
										}
									} else {
										error.print(
												100,
												4,
												dirTok
														.getFLN(),
												dirTok
														.getOffset(),
												null,
												null,
												fileName);
									}
								} else if (token.getToknum() == 609) {
									del = true;
								} else {
									error
											.print(
													100,
													4,
													dirTok
															.getFLN(),
													dirTok
															.getOffset(),
													null,
													null,
													fileName);
								}
								// A trailing 625 forces the define or delete; any other following
								// token is stepped back.
								if ((token = lineTokens.getNext()) != null) {
									if (token.getToknum() == 625) {
										ignore = true;
									} else { // returns at the right place
										lineTokens.getPrevious();
									}
								}
								// Without 625, deleting an undefined name is error 111, and
								// redefining a name to a value that compares unequal is error 157;
								// the same value is accepted again.
								if (litTok != null || del) {
									if (ignore) {
										if (del) {
											removeConstant(varTok);
										} else {
											addPreProcConstant(varTok, litTok);
										}
									} else {
										Token cons = getConstant(varTok);
										if (del) {
											if (cons != null) {
												removeConstant(varTok);
											} else {
												error
														.print(
																111,
																4,
																dirTok
																		.getFLN(),
																dirTok
																		.getOffset(),
																varTok
																		.getWord(),
																null,
																fileName);
											}
										} else {
											if (cons == null
													|| compare(cons, litTok) == 0) {
												addPreProcConstant(varTok,
														litTok);
											} else {
												error
														.print(
																157,
																4,
																dirTok
																		.getFLN(),
																dirTok
																		.getOffset(),
																varTok
																		.getWord(),
																null,
																fileName);
											}
										}
									}
								}
							} else {
								error
										.print(100,
												4,
												dirTok
														.getFLN(),
												dirTok
														.getOffset(),
												null,
												null,
												fileName);
							}
						} else {
							error.print(100, 4, dirTok
									.getFLN(), dirTok.getOffset(), null,
									null, fileName);
						}
					} else if ("SET".equals(token.getWord())) {
						// Three SET forms: 368 name followed by value or (value) defines a
						// constant, with the same conflict rule as DEFINE; name or literal
						// followed by value or (value) goes to ol.setProperty; 595 name calls
						// setProperty with a null value.
						boolean isSet = true;
						Token env_left = null;
						Token env_right = null;
						// The start index lets showIgnoredDirectiveMessage report the directive
						// from its beginning.
						int idx = lineTokens.getCurrentIndex();
						if (((token = lineTokens.getNext()) != null)
								&& token.getToknum() == 368
								&& (token = lineTokens.getNext()) != null) {
							if (token.getToknum() == 10009) {
								env_left = token;
								if ((token = lineTokens.getNext()) != null) {
									if (token.getToknum() == 40) {
										if ((token = lineTokens
												.getNext()) != null
												&& token.getToknum() == 10002) {
											env_right = token;
											if (!((token = lineTokens
													.getNext()) != null && token
													.getToknum() == 41)) {
												env_right = null;
											}
										}
									} else if (token.getToknum() == 10002
											|| token.getToknum() == 10001) {
										env_right = token;
									}
									if (env_right != null) {
										Token val = getConstant(env_left);
										if (val == null
												|| compare(val, env_right) == 0) {
											addPreProcConstant(env_left,
													env_right);
										} else {
											isSet = false;
											error
													.print(
															157,
															4,
															dirTok
																	.getFLN(),
															dirTok
																	.getOffset(),
															env_left
																	.getWord(),
															null,
															fileName);
										}
									} else {
										isSet = false;
										error.print(100, 4, dirTok.getFLN(),
														dirTok.getOffset(), null, null, fileName);
									}
								} else {
									isSet = false;
									error.print(100, 4, dirTok.getFLN(),
													dirTok.getOffset(), null, null, fileName);
								}
							} else {
								isSet = false;
								error.print(100, 4, token
										.getFLN(), token.getOffset(),
										null, null, fileName);
							}
						} else if ((token != null)
								&& (token.getToknum() == 10009 || token
										.getToknum() == 10001)) {
							env_left = token;
							if ((token = lineTokens.getNext()) != null) {
								if (token.getToknum() == 40) {
									if ((token = lineTokens.getNext()) != null) {
										switch (token.getToknum()) {
										case 479:
										case 806:
										case 10001:
										case 10002:
											env_right = token;
											if ((token = lineTokens.getNext()) == null
													|| token.getToknum() != 41) {
												env_right = null;
											}
											break;
										default:
											break;
										}
									}
								} else {
									switch (token.getToknum()) {
									case 479:
									case 806:
									case 10001:
									case 10002:
										env_right = token;
										break;
									default:
										break;
									}
								}
								if (env_right != null) {
									ol.setProperty(env_left, env_right, format);
								} else {
									isSet = false;
									showIgnoredDirectiveMessage(dirTok,
											lineTokens, idx);
								}
							} else {
								isSet = false;
								showIgnoredDirectiveMessage(dirTok,
										lineTokens, idx);
							}
						} else {
							if ((token != null)
									&& token.getToknum() == 595
									&& ((token = lineTokens.getNext()) != null)
									&& (token.getToknum() == 10009 || token
											.getToknum() == 10001)) {
								ol.setProperty(token, null, format);
							} else {
								isSet = false;
								showIgnoredDirectiveMessage(dirTok,
										lineTokens, idx);
							}
						}
						// After a successful SET a following 10006 token is consumed; any other
						// token is stepped back.
						if (isSet && (token = lineTokens.getNext()) != null) {
							if (token.getToknum() != 10006) {
								lineTokens.getPrevious();
							}
						}
					} else {
						error.print(5, 4, token.getFLN(), token
								.getOffset(), token.getWord(), null, fileName);
					}
				} else {
					error.print(5, 4, dirTok.getFLN(), dirTok
							.getOffset(), dirTok.getWord(), null, fileName);
				}
				continue;
			}
			}
			// Outside format 3, a 10006 following the token is emitted at once. Following
			// cross-line tokens at offset 4 or more are then read past, and itemNum is reset.
			addElement(vctPro, token);
			itemNum++;
			if (getFormat() != 3) {
				if ((token = getNextCrossLineToken(lineTokens, false, false)) != null) {
					if ((token.getToknum() == 10006)) {
						addElement(vctPro, token);
						itemNum++;
						while ((token = getNextCrossLineToken(lineTokens, false, false)) != null
								&& token.getOffset() >= 4) {
						}
						itemNum = 0;
					}
					ungetNextCrossLineToken(lineTokens);
				}
			}
		}
		// Keeps line breaks inside an embedded SQL block, which spans several lines.
		if (inExecSql) {
			addElement(vctPro, new Token(10021, "\n", 0, 0,
					fileName));
		}
		if (vctPro != null && vctPro.size() > 0) {
			token = ((Token) vctPro.elementAt(vctPro.size() - 1));
			tokNum = token.getToknum();
			// A line ending in a 10024 token gets a double quote as that token's doc.
			if (tokNum == 10024) {
				token.doc = "\"";
			}
			if (!programStarted) {
				programStarted = true;
			}
		}
		return 1;
	}

}
