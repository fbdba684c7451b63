/*
 * Parses a token list of keyword directives into linkage attributes: a direction mode, group,
 * mandatory and nullable flags, names, a type, a value and an operation. The constructor walks the
 * tokens once. INPUT and OUTPUT switch the current section, so later MANDATORY, NULLABLE, USE
 * GROUP, TYPE and NAME keywords land in the slot for that direction instead of the shared one.
 * Errors go to the Errors object and are reported against the first token, and most malformed
 * keywords stop the scan at once. The accessors that take a boolean return the per-direction value
 * when one was given and otherwise fall back to the shared value.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IElkParserExtension3;
import com.veltera.interfaces.compiler.IToken;

import java.util.Hashtable;
import java.util.TreeSet;

public class ElkParser implements ErrorsNumbers, IElkParserExtension3 {
	/**
	 * Mode codes. NOMODE holds until the scan resolves a mode. INPUT and OUTPUT cover one
	 * direction and IO covers both. HIDDEN applies when HIDDEN was the last mode keyword seen.
	 */
	public static final int HIDDEN = -2;
	public static final int NOMODE = -1;
	public static final int IO = 0;
	public static final int INPUT = 1;
	public static final int OUTPUT = 2;

    /**
     * Numeric codes for the sixteen supported data types, in the same order as the entries of the
     * types table.
     */
    public static final int BYTE = 0;
    public static final int UNSIGNEDBYTE = 1;
    public static final int SHORT = 2;
    public static final int UNSIGNEDSHORT = 3;
    public static final int INT = 4;
    public static final int UNSIGNEDINT = 5;
    public static final int LONG = 6;
    public static final int UNSIGNEDLONG = 7;
    public static final int FLOAT = 8;
    public static final int DOUBLE = 9;
    public static final int DECIMAL = 10;
    public static final int INTEGER = 11;
    public static final int STRING = 12;
    public static final int BOOLEAN = 13;
    public static final int BASE64BINARY = 14;
    public static final int HEXBINARY = 15;
	
	/**
	 * The first token of the list, against which every error message is reported; getFirstToken
	 * returns it.
	 */
	private Token first;
	private Errors error;
	private TokenList tl;
	/**
	 * mode is the resolved result that getMode publishes, while actMode is the section the
	 * constructor is currently filling.
	 */
	private int mode = NOMODE;
	/**
	 * Set once INPUT or OUTPUT is seen, and combined after the scan, so a list holding both
	 * keywords yields IO.
	 */
	private boolean isInput;
	private boolean isOutput;
	private int actMode = NOMODE;
	private boolean group;
	/**
	 * The boxed per-direction flags stay null until they are set inside an INPUT or OUTPUT
	 * section, which lets the boolean-taking accessors tell "not given" apart from false.
	 */
	private Boolean groupIn;
	private Boolean groupOut;
	private boolean hidden;
	private boolean mandatory;
	private Boolean mandatoryIn;
	private Boolean mandatoryOut;
	private boolean nullable;
	private Boolean nullableIn;
	private Boolean nullableOut;
	private String name;
	/**
	 * The Real names hold the name text without its surrounding quotes, and are filled only when
	 * the NAME token begins with a double or single quote.
	 */
	private String nameReal;
	private Token nameToken;
	private String nameIn;
	private String nameInReal;
	private Token nameInToken;
	private String nameOut;
	private String nameOutReal;
	private Token nameOutToken;
	private String value;
	private String operation;
	private String type;
	private String typeIn;
	private String typeOut;
	/**
	 * Maps a lowercased type spelling to its canonical camel-case form. TYPE looks up the
	 * lowercased token word, so both "UnsignedInt" and "UNSIGNEDINT" yield "unsignedInt".
	 */
	private static Hashtable types = new Hashtable();
	static {
		types.put("byte", "byte");
		types.put("unsignedbyte", "unsignedByte");
		types.put("short", "short");
		types.put("unsignedshort", "unsignedShort");
		types.put("int", "int");
		types.put("unsignedint", "unsignedInt");
		types.put("long", "long");
		types.put("unsignedlong", "unsignedLong");
		types.put("float", "float");
		types.put("double", "double");
		types.put("decimal", "decimal");
		types.put("integer", "integer");
		types.put("string", "string");
		types.put("boolean", "boolean");
		types.put("base64binary", "base64Binary");
		types.put("hexbinary", "hexBinary");
	}
	
	/**
	 * Leaves every attribute at its default: mode NOMODE, every flag false, and names, types and
	 * tokens null.
	 */
	public ElkParser() {
	}

    public ElkParser(TokenList tl, Errors error) {
    	this.error = error;
        this.tl = tl;
        // The first token is kept for error reporting and is never read as a keyword; the scan
        // starts with the token after it.
        first = this.tl.getFirst();
        Token tok = this.tl.getNext();
        while(tok != null) {
        	// separators are skipped
        	if(tok.getToknum() == 44 || tok.getToknum() == 92) {
        		tok = this.tl.getNext();
        		continue;
        	}
			// A keyword whose operand is missing makes getNext return null, and the dereference
			// that follows throws NullPointerException, which the catch below reports as a format
			// error.
			try {
				if("INPUT".equalsIgnoreCase(tok.getWord())) {
					actMode = INPUT;
					isInput = true;
				} else if("OUTPUT".equalsIgnoreCase(tok.getWord())) {
					actMode = OUTPUT;
					isOutput = true;
				} else if("MANDATORY".equalsIgnoreCase(tok.getWord())) {
					// Before any INPUT or OUTPUT, flag keywords set the shared field; after one,
					// they set the slot of the current section. For "MANDATORY INPUT NULLABLE",
					// mandatory becomes true and nullableIn becomes TRUE.
					if(actMode == NOMODE) {
						mandatory = true;
					} else if(actMode == INPUT) {
						mandatoryIn = Boolean.TRUE;
					} else if(actMode == OUTPUT) {
						mandatoryOut = Boolean.TRUE;
					}
				} else if("NULLABLE".equalsIgnoreCase(tok.getWord())) {
					if(actMode == NOMODE) {
						nullable = true;
					} else if(actMode == INPUT) {
						nullableIn = Boolean.TRUE;
					} else if(actMode == OUTPUT) {
						nullableOut = Boolean.TRUE;
					}
				} else if("USE".equalsIgnoreCase(tok.getWord())) {
					// USE must be followed directly by GROUP, or parsing ends. An early return
					// also skips the mode resolution after the loop, so mode keeps NOMODE, or
					// HIDDEN if HIDDEN was already seen.
					if("GROUP".equalsIgnoreCase(this.tl.getNext().getWord())) {
						if(actMode == NOMODE) {
							group = true;
						} else if(actMode == INPUT) {
							groupIn = Boolean.TRUE;
						} else if(actMode == OUTPUT) {
							groupOut = Boolean.TRUE;
						}
					} else {
						error.print(E_X_LINK_WRONG_FORMAT, S_S_ERROR, first, first.getWord());
	                    return;
					}
				} else if("HIDDEN".equalsIgnoreCase(tok.getWord())) {
					// mode is set here as well as actMode, but an INPUT or OUTPUT that appears
					// later still wins, because the resolution after the loop overwrites mode.
					actMode = HIDDEN;
					mode = HIDDEN;
					hidden = true;
				} else if("VALUE".equalsIgnoreCase(tok.getWord())) {
					// The token after VALUE must have number 61, and the token after that gives
					// the value in its original spelling. A repeated VALUE only warns, and the
					// later value replaces the earlier one.
					if(this.tl.getNext().getToknum() == 61) {
						if(this.value != null) {
							error.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, first, first.getWord());
						}
						this.value = this.tl.getNext().getOriginalWord();
					} else {
						error.print(E_X_LINK_WRONG_FORMAT, S_S_ERROR, first, first.getWord());
	                    return;
					}
				} else if("TYPE".equalsIgnoreCase(tok.getWord())) {
					String typ = null;
					if(this.tl.getNext().getToknum() == 61) {
						// An unknown type is reported but does not stop parsing; in that case the
						// slot for the current section is set to null.
						typ = (String) types.get(this.tl.getNext().getWord().toLowerCase());
						if(typ == null) {
							error.print(E_X_LINK_WRONG_FORMAT, S_S_ERROR, first, first.getWord() + "  invalid type");
						}
						if(actMode == NOMODE) {
							this.type = typ;
						} else if(actMode == INPUT) {
							this.typeIn = typ;
						} else if(actMode == OUTPUT) {
							this.typeOut = typ;
						}
					} else {
						error.print(E_X_LINK_WRONG_FORMAT, S_S_ERROR, first, first.getWord());
	                    return;
					}
				} else if("NAME".equalsIgnoreCase(tok.getWord())) {
					// NAME stores the token's code. actMode picks which of the three slots it
					// fills, and HIDDEN falls through to the shared slot via the final else.
					if(this.tl.getNext().getToknum() == 61) {
						if(actMode == INPUT) {
							if(this.nameIn != null) {
								error.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, first, first.getWord());
							}
							this.nameInToken = this.tl.getNext();
							this.nameIn = this.nameInToken.getCode();
							// When the token word is cust-id wrapped in quotes, the real name
							// drops the first and last characters and keeps cust-id.
							if(this.nameInToken.getWord().charAt(0) == '"' || this.nameInToken.getWord().charAt(0) == '\'') {
								nameInReal = this.nameInToken.getWord().substring(1, this.nameInToken.getWord().length() - 1);
							}
						} else if(actMode == OUTPUT) {
							if(this.nameOut != null) {
								error.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, first, first.getWord());
							}
							this.nameOutToken = this.tl.getNext();
							this.nameOut = this.nameOutToken.getCode();
							if(this.nameOutToken.getWord().charAt(0) == '"' || this.nameOutToken.getWord().charAt(0) == '\'') {
								nameOutReal = this.nameOutToken.getWord().substring(1, this.nameOutToken.getWord().length() - 1);
							}
						} else {
							if(this.name != null) {
								error.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, first, first.getWord());
							}
							this.nameToken = this.tl.getNext();
							this.name = this.nameToken.getCode();
							if(this.nameToken.getWord().charAt(0) == '"' || this.nameToken.getWord().charAt(0) == '\'') {
								nameReal = this.nameToken.getWord().substring(1, this.nameToken.getWord().length() - 1);
							}
						}
					} else {
						error.print(E_X_LINK_WRONG_FORMAT, S_S_ERROR, first, first.getWord());
	                    return;
					}
				} else if("OPERATION".equalsIgnoreCase(tok.getWord())) {
					if(this.tl.getNext().getToknum() == 61) {
						if(this.operation != null) {
							error.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, first, first.getWord());
						}
						this.operation = this.tl.getNext().getOriginalWord();
					} else {
						error.print(E_X_LINK_WRONG_FORMAT, S_S_ERROR, first, first.getWord());
	                    return;
					}
				}  else {
					// Any word that is not a known keyword stops parsing with a format error.
					error.print(E_X_INFO_WRONG_FORMAT, S_S_ERROR, first, first.getWord());
                    return;
				}
			} catch(NullPointerException e) {
				error.print(E_X_INFO_WRONG_FORMAT, S_S_ERROR, first, first.getWord());
                return;
			}
        	tok = this.tl.getNext();
        }
        // actMode is still HIDDEN here only if no INPUT or OUTPUT followed the last HIDDEN.
        // Otherwise the direction flags decide: "INPUT ... OUTPUT" gives IO, and OUTPUT alone
        // gives OUTPUT.
        if(actMode == IO || actMode == HIDDEN) {
        	mode = actMode;
        } else if(isInput && isOutput) {
        	mode = IO;
        } else if(isInput) {
        	mode = INPUT;
        } else if(isOutput) {
        	mode = OUTPUT;
        } else {
        	mode = NOMODE;
        }
    }
    
	@Override
	public boolean isIO() {
		return mode == IO;
	}
	
	@Override
	public boolean isINPUT() {
		// IO counts as both directions, so isINPUT and isOUTPUT are both true for it.
		return mode == INPUT || mode == IO;
	}
	
	@Override
	public boolean isOUTPUT() {
		return mode == OUTPUT || mode == IO;
	}
	
	@Override
	public boolean isGroup() {
		return group;
	}

	@Override
	public Boolean isGroupIn() {
		return groupIn;
	}

	@Override
	public Boolean isGroupOut() {
		return groupOut;
	}

	@Override
	public boolean isGroup(boolean in) {
		if(in) {
			if(groupIn != null) {
				return groupIn.booleanValue();
			}
		} else {
			if(groupOut != null) {
				return groupOut.booleanValue();
			}
		}
		return group;
	}
	
	@Override
	public boolean isHidden() {
		return hidden;
	}
	
	@Override
	public boolean isMandatory() {
		return mandatory;
	}

	@Override
	public Boolean isMandatoryIn() {
		return mandatoryIn;
	}

	@Override
	public Boolean isMandatoryOut() {
		return mandatoryOut;
	}

	/**
	 * Uses the same fallback as isGroup(boolean): the per-direction flag if given, else the shared
	 * one.
	 */
	@Override
	public boolean isMandatory(boolean in) {
		if(in) {
			if(mandatoryIn != null) {
				return mandatoryIn.booleanValue();
			}
		} else {
			if(mandatoryOut != null) {
				return mandatoryOut.booleanValue();
			}
		}
		return mandatory;
	}
	
	@Override
	public boolean isNullable() {
		return nullable;
	}

	@Override
	public Boolean isNullableIn() {
		return nullableIn;
	}

	@Override
	public Boolean isNullableOut() {
		return nullableOut;
	}

	@Override
	public boolean isNullable(boolean in) {
		if(in) {
			if(nullableIn != null) {
				return nullableIn.booleanValue();
			}
		} else {
			if(nullableOut != null) {
				return nullableOut.booleanValue();
			}
		}
		return nullable;
	}
	
	@Override
	public int getMode() {
		return mode;
	}
    
    @Override
    public String getName() {
    	return name;
	}

    @Override
    public String getNameIn() {
    	return nameIn;
	}

    @Override
    public String getNameOut() {
    	return nameOut;
	}
    
    @Override
    public IToken getNameToken() {
    	return nameToken;
	}

    @Override
    public IToken getNameInToken() {
    	return nameInToken;
	}

    @Override
    public IToken getNameOutToken() {
    	return nameOutToken;
	}

    @Override
    public String getType() {
    	return type;
	}

    @Override
    public String getTypeIn() {
    	return typeIn;
	}

    @Override
    public String getTypeOut() {
    	return typeOut;
	}

    /**
     * Returns the name given for the direction, else the shared name, which may itself be null.
     */
    @Override
    public String getName(boolean in) {
		if(in) {
			if(nameIn != null) {
				return nameIn;
			}
		} else if(nameOut != null) {
			return nameOut;
		}
		return name;
	}
    
    /**
     * For the requested direction, tries its unquoted real name first, then its code with dashes
     * turned into underscores. It then tries the same two for the shared name, so an unquoted
     * nameIn cust-id yields cust_id. The result is null when no name was given at all.
     */
    public String getNameReal(boolean in) {
		if(in) {
			if(nameInReal != null) {
				return nameInReal;
			}
			if(nameIn != null) {
				return nameIn.replace('-', '_');
			}
		} else {
			if(nameOutReal != null) {
				return nameOutReal;
			}
			if(nameOut != null) {
				return nameOut.replace('-', '_');
			}
		}
		if(nameReal != null) {
			return nameReal;
		}
		if(name != null) {
			return name.replace('-', '_');
		}
		return name;
	}
    
    /**
     * Performs the same lookup as getName(boolean), without the dash conversion that getNameReal
     * applies.
     */
    public String getNameGetSet(boolean in) {
		if(in) {
			if(nameIn != null) {
				return nameIn;
			}
		} else if(nameOut != null) {
			return nameOut;
		}
		return name;
	}
    
    @Override
    public String getValue() {
    	return value;
    }
    
    @Override
    public String getType(boolean in) {
		if(in) {
			if(typeIn != null)
				return typeIn;
		} else {
			if(typeOut != null)
				return typeOut;
		}
		return type;
	}
    
    @Override
    public Token getFirstToken() {
    	return first;
    }
    
    /**
     * Builds a fresh sorted set of the canonical type spellings on each call, so changing the set
     * leaves the table untouched.
     */
    public static java.util.Set getAllTypes() {
    	return new TreeSet(types.values());
    }
}
