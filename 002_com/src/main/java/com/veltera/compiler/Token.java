/*
 * Represents one lexical token as its text, a token number, its source position (file name, line,
 * offset) and flags such as all, national, hexadecimal, figurative, resource and null. A static
 * table shared by every token maps upper-cased reserved words to token numbers. putKeyword
 * classifies a word against a user keyword table, that shared table and a digit check, while
 * changeKeyword, replaceMeaning and restoreKeywords edit or reset the table. Literal tokens are
 * rendered as Java source text: getCode, getPlain and getLitArg produce the value,
 * getLiteralFactory wraps it in a Factory call and getLiteralDeclaration wraps that in a variable
 * declaration. combine folds two numeric literals with an arithmetic operator into a new token.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IToken;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Locale;

/**
 * 
 * CobolToken implementation
 * 
 * 
 */
public class Token implements CobolToken, IToken {
	
	public static String version() { return "$Id: Token.java 36337 2023-06-16 14:44:29Z dev_user $"; }
	
	/**
	 * Read once at class load; getEncByte converts characters with this charset name.
	 */
	private static final String encoding = System.getProperty("file.encoding");

	/**
	 * Boundary and offset for setFLN: a line number at or below this value is shifted by
	 * subtracting it, so -100000005 is stored as -5.
	 */
	final static int CPP_ADDED = -100000000;

	/**
	 * Mutable, shared by all tokens and edited by changeKeyword and replaceMeaning; keys use '-'
	 * and are upper case.
	 */
	static Hashtable reservedWords = new Hashtable();
	static Hashtable reservedWordsOrig;

	static {
		// Pairs tokDesc[i] with tokNum[i] by index, so tokNum must be at least as long as tokDesc.
		for (int i = 0; i < tokDesc.length; i++) {
			reservedWords.put(tokDesc[i], new Integer(tokNum[i]));
		}
		// Snapshot taken after the table is filled, so restoreKeywords can undo every later rename
		// or remapping.
		reservedWordsOrig = new Hashtable(reservedWords);
	}

	// instance fields
	private String _word;

	/**
	 * When set, getWord returns the upper-cased text with Pcc.hyphenRepl turned back into '-';
	 * findResKey sets it and setWord clears it.
	 */
	private boolean upperCase;

	private boolean isAll;

	private boolean national;

	private boolean resource;

	private boolean figurative;

	private boolean hexdecimal;

	private boolean isDouble;

	private boolean isNull;

	private boolean lineRepl;

	/**
	 * For single-character tokens this is the character code itself, which isSeparator relies on
	 * when comparing with ',' and ';'.
	 */
	private int token;

	private String fileName;

	private int fileLineNumber;

	private int fileIndex;

	private int offset;

	/**
	 * A value above zero makes getLiteralFactory emit Factory.getNativeInt with this size.
	 */
	private int nativeSize;

	private int decimals;

	/**
	 * Non-null only after makeConst, holding the word the token had before its value was replaced.
	 */
	private String constName;

	String doc;

	/**
	 * Copies only text, upper-case flag, token number, line data, offset, file name and the
	 * hexadecimal, all and national flags. The other fields keep their current values, which are
	 * defaults when called from the copy constructor. The line number is copied raw, not passed
	 * through setFLN.
	 */
	public Token assign(Token t) {
		this._word = t._word;
		this.upperCase = t.upperCase;
		this.token = t.token;
		this.fileLineNumber = t.fileLineNumber;
		this.lineRepl = t.lineRepl;
		this.offset = t.offset;
		this.fileName = t.fileName;
		this.hexdecimal = t.hexdecimal;
		this.isAll = t.isAll;
		this.national = t.national;
		return this;
	}

	/**
	 * Copies chrary[start] up to start+len, stopping early at the end of the array, so a len that
	 * runs past the end gives a shorter word.
	 */
	public Token(int toknum, char[] chrary, int start, int len, int fLineNum,
			int off, String fName) {
		StringBuffer sb = new StringBuffer(len);
		int stop = start + len;
		for (int i = start; i < stop && i < chrary.length; i++) {
			sb.append(chrary[i]);
		}
		token = toknum;
		_word = sb.toString();
		this.setFLN(fLineNum);
		offset = off;
		fileName = fName;
	}

