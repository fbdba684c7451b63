/*
 * Runs the embedded SQL statements of COBOL programs over JDBC and reports each outcome in a
 * COBOL-layout SQLCA area. Most statement methods first call clearSqlca, which finds or builds the
 * calling thread's EsqlSqlca (connections, prepares, cursors, cached queries, savepoints) and lays
 * typed views over the caller's SQLCA bytes. The method then works on the connection returned by
 * getCConn, and on an SQLException fillSqlca writes SQLCODE, SQLSTATE and message through the same
 * views. Cursors and prepares are kept in per-thread tables so that DECLARE, OPEN, FETCH and CLOSE
 * calls can find them by variable or by name. Descriptor areas, one Oracle-style and one
 * DB2-style, are reached through view objects that are relinked on each call. Options such as
 * negative error codes, substitute SQLCODEs, automatic connect and the SQLCA or prepare handlers
 * are read from configuration once, when the class loads.
 */
package com.veltera.rts;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.types.ObjectVar;
import java.sql.CallableStatement;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * An instance serves one runtime context and is obtained through get(). Its synchronized methods
 * serialize statement calls on that instance. The SQLCA and the registries of connections,
 * prepares and cursors live per thread, in the EsqlSqlca stored in the thread-dependent data.
 */
public class EsqlRuntime {

	/* Successful execution of an SQL statement */
	public static final int SQL_SUCCESS = 0;

	/* No Data found, end of cursor */
	public static final int SQL_NO_DATA_FOUND = +100;

	/* Error */
	public static final int SQL_ERROR = -1;

	/* Invalid handle */
	public static final int SQL_INVALID_HANDLE = -2;

	public static final int SQL_NULL_DATA = -1;

	/* BLOB data type */
	public static final int DB2_BLOB = 404;

	/* CLOB data type */
	public static final int DB2_CLOB = 408;

	/* Packed decimal */
	public static final int DB2_DECIMAL = 484;

	/* Fixed length character */
	public static final int DB2_CHAR = 452;

	/* Variable length character */
	public static final int DB2_VARCHAR = 448;

	/* Long variable length character */
	public static final int DB2_LVARCHAR = 456;

	/* Short integer (16-bit) */
	public static final int DB2_SMALLINT = 500;

	/* Integer (32-bit) */
	public static final int DB2_INTEGER = 496;

	/* Big integer (64-bit) */
	public static final int DB2_BIGINT = 492;

	/* Floating point */
	public static final int DB2_FLOAT = 480;

	/**
	 * Per-thread ESQL state. It holds the registries of prepares, cursors, cached query statements
	 * and savepoints and the current connection, plus views that map every SQLCA field onto
	 * whatever area clearSqlca or fillSqlca links into SQLCA. clearSqlca creates one instance per
	 * thread, and getSqlca reaches it afterwards.
	 */
	class EsqlSqlca {
		/**
		 * Host-variable wrapper shared by getObject and setParamQ. It is created on first use and
		 * later only reset with setHostVar, so both calls reuse the same object.
		 */
		EsqlHostVar hv = null;
		/**
		 * Suffix appended to connection names in the connectionPool keys. It is empty, or "_TH"
		 * plus numTdd when the thread keeps its own connections (see connect and setConnection).
		 */
		String strNumTdd = "";
		/**
		 * Thread number assigned by clearSqlca. The first thread gets 1, so only later threads
		 * (numTdd above 1) can get a connection-name suffix.
		 */
		int numTdd = 0;
		/**
		 * Prepares keyed by statement name and also by the statement variable object passed to
		 * prepare or prepareDb2Into, which is what free looks up.
		 */
		Hashtable allPrepares = new Hashtable();
		/**
		 * Maps a statement variable to the cursor declared on it, so that closeCursor and free can
		 * remove that cursor from allCursors as well.
		 */
		Hashtable allCursHndl = new Hashtable();
		/**
		 * PreparedStatements cached by prepareQuery under "<connection name>--<query name>". Both
		 * disconnect variants drop the entries of the closed connection by that prefix.
		 */
		Hashtable allSelect = new Hashtable();
		/**
		 * Savepoints by name: savepoint fills the table, and rollback and release read it.
		 */
		Hashtable allSavepoint = new Hashtable();
		/**
		 * SQLCODE translation table from Config.getSqlCodes. decodeErr looks it up with the
		 * numeric code turned into a string.
		 */
		Hashtable errDecode;
		Connection currConn;
		String currName;
		/**
		 * Statement created on first need and then reused by rsUpdateColDb2Reg for every register
		 * query.
		 */
		Statement regDb2;
		/**
		 * Declared cursors in declaration order. Lookups scan from the end, so the most recently
		 * declared match is found first.
		 */
		Vector allCursors = new Vector();

		/**
		 * Overwritten by the length of the area passed to the constructor, and that length selects
		 * the layout.
		 */
		int sqlcaLen = 320;
		/**
		 * Layout name set by the constructor and shown in the connect log lines.
		 */
		String sqlcaType = "noType";

		PicX SQLCA;
		PicX SQLCAID;
		NumericVar SQLCABC;
		NumericVar SQLCODE;
		NumericVar SQLERRML;
		PicX SQLERRM;
		PicX SQLERRMC;
		PicX SQLERRP;
		NumericVar SQLERRD;
		PicX SQLWARN;
		PicX SQLWARN0;
		PicX SQLWARN1;
		PicX SQLWARN2;
		PicX SQLWARN3;
		PicX SQLWARN4;
		PicX SQLWARN5;
		PicX SQLWARN6;
		PicX SQLWARN7;
		PicX SQLSTATE;
		NumericVar SQLEXT;
		PicX SQLWARN8;
		PicX SQLWARN9;
		PicX SQLWARNA;
		PicX SQLEXTP;

		/**
		 * Picks the field layout from the length of the first SQLCA area the thread passes. 136
		 * bytes gives the "IBM" layout when Factory.sqlcaDb2 is set and the "PROCOB" layout
		 * otherwise; 320 bytes gives the "velteRa" layout; any other length throws. SQLCA is built
		 * over no memory here. clearSqlca and fillSqlca later link it to the caller's area, and
		 * every other field is declared as a part of SQLCA or of one of its groups.
		 */
		public EsqlSqlca(CobolVar arg) {
			sqlcaLen = arg.getMaxLength();
			if (sqlcaLen == 136
					&& Factory.sqlcaDb2) {

				// Offsets in this layout, all counted from the start of SQLCA: SQLCAID 0-7,
				// SQLCABC 8-11, SQLCODE 12-15, SQLERRM 16-87 (length in 16-17, text in 18-87),
				// SQLERRP 88-95, SQLERRD 96-119, SQLWARN 120-130 and SQLSTATE 131-135. SQLSTATE
				// ends exactly at 136.
				sqlcaType = "IBM";
				SQLCA = Factory.getVarAlphanum(
						(byte[]) null, 0, 136, false, null, null, null,
						"SQLCA", false, false);
				SQLCAID = Factory.getVarAlphanum(SQLCA, 0, 8,
						false, null, null, null, "SQLCAID", false, false);
				SQLCABC = Factory.getVarBinary(SQLCA, 8, 4,
						false, null, null, null, "SQLCABC", false, 9, 0, true,
						false, false, false);
				SQLCODE = Factory.getVarBinary(SQLCA, 12, 4,
						false, null, null, null, "SQLCODE", false, 9, 0, true,
						false, false, false);
				SQLERRM = Factory.getVarAlphanum(SQLCA, 16,
						72, false, null, null, null, "SQLERRM", false, false);
				SQLERRML = Factory.getVarBinary(SQLERRM, 16,
						2, false, null, null, null, "SQLERRML", false, 4, 0,
						true, false, false, false);
				SQLERRMC = Factory.getVarAlphanum(SQLERRM,
						18, 70, false, null, null, null, "SQLERRMC", false,
						false);
				SQLERRP = Factory.getVarAlphanum(SQLCA, 88,
						8, false, null, null, null, "SQLERRP", false, false);
				// SQLERRD is six entries of 4 bytes, so it spans 96 + 24 = 120 bytes, up to the
				// start of SQLWARN. For the same reason clearSqlca resets indexes 1 to 6.
				SQLERRD = Factory.getVarBinary(SQLCA, 96, 4,
						false, null, new int[] { 4 }, new int[] { 6 },
						"SQLERRD", false, 9, 0, true, false, false, false);
				SQLWARN = Factory.getVarAlphanum(SQLCA, 120,
						11, false, null, null, null, "SQLWARN", false, false);
				SQLWARN0 = Factory.getVarAlphanum(SQLWARN,
						120, 1, false, null, null, null, "SQLWARN0", false,
						false);
				SQLWARN1 = Factory.getVarAlphanum(SQLWARN,
						121, 1, false, null, null, null, "SQLWARN1", false,
						false);
				SQLWARN2 = Factory.getVarAlphanum(SQLWARN,
						122, 1, false, null, null, null, "SQLWARN2", false,
						false);
				SQLWARN3 = Factory.getVarAlphanum(SQLWARN,
						123, 1, false, null, null, null, "SQLWARN3", false,
						false);
				SQLWARN4 = Factory.getVarAlphanum(SQLWARN,
						124, 1, false, null, null, null, "SQLWARN4", false,
						false);
				SQLWARN5 = Factory.getVarAlphanum(SQLWARN,
						125, 1, false, null, null, null, "SQLWARN5", false,
						false);
				SQLWARN6 = Factory.getVarAlphanum(SQLWARN,
						126, 1, false, null, null, null, "SQLWARN6", false,
						false);
				SQLWARN7 = Factory.getVarAlphanum(SQLWARN,
						127, 1, false, null, null, null, "SQLWARN7", false,
						false);
				SQLWARN8 = Factory.getVarAlphanum(SQLWARN,
						128, 1, false, null, null, null, "SQLWARN8", false,
						false);
				SQLWARN9 = Factory.getVarAlphanum(SQLWARN,
						129, 1, false, null, null, null, "SQLWARN9", false,
						false);
				SQLWARNA = Factory.getVarAlphanum(SQLWARN,
						130, 1, false, null, null, null, "SQLWARNA", false,
						false);
				SQLSTATE = Factory.getVarAlphanum(SQLCA,
						131, 5, false, null, null, null, "SQLSTATE", false,
						false);

			} else if (sqlcaLen == 136) {

				// Same offsets as the IBM layout up to SQLERRD, but the binary fields are built
				// with getVarNativeBinary instead of getVarBinary. SQLWARN here is 8 bytes
				// (120-127), and an 8-byte SQLEXTP area follows at 128-135.
				sqlcaType = "PROCOB";
				SQLCA = Factory.getVarAlphanum(
						(byte[]) null, 0, 136, false, null, null, null,
						"SQLCA", false, false);
				SQLCAID = Factory.getVarAlphanum(SQLCA, 0, 8,
						false, null, null, null, "SQLCAID", false, false);
				SQLCABC = Factory.getVarNativeBinary(SQLCA, 8,
						4, false, null, null, null, "SQLCABC", false, 9, 0,
						true, false, false, false);
				SQLCODE = Factory.getVarNativeBinary(SQLCA,
						12, 4, false, null, null, null, "SQLCODE", false, 9, 0,
						true, false, false, false);
				SQLERRM = Factory.getVarAlphanum(SQLCA, 16,
						72, false, null, null, null, "SQLERRM", false, false);
				SQLERRML = Factory.getVarNativeBinary(
						SQLERRM, 16, 2, false, null, null, null, "SQLERRML",
						false, 4, 0, true, false, false, false);
				SQLERRMC = Factory.getVarAlphanum(SQLERRM,
						18, 70, false, null, null, null, "SQLERRMC", false,
						false);

				SQLERRP = Factory.getVarAlphanum(SQLCA, 88,
						8, false, null, null, null, "SQLERRP", false, false);
				SQLERRD = Factory.getVarNativeBinary(SQLCA,
						96, 4, false, null, new int[] { 4 }, new int[] { 6 },
						"SQLERRD", false, 9, 0, true, false, false, false);
				SQLWARN = Factory.getVarAlphanum(SQLCA, 120,
						8, false, null, null, null, "SQLWARN", false, false);
				SQLWARN0 = Factory.getVarAlphanum(SQLWARN,
						120, 1, false, null, null, null, "SQLWARN0", false,
						false);
				SQLWARN1 = Factory.getVarAlphanum(SQLWARN,
						121, 1, false, null, null, null, "SQLWARN1", false,
						false);
				SQLWARN2 = Factory.getVarAlphanum(SQLWARN,
						122, 1, false, null, null, null, "SQLWARN2", false,
						false);
				SQLWARN3 = Factory.getVarAlphanum(SQLWARN,
						123, 1, false, null, null, null, "SQLWARN3", false,
						false);
				SQLWARN4 = Factory.getVarAlphanum(SQLWARN,
						124, 1, false, null, null, null, "SQLWARN4", false,
						false);
				SQLWARN5 = Factory.getVarAlphanum(SQLWARN,
						125, 1, false, null, null, null, "SQLWARN5", false,
						false);
				SQLWARN6 = Factory.getVarAlphanum(SQLWARN,
						126, 1, false, null, null, null, "SQLWARN6", false,
						false);
				SQLWARN7 = Factory.getVarAlphanum(SQLWARN,
						127, 1, false, null, null, null, "SQLWARN7", false,
						false);
				SQLEXTP = Factory.getVarAlphanum(SQLCA, 128,
						8, false, null, null, null, "SQLEXT", false, false);
				// The 136 bytes of this layout leave no room for SQLSTATE, so it gets its own
				// 5-byte buffer. It is therefore never written into the caller's area, and
				// clearSqlca and fillSqlca only change that buffer.
				SQLSTATE = Factory.getVarAlphanum(
						new byte[5], 0, 5, false, null, null, null, "SQLSTATE",
						false, false);

			} else if (sqlcaLen == 320) {
				// Wider layout with a 254-byte message: SQLERRML 16-17, SQLERRMC 18-271, SQLERRP
				// 272-279, SQLERRD 280-303, SQLWARN 304-311, SQLSTATE 312-316 and a 3-byte packed
				// SQLEXT at 317-319. Together they fill the 320 bytes.
				sqlcaType = "velteRa";
				SQLCA = Factory.getVarAlphanum(
						(byte[]) null, 0, 320, false, null, null, null,
						"SQLCA", false, false);
				SQLCAID = Factory.getVarAlphanum(SQLCA, 0, 8,
						false, null, null, null, "SQLCAID", false, false);
				SQLCABC = Factory.getVarNativeBinary(SQLCA, 8,
						4, false, null, null, null, "SQLCABC", false, 9, 0,
						true, false, false);
				SQLCODE = Factory.getVarNativeBinary(SQLCA,
						12, 4, false, null, null, null, "SQLCODE", false, 9, 0,
						true, false, false);

				SQLERRML = Factory.getVarNativeBinary(SQLCA,
						16, 2, false, null, null, null, "SQLERRML", false, 4,
						0, true, false, false);
				SQLERRMC = Factory.getVarAlphanum(SQLCA, 18,
						254, false, null, null, null, "SQLERRMC", false, false);
				SQLERRP = Factory.getVarAlphanum(SQLCA, 272,
						8, false, null, null, null, "SQLERRP", false, false);
				SQLERRD = Factory.getVarNativeBinary(SQLCA,
						280, 4, false, null, new int[] { 4 }, new int[] { 6 },
						"SQLERRD", false, 9, 0, true, false, false);
				SQLWARN = Factory.getVarAlphanum(SQLCA, 304,
						8, false, null, null, null, "SQLWARN", false, false);
				SQLWARN0 = Factory.getVarAlphanum(SQLWARN,
						304, 1, false, null, null, null, "SQLWARN0", false,
						false);
				SQLWARN1 = Factory.getVarAlphanum(SQLWARN,
						305, 1, false, null, null, null, "SQLWARN1", false,
						false);
				SQLWARN2 = Factory.getVarAlphanum(SQLWARN,
						306, 1, false, null, null, null, "SQLWARN2", false,
						false);
				SQLWARN3 = Factory.getVarAlphanum(SQLWARN,
						307, 1, false, null, null, null, "SQLWARN3", false,
						false);
				SQLWARN4 = Factory.getVarAlphanum(SQLWARN,
						308, 1, false, null, null, null, "SQLWARN4", false,
						false);
				SQLWARN5 = Factory.getVarAlphanum(SQLWARN,
						309, 1, false, null, null, null, "SQLWARN5", false,
						false);
				SQLWARN6 = Factory.getVarAlphanum(SQLWARN,
						310, 1, false, null, null, null, "SQLWARN6", false,
						false);
				SQLWARN7 = Factory.getVarAlphanum(SQLWARN,
						311, 1, false, null, null, null, "SQLWARN7", false,
						false);
				SQLSTATE = Factory.getVarAlphanum(SQLCA,
						312, 5, false, null, null, null, "SQLSTATE", false,
						false);
				SQLEXT = Factory.getVarPackedAcu(SQLCA, 317,
						3, false, null, null, null, "SQLEXT", false, 5, 0,
						true, false, false);
			} else {
				// An area that is neither 136 nor 320 bytes long cannot be mapped. The first
				// statement of the thread then fails with a runtime exception instead of reporting
				// an SQLCODE.
				throw new VelteraRuntimeException(3, "Invalid SQLCA length "
						+ sqlcaLen);
			}
		}
	}

	/**
	 * Shared views that executeDescriptorDb2 and fetchDescrDb2 relink over each target buffer
	 * before setting a value. Because they are static, every runtime shares them; they are built
	 * on first need, and DECIMAL is rebuilt whenever the digit count comes from the current
	 * column.
	 */
	private static NumericVar FLOAT, REAL;
	private static NumericVar DECIMAL;
	private static NumericVar SMALLINT;
	private static NumericVar INTEGER;
	private static NumericVar BIGINT;

	private static PicX VARCHAR;
	private static NumericVar VARCHAR_LEN;
	private static PicX VARCHAR_ARR;

	/**
	 * Alphanumeric view for character values in the DB2 descriptor paths. fetchDescrDb2 caches one
	 * such view per column in the cursor's db2BindCols and reloads RECVAL from there.
	 */
	private static PicX RECVAL;

	/**
	 * Two-byte indicator view. fetchDescrDb2 relinks it over each SQLIND target, and openDescr
	 * builds a fresh one for every parameter.
	 */
	private static NumericVar MYIND;

	/**
	 * Maps a JDBC column type code, as returned by getColumnType or getParameterType, to a DB2
	 * SQLTYPE code. describeDb2 and prepareDb2Into fall back to 452 (DB2_CHAR) for types missing
	 * here, and db2ToJdbcType reads the table in reverse.
	 */
	static Hashtable sqlTypes = new Hashtable();

	/**
	 * Maps a JDBC type code to the descriptor type code that describe stores in DVTYP.
	 */
	static Hashtable sqlTypesOra;
	/**
	 * Maps a descriptor type code back to a JDBC type. openDescr uses it to choose each
	 * parameter's host variable, and codes not listed are bound as Types.CHAR.
	 */
	static Hashtable sqlTypesOraRev;

	/**
	 * Reflective handles on the DB2 driver's result-set methods, resolved only when
	 * db2DataRowAsByteThreshold is positive. nullParamClass and nullParam are the empty signature
	 * and the empty argument list for these no-argument calls.
	 */
	static Method getDBRowDataAsBytes;
	static Method getDBRowDescriptor;
	static Method exec;
	static Class[] nullParamClass = new Class[0];
	static Object[] nullParam = new Object[0];

	/**
	 * DB2-style SQLDA views. A 16-byte header (SQLDAID, SQLDABC, SQLN for the entries the program
	 * provides, SQLD for the entries described) is followed by up to 750 SQLVAR entries of 44
	 * bytes, so 16 + 44 * 750 = 33016 bytes. Inside entry n, at 16 + 44 * (n - 1), the fields sit
	 * at +0 SQLTYPE, +2 SQLLEN, +4 SQLDATA, +8 SQLIND, +12 SQLNAMEL and +14 SQLNAMEC. linkSqldaDb2
	 * relinks SQLDA over the program's area.
	 */
	class EsqlSqldaDb2 {
		EsqlHostVar hv = null;
		String cursorName = "";
		Vector indicators = new Vector();
		Vector values = new Vector();
		NumericVar ind = Factory.getNumLiteral(750L, 3, 0,
				false);
		boolean isSelect = false;

		PicX SQLDA = Factory.getVarAlphanum(
				Factory.getMem(33016), 0, 33016, false,
				null, null, null, "SQLDA", false, false);
		PicX SQLDAID = Factory.getVarAlphanum(SQLDA, 0, 8,
				false, null, null, null, "SQLDAID", false, false);
		NumericVar SQLDABC = Factory.getVarBinary(SQLDA, 8,
				4, false, null, null, null, "SQLDABC", false, 8, 0, true,
				false, false, false);
		NumericVar SQLN = Factory.getVarBinary(SQLDA, 12, 2,
				false, null, null, null, "SQLN", false, 4, 0, true, false,
				false, false);
		NumericVar SQLD = Factory.getVarBinary(SQLDA, 14, 2,
				false, null, null, null, "SQLD", false, 4, 0, true, false,
				false, false);
		PicX SQLVAR = Factory.getVarAlphanum(SQLDA, 16, 44,
				false, null, new int[] { 44 }, new int[] { 750 }, "SQLVAR",
				false, false);
		NumericVar SQLTYPE = Factory.getVarBinary(SQLVAR, 16,
				2, false, null, new int[] { 44 }, new int[] { 750 }, "SQLTYPE",
				false, 4, 0, true, false, false, false);
		NumericVar SQLLEN = Factory.getVarBinary(SQLVAR, 18,
				2, false, null, new int[] { 44 }, new int[] { 750 }, "SQLLEN",
				false, 4, 0, true, false, false, false);
		/**
		 * SQLDATA and SQLIND are object views rather than data. The code reads their getId to find
		 * the program's buffers and links typed views over those buffers.
		 */
		NumericVar SQLDATA = Factory.getVarObject(SQLVAR, 20,
				4, false, null, new int[] { 44 }, new int[] { 750 }, "SQLDATA",
				false, 0, 0, false, false, false);
		NumericVar SQLIND = Factory.getVarObject(SQLVAR, 24,
				4, false, null, new int[] { 44 }, new int[] { 750 }, "SQLIND",
				false, 0, 0, false, false, false);
		NumericVar SQLNAMEL = Factory.getVarBinary(SQLVAR,
				28, 2, false, null, new int[] { 44 }, new int[] { 750 },
				"SQLNAMEL", false, 4, 0, true, false, false, false);
		PicX SQLNAMEC = Factory.getVarAlphanum(SQLVAR, 30,
				30, false, null, new int[] { 44 }, new int[] { 750 },
				"SQLNAMEC", false, false);
	}

