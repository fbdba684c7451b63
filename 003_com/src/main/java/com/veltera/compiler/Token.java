package com.veltera.compiler;

import com.veltera.interfaces.compiler.IToken;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The Token object.
 */

public class Token implements CobolToken, IToken {

	/**
	 * Offset that marks line numbers at or below it as added; setFLN subtracts it to recover the
	 * stored number.
	 */
	final static int	CPP_ADDED	= -100000000;

	/*
	 * Version Control System Identifier
	 */
	public static String version() {
		return "$Id: Token.java 39335 2025-02-14 15:39:40Z gianni_578 $";
	}

	private static final String	encoding	= System.getProperty("file.encoding");

	@SuppressWarnings("rawtypes") static Hashtable	reservedWords	= new Hashtable();
	@SuppressWarnings("rawtypes") static Hashtable	reservedWordsOrig;

	static {
		// Relies on tokDesc and tokNum having the same length and order, because each word is
		// mapped to the code at the same index.
		for (int i = 0; i < tokDesc.length; i++) {
			reservedWords.put(tokDesc[i], tokNum[i]);
		}
		// The snapshot is taken before any changeKeyword or replaceMeaning call, so
		// restoreKeywords can always return to the starting table.
		reservedWordsOrig = new Hashtable(reservedWords);
	};

	/**
	 * Assign.
	 * 
	 * @param tk
	 *            the tk
	 * 
	 * @return the token
	 */
	public Token assign(Token tk) {
		_word = tk._word;
		upperCase = tk.upperCase;
		token = tk.token;
		fileLineNumber = tk.fileLineNumber;
		lineRepl = tk.lineRepl;
		offset = tk.offset;
		fileName = tk.fileName;
		fileIndex = tk.fileIndex;
		hexdecimal = tk.hexdecimal;
		isAll = tk.isAll;
		national = tk.national;
		bitLen = tk.bitLen;
		return this;
	}

	/**
	 * Instantiates a new token.
	 * 
	 * @param aid
	 *            the aid
	 * @param tab
	 *            the tab
	 * @param from
	 *            the from
	 * @param len
	 *            the len
	 * @param lineNumber
	 *            the line number
	 * @param coff
	 *            the coff
	 * @param fileName
	 *            the file name
	 */
	public Token(int aid, char tab[], int from, int len, int lineNumber, int coff, String fileName) {
		StringBuffer s = new StringBuffer(len);
		int to = from + len;
		for (int i = from; i < to && i < tab.length; i++) {
			s.append(tab[i]);
		}
		token = aid;
		_word = s.toString();
		setFLN(lineNumber);
		offset = coff;
		this.fileName = fileName;
	}

	/**
	 * Instantiates a new token.
	 * 
	 * @param tk
	 *            the tk
	 * @param line
	 *            the line
	 * @param coff
	 *            the coff
	 * @param fileName
	 *            the file name
	 */
	public Token(char tk, int line, int coff, String fileName) {
		token = tk;
		_word = String.valueOf(tk);
		setFLN(line);
		offset = coff;
		this.fileName = fileName;
	}

	/**
	 * Instantiates a new token.
	 * 
	 * @param saveToken
	 *            the save token
	 * @param saveName
	 *            the save name
	 * @param lineNumber
	 *            the line number
	 * @param coff
	 *            the coff
	 * @param fileName
	 *            the file name
	 */
	public Token(int saveToken, String saveName, int lineNumber, int coff, String fileName) {
		token = saveToken;
		_word = saveName;
		setFLN(lineNumber);
		offset = coff;
		this.fileName = fileName;
	}

	/**
	 * Instantiates a new token.
	 * 
	 * @param other
	 *            the other
	 */
	public Token(Token other) {
		assign(other);
	}

