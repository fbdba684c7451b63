/*
 * Parses "DECLARE name DATABASE" and records the name with pc.addSqlDatabase. It checks nothing
 * and generates no code.
 */
package com.veltera.compiler;

public class SqlDeclareDatabase extends SqlStatement {
	
	public SqlDeclareDatabase(ExecSql e, Token token, Pcc pc, TokenManager tm, Errors error)
		throws GeneralErrorException, EndOfProgramException {
		super(e, token, null, pc, tm, error, false);
		
		String name = getSqlToken().getWord();  
		Token stok;
		// The token after the name must be DATABASE.
		if(!(stok = getSqlToken()).getWord().equalsIgnoreCase("DATABASE"))
			throw new ExpectedFoundException(stok, error, "'DATABASE'");
		
		pc.addSqlDatabase(name);
	}

	public void check() throws GeneralErrorException {}

	public String getCode() {
		return "";
	}
}
