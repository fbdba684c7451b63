/*
 * Wraps a 216-byte File Control Description (FCD) record. The constructor lays named PicX and
 * numeric views over the bytes passed in, at the fixed offsets of the layout below, then sets the
 * version byte. Because the class is abstract, subclasses share these views and the protected
 * state fields. After an operation, mapError copies the two status bytes into fs1 and fs2, builds
 * a readable status text and reports success or failure. getCobErrno then turns those cached bytes
 * into a numeric code, so it reflects only the last mapError call. setLock turns a runtime lock
 * type into the FCD lock-mode byte, and setPath keeps a zero-padded copy of a file name.
 */
package com.veltera.extfh3;

import com.veltera.rts.Factory;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds the FCD views and the per-file state. Since it implements RuntimeErrorsNumbers, that
 * interface's constants are in scope here and in every subclass without qualification.
 */
public abstract class ExtfhBase implements RuntimeErrorsNumbers, Cloneable {
    /**
     * Shared literals built once for the class: a numeric 0, a numeric 128, and an ALL literal
     * that repeats the single byte 0.
     */
    public static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    public static final LiteralAll LOWVALUE = Factory.getAllLiteral(new byte[] { 0 });
    public static final NumericVar N128 = Factory.getNumLiteral(128L, 3, 0, false);

    /**
     * Value the constructor writes into FCD-VERSION.
     */
    private static final int FCD_VERSION_3 = 1;

