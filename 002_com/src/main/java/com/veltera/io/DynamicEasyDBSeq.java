/*
 * Implements a sequential or line-sequential file by handing each file operation to a VelteraCall
 * program that is loaded at run time. The program's name comes from the file name, through
 * replacement rules, a connection prefix and optional wildcard mappings. Every call passes the
 * same three arguments: a one-character operation code, the 434-byte checkFile control area, and
 * recUsr, whose first half carries the record read and second half the record written. The result
 * comes back in EDBI-RCOP, and mapError turns it into 1 on success or 0 with errno set. build,
 * open or remove must run first because they load the program, and open also sizes the record
 * areas that write, rewrite, next and previous use.
 */
package com.veltera.io;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallLoader;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.util.Enumeration;

/**
 * The Class DynamicEasyDBSeq.
 *
 * <p>It calls an EDBI-* program (4GL API):</p>
 * <ul>
 * <li><b>Filename mapped via specific API-call:</b><br>
 * The business logic 4gl for a host-file must be implemented in CALL [PREFIX]EDBI-[IDENTIFIER]<br>
 * Identifier=Filename transformed by .easydb.replacement_rules<br>
 * <li>PREFIX= setting ".easydb.prefix=" (or ".easydb.prefix.&lt;connection&gt;=")
 * </li>
 * <li>But it is also possible to use a file-mapping via wildcards:
 * .easydb.mapping=&lt;pattern&gt;=&lt;identifier&gt; ... (entries separated by spaces)
 * </li>
 * </ul>
 * There could also be connection alias Names:<br>
 * .easydb.connection_name.&lt;pgm-name&gt;<br>
 *
 */
public class DynamicEasyDBSeq extends DynamicRelative {

	protected long currPos = 0L;

	protected long fileLen = 0L;

	/**
	 * open sets both this and minRecordSize to DICT-RSIZ. write and rewrite copy this many bytes
	 * when given a length of zero or less.
	 */
	private int maxRecordSize = 0;

	private int minRecordSize = 0;

	/**
	 * Stays null until setIntPath first runs, so before that mapError logs nothing and an invalid
	 * replacement rule is not reported.
	 */
	private Logger log = null;

	/**
	 * True when characters 15-16 of EDBI-TABL read "CA" after open.
	 */
	private boolean isCa = false;

	/**
	 * Relative key of the last record written or read, taken from EDBI-RELKEY after the call and
	 * sent back as the key for write and rewrite.
	 */
	private long currentRecord;

	@SuppressWarnings("unused")
	private boolean lockMulti;

	@SuppressWarnings("unused")
	private boolean exclLock;

	/**
	 * Name of the program to call: EDBI- plus the transformed file name, with the connection
	 * prefix in front once searchPath has resolved it. It is also quoted in the "CALL not found"
	 * message.
	 */
	private String intPath = "";

	/**
	 * Derived by setIntPath. It must fit the 95-byte EDBI-TEFF, and searchPath throws error 114
	 * when it is longer.
	 */
	private String tableName = "";

	@SuppressWarnings("unused")
	private String propertiesName = "";

	/**
	 * Directory components folded into the table name when .easydb.dirlevel is set. It is sent in
	 * EDBI-PREF, with its length in EDBI-LPRE.
	 */
	private String tablePrefix = "";

	private String errMsg = "";

	/**
	 * Taken from .easydb.connection_name.<id>. Any value other than DEFAULT must have .jdbc.driver
	 * and .jdbc.url entries, which searchConnectionName checks.
	 */
	private String connName = "DEFAULT";

	private String connectionPrefix = "";

	/**
	 * Set by mapError after every call and returned by getCobErrno. next and previous reset it to
	 * 0 first.
	 */
	private int errno = 0;

	@SuppressWarnings("unused")
	private Exception errio;

	/**
	 * Buffer of DICT-RSIZ bytes allocated at open. The caller's record is copied here before it is
	 * moved into the record halves, so a length larger than the record size makes System.arraycopy
	 * throw.
	 */
	private byte[] recInt;

	private byte[] recUsr_bytes;
	private PicX recUsr = null; // USER FULL RECORD AREA -- REC IN + REC OUT

	private PicX recIn = null; // USER RECORD AREA READ

	private PicX recOut = null; // USER RECORD AREA

	/**
	 * Operation code passed first to every call: X at build and OPEN OUTPUT, O for open, W write,
	 * M rewrite, R read, U unlock, Y remove, C close.
	 */
	private byte[] codOper_bytes = Factory.getMem(1);
	private PicX codOper = Factory.getVarAlphanum(codOper_bytes, 0, 1, false,
			null, null, null, "codOper", true, false);

	private byte[] lastReadNx_bytes = Factory.getMem(1);
	private NumericVar lastReadNx = Factory.getVarDisplayAcu(lastReadNx_bytes,
			0, 1, false, null, null, null, "LAST-READ-NEXT", true, 10, 0, true,
			false, false);

