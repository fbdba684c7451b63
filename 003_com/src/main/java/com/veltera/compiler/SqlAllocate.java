package com.veltera.compiler;

/**
 * (EXEC SQL ALLOCATE ... END-EXEC) allocates a cursor variable or descriptor; the statement is
 * passed to the database as written, with its host variables bound, like any generic statement.
 */
public class SqlAllocate extends SqlGeneric {

	public SqlAllocate(ExecSql parent, Token token, Block block, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		// All parsing and code generation come from SqlGeneric; this class only gives the
		// statement its own type.
		super(parent, token, block, pc, tm, error);
	}
}