	/**
	 * Combine.
	 * 
	 * @param op
	 *            the op
	 * @param other
	 *            the other
	 * 
	 * @return the token
	 */
	public Token combine(char op, Token other) {
		String w1 = getWord();
		String wo = other.getWord();

		int pos;
		BigDecimal bd1, bdo;
		// A comma is accepted as the decimal point, but only past the first character; "3,5"
		// becomes 3.5 before parsing.
		if ((pos = w1.indexOf(',')) > 0) {
			bd1 = new BigDecimal(w1.substring(0, pos) + "." + w1.substring(pos + 1));
		}
		else {
			bd1 = new BigDecimal(w1);
		}
		if ((pos = wo.indexOf(',')) > 0) {
			bdo = new BigDecimal(wo.substring(0, pos) + "." + wo.substring(pos + 1));
		}
		else {
			bdo = new BigDecimal(wo);
		}
		BigDecimal ris = null;
		switch (op) {
		case '+':
			ris = bd1.add(bdo);
			break;
		case '-':
			ris = bd1.subtract(bdo);
			break;
		case '*':
			ris = bd1.multiply(bdo);
			break;
		case '/':
			// With no scale given, the quotient keeps the dividend's scale, so 10 / 3 gives 3 and
			// 1.0 / 3 gives 0.3.
			ris = bd1.divide(bdo, RoundingMode.HALF_UP);
			break;
		case '^':
			// A fractional exponent goes through double arithmetic and is rounded back to the
			// base's scale; 2.00 ^ 0.5 gives 1.41.
			if (bdo.scale() != 0) {
				int scale = bd1.scale();
				double res = Math.pow(bd1.doubleValue(), bdo.doubleValue());
				ris = new BigDecimal(res).setScale(scale, RoundingMode.HALF_UP);
			}
			else {
				boolean neg = false;
				// Integral exponents are raised by repeated multiplication, so a very large
				// exponent runs one multiply per step.
				int i, exp = bdo.intValue();
				if (exp == 0) {
					ris = new BigDecimal(1);
					break;
				}
				else if (exp < 0) {
					neg = true;
					exp = -exp;
				}
				BigDecimal res = bd1;
				for (i = 1; i < exp; i++) {
					res = res.multiply(bd1);
				}
				if (neg) {
					// Negative exponents divide one by the power at the base's scale; 2 ^ -2 at
					// scale 0 rounds 0.25 down to 0.
					res = new BigDecimal(1).divide(res, bd1.scale(), RoundingMode.HALF_UP);
				}
				else {
					res = res.setScale(bd1.scale(), RoundingMode.HALF_UP);
				}
				ris = res;
			}
			break;
		default:
			throw new IllegalArgumentException("OP=" + op);
		}
		// The result keeps this token's position and flags but takes the new text, and setWord
		// clears the upper-case flag.
		Token ret = new Token(this);
		ret.setWord(ris.toString());
		return ret;
	}

	/**
	 * Gets the toknum.
	 * 
	 * @return the toknum
	 */
	public int getToknum() {
		return token;
	}

	/**
	 * Gets the offset.
	 * 
	 * @return the offset
	 */
	public int getOffset() {
		return offset;
	}

	int getLength() {
		return _word.length();
	}

	/**
	 * Gets the fLN.
	 * 
	 * @return the fLN
	 */
	public int getFLN() {
		return fileLineNumber;
	}

	/**
	 * Sets the fLN.
	 * 
	 * @param fln
	 *            the fln
	 */
	public void setFLN(int fln) {
		// Line numbers come in three ranges: zero or more is a plain line; between CPP_ADDED and
		// zero is a line flagged as replaced, stored as its absolute value; CPP_ADDED or below is
		// shifted up by CPP_ADDED, leaving lineRepl unchanged.
		if (fln >= 0) {
			fileLineNumber = fln;
			lineRepl = false;
		}
		else if (fln > CPP_ADDED) {
			fileLineNumber = -fln;
			lineRepl = true;
		}
		else {
			// For example, -100000005 is stored as -5, since 100000000 is added back.
			fileLineNumber = fln - CPP_ADDED;
		}
	}

	/**
	 * Checks if is line repl.
	 * 
	 * @return true, if is line repl
	 */
	public boolean isLineRepl() {
		return lineRepl;
	}

	/**
	 * Gets the upper case word.
	 * 
	 * @param word
	 *            the word
	 * 
	 * @return the upper case word
	 */
	static final String getUpperCaseWord(String word) {
		// The configured hyphen replacement is turned back into '-' before upper-casing, so
		// lookups always use the hyphen spelling.
		char hr = Pcc.hyphenRepl;
		if (hr != '-') {
			word = word.replace(hr, '-');
		}
		word = word.toUpperCase(Locale.US);
		return word;
	}

	/**
	 * Gets the upper case word.
	 * 
	 * @return the upper case word
	 */
	private final String getUpperCaseWord() {
		return getUpperCaseWord(_word);
	}

	/**
	 * Gets the original word.
	 * 
	 * @return the original word
	 */
	public final String getOriginalWord() {
		return _word;
	}

	/**
	 * Gets the word.
	 * 
	 * @return the word
	 */
	public final String getWord() {
		// Only words matched as keywords or user names are marked upperCase, so literals keep
		// their original case.
		return upperCase ? getUpperCaseWord(_word) : _word;
	}

	/**
	 * Gets the file name.
	 * 
	 * @return the file name
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Sets the word.
	 * 
	 * @param name
	 *            the name
	 */
	public void setWord(String name) {
		upperCase = false;
		_word = name;
	}

	/**
	 * Sets the toknum.
	 * 
	 * @param toknum
	 *            the toknum
	 */
	void setToknum(int toknum) {
		token = toknum;
	}

	/**
	 * Sets the offset.
	 * 
	 * @param coff
	 *            the coff
	 */
	void setOffset(int coff) {
		offset = coff;
	}