    // ----- File Control Description (FCD)
    /* Complete structure
    01  XFHFCD.
        03 FCD-FILE-STATUS.
          05 FCD-STATUS-KEY-1     PIC X. 
          05 FCD-STATUS-KEY-2     PIC X.
          05 FCD-BINARY REDEFINES FCD-STATUS-KEY-2 
                                  PIC 99   COMP-X.
        03 FCD-LENGTH			    PIC 9(4) COMP-X.    
        03 FCD-VERSION            PIC 99   COMP-X.    
        03 FCD-ORGANIZATION       PIC 99   COMP-X.
        03 FCD-ACCESS-MODE        PIC 99   COMP-X.    
        03 FCD-OPEN-MODE          PIC 99   COMP-X.    
        03 FCD-RECORDING-MODE     PIC 99   COMP-X.  
        03 FCD-FILE-FORMAT        PIC 99   COMP-X.  
        03 FCD-DEVICE-FLAG        PIC 99   COMP-X.  
        03 FCD-LOCK-ACTION        PIC 99   COMP-X.  
        03 FCD-DATA-COMPRESS      PIC 99   COMP-X.      
        03 FCD-BLOCKING           PIC 99   COMP-X.  
        03 FCD-ADDITIONAL-STATUS REDEFINES FCD-BLOCKING PIC 99   COMP-X.  
        03 FCD-IDXCACHE-SIZE      PIC 99   COMP-X.  
        03 FCD-PERCENT            PIC 99   COMP-X.  
        03 FCD-REC-COUNT-SET REDEFINES FCD-PERCENT PIC 99   COMP-X. 
        03 FCD-BLOCK-SIZE         PIC 99   COMP-X.  
        03 FCD-FLAGS-1            PIC 99   COMP-X.  
        03 FCD-FLAGS-2            PIC 99   COMP-X.  
        03 FCD-MVS-FLAGS          PIC 99   COMP-X.  
        03 FCD-STATUS-TYPE        PIC 99   COMP-X.  
        03 FCD-OTHER-FLAGS        PIC 99   COMP-X.  
        03 FCD-TRANS-LOG          PIC 99   COMP-X.  
        03 FCD-LOCKTYPES          PIC 99   COMP-X.  
        03 FCD-FS-FLAGS           PIC 99   COMP-X.
        03 FCD-CONFIG-FLAGS       PIC 99   COMP-X. 
        03 FCD-MISC-FLAGS         PIC 99   COMP-X. 
        03 FCD-CONFIG-FLAGS2      PIC 99   COMP-X.
        03 FCD-LOCK-MODE          PIC 99   COMP-X.
        03 FCD-SHR2				   PIC 99   COMP-X.
        03 FCD-IDXCACHE-BUFFS     PIC 99   COMP-X.
        03 FCD-INTERNAL-FLAGS-1   PIC 99   COMP-X.
        03 FCD-INTERNAL-FLAGS-2   PIC 99   COMP-X.
        03 FILLER                 PIC X(15).   
        03 FCD-NLS-ID             PIC 9(4) COMP-X.   
        03 FCD-FS-FILE-ID         PIC 9(4) COMP-X. 
        03 FCD-RETRY-OPEN-COUNT   PIC 9(4) COMP-X. 
        03 FCD-NAME-LENGTH        PIC 9(4) COMP-X. 
        03 FCD-IDXNAME-LENGTH     PIC 9(4) COMP-X. 
        03 FCD-RETRY-COUNT        PIC 9(4) COMP-X. 
        03 FCD-KEY-ID             PIC 9(4) COMP-X. 
        03 FCD-LINE-COUNT         PIC 9(4) COMP-X. 
        03 FCD-USE-FILES          PIC 99   COMP-X. 
        03 FCD-GIVE-FILES         PIC 99   COMP-X. 
        03 FCD-KEY-LENGTH         PIC 9(4) COMP-X. 
        03 FILLER                 PIC X(20).
        03 FCD-CURRENT-REC-LEN    PIC 9(9) COMP-X.
        03 FCD-MIN-REC-LENGTH     PIC 9(9) COMP-X. 
        03 FCD-MAX-REC-LENGTH     PIC 9(9) COMP-X. 
        03 FCD-SESSION-ID         PIC 9(9) COMP-X. 
        03 FILLER                 PIC X(24).
        03 FCD-RELADDR-OFFSET     PIC 9(18) COMP-X. 
        03 FCD-RELADDR REDEFINES FCD-RELADDR-OFFSET PIC 9(18) COMP-X.
        03 FCD-RELADDR-BIG REDEFINES FCD-RELADDR-OFFSET PIC 9(18) COMP-X.          
        03 FCD-MAX-REL-KEY        PIC 9(18) COMP-X. 
        03 FCD-RELATIVE-KEY       PIC 9(18) COMP-X. 
        03 FCD-HANDLE             POINTER.
        03 FCD-HANDLE-NUM REDEFINES FCD-HANDLE PIC 9(9) COMP-X.
        03 FCD-RECORD-ADDRESS     POINTER.
        03 FCD-FILENAME-ADDRESS   POINTER.
        03 FCD-IDXNAME-ADDRESS    POINTER.
        03 FCD-INDEX-NAME REDEFINES FCD-IDXNAME-ADDRESS POINTER.
        03 FCD-KEY-DEF-ADDRESS    POINTER.
        03 FCD-COL-SEQ-ADDRESS    POINTER.
        03 FCD-FILDEF-ADDRESS     POINTER.
        03 FCD-DFSORT-ADDRESS     POINTER.
    
    
    
    01  GLOBAL-INFORMATION-AREA PIC X(4064).
    03  KEY-DEFINITION-BLOCK-LENGTH PIC 9(4) COMP-X.
    03  NUMBER-OF-KEY PIC 99 COMP-X.
    03  KEY-DEFINITION-BLOCK PIC X(KEY-DEFINITION-BLOCK-LENGTH).
    05       COMPONENT-COUNT       PIC 99     COMP-X.
    05       FIRST-COMPONENT-OFFSET PIC 9(4)   COMP-X.
    05       KEY-FLAGS             PIC 99     COMP-X.
             88 DUPLICATES                    VALUE X"80".	
             88 IS-CANDIDATE-KEY              VALUE X"40".
    05       COMPRESSIONS-FLAGS    PIC 99     COMP-X.
             88 LEADSIG                       VALUE X"2".
             88 SUPPRESSED                    VALUE X"4".
             88 DUPSREP                       VALUE X"8".
             88 DUPSCOMP                      VALUE X"10".
             88 REVERSE-SORT-ORDER            VALUE X"20".
             88 NOTORDERED                    VALUE X"40".
             88 DUPSORDER                     VALUE X"80".
    05       SPARSE-CHARACTER      PIC X(256) COMP-X.
    05       COMPONENTS    PIC X(COMPONENT-COUNT * 6).
    06           COMPONENT-ENTRY OCCURS COMPONENT-COUNT TIMES.
                 07     COMPONENT-BYTE0 PIC 99   COMP-X.
             88 NUMBERIC                   VALUE X"01".
             88 QWORD                      VALUE X"02".
             88 DWORD                      VALUE X"04".
             88 WORD                       VALUE X"08".
             88 BYTE                       VALUE X"10".
             05 COMPONENT-BYTE1 PIC 99 COMP-X.
             88   FULLX                     VALUE X"01".
             88   REVX                      VALUE X"02".
             88   SIGN-TRAILING-SEPARATE    VALUE X"04".
             88   SIGN-TRAILING-COMBINED    VALUE X"08".
             88   SIGN-LEADING-SEPARATE     VALUE X"80".
             88   SIGN-LEADING-COMBINED     VALUE X"10".
             88   IS-NEGATIVE   VALUE X"20".
          05    COMPONENT-OFFSET    PIC 9(9)   COMP-X.
          05    COMPONENT-LENGTH    PIC 9(9)   COMP-X.*/
    protected PicX XFHFCD;
    /**
     * One view for each item of the layout above. Items declared with REDEFINES are built at the
     * same offset as the item they overlay and are marked with setAsRedefines.
     */
    protected PicX FCD_FILE_STATUS;
    protected PicX FCD_STATUS_KEY_1;
    protected PicX FCD_STATUS_KEY_2;
    protected NumericVar FCD_BINARY;
    protected NumericVar FCD_LENGTH;
    protected NumericVar FCD_VERSION;
    protected NumericVar FCD_ORGANIZATION;
    protected NumericVar FCD_ACCESS_MODE;
    protected NumericVar FCD_OPEN_MODE;
    protected NumericVar FCD_RECORDING_MODE;
    protected NumericVar FCD_FILE_FORMAT;
    protected NumericVar FCD_DEVICE_FLAG;
    protected NumericVar FCD_LOCK_ACTION;
    protected NumericVar FCD_DATA_COMPRESS;
    protected NumericVar FCD_BLOCKING;
    protected NumericVar FCD_ADDITIONAL_STATUS;
    protected NumericVar FCD_IDXCACHE_SIZE;
    protected NumericVar FCD_PERCENT;
    protected NumericVar FCD_REC_COUNT_SET;
    protected NumericVar FCD_BLOCK_SIZE;
    protected NumericVar FCD_FLAGS_1;
    protected NumericVar FCD_FLAGS_2;
    protected NumericVar FCD_MVS_FLAGS;
    protected NumericVar FCD_STATUS_TYPE;
    protected NumericVar FCD_OTHER_FLAGS;
    protected NumericVar FCD_TRANS_LOG;
    protected NumericVar FCD_LOCKTYPES;
    protected NumericVar FCD_FS_FLAGS;
    protected NumericVar FCD_CONFIG_FLAGS;
    protected NumericVar FCD_MISC_FLAGS;
    protected NumericVar FCD_CONFIG_FLAGS2;
    protected NumericVar FCD_LOCK_MODE;
    protected NumericVar FCD_SHR2;
    protected NumericVar FCD_IDXCACHE_BUFFS;
    protected NumericVar FCD_INTERNAL_FLAGS_1;
    protected NumericVar FCD_INTERNAL_FLAGS_2;
    protected NumericVar FCD_NLS_ID;
    protected NumericVar FCD_FS_FILE_ID;
    protected NumericVar FCD_RETRY_OPEN_COUNT;
    protected NumericVar FCD_NAME_LENGTH;
    protected NumericVar FCD_IDXNAME_LENGTH;
    protected NumericVar FCD_RETRY_COUNT;
    protected NumericVar FCD_KEY_ID;
    protected NumericVar FCD_LINE_COUNT;
    protected NumericVar FCD_USE_FILES;
    protected NumericVar FCD_GIVE_FILES;
    protected NumericVar FCD_KEY_LENGTH;
    protected NumericVar FCD_CURRENT_REC_LEN;
    protected NumericVar FCD_MIN_REC_LENGTH;
    protected NumericVar FCD_MAX_REC_LENGTH;
    protected NumericVar FCD_SESSION_ID;
    protected NumericVar FCD_RELADDR_OFFSET;
    protected NumericVar FCD_RELADDR;
    protected NumericVar FCD_RELADDR_BIG;
    protected NumericVar FCD_MAX_REL_KEY;
    protected NumericVar FCD_RELATIVE_KEY;
    protected NumericVar FCD_HANDLE;
    protected NumericVar FCD_HANDLE_NUM;
    protected NumericVar FCD_RECORD_ADDRESS;
    protected NumericVar FCD_FILENAME_ADDRESS;
    protected NumericVar FCD_IDXNAME_ADDRESS;
    protected NumericVar FCD_INDEX_NAME;
    protected NumericVar FCD_KEY_DEF_ADDRESS;
    protected NumericVar FCD_COL_SEQ_ADDRESS;
    protected NumericVar FCD_FILDEF_ADDRESS;
    protected NumericVar FCD_DFSORT_ADDRESS;
    protected PicX GLOBAL_INFORMATION_AREA;
    protected NumericVar KEY_DEFINITION_BLOCK_LENGTH;
    protected NumericVar NUMBER_OF_KEY;
    protected PicX KEY_DEFINITION_BLOCK;
    protected NumericVar COMPONENT_COUNT;
    protected NumericVar FIRST_COMPONENT_OFFSET;
    protected NumericVar KEY_FLAGS;
    protected NumericVar COMPRESSIONS_FLAGS;
    protected NumericVar SPARSE_CHARACTER;
    protected PicX COMPONENTS;
    protected NumericVar COMPONENT_BYTE0;
    protected NumericVar COMPONENT_BYTE1;
    protected NumericVar COMPONENT_OFFSET;
    protected NumericVar COMPONENT_LENGTH;

