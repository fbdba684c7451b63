package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

/**
 * This class migrates the files checked in the GDLIST grid and shows per-file results in GDMGR;
 * the per-file work is done by the called program ISMIGRATECMD.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	private NumericVar RETURN_CODE;
	private NumericVar HWIN;
	private NumericVar CTREE_AVAILABLE;
	private NumericVar CTREESTD_AVAILABLE;
	private PicX IN_FINDEX;
	private PicX OUT_FINDEX;
	private PicX INPUT_DIR;
	private PicX OUTPUT_DIR;
	private PicX LISTDIR_FILENAME;
	private PicX FULL_INP_FILENAME;
	private PicX FULL_OUT_FILENAME;
	private NumericVar GD_LAST_ROW;
	private NumericVar CURR_ROW;
	private NumericVar INPUT_ENC_ENABLED;
	private NumericVar OUTPUT_ENC_ENABLED;
	private PicX INPUT_ENC_KEY;
	private PicX OUTPUT_ENC_KEY;
	private PicX INPUT_CONNECTOR_PROGRAM;
	private PicX OUTPUT_CONNECTOR_PROGRAM;
	private NumericVar BMPOKKO;
	private NumericVar SEL_COUNT;
	private NumericVar GDCKVAL;
	private NumericVar W_TRACE;
	private NumericVar W_DUMP;
	private NumericVar W_SKIP_22;
	private NumericVar W_OPEN_EXTEND;
	private NumericVar W_NO_ALPHABET;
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
	private NumericVar MIGR_OK;
	private NumericVar MIGR_FAILED;
	private NumericVar MIGR_INC;
	private NumericVar MIGR_DIFF;
	private NumericVar LK_LABEL_OP;
	private NumericVar LK_LABEL_PROGRESS;
	private NumericVar LK_LABEL_PERC;
	private NumericVar LK_LABEL_ETA;
	private NumericVar MIGR_ROW;
	private PicX CTREE_LIBRARY;
	private CobolGUIJavaBean OBJ_PROGRESS_BAR;
	private PicX JISAM_INPUT_ENCRYPTION_DATA;
	private PicX JISAM_ENCRYPTION_DATA;
	private PicX INPUT_CLASS_DATA;
	private PicX ISMIGRATE_ADD_BYTES_DATA;
	private PicX ISMIGRATE_HOOK_DATA;
	private PicX ATTR_FILE;
	private PicX ISMIGRATE_LOG_DATA;
	private PicX ISMIGRATE_SKIP_DUPS_DATA;
	private PicX ISMIGRATE_OPEN_EXTEND_DATA;
	private PicX ISMIGRATE_NO_ALPHABET_DATA;
	private PicX ISMIGRATE_CHECK_REC_DATA;
	private PicX ISMIGRATE_STRIP_EXT_DATA;
	private PicX MFC_PROG_DATA;
	private PicX OUTPUT_CLASS_DATA;
	private PicX VFC_PROG_DATA;
	private PicX RMC_PROG_DATA;
	private PicX INPUT_DATA;
	private PicX OUTPUT_DATA;
	private PicX TIME_START;
	private PicX TIME_END;
	private PicX TIMEDIFF_MSG;
	private PicNumEdit ZETA;
	private PicX VALX;
	private PicX SUMMARY;
	private PicX LBPROGR_TITLE;
	private PicX WRK_MORE_INFO;
	private NumericVar WRK_READ_COUNT;
	private NumericVar WRK_WRITE_COUNT;
	private NumericVar WRK_SKIP_COUNT;
	private NumericVar WRK_CHECK_COUNT;
	private PicX NUM_WITH_SEP;
	private BaseGUIControl GDLIST;
	private BaseGUIControl LBOP;
	private BaseGUIControl LBPERC;
	private CobolGUIJavaBean JBPROGRESS;
	private BaseGUIControl LBPROGRESS;
	private BaseGUIControl LBETA;
	private BaseGUIControl BRSEP;
	private BaseGUIControl LBRESULTS;
	private BaseGUIControl GDMGR;
	private BaseGUIControl LBPROGR;
	private BaseGUIControl PBBACK48;
	private BaseGUIControl PBEXIT;
	static final NumericVar $20$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $23$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $24$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar $25$ = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar $26$ = Factory.getNumLiteral(5L, 1, 0, false);
	/**
	 * This method sets the connector and option settings, migrates every checked row, fills GDMGR
	 * with counts and a status per file, and shows a summary. It always returns 0; results are
	 * reported only through the grid, counters and message box.
	 */
	private final int DO_MIGRATION() throws GotoException {
		// The counters are zeroed on each call, so the summary covers only this run.
		MIGR_OK.setZero();
		MIGR_FAILED.setZero();
		MIGR_INC.setZero();
		MIGR_DIFF.setZero();
		//*** assign i/o connector parameters
		switch (Factory.rtrim(IN_FINDEX.toString())) {
		// IN_FINDEX is matched by its exact text after right-trimming. Text not listed falls to
		// the default branch and is used verbatim as the input class. Every branch writes the same
		// value to the $630$ setting and to INPUT_CLASS_DATA, keeping the two in step.
		case "c-tree RTG - Standard Interface (ctree2)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $714$.toString() });
			$714$.moveTo(INPUT_CLASS_DATA);
			break;
		case "c-tree RTG - Java Interface (ctreej)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $636$.toString() });
			$636$.moveTo(INPUT_CLASS_DATA);
			break;
		case "velteRa c-tree File Connector (fscsc)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $624$.toString() });
			$624$.moveTo(INPUT_CLASS_DATA);
			break;
		case "CASEMaker DBMaker (dci)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $546$.toString() });
			$546$.moveTo(INPUT_CLASS_DATA);
			break;
		case "velteRa DCI File Connector (dcic)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $547$.toString() });
			$547$.moveTo(INPUT_CLASS_DATA);
			break;
		case "velteRa DatabaseBridge (easydb)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $640$.toString() });
			$640$.moveTo(INPUT_CLASS_DATA);
			SAVE_EDBI_CFG();
			REMOVE_CONNECTION_NAMES();
			break;
		case "velteRa JISAM (jisam)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $642$.toString() });
			$642$.moveTo(INPUT_CLASS_DATA);
			// Only the value 1 enables encryption. Anything else sets flag $783$ to 0 and leaves
			// the key setting as it was.
			if (INPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				Factory.setEnv(new String[] { $628$.toString() },
						new String[] { INPUT_ENC_KEY.toString() });
				Factory.setEnv(new String[] { $783$.toString() },
						new String[] { $22$.toString() });
				INPUT_ENC_KEY.moveTo(JISAM_INPUT_ENCRYPTION_DATA);
			} else
				Factory.setEnv(new String[] { $783$.toString() },
						new String[] { $20$.toString() });
			break;
		// The three Scan* readers are listed only on the input side; the same text chosen for
		// output falls to the output default branch.
		case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $631$.toString() });
			$631$.moveTo(INPUT_CLASS_DATA);
			break;
		case "ACUCOBOL Vision - Java Interface (visionj)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $632$.toString() });
			$632$.moveTo(INPUT_CLASS_DATA);
			break;
		case "Micro Focus (com.veltera.io.ScanMF)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $647$.toString() });
			$647$.moveTo(INPUT_CLASS_DATA);
			break;
		case "RM/COBOL (com.veltera.io.ScanRMKF)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $648$.toString() });
			$648$.moveTo(INPUT_CLASS_DATA);
			break;
		// The mfc, vfc and rmc branches write the program name to a setting and a *_PROG_DATA
		// field that the output switch also writes. When both sides use the same connector, the
		// output program is set later and is the one that stays.
		case "velteRa Micro Focus File Connector (mfc)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $621$.toString() });
			Factory.setEnv(new String[] { $619$.toString() },
					new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
			$621$.moveTo(INPUT_CLASS_DATA);
			INPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
			break;
		case "velteRa Vision File Connector (vfc)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $615$.toString() });
			Factory.setEnv(new String[] { $613$.toString() },
					new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
			$615$.moveTo(INPUT_CLASS_DATA);
			INPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
			break;
		case "velteRa RM/COBOL File Connector (rmc)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $618$.toString() });
			Factory.setEnv(new String[] { $616$.toString() },
					new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
			$618$.moveTo(INPUT_CLASS_DATA);
			INPUT_CONNECTOR_PROGRAM.moveTo(RMC_PROG_DATA);
			break;
		case "Btrieve (btrieve)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $634$.toString() });
			$634$.moveTo(INPUT_CLASS_DATA);
			break;
		default:
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { IN_FINDEX.toString() });
			IN_FINDEX.moveTo(INPUT_CLASS_DATA);
			break;
		}//*** end input connector parameters
		// The output side uses the same pattern, writing to $651$ and OUTPUT_CLASS_DATA; the
		// default branch uses the raw OUT_FINDEX text.
		switch (Factory.rtrim(OUT_FINDEX.toString())) {
		case "c-tree RTG - Standard Interface (ctree2)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $714$.toString() });
			$714$.moveTo(OUTPUT_CLASS_DATA);
			break;
		case "c-tree RTG - Java Interface (ctreej)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $636$.toString() });
			$636$.moveTo(OUTPUT_CLASS_DATA);
			// Depending on which of $310$ or $311$ CTREE_LIBRARY equals, one of the two c-tree
			// availability flags is cleared; any other value clears neither.
			if(1 == (CTREE_LIBRARY.compareTo($310$) == 0 ? 1 : 0)){
				CTREESTD_AVAILABLE.setZero();
			}else if(1 == (CTREE_LIBRARY.compareTo($311$) == 0 ? 1 : 0)){
				CTREE_AVAILABLE.setZero();
			}
			break;
		case "ACUCOBOL Vision - Java Interface (visionj)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $632$.toString() });
			$632$.moveTo(OUTPUT_CLASS_DATA);
			break;
		case "velteRa c-tree File Connector (fscsc)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $624$.toString() });
			$624$.moveTo(OUTPUT_CLASS_DATA);
			break;
		case "CASEMaker DBMaker (dci)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $546$.toString() });
			$546$.moveTo(OUTPUT_CLASS_DATA);
			break;
		case "velteRa DCI File Connector (dcic)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $547$.toString() });
			$547$.moveTo(OUTPUT_CLASS_DATA);
			break;
		// SAVE_EDBI_CFG and REMOVE_CONNECTION_NAMES run once per easydb side, so they run twice
		// when both input and output use easydb.
		case "velteRa DatabaseBridge (easydb)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $640$.toString() });
			$640$.moveTo(OUTPUT_CLASS_DATA);
			SAVE_EDBI_CFG();
			REMOVE_CONNECTION_NAMES();
			break;
		case "velteRa JISAM (jisam)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $642$.toString() });
			$642$.moveTo(OUTPUT_CLASS_DATA);
			if (OUTPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				Factory.setEnv(new String[] { $650$.toString() },
						new String[] { OUTPUT_ENC_KEY.toString() });
				Factory.setEnv(new String[] { $784$.toString() },
						new String[] { $22$.toString() });
				OUTPUT_ENC_KEY.moveTo(JISAM_ENCRYPTION_DATA);
			} else
				Factory.setEnv(new String[] { $784$.toString() },
						new String[] { $20$.toString() });
			break;
		case "velteRa Micro Focus File Connector (mfc)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $621$.toString() });
			Factory.setEnv(new String[] { $619$.toString() },
					new String[] { OUTPUT_CONNECTOR_PROGRAM.toString() });
			$621$.moveTo(OUTPUT_CLASS_DATA);
			OUTPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
			break;
		case "velteRa Vision File Connector (vfc)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $615$.toString() });
			Factory.setEnv(new String[] { $613$.toString() },
					new String[] { OUTPUT_CONNECTOR_PROGRAM.toString() });
			$615$.moveTo(OUTPUT_CLASS_DATA);
			OUTPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
			break;
		case "velteRa RM/COBOL File Connector (rmc)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $618$.toString() });
			Factory.setEnv(new String[] { $616$.toString() },
					new String[] { OUTPUT_CONNECTOR_PROGRAM.toString() });
			$618$.moveTo(OUTPUT_CLASS_DATA);
			OUTPUT_CONNECTOR_PROGRAM.moveTo(RMC_PROG_DATA);
			break;
		case "Btrieve (btrieve)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $634$.toString() });
			$634$.moveTo(OUTPUT_CLASS_DATA);
			break;
		default:
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { OUT_FINDEX.toString() });
			OUT_FINDEX.moveTo(OUTPUT_CLASS_DATA);
			break;
		}//*** end output connector parameters
		Factory.setEnv(new String[] { $565$.toString() },
				new String[] { $597$.toString() });
		// Each option below follows one rule. When its flag is 1, the setting is applied and
		// recorded in its *_DATA field. Otherwise the setting is removed with C$UNSET and the
		// field is blanked, so nothing from an earlier run carries over.
		if (W_TRACE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** logfile
			Factory.setEnv(new String[] { $686$.toString() },
					new String[] { $597$.toString() });
			// The log file setting is applied only when W_LOGFILE differs from $277$ over its 256
			// bytes; otherwise $687$ keeps whatever value it already had.
			if (Factory.cmp(W_LOGFILE.getMemory(), 0, 256, $277$.getMemory(),
					0, $277$.length()) != 0)
				Factory.setEnv(new String[] { $687$.toString() },
						new String[] { W_LOGFILE.toString() });
			$22$.moveTo(ISMIGRATE_LOG_DATA);
			W_LOGFILE.moveTo(ATTR_FILE);
			// This must follow the plain trace setup, because it overwrites $686$ and changes
			// ISMIGRATE_LOG_DATA from 1 to 2.
			if (W_DUMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				//*** trace with dump
				Factory.setEnv(new String[] { $686$.toString() },
						new String[] { $785$.toString() });
				$23$.moveTo(ISMIGRATE_LOG_DATA);
			}
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $686$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $687$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_LOG_DATA.setSpace();
			ATTR_FILE.setSpace();
		}
		if (W_SKIP_22.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** skip duplicates
			Factory.setEnv(new String[] { $786$.toString() },
					new String[] { $597$.toString() });
			$22$.moveTo(ISMIGRATE_SKIP_DUPS_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $786$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_SKIP_DUPS_DATA.setSpace();
		}
		if (W_OPEN_EXTEND.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** open output file in extend mode
			Factory.setEnv(new String[] { $371$.toString() },
					new String[] { $597$.toString() });
			$22$.moveTo(ISMIGRATE_OPEN_EXTEND_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $371$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_OPEN_EXTEND_DATA.setSpace();
		}
		if (W_NO_ALPHABET.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** no alphabet
			Factory.setEnv(new String[] { $372$.toString() },
					new String[] { $597$.toString() });
			$22$.moveTo(ISMIGRATE_NO_ALPHABET_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $372$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_NO_ALPHABET_DATA.setSpace();
		}
		if (W_CHECK_REC.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** check record counts
			Factory.setEnv(new String[] { $787$.toString() },
					new String[] { $597$.toString() });
			$22$.moveTo(ISMIGRATE_CHECK_REC_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $787$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_CHECK_REC_DATA.setSpace();
		}
		if (W_STRIP_EXT.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** strip file name extension
			Factory.setEnv(new String[] { $788$.toString() },
					new String[] { $597$.toString() });
			$22$.moveTo(ISMIGRATE_STRIP_EXT_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $788$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_STRIP_EXT_DATA.setSpace();
		}	
		// W_NEW_BYTES is passed in its string form.
		if (W_INCREASE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** increase reclen by N
			Factory.setEnv(new String[] { $685$.toString() },
					new String[] { W_NEW_BYTES.toString() });
			W_NEW_BYTES.moveTo(ISMIGRATE_ADD_BYTES_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $685$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_ADD_BYTES_DATA.setSpace();
		}
		if (W_HOOK.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** hook program
			Factory.setEnv(new String[] { $367$.toString() },
					new String[] { W_HOOKPRG.toString() });
			W_HOOKPRG.moveTo(ISMIGRATE_HOOK_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $367$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_HOOK_DATA.setSpace();
		}
		// Nothing in this method removes this setting again once OUT_FINDEX has matched $284$.
		if (OUT_FINDEX.compareTo($284$) == 0) {
			Factory.setEnv(new String[] { $566$.toString() },
					new String[] { $597$.toString() });
		}
		//*** set grid
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp(
				"RESET-GRID", $22$).endModify();
		// Row 1 of GDMGR holds the column headers, so results start at row 2. The first header is
		// $789$ when the first 128 bytes of IN_FINDEX match $284$, $282$ or $283$, and $790$
		// otherwise.
		if (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $284$.getMemory(), 0,
				$284$.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $282$.getMemory(),
						0, $282$.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $283$.getMemory(),
						0, $283$.length()) != 0) {
			ScrFactory.getGUIEnviroment().modifyControl(
					GDMGR.at(
							new int[] { 1, 1 })).modifyProp("CELL-DATA",
							$790$).endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(
					GDMGR.at(
							new int[] { 1, 1 })).modifyProp("CELL-DATA",
							$789$).endModify();
		}
		ScrFactory.getGUIEnviroment().modifyControl(
				GDMGR.at(
						new int[] { 1, 2 })).modifyProp("CELL-DATA", $791$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(
				GDMGR.at(
						new int[] { 1, 3 })).modifyProp("CELL-DATA", $792$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(
				GDMGR.at(
						new int[] { 1, 4 })).modifyProp("CELL-DATA", $793$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(
				GDMGR.at(
						new int[] { 1, 5 })).modifyProp("CELL-DATA", $794$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(
				GDMGR.at(
						new int[] { 1, 6 })).modifyProp("CELL-DATA", $795$)
				.endModify();
		//*** mouse to wait state
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null,
					new Object[] { $26$.byVal(), $25$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		//*** start time for CALC_TIME routine
		Factory.acceptFromTime().moveTo(TIME_START);
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp(
				"LAST-ROW", GD_LAST_ROW).endInquire();
		// MIGR_ROW points at the last GDMGR row written. Starting it at 1, the header row, makes
		// the first result land on row 2.
		MIGR_ROW.set(1L);
		$22$.moveTo(CURR_ROW);
		// Rows 1 to LAST-ROW are visited inclusive. With LAST-ROW 0 nothing runs, all counters
		// stay 0, and the summary takes the all-success path.
		while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(
					GDLIST.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
							1 })).getProp("CELL-DATA", GDCKVAL).endInquire();
			// Only rows whose column-1 check cell reads 1 are migrated; unchecked rows only
			// advance CURR_ROW.
			if (GDCKVAL.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				// Column 2 carries the full input path in HIDDEN-DATA and the displayed name in
				// CELL-DATA. The name is reused for the output path and the results grid.
				ScrFactory.getGUIEnviroment().inquireControl(
						GDLIST.at(
								new int[] { (int) CURR_ROW.theValue.lnUnscValue,
										2 })).getProp("HIDDEN-DATA",
						FULL_INP_FILENAME).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(
						GDLIST.at(
								new int[] { (int) CURR_ROW.theValue.lnUnscValue,
										2 })).getProp("CELL-DATA",
						LISTDIR_FILENAME).endInquire();
				//*** set the label progress bar title
				LBPROGR_TITLE.defaultInitialize();
				// Before the call, MIGR_ROW - 1 is the number of files finished so far. Example:
				// at the third checked row, MIGR_ROW is 3, so the title starts with 2 and then
				// shows SEL_COUNT, say 5.
				ZETA.set(MIGR_ROW.num().subtract(
								$22$.num()), false, false);
				// TRIM_NUM runs after every move into ZETA, and VALX is read only after it.
				TRIM_NUM();
				LBPROGR_TITLE.stringByte(
						new CobolVar[] { VALX, $781$ },
						new CobolVar[] { null, null },
						new boolean[] { false, false }, null, false);
				SEL_COUNT.moveTo(ZETA);
				TRIM_NUM();
				LBPROGR_TITLE.stringByte(
						new CobolVar[] { LBPROGR_TITLE, VALX, $796$, $797$ },
						new CobolVar[] { null, null, null, null },
						new boolean[] { false, false, false, false }, null,
						false);
				ScrFactory.getGUIEnviroment().modifyControl(LBPROGR)
						.modifyTitle(LBPROGR_TITLE).endModify();
				// The output goes to OUTPUT_DIR only when OUT_FINDEX matches none of $282$, $283$
				// and $284$ and OUTPUT_DIR differs from $277$. Otherwise the input directory is
				// used with the same file name.
				if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $282$
						.getMemory(), 0, $282$.length()) != 0
						&& Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,
								$283$.getMemory(), 0, $283$.length()) != 0
						&& Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $284$
								.getMemory(), 0, $284$.length()) != 0
						&& (Factory.cmp(OUTPUT_DIR.getMemory(), 0, 256, $277$
								.getMemory(), 0, $277$.length()) != 0)) {
					FULL_OUT_FILENAME.defaultInitialize();
					// OUTPUT_DIR is taken up to $277$, then $559$ and the listed name are
					// appended.
					FULL_OUT_FILENAME.stringByte(
							new CobolVar[] { OUTPUT_DIR, $559$,
									LISTDIR_FILENAME },
							new CobolVar[] { $277$, null, null },
							new boolean[] { true, false, false }, null,
							false);
				} else {
					FULL_OUT_FILENAME.stringByte(
							new CobolVar[] { INPUT_DIR, $559$,
									LISTDIR_FILENAME },
							new CobolVar[] { $277$, null, null },
							new boolean[] { true, false, false }, null,
							false);
				}
				// Every argument but the progress bean is passed by reference, so ISMIGRATECMD can
				// update the labels and error text. Its result lands in RETURN_CODE, which decides
				// the status below.
				try {
					RETURN_CODE.set(Factory.call("ISMIGRATECMD", null,
							new Object[] {
									FULL_INP_FILENAME.byRef(),
									FULL_OUT_FILENAME.byRef(),
									LK_LABEL_OP.byRef(), OBJ_PROGRESS_BAR,
									LK_LABEL_PERC.byRef(),
									LK_LABEL_PROGRESS.byRef(),
									LK_LABEL_ETA.byRef(),
									ISMIGRATE_ERROR.byRef(),
									WRK_MORE_INFO.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				//*** update the grid with migration results
				MIGR_ROW.addToMe(1L);
				// MIGR_ROW was just advanced, so this writes the next free results row.
				ScrFactory.getGUIEnviroment().modifyControl(
						GDMGR.at(new int[] {
								(int) MIGR_ROW.theValue.lnUnscValue, 1 }))
						.modifyProp("CELL-DATA", LISTDIR_FILENAME).endModify();
				// Counts get grouping separators from the default locale; for example, 1234567
				// shows as 1,234,567 in an English locale.
				NUM_WITH_SEP.set(String.format("%,d", new Long(
						WRK_READ_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(
						GDMGR.at(new int[] {
								(int) MIGR_ROW.theValue.lnUnscValue, 2 }))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d", new Long(
						WRK_WRITE_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(
						GDMGR.at(new int[] {
								(int) MIGR_ROW.theValue.lnUnscValue, 3 }))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d", new Long(
						WRK_SKIP_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(
						GDMGR.at(new int[] {
								(int) MIGR_ROW.theValue.lnUnscValue, 4 }))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d", new Long(
						WRK_CHECK_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(
						GDMGR.at(new int[] {
								(int) MIGR_ROW.theValue.lnUnscValue, 5 }))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				//*** move the grid cursor to MIGR_ROW
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR)
						.modifyProp("CURSOR-Y", MIGR_ROW).endModify();
				// Status rules: a negative RETURN_CODE is a failure. Otherwise any skipped record
				// makes the file incomplete. With none skipped, a check count that differs from
				// the read count makes it a difference, but only when W_CHECK_REC is 1; anything
				// else is OK. Each checked file raises exactly one of the four counters.
				if (RETURN_CODE.tolong() >= $20$.theValue.lnUnscValue) {
					if (WRK_SKIP_COUNT.tolong() == $20$.theValue.lnUnscValue) {
						// Every outcome other than OK uses BITMAP-NUMBER 2, and OK uses 1; all
						// four use the same BMPOKKO bitmap.
						if(W_CHECK_REC.theValue.lnUnscValue == $22$.theValue.lnUnscValue &&
						   WRK_CHECK_COUNT.tolong() != WRK_READ_COUNT.tolong()){
							MIGR_DIFF.addToMe(1L);
							ScrFactory.getGUIEnviroment().modifyControl(
									GDMGR.at(new int[] {
											(int) MIGR_ROW.theValue.lnUnscValue, 6 }))
									.modifyProp("CELL-DATA", $800$).modifyProp(
											"BITMAP", BMPOKKO).modifyProp(
											"BITMAP-WIDTH", $224$).modifyProp(
											"BITMAP-NUMBER", $23$).endModify();
						}else{
							MIGR_OK.addToMe(1L);
							ScrFactory.getGUIEnviroment().modifyControl(
									GDMGR.at(new int[] {
											(int) MIGR_ROW.theValue.lnUnscValue, 6 }))
									.modifyProp("CELL-DATA", $801$).modifyProp(
											"BITMAP", BMPOKKO).modifyProp(
											"BITMAP-WIDTH", $224$).modifyProp(
											"BITMAP-NUMBER", $22$).endModify();
						}
					} else {
						MIGR_INC.addToMe(1L);
						ScrFactory.getGUIEnviroment().modifyControl(
								GDMGR.at(new int[] {
										(int) MIGR_ROW.theValue.lnUnscValue,
										6 })).modifyProp("CELL-DATA", $802$)
								.modifyProp("BITMAP", BMPOKKO).modifyProp(
										"BITMAP-WIDTH", $224$).modifyProp(
										"BITMAP-NUMBER", $23$).endModify();
					}
				} else {
					//*** error
					MIGR_FAILED.addToMe(1L);
					GD_ERROR.defaultInitialize();
					// ERR_2 is appended after $804$ only when its compared region differs from
					// $277$; otherwise the cell shows $803$ and ERR_1 from position 5 alone.
					if (Factory.cmp(ERR_2.getMemory(), 128, 256, $277$
							.getMemory(), 0, $277$.length()) != 0) {
						GD_ERROR.stringByte(
								new CobolVar[] { $803$, ERR_1.sub(5), $804$,
										ERR_2 }, new CobolVar[] { null, $277$,
										$277$, $277$ }, new boolean[] { false,
										true, true, true }, null, false);
					} else {
						GD_ERROR.stringByte(
								new CobolVar[] { $803$, ERR_1.sub(5) },
								new CobolVar[] { null, $277$ },
								new boolean[] { false, true }, null, false);
					}
					ScrFactory.getGUIEnviroment().modifyControl(
							GDMGR.at(new int[] {
									(int) MIGR_ROW.theValue.lnUnscValue, 6 }))
							.modifyProp("CELL-DATA", GD_ERROR).modifyProp(
									"BITMAP", BMPOKKO).modifyProp(
									"BITMAP-WIDTH", $224$).modifyProp(
									"BITMAP-NUMBER", $23$).endModify();
				} // end-if RETURN-CODE = NORMAL
				//*** store in/out fullpaths
				INPUT_DATA.at(
						(int) (MIGR_ROW.theValue.lnUnscValue - $22$.theValue.lnUnscValue))
						.stringByte(new CobolVar[] { FULL_INP_FILENAME },
								new CobolVar[] { $277$ },
								new boolean[] { true }, null, false);
				// Both arrays are indexed by MIGR_ROW - 1, which is the selection order counted
				// from 1. The first checked file has MIGR_ROW 2 here and goes to entry 1.
				OUTPUT_DATA.at(
						(int) (MIGR_ROW.theValue.lnUnscValue - $22$.theValue.lnUnscValue))
						.stringByte(new CobolVar[] { FULL_OUT_FILENAME },
								new CobolVar[] { $277$ },
								new boolean[] { true }, null, false);
			} // endif selected row from grid
			//*** next grid row
			CURR_ROW.addToMe(1L);
		} // endwhile over grid rows
		// The end time is taken before the screen updates, so CALC_TIME covers the migration loop
		// only.
		Factory.acceptFromTime().moveTo(TIME_END);
		//*** update window
		ScrFactory.getGUIEnviroment().modifyWindow(HWIN).modifyMassUpdate(
				$22$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBOP).modifyVisible(false)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBPERC).modifyVisible(false)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(JBPROGRESS).modifyVisible(
				false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBPROGRESS).modifyVisible(
				false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBETA).modifyVisible(false)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(BRSEP).modifyVisible(false)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBRESULTS).modifyAtLine(
				$27$.theValue.floatValue()).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyLines(
				$45$.theValue.floatValue(), false, false).modifyAtLine(
				$450$.num().floatValue()).endModify();
		//*** mouse to original state
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null,
					new Object[] { $26$.byVal(), $22$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		//*** print results
		SUMMARY.defaultInitialize();
		// SUMMARY and LBPROGR_TITLE are rebuilt from empty. Each later append passes the field
		// itself as its first piece, so the earlier text is kept.
		LBPROGR_TITLE.defaultInitialize();
		MIGR_OK.moveTo(ZETA);
		TRIM_NUM();
		SUMMARY.stringByte(new CobolVar[] { $805$, $720$, VALX, $806$ },
				new CobolVar[] { null, null, null, null }, new boolean[] {
						false, false, false, false }, null, false);
		LBPROGR_TITLE.stringByte(new CobolVar[] { $807$, VALX, $808$ },
				new CobolVar[] { null, null, null },
				new boolean[] { false, false, false }, null, false);
		MIGR_DIFF.moveTo(ZETA);
		TRIM_NUM();
		SUMMARY.stringByte(new CobolVar[] { SUMMARY, $553$, VALX, $809$ },
				new CobolVar[] { null, null, null, null }, new boolean[] {
						false, false, false, false }, null, false);
		LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, $810$, VALX,
				$808$ }, new CobolVar[] { null, null, null, null },
				new boolean[] { false, false, false, false }, null, false);
		// Failed and incomplete counts are listed only when nonzero, while the OK and difference
		// counts always appear.
		if (MIGR_FAILED.theValue.lnUnscValue != $20$.theValue.lnUnscValue) {
			MIGR_FAILED.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.stringByte(new CobolVar[] { SUMMARY, $553$, VALX, $811$ },
					new CobolVar[] { null, null, null, null }, new boolean[] {
							false, false, false, false }, null, false);
			LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, $812$,
					VALX, $808$ }, new CobolVar[] { null, null, null, null },
					new boolean[] { false, false, false, false }, null, false);
		} else {
			LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, $813$ },
					new CobolVar[] { null, null }, new boolean[] { false,
							false }, null, false);
		}
		if (MIGR_INC.theValue.lnUnscValue != $20$.theValue.lnUnscValue) {
			MIGR_INC.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.stringByte(new CobolVar[] { SUMMARY, $553$, VALX, $814$ },
					new CobolVar[] { null, null, null, null }, new boolean[] {
							false, false, false, false }, null, false);
			LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, $815$,
					VALX }, new CobolVar[] { null, null, null },
					new boolean[] { false, false, false }, null, false);
		} else {
			LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, $816$ },
					new CobolVar[] { null, null }, new boolean[] { false,
							false }, null, false);
		}
		// $817$ is added when any file failed, was incomplete or showed a difference.
		if ((MIGR_FAILED.theValue.lnUnscValue != $20$.theValue.lnUnscValue)
				|| (MIGR_INC.theValue.lnUnscValue != $20$.theValue.lnUnscValue)
				|| (MIGR_DIFF.theValue.lnUnscValue != $20$.theValue.lnUnscValue)) {
			SUMMARY.stringByte(new CobolVar[] { SUMMARY, $720$, $817$ },
					new CobolVar[] { null, null, null }, new boolean[] { false,
							false, false }, null, false);
		}
		// CALC_TIME works from TIME_START and TIME_END and must run before TIMEDIFF_MSG is
		// appended.
		CALC_TIME();
		SUMMARY.stringByte(new CobolVar[] { SUMMARY, $720$, $818$,
				TIMEDIFF_MSG }, new CobolVar[] { null, null, null, null },
				new boolean[] { false, false, false, false }, null, false);
		ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(
				LBPROGR_TITLE).endModify();
		// This ends the mass update begun right after the loop, which covers the hide, move and
		// title changes made between the two calls.
		ScrFactory.getGUIEnviroment().modifyWindow(HWIN).modifyMassUpdate(
				$20$).endModify();
		// Icon 1 is shown when no file had a problem, including when none was checked. Icon 2 is
		// shown when some had a problem but at least one was OK, and icon 3 when none was OK.
		if ((MIGR_FAILED.theValue.lnUnscValue == $20$.theValue.lnUnscValue)
				&& (MIGR_INC.theValue.lnUnscValue == $20$.theValue.lnUnscValue)
				&& (MIGR_DIFF.theValue.lnUnscValue == $20$.theValue.lnUnscValue))
			ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon(
					$22$).setAcceptTimeout(null).isCp(false).show(null);
		else
			if (MIGR_OK.theValue.lnUnscValue > $20$.theValue.lnUnscValue)
				ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon(
						$23$).setAcceptTimeout(null).isCp(false).show(null);
		else
			ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon(
					$24$).setAcceptTimeout(null).isCp(false).show(null);
		//*** enable back,exit
		ScrFactory.getGUIEnviroment().modifyControl(PBBACK48).modifyEnabled(
				true).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBEXIT).modifyEnabled(true)
				.endModify();
		return 0;
	}
}