	/**
	 * The token number is the character's code and the word is that single character.
	 */
	public Token(char c, int fline, int off, String fName) {
		token = c;
		_word = new StringBuffer().append(c).toString();
		this.setFLN(fline);
		offset = off;
		fileName = fName;
	}

	public Token(int ttype, String wd, int fline, int off, String fName) {
		token = ttype;
		_word = wd;
		this.setFLN(fline);
		offset = off;
		fileName = fName;
	}

	public Token(Token t) {
		this.assign(t);
	}

	/**
	 * Parses both words as BigDecimal, treating the first comma (when not at index 0) as the
	 * decimal point, so "1,5" is read as 1.5. Non-numeric text makes BigDecimal throw, and an
	 * operator other than + - * / ^ throws IllegalArgumentException. The result is a copy of this
	 * token whose word is BD3.toString(), with upperCase cleared by setWord.
	 */
	public Token combine(char op, Token t) {
		String src = getWord();
		String op2 = t.getWord();
		BigDecimal BD1;
		if (src.indexOf(',') > 0) {
			BD1 = new BigDecimal(src.substring(0, src.indexOf(','))
					+ "."
					+ src.substring(src.indexOf(',') + 1));
		} else {
			BD1 = new BigDecimal(src);
		}

		BigDecimal BD2;
		if (op2.indexOf(',') > 0) {
			BD2 = new BigDecimal(op2.substring(0, op2.indexOf(','))
					+ "."
					+ op2.substring(op2.indexOf(',') + 1));
		} else {
			BD2 = new BigDecimal(op2);
		}

		BigDecimal BD3;
		switch (op) {
		case '+':
			BD3 = BD1.add(BD2);
			break;
		case '-':
			BD3 = BD1.subtract(BD2);
			break;
		case '*':
			BD3 = BD1.multiply(BD2);
			break;
		case '/':
			// In this two-argument form the 4 is a BigDecimal rounding mode (ROUND_HALF_UP), and
			// the quotient keeps the dividend's scale, so 7 / 2 gives 4 instead of 3.5. A zero
			// divisor throws ArithmeticException.
			BD3 = BD1.divide(BD2, 4);
			break;
		case '^':
			// A fractional exponent goes through double Math.pow and is rounded to the base's
			// scale, e.g. 4 ^ 0.5 gives 2. A NaN result, such as a negative base with a fractional
			// exponent, makes the BigDecimal constructor throw.
			if( BD2.scale() != 0 ) {
				int scale = BD1.scale();
				double d1 = BD1.doubleValue();
				double d2 = BD2.doubleValue();
				double d3 = Math.pow(d1,d2);
				BD3 = new BigDecimal(d3).setScale(scale,BigDecimal.ROUND_HALF_UP);
			}
			else {
				// Integer exponent by repeated multiplication, then rounding to the base's scale:
				// 1.5 ^ 2 gives 2.25, rounded to 2.3. With a negative exponent the reciprocate
				// step gives 2.0 ^ -2 = 1 / 4.00, rounded to 0.3.
				int exp = BD2.intValue();
				boolean reciprocate = false;
				if( exp == 0 ) {
					BD3 = new BigDecimal(1);
				}
				else {
					if( exp < 0 ) {
						reciprocate = true;
						exp = -exp;
					}
					BD3 = BD1;
					for( int iInt=1; iInt < exp; iInt++ ) {
						BD3 = BD3.multiply(BD1);
					}
					if( reciprocate ) {
						BD3 = new BigDecimal(1).divide(BD3,BD1.scale(),BigDecimal.ROUND_HALF_UP);
					}
					else {
						BD3 = BD3.setScale(BD1.scale(),BigDecimal.ROUND_HALF_UP);
					}
				}
			}
			break;
		default:
			throw new IllegalArgumentException("OP=" + op);
		}
		Token ret = new Token(this);
		ret.setWord(BD3.toString());
		return ret;
	}

