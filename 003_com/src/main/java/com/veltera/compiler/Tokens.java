package com.veltera.compiler;

/**
 * Token codes under the names CobolClass, Commit, Compute and CondElement use (the CobolToken
 * numbering).
 */
interface Tokens {

	int DIVISION = CobolToken.DIVISION;
	int END = CobolToken.END;
	int FACTORY = CobolToken.FACTORY;
	int OBJECT = CobolToken.OBJECT;
	/** the period */
	int DOT_FD = CobolToken.DOT;
	/** the optional word after COMMIT, as after ROLLBACK */
	int WORK = CobolToken.TRANSACTION;
	/** a user-defined word */
	int VARIABLENAME = CobolToken.USERNAME;
	int ROUNDED = CobolToken.ROUNDED;
	/**
	 * Unlike the other entries, which alias CobolToken codes, this is the character code of '='
	 * itself.
	 */
	int ASSIGN = '=';
	int EQUAL = CobolToken.EQUAL;
	int END_COMPUTE = CobolToken.END_COMPUTE;
	int ANDP = CobolToken.AND;
	int ORP = CobolToken.OR;
	int NOT = CobolToken.NOT;
}