    protected int openMode = 0;
    /**
     * Last argument passed to setLock, stored as given, with the 0x100 bit and any high bits still
     * in it.
     */
    protected int lockType;
    protected int lastKeyNum;
    protected KeyDescription[] keys;
    protected int maxRecordSize;
    protected int minRecordSize;

    protected byte[] wsMem;

    /**
     * Fixed 256-byte buffer for the file name. setPath fills it and zeroes the tail, and pathLen
     * holds the number of bytes actually copied.
     */
    protected final byte[] path = new byte[256];
    protected int pathLen;

    /**
     * Status bytes cached by mapError and read by getCobErrno. Both start at 0, so calling
     * getCobErrno before any mapError falls through to encodeFs and returns 0x7FFF0000.
     */
    protected byte fs1;
    protected byte fs2;
    /**
     * Texts set by mapError. sysError holds both status characters plus the unsigned value of the
     * second byte, and errMsg is reset to empty on each call.
     */
    protected String sysError;
    protected String errMsg;

    /**
     * Builds every FCD view at its byte offset in the 216-byte layout. The single-byte items run
     * from offset 4 through 32 after the status and length fields. Fillers then push the later
     * groups to 48, 88 and 128, and eight 8-byte pointer slots from 152 close the record at byte
     * 215.
     */
    protected ExtfhBase(byte[] fcd) {
	XFHFCD = Factory.getVarAlphanum(fcd, 0, 216, false, null, null, null, "XFHFCD", false, false);
	FCD_FILE_STATUS = Factory.getVarAlphanum(XFHFCD, 0, 2, false, null, null, null, "FCD-FILE-STATUS",
		false, false);
	FCD_STATUS_KEY_1 = Factory.getVarAlphanum(FCD_FILE_STATUS, 0, 1, false, null, null, null,
		"FCD-STATUS-KEY-1", false, false);
	FCD_STATUS_KEY_2 = Factory.getVarAlphanum(FCD_FILE_STATUS, 1, 1, false, null, null, null,
		"FCD-STATUS-KEY-2", false, false);
	// FCD-BINARY is declared over the same byte as FCD-STATUS-KEY-2 but read as a binary number.
	// That matches the case where the first status byte is '9' and the second holds a binary code.
	FCD_BINARY = Factory.getVarCompX(FCD_STATUS_KEY_2, 1, 1, false, null, null, null, "FCD-BINARY", false,
		2, 0, false, false, false);
	FCD_BINARY.setAsRedefines();
	FCD_LENGTH = Factory.getVarCompX(XFHFCD, 2, 2, false, null, null, null, "FCD-LENGTH", false, 4, 0,
		false, false, false);
	// Single-byte COMP-X fields follow, one per offset from 4 through 32. Each is declared with 2
	// digits, while the 2-, 4- and 8-byte fields further on use 4, 9 and 19 digits.
	FCD_VERSION = Factory.getVarCompX(XFHFCD, 4, 1, false, null, null, null, "FCD-VERSION", false, 2, 0,
		false, false, false);
	FCD_ORGANIZATION = Factory.getVarCompX(XFHFCD, 5, 1, false, null, null, null, "FCD-ORGANIZATION",
		false, 2, 0, false, false, false);
	FCD_ACCESS_MODE = Factory.getVarCompX(XFHFCD, 6, 1, false, null, null, null, "FCD-ACCESS-MODE", false,
		2, 0, false, false, false);
	FCD_OPEN_MODE = Factory.getVarCompX(XFHFCD, 7, 1, false, null, null, null, "FCD-OPEN-MODE", false, 2,
		0, false, false, false);
	FCD_RECORDING_MODE = Factory.getVarCompX(XFHFCD, 8, 1, false, null, null, null, "FCD-RECORDING-MODE",
		false, 2, 0, false, false, false);
	FCD_FILE_FORMAT = Factory.getVarCompX(XFHFCD, 9, 1, false, null, null, null, "FCD-FILE-FORMAT",
		false, 2, 0, false, false, false);
	FCD_DEVICE_FLAG = Factory.getVarCompX(XFHFCD, 10, 1, false, null, null, null, "FCD-DEVICE-FLAG",
		false, 2, 0, false, false, false);
	FCD_LOCK_ACTION = Factory.getVarCompX(XFHFCD, 11, 1, false, null, null, null, "FCD-LOCK-ACTION",
		false, 2, 0, false, false, false);
	FCD_DATA_COMPRESS = Factory.getVarCompX(XFHFCD, 12, 1, false, null, null, null, "FCD-DATA-COMPRESS",
		false, 2, 0, false, false, false);
	FCD_BLOCKING = Factory.getVarCompX(XFHFCD, 13, 1, false, null, null, null, "FCD-BLOCKING", false, 2,
		0, false, false, false);
	// FCD-ADDITIONAL-STATUS is declared at offset 13, the same offset as FCD-BLOCKING, mirroring
	// the REDEFINES in the layout. FCD-REC-COUNT-SET does the same at offset 15 over FCD-PERCENT.
	FCD_ADDITIONAL_STATUS = Factory.getVarCompX(FCD_BLOCKING, 13, 1, false, null, null, null,
		"FCD-ADDITIONAL-STATUS", false, 2, 0, false, false, false);
	FCD_ADDITIONAL_STATUS.setAsRedefines();
	FCD_IDXCACHE_SIZE = Factory.getVarCompX(XFHFCD, 14, 1, false, null, null, null, "FCD-IDXCACHE-SIZE",
		false, 2, 0, false, false, false);
	FCD_PERCENT = Factory.getVarCompX(XFHFCD, 15, 1, false, null, null, null, "FCD-PERCENT", false, 2, 0,
		false, false, false);
	FCD_REC_COUNT_SET = Factory.getVarCompX(FCD_PERCENT, 15, 1, false, null, null, null, "FCD-REC-COUNT-SET",
		false, 2, 0, false, false, false);
	FCD_REC_COUNT_SET.setAsRedefines();
	FCD_BLOCK_SIZE = Factory.getVarCompX(XFHFCD, 16, 1, false, null, null, null, "FCD-BLOCK-SIZE", false,
		2, 0, false, false, false);
	FCD_FLAGS_1 = Factory.getVarCompX(XFHFCD, 17, 1, false, null, null, null, "FCD-FLAGS-1", false, 2, 0,
		false, false, false);
	FCD_FLAGS_2 = Factory.getVarCompX(XFHFCD, 18, 1, false, null, null, null, "FCD-FLAGS-2", false, 2, 0,
		false, false, false);
	FCD_MVS_FLAGS = Factory.getVarCompX(XFHFCD, 19, 1, false, null, null, null, "FCD-MVS-FLAGS", false, 2,
		0, false, false, false);
	FCD_STATUS_TYPE = Factory.getVarCompX(XFHFCD, 20, 1, false, null, null, null, "FCD-STATUS-TYPE",
		false, 2, 0, false, false, false);
	FCD_OTHER_FLAGS = Factory.getVarCompX(XFHFCD, 21, 1, false, null, null, null, "FCD-OTHER-FLAGS", false,
		2, 0, false, false, false);
	FCD_TRANS_LOG = Factory.getVarCompX(XFHFCD, 22, 1, false, null, null, null, "FCD-TRANS-LOG", false, 2,
		0, false, false, false);
	FCD_LOCKTYPES = Factory.getVarCompX(XFHFCD, 23, 1, false, null, null, null, "FCD-LOCKTYPES", false, 2,
		0, false, false, false);
	FCD_FS_FLAGS = Factory.getVarCompX(XFHFCD, 24, 1, false, null, null, null, "FCD-FS-FLAGS", false, 2,
		0, false, false, false);
	FCD_CONFIG_FLAGS = Factory.getVarCompX(XFHFCD, 25, 1, false, null, null, null, "FCD-CONFIG-FLAGS",
		false, 2, 0, false, false, false);
	FCD_MISC_FLAGS = Factory.getVarCompX(XFHFCD, 26, 1, false, null, null, null, "FCD-MISC-FLAGS", false,
		2, 0, false, false, false);
	FCD_CONFIG_FLAGS2 = Factory.getVarCompX(XFHFCD, 27, 1, false, null, null, null, "FCD-CONFIG-FLAGS2",
		false, 2, 0, false, false, false);
	FCD_LOCK_MODE = Factory.getVarCompX(XFHFCD, 28, 1, false, null, null, null, "FCD-LOCK-MODE", false,
		2, 0, false, false, false);
	FCD_SHR2 = Factory.getVarCompX(XFHFCD, 29, 1, false, null, null, null, "FCD-SHR2", false, 2, 0, false,
		false, false);
	FCD_IDXCACHE_BUFFS = Factory.getVarCompX(XFHFCD, 30, 1, false, null, null, null, "FCD-IDXCACHE-BUFFS",
		false, 2, 0, false, false, false);
	FCD_INTERNAL_FLAGS_1 = Factory.getVarCompX(XFHFCD, 31, 1, false, null, null, null,
		"FCD-INTERNAL-FLAGS-1", false, 2, 0, false, false, false);
	FCD_INTERNAL_FLAGS_2 = Factory.getVarCompX(XFHFCD, 32, 1, false, null, null, null,
		"FCD-INTERNAL-FLAGS-2", false, 2, 0, false, false, false);
	// The 15-byte filler covers offsets 33 through 47. The two-byte fields therefore start at 48
	// and run in order up to FCD-KEY-LENGTH at 66-67, with the two single-byte file counts at 64
	// and 65.
	FCD_NLS_ID = Factory.getVarCompX(XFHFCD, 48, 2, false, null, null, null, "FCD-NLS-ID", false, 4, 0,
		false, false, false);
	FCD_FS_FILE_ID = Factory.getVarCompX(XFHFCD, 50, 2, false, null, null, null, "FCD-FS-FILE-ID", false,
		4, 0, false, false, false);
	FCD_RETRY_OPEN_COUNT = Factory.getVarCompX(XFHFCD, 52, 2, false, null, null, null,
		"FCD-RETRY-OPEN-COUNT", false, 4, 0, false, false, false);
	FCD_NAME_LENGTH = Factory.getVarCompX(XFHFCD, 54, 2, false, null, null, null, "FCD-NAME-LENGTH", false,
		4, 0, false, false, false);
	FCD_IDXNAME_LENGTH = Factory.getVarCompX(XFHFCD, 56, 2, false, null, null, null, "FCD-IDXNAME-LENGTH",
		false, 4, 0, false, false, false);
	FCD_RETRY_COUNT = Factory.getVarCompX(XFHFCD, 58, 2, false, null, null, null, "FCD-RETRY-COUNT",
		false, 4, 0, false, false, false);
	FCD_KEY_ID = Factory.getVarCompX(XFHFCD, 60, 2, false, null, null, null, "FCD-KEY-ID", false, 4, 0,
		false, false, false);
	FCD_LINE_COUNT = Factory.getVarCompX(XFHFCD, 62, 2, false, null, null, null, "FCD-LINE-COUNT", false,
		4, 0, false, false, false);
	FCD_USE_FILES = Factory.getVarCompX(XFHFCD, 64, 1, false, null, null, null, "FCD-USE-FILES", false, 2,
		0, false, false, false);
	FCD_GIVE_FILES = Factory.getVarCompX(XFHFCD, 65, 1, false, null, null, null, "FCD-GIVE-FILES", false,
		2, 0, false, false, false);
	FCD_KEY_LENGTH = Factory.getVarCompX(XFHFCD, 66, 2, false, null, null, null, "FCD-KEY-LENGTH", false,
		4, 0, false, false, false);
	// The 20-byte filler spans 68 through 87. The four 4-byte record-length and session fields
	// then occupy 88 through 103.
	FCD_CURRENT_REC_LEN = Factory.getVarCompX(XFHFCD, 88, 4, false, null, null, null, "FCD-CURRENT-REC-LEN",
		false, 9, 0, false, false, false);
	FCD_MIN_REC_LENGTH = Factory.getVarCompX(XFHFCD, 92, 4, false, null, null, null, "FCD-MIN-REC-LENGTH",
		false, 9, 0, false, false, false);
	FCD_MAX_REC_LENGTH = Factory.getVarCompX(XFHFCD, 96, 4, false, null, null, null, "FCD-MAX-REC-LENGTH",
		false, 9, 0, false, false, false);
	FCD_SESSION_ID = Factory.getVarCompX(XFHFCD, 100, 4, false, null, null, null, "FCD-SESSION-ID", false,
		9, 0, false, false, false);
	// A 24-byte filler spans 104 through 127, so the 8-byte relative address starts at 128.
	// FCD-RELADDR and FCD-RELADDR-BIG are declared over those same 8 bytes.
	FCD_RELADDR_OFFSET = Factory.getVarCompX(XFHFCD, 128, 8, false, null, null, null, "FCD-RELADDR-OFFSET",
		false, 19, 0, false, false, false);
	FCD_RELADDR = Factory.getVarCompX(FCD_RELADDR_OFFSET, 128, 8, false, null, null, null, "FCD-RELADDR",
		false, 19, 0, false, false, false);
	FCD_RELADDR.setAsRedefines();
	FCD_RELADDR_BIG = Factory.getVarCompX(FCD_RELADDR_OFFSET, 128, 8, false, null, null, null,
		"FCD-RELADDR-BIG", false, 19, 0, false, false, false);
	FCD_RELADDR_BIG.setAsRedefines();
	FCD_RELADDR_BIG = Factory.getVarCompX(FCD_RELADDR_OFFSET, 128, 8, false, null, null, null,
		"FCD-RELADDR-BIG", false, 19, 0, false, false, false);
	FCD_RELADDR_BIG.setAsRedefines();
	FCD_MAX_REL_KEY = Factory.getVarCompX(XFHFCD, 136, 8, false, null, null, null, "FCD-MAX-REL-KEY",
		false, 19, 0, false, false, false);
	FCD_RELATIVE_KEY = Factory.getVarCompX(XFHFCD, 144, 8, false, null, null, null, "FCD-RELATIVE-KEY",
		false, 19, 0, false, false, false);
	// From offset 152 the layout holds eight 8-byte POINTER slots, ending at 215 for a total of
	// 216 bytes. FCD-HANDLE-NUM covers only the first 4 bytes of the handle slot, read as a
	// 9-digit number.
	FCD_HANDLE = Factory.getVarCompN(XFHFCD, 152, 8, false, null, null, null, "FCD-HANDLE", false, 0,
		0, false, false, false);
	FCD_HANDLE_NUM = Factory.getVarCompX(FCD_HANDLE, 152, 4, false, null, null, null, "FCD-HANDLE-NUM",
		false, 9, 0, false, false, false);
	FCD_HANDLE_NUM.setAsRedefines();
	FCD_RECORD_ADDRESS = Factory.getVarCompN(XFHFCD, 160, 8, false, null, null, null, "FCD-RECORD-ADDRESS",
		false, 0, 0, false, false, false);
	FCD_FILENAME_ADDRESS = Factory.getVarCompN(XFHFCD, 168, 8, false, null, null, null,
		"FCD-FILENAME-ADDRESS", false, 0, 0, false, false, false);
	FCD_IDXNAME_ADDRESS = Factory.getVarCompN(XFHFCD, 176, 8, false, null, null, null,
		"FCD-IDXNAME-ADDRESS", false, 0, 0, false, false, false);
	FCD_INDEX_NAME = Factory.getVarCompN(FCD_IDXNAME_ADDRESS, 176, 8, false, null, null, null,
		"FCD-INDEX-NAME", false, 0, 0, false, false, false);
	FCD_INDEX_NAME.setAsRedefines();
	FCD_KEY_DEF_ADDRESS = Factory.getVarCompN(XFHFCD, 184, 8, false, null, null, null, "FCD-KEY-DEF-ADDRESS",
		false, 0, 0, false, false, false);
	FCD_COL_SEQ_ADDRESS = Factory.getVarCompN(XFHFCD, 192, 8, false, null, null, null, "FCD-COL-SEQ-ADDRESS",
		false, 0, 0, false, false, false);
	FCD_FILDEF_ADDRESS = Factory.getVarCompN(XFHFCD, 200, 8, false, null, null, null, "FCD-FILDEF-ADDRESS",
		false, 0, 0, false, false, false);
	FCD_DFSORT_ADDRESS = Factory.getVarCompN(XFHFCD, 208, 8, false, null, null, null, "FCD-DFSORT-ADDRESS",
		false, 0, 0, false, false, false);

	// Done last, once the version view exists, so the version view holds FCD_VERSION_3 when
	// construction ends.
	FCD_VERSION.set(FCD_VERSION_3);
    }

