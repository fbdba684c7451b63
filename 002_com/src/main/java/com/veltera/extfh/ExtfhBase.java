/*
 * Lays out the named fields of an FCD file control block over a caller's byte array and translates
 * its status and lock settings. The constructor places each field at a fixed offset within the
 * first 100 bytes of the given array, then writes the version byte. After the status keys have
 * been filled, mapError copies them into fs1 and fs2 and builds the text returned by getSysErrno.
 * getCobErrno reads those same two bytes, so mapError must run first for its result to match the
 * latest status. setLock writes the lock mode field and setPath fills the path buffer.
 */
package com.veltera.extfh;

import com.veltera.rts.Factory;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 *  base ExtFH FCD fields
 * 
 */
public abstract class ExtfhBase implements RuntimeErrorsNumbers, Cloneable {

    /**
     * Shared literals: ZERO is a one-digit zero, LOWVALUE an all-literal of the byte 0, and N128 a
     * three-digit 128, which the constructor passes when it builds FCD_STATUS_TYPE.
     */
    public static final NumericVar ZERO = Factory.getNumLiteral(
    		0L, 1, 0, false);
    public static final LiteralAll LOWVALUE = Factory.getAllLiteral(
    		new byte[] { 0 });
    public static final NumericVar N128  = Factory.getNumLiteral(128L,3,0,false);
    
    /**
     * Value the constructor writes into FCD_VERSION as its last step.
     */
    private static final int FCD_VERSION_2 = 0;

    protected int openMode = 0;
    /**
     * Full mode last given to setLock; bits other than the low four and 0x100 are kept only here,
     * not in FCD_LOCK_MODE.
     */
    protected int lockType;
    /**
     * Key and record-size state for subclasses; nothing shown here assigns these.
     */
    protected int lastKeyNum;
    protected KeyDescription[] keys;
    protected int maxRecordSize;
    protected int minRecordSize;
    protected byte[] wsMem;    
    

	/**
	 * XFHFCD spans bytes 0 to 99 of the constructor's array, and each FCD_ field below is built
	 * relative to it or to another field built in the constructor.
	 */
	protected PicX   XFHFCD;
	protected PicX   FCD_FILE_STATUS;
	protected PicX   FCD_STATUS_KEY_1;
	protected PicX   FCD_STATUS_KEY_2;
	protected NumericVar   FCD_VERSION;
	protected NumericVar   FCD_BINARY;
	protected NumericVar   FCD_ORGANIZATION;
	protected NumericVar   FCD_ACCESS_MODE;
	protected NumericVar   FCD_OPEN_MODE;
	protected NumericVar   FCD_NAME_LENGTH;
	protected NumericVar   FCD_TRANS_LOG;
	protected NumericVar   FCD_LOCK_MODE;
	protected NumericVar   FCD_OTHER_FLAGS;
	protected NumericVar   FCD_HANDLE;
	protected NumericVar   FCD_STATUS_TYPE;
	protected NumericVar   FCD_FILE_FORMAT;
	protected NumericVar   FCD_MAX_REC_LENGTH;  
	protected NumericVar   FCD_RELATIVE_KEY;
	protected NumericVar   FCD_RECORDING_MODE;
	protected NumericVar   FCD_CURRENT_REC_LEN;
	protected NumericVar   FCD_MIN_REC_LENGTH;
	protected NumericVar   FCD_KEY_ID;
	protected NumericVar   FCD_LINE_COUNT;
	protected NumericVar   FCD_KEY_LENGTH;
	protected NumericVar   FCD_RECORD_ADDRESS;
	protected NumericVar   FCD_FILENAME_ADDRESS;
	protected NumericVar   FCD_KEY_DEF_ADDRESS;
	protected NumericVar   FCD_RELADDR_OFFSET;
	protected NumericVar   FCD_DATA_COMPRESS;
	protected NumericVar   FCD_SESSION_ID;
	protected NumericVar   FCD_FS_FILE_ID;  
	protected NumericVar   FCD_MAX_REL_KEY;    
	protected NumericVar   FCD_FLAGS_1;
	protected NumericVar   FCD_BLOCKING;
	protected NumericVar   FCD_LOCKTYPES;
	protected NumericVar   FCD_FS_FLAGS;
	protected NumericVar   FCD_CONFIG_FLAGS;
	protected NumericVar   FCD_CONFIG_FLAGS2;
	protected NumericVar   FCD_IDXCACHE_SIZE;
	protected NumericVar   FCD_IDXCACHE_BUFFS;

