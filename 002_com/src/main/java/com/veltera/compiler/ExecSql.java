/*
 * Parses one embedded SQL block from the token stream into a list of child statement verbs, then
 * checks them and concatenates their generated code. The constructor first handles optional
 * prefixes: a host-variable-equals-CALL form, an AT connection clause or a default connection, and
 * a handle or row-count clause introduced by token 493. It then sends each statement keyword
 * through getSqlToken to a parser that reads that statement's tokens. A connection-selecting
 * SqlSet is placed ahead of the statements that run against a connection. WHENEVER handlers are
 * recorded on the program object, and init adds three helper variables per program.
 */
package com.veltera.compiler;

import java.util.Hashtable;
import java.util.Locale;

public class ExecSql extends Verb
	implements CobolToken, ErrorsNumbers {

// constants
static final int SQL_INCLUDE      = 10101;
static final int SQL_CONNECT      = 10102;
static final int SQL_DISCONNECT   = 10103;
static final int SQL_WHENEVER     = 10104;
static final int SQL_COMMIT       = 10105;
static final int SQL_ROLLBACK     = 10106;
static final int SQL_PREPARE      = 10107;
static final int SQL_DECLARE      = 10108;
static final int SQL_EXECUTE      = 10109;
static final int SQL_FETCH        = 10110;
static final int SQL_CLOSE        = 10111;
static final int SQL_OPEN         = 10112;
static final int SQL_ALLOCATE     = 10113;
static final int SQL_FREE         = 10114;
static final int SQL_ALTER        = 10115;
static final int SQL_CREATE       = 10116;
static final int SQL_DROP         = 10117;
static final int SQL_GRANT        = 10118;
static final int SQL_REVOKE       = 10119;
static final int SQL_DESCRIBE     = 10120;
static final int SQL_GET          = 10121;
static final int SQL_SET          = 10122;
static final int SQL_DELETE       = 10123;
static final int SQL_INSERT       = 10124;
static final int SQL_SELECT       = 10125;
static final int SQL_UPDATE       = 10126;
static final int SQL_CALL         = 10127;
static final int SQL_PL_EQ        = 10128;
static final int SQL_PL_CAT       = 10129;
static final int SQL_VAR          = 10130;
static final int SQL_DEALLOCATE   = 10131;
static final int SQL_TRUNCATE     = 10132;
static final int SQL_LOCK         = 10133;

static final int SQL_DB2_REGISTER = 10199;

// static
private static Hashtable sqlToken = new Hashtable();
static{
	// Keys are upper-case, matching the upper-casing in getSqlToken; the map is filled once here
	// and only read afterwards.
	sqlToken.put("INCLUDE"   , new Integer(SQL_INCLUDE));
	sqlToken.put("CONNECT"   , new Integer(SQL_CONNECT));
	sqlToken.put("DISCONNECT", new Integer(SQL_DISCONNECT));
	sqlToken.put("WHENEVER"  , new Integer(SQL_WHENEVER));
	sqlToken.put("COMMIT"    , new Integer(SQL_COMMIT));
	sqlToken.put("ROLLBACK"  , new Integer(SQL_ROLLBACK));
	sqlToken.put("PREPARE"   , new Integer(SQL_PREPARE));
	sqlToken.put("DECLARE"   , new Integer(SQL_DECLARE));
	sqlToken.put("EXECUTE"   , new Integer(SQL_EXECUTE));
	sqlToken.put("FETCH"     , new Integer(SQL_FETCH));
	sqlToken.put("CLOSE"     , new Integer(SQL_CLOSE));
	sqlToken.put("OPEN"      , new Integer(SQL_OPEN));
	sqlToken.put("ALTER"     , new Integer(SQL_ALTER));
	sqlToken.put("CREATE"    , new Integer(SQL_CREATE));
	sqlToken.put("DROP"      , new Integer(SQL_DROP));
	sqlToken.put("GRANT"     , new Integer(SQL_GRANT));
	sqlToken.put("REVOKE"    , new Integer(SQL_REVOKE));
	sqlToken.put("ALLOCATE"  , new Integer(SQL_ALLOCATE));
	sqlToken.put("FREE"      , new Integer(SQL_FREE));
	sqlToken.put("DESCRIBE"  , new Integer(SQL_DESCRIBE));
	sqlToken.put("GET"       , new Integer(SQL_GET));
	sqlToken.put("SET"       , new Integer(SQL_SET));
	sqlToken.put("DELETE"    , new Integer(SQL_DELETE));
	sqlToken.put("INSERT"    , new Integer(SQL_INSERT));
	sqlToken.put("SELECT"    , new Integer(SQL_SELECT));
	sqlToken.put("UPDATE"    , new Integer(SQL_UPDATE));
	sqlToken.put("CALL"      , new Integer(SQL_CALL));
	sqlToken.put("VAR"       , new Integer(SQL_VAR));        	
	sqlToken.put("DEALLOCATE", new Integer(SQL_DEALLOCATE));        	
	sqlToken.put("TRUNCATE"  , new Integer(SQL_TRUNCATE));        	
	sqlToken.put("LOCK"      , new Integer(SQL_LOCK));        	
	sqlToken.put("DESCRIBE"  , new Integer(SQL_DESCRIBE));  
}
    /**
     * Upper-cases with Locale.US so the lookup is case-insensitive and does not depend on the
     * default locale; "select" and "Select" both give SQL_SELECT. Unmapped words give 0, which no
     * case label uses, so the constructor's switch throws UnexpectedTokenException for them.
     */
    static int getSqlToken(String word) {
    	Integer sqlTok = (Integer)sqlToken.get(word.toUpperCase(Locale.US)) ;
    	if (sqlTok != null) return sqlTok.intValue() ;
		return 0;
    }

// data member
private final VerbList	stats = new VerbList();
/**
 * Set when the block holds a WHENEVER; getCode then emits nothing for the whole block.
 */
private boolean			isWhenever;
private Pcc pcc;

public ExecSql(Token kWord, Block parent, Pcc pc, TokenManager tm, Errors err) 
		throws GeneralErrorException, EndOfProgramException {
	super(kWord, parent, pc, tm, err);
	// PARSE
	SqlSet sqlSet = null;
	VariableName handle = null;
	int rows = 0;
	this.pcc 	 = pc;
	init();
	tm.inExecSql = true;
	// The marker lets the ':' lookahead be undone; it stays non-null only for the ':host = CALL'
	// form, where it is handed to SqlCall, and is otherwise set to null.
	TokenManager.Marker m 	= tm.getMarker();
	tm.setMarker(m);
	Token word 	= tm.getToken();
	// :host-variable = CALL ...
	if (word.getToknum() == ':') {
		if (VariableName.get(tm, err, pc)==null) {
			throw new UnexpectedTokenException(tm.getToken(), err);
		}
		// Only '=' followed by CALL keeps the tokens read after the host variable; any other shape
		// rewinds to the marker and re-reads the first token as an ordinary statement start.
		if ((word = tm.getToken()).getToknum() == '=') {
			if (!(word = tm.getToken()).getWord().equals("CALL")){
				tm.rewindToMarker(m);
				word = tm.getToken();
				m = null;
			}
		} else {
			tm.rewindToMarker(m);
			word = tm.getToken();
			m = null;
		}
	} else {
		m = null;
	}
	// AT names the connection: a host variable is used as is, otherwise the name becomes a quoted
	// literal with '-' replaced by '_', so AT sales-db gives 'sales_db'.
	if (word.getWord().equals("AT")) {
		word = tm.getToken();
		if (word.getToknum() == ':') {
			VariableName vn = VariableName.get(tm, err, pc);
			if (vn == null) {
				throw new UnexpectedTokenException(tm.getToken(), err);
			}
			sqlSet = new SqlSet(this, word, vn, parent, pc, tm, err);
			word   = tm.getToken();
		} else {
			Token neww = new Token(word);
			neww.setToknum(10001);
			neww.setWord("'" + word.getWord().replace('-', '_') + "'");
			sqlSet = new SqlSet(this, neww, null, parent, pc, tm, err);			
			word   = tm.getToken();
		}			
	} else if (pc.inProcedure && pc.getOption("-xsqlc")!=null ||
			   !(pc.getOption("-xsqlc")!=null) && pc.hasAnySqlDatabase()) {
        // Without AT, a 'DEFAULT' connection literal is used; since && binds tighter than ||, the
        // test is (in procedure with -xsqlc) or (no -xsqlc and the program has an SQL database).
        Token neww = new Token(word);
        neww.setToknum(10001);
        neww.setWord("'DEFAULT'");             
        sqlSet = new SqlSet(this, neww, null, parent, pc, tm, err);             
	}
	
	// Token 493 must be followed by a host variable, kept as handle, or an integer literal, kept
	// as rows; Integer.parseInt throws NumberFormatException for a literal outside int range.
	if (word.getToknum() == 493) {
		word = tm.getToken();
		if (word.getToknum() == ':') {
			if ((handle = VariableName.get(tm, err, pc))==null) {
				throw new UnexpectedTokenException(tm.getToken(), err);
			}
			word = tm.getToken();
		} else if (word.getToknum() == 10002) {
			rows = Integer.parseInt(word.getWord());
			word = tm.getToken();			
		} else {
			throw new UnexpectedTokenException(tm.getToken(), err);
		}
	}

	// BEGIN and END blocks are skipped up to token 431; the unget below then pushes that
	// terminator back, so the statement loop ends at once.
	if (word.getWord().equals("BEGIN") || word.getWord().equals("END")) { 
			while ((word = tm.getToken()).getToknum() != 431) {};
	}
	
	// On the normal path this pushes back the first statement keyword already read, so the loop
	// starts from it.
	tm.ungetToken();
	while ((word = tm.getToken()).getToknum() != 431) {
		if (word.getToknum()==10021)
		{
			continue;
		}
		try {
			int sqlTok = getSqlToken(word.getWord());
			// With no parent block only DECLARE and VAR are accepted; anything else raises error
			// 136.
			if (parent == null && sqlTok != SQL_DECLARE && sqlTok != SQL_VAR) {
				throw new GeneralErrorException(136, 4, word,
						word.getWord(), err);
			}
			// A handle or row count is accepted only before FETCH, DELETE, EXECUTE, INSERT, SELECT
			// or UPDATE, the parsers that receive handle and rows; any other keyword raises error
			// 115.
			if ((getSqlToken(word.getWord()) != SQL_FETCH &&
				 getSqlToken(word.getWord()) != SQL_DELETE &&
				 getSqlToken(word.getWord()) != SQL_EXECUTE &&
				 getSqlToken(word.getWord()) != SQL_INSERT &&
				 getSqlToken(word.getWord()) != SQL_SELECT &&
				 getSqlToken(word.getWord()) != SQL_UPDATE) &&
					(handle != null || rows != 0)) {
				throw new GeneralErrorException(115, 4, word, "FOR in " + word.getWord(), err);
			} 
			switch(getSqlToken(word.getWord())) {
					// No statement is added for INCLUDE or DEALLOCATE; their tokens up to the
					// terminator are discarded.
					case SQL_INCLUDE:
					case SQL_DEALLOCATE:
						while ((word = tm.getToken()).getToknum() != 431) {}
						tm.ungetToken();
						break;
					case SQL_CONNECT:
						stats.addItem(new SqlConnect(
							this, word, parent, pc, tm, err));
						break;
					case SQL_DISCONNECT:
						stats.addItem(new SqlDisconnect(
							this, word, parent, pc, tm, err));
						break;
					case SQL_WHENEVER:
						isWhenever = true;
						SqlWhenever whenever = new SqlWhenever(
							this, word, parent, pc, tm, err);
						stats.addItem(whenever);
						// The handler is stored on pcc as the warning, not-found or error handler,
						// replacing an earlier one of the same kind.
						if (whenever.isWarning())
							pcc.warning = whenever;
						else if (whenever.isNotFound()) {
							pcc.notFound = whenever;
						} else 
							pcc.werror = whenever;
						break;
					case SQL_COMMIT:
						// When a connection SqlSet exists it goes into stats just ahead of the
						// statement, so its code is emitted first; later cases repeat this
						// pattern.
						if (sqlSet != null) stats.addItem(sqlSet);
						stats.addItem(new SqlCommit(
							this, word, parent, pc, tm, err));
						break;
					case SQL_ROLLBACK:
						if (sqlSet != null) stats.addItem(sqlSet);
						stats.addItem(new SqlRollback(
							this, word, parent, pc, tm, err));
						break;
					case SQL_PREPARE:
						stats.addItem(new SqlPrepare(
							this, word, parent, pc, tm, err));
						break;
					case SQL_DECLARE:
						// DECLARE is scanned ahead: count tallies every token read, including
						// those numbered 10021, so all of them can be pushed back, and globalCount
						// reaches 2 for GLOBAL followed by TEMPORARY.
						Token declare = word;
						int globalCount = 0;
						int count = 0;
						count++;
						while((word = tm.getToken())!=null){
							if(word.getToknum()==10021)
							{
							count++;
							}
							else {
									break;
								}
						}
				        if (word.getWord().equals("GLOBAL")) globalCount++;
						count++;			 
						while((word = tm.getToken())!=null){
							if(word.getToknum()==10021)
							{
								count++;
							}
							else {
								break;
							}
						}
						// A '.' after the first name marks a qualified name, so the name after the
						// dot and the token after it are read too.
						if(word.getWord().equals("."))
						{
							int count1 = 0;
							count1++;
							count++;			 
							while((word = tm.getToken())!=null){
								if(word.getToknum()==10021)
								{
									count++;
								}
								else {
									break;
								}
							}
							count++;
							while((word = tm.getToken())!=null){
								if(word.getToknum()==10021)
								{
									count++;
								}
								else {
									break;
								}
							}
						}
						else if(word.getWord().equals("TEMPORARY"))
						{
							// With GLOBAL before it, TEMPORARY brings globalCount to 2.
							globalCount++;
							count++;			 
							while((word = tm.getToken())!=null){
								if(word.getToknum()==10021)
								{
									count++;
								}
								else {
									break;
								}
							}
						}
						// Optional SENSITIVE, INSENSITIVE and SCROLL words are stepped over, so
						// word ends on the kind of object declared.
						if (word.getWord().equals("SENSITIVE") || word.getWord().equals("INSENSITIVE")) {
							count++;
							while((word = tm.getToken())!=null){
								if(word.getToknum()==10021)
								{
									count++;
								}
								else {
									break;
								}
							}
						}
                        if (word.getWord().equals("SCROLL")) {
                            count++;
                            while ((word = tm.getToken()) != null) {
                                if (word.getToknum() == 10021) {
                                    count++;
                                } else {
                                    break;
                                }
                            }
                        }


						// Pushing back count tokens returns the stream to the token after DECLARE
						// while word keeps the kind that was looked ahead. Example: DECLARE c1
						// CURSOR reads c1 and CURSOR, count is 2, both go back and word is CURSOR.
						for(;count>0;count--)
						{
							tm.ungetToken();
						}
						
						// For GLOBAL TEMPORARY the GLOBAL token is read again; in the TABLE branch
						// the unget before SqlGeneric puts it back.
						if(globalCount == 2) tm.getToken();
						
				        if (word.getWord().equals("CURSOR")) {
				        	if (sqlSet != null) stats.addItem(sqlSet);
							stats.addItem(new SqlDeclareCursor(
						     this, declare, pc, tm, err));
				        } else if (word.getWord().equals("TABLE")) {
				        	if (globalCount == 2) {
				        		// GLOBAL TEMPORARY TABLE
				        		if (sqlSet != null) stats.addItem(sqlSet);
				        		tm.ungetToken();
				    			stats.addItem(new SqlGeneric(
							     this, declare, parent, pc, tm, err));
				        	} else {
				        		// A plain DECLARE TABLE, DATABASE or STATEMENT is parsed to use up
				        		// its tokens, but the result is not added to stats, so it yields
				        		// no code.
				        		new SqlGeneric(
								     this, declare, parent, pc, tm, err);
				        	}
				        } else if (word.getWord().equals("DATABASE")) {
							new SqlDeclareDatabase(
							 this, declare, pc, tm, err);     
				        } else if (word.getWord().equals("STATEMENT")) {
							new SqlDeclareCursor(
						     this, declare, pc, tm, err);     
				        } else {
				         	throw new UnexpectedTokenException(declare, err);
				        }
						break;
					case SQL_EXECUTE:
						if (sqlSet != null) stats.addItem(sqlSet);
						stats.addItem(new SqlExecute(
							this, word, parent, pc, tm, handle, rows, err));
						break;
					case SQL_FETCH:
						stats.addItem(new SqlFetch(
							this, word, parent, pc, tm, handle, rows, err));
						break;
					case SQL_CLOSE:
						stats.addItem(new SqlClose(
							this, word, parent, pc, tm, err));
						break;
					case SQL_OPEN:
						stats.addItem(new SqlOpen(
							this, word, parent, pc, tm, err));
						break;
					case SQL_ALLOCATE:
						stats.addItem(new SqlAllocate(
							this, word, parent, pc, tm, err));
						break;
					case SQL_FREE:
						stats.addItem(new SqlFree(
							this, word, parent, pc, tm, err));
						break;
					case SQL_ALTER:
					case SQL_CREATE:
					case SQL_DROP:
					case SQL_GRANT:
					case SQL_REVOKE:
					case SQL_TRUNCATE:
					case SQL_LOCK:
						if (sqlSet != null) stats.addItem(sqlSet);
						stats.addItem(new SqlGeneric(
							this, word, parent, pc, tm, err));
						break;
					case SQL_DESCRIBE:
						stats.addItem(new SqlDescribe(this, word, parent, pc, tm, err));
						break;
					case SQL_GET:
						// GET adds nothing; its text is consumed and the terminator is pushed back
						// for the outer loop.
						while ((word = tm.getToken()).getToknum() != 431) {}
						tm.ungetToken();
						break;
					case SQL_SET:
					    // The read-and-unget pair leaves the stream where it was.
					    tm.getToken();
					    tm.ungetToken();					    
					    Token next;
						// Each token not numbered 10021 starts one assignment: it is pushed back
						// and a SqlSet parses from it. The final unget returns the terminator to
						// the outer loop.
						while ((next = tm.getToken()) != null && next.getToknum() != 431 ) {
							if( next.getToknum()!=10021){
								tm.ungetToken();
								stats.addItem(new SqlSet(
								this, word, parent, pc, tm, err));
							}
						}
						tm.ungetToken();					    
						break;
					case SQL_DELETE:	
						if (sqlSet != null) stats.addItem(sqlSet);
						stats.addItem(new SqlDelete(
							this, word, parent, pc, tm, handle, rows, err));
						break;
					case SQL_INSERT:	
						if (sqlSet != null) stats.addItem(sqlSet);
						stats.addItem(new SqlInsert(
							this, word, parent, pc, tm, handle, rows, err));
						break;
					case SQL_SELECT:
						if (sqlSet != null) stats.addItem(sqlSet);
						stats.addItem(new SqlSelect(
							this, word, parent, pc, tm, handle, 
							rows, err, true));
						break;
					case SQL_UPDATE:
						if (sqlSet != null) stats.addItem(sqlSet);
						stats.addItem(new SqlUpdate(
							this, word, parent, pc, tm, handle, 
							rows, err));
						break;
					case SQL_CALL:
						if (sqlSet != null) stats.addItem(sqlSet);
						// The marker is non-null only for the ':host = CALL' form.
						stats.addItem(new SqlCall(
							this, word, parent, pc, tm, err, m));
						break;
					case SQL_VAR:
						stats.addItem(new SqlVar(
								this, word, parent, pc, tm, err));
						break;
					default:
						throw new UnexpectedTokenException(word, err);
			}
	    } catch (GeneralErrorException ee) {
			// On a parse error, the rest of the block up to the terminator is consumed before
			// rethrowing, so the stream ends past this block.
			while ((word = tm.getToken()).getToknum() != 431) {}
			throw ee;
	    }
	}
	tm.inExecSql = false;
}
	// Adds the ESQL helper variables to the program, once per program
	private void init() {
		// lastPcc is static and holds only the most recent pc. Blocks of one pc skip this test
		// after the first, but returning to a pc after another pc would pass it again.
		if (lastPcc != this.pc) {
			// The declarations belong to pc when it is a CobolMethod and to its parent otherwise;
			// each one is added to fixedVars, loaded and marked used.
			final Pcc p;
			if (this.pc instanceof CobolMethod) {
				p = this.pc;
			} else {
				p = this.pc.parent;
			}
			// ESQL-CURS-HNDL label
			Token tok = new Token(10009, "ESQL-CURS-HNDL", 0, 0, tm.getFileName());
			VariableDeclaration var;
			this.pc.fixedVars.addItem(var = VariableDeclaration.getHandle(
					p, tm, tok));
			this.pc.loadVariable(var);
			var.setUsed();
			// ESQL-BIND-IND label
			tok = new Token(10009, "ESQL-BIND-IND", 0, 0, tm.getFileName());
			this.pc.fixedVars.addItem(var = VariableDeclaration.getPicDefaultNum(p,
					tm, tok, true));
			this.pc.loadVariable(var);
			var.setUsed();
			// ESQL-BIND-TYPE label
			tok = new Token(10009, "ESQL-BIND-TYPE", 0, 0, tm.getFileName());
			this.pc.fixedVars.addItem(var = VariableDeclaration.getPicDefaultNum(p,
					tm, tok, true));
			this.pc.loadVariable(var);
			var.setUsed();
			lastPcc = this.pc;
		}
	}
	/**
	 * Static, so it is shared by all ExecSql instances.
	 */
	static private Pcc lastPcc;

/**
 * Checks each child in order, then switches the program to SQLJ when the -sqlj option is set; an
 * exception from a child ends the walk first.
 */
public void check()
  	throws GeneralErrorException {
	for (Verb v = stats.getFirst(); v != null; v = stats.getNext()) {
		v.check();
	}
	
    if (( pcc.getOption("-sqlj")) != null) pcc.setSqlj();
}
/**
 * Concatenates child code in stats order; the result is empty for a WHENEVER block or one with no
 * statements.
 */
public String getCode() {
	StringBuffer code = new StringBuffer();
	if (!isWhenever)
		for (Verb v = stats.getFirst(); v != null; v = stats.getNext()) {
			code.append(v.getCode());
		}
	return code.toString();
}
/**
 * Returns the live list, not a copy.
 */
public VerbList getStatements() {
	return stats;
}
/**
 * These three return the WHENEVER handlers currently held by pc.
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
}
