/*
 * Parses one embedded SQL block between EXEC SQL and END-EXEC into a list of statement verbs, then
 * checks them and generates their code. The constructor reads several optional prefixes in order:
 * a leading ":var = CALL" form, an AT connection clause (or a default one) that becomes a SqlSet,
 * and a FOR count or host variable. It then dispatches each statement keyword through getSqlToken
 * to a statement-specific parser that consumes its own tokens from the TokenManager and is added
 * to stats. init registers three fixed ESQL variables before parsing. check and getCode walk
 * stats, and WHENEVER handlers are stored on pc and read back by the three accessors.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;

import java.util.Hashtable;
import java.util.Locale;

public class ExecSql extends Verb implements CobolToken, ErrorsNumbers 
{

    /**
     * Codes for the SQL statement keywords, looked up by getSqlToken and used as the labels of the
     * constructor's switch.
     */
    static final int SQL_INCLUDE		= 10101;
    static final int SQL_CONNECT		= 10102;
    static final int SQL_DISCONNECT		= 10103;
    static final int SQL_WHENEVER		= 10104;
    static final int SQL_COMMIT			= 10105;
    static final int SQL_ROLLBACK		= 10106;
    static final int SQL_PREPARE		= 10107;
    static final int SQL_DECLARE		= 10108;
    static final int SQL_EXECUTE		= 10109;
    static final int SQL_FETCH			= 10110;
    static final int SQL_CLOSE			= 10111;
    static final int SQL_OPEN			= 10112;
    static final int SQL_ALLOCATE		= 10113;
    static final int SQL_FREE			= 10114;
    static final int SQL_ALTER			= 10115;
    static final int SQL_CREATE			= 10116;
    static final int SQL_DROP			= 10117;
    static final int SQL_GRANT			= 10118;
    static final int SQL_REVOKE			= 10119;
    static final int SQL_DESCRIBE		= 10120;
    static final int SQL_GET			= 10121;
    static final int SQL_SET			= 10122;
    static final int SQL_DELETE			= 10123;
    static final int SQL_INSERT			= 10124;
    static final int SQL_SELECT			= 10125;
    static final int SQL_UPDATE			= 10126;
    static final int SQL_CALL			= 10127;
    static final int SQL_PL_EQ			= 10128;
    static final int SQL_PL_CAT			= 10129;
    static final int SQL_VAR			= 10130;
    static final int SQL_DEALLOCATE		= 10131;
    static final int SQL_TRUNCATE		= 10132;
    static final int SQL_LOCK			= 10133;
    static final int SQL_VALUES			= 10134;
    static final int SQL_WITH			= 10135;
    static final int SQL_SAVEPOINT		= 10136;
    static final int SQL_RELEASE		= 10137;
    static final int SQL_DB2_REGISTER	= 10199;
	
    /**
     * Statements parsed from this block, in source order; check and getCode walk it front to back.
     */
    private final VerbList stats = new VerbList();
    /**
     * Set when the block holds any WHENEVER statement, which makes getCode return an empty string
     * for the whole block.
     */
    private boolean isWhenever;
    /**
     * Kept so that check can read the -sqlj option after parsing.
     */
    private Pcc pcc;

    /**
     * Maps upper-case keywords to their codes; shared by all instances and filled once by the
     * static initializer.
     */
    private static Hashtable sqlToken = new Hashtable();
    /**
     * Static, so it is shared by every ExecSql; it holds the pc for which init last registered the
     * fixed ESQL variables.
     */
    private static Pcc lastPcc;


    static {
        sqlToken.put("INCLUDE", new Integer(SQL_INCLUDE));
        sqlToken.put("CONNECT", new Integer(SQL_CONNECT));
        sqlToken.put("DISCONNECT", new Integer(SQL_DISCONNECT));
        sqlToken.put("WHENEVER", new Integer(SQL_WHENEVER));
        sqlToken.put("COMMIT", new Integer(SQL_COMMIT));
        sqlToken.put("ROLLBACK", new Integer(SQL_ROLLBACK));
        sqlToken.put("PREPARE", new Integer(SQL_PREPARE));
        sqlToken.put("DECLARE", new Integer(SQL_DECLARE));
        sqlToken.put("EXECUTE", new Integer(SQL_EXECUTE));
        sqlToken.put("FETCH", new Integer(SQL_FETCH));
        sqlToken.put("CLOSE", new Integer(SQL_CLOSE));
        sqlToken.put("OPEN", new Integer(SQL_OPEN));
        sqlToken.put("ALTER", new Integer(SQL_ALTER));
        sqlToken.put("CREATE", new Integer(SQL_CREATE));
        sqlToken.put("DROP", new Integer(SQL_DROP));
        sqlToken.put("GRANT", new Integer(SQL_GRANT));
        sqlToken.put("REVOKE", new Integer(SQL_REVOKE));
        sqlToken.put("ALLOCATE", new Integer(SQL_ALLOCATE));
        sqlToken.put("FREE", new Integer(SQL_FREE));
        sqlToken.put("DESCRIBE", new Integer(SQL_DESCRIBE));
        sqlToken.put("GET", new Integer(SQL_GET));
        sqlToken.put("SET", new Integer(SQL_SET));
        sqlToken.put("DELETE", new Integer(SQL_DELETE));
        sqlToken.put("INSERT", new Integer(SQL_INSERT));
        sqlToken.put("SELECT", new Integer(SQL_SELECT));
        sqlToken.put("UPDATE", new Integer(SQL_UPDATE));
        sqlToken.put("CALL", new Integer(SQL_CALL));
        sqlToken.put("VAR", new Integer(SQL_VAR));
        sqlToken.put("DEALLOCATE", new Integer(SQL_DEALLOCATE));
        sqlToken.put("TRUNCATE", new Integer(SQL_TRUNCATE));
        sqlToken.put("LOCK", new Integer(SQL_LOCK));
        sqlToken.put("DESCRIBE", new Integer(SQL_DESCRIBE));
        sqlToken.put("VALUES", new Integer(SQL_VALUES));
        sqlToken.put("WITH", new Integer(SQL_WITH));
        sqlToken.put("SAVEPOINT", new Integer(SQL_SAVEPOINT));
        sqlToken.put("RELEASE", new Integer(SQL_RELEASE));
    }


    /**
     * Upper-cases with Locale.US so that, for example, "fetch" maps to SQL_FETCH (10110) whatever
     * the default locale is; any word not in the map gives 0, which the constructor's switch
     * reports as an unexpected token.
     */
    static int getSqlToken(String sql) {
        Integer I;  

        if ((I = (Integer)sqlToken.get(sql.toUpperCase(Locale.US))) != null)
            return I.intValue();

        return 0;
    }
	
	
    /**
     * This constructor scans statements enclosed between EXEC SQL and END-EXEC
     * (Entry SQL)
     */
    public ExecSql(Token cmd, Block block, Pcc pcc,
                   TokenManager tm, Errors error)
            throws GeneralErrorException, EndOfProgramException {
            
        // The superclass is initialized first because init below reads pc and tm.
        super(cmd, block, pcc, tm, error);

        SqlSet sqlSet = null;
        VariableName name = null;
        int i = 0;
        // Stored for check, which runs after the constructor has finished.
        this.pcc = pcc;
        // The fixed ESQL variables must exist before any statement parser runs.
        init();

        // findConcat is switched off for the whole block and its saved value is put back at the
        // end; inExecSql marks the TokenManager as reading SQL.
        boolean savevcFlag = tm.findConcat;
        tm.inExecSql = true;
        tm.findConcat = false;
        // The marker at the first token stays set only for the ":var = CALL" form, where SqlCall
        // receives it; every other path sets start to null.
        TokenManager.Marker start = tm.getMarker();
        tm.setMarker(start);
        Token token = tm.getToken();

	/*
	 * if call type in host variable -ok 
	 */
        if(token.getToknum() == ':') {
            // A block that starts with a host variable is accepted only as ":var = CALL"; a
            // missing variable name is an error.
            VariableName id = VariableName.get(tm, error,pc);
            if (id == null) throw new UnexpectedTokenException(tm.getToken(), error);

            token = tm.getToken();
            // For ":X = CALL P", token ends up as CALL and start is kept, so the ungetToken below
            // lets the loop read CALL and pass start to SqlCall.
            if(token.getToknum() == '=') {
                token = tm.getToken();
                if (!token.getWord().equals("CALL")){
                    // Not CALL after '=', so the stream is rewound and the first token is read
                    // again, leaving the ':' for normal parsing.
                    tm.rewindToMarker(start);
                    token = tm.getToken();
                    start=null;
                }
            }else {
                tm.rewindToMarker(start);
                token = tm.getToken();
                start=null;
            }
        }else
            start=null;

        // An AT clause selects the connection; a host variable is passed as is, and a plain name
        // becomes a quoted literal with '-' replaced by '_', for example AT SALES-DB gives
        // 'SALES_DB'.
        if (token.getWord().equals("AT")) {
            Token db = tm.getToken();
            if(db.getToknum()==':') {
                VariableName id = VariableName.get(tm, error,pc);
                if (id == null)
                    throw new UnexpectedTokenException(tm.getToken(), error);
                sqlSet = new SqlSet(this, db, id, block, pcc, tm, error);
                token = tm.getToken();
            } else {
                Token tok = new Token(db);
                tok.setToknum(STR_LITERAL);
                tok.setWord("'" + db.getWord().replace('-', '_') + "'");
                sqlSet = new SqlSet(this, tok, null, block, pcc, tm, error);                                
                token = tm.getToken();
            }
        } else {
            // Because && binds tighter than ||, a 'DEFAULT' connection is built either inside a
            // procedure with -xsqlc or -csora, or when -xsqlc is absent and the program has any
            // SQL database; otherwise sqlSet stays null.
            if (pcc.inProcedure && (pcc.getOption("-xsqlc") != null
                                    || pcc.getOption("-csora")!= null)
                || (pcc.getOption("-xsqlc") == null
                    && pcc.hasAnySqlDatabase()))
            {
                Token tok = new Token(token);
                tok.setToknum(STR_LITERAL);
                tok.setWord("'" + "DEFAULT" + "'");
                sqlSet = new SqlSet(this, tok, null, block, pcc, tm, error);

            }
        }

        // A FOR clause gives either a host variable in name or an integer in i, for example FOR 10
        // sets i to 10; FOR 0 leaves i at 0 and so counts as no FOR clause in the checks below.
        if (token.getToknum() == FOR) {
            Token t1 = tm.getToken();
            if(t1.getToknum()==':') {
                name = VariableName.get(tm, error,pc);
                if (name == null) throw new UnexpectedTokenException(tm.getToken(), error);
                token = tm.getToken();
            } else if (t1.getToknum() == INT_LITERAL) {
                i = Integer.parseInt(t1.getWord());
                token = tm.getToken();

            } else throw new UnexpectedTokenException(tm.getToken(), error);
        }


        // BEGIN or END blocks are read up to and including END-EXEC; the ungetToken that follows
        // then pushes the terminator back, so the loop ends at once with no statements.
        if (token.getWord().equals("BEGIN") || token.getWord().equals("END")) {
            // skip the whole block up to END-EXEC
            while ((token = tm.getToken()).getToknum() != END_EXEC);
        }

        // On the normal path this pushes back the first statement keyword, which has already been
        // read, so that the loop reads it again.
        tm.ungetToken();
        // Each pass consumes one SQL statement up to END-EXEC; NEW_LINE tokens
        // are skipped between statements, and the loop ends as soon as the terminator is read.
        while ((token = tm.getToken()).getToknum() != END_EXEC) {
            if (token.getToknum() == NEW_LINE) {
		continue;
            }
            try {
                // With no enclosing block, only DECLARE and VAR are accepted.
                if (block == null &&
                    getSqlToken(token.getWord()) != SQL_DECLARE &&
                    getSqlToken(token.getWord()) != SQL_VAR)
                {
                    throw new GeneralErrorException(E_ESQL_NOT_HERE, S_S_ERROR, 
                                                    token, token.getWord(), error);
                }		    
                // A FOR clause (name set or i non-zero) is accepted only on FETCH, DELETE,
                // EXECUTE, INSERT, SELECT or UPDATE.
                if (getSqlToken(token.getWord()) != SQL_FETCH &&
                    getSqlToken(token.getWord()) != SQL_DELETE &&
                    getSqlToken(token.getWord()) != SQL_EXECUTE &&
                    getSqlToken(token.getWord()) != SQL_INSERT &&
                    getSqlToken(token.getWord()) != SQL_SELECT &&
                    getSqlToken(token.getWord()) != SQL_UPDATE &&
                    (name != null || i != 0)
                ) {
                    throw new GeneralErrorException(
                        E_CLAUSE_NOT_ALLOWED_POINT, S_S_ERROR, token, 
                            "FOR" + " in " +token.getWord(), error);
                }
		
                // Each parser below consumes its own statement from tm; for statements that run on
                // a connection, the connection SqlSet is added first, and the same sqlSet object
                // is added again for each such statement in the block.
                switch (getSqlToken(token.getWord())) {
                    // getSqlToken never returns 433, so this label is never reached.
                    case END_EXEC:
                        continue;
                    case SQL_GET:
                    case SQL_INCLUDE:
                    case SQL_DEALLOCATE:
                        {
                            // GET, INCLUDE and DEALLOCATE are skipped up to END-EXEC, and the
                            // terminator is pushed back so the outer loop can end on it.
                            Token t2;
                            while ((t2 = tm.getToken()).getToknum() != END_EXEC);
                            tm.ungetToken();
                        }
                        break;
                    case SQL_CONNECT:
                        stats.addItem(new SqlConnect(this, token, block, pcc, tm, error));
                        break;
                    case SQL_DISCONNECT:
                        stats.addItem(new SqlDisconnect(this, token, block, pcc, tm, error));
                        break;
                    case SQL_WHENEVER:
                        // The new handler replaces the one stored on pc for its condition:
                        // warning, not found, or otherwise error.
                        isWhenever = true;
                        SqlWhenever whenever;
                        stats.addItem(
                            whenever = new SqlWhenever(this, token, block, pcc, tm, error));
                        if (whenever.isWarning())
                            pc.warning = whenever;
                        else if (whenever.isNotFound())
                            pc.notFound = whenever;
                        else pc.werror = whenever;
                        break;
                    case SQL_COMMIT:
                        if (sqlSet != null) {
                            stats.addItem(sqlSet);
                        }
                        stats.addItem(new SqlCommit(this, token, block, pcc, tm, error));
                        break;
                    case SQL_ROLLBACK:
                        if (sqlSet != null) {
                            stats.addItem(sqlSet);
                        }
                        stats.addItem(new SqlRollback(this, token, block, pcc, tm, error));
                        break;
                    case SQL_PREPARE:
                        stats.addItem(new SqlPrepare(this, token, block, pcc, tm, error));
                        break;
                    // Without the DB2 option or property, VALUES falls through and is parsed by
                    // SqlWith.
                    case SQL_VALUES:
                        // VALUES is parsed as a statement only with DB2
                        if (tm.getOptionList().getOption("-csdb2") != null ||
                            Config.getBooleanProperty(".compiler.esql.db2", false)
                           ) {
                            stats.addItem(
                                new SqlValue(this, token, block, pcc, tm, null, 0, error, true));
                            break;
                        }
                        // FALLTHROUGH
                    case SQL_WITH:
                        stats.addItem(new SqlWith(this, token, block, pcc, tm, error));
                        break;
                    case SQL_SAVEPOINT:
                        stats.addItem(new SqlSavepoint(this, token, block, pcc, tm, error));
                        break;
                    case SQL_RELEASE:
                        stats.addItem(new SqlRelease(this, token, block, pcc, tm, error));
                        break;
                    // Reads ahead past optional words to find the word that decides what kind of
                    // DECLARE this is; head counts every token read so that all of them can be
                    // pushed back, and increment reaches 2 only for GLOBAL TEMPORARY.
                    case SQL_DECLARE:
                        Token t1;                       
                        int head = 0;
                        int increment = 0;
                        t1 = tm.getToken();
                        head++;
                        // Line breaks between words are skipped and counted in head like any other
                        // token.
                        while (t1 != null && t1.getToknum() == NEW_LINE) {
                            t1 = tm.getToken();
                            head++;
                        }	

                        // For DB2, DECLARE followed by ':' is a host variable declaration; the
                        // colon and any line breaks before it have already been consumed.
                        if ((tm.getOptionList().getOption("-csdb2") != null ||
                        	Config.getBooleanProperty(".compiler.esql.db2", false)) && t1.getToknum() == ':'){
                            stats.addItem(
                                new SqlDeclareVar(this, token, pcc, tm, error));
                            break;
                        }
                        if (t1.getWord().equals("GLOBAL")) {	
                            increment++;
                        }
                        head++;
                        t1 = tm.getToken();
                        while (t1 != null && t1.getToknum() == NEW_LINE) {
                            t1 = tm.getToken();
                            head++;
                        }
                        // A qualified name such as A.B is read as three tokens, and the word after
                        // B is the one that decides; increment is reset to 1 here.
                        if (t1.getWord().equals(".")) {
                            increment=1;
                            head++;
                            t1 = tm.getToken();
                            while (t1 != null && t1.getToknum() == NEW_LINE) {
                                t1 = tm.getToken();
                                head++;
                            }
                            head++;
                            t1 = tm.getToken();
                            while (t1 != null && t1.getToknum() == NEW_LINE) {
                                t1 = tm.getToken();
                                head++;
                            }
                        } else if (t1.getWord().equals("TEMPORARY")) {
                            increment++;
                            head++;
                            t1 = tm.getToken();
                            while (t1 != null && t1.getToknum() == NEW_LINE) {
                                t1 = tm.getToken();
                                head++;
                            }
                        }
                        // For DECLARE C1 SCROLL CURSOR, C1 and SCROLL are read, then CURSOR, so
                        // head is 3 and all three tokens are pushed back.
                        if (t1.getWord().equals("SENSITIVE") ||
                            t1.getWord().equals("INSENSITIVE")) {
                            head++;
                            t1 = tm.getToken();
                            while (t1 != null && t1.getToknum() == NEW_LINE) {
                                t1 = tm.getToken();
                                head++;
                            }
                        }
                        if (t1.getWord().equals("SCROLL")) {
                            head++;
                            t1 = tm.getToken();
                            while (t1 != null && t1.getToknum() == NEW_LINE) {
                                t1 = tm.getToken();
                                head++;
                            }
                        }
                        // This restores the stream to just after DECLARE, so each parser sees the
                        // whole declaration.
                        for (; head > 0; head--) {
                            tm.ungetToken();
                        }
                        // For GLOBAL TEMPORARY, one token is read again here; the TABLE branch
                        // pushes it back before SqlGeneric.
                        if (increment == 2) {
                            tm.getToken();
                        }
                        if (t1.getWord().equals("CURSOR")) {
                            if (sqlSet != null) {
                                stats.addItem(sqlSet);
                            }
                            stats.addItem(new SqlDeclareCursor(this, token, pcc, tm, error));
                        } else if (t1.getWord().equals("TABLE")) {
                            if (increment != 2) {
                                // This SqlGeneric is constructed but never added to stats, so
                                // check and getCode skip it; the same holds for the DATABASE and
                                // STATEMENT branches.
                                new SqlGeneric(this, token, block, pcc, tm, error);
                            } else {
                                if (sqlSet != null) {
                                    stats.addItem(sqlSet);
                                }
                                tm.ungetToken();
                                stats.addItem(new SqlGeneric(this, token, block, pcc, tm, error));
                            }                           
                        } else if (t1.getWord().equals("DATABASE")) {
                            new SqlDeclareDatabase(this, token, pcc, tm, error);
                        } else if (t1.getWord().equals("STATEMENT")) {
                            new SqlDeclareCursor(this, token, pcc, tm, error);
                        } else {
                            // A DECLARE whose deciding word is not CURSOR, TABLE, DATABASE or
                            // STATEMENT is an error.
                            throw new UnexpectedTokenException(token, error);
                        }
                        break;
                    case SQL_EXECUTE:
                        if (sqlSet != null) {
                            stats.addItem(sqlSet);
                        }
                        // Only this and the DML parsers receive the FOR name and count.
                        stats.addItem(
                            new SqlExecute(this, token, block, pcc, tm, name, i, error));
                        break;
                    case SQL_FETCH:
                        stats.addItem(new SqlFetch(this, token, block, pcc,tm, name, i, error));
                        break;
                    case SQL_CLOSE:
                        stats.addItem(new SqlClose(this, token, block, pcc, tm, error));
                        break;
                    case SQL_OPEN:
                        stats.addItem(new SqlOpen(this, token, block, pcc, tm, error));
                        break;
                    case SQL_ALTER:
                    case SQL_CREATE:
                    case SQL_DROP:
                    case SQL_GRANT:
                    case SQL_REVOKE:
                    case SQL_TRUNCATE:
                    case SQL_LOCK:
                        if (sqlSet != null) {
                            stats.addItem(sqlSet);
                        }
                        stats.addItem(new SqlGeneric(this, token, block, pcc, tm, error));
                        break;    
                    case SQL_ALLOCATE:
                        stats.addItem(new SqlAllocate(this, token, block, pcc, tm, error));
                        break;
                    case SQL_FREE:
                        stats.addItem(new SqlFree(this, token, block, pcc, tm, error));
                        break;
                    case SQL_DESCRIBE:
                        stats.addItem(new SqlDescribe(this, token, block, pcc, tm, error));
                        break;
                    case SQL_SET:
                        Token t0;
                        // Each non-blank token up to END-EXEC is pushed back and starts another
                        // SqlSet, so a run of assignments becomes several SqlSet entries, all
                        // given the SET keyword token.
                        t0 = tm.getToken();
                        tm.ungetToken();
                        while ((t0 = tm.getToken())!=null && t0.getToknum()!=END_EXEC) {
                            if (t0.getToknum()!=NEW_LINE) {
                                tm.ungetToken();
                                stats.addItem(new SqlSet(this, token, block, pcc, tm, error));
                            }
                        }
                        // Pushes END-EXEC back so the outer loop ends on it.
                        tm.ungetToken();
                        break;
                    case SQL_DELETE:
                        if (sqlSet != null) {
                            stats.addItem(sqlSet);
                        }
                        stats.addItem(
                            new SqlDelete(this, token, block, pcc, tm, name, i, error));
                        break;
                    case SQL_INSERT:
                        if (sqlSet != null) {
                            stats.addItem(sqlSet);
                        }
                        stats.addItem(new SqlInsert(this, token, block, pcc, tm, name, i,error));
                        break;
                    case SQL_SELECT:
                        if (sqlSet != null) {
                            stats.addItem(sqlSet);
                        }
                        stats.addItem(new SqlSelect(this, token, block, pcc, tm, name, i, error, true));
                        break;            
                    case SQL_UPDATE:
                        if (sqlSet != null) {
                            stats.addItem(sqlSet);
                        }
                        stats.addItem(new SqlUpdate(this, token, block, pcc, tm, name, i, error));
                        break;
                    case SQL_CALL:	
                        if (sqlSet != null) {
                            stats.addItem(sqlSet);
                        }
                        // start is non-null here only for the ":var = CALL" form.
                        stats.addItem(
                            new SqlCall(this, token, block, pcc, tm, error, start));
                        break;
                    case SQL_VAR:
                        stats.addItem(new SqlVar(this, token, block, pcc, tm, error));
                        break;
                    default:
                        // Keywords that getSqlToken does not map (code 0) end up here.
                        throw new UnexpectedTokenException(token, error);
                }
            } catch (GeneralErrorException e) {
                while ((tm.getToken()).getToknum() != END_EXEC);
                throw e;
            }
        }
        // Restored only when parsing completes without an error.
        tm.inExecSql = false;
        tm.findConcat = savevcFlag;
    }
	
    private void init(){
        Pcc usePcc;
        // Runs only when pc differs from the one seen last, so consecutive blocks in the same pc
        // add the variables once, while switching back to an earlier pc adds them again.
        if (lastPcc != pc) {
            // The declarations are made against pc when it is a CobolMethod and against pc.parent
            // otherwise, but they are always added to pc.fixedVars.
            if (pc instanceof CobolMethod)
                usePcc = pc;
            else 
                usePcc = pc.parent;
            // ESQL-CURS-HNDL is declared as a handle, then loaded and marked used.
            Token tok = new Token(USERNAME,"ESQL-CURS-HNDL",0,0,tm.getFileName());
            pc.fixedVars.addItem(VariableDeclaration.getHandle(usePcc, tm, tok));
            pc.loadVariable(pc.fixedVars.getLast());
            pc.fixedVars.getLast().setUsed();

            tok = new Token(USERNAME,"ESQL-BIND-IND",0,0,tm.getFileName());
            // ESQL-BIND-IND and ESQL-BIND-TYPE are declared with the default numeric picture.
            pc.fixedVars.addItem(VariableDeclaration.getPicDefaultNum(usePcc, tm,tok, true));
            pc.loadVariable(pc.fixedVars.getLast());
            pc.fixedVars.getLast().setUsed();

            tok = new Token(USERNAME,"ESQL-BIND-TYPE",0,0,tm.getFileName());
            pc.fixedVars.addItem(VariableDeclaration.getPicDefaultNum(usePcc, tm,tok, true));
            pc.loadVariable(pc.fixedVars.getLast());
            pc.fixedVars.getLast().setUsed();

            lastPcc = pc;
        }
    }

    /**
     * Checks each statement in stats in order, then enables SQLJ on pcc when the -sqlj option is
     * given.
     */
    public void check() throws GeneralErrorException {
        for (Verb ve = stats.getFirst(); ve != null;  ve = stats.getNext()) {
            ve.check();
        }
        if (pcc.getOption("-sqlj") != null) pcc.setSqlj();

    }


    /**
     * Concatenates each statement's code in order; the result is empty when the block had no
     * statements or held a WHENEVER, which also suppresses any other statements in the same block.
     */
    public String getCode() {
        StringBuffer gen = new StringBuffer();
        if (!isWhenever) { 
            for (Verb ve = stats.getFirst(); ve != null;  ve = stats.getNext()) {
                gen.append(ve.getCode());
            }
        } 
        return gen.toString();
    }

  
    /**
     * Returns the list itself, so changes made by the caller affect check and getCode.
     */
    public VerbList getStatements() {
        return stats;
    }
  
    /**
     * These read whatever handler the most recent WHENEVER stored on pc, which may come from an
     * earlier block.
     */
    public SqlWhenever getWhenError() {
        return pc.werror;
    }
 
    public SqlWhenever getWhenWarn() {
        return pc.warning;
    }

    public SqlWhenever getWhenNotFound() {
        return pc.notFound;
    }
  
} // END ExecSql