	// ==== CHECK REC AREA FOR CALL OF EDBI-READ/WRITE/REWRITE... -- INTERNAL
	// USE ONLY
	private byte[] checkFile_bytes = Factory.getMem(434); // 434 BYTES IS THE
															// SIZE OF THE
															// CHECK AREA
	private PicX checkFile = Factory.getVarAlphanum(checkFile_bytes, 0, 434,
			false, null, null, null, "checkFile", true, false);
	/**
	 * Fetch direction: N for next, P for previous, S for rewrite.
	 */
	private PicX edbiFETC = Factory.getVarAlphanum(checkFile, 0, 1, false,
			null, null, null, "EDBI-FETC", true, false);
	/**
	 * Set to 1 when the open mode's low four bits are 1 or 6. Reads set it to 3 when locking and
	 * to 0 otherwise.
	 */
	private NumericVar edbiLOCK = Factory.getVarDisplayAcu(checkFile, 1, 1,
			false, null, null, null, "EDBI-LOCK", true, 1, 0, true, false,
			false);
	/**
	 * Database code from the program. It is logged as SQLCODE and put in front of the saved
	 * message for codes 22 and 99.
	 */
	private NumericVar edbiRCDB = Factory.getVarDisplayAcu(checkFile, 2, 10,
			false, null, null, null, "EDBI-RCDB", true, 10, 0, true, false,
			false);
	/**
	 * Result code read after every call and given to mapError. build, open and remove clear it
	 * first, so a 19 left by searchConnectionName can be detected.
	 */
	private NumericVar edbiRCOP = Factory.getVarDisplayAcu(checkFile, 12, 10,
			false, null, null, null, "EDBI-RCOP", true, 10, 0, true, false,
			false);
	private PicX edbiRCIS = Factory.getVarAlphanum(checkFile, 22, 2, false,
			null, null, null, "EDBI-RCIS", true, false);
	/**
	 * Shares byte 22 with EDBI-RCIS. next and previous write B here when
	 * .easydb.start_on_specific_table is true, and a space otherwise.
	 */
	private PicX edbiBEFO = Factory.getVarAlphanum(checkFile, 22, 1, false,
			null, null, null, "EDBI-BEFO", true, false);
	private NumericVar edbiINDX = Factory.getVarDisplayAcu(checkFile, 24, 10,
			false, null, null, null, "EDBI-INDX", true, 10, 0, true, false,
			false);
	private NumericVar edbiRKEY = Factory.getVarDisplayAcu(edbiINDX, 24, 10,
			false, null, null, null, "EDBI-RELKEY", false, 10, 0, false, false,
			false);
	/**
	 * Table name, 95 bytes at offset 73. Its size is the limit behind the tableName length check
	 * in searchPath.
	 */
	private PicX edbiTEFF = Factory.getVarAlphanum(checkFile, 73, 95, false,
			null, null, null, "EDBI-TEFF", true, false);
	private NumericVar edbiNROW = Factory.getVarDisplayAcu(checkFile, 34, 10,
			false, null, null, null, "EDBI-NROW", true, 10, 0, true, false,
			false);
	private PicX edbiWARN = Factory.getVarAlphanum(checkFile, 44, 10, false,
			null, null, null, "EDBI-WARN", true, false);
	private PicX edbiTYPE = Factory.getVarAlphanum(checkFile, 54, 1, false,
			null, null, null, "EDBI-TYPE", true, false);
	/**
	 * Eighteen bytes filled by the program. The leading characters are moved into DICT-INFO to get
	 * the record size, and bytes 15-16 decide isCa.
	 */
	private PicX edbiTABL = Factory.getVarAlphanum(checkFile, 55, 18, false,
			null, null, null, "EDBI-TABL", true, false);
	/**
	 * Spans offsets 168 to 423, the same bytes as EDBI-CONA, EDBI-PREF and EDBI-LPRE, so an error
	 * message from the program overwrites the connection name and prefix. That is why build, open
	 * and remove set those fields again before calling.
	 */
	private PicX edbiERMC = Factory.getVarAlphanum(checkFile, 168, 256, false,
			null, null, null, "EDBI-ERMC", true, false);
	private PicX edbiCONA = Factory.getVarAlphanum(checkFile, 168, 100, false,
			null, null, null, "EDBI-CONA", true, false);
	private PicX edbiPREF = Factory.getVarAlphanum(checkFile, 268, 95, false,
			null, null, null, "EDBI-PREF", true, false);
	private NumericVar edbiLPRE = Factory.getVarDisplayAcu(checkFile, 363, 2,
			false, null, null, null, "EDBI-LPRE", true, 2, 0, true, false,
			false);
	/**
	 * Last 10 bytes of the area. write and rewrite send the record length here, and next and
	 * previous read back how many bytes to return.
	 */
	private NumericVar edbiRLEN = Factory.getVarDisplayAcu(checkFile, 424, 10,
			false, null, null, null, "EDBI-RLEN", false, 10, 0, false, false,
			false);