    /**
     * Returns the text built by the most recent mapError, or null if mapError has not run yet.
     */
    public String getSysErrno() {
	return sysError;
    }

    /**
     * Returns the message set by mapError. That is always an empty string after mapError, and null
     * before it.
     */
    public String getErrMsg() {
	return errMsg;
    }

    /**
     * Maps the cached status pair to a numeric code. Listed pairs get fixed values: for example
     * '0','0' gives 0, '2','3' gives 111 and '4','6' gives 112. Every other pair falls back to
     * encodeFs. This reads only fs1 and fs2, so mapError must run first to reflect the FCD's
     * current status.
     */
    public int getCobErrno() {
	switch (fs1) {
	case (byte) '0':
	    switch (fs2) {
	    case (byte) '0':
		return 0;
	    case (byte) '2':
		return 200;
	    case (byte) '4':
		return 201;
	    case (byte) '5':
		return 203;
	    default:
		return encodeFs();
	    }
	case (byte) '1':
	    switch (fs2) {
	    case (byte) '0':
		return 110;
	    default:
		return encodeFs();
	    }
	case (byte) '2':
	    switch (fs2) {
	    case (byte) '2':
		return 100;
	    case (byte) '3':
		return 111;
	    case (byte) '4':
		return 139;
	    default:
		return encodeFs();
	    }
	case (byte) '3':
	    switch (fs2) {
	    case (byte) '0':
		return 133;
	    case (byte) '5':
		return 130;
	    case (byte) '7':
		return 142;
	    case (byte) '8':
		return 141;
	    default:
		return encodeFs();
	    }
	case (byte) '4':
	    switch (fs2) {
	    case (byte) '1':
		return 135;
	    case (byte) '2':
		return 101;
	    case (byte) '3':
		return 143;
	    case (byte) '6':
		return 112;
	    case (byte) '7':
		return 136;
	    case (byte) '8':
		return 137;
	    case (byte) '9':
		return 138;
	    default:
		return encodeFs();
	    }
	case (byte) '9':
	    // second status byte holds a binary code
	    switch (fs2) {
	    // A byte switch needs constants in byte range, so 213 is cast to byte, where it equals -43
	    // and matches a stored 0xD5. Cases 7, 14 and 31 are raw binary values, while 'A' and 'D'
	    // compare against characters.
	    case (byte) 213:
		return 129;
	    case 7:
		return 127;
	    case 14:
		return 104;
	    case 31:
		return 131;
	    case (byte) 'A':
		return 113;
	    case (byte) 'D':
		return 107;
	    default:
		return encodeFs();
	    }
	// Any first status byte not listed above, including 0 before mapError has run, falls back to
	// encodeFs.
	default:
	    return encodeFs();
	}
    }