	/**
	 * Oracle-style descriptor views used by describe, openDescr and fetchDescr. The SQLDNUM and
	 * SQLDFND counts are followed by 44-byte DVAR entries. In each entry, DV, DI, DH_VNAME and
	 * DI_VNAME refer to the program's buffers, next to the DVLN lengths, the DVTYP type codes and
	 * the name-length fields. allOpenDescr keeps the area last opened under each descriptor name.
	 */
	class EsqlSqlda {
		EsqlHostVar hv = null;
		String cursorName = "";
		Hashtable allOpenDescr = new Hashtable();
		Vector names = new Vector();
		Vector values = new Vector();
		NumericVar ind = Factory.getNumLiteral(1000L, 3, 0,
				false);
		boolean isSelect = false;

		PicX DSC = Factory.getVarAlphanum(
				(byte[])null, 0, 4408, false, null, null, null,
				"DSC", false, false);
		NumericVar SQLDNUM = Factory.getVarBinary(DSC, 0, 4,
				false, ind, null, null, "SQLDNUM", false, 9, 0, true, false,
				false, false);
		NumericVar SQLDFND = Factory.getVarBinary(DSC, 4, 4,
				false, null, null, null, "SQLDFND", false, 9, 0, true, false,
				false, false);
		PicX DVAR = Factory.getVarAlphanum(DSC, 8, 44, false,
				null, new int[] { 44 }, new int[] { 1000 }, "DVAR", false,
				false);
		NumericVar DV = Factory.getVarBinary(DVAR, 8, 4,
				false, null, new int[] { 44 }, new int[] { 1000 }, "DV", false,
				9, 0, true, false, false, false);
		NumericVar DFTM = Factory.getVarBinary(DVAR, 12, 4,
				false, null, new int[] { 44 }, new int[] { 1000 }, "DFTM",
				false, 9, 0, true, false, false, false);
		NumericVar DVLN = Factory.getVarBinary(DVAR, 16, 4,
				false, null, new int[] { 44 }, new int[] { 1000 }, "DVLN",
				false, 9, 0, true, false, false, false);
		NumericVar DFMTL = Factory.getVarBinary(DVAR, 20, 2,
				false, null, new int[] { 44 }, new int[] { 1000 }, "DFMTL",
				false, 4, 0, true, false, false, false);
		NumericVar DVTYP = Factory.getVarBinary(DVAR, 22, 2,
				false, null, new int[] { 44 }, new int[] { 1000 }, "DVTYP",
				false, 4, 0, true, false, false, false);
		NumericVar DI = Factory.getVarBinary(DVAR, 24, 4,
				false, null, new int[] { 44 }, new int[] { 1000 }, "DI", false,
				9, 0, true, false, false, false);
		NumericVar DH_VNAME = Factory.getVarBinary(DVAR, 28,
				4, false, null, new int[] { 44 }, new int[] { 1000 },
				"DH-VNAME", false, 9, 0, true, false, false, false);
		NumericVar DH_MAX_VNAMEL = Factory.getVarBinary(DVAR,
				32, 2, false, null, new int[] { 44 }, new int[] { 1000 },
				"DH-MAX-VNAMEL", false, 4, 0, true, false, false, false);
		NumericVar DH_CUR_VNAMEL = Factory.getVarBinary(DVAR,
				34, 2, false, null, new int[] { 44 }, new int[] { 1000 },
				"DH-CUR-VNAMEL", false, 4, 0, true, false, false, false);
		NumericVar DI_VNAME = Factory.getVarBinary(DVAR, 36,
				4, false, null, new int[] { 44 }, new int[] { 1000 },
				"DI-VNAME", false, 9, 0, true, false, false, false);
		NumericVar DI_MAX_VNAMEL = Factory.getVarBinary(DVAR,
				40, 2, false, null, new int[] { 44 }, new int[] { 1000 },
				"DI-MAX-VNAMEL", false, 4, 0, true, false, false, false);
		NumericVar DI_CUR_VNAMEL = Factory.getVarBinary(DVAR,
				42, 2, false, null, new int[] { 44 }, new int[] { 1000 },
				"DI-CUR-VNAMEL", false, 4, 0, true, false, false, false);
		NumericVar DFCLP = Factory.getVarBinary(DVAR, 44, 4,
				false, null, new int[] { 44 }, new int[] { 1000 }, "DFCLP",
				false, 9, 0, true, false, false, false);
		NumericVar DFCRCP = Factory.getVarBinary(DVAR, 48, 4,
				false, null, new int[] { 44 }, new int[] { 1000 }, "DFCRCP",
				false, 9, 0, true, false, false, false);
	}

	/**
	 * Results of the raw DB2 row read in fetchDescrDb2: the driver's result array, the row bytes
	 * and each column's start offset within them.
	 */
	Object[] rowObj = null;
	byte[] rowData = null;
	int[] rowOffs = null;
	int[] rowInfo = null;

	/**
	 * Zero literal that execute and executeOracle compare SQLCODE against before they substitute
	 * codeNull.
	 */
	static final NumericLiteralAll ZERO;

	/**
	 * Error numbers for esqlError. Each number is the index of its SQLSTATE and message in
	 * allErrors, and the resulting SQLException carries vendor code 32000 plus the number.
	 */
	public static final int ESQL_SUCCESS = +0;
	public static final int ESQL_DUPLICATE_PREPARE = 1;
	public static final int ESQL_ALREADY_CONNECTED = 2;
	public static final int ESQL_INVALID_SEQUENCE = 3;
	public static final int ESQL_INVALID_PARAMETER = 4;
	public static final int ESQL_CURSOR_NOT_DECLARED = 5;
	public static final int ESQL_INVALID_HANDLE = 6;
	public static final int ESQL_NOT_SUPPORTED = 7;
	public static final int ESQL_INVALID_DRIVER = 8;
	public static final int ESQL_INVALID_DATASOURCE = 9;
	public static final int ESQL_INTERNAL_ERROR = 10;
	public static final int ESQL_CONN_EXCEPTION = 11;

	public final static int ESQL_CONN_UNABLE = 12;
	public final static int ESQL_CONN_NAME_IN_USE = 13;
	public final static int ESQL_CONN_NOT_FOUND = 14;
	public final static int ESQL_CONN_REJECTED = 15;
	public final static int ESQL_CONN_FAILURE = 16;
	public final static int ESQL_CONN_TRANS_UNKNOWN = 17;
	public final static int ESQL_DATA_TRUNCATION = 18;

	/**
	 * Bound of the search in esqlError: any number at or beyond it uses the last row of allErrors.
	 */
	public final static int ESQL_JDBC = 19;
	/**
	 * Rows are indexed by the ESQL_* numbers and hold the SQLSTATE and a message prefix; esqlError
	 * appends its detail text to the prefix.
	 */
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

	/**
	 * Accepted values of .jdbc.cursor.type, which the constructor maps to ResultSet scroll types.
	 * Any other value gives forward-only.
	 */
	public final static int CURS_FORWARD_ONLY = 1;
	public final static int CURS_SCROLL_INSENSITIVE = 2;
	public final static int CURS_SCROLL_SENSITIVE = 3;

	/**
	 * Holdability value meaning "pass none". getStatement then calls the prepare methods that take
	 * no holdability argument.
	 */
	public final static int DEFAULT_HOLD = 0;

	/**
	 * Indicator truncation modes. typeIndTrunk takes OPENSQL_TRUNC or PROCOBOL_TRUNC from
	 * .esql.indicator_trunc_on_call, and fillHostVars passes it to each output variable.
	 */
	public final static int NO_TRUNC = 1;
	public final static int OPENSQL_TRUNC = 2;
	public final static int PROCOBOL_TRUNC = 3;

	/**
	 * Optional VelteraCall named by .esql.execute.hook. procedure invokes it after binding and
	 * before each stored-procedure call runs.
	 */
	private VelteraCall executeHook;
	/**
	 * Connection and name copied into the SQLCA of every new thread. connect and setConnection set
	 * them only for connections in the unsuffixed, shared namespace.
	 */
	private Connection defConn;
	private String defName;

	/**
	 * Open connections keyed by the upper-cased connection name plus the thread suffix. clearSqlca
	 * makes the runtime and each thread's data share one table.
	 */
	private Hashtable connectionPool = new Hashtable();

	/**
	 * Type ids and names that createType registers for the next procedure call, keyed by name and
	 * by one-based argument position. procedure clears both tables after every call.
	 */
	private Hashtable procedureTypes = new Hashtable();
	private Hashtable procedureTypeNames = new Hashtable();

	private Hashtable sqldaTable = new Hashtable();

	/**
	 * SQLCA of the thread that last went through clearSqlca or getSqlca on this runtime. Methods
	 * read it right after clearSqlca has set it.
	 */
	private EsqlSqlca actSqlca;
	/**
	 * Static copy of the last SQLCA cleared by any runtime.
	 */
	private static EsqlSqlca curSqlca;
	/**
	 * Descriptor view objects created on first use; linkSqlda and linkSqldaDb2 relink them to the
	 * area of each call.
	 */
	private EsqlSqlda actSqlda;
	private EsqlSqldaDb2 actSqldaDb2 = null;
	/**
	 * Counter from which clearSqlca hands out thread numbers.
	 */
	private int numTdd = 0;
	/**
	 * ResultSet scroll type for cursors and prepares, fixed in the constructor.
	 */
	private final int cursorType;

	private Logger log = LoggerFactory.get(LoggerFactory.TR_ESQL);
	private Logger logDP = LoggerFactory.get(LoggerFactory.TR_DEVELOPERS);

	/**
	 * Settings read once at class load; the static block gives their keys and defaults, and later
	 * changes to these properties do not reach them.
	 */
	private static final int concurrency;
	private static final String modeIODef;
	private static final boolean warnings;
	private static final boolean automaticConnection;

	/**
	 * Minimum column precision from which fetchDescrDb2 reads CHAR and VARCHAR values from the raw
	 * DB2 row bytes. It stays 0, which disables that path, unless the JDBC url starts with
	 * jdbc:db2:.
	 */
	public static int db2DataRowAsByteThreshold;

	public static final int picXHandling;
	/**
	 * SQLCODE substitutes. codeNull is set when a null result is reported. noData, when non-zero,
	 * replaces SQLCODE 100 and also marks DML that touched no rows. tooManyRows, when non-zero, is
	 * reported when execute finds a second row.
	 */
	public static final int codeNull;
	public static final int noData;
	public static final int tooManyRows;
	private static final int typeIndTrunk;
	/**
	 * 1, or -1 when .esql.error.negative is set; fillSqlca multiplies database error codes by it.
	 */
	private static final int errorFact;

	/**
	 * Optional SQLCA handler loaded from .esql.sqlca_handler. fillSqlca lets it adjust SQLCODE,
	 * SQLSTATE and SQLERRMC after they are set. The Method object serves as the on/off test and
	 * appears in log text, while the calls themselves go through the handler object.
	 */
	private static final String classSqlcaDecoderName;
	private static Class classSqlcaDecoder;
	private static Method methodSqlcaDecoder;
	private static EsqlSqlcaHandler handlerSqlcaDecoder;

	/**
	 * Optional query rewriter loaded from .esql.prepare_handler and used through isQueryToChange
	 * and changeQuery.
	 */
	private static final String classPrepareDecoderName;
	private static Class classPrepareDecoder;
	private static Method methodPrepareDecoder;
	private static EsqlPrepareHandler handlerPrepareDecoder;

	/**
	 * Warning that fillSqlca(1, ...) records when a fetch truncated data and the cursor gave no
	 * warning of its own: SQLSTATE 01004, vendor code 1004.
	 */
	private static final SQLWarning dataTruncation;