	/**
	 * Key definition block fields; the constructor leaves all of these null.
	 */
	protected PicX    GLOBAL_INFORMATION_AREA;
	protected NumericVar    KEY_DEFINITION_BLOCK_LENGTH;
	protected NumericVar    NUMBER_OF_KEY;
	protected PicX    KEY_DEFINITION_BLOCK;
	protected NumericVar    COMPONENT_COUNT;
	protected NumericVar    FIRST_COMPONENT_OFFSET;
	protected NumericVar    KEY_FLAGS;
	protected NumericVar    COMPRESSIONS_FLAGS;
	protected NumericVar    SPARSE_CHARACTER;
	protected PicX    COMPONENTS;
	protected NumericVar    COMPONENT_BYTE0;
	protected NumericVar    COMPONENT_BYTE1;
	protected NumericVar    COMPONENT_OFFSET;
	protected NumericVar    COMPONENT_LENGTH;


	/**
	 * Fixed 256-byte path buffer filled by setPath; pathLen holds the used length and the bytes
	 * after it are zero.
	 */
	protected final byte[] path = new byte[256];
	protected int pathLen;
	/**
	 * Status bytes set by mapError and read by getCobErrno; both stay 0 until mapError runs, and
	 * getCobErrno turns that pair into 0x7FFF0000.
	 */
	protected byte fs1, fs2;
	/**
	 * Text set by mapError; both are null before its first call.
	 */
	protected String sysError, errMsg;


