/*
 * Passes an embedded SQL statement through unparsed: the constructor stores every token before
 * END-EXEC with addToken, and getCode emits the collected text through getCodeGeneric with no bind
 * or parameter lists, so check has nothing to validate.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlGeneric extends SqlStatement
{
	public SqlGeneric(ExecSql parent, Token token, Block block, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException
	{
		super(parent, token, block, pc, tm, error);
		Token t;
        while(true)
        {
            t = getSqlToken();
            if(t.getToknum() != END_EXEC)
                addToken(t);
            else
                break;
        }
		ungetAllSqlToken();
	}

	public void check() throws GeneralErrorException {}

	public String getCode()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(parent.getIndent());
		getCodeDebug(buf);
		getCodeGeneric(pc, buf, null, null, null, true, null, null, null, null);
		getCodeDebugEnd(buf);
		
		return buf.toString();
	}
	
	/**
	 * No host variables are collected by this statement, so both parameter accessors return null.
	 */
	public Vector getParmVars()
	{
		return null;
	}

	public Vector getParmInds()
	{
		return null;
	}	
}
