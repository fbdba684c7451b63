/*
 * Implements a relative file by delegating each operation to a dynamically loaded EDBI subroutine.
 * Each call writes a one-letter code into codOper, fills fields of the shared 434-byte parameter
 * block checkFile, and calls the subroutine with codOper, checkFile and the record area recUsr. It
 * then reads EDBI-RCOP back and translates it through mapError. build, open and remove first run
 * searchPath, which derives table name, prefix and subroutine name from the file name and loads
 * the subroutine, then searchConnectionName. open must come before record operations because it
 * allocates recUsr, recIn, recOut and recInt from the record size the subroutine returns.
 */
package com.veltera.io;

import IT.gallaza.isam.DictInfo;
import IT.gallaza.isam.IsamException;
import IT.gallaza.isam.KeyDesc;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallLoader;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.util.Enumeration;

/**
 * 
 * Relative file handler for EasyDB. Every I/O operation is delegated to the corresponding
 * EDBI-* subroutine, which receives the operation code, the parameter block and the record area.
 * 
 */
public class DynamicEasyDBRel implements DynamicFile, RuntimeErrorsNumbers, Cloneable {

	/**
	 * Flag bit that setLock ORs into a lock value when a lock is requested and no exclusive lock
	 * was set by mapOpen; for example lock 3 becomes 0x103.
	 */
	private static final int EDBI_LOCK = 0x100;

	/**
	 * Relative record number sent as EDBI-RELKEY by read, rewrite, delete, start and write, and
	 * replaced with the key the subroutine returns after write and successful reads.
	 */
	private long currentRecord;
	/**
	 * Zero means closed, which is what isOpen tests; open stores the requested mode and close
	 * resets it to zero.
	 */
	private int openMode = 0;
	/**
	 * Stays null until getNumKeys sizes it from DICT-NKEY; getKey then fills each entry on first
	 * request.
	 */
	private KeyDescription[] keys;
	private KeyDesc[] isamKeys;
	private DictInfo dict = new DictInfo();
	/**
	 * Both are set only by getNumKeys, to DICT-RSIZ; the build and open parameters of the same
	 * names shadow these fields and do not change them.
	 */
	private int maxRecordSize, minRecordSize;
	/**
	 * Set by open; write sends relative key 0 when it equals 1 and currentRecord otherwise.
	 */
	private int accessMode;
	private Logger log;
	private long relativeKey;
	/**
	 * Both are only ever set to true, by mapOpen; exclLock stops setLock from adding EDBI_LOCK.
	 */
	private boolean lockMulti;
	private boolean exclLock;

	// internalPathName
	private String intPath = "";
	/**
	 * tableName and tablePrefix are derived by setIntPath; searchPath rejects table names longer
	 * than 95 characters, the width of EDBI-TEFF.
	 */
	private String tableName = "";
	private String propertiesName = "";
	private String tablePrefix = "";
	/**
	 * Copied from EDBI-ERMC by every mapError call and returned by getSysErrno and getErrMsg.
	 */
	private String errMsg = "";

	/**
	 * Stays "DEFAULT" unless a .easydb.connection_name property names another connection;
	 * connectionPrefix comes from .easydb.prefix or .easydb.prefix.<connection> and is prepended
	 * to the subroutine name.
	 */
	private String connName = "DEFAULT";
	private String connectionPrefix = "";
	/**
	 * Runtime error code produced by mapError; the read methods reset it to 0 before calling.
	 */
	private int errno;
	private Exception errio;
	/**
	 * Scratch copy of the caller's record, DICT-RSIZ bytes long, that is moved into recIn and
	 * recOut before each call.
	 */
	private byte[] recInt;
	/**
	 * recUsr holds two records back to back, REC-IN then REC-OUT; all four fields stay null until
	 * the first successful allocation in open.
	 */
	private byte[] recUsrMem;
	private PicX recUsr = null;
	private PicX recIn = null;
	private PicX recOut = null;

	private byte[] codOperMem = Factory.getMem(1);
	private PicX codOper = Factory.getVarAlphanum(codOperMem, 0, 1, false, null, null, null, "codOper", true, false);

	/**
	 * Zero means sequential reading has not been positioned yet, so next and previous issue a
	 * positioning call first; start, keyed reads and those first calls make it nonzero.
	 */
	private byte[] lastReadNxMem = Factory.getMem(1);
	private NumericVar lastReadNx = Factory.getVarDisplayAcu(lastReadNxMem, 0, 1, false, null, null, null,
			"LAST-READ-NEXT", true, 10, 0, true, false, false);

