/*
 * Parses a ROLLBACK statement in the constructor, recording an optional savepoint name and a
 * RELEASE flag. getCode then emits an Esql.ROLLBACK call. When RELEASE was present, it also emits
 * an Esql.DISCONNECT call, and each call is followed by its own WHENEVER handling. check does
 * nothing for this statement.
 */
package com.veltera.compiler;

public class SqlRollback extends SqlStatement {
    private boolean isRelease = false;
    private String savepoint = "";
    private Pcc pc;
    
    /**
     * This class implements the ROLLBACK sql clause.
     * 
     * <p>
     * ROLLBACK [ WORK ] [ TO SAVEPOINT savepoint ] [ RELEASE ]
     * </p>
     * 
     * @param parent
     * @throws GeneralErrorException
     * @throws EndOfProgramException 
     */
    public SqlRollback(ExecSql parent, Token firstToken, Block blk, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException {
        super(parent, firstToken, blk, pc, tm, error);
        Token tok = getSqlToken();
        this.pc = pc;
        // WORK, TRAN or token 778 is consumed as a noise word so the next test sees the following
        // token.
        if ("WORK".equals(tok.getWord().toUpperCase()) || tok.getToknum() == 778 || "TRAN".equals(tok.getWord().toUpperCase())) {
            tok = getSqlToken(); //optional noise word skipped
        }
        if ("TO".equals(tok.getWord().toUpperCase())) {
            tok = getSqlToken();
            if (!"SAVEPOINT".equals(tok.getWord().toUpperCase())) {
                throw new GeneralErrorException(31, 4, tok, "SAVEPOINT/"+tok.getWord(), error);
            }
            tok = getSqlToken();
            // The savepoint word is taken as written, and one more token is read so the RELEASE
            // test looks at what follows the name.
            savepoint = tok.getWord();
            tok = getSqlToken();
        }
        if ("RELEASE".equals(tok.getWord().toUpperCase())) {
            isRelease = true;
        }
        else {
            // A token other than RELEASE belongs to whatever follows, so it is returned to the
            // stream.
            ungetSqlToken();
        }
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
        // Without a TO SAVEPOINT clause, savepoint keeps its "" default, so the generated call
        // receives an empty string.
        sb.append(".set(Esql.ROLLBACK(new Object[] {" + sqlcapfx + pc.sqlca.SQLCA
                + ", \"" + savepoint + "\"}));");
        sb.append(eol);
        addWhenever(sb);

        if (isRelease) {
            // calls a disconnect
            Token connTok = new Token(10002, "0", 0, 0, "");
            sb.append(parent.getIndent());
            sb.append(getReturnCode());
            sb.append(".set(Esql.DISCONNECT(new CobolVar[] {" + sqlcapfx + pc.sqlca.SQLCA
                    + ",");
            sb.append(this.getCodeLiteral(connTok));
            sb.append("}));");
            sb.append(eol);
            addWhenever(sb);
        }

        getCodeDebugEnd(sb);
        return sb.toString();
    }
}
