package com.veltera.extfh;

/**
 *  Library: veltera
 *   Module: Codice Java
 *
 * Constants values for the EXTFH.
 */
public interface ExtfhConstants {

	/********************
	 * EXTFH constants. *
	 ********************/

	// Open
	char OPEN_INPUT					= '\uFA00';
	char OPEN_OUTPUT				= '\uFA01';
	char OPEN_IO					= '\uFA02';
	char OPEN_EXTEND				= '\uFA03';
	char OPEN_INPUT_NOREW			= '\uFA04';
	char OPEN_OUTPUT_NOREW			= '\uFA05';
	char OPEN_INPUT_REVERS			= '\uFA08';

	// Close
	char CLOSE						= '\uFA80';
	char CLOSE_WITH_LOCK			= '\uFA81';
	char CLOSE_NOREW				= '\uFA82';

	char CLOSE_REEL					= '\uFA84';
	char CLOSE_REEL_RM				= '\uFA85';
	char CLOSE_REEL_NOREW			= '\uFA86';

	// Read
	char READ_SEQ_NOLOCK			= '\uFA8D';
	char READ_SEQ_LOCK				= '\uFAD8';
	char READ_SEQ_KEPT_LOCK			= '\uFAD9';
	char READ_SEQ					= '\uFAF5';
	char READ_PREV_NOLOCK			= '\uFA8C';
	char READ_PREV_LOCK				= '\uFADE';
	char READ_PREV_KEPT_LOCK		= '\uFADF';
	char READ_PREV					= '\uFAF9';
	char READ_RAND_NOLOCK			= '\uFA8E';
	char READ_RAND_LOCK				= '\uFADA';
	char READ_RAND_KEPT_LOCK		= '\uFADB';
	char READ_RAND					= '\uFAF6';
	char READ_DIR_NOLOCK			= '\uFA8F';
	char READ_DIR_LOCK				= '\uFAD6';
	char READ_DIR_KEPT_LOCK			= '\uFAD7';
	char READ_DIR					= '\uFAC9';
	char READ_POSITION				= '\uFAF1';

	// Write
	char WRITE_BEFORE				= '\uFAE1';
	char WRITE_AFTER				= '\uFAE2';
	char WRITE_BEFORE_TAB			= '\uFAE3';
	char WRITE_AFTER_TAB			= '\uFAE4';
	char WRITE_BEFORE_PAGE			= '\uFAE5';
	char WRITE_AFTER_PAGE			= '\uFAE6';
	char WRITE_BEFORE_MNEM			= '\uFAEC';
	char WRITE_AFTER_MNEM			= '\uFAED';
	char WRITE						= '\uFAF3';

	// Rewrite
	char REWRITE					= '\uFAF4';

	// Start
	char START_EQ_FULL_PRIME		= '\uFAE8';
	char START_EQ_ANY_KEY			= '\uFAE9';
	char START_GT					= '\uFAEA';
	char START_GE					= '\uFAEB';
	char START_LT					= '\uFAFE';
	char START_LE					= '\uFAFF';

	// Steps
	char STEP_NEXT_NOLOCK			= '\uFA90';
	char STEP_NEXT_LOCK				= '\uFAD4';
	char STEP_NEXT_KEPT_LOCK		= '\uFAD5';
	char STEP_NEXT					= '\uFACA';

	char STEP_FRST_NOLOCK			= '\uFA92';
	char STEP_FRST_LOCK				= '\uFAD0';
	char STEP_FRST_KEPT_LOCK		= '\uFAD1';
	char STEP_FRST					= '\uFACC';

	// Delete
	char DELETE						= '\uFAF7';
	char DELETE_FILE				= '\uFAF8';

	// Others
	char UNLOCK						= '\uFA0E';
	char COMMIT						= '\uFADC';
	char ROLLBACK					= '\uFADD';

