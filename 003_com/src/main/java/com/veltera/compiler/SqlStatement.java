/*
 * Parses the body of an embedded SQL statement token by token and turns it into Java code that
 * calls the Esql runtime or, in SQLJ mode, into #sql clauses. Subclasses read tokens through
 * getSqlToken, which rewrites identifiers, string literals and comments and tracks the enclosing
 * DB2 function call, and they append tokens to the shared query buffer with addToken. The methods
 * where, into, value and getHostVariable replace each :host variable with a placeholder and push
 * it and its indicator (or null) onto two parallel vectors that must stay the same length. Code
 * generation comes after parsing: getCodeGeneric emits a declare call, one SET_PARAM per input,
 * one BIND_COL per output, an optional EXECUTE and the WHENEVER code taken at construction, while
 * getSqljCodeGeneric wraps a #sql clause in a try block that fills the SQLCA from any
 * SQLException. The parsing state in prevTok, operFunc, curFunc and numPar belongs to the instance
 * and changes with every token read or pushed back.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;

import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Handle SQL statments
 */
public abstract class SqlStatement
      extends Verb
      implements CobolToken, ErrorsNumbers {

	/**
	 * Values a caller can pass as withHold to getCodeGeneric, which writes the number as a quoted
	 * string into the generated declare call; the shorter getCodeGeneric overloads pass 0, which
	 * is neither of these.
	 */
	public static final int OP_WITH_HOLD = 1;
	public static final int OP_WITH_NO_HOLD = 2;

	/*
	 * In generated code MAX_LINES fixed variables are managed in a Java
	 * instruction (chunk)
	 */
	public final int MAX_LINES = Config.getIntProperty(".compiler.max_hostvars", 700);
	/**
	 * Set in the constructor when the -csdb2 option is given or the .compiler.esql.db2 property is
	 * true; it turns on DB2 function tracking in getSqlToken and getHostVariable and the CAST
	 * wrapping of placeholders.
	 */
	public final boolean db2Esql; // Is a -cs=DB2 compilation?
	/**
	 * Set from the -xsqljdb2 option alone, independently of db2Esql; the binary result-set code in
	 * bindSqljVars and setSqljParams is generated only when both flags are true.
	 */
	public final boolean db2Sqljbin; // Is a -cs=DB2 -xsqljdb2 compilation?

	// Dichiarazioni variabili per SQLCA
	public final VariableName sqlca, sqlcode, sqlerrd;

	/**
	 * SQL statement text
	 */
	private StringBuffer query = new StringBuffer();
	/**
	 * Text of the last word token appended by addToken; value uses it with -xsqlrt to rewrite a
	 * trailing column= as RTRIM(column)=.
	 */
	private String lastWord;

	/**
	 * cursor handle variable
	 */
	protected VariableName cursHndl;
	/**
	 * name of variable contains the cursor binding type
	 */
	protected VariableName bindType;
	/**
	 * Literal 0 shared by all instances; getBindIndCode turns it into code, and it is passed as
	 * the indicator argument of a SET_PARAM or BIND_COL call when a host variable has no
	 * indicator.
	 */
	private static final Token bindInd = new Token(INT_LITERAL, "0", 0, 0, "");
	/**
	 * FOR clause of the statement: when forVal is nonzero or forVar is set, startForClause emits a
	 * loop over j$j$j and each unsubscripted array host variable is addressed with .at(j$j$j) in
	 * the generated calls.
	 */
	protected VariableName forVar;
	/**
	 * Fixed FOR row count, 0 meaning none; getHostVariable called with used set lowers it to the
	 * variable's occurrence count when it is 0 or larger than that count and no forVar is set.
	 */
	protected int forVal = 0;
	/**
	 * Cursor name; when set, createCursHndl declares a dedicated handle named ESQL-HNDL- followed
	 * by it, and createVars then does not fall back to the shared ESQL-CURS-HNDL.
	 */
	protected String curName;

	/**
	 * Set when getSqlToken meets an opening parenthesis right after a known DB2 function name,
	 * cleared when numPar falls back to 0; getHostVariable takes the host variable's SQL type from
	 * it first.
	 */
	protected String curFunc = null; // name of current function
	/**
	 * Function name kept after its closing parenthesis so an arithmetic expression such as DAYS(X)
	 * - :V still types :V; getSqlToken clears it when a non-operator token follows, and moves it
	 * to saveFunc on AND, BETWEEN or OR.
	 */
	protected String operFunc = null; // name of current operand
	/**
	 * Copy of operFunc taken when AND, BETWEEN or OR is read; pushing that word back through
	 * ungetAllSqlToken or ungetSqlToken restores operFunc from it.
	 */
	protected String saveFunc = null; // last saved operand
	/**
	 * Name token of the most recent DB2 function call; with parOpen and parClose it lets
	 * getHostVariable type a host variable lying between that call's parentheses after curFunc has
	 * been cleared.
	 */
	protected Token oldFunc = null; // last DB2 function token
	protected Token parOpen = null; // open parenthesis of the last DB2 function
	protected Token parClose = null; // close parenthesis of the last DB2 function
	protected Token prevTok = null; // token;
	protected Token prevRealTok = null; // last with/without SPACE
	/**
	 * Parenthesis depth inside the current DB2 function call: 1 at its opening parenthesis, raised
	 * and lowered by nested ones; reaching 0 ends the call.
	 */
	protected int numPar = 0; // number of parentesis
	/**
	 * First host variable read at depth 1 inside TIMESTAMP(...); when a second non-numeric one
	 * closes the call, this one is retyped DATE and the second TIME.
	 */
	private VariableName firstFuncParDB2; // first function parameter. For DB2.

	/**
	 * Enclosing EXEC SQL context; the constructor copies its current WHENEVER error, warning and
	 * not-found settings.
	 */
	protected final ExecSql exec;
	protected final boolean sqlj; // if jdbc/sqlj flag is on
	/**
	 * When false the SQLCA names are not created, so sqlca, sqlcode and sqlerrd stay null, and
	 * into does not take the SQLJ host variable path.
	 */
	protected final boolean checkVars; // if host vars must checked
	/**
	 * True when -xnocghv is given or -cghv is absent, so by default group host variables are
	 * passed whole; splitChildren returns null while it is set.
	 */
	protected final boolean optionXNOCGHV; // if host var cannot be group
	/**
	 * From -xlvnull: setParams then emits a run-time test that sets the indicator to -1 when a
	 * numeric input host variable holds low values.
	 */
	protected final boolean optionXLVNULL; // if numeric host vars with low values are sent as NULL
	/**
	 * True only when optionCP is true and -d64 is also given.
	 */
	protected final boolean optionD64; // if -d64 must be used
	/**
	 * True when -cp or -xms is given.
	 */
	protected final boolean optionCP; // if host vars are handle by -cp option
	/**
	 * WHENEVER actions captured from exec in the constructor; addWhenever appends their code after
	 * the statement in the order warning, not found, error.
	 */
	private SqlWhenever whenError,
	      whenWarn,
	      whenNotFound;

	protected TokenManager tm;
	/**
	 * Starts equal to sqlj and selects the SQLJ path in getCodeGeneric, value, where and
	 * addTokenQuestionMark; it is public, so code outside this class can change it per statement.
	 */
	public boolean isSqljStat; // if it's a SQLJ statements

	/**
	 * Prefixes of the Java names buildSQLJToken gives host variables: sqlj$h$ for results, sqlj$p$
	 * for parameters.
	 */
	public static final String SQLJ_HV_PREF = "sqlj$h$";
	public static final String SQLJ_HP_PREF = "sqlj$p$";

	public static Vector sqlDescribeOracle = new Vector<>();
	/**
	 * Parser over the token list the token manager held under the key SQL, taken by the
	 * constructor; it stays null when there is none.
	 */
	public EsqParser sqlExtraInfo;

	// Array of SQL datatypes

	public static final Hashtable sqlTypes = new Hashtable() {
		{
			// Maps SQL type names to java.sql.Types codes; INT and INTEGER both map to
			// Types.INTEGER, so only INTEGER comes back through sqlTypesCast.
			put("ARRAY", Integer.valueOf(Types.ARRAY) );
			put("BIGINT", Integer.valueOf(Types.BIGINT) );
			put("BINARY", Integer.valueOf(Types.BINARY) );
			put("BIT", Integer.valueOf(Types.BIT) );
			put("BLOB", Integer.valueOf(Types.BLOB) );
			put("BOOLEAN", Integer.valueOf(Types.BOOLEAN) );
			put("CHAR", Integer.valueOf(Types.CHAR) );
			put("CLOB", Integer.valueOf(Types.CLOB) );
			put("DATALINK", Integer.valueOf(Types.DATALINK) );
			put("DATE", Integer.valueOf(Types.DATE) );
			put("DECIMAL", Integer.valueOf(Types.DECIMAL) );
			put("DATE", Integer.valueOf(Types.DATE) );
			put("DISTINCT", Integer.valueOf(Types.DISTINCT) );
			put("DOUBLE", Integer.valueOf(Types.DOUBLE) );
			put("FLOAT", Integer.valueOf(Types.FLOAT) );
			put("INTEGER", Integer.valueOf(Types.INTEGER) );
			put("INT", Integer.valueOf(Types.INTEGER) );
			put("JAVA_OBJECT", Integer.valueOf(Types.JAVA_OBJECT) );
			put("LONGVARCHAR", Integer.valueOf(Types.LONGVARCHAR) );
			put("LONGVARBINARY", Integer.valueOf(Types.LONGVARBINARY) );
			put("NCHAR", Integer.valueOf(Types.NCHAR) );
			put("NCLOB", Integer.valueOf(Types.NCLOB) );
			put("NULL", Integer.valueOf(Types.NULL) );
			put("NUMERIC", Integer.valueOf(Types.NUMERIC) );
			put("OTHER", Integer.valueOf(Types.OTHER) );
			put("REAL", Integer.valueOf(Types.REAL) );
			put("REF", Integer.valueOf(Types.REF) );
			put("ROWID", Integer.valueOf(Types.ROWID) );
			put("SMALLINT", Integer.valueOf(Types.SMALLINT) );
			put("SQLXML", Integer.valueOf(Types.SQLXML) );
			put("STRUCT", Integer.valueOf(Types.STRUCT) );
			put("TIME", Integer.valueOf(Types.TIME) );
			put("TIMESTAMP", Integer.valueOf(Types.TIMESTAMP) );
			put("TINYINT", Integer.valueOf(Types.TINYINT) );
			put("VARBINARY", Integer.valueOf(Types.VARBINARY) );
			put("VARCHAR", Integer.valueOf(Types.VARCHAR) );
		}
	};

	/**
	 * Reverse of sqlTypes, from a Types code to the type name written in generated CAST(? AS name)
	 * text; contains() on this table tests the names, which is how getHostVariable and isTypeCast
	 * recognize a type word.
	 */
	public static final Hashtable sqlTypesCast = new Hashtable() {
		{
			put(Integer.valueOf(Types.ARRAY), "ARRAY");
			put(Integer.valueOf(Types.BIGINT), "BIGINT");
			put(Integer.valueOf(Types.BINARY), "BINARY");
			put(Integer.valueOf(Types.BIT), "BIT");
			put(Integer.valueOf(Types.BLOB), "BLOB");
			put(Integer.valueOf(Types.BOOLEAN), "BOOLEAN");
			put(Integer.valueOf(Types.CHAR), "CHAR");
			put(Integer.valueOf(Types.CLOB), "CLOB");
			put(Integer.valueOf(Types.DATALINK), "DATALINK");
			put(Integer.valueOf(Types.DATE), "DATE");
			put(Integer.valueOf(Types.DECIMAL), "DECIMAL");
			put(Integer.valueOf(Types.DISTINCT), "DISTINCT");
			put(Integer.valueOf(Types.DOUBLE), "DOUBLE");
			put(Integer.valueOf(Types.FLOAT), "FLOAT");
			put(Integer.valueOf(Types.INTEGER), "INTEGER");
			put(Integer.valueOf(Types.JAVA_OBJECT), "JAVA_OBJECT");
			put(Integer.valueOf(Types.LONGVARCHAR), "LONGVARCHAR");
			put(Integer.valueOf(Types.LONGVARBINARY), "LONGVARBINARY");
			put(Integer.valueOf(Types.NCHAR), "NCHAR");
			put(Integer.valueOf(Types.NCLOB), "NCLOB");
			put(Integer.valueOf(Types.NULL), "NULL");
			put(Integer.valueOf(Types.NUMERIC), "NUMERIC");
			put(Integer.valueOf(Types.OTHER), "OTHER");
			put(Integer.valueOf(Types.REAL), "REAL");
			put(Integer.valueOf(Types.REF), "REF");
			put(Integer.valueOf(Types.ROWID), "ROWID");
			put(Integer.valueOf(Types.SMALLINT), "SMALLINT");
			put(Integer.valueOf(Types.SQLXML), "SQLXML");
			put(Integer.valueOf(Types.STRUCT), "STRUCT");
			put(Integer.valueOf(Types.TIME), "TIME");
			put(Integer.valueOf(Types.TIMESTAMP), "TIMESTAMP");
			put(Integer.valueOf(Types.TINYINT), "TINYINT");
			put(Integer.valueOf(Types.VARBINARY), "VARBINARY");
			put(Integer.valueOf(Types.VARCHAR), "VARCHAR");
			// Two further integer codes, not named through Types here, map to MONTHS and HOURS, so
			// those words also count as type words for contains().
			put(2013, "MONTHS");
			put(2014, "HOURS");
		}
	};

	// DB2 functions and the SQL type of their arguments
	public static final Hashtable db2Functions = new Hashtable() {
		{
			// Each value is an int array whose first element is the SQL type given to a host
			// variable used inside or right after a call of that function; a
			// .compiler.esql.db2.fun.<name> property adds functions and, when present, its integer
			// value is used instead of this table.
			put("ADD_DAYS", new int[] {Types.DATE});
			put("ADD_HOURS", new int[] {Types.TIMESTAMP});
			put("ADD_MINUTES", new int[] {Types.TIMESTAMP});
			put("ADD_MONTHS", new int[] {Types.DATE});
			put("ADD_SECONDS", new int[] {Types.TIMESTAMP});
			put("ADD_YEARS", new int[] {Types.DATE});
			put("AGE", new int[] {Types.TIMESTAMP});
			put("DATE_PART", new int[] {Types.DATE});
			put("DATE_TRUNC", new int[] {Types.TIMESTAMP});
			put("DAYNAME", new int[] {Types.TIMESTAMP});
			put("DAYOFMONTH", new int[] {Types.DATE});
			put("DAYOFWEEK", new int[] {Types.DATE});
			put("DAYOFWEEK_ISO", new int[] {Types.DATE});
			put("DAYOFYEAR", new int[] {Types.DATE});
			put("DAYS", new int[] {Types.DATE});
			put("DAYS_BETWEEN", new int[] {Types.DATE});
			put("DAYS_TO_END_OF_MONTH", new int[] {Types.DATE});
			put("DATE", new int[] {Types.DATE});
			put("DECIMAL", new int[] {Types.DECIMAL});
			put("EXTRACT", new int[] {Types.DATE});
			put("FIRST_DAY", new int[] {Types.DATE});
			put("FROM_UTC_TIMESTAMP", new int[] {Types.TIMESTAMP});
			put("HOUR", new int[] {Types.TIME});
			put("HOURS_BETWEEN", new int[] {Types.TIME});
			put("INT", new int[] {Types.INTEGER});
			put("INTEGER", new int[] {Types.INTEGER});
			put("JULIAN_DATE", new int[] {Types.DATE});
			put("MICROSECOND", new int[] {Types.TIME});
			put("MIDNIGHT_SECONDS", new int[] {Types.TIME});
			put("MINUTE", new int[] {Types.TIME});
			put("MINUTES_BETWEEN", new int[] {Types.TIME});
			put("MONTH", new int[] {Types.DATE});
			put("MONTHNAME", new int[] {Types.DATE});
			put("MONTHS_BETWEEN", new int[] {Types.DATE});
			put("NEXT_DAY", new int[] {Types.DATE});
			put("NEXT_MONTH", new int[] {Types.DATE});
			put("NEXT_QUARTER", new int[] {Types.DATE});
			put("NEXT_WEEK", new int[] {Types.DATE});
			put("NEXT_YEAR", new int[] {Types.DATE});
			put("QUARTER", new int[] {Types.DATE});
			put("ROUND", new int[] {Types.DATE});
			put("ROUND_TIMESTAMP", new int[] {Types.TIMESTAMP});
			put("SECOND", new int[] {Types.TIME});
			put("SECONDS_BETWEEN", new int[] {Types.TIME});
			put("THIS_MONTH", new int[] {Types.DATE});
			put("THIS_QUARTER", new int[] {Types.DATE});
			put("THIS_WEEK", new int[] {Types.DATE});
			put("THIS_YEAR", new int[] {Types.DATE});
			put("TIME", new int[] {Types.TIME});
			put("TIMESTAMP", new int[] {Types.TIMESTAMP});
			put("TIMESTAMP_FORMAT", new int[] {Types.TIMESTAMP});
			put("TIMESTAMP_ISO", new int[] {Types.TIMESTAMP});
			put("TIMESTAMPDIFF", new int[] {Types.TIMESTAMP});
			put("TIMEZONE", new int[] {Types.DATE});
			put("TO_CHAR", new int[] {Types.TIMESTAMP});
			put("VARCHAR_FORMAT", new int[] {Types.TIMESTAMP});
			put("WEEK", new int[] {Types.DATE});
			put("WEEK_ISO", new int[] {Types.DATE});
			put("WEEKS_BETWEEN", new int[] {Types.DATE});
			put("YEAR", new int[] {Types.DATE});
			put("YEARS_BETWEEN", new int[] {Types.DATE});
			put("YMD_BETWEEN", new int[] {Types.DATE});
		}
	};

	// DB2 special registers and their keywords
	public static final Hashtable db2Registers = new Hashtable() {
		{
			// Keys are a register's first word, or words joined by +; each array lists the
			// register's words in order, and in value an entry starting with @ may be absent while
			// any other entry that does not match raises E_UNEXPECTED_TOKEN.
			put("ACCELERATOR", new String[] {"ACCELERATOR"});
			put("APPLICATION", new String[] {"APPLICATION", "COMPATIBILITY"});
			put("APPLICATION+ENCODING", new String[] {"APPLICATION", "ENCODING", "SCHEME"});
			put("CLIENT_ACCTNG", new String[] {"CLIENT_ACCTNG"});
			put("CLIENT_APPLNAME", new String[] {"CLIENT_APPLNAME"});
			put("CLIENT_CORR_TOKEN", new String[] {"CLIENT_CORR_TOKEN"});
			put("CLIENT_USERID", new String[] {"CLIENT_USERID"});
			put("CLIENT_WRKSTNAME", new String[] {"CLIENT_WRKSTNAME"});
			put("DATE", new String[] {"DATE"});
			put("DATE+BETWEEN", new String[] {"DATE", "BETWEEN", "##username", "AND", "##username"});
			put("DEBUG", new String[] {"DEBUG", "MODE"});
			put("DECFLOAT", new String[] {"DECFLOAT", "ROUNDING", "MODE"});
			put("EXPLAIN", new String[] {"EXPLAIN", "MODE"});
			put("GET_ACCEL_ARCHIVE", new String[] {"GET_ACCEL_ARCHIVE"});
			put("LC_TYPE", new String[] {"LC_TYPE"});
			put("LOCALE", new String[] {"LOCALE", "LC_TYPE"});
			put("MAINTEINED", new String[] {"MANTEINED", "TABLE", "@TYPES", "@FOR", "@OPTIMIZATION"});
			put("MEMBER", new String[] {"MEMBER"});
			put("OPTIMIZATION", new String[] {"OPTIMIZATION", "HINT"});
			put("PACKAGE", new String[] {"PACKAGE", "PATH"});
			put("PACKAGESET", new String[] {"PACKAGESET"});
			put("PATH", new String[] {"PATH"});
			put("PRECISION", new String[] {"PRECISION"});
			put("QUERY", new String[] {"QUERY", "ACCELERATION", "WAITFORDATA"});
			put("REFRESH", new String[] {"REFRESH", "AGE"});
			put("ROUTINE", new String[] {"ROUTINE", "VERSION"});
			put("RULES", new String[] {"RULES"});
			put("SCHEMA", new String[] {"SCHEMA"});
			put("SERVER", new String[] {"SERVER"});
			put("SQLID", new String[] {"SQLID"});
			put("TEMPORAL_BUSINESS_TIME", new String[] {"TEMPORAL_BUSINESS_TIME"});
			put("TEMPORAL_SYSTEM_TIME", new String[] {"TEMPORAL_SYSTEM_TIME"});
			put("TIME", new String[] {"TIME"});
			put("TIME+ZONE", new String[] {"TIME", "ZONE"});
			put("TIMESTAMP", new String[] {"TIMESTAMP", "@(", "@##num", "@)", "@WITH/WITHOUT", "@TIME", "@ZONE"}); 
			put("ENCRYPTION", new String[] {"ENCRYPTION", "PASSWORD"});
			put("SESSION", new String[] {"SESSION", "TIMEZONE"});
			put("SESSION_USER", new String[] {"SESSION_USER"});
			put("USER", new String[] {"USER"});
		}
	};

	/**
	 * Constructor for SqlStatement
	 * 
	 * @param exec
	 * @param keyWord
	 * @param parent
	 * @param pcc
	 * @param tm
	 * @param error
	 */
	public SqlStatement(ExecSql exec, Token keyWord, Block parent, Pcc pcc, TokenManager tm, Errors error)
	      throws GeneralErrorException, EndOfProgramException {
		// Plain statement: no FOR clause, host variables checked.
		this(exec, keyWord, parent, pcc, tm, null, 0, error, true);
	}

	public SqlStatement(ExecSql exec, Token keyWord, Block parent, Pcc pcc, TokenManager tm, VariableName forVar, int forVal, Errors error)
	      throws GeneralErrorException, EndOfProgramException {
		// Statement with a FOR clause given as a variable or as a fixed count; host variables
		// checked.
		this(exec, keyWord, parent, pcc, tm, forVar, forVal, error, true);
	}

	public SqlStatement(ExecSql exec, Token keyWord, Block parent, Pcc pcc, TokenManager tm, Errors error, boolean checkVars)
	      throws GeneralErrorException, EndOfProgramException {
		// No FOR clause; passing checkVars false skips creating the SQLCA names.
		this(exec, keyWord, parent, pcc, tm, null, 0, error, checkVars);
	}

	/**
	 * Reads the compiler options into final flags, captures the WHENEVER settings and starts the
	 * query with the statement's first keyword; unless checkVars is false it also creates SQLCA,
	 * SQLCODE and SQLERRD names and resolves them with check.
	 */
	public SqlStatement(ExecSql exec, Token keyWord, Block parent, Pcc pcc, TokenManager tm, VariableName forVar, int forVal, Errors error,
	      boolean checkVars) throws GeneralErrorException, EndOfProgramException {
		super(keyWord, parent, pcc, tm, error);
		this.tm = tm;
		// Flags the program as using embedded SQL; this is done for every statement, whatever the
		// options.
		pcc.setHasExecSql();
		// if -cs=DB2 or CS=DB2(x)
		if (tm.getOptionList().getOption("-csdb2") != null || Config.getBooleanProperty(".compiler.esql.db2", false)) {
			db2Esql = true;
		} else {
			db2Esql = false;
		}
		if (tm.getOptionList().getOption("-xsqljdb2") != null) {
			db2Sqljbin = true;
		} else {
			db2Sqljbin = false;
		}
		// Get sqlj tokens
		TokenList tl;
		if ((tl = this.tm.delExtraInfo("SQL")) != null) {
			sqlExtraInfo = new EsqParser(tl, this.error);
		}
		this.checkVars = checkVars;
		// Example: with neither -cghv nor -xnocghv the flag is true; with -cghv alone it is false
		// and group host variables are split into their children.
		optionXNOCGHV = this.tm.getOptionList().getOption("-xnocghv") != null || this.tm.getOptionList().getOption("-cghv") == null;
		optionCP = this.tm.getOptionList().getOption("-cp") != null || this.tm.getOptionList().getOption("-xms") != null;
		optionD64 = optionCP && this.tm.getOptionList().getOption("-d64") != null;
		this.forVar = forVar;
		this.forVal = forVal;
		sqlj = pc.getOption("-sqlj") != null;
		isSqljStat = sqlj;
		optionXLVNULL = pc.getOption("-xlvnull") != null;
		this.exec = exec;
		// Get the last EXEC SQL WHENEVER for this sqlstatement
		this.whenError = exec.getWhenError();
		this.whenWarn = exec.getWhenWarn();
		this.whenNotFound = exec.getWhenNotFound();
		// Store the first key word of the query
		query.append(keyWord.getWord());
		// Check whether has goto thanks to whenever
		if ((pc.warning != null && pc.warning.hasGoto()) || (pc.werror != null && pc.werror.hasGoto())
		      || (pc.notFound != null && pc.notFound.hasGoto())) {
			// Any WHENEVER in the program context whose action has a GO TO makes the block two
			// levels up record a goto; nothing is marked when the statement has no parent.
			if (this.parent != null) {
				this.parent.parent.setHasGoto(true);
			}
		}
		if (checkVars) {
			// dichiara variabili di default
			sqlca = new VariableName(new Token(USERNAME, "SQLCA", keyWord.getFLN(), keyWord.getOffset(), keyWord.getFileName()));
			// In SQLJ mode every item of SQLCA is marked used when a declaration for it exists.
			if (isSqljStat) {
				VariableDeclaration vd;
				if ((vd = pc.getAny(sqlca, true, true)) != null) {
					vd.setUsedAll();
				}
			}
			// DECLARE statements create the three names without resolving them, so their
			// declarations are not touched here.
			if (!keyWord.getWord().equalsIgnoreCase("DECLARE")) {
				sqlca.check(pc);
			}
			sqlcode = new VariableName(new Token(USERNAME, "SQLCODE", keyWord.getFLN(), keyWord.getOffset(), keyWord.getFileName()));
			if (!keyWord.getWord().equalsIgnoreCase("DECLARE")) {
				sqlcode.check(pc);
				// the runtime sets the SQLCA through its own items: the program reads them from memory
				sqlcode.getVarDecl().setAccessedByAddress();
			}
			sqlerrd = new VariableName(new Token(USERNAME, "SQLERRD", keyWord.getFLN(), keyWord.getOffset(), keyWord.getFileName()));
			if (!keyWord.getWord().equalsIgnoreCase("DECLARE")) {
				// SQLERRD is resolved with NO_OPTS and, like SQLCODE, marked as accessed by
				// address.
				sqlerrd.check(pc, false, true, GetVarOpts.NO_OPTS);
				sqlerrd.getVarDecl().setAccessedByAddress();
			}
		} else {
			sqlca = null;
			sqlcode = null;
			sqlerrd = null;
		}
	}

	/**
	 * Declares a handle variable named ESQL-HNDL-<cursor> in the fixed variables and resolves
	 * cursHndl to it; it does nothing once cursHndl exists, when no cursor is named, or during a
	 * FindAllMethods pass. A GeneralErrorException is rethrown as a RuntimeException carrying only
	 * its message.
	 */
	void createCursHndl(Pcc pc) {
		if (cursHndl == null && curName != null && !(pc instanceof FindAllMethods)) {
			try {
				final String cursor = "ESQL-HNDL-" + curName;
				// Declare cursor handle name to avoid conflict with something...
				Token t = new Token(USERNAME, cursor, 0, 0, tm.getFileName());
				VariableDeclaration vd;
				pc.fixedVars.addItem(vd = VariableDeclaration.getHandle(pc, tm, t));
				pc.loadVariable(vd);
				vd.setUsed();
				cursHndl = new VariableName(new Token(USERNAME, cursor, keyWord.getFLN(), keyWord.getOffset(), keyWord.getFileName()));
				cursHndl.check(pc);
			} catch (GeneralErrorException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
	}

	/**
	 * Resolves the shared ESQL-CURS-HNDL handle when no handle exists and no cursor is named, and
	 * resolves ESQL-BIND-TYPE on every call; setParams and bindCols write both names into their
	 * output, so this has to run first, as their non-private overloads and getCodeGeneric do.
	 */
	void createVars(Pcc pc) {
		try {
			if (cursHndl == null && curName == null) {
				cursHndl = new VariableName(new Token(USERNAME, "ESQL-CURS-HNDL", keyWord.getFLN(), keyWord.getOffset(), keyWord.getFileName()));
				cursHndl.check(pc);
			}
			bindType = new VariableName(new Token(USERNAME, "ESQL-BIND-TYPE", keyWord.getFLN(), keyWord.getOffset(), keyWord.getFileName()));
			bindType.check(pc);
		} catch (GeneralErrorException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Appends the code of each captured WHENEVER action that is not null; getCodeGeneric and
	 * getSqljCodeGeneric call it last, after the statement code.
	 */
	void addWhenever(StringBuffer out) {
		if (whenWarn != null) {
			out.append(whenWarn.getCode());
		}
		if (whenNotFound != null) {
			out.append(whenNotFound.getCode());
		}
		if (whenError != null) {
			out.append(whenError.getCode());
		}
	}

	// get next SQL token, replacing '-' with '_' in identifiers
	Token getSqlToken() throws EndOfProgramException, GeneralErrorException {
		// Default reader: hyphens in identifiers become underscores and quote is false.
		return getSqlToken(false, '_');
	}

	Token getSqlToken(boolean quote) throws EndOfProgramException, GeneralErrorException {
		return getSqlToken(quote, '_');
	}

	Token getSqlToken(boolean quote, char replacing) throws EndOfProgramException, GeneralErrorException {
		Token tok, prec;
		tok = tm.getAllToken();
		prec = tok;
		try {
			// Example: DAYS ( :D ) sets curFunc and operFunc to DAYS, parOpen to the parenthesis
			// and numPar to 1; a nested parenthesis raises numPar to 2 and its close lowers it to
			// 1; the final close brings it to 0, clears curFunc and records parClose.
			if (db2Esql && tok.getToknum() == 40 && prevTok != null
			      && (db2Functions.containsKey(prevTok.getWord())
			      || Config.getProperty3(".compiler.esql.db2.fun." + prevTok.getWord(), (String) null) != null)) {
				// Start of a DB2 function call
				curFunc = prevTok.getWord();
				oldFunc = prevTok;
				operFunc = prevTok.getWord();
				parOpen = tok;
				numPar = 1;
				firstFuncParDB2 = null; // reset first function parameter
			} else if (db2Esql && tok.getToknum() == 40 && curFunc != null) {
				numPar++;
			} else if (db2Esql && tok.getToknum() == 41 && curFunc != null) {
				numPar--;
				if (numPar == 0) {
					curFunc = null;
					parClose = tok;
				}
			}
			// Replace aaa-aaa with aaa_aaa, join aaa$bbb
			if (tok.getToknum() == USERNAME) {
				Token pp;
				// Join check: the next token must be a $ directly after the name and the one after
				// it must follow the $ on the same line. Example: ABC at offset 10, $ at 13 and
				// DEF at 14 become one token ABC$DEF at offset 10, pushed back and returned by the
				// recursive call; otherwise both look-ahead tokens are pushed back.
				if ((pp = tm.getAllToken()).getToknum() == 36) {
					if ((prec = tm.getAllToken()).getFLN() == tok.getFLN() && pp.getOffset() == tok.getOffset() + tok.getWord().length()
					      && prec.getOffset() == pp.getOffset() + 1) {
						prec.setWord(tok.getWord() + "$" + prec.getWord());
						prec.setOffset(tok.getOffset());
						ungetAllSqlToken();
						prevTok = tok;
						return (getSqlToken(quote));
					} else {
						ungetAllSqlToken();
						ungetAllSqlToken();
					}
				} else {
					ungetAllSqlToken();
				}
				// Example: CUST-ID becomes CUST_ID with the default replacing character.
				tok.setWord(tok.getWord().replace('-', replacing));
			} else if (tok.getToknum() == STR_LITERAL && tok.getWord().charAt(0) != '\\') {
				// Escape backslashes and double quotes
				char first = tok.getWord().charAt(0);
				// Drops the first and last characters, the enclosing quotes, before escaping.
				String tmp = tok.getWord().substring(1, tok.getWord().length() - 1);
				int pos;
				// Doubles every backslash; the search resumes two characters further so the
				// inserted one is not found again. Example: a\b becomes a\\b.
				for (pos = tmp.indexOf('\\', 0); pos >= 0; pos = tmp.indexOf('\\', pos + 2)) {
					tmp = tmp.substring(0, pos) + '\\' + tmp.substring(pos, tmp.length());
				}
				// Escapes double quotes with a backslash because the query is later written into
				// generated Java inside a double-quoted string literal.
				for (pos = tmp.indexOf('"', 0); pos >= 0; pos = tmp.indexOf('"', pos + 2)) {
					tmp = tmp.substring(0, pos) + '\\' + tmp.substring(pos, tmp.length());
				}
				// Add quote () if csqq is set
				if (tm.getOptionList().getOption("-csqq") != null) {
					// Under -csqq a double-quoted literal stays double-quoted with escaped quotes,
					// unless quote is true, in which case it keeps its original text; a
					// single-quoted literal gets single quotes around the escaped text.
					if (first == '"') {
						if (!quote) {
							tok.setWord("\\\"" + tmp + "\\\"");
						}
					} else {
						tok.setWord("'" + tmp + "'");
					}
				} else if (tok != prevTok && tm.getOptionList().getOption("-csqq2") != null) {
					// Under -csqq2 the quote style is swapped; a token that is the same object as
					// prevTok skips this and gets the default quoting below.
					if (first == '"') {
						tok.setWord("'" + tmp + "'");
					} else {
						tok.setWord("\\\"" + tmp + "\\\"");
					}
				} else {
					// Quote {'} instead of {"}
					if (first == '"') {
						// Default: the literal is written single-quoted. For a double-quoted
						// original every inner single quote is doubled and an escaped pair of
						// double quotes collapses to one escaped double quote. Example: "It's"
						// becomes 'It''s'.
						for (pos = tmp.indexOf('\'', 0); pos >= 0; pos = tmp.indexOf('\'', pos + 2)) {
							tmp = tmp.substring(0, pos) + '\'' + tmp.substring(pos, tmp.length());
						}
						tmp = tmp.replaceAll("\\\\\"\\\\\"", "\\\\\"");
					}
					tok.setWord("'" + tmp + "'");
				}
			} else if (tok.getToknum() == 58) {
				// Check for :=
				if (tm.getAllToken().getToknum() == 61) {
					// The colon and the following = merge into one := token with its own token
					// number; the consumed = is removed with removeLastToken instead of being
					// pushed back.
					tok.setToknum(10128);
					tok.setWord(":=");
					tm.removeLastToken();
				} else {
					ungetAllSqlToken();
				}
			} else if (tok.getToknum() == 124) {
				// check for ||
				if (tm.getAllToken().getToknum() == 124) {
					// Same merge for two | tokens, giving ||.
					tok.setToknum(10129);
					tok.setWord("||");
					tm.removeLastToken();
				} else {
					ungetAllSqlToken();
				}
			} else if (tok.getToknum() == 47) {
				// check for string '/*'
				if (tm.getAllToken().getToknum() == 42) {
					tok.setWord("/*");
					tm.removeLastToken();
					addToken(tok);
					for (;;) {
						Token s = tm.getAllToken();
						if (s.getToknum() == 42) {
							// check for '*/'
							if (tm.getAllToken().getToknum() == 47) {
								s.setWord("*/");
								tm.removeLastToken();
								addToken(s);
								prevTok = s;
								return (getSqlToken(quote));
							}
							// A * not followed by / is comment text: the look-ahead is pushed back
							// and the * appended.
							ungetAllSqlToken();
							addToken(s);
						} else {
							if (s.getToknum() == NEW_LINE) {
								continue;
							}
							if (s.getToknum() == STR_LITERAL && s.getWord().charAt(0) != '\\') {
								char first = s.getWord().charAt(0);
								String tmp = s.getWord().substring(1, s.getWord().length() - 1);
								int pos;
								for (pos = tmp.indexOf('\\', 0); pos >= 0; pos = tmp.indexOf('\\', pos + 2)) {
									tmp = tmp.substring(0, pos) + '\\' + tmp.substring(pos, tmp.length());
								}
								for (pos = tmp.indexOf('"', 0); pos >= 0; pos = tmp.indexOf('"', pos + 2)) {
									tmp = tmp.substring(0, pos) + '\\' + tmp.substring(pos, tmp.length());
								}
								// Add quote () if csqq is set
								if (tm.getOptionList().getOption("-csqq") != null) {
									if (first == '"') {
										if (!quote) {
											s.setWord("\\\"" + tmp + "\\\"");
										}
									} else {
										s.setWord("'" + tmp + "'");
									}
								}
								// Add quote () if csqq2 is set
								else if (s != prevTok && tm.getOptionList().getOption("-csqq2") != null) {
									if (first == '"') {
										s.setWord("'" + tmp + "'");
									} else {
										s.setWord("\\\"" + tmp + "\\\"");
									}
								} else {
									// Quote {'} instead of {"}
									if (first == '"') {
										for (pos = tmp.indexOf('\'', 0); pos >= 0; pos = tmp.indexOf('\'', pos + 2)) {
											tmp = tmp.substring(0, pos) + '\'' + tmp.substring(pos, tmp.length());
										}
										tmp = tmp.replaceAll("\\\\\"\\\\\"", "\\\\\"");
									}
									s.setWord("'" + tmp + "'");
								}
							} else {
								s.setWord(s.getWord().replace('-', replacing));
							}
							addToken(s);
						}
					}
				} else {
					ungetAllSqlToken();
				}
			} else if (tok.getToknum() == 45) {
				// Check for '--' comment, rewritten as /* ... */
				if (tm.getAllToken().getToknum() == 45) {
					tok.setWord("/*");
					tm.removeLastToken();
					addToken(tok);
					// Get all tokens up to the end of the comment
					for (;;) {
						Token s = tm.getAllToken();
						if (s.getToknum() == NEW_LINE) {
							s.setWord("*/");
							tm.removeLastToken();
							addToken(s);
							prevTok = s;
							return (getSqlToken(quote));
						}
						addToken(s);
					}
				} else {
					ungetAllSqlToken();
				}
			} else if (tok.getToknum() == 35) {
				// A # directly followed by a token on the same line is merged into it, so #ABC
				// comes back as one token through the recursive call; otherwise the look-ahead is
				// pushed back and the # is returned alone.
				if ((prec = tm.getAllToken()).getFLN() == tok.getFLN() && prec.getOffset() == tok.getOffset() + 1) {
					prec.setWord("#" + prec.getWord());
					ungetAllSqlToken();
					prevTok = tok;
					return (getSqlToken(quote));
				} else {
					ungetAllSqlToken();
				}
				// Skip comment
			} else if (tok.getToknum() == NEW_LINE) {
				// Newlines are not returned, but prevTok still moves to the newline token before
				// the next read.
				prevTok = tok;
				return (getSqlToken(quote));
			}
			// After a closing parenthesis outside any function call, operFunc is cleared unless
			// the next token is one of the operator tokens tested here, so a function type carries
			// over only into an arithmetic expression such as DAYS(X) - :V.
			if (prevTok != null && prevTok.getToknum() == 41 && prec.getToknum() != 45 && prec.getToknum() != 43
			      && prec.getToknum() != 42 && prec.getToknum() != 47 && numPar == 0
			     ) {
				operFunc = null; // se dopo CPAR non ci sono operatori o
				// parentesi reset operFunc
			} else if (prec.getWord().equalsIgnoreCase("AND") || prec.getWord().equalsIgnoreCase("BETWEEN") || prec.getWord().equalsIgnoreCase("OR")) {
				// AND, BETWEEN and OR start a new comparison: operFunc is parked in saveFunc and
				// cleared, and pushing the word back restores it.
				saveFunc = operFunc;
				operFunc = null;
			}
			// Remember the previous token
			prevTok = tok;
			return (tok);
		} catch (EndOfProgramException eof) {
			// prec is the last token read, so the error points at where the statement stopped.
			throw new GeneralErrorException(E_ESQL_INVALID_END_STATEMENT, S_S_ERROR, prec, prec.getWord(), error);
		}
	}

	/**
	 * Pushes back the last token read through tm.ungetAllToken; when prevTok is AND, BETWEEN or
	 * OR, operFunc is restored from saveFunc first, undoing what getSqlToken did for that word.
	 */
	void ungetAllSqlToken() throws EndOfProgramException {
		if (prevTok != null && (prevTok.getWord().equalsIgnoreCase("AND") || prevTok.getWord().equalsIgnoreCase("BETWEEN") || prevTok.getWord()
		      .equalsIgnoreCase("OR"))) {
			operFunc = saveFunc;
		}
		tm.ungetAllToken();
	}

	/**
	 * Same as ungetAllSqlToken, but through tm.ungetToken.
	 */
	void ungetSqlToken() throws EndOfProgramException {
		if (prevTok != null && (prevTok.getWord().equalsIgnoreCase("AND") || prevTok.getWord().equalsIgnoreCase("BETWEEN") || prevTok.getWord()
		      .equalsIgnoreCase("OR"))) {
			operFunc = saveFunc;
		}
		tm.ungetToken();
	}

	/**
	 * Replaces the query with its lower-case form, string literals included.
	 */
	void toLower() {
		query = new StringBuffer(query.toString().toLowerCase());
	}

	void resetQuery() {
		query = new StringBuffer();
	}

	void setQuery(String qry) {
		query = new StringBuffer(qry);
	}

	void addToken(Token tok) {
		addToken(tok, true);
	}

	/**
	 * Appends a token's text with the spacing the SQL needs: *, strings and numbers get a leading
	 * space, words get one unless inComma is false or the query ends with (, [ or {, and other
	 * tokens are appended directly. Example: T, then a dot, then COL with inComma false gives
	 * T.COL; an opening parenthesis then NAME gives (NAME.
	 */
	void addToken(Token tok, boolean inComma) {
		switch (tok.getToknum()) {
			case 42:
			case STR_LITERAL:
			case INT_LITERAL:
			case FLT_LITERAL:
				query.append(" ");
				break;
			default:
				if (tok.isWord()) {
					if (inComma) {
						int posLen;
						if ((posLen = query.length()) > 0) {
							char last = query.charAt(posLen - 1);
							if (last != '(' && last != '[' && last != '{') {
								query.append(" ");
							}
						}
					}
					// Only word tokens update lastWord, whether or not a space was added.
					lastWord = tok.getWord();
				}
				break;
		}
		query.append(tok.getWord());
	}

	/**
	 * Derives a Java name for a host variable from its generated code by turning subscripts into $
	 * and deleting punctuation, stores it on the name and its declaration as the parameter or
	 * result name, and returns a : token for the query. Example: code AA.at (new int[]
	 * {I.num().intValue()}) gives AA$I$, so a result variable is named sqlj$h$AA$I$.
	 */
	public Token buildSQLJToken(VariableName v, boolean param) {
		VariableDeclaration vd = v.getVarDecl();
		String varJName = SQLJ_HV_PREF, varName;
		varName = v.getCode().replace(".at (new int[] {", "$")
		      .replace(".num().intValue()", "$")
		      .replace(",", "")
		      .replace("{", "")
		      .replace("}", "")
		      .replace(")", "")
		      .replace("(", "")
		      .replace(" ", "")
		      .replace(".", "")
		      .replace("]","")
		      .replace("[", "");
		if (param) {
			varJName = SQLJ_HP_PREF;
			v.setSqljParam(varJName + varName); // last name used
			vd.setSqljParam(varJName + varName);
		} else {
			v.setSqlj(varJName + varName); // last name used
			vd.setSqlj(varJName + varName);
		}
		return (new Token(58, " :" + varJName + varName, 0, 0, null));
	}

	// Unless -xnocghv is in effect, return the children of a group host variable.
	public VariableDeclarationList splitChildren(VariableName v) {
		VariableDeclarationList chld = v.getVarDecl().getChildren();
		// A group is split only with -cghv given and -xnocghv absent, and only when it is not
		// varying, VARCHAR (49 levels) or LOB and its first child is not a level 88 or 78 item.
		if (optionXNOCGHV || v.getVarDecl().isVarying() || v.getVarDecl().isVarChar() || v.getVarDecl().isLob()
		      || chld.getItemNum() < 1 || chld.getFirst().level == 88 || chld.getFirst().level == 78) {
			return (null);
		}
		return (chld);
	}

	/**
	 * Adds one SQLJ host variable to the query and to the parallel vectors. An unsplit variable
	 * gives one placeholder and, if there is an indicator, its : token right after; a group split
	 * by splitChildren gives one comma-separated placeholder per child that does not redefine
	 * another, each followed by, and pushed with, the same indicator.
	 */
	void addSqljHostVar(VariableName v, VariableName i, boolean param, Vector vars, Vector inds) {
		VariableDeclarationList chld = splitChildren(v);
		if (chld == null) {
			// buildSQLJToken is called here only to store the SQLJ name that addTokenQuestionMark
			// reads next; its returned token is not used.
			buildSQLJToken(v, param);
			addTokenQuestionMark(v, param);
			if (i != null) {
				addToken(buildSQLJToken(i, param));
			}
			vars.add(v);
			inds.add(i);
		} else {
			boolean comma = false;
			for (VariableDeclaration vd = chld.getFirst(); vd != null; vd = chld.getNext()) {
				if (vd.redefines == null) {
					if (comma) {
						addToken(new Token(44, ",", 0, 0, null));
					} else {
						comma = true;
					}
					VariableName v2 = new VariableName(vd);
					buildSQLJToken(v2, param);
					addTokenQuestionMark(v2, param);
					if (i != null) {
						addToken(buildSQLJToken(i, param));
					}
					vars.add(v2);
					inds.add(i);
					vd.setUsed();
				}
			}
		}
	}

	void addToQuery(String q) {
		query.append(q);
	}

	// Return this statement as a call (used only for procedures execute)
	void setAsCall() {
		query.insert(0, '{');
		query.append('}');
	}

	// ret ? instead of :rc. We have to set rc first of all
	void setAsCall(Vector v, Vector i) {
		v.insertElementAt(v.remove(v.size() - 1), 0);
		i.insertElementAt(i.remove(v.size() - 1), 0);
		String q = query.toString();
		int pos = q.lastIndexOf('?');
		if (pos > 0) {
			query = new StringBuffer("?= " + q.substring(0, pos));
		}
		setAsCall();
	}

	VariableName getHostVariable() throws GeneralErrorException, EndOfProgramException {
		return (getHostVariable(false));
	}

	VariableName getHostVariable(boolean isIndicator) throws GeneralErrorException, EndOfProgramException {
		return (getHostVariable(isIndicator, false));
	}

	VariableName getHostVariable(boolean isIndicator, boolean used) throws GeneralErrorException, EndOfProgramException {
		return (getHostVariable(isIndicator, used, false));
	}

	// used = true if we must mark used the host variable
	VariableName getHostVariable(boolean isIndicator, boolean used, boolean noOpts)
	      throws GeneralErrorException, EndOfProgramException {

		// Get host variable name if any
		VariableName v = null, tv;
		boolean first = true;
		Token tok;
		// operFunc is saved because the look-ahead reads below can change it; it is put back just
		// before returning.
		String operF = operFunc;

		// The name is read with Pcc.hyphenRepl standing in for hyphens, which are turned back into
		// hyphens before the name is resolved, so data names keep them.
		if ((tok = getSqlToken(false, Pcc.hyphenRepl)).getToknum() != USERNAME) {
			throw new GeneralErrorException(E_INVALID_HOST_VAR, S_S_ERROR, tok, tok.getWord(), error);
		}
		for (;;) {
			tok.setWord(tok.getWord().replace(Pcc.hyphenRepl, '-'));
			// Peeks at the token after the name and alters it in place before both tokens are
			// pushed back and VariableName.get parses from the name: a comma gets token number 0,
			// restored after parsing, and IN becomes a user name.
			Token t = tm.getAllToken();
			if (t.getToknum() == 44) {
				t.setToknum(0);
			} else if (t.getToknum() == IN) {
				t.setToknum(USERNAME);
			}
			ungetAllSqlToken();
			ungetSqlToken();
			if (!noOpts) {
				tv = VariableName.get(tm, error, null, pc, false, false, false, true);
			} else {
				tv = VariableName.get(tm, error, null, pc, false, false, false, true, GetVarOpts.NO_OPTS, true);
			}
			if (t.getToknum() == 0) {
				t.setToknum(44);
			}
			// Qualified names: each dotted part is linked to the previous one with setOf and
			// becomes the result, so :GRP.FLD yields FLD qualified by GRP; a part that does not
			// resolve raises E_INVALID_HOST_VAR.
			if (tv != null) {
				if (first) {
					v = tv;
					first = false;
				} else {
					tv.setOf(v);
					v = tv;
				}
			} else {
				throw new GeneralErrorException(E_INVALID_HOST_VAR, S_S_ERROR, tok, tok.getWord(), error);
			}
			// A following non-dot token that names a SQL type marks the variable as already cast,
			// which stops later CAST wrapping.
			if ((tok = getSqlToken()).getToknum() != DOT) {
				if (sqlTypesCast.contains(tok.getWord().toUpperCase())) {
					tv.sqlTypeCast = true;
				}
				ungetSqlToken();
				break;
			}
			// A dot not followed by a name belongs to the SQL text: both tokens are pushed back
			// and the loop ends.
			if ((tok = getSqlToken()).getToknum() != USERNAME) {
				ungetSqlToken();
				ungetSqlToken();
				break;
			}
		}
		// The host variable check is relaxed inside a FOR clause, when the caller marks the
		// variable used, for CALL and for PL/SQL EXECUTE.
		boolean chk = true;
		if (forVal != 0 || forVar != null || used || this instanceof SqlCall
		      || (this instanceof SqlExecute && ((SqlExecute) this).isPlsql())) {
			chk = false;
		}
		VariableDeclaration vda = null;
		// An indicator without a declaration is declared on the spot as an indicator item, with a
		// W_INDICATOR_NOT_DECLARED warning, and added to the fixed variables; declared indicators
		// and data variables are checked normally.
		if (v != null && pc != null && (!isIndicator || (vda = pc.getAny(v, chk, true)) != null)) {
			// Check host variable
			v.check(pc, chk, true, GetVarOpts.NO_OPTS);
		} else {
			if (isIndicator && pc != null && v != null) {
				vda = VariableDeclaration.getIndicator(pc, v, tm, error);
				error.print(W_INDICATOR_NOT_DECLARED, S_WARNING, vda.name, vda.getName());
				v.setVarDecl(vda);
				pc.fixedVars.addItem(vda);
				pc.loadVariable(vda);
				vda.setUsed();
			}
		}
		if (used && vda == null && v != null) {
			vda = pc.getAny(v, false, true);
		}
		// With used set and no subscripts, forVal is capped at the occurrence count. Example:
		// OCCURS 50 with forVal 0 or 100 gives 50; forVal 20 stays 20; nothing changes when forVar
		// is set.
		if (used && v != null && !v.hasIndexes() && vda != null) {
			if ((forVal == 0 || forVal > vda.getOccursAll()) && forVar == null) {
				forVal = vda.getOccursAll();
			}
		}
		// Get the SQL type of the host variable from the enclosing DB2 function
		if (db2Esql) {
			// The next token is read only to peek: if it is itself a DB2 function name nothing is
			// typed here; otherwise the type comes, in this order, from the enclosing call
			// (curFunc), from a call just before an arithmetic operator (operF, outside any
			// parentheses), or from the last call whose parentheses surround the variable's
			// position. A configured property wins over the table.
			if (!db2Functions.containsKey(getSqlToken().getWord().toUpperCase())) {
				if (curFunc != null) {
					// get sql type from CAST
					if (Config.getProperty3(".compiler.esql.db2.fun." + curFunc, (String) null) != null) {
						v.sqlTypeFunc = Config.getIntProperty(".compiler.esql.db2.fun." + curFunc, -1);
					} else {
						v.sqlTypeFunc = ((int[]) db2Functions.get(curFunc))[0];
					}
				} else if (operF != null && numPar == 0) {
					// get sql type from CAST
					if (Config.getProperty3(".compiler.esql.db2.fun." + operF, (String) null) != null) {
						v.sqlTypeFunc = Config.getIntProperty(".compiler.esql.db2.fun." + operF, -1);
					} else {
						v.sqlTypeFunc = ((int[]) db2Functions.get(operF))[0];
					}
				} else if (parOpen != null && parClose != null && (v.name.getFLN() > parOpen.getFLN() || (parOpen.getFLN() == v.name.getFLN())
				      && parOpen.getOffset() < v.name.getOffset()) && (v.name.getFLN() < parClose.getFLN() || (parClose.getFLN() == v.name.getFLN()
				      && parClose.getOffset() > v.name.getOffset()))) {
					// get sql type from CAST
					if (Config.getProperty3(".compiler.esql.db2.fun." + oldFunc, (String) null) != null) {
						v.sqlTypeFunc = Config.getIntProperty(".compiler.esql.db2.fun." + oldFunc, -1);
					} else {
						v.sqlTypeFunc = ((int[]) db2Functions.get(oldFunc.getWord()))[0];
					}
				}
			}
			// Host variables longer than a date or a time are handled as TIMESTAMP
			if (v.sqlTypeFunc == Types.DATE) {
				// Example: a 26-byte item used in a DATE function is longer than 10 and becomes
				// TIMESTAMP; an 8-byte item in a TIME function stays TIME.
				if (v.getVarDecl().phisicLen > 10) {
					v.sqlTypeFunc = Types.TIMESTAMP;
				}
			} else if (v.sqlTypeFunc == Types.TIME) {
				if (v.getVarDecl().phisicLen > 8) {
					v.sqlTypeFunc = Types.TIMESTAMP;
				}
			}
			// Inside a TIMESTAMP call with two character arguments: when this variable is directly
			// followed by a closing parenthesis and a different first argument was recorded, the
			// first becomes DATE and this one TIME. Example: TIMESTAMP(:D, :T) types :D as DATE
			// and :T as TIME.
			if (oldFunc != null && oldFunc.getWord().equals("TIMESTAMP")) {
				if (firstFuncParDB2 != null && prevTok.getWord().equals(")") && firstFuncParDB2 != v && !v.isNumeric()) {
					firstFuncParDB2.sqlTypeFunc = Types.DATE;
					v.sqlTypeFunc = Types.TIME;
				}
			}
			// Remembers the first argument read at depth 1 of a TIMESTAMP call.
			if (numPar == 1 && curFunc.equals("TIMESTAMP") && firstFuncParDB2 == null) {
				firstFuncParDB2 = v; // get first funcparameter
			}
			// Pushes back the token peeked above.
			ungetSqlToken();
		}
		this.operFunc = operF;
		return (v);
	}

	/**
	 * Copies a search condition into the query, replacing host variables with placeholders through
	 * value, until END-EXEC, RETURNING, RETURN, INTO, a UNION at depth 0 or an unmatched closing
	 * parenthesis; the stopping token is pushed back. level counts parentheses opened inside the
	 * clause.
	 */
	void where(Vector vars, Vector inds) throws GeneralErrorException, EndOfProgramException {
		Token tok;
		int level = 0;
		boolean union = false, unionToken = true;
		// Function context from earlier clauses must not type variables in this one.
		operFunc = null;
		saveFunc = null;

		tok = getSqlToken();
		while (tok.getToknum() != END_EXEC && tok.getToknum() != RETURNING && tok.getToknum() != RETURN && !union
		      && tok.getToknum() != INTO) {
			switch (tok.getToknum()) {
				case 40:
					addToken(tok);
					level++;
					break;
				case 41:
					unionToken = true;
					// An unmatched closing parenthesis belongs to an enclosing construct, so it is
					// pushed back for the caller.
					if (level == 0) {
						ungetAllSqlToken();
						return;
					}
					addToken(tok);
					level--;
					break;
				case 58:
					// unionToken is passed as isWhere2: it is true except after IN and until the
					// next closing parenthesis, so a group host variable is allowed in an IN list
					// but rejected elsewhere, and RTRIM rewriting does not apply inside IN.
					value(vars, inds, false, unionToken);
					break;
				// This token ends the clause and is kept in the query.
				case 59:
					addToken(tok);
					return;
				case FOR:
					// FOR UPDATE ends the clause and both tokens are pushed back for the subclass;
					// FOR followed by anything else is copied.
					if (getSqlToken().getToknum() == UPDATE) {
						ungetAllSqlToken();
						ungetAllSqlToken();
						return;
					}
					ungetAllSqlToken();
					addToken(tok);
					break;
				case IN:
					unionToken = false;
					addToken(tok);
					break;
				case DOT:
					addToken(tok);
					// The name after a dot is appended with no space, giving qualified names such
					// as T.COL.
					addToken(getSqlToken(), false);
					break;
				case FLT_LITERAL:
					// A decimal literal is inlined in SQLJ mode, with a decimal comma turned into
					// a point; otherwise it is replaced by ? and its Token is put in vars with a
					// null indicator, to be bound as a parameter.
					if (isSqljStat) {
						query.append(" " + getSqlDecimal(tok.getWord()));
						break;
					} else {
						vars.add(tok);
						query.append(" ?");
						inds.add(null);
						break;
					}
				default:
					// Any other token at depth 0 drops the function context saved at AND, BETWEEN
					// or OR.
					if (level == 0) {
						saveFunc = null;
					}
					addToken(tok);
			}
			tok = getSqlToken();
			// UNION is checked on the token just read, so the loop ends and it is pushed back
			// rather than copied.
			if (level == 0 && tok.getWord().equals("UNION")) {
				union = true;
			}
		}
		ungetAllSqlToken();
	}

	/**
	 * Non-private overloads resolve the handle and bind-type variables before generating, since
	 * the private method writes both into each call.
	 */
	void bindCols(Pcc pc, StringBuffer out, Vector v, Vector i) {
		createVars(pc);
		bindCols(out, v, i, false);
	}

	void bindCols(Pcc pc, StringBuffer out, Vector v, Vector i, boolean isFOD) {
		createVars(pc);
		bindCols(out, v, i, isFOD);
	}

	/**
	 * Emits one Esql bind call per output column, walking v from last to first. Each call passes
	 * the cursor handle, the host variable, the bind type variable, the column number, the length
	 * child of a VARYING, VARCHAR or LOB item or null, a null, and the indicator or a default.
	 */
	private void bindCols(StringBuffer out, Vector v, Vector i, boolean isFOD) {
		if (v != null) {
			int pos;
			int cnt = 0;
			for (pos = v.size() - 1; pos >= 0; pos--, cnt++) {
				VariableName var = (VariableName) v.elementAt(pos);
				if (var.getVarDecl().isLobLocator()) {
					out.append(parent.getIndent());
					// *** I use a non-existing bindType type to tell that we have a lob_locator host variable. ***
					out.append("ESQL_BIND_TYPE.set(99999);" + eol);
				}

				// Calls are grouped MAX_LINES at a time into anonymous-class initializer blocks.
				// Example with MAX_LINES 700 and 1500 columns: calls 0 to 699 are written
				// directly, call 700 opens a block, call 1400 closes it and opens another, and the
				// last block is closed after the loop because the size exceeds 700.
				out.append(parent.getIndent());
				// Split the generated statements in chunks of MAX_LINES
				if (cnt > 0 && cnt % MAX_LINES == 0) {
					if (cnt > MAX_LINES) {
						out.append(" } }; ");
					}
					out.append(" new Object() { { ");
				}
				out.append(getReturnCode());
				// GET_OBJECT for isFOD, BIND_COL_ORA for INSERT, DELETE and UPDATE under -csora,
				// BIND_COL otherwise.
				if (isFOD) {
					out.append(".set(Esql.GET_OBJECT(new Object[] {");
				} else if (tm.getOptionList().getOption("-csora") != null
				      && (this instanceof SqlInsert || this instanceof SqlDelete || this instanceof SqlUpdate)) {
					out.append(".set(Esql.BIND_COL_ORA(new Object[] {");
				} else {
					out.append(".set(Esql.BIND_COL(new Object[] {");
				}
				out.append(cursHndl.getCode());
				out.append(", ");
				// Plain items and LOB locators are passed themselves, with .at(j$j$j) when an
				// unsubscripted array is used inside a FOR loop; VARYING, VARCHAR and LOB items
				// pass their last child with the variable's subscripts.
				if (!var.getVarDecl().isVarying() && !var.getVarDecl().isVarChar() && !var.getVarDecl().isLob()
				      || var.getVarDecl().isLobLocator()) {
					out.append(var.getCode());
					if (var.getVarDecl().getOccursAll() != 0 && !var.hasIndexes() && (forVar != null || forVal != 0)) {
						out.append(".at(j$j$j)");
					}
				} else {
					out.append(var.getVarDecl().getChildren().getLast().getUnivoqueName());
					if (var.hasIndexes()) {
						out.append(var.getIndexes().getCode(
						      var.getVarDecl().isObjectReference(),
						      var.getVarDecl().getOccurs() > 0,
						      var.isEdited() && var.isNumeric()));
					}
				}
				out.append(",");
				out.append(bindType.getCode());
				out.append(",");
				// Columns are numbered from 1 in parse order, although the calls come out in
				// reverse. Example: with three variables the calls carry 3, 2 and 1.
				out.append("Factory.getNumLiteral(" + (pos + 1) + ", 4" + ", 0, false),");
				if (var.getVarDecl().isVarying() || var.getVarDecl().isVarChar() || var.getVarDecl().isLob()) {
					out.append(var.getVarDecl().getChildren().getFirst().getUnivoqueName());
					if (var.hasIndexes()) {
						out.append(var.getIndexes().getCode(
						      var.getVarDecl().isObjectReference(),
						      var.getVarDecl().getOccurs() > 0,
						      var.isEdited() && var.isNumeric()));
					}
				} else {
					out.append("null");
				}
				out.append(" , null, ");
				// Without an indicator the default 0 literal is passed, or null under -csqn.
				if (i.elementAt(pos) == null) {
					if (tm.getOptionList().getOption("-csqn") == null) {
						out.append(getBindIndCode());
					} else {
						out.append("null");
					}
				} else {
					VariableName i1 = (VariableName) i.elementAt(pos);
					out.append(i1.getCode());
					if (i1.getVarDecl().getOccursAll() != 0 && !i1.hasIndexes() && (forVar != null || forVal != 0)) {
						out.append(".at(j$j$j)");
					}
				}
				// if -xcsqc is passed get current instance
				if (pc.getOption("-xcsqc") != null) {
					// Under -xcsqc the current instance, as given by getInstanceName, is added as
					// the last argument.
					out.append(", " + getInstanceName());
				}
				out.append("}));"); // Close bind_col pattern
				out.append(eol);
			}
			// Close ParamsDeclarator
			if (v.size() > MAX_LINES) {
				out.append(parent.getIndent() + " } };" + eol);
			}
		}
	}

	// SET params (us ?)
	void setParams(Pcc pc, StringBuffer out, Vector v, Vector i) {
		// Non-private overloads resolve the handle and bind-type variables first; isParam selects
		// SET_PARAMQ.
		createVars(pc);
		setParams(out, v, i, false);
	}

	void setParams(Pcc pc, StringBuffer out, Vector v, Vector i, boolean isParam) {
		createVars(pc);
		setParams(out, v, i, isParam, null);
	}

	private void setParams(StringBuffer out, Vector v, Vector i, boolean isParam) {
		setParams(out, v, i, isParam, null);
	}

	/**
	 * Emits one Esql SET_PARAM call per input value, from last to first, with the same argument
	 * layout and chunking as bindCols, plus a call mode and, for LOB and LOB locator variables, a
	 * type code. hostVars only selects SET_PARAM_ORA under -csora for INSERT, DELETE and UPDATE;
	 * getCodeGeneric passes the output variables there.
	 */
	private void setParams(StringBuffer out, Vector v, Vector i, boolean isParam, Vector hostVars) {
		if (v != null) {
			int pos;
			int cnt = 0;
			for (pos = v.size() - 1; pos >= 0; pos--, cnt++) {
				Object var = v.elementAt(pos); // Token or VariableName
				VariableDeclaration vd = null;
				if (i.elementAt(pos) != null && var instanceof VariableName) {
					if (var instanceof VariableName) {
						vd = ((VariableName) var).getVarDecl();
					}
					if (vd == null) {
						return;
					}
					VariableName hv = (VariableName) var, i1 = (VariableName) i.elementAt(pos);
					// Under -xlvnull a numeric host variable with an indicator is compared at run
					// time with $lowVal$ and, when equal, its indicator is set to -1 before the
					// parameter is set; a generated $$IND$$_ indicator is zeroed first.
					if (optionXLVNULL && vd.isNumeric()) {
						if (i1.getName().startsWith("$$IND$$_")) {
							out.append(parent.getIndent());
							out.append(i1.getName() + ".setAllZero();" + eol);
						}
						out.append(parent.getIndent());
						out.append("if (");
						if (vd.isVarying() || vd.isLob() || vd.isVarChar()) {
							out.append(vd.getChildren().getLast().getUnivoqueName());
							if (hv.hasIndexes()) {
								out.append(hv.getIndexes().getCode(
								      hv.getVarDecl().isObjectReference(),
								      hv.getVarDecl().getOccurs() > 0,
								      hv.isEdited() && hv.isNumeric()));
							}
						} else {
							out.append(hv.getCode());
							if (hv.getVarDecl().getOccursAll() != 0 && !hv.hasIndexes() && (forVar != null || forVal != 0)) {
								out.append(".at(j$j$j)");
							}
						}
						// low values
						out.append(".compareTo($lowVal$)==0)" + eol);
						out.append(parent.getIndent() + "   ");
						if (i1.getName().startsWith("$$IND$$_")) {
							out.append(i1.getName());
						} else if (vd.isVarying() || vd.isLob() || vd.isVarChar()) {
							out.append(vd.getChildren().getLast().getUnivoqueName());
							if (i1.hasIndexes()) {
								out.append(i1.getIndexes().getCode(
								      vd.isObjectReference(),
								      vd.getOccurs() > 0,
								      i1.isEdited() && i1.isNumeric()));
							}
						} else {
							out.append(i1.getCode());
							if (vd.getOccursAll() != 0 && !i1.hasIndexes() && (forVar != null || forVal != 0)) {
								out.append(".at(j$j$j)");
							}
						}
						out.append(".set(-1L);" + eol);
					}
				}
				out.append(parent.getIndent());
				// Split the generated statements in chunks of MAX_LINES
				if (cnt > 0 && cnt % MAX_LINES == 0) {
					if (cnt > MAX_LINES) {
						out.append(" } }; ");
					}
					out.append(" new Object() { { ");
				}
				out.append(getReturnCode());
				if (isParam) {
					out.append(".set(Esql.SET_PARAMQ(new Object[] {");
				} else if (hostVars != null && tm.getOptionList().getOption("-csora") != null
				      && (this instanceof SqlInsert || this instanceof SqlDelete || this instanceof SqlUpdate)) {
					out.append(".set(Esql.SET_PARAM_ORA(new Object[] {");
				} else {
					out.append(".set(Esql.SET_PARAM(new Object[] {");
				}
				out.append(cursHndl.getCode());
				out.append(", ");
				VariableName svar = null;
				// A Token entry is a decimal literal collected by where or value and is written as
				// a literal.
				if (var instanceof Token) {
					out.append(getCodeLiteral((Token) var));
				} else {
					svar = (VariableName) var;
					if (svar.getVarDecl().isVarying() || svar.getVarDecl().isLob() || svar.getVarDecl().isVarChar()) {
						out.append(svar.getVarDecl().getChildren().getLast().getUnivoqueName());
						if (svar.hasIndexes()) {
							out.append(svar.getIndexes().getCode(
							      svar.getVarDecl().isObjectReference(),
							      svar.getVarDecl().getOccurs() > 0,
							      svar.isEdited() && svar.isNumeric()));
						}
					} else {
						out.append(svar.getCode());
						if (svar.getVarDecl().getOccursAll() != 0 && !svar.hasIndexes() && (forVar != null || forVal != 0)) {
							out.append(".at(j$j$j)");
						}
					}
				}
				out.append(",");
				out.append(bindType.getCode());
				out.append(",");
				// Parameter numbers follow parse order, as in bindCols.
				out.append("Factory.getNumLiteral(" + (pos + 1) + ", 4" + ", 0, false),");
				if (svar != null && (svar.getVarDecl().isVarying() || svar.getVarDecl().isVarChar() || svar.getVarDecl().isVarChar() || svar
				      .getVarDecl().isLob())) {
					out.append(svar.getVarDecl().getChildren().getFirst().getUnivoqueName());
					if (svar.hasIndexes()) {
						out.append(svar.getIndexes().getCode(
						      svar.getVarDecl().isObjectReference(),
						      svar.getVarDecl().getOccurs() > 0,
						      svar.isEdited() && svar.isNumeric()));
					}
				} else {
					// number length is null
					out.append("null");
				}
				out.append(", null, ");
				if (i.elementAt(pos) == null) {
					out.append(getBindIndCode());
				} else {
					VariableName i1 = (VariableName) i.elementAt(pos);
					out.append(i1.getCode());
					if (i1.getVarDecl().getOccursAll() != 0 && !i1.hasIndexes() && (forVar != null || forVal != 0)) {
						out.append(".at(j$j$j)");
					}
				}
				// Call mode: the IN, OUT or INOUT word given after the variable in a CALL,
				// otherwise INOUT for CALL and for any DB2 statement, otherwise null.
				if (svar != null && svar.getSqlCallMode() != null) {
					out.append(",\"" + svar.getSqlCallMode() + "\"");
				} else if (svar != null && this instanceof SqlCall && svar.getSqlCallMode() == null) {
					out.append(",\"INOUT\"");
				} else if (db2Esql) { // routine DB2
					out.append(",\"INOUT\"");
				} else {
					out.append(",null");
				}
				// extra type information for CLOB/BLOB host variables
				if (svar != null && svar.getVarDecl().isLob()) {
					// LOB host variables also pass Types.CLOB for CLOB and DBCLOB usage, or
					// Types.BLOB for BLOB usage.
					if (svar.getVarDecl().getUsageString() != null
					      && (svar.getVarDecl().getUsageString().equals("CLOB") || svar.getVarDecl().getUsageString().equals("DBCLOB"))) {
						out.append(",null,(short)" + Types.CLOB); // only information about type used by RT
					} else if (svar.getVarDecl().getUsageString() != null && svar.getVarDecl().getUsageString().equals("BLOB")) {
						out.append(",null,(short)" + Types.BLOB); // only information about type used by RT
					}
				}
				// LOB locators are flagged with the same 99999 code that bindCols writes into
				// ESQL_BIND_TYPE.
				if (svar != null && svar.getVarDecl().isLobLocator()) { // *** lob_loactor var ***
					out.append(",null,(short)99999");
				}
				out.append("}));"); // Close set_param pattern
				out.append(eol);
			}
			// Close ParamsDeclarator
			if (v.size() > MAX_LINES) {
				out.append(parent.getIndent() + " } };" + eol);
			}
		}
	}

	/**
	 * Set sqlj host variables
	 */
	private void setSqljParams(StringBuffer out, Vector v, Vector i) {
		// Inputs are assigned to their parameter names.
		setSqljParams(out, v, i, true);
	}

	private void setSqljParams(StringBuffer out, Vector v, Vector i, boolean isParam) {
		if (v != null) {
			int pos;
			int cnt = 0;
			for (pos = v.size() - 1; pos >= 0; pos--, cnt++) {
				Object var = v.elementAt(pos);
				if (i.elementAt(pos) != null) {
					if (var instanceof VariableName && ((VariableName) var).getVarDecl() != null) {
						VariableName hv = (VariableName) var, i1 = (VariableName) i.elementAt(pos);
						out.append(parent.getIndent());
						if (isParam) {
							out.append(i1.getSqljNameParam() + " = ");
						} else {
							out.append(i1.getSqljName() + " = ");
						}
						if (i1.getVarDecl().isVarying() || i1.getVarDecl().isLob() || i1.getVarDecl().isVarChar()) {
							out.append(i1.getVarDecl().getChildren().getLast().getUnivoqueName());
							if (i1.hasIndexes()) {
								out.append(i1.getIndexes().getCode(
								      i1.getVarDecl().isObjectReference(),
								      i1.getVarDecl().getOccurs() > 0,
								      i1.isEdited() && hv.isNumeric()));
							}
						} else {
							out.append(i1.getCode());
							if (i1.getVarDecl().getOccursAll() != 0 && !i1.hasIndexes() && (forVar != null || forVal != 0)) {
								out.append(".at(j$j$j)");
							}
						}
						out.append(".toshort();" + eol);
					}
				}
				out.append(parent.getIndent());
				// Split the generated statements in chunks of MAX_LINES
				if (cnt > 0 && cnt % MAX_LINES == 0) {
					if (cnt > MAX_LINES) {
						out.append(" } }; ");
					}
					out.append(" new Object() { { ");
				}
				VariableName hv = null;
				if (!(var instanceof Token)) {
					hv = (VariableName) var;
					if (isParam) {
						out.append(hv.getSqljNameParam() + " = ");
					} else {
						out.append(hv.getSqljName() + " = ");
					}
					if (hv.getVarDecl().isVarying() || hv.getVarDecl().isLob() || hv.getVarDecl().isVarChar()) {
						out.append(hv.getVarDecl().getChildren().getLast().getUnivoqueName());
						if (hv.hasIndexes()) {
							out.append(hv.getIndexes().getCode(
							      hv.getVarDecl().isObjectReference(),
							      hv.getVarDecl().getOccurs() > 0,
							      hv.isEdited() && hv.isNumeric()));
						}
					} else {
						out.append(hv.getCode());
						if (hv.getVarDecl().getOccursAll() != 0 && !hv.hasIndexes() && (forVar != null || forVal != 0)) {
							out.append(".at(j$j$j)");
						}
					}
				}
				if (hv.isNumeric()) {
					out.append(".todouble();" + eol);
				} else if (db2Esql && db2Sqljbin && hv.getVarDecl().phisicLen != 10 && hv.getVarDecl().phisicLen != 26
				      && hv.getVarDecl().phisicLen != 8) {
					out.append(".getMyMemory(");
					if (hv.getVarDecl().isVarying() || hv.getVarDecl().isLob() || hv.getVarDecl().isVarChar()) {
						out.append(hv.getVarDecl().getChildren().getFirst().getUnivoqueName());
						if (hv.hasIndexes()) {
							out.append(hv.getIndexes().getCode(
							      hv.getVarDecl().isObjectReference(),
							      hv.getVarDecl().getOccurs() > 0,
							      hv.isEdited() && hv.isNumeric()));
						}
						out.append(".toint()");
					} else {
						out.append(hv.getVarDecl().phisicLen);
					}
					out.append(");" + eol);
				} else {
					out.append(".toString();" + eol);
				}
				out.append("Esql.LOG_SQLJ(\"SQLJStat: setParam " + hv.getVarDecl().getName() + "=\" +  "
				      + hv.getVarDecl().getName().replace('-', Pcc.hyphenRepl) + ".toString());" + eol);
			}
		}
	}

	/**
	 * Generates the code that copies the results of an SQLJ statement into the host variables.
	 * 
	 * @param out
	 * @param v
	 * @param i
	 */
	void bindSqljVars(StringBuffer out, Vector v, Vector i) {
		if (v != null) {
			// In DB2 mode, binary mode, SET and FETCH wrap all the generated bindings in one try
			// block whose catch, written after the loop, passes the SQLException to fillSqlcaSqlj.
			if (db2Esql && (db2Sqljbin || this instanceof SqlSet || this instanceof SqlFetch)) {
				out.append(parent.getIndent());
				out.append("try {" + eol);
			}
			int pos;
			int cnt = 0;
			for (pos = v.size() - 1; pos >= 0; pos--, cnt++) {
				Object var = v.elementAt(pos);
				VariableDeclaration vd = null;
				// Before the first binding of a DB2 SET: clear the SQLCA, connect if needed, take
				// the result set from the iterator and throw a SQLException with the text
				// VelteRaNotFound when there is no row; this inner try reports its own errors to
				// the SQLCA.
				if (cnt == 0 && db2Esql && this instanceof SqlSet) {
					out.append(parent.getIndent());
					out.append("clearSqlca(" + pc.sqlca.SQLCA + ");" + eol);
					out.append(parent.getIndent());
					out.append("if (automaticConnection && ctx" + pc.getClassName() + " == null)" + eol);
					out.append(parent.getIndent());
					out.append("   setSqljConnection();" + eol);
					out.append(parent.getIndent());
					out.append("try {" + eol);
					out.append(parent.getIndent());
					out.append("if (" + ((SqlSet) this).getIterName() + " != null)");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("   rs = (DB2ResultSet)");
					out.append(((SqlSet) this).getIterName());
					out.append(".getResultSet();");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("if (rs == null || rs.next() == false)");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("   throw new SQLException(\"VelteRaNotFound\");");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("}" + eol);
					out.append(parent.getIndent());
					out.append("catch (SQLException e) {" + eol);
					out.append(parent.getIndent());
					out.append("   fillSqlcaSqlj(e, " + pc.sqlca.SQLCA + ");" + eol);
					out.append(parent.getIndent());
					out.append("}" + eol);
				}

				// DB2 binary SELECT, OPEN and VALUES first get the DB2ResultSet from their
				// iterator; OPEN stores it in the variable named after the cursor, the others in
				// rs.
				if (cnt == 0 && db2Esql && db2Sqljbin
				      && (this instanceof SqlSelect || this instanceof SqlOpen || this instanceof SqlValue)) {
					out.append(parent.getIndent());
					out.append("try {" + eol);
					out.append(parent.getIndent());
					if (this instanceof SqlOpen) {
						out.append(curName + " = (DB2ResultSet)");
					} else {
						out.append("rs = (DB2ResultSet)");
					}
					if (this instanceof SqlSelect) {
						out.append(((SqlSelect) this).getIterName());
					} else if (this instanceof SqlValue) {
						out.append(((SqlValue) this).getIterName());
					} else {
						out.append(((SqlOpen) this).getIterName());
					}
					out.append(".getResultSet();");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("}" + eol);
					out.append(parent.getIndent());
					out.append("catch (SQLException e) {" + eol);
					out.append(parent.getIndent());
					out.append("   fillSqlcaSqlj(e, " + pc.sqlca.SQLCA + ");" + eol);
					out.append(parent.getIndent());
					out.append("}" + eol);
				}

				// DB2 binary SELECT, FETCH and VALUES then clear the SQLCA, connect if needed and
				// move to the row of the cursor variable for FETCH or of rs otherwise, raising
				// VelteRaNotFound when there is none, and load the raw row bytes, the row
				// descriptor and the column offsets.
				if (cnt == 0 && db2Esql && db2Sqljbin && (this instanceof SqlSelect || this instanceof SqlFetch || this instanceof SqlValue)) {
					if (this instanceof SqlFetch) {
						out.append(parent.getIndent());
						out.append("clearSqlca(" + pc.sqlca.SQLCA + ");" + eol);
						out.append(parent.getIndent());
						out.append("if (automaticConnection && ctx" + pc.getClassName() + " == null)" + eol);
						out.append(parent.getIndent());
						out.append("   setSqljConnection();" + eol);
						out.append(parent.getIndent());
						out.append("if (" + curName + " == null || " + curName + ".next() == false)");
						out.append(eol);
						out.append(parent.getIndent());
						out.append("   throw new SQLException(\"VelteRaNotFound\");");
						out.append(eol);

						out.append(parent.getIndent());
						out.append("rowData = (byte[])" + curName + ".getDBRowDataAsBytes()[0];");
						out.append(eol);

						out.append(parent.getIndent());
						out.append("rowInfo = (int[])" + curName + ".getDBRowDescriptor();");
						out.append(eol);

						out.append(parent.getIndent());
						out.append("rowOffs = (int[])" + curName + ".getDBRowDataAsBytes()[1];");
						out.append(eol);

					} else {
						out.append(parent.getIndent());
						out.append("clearSqlca(" + pc.sqlca.SQLCA + ");" + eol);
						out.append(parent.getIndent());
						out.append("if (automaticConnection && ctx" + pc.getClassName() + " == null)" + eol);
						out.append(parent.getIndent());
						out.append("   setSqljConnection();" + eol);
						out.append(parent.getIndent());
						out.append("if (rs == null || rs.next() == false)");
						out.append(eol);
						out.append(parent.getIndent());
						out.append("   throw new SQLException(\"VelteRaNotFound\");");
						out.append(eol);

						out.append(parent.getIndent());
						out.append("rowData = (byte[])rs.getDBRowDataAsBytes()[0];");
						out.append(eol);

						out.append(parent.getIndent());
						out.append("rowInfo = (int[])rs.getDBRowDescriptor();");
						out.append(eol);

						out.append(parent.getIndent());
						out.append("rowOffs = (int[])rs.getDBRowDataAsBytes()[1];");
						out.append(eol);

					}
				}

				VariableName hv;
				if (var instanceof VariableName) {
					hv = (VariableName) var;
				} else {
					hv = null;
				}

				// Non-numeric column in DB2 binary mode, read from the raw row. rowInfo holds four
				// ints per column, the type at index 1 and the length at index 3; data starts 2
				// bytes after the column offset, and a VARCHAR column, or the type one above it,
				// carries a 2-byte big-endian length before the data. Example: prefix bytes 0x01
				// 0x2C give len 300. Bytes are copied only when the two bytes at the column offset
				// are both zero.
				if (db2Esql && db2Sqljbin && (this instanceof SqlSelect || this instanceof SqlOpen || this instanceof SqlValue || this instanceof SqlFetch)
				      && hv != null && !hv.isNumeric()) {
					out.append(parent.getIndent());
					out.append("offs = rowOffs[" + pos + "] + 2;");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("colSqlType = rowInfo != null ? rowInfo[(4*(" + pos + "))+1] : 0;");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("if (colSqlType == EsqlRuntime.DB2_VARCHAR ||");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("    colSqlType == (EsqlRuntime.DB2_VARCHAR + 1)) {");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("   System.arraycopy(rowData, offs, num, 0, 2);");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("   len  = (num[0]<< 8)&0x0000ff00|");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("          (num[1]<< 0)&0x000000ff;");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("   offs = offs + 2;");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("}");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("else");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("   len = rowInfo[(4*(" + pos + "))+3];");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("bytearr = new byte[len];");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("if (rowData[rowOffs[(" + pos + ")]] == 0 &&");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("    rowData[rowOffs[(" + pos + ")] +1] == 0)");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("   System.arraycopy(rowData, offs,");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("                    bytearr, 0, bytearr.length);");
					out.append(eol);

					// With -csqn a SELECT column that fails that test throws VelteRaNull;
					// otherwise the zero-filled array is still stored.
					if (this instanceof SqlSelect && tm.getOptionList().getOption("-csqn") != null) {
						out.append(parent.getIndent());
						out.append("else");
						out.append(eol);
						out.append(parent.getIndent());
						out.append("   throw new SQLException(\"VelteRaNull\", \"\");");
						out.append(eol);
					}
					if (hv.getVarDecl().isVarying() || hv.getVarDecl().isLob() || hv.getVarDecl().isVarChar()) {
						out.append(parent.getIndent());
					} else {
						out.append(parent.getIndent());
					}

					if (hv.getVarDecl().isVarying() || hv.getVarDecl().isLob() || hv.getVarDecl().isVarChar()) {
						out.append(hv.getVarDecl().getChildren().getLast().getUnivoqueName());
						if (hv.hasIndexes()) {
							out.append(hv.getIndexes().getCode(
							      hv.getVarDecl().isObjectReference(),
							      hv.getVarDecl().getOccurs() > 0,
							      hv.isEdited() && hv.isNumeric()));
						}
					} else {
						out.append(hv.getCode());
						if (hv.getVarDecl().getOccursAll() != 0 && !hv.hasIndexes() && (forVar != null || forVal != 0)) {
							out.append(".at(j$j$j)");
						}
					}
					// Stores the bytes into the host variable, or into the data child of a
					// VARYING, VARCHAR or LOB item, whose length child then receives the byte
					// count.
					out.append(".sqlSetBytes(bytearr);");
					out.append(eol);
					if (hv.getVarDecl().isVarying() || hv.getVarDecl().isLob() || hv.getVarDecl().isVarChar()) {
						out.append(parent.getIndent());
						out.append(hv.getVarDecl().getChildren().getFirst().getUnivoqueName());
						if (hv.hasIndexes()) {
							out.append(hv.getIndexes().getCode(
							      hv.getVarDecl().isObjectReference(),
							      hv.getVarDecl().getOccurs() > 0,
							      hv.isEdited() && hv.isNumeric()));
						}
						out.append(".set(bytearr.length);");
						out.append(eol);
					}
				} else if (db2Esql && db2Sqljbin && (this instanceof SqlSelect || this instanceof SqlValue || this instanceof SqlOpen || this instanceof SqlFetch)
				      && hv != null && hv.isNumeric()) {
					// Numeric column in DB2 binary mode, read as an object by column number pos+1:
					// null sets the variable to 0, and under -csqn for SELECT and VALUES also
					// throws VelteRaNull; a BigDecimal is stored as it is, anything else through
					// its string form.
					out.append(parent.getIndent());
					if (this instanceof SqlFetch) {
						out.append("obj = " + curName + ".getObject(" + (pos + 1) + ");");
					} else {
						out.append("obj = rs.getObject(" + (pos + 1) + ");");
					}
					hv = (VariableName) var;
					out.append(eol);
					out.append(parent.getIndent());
					out.append("if (obj == null) {");
					out.append(eol);
					out.append(parent.getIndent());
					out.append("   " + hv.getCode());
					if (hv.getVarDecl().getOccursAll() != 0 && !hv.hasIndexes() && (forVar != null || forVal != 0)) {
						out.append(".at(j$j$j)");
					}
					out.append(".set(");
					if (hv.isNumeric()) {
						out.append("0);");
					} else {
						out.append("\" \");");
					}
					// with -csqn a NULL column raises an SQLException
					if (tm.getOptionList().getOption("-csqn") != null && !(this instanceof SqlOpen) && !(this instanceof SqlFetch)) {
						out.append(eol);
						out.append(parent.getIndent());
						out.append("   throw new SQLException(\"VelteRaNull\", \"\");");
					} else {
						out.append(eol);
						out.append(parent.getIndent());
						out.append("   ;");
					}
					out.append(eol);
					out.append(parent.getIndent());
					out.append("} else if (obj instanceof BigDecimal)");
					out.append(eol);
					out.append(parent.getIndent() + "   ");
					out.append(hv.getCode());
					if (hv.getVarDecl().getOccursAll() != 0 && !hv.hasIndexes() && (forVar != null || forVal != 0)) {
						out.append(".at(j$j$j)");
					}
					out.append(".set((BigDecimal)obj);");
					out.append(eol);

					out.append(parent.getIndent());
					out.append("else");
					out.append(eol);
					out.append(parent.getIndent() + "   ");
					out.append(hv.getCode());
					if (hv.getVarDecl().getOccursAll() != 0 && !hv.hasIndexes() && (forVar != null || forVal != 0)) {
						out.append(".at(j$j$j)");
					}
					out.append(".set(obj.toString());");
					out.append(eol);
				} else {
					// Other modes assign each variable from the result: DB2 FETCH and SET read
					// rs.getLong or rs.getString for column pos+1; non-DB2 SELECT and VALUES copy
					// from the parameter-named Java variable, because into registered them with
					// param set; everything else from the result-named one.
					out.append(parent.getIndent());
					// Split the generated statements in chunks of MAX_LINES
					if (cnt > 0 && cnt % MAX_LINES == 0) {
						if (cnt > MAX_LINES) {
							out.append(" } }; ");
						}
						out.append(" new Object() { { ");
					}
					hv = null;
					if (!(var instanceof Token)) {
						hv = (VariableName) var;
						if (hv.getVarDecl().isVarying() || hv.getVarDecl().isLob() || hv.getVarDecl().isVarChar()) {
							out.append(hv.getVarDecl().getChildren().getLast().getUnivoqueName());
							if (hv.hasIndexes()) {
								out.append(hv.getIndexes().getCode(
								      hv.getVarDecl().isObjectReference(),
								      hv.getVarDecl().getOccurs() > 0,
								      hv.isEdited() && hv.isNumeric()));
							}
						} else {
							out.append(hv.getCode());
							if (hv.getVarDecl().getOccursAll() != 0 && !hv.hasIndexes() && (forVar != null || forVal != 0)) {
								out.append(".at(j$j$j)");
							}
						}
					}
					out.append(".set(");
					if ((db2Esql) && (this instanceof SqlFetch || this instanceof SqlSet)) {
						if (hv.isNumeric()) {
							// Result set columns are read by pos + 1 while the loop walks v
							// backward, so each variable gets its own column.
							out.append("rs.getLong(" + (pos + 1) + "));" + eol);
						} else {
							out.append("rs.getString(" + (pos + 1) + "));" + eol);
						}
					} else if (!db2Esql && (this instanceof SqlSelect || this instanceof SqlValue)) {
						out.append(hv.getSqljNameParam() + ");" + eol);
					} else {
						out.append(hv.getSqljName() + ");" + eol);
					}
				}
				// An indicator is set from its own SQLJ Java variable, chosen the same way as for
				// the host variable it belongs to.
				if (i.elementAt(pos) != null && var instanceof VariableName) {
					if (var instanceof VariableName) {
						vd = ((VariableName) var).getVarDecl();
					}
					if (vd != null) {
						out.append(parent.getIndent());
						hv = (VariableName) var;
						VariableName i1 = (VariableName) i.elementAt(pos);
						if (i1.getVarDecl().isVarying() || i1.getVarDecl().isLob() || i1.getVarDecl().isVarChar()) {
							out.append(i1.getVarDecl().getChildren().getLast().getUnivoqueName());
							if (i1.hasIndexes()) {
								out.append(i1.getIndexes().getCode(
								      i1.getVarDecl().isObjectReference(),
								      i1.getVarDecl().getOccurs() > 0,
								      i1.isEdited() && hv.isNumeric()));
							}
						} else {
							out.append(i1.getCode());
							if (i1.getVarDecl().getOccursAll() != 0 && !i1.hasIndexes() && (forVar != null || forVal != 0)) {
								out.append(".at(j$j$j)");
							}
						}
						out.append(".set(");
						if (!(db2Esql) && (this instanceof SqlSelect || this instanceof SqlValue)) {
							out.append(i1.getSqljNameParam());
						} else {
							out.append(i1.getSqljName());
						}
						if (i1.getVarDecl().getOccursAll() != 0 && !i1.hasIndexes() && (forVar != null || forVal != 0)) {
							out.append(".at(j$j$j)");
						}
						out.append(");" + eol);
					}
				}
				// Traces each bound value at run time through LOG_SQLJ.
				out.append(parent.getIndent());
				out.append("Esql.LOG_SQLJ(\"SQLJStat: bind " + hv.getVarDecl().getName() + "=\" +  "
				      + hv.getVarDecl().getName().replace('-', Pcc.hyphenRepl) + ".toString());" + eol);
			}
			// The result set is closed after the last binding for SET and for DB2 binary SELECT
			// and VALUES.
			if (this instanceof SqlSet || ((this instanceof SqlSelect || this instanceof SqlValue) && db2Sqljbin && db2Esql)) {
				out.append(parent.getIndent());
				out.append("rs.close();");
				out.append(eol);
			}
			if ((db2Esql) && (db2Sqljbin || this instanceof SqlSet || this instanceof SqlFetch)) {
				out.append(parent.getIndent());
				out.append("}" + eol);
				out.append(parent.getIndent());
				out.append("catch (SQLException e) {" + eol);
				out.append(parent.getIndent());
				out.append("   fillSqlcaSqlj(e, " + pc.sqlca.SQLCA + ");" + eol);
				out.append(parent.getIndent());
				out.append("}" + eol);
			}
		}
	}

	void into(Vector vars, Vector inds) throws GeneralErrorException, EndOfProgramException {
		into(vars, inds, false);
	}

	// parse the INTO host variable list; indicators must be non-edited numeric items
	void into(Vector vars, Vector inds, boolean checked) throws GeneralErrorException, EndOfProgramException {
		Token tok;
		VariableName v, i;
		operFunc = null;
		saveFunc = null;

		// Parses a list of :v, optionally followed by an optional INDICATOR keyword and :i,
		// separated by commas, while each item starts with a colon. Example: :A :AI, :B INDICATOR
		// :BI gives vars A, B and inds AI, BI; a variable with no indicator gets null. The token
		// ending the list is pushed back.
		while ((tok = getSqlToken()).getToknum() == 58) {
			// used is true, so a FOR count is capped at the variable's occurrences.
			v = getHostVariable(false, true);

			if ((tok = getSqlToken()).getWord().equalsIgnoreCase("INDICATOR")) {
				tok = getSqlToken();
			}
			if (tok.getToknum() == 58) {
				i = getHostVariable(true, true);
				if (i == null) {
					ungetAllSqlToken();
				} else {
					// Indicator must be a non-edited numeric item
					if (!i.getVarDecl().isNumeric() || i.getVarDecl().isEdited()) {
						throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR, i.name, i.name.getWord(), error);
					}
				}
				tok = getSqlToken();
			} else {
				i = null;
			}
			// In SQLJ mode, except DB2 binary mode, the INTO list stays in the query with SQLJ
			// names and commas; on the other path the variables only go to the vectors and the
			// query gets nothing.
			if (isSqljStat && checkVars && (!db2Esql || !db2Sqljbin)) {
				// select or value for sqlj and db2
				if (!db2Esql && (this instanceof SqlSelect || this instanceof SqlValue)) {
					addSqljHostVar(v, i, true, vars, inds);
				} else {
					addSqljHostVar(v, i, false, vars, inds);
				}
				if (tok.getToknum() == 44) {
					addToken(tok);
				}
			} else {
				// A split group contributes one entry per child that does not redefine another,
				// all sharing the same indicator.
				VariableDeclarationList vcl = null;
				if ((vcl = splitChildren(v)) == null) {
					vars.add(v);
					inds.add(i);
				} else {
					for (VariableDeclaration vc = vcl.getFirst(); vc != null; vc = vcl.getNext()) {
						if (vc.redefines == null) {
							vars.add(new VariableName(vc));
							inds.add(i);
							vc.setUsed();
						}
					}
				}
			}
			// Marks the indicator's declaration as an embedded SQL indicator.
			if (i != null) {
				i.getVarDecl().setEsqlIndicator();
			}
			if (tok.getToknum() != 44) {
				break;
			}
		}
		ungetAllSqlToken();
	}

	// extra parser for attribute statement
	void attribute(Token lastTok) throws GeneralErrorException, EndOfProgramException {
		Token tok;
		// Appends a dotted name with no spaces around the dots, such as A.B.C, after one leading
		// space, and pushes back the first token that is not a dot.
		query.append(" ");
		for (;;) {
			query.append(lastTok.getWord());
			tok = getSqlToken();
			if (tok.getToknum() == DOT) {
				query.append(".");
				lastTok = getSqlToken();
			} else {
				break;
			}
		}
		ungetAllSqlToken();
		return;
	}

	void value(Token tok, Vector vars, Vector inds) throws GeneralErrorException, EndOfProgramException {
		value(tok, vars, inds, false);
	}

	// Really parse values clause
	// tok is new token. Replace values clause with ?.
	void value(Token tok, Vector vars, Vector inds, boolean isins2) throws GeneralErrorException, EndOfProgramException {

		// Copies a value expression or VALUES list into the query starting at tok, replacing host
		// variables and, outside SQLJ, decimal literals with placeholders; it stops and pushes the
		// token back at a closing parenthesis, a comma, END-EXEC or WHERE, and for SET at a plain
		// token other than NULL. For UPDATE each value is also recorded in valCols and valInds.
		for (;; tok = getSqlToken()) {
			switch (tok.getToknum()) {
				// Handle value ( select from or :variable or ... )
				case 40: {
					if (isSqljStat) {
						sqljSetLostWord = "";
					}
					addToken(tok);
					Token tok1 = getSqlToken();
					int level = 1;
					// select clause
					if (tok1.getWord().equalsIgnoreCase("SELECT")) {
						// A parenthesized subselect is copied up to its matching closing
						// parenthesis, with host variables inside replaced; level counts depth
						// from 1.
						do {
							addToken(tok1);
							tok1 = getSqlToken();
							if (tok1.getToknum() == 41) {
								level--;
							} else if (tok1.getToknum() == 40) {
								level++;
							} else if (tok1.getToknum() == 58) {
								value(vars, inds, isins2); // host_variable
								tok1 = getSqlToken();
								if (tok1.getToknum() == 41) {
									level--;
								} else if (tok1.getToknum() == 40) {
									level++;
								}
							}
						} while ((level != 0) && tok1.getToknum() != END_EXEC);
					} else
					// values clause list
					{
						// Otherwise the parentheses hold a list: each element is parsed
						// recursively and the commas copied, until a closing parenthesis, END-EXEC
						// or WHERE.
						do {
							value(tok1, vars, inds, isins2);
							tok1 = getSqlToken();
							if (tok1.getToknum() == 44) {
								addToken(tok1);
								tok1 = getSqlToken();
							}
						} while (tok1.getToknum() != 41 && tok1.getToknum() != END_EXEC && !tok1.getWord().equalsIgnoreCase("WHERE"));
					}
					// The closing token is copied, except END-EXEC, which is pushed back for the
					// caller.
					if (tok1.getToknum() != END_EXEC) {
						addToken(tok1);
					} else {
						ungetAllSqlToken();
					}
					continue;
				}
				// CPAR or comma or end of statement
				case 41:
				case 44:
				case END_EXEC:
					ungetAllSqlToken();
					return;
				case 58:
					value(vars, inds, isins2); // host_variable
					continue;
				case DOT:
					addToken(tok);
					addToken(getSqlToken(), false);
					continue;
				case FLT_LITERAL:
					if (isSqljStat) {
						query.append(" " + getSqlDecimal(tok.getWord()));
						break;
					} else {
						vars.add(tok);
						query.append(" ?");
						inds.add(null);
						// For UPDATE the literal is also recorded as a SET value.
						if (this instanceof SqlUpdate) {
							((SqlUpdate) this).valCols.add(tok);
							((SqlUpdate) this).valInds.add(null);
						}
						break;
					}
				default:
					if (this instanceof SqlSet && !tok.isNull()) {
						ungetAllSqlToken();
						return;
					}
					// --- se non trovo host variables sono in Where
					if (("WHERE").equals(tok.getWord())) {
						ungetAllSqlToken();
						return;
					}
					if (this instanceof SqlUpdate && !tok.isNull()) {
						// Under DB2, UPDATE values that are special registers are recorded as a ##
						// marker select text instead of the token. Example: CURRENT DATE records
						// ##DATE##=select current DATE  from sysibm.sysdummy1 as one token, while
						// CURRENT and DATE still go into the query.
						if (db2Esql && (tok.getWord().equals("CURRENT") || tok.getWord().equals("ENCRYPTION") || tok.getWord().equals("SESSION") || tok
						      .getWord().equals("SESSION_USER") || tok.getWord().equals("USER") || tok.getWord().equals("CURRENT_DATE") || tok.getWord()
						      .equals("CURRENT_PATH") || tok.getWord().equals("CURRENT_SCHEMA") || tok.getWord().equals("CURRENT_TIME") || tok.getWord()
						      .equals("CURRENT_TIMESTAMP"))) {

							if (tok.getWord().equals("CURRENT")) {
								addToken(tok);
								tok = getSqlToken();
							} else if (tok.getWord().startsWith("CURRENT")) {
								// A one-word form such as CURRENT_TIMESTAMP or CURRENT-TIMESTAMP
								// is split into CURRENT and the part after the last underscore,
								// TIMESTAMP.
								String temp = tok.getWord().replace("-", "_");
								addToken(new Token(STR_LITERAL, "CURRENT", 0, 0, null));
								tok = new Token(STR_LITERAL, temp.substring(temp.lastIndexOf("_") + 1), 0, 0, null);
							} else {
								addToken(tok);
							}
							if (db2Registers.containsKey(tok.getWord().toUpperCase())) {
								Token regTok = new Token(STR_LITERAL, "##" + tok.getWord() + "##", 0, 0, null);
								String temparr[] = ((String[]) db2Registers.get(tok.getWord().toUpperCase()));
								String temp = regTok.getWord() + "=" + "select current " + tok.getWord() + " ";
								for (int i = 1; i < temparr.length && tok != null && tok.getToknum() != END_EXEC
								      && tok.getWord().equalsIgnoreCase("WHERE"); i++) {
									boolean optDecode = false;
									String word = temparr[i];
									if (word.startsWith("@")) {
										optDecode = true;
										word = word.substring(1);
									}

									if (word.equalsIgnoreCase(tok.getWord())) {
										addToken(tok);
										temp = tok.getWord() + " ";
										tok = getSqlToken();
									} else if (!optDecode) {
										throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tok, " DB2 REGISTER " + temparr[0], error);
									}
								}
								temp = temp + " from sysibm.sysdummy1";
								((SqlUpdate) this).valCols.add(new Token(10199, temp, 0, 0, null));
								((SqlUpdate) this).valInds.add(null);
							} else if (!tok.getWord().equals("ENCRYPTION") && !tok.getWord().equals("SESSION") && !tok.getWord().equals("SESSION_USER")
							      && !tok.getWord().equals("USER")) {
								((SqlUpdate) this).valCols.add(tok);
								((SqlUpdate) this).valInds.add(null);
							} else {
								// ENCRYPTION PASSWORD, SESSION TIME ZONE, SESSION_USER and USER
								// get their own select text; a wrong following word raises
								// E_UNEXPECTED_TOKEN.
								Token regTok = new Token(STR_LITERAL, "##" + tok.getWord() + "##", 0, 0, null);
								String temp = regTok.getWord() + "=" + "select " + tok.getWord() + " ";
								if (tok.getWord().equals("ENCRYPTION")) {
									tok = getSqlToken();
									if (tok.getWord().equals("PASSWORD")) {
										temp = temp + " encryption password from sysibm.sysdummy1";
									} else {
										throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tok, " DB2 REGISTER ENCRYPTION", error);
									}
								} else if (tok.getWord().equals("SESSION")) {
									Token tok1 = getSqlToken();
									if (tok1.getWord().equals("TIME")) {
										tok = getSqlToken();
										if (tok.getWord().equals("ZONE")) {
											temp = temp + " session time zone from sysibm.sysdummy1";
										} else {
											throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tok, " DB2 REGISTER SESSION", error);
										}
									} else {
										throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tok1, " DB2 REGISTER SESSION", error);
									}
								} else if (tok.getWord().equals("SESSION_USER")) {
									temp = temp + " session_user from sysibm.sysdummy1";
								} else if (tok.getWord().equals("USER")) {
									temp = temp + " user from sysibm.sysdummy1";
								}
								((SqlUpdate) this).valCols.add(new Token(10199, temp, 0, 0, null));
								((SqlUpdate) this).valInds.add(null);
							}
						} else {
							((SqlUpdate) this).valCols.add(tok);
							((SqlUpdate) this).valInds.add(null);
						}
					}
					// In SQLJ mode the last plain word is kept in sqljSetLostWord; an opening
					// parenthesis clears it.
					if (isSqljStat == true) {
						sqljSetLostWord = " " + tok.getWord();
					}
					addToken(tok);
			}
		}
	}

	// Call value with inClause to false (initial select)
	void value(Vector vars, Vector inds) throws GeneralErrorException, EndOfProgramException {
		value(vars, inds, false);
	}

	// Same as value(vars, inds)
	void value(Vector vars, Vector inds, boolean isins2) throws GeneralErrorException, EndOfProgramException {
		value(vars, inds, false, false);
	}

	// compose values clauses
	// vars (Variable names) and inds (Indicator Names) of values (:x,:y,...)
	void value(Vector vars, Vector inds, boolean isins2, boolean isWhere2) throws GeneralErrorException, EndOfProgramException {
		// isins2 is passed as used, so the variable's FOR count may be capped.
		VariableName v = getHostVariable(false, isins2);
		Token tok = getSqlToken();
		VariableName i;

		// Check host variable and indicator
		if (tok.getWord().equalsIgnoreCase("INDICATOR")) {
			// The INDICATOR keyword before an indicator is optional.
			tok = getSqlToken();
		}

		if (tok.getToknum() == 58) {
			i = getHostVariable(true, isins2);
			if (i == null) {
				ungetAllSqlToken();
			} else {
				// Indicator must be a non-edited numeric item
				if (!i.getVarDecl().isNumeric() || i.getVarDecl().isEdited()) {
					// The error is reported on the data variable's name.
					throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR, v.name, v.name.getWord(), error);
				}
			}
		} else {
			i = null; // indicator not found
			ungetAllSqlToken();
		}
		// In a CALL the variable may be followed by IN, OUT or INOUT, which sets its call mode for
		// setParams.
		if (this instanceof SqlCall) {
			String word = getSqlToken().getWord();
			if ("IN".equals(word) || "OUT".equals(word) || "INOUT".equals(word)) {
				v.setSqlCallMode(word);
			} else {
				ungetAllSqlToken();
			}
		}

		if (isSqljStat) {
			// SQLJ names take the parameter form unless isins2 is true.
			addSqljHostVar(v, i, !isins2, vars, inds);
			
		} else {

			VariableDeclarationList vcl = null;
			if ((vcl = splitChildren(v)) == null) {
				vars.add(v);
				// Under DB2 the placeholder is wrapped in a CAST from sqlTypeFunc unless the type
				// is unknown (-1), the variable is already cast, or the previous token is missing
				// or CAST. loglen falls back to the VALUE literal length minus its two quotes:
				// VALUE 'ABCDE' gives 5. Examples: TIMESTAMP with loglen 26 gives CAST(? AS
				// TIMESTAMP), with 10 CAST(? AS DATE); a 7-byte item typed DATE gives CAST(? AS
				// VARCHAR(7)); a numeric 7-byte DECIMAL item with 2 decimals gives CAST(? AS
				// DECIMAL(7,2)).
				if (db2Esql) {
					int loglen = v.getVarDecl().getLogicLen();
					if (loglen == 0 && v.getVarDecl().value != null) {
						loglen = v.getVarDecl().value.getWord().length() - 2;
					}
					if (v.sqlTypeFunc == -1 || v.sqlTypeCast || prevTok == null
					      || prevTok.getWord().equalsIgnoreCase("CAST")) {
						query.append(" ?");
					} else if (v.sqlTypeFunc == Types.TIMESTAMP) {
						if (loglen > 10) {
							query.append(" CAST(? AS " + "TIMESTAMP)");
						} else {
							query.append(" CAST(? AS " + "DATE)");
						}
					} else if (v.sqlTypeFunc == Types.DECIMAL && !v.isNumeric() && loglen > 4) {
						// character data converted to an integer
						query.append(" CAST(? AS " + "INT)");
					} else if (v.sqlTypeFunc == Types.DATE && v.getVarDecl().phisicLen == 7) {
						query.append(" CAST(? AS VARCHAR(7))");
					} else if (sqlTypesCast.get(v.sqlTypeFunc).equals("VARCHAR")) {
						query.append(" CAST(? AS "
						      + sqlTypesCast.get(v.sqlTypeFunc) + "("
						      + v.getVarDecl().phisicLen + "))");
					} else if (sqlTypesCast.get(v.sqlTypeFunc).equals("CHAR")) {
						query.append(" CAST(? AS "
						      + sqlTypesCast.get(v.sqlTypeFunc) + "("
						      + v.getVarDecl().phisicLen + "))");
					} else if (sqlTypesCast.get(v.sqlTypeFunc).equals("DECIMAL")) {
						query.append(" CAST(? AS "
						      + sqlTypesCast.get(v.sqlTypeFunc) + "("
						      + v.getVarDecl().phisicLen + ","
						      + v.getVarDecl().getDecimals() + "))");
					} else {
						query.append(" CAST(? AS "
						      + sqlTypesCast.get(v.sqlTypeFunc) + ")");
					}
				} else if (isWhere2 && v.getVarDecl().isVarying() && pc.getOption("-xsqlrt") != null) {
					// compare right-trimmed values
					if (lastWord != null) {
						// Example: a query ending NAME= becomes RTRIM(NAME)= RTRIM(?), and the
						// last vector entry is replaced by the VARYING item's last child.
						String keyword = lastWord + "=";
						if (query.toString().endsWith(keyword)) {
							query.replace(query.length() - keyword.length(), query.length(), "RTRIM(" + lastWord + ")=");
						}
					}
					query.append(" RTRIM(?)");
					vars.setElementAt(new VariableName(v.getVarDecl().getChildren().getLast()), vars.size() - 1);
				} else {
					query.append(" ?");
				}
				inds.add(i);
				if (i != null) {
					i.getVarDecl().setEsqlIndicator();
				}
				// UPDATE keeps its own copy of the values and indicators.
				if (this instanceof SqlUpdate) {
					((SqlUpdate) this).valCols.add(v);
					((SqlUpdate) this).valInds.add(i);
				}
			} else {
				// Group host variables are not allowed here
				if (isWhere2) {
					throw new GeneralErrorException(E_GROUP_ITEM_NOT_ALLOWED, S_S_ERROR, v.getNameToken(), v.getName(), error);
				}
				// Outside a search condition a group becomes one ? per child that does not
				// redefine another, separated by commas, each sharing the group's indicator and
				// call mode.
				boolean virgola = false;
				for (VariableDeclaration vc = vcl.getFirst(); vc != null; vc = vcl.getNext(), virgola = true) {
					if (vc.redefines == null) {
						VariableName v1 = new VariableName(vc);
						vc.setUsed();
						v1.setSqlCallMode(v.getSqlCallMode());
						vars.add(v1);
						if (virgola) {
							query.append(",");
						}
						query.append(" ?");
						inds.add(i);
						if (i != null) {
							i.getVarDecl().setEsqlIndicator();
						}
						if (this instanceof SqlUpdate) {
							((SqlUpdate) this).valCols.add(new VariableName(vc));
							((SqlUpdate) this).valInds.add(i);
						}
					}
				}
			}
		}
	}

	/**
	 * Generates the code of a generic (non SQLJ) statement: declare, parameter and column binding,
	 * optional execute and whenever handling.
	 * 
	 * @param cursName
	 *           cursor name or null
	 * @param query
	 *           query text or null
	 * @param queryVar
	 *           variable holding the query or null
	 * @param includeExecute
	 *           if the execute call must be generated
	 * @param v
	 *           output variables vector
	 * @param i
	 *           output indicators vector
	 * @param inputVars
	 *           input variables vector
	 * @param inputInds
	 *           input indicators vector
	 */
	void getCodeGeneric(Pcc pc, StringBuffer out, String cursName, String query, VariableName queryVar, boolean includeExecute, Vector v, Vector i,
	      Vector inputVars, Vector inputInds) {
		// Defaults: declTp 0, no update declare, withHold 0, no RETURNING count and no call
		// variable.
		getCodeGeneric(pc, out, cursName, query, queryVar, includeExecute, v, i, inputVars, inputInds, 0);
	}

	void getCodeGeneric(Pcc pc, StringBuffer out, String cursName, String query, VariableName queryVar, boolean includeExecute, Vector v, Vector i,
	      Vector inputVars, Vector inputInds, int declTp) {
		getCodeGeneric(pc, out, cursName, query, queryVar, includeExecute, v, i, inputVars, inputInds, declTp, false);
	}

	void getCodeGeneric(Pcc pc, StringBuffer out, String cursName, String query, VariableName queryVar, boolean includeExecute, Vector v, Vector i,
	      Vector inputVars, Vector inputInds, int declTp, boolean declUpdt) {
		getCodeGeneric(pc, out, cursName, query, queryVar, includeExecute, v, i, inputVars, inputInds, declTp, declUpdt, 0);
	}

	void getCodeGeneric(Pcc pc, StringBuffer out, String cursName, String query, VariableName queryVar, boolean includeExecute, Vector v, Vector i,
	      Vector inputVars, Vector inputInds, int declTp, boolean declUpdt, int withHold) {
		getCodeGeneric(pc, out, cursName, query, queryVar, includeExecute, v, i, inputVars, inputInds, declTp, declUpdt, withHold, 0, null);
	}

	// get code of a generic statement
	void getCodeGeneric(Pcc pc, StringBuffer out, String cursName, String query, VariableName queryVar, boolean includeExecute, Vector v, Vector i,
	      Vector inputVars, Vector inputInds, int declTp, boolean declUpdt, int withHold, int delReturning, VariableName sqlCall) {

		// Generates, in order, the declare call, SET_PARAM calls for inputs, bind calls for
		// outputs, an optional EXECUTE and the WHENEVER code; SQLJ statements go to
		// getSqljCodeGeneric instead, which takes no delReturning.
		if (isSqljStat) {
			getSqljCodeGeneric(pc, out, cursName, query, queryVar, includeExecute, v, i, inputVars, inputInds, declTp, declUpdt, withHold, sqlCall);
		} else {
			createVars(pc);
			createVars(pc);

			// Without query text or query variable, the statement's own parsed query is declared
			// through DECLARE_STMT, DECLARE_UPDT or, under -csora for INSERT, DELETE and UPDATE
			// with outputs, DECLARE_STMT_ORA. Arguments: SQLCA, cursor name or null, null, query,
			// null, declTp as a string, then the instance or null, withHold as a string and the
			// RETURNING count when positive; DECLARE_UPDT gets no withHold.
			if (query == null && queryVar == null) {
				// declare statement
				out.append(cursHndl.getCode());
				if (declUpdt) {
					// DECLARE_UPDT
					out.append(".set(Esql.DECLARE_UPDT(new Object[] {" + pc.sqlca.SQLCA + ",");
				} else if (v != null && tm.getOptionList().getOption("-csora") != null
				      && (this instanceof SqlInsert || this instanceof SqlDelete || this instanceof SqlUpdate)) {
					out.append(".set(Esql.DECLARE_STMT_ORA(new Object[] {" + pc.sqlca.SQLCA + ",");
				} else {
					out.append(".set(Esql.DECLARE_STMT(new Object[] {" + pc.sqlca.SQLCA + ",");
				}
				if (cursName != null) {
					out.append("\"");
					out.append(cursName);
					out.append("\"");
				} else {
					out.append("null");
				}
				out.append(", null, ");
				if (sqlCall != null) {
					// With a call variable the generated code replaces call? in the query with
					// call followed by the variable's trimmed value at run time.
					out.append("\"" + this.query + "\".replace(\"call?\", \"call \" + " + sqlCall.getCode() + ".toString().trim())");
				} else {
					out.append("\"" + this.query + "\"");
				}
				out.append(", null, \"");
				out.append(declTp);
				if (cursName != null) {
					out.append("\", " + getInstanceName(pc));
					if (declUpdt) {
						// close update_declare
						out.append("}));");
					} else {
						// close declare
						out.append(", " + "\"" + withHold + "\"");
						if (delReturning > 0) {
							out.append(", Integer.valueOf(" + delReturning + ")");
						}
						out.append("}));");
					}
				} else {
					if (declUpdt) {
						out.append("\", null}));");
					} else {
						// null out pattern field
						out.append("\", null" + ", " + "\"" + withHold + "\"");
						if (delReturning > 0) {
							out.append(", Integer.valueOf(" + delReturning + ")");
						}
						out.append("}));");
					}
				}
				out.append(eol);
			} else {
				// With query text or a query variable, Esql.DECLARE gets that text, or the
				// variable's run-time value, and no withHold.
				out.append(cursHndl.getCode());
				out.append(".set(Esql.DECLARE(new Object[] {" + pc.sqlca.SQLCA + ",");
				if (cursName != null) {
					out.append("\"");
					out.append(cursName);
					out.append("\"");
				} else {
					out.append("null");
				}
				out.append(", null, ");
				if (queryVar == null) {
					out.append("\"");
					out.append(query);
					out.append("\"");
				} else {
					out.append(queryVar.getCode());
				}
				out.append(", null, \"");
				out.append(declTp);
				out.append("\", ");
				if (cursName != null) {
					out.append(getInstanceName(pc));
				} else {
					out.append("null");
				}
				if (delReturning > 0) {
					out.append(", Integer.valueOf(" + delReturning + ")");
				}

				// close Esql_Decl
				out.append(" }));");
				out.append(eol);
			}
			// Inputs are bound before outputs; the outputs go to setParams only to choose the
			// -csora variant.
			if (includeExecute || v != null || inputVars != null) {
				if (inputVars != null) {
					setParams(out, inputVars, inputInds, false, v);
				}
				if (v != null) {
					bindCols(out, v, i, false);
				}
			}
			// EXECUTE runs the declared handle, and its result is stored through the statement's
			// return code.
			if (includeExecute) {
				out.append(parent.getIndent());
				out.append(getReturnCode());
				if (v != null && tm.getOptionList().getOption("-csora") != null
				      && (this instanceof SqlInsert || this instanceof SqlDelete || this instanceof SqlUpdate)) {
					out.append(".set(Esql.EXECUTE_ORA(new Object[] {" + pc.sqlca.SQLCA + ", ");
				} else {
					out.append(".set(Esql.EXECUTE(new Object[] {" + pc.sqlca.SQLCA + ", ");
				}
				out.append(cursHndl.getCode());
				out.append("}));"); // Close execute pattern
				out.append(eol);
			}
			addWhenever(out);
		}
	}

	/**
	 * Generates the SQLJ code of a statement: parameter setup, the #sql clause,
	 * result binding and SQLCA handling.
	 */
	void getSqljCodeGeneric(Pcc pc, StringBuffer out, String cursName, String query, VariableName queryVar, boolean includeExecute, Vector v, Vector i,
	      Vector inputVars, Vector inputInds, int declTp, boolean declUpdt, int withHold, VariableName sqlCall) {
		// including params
		setSqljParams(out, inputVars, inputInds);
		// An iterator is declared only for SELECT and VALUES, or DB2 SET, without INTO variables;
		// its result set is registered only when addIterDeclaration returns true.
		out.append(parent.getIndent());
		// Declare the iterator. Only select or values statement without into vars
		if ((this instanceof SqlSelect || this instanceof SqlValue || (this instanceof SqlSet && db2Esql))
		      && (v == null || (v != null && v.size() == 0))) {
			if (this instanceof SqlSelect) {
				if (pc.addIterDeclaration(((SqlSelect) this).getIterDecl())) {
					pc.addResultSet(((SqlSelect) this).getIterDecl());
				}
			} else if (this instanceof SqlValue) {
				if (pc.addIterDeclaration(((SqlValue) this).getIterDecl())) {
					pc.addResultSet(((SqlValue) this).getIterDecl());
				}
			} else {
				if (pc.addIterDeclaration(((SqlSet) this).getIterDecl())) {
					pc.addResultSet(((SqlSet) this).getIterDecl());
				}
			}
		}
		// Clean sqlca before try
		out.append(parent.getIndent());
		// The SQLCA is cleared before the statement so a success leaves no earlier error in it;
		// the catch below fills it from the SQLException.
		out.append("clearSqlca(" + pc.sqlca.SQLCA + ");" + eol);
		out.append(parent.getIndent());
		out.append("try {" + eol);
		out.append(parent.getIndent());
		out.append("if (automaticConnection && ctx" + pc.getClassName() + " == null)" + eol);
		out.append(parent.getIndent());
		out.append("   setSqljConnection();" + eol);
		// The #sql clause assigns to the iterator when an iterator is declared under the iterator
		// name without its first character; otherwise it runs with no result target.
		out.append(parent.getIndent());
		// Include generated sqlj code
		if (this instanceof SqlSelect && (db2Sqljbin || v == null || (v != null && v.size() == 0))) {
			if (pc.iterDeclContains(((SqlSelect) this).getIterName().substring(1))) {
				out.append("#sql [ctx" + pc.getClassName() + "] " + ((SqlSelect) this).getIterName() + " = {" + this.query + "};" + eol);
			} else {
				out.append("#sql [ctx" + pc.getClassName() + "] {" + this.query + "};" + eol);
			}
		} else if (this instanceof SqlValue && (db2Sqljbin || v == null || (v != null && v.size() == 0))) {
			if (pc.iterDeclContains(((SqlValue) this).getIterName().substring(1))) {
				out.append("#sql [ctx" + pc.getClassName() + "] " + ((SqlValue) this).getIterName() + " = {" + this.query + "};" + eol);
			} else {
				out.append("#sql [ctx" + pc.getClassName() + "] {" + this.query + "};" + eol);
			}
		} else if (this instanceof SqlSet) {
			out.append("#sql [ctx" + pc.getClassName() + "] " + ((SqlSet) this).getIterName() + " = {" + this.query + "};" + eol);
		} else {
			out.append("#sql [ctx" + pc.getClassName() + "] {" + this.query + "};" + eol);
		}
		// including bindings
		bindSqljVars(out, v, i);
		// For UPDATE and DELETE the update count goes into SQLERRD(3).
		if (this instanceof SqlUpdate || this instanceof SqlDelete) {
			out.append(parent.getIndent());
			out.append(pc.sqlca.SQLERRD + ".at(3).set(ctx" + pc.getClassName() + ".getExecutionContext().getUpdateCount());");
			out.append(eol);
		}
		if (this instanceof SqlUpdate || this instanceof SqlInsert || this instanceof SqlDelete) {
			out.append(parent.getIndent());
			// When the runtime noData flag is set, an update, insert or delete touching zero rows
			// is reported as "VelteRaNoData" through the SQLCA handler.
			out.append("if (EsqlRuntime.noData != 0 && ctx" + pc.getClassName() + ".getExecutionContext().getUpdateCount() == 0)");
			out.append(eol);
			out.append(parent.getIndent());
			out.append("   throw new SQLException(\"VelteRaNoData\");");
			out.append(eol);
		}
		out.append(parent.getIndent());
		out.append("}" + eol);
		out.append(parent.getIndent());
		out.append("catch (SQLException e) {" + eol);
		out.append(parent.getIndent());
		out.append("   fillSqlcaSqlj(e, " + pc.sqlca.SQLCA + ");" + eol);
		out.append(parent.getIndent());
		out.append("}" + eol);
		out.append(parent.getIndent());
		// The log line follows the catch, so failed statements are logged with their SQLCODE and
		// SQLERRMC too.
		out.append("Esql.LOG_SQLJ(\"SQLJStat:" + this.query + " SQLCODE=\" + " + pc.sqlca.SQLCODE + ".toString() + \" SQLERRMC=\" + " + pc.sqlca.SQLERRMC
		      + ".toString());" + eol);
		addWhenever(out);
	}

	public String getQuery() {
		return (query.toString());
	}

	// for COMPLETE SELECT,UPDATE,...
	public Vector getParmVars() {
		// Throws UnsupportedOperationException naming the concrete class unless a subclass
		// overrides it.
		throw new UnsupportedOperationException(getClass().getName());
	}

	public Vector getParmInds() {
		throw new UnsupportedOperationException(getClass().getName());
	}

	public VariableName getCursorHandle() {
		// Null until createVars or createCursHndl has set a handle.
		return (cursHndl);
	}

	// Get code for default bind_ind
	protected String getBindIndCode() {
		return (getCodeLiteral(bindInd));
	}

	// return used whenever
	public SqlWhenever getWhenError() {
		return (whenError);
	}

	public SqlWhenever getWhenWarn() {
		return (whenWarn);
	}

	public SqlWhenever getWhenNotFound() {
		return (whenNotFound);
	}

	// Convert a number with decimal comma to decimal point
	public String getSqlDecimal(String num) {
		int pos;
		// Only for a program with a decimal comma, and only the first comma: 12,5 becomes 12.5.
		if (tm.getDecimalPoint() == ',' && (pos = num.indexOf(',')) >= 0) {
			return (num.substring(0, pos) + "." + num.substring(pos + 1));
		}
		return (num);
	}

	// subclass generate code for the for clause of the generic statement
	void startForClause(StringBuffer out) {
		// Emits the FOR loop head: SQLERRD(3) is zeroed and j$j$j runs from 1 to forVal, or to the
		// value of forVar evaluated at each test. parent.nesting is raised for indentation and
		// must be lowered by endForClause, which also closes the brace.
		if (forVal != 0) {
			out.append(parent.getIndent() + pc.sqlca.SQLERRD + ".atNC ("
			      + 3 + " ).set(0);" + eol);
			out.append(parent.getIndent() + "for (int j$j$j = 1; j$j$j <= "
			      + forVal + "; j$j$j++) {" + eol);
			parent.nesting++;
		} else if (forVar != null) {
			out.append(parent.getIndent() + pc.sqlca.SQLERRD + ".atNC ("
			      + 3 + " ).set(0);" + eol);
			out.append(parent.getIndent() + "for (int j$j$j = 1; j$j$j <= "
			      + forVar.getVarDecl().getUnivoqueName()
			      + ".toint(); j$j$j++) {" + eol);
			parent.nesting++;
		}
	}

	void endForClause(StringBuffer out) {
		endForClause(out, false);
	}

	// subclass generate code for the for clause of the generic statement
	void endForClause(StringBuffer out, boolean isIns2) {
		// Closes the loop from startForClause. For isIns2 it leaves the loop when SQLCODE is
		// nonzero; otherwise SQLERRD(3) holds the rows done: j$j$j after a success, j$j$j - 1 just
		// before leaving after a failure. Example: forVal 5 failing on the third row gives 2.
		if (forVar != null || forVal != 0) {
			if (isIns2) {
				out.append(parent.getIndent() + "if (" + pc.sqlca.SQLCODE + ".toint() != 0)" + eol);
				out.append(parent.getIndent() + "   break;" + eol);
			} else {
				out.append(parent.getIndent() + "if (" + pc.sqlca.SQLCODE + ".toint() == 0)" + eol);
				out.append(parent.getIndent() + "   " + pc.sqlca.SQLERRD + ".atNC (" + 3
				      + " ).set(j$j$j);" + eol);
				out.append(parent.getIndent() + "else {" + eol);
				out.append(parent.getIndent() + "   " + pc.sqlca.SQLERRD + ".atNC (" + 3
				      + " ).set(j$j$j - 1);" + eol);
				out.append(parent.getIndent() + "   break;" + eol);
				out.append(parent.getIndent() + "}" + eol);
			}
			parent.nesting--;
			out.append(parent.getIndent() + "}" + eol);
		}
	}

	/*****************************/
	/* RETURNING HOST_EXPR_LIST */
	/*****************************/
	void returningClause(Vector in, Vector indIn, Vector v, Vector i)
	      throws GeneralErrorException, EndOfProgramException {
		Token tok;
		// Copies a RETURNING host expression list into the query, turning host variables into ?
		// input parameters, then requires INTO and parses the output list. Under -csora the INTO
		// keyword and one ? per output are appended: three outputs give INTO ?, ?, ?.
		addToQuery(" RETURNING");

		// get host expression list. compose query
		while ((tok = getSqlToken()).getToknum() != END_EXEC && tok.getToknum() != INTO) {
			if (tok.getToknum() == 58) {
				VariableName v1 = getHostVariable();
				if (in == null) {
					in = new Vector();
					indIn = new Vector();
				}
				in.add(v1);
				indIn.add(null);
				addToken(new Token(63, " ?", 0, 0, null));
			} else {
				addToken(tok);
			}
		}
		if (tok.getToknum() == INTO) {
			if (tm.getOptionList().getOption("-csora") != null) {
				addToken(tok);
			}
			into(v, i);
			if (tm.getOptionList().getOption("-csora") != null) {
				for (int pos = 0; pos < v.size(); pos++) {
					if (pos > 0) {
						addToQuery(",");
					}
					addToQuery(" ?");
				}
			}
		} else {
			// Reaching END-EXEC before INTO is an error.
			throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tok, tok.getWord(), error);
		}
		return;
	}

	/*****************************************************************************/
	/* create indicators for numeric parameters without an indicator            */
	/*****************************************************************************/
	public void fillParmInds(Vector parm, Vector ind)
	      throws GeneralErrorException, EndOfProgramException {

		// This token is read only for its source position, used for the generated indicators, and
		// pushed back at the end.
		Token tok = tm.getToken();
		int i = 0;
		// For each position whose parm entry is null and whose ind entry is numeric, given as a
		// VariableName or as a user-name Token looked up by name, a generated indicator $$IND$$_n
		// fills the slot. Declarations are created only for numbers beyond pc.indCount. Example:
		// with indCount 2 and three such slots, $$IND$$_0 and $$IND$$_1 are not declared again,
		// $$IND$$_2 is declared and indCount becomes 3.
		for (int pos = 0; pos < parm.size(); pos++) {
			if (parm.elementAt(pos) == null) {
				VariableDeclaration vd = null;
				Object var = ind.elementAt(pos);
				if (var instanceof VariableName) {
					vd = ((VariableName) var).getVarDecl();
				} else { // token
					if (((Token) var).getToknum() == USERNAME) {
						vd = pc.getAllVariables()
						      .get(((Token) var).getWord()).getFirst();
					}
				}
				if (vd != null && vd.isNumeric()) {
					VariableName v1 = new VariableName(new Token(USERNAME, "$$IND$$_" + i++, tok.getFLN(), tok.getOffset(), tok.getFileName()));
					if (i > pc.indCount) { // new indicator
						vd = VariableDeclaration.getIndicator(pc, v1, tm, error);
						pc.fixedVars.addItem(vd);
						pc.loadVariable(vd);
						vd.setUsed();
						pc.indCount++;
					}
					v1.setVarDecl(vd);
					parm.setElementAt(v1, pos);
					v1.check(pc);
				}
			}
		}
		ungetSqlToken();
	}

	/**
	 * Return instance of the current class.
	 * 
	 * @return $This$ or classname.this
	 */
	protected String getInstanceName() {
		return (getInstanceName(pc));
	}

	protected String getInstanceName(Pcc pc) {
		// Factory code refers to ClassName.class, default code to $This$, anything else to
		// ClassName.this.
		if (pc.isFactory()) {
			return (pc.getClassName() + ".class");
		}
		if (pc.isDefault()) {
			return ("$This$");
		}
		return (pc.getClassName() + ".this");
	}

	public void addTokenQuestionMark(VariableName v) {
		addTokenQuestionMark(v, false);
	}

	/**
	 * Appends the placeholder for one host variable: ? for JDBC or :name for SQLJ, with the
	 * parameter name when isParam. Under DB2 it wraps the placeholder in a CAST chosen from
	 * sqlTypeFunc and the item's lengths when the type is known, the variable is not already cast
	 * and prevRealTok is set and is not CAST; failing that, in a SELECT list before FROM or INTO
	 * with no function next, the variable is cast to VARCHAR of its length.
	 */
	public void addTokenQuestionMark(VariableName v, boolean isParam) {
		if (db2Esql) {
			int loglen = v.getVarDecl().getLogicLen();
			if (loglen == 0 && v.getVarDecl().value != null) {
				loglen = v.getVarDecl().value.getWord().length() - 2;
			}
			if (v.sqlTypeFunc != -1 && !v.sqlTypeCast && prevRealTok != null
			      && !prevRealTok.getWord().equalsIgnoreCase("CAST")) {
				if (v.sqlTypeFunc == Types.TIMESTAMP) {
					// Example: TIMESTAMP with logical length 26 gives CAST( ? AS TIMESTAMP), with
					// 10 AS DATE.
					addToken(new Token(USERNAME, " CAST(", 0, 0, null));
					if (isSqljStat) {
						if (isParam) {
							addToken(new Token(USERNAME, " :" + v.getSqljNameParam(), 0, 0, null));
						} else {
							addToken(new Token(USERNAME, " :" + v.getSqljName(), 0, 0, null));
						}
					} else {
						addToken(new Token(63, " ?", 0, 0, null));
					}
					if (loglen > 10) {
						addToken(new Token(USERNAME, " AS TIMESTAMP)", 0, 0, null));
					} else {
						addToken(new Token(USERNAME, " AS DATE)", 0, 0, null));
					}
				} else if (v.sqlTypeFunc == Types.DECIMAL && !v.isNumeric() && loglen > 4) {
					// character data converted to an integer
					addToken(new Token(USERNAME, " CAST(", 0, 0, null));
					if (isSqljStat) {
						if (isParam) {
							addToken(new Token(USERNAME, " :" + v.getSqljNameParam(), 0, 0, null));
						} else {
							addToken(new Token(USERNAME, " :" + v.getSqljName(), 0, 0, null));
						}
					} else {
						addToken(new Token(63, " ?", 0, 0, null));
					}
					addToken(new Token(USERNAME, " AS " + "INT)", 0, 0, null));
				} else if (v.sqlTypeFunc != -1) {
					addToken(new Token(USERNAME, " CAST(", 0, 0, null));
					if (isSqljStat) {
						if (isParam) {
							addToken(new Token(USERNAME, " :" + v.getSqljNameParam(), 0, 0, null));
						} else {
							addToken(new Token(USERNAME, " :" + v.getSqljName(), 0, 0, null));
						}
					} else {
						addToken(new Token(63, " ?", 0, 0, null));
					}
					if (v.sqlTypeFunc == Types.DATE && v.getVarDecl().phisicLen == 7) {
						addToken(new Token(USERNAME, " AS VARCHAR(7))", 0, 0, null));
					} else if (!sqlTypesCast.get(v.sqlTypeFunc).equals("VARCHAR")
					      && !sqlTypesCast.get(v.sqlTypeFunc).equals("CHAR")) {
						if (sqlTypesCast.get(v.sqlTypeFunc).equals("DECIMAL")) {
							addToken(new Token(USERNAME, " AS " + sqlTypesCast.get(v.sqlTypeFunc) + "(" + v.getVarDecl().phisicLen + "," + v.getVarDecl()
							      .getDecimals() + "))", 0, 0, null));
						} else {
							addToken(new Token(USERNAME, " AS " + sqlTypesCast.get(v.sqlTypeFunc) + ")", 0, 0, null));
						}
					} else {
						addToken(new Token(USERNAME, " AS " + sqlTypesCast.get(v.sqlTypeFunc)
						      + "(" + v.getVarDecl().phisicLen + "))", 0, 0, null));
					}
				} else if (this instanceof SqlSelect && ((SqlSelect) this).isBeforeFromInto() && !(((SqlSelect) this).isNextTokFun())) {
					if (isSqljStat) {
						addToken(new Token(USERNAME, " CAST(? AS VARCHAR" + v.getVarDecl().phisicLen + "))", 0, 0, null));
					} else if (isSqljStat) {
						if (isParam) {
							addToken(new Token(USERNAME, " :" + v.getSqljNameParam(), 0, 0, null));
						} else {
							addToken(new Token(USERNAME, " :" + v.getSqljName(), 0, 0, null));
						}
					} else {
						addToken(new Token(63, " ?", 0, 0, null));
					}
				}
			} else if (this instanceof SqlSelect && ((SqlSelect) this).isBeforeFromInto() && !(((SqlSelect) this).isNextTokFun())
			      && (prevRealTok == null || !prevRealTok.getWord().equalsIgnoreCase("CAST"))) {
				if (isSqljStat) {
					if (isParam) {
						addToken(new Token(USERNAME, " CAST( :" + v.getSqljNameParam() + " AS VARCHAR(" + v.getVarDecl().phisicLen + "))", 0, 0, null));
					} else {
						addToken(new Token(USERNAME, " CAST( :" + v.getSqljName() + " AS VARCHAR(" + v.getVarDecl().phisicLen + "))", 0, 0, null));
					}
				} else {
					addToken(new Token(USERNAME, " CAST(? AS VARCHAR(" + v.getVarDecl().phisicLen + "))", 0, 0, null));
				}
			} else if (isSqljStat) {
				if (isParam) {
					addToken(new Token(USERNAME, " :" + v.getSqljNameParam(), 0, 0, null));
				} else {
					addToken(new Token(USERNAME, " :" + v.getSqljName(), 0, 0, null));
				}
			} else {
				addToken(new Token(63, " ?", 0, 0, null));
			}
		} else if (isSqljStat) {
			if (isParam) {
				addToken(new Token(USERNAME, " :" + v.getSqljNameParam(), 0, 0, null));
			} else {
				addToken(new Token(USERNAME, " :" + v.getSqljName(), 0, 0, null));
			}
		} else {
			addToken(new Token(63, " ?", 0, 0, null));
		}
	}

	/**
	 * True when the uppercased word is a type name from sqlTypesCast or one of the listed duration
	 * words. Example: DAYS and varchar give true, FOO gives false.
	 */
	public boolean isTypeCast(Token prevTok) {
		if (!sqlTypesCast.contains(prevTok.getWord().toUpperCase()) &&
		      !prevTok.getWord().toUpperCase().equals("DAYS") &&
		      !prevTok.getWord().toUpperCase().equals("DAY") &&
		      !prevTok.getWord().toUpperCase().equals("MINUTE")
		      && !prevTok.getWord().toUpperCase().equals("MINUTES") &&
		      !prevTok.getWord().toUpperCase().equals("SECOND") &&
		      !prevTok.getWord().toUpperCase().equals("SECONDS") &&
		      !prevTok.getWord().toUpperCase().equals("HOUR") &&
		      !prevTok.getWord().toUpperCase().equals("YEARS") &&
		      !prevTok.getWord().toUpperCase().equals("YEAR") &&
		      !prevTok.getWord().toUpperCase().equals("MONTH")) {
			return (false);
		}
		return true;
	}

	/**
	 * Base name of the SQLJ iterator; setIteratotName appends to it.
	 */
	public String iterator = "SqljIter$";

	public String incompleteIterName = "SqljIter$";
	/**
	 * Last plain word that value appended in SQLJ mode; value empties it at an opening
	 * parenthesis.
	 */
	public String sqljSetLostWord = "";
	
	/**
	 * Appends the source file name and line of the token to the SQLJ iterator name.
	 * 
	 * @param tok
	 */
	public void setIteratotName(Token tok) {
		String fileNameNoSlash = tok.getFileName().replace("\\", "/").replace(":", "");
		String fileNameNoPath = fileNameNoSlash.contains("/") ? fileNameNoSlash.substring(fileNameNoSlash.lastIndexOf("/") + 1) : fileNameNoSlash;
		iterator = iterator + fileNameNoPath.replace(".", "_").replace("/", "_").replace("/", "_").replace("-", "_") + tok.getFLN();
	}

}
