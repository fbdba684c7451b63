/*
 * Turns the preprocessor's token stream into parser-ready tokens held in one shared buffer, with a
 * read index that the get methods advance and the unget, marker and remove methods move back.
 * _myGetToken fills the buffer from PreProcessor.getLine, joins tokens split across lines and
 * drops extra-info and doc tokens. getAllToken then folds multi-token forms into one token: ALL
 * prefixes, decimal numbers with exponents, ADDRESS OF and LENGTH OF, continued literals and
 * &-joined literals. getToken skips separators and substitutes constants. Each literal returned is
 * recorded in a name-keyed table, which getCodeLiteral and the declare methods turn into Java
 * field declarations; options are reread whenever the option list reports a change.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ITokenManager;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

public class TokenManager implements CobolToken, ErrorsNumbers, ITokenManager {
	/**
	 * Records a buffer index through setMarker; until then it holds -1 and every method that uses
	 * it throws InternalErrorException.
	 */
	public class Marker {
		private int marker = -1;

		/**
		 * Removes the tokens from the marked one through the current one, then sets the index to
		 * marker - 1, so the next read returns the token that followed the removed run.
		 */
		public void removeUntilHere() throws InternalErrorException {
			int i = tokenBuffIdx;
			if (marker == -1) {
				throw new InternalErrorException("marker not set");
			}
			for (; i >= marker; i--) {
				// removeToken also decrements tokenBuffIdx on each call; the assignment after the
				// loop sets the final value anyway.
				removeToken((Token) tokenBuff.elementAt(i));
			}
			tokenBuffIdx = marker - 1;
		}
	}

	public static final String EXTRAINFO_DELIMITERS = " \t\n\r\f=,;()";

	PreProcessor pp;
	/**
	 * Tokens already read plus lookahead; tokenBuffIdx is the index of the last token handed out,
	 * -1 before the first read, and every element after it will be returned again.
	 */
	private Vector tokenBuff = new Vector();
	private int tokenBuffIdx = -1;
	private OptionList optList;
	/**
	 * Key from buildName mapped to {generated field name, first token seen, declared flag};
	 * allUsedLiterals holds the subset requested through getCodeLiteral.
	 */
	private Map<String, Object[]> allLiterals = new HashMap<String, Object[]>();
	private Map<String, Object[]> allUsedLiterals = new HashMap<String, Object[]>();
	/**
	 * Set once a synthetic period has been returned at end of input; the next time input runs out,
	 * EndOfProgramException is thrown.
	 */
	private boolean lastVirtualDot;
	private Errors error;
	/**
	 * Maps an upper-case directive word to the TokenList built for it by addExtraInfo.
	 */
	private Hashtable extraInfo = new Hashtable();
	boolean inExecSql;
	/**
	 * Character codes used for the 515/516 and 575/576 tokens and for null tokens outside exec
	 * SQL; setLowHighValues can replace them.
	 */
	private int lowValue = 0;
	private int highValue = 255;
	private Vector workingStorageCopies = new Vector();
	private String inDoc;
	private boolean debug;
	private boolean debugExt;
	private boolean hexCompact;
	private boolean optionApost;
	private boolean optionCm;
	private boolean optionCa;
	private boolean optionCv;
	private boolean optionBig;
	private boolean optionB;
	private Token lastRemovedToken;
	private boolean optionCr;
	boolean debuggingMode;
	private HashSet<File> copyResources = new HashSet<File>();

	/**
	 * Registers a notifier, so any later change to the option list rereads the cached flags
	 * through initOptions.
	 */
	public TokenManager(PreProcessor pp, OptionList optList, Errors error) {
		this.pp = pp;
		this.optList = optList;
		this.error = error;
		initOptions();
		optList.setNotifier(new OptionList.Notifier() {
			public void optionListChanged() {
				initOptions();
			}
		});
	}

	void initOptions() {
		debugExt = optList.getOption("-dx") != null;
		// -dx implies the debug flag as well.
		debug = debugExt || optList.getOption("-d") != null;
		optionApost = optList.getOption("-apost") != null;
		optionCm = optList.getOption("-cm") != null;
		optionCa = optList.getOption("-ca") != null;
		optionCv = optList.getOption("-cv") != null;
		optionBig = optList.getOption("-big") != null;
		optionB = optList.getOption("-b") != null;
		hexCompact = optList.getOption("-xchlc") != null;
		optionCr = optList.getOption("-cr") != null;
	}

	public boolean isAcuCompFlag() {
		return optionCa;
	}

	public boolean isMainframeCompFlag() {
		return optionCv;
	}
	
	public boolean isRmCompFlag() {
		return optionCr;
	}

	/**
	 * The new marker is unset; setMarker must be called before it is used to rewind or remove.
	 */
	public Marker getMarker() {
		return new Marker();
	}

	/**
	 * Consumes tokens through the first 10006 (the period) and then puts it back, so the period is
	 * the next token read; skipToDot below leaves the period consumed.
	 */
	public void skipTillDot() throws EndOfProgramException,
			GeneralErrorException {
		while (getToken().getToknum() != 10006) {
			;
		}
		ungetToken();
	}

	public void skipToDot() throws EndOfProgramException,
			GeneralErrorException {
		while (getToken().getToknum() != 10006) {
			;
		}
	}

	/**
	 * Stops just before the first token whose number is in tokenNums; with an empty array it reads
	 * until getToken throws.
	 */
	public void skipTill(int[] tokenNums) throws EndOfProgramException,
			GeneralErrorException {
		for (;;) {
			int toknum = getToken().getToknum();
			for (int i = 0; i < tokenNums.length; i++) {
				if (toknum == tokenNums[i]) {
					ungetToken();
					return;
				}
			}
		}
	}

	protected void setLowHighValues(int low, int high) {
		this.lowValue = low;
		this.highValue = high;
	}

	public int getLowValue() {
		return lowValue;
	}

	public int getHighValue() {
		return highValue;
	}

	public String getApost() {
		// Returns a one-character literal holding the quote mark: an apostrophe under -apost,
		// otherwise a double quote.
		return optionApost ? "'''" : "'\"'";
	}

	public Token getToken() throws EndOfProgramException,
			GeneralErrorException {
		return getToken(true);
	}

	public Token getToken(boolean checkAll) throws EndOfProgramException,
			GeneralErrorException {
		// Separator tokens are skipped. An identifier (10009) with a registered constant variable
		// takes on that constant, and a 10026 token is raised as an ErrorDirective instead of
		// being returned.
		do {
			Token token = getAllToken(checkAll);
			if (!token.isSeparator()) {
				Token constant;
				if (token.getToknum() == 10009
						&& (constant = getConstVar(token.getWord())) != null) {
					token.makeConst(constant);
				}
				if (token.getToknum() == 10026) {
					throw new ErrorDirective(token);
				}
				return token;
			}
		} while (true);
	}

	/**
	 * It returns hex rapresentation of s.
	 * 
	 * @param s
	 *            the string subject to the conversion
	 * @return the hex rapresentation of s.
	 */
	static String stringToHex(String s, boolean wordConversion,
			boolean withEscape) {
		StringBuffer sb = new StringBuffer();
		char ca[] = s.toCharArray();
		for (int i = 0; i < ca.length; i++) {
			if (wordConversion) {
				int intval = ca[i];
				String hexval = Integer.toHexString(intval).toUpperCase();
				if (withEscape) {
					sb.append("\\u");
				}
				sb.append("0000".substring(0, 4 - hexval.length()));
				sb.append(hexval);
			} else {
				int intval = ca[i];
				int bit7 = (intval & 0x000000FF);
				String hexval = Integer.toHexString(bit7).toUpperCase();
				if (withEscape) {
					sb.append("\\u00");
				}
				sb.append("00".substring(0, 2 - hexval.length()));
				sb.append(hexval);
			}
		}
		return sb.toString();
	}

	/**
	 * Converts nonapostrophed a hexdecimal string into the corresponding
	 * character string.
	 * 
	 * @param token
	 *            the token containing the string to convert.
	 * @param error
	 *            the compiler errors
	 * @param bsize
	 *            Is the string byte or word size ?
	 */
	private static boolean hexToString(Token token, Errors error, boolean bsize) {
		// The word has the form prefix, quote, digits, quote, for example X'41'. The character at
		// index 1 is taken as the quote, and the result is that quote, the decoded chars, and the
		// quote again.
		String word = token.getWord();
		char ca[];
		char apost = word.charAt(1);
		StringBuffer appo = new StringBuffer().append(apost);
		int hexCharsPerByte = bsize ? 4 : 2;
		// The digit count is length - 3. An incomplete group is left-padded with zeros: X'141' in
		// byte mode has 3 digits, mod 1, so it becomes x'0141' and decodes to chars 0x01 and 0x41.
		int mod = ((word.length() - 3) % hexCharsPerByte);
		if (mod > 0) {
			word = "x'" + ("000".substring(0, hexCharsPerByte - mod))
					+ word.substring(2);
		}
		ca = word.toCharArray();
		// Each outer pass folds hexCharsPerByte digits into one char (two per char in byte mode,
		// four in word mode), stopping at the closing quote.
		for (int i = 2; i < ca.length && ca[i] != apost;) {
			int val = 0;
			for (int j = 0; j < hexCharsPerByte && ca[i] != apost; ++j, ++i) {
				val <<= 4;
				switch (ca[i]) {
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
					val += ca[i] - '0';
					break;
				case 'A':
				case 'B':
				case 'C':
				case 'D':
				case 'E':
				case 'F':
					val += ca[i] - 'A' + 10;
					break;
				case 'a':
				case 'b':
				case 'c':
				case 'd':
				case 'e':
				case 'f':
					val += ca[i] - 'a' + 10;
					break;
				default:
					// A non-hex digit returns false before setWord, so the token keeps its
					// original word.
					return false;
				}
			}
			appo.append((char) val);
		}
		appo.append(apost);
		// An empty hex literal such as X'' becomes the numeric literal 0 and reports false.
		if (appo.length() == 2) { // empty string
			token.setToknum(10002);
			token.setWord("0");
			return false;
		}
		token.setWord(appo.toString());
		token.setHexdecimal(true);
		return true;
	}

	private void checkNumLiteral(Token token) throws GeneralErrorException {
		int nums = 0;
		char c[] = token.getWord().toCharArray();
		// Every decimal digit in the word counts, including digits after the point and in an
		// exponent, so "1.5E10" counts 4; more than 31 raises error 141 at severity 4.
		for (int i = 0; i < c.length; i++) {
			if (c[i] >= '0' && c[i] <= '9')
				nums++;
		}
		if (nums > 31) {
			throw new GeneralErrorException(141, 4, token,
					token.getWord(), error);
		}
	}

	private void handleStringLiteral(Token token) {
		/*
		 * ================================================== Constant delimited
		 * by quotes marks and preceded by x or h is an hexadecimal string
		 * constant.
		 * ==================================================
		 */
		char c;
		// Dispatches on the prefix letter. X and H are matched in upper case only, while N and R
		// are matched in either case.
		if ((c = token.getWord().charAt(0)) == 'X') {
			if (!hexToString(token, error, false)) {
			}
		} else if (c == 'H') {
			// Under -cm, an H literal becomes a numeric token whose word is the value
			// PreProcessor.hexToNum returns for the characters between the quotes.
			if (optionCm) {
				String word = token.getWord();
				long val = PreProcessor.hexToNum(
						word.toCharArray(), new int[] { 2 },
						word.length() - 1);
				token.setToknum(10002);
				token.setWord(val + "");
			} else if (!hexToString(token, error, false)) {
			}
		/*
		 * ================================================== An expression
		 * enclosed in quotation marks and preceded by an n is a national
		 * literal.
		 * ==================================================
		 */
		} else if ((c = token.getWord().charAt(0)) == 'N' || c == 'n') { // "[NX]"str"
			token.setNational(true);
			// NX strips only the N and then decodes four hex digits per char; a plain N literal
			// just loses its prefix.
			if ((c = token.getWord().charAt(1)) == 'X' || c == 'x') {
				token.setWord(token.getWord().substring(1));
				if (!hexToString(token, error, true)) {
				}
			} else {
				// remove n
				token.setWord(token.getWord().substring(1));
			}
		} else if ((c = token.getWord().charAt(0)) == 'R' || c == 'r') {
			// Keep trace as national
			if (!optionB) {
				// A resource literal is also marked national unless -b is set.
				token.setNational(true);
			}
			token.setResource(true);
			// remove r
			token.setWord(token.getWord().substring(1));
		}
	}

	/**
	 * Appends token2's literal to token in place, dropping token's closing quote and keeping
	 * token's quote (t1) as the delimiter of the result.
	 */
	private void concat(Token token, Token token2) {
		String s1 = token.getWord();
		String s2 = token2.getWord();
		char t1 = s1.charAt(0);
		char t2 = s2.charAt(0);
		boolean h1 = token.isHexdecimal();
		boolean h2 = token2.isHexdecimal();

		StringBuffer sb = new StringBuffer(s1.substring(0, s1.length() - 1));
		// With the same quote and the same hex flag, token2's body and closing quote are appended
		// unchanged.
		if (t1 == t2 && h1 == h2) {
			sb.append(s2.substring(1, s2.length()));
		} else {
			// Otherwise the inner chars are recopied: a t1 is doubled when token is not hex, and
			// token2's doubled quote collapses to one. Example: 'ab' & "c""d" gives 'abc"d', and
			// 'ab' & "it's" gives 'abit''s'.
			char[] ca = s2.toCharArray();
			for (int i = 1; i < ca.length - 1; i++) {
				sb.append(ca[i]);
				if (ca[i] == t1) {
					if (!h1) {
						sb.append(ca[i]);
					} else if (!h2) {
						i++;
					}
				} else if (ca[i] == t2 && !h2) {
					i++;
				}
			}
			sb.append(t1);
		}
		token.setWord(sb.toString());
	}

	public Token getAllToken() throws EndOfProgramException,
			GeneralErrorException {
		return getAllToken(true);
	}

	public Token getAllToken(boolean checkAll) throws EndOfProgramException,
			GeneralErrorException {
		Token token = myGetToken();
		Token tokenAll = null;

		// A 262 token is kept in tokenAll and judged together with the token after it. A nonzero
		// number, an empty string literal, or an identifier whose constant is such a value draws
		// error 219 and is returned without the ALL marking.
		if (checkAll && token.getToknum() == 262) {
			tokenAll = token;
			token = myGetToken();
			switch (token.getToknum()) {
			case 10002:
			case 10017:
				if (!token.isZero()) {
					error.print(219, 3, token, tokenAll
							.getWord()
							+ " " + token.getWord());
				}
				tokenAll = null;
				break;
			case 10001:
				if (token.getWord().length() == 2) {
					error.print(219, 3, token, tokenAll
							.getWord()
							+ " " + token.getWord());
					tokenAll = null;
				} else {
					token.setAll(true);
				}
				break;
			case 10009:
				Token constant;
				// && binds before ||, so the error applies to a numeric or decimal constant, or to
				// a string constant of length 2 (only its quotes).
				if ((constant = getConstant(token.getWord())) != null
						&& (constant.getToknum() == 10002
								|| constant.getToknum() == 10017 || constant
								.getToknum() == 10001
								&& constant.getWord().length() == 2)
				) {
					error.print(219, 3, token, tokenAll
							.getWord()
							+ " " + token.getWord());
					tokenAll = null;
				} else {
					token.setAll(true);
				}
				break;
			default:
				token.setAll(true);
			}
		}

		// Folds multi-token forms. Every branch that reads ahead either removes the consumed
		// tokens from the buffer or moves the index back, so nothing is read twice.
		switch (token.getToknum()) {
		case 373:
		case 10017:
			break;
		case 10002:
			// marker is the index of this numeric token; every failed lookahead rewinds to it.
			int marker = tokenBuffIdx;
			try {
				/*
				 * ================================================== Decimal
				 * number, optionally with exponent
				 * ==================================================
				 */
				Token t1, t2;
				// Matches number, one-char point, number. The point is 10006 inside exec SQL, 44
				// when the decimal point is a comma, or 10006 when it is a period.
				if ((t1 = myGetToken()).getWord().length() == 1
						&& (t2 = myGetToken()).getToknum() == 10002
						&& (inExecSql && t1.getToknum() == 10006
						        || !inExecSql && pp.getDecimalPoint() == ','
								&& t1.getToknum() == 44 || pp
								.getDecimalPoint() == '.'
								&& t1.getToknum() == 10006)) { /* number.number. */
					// With an exponent marker, the result is a double whose word always uses '.'.
					// For example, 3 . 14 E 2 gives "3.14E2", and a non-numeric exponent is put
					// back and "E00" is used.
					if (myGetToken().getToknum() == 10022) { /* exponent */
						Token exponent = myGetToken();
						token.setDouble(true);
						if (exponent.getToknum() == 10002) {
							token.setWord(token.getWord() + "." + t2.getWord()
									+ "E" + exponent.getWord());
						} else { // exponent missing
							tokenBuffIdx--;
							token.setWord(token.getWord() + "." + t2.getWord()
									+ "E00");
						}
					} else {
						// Puts back the token that was not an exponent marker; the word keeps the
						// source point, so 3 . 14 gives "3.14" with 2 decimals.
						tokenBuffIdx--;
						token.setWord(token.getWord() + t1.getWord()
								+ t2.getWord());
						token.setDecimals(t2.getWord().length());
					}
					token.setToknum(10017);
					// With a comma decimal point, an empty numeric token followed by a comma that
					// starts exactly where t2 ends draws warning 193 and both tokens stay
					// consumed; otherwise the lookahead is put back.
					if (!inExecSql && pp.getDecimalPoint() == ',') {
						Token t3;
						if ((t3 = myGetToken()).getWord().length() == 0
								&& t3.getToknum() == 10002) {
							Token comma = myGetToken();
							if (comma.getToknum() == 44
									&& t2.getOffset() + t2.getWord().length() == comma
											.getOffset()) {
								error.print(193,
										2, comma.getFLN(),
										comma.getOffset(), t2.getWord() + ",",
										null, comma.getFileName());
							} else {
								tokenBuffIdx -= 2;
							}
						} else {
							tokenBuffIdx--;
						}
					}
					// Deletes the consumed lookahead tokens, leaving the merged decimal at marker
					// and the index on it.
					for (; tokenBuffIdx > marker; tokenBuffIdx--) {
						tokenBuff.removeElementAt(tokenBuffIdx);
					}
				} else {
					tokenBuffIdx = marker;
				}
			} catch (EndOfProgramException e) {
				tokenBuffIdx = marker;
			}
			// Runs for plain and merged numbers alike.
			checkNumLiteral(token);
			break;
		case 259:
			// 259 followed by 608 becomes the single identifier "ADDRESS OF", and the 608 token is
			// deleted; otherwise the lookahead is put back.
			if (myGetToken().getToknum() == 608) {
				token.setToknum(10009);
				token.setWord("ADDRESS OF");
				tokenBuff.removeElementAt(tokenBuffIdx--);
			} else {
				tokenBuffIdx--;
			}
			break;
		case 557:
			switch (myGetToken().getToknum()) {
			case 608:
				token.setToknum(10009);
				token.setWord("LENGTH OF");
				tokenBuff.removeElementAt(tokenBuffIdx--);
				break;
			case 10009:
			case 10001:
				token.setToknum(10009);
				token.setWord("LENGTH OF");
				// Before an identifier or string literal, the token is replaced by a copy whose
				// isLength returns true. That copy is stored in the token's own buffer slot, so
				// later rewinds return it, and the index steps back so the operand is read next.
				token = new Token(token) {
					boolean isLength() {
						return true;
					}
				};
				tokenBuff.setElementAt(token, --tokenBuffIdx);
				break;
			default:
				tokenBuffIdx--;
			}
			break;
		case 659:
		case 660:
			// 659/660 becomes an ALL figurative literal holding the quote mark, the same literal
			// getApost returns.
			token.setToknum(10001);
			token.setWord(optionApost ? "'''" : "'\"'");
			token.setAll(true);
			token.setFigurative(true);
			break;
		case 735:
		case 736:
			token.setToknum(10001);
			token.setWord("' '");
			token.setFigurative(true);
			break;
		case 515:
		case 516:
			// 515/516 and 575/576 take highValue and lowValue as their fill character.
			token.setHexAll((char) highValue);
			break;
		case 575:
		case 576:
			token.setHexAll((char) lowValue);
			break;
		case 599:
		case 600:
			// In exec SQL 599/600 only sets a null flag; elsewhere it becomes a null token filled
			// with lowValue.
			if (inExecSql) {
				token.setNullFlag();
			} else {
				token.setNull((char) lowValue);
			}
			break;
		case 848:
		case 850:
		case 851:
			token.setToknum(10002);
			token.setWord("0");
			token.setAll(true);
			token.setFigurative(true);
			break;
		case 10014: {
			// literal continued on the following lines
			int start = tokenBuffIdx;
			// Finds the quote and the text of the first piece. After a B, H, O or X prefix the
			// quote is at index 1; after NX it is at index 2. Each piece's last two characters are
			// not part of its text.
			char first = token.getWord().charAt(0);
			char quote = first;
			String prefix = "" + first;
			int len = token.getWord().length();
			String text;
			switch (first) {
			case 'B':
			case 'H':
			case 'O':
			case 'X':
				quote = token.getWord().charAt(1);
				text = token.getWord().substring(2, len - 2);
				break;
			case 'N':
				if (token.getWord().length() > 1
						&& token.getWord().charAt(1) == 'X') {
					quote = token.getWord().charAt(2);
					text = token.getWord().substring(3, len - 2);
					prefix = "NX";
					break;
				}
			default:
				text = token.getWord().substring(1, len - 2);
				break;
			}
			// An optional 10021 token after each piece is skipped.
			if (myGetToken().getToknum() != 10021) {
				ungetToken();
			}
			Token next;
			// Each further 10014 piece adds its text minus the first character and the last two.
			while ((next = myGetToken()).getToknum() == 10014) {
				text = text
						+ next.getWord().substring(1,
								next.getWord().length() - 2);
				if (myGetToken().getToknum() != 10021) {
					ungetToken();
				}
			}
			// The chain must end in a string literal (10001); anything else raises error 1 at
			// severity 4.
			if (next.getToknum() != 10001) {
				throw new GeneralErrorException(1, 4, next, next.getWord(),
						error);
			}
			token.setWord(quote + text
					+ next.getWord().substring(1, next.getWord().length() - 1)
					+ quote);
			// When the first char differed from the quote, a prefix was present; it is restored so
			// handleStringLiteral can decode hex or national text.
			if (first != quote) {
				token.setWord(prefix + token.getWord());
				handleStringLiteral(token);
			}
			// ALL with an empty continued literal (quotes only) draws error 219 and loses the ALL
			// marking.
			if (tokenAll != null && token.getWord().length() == 2) {
				error.print(219, 3, token, tokenAll
						.getWord()
						+ " " + token.getWord());
				token.setAll(false);
				tokenAll = null;
			}
			if (token.getToknum() == 10014) {
				token.setToknum(10001);
			}
			// Deletes every piece read after start, so the merged literal stays at start.
			while (tokenBuffIdx > start) {
				tokenBuff.removeElementAt(tokenBuffIdx--);
			}
			break;
		}
		case 10009:
			Token constant;
			// An identifier bound to a string constant becomes that constant and falls through to
			// the literal case; any other identifier stops here.
			if ((constant = getConstVar(token.getWord())) != null
					&& constant.getToknum() == 10001) {
				token.makeConst(constant);
			} else {
				break;
			}
		case 10001:
			handleStringLiteral(token);
			// handleStringLiteral can turn the token numeric (an empty hex literal, or H under
			// -cm); numbers skip & joining.
			if (token.getToknum() != 10002) {
				// Each 38 token joins the next operand. The loop ends on the first token that is
				// not 38, which ungetToken at the end puts back.
				loop: while (myGetToken().getToknum() == 38) {
					Token token2 = myGetToken();
					Token constant2;
					if ((constant2 = getConstVar(token2.getWord())) != null
							&& constant2.getToknum() == 10001) {
						token2.makeConst(constant2);
					}
					String tt2 = null;
					switch (token2.getToknum()) {
					case 10001:
						handleStringLiteral(token2);
						// Resource literals draw error 158 at severity 3 but are still joined.
						if (token.isResource() || token2.isResource()) {
							error.print(158, 3,
									token, token.getWord() + " & "
											+ token2.getWord());
						}
						concat(token, token2);
						// With the 38 token at k+1 and the operand at k+2, these two removals
						// return the index to k, the joined literal.
						tokenBuff.removeElementAt(tokenBuffIdx--);
						tokenBuff.removeElementAt(tokenBuffIdx--);
						break;
						// manage figurative cobol literals
					case 515:
					case 516:
						// Figurative operands are joined as one-character double-quoted literals.
						tt2 = "\"\u00ff\"";
						break;
					case 575:
					case 576:
					case 599:
					case 600:
						tt2 = "\"\000\"";
						break;
					case 659:
					case 660:
						tt2 = "\"\"\"";
						break;
					case 735:
					case 736:
						tt2 = "\" \"";
						break;
					case 848:
					case 850:
					case 851:
						tt2 = "\"0\"";
						break;
					default:
						// An operand of any other kind raises error 158 at severity 4 and ends the
						// loop; the operand is then what ungetToken puts back.
						error.print(158, 4,
								token, " & " + token2.getWord());
						break loop;
					}
					if (tt2 != null) {
						concat(token, new Token(10001, tt2, 1, 1,
								""));
						tokenBuff.removeElementAt(tokenBuffIdx--);
						tokenBuff.removeElementAt(tokenBuffIdx--);
					}
				}
				ungetToken();
			}
			break;
		default:
			// A token not handled above cannot take ALL, so the 262 token itself is returned and
			// the other token is put back to be read next.
			if (tokenAll != null) {
				token.setAll(false);
				token = tokenAll;
				ungetToken();
			}
		}

		// String, numeric and decimal results are registered unless they came through an ALL
		// prefix or are null tokens.
		if (tokenAll == null && !token.isNull()) {
			switch (token.getToknum()) {
			case 10001:
			case 10002:
			case 10017:
				loadLiteral(token);
				break;
			}
		}

		return token;
	}

	public void addWorkingStorageCopy(String name) {
		workingStorageCopies.addElement(name);
	}

	/**
	 * Reads each registered copy name through pp.readCopy, last registered first. Error 147 is
	 * reported when unread lookahead is still buffered, and each nonzero readCopy result is
	 * reported with the copy name.
	 */
	void startWorkingStorage(Token token) {
		int readCopy;
		ReplaceList rl = new ReplaceList();
		int len = workingStorageCopies.size() - 1;
		if (len >= 0) {
			if (tokenBuffIdx < tokenBuff.size() - 1) {
				error.print(147, 4, token,
						" (-exec=)");
			}
			for (; len >= 0; len--) {
				String name = workingStorageCopies.elementAt(len).toString();
				if ((readCopy = pp.readCopy(token, name, false, rl)) != 0) {
					error.print(readCopy, 4, token, name);
				}
			}
		}
	}

	private Token myGetToken() throws EndOfProgramException {
		Token token;
		// _myGetToken returns null after dropping an extra-info or doc token, so the loop retries.
		while ((token = _myGetToken()) == null) {
			;
		}
		return token;
	}

	private Token _myGetToken() throws EndOfProgramException {
		Token token = null;

		tokenBuffIdx++;
		// Pulls lines from the preprocessor until the index has a token or getLine returns 0.
		while (tokenBuffIdx >= tokenBuff.size() && pp.getLine(tokenBuff, this) > 0) {
			;
		}

		if (tokenBuffIdx < tokenBuff.size()) {
			Token t2 = null;
			int j = tokenBuffIdx + 1;
			token = (Token) tokenBuff.elementAt(tokenBuffIdx);
			// Scans ahead, past 10005 and 10021 tokens and pulling more lines as needed, when the
			// token is 10024 or is the last buffered token and not a period; t2 becomes the first
			// other token.
			if (token.getToknum() == 10024
					|| (j == tokenBuff.size() && token.getToknum() != 10006)) {
				while (true) {
					if (j >= tokenBuff.size() && pp.getLine(tokenBuff, this) > 0) {
						continue;
					}
					if (j >= tokenBuff.size()) {
						break;
					}
					t2 = (Token) tokenBuff.elementAt(j);
					if (t2.getToknum() != 10005
							&& t2.getToknum() != 10021) {
						break;
					}
					j++;
				}
			}
			if (t2 != null) {
				// After a 10024 token, a 10021 is replaced: one more line is read and the token
				// following the 10021 is used as t2.
				if (t2.getToknum() == 10021 && token.getToknum() == 10024) {
					pp.getLine(tokenBuff, this);
					tokenBuff.removeElementAt(j);
					t2 = (Token) tokenBuff.elementAt(j);
				}
				// A following token 1 is deleted and the current token is joined to the next one.
				// A period or comma only has its word normalized, and 10024 becomes the continued
				// literal 10014.
				if (t2.getToknum() == 1) {
					tokenBuff.removeElementAt(j);
					if (j < tokenBuff.size()) {
						Token t3 = (Token) tokenBuff.elementAt(j);
						if (token.getToknum() == 10006) {
							token.setWord(".");
						} else if (token.getToknum() == 44) {
							token.setWord(",");
						} else if (token.getToknum() == 10024) {
							token.setWord(token.getWord() + "\"-");
							token.setToknum(10014);
						} else {
							String s1 = token.getWord();
							String s2 = t3.getWord();
							int l1 = s1.length();
							int l2 = s2.length();
							// Words are glued only when both sides meet with identifier characters
							// or hyphens, so WORK and -AREA give WORK-AREA. The keyword status is
							// then rechecked against the not-reserved-word table.
							if (l1 > 0 && l2 > 0) {
								char c1 = s1.charAt(l1 - 1);
								char c2 = s2.charAt(0);
								if ((Character.isJavaIdentifierPart(c1) || c1 == '-')
									&& (Character.isJavaIdentifierPart(c2) || c2 == '-')) {
										token.setWord(token.getWord() + t3.getWord());
										token.putKeyword(pp.getNotReservedWords());
										tokenBuff.removeElementAt(j);
									}
							}
						}
					}
				} else if (token.getToknum() == 10024 && token.doc != null) {
					/*
					 * Found a doc comment after an rtextqual apost without
					 * text. Then put the doc comment inside the same apost
					 */
					error.print(287, 3, token,
							token.getWord());
					// A 10024 token with a doc comment draws warning 287 and becomes a string
					// literal with the doc text appended.
					token.setWord(token.getWord() + token.doc);
					token.doc = null;
					token.setToknum(10001);
				}
			}
		}
		// At end of input, a synthetic period is returned once. The second time, error 192 is
		// reported for the token pp.lastCondToken gives (severity 4 when its second slot is set,
		// else 2), and EndOfProgramException is thrown.
		if (token == null) {
			if (lastVirtualDot) {
				Object[] o = pp.lastCondToken();
				if (o != null) {
					Token t = (Token) o[0];
					int l = o[1] == null ? 2 : 4;
					error.print(192, l, t, ">>" + t.getWord());
				}
				throw new EndOfProgramException();
			}
			lastVirtualDot = true;
			token = new Token(10006, ".", 0, 0, "");
		} else if (token.getToknum() == 10020) {
			addExtraInfo(token);
			// remove with a post-decrement leaves the index just before the freed slot, so the
			// retry reads the token that moved into it.
			tokenBuff.remove(tokenBuffIdx--);
			token = null;
		} else if (token.getToknum() == 10005) {
			if (inDoc != null) {
				addExtraDoc(inDoc, token);
			}
			tokenBuff.remove(tokenBuffIdx--);
			token = null;
		}

		return token;
	}

	/**
	 * The last gotten token is placed as first of the remain queue, skipping
	 * separators.
	 */
	public void ungetToken() throws EndOfProgramException {
		// Steps back at least once and keeps stepping while the token at the index is a separator,
		// never going below index 0 in that loop.
		do {
			ungetAllToken();
		} while (tokenBuffIdx>0 && ((Token)tokenBuff.elementAt(tokenBuffIdx)).isSeparator());
	}

	/**
	 * The last gotten token is placed as first of the remain queue.
	 */
	public void ungetAllToken() throws EndOfProgramException {
		if (tokenBuffIdx >= 0) {
			tokenBuffIdx--;
		}
	}

	/**
	 * The buffer is cancelled.
	 */
	public void flushToken() {
		// Discards lookahead as well; marker indices taken earlier no longer refer to these
		// tokens.
		tokenBuffIdx = -1;
		tokenBuff = new Vector();
	}

	public void setMarker(Marker m) {
		// Records the last token handed out, so after rewindToMarker the next read returns the
		// token after it.
		m.marker = tokenBuffIdx;
	}

	int indexOf(Token token) {
		int len = tokenBuff.size();
		for (int i = 0; i < len; i++) {
			// Compares by identity, unlike removeToken, which goes through Vector.lastIndexOf and
			// so through equals.
			if (tokenBuff.elementAt(i) == token) {
				return i;
			}
		}
		return -1;
	}

	void setTokenBuffIdx(int tokenBuffIdx) {
		this.tokenBuffIdx = tokenBuffIdx;
	}

	int getTokenBuffIdx() {
		return this.tokenBuffIdx;
	}

	public void rewindToMarker(Marker marker) throws InternalErrorException {
		if (marker.marker == -1) {
			throw new InternalErrorException("marker not set");
		}
		tokenBuffIdx = marker.marker;
	}

	public int getLineNumber() {
		return pp.getLineNumber();
	}

	public String getFileName() {
		return pp.getFileName();
	}

	public boolean isNotReservedWord(String token) {
		Hashtable hash = pp.getNotReservedWords();
		// With no not-reserved-word table, no word counts as not reserved.
		if (hash == null) {
			return false;
		}
		return hash.get(token) != null;
	}

	public Vector getCopyFileNames() {
		Vector ff = getCopyFiles();
		Vector fn = new Vector();
		for (int i = 0; i < ff.size(); i++) {
			CopyBookDesc cb = (CopyBookDesc) ff.elementAt(i);
			// Each entry is {parent file name, line number in the parent, copy name}.
			fn.addElement(new String[] { cb.getParentName(),
					Integer.toString(cb.getParentLineNumber()), cb.getName() });
		}
		return fn;
	}

	public Vector getCopyFiles() {
		Vector rv = new Vector();
		// Walks every child preprocessor depth-first, parents before their children; the root
		// preprocessor itself is not listed.
		Enumeration e = pp.getChildren().elements();
		while (e.hasMoreElements()) {
			getCopyFilesRecur((PreProcessor) e.nextElement(), rv, false);
		}
		return rv;
	}

	private void getCopyFilesRecur(PreProcessor pp, Vector v, boolean comment) {
		v.addElement(new CopyBookDesc(pp.getFileName(), pp.getParent()
				.getFileName(), pp.lineBeforeCopy, pp.parentFileIndex,
				pp.index()));
		Enumeration e = pp.getChildren().elements();
		while (e.hasMoreElements()) {
			getCopyFilesRecur((PreProcessor) e.nextElement(), v, comment);
		}
	}

	public void setDecimalPointIsComma() {
		pp.setDecimalPointIsComma(true);
	}

	public String getDecimalPointIsComma() {
		return pp.decimalPointIsComma();
	}

	public char getDecimalPoint() {
		return pp.getDecimalPoint();
	}

	public void setEnvValue(String s) {
		pp.setEnvValue(s);
	}

	public String getEnvValue() {
		return pp.getEnvValue();
	}

	public void setEnvName(String s) {
		pp.setEnvName(s);
	}

	public String getEnvName() {
		return pp.getEnvName();
	}

	public boolean getExecSql() {
		return pp.getExecSql();
	}

	public OptionList getOptionList() {
		return optList;
	}

	void addConstant(VariableDeclaration vd) {
		pp.addConstant(vd);
	}

	Token getConstant(String name) {
		return pp.getConstant(name);
	}

	void addConstVar(VariableDeclaration vd) {
		pp.addConstVar(vd);
	}

	Token getConstVar(String name) {
		return pp.getConstVar(name);
	}

	public void removeToken(Token token) {
		// The index is decremented even when the token is not found; callers are expected to
		// remove only tokens already read.
		int idx = tokenBuff.lastIndexOf(token);
		if (idx >= 0) {
			tokenBuff.remove(idx);
		}
		tokenBuffIdx--;
	}

	public void removeLastToken() {
		tokenBuff.remove(tokenBuffIdx--);
	}

	public void removeToMarker(Marker m) throws InternalErrorException {
		// Removes the tokens from the marked one up to, but not including, the current one. That
		// current token then moves to the marker slot and stays the last token read, unlike
		// Marker.removeUntilHere.
		int i = tokenBuffIdx - 1;
		if (m.marker == -1) {
			throw new InternalErrorException("marker not set");
		}
		for (; i >= m.marker; i--) {
			removeToken((Token) tokenBuff.elementAt(i));
		}
		tokenBuffIdx = m.marker;
	}

	public Token remgetToken(Token token) throws GeneralErrorException,
			EndOfProgramException {
		// Remembered so getLastRemovedToken can return it after the token has left the buffer.
		lastRemovedToken = token;
		removeToken(token);
		return getToken();
	}

	public Token getLastRemovedToken() {
		return lastRemovedToken;
	}

	private static String buildName(Token token) {
		// Builds the table key, so equal text with different national, ALL or native-size marks
		// gets a separate field; a national ALL 'AB' gives "all N'AB'".
		StringBuffer name = new StringBuffer(token.getWord());
		if (token.isNational()) {
			name.insert(0, "N");
		}
		if (token.isAll()) {
			name.insert(0, "all ");
		} else if (token.getNativeSize() > 0) {
			name.insert(0, "nat ");
		}
		return name.toString();
	}

	public void loadLiteral(Token token) {
		String name = buildName(token);
		Object[] literal = (Object[]) allLiterals.get(name);
		if (literal == null) {
			literal = new Object[3];
			// Field names follow insertion count: the first literal gets $0$, the next $1$. A
			// repeated key keeps its first token, and the flag stays FALSE until a declare method
			// emits it.
			literal[0] = "$" + allLiterals.size() + "$";
			literal[1] = token;
			literal[2] = Boolean.FALSE;
			allLiterals.put(name, literal);
		}
	}

	public String getCodeLiteral(Token token) {
		// Under -dx, an inline expression is returned instead of a field name; resources become
		// getResource("code"), or getResourceX when not national.
		if (debugExt) {
			if (token.isResource()) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("getResource");
				if (!token.isNational()) {
					buffer.append("X");
				}
				buffer.append("(\"");
				buffer.append(token.getCode());
				buffer.append("\")");				
    			return buffer.toString();				
			}
			return token.getLiteralFactory(pp.decimalPointIsComma(), hexCompact);				
		}
		String name = buildName(token);
		Object[] literal = (Object[]) allLiterals.get(name);
		if (literal == null) {
			loadLiteral(token);
			literal = (Object[]) allLiterals.get(name);
		}
		// Only literals passed through here are emitted by declareLiterals.
		allUsedLiterals.put(name, literal);
		return (String) literal[0];
	}

	public boolean hasResources() {
		for (Iterator it = allLiterals.keySet().iterator(); it.hasNext();) {
			Object[] literal = (Object[]) allLiterals.get(it.next());
			Token token = (Token) literal[1];
			if (token.isResource()) {
				return true;
			}
		}
		return false;
	}
	
	public String declareResources(boolean constClassDeclare) {
		StringBuffer rv = new StringBuffer();
		StringBuffer decl = new StringBuffer();
		boolean found = false;
		for (Iterator it = allLiterals.keySet().iterator(); it.hasNext();) {
			Object[] literal = (Object[]) allLiterals.get(it.next());
			String name = (String) literal[0];
			Token token = (Token) literal[1];
			// Resources are declared here and flagged, which is why declareLiterals skips them.
			if (token.isResource()) {
				found = true;
				if (debugExt) {
					decl.append("      resourceMap.put(");
					String cdName = "\"" + token.getCode() + "\"";
					decl.append(cdName);
					decl.append(", ");
					if (token.isNational()) {
						decl.append("Factory.getResource(");
					} else {
						decl.append("Factory.getResourceX(");
					}
					decl.append(cdName);
					decl.append("));");
				} else {
					decl.append("   ");
					if (constClassDeclare) {
						decl.append("static ");
					}
					decl.append("final");
					decl.append(token.getLiteralDeclaration(name,
							pp.decimalPointIsComma(), debugExt, false));
				}
				decl.append(eol);
				literal[2] = Boolean.TRUE;
			}
		}
		if(found) {
			// Under -dx, declares a resourceMap field filled in an initializer block, plus
			// getResource and getResourceX accessors. These are private unless -big is set and
			// static when constClassDeclare is true; with no resources the result is empty.
			if (debugExt) {
				String mapdecl = "   "
						+ (!optionBig ? "private " : "")
						+ (constClassDeclare ? "static " : "");
				rv.append(mapdecl);
				rv.append("final java.util.Map<String, ICobolVar> resourceMap = new java.util.HashMap<String, ICobolVar>();");
				rv.append(eol);
				rv.append("   ");
				if (constClassDeclare) {
					rv.append("static ");
				}
				rv.append("{");
				rv.append(eol);
				rv.append(decl);
				rv.append("   }");
				rv.append(eol);
				rv.append(mapdecl);
				rv.append("final PicN getResource(String name) {");
				rv.append(eol);
				rv.append("      return (PicN) resourceMap.get(name);");
				rv.append(eol);
				rv.append("   }");
				rv.append(eol);
				rv.append(mapdecl);
				rv.append("final PicX getResourceX(String name) {");
				rv.append(eol);
				rv.append("      return (PicX) resourceMap.get(name);");
				rv.append(eol);
				rv.append("   }");
				rv.append(eol);
			} else {
				rv.append(decl);
			}
		}
		return rv.toString();
	}
	
	public String declareLiterals(String cbName, boolean firstClass,
			int[] countLiterals, boolean constClassDeclare) {
		StringBuffer rv = new StringBuffer();
		int constClassIdx = 0;
		if (!debugExt) {
			int count = 0;
			for (Iterator it = allUsedLiterals.keySet().iterator(); it
					.hasNext();) {
				Object[] literal = (Object[]) allUsedLiterals.get(it.next());
				String name = (String) literal[0];
				Token token = (Token) literal[1];
				// count advances for every used literal, including skipped ones, so class breaks
				// depend on map position. HashMap iteration order is unspecified.
				if (literal[2] == Boolean.FALSE && !token.isResource()) {
					// In the first class, a break after each Pcc.MAX_CONSTANTS entries closes the
					// current class and opens cbName_CONST_i extending cbName_CONST_(i+1). The
					// first break opens _CONST_0, which extends _CONST_1.
					if (firstClass && count > 0
							&& count % Pcc.MAX_CONSTANTS == 0) {
						rv.append("}" + eol);
						rv
								.append("class " + cbName + "_CONST" + "_"
										+ constClassIdx + " extends " + cbName
										+ "_CONST" + "_"
										+ (constClassIdx + 1));
						constClassIdx++;
						if (debug) {
							rv.append(" implements VelteraDebugger");
						}
						rv.append(" {" + eol);
					}
					rv.append("   ");
					// ALL literals are instance fields unless constClassDeclare forces static.
					if (!token.isAll() || constClassDeclare) {
						rv.append("static ");
					}
					rv.append("final");
					rv.append(token.getLiteralDeclaration(name,
							pp.decimalPointIsComma(), debug, hexCompact));
					rv.append(eol);
				}
				count++;
			}
		}
		if (countLiterals != null && countLiterals.length > 0) {
			// Reports how many extra constant classes were opened.
			countLiterals[0] = constClassIdx;
		}
		return rv.toString();
	}

	public String declareAllLiterals(boolean constClassDeclare) {
		if (debugExt) {
			return "";
		}
		StringBuffer rv = new StringBuffer();
		for (Iterator it = allLiterals.keySet().iterator(); it.hasNext();) {
			Object[] literal = (Object[]) allLiterals.get(it.next());
			String name = (String) literal[0];
			Token token = (Token) literal[1];
			// Declares every registered ALL literal, used or not, and marks each declared.
			if (token.isAll()) {
				rv.append("   ");
				if (constClassDeclare) {
					rv.append("static ");
				}
				rv.append("final");
				rv.append(token.getLiteralDeclaration(name, pp
						.decimalPointIsComma(), debug, hexCompact));
				rv.append(eol);
				literal[2] = Boolean.TRUE;
			}
		}
		return rv.toString();
	}

	boolean isPropagate() {
		return pp.isPropagate();
	}

	public Vector getAllPreProcessors() {
		return pp.getAllPreProcessors();
	}

	private void addExtraDoc(String name, Token token) {
		// Doc tokens are kept only when a list exists under the current doc key.
		TokenList tl = (TokenList) extraInfo.get(name);
		if (tl != null) {
			tl.addItem(token);
		}
	}

	private void addExtraInfo(Token token) {
		String ww = token.getWord();
		// Drops the first 4 and last 2 characters of the word and tokenizes the rest with a fresh
		// Errors object.
		String ss = ww.substring(4, ww.length() - 2).trim();
		TokenList tl = new TokenList();
		PreProcessor.tokenizer(tl, new StringBuffer(ss), token.getFLN(), "", 0,
				pp.getDecimalPoint(), pp.compFlags, new Errors(true), false);
		if (tl.getItemNum() > 1) {
			tl.getFirst();
			// The first token's upper-cased code is the key. A new list starts with the directive
			// token itself; a repeated directive appends its word to the first token of the
			// existing list.
			String sd = tl.getFirst().getCode().toUpperCase(Locale.US);
			TokenList etl = (TokenList) extraInfo.get(sd);
			if (etl == null) {
				etl = new TokenList();
				etl.addItem(token);
			} else {
				Token ft = etl.getFirst();
				ft.setWord(ft.getWord() + " " + token.getWord());
			}
			for (Token t = tl.getNext(); t != null; t = tl.getNext()) {
				if (t.getToknum() != 10001) {
					// Non-string words are upper-cased, except under the key ELK, where their
					// original spelling is kept.
					if (sd.equals("ELK")) {
						t.setWord(t.getOriginalWord());
					} else {
						t.setWord(t.getWord().toUpperCase(Locale.US));
					}
				}
				etl.addItem(t);
			}
			extraInfo.put(sd, etl);
		} else {
			Token t = tl.getFirst();
			if (t != null) {
				String sd = t.getCode().toUpperCase(Locale.US);
				// A lone DOC starts doc capture under key "DOC" and a lone END_DOC stops it; any
				// other single word is ignored.
				if ("DOC".equals(sd)) {
					inDoc = sd;
					extraInfo.put(sd, tl);
				} else if ("END_DOC".equals(sd)) {
					inDoc = null;
				}
			}
		}
	}

	public TokenList getExtraInfo(String key) {
		// Keys are matched case-insensitively through US upper-casing, the same form addExtraInfo
		// stores.
		return (TokenList) extraInfo.get(key.toUpperCase(Locale.US));
	}

	public TokenList delExtraInfo(String key) {
		return (TokenList) extraInfo.remove(key.toUpperCase(Locale.US));
	}

	public int getFormat() {
		return pp.getFormat();
	}

	public Vector getSvrFileNames() {
		return pp.getSvrFileNames();
	}

	public void putTokens(String copiedStatement, Token loc) {
		TokenList tl = PreProcessor.tokenizer(new StringBuffer(copiedStatement),
				loc.getFLN(), loc.getFileName(), pp.getDecimalPoint(), false, true,
				pp.getNotReservedWords());
		// Inserts the parsed tokens right after the current token, so they are read next.
		// Inserting the last one first at a fixed index keeps their order: C, then B before it,
		// then A gives A B C.
		int idx = tokenBuffIdx + 1;
		for (Token t = tl.getLast(); t != null; t = tl.getPrevious()) {
			tokenBuff.add(idx, t);
		}
	}

	void addCopyResource(File f) {
		try {
			// Canonical paths let two spellings of one file collapse to one set entry; if the path
			// cannot be resolved, the file is stored as given.
			copyResources.add(f.getCanonicalFile());
		} catch (IOException e) {
			copyResources.add(f);
		}
	}

	Collection<File> getCopyResources() {
		return copyResources;
	}
}