	/**
	 * Gets the file index.
	 * 
	 * @return the file index
	 */
	public int getFileIndex() {
		return fileIndex;
	}

	/**
	 * Sets the file index.
	 * 
	 * @param index
	 *            the file index
	 */
	public void setFileIndex(int index) {
		fileIndex = index;
	}

	/**
	 * Sets the all.
	 * 
	 * @param flag
	 *            the all
	 */
	public void setAll(boolean flag) {
		isAll = flag;
	}

	/**
	 * Sets the national.
	 * 
	 * @param flag
	 *            the national
	 */
	void setNational(boolean flag) {
		national = flag;
	}

	/**
	 * Sets the resource.
	 * 
	 * @param flag
	 *            the resource
	 */
	void setResource(boolean flag) {
		resource = flag;
	}

	/**
	 * Checks if is all.
	 * 
	 * @return true, if is all
	 */
	public boolean isAll() {
		return isAll;
	}

	/**
	 * Checks if is national.
	 * 
	 * @return true, if is national
	 */
	public boolean isNational() {
		return national;
	}

	/**
	 * Checks if is resource.
	 * 
	 * @return true, if is resource
	 */
	public boolean isResource() {
		return resource;
	}

	/**
	 * Sets the figurative.
	 * 
	 * @param flag
	 *            the figurative
	 */
	void setFigurative(boolean flag) {
		figurative = flag;
	}

	/**
	 * Checks if is figurative.
	 * 
	 * @return true, if is figurative
	 */
	public boolean isFigurative() {
		return figurative;
	}

	/**
	 * Sets the hexdecimal.
	 * 
	 * @param flag
	 *            the hexdecimal
	 */
	void setHexdecimal(boolean flag) {
		hexdecimal = flag;
	}

	/**
	 * Checks if is hexdecimal.
	 * 
	 * @return true, if is hexdecimal
	 */
	public boolean isHexdecimal() {
		return hexdecimal;
	}

	/**
	 * Checks if is figurative zero.
	 * 
	 * @return true, if is figurative zero
	 */
	public boolean isFigurativeZero() {
		return getFigurativeChar() == '0';
	}

	/**
	 * Checks if is figurative space.
	 * 
	 * @return true, if is figurative space
	 */
	public boolean isFigurativeSpace() {
		return getFigurativeChar() == ' ';
	}

	/**
	 * Checks if is figurative quote.
	 * 
	 * @return true, if is figurative quote
	 */
	public boolean isFigurativeQuote() {
		return getFigurativeChar() == '\"';
	}

	/**
	 * Checks if is figurative high value.
	 * 
	 * @return true, if is figurative high value
	 */
	public boolean isFigurativeHighValue() {
		return getFigurativeChar() == 0xff;
	}

	/**
	 * Sets the double.
	 * 
	 * @param flag
	 *            the double
	 */
	void setDouble(boolean flag) {
		isDouble = flag;
	}

	/**
	 * Checks if is double.
	 * 
	 * @return true, if is double
	 */
	boolean isDouble() {
		return isDouble;
	}

	/**
	 * Sets the native size.
	 * 
	 * @param type
	 *            the type
	 */
	void setNativeSize(int type) {
		nativeSize = type;
	}

	/**
	 * Gets the native size.
	 * 
	 * @return the native size
	 */
	int getNativeSize() {
		return nativeSize;
	}

	/**
	 * Gets the figurative char.
	 * 
	 * @return the figurative char
	 */
	public int getFigurativeChar() {
		int c = -1;
		if (figurative) {
			String name = getWord();
			// For token 10001 the word starts with its opening quote, so the figurative character
			// is the second character.
			if (token == STR_LITERAL) {
				c = name.charAt(1); // skip the opening quote
			}
			else {
				c = name.charAt(0);
			}
		}
		return c;
	}

	/**
	 * Put keyword.
	 * 
	 * @param keys
	 *            the keys
	 */
	public void putKeyword(Hashtable keys) {
		token = findResKey(keys);
	}

	/**
	 * Find res key.
	 * 
	 * @param keys
	 *            the keys
	 * 
	 * @return the int
	 */
	private int findResKey(Hashtable keys) {
		String name = getUpperCaseWord();
		Integer t;
		// Names in the caller's key table are forced to the user-word code 10009 before the
		// reserved words are checked.
		if (keys != null && keys.get(name) != null) {
			upperCase = true;
			return USERNAME;
		}
		if ((t = (Integer)reservedWords.get(name)) != null) {
			upperCase = true;
			return t.intValue();
		}
		int i, len = name.length();
		char[] tab;
		char ch;
		tab = new char[len];
		name.getChars(0, len, tab, 0);

		// An optional sign followed only by digits counts as an integer literal, 10002. A lone '-'
		// or '+' also reaches the end of the loop and is classed as 10002.
		if ((ch = tab[0]) >= '0' && ch <= '9' || ch == '-' || ch == '+') {
			for (i = 1; i < len; i++) {
				if ((ch = tab[i]) < '0' || ch > '9') {
					break;
				}
			}
		}
		else
			i = 0;
		if (i == len)
			return INT_LITERAL;
		upperCase = true;
		return USERNAME;
	}