	// -- EDBI STORES INFORMATION -- IN TABL -- PUT EDBI-TABL INTO DICT-INFO TO
	// GET THIS INFORMATION
	private byte[] dictInfoBytes = Factory.getMem(15);
	/**
	 * The fields below read positions 0-2, 3-8 and 9-11 of what edbiTABL.moveTo places here. For
	 * example, a TABL starting 002000080 gives DICT-NKEY 2 and DICT-RSIZ 80.
	 */
	private PicX DICT_INFO = Factory.getVarAlphanum(dictInfoBytes, 0, 12,
			false, null, null, null, "DICT-INFO", true, false);
	private NumericVar DICT_NKEY = Factory.getVarDisplayAcu(DICT_INFO, 0, 3,
			false, null, null, null, "DICT-NKEY", true, 3, 0, false, false,
			false);
	private NumericVar DICT_RSIZ = Factory.getVarDisplayAcu(DICT_INFO, 3, 6,
			false, null, null, null, "DICT-RSIZ", true, 6, 0, false, false,
			false);
	private NumericVar DICT_IDXS = Factory.getVarDisplayAcu(DICT_INFO, 9, 3,
			false, null, null, null, "DICT-IDXS", true, 3, 0, false, false,
			false);
	private NumericVar DICT_NREC = Factory.getVarDisplayAcu(DICT_INFO, 12, 3,
			false, null, null, null, "DICT-NREC", true, 3, 0, false, false,
			false);

	/**
	 * Held as Object and cast to VelteraCall at each call. searchPath resolves a program only
	 * while this is null, and close sets it to null after a successful close.
	 */
	private Object subCall = null;

	private String subName = null;

	/**
	 * The smaller of the caller's buffer length and DICT-RSIZ; this many bytes are copied into
	 * recInt before a read.
	 */
	private int tempLen = 0;

	/**
	 * Makes open put L rather than S into EDBI-TYPE.
	 */
	boolean lineSequential = false;

	@Override
	public int getCobErrno() {
		return errno;
	}

	@Override
	public void setCurrentRecord(long p_currentRecord) {
		this.currentRecord = p_currentRecord;
	}

	@Override
	public long getCurrentRecord() {
		return this.currentRecord;
	}