	// Extended CALLFH
	char FILE_INFO					= '\u0006';
	char OPEN_NEW_INDEX				= '\u0007';
	char GET_NEXT_RECORD			= '\u0008';
	char ADD_KEY_VALUE				= '\u0009';
	char FLUSH_FILE					= '\u000C';
	char UNLOCK_RECORD				= '\u000F';

	/***********************
	 * ------ Sort ------- *
	 ***********************/

	// Sort/Merge
	char INIT_SORT					= '\uFA01';
	char INIT_MERGE					= '\uFA40';
	char RELEASE_RECORD				= '\uFAF3';
	char END_INPUT					= '\uFA10';
	char RETURN_RECORD				= '\uFAF5';
	char END_OUTPUT					= '\uFA88';


	/************************************************
	 * These define File Status codes as they       *
	 * must be returned by the File Handler.        *
	 ************************************************/

	// File was successfully accessed - no special considerations.
	int FH_FS_OK						= 0x0000;
	// Format-1 file uses 9xCZ, Format-2 file uses 22
	int FH_FS_DUPLICATE_RECORD			= 1;
	int FH_FS_BAD_LENGTH				= 2;
	int FH_FS_OPT_FILE_NOTEXIST			= 3;
	int FH_FS_SEQ_FILE_BAD_CLOSE		= 4;

	// Format-1 file uses 46, Format-2 file uses 10 for “If no current
	// record exists and
	int FH_FS_NO_NEXT_REC				= 5;
	int FH_FS_REL_FILE_BAD_NUMBER		= 6;
	int FH_FS_SEQ_FILE_SEQ_ERROR		= 7;
	// Format-1 file uses 02, Format-2 file uses 22 for “Duplicate key exists”
	int FH_FS_RELSEQ_FILE_DUPKEY		= 8;
	// Format-1 file uses 23, 9xF2, Format-2 file uses 46 for “Record not found”
	int FH_FS_NO_RECORD_FOUND			= 9;
	// Format-1 file uses 34 for “Record out of bounds”
	int FH_FS_RELSEQ_BOUND_VIOLATION	= 10;
	// Format-1 file uses 30, Format-2 file uses 04 for “Record out of bounds”
	int FH_FS_IO_BOUND_VIOLATION		= 11;
	// Format-1 file uses 04, Format-2 file uses 39 for “Wrong length”
	int FH_FS_PART_RECORD_READ			= 12;
	// Format-1 file uses 0XX no EXTRA STATUS, Format-2 file uses 34 for
	// “No more space in sequential file”
	int FH_FS_IO_W_BOUND_VIOLATION		= 13;
	// Format-1 file uses 35, Format-2 file uses 01 for “OPTIONAL file
	// is not present”
	int FH_FS_OPEN_OPT_NONEXIST			= 14;
	int FH_FS_BAD_OPEN_MODE				= 15;
	int FH_FS_FILE_ALREADY_CLOSE_WITHLOCK	= 16;
	int FH_FS_BAD_FIXED_FILE			= 17;
	int FH_FS_FILE_ALREADY_OPEN			= 18;
	// Format-1 file uses 9xE1 record locked by someone else, Format-2 file
	// uses 16 for “file already closed with lock”
	int FH_FS_FILE_ALREADY_CLOSE		= 19;
	int FH_FS_SEQ_BAD_SEQUENCE			= 20;
	int FH_FS_BOUND_VIOLATION_EXISTS	= 21;
	// Format-1 file uses 43 no extra status, fail on rewrite, Format-2 file
	// uses 9
	int FH_FS_SEQ_BAD_NEXT_RECORD		= 22;
	int FH_FS_NOT_OPENED_I				= 23;
	int FH_FS_NOT_OPEND_O				= 24;
	int FH_FS_NOT_OPEND_IO				= 25;
	// Format-1 file uses 51, Format-2 file uses 38 for “ File lock incompatible
	// with open mode”.
	int FH_FS_FILE_LOCKED				= 26;
	// Format-1 file uses 61, 9xE1, 9xE4, Format-2 file uses 15Z for “Record
	// lock ...” {53, 35, 37}
	int FH_FS_RECORD_LOCKED				= 27;
	int FH_FS_FILE_NOT_COMPATIBLE		= 32;

