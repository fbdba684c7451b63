/*
 * Parses the optional modifiers that follow a LIKE condition: TRIMMED with an optional LEFT or
 * RIGHT, CASE-SENSITIVE or CASE-INSENSITIVE, and APPROX with an integer literal or a variable. The
 * modifiers may come in any order, and each may appear at most once. They are kept as bit flags
 * plus the approximation operand. check validates the pattern literal as a Java regex, and getCode
 * turns the flags into the argument text of the generated call.
 */
package com.veltera.compiler;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class LikeFlags implements CobolToken, ErrorsNumbers {
	/**
	 * CASE_SET is shared by both case options: CASE_SENSITIVE is only that bit, and
	 * CASE_INSENSITIVE is 3, so a single CASE_SET test catches any repeated or conflicting case
	 * option.
	 */
	private static final int CASE_SET = 1;
	private static final int CASE_SENSITIVE = 1;
	private static final int CASE_INSENSITIVE = 2 | CASE_SET;
	private static final int TRIMMED_LEFT = 4;
	private static final int TRIMMED_RIGHT = 8;
	private static final int TRIMMED = TRIMMED_LEFT | TRIMMED_RIGHT;
	private final Errors error;
	private int flags;
	private VariableName vApprox;
	private Token tApprox;
	
	public LikeFlags(TokenManager tm, Errors error, Pcc pc) 
	throws GeneralErrorException, EndOfProgramException {
		//parsing keywords
		this.error = error;
		Token token = tm.getToken();
		String word = token.getWord();
		for (;;) {
			if ("TRIMMED".equals(word)) {
				token.setToknum(GENERIC_KEYWORD);
				// A second TRIMMED is rejected even when the first one set only LEFT or RIGHT.
				if ((flags & TRIMMED) != 0) {
					throw new IllegalConditionException(token, error);
				}
				token = tm.getToken();
				word = token.getWord();
				if (token.getToknum() == LEFT) {
					flags |= TRIMMED_LEFT;
					token = tm.getToken();
					word = token.getWord();
				} else if (token.getToknum() == RIGHT) {
					flags |= TRIMMED_RIGHT;
					token = tm.getToken();
					word = token.getWord();
				} else {
					// A bare TRIMMED sets both sides, and the token already read is examined again
					// by the loop.
					flags |= TRIMMED;
				}
			} else if ("CASE-SENSITIVE".equals(word)) {
				token.setToknum(GENERIC_KEYWORD);
				if ((flags & CASE_SET) != 0) {
					throw new IllegalConditionException(token, error);
				}
				flags |= CASE_SENSITIVE;
				token = tm.getToken();
				word = token.getWord();
			} else if ("CASE-INSENSITIVE".equals(word)) {
				token.setToknum(GENERIC_KEYWORD);
				if ((flags & CASE_SET) != 0) {
					throw new IllegalConditionException(token, error);
				}
				flags |= CASE_INSENSITIVE;
				token = tm.getToken();
				word = token.getWord();
			} else if ("APPROX".equals(word)) {
				token.setToknum(GENERIC_KEYWORD);
				if (tApprox != null || vApprox != null) {
					throw new IllegalConditionException(token, error);
				}
				token = tm.getToken();
				if (Token.isIntLit(token)) {
					tApprox = token;
				} else if (token.getToknum() == USERNAME) {
					// Pushed back so VariableName.get parses the name starting from its first
					// token.
					tm.ungetToken();
					vApprox = VariableName.get(tm, error, pc);
					if (vApprox == null) {
						throw new UnexpectedTokenException(token, error);
					}
				} else {
					throw new UnexpectedTokenException(token, error);
				}
				token = tm.getToken();
				word = token.getWord();
			} else {
				break;
			}
		}
		// The loop exits holding the first token that is not a modifier; it is returned to the
		// stream for the caller.
		tm.ungetToken();
	}
	
	public void check(Token like) throws GeneralErrorException {
		if (like != null) {
			String s = like.getWord();
			// Drops the first and last characters, the delimiters, before compiling; words of two
			// characters or fewer are not compiled.
			if (s.length() > 2) {
				s = s.substring(1, s.length() - 1);
				try {
					Pattern.compile(s);
				} catch (PatternSyntaxException e) {
					throw new GeneralErrorException(E_BAD_REGEX, S_S_ERROR, 
							like, e.getMessage(), error);
				}
			}
		}
	}
	
	/**
	 * With CASE-INSENSITIVE TRIMMED LEFT APPROX 2 the result is
	 * "CobolVar.LIKE_NOT_CS|CobolVar.LIKE_L_TRIM,2"; with no modifiers it is "0", and with only
	 * APPROX on a variable it is "0," followed by the variable code and ".toint()".
	 */
	public String getCode() {
		StringBuffer flg = new StringBuffer();
		// Both bits are tested, so CASE-SENSITIVE, which is the CASE_SET bit alone, adds no flag.
		if ((flags & CASE_INSENSITIVE) == CASE_INSENSITIVE) {
			flg.append("CobolVar.LIKE_NOT_CS");
		}
		switch (flags & TRIMMED) {
		case TRIMMED_LEFT:
			if (flg.length() > 0) {
				flg.append("|");
			}
			flg.append("CobolVar.LIKE_L_TRIM");
			break;
		case TRIMMED_RIGHT:
			if (flg.length() > 0) {
				flg.append("|");
			}
			flg.append("CobolVar.LIKE_R_TRIM");
			break;
		case TRIMMED:
			if (flg.length() > 0) {
				flg.append("|");
			}
			flg.append("CobolVar.LIKE_TRIM");
			break;
		default:
			if (flg.length() == 0) {
				flg.append("0");
			}
			break;
		}
		if (tApprox != null) {
			flg.append(",");
			flg.append(tApprox.longValue());
		} else if (vApprox != null) {
			flg.append(",");
			flg.append(vApprox.getCode());
			flg.append(".toint()");
		}
		if (flg.length() > 0) {
			return flg.toString();
		} else {
			return "0";
		}
	}
}
