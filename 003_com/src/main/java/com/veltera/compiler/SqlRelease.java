/*
 * Parses RELEASE [TO] SAVEPOINT name and emits an Esql.RELEASE call. The call passes the SQLCA and
 * the savepoint name as a quoted string, followed by any WHENEVER handling.
 */
package com.veltera.compiler;

public class SqlRelease extends SqlStatement 
{
	private String name;
	private Pcc pc;

	public SqlRelease(ExecSql stparent, Token token, Block parent, Pcc pc,
			TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException 
	{
		super(stparent, token, parent, pc, tm, error);
		name = "";
		Token ttok = getSqlToken();
		this.pc = pc;
		name = ttok.getWord();
		// TO is optional, but SAVEPOINT is required; otherwise a mismatch error is raised. The
		// name is taken from the token after SAVEPOINT.
		if ("TO".equals(ttok.getWord().toUpperCase())) {
			ttok = getSqlToken();
		}
		if ("SAVEPOINT".equals(ttok.getWord().toUpperCase())) {
			ttok = getSqlToken();
			name = ttok.getWord();
		} else {
			throw new GeneralErrorException(E_EXPECTED_FOUND_MISMATCH,S_S_ERROR,ttok,"SAVEPOINT/"+ttok.getWord(),error);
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
	    retb.append(".set(Esql.RELEASE(new Object[] {"+pc.sqlca.SQLCA+", \""+name+"\"}));");
	    retb.append(eol);
		addWhenever(retb);
	    getCodeDebugEnd(retb);
	    return retb.toString();
	}

}
