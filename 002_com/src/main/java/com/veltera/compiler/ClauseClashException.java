/*
 * Builds the E_CLAUSE_CLASH error with S_S_ERROR, passing the keyword token and its word.
 */
package com.veltera.compiler;

/**
 * (Error #48) Reports a clash between clauses.
 */
public class ClauseClashException extends GeneralErrorException
									implements ErrorsNumbers {
	public ClauseClashException (Token keyWord, Errors error, String s) {
		super (E_CLAUSE_CLASH, S_S_ERROR, keyWord, keyWord.getWord (), error);
	}
}
