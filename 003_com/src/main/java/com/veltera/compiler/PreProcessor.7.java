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

	private char[] lineBuffer = new char[513];
	private byte debugListing;
	private boolean ignoreConditions;
	private String fileName;
	private File file;
	private PreProcessor copy;
	private boolean copyOpen;
	private int format;
	private boolean execSql;
	private boolean inExecSql;
	private boolean inReplace;
	private boolean inExec;
	private Errors error;
	private final OptionList ol;
	boolean[] compFlags = new boolean[5];
	private boolean propagate;
	private boolean picture;
	private final Stack skipping;
	private boolean panvalet;
	private boolean programStarted;

	/**
	 * Branches of the conditional compiler directives.
	 */
	private static class Branch {
		Token directive, eval; // the IF or WHEN directive, and if not null the constant it evaluates to.
		boolean skip;

		Branch(Token tok, boolean s) {
			directive = tok;
			skip = s;
		}

		Branch(Token tok, Token e) {
			directive = tok;
			eval = e;
		}

		@Override
		public String toString() {
			if (eval == null)
				return ">>IF   line " + directive.getFLN();
			else
				return ">>WHEN line " + directive.getFLN() + ", cond=" + eval;
		}
	}

	/**
	 * Reads the next source line, handles the compiler directives it holds and adds its tokens to the vector.
	 * 
	 * @return -1 when there are no more lines
	 */
	int getLine(Vector tokens, TokenManager manager) {
		int elementCnt = 0;
		// An open COPY file feeds lines until it runs out. Only then is it closed, with a close
		// marker when compFlags[4] is set, and the reading goes back to this file in the same
		// call.
		if (copy != null) {
			if (copyOpen) {
				if (tokens != null && compFlags[4]) {
					Token token = new Token(10027, (debugListing == 0) ? ("open " + copy.fileName) : "", 0,
							0, copy.fileName);
					token.setFileIndex(copy.index());
					addElement(tokens, token);
				}
				copyOpen = false;
			}
			int i;
			if ((i = copy.getLine(tokens, manager)) >= 0)
				return i;
			else {
				copy.fileFooter();
				copy.closeSource();
				if (tokens != null && compFlags[4]) {
					Token token = new Token(10028, (debugListing == 0) ? ("close " + copy.fileName) : "",
							0, 0, copy.fileName);
					token.setFileIndex(copy.index());
					addElement(tokens, token);
				}
				copy = null;
			}
		}
		Branch branch = skipping.isEmpty() ? null : (Branch) skipping.peek();
		boolean skip = false;
		boolean debug = false;
		Pcc currentPcc = null;
		if (manager != null) {
			debug = manager.debuggingMode;
			currentPcc = manager.getCurrentPcc();
		}
		// The current line is skipped when any open branch on the stack is skipping, not just the
		// innermost, so a true >>IF nested inside a false one stays skipped.
		if (branch != null)
			for (int i = skipping.size() - 1; i >= 0 && !skip; i--)
				skip = ((Branch) skipping.elementAt(i)).skip;
		StringBuffer line = new StringBuffer();
		TokenList toklist;
		if ((toklist = getTokenizedLine(line, debug)) == null)
			return -1;
		line.delete(0, line.length());
		// While skipping, a line counts as read (returns 1) unless it starts with the directive
		// marker 10003 followed by one of the conditional directive tokens; every other line is
		// dropped before any tokenizing side effect such as COPY or REPLACE can happen.
		if (skip && !isDebugListing()) {
			// while skipping, only the directives that may end or switch the skipped block are read
			if (toklist.getItemNum() < 2)
				return 1;
			Token token = toklist.getFirst();
			if (token == null || token.getToknum() != 10003)
				return 1;
			token = toklist.getNext();
			if (token == null)
				return 1;
			switch (token.getToknum()) {
			case 418:
			case 432:
			case 434:
			case 468:
			case 525:
			case 811:
				break;
			default:
				return 1;
			}
		}
		Token token = toklist.getFirst();
		// A PICTURE whose string did not fit on the previous line left the picture flag set, so
		// the first token of this line is taken as the picture string, unless the line is a "*>"
		// comment starting at offset 0.
		if (picture && token != null && token.getToknum() != 10003) {
			if (token.getOffset() == 0 && token.getWord().charAt(0) == '*' && token.getWord().charAt(1) == '>') {
				return 0;
			}
			if ((token = getPicture(toklist, token)) != null) {
				addElement(tokens, token);
				elementCnt++;
				picture = false;
				token = toklist.getNext();
			}
		}
		for (; token != null; token = toklist.getNext()) {
			if (isDebugListing()) {
				switch (token.getToknum()) {
				case 379:
				case 683:
				case 10003:
				case 10004:
					break;
				case 475: {
					// an EXEC SQL INCLUDE is processed, any other EXEC is just copied
					int pos = toklist.getCurrentIndex();
					boolean execInclude = false;
					Token token1 = getNextCrossLineToken(toklist);
					if (token1 != null && token1.getWord().equals("SQL")) {
						Token token2 = getNextCrossLineToken(toklist);
						if (token2 != null && token2.getWord().equals("INCLUDE")) {
							execInclude = true;
							elementCnt = 0;
						}
					}
					token = toklist.getAt(pos);
					if (execInclude)
						break;
					addElement(tokens, token);
					elementCnt++;
					continue;
				}
				default:
					addElement(tokens, token);
					elementCnt++;
					continue;
				}
			}
			if (inExecSql) {
				addElement(tokens, token);
				elementCnt++;
				if (token.getToknum() == 433) {
					inExecSql = false;
					inExec = false;
				}
				continue;
			}
			switch (token.getToknum()) {
			case 285:
			case 391:
			case 539:
			case 681:
			case 712:
				break;
			case 316:
			case 653:
				// Before any program token has been emitted, a line that starts with 316 or 653 is
				// dropped whole. Otherwise control falls through into the 10004 and 10006 cases.
				if (!programStarted && elementCnt == 0) {
					// discard the rest of the line
					while (toklist.getNext() != null)
						;
					continue;
				}
			case 10004:
				// Inside a REPLACE, 10004 is unread so setReplaceList reads it as part of the
				// replace list; 10006 just ends the REPLACE. Both fall through to the default case
				// when not replacing.
				if (inReplace) {
					// just unread the token and finish the replace.
					ungetNextCrossLineToken(toklist);
					setReplaceList(toklist, token);
					continue;
				}
			case 10006:
				if (inReplace) {
					setInReplace(false);
					continue;
				}
			default:
				if (tokens != null) {
					int ind = 0;
					// A token numbered 1 between two tokens means the previous token is continued
					// on this line; its word is joined with the current one to rebuild a split
					// literal or a split PIC/PICTURE keyword.
					if ((ind = tokens.size()) >= 2 && ((Token) tokens.elementAt(ind - 1)).getToknum() == 1) {
						Token prevtok = (Token) tokens.elementAt(ind - 2);
						String mysb = prevtok.getWord() + token.getWord();
						boolean quotpck = false;
						boolean virgpck = prevtok.getToknum() == 10001
								&& (prevtok.getWord().endsWith("'") && token.getWord().equals("''"));
						// A literal ending in a quote followed by a doubled quote of the same kind
						// means the literal goes on. The rest up to the last quote of that kind is
						// taken from the raw line buffer, skipping the first 8 columns.
						if (prevtok.getToknum() == 10001
								&& ((quotpck = prevtok.getWord().endsWith("\"") && token.getWord().equals("\"\""))
										|| virgpck)) {
							// a doubled quote: the literal goes on, take the rest of it from the line buffer
							Token tmptok = toklist.getNext();
							String tmpstr = new String(lineBuffer);
							int ind2 = (quotpck) ? tmpstr.lastIndexOf('"') : tmpstr.lastIndexOf('\'');
							String mysb2 = tmpstr.substring(8).trim();
							String mysb3 = mysb2.substring(1, (quotpck) ? mysb2.lastIndexOf('"') + 1
									: mysb2.lastIndexOf('\'') + 1);
							prevtok.setWord(prevtok.getWord() + mysb3);
							boolean endLit = false;
							// Tokens that lie wholly before the closing quote are already part of
							// the rebuilt literal and are skipped; the first token that reaches
							// past it starts a fresh tokenizing of the text after that quote.
							while (tmptok != null && tmptok.getOffset() <= ind2
									&& tmptok.getFLN() == token.getFLN()) {
								if (tmptok.getOffset() + tmptok.getWord().length() <= ind2) {
									tmptok = toklist.getNext();
									continue;
								} else {
									token = tmptok;
									// tokenize again what follows the literal in the line buffer
									tmpstr = new String(lineBuffer);
									// Only the first 72 columns of the buffer are used here. The
									// "UU " prefix gives the tokenizer a leading word, and words
									// that come back as 10000 are mapped to reserved word numbers
									// or to 10009.
									tmpstr = tmpstr.substring(0, 72);
									tmpstr = tmpstr.substring((quotpck) ? tmpstr.lastIndexOf('"') + 1
											: tmpstr.lastIndexOf('\'') + 1);
									toklist = new TokenList();
									tokenizer(toklist, new StringBuffer("UU " + tmpstr), debug);
									tmptok = toklist.getFirst();
									while (tmptok != null) {
										if (tmptok.getToknum() == 10000) {
											if (Token.reservedWords.get((tmptok.getWord().toUpperCase())) != null) {
												tmptok
														.setToknum(((Integer) (Token.reservedWords
																.get((tmptok.getWord().toUpperCase())))).intValue());
											} else { // not found
												tmptok.setToknum(10009);
											}
										}
										tmptok = toklist.getNext();
									}
									toklist.getFirst();
									endLit = true;
									break;
								}
							}
							if (endLit) {
								// jump to next
								continue;
							} else if (tmptok != null) {
								// No token crossed the closing quote, so the last one read is
								// unread to keep the list position on the token after the literal.
								toklist.getPrevious();
							}
						}
						// A PIC or PICTURE split across a continuation is merged into the previous
						// token, and the continuation marker is removed from the vector before the
						// picture string is read.
						if (mysb.equals("PIC") || mysb.equals("PICTURE")) {
							tokens.removeElementAt(ind - 1);
							prevtok.setToknum(635);
							prevtok.setWord("PICTURE");
							Token pic;
							if ((pic = getPicture(toklist, toklist.getNext())) != null) {
								addElement(tokens, pic);
								elementCnt++;
								continue;
							} else {
								picture = true;
								continue;
							}
						}
					}
					tokens.addElement(token);
				}
				elementCnt++;
				continue;
			case 379: {
				Token next;
				if ((next = toklist.getNext()) != null) {
					if ("RESOURCE".equals(next.getWord())) {
						// A copy resource resolves to a file that the manager records; it is not
						// read as source.
						File file = doCopyResource(toklist, next);
						if (file != null && manager != null) {
							manager.addCopyResource(file);
						}
					} else {
						toklist.getPrevious();
						// When doCopy reports success, the tokens up to the statement end (10006)
						// are consumed, even across lines, so they never reach the vector.
						if (doCopy(toklist, token)) {
							// skip the rest of the statement
							do {
								next = getNextCrossLineToken(toklist);
							} while (next != null && next.getToknum() != 10006);
						}
					}
				} else
					error.print(6, 4, token.getFLN(), token.getOffset(), null, null, fileName);
				continue;
			}
			case 390:
				// A 390 right after a 499 is always kept as a plain token, however it would be
				// handled otherwise.
				if (tokens != null && tokens.size() > 0
						&& ((Token) tokens.elementAt(tokens.size() - 1)).getToknum() == 499) {
					tokens.addElement(token);
					continue;
				}
				break;
			case 417:
			case 457:
			case 730:
			case 731:
			case 732:
				// Inside a statement these tokens are passed on only within an EXEC block;
				// otherwise an error is reported. At the start of a statement, the rest of the
				// line is ignored.
				if (elementCnt > 0) {
					if (inExec)
						addElement(tokens, token);
					else
						error.print(4, 4, token.getFLN(), token.getOffset(), null, null, fileName);
				} else {
					while (toklist.getNext() != null)
						;
				}
				continue;
			case 475: {
				// EXEC SQL INCLUDE and EXEC SQL BEGIN/END DECLARE are consumed here,
				// any other EXEC is passed on.
				if (elementCnt == 0) {
					inExec = true;
					Token next;
					if ((next = getNextCrossLineToken(toklist)) != null) {
						if (next.getWord().equalsIgnoreCase("SQL")) {
							execSql = true;
							inExecSql = true;
							Token next1;
							if ((next1 = getNextCrossLineToken(toklist)) != null) {
								if (next1.getWord().equalsIgnoreCase("INCLUDE")) {
									// An INCLUDE is expanded by doInclude, and the line is ended
									// with getLast because the included text replaces the
									// statement.
									doInclude(toklist, next1);
									inExecSql = false;
									inExec = false;
									toklist.getLast();
									continue;
								} else if ((next1.getWord().equalsIgnoreCase("BEGIN")
										|| next1.getWord().equalsIgnoreCase("END"))) {
									Token next2;
									if ((next2 = getNextCrossLineToken(toklist)) != null) {
										if (next2.getWord().equalsIgnoreCase("DECLARE")) {
											// skip the declaration up to END-EXEC
											do {
												next2 = getNextCrossLineToken(toklist);
											} while (next2 != null && next2.getToknum() != 433);
											inExecSql = false;
											inExec = false;
											toklist.getLast();
											continue;
										} else {
											ungetNextCrossLineToken(toklist);
											ungetNextCrossLineToken(toklist);
											ungetNextCrossLineToken(toklist);
											addElement(tokens, token);
											elementCnt++;
											continue;
										}
									} else {
										ungetNextCrossLineToken(toklist);
										ungetNextCrossLineToken(toklist);
										addElement(tokens, token);
										elementCnt++;
										continue;
									}
								} else {
									ungetNextCrossLineToken(toklist);
									ungetNextCrossLineToken(toklist);
									addElement(tokens, token);
									elementCnt++;
									continue;
								}
							} else {
								ungetNextCrossLineToken(toklist);
								addElement(tokens, token);
								elementCnt++;
								continue;
							}
						} else {
							ungetNextCrossLineToken(toklist);
							addElement(tokens, token);
							elementCnt++;
							continue;
						}
					} else {
						addElement(tokens, token);
						elementCnt++;
						continue;
					}
				} else {
					addElement(tokens, token);
					elementCnt++;
					continue;
				}
			}
			case 634:
			case 635: {
				addElement(tokens, token);
				elementCnt++;
				Token pic;
				if ((pic = getPicture(toklist, toklist.getNext())) != null) {
					addElement(tokens, pic);
					elementCnt++;
				} else {
					picture = true;
				}
				continue;
			}
			case 683:
				setReplaceList(toklist, token);
				continue;
			case 10003: {
				Token token1 = token;
				// A directive must open its line; one that follows other tokens is reported but is
				// still run.
				if (elementCnt > 0)
					error.print(4, 4, token.getFLN(), token.getOffset(), null, null, fileName);
				Token token2 = token;
				if ((token = toklist.getNext()) != null) {
					if (token.getToknum() == 630)
						continue;
					if ("SOURCE".equals(token.getWord()) && (token = toklist.getNext()) != null
							&& "FORMAT".equals(token.getWord())) {
						if ((token = toklist.getNext()) != null && "IS".equals(token.getWord())) {
							token = toklist.getNext();
						}
						if (token != null) {
							if ("FIXED".equals(token.getWord())) {
								setFormat(1);
							} else if ("FREE".equals(token.getWord())) {
								setFormat(3);
							} else if ("TERMINAL".equals(token.getWord())) {
								setFormat(2);
							} else if ("VARIABLE".equals(token.getWord())) {
								setFormat(4);
							} else if ("PREVIOUS".equals(token.getWord())) {
								resetFormat();
							} else {
								error.print(100, 4, token.getFLN(), token.getOffset(), null, null, fileName);
							}
						} else {
							error.print(100, 4, token1.getFLN(), token1.getOffset(), null, null, fileName);
						}
						continue;
					}

					if (token.getToknum() == 525) { // >>IF
						if (!ignoreConditions) {
							PreCondition pc = new PreCondition(this, toklist, currentPcc);
							int e;
							// A parse error inside a skipped block is not reported, because that
							// text is not compiled. Evaluation still pushes a branch so the
							// matching >>END-IF stays paired.
							if ((e = pc.parse()) != 0 && !skip) {
								error.print(e, 4, token.getFLN(), token.getOffset(), null, null, fileName);
							}
							if (pc.evaluate()) {
								skipping.push(new Branch(token, false));
							} else {
								skipping.push(new Branch(token, true));
							}
						}
						continue;
					}
					if (token.getToknum() == 418) { // >>ELSE
						if (!ignoreConditions) {
							if (branch == null)
								error.print(100, 4, token.getFLN(), token.getOffset(), token.getWord(), null,
										fileName);
							else
								branch.skip = !branch.skip;
						}
						continue;
					}
					if (token.getToknum() == 434) { // >>END-IF
						if (!ignoreConditions) {
							if (branch == null)
								error.print(100, 4, token.getFLN(), token.getOffset(), token.getWord(), null,
										fileName);
							else
								skipping.pop();
						}
						continue;
					}
					if (token.getToknum() == 468) { // >>EVALUATE
						if (!ignoreConditions) {
							if ((token = toklist.getNext()) != null) {
								Token evalTok;
								// The EVALUATE subject must be a defined constant. Without one, no
								// branch is pushed, so the WHEN and END-EVALUATE that follow are
								// reported as errors.
								if ((evalTok = getConstant(token.getWord(), currentPcc)) != null)
									skipping.push(new Branch(token, evalTok));
								else
									error.print(111, 4, token.getFLN(), token.getOffset(), token.getWord(), null,
											fileName);
							} else
								error.print(100, 4, token1.getFLN(), token1.getOffset(), null, null, fileName);
						}
						continue;
					}
					if (token.getToknum() == 432) { // >>END-EVALUATE
						if (!ignoreConditions) {
							if (branch != null && branch.eval != null) {
								skipping.pop();
							} else {
								error.print(100, 4, token.getFLN(), token.getOffset(), token.getWord(), null,
										fileName);
							}
						}
						continue;
					}
					if (token.getToknum() == 811) { // >>WHEN
						if (!ignoreConditions) {
							if (branch != null && branch.eval != null) {
								Token next;
								if ((next = toklist.getNext()) != null) {
									// 621 is the catch-all WHEN. It matches only while the value
									// has not been cleared, so it runs only when no earlier WHEN
									// matched.
									if (next.getToknum() == 621) {
										branch.skip = branch.eval.getWord() == null;
									} else
										branch.skip = (branch.eval.getWord() == null || compare(next, branch.eval) != 0);
									// a matched branch clears the value, so no later WHEN matches again
									if (!branch.skip)
										branch.eval.setWord(null);
								} else {
									error.print(100, 4, token1.getFLN(), token1.getOffset(), null, null, fileName);
								}
							} else
								error.print(100, 4, token.getFLN(), token.getOffset(), token.getWord(), null,
										fileName);
						}
						continue;
					}
					if ("PROPAGATE".equals(token.getWord())) {
						if ((token = toklist.getNext()) != null) {
							if (token.getToknum() == 614) {
								propagate = true;
							} else {
								if (token.getToknum() != 611) {
									error.print(5, 4, token.getFLN(), token.getOffset(), token.getWord(), null,
											fileName);
								} else {
									propagate = false;
								}
							}
						} else {
							propagate = true;
						}
						continue;
					}
					if ("IMP".equals(token.getWord())) {
						if ((token = toklist.getNext()) != null) {
							if ("OPTION".equals(token.getWord())) {
								if ((token = toklist.getNext()) != null && token.getToknum() == 10001) {
									final String opt = token.getPlain();
									StringTokenizer st = new StringTokenizer(opt);
									while (st.hasMoreTokens()) {
										String op = st.nextToken();
										// Either spelling of the smfu option changes the global
										// Pcc separators before the option is added to the list.
										if (op.toLowerCase(Locale.US).equals("#smfu") 
											|| op.toLowerCase(Locale.US).equals("-no-smfu") ) {
											Pcc.hyphenRepl='_';
											Pcc.identifierSep='$';
										}
										String opar = ol.addOption(op);
										if (opar == null) {
											error.print(5, 4, token.getFLN(), token.getOffset(), op, null,
													fileName);
										} else if (opar.equals("-sp=") || opar.equals("-ce=")) {
											// the search paths changed, so the cached lookups are stale
											if (getFileFinder() instanceof CachedFileFinder) {
												((CachedFileFinder)getFileFinder()).clearCache();
											}
										}
									}
									// After options change, the option list is checked again,
									// reserved words are rebuilt and the source format is
									// reapplied, so later lines use the new settings.
									panvalet = ol.getOption("-cpanv") != null;
									ol.checkOptions(false);
									if (ol.hasErrors()) {
										error.print(ol.getErrorNum(), 4, token.getFLN(), token.getOffset(),
												opt, null, fileName);
									}
									initRW(false);
									setFormat();
								} else {
									error.print(5, 4, (token != null ? token : token1).getFLN(), token1.getOffset(),
											token1.getWord(), null, fileName);
								}
								// Listeners are told of changes even when the option literal was
								// missing.
								ol.notifyListChanges();
								continue;
							} else if ("MARGIN-R".equals(token.getWord()) && nextEquals(toklist, "IS")
									&& nextEquals(toklist, "AFTER") && nextEquals(toklist, "END")
									&& nextEquals(toklist, "OF") && nextEquals(toklist, "RECORD")) {
								setFormat(5);
								continue;
							}
							error.print(5, 4, token.getFLN(), token.getOffset(), token.getWord(), null,
									fileName);
							continue;
						}
						error.print(5, 4, token1.getFLN(), token1.getOffset(), token1.getWord(), null, fileName);
						continue;
					}
					if (token.getToknum() == 466) {
						// the rest of the line goes into a single token
						int offset_i = token.getOffset();
						int line_i = token.getFLN();
						String _fileName = "";
						while ((token = toklist.getNext()) != null) {
							_fileName += token.getWord() + " ";
						}
						Token token_i = new Token(10026, _fileName, line_i, offset_i, fileName);
						addElement(tokens, token_i);
						continue;
					}
					if ("DEFINE".equals(token.getWord())) {
						if ((token = toklist.getNext()) != null) {
							if (token.getToknum() == 10009) {
								Token paramToken = token;
								Token constToken = null;
								boolean undef = false;
								boolean equal = false;
								// An optional 280 between the name and the value is skipped.
								if ((token = toklist.getNext()) != null && token.getToknum() == 280)
									token = toklist.getNext();
								if (token != null) {
									switch (token.getToknum()) {
									case 10001:
									case 10002:
										constToken = token;
										break;
									case 10009:
										if ("PARAMETER".equals(token.getWord())) { // value is taken from a parameter
											// With PARAMETER, the value comes from the runtime
											// configuration key made of "." and the lower-cased
											// name; if it is not set, error 111 is reported and
											// nothing is defined.
											String value = Config.a(
													"." + paramToken.getWord().toLowerCase(Locale.US), (String) null);
											if (value == null) {
												error.print(111, 4, token.getFLN(), token.getOffset(),
														paramToken.getWord() + " PARAMETER", null, fileName);
											} else {
												constToken = new Token(token);
												constToken.setWord(value);
											}
										} else {
											error.print(100, 4, token1.getFLN(), token1.getOffset(), null, null,
													fileName);
										}
										break;
									case 611:
										undef = true;
										break;
									default:
										error.print(100, 4, token1.getFLN(), token1.getOffset(), null, null,
												fileName);
										break;
									}
									if ((token = toklist.getNext()) != null) {
										if (token.getToknum() == 627) {
											equal = true;
										} else {
											toklist.getPrevious();
										}
									}
									// An invalid value was already reported, so nothing is
									// defined.
									if (constToken == null && !undef) {
										continue;
									}
									// Without TO (627), redefining a constant to a different value
									// is error 157 and undefining an unknown one is error 111.
									// With TO, the value is replaced or removed without any check.
									if (!equal) { // it was not followed by TO
										Token promptTok = getConstant(paramToken, currentPcc);
										if (undef) {
											if (promptTok == null) {
												error.print(111, 4, token1.getFLN(), token1.getOffset(),
														paramToken.getWord(), null, fileName);
											} else
												removeConstant(paramToken, currentPcc);
										} else {
											if (promptTok != null && compare(promptTok, constToken) != 0) {
												error.print(157, 4, token1.getFLN(), token1.getOffset(),
														paramToken.getWord(), null, fileName);
											} else
												addPreProcConstant(paramToken, constToken);
										}
									} else { // it was followed by TO
										if (undef)
											removeConstant(paramToken, currentPcc);
										else
											addPreProcConstant(paramToken, constToken);
									}
								} else {
									error.print(100, 4, token1.getFLN(), token1.getOffset(), null, null, fileName);
								}
							} else {
								error.print(100, 4, token.getFLN(), token.getOffset(), null, null, fileName);
							}
						} else {
							error.print(100, 4, token1.getFLN(), token1.getOffset(), null, null, fileName);
						}
						continue;
					}
					if ("SET".equals(token.getWord())) {
						int pos = toklist.getCurrentIndex();
						boolean valid = true;
						// After 369, only a name followed by a number, or by a number in
						// parentheses (40 ... 41), or by a literal is accepted. A value that
						// conflicts with one already defined is error 157.
						if ((token = toklist.getNext()) != null && token.getToknum() == 369
								&& (token = toklist.getNext()) != null) {
							if (token.getToknum() == 10009) {
								Token propToken = token;
								Token valToken = null;
								if ((token = toklist.getNext()) != null) {
									if (token.getToknum() == 40) {
										if ((token = toklist.getNext()) != null
												&& (token.getToknum() == 10002)) {
											valToken = token;
											if ((token = toklist.getNext()) == null || token.getToknum() != 41)
												valToken = null;
										}
									} else if (token.getToknum() == 10002
											|| token.getToknum() == 10001) {
										valToken = token;
									}
									if (valToken != null) {
										Token promptTok = getConstant(propToken, currentPcc);
										if (promptTok != null && compare(promptTok, valToken) != 0) {
											valid = false;
											error.print(157, 4, token1.getFLN(), token1.getOffset(),
													propToken.getWord(), null, fileName);
										} else {
											addPreProcConstant(propToken, valToken);
										}
									} else {
										valid = false;
										error.print(100, 4, token1.getFLN(), token1.getOffset(), null, null, fileName);
									}
								} else {
									valid = false;
									error.print(100, 4, token1.getFLN(), token1.getOffset(), null, null, fileName);
								}
							} else {
								valid = false;
								error.print(100, 4, token.getFLN(), token.getOffset(), null, null, fileName);
							}
						} else if (token != null && (token.getToknum() == 10009
								|| token.getToknum() == 10001)) {

							Token valToken = null;
							Token propToken = token;
							if ((token = toklist.getNext()) != null) {
								if (token.getToknum() == 40) {
									if ((token = toklist.getNext()) != null) {
										switch (token.getToknum()) {
										case 481:
										case 781:
										case 10001:
										case 10002:
											valToken = token;
											if ((token = toklist.getNext()) == null || token.getToknum() != 41)
												valToken = null;
											break;
										default:
											break;
										}
									}
								} else {
									switch (token.getToknum()) {
									case 481:
									case 781:
									case 10001:
									case 10002:
										valToken = token;
										break;
									default:
										break;
									}
								}
								if (valToken != null) {
									if (propToken.getToknum() == 10009
											&& propToken.getWord().equals("SOURCEFORMAT")) {
										// SOURCEFORMAT takes a quoted literal; the outer quotes
										// are stripped, so "'FREE'" selects format 3. A name is
										// rejected.
										if (valToken.getToknum() == 10001) {
											String format = valToken.getWord().substring(1,
													valToken.getWord().length() - 1).toUpperCase();
											if ("FIXED".equals(format)) {
												setFormat(1);
											} else if ("FREE".equals(format)) {
												setFormat(3);
											} else if ("TERMINAL".equals(format)) {
												setFormat(2);
											} else if ("VARIABLE".equals(format)) {
												setFormat(4);
											} else if ("PREVIOUS".equals(format)) {
												resetFormat();
											} else {
												error.print(100, 4, propToken.getFLN(), propToken.getOffset(),
														null, null, fileName);
											}
										} else {
											error.print(100, 4, propToken.getFLN(), propToken.getOffset(), null,
													null, fileName);
										}
									} else {
										// Any other property is passed to the option list with the
										// current format.
										ol.setProperty(propToken, valToken, format);
									}
								} else {
									valid = false;
									showIgnoredDirectiveMessage(106, token1, toklist, pos);
								}
							} else {
								valid = false;
								showIgnoredDirectiveMessage(106, token1, toklist, pos);
							}
						} else if ((token != null && token.getToknum() == 597)
								&& ((token = toklist.getNext()) != null && (token.getToknum() == 10009
										|| token.getToknum() == 10001))) {
							ol.setProperty(token, null, format);
						} else {
							valid = false;
							showIgnoredDirectiveMessage(106, token1, toklist, pos);
						}
						// After a valid SET only a statement end (10005 or 10006) may follow; any
						// extra tokens are reported as ignored.
						if (valid && (token = toklist.getNext()) != null) {
							switch (token.getToknum()) {
							case 10005:
							case 10006:
								break;
							default:
								showIgnoredDirectiveMessage(318, token1, toklist, toklist.getCurrentIndex());
								break;
							}
						}
						continue;
					}
					error.print(5, 4, token.getFLN(), token.getOffset(), token.getWord(), null, fileName);
				} else {
					error.print(5, 4, token2.getFLN(), token1.getOffset(), token1.getWord(), null, fileName);
				}
				continue;
			}
			case 10005:
				addElement(tokens, token);
				// A 10005 resets the count, so the next token starts a new statement for the
				// start-of-statement checks.
				elementCnt = 0;
				continue;
			}
			addElement(tokens, token);
			elementCnt++;
			Token next;
			// Outside free format (3), a 10006 right after a token is emitted at once. Tokens
			// after it at offset 4 or more are dropped, and the read that stops the scan is
			// unread.
			if (getFormat() != 3 && (next = getNextCrossLineToken(toklist, false, false)) != null) {
				if (next.getToknum() == 10006) {
					addElement(tokens, next);
					elementCnt++;
					// skip the tokens that follow on the line
					while ((next = getNextCrossLineToken(toklist, false, false)) != null && next.getOffset() >= 4)
						;
					elementCnt = 0;
				}
				ungetNextCrossLineToken(toklist);
			}
		}
		// Inside EXEC SQL each source line ends with a 10021 newline token so the SQL text keeps
		// its line breaks.
		if (inExecSql) {
			addElement(tokens, new Token(10021, "\n", 0, 0, fileName));
		}
		if (tokens != null && tokens.size() > 0) {
			// A trailing 10024 gets a single double quote as its doc.
			if ((token = (Token) tokens.elementAt(tokens.size() - 1)).getToknum() == 10024) {
				token.doc = "\"";
			}
			// The first line that emits any token marks the program as started, which ends the
			// early dropping of 316 and 653 lines.
			if (!programStarted) {
				programStarted = true;
			}
		}
		return 1;
	}
}