	/**
	 * Change keyword.
	 * 
	 * @param original
	 *            the original
	 * @param neword
	 *            the neword
	 * 
	 * @return true, if successful
	 */
	public static boolean changeKeyword(String original, String neword) {
		original = original.toUpperCase(Locale.US);
		neword = neword.toUpperCase(Locale.US);
		char hr = Pcc.hyphenRepl;
		if (hr != '-') {
			original = original.replace(hr, '-');
			neword = neword.replace(hr, '-');
		}
		// A rename only succeeds if the old word is reserved and the new word is not yet reserved;
		// the old spelling stops being a keyword.
		Integer t = (Integer)reservedWords.get(original);
		if (t != null && reservedWords.get(neword) == null) {
			reservedWords.remove(original);
			reservedWords.put(neword, t);
			return true;
		}
		return false;
	}

	/**
	 * Replace meaning.
	 * 
	 * @param original
	 *            the original
	 * @param neword
	 *            the neword
	 * 
	 * @return true, if successful
	 */
	public static boolean replaceMeaning(String original, String neword) {
		original = original.toUpperCase(Locale.US);
		neword = neword.toUpperCase(Locale.US);
		char hr = Pcc.hyphenRepl;
		if (hr != '-') {
			original = original.replace(hr, '-');
			neword = neword.replace(hr, '-');
		}
		// Unlike changeKeyword, this needs both words to be reserved already, and it gives the new
		// word the old word's meaning while the old word keeps its own.
		Integer t = (Integer)reservedWords.get(original);
		if (t != null && reservedWords.get(neword) != null) {
			reservedWords.put(neword, t);
			return true;
		}
		return false;
	}

	/**
	 * Restore keywords.
	 */
	public static void restoreKeywords() {
		reservedWords.clear();
		reservedWords.putAll(reservedWordsOrig);
	}

