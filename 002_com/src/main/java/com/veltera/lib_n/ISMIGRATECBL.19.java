/*
 * Runs a batch migration of indexed data files from a form and reports the results. DO_MIGRATION
 * first turns the chosen input and output index descriptions into handler codes. It publishes each
 * code with Factory.setEnv and copies it into a matching *_DATA field, then sets or unsets one
 * environment variable per W_ option flag. It then walks the checked rows of GDLIST, calling
 * ISMIGRATECMD once per file and writing counts and a status into GDMGR. All environment settings
 * are made before the row loop starts, so every call in the loop runs after the same settings. The
 * MIGR_* counters, ZETA/VALX and the shared title and summary texts feed the final message box.
 */
package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicNumEdit;
import com.veltera.types_n.PicX;

/**
 * Keeps the form's working storage as fields. DO_MIGRATION reads the selections from these fields
 * and writes its results back into them and into the GUI controls they refer to.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	private NumericVar RETURN_CODE;
	private NumericVar HWIN;
	private NumericVar CTREE_AVAILABLE;
	private NumericVar CTREESTD_AVAILABLE;
	// string properties
	private PicX IN_FINDEX;
	private PicX OUT_FINDEX;
	private PicX INPUT_DIR;
	private PicX OUTPUT_DIR;
	private PicX LISTDIR_FILENAME;
	private PicX FULL_INP_FILENAME;
	private PicX FULL_OUT_FILENAME;
	/**
	 * GD_LAST_ROW and CURR_ROW are the bounds and cursor of the GDLIST row loop. LAST-ROW is read
	 * once, before the loop starts.
	 */
	private NumericVar GD_LAST_ROW;
	private NumericVar CURR_ROW;
	/**
	 * An encryption flag turns encryption on only when it equals exactly 1. Any other value sets
	 * the matching encrypt variable to 0.
	 */
	private NumericVar INPUT_ENC_ENABLED;
	private NumericVar OUTPUT_ENC_ENABLED;
	private PicX INPUT_ENC_KEY;
	private PicX OUTPUT_ENC_KEY;
	private PicX INPUT_CONNECTOR_PROGRAM;
	private PicX OUTPUT_CONNECTOR_PROGRAM;
	/**
	 * Bitmap handle for the status column of GDMGR. Bitmap number 1 marks a fully migrated file
	 * and number 2 marks every other outcome.
	 */
	private NumericVar BMPOKKO;

	// CONSTANTS
	static final NumericVar NUM_0 = com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
	/**
	 * One-digit numeric literals. They serve as compare values, by-value call arguments, message
	 * box icon numbers and bitmap numbers.
	 */
	static final NumericVar ONE = com.veltera.rts_n.Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar NUM_2 = com.veltera.rts_n.Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar NUM_3 = com.veltera.rts_n.Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar FOUR_LIT = com.veltera.rts_n.Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar FIVE_LIT = com.veltera.rts_n.Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar NUM_6 = com.veltera.rts_n.Factory.getNumLiteral(6L, 1, 0, false);
	/**
	 * Header text for column 5 of GDMGR, which shows WRK_CHECK_COUNT.
	 */
	static final PicX LIT_VERIFIED = com.veltera.rts_n.Factory.getStrLiteral("Verified");
	/**
	 * SEL_COUNT is the second number in the per-file progress title, after the count of files
	 * already finished.
	 */
	private NumericVar SEL_COUNT;
	private NumericVar GDCKVAL;
	/**
	 * Option flags. DO_MIGRATION treats each as on only when it equals 1.
	 */
	private NumericVar W_TRACE;
	private NumericVar W_DUMP;
	private NumericVar W_SKIP_22;
	private NumericVar W_OPEN_EXTEND;
	private NumericVar W_CHECK_REC;
	private NumericVar W_STRIP_EXT;
	private NumericVar W_INCREASE;
	private NumericVar W_HOOK;
	private NumericVar W_NEW_BYTES;
	private PicX W_LOGFILE;
	private PicX W_HOOKPRG;
	private PicX ISMIGRATE_ERROR;
	private PicX ERR_1;
	private PicX ERR_2;
	private PicX GD_ERROR;
	/**
	 * Result counters. Each processed row increments exactly one of them: OK, DIFF, INC or FAILED.
	 */
	private NumericVar MIGR_OK;
	private NumericVar MIGR_FAILED;
	private NumericVar MIGR_INC;
	private NumericVar MIGR_DIFF;
	/**
	 * Label handles that DO_MIGRATION passes by reference to ISMIGRATECMD, together with
	 * OBJ_PROGRESS_BAR.
	 */
	private NumericVar LK_LABEL_OP;
	private NumericVar LK_LABEL_PROGRESS;
	private NumericVar LK_LABEL_PERC;
	private NumericVar LK_LABEL_ETA;
	/**
	 * Next GDMGR row to write. Row 1 holds the headers, so MIGR_ROW starts at 1 and is incremented
	 * before each write. Between files, MIGR_ROW minus 1 equals the number of files processed so
	 * far.
	 */
	private NumericVar MIGR_ROW;
	/**
	 * Compared only in the output ctreej case, where it decides which *_AVAILABLE flag is cleared.
	 */
	private PicX CTREE_LIBRARY;
	private CobolGUIJavaBean OBJ_PROGRESS_BAR;
	/**
	 * Records of the chosen settings. Each option field gets the value set in the environment, or
	 * spaces when the option is off.
	 */
	private PicX JISAM_INPUT_ENCRYPTION_DATA;
	private PicX JISAM_ENCRYPTION_DATA;
	private PicX INPUT_CLASS_DATA;
	private PicX ISMIGRATE_ADD_BYTES_DATA;
	private PicX ISMIGRATE_HOOK_DATA;
	private PicX ATTR_FILE;
	private PicX ISMIGRATE_LOG_DATA;
	private PicX ISMIGRATE_SKIP_DUPS_DATA;
	private PicX ISMIGRATE_OPEN_EXTEND_DATA;
	private PicX ISMIGRATE_CHECK_REC_DATA;
	private PicX ISMIGRATE_STRIP_EXT_DATA;
	private PicX MFC_PROG_DATA;
	private PicX OUTPUT_CLASS_DATA;
	private PicX VFC_PROG_DATA;
	private PicX RMC_PROG_DATA;
	/**
	 * Indexed by MIGR_ROW minus 1 after the increment. The first processed file goes to index 1,
	 * the second to index 2, and so on.
	 */
	private PicX INPUT_DATA;
	private PicX OUTPUT_DATA;
	/**
	 * Clock readings taken just before and just after the row loop. TIMEDIFF_MSG is appended to
	 * SUMMARY right after CALC_TIME runs.
	 */
	private PicX TIME_START;
	private PicX TIME_END;
	private PicX TIMEDIFF_MSG;
	/**
	 * Every count shown in a title or in the summary follows the same pattern. The count is moved
	 * into the edited field ZETA, TRIM_NUM is called, and then VALX is appended.
	 */
	private PicNumEdit ZETA;
	private PicX VALX;
	private PicX SUMMARY;
	/**
	 * Reused twice: first as the per-file progress title, then as the final one-line result title
	 * shown in LBPROGR.
	 */
	private PicX LBPROGR_TITLE;
	private PicX WRK_MORE_INFO;
	/**
	 * Read after each ISMIGRATECMD call. They fill columns 2 to 5 of GDMGR and decide the file's
	 * status.
	 */
	private NumericVar WRK_READ_COUNT;
	private NumericVar WRK_WRITE_COUNT;
	private NumericVar WRK_SKIP_COUNT;
	private NumericVar WRK_CHECK_COUNT;
	/**
	 * Receives a count formatted with %,d, which groups digits using the default locale. For
	 * example, 1234567 becomes "1,234,567" in an English locale.
	 */
	private PicX NUM_WITH_SEP;
	/**
	 * Source grid. Column 1 holds the check value, and column 2 holds the file name as CELL-DATA
	 * and the full input path as HIDDEN-DATA.
	 */
	private BaseGUIControl GDLIST;
	/**
	 * Progress controls, hidden once the loop ends.
	 */
	private BaseGUIControl LBOP;
	private BaseGUIControl LBPERC;
	private CobolGUIJavaBean JBPROGRESS;
	private BaseGUIControl LBPROGRESS;
	private BaseGUIControl LBETA;
	private BaseGUIControl BRSEP;
	private BaseGUIControl LBRESULTS;
	/**
	 * Results grid. Row 1 holds headers and each processed file adds one row, with six columns.
	 */
	private BaseGUIControl GDMGR;
	private BaseGUIControl LBPROGR;
	/**
	 * Buttons enabled at the end of DO_MIGRATION.
	 */
	private BaseGUIControl PBBACK48;
	private BaseGUIControl PBEXIT;

	// Migrates every checked file of GDLIST, fills GDMGR with the results and shows a summary.
	private final int DO_MIGRATION() throws GotoException {
		// Reset so a repeated run does not add to the previous totals.
		MIGR_OK.setZero();
		MIGR_FAILED.setZero();
		MIGR_INC.setZero();
		MIGR_DIFF.setZero();

		// PicX fields are space-padded, so rtrim is needed for the string cases to match. A
		// description that matches no case reaches default, where the description text itself
		// becomes the handler value.
		switch (Factory.rtrim(IN_FINDEX.toString())) {
			case "c-tree RTG - Standard Interface (ctree2)":
			{
				// Each case follows the same pattern: it sets inputFileIndexKey and copies the
				// same code into INPUT_CLASS_DATA, so the environment and the data record agree.
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { ctree2Literal.toString() });
				ctree2Literal.moveTo(INPUT_CLASS_DATA);
				break;
			}
			case "c-tree RTG - Java Interface (ctreej)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { ctreejCode.toString() });
				ctreejCode.moveTo(INPUT_CLASS_DATA);
				break;
			}
			case "velteRa c-tree File Connector (fscsc)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { fscscCode.toString() });
				fscscCode.moveTo(INPUT_CLASS_DATA);
				break;
			}
			case "CASEMaker DBMaker (dci)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { dciKeyword.toString() });
				dciKeyword.moveTo(INPUT_CLASS_DATA);
				break;
			}
			case "velteRa DCI File Connector (dcic)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { dcicCode.toString() });
				dcicCode.moveTo(INPUT_CLASS_DATA);
				break;
			}
			case "velteRa DatabaseBridge (easydb)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { easydbName.toString() });
				easydbName.moveTo(INPUT_CLASS_DATA);
				// Runs SAVE_EDBI_CFG before REMOVE_CONNECTION_NAMES. The output switch repeats the
				// pair, so both run twice when input and output both select this entry.
				SAVE_EDBI_CFG();
				REMOVE_CONNECTION_NAMES();
				break;
			}
			case "velteRa JISAM (jisam)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { jisamCode.toString() });
				jisamCode.moveTo(INPUT_CLASS_DATA);
				// With encryption on, the key and an encrypt value of 1 are exported, and the key
				// is copied into JISAM_INPUT_ENCRYPTION_DATA. The break inside the if skips the
				// line that sets the encrypt value to 0.
				if (INPUT_ENC_ENABLED.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
					Factory.setEnv(new String[] { inputEncryptionKeyProp.toString() },
							new String[] { INPUT_ENC_KEY.toString() });
					Factory.setEnv(new String[] { inputEncryptProp.toString() },
							new String[] { ONE.toString() });
					INPUT_ENC_KEY.moveTo(JISAM_INPUT_ENCRYPTION_DATA);
					break;
				}
				// Sets the encrypt value to 0 rather than unsetting it, so a 1 left from an
				// earlier run is overwritten.
				Factory.setEnv(new String[] { inputEncryptProp.toString() },
						new String[] { NUM_0.toString() });
				break;
			}
			case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { scanVisionClassName.toString() });
				scanVisionClassName.moveTo(INPUT_CLASS_DATA);
				break;
			}
			case "ACUCOBOL Vision - Java Interface (visionj)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { visionjCode.toString() });
				visionjCode.moveTo(INPUT_CLASS_DATA);
				break;
			}
			case "Micro Focus (com.veltera.io.ScanMF)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { LIT_SCANMF_CLASS.toString() });
				LIT_SCANMF_CLASS.moveTo(INPUT_CLASS_DATA);
				break;
			}
			case "RM/COBOL (com.veltera.io.ScanRMKF)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { scanRmkfClassName.toString() });
				scanRmkfClassName.moveTo(INPUT_CLASS_DATA);
				break;
			}
			case "velteRa Micro Focus File Connector (mfc)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { LIT_MFC.toString() });
				// mfcProgramKey is also set in the output mfc case, which runs later. When both
				// sides use mfc, the output connector program is the value left in the environment
				// and in MFC_PROG_DATA. The same holds for vfc and rmc.
				Factory.setEnv(new String[] { mfcProgramKey.toString() },
						new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
				LIT_MFC.moveTo(INPUT_CLASS_DATA);
				INPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
				break;
			}
			case "velteRa Vision File Connector (vfc)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { vfcLiteral.toString() });
				Factory.setEnv(new String[] { vfcConnectorProgramKey.toString() },
						new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
				vfcLiteral.moveTo(INPUT_CLASS_DATA);
				INPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
				break;
			}
			case "velteRa RM/COBOL File Connector (rmc)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { LIT_RMC.toString() });
				Factory.setEnv(new String[] { rmcProgramKey.toString() },
						new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
				LIT_RMC.moveTo(INPUT_CLASS_DATA);
				INPUT_CONNECTOR_PROGRAM.moveTo(RMC_PROG_DATA);
				break;
			}
			case "Btrieve (btrieve)":
			{
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { btrieveCode.toString() });
				btrieveCode.moveTo(INPUT_CLASS_DATA);
				break;
			}
			default:
			{
				// Passes the untranslated description as the handler value, for both the
				// environment variable and INPUT_CLASS_DATA.
				Factory.setEnv(new String[] { inputFileIndexKey.toString() },
						new String[] { IN_FINDEX.toString() });
				IN_FINDEX.moveTo(INPUT_CLASS_DATA);
				break;
			}
		}

		// Mirrors the input switch using outputFileIndexKey and OUTPUT_CLASS_DATA. The three
		// scanner-class entries of the input switch have no case here, so those descriptions reach
		// default.
		switch (Factory.rtrim(OUT_FINDEX.toString())) {
			case "c-tree RTG - Standard Interface (ctree2)":
			{
				Factory.setEnv(new String[] { outputFileIndexKey.toString() },
						new String[] { ctree2Literal.toString() });
				ctree2Literal.moveTo(OUTPUT_CLASS_DATA);
				break;
			}
			case "c-tree RTG - Java Interface (ctreej)":
			{
				Factory.setEnv(new String[] { outputFileIndexKey.toString() },
						new String[] { ctreejCode.toString() });
				ctreejCode.moveTo(OUTPUT_CLASS_DATA);
				// The check against CTREE_KEYWORD comes first. If CTREE_LIBRARY matches it, only
				// CTREESTD_AVAILABLE is cleared; if it matches LIT_CTREESTD, only CTREE_AVAILABLE
				// is cleared; if it matches neither, both flags keep their values. Neither flag is
				// set back to a non-zero value here.
				if (CTREE_LIBRARY.compareTo(CTREE_KEYWORD) == 0) {
					CTREESTD_AVAILABLE.setZero();
					break;
				}
				if (CTREE_LIBRARY.compareTo(LIT_CTREESTD) == 0) {
					CTREE_AVAILABLE.setZero();
				}
				break;
			}
			case "ACUCOBOL Vision - Java Interface (visionj)":
			{
				Factory.setEnv(new String[] { outputFileIndexKey.toString() },
						new String[] { visionjCode.toString() });
				visionjCode.moveTo(OUTPUT_CLASS_DATA);
				break;
			}
			case "velteRa c-tree File Connector (fscsc)":
			{
				Factory.setEnv(new String[] { outputFileIndexKey.toString() },
						new String[] { fscscCode.toString() });
				fscscCode.moveTo(OUTPUT_CLASS_DATA);
				break;
			}
			case "CASEMaker DBMaker (dci)":
			{
				Factory.setEnv(new String[] { outputFileIndexKey.toString() },
						new String[] { dciKeyword.toString() });
				dciKeyword.moveTo(OUTPUT_CLASS_DATA);
				break;
			}
			case "velteRa DCI File Connector (dcic)":
			{
				Factory.setEnv(new String[] { outputFileIndexKey.toString() },
						new String[] { dcicCode.toString() });
				dcicCode.moveTo(OUTPUT_CLASS_DATA);
				break;
			}
			case "velteRa DatabaseBridge (easydb)":
			{
				Factory.setEnv(new String[] { outputFileIndexKey.toString() },
						new String[] { easydbName.toString() });
				easydbName.moveTo(OUTPUT_CLASS_DATA);
				SAVE_EDBI_CFG();
				REMOVE_CONNECTION_NAMES();
				break;
			}
			case "velteRa JISAM (jisam)":
			{
				Factory.setEnv(new String[] { outputFileIndexKey.toString() },
						new String[] { jisamCode.toString() });
				jisamCode.moveTo(OUTPUT_CLASS_DATA);
				// Same rule as the input encryption case, using the output key, OUTPUT_ENC_KEY and
				// JISAM_ENCRYPTION_DATA.
				if (OUTPUT_ENC_ENABLED.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
					Factory.setEnv(new String[] { outputEncryptionKeyKey.toString() },
							new String[] { OUTPUT_ENC_KEY.toString() });
					Factory.setEnv(new String[] { outputEncryptProp.toString() },
							new String[] { ONE.toString() });
					OUTPUT_ENC_KEY.moveTo(JISAM_ENCRYPTION_DATA);
					break;
				}
				Factory.setEnv(new String[] { outputEncryptProp.toString() },
						new String[] { NUM_0.toString() });
				break;
			}
			case "velteRa Micro Focus File Connector (mfc)":
			{
				Factory.setEnv(new String[] { outputFileIndexKey.toString() },
						new String[] { LIT_MFC.toString() });
				Factory.setEnv(new String[] { mfcProgramKey.toString() },
						new String[] { OUTPUT_CONNECTOR_PROGRAM.toString() });
				LIT_MFC.moveTo(OUTPUT_CLASS_DATA);
				OUTPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
				break;
			}
			case "velteRa Vision File Connector (vfc)":
			{
				Factory.setEnv(new String[] { outputFileIndexKey.toString() },
						new String[] { vfcLiteral.toString() });
				Factory.setEnv(new String[] { vfcConnectorProgramKey.toString() },
						new String[] { OUTPUT_CONNECTOR_PROGRAM.toString() });
				vfcLiteral.moveTo(OUTPUT_CLASS_DATA);
				OUTPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
				break;
			}
			case "velteRa RM/COBOL File Connector (rmc)":
			{
				Factory.setEnv(new String[] { outputFileIndexKey.toString() },
						new String[] { LIT_RMC.toString() });
				Factory.setEnv(new String[] { rmcProgramKey.toString() },
						new String[] { OUTPUT_CONNECTOR_PROGRAM.toString() });
				LIT_RMC.moveTo(OUTPUT_CLASS_DATA);
				OUTPUT_CONNECTOR_PROGRAM.moveTo(RMC_PROG_DATA);
				break;
			}
			case "Btrieve (btrieve)":
			{
				Factory.setEnv(new String[] { outputFileIndexKey.toString() },
						new String[] { btrieveCode.toString() });
				btrieveCode.moveTo(OUTPUT_CLASS_DATA);
				break;
			}
			default:
			{
				Factory.setEnv(new String[] { outputFileIndexKey.toString() },
						new String[] { OUT_FINDEX.toString() });
				OUT_FINDEX.moveTo(OUTPUT_CLASS_DATA);
				break;
			}
		}

		// Set to 1 on every run, whatever options are chosen.
		Factory.setEnv(new String[] { noDirectoriesKey.toString() },
				new String[] { oneCode.toString() });

		// each option is either set in the environment or removed from it
		if (W_TRACE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			// Trace sets the logging level to 1. The log file variable is exported only when all
			// 256 bytes of W_LOGFILE are not spaces, but W_LOGFILE is copied into ATTR_FILE either
			// way.
			Factory.setEnv(new String[] { loggingProp.toString() },
					new String[] { oneCode.toString() });

			if (Factory.cmp(W_LOGFILE.getMemory(), 22341, 256, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				Factory.setEnv(new String[] { LIT_LOGFILE_KEY.toString() },
						new String[] { W_LOGFILE.toString() });
			}
			ONE.moveTo(ISMIGRATE_LOG_DATA);
			W_LOGFILE.moveTo(ATTR_FILE);

			// Dump raises the logging level to 2. It is tested only inside the trace branch, so
			// dump without trace has no effect.
			if (W_DUMP.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
				Factory.setEnv(new String[] { loggingProp.toString() },
						new String[] { twoCode.toString() });
				NUM_2.moveTo(ISMIGRATE_LOG_DATA);
			}
		} else {
			// The C$UNSET return code is stored in RETURN_CODE but never tested. It is overwritten
			// later, and only the ISMIGRATECMD result decides a file's status.
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { loggingProp.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { LIT_LOGFILE_KEY.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_LOG_DATA.setSpace();
			ATTR_FILE.setSpace();
		}

		if (W_SKIP_22.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			Factory.setEnv(new String[] { ignoreWriteErrorsKey.toString() },
					new String[] { oneCode.toString() });
			ONE.moveTo(ISMIGRATE_SKIP_DUPS_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { ignoreWriteErrorsKey.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_SKIP_DUPS_DATA.setSpace();
		}

		if (W_OPEN_EXTEND.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			Factory.setEnv(new String[] { openExtendProp.toString() },
					new String[] { oneCode.toString() });
			ONE.moveTo(ISMIGRATE_OPEN_EXTEND_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { openExtendProp.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_OPEN_EXTEND_DATA.setSpace();
		}

		if (W_CHECK_REC.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			Factory.setEnv(new String[] { verifyRecordsKey.toString() },
					new String[] { oneCode.toString() });
			ONE.moveTo(ISMIGRATE_CHECK_REC_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { verifyRecordsKey.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_CHECK_REC_DATA.setSpace();
		}

		if (W_STRIP_EXT.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			Factory.setEnv(new String[] { stripExtensionKey.toString() },
					new String[] { oneCode.toString() });
			ONE.moveTo(ISMIGRATE_STRIP_EXT_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { stripExtensionKey.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_STRIP_EXT_DATA.setSpace();
		}

		// Exports the value of W_NEW_BYTES as the additional-bytes setting, rather than a 1 as the
		// other options do.
		if (W_INCREASE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			Factory.setEnv(new String[] { additionalBytesProp.toString() },
					new String[] { W_NEW_BYTES.toString() });
			W_NEW_BYTES.moveTo(ISMIGRATE_ADD_BYTES_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { additionalBytesProp.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_ADD_BYTES_DATA.setSpace();
		}

		if (W_HOOK.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			Factory.setEnv(new String[] { hookKey.toString() },
					new String[] { W_HOOKPRG.toString() });
			W_HOOKPRG.moveTo(ISMIGRATE_HOOK_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { hookKey.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_HOOK_DATA.setSpace();
		}

		// Outputs matching CASEMAKER_CONNECTOR_NAME or DCIC_DESCRIPTION get noAlphabetKey.
		// DATABASE_BRIDGE_NAME gets noAlphabetKey and LIT_NO_MAKE_KEY. Any other output sets
		// neither, and neither is unset.
		if (OUT_FINDEX.compareTo(CASEMAKER_CONNECTOR_NAME) != 0 && OUT_FINDEX.compareTo(DCIC_DESCRIPTION) != 0) {
			if (OUT_FINDEX.compareTo(DATABASE_BRIDGE_NAME) == 0) {
				Factory.setEnv(new String[] { noAlphabetKey.toString() },
						new String[] { oneCode.toString() });
				Factory.setEnv(new String[] { LIT_NO_MAKE_KEY.toString() },
						new String[] { oneCode.toString() });
			}
		} else {
			Factory.setEnv(new String[] { noAlphabetKey.toString() },
					new String[] { oneCode.toString() });
		}

		// Clears results left from an earlier run before the header row is written.
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp("RESET-GRID", ONE).endModify();

		// Compares 128 bytes of IN_FINDEX. When the input matches one of the three database-type
		// constants, the first header is tableLabel; otherwise it is fileLabel.
		if (Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, DATABASE_BRIDGE_NAME.getMemory(), 0,
				DATABASE_BRIDGE_NAME.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, CASEMAKER_CONNECTOR_NAME.getMemory(), 0,
				CASEMAKER_CONNECTOR_NAME.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, DCIC_DESCRIPTION.getMemory(), 0,
				DCIC_DESCRIPTION.length()) != 0) {
			ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] { 1, 1 }))
					.modifyProp("CELL-DATA", fileLabel).endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] { 1, 1 }))
					.modifyProp("CELL-DATA", tableLabel).endModify();
		}

		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] { 1, 2 }))
				.modifyProp("CELL-DATA", readLabel).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] { 1, 3 }))
				.modifyProp("CELL-DATA", writtenStatus).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] { 1, 4 }))
				.modifyProp("CELL-DATA", skippedLabel).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] { 1, 5 }))
				.modifyProp("CELL-DATA", LIT_VERIFIED).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] { 1, 6 }))
				.modifyProp("CELL-DATA", statusLabel).endModify();

		try {
			// W$MOUSE is called with 5 and 4 before the loop and with 5 and 1 after it.
			RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { FIVE_LIT.byVal(), FOUR_LIT.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// Taken after the grid set-up, so the elapsed time covers the row loop only.
		Factory.acceptFromTime().moveTo(TIME_START);

		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
		MIGR_ROW.set(1L);
		ONE.moveTo(CURR_ROW);

		// Covers rows 1 through LAST-ROW inclusive. With LAST-ROW at 0 the body never runs, all
		// counters stay 0, and the summary reports zeros.
		while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[] { CURR_ROW.theValue.intValue(), 1 }))
					.getProp("CELL-DATA", GDCKVAL).endInquire();
			// Only rows whose check cell equals 1 are migrated. Other rows just advance CURR_ROW.
			if (GDCKVAL.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[] { CURR_ROW.theValue.intValue(), 2 }))
						.getProp("HIDDEN-DATA", FULL_INP_FILENAME).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[] { CURR_ROW.theValue.intValue(), 2 }))
						.getProp("CELL-DATA", LISTDIR_FILENAME).endInquire();
				LBPROGR_TITLE.defaultInitialize();

				// Shows the number of files already finished. For the third checked file, MIGR_ROW
				// is 3, so ZETA gets 2 and the title begins "2" followed by ofSeparator.
				ZETA.set(MIGR_ROW.num().subtract(ONE.num()), false, false);
				TRIM_NUM();

				LBPROGR_TITLE.stringByte(new CobolVar[] { VALX, ofSeparator },
						new CobolVar[] { null, null }, new boolean[] { false, false },
						null, false);

				SEL_COUNT.moveTo(ZETA);
				TRIM_NUM();

				// LBPROGR_TITLE is the first source, so the SEL_COUNT part is appended to the text
				// built just above.
				LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, VALX, filesSuffix,
						processedSuffix }, new CobolVar[] { null, null, null, null },
						new boolean[] { false, false, false, false }, null, false);

				ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(LBPROGR_TITLE).endModify();

				/* output file name */
				if (Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, CASEMAKER_CONNECTOR_NAME.getMemory(), 0,
						CASEMAKER_CONNECTOR_NAME.length()) != 0
						&& Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, DCIC_DESCRIPTION.getMemory(), 0,
						DCIC_DESCRIPTION.length()) != 0
						&& Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, DATABASE_BRIDGE_NAME.getMemory(), 0,
						DATABASE_BRIDGE_NAME.length()) != 0
						&& Factory.cmp(OUTPUT_DIR.getMemory(), 11096, 256, SPACES.getMemory(), 0,
						SPACES.length()) != 0) {
					FULL_OUT_FILENAME.defaultInitialize();
					FULL_OUT_FILENAME.stringByte(new CobolVar[] { OUTPUT_DIR, SLASH,
							LISTDIR_FILENAME }, new CobolVar[] { SPACES, null, null },
							new boolean[] { true, false, false }, null, false);
				} else {
					FULL_OUT_FILENAME.defaultInitialize();
					FULL_OUT_FILENAME.stringByte(new CobolVar[] { INPUT_DIR, SLASH,
							LISTDIR_FILENAME }, new CobolVar[] { SPACES, null, null },
							new boolean[] { true, false, false }, null, false);
				}

				try {
					// After this call the method reads WRK_READ_COUNT, WRK_WRITE_COUNT,
					// WRK_SKIP_COUNT, WRK_CHECK_COUNT, ERR_1 and ERR_2, and RETURN_CODE holds the
					// value that selects the status branch.
					RETURN_CODE.set(Factory.call("ISMIGRATECMD", null,
							new Object[] { FULL_INP_FILENAME.byRef(), FULL_OUT_FILENAME.byRef(),
							LK_LABEL_OP.byRef(), OBJ_PROGRESS_BAR, LK_LABEL_PERC.byRef(),
							LK_LABEL_PROGRESS.byRef(), LK_LABEL_ETA.byRef(),
							ISMIGRATE_ERROR.byRef(), WRK_MORE_INFO.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}

				// Incremented before writing, so the first file lands in row 2 under the headers.
				MIGR_ROW.addToMe(1L);
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] { MIGR_ROW.theValue.intValue(), 1 }))
						.modifyProp("CELL-DATA", LISTDIR_FILENAME).endModify();
				NUM_WITH_SEP.set(String.format("%,d",
						new Long(WRK_READ_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] { MIGR_ROW.theValue.intValue(), 2 }))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d", new Long(
						WRK_WRITE_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] { MIGR_ROW.theValue.intValue(), 3 }))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d",
						new Long(WRK_SKIP_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] { MIGR_ROW.theValue.intValue(), 4 }))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();

				NUM_WITH_SEP.set(String.format("%,d", new Long(
						WRK_CHECK_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] { MIGR_ROW.theValue.intValue(), 5 }))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();

				// Moves the grid cursor to the row just written.
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp("CURSOR-Y", MIGR_ROW).endModify();

				// A non-negative return code with no skipped records counts as OK. It counts as
				// DIFF instead when record checking is on and the checked count differs from the
				// read count. Skipped records make the file INC, and a negative return code makes
				// it FAILED. For example, 100 read and 98 checked with checking on gives DIFF.
				if (RETURN_CODE.tolong() >= NUM_0.theValue.lnUnscValue) {
					if (WRK_SKIP_COUNT.tolong() == NUM_0.theValue.lnUnscValue) {
						if (W_CHECK_REC.theValue.lnUnscValue == ONE.theValue.lnUnscValue
								&& WRK_CHECK_COUNT.tolong() != WRK_READ_COUNT.tolong()) {
							MIGR_DIFF.addToMe(1L);
							ScrFactory.getGUIEnviroment()
									.modifyControl(GDMGR.at(new int[] { MIGR_ROW.theValue.intValue(), 6 }))
									.modifyProp("CELL-DATA", migrationMismatchError).modifyProp("BITMAP", BMPOKKO)
									.modifyProp("BITMAP-WIDTH", num18Scale2).modifyProp("BITMAP-NUMBER", NUM_2)
									.endModify();
						} else {
							MIGR_OK.addToMe(1L);
							ScrFactory.getGUIEnviroment()
									.modifyControl(GDMGR.at(new int[] { MIGR_ROW.theValue.intValue(), 6 }))
									.modifyProp("CELL-DATA", okLabel).modifyProp("BITMAP", BMPOKKO)
									.modifyProp("BITMAP-WIDTH", num18Scale2).modifyProp("BITMAP-NUMBER", ONE)
									.endModify();
						}
					} else {
						MIGR_INC.addToMe(1L);
						ScrFactory.getGUIEnviroment()
								.modifyControl(GDMGR.at(new int[] { MIGR_ROW.theValue.intValue(), 6 }))
								.modifyProp("CELL-DATA", incompleteFailedMessage).modifyProp("BITMAP", BMPOKKO)
								.modifyProp("BITMAP-WIDTH", num18Scale2).modifyProp("BITMAP-NUMBER", NUM_2)
								.endModify();
					}
				} else {
					MIGR_FAILED.addToMe(1L);
					GD_ERROR.defaultInitialize();

					// The error text is failedPrefix followed by the part of ERR_1 that sub(5)
					// selects, up to its first space. When ERR_2 is not blank, semicolonLiteral
					// and ERR_2, up to its first space, are added after that.
					if (Factory.cmp(ERR_2.getMemory(), 22981, 256, SPACES.getMemory(), 0, SPACES.length()) != 0) {
						GD_ERROR.stringByte(new CobolVar[] { failedPrefix, ERR_1.sub(5),
								semicolonLiteral, ERR_2 }, new CobolVar[] { null, SPACES,
								SPACES, SPACES }, new boolean[] { false, true, true, true },
								null, false);
					} else {
						GD_ERROR.stringByte(new CobolVar[] { failedPrefix, ERR_1.sub(5) },
								new CobolVar[] { null, SPACES }, new boolean[] { false, true },
								null, false);
					}
					ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] { MIGR_ROW.theValue.intValue(), 6 }))
							.modifyProp("CELL-DATA", GD_ERROR).modifyProp("BITMAP", BMPOKKO)
							.modifyProp("BITMAP-WIDTH", num18Scale2).modifyProp("BITMAP-NUMBER", NUM_2).endModify();
				}
				// The index is MIGR_ROW minus 1 after the increment, so these records line up with
				// result rows 2, 3 and so on as indexes 1, 2 and so on.
				INPUT_DATA.at(MIGR_ROW.theValue.subtract(ONE.theValue).intValue()).stringByte(
						new CobolVar[] { FULL_INP_FILENAME }, new CobolVar[] { SPACES },
						new boolean[] { true }, null, false);
				OUTPUT_DATA.at(MIGR_ROW.theValue.subtract(ONE.theValue).intValue()).stringByte(
						new CobolVar[] { FULL_OUT_FILENAME }, new CobolVar[] { SPACES },
						new boolean[] { true }, null, false);
			}
			// Advances for every row, checked or not.
			CURR_ROW.addToMe(1L);
		}

		Factory.acceptFromTime().moveTo(TIME_END);

		/* reset window settings */
		ScrFactory.getGUIEnviroment().modifyWindow(HWIN).modifyMassUpdate(ONE).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBOP).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBPERC).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(JBPROGRESS).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBPROGRESS).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBETA).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(BRSEP).modifyVisible(false).endModify();
		// With the progress controls hidden, the results label and grid are moved and the grid is
		// resized.
		ScrFactory.getGUIEnviroment().modifyControl(LBRESULTS).modifyAtLine(NUM_6.theValue.floatValue()).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyLines(num14.theValue.floatValue(), false, false)
				.modifyAtLine(NUM_75.num().floatValue()).endModify();

		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { FIVE_LIT.byVal(), ONE.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// Both texts are rebuilt from scratch for the final report.
		SUMMARY.defaultInitialize();
		LBPROGR_TITLE.defaultInitialize();

		/* successful */
		MIGR_OK.moveTo(ZETA);
		// The summary always lists the OK and DIFF counts, even when they are zero. The title
		// always mentions all four outcomes.
		TRIM_NUM();
		SUMMARY.stringByte(new CobolVar[] { migrationCompletedMessage, DOUBLE_NEWLINE, VALX,
				successfulFilesSuffix }, new CobolVar[] { null, null, null, null },
				new boolean[] { false, false, false, false }, null, false);
		LBPROGR_TITLE.stringByte(new CobolVar[] { successfulPrefix, VALX, commaSpaceSeparator },
				new CobolVar[] { null, null, null }, new boolean[] { false, false, false },
				null, false);

		/* different files */
		MIGR_DIFF.moveTo(ZETA);
		TRIM_NUM();
		SUMMARY.stringByte(new CobolVar[] { SUMMARY, NEWLINE, VALX,
				LIT_FILES_DIFFER_MSG }, new CobolVar[] { null, null, null, null },
				new boolean[] { false, false, false, false }, null, false);
		LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, differentPrefix, VALX,
				commaSpaceSeparator }, new CobolVar[] { null, null, null, null },
				new boolean[] { false, false, false, false }, null, false);

		/* failed */
		if (MIGR_FAILED.theValue.lnUnscValue != NUM_0.theValue.lnUnscValue) {
			MIGR_FAILED.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.stringByte(new CobolVar[] { SUMMARY, NEWLINE, VALX,
					failedMigrationsSuffix }, new CobolVar[] { null, null, null, null },
					new boolean[] { false, false, false, false }, null, false);
			LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, failedPrefix2, VALX,
					commaSpaceSeparator }, new CobolVar[] { null, null, null, null },
					new boolean[] { false, false, false, false }, null, false);
		} else {
			LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, failedZeroPrefix },
					new CobolVar[] { null, null }, new boolean[] { false, false }, null, false);
		}

		/* incomplete */
		if (MIGR_INC.theValue.lnUnscValue != NUM_0.theValue.lnUnscValue) {
			MIGR_INC.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.stringByte(new CobolVar[] { SUMMARY, NEWLINE, VALX,
					partiallyMigratedMessage }, new CobolVar[] { null, null, null, null },
					new boolean[] { false, false, false, false }, null, false);
			LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, incompletePrefix, VALX },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false },
					null, false);
		} else {
			LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, incompleteCountMessage },
					new CobolVar[] { null, null }, new boolean[] { false, false }, null, false);
		}

		// statusSortHint is added only when at least one file did not end OK.
		if (MIGR_FAILED.theValue.lnUnscValue != NUM_0.theValue.lnUnscValue
				|| MIGR_INC.theValue.lnUnscValue != NUM_0.theValue.lnUnscValue
				|| MIGR_DIFF.theValue.lnUnscValue != NUM_0.theValue.lnUnscValue) {
			SUMMARY.stringByte(new CobolVar[] { SUMMARY, DOUBLE_NEWLINE, statusSortHint },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false },
					null, false);
		}

		/* time calculation */
		CALC_TIME();
		SUMMARY.stringByte(new CobolVar[] { SUMMARY, DOUBLE_NEWLINE, LIT_TIME_ELAPSED,
				TIMEDIFF_MSG }, new CobolVar[] { null, null, null, null }, new boolean[] {
				false, false, false, false }, null, false);

		ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(LBPROGR_TITLE).endModify();
		ScrFactory.getGUIEnviroment().modifyWindow(HWIN).modifyMassUpdate(NUM_0).endModify();

		/* info */
		if (MIGR_FAILED.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue
				&& MIGR_INC.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue
				&& MIGR_DIFF.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon(ONE).setAcceptTimeout(null).isCp(true)
					.show(null);
		} else if (MIGR_OK.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon(NUM_2).setAcceptTimeout(null).isCp(true)
					.show(null);
		} else {
			ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon(NUM_3).setAcceptTimeout(null).isCp(true)
					.show(null);
		}
		// Enabled only after the summary box call, at the end of the run.
		ScrFactory.getGUIEnviroment().modifyControl(PBBACK48).modifyEnabled(true).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBEXIT).modifyEnabled(true).endModify();
		return 0;
	}

}
