package com.veltera.compiler;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.rts.Config;
import java.io.File;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Handles the COPY and INCLUDE preprocessor statements: it parses their operands, builds the
 * replacement list and reads the included source.
 */
public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {

	private ReplaceList replaceList = new ReplaceList();

	// Current opened file
	private String fileName;

	private com.veltera.compiler.Errors error;

	private final OptionList ol;

	// current copy object
	private PreProcessor copy;

	private byte debugListing;

	private class ReplaceAddToBefore extends ReplaceAddTo {
		ReplaceAddToBefore(Replace t) {
			super(t);
		}

		void add(Token t) {
			replace.addToBefore(t);
		}
	}

	private class ReplaceAddToAfter extends ReplaceAddTo {
		private Token space;

		ReplaceAddToAfter(Replace t) {
			super(t);
		}

		/**
		 * A single space token is placed between consecutive after-tokens. The first token only
		 * creates the separator, so no space is put before it.
		 */
		void add(Token t) {
			if (space != null)
				replace.addToAfter(space);
			else {
				space = new Token(t);
				space.setToknum(10016);
				space.setWord(" ");
			}
			replace.addToAfter(t);
		}
	}

	/**
	 * Returns true when the statement was rejected with an error. It returns false once a copy was
	 * attempted, even if the attempt failed.
	 */
	protected boolean doCopy(TokenList tl, Token cur) {
		Token t, t1;
		String copyName = "";
		String byName = "";
		boolean suppress = false;
		// Starts from the REPLACE list currently active, so the copied text is subject to it as
		// well as to its own REPLACING.
		ReplaceList copyReplaceList = new ReplaceList(replaceList);
		boolean sourceformat = false;
		String replacingString = null;

		if ((t = getNextCrossLineToken(tl)) == null) {
			error.print(6, 4, cur
					.getFLN(), cur.getOffset(), null, null, fileName);
			return true;
		}
		t1 = t;

		String copyTmp = null;
		try {
			copyTmp = getStrLiteral(tl, t);
			if (copyTmp == null) {
				if (t1.getToknum() == 10009)
					sourceformat = true;
				copyTmp = t1.getOriginalWord();
			}
		} catch (GeneralErrorException e) {
			return true;
		}

		if ((t1 = getNextCrossLineToken(tl)) == null) {
			error.print(6, 4, cur
					.getFLN(), cur.getOffset(), null, null, fileName);
			return true;
		}
		// a name split by a period directly followed by the next word
		if (t1.getToknum() == 10006 && sourceformat) {
			int offset2 = t1.getOffset() + 1;
			Token w = tl.getNext();
			if (w != null) {
				if (w.getToknum() == 10009 && offset2 == w.getOffset()) {
					copyTmp = copyTmp + '.' + w.getOriginalWord();
					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(6,
								4, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
				} else
					t1 = tl.getPrevious();
			} else
				t1 = tl.getLast();
		}
		// A token with code 1 joins the next word onto the copy name, and that word must be a
		// plain word (10009).
		if (t1.getToknum() == 1) {
			if ((t1 = getNextCrossLineToken(tl)) == null) {
				error.print(6, 4, cur
						.getFLN(), cur.getOffset(), null, null, fileName);
				return true;
			}
			if (t1.getToknum() != 10009) {
				error.print(8, 4,
						t.getFLN(), t.getOffset(), t1.getWord(), null, fileName);
				return true;
			}
			copyTmp = copyTmp + t1.getWord();
			if ((t1 = getNextCrossLineToken(tl)) == null) {
				error.print(6, 4, cur
						.getFLN(), cur.getOffset(), null, null, fileName);
				return true;
			}
		}

		if (t1.getToknum() == 610 || t1.getToknum() == 527) {
			if ((t1 = getNextCrossLineToken(tl)) == null) {
				error.print(6, 4, cur
						.getFLN(), cur.getOffset(), null, null, fileName);
				return true;
			}
			// A quoted library name (10001) loses its first and last characters, which are the
			// quotes.
			if (t1.getToknum() == 10001)
				byName = t1.getWord().substring(1, t1.getWord().length() - 1);
			else
				byName = t1.getOriginalWord();
			if ((t1 = getNextCrossLineToken(tl)) == null) {
				error.print(6, 4, cur
						.getFLN(), cur.getOffset(), null, null, fileName);
				return true;
			}
		}

		if (t1.getToknum() == 749) {
			if ((t1 = getNextCrossLineToken(tl)) == null) {
				error.print(6, 4, cur
						.getFLN(), cur.getOffset(), null, null, fileName);
				return true;
			}
			// Token 648 is optional after 749 and is skipped when it is present.
			if (t1.getToknum() == 648) {
				if ((t1 = getNextCrossLineToken(tl)) == null) {
					error.print(6,
							4, cur.getFLN(), cur.getOffset(),
							null, null, fileName);
					return true;
				}
			}
			suppress = true;
		}
		if (t1.getToknum() != 10006 && t1.getToknum() != 684) {
			Token prev = ungetNextCrossLineToken(tl);
			// A stray word on the same line as the COPY is an error; when it sits on a later line,
			// the period is taken to be missing.
			if (prev.getFLN() == t1.getFLN()) 
			{
				error.print(8, 4,
						t1.getFLN(), t1.getOffset(), t1.getWord(), null, fileName);
				return true;
			} 
			else 
			{
				// missing period on a later line: warn and go on as if it were there
				error.print(188, 3,
						t1.getFLN(), t1.getOffset(), null, null, fileName);
				// The synthetic period has line number 0, so the look-ahead step below is skipped
				// for it.
				t1 = new Token(10006, ".", 0,0, ".");
			}
		}
		if (t1.getToknum() == 684) {
			if ((t1 = getNextCrossLineToken(tl)) == null) {
				error.print(6, 4, cur
						.getFLN(), cur.getOffset(), null, null, fileName);
				return true;
			}
			if (t1.getToknum() == 10006) {
				error.print(8, 4, t1
						.getFLN(), t1.getOffset(), t1.getWord(), null, fileName);
				return true;
			}
			// Items inherited from the enclosing REPLACE list produce a severity 2 message, and
			// the new items are then added after them.
			if (copyReplaceList.hasReplacing()) {
				error.print(223, 2, t1
						.getFLN(), t1.getOffset(), null, null, fileName);
			}
			int offset = tl.getCurrentIndex();
			do {
				Replace repl = new Replace(true);
				Token lit1 = t1;
				switch (lit1.getToknum()) {
				case 379:
					error.print(8, 4, t1.getFLN(), t1.getOffset(),
							t1.getWord(), null, fileName);
					return true;
				case 557:
				case 777: {
					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(6,
								4, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
					// If the next token is 312, the 557/777 word itself is the text to replace,
					// not a LEADING/TRAILING-style mode.
					if (t1.getToknum() == 312) {
						repl.addToBefore(new Token(lit1));
						break;
					}

					if (lit1.getToknum() == 557) {
						repl.setMode(2);
					} else {
						repl.setMode(3);
					}
					if (t1.getToknum() == 10004) {
						// Inside pseudo-text, commas are kept as tokens so that they take part in
						// matching.
						if ((t1 = getNextCrossLineToken(tl, false, false, true)) == null) {
							error.print(6,
									4, cur.getFLN(),
									cur.getOffset(), null, null, fileName);
							return true;
						}
						if (t1.getToknum() == 10004) {
							error.print(8,
									4, t1.getFLN(), t1
											.getOffset(), t1.getWord(), null, fileName);
							return true;
						}
						// Quoted literals (10001) and 10014 tokens are rejected inside this
						// partial-word pseudo-text.
						if (t1.getToknum() == 10001
								|| t1.getToknum() == 10014) {
							error.print(8,
									4, t1.getFLN(), t1
											.getOffset(), t1.getWord(), null, fileName);
							return true;
						}
						repl.addToBefore(new Token(t1));
						if ((t1 = getNextCrossLineToken(tl, false, false, true)) == null) {
							error.print(6,
									4, cur.getFLN(),
									cur.getOffset(), null, null, fileName);
							return true;
						}
						if (t1.getToknum() != 10004) {
							error.print(8,
									4, t1.getFLN(), t1
											.getOffset(), t1.getWord(), null, fileName);
							return true;
						}
					} else if (t1.getToknum() == 10001) {
						t1.setWord(t1.getWord().substring(1,
								t1.getWord().length() - 1));
						t1.setToknum(10009);
						repl.addToBefore(new Token(t1));
					} else {
						error.print(8,
								4, t1.getFLN(), t1.getOffset(),
								t1.getWord(), null, fileName);
						return true;
					}

					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(6,
								4, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
					if (t1.getToknum() != 312) {
						error.print(8,
								4, t1.getFLN(), t1.getOffset(),
								t1.getWord(), null, fileName);
						return true;
					}
					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(6,
								4, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
					if (t1.getToknum() == 10004) {
						if ((t1 = getNextCrossLineToken(tl, false, false, true)) == null) {
							error.print(6,
									4, cur.getFLN(),
									cur.getOffset(), null, null, fileName);
							return true;
						}
						if (t1.getToknum() == 10001
								|| t1.getToknum() == 10014) {
							error.print(8,
									4, t1.getFLN(), t1
											.getOffset(), t1.getWord(), null, fileName);
							return true;
						}
						// Empty pseudo-text after the replacement word is allowed, and it leaves
						// the after-list empty.
						if (t1.getToknum() != 10004) {
							repl.addToAfter(new Token(t1));
							if ((t1 = getNextCrossLineToken(tl, false, false, true)) == null) {
								error.print(6,
										4, cur.getFLN(),
										cur.getOffset(), null, null, fileName);
								return true;
							}
						}
						if (t1.getToknum() != 10004) {
							error.print(8,
									4, t1.getFLN(), t1
											.getOffset(), t1.getWord(), null, fileName);
							return true;
						}
					} else if (t1.getToknum() == 10001) {
						t1.setWord(t1.getWord().substring(1,
								t1.getWord().length() - 1));
						t1.setToknum(10009);
						repl.addToAfter(new Token(t1));
					} else {
						error.print(8,
								4, t1.getFLN(), t1.getOffset(),
								t1.getWord(), null, fileName);
						return true;
					}
					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(6,
								4, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}

					copyReplaceList.addItem(repl);
					// The 557/777 form has already read past its BY operand, so the common BY
					// handling below is skipped.
					continue;
				}
				case 10004: {
					if ((t1 = getNextCrossLineToken(tl, false, false, true)) == null) {
						error.print(6,
								4, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
					if (t1.getToknum() == 10004) {
						error.print(8,
								4, t1.getFLN(), t1.getOffset(),
								t1.getWord(), null, fileName);
						return true;
					}
					do {
						repl.addToBefore(new Token(t1));
						// Comments are kept inside pseudo-text, so a multi-line pattern keeps its
						// layout.
						if ((t1 = getNextCrossLineToken(tl, true, false, true)) == null) {
							error.print(6,
									4, cur.getFLN(),
									cur.getOffset(), null, null, fileName);
							return true;
						}
					} while (t1.getToknum() != 10004);
					repl.endBefore();
					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(6,
								4, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
					break;
				}
				default:
					if ((t1 = checkReplVarName(lit1, new ReplaceAddToBefore(repl), tl, cur)) == null)
						return true;
				}
				if (t1.getToknum() != 312) {
					error.print(8, 4, t1
							.getFLN(), t1.getOffset(), t1.getWord(), null, fileName);
					return true;
				}
				if ((t1 = getNextCrossLineToken(tl)) == null) {
					error.print(6, 4,
							cur.getFLN(), cur.getOffset(), null, null, fileName);
					return true;
				}
				if (t1.getToknum() == 10004) {
					if ((t1 = getNextCrossLineToken(tl, false, false, true)) == null) {
						error.print(6,
								4, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
					while (t1.getToknum() != 10004) {
						repl.addToAfter(new Token(t1));
						if ((t1 = getNextCrossLineToken(tl, true, false, true)) == null) {
							error.print(6,
									4, cur.getFLN(),
									cur.getOffset(), null, null, fileName);
							return true;
						}
					}
					repl.endAfter();
					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(6,
								4, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
				} else {
					Token lit2 = t1;
					if ((t1 = checkReplVarName(lit2, new ReplaceAddToAfter(repl), tl,
							cur)) == null)
						return true;
				}
				copyReplaceList.addItem(repl);
			} while (t1.getToknum() != 10006);
			int l2 = tl.getCurrentIndex();
			// rebuild the replacing text from the token codes, not the words
			StringBuffer sb = new StringBuffer();
			for (int i = offset; i <= l2; i++) {
				sb.append(((Token) (tl.getAtObject(i))).getCode());
			}
			String rs = sb.toString();
			// The token codes are joined from the start of the REPLACING clause up to the closing
			// period; the text is cut at the last '.' and trimmed, so the period and anything
			// after it are dropped.
			replacingString = rs.substring(0, rs.lastIndexOf('.')).trim();
		} else {
			if (t1.getToknum() != 10006)
				error.print(6, 4, t1
						.getFLN(), t1.getOffset(), null, null, fileName);
		}
		Token next;
		// Look-ahead is filled only for a real period. With a debug listing, text past column 72
		// (format 1) or 250 (format 4) is left unread.
		if (t1.getFLN() != 0) {
			if ((next = tl.getNext()) != null && next.getToknum() != 10005) {
				if (debugListing <= 0
						|| (!(getFormat() == 1 && next.getOffset() >= 72) && !(getFormat() == 4
								&& next.getOffset() >= 250)))
					fillLookAhead(tl, next);
			}
		}

		if (byName.length() > 0)
			byName += File.separator;

		String copyName2 = expandName(byName + copyTmp);
		int rc = readCopy(cur, copyName2, suppress, copyReplaceList);
		// An unquoted name that is not found is tried once more in upper case (Locale.US), so the
		// result does not depend on the default locale.
		if (rc != 0 && sourceformat) {
			copyName2 = expandName(byName + copyTmp.toUpperCase(Locale.US));
			rc = readCopy(cur, copyName2, suppress, copyReplaceList);
		}

		if (copy != null) {
			copy.replacingString = replacingString;
			if (replacingString != null)
				copy.replacingStringHex = Integer.toHexString(replacingString.hashCode());
		}

		if (rc != 0) {
			error.print(rc, 4, t.getFLN(), t.getOffset(),
					copyName2, null, fileName);
		}
		// Runs on both success and failure; a failed copy is still reported and the method returns
		// false.
		restoreLst(rc);
		return false;
	}

	private String expandName(String name) {
		if (ol.getOption("-sevc") == null) {
			return name;
		}
		// On Windows both '\' and '/' count as separators; the separators are kept as tokens, so
		// the path is rebuilt unchanged apart from expanded parts.
		String s1 = "\\".equals(File.separator) ? "\\/" : File.separator;
		String s2;
		StringBuffer resName = new StringBuffer();
		StringTokenizer sepName = new StringTokenizer(name, s1, true);
		while (sepName.hasMoreTokens()) {
			s2 = sepName.nextToken();
			// A part that starts with '$' is looked up in the configuration under "." plus the
			// rest in lower case, with the part itself as the default.
			if (s2.charAt(0) == '$') {
				resName.append(Config.a("." + s2.substring(1).toLowerCase(), s2));
			} else {
				resName.append(s2);
			}
		}
		return resName.toString();
	}

	private Token getNextCrossLineToken(TokenList tl) {
		return getNextCrossLineToken(tl, false, false, false);
	}

	private Token getNextCrossLineToken(TokenList tl, boolean saveComment) {
		return getNextCrossLineToken(tl, saveComment, false, false);
	}

	private Token getNextCrossLineToken(TokenList tl, boolean saveComment,
			boolean doReplace) {
		return getNextCrossLineToken(tl, saveComment, doReplace, false);
	}

	private Token getNextCrossLineToken(TokenList tl, boolean saveComment,
			boolean doReplace, boolean saveComma) {
		return getNextCrossLineToken(tl, saveComment, doReplace, saveComma, false);
	}

	private Token getNextCrossLineToken(TokenList tl, boolean saveComment,
			boolean doReplace, boolean saveComma, boolean saveEou) {
		StringBuffer sb = new StringBuffer();
		Token t;
		// A null from getNext means the list is used up, so another line is loaded; commas (44)
		// and end-of-line tokens (10005) are skipped unless the caller asks to keep them.
		while ((t = tl.getNext(saveComment)) == null
				|| (t.getToknum() == 44 && !saveComma)
				|| (t.getToknum() == 10005 && !saveEou)) {
			if (t != null)
				continue;
			sb.setLength(0);
			// When the current list runs out, the next source line is tokenized and its tokens are
			// appended to tl, so that callers can read a statement that spans several lines as one
			// stream.
			TokenList nextLine;
			// A null here means the source has no more lines, and every caller reports that as an
			// unexpected end of statement.
			if ((nextLine = getTokenizedLine(sb, -1, doReplace, false)) == null)
				return null;
			int tot = nextLine.getItemNum();
			Token nt = nextLine.getFirstWithSep();
			while (nt != null) {
				tl.addItem(nt);
				nt = nextLine.deleteCurrentWithSep();
			}
			// Steps the cursor back over the tokens just appended, so that the following getNext
			// call returns the first token of the new line.
			while (tot-- > 0)
				tl.getPreviousWithSep();
		}
		return t;
	}

	private Token ungetNextCrossLineToken(TokenList tl) {
		Token t;
		// Steps back over end-of-line tokens, so the result is the last real token before the
		// cursor, or null at the start of the list.
		while ((t = tl.getPrevious()) != null && t.getToknum() == 10005)
			;
		return t;
	}

	private void doInclude(TokenList tl, Token cur) {
		String copyName = "";
		ReplaceList rl = new ReplaceList(replaceList);
		Token t1;
		if ((t1 = getNextCrossLineToken(tl)) == null) {
			error.print(6, 4, cur
					.getFLN(), cur.getOffset(), null, null, fileName);
			return;
		}

		// A quoted name is used as written; an unquoted name is changed to upper case.
		if (t1.getToknum() == 10001)
			copyName = t1.getWord().substring(1, t1.getWord().length() - 1);
		else
			copyName = t1.getOriginalWord().toUpperCase();

		cur = t1;
		// The name must be followed by token 433; otherwise the statement is reported as
		// incomplete.
		if ((t1 = getNextCrossLineToken(tl)) == null || t1.getToknum() != 433) {
			error.print(6, 4, cur
					.getFLN(), cur.getOffset(), null, null, fileName);
			return;
		}

		int rc = readCopy(cur, copyName, false, rl);
		if (rc != 0) {
			error.print(rc, 4, t1.getFLN(), t1.getOffset(),
					copyName, null, fileName);
		}

		return;
	}

}
