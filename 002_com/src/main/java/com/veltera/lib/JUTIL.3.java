package com.veltera.lib;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * VelteRa library program
 */
public class JUTIL implements IsInitial,VelteraCall,VelteraClass {
	// special register RETURN-CODE
	private byte[] RETURN_CODE$0;
	 private NumericVar RETURN_CODE;
	// special register TRANSACTION-STATUS
	private byte[] TRANSACTION_STATUS$0;
	 private PicX TRANSACTION_STATUS;
	// level 01 : FD SEQ 
	byte[] file$SEQ$0 = Factory.getMem(1);
	 private PicX SEQ;
	// level 01 : 01 SEQ-REC . 
	 private PicX SEQ_REC;
	// level 01 : 01 SYSTEM-INFORMATION . 
	private byte[] SYSTEM_INFORMATION$0;
	 private PicX SYSTEM_INFORMATION;
	// level 02 : 05 RUNTIME-MAJOR-VERSION pic 99 . 
	 private NumericVar RUNTIME_MAJOR_VERSION;
	// level 02 : 05 RUNTIME-MINOR-VERSION pic 99 . 
	 private NumericVar RUNTIME_MINOR_VERSION;
	// level 01 : 01 IO-FUNCTION pic x comp-x . 
	private byte[] IO_FUNCTION$0;
	 private NumericVar IO_FUNCTION;
	// level 01 : 01 SIO-FUNCTION pic x comp-x . 
	private byte[] SIO_FUNCTION$0;
	 private NumericVar SIO_FUNCTION;
	// level 01 : 01 SEQ-TYPE pic xx comp-n . 
	private byte[] SEQ_TYPE$0;
	 private NumericVar SEQ_TYPE;
	// level 01 : 01 F-ERRNO pic xx comp-n . 
	private byte[] F_ERRNO$0;
	 private NumericVar F_ERRNO;
	// level 01 : 01 F-NO-LOCK pic xx comp-n . 
	private byte[] F_NO_LOCK$0;
	 private NumericVar F_NO_LOCK;
	// level 01 : 01 F-ERRMSG pic x(256) . 
	private byte[] F_ERRMSG$0;
	 private PicX F_ERRMSG;
	// level 01 : 01 START-KEY-SIZE pic xx comp-n . 
	private byte[] START_KEY_SIZE$0;
	 private NumericVar START_KEY_SIZE;
	// level 01 : 01 KEY-NUM pic xx comp-n . 
	private byte[] KEY_NUM$0;
	 private NumericVar KEY_NUM;
	// level 01 : 01 OPEN-MODE pic xx comp-n . 
	private byte[] OPEN_MODE$0;
	 private NumericVar OPEN_MODE;
	// level 01 : 01 START-MODE pic xx comp-n . 
	private byte[] START_MODE$0;
	 private NumericVar START_MODE;
	// level 01 : 01 INFO-MODE pic xx comp-n . 
	private byte[] INFO_MODE$0;
	 private NumericVar INFO_MODE;
	// level 01 : 01 LOGICAL-INFO . 
	private byte[] LOGICAL_INFO$0;
	 private PicX LOGICAL_INFO;
	// level 02 : 05 MAX-REC-SIZE pic 9(10) . 
	 private NumericVar MAX_REC_SIZE;
	// level 02 : 05 L-COMMA-1 pic x . 
	 private PicX L_COMMA_1;
	// level 02 : 05 MIN-REC-SIZE pic 9(10) . 
	 private NumericVar MIN_REC_SIZE;
	// level 02 : 05 L-COMMA-2 pic x . 
	 private PicX L_COMMA_2;
	// level 02 : 05 NUM-KEYS pic 999 . 
	 private NumericVar NUM_KEYS;
	// level 02 : 05 L-END pic x . 
	 private PicX L_END;
	// level 01 : 01 PHYSICAL-INFO . 
	private byte[] PHYSICAL_INFO$0;
	 private PicX PHYSICAL_INFO;
	// level 02 : 05 BLOCK-MULTIPLE pic 99 . 
	 private NumericVar BLOCK_MULTIPLE;
	// level 02 : 05 P-COMMA-1 pic x . 
	 private PicX P_COMMA_1;
	// level 02 : 05 PRE-ALLOCATION-AMOUNT pic 9(7) . 
	 private NumericVar PRE_ALLOCATION_AMOUNT;
	// level 02 : 05 P-COMMA-2 pic x . 
	 private PicX P_COMMA_2;
	// level 02 : 05 EXTENSION-AMOUNT pic 9(7) . 
	 private NumericVar EXTENSION_AMOUNT;
	// level 02 : 05 P-COMMA-3 pic x . 
	 private PicX P_COMMA_3;
	// level 02 : 05 COMPRESSION-FACTOR pic 999 . 
	 private NumericVar COMPRESSION_FACTOR;
	// level 02 : 05 P-COMMA-4 pic x . 
	 private PicX P_COMMA_4;
	// level 02 : 05 ENCRYPTED-FLAG pic 9 . 
	 private NumericVar ENCRYPTED_FLAG;
	// level 02 : 05 P-END pic x . 
	 private PicX P_END;
	// level 01 : 01 KEY-INFO . 
	private byte[] KEY_INFO$0;
	 private PicX KEY_INFO;
	// level 02 : 05 NUM-SEGS pic 99 . 
	 private NumericVar NUM_SEGS;
	// level 02 : 05 K-COMMA-1 pic x . 
	 private PicX K_COMMA_1;
	// level 02 : 05 DUPS-ALLOWED pic 9 . 
	 private NumericVar DUPS_ALLOWED;
	// level 02 : 05 SEG-INFO occurs 16 . 
	 private PicX SEG_INFO;
	// level 03 : 10 K-COMMA-2 pic x . 
	 private PicX K_COMMA_2;
	// level 03 : 10 KEY-SIZE pic 999 . 
	 private NumericVar KEY_SIZE;
	// level 03 : 10 K-COMMA-3 pic x . 
	 private PicX K_COMMA_3;
	// level 03 : 10 KEY-OFFSET pic 9(10) . 
	 private NumericVar KEY_OFFSET;
	// level 02 : 05 K-END pic x . 
	 private PicX K_END;
	// level 01 : 01 RECORD-COUNT-INFO . 
	private byte[] RECORD_COUNT_INFO$0;
	 private PicX RECORD_COUNT_INFO;
	// level 02 : 05 NUMBER-OF-RECORDS pic 9(10) . 
	 private NumericVar NUMBER_OF_RECORDS;
	// level 01 : 01 OP-CODE pic x(12) . 
	private byte[] OP_CODE$0;
	 private PicX OP_CODE;
	// level 01 : 01 INPUT-FILENAME pic x(256) . 
	private byte[] INPUT_FILENAME$0;
	 private PicX INPUT_FILENAME;
	// level 01 : 01 TEMP-FILENAME pic x(256) . 
	private byte[] TEMP_FILENAME$0;
	 private PicX TEMP_FILENAME;
	// level 01 : 01 MFTOIS-DIR pic x(256) . 
	private byte[] MFTOIS_DIR$0;
	 private PicX MFTOIS_DIR;
	// level 01 : 01 TEMP-DIR pic x any length . 
	private byte[] TEMP_DIR$0;
	 private PicX TEMP_DIR;
	// level 01 : 01 TEMP-TIMESTAMP pic 9(8) . 
	private byte[] TEMP_TIMESTAMP$0;
	 private NumericVar TEMP_TIMESTAMP;
	// level 01 : 01 SEQ-FILENAME pic x any length . 
	private byte[] SEQ_FILENAME$0;
	 private PicX SEQ_FILENAME;
	// level 01 : 01 HINPUT-FILE object reference . 
	private byte[] HINPUT_FILE$0;
	 private NumericVar HINPUT_FILE;
	// level 01 : 01 HOUTPUT-FILE object reference . 
	private byte[] HOUTPUT_FILE$0;
	 private NumericVar HOUTPUT_FILE;
	// level 01 : 01 HSEQ-FILE object reference . 
	private byte[] HSEQ_FILE$0;
	 private NumericVar HSEQ_FILE;
	// level 01 : 01 HLSEQ-FILE object reference . 
	private byte[] HLSEQ_FILE$0;
	 private NumericVar HLSEQ_FILE;
	// level 01 : 01 THE-INFO . 
	private byte[] THE_INFO$0;
	 private PicX THE_INFO;
	// level 01 : 01 SEQ-LPARMS . 
	private byte[] SEQ_LPARMS$0;
	 private PicX SEQ_LPARMS;
	// level 02 : 05 filler pic x(6) . 
	 private PicX FILLER$2041;
	// level 02 : 05 filler pic x . 
	 private PicX FILLER$2042;
	// level 01 : 01 LSEQ-EOF-FLAG pic x . 
	private byte[] LSEQ_EOF_FLAG$0;
	 private PicX LSEQ_EOF_FLAG;
	// level 01 : 01 RENAME-STATUS pic 9 . 
	private byte[] RENAME_STATUS$0;
	 private NumericVar RENAME_STATUS;
	// level 01 : 01 ALFABETO pic x(256) . 
	private byte[] ALFABETO$0;
	 private PicX ALFABETO;
	// level 01 : 01 ALTERNATE-COLLATING-FLG pic 9 value 0 . 
	private byte[] ALTERNATE_COLLATING_FLG$0;
	 private NumericVar ALTERNATE_COLLATING_FLG;
	// level 01 : 01 TMP-PIC9 pic 9(5) . 
	private byte[] TMP_PIC9$0;
	 private NumericVar TMP_PIC9;
	// level 01 : 01 IMGSTRING . 
	private byte[] IMGSTRING$0;
	 private PicX IMGSTRING;
	// level 05 : 10 MAX-RECSIZE pic 9(5) . 
	 private NumericVar MAX_RECSIZE;
	// level 05 : 10 filler pic x . 
	 private PicX FILLER$2043;
	// level 05 : 10 MIN-RECSIZE pic 9(5) . 
	 private NumericVar MIN_RECSIZE;
	public JUTIL() {
		// The SEQ record area is a single byte, and SEQ-REC overlays that same byte from offset 0.
		SEQ = Factory.getVarAlphanum( file$SEQ$0, 0, 1, false, null, null, null,"SEQ",false,false);
		SEQ_REC = Factory.getVarAlphanum( SEQ, 0, 1, false, null, null, null,"SEQ-REC",false,false);
		// This group is 68 bytes. Only the two pic 99 version fields, at offsets 38 and 40, have
		// names, so bytes 0-37 and 42-67 are reachable only through SYSTEM-INFORMATION itself.
		SYSTEM_INFORMATION$0 = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum( SYSTEM_INFORMATION$0, 0, 68, false, null, null, null,"SYSTEM-INFORMATION",false,false);
		RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu( SYSTEM_INFORMATION, 38, 2, false, null, null, null,"RUNTIME-MAJOR-VERSION",false,2,0,false,false,false);
		RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu( SYSTEM_INFORMATION, 40, 2, false, null, null, null,"RUNTIME-MINOR-VERSION",false,2,0,false,false,false);
		IO_FUNCTION$0 = Factory.getMem(1);
		// A one-byte comp-x is unsigned binary, so the value range is 0 to 255 even though 2
		// digits are declared.
		IO_FUNCTION = Factory.getVarCompX( IO_FUNCTION$0, 0, 1, false, null, null, null,"IO-FUNCTION",false,2,0,false,false,false);
		SIO_FUNCTION$0 = Factory.getMem(1);
		SIO_FUNCTION = Factory.getVarCompX( SIO_FUNCTION$0, 0, 1, false, null, null, null,"SIO-FUNCTION",false,2,0,false,false,false);
		SEQ_TYPE$0 = Factory.getMem(2);
		// A two-byte comp-n holds 0 to 65535, hence the 5 digits. START-KEY-SIZE, KEY-NUM,
		// OPEN-MODE, START-MODE and INFO-MODE use the same shape.
		SEQ_TYPE = Factory.getVarCompN( SEQ_TYPE$0, 0, 2, false, null, null, null,"SEQ-TYPE",false,5, 0,true,false,false);
		// Unlike their neighbours, these three items come from getSharedMem under a name rather
		// than from getMem, and they pass true as the fourth factory argument. The name and byte
		// size given here have to agree wherever the same name is requested.
		F_ERRNO$0 = Factory.getSharedMem("F_ERRNO",2);
		F_ERRNO = Factory.getVarCompN( F_ERRNO$0,0, 2,true,null,null,null,"F-ERRNO",false, 5, 0,true,false,false);
		F_NO_LOCK$0 = Factory.getSharedMem("F_NO_LOCK",2);
		F_NO_LOCK = Factory.getVarCompN( F_NO_LOCK$0,0, 2,true,null,null,null,"F-NO-LOCK",false, 5, 0,true,false,false);
		F_ERRMSG$0 = Factory.getSharedMem("F_ERRMSG",256);
		F_ERRMSG = Factory.getVarAlphanum( F_ERRMSG$0, 0, 256, true, null, null, null,"F-ERRMSG",false,false);
		START_KEY_SIZE$0 = Factory.getMem(2);
		START_KEY_SIZE = Factory.getVarCompN( START_KEY_SIZE$0, 0, 2, false, null, null, null,"START-KEY-SIZE",false,5, 0,true,false,false);
		KEY_NUM$0 = Factory.getMem(2);
		KEY_NUM = Factory.getVarCompN( KEY_NUM$0, 0, 2, false, null, null, null,"KEY-NUM",false,5, 0,true,false,false);
		OPEN_MODE$0 = Factory.getMem(2);
		OPEN_MODE = Factory.getVarCompN( OPEN_MODE$0, 0, 2, false, null, null, null,"OPEN-MODE",false,5, 0,true,false,false);
		START_MODE$0 = Factory.getMem(2);
		START_MODE = Factory.getVarCompN( START_MODE$0, 0, 2, false, null, null, null,"START-MODE",false,5, 0,true,false,false);
		INFO_MODE$0 = Factory.getMem(2);
		INFO_MODE = Factory.getVarCompN( INFO_MODE$0, 0, 2, false, null, null, null,"INFO-MODE",false,5, 0,true,false,false);
		// This is a comma-separated text layout: 10 digits, comma, 10 digits, comma, 3 digits, end
		// char = 10+1+10+1+3+1 = 26 bytes, with L-END at the last offset, 25. Moving one field
		// means shifting every later offset and this total.
		LOGICAL_INFO$0 = Factory.getMem(26);
		LOGICAL_INFO = Factory.getVarAlphanum( LOGICAL_INFO$0, 0, 26, false, null, null, null,"LOGICAL-INFO",false,false);
		MAX_REC_SIZE = Factory.getVarDisplayAcu( LOGICAL_INFO, 0, 10, false, null, null, null,"MAX-REC-SIZE",false,10,0,false,false,false);
		// The separators take their initial content from COMMA and END_CHAR at creation. Filling
		// only the numeric fields therefore leaves a fully punctuated line.
		L_COMMA_1 = Factory.getVarAlphanum( LOGICAL_INFO, 10, 1, false, COMMA, null, null,"L-COMMA-1",false,false);
		MIN_REC_SIZE = Factory.getVarDisplayAcu( LOGICAL_INFO, 11, 10, false, null, null, null,"MIN-REC-SIZE",false,10,0,false,false,false);
		L_COMMA_2 = Factory.getVarAlphanum( LOGICAL_INFO, 21, 1, false, COMMA, null, null,"L-COMMA-2",false,false);
		NUM_KEYS = Factory.getVarDisplayAcu( LOGICAL_INFO, 22, 3, false, null, null, null,"NUM-KEYS",false,3,0,false,false,false);
		L_END = Factory.getVarAlphanum( LOGICAL_INFO, 25, 1, false, END_CHAR, null, null,"L-END",false,false);
		// This follows the same pattern: 2+1+7+1+7+1+3+1+1+1 = 25 bytes, with P-END at offset 24.
		PHYSICAL_INFO$0 = Factory.getMem(25);
		PHYSICAL_INFO = Factory.getVarAlphanum( PHYSICAL_INFO$0, 0, 25, false, null, null, null,"PHYSICAL-INFO",false,false);
		BLOCK_MULTIPLE = Factory.getVarDisplayAcu( PHYSICAL_INFO, 0, 2, false, null, null, null,"BLOCK-MULTIPLE",false,2,0,false,false,false);
		P_COMMA_1 = Factory.getVarAlphanum( PHYSICAL_INFO, 2, 1, false, COMMA, null, null,"P-COMMA-1",false,false);
		PRE_ALLOCATION_AMOUNT = Factory.getVarDisplayAcu( PHYSICAL_INFO, 3, 7, false, null, null, null,"PRE-ALLOCATION-AMOUNT",false,7,0,false,false,false);
		P_COMMA_2 = Factory.getVarAlphanum( PHYSICAL_INFO, 10, 1, false, COMMA, null, null,"P-COMMA-2",false,false);
		EXTENSION_AMOUNT = Factory.getVarDisplayAcu( PHYSICAL_INFO, 11, 7, false, null, null, null,"EXTENSION-AMOUNT",false,7,0,false,false,false);
		P_COMMA_3 = Factory.getVarAlphanum( PHYSICAL_INFO, 18, 1, false, COMMA, null, null,"P-COMMA-3",false,false);
		COMPRESSION_FACTOR = Factory.getVarDisplayAcu( PHYSICAL_INFO, 19, 3, false, null, null, null,"COMPRESSION-FACTOR",false,3,0,false,false,false);
		P_COMMA_4 = Factory.getVarAlphanum( PHYSICAL_INFO, 22, 1, false, COMMA, null, null,"P-COMMA-4",false,false);
		ENCRYPTED_FLAG = Factory.getVarDisplayAcu( PHYSICAL_INFO, 23, 1, false, null, null, null,"ENCRYPTED-FLAG",false,1,0,false,false,false);
		P_END = Factory.getVarAlphanum( PHYSICAL_INFO, 24, 1, false, END_CHAR, null, null,"P-END",false,false);
		// The layout is 2 digits, a comma, a 1-digit flag, then 16 entries of 15 bytes, then the
		// end char: 4 + 16*15 + 1 = 245. That puts K-END at offset 244, so changing the entry size
		// or count moves K-END and this total.
		KEY_INFO$0 = Factory.getMem(245);
		KEY_INFO = Factory.getVarAlphanum( KEY_INFO$0, 0, 245, false, null, null, null,"KEY-INFO",false,false);
		NUM_SEGS = Factory.getVarDisplayAcu( KEY_INFO, 0, 2, false, null, null, null,"NUM-SEGS",false,2,0,false,false,false);
		K_COMMA_1 = Factory.getVarAlphanum( KEY_INFO, 2, 1, false, COMMA, null, null,"K-COMMA-1",false,false);
		DUPS_ALLOWED = Factory.getVarDisplayAcu( KEY_INFO, 3, 1, false, null, null, null,"DUPS-ALLOWED",false,1,0,false,false,false);
		// The two int arrays give the entry size (15) and the occurrence count (16). The entry
		// fields are addressed from the start of the KEY-INFO buffer, not from the start of the
		// entry. The first entry spans offsets 4-18, and entry n starts at 4 + 15*(n-1), so entry
		// 16 starts at 229 and ends at 243.
		SEG_INFO = Factory.getVarAlphanum( KEY_INFO, 4, 15, false, null, new int[]{ 15 }, new int[]{ 16 },"SEG-INFO",false,false);
		// Each segment entry is a comma, a 3-digit size, a comma and a 10-digit offset: 1+3+1+10 =
		// 15 bytes. These offsets (4, 5, 8, 9) must stay inside the first entry's span.
		K_COMMA_2 = Factory.getVarAlphanum( SEG_INFO, 4, 1, false, COMMA, new int[]{ 15 }, new int[]{ 16 },"K-COMMA-2",false,false);
		KEY_SIZE = Factory.getVarDisplayAcu( SEG_INFO, 5, 3, false, null, new int[]{ 15 }, new int[]{ 16 },"KEY-SIZE",false,3,0,false,false,false);
		K_COMMA_3 = Factory.getVarAlphanum( SEG_INFO, 8, 1, false, COMMA, new int[]{ 15 }, new int[]{ 16 },"K-COMMA-3",false,false);
		KEY_OFFSET = Factory.getVarDisplayAcu( SEG_INFO, 9, 10, false, null, new int[]{ 15 }, new int[]{ 16 },"KEY-OFFSET",false,10,0,false,false,false);
		K_END = Factory.getVarAlphanum( KEY_INFO, 244, 1, false, END_CHAR, null, null,"K-END",false,false);
		RECORD_COUNT_INFO$0 = Factory.getMem(11);
		RECORD_COUNT_INFO = Factory.getVarAlphanum( RECORD_COUNT_INFO$0, 0, 11, false, null, null, null,"RECORD-COUNT-INFO",false,false);
		NUMBER_OF_RECORDS = Factory.getVarDisplayAcu( RECORD_COUNT_INFO, 0, 10, false, null, null, null,"NUMBER-OF-RECORDS",false,10,0,false,false,false);
		OP_CODE$0 = Factory.getMem(12);
		OP_CODE = Factory.getVarAlphanum( OP_CODE$0, 0, 12, false, null, null, null,"OP-CODE",false,false);
		INPUT_FILENAME$0 = Factory.getMem(256);
		INPUT_FILENAME = Factory.getVarAlphanum( INPUT_FILENAME$0, 0, 256, false, null, null, null,"INPUT-FILENAME",false,false);
		TEMP_FILENAME$0 = Factory.getMem(256);
		TEMP_FILENAME = Factory.getVarAlphanum( TEMP_FILENAME$0, 0, 256, false, null, null, null,"TEMP-FILENAME",false,false);
		MFTOIS_DIR$0 = Factory.getMem(256);
		MFTOIS_DIR = Factory.getVarAlphanum( MFTOIS_DIR$0, 0, 256, false, null, null, null,"MFTOIS-DIR",false,false);
		// Items declared pic x any length start from a zero-byte buffer and are given length 0
		// here. The same holds for every other getVarXAnyLength item below.
		TEMP_DIR$0 = Factory.getMem(0);
		TEMP_DIR = Factory.getVarXAnyLength( TEMP_DIR$0, 0, 0, false, null, null, null,"TEMP-DIR",false,false);
		TEMP_TIMESTAMP$0 = Factory.getMem(8);
		TEMP_TIMESTAMP = Factory.getVarDisplayAcu( TEMP_TIMESTAMP$0, 0, 8, false, null, null, null,"TEMP-TIMESTAMP",false,8,0,false,false,false);
		SEQ_FILENAME$0 = Factory.getMem(0);
		SEQ_FILENAME = Factory.getVarXAnyLength( SEQ_FILENAME$0, 0, 0, false, null, null, null,"SEQ-FILENAME",false,false);
		HINPUT_FILE$0 = Factory.getMem(4);
		HINPUT_FILE = Factory.getVarObject( HINPUT_FILE$0, 0, 4, false, null, null, null,"HINPUT-FILE",false,10, 0,false,false,false);
		HOUTPUT_FILE$0 = Factory.getMem(4);
		HOUTPUT_FILE = Factory.getVarObject( HOUTPUT_FILE$0, 0, 4, false, null, null, null,"HOUTPUT-FILE",false,10, 0,false,false,false);
		HSEQ_FILE$0 = Factory.getMem(4);
		HSEQ_FILE = Factory.getVarObject( HSEQ_FILE$0, 0, 4, false, null, null, null,"HSEQ-FILE",false,10, 0,false,false,false);
		HLSEQ_FILE$0 = Factory.getMem(4);
		HLSEQ_FILE = Factory.getVarObject( HLSEQ_FILE$0, 0, 4, false, null, null, null,"HLSEQ-FILE",false,10, 0,false,false,false);
		THE_INFO$0 = Factory.getMem(14);
		THE_INFO = Factory.getVarAlphanum( THE_INFO$0, 0, 14, false, null, null, null,"THE-INFO",false,false);
		// This group is seven bytes: a 6-byte filler preset from LITERAL_ZERO_MINUS_ONE_ZERO, then
		// one byte preset from NUL_BYTE_STR_B. The fillers have no name, so they are reachable
		// only through SEQ-LPARMS.
		SEQ_LPARMS$0 = Factory.getMem(7);
		SEQ_LPARMS = Factory.getVarAlphanum( SEQ_LPARMS$0, 0, 7, false, null, null, null,"SEQ-LPARMS",false,false);
		FILLER$2041 = Factory.getVarAlphanum( SEQ_LPARMS, 0, 6, false, LITERAL_ZERO_MINUS_ONE_ZERO, null, null,null,false,false);
		FILLER$2042 = Factory.getVarAlphanum( SEQ_LPARMS, 6, 1, false, NUL_BYTE_STR_B, null, null,null,false,false);
		LSEQ_EOF_FLAG$0 = Factory.getMem(1);
		LSEQ_EOF_FLAG = Factory.getVarAlphanum( LSEQ_EOF_FLAG$0, 0, 1, false, null, null, null,"LSEQ-EOF-FLAG",false,false);
		RENAME_STATUS$0 = Factory.getMem(1);
		RENAME_STATUS = Factory.getVarDisplayAcu( RENAME_STATUS$0, 0, 1, false, null, null, null,"RENAME-STATUS",false,1,0,false,false,false);
		ALFABETO$0 = Factory.getMem(256);
		ALFABETO = Factory.getVarAlphanum( ALFABETO$0, 0, 256, false, null, null, null,"ALFABETO",false,false);
		ALTERNATE_COLLATING_FLG$0 = Factory.getMem(1);
		// The ZERO argument applies the value 0 clause at creation. NAMELEN, W-NAMELEN, NUM-READS,
		// NUM-WRITES, NUM-DIFF, REBUILD-AUTO-FLAG, FLG-NEW-FILE and K are set up the same way.
		// Items passing null get no initial value here.
		ALTERNATE_COLLATING_FLG = Factory.getVarDisplayAcu( ALTERNATE_COLLATING_FLG$0, 0, 1, false, ZERO, null, null,"ALTERNATE-COLLATING-FLG",false,1,0,false,false,false);
		TMP_PIC9$0 = Factory.getMem(5);
		TMP_PIC9 = Factory.getVarDisplayAcu( TMP_PIC9$0, 0, 5, false, null, null, null,"TMP-PIC9",false,5,0,false,false,false);
		// The layout is 5 digits, comma, 5 digits, comma, 3 digits, comma, then a 1024-byte key
		// description: 5+1+5+1+3+1+1024 = 1040 bytes, so IMG-KEYDESC starts at offset 16.
		IMGSTRING$0 = Factory.getMem(1040);
		IMGSTRING = Factory.getVarAlphanum( IMGSTRING$0, 0, 1040, false, null, null, null,"IMGSTRING",false,false);
		MAX_RECSIZE = Factory.getVarDisplayAcu( IMGSTRING, 0, 5, false, null, null, null,"MAX-RECSIZE",false,5,0,false,false,false);
		FILLER$2043 = Factory.getVarAlphanum( IMGSTRING, 5, 1, false, COMMA, null, null,null,false,false);
		MIN_RECSIZE = Factory.getVarDisplayAcu( IMGSTRING, 6, 5, false, null, null, null,"MIN-RECSIZE",false,5,0,false,false,false);
		FILLER$2044 = Factory.getVarAlphanum( IMGSTRING, 11, 1, false, COMMA, null, null,null,false,false);
		IMG_NUMKEYS = Factory.getVarDisplayAcu( IMGSTRING, 12, 3, false, null, null, null,"IMG-NUMKEYS",false,3,0,false,false,false);
		FILLER$2045 = Factory.getVarAlphanum( IMGSTRING, 15, 1, false, COMMA, null, null,null,false,false);
		IMG_KEYDESC = Factory.getVarAlphanum( IMGSTRING, 16, 1024, false, null, null, null,"IMG-KEYDESC",false,false);
		INPUT_REC_BUFFER$0 = Factory.getMem(0);
		INPUT_REC_BUFFER = Factory.getVarXAnyLength( INPUT_REC_BUFFER$0, 0, 0, false, null, null, null,"INPUT-REC-BUFFER",false,false);
		OUTPUT_REC_BUFFER$0 = Factory.getMem(0);
		OUTPUT_REC_BUFFER = Factory.getVarXAnyLength( OUTPUT_REC_BUFFER$0, 0, 0, false, null, null, null,"OUTPUT-REC-BUFFER",false,false);
		REC_SEQ$0 = Factory.getMem(0);
		REC_SEQ = Factory.getVarXAnyLength( REC_SEQ$0, 0, 0, false, null, null, null,"REC-SEQ",false,false);
		REC_LSEQ$0 = Factory.getMem(0);
		REC_LSEQ = Factory.getVarXAnyLength( REC_LSEQ$0, 0, 0, false, null, null, null,"REC-LSEQ",false,false);
		REC_SIZE$0 = Factory.getMem(10);
		REC_SIZE = Factory.getVarDisplayAcu( REC_SIZE$0, 0, 10, false, null, null, null,"REC-SIZE",false,10,0,false,false,false);
		KEYS_DESCRIPTION$0 = Factory.getMem(4096);
		KEYS_DESCRIPTION = Factory.getVarAlphanum( KEYS_DESCRIPTION$0, 0, 4096, false, null, null, null,"KEYS-DESCRIPTION",false,false);
		NUM$0 = Factory.getMem(5);
		NUM = Factory.getVarDisplayAcu( NUM$0, 0, 5, false, null, null, null,"NUM",false,5,0,false,false,false);
		CURR_KEY$0 = Factory.getMem(2);
		CURR_KEY = Factory.getVarDisplayAcu( CURR_KEY$0, 0, 2, false, null, null, null,"CURR-KEY",false,2,0,false,false,false);
		CURR_SEG$0 = Factory.getMem(5);
		CURR_SEG = Factory.getVarDisplayAcu( CURR_SEG$0, 0, 5, false, null, null, null,"CURR-SEG",false,5,0,false,false,false);
		CHR_COUNT$0 = Factory.getMem(2);
		CHR_COUNT = Factory.getVarDisplayAcu( CHR_COUNT$0, 0, 2, false, null, null, null,"CHR-COUNT",false,2,0,false,false,false);
		CHAR_HEX$0 = Factory.getMem(4);
		CHAR_HEX = Factory.getVarAlphanum( CHAR_HEX$0, 0, 4, false, null, null, null,"CHAR-HEX",false,false);
		// HEX covers only the first 2 of the 4 CHAR-HEX bytes.
		HEX = Factory.getVarAlphanum( CHAR_HEX, 0, 2, false, null, null, null,"HEX",false,false);
		OP$0 = Factory.getMem(1);
		OP = Factory.getVarAlphanum( OP$0, 0, 1, false, null, null, null,"OP",false,false);
		NAMELEN$0 = Factory.getMem(3);
		NAMELEN = Factory.getVarDisplayAcu( NAMELEN$0, 0, 3, false, ZERO, null, null,"NAMELEN",false,3,0,false,false,false);
		W_NAMELEN$0 = Factory.getMem(3);
		W_NAMELEN = Factory.getVarDisplayAcu( W_NAMELEN$0, 0, 3, false, ZERO, null, null,"W-NAMELEN",false,3,0,false,false,false);
		ERROR_DESC$0 = Factory.getMem(64);
		ERROR_DESC = Factory.getVarAlphanum( ERROR_DESC$0, 0, 64, false, null, null, null,"ERROR-DESC",false,false);
		ERR$0 = Factory.getMem(4);
		// ERR is a 4-byte binary item holding up to 9 digits.
		ERR = Factory.getVarBinary( ERR$0, 0, 4, false, null, null, null,"ERR",false,9, 0,false,false,false,false);
		PGM_RTN$0 = Factory.getMem(3);
		PGM_RTN = Factory.getVarDisplayAcu( PGM_RTN$0, 0, 3, false, null, null, null,"PGM-RTN",false,3,0,true,false,false);
		ESITO$0 = Factory.getMem(1);
		ESITO = Factory.getVarDisplayAcu( ESITO$0, 0, 1, false, null, null, null,"ESITO",false,1,0,false,false,false);
		DAT_NAME$0 = Factory.getMem(256);
		DAT_NAME = Factory.getVarAlphanum( DAT_NAME$0, 0, 256, false, null, null, null,"DAT-NAME",false,false);
		DAT_SIZE$0 = Factory.getMem(14);
		DAT_SIZE = Factory.getVarDisplayAcu( DAT_SIZE$0, 0, 14, false, null, null, null,"DAT-SIZE",false,14,0,false,false,false);
		IDX_NAME$0 = Factory.getMem(256);
		IDX_NAME = Factory.getVarAlphanum( IDX_NAME$0, 0, 256, false, null, null, null,"IDX-NAME",false,false);
		IDX_SIZE$0 = Factory.getMem(14);
		IDX_SIZE = Factory.getVarDisplayAcu( IDX_SIZE$0, 0, 14, false, null, null, null,"IDX-SIZE",false,14,0,false,false,false);
		TOT_SIZE$0 = Factory.getMem(14);
		TOT_SIZE = Factory.getVarDisplayAcu( TOT_SIZE$0, 0, 14, false, null, null, null,"TOT-SIZE",false,14,0,false,false,false);
		FILE_INFO$0 = Factory.getMem(16);
		FILE_INFO = Factory.getVarAlphanum( FILE_INFO$0, 0, 16, false, null, null, null,"FILE-INFO",false,false);
		// FILE-INFO holds three comp-x fields back to back. The first is an 8-byte size (up to 19
		// digits), followed by a 4-byte date and a 4-byte time (8 digits each), 16 bytes in all.
		FILE_SIZE = Factory.getVarCompX( FILE_INFO, 0,8,false,null,null,null,"FILE-SIZE",false, 19, 0,false,false,false);
		FILE_DATE = Factory.getVarCompX( FILE_INFO, 8,4,false,null,null,null,"FILE-DATE",false, 8, 0,false,false,false);
		FILE_TIME = Factory.getVarCompX( FILE_INFO, 12,4,false,null,null,null,"FILE-TIME",false, 8, 0,false,false,false);
		DATETIME_PRIMA$0 = Factory.getMem(16);
		DATETIME_PRIMA = Factory.getVarAlphanum( DATETIME_PRIMA$0, 0, 16, false, null, null, null,"DATETIME-PRIMA",false,false);
		// The date and time are 8 display digits each, so 8+8 = 16 bytes. DATETIME-ADESSO uses the
		// same split.
		DATE_PRIMA = Factory.getVarDisplayAcu( DATETIME_PRIMA, 0, 8, false, null, null, null,"DATE-PRIMA",false,8,0,false,false,false);
		TIME_PRIMA = Factory.getVarDisplayAcu( DATETIME_PRIMA, 8, 8, false, null, null, null,"TIME-PRIMA",false,8,0,false,false,false);
		DATETIME_ADESSO$0 = Factory.getMem(16);
		DATETIME_ADESSO = Factory.getVarAlphanum( DATETIME_ADESSO$0, 0, 16, false, null, null, null,"DATETIME-ADESSO",false,false);
		DATE_ADESSO = Factory.getVarDisplayAcu( DATETIME_ADESSO, 0, 8, false, null, null, null,"DATE-ADESSO",false,8,0,false,false,false);
		TIME_ADESSO = Factory.getVarDisplayAcu( DATETIME_ADESSO, 8, 8, false, null, null, null,"TIME-ADESSO",false,8,0,false,false,false);
		SEQ_STATUS$0 = Factory.getMem(2);
		SEQ_STATUS = Factory.getVarAlphanumPrv( SEQ_STATUS$0, 0, 2, false, null, null, null,"SEQ-STATUS",false,false);
		RESPONSE$0 = Factory.getMem(1);
		RESPONSE = Factory.getVarAlphanumPrv( RESPONSE$0, 0, 1, false, null, null, null,"RESPONSE",false,false);
		// 120 lines of 671 bytes each are allocated (120 * 671 = 80520), while the item itself
		// covers one 671-byte line. The stride and count must match the allocation.
		KEYS_DISPLAY$0 = Factory.getMem(80520);
		KEYS_DISPLAY = Factory.getVarAlphanum( KEYS_DISPLAY$0, 0, 671, false, null, new int[]{ 671 }, new int[]{ 120 },"KEYS-DISPLAY",false,false);
		// The ZZ9 edit turns leading zeros into spaces, so 7 is shown as two spaces followed by 7.
		DISP_KEY = Factory.getVarNumEdit( KEYS_DISPLAY, 0, 3, false, null, new int[]{ 671 }, new int[]{ 120 },"DISP-KEY",false,"ZZ9",false,'$');
		FILLER$2046 = Factory.getVarAlphanum( KEYS_DISPLAY, 3, 4, false, SPACES_FIGURATIVE, new int[]{ 671 }, new int[]{ 120 },null,false,false);
		DISP_DUPS = Factory.getVarAlphanum( KEYS_DISPLAY, 7, 1, false, null, new int[]{ 671 }, new int[]{ 120 },"DISP-DUPS",false,false);
		FILLER$2047 = Factory.getVarAlphanum( KEYS_DISPLAY, 8, 4, false, SPACES_FIGURATIVE, new int[]{ 671 }, new int[]{ 120 },null,false,false);
		DISP_SEGS = Factory.getVarNumEdit( KEYS_DISPLAY, 12, 3, false, null, new int[]{ 671 }, new int[]{ 120 },"DISP-SEGS",false,"ZZ9",false,'$');
		// Each line starts with DISP-KEY (3), 4 spaces, DISP-DUPS (1), 4 spaces and DISP-SEGS (3),
		// which is 15 bytes. Then come 16 segment slots of 41 bytes: 15 + 16*41 = 671. A slot is
		// 20 spaces, a 3-char segment number, a 10-char offset and an 8-char size = 41. Slot
		// fields are counted from the line start, so slot 1 covers 15-55.
		SEGS_DISPLAY = Factory.getVarAlphanum( KEYS_DISPLAY, 15, 41, false, null, new int[]{ 671,41 }, new int[]{ 120,16 },"SEGS-DISPLAY",false,false);
		FILLER$2048 = Factory.getVarAlphanum( SEGS_DISPLAY, 15, 20, false, SPACES_FIGURATIVE, new int[]{ 671,41 }, new int[]{ 120,16 },null,false,false);
		DISP_SEG = Factory.getVarNumEdit( SEGS_DISPLAY, 35, 3, false, null, new int[]{ 671,41 }, new int[]{ 120,16 },"DISP-SEG",false,"ZZ9",false,'$');
		DISP_SG_OFFS = Factory.getVarNumEdit( SEGS_DISPLAY, 38, 10, false, null, new int[]{ 671,41 }, new int[]{ 120,16 },"DISP-SG-OFFS",false,"ZZZZZZZZZ9",false,'$');
		DISP_SG_SIZE = Factory.getVarNumEdit( SEGS_DISPLAY, 48, 8, false, null, new int[]{ 671,41 }, new int[]{ 120,16 },"DISP-SG-SIZE",false,"ZZZZZZZ9",false,'$');
		DISP_OFS$0 = Factory.getMem(5);
		DISP_OFS = Factory.getVarNumEdit( DISP_OFS$0, 0, 5, false, null, null, null,"DISP-OFS",false,"Z(4)9",false,'$');
		SEQ_FILE_TYPE$0 = Factory.getMem(1);
		SEQ_FILE_TYPE = Factory.getVarAlphanum( SEQ_FILE_TYPE$0, 0, 1, false, null, null, null,"SEQ-FILE-TYPE",false,false);
		BINARY_TYPE$0 = Factory.getMem(1);
		BINARY_TYPE = Factory.getVarAlphanum( BINARY_TYPE$0, 0, 1, false, null, null, null,"BINARY-TYPE",false,false);
		_4BYTES$0 = Factory.getMem(4);
		_4BYTES = Factory.getVarAlphanum( _4BYTES$0, 0, 4, false, null, null, null,"4BYTES",false,false);
		REC2LEN$0 = Factory.getMem(4);
		// REC2LEN and VERS-BYTE are native binary, 4 and 2 bytes long, holding 9 digits and 1
		// digit.
		REC2LEN = Factory.getVarNativeBinary( REC2LEN$0, 0, 4, false, null, null, null,"REC2LEN",false,9, 0,false,false,false,false);
		VERS_BYTE$0 = Factory.getMem(2);
		VERS_BYTE = Factory.getVarNativeBinary( VERS_BYTE$0, 0, 2, false, null, null, null,"VERS-BYTE",false,1, 0,false,false,false,false);
		EXT_DAT$0 = Factory.getMem(0);
		EXT_DAT = Factory.getVarXAnyLength( EXT_DAT$0, 0, 0, false, null, null, null,"EXT-DAT",false,false);
		EXT_L$0 = Factory.getMem(3);
		EXT_L = Factory.getVarDisplayAcu( EXT_L$0, 0, 3, false, null, null, null,"EXT-L",false,3,0,false,false,false);
		EXT_IDX$0 = Factory.getMem(0);
		EXT_IDX = Factory.getVarXAnyLength( EXT_IDX$0, 0, 0, false, null, null, null,"EXT-IDX",false,false);
		DUP_FLAG$0 = Factory.getMem(1);
		DUP_FLAG = Factory.getVarAlphanumPrv( DUP_FLAG$0, 0, 1, false, null, null, null,"DUP-FLAG",false,false);
		NUM_READS$0 = Factory.getMem(9);
		NUM_READS = Factory.getVarDisplayAcu( NUM_READS$0, 0, 9, false, ZERO, null, null,"NUM-READS",false,9,0,false,false,false);
		NUM_WRITES$0 = Factory.getMem(9);
		NUM_WRITES = Factory.getVarDisplayAcu( NUM_WRITES$0, 0, 9, false, ZERO, null, null,"NUM-WRITES",false,9,0,false,false,false);
		NUM_DIFF$0 = Factory.getMem(9);
		NUM_DIFF = Factory.getVarDisplayAcu( NUM_DIFF$0, 0, 9, false, ZERO, null, null,"NUM-DIFF",false,9,0,false,false,false);
		DEL_RECORDS$0 = Factory.getMem(9);
		DEL_RECORDS = Factory.getVarDisplayAcu( DEL_RECORDS$0, 0, 9, false, null, null, null,"DEL-RECORDS",false,9,0,false,false,false);
		ENC_KEY$0 = Factory.getMem(0);
		ENC_KEY = Factory.getVarXAnyLength( ENC_KEY$0, 0, 0, false, null, null, null,"ENC-KEY",false,false);
		NUM_PARMS_JCHECK$0 = Factory.getMem(4);
		NUM_PARMS_JCHECK = Factory.getVarInt( NUM_PARMS_JCHECK$0, 0, 4, false, null, null, null,"NUM-PARMS-JCHECK",false,9, 0,false,false,false);
		JCHECK_PARMS$0 = Factory.getMem(0);
		// The occurrence count of JCHECK-PARMS is bound to NUM-PARMS-JCHECK through setDynamic. So
		// that counter must be created before this line, and the table is declared with 0 entries
		// of 0 bytes.
		JCHECK_PARMS = Factory.getVarXAnyLength( JCHECK_PARMS$0, 0, 0, false, null, new int[]{ 0 }, new int[]{ 0 },"JCHECK-PARMS",false,false);JCHECK_PARMS.setDynamic( NUM_PARMS_JCHECK, 0, false, null);
		J$0 = Factory.getMem(2);
		J = Factory.getVarDisplayAcu( J$0, 0, 2, false, null, null, null,"J",false,2,0,false,false,false);
		JCHECK_RC$0 = Factory.getMem(9);
		JCHECK_RC = Factory.getVarDisplayAcu( JCHECK_RC$0, 0, 9, false, null, null, null,"JCHECK-RC",false,9,0,true,false,false);
		REBUILD_AUTO_FLAG$0 = Factory.getMem(1);
		REBUILD_AUTO_FLAG = Factory.getVarDisplayAcu( REBUILD_AUTO_FLAG$0, 0, 1, false, ZERO, null, null,"REBUILD-AUTO-FLAG",false,1,0,false,false,false);
		RC$0 = Factory.getMem(9);
		RC = Factory.getVarDisplayAcu( RC$0, 0, 9, false, null, null, null,"RC",false,9,0,true,false,false);
		FLG_NEW_FILE$0 = Factory.getMem(1);
		FLG_NEW_FILE = Factory.getVarDisplayAcu( FLG_NEW_FILE$0, 0, 1, false, ZERO, null, null,"FLG-NEW-FILE",false,1,0,false,false,false);
		REBUILD_A_FLG$0 = Factory.getMem(1);
		REBUILD_A_FLG = Factory.getVarAlphanum( REBUILD_A_FLG$0, 0, 1, false, null, null, null,"REBUILD-A-FLG",false,false);
		REBUILD_F_FLG$0 = Factory.getMem(1);
		REBUILD_F_FLG = Factory.getVarAlphanum( REBUILD_F_FLG$0, 0, 1, false, null, null, null,"REBUILD-F-FLG",false,false);
		REBUILD_EFD_FLG$0 = Factory.getMem(1);
		REBUILD_EFD_FLG = Factory.getVarAlphanum( REBUILD_EFD_FLG$0, 0, 1, false, null, null, null,"REBUILD-EFD-FLG",false,false);
		EFD_FOR_REBUILD$0 = Factory.getMem(0);
		EFD_FOR_REBUILD = Factory.getVarXAnyLength( EFD_FOR_REBUILD$0, 0, 0, false, null, null, null,"EFD-FOR-REBUILD",false,false);
		TMP_FILE_FOR_REBUILD$0 = Factory.getMem(0);
		TMP_FILE_FOR_REBUILD = Factory.getVarXAnyLength( TMP_FILE_FOR_REBUILD$0, 0, 0, false, null, null, null,"TMP-FILE-FOR-REBUILD",false,false);
		TMP_DAT_FOR_REBUILD$0 = Factory.getMem(0);
		TMP_DAT_FOR_REBUILD = Factory.getVarXAnyLength( TMP_DAT_FOR_REBUILD$0, 0, 0, false, null, null, null,"TMP-DAT-FOR-REBUILD",false,false);
		TMP_IDX_FOR_REBUILD$0 = Factory.getMem(0);
		TMP_IDX_FOR_REBUILD = Factory.getVarXAnyLength( TMP_IDX_FOR_REBUILD$0, 0, 0, false, null, null, null,"TMP-IDX-FOR-REBUILD",false,false);
		CONVERT_S_FLG$0 = Factory.getMem(1);
		CONVERT_S_FLG = Factory.getVarAlphanum( CONVERT_S_FLG$0, 0, 1, false, null, null, null,"CONVERT-S-FLG",false,false);
		CONVERT_D_FLG$0 = Factory.getMem(1);
		CONVERT_D_FLG = Factory.getVarAlphanum( CONVERT_D_FLG$0, 0, 1, false, null, null, null,"CONVERT-D-FLG",false,false);
		SEQ_RC$0 = Factory.getMem(5);
		SEQ_RC = Factory.getVarDisplayAcu( SEQ_RC$0, 0, 5, false, null, null, null,"SEQ-RC",false,5,0,false,false,false);
		K$0 = Factory.getMem(2);
		K = Factory.getVarDisplayAcu( K$0, 0, 2, false, ZERO, null, null,"K",false,2,0,true,false,false);
		CMDLINE_ERR$0 = Factory.getMem(0);
		CMDLINE_ERR = Factory.getVarXAnyLength( CMDLINE_ERR$0, 0, 0, false, null, null, null,"CMDLINE-ERR",false,false);
		PARA_1$0 = Factory.getMem(0);
		PARA_1 = Factory.getVarXAnyLength( PARA_1$0, 0, 0, false, null, null, null,"PARA-1",false,false);
		PARA_2$0 = Factory.getMem(0);
		PARA_2 = Factory.getVarXAnyLength( PARA_2$0, 0, 0, false, null, null, null,"PARA-2",false,false);
		PARA_3$0 = Factory.getMem(0);
		PARA_3 = Factory.getVarXAnyLength( PARA_3$0, 0, 0, false, null, null, null,"PARA-3",false,false);
		PARA_4$0 = Factory.getMem(0);
		PARA_4 = Factory.getVarXAnyLength( PARA_4$0, 0, 0, false, null, null, null,"PARA-4",false,false);
		PARA_5$0 = Factory.getMem(0);
		PARA_5 = Factory.getVarXAnyLength( PARA_5$0, 0, 0, false, null, null, null,"PARA-5",false,false);
		PARA_6$0 = Factory.getMem(0);
		PARA_6 = Factory.getVarXAnyLength( PARA_6$0, 0, 0, false, null, null, null,"PARA-6",false,false);
		PARA_7$0 = Factory.getMem(0);
		PARA_7 = Factory.getVarXAnyLength( PARA_7$0, 0, 0, false, null, null, null,"PARA-7",false,false);
		OPT_1$0 = Factory.getMem(0);
		OPT_1 = Factory.getVarXAnyLength( OPT_1$0, 0, 0, false, null, null, null,"OPT-1",false,false);
		OPT_2$0 = Factory.getMem(0);
		OPT_2 = Factory.getVarXAnyLength( OPT_2$0, 0, 0, false, null, null, null,"OPT-2",false,false);
		OPT_3$0 = Factory.getMem(0);
		OPT_3 = Factory.getVarXAnyLength( OPT_3$0, 0, 0, false, null, null, null,"OPT-3",false,false);
		OPT_4$0 = Factory.getMem(0);
		OPT_4 = Factory.getVarXAnyLength( OPT_4$0, 0, 0, false, null, null, null,"OPT-4",false,false);
		OPT$0 = Factory.getMem(0);
		OPT = Factory.getVarXAnyLength( OPT$0, 0, 0, false, null, null, null,"OPT",false,false);
		ScrFactory.getGUIEnviroment().setProgName("JUTIL");
		// The sequential file is built after SEQ-REC because that record is passed in as its
		// buffer. Reordering these lines would hand over an unset field.
		file$SEQ= Factory.getFileSequential("SEQ", 1, SEQ_REC,0,false);
		RETURN_CODE$0 = Factory.getMem(8);
		// RETURN-CODE is an 8-byte binary with 18 digits and starts at zero.
		RETURN_CODE = Factory.getVarBinary( RETURN_CODE$0, 0, 8, false, ZERO, null, null,"RETURN-CODE",false,18, 0,true,false,false);
		TRANSACTION_STATUS$0 = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS$0, 0, 2, false, null, null, null,"TRANSACTION-STATUS",false,false);
	}
}
