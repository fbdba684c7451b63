package com.veltera.rts_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.ThreadDependingData;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EsqlRuntime {

	static Hashtable sqlTypes = new Hashtable();
	static Hashtable sqlTypesOra;
	static Hashtable sqlTypesOraRev;

	static boolean d64 = false;
	static Method getDBRowDataAsBytes;
	static Method getDBRowDescriptor;
	static Class[] nullParamClass = new Class[0];
	static Object[] nullParam = new Object[0];


	static final NumericLiteralAll ZERO = Factory.getAllNumLiteral(0L, 1, 0, false);

	static {

		sqlTypes.put(new Integer(java.sql.Types.BLOB), new Integer(404));
		sqlTypes.put(new Integer(java.sql.Types.CLOB), new Integer(408));
		sqlTypes.put(new Integer(java.sql.Types.BINARY), new Integer(912));
		sqlTypes.put(new Integer(java.sql.Types.VARBINARY), new Integer(908));
		sqlTypes.put(new Integer(java.sql.Types.ROWID), new Integer(904));
		sqlTypes.put(new Integer(java.sql.Types.VARCHAR), new Integer(448));
		sqlTypes.put(new Integer(java.sql.Types.CHAR), new Integer(452));
		sqlTypes.put(new Integer(java.sql.Types.LONGVARCHAR), new Integer(456));
		sqlTypes.put(new Integer(java.sql.Types.LONGNVARCHAR), new Integer(464));
		sqlTypes.put(new Integer(java.sql.Types.NCLOB), new Integer(468));
		sqlTypes.put(new Integer(java.sql.Types.FLOAT), new Integer(480));
		sqlTypes.put(new Integer(java.sql.Types.REAL), new Integer(480));
		sqlTypes.put(new Integer(java.sql.Types.DOUBLE), new Integer(480));
		sqlTypes.put(new Integer(java.sql.Types.DECIMAL), new Integer(484));
		sqlTypes.put(new Integer(java.sql.Types.INTEGER), new Integer(496));
		sqlTypes.put(new Integer(java.sql.Types.BIGINT), new Integer(492));
		sqlTypes.put(new Integer(java.sql.Types.SMALLINT), new Integer(500));
		sqlTypes.put(new Integer(java.sql.Types.DATE), new Integer(384));
		sqlTypes.put(new Integer(java.sql.Types.TIME), new Integer(388));
		sqlTypes.put(new Integer(java.sql.Types.TIMESTAMP), new Integer(392));
		sqlTypesOra = new Hashtable();
		sqlTypesOra.put(new Integer(java.sql.Types.BLOB), new Integer(94));
		sqlTypesOra.put(new Integer(java.sql.Types.CLOB), new Integer(95));
		sqlTypesOra.put(new Integer(java.sql.Types.BINARY), new Integer(4));
		sqlTypesOra.put(new Integer(java.sql.Types.VARBINARY), new Integer(4));
		sqlTypesOra.put(new Integer(java.sql.Types.ROWID), new Integer(11));
		sqlTypesOra.put(new Integer(java.sql.Types.VARCHAR), new Integer(1));
		sqlTypesOra.put(new Integer(java.sql.Types.CHAR), new Integer(1));
		sqlTypesOra.put(new Integer(java.sql.Types.LONGVARCHAR), new Integer(
				94));
		sqlTypesOra.put(new Integer(java.sql.Types.LONGNVARCHAR), new Integer(
				95));
		sqlTypesOra.put(new Integer(java.sql.Types.NCLOB), new Integer(95));
		sqlTypesOra.put(new Integer(java.sql.Types.FLOAT), new Integer(4));
		sqlTypesOra.put(new Integer(java.sql.Types.DECIMAL), new Integer(7));
		sqlTypesOra.put(new Integer(java.sql.Types.INTEGER), new Integer(3));
		sqlTypesOra.put(new Integer(java.sql.Types.BIGINT), new Integer(3));
		sqlTypesOra.put(new Integer(java.sql.Types.SMALLINT), new Integer(3));
		sqlTypesOra.put(new Integer(java.sql.Types.DATE), new Integer(12));
		sqlTypesOra.put(new Integer(java.sql.Types.TIME), new Integer(12));
		sqlTypesOra.put(new Integer(java.sql.Types.TIMESTAMP), new Integer(12));

		sqlTypesOraRev = new Hashtable();
		sqlTypesOraRev.put(new Integer(11), new Integer(java.sql.Types.ROWID));
		sqlTypesOraRev.put(new Integer(1), new Integer(java.sql.Types.VARCHAR));
		sqlTypesOraRev.put(new Integer(94), new Integer(
				java.sql.Types.LONGVARCHAR));
		sqlTypesOraRev.put(new Integer(95), new Integer(
				java.sql.Types.LONGNVARCHAR));
		sqlTypesOraRev.put(new Integer(4), new Integer(java.sql.Types.FLOAT));
		sqlTypesOraRev.put(new Integer(7), new Integer(java.sql.Types.DECIMAL));
		sqlTypesOraRev.put(new Integer(3), new Integer(java.sql.Types.INTEGER));
		sqlTypesOraRev.put(new Integer(12), new Integer(java.sql.Types.DATE));
	}

	static {
		VelteraSystem.setLoaded(EsqlRuntime.class);
	}

	/* ESQL constants */
	public static final String[][] allErrors = {
		{ "00000", "" }, // 00000 Success
		{ "IN001", "Duplicate PREPARE name " }, // IN001 Duplicate PREPARE name
		{ "IN002", "Already connected " }, // IN002 Already connected
		{ "IN003", "Invalid sequence " }, // IN003 Invalid sequence
		{ "IN004", "Invalid paramater " }, // IN004 Invalid paramater
		{ "IN005", "Cursor not declared " }, // IN005 Cursor not declared
		{ "IN006", "Invalid handle " }, // IN006 Invalid handle
		{ "IN007", "Not supported call " }, // IN007 Invalid call
		{ "IN008", "Invalid JDBC driver " }, // IN008 Invalid Driver
		{ "IN009", "Invalid data source " }, // IN009 Invalid data source
		{ "IN999", "Internal error " }, // IN999 Internal cobol error
		{ "08000", "Connection exception " }, // 08000 CONNECTION EXCEPTION 
		{ "08001", "Unable to establish connection " }, // 08001 CLIENT UNABLE TO ESTABLISH CONNECTION
		{ "08002", "Connection name in use " }, // 08002 CONNECTION NAME IN USE
		{ "08003", "Connection does not exist " }, // 08003 CONNECTION DOES NOT EXIST
		{ "08004", "Server rejected the connection " }, // 08004 SERVER REJECTED THE ESTABLISHMENT OF THE CONNECTION
		{ "08006", "Connection failure " }, // 08006 CONNECTION FAILURE
		{ "08007", "Transaction resolution unknown " }, // 08007 TRANSACTION RESOLUTION UNKNOWN
		{ "01004", "String data, right truncation " }, // 01004 WARNING DATA STRING RIGHT TRUNCATION
		{ "00000", "" } };
	
	/**
	 * Built from row 18 of allErrors, the "01004" entry, and used when a fetch reports truncation
	 * without a driver warning; reordering allErrors changes which message this carries.
	 */
	private static final SQLWarning dataTruncation = new SQLWarning(allErrors[18][1], allErrors[18][0], 1004);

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
	private static EsqlSqlcaHandler_n handlerSqlcaDecoder;

	private static final String classPrepareDecoderName;
	private static Class  classPrepareDecoder;
	private static Method methodPrepareDecoder;
	private static EsqlPrepareHandler_n handlerPrepareDecoder;
	private VelteraCall executeHook;

	static {
		concurrency = Config.a(".jdbc.cursor.concurrency",
				ResultSet.CONCUR_READ_ONLY);
		// errorFact is -1 or +1 and multiplies non-warning vendor codes in fillSqlca.
		errorFact = Config.b(".esql.error.negative", false) ? -1 : +1;
		warnings = Config.b(".esql.warnings", false);
		modeIODef = Config.a(".esql.default_param_type", "INOUT");
		// 2 when indicators truncate on call, else 3.
		typeIndTrunk = Config.b(".esql.indicator_trunc_on_call", true) ? 2 : 3;
		automaticConnection = Config.b(".jdbc.auto_connect", false);
		
		final String drv = Config.a(".jdbc.url","");
        // The row-as-bytes threshold applies only to jdbc:db2: URLs; any other URL forces it to 0.
        if (drv.startsWith("jdbc:db2:")) {
            db2DataRowAsByteThreshold = Config.a(".esql.db2.row_data_as_bytes_threshold", 0);
        } else {
            db2DataRowAsByteThreshold = 0;
        }
        
		
		picXHandling = Config.a(".esql.picx_handling", 0);
		codeNull = Config.a(".esql.value_sqlcode_on_null", 1405); 
		noData = Config.a(".esql.value_sqlcode_on_no_data", 0); 
		tooManyRows = Config.a(".esql.value_too_many_rows", 0); 

		classSqlcaDecoderName=Config.a(".esql.sqlca_handler", "");
		// An empty name disables the handler; a class that cannot be loaded or cast fails class
		// initialization.
		if(classSqlcaDecoderName.length() > 0) {
			try {
				classSqlcaDecoder = Class.forName(classSqlcaDecoderName);
				methodSqlcaDecoder = classSqlcaDecoder.getMethod("sqlcaDecoder", new Class[] { SQLException.class, CobolVar.class, CobolVar.class, CobolVar.class });
				handlerSqlcaDecoder = (EsqlSqlcaHandler_n)Class.forName(classSqlcaDecoderName).newInstance();
			} catch(Exception e) {
				throw new VelteraRuntimeException(e);
			}
		} else {
			classSqlcaDecoder = null;
			methodSqlcaDecoder = null;
			handlerSqlcaDecoder = null;
		}
		classPrepareDecoderName=Config.a(".esql.prepare_handler", "");
		if(classPrepareDecoderName.length() > 0) {
			try {
				classPrepareDecoder = Class.forName(classPrepareDecoderName);
				handlerPrepareDecoder = (EsqlPrepareHandler_n)Class.forName(classPrepareDecoderName).newInstance();
				methodPrepareDecoder = classPrepareDecoder.getMethod("queryDecoder", new Class[] { CobolVar.class });
				methodPrepareDecoder.setAccessible(true);
			} catch(Exception e) {
				e.printStackTrace();
				throw new VelteraRuntimeException(e);
			}
			
		} else {
			classPrepareDecoder = null;
			methodPrepareDecoder = null;
			handlerPrepareDecoder = null;
		}
		// These reflective lookups run only when the threshold is positive, so the driver class is
		// needed only then; a missing class fails class initialization.
		if (db2DataRowAsByteThreshold > 0) {
		    try {
		        Class<?> c = Class.forName("com.ibm.db2.jcc.DB2ResultSet");
		        getDBRowDataAsBytes = c.getMethod("getDBRowDataAsBytes", nullParamClass);
		        getDBRowDescriptor = c.getMethod("getDBRowDescriptor", nullParamClass);
		        
            } catch (Exception e) {
                throw new VelteraRuntimeException(e);
            }
		}
	}

	private Hashtable connectionPool = new Hashtable();

	private static EsqlSqlca curSqlca = null; // last modified sqlca
	private EsqlSqlca actSqlca; // sqlca of statement's connection

	private Connection defConn;
	private String defName;

	private int numTdd = 0; 

	public EsqlRuntime() {
		// 2 gives scroll-insensitive, 3 scroll-sensitive, any other value forward-only.
		int ct = Config.a(".jdbc.cursor.type",
				1);
		switch (ct) {
		case 2:
			cursorType = ResultSet.TYPE_SCROLL_INSENSITIVE;
			break;
		case 3:
			cursorType = ResultSet.TYPE_SCROLL_SENSITIVE;
			break;
		default:
			cursorType = ResultSet.TYPE_FORWARD_ONLY;
		}
		String s = Config.a(".esql.execute.hook",(String)null);
		if (s != null) {
			try {
				Class<?> c= Class.forName(s);
				executeHook = (VelteraCall) c.newInstance();
				if (log != null) {
					log.info("Execute Hook enabled: "+s);
				}
			} catch (Exception e) {
				// A hook class that cannot be created only logs a warning; executeHook stays null
				// and hasExecuteHook returns false.
				if (log != null) {
					log.warning("Execute Hook disabled ("+e+")");
				}
			}	
		}
	}
	boolean hasExecuteHook() {
		return executeHook != null;
	}
	protected void callExecuteHook(String query, Statement ps, Vector<EsqlHostVar> params) {
		Vector <EsqlHostVar> tmp=new Vector<EsqlHostVar>(params);
		// The first entry of params may be null and is dropped, so the hook receives only real
		// host variables.
		if (tmp.size() >0 && tmp.elementAt(0) == null) {
			tmp.removeElementAt(0);
			
		}
		if (tmp.size() >1) {
			// Host variables are sorted by column so the hook sees them in statement order.
			Collections.sort(tmp, new Comparator() {
				public int compare(Object o1, Object o2) {
					EsqlHostVar p1=(EsqlHostVar) o1;
					EsqlHostVar p2=(EsqlHostVar) o2;
					return p1.getCol()-p2.getCol(); 
				}
			});
		}
		// Layout handed to the hook: [query, statement, var1, var2, ...], so two host variables
		// give an array of length 4.
		Object [] param=new Object[2+tmp.size()];
		int i=0;
		 param[i++]=query;
		 param[i++]=ps;
		for (Object o:tmp) {
			param[i++]=((EsqlHostVar)o).getVar();
		}
		
		Object call=executeHook;
		try {
		// A hook implementing IsInitial gets a fresh instance for every call instead of reusing
		// the configured one.
		if (executeHook instanceof IsInitial) {
			call=call.getClass().newInstance();
		}
		((VelteraCall)call).call(param);
		} catch (Exception e) {
			if (log != null) {
			log.warning("Entering hook failed: "+e);
			}
		}
	}

	/**
	 * One runtime per VelteraSystem context, created on first use.
	 */
	public static EsqlRuntime get() {
		EsqlRuntime er = (EsqlRuntime) VelteraSystem
				.get(EsqlRuntime.class);
		if (er == null)
			VelteraSystem.set(EsqlRuntime.class, er = new EsqlRuntime());
		return er;
	}

	public static void stopRun(Thread t) {
		EsqlRuntime er = (EsqlRuntime) VelteraSystem.getIfExists(EsqlRuntime.class, t);
		if (er == null || er.connectionPool == null)
			return;

		Logger log = er.log;
		String onStop = Config.a(".jdbc.on_stop_run", (String) null);

		Enumeration en = er.connectionPool.elements();
		while (en.hasMoreElements()) {
			Connection conn = (Connection) en.nextElement();
			// Commit or rollback is done only when .jdbc.on_stop_run names one of them,
			// case-insensitively; other values just close.
			if (onStop != null) {
				if (onStop.equalsIgnoreCase("commit")) {
					try {
						conn.commit();
						if (log != null){
							EsqlSqlca curSqlca = (EsqlSqlca) Factory
									.getCurrent().getTdd().sqlca_n;
							log.info("EsqlRuntime_n: STOP RUN commit  connection ["
									+ conn + curSqlca.strNumTdd
									+ "] driver [" + conn.getMetaData().getDriverName() + " " + 
									conn.getMetaData().getDriverVersion() + 
									"] user name [" + conn.getMetaData().getUserName() +  "]");
							}
					} catch (SQLException e) {
					}
				} else if (onStop.equalsIgnoreCase("rollback")) {
					try {
						conn.rollback();
						if (log != null){
							EsqlSqlca curSqlca = (EsqlSqlca) Factory
									.getCurrent().getTdd().sqlca_n;
							log.info("EsqlRuntime_n: STOP RUN rollback  connection ["
									+ conn + curSqlca.strNumTdd
									+ "] driver [" + conn.getMetaData().getDriverName() + " " + 
									conn.getMetaData().getDriverVersion() + 
									"] user name [" + conn.getMetaData().getUserName() +  "]");
							}
					} catch (SQLException e) {
					}
				}
			}
			try {
				//.. Close connection
				if (log != null){
				EsqlSqlca curSqlca = (EsqlSqlca) Factory
					.getCurrent().getTdd().sqlca_n;
				log.info("EsqlRuntime_n: STOP RUN close  connection ["
						+ conn + curSqlca.strNumTdd
						+ "] driver [" + conn.getMetaData().getDriverName() + " " + 
						conn.getMetaData().getDriverVersion() + 
						"] user name [" + conn.getMetaData().getUserName() +  "]");
				}
				conn.close();
			} catch (SQLException e) {
			}
		}
	}

	public static PreparedStatement getStatement(Connection conn, String sql, int type,
			int holdability) throws SQLException {
		return getStatement(conn, sql, type, holdability, false);
	}

	public static PreparedStatement getStatement(Connection conn, 
			String sql, 
			int type,
			int holdability,
			boolean forUpdate) throws SQLException {

		PreparedStatement ret;
		// Text starting with '{' after trimming goes through prepareCall; a holdability of 0 means
		// the driver default is kept.
		if(sql.trim().length() > 0 && sql.trim().charAt(0) == '{'){
			// if the SQL text begins with a '{' it is a stored procedure call
			if (holdability != 0) {
				ret = conn.prepareCall(sql,
						type, 
						concurrency,
						holdability);
			} else {			
				// Forward-only calls use the plain prepareCall overload, which leaves type and
				// concurrency at the driver defaults.
				if (type != ResultSet.TYPE_FORWARD_ONLY) {
					ret = conn.prepareCall(sql,
							type, 
							concurrency);
				} else {
					ret = conn.prepareCall(sql);
				}
			}
		} else {
			int cc = concurrency;
			// FOR UPDATE always forces an updatable result set, overriding the configured
			// concurrency.
			if (forUpdate) { 
				cc= ResultSet.CONCUR_UPDATABLE;
			}
			if (holdability != 0){
				ret = conn.prepareStatement(sql, 
						type, 
						cc, 
						holdability);
			} else {
				ret = conn.prepareStatement(sql, 
						type,
						cc);
			}
		}
		return ret;
	}

	public static Object remove() {
		return VelteraSystem.get(EsqlRuntime.class);
	}

	/**
	 * Leading blanks and case are ignored; only DELETE, UPDATE and INSERT prefixes count.
	 */
	public static boolean isStatNoData(String sql) {
		sql = sql.trim().toUpperCase();
		if (sql.startsWith("DELETE") || sql.startsWith("UPDATE")
				|| sql.startsWith("INSERT"))
			return true;
		return false;
	}

	public static boolean isCall(String sql) {
		sql = sql.trim().toUpperCase();
		if (sql.startsWith("{CALL"))
			return true;
		return false;
	}

	/**
	 * Any '?' anywhere in the text counts, including one inside a quoted literal.
	 */
	public static boolean hasParameters(String sql) {
		char[] sqlArray = sql.toCharArray();
		for (int i=0;i<sqlArray.length;i++){
			if (sqlArray[i] == '?'){
				return true;
			}
		}
		return false;
	}

	public EsqlPrepare prepareFactory(String query, int ncfg,
			int absPc) {
		EsqlPrepare prepare;
		// Prepares are cached per sqlca by query text, so the same text returns the same
		// EsqlPrepare; a null query is never cached.
		if (query != null) {
			prepare = (EsqlPrepare) getSqlca().allPrepares
					.get(query);
			if (prepare == null) {
				prepare = new EsqlPrepare(query, ncfg, absPc);
				getSqlca().allPrepares.put(query, prepare);
			} 
		} else {
			prepare = new EsqlPrepare(query, ncfg, absPc);
		}
		return prepare;
	}

	public synchronized EsqlCursor cursorFactory(String query, Object cfg) {
		return cursorFactory(query,cfg,0,0);
	}

	public synchronized EsqlCursor cursorFactory(String query, Object cfg,
			int ncfg, Object num) {
		EsqlCursor c, co = null;
		int cType = cursorType;
		// An explicit ncfg of 2 or 3 overrides the cursor type configured for the runtime.
		if (ncfg == 2)
			cType = ResultSet.TYPE_SCROLL_SENSITIVE;
		else if (ncfg == 3)
			cType = ResultSet.TYPE_SCROLL_INSENSITIVE;
		if (query != null) {
			// Search runs from the newest cursor backwards and returns an existing match, so a
			// cursor is created only once per query and cfg.
			for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
				c = (EsqlCursor) getSqlca().allCursors
						.get(i);
				if (c.is(query, cfg))
					return c;
			}
			getSqlca().allCursors
					.addElement(co = new EsqlCursor(query, cType, cfg, num));
		} else {
			co = new EsqlCursor(query, cType, cfg, num);
		}
		return co;
	}

	static void esqlError(int type, String sql) throws SQLException {
		int idx;
		// idx stops at 19 at most, so a type outside 0..18 falls onto the trailing "00000" row;
		// the vendor code is always 32000 + type, e.g. type 5 gives 32005 with state "IN005".
		for (idx = 0; idx < 19; idx++) {
			if (idx == type)
				break;
		}
		throw new SQLException(allErrors[idx][1] + sql, allErrors[idx][0], 32000 + type);
	}

	private void clearSqlca(CobolVar SQLCA_n) {
		ThreadDependingData tdd;
		tdd = Factory.getCurrent().getTdd();
		this.log = LoggerFactory.get(256);
		this.logDP = LoggerFactory.get(2048);
		// managing threads
		if (tdd.sqlca !=  null){
			connectionPool = tdd.connectionPool;
		} else {
			tdd.connectionPool = connectionPool; 
		}
		if (tdd.sqlca_n == null) {
			tdd.sqlca_n = new EsqlSqlca(SQLCA_n);
			// numEsqlTdd is assigned only once per thread; when a previous sqlca exists, the
			// counter resumes just past that thread's number.
			if (tdd.sqlca == null) {
				tdd.numEsqlTdd = numTdd++;
			} else {
				numTdd = tdd.numEsqlTdd + 1;
			}
			((EsqlSqlca) tdd.sqlca_n).errDecode = Config.g();
			((EsqlSqlca) tdd.sqlca_n).numTdd = numTdd; // unique instance number
			((EsqlSqlca) tdd.sqlca_n).currName = defName; // Copy connection data
			((EsqlSqlca) tdd.sqlca_n).currConn = defConn;
			if (log != null) {
				log.info("EsqlRuntime_n NEW THREAD: [" + tdd + "] strNumTdd [" + numTdd + "]");
			}
		}
		actSqlca = getSqlca();
		actSqlca.SQLCA.link(SQLCA_n);
		actSqlca.SQLCAID.set("SQLCA   ");
		actSqlca.SQLWARN.set("        ");
		actSqlca.SQLCABC.set(getSqlca().SQLCA.getLength());
		actSqlca.SQLCODE.set(decodeErr(0));
		actSqlca.SQLSTATE.set("00000");
		actSqlca.SQLERRML.set(0);
		actSqlca.SQLERRMC.set("");
		// All six SQLERRD entries are cleared; the indexes are 1-based.
		for (int i = 1; i <= 6; i++)
			actSqlca.SQLERRD.at(new int[] { i }).set(0);
		// curSqlca always records the sqlca touched last, across all runtimes.
		curSqlca = actSqlca;
	}

	void fillSqlca(SQLException e, CobolVar SQLCA_n) {
		actSqlca = getSqlca();
		actSqlca.SQLCA.link(SQLCA_n);
		if (e != null) {
			String sql = e.getSQLState();
			if (sql == null)
				sql = "XXXXX"; // the driver may report no SQL state
			actSqlca.SQLSTATE.set(sql);
			actSqlca.SQLERRMC.set(e.getMessage());
			actSqlca.SQLERRML.set(e.getMessage().length());
			if (e instanceof SQLWarning) {
				// With warnings disabled, SQLCODE stays at the success value and only the SQLWARN
				// flags and SQLSTATE show the warning.
				if (warnings) {
					actSqlca.SQLCODE.set(decodeErr(e.getErrorCode()));
				} else {
					actSqlca.SQLCODE.set(decodeErr(0));
				}
				actSqlca.SQLWARN0.set("W");
				// Position 4 is the last character of the five-character SQLSTATE, so "01004"
				// (string right truncation) also sets SQLWARN1; the "XXXXX" substitute above keeps
				// this index in range when the driver reports no state.
				if (sql.charAt(4) == '4')
					actSqlca.SQLWARN1.set("W");
			} else {
				int code = e.getErrorCode();
				// A driver error code of 0 is replaced by 99999 so that an error can never leave
				// SQLCODE at the success value; the sign comes from errorFact, so vendor code 942
				// becomes -942 when .esql.error.negative is set and 942 otherwise.
				int tmp =  errorFact  * (code == 0 ? 99999 : code);
				actSqlca.SQLCODE.set(decodeErr(tmp));
			}
		}
		// The user handler runs after the standard fields are filled so it can overwrite SQLCODE,
		// SQLSTATE and SQLERRMC; its exceptions are logged and never reach the program.
		if (methodSqlcaDecoder != null) {
			try {
				if (log != null) {
					log.info("EsqlRuntime: before invoke method sqlcaDecoder " + methodSqlcaDecoder.toString() + "SQLCODE=" + actSqlca.SQLCODE);
				}
				handlerSqlcaDecoder.sqlcaDecoder(e, actSqlca.SQLCODE, actSqlca.SQLSTATE, actSqlca.SQLERRMC);
				if (log != null) {
					log.info("EsqlRuntime: after invoke method sqlcaDecoder " + methodSqlcaDecoder.toString() + "SQLCODE=" + actSqlca.SQLCODE);
				}
			} catch (Exception ie) { 
				if (log != null) {
					log.info("EsqlRuntime: invoking method sqlcaDecoder of " +
							classSqlcaDecoderName + " there is the following exception " + ie);
				}
			}
		}
	}
	
	void fillSqlca(int res, CobolVar SQLCA_n, EsqlCursor cursor) {
		SQLWarning sqlWarn;
		// Driver warnings from the cursor are only collected when .esql.warnings is enabled;
		// otherwise a truncation always reports the fixed dataTruncation warning.
		sqlWarn = (warnings && cursor != null ? cursor.getWarnings() : null);
		actSqlca = getSqlca();
		// 1 reports a truncation warning, -1 means no row found (SQLCODE 100, state "02000") and 0
		// means success, possibly with a driver warning.
		switch (res) {
		case 1:
			actSqlca.SQLCA.link(SQLCA_n);
			if (sqlWarn != null) {
				fillSqlca(sqlWarn,SQLCA_n);
			} else {
				fillSqlca(dataTruncation, SQLCA_n);
			}
			break;
		case -1:
			actSqlca.SQLCA.link(SQLCA_n);
			actSqlca.SQLCODE.set(decodeErr(100));
			actSqlca.SQLSTATE.set("02000");
			break;
		case 0:
			if (sqlWarn != null) {
				fillSqlca(sqlWarn,SQLCA_n);
			}
			break;
		// Any other value is accepted only when it equals the configured .esql.value_too_many_rows
		// setting; everything else throws.
		default:
			if        (Config.a(".esql.value_too_many_rows", 0) == res ) {			
				actSqlca.SQLCA.link(SQLCA_n);
				actSqlca.SQLCODE.set(decodeErr(res));
			} else {
				throw new VelteraRuntimeException(3, "fillSqlca I");
			}
		}
		if (methodSqlcaDecoder != null) {
			try {
				if (log != null) {
					log.info("EsqlRuntime: before invoke method sqlcaDecoder " + methodSqlcaDecoder.toString() + "SQLCODE=" + actSqlca.SQLCODE);
				}
				handlerSqlcaDecoder.sqlcaDecoder(sqlWarn, actSqlca.SQLCODE, actSqlca.SQLSTATE, actSqlca.SQLERRMC);
				if (log != null) {
					log.info("EsqlRuntime: after invoke method sqlcaDecoder " + methodSqlcaDecoder.toString() + "SQLCODE=" + actSqlca.SQLCODE);
				}
			} catch (Exception e) { 
				if (log != null) {
					log.info("EsqlRuntime: invoking method sqlcaDecoder " + methodSqlcaDecoder.toString());
					log.info("EsqlRuntime: invoking method sqlcaDecoder of " +
							classSqlcaDecoderName + " there is the following exception " + e);
				}
			}
		}
	}

}
