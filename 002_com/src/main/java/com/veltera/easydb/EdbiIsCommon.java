/*
 * Shared integer codes and lookup tables for easydb: logical field types, number and date
 * encodings, database kinds, error indexes, two-character prefixes and file organizations. Classes
 * get them by implementing the interface, as Errors and Index do. The number and date encodings
 * use one numbering from 0 to 30, so a single int can hold either kind of format, and descfrmt
 * turns such a code back into its name.
 */
package com.veltera.easydb;

/**
 * This interface contains commun constants into easydb.
 */
public interface EdbiIsCommon {

	// Logic type for easy database fields
	public static final int
		CHAR = 0,
		LONGCHAR = 1,
		NUM = 2,
		SNUM = 3,
		DATE = 4,
		TIME = 5,
		TIMESTAMP = 6,
		RAW = 7,
		ERRTY = 8;

	// Easydb number fields encoding
	public static final int
		NOFRMT = 0,
		BINARYFRMT = 1,
		NATIVEFRMT = 2,
		COMPFRMT = 3,
		PACKEDFRMT = 4,
		PACKEDUFRMT = 5;

	// Easydb date fields encoding
	public static final int
		DDMMYY = 6,
		YYMMDD = 7,
		DDMMYYYY = 8,
		YYYYMMDD = 9,
		MMDDYY = 10,
		MMDDYYYY = 11,
		YY = 12,
		YYY = 13,
		MMYY = 14,
		YYMM = 15,
		HH = 16,
		HHNN = 17,
		HHNNSS = 18,
		HHNNSSTT = 19,
		JJJ = 20,
		JJJJ = 21,
		JJJJJ = 22,
		JJJJJJ = 23,
		JJJJJJJ = 24,
		JJJJJJJJ = 25,
		JJJJJJJJJ = 26,
		YYYYEEE = 27,
		EEEYYYY = 28,
		YYEEE = 29,
		EEEYY = 30;

	/**
	 * Indexed by encoding code: descfrmt[k] is the name of the constant whose value is k. For
	 * example, descfrmt[HHNN] is "HHNN" because HHNN is 17. The 31 entries must stay in step with
	 * the constants above.
	 */
	public static final String descfrmt[] = { "NOFRMT",
		"BINARYFRMT", "NATIVEFRMT", "COMPFRMT", "PACKEDFRMT", "PACKEDUFRMT",
		"DDMMYY", "YYMMDD", "DDMMYYYY", "YYYYMMDD", "MMDDYY", "MMDDYYYY", "YY",
		"YYY", "MMYY", "YYMM", "HH", "HHNN", "HHNNSS", "HHNNSSTT", "JJJ",
		"JJJJ", "JJJJJ", "JJJJJJ", "JJJJJJJ", "JJJJJJJJ", "JJJJJJJJJ",
		"YYYYEEE", "EEEYYYY", "YYEEE", "EEEYY" };

	/**
	 * Holds the names of the four time encodings, HH through HHNNSSTT, in the order of their codes
	 * 16 to 19, so the name for code c sits at index c - 16.
	 */
	public static final String timefrmt[] = { "HH", "HHNN", "HHNNSS",
			"HHNNSSTT" };


	// Database type
	public static final int
		ORACLE = 0,
		GENERIC = 1,
		SQLSERVER = 2,
		MYSQL = 3,
		DB2 = 4,
		DB24 = 5,
		POSTGRESQL = 6,
		INFORMIX = 7;

	//Errors index
	public static final int
		PRG_USAGE = 0,
		ENV_SET = 1,
		CANNOT_OPEN = 2,
		NOT_FOUND = 3,
		INV_KEYW = 4,
		NO_DBNM = 5,
		ERR_TYPE = 6,
		NO_LDIR = 7,
		NO_TABL = 8,
		NO_FILD = 9,
		LONG_NAME = 10,
		ERR_NAME = 11,
		ERR_FRMT = 12,
		ERR_FRDT = 13,
		NO_FILDTYPE = 14,
		ERR_FILDTYPE = 15,
		NO_INDX = 16,
		NO_UNIQUEINDX = 17,
		ERR_INDX = 18,
		UNK_INDX = 19,
		NO_UNIQ = 20,
		ERR_IDXTYPE = 21,
		ERR_CHECKSEQ = 22,
		ERR_TBL = 23,
		E_UNSUPPORTED_OPTION = 24,
		INV_OPTION = 25,
		OPT_NOT_ALLOWED = 26;

	public static final String edbiIn = "G-";
	public static final String edbiOut = "P-";
	public static final String dbIn = "I-";
	public static final String dbOut = "O-";
	public static final String usIn = "U-";
	public static final String usOut = "S-";
	public static final String usHV = "H-";
	public static final String usHVO = "X-";

	public static final int INDEXED = 0;
	public static final int RELATIVE = 1;
	public static final int SEQUENTIAL = 2;
	public static final int LINE_SEQ = 3; 
	
}
