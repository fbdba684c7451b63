/*
 * Parses SAVEPOINT name [UNIQUE] followed by any number of ON ROLLBACK RETAIN CURSORS or LOCKS
 * clauses. It emits one Esql.SAVEPOINT call carrying the name and three boolean flags.
 */
package com.veltera.compiler;

public class SqlSavepoint extends SqlStatement 
{
	private boolean unique = false;
	private boolean retainCursors = false;
	private boolean retainLocks = false;
	private String name;
	private Pcc pc;

	public SqlSavepoint(ExecSql stparent, Token token, Block parent, Pcc pc,
			TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException 
	{
		super(stparent, token, parent, pc, tm, error);
		name = "";
		Token ttok = getSqlToken();
		this.pc = pc;
		name = ttok.getWord();
		ttok = getSqlToken();
		if ("UNIQUE".equals(ttok.getWord().toUpperCase())) {
			unique = true;
			ttok = getSqlToken();
		}
		// ON ROLLBACK RETAIN CURSORS / LOCKS clauses
		while (ttok.getToknum() == ON) {
			ttok = getSqlToken();
			if (ttok.getToknum() == ROLLBACK) {
				ttok = getSqlToken();
				if (ttok.getWord().toUpperCase().equals("RETAIN")) {
					ttok = getSqlToken();
					if (ttok.getWord().toUpperCase().equals("CURSORS")) {
						retainCursors = true;
					} else if (ttok.getWord().toUpperCase().equals("LOCKS")) {
						retainLocks = true;
					} else {
						throw new GeneralErrorException(E_EXPECTED_FOUND_MISMATCH,S_S_ERROR,ttok,"CURSORS or LOCKS/"+ttok.getWord(),error);
					}				
				} else {
					throw new GeneralErrorException(E_EXPECTED_FOUND_MISMATCH,S_S_ERROR,ttok,"RETAIN/"+ttok.getWord(),error);
				}
			} else {
				throw new GeneralErrorException(E_EXPECTED_FOUND_MISMATCH,S_S_ERROR,ttok,"ROLLBACK/"+ttok.getWord(),error);
			}
			ttok = getSqlToken();
		}
		// The token that ended the clause loop is returned to the stream.
		ungetSqlToken();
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
	    // The flags appear as Java boolean literals in the order unique, retainCursors,
	    // retainLocks, e.g. "S1", true, false, true.
	    retb.append(".set(Esql.SAVEPOINT(new Object[] {"+pc.sqlca.SQLCA+", \""+name+"\", "+
	    	    	unique+", "+retainCursors+", "+retainLocks+"}));");
	    retb.append(eol);
		addWhenever(retb);
	    getCodeDebugEnd(retb);
	    return retb.toString();
	}

}
