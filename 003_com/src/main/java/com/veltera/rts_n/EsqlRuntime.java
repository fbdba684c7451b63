/*
 * Runs embedded SQL statements for COBOL-style programs over JDBC. It connects and disconnects,
 * declares, opens, fetches and closes cursors, prepares and executes statements, calls procedures,
 * describes statements into SQLDA areas, and handles commits, rollbacks and savepoints. Almost
 * every public statement method first calls clearSqlca, which binds the thread's EsqlSqlca views
 * onto the caller's SQLCA and resets it; it then does the JDBC work and, on SQLException, calls
 * fillSqlca to write SQLSTATE, SQLCODE and the message before returning false. Per-thread state
 * lives in the EsqlSqlca kept in ThreadDependingData, while the connection pool and default
 * connection belong to the runtime that get() keeps per VelteraSystem context.
 */
package com.veltera.rts_n;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;
import com.veltera.rts.Config;
import com.veltera.rts.IsInitial;
import com.veltera.rts.MyDataSource;
import com.veltera.rts.ThreadDependingData;
import com.veltera.rts.UserHandles;
import com.veltera.rts.VelteraSystem;
import com.veltera.types_n.ObjectVar;
import java.sql.CallableStatement;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Many statement methods are synchronized on this instance, so statements issued through one
 * runtime run one at a time.
 */
public class EsqlRuntime {
    /* SQL return codes */
    /** Esql code SQL_SUCCESS (in)*/
    public static final int SQL_SUCCESS         = 0;
	/** Esql code SQL_NO_DATA_FOUND (in)*/
    public static final int SQL_NO_DATA_FOUND   = 100;
	/** Esql code SQL_ERROR (in)*/
    public static final int SQL_ERROR           = -1;
	/** Esql code SQL_INVALID_HANDLE (in)*/
    public static final int SQL_INVALID_HANDLE  = -2;
	/** Esql code SQL_NULL_DATA (in)*/
	public static final int SQL_NULL_DATA = -1;

	//remapping of sqlda sql types for DB2
    public static final int DB2_BLOB     = 404;
    /**
     * These codes match the values sqlTypes assigns below, e.g. java.sql.Types.DECIMAL to 484 and
     * SMALLINT to 500; 452, the DB2_CHAR value, is also the fallback the describe methods use when
     * a JDBC type has no entry.
     */
    public static final int DB2_CLOB     = 408;
    public static final int DB2_DECIMAL  = 484;
    public static final int DB2_CHAR     = 452;
    public static final int DB2_VARCHAR  = 448;
    public static final int DB2_LVARCHAR = 456;
    public static final int DB2_SMALLINT = 500;
    public static final int DB2_INTEGER  = 496;
    public static final int DB2_BIGINT   = 492;
    public static final int DB2_FLOAT    = 480;
    
	/**
	 * Static typed views reused by the DB2 descriptor methods. Most are created on first need over
	 * a few bytes of their own memory and then re-pointed with setAddress at the SQLDATA slot of
	 * the column being written, so one instance serves every column and every call. Being static,
	 * they are common to all runtime instances.
	 */
	private static NumericVar FLOAT;
	private static NumericVar REAL;
	private static NumericVar DECIMAL;
	private static NumericVar SMALLINT;
	private static NumericVar INTEGER;
	private static NumericVar BIGINT;
	private static PicX VARCHAR;
	private static NumericVar VARCHAR_LEN;
	private static PicX VARCHAR_ARR;
	private static PicX RECVAL;
	/**
	 * Two-byte indicator view: openDescr builds a fresh one per parameter, and fetchDescrDb2
	 * builds it when a cursor's column cache is empty and points it at each column's SQLIND
	 * address before writing.
	 */
	private static NumericVar MYIND;
	
	/**
	 * Maps java.sql.Types codes to the DB2 SQLDA type codes that prepareDb2Into and describeDb2
	 * write into SQLTYPE. FLOAT, REAL and DOUBLE all map to 480, a type with no entry is reported
	 * as 452, and describeDb2 adds 1 for nullable columns.
	 */
	static Hashtable sqlTypes = new Hashtable<>();
	
	/**
	 * Maps java.sql.Types codes to the descriptor codes describe writes into DVTYP; several JDBC
	 * types share a code, e.g. INTEGER, BIGINT and SMALLINT all map to 3, and DATE, TIME and
	 * TIMESTAMP to 12.
	 */
	static Hashtable sqlTypesOra;
	
    /**
     * Reverse of sqlTypesOra, used by openDescr to turn DVTYP back into a JDBC type. Where codes
     * were shared only one JDBC type comes back, so 3 always yields INTEGER and 12 yields DATE; a
     * DVTYP code outside these eight makes openDescr fall back to CHAR.
     */
    static Hashtable sqlTypesOraRev;
    /**
     * Layout flag for the DB2 SQLDA. The descriptor methods store the caller's 64-bit flag here
     * before linking, but linkSqldaDb2 reads it only when it first builds its view, so the first
     * such call fixes the layout for this runtime instance.
     */
    static boolean d64;
    
	/**
	 * Reflective handles on the DB2 driver's result-set methods. They are resolved in the static
	 * block only when db2DataRowAsByteThreshold is positive, and fetchDescrDb2 invokes them for
	 * wide character columns.
	 */
	static Method getDBRowDataAsBytes, getDBRowDescriptor;
    static Method exec;
    /**
     * Empty argument lists used to look up and invoke the no-argument driver methods above.
     */
    static Class nullParamClass[] = new Class[0];
    static Object nullParam[] = new Object[0];

    /**
     * Per-thread embedded-SQL state: typed views laid over the caller's SQLCA plus the registries
     * of prepares, cursors, cached selects and savepoints. clearSqlca creates one per thread and
     * keeps it in ThreadDependingData.sqlca_n; getSqlca reads it back, so every lookup below is
     * scoped to the calling thread.
     */
    class EsqlSqlca {
		/**
		 * Reusable host variable for getObject and setParamQ; it is created on first use and
		 * afterwards only re-targeted with setHostVar.
		 */
		EsqlHostVar hv = null;
		/**
		 * Suffix appended to connection-pool keys. It is "_TH" plus numTdd when thread connections
		 * are on and numTdd is above 1, otherwise empty; e.g. "_TH3" turns key "DB1" into
		 * "DB1_TH3".
		 */
		String strNumTdd = ""; 
		/**
		 * Instance number given by clearSqlca when this state is created; connect and
		 * setConnection compare it with 1 to decide whether the thread gets its own key suffix.
		 */
		int numTdd = 0;
		/**
		 * Prepares keyed by their name string or by the ObjectVar passed to prepare;
		 * prepareFactory adds query-keyed entries and free removes ObjectVar-keyed ones.
		 */
		Hashtable allPrepares = new Hashtable();
		/**
		 * Maps an ObjectVar given to declare onto the cursor declared over it, so closeCursor and
		 * free can also drop that cursor from allCursors.
		 */
		Hashtable allCursHndl = new Hashtable();
		/**
		 * Statements cached by prepareQuery under "<connection name>--<query key>"; disconnect
		 * drops the entries whose prefix names the closed connection.
		 */
		Hashtable allSelect = new Hashtable();
		/**
		 * Savepoints set by savepoint, keyed by name and read by rollback and release.
		 */
		Hashtable allSavepoint = new Hashtable();
		/**
		 * Code-translation table from Config.getSqlCodes, copied in by clearSqlca and read by
		 * decodeErr.
		 */
		Hashtable errDecode;
		Connection currConn;
		String currName;
		/**
		 * Plain statement created on first use by rsUpdateColDb2Reg on the current connection and
		 * kept for later calls.
		 */
		Statement regDb2;
		/**
		 * Declared cursors in declaration order; the lookups walk it from the end.
		 */
		Vector allCursors = new Vector();
		Vector allDb2HostVar = new Vector();
		/**
		 * Layout label shown in the connect log: "IBM", "PROCOB" or "velteRa", as chosen by the
		 * constructor.
		 */
		String sqlcaType = "noType";
		/**
		 * 320 is the default length, matching the velteRa layout below.
		 */
		int sqlcaLen = 320;
		/**
		 * Group view of the whole SQLCA. The constructor builds it without memory of its own, and
		 * clearSqlca or fillSqlca links it to the caller's SQLCA before each use; the child views
		 * below are declared inside it.
		 */
		PicX SQLCA;
		PicX SQLCAID;
		NumericVar SQLCABC;
		NumericVar SQLCODE;
		PicX SQLERRM;
		NumericVar SQLERRML;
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
        com.veltera.types.PicX SQLEXTP;

		/**
		 * Picks the layout from the caller's SQLCA length. 136 bytes with Factory.sqlcaDb2 set
		 * gives "IBM", 136 bytes otherwise gives "PROCOB", 320 bytes gives "velteRa", and any
		 * other length throws. The two 136-byte layouts place every field at the same offset with
		 * the same type; only the label differs. The 320-byte layout uses native binary fields, a
		 * 256-byte message area and a packed SQLEXT, and leaves SQLWARN8 to SQLWARNA null.
		 */
		public EsqlSqlca(CobolVar SQLCA)
		{
			sqlcaLen = SQLCA.getMaxLength();
			if (sqlcaLen == 136 && Factory.sqlcaDb2)
			{
				sqlcaType = "IBM";
				this.SQLCA = Factory.getVarAlphanum((Memory)null, 0, 136, false, 
													 null, null, null, "SQLCA", false, false);
				this.SQLCAID = Factory.getVarAlphanum(this.SQLCA, 0, 8, false, 
													 null, null, null, "SQLCAID", false, false);
				this.SQLCABC = Factory.getVarBinary(this.SQLCA, 8, 4, false, 
													 null, null, null, "SQLCABC", 
													 false, 9, 0, true, false, false, false);
				// SQLCODE sits at bytes 12..15 as a 4-byte binary field; every status the runtime
				// reports lands here.
				this.SQLCODE = Factory.getVarBinary(this.SQLCA, 12, 4, false, 
													 null, null, null, "SQLCODE", 
													 false, 9, 0, true, false, false, false);
				
				// Child offsets count from the start of SQLCA, not from their parent. SQLERRM
				// spans 16..87, so SQLERRML at 16 (2 bytes) and SQLERRMC at 18 (70 bytes) fill it
				// exactly: 2 + 70 = 72.
				this.SQLERRM = Factory.getVarAlphanum(this.SQLCA, 16, 72, false, 
												null, null, null, "SQLERRM", false, false);
				this.SQLERRML = Factory.getVarBinary(this.SQLERRM, 16, 2, false, 
													  null, null, null, "SQLERRML", 
													  false, 4, 0, true, false, false, false);
				this.SQLERRMC = Factory.getVarAlphanum(this.SQLERRM, 18, 70, false, 
													null, null, null, "SQLERRMC", false, false);
				this.SQLERRP = Factory.getVarAlphanum(this.SQLCA, 88, 8, false, 
												null, null, null, "SQLERRP", false, false);
				// Six 4-byte occurrences starting at 96 and ending at 96 + 6 × 4 = 120, where
				// SQLWARN begins. SQLERRD(3) receives the row counts from execute, fetch and the
				// rowset methods.
				this.SQLERRD = Factory.getVarBinary(this.SQLCA, 96, 4, false, 
								 null, 
								 new int[]{4}, 
								 new int[]{6}, 
								 "SQLERRD", false, 
								 9, 0, true, false, false, false);
				// SQLWARN covers 120..130 with eleven one-byte flags, SQLWARN0 to SQLWARNA, and
				// SQLSTATE then takes 131..135, so the layout ends exactly at 136.
				this.SQLWARN = Factory.getVarAlphanum(this.SQLCA, 120, 11, false, 
												null, null, null, "SQLWARN", 
												false, false);
				this.SQLWARN0 = Factory.getVarAlphanum(this.SQLWARN, 120, 1, false, 
													 null, null, null, "SQLWARN0", 
													 false, false);
				this.SQLWARN1 = Factory.getVarAlphanum(this.SQLWARN, 121, 1, false, 
													 null, null, null, "SQLWARN1", 
													 false, false);
				this.SQLWARN2 = Factory.getVarAlphanum(this.SQLWARN, 122, 1, false, 
													 null, null, null, "SQLWARN2", 
													 false, false);
				this.SQLWARN3 = Factory.getVarAlphanum(this.SQLWARN, 123, 1, false, 
													 null, null, null, "SQLWARN3", 
													 false, false);
				this.SQLWARN4 = Factory.getVarAlphanum(this.SQLWARN, 124, 1, false, 
													 null, null, null, "SQLWARN4", 
													 false, false);
				this.SQLWARN5 = Factory.getVarAlphanum(this.SQLWARN, 125, 1, false, 
													 null, null, null, "SQLWARN5", 
													 false, false);
				this.SQLWARN6 = Factory.getVarAlphanum(this.SQLWARN, 126, 1, false, 
													 null, null, null, "SQLWARN6", 
													 false, false);
				this.SQLWARN7 = Factory.getVarAlphanum(this.SQLWARN, 127, 1, false, 
													 null, null, null, "SQLWARN7", 
													 false, false);
				this.SQLWARN8 = Factory.getVarAlphanum(this.SQLWARN, 128, 1, false, 
						 null, null, null, "SQLWARN8", 
						 false, false);
				this.SQLWARN9 = Factory.getVarAlphanum(this.SQLWARN, 129, 1, false, 
						 null, null, null, "SQLWARN9", 
						 false, false);
				this.SQLWARNA = Factory.getVarAlphanum(this.SQLWARN, 130, 1, false, 
						 null, null, null, "SQLWARNA", 
						 false, false);
				this.SQLSTATE = Factory.getVarAlphanum(this.SQLCA, 131, 5, false, 
													null, null, null, "SQLSTATE", 
													false, false);
			}
			else if (sqlcaLen == 136)
			{ //SQLCA in 136 byte
				// Same offsets and types as the "IBM" branch; chosen for any 136-byte SQLCA when
				// Factory.sqlcaDb2 is off.
				sqlcaType = "PROCOB";
				this.SQLCA = Factory.getVarAlphanum((Memory)null, 0, 136, false, 
						 null, null, null, "SQLCA", false, false);
				this.SQLCAID = Factory.getVarAlphanum(this.SQLCA, 0, 8, false, 
						null, null, null, "SQLCAID", false, false);
				this.SQLCABC = Factory.getVarBinary(this.SQLCA, 8, 4, false, 
						null, null, null, "SQLCABC", 
						false, 9, 0, true, false, false, false);
				this.SQLCODE = Factory.getVarBinary(this.SQLCA, 12, 4, false, 
						   null, null, null, "SQLCODE", 
						   false, 9, 0, true, false, false, false);
				this.SQLERRM = Factory.getVarAlphanum(this.SQLCA, 16, 72, false, 
				               null, null, null, "SQLERRM", false, false);
				this.SQLERRML = Factory.getVarBinary(this.SQLERRM, 16, 2, false, 
						  null, null, null, "SQLERRML", 
						  false, 4, 0, true, false, false, false);
				this.SQLERRMC = Factory.getVarAlphanum(this.SQLERRM, 18, 70, false, 
						null, null, null, "SQLERRMC", false, false);
				this.SQLERRP = Factory.getVarAlphanum(this.SQLCA, 88, 8, false, 
				               null, null, null, "SQLERRP", false, false);
				this.SQLERRD = Factory.getVarBinary(this.SQLCA, 96, 4, false, 
						 null, 
						 new int[]{4}, 
						 new int[]{6}, 
						 "SQLERRD", false, 
						 9, 0, true, false, false, false);
				this.SQLWARN = Factory.getVarAlphanum(this.SQLCA, 120, 11, false, 
						 null, null, null, "SQLWARN", 
						 false, false);
				this.SQLWARN0 = Factory.getVarAlphanum(this.SQLWARN, 120, 1, false, 
						null, null, null, "SQLWARN0", 
						false, false);
				this.SQLWARN1 = Factory.getVarAlphanum(this.SQLWARN, 121, 1, false, 
						null, null, null, "SQLWARN1", 
						false, false);
				this.SQLWARN2 = Factory.getVarAlphanum(this.SQLWARN, 122, 1, false, 
						null, null, null, "SQLWARN2", 
						false, false);
				this.SQLWARN3 = Factory.getVarAlphanum(this.SQLWARN, 123, 1, false, 
						null, null, null, "SQLWARN3", 
						false, false);
				this.SQLWARN4 = Factory.getVarAlphanum(this.SQLWARN, 124, 1, false, 
						null, null, null, "SQLWARN4", 
						false, false);
				this.SQLWARN5 = Factory.getVarAlphanum(this.SQLWARN, 125, 1, false, 
						null, null, null, "SQLWARN5", 
						false, false);
				this.SQLWARN6 = Factory.getVarAlphanum(this.SQLWARN, 126, 1, false, 
						null, null, null, "SQLWARN6", 
						false, false);
				this.SQLWARN7 = Factory.getVarAlphanum(this.SQLWARN, 127, 1, false, 
						null, null, null, "SQLWARN7", 
						false, false);
				this.SQLWARN8 = Factory.getVarAlphanum(this.SQLWARN, 128, 1, false, 
						null, null, null, "SQLWARN8",false, false);
				this.SQLWARN9 = Factory.getVarAlphanum(this.SQLWARN, 129, 1, false, 
						null, null, null, "SQLWARN9",false, false);
				this.SQLWARNA = Factory.getVarAlphanum(this.SQLWARN, 130, 1, false, 
						null, null, null, "SQLWARNA",false, false);
				this.SQLSTATE = Factory.getVarAlphanum(this.SQLCA, 131, 5, false, 
				              null, null, null, "SQLSTATE", 
				              false, false);
			}
			else if (sqlcaLen == 320)
			{
				sqlcaType = "velteRa";
				// In this 320-byte layout SQLERRM grows to 256 bytes (16..271: a 2-byte length
				// plus 254 bytes of text). SQLERRP moves to 272, SQLERRD to 280..303, SQLWARN
				// shrinks to eight flags at 304..311, and SQLSTATE takes 312..316.
				this.SQLCA = Factory.getVarAlphanum((Memory)null, 0, 320, false, 
												null, null, null, "SQLCA", false, false);
				this.SQLCAID = Factory.getVarAlphanum(this.SQLCA, 0, 8, false, 
												null, null, null, "SQLCAID", false, false);
				this.SQLCABC = Factory.getVarNativeBinary(this.SQLCA, 8, 4, false, 
													null, null, null, "SQLCABC", 
													false, 9, 0, true, false, false, false);
				this.SQLCODE = Factory.getVarNativeBinary(this.SQLCA, 12, 4, false, 
													null, null, null, "SQLCODE",
													false, 9, 0, true, false, false, false);
				this.SQLERRM = Factory.getVarAlphanum(this.SQLCA, 16, 256, false, 
											  null, null, null, "SQLERRM", false, false);
				this.SQLERRML = Factory.getVarNativeBinary(this.SQLERRM, 16, 2, false, 
												   null, null, null, "SQLERRML", 
												   false, 4, 0, true, false, false, false);
				this.SQLERRMC = Factory.getVarAlphanum(this.SQLERRM, 18, 254, false, 
												   null, null, null, "SQLERRMC", false, false);
				this.SQLERRP = Factory.getVarAlphanum(this.SQLCA, 272, 8, false, 
											  null, null, null, "SQLERRP", false, false);
				this.SQLERRD = Factory.getVarNativeBinary(this.SQLCA, 280, 4, false, 
												  null, 
												  new int[]{4}, 
												  new int[]{6}, 
												  "SQLERRD", false, 
												  9, 0, true, false, false, false);
				this.SQLWARN = Factory.getVarAlphanum(this.SQLCA, 304, 8, false, 
											 null, null, null, "SQLWARN", 
											 false, false);
				this.SQLWARN0 = Factory.getVarAlphanum(this.SQLWARN, 304, 1, false, 
												null, null, null, "SQLWARN0", 
												false, false);
				this.SQLWARN1 = Factory.getVarAlphanum(this.SQLWARN, 305, 1, false, 
												null, null, null, "SQLWARN1", 
												false, false);
				this.SQLWARN2 = Factory.getVarAlphanum(this.SQLWARN, 306, 1, false, 
												null, null, null, "SQLWARN2", 
												false, false);
				this.SQLWARN3 = Factory.getVarAlphanum(this.SQLWARN, 307, 1, false, 
												null, null, null, "SQLWARN3", 
												false, false);
				this.SQLWARN4 = Factory.getVarAlphanum(this.SQLWARN, 308, 1, false, 
												null, null, null, "SQLWARN4", 
												false, false);
				this.SQLWARN5 = Factory.getVarAlphanum(this.SQLWARN, 309, 1, false, 
												null, null, null, "SQLWARN5", 
												false, false);
				this.SQLWARN6 = Factory.getVarAlphanum(this.SQLWARN, 310, 1, false, 
												null, null, null, "SQLWARN6", 
												false, false);
				this.SQLWARN7 = Factory.getVarAlphanum(this.SQLWARN, 311, 1, false, 
												null, null, null, "SQLWARN7", 
												false, false);
				this.SQLSTATE = Factory.getVarAlphanum(this.SQLCA, 312, 5, false, 
											   null, null, null, "SQLSTATE", 
											   false, false);
				// SQLEXT is a 3-byte packed field occupying the last three bytes of the area: 317
				// + 3 = 320.
				this.SQLEXT = Factory.getVarPackedAcu(this.SQLCA, 317, 3, false,
						null, null, null,
						"SQLEXT",
						false, 5, 0,
						true, false, false);
			}
			else
			{
				// A 200-byte SQLCA, for example, stops here; clearSqlca, which builds this object,
				// lets the exception propagate.
				throw new VelteraRuntimeException(3, "Invalid SQLCA length " + sqlcaLen);
			}
		}
    }
    
    
    /**
     * View of an Oracle-style descriptor: a header with SQLDNUM and SQLDFND, then up to 1000
     * entries of 44 bytes. Each entry holds a value address (DV), a length (DVLN), a type (DVTYP),
     * an indicator address (DI) and name-buffer details. linkSqlda builds the fields once and
     * relinks them to each caller's descriptor.
     */
    class EsqlSqlda {
    	EsqlHostVar hv = null;
    	String cursorName = "";
    	/**
    	 * Descriptor variables recorded by openDescr, keyed by cursor name; a second open of the
    	 * same cursor replaces the entry.
    	 */
    	Hashtable allOpenDescr = new Hashtable();
    	Vector names = new Vector();
    	Vector values = new Vector();
    	NumericVar ind = Factory.getNumLiteral(1000L, 3, 0, false);
    	boolean isSelect = false;
    	/**
    	 * 80-byte scratch view that describe and fetchDescr re-point with setAddress at addresses
    	 * read from DV, DI or DH_VNAME, so values and names are written straight into the caller's
    	 * memory.
    	 */
    	PicX pointedVar = Factory.getVarAlphanum(Factory.getNotOptmzdMem(80), 0, 80, false, null, null, null, "pointedVar", false, false);
    	Memory DSC$0;
    	PicX DSC;
    	NumericVar SQLDNUM;
    	NumericVar SQLDFND;
    	PicX DVAR;
    	NumericVar DV;
    	NumericVar DFMT;
    	NumericVar DVLN;
    	NumericVar DFMTL;
        NumericVar DVTYP;
        NumericVar DI;
        NumericVar DH_VNAME;
        NumericVar DH_MAX_VNAMEL;
        NumericVar DH_CUR_VNAMEL;
        NumericVar DI_VNAME;
        NumericVar DI_MAX_VNAMEL;
        NumericVar DI_CUR_VNAMEL;
        NumericVar DFCLP;
        NumericVar DFCRCP;
    	
    }

/**
 * View of a DB2 SQLDA. The header holds SQLDAID, SQLDABC, SQLN (entries the caller allotted) and
 * SQLD (entries used), followed by up to 750 SQLVAR entries with type, length, data and indicator
 * addresses and a name. linkSqldaDb2 builds it with 44-byte or 52-byte entries.
 */
class EsqlSqldaDb2 {
	EsqlHostVar hv = null;
	String cursorName = "";
	Vector indicators = new Vector();
	Vector values = new Vector();
	NumericVar ind = Factory.getNumLiteral(750L, 3, 0, false);
	boolean isSelect = false;
	PicX SQLDA;
	PicX SQLDAID;
	NumericVar SQLDABC;
	NumericVar SQLN;
	NumericVar SQLD;
	PicX SQLVAR;
	NumericVar SQLTYPE;
	NumericVar SQLLEN;
	NumericVar SQLDATA;
	NumericVar SQLIND;
	PicX SQLNAME;
	NumericVar SQLNAMEL;
	PicX SQLNAMEC;
}

/** Current row */
Object[] rowObj = null;
/**
 * Raw row from the last reflective getDBRowDataAsBytes call: rowObj[0] is copied to rowData and
 * rowObj[1] to rowOffs, which fetchDescrDb2 indexes with the zero-based column number.
 */
byte[] rowData = null;
int[] rowOffs = null;
int[] rowInfo = null;

/** Constant zero */
static final NumericLiteralAll ZERO = Factory.getAllNumLiteral(0L, 1, 0, false);
    /* Esql codes */
    /** Esql code ESQL_SUCCESS (in)*/
	public static final int ESQL_SUCCESS = 0;
	/** Esql code ESQL_DUPLICATE_PREPARE (in)*/
	public static final int ESQL_DUPLICATE_PREPARE = 1;
	/** Esql code ESQL_ALREADY_CONNECTED (in)*/
	public static final int ESQL_ALREADY_CONNECTED = 2;
	/** Esql code ESQL_INVALID_SEQUENCE (in)*/
	public static final int ESQL_INVALID_SEQUENCE = 3;
	/** Esql code ESQL_INVALID_PARAMETER (in)*/
	public static final int ESQL_INVALID_PARAMETER = 4;
	/** Esql code ESQL_CURSOR_NOT_DECLARED (in)*/
	public static final int ESQL_CURSOR_NOT_DECLARED = 5;
	/** Esql code ESQL_INVALID_HANDLE (in)*/
	public static final int ESQL_INVALID_HANDLE = 6;
	/** Esql code ESQL_NOT_SUPPORTED (in)*/
	public static final int ESQL_NOT_SUPPORTED = 7;
	/** Esql code ESQL_INVALID_DRIVER (in)*/
	public static final int ESQL_INVALID_DRIVER = 8;
	/** Esql code ESQL_INVALID_DATASOURCE (in)*/
	public static final int ESQL_INVALID_DATASOURCE = 9;
	/** Esql code ESQL_INTERNAL_ERROR (in)*/
	public static final int ESQL_INTERNAL_ERROR = 10;
	/** Esql code ESQL_CONN_EXCEPTION (in)*/
	public static final int ESQL_CONN_EXCEPTION = 11;
	/** Esql code ESQL_CONN_UNABLE (in)*/
	public static final int ESQL_CONN_UNABLE = 12;
	/** Esql code ESQL_CONN_NAME_IN_USE (in)*/
	public static final int ESQL_CONN_NAME_IN_USE = 13;
	/** Esql code ESQL_CONN_NOT_FOUND (in)*/
	public static final int ESQL_CONN_NOT_FOUND = 14;
	/** Esql code ESQL_CONN_REJECTED (in)*/
	public static final int ESQL_CONN_REJECTED = 15;
	/** Esql code ESQL_CONN_FAILURE (in)*/
	public static final int ESQL_CONN_FAILURE = 16;
	/** Esql code ESQL_CONN_TRANS_UNKNOWN (in)*/
	public static final int ESQL_CONN_TRANS_UNKNOWN = 17;
	/** Esql code ESQL_DATA_TRUNCATION (in)*/
	public static final int ESQL_DATA_TRUNCATION = 18;
	/** Esql code ESQL_JDBC (in)*/
	public static final int ESQL_JDBC = 19;
	/**
	 * All error types
	 */
	public static final String allErrors[][] = {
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
	 * Cursors increments
     */
	public static final int CURS_INCR = 10;
	/**
	 * Cursor forward only
     */
	public static final int CURS_FORWARD_ONLY = 1;
	/**
	 * Cursor scrollable insensitive
     */
	public static final int CURS_SCROLL_INSENSITIVE = 2;
	/**
	 * Cursor scrollable sensitive
     */
	public static final int CURS_SCROLL_SENSITIVE = 3;
	/**
	 * Cursors default hold flag
     */
	public static final int DEFAULT_HOLD = 0;
	/**
	 * no trunc during moves to a non Esql variable
     */
	public static final int NO_TRUNC = 1;
	/**
	 * Open SQL enhanced PicX truncation. Extra blanks are skipped
     */
	public static final int OPENSQL_TRUNC = 2;
	/**
	 * PROCOBOL truncation. Extra blanks are included, except for moves to a justified variable
     */
	public static final int PROCOBOL_TRUNC = 3;
    // Esql exec hooks, VelteraCall instances
    private VelteraCall executeHook;

    /** Default connection */
	private Connection defConn;
	/** Default name */
	private String defName;
    /** Table of declared and active connections */
    private Hashtable connectionPool = new Hashtable<>();
    /** Table of procedure types */
    private Hashtable procedureTypes = new Hashtable<>();
    /** Names of procedure types */
    private Hashtable procedureTypeNames = new Hashtable<>();
    /** Table of SQL descriptor areas */
    private Hashtable sqldaTable = new Hashtable<>();
    
   /** Temporary sqlca */
   private static EsqlSqlca curSqlca;
    /** Generic sqlca */
   private EsqlSqlca actSqlca;
   /**
    * Oracle-style descriptor view, built once by linkSqlda and relinked to whichever descriptor
    * the current call passes.
    */
   private EsqlSqlda actSqlda;
  /** DB2 sqlda */
  private EsqlSqldaDb2 actSqldaDb2 = null;
   
    /** Current number of tuples */
	private int numTdd = 0;
    /** Cursor type */
	private final int cursorType;

    // Protocol log
    private Logger log = LoggerFactory.get(LoggerFactory.TR_ESQL);
    
    /**
     * Developer trace log written around statement and result-set close; clearSqlca refreshes both
     * loggers on every statement.
     */
    private Logger logDP = LoggerFactory.get(LoggerFactory.TR_DEVELOPERS);

	/** Concurrency mode */
	private static final int concurrency;
	/** Default I/O mode */
	private static final String modeIODef;
    /** Whether warnings are reported */
	private static final boolean warnings;
	/** If a real connection must be done in case of an exec sql */
	private static final boolean automaticConnection;
	/** Db2 max size for a row. For higher size use on-demand byte transfer */
	public static int db2DataRowAsByteThreshold;
    /** PIC X variable handling */
	public static final int picXHandling;
    /** Null code handling */
	public static final int codeNull;
    /** What to do if NO DATA is found */
	public static final int noData;
    /** What to do if TOO MANY ROWS are returned */
	public static final int tooManyRows;

    /** Type indicator trunk */
	private static final int typeIndTrunk;
    
	/**
	 * +1 normally and -1 when .esql.error.negative is true; fillSqlca multiplies driver error
	 * codes by it.
	 */
	private static final int errorFact;
	
    /**
     * Optional handler that may rewrite SQLCODE, SQLSTATE and SQLERRMC after fillSqlca. The
     * reflective Method is only tested for null and printed in logs; the call itself goes through
     * handlerSqlcaDecoder.
     */
    private static final String classSqlcaDecoderName;
    private static Class classSqlcaDecoder;
    private static Method methodSqlcaDecoder;
    private static EsqlSqlcaHandler handlerSqlcaDecoder;
    /**
     * Optional handler that may rewrite a query text; isQueryToChange tests methodPrepareDecoder,
     * and changeQuery calls handlerPrepareDecoder.
     */
    private static final String classPrepareDecoderName;
    private static Class classPrepareDecoder;
    private static Method methodPrepareDecoder;
    private static EsqlPrepareHandler handlerPrepareDecoder;
    /**
     * Warning built from allErrors[18]: SQLSTATE "01004" with vendor code 1004. fillSqlca(int)
     * reports it for result 1 when the cursor supplied no warning of its own, and its fifth
     * SQLSTATE character '4' also sets SQLWARN1.
     */
    private static final SQLWarning dataTruncation = new SQLWarning(allErrors[18][1], allErrors[18][0], 1004);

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
		// REAL and DOUBLE have no entry in this table, so describe writes the CHAR code 1 for such
		// columns.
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

		// Keyed by the distinct codes only; its eight keys are all the values sqlTypesOra can
		// produce.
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
		// Registers the class with VelteraSystem as soon as it is initialised.
		VelteraSystem.setLoaded(EsqlRuntime.class);
	}

