/*
 * Parses ROLLBACK with an optional WORK, TRANSACTION or TRAN, an optional TO SAVEPOINT name and an
 * optional trailing RELEASE. It emits an Esql.ROLLBACK call with the SQLCA and the savepoint name.
 * When RELEASE is present, an Esql.DISCONNECT call follows, and each call gets its own WHENEVER
 * handling.
 */
package com.veltera.compiler;

public class SqlRollback extends SqlStatement 
{
	private boolean isRelease = false;
	private String savepoint;
	private Pcc pc;

	public SqlRollback(ExecSql stparent, Token token, Block parent, Pcc pc,
			TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException 
	{
		super(stparent, token, parent, pc, tm, error);
		// Stays empty when there is no TO SAVEPOINT clause, and is then passed to ROLLBACK as "".
		savepoint = "";
		Token ttok = getSqlToken();
		this.pc = pc;
		if ("WORK".equals(ttok.getWord().toUpperCase()) || 
			ttok.getToknum() == TRANSACTION || 
			"TRAN".equals(ttok.getWord().toUpperCase())) {
			ttok = getSqlToken();
		}			
		if ("TO".equals(ttok.getWord().toUpperCase())) {
			ttok = getSqlToken();
			if ("SAVEPOINT".equals(ttok.getWord().toUpperCase())) {
				ttok = getSqlToken();
				savepoint = ttok.getWord();
			} else {
				throw new GeneralErrorException(E_EXPECTED_FOUND_MISMATCH,S_S_ERROR,ttok,"SAVEPOINT/"+ttok.getWord(),error);
			}
			ttok = getSqlToken();
		}
		if ("RELEASE".equals(ttok.getWord().toUpperCase())) {
			isRelease = true;
		} else {
			// A token other than RELEASE belongs to whatever follows and is returned to the
			// stream.
			ungetSqlToken();
		}
	}
	
	public void check() throws GeneralErrorException 
	{	
	}

	public String getCode()
	{
		StringBuffer retb = new StringBuffer();
	    retb.append(parent.getIndent());
	    getCodeDebug(retb);
	    retb.append(getReturnCode());
	    retb.append(".set(Esql.ROLLBACK(new Object[] {"+pc.sqlca.SQLCA+", \""+savepoint+"\"}));");
	    retb.append(eol);
		addWhenever(retb);
		if (isRelease) {
			// DISCONNECT receives the integer literal 0, built as a token so getCodeLiteral
			// renders it like a source literal.
			Token ttok = new Token(INT_LITERAL,"0",0,0,"");
		    retb.append(parent.getIndent());
		    retb.append(getReturnCode()); 
		    retb.append(".set(Esql.DISCONNECT(new CobolVar[] {"+pc.sqlca.SQLCA+","); 
		    retb.append(getCodeLiteral(ttok));
		    retb.append("}));");
		    retb.append(eol);
			addWhenever(retb);			
		}
	    getCodeDebugEnd(retb);
	    return retb.toString();
	}

}