	/**
	 * Checks if is zero.
	 * 
	 * @return true, if is zero
	 */
	public boolean isZero() {
		String name = getWord();
		// An empty word is never zero; only an all-'0' integer literal is, so "000" counts and
		// "0.0" does not.
		if (token == INT_LITERAL && name.length() > 0) {
			for (int i = name.length() - 1; i >= 0; i--) {
				if (name.charAt(i) != '0') {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Const to username.
	 * 
	 * @return the token
	 */
	Token constToUsername() {
		Token ret = this;
		if (constName != null) {
			ret = new Token(USERNAME, constName, fileLineNumber, offset, fileName);
			ret.fileIndex = fileIndex;
		}
		return ret;
	}

	public String toString() {
		String word = getWord();
		return "[" + word + "]";
	}

	/**
	 * Gets the real length.
	 * 
	 * @return the real length
	 */
	public int getRealLength() {
		int count = 0;
		String name = getWord();
		if (token == STR_LITERAL) {
			char ch, end, tab[];
			int i;
			tab = name.toCharArray();
			end = tab[0];
			// The loop skips the opening and closing quotes; a doubled quote of the same kind
			// counts as one character unless the literal is hexadecimal.
			for (i = 1; i < tab.length - 1; i++) {
				switch (ch = tab[i]) {
				case '\'':
				case '\"':
					if (end == ch && !hexdecimal) {
						i++;
					}
					count++;
					break;
				default:
					count++;
					break;
				}
			}
		}
		else {
			count = name.length();
		}
		return count;
	}

	/**
	 * Gets the code.
	 * 
	 * @return the code
	 */
	public String getCode() {
		String ret;
		String name = getWord();

		if (token == STR_LITERAL) {
			char tab[] = name.toCharArray();
			StringBuffer buff = new StringBuffer();
			char ch, startQuote;
			int i;

			startQuote = tab[0];
			// The quotes are dropped and the content is escaped for a Java string literal; a
			// doubled delimiter quote becomes a single character.
			for (i = 1; i < tab.length - 1; i++) {
				switch (ch = tab[i]) {
				case '"':
					buff.append("\\\"");
					if (startQuote == ch)
						i++;
					break;
				case '\'':
					buff.append("'");
					if (startQuote == ch)
						i++;
					break;
				case '\r':
					buff.append("\\r");
					break;
				case '\n':
					buff.append("\\n");
					break;
				case '\\':
					buff.append("\\\\");
					break;
				default:
					buff.append(ch);
					break;
				}
			}
			ret = buff.toString();
		}
		else if (token == USERNAME) {
			char hr = Pcc.hyphenRepl;
			ret = name.replace('-', hr);
			// Java identifiers cannot start with a digit, so names such as 1-A get a leading
			// underscore.
			if (Character.isDigit(ret.charAt(0))) {
				ret = '_' + ret;
			}
		}
		else {
			ret = name;
		}
		return ret;
	}

	/**
	 * Gets the plain.
	 * 
	 * @return the plain
	 */
	public String getPlain() {
		String ret;
		String name = getWord();

		if (token == STR_LITERAL) {
			char tab[] = name.toCharArray();
			StringBuffer buff = new StringBuffer();
			char ch, startQuote;
			int i;

			startQuote = tab[0];
			// This is the same unquoting as getCode but with no escaping, so it gives the
			// literal's plain text.
			for (i = 1; i < tab.length - 1; i++) {
				switch (ch = tab[i]) {
				case '"':
					buff.append("\"");
					if (startQuote == ch) {
						i++;
					}
					break;
				case '\'':
					buff.append("'");
					if (startQuote == ch) {
						i++;
					}
					break;
				default:
					buff.append(ch);
					break;
				}
			}
			ret = buff.toString();
		}
		else {
			ret = name;
		}
		return ret;
	}

	/**
	 * Gets the lit arg.
	 * 
	 * @return the lit arg
	 */
	public String getLitArg() {
		return getLitArg(false);
	}

	/**
	 * Gets the lit arg.
	 * 
	 * @param hexSafe
	 *            the hex safe
	 * 
	 * @return the lit arg
	 */
	public String getLitArg(boolean hexSafe) {
		String arg = null;
		String word = getWord();
		if (word.length() == 0) {
			arg = "";
		}
		else if (token == STR_LITERAL) {
			if (hexdecimal) {
				if (hexSafe) {
					if (national && isFigurativeHighValue()) {
						arg = "\"FFFF\"";
					}
					else {
						// In hex-safe mode the bytes are passed as a hex string instead of as a
						// byte array.
						arg = "\"" +
								TokenManager.stringToHex(word.substring(1, word.length() - 1), national, false)
								+ "\"";
					}
				}
				else {
					char[] tab = word.substring(1, word.length() - 1).toCharArray();
					arg = "new byte[] {";
					if (national && isFigurativeHighValue()) {
						arg += "-1,-1";
					}
					else {
						int i = 0;
						do {
							if (national) {
								// National characters give two bytes each, high byte first.
								arg = arg + (byte)(tab[i] >>> 8) + ',' + (byte)(tab[i] & 0xFF);
							}
							else {
								arg = arg + (byte)(tab[i] & 0xFF);
							}
							i++;
							if (i < tab.length) {
								arg += ',';
							}
						} while (i < tab.length);
					}
					arg += "}";
				}
			}
			else {
				arg = "\"" + getCode() + "\"";
			}
		}
		else if (isDouble) {
			arg = word;
		}
		else {
			char ch = word.charAt(0);
			int pos, signe = 0;
			if (ch == '-' || ch == '+') {
				signe++;
			}

			// More than 18 digits may not fit in a long, so such values are passed as a quoted
			// string.
			if (countDigit(word) > 18) {
				return "\"" + word + "\"";
			}

			// The output is "digits L, integer-digit count, decimal-digit count"; for example
			// "-12.50" gives "-1250L,2,2".
			if ((pos = word.indexOf('.')) >= 0 || (pos = word.indexOf(',')) >= 0) {
				arg = word.substring(0, pos) + word.substring(pos + 1) + "L,";
				arg = arg + (pos - signe) + "," + (word.length() - pos - 1);
			}
			else {
				arg = word + "L,";
				arg = arg + (word.length() - signe) + "," + 0;
			}

			pos = signe;
			int len = arg.length();
			// Leading zeros are removed after the sign, but one zero is kept before 'L' so the
			// value does not become empty; "007" becomes "7L,3,0" and "000" becomes "0L,3,0".
			while (pos < len && arg.charAt(pos) == '0') {
				pos++;
			}
			if (pos > signe) {
				if (arg.charAt(pos) == 'L') {
					arg = arg.substring(pos - 1, arg.length());
				}
				else {
					arg = arg.substring(pos, arg.length());
				}
				if (signe > 0) {
					arg = ch + arg;
				}
			}
		}
		return arg;
	}

	/**
	 * Gets the as long.
	 * 
	 * @return the as long
	 */
	public String getAsLong() {
		String arg = null;
		switch (getToknum()) {
		case INT_LITERAL:
			arg = getLitArg();
			// This keeps only the long literal part before the first comma, such as "1250L".
			int pos = arg.indexOf(',');
			if (pos >= 0) {
				arg = arg.substring(0, pos);
			}
			break;
		default:
			break;
		}
		return arg;
	}

	/**
	 * Gets the as int.
	 * 
	 * @return the as int
	 */
	public String getAsInt() {
		String arg = null;
		switch (getToknum()) {
		case INT_LITERAL:
			arg = getAsLong();
			int pos = arg.indexOf('L');
			if (pos >= 0) {
				arg = arg.substring(0, pos);
			}
			break;
		default:
			break;
		}
		return arg;
	}

	/**
	 * Long value.
	 * 
	 * @return the int
	 */
	public int longValue() {
		try {
			// A missing or unparsable value gives 0 rather than an error.
			return Integer.parseInt(getAsInt());
		}
		catch (NumberFormatException ex) {
			return 0;
		}
		catch (NullPointerException ex) {
			return 0;
		}
	}

	/**
	 * Gets the literal factory.
	 * 
	 * @param picture
	 *            the picture
	 * @param hexSafe
	 *            the hex safe
	 * @param useStr
	 *            the use str
	 * 
	 * @return the literal factory
	 */
	public String getLiteralFactory(String picture, boolean hexSafe, boolean useStr) {
		if (useStr) {
			// With useStr, plain figurative constants map to shared constants picked by their
			// figurative character, and 32 is the space.
			if (isFigurative() && !hexdecimal && !national) {
				switch (getFigurativeChar()) {
				case 0:
					return "Str.LOW_VALUES()";
				case 32:
					if (isAll) {
						return "Str.SPACES()";
					}
					return "Str.SPACE()";
				case '"':
					return "Str.QUOTES()";
				case '0':
					return "Num.ZERO()";
				case 0xFF:
					return "Str.HIGH_VALUES()";
				default:
					return "Str.get(\"" + getCode() + "\")";
				}
			}

			String res = null;
			String lgMin = "";
			switch (getToknum()) {
			case STR_LITERAL:
				if (resource) {
					if (national)
						res = "Str.getResNat(\"" + getCode() + "\")";
					else
						res = "Str.getRes(\"" + getCode() + "\")";
				}
				else {
					if (national) {
						if (hexdecimal) {
							if (isAll) {
								res = "Str.getAllNatHex(" + getLitArg(
										true) + ")";
							}
							else {
								res = "Str.getNatHex(" + getLitArg(
										true) + ")";
							}
						}
						else {
							if (isAll) {
								res = "Str.getAllNat(\"" + getCode() + "\")";
							}
							else {
								res = "Str.getNat(\"" + getCode() + "\")";
							}
						}
					}
					else {
						if (hexdecimal) {
							if (isAll) {
								res = "Str.getAllHex(" + getLitArg(
										true) + ")";
							}
							else {
								res = "Str.getHex(" + getLitArg(
										true) + ")";
							}
						}
						else {
							if (isAll) {
								res = "Str.getAll(\"" + getCode() + "\")";
							}
							else {
								res = "Str.get(\"" + getCode() + "\")";
							}
						}
					}
				}
				break;

			case INT_LITERAL:
				// gestisce zeri a sinistra nei literal (es. 00)
				if (_word.startsWith("0") && _word.length() > 1) {
					lgMin = ", " + _word.length();
				}
				if (isAll) {
					res = "Num.getAll(" + getAsLong() + lgMin + ")";
				}
				else {
					if (bitLen > 0) {
						// The slice removes a two-character prefix and a one-character suffix, as
						// in B"101".
						res = "Num.getBoolean(\"" + getWord().substring(2, getWord().length() - 1) + "\")";
					}
					else {
						res = "Num.get(" + getAsLong() + lgMin + ")";
					}
				}

				break;
			case FLT_LITERAL:
				if (isAll) {
					res = "Num.getAll(\"" + getCode() + "\")";
				}
				else {
					res = "Num.get(\"" + getCode() + "\")";
				}
				break;
			default:
				res = "Str.get(\"" + getCode() + "\")";
				break;
			}
			return res;
		}

		switch (getToknum()) {
		case OMITTED: // null
			return "null";
		case STR_LITERAL:
			if (resource) {
				if (national) {
					return "Factory.getResource(" + getLitArg() + ")";
				}
				else {
					return "Factory.getResourceX(" + getLitArg() + ")";
				}
			}

			if (national) {
				if (hexdecimal && hexSafe) {
					if (isAll) {
						return "Factory.getAllLiteralNH(" + getLitArg(
								true) + ")";
					}
					return "Factory.getStrLiteralNH(" + getLitArg(
							true) + ")";
				}
				if (isAll) {
					return "Factory.getAllLiteralN(" + getLitArg() + ")";
				}
				return "Factory.getStrLiteralN(" + getLitArg() + ")";
			}

			if (isAll) {
				if (isFigurativeSpace()) {
					return "Factory.getFigurativeAllSpace()";
				}
				if (isFigurativeQuote()) {
					return "Factory.getFigurativeQuote()";
				}

				if (hexdecimal && hexSafe) {
					return "Factory.getAllLiteralH(" + getLitArg(true) + ")";
				}
				return "Factory.getAllLiteral(" + getLitArg() + ")";
			}
			if (isFigurativeSpace()) {
				return "Factory.getFigurativeSpace()";
			}
			if (isFigurativeQuote()) {
				return "Factory.getFigurativeQuote()";
			}
			if (hexdecimal && hexSafe) {
				return "Factory.getStrLiteralH(" + getLitArg(true) + ")";
			}
			return "Factory.getStrLiteral(" + getLitArg() + ")";

		case INT_LITERAL:
		case FLT_LITERAL:
			if (getWord().length() == 0) {
				return "null";
			}
			if (isAll) {
				if (isFigurativeZero()) {
					return "Factory.getFigurativeZero(" + picture + ")";
				}
				return "Factory.getAllNumLiteral(" + getLitArg() + "," + picture + ")";
			}
			if (nativeSize > 0) {
				return "Factory.getNativeInt(" + getLitArg() + "," + nativeSize + "," + picture + ")";
			}
			if (bitLen > 0) {
				return "Factory.getBooleanLiteral(\"" + getWord().substring(2, getWord().length() - 1) + "\")";
			}
			return "Factory.getNumLiteral(" + getLitArg() + "," + picture + ")";
		default:
			break;
		}
		// This placeholder is returned for any token code the factory does not handle.
		return "??getLiteralFactory??";
	}

	/**
	 * Gets the literal declaration.
	 * 
	 * @param name
	 *            the name
	 * @param picture
	 *            the picture
	 * @param useStr
	 *            the use str
	 * @param hexSafe
	 *            the hex safe
	 * 
	 * @return the literal declaration
	 */
	String getLiteralDeclaration(String name, String picture, boolean useStr, boolean hexSafe) {
		switch (getToknum()) {
		case STR_LITERAL:
			if (national) {
				if (isAll) {
					return "   LiteralAllN " + name + "=" + getLiteralFactory(picture, hexSafe, useStr) + ";";
				}
				return "   PicN " + name + "=" + getLiteralFactory(picture, hexSafe, useStr) + ";";
			}

			if (isAll) {
				return "   LiteralAll " + name + "=" + getLiteralFactory(picture, hexSafe, useStr) + ";";
			}
			return "   PicX " + name + "=" + getLiteralFactory(picture, hexSafe, useStr) + ";";
		case INT_LITERAL: // numeri
		case FLT_LITERAL:
			if (isAll) {
				return "   NumericLiteralAll " + name + "=" + getLiteralFactory(picture, hexSafe, useStr) + ";";
			}
			if (bitLen > 0) {
				return "   Pic1 " + name + "=" + getLiteralFactory(picture, hexSafe, useStr) + ";";
			}
			return "   NumericVar " + name + "=" + getLiteralFactory(picture, hexSafe, useStr) + ";";
		default:
			break;
		}
		return "??getLiteralDeclaration??";
	}

	String getCodeFltLiteral(String alt) {
		String name = getWord();
		switch (getToknum()) {
		case INT_LITERAL: // numeri
		case FLT_LITERAL: // literal id numeri
			int pos;
			if (isDouble)
				return name;
			if ((pos = name.indexOf('.')) >= 0 || (pos = name.indexOf(',')) >= 0) {
				return name.substring(0, pos) + "." + name.substring(pos + 1) + "F";
			}
			return "" + getWord() + ".0F";
		default:
			break;
		}
		return "????";
	}

	/**
	 * Checks if is word.
	 * 
	 * @return true, if is word
	 */
	public boolean isWord() {
		if (token == USERNAME || token > 0xFF && token < 10000) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if is separator.
	 * 
	 * @return true, if is separator
	 */
	boolean isSeparator() {
		return token == 44 || token == 59;
	}

	/**
	 * Checks if is length.
	 * 
	 * @return true, if is length
	 */
	boolean isLength() {
		return token == LENGTH;
	}

	/**
	 * Count digit.
	 * 
	 * @param name
	 *            the name
	 * 
	 * @return the int
	 */
	private static int countDigit(String name) {
		int count = 0;
		for (int i = name.length() - 1; i >= 0; i--) {
			if (Character.isDigit(name.charAt(i))) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Length.
	 * 
	 * @return the int
	 */
	int length() {
		int len;
		if (token == STR_LITERAL) {
			// A quoted literal's length leaves out its two quotes. Doubled quotes are still
			// counted here, unlike in getRealLength.
			len = _word.length() - 2;
			if (hexdecimal && national) {
				len /= 2;
			}
			return len;
		}
		len = 0;

		if (token == INT_LITERAL || token == FLT_LITERAL) {
			// Leading zeros of numeric literals are not counted, but at least one character is
			// always kept.
			for (; len < _word.length() - 1; len++) {
				if (_word.charAt(len) != '0') {
					break;
				}
			}
		}
		return _word.length() - len;
	}

	/**
	 * Make const.
	 * 
	 * @param token
	 *            the token
	 */
	void makeConst(Token token) {
		// The constant keeps its own name for constToUsername while taking on the value and
		// literal flags of the given token.
		constName = getWord();
		setToknum(token.getToknum());
		setWord(token.getWord());
		setAll(isAll() || token.isAll());
		setNational(token.isNational());
		setHexdecimal(token.isHexdecimal());
		setBitLen(token.getBitLen());
	}

	/**
	 * Checks if is const.
	 * 
	 * @return true, if is const
	 */
	public boolean isConst() {
		return constName != null;
	}

	/**
	 * Gets the const name.
	 * 
	 * @return the const name
	 */
	String getConstName() {
		return constName;
	}

	/**
	 * Sets the decimals.
	 * 
	 * @param decimals
	 *            the decimals
	 */
	void setDecimals(int decimals) {
		this.decimals = decimals;
	}

	/**
	 * Gets the decimals.
	 * 
	 * @return the decimals
	 */
	int getDecimals() {
		return decimals;
	}

	/**
	 * Sets the hex all.
	 * 
	 * @param hex
	 *            the hex
	 */
	void setHexAll(char hex) {
		setToknum(STR_LITERAL);
		setWord("'" + hex + "'");
		isAll = true;
		setFigurative(true);
		setHexdecimal(true);
	}

	/**
	 * Sets the null flag.
	 */
	void setNullFlag() {
		isNull = true;
	}

	/**
	 * Sets the null.
	 * 
	 * @param hex
	 *            the hex
	 */
	void setNull(char hex) {
		isNull = true;
		setHexAll(hex);
	}

	/**
	 * Sets the zero.
	 */
	void setZero() {
		setToknum(INT_LITERAL);
		setWord("0");
		isAll = true;
		setFigurative(true);
		setHexdecimal(false);
	}

	/**
	 * Sets the num zero.
	 */
	void setNumZero() {
		setToknum(INT_LITERAL);
		setWord("0");
		isAll = false;
		isNull = false;
		setFigurative(false);
		setHexdecimal(false);
	}

	/**
	 * Checks if is null.
	 * 
	 * @return true, if is null
	 */
	boolean isNull() {
		return isNull;
	}

	/**
	 * Gets the enc byte.
	 * 
	 * @param c
	 *            the c
	 * 
	 * @return the enc byte
	 */
	public static byte getEncByte(char c) {
		try {
			// The first byte of the character in the platform's default encoding is returned; if
			// that encoding is unsupported, the low byte of the char is used.
			return String.valueOf(c).getBytes(encoding)[0];
		}
		catch (UnsupportedEncodingException e) {
			return (byte)c;
		}
	}

	/**
	 * Checks if is zero.
	 * 
	 * @param token
	 *            the token
	 * 
	 * @return true, if is zero
	 */
	static boolean isZero(Token token) {
		if (token.isZero())
			return true;
		// These checks have a side effect: a null-flagged token is rewritten into the figurative
		// ZERO and then accepted.
		if (token.isNull()) {
			token.setZero();
			return true;
		}
		return false;
	}

	/**
	 * Checks if is num lit.
	 * 
	 * @param token
	 *            the token
	 * 
	 * @return true, if is num lit
	 */
	static boolean isNumLit(Token token) {
		if (token.getToknum() == INT_LITERAL || token.getToknum() == FLT_LITERAL) {
			return true;
		}
		if (token.isNull()) {
			token.setZero();
			return true;
		}
		return false;
	}

	/**
	 * Checks if is int lit.
	 * 
	 * @param token
	 *            the token
	 * 
	 * @return true, if is int lit
	 */
	static boolean isIntLit(Token token) {
		if (token.getToknum() == INT_LITERAL)
			return true;
		if (token.isNull()) {
			token.setZero();
			return true;
		}
		return false;
	}

	/**
	 * Gets the bit len.
	 * 
	 * @return the bit len
	 */
	public int getBitLen() {
		return bitLen;
	}

	/**
	 * Sets the bit len.
	 * 
	 * @param bitLen
	 *            the bit len
	 */
	public void setBitLen(int bitLen) {
		this.bitLen = bitLen;
	}

	public String getCodeLiteralOptmz() {
		// Only a plain quoted literal with no special flags can be inlined as a Java string
		// constant; any other token gives null.
		if (getToknum() == STR_LITERAL && (!isAll()) && !isFigurative() && !isNational() && !isResource()
				&& !isHexdecimal()) {
			return "\"" + getCode() + "\"";
		}
		return null;
	}

	private String	_word;
	private boolean	upperCase;
	private boolean	isAll, national, resource, figurative, hexdecimal, isDouble, isNull;
	private boolean	lineRepl;
	private int		token;
	private String	fileName;

	private int		fileLineNumber, fileIndex, offset, nativeSize;
	private int		decimals, bitLen;
	private String	constName;

	String	doc;
}