    /**
     * Packs both status bytes, read unsigned, into the low 16 bits under a high word of 0x7FFF.
     * Every result is at least 0x7FFF0000, so it can never equal a table value from getCobErrno,
     * all of which are 203 or less. Example: '9' with binary 5 gives 0x7FFF0000 | 0x3900 | 0x05 =
     * 0x7FFF3905. The & 0xFF masks stop a byte above 127 from sign-extending into the high word.
     */
    private int encodeFs() {
	return 0x7FFF0000 | ((fs1 & 0xFF) << 8) | (fs2 & 0xFF);
    }

    /**
     * Copies the two status bytes into fs1 and fs2 and clears errMsg. It builds sysError such as
     * "FS=2,3 (51)" for '2','3', where the number in parentheses is fs2 masked to 0-255, the
     * readable form when the second byte is binary. Returns 1 only for '0','0' and 0 for any other
     * pair.
     */
    protected int mapError() {
	fs1 = FCD_STATUS_KEY_1.tobyte();
	fs2 = FCD_STATUS_KEY_2.tobyte();
	sysError = "FS=" + (char) fs1 + "," + (char) fs2 + " (" + (fs2 & 0xFF) + ")";
	errMsg = "";
	if (fs1 == '0' && fs2 == '0')
	    return 1;
	else
	    return 0;
    }