	// Format-1 file uses 34, Format-2 file uses 14 for “Disk Full condition.”
	int FH_FS_DISK_FULL					= 33;
	int FH_FS_TOO_MANY_FILES			= 34;
	// Format-1 file uses 31
	int FH_FS_BAD_ARGUMENT				= 35;
	int FH_FS_BAD_FILE					= 36;
	// Format-1 file uses 9xAh, Format-2 file uses 07
	int FH_FS_FILE_NOT_FOUND			= 37;
	int FH_FS_NOT_OWNER					= 38;
	// Format-1 file uses 38
	int FH_FS_TOO_MANY_LOCKS			= 39;
	// Format-1 file uses 46, Format-2 uses 10 for “If no current record exists
	// and ...”
	int FH_FS_NO_CURR_RECORD_FOUND		= 40;

	// Identical tables for doing 85 to 74 protocol
	// translation.
	// By convention these are called ANSI 85 and ANSI 74 for read/write values.
	public static final byte[][] ansi85fs = new byte[][] { 
		{ 48, 48 },// FH_FS_OK		
		{ 48, 50 },// FH_FS_DUPLICATE_RECORD		
		{ 48, 52 },// FH_FS_BAD_LENGTH		
		{ 48, 53 },// FH_FS_OPT_FILE_NOTEXIST		
		{ 48, 55 },// FH_FS_SEQ_FILE_BAD_CLOSE		
		{ 49, 48 },// FH_FS_NO_NEXT_REC		
		{ 49, 52 },// FH_FS_REL_FILE_BAD_NUMBER
		{ 50, 49 },// FH_FS_SEQ_FILE_SEQ_ERROR
		{ 50, 50 },// FH_FS_RELSEQ_FILE_DUPKEY
		{ 50, 51 },// FH_FS_NO_RECORD_FOUND
		{ 50, 52 },// FH_FS_RELSEQ_BOUND_VIOLATION
		{ 51, 48 },// FH_FS_IO_BOUND_VIOLATION
		{ 57, 18 },// FH_FS_PART_RECORD_READ
		{ 51, 52 },// FH_FS_IO_W_BOUND_VIOLATION
		{ 51, 53 },// FH_FS_OPEN_OPT_NONEXIST
		{ 51, 55 },// FH_FS_BAD_OPEN_MODE
		{ 51, 56 },// FH_FS_FILE_ALREADY_CLOSE_WITHLOCK
		{ 51, 57 },// FH_FS_BAD_FIXED_FILE
		{ 52, 49 },// FH_FS_FILE_ALREADY_OPEN
		{ 52, 50 },// FH_FS_FILE_ALREADY_CLOSE
		{ 52, 51 },// FH_FS_SEQ_BAD_SEQUENCE
		{ 52, 52 },// FH_FS_BOUND_VIOLATION_EXISTS
		{ 52, 54 },// FH_FS_SEQ_BAD_NEXT_RECORD
		{ 52, 55 },// FH_FS_NOT_OPENED_I
		{ 52, 56 },// FH_FS_NOT_OPEND_O
		{ 52, 57 },// FH_FS_NOT_OPEND_IO
		{ 57, 65 },// FH_FS_FILE_LOCKED
		{ 57, 68 },// FH_FS_RECORD_LOCKED
		{ 57, 0 }, // FH_FS_FILE_NOT_COMPATIBLE
		{ 57, 43 },// FH_FS_DISK_FULL
		{ 57, 126 },// FH_FS_TOO_MANY_FILES
		{ 57, 9 }, // FH_FS_BAD_ARGUMENT
		{ 57, 39 },// FH_FS_BAD_FILE
		{ 57, 7 }, // FH_FS_FILE_NOT_FOUND
		{ 57, 14 },// FH_FS_NOT_OWNER
		{ 57, 69 },// FH_FS_TOO_MANY_LOCKS
		{ 57, 41 },// FH_FS_NO_CURR_RECORD_FOUND
		{ 57, 13 },// Special code for SYNC mode
		{ 57, 31 },// FH_FS_BAD_COMMAND
		{ 57, -43 },// FH_FS_INT_BAD_ARGUMENT
		{ 57, 73 }// FH_FS_INVALID_STATUS
	};

