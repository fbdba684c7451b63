package com.veltera.compiler;

/**
 * SqlWhenever objects represent WHENEVER directives inside SQL statements 
 * embedded in a program.
 */
public class SqlWhenever extends SqlStatement {
    
    private boolean notFound;
    public final VariableName sqlwarn0;
    private Verb imperative;
	private boolean hasGoto = false;
    
    /**
     * Constructor.
     * 
     * @param exec      the reference to the ExecSql object to which this 
     *                  statement belongs
     * @param start     the first token of this statement
     * @param parent    the parent of this statement
     * @param pc        the current program collection
     * @param tm        the token manager
     * @param error     the error handler
     * @exception GeneralErrorException
     * @exception EndOfProgramException
     */
    public SqlWhenever (
                    ExecSql         exec, 
                    Token           start, 
                    Block           parent, 
                    Pcc             pc, 
                    TokenManager    tm, 
                    Errors          error) 
                                throws GeneralErrorException, EndOfProgramException {
        super(exec, start, parent, pc, tm, error);
        // WHENEVER SQLERROR ...;
        // WHENEVER SQLWARNING ...;
        // WHENEVER NOT FOUND ...;
        Token t = getSqlToken();
        String w = t.getWord().toUpperCase();
        // Token 599 starts the NOT FOUND form; FOUND is required next, or an
        // ExpectedFoundException is thrown.
        if (t.getToknum() == NOT) {
            sqlwarn0 = null;
            if ("FOUND".equals((t = getSqlToken()).getWord().toUpperCase()))
                notFound = true;
            else
                throw new ExpectedFoundException(t, error, "FOUND");
        } else if ("SQLWARNING".equals(w)) {
            // SQLWARNING builds its own reference to SQLWARN0 at the position of the statement and
            // resolves it right away, so a missing SQLCA field shows up at compile time; a
            // non-null sqlwarn0 is what marks a warning handler.
            sqlwarn0 = new VariableName(new Token(USERNAME, 
                    "SQLWARN0", start.getFLN(), start.getOffset(), 
                    start.getFileName()));
            sqlwarn0.check(pc);
        } else if ("SQLERROR".equals(w)) {
            sqlwarn0 = null;
        } else {
            sqlwarn0 = null;
            throw new UnexpectedTokenException(t, error);
        }
        if ("DO".equals((t = getSqlToken()).getWord().toUpperCase()))
            t = getSqlToken();
        // GOTO written as one word is given the GO token number so that it is parsed by the same
        // Goto path.
        if ("GOTO".equals(t.getWord().toUpperCase()))
	        t.setToknum(GO);
        // Only GO, PERFORM and CALL produce an imperative; token 372 gives none, and getCode then
        // emits no test at all.
        if (t.getToknum() == GO) {
			hasGoto = true;
            imperative = new Goto(t, parent, pc, tm, error);
        } else if (t.getToknum() == PERFORM) {
            imperative = new Perform(t, parent, pc, tm, error);
        } else if (t.getToknum() == CALL) {
            imperative = new Call(t, parent, pc, tm, error);
        } else if (t.getToknum() == CONTINUE) {/* no imperative statement */
        } else
            throw new UnexpectedTokenException(t, error);
    }


    /**
     * Perform watnetd check.
     * 
     * @exception GeneralErrorException
     */
    public void check () throws GeneralErrorException {
        if (imperative != null)
            imperative.check();
    }
    
    public boolean isWarning() {
        return sqlwarn0 != null;
    }
    
    public boolean isNotFound() {
        return notFound;
    }

	public boolean hasGoto() {
		return hasGoto;
	}

    /**
     * Generates the Java code for the this statement.
     * 
     * @return the Java code for this statement.
     */
    public String getCode () {
        StringBuffer sb = new StringBuffer();
        sb.append(parent.getIndent());
        getCodeDebug(sb);
        if (imperative != null) {
            if (notFound) {
                // NOT FOUND fires only when SQLCODE equals the runtime's "no data" code, so other
                // nonzero codes do not trigger it.
                sb.append("{ final int $sqlCode = " + pc.sqlca.SQLCODE + ".toint();");
                sb.append(eol);
                sb.append(parent.getIndent());
                sb.append("if ($sqlCode == Esql.getSqlcode100()) {");
            } else if (isWarning()) {
                sb.append("{ if (" 
                        + pc.sqlca.SQLWARN0
                        + ".compareTo(Factory.getStrLiteral(\"W\")");
                Alphabet pcs = null;
                if (pc != null)  pcs = pc.getProgramCollatingSeq();
                // When the program has a collating sequence, the comparison with "W" uses it so
                // that it matches other alphanumeric comparisons.
                if (pcs != null)  sb.append("," + pcs.getDeclUnivoqueName());
                sb.append(")==0) {");
            } else {
                sb.append("{ final int $sqlCode = " + pc.sqlca.SQLCODE + ".toint();");
                sb.append(eol);
                sb.append(parent.getIndent());
                // SQLERROR fires on any nonzero code except "no data", so NOT FOUND and SQLERROR
                // never both fire for one code.
                sb.append("if ($sqlCode != 0 && $sqlCode != Esql.getSqlcode100()) {");
            }
            sb.append(eol);
            sb.append(imperative.getCode());
            sb.append(parent.getIndent());
            // Closes both the if and the outer brace that scopes $sqlCode, so several WHENEVER
            // blocks can declare it without clashing.
            sb.append("} }");
            sb.append(eol);
        }
        getCodeDebugEnd(sb);
        return sb.toString();
    }
    
    public Verb getImperative() {
        return imperative;
    }
    
}