	static {
		// Keys are JDBC type codes and values are DB2 SQLTYPE codes; for example key 12 maps to
		// 448 (DB2_VARCHAR) and key 4 to 496 (DB2_INTEGER). The tables are filled before any
		// configuration is read.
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

		// Not an exact inverse of sqlTypesOra. Several JDBC types share one descriptor code there,
		// and each code here maps back to a single JDBC type.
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

		dataTruncation = new SQLWarning(allErrors[ESQL_DATA_TRUNCATION][1],
				allErrors[ESQL_DATA_TRUNCATION][0], 1004);

		VelteraSystem.setLoaded(EsqlRuntime.class);

		// A failure while loading a configured handler class, or the DB2 methods below, aborts
		// class initialisation with a VelteraRuntimeException.
		concurrency = Config.getIntProperty(".jdbc.cursor.concurrency", java.sql.ResultSet.CONCUR_READ_ONLY);
		errorFact = Config.getBooleanProperty(".esql.error.negative", false) ? -1 : 1;
		warnings = Config.getBooleanProperty(".esql.warnings", false);
		modeIODef = Config.getProperty3(".esql.default_param_type", "INOUT");
		// The default true selects OPENSQL_TRUNC, and false selects PROCOBOL_TRUNC.
		typeIndTrunk = Config.getBooleanProperty(".esql.indicator_trunc_on_call", true) ? OPENSQL_TRUNC : PROCOBOL_TRUNC;
		automaticConnection = Config.getBooleanProperty(".jdbc.auto_connect", false);

		// The row-bytes path needs the DB2 driver's result-set class, so it is enabled only for a
		// DB2 url. For example, threshold 100 makes fetchDescrDb2 read CHAR and VARCHAR columns of
		// precision 100 or more from raw bytes.
		if (Config.getProperty3(".jdbc.url", "").startsWith("jdbc:db2:")) {
			db2DataRowAsByteThreshold = Config.getIntProperty(".esql.db2.row_data_as_bytes_threshold", 0);
		} else
			db2DataRowAsByteThreshold = 0;

		picXHandling = Config.getIntProperty(".esql.picx_handling", 0);
		codeNull = Config.getIntProperty(".esql.value_sqlcode_on_null", 1405);
		noData = Config.getIntProperty(".esql.value_sqlcode_on_no_data", 0);
		tooManyRows = Config.getIntProperty(".esql.value_too_many_rows", 0);

		classSqlcaDecoderName = Config.getProperty3(".esql.sqlca_handler", "");
		classSqlcaDecoder = null;
		methodSqlcaDecoder = null;
		handlerSqlcaDecoder = null;
		// The class must implement EsqlSqlcaHandler, because it is cast to it. It must also
		// declare a public sqlcaDecoder with the four-argument signature, otherwise getMethod
		// throws and loading fails.
		try {
			if (classSqlcaDecoderName.length() > 0) {
				classSqlcaDecoder = Class.forName(classSqlcaDecoderName);
				handlerSqlcaDecoder = (EsqlSqlcaHandler) Class.forName(classSqlcaDecoderName).newInstance();
				methodSqlcaDecoder = classSqlcaDecoder.getMethod("sqlcaDecoder", new Class[] { SQLException.class, CobolVar.class, CobolVar.class, CobolVar.class });
			}
		} catch (Exception e) {
			throw new VelteraRuntimeException(e);
		}

		classPrepareDecoderName = Config.getProperty3(".esql.prepare_handler", "");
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

		// Both DB2 methods must be found when the threshold is positive, otherwise class loading
		// fails.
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

	/**
	 * Fixes the cursor type per instance and loads the optional execute hook. A hook class that
	 * cannot be created is logged and left null, and procedure then runs without it.
	 */
	public EsqlRuntime() {
		switch (Config.getIntProperty(".jdbc.cursor.type", CURS_FORWARD_ONLY)) {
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

		String s = Config.getProperty3(".esql.execute.hook", (String) null);
		if (s != null) {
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
	/**
	 * Writes an executed statement to the protocol log: its text, its parameters, how long it took
	 * and the error it raised.
	 */
	public void statementTracer(long start, long durationNanos, String statement, Vector params, SQLException exc) {
		// The duration is shown in microseconds; for example 2500000 ns prints as "(2500 us)".
		// Parameters and the exception are appended only when present.
		if (log != null) {
			log.info(statement + (params != null && !params.isEmpty() ? " " + params : "")
					+ " (" + (durationNanos / 1000) + " us)" + (exc != null ? " " + exc : ""));
		}
	}

	/**
	 * Returns the runtime of the current context, creating and storing one on first use.
	 */
	public static EsqlRuntime get() {
		EsqlRuntime r = (EsqlRuntime) VelteraSystem.get(EsqlRuntime.class);
		if (r == null)
			VelteraSystem.set(EsqlRuntime.class, r = new EsqlRuntime());
		return r;
	}

	/**
	 * Ends a run for the given thread. Each pooled connection of that thread's runtime is
	 * committed or rolled back when .jdbc.on_stop_run is "commit" or "rollback" (case ignored),
	 * and then closed. SQL errors are swallowed, so every connection is attempted and the pool
	 * entries themselves are left in place.
	 */
	public static void stopRun(Thread _thread) {
		EsqlRuntime r = (EsqlRuntime) VelteraSystem.getIfExists(EsqlRuntime.class, _thread);
		if (r == null || r.connectionPool == null)
			return;
		String action;
		Logger log = r.log;
		Connection con;
		action = Config.getProperty3(".jdbc.on_stop_run", (String) null);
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

	/**
	 * Chooses callable or plain preparation: text whose first non-blank character is '{' (JDBC
	 * call escape) goes to prepareCall, anything else to prepareStatement. Holdability is passed
	 * only when concProp is not DEFAULT_HOLD, and a forward-only callable without holdability uses
	 * the one-argument prepareCall. updatable forces CONCUR_UPDATABLE on plain statements only;
	 * every other case uses the configured concurrency.
	 */
	public static PreparedStatement getStatement(Connection j, String stmt, int cursType, int concProp, boolean updatable) throws SQLException {
		if (stmt.trim().length() > 0 && stmt.trim().charAt(0) == '{') {
			if (concProp != DEFAULT_HOLD) {
				return j.prepareCall(stmt, cursType, concurrency, concProp);
			} else {
				if (cursType != java.sql.ResultSet.TYPE_FORWARD_ONLY)
					return j.prepareCall(stmt, cursType, concurrency);
				else
					return j.prepareCall(stmt);
			}
		} else {
			int concurrencyType = concurrency;
			if (updatable)
				concurrencyType = java.sql.ResultSet.CONCUR_UPDATABLE;
			if (concProp != DEFAULT_HOLD) {
				return j.prepareStatement(stmt, cursType, concurrencyType, concProp);
			} else {
				return j.prepareStatement(stmt, cursType, concurrencyType);
			}
		}
	}

	public static Object remove() {
		return VelteraSystem.get(EsqlRuntime.class);
	}

	/**
	 * True for text that starts with DELETE, UPDATE or INSERT after trimming, case ignored.
	 */
	public static boolean isStatNoData(String sintax) {
		sintax = sintax.trim().toUpperCase();
		return (sintax.startsWith("DELETE") || sintax.startsWith("UPDATE") || sintax.startsWith("INSERT"));
	}

	/**
	 * Recognises only "{CALL" written with no space after the brace, after trimming and
	 * upper-casing.
	 */
	public static boolean isCall(String sintax) {
		sintax = sintax.trim().toUpperCase();
		return (sintax.startsWith("{CALL"));
	}

	/**
	 * True if the text contains at least one '?' character anywhere.
	 */
	public static boolean hasParameters(String sintax) {
		char[] synarray = sintax.toCharArray();
		for (int x = 0; x < synarray.length; x++) {
			if (synarray[x] == '?')
				return true;
		}
		return false;
	}

	/**
	 * A named prepare is created once per thread and then reused from allPrepares, so a second
	 * PREPARE with the same name gets the same object. A null name always yields a new prepare
	 * that is not registered.
	 */
	public EsqlPrepare prepareFactory(String name, int selectMode, int options) {
		EsqlPrepare prep;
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

	/**
	 * Here the hold argument carries the scroll choice: 2 selects TYPE_SCROLL_SENSITIVE, 3
	 * TYPE_SCROLL_INSENSITIVE, and any other value keeps the configured cursorType. A named cursor
	 * that already matches name and holder is returned unchanged, keeping its original type and
	 * sql. Only new named cursors are appended to allCursors.
	 */
	public synchronized EsqlCursor cursorFactory(String name, Object holder, int hold, Object sql) {

		EsqlCursor lastCursor = null;
		int curType = cursorType;
		if (hold == 2)
			curType = java.sql.ResultSet.TYPE_SCROLL_SENSITIVE;
		else if (hold == 3)
			curType = java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE;

		if (name != null) {
			EsqlCursor curs;
			actSqlca = getSqlca();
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

	/**
	 * Builds the SQLException for an ESQL error. For example esqlError(14, "C1") throws
	 * "Connection does not exist C1" with SQLSTATE 08003 and vendor code 32014. A number outside 0
	 * to 18 uses the last allErrors row, but the vendor code still carries the given number.
	 */
	static void esqlError(int esqlcode, String errType) throws SQLException {
		int i = 0;
		while (i < ESQL_JDBC && i != esqlcode)
			i++;
		throw new SQLException(allErrors[i][1] + errType, allErrors[i][0], 32000 + esqlcode);
	}

	/**
	 * Must run at the start of each statement. It makes sure the thread has an EsqlSqlca (created
	 * from this first area, which fixes the layout) and refreshes the loggers. It then links the
	 * SQLCA views over sqlArea and resets it to success: eyecatcher "SQLCA   ", blank SQLWARN,
	 * SQLCABC equal to the area length, SQLCODE decodeErr(0), SQLSTATE 00000, empty message and
	 * SQLERRD(1..6) zero. Later code relies on the actSqlca set here.
	 */
	private void clearSqlca(CobolVar sqlArea) {
		ThreadDependingData tdd = Factory.getCurrent().getTdd();

		log = LoggerFactory.get(LoggerFactory.TR_ESQL);
		logDP = LoggerFactory.get(LoggerFactory.TR_DEVELOPERS);

		// A thread whose data already has sqlca_n adopts the pool stored there; otherwise the
		// runtime's pool is stored in the thread data, so both refer to one table.
		if (tdd.sqlca_n != null) {
			connectionPool = tdd.connectionPool;
		} else {
			tdd.connectionPool = connectionPool;
		}

		if (tdd.sqlca == null) {
			tdd.sqlca = new EsqlSqlca(sqlArea);

			// A new thread takes the counter value and advances it, and the SQLCA's numTdd is one
			// above the thread's numEsqlTdd. The first thread gets numEsqlTdd 0 and numTdd 1, the
			// second 1 and 2.
			if (tdd.sqlca_n == null) {
				tdd.numEsqlTdd = numTdd++;
			} else {
				numTdd = tdd.numEsqlTdd + 1;
			}

			((EsqlSqlca) tdd.sqlca).errDecode = Config.getSqlCodes();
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
		for (int i = 1; i <= 6; i++)
			actSqlca.SQLERRD.at(new int[] { i }).set(0);
		curSqlca = actSqlca;
	}

	/**
	 * Writes an SQLException into the SQLCA linked over source: SQLSTATE ("XXXXX" when the driver
	 * gives none), the message and its length, and SQLCODE. A warning sets SQLWARN0 to "W", and
	 * SQLWARN1 too when the state's fifth character is '4', as in 01004; its code reaches SQLCODE
	 * only with .esql.warnings on. An error code of 0 becomes 99999, then errorFact and decodeErr
	 * apply. A null exc leaves the fields unchanged and only runs the handler.
	 */
	void fillSqlca(SQLException exc, CobolVar source) {
		actSqlca = getSqlca();
		actSqlca.SQLCA.link(source);
		String sqlstate;
		if (exc != null) {
			sqlstate = exc.getSQLState();
			if (sqlstate == null)
				sqlstate = "XXXXX";
			actSqlca.SQLSTATE.set(sqlstate);
			actSqlca.SQLERRMC.set(exc.getMessage());
			actSqlca.SQLERRML.set(exc.getMessage().length());

			if (exc instanceof SQLWarning) {
				if (warnings)
					actSqlca.SQLCODE.set(decodeErr(exc.getErrorCode()));
				else
					actSqlca.SQLCODE.set(decodeErr(0));

				actSqlca.SQLWARN0.set("W");
				if (sqlstate.charAt(4) == '4')
					actSqlca.SQLWARN1.set("W");
			} else {
				int code = exc.getErrorCode();
				code = code == 0 ? 99999 : code;
				actSqlca.SQLCODE.set(decodeErr(errorFact * code));

			}
		}
		// The configured handler sees the final values and may overwrite them. Its exceptions are
		// logged and otherwise ignored.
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


/*
 * 
 * Questa classe gestisce l'interfaccia SQL a livello di Database
 */

	void fillSqlca(int fetchOut, CobolVar status, EsqlCursor current) {
		// Maps a fetch outcome to the SQLCA. -1 is end of data (SQLCODE decodeErr(100), SQLSTATE
		// 02000). 0 is a row, and only a pending cursor warning is recorded. 1 is a row with
		// truncation, recorded as the cursor warning or else the 01004 dataTruncation warning. Any
		// other value is accepted only when it equals .esql.value_too_many_rows, in which case it
		// goes through decodeErr into SQLCODE; otherwise a runtime exception is thrown. Cursor
		// warnings are collected only with .esql.warnings on.
		SQLWarning warn = null;
		if (warnings && current != null) {
			warn = current.getWarnings();
		} 

		actSqlca   = getSqlca();

		switch(fetchOut) {
		case -1:
			actSqlca.SQLCA.link(status);
			actSqlca.SQLCODE.set(decodeErr(100));
		    actSqlca.SQLSTATE.set("02000");
			break;
		case 0:
			if (warn != null) {
				fillSqlca(warn, status);
			}
			break;
		case 1: 
			actSqlca.SQLCA.link(status);
			if (warn != null) {
				fillSqlca(warn, status);
			} else {
				fillSqlca(dataTruncation, status);
			}
			break;
		default:
			// Reads the property at each call rather than using the tooManyRows field.
			if(Config.getIntProperty(".esql.value_too_many_rows", 0) == fetchOut) {
				actSqlca.SQLCA.link(status);
				actSqlca.SQLCODE.set(decodeErr(fetchOut));
				break;			
			}
			throw new VelteraRuntimeException(3, "fillSqlca I");
		}
		
		// The handler runs even after a plain success, receiving the cursor warning or null.
		if (methodSqlcaDecoder!=null) {
			try	{
				if(log != null) 
					log.info("EsqlRuntime: before invoke method sqlcaDecoder " 
						+  methodSqlcaDecoder.toString() + "SQLCODE=" + actSqlca.SQLCODE);
				handlerSqlcaDecoder.sqlcaDecoder(warn , actSqlca.SQLCODE, actSqlca.SQLSTATE, actSqlca.SQLERRMC);
				if(log != null) 
						log.info("EsqlRuntime: after invoke method sqlcaDecoder "
						+  methodSqlcaDecoder.toString() + "SQLCODE=" + actSqlca.SQLCODE);
			} catch (Exception e) {
				if(log != null) {
					log.info("EsqlRuntime: invoking method sqlcaDecoder " +  methodSqlcaDecoder.toString());
					log.info("EsqlRuntime: invoking method sqlcaDecoder of " +  classSqlcaDecoderName + 
									" there is the following exception " + e);
				}
			}
		}
	}

	/**
	 * Connects under the name DEFAULT.
	 */
	public boolean connect(CobolVar status, String jdbcName, String userIn, String passwordIn) {
		return connect(status, jdbcName, userIn, passwordIn, "DEFAULT");
	}

    /**
     * Opens a connection and makes it current. An empty user or password falls back to .jdbc.user
     * and .jdbc.password. The connection comes from the .jdbc.datasource class if one is set, else
     * from DriverManager with url .jdbc.url followed by jdbcName. It is pooled under the
     * upper-cased name plus the thread suffix, and a key already present fails with
     * ESQL_ALREADY_CONNECTED. SQL errors fill the SQLCA and return false, while a missing driver
     * or data source class throws a runtime exception.
     */
    public synchronized boolean connect(CobolVar status, String jdbcName, String userIn,
	    String passwordIn, String connectionName) {

		Connection connection = null;
		clearSqlca(status);
		String zUser = userIn;
		String zPassword = passwordIn;
		String dataSourceName = null;
		String loginTimeout = null;


		String zDriver = Config.getProperty3(".jdbc.driver", "");
		String zUrl = Config.getProperty3(".jdbc.url", "");
		if (zUser == null || zUser.length() == 0) {
			zUser = Config.getProperty3(".jdbc.user", "");
		}
		if (zPassword == null || zPassword.length() == 0) {
			zPassword = Config.getProperty3(".jdbc.password", "");
		}

		try {
			// With .jdbc.thread_connection on, every thread after the first keeps its own
			// connections. For example, a thread with numTdd 3 connecting as "db1" uses the key
			// "DB1_TH3".
			if (actSqlca.numTdd > 1 
				&& Config.getBooleanProperty(".jdbc.thread_connection", false))  { 
				actSqlca.strNumTdd = "_TH" + actSqlca.numTdd;
			}
			else {
				actSqlca.strNumTdd = "";
			}

			if (connectionPool.get(connectionName.toUpperCase() + actSqlca.strNumTdd) != null){
				esqlError(2, "");
			}

			if (log != null) {
				log.info("EsqlRuntime: CONNECT id [" + connectionName + actSqlca.strNumTdd + "]");
			}

			dataSourceName = Config.getProperty3(".jdbc.datasource", (String)null); 

			boolean autoCommit = Config.getBooleanProperty(".jdbc.autocommit", false);
			
			int posP = 0;
			// A user given as "u/p" with no password is split at the first '/', giving user "u"
			// and password "p". A '/' in first position does not split.
			if ((zPassword == null || zPassword.length() == 0) && zUser != null
			    && (posP = zUser.indexOf('/')) > 0) {
				zPassword = zUser.substring(posP + 1, zUser.length()); 
				zUser     = zUser.substring(0, posP);
			} 
			
			// The data source class is instantiated for every connect and must implement
			// MyDataSource; it receives jdbcName, user and password.
			if (dataSourceName != null) {
				MyDataSource dataSource;
				try {
					dataSource = (MyDataSource)Class.forName(dataSourceName).newInstance();
				} catch (ClassNotFoundException e) {
					throw new VelteraRuntimeException(3, "" + e);
				} catch (InstantiationException e) {
					throw new VelteraRuntimeException(3, "" + e);
				} catch (IllegalAccessException e) {
					throw new VelteraRuntimeException(3, "" + e);
				} catch (ClassCastException e) {
					throw new VelteraRuntimeException(3, "" + e);
				}
				if (log != null) {
					String pw = "";
					if (zPassword != null && zPassword.length() != 0) {						
						pw = "********Encrypted Value******";
					}

					String s =
					"EsqlRuntime: CONNECTING driver [" + zDriver + "] dsn [" + jdbcName + "] user ["
					+ zUser + "] password [" + pw + "] with datasource [" + dataSource + "]";
					log.info(s);
				}
				connection = dataSource.connect(jdbcName, zUser, zPassword);				
			} else {
				// A named connection other than DEFAULT may override the driver and url with
				// .jdbc.driver.<name> and .jdbc.url.<name>, the name lower-cased and trimmed.
				if(!(connectionName.equalsIgnoreCase("DEFAULT"))) {
					zDriver = Config.getProperty3(".jdbc.driver." + connectionName.toLowerCase().trim(), zDriver);
					zUrl = Config.getProperty3(".jdbc.url." + connectionName.toLowerCase().trim(), zUrl);
				}
				try {
					Class.forName(zDriver);
				} catch (ClassNotFoundException e) {
					throw new VelteraRuntimeException(3, "" + e);
				}
				// The login timeout is set on DriverManager, which keeps it for every later
				// connection it opens.
				loginTimeout = Config.getProperty3(".jdbc.connection.login.timeout", (String) null);
				if (loginTimeout != null) {
					DriverManager.setLoginTimeout(Integer.parseInt(loginTimeout));
				}

				if (log != null) {
					String pw = "";
					if (zPassword != null && zPassword.length() != 0) {						
						pw = "********Encrypted Value******";
					}

					String s =
					"EsqlRuntime: CONNECTING driver [" + zDriver + "] url [" + zUrl + "] dsn ["
					+ jdbcName + "] user [" + zUser + "] password [" + pw + "]";
					log.info(s);
				}

				// Without user and password the connection is made from the url alone, or with
				// .jdbc.options, a comma list of key=value pairs. Tokens with no '=' after their
				// first character are skipped; for example "a=1,b,c=x=y" gives a=1 and c=x=y.
				if (((zUser == null || zUser.length() == 0) 
				    && (zPassword == null || zPassword.length() == 0))) {				
					String options = Config.getProperty3(".jdbc.options", (String) null);
					if (options == null) {
						connection = DriverManager.getConnection(zUrl + jdbcName);
					} else { 
						StringTokenizer st = new StringTokenizer(options, ",");
						Properties properties = new Properties();
						
						while (st.hasMoreElements()) {
							String s = st.nextToken();
							int i;
							if ((i = s.indexOf('=')) > 0) {
								String s2 = s.substring(i + 1);
								properties.setProperty(s.substring(0, i), s2);
							}
						}	
						connection = DriverManager.getConnection(zUrl + jdbcName, properties);	
					}
				} else {
					String ignored = "ignored";
					connection = DriverManager.getConnection(zUrl + jdbcName, zUser, zPassword);
				}
			}
			
			// A data source or driver that returns null is reported as ESQL_CONN_UNABLE (08001),
			// with jdbcName as detail.
			if (connection == null) {
				esqlError(12, jdbcName);
			}

			// Auto-commit comes from .jdbc.autocommit with default false, so work must be
			// committed explicitly.
			try {
				connection.setAutoCommit(autoCommit);
				actSqlca.currConn = connection;
			} catch (SQLException sqlx) {
			}
			// Questo connection permette di fare piu connect
			actSqlca.currName = connectionName;
			// Only connections in the shared, unsuffixed namespace become the default that new
			// threads start with.
			if (actSqlca.strNumTdd.equals("")) {
				defName = connectionName;
				defConn = connection;
			}
			connectionPool.put(connectionName.toUpperCase() + actSqlca.strNumTdd, connection);
			if(log != null) {
				String pw = "";
				if (zPassword != null && zPassword.length() != 0) {						
					pw = "********Encrypted Value******";
				}
				log.info("EsqlRuntime: CONNECT  connection [" + connection +
				 			"] connection ID [" + connectionName +"] strNumTdd ["+ actSqlca.strNumTdd +
				 			"] driver [" + connection.getMetaData().getDriverName() + " " +
				 			connection.getMetaData().getDriverVersion() + 
				 			"] url [" + connection.getMetaData().getURL() +
				 			"] user name [" + connection.getMetaData().getUserName() + 
				 			"] password[" + pw + 
				 			"] SQLCA [" + actSqlca.sqlcaType + "]] SQLCODE [" +
				 			actSqlca.SQLCODE.toString() + "]");
			}
			return true;
		} catch (SQLException e) {
			fillSqlca(e, status);
			if(log != null) {
				log.info("EsqlRuntime: CONNECT  exception [" + e +
				 			"] connection ID [" + connectionName + 
				 			"] SQLCA [" + actSqlca.sqlcaType + "]] SQLCODE [" +
				 			actSqlca.SQLCODE.toString() + "]");
			}

			return false;
		}
    }

    /**
     * Closes every connection.
     */
    public boolean disconnect(CobolVar status) {
    	return disconnect(status, true);
    }

    /**
     * With all true, every pooled connection is closed and the pool, this thread's cached query
     * statements and its savepoints are cleared; an empty pool fails with ESQL_CONN_NOT_FOUND.
     * Otherwise only the current connection is closed, its pool entry and cached query statements
     * are removed, and the thread is left with no current connection.
     */
    public synchronized boolean disconnect(CobolVar status, boolean all) {
		clearSqlca(status);
		Connection c ;
		try {
			if (all) {
				if (connectionPool.isEmpty()) {
					esqlError(14, "");
				}
				Enumeration en = connectionPool.elements();
				while (en.hasMoreElements()) {
					c = (Connection) en.nextElement();
					c.close();
				}
				connectionPool.clear();
				actSqlca.allSelect.clear();
				actSqlca.allSavepoint.clear();
				actSqlca.currConn = null;
				actSqlca.currName = null;
			} else {
				if (getCConn() == null) {
						esqlError(14, "");
				}
				if(log != null && getCConn() != null) {
					log.info("EsqlRuntime: DISCONNECT  current"
						+ "  connection ["  + getCName() + actSqlca.strNumTdd + "] driver ["
						+ getCConn().getMetaData().getDriverName() + " "
						+ getCConn().getMetaData().getDriverVersion()
						+ "] user name [" + getCConn().getMetaData().getUserName() + "]");
				} 
				else if (log != null)  {
						log.info("EsqlRuntime: DISCONNECT  current"
						+ "  connection null ");	
				}
				getCConn().close();
				connectionPool.remove(getCName().toUpperCase() + actSqlca.strNumTdd);
				Enumeration en2 = actSqlca.allSelect.keys();
				while (en2.hasMoreElements()) {
					String selKey = (String) en2.nextElement();
					// A cached statement belongs to the connection when its key starts with the
					// trimmed connection name and "--", the way prepareQuery builds the key.
					if (selKey.startsWith(getCName().trim() + "--")) {
						actSqlca.allSelect.remove(selKey);
					}
				}
				actSqlca.currConn = null;
				actSqlca.currName = null;
			}
			if(log != null && all) {
				log.info("EsqlRuntime: DISCONNECT ALL, SQLCODE [" +
				 			actSqlca.SQLCODE.toString() + "]");
			}
			return true;
		} catch (SQLException e) {
			fillSqlca(e, status);
			if(log != null && all) {
				log.info("EsqlRuntime: DISCONNECT ALL, exception [" +
				 			e + "]");
			}
			else if(log != null && getCConn() != null) {
				log.info("EsqlRuntime: DISCONNECT  current"
						+ ", exception [" + e + "]");
			}
			return false;
		}
    }

    /**
     * Closes one connection by name. Its cursors are removed by matching connectionName, and if
     * the closed connection was current, the DEFAULT connection
     * of the same thread becomes current when it exists.
     */
    public synchronized boolean disconnect(CobolVar status, String connectionName) {
		clearSqlca(status);
		// Only the key in the calling thread's namespace is looked up, so another thread's
		// connection with the same name stays open.
		Connection c  = (Connection) connectionPool.get(connectionName.toUpperCase() + actSqlca.strNumTdd);
		try {
			if (c == null)
					esqlError(14, connectionName);
			if(log != null && c != null) {
				log.info("EsqlRuntime: DISCONNECT  id ["
					+ connectionName + "]"
					+ " connection [" + c + "]" 
					+ " strNumTdd [" + actSqlca.strNumTdd + "]"
					+ " driver ["
					+ c.getMetaData().getDriverName() + " "
					+ c.getMetaData().getDriverVersion()
					+ "] user name ["
					+ c.getMetaData().getUserName() + "]");
			} 
			else if (log != null)  {
				log.info("EsqlRuntime: DISCONNECT  id ["
					+ connectionName + "]"
					+ " connection NULL"); 
			}
			c.close();
			connectionPool.remove(connectionName.toUpperCase() + actSqlca.strNumTdd);

			Enumeration en2 = actSqlca.allSelect.keys();
			while (en2.hasMoreElements()) {
				String selKey = (String) en2.nextElement();
				if (selKey.toUpperCase().startsWith(connectionName.trim().toUpperCase() + "--")) {
					actSqlca.allSelect.remove(selKey);
				}
			}

			if (c == getCConn()) {
				if ((actSqlca.currConn = (Connection) connectionPool.get("DEFAULT" + actSqlca.strNumTdd)) == null) {
					actSqlca.currName = null;
				} else {
					actSqlca.currName = "DEFAULT";
				}
			}
			return true;
		} catch (SQLException e) {
			fillSqlca(e, status);
			if(log != null) {
				log.info("EsqlRuntime: DISCONNECT  id ["
					 			+ connectionName + "] exception [" + e + "]");
			}
			return false;
		}
    }

    /**
     * Makes an existing connection current. The thread suffix is recomputed first, so the name is
     * resolved in this thread's namespace, and an unknown name fails with ESQL_CONN_NOT_FOUND
     * (08003). Selecting a shared connection also makes it the default for new threads. Selecting
     * the connection that is already current changes nothing.
     */
    public synchronized boolean setConnection(CobolVar status, String connectionName) {
		clearSqlca(status);
		if (actSqlca.numTdd > 1 
			&& Config.getBooleanProperty(".jdbc.thread_connection", false))  { 
			actSqlca.strNumTdd = "_TH" + actSqlca.numTdd;
		}
		else {
			actSqlca.strNumTdd = "";
		}
		Connection c  = (Connection) connectionPool.get(connectionName.toUpperCase() + actSqlca.strNumTdd);
		try {
			if (c == null) {
					esqlError(14, connectionName);
				if(log != null) {
					log.info("EsqlRuntime: SET CONNECT id ["
						 			+ connectionName + actSqlca.strNumTdd + "] not found");
				}
			}	
			else {
				if (c != getCConn()) {
					actSqlca.currConn = c;
					actSqlca.currName = connectionName;
					if (actSqlca.strNumTdd.equals("")) {
						defConn = c;
						defName = connectionName;
					}
					if(log != null && c != null) {
						log.info("EsqlRuntime: SET CONNECT "
							+ " id [" + connectionName + actSqlca.strNumTdd + "]"
							+ " connection [" + c + actSqlca.strNumTdd +  "]"
							+ " driver ["
							+ c.getMetaData().getDriverName() + " "
							+ c.getMetaData().getDriverVersion()
							+ "] user name ["
							+ c.getMetaData().getUserName() + "]");
					}
				} 
			}
			return true;
		} catch (SQLException e) {
			fillSqlca(e, status);
			if(log != null) {
				log.info("EsqlRuntime: SET CONNECT id ["
					 			+ connectionName + actSqlca.strNumTdd + "] exception [" + e + "]");
			}
			return false;
		}
    }

    /**
     * Maps the hold option: "1" to HOLD_CURSORS_OVER_COMMIT, "2" to CLOSE_CURSORS_AT_COMMIT, and
     * anything else, including null or a non-String object, to 0, which getStatement treats as
     * DEFAULT_HOLD.
     */
    private int getHoldability(Object cHold) {
		int aHold = 0;
		if (cHold != null) {
			if ("1".equals(cHold)) {
				aHold = ResultSet.HOLD_CURSORS_OVER_COMMIT;
			} else if ("2".equals(cHold)) {
				aHold = ResultSet.CLOSE_CURSORS_AT_COMMIT;
			} else {
				aHold = 0;
			}
		}
		return aHold;
    }

    public int declareStmt(CobolVar status, String cName, String sqlStatement, Object cHold,
	    Object owner) {
		return declareStmt(status, cName, sqlStatement, cHold, owner, false);
    }
    
    public int declareStmt(CobolVar status, String cName, String sqlStatement, Object cHold,
	    Object owner, boolean updatable) {

		return declareStmt(status, cName, sqlStatement, cHold, owner, updatable, 0, null);
    }

    /**
     * Declares, or re-declares, a cursor on literal SQL text. The cursor for cName and owner is
     * found or created, and its trimmed query, holdability and updatability are set. sensitive
     * picks the scroll type as in cursorFactory. The handle returned is what the program keeps for
     * later OPEN and FETCH calls.
     */
    public synchronized int declareStmt(
    		CobolVar status, String cName, String sqlStatement, Object cHold, Object owner, boolean updatable, 
    		int sensitive, Object str) {
		EsqlCursor cursor;
		clearSqlca(status);
		cursor = cursorFactory(cName, owner, sensitive, str);
		cursor.setQuery(sqlStatement.trim());		
		cursor.setHoldability(getHoldability(cHold));
		if (updatable) {
			cursor.setUpdatable();
		}
		if(log != null) 
			log.info("EsqlRuntime: DECLARE STMT connection ["
				+  (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name ["
				+ cName + "] sensitive ["+sensitive+"] statement ["+sqlStatement+"] SQLCODE ["
			 	+ actSqlca.SQLCODE.toString() + "]");
		return cursor.getHandle();

    }
	
    public synchronized int declareStmtOracle(CobolVar status, String cName, String sqlStatement, Object cHold, Object owner) {
		return declareStmtOracle(status,  cName, sqlStatement, cHold, owner, 0);
    }

    /**
     * Builds a callable EsqlOraPrepStat for the text on the current connection and returns its
     * handle, which bindColOra, setParamOra and executeOracle look up through UserHandles. On an
     * SQL error the SQLCA is filled and 0 is returned.
     */
    public synchronized int declareStmtOracle(CobolVar status, String cName, String sqlStatement, Object cHold, Object owner, int sensitive) {	
		EsqlOraPrepStat cStat;
		clearSqlca(status);
		cStat = new EsqlOraPrepStat("callable", 0 , 0);
		try {
			cStat.setQuery(getCConn(), sqlStatement.trim());
			if(log != null) 
				log.info("EsqlRuntime: DECLARE STMTC ORACLE connection ["
					+  (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name ["
					+ cName + "] sensitive ["+sensitive+"] statement ["+sqlStatement+"] SQLCODE ["
				 	+ actSqlca.SQLCODE.toString() + "]");
		} catch (SQLException e) {
			fillSqlca(e, status);
			if(log != null) 
				log.info("EsqlRuntime: DECLARE STMC  ORACLE[" + actSqlca.strNumTdd + "] exception ["
					 			+ e + "]");
		return 0;
		}
		return cStat.getHandle();

    }

    public synchronized int declare(CobolVar status, String cName, Object statementObj, Object cHold,
	    Object owner) {
    	return declare(status, cName, statementObj, cHold, owner, null);    	
    }

    /**
     * Declares a cursor on a prepared statement. A statement variable (ObjectVar) must carry an
     * EsqlPrepare and is recorded in allCursHndl, so closing or freeing the variable also drops
     * this cursor. A statement given by name uses or creates the named prepare. A variable
     * carrying anything else fills the SQLCA with ESQL_INVALID_HANDLE and returns 0.
     */
    public synchronized int declare(CobolVar status, String cName, Object statementObj, Object cHold,
	    Object owner, Object str) {
		EsqlCursor cursor;
		clearSqlca(status);
		cursor = cursorFactory(cName, owner, 0, str);
		cursor.setHoldability(getHoldability(cHold));
		if (statementObj instanceof String) {
			cursor.setPrepName((String) statementObj);
		} else {
			cursor.setPrepName("" + statementObj);
		}

		if (statementObj instanceof ObjectVar) {
			ObjectVar ov = ((ObjectVar) statementObj);
			Object prep = ov.getId();
			// A cursor previously tied to the same statement variable is replaced by this one.
			if (actSqlca.allCursHndl.get(statementObj) != null) {
			    actSqlca.allCursHndl.remove(statementObj);
			}
			if (cName != null) {
			    actSqlca.allCursHndl.put(statementObj, cursor);
			}
			if (prep instanceof EsqlPrepare) {
			    cursor.setPrepare((EsqlPrepare) prep);
			} else {
				try {
					esqlError(6,
							statementObj.toString());
				} catch (SQLException e) {
					fillSqlca(e, status);
		    		return 0;
				}
			}
		} else {
		    cursor.setPrepare(prepareFactory(statementObj.toString(), cursor.getType(), cursor.getHoldability()));
		}		
		if(log != null) 
			log.info("EsqlRuntime: DECLARE connection ["
					+  (getCName() == null ? "invalid --> NULL" : getCName())
					+ actSqlca.strNumTdd + "] name ["
					+ cName + "] statement ["
					+ (cursor == null ? "invalid --> NULL" : cursor.getQuery()) + "] SQLCODE ["
				 	+ actSqlca.SQLCODE.toString() + "]");
		return cursor.getHandle();

    }

    /**
     * Returns the handle of the newest matching cursor, or 0 when none is declared.
     */
    public synchronized int getCursorHandle(String cname, Object owner) {
    	EsqlCursor curs;
		actSqlca   = getSqlca();
		for(int cnt=actSqlca.allCursors.size()-1; cnt >=0; cnt--)
		    if ((curs = (EsqlCursor) actSqlca.allCursors.get(cnt)).is(cname, owner)) {
		    	return curs.getHandle();
		    }
		return 0;
    }

    private synchronized EsqlCursor getCursor(ObjectVar cursor) throws SQLException {
		return getCursor(cursor, (Object)null);
    }

    /**
     * Resolves a cursor variable, whose id is normally the EsqlCursor itself. When the id is empty
     * and an owner is given, the cursor name is taken from the variable name and matched, case
     * ignored, against cursors whose owner has the same class. The loop runs down to index 0
     * without stopping, so the oldest such cursor wins. No match, or an id of another type, throws
     * ESQL_INVALID_HANDLE.
     */
    private synchronized EsqlCursor getCursor(ObjectVar cursor, Object owner) throws SQLException {
		EsqlCursor curs = null;
		try {
			// prima di controllare se cursor+owner sono corretti provo a recuperarlo
			// con il solo getId della variabile.
		    curs = (EsqlCursor) cursor.getId();
		    if (curs == null) {
				if (owner != null) {
				    // strip the handle-id prefix from the variable name to get the cursor name
				    String cname = cursor.getName().substring(10);

				    actSqlca   = getSqlca();
				    for(int cnt=actSqlca.allCursors.size()-1; cnt >=0; cnt--) {
						EsqlCursor curs1 = (EsqlCursor) actSqlca.allCursors.get(cnt);
						if (curs1 != null) {
							if (curs1.name.equalsIgnoreCase(cname)) {
								if (curs1.owner.getClass().toString().equals(owner.getClass().toString())) {
								    curs = curs1;
								}
							}
						}
				    }
				}
		    }
	    	if (curs == null) { 
		    	esqlError(6, cursor.toString());		
			}
		} catch (ClassCastException e) {
	    	esqlError(6, cursor.getId() + "");		
		}
		return curs;
    }

    /**
     * Looks the cursor up with no owner, so only the variable's own id is used.
     */
    public synchronized boolean getCursor(CobolVar status, ObjectVar cursor) {
    	return getCursor(status, cursor, null);
    }

/*
 * The ESQL Runtime class. 
 * Every embedded sql statement of the emitted program is executed on the
 * JDBC connection, through the management of the connection, prepare and cursor
 * (esqlCursor) and in cooperation with the class manager for the input and
 * output variables (esqlHostVar).
 */

	/**
	* Looks up a cursor variable, storing any error in the sqlca.
	*
	* @param sqlcavar
	*            the sqlca var to store error information
	* @param cursor
	*            the reference to the cursor
	* @param handle
	*			identifier for multiple connection
	* @return true if the cursor was found
	*/
	public synchronized boolean getCursor(CobolVar sqlcavar, ObjectVar cursor, Object handle) {
		clearSqlca(sqlcavar);
		try {
			getCursor(cursor, handle);
			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			return false;
		}
	}

	/**
	* Performs the sql statement for closing a cursor (Close, Cursor).
	*
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param cursor
	 *            the reference to the cursor
	 * @return the result of CLOSE CURSOR
	 */
	public synchronized boolean closeCursor(CobolVar sqlcavar, ObjectVar cursor) {
		return closeCursor(sqlcavar, cursor, null);
	}

	/**
	* Performs the sql statement for closing a cursor (Close, Cursor).
	*
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param handle
	 *			identifier for multiple connection
	 * @param cursor
	 *            the reference to the cursor
	 * @return the result of CLOSE CURSOR
	 */
	public synchronized boolean closeCursor(CobolVar sqlcavar, ObjectVar cursor, Object handle) {
		// Closes the cursor and frees the variable. A cursor declared on a statement variable
		// registered in allCursHndl is also removed from allCursors and from that table. Other
		// cursors stay registered.
		EsqlCursor cursor1 = null;
		clearSqlca(sqlcavar);

		try {
			cursor1 = getCursor(cursor);
			if (log != null)
				log.info("EsqlRuntime: CLOSE CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + cursor1.name + "]");
			cursor1.close();
			if (actSqlca.allCursHndl.get(cursor) != null) {
				synchronized (actSqlca.allCursors) {
					for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
						if ((EsqlCursor)actSqlca.allCursors.get(i) == (EsqlCursor)actSqlca.allCursHndl.get(cursor)) {
							actSqlca.allCursors.remove(i);
							break;
						}
					}
				}
				actSqlca.allCursHndl.remove(cursor);
			}
			cursor.free();
			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			if (log != null)
				log.info("EsqlRuntime: CLOSE CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			return false;
		}
	}

	/**
	 * Performs the sql statement for closing a cursor (Close, Cursor), by cursor name.
	 * 
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param name
	 *            the name of the cursor
	 * @param handle
	 *			identifier for multiple connection
	 * @return the result of CLOSE CURSOR
	 */
	public synchronized boolean closeCursor(CobolVar sqlcavar, String name, Object handle) {
		// Closes and removes the newest cursor whose name and holder match. When none matches,
		// nothing is closed and the call still returns true with a successful SQLCA.
		EsqlCursor cursor = null;
		clearSqlca(sqlcavar);

		try {
			synchronized (actSqlca.allCursors) {
				for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
					cursor = (EsqlCursor)actSqlca.allCursors.get(i);
					if (cursor.is(name, handle)) {
						if (log != null)
							log.info("EsqlRuntime: CLOSE CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + cursor.name + "]");
						cursor.close();
						actSqlca.allCursors.remove(i);
						break;
					}
				}
			}
			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			if (log != null)
				log.info("EsqlRuntime: CLOSE CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] exception [" + e + " name [" + (cursor == null ? "invalid --> NULL" : cursor.name) + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			return false;
		}
	}

	/**
	 * Entry point for the instruction bindCol, used for adding a
	 * select field to a cursor.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 * 			  joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind col
	 */
	public boolean bindCol(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value) {
		return bindCol(cursor, var, bindsize, indsize, ind, value, null);
	}

	/**
	 * Entry point for the instruction bindCol, used for adding a
	 * select field to a cursor.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 * 			  joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @param handle
	 *			identifier for multiple connection
	 * @return the result of the bind col
	 */
	public boolean bindCol(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			Object handle) {
		// A cursor that cannot be resolved only makes the call return false; the SQLCA is not
		// touched.
		try {
			getCursor(cursor, handle).bindCol(var, bindsize, indsize, ind, value);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	/**
	 * Entry point for the instruction bindcol, used for adding a select field to a cursor - USE Oracle.
	 *
	 * @param cursor
	 *            the reference to the cursor
	 * @param var
	 *            the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 *            joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind col
	 */
	public boolean bindColOra(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value) {
		// The cursor variable holds an integer UserHandles key for the EsqlOraPrepStat built by
		// declareStmtOracle. An SQL error returns false without touching the SQLCA.
		try {
			((EsqlOraPrepStat) UserHandles.getId(cursor.toint())).bindCol(var, bindsize, indsize, ind, value);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	/**
	 *	Retrieving informations from a handle of type "result set"
	 */
	public boolean getObject(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value) {
		// Reads one column of a ResultSet left in the variable by executeQuery, through the
		// thread's reusable host variable. indsize is passed to toVar where fillHostVars passes
		// the column position. Any SQLException, including a variable that holds no ResultSet, is
		// reported as end of data (SQLCODE 100, SQLSTATE 02000) and returns false.
		ResultSet rset;
		actSqlca = getSqlca();

		try {
			rset = null;
			if (cursor.getId() instanceof ResultSet)
				rset = (ResultSet) cursor.getId();
			else {
				esqlError(6, "" + cursor.getId());
			}
			if (actSqlca.hv == null)
				actSqlca.hv = new EsqlHostVar(var, bindsize, indsize, ind, value);
			else
				actSqlca.hv.setHostVar(var, bindsize, indsize, ind, value, null);
			return actSqlca.hv.toVar(indsize, rset);
		} catch (SQLException e) {
			actSqlca.SQLCODE.set(decodeErr(100));
			actSqlca.SQLSTATE.set("02000");
			if (log != null)
				log.info("EsqlRuntime: exception in getObject connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] Exception [" + e + "] var [" + var.getName() + "] thread [" +
				Factory.getCurrent().getTdd() + "] hndl [" + (cursor.getId()) + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
		}
		return false;
	}

	/**
	 * Entry point for the instruction setParam, used for adding an input
	 * variable to a cursor.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 * 			  joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind param
	 */
	public boolean setParam(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value, String rdbms) {
		return setParam(cursor, var, bindsize, indsize, ind, value, rdbms, null);
	}

	/**
	 * Entry point for the instruction setParam, used for adding an input
	 * variable to a cursor.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 * 			  joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @param handle
	 *			identifier for multiple connection
	 * @return the result of the bind param
	 */
	public boolean setParam(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			String rdbms, Object handle) {
		return setParam(cursor, var, bindsize, indsize, ind, value, rdbms, handle, (short) -1);
	}

	/**
	 * Entry point for the instruction setParam, used for adding an input
	 * variable to a cursor.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 * 			  joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @param handle
	 *			identifier for multiple connection
	 * @return the result of the bind param
	 */
	public boolean setParam(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			String rdbms, Object handle, short decimalPlaces) {
		// The shorter overloads pass -1 for decimalPlaces. A cursor that cannot be resolved
		// returns false with the SQLCA unchanged.
		try {
			getCursor(cursor, handle).setParam(var, bindsize, indsize, ind, value, rdbms, decimalPlaces);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	/**
	 * Entry point for the instruction setparam, used for adding an input
	 * variable to a cursor - USE Oracle.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var
	 *            the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 *            joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind param
	 */
	public boolean setParamOra(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			String rdbms) {
		return setParamOra(cursor, var, bindsize, indsize, ind, value, rdbms, (short) -1);
	}

	/**
	 * Entry point for the instruction setparam, used for adding an input
	 * variable to a cursor - USE Oracle.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var
	 *            the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 *            joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind param
	 */
	public boolean setParamOra(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			String rdbms, short decimalPlaces) {
		try {
			((EsqlOraPrepStat) UserHandles.getId(cursor.toint())).setParam(var, bindsize, indsize, ind, value, decimalPlaces);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	/**
	 * Entry point for the instruction setparam, used for adding an input
	 * variable directly to a prepared statement.
	 * @param cursor
	 *            the reference to the prepared statement
	 * @param var
	 *            the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 *            joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind param
	 */
	public boolean setParamQ(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			String rdbms) {
		return setParamQ(cursor, var, bindsize, indsize, ind, value, rdbms, (short) -1);
	}

	/**
	 * Entry point for the instruction setparam, used for adding an input
	 * variable directly to a prepared statement.
	 * @param cursor
	 *            the reference to the prepared statement
	 * @param var
	 *            the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 *            joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind param
	 */
	public boolean setParamQ(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			String rdbms, short decimalPlaces) {

		// Binds the value directly into the PreparedStatement carried by the variable. indsize
		// goes to fromVar in the place where setParams passes the parameter index, together with
		// .jdbc.kept_spaces (default 1). Any exception, including a variable holding no
		// PreparedStatement, is logged and returns false, leaving the SQLCA untouched.
		int keptSpaces = Config.getIntProperty(".jdbc.kept_spaces", 1);
		actSqlca = getSqlca();

		try {
			PreparedStatement stmt = (PreparedStatement) cursor.getId();
			if (actSqlca.hv == null)
				actSqlca.hv = new EsqlHostVar(var, bindsize, indsize, ind, value, null, decimalPlaces);
			else
				actSqlca.hv.setHostVar(var, bindsize, indsize, ind, value, null, decimalPlaces);
			actSqlca.hv.fromVar(indsize, stmt, keptSpaces);
			return true;
		} catch (Exception e) {
			if (log != null)
				log.info("EsqlRuntime: setParamq connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] exception " + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			return false;
		}
	}

	/**
	 * Opens a cursor.
	 *
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param cursor
	 *            the reference to the cursor
     * @return true if success               
	 */
	public synchronized boolean open(CobolVar sqlcavar, ObjectVar cursor) {
		return open(sqlcavar, cursor, false);
	}

	/**
	 * Opens a cursor.
	 *
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param cursor
	 *            the reference to the cursor
	 * @param rowset 
	 * 			  create a rowset
     * @return true if success               
	 */
	public synchronized boolean open(CobolVar sqlcavar, ObjectVar cursor, boolean rowset) {
		// Opens the cursor on the current connection, after first recording the rowset flag on it.
		// Clearing descr sends later fetchDb2 calls down the bound-variable fetch path;
		// openDescrDb2 sets it instead. Warnings reach the SQLCA only with .esql.warnings on.
		clearSqlca(sqlcavar);
		EsqlCursor cursor1 = null;
		try {
			if (getCConn() == null)
				esqlError(3, ": Missing connection");
			cursor1 = getCursor(cursor);
			cursor1.setRowset(rowset);
			if (log != null)
				log.info("EsqlRuntime: OPENING CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + cursor1.name + "] statement [" + cursor1.getQueryLog() +
				"] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			cursor1.open(getCConn());

			cursor1.descr = null;

			if (warnings) fillSqlca(cursor1.getWarnings(), sqlcavar);

			if (log != null)
				log.info("EsqlRuntime: OPEN CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + cursor1.name + "] statement [" + cursor1.getQuery() + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			if (log != null)
				log.info("EsqlRuntime: OPEN CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + (cursor1 == null ? "invalid --> NULL" : cursor1.name) + "] statement [" +
				(cursor1 == null ? "invalid --> NULL" : cursor1.getQueryLog()) + "] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			return false;
		}
	}

	/**
	 * Opens a cursor.
	 *
	 * @param sqlcavar
	 *            the sqlca var to store error information
	 * @param varName
	 *            name of the descriptor area
	 * @param cursor
	 *            the reference to the cursor
	 * @param descr
	 *            the descriptor area holding the input values
	 * @param handle
	 *            the connection handle
	 * @return true if success
	 */
	@SuppressWarnings("rawtypes")
	public synchronized boolean openDescr(CobolVar sqlcavar, String varName, ObjectVar cursor, CobolVar descr,
			Object handle) {
		// Opens a cursor whose input values come from an Oracle-style descriptor. The statement is
		// the prepare named by the cursor's prepName. For each parameter p a host variable is
		// built with the type from DVTYP(p) (through sqlTypesOraRev, CHAR when unknown) and the
		// length from DVLN(p), and linked over the buffer DV(p) refers to. All of them are bound
		// with setParams before the cursor opens, and the area is recorded under varName.
		clearSqlca(sqlcavar);
		PreparedStatement hstmt = null;
		EsqlCursor cursor1 = null;
		ParameterMetaData pmd = null;
		ResultSetMetaData rsmd = null;
		Vector hv = null;
		int parcount = 0;
		try {
			if (getCConn() == null)
				esqlError(3, ": Missing connection");

			cursor1 = (EsqlCursor) cursor.getId();
			// The cursor must have been declared on a named prepare; its prepName is the key into
			// allPrepares.
			hstmt = ((EsqlPrepare) getSqlca().allPrepares.get(cursor1.getPrepName())).getHstmt();
			pmd = hstmt.getParameterMetaData();
			rsmd = hstmt.getMetaData();

			linkSqlda(descr);
			if (actSqlda.allOpenDescr.containsKey(varName))
				actSqlda.allOpenDescr.replace(varName, descr);
			else
				actSqlda.allOpenDescr.put(varName, descr);

			CobolVar var = null;
			hv = new Vector();

			parcount = pmd.getParameterCount();

			// parameters are numbered from 1, slot 0 stays empty
			hv.addElement(null);
			for (int p = 1; p <= parcount; p++) {
				int type = 0;
				if (sqlTypesOraRev.containsKey(actSqlda.DVTYP.atNC(p).toint()))
					type = ((Integer) sqlTypesOraRev.get(actSqlda.DVTYP.atNC(p).toint())).intValue();
				else
					type = Types.CHAR;

				int dvlen = actSqlda.DVLN.atNC(p).toint();

				switch (type) {
				case Types.DECIMAL:
					// A packed field of dvlen digits takes dvlen / 2 + 1 bytes. For example, 7
					// digits need 4 bytes and 8 digits need 5. The scale comes from parameter
					// p of the parameter metadata.
					var = Factory.getVarPackedAcu(Factory.getMem(dvlen / 2 + 1), 0, dvlen / 2 + 1, false, null, null, null, "v" + p, false, dvlen, pmd.getScale(p), true, false, false);
					break;
				case Types.INTEGER:
					var = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "v" + p, false, 9, 0, true, false, false);
					break;
				case Types.SMALLINT:
					var = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "v" + p, false, 4, 0, true, false, false);
					break;
				case Types.FLOAT:
				case Types.DOUBLE:
				case Types.REAL:
					if (dvlen <= 21)
						var = Factory.getVarFloat(Factory.getMem(4), 0, 4, false, null, null, null, "v" + p, false, 18, 0, true, false, false);
					else if (REAL == null)
						var = Factory.getVarDouble(Factory.getMem(8), 0, 8, false, null, null, null, "v" + p, false, 3, 0, true, false, false);
					break;
				case -5:
					var = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "v1", false, 18, 0, true, false, false);
					break;
				default:
					var = Factory.getVarAlphanum(Factory.getMem(dvlen), 0, dvlen, false, null, null, null, "v" + p, false, false);
				}
				// DV holds a reference to the program's buffer, and linking makes the host
				// variable read the value from there.
				var.link((CobolVar) actSqlda.DV.atNC(p).getOId());
				MYIND = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "MYIND", false, 4, 0, true, false, false, false);
				// MYIND is rebuilt on every pass, so each parameter keeps its own indicator even
				// though the static field is reassigned.
				hv.addElement(new EsqlHostVar(var, type, p, MYIND, Factory.getNumLiteral(dvlen, dvlen, 0, false)));
			}
			setParams(hstmt, hv);
			cursor1.open(getCConn());

			if (log != null) log.info("EsqlRuntime: OPEN DESCRIPTOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] stmt [" + hstmt + "] parCount [" + parcount + "] into variable [" +
			descr.getName() + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]] SQLERRMC [" + actSqlca.SQLERRMC.toString() + "]");

			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			if (log != null) log.info("EsqlRuntime: OPEN DESCRIPTOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] parCount [" + parcount + "] into variable [" + descr.getName() +
			"] SQLCODE [" + actSqlca.SQLCODE.toString() + "]] SQLERRMC [" + actSqlca.SQLERRMC.toString() + "]" + e);
			return false;
		}
	}

	/**
	 * Opens a cursor as a rowset.
	 *
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param cursor
	 *            the reference to the cursor
     * @return true if success               
	 */
	public synchronized boolean openRowset(CobolVar sqlcavar, ObjectVar cursor) {
		return open(sqlcavar, cursor, true);
	}
	
	/**
	 * Opens a cursor.
	 *
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param cursor
	 *            the reference to the cursor
	 * @param descr
	 *            the DB2 descriptor area
     * @return true if success               
	 */
	public synchronized boolean openDescrDb2(CobolVar sqlcavar, ObjectVar cursor, CobolVar descr) {
		// Opens the cursor and prepares it for fetchDescrDb2. db2BindCols gets one empty slot per
		// result column on the first open, and storing descr makes fetchDb2 fetch through the
		// descriptor.
		clearSqlca(sqlcavar);
		PreparedStatement hstmt = null;
		EsqlCursor cursor1 = null;
		int parcount = 0;
		try {
			linkSqldaDb2(descr);

			if (getCConn() == null)
				esqlError(3, ": Missing connection");
			cursor1 = getCursor(cursor);
			cursor1.open(getCConn());
			if (warnings)
				fillSqlca(cursor1.getWarnings(), sqlcavar);
			hstmt = cursor1.getPrep().getHstmt();
			parcount = hstmt.getMetaData().getColumnCount();

			// reserve one empty bind slot per result column
			if (cursor1.db2BindCols.size() == 0)
				for (int i = 1; i <= parcount; i++)
					cursor1.db2BindCols.add(null);
			cursor1.descr = descr;
			if (log != null)
				log.info("EsqlRuntime: OPEN DESCRIPTOR DB2 connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] stmt [" + hstmt + "] parCount [" + parcount + "] into variable [" +
				descr.getName() + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			if (log != null)
				log.info("EsqlRuntime: OPEN DESCRIPTOR DB2 connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] parCount [" + parcount + "] into variable [" + descr.getName() + "] SQLCODE [" +
				actSqlca.SQLCODE.toString() + "]");
			return false;
		}
	}

	/**
	 * Execute a cursor.
	 *
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param cursor
	 *            the reference to the cursor
     * @return true if success               
	 */
	public synchronized boolean execute(CobolVar sqlcavar, ObjectVar cursor) {
		// Runs a cursor-backed statement once. A query has its first row fetched into the bound
		// host variables, while other statements have their update count put in SQLERRD(3). The
		// cursor is closed after success and after an SQL error.
		EsqlCursor cursor1 = null;

		clearSqlca(sqlcavar);

		try {
			if (getCConn() == null)
				esqlError(3, ": Missing connection");
			cursor1 = getCursor(cursor);
			if (cursor1 == null)
				esqlError(6, ": Execute");
			if (log != null)
				log.info("EsqlRuntime: EXECUTING  connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] statement [" + cursor1.getQueryLog() + "] SQLCODE [" +
				actSqlca.SQLCODE.toString() + "]");
			if (cursor1.open(getCConn())) {
				// there are data
				fillSqlca(cursor1.fetch(1, true, 0), sqlcavar, cursor1);
				// SQLCODE 100 becomes the configured noData code when one is set. Otherwise, with
				// tooManyRows set, a second fetch that finds a row gives SQLCODE tooManyRows and
				// SQLSTATE 21000. For example, with noData 1403 an empty SELECT INTO reports 1403
				// and 02000.
				if (actSqlca.SQLCODE.toint() == decodeErr(100) && noData != 0) {
					actSqlca.SQLCODE.set(noData);
					actSqlca.SQLSTATE.set("02000");
				} else if (tooManyRows != 0 && cursor1.fetch(1, false, 0) == 0) {
					actSqlca.SQLCODE.set(tooManyRows);
					actSqlca.SQLSTATE.set("21000");
				}
			} else { // there no data
				if (warnings)
					fillSqlca(cursor1.getWarnings(), sqlcavar);
				actSqlca.SQLCA.link(sqlcavar);
				actSqlca.SQLERRD.at(new int[]{3}).set(cursor1.getRowCount());
				// A statement the cursor reports as DML that touched no rows is reported as no
				// data only when noData is configured; otherwise SQLCODE stays 0.
				if (cursor1.isStatNoData() && cursor1.getRowCount() == 0 && noData != 0) {
					actSqlca.SQLCODE.set(noData);
					actSqlca.SQLSTATE.set("02000");
				}
			}
			// When SQLCODE is still 0 and the cursor reports a null result, setCodeNull replaces
			// it with codeNull (default 1405) and blanks SQLERRMC.
			if ((actSqlca.SQLCODE.num().compareTo(ZERO.num()) == 0) && cursor1.hasNullResult())
				setCodeNull();
			cursor1.searchCallExc();
			if (log != null)
				log.info("EsqlRuntime: EXECUTE  connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] statement [" + cursor1.getQuery() + "] SQLCODE [" + actSqlca.SQLCODE.toString() +
				"]");
			cursor1.close();
			return true;

		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			if (log != null) {
				if (cursor1 != null)
					log.info("EsqlRuntime: EXECUTE  connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] statement [" + cursor1.getQueryLog() + "] SQLCODE [" +
					actSqlca.SQLCODE.toString() + "] exception [" + e + "]");
				else
					log.info("EsqlRuntime: EXECUTE  connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] SQLCODE [" + actSqlca.SQLCODE.toString() + "] exception [" + e + "]");
			}
			if (cursor1 != null)
				try {
					cursor1.close();
				} catch (SQLException e1) {
				}
			return false;
		}

	}

/*
 * Cobol SqlRuntime.
 */

      /**
     * Execute statement Oracle. <br> Sqlstatement can be directly executed if
     * you only use hostvariables.
     *
     * @param sqlcod
     *            SQLCOD full POINT / sqlstatement
     * @param pObjId
     *            objectvar, PreparedStatement
     */
       
    public synchronized boolean executeOracle(CobolVar sqlcod, ObjectVar pObjId) { 
    	// Executes the EsqlOraPrepStat registered under the variable's integer handle and puts its
    	// row count in SQLERRD(3). The handle is freed afterwards, also after an SQL error, so the
    	// statement must be declared again before another run.
    	clearSqlca(sqlcod);        
    	EsqlOraPrepStat ps = null;
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection");                    
            }
            ps = (EsqlOraPrepStat)UserHandles.getId(pObjId.toint());
            if (ps == null) {
                esqlError(6, ": Execute");                    
            }        

            ps.exec();
            if (warnings) {
                fillSqlca(ps.getWarnings(), sqlcod);
            }

            actSqlca.SQLCA.link(sqlcod);
            actSqlca.SQLERRD.at(3).set(ps.getRowCount());
            
            if (actSqlca.SQLCODE.num().compareTo(ZERO.num()) == 0 && ps.hasNullResult()){
                setCodeNull();
            }
            
            if (log != null) {
                log.info("EsqlRuntime: EXECUTEC ORACLE " + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] statement ["
 						+ ps.getQueryLog() + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            }
            UserHandles.free(pObjId.toint());
            return true;
        } catch (SQLException e) {
            fillSqlca(e, sqlcod);
            if (log != null) {
            	if (ps != null) {
	                log.info("EsqlRuntime: EXECUTE ORACLE " + " connection ["
	                		+ (getCName() == null ? "invalid --> NULL" : getCName()) 
	                        + actSqlca.strNumTdd + "] statement ["
	 						+ ps.getQueryLog() + "] SQLCODE ["+actSqlca.SQLCODE.toString()+ "] exception ["+e+"]");                	
            	} else {
	                log.info("EsqlRuntime: EXECUTEC ORACLE " + " connection ["
	                		+ (getCName() == null ? "invalid --> NULL" : getCName()) 
	                        + actSqlca.strNumTdd + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+ "] exception ["+e+"]");
            	}
            }            
            if (ps != null) {
                UserHandles.free(pObjId.toint());
            }
            return false;
        }
    }

    /**
     * Execute prepared statement. <br> Sqlstatement must first prepared with
     * Prepare.
     *
     *
     * @param sqlcod
     *            SQLCOD full POINT / sqlstatement
     * @param pObjId
     *            objectvar, ResultSet
     */
      
    public synchronized boolean executeQuery(CobolVar sqlcod, ObjectVar pObjId) { 
    	// Runs the PreparedStatement held by the variable, as prepareQuery leaves it, and replaces
    	// the variable's id with the ResultSet already moved to its first row. getObject then
    	// reads that row, and closePreparedStatement closes it. A missing statement fails with
    	// ESQL_INVALID_HANDLE.
    	clearSqlca(sqlcod);        
        try {            
            PreparedStatement ps = (PreparedStatement) pObjId.getId();

            if (getCConn() == null) {
                esqlError(3, ": Missing connection");                    
            }
            if (ps == null) {
                esqlError(6, ": Execute Query");                    
            }        
            
            ResultSet rs = ps.executeQuery();
            if (warnings) {
                fillSqlca(rs.getWarnings(), sqlcod);
            }

            actSqlca.SQLCA.link(sqlcod);
            rs.next();
            pObjId.setId(rs);
            if (log != null) {
                log.info("EsqlRuntime: EXECUTE Query" + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]] stmt [" + rs
                        + "] resultSet [" + rs + "] rows ["+rs.getRow()+
                        "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            }
            return true; 
        } catch (SQLException e) {
            fillSqlca(e, sqlcod);
            if (log != null) {
                log.info("EsqlRuntime: EXECUTE query" + " connection ["
                		+ (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+ "] exception ["+e+"]");
            }
            return false;
        }       
    }
    
    /**
     * Close the result set and free its handle.
     *
     * @param sqlcod
     *            SQLCOD full POINT / sqlstatement
     * @param pObjId
     *            objectvar, ResultSet
     */
     
    public synchronized boolean closePreparedStatement(CobolVar sqlcod, ObjectVar pObjId) { 
        // Unlike most entry points it neither clears the SQLCA nor writes errors into it. A
        // variable without a ResultSet, or a failed close, is only logged and returns false.
        actSqlca = getSqlca();        
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection");                    
            }
            ResultSet rs = null;

            if (pObjId.getId() instanceof ResultSet) {
                rs = (ResultSet)pObjId.getId();
            }
            else{
                esqlError(6, ": Close Prepared Statement");                    
            }

            if (log != null) {
                log.info("EsqlRuntime: CLOSE PREPARED STATEMENT" + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] res ["
                        + rs + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            }
            if (logDP != null) {
        		logDP.info("Developers log: EsqlRuntime: before close RS "+rs);            	
            }
            rs.close();
            pObjId.free();
            return true;            
        } catch (SQLException e) {
            if (log != null) {
                log.info("EsqlRuntime: PREPARED CLOSE STATEMENT " + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+ "] exception ["+e+"]");
            }
            return false;
        }
    }

    /**
     * Execute statement. <br> Sqlstatement can be directly executed if you only
     * use hostvariables.
     *
     * @param sqlcod SQLCOD full POINT / sqlstatement
     * @param strStatement
     *            String: the statement that must be executed.
     */
       
    public synchronized boolean executeImmediate(CobolVar sqlcod, String strStatement) { 
    	// Runs literal SQL once on a new Statement, which the finally block always closes. A query
    	// that returns no row reports SQLCODE 100 with SQLSTATE 02000. A non-query stores its
    	// update count in SQLERRD(3), while a query records no row count.
    	clearSqlca(sqlcod);        
    	Statement stmt = null;
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection");                
            }

        	stmt = getCConn().createStatement();
        	if (logDP != null) {
        		logDP.info("Developers log: EsqlRuntime: after open ST "+stmt);
        	}
            if (stmt.execute(strStatement)) {
                ResultSet rs = stmt.getResultSet();

                if (warnings) {
                    fillSqlca(stmt.getWarnings(), sqlcod);
                }

                if (!rs.next()) {
                    fillSqlca(-1, sqlcod, null);
                }
            } else {
                if (warnings) {
                    fillSqlca(stmt.getWarnings(), sqlcod);
                }
                actSqlca.SQLERRD.at(3).set(stmt.getUpdateCount());
            }

            if (log != null) {
                log.info("EsqlRuntime: EXECUTE_IMMEDIATE " + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] statement ["
                        + strStatement + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            }
        } catch (SQLException e) {
            fillSqlca(e, sqlcod);
            if (log != null) {
                log.info("EsqlRuntime: EXECUTE_IMMEDIATE " + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] statement ["
                        + strStatement + "] exception [" + e + "] SQLCODE ["  + actSqlca.SQLCODE.toString() +"]");
            }
            return false;
        } finally {
        	if(stmt != null) {
                try {
                	if (logDP != null) {
                		logDP.info("Developers log: EsqlRuntime: before close ST "+stmt);            	
                	}
                    stmt.close();
                } catch (SQLException e2) {}
        	}
        }

        return true;
    }

    /**
     * Execute statement using sqlda desc.
     *
     * @param sqlcod SQLCOD full POINT / sqlstatement
     * @param strName name of the dynamic SQL compiled statement
     * @param dataIn input descriptor area
     * @param dataOut output descriptor area
     * @param connID connection id
     */
    
    public synchronized boolean executeDescriptorDb2(CobolVar sqlcod, String strName, CobolVar dataIn, CobolVar dataOut, Object connID) {
        // Executes a named prepare with inputs from a DB2 SQLDA. When dataOut is given and a
        // result set comes back, it copies values from the first row into the buffers the output
        // SQLDA points to. If an SQLDA has fewer entries (SQLN) than the statement has parameters,
        // none of its entries is processed.
        clearSqlca(sqlcod);
        CobolVar hostVar = null;
        int sqlType = 0;
        int sqlLen = 0;
        String  paramString = "";
        try {
			if (getCConn() == null) {
				esqlError(3, ": Missing connection");
			}

        	PreparedStatement ps = ((EsqlPrepare)getSqlca().allPrepares.get(strName)).getHstmt();
            ParameterMetaData ptmd = ps.getParameterMetaData();
            ResultSetMetaData rsmd = ps.getMetaData();

        	if (dataIn != null) {
	        	linkSqldaDb2(dataIn);
	        	int i;
	        	int parmCount = ptmd.getParameterCount();
	        	if (actSqldaDb2.SQLN.toint() < parmCount) {
	        		parmCount = 0;
	        	}	        	
	        	int j = 1;
	        	NumericVar  v = null;
	        	NumericVar  v1 = null;
	        	NumericVar  v2 = null;
	        	NumericVar  v3 = null;
	        	Vector paramList = new Vector();
				// Only IN and INOUT parameters get a host variable. Its type follows db2ToJdbcType
				// of the entry's SQLTYPE, and it is linked over the buffer SQLDATA points to.
				for ( i = 1; i <= parmCount; i++ ) {
					if (ptmd.getParameterMode(i) == ParameterMetaData.parameterModeIn ||
							ptmd.getParameterMode(i) == ParameterMetaData.parameterModeInOut) {
						sqlType = db2ToJdbcType(actSqldaDb2.SQLTYPE.atNC(i).toint());
						sqlLen  = actSqldaDb2.SQLLEN.atNC(i).toint();

						switch (sqlType) {
						    case Types.BIGINT:
						    	v = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "v1", false, 18, 0, true, false, false);
						    	hostVar = (CobolVar)v;
						        break;
						    case Types.SMALLINT:
						    	v1 = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "v" + i, false, 4, 0, true, false, false);
						    	hostVar = (CobolVar)v1;
						        break;
						    case Types.DECIMAL:
						    	// SQLLEN packs the scale in the high byte and the precision in the
						    	// low byte, as prepareDb2Into sets it: 519 is 7 digits, scale 2, in
						    	// 7/2 + 1 = 4 bytes.
						    	v2 = Factory.getVarPackedAcu(Factory.getMem(sqlLen % 256 / 2 + 1), 0, sqlLen % 256 / 2 + 1, false, null, null, null, "v" + i , false, sqlLen % 256, sqlLen / 256, true, false, false);
						    	hostVar = (CobolVar)v2;
						        break;
						        
						    case Types.INTEGER:
						    	  v3 = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "v" + i, false, 9, 0, true, false, false);
						    	  hostVar = (CobolVar)v3;
						    	  break;
							case Types.FLOAT:
						    case Types.REAL:
						    case Types.DOUBLE:
								// Lengths up to 21 use a 4-byte float view.
								if (sqlLen <= 21) {
									v = Factory.getVarFloat(Factory.getMem(4), 0, 4, false, null, null, null, "v" + i, false, 18, 0, true, false, false);
								    hostVar = (CobolVar)v;
								} else {
									// An 8-byte double host variable is built for each such
									// parameter.
									v1 = Factory.getVarDouble(Factory.getMem(8), 0, 8, false, null, null, null, "v" + i, false, 3, 0, true, false, false);
								    hostVar = (CobolVar)v1;
								}
								break;
						    default:
						    	sqlLen  = actSqldaDb2.SQLLEN.atNC(i).toint();
						    	hostVar = Factory.getVarAlphanum(Factory.getMem(sqlLen),0,sqlLen,false,null,null,null,"v"+i,false,false);
						    	break;
						}
					    hostVar.link(((ObjectVar)(actSqldaDb2.SQLDATA.atNC(i))).getId());
					    paramList.addElement(hostVar); 
					}
				}
				EsqlRuntime.setParams(ps, paramList);
				
        	}
			ps.execute();
		    ResultSet rs = ps.getResultSet();
		    
        	if (dataOut != null && rs != null) {
	        	linkSqldaDb2(dataOut);
	        	int i;
	        	int parmCount = ptmd.getParameterCount();
	        	if (actSqldaDb2.SQLN.toint() < parmCount) {
	        		parmCount = 0;
	        	}	        	
	        	// The values are read from the first row of the result; with no row SQLCODE is
	        	// 100 and no result value is copied.
	        	if (parmCount > 0 && !rs.next()) {
	        		fillSqlca(-1, sqlcod, null);
	        		parmCount = 0;
	        	}
	        	int j = 1;
	        	NumericVar  v = null;
	        	PicX v4 = null;
				for ( i = 1; i <= parmCount; i++ ) {
					if (ptmd.getParameterMode(i) == ParameterMetaData.parameterModeOut ||
							ptmd.getParameterMode(i) == ParameterMetaData.parameterModeInOut) {
						switch (sqlType) {
							case Types.FLOAT:
							case Types.REAL:
							case Types.DOUBLE:
								if (sqlLen <= 21) {
									// The shared static views are created once and relinked over
									// each target buffer before the value is set, so they keep no
									// data of their own between calls.
									if (FLOAT == null ) {
										FLOAT = Factory.getVarFloat(Factory.getMem(4), 0, 4, false, null, null, null, "FLOAT", false, 18, 0, true, false, false);
									}
									FLOAT.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
									FLOAT.set(rs.getFloat(i));
								} else {
									if (REAL == null ) {
										REAL = Factory.getVarDouble(Factory.getMem(8), 0, 8, false, null, null, null, "REAL", false, 3, 0, true, false, false);
									}
									REAL.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
									REAL.set(rs.getDouble(i));
								}
						        break;
						    case Types.DECIMAL:
						    	// A packed view of sqlLen digits takes sqlLen / 2 + 1 bytes; for
						    	// example 9 digits take 5 bytes. Values up to 6 digits are read as
						    	// float, up to 15 as double and larger ones as BigDecimal.
						    	DECIMAL = Factory.getVarPackedAcu(Factory.getMem(sqlLen/2 + 1), 0, sqlLen/2 + 1, false, null, null, null, "DECIMAL" , false, sqlLen , rsmd.getScale(i), true, false, false);
						    	DECIMAL.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
								if (sqlLen <= 6) {
									DECIMAL.set(rs.getFloat(i));
								} else if (sqlLen <= 15) {
									DECIMAL.set(rs.getDouble(i));
								} else {
									DECIMAL.set(rs.getBigDecimal(i));
								}
						        break;
						    case Types.INTEGER:
						    	if (INTEGER == null ) {
						    		INTEGER = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "INTEGER", false, 9, 0, true, false, false);
						    	}
						    	INTEGER.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
						    	INTEGER.set(rs.getInt(i));
						    	break;
						    case Types.BIGINT:
						    	if (BIGINT == null ) {
						    		BIGINT = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "BIGINT", false, 18, 0, true, false, false);
						    	}
						    	BIGINT.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
						    	BIGINT.set(rs.getInt(i));
						    	break;
						    case Types.SMALLINT:
						    	if (SMALLINT == null ) {
						    		SMALLINT = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "SMALLINT", false, 4, 0, true, false, false);
						    	}
						    	SMALLINT.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
						    	SMALLINT.set(rs.getInt(i));
						    	break;
						    default:
						    	RECVAL = (Factory.getVarAlphanum((byte[])null, 0, sqlLen, false, null, null, null, "RECVAL", false, false));
						    	// paramString holds the returned value; a shorter value cuts sqlLen
						    	// to its length.
						    	paramString = rs.getString(i);
						    	if (paramString != null && paramString.length() < sqlLen) {
						    		sqlLen = paramString.length();
						    	} else if (paramString == null) {
						    		sqlLen = -1;
						    	}
						    	if (paramString != null) {
							    	RECVAL.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
							    	RECVAL.set(paramString);
						    	}
						    	break;
						}						
					}
				}
        	}	        
        	
            if (log != null) {
                log.info("EsqlRuntime: EXECUTE DESCR :SQLDA" + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] name ["
                        + strName + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            }
            return true;
        } catch (SQLException e) {
            fillSqlca(e, sqlcod);
            if (log != null) {
                log.info("EsqlRuntime: EXECUTE DESCR " + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+ "] exception ["+e+"]");
            }
            return false;
        }
    }

    /**
     * Fetch.
     *
     * @param sqlcod SQLCOD full POINT / sqlstatement
     * @param pObjId objectvar, ResultSet
     * @param lineNum line from which we must fetch
     * @return true if it's ok
     */
    
    
    public synchronized boolean fetch(CobolVar sqlcod, ObjectVar pObjId, int lineNum) { 
        return fetch(sqlcod,pObjId, lineNum, null);
    }

    /**
     * Fetch.
     *
     * @param sqlcod SQLCOD full POINT / sqlstatement
     * @param pObjId objectvar, ResultSet
     * @param lineNum line from which we must fetch
     * @param connID EsqlConnection
     * @return true if it's ok
     */
    
    public synchronized boolean fetch(CobolVar sqlcod, ObjectVar pObjId, int lineNum, Object connID) {        
        // Fetches with lineNum as the fetch argument into the cursor's bound variables. fillSqlca
        // maps the outcome to SQLCODE, and SQLERRD(3) gets the cursor's row count.
        clearSqlca(sqlcod);        
        EsqlCursor cu = null;
        try {
            cu = getCursor(pObjId, connID);
            fillSqlca(cu.fetch(lineNum, true, 0), sqlcod, cu);

            actSqlca.SQLERRD.at(3).set(cu.getRowCount());
            if (log != null) {
                log.info("EsqlRuntime: FETCH "
                        + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] cursor ["
	                        + cu.name + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            }
            return true; 
        } catch (SQLException e) {
            fillSqlca(e, sqlcod);
            if (log != null) {
                if (cu != null) {
	                log.info("EsqlRuntime: FETCH "
	                        + " connection ["
	                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
	                        + actSqlca.strNumTdd + "] cursor ["
		                    + cu.name + "] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
                } else {
	                log.info("EsqlRuntime: FETCH "
	                        + " connection ["
	                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
	                        + actSqlca.strNumTdd + "] cursor [null]"
		                    + " exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");                	                	
                }
            }
            return false; 
        }
    }
    
    /**
     * Fetch.
     *
     * @param sqlcod SQLCOD full POINT / sqlstatement
     * @param pObjId objectvar, ResultSet
     * @param lineNum line from which we must fetch
     * @return true if it's ok
     */
    
    
    public synchronized boolean fetchDb2(CobolVar sqlcod, ObjectVar pObjId, int lineNum, Object connID) {   
    	// Routes by how the cursor was opened. A cursor opened through openDescrDb2 (descr set)
    	// fetches into its SQLDA, and any other uses the bound-variable fetch. The method called
    	// runs clearSqlca again on the same area.
    	EsqlCursor cu = null;
        clearSqlca(sqlcod);        
        try {
            cu = getCursor(pObjId, connID);
        	if (cu.descr == null) {
                return fetch(sqlcod, pObjId, lineNum, connID); 
        	} else {
                return fetchDescrDb2(sqlcod,pObjId, cu.descr, lineNum);
        	}
        } catch (SQLException e) {
            fillSqlca(e, sqlcod);
            if (log != null) {
                if (cu != null) {
	            log.info("EsqlRuntime: FETCH_DB2 "
	                    + " connection ["
	                    + (getCName() == null ? "invalid --> NULL" : getCName()) 
	                    + actSqlca.strNumTdd + "] cursor ["
		                    + cu.name + "] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
                } else {
		            log.info("EsqlRuntime: FETCH_DB2 "
		                    + " connection ["
		                    + (getCName() == null ? "invalid --> NULL" : getCName()) 
		                    + actSqlca.strNumTdd + "] cursor [null]"
			                    + " exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");                	
                }            	
            }
            return false; 
        }
    }
    /**
     * Fetch into variables.
     *
     * @param sqlcod SQLCOD full POINT / sqlstatement
     * @param pObjId objectvar, ResultSet
     * @param lineNum line from which we must fetch
     * @return true if it's ok
     */
    
    
    public synchronized boolean fetchInto(CobolVar sqlcod, ObjectVar pObjId, int lineNum) { 
        return fetchInto(sqlcod,pObjId, lineNum, null);
    }

  public synchronized boolean fetchInto(CobolVar sqlcaVar,
			ObjectVar cursorVar, int fetchType, Object fetchObj) {
		// Like fetch, but with noData configured a cursor past its end reports noData and SQLSTATE
		// 02000 instead of 100.
		clearSqlca(sqlcaVar);
		EsqlCursor cursor = null;
		try {
			cursor = getCursor(cursorVar, fetchObj);
			fillSqlca(cursor.fetch(fetchType, true, 0), sqlcaVar, cursor);
			actSqlca.SQLERRD.at(new int []{3}).set(cursor.getRowCount());
			if (noData != 0 &&  cursor.isCursorOutEnd() ) {
				actSqlca.SQLCODE.set(noData);
				actSqlca.SQLSTATE.set("02000");
			}
			if(log != null)
				log.info("EsqlRuntime: FETCH INTO connection [" + 
						(this.getCName()==null?"invalid --> NULL":this.getCName())
						+ actSqlca.strNumTdd + "] cursor [" +
						cursor.name + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");

		} catch (SQLException e) {
			fillSqlca(e, sqlcaVar);
			if(log != null){
				if(cursor != null)
					log.info("EsqlRuntime: FETCH INTO connection [" + 
						(this.getCName()==null?"invalid --> NULL":this.getCName())
						+ actSqlca.strNumTdd + ","+actSqlca.currConn+"] cursor [" + cursor.name + "] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
				else
					log.info("EsqlRuntime: FETCH INTO connection [" + 
						(this.getCName()==null?"invalid --> NULL":this.getCName())
						+ actSqlca.strNumTdd + "] cursor [null] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			}
			return false;
		}
		return true;
	}
 
  /**
   * Fetches a row and copies every column as a string into the Oracle-style descriptor. DV's
   * buffer gets the text, DVLN its length and DI's buffer 1 for null or 0 otherwise, while SQLDFND
   * gets the column count. An entry whose DV or DI reference is empty is skipped for that part.
   * Nothing is copied once the cursor is past its end.
   */
  public synchronized boolean fetchDescr(CobolVar sqlcaVar, ObjectVar cursorVar,
                                         CobolVar sqldaVar, int fetchType) {
    clearSqlca(sqlcaVar);
    EsqlCursor cursor = null;
    String value = null;
    Object newVal = null;
    int i = 0;
    try {
      ResultSetMetaData md = null;
      cursor = getCursor(cursorVar);
      fillSqlca(cursor.fetch(fetchType, true, 0), sqlcaVar, cursor);
      linkSqlda(sqldaVar);
      actSqlca.SQLERRD.at(new int []{3}).set(cursor.getRowCount());
      if (noData != 0 &&  cursor.isCursorOutEnd() ) {
        actSqlca.SQLCODE.set(noData);
        actSqlca.SQLSTATE.set("02000");
      }
      if ( !cursor.isCursorOutEnd()) {
        md = cursor.getPrep().getHstmt().getMetaData();
        int colCount = md.getColumnCount();
        actSqlda.SQLDFND.set(colCount);
        for (int colIdx = 1; colIdx <= colCount; colIdx++) {
          value = cursor.getResultSet().getString(colIdx);
          if((CobolVar)actSqlda.DV.atNC(colIdx).getOId()!=null)
            ((CobolVar)actSqlda.DV.atNC(colIdx).getOId()).set(value);
          actSqlda.DVLN.atNC(colIdx).set(value != null ? value.length() : 0);
          if((CobolVar)actSqlda.DI.atNC(colIdx).getOId()!=null) {
            if (value == null)
              ((CobolVar)actSqlda.DI.atNC(colIdx).getOId()).set(1);
            else 
              ((CobolVar)actSqlda.DI.atNC(colIdx).getOId()).set(0);
          }
        }
      }
      if(log != null){
        log.info("EsqlRuntime: FETCH USING DESCRIPTOR connection [" + 
                 (this.getCName()==null?"invalid --> NULL":this.getCName())
                 + actSqlca.strNumTdd + "] cursor [" + cursor.name + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
      }
    } catch (SQLException e) {
      fillSqlca(e, sqlcaVar);
      if(log != null){
				if(cursor != null) {
	  	  	log.info("EsqlRuntime: FETCH USING DESCRIPTOR connection [" + 
	  	  			(this.getCName()==null?"invalid --> NULL":this.getCName())
	  	  			+ actSqlca.strNumTdd + ","+actSqlca.currConn+"] cursor [" + cursor.name + "] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
				}
				else
	  	  	log.info("EsqlRuntime: FETCH USING DESCRIPTOR connection [" + 
		  	  			(this.getCName()==null?"invalid --> NULL":this.getCName())
	  	  			+ actSqlca.strNumTdd + "] cursor [null] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
      }
      return false;
    }
    return true;
  }

  /**
   * Fetches a row into the buffers a DB2 SQLDA points to. Each column is converted according to
   * its JDBC type through a view linked over its SQLDATA buffer. DECIMAL and character views are
   * cached per column in the cursor's db2BindCols, so one view serves every fetch of that column.
   * Nullable columns also get an indicator in the SQLIND buffer. Long CHAR and VARCHAR columns may
   * be taken from raw row bytes when db2DataRowAsByteThreshold is set.
   */
  public synchronized boolean fetchDescrDb2(CobolVar sqlcaVar, ObjectVar cursorVar,
                                            CobolVar sqldaVar, int fetchType) {
    clearSqlca(sqlcaVar);
    EsqlCursor cursor = null;
    String value = null;
    Object newVal = null;
    int i = 0;
    int colScale2 = 0;
    int db2Type = -1;
    String currName = null;
    int colLen2 = 0;
    
    try {
      ResultSetMetaData md = null;
      cursor = getCursor(cursorVar);
      
      fillSqlca(cursor.fetch(fetchType, true, 0), sqlcaVar, cursor);

      actSqlca.SQLERRD.at(new int []{3}).set(cursor.getRowCount());
      if (noData != 0 &&  cursor.isCursorOutEnd() ) {
        actSqlca.SQLCODE.set(noData);
        actSqlca.SQLSTATE.set("02000");
      }

      if (!cursor.isCursorOutEnd() ) {
        md = cursor.getPrep().getHstmt().getMetaData();
        int colCount = md.getColumnCount();
        linkSqldaDb2(sqldaVar); 

        if(cursor.db2BindCols.size()==0) {
					// Initialise db2 bind variables only once for the cursor context
	        for (int colIdx2 = 1; colIdx2 <= colCount; colIdx2++) {
	        	cursor.db2BindCols.add(null); 
	        }
	  			MYIND = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "MYIND", false, 4, 0, true, false, false, false);
        }
        // MYIND is static and can still be unset when the bind slots already exist, for example
        // after openDescrDb2 created them.
        if (MYIND == null) {
	  			MYIND = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "MYIND", false, 4, 0, true, false, false, false);
        }
        	
        for (int colIdx = 1; colIdx <= colCount; colIdx++) {
        	int db2sqlType = md.getColumnType(colIdx);
        	byte[] bytearr = null;
        	int collen3 = md.getPrecision(colIdx);
          if(log!=null) {
            log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR setting "+colIdx+
            " col len="+md.getPrecision(colIdx)+
            " " +actSqldaDb2.SQLNAMEC.atNC(colIdx).toString() +
            " sqlType=" +db2sqlType+
            " db2DataRowAsByteThreshold="+db2DataRowAsByteThreshold
            );
          }
          // Large CHAR/VARCHAR columns are taken from the raw DB2 row buffer
          if(db2DataRowAsByteThreshold>0 && collen3>=db2DataRowAsByteThreshold &&
        		  	(db2sqlType == Types.CHAR || db2sqlType==Types.VARCHAR)) {
            // The driver returns the row bytes in element 0 and an int array of column start
            // offsets in element 1.
            try {
					    rowObj = (Object[])getDBRowDataAsBytes.invoke(cursor.getResultSet(), nullParam);
					    rowData = (byte[])rowObj[0];
					    rowOffs = (int[])rowObj[1];
            } catch (Exception e3) {
              if (log != null) {
                log.info("EsqlRuntime: exception invoke db2 " + e3);
              }
            }
            // A column at offset o starts with two bytes that are both zero when a value is
            // present, and its data begins at o + 2. A VARCHAR first carries a two-byte big-endian
            // length there, so its data begins at o + 4; for example the length bytes 0x01 0x2C
            // give 300. A CHAR takes its full precision.
            byte bytearr3[] = new byte[2];
            int lencol = (rowOffs[colIdx-1]+2);
            int datalen;
			      if(db2sqlType==Types.VARCHAR) {
              // VARCHAR data starts with a two byte big-endian length
              System.arraycopy(rowData, (rowOffs[colIdx-1]+2), bytearr3,0, 2);
              datalen = (bytearr3[0]<<8&0xff00) | (bytearr3[1]<<0&0x00ff);
              lencol += 2;
            } else {
              datalen = collen3;
            }
						bytearr = new byte[datalen]; 
            if (log != null && rowData!= null) {
              log.info("EsqlRuntime: doDb2Bytes rowData[" + EsqlHostVar.bytesToHex(rowData)+", "+rowData.length+ "]" +lencol+", "+datalen);
            } else if (log != null) {
              log.info("EsqlRuntime: doDb2Bytes rowData[null]" +rowOffs[colIdx-1]+", "+datalen);
            }
            // The bytes are copied only when the null flag shows a value; otherwise bytearr is
            // left as allocated, and the indicator is set to -1 further on.
            if (rowData[rowOffs[colIdx-1]]==0 && rowData[rowOffs[colIdx-1]+1]==0) {
						  System.arraycopy(rowData, lencol, bytearr, 0, bytearr.length);
            }
						value  = new String(bytearr);
            if (rowData[rowOffs[colIdx-1]]==0 && rowData[rowOffs[colIdx-1]+1]==0) {

				      if(log != null)
				        log.info("arrayCopy(rowData,"+(lencol)+", bytearr, 0,"+bytearr.length+") value(hex)[" +EsqlHostVar.bytesToHex(value.getBytes())+"] bytearr(hex)["+EsqlHostVar.bytesToHex(bytearr)+"]");
            }
          } else {
            value = cursor.getResultSet().getString(colIdx);
          }
          if(log!=null) {
            log.info("EsqlRuntime: FETCH USING DB2 SQLDATA.getId"
                     +colIdx+"["+((ObjectVar)actSqldaDb2.SQLDATA.at(colIdx)).getId()+"]"
                     +actSqldaDb2.SQLDATA.at(colIdx)+" ["+value+"]");
          }
          switch (db2sqlType) {
          	case Types.BIGINT:
          		if(BIGINT == null) {
								BIGINT = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "BIGINT", false, 18, 0, true, false, false);
				  		}
          		BIGINT.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
          		BIGINT.set(cursor.getResultSet().getInt(colIdx));
          	break;
          	case Types.DECIMAL:
				    	// The first fetch builds the column's packed view from precision and
				    	// scale, using precision / 2 + 1 bytes (11 digits in 6), and stores it in
				    	// db2BindCols. Later fetches reuse that view.
				    	if(cursor.db2BindCols.get(colIdx-1) == null) {
								DECIMAL = Factory.getVarPackedAcu(Factory.getMem(md.getPrecision(colIdx)/2+1), 0, md.getPrecision(colIdx)/2+1, false, null, null, null, "DECIMAL", false, md.getPrecision(colIdx), md.getScale(colIdx), true, false, false);
			          cursor.db2BindCols.set(colIdx-1, DECIMAL);
				    	} else {
				    		DECIMAL = (NumericVar)cursor.db2BindCols.get(colIdx-1);
				    	}
							DECIMAL.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
							if (md.getPrecision(colIdx)<=6)
								DECIMAL.set(cursor.getResultSet().getFloat(colIdx));
							else if (md.getPrecision(colIdx)<=15)
								DECIMAL.set(cursor.getResultSet().getDouble(colIdx));
							else
								DECIMAL.set(cursor.getResultSet().getBigDecimal(colIdx));
          	break;
          	case Types.INTEGER:
          		if(INTEGER == null) {
								INTEGER = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "INTEGER", false, 9, 0, true, false, false);
				  		}
          		INTEGER.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
          		INTEGER.set(cursor.getResultSet().getInt(colIdx));
          	break;
          	case Types.SMALLINT:
          		if(SMALLINT == null) {
								SMALLINT = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "SMALLINT", false, 4, 0, true, false, false);
				  		}
          		SMALLINT.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
          		SMALLINT.set(cursor.getResultSet().getInt(colIdx));
          	break;
          	case Types.FLOAT:
          	case Types.REAL:
          	case Types.DOUBLE:
          		if(md.getPrecision(colIdx) <= 21) {
          			if(FLOAT == null) {
          				FLOAT = Factory.getVarFloat(Factory.getMem(4), 0, 4, false, null, null, null, "FLOAT", false, 18, 0, true, false, false);
      					}
          			FLOAT.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
					  		FLOAT.set(cursor.getResultSet().getFloat(colIdx));
          		} else {
          			if(REAL == null) {
								REAL = Factory.getVarDouble(Factory.getMem(8), 0, 8, false, null, null, null, "REAL", false, 3, 0, true, false, false);
				  		}
          			REAL.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
					  	REAL.set(cursor.getResultSet().getDouble(colIdx));
          		}
          	break;
          	default:
          		// Character columns are sized by the SQLDA's SQLLEN. collen3 then drops to the
          		// value length when the value is shorter, or becomes -1 for null, and that is what
          		// the indicator receives. For example, SQLLEN 20 with value "ABC" gives 3.
          		collen3 = actSqldaDb2.SQLLEN.atNC(colIdx).toint();
					    if(cursor.db2BindCols.get(colIdx-1) == null) {
								RECVAL = Factory.getVarAlphanum(new byte[collen3], 0, collen3, false, null, null, null, "RECVAL", false, false);
							    cursor.db2BindCols.set(colIdx-1, RECVAL);
					    } else {
					      RECVAL = (PicX)cursor.db2BindCols.get(colIdx-1);
					    }
						  
						  if(value != null &&  value.length()< collen3)
						  	collen3 = value.length();
						  	else if(value == null)
						  	collen3 = -1;

							if(value != null) {
								// When the entry has no buffer reference, the SQLDA is pointed at
								// the cached view's own storage instead, so the program finds the
								// value there.
								if( ((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId() != null )
									RECVAL.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
								else
									actSqldaDb2.SQLDATA.at(colIdx).setId(RECVAL.getOId());
								if (RECVAL != null) {
									// Raw bytes from the DB2 row path are stored as they are;
									// otherwise the string from getString is used.
									if (bytearr != null)
										RECVAL.set(bytearr);
									else
						    		RECVAL.set(value);
				    		}
				    		if(RECVAL != null && log != null)
				    			log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR inp buf[" + RECVAL.toString()
									+ "] hex["+EsqlHostVar.bytesToHex(RECVAL.toString().getBytes()));
							}
          	break;
        	}// db2sqltype
        	// The value 1 is ResultSetMetaData.columnNullable. The indicator first gets collen3,
        	// which is the precision for non-character types. It then becomes -1 when the raw null
        	// flag is set or, on the normal path, when wasNull reports null for the last value
        	// read.
        	if(md.isNullable(colIdx)==1) {
					    MYIND.link(((ObjectVar)(actSqldaDb2.SQLIND.at(colIdx))).getId());
								MYIND.set(collen3);
              if(db2DataRowAsByteThreshold>0 && collen3>=db2DataRowAsByteThreshold &&
        		  	(db2sqlType == Types.CHAR || db2sqlType==Types.VARCHAR)) {
				          if(!(rowData[rowOffs[colIdx-1]]==0 && rowData[rowOffs[colIdx-1]+1]==0))
			                MYIND.set(-1);
							} else {             
			        if(cursor.getResultSet().wasNull())
			          {
			            MYIND.set(-1);
			          }
							}
        	}
        	if(log!=null) {
						log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR after setting "+actSqldaDb2.SQLNAMEC.atNC(colIdx).toString()+" SQLIND("+colIdx+")="+actSqldaDb2.SQLIND.atNC(colIdx).tolong()+","+collen3);
        	} 
        }
      }// not outof cursor end
      if(log != null){
				log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR connection [" +
					(this.getCName()==null?"invalid --> NULL":this.getCName())+ actSqlca.strNumTdd + "] cursor [" + cursor.name + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
      }
    } catch (SQLException e) {
      fillSqlca(e, sqlcaVar);
      if(log != null){
				if(cursor != null)
					log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR connection ["+
						(this.getCName()==null?"invalid --> NULL":this.getCName())
						+ actSqlca.strNumTdd + ","+actSqlca.currConn+"] cursor [" + cursor.name
						+ "] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
				else
	  	  	log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR connection [" + 
	  	  			(this.getCName()==null?"invalid --> NULL":this.getCName())
	  	  			+ actSqlca.strNumTdd + "] cursor [null] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
      }
      return false;
    }
    return true;
  }


  /**
   * Prepares stmtText on the current connection. A statement variable gets a new unnamed prepare
   * stored in its id, and the prepare is also put in allPrepares under the variable when no entry
   * exists yet. A name reuses or creates the named prepare, which prepareFactory has already
   * registered under that name.
   */
  public synchronized boolean prepare(CobolVar sqlcaVar, Object stmtVar,
                                      String stmtText) {
    clearSqlca(sqlcaVar);

    try {
      if (getCConn() == null)
        esqlError(3, ": Missing connection");

      EsqlPrepare ep;
      if (stmtVar instanceof ObjectVar) {
        ep = prepareFactory(null, cursorType, 0);
        ((ObjectVar)stmtVar).setId(ep); 
      } else {
        ep = prepareFactory(stmtVar.toString(), cursorType, 0);
      }

      ep.setQuery(getCConn(), stmtText);
      EsqlPrepare epp = (EsqlPrepare)actSqlca.allPrepares.get(stmtVar);
      if(epp == null)
        actSqlca.allPrepares.put(stmtVar, ep);
      if(log != null)
        log.info("EsqlRuntime: PREPARE connection [" +
                 (this.getCName()==null?"invalid --> NULL":this.getCName())
                 + actSqlca.strNumTdd + "] name [" + ep.getName() + "] statement [" + 
                 stmtText + "]] SQLCODE [" + 
                 actSqlca.SQLCODE.toString() + "]");
    } catch (SQLException e) {
      fillSqlca(e, sqlcaVar);
      if(log != null)
        log.info("EsqlRuntime: PREPARE connection [" + 
                 (this.getCName()==null?"invalid --> NULL":this.getCName())
                 + actSqlca.strNumTdd + "] name [" + stmtVar + "] statement [" + 
                 stmtText + "] exception [" + e + "] SQLCODE ["+
                 actSqlca.SQLCODE.toString() + "]");
      return false;
    }
    return true;
  }


    /**
     * Prepares the text and describes its result columns into a DB2 SQLDA. SQLD gets the column
     * count, and each entry gets its SQLTYPE (through sqlTypes, 452 when unknown), its SQLLEN and
     * the column name with its trimmed length. A different prepare already stored under the key is
     * closed first.
     */
    public synchronized boolean prepareDb2Into(
        CobolVar cVarSqlca, 
        Object key, 
        String sql, 
        CobolVar cVarSqlda) {
       
        int defsqltype = 452; 

        clearSqlca(cVarSqlca);
        int lastOld = 0;
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection"); 
            }
            EsqlPrepare p = null;
            if (key instanceof ObjectVar) {
                p = prepareFactory(null,cursorType, 0);
                ((ObjectVar)key).setId(p);
            } else {
                p = prepareFactory(key.toString(),cursorType, 0);
            }
            
            p.setQuery(getCConn(), sql);
            // A different prepare already stored under this key is closed and replaced by the
            // newly built p.
            EsqlPrepare pOld = (EsqlPrepare)actSqlca.allPrepares.get(key);
            if (pOld != null && pOld != p) {
                pOld.close();
            }
            actSqlca.allPrepares.put(key, p);
            ResultSetMetaData md = p.getHstmt().getMetaData();
            linkSqldaDb2(cVarSqlda);
            int columnCount = md.getColumnCount();
            actSqldaDb2.SQLD.set(columnCount);            
            int iz = 0;
            for (int i = 1; i <= columnCount; i++) {
                iz = md.getColumnType(i);
                int sqltype = 0;
                if (sqlTypes.get(iz) != null)
                    sqltype = ((Integer)sqlTypes.get(iz)).intValue();
                else {
                    sqltype = defsqltype;
                    if (log != null)
                        log.info("EsqlRuntime: PREPARE INTO :SQLDA column " + i 
                                + " sqltype not found " + sqltype + "default " + defsqltype + " USED"  );

                }
                actSqldaDb2.SQLTYPE.atNC(i).set(sqltype);
                // decimal length packs scale in the high byte and precision in the low byte
                if (md.getColumnType(i) == Types.DECIMAL) { 
                    actSqldaDb2.SQLLEN.atNC(i).set(md.getScale(i) * 256 + md.getPrecision(i));
                } else {
                        actSqldaDb2.SQLLEN.atNC(i).set(md.getPrecision(i));
                }
                actSqldaDb2.SQLNAMEC.atNC(i).set(md.getColumnName(i));
                actSqldaDb2.SQLNAMEL.atNC(i).set(md.getColumnName(i).trim().length());
            }

            if (log != null)log.info("EsqlRuntime: PREPARE INTO :SQLDA" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]"
                        + " name [" + p.getName() + "] statement [" + sql + "]]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return true;
        } catch (SQLException e) {
            fillSqlca(e, cVarSqlca);
            if (log != null)log.info("EsqlRuntime: PREPARE INTO :SQLDA" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]"
                        + " name [" + key + "] statement [" + sql + "]"
                        + " exception [" + e + "]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return false;
        }
    }
    
    /**
     * Prepares a query once per connection and name, and gives the PreparedStatement to objVar for
     * executeQuery. When sql is given, the "--isFromVar--" marker is replaced by its text and that
     * text is appended to the name, so each distinct text is cached separately. For example, name
     * "Q1" with text "T1" on connection "DB" is cached as "DB--Q1T1".
     */
    public synchronized boolean prepareQuery(CobolVar cVarSqlca, ObjectVar objVar, CobolVar sql, String query, String name) {
        
        clearSqlca(cVarSqlca);
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection"); 
            }
   
            // the placeholder in the query is replaced by the content of the host variable
            if (sql!=null){
                query = query.replace("--isFromVar--", sql.toString());
                name += sql;

            }
            PreparedStatement p =
                (PreparedStatement)actSqlca.allSelect.get(getCName().trim() + "--" + name);
            if (p == null) {
                p = getCConn().prepareStatement(query);
                actSqlca.allSelect.put(getCName().trim() + "--" + name, p);
            }

            if (log != null)log.info("EsqlRuntime: PREPARE QUERY" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]"
                        + " prep ["+ p + "] name [" + name + "] statement [" + query + "]]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            objVar.setId(p);
            return true;
        } catch (SQLException e) {
            fillSqlca(e, cVarSqlca);
            if (log != null)log.info("EsqlRuntime: PREPARE QUERY" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]"
                        + " hndl [" + objVar + "] statement [" + query + "]"
                        + " exception [" + e + "]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return false;
        }
    }

    /**
     * Commits the current connection only; other pooled connections are not touched.
     */
    public synchronized boolean commit(CobolVar cVarSqlca) {
        clearSqlca(cVarSqlca);
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection"); 
            }

            getCConn().commit();
            if (log != null)log.info("EsqlRuntime: COMMIT" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]]" 
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return true;
        } catch (SQLException e) {
            fillSqlca(e, cVarSqlca);
            if (log != null)log.info("EsqlRuntime: COMMIT" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]" 
                        + " exception [" + e + "]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return false;
        }
    }

    
    public synchronized boolean rollback(CobolVar cVarSqlca) {
         return rollback(cVarSqlca, "");
     }
    
    /**
     * A null or empty savepoint name rolls back the whole transaction. Otherwise the savepoint
     * recorded under that name by savepoint is used.
     */
    public synchronized boolean rollback(CobolVar cVarSqlca,String savepointName) {
        clearSqlca(cVarSqlca);
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection"); 
            }
            if (savepointName != null && savepointName.length() > 0)
                getCConn().rollback((Savepoint)actSqlca.allSavepoint.get(savepointName));
            else
                getCConn().rollback();
            if (log != null)log.info("EsqlRuntime: ROLLBACK" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] savepoint[" +   savepointName  + "]" 
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return true;
        } catch (SQLException e) {
            fillSqlca(e, cVarSqlca);
            if (log != null)log.info("EsqlRuntime: ROLLBACK" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] savepoint[" +   savepointName  + "]" 
                        + " exception [" + e + "]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return false;
        }
    }

   
    /**
     * Binds host variables to a statement by position. Slot 0 is skipped and binding stops at the
     * first null slot, so callers put null at index 0 and parameter i at index i. For a callable
     * statement, regOutVar is then called for the same variables, after all inputs are set.
     */
    public static void setParams(PreparedStatement stmnt, Vector parms)
      throws SQLException {

      EsqlHostVar hostVar;
      int sz = parms.size();
      int keptSpaces = Config.getIntProperty(".jdbc.kept_spaces", 1); 
      for (int i = 1; i < sz && (hostVar = (EsqlHostVar)parms.get(i)) != null; 
           i++) {
          hostVar.fromVar(i, stmnt, keptSpaces);
      }
      if (stmnt instanceof CallableStatement) {
        for (int i = 1; i < sz && (hostVar = (EsqlHostVar)parms.get(i)) != null; 
             i++) {
            hostVar.regOutVar(i, (CallableStatement)stmnt);
        }
      }
    }

    /**
     * Copies the outputs of a callable statement back into the host variables, using the
     * configured indicator truncation mode. It returns true when any toVar call returned true,
     * which procedure reports as the data-truncation warning.
     */
    public static boolean fillHostVars(CallableStatement stmnt, Vector parms)
      throws SQLException {

      boolean found = false;
      EsqlHostVar hostVar;
      int sz = parms.size();
      for (int i = 1; i < sz && (hostVar = (EsqlHostVar)parms.get(i)) != null; 
           i++) {
          found |= hostVar.toVar(i, stmnt,typeIndTrunk);
      }
      return found;
    }

    /**
     * Copies the current row's columns into the host variables by position, with the same slot
     * rules as setParams.
     */
    public static boolean fillHostVars(ResultSet rs, Vector parms)
      throws SQLException {

      boolean found = false;
      EsqlHostVar hostVar;
      int sz = parms.size();
      for (int i = 1; i < sz && (hostVar = (EsqlHostVar)parms.get(i)) != null; 
           i++) {
          found |= hostVar.toVar(i, rs);
      }
      return found;
    }
    
    /**
     * Stops at the first host variable that reports a null result; procedure then sets codeNull.
     */
    static boolean searchNullWithoutInd(Vector parms)
            throws SQLException {
       boolean found = false;
        EsqlHostVar hostVar;
        int sz = parms.size();
        for(int i = 1; i < sz && !found &&
            (hostVar = (EsqlHostVar)parms.get(i)) != null; i++) {
            found |= hostVar.isResultNull();
        }
        return found;
    }

    /**
     * Passes the hook an array made of the SQL text, the statement and the host variables' COBOL
     * values. The values are ordered by column number after the empty slot 0 is dropped. A hook
     * implementing IsInitial is instantiated afresh for every call, and any exception is logged
     * while the statement still runs.
     */
    protected void callExecuteHook(String sql, Statement pStmt, Vector<EsqlHostVar> parms) {
        Vector<EsqlHostVar> newParms = new Vector<EsqlHostVar>(parms);
        if(newParms.size() > 0 && newParms.elementAt(0) == null) {
            newParms.removeElementAt(0);
        }
        if(newParms.size() > 1) {
            Collections.sort(newParms, new Comparator<Object>(){
                public int compare(Object o1, Object o2) {
                    EsqlHostVar h1 = (EsqlHostVar)o1;
                    EsqlHostVar h2 = (EsqlHostVar)o2;
                    return h1.getCol() - h2.getCol();
                }});
        }
        Object[] args = new Object[newParms.size() + 2];
        int i = 0;
        args[i++] = sql;
        args[i++] = pStmt;
        for(EsqlHostVar var : newParms) {
            args[i++] = var.getVar();
        }
        VelteraCall hook = executeHook;
        try {
            if(hook instanceof IsInitial) {
                hook = (VelteraCall)hook.getClass().newInstance();
            }
            hook.call(args);
        } catch (Exception e) {
            if (log != null)log.warning("Entering hook failed: " + e);
        }
    }

    
    /**
     * Calls a stored procedure, with name being the prepareCall text. params holds four entries
     * per argument: the variable, its indicator, an Integer type code or null, and a mode string
     * "I", "O", "D" (the configured default) or anything else, which means INOUT. After execution
     * the outputs are copied back: truncation sets the 01004 warning, and a null result sets
     * codeNull. The createType registrations are cleared whether the call succeeds or fails.
     */
    public synchronized boolean procedure(CobolVar cVarSqlca, 
            String name,Object[] params) {

        CallableStatement stmt = null;
        clearSqlca(cVarSqlca);
        int keptSpaces = 0;
        Vector parms = null;
        String mode = modeIODef;
        String mode1 = modeIODef;
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection"); 
            }

            stmt = getCConn().prepareCall(name);
  
          // each parameter takes four slots: variable, indicator, type, mode
          if (params != null && params.length > 0) {
                parms = new Vector();
                parms.addElement(null);
                // i walks the flat array in steps of four while j counts arguments, so argument j
                // occupies params[4j] to params[4j+3] and host-variable slot j + 1.
                for (int i = 0,j = 0; i < params.length; i += 4, j++) {

                   mode = (String)params[i + 3];
                    if (mode.equals("I"))
                        mode = "IN";
                    else if (mode.equals("O"))
                        mode = "OUT";
                    else if (mode.equals("D"))
                        mode = modeIODef;
                    else
                        mode = "INOUT";

                    // Type code 2003 uses an EsqlOraHostVar that carries the type name and id
                    // registered by createType for this position. For example, the third argument
                    // (j 2) uses the name that createType stored with idx 2.
                    if (params[i + 2] != null && ((Integer)params[i + 2]).intValue() == 2003) {
                        Integer type = 0;
                        String name1 = (String)procedureTypeNames.get(j + 1);
                        if (name1 != null)
                            type = (Integer)procedureTypes.get(name1);
                        EsqlHostVar hostVar = null; 
                        parms.addElement(hostVar = new EsqlOraHostVar((CobolVar)params[i], 0, j + 1,
                                                                      (NumericVar)params[i + 1], null,
                                                                      mode));
                        hostVar.setName(name1);
                        hostVar.setSpecType(type.intValue());

                      } else {
                          parms.addElement(
                              new EsqlHostVar((CobolVar)params[i], 0, j + 1,
                                              (NumericVar)params[i + 1], null, 
                                              mode));
                      }
                }

                setParams(stmt, parms);
            }

            if (log != null){
                String logExec = "EsqlRuntime: PROCEDURE before execute connection [" 
                                + (getCName() == null ? "invalid --> NULL" : getCName()) 
                                + actSqlca.strNumTdd + "]"
                                + " statement [" + name;
                keptSpaces = Config.getIntProperty(".jdbc.kept_spaces", 1);
                logExec += "] trimType[" + keptSpaces + "] using[";
                if (parms != null && parms.size() > 0) {
                    for (int i = 1; i < parms.size(); i++) {
                        if (i > 1)
                            logExec += ", ";
                        if (parms.get(i) != null) {
                          if (keptSpaces == -1)  
                            logExec += "'" + ((EsqlHostVar)parms.get(i)).getVar().toString() + "'";
                          else 
                              logExec += "'"
                              + EsqlHostVar.rtrim(((EsqlHostVar)parms.get(i)).getVar(),
                                                  keptSpaces,
                                                  keptSpaces)
                              + "'";
                        } else {
                            logExec += "null";
                        }
                    }
                }
                logExec += "]";
                log.info(logExec 
                            + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            }
           // The hook sees the statement after its parameters are bound and before it runs.
           if(hasExecuteHook()) {
            	callExecuteHook(name, stmt, parms);
            }
            stmt.executeUpdate();

            if (parms != null) {
               if (fillHostVars(stmt, parms))
                    fillSqlca(1, cVarSqlca, null); 
                else if (searchNullWithoutInd(parms))
                    setCodeNull();
            }
            procedureTypes.clear();
            procedureTypeNames.clear();
            stmt.close();
            if (log != null){
                String logExec = "";
                logExec += "] result[";
                if (parms != null && parms.size() > 0) {
                    for (int i = 1; i < parms.size(); i++) {
                        if (i > 1)
                            logExec += ", ";
                        if (parms.get(i) != null)
                            logExec += "'" + ((EsqlHostVar)parms.get(i)).getVar().toString() + "'";
                        else {
                            logExec += "null";
                        }
                    }
                }
                logExec += "]";
                log.info("EsqlRuntime: PROCEDURE" 
                            + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                            + actSqlca.strNumTdd + "]"
                            + " statement [" + name + logExec
                            + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            }
            return true;
        } catch (SQLException e) {
            fillSqlca(e, cVarSqlca);
            if (log != null){
                String logExec = "EsqlRuntime: PROCEDURE connection [" 
                            + (getCName() == null ? "invalid --> NULL" : getCName()) 
                            + actSqlca.strNumTdd + "]"
                            + " statement [" + name ;
                    keptSpaces = Config.getIntProperty(".jdbc.kept_spaces", 1);
                    logExec += "] trimType[" + keptSpaces + "] using[";
                    if (parms != null && parms.size() > 0) {
                        for (int i = 1; i < parms.size(); i++) {
                            if (i > 1)
                                logExec += ", ";
                        if (parms.get(i) != null) {
                              if (keptSpaces == -1)  
                                logExec += "'" + ((EsqlHostVar)parms.get(i)).getVar().toString() + "'";
                              else 
                                  logExec += "'" + EsqlHostVar.rtrim(((EsqlHostVar)parms.get(i)).getVar(), keptSpaces, keptSpaces)
                                  + "'";
                            } else {
                                logExec += "null";
                            }
                        }
                    }
                    logExec += "]";
                    log.info(logExec + " exception [" + e + "]"
                                + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            }
            procedureTypes.clear();
            procedureTypeNames.clear();
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e2) {}
            return false;
        }
    }
   
    
    /**
     * Registers a type for the next procedure call. idx is the zero-based argument position and is
     * stored as idx + 1 to match the slot procedure looks up; id must be an Integer.
     */
    public synchronized boolean createType(CobolVar cVarSqlca, int idx,
            String name, int size, Object id) {
        procedureTypes.put(name, ((Integer)id).intValue());
        procedureTypeNames.put( idx + 1, name);
        return true;

    }

    /**
     * Creates a cursor handle object with the runtime's cursor type and stores its integer handle
     * in var; the same handle is returned.
     */
    public int allocate(ObjectVar var,Object id,int scrollable) {
        EsqlCursorHndl cur_h = new EsqlCursorHndl(cursorType,scrollable,id,false);
        var.set(cur_h.getHandle());
        return cur_h.getHandle();    
    }

    /**
     * Frees a statement variable. When it keys a prepare, the cursor declared on it is
     * unregistered and the prepare is closed and removed, with SQL errors during this step
     * ignored. The variable is freed in every case and 0 is returned.
     */
    public synchronized int free(ObjectVar var) {
        actSqlca = getSqlca();     
        EsqlPrepare p = (EsqlPrepare)actSqlca.allPrepares.get(var);
        if (p != null){
            try {
                if ((EsqlCursor)actSqlca.allCursHndl.get(var) != null){
                    EsqlCursor cObj = null;
                    synchronized (actSqlca.allCursors) {
                        for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
                            if (((EsqlCursor)actSqlca.allCursors.get(i)) == 
                                ((EsqlCursor)actSqlca.allCursHndl.get(var))) {
                                actSqlca.allCursors.remove(i);
                                break;
                            }
                        }
                    } 
                    actSqlca.allCursHndl.remove(var);
                }
                p.close();
                actSqlca.allPrepares.remove(var);
            } catch (SQLException e) {}
        }
        var.free();
        return 0;
    }

    /**
     * Static shortcuts to the runtime of the current context.
     */
    public static Connection getCurrConnection(){
        return EsqlRuntime.get().getCConn();
    }
    
    public static ResultSet  getResultSet(String name){
        return EsqlRuntime.get().getIResultSet(name);
    }   
   
    
     /**
      * Sets a column of the cursor's current row, which rsUpdateRow later writes. Errors fill the
      * SQLCA, which is not cleared beforehand.
      */
     public boolean rsUpdateCol(CobolVar sqlca,ObjectVar cursHndl,String hvName, CobolVar val,int valeType, int g_dtr, NumericVar isNull, NumericVar varLen) {
        EsqlCursor io = null;
      try {
            io = getCursor(cursHndl);
            io.updateCol(val, hvName, valeType, g_dtr,isNull,varLen);
            return true;
        } catch (SQLException e) {
            fillSqlca(e, sqlca);
            return false;
        }     
    }
    
    public boolean rsUpdColRowset(CobolVar sqlca, ObjectVar cursHndl, String hvName, CobolVar val,    int  valeType, int g_dtr, NumericVar isNull, NumericVar varLen) {
        EsqlCursor io = null;
        try {
            io = getCursor(cursHndl);
            io.updCol(val, hvName, valeType, g_dtr, isNull, varLen);
            return true;
        } catch (SQLException e) {
            fillSqlca(e, sqlca);
            return false;
        }
    }
    
    /**
     * Runs the register query on a statement cached in the SQLCA, takes the first column of its
     * first row as text and stores it in the named column of the cursor's current row.
     */
    public boolean rsUpdateColDb2Reg(CobolVar sqlca,ObjectVar cursHndl,String column, String register, int type,int g_dtr, NumericVar isNull, NumericVar varLen) {
        EsqlCursor io = null;
       try {
          if (actSqlca.regDb2 == null) {
              actSqlca.regDb2 = actSqlca.currConn.createStatement();
          }
          ResultSet rs = actSqlca.regDb2.executeQuery(register);
          rs.next();
          String val = rs.getObject(1).toString();
          io = getCursor(cursHndl);
          io.updateColDb2Reg(val, column, type, g_dtr,isNull, varLen);
          return true;
      } catch (SQLException e) {
          fillSqlca(e, sqlca);
          return false;
      }     
        
    }
    
    /**
     * Writes the pending column updates of the current row. On a rowset cursor every row of the
     * rowset is updated through rsUpdateRowset.
     */
    public boolean rsUpdateRow(CobolVar sqlca,ObjectVar cursHndl) {
        EsqlCursor io = null;
        clearSqlca(sqlca);
        try {
             io = getCursor(cursHndl);
            if (io.isRowset())
                return rsUpdateRowset(sqlca,cursHndl, 0);
            else  
                io.updateRow();
            if (log != null) log.info("EsqlRuntime: UPDATE CURRENT [" + io.name + "]" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]" + " SQLERRMC[" + actSqlca.SQLERRMC.toString() + "]");
            return true;
          } catch (SQLException e) {
                fillSqlca(e, sqlca);
                if (log != null)log.info("EsqlRuntime: UPDATE CURRENT [" + ((io != null) ? io.name : "null") + "]" 
                                + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                                + actSqlca.strNumTdd + "]"
                                + " exception [" + e + "]"
                                + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return false;
          }
    }

	/**
	 * Row 0 updates every row of the rowset, refreshing each row from the host variables first,
	 * and puts the count in SQLERRD(3). A positive row number updates only that row and sets
	 * SQLERRD(3) to 1. A cursor without a result set, or a row that cannot be reached, raises an
	 * SQL error into the SQLCA.
	 */
	public boolean rsUpdateRowset(CobolVar sqlca, ObjectVar cursor, int iRow) {
		EsqlCursor esqlCursor = null;
		int iRowCounter = 0;
		clearSqlca(sqlca);
		try {
			esqlCursor = getCursor(cursor);
			if (esqlCursor.getResultSet() != null) {
				if (iRow == 0) {
					for (esqlCursor.beforeFirst(); esqlCursor.next();) {
						esqlCursor.updateHostVars();
						esqlCursor.updateRow();
						iRowCounter++;
					}

					actSqlca.SQLERRD.at(new int[] { 3 }).set(iRowCounter);
				} else {
					int iOldRow = esqlCursor.getRow();
					esqlCursor.absolute(iRow);
					if (esqlCursor.absolute(iRow)) {
						esqlCursor.updateHostVars();
						esqlCursor.updateRow();
						// Restores the caller's position after the update; an update removes no
						// row, so the remembered row number is still valid.
						esqlCursor.absolute(iOldRow);
					} else {
						throw new SQLException(" Invalid row ",
								" updateRowset");
					}
					actSqlca.SQLERRD.at(new int[] { 3 }).set(1);
				} 
				if (log != null) {
					log.info("EsqlRuntime: UPDATE CURRENT ROWSET "
							+ "[" + esqlCursor.name + "] row " + iRow
							+ " connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
				}

			} else {
				throw new SQLException(" Cursor null", " updateRowset");
			} 
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log != null) {
				String nameCursor = "null";
				if (esqlCursor != null) {
					nameCursor = esqlCursor.name;
				}
				log.info("EsqlRuntime: UPDATE CURRENT ROWSET "
						+ "[" + nameCursor + "] connection ["
						+ (getCName() == null ? "invalid --> NULL"
								: getCName()) + actSqlca.strNumTdd
						+ "] exception [" + e + "] SQLCODE ["
						+ actSqlca.SQLCODE.toString() + "]");
			} 
			return false;
		} 
		return true;
	}

	/**
	 * Sets the named column of the current row to null for the next row update.
	 */
	public boolean rsUpdateNull(CobolVar sqlca, ObjectVar cursor, String column) {
		clearSqlca(sqlca);
		try {
			EsqlCursor esqlCursor = getCursor(cursor);
			esqlCursor.updateNull(column);
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			return false;
		} 
		return true;
	}

	/**
	 * Deletes the current row, or every row of a rowset cursor. The SQLCA is not cleared first.
	 */
	public boolean rsDeleteRow(CobolVar sqlca, ObjectVar cursor) {
		EsqlCursor esqlCursor = null;
		try {
			esqlCursor = getCursor(cursor);
			if (esqlCursor.isRowset()) {
				return rsDeleteRowset(sqlca, cursor, 0);
			}
			esqlCursor.deleteRow();
			if (log != null) {
				log.info("EsqlRuntime: DELETE CURRENT "
							+ "[" + esqlCursor.name + "] connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log != null) {
				String nameCursor = "null";
				if (esqlCursor != null) {
					nameCursor = esqlCursor.name;
				}
				log.info("EsqlRuntime: DELETE CURRENT "
							+ "[" + nameCursor + "] connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] exception [" + e + "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			} 
			return false;
		} 
		return true;
	}

	/**
	 * Row 0 deletes every row and counts them in SQLERRD(3). A positive row deletes just that row
	 * and then returns to the remembered row, lowered by one when it was at or after the deleted
	 * one. A cursor on row 5 that deletes row 3 goes back to row 4, and deleting its own row 3
	 * takes it to row 2.
	 */
	public boolean rsDeleteRowset(CobolVar sqlca, ObjectVar cursor, int iRow) {
		EsqlCursor esqlCursor = null;
		int iRowCounter = 0;
		clearSqlca(sqlca);
		try {
			esqlCursor = getCursor(cursor);
			if (esqlCursor.getResultSet() != null) {
				if (iRow == 0) {
					for (esqlCursor.beforeFirst(); esqlCursor.next();) {
						esqlCursor.deleteRow();
						iRowCounter++;
					}

					actSqlca.SQLERRD.at(new int[] { 3 }).set(iRowCounter);
				} else {
					int iOldRow = esqlCursor.getRow();
					if (esqlCursor.absolute(iRow)) {
						esqlCursor.deleteRow();
						if (iOldRow >= iRow) {
							iOldRow--;
						}
						esqlCursor.absolute(iOldRow);
					} else {
						throw new SQLException(" Invalid row ",
								" deleteRowset");
					}
					actSqlca.SQLERRD.at(new int[] { 3 }).set(1);
				} 
				if (log != null) {
					log.info("EsqlRuntime: DELETE CURRENT ROWSET "
								+ "[" + esqlCursor.name + "] row " + iRow
								+ " connection ["
								+ (getCName() == null ? "invalid --> NULL"
										: getCName()) + actSqlca.strNumTdd
								+ "] SQLCODE ["
								+ actSqlca.SQLCODE.toString() + "]");
				}

			} else {
				throw new SQLException(" Cursor null", " deleteRowset");
			}
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log != null) {
				String nameCursor = "null";
				if (esqlCursor != null) {
					nameCursor = esqlCursor.name;
				}
				log.info("EsqlRuntime: DELETE CURRENT ROWSET "
							+ "[" + nameCursor + "] connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] exception [" + e + "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}

			return false;

		}
		return true;
	}

	/**
	 * Describes a prepare into an Oracle-style descriptor. For bind variables it stores the count
	 * in SQLDFND and each name, cut to DH_MAX_VNAMEL, into DH_VNAME's buffer, with the full length
	 * in DH_CUR_VNAMEL. For a select list it stores the column count and, per column, the
	 * precision, the type code (CHAR's code when unmapped) and the name in the same way. It does
	 * not call clearSqlca.
	 */
	public synchronized boolean describe(CobolVar sqlca, boolean isSelectList,
			String name, CobolVar iSql) {
		String nameCol = "";
		linkSqlda(iSql);
		actSqlda.isSelect = isSelectList;
		if (log != null) {
			log.info("EsqlRuntime: DESCRIBE "
					+ (isSelectList ? "SELECT LIST " : "BIND VARIABLES")
					+ " FOR " + name + " INTO " + iSql.getName() + " connection [" 
					+ (getCName() == null ? "invalid --> NULL" : getCName())+ "]"
					+ " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
		}		
		try {
			EsqlPrepare pr = (EsqlPrepare) actSqlca.allPrepares.get(name);
			if (pr == null) {
				esqlError(3, ": Missing prepare " + name);
			}
			int varBind = 0;
			String bVarName = "";
			if (!isSelectList) {
				pr.getHstmt().getParameterMetaData();
				Vector nameBind = pr.getNameBind();
				if(nameBind!=null){
					varBind = nameBind.size();
				}
				actSqlda.SQLDFND.set(varBind);
				int varBindLength = varBind;
				for (int idxBind = 1; idxBind <= varBindLength; idxBind++) {
					actSqlda.DVTYP.atNC(idxBind).set(0);
					actSqlda.DH_CUR_VNAMEL.atNC(idxBind).set(0);
					actSqlda.DI_CUR_VNAMEL.atNC(idxBind).set(0);
				}
				for (int idxBind = 1; idxBind <= varBindLength; idxBind++) {
					bVarName = (String) nameBind.get(idxBind - 1);
					actSqlda.DH_CUR_VNAMEL.atNC(idxBind).set(bVarName.length());
					// For example, a 12-character name with DH_MAX_VNAMEL 8 keeps its first 8
					// characters while DH_CUR_VNAMEL still says 12.
					if (bVarName.length() > actSqlda.DH_MAX_VNAMEL.atNC(idxBind)
							.toint()) {
						bVarName = bVarName.substring(0, actSqlda.DH_MAX_VNAMEL.atNC(idxBind).toint());
					}
					((CobolVar) actSqlda.DH_VNAME.atNC(idxBind).getOId()).set(bVarName);

				}
			} else {
				ResultSetMetaData rsMe = pr.getHstmt().getMetaData();
				int colNumber = rsMe.getColumnCount();
				actSqlda.SQLDFND.set(colNumber);				
				
				int i;
				for (i = 1; i <= colNumber; i++) {
					actSqlda.DVLN.atNC(i).set(rsMe.getPrecision(i));
					Object oraType = sqlTypesOra.get(rsMe.getColumnType(i));
					actSqlda.DVTYP.atNC(i).set(oraType != null ? oraType : sqlTypesOra.get(Types.CHAR));
					nameCol = rsMe.getColumnName(i);
					actSqlda.DH_CUR_VNAMEL.atNC(i).set(nameCol.length());
					if (nameCol.length() > actSqlda.DH_MAX_VNAMEL.atNC(i).toint()) {
						nameCol = nameCol.substring(0, actSqlda.DH_MAX_VNAMEL.atNC(i).toint());
					}
					if(((CobolVar) actSqlda.DH_VNAME.atNC(i).getOId())!=null){
						((CobolVar) actSqlda.DH_VNAME.atNC(i).getOId()).set(nameCol);
					}
				}
			}
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			
			if (log != null) {
				log.info("EsqlRuntime: DESCRIBE  name [" + name
						+ "] exception [" + e + "] SQLCODE ["
						+ actSqlca.SQLCODE.toString() + "]");
			}

			return false;
		}
		return true;
	}

	/**
	 * Describes a prepare into a DB2 SQLDA. select "INPUT" (case ignored) describes the
	 * parameters, and any other value describes the result columns. SQLD always receives the
	 * count. A nullable item gets its type code plus one, so 452 becomes 453, and unmapped types
	 * default to 452.
	 */
	public synchronized boolean describeDb2(CobolVar sqlca, String select, String name,
			CobolVar iSql) {
		int cod = 452;
		clearSqlca(sqlca);
		int col = 0;
		int varBind = 0;
		int rtsRet = 0;

		try {
			Connection conn = getCConn();
			if (conn == null) {
				esqlError(3, ": Missing connection");
			}
			EsqlPrepare pr = (EsqlPrepare) actSqlca.allPrepares.get(name);
			if (pr == null) {
				esqlError(3, ": Missing prepare " + name);
			}
			linkSqldaDb2(iSql);
			if (select.equalsIgnoreCase("INPUT")) {
				ParameterMetaData pMD = pr.getHstmt().getParameterMetaData();
				int numPar = pMD.getParameterCount();
				int numOcc = actSqldaDb2.SQLN.toint();
				actSqldaDb2.SQLD.set(numPar);
				// too few SQLVAR entries: only the count is returned
				if (numOcc < numPar) {
					col = 0;
				} else {
					col = numPar;
				}

				for (int idx = 1; idx <= col; idx++) {
					// Only pure IN parameters are described; the entries of OUT and INOUT
					// parameters are left as they were.
					if (pMD.getParameterMode(idx) == ParameterMetaData.parameterModeIn) {
						int typePar = pMD.getParameterType(idx);
						if (sqlTypes.get(Integer.valueOf(typePar)) != null) {
							cod = ((Integer) sqlTypes.get(Integer.valueOf(typePar)))
									.intValue();
						} else {
							cod = 452;
							if (log != null) {
								log.info("EsqlRuntime: DESCRIBE INPUT :SQLDA column "
													+ idx
													+ " sqltype not found "
													+ cod
													+ "default 452 USED");
							}
						}
						if (pMD.isNullable(idx) == ParameterMetaData.parameterNullable) {
							cod++;
						}
						actSqldaDb2.SQLTYPE.atNC(idx).set(cod);
						// For DECIMAL the length packs the scale in the high byte and the precision
						// in the low byte, e.g. precision 7 and scale 2 gives 519; other types take
						// the precision alone.
						if (pMD.getParameterType(idx) == Types.DECIMAL) {
							actSqldaDb2.SQLLEN.atNC(idx).set(pMD.getScale(idx) * 256 + pMD.getPrecision(idx));
						} else {
							actSqldaDb2.SQLLEN.atNC(idx).set(pMD.getPrecision(idx));
						}
					}
				}
				if (log != null) {
					log.info("EsqlRuntime: DESCRIBE INPUT  :SQLDA "	
								+ "connection ["
								+ (getCName() == null ? "invalid --> NULL"
										: getCName()) + actSqlca.strNumTdd
										+ "] name [" + pr.getName() + "]] SQLCODE ["
										+ actSqlca.SQLCODE.toString() + "]");
				}
			} else {
				ResultSetMetaData rsMe = pr.getHstmt().getMetaData();
				int colNumber = rsMe.getColumnCount();
				int numOcc = actSqldaDb2.SQLN.toint();
				actSqldaDb2.SQLD.set(colNumber);
				if (numOcc < colNumber) {
					col = 0;
				} else {
					col = colNumber;
				}
				for (int i = 1; i <= col; i++) {
					int typeCol = rsMe.getColumnType(i);
					if (sqlTypes.get(Integer.valueOf(typeCol)) != null) {
						cod = ((Integer) sqlTypes.get(Integer.valueOf(typeCol)))
								.intValue();
					} else {
						cod = 452;
						if (log != null) {
							log.info("EsqlRuntime: DESCRIBE OUTPUT :SQLDA column "
												+ i
												+ " sqltype not found "
												+ cod
												+ "default 452 USED");
						}
					}
					if (rsMe.isNullable(i) == ResultSetMetaData.columnNullable) {
						cod++;
					}
					actSqldaDb2.SQLTYPE.atNC(i).set(cod);
					if (rsMe.getColumnType(i) == Types.DECIMAL) {
						actSqldaDb2.SQLLEN.atNC(i).set(rsMe.getScale(i) * 256 + rsMe.getPrecision(i));
					} else {
						actSqldaDb2.SQLLEN.atNC(i).set(rsMe.getPrecision(i));
					}
					actSqldaDb2.SQLNAMEC.atNC(i).set(rsMe.getColumnName(i));
					actSqldaDb2.SQLNAMEL.atNC(i).set(rsMe.getColumnName(i).trim().length());
				}
				if (log != null) {
					log.info("EsqlRuntime: DESCRIBE OUTPUT  :SQLDA "
								+ "connection ["
								+ (getCName() == null ? "invalid --> NULL"
										: getCName()) + actSqlca.strNumTdd
								+ "] name [" + pr.getName() + "]] SQLCODE ["
								+ actSqlca.SQLCODE.toString() + "]");
				}
			}
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log != null) {
				log.info("EsqlRuntime: DESCRIBE " + select + " :SQLDA "
							+ "connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] name ["
							+ name + "] exception ["
							+ e + "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}
			return false;
		}
		return true;
	}

	/**
	 * Makes the cursor deliver rowsets of size rows. A failure returns false, and the SQLCA keeps
	 * only the reset done by clearSqlca.
	 */
	public synchronized boolean startRowset(CobolVar sqlca, ObjectVar cursor, int size,
			boolean isUpdatable) {
		EsqlCursor cursorStart = null;
		String nameCursor = null;
		clearSqlca(sqlca);
		try {
			Connection conn = getCConn();
			if (conn == null) {
				esqlError(3, ": Missing connection");
			}
			cursorStart = getCursor(cursor);
			cursorStart.startRowset(size, isUpdatable);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	/**
	 * Sets a named savepoint on the current connection and records it for rollback and release. A
	 * second savepoint with the same name replaces the recorded one.
	 */
	public synchronized boolean savepoint(CobolVar sqlca, String name,
			boolean flagUnique, boolean flagRetain, boolean flagRollback) {
		Savepoint sP = null;
		clearSqlca(sqlca);
		try {
			Connection conn = getCConn();
			if (conn == null) {
				esqlError(3, ": Missing connection");
			}
			sP = conn.setSavepoint(name);
			actSqlca.allSavepoint.put(name, sP);
			if (log != null) {
				log.info("EsqlRuntime: SAVEPOINT "
							+ "connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] savepoint[" + name + "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log != null) {
				log.info("EsqlRuntime: SAVEPOINT "
							+ "connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] savepoint[" + name + "] exception [" + e
							+ "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}

			return false;
		}
		return true;
	}

	/**
	 * Releases the recorded savepoint and forgets its name; a release error leaves the entry
	 * recorded.
	 */
	public synchronized boolean release(CobolVar sqlca, String name) {
		Savepoint sP = null;
		clearSqlca(sqlca);
		try {
			Connection conn = getCConn();
			if (conn == null) {
				esqlError(3, ": Missing connection");
			}
			sP = (Savepoint) actSqlca.allSavepoint.get(name);
			conn.releaseSavepoint(sP);
			actSqlca.allSavepoint.remove(name);
			if (log != null) {
				log.info("EsqlRuntime: RELEASE "
							+ "connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] savepoint[" + name + "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log != null) {
				log.info("EsqlRuntime: RELEASE "
							+ "connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] savepoint[" + name + "] exception [" + e + "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}

			return false;
		}
		return true;
	}

	/**
	 * Sets SQLCODE to codeNull (.esql.value_sqlcode_on_null, default 1405) without passing it
	 * through decodeErr, and blanks SQLERRMC. SQLSTATE is left as it was.
	 */
	public void setCodeNull() {
		actSqlca = getSqlca();
		actSqlca.SQLCODE.set(codeNull);
		actSqlca.SQLERRMC.set(" ");
	}

	/**
	 * Each thread's state lives in its thread-dependent data. It is null until clearSqlca has run
	 * in the thread, and most members assume it has.
	 */
	private EsqlSqlca getSqlca() {
		return (EsqlSqlca)Factory.getCurrent().getTdd().sqlca;		
	}
	
	private String getCName() {
		EsqlSqlca sqlca = getSqlca();
		return sqlca.currName;

	}

	/**
	 * Returns the thread's current connection, or the runtime default while the thread has no
	 * SQLCA. With .jdbc.auto_connect on and no connection, it first connects as DEFAULT with empty
	 * user and password, so the configured credentials and url apply. It then returns whatever
	 * that connect produced, which is null if it failed.
	 */
	public synchronized Connection getCConn() {
		Connection ret = null;
		EsqlSqlca sqlca = getSqlca();
		if (sqlca == null) {
			ret = defConn;
		} else {
			ret = sqlca.currConn;
		}
		// no connection yet: open the default one when automatic connection is enabled
		if (ret == null && automaticConnection == true) {
			if (sqlca != null) {
				// Passing the SQLCA view back makes connect relink and reset that same area.
				connect(sqlca.SQLCA, "", "", "", "DEFAULT");
			} else {
				connect(null, "", "", "", "DEFAULT");
			}
			if (sqlca == null) {
				ret = defConn;
			} else {
				ret = sqlca.currConn;
			}
		}
		return ret;
	}
	
	/**
	 * Returns the result set of the newest cursor with that name, case ignored, or null.
	 */
	public synchronized ResultSet getIResultSet(String cName) {
        ResultSet ret = null;
        EsqlCursor eC = null;
        if (cName == null)
        return ret;
        cName = cName.toUpperCase();
                    
        EsqlSqlca sqlca = getSqlca();
        if (sqlca!=null && sqlca.allCursors!= null) {
            for (int i = sqlca.allCursors.size() - 1; i >= 0; i--) {
                eC = (EsqlCursor) sqlca.allCursors.get(i);
                if (eC.name.equalsIgnoreCase(cName))
                    return eC.getResultSet();
            }
        }
        return ret;
    }

	/**
	 * Translates a code through the configured table: if the table maps "100" to "1403",
	 * decodeErr(100) returns 1403, and unmapped codes pass through unchanged. The thread's SQLCA
	 * must already exist.
	 */
	public int decodeErr(int errNum) {
		int ret = errNum;
		if ((String) getSqlca().errDecode.get("" + errNum) != null) {
			ret = Integer.parseInt((String) getSqlca().errDecode.get("" + errNum));
		}
		return ret;
	}

	/**
	 * A single descriptor view object per runtime is reused for every area. Each call relinks it,
	 * so it always refers to the area passed most recently.
	 */
	private void linkSqlda(CobolVar iSql) {
		if (actSqlda == null) {
			actSqlda = new EsqlSqlda();
		}
		actSqlda.DSC.link(iSql);
	}

	private void linkSqldaDb2(CobolVar iSql) {
		if (actSqldaDb2 == null) {
			actSqldaDb2 = new EsqlSqldaDb2();
		}
		actSqldaDb2.SQLDA.link(iSql);
	}

	/**
	 * Finds the JDBC type whose sqlTypes value equals the DB2 code with its low, nullable bit
	 * cleared. For example, 497 becomes 496 (DB2_INTEGER), which is stored under key 4, the value
	 * of Types.INTEGER. Codes missing from the table are returned unchanged.
	 */
	private static int db2ToJdbcType(int db2Type) {
		// A nullable DB2 code is its base code plus one.
		Integer base = Integer.valueOf(db2Type & ~1);
		Enumeration en = sqlTypes.keys();
		while (en.hasMoreElements()) {
			Object key = en.nextElement();
			if (base.equals(sqlTypes.get(key)))
				return ((Integer) key).intValue();
		}
		return db2Type;
	}

	/**
	 * Resets the SQLCA before returning the connection, which may trigger the automatic connect.
	 */
	public Connection getConn(CobolVar sqlca) {
		clearSqlca(sqlca);
		return getCConn();
	}

	public Connection getConn() {
		return getCConn();
	}

	public void logSqlj(String mex) {
		if (log != null) {
			log.info(mex);
		}
	}
	
	public int getErrorFact() {
		return errorFact;
	}
	
	/**
	 * True when a prepare handler is configured.
	 */
	public boolean isQueryToChange(){
		if (methodPrepareDecoder != null){
			return true;
		}
		return false;
	}
	
	/**
	 * Lets the configured prepare handler rewrite the query variable in place. The handler fields
	 * are set only when isQueryToChange returns true. Handler exceptions are logged, and the query
	 * keeps whatever the handler left in it.
	 */
	public void changeQuery(CobolVar query) {
		
		if (log != null) {
            log.info("EsqlRuntime: before invoke method prepareDecoder "+methodPrepareDecoder.toString()+"query ="+query.toString());            
        }
		
		try{				
			handlerPrepareDecoder.queryDecoder(query);				
		}catch (Exception e) {
			if (log != null) {
          	  log.info("EsqlRuntime: invoking method prepareDecoder"+" of "+classPrepareDecoderName+
          			  " there is the following exception "+e);            
            }
		}
		if (log != null) {
            log.info("EsqlRuntime: after invoke method prepareDecoder "+methodPrepareDecoder.toString()+"query ="+query.toString());            
        }
		
	
	}
		
	
}