    /**
     * Stores lockType and writes the matching FCD-LOCK-MODE byte. Only the low 4 bits choose the
     * base mode, and bit 0x100 adds 0x80. Example: 0x104 has low bits 4, giving 0x4, and the 0x100
     * bit adds 0x80 for 0x84, which is 132.
     */
    protected void setLock(int lockType) {
	this.lockType = lockType;
	// map the runtime lock type onto FCD-LOCK-MODE
	short fcd_lock_mode;
	// Low values 1 and 6 map to 0x1, and 3, 4 and 5 map to 0x4. Everything else, including 0, 2
	// and 7 through 15, maps to 0.
	switch (lockType & 0xf) {
	case 1:
	case 6:
	    fcd_lock_mode = 0x1;
	    break;
	case 3:
	case 5:
	    fcd_lock_mode = 0x4;
	    break;
	case 4:
	    fcd_lock_mode = 0x4;
	    break;
	default:
	    fcd_lock_mode = 0;
	    break;
	}

	// Tested on the unmasked argument, because the switch above looked only at the low nibble and
	// would otherwise drop this bit.
	if ((lockType & 0x100) != 0)
	    fcd_lock_mode |= 0x80;

	// The largest possible result is 0x84, which fits the one-byte COMP-X field at offset 28.
	FCD_LOCK_MODE.set(fcd_lock_mode);
    }

    /**
     * Copies the name into the fixed path buffer and records its length. A name longer than 256
     * bytes makes System.arraycopy throw IndexOutOfBoundsException, and a null name throws
     * NullPointerException when its length is read.
     */
    protected void setPath(byte[] newPath) {
	pathLen = newPath.length;
	System.arraycopy(newPath, 0, path, 0, pathLen);

	// Zeroes every byte after the name, so a shorter name keeps no bytes of a longer earlier one.
	// The name is followed by a 0 byte unless it is exactly 256 long. Example: a 5-byte name
	// leaves bytes 5 through 255 zero.
	for (int i = pathLen; i < path.length; i++)
	    path[i] = 0;
    }
}
