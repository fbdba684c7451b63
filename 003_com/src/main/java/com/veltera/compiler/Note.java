package com.veltera.compiler;

/**
 * (NOTE) a comment sentence: everything up to the period is skipped; no code.
 */
public class Note extends Verb implements CobolToken, ErrorsNumbers {

	public Note(Token keyWord, Block parentBlock, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(keyWord, parentBlock, pc, tm, error);
		// The comment text is consumed while parsing, so none of its words is read as a statement.
		tm.skipTillDot();
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		return "";
	}
}
