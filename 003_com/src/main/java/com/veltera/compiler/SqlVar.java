package com.veltera.compiler;

/**
 * SqlVar objects represent VAR directives belonging to SQL statements embedded 
 * in a program.
 * </p>Syntax:
 * <pre>
 * EXEC SQL
 *   VAR <var name> IS [LONG] RAW | BINARY
 * END-EXEC
 * </pre>
 */
public class SqlVar extends SqlStatement {
    static final int SQL_TYPE_NOBIN            = 0;
    static final int SQL_TYPE_BINARY           = 1;
    
    VariableName    var;
    int             sqlType = SQL_TYPE_NOBIN;

    /**
     * Constructor.
     * 
     * @param exec      the reference to the ExecSql object to which this 
     *                  statement belongs
     * @param start     the first token of this SQL statement
     * @param parent    the parent of this block of statements
     * @param pc        the current program collection
     * @param tm        the token manager
     * @param error     the error handler
     * @exception GeneralErrorException if an error occurs
     * @exception EndOfProgramException If we reached program end before 
     *                                  resolving the variable name. This can
     *                                  happen in partially correct programs.
     */
    public SqlVar (
                    ExecSql         exec, 
                    Token           start, 
                    Block           parent, 
                    Pcc             pc, 
                    TokenManager    tm, 
                    Errors          error) 
            throws GeneralErrorException, EndOfProgramException {
        super(exec, start, parent, pc, tm, error, false);
        Token t;
        // Token number 10009 is the identifier token; anything else here means no variable name
        // follows VAR.
        if ((t = tm.getToken()) != null 
         && t.getToknum() == USERNAME) {
            // The name token is pushed back so that VariableName.get can read the whole name,
            // including any qualification, from the start.
            ungetSqlToken();
            this.var = VariableName.get(tm, error, pc);
            Token tIs, tType;
            if ((tIs = getSqlToken()) != null 
             && tIs.getWord().equalsIgnoreCase("IS")) {
                if ((tType = getSqlToken()) != null) {
                    // LONG is optional and only skipped, so LONG RAW and RAW give the same result.
                    if (tType.getWord().equalsIgnoreCase("LONG")) {
                        tType = tm.getToken();
                    }
                    // Any type word other than RAW or BINARY keeps the statement at
                    // SQL_TYPE_NOBIN, and getCode then emits nothing.
                    if ((tType == null 
                      || !tType.getWord().equalsIgnoreCase("RAW")) 
                     && !tType.getWord().equalsIgnoreCase("BINARY")) {
                        this.sqlType = SQL_TYPE_NOBIN;
                    } else {
                        this.sqlType = SQL_TYPE_BINARY;
                    }
                    // The rest of the directive is skipped up to token 433, and then every SQL
                    // token is pushed back for the enclosing ExecSql to read again.
                    while ((t = getSqlToken()) != null 
                       && t.getToknum() != END_EXEC) {
                        ;//consume tokens
                    }
                    ungetAllSqlToken();
                } else {
                    throw new GeneralErrorException 
                        (E_UNEXPECTED_END, S_S_ERROR, null, "", error);
                }
            } else {
                throw new GeneralErrorException 
                    (E_UNEXPECTED_TOKEN, S_S_ERROR, tIs, tIs.getWord(), error);
            }
        } else {
            throw new GeneralErrorException 
                (E_UNEXPECTED_TOKEN, S_S_ERROR, t, t.getWord(), error);
        }
    }
    
    /**
     * Implements Statement.check
     */
    public void check () throws GeneralErrorException {
    }

    /**
     * Implements Statement.getCode
     */
    public String getCode () {
        StringBuffer sb = new StringBuffer();
        if (sqlType == SQL_TYPE_BINARY) {
            // Hyphens in the COBOL name are replaced with Pcc.hyphenRepl so that the name is a
            // valid Java identifier in the generated code.
            sb.append(var.getName().replace('-', Pcc.hyphenRepl) + ".setSqlBinary();" + eol);
        }
        return sb.toString();
    }
    
}
