package com.veltera.compiler;

import java.util.Vector;

/**
 * (EXEC SQL DECLARE :host-var VARIABLE ... END-EXEC, DB2) tells the precompiler the type of a
 * host variable. It is parsed up to END-EXEC and writes no code.
 */
public class SqlDeclareVar extends SqlStatement {

	public SqlDeclareVar(ExecSql parent, Token token, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(parent, token, null, pc, tm, error);
		Token t;
		// Every token up to END-EXEC is kept and none is resolved or bound. END-EXEC itself is not
		// added.
		while ((t = getSqlToken()).getToknum() != END_EXEC) {
			addToken(t);
		}
		ungetAllSqlToken();
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		return "";
	}

	/**
	 * There are no host variables, since the statement writes no code.
	 */
	public Vector getParmVars() {
		return null;
	}

	public Vector getParmInds() {
		return null;
	}
}