	public int getToknum() {
		return token;
	}

	public int getOffset() {
		return offset;
	}

	int getLength() {
		return _word.length();
	}

	public int getFLN() {
		return fileLineNumber;
	}

	/**
	 * Sets the file line number. Values greater or equal 0 are plain line
	 * numbers, negative values above CPP_ADDED mark a replaced line, lower
	 * values are offset by CPP_ADDED.
	 */
	public void setFLN(int fln) {
		if (fln >= 0) {
			fileLineNumber = fln;
			lineRepl = false;
		} else if (fln > CPP_ADDED) {
			// A negative value above CPP_ADDED is stored as its magnitude and marks the line as
			// replaced, e.g. -42 becomes 42.
			fileLineNumber = -fln;
			lineRepl = true;
		} else {
			// lineRepl is left as it was in this branch.
			fileLineNumber = fln - CPP_ADDED;
		}
	}

	public boolean isLineRepl() {
		return lineRepl;
	}

	/**
	 * Turns the hyphen replacement back into '-' before upper-casing, so the result matches the
	 * table keys. Locale.US keeps case mapping independent of the default locale.
	 */
	static final String getUpperCaseWord(final String wd) {
		return wd.replace(Pcc.hyphenRepl, '-').toUpperCase(Locale.US);
	}

	private final String getUpperCaseWord() {
		return getUpperCaseWord(_word);
	}

	public final String getOriginalWord() {
		return _word;
	}

