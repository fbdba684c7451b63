package com.veltera.rts;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Enumeration;
import java.util.Hashtable;

public class EsqlRuntime {

	// JDBC type codes mapped to SQLDA type codes
	static Hashtable sqlTypes = new Hashtable();
	// JDBC type codes mapped to Oracle type codes, and back
	static Hashtable sqlTypesOra;
	static Hashtable sqlTypesOraRev;
	static Method getDBRowDataAsBytes;
	static Method getDBRowDescriptor;

	static Class[] nullParamClass = new Class[0];
	static Object[] nullParam = new Object[0];

	static final NumericLiteralAll ZERO;

	public final static int ESQL_CONN_UNABLE = 12;
	public final static int ESQL_CONN_NAME_IN_USE = 13;
	public final static int ESQL_CONN_NOT_FOUND = 14;
	public final static int ESQL_CONN_REJECTED = 15;
	public final static int ESQL_CONN_FAILURE = 16;
	public final static int ESQL_CONN_TRANS_UNKNOWN = 17;
	public final static int ESQL_DATA_TRUNCATION = 18;

	public final static int ESQL_JDBC = 19;
	public final static String[][] allErrors = {
		{"00000", ""}, // No error
		{"IN001", "Duplicate PREPARE name "},
		{"IN002", "Already connected "},
		{"IN003", "Invalid sequence "},
		{"IN004", "Invalid paramater "},
		{"IN005", "Cursor not declared "},
		{"IN006", "Invalid handle "},
		{"IN007", "Not supported call "},
		{"IN008", "Invalid JDBC driver "},
		{"IN009", "Invalid data source "},
		{"IN999", "Internal error "},
		{"08000", "Connection exception "},
		{"08001", "Unable to establish connection "}, // ESQL_CONN_UNABLE
		{"08002", "Connection name in use "}, // ESQL_CONN_NAME_IN_USE
		{"08003", "Connection does not exist "}, // ESQL_CONN_NOT_FOUND
		{"08004", "Server rejected the connection "}, // ESQL_CONN_REJECTED
		{"08006", "Connection failure "}, // ESQL_CONN_FAILURE
		{"08007", "Transaction resolution unknown "}, // ESQL_CONN_TRANS_UNKNOWN
		{"01004", "String data, right truncation "}, // ESQL_DATA_TRUNCATION
		{"00000", ""},
	};

	public final static int CURS_INCR = 10;

	public final static int CURS_FORWARD_ONLY = 1;
	public final static int CURS_SCROLL_INSENSITIVE = 2;
	public final static int CURS_SCROLL_SENSITIVE = 3;

	public final static int DEFAULT_HOLD = 0;

	public final static int NO_TRUNC = 1;
	public final static int OPENSQL_TRUNC = 2;
	public final static int PROCOBOL_TRUNC = 3;

	private VelteraCall executeHook;
	private Connection defConn;
	private String defName;

	private Hashtable connectionPool = new Hashtable();

	private Hashtable procedureTypes = new Hashtable();
	private Hashtable procedureTypeNames = new Hashtable();

	private Hashtable sqldaTable = new Hashtable();

	private EsqlSqlca actSqlca;
	private static EsqlSqlca curSqlca;
	private EsqlSqlda actSqlda;
	private EsqlSqldaDb2 actSqldaDb2 = null;
	private int numTdd = 0;
	private final int cursorType;

	private Logger log = LoggerFactory.get(256);
	private Logger logDP = LoggerFactory.get(2048);

	private static final int concurrency;
	private static final String modeIODef;
	private static final boolean warnings;
	private static final boolean automaticConnection;

	public static int db2DataRowAsByteThreshold;

	public static final int picXHandling;
	public static final int codeNull;
	public static final int noData;
	public static final int tooManyRows;
	private static final int typeIndTrunk;
	private static final int errorFact;

	private static final String classSqlcaDecoderName;
	private static Class classSqlcaDecoder;
	private static Method methodSqlcaDecoder;
	private static EsqlSqlcaHandler handlerSqlcaDecoder;