	/**
	 * Builds each field through Factory at the offset and length passed: alphanumeric for the
	 * status area, COMP-X for numbers, and object fields for FCD_HANDLE and the three address
	 * fields. FCD_BINARY and FCD_LINE_COUNT are built on FCD_STATUS_KEY_2 and FCD_KEY_ID and
	 * marked with setAsRedefines.
	 */
	protected ExtfhBase(byte[] fcd) {

		XFHFCD = Factory.getVarAlphanum(
				fcd, 0, 100, false, null, null, null, "XFHFCD", false, false);
		FCD_FILE_STATUS = Factory.getVarAlphanum(
				XFHFCD, 0,2, false, null, null, null, "FCD-FILE-STATUS", false,false);
		FCD_STATUS_KEY_1 = Factory.getVarAlphanum(
				FCD_FILE_STATUS,0,1, false, null, null, null, "FCD-STATUS-KEY-1",false,false);
		FCD_STATUS_KEY_2 = Factory.getVarAlphanum(
				FCD_FILE_STATUS,1,1, false, null, null, null, "FCD-STATUS-KEY-2", false,false);
		FCD_BINARY = Factory.getVarCompX(
				FCD_STATUS_KEY_2,1,1,false,null, null, null, "FCD-BINARY",false,2,0,false,false,false);
		FCD_BINARY.setAsRedefines();
		FCD_VERSION = Factory.getVarCompX(
				XFHFCD,4,1,false,null, null, null, "FCD-VERSION",false,2,0,false,false,false);
		FCD_ORGANIZATION = Factory.getVarCompX(
				XFHFCD,5,1,false,null, null, null, "FCD-ORGANIZATION",false,2,0,false,false,false);
		FCD_ACCESS_MODE = Factory.getVarCompX(
				XFHFCD,6,1,false, null, null, null, "FCD-ACCESS-MODE", false,2,0,false,false,false);
		FCD_OPEN_MODE = Factory.getVarCompX(
				XFHFCD,7,1,false,null, null, null, "FCD-OPEN-MODE",false,2,0,false,false,false);
		FCD_NAME_LENGTH = Factory.getVarCompX(
				XFHFCD,11,2,false, null, null, null, "FCD-NAME-LENGTH",false,4,0,false,false,false);
		FCD_TRANS_LOG = Factory.getVarCompX(
				XFHFCD,22,1,false, null, null, null, "FCD-TRANS-LOG", false,2,0,false,false,false);	
		FCD_LOCK_MODE = Factory.getVarCompX(
				XFHFCD,24,1,false, null, null, null, "FCD-LOCK-MODE", false,2,0,false,false,false);
		FCD_OTHER_FLAGS = Factory.getVarCompX(
				XFHFCD,25,1,false, null, null, null, "FCD-OTHER-FLAGS", false,2,0,false,false,false);
		FCD_HANDLE = Factory.getVarObject(
				XFHFCD, 28, 4, false, null, null, null, "FCD-HANDLE", false , 0,0,false,false,false);
		FCD_STATUS_TYPE = Factory.getVarCompX(
				XFHFCD,33,1,false, N128, null, null, "FCD-STATUS-TYPE", false,2,0,false,false,false);
		FCD_FILE_FORMAT = Factory.getVarCompX(
				XFHFCD,34,1,false, null, null, null, "FCD-FILE-FORMAT", false,2,0,false,false,false);
		FCD_MAX_REC_LENGTH = Factory.getVarCompX(
				XFHFCD,38,2,false, null, null, null, "FCD-MAX-REC-LENGTH", false,4,0,false,false,false);   
		FCD_RELATIVE_KEY = Factory.getVarCompX(
				XFHFCD,43,4,false, null, null, null, "FCD-RELATIVE-KEY",false,9,0,false,false,false);
		FCD_RECORDING_MODE = Factory.getVarCompX(
				XFHFCD,47,1,false, null, null, null, "FCD-RECORDING-MODE", false,2,0,false,false,false);
		FCD_CURRENT_REC_LEN = Factory.getVarCompX(
				XFHFCD,48,2,false, null, null, null, "FCD-CURRENT-REC-LEN", false,4,0,false,false,false);
		FCD_MIN_REC_LENGTH = Factory.getVarCompX(
				XFHFCD,50,2,false, null, null, null, "FCD-MIN-REC-LENGTH", false,4,0,false,false,false);
		FCD_KEY_ID = Factory.getVarCompX(
				XFHFCD,52,2,false, null, null, null, "FCD-KEY-ID", false,4,0,false,false,false);
		FCD_LINE_COUNT = Factory.getVarCompX(
				FCD_KEY_ID, 52, 2, false, null, null, null, "FCD-LINE-COUNT", false, 4, 0, false, false, false);
		FCD_LINE_COUNT.setAsRedefines();
		FCD_KEY_LENGTH = Factory.getVarCompX(
				XFHFCD, 54, 2, false, null, null, null, "FCD-KEY-LENGTH", false, 4, 0, false, false, false);
		FCD_RECORD_ADDRESS = Factory.getVarObject(
				XFHFCD, 56, 4, false, null, null, null, "FCD-RECORD-ADDRESS", false, 0, 0, false, false, false);
		FCD_FILENAME_ADDRESS = Factory.getVarObject(
				XFHFCD, 60, 4, false, null, null, null, "FCD-FILENAME-ADDRESS", false, 0, 0, false, false, false);
		FCD_KEY_DEF_ADDRESS = Factory.getVarObject(
				XFHFCD, 64, 4, false, null, null, null, "FCD-KEY-DEF-ADDRESS", false, 0, 0, false, false, false);
		FCD_RELADDR_OFFSET = Factory.getVarCompX(
				XFHFCD,72,4,false,null, null, null, "FCD-RELADDR-OFFSET",false,9,0,false,false,false);
		FCD_DATA_COMPRESS= Factory.getVarCompX(
				XFHFCD,78,1,false,null, null, null, "FCD-DATA-COMPRESS",false,2,0,false,false,false);
		FCD_SESSION_ID = Factory.getVarCompX(
				XFHFCD,79,4,false,null, null, null, "FCD-SESSION-ID",false,9,0,false,false,false);
		FCD_FS_FILE_ID= Factory.getVarCompX(
				XFHFCD,83,2,false,null, null, null, "FCD-FS-FILE-ID",false,4,0,false,false,false);
		FCD_MAX_REL_KEY = Factory.getVarCompX(
				XFHFCD, 85, 4, false,null, null, null, "FCD-MAX-REL-KEY", false,9,0,false,false,false);   
		FCD_FLAGS_1 = Factory.getVarCompX(
				XFHFCD,89,1,false,null, null, null, "FCD-FLAGS-1",false,2,0,false,false,false);
		FCD_BLOCKING= Factory.getVarCompX(
				XFHFCD,90,1,false,null, null, null, "FCD-BLOCKING",false,2,0,false,false,false);
		FCD_LOCKTYPES= Factory.getVarCompX(
				XFHFCD,91,1,false,null, null, null, "FCD-LOCKTYPES",false,2,0,false,false,false);
		FCD_FS_FLAGS= Factory.getVarCompX(
				XFHFCD,92,1,false,null, null, null, "FCD-FS-FLAGS",false,2,0,false,false,false);
		FCD_CONFIG_FLAGS= Factory.getVarCompX(
				XFHFCD,93,1,false,null, null, null, "FCD-CONFIG-FLAGS",false,2,0,false,false,false);
		FCD_CONFIG_FLAGS2= Factory.getVarCompX(
				XFHFCD,95,1,false,null, null, null, "FCD-CONFIG-FLAGS2",false,2,0,false,false,false);
		FCD_IDXCACHE_SIZE= Factory.getVarCompX(
				XFHFCD,96,1,false,null, null, null, "FCD-IDXCACHE-SIZE",false,2,0,false,false,false);
		FCD_IDXCACHE_BUFFS= Factory.getVarCompX(
				XFHFCD,97,1,false,null, null, null, "FCD-IDXCACHE-BUFFS",false,2,0,false,false,false);
		
		// Writes FCD_VERSION_2, which is 0, into the version byte at offset 4.
		FCD_VERSION.set(FCD_VERSION_2);
	}
	

