/*
 * Preprocesses source text by recognising COPY and INCLUDE statements, parsing their operands and
 * opening the named copybook in a nested preprocessor. doCopy and doInclude pull tokens through
 * getNextCrossLineToken, which reads further source lines when the current token list runs out,
 * and then hand the resolved name to readCopy. readCopy folds the name's case, optionally checks
 * it against a table of include copybooks, and either creates a child preprocessor or, while a
 * child is already active, passes the request down to it. Each COPY works on its own copy of the
 * inherited replace list, so REPLACING pairs added for one copybook do not leak into the enclosing
 * file's list.
 */
package com.veltera.compiler;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.interfaces.compiler.OptionedFileFinder;
import com.veltera.rts.Config;
import com.veltera.rts.RtsUtil;
import java.io.File;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {

	/**
	 * The nested preprocessor currently reading a copybook, or null when none is active; while it
	 * is set, readCopy delegates to it instead of opening a file at this level.
	 */
	private PreProcessor copy;

	Writer lst;
	private Writer lstSave;

	private String fileName;
	
	/**
	 * Table of copybook descriptors used to filter COPY statements; when null, readCopy falls back
	 * to the reader provider's table.
	 */
	private Hashtable includeCopyBooks;

	private int format;

	private char decimalPoint = '.';
	private final OptionList ol;

	private boolean inReplace;
	private byte debugListing;

	/**
	 * Base replace list; each COPY or INCLUDE copies it and adds its own REPLACING pairs to the
	 * copy.
	 */
	private ReplaceList replaceList = new ReplaceList();
	private Errors error;

	/**
	 * Every child preprocessor created by readCopy, with no duplicates.
	 */
	private Vector children = new Vector();

	/**
	 * Returns true when parsing stopped on an error, after the error has been printed. Returns
	 * false once a read was attempted, even if the copybook could not be found; that failure is
	 * reported here rather than through the return value.
	 */
	protected boolean doCopy(TokenList tokenList, Token currToken) {

		int status;
		Token token;
		Token oldToken;
		Token nameToken;

		String libName = "";
		String name = "";
		ReplaceList replaceL = new ReplaceList(replaceList); // Get a copy of
		// the replace list.
		boolean quotedName = false;
		boolean suppressListing = false;

		// First get library name and/or copy name
		if ((token = getNextCrossLineToken(tokenList)) == null) {
			error.print(6, 4, currToken.getFLN(), currToken.getOffset(), null,
					null, fileName);
			return true;
		}
		oldToken = token;
		nameToken = token;
		try {
			// getStrLiteral returns null when the token is not a string literal, and then the
			// token's original word is used as the name.
			name = getStrLiteral(tokenList, token);
			if (name == null) {
				if (token.getToknum() == 10009) {
					quotedName = true;
				}
				name = token.getOriginalWord();
			}
		} catch(GeneralErrorException e) {
			// we only need to stop the execution
			return true;
		}

		if ((token = getNextCrossLineToken(tokenList)) == null) {
			error.print(6, 4, currToken.getFLN(), currToken.getOffset(), null,
					null, fileName);
			return true;
		}

		// A name directly followed by a period and another word is joined with it
		if (token.getToknum() == 10006 && quotedName) {
			// The following word is joined only if it starts right after the period. With the
			// period at offset 10, a word at offset 11 gives "name.word", but a word at offset 12
			// is left alone.
			int offset = token.getOffset() + 1;
			Token tok;
			if ((tok = tokenList.getNext()) != null) {
				if (tok.getToknum() == 10009
						&& offset == tok.getOffset()) {
					name += '.' + tok.getOriginalWord();
					// Get next token: may be NAMED, IN, OF, SUPPRESS, REPLACING
					if ((token = getNextCrossLineToken(tokenList)) == null) {
						error.print(6, 4, currToken.getFLN(), currToken
								.getOffset(), null, null, fileName);
						return true;
					}
				} else {
					// The next token was not adjacent, so the cursor steps back and token again
					// refers to the period.
					token = tokenList.getPrevious();
				}
			} else {
				// If tok returned is a null -> last token of this line
				token = tokenList.getLast();
			}
		}
		// The following token must be of kind 10009, and its word is appended to the name with no
		// separator.
		if (token.getToknum() == 1) {
			if ((token = getNextCrossLineToken(tokenList)) == null) {
				error.print(6, 4, currToken.getFLN(), currToken.getOffset(),
						null, null, fileName);
				return true;
			}
			if (token.getToknum() != 10009) {
				error.print(8, 4, oldToken.getFLN(), oldToken.getOffset(),
						token.getWord(), null, fileName);
				return true;
			}
			name += token.getWord();
			if ((token = getNextCrossLineToken(tokenList)) == null) {
				error.print(6, 4, currToken.getFLN(), currToken.getOffset(),
						null, null, fileName);
				return true;
			}
		}
		if (token.getToknum() == 608 || token.getToknum() == 525) {
			if ((token = getNextCrossLineToken(tokenList)) == null) {
				error.print(6, 4, currToken.getFLN(), currToken.getOffset(),
						null, null, fileName);
				return true;
			}
			// Kind 10001 has its first and last character removed, so a word such as 'LIB' becomes
			// LIB.
			if (token.getToknum() == 10001) {
				libName = token.getWord().substring(1,
						token.getWord().length() - 1);
			} else {
				libName = token.getOriginalWord();
			}
			if ((token = getNextCrossLineToken(tokenList)) == null) {
				error.print(6, 4, currToken.getFLN(), currToken.getOffset(),
						null, null, fileName);
				return true;
			}
		}

		// Suppress may be there or not
		if (token.getToknum() == 747) {
			if ((token = getNextCrossLineToken(tokenList)) == null) {
				error.print(6, 4, currToken.getFLN(), currToken.getOffset(),
						null, null, fileName);
				return true;
			}
			if (token.getToknum() == 646) {
				if ((token = getNextCrossLineToken(tokenList)) == null) {
					error.print(6, 4, currToken.getFLN(), currToken.getOffset(),
							null, null, fileName);
					return true;
				}
			}
			suppressListing = true;
		}

		// After the name, library and SUPPRESS parts, only kind 682 or a period may follow.
		if (token.getToknum() != 682 && token.getToknum() != 10006) {
			// Steps back over end-of-line tokens. If the previous token is on the same line as the
			// unexpected one, that is a hard error; otherwise a warning is given and the statement
			// is treated as ended.
			if (ungetNextCrossLineToken(tokenList).getFLN() == token.getFLN()) {
				error.print(8, 4, token.getFLN(), token.getOffset(),
						token.getWord(), null, fileName);
				return true;
			}
			// The unexpected token is on a later line: report it and assume a period
			error.print(188, 3, token.getFLN(), token.getOffset(), null, null,
					fileName);
			// The synthetic period has line number 0, so the lookahead step after the statement is
			// skipped for it.
			token = new Token(10006, ".", 0, 0, ".");
		}

		if (token.getToknum() == 682) {
			if ((token = getNextCrossLineToken(tokenList)) == null) {
				error.print(6, 4, currToken.getFLN(), currToken.getOffset(),
						null, null, fileName);
				return true;
			}
			if (token.getToknum() == 10006) {
				error.print(8, 4, token.getFLN(), token.getOffset(), token
						.getWord(), null, fileName);
				return true;
			}
			// A REPLACING clause on top of an inherited list only prints a message at severity 2,
			// and parsing goes on.
			if (replaceL.hasReplacing()) {
				error.print(223, 2, token.getFLN(), token
						.getOffset(), null, null, fileName);
			}
			// Each pass builds one before/after pair and adds it to replaceL; the loop ends when
			// the token after a pair is a period.
			do {
				Replace repl = new Replace(true);
				switch (token.getToknum()) {
				default:
					if ((token = checkReplVarName(token,
							new ReplaceAddToBefore(repl), tokenList, currToken)) == null) {
						return true;
					}
					break;
				case 378:
					error.print(8, 4, token.getFLN(), token.getOffset(),
							token.getWord(), null, fileName);
					return true;
				case 555:
				case 802:
					// If 311 follows directly, the direction word is itself the replaced operand.
					// Otherwise it sets mode 2 for 555 or 3 for 802, and the operand is either one
					// token between 10004 delimiters or a 10001 literal.
					Token directionToken = token;
					if ((token = getNextCrossLineToken(tokenList)) == null) {
						error.print(6, 4, currToken.getFLN(),
								currToken.getOffset(), null, null, fileName);
						return true;
					}
					if (token.getToknum() == 311) {
						repl.addToBefore(new Token(directionToken));
						break;
					}
					if (directionToken.getToknum() == 555) {
						repl.setMode(2);
					} else {
						repl.setMode(3);
					}
					// Inside the delimiters exactly one token is accepted; an empty pair, 10001 or
					// 10014 is rejected.
					if (token.getToknum() == 10004) {
						if ((token = getNextCrossLineToken(tokenList, false,
								false, true)) == null) {
							error.print(6, 4, currToken.getFLN(), currToken
									.getOffset(), null, null, fileName);
							return true;
						}
						if (token.getToknum() == 10004) {
							error.print(8, 4, token.getFLN(), token.getOffset(),
									token.getWord(), null, fileName);
							return true;
						} else if (token.getToknum() == 10001
								|| token.getToknum() == 10014) {
							error.print(8, 4, token.getFLN(), token.getOffset(),
									token.getWord(), null, fileName);
							return true;
						}
						repl.addToBefore(new Token(token));
						if ((token = getNextCrossLineToken(tokenList, false,
								false, true)) == null) {
							error.print(6, 4, currToken.getFLN(), currToken
									.getOffset(), null, null, fileName);
							return true;
						}
						if (token.getToknum() != 10004) {
							error.print(8, 4, token.getFLN(), token.getOffset(),
									token.getWord(), null, fileName);
							return true;
						}
					} else {
						if (token.getToknum() != 10001) {
							error.print(8, 4, token.getFLN(), token.getOffset(),
									token.getWord(), null, fileName);
							return true;
						}

						// The literal's first and last characters are removed and it is re-kinded
						// as 10009 before being stored as the before operand.
						token.setWord(token.getWord().substring(1,
								token.getWord().length() - 1));
						token.setToknum(10009);
						repl.addToBefore(new Token(token));
					}
					if ((token = getNextCrossLineToken(tokenList)) == null) {
						error.print(6, 4, currToken.getFLN(), currToken
								.getOffset(), null, null, fileName);
						return true;
					}
					if (token.getToknum() != 311) {
						error.print(8, 4, token.getFLN(), token.getOffset(),
								token.getWord(), null, fileName);
						return true;
					}
					if ((token = getNextCrossLineToken(tokenList)) == null) {
						error.print(6, 4, currToken.getFLN(), currToken
								.getOffset(), null, null, fileName);
						return true;
					}
					if (token.getToknum() == 10004) {
						if ((token = getNextCrossLineToken(tokenList, false,
								false, true)) == null) {
							error.print(6, 4, currToken.getFLN(), currToken
									.getOffset(), null, null, fileName);
							return true;
						}
						if (token.getToknum() == 10001
								|| token.getToknum() == 10014) {
							error.print(8, 4, token.getFLN(), token.getOffset(),
									token.getWord(), null, fileName);
							return true;
						}
						// Unlike the before operand, the after operand may be empty: a closing
						// 10004 right after the opening one adds nothing.
						if (token.getToknum() != 10004)
						{
							repl.addToAfter(new Token(token));
							if ((token = getNextCrossLineToken(tokenList, false, false, true)) == null) {
								error.print(6, 4, currToken.getFLN(), currToken.getOffset(), null, null, fileName);
								return true;
							}
						}
						if (token.getToknum() != 10004) {
							error.print(8, 4, token.getFLN(), token.getOffset(),
									token.getWord(), null, fileName);
							return true;
						}
					} else {
						if (token.getToknum() != 10001) {
							error.print(8, 4, token.getFLN(), token.getOffset(),
									token.getWord(), null, fileName);
							return true;
						}
						token.setWord(token.getWord().substring(1,
								token.getWord().length() - 1));
						token.setToknum(10009);
						repl.addToAfter(new Token(token));
					}
					if ((token = getNextCrossLineToken(tokenList)) == null) {
						error.print(6, 4, currToken.getFLN(), currToken
								.getOffset(), null, null, fileName);
						return true;
					}
					// continue in a do-while jumps straight to the period test, so this case skips
					// the shared 311/after-operand tail below.
					replaceL.addItem(repl);
					continue;
				case 10004:
					// The comma flag is true so commas are kept. The body loop reads with
					// separators, so the original spacing between pseudo-text tokens is preserved;
					// an empty opening pair is an error.
					if ((token = getNextCrossLineToken(tokenList, false, false,
							true)) == null) {
						error.print(6, 4, currToken.getFLN(), currToken
								.getOffset(), null, null, fileName);
						return true;
					}
					if (token.getToknum() == 10004) {
						error.print(8, 4, token.getFLN(), token.getOffset(),
								token.getWord(), null, fileName);
						return true;
					}
					do {
						repl.addToBefore(new Token(token));
						if ((token = getNextCrossLineToken(tokenList, true,
								false, true)) == null) {
							error.print(6, 4, currToken.getFLN(), currToken
									.getOffset(), null, null, fileName);
							return true;
						}
					} while (token.getToknum() != 10004);
					repl.endBefore();
					if ((token = getNextCrossLineToken(tokenList)) == null) {
						error.print(6, 4, currToken.getFLN(), currToken
								.getOffset(), null, null, fileName);
						return true;
					}
					break;
				}
				if (token.getToknum() != 311) {
					error.print(8, 4, token.getFLN(), token.getOffset(), token
							.getWord(), null, fileName);
					return true;
				}
				if ((token = getNextCrossLineToken(tokenList)) == null) {
					error.print(6, 4, currToken.getFLN(), currToken.getOffset(),
							null, null, fileName);
					return true;
				}
				if (token.getToknum() == 10004) {
					if ((token = getNextCrossLineToken(tokenList, false, false,
							true)) == null) {
						error.print(6, 4, currToken.getFLN(), currToken
								.getOffset(), null, null, fileName);
						return true;
					}
					// The while test runs before adding anything, so an empty pair gives an empty
					// after list before endAfter.
					while (token.getToknum() != 10004) {
						repl.addToAfter(new Token(token));
						if ((token = getNextCrossLineToken(tokenList, true,
								false, true)) == null) {
							error.print(6, 4, currToken.getFLN(), currToken
									.getOffset(), null, null, fileName);
							return true;
						}
					}
					repl.endAfter();
					if ((token = getNextCrossLineToken(tokenList)) == null) {
						error.print(6, 4, currToken.getFLN(), currToken
								.getOffset(), null, null, fileName);
						return true;
					}
				} else {
					if ((token = checkReplVarName(token, new ReplaceAddToAfter(
							repl), tokenList, currToken)) == null) {
						return true;
					}
				}
				replaceL.addItem(repl);
			} while (token.getToknum() != 10006);
		} else if (token.getToknum() != 10006) {
			error.print(6, 4, token
					.getFLN(), token.getOffset(), null, null, fileName);
		}
		Token tok;
		// With a debug listing, lookahead is skipped for a trailing token at offset 72 or beyond
		// in format 1, or at 250 or beyond in format 4; otherwise any token left on the line is
		// passed to fillLookAhead.
		if (token.getFLN() != 0 && ((tok = tokenList.getNext()) != null)) {
			if (tok.getToknum() != 10005) {
				if (debugListing <= 0
						|| (getFormat() != 1 || tok.getOffset() < 72)
						&& (getFormat() != 4 || tok.getOffset() < 250)) {
					fillLookAhead(tokenList, tok);
				}
			}
		}

		if (libName.length() > 0) {
			// For example, library LIB and name CPY become LIB/CPY where the separator is '/'.
			libName += File.separator;
		}

		String copyName = expandName(libName + name);

		status = readCopy(currToken, copyName, suppressListing, replaceL);

		// When the name's token was of kind 10009 and the first read failed, the read is retried
		// with the name upper-cased in Locale.US, e.g. mycopy becomes MYCOPY.
		if (status != 0 && quotedName) {
			copyName = expandName(libName + name.toUpperCase(Locale.US));
			status = readCopy(currToken, copyName, suppressListing, replaceL);
		}

		if (status != 0) {
			error.print(status, 4, nameToken.getFLN(), nameToken.getOffset(),
					copyName, null, fileName);
		}

		// Called with the final status whether or not the read succeeded.
		restoreLst(status);
		return false;
	}

	/**
	 * When the -sevc option is set, replaces every path element of name that
	 * starts with '$' by the configuration property of the same name.
	 */
	private String expandName(String name) {
		if (ol.getOption("-sevc") == null)
			return name;

		// On Windows both backslash and slash split the path. The tokenizer returns the delimiters
		// as tokens too, so they are copied into the result unchanged.
		String delim = "\\".equals(File.separator) ? "\\/" : File.separator;

		StringBuffer ret = new StringBuffer();
		String token;
		for (StringTokenizer st = new StringTokenizer(name, delim, true); st
				.hasMoreTokens(); ) {
			token = st.nextToken();
			// StringTokenizer yields no empty tokens, so charAt(0) is defined. $COPYLIB looks up
			// ".copylib" and keeps "$COPYLIB" when the property is absent.
			if (token.charAt(0) == '$') {
				ret.append(Config.getProperty('.'
						+ token.substring(1).toLowerCase(), token));
			} else {
				ret.append(token);
			}
		}
		return ret.toString();
	}

	private Token getNextCrossLineToken(TokenList tokenList) {
		return getNextCrossLineToken(tokenList, false, false, false);
	}

	private Token getNextCrossLineToken(TokenList tokenList, boolean separator) {
		return getNextCrossLineToken(tokenList, separator, false, false);
	}

	private Token getNextCrossLineToken(TokenList tokenList, boolean separator,
			boolean isContinue) {
		return getNextCrossLineToken(tokenList, separator, isContinue, false);
	}

	/**
	 * 
	 * @param tokenList
	 *            the list of tokens.
	 * @param separator
	 *            determine whether to get the next separator token.
	 * @param comma
	 *            determine whether to get the next comma.
	 * @return the next Token.
	 */
	private Token getNextCrossLineToken(TokenList tokenList,
			boolean separator, boolean isContinue, boolean comma) {
		return getNextCrossLineToken(tokenList, separator, isContinue, comma,
				false);
	}

	/**
	 * 
	 * @param tokenList
	 *            the list of tokens.
	 * @param separator
	 *            determine whether to get the next separator token.
	 * @param comma
	 *            determine whether to get the next comma.
	 * @param eol
	 *            determine whether to get the next end of line token.
	 * @return the next Token, reading further lines when needed.
	 */
	private Token getNextCrossLineToken(TokenList tokenList,
			boolean separator, boolean isContinue, boolean comma, boolean eol) {
		Token token;
		TokenList list;
		StringBuffer preprocessedLine = new StringBuffer();

		// Skips comma tokens unless comma is set and kind 10005 unless eol is set. When the list
		// is exhausted it reads the next source line and retries.
		while ((token = tokenList.getNext(separator)) == null
				|| (token.getToknum() == 44 && !comma)
				|| (token.getToknum() == 10005 && !eol)) {

			// A skipped token was found, so the loop simply fetches the next one.
			if (token != null)
				continue;
			preprocessedLine.setLength(0);

			// A null line means the input has ended, and callers treat that as a premature end of
			// the statement.
			if ((list = getTokenizedLine(preprocessedLine, -1, isContinue,
					false)) == null)
				return null;

			// All tokens of the new line, separators included, are moved onto the end of
			// tokenList. The cursor is then stepped back once per item counted before the move, so
			// the following getNext reads the appended tokens.
			int tokenNumber = list.getItemNum();
			for (token = list.getFirstWithSep(); token != null; token = list
					.deleteCurrentWithSep()) {
				tokenList.addItem(token);
			}
			while (tokenNumber-- > 0) {
				tokenList.getPreviousWithSep();
			}
		}

		return token;
	}

	/**
	 * Steps the cursor back, skipping kind 10005, and returns the first other token, or null at
	 * the start of the list.
	 */
	private Token ungetNextCrossLineToken(TokenList tokenList) {
		Token token;
		while ((token = tokenList.getPrevious()) != null
				&& token.getToknum() == 10005);
		return token;
	}

	/**
	 * The operand is a 10001 literal with its first and last characters removed, or an upper-cased
	 * word; it must be followed by 431 or error 6 is printed at the name.
	 */
	private void doInclude(TokenList tokenList, Token currToken) {
		int status;
		String name = "";
		Token token;
		Token nameToken;
		ReplaceList replaceL = new ReplaceList(replaceList); // Get a copy of
		// the replace list.

		// First get library name and/or copy name
		if ((token = getNextCrossLineToken(tokenList)) == null) {
			error.print(6, 4, currToken.getFLN(), currToken.getOffset(), null,
					null, fileName);
			return;
		}

		if (token.getToknum() == 10001) {
			name = token.getWord().substring(1, token.getWord().length() - 1);
		} else {
			name = token.getOriginalWord().toUpperCase();
		}
		nameToken = token;
		if ((token = getNextCrossLineToken(tokenList)) != null
				&& token.getToknum() == 431) {
			// No listing suppression is applied; the inherited replace list is passed unchanged
			// because INCLUDE parses no REPLACING clause.
			status = readCopy(nameToken, name, false, replaceL);
			if (status != 0) {
				error.print(status, 4, token.getFLN(), token.getOffset(), name,
						null, fileName);
			}
			return;
		}
		error.print(6, 4, nameToken.getFLN(), nameToken.getOffset(), null, null,
				fileName);
	}

	/**
	 * Returns 0 on success or when the copybook is filtered out, and 3 when the file cannot be
	 * found or opened; callers pass that status to error.print as the message number.
	 */
	protected int readCopy(Token token, String name, boolean suppressListing,
			ReplaceList rl) {

		// -scnl takes precedence when both case options are set.
		if (ol.getOption("-scnl") != null)
			name = name.toLowerCase();
		else if (ol.getOption("-scnu") != null)
			name = name.toUpperCase();

		Hashtable icpbk = includeCopyBooks == null ? getReaderProvider()
				.getIncludeCopyBooks() : includeCopyBooks;

		if (icpbk != null) {
			// A copybook is read only if the table contains a descriptor for its base file name,
			// the including file's base name and the current line. Otherwise each extension listed
			// in -ce= is tried, and a match appends that extension to name.
			CopyBookDesc desc = new CopyBookDesc(new File(name).getName(),
					new File(getOrigFilename()).getName(), getLineCount());
			CopyBookDesc copyBookLine = (CopyBookDesc) icpbk.get(desc);
			if (copyBookLine == null) {
				String cdb;
				if ((cdb = ol.getOption("-ce=")) != null) {
					String copyName = desc.getName();
					Iterator ite = RtsUtil.getPathIterable(cdb).iterator();
					boolean found = false;
					String ext;
					while (ite.hasNext()) {
						desc.setName(copyName + '.' + (ext = (String) ite.next()));
						copyBookLine = (CopyBookDesc) icpbk.get(desc);
						if (copyBookLine != null) {
							name += '.' + ext;
							found = true;
							break;
						}
					}
					if(!found)
						return 0;
				} else
					return 0;
			}
		}

		if (copy == null) {
			File nestedCopy;
			if (getFileFinder() instanceof OptionedFileFinder) {
				((OptionedFileFinder) getFileFinder()).setOptionList(ol);
			}
			if ((nestedCopy = getFileFinder().findFile(name)) != null) {
				Writer l;
				// The child writes to the listing unless SUPPRESS was given, and debug listing and
				// -po are both off.
				if (!suppressListing || isDebugListing()
						|| ol.getOption("-po") != null) {
					l = lst;
				} else {
					l = null;
				}
				copy = createCopyPreProcessor(this, nestedCopy, l, format, rl,
						error, ol, decimalPoint);
				copy.setInReplace(inReplace);
				// A saved listing writer, when present, replaces the one chosen above.
				if (lstSave != null) {
					copy.lst = lstSave;
				}
				copy.origFilename = name;
				copy.setFileFinder(getFileFinder());
				copy.setReaderProvider(getReaderProvider());

				if (!copy.open()) {
					return 3;
				}
				if (!children.contains(copy)) {
					children.add(copy);
				}
				return 0;
			}
			return 3;
		}
		// While a child is active the request goes down the chain, so the innermost active
		// preprocessor opens the new copybook.
		return copy.readCopy(token, name, suppressListing, rl);
	}

	private boolean open() {
		return open(fileName);
	}

	/**
	 * Adapter for checkReplVarName that appends every token to the before operand of the pair.
	 */
	private class ReplaceAddToBefore extends ReplaceAddTo {

		ReplaceAddToBefore(Replace repl) {
			super(repl);
		}

		@Override
		void add(Token token) {
			replace.addToBefore(token);
		}

	}

	/**
	 * Adapter that appends tokens to the after operand, with a single-space token of kind 10016
	 * between them.
	 */
	private class ReplaceAddToAfter extends ReplaceAddTo {

		private Token space;

		ReplaceAddToAfter(Replace repl) {
			super(repl);
		}

		@Override
		void add(Token token) {
			// The first token only creates the space token from a copy of itself, and later tokens
			// are each preceded by that same token: A, B, C give A, space, B, space, C.
			if (space != null) {
				replace.addToAfter(space);
			} else {
				space = new Token(token);
				space.setToknum(10016);
				space.setWord(" ");
			}
			replace.addToAfter(token);
		}

	}
}