	static {
		// Result-set concurrency used by getStatement, defaulting to ResultSet.CONCUR_READ_ONLY;
		// forUpdate statements override it with CONCUR_UPDATABLE.
		concurrency = Config.getIntProperty(".jdbc.cursor.concurrency",
				ResultSet.CONCUR_READ_ONLY);
		errorFact = Config.getBooleanProperty(".esql.error.negative", false) ? -1 : +1;
		// When false, driver warnings never reach SQLCODE: fillSqlca writes decodeErr(0) for them,
		// and cursor warnings are not read at all.
		warnings = Config.getBooleanProperty(".esql.warnings", false);
		// Mode used by procedure for parameters marked "D"; the default is "INOUT".
		modeIODef = Config.getProperty3(".esql.default_param_type", "INOUT");
		// Passed to EsqlHostVar.toVar when reading callable-statement outputs: 2 when
		// .esql.indicator_trunc_on_call is true (the default), else 3.
		typeIndTrunk = Config.getBooleanProperty(".esql.indicator_trunc_on_call", true) ? 2 : 3;
		// When true, getCConn opens a "DEFAULT" connection the first time a statement finds none.
		automaticConnection = Config.getBooleanProperty(".jdbc.auto_connect", false);
		
		// The threshold applies only when the configured URL starts with "jdbc:db2:". For any
		// other URL it is forced to 0, which keeps fetchDescrDb2 on the normal getString path and
		// skips the reflective lookup below.
		final String drv = Config.getProperty3(".jdbc.url","");
        if (drv.startsWith("jdbc:db2:")) {
            db2DataRowAsByteThreshold = Config.getIntProperty(".esql.db2.row_data_as_bytes_threshold", 0);
        } else {
            db2DataRowAsByteThreshold = 0;
        }
        
		
		picXHandling = Config.getIntProperty(".esql.picx_handling", 0);
		// SQLCODE written by setCodeNull when a NULL reaches a host variable without an indicator;
		// the default is 1405.
		codeNull = Config.getIntProperty(".esql.value_sqlcode_on_null", 1405); 
		// 0 keeps the decoded 100 on end of data. Any other value replaces SQLCODE, with SQLSTATE
		// "02000", after execute, fetchInto, fetchDescr and fetchDescrDb2.
		noData = Config.getIntProperty(".esql.value_sqlcode_on_no_data", 0); 
		// 0 disables the check. Otherwise execute fetches a second row and writes this SQLCODE
		// with SQLSTATE "21000" when one exists; fillSqlca(int) also accepts this value as a fetch
		// result.
		tooManyRows = Config.getIntProperty(".esql.value_too_many_rows", 0); 

		// An empty name disables the handler. A configured class must exist, have a public
		// sqlcaDecoder(SQLException, CobolVar, CobolVar, CobolVar) and be an EsqlSqlcaHandler;
		// otherwise static initialisation throws VelteraRuntimeException and the class cannot be
		// loaded.
		classSqlcaDecoderName=Config.getProperty3(".esql.sqlca_handler", "");
		if(classSqlcaDecoderName.length() > 0) {
			try {
				classSqlcaDecoder = Class.forName(classSqlcaDecoderName);
				methodSqlcaDecoder = classSqlcaDecoder.getMethod("sqlcaDecoder", new Class[] { SQLException.class, CobolVar.class, CobolVar.class, CobolVar.class });
				handlerSqlcaDecoder = (EsqlSqlcaHandler)Class.forName(classSqlcaDecoderName).newInstance();
			} catch(Exception e) {
				throw new VelteraRuntimeException(e);
			}
		} else {
			classSqlcaDecoder = null;
			methodSqlcaDecoder = null;
			handlerSqlcaDecoder = null;
		}
		// Same pattern for the query handler, which needs a public queryDecoder(CobolVar); the
		// stack trace is printed before the exception is rethrown.
		classPrepareDecoderName=Config.getProperty3(".esql.prepare_handler", "");
		if(classPrepareDecoderName.length() > 0) {
			try {
				classPrepareDecoder = Class.forName(classPrepareDecoderName);
				handlerPrepareDecoder = (EsqlPrepareHandler)Class.forName(classPrepareDecoderName).newInstance();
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
		// Looks up the driver's result-set class by name, so the DB2 driver must be on the
		// classpath whenever the threshold is positive; a failed lookup aborts class
		// initialisation.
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

	/**
	 * The cursor type comes from .jdbc.cursor.type. 2 gives TYPE_SCROLL_INSENSITIVE, 3 gives
	 * TYPE_SCROLL_SENSITIVE, and anything else (including the default 1) gives TYPE_FORWARD_ONLY,
	 * matching the CURS_* constants.
	 */
	public EsqlRuntime() {
		int ct = Config.getIntProperty(".jdbc.cursor.type",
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
		// The optional execute hook must be a VelteraCall with a no-argument constructor. A
		// failure to load it is only logged as a warning and leaves executeHook null, so
		// hasExecuteHook reports false.
		String s = Config.getProperty3(".esql.execute.hook",(String)null);
		if (s != null) {
			try {
				Class<?> c= Class.forName(s);
				executeHook = (VelteraCall) c.newInstance();
				if (log != null) {
					log.info("Execute Hook enabled: "+s);
				}
			} catch (Exception e) {
				if (log != null) {
					log.warning("Execute Hook disabled ("+e+")");
				}
			}	
		}
	}
	boolean hasExecuteHook() {
		return executeHook != null;
	}
	/**
	 * Passes the hook an argument array of query text, statement and then the host variables'
	 * values ordered by column. The null placeholder at index 0 of params is removed first, and
	 * sorting a copy leaves the caller's vector untouched. For example, [null, hv(col 2), hv(col
	 * 1)] becomes [query, ps, var of col 1, var of col 2].
	 */
	protected void callExecuteHook(String query, Statement ps, Vector<EsqlHostVar> params) {
		Vector <EsqlHostVar> tmp=new Vector<EsqlHostVar>(params);
		if (tmp.size() >0 && tmp.elementAt(0) == null) {
			tmp.removeElementAt(0);
			
		}
		if (tmp.size() >1) {
			Collections.sort(tmp, new Comparator() {
				public int compare(Object o1, Object o2) {
					EsqlHostVar p1=(EsqlHostVar) o1;
					EsqlHostVar p2=(EsqlHostVar) o2;
					return p1.getCol()-p2.getCol(); 
				}
			});
		}
		Object [] param=new Object[2+tmp.size()];
		int i=0;
		 param[i++]=query;
		 param[i++]=ps;
		for (Object o:tmp) {
			param[i++]=((EsqlHostVar)o).getVar();
		}
		
		Object call=executeHook;
		try {
		// A hook class that implements IsInitial gets a fresh instance for each call; other hooks
		// reuse the instance built in the constructor.
		if (executeHook instanceof IsInitial) {
			call=call.getClass().newInstance();
		}
		((VelteraCall)call).call(param);
		} catch (Exception e) {
			// Failures inside the hook are logged and swallowed, so the statement still executes.
			if (log != null) {
			log.warning("Entering hook failed: "+e);
			}
		}
	}

	/**
	 * One runtime per VelteraSystem context, created on first use.
	 */
	/**
	 * Writes an executed statement to the protocol log: its text, its parameters, how long it took
	 * and the error it raised.
	 */
	public void statementTracer(long start, long durationNanos, String statement, Vector params, SQLException exc) {
		// The duration is printed in microseconds as durationNanos / 1000; e.g. 2,500,000 ns
		// prints "(2500 us)". The parameter list is appended only when non-empty, and the
		// exception only when present.
		if (log != null) {
			log.info(statement + (params != null && !params.isEmpty() ? " " + params : "")
					+ " (" + (durationNanos / 1000) + " us)" + (exc != null ? " " + exc : ""));
		}
	}

	/**
	 * Returns the runtime kept for the current VelteraSystem context, creating and registering one
	 * on first use, so later calls in that context share its connection pool.
	 */
	public static EsqlRuntime get() {
		EsqlRuntime er = (EsqlRuntime) VelteraSystem
				.get(EsqlRuntime.class);
		if (er == null)
			VelteraSystem.set(EsqlRuntime.class, er = new EsqlRuntime());
		return er;
	}

	/**
	 * Tears down the runtime of thread t. For every pooled connection it commits or rolls back
	 * when .jdbc.on_stop_run says "commit" or "rollback" (in any case), then closes the
	 * connection. Each SQLException is swallowed so the remaining connections are still handled;
	 * the pool table itself is not cleared here.
	 */
	public static void stopRun(Thread t) {
		EsqlRuntime er = (EsqlRuntime) VelteraSystem.getIfExists(EsqlRuntime.class, t);
		if (er == null || er.connectionPool == null)
			return;

		Logger log = er.log;
		String onStop = Config.getProperty3(".jdbc.on_stop_run", (String) null);

		Enumeration en = er.connectionPool.elements();
		while (en.hasMoreElements()) {
			Connection conn = (Connection) en.nextElement();
			if (onStop != null) {
				if (onStop.equalsIgnoreCase("commit")) {
					try {
						conn.commit();
						if (log != null){
							// The log line takes its suffix from the SQLCA of the thread running
							// stopRun, which may differ from t.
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
			// The close runs for every connection whatever the stop action was.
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

	/**
	 * Text starting with '{' after trimming is prepared as a CallableStatement, anything else as a
	 * PreparedStatement. A holdability of 0 means none was requested, so only type and concurrency
	 * are passed; 1 and 2 are handed on and equal ResultSet.HOLD_CURSORS_OVER_COMMIT and
	 * CLOSE_CURSORS_AT_COMMIT. A forward-only call without holdability uses plain
	 * prepareCall(sql).
	 */
	public static PreparedStatement getStatement(Connection conn, 
			String sql, 
			int type,
			int holdability,
			boolean forUpdate) throws SQLException {

		PreparedStatement ret;
		if(sql.trim().length() > 0 && sql.trim().charAt(0) == '{'){
			// if the SQL text begins with a '{' it is a stored procedure call
			if (holdability != 0) {
				ret = conn.prepareCall(sql,
						type, 
						concurrency,
						holdability);
			} else {			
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

	/**
	 * Returns whatever VelteraSystem.get holds for this class, possibly null; unlike get() it
	 * creates nothing.
	 */
	public static Object remove() {
		return VelteraSystem.get(EsqlRuntime.class);
	}

	/**
	 * Case-insensitive prefix test after trimming: "  update t set ..." is true, while "SELECT
	 * ..." and "MERGE ..." are false.
	 */
	public static boolean isStatNoData(String sql) {
		sql = sql.trim().toUpperCase();
		if (sql.startsWith("DELETE") || sql.startsWith("UPDATE")
				|| sql.startsWith("INSERT"))
			return true;
		return false;
	}

	/**
	 * Matches only "{CALL" with no space after the brace, so "{ call p }" is false.
	 */
	public static boolean isCall(String sql) {
		sql = sql.trim().toUpperCase();
		if (sql.startsWith("{CALL"))
			return true;
		return false;
	}

	/**
	 * True for any '?', including one inside a quoted literal such as WHERE a = '?'.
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

	/**
	 * Caches prepares by query text in the thread's allPrepares, so a second request with the same
	 * text returns the first object unchanged, with its original ncfg and absPc. A null query
	 * always yields a fresh, unregistered prepare, which prepare and prepareDb2Into store in the
	 * caller's ObjectVar.
	 */
	public EsqlPrepare prepareFactory(String query, int ncfg,
			int absPc) {
		EsqlPrepare prepare;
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

	/**
	 * ncfg 2 selects TYPE_SCROLL_SENSITIVE and 3 selects TYPE_SCROLL_INSENSITIVE; any other value
	 * keeps the configured cursorType. A named cursor is looked up newest-first by name and owner
	 * and reused as it is, so redeclaring it does not change its type; otherwise a new cursor is
	 * created and appended. A null name gives an unregistered cursor.
	 */
	public synchronized EsqlCursor cursorFactory(String query, Object cfg,
			int ncfg, Object num) {
		EsqlCursor c, co = null;
		int cType = cursorType;
		if (ncfg == 2)
			cType = ResultSet.TYPE_SCROLL_SENSITIVE;
		else if (ncfg == 3)
			cType = ResultSet.TYPE_SCROLL_INSENSITIVE;
		if (query != null) {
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

	/**
	 * Always throws. The message is the allErrors text plus sql, the SQLSTATE is the allErrors
	 * code, and the vendor code is 32000 + type; e.g. type 14 with "DB1" gives "Connection does
	 * not exist DB1", "08003", 32014. A type outside 0..18 leaves idx at 19, the empty "00000"
	 * row, while the vendor code still adds the type.
	 */
	static void esqlError(int type, String sql) throws SQLException {
		int idx;
		for (idx = 0; idx < 19; idx++) {
			if (idx == type)
				break;
		}
		throw new SQLException(allErrors[idx][1] + sql, allErrors[idx][0], 32000 + type);
	}

	/**
	 * Prepares the thread for a new statement. On the thread's first call it creates the
	 * EsqlSqlca, numbers it, and copies the default connection, name and code table into it. Every
	 * call then links the views to the caller's SQLCA and resets SQLCAID, SQLWARN, SQLCABC,
	 * SQLCODE, SQLSTATE, the message and SQLERRD(1..6). A method that skips this step writes
	 * through whatever SQLCA the previous statement linked.
	 */
	private void clearSqlca(CobolVar SQLCA_n) {
		ThreadDependingData tdd;
		tdd = Factory.getCurrent().getTdd();
		this.log = LoggerFactory.get(LoggerFactory.TR_ESQL);
		this.logDP = LoggerFactory.get(LoggerFactory.TR_DEVELOPERS);
		// managing threads
		if (tdd.sqlca !=  null){
			connectionPool = tdd.connectionPool;
		} else {
			tdd.connectionPool = connectionPool; 
		}
		if (tdd.sqlca_n == null) {
			tdd.sqlca_n = new EsqlSqlca(SQLCA_n);
			if (tdd.sqlca == null) {
				// Instance numbers count up per runtime; when the thread data already has a
				// number, numTdd restarts just above it. The new EsqlSqlca gets numTdd after this
				// step: on the first thread numEsqlTdd is 0, numTdd becomes 1 and the SQLCA gets
				// 1; on the second thread the SQLCA gets 2.
				tdd.numEsqlTdd = numTdd++;
			} else {
				numTdd = tdd.numEsqlTdd + 1;
			}
			((EsqlSqlca) tdd.sqlca_n).errDecode = Config.getSqlCodes();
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
		// SQLCABC receives the group's own length, 136 or 320 depending on the layout.
		actSqlca.SQLCABC.set(getSqlca().SQLCA.getLength());
		// Success is written as decodeErr(0), so an errDecode entry for "0" changes the code every
		// statement starts with.
		actSqlca.SQLCODE.set(decodeErr(0));
		actSqlca.SQLSTATE.set("00000");
		actSqlca.SQLERRML.set(0);
		actSqlca.SQLERRMC.set("");
		for (int i = 1; i <= 6; i++)
			actSqlca.SQLERRD.at(new int[] { i }).set(0);
		// The linked state is also published in the static curSqlca.
		curSqlca = actSqlca;
	}

	/**
	 * Writes an exception into the SQLCA; a null SQLSTATE becomes "XXXXX". For a SQLWarning,
	 * SQLWARN0 becomes "W", SQLWARN1 also becomes "W" when the fifth state character is '4' as in
	 * "01004", and SQLCODE takes the decoded vendor code only when warnings are enabled. For
	 * errors SQLCODE is errorFact × code, with 0 replaced by 99999, then decoded; e.g. code 123
	 * with negative errors configured becomes decodeErr(-123).
	 */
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
				if (warnings) {
					actSqlca.SQLCODE.set(decodeErr(e.getErrorCode()));
				} else {
					actSqlca.SQLCODE.set(decodeErr(0));
				}
				actSqlca.SQLWARN0.set("W");
				if (sql.charAt(4) == '4')
					actSqlca.SQLWARN1.set("W");
			} else {
				int code = e.getErrorCode();
				int tmp =  errorFact  * (code == 0 ? 99999 : code);
				actSqlca.SQLCODE.set(decodeErr(tmp));
			}
		}
		// The configured handler runs after every fillSqlca, even when e is null, and may
		// overwrite SQLCODE, SQLSTATE and SQLERRMC; any exception it throws is logged and dropped.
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
	
	/**
	 * Translates a cursor fetch result into the SQLCA. 1 reports the cursor's warning, or the
	 * "01004" truncation warning when there is none; with warnings off, SQLCODE then stays at
	 * success and only SQLSTATE and the warning flags show it. -1 reports end of data as 100 with
	 * "02000", and 0 only reports a cursor warning. Any other value must equal
	 * .esql.value_too_many_rows, which is then written as SQLCODE; otherwise a
	 * VelteraRuntimeException is thrown.
	 */
	void fillSqlca(int res, CobolVar SQLCA_n, EsqlCursor cursor) {
		SQLWarning sqlWarn;
		sqlWarn = (warnings && cursor != null ? cursor.getWarnings() : null);
		actSqlca = getSqlca();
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
		default:
			if        (Config.getIntProperty(".esql.value_too_many_rows", 0) == res ) {			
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

	/**
	 * Connects under the name "DEFAULT".
	 */
	public boolean connect(CobolVar sqlcavar, String db, String userName,
			String pwd) {
		return connect(sqlcavar, db, userName, pwd, "DEFAULT");
	}

	/**
	 * Opens a JDBC connection and registers it under name. Empty user or password arguments fall
	 * back to .jdbc.user and .jdbc.password. With .jdbc.datasource set, a MyDataSource class of
	 * that name makes the connection; otherwise the driver class is loaded and DriverManager opens
	 * url + db. A name already pooled for this thread fails with "IN002", while configuration and
	 * class errors throw VelteraRuntimeException instead of filling the SQLCA.
	 */
	public synchronized boolean connect(CobolVar sqlcavar, String db,
			String userName, String pwd, String name) {
		clearSqlca(sqlcavar);
		Connection conn = null;
		String driver = Config.getProperty3(".jdbc.driver", "");
		String url = Config.getProperty3(".jdbc.url", "");
		if (userName == null || userName.length() == 0)
			userName = Config.getProperty3(".jdbc.user", "");
		if (pwd == null || pwd.length() == 0)
			pwd = Config.getProperty3(".jdbc.password", "");


		// From the second SQLCA instance on (numTdd above 1), .jdbc.thread_connection gives this
		// thread its own pool keys, e.g. suffix "_TH2".
		if (actSqlca.numTdd > 1 && Config.getBooleanProperty(".jdbc.thread_connection", false)) {
			actSqlca.strNumTdd = "_TH" + actSqlca.numTdd;
		} else {
			actSqlca.strNumTdd = "";
		}

		try {
			if (connectionPool.get(name.toUpperCase() + actSqlca.strNumTdd) != null) {
				esqlError(2, "");
			}
			if (log != null) {
				log.info("EsqlRuntime_n: CONNECT id [" + name + actSqlca.strNumTdd+ "]");
			}
			String ds = Config.getProperty3(".jdbc.datasource", (String) null);
			boolean autocommit = Config.getBooleanProperty( ".jdbc.autocommit", false );
			
	    int i;
		// without a password the user may be given as "user/password"
		if ((pwd == null || pwd.length() == 0) && userName != null
				&& (i = userName.indexOf('/')) > 0) {
			// Splits only when the password is still empty after the config fallback and the slash
			// lies past index 0: "usr/pw" gives user "usr" and password "pw", while "/pw" is kept
			// whole as the user name.
			pwd = userName.substring(i + 1, userName.length());
			userName = userName.substring(0, i);
		}
		
		if (ds != null)
		{
			MyDataSource myds = null;
			try
			{
				myds = (MyDataSource) Class.forName(ds).newInstance();
			}
			catch (ClassNotFoundException ex)
			{
				throw new VelteraRuntimeException(3,""+ex);
			}
			catch (InstantiationException ex)
			{
				throw new VelteraRuntimeException(3,""+ex);
			}
			catch (IllegalAccessException ex)
			{
				throw new VelteraRuntimeException(3,""+ex);
			}
			catch (ClassCastException ex)
			{
				throw new VelteraRuntimeException(3,""+ex);
			}
			
			if (log != null) {
				String logl = "";
				if ((pwd != null) && (pwd.length() != 0))
				{
					// The password itself never reaches the log; only a placeholder is printed
					// when one is present.
					logl = "********Encrypted Value******";
				}
				String msg = "EsqlRuntime: CONNECTING driver ["
						+ driver + "] dsn [" + db
						+ "] user [" + userName + "] password [" + logl + "] with datasource [" + myds + "]";
				log.info(msg);
			}
			
			conn = myds.connect(db,userName,pwd);
		}
		else
		{
			// A name other than DEFAULT may override driver and URL with .jdbc.driver.<name> and
			// .jdbc.url.<name>, where the name is lower-cased and trimmed; absent keys keep the
			// generic values.
			if (!name.equalsIgnoreCase("DEFAULT")) {
				driver = Config.getProperty3( ".jdbc.driver." + name.toLowerCase().trim(),
						driver);
				url = Config.getProperty3( ".jdbc.url." + name.toLowerCase().trim(), url);
			}
			try {
				Class.forName(driver);
			} catch (ClassNotFoundException cnfe) {
				throw new VelteraRuntimeException(
						3, ""
								+ cnfe);
			}
			// A configured login timeout is set on DriverManager, which applies to every later
			// DriverManager connection, not only this one.
			String loginTimeoutStr = Config.getProperty3(".jdbc.connection.login.timeout", (String) null);
			if (loginTimeoutStr!=null)
			{
				DriverManager.setLoginTimeout(Integer.parseInt(loginTimeoutStr));
			}
			
			if (log != null) {
				String logl = "";
				if ((pwd != null) && (pwd.length() != 0))
				{
					logl = "********Encrypted Value******";
				}
				String msg = "EsqlRuntime: CONNECTING driver ["
						+ driver + "] url [" + url + "] dsn [" + db
						+ "] user [" + userName + "] password [" + logl
						+ "]";
				log.info(msg);
			}
			
			String appName = "ignored";
			// With a user or password, the three-argument getConnection is used. Otherwise
			// .jdbc.options, a comma list such as "a=1,b=2", becomes connection Properties, and
			// tokens without an '=' after their first character are skipped.
			if (userName != null && userName.length() != 0
					|| pwd != null && pwd.length() != 0) {
				
				conn = DriverManager.getConnection(url + db, userName, pwd);
			} else {
				String options = Config.getProperty3( ".jdbc.options", (String) null);
				if (options == null) {
					conn = DriverManager.getConnection(url + db);
				} else {
					StringTokenizer st = new StringTokenizer(options, ",");
					Properties props = new Properties();
					while (st.hasMoreElements()) {
						String t = st.nextToken();
						if ((i = t.indexOf('=')) > 0) {
							String value = t.substring(i + 1);
							props.setProperty(t.substring(0, i), value);
						}
					}
					conn = DriverManager.getConnection(url + db, props);
				}
			}
			
		}

		// Error 12 reports SQLSTATE "08001" with db appended to the message.
		if (conn == null) {
			esqlError(12, db);
		}

		try {
			// Autocommit comes from .jdbc.autocommit, false by default, so work stays uncommitted
			// until commit, rollback or the stopRun action.
			conn.setAutoCommit(autocommit);
			actSqlca.currConn = conn;
		} catch (SQLException e) {
		}

		actSqlca.currName = name;
		// Only a connection without a thread suffix becomes the runtime default, which new threads
		// copy in clearSqlca and getCConn uses before a thread has an SQLCA.
		if (actSqlca.strNumTdd.equals("")) {
			defName = name;
			defConn = conn;
		}
		// Pool keys are the upper-cased name plus the suffix, so "db1" and "DB1" name the same
		// connection.
		connectionPool.put(name.toUpperCase() + actSqlca.strNumTdd, conn);
		
		if (log != null) {
			String logl = "";
			if ((pwd != null) && (pwd.length() != 0))
			{
				logl = "********Encrypted Value******";
			}
			log.info("EsqlRuntime: CONNECT "+
					" connection [" + conn + "]"+
					" connection ID [" + name+ "]"+
					" strNumTdd [" + actSqlca.strNumTdd+ "]"+
					" driver [" +
					conn.getMetaData().getDriverName() + " "
					+ conn.getMetaData().getDriverVersion()+"]"+
					" url [" + conn.getMetaData().getURL()+"]"+
					" user name ["+conn.getMetaData().getUserName()+"]"+
					" password[" + logl+"]" +
					" SQLCA [" + actSqlca.sqlcaType+ "]]" +
					" SQLCODE [" +	actSqlca.SQLCODE.toString() + "]");
		}
		}
			catch (SQLException se) {
		    // Connection failures are reported in the SQLCA, and the method returns false.
		    fillSqlca(se, sqlcavar);
		    if (log != null) {
		    	log.info("EsqlRuntime_n: CONNECT "+
		    			" exception ["+ se + "]"+
						" connection ID [" + name+ "]"+
						" SQLCA [" + actSqlca.sqlcaType+ "]]" +
		        				" SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
		    }
		    return false;
		}
		return true;
	}


	public boolean disconnect(CobolVar sqlcavar) {
		return disconnect(sqlcavar, true);
	}

	/**
	 * all = true closes every pooled connection, clears the pool, cached selects and savepoints,
	 * and leaves the thread without a current connection; an empty pool fails with "08003". all =
	 * false closes only the current connection and removes its pool key and the selects cached
	 * under "<name>--".
	 */
	public synchronized boolean disconnect(CobolVar sqlcavar, boolean all) {
		clearSqlca(sqlcavar);				
		try {
			if (all) {
				if (connectionPool.isEmpty()) {
					esqlError(14, "");
				}
				Enumeration en = connectionPool.elements();
				while (en.hasMoreElements()) {
					((Connection) en.nextElement()).close();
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
				if (log != null && getCConn() != null) {
					log.info("EsqlRuntime_n: DISCONNECT "+
							" current "+
							" connection ["+getCName() + actSqlca.strNumTdd +"]"+
							" driver [" + getCConn().getMetaData().getDriverName() +
							" " + getCConn().getMetaData().getDriverVersion()+ "]"+
							" user name ["+getCConn().getMetaData().getUserName()+"]");
				}
				else if (log != null)
				{
					log.info("EsqlRuntime_n: DISCONNECT "+
							" current "+
							" connection null ");

				}
				getCConn().close();
				connectionPool.remove(getCName().toUpperCase()
						+ actSqlca.strNumTdd);
				Enumeration ek = actSqlca.allSelect.keys();
				while (ek.hasMoreElements()) {
					String k = (String) ek.nextElement();
					if (k.startsWith(getCName().trim() + "--")) {
						actSqlca.allSelect.remove(k);
					}
				}
				actSqlca.currConn = null;
				actSqlca.currName = null;
			}
			if (log != null && all) {
				log.info("EsqlRuntime_n: DISCONNECT ALL, SQLCODE [" +
						actSqlca.SQLCODE.toString() + "]");
			}
		} catch (SQLException se) {
		    fillSqlca(se, sqlcavar);
		    if (log != null && all) {
		        log.info("EsqlRuntime_n: DISCONNECT ALL, exception ["+ se + "]");
		    }
		    else if (log != null && getCConn() != null) {
		        log.info("EsqlRuntime_n: DISCONNECT "+
		        		" current"+
		        		", exception ["+ se + "]");
		    }
		    return false;
		}
		return true;
	}

	/**
	 * Closes the connection pooled under name for this thread and drops the cached selects whose
	 * key starts with name + "--", compared without case. If it was the current connection, the
	 * thread falls back to the pooled "DEFAULT" connection, or to none.
	 */
	public synchronized boolean disconnect(CobolVar sqlca, String name) {
		clearSqlca(sqlca);
		Connection conn = (Connection) connectionPool.get(name.toUpperCase()
				+ actSqlca.strNumTdd);
		try {
			if (conn == null) {
				esqlError(14, name);
			}
			if (log != null && conn != null) 
			{
				log.info("EsqlRuntime_n: DISCONNECT "+
						" id [" + name+ "]"+
						" connection [" + conn+ "]"+
						" strNumTdd [" + actSqlca.strNumTdd+ "]"+
						" driver [" + conn.getMetaData().getDriverName() +
						" " + conn.getMetaData().getDriverVersion()+ "]"+
						" user name ["+conn.getMetaData().getUserName()+"]");
			}
			else if (log != null)
			{
				log.info("EsqlRuntime_n: DISCONNECT "+
						" id [" + name+ "]" +
						" connection NULL");
				
			}
			conn.close();
			connectionPool.remove(name.toUpperCase() + actSqlca.strNumTdd);
			Enumeration ek = actSqlca.allSelect.keys();
			while (ek.hasMoreElements()) {
				String k = (String) ek.nextElement();
				// Only the selects of the disconnected connection are dropped.
				if (k.toUpperCase().startsWith(name.trim().toUpperCase() + "--")) {
					actSqlca.allSelect.remove(k);
				}
			}
			if (conn == getCConn()) {
				if ((actSqlca.currConn = (Connection) connectionPool
						.get("DEFAULT" + actSqlca.strNumTdd)) == null) {
					actSqlca.currName = null;
				} else {
					actSqlca.currName = "DEFAULT";
				}
			}
		} catch (SQLException se) {
		    fillSqlca(se, sqlca);
		    if (log != null)
		        log.info("EsqlRuntime_n: DISCONNECT "+
		        		" id [" + name+ "]"+
		        		" exception [" + se+ "]");
		    return false;
		}
		return true;
	}

	/**
	 * Makes the named pooled connection current for this thread; an unknown name fails with
	 * "08003". Without a thread suffix it also becomes the runtime default. Selecting the
	 * connection that is already current changes nothing.
	 */
	public synchronized boolean setConnection(CobolVar sqlca, String name) {
		clearSqlca(sqlca);
		if (actSqlca.numTdd > 1 && Config.getBooleanProperty(".jdbc.thread_connection", false)) {
			actSqlca.strNumTdd = "_TH" + actSqlca.numTdd;
		} else {
			actSqlca.strNumTdd = "";
		}

		Connection conn = (Connection) connectionPool.get(name.toUpperCase()
				+ actSqlca.strNumTdd);
		try {
			if (conn == null) {
				esqlError(14, name);
				if (log != null) {
					log.info("EsqlRuntime_n: SET CONNECT id [" 
							+ name + actSqlca.strNumTdd + "] not found");
				}
			} else if (conn != getCConn()) {
				actSqlca.currConn = conn;
				actSqlca.currName = name;
				if (actSqlca.strNumTdd.equals("")) {
					defConn = conn;
					defName = name;
				}
				if (log != null && conn != null) {
					log.info("EsqlRuntime_n: SET CONNECT "+
							" id [" + name + actSqlca.strNumTdd+ "]" +
							" connection [" + conn + actSqlca.strNumTdd +"]"+
							" driver ["+ conn.getMetaData().getDriverName() +
							" " + conn.getMetaData().getDriverVersion()+ "]" +
							" user name ["+conn.getMetaData().getUserName()+"]");
				}
			}
		} catch (SQLException se) {
		    fillSqlca(se, sqlca);
		    if (log != null)
		        log.info("EsqlRuntime_n: SET CONNECT id [" 
		        		+ name + actSqlca.strNumTdd + "] exception ["
		        		+ se + "]");
		    return false;
		}
		return true;
	}

	/**
	 * Only the strings "1" and "2" are recognised, matched with equals, so an Integer 1 or " 1"
	 * yields 0, meaning no holdability requested.
	 */
	private int getHoldability(Object h) {
		int holdability = 0;
		if (h != null) {
			if ("1".equals(h)) {
				holdability = 1;
			} else if ("2".equals(h)) {
				holdability = 2;
			}
		}
		return holdability;
	}

	public int declareStmt(CobolVar sqlca, String name, String spreps,
			Object h, Object owner) {
		return declareStmt(sqlca, name, spreps, h, owner, false);
	}

	public int declareStmt(CobolVar sqlca, String name, String spreps,
			Object h, Object owner, boolean isdynamic) {
		return declareStmt(sqlca, name, spreps, h, owner, isdynamic, 0, null);
	}

	/**
	 * Declares a cursor over literal SQL and returns its handle. An existing cursor with the same
	 * name and owner is reused and gets the new query, holdability and, for dynamic cursors, the
	 * updatable flag. type is passed on as ncfg, so 2 or 3 choose a scrollable type for a newly
	 * created cursor.
	 */
	public synchronized int declareStmt(CobolVar sqlca, String name,
			String spreps, Object h, Object owner, boolean isdynamic,
			int type, Object id) {
		clearSqlca(sqlca);

		EsqlCursor c = cursorFactory(name, owner, type, id);
		c.setQuery(spreps.trim());

		c.setHoldability(getHoldability(h));

		if (isdynamic) {
			c.setUpdatable();
		}
		if (log != null) {
			log.info("EsqlRuntime_n: DECLARE STMT"+
					" connection [" + (getCName() == null ? "invalid --> NULL" : getCName())+
					actSqlca.strNumTdd+ "]"+ 
					" name [" + name+ "]"+
					" sensitive [" + type+ "]"+
					" statement [" + spreps+ "]" +
					" SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
		}
		return c.getHandle();
	}

	public synchronized int declareStmtOracle(CobolVar sqlca, String name,
			String spreps, Object h, Object owner) {
		return declareStmtOracle(sqlca, name, spreps, h, owner, 0);
	}

	/**
	 * Prepares a callable statement on the current connection and returns its handle, which
	 * executeOracle, bindColOra and setParamOra later resolve through UserHandles; 0 means the
	 * prepare failed. The name, holdability, owner and type only appear in the log.
	 */
	public synchronized int declareStmtOracle(CobolVar sqlca, String name,
			String spreps, Object h, Object owner, int type) {
		clearSqlca(sqlca);

		EsqlOraPrepStat ps = new EsqlOraPrepStat("callable", 0, 0);
		try {
			ps.setQuery(getCConn(), spreps.trim());
			if (log != null) {
				log.info("EsqlRuntime: DECLARE STMTC ORACLE"+
						" connection ["+(getCName() == null ? "invalid --> NULL" : getCName())+
						actSqlca.strNumTdd+ "]"+
						" name [" + name + "]"+
						" sensitive [" + type + "]"+
						" statement [" + spreps + "]"+
						" SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			}
		} catch (SQLException se) {
	                fillSqlca(se, sqlca);
	                if (log != null) {
	                        log.info("EsqlRuntime: DECLARE STMC "+ 
	                        		" ORACLE["+ actSqlca.strNumTdd+ "]" +
	                        		" exception ["+ se+ "]");
	                }
	                return 0;
		}
		return ps.getHandle();
	}

	public synchronized int declare(CobolVar sqlca, String name, Object ps,
			Object h, Object owner) {
		return declare(sqlca, name, ps, h, owner, null);
	}

	/**
	 * Declares a cursor over a prepared statement. ps may be an ObjectVar holding an EsqlPrepare,
	 * in which case the cursor is also recorded in allCursHndl under that variable, replacing any
	 * earlier entry. Any other value is used as a prepare name through prepareFactory. An
	 * ObjectVar holding something else fails with "IN006" and returns 0.
	 */
	public synchronized int declare(CobolVar sqlca, String name, Object ps,
			Object h, Object owner, Object p4) {
		clearSqlca(sqlca);

		EsqlCursor c = cursorFactory(name, owner, 0, p4);
		c.setHoldability(getHoldability(h));
		if (ps instanceof String) {
			c.setPrepName((String) ps);
		} else {
			c.setPrepName("" + ps);
		}
		EsqlPrepare p;
		if (ps instanceof ObjectVar) {
			Object o = ((ObjectVar) ps).getId();
			if (actSqlca.allCursHndl.get(ps) != null) {
				actSqlca.allCursHndl.remove(ps);
			}
			if (name != null) {
				actSqlca.allCursHndl.put(ps, c);
			}
			if (o instanceof EsqlPrepare) {
				p = (EsqlPrepare) o;
				c.setPrepare(p);
			} else {
				try {
					esqlError(6, ps.toString());
				} catch (SQLException se) {
		                    fillSqlca(se, sqlca);
		                    return 0;
				}
			}
		} else {
			// The prepare name doubles as the query key, and the cursor's type and holdability
			// become the prepare's ncfg and absPc.
			c.setPrepare(prepareFactory(ps.toString(), c.getType(), c.getHoldability()));
		}
		if (log != null) {
			log.info("EsqlRuntime_n: DECLARE"+
					" connection [" + (getCName() == null ? "invalid --> NULL" : getCName())+
					actSqlca.strNumTdd+ "]"+
					" name [" + name + "]"+
					" statement ["+ (c == null ? "invalid --> NULL" : c.getQuery())+ "]"+ 
					" SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
		}
		return c.getHandle();
	}

	/**
	 * Returns the handle of the newest cursor matching name and owner, or 0 when none matches.
	 */
	public synchronized int getCursorHandle(String name, Object owner) {
		EsqlCursor c;
		for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
			c = (EsqlCursor) actSqlca.allCursors.get(i);
			if (c.is(name, owner)) {
				return c.getHandle();
			}
		}
		return 0;
	}

	private synchronized EsqlCursor getCursor(ObjectVar cval)
			throws SQLException {
		return getCursor(cval, (Object) null);
	}

	/**
	 * Resolves the cursor stored in an ObjectVar. When the variable holds none and an owner object
	 * is given, the name is the variable name minus its first 10 characters, matched without case
	 * against cursors whose owner has the same class; the loop has no break, so the match with the
	 * lowest index wins. No cursor, or an id that is not an EsqlCursor, raises "IN006".
	 */
	private synchronized EsqlCursor getCursor(ObjectVar cval, Object o)
			throws SQLException {
		EsqlCursor c = null;
		try {
			c = (EsqlCursor) cval.getId();
			if (c == null && o != null) {
				String cn = cval.getName().substring(10);
				actSqlca = getSqlca();
				for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
					EsqlCursor tmpc = (EsqlCursor) actSqlca.allCursors.get(i);
					if (tmpc != null && tmpc.name.equalsIgnoreCase(cn)
							&& tmpc.owner.getClass().toString().equals(
									o.getClass().toString())) {
						c = tmpc;
					}
				}
			}
			if (c == null) {
				esqlError(6, "" + cval.toString());
			}
		} catch (ClassCastException ex) {
			esqlError(6, "" + cval.getId());
		}
		return c;
	}

	public synchronized boolean getCursor(CobolVar sqlca, ObjectVar cval) {
		return getCursor(sqlca, cval, null);
	}

	/**
	 * Only checks that the cursor can be resolved, reporting "IN006" in the SQLCA when it cannot.
	 */
	public synchronized boolean getCursor(CobolVar sqlca, ObjectVar cval, Object o) {
		clearSqlca(sqlca);
		try {
			getCursor(cval, o);
		} catch (SQLException se) {
		    fillSqlca(se, sqlca);
		    return false;
		}
		return true;
	}

	public synchronized boolean closeCursor(CobolVar sqlca, ObjectVar cval) {
		return closeCursor(sqlca, cval, null);
	}

	/**
	 * Closes the cursor held in cval, removes it from allCursors when declare registered it under
	 * cval, and frees the variable; a failure leaves cval allocated.
	 */
	public synchronized boolean closeCursor(CobolVar sqlca, ObjectVar cval, Object o) {
		EsqlCursor c = null;
		clearSqlca(sqlca);

		try {

			c = getCursor(cval);

			if (log != null) {
				log.info("EsqlRuntime_n: CLOSE CURSOR " +
						"connection ["+ (getCName() == null ? "invalid --> NULL" : getCName())+
						actSqlca.strNumTdd+ "]"+ 
						" name [" + c.name + "]");
			}
			c.close();
			if (actSqlca.allCursHndl.get(cval) != null) {
				synchronized (actSqlca.allCursors) {
					for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
						if ((EsqlCursor) actSqlca.allCursors.get(i) == (EsqlCursor) actSqlca.allCursHndl
								.get(cval)) {
							actSqlca.allCursors.remove(i);
							break;
						}
					}
				}
				actSqlca.allCursHndl.remove(cval);
			}
			cval.free();
		} catch (SQLException se) {
		    fillSqlca(se, sqlca);
		    if (log != null) {
		        log.info("EsqlRuntime_n: CLOSE CURSOR "+
		        		"connection ["+ (getCName() == null ? "invalid --> NULL" : getCName())+
		        		actSqlca.strNumTdd+ "]]"+
		        		" exception ["+ se+"]" +
		        		" SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
		    }
		    return false;
		}
		return true;
	}

	/**
	 * Closes the newest cursor matching name and owner and removes it from allCursors; no match
	 * counts as success with nothing done.
	 */
	public synchronized boolean closeCursor(CobolVar sqlca, String name,
			Object owner) {
		EsqlCursor c = null;
		clearSqlca(sqlca);

		try {

			synchronized (actSqlca.allCursors) {
				for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
					c = (EsqlCursor) actSqlca.allCursors.get(i);
					if (c.is(name, owner)) {
						if (log != null) {
							log.info("EsqlRuntime: CLOSE CURSOR"+
									" connection ["+
									(getCName() == null ? "invalid --> NULL" : getCName())+
									actSqlca.strNumTdd+ "]"+
									" name [" + c.name+ "]");
						}
						c.close();
						actSqlca.allCursors.remove(i);
						break;
					}
				}

			}
		} catch (SQLException e) {
                    fillSqlca(e, sqlca);
                    if (log != null) {
                        log.info("EsqlRuntime_n: CLOSE CURSOR "+
                        		"connection ["+ (getCName() == null ? "invalid --> NULL" : getCName())+
                        		actSqlca.strNumTdd+ "]"+
                        		" exception ["+ e+ 
                        		" name ["+ (c == null ? "invalid --> NULL" : c.name)+ "]"+
                        		" SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
                    }
                    return false;
		}

		return true;
	}

	public boolean bindCol(ObjectVar cval, CobolVar var, int com, int ind,
			NumericVar size, NumericVar ret) {
		return bindCol(cval, var, com, ind, size, ret, null);
	}

	/**
	 * Binds a host variable to a result column; failures only return false and leave the SQLCA
	 * untouched.
	 */
	public boolean bindCol(ObjectVar cval, CobolVar var, int com, int ind,
			NumericVar size, NumericVar ret, Object o) {
		try {
			getCursor(cval, o).bindCol(var, com, ind, size, ret);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	/**
	 * Same for a handle created by declareStmtOracle: the handle number is read from the variable
	 * and resolved through UserHandles.
	 */
	public boolean bindColOra(ObjectVar cval, CobolVar var, int com, int ind,
			NumericVar size, NumericVar ret) {
		try {
			((EsqlOraPrepStat) UserHandles.getId(cval.toint())).bindCol(var, com, ind, size, ret);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}


	/************************************************************
	 * Imposta il risultato della variabile appartenente alla HV
   * e il relativo indicatore.
   * Ritorna false in caso di errore
	 ************************************************************/
	public boolean getObject(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength)
	{

	  // Reads column posHv of the ResultSet that executeQuery stored in filenameVar into
	  // varResult. Without a clearSqlca call, it writes through the SQLCA linked by the previous
	  // statement. Any SQLException, including "IN006" for a variable that holds no ResultSet, is
	  // reported as end of data: SQLCODE decodeErr(100) and "02000".
	  actSqlca=getSqlca ();

		try
		{
	    ResultSet rts=null;

	    if(filenameVar.getId() instanceof ResultSet )
		   rts=(ResultSet)filenameVar.getId();
	    else
	    {
	      esqlError(6,""+filenameVar.getId());
	    }

	    // Setta i parametri dell'HV
	    if(actSqlca.hv==null)
	      actSqlca.hv=new EsqlHostVar (varResult,lengthData,posHv,varInd,indLength);
	    else
	      actSqlca.hv.setHostVar (varResult,lengthData,posHv,varInd,indLength, null);
	    // Returns toVar's result as the method's result.
	    return actSqlca.hv.toVar(posHv,rts);
		}
		catch (java.sql.SQLException ex)
		{
			actSqlca.SQLCODE.set (decodeErr (100));
			actSqlca.SQLSTATE.set ("02000");

			if (log!=null)
				log.info("EsqlRuntime_n: exception in getObject"+
			        " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+
					actSqlca.strNumTdd+"]"+
					" Exception ["+ex+"]"+
					" var ["+varResult.getName()+"]"+
					" thread ["+Factory.getCurrent().getTdd()+"]"+
					" hndl ["+filenameVar.getId()+"]"+
			        " SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

			return false;
		}
	}
	
	
	/****************************************************************************
	 *	set parametri di esecuzione non pulito
	 ****************************************************************************/
	public boolean setParam(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType)
	{
	  return setParam( filenameVar, varResult, lengthData, posHv, varInd, indLength, strType,null);
	}
	
	/****************************************************************************
	 *	set parametri di esecuzione non pulito
	 ****************************************************************************/
	public boolean setParam(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType, Object tempCursor)
	{
		// A colType of -1 is passed when the caller supplies none.
		return setParam(filenameVar,varResult,lengthData,posHv,varInd,indLength,strType, tempCursor, (short) -1);
		
	}
	
	/****************************************************************************
	 *	set parametri di esecuzione non pulito
	 ****************************************************************************/
	public boolean setParam(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType,Object tempCursor, short colType)
	{
		try
		{
			// The cursor is resolved with tempCursor as owner, so a variable without a cursor id
			// is looked up by name; failures only return false.
			getCursor(filenameVar, tempCursor).setParam( varResult, lengthData, posHv, varInd, indLength, strType, colType);
			return true;
	    }
		catch (java.sql.SQLException ex)
		{
			return false;
		}
	}

	/****************************************************************************
	 *	set parametri di esecuzione non pulito
	 ****************************************************************************/
	public boolean setParamOra(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType)
	{
		return setParamOra(filenameVar,varResult,lengthData,posHv,varInd,indLength,strType, (short) -1);
	}

	/****************************************************************************
	 *	set parametri di esecuzione non pulito
	 ****************************************************************************/
	public boolean setParamOra(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType, short colType)
	{
		try
		{
			// The handle number is read from the variable and resolved through UserHandles to the
			// statement built by declareStmtOracle; failures return false without touching the
			// SQLCA.
			int handle=filenameVar.toint();
			EsqlOraPrepStat prepStat=(EsqlOraPrepStat)UserHandles.getId(handle);
			prepStat.setParam(varResult,lengthData,posHv,varInd,indLength, colType);

	    return true;
	  }
		catch (java.sql.SQLException ex)
		{
			return false;
		}
	}

	/****************************************************************************
	 *	set parametri di esecuzione non pulito
	 ****************************************************************************/
	public boolean setParamQ(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType)
	{
		return setParamQ(filenameVar,varResult,lengthData,posHv,varInd,indLength,strType, (short) -1);
	}
	/****************************************************************************
	 *	set parametri di esecuzione non pulito (usato in particolare da quelli Q)
	 ****************************************************************************/
	public boolean setParamQ(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType, short colType)
	{
		// Binds one parameter of a statement cached by prepareQuery; .jdbc.kept_spaces (default 1)
		// is passed to fromVar as setParams does. Every exception is caught, so a variable that
		// does not hold a PreparedStatement also just returns false.
		int keptSpaces =Config.getIntProperty(".jdbc.kept_spaces", 1);
		PreparedStatement preparedStmnt;

		actSqlca=getSqlca ();

		try
		{
	    preparedStmnt=(PreparedStatement)filenameVar.getId();

			if(actSqlca.hv==null)
				actSqlca.hv=new EsqlHostVar (varResult,lengthData,posHv,varInd,indLength,null, colType);

			else
			  actSqlca.hv.setHostVar (varResult,lengthData,posHv,varInd,indLength, null, colType);

			actSqlca.hv.fromVar(posHv,preparedStmnt,keptSpaces);

			return true;
	  }
		catch (Exception ex)
		{
			if(log!=null)
				log.info("EsqlRuntime_n: setParamq"+
				        " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
				        " exception "+ex+"]"+
				        " SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

			return false;
		}
	}


// ==================================================================================================================
// Execution
// ==================================================================================================================

	/****************************************************************************
	 *	OPEN del cursore
   *
	 ****************************************************************************/
	public synchronized boolean open(CobolVar sqlcaVar,ObjectVar filenameVar)
	{
		return open(sqlcaVar, filenameVar, false);
	}

	/**
	 * 
	 * OPEN del cursore
	 * 
   * @param sqlcaVar SQLCA variable
   * @param filenameVar variabile del cursore
	 * @param isrowset
	 **/
	public synchronized boolean open(CobolVar sqlcaVar, ObjectVar filenameVar, boolean isrowset)
	{
		// Opens a cursor on the current connection; with no connection the call fails with
		// "IN003". isrowset marks the cursor for rowset handling, which rsUpdateRow checks later.
		EsqlCursor cursor= null;
		clearSqlca(sqlcaVar);

		try
		{
		  if(getCConn ()==null)
			  esqlError (3,": Missing connection");

		  // Recupera il cursor
		  cursor =getCursor (filenameVar);
		  
		  cursor.setRowset(isrowset);

		  // After a successful open, descr is cleared, so fetchDb2 on this cursor goes to plain
		  // fetch rather than fetchDescrDb2.
		  cursor.open (getCConn ());

		  if(log!=null)
				log.info("EsqlRuntime: OPENING CURSOR"+
				        " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
				        " name ["+cursor.name+"]"+
						" statement ["+cursor.getQueryLog()+"]"+
						" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

		  // Pulisce l'oggetto per ora
		  cursor.descr=null;

	    // Fill valori dell'SQLCA
	    if(warnings)
	    	fillSqlca (cursor.getWarnings(),sqlcaVar);
	    			  
		  if(log!=null)
				log.info("EsqlRuntime_n: OPEN CURSOR"+
				        " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
				        " name ["+cursor.name+"]"+
						" statement ["+cursor.getQuery()+"]"+
						" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

			return true;
		}
		catch (SQLException ex)
		{
			// Fill valori dell'SQLCA
	    fillSqlca (ex,sqlcaVar);

	    if(log!=null)
			log.info("EsqlRuntime_n: OPEN CURSOR"+
			        " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
			        " name ["+(cursor==null ? "invalid --> NULL" : cursor.name)+"]"+
					" statement ["+(cursor==null ? "invalid --> NULL" : cursor.getQueryLog())+"]"+
					" exception ["+ex+"]"+
					" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

			return false;
		}
	}

	/***********************************************************
	 * Apre il cursore con la parte del descrittore, e valorizza
   * il descrittore.
	 ***********************************************************/
	public synchronized boolean openDescr(CobolVar sqlcaVar,String cursorName,ObjectVar filenameVar,
			CobolVar varResult,Object aliasHost,boolean d64)
	{


		// Opens a cursor whose input parameters come from an Oracle-style descriptor. For each
		// parameter s, the DVTYP code is turned back into a JDBC type (unknown codes become CHAR),
		// and a typed variable of DVLN bytes is built and pointed with setAddress at the DV(s)
		// address, so the bound value is read from the caller's memory. The variables go to
		// setParams from index 1, the cursor is opened, and the descriptor is recorded under
		// cursorName.
		EsqlCursor cursor=null;
		PreparedStatement prep;

		int count=0;
		this.d64=d64;

		clearSqlca(sqlcaVar);

		try
		{
		  if(getCConn ()==null)
			  esqlError (3,": Missing connection");

		  cursor=(EsqlCursor)filenameVar.getId();

		  // The prepare is found in allPrepares under the cursor's prepare name, the key that
		  // declare stored with setPrepName.
		  prep=((EsqlPrepare)getSqlca().allPrepares.get(cursor.getPrepName())).getHstmt ();
			ParameterMetaData rpm=prep.getParameterMetaData();
			ResultSetMetaData rsMeta = prep.getMetaData();
			 linkSqlda(varResult);
			
	    if(actSqlda.allOpenDescr.containsKey(cursorName))
	    	actSqlda.allOpenDescr.replace(cursorName,varResult);
	    else
	    	actSqlda.allOpenDescr.put(cursorName,varResult);


			int type=1;
			int lengthData=0;
			int scale=0;
			CobolVar varResult2=null;
			Vector v = new Vector();
			// count comes from the driver's parameter metadata, not from the descriptor's SQLDNUM,
			// so the descriptor must hold at least that many entries.
			count=rpm.getParameterCount();
			int offSet=0;
			// L'elemento 0 non corrisponde ad alcun parametro
			v.addElement(null);
			// Costruisce una host var per ogni parametro a partire dal descrittore
			for(int s=1;s<=count;s++)
			{
				

	    if(sqlTypesOraRev.containsKey(actSqlda.DVTYP.atNC(s).toint()))
	      type=((Integer)sqlTypesOraRev.get(actSqlda.DVTYP.atNC(s).toint())).intValue();
	    else
    		type=Types.CHAR;

	    lengthData=actSqlda.DVLN.atNC(s).toint();
	    int byteDataLength=lengthData;

			switch(type)
			{
			case Types.BIGINT:
				byteDataLength=4;
				varResult2=Factory.getVarBinary(
		        Factory.getNotOptmzdMem(byteDataLength),
		        offSet,
		        byteDataLength,
		        false,
		        null,
		        null,
		        null,"v"+1,false,
		        17+1,
		        0,
		        true,false,false);
				break;
			// DVLN 9, for example, gives a packed field of 9 / 2 + 1 = 5 bytes holding 9 digits;
			// the scale comes from column s of the result metadata.
			case Types.DECIMAL:
				scale=rsMeta.getScale(s);

				varResult2=Factory.getVarPackedAcu(
					    Factory.getNotOptmzdMem(lengthData/2+1),
					    offSet,
					    lengthData/2+1,
					    false,
					    null,
					    null,
					    null,
					    "v"+s,
					    false,
					    lengthData,
					    scale,
					    true,
					    false,
					    false
					    );
				break;
			case Types.INTEGER:
				varResult2=Factory.getVarBinary(
			        Factory.getNotOptmzdMem(4),
			        offSet,
			        4,
			        false,
			        null,
			        null,
			        null,
			        "v"+s, false,
		          8+1,
		          0,
			        true,false,false);
				break;
			case Types.SMALLINT:
				varResult2=Factory.getVarBinary(
			        Factory.getNotOptmzdMem(2),
			        offSet,
			        2,
			        false,
			        null,
			        null,
			        null,
			        "v"+s, false,
		          3+1,
		          0,
			        true,false,false);
				break;
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
				// A length up to 21 gets a 4-byte float view.
				if (lengthData<=21) {
					varResult2=Factory.getVarFloat(
					        Factory.getNotOptmzdMem(4),
					        offSet,
					        4,
					        false,
					        null,
					        null,
					        null,
					        "v"+s,
					        false,
					        17+1,
					        0,
					        true,
					        false,false);
				}
				else
					if(REAL==null)
					{
						varResult2= Factory.getVarDouble(
							Factory.getNotOptmzdMem(8),
							offSet,
							8,
							false,
							null, null, null,
							"v"+s,
							false,
							3,
							0,
							true,
							false, false);
					}
				break;
			// Every other type, CHAR included, is bound as alphanumeric text of DVLN bytes.
			default:
				varResult2=Factory.getVarAlphanum(
						Factory.getNotOptmzdMem(lengthData),
						offSet,
						lengthData,
						false,
						null,null,null,"v"+s,
						false,
						false);
				break;
			}

			varResult2.setAddress(actSqlda.DV.atNC(s).tolong());
			// Each parameter gets its own 2-byte indicator in fresh memory, not pointed at the
			// descriptor's DI address.
			MYIND=Factory.getVarBinary(
			        Factory.getNotOptmzdMem(2),
			        offSet,
			        2,
			        false,
			        null,
			        null,
			        null,
			        "MYIND", false,
				          4,
				          0,
			        true,false,false,false);

			// The length literal carries DVLN as both its value and its digit count.
			v.addElement( new EsqlHostVar (varResult2,type,s,MYIND,Factory.getNumLiteral(lengthData,lengthData,0,false)));

			}
			setParams(prep,v);

			cursor.open (getCConn ());

	    if(log!=null)
		  	log.info("EsqlRuntime: OPEN DESCRIPTOR"+
					" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]]"+
		  			" stmt ["+prep+"]"+
		  			" parCount ["+count+"]"+
		  			" into variable ["+varResult.getName ()+"]"+
		  			" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]]"+
		  			" SQLERRMC ["+actSqlca.SQLERRMC.toString ()+"]");

			return true;

		}
		catch (SQLException ex)
		{
			fillSqlca (ex,sqlcaVar);

			if(log!=null)
				log.info("EsqlRuntime: OPEN DESCRIPTOR"+" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]] parCount ["+count+"] into variable ["+varResult.getName ()+"] SQLCODE ["+actSqlca.SQLCODE.toString ()+"]] SQLERRMC ["+actSqlca.SQLERRMC.toString ()+"]");

			return false;
		}
	}

	/****************************************************************************
	 *	OPEN del cursore in modalità rowset
   *
	 ****************************************************************************/
	public synchronized boolean openRowset(CobolVar sqlcaVar,ObjectVar filenameVar)
	{
		return open(sqlcaVar, filenameVar, true);
	}

	/***********************************************************
	 *	OPEN che gestisce il descrittore in modalità db2
	 ***********************************************************/
	public synchronized boolean openDescrDb2(CobolVar sqlcaVar,ObjectVar filenameVar,CobolVar descr,boolean d64)
	{
		// Opens a cursor whose rows fetchDescrDb2 will place into a DB2 SQLDA. On the first open
		// the cursor's column cache gets one null slot per result column, so fetchDescrDb2 can
		// cache a typed view per column by index. Storing descr on the cursor routes later
		// fetchDb2 calls to fetchDescrDb2.
		EsqlCursor cursor;
		PreparedStatement prep;

		int i;

	  this.d64=d64;
		clearSqlca(sqlcaVar);
		int count=0;

		try
		{
			linkSqldaDb2(descr);
			
			// Controlla che ci sia una connessione valida
		  if(getCConn ()==null)
		  	esqlError (3,": Missing connection");

		  cursor = getCursor(filenameVar);
		  cursor.open (getCConn ());

	    // Fill valori dell'SQLCA
	    if(warnings)
	    	fillSqlca (cursor.getWarnings(),sqlcaVar);

	    prep=cursor.getPrep().getHstmt();
	    ResultSetMetaData rsMeta = prep.getMetaData();
      count = rsMeta.getColumnCount();
      if(cursor.db2BindCols.size()==0)
	      for(i=1;i<=count;i++)
	      	cursor.db2BindCols.add(null);
      
      cursor.descr=descr;

			if(log!=null)
		  	log.info("EsqlRuntime: OPEN DESCRIPTOR DB2"+
		  			" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]]"+
		  			" stmt ["+prep+"]"+
		  			" parCount ["+count+"]"+
		  			" into variable ["+descr.getName ()+"]"+
		  			" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

			return true;
		}
		catch (SQLException ex)
		{
			fillSqlca (ex,sqlcaVar);

			if(log!=null)
				log.info("EsqlRuntime: OPEN DESCRIPTOR DB2"+" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]] parCount ["+count+"] into variable ["+descr.getName ()+"] SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

			return false;
		}
	}

	/****************************************************************************
	 *	Esegue una preparazione
	 ****************************************************************************/
  public synchronized boolean execute (CobolVar sqlcaVar, ObjectVar filenameVar)
  {
  	// Runs a declared cursor once and closes it. When open reports a result, the first row is
  	// fetched into the host variables, and a second fetch checks for too many rows when that code
  	// is configured. Otherwise the affected row count goes to SQLERRD(3), and an INSERT, UPDATE or
  	// DELETE that touched no rows reports noData when configured. Finally, a NULL delivered
  	// without an indicator sets codeNull if SQLCODE is still zero.
  	clearSqlca (sqlcaVar);
  	EsqlCursor cursor=null;

  	try
    {
	    // Controlla che ci sia una connessione valida
	    if (getCConn() == null)
	      esqlError (3, ": Missing connection");

	    // Recupera il cursor
	    cursor = getCursor (filenameVar);
	    if (cursor == null) 
	    	esqlError (6, ": Execute");

	    if (log!=null)
		  	log.info("EsqlRuntime_n: EXECUTING "+
		  			" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
		  			" statement ["+cursor.getQueryLog()+"]"+
		  			" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

		  boolean exito = cursor.open (getCConn ());
	    if ( exito )
	    {
		  	// fetch returns 1 for a warning or truncation, 0 for a row and -1 for no row, which
		  	// fillSqlca(int) maps into the SQLCA.
		  	fillSqlca (cursor.fetch(1, true,0), sqlcaVar, cursor);
		  	
		  	// The comparison uses decodeErr(100), so it still matches when the code table remaps
		  	// 100.
		  	if (actSqlca.SQLCODE.toint() == decodeErr (100) && noData != 0) {
		  		actSqlca.SQLCODE.set (noData);
		  		actSqlca.SQLSTATE.set ("02000");
		  	}
		  	else
		  	if (tooManyRows != 0 && cursor.fetch(1, false, 0) == 0)
		  	{
		  		// Reached only when the first fetch did not end the data and a further fetch
		  		// returned 0, meaning a second row exists.
		  		actSqlca.SQLCODE.set (tooManyRows);
		  		actSqlca.SQLSTATE.set ("21000");
		  	}
	    } else {
	        
		    // Fill valori dell'SQLCA
		    if (warnings)
		    	fillSqlca (cursor.getWarnings(),sqlcaVar);

		    // The SQLCA is relinked before SQLERRD(3) receives the row count reported by the
		    // cursor.
		    actSqlca.SQLCA.link(sqlcaVar);
		    actSqlca.SQLERRD.at(new int[]{ 3 }).set(cursor.getRowCount());
		    
		  	if ( cursor.isStatNoData() && cursor.getRowCount() == 0) {
		  	    if (noData != 0) {
		  	        actSqlca.SQLCODE.set (noData);
		  	        actSqlca.SQLSTATE.set ("02000"); 
		  	    }
		  	}
	    }
	    
	    // ZERO's numeric value is compared, so only a fully successful statement is turned into
	    // the null code.
	    if (actSqlca.SQLCODE.num().compareTo(ZERO.num())==0 && cursor.hasNullResult())
	      setCodeNull();
	    
	    cursor.searchCallExc();
	   
  		if (log!=null)
  			log.info("EsqlRuntime_n: EXECUTE "+
  					" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
  					" statement ["+cursor.getQuery()+"]"+
  					" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");
  		
  		// The cursor is closed after every execution: on success here, and in the catch block on
  		// failure, where a close error is ignored.
  		cursor.close();
  		
  		return true;
    }
    catch (SQLException ex)
    {
	    // Fill valori dell'SQLCA
	    fillSqlca (ex, sqlcaVar);

	    if (log!=null)
	    	if (cursor != null)
		  		log.info("EsqlRuntime_n: EXECUTE "+
	    				" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
	    				" statement ["+cursor.getQueryLog()+"]"+
	    				" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]"+
	    				" exception ["+ex+"]");
	    	else
	    		log.info("EsqlRuntime_n: EXECUTE "+
	    				" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]]"+
	    				" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]"+
	    				" exception ["+ex+"]");
	    
	  	if (cursor!=null)
				try {cursor.close();} catch(SQLException ex2) {}

	    return false;
    }

  }
	/**
	 * Esegue una preparazione Oracle
	 * 
	 * @param sqlcaVar
	 * @param handle
	 * @return
	 */
  public synchronized boolean executeOracle(CobolVar sqlcaVar,ObjectVar handle)
  {
  	// Executes the callable statement behind a declareStmtOracle handle, writes its row count to
  	// SQLERRD(3), applies the null check and frees the handle. On failure the handle is also freed
  	// once it was resolved; a handle that resolves to nothing reports "IN006" and stays
  	// registered.
  	clearSqlca (sqlcaVar);
  	EsqlOraPrepStat prepStat=null;

  	try
    {
	    // Controlla che ci sia una connessione valida
	    if(getCConn ()==null)
	    	esqlError (3,": Missing connection");

	    prepStat=(EsqlOraPrepStat)UserHandles.getId(handle.toint());

	    if(prepStat==null)
	    	esqlError (6,": Execute");

	    prepStat.exec();

	    if(warnings)
		    // Fill valori dell'SQLCA
	    	fillSqlca (prepStat.getWarnings(),sqlcaVar);
	    
	    
 	    actSqlca.SQLCA.link(sqlcaVar);
	    actSqlca.SQLERRD.at(new int[]{3}).set(prepStat.getRowCount());
	    
	    if (actSqlca.SQLCODE.num().compareTo(ZERO.num())==0 && prepStat.hasNullResult())
	    	setCodeNull();
	    
	    if (log!=null)
	    	log.info("EsqlRuntime: EXECUTEC ORACLE "+
	  			" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
	  			" statement ["+prepStat.getQueryLog()+"]"+
	  			" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");
	    
	    UserHandles.free(handle.toint());

		  return true;
    }
    catch (SQLException ex)
    {
	    // Fill valori dell'SQLCA
      fillSqlca (ex,sqlcaVar);

      if (log!=null)
	    	if (prepStat != null)
	    		log.info("EsqlRuntime: EXECUTE ORACLE "
	    				+ " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())
	    				+ actSqlca.strNumTdd+"]"
	    				+ " statement ["+prepStat.getQueryLog()+"]" 
	    				+ " SQLCODE ["+actSqlca.SQLCODE.toString ()+"]" 
	    				+ " exception ["+ex+"]");
	    	else
	    		log.info("EsqlRuntime: EXECUTEC ORACLE "
	    				+ " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())
	    				+ actSqlca.strNumTdd+"]]"
	    				+ " SQLCODE ["+actSqlca.SQLCODE.toString ()+"]"
	    				+ " exception ["+ex+"]");
	    
	  	if (prepStat!=null)
	  		UserHandles.free(handle.toint());

      return false;
    }
     
  }

	/******************************************************************************************
	 *	Esegue una preparazione
	 ******************************************************************************************/
  public synchronized boolean executeQuery (CobolVar sqlcaVar, ObjectVar filenameVar)
  {
  	// Runs the statement cached by prepareQuery and stored in filenameVar, moves to the first row,
  	// and replaces the variable's id with the ResultSet, so getObject and closePreparedStatement
  	// see a result set from then on.
  	ResultSet rts;

  	clearSqlca (sqlcaVar);

  	try
    {
	    PreparedStatement preparedStmnt=(PreparedStatement)filenameVar.getId();
	    // Controlla che ci sia una connessione valida
	    if (getCConn() == null)
	      esqlError (3, ": Missing connection");

	    // Recupera lo statement
	    if (preparedStmnt == null) 
	    	esqlError (6, ": Execute Query");

	    // Lancia la query
	    rts=preparedStmnt.executeQuery();

      // Fill valori dell'SQLCA
	    if (warnings)
	    	fillSqlca (rts.getWarnings(),sqlcaVar);
	    
      actSqlca.SQLCA.link(sqlcaVar);
      rts.next();
      // From here the variable no longer holds the statement; prepareQuery must run again to set
      // it before new parameters are bound.
      filenameVar.setId (rts);

  		if (log!=null)
  			log.info("EsqlRuntime_n: EXECUTE Query"+
  					" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]]"+
  					" stmt ["+rts+"]"+
  					" resultSet ["+rts+"]"+
  					" rows ["+rts.getRow()+"]"+
  					" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

  		return true;
    }
    catch (SQLException ex)
    {
	    // Fill valori dell'SQLCA
	    fillSqlca (ex,sqlcaVar);

	    if (log!=null)
	  		log.info("EsqlRuntime_n: EXECUTE query"+
	  				" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]]"+
	  				" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]"+
	  				" exception ["+ex+"]");

	    return false;
    }
  }

	/**
	 * Chiamata al metodo close per le prepared statement:
	 * chiude il resultset incapsulato dalla variabile fileName.
	 * 
	 * @param sqlcaVar
	 * @param filenameVar
	 * @return
	 */
	public synchronized boolean closePreparedStatement(CobolVar sqlcaVar,ObjectVar filenameVar)
	{
		// Closes the ResultSet stored by executeQuery and frees the variable; the cached statement
		// stays in allSelect. Without a clearSqlca call, errors, including "IN006" for a variable
		// without a result set, only return false.
		ResultSet res=null;

		try
		{
			// Controlla che ci sia una connessione valida
		  if(getCConn ()==null)
			  esqlError (3,": Missing connection");

			// Recupera il resultset
			if(filenameVar.getId() instanceof ResultSet )
			  res=(ResultSet)filenameVar.getId();
			else
			{
				esqlError (6,": Close Prepared Statement");
			}


			if(log!=null)
				log.info("EsqlRuntime_n: CLOSE PREPARED STATEMENT"+
				        " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
				        " res ["+res+"]"+
						" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

	      if(logDP!=null)
	          logDP.info("Developers log: EsqlRuntime: before close RS "+res);

			// Chiude il resultset
			res.close();
			filenameVar.free ();
			return true;
		}
		catch (java.sql.SQLException ex)
		{
			if(log!=null)
		  		log.info("EsqlRuntime_n: PREPARED CLOSE STATEMENT "+
		  				" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]]"+
		  				" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]"+
		  				" exception ["+ex+"]");

			return false;
		}
	}

	/**
	 * Runs text once on a new Statement. When it produces a result set and no first row exists,
	 * SQLCODE 100 is reported through fillSqlca(-1); otherwise the update count goes to
	 * SQLERRD(3). The finally block closes the statement on every path, ignoring a close error.
	 */
	public  synchronized boolean executeImmediate(CobolVar sqlca,
			String query) {
		clearSqlca(sqlca);
		Statement hst  = null;
		ResultSet rs = null;
		try {
			if (getCConn() == null) {
				esqlError(3,
						": Missing connection");
			}
			hst = getCConn().createStatement();
			if(logDP!=null){
				logDP.info("Developers log: EsqlRuntime: after open ST "+hst);
			}
			if(hst.execute(query)){
				rs = hst.getResultSet();
				if (warnings) {
					fillSqlca(hst.getWarnings(), sqlca);
				}
				if (!rs.next()) {
					fillSqlca(-1, sqlca, null);           
				}
			} else {
				if (warnings) {
					fillSqlca(hst.getWarnings(), sqlca);
				}
				actSqlca.SQLERRD.at(3).set(hst.getUpdateCount());
			}
			if (log!=null){
				log.info ("EsqlRuntime_n: EXECUTE_IMMEDIATE "
						+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] statement ["+query+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
		}
		catch (java.sql.SQLException e) {
			fillSqlca(e, sqlca);
			if (log!=null){
				log.info ("EsqlRuntime_n: EXECUTE_IMMEDIATE "
						+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] statement ["+query+"] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
			return false;
		}
		finally{
			if(hst != null){
				try {
					if(logDP!=null){
						logDP.info("Developers log: EsqlRuntime: before close ST "+hst);
					}
					hst.close();
				} catch (SQLException e) {
				}
			}
		}
		return true;
	}
	
	/**
	 * Executes a named prepare with DB2 SQLDAs. For IN and INOUT parameters, input values are read
	 * from the SQLDATA addresses of sqlDaIn, typed by SQLTYPE taken as java.sql.Types codes: -5
	 * BIGINT, 3 DECIMAL, 4 INTEGER, 5 SMALLINT, 6 to 8 FLOAT, REAL or DOUBLE, anything else text
	 * of SQLLEN bytes. For OUT and INOUT parameters, values from the first result row are written
	 * to the SQLDATA addresses of sqlDaOut.
	 */
	public synchronized boolean executeDescriptorDb2(CobolVar sqlca, String statement, 
			CobolVar    sqlDaIn, CobolVar sqlDaOut, Object key, boolean d64) {
		this.d64=d64;
		clearSqlca(sqlca);
		PreparedStatement hst = null;
		Vector param = null;
		int valueType = 0,valueLen = 0;
		CobolVar var  = null;
		String value = "";
		try {
			
			if (getCConn() == null) {
				esqlError(3,
						": Missing connection");
			}
			EsqlPrepare prep = (EsqlPrepare)getSqlca().allPrepares.get(statement);
			hst = prep.getHstmt();
			
			ParameterMetaData pm = hst.getParameterMetaData();
			ResultSetMetaData rm = hst.getMetaData();
			
			//input SQLDA
			if(sqlDaIn !=null){
				this.linkSqldaDb2(sqlDaIn);
				int count = pm.getParameterCount();
				// When the caller's SQLN is smaller than the parameter count, count drops to 0, so
				// nothing is bound, though the statement still executes.
				if(actSqldaDb2.SQLN.toint() < count ) {
					count = 0;
				}
				param = new Vector();
				for (int i = 1; i <= count; i++) {
					if(pm.getParameterMode(i) == ParameterMetaData.parameterModeIn || pm.getParameterMode(i) == ParameterMetaData.parameterModeInOut ){
					valueType = actSqldaDb2.SQLTYPE.at(i).toint();
					valueLen  = actSqldaDb2.SQLLEN.at(i).toint();
					switch (valueType) {

					case -5:
						var = Factory.getVarBinary(
								Factory.getNotOptmzdMem(4),
								0, 4, false, null,
								null, null, "v1", false, 
								18, 0, true, false, false);
						break;
					case 3:
						// Packed field of SQLLEN / 2 + 1 bytes (e.g. SQLLEN 7 gives 4 bytes) with
						// the scale of result column i.
						var = Factory
								.getVarPackedAcu(Factory.getNotOptmzdMem(valueLen / 2 + 1),
										0, valueLen / 2 + 1, false,
										null, null, null, "v"+i, false, 
										valueLen, rm.getScale(i), true, false, false);
						break;
					case 4:
						var = Factory.getVarBinary(
								Factory.getNotOptmzdMem(4),
								0, 4, false, null,
								null, null, "v"+i, false, 
								9, 0, true, false, false);
						break;
					case 5:
						var = Factory.getVarBinary(
								Factory.getNotOptmzdMem(2),
								0, 2, false, null,
								null, null, "v"+i, false, 
								4, 0, true, false, false);
						break;
					case 6: case 7: case 8:
						// Lengths up to 21 get a 4-byte float; longer ones get an 8-byte double.
						if (valueLen <= 21) {
							var = Factory.getVarFloat(Factory.getNotOptmzdMem(4),
									0, 4,
									false, null, null,
									null, "v"+i, false, 
									18, 0, true, false, false);
						} else
							var = Factory.getVarDouble(Factory.getNotOptmzdMem(8),
									0, 8,
									false, null, null,
									null, "v"+i, false, 
									3, 0, true, false, false);
						break;
                    default:
						valueLen = actSqldaDb2.SQLLEN.at(i).toint();
						var = Factory.getVarAlphanumPrv(
								Factory.getNotOptmzdMem(valueLen), 0,
								valueLen, false, null,
								null, null, "v"+i, false, 
								false);
						break;
					}
					// The variable's own memory is replaced by the caller's SQLDATA address, so
					// setParams reads the bound value in place.
					var.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
					param.addElement(var);
					}
				}
				setParams(hst,param);
			}
			hst.execute();
			ResultSet rs = hst.getResultSet();
			//output SQLDA
			if(sqlDaOut !=null && rs != null){
				linkSqldaDb2(sqlDaOut);
				int count = pm.getParameterCount();
				// As on input, an SQLN smaller than the parameter count leaves every output area
				// unwritten.
				if(actSqldaDb2.SQLN.toint() < count ) {
					count = 0;
				}
				// The values are read from the first row of the result; with no row SQLCODE is
				// 100 and every output area is left untouched.
				if (count > 0 && !rs.next()) {
					fillSqlca(-1, sqlca, null);
					count = 0;
				}
				for (int i = 1; i <= count; i++) {
					if(pm.getParameterMode(i) == ParameterMetaData.parameterModeOut || pm.getParameterMode(i) == ParameterMetaData.parameterModeInOut ){
						switch (valueType) {

						case -5:
							if (BIGINT == null) {
								BIGINT = Factory.getVarBinary(Factory.getNotOptmzdMem(4),
										0, 4, false, null, null, null,
										"BIGINT", false, 18, 0, true, false, false);
							}
							BIGINT.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
							BIGINT.set(rs.getInt(i));
							break;
						case 3:
							// A new packed view is built for each output; the precision decides
							// how the value is read: up to 6 digits as float, up to 15 as double,
							// above that as BigDecimal.
							DECIMAL = Factory.getVarPackedAcu(Factory.getNotOptmzdMem(valueLen / 2 + 1),
									0, valueLen / 2 + 1, false,
									null, null, null, "DECIMAL", false, valueLen, 
									rm.getScale(i), true, false, false );
							DECIMAL.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
							if (valueLen <= 6){ 
								DECIMAL.set(rs.getFloat(i));
							} else if (valueLen <= 15){ 
								DECIMAL.set(rs.getDouble(i));
							} else
								DECIMAL.set(rs.getBigDecimal(i));
							break;
						case 4:
                            if (INTEGER == null) {
                                INTEGER = Factory.getVarBinary(Factory.getNotOptmzdMem(4),
                                        0, 4, false, null, null, null,
                                        "INTEGER", false, 9, 0, true, false, false);
                            }
                            INTEGER.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
                            INTEGER.set(rs.getInt(i));
                            break;
						case 5:
                            if (SMALLINT == null) {
                                SMALLINT = Factory.getVarBinary(Factory.getNotOptmzdMem(2),
                                        0, 2, false, null, null, null,
                                        "SMALLINT", false, 4, 0, true, false, false);
                            }
                            SMALLINT.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
                            SMALLINT.set(rs.getInt(i));
                            break;
						case 6: case 7: case 8:						
							 if (valueLen <= 21) {
								if (FLOAT == null) {
									FLOAT = Factory.getVarFloat(Factory.getNotOptmzdMem(4),
											0, 4,
											false, null, null,
											null, "FLOAT", false, 
											18, 0, true, false, false);
								}
								FLOAT.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
								FLOAT.set(rs.getFloat(i));
							} else {
								if (REAL == null) {
									REAL = Factory.getVarDouble(Factory.getNotOptmzdMem(8),
											0, 8,
											false, null, null,
											null, "REAL", false, 
											3, 0, true, false, false);
								}
								REAL.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
								REAL.set(rs.getDouble(i));
							 }
							break;
						default:
							RECVAL = Factory.getVarAlphanumPrv(
									Factory.getNotOptmzdMem(valueLen), 0,
									valueLen, false, null,
									null, null, "RECVAL", false, false);
							// A value shorter than the length shortens valueLen; a NULL sets it to
							// -1 and writes nothing, leaving the SQLDATA area as it was.
							value = rs.getString(i);
							if (value != null && value.length() < valueLen)
								valueLen = value.length();
							else if (value == null)
								valueLen = -1;
							if (value != null) {
								RECVAL.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
								RECVAL.set(value);
							}
							break;
						}
					}
				}
			}

			if (log!=null){
				log.info ("EsqlRuntime: EXECUTE DESCR " + ":SQLDA connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] name ["+statement+"]] SQLCODE ["+actSqlca.SQLCODE.toString()+"]"); 
			}
			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log!=null){
				log.info ("EsqlRuntime: EXECUTE DESCR " + " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"]] SQLCODE ["+actSqlca.SQLCODE.toString()+"] exception ["+e+"]");

			}
			return false;
		}
	}

	public synchronized boolean fetch(CobolVar sqlca,
			ObjectVar cursor, int updateCount) {
		return fetch(sqlca, cursor, updateCount, null);
	}

	/**
	 * Fetches the next row of a cursor into its bound host variables; updateCount is handed to the
	 * cursor's fetch, and the cursor's row count goes to SQLERRD(3).
	 */
	public synchronized boolean fetch(CobolVar sqlca,
			ObjectVar cursor, int updateCount, Object key) {
		clearSqlca(sqlca);
		EsqlCursor cur =null;
		try {
			cur = getCursor(cursor, key);
			fillSqlca(cur.fetch(updateCount, true, 0), sqlca, cur);
			actSqlca.SQLERRD.at(new int[] {3}).set(cur.getRowCount());
			if (log!=null){
				log.info ("EsqlRuntime_n: FETCH "
						+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor ["+cur.name+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
		}
		catch (java.sql.SQLException e) {
			fillSqlca(e, sqlca);
			if (log!=null){
				if(cur!=null){
					log.info ("EsqlRuntime_n: FETCH "
							+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor ["+cur.name+"] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
				}else {
					log.info ("EsqlRuntime_n: FETCH "
							+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor [null] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Routes to fetch, or to fetchDescrDb2 with d64 false when openDescrDb2 left a descriptor on
	 * the cursor; both targets clear the SQLCA again themselves.
	 */
	public synchronized boolean fetchDb2(CobolVar sqlca,
			ObjectVar cursor, int updateCount, Object key) {
		EsqlCursor cur = null;
		clearSqlca(sqlca);
		try {
			cur = getCursor(cursor, key);
			if(cur.descr == null){
				return fetch(sqlca, cursor, updateCount, key);
			} else {
				return fetchDescrDb2(sqlca, cursor, cur.descr, updateCount, false);
			}
		}
		catch (java.sql.SQLException e) {
			fillSqlca(e, sqlca);
			if (log!=null){
				if(cur != null){
				log.info ("EsqlRuntime: FETCH_DB2 "
						+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor ["+cur.name+"] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
				}else {
					log.info ("EsqlRuntime: FETCH_DB2 "
							+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor [null] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
					
				}
			}
			return false;
		}
	}

	public synchronized boolean fetchInto(CobolVar sqlca,
			ObjectVar cursor, int updateCount) {
		return fetchInto(sqlca, cursor, updateCount, null);
	}

	/**
	 * Works like fetch, plus: when noData is configured and the cursor is past its end, SQLCODE
	 * becomes noData with "02000".
	 */
	public synchronized boolean fetchInto(CobolVar sqlca,
			ObjectVar cursor, int updateCount, Object key) {
		clearSqlca(sqlca);
		EsqlCursor cur = null;
		try {
			cur = getCursor(cursor, key);
			fillSqlca(cur.fetch(updateCount, true, 0), sqlca, cur);
			actSqlca.SQLERRD.at(new int[] {3}).set(cur.getRowCount());
			if(noData!=0){
				if (cur.isCursorOutEnd()){
					actSqlca.SQLCODE.set(noData);
					actSqlca.SQLSTATE.set("02000");
				}
			}
			if (log!=null){
				log.info ("EsqlRuntime_n: FETCH INTO "
						+ "connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor ["+cur.name+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
		}
		catch (java.sql.SQLException e) {
			fillSqlca(e, sqlca);
			if (log!=null){
				if(cur!=null){
					log.info ("EsqlRuntime_n: FETCH INTO "
							+ "connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+","+actSqlca.currConn+"] cursor ["+cur.name+"] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
				}else {
					log.info ("EsqlRuntime_n: FETCH INTO "
							+ "connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor [null] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
					
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Fetches a row into an Oracle-style descriptor. SQLDFND receives the column count, and for
	 * each column the text value goes to its DV address, its length to DVLN (0 for NULL), and 1
	 * for NULL or 0 otherwise to its DI address. Zero addresses are skipped, and nothing is
	 * written once the cursor is past its end.
	 */
	public synchronized boolean fetchDescr(CobolVar sqlca,
			ObjectVar cursor, CobolVar sqlda, int updateCount, boolean d64) {
		this.d64 = d64;
		clearSqlca(sqlca);
		EsqlCursor cur = null;
		String value = null;
		try {
			cur = getCursor(cursor);
			fillSqlca(cur.fetch(updateCount, true, 0), sqlca, cur);
			linkSqlda(sqlda);
			actSqlca.SQLERRD.at(new int[]{3}).set(cur.getRowCount());
			if(noData!=0){
				if (cur.isCursorOutEnd()){
					actSqlca.SQLCODE.set(noData);
					actSqlca.SQLSTATE.set("02000");
				}
			}
			if(!cur.isCursorOutEnd()){
				int leng = cur.getPrep().getHstmt().getMetaData().getColumnCount();
				actSqlda.SQLDFND.set(leng);
				// Values are written as text through the 80-byte pointedVar, whatever the column
				// type.
				for (int i = 1; i <= leng; i++) {
					value = cur.getResultSet().getString(i);
					//set DV
					if(actSqlda.DV.atNC(i).tolong() != 0){
						actSqlda.pointedVar.setAddress(actSqlda.DV.atNC(i).tolong());
						actSqlda.pointedVar.set(value);
					}
					//set DVLN

					actSqlda.DVLN.atNC(i).set(value == null ? 0 : value.length());
					//set DI
					if(actSqlda.DI.atNC(i).tolong() != 0){
						actSqlda.pointedVar.setAddress(actSqlda.DI.atNC(i).tolong());
						if (value == null) {
							actSqlda.pointedVar.set(1);
						} else {
							actSqlda.pointedVar.set(0);
						}
					}
					
				}
			}
			if (log!=null){
				log.info ("EsqlRuntime: FETCH USING DESCRIPTOR "
						+ "connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor ["+cur.name+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
		}
		catch (java.sql.SQLException e) {
			fillSqlca(e, sqlca);
			if (log!=null){
				if(cur!=null){
					log.info ("EsqlRuntime: FETCH USING DESCRIPTOR "
							+ "connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+","+actSqlca.currConn+"] cursor ["+cur.name+"] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
				}else {
					log.info ("EsqlRuntime: FETCH USING DESCRIPTOR "
							+ "connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor [null] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
					
				}
			}
			return false;
		}
		return true;
	}	

	/**
	 * Fetches a row into a DB2 SQLDA. For each column the JDBC type picks a typed view pointed at
	 * SQLDATA(i): BIGINT, INTEGER and SMALLINT as binary, DECIMAL as packed, FLOAT, REAL and
	 * DOUBLE as float or double, and anything else as text cut to its length. Nullable columns
	 * then get an indicator in SQLIND(i). With a positive byte threshold, wide CHAR and VARCHAR
	 * columns are copied from the driver's raw row buffer instead of read with getString.
	 */
	public synchronized boolean fetchDescrDb2(CobolVar var_sqlca,
			ObjectVar var_cursor, CobolVar var_sqlda, int var_mod,  boolean d64_p) {
		this.d64=d64_p;
		clearSqlca(var_sqlca);
		String val = null;
		EsqlCursor c = null;
		try {
			c = getCursor(var_cursor);
			fillSqlca(c.fetch( var_mod,  true, 0), var_sqlca, c);
			actSqlca.SQLERRD.at(3).set(c.getRowCount());
			
			if (noData!=0 && c.isCursorOutEnd()) {
				actSqlca.SQLCODE.set(noData);
				actSqlca.SQLSTATE.set("02000");
			}
		
			if (!c.isCursorOutEnd()){
			ResultSetMetaData rsmd = c.getPrep().getHstmt().getMetaData();
			int meta_cols = rsmd.getColumnCount();
			linkSqldaDb2(var_sqlda);
			// On a cursor not opened through openDescrDb2 the column cache starts empty: it gets
			// one null slot per column and the indicator view is built here, and later fetches
			// reuse both.
			if (c.db2BindCols.size()==0) {
				for (int i = 1; i <= meta_cols; ++i) 
					c.db2BindCols.add(null);
				MYIND= Factory.getVarBinary(Factory.getNotOptmzdMem(2), 0, 2, false, null, null, null, "MYIND", false, 4, 0, true,false, false, false);				
			
			}
			
			for (int i = 1; i <= meta_cols; ++i) {
				int sqltype = rsmd.getColumnType(i);
				byte[] bytearr = null;
				int len = rsmd.getPrecision(i);
				if (log != null) log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR setting " + i + " col len="+ len + 
						" "+ actSqldaDb2.SQLNAMEC.at(i).toString()
						+" sqlType="+sqltype+" db2DataRowAsByteThreshold="+db2DataRowAsByteThreshold);
				// The raw copy applies when the threshold is positive, the column precision
				// reaches it and the type is CHAR or VARCHAR, e.g. threshold 1000 and a
				// VARCHAR(2000) column.
				if ((db2DataRowAsByteThreshold > 0) && 
					(len >= db2DataRowAsByteThreshold) &&
					((sqltype==Types.CHAR) || (sqltype==Types.VARCHAR))) {
					// large character columns are read straight from the DB2 row buffer
					try {
						// A failed reflective call is only logged; rowData and rowOffs then keep
						// whatever they held before.
						Object res = getDBRowDataAsBytes.invoke(c.getResultSet(), nullParam);
						rowObj = (Object[])res;
						rowData = (byte[])rowObj[0];
						rowOffs = (int[])rowObj[1];
					} catch (Exception e) {
						if (log != null) log.info("EsqlRuntime: exception invoke db2 "+ e);
					}
					byte[] bite = new byte[2];
					// Each column starts at rowOffs[i-1] with a two-byte null marker, and its data
					// begins 2 bytes later.
					int rowposition = rowOffs[i-1] + 2/*delta*/;
					if (sqltype == Types.VARCHAR) {
						// VARCHAR data is preceded by a two-byte length
						System.arraycopy(rowData, rowOffs[i-1] + 2, bite, 0, 2);
						// VARCHAR data then carries a big-endian two-byte length: bytes 0x01 0x2C
						// give 256 + 44 = 300, and the data starts 2 bytes further on.
						len = ((bite[0] << 8) & 0xff00) | ((bite[1] << 0) & 0xff);
						rowposition += 2;
					}
					
					bytearr = new byte[len];
					if (log != null && rowData != null)
						log.info("EsqlRuntime: doDb2Bytes rowData["+ EsqlHostVar.bytesToHex(rowData)+", "+rowData.length+"]" + 
							rowposition + ", "+len);
					else if (log != null)
						log.info("EsqlRuntime: doDb2Bytes rowData[null]" + rowOffs[i-1] + ", " + len);					
					// Bytes are copied only when both marker bytes are zero; otherwise bytearr
					// stays zero-filled, and the indicator step below treats the column as NULL.
					if (rowData[rowOffs[i-1]]==0 && rowData[rowOffs[i-1]+1]==0)
						System.arraycopy(rowData, rowposition, bytearr, 0, 
											bytearr.length);
					val = new String(bytearr);
					if ((rowData[rowOffs[i-1]]==0 && rowData[rowOffs[i-1]+1]==0 ) && log != null)
						log.info("arrayCopy(rowData,"+rowposition +", bytearr, 0,"+bytearr.length + 
							") value(hex)[" + EsqlHostVar.bytesToHex(val.getBytes()) + "] bytearr(hex)["+EsqlHostVar.bytesToHex(bytearr)+"]");						
				} else {
					val = c.getResultSet().getString(i);
				}
				switch(sqltype){
					case Types.BIGINT:
						if (BIGINT==null)
							BIGINT=Factory.getVarBinary(Factory.getNotOptmzdMem(4), 0, 4, false, null, null, null, "BIGINT", false, 18, 0, true, false, false);
						BIGINT.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
						BIGINT.set(c.getResultSet().getInt(i));
						break;
					case Types.DECIMAL:
						// The packed view is built once per column, with precision len and the
						// metadata scale, cached in db2BindCols, and re-pointed on each fetch.
						if (c.db2BindCols.get(i-1)==null) {
							DECIMAL= Factory.getVarPackedAcu(Factory.getNotOptmzdMem(len/2+1), 0, len/2+1, false, null, null, null, "DECIMAL", false, len, rsmd.getScale(i), true,false, false);
							c.db2BindCols.set(i-1, DECIMAL);							
						} else
							DECIMAL=(NumericVar)c.db2BindCols.get(i-1);						
						DECIMAL.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());					
						// Same precision split as in executeDescriptorDb2: up to 6 digits read as
						// float, up to 15 as double, above that as BigDecimal.
						if (len<=6)
							DECIMAL.set(c.getResultSet().getFloat(i));							
						else if (len<=15)
							DECIMAL.set(c.getResultSet().getDouble(i));
						else
							DECIMAL.set(c.getResultSet().getBigDecimal(i));
						break;						
					case Types.INTEGER:
						if (INTEGER==null)
							INTEGER=Factory.getVarBinary(Factory.getNotOptmzdMem(4), 0, 4, false, null, null, null, "INTEGER", false, 9, 0, true,false, false);
						INTEGER.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
						INTEGER.set(c.getResultSet().getInt(i));
						break;						
					case Types.SMALLINT:
						if (SMALLINT==null)
							SMALLINT=Factory.getVarBinary(Factory.getNotOptmzdMem(2), 0, 2, false, null, null, null, "SMALLINT", false, 4, 0, true,false, false);
						SMALLINT.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
						SMALLINT.set(c.getResultSet().getInt(i));
						break;
					case Types.FLOAT:
					case Types.REAL:
					case Types.DOUBLE:	
						if (len<=21){
							if (FLOAT==null)
								FLOAT=Factory.getVarFloat(Factory.getNotOptmzdMem(4), 0, 4, false, null, null, null, "FLOAT", false, 18, 0, true,false, false);
							FLOAT.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
							FLOAT.set(c.getResultSet().getFloat(i));							
						}else {
							if (REAL==null)
								REAL=Factory.getVarDouble(Factory.getNotOptmzdMem(8), 0, 8, false, null, null, null, "REAL", false, 3, 0, true,false, false);
							REAL.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
							REAL.set(c.getResultSet().getDouble(i));
						}
						break;
					default:
						// Text columns take their length from the descriptor's SQLLEN, not from
						// the metadata precision.
						len = actSqldaDb2.SQLLEN.at(i).toint();
						if (c.db2BindCols.get(i-1)==null) {						
							RECVAL=Factory.getVarAlphanumPrv(Factory.getNotOptmzdMem(len), 0, len, false, null, null, null, "RECVAL", false, false);
							c.db2BindCols.set(i-1, RECVAL);
						} else
							RECVAL=(PicX)c.db2BindCols.get(i-1);
						// no space padding to be added - remember to trunk to length
						if (val!=null && val.length() < len) {
							// A value shorter than SQLLEN lowers len to its length; e.g. "ABC" in
							// SQLLEN 10 gives 3, which also becomes the indicator below. NULL
							// gives -1 and writes nothing.
							len = val.length();
						} else if (val==null) {
							len = -1;
						}
						if(val!=null) {
							RECVAL.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
							// Raw-copied columns write the copied bytes; all others write the
							// string.
							if (bytearr!=null)
								RECVAL.set(bytearr);
							else
								RECVAL.set(val);
							if (log != null) log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR inp buf["+
									RECVAL.toString()+"] hex["+EsqlHostVar.bytesToHex(RECVAL.toString().getBytes()));
						}
					break;
				}
				// For nullable columns SQLIND(i) first gets len: the shortened text length, or the
				// metadata precision for other types. It is then set to -1 when the value is NULL,
				// judged by the raw-buffer marker for raw-copied columns and by wasNull otherwise.
				if (rsmd.isNullable(i) == 1) {
					MYIND.setAddress(actSqldaDb2.SQLIND.at(i).tolong());
					MYIND.set(len);
					if ((db2DataRowAsByteThreshold > 0) && (len >= db2DataRowAsByteThreshold) &&
							((sqltype==Types.CHAR) || (sqltype==Types.VARCHAR))) {
						if ((rowData[rowOffs[i-1]]!=0) || (rowData[rowOffs[i-1]+1]!=0))
							MYIND.set(-1);
					} else if(c.getResultSet().wasNull())
						MYIND.set(-1);
				}
				if (log != null) log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR after setting "+ actSqldaDb2.SQLNAMEC.at(i).toString()
								+" SQLIND("+i+")="+actSqldaDb2.SQLIND.at(i).tolong()+","+len);
			}
			}
			if (log != null) log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR connection [" + 
					((getCName() == null) ? 
							"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + 
							"] cursor [" + c.name + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return true;
		} catch (SQLException e) {
			
			fillSqlca(e, var_sqlca);

			if (log != null) {
				if (c != null)
					log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR connection [" + ((getCName() == null) ? 
							"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "," + actSqlca.currConn + 
							"] cursor [" + c.name + "] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
				else
					log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR connection [" + ((getCName() == null) ? 
							"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + 
							"] cursor [null] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}

		}
		return false;
	}

	/**
	 * Prepares query on the current connection. An ObjectVar gets a fresh unnamed prepare stored
	 * as its id; any other value names a prepare that prepareFactory reuses by that name. The
	 * prepare is then recorded in allPrepares under var_prep itself unless an entry is already
	 * there, which is how free and describe find it.
	 */
	public synchronized boolean prepare(CobolVar var_sqlca, Object var_prep,
			String query) {

		clearSqlca(var_sqlca);

		try {
			
			if (getCConn() == null)
				esqlError(3, ": Missing connection");

			EsqlPrepare prepare;
			if (var_prep instanceof ObjectVar) {
				((ObjectVar) var_prep).setId(prepare =
					prepareFactory(null, cursorType, 0));
			} else {
				prepare = prepareFactory(var_prep.toString(), cursorType, 0);
			}
			
			prepare.setQuery(getCConn(), query);
			EsqlPrepare ep = (EsqlPrepare) actSqlca.allPrepares.get(var_prep);
			if (ep == null) {
				actSqlca.allPrepares.put(var_prep, prepare);
			}
			if (log != null) {
				log.info("EsqlRuntime_n: PREPARE connection [" + ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + prepare.getName() + 
						"] statement [" + query + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			}

			return true;

		} catch (SQLException e) {

			fillSqlca(e, var_sqlca);

			if (log != null)
				log.info("EsqlRuntime_n: PREPARE connection [" + ((getCName() == null) ? 
					"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + var_prep + 
					"] statement [" + query + "] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return false;
		}
	}

	/**
	 * Prepares query like prepare, then fills the DB2 SQLDA from the result metadata: SQLD gets
	 * the column count, and each entry gets type, length, name and name length. If var_prep
	 * already had a prepare in allPrepares, that earlier object is the one described.
	 */
	public synchronized boolean prepareDb2Into(CobolVar var_sqlca,
			Object var_prep, String query, CobolVar var_sqlda, boolean d64_) {
		int sqltype = 0;
		int noSqlTypeFound=452;
		this.d64=d64_;
		clearSqlca(var_sqlca);

		try {
			if (getCConn() == null)
				esqlError(3, ": Missing connection");

			EsqlPrepare prepare;
			if (var_prep instanceof ObjectVar) {
				((ObjectVar) var_prep).setId(prepare =
					prepareFactory(null, cursorType, 0));
			} else {
				prepare = prepareFactory(var_prep.toString(), cursorType, 0);
			}
			prepare.setQuery(getCConn(), query);
			EsqlPrepare ep = (EsqlPrepare) actSqlca.allPrepares.get(var_prep);
			if (ep == null) {
				actSqlca.allPrepares.put(var_prep, prepare);
			} else 
				prepare = ep;
			
			ResultSetMetaData rsmd = prepare.getHstmt().getMetaData();
			linkSqldaDb2(var_sqlda);
			int meta_cols = rsmd.getColumnCount();
			actSqldaDb2.SQLD.set(meta_cols);
			for (int i = 1; i <= meta_cols; ++i) {
				sqltype = rsmd.getColumnType(i);
				// JDBC types without an entry in sqlTypes are written as 452.
				if (sqlTypes.get(sqltype)!= null)
					sqltype = (Integer)(sqlTypes.get(sqltype));
				else {
					sqltype = noSqlTypeFound;
					if (log != null) 
						log.info("EsqlRuntime: PREPARE INTO :SQLDA column "+i +" sqltype not found "+ sqltype+"default 452 USED");
				}
				actSqldaDb2.SQLTYPE.at(i).set(sqltype);
				// For JDBC type 3 (DECIMAL), SQLLEN packs scale × 256 + precision; e.g.
				// DECIMAL(9,2) gives 2 × 256 + 9 = 521. Other types store the precision.
				if (rsmd.getColumnType(i) == 3)	{
					int length = rsmd.getScale(i)*256;
					length +=rsmd.getPrecision(i);
					actSqldaDb2.SQLLEN.at(i).set(length);					
				} else
					actSqldaDb2.SQLLEN.atNC(i).set(rsmd.getPrecision(i));
				actSqldaDb2.SQLNAMEC.at(i).set(rsmd.getColumnName(i));
				actSqldaDb2.SQLNAMEL.at(i).set(rsmd.getColumnName(i).trim().length());
			}
			if (log != null) 
				log.info("EsqlRuntime: PREPARE INTO :SQLDA connection [" + ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + prepare.getName() + 
						"] statement [" + query + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return true;

		} catch (SQLException e) {
			
			fillSqlca(e, var_sqlca);

			if (log != null)
				log.info("EsqlRuntime: PREPARE INTO :SQLDA connection [" + ((getCName() == null) ? 
					"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + var_prep + 
					"] statement [" + query + "] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return false;
		}

	}

	/**
	 * Prepares a query and caches the statement per connection under "<connection name>--" +
	 * hashPrpQry. When var_wnm is given, the marker "--isFromVar--" in the query is replaced by
	 * its text, and that text is added to the key, so the values "T1" and "T2" get separate cached
	 * statements. The statement is stored as the id of var_hndl for setParamQ and executeQuery.
	 */
	public synchronized boolean prepareQuery(CobolVar var_sqlca,
			ObjectVar var_hndl, CobolVar var_wnm, String query,
			String hashPrpQry) {

		clearSqlca(var_sqlca);

		try {
			if (getCConn() == null)
				esqlError(3, ": Missing connection");

			if (var_wnm != null ) {
				query = query.replace("--isFromVar--",var_wnm.toString());
				hashPrpQry = hashPrpQry + var_wnm;
				//table name is dynamic is included in the hash map key
			}
			
			// getCName() is dereferenced here, so the thread needs a named current connection.
			PreparedStatement prepStmt = (PreparedStatement) actSqlca.allSelect.get(getCName().trim()+"--"+hashPrpQry);
			if (prepStmt==null) {
				prepStmt = getCConn().prepareStatement(query);
				actSqlca.allSelect.put(getCName().trim()+"--"+hashPrpQry, prepStmt);
			}

			if (log != null) 
				log.info("EsqlRuntime_n: PREPARE QUERY connection [" + ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] prep ["+prepStmt+"] name [" + 
						hashPrpQry + "] statement [" + query + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			
			var_hndl.setId(prepStmt);
			
			return true;

		} catch (SQLException e) {

			fillSqlca(e, var_sqlca);

			if (log != null)
				log.info("EsqlRuntime_n: PREPARE QUERY connection [" + ((getCName() == null) ? 
					"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] hndl [" + var_hndl + 
					"] statement [" + query + "] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return false;

		}
	}
	
	/**
	 * Commits the current connection; with no connection it fails with "IN003", "Invalid
	 * sequence".
	 */
	public synchronized boolean commit(CobolVar var_sqlca) {

		clearSqlca(var_sqlca);

		try {
			if (getCConn() == null)
				esqlError(3, ": Missing connection");

			getCConn().commit();
		
			if (log != null) 
				log.info("EsqlRuntime_n: COMMIT connection [" + ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return true;

		} catch (SQLException e) {

			fillSqlca(e, var_sqlca);

			if (log != null)
				log.info("EsqlRuntime_n: COMMIT connection ["+ ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return false;

		}
	}

	public synchronized boolean rollback(CobolVar var_sqlca) {
		return rollback(var_sqlca,"");
	}

	public synchronized boolean rollback(CobolVar var_sqlca, String savepoint) {

		clearSqlca(var_sqlca);

		try {
			if (getCConn() == null) {
				esqlError(3, ": Missing connection");
			}

			// A non-empty savepoint name rolls back to the Savepoint stored by savepoint; an empty
			// or null name rolls back the whole transaction.
			if ((savepoint != null)&&(savepoint.length()>0)) {
				getCConn().rollback((Savepoint) actSqlca.allSavepoint.get(savepoint));
			} else {
				getCConn().rollback();
			}
			
			
			if (log != null)
				log.info("EsqlRuntime_n: ROLLBACK connection [" + ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] savepoint["+savepoint+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			
			return true;
		} catch (SQLException e) {

			fillSqlca(e, var_sqlca);

			if (log != null)
				log.info("EsqlRuntime_n: ROLLBACK connection ["+ ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] savepoint["+savepoint+"] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return false;
		}
	}

	/**
	 * Binds host variables to parameters. Index 0 of params is a placeholder and is skipped, and
	 * binding stops at the first null or at the end, so [null, a, b] binds a to 1 and b to 2,
	 * while [null, a, null, c] binds only a. For callable statements the same variables are then
	 * registered as output parameters. .jdbc.kept_spaces (default 1) goes to fromVar.
	 */
	public static void setParams(PreparedStatement pst, Vector params)
			throws SQLException {
		int i = 1;
		int len = params.size();
		Object o;
		EsqlHostVar p;

		int keptSpaces = Config.getIntProperty(".jdbc.kept_spaces", 1);

		while (i < len && (o = params.get(i)) != null) {
			p = (EsqlHostVar) o;
			p.fromVar(i, pst, keptSpaces);
			i++;
		}
		/*
		 * For Callable Statements, the output parameters are registered too.
		 */
		if (pst instanceof CallableStatement) {
			i = 1;
			while (i < len && (o = params.get(i)) != null) {
				p = (EsqlHostVar) o;
				p.regOutVar(i, (CallableStatement) pst);
				i++;
			}
		}
	}

	/**
	 * Fill host vars with the callable statement's output parameters.
	 */
	public static boolean fillHostVars(CallableStatement cst, Vector hostvars)
			throws SQLException {
		// Copies callable-statement outputs into the host variables from index 1, stopping at the
		// first null. The result is true when any toVar call reports true, which procedure turns
		// into a truncation warning.
		boolean warn;
		int i;
		int len;
		Object o;
		EsqlHostVar hv;

		i = 1;
		len = hostvars.size();
		warn = false;
		while (i < len && (o = hostvars.get(i)) != null) {
			hv = (EsqlHostVar) o;
			warn |= hv.toVar(i, cst, typeIndTrunk);
			i++;
		}

		return warn;
	}

	/**
	 * Fill host vars with SELECT result set.
	 */
	public static boolean fillHostVars(ResultSet rst, Vector hostvars)
			throws SQLException {
		// Same walk, reading from a result-set row.
		boolean warn = false;
		int i = 1;
		int len = hostvars.size();
		Object o;
		EsqlHostVar hv;
		while (i < len && (o = hostvars.get(i)) != null) {
			hv = (EsqlHostVar) o;
			warn |= hv.toVar(i, rst);
			i++;
		}

		return warn;
	}

	/**
	 * Check for null values fetched in result set.
	 */
	static boolean searchNullWithoutInd(Vector hostvars) throws SQLException {
		// Stops at the first host variable reporting a NULL result or at the first null entry.
		boolean found = false;
		int i;
		int len;
		Object o;
		EsqlHostVar hostvar;

		i = 1;
		len = hostvars.size();

		while (i < len && !found && (o = hostvars.get(i)) != null) {
			hostvar = (EsqlHostVar) o;
			found |= hostvar.isResultNull();
			i++;
		}

		return found;
	}

	/**
	 * Calls a stored procedure. params comes in groups of four: host variable, indicator, JDBC
	 * type as an Integer or null, and mode ("I", "O", "D", or anything else for INOUT). Group k
	 * becomes parameter k + 1, so eight entries give parameters 1 and 2. An ARRAY type uses an
	 * EsqlOraHostVar named by the type that createType registered for that position, and outputs
	 * are copied back after executeUpdate.
	 */
	public synchronized boolean procedure(CobolVar sqlca, String nomeProc, Object[] params) {	
		clearSqlca(sqlca);
		boolean retVal;
		Vector hostVars = null;
		String modeIO;
		CallableStatement cstmt = null;
		try {
			if (getCConn() == null)
				esqlError(3,": Missing connection");
			cstmt = getCConn().prepareCall(nomeProc);
			if (params != null && params.length > 0) {
				hostVars = new Vector();
				hostVars.addElement(null);
				for (int i=0,k=0;i<params.length;k++) {
					// Mode "D" takes .esql.default_param_type, which is "INOUT" unless configured.
					String sMode = (String)params[i+3];
					if (sMode.equals("I"))
						modeIO = "IN";
					else if (sMode.equals("O"))
						modeIO = "OUT";
					else if (sMode.equals("D"))
						modeIO = modeIODef;
					else
						modeIO = "INOUT";
					if (params[i+2] != null && ((Integer)params[i+2]).intValue() == 
						Types.ARRAY) {
						int type = 0;
						String typeName = (String)procedureTypeNames.get(k+1);
						if (typeName != null) 
							type = ((Integer)procedureTypes.get(
									typeName)).intValue();
						EsqlHostVar hostVar;
						hostVars.addElement(hostVar = new EsqlOraHostVar((CobolVar)params[i],
								0,k+1,(NumericVar)params[i+1],null,modeIO));
						hostVar.setName(typeName);
						hostVar.setSpecType(type);
					}
					else {
						EsqlHostVar hostVar;
						hostVars.addElement(hostVar = new EsqlHostVar((CobolVar)params[i],
								0,k+1,(NumericVar)params[i+1],null,modeIO));
					}
					i += 4;
				}

				setParams(cstmt,hostVars);
			}
			if (log != null) {
				// The log shows each value, trimmed according to kept_spaces unless that is -1.
				int keptSpaces = Config.getIntProperty(".jdbc.kept_spaces",1);
				String print="] trimType["+keptSpaces+"] using[";
				if(null!=hostVars && hostVars.size()>0) {
					for(int p=1;p<hostVars.size();p++) { 
						if(p>1) print+= ", ";
						if (hostVars.get(p)!=null) {
						if(keptSpaces==-1) {
							print+= "'"+((EsqlHostVar)hostVars.get(p)).getVar().toString()+"'";
						}
						else
						print+= "'"+EsqlHostVar.rtrim(((EsqlHostVar)hostVars.get(p)).getVar(),keptSpaces,keptSpaces)+"'";
						}
						else print+="null";
					}
				}
				log.info("EsqlRuntime_n: PROCEDURE before execute connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] statement ["+nomeProc+print+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
			// The hook sees the statement after its parameters are bound and before it runs.
			if (hasExecuteHook()) {
				callExecuteHook(nomeProc,cstmt, hostVars);
			}
			cstmt.executeUpdate();
			if(hostVars!=null) { 
				// A truncation-type result from fillHostVars is reported through fillSqlca(1);
				// otherwise a NULL without an indicator sets codeNull.
				if (fillHostVars(cstmt,hostVars)) {
					fillSqlca(1,sqlca,null);
					
				} else if ( searchNullWithoutInd(hostVars))
					setCodeNull();
			}	
			// Type registrations hold for one call only; they are cleared after success and after
			// failure.
			procedureTypes.clear();
			procedureTypeNames.clear();
			cstmt.close();
			retVal = true;
			if (log != null) {
				int keptSpaces = Config.getIntProperty(".jdbc.kept_spaces",1);
				String print="] trimType["+keptSpaces+"] using[";
				if(null!=hostVars && hostVars.size()>0) {
					for(int p=1;p<hostVars.size();p++) { 
						if(p>1) print+= ", ";
						if (hostVars.get(p)!=null) {
						if(keptSpaces==-1) {
							print+= "'"+((EsqlHostVar)hostVars.get(p)).getVar().toString()+"'";
						}
						else
						print+= "'"+EsqlHostVar.rtrim(((EsqlHostVar)hostVars.get(p)).getVar(),keptSpaces,keptSpaces)+"'";
						}
						else print+="null";
					}
				}
				log.info("EsqlRuntime_n: PROCEDURE connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] statement ["+nomeProc+print+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			if (log != null) {
				int keptSpaces = Config.getIntProperty(".jdbc.kept_spaces",1);
				String print="] trimType["+keptSpaces+"] using[";
				if(null!=hostVars && hostVars.size()>0) {
					for(int p=1;p<hostVars.size();p++) { 
						if(p>1) print+= ", ";
						if (hostVars.get(p)!=null) {
						if(keptSpaces==-1) {
							print+= "'"+((EsqlHostVar)hostVars.get(p)).getVar().toString()+"'";
						}
						else
						print+= "'"+EsqlHostVar.rtrim(((EsqlHostVar)hostVars.get(p)).getVar(),keptSpaces,keptSpaces)+"'";
						}
						else print+="null";
					}
				}
				log.info("EsqlRuntime_n: PROCEDURE connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] statement ["+nomeProc+print+"] exception ["+sqlExcep+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
			procedureTypes.clear();
			procedureTypeNames.clear();
			retVal = false;
			try {
				if (cstmt != null) 
					cstmt.close();
			} catch (SQLException sqlExcep2) {}
		}
		return retVal;
	}
	
	/**
	 * Registers an ARRAY type for procedure parameter pos + 1, matching procedure's k + 1
	 * numbering; spec must be an Integer, or the cast throws ClassCastException.
	 */
	public synchronized boolean createType(CobolVar sqlca, int pos, 
			String type, int size, Object spec) {

		procedureTypes.put(type,((Integer)spec).intValue());	
		procedureTypeNames.put(pos + 1,type);
		
		return true;
	}
	
	/**
	 * Creates a cursor handle object for curId and prep, stores its handle number in csr and
	 * returns it.
	 */
	public int allocate(ObjectVar csr,Object prep,int curId) {	
		EsqlCursorHndl cursor_hndl = new EsqlCursorHndl(cursorType,curId, prep,false);
		csr.set(cursor_hndl.getHandle());
		return cursor_hndl.getHandle();
	}
	
	/**
	 * Releases what prepare stored under the ObjectVar. Any cursor that declare recorded for it is
	 * dropped from allCursors and allCursHndl, and the prepare is closed and removed, ignoring a
	 * close error. The variable is freed in every case, and 0 is returned.
	 */
	public synchronized int free(ObjectVar cursor) {
		actSqlca = getSqlca();
		EsqlPrepare prep = (EsqlPrepare)actSqlca.allPrepares.get(cursor);
		if(prep!=null) {
			try {
				if(actSqlca.allCursHndl.get(cursor)!=null) {
					synchronized(actSqlca.allCursors) {
						for(int ix=actSqlca.allCursors.size()-1;ix>=0;ix--) {
							if((EsqlCursor)actSqlca.allCursors.get(ix)==(EsqlCursor)actSqlca.allCursHndl.get(cursor)) {
								actSqlca.allCursors.remove(ix);
								break;
							}
						}
					}
					actSqlca.allCursHndl.remove(cursor);
				}
				prep.close();
				actSqlca.allPrepares.remove(cursor);
			} catch (SQLException sqlExcep) {}
		}
		cursor.free();
		return 0;
	}

	/**
	 * Static access to the current thread's connection through the context runtime.
	 */
	public static Connection getCurrConnection() {
		return get().getCConn();
	}

	/**
	 * Returns the result set of the newest cursor with that name, or null.
	 */
	public static ResultSet getResultSet(String ident) {
		return get().getIResultSet(ident);
	}

	/**
	 * Sets column ident of the cursor's current row from a host variable. Without a clearSqlca
	 * call, only failures write to the SQLCA linked earlier.
	 */
	public boolean rsUpdateCol(CobolVar sqlca, ObjectVar id_cursor, 
			String ident, CobolVar valore, int lenValore, int typeValore,NumericVar indValore,NumericVar ibased) {
		try {		
			(getCursor(id_cursor)).updateCol(valore,ident,lenValore,typeValore,indValore,ibased);			
		} catch (SQLException sqlExcep) {
			 fillSqlca(sqlExcep,sqlca);
			 return false;
		}
		return true;
	}
	
	
	/**
	 * Rowset variant, handed to the cursor's updCol.
	 */
	public boolean rsUpdColRowset(CobolVar sqlca, ObjectVar id_cursor, 
			String ident, CobolVar valore, int lenValore, int typeValore,NumericVar indValore,NumericVar ibased) {
		try {		
			(getCursor(id_cursor)).updCol(valore,ident,lenValore,typeValore,indValore,ibased);			
		} catch (SQLException sqlExcep) {
			 fillSqlca(sqlExcep,sqlca);
			 return false;
		}
		return true;
	}
	
	/**
	 * reg is run as a query on the thread's current connection, and the first column of its first
	 * row, as text, becomes the new column value. The helper statement is created once per thread
	 * SQLCA and reused. The call also sets the static d64.
	 */
	public boolean rsUpdateColDb2Reg(CobolVar sqlca, ObjectVar id_cursor, 
			String ident, String reg, int lenValore, int typeValore,NumericVar indValore,NumericVar ibased,boolean d64){
		EsqlRuntime.d64=d64;
		try {
			ResultSet rs;
			if(actSqlca.regDb2==null)actSqlca.regDb2=actSqlca.currConn.createStatement();
			rs=actSqlca.regDb2.executeQuery(reg);
			rs.next();
			reg=rs.getObject(1).toString();
			(getCursor(id_cursor)).updateColDb2Reg(reg,ident,lenValore,typeValore,indValore,ibased);			
		} catch (SQLException sqlExcep) {
			 fillSqlca(sqlExcep,sqlca);
			 return false;
		}
		return true;
	}

		/**
		 * Updates the current row, or, for a rowset cursor, delegates to rsUpdateRowset with 0,
		 * meaning all rows.
		 */
		public boolean rsUpdateRow(CobolVar sqlca, ObjectVar id_cursor) {
		EsqlCursor csr=null;
		clearSqlca(sqlca);
		try {		
			csr=getCursor(id_cursor);
			if(csr.isRowset()) return rsUpdateRowset(sqlca,id_cursor,0);
			csr.updateRow();
			if (log != null) {
				log.info("EsqlRuntime: UPDATE CURRENT [" + csr.name + "] connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] SQLCODE [" + actSqlca.SQLCODE.toString()+"] SQLERRMC[" + actSqlca.SQLERRMC.toString()+"]");
			}
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			if (log != null) {
				String nomeCsr="null";
				if(csr!=null) nomeCsr=csr.name;
				log.info("EsqlRuntime: UPDATE CURRENT "+ nomeCsr +"] connection ["+(getCName()==null?"invalid --> NULL":getCName()) + actSqlca.strNumTdd +"] exception ["+sqlExcep+"] SQLCODE ["+ actSqlca.SQLCODE.toString()+"]");
			}
			return false;
		}
		return true;
	}
	
	/**
	 * numrowset 0 updates every row from the first, refreshing each from the host variables, and
	 * writes the count to SQLERRD(3). Any other n updates row n only and then moves back to the
	 * previous position p, or to p - 1 when p ≥ n; e.g. from row 5, updating row 3 returns to row
	 * 4, and SQLERRD(3) is 1. A null result set or an unreachable row raises an SQLException that
	 * is reported in the SQLCA.
	 */
	public boolean rsUpdateRowset(CobolVar sqlca, ObjectVar id_cursor,int numrowset) {
		EsqlCursor csr=null;
		int i=0;
		clearSqlca(sqlca);
		try {		
			csr=getCursor(id_cursor);
			ResultSet rs=csr.getResultSet();
			if(rs==null) throw(new SQLException(" Cursor null"," updateRowset"));
			else if(numrowset==0){
				csr.beforeFirst();
				while(csr.next()) {
				 	csr.updateHostVars();
					csr.updateRow();
					i++;
				}
				actSqlca.SQLERRD.at(3).set(i);
			}
			else {
				int p=csr.getRow();
				if(!csr.absolute(numrowset)) throw(new SQLException(" Invalid row "," updateRowset"));
				csr.updateHostVars();
				csr.updateRow();
				if(p>=numrowset) p=p-1;
				csr.absolute(p);
				actSqlca.SQLERRD.at(3).set(1);
			}
			if (log != null) {
				log.info("EsqlRuntime: UPDATE CURRENT ROWSET [" + csr.name + "] row "+numrowset+" connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] SQLCODE [" + actSqlca.SQLCODE.toString()+"]");
			}
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			if (log != null) {
				String nomeCsr="null";
				if(csr!=null) nomeCsr=csr.name;
				log.info("EsqlRuntime: UPDATE CURRENT ROWSET ["+ nomeCsr +"] connection ["+(getCName()==null?"invalid --> NULL":getCName()) + actSqlca.strNumTdd +"] exception ["+sqlExcep+"] SQLCODE ["+ actSqlca.SQLCODE.toString()+"]");
			}
			return false;
		}
		return true;
	}	
	
	public boolean rsUpdateNull(CobolVar sqlca, ObjectVar id_cursor, String colName) {
		EsqlCursor csr=null;
		clearSqlca(sqlca);
		try {		
			csr=getCursor(id_cursor);
			csr.updateNull(colName);
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			return false;
		}
		return true;
	}		
	
	/**
	 * Deletes the current row. Without a clearSqlca call, success leaves the previous SQLCA
	 * contents in place.
	 */
	public boolean rsDeleteRow(CobolVar sqlca, ObjectVar id_cursor) {
		EsqlCursor csr=null;
		try {		
			csr=getCursor(id_cursor);
			csr.deleteRow();
			if (log != null) {
				log.info("EsqlRuntime: DELETE CURRENT ["+csr.name+"] connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] SQLCODE [" + actSqlca.SQLCODE.toString()+"]");
			}
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			if (log != null) {
				String nomeCsr="null";
				if(csr!=null) nomeCsr=csr.name;
				log.info("EsqlRuntime: DELETE CURRENT ["+nomeCsr+"] connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] exception ["+sqlExcep+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
			return false;
		}
		return true;
	}
	
	/**
	 * numrowset 0 deletes every row and counts them into SQLERRD(3). Any other n deletes row n and
	 * moves to p, or to p - 1 when p ≥ n; e.g. on row 5, deleting row 3 lands on row 4.
	 */
	public boolean rsDeleteRowset(CobolVar sqlca, ObjectVar id_cursor, int numrowset) {
		EsqlCursor csr=null;
		int i=0;
		clearSqlca(sqlca);
		try {		
			csr=getCursor(id_cursor);
			ResultSet rs=csr.getResultSet();
			if(rs==null) throw(new SQLException(" Cursor null"," deleteRowset"));
			else if(numrowset==0){
				csr.beforeFirst();
				while(csr.next()) {
					csr.deleteRow();
					i++;
				}
					actSqlca.SQLERRD.at(3).set(i);

			}
			else {
				int p=csr.getRow();
				if(!csr.absolute(numrowset)) throw(new SQLException(" Invalid row "," deleteRowset"));
				csr.deleteRow();
				if(p>=numrowset) p=p-1;
				i=1;
				csr.absolute(p);
				actSqlca.SQLERRD.at(3).set(i);
			}
			if (log != null) {
				log.info("EsqlRuntime: DELETE CURRENT ROWSET ["+csr.name+"] row "+numrowset+" connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] SQLCODE [" + actSqlca.SQLCODE.toString()+"]");
			}
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			if (log != null) {
				String nomeCsr="null";
				if(csr!=null) nomeCsr=csr.name;
				log.info("EsqlRuntime: DELETE CURRENT ROWSET ["+ nomeCsr +"] connection ["+(getCName()==null?"invalid --> NULL":getCName()) + actSqlca.strNumTdd +"] exception ["+sqlExcep+"] SQLCODE ["+ actSqlca.SQLCODE.toString()+"]");
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Fills an Oracle-style descriptor for a named prepare. For bind variables, SQLDFND gets the
	 * number of bind names, and each name is written to its DH_VNAME address cut to DH_MAX_VNAMEL,
	 * with the full length in DH_CUR_VNAMEL; "CUSTOMER_ID" with a maximum of 5 writes "CUSTO" and
	 * 11. For a select list, each column gets its precision in DVLN, its type code in DVTYP and
	 * its name the same way. No clearSqlca is done here.
	 */
	public synchronized boolean describe(CobolVar sqlca, boolean isSelect, String prepare_name, 
			CobolVar sqlda,boolean d64) {
		EsqlSqlda value = new EsqlSqlda();
		//		 la tabella che conterrà le sqldt deve essere sempre aggiornata
		value.isSelect = isSelect;
		EsqlRuntime.d64=d64;
		sqldaTable.put(sqlda.getName(), value);
		//		 controllo se il prepare name è già linkato con una sqlda, se si lo sostituisco
		//		 facendo una get col nome dell'Esqlprepareoggetto
		linkSqlda(sqlda);
		//		 settaggio del tipo operazione
		actSqlda.isSelect = isSelect;
		if (log != null) {
			log.info("EsqlRuntime: DESCRIBE " + (isSelect ? "SELECT LIST ": "BIND VARIABLES")+" FOR "+prepare_name+" INTO "+sqlda.getName()+" connection ["+(getCName()==null?"invalid --> NULL":getCName())+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
		}
		try {
			//	 a questo punto ho sia il prepare statement name che la sqlda quindi basta solo
			//	 riempiere la sqlda

			EsqlPrepare prepare = (EsqlPrepare)(actSqlca.allPrepares.get(prepare_name));
			if (prepare == null)
				esqlError(3,": Missing prepare "+prepare_name);
			int size = 0;
			String name = "", newName = "";
			if (!isSelect) {
				prepare.getHstmt().getParameterMetaData();
				Vector allBind = prepare.getNameBind();
				if (allBind != null)
					size = allBind.size();
				actSqlda.SQLDFND.set(size);
				// In bind mode, DVTYP and the current name lengths are first zeroed for every
				// entry in use.
				for (int i = 1; i <= size; i++) {
					actSqlda.DVTYP.atNC(i).set(0);
					actSqlda.DH_CUR_VNAMEL.atNC(i).set(0);
					actSqlda.DI_CUR_VNAMEL.atNC(i).set(0);
				}
				for(int j = 1;j <= size; j++){
					//ciclo prendendo i nomi dall'array dei nomi di bind effettivi
					name = (String)allBind.get(j - 1);
					actSqlda.DH_CUR_VNAMEL.atNC(j).set(name.length());
					if (name.length() > actSqlda.DH_MAX_VNAMEL.atNC(j).toint())
						newName = name.substring(0,actSqlda.DH_MAX_VNAMEL.atNC(j).toint());
					else
						newName = name;
					if (actSqlda.DH_VNAME.atNC(j).tolong() != 0) {
						actSqlda.pointedVar.setAddress(actSqlda.DH_VNAME.atNC(j).tolong()); 
						actSqlda.pointedVar.set(newName);
					}
				}
			}
			else {
				ResultSetMetaData md = prepare.getHstmt().getMetaData();
				int numCol = md.getColumnCount();
				actSqlda.SQLDFND.set(numCol);    //settaggio valore sqlDaNumVar; 
				for (int i = 1; i <= numCol ; i++) {
					//prendo dai metadata il precision x poi settare sql_d_vln
					actSqlda.DVLN.atNC(i).set(md.getPrecision(i));
					//prendo il tipo della colonna i-esima e a seconda del tipo setto il campo relativo in dvtyp
					Object oraType = sqlTypesOra.get(Integer.valueOf(md.getColumnType(i)));
					// Types without a code, REAL and DOUBLE among them, get the CHAR code.
					actSqlda.DVTYP.atNC(i).set(oraType != null ? oraType : sqlTypesOra.get(Integer.valueOf(java.sql.Types.CHAR)));
					name = md.getColumnName(i);
					actSqlda.DH_CUR_VNAMEL.atNC(i).set(name.length());
					//	prendo dai metadata il name x settare sqlNVarName
					if (name.length() > actSqlda.DH_MAX_VNAMEL.atNC(i).toint())
						newName = name.substring(0,actSqlda.DH_MAX_VNAMEL.atNC(i).toint());
					else
						newName = name;
					if (actSqlda.DH_VNAME.atNC(i).tolong() != 0) {
						actSqlda.pointedVar.setAddress(actSqlda.DH_VNAME.atNC(i).tolong()); 
						actSqlda.pointedVar.set(newName);
					}
				}
			}
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			if (log != null) {
				log.info("EsqlRuntime: DESCRIBE  name ["+prepare_name+"] exception ["+sqlExcep+"] SQLCODE [" + actSqlca.SQLCODE.toString()+"]");
			}
			return false;
		}
		return true;
	}

	/**
	 * Describes the input parameters ("INPUT", any case) or the output columns of a named prepare
	 * into a DB2 SQLDA. SQLD always gets the full count, but if SQLN is smaller nothing else is
	 * written. Each entry gets the sqlTypes code (452 when absent) plus 1 when nullable, so a
	 * nullable INTEGER gives 497. SQLLEN is precision + scale for DECIMAL (DECIMAL(9,2) gives 11)
	 * and the precision otherwise, and output mode also writes the names.
	 */
	public synchronized boolean describeDb2(CobolVar sqlca,String mode,String cursorName,CobolVar sqlda,boolean is64Bit){
		d64 = is64Bit;
		clearSqlca(sqlca);
        int numFmt = 0, lenFmt = 0, numOut = 0;
        try {
			if (getCConn() == null){
				esqlError(3, ": Missing connection");
			}
		    EsqlPrepare ep = (EsqlPrepare)actSqlca.allPrepares.get(cursorName);
		    if ( ep == null ){
		    	esqlError(3, ": Missing prepare "+cursorName);
		    }
		    linkSqldaDb2(sqlda);
		    if (mode.equalsIgnoreCase("INPUT")){
		    	ParameterMetaData pmd = ep.getHstmt().getParameterMetaData();
		    	int totParms = pmd.getParameterCount();
		    	int maxParms = actSqldaDb2.SQLN.toint();
			    actSqldaDb2.SQLD.set(totParms);
			    if ( maxParms < totParms) {
			    	totParms = 0;  // Solo setta SQLD
			    }
			    for ( int i = 1; i <= totParms; i++ ) {
	    	    	// Only IN parameters are described; OUT and INOUT entries keep their previous
	    	    	// contents.
	    	    	if ( pmd.getParameterMode(i) == pmd.parameterModeIn) {
	    	    		int typ = pmd.getParameterType(i);
	    	    		int tIon1=452;
	    	    		if (sqlTypes.get(typ)!=null){
	    	    			tIon1 = ((Integer)sqlTypes.get(typ)).intValue();
	    	    		} else {
	    	    			if (log != null)
	    	    				log.info("EsqlRuntime: DESCRIBE INPUT :SQLDA column " + i + " sqltype not found " + tIon1 +"default 452 USED");    	    			
	    	    		}
	    	    		if (pmd.isNullable(i)== pmd.parameterNullable) // Se ammette null
	    	    			tIon1 += 1;
	    	    		actSqldaDb2.SQLTYPE.at(i).set(tIon1);
	    	    		if ( pmd.getParameterType(i) == Types.DECIMAL) {
		    	    		actSqldaDb2.SQLLEN.atNC(i).set((pmd.getPrecision(i)+pmd.getScale(i)));
	    	    		} else  {
	    	    			actSqldaDb2.SQLLEN.atNC(i).set(pmd.getPrecision(i));
	    	    		}
	    	    	}
			    }
			    
			    if (log != null)
    	    		log.info("EsqlRuntime: DESCRIBE INPUT  :SQLDA" +
    	    				" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
    	    				" name ["+ep.getName()+"]]"+
    	    				" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
		    	
		    }
		    else {
			    ResultSetMetaData prm = ep.getHstmt().getMetaData();
		    	int totParms = prm.getColumnCount();
		    	int maxParms = actSqldaDb2.SQLN.toint();
			    actSqldaDb2.SQLD.set(totParms);
			    if ( maxParms < totParms) {
			    	totParms = 0;  // Solo setta SQLD
			    }
			    for ( int i = 1; i <= totParms; i++ ) {
			    	int typ = prm.getColumnType(i);
			    	int tIon = 452;
	    	    	if (sqlTypes.get(typ)!=null){
	    	    		tIon = ((Integer)sqlTypes.get(typ)).intValue();
	    	    	} else {
	    	    		if (log != null)
	    	    			log.info("EsqlRuntime: DESCRIBE OUTPUT :SQLDA column " + i + " sqltype not found " + tIon +"default 452 USED");	    	    			
	    	    	}
	    	    	if (prm.isNullable(i)== ResultSetMetaData.columnNullable) // Se ammette null
	    	    		tIon += 1;
	    	    	actSqldaDb2.SQLTYPE.at(i).set(tIon);
	    	    	if ( prm.getColumnType(i) == Types.DECIMAL) {
		    	    	actSqldaDb2.SQLLEN.atNC(i).set((prm.getPrecision(i)+prm.getScale(i)));
	    	    	} else  {
	    	    		actSqldaDb2.SQLLEN.atNC(i).set(prm.getPrecision(i));
	    	    	}
	    	    	actSqldaDb2.SQLNAMEC.at(i).set( prm.getColumnName(i));
		    	    actSqldaDb2.SQLNAMEL.at(i).set(prm.getColumnName(i).trim().length());
			    }
		    	
		    	
			    if (log != null)
    	    		log.info("EsqlRuntime: DESCRIBE OUTPUT "+" :SQLDA" +
    	    				" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
       	    				" name ["+ep.getName()+"]]"+
       	    				" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
		    }
        }catch (SQLException e){
        	fillSqlca(e,sqlca);
			if (log != null)
	    		log.info("EsqlRuntime: DESCRIBE "+mode+" :SQLDA" +
	    				" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
   	    				" name ["+cursorName+"]"+
   	    				" exception ["+e+"]"+
   	    				" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
        	return false;
        }
        return true;
	}
	/**
	 * Prepares rowset processing on a cursor at relative position rrelPos; failures return false
	 * without writing the SQLCA.
	 */
	public synchronized boolean startRowset(CobolVar sqlca, ObjectVar rsv, int rrelPos,boolean inputHostVar){
		EsqlCursor c = null;
		clearSqlca(sqlca);
		try {
			if (getCConn() == null){
				esqlError(3, ": Missing connection");
			}
			c = getCursor(rsv);
			c.startRowset(rrelPos,inputHostVar);	
		} catch (SQLException e) {
			return false;
		}
		return true; 
	}
	
	/**
	 * Sets a savepoint on the current connection and keeps it by name; a later savepoint with the
	 * same name replaces the stored one.
	 */
	public synchronized boolean savepoint(CobolVar sqlca, String name,
			boolean isUnique, boolean isRollbackOnly, boolean isReleaseOnCommit) {
		clearSqlca(sqlca);
		try {
			if (getCConn() == null){
				esqlError(3, ": Missing connection");
			}
			Savepoint sp = getCConn().setSavepoint(name);
			actSqlca.allSavepoint.put(name, sp);

			if (log != null)
				log.info("EsqlRuntime: SAVEPOINT"  +
						" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
						" savepoint["+name+"]" +
						" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
		} catch (SQLException e) {
        	fillSqlca(e,sqlca);
			if (log != null)
				log.info("EsqlRuntime: SAVEPOINT"  +
						" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
						" savepoint["+name+"]" +
						" exception ["+e+"]"+
						" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            return false;
        }
        return true;		
		
	}
	/**
	 * Releases a named savepoint on the current connection and removes it from the table.
	 */
	public synchronized boolean release(CobolVar sqlca, String name) {
		clearSqlca(sqlca);
		Savepoint sp = null;
		try {
			if (getCConn() == null){
				esqlError(3, ": Missing connection");
			}
			sp = (Savepoint)actSqlca.allSavepoint.get(name);
			getCConn().releaseSavepoint(sp);
			actSqlca.allSavepoint.remove(name);

			if (log != null)
				log.info("EsqlRuntime: RELEASE"  +
						" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
						" savepoint["+name+"]" +
						" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
		} catch (SQLException e) {
        	fillSqlca(e,sqlca);
			if (log != null)
				log.info("EsqlRuntime: RELEASE"  +
						" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
						" savepoint["+name+"]" +
						" exception ["+e+"]"+
						" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            return false;
        }
        return true;		
		
	}
	/**
	 * Marks a NULL received without an indicator: SQLCODE gets codeNull (1405 unless configured),
	 * and SQLERRMC is blanked.
	 */
	public void setCodeNull(){
		actSqlca = getSqlca();
		actSqlca.SQLCODE.set(codeNull);
		actSqlca.SQLERRMC.set(" ");		
	}
	/** get sqlca
	 * @return sqlca - EsqlSqlca
	 */
	private EsqlSqlca getSqlca() {
		// Returns null until clearSqlca has run once on the thread.
		return (EsqlSqlca) Factory.getCurrent().getTdd().sqlca_n;
	}
	private String getCName() {
		return getSqlca().currName;		
	}
	/* getCConn
	 * @return connection
	 */
	public synchronized Connection getCConn() {
		// Returns the current connection of the thread, or the runtime default before the thread
		// has an SQLCA. With auto connect enabled and no connection, connect is called for
		// "DEFAULT" with empty credentials, which then come from configuration, and the result is
		// read again; a failed attempt leaves null.
		EsqlSqlca esqlca = getSqlca();
		Connection connect;
		if (esqlca == null)
			connect = defConn;
		else
			connect = esqlca.currConn;
		if (connect == null && (automaticConnection)){
        	if ( esqlca != null)
        		connect( esqlca.SQLCA,"","","","DEFAULT");
        	else
        		connect( null,"","","","DEFAULT");
			if (esqlca == null)
				connect = defConn;
			else
				connect = esqlca.currConn;
        }

		return connect;
	}
	/** getIResultSet
	 * @param cursorName
	 * @return ResultSet  - cursor ResultSet
	 */
	public synchronized ResultSet getIResultSet(String cursorName) {
		// Matches case-insensitively, checking the newest cursor first.
		ResultSet rs = null;
		EsqlCursor c = null;
		if(cursorName != null) {
		    cursorName = cursorName.toUpperCase();
		    EsqlSqlca sqlca = getSqlca();
		    if (sqlca != null && sqlca.allCursors != null) {
			    for (int i=sqlca.allCursors.size()-1;i>=0;i--){
					c = (EsqlCursor)sqlca.allCursors.get(i);
				    if(c.name.equalsIgnoreCase(cursorName) ){
						return c.getResultSet();			    	
				    }
			    }
		    }
		}
		return rs;
	}
	/**
	 * @param code SQL error code to translate
	 */
	public int decodeErr(int code) {
		// Keys and values are decimal strings: if the table maps "100" to "7", decodeErr(100)
		// returns 7, and codes without an entry come back unchanged. The thread must already have
		// an SQLCA.
		if (getSqlca().errDecode.get(""+code) != null) {
		    return Integer.parseInt((String)getSqlca().errDecode.get(""+code));
		}
		return code;
	}

	/**
	 * Builds the descriptor view on first use: SQLDNUM at 0, SQLDFND at 4, and 1000 entries of 44
	 * bytes from offset 8, so 8 + 44 × 1000 = 44008 bytes. Field offsets count from the descriptor
	 * start; for entry 1, DV is at 8..11 and DFCRCP at 48..51. Every call then links the view to
	 * the caller's descriptor.
	 */
	private void linkSqlda(CobolVar sqlda) {
		if (actSqlda == null) {
		    actSqlda = new EsqlSqlda();
		    PicX ws = null;
		    Memory m = null;
	      	    m = Factory.getNotOptmzdMem(44008);
	            actSqlda.DSC = Factory.getVarAlphanum(m,0,44008,false,null,null,null,"DSC",false,false);
	              actSqlda.SQLDNUM = Factory.getVarInt(actSqlda.DSC,0,4,false,null,null,null,"SQLDNUM",false,9,0,true,false,false);
	              actSqlda.SQLDFND = Factory.getVarInt(actSqlda.DSC,4,4,false,null,null,null,"SQLDFND",false,9,0,true,false,false);
	              actSqlda.DVAR = Factory.getVarAlphanum(actSqlda.DSC,8,44,false,null,new int[]{44},new int[]{1000},"DVAR",false,false);
	                actSqlda.DV = Factory.getVarInt(actSqlda.DVAR,8,4,false,null,new int[]{44},new int[]{1000},"DV",false,9,0,true,false,false);
	                actSqlda.DFMT = Factory.getVarInt(actSqlda.DVAR,12,4,false,null,new int[]{44},new int[]{1000},"DFMT",false,9,0,true,false,false);
	                actSqlda.DVLN = Factory.getVarInt(actSqlda.DVAR,16,4,false,null,new int[]{44},new int[]{1000},"DVLN",false,9,0,true,false,false);
	                actSqlda.DFMTL = Factory.getVarShort(actSqlda.DVAR,20,2,false,null,new int[]{44},new int[]{1000},"DFMTL",false,4,0,true,false,false);
	                actSqlda.DVTYP = Factory.getVarShort(actSqlda.DVAR,22,2,false,null,new int[]{44},new int[]{1000},"DVTYP",false,4,0,true,false,false);
	                actSqlda.DI = Factory.getVarInt(actSqlda.DVAR,24,4,false,null,new int[]{44},new int[]{1000},"DI",false,9,0,true,false,false);
	                actSqlda.DH_VNAME = Factory.getVarInt(actSqlda.DVAR,28,4,false,null,new int[]{44},new int[]{1000},"DH-VNAME",false,9,0,true,false,false);
	                actSqlda.DH_MAX_VNAMEL = Factory.getVarShort(actSqlda.DVAR,32,2,false,null,new int[]{44},new int[]{1000},"DH-MAX-VNAMEL",false,4,0,true,false,false);
	                actSqlda.DH_CUR_VNAMEL = Factory.getVarShort(actSqlda.DVAR,34,2,false,null,new int[]{44},new int[]{1000},"DH-CUR-VNAMEL",false,4,0,true,false,false);
	                actSqlda.DI_VNAME = Factory.getVarInt(actSqlda.DVAR,36,4,false,null,new int[]{44},new int[]{1000},"DI-VNAME",false,9,0,true,false,false);
	                actSqlda.DI_MAX_VNAMEL = Factory.getVarShort(actSqlda.DVAR,40,2,false,null,new int[]{44},new int[]{1000},"DI-MAX-VNAMEL",false,4,0,true,false,false);
	                actSqlda.DI_CUR_VNAMEL = Factory.getVarShort(actSqlda.DVAR,42,2,false,null,new int[]{44},new int[]{1000},"DI-CUR-VNAMEL",false,4,0,true,false,false);
	                actSqlda.DFCLP = Factory.getVarInt(actSqlda.DVAR,44,4,false,null,new int[]{44},new int[]{1000},"DFCLP",false,9,0,true,false,false);
	                actSqlda.DFCRCP = Factory.getVarInt(actSqlda.DVAR,48,4,false,null,new int[]{44},new int[]{1000},"DFCRCP",false,9,0,true,false,false);
		}
		actSqlda.DSC.link(sqlda);
	}
	/**
	 * Builds the DB2 SQLDA view on first use according to d64. The 32-bit form has a 16-byte
	 * header and 750 SQLVAR entries of 44 bytes with 4-byte SQLDATA and SQLIND addresses (16 + 44
	 * × 750 = 33016); the 64-bit form has 52-byte entries with 8-byte native addresses (16 + 52 ×
	 * 750 = 39016). Each name area holds a two-byte length and 30 characters, and every call links
	 * the view to the caller's SQLDA.
	 */
	private void linkSqldaDb2(CobolVar sqlda) {
		if (actSqldaDb2 == null) {
		    actSqldaDb2 = new EsqlSqldaDb2();
		    PicX ws = null;
		    Memory m = null;
		    if (!d64) {
		    	m = Factory.getNotOptmzdMem(33016);
		    	actSqldaDb2.SQLDA = Factory.getVarAlphanum(m,0,33016,false,null,null,null,"SQLDA",false,false);
		    	   actSqldaDb2.SQLDAID = Factory.getVarAlphanum(actSqldaDb2.SQLDA,0,8,false,null,null,null,"SQLDAID",false,false);
		    	   actSqldaDb2.SQLDABC = Factory.getVarBinary(actSqldaDb2.SQLDA,8,4,false,null,null,null,"SQLDABC",false,8,0,true,false,false,false);
		    	   actSqldaDb2.SQLN = Factory.getVarBinary(actSqldaDb2.SQLDA,12,2,false,null,null,null,"SQLN",false,4,0,true,false,false,false);
		    	   actSqldaDb2.SQLD = Factory.getVarBinary(actSqldaDb2.SQLDA,14,2,false,null,null,null,"SQLD",false,4,0,true,false,false,false);
		    	   actSqldaDb2.SQLVAR = Factory.getVarAlphanum(actSqldaDb2.SQLDA,16,44,false,null,new int[]{44},new int[]{750},"SQLVAR",false,false);
		    	     actSqldaDb2.SQLTYPE = Factory.getVarBinary(actSqldaDb2.SQLVAR,16,2,false,null,new int[]{44},new int[]{750},"SQLTYPE",false,4,0,true,false,false,false);
		    	     actSqldaDb2.SQLLEN = Factory.getVarBinary(actSqldaDb2.SQLVAR,18,2,false,null,new int[]{44},new int[]{750},"SQLLEN",false,4,0,true,false,false,false);
		    	     actSqldaDb2.SQLDATA =  Factory.getVarCompN(actSqldaDb2.SQLVAR,20,4,false,null,new int[]{44},new int[]{750},"SQLDATA",false,0,0,false,false,false);
		    	     actSqldaDb2.SQLIND =  Factory.getVarCompN(actSqldaDb2.SQLVAR,24,4,false,null,new int[]{44},new int[]{750},"SQLIND",false,0,0,false,false,false);
		    	     actSqldaDb2.SQLNAME = Factory.getVarAlphanum(actSqldaDb2.SQLVAR,28,32,false,null,new int[]{44},new int[]{750},"SQLNAME",false,false);
		    	       actSqldaDb2.SQLNAMEL = Factory.getVarBinary(actSqldaDb2.SQLNAME,28,2,false,null,new int[]{44},new int[]{750},"SQLNAMEL",false,4,0,true,false,false,false);
		    	       actSqldaDb2.SQLNAMEC = Factory.getVarAlphanum(actSqldaDb2.SQLNAME,30,30,false,null,new int[]{44},new int[]{750},"SQLNAMEC",false,false);		    	
		    } else {
			    m = Factory.getNotOptmzdMem(39016);
			    actSqldaDb2.SQLDA = Factory.getVarAlphanum(m,0,39016,false,null,null,null,"SQLDA",false,false);
    	      	      actSqldaDb2.SQLDAID = Factory.getVarAlphanum(actSqldaDb2.SQLDA,0,8,false,null,null,null,"SQLDAID",false,false);
    	      	      actSqldaDb2.SQLDABC = Factory.getVarBinary(actSqldaDb2.SQLDA,8,4,false,null,null,null,"SQLDABC",false,8,0,true,false,false,false);
    	      	      actSqldaDb2.SQLN = Factory.getVarBinary(actSqldaDb2.SQLDA,12,2,false,null,null,null,"SQLN",false,4,0,true,false,false,false);
    	      	      actSqldaDb2.SQLD = Factory.getVarBinary(actSqldaDb2.SQLDA,14,2,false,null,null,null,"SQLD",false,4,0,true,false,false,false);
    	      	      actSqldaDb2.SQLVAR = Factory.getVarAlphanum(actSqldaDb2.SQLDA,16,52,false,null,new int[]{52},new int[]{750},"SQLVAR",false,false);
                   		 actSqldaDb2.SQLTYPE = Factory.getVarBinary(actSqldaDb2.SQLVAR,16,2,false,null,new int[]{52},new int[]{750},"SQLTYPE",false,4,0,true,false,false,false);
                   		 actSqldaDb2.SQLLEN = Factory.getVarBinary(actSqldaDb2.SQLVAR,18,2,false,null,new int[]{52},new int[]{750},"SQLLEN",false,4,0,true,false,false,false);
                   		 actSqldaDb2.SQLDATA = Factory.getVarNativeBinary(actSqldaDb2.SQLVAR,20,8,false,null,new int[]{52},new int[]{750},"SQLDATA",false,0,0,true,false,false,true);
                   		 actSqldaDb2.SQLIND = Factory.getVarNativeBinary(actSqldaDb2.SQLVAR,28,8,false,null,new int[]{52},new int[]{750},"SQLIND",false,0,0,true,false,false,true);
                   		 actSqldaDb2.SQLNAME = Factory.getVarAlphanum(actSqldaDb2.SQLVAR,36,32,false,null,new int[]{52},new int[]{750},"SQLNAME",false,false);
				           actSqldaDb2.SQLNAMEL = Factory.getVarBinary(actSqldaDb2.SQLNAME,36,2,false,null,new int[]{52},new int[]{750},"SQLNAMEL",false,4,0,true,false,false,false);
				           actSqldaDb2.SQLNAMEC = Factory.getVarAlphanum(actSqldaDb2.SQLNAME,38,30,false,null,new int[]{52},new int[]{750},"SQLNAMEC",false,false);

		    }
		}
		actSqldaDb2.SQLDA.link(sqlda);
		
	}	
	
	/**
	 * getConn - WITH DEFAULT 
	 * @param sqlca
	 * @return Connection
	 */
	public  Connection getConn( CobolVar sqlca){
		// Binds the SQLCA first, so the thread's state exists before the connection is looked up.
		clearSqlca(sqlca);
		return getCConn();
	}
	public  Connection getConn(){
		return getCConn();
	}
	/**
	 * Writes caller-supplied text to the protocol log when it is enabled.
	 */
	public void logSqlj(String msg){
		if (log != null)
			log.info(msg);
	}
	/**
	 * @return errorFact
	 */
	public int getErrorFact(){
		return errorFact;
	}
	/**
	 * @return true when a prepare decoder is installed
	 */
	public boolean isQueryToChange(){
		
		// True exactly when a prepare handler class was configured and loaded.
		boolean changeQuery = false;
		if ( methodPrepareDecoder != null) {
			changeQuery = true;
		}
		return changeQuery;
	}
	/**
	 * Passes the query variable itself to the handler, so any rewrite lands in the caller's
	 * variable; a handler exception is logged, and the query is left as the handler left it.
	 */
	public void changeQuery(CobolVar query){
		if (log != null)
			log.info("EsqlRuntime: before invoke method prepareDecoder " + methodPrepareDecoder.toString() + "query =" + query.toString());
		try {
			handlerPrepareDecoder.queryDecoder(query);
		} catch (Exception e) { 
			if (log != null)
				log.info("EsqlRuntime: invoking method prepareDecoder of " + classPrepareDecoderName + " there is the following exception " + e);
		}
		if (log != null)
			log.info("EsqlRuntime: after invoke method prepareDecoder " + methodPrepareDecoder.toString() + "query =" + query.toString());
	}
}