	public static final byte[][] ansi74fs = new byte[][] { 
		{ 48, 48 },// FH_FS_OK		
		{ 48, 50 },// FH_FS_DUPLICATE_RECORD		
		{ 48, 48 },// FH_FS_BAD_LENGTH		
		{ 48, 48 },// FH_FS_OPT_FILE_NOTEXIST		
		{ 48, 48 },// FH_FS_SEQ_FILE_BAD_CLOSE		
		{ 49, 48 },// FH_FS_NO_NEXT_REC		
		{ 57, -60 },// FH_FS_REL_FILE_BAD_NUMBER
		{ 50, 49 },// FH_FS_SEQ_FILE_SEQ_ERROR
		{ 50, 50 },// FH_FS_RELSEQ_FILE_DUPKEY
		{ 50, 51 },// FH_FS_NO_RECORD_FOUND
		{ 50, 52 },// FH_FS_RELSEQ_BOUND_VIOLATION
		{ 57, 33 },// FH_FS_IO_BOUND_VIOLATION
		{ 57, 18 },// FH_FS_PART_RECORD_READ
		{ 57, -62 },// FH_FS_IO_W_BOUND_VIOLATION
		{ 57, 13 },// FH_FS_OPEN_OPT_NONEXIST
		{ 57, 35 },// FH_FS_BAD_OPEN_MODE
		{ 57, -46 },// FH_FS_FILE_ALREADY_CLOSE_WITHLOCK
		{ 57, -117 },// FH_FS_BAD_FIXED_FILE
		{ 57, -115 },// FH_FS_FILE_ALREADY_OPEN
		{ 57, -114 },// FH_FS_FILE_ALREADY_CLOSE
		{ 57, -113 },// FH_FS_SEQ_BAD_SEQUENCE
		{ 57, -117 },// FH_FS_BOUND_VIOLATION_EXISTS
		{ 57, -110 },// FH_FS_SEQ_BAD_NEXT_RECORD
		{ 57, -109 },// FH_FS_NOT_OPENED_I
		{ 57, -108 },// FH_FS_NOT_OPEND_O
		{ 57, -107 },// FH_FS_NOT_OPEND_IO
		{ 57, 65 },// FH_FS_FILE_LOCKED
		{ 57, 68 },// FH_FS_RECORD_LOCKED
		{ 57, 0 },// FH_FS_FILE_NOT_COMPATIBLE
		{ 57, 43 }, // FH_FS_DISK_FULL
		{ 57, 126 },// FH_FS_TOO_MANY_FILES
		{ 57, 9 }, // FH_FS_BAD_ARGUMENT
		{ 57, 39 },// FH_FS_BAD_FILE
		{ 57, 7 }, // FH_FS_FILE_NOT_FOUND
		{ 57, 14 },// FH_FS_NOT_OWNER
		{ 57, 69 },// FH_FS_TOO_MANY_LOCKS
		{ 57, 41 },// FH_FS_NO_CURR_RECORD_FOUND
		{ 57, 13 },// Special code for SYNC mode
		{ 57, 31 },// FH_FS_BAD_COMMAND
		{ 57, -43 },// FH_FS_INT_BAD_ARGUMENT
		{ 57, 73 } // FH_FS_INVALID_STATUS
	};

	int ORG_LINE_SEQ				= 0;
	int ORG_SEQUENTIAL				= 1;
	int ORG_INDEXED					= 2;
	int ORG_RELATIVE				= 3;	
}