	/**
	 * Returns the text built by the last mapError call, such as "FS=2,3 (51)", or null before any
	 * call.
	 */
	public String getSysErrno() {
		return sysError;
	}

	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * Maps the two status bytes to a runtime error number: the first byte picks a table keyed by
	 * the second byte, and any pair not listed falls through to encodeFs. For example '2','3'
	 * gives 111 and '0','0' gives 0.
	 */
	public int getCobErrno() {
		switch (fs1) {
		case '0':
			switch (fs2) {
			case '0':
				return 0;
			case '2':
				return 200;
			case '4':
				return 201;
			case '5':
				return 203;
			default:
				break;
			}
			break;
		case '1':
			switch (fs2) {
			case '0':
				return 110;
			default:
				break;
			}
			break;
		case '2':
			switch (fs2) {
			case '2':
				return 100;
			case '3':
				return 111;
			case '4':
				return 139;
			default:
				break;
			}
			break;
		case '3':
			switch (fs2) {
			case '0':
				return 133;
			case '5':
				return 130;
			case '7':
				return 142;
			case '8':
				return 141;
			default:
				break;
			}
			break;
		case '4':
			switch (fs2) {
			case '1':
				return 135;
			case '2':
				return 101;
			case '3':
				return 143;
			case '6':
				return 112;
			case '7':
				return 136;
			case '8':
				return 137;
			case '9':
				return 138;
			default:
				break;
			}
			break;
		// With a first byte of '9' the second byte is compared as a binary value, not a digit; -43
		// is the byte 213 (0xD5) read as a signed byte, so an extended status of 213 yields 129.
		case '9':
			switch (fs2) {
			case 7:
				return 127;
			case 14:
				return 104;
			case 31:
				return 131;
			case 65:
				return 113;
			case 68:
				return 107;
			case -43:
				return 129;
			default:
				break;
			}
			break;
		}
		// Pairs with no table entry, such as '3','4', get a packed code instead of a table number.
		return encodeFs();
	}

	/**
	 * Packs both bytes under 0x7FFF in the high half: fs1 '3' (0x33) and fs2 '4' (0x34) give
	 * 0x7FFF3334. fs2 is masked so a byte above 127 cannot spread sign bits into the upper half.
	 */
	private int encodeFs() {
		return 0x7FFF0000 | (fs1 << 8) | (fs2 & 0xFF);
	}

	/**
	 * Reads both status keys from the FCD into fs1 and fs2 and builds sysError with the second
	 * byte also shown as an unsigned number, so '2','3' gives "FS=2,3 (51)". errMsg is cleared on
	 * each call, and the result is 1 only for status "00", else 0.
	 */
	protected int mapError() {
		fs1 = FCD_STATUS_KEY_1.tobyte();
		fs2 = FCD_STATUS_KEY_2.tobyte();
		sysError = "FS=" + (char) fs1 + "," + (char) fs2 + " (" + (0xff & fs2)
				+ ")";
		errMsg = "";
		return fs1 == '0' && fs2 == '0' ? 1 : 0;
	}

	/**
	 * Stores the full mode in lockType and writes the FCD lock byte from its low four bits: 1 or 6
	 * give 1, 3, 4 or 5 give 4, anything else gives 0. Bit 0x100 adds 0x80, so mode 0x103 writes
	 * 0x84.
	 */
	protected void setLock(int mode) {
		lockType = mode;
		short fcdlock;
		switch (lockType & 0xF) {
		case 1:
		case 6:
			fcdlock = 1;
			break;
		case 3:
		case 5:
			fcdlock = 4;
			break;
		case 4:
			fcdlock = 4;
			break;
		default:
			fcdlock = 0;
			break;
		}
		if ((lockType & 0x100) != 0)
			fcdlock |= 0x80;
		FCD_LOCK_MODE.set(fcdlock);
	}

	/** Sets the file path (which will be null-terminated)
	 * @param newPath the path bytes
	 */
	protected void setPath(byte[] newPath) {
		// A newPath longer than 256 bytes makes arraycopy throw IndexOutOfBoundsException, after
		// pathLen has already been set.
		pathLen = newPath.length;
		System.arraycopy(newPath, 0, path, 0, pathLen);
		// Zeroes every byte after the copied path so that bytes from a longer earlier path do not
		// remain; a 10-byte path clears bytes 10 to 255.
		for (int i = pathLen; i < path.length; i++)
			path[i] = 0;
	}
}
