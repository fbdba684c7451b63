package com.veltera.compiler;

import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.rts.Config;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cobol Pre Processor Implementation
 * 
 */

public class PreProcessor implements CobolToken, ErrorsNumbers,
		IPreProcessor {

	private final static Pattern TASK_PATTERN = Pattern
			.compile("\\b(fixme|todo)\\b");

	private final LineLen _len_ = new LineLen();
	private final boolean debugReplSrc = Config.b(
			".compiler.debug.replaced_source", true);

	private String fileName;
	private int lineCount;
	/**
	 * Source format.
	 * 
	 * @see Format
	 */
	private int format;
	private char decimalPoint = '.';
	private boolean inExecSql;
	/**
	 * Current compiler error print.
	 */
	private Errors error;
	final static java.util.Set<String> EXTRA_INFO_KEYWORDS;
	/**
	 * Compiler flags provided by the compiler.
	 * <br> <PRE>
	 * INDEX :	USE
	 * 0	:	enables H and O prefixed literals
	 * 2	:	scans comments for FIXME/TODO tasks
	 * 3	:	set after a COPY word, lets a dot join words
	 * 4	:	makes '|' lines comments
	 * </PRE>
	 */
	boolean[] compFlags = new boolean[5];
	private int nextStrHex;
	private boolean cppFileFooter;


	/**
	 * Converts a String literal obtained with the right string delimiters to
	 * hexadecimal content into its corresponding string to display.
	 * 
	 * <p>
	 * Example:
	 * <p>
	 * <code>
	 * "41414541414045"<br>
	 * --&gt;results to the String "AAEAA@E".</code>
	 * 
	 * @param data
	 *            input buffer
	 * @param pos
	 *            input array index
	 * @param end
	 *            end index for input buffer
	 * @param strc
	 *            string delimiter
	 * @param strNew
	 *            string buffer
	 * @return true if the content was valid hexadecimal and the closing
	 *         delimiter follows it
	 */
	boolean hexToString(char data[], int pos[], int end, char strc,
			String[] strNew) {
		char strChar = 0;
		StringBuffer strCorr = new StringBuffer();
		strCorr.append(strc);
		// Each pass packs up to two hex digits into one char; a lone trailing digit before the
		// closing delimiter still yields a char, so "414" gives "A" followed by the char with code
		// 4.
		while (pos[0] < end - 1 && data[pos[0]] != strc) {
			int i = 0;
			int k = 0;
			while (i < 2 && data[pos[0]] != strc) {
				switch (data[pos[0]]) {
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					k = k << 4;
					k += (char) (data[pos[0]] - '0');
					break;

				case 'A':
				case 'B':
				case 'C':
				case 'D':
				case 'E':
				case 'F':
					k = k << 4;
					k += (char) (data[pos[0]] - 'A' + 10);
					break;

				case 'a':
				case 'b':
				case 'c':
				case 'd':
				case 'e':
				case 'f':
					k = k << 4;
					k += (char) (data[pos[0]] - 'a' + 10);
					break;

				default:
					// Any non-hex character aborts at once, leaving pos[0] on that character and
					// strNew unset, so the caller must not read strNew[0] after a false return.
					return false;
				}
				++i;
				++pos[0];
			}
			strChar = (char) k;
			strCorr.append(strChar);
		}
		strCorr.append(strc);
		strNew[0] = strCorr.toString();
		// The length test rejects an empty literal, which holds only the two delimiters; the
		// post-increment changes the character stored in data, not the index in pos.
		if (strNew[0].length() > 2 && data[pos[0]]++ == strc)
			return true;

		return false;
	}

	/**
	 * Launches in analysis the lead string "input".
	 * 
	 * @param list
	 *            token list receiving the tokens
	 * @param input
	 *            Parameter from which it starts the analysis.
	 * @param sql
	 *            if true, a "&gt;&gt;D " prefix is replaced by blanks instead
	 *            of skipping the rest of the line
	 */
	private void tokenizer(TokenList list, StringBuffer input, boolean sql) {
		int crd = lineCount;
		// When replaced source is not being debugged, lines of line length types 1 and 2 get a
		// negated line number, and a footer line is moved a further 100000000 below, so later
		// stages can tell these lines apart from ordinary source.
		if (!debugReplSrc && (_len_.type == 2 || _len_.type == 1)) {
			crd = -crd;
			if (cppFileFooter)
				crd = crd - 100000000;
		}
		// The hex literal state is carried from line to line through nextStrHex, so a literal
		// prefix seen on one line still applies to a literal continued on the next.
		nextStrHex = tokenizer(list, input, crd, fileName, nextStrHex,
				decimalPoint, compFlags, error, inExecSql, isDebugListing(),
				format, sql);
	}

	// parsa il sorgente cobol producendo la versione tokenizzata
	public static TokenList tokenizer(StringBuffer inputLine,
			char decimalPoint, boolean preproc, Hashtable equate) {
		return tokenizer(inputLine, decimalPoint, false, preproc, equate);
	}

	public static TokenList tokenizer(StringBuffer inputLine,
			char decimalPoint, boolean onlyAlphanum, boolean preproc,
			Hashtable equate) {
		return tokenizer(inputLine, 0, "", decimalPoint, onlyAlphanum,
				preproc, equate);
	}

	static TokenList tokenizer(StringBuffer inputLine, int lineCount,
			String fileName, char decimalPoint, boolean onlyAlphanum,
			boolean preproc, Hashtable equate) {
		TokenList list = new TokenList();
		tokenizer(list, inputLine, lineCount, fileName, 0, decimalPoint,
				null, null, false, onlyAlphanum, 0, false);
		if (preproc) {
			Token temp;
			// Only plain words (token 10000) are looked up in the equate table; literals,
			// separators and comments are left as they are.
			for (temp = list.getFirst(); temp != null; temp = list.getNext())
				if (temp.getToknum() == 10000)
					temp.putKeyword(equate);
			
		}
		return list;
	}

	private static boolean isStringCont(int i, int len, final char data[],
			char strc) {
		// A quote followed by '-' counts as a continued string only if the next character is a
		// blank, a control character or the same delimiter, or if the line ends right after the
		// '-'.
		if (i + 1 < len && data[i + 1] == '-') {
			if (i + 2 < len) {
				if (data[i + 2] <= ' ' || data[i + 2] == strc) {
					// is a possible continuation string
					return true;
				} else {
					// not a validate continuation string
					return false;
				}
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	// parsa il sorgente cobol producendo la versione tokenizzata
	public static int tokenizer(TokenList list, StringBuffer inputLine,
			int lineCount, String fileName, int nextStrHex,
			char decimalPoint, boolean[] compFlags, Errors error,
			boolean inExecSql) {
		return tokenizer(list, inputLine, lineCount, fileName, nextStrHex,
				decimalPoint, compFlags, error, inExecSql, false, 0, false);
	}

	// parsa il sorgente cobol producendo la versione tokenizzata
	public static int tokenizer(TokenList list, StringBuffer inputLine,
			int lineCount, String fileName, int nextStrHex,
			char decimalPoint, boolean[] compFlags, Errors error,
			boolean inExecSql, boolean onlyAlphanum, int format) {
		return tokenizer(list, inputLine, lineCount, fileName, nextStrHex,
				decimalPoint, compFlags, error, inExecSql, onlyAlphanum,
				format, false);
	}

	private static int tokenizer(TokenList list, StringBuffer inputLine,
			int lineCount, String fileName, int nextStrHex,
			char decimalPoint, boolean[] compFlags, Errors error,
			boolean inExecSql, boolean onlyAlphanum, int format,
			boolean inCopy) {

		// A null flag array stands for all flags off; a local array is used so the flag writes
		// below do not fail.
		if (compFlags == null) {
			compFlags = new boolean[5];
		}
		int len = inputLine.length();
		char[] data = new char[len];
		String r = inputLine.toString();
		r.getChars(0, len, data, 0);
		int mayBeHex = 0;
		boolean mayBeExec = false;
		// Inside EXEC SQL a comma is never a decimal separator, so a DECIMAL-POINT IS COMMA
		// setting must not change how SQL numbers split.
		if (inExecSql)
			decimalPoint = '.';
			
		for (int i = 0; i < len; i++) {
			switch (data[i]) {
			case ',':
				i = comma(list, data, i, len, lineCount, fileName,
						decimalPoint, onlyAlphanum);
				continue;

			case '.':
				if (!onlyAlphanum) {
					i = dot(list, data, i, len, lineCount, fileName,
							decimalPoint);
				} else {
					list.addItem(new Token(10006, ".", lineCount, i, fileName));
				}
				// A separator dot ends any COPY name, so after it a dot no longer joins two words.
				compFlags[3] = false;
				continue;

			case '-':
				// "->" begins a pointer name made of letters, digits, '_' and '-'; a bare '-'
				// falls through to the sign and number handling.
				if (i + 1 < len && data[i + 1] == '>') {
					// "->" followed by a name
					i++;
					int start0 = i;
					StringBuffer ptrName = new StringBuffer("->");
					i++;
					for (; i < len && (Character.isLetterOrDigit(data[i])
							|| data[i] == '_' || data[i] == '-'); i++) {
						ptrName.append(data[i]);
					}
					// The loop stops one past the name; stepping back keeps the outer i++ from
					// skipping a character, and every scan below does the same.
					i--;
					list.addItem(new Token(10009, ptrName.toString(),
							lineCount, start0, fileName));
					continue;
				}
				// fall through
			case '+':
				i = plusMinus(list, data, i, len, lineCount, fileName,
						decimalPoint);
				break;

			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				// let's recognise the number
				i = number(list, data, i, len, lineCount, fileName,
						decimalPoint);
				break;

			case ':': {
				int toknum = 0;
				if (i + 1 < len
						&& ((toknum = data[i + 1] == ':' ? 1 : 0) != 0 || data[i + 1] == '>')) {
					list.addItem(new Token(10018, data, i, 2, lineCount, i,
							fileName));
					if (toknum == 0 && !onlyAlphanum)
						data[i + 1] = ':';
					// extraction alphanum String
					i++;
					// A quote right after the operator is left to the string case, so the literal
					// keeps its own delimiters.
					if (i + 1 < len && (data[i + 1] == '"' || data[i + 1] == '\'')) {
						continue;
					}
					int start = i;
					StringBuffer alphaNum = new StringBuffer();
					// In alphanumeric mode the name starts after the operator and gets no quotes;
					// otherwise it is wrapped in double quotes, so ::name becomes the literal
					// "name".
					if (onlyAlphanum) {
						start++;
					} else {
						alphaNum.append('"');
					}
					i++;
					for (; i < len && (Character.isLetter(data[i])
							|| Character.isDigit(data[i]) || data[i] == '_'); i++) {
						alphaNum.append(data[i]);
					}
					i--;
					if (!onlyAlphanum) {
						alphaNum.append('"');
					}
					Token ttllkk = new Token(10001, alphaNum.toString(),
							lineCount, start, fileName);
					list.addItem(ttllkk);
				} else {
					list.addItem(new Token(data[i], lineCount, i, fileName));
				}
				break;
			}

			case '"':
			case '\'': {
				// data[i] e' " oppure '
				char strc = data[i];
				int start = i;
				// lead buffer destination string
				StringBuffer strDest = new StringBuffer();
				// mayBeHex was set when the previous character was a literal prefix, so data[i -
				// 1] is known to exist here.
				if (mayBeHex != 0) {
					char le = data[i - 1];
					switch (le) {
					case 'b':
					case 'B':
						strDest.append('B');
						nextStrHex = 3;
						break;
					case 'h':
					case 'H':
						strDest.append('H');
						nextStrHex = 1;
						break;
					case 'n':
					case 'N':
						strDest.append('N');
						break;
					case 'o':
					case 'O':
						strDest.append('O');
						nextStrHex = 4;
						break;
					case 'r':
					case 'R':
						strDest.append('R');
						break;
					case 'X':
					case 'x':
						nextStrHex = 2;
						// An 'X' preceded by 'N' or 'n' makes the NX prefix, as in NX"4142".
						if (i > 1 && (data[i - 2] == 'N' || data[i - 2] == 'n')) {
							strDest.append("NX");
						} else {
							strDest.append('X');
						}
						break;
					}
					mayBeHex = 0;
				}

				strDest.append(data[i++]);	// copy first quote
				// copy up to second quote or end of line
				for (; i < len; i++) {
					strDest.append(data[i]);
					if (data[i] != strc) {
						continue;
					} else if (i + 1 >= len) {
						break;
					}
					// A doubled delimiter stands for one delimiter inside the literal and does not
					// close it, so 'IT''S' is read as a single literal.
					if (data[i + 1] == strc) {
						// copy the second of double delimiters and continue
						strDest.append(data[++i]);
					} else {
						break;
					}
				}

				// A literal still open at the end of the line becomes token 10024 and the prefix
				// state is cleared, so the hex check does not run on the partial text.
				if (i >= len) {
					// reached the end of the line before the second quote
					list.addItem(new Token(10024, strDest.toString(),
							lineCount, start, fileName));
					nextStrHex = 0;
					continue;
				}

				String result[] = null;
				int tok;
				int strHex = nextStrHex;
				// without flag 0 an H literal is checked as an X literal
				if (strHex == 1 && !compFlags[0])
					strHex = 2;
				// select the error number
				switch (strHex) {
				case 1:
				case 2:
					tok = 311;
					break;
				case 3:
					tok = 310;
					break;
				case 4:
					tok = 312;
					break;
				default:
					tok = 1;
				}
				// A continued literal is checked only when it has the X prefix; the text after the
				// '-' is kept in the token.
				if (isStringCont(i, len, data, strc)) {
					strDest.append(data[++i]);
					if (error != null
							&& strHex == 2
							&& (result = checkHexString(
							strDest.toString(), strc, strHex)).length == 2)
						error.print(tok, 4, lineCount, start, result[1],
								null, fileName);
					list.addItem(new Token(10014,
							result != null && result.length == 1 ? result[0]
									: strDest.toString(), lineCount,
							start, fileName));
				} else {

					// The check runs only when a literal prefix was seen; result stays null
					// otherwise, and every branch below then keeps the raw literal text.
					if (error != null && nextStrHex != 0)
						if ((result = checkHexString(strDest.toString(), strc,
								strHex)).length == 2)
							error.print(tok, 4, lineCount, start,
									result[1], null, fileName);

					Token currToken;
					switch (nextStrHex) {
					case 2:
						currToken = new Token(10001, result == null
								|| result.length != 1 ? strDest.toString()
								: result[0], lineCount, start, fileName);
						break;

					case 3:
						if (result != null && result.length == 1
								&& !onlyAlphanum) {
							currToken = new Token(10002, result[0],
									lineCount, start, fileName);
							// The bit length is the literal length minus three, which are the
							// prefix and the two delimiters: B"1011" gives 7 - 3 = 4.
							currToken.setBitLen(strDest.length() - 3);
							currToken.setWord(strDest.toString());
						} else {
							currToken = new Token(10001, strDest
									.toString(), lineCount, start, fileName);
						}
						break;

					case 4:
						if (result != null && result.length == 1
								&& !onlyAlphanum) {
							currToken = new Token(10002, result[0],
									lineCount, start, fileName);
						} else {
							currToken = new Token(10001, strDest
									.toString(), lineCount, start, fileName);
						}
						break;

					default:
						// Only H literals reach this branch as numbers, and only when flag 0 is on
						// and the check returned a single value.
						if (compFlags[0] && result != null
								&& result.length == 1 && !onlyAlphanum) {
							currToken = new Token(10002, result[0],
									lineCount, start, fileName);
						} else {
							currToken = new Token(10001, result != null
									&& result.length == 1 ? result[0]
									: strDest.toString(), lineCount, start,
									fileName);
						}
					}
					list.addItem(currToken);
					nextStrHex = 0;
				}
				break;
			}

			case '*':
			case '$': {
				// A "*>" or "$>" opens an inline comment; in alphanumeric mode a '*' or '$' in
				// column 7 of fixed format (index 6) or column 1 of format 2 marks the whole line
				// as a comment.
				if (i + 1 < len && data[i + 1] == '>' || onlyAlphanum && i == 6
						&& format == 1
						|| onlyAlphanum && i == 0
						&& format == 2) {
					// verifico che non vi fosse prima un punto
					Token ts;
					// A dot just before a comment gets a trailing blank, so it still reads as a
					// separator once the comment text is dropped.
					if ((ts = list.getLast()) != null
							&& ts.getToknum() == 10006) {
						ts.setWord(onlyAlphanum ? "." : ". ");
					}
					String str = (new String(data, i, len - i)).trim();
					// A comment of the form *>((...)) carries extra information and becomes token
					// 10020; an opening "*>((" without the closing "))" is reported as an error
					// and kept as a plain comment.
					if (str.startsWith("*>((") && str.endsWith("))")) {
						Token newToken = new Token(10020,
								str, lineCount, i, fileName);
						list.addItem(newToken);
					} else {
						if (str.startsWith("*>((") && !str.endsWith("))")
								&& error != null) {
							error.print(106, 2, i, 7, str,
									null, fileName);
						}
						Token newToken = new Token(10005, data, i, len - i,
								lineCount, i, fileName);
						list.addItem(newToken);
						if (compFlags[2]) {
							// Task columns are shifted by 6 in fixed format so they match the
							// source column and not the index within the area.
							parseTasks(data, i, len - i, lineCount, fileName,
									format == 1 ? 6 : 0, error);
						}
					}
					// salto a fine riga per comment/debug line
					i = len;

				} else {
					// let's return the character as a single token
					list
							.addItem(new Token(data[i], lineCount, i,
									fileName));
				}
				break;
			}

			case '|': {
				// Inside EXEC SQL '|' is an operator, such as the concatenation "||", so it must
				// not swallow the rest of the line.
				if (!inExecSql) {
					// verifico che non vi fosse prima un punto
					Token ts;
					if ((ts = list.getLast()) != null
							&& ts.getToknum() == 10006) {
						ts.setWord(onlyAlphanum ? "." : ". ");
					}
					Token currToken;
					if (compFlags[4]) {
						currToken = new Token(10005, data, i,
								len - i, lineCount, i, fileName);
					} else {
						currToken = new Token(10016, data,
								i, len - i, lineCount, i, fileName);
					}
					// stampo caratteri restanti
					list.addItem(currToken);
					if (compFlags[2])
						parseTasks(data, i, len - i, lineCount, fileName,
								format == 1 ? 6 : 0, error);
					// salto a fine riga per compiler directive o debug line
					i = len;
				} else {
					list.addItem(new Token(data[i], lineCount, i,
							fileName));
				}
				break;
			}

			case '=':
				if (i + 1 < len && data[i + 1] == '=') {
					// trovato simbolo '=='
					list.addItem(new Token(10004, data, i, 2, lineCount, i,
							fileName));
					i++;
				} else {
					// trovato simbolo '='
					list.addItem(new Token(data[i], lineCount, i, fileName));
				}
				break;

			case '>': {
				if (i + 1 < len && data[i + 1] == '>') {
					// let's check if we are before a debug character
					if (i + 3 < len && (data[i + 2] == 'D' || data[i + 2] == 'd')
							&& data[i + 3] == ' ') {
						// In a copied file a ">>D " prefix is replaced by three blanks and the
						// line goes on being tokenized; elsewhere the whole debug line is kept as
						// white space.
						if (inCopy) {
							Token newToken = new Token(10016, "   ",
									lineCount, i, fileName);
							list.addItem(newToken);
							i = i + 3;
						} else {
							// let's save the rest of line
							Token currToken = new Token(10016, data, i,
									len - i, lineCount, i, fileName);
							list.addItem(currToken);
							i = len;
						}
						break;
					}

					String str = new String(data, i + 2, len - i - 2).trim();
					int idx;
					String firstWord = ((idx = str.indexOf(' ')) >= 0) ? str
							.substring(0, idx).toLowerCase() : str;
					// Only the first word is compared, in lower case, so ">>keyword args" is
					// rewritten into the same *>((...)) form the comment case produces.
					if (EXTRA_INFO_KEYWORDS.contains(firstWord)) {
						Token newToken = new Token(10020,
								"*>((" + str + "))", lineCount, i,
								fileName);
						list.addItem(newToken);
						i = len;
					} else {
						Token newToken = new Token(10003, data, i,
								2, lineCount, i, fileName);
						list.addItem(newToken);
						i++;
					}
				} else {
					list.addItem(new Token(data[i], lineCount, i, fileName));
				}
				break;
			}

			case ';':
				if (i + 1 < len && data[i + 1] == ';') {
					// trovato simbolo ';;' VALUE %LIT ';;' ...
					// il ";;" potrebbe essere lasciato legato ad una string
					// literal compatta e strutturata come ";;%s" dove %s e' un
					// numero
					Token newToken = new Token(372, data,
							i, 2, 0, i, fileName);
					list.addItem(newToken);
					i++;
				} else {
					list.addItem(new Token(data[i], lineCount, i, fileName));
				}
				break;

			case ' ':
			case '\t':
			case 0x1A:
			case '\n':
			case '\r': {
				// let's found how many space caracters we have
				int start = i++;
				for (; i < len; i++) {
					// we found a separator caracter
					if (isSeparator(data[i]))
						continue;
					else // we found a not-separator caracter
						break;
				}
				i--;

				// let's save different type of white spaces
				list.addItem(new Token(10016, data, start,
						i - start + 1, lineCount, start, fileName));
				break;
			}

			case 'H':
			case 'h':
			case 'R':
			case 'r':
			case 'X':
			case 'x':
				// a quote after the prefix starts a special literal
				if (i + 1 < len
						&& (data[i + 1] == '\'' || data[i + 1] == '"')) {
					mayBeHex = 1;
					continue;
				}
				// fall through
			case 'N':
			case 'n':
				// Letters that reach here through the fall through above still pass through this
				// test, so only 'N' and 'n' are checked for N" and NX" literals.
				if (data[i] == 'N' || data[i] == 'n') {
					if (i + 1 < len
							&& (data[i + 1] == '\'' || data[i + 1] == '"')) {
						mayBeHex = 1;
						continue;
					}
					if (i + 2 < len
							&& (data[i + 1] == 'X' || data[i + 1] == 'x')
							&& (data[i + 2] == '\'' || data[i + 2] == '"')) {
						mayBeHex = 1;
						continue;
					}
				}
				// fall through
			case 'B':
			case 'b':
			case 'O':
			case 'o': {
				int start0 = i;
				if (data[i] == 'B' || data[i] == 'b') {
					if (i + 1 < len) {
						switch (data[i + 1]) {
						case '"':
						case '\'':
							mayBeHex = 1;
							continue;
						case '#': {
							i = i + 2;
							int[] j = { i };
							final String binNum = onlyAlphanum ? ""
									+ data[i - 2] + "#"
									+ binToString(data, j, len) : Long
									.toString(binToNum(data, j, len));

							list.addItem(new Token(10002, binNum,
									lineCount, start0, fileName));
							i = j[0];
							continue;
						}
						default:
							break;
						}
					}
				} else if (data[i] == 'O' || data[i] == 'o') {
					if (i + 1 < len) {
						switch (data[i + 1]) {
						case '"':
						case '\'':
							// An O"..." literal is recognised only with flag 0 on; without it the
							// 'O' is read as the start of a word.
							if (compFlags[0]) {
								mayBeHex = 1;
								continue;
							}
							break;
						case '#': {
							i = i + 2;
							int[] j = { i };
							final String octNum = onlyAlphanum ? ""
									+ data[i - 2] + "#"
									+ octToString(data, j, len) : Long
									.toString(octToNum(data, j, len));

							list.addItem(new Token(10002, octNum,
									lineCount, start0, fileName));
							i = j[0];
							continue;
						}
						default:
							break;
						}
					}
				} else if (i + 1 < len && data[i + 1] == '#') {
					i = i + 2;
					int[] j = { i };
					final String hexNum = onlyAlphanum ? ""
							+ data[i - 2] + "#"
							+ hexToString(data, j, len) : Long
							.toString(hexToNum(data, j, len));

					list.addItem(new Token(10002, hexNum,
							lineCount, start0, fileName));
					i = j[0];
					continue;
				}
			}
				// not a literal prefix: handled as a normal word
				// fall through
			default:
				if (!Character.isLetter(data[i])) {
					// let's return it as misc letter we have found
					list.addItem(new Token(data[i], lineCount, i, fileName));
				} else // we found a letter
				{
					// let's check if the previous characters are hyphens
					// connected to the word: when the first saved token has
					// type 1, they are removed from the list and become part
					// of the word
					if (i > 0 && (data[i - 1] == '-' || data[i - 1] == '_')
							&& list.getItemNum() >= 2
							&& list.getFirst().getToknum() == 1) {
						// position on the last token
						list.getLast();
						for (; i > 0 && (data[i - 1] == '-' || data[i - 1] == '_');) {
							i--;
							list.deleteCurrent();
						}
					}

					// let's start from the current position
					int start = i++;
					// let's found the word
					for (; i < len; i++) {
						/******************************************************
						 * let's check if the caracters are valid to continue
						 * current word 1) letter 2) digit 3) hyphen or
						 * underscore 4) dot if a COPY word was found and a
						 * letter or digit follows
						 ******************************************************/
						if (Character.isLetter(data[i])
								|| Character.isDigit(data[i])
								|| data[i] == '-'
								|| data[i] == '_'
								|| (data[i] == '.'
										&& compFlags[3]
										&& i + 1 < len && (Character
										.isLetter(data[i + 1]) || Character
										.isDigit(data[i + 1])))) {
							continue;
						} else {
							break;
						}
					}
					i--;

					// let's save current word
					Token currTokenUser = new Token(10000, data, start,
							i - start + 1, lineCount, start, fileName);
					list.addItem(currTokenUser);

					// EXEC followed later on the line by SQL switches on SQL mode for the rest of
					// the line, which changes how '|' is read from that point on.
					if (currTokenUser.getWord().equalsIgnoreCase("COPY")) {
						compFlags[3] = true; // first step
					} else if (currTokenUser.getWord().equalsIgnoreCase(
							"EXEC"))
						mayBeExec = true;
					else if (currTokenUser.getWord().equalsIgnoreCase(
							"SQL") && mayBeExec)
						inExecSql = true;
				}
				break;
			}
		}
		return nextStrHex;
	}
	
	private static void parseTasks(char[] data, int pos, int len, int line, String fileName, int offset, Errors error) {
		String part = new String(data, pos, len);
		String tmp = part.toLowerCase();
		Matcher m = TASK_PATTERN.matcher(tmp);
		int idx = -1;
		int itype = -1;
		while (m.find()) {
			if (idx >= 0) {
				error.printTask(itype, line, idx + offset, part.substring(idx, m.start()), fileName);
			}
			idx = m.start();
			itype = tmp.substring(m.start(), m.end()).equals("todo") ? 0 : 1;
		}
		if (idx >= 0) {
			error.printTask(itype, line, idx + offset, part.substring(idx), fileName);
		}
	}


}
