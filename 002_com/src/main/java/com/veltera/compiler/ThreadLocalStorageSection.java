/*
 * Parses the section exactly as LocalStorageSection does, passing every constructor argument
 * through unchanged.
 */
package com.veltera.compiler;

public class ThreadLocalStorageSection extends LocalStorageSection {

	public ThreadLocalStorageSection(Pcc parent, TokenManager tm,
			Errors error,
			Token sec) throws GeneralErrorException, EndOfProgramException {
		super(parent, tm, error, sec);
	}

}
