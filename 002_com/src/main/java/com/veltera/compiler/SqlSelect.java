/*
 * Parses an embedded SQL SELECT from the token stream and generates Java code that runs it through
 * Esql calls. The constructors run select, which copies tokens into the query text, collects input
 * host variables into parmVars/parmInds and INTO targets into bindVars/bindInds, and recurses into
 * nested SELECTs that add to the same vectors. check then validates these variables and, for SQLJ,
 * registers an iterator declaration. getCode emits a generic query, a prepare/execute/close
 * sequence when the FROM target is a host variable, or a per-iteration cursor fetch inside a FOR
 * clause. Parameters bind by position, so vector order must follow placeholder order in the query.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlSelect extends SqlStatement {
    private Vector         bindVars;     // Variables used in INTO SQL clause (desc)
    private Vector         bindInds;     // Indicators used in INTO SQL clause (desc)
    private Vector         parmVars;     // Host variables used as query parameters
    private Vector         parmInds;     // Indicators of the query parameters
    /**
     * Host variable written right after FROM; when set, getCodeInt prepares the query at run time
     * against it instead of using getCodeGeneric.
     */
    private VariableName fromVar;
    /**
     * Taken from getFLN of the token after the select list and INTO clause; it makes the prepared
     * statement name unique, e.g. class "Prog" and 12 give "Prog_sel12".
     */
    private int         numSel;
    /**
     * Passed unchanged to getCodeGeneric, as is withReturn.
     */
    private int         cursorType;
    /**
     * True while the select list is still being parsed; select clears it once it reaches INTO,
     * FROM or the end, and a nested subquery's select call clears it too.
     */
    private boolean     beforeFromInto = true;
    /**
     * Result of the type-cast look-ahead after the most recent select-list host variable.
     */
    private boolean     nextTokFun;
    private int         withReturn;
    /**
     * Set whenever a nested SELECT is parsed, whether in the select list, in parentheses or after
     * FROM.
     */
    private boolean     innerSelect = false;
    private boolean     declCurs = false;

    public SqlSelect(ExecSql parent, Token token, Block block, Pcc p, 
                     TokenManager tm, VariableName forVar, int forVal,
                     Errors err, boolean noTrimForVars) 
        throws GeneralErrorException, EndOfProgramException {
        super(parent, token, block, p, tm, forVar, forVal, err, noTrimForVars);
        setIteratotName(token);
        // 431 is the default terminating token; the second constructor lets a caller pass a
        // different one.
        select(431);
        // Indicators are filled in only when the option is on and at least one input host variable
        // was found, since parmInds stays null otherwise.
        if (parmInds != null && optionXLVNULL) {
            fillParmInds(parmInds, parmVars);
        }
    }

    public SqlSelect(ExecSql parent, Token token, Block block, Pcc p, 
                     TokenManager tm, VariableName forVar, int forVal,
                     Errors err, boolean noTrimForVars, 
                     int endToken) 
        throws GeneralErrorException, EndOfProgramException {
        super(parent, token, block, p, tm, forVar, forVal, err, noTrimForVars);
        setIteratotName(token);
        select(endToken);
        if (parmInds != null && optionXLVNULL) {
            fillParmInds(parmInds, parmVars);
        }
    }

    //
    // SqlSelect method implementation.
    //
    private void select(int endToken) throws GeneralErrorException, EndOfProgramException {
        // Non-null once a subquery, JOIN or ORDER has been seen after FROM; only then are host
        // variables there turned into " ?" parameters instead of being copied as plain tokens.
        String noHost = null;
        // Depth of open non-subquery parentheses in this call; each recursive select starts again
        // at zero.
        int varsLen = 0;
        Token token = getSqlToken();
        // 497 = FROM, 541 = INTO, 711 = SELECT
        while (token.getToknum() != endToken &&
               token.getToknum() != 497 &&
               token.getToknum() != 541 || 
               (endToken == ')' && token.getToknum() == endToken && varsLen != 0)) {
            // Select-list host variable: it is recorded as a parameter with a null indicator, and
            // its place in the query gets a marker so the values bind in order.
            if (token.getToknum() == ':') {
                VariableName v = getHostVariable();
                if (parmVars == null) {
                    parmVars = new Vector();
                    parmInds = new Vector();
                }
                if (sqlj) {
                    addSqljHostVar(v, null, 
                                   true, parmVars, parmInds);
                } else {
                    boolean pr = false;
                    parmVars.add(v);
                    parmInds.add(null);
                    Token ft;
                    // Look ahead past an immediately following ')' so the type-cast test sees the
                    // real next token; the ungets below restore the stream in reverse order, two
                    // tokens if the ')' was consumed.
                    if ((ft = tm.getToken()).getToknum() == ')') {
                        pr = true;
                    } else {
                        tm.ungetToken();
                    }
                    if (isTypeCast(tm.getToken())) {
                        nextTokFun = true;
                    } else {
                        nextTokFun = false;
                    }
                    tm.ungetToken();
                    if (pr) {
                        tm.ungetToken();
                    }
                    addTokenQuestionMark(v);
                }
            } else if (token.getToknum() == 711) {
                // A bare SELECT inside parentheses closes at ')', otherwise at this call's own end
                // token; either way the nested call adds to the same parameter and bind vectors.
                innerSelect = true;
                addToken(token);
                if (varsLen > 0) {
                    select(')');
                } else {
                    select(endToken);
                }
            } else if (token.getToknum() == '(') {
                addToken(token);
                Token t1;
                // Look ahead for a subquery
                if ((t1 = getSqlToken()).getToknum() == 711) {
                    innerSelect = true;
                    addToken(t1);
                    select(')');
                    Token t2;
                    if ((t2 = getSqlToken()).getToknum() == ')') {
                        addToken(t2);
                    } else {
                        ungetAllSqlToken();
                    }
                } else {
                    varsLen++;
                    ungetAllSqlToken();
                }
            } else if (token.getToknum() == ')') {
                // A ')' with no open parenthesis here closes the enclosing subquery, so the loop
                // stops and the caller consumes it.
                if (varsLen > 0) {
                    varsLen--;
                    addToken(token);
                } else {
                    break;
                }
            } else {
                prevRealTok = token;
                addToken(token);
            }
            token = getSqlToken();
            // Inside parentheses INTO and FROM are plain text, as in SUBSTRING(name FROM 2), so
            // they are copied rather than ending the select list.
            if (varsLen > 0) {
                if (token.getToknum() == 541 ||
                    token.getToknum() == 497) {
                    addToken(token);
                    token = getSqlToken();
                } 
            }
        }
        beforeFromInto = false;
        if (token.getToknum() == 541) {
            // The INTO keyword is kept in the query text only for SQLJ with variable checking,
            // unless both DB2 flags are set.
            if (sqlj && checkVars && (!db2Esql || !db2Sqljbin)) {
                addToken(token);
            }
            bindVars = new Vector();
            bindInds = new Vector();
            // Fresh vectors each time; into fills them with the target variables and their
            // indicators.
            into(bindVars, bindInds);
            token = getSqlToken();
        }
        numSel = token.getFLN();
        if (token.getToknum() == 497) {
            noHost = null;
            addToQuery(" FROM ");
            if (fromVar == null) {
                Token t;
                // Only the first token after FROM is checked for a ':'; a host variable there
                // becomes fromVar and leaves a marker in the query text.
                if ((t = tm.getToken()).getToknum() == ':') {
                    fromVar = getHostVariable(false);
                    addToQuery("--isFromVar--");
                } else {
                    ungetSqlToken();
                }
            }
            // The FROM part runs to 431 or, at depth zero, to this call's end token, with the same
            // parenthesis and subquery handling as the select list.
            while ((token = getSqlToken()).getToknum() != 431 &&
                   (token.getToknum() != endToken || varsLen != 0)) {
                if (token.getToknum() == '(') {
                    addToken(token);
                    // Look ahead for a subquery
                    if ((token = getSqlToken()).getToknum() == 711) {
                        innerSelect = true;
                        addToken(token);
                        select(')');
                        if ((token = getSqlToken()).getToknum() == ')') {
                            addToken(token);
                        } else {
                            ungetAllSqlToken();
                        }
                    } else {
                        varsLen++;
                        ungetAllSqlToken();
                    }
                } else if (token.getToknum() == ')') {
                    if (varsLen > 0) {
                        varsLen--;
                        addToken(token);
                    } else {
                        break;
                    }
                } else if (token.getToknum() == 711) {
                    noHost = "skip";
                    innerSelect = true;
                    addToken(token);
                    select(endToken);
                } else if (noHost != null && token.getToknum() == ':') {
                    VariableName v = getHostVariable();
                    if (parmVars == null) {
                        parmVars = new Vector();
                        parmInds = new Vector();
                    }
                    if (sqlj) {
                        addSqljHostVar(v, null, 
                                       true, parmVars, parmInds);
                    } else {
                        parmVars.add(v);
                        parmInds.add(null);
                        addToQuery(" ?");
                    }
                } else {
                    addToken(token);
                }
                // From ORDER BY on, host variables are replaced by ?
                if (token.getWord().equalsIgnoreCase("ORDER")) {
                    noHost = "skip";
                }
                // A JOIN switches on parameter replacement and lets where parse what follows it
                // into the same parameter vectors.
                if (token.getWord().equalsIgnoreCase("JOIN")) {
                    noHost = "skip";
                    if (parmVars == null) {
                        parmVars = new Vector();
                        parmInds = new Vector();
                    }
                    where(parmVars, parmInds);
                }
                if (token.getWord().equalsIgnoreCase("WHERE")) {
                    if (parmVars == null) {
                        parmVars = new Vector();
                        parmInds = new Vector();
                    }
                    where(parmVars, parmInds);
                }
            }
        } else if (token.getWord().equalsIgnoreCase("FETCH")) {
            addToken(token);
            if ((token = getSqlToken()).getToknum() == 488 ||
                token.getToknum() == 594) {
                addToken(token);
                if ((token = getSqlToken()).getToknum() == 10002) {
                    addToken(token);
                    if (!(token = getSqlToken()).getWord().equalsIgnoreCase("ROW") &&
                        !token.getWord().equalsIgnoreCase("ROWS")) { 
                        if (token.getToknum() != 431 &&
                            token.getToknum() != endToken) {
                            throw new ExpectedFoundException(token, error, "'ROW/ROWS'");
                        }
                    } else {
                        addToken(token);
                        if ((token = getSqlToken()).getToknum() == 613 ||
                            token.getToknum() == 839) {
                            addToken(token);
                            // TIES is consumed only when the word before it was token 839.
                            boolean withTies = token.getToknum() == 839;
                            if ((token = getSqlToken()).getWord().equalsIgnoreCase("TIES") &&
                                withTies) {
                                addToken(token);
                                token = getSqlToken();
                            }
                            if (token.getToknum() != 431 &&
                                token.getToknum() != endToken) {
                                throw new ExpectedFoundException(token, error, "'TIES'");
                            }
                        } else {
                            if (token.getToknum() != 431 &&
                                token.getToknum() != endToken) {
                                throw new ExpectedFoundException(token, error, "'ONLY/WITH'");
                            }
                        }
                    }
                } else {
                    if (token.getToknum() != 431 &&
                        token.getToknum() != endToken) {
                        throw new ExpectedFoundException(token, error, "number");
                    }
                }
            } else {
                if (token.getToknum() != 431 &&
                    token.getToknum() != endToken) {
                    throw new ExpectedFoundException(token, error, "'FIRST/NEXT'");
                }
            }
        } else {
            // Anything other than FROM, FETCH, 431 or the end token after the select list is
            // rejected.
            if (token.getToknum() != 431 &&
                token.getToknum() != endToken) {
                throw new ExpectedFoundException(token, error, "'FROM'");
            }
        } 
        ungetAllSqlToken();
        // A parenthesis still open at the end of the statement is an error.
        if (varsLen != 0) {
            throw new GeneralErrorException(44, 4, 
                                            token, token.getWord(), error); 
        }
    }
    
    /**
     * Records the declare-cursor flag, then runs the normal checks.
     */
    public void check(boolean declCurs) throws GeneralErrorException {
        this.declCurs = declCurs;
        check();
    }

    //
    // SqlStatement overrides
    //
    @Override
    public void check() throws GeneralErrorException {
        Object o;
        if (parmVars != null) {
            for (int i = 0; i < parmVars.size(); i++) {
                // Entries are checked only if they are VariableName objects; parmVars may hold
                // other objects, which are skipped.
                if ((o = parmVars.elementAt(i)) instanceof VariableName) {
                    ((VariableName) o).check(pc);
                }
            }
        }
        if (parmInds != null) {
            VariableName v;
            for (int i = 0; i < parmInds.size(); i++) {
                if ((v = (VariableName) parmInds.elementAt(i)) != null) {
                    v.check();
                    // A declared indicator is marked on its declaration so its variable is treated
                    // as an ESQL indicator.
                    v.getVarDecl().setEsqlIndicator();
                }
            }
        }
        if (bindVars != null) {
            for (int i = 0; i < bindVars.size(); i++) {
                ((VariableName) bindVars.elementAt(i)).check(pc);
            }
        }
        if (bindInds != null) {
            for (int i = 0; i < bindInds.size(); i++) {
                VariableName v;
                if ((v = (VariableName) bindInds.elementAt(i)) != null) {
                    v.check();
                    v.getVarDecl().setEsqlIndicator();
                }
            }
        }
        // Builds one iterator column type per INTO indicator: long for a numeric indicator, String
        // for a null or non-numeric one, and one String column when there are no indicators. E.g.
        // indicators [numeric, null] give "#sql iterator X(long, String);".
        if (sqlj) {
            String st = "#sql iterator " + iterator + "(";
            if (bindInds != null) {
                VariableName v;
                for (int i = 0; i < bindInds.size(); i++) {
                    v = (VariableName)bindInds.elementAt(i);
                    if (i > 0) {
                        st += ", ";
                    }
                    if (v != null && v.isNumeric()) {
                        st += "long";
                    } else {
                        st += "String";
                    }
                }
            } else {
                st += "String";
            }
            st += ");";
            pc.addIterator(st);
        }
        // A SELECT with no INTO targets under SQLJ also registers a result set declaration of the
        // form "X iX;".
        if (sqlj && (bindVars == null || bindVars != null && bindVars.size() == 0)) {
            pc.addResultSet(getIterDecl());
        }
    }

    public Vector getBindVars() {
        return bindVars;
    }

    public Vector getBindInds() {
        return bindInds;
    }

    @Override
    public Vector getParmVars() {
        return parmVars;
    }
    
    @Override
    public Vector getParmInds() {
        return parmInds;
    }

    @Override
    public String getCode() {
        StringBuffer sb = new StringBuffer();
        // Declares the iterator variable ahead of the statement, in the same "X iX;" form that
        // getIterDecl returns.
        if (sqlj && db2Esql && db2Sqljbin) {
            sb.append(iterator + " i" + iterator + ";" + eol);
        }
        sb.append(parent.getIndent());
        getCodeDebug(sb);
        sb.append(eol);
        startForClause(sb);
        getCode(sb, null, true);
        endForClause(sb);
        getCodeDebugEnd(sb);
        return sb.toString();
    }

    void getCode(StringBuffer sb, String constStr, boolean execute) {
        getCode(sb, constStr, execute, 0, false);
    }

    void getCode(StringBuffer sb, String constStr, boolean execute, int varsLen, boolean skipFor) {
        // The FOR-loop variant is used only when a FOR variable or value is set and skipFor is
        // false.
        if (forVar == null && forVal == 0 || skipFor) {
            getCodeInt(sb, constStr, execute, varsLen, skipFor);
        } else {
            getCodeFor(sb, constStr, execute, varsLen, skipFor);
        }
    }
    
    /**
     * Merges a WITH-clause select into this one: sel's vectors are extended in place with this
     * statement's entries and then adopted, so sel's parameters come first, matching the query
     * text built as excludeWithClause + sel's query + this query. A vector is replaced only when
     * sel's is non-null.
     */
    void getCodeWith(StringBuffer sb, String constStr, boolean execute, int varsLen, boolean skipFor, SqlSelect sel, String excludeWithClause) {
        int justReplace = 0;
        Vector tmp = sel.getBindVars();
        if (tmp != null) {
            if (bindVars != null) {
                for (int i = 0; i < bindVars.size(); i++) {
                    tmp.add(bindVars.elementAt(i));
                }
            }
            bindVars = tmp;
        }
        tmp = sel.getBindInds();
        if (tmp != null) {
            if (bindInds != null) {
                for (int i = 0; i < bindInds.size(); i++) {
                    tmp.add(bindInds.elementAt(i));
                }
            }
            bindInds = tmp;
        }
        tmp = sel.getParmVars();
        if (tmp != null) {
            if (parmVars != null) {
                for (int i = 0; i < parmVars.size(); i++) {
                    tmp.add(parmVars.elementAt(i));
                }
            }
            parmVars = tmp;
        }
        tmp = sel.getParmInds();
        if (tmp != null) {
            if (parmInds != null) {
                for (int i = 0; i < parmInds.size(); i++) {
                    tmp.add(parmInds.elementAt(i));
                }
            }
            parmInds = tmp;
        }
        sel.addToQuery(getQuery());
        setQuery(excludeWithClause + sel.getQuery());
        getCode(sb, constStr, execute, varsLen, skipFor);
    }

    //
    // Select with generic query string.
    // Use Prepared statement to set host vars params.
    //
    void getCodeInt(StringBuffer sb, String constStr, boolean execute, int varsLen, boolean skipFor) {
        // The generic path covers every case except a FROM host variable outside skipFor.
        if (fromVar == null || skipFor) {
            getCodeGeneric(pc, sb, constStr, null, null, execute, bindVars, bindInds, parmVars, parmInds, varsLen, skipFor, cursorType, withReturn, null);
        } else {
            createVars(pc);
            // The generated sequence is prepare, bind parameters, execute, bind result columns,
            // close; parameters must be set before execution and columns bound after it.
            sb.append(Verb.getReturnCode() + ".set(Esql.PREPARE_QUERY(new Object[] {SQLCA,");
            // A constant string names the prepared statement; otherwise the cursor handle's code
            // is passed, and then no instance name is passed either.
            if (constStr != null) {
                sb.append("\"");
                sb.append(constStr);
                sb.append("\"");
            } else {
                sb.append(cursHndl.getCode());
            }
            sb.append(", ");
            if (fromVar != null) {
                sb.append(fromVar.getCode());
            } else {
                sb.append("null");
            }
            sb.append(", \"");
            sb.append(pc.getClassName() + "_sel" + numSel);
            sb.append("\", \"");
            sb.append(getQuery());
            sb.append("\", null, \"");
            // varsLen is passed as text in the argument array.
            sb.append(varsLen);
            if (constStr != null) {
                sb.append("\", " + getInstanceName());
                sb.append("}));");
            } else {
                sb.append("\", null}));");
            }
            sb.append(eol);
            if (parmVars != null) {
                setParams(pc, sb, parmVars, parmInds, true);
            }
            sb.append(parent.getIndent());
            sb.append(getReturnCode());
            sb.append(".set(Esql.EXECUTE_QUERY(new Object[] {SQLCA, ");
            sb.append(cursHndl.getCode());
            sb.append("}));");
            sb.append(eol);
            if (bindVars != null) {
                bindCols(pc, sb, bindVars, bindInds, true);
            }
            sb.append(parent.getIndent());
            sb.append(getReturnCode());
            sb.append(".set(Esql.CLOSEPREPARED_STAT(new Object[] {SQLCA, ");
            sb.append(cursHndl.getCode());
            sb.append("}));");
            sb.append(eol);
            addWhenever(sb);
        }
    }
    
    //
    // Select with generic query string embedded in a FOR statement
    //
    void getCodeFor(StringBuffer sb, String constStr, boolean execute, int varsLen, boolean skipFor) {
        sb.append(parent.getIndent());
        // Declare and open run only when j$j$j is 1, so the cursor is set up once and each later
        // pass only fetches.
        sb.append("if (j$j$j == 1) {" + eol);
        sb.append(parent.getIndent());
        sb.append("   " + Verb.getLocalVar("ESQL-CURS-HNDL") 
                  + ".set(Esql.DECLARE_STMT(new Object[] {SQLCA,"
                  + "\"$$CUR$$HNDL\", null, \"" + getQuery() 
                  + "\", null, \"0\",");
        sb.append(getInstanceName());
        sb.append("}));");
        sb.append(eol);
        if (parmVars != null) {
            setParams(pc, sb, parmVars, parmInds, true);
        }
        sb.append(parent.getIndent());
        sb.append("  " + getReturnCode());
        sb.append(".set(Esql.OPEN(new Object[] {SQLCA, " + Verb.getLocalVar("ESQL-CURS-HNDL") + "}));");
        sb.append(eol);
        sb.append(parent.getIndent());
        sb.append("}");
        sb.append(eol);
        // With INTO targets the columns are bound before FETCH_INTO; without them a plain FETCH is
        // emitted. Each pass fetches a count of 1.
        if (bindVars != null) {
            bindCols(pc, sb, bindVars, bindInds);
            sb.append(getReturnCode());
            sb.append(".set(Esql.FETCH_INTO(");
        } else {
            sb.append(getReturnCode());
            sb.append(".set(Esql.FETCH(");
        }
        sb.append("new Object[] {SQLCA, " + Verb.getLocalVar("ESQL-CURS-HNDL"));
        sb.append(",Factory.getNumLiteral(");
        sb.append(1);
        sb.append(", 4, 0, false)}));");
        sb.append(eol);
    }

    public void setCursorType(int type) {
        cursorType = type;
    }

    public void setWithReturn(int withReturn) {
        this.withReturn = withReturn;
    }
    
    public boolean isBeforeFromInto() {
        return beforeFromInto;
    }

    public boolean isNextTokFun() {
        return nextTokFun;
    }
    
    public String getIterName() {
        // Same variable name that getIterDecl and getCode declare.
        return "i" + iterator;
    }
    
    public String getIterDecl() {
        return iterator + " i" + iterator + ";";
    }
}
