/*
 * Turns one list of directive tokens into the settings of a single field: a storage type, a
 * default value, trigger, file, table and name values, WHEN conditions, hints, flags and a
 * temporary-table kind. All parsing happens in the constructor, which walks the token list once;
 * for a keyword that takes a value it consumes the next token and then the value token. Format
 * errors are reported at most once per parser through errPrintW, and most of them also end
 * parsing, keeping whatever was set so far. The getters then expose the collected state, and
 * updateDbType can later undo the type change made by VAR-LENGTH.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IEfdParser;

import java.util.Enumeration;
import java.util.Vector;

public class EfdParser implements ErrorsNumbers, IEfdParser { 
	// dbType 
	private static final int        ASIS            = 0;
	private static final int        ALPHA           = 1;
	private static final int        BINARY          = 2;
	private static final int        DATE            = 3;
	private static final int        NUMERIC         = 4;
	private static final int        SERIAL          = 5;
	private static final int        LONGCHAR        = 6;
	private static final int        LONGBINARY      = 7;
	private static final int        CHAR            = 8;
	
	/**
	 * Leading token of the list; its position and word are attached to every warning and error
	 * this parser reports.
	 */
	private Token     		  first;
	private Errors            error;
	private TokenList 		  tl;
	private String            cobTrigger;
	private boolean 		  foundHint;
	/**
	 * Set by errPrintW so that one parser reports the wrong-format error only once, however many
	 * directives are bad.
	 */
	private boolean 		  wrongFormat;
	private String            comment;
	private String            file;
	private String            name;
	private boolean           split;
	private boolean 		  hidden;
	private boolean 		  readOnly;
	private boolean 		  useGroup;
	private boolean 		  convertError;
	private EfdWhen 		  when;
	private EfdHint 		  hint;
	/**
	 * Table name given by ALWAYS TABLENAME; alwaysNum is not set by parsing, only through
	 * setAlwaysNumber.
	 */
	private String   always = null;
	private int    alwaysNum = 0;
	private Vector hintList = new Vector();
	private int                 dbType;
	/**
	 * Type in force just before VAR-LENGTH was read; -1 means VAR-LENGTH was never seen, and
	 * updateDbType then does nothing.
	 */
	private int                 origDbType = -1;
    /**
     * Shared by DATE (the upper-cased date pattern) and SERIAL (the normalised number); which one
     * it holds depends on dbType.
     */
    private String              format;
    private String temporaryType;
    /**
     * An empty string means no default was given; a second BINDEFAULT or CBDEFAULT finds it
     * non-empty and is a format error.
     */
    private String              defValue;
	private boolean foundBindefault;
	private boolean foundCbdefault;
	private boolean temporary = false;

    /**
     * allowAlways decides whether ALWAYS is a known keyword; when it is false, ALWAYS reaches the
     * final branch and is a format error.
     */
    public EfdParser(TokenList tl, boolean allowAlways, Errors err) {
		error      = err;
        this.tl    = tl;
		defValue        = "";
		foundBindefault = false;
		foundCbdefault = false;
		foundHint  = false;
		wrongFormat = false;
		convertError = true;
		first =  
			this.tl.getFirst(); 
		for (Token t = this.tl.getNext();
				 t != null;
				 t = this.tl.getNext()) {
			// Tokens numbered 44 or 92 are skipped between directives and never read as keywords.
			if(t.getToknum() == 44 || t.getToknum() == 92) continue;
			// A value keyword at the end of the list makes getNext return null, and using that
			// null throws NullPointerException; the catch below turns this into a wrong-format
			// error and ends parsing.
			try {
				if ("ALPHA".equals(t.getWord())) {
					// After VAR-LENGTH the type is already LONGCHAR, so a later ALPHA changes
					// nothing; any other earlier type is a conflict.
					if (dbType == LONGCHAR) {
						continue;	
					} else if (dbType != ASIS) {
						errPrintW();
					} else dbType = ALPHA;
				} else if ("BINDEFAULT".equals(t.getWord()))
				{
					// The token after BINDEFAULT must have number 61, and the token after that is
					// the value.
					if ((EfdParser.this.tl.getNext().getToknum() == 61)) {
					if (defValue.equals("")) {
							if (foundBindefault)
								error.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, first,
									first.getWord());
							// Each doubled backslash before an x is reduced to one, so a value
							// written as \\x00 is stored as \x00.
							defValue = EfdParser.this.tl.getNext()
									.getCode()
									.replace("\\\\x", "\\x");
							foundBindefault = true;
						} else {
							errPrintW();
							return;
						}
					} else {
						errPrintW();
						return;
					}

				} else if ("CBDEFAULT".equals(t.getWord())) {
					if ((EfdParser.this.tl.getNext().getToknum() == 61)) {
						if (defValue.equals("")) {
							defValue = EfdParser.this.tl.getNext()
									.getCode();
							if (foundCbdefault)
								error.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, first,
										first.getWord());
							foundCbdefault = true;
							// A CBDEFAULT clears the binary flag, so hasBindefault reports false
							// for it even though defValue is set.
							foundBindefault = false;
						} else {
							errPrintW();
							return;
						}
					} else {
						errPrintW();
						return;
					}
				} else if ("BINARY".equals(t.getWord())) {
					// Order matters: VAR-LENGTH then BINARY gives LONGBINARY here, while BINARY
					// then VAR-LENGTH reaches LONGBINARY in the VAR-LENGTH branch.
					if (dbType == LONGCHAR) {
						dbType = LONGBINARY;
					} else if (dbType != ASIS) {
						errPrintW();
					} else dbType = BINARY;
				} else if ("COBTRIGGER".equals(t.getWord())) {
					if (EfdParser.this.tl.getNext().getToknum() == 61) {
						if (cobTrigger != null)
							error.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, first,
									first.getWord());
						cobTrigger = EfdParser.this.tl.getNext().getCode();
					} else {
						errPrintW();
						return;
					}
				} else if ("COMMENT".equals(t.getWord())) {
					comment = "";
					// The comment text is every following token with the same getFLN value, each
					// followed by one space, so "COMMENT a b" gives "a b ".
					int fln = t.getFLN();
					Token prev; 
					while ((prev = EfdParser.this.tl.getNext()) != null && prev.getFLN() == fln)
						comment += prev.getWord() + " ";
					// Steps back over the first token with a different getFLN value so the outer
					// loop reads it as the next directive.
					if (prev != null) EfdParser.this.tl.getPrevious();
				} else if ("DATE".equals(t.getWord())) {
					// A repeated DATE only warns; a DATE after another type reports the error but
					// the type still becomes DATE.
					if (dbType == DATE) {
						error.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, first, first.getWord());
					} else if (dbType != ASIS) errPrintW();
					dbType = DATE;
					Token prev;
					if ((prev = EfdParser.this.tl.getNext()) != null) {
						if (prev.getToknum() == 61) {
							format = EfdParser.this.tl.getNext().getCode();
							if (!checkDateFormat()) {
								errPrintW();
								return;
							} 
						} else tl.getPrevious();
					}
				} else if ("SERIAL".equals(t.getWord())) {
					if (dbType != ASIS)
						errPrintW();
					dbType = SERIAL;
					Token prev;
					if ((prev = EfdParser.this.tl.getNext()) != null) {
						if (prev.getToknum() == 61) {
							try {
								// The number is stored after parsing, so "007" becomes "7"; text
								// that is not a number is a format error.
								int i = Integer.parseInt(EfdParser.this.tl.getNext().getCode());
								format = i + "";
							} catch(NumberFormatException e) {
								errPrintW();
								return;
							}
						} else tl.getPrevious();
					}
				} else if ("VAR-LENGTH".equals(t.getWord())) {
					// The previous type is kept so updateDbType can restore it; BINARY becomes
					// LONGBINARY, ASIS or ALPHA becomes LONGCHAR, and any other type is an error.
					origDbType = dbType;
					if (dbType == BINARY) dbType = LONGBINARY;
					else if (dbType != ASIS && dbType != ALPHA) errPrintW();
					else dbType = LONGCHAR;
				} else if ("FIX-LENGTH".equals(t.getWord())) {
					if (dbType != ASIS && dbType != ALPHA)
						errPrintW();
					else dbType = CHAR;
				} else if ("FILE".equals(t.getWord())) {
					if (EfdParser.this.tl.getNext().getToknum() == 61) {
						if (file != null)
							error.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, first,
									first.getWord());
						file = EfdParser.this.tl.getNext().getCode();
					} else {
						errPrintW();
						return;
					}
				} else if ("NAME".equals(t.getWord())) {
					if (EfdParser.this.tl.getNext().getToknum() == 61) {
						if (name != null)
							error.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, first,
									first.getWord());
						name = EfdParser.this.tl.getNext().getCode();
						// An unusual character in the name only gives a warning; parsing goes on.
						checkName(name);
					} else {
						errPrintW();
						return;
					}
				} else if ("NUMERIC".equals(t.getWord())) {
					if (dbType != ASIS)
						errPrintW();
					dbType = NUMERIC;
				} else if ("SPLIT".equals(t.getWord())) {
					split = true;	
				} else if ("HIDDEN".equals(t.getWord())) {
					hidden = true;	
				} else if ("READ-ONLY".equals(t.getWord())) {
					readOnly = true;	
				} else if ("USE".equals(t.getWord())) {
					if ("GROUP".equals(EfdParser.this.tl.getNext()
							.getWord())) {
						useGroup = true;
					} else {
						errPrintW();
						return;
					}
				} else if ("WHEN".equals(t.getWord())) {
					// Consecutive WHEN clauses are each parsed by EfdWhen from the shared token
					// list, and each new one replaces the last in when.
					while (t != null && "WHEN".equals(t.getWord())) {
						when = new EfdWhen(EfdParser.this.tl, err, first);
						if (when.isWrongFormat()) errPrintW();
						t = EfdParser.this.tl.getNext();
					}
					// Steps back over the first token that is not WHEN so the outer loop handles
					// it.
					if (t != null) EfdParser.this.tl.getPrevious();
				} else if (allowAlways && "ALWAYS".equals(t.getWord())) {
					Token prev;
					if ((prev = EfdParser.this.tl.getNext()) != null) {
						if ("TABLENAME".equals(prev.getWord()))	{
							if (EfdParser.this.tl.getNext().getToknum() == 61) {
								if (always != null)
									error.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, first,
											    first.getWord());
								always	= EfdParser.this.tl.getNext().getCode();
							} else {
								// A missing token 61 after TABLENAME is thrown as
								// NullPointerException so that the catch below reports it like a
								// value missing at the end of the list.
								NullPointerException e = new NullPointerException();
								throw e;
							}
						} else tl.getPrevious();
					}
				} else if ("HINT".equals(t.getWord())) {
					// EfdHint reads its own tokens from the shared list; every hint is kept in
					// hintList, and hint points to the last one.
					hint = new EfdHint(EfdParser.this.tl);
					hintList.addElement(hint);
					foundHint = true;
				} else if ("NOCONVERTERROR".equals(t.getWord())) {
					convertError = false;
				} else if ("TEMPORARY".equals(t.getWord())) {
					if (temporary)
						error.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, first,
							    first.getWord());
					temporary = true;
					Token prev;
					// Kind defaults to GLOBAL; an explicit value is upper-cased, so "private" is
					// accepted and stored as PRIVATE, and any other value is an error.
					temporaryType = "GLOBAL";
					if ((prev = EfdParser.this.tl.getNext()) != null) {
						if (prev.getToknum() == 61) {
							temporaryType = EfdParser.this.tl.getNext().getCode().toUpperCase();
							if(!temporaryType.equals("GLOBAL") && !temporaryType.equals("PRIVATE")) {
								errPrintW();
								return;
							}
						} else tl.getPrevious();
					}
				} else {
					// Any word that is not a known directive stops parsing with a format error.
					errPrintW();
					return;
				}
			} catch(NullPointerException e) {
					errPrintW();
					return;
			}
		}
	}
	
	public boolean isAlpha() {
		return dbType == ALPHA;
	}
	
	public boolean isBinary() {
		return dbType == BINARY;
	}
	
	public boolean isLongChar() {
		return dbType == LONGCHAR;
	}
	
	public boolean isChar() {
		return dbType == CHAR;
	}
	
	public boolean isLongBinary() {
		return dbType == LONGBINARY;
	}

	@Override
	public String getCobtrigger() {
		return cobTrigger;
	}

	@Override
	public String getComment() {
		return comment;
	}

	public String getXmlComment() {
		// A null comment, when no COMMENT was given, yields the text "<!--null-->".
		return "<!--" + comment + "-->";
	}

	@Override
	public String getDate() {
		// Returns null when the type is not DATE, an empty string for DATE without a pattern, and
		// the upper-cased pattern otherwise.
		if (dbType == DATE) {
			if (format != null) {
				return format;
			} 
			return "";
		}
		return null;
	}

    public String getFile() {
		return file;
	}

	public String getName() {
		return name;
	}

	public boolean isNumeric() {
		// DATE fields also count as numeric.
		return dbType == NUMERIC || dbType == DATE;
	}
    
    public boolean isSplit() {
        return split;
    }

	public boolean isHidden() {
		return hidden;
	}
	
    public boolean isReadOnly() {
        return readOnly;
    }
	
    public boolean isUseGroup() {
        return useGroup;
    }
    
	public boolean isConvertError() {
		return convertError;
	}
    
    public boolean hasWhen() {
		return when != null;
	}

    public EfdWhen getWhen() {
		return when;
	}
	
    public boolean isDate() {
		return dbType == DATE;
	}

	/**
	 * Builds condition text from the WHEN tokens: the six comparison codes become operators and
	 * any other element gets a leading space. For example, the elements FLD, eq and 'A' give "
	 * FLD=  'A'". Without WHEN the result is empty.
	 */
	public String getWhenCondValue() {
		String res = "";
		Token t = null;
		if (when != null) {
			Vector whenVet = when.getAllTokenXml();
			for(Enumeration e = whenVet.elements();e.hasMoreElements();)
			{
				String w = (String)e.nextElement();
				if (w.equals("eq")) {
					res += "= ";	
				} else if (w.equals("ne")) {
					res += "NOT = ";	
				} else if (w.equals("le")) {
					res += "<= ";	
				} else if (w.equals("lt")) {
					res += "< ";	
				} else if (w.equals("gt")) {
					res += "> ";	
				} else if (w.equals("ge")) {
					res += ">= ";	
				} else res += " " + w;	
			}
		}
		return res;
	}

    @Override
	public String getWhenTableName() {
		if (when != null) return when.getTableName();
		return null;
	}

	public void setWhen(EfdWhen when) {
		this.when = when;
	}
	
	@Override
	public String getAlways() {
		return always;
	}
	
	public void setAlwaysNumber(int numDb) {
		this.alwaysNum = numDb;
	}
	
	@Override
	public int getAlwaysNumber() {
		return alwaysNum;
	}

	@Override
	public String getSerial() {
		// Same three-way result as getDate: null when not SERIAL, an empty string without a
		// number, otherwise the number as text.
		if (dbType == SERIAL) {
			if (format != null) {
				return format;
			} 
			return "";
		}
		return null;
	}

    /**
     * Accepts only the listed pattern letters in either case and upper-cases them, so "yyyymmdd"
     * becomes "YYYYMMDD"; any other character, a separator included, rejects the pattern and
     * leaves format unchanged. An empty pattern is accepted.
     */
    private boolean checkDateFormat() {
        char[] tmp0 = format.toCharArray();
        for (int i = 0; i < tmp0.length; i++) {
            switch (tmp0[i]) {
                case 'y':
                case 'Y':
                case 'j':
                case 'J':
                case 'H':
                case 'h':
                case 'M':
                case 'm':
                case 'S':
                case 's':
                case 'D':
                case 'd':
                case 'n':
                case 'N':
                case 'T':
                case 't':
                case 'E':
                case 'e':
                    tmp0[i] = Character.toUpperCase(tmp0[i]);
                    break;
                default:
                    return false;
            }
        }
        format = new String(tmp0);
        return true;
    }

    /**
     * Keeps the rightmost length characters of YYYYMMDD: length 6 gives "YYMMDD", and 8 or more
     * gives the whole pattern.
     */
    public static String getDefaultDateFormat(int length) {
        String s = "YYYYMMDD";
        if (length < 8) return s.substring(8-length, 8);
        return s;		
    }	

    @Override
	public String getDefValue() {
		return defValue;
	}

	@Override
	public boolean hasBindefault() {
		return foundBindefault;
	}
	public EfdHint getHint() {
		return hint;
	}
	public Vector getHints() {
		return hintList;
	}

	@Override
	public boolean hasHint() {
		return foundHint;
	}
	
	public boolean isTemporary() {
		return temporary;
	}
	
	public String getTemporaryType() {
		return temporaryType;
	}
    
    public void errPrintW() {
        // Only the first call prints; the flag it sets also silences errPrintWarnDate.
        if (!wrongFormat) {
        	error.print(E_X_INFO_WRONG_FORMAT, S_S_ERROR, first, first.getWord());
            wrongFormat = true;
        }
    }

    public void errPrintWarnDate() {
        // Prints only while no format error has been reported, and does not set the flag itself,
        // so it can print more than once.
        if (!wrongFormat) {
        	error.print(W_X_INFO_WRONG_DATE_LEN, S_WARNING, first, first.getWord());
        }
    }

    public void updateDbType() {
    	// Puts back the type in force just before VAR-LENGTH, for example ALPHA for "ALPHA
    	// VAR-LENGTH".
    	if (origDbType != -1) dbType = origDbType;
    }

	public void checkName(String name) {
		String upper = name.toUpperCase();
		// Letters are checked after upper-casing, so letters of either case, digits, hyphen and
		// underscore pass; the first other character prints one warning and stops the scan.
		for (int i =0; i < name.length(); i++)
			if ((upper.charAt(i) < 'A' ||
				upper.charAt(i) > 'Z') && 
				(upper.charAt(i) < '0' ||
				upper.charAt(i) > '9') &&
				upper.charAt(i) != '-' &&
				upper.charAt(i) != '_') {
					error.print(E_X_INFO_INVALID_NAME, S_WARNING, first, name);
					break;
			}
	}
}
