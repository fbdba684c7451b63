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

/**
 * Holds the SQLCA and SQLDA layouts that embedded SQL programs share with the runtime, plus the
 * status codes reported to them.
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

	/**
	 * This has the same value as SQL_ERROR, so it can only be told apart by where it is used: an
	 * indicator slot rather than a return code.
	 */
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
	 * Maps the program's SQLCA onto named fields. The layout is chosen only by the length of the
	 * variable passed in. Every sub-field offset is absolute within SQLCA, even when its parent is
	 * SQLERRM or SQLWARN.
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

		/**
		 * This default is always overwritten by the constructor, so it matters only if this field
		 * is read before construction finishes.
		 */
		int sqlcaLen = 320;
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
		 * Takes one of three layouts: 136 bytes in the IBM form, 136 bytes in the PROCOB form, or
		 * 320 bytes. Any other length throws, so a caller cannot get a half-mapped SQLCA.
		 */
		public EsqlSqlca(CobolVar arg) {
			sqlcaLen = arg.getMaxLength();
			// Both 136-byte forms share a length, so only the Factory.sqlcaDb2 flag picks IBM over
			// PROCOB. Checking sqlcaLen == 136 alone first would make the IBM branch unreachable.
			if (sqlcaLen == 136
					&& Factory.sqlcaDb2) {

				sqlcaType = "IBM";
				SQLCA = Factory.getVarAlphanum(
						(byte[]) null, 0, 136, false, null, null, null,
						"SQLCA", false, false);
				SQLCAID = Factory.getVarAlphanum(SQLCA, 0, 8,
						false, null, null, null, "SQLCAID", false, false);
				// The IBM form uses getVarBinary where the other forms use getVarNativeBinary.
				// That changes how the 4-byte integers are encoded, so the two 136-byte forms are
				// not interchangeable.
				SQLCABC = Factory.getVarBinary(SQLCA, 8, 4,
						false, null, null, null, "SQLCABC", false, 9, 0, true,
						false, false, false);
				SQLCODE = Factory.getVarBinary(SQLCA, 12, 4,
						false, null, null, null, "SQLCODE", false, 9, 0, true,
						false, false, false);
				SQLERRM = Factory.getVarAlphanum(SQLCA, 16,
						72, false, null, null, null, "SQLERRM", false, false);
				// Offset 16 is the start of SQLERRM itself. The 2-byte length plus 70 bytes of
				// text from offset 18 fill SQLERRM's 72 bytes, ending at 88 where SQLERRP begins.
				SQLERRML = Factory.getVarBinary(SQLERRM, 16,
						2, false, null, null, null, "SQLERRML", false, 4, 0,
						true, false, false, false);
				SQLERRMC = Factory.getVarAlphanum(SQLERRM,
						18, 70, false, null, null, null, "SQLERRMC", false,
						false);
				SQLERRP = Factory.getVarAlphanum(SQLCA, 88,
						8, false, null, null, null, "SQLERRP", false, false);
				// Six 4-byte occurrences span 96 to 120, which is where SQLWARN starts.
				SQLERRD = Factory.getVarBinary(SQLCA, 96, 4,
						false, null, new int[] { 4 }, new int[] { 6 },
						"SQLERRD", false, 9, 0, true, false, false, false);
				// The IBM form has 11 warning flags (120 to 130), which leaves SQLSTATE at 131 to
				// 135 to close the 136 bytes exactly.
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
				// The PROCOB form has only 8 warning flags (120 to 127), because bytes 128 to 135
				// belong to SQLEXTP.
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
				// SQLEXTP ends at 136, so no room is left in SQLCA for SQLSTATE.
				SQLEXTP = Factory.getVarAlphanum(SQLCA, 128,
						8, false, null, null, null, "SQLEXT", false, false);
				// SQLSTATE gets its own 5-byte buffer here, outside SQLCA. Anything written to it
				// is not visible in the program's SQLCA record.
				SQLSTATE = Factory.getVarAlphanum(
						new byte[5], 0, 5, false, null, null, null, "SQLSTATE",
						false, false);

			} else if (sqlcaLen == 320) {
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

				// In the 320-byte form there is no SQLERRM group. SQLERRML and SQLERRMC sit
				// directly in SQLCA, and the text runs 254 bytes, from 18 to 272.
				SQLERRML = Factory.getVarNativeBinary(SQLCA,
						16, 2, false, null, null, null, "SQLERRML", false, 4,
						0, true, false, false);
				SQLERRMC = Factory.getVarAlphanum(SQLCA, 18,
						254, false, null, null, null, "SQLERRMC", false, false);
				SQLERRP = Factory.getVarAlphanum(SQLCA, 272,
						8, false, null, null, null, "SQLERRP", false, false);
				// Six 4-byte occurrences span 280 to 304, up to SQLWARN.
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
				// SQLSTATE occupies 312 to 316 and the 3-byte packed SQLEXT occupies 317 to 319,
				// which ends the 320 bytes.
				SQLSTATE = Factory.getVarAlphanum(SQLCA,
						312, 5, false, null, null, null, "SQLSTATE", false,
						false);
				SQLEXT = Factory.getVarPackedAcu(SQLCA, 317,
						3, false, null, null, null, "SQLEXT", false, 5, 0,
						true, false, false);
			} else {
				throw new VelteraRuntimeException(3, "Invalid SQLCA length "
						+ sqlcaLen);
			}
		}
	}

	private static NumericVar FLOAT, REAL;
	private static NumericVar DECIMAL;
	private static NumericVar SMALLINT;
	private static NumericVar INTEGER;
	private static NumericVar BIGINT;

	private static PicX VARCHAR;
	private static NumericVar VARCHAR_LEN;
	private static PicX VARCHAR_ARR;

	private static PicX RECVAL;

	private static NumericVar MYIND;

	static Hashtable sqlTypes = new Hashtable();

	static Hashtable sqlTypesOra;
	static Hashtable sqlTypesOraRev;

	static Method getDBRowDataAsBytes;
	static Method getDBRowDescriptor;
	static Method exec;
	static Class[] nullParamClass;
	static Object[] nullParam;

	/**
	 * Holds a descriptor area in the DB2 style with up to 750 SQLVAR entries. Its memory is
	 * allocated here rather than taken from the caller.
	 */
	class EsqlSqldaDb2 {
		EsqlHostVar hv = null;
		String cursorName = "";
		Vector indicators = new Vector();
		Vector values = new Vector();
		/**
		 * The literal 750 matches the OCCURS count of SQLVAR below.
		 */
		NumericVar ind = Factory.getNumLiteral(750L, 3, 0,
				false);
		boolean isSelect = false;

		/**
		 * 33016 = 16-byte header + 750 entries × 44 bytes (33000). If the entry size or count
		 * changes, this size must change with it.
		 */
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
		/**
		 * Each 44-byte entry is laid out as SQLTYPE 2 + SQLLEN 2 + SQLDATA 4 + SQLIND 4 + SQLNAMEL
		 * 2 + SQLNAMEC 30. The offsets given are those of the first entry within SQLDA.
		 */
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
		 * SQLDATA and SQLIND are object slots rather than binary numbers, so they hold references
		 * to host variables instead of addresses.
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
	 * Holds a descriptor area in the DSC/DVAR form, with 44-byte DVAR entries after an 8-byte
	 * header of SQLDNUM and SQLDFND.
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
		/**
		 * SQLDNUM is the only field built with ind, the 1000 literal, as its extra argument.
		 */
		NumericVar SQLDNUM = Factory.getVarBinary(DSC, 0, 4,
				false, ind, null, null, "SQLDNUM", false, 9, 0, true, false,
				false, false);
		NumericVar SQLDFND = Factory.getVarBinary(DSC, 4, 4,
				false, null, null, null, "SQLDFND", false, 9, 0, true, false,
				false, false);
		/**
		 * Field offsets in DVAR are absolute within DSC. The first entry spans 8 to 52, and DFCRCP
		 * at 48 with 4 bytes closes it.
		 */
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

	Object[] rowObj = null;
	byte[] rowData = null;
	int[] rowOffs = null;
	int[] rowInfo = null;

	static final NumericLiteralAll ZERO;

	/**
	 * These are the runtime's own result codes, kept apart from the SQL_* values placed in
	 * SQLCODE. ESQL_SUCCESS shares the value 0 with SQL_SUCCESS.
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

}
