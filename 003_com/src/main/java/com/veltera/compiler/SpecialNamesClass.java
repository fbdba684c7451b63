/*
 * Parses a character-class definition into a list of single values and ranges, then emits the
 * runtime test for it. The constructor reads tokens from the TokenManager: an optional FOR, then
 * NATIONAL (which sets the class's nationality) or ALPHANUMERIC, an optional IS, then literals,
 * each optionally followed by THRU or THROUGH and a second literal. Integer literals are turned
 * into one-character string literals, so every stored bound is a string literal. Parsing stops at
 * the first token of another kind, which is pushed back for the caller. getCode then refers to the
 * generated class object by uniqueName.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SpecialNamesClass
  implements CobolToken, ErrorsNumbers
{
	/**
	 * Holds Values entries in source order. The constructor's loop-local variable of the same name
	 * shadows this field, so the field is reached there as this.values.
	 */
	private Vector values;
	private Token name;
	public final String uniqueName;
	private Errors error;
	private Pcc pc;
	private TokenManager tm;
	private boolean isNational;

	public String getName()
	{
		return name.getCode();
	}

	public SpecialNamesClass(Pcc pc, TokenManager tm,
			Errors error, Token nameT)
		throws GeneralErrorException, EndOfProgramException
	{
		values = new Vector();

		this.error = error;
		this.pc = pc;
		this.tm = tm;
		this.name = nameT;

		Token token = tm.getToken();
		if (token.getToknum() == FOR) {
			token = tm.getToken(); // skip optional keyword
		}

		if (token.getWord().equals("NATIONAL")) {
			isNational = true;
			token = tm.getToken();
		} else {
			if (token.getToknum() == ALPHANUMERIC) {
				token = tm.getToken(); // skip optional keyword
			}
		}
		if (token.getToknum() == IS) {
			token = tm.getToken(); // skip optional keyword
		}

		for (boolean more = true; more; ) {
			Values values = new SpecialNamesClass.Values();
			switch (token.getToknum()) {
			case STR_LITERAL:
				break;
			case INT_LITERAL:
				// numeric literal: ordinal position of the character
				int l;
				// Ordinal positions start at 1, so zero and negative numbers are rejected. For
				// example, 66 becomes (char)65 and the word "'A'"; a new Token built from the
				// literal is rewritten rather than the one read.
				if ((l = Integer.parseInt(token.getWord())) < 1) {
					throw new GeneralErrorException(E_INVALID_VALUE,
							S_S_ERROR, token, token.getWord(), error);
				}
				token = new Token(token);
				token.setWord("'" + ((char)(l - 1)) + "'");
				token.setToknum(STR_LITERAL);
				token.setNational(isNational);
				break;
			// Any other token ends the list, and by then the list must hold at least one entry.
			default:
				more = false;
				tm.ungetToken(); // so the caller can process this last item
				if (this.values.size() == 0) {
					throw new GeneralErrorException(E_INVALID_VALUE,
							S_S_ERROR, token, token.getWord(), error);
				}
				continue;
			}
			values.fromValue = token;
			// Every value must match the clause's national setting. Converted integer literals are
			// given that setting above, so only string literals can fail this check.
			if (token.isNational() != this.isNational) {
				throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR,
						token, token.getWord(), error);
			}
			token = tm.getToken();
			if (token.getToknum() == THRU
				|| token.getToknum() == THROUGH) { // optional range
				token = tm.getToken();
				switch (token.getToknum()) {
				case STR_LITERAL:
					break;
				case INT_LITERAL:
					int l;
					if ((l = Integer.parseInt(token.getWord())) < 1) {
						throw new GeneralErrorException(E_INVALID_VALUE,
								S_S_ERROR, token, token.getWord(), error);
					}
					token = new Token(token);
					token.setWord("'" + ((char)(l - 1)) + "'");
					token.setToknum(STR_LITERAL);
					token.setNational(isNational);
					break;
				default:
					throw new GeneralErrorException(E_INVALID_VALUE,
							S_S_ERROR, token, token.getWord(), error);
				}
				if (values.fromValue.getToknum() != STR_LITERAL
						|| token.isNational() != this.isNational) {
					throw new GeneralErrorException(E_INVALID_VALUE,
							S_S_ERROR, token, token.getWord(), error);
				}
				// Each range bound may be at most three characters long: a quote, one character
				// and a quote. This is why charAt(1) below reads the single character.
				if (values.fromValue.getWord().length() > 3) {
					throw new GeneralErrorException(E_INVALID_VALUE,
							S_S_ERROR, values.fromValue,
							values.fromValue.getWord(), error);
				}
				if (token.getWord().length() > 3) {
					throw new GeneralErrorException(E_INVALID_VALUE,
							S_S_ERROR, token, token.getWord(), error);
				}
				// Bounds are stored in ascending order, so 'Z' THRU 'A' is swapped into from 'A'
				// and thru 'Z'. Equal characters take the swap branch, which leaves both bounds
				// the same.
				if (values.fromValue.getWord().charAt(1)
						< token.getWord().charAt(1)) {
					values.thruValue = token;
				} else {
					values.thruValue = values.fromValue;
					values.fromValue = token;
				}
				token = tm.getToken();
			}
			this.values.addElement(values);
		}
		// This is set only after parsing succeeds, because every error above throws before
		// reaching it.
		uniqueName = "snc$" + getName();
	}

	public String getCode(VariableName var)
	{
	    values.elements();

	    StringBuffer sb = new StringBuffer();
	    sb.append(uniqueName);
	    // National classes call isOk on the generated object and all others call isOkB, passing
	    // the tested variable's code as the only argument.
	    if (isNational) {
	        sb.append(".isOk(");
	    } else {
	        sb.append(".isOkB(");
	    }
	    sb.append(var.getCode());
	    sb.append(")");

	    return sb.toString();
	}

	public void check()
			throws GeneralErrorException
	{
		// Nothing to do
	}
	
	public Vector getValues() {
		return values;
	}
	
	public boolean isNational() {
		return isNational;
	}
	
	/**
	 * One entry of the class; thruValue stays null for a single value.
	 */
	public static class Values {
		public Token fromValue;
		public Token thruValue;
	}	
}