	// parameter block passed to the EDBI subroutine
	private byte[] checkFileMem = Factory.getMem(434);
	/**
	 * Field map by offset: 0 fetch direction, 1 lock, 2 and 12 return codes, 22 status, 24 index,
	 * 34 row count, 44 warning, 54 type, 55 table info, 73 table name, 168 message, 268 prefix,
	 * 363 prefix length, 424 record length.
	 */
	private PicX checkFile = Factory.getVarAlphanum(checkFileMem, 0, 434, false, null, null, null, "checkFile", true,
			false);
		private PicX edbiFETC = Factory.getVarAlphanum(checkFile, 0, 1, false, null, null, null, "EDBI-FETC", true, false);
		private NumericVar edbiLOCK = Factory.getVarDisplayAcu(checkFile, 1, 1, false, null, null, null, "EDBI-LOCK", true,
				1, 0, true, false, false);
		private NumericVar edbiRCDB = Factory.getVarDisplayAcu(checkFile, 2, 10, false, null, null, null, "EDBI-RCDB", true,
				10, 0, true, false, false);
		private NumericVar edbiRCOP = Factory.getVarDisplayAcu(checkFile, 12, 10, false, null, null, null, "EDBI-RCOP",
				true, 10, 0, true, false, false);
			private PicX edbiRCIS = Factory.getVarAlphanum(checkFile, 22, 2, false, null, null, null, "EDBI-RCIS", true, false);
			/**
			 * EDBI-BEFO is the first byte of the two-byte EDBI-RCIS field; next, previous, read
			 * and start set it to "B" or a space from the .easydb.start_on_specific_table
			 * property.
			 */
			private PicX edbiBEFO = Factory.getVarAlphanum(checkFile, 22, 1, false, null, null, null, "EDBI-BEFO", true, false);
		private NumericVar edbiINDX = Factory.getVarDisplayAcu(checkFile, 24, 10, false, null, null, null, "EDBI-INDX",
				true, 10, 0, true, false, false);
			private NumericVar edbiRKEY = Factory.getVarDisplayAcu(edbiINDX, 24, 10, false, null, null, null, "EDBI-RELKEY",
					false, 10, 0, false, false, false);
		/**
		 * Occupies bytes 73 to 167, so EDBI-ERMC starts immediately after it.
		 */
		private PicX edbiTEFF = Factory.getVarAlphanum(checkFile, 73, 95, false, null, null, null, "EDBI-TEFF", true, false);
		private NumericVar edbiNROW = Factory.getVarDisplayAcu(checkFile, 34, 10, false, null, null, null, "EDBI-NROW",
				true, 10, 0, true, false, false);
		private PicX edbiWARN = Factory.getVarAlphanum(checkFile, 44, 10, false, null, null, null, "EDBI-WARN", true, false);
		private PicX edbiTYPE = Factory.getVarAlphanum(checkFile, 54, 1, false, null, null, null, "EDBI-TYPE", true, false);
		private PicX edbiTABL = Factory.getVarAlphanum(checkFile, 55, 18, false, null, null, null, "EDBI-TABL", true, false);
			/**
			 * Spans bytes 168 to 423 and overlaps EDBI-CONA, EDBI-PREF and EDBI-LPRE, so any
			 * message written here overwrites the connection name, prefix and prefix length;
			 * build, open and remove set those fields again before the calls that need them.
			 */
			private PicX edbiERMC = Factory.getVarAlphanum(checkFile, 168, 256, false, null, null, null, "EDBI-ERMC", true,
					false);
				private PicX edbiCONA = Factory.getVarAlphanum(checkFile, 168, 100, false, null, null, null, "EDBI-CONA", true,
						false);
		private PicX edbiPREF = Factory.getVarAlphanum(checkFile, 268, 95, false, null, null, null, "EDBI-PREF", true,
				false);
		private NumericVar edbiLPRE = Factory.getVarDisplayAcu(checkFile, 363, 2, false, null, null, null, "EDBI-LPRE",
				true, 2, 0, true, false, false);
		/**
		 * Fills the last ten bytes of the block, ending exactly at offset 434.
		 */
		private NumericVar edbiRLEN = Factory.getVarDisplayAcu(checkFile, 424, 10, false, null, null, null, "EDBI-RLEN",
				false, 10, 0, false, false, false);

	private byte[] dictInfoMem = Factory.getMem(15);
	/**
	 * open and remove move EDBI-TABL into this group; getNumKeys then reads the key count and
	 * record size from it.
	 */
	private PicX DICT_INFO = Factory.getVarAlphanum(dictInfoMem, 0, 12, false, null, null, null, "DICT-INFO", true,
			false);
		private NumericVar DICT_NKEY = Factory.getVarDisplayAcu(DICT_INFO, 0, 3, false, null, null, null, "DICT-NKEY", true,
				3, 0, false, false, false);
		private NumericVar DICT_RSIZ = Factory.getVarDisplayAcu(DICT_INFO, 3, 6, false, null, null, null, "DICT-RSIZ", true,
				6, 0, false, false, false);
		private NumericVar DICT_IDXS = Factory.getVarDisplayAcu(DICT_INFO, 9, 3, false, null, null, null, "DICT-IDXS", true,
				3, 0, false, false, false);
		private NumericVar DICT_NREC = Factory.getVarDisplayAcu(DICT_INFO, 12, 3, false, null, null, null, "DICT-NREC",
				true, 3, 0, false, false, false);

	/**
	 * Loaded subroutine instance, cast to VelteraCall at each call; searchPath loads it only while
	 * it is null, and a successful close sets it back to null.
	 */
	private Object subCall = null;
	private String subName = null;
	/**
	 * Number of bytes copied from the caller's buffer: the smaller of buffer.length and DICT-RSIZ.
	 */
	private int tempLen = 0;


	/**
	 * Both getters return the message from the last mapError call; getErrMsg also turns null into
	 * an empty string.
	 */
	public String getSysErrno() {
		return errMsg;
	}

	public String getErrMsg() {
		return (errMsg != null) ? errMsg : "";
	}

	public int getCobErrno() {
		return errno;
	}

