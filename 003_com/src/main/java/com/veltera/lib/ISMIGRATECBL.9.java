package com.veltera.lib;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Page navigation of the migration wizard. CURRENT_STEP is the page shown, and the two paragraphs
 * below move it while skipping pages that don't apply to the chosen input and output.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	private NumericVar ACCEPT_CONTROL;

	private NumericVar CONTROL_ID;

	private NumericVar CURRENT_STEP;

	private NumericVar OUTMSG_VISIBLE;

	private NumericVar JDBC_VISIBLE;

	private NumericVar ISS_VISIBLE;

	private NumericVar DCI_VISIBLE;

	private PicX IN_FINDEX;

	private PicX OUT_FINDEX;

	private PicX EDBI_MAPPING;

	private PicX WHY_CTR_DISABLED;

	private NumericVar COMBO_ID;

	private NumericVar FINDEX_OK;

	private PicX MESSAGGIO;

	private PicX OUTPUT_DIR;

	private PicX ISS_MAPPING;

	private PicX MAPPING_PATTERN;

	private PicX MAPPING_VALUE;

	private PicX DCI_MAPPING;

	private PicX INP_TYPE;

	private NumericVar GD_LAST_ROW;

	private NumericVar CURR_ROW;

	private NumericVar INPUT_ENC_ENABLED;

	private NumericVar OUTPUT_ENC_ENABLED;

	private PicX INPUT_ENC_KEY;

	private PicX OUTPUT_ENC_KEY;

	private NumericVar SEARCH_RESULT;

	private NumericVar W_NO_ALPHABET;

	/**
	 * The user's own no-alphabet choice, put back into W_NO_ALPHABET when the output is not a
	 * database connector.
	 */
	private NumericVar W_NO_ALPHABET_SAVE;

	private NumericVar ENA_NO_ALPHABET;

	private PicX CTREE_HOST;

	private PicX JISAM_INPUT_ENCRYPTION_DATA;

	private PicX JISAM_ENCRYPTION_DATA;

	private PicX CTREE_LIBRARY_DATA;

	private PicX CTREE_BULK_ADDITION_DATA;

	private PicX CTREE_DAT_COMPRESSION_DATA;

	private PicX ATTR_STRATEGY;

	private PicX ATTR_LEVEL;

	private PicX CTREE_DAT_EXT_DATA;

	private PicX CTREE_ENCRYPTION_DATA;

	private PicX CTREE_IDX_L_COMPRESSION_DATA;

	private PicX CTREE_IDX_P_COMPRESSION_DATA;

	private PicX CTREE_IDX_EXT_DATA;

	private PicX CTREE_PWD_DATA;

	private PicX CTREE_SERVER_DATA;

	private PicX CTREE_TRANSACTION_DATA;

	private PicX CTREE_USER_DATA;

	private PicX ISS_DIR_DATA;

	private PicX ISS_DATABASE_DATA;

	private PicX ISS_SIGN_CONV_DATA;

	private PicX ISS_DIRLEVEL_DATA;

	private PicX ISS_GRANT_DATA;

	private PicX ISS_MAPPING_DATA;

	private PicX DCI_DB_DATA;

	private PicX DCI_EFD_DATA;

	private PicX DCI_USER_DATA;

	private PicX DCI_PWD_DATA;

	private PicX DCI_MAPPING_DATA;

	private PicX DCI_DIRLEVEL_DATA;

	private PicX DCI_COMMITCOUNT_DATA;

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

	private PicX JDBC_DRIVER_DATA;

	private PicX JDBC_URL_DATA;

	private PicX EDBI_DIRLEVEL_DATA;

	private PicX EDBI_PREFIX_DATA;

	private PicX EDBI_MAPPING_DATA;

	private PicX MFC_PROG_DATA;

	private PicX OUTPUT_CLASS_DATA;

	private PicX VFC_PROG_DATA;

	private PicX RMC_PROG_DATA;

	private PicX JOB;

	// Constants
	static final NumericVar $20$ = Factory.getNumLiteral(0l, 1, 0, false);

	static final NumericVar $24$ = Factory.getNumLiteral(3l, 1, 0, false);

	static final NumericVar $25$ = Factory.getNumLiteral(4l, 1, 0, false);

	static final NumericVar $27$ = Factory.getNumLiteral(6l, 1, 0, false);

	static final NumericVar $28$ = Factory.getNumLiteral(7l, 1, 0, false);

	static final PicX $283$ = Factory
			.getStrLiteral("velteRa DCI File Connector (dcic)");

	static final PicX $282$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");

	static final PicX $241$ = Factory.getStrLiteral(" ");

	static final PicX $284$ = Factory
			.getStrLiteral("velteRa DatabaseBridge (easydb)");

	// Paragraphs
	private final int PREV_PAGE() throws GotoException {
		// Step back one page, then keep stepping back while the page reached doesn't apply. The
		// tests run from the highest page down so one skip can fall into the next: 7 goes to 6
		// when ISS is off, then to 5 when the output is easydb, dci or dcic; 4 goes to 3 and then
		// to 2 when both DCI and JDBC are hidden.
		CURRENT_STEP.subFromMe(1l);
		// Skip the ISS page when it is hidden or disabled
		if (CURRENT_STEP.theValue.lnUnscValue == $28$.theValue.lnUnscValue
				&& (ISS_VISIBLE.tolong() == $20$.theValue.lnUnscValue
						|| 0 != WHY_CTR_DISABLED.compareTo($241$))) {
			CURRENT_STEP.subFromMe(1l);
		}
		// Skip page 6 when the output is a database connector
		if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue
				&& (0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,
						$284$.getMemory(), 0,
						$284$.length())
						|| 0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $282$
								.getMemory(), 0, $282$.length()) || 0 == Factory.cmp(
						OUT_FINDEX.getMemory(), 0, 128, $283$.getMemory(),
						0, $283$.length()))) {
			CURRENT_STEP.subFromMe(1l);
		}
		// Skip the DCI page when it is hidden
		if (CURRENT_STEP.theValue.lnUnscValue == $25$.theValue.lnUnscValue
				&& DCI_VISIBLE.tolong() == $20$.theValue.lnUnscValue) {
			CURRENT_STEP.subFromMe(1l);
		}
		// Check for JDBC Page
		if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue
				&& JDBC_VISIBLE.tolong() == $20$.theValue.lnUnscValue) {
			CURRENT_STEP.subFromMe(1l);
		}
		// Drawn only after all skips, so a skipped page is never shown.
		SHOW_PAGE();
		return 0;
	}

	/**
	 * Saves and checks the page being left, then moves forward past pages that don't apply. Every
	 * early return 0 keeps CURRENT_STEP unchanged, so the user stays on the same page. Each test
	 * reads CURRENT_STEP as already moved by the blocks above it, so their order is part of the
	 * navigation.
	 */
	private final int NEXT_PAGE() throws GotoException {
		// Check for JDBC Page: collect the mapping grid rows
		if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue
				&& JDBC_VISIBLE.tolong() == $22$.theValue.lnUnscValue) {
			// LAST-ROW bounds the loop below; rows run from $23$ up to it inclusive, and nothing
			// is appended when it is below the first row.
			ScrFactory.getGUIEnviroment().inquireControl(GDEDBIMAPPING).getProp(
					"LAST-ROW", GD_LAST_ROW).endInquire();
			$23$.moveTo(CURR_ROW);
			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl(
						GDEDBIMAPPING.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								1 })).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(
						GDEDBIMAPPING.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								2 })).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
				// EDBI_MAPPING is rebuilt from its own earlier content plus this row, so rows pile
				// up in grid order as pattern, $669$, value, then a space.
				EDBI_MAPPING.stringByte(new CobolVar[] { EDBI_MAPPING.copy(),
						MAPPING_PATTERN, $669$, MAPPING_VALUE, $241$ }, new CobolVar[] {
						$277$, $277$, null, $277$, null }, new boolean[] { true, true,
						false, true, false }, null, false);
				CURR_ROW.addToMe(1l);
			}
			// The mapping must be complete before it goes into the configuration and is saved.
			SET_EDBI_CFG();
			SAVE_EDBI_CFG();
		}
		// Check the output directory and save the c-tree settings
		if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue) {
			// An output directory equal to $277$ blocks the step only while OUTMSG_VISIBLE is
			// zero.
			if (0 == Factory.cmp(OUTPUT_DIR.getMemory(), 0, 256, $277$.getMemory(), 0,
					$277$.length())
					&& OUTMSG_VISIBLE.tolong() == $20$.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox().setText("Please select the output directory")
						.setIcon($23$).setAcceptTimeout(null).isCp(false).show(null);
				return 0;
			}
			// The directory is checked only when CTREE_HOST equals $306$; a SEARCH_RESULT of $23$
			// keeps the user here with focus on control 703.
			if (CTREE_HOST.compareTo($306$) == 0) {
				CHECK_OUT_DIR();
				if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {
					// Set Focus on OUTPUT_DIRECTORY
					ACCEPT_CONTROL.set(4L);
					CONTROL_ID.set(703L);
					return 0;
				}
			}
			// The c-tree settings are stored only for the outputs $280$, $281$ and $290$.
			if (0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $280$.getMemory(), 0,
					$280$.length())
					|| 0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $281$
							.getMemory(), 0, $281$.length())
					|| 0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $290$
							.getMemory(), 0, $290$.length())) {
				SET_CTREE_CFG();
				SAVE_CTREE_CFG();
			}
		}
		// Check for ISS Page
		if (CURRENT_STEP.theValue.lnUnscValue == $28$.theValue.lnUnscValue
				&& ISS_VISIBLE.tolong() == $22$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING).getProp(
					"LAST-ROW", GD_LAST_ROW).endInquire();
			$23$.moveTo(CURR_ROW);
			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl(
						GDISSMAPPING.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								1 })).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(
						GDISSMAPPING.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								2 })).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
				// Here the space comes before each pair, not after it as in the EDBI and DCI
				// mappings.
				ISS_MAPPING.stringByte(new CobolVar[] { ISS_MAPPING.copy(), $241$,
						MAPPING_PATTERN, $669$, MAPPING_VALUE }, new CobolVar[] { $277$,
						null, $277$, null, $277$ }, new boolean[] { true, false, true,
						false, true }, null, false);
				CURR_ROW.addToMe(1l);
			}
			SET_ISS_CFG();
			SAVE_ISS_CFG();
		}
		// If the ISS page is not visible or disabled, jump past it
		if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue
				&& (ISS_VISIBLE.tolong() == $20$.theValue.lnUnscValue || 0 != WHY_CTR_DISABLED
						.compareTo($241$))) {
			// This test comes after the ISS block, so the grid of a hidden page is never read.
			// With the final +1 the step goes from 6 to 8.
			CURRENT_STEP.addToMe(1l);
		}
		// Skip pages 6 and 7 when the output is a database connector
		if (CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue
				&& (0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,
						$284$.getMemory(), 0,
						$284$.length())
						|| 0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $282$
								.getMemory(), 0, $282$.length()) || 0 == Factory.cmp(
						OUT_FINDEX.getMemory(), 0, 128, $283$.getMemory(),
						0, $283$.length()))) {
			// With the final +1 the step moves three pages at once.
			CURRENT_STEP.addToMe(2l);
		}
		// Check for DCI Page
		if (CURRENT_STEP.theValue.lnUnscValue == $25$.theValue.lnUnscValue) {
			// The DCI grid is read whenever step 4 is left, without a visibility test.
			ScrFactory.getGUIEnviroment().inquireControl(GDDCIMAPPING).getProp(
					"LAST-ROW", GD_LAST_ROW).endInquire();
			$23$.moveTo(CURR_ROW);
			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl(
						GDDCIMAPPING.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								1 })).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(
						GDDCIMAPPING.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								2 })).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
				DCI_MAPPING.stringByte(new CobolVar[] { DCI_MAPPING.copy(),
						MAPPING_PATTERN, $669$, MAPPING_VALUE, $241$ }, new CobolVar[] {
						$277$, $277$, null, $277$, null }, new boolean[] { true, true,
						false, true, false }, null, false);
				CURR_ROW.addToMe(1l);
			}
			SET_DCI_CFG();
			SAVE_DCI_CFG();
		}
		// First step: validate the chosen file systems before going on
		if (CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {
			// Step 1 must pass every check below in turn. Each failure shows MESSAGGIO or moves
			// focus and returns, and ACCEPT_CONTROL 4 sends focus to the control in CONTROL_ID.
			CHECK_MIGR_ALLOWED();
			if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox()
						.setText("" + MESSAGGIO).setIcon($23$)
						.setAcceptTimeout(null).isCp(false).show(null);
				CONTROL_ID.set(101L);
				ACCEPT_CONTROL.set(4l);
				return 0;
			}
			// COMBO_ID selects the combo CHECK_FINDEX looks at: 101 first, then 102.
			COMBO_ID.set(101l);
			CHECK_FINDEX();
			if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
				// A message other than $277$ is shown and focus is left alone. Otherwise focus
				// goes to the failing combo.
				if (MESSAGGIO.compareTo($277$) != 0) {
					ScrFactory.getGUIMessageBox()
							.setText("" + MESSAGGIO).setIcon($23$)
							.setAcceptTimeout(null).isCp(false).show(null);
					return 0;
				} else {
					CONTROL_ID.set(101L);
					ACCEPT_CONTROL.set(4l);
					return 0;
				}
			}
			COMBO_ID.set(102l);
			CHECK_FINDEX();
			if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
				if (MESSAGGIO.compareTo($277$) != 0) {
					ScrFactory.getGUIMessageBox()
							.setText("" + MESSAGGIO).setIcon($23$)
							.setAcceptTimeout(null).isCp(false).show(null);
					return 0;
				} else {
					CONTROL_ID.set(102L);
					ACCEPT_CONTROL.set(4l);
					return 0;
				}
			}
			// Input connectors $292$, $291$ and $293$ need their own check, with focus on 805 on
			// failure; the output test below uses 806.
			if (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $292$.getMemory(), 0, $292$
					.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $291$.getMemory(), 0,
							$291$.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $293$.getMemory(), 0,
							$293$.length()) == 0) {
				CHECK_INPUT_CONNECTOR();
				if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
					ScrFactory.getGUIMessageBox()
							.setText("" + MESSAGGIO).setIcon($23$)
							.setAcceptTimeout(null).isCp(false).show(null);
					CONTROL_ID.set(805l);
					ACCEPT_CONTROL.set(4l);
					return 0;
				}
			}
			if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $292$.getMemory(), 0, $292$
					.length()) == 0
					|| Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $291$.getMemory(), 0,
							$291$.length()) == 0
					|| Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $293$.getMemory(), 0,
							$293$.length()) == 0) {
				CHECK_OUTPUT_CONNECTOR();
				if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
					ScrFactory.getGUIMessageBox()
							.setText("" + MESSAGGIO).setIcon($23$)
							.setAcceptTimeout(null).isCp(false).show(null);
					CONTROL_ID.set(806l);
					ACCEPT_CONTROL.set(4l);
					return 0;
				}
			}
			if (0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $282$.getMemory(),
					0, $282$.length())
					|| 0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,
							$283$.getMemory(), 0, $283$.length())
					|| 0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,
							$284$.getMemory(), 0, $284$
									.length())) {
				// A database-connector output forces no-alphabet on and disables the option. Any
				// other output gets the saved choice back and the option enabled again.
				W_NO_ALPHABET.set(1l);
				ENA_NO_ALPHABET.setZero();
			} else {
				W_NO_ALPHABET_SAVE.moveTo(W_NO_ALPHABET);
				ENA_NO_ALPHABET.set(1l);
			}
			// Encryption needs a key. An input key equal to $277$ stops the step at control 105,
			// and the output key stops it at 106.
			if (INPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue
					&& INPUT_ENC_KEY.compareTo($277$) == 0) {
				ScrFactory.getGUIMessageBox().setText(
						"Please provide an encryption key").setIcon($23$).setAcceptTimeout(
						null).isCp(false).show(null);
				CONTROL_ID.set(105l);
				ACCEPT_CONTROL.set(4l);
				return 0;
			}
			if (OUTPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue
					&& OUTPUT_ENC_KEY.compareTo($277$) == 0) {
				ScrFactory.getGUIMessageBox().setText(
						"Please provide an encryption key").setIcon($23$).setAcceptTimeout(
						null).isCp(false).show(null);
				CONTROL_ID.set(106l);
				ACCEPT_CONTROL.set(4l);
				return 0;
			}
			if (0 != Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $284$
					.getMemory(), 0, $284$.length())
					&& 0 != Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $282$
							.getMemory(), 0, $282$.length())
					&& 0 != Factory.cmp(IN_FINDEX.getMemory(), 0, 128,
							$283$.getMemory(), 0, $283$.length())) {
				// INP_TYPE takes $696$ when the input is easydb, dci or dcic, and $697$ for any
				// other input.
				Factory.cp($697$.getMemory(), INP_TYPE.getMemory(), 6, 6);
			} else {
				Factory.cp($696$.getMemory(), INP_TYPE.getMemory(), 6, 6);
			}
			// Skipping the JDBC page here adds to the final +1.
			if (JDBC_VISIBLE.tolong() == $20$.theValue.lnUnscValue) {
				CURRENT_STEP.addToMe(1l);
			}
			// Every per-target setting is reset, so values from an earlier pass through the wizard
			// don't carry into this one.
			JISAM_INPUT_ENCRYPTION_DATA.defaultInitialize();
			JISAM_ENCRYPTION_DATA.defaultInitialize();
			CTREE_LIBRARY_DATA.defaultInitialize();
			CTREE_BULK_ADDITION_DATA.defaultInitialize();
			CTREE_DAT_COMPRESSION_DATA.defaultInitialize();
			ATTR_STRATEGY.defaultInitialize();
			ATTR_LEVEL.defaultInitialize();
			CTREE_DAT_EXT_DATA.defaultInitialize();
			CTREE_ENCRYPTION_DATA.defaultInitialize();
			CTREE_IDX_L_COMPRESSION_DATA.defaultInitialize();
			CTREE_IDX_P_COMPRESSION_DATA.defaultInitialize();
			CTREE_IDX_EXT_DATA.defaultInitialize();
			CTREE_PWD_DATA.defaultInitialize();
			CTREE_SERVER_DATA.defaultInitialize();
			CTREE_TRANSACTION_DATA.defaultInitialize();
			CTREE_USER_DATA.defaultInitialize();
			ISS_DIR_DATA.defaultInitialize();
			ISS_DATABASE_DATA.defaultInitialize();
			ISS_SIGN_CONV_DATA.defaultInitialize();
			ISS_DIRLEVEL_DATA.defaultInitialize();
			ISS_GRANT_DATA.defaultInitialize();
			ISS_MAPPING_DATA.defaultInitialize();
			DCI_DB_DATA.defaultInitialize();
			DCI_EFD_DATA.defaultInitialize();
			DCI_USER_DATA.defaultInitialize();
			DCI_PWD_DATA.defaultInitialize();
			DCI_MAPPING_DATA.defaultInitialize();
			DCI_DIRLEVEL_DATA.defaultInitialize();
			DCI_COMMITCOUNT_DATA.defaultInitialize();
			INPUT_CLASS_DATA.defaultInitialize();
			ISMIGRATE_ADD_BYTES_DATA.defaultInitialize();
			ISMIGRATE_HOOK_DATA.defaultInitialize();
			ATTR_FILE.defaultInitialize();
			ISMIGRATE_LOG_DATA.defaultInitialize();
			ISMIGRATE_SKIP_DUPS_DATA.defaultInitialize();
			ISMIGRATE_OPEN_EXTEND_DATA.defaultInitialize();
			ISMIGRATE_NO_ALPHABET_DATA.defaultInitialize();
			ISMIGRATE_CHECK_REC_DATA.defaultInitialize();
			ISMIGRATE_STRIP_EXT_DATA.defaultInitialize();
			JDBC_DRIVER_DATA.defaultInitialize();
			JDBC_URL_DATA.defaultInitialize();
			EDBI_DIRLEVEL_DATA.defaultInitialize();
			EDBI_PREFIX_DATA.defaultInitialize();
			EDBI_MAPPING_DATA.defaultInitialize();
			MFC_PROG_DATA.defaultInitialize();
			OUTPUT_CLASS_DATA.defaultInitialize();
			VFC_PROG_DATA.defaultInitialize();
			RMC_PROG_DATA.defaultInitialize();
			JOB.dynInitialize(null);
		}
		// Check for DCI Page
		if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue
				&& DCI_VISIBLE.tolong() == $20$.theValue.lnUnscValue) {
			CURRENT_STEP.addToMe(1l);
		}
		// Every path that reaches here advances by one more page.
		CURRENT_STEP.addToMe(1l);
		SHOW_PAGE();
		return 0;
	}
}
