/*
 * Parses the modifiers that follow a LIKE pattern into a bit set and an optional approximation.
 * The modifiers are TRIMMED (optionally followed by a token that chooses one side), CASE-SENSITIVE
 * or CASE-INSENSITIVE, and APPROX with an integer literal or a variable. The constructor consumes
 * tokens until one is not a modifier and leaves that token unread. check validates the pattern
 * literal as a Java regular expression, and getCode emits the flag argument text for the runtime.
 */
package com.veltera.compiler;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class LikeFlags implements CobolToken, ErrorsNumbers {

	/**
	 * Both case options include bit 1, so whichever comes second is caught as a duplicate;
	 * CASE_INSENSITIVE is 3.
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
	
	public LikeFlags(TokenManager tm, Errors error, Pcc pcc) throws GeneralErrorException, EndOfProgramException {
		this.error = error;
		Token t = tm.getToken();
		// Each round reads the word of the next token, and the loop leaves only through the break
		// on a word that is not a modifier.
		for (String word = t.getWord();;word = (t = tm.getToken()).getWord()) {
			if ("TRIMMED".equals(word)) {
				t.setToknum(10025);
				// Any trim bit that is already set rejects a further TRIMMED, so TRIMMED followed
				// later by another TRIMMED clause is an error.
				if ((flags & TRIMMED) != 0) {
					throw new IllegalConditionException(t, this.error);
				}
				t = tm.getToken();
				word = t.getWord();
				// Token number 556 sets only the left bit and 699 only the right bit; any other
				// token means both sides.
				if (t.getToknum() == 556) {
					flags |= TRIMMED_LEFT;
					continue;
				} else if (t.getToknum() == 699) {
					flags |= TRIMMED_RIGHT;
					continue;
				}
				flags |= TRIMMED;
				// the token after TRIMMED is examined again in the next round
				tm.ungetToken();
			} else if ("CASE-SENSITIVE".equals(word)) {
				t.setToknum(10025);
				if ((flags & CASE_SET) != 0) {
					throw new IllegalConditionException(t, this.error);
				}
				flags |= CASE_SENSITIVE;
			} else if ("CASE-INSENSITIVE".equals(word)) {
				t.setToknum(10025);
				if ((flags & CASE_SET) != 0) {
					throw new IllegalConditionException(t, this.error);
				}
				flags |= CASE_INSENSITIVE;
			} else if ("APPROX".equals(word)) {
				t.setToknum(10025);
				// APPROX may appear only once, in either form.
				if (tApprox != null || vApprox != null) {
					throw new IllegalConditionException(t, this.error);
				}
				Token tApp = tm.getToken();
				if (Token.isIntLit(tApp)) {
					tApprox = tApp;
				} else if (tApp.getToknum() == 10009) {
					// The token is pushed back so that VariableName.get reads the name from its
					// first token.
					tm.ungetToken();
					vApprox = VariableName.get(tm, this.error, pcc);
					if (vApprox == null) {
						throw new UnexpectedTokenException(tApp, this.error);
					}
				} else {
					throw new UnexpectedTokenException(tApp, this.error);
				}
			} else {
				break;
			}
		}
		// The token that ended the loop was already consumed, so it is returned to the stream for
		// the caller.
		tm.ungetToken();
	}
	
	public void check(Token like) throws GeneralErrorException {
		if (like != null) {
			String s = like.getWord();
			// Drops the first and last characters, for example "'a+'" becomes a+. Words of two
			// characters or fewer are not checked, and a bad pattern is reported as error 208.
			if (s.length() > 2) {
				s = s.substring(1, s.length() - 1);
				try {
					Pattern.compile(s);
				} catch (PatternSyntaxException ex) {
					throw new GeneralErrorException(
							208, 4, like, ex.getMessage(), error);
				}
			}
		}
	}

	public String getCode() {
		StringBuffer sb = new StringBuffer();
		
		// The whole mask must match: CASE-SENSITIVE sets only bit 1 and emits nothing here.
		if ((flags & CASE_INSENSITIVE) == CASE_INSENSITIVE) {
			sb.append("CobolVar.LIKE_NOT_CS");
		}
		
		switch (flags & TRIMMED) {
		case TRIMMED_LEFT:
			if (sb.length() > 0) {
				sb.append("|");
			}
			sb.append("CobolVar.LIKE_L_TRIM");
			break;
		case TRIMMED_RIGHT:
			if (sb.length() > 0) {
				sb.append("|");
			}
			sb.append("CobolVar.LIKE_R_TRIM");
			break;
		case TRIMMED:
			if (sb.length() > 0) {
				sb.append("|");
			}
			sb.append("CobolVar.LIKE_TRIM");
			break;
		// With no trim, "0" is emitted only if no case flag was written.
		default:
			if (sb.length() == 0) {
				sb.append("0");
			}
		}
		
		// For example, CASE-INSENSITIVE TRIMMED APPROX 2 gives
		// "CobolVar.LIKE_NOT_CS|CobolVar.LIKE_TRIM,2".
		if (tApprox != null) {
			sb.append(",");
			sb.append(tApprox.longValue());
		} else if (vApprox != null) {
			sb.append(",");
			sb.append(vApprox.getCode());
			sb.append(".toint()");
		}
		
		if (sb.length() > 0) {
			return sb.toString();
		}
		return "0";
	}
}