	public long getNumRecords() {
		codOper.set("I");
		((com.veltera.rts.VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
		return edbiNROW.toint();
	}

	/**
	 * Only the first call reads DICT-NKEY and DICT-RSIZ and allocates both key arrays; later calls
	 * return the cached length, so the first call must come after open has filled DICT-INFO.
	 */
	public int getNumKeys() {
		if (keys == null) {
			dict.di_recsize = (short) DICT_RSIZ.toint();
			dict.di_nkeys = (short) DICT_NKEY.toint();
			maxRecordSize = DICT_RSIZ.toint();
			minRecordSize = DICT_RSIZ.toint();
			keys = new KeyDescription[dict.di_nkeys];
			isamKeys = new KeyDesc[dict.di_nkeys];
		}
		return keys.length;
	}

	public int getMaxRecordSize() {
		if (keys == null) getNumKeys();
		return maxRecordSize;
	}

	public int getMinRecordSize() {
		if (keys == null) getNumKeys();
		return minRecordSize;
	}

	/**
	 * For an index inside the key count, the first request sends op K and builds the description
	 * from the text in EDBI-ERMC, then caches it.
	 */
	public KeyDescription getKey(int n) {
		if (n >= 0 && 
				n < getNumKeys() && 
				keys[n] == null) {
			codOper.set("K");
			// The subroutine numbers keys from 1, so key 0 is requested as EDBI-INDX 1.
			edbiINDX.set(n+1);
			((VelteraCall) subCall).call(new CobolVar[] {codOper, checkFile, recUsr});
			String keyText = edbiERMC.toString();
			keys[n] = new KeyDescription(keyText.getBytes());
		}
		return keys[n];
	}

	public byte[] getSequence() {
		return null;
	}

	/**
	 * Returns 1 only for RCOP 0 and 14 and 0 for any other code, and sets errno from the table
	 * below; for example RCOP 5 gives errno 111 and returns 0, and an unlisted code such as 18
	 * gives 134.
	 */
	private int mapError(int RCOP) 
	{
		int ret = 0;
		errMsg = edbiERMC.toString();
		switch (RCOP) {
		case 0:
			ret = 1;
			errno = 0;
			break;
		case 1:
			errno = 135;
			break;
		case 2:
			errno = 113;
			break;
		case 3:
			errno = 101;
			break;
		case 4:
			errno = 101;
			break;
		case 5:
			errno = 111;
			break;
		case 6:
			errno = 100;
			break;
		case 7:
			errno = 110;
			break;
		case 8:
			errno = 110;
			break;
		case 9:
			errno = 112;
			break;
		case 10:
			errno = 102;
			break;
		case 11:
			errno = 102;
			break;
		case 12:
			errno = 102;
			break;
		case 13:
			errno = 112;
			break;
		case 14:
			errno = 0;
			ret = 1;
			break;
		case 15:
			errno = 104;
			break;
		case 16:
			errno = 107;
			break;
		case 17:
			errno = 102;
			break;
		case 19:	
			errno = 130;
			break;
		case 22:
		case 99:	// PROGRAM NOT FOUND
			errno = 140;
			// For these codes the message is prefixed with EDBI-RCDB, so RCDB 12 and message text
			// T give "12 T".
			errMsg = edbiRCDB.toint() + " " + edbiERMC.toString();
			break;
		default:
			errno = 134;
		break;
		}
		// Logs after every mapped result, successes included, once setIntPath has obtained the
		// logger.
		if (log != null) {
			StringBuffer sb = new StringBuffer("EasyDB connectionName[");
			sb.append(connName);
			sb.append("]"); 
			sb.append(" table:");
			sb.append(edbiTABL.toString());
			sb.append(", ");
			sb.append(tableName);
			sb.append(", prefixName=");
			sb.append(tablePrefix);
			sb.append(", subroutine=");
			sb.append(intPath);
			sb.append(", oper=");
			sb.append(codOper.toString());
			sb.append(", SQLCODE=");
			sb.append(edbiRCDB.toString());
			sb.append(", SQLERRMC[");
			sb.append(edbiERMC.toString());
			sb.append("]");
			sb.append(", RLEN[");
			sb.append(edbiRLEN.toint());
			sb.append("]");
			log.info(sb.toString());
		}		
		return ret;
	}

	/**
	 * Encodes open mode and lock flags into one value. Output gives 1, I-O and extend give 2, and
	 * other modes give 0. Lock types 1 and 6 add 0x800 and set exclLock, other lock types add
	 * 0x400, and the transaction flag adds 4. For example I-O with lock type 1 gives 0x802.
	 */
	int mapOpen(int openMode, int lockF) {

		int eOpenMode, eMode;
		switch(openMode) {
		case CobolFile.OPEN_OUTPUT:
			eOpenMode = 1;
			break;
		case CobolFile.OPEN_IO:
		case CobolFile.OPEN_EXTEND:
			eOpenMode = 2;
			break;
		default:
			eOpenMode = 0;
			break;
		}
		if ((lockF & CobolFile.LOCK_MULTI) != 0) {
			lockMulti = true;
		}
		switch (lockF & 0xf) {
		case 1:
		case 6:
			eMode = eOpenMode | 0x800;
			exclLock = true;
			break;
		case 3:
		case 4:
		case 5:
			eMode = eOpenMode | 0x400;
			break;
		default:
			eMode = eOpenMode | 0x400;
		break;
		}
		if ((lockF & CobolFile.LOCK_TRANSACTION) != 0) {
			eMode |= 4;
		}
		return eMode;
	}

	/**
	 * Resolves the subroutine, then sends op X with the table name, connection and prefix; only
	 * fileName and normalize are used, and the result is mapError's 1 or 0.
	 */
	public int build(
			String fileName, 
			String info, 
			int openMode,
			int ioFlags,
			int maxKeys,
			int maxRecordSize,
			int minRecordSize,
			int accessMode,
			int recordFormat,
			KeyDescription[] keys,
			byte[] buffer,
			boolean normalize)
	{
		if (normalize) {
			fileName = BaseFile.expandFileName(fileName);
		}
		// RCOP is cleared first because searchConnectionName only sets it on failure and the check
		// below reads it.
		edbiRCOP.set(0);
		try {
			searchPath(fileName);
		} catch (VelteraRuntimeException e) {
			// intPath holds whatever name searchPath had reached when loading failed; mapError(99)
			// gives errno 140.
			edbiERMC.set("CALL not found: " + intPath);
			return mapError(99);
		}
		searchConnectionName();
		// A nonzero value here is 19 from searchConnectionName, which mapError turns into errno
		// 130.
		if (edbiRCOP.toint() != 0) {
			return mapError(edbiRCOP.toint());
		}
		edbiTEFF.set(tableName);
		edbiCONA.set(connName);
		edbiPREF.set(tablePrefix);
		edbiLPRE.set(tablePrefix.length());
		lastReadNx.set(0);
		codOper.set("X");
		edbiINDX.set(1);
		((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
		return mapError(edbiRCOP.toint());	
	}

	public int open(
			String fileName,
			int openMode,
			int shareMode,
			KeyDescription[] keys,
			int ioFlags,
			int maxKeys,
			int maxRecordSize,
			int accessMode,
			boolean optimize,
			boolean normalize)
	{
		// Stored before any check, so it changes even when the open fails.
		this.accessMode = accessMode;
		if (normalize) {
			fileName = BaseFile.expandFileName(fileName);
		}
		edbiRCOP.set(0);
		try {
			searchPath(fileName);
		} catch (VelteraRuntimeException e) {
			edbiERMC.set("CALL not found: " + intPath);
			return mapError(99);
		}
		searchConnectionName();
		if (edbiRCOP.toint() != 0) {
			return mapError(edbiRCOP.toint());
		}

		// Input, output, I-O and extend are accepted; any other mode throws runtime error 3 before
		// the subroutine is called.
		switch(openMode){
		case CobolFile.OPEN_INPUT:
		case CobolFile.OPEN_OUTPUT:
		case CobolFile.OPEN_IO:
		case CobolFile.OPEN_EXTEND:
			lastReadNx.set(0);
			int ret;
			try {
					// Output mode sends op X before the open call.
					if (openMode == CobolFile.OPEN_OUTPUT) {
						codOper.set("X");
						edbiINDX.set(1);
						edbiTEFF.set(tableName);
						edbiPREF.set(tablePrefix);
						edbiLPRE.set(tablePrefix.length());
						edbiCONA.set(connName);
						// When no record area exists yet, the X call passes only the operation
						// code and parameter block.
						if (recUsr != null && recUsr.length() > 0)
							((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
						else
							((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile});
					}
					// The low four bits of the share mode select the lock; values 1 and 6 request
					// exclusive access.
					if (((shareMode & 0xf) == 1) || ((shareMode & 0xf) == 6))	{
						// exclusive lock requested by the share mode
							edbiLOCK.set("1");						
					}
					codOper.set("O");
					edbiINDX.set(1);
					edbiCONA.set(connName);
					edbiTEFF.set(tableName);
					edbiPREF.set(tablePrefix);
					edbiTYPE.set(openMode);
					edbiLPRE.set(tablePrefix.length());
					((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
					ret = 1;
					// The mode is stored before mapError, so isOpen reports true even when the
					// subroutine returns a failure code.
					this.openMode = openMode;
					ret = mapError(edbiRCOP.toint());
			} catch (VelteraRuntimeException ir) {
				// A runtime exception from the call is reported as RCOP 17, which maps to errno
				// 102.
				ret = mapError(17);
			}

			// This runs on both success and failure, so DICT-INFO takes whatever table info the
			// last call left in EDBI-TABL.
			edbiTABL.moveTo(DICT_INFO);
			// Characters 15 and 16 of the 18-character table info decide whether reads must call
			// clearA4GL.
			if (edbiTABL.toString().substring(15,17).equals("CA")) isCa = true;
			else isCa = false;
			// Allocated only on the first open; for DICT-RSIZ 120, recUsr is 240 bytes, with
			// REC-IN at bytes 0 to 119 and REC-OUT at bytes 120 to 239.
			if (recUsr == null) {
				// record area: REC-IN followed by REC-OUT
				recUsrMem = Factory.getMem(DICT_RSIZ.toint() * 2);
				recUsr = Factory.getVarAlphanum(recUsrMem,0,DICT_RSIZ.toint() * 2, 
						false, null, null, null, "recUsr",true, false); 
				recIn = Factory.getVarAlphanum(recUsr,0,DICT_RSIZ.toint(), 
						false, null, null, null, "REC-IN",true, false);
				recOut = Factory.getVarAlphanum(recUsr,DICT_RSIZ.toint(), DICT_RSIZ.toint(), 
						false, null, null, null, "REC-OUT",true, false);
				recInt = new byte[DICT_RSIZ.toint()];
			} 
			getNumKeys();
			return ret;
		default:
			throw new VelteraRuntimeException(3, 
					new IllegalArgumentException("OPEN").toString());
		}
	}

	public void setCurrentRecord(long val) {
		this.currentRecord = val;
	}

	public long getCurrentRecord() {
		return currentRecord;
	}

	public String getDescription() {
		return intPath;
	}

	/**
	 * Sends op C when a subroutine is loaded; without one it reports RCOP 4, errno 101 and returns
	 * 0.
	 */
	public int close() {
		lastReadNx.set(0);
		codOper.set("C");
		if (subCall != null) {
			((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
		} else {
			edbiRCOP.set(4);
		}
		int ret = mapError(edbiRCOP.toint());
		openMode = 0;
		// Dropping the instance only on success makes the next build, open or remove load the
		// subroutine again through searchPath.
		if (ret == 1 && subCall != null) {
			((VelteraCall) subCall).finalize();
			subCall = null;
		}
		return ret;
	}

	public boolean isOpen() {
		return openMode != 0;
	}

	/**
	 * Returns mapError's 1 or 0, not a length; the record goes out in REC-OUT with its length in
	 * EDBI-RLEN.
	 */
	public long write(byte[] buffer, int offset, int size, boolean rewrite) 
	{
		codOper.set("W"); 
		edbiRLEN.set(size);
		// A size of 0 or less copies maxRecordSize bytes instead; the copied length must fit in
		// recInt, which is DICT-RSIZ bytes long.
		System.arraycopy(buffer, offset, recInt, 0, size > 0 ? size : maxRecordSize);
		if (accessMode != 1)	
			edbiRKEY.set(getCurrentRecord());
		else
			edbiRKEY.set(0);
		recOut.set(new PicX(recInt));
		((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
		// currentRecord takes the key the subroutine returns even when the write fails.
		currentRecord = edbiRKEY.toint();
		return mapError(edbiRCOP.toint());
	}

	/**
	 * Sends op M with fetch S for the record at currentRecord, with the new record placed in both
	 * REC-IN and REC-OUT.
	 */
	public long rewrite(byte[] buffer, int offset, int size, boolean isRecordLocked) 
	{
		codOper.set("M");
		edbiFETC.set("S");
		edbiRLEN.set(size);
		edbiRKEY.set(getCurrentRecord());
		System.arraycopy(buffer, offset, recInt, 0, size > 0 ? size : maxRecordSize);
		recOut.set(new PicX(recInt));
		recIn.set(new PicX(recInt));
		((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
		return mapError(edbiRCOP.toint());
	}

	/**
	 * Sends op D with fetch S for currentRecord; it copies min(buffer.length, maxRecordSize) bytes
	 * starting at offset.
	 */
	public long delete(byte[] buffer, int offset) 
	{
		codOper.set("D");
		edbiFETC.set("S");
		edbiRKEY.set(getCurrentRecord());
		System.arraycopy(buffer, offset, recInt, 0, buffer.length < maxRecordSize? buffer.length : maxRecordSize);
		recOut.set(new PicX(recInt));
		recIn.set(new PicX(recInt));
		((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
		return mapError(edbiRCOP.toint());
	}

	/**
	 * For example lock 3 with m true and exclLock false returns 0x103; with exclLock set it
	 * returns 3 unchanged.
	 */
	private int setLock(int lock, boolean m) throws IsamException {
		int val = lock;
		if (m && !exclLock)	val |= EDBI_LOCK;
		return val;
	}

	/**
	 * Returns EDBI-RLEN on success; on failure it returns mapError's result, which is 0 except for
	 * RCOP 14, where it is 1.
	 */
	public long next(byte[] buffer, int offset, int lock) 
	{
		int ret;

		errno = 0;
		
		// first sequential read: position at the beginning
		if (lastReadNx.toint() == 0) {
			// The first sequential read clears the record area and positions on index 1 with fetch
			// g; that call's return code is not checked, and only the read that follows decides
			// the result.
			recUsr.defaultInitialize();
			codOper.set("S");
			edbiINDX.set(1);
			edbiFETC.set("g");
			lastReadNx.set(1);
			edbiTYPE.set("I");
			if (com.veltera.rts.Config.getBooleanProperty(".easydb.start_on_specific_table", false))
				edbiBEFO.set("B");
			else
				edbiBEFO.set(" ");
			((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
			edbiTYPE.set(" ");
			if (isCa)
				clearA4GL();
		} 
		// The actual read is op R with fetch N, done on every call.
		codOper.set("R");
		edbiFETC.set("N");

		// Any positive lock sends EDBI-LOCK 3, and otherwise 0.
		if (lock > 0) edbiLOCK.set(3);
		else edbiLOCK.set(0);

		// For DICT-RSIZ 120, a 200-byte buffer copies 120 bytes and an 80-byte buffer copies 80.
		if (buffer.length <= DICT_RSIZ.toint()) tempLen = buffer.length;
		else tempLen = DICT_RSIZ.toint();

		if (com.veltera.rts.Config.getBooleanProperty(".easydb.start_on_specific_table", false))
			edbiBEFO.set("B");
		else
			edbiBEFO.set(" ");

		System.arraycopy(buffer, offset, recInt, 0, tempLen);
		recOut.set(new PicX(recInt));
		recIn.set(new PicX(recInt));
		((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
		// On success EDBI-RLEN bytes are copied from REC-OUT to buffer at offset, so the buffer
		// must have room for the returned length.
		if (edbiRCOP.toint() == 0) {
			ret = edbiRLEN.toint();
			currentRecord = edbiRKEY.toint();
			System.arraycopy(recOut.getBytes(), 0, buffer, offset, edbiRLEN.toint());
		} else {
			ret = mapError(edbiRCOP.toint());
		}
		return ret;
	}

	/**
	 * Mirrors next, but positions with fetch l and reads with fetch P.
	 */
	public long previous(byte[] buffer, int offset, int lock) 
	{
		int ret;

		errno = 0;
		
		// first sequential read: position at the end
		if (lastReadNx.toint() == 0) {
			recUsr.defaultInitialize();

			codOper.set("S");
			edbiINDX.set(1);
			edbiFETC.set("l");
			lastReadNx.set(1);
			edbiTYPE.set("I");
			if (com.veltera.rts.Config.getBooleanProperty(".easydb.start_on_specific_table", false))
				edbiBEFO.set("B");
			else
				edbiBEFO.set(" ");
			((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
			edbiTYPE.set(" ");
			if (isCa)
				clearA4GL();
		}

		codOper.set("R");
		edbiFETC.set("P");

		if (lock > 0) edbiLOCK.set(3);
		else edbiLOCK.set(0);	

		if (buffer.length <= DICT_RSIZ.toint()) 	tempLen = buffer.length; 
		else 	tempLen = DICT_RSIZ.toint();

		if (com.veltera.rts.Config.getBooleanProperty(".easydb.start_on_specific_table", false))
			edbiBEFO.set("B");
		else
			edbiBEFO.set(" ");

		System.arraycopy(buffer, offset, recInt, 0, tempLen);

		recOut.set(new PicX(recInt));
		recIn.set(new PicX(recInt));
		((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
		if (edbiRCOP.toint() == 0) {
			ret = edbiRLEN.toint();
			currentRecord = edbiRKEY.toint();
			System.arraycopy(recOut.getBytes(), 0, buffer, offset, edbiRLEN.toint());
		} else {
			ret = mapError(edbiRCOP.toint());
		}
		return ret;
	}

	/**
	 * The key argument is not used; the record is fetched by currentRecord with fetch S.
	 */
	public long read(
			byte[] buffer, 
			int offset, 
			KeyDescription key,
			int lock) 
	{
		long ret;

		errno = 0;
		codOper.set("R");
		edbiFETC.set("S");
		if (lock > 0) edbiLOCK.set(3);
		else edbiLOCK.set(0);	
		edbiRKEY.set(currentRecord);

		if (buffer.length <= DICT_RSIZ.toint()) 	tempLen = buffer.length; 
		else 	 tempLen = DICT_RSIZ.toint();

		if (com.veltera.rts.Config.getBooleanProperty(".easydb.start_on_specific_table", false))
			edbiBEFO.set("B");
		else
			edbiBEFO.set(" ");
		System.arraycopy(buffer, offset, recInt, 0, tempLen);
		recOut.set(new PicX(recInt));
		recIn.set(new PicX(recInt));	
		((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});

		if (edbiRCOP.toint() == 0) {
			ret = edbiRLEN.toint();
			currentRecord = edbiRKEY.toint();
			System.arraycopy(recOut.getBytes(), 0, buffer, offset, edbiRLEN.toint());
		} else {
			ret = mapError(edbiRCOP.toint());
		}

		if (isCa)
			clearA4GL();

		// This returns EDBI-RLEN on success and the mapError result on failure.
		return ret;
	}

	/**
	 * The one-based key number goes to EDBI-INDX and to lastReadNx, so a following next or
	 * previous skips the positioning call; key 0 sends 1.
	 */
	public long read(byte[] buffer, int offset, int keyNumber, int lock) 
	{
		int ret;

		errno = 0;
		codOper.set("R");
		edbiFETC.set("S");
		if (lock > 0) edbiLOCK.set(3);
		else edbiLOCK.set(0);	
		edbiINDX.set(keyNumber + 1);
		lastReadNx.set(keyNumber + 1);
		if (buffer.length <= DICT_RSIZ.toint()) 	tempLen = buffer.length; 
		else 	tempLen = DICT_RSIZ.toint();
		if (com.veltera.rts.Config.getBooleanProperty(".easydb.start_on_specific_table", false))
			edbiBEFO.set("B");
		else
			edbiBEFO.set(" ");
		System.arraycopy(buffer, offset, recInt, 0, tempLen);
		recOut.set(new PicX(recInt));
		recIn.set(new PicX(recInt));
		((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
		if (edbiRCOP.toint() == 0) {
			ret = edbiRLEN.toint();
			currentRecord = edbiRKEY.toint();
			System.arraycopy(recOut.getBytes(), 0, buffer, offset, edbiRLEN.toint());
		} else {
			ret = mapError(edbiRCOP.toint());
		}
		if (isCa)
			clearA4GL();
		return ret;
	}

	/**
	 * Reports RCOP 99 without calling the subroutine: errno 140, result 0, and a message prefixed
	 * with EDBI-RCDB.
	 */
	public long read(
			byte[] buffer, 
			int offset, 
			KeyDesc key, 
			int lock) 
	{
		edbiRCOP.set(99);	// unsupported operation
		return mapError(edbiRCOP.toint());
	}

	private int start(
			byte[] buffer, 
			int keyNumber, 
			KeyDesc key, 
			int position, 
			int length) 
	{
		edbiRCOP.set(99);	// unsupported operation
		return mapError(edbiRCOP.toint());
	}

	public long start(
			byte[] buffer, 
			int keyNumber, 
			int keyOffset, 
			int keyMatch, 
			int keyFlag) 
	{
		edbiRCOP.set(99);	// unsupported operation
		return mapError(edbiRCOP.toint());
	}

	/**
	 * Sends op S with the key length in EDBI-NROW and currentRecord as the relative key.
	 */
	public long start(
			byte[] buffer, 
			int offset, 
			KeyDescription key, 
			int length, 
			int flag) 
	{
		codOper.set("S");
		edbiNROW.set(length);
		edbiRKEY.set(currentRecord);
		// Setting lastReadNx to 1 keeps it nonzero, so the next sequential read
		// continues from this start instead of repositioning.
		lastReadNx.set(1);
		if (com.veltera.rts.Config.getBooleanProperty(".easydb.start_on_specific_table", false))
			edbiBEFO.set("B");
		else
			edbiBEFO.set(" ");

		if (buffer.length <= DICT_RSIZ.toint()) 	  tempLen = buffer.length; 
		else 	 	tempLen = DICT_RSIZ.toint();

		System.arraycopy(buffer, offset, recInt, 0, tempLen);
		recOut.set(new PicX(recInt));
		recIn.set(new PicX(recInt));
		
		// Maps flag to a fetch letter: 0 F, 1 Z, 5 E, 6 G, 7 g, 8 L, 9 l; any other flag throws
		// runtime error 3 before the call.
		switch (flag) {
		case 0:
			edbiFETC.set("F");
			break;
		case 1:
			edbiFETC.set("Z");
			break;
		case 5:
			edbiFETC.set("E"); 
			break;
		case 6:
			edbiFETC.set("G");
			break;
		case 7:
			edbiFETC.set("g");
			break;
		case 8:
			edbiFETC.set("L");
			break;
		case 9:
			edbiFETC.set("l");
			break;
		default :
			throw new VelteraRuntimeException(3, 
					new IllegalArgumentException("START").toString());
		}
		((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
		return mapError(edbiRCOP.toint());
	}

	/**
	 * Sends op U and returns mapError's 1 or 0.
	 */
	public int unlock() {
		codOper.set("U");
		((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
		return mapError(edbiRCOP.toint());
	}

	public void sync(int type) {
		// NOP
	}

	/**
	 * Resolves the subroutine like build and sends op Y; EDBI-TABL is moved into DICT-INFO before
	 * the call, so that move uses the table info left by the previous operation.
	 */
	public int remove(String fileName) {	
		edbiRCOP.set(0);
		try {
			searchPath(fileName);
		} catch (VelteraRuntimeException e) {
			edbiERMC.set("CALL not found: " + intPath);
			return mapError(99);
		}
		searchConnectionName();
		if (edbiRCOP.toint() != 0) {
			return mapError(edbiRCOP.toint());
		}
		edbiCONA.set(connName);
		edbiTEFF.set(tableName);
		edbiPREF.set(tablePrefix);
		edbiLPRE.set(tablePrefix.length());
		lastReadNx.set(0);
		codOper.set("Y");
		edbiINDX.set(1);
		edbiTABL.moveTo(DICT_INFO);
		((VelteraCall) subCall).call(new CobolVar[] {codOper,checkFile,recUsr});
		return mapError(edbiRCOP.toint());
	}

	/**
	 * Always throws runtime error 4.
	 */
	public int rename(String oldName, String newName) {
		throw new VelteraRuntimeException(4, "RENAME");
	}

	/**
	 * Succeeds without calling the subroutine; recover below behaves the same way.
	 */
	public int begin() {
		return 1;
	}

	/**
	 * Calls EDBI-COMMIT with the return-code and message fields; mode and the returned EDBI-RCDB
	 * are not examined.
	 */
	public int commit(int mode) {
		try {
			Factory.call(
					"EDBI-COMMIT", 
					null,
					new CobolVar[] {
							edbiRCDB,
							edbiERMC});
		} catch (CallOverflowException e) {
			throw new CallOverflowException("EDBI_COMMIT", e);
		}
		// RCOP is cleared and 1 returned whenever the call does not throw; a CallOverflowException
		// is rethrown under the name EDBI_COMMIT.
		edbiRCOP.set(0);
		return 1;
	}

	public int rollback() {
		try {
			Factory.call(
					"EDBI-ROLLBACK", 
					null,
					new CobolVar[] {
							edbiRCDB,
							edbiERMC});
		} catch (CallOverflowException e) {
			throw new CallOverflowException("EDBI_ROLLBACK", e);
		}
		edbiRCOP.set(0);
		return 1;
	}

	public int recover() {
		return 1;
	}

	public String getVersion() {
		return "EasyDB for velteRa version 2.0";
	}

	public boolean isKeySelectedByNum() {
		return true;
	}

	/**
	 * After a successful close, subCall is null, so a second close takes the RCOP 4 path and does
	 * not call the subroutine.
	 */
	public void finalize() {
		close();
	}

	// derives table name, table prefix and EDBI subroutine name from the file name
	void setIntPath(String cfName) {
		String p = cfName;
		String DL = Config.getProperty2(".easydb.dirlevel", ".easydb_dirlevel", "").trim();
		tablePrefix = "";
		// With rule 4, "data/cust-main.dat" becomes "data/cust-main" before the replacements,
		// giving "data/cust_main".
		int i = com.veltera.rts.Config.getIntProperty(".easydb.replacement_rules", 0);
		if (i >= 4) {
			if (p.lastIndexOf('.') > 0) p = p.substring(0,p.lastIndexOf('.'));
			i -= 4;
		}
		switch (i) {
		case 0:
			p = p.replace('\\','/').replace('.','_').replace('-','_');
			break;
		case 1:
			p = p.replace('\\','/').replaceAll("\\.","").replace('-','_');
			break;
		case 2:
			p = p.replace('\\','/').replace('.','_').replaceAll("-","");
			break;
		case 3:
			p = p.replace('\\','/').replaceAll("\\.","").replaceAll("-","");
			break;
		default:
			if (log != null) {
				log.info("OPENING: invalid .easydb.replacement_rules property value");
			}
			p = p.replace('\\','/').replace('.','_').replace('-','_');
		break;
		}
		String sp;
		if (p.lastIndexOf("/") >= 0) {
			// directory
			sp = p.substring(0, p.lastIndexOf("/"));
		} else {
			sp = "";
		}
		// An empty or "0" dirlevel uses only the last path segment; any other value must parse as
		// an integer, or parseInt throws.
		if (DL.length() == 0 || DL.equals("0")) {
			if (sp.length() != 0) {
				tableName = p.substring(p.lastIndexOf("/")+1);
			} else {
				tableName = p;
			}
		} else {
			int dl = Integer.parseInt(DL);
			if (sp.length() != 0) {
				sp = sp.replace('.','_').replace('-','_').replace(':','/').replace('\\','/');
				tableName = p.substring(p.lastIndexOf("/")+1);
				// prepend up to dl directory levels to the table name
				while (dl > 0 && sp.length() > 0) {
					// Segments are taken from the right; with dirlevel 1, "app/data/cust_main_dat"
					// gives table name "datacust_main_dat" and prefix "data". A segment equal to
					// "_" is skipped without using up a level.
					if (sp.lastIndexOf("/") > -1) {
						if (sp.substring(sp.lastIndexOf("/")+1).equals("_")) ++dl;
						else {
							tableName = sp.substring(sp.lastIndexOf("/")+1) + tableName;
							tablePrefix = sp.substring(sp.lastIndexOf("/")+1) + tablePrefix;
						}
						sp = sp.substring(0, sp.lastIndexOf("/"));
					}
					else {
						tableName = sp + tableName;
						tablePrefix = sp + tablePrefix;
						sp = "";
					}
					dl--;
				}
			} else
				tableName = p;
		}
		// The logger is obtained here, so mapError logs nothing until this method has run once.
		log = LoggerFactory.get(LoggerFactory.TR_IO);
		String subName;
		if (p.lastIndexOf("/") >= 0) {
			propertiesName = p.substring(p.lastIndexOf("/") + 1);
			subName = "EDBI-" + p.substring(p.lastIndexOf("/") + 1);
		} else {
			propertiesName = p;
			subName = "EDBI-" + p;
		}
		// Once a subroutine is loaded, intPath keeps its current name.
		if (subCall == null) intPath = subName;
	}

	/**
	 * Builds the names, checks the table name length, and then, only while no subroutine is
	 * loaded, picks the connection and loads EDBI-<name>. If loading fails, it tries a mapped name
	 * and throws runtime error 2 when nothing yields a VelteraCall.
	 */
	void searchPath(String fileName) {
		String subCallName = "";

		setIntPath(fileName);

		if (tableName.length() > 95) {
			throw new VelteraRuntimeException(114, tableName);
		}

		if (subCall == null) {

			// substring(5) drops the "EDBI-" prefix, so "EDBI-cust_main_dat" reads property
			// .easydb.connection_name.cust_main_dat.
			connName = Config.getProperty3(".easydb.connection_name." + intPath.substring(5).toLowerCase(), "DEFAULT").trim();
			if (connName.equals("DEFAULT")) {
				connectionPrefix = Config.getProperty3(".easydb.prefix", "");
			}
			else {
				connectionPrefix = Config.getProperty3(".easydb.prefix." + connName, "");
			}

			intPath = connectionPrefix + intPath;

			// ClassNotFoundException, InstantiationException and IllegalAccessException from this
			// load only leave subCall null, so the mapping search below can run.
			subCallName = Factory.prepareCallName(intPath);
			try {
				CallLoader cl = Factory.getLoader();
				if (cl == null) {
					subCall = Factory.classForName(subCallName).newInstance();
				} else {
					subCall = cl.loadClass(subCallName).newInstance();
				}
			} catch (ClassNotFoundException ne) {
				subCall = null;
			} catch (InstantiationException e) {
				subCall = null;
			} catch (IllegalAccessException e) {
				subCall = null;
			}

			int tableLength = tableName.length();
			String tl = tableName.toLowerCase();

			String mapping = com.veltera.rts.Config.getProperty3(".easydb.mapping", "").trim();

			String aperto = "";
			String chiuso = "";

			// subroutine not found: look for a mapping of the table name
			if (subCall == null && !mapping.equals("")) {
				// Space-separated mask=name entries are tried in order until one matches; entries
				// without "=" are skipped. For example "cust*=CUSTOMER" maps table "cust_main_dat"
				// to EDBI-CUSTOMER.
				while (!mapping.equals("") && aperto.length() == 0) {
					String c;
					if (mapping.indexOf(' ') >= 0) {
						c = mapping.substring(0, mapping.indexOf(' '));
						mapping = mapping.substring(mapping.indexOf(' ')+1).trim();
					} else {
						c = mapping;
						mapping = "";
					}
					if (c.indexOf('=') >= 0) {
						String defU = c.substring(0, c.indexOf('=')).trim();
						String defL = c.substring(c.indexOf('=')+1).trim();
						aperto = matchPath(defU.toLowerCase(), defL);
					}
				}
			} else if (subCall == null) {
				// Without .easydb.mapping, any property under the filename.mapping. or
				// easydb.filename_mapping. prefix counts; the last dotted part of the key is the
				// mask, and the first match in enumeration order wins.
				String mapdir = com.veltera.rts.Config.getPrefix() + "filename.mapping.";
				int mapdirl = mapdir.length();
				String mapdir_e = com.veltera.rts.Config.getPrefix() + "easydb.filename_mapping.";
				int mapdir_el = mapdir_e.length(); 
				Enumeration enumeration = com.veltera.rts.Config.getProperties().propertyNames();
				while (aperto.equals("") && enumeration.hasMoreElements()) {
					String opLower = enumeration.nextElement().toString();
					if ((opLower.length() > mapdirl && opLower.substring(0,mapdirl).equals(mapdir)) ||
							(opLower.length() > mapdir_el && opLower.substring(0,mapdir_el).equals(mapdir_e))) {
						String op = opLower.substring(opLower.lastIndexOf('.') + 1);
						String value = com.veltera.rts.Config.getProperty3(opLower, "");
						aperto = matchPath(op.toLowerCase(), value);
					}
				}
			}
			// A mapped name replaces intPath, with the connection prefix put back, and here load
			// failures throw instead of falling through.
			if (aperto.length() > 0) {
				intPath = connectionPrefix + "EDBI-" + aperto;
				intPath = intPath.trim();
				if (subCall == null) {
					subCallName = Factory.prepareCallName(intPath);
					try {
						CallLoader cl = Factory.getLoader();
						if (cl == null) {
							subCall = Class.forName(subCallName).newInstance();
						} else {
							subCall = cl.loadClass(subCallName).newInstance();
						}
						if (!(subCall instanceof VelteraCall) || subCall == null) {
							throw new VelteraRuntimeException(2, subCallName);
						}
					} catch (ClassNotFoundException ne) {
						throw new CallOverflowException(subCallName, ne);
					} catch (InstantiationException e) {
						throw new VelteraRuntimeException(16, subCallName + " (" + e + ")");
					} catch (IllegalAccessException e) {
						throw new VelteraRuntimeException(16, subCallName + " (" + e + ")");
					}

				}
			}
			// Reached when neither the direct name nor any mapping yields an VelteraCall,
			// including when a mapping matched but an earlier load left subCall non-null.
			if (subCall == null || !(subCall instanceof VelteraCall)) {
				throw new VelteraRuntimeException(2, subCallName);
			}
		}
	}

	// ricerca match dei caratteri jolly

	private String matchPath(String mask, String string) {
		String aperto = "";
		Boolean most = true;
		String tl = tableName.toLowerCase();

		mask = mask.replace('?','*');

		// A mask without wildcards matches only when it equals the whole lower-cased table name.
		if (mask.equals(tableName.toLowerCase())) return string;
		else if (mask.indexOf('*') >= 0) {
			while (most && mask.indexOf('*') >= 0) {
				if (mask.indexOf('*') == 0) {
					// parte da asterisco 
					// legge i successivi asterischi
					while (mask.indexOf('*') == 0) mask = mask.substring(1);
					// A mask reduced to nothing after leading asterisks matches whatever remains
					// of the table name.
					if (mask.length() == 0) {
						aperto = string;
						most = false;
					}
					else if (mask.indexOf('*') >= 0) {
						// ricerca mask
						String mt = mask.substring(0, mask.indexOf('*'));
						if (tl.indexOf(mt) >= 0) {
							tl = tl.substring(tl.indexOf(mt)+mt.length());
							mask = mask.substring(mask.indexOf('*'));
						} else {
							most = false;
						}
					} else {
						// cerca in coda
						if (!mask.equals(tl)) {
							if (tl.indexOf(mask) >= 0) {
								if (tl.substring(tl.indexOf(mask)).equals(mask)) aperto = string;
								else most = false;
							}
							else most = false;
						} else aperto = string;
					}
				} else if (mask.indexOf('*') > 0 ) {
					// cerca in testa
					String mt = mask.substring(0, mask.indexOf('*'));
					// The prefix is compared only while nothing of tl has been consumed yet.
					if (tl.equals(tableName.toLowerCase())) {
						if (tl.startsWith(mt)) {
							mask = mask.substring(mask.indexOf('*'));
							tl = tl.substring(mt.length());
						} else most = false;
					} else {
						// ricerca mask
						if (tl.indexOf(mt) >= 0) {
							tl = tl.substring(tl.indexOf(mt)+mt.length());
							mask = mask.substring(mask.indexOf('*'));
						} else most = false;
					} 
				} else {
					// Reached only if the mask contains a '*' beyond its first character.
					if (mask.equals(tl)) aperto = string;
				}
			}
			// After the loop, a match needs the remaining mask to equal the unconsumed rest of the
			// table name, unless a branch has already set aperto.
			if (most) 
				if (mask.equals(tl)) aperto = string;
		}
		return aperto;
	}

	/**
	 * A named connection needs both .jdbc.driver.<name> and .jdbc.url.<name>; if either is
	 * missing, it sets RCOP 19 and a message, and it leaves RCOP untouched otherwise.
	 */
	void searchConnectionName() {
		if (!connName.equals("DEFAULT")) {
			String driver = com.veltera.rts.Config.getProperty3(".jdbc.driver." + connName.toLowerCase().trim(), "");
			String url = com.veltera.rts.Config.getProperty3(".jdbc.url." + connName.toLowerCase().trim(), "");
			if (url.equals("") || driver.equals("")) {
				edbiERMC.set("Invalid connection name: " + connName);
				edbiRCOP.set(19);
			}
		}
	}

	
	/**
	 * Passes the 300-byte shared area A4GL_WHERE_CONSTRAINT, when it exists, to Factory.spl over
	 * its full length; on ClassCastException it repeats this with the rts_n Factory.
	 */
	void clearA4GL(){
		try {
			if (com.veltera.rts.Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300) != null) {
				com.veltera.rts.Factory.spl(com.veltera.rts.Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300), 0, 300);
			}
		} catch (ClassCastException cce1) {
			if (com.veltera.rts_n.Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300) != null) {
				com.veltera.rts_n.Factory.spl(com.veltera.rts_n.Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300), 0, 300);
			}
		}
	}
	
	/**
	 * Set by open from the table info; when true, positioning calls and keyed reads call
	 * clearA4GL.
	 */
	private boolean isCa = false;

}
