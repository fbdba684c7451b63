/*
 * Turns one condition token into the Java text placed between simple conditions: 616 becomes ||,
 * 274 becomes &&, 597 becomes !, and parentheses pass through unchanged. Any other token, or no
 * token, yields a class-name marker.
 */
package com.veltera.compiler;

public class CondElement extends Verb implements CobolToken {

	public CondElement(Token k, Block parent, Pcc pcc,
			TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(k, parent, pcc, tm, error);
	}

	public String getCode() {
		if (keyWord != null) {
			switch (keyWord.getToknum()) {
			case 616:
				return " || ";
			case 274:
				return " && ";
			case 597:
				return " !";
			case '(':
				return "(";
			case ')':
				return ")";
			default:
				return getClass().getName() + " [" + keyWord.getWord() + "]";
			}
		}
		return getClass().getName() + " [" + keyWord + "]";
	}

	/**
	 * Method check.
	 * @throws GeneralErrorException
	 */
	public void check() throws GeneralErrorException {
	}

}
