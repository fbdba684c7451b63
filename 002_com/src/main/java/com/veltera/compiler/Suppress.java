package com.veltera.compiler;

/**
 *    This class implements the SUPPRESS keyword.
 */
public class Suppress extends Verb {

	public Suppress(Token keyWord, 
			Block parent, 
			Pcc pc, 
			TokenManager tm,
			Errors error)
			throws GeneralErrorException, 
			EndOfProgramException {
		super(keyWord, parent, pc, tm, error);

		Token token = tm.getToken();
		// PRINTING is consumed if present. Any other token is left for the next statement.
		if (!"PRINTING".equals(token.getWord())) {
			// PRINTING is an optional word.
			tm.ungetToken();
		}
	}

	public void check()
			throws GeneralErrorException {
	}

	/**
	 *    This method generates the code for the SUPPRESS statement.
	 */
	public String getCode() {
		StringBuffer sb = new StringBuffer();

		getCodeDebug(sb);
		sb.append(parent.getIndent());
		sb.append("PRINT_SWITCH.set(1);");
		sb.append(eol);
		getCodeDebugEnd(sb);

		return sb.toString();
	}
}
