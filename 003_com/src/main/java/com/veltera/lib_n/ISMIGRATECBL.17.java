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
	/**
	 * One-digit literals 0 to 5. They serve as flag values, bitmap numbers, message box icons and
	 * W$MOUSE arguments.
	 */
	static final NumericVar $20$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $23$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $24$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar $25$ = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar $26$ = Factory.getNumLiteral(5L, 1, 0, false);

	/**
	 * Runs one migration pass over the checked rows of GDLIST and reports each file on GDMGR.
	 * Per-run state is reset first, so the pass can be repeated. It always returns 0; per-file
	 * outcomes end up only in the grid, the counters and the summary box.
	 */
	private final int DO_MIGRATION() throws GotoException {
		// The summary and the choice of icon depend only on these four counters. Each checked file
		// adds to exactly one of them.
		MIGR_OK.setZero();
		MIGR_FAILED.setZero();
		MIGR_INC.setZero();
		MIGR_DIFF.setZero();
		// Select the file handler class of the input file system
		switch (Factory.rtrim(IN_FINDEX.toString())) {
			case "c-tree RTG - Standard Interface (ctree2)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$714$.toString()});
				$714$.moveTo(INPUT_CLASS_DATA);
				break;
			case "c-tree RTG - Java Interface (ctreej)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$636$.toString()});
				$636$.moveTo(INPUT_CLASS_DATA);
				break;
			case "velteRa c-tree File Connector (fscsc)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$624$.toString()});
				$624$.moveTo(INPUT_CLASS_DATA);
				break;
			case "CASEMaker DBMaker (dci)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$546$.toString()});
				$546$.moveTo(INPUT_CLASS_DATA);
				break;
			case "velteRa DCI File Connector (dcic)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$547$.toString()});
				$547$.moveTo(INPUT_CLASS_DATA);
				break;
			case "velteRa DatabaseBridge (easydb)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$640$.toString()});
				$640$.moveTo(INPUT_CLASS_DATA);
				// This also runs when the output side is easydb, so both calls run twice if both
				// sides use it.
				SAVE_EDBI_CFG();
				REMOVE_CONNECTION_NAMES();
				break;
			case "velteRa JISAM (jisam)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$642$.toString()});
				$642$.moveTo(INPUT_CLASS_DATA);
				// Encryption applies only when the flag is exactly 1. Any other value writes 0 to
				// $783$ and leaves JISAM_INPUT_ENCRYPTION_DATA as it was.
				if (INPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
					Factory.setEnv(new String[]{$628$.toString()}, new String[]{INPUT_ENC_KEY.toString()});
					Factory.setEnv(new String[]{$783$.toString()}, new String[]{$22$.toString()});
					INPUT_ENC_KEY.moveTo(JISAM_INPUT_ENCRYPTION_DATA);
				} else {
					Factory.setEnv(new String[]{$783$.toString()}, new String[]{$20$.toString()});
				}
				break;
			case "ACUCOBOL Vision (com.veltera.io.ScanVision)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$631$.toString()});
				$631$.moveTo(INPUT_CLASS_DATA);
				break;
			case "ACUCOBOL Vision - Java Interface (visionj)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$632$.toString()});
				$632$.moveTo(INPUT_CLASS_DATA);
				break;
			case "Micro Focus (com.veltera.io.ScanMF)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$647$.toString()});
				$647$.moveTo(INPUT_CLASS_DATA);
				break;
			case "RM/COBOL (com.veltera.io.ScanRMKF)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$648$.toString()});
				$648$.moveTo(INPUT_CLASS_DATA);
				break;
			case "velteRa Micro Focus File Connector (mfc)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$621$.toString()});
				// The output mfc/vfc/rmc cases use the same variable and *_PROG_DATA field. When
				// both sides use the same connector, the output program overwrites this one.
				Factory.setEnv(new String[]{$619$.toString()}, new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
				$621$.moveTo(INPUT_CLASS_DATA);
				INPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
				break;
			case "velteRa Vision File Connector (vfc)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$615$.toString()});
				Factory.setEnv(new String[]{$613$.toString()}, new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
				$615$.moveTo(INPUT_CLASS_DATA);
				INPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
				break;
			case "velteRa RM/COBOL File Connector (rmc)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$618$.toString()});
				Factory.setEnv(new String[]{$616$.toString()}, new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
				$618$.moveTo(INPUT_CLASS_DATA);
				INPUT_CONNECTOR_PROGRAM.moveTo(RMC_PROG_DATA);
				break;
			case "Btrieve (btrieve)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$634$.toString()});
				$634$.moveTo(INPUT_CLASS_DATA);
				break;
			default : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{IN_FINDEX.toString()});
				IN_FINDEX.moveTo(INPUT_CLASS_DATA);
				break;
		}
		// Select the file handler class of the output file system
		switch (Factory.rtrim(OUT_FINDEX.toString())) {
			case "c-tree RTG - Standard Interface (ctree2)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$714$.toString()});
				$714$.moveTo(OUTPUT_CLASS_DATA);
				break;
			case "c-tree RTG - Java Interface (ctreej)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$636$.toString()});
				$636$.moveTo(OUTPUT_CLASS_DATA);
				// At most one availability flag is cleared. A match on $310$ breaks out before
				// $311$ is tested. This check exists only on the output side.
				if (1 == (CTREE_LIBRARY.compareTo($310$) == 0 ? 1 : 0)) {
					CTREESTD_AVAILABLE.setZero();
					break;
				}
				if (1 == (CTREE_LIBRARY.compareTo($311$) == 0 ? 1 : 0)) {
					CTREE_AVAILABLE.setZero();
				}
				break;
			case "ACUCOBOL Vision - Java Interface (visionj)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$632$.toString()});
				$632$.moveTo(OUTPUT_CLASS_DATA);
				break;
			case "velteRa c-tree File Connector (fscsc)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$624$.toString()});
				$624$.moveTo(OUTPUT_CLASS_DATA);
				break;
			case "CASEMaker DBMaker (dci)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$546$.toString()});
				$546$.moveTo(OUTPUT_CLASS_DATA);
				break;
			case "velteRa DCI File Connector (dcic)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$547$.toString()});
				$547$.moveTo(OUTPUT_CLASS_DATA);
				break;
			case "velteRa DatabaseBridge (easydb)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$640$.toString()});
				$640$.moveTo(OUTPUT_CLASS_DATA);
				SAVE_EDBI_CFG();
				REMOVE_CONNECTION_NAMES();
				break;
			case "velteRa JISAM (jisam)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$642$.toString()});
				$642$.moveTo(OUTPUT_CLASS_DATA);
				if (OUTPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
					Factory.setEnv(new String[]{$650$.toString()}, new String[]{OUTPUT_ENC_KEY.toString()});
					Factory.setEnv(new String[]{$784$.toString()}, new String[]{$22$.toString()});
					OUTPUT_ENC_KEY.moveTo(JISAM_ENCRYPTION_DATA);
				} else {
					Factory.setEnv(new String[]{$784$.toString()}, new String[]{$20$.toString()});
				}
				break;
			case "velteRa Micro Focus File Connector (mfc)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$621$.toString()});
				Factory.setEnv(new String[]{$619$.toString()}, new String[]{OUTPUT_CONNECTOR_PROGRAM.toString()});
				$621$.moveTo(OUTPUT_CLASS_DATA);
				OUTPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
				break;
			case "velteRa Vision File Connector (vfc)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$615$.toString()});
				Factory.setEnv(new String[]{$613$.toString()}, new String[]{OUTPUT_CONNECTOR_PROGRAM.toString()});
				$615$.moveTo(OUTPUT_CLASS_DATA);
				OUTPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
				break;
			case "velteRa RM/COBOL File Connector (rmc)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$618$.toString()});
				Factory.setEnv(new String[]{$616$.toString()}, new String[]{OUTPUT_CONNECTOR_PROGRAM.toString()});
				$618$.moveTo(OUTPUT_CLASS_DATA);
				OUTPUT_CONNECTOR_PROGRAM.moveTo(RMC_PROG_DATA);
				break;
			case "Btrieve (btrieve)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$634$.toString()});
				$634$.moveTo(OUTPUT_CLASS_DATA);
				break;
			default : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{OUT_FINDEX.toString()});
				OUT_FINDEX.moveTo(OUTPUT_CLASS_DATA);
				break;
		}
		// Set on every run, before the per-option settings below.
		Factory.setEnv(new String[]{$565$.toString()}, new String[]{$597$.toString()});
		// Set or unset each migration option in the environment
		if (W_TRACE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$686$.toString()}, new String[]{$597$.toString()});
			// Compares the 256-byte W_LOGFILE storage with $277$. The log file variable is set
			// only when they differ; ATTR_FILE gets W_LOGFILE either way.
			if (Factory.cmp(W_LOGFILE.getMemory(), 22394, 256, $277$.getMemory(), 0, $277$.length()) != 0) {
				Factory.setEnv(new String[]{$687$.toString()}, new String[]{W_LOGFILE.toString()});
			}
			$22$.moveTo(ISMIGRATE_LOG_DATA);
			W_LOGFILE.moveTo(ATTR_FILE);
			// Dump is honoured only with trace on. It replaces the $686$ value and raises
			// ISMIGRATE_LOG_DATA from 1 to 2.
			if (W_DUMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				Factory.setEnv(new String[]{$686$.toString()}, new String[]{$785$.toString()});
				$23$.moveTo(ISMIGRATE_LOG_DATA);
			}
		} else {
			try {
				// RETURN_CODE is overwritten here and not checked. The checked
				// CallOverflowException is wrapped so that the method still declares only
				// GotoException.
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$686$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$687$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_LOG_DATA.setSpace();
			ATTR_FILE.setSpace();
		}
		if (W_SKIP_22.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$786$.toString()}, new String[]{$597$.toString()});
			$22$.moveTo(ISMIGRATE_SKIP_DUPS_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$786$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_SKIP_DUPS_DATA.setSpace();
		}
		if (W_OPEN_EXTEND.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$371$.toString()}, new String[]{$597$.toString()});
			$22$.moveTo(ISMIGRATE_OPEN_EXTEND_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$371$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_OPEN_EXTEND_DATA.setSpace();
		}
		if (W_NO_ALPHABET.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$372$.toString()}, new String[]{$597$.toString()});
			$22$.moveTo(ISMIGRATE_NO_ALPHABET_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$372$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_NO_ALPHABET_DATA.setSpace();
		}
		if (W_CHECK_REC.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$787$.toString()}, new String[]{$597$.toString()});
			$22$.moveTo(ISMIGRATE_CHECK_REC_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$787$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_CHECK_REC_DATA.setSpace();
		}
		if (W_STRIP_EXT.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$788$.toString()}, new String[]{$597$.toString()});
			$22$.moveTo(ISMIGRATE_STRIP_EXT_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$788$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_STRIP_EXT_DATA.setSpace();
		}
		if (W_INCREASE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			// The value is the W_NEW_BYTES text, not a 1 flag.
			Factory.setEnv(new String[]{$685$.toString()}, new String[]{W_NEW_BYTES.toString()});
			W_NEW_BYTES.moveTo(ISMIGRATE_ADD_BYTES_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$685$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_ADD_BYTES_DATA.setSpace();
		}
		if (W_HOOK.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$367$.toString()}, new String[]{W_HOOKPRG.toString()});
			W_HOOKPRG.moveTo(ISMIGRATE_HOOK_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$367$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_HOOK_DATA.setSpace();
		}
		if (OUT_FINDEX.compareTo($284$) == 0) {
			Factory.setEnv(new String[]{$566$.toString()}, new String[]{$597$.toString()});
		}
		// Reset the results grid and write its heading row
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp("RESET-GRID", $22$).endModify();
		// The raw memory comparisons use IN_FINDEX's storage offset 4283 and length 128. They must
		// change if the field layout changes. The heading text depends on whether the input type
		// equals $282$, $283$ or $284$.
		if (Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $284$.getMemory(), 0, $284$.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $282$.getMemory(), 0, $282$.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $283$.getMemory(), 0, $283$.length()) != 0) {
			ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 1})).modifyProp("CELL-DATA", $790$)
					.endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 1})).modifyProp("CELL-DATA", $789$)
					.endModify();
		}
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 2})).modifyProp("CELL-DATA", $791$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 3})).modifyProp("CELL-DATA", $792$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 4})).modifyProp("CELL-DATA", $793$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 5})).modifyProp("CELL-DATA", $794$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 6})).modifyProp("CELL-DATA", $795$)
				.endModify();
		try {
			// Called with 5,4 before the loop and with 5,1 after it.
			RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[]{$26$.byVal(), $25$.byVal()}));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		Factory.acceptFromTime().moveTo(TIME_START);
		// LAST-ROW is read once, so rows added to GDLIST during the loop are not visited.
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
		MIGR_ROW.set(1L);
		$22$.moveTo(CURR_ROW);
		// Migrate every checked file of the list
		while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 1}))
					.getProp("CELL-DATA", GDCKVAL).endInquire();
			if (GDCKVAL.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				// HIDDEN-DATA holds the full input path. The displayed CELL-DATA name is used to
				// build the output path.
				ScrFactory.getGUIEnviroment()
						.inquireControl(GDLIST.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 2}))
						.getProp("HIDDEN-DATA", FULL_INP_FILENAME).endInquire();
				ScrFactory.getGUIEnviroment()
						.inquireControl(GDLIST.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 2}))
						.getProp("CELL-DATA", LISTDIR_FILENAME).endInquire();
				LBPROGR_TITLE.defaultInitialize();
				// ZETA is MIGR_ROW minus 1, the number of checked files already done. For the
				// third checked file, MIGR_ROW is 3 and the title starts with 2. After each
				// TRIM_NUM call, VALX supplies the text.
				ZETA.set(MIGR_ROW.num().subtract($22$.num()), false, false);
				TRIM_NUM();
				LBPROGR_TITLE.stringByte(new CobolVar[]{VALX, $781$}, new CobolVar[]{null, null},
						new boolean[]{false, false}, null, false);
				SEL_COUNT.moveTo(ZETA);
				TRIM_NUM();
				LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE, VALX, $796$, $797$},
						new CobolVar[]{null, null, null, null}, new boolean[]{false, false, false, false}, null, false);
				ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(LBPROGR_TITLE).endModify();
				// The output goes to OUTPUT_DIR only when the output type is none of $282$, $283$
				// or $284$ and OUTPUT_DIR differs from $277$. Otherwise it goes next to the input
				// in INPUT_DIR. Both directories are cut at the first $277$.
				if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $282$.getMemory(), 0, $282$.length()) != 0
						&& Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $283$.getMemory(), 0, $283$.length()) != 0
						&& Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $284$.getMemory(), 0, $284$.length()) != 0
						&& Factory.cmp(OUTPUT_DIR.getMemory(), 11146, 256, $277$.getMemory(), 0, $277$.length()) != 0) {
					FULL_OUT_FILENAME.defaultInitialize();
					FULL_OUT_FILENAME.stringByte(new CobolVar[]{OUTPUT_DIR, $559$, LISTDIR_FILENAME},
							new CobolVar[]{$277$, null, null}, new boolean[]{true, false, false}, null, false);
				} else {
					FULL_OUT_FILENAME.stringByte(new CobolVar[]{INPUT_DIR, $559$, LISTDIR_FILENAME},
							new CobolVar[]{$277$, null, null}, new boolean[]{true, false, false}, null, false);
				}
				try {
					// The results are read after the call: RETURN_CODE, the WRK_*_COUNT fields,
					// and ERR_1/ERR_2 on failure.
					RETURN_CODE.set(Factory.call("ISMIGRATECMD", null,
							new Object[]{FULL_INP_FILENAME.byRef(), FULL_OUT_FILENAME.byRef(), LK_LABEL_OP.byRef(),
							OBJ_PROGRESS_BAR, LK_LABEL_PERC.byRef(), LK_LABEL_PROGRESS.byRef(), LK_LABEL_ETA.byRef(),
							ISMIGRATE_ERROR.byRef(), WRK_MORE_INFO.byRef()}));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				// Incremented before writing, so the k-th checked file lands on grid row k+1,
				// under the heading.
				MIGR_ROW.addToMe(1L);
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 1}))
						.modifyProp("CELL-DATA", LISTDIR_FILENAME).endModify();
				// %,d groups digits using the default locale. In an English locale, 1234567
				// becomes "1,234,567".
				NUM_WITH_SEP.set(String.format("%,d", new Long(WRK_READ_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 2}))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d", new Long(WRK_WRITE_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 3}))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d", new Long(WRK_SKIP_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 4}))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d", new Long(WRK_CHECK_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 5}))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				// Moves the grid cursor to the row just written.
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp("CURSOR-Y", MIGR_ROW).endModify();
				// A nonzero skip count makes the file incomplete. With no skips, a check count
				// that differs from the read count is counted as a difference only when record
				// checking is on.
				if (RETURN_CODE.tolong() >= $20$.theValue.lnUnscValue) {
					// Bitmap number 1 marks an OK file and 2 marks every other outcome.
					if (WRK_SKIP_COUNT.tolong() == $20$.theValue.lnUnscValue) {
						if (W_CHECK_REC.theValue.lnUnscValue == $22$.theValue.lnUnscValue
								&& WRK_CHECK_COUNT.tolong() != WRK_READ_COUNT.tolong()) {
							MIGR_DIFF.addToMe(1L);
							ScrFactory.getGUIEnviroment()
									.modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 6}))
									.modifyProp("CELL-DATA", $800$).modifyProp("BITMAP", BMPOKKO)
									.modifyProp("BITMAP-WIDTH", $224$).modifyProp("BITMAP-NUMBER", $23$).endModify();
						} else {
							MIGR_OK.addToMe(1L);
							ScrFactory.getGUIEnviroment()
									.modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 6}))
									.modifyProp("CELL-DATA", $801$).modifyProp("BITMAP", BMPOKKO)
									.modifyProp("BITMAP-WIDTH", $224$).modifyProp("BITMAP-NUMBER", $22$).endModify();
						}
					} else {
						MIGR_INC.addToMe(1L);
						ScrFactory.getGUIEnviroment()
								.modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 6}))
								.modifyProp("CELL-DATA", $802$).modifyProp("BITMAP", BMPOKKO)
								.modifyProp("BITMAP-WIDTH", $224$).modifyProp("BITMAP-NUMBER", $23$).endModify();
					}
				} else {
					// A negative RETURN_CODE means failure. The error cell is $803$ followed by
					// ERR_1.sub(5), with ERR_2 appended only when it differs from $277$.
					MIGR_FAILED.addToMe(1L);
					GD_ERROR.defaultInitialize();
					if (Factory.cmp(ERR_2.getMemory(), 23034, 256, $277$.getMemory(), 0, $277$.length()) != 0) {
						GD_ERROR.stringByte(new CobolVar[]{$803$, ERR_1.sub(5), $804$, ERR_2},
								new CobolVar[]{null, $277$, $277$, $277$}, new boolean[]{false, true, true, true}, null,
								false);
					} else {
						GD_ERROR.stringByte(new CobolVar[]{$803$, ERR_1.sub(5)}, new CobolVar[]{null, $277$},
								new boolean[]{false, true}, null, false);
					}
					ScrFactory.getGUIEnviroment()
							.modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 6}))
							.modifyProp("CELL-DATA", GD_ERROR).modifyProp("BITMAP", BMPOKKO)
							.modifyProp("BITMAP-WIDTH", $224$).modifyProp("BITMAP-NUMBER", $23$).endModify();
				}
				// The occurrence index is MIGR_ROW minus 1, so the first checked file fills
				// occurrence 1, in the order the files were processed.
				INPUT_DATA.at((int) (MIGR_ROW.theValue.lnUnscValue - $22$.theValue.lnUnscValue))
						.stringByte(new CobolVar[]{FULL_INP_FILENAME}, new CobolVar[]{$277$}, new boolean[]{true}, null,
						false);
				OUTPUT_DATA.at((int) (MIGR_ROW.theValue.lnUnscValue - $22$.theValue.lnUnscValue))
						.stringByte(new CobolVar[]{FULL_OUT_FILENAME}, new CobolVar[]{$277$}, new boolean[]{true}, null,
						false);
			}
			// Advances on every row, checked or not.
			CURR_ROW.addToMe(1L);
		}
		Factory.acceptFromTime().moveTo(TIME_END);
		// Hide the progress controls and show the results
		ScrFactory.getGUIEnviroment().modifyWindow(HWIN).modifyMassUpdate($22$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBOP).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBPERC).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(JBPROGRESS).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBPROGRESS).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBETA).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(BRSEP).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBRESULTS).modifyAtLine($27$.theValue.floatValue()).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyLines($45$.theValue.floatValue(), false, false)
				.modifyAtLine($450$.num().floatValue()).endModify();
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[]{$26$.byVal(), $22$.byVal()}));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		// Build the summary message and the progress title
		SUMMARY.defaultInitialize();
		LBPROGR_TITLE.defaultInitialize();
		MIGR_OK.moveTo(ZETA);
		TRIM_NUM();
		SUMMARY.stringByte(new CobolVar[]{$805$, $720$, VALX, $806$}, new CobolVar[]{null, null, null, null},
				new boolean[]{false, false, false, false}, null, false);
		LBPROGR_TITLE.stringByte(new CobolVar[]{$807$, VALX, $808$}, new CobolVar[]{null, null, null},
				new boolean[]{false, false, false}, null, false);
		MIGR_DIFF.moveTo(ZETA);
		TRIM_NUM();
		SUMMARY.stringByte(new CobolVar[]{SUMMARY, $553$, VALX, $809$}, new CobolVar[]{null, null, null, null},
				new boolean[]{false, false, false, false}, null, false);
		LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE, $810$, VALX, $808$},
				new CobolVar[]{null, null, null, null}, new boolean[]{false, false, false, false}, null, false);
		if (MIGR_FAILED.theValue.lnUnscValue != $20$.theValue.lnUnscValue) {
			MIGR_FAILED.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.stringByte(new CobolVar[]{SUMMARY, $553$, VALX, $811$}, new CobolVar[]{null, null, null, null},
					new boolean[]{false, false, false, false}, null, false);
			LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE, $812$, VALX, $808$},
					new CobolVar[]{null, null, null, null}, new boolean[]{false, false, false, false}, null, false);
		} else {
			LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE, $813$}, new CobolVar[]{null, null},
					new boolean[]{false, false}, null, false);
		}
		if (MIGR_INC.theValue.lnUnscValue != $20$.theValue.lnUnscValue) {
			MIGR_INC.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.stringByte(new CobolVar[]{SUMMARY, $553$, VALX, $814$}, new CobolVar[]{null, null, null, null},
					new boolean[]{false, false, false, false}, null, false);
			LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE, $815$, VALX}, new CobolVar[]{null, null, null},
					new boolean[]{false, false, false}, null, false);
		} else {
			LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE, $816$}, new CobolVar[]{null, null},
					new boolean[]{false, false}, null, false);
		}
		// Extra text is added when any file did not end OK.
		if (MIGR_FAILED.theValue.lnUnscValue != $20$.theValue.lnUnscValue
				|| MIGR_INC.theValue.lnUnscValue != $20$.theValue.lnUnscValue
				|| MIGR_DIFF.theValue.lnUnscValue != $20$.theValue.lnUnscValue) {
			SUMMARY.stringByte(new CobolVar[]{SUMMARY, $720$, $817$}, new CobolVar[]{null, null, null},
					new boolean[]{false, false, false}, null, false);
		}
		// Called after TIME_END is taken. Its TIMEDIFF_MSG closes the summary.
		CALC_TIME();
		SUMMARY.stringByte(new CobolVar[]{SUMMARY, $720$, $818$, TIMEDIFF_MSG}, new CobolVar[]{null, null, null, null},
				new boolean[]{false, false, false, false}, null, false);
		ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(LBPROGR_TITLE).endModify();
		ScrFactory.getGUIEnviroment().modifyWindow(HWIN).modifyMassUpdate($20$).endModify();
		// The message box icon depends on the outcome
		if (MIGR_FAILED.theValue.lnUnscValue == $20$.theValue.lnUnscValue
				&& MIGR_INC.theValue.lnUnscValue == $20$.theValue.lnUnscValue
				&& MIGR_DIFF.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon($22$).setAcceptTimeout(null).isCp(true)
					.show(null);
		} else if (MIGR_OK.theValue.lnUnscValue > $20$.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon($23$).setAcceptTimeout(null).isCp(true)
					.show(null);
		} else {
			ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon($24$).setAcceptTimeout(null).isCp(true)
					.show(null);
		}
		// Both buttons are re-enabled unconditionally at the end of every pass.
		ScrFactory.getGUIEnviroment().modifyControl(PBBACK48).modifyEnabled(true).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBEXIT).modifyEnabled(true).endModify();
		return 0;
	}
}
