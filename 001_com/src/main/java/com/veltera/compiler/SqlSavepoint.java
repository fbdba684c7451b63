/*
 * Parses a SAVEPOINT statement in the constructor into a name plus three flags, and getCode emits
 * a single Esql.SAVEPOINT call with them followed by WHENEVER handling. The constructor reads the
 * name and an optional UNIQUE word. It then loops over retain clauses until a token other than 614
 * appears, and puts that token back. check does nothing for this statement.
 */
package com.veltera.compiler;

public class SqlSavepoint extends SqlStatement {
    private boolean unique = false;
    private boolean retainCursors = false;
    private boolean retainLocks = false;
    private String name = "";
    private Pcc pc;

    /**
     * This class implements the SAVEPOINT sql statement.
     * 
     * <p>
     * SAVEPOINT savepoint [ UNIQUE ] followed by any number of
     * ROLLBACK RETAIN { LOCKS | CURSORS } clauses, each introduced by a keyword token
     * </p>
     * 
     * @param parent
     * @throws GeneralErrorException
     * @throws EndOfProgramException 
     */
    public SqlSavepoint(ExecSql parent, Token firstToken, Block blk, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException {
        super(parent, firstToken, blk, pc, tm, error);
        Token tok = getSqlToken();
        this.pc = pc;
        // The first token after the keyword is taken as the savepoint name without further checks.
        name = tok.getWord();
        Token stok = getSqlToken();
        if ("UNIQUE".equals(stok.getWord().toUpperCase())) {
            unique = true;
            stok = getSqlToken();
        }
        
        // Each pass requires token 614, then token 702, then RETAIN, then CURSORS or LOCKS. A
        // repeated clause just sets its flag again, and a wrong word raises error 31 with an
        // expected/found message.
        while (stok.getToknum() == 614) {
            stok = getSqlToken();
            if (stok.getToknum() != 702) {
                throw new GeneralErrorException(31, 4, stok, "ROLLBACK/"+stok.getWord(), error);
            }
            stok = getSqlToken();
            if (!stok.getWord().toUpperCase().equals("RETAIN")) {
                throw new GeneralErrorException(31, 4, stok, "RETAIN/"+stok.getWord(), error);
            }
            stok = getSqlToken();
            if (stok.getWord().toUpperCase().equals("CURSORS")) {
                retainCursors = true;
            }
            else if (stok.getWord().toUpperCase().equals("LOCKS")) {
                retainLocks = true;
            }
            else {
                throw new GeneralErrorException(31, 4, stok, "CURSORS or LOCKS/"+stok.getWord(), error);
            }
            stok = getSqlToken();
        }
        // The token that ended the loop is not part of this statement, so it is returned for the
        // enclosing parser.
        ungetSqlToken();
    }
    
    @Override
    public void check() throws GeneralErrorException {
        
    }

    @Override
    public String getCode() {
        StringBuffer sb = new StringBuffer();
        sb.append(parent.getIndent());
        getCodeDebug(sb);
        sb.append(getReturnCode());
        // The flags are written as Java boolean literals. For example, SAVEPOINT SP1 UNIQUE gives
        // the arguments "SP1", true, false, false after the SQLCA.
        sb.append(".set(Esql.SAVEPOINT(new Object[] {" + sqlcapfx + pc.sqlca.SQLCA
                + ", \"" + name + "\", " + unique + ", " + retainCursors 
                + ", " + retainLocks + "}));");
        sb.append(eol);
        addWhenever(sb);
       

        getCodeDebugEnd(sb);
        return sb.toString();
    }
}
