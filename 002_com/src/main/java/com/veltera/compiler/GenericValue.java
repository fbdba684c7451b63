/*
 * Reads a single operand, either a variable reference or a string, integer or float literal, and
 * keeps whichever was found so callers can ask for its content, its numeric kind and its generated
 * Java code.
 */
package com.veltera.compiler;

public class GenericValue implements CobolToken, ErrorsNumbers {
	private VariableName variable;
	private Token literal;
	TokenManager tm;

	private GenericValue(TokenManager tm) {
		this.tm = tm;
	}

	/**
	 * Returns null, with the token pushed back, when the next token is neither a name nor a
	 * literal; a name that VariableName.get cannot resolve also yields null.
	 */
	public static GenericValue get(Pcc pc, TokenManager tm, Errors e) throws GeneralErrorException,
			EndOfProgramException {

		GenericValue result = null;
		Token tk = tm.getToken();
		switch (tk.getToknum()) {
		case USERNAME:
			tm.ungetToken();
			VariableName varname = VariableName.get(tm, e, pc);
			if (varname != null) {
				result = new GenericValue(tm);
				result.variable = varname;
			}
			break;
		case STR_LITERAL:
		case INT_LITERAL:
		case FLT_LITERAL:
			result = new GenericValue(tm);
			result.literal = tk;
			break;
		default:
			tm.ungetToken();
		}
		return result;
	}

	public String getLiteralContent() {
		if (literal != null) {
			String str = literal.getWord();
			// Drops the first and last character of the word, so a word of length 5 yields its
			// middle 3 characters, and a word of length 2 or less yields an empty string; a
			// variable operand gives null.
			if (str.length() > 2) {
				return str.substring(1, str.length() - 1);
			} else {
				return "";
			}
		} else {
			return null;
		}
	}

	public boolean isNumeric() {
		if (literal != null) {
			// Only integer and float literals count as numeric, while a variable defers to its own
			// isNumeric.
			if (literal.getToknum() == STR_LITERAL) {
				return false;
			} else {
				return true;
			}
		} else {
			return variable.isNumeric();
		}
	}

	public VariableName getVariable() {
		return variable;
	}

	public String getCode() {
		if (literal != null) {
			return tm.getCodeLiteral(literal);
		} else {
			if (variable != null) {
				return variable.getCode();
			}
		}
		return null;
	}

	public String toString() {
		if (literal != null) {
			return literal.getWord();
		}
		if (variable != null) {
			return variable.getName();
		}
		return null;

	}

}