	private static final String classPrepareDecoderName;
	private static Class classPrepareDecoder;
	private static Method methodPrepareDecoder;
	private static EsqlPrepareHandler handlerPrepareDecoder;

	private static final SQLWarning dataTruncation;

	static {
		// Keys are java.sql.Types codes, e.g. 12 for VARCHAR, 1 for CHAR and 4 for INTEGER.
		sqlTypes.put(2004, 404);
		sqlTypes.put(2005, 408);
		sqlTypes.put(-2, 912);
		sqlTypes.put(-3, 908);
		sqlTypes.put(-8, 904);
		sqlTypes.put(12, 448);
		sqlTypes.put(1, 452);
		sqlTypes.put(-1, 456);
		sqlTypes.put(-16, 464);
		sqlTypes.put(2011, 468);
		sqlTypes.put(6, 480);
		sqlTypes.put(3, 484);
		sqlTypes.put(4, 496);
		sqlTypes.put(-5, 492);
		sqlTypes.put(5, 500);
		sqlTypes.put(91, 384);
		sqlTypes.put(92, 388);
		sqlTypes.put(93, 392);

		sqlTypesOra = new Hashtable();
		sqlTypesOra.put(2004, 94);
		sqlTypesOra.put(2005, 95);
		sqlTypesOra.put(-2, 4);
		sqlTypesOra.put(-3, 4);
		sqlTypesOra.put(-8, 11);
		sqlTypesOra.put(12, 1);
		sqlTypesOra.put(1, 1);
		sqlTypesOra.put(-1, 94);
		sqlTypesOra.put(-16, 95);
		sqlTypesOra.put(2011, 95);
		sqlTypesOra.put(6, 4);
		sqlTypesOra.put(3, 7);
		sqlTypesOra.put(4, 3);
		sqlTypesOra.put(-5, 3);
		sqlTypesOra.put(5, 3);
		sqlTypesOra.put(91, 12);
		sqlTypesOra.put(92, 12);
		sqlTypesOra.put(93, 12);

		// The reverse map is not a full inverse: several JDBC types share one Oracle code, so each
		// code maps back to a single JDBC type only.
		sqlTypesOraRev = new Hashtable();
		sqlTypesOraRev.put(11, -8);
		sqlTypesOraRev.put(1, 12);
		sqlTypesOraRev.put(94, -1);
		sqlTypesOraRev.put(95, -16);
		sqlTypesOraRev.put(4, 6);
		sqlTypesOraRev.put(7, 3);
		sqlTypesOraRev.put(3, 4);
		sqlTypesOraRev.put(12, 91);

		ZERO = Factory.getAllNumLiteral(0L, 1, 0, false);

		// The warning is built from the ESQL_DATA_TRUNCATION row, so it carries SQLSTATE 01004 and
		// vendor code 1004.
		dataTruncation = new SQLWarning(allErrors[ESQL_DATA_TRUNCATION][1],
				allErrors[ESQL_DATA_TRUNCATION][0], 1004);

		VelteraSystem.setLoaded(EsqlRuntime.class);

		concurrency = Config.a(".jdbc.cursor.concurrency", java.sql.ResultSet.CONCUR_READ_ONLY);
		errorFact = Config.b(".esql.error.negative", false) ? -1 : 1;
		warnings = Config.b(".esql.warnings", false);
		modeIODef = Config.a(".esql.default_param_type", "INOUT");
		typeIndTrunk = Config.b(".esql.indicator_trunc_on_call", true) ? OPENSQL_TRUNC : PROCOBOL_TRUNC;
		automaticConnection = Config.b(".jdbc.auto_connect", false);

		// Fetching DB2 row data as bytes only applies to a db2 JDBC URL; for any other URL the
		// threshold is forced to 0.
		if (Config.a(".jdbc.url", "").startsWith("jdbc:db2:")) {
			db2DataRowAsByteThreshold = Config.a(".esql.db2.row_data_as_bytes_threshold", 0);
		} else
			db2DataRowAsByteThreshold = 0;

		picXHandling = Config.a(".esql.picx_handling", 0);
		codeNull = Config.a(".esql.value_sqlcode_on_null", 1405);
		noData = Config.a(".esql.value_sqlcode_on_no_data", 0);
		tooManyRows = Config.a(".esql.value_too_many_rows", 0);

		classSqlcaDecoderName = Config.a(".esql.sqlca_handler", "");
		classSqlcaDecoder = null;
		methodSqlcaDecoder = null;
		handlerSqlcaDecoder = null;
		try {
			if (classSqlcaDecoderName.length() > 0) {
				classSqlcaDecoder = Class.forName(classSqlcaDecoderName);
				// A configured handler class that cannot be loaded, instantiated or lacks the
				// method aborts class initialization.
				handlerSqlcaDecoder = (EsqlSqlcaHandler) Class.forName(classSqlcaDecoderName).newInstance();
				methodSqlcaDecoder = classSqlcaDecoder.getMethod("sqlcaDecoder", new Class[] { SQLException.class, CobolVar.class, CobolVar.class, CobolVar.class });
			}
		} catch (Exception e) {
			throw new VelteraRuntimeException(e);
		}

		classPrepareDecoderName = Config.a(".esql.prepare_handler", "");
		classPrepareDecoder = null;
		methodPrepareDecoder = null;
		handlerPrepareDecoder = null;
		try {
			if (classPrepareDecoderName.length() > 0) {
				classPrepareDecoder = Class.forName(classPrepareDecoderName);
				handlerPrepareDecoder = (EsqlPrepareHandler) Class.forName(classPrepareDecoderName).newInstance();
				methodPrepareDecoder = classPrepareDecoder.getMethod("queryDecoder", new Class[] { CobolVar.class });
				methodPrepareDecoder.setAccessible(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new VelteraRuntimeException(e);
		}

		// A positive threshold requires the DB2 driver class on the classpath. The reflective
		// lookups fail at class load rather than at the first fetch.
		if (db2DataRowAsByteThreshold > 0) {
			try {
				Class db2ResultSet = Class.forName("com.ibm.db2.jcc.DB2ResultSet");
				getDBRowDataAsBytes = db2ResultSet.getMethod("getDBRowDataAsBytes", nullParamClass);
				getDBRowDescriptor = db2ResultSet.getMethod("getDBRowDescriptor", nullParamClass);
			} catch (Exception e) {
				throw new VelteraRuntimeException(e);
			}

		}
	}

	public EsqlRuntime() {
		// An unknown configured cursor type falls back to forward-only.
		switch (Config.a(".jdbc.cursor.type", CURS_FORWARD_ONLY)) {
		case CURS_SCROLL_INSENSITIVE:
			cursorType = java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE;
			break;
		case CURS_SCROLL_SENSITIVE:
			cursorType = java.sql.ResultSet.TYPE_SCROLL_SENSITIVE;
			break;
		case CURS_FORWARD_ONLY:
		default:
			cursorType = java.sql.ResultSet.TYPE_FORWARD_ONLY;
			break;
		}

		String s = Config.a(".esql.execute.hook", (String) null);
		if (s != null) {
			// A hook class that fails to load only disables the hook with a warning; construction
			// still succeeds.
			try {
				executeHook = (VelteraCall) Class.forName(s).newInstance();
				if (log != null)
					log.info("Execute Hook enabled: " + s);
			} catch (Exception exc) {
				if (log != null)
					log.warning("Execute Hook disabled (" + exc + ")");
			}
		}
	}

	boolean hasExecuteHook() {
		return executeHook != null;
	}

	/**
	 * Each runtime is stored per context through VelteraSystem and is created lazily on first use.
	 */
	public static EsqlRuntime get() {
		EsqlRuntime r = (EsqlRuntime) VelteraSystem.get(EsqlRuntime.class);
		if (r == null)
			VelteraSystem.set(EsqlRuntime.class, r = new EsqlRuntime());
		return r;
	}

	public static void stopRun(Thread _thread) {
		EsqlRuntime r = (EsqlRuntime) VelteraSystem.getIfExists(EsqlRuntime.class, _thread);
		if (r == null || r.connectionPool == null)
			return;
		String action;
		Logger log = r.log;
		Connection con;
		action = Config.a(".jdbc.on_stop_run", (String) null);
		// Every pooled connection is closed whatever the on_stop_run setting is; commit or
		// rollback is attempted first only when configured. SQL errors are swallowed so the
		// remaining connections still get closed.
		Enumeration enu = r.connectionPool.elements();
		while (enu.hasMoreElements()) {
			con = (Connection) enu.nextElement();
			if (action != null) {
				if (action.equalsIgnoreCase("commit")) {
					try {
						con.commit();
						if (log != null) {
							log.info("EsqlRuntime: STOP RUN commit  connection ["
									+ con
									+ ((EsqlSqlca) Factory.getCurrent().getTdd().sqlca).strNumTdd
									+ "] driver ["
									+ con.getMetaData().getDriverName()
									+ " "
									+ con.getMetaData().getDriverVersion() + "] user name [" + con.getMetaData().getUserName() + "]");
						}
					} catch (SQLException exc) {
					}
				} else {
					if (action.equalsIgnoreCase("rollback")) {
						try {
							con.rollback();
							if (log != null) {
								log.info("EsqlRuntime: STOP RUN rollback  connection ["
										+ con
										+ ((EsqlSqlca) Factory.getCurrent().getTdd().sqlca).strNumTdd
										+ "] driver ["
										+ con.getMetaData().getDriverName()
										+ " "
										+ con.getMetaData().getDriverVersion()
										+ "] user name [" + con.getMetaData().getUserName() + "]");
							}
						} catch (SQLException exc) {
						}
					}
				}
			}
			try {
				if (log != null) {
					log.info("EsqlRuntime: STOP RUN close  connection ["
							+ con
							+ ((EsqlSqlca) Factory.getCurrent().getTdd().sqlca).strNumTdd
							+ "] driver ["
							+ con.getMetaData().getDriverName()
							+ " "
							+ con.getMetaData().getDriverVersion()
							+ "] user name ["
							+ con.getMetaData().getUserName() + "]");
				}
				con.close();
			} catch (SQLException exc) {
			}
		}
	}

	public static PreparedStatement getStatement(Connection j, String stmt, int cursType, int concProp) throws SQLException {
		return getStatement(j, stmt, cursType, concProp, false);
	}

	public static PreparedStatement getStatement(Connection j, String stmt, int cursType, int concProp, boolean updatable) throws SQLException {
		// A statement whose first non-blank character is '{' is treated as a JDBC escape call and
		// prepared as a CallableStatement. The updatable flag has no effect on that path.
		if (stmt.trim().length() > 0 && stmt.trim().charAt(0) == '{') {
			if (concProp != DEFAULT_HOLD) {
				return j.prepareCall(stmt, cursType, concurrency, concProp);
			} else {
				// For forward-only calls the plain prepareCall is used, which leaves concurrency
				// to the driver default.
				if (cursType != java.sql.ResultSet.TYPE_FORWARD_ONLY)
					return j.prepareCall(stmt, cursType, concurrency);
				else
					return j.prepareCall(stmt);
			}
		} else {
			int concurrencyType = concurrency;
			if (updatable)
				concurrencyType = java.sql.ResultSet.CONCUR_UPDATABLE;
			// DEFAULT_HOLD (0) means no holdability is passed, leaving it to the driver default.
			if (concProp != DEFAULT_HOLD) {
				return j.prepareStatement(stmt, cursType, concurrencyType, concProp);
			} else {
				return j.prepareStatement(stmt, cursType, concurrencyType);
			}
		}
	}

	/**
	 * Despite its name, this returns the stored instance without removing it.
	 */
	public static Object remove() {
		return VelteraSystem.get(EsqlRuntime.class);
	}

	public static boolean isStatNoData(String sintax) {
		sintax = sintax.trim().toUpperCase();
		// Only the leading keyword is checked after trimming, so statements that begin with a
		// comment or a WITH clause are not matched.
		return (sintax.startsWith("DELETE") || sintax.startsWith("UPDATE") || sintax.startsWith("INSERT"));
	}

	public static boolean isCall(String sintax) {
		sintax = sintax.trim().toUpperCase();
		return (sintax.startsWith("{CALL"));
	}

	public static boolean hasParameters(String sintax) {
		char[] synarray = sintax.toCharArray();
		for (int x = 0; x < synarray.length; x++) {
			// Any '?' counts, including one inside a quoted literal.
			if (synarray[x] == '?')
				return true;
		}
		return false;
	}

	public EsqlPrepare prepareFactory(String name, int selectMode, int options) {
		EsqlPrepare prep;
		// A named prepare is cached in the thread's SQLCA, so repeating the name returns the same
		// object and ignores the new selectMode and options. An unnamed prepare is never cached.
		if (name != null) {
			prep = (EsqlPrepare) getSqlca().allPrepares.get(name);
			if (prep == null) {
				prep = new EsqlPrepare(name, selectMode, options);
				getSqlca().allPrepares.put(name, prep);
			}
		} else
			prep = new EsqlPrepare(name, selectMode, options); // Unnamed prepare
		return prep;
	}

	public synchronized EsqlCursor cursorFactory(String name, Object holder) {
		return cursorFactory(name, holder, DEFAULT_HOLD, 0);
	}

	public synchronized EsqlCursor cursorFactory(String name, Object holder, int hold, Object sql) {

		EsqlCursor lastCursor = null;
		int curType = cursorType;
		// Hold values 2 and 3 force a scrollable cursor type and override the configured default;
		// other values keep cursorType.
		if (hold == 2)
			curType = java.sql.ResultSet.TYPE_SCROLL_SENSITIVE;
		else if (hold == 3)
			curType = java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE;

		if (name != null) {
			EsqlCursor curs;
			actSqlca = getSqlca();
			// The search runs newest first, so when several cursors match, the last one declared
			// wins. A matching cursor is reused and is not created again.
			for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
				curs = (EsqlCursor) actSqlca.allCursors.get(i);
				if (curs.is(name, holder)) {
					return (curs);
				}
			}
			getSqlca().allCursors.addElement(lastCursor = new EsqlCursor(name, curType, holder, sql));
		} else
			lastCursor = new EsqlCursor(name, curType, holder, sql); // Unnamed cursor
		return lastCursor;
	}

	static void esqlError(int esqlcode, String errType) throws SQLException {
		int i = 0;
		// An index at or above ESQL_JDBC, or a negative one, stops at ESQL_JDBC, whose row is the
		// "00000" entry with an empty message.
		while (i < ESQL_JDBC && i != esqlcode)
			i++;
		// Maps a runtime error index to its SQLSTATE and message and throws it; the vendor code is
		// 32000 plus the index, e.g. ESQL_CONN_NOT_FOUND (14) gives SQLSTATE 08003 with error code
		// 32014.
		throw new SQLException(allErrors[i][1] + errType, allErrors[i][0], 32000 + esqlcode);
	}

	private void clearSqlca(CobolVar sqlArea) {
		ThreadDependingData tdd = Factory.getCurrent().getTdd();

		log = LoggerFactory.get(256);
		logDP = LoggerFactory.get(2048);

		// A thread that already has numbered SQLCA data adopts the pool stored for it; otherwise
		// this runtime's pool is published to the thread. Either way both end up sharing one pool.
		if (tdd.sqlca_n != null) {
			connectionPool = tdd.connectionPool;
		} else {
			tdd.connectionPool = connectionPool;
		}

		if (tdd.sqlca == null) {
			tdd.sqlca = new EsqlSqlca(sqlArea);

			// The first SQLCA for a thread takes the next sequence number. A thread that already
			// has one resyncs the counter to one past its number so later threads are not
			// renumbered.
			if (tdd.sqlca_n == null) {
				tdd.numEsqlTdd = numTdd++;
			} else {
				numTdd = tdd.numEsqlTdd + 1;
			}

			((EsqlSqlca) tdd.sqlca).errDecode = Config.g();
			((EsqlSqlca) tdd.sqlca).numTdd = numTdd;
			((EsqlSqlca) tdd.sqlca).currName = defName;
			((EsqlSqlca) tdd.sqlca).currConn = defConn;

			if (log != null)
				log.info("EsqlRuntime NEW THREAD: [" + tdd + "] strNumTdd [" + numTdd + "]");
		}

		actSqlca = getSqlca();
		actSqlca.SQLCA.link(sqlArea);
		actSqlca.SQLCAID.set("SQLCA   ");
		actSqlca.SQLWARN.set("        ");
		actSqlca.SQLCABC.set(getSqlca().SQLCA.getLength());
		actSqlca.SQLCODE.set(decodeErr(0));
		actSqlca.SQLSTATE.set("00000");
		actSqlca.SQLERRML.set(0);
		actSqlca.SQLERRMC.set("");
		// SQLERRD is a one-based table of six entries; all six are reset.
		for (int i = 1; i <= 6; i++)
			actSqlca.SQLERRD.at(new int[] { i }).set(0);
		// This is kept as a static so the most recently cleared SQLCA is reachable without an
		// instance.
		curSqlca = actSqlca;
	}

	void fillSqlca(SQLException exc, CobolVar source) {
		actSqlca = getSqlca();
		actSqlca.SQLCA.link(source);
		String sqlstate;
		if (exc != null) {
			sqlstate = exc.getSQLState();
			// Some drivers report no SQLSTATE; "XXXXX" keeps the field filled and the charAt(4)
			// check below in range.
			if (sqlstate == null)
				sqlstate = "XXXXX";
			actSqlca.SQLSTATE.set(sqlstate);
			actSqlca.SQLERRMC.set(exc.getMessage());
			actSqlca.SQLERRML.set(exc.getMessage().length());

			// Warnings always set SQLWARN0, but they only reach SQLCODE when warnings are enabled;
			// otherwise SQLCODE keeps the success value.
			if (exc instanceof SQLWarning) {
				if (warnings)
					actSqlca.SQLCODE.set(decodeErr(exc.getErrorCode()));
				else
					actSqlca.SQLCODE.set(decodeErr(0));

				actSqlca.SQLWARN0.set("W");
				// The fifth SQLSTATE character '4' sets SQLWARN1, as in the "01004" truncation
				// state built for dataTruncation. This assumes the state has at least five
				// characters.
				if (sqlstate.charAt(4) == '4')
					actSqlca.SQLWARN1.set("W");
			} else {
				int code = exc.getErrorCode();
				// A driver error code of zero is replaced by 99999 so a failed statement never
				// leaves SQLCODE looking successful; errorFact then flips the sign when negative
				// codes are configured.
				code = code == 0 ? 99999 : code;
				actSqlca.SQLCODE.set(decodeErr(errorFact * code));

			}
		}
		// The configured SQLCA handler runs after the standard fields are filled, so it can
		// override SQLCODE, SQLSTATE and SQLERRMC. Its failures are only logged, so a handler
		// error never masks the SQL outcome.
		if (methodSqlcaDecoder != null) {
			try {
				if (log != null)
					log.info("EsqlRuntime: before invoke method sqlcaDecoder " + methodSqlcaDecoder.toString() + "SQLCODE=" + actSqlca.SQLCODE);

				handlerSqlcaDecoder.sqlcaDecoder(
						exc,
						actSqlca.SQLCODE,
						actSqlca.SQLSTATE,
						actSqlca.SQLERRMC);

				if (log != null)
					log.info("EsqlRuntime: after invoke method sqlcaDecoder " + methodSqlcaDecoder.toString() + "SQLCODE=" + actSqlca.SQLCODE);
			} catch (Exception e) {
				if (log != null)
					log.info("EsqlRuntime: invoking method sqlcaDecoder of " + classSqlcaDecoderName + " there is the following exception " + e);
			}
		}
	}

}