	/**
	 * Resolves the program and connection, then sends operation X with index 1 and the table,
	 * connection and prefix fields filled in. Returns 1 on success and 0 with errno set on
	 * failure. When the program cannot be resolved it returns 0 with errno 140.
	 */
	@Override
	public int build(String fileName, String logicalName, int maxRecordSize,
			int keyFileOffset, int keyCount, int minRecordSize,
			int fileOrganization, int recordFormatted, int fileStatus,
			KeyDescription[] kds, byte[] keyFlags, boolean withFilenameExtended) {

		if (withFilenameExtended){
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

		// A nonzero code here can only come from searchConnectionName, which sets 19 (errno 130)
		// for an incomplete connection.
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
		((VelteraCall) subCall).call(new CobolVar[] { codOper, checkFile,
				recUsr });
		return mapError(edbiRCOP.toint());

	}

	/**
	 * Resolves the program, sends X first for OPEN OUTPUT, then sends O with the access mode in
	 * EDBI-TYPE. It then sizes the record areas from the dictionary data the program leaves in
	 * EDBI-TABL. Any other access mode throws error 3.
	 */
	@Override
	public int open(String baseDir, int fileAccessMode, int openMode,
			KeyDescription[] kds, int maxRecordSize, int keyFileOffset, int keyCount,
			int minRecordSize, boolean isSharedFile, boolean withFilenameExtend) {
		if (withFilenameExtend){
			baseDir = BaseFile.expandFileName(baseDir);
		}
		edbiRCOP.set(0);

		try {
			searchPath(baseDir);
		} catch (VelteraRuntimeException e) {
			edbiERMC.set("CALL not found: " + intPath);

			return mapError(99);
		}

		searchConnectionName();

		if (lineSequential) {
			edbiTYPE.set("L");
		} else {
			edbiTYPE.set("S");
		}

		searchConnectionName();

		if (edbiRCOP.toint() != 0) {
			return mapError(edbiRCOP.toint());
		}

		switch (fileAccessMode) {
		case CobolFile.OPEN_INPUT:
		case CobolFile.OPEN_OUTPUT:
		case CobolFile.OPEN_IO:
		case CobolFile.OPEN_EXTEND:
			lastReadNx.set(0);
			int result;
			try {
				// mode 2 clears the table before opening
				if (fileAccessMode == CobolFile.OPEN_OUTPUT) {
					codOper.set("X");
					edbiINDX.set(1);
					edbiTEFF.set(tableName);
					edbiPREF.set(tablePrefix);
					edbiLPRE.set(tablePrefix.length());
					edbiCONA.set(connName);
					// On the first open recUsr is still null, so X is sent with only the code and
					// the control area.
					if ((recUsr != null) && (recUsr.length() > 0)) {
						((VelteraCall) subCall).call(new CobolVar[] { codOper,
								checkFile, recUsr });
					} else {
						((VelteraCall) subCall).call(new CobolVar[] { codOper,
								checkFile });
					}
				}

				// Only the low four bits of openMode are tested, and values 1 and 6 request a
				// lock.
				if (((openMode & 0x0f) == 1)
						|| ((openMode & 0x0f) == 6)) {
					edbiLOCK.set("1");
				}

				codOper.set("O");
				edbiINDX.set(1);
				edbiCONA.set(connName);
				edbiTEFF.set(tableName);
				edbiPREF.set(tablePrefix);
				edbiTYPE.set(fileAccessMode);
				edbiLPRE.set(tablePrefix.length());
				((VelteraCall) subCall).call(new CobolVar[] { codOper, checkFile,
						recUsr });
				int opened = 1;

				this.openMode = fileAccessMode;
				result = mapError(edbiRCOP.toint());

			} catch (VelteraRuntimeException e) {
				result = mapError(17);

			}
			// The record size is read from the returned EDBI-TABL, and the max and min sizes both
			// take it.
			edbiTABL.moveTo(DICT_INFO);

			maxRecordSize = minRecordSize = this.maxRecordSize = this.minRecordSize = DICT_RSIZ.toint();

			if (edbiTABL.toString().substring(15, 17).equals("CA")) {
				isCa = true;
			} else {
				isCa = false;
			}

			// The areas are built once per object, on the first open. recUsr is twice the record
			// size, with REC-IN on the first half and REC-OUT on the second; for example,
			// DICT-RSIZ 80 gives 160 bytes, REC-IN 0-79 and REC-OUT 80-159.
			if (recUsr == null) {
				recUsr_bytes = Factory.getMem(DICT_RSIZ.toint() * 2);
				recUsr = Factory.getVarAlphanum(this.recUsr_bytes, 0,
						DICT_RSIZ.toint() * 2, false, null, null, null,
						"recUsr", true, false);
				recIn = Factory.getVarAlphanum(this.recUsr, 0,
						DICT_RSIZ.toint(), false, null, null, null, "REC-IN",
						true, false);
				recOut = Factory.getVarAlphanum(this.recUsr,
						DICT_RSIZ.toint(), DICT_RSIZ.toint(), false, null,
						null, null, "REC-OUT", true, false);
				recInt = new byte[DICT_RSIZ.toint()];
			}

			if ((result == 130) && isSharedFile){
				result = 203;
			}

			return result;

		default:
			throw new VelteraRuntimeException(3, (new IllegalArgumentException(
					"OPEN")).toString());
		}
	}

	/**
	 * Sends operation W with the current record as key and len as length, then keeps the key the
	 * program returns. With len of zero or less, maxRecordSize bytes are copied but EDBI-RLEN
	 * still receives len. Returns 1 on success and 0 on error.
	 */
	@Override
	public long write(byte[] buf, int off, int len, boolean sync_write) {
		codOper.set("W");
		System.arraycopy(buf, off, recInt, 0, len > 0 ? len : maxRecordSize);
		edbiRKEY.set(getCurrentRecord());
		edbiRLEN.set(len);
		recOut.set(new PicX(recInt));
		((VelteraCall) subCall).call(new CobolVar[] { codOper, checkFile,
				recUsr });
		this.currentRecord = edbiRKEY.toint();

		return mapError(edbiRCOP.toint());

	}

	/**
	 * Not passed to the program: code -2 reaches mapError's default, giving errno 134 and a return
	 * of 0.
	 */
	@Override
	public long delete(byte[] buff, int off) {
		return mapError(-2);
	}

	/**
	 * Operation M with fetch S, keyed by the current record. The record is placed in both REC-IN
	 * and REC-OUT, and fileLen here is the record length, not the field of that name.
	 */
	@Override
	public long rewrite(byte[] buf, int off, int fileLen, boolean sync_write) {
		codOper.set("M");
		edbiFETC.set("S");
		edbiRLEN.set(fileLen);
		edbiRKEY.set(getCurrentRecord());
		System.arraycopy(buf, off, recInt, 0, fileLen > 0 ? fileLen
				: maxRecordSize);
		recOut.set(new PicX(recInt));
		recIn.set(new PicX(recInt));
		((VelteraCall) subCall).call(new CobolVar[] { codOper, checkFile,
				recUsr });
		return mapError(edbiRCOP.toint());
	}

	/**
	 * Reads the next record with R and fetch N into data at offset, and returns its length from
	 * EDBI-RLEN, or the mapError result when the call fails. A positive len requests lock 3,
	 * otherwise 0. The buffer's current bytes are also sent in both record halves.
	 */
	@Override
	public long next(byte[] data, int offset, int len) {
		this.errno = 0;

		this.codOper.set("R");
		this.edbiFETC.set("N");

		if (len > 0) {
			this.edbiLOCK.set(3);
		} else {
			this.edbiLOCK.set(0);
		}

		// For example, a 100-byte buffer with DICT-RSIZ 80 copies 80 bytes, while a 50-byte buffer
		// copies 50.
		if (data.length <= this.DICT_RSIZ.toint()) {
			this.tempLen = data.length;
		} else {
			this.tempLen = this.DICT_RSIZ.toint();
		}

		if (Config.getBooleanProperty(".easydb.start_on_specific_table", false)) {
			this.edbiBEFO.set("B");
		} else {
			this.edbiBEFO.set(" ");
		}

		System.arraycopy(data, offset, this.recInt, 0, this.tempLen);
		this.recOut.set(new PicX(this.recInt));
		this.recIn.set(new PicX(this.recInt));

		((VelteraCall) this.subCall).call(new CobolVar[] { this.codOper, this.checkFile, this.recUsr });

		// On success, RLEN bytes are copied back, so RLEN must fit between offset and the end of
		// data.
		if (this.edbiRCOP.toint() == 0) {
			len = this.edbiRLEN.toint();
			this.currentRecord = this.edbiRKEY.toint();
			System.arraycopy(this.recOut.getBytes(), 0, data, offset, len);
		} else {
			// Gives 0 except for code 14, which yields 1 with errno 0.
			len = mapError(this.edbiRCOP.toint());
		}

		return len;
	}

	/**
	 * Works like next, but with fetch P, which asks the program for the record before the current
	 * one.
	 */
	@Override
	public long previous(byte[] data, int offset, int len) {
		this.errno = 0;
		this.codOper.set("R");
		this.edbiFETC.set("P");

		if (len > 0) {
			this.edbiLOCK.set(3);
		} else {
			this.edbiLOCK.set(0);
		}

		if (data.length <= this.DICT_RSIZ.toint())
			this.tempLen = data.length;
		else {
			this.tempLen = this.DICT_RSIZ.toint();
		}

		if (Config.getBooleanProperty(".easydb.start_on_specific_table", false))
			this.edbiBEFO.set("B");
		else {
			this.edbiBEFO.set(" ");
		}

		System.arraycopy(data, offset, this.recInt, 0, this.tempLen);
		this.recOut.set(new PicX(this.recInt));
		this.recIn.set(new PicX(this.recInt));
		((VelteraCall) this.subCall).call(new CobolVar[] { this.codOper,
				this.checkFile, this.recUsr });

		if (this.edbiRCOP.toint() == 0) {
			len = this.edbiRLEN.toint();
			this.currentRecord = this.edbiRKEY.toint();
			System.arraycopy(this.recOut.getBytes(), 0, data, offset, len);
		} else {
			len = mapError(this.edbiRCOP.toint());
		}

		return len;
	}

	/**
	 * Sends operation U using the control area as the last call left it, and returns 1 on success.
	 */
	@Override
	public int unlock() {
		codOper.set("U");

		((VelteraCall) subCall).call(new CobolVar[] { codOper, checkFile,
				recUsr });

		return mapError(edbiRCOP.toint());

	}

	/**
	 * Derives tableName, tablePrefix and the EDBI- program name from the file name. intPath is
	 * replaced only while no program is loaded.
	 */
	void setIntPath(String fileName) {
		String fileNameCalledBy = fileName;
		String nrLevel = Config.getProperty2(".easydb.dirlevel",
				".easydb_dirlevel", "").trim();
		String transDirName = ""; 
		tablePrefix = ""; 

		int replacementRules = Config.getIntProperty(".easydb.replacement_rules", 0);
		// values 4 and above also strip the file extension
		if (replacementRules >= 4) {
			// A dot at index 0 is not treated as starting an extension.
			if (fileName.lastIndexOf('.') > 0)
				fileName = fileName.substring(0, fileName.lastIndexOf('.'));
			replacementRules -= 4;
		}

		// After backslashes become slashes, rule 0 turns dots and dashes into underscores, rule 1
		// drops dots and turns dashes into underscores, rule 2 turns dots into underscores and
		// drops dashes, and rule 3 drops both. Any other value is logged and treated as 0.
		switch (replacementRules) {
		case 1:
			transDirName = fileName.replace('\\', '/')
					.replaceAll("\\.", "").replace('-', '_');
			break;
		case 2:
			transDirName = fileName.replace('\\', '/').replace('.', '_')
					.replaceAll("-", "");
			break;
		case 3:
			transDirName = fileName.replace('\\', '/').replaceAll("\\.", "")
					.replaceAll("-", "");
			break;
		case 0:
			transDirName = fileName.replace('\\', '/').replace('.', '_')
					.replace('-', '_');
			break;
		default:
			if (log != null)
				log.info("OPENING: invalid .easydb.replacement_rules property value");
			transDirName = fileName.replace('\\', '/').replace('.', '_')
					.replace('-', '_');
		}

		String dirName = "";

		
		if (transDirName.lastIndexOf("/") >= 0)
			dirName = transDirName.substring(0, transDirName.lastIndexOf("/"));
		else
			dirName = "";

		// Without a dirlevel, or with 0, the table name is the last path component. For example,
		// data\cust-file.dat under rule 0 becomes data/cust_file_dat, table cust_file_dat.
		if ((nrLevel.length() == 0) || nrLevel.equals("0")) {
			if (dirName.length() != 0)
				tableName = transDirName.substring(transDirName
						.lastIndexOf("/") + 1);
			else
				tableName = transDirName;
		} else {

			// A non-numeric dirlevel makes Integer.parseInt throw NumberFormatException.
			int levelToCheck = Integer.parseInt(nrLevel);
			if (dirName.length() != 0) {
				String tableNameTmp = dirName.replace('.', '_')
						.replace('-', '_').replace(':', '/')
						.replace('\\', '/');
				tableName = transDirName.substring(transDirName
						.lastIndexOf("/") + 1);

				// Walks up to levelToCheck directory components from the innermost one, adding
				// each in front of tableName and tablePrefix with no separator. A component that
				// is exactly an underscore is skipped without using up a level, and colons also
				// count as separators. For example, dirlevel 1 with data/cust_file_dat gives table
				// datacust_file_dat and prefix data.
				while ((levelToCheck > 0) && (tableNameTmp.length() > 0)) {
					if (tableNameTmp.lastIndexOf("/") > -1) {
						if (tableNameTmp.substring(tableNameTmp
								.lastIndexOf("/") + 1).equals("_")) {
							levelToCheck++;
						} else {
							tableName = tableNameTmp.substring(tableNameTmp
									.lastIndexOf("/") + 1)
									+ tableName;
							tablePrefix = tableNameTmp.substring(tableNameTmp
									.lastIndexOf("/") + 1)
									+ tablePrefix;
						}

						tableNameTmp = tableNameTmp.substring(0, tableNameTmp
								.lastIndexOf("/"));
					} else {
						tableName = tableNameTmp + tableName;
						tablePrefix = tableNameTmp + tablePrefix;
						tableNameTmp = "";
					}

					levelToCheck--;
				}
			} else {
				tableName = transDirName;
			}

		}

		log = LoggerFactory.get(LoggerFactory.TR_IO);

		// The program id uses the last component of transDirName, so dirlevel changes the table
		// name but not which program is called.
		String edbiId;
		if (transDirName.lastIndexOf("/") >= 0) {
			this.propertiesName = transDirName.substring(transDirName.lastIndexOf("/") + 1);
			edbiId = "EDBI-"
					+ transDirName.substring(transDirName.lastIndexOf("/") + 1);
		} else {
			this.propertiesName = transDirName;
			edbiId = "EDBI-" + transDirName;
		}

		if (subCall == null) {
			intPath = edbiId;
		}
	}

	/**
	 * Sets the table fields through setIntPath. While no program is loaded, it resolves the
	 * connection, prefix and program: first by the direct name, then by patterns from
	 * .easydb.mapping, or, if that property is empty, from filename.mapping.* and
	 * easydb.filename_mapping.* properties. Throws VelteraRuntimeException when no VelteraCall
	 * results.
	 */
	void searchPath(String fileName) {

		String found = "";
		setIntPath(fileName);

		if (tableName.length() > 95) {

			throw new VelteraRuntimeException(114,
					tableName);
		}

		if (subCall == null) {

			// intPath still has the form EDBI-<id> here, so substring(5) is the id, lowercased for
			// the property name.
			connName = Config.getProperty3(
					".easydb.connection_name."
							+ intPath.substring(5).toLowerCase(), "DEFAULT")
					.trim();

			if (connName.equals("DEFAULT")) {
				connectionPrefix = Config.getProperty3(".easydb.prefix", "");
			} else {
				connectionPrefix = Config.getProperty3(".easydb.prefix." + connName, "");
			}
			intPath = connectionPrefix + intPath;
			String callName = Factory.prepareCallName(intPath);

			// Load failures are ignored here: subCall stays null and the mappings below are tried.
			try {
				CallLoader loader = Factory.getLoader();
				if (loader != null) {
					subCall = loader.loadClass(callName).newInstance();
				} else {
					subCall = Factory.classForName(callName).newInstance();
				}
			} catch (ClassNotFoundException cnfe) {
			} catch (InstantiationException ie) {
			} catch (IllegalAccessException iae) {
			}

			String mapping = "";
			String extPrefix = "";

			int fileNameLen = tableName.length();
			String fileNameLC = tableName.toLowerCase();

			mapping = Config.getProperty3(".easydb.mapping", "").trim();

			if ((subCall == null) && (mapping.equals("") == false)) {

				extPrefix = "";

				// Entries are separated by spaces, each written pattern=identifier. The first
				// pattern that matches the lowercased table name wins, and entries without '=' are
				// skipped.
				while ((mapping.equals("") == false) && (found.length() == 0)) {
					String mappingEntry;
					if (mapping.indexOf(' ') >= 0) {
						mappingEntry = mapping.substring(0, mapping
								.indexOf(' '));
						mapping = mapping
								.substring(mapping.indexOf(' ') + 1).trim();
					} else {
						mappingEntry = mapping;
						mapping = "";
					}

					if (mappingEntry.indexOf('=') >= 0) {
						String mappingEntryL = mappingEntry.substring(0,
								mappingEntry.indexOf('=')).trim();
						extPrefix = mappingEntry
								.substring(mappingEntry.indexOf('=') + 1)
								.trim();
						found = matchPath(mappingEntryL.toLowerCase(),
								extPrefix);
					}
				}
			} else if (subCall == null) {

				String filenamePrefix = Config.getPrefix() + "filename.mapping.";
				int filenamePrefixLen = filenamePrefix.length();
				String easydbPrefix = Config.getPrefix()
						+ "easydb.filename_mapping.";
				int easydbPrefixLen = easydbPrefix.length();

				Enumeration props = Config.getProperties().propertyNames();

				// The pattern is the text after the last dot of the property name, and the
				// identifier is its value. Because properties come in no defined order, which of
				// several matching patterns wins is not fixed.
				while (found.equals("") && props.hasMoreElements()) {
					String property = props.nextElement().toString();
					if ((property.length() > filenamePrefixLen && property
							.substring(0, filenamePrefixLen).equals(
									filenamePrefix))
							|| (property.length() > easydbPrefixLen && property
									.substring(0, easydbPrefixLen).equals(
											easydbPrefix))) {
						String mappingEntryL = property
								.substring(property.lastIndexOf('.') + 1);
						extPrefix = Config.getProperty3(property, "");
						found = matchPath(mappingEntryL.toLowerCase(),
								extPrefix);
					}
				}
			}
			// A match replaces the program name with prefix, EDBI- and the identifier. A load
			// failure is thrown here: ClassNotFoundException as CallOverflowException, the other
			// failures as error 16.
			if (found.length() > 0) {
				String edbiId = connectionPrefix + "EDBI-" + found;
				intPath = edbiId;
				intPath = intPath.trim();

				if (subCall == null) {

					callName = Factory.prepareCallName(intPath);

					try {
						CallLoader loader = Factory.getLoader();
						if (loader == null) {
							subCall = Class.forName(callName).newInstance();
						} else {
							subCall = loader.loadClass(callName).newInstance();
						}
						if (subCall instanceof VelteraCall == false
								|| subCall == null) {
							throw new VelteraRuntimeException(
									2, callName);
						}
					} catch (ClassNotFoundException cnfe) {
						CallOverflowException cof = new CallOverflowException(
								callName, cnfe);
						throw cof;
					} catch (InstantiationException ie) {
						throw new VelteraRuntimeException(16,
								(callName + " (" + ie + ")"));
					} catch (IllegalAccessException iae) {
						throw new VelteraRuntimeException(16,
								(callName + " (" + iae + ")"));
					}
				}
			}

			// Failing to end with an VelteraCall is thrown as error 2, which build, open and
			// remove turn into code 99.
			if (subCall == null || subCall instanceof VelteraCall == false) {
				throw new VelteraRuntimeException(2,
						callName);
			}

		}
	}

	/**
	 * Returns sqlPrefix when the lowercased table name matches the pattern, where each * stands
	 * for any run of characters, and an empty string otherwise, so an empty identifier counts as
	 * no match. The pattern is consumed one literal at a time, each literal searched for from
	 * where the previous one ended.
	 */
	private String matchPath(String mapping, String sqlPrefix) {

		String curLetter = "";
		String fileNameOrig = tableName.toLowerCase();
		mapping.replace('?', '*');

		// For example, cust* against customer: the literal cust must be a prefix, leaving omer and
		// the pattern *. The star then strips to nothing, which is a match.
		if (mapping.equals(tableName.toLowerCase())) {
			return sqlPrefix;
		}

		while (mapping.indexOf('*') >= 0) {

			// Leading stars are dropped, and if nothing is left the rest of the name matches.
			if (mapping.indexOf('*') == 0) {
				while (mapping.indexOf('*') == 0) {
					mapping = mapping.substring(1);
				}

				if (mapping.length() == 0) {
					return sqlPrefix;
				} else {

					if (mapping.indexOf('*') >= 0) {
						curLetter = mapping.substring(0, mapping.indexOf('*'));
						if (fileNameOrig.indexOf(curLetter) >= 0) {
							fileNameOrig = fileNameOrig.substring(fileNameOrig
									.indexOf(curLetter)
									+ curLetter.length());
							mapping = mapping.substring(mapping.indexOf('*'));
						} else {
							return "";
						}
					} else {
						// For a last literal after a star, the name's text from the first
						// occurrence of that literal to the end must equal it; for example, *file
						// matches custfile.
						if (mapping.equals(fileNameOrig)) {
							return sqlPrefix;
						} else {
							if (fileNameOrig.indexOf(mapping) >= 0) {
								if (fileNameOrig.substring(fileNameOrig
										.indexOf(mapping)).equals(mapping)) {
									return sqlPrefix;
								} else {
									return "";
								}
							} else {
								return "";
							}

						}
					}

				}
			} else {
				if (mapping.indexOf('*') > 0) {
					curLetter = mapping.substring(0, mapping.indexOf('*'));
					// If fileNameOrig still equals the whole name, nothing has been consumed yet,
					// so the first literal must be a prefix.
					if (fileNameOrig.equals(tableName.toLowerCase())) {
						if (!fileNameOrig.startsWith(curLetter)) {
							return "";
						}

						mapping = mapping.substring(mapping.indexOf('*'));
						fileNameOrig = fileNameOrig.substring(curLetter
								.length());
					} else {
						if (fileNameOrig.indexOf(curLetter) >= 0) {
							fileNameOrig = fileNameOrig.substring(fileNameOrig
									.indexOf(curLetter)
									+ curLetter.length());
							mapping = mapping.substring(mapping.indexOf('*'));
						} else {
							return "";
						}
					}
				} else {

					if (mapping.equals(fileNameOrig)) {
						return sqlPrefix;
					} else {
						return "";
					}
				}
			}

		}

		// With no stars left, the remaining name must equal the remaining pattern.
		if (mapping.equals(fileNameOrig)) {
			return sqlPrefix;
		} else {
			return "";
		}
	}

	/**
	 * For a connection other than DEFAULT, requires both .jdbc.driver.<name> and .jdbc.url.<name>.
	 * If either is missing, it writes a message and sets code 19, which callers check in
	 * EDBI-RCOP.
	 */
	void searchConnectionName() {

		if (connName.equals("DEFAULT") == false) {

			String driver = Config.getProperty3(".jdbc.driver."
					+ connName.toLowerCase().trim(), "");
			String url = Config.getProperty3(
					".jdbc.url." + connName.toLowerCase().trim(), "");
			if (url.equals("") || driver.equals("")) {
				edbiERMC.set("Invalid connection name: " + connName);
				edbiRCOP.set(19);
				return;
			}
		}
	}

	/**
	 * Passes the 300-byte shared area A4GL_WHERE_CONSTRAINT to Factory.spl when it exists. A
	 * ClassCastException makes it retry with the rts_n Factory.
	 */
	void clearA4GL() {
		try {
			if (Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300) != null) {
				Factory.spl(Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300),
						0, 300);
			}
		} catch (ClassCastException e) {
			if (com.veltera.rts_n.Factory.getSharedMem(
					"A4GL_WHERE_CONSTRAINT", 300) != null) {
				com.veltera.rts_n.Factory.spl(com.veltera.rts_n.Factory
						.getSharedMem("A4GL_WHERE_CONSTRAINT", 300), 0, 300);
			}
		}
	}

	/**
	 * Turns the program's result code into errno and returns 1 for codes 0 and 14, 0 for all
	 * others. For example, 19 gives errno 130, 17 gives 102, unknown codes give 134, and 22 or 99
	 * give 140 with EDBI-RCDB put in front of the saved message. Once the logger is set, it also
	 * logs the call's details.
	 */
	private int mapError(int errorCodeJdbc) {

		int returnCode = 0;
		errMsg = edbiERMC.toString();

		switch (errorCodeJdbc) {
		case 0:
			returnCode = 1;
			errno = 0;
			break;
		case 1:
			errno = 135;
			break;
		case 2:
			errno = 113;
			break;
		case 4:
			errno = 101;
			break;
		case 3:
			errno = 101;
			break;
		case 5:
			errno = 111;
			break;
		case 10:
			errno = 102;
			break;
		case 12:
			errno = 102;
			break;
		case 13:
			errno = 112;
			break;
		case 16:
			errno = 107;
			break;
		case 9:
			errno = 112;
			break;
		case 19:
			errno = 130;
			break;
		case 6:
			errno = 100;
			break;
		case 17:
			errno = 102;
			break;
		case 15:
			errno = 104;
			break;
		case 7:
			errno = 110;
			break;
		case 8:
			errno = 110;
			break;
		default:
			errno = 134;
			break;
		case 22:
		case 99:
			errno = 140;
			errMsg = edbiRCDB.toint() + " " + edbiERMC.toString();
			break;
		case 14:
			errno = 0;
			returnCode = 1;
			break;
		case 11:
			errno = 102;
			break;
		}

		if (log != null) {
			StringBuffer msg = new StringBuffer("EasyDBSeq connectionName["
					+ connName + "] table:");
			msg.append(edbiTABL.toString());
			msg.append(", ").append(tableName);
			msg.append(", prefixName=").append(tablePrefix);
			msg.append(", subroutine=").append(intPath);
			msg.append(", oper=").append(codOper.toString());
			msg.append(", SQLCODE=").append(edbiRCDB.toString());
			msg.append(", SQLERRMC[").append(edbiERMC.toString()).append("]");
			msg.append(", RLEN[").append(edbiRLEN.toint()).append("]");

			log.info(msg.toString());
		}
		return returnCode;
	}

	@Override
	public int getMaxRecordSize() {
		return maxRecordSize;
	}

	@Override
	public int getMinRecordSize() {
		return minRecordSize;
	}

	/**
	 * Works like build but with operation Y. EDBI-TABL is moved into DICT-INFO before the call, so
	 * those fields hold the area as earlier calls left it.
	 */
	@Override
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
		((VelteraCall) subCall).call(new CobolVar[] { codOper, checkFile,
				recUsr });

		return mapError(edbiRCOP.toint());
	}

	/**
	 * Sends C, or sets code 4 (errno 101) when no program is loaded. Only a successful close
	 * finalizes and drops the program, so the next build, open or remove loads it again; after a
	 * failed close the program is kept.
	 */
	@Override
	public int close() {

		lastReadNx.set(0);
		codOper.set("C");
		if (subCall != null) {
			((VelteraCall) subCall).call(new CobolVar[] { codOper, checkFile,
					recUsr });
		} else {
			edbiRCOP.set(4);
		}

		int errorMapped = mapError(edbiRCOP.toint());

		if (errorMapped == 1) {
			if (subCall != null) {
				((VelteraCall) subCall).finalize();
				subCall = null;
			}
		}

		return errorMapped;

	}


}
