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
    public static final int DB2_CLOB     = 408;
    public static final int DB2_DECIMAL  = 484;
    public static final int DB2_CHAR     = 452;
    public static final int DB2_VARCHAR  = 448;
    public static final int DB2_LVARCHAR = 456;
    public static final int DB2_SMALLINT = 500;
    public static final int DB2_INTEGER  = 496;
    public static final int DB2_BIGINT   = 492;
    public static final int DB2_FLOAT    = 480;
    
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
	private static NumericVar MYIND;
	
	static Hashtable sqlTypes = new Hashtable<>();
	
	static Hashtable sqlTypesOra;
	
    static Hashtable sqlTypesOraRev;
    static boolean d64;
    
	static Method getDBRowDataAsBytes, getDBRowDescriptor;
    static Method exec;
    static Class nullParamClass[];
    static Object nullParam[];

    /**
     * Inner class, so each SQLCA belongs to one EsqlRuntime instance. It keeps that instance's
     * prepares, cursors and savepoints next to the mapped communication area.
     */
    class EsqlSqlca {
		EsqlHostVar hv = null;
		String strNumTdd = ""; 
		int numTdd = 0;
		Hashtable allPrepares = new Hashtable();
		Hashtable allCursHndl = new Hashtable();
		Hashtable allSelect = new Hashtable();
		Hashtable allSavepoint = new Hashtable();
		Hashtable errDecode;
		Connection currConn;
		String currName;
		Statement regDb2;
		Vector allCursors = new Vector();
		Vector allDb2HostVar = new Vector();
		String sqlcaType = "noType";
		/**
		 * 320 is the default length, matching the velteRa layout below.
		 */
		int sqlcaLen = 320;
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
		 * Lays out the SQLCA fields over one freshly created area whose size is taken from the
		 * caller's variable. The 136 and 320 byte layouts put fields at different offsets.
		 * sqlcaType records which layout was chosen.
		 */
		public EsqlSqlca(CobolVar SQLCA)
		{
			sqlcaLen = SQLCA.getMaxLength();
			// Only a 136-byte area is accepted here, and only when the DB2 SQLCA option is on; the
			// same length with that option off falls to the next branch.
			if (sqlcaLen == 136 && Factory.sqlcaDb2)
			{
				// Both 136-byte branches use the same offsets; the sqlcaType label is the only
				// thing that tells them apart.
				sqlcaType = "IBM";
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
				// SQLERRML and SQLERRMC overlay SQLERRM: a 2-byte length at 16 and 70 bytes of
				// text at 18, filling the 72 bytes that end at 87.
				this.SQLERRML = Factory.getVarBinary(this.SQLERRM, 16, 2, false, 
													  null, null, null, "SQLERRML", 
													  false, 4, 0, true, false, false, false);
				this.SQLERRMC = Factory.getVarAlphanum(this.SQLERRM, 18, 70, false, 
													null, null, null, "SQLERRMC", false, false);
				this.SQLERRP = Factory.getVarAlphanum(this.SQLCA, 88, 8, false, 
												null, null, null, "SQLERRP", false, false);
				// Six 4-byte entries from offset 96, so SQLERRD spans bytes 96 to 119 and SQLWARN
				// starts right after at 120.
				this.SQLERRD = Factory.getVarBinary(this.SQLCA, 96, 4, false, 
								 null, 
								 new int[]{4}, 
								 new int[]{6}, 
								 "SQLERRD", false, 
								 9, 0, true, false, false, false);
				this.SQLWARN = Factory.getVarAlphanum(this.SQLCA, 120, 11, false, 
												null, null, null, "SQLWARN", 
												false, false);
				// The single-byte flags use absolute offsets 120 to 130 inside the 11-byte SQLWARN
				// group, so SQLWARNA sits at 130 and SQLSTATE follows at 131.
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
				// 131 plus 5 ends exactly at 136, so every byte of the short layout is mapped with
				// no gap.
				this.SQLSTATE = Factory.getVarAlphanum(this.SQLCA, 131, 5, false, 
													null, null, null, "SQLSTATE", 
													false, false);
			}
			else if (sqlcaLen == 136)
			{ //SQLCA in 136 byte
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
				this.SQLCA = Factory.getVarAlphanum((Memory)null, 0, 320, false, 
												null, null, null, "SQLCA", false, false);
				this.SQLCAID = Factory.getVarAlphanum(this.SQLCA, 0, 8, false, 
												null, null, null, "SQLCAID", false, false);
				// Unlike the 136-byte layouts, the binary fields here come from getVarNativeBinary
				// rather than getVarBinary.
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
				// SQLWARN is only 8 bytes in this layout, so there are just SQLWARN0 to SQLWARN7;
				// SQLWARN8, SQLWARN9 and SQLWARNA stay null for this type.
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
				// A 3-byte packed field at 317 ends at 320, which closes the layout; SQLEXT is set
				// only for this type and stays null for both 136-byte ones.
				this.SQLEXT = Factory.getVarPackedAcu(this.SQLCA, 317, 3, false,
						null, null, null,
						"SQLEXT",
						false, 5, 0,
						true, false, false);
			}
			else
			{
				throw new VelteraRuntimeException(3, "Invalid SQLCA length " + sqlcaLen);
			}
		}
    }
    
    
    /**
     * State of one SQL descriptor area. Its fields are filled in by other code; only ind and
     * pointedVar are built here.
     */
    class EsqlSqlda {
    	EsqlHostVar hv = null;
    	String cursorName = "";
    	Hashtable allOpenDescr = new Hashtable();
    	Vector names = new Vector();
    	Vector values = new Vector();
    	NumericVar ind = Factory.getNumLiteral(1000L, 3, 0, false);
    	boolean isSelect = false;
    	/**
    	 * The 80-byte pointedVar gets its own memory, separate from any SQLCA area.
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
 * DB2-style descriptor area. It holds indicators instead of names and starts ind at 750 rather
 * than 1000.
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
 * rowData, rowOffs and rowInfo describe the current row together with rowObj and are replaced as a
 * group.
 */
byte[] rowData = null;
int[] rowOffs = null;
int[] rowInfo = null;

/** Constant zero */
static final NumericLiteralAll ZERO;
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
	public static final String allErrors[][];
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
    * The active descriptor area, kept separate from actSqldaDb2.
    */
   private EsqlSqlda actSqlda;
  /** DB2 sqlda */
  private EsqlSqldaDb2 actSqldaDb2 = null;
   
    /** Current number of tuples */
	private int numTdd = 0;
    /** Cursor type */
	private final int cursorType;

    // Protocol log
    private Logger log = LoggerFactory.get(256);
    
    /**
     * Separate logger for descriptor-area traffic, distinct from the protocol log above.
     */
    private Logger logDP = LoggerFactory.get(2048);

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
	 * Stays fixed once the class is loaded, like the other static final settings here.
	 */
	private static final int errorFact;
	
    /**
     * The decoder classes and methods are looked up by name, so their Class and Method fields
     * start unset until resolved.
     */
    private static final String classSqlcaDecoderName;
    private static Class classSqlcaDecoder;
    private static Method methodSqlcaDecoder;
    private static EsqlSqlcaHandler_n handlerSqlcaDecoder;
    private static final String classPrepareDecoderName;
    private static Class classPrepareDecoder;
    private static Method methodPrepareDecoder;
    private static EsqlPrepareHandler_n handlerPrepareDecoder;
    private static final SQLWarning dataTruncation;
    

}