	public final String getWord() {
		return upperCase ? getUpperCaseWord(_word) : _word;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Clears upperCase so the new text is returned exactly as given.
	 */
	public void setWord(String wd) {
		upperCase = false;
		_word = wd;
	}

	void setToknum(int toknum) {
		token = toknum;
	}

	void setOffset(int offset) {
		this.offset = offset;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public void setFileIndex(int fileIndex) {
		this.fileIndex = fileIndex;
	}

	public void setAll(boolean all) {
		isAll = all;
	}

	void setNational(boolean national) {
		this.national = national;
	}

	void setResource(boolean resource) {
		this.resource = resource;
	}

	public boolean isAll() {
		return isAll;
	}

	public boolean isNational() {
		return national;
	}

	public boolean isResource() {
		return resource;
	}

	void setFigurative(boolean figurative) {
		this.figurative = figurative;
	}

	public boolean isFigurative() {
		return figurative;
	}

	/**
	 * These checks all go through getFigurativeChar, which returns -1 for non-figurative tokens,
	 * so each of them is false for those.
	 */
	boolean isFigurativeZero() {
		return getFigurativeChar() == '0';
	}

	boolean isFigurativeSpace() {
		return getFigurativeChar() == ' ';
	}

	boolean isFigurativeQuote() {
		return getFigurativeChar() == '"';
	}

	boolean isFigurativeHighValue() {
		return getFigurativeChar() == 255;
	}

	void setDouble(boolean dbl) {
		isDouble = dbl;
	}

	boolean isDouble() {
		return isDouble;
	}

	void setHexdecimal(boolean hex) {
		hexdecimal = hex;
	}

	public boolean isHexdecimal() {
		return hexdecimal;
	}

	void setNativeSize(int nativeSize) {
		this.nativeSize = nativeSize;
	}

	int getNativeSize() {
		return nativeSize;
	}

	/**
	 * Returns the character a figurative token stands for, or -1 when the token is not figurative.
	 */
	int getFigurativeChar() {
		if (!figurative) {
			return -1;
		}
		String wd = getWord();
		if (token == 10001) { // string literal: skip the opening delimiter
			return wd.charAt(1);
		} else {
			return wd.charAt(0);
		}
	}

	/**
	 * Overwrites the token number. As a side effect, keywords and user words get upperCase set,
	 * while numbers keep their original text.
	 */
	public void putKeyword(Hashtable userKeys) {
		token = findResKey(userKeys);
	}

	/*
	 * Finds the token number of the word: user keyword, reserved word,
	 * number or user word
	 */
	private int findResKey(Hashtable userKeys) {
		Integer in;
		String wd = getUpperCaseWord();
		// first check USER table
		if (userKeys != null && (in = (Integer) userKeys.get(wd)) != null) {
			upperCase = true;
			return 10009; // found in USER table
		}
		// next check Reserved Words
		if ((in = (Integer) reservedWords.get(wd)) != null) {
			upperCase = true;
			return in.intValue();
		}
		// Example: "+12" runs the loop to 3 == len and counts as a number. "12A" stops at 2 and
		// becomes a user word. A lone "-" leaves loopCounter at 1 == len and also counts as a
		// number. An empty word makes inBuff[0] throw.
		int len = wd.length();
		int loopCounter = 0;
		char[] inBuff = new char[len];
		wd.getChars(0, len, inBuff, 0);
		char digit;
		// an optional sign or digit followed by digits only is a number
		if ((digit = inBuff[0]) >= '0' && digit <= '9' || digit == '-' || digit == '+') {
			for (loopCounter = 1; loopCounter < len &&
					(digit = inBuff[loopCounter]) >= '0'
					&& digit <= '9'; loopCounter++) {
			}
		}
		if (loopCounter == len) {
			return 10002;
		}
		upperCase = true;
		return 10009;
	}

	/**
	 * Renames a reserved word while keeping its token number. This happens only if the old word
	 * exists and the new one is not already a key, and the return value reports whether it
	 * happened.
	 */
	public static boolean changeKeyword(String keyword, String newword) {
		// keywords are stored with '-', the hyphen replacement is normalized
		keyword = keyword.toUpperCase(Locale.US).replace(Pcc.hyphenRepl, '-');
		newword = newword.toUpperCase(Locale.US).replace(Pcc.hyphenRepl, '-');

		boolean ret = false;

		Integer in;
		if ((in = (Integer) reservedWords.get(keyword)) != null
				&& reservedWords.get(newword) == null) {
			reservedWords.remove(keyword);
			reservedWords.put(newword, in);
			ret = true;
		}

		return ret;
	}

	/**
	 * Gives 'to' the token number of 'from' when both are reserved words; 'from' keeps its own
	 * meaning.
	 */
	public static boolean replaceMeaning(final String fromWord, final String toWord) {
		String from = fromWord.toUpperCase(Locale.US).replace(Pcc.hyphenRepl, '-');
		String to = toWord.toUpperCase(Locale.US).replace(Pcc.hyphenRepl, '-');

		Integer inFrom, inTo;
		if ((inFrom = (Integer) reservedWords.get(from)) != null) {	// 'from' found in reserved word keywords
			if ((inTo = (Integer) reservedWords.get(to)) != null) {	// 'to' found in reserved word keywords
				reservedWords.put(to, inFrom);	// override meaning of toWord
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Clears the table first, so words added by changeKeyword disappear as well.
	 */
	public static void restoreKeywords() {
		reservedWords.clear();
		reservedWords.putAll(reservedWordsOrig);
	}

	/**
	 * True only for token 10002 with a non-empty word of '0' characters: "00" is true, while "-0"
	 * and "0.0" are false.
	 */
	public boolean isZero() {
		int i;
		String wd = getWord();
		if (token == 10002 && (i = wd.length()) > 0) {
			for (i--; i >= 0; i--) {
				if (wd.charAt(i) != '0') {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public String toString() {
		String toprint = getWord();
		return "[" + toprint + "]";
	}

	/**
	 * For token 10001, counts the characters between the delimiters, with a doubled delimiter
	 * counting once unless the token is hexadecimal. For 'it''s', the loop over i t ' ' s yields
	 * 4.
	 */
	public int getRealLength() {
		int i, l;
		int p = 0;
		String toprint = getWord();
		if (token == 10001) {
			char[] ar = toprint.toCharArray();
			char ch = ar[0];
			for (p = 0, i = 1, l = ar.length - 1; i < l; i++, p++) {
				switch (ar[i]) {
				case '\'':
				case '"':
					if (ch == ar[i] && !hexdecimal) {
						i++;
					}
					break;
				}
			}
		} else
			p = toprint.length();
		return p;
	}

	/**
	 * For token 10001, builds the body of a Java string literal: it drops the delimiters,
	 * collapses a doubled delimiter and escapes double quote, backslash, newline and carriage
	 * return, so "A""B" becomes A\"B.
	 */
	public String getCode() {
		String ret;
		String toprint = getWord();
		if (token == 10001) {
			char[] ar = toprint.toCharArray();
			StringBuffer sb = new StringBuffer();
			char ch = ar[0];
			for (int i = 1, l = ar.length - 1; i < l; i++) {
				switch (ar[i]) {
				case '\"':
					sb.append("\\\"");
					if (ch == ar[i]) {
						i++;
					}
					break;
				case '\'':
					sb.append("'");
					if (ch == ar[i]) {
						i++;
					}
					break;
				case '\\':
					sb.append("\\\\");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				default:
					sb.append(ar[i]);
				}
			}
			ret = sb.toString();
		} else if (token == 10009) {
			// '-' is replaced by Pcc.hyphenRepl, and a leading digit gets '_' in front because a
			// Java identifier cannot begin with a digit.
			ret = toprint.replace('-', Pcc.hyphenRepl);
			if (Character.isDigit(ret.charAt(0))) {
				ret = '_' + ret;
			}
		} else {
			ret = toprint;
		}
		return ret;
	}

	/**
	 * Same delimiter stripping and undoubling as getCode, but without Java escaping.
	 */
	public String getPlain() {
		String ret;
		String toprint = getWord();
		if (token == 10001) {
			char[] ar = toprint.toCharArray();
			StringBuffer sb = new StringBuffer();
			char ch = ar[0];
			for (int i = 1, l = ar.length - 1; i < l; i++) {
				switch (ar[i]) {
				case '\"':
					sb.append("\"");
					if (ch == ar[i]) {
						i++;
					}
					break;
				case '\'':
					sb.append("'");
					if (ch == ar[i]) {
						i++;
					}
					break;
				default:
					sb.append(ar[i]);
				}
			}
			ret = sb.toString();
		} else {
			ret = toprint;
		}
		return ret;
	}

	public String getLitArg() {
		return getLitArg(false);
	}

	public String getLitArg(boolean allowsHex) {
		String ret;
		String toprint = getWord();
		if (toprint.length() == 0) {
			ret = "";
		} else if (token == 10001) {
			if (hexdecimal) {
				// With hex allowed, the content between the delimiters becomes a quoted string
				// produced by TokenManager.stringToHex.
				if (allowsHex) {
					ret = "\"" + TokenManager.stringToHex(toprint.substring(1,
							toprint.length() - 1), national, false) + "\"";
				} else {
					char[] ar = toprint.substring(1, toprint.length() - 1)
							.toCharArray();
					// Otherwise it emits a byte array initializer. A national token gives each
					// char as a high byte then a low byte; other tokens give only the low byte, so
					// 'A' followed by char 255 gives {65,-1}.
					ret = "new byte[] {";
					if (national && isFigurativeHighValue()) {
						ret += "-1,-1";
					} else {
						for (int i = 0;;) {
							if (national) {
								ret += (byte) (ar[i] >>> 8); // high byte
								ret += ',';
								ret += (byte) (ar[i] & 0xFF); // low byte
							} else {
								ret += (byte) (ar[i] & 0xFF); // 1 byte -> 1 byte
							}
							if (++i >= ar.length) {
								break;
							}
							ret += ',';
						}
					}
					ret += '}';
				}
			} else {
				ret = "\"" + getCode() + "\"";
			}
		} else if (isDouble) {
			ret = toprint;
		} else {
			char sign = toprint.charAt(0);
			int minus = sign == '-' || sign == '+' ? 1 : 0;
			int numDigits = countDigit(toprint);
			
			// too many digits for a long: pass the literal as a string
			if( numDigits > 18 ) {
				return "\"" + toprint + "\"";
			}
			int point = toprint.indexOf('.');
			if (point < 0) {
				point = toprint.indexOf(',');
			}
			if (point < 0) {
				// Output form is digitsL,integerDigits,scale. For "-012.50", minus=1 and point=4,
				// giving "-01250L,3,2".
				toprint = toprint + "L," + (toprint.length() - minus) + "," + 0;
			} else {
				toprint = toprint.substring(0, point)
						+ toprint.substring(point + 1) + "L,"
						+ (point - minus) + ","
						+ (toprint.length() - point - 1);
			}
			ret = toprint;
			int i, l;
			// Strips leading zeros after the sign, keeping one zero before 'L', so "-01250L,3,2"
			// becomes "-1250L,3,2" and "000L,3,0" becomes "0L,3,0". The integer-digit count still
			// includes the stripped zeros.
			for (i = minus, l = ret.length(); i < l && ret.charAt(i) == '0'; i++) {
			}
			if (i > minus) {
				ret = (ret.charAt(i) == 'L' ? ret.substring(i - 1, ret.length())
						: ret.substring(i, ret.length()));
				ret = minus > 0 ? sign + ret : ret;
			}
		}
		return ret;
	}

	/**
	 * For token 10002, returns getLitArg up to the first comma, e.g. "1250L"; a literal of more
	 * than 18 digits comes back as its whole quoted string. Other tokens give null.
	 */
	public String getAsLong() {
		String str;
		switch (getToknum()) {
		case 10002:
			str = getLitArg();
			int idx = str.indexOf(',');
			if (idx >= 0) {
				str = str.substring(0, idx);
			}
			break;
		default:
			str = null;
			break;
		}
		return str;
	}

	public String getAsInt() {
		String str;
		switch (getToknum()) {
		case 10002:
			str = getAsLong();
			int idx = str.indexOf('L');
			if (idx >= 0) {
				str = str.substring(0, idx);
			}
			break;
		default:
			str = null;
			break;
		}
		return str;
	}

	/**
	 * Parses getAsInt as an int and returns 0 for null or text parseInt rejects. The scale is
	 * dropped earlier, so "12.5" gives 125.
	 */
	public int longValue() {
		int ret;
		try {
			ret = Integer.parseInt(getAsInt());
		} catch (NumberFormatException ex) {
			ret = 0;
		} catch (NullPointerException ex) {
			ret = 0;
		}
		return ret;
	}

	/**
	 * Chooses the Factory call by token number and flags. Figurative space and quote are tested
	 * before hexadecimal, hex forms are used only when allowsHex is set, and unknown token numbers
	 * give a marker string.
	 */
	String getLiteralFactory(String type, boolean allowsHex) {
		String ret;
		String toprint = getWord();
		switch (getToknum()) {
		case 611:
			ret = "null";
			break;
		case 10002:
		case 10017:
			if (toprint.length() == 0) {
				ret = "null";
			} else if (isAll) {
				if(isFigurativeZero()) {
					ret = "Factory.getFigurativeZero(" + type +")";
				}
				else {
					ret = "Factory.getAllNumLiteral(" + getLitArg() + "," + type + ")";
				}
			} else {
				if( nativeSize > 0 ) {
					ret = "Factory.getNativeInt(" + getLitArg() + "," + nativeSize + "," + type + ")";
				}
				else {
					ret = "Factory.getNumLiteral(" + getLitArg() + "," + type + ")";
				}
			}
			break;
		case 10001:
			if (national) {
				if (resource) {
					ret = "Factory.getResource(" + getLitArg() + ")";
				} else {
					if (hexdecimal && allowsHex) {
						if (isAll) {
							ret = "Factory.getAllLiteralNH(" + getLitArg(true) + ")";
						} else {
							ret = "Factory.getStrLiteralNH(" + getLitArg(true) + ")";
						}
					} else {
						if (isAll) {
							ret = "Factory.getAllLiteralN(" + getLitArg()
									+ ")";
						} else {
							ret = "Factory.getStrLiteralN(" + getLitArg()
									+ ")";
						}
					}
				}
			} else {
				if (resource) {
					ret = "Factory.getResourceX(" + getLitArg() + ")";
				} else {
					if (isAll) {
						if (isFigurativeSpace()) {
							ret = "Factory.getFigurativeAllSpace()";
						} else if (isFigurativeQuote()) {
							ret = "Factory.getFigurativeQuote()";
						} else if (hexdecimal && allowsHex) {
							ret = "Factory.getAllLiteralH(" + getLitArg(true)
									+ ")";
						} else {
							ret = "Factory.getAllLiteral(" + getLitArg() + ")";
						}
					} else {
						if (isFigurativeSpace()) {
							ret = "Factory.getFigurativeSpace()";
						} else if (isFigurativeQuote()) {
							ret = "Factory.getFigurativeQuote()";
						} else if (hexdecimal && allowsHex) {
							ret = "Factory.getStrLiteralH(" + getLitArg(true)
									+ ")";
						} else {
							ret = "Factory.getStrLiteral(" + getLitArg() + ")";
						}
					}
				}
			}
			break;
		default:
			ret = "??getLiteralFactory??";
		}
		return ret;
	}

	/**
	 * Declaration type follows token number, national and all flags, e.g. "   PicX
	 * L1=Factory.getStrLiteral(\"AB\");" for a plain string literal named L1.
	 */
	String getLiteralDeclaration(String varname, String type, boolean lastReg2, boolean allowsHex) {
		String ret;
		switch (getToknum()) {
		case 10001:
			if (national) {
				if (isAll)
					ret = "   LiteralAllN " + varname + "="
							+ getLiteralFactory(type,allowsHex) + ";";
				else
					ret = "   PicN " + varname + "="
							+ getLiteralFactory(type,allowsHex) + ";";
			} else {
				if (isAll)
					ret = "   LiteralAll " + varname + "="
							+ getLiteralFactory(type,allowsHex)
							+ ";";
				else
					ret = "   PicX " + varname + "=" + getLiteralFactory(type,allowsHex)
							+ ";";
			}
			break;
		case 10017:
		case 10002:
			ret = isAll ? "   NumericLiteralAll " + varname + "="
					+ getLiteralFactory(type,allowsHex)+ ";" : "   NumericVar "
					+ varname + "=" + getLiteralFactory(type,allowsHex) + ";";
			break;
		default:
			ret = "??getLiteralDeclaration??";
		}
		return ret;
	}

	/**
	 * Builds a Java float literal, with a comma accepted as the decimal point: "12,5" gives
	 * "12.5F" and "7" gives "7.0F". Double tokens return their word unchanged.
	 */
	String getCodeFltLiteral(String prefix) {
		String ret;
		String toprint = getWord();
		switch (getToknum()) {
		case 10017:
		case 10002:
			if (this.isDouble) {
				ret = toprint;
			} else {
				int point = toprint.indexOf('.');
				if (point < 0) {
					point = toprint.indexOf(',');
				}
				if (point < 0) {
					ret = getWord() + ".0F";
				} else {
					ret = toprint.substring(0, point) + "."
							+ toprint.substring(point + 1) + "F";
				}
			}
			break;
		default:
			ret = "????";
		}
		return ret;
	}

	public boolean isWord() {
		boolean res;
		// True for user words and for token numbers 256 through 9999 (0x2710 is 10000), so
		// single-character tokens are excluded.
		if (token == 10009 || (token > 0x00FF && token < 0x2710)) {
			res = true;
		} else {
			res = false;
		}
		return res;
	}

	boolean isSeparator() {
		return token == ',' || token == ';';
	}

	boolean isLength() {
		return token == 557;
	}

	/**
	 * Counts digits anywhere in the text, so signs and decimal points are ignored.
	 */
	private static int countDigit(String value) {
		int n;
		int len = value.length();
		int cnt = 0;
		for (n = len - 1; n >= 0; --n) {
			if (Character.isDigit(value.charAt(n)))
				++cnt;
		}
		return cnt;
	}
	
	/**
	 * A string literal counts its word without the two delimiters, with doubled delimiters counted
	 * twice; for hexadecimal national it is halved, so 'ABCD' gives 2. A number skips leading
	 * zeros but keeps at least one character, so "0042" gives 2 and "000" gives 1.
	 */
	int length() {
		if (token == 10001) {
			if(hexdecimal && national) {
				return (_word.length() - 2) / 2;
			}
			return _word.length() - 2;
		} else if (token == 10002 || token == 10017) {
			int offset = 0;
			for (; offset < _word.length() - 1; offset++) {
				if (_word.charAt(offset) != '0') {
					break;
				}
			}
			return _word.length() - offset;
		} else {
			return _word.length();
		}
	}

	/**
	 * The token takes the number, text, national and hex flags of next, while keeping its own
	 * former word as constName. isAll is ORed rather than copied, and the figurative, resource and
	 * null flags are not copied.
	 */
	void makeConst(Token next) {
		constName = getWord();
		this.setToknum(next.getToknum());
		this.setWord(next.getWord());
		this.setAll(this.isAll() || next.isAll());
		this.setNational(next.isNational());
		this.setHexdecimal(next.isHexdecimal());
	}

	public boolean isConst() {
		return constName != null;
	}

	String getConstName() {
		return constName;
	}

	void setDecimals(int decimals) {
		this.decimals = decimals;
	}

	int getDecimals() {
		return decimals;
	}

	/**
	 * Turns the token into a figurative all hexadecimal string literal whose word is delim between
	 * single quotes.
	 */
	void setHexAll(char delim) {
		this.setToknum(10001);
		this.setWord("'"+ delim + "'");
		isAll = true;
		this.setFigurative(true);
		this.setHexdecimal(true);
	}

	void setNullFlag() {
		isNull = true;
	}

	void setNull(char delim) {
		isNull = true;
		setHexAll(delim);
	}

	/**
	 * Leaves isNull untouched, unlike setNumZero.
	 */
	void setZero() {
		this.setToknum(10002);
		this.setWord("0");
		isAll = true;
		this.setFigurative(true);
		this.setHexdecimal(false);
	}

	// set to a plain numeric zero, clearing <isAll>, <isNull> and <figurative>
	void setNumZero() {
		this.setToknum(10002);
		this.setWord("0");
		isAll = false;
		this.isNull = false;
		this.setFigurative(false);
		this.setHexdecimal(false);
	}

	boolean isNull() {
		return this.isNull;
	}

	/**
	 * Returns the first byte of c in the file.encoding charset, or its low 8 bits if that charset
	 * is unsupported.
	 */
	public static byte getEncByte(char c) {
		try {
			byte bytes[] = String.valueOf(c).getBytes(encoding);
			return bytes[0];
		} catch (UnsupportedEncodingException e) {
			return (byte) c;
		}
	}

	/**
	 * A null token is converted in place to a figurative zero and reported as zero, so the call
	 * can change its argument; isNumLit and isIntLit do the same.
	 */
	static boolean isZero(Token t) {
		if(t.isZero()) { 
			return true;
		} else if(t.isNull()) {
			t.setZero();
			return true;
		}
		return false;
	}
	
	static boolean isNumLit(Token t){
		if(t.getToknum() == 10002 || t.getToknum() == 10017) {
			return true;
		} else if(t.isNull()) {
			t.setZero();
			return true;
		} else {
			return false;
		}
	}
	
	static boolean isIntLit(Token t) {
		if(t.getToknum() == 10002) {
			return true;
		} else if(t.isNull()) {
			t.setZero();
			return true;
		}
		return false;
	}
}
