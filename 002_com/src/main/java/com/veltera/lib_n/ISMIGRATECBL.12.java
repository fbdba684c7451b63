package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Page navigation for the migration wizard. CURRENT_STEP holds the page number. Each move adjusts
 * it and then redraws through SHOW_PAGE. Pages that do not apply to the current input, output or
 * visible tabs are stepped over.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	private NumericVar	SEARCH_RESULT;

	private NumericVar	CURR_ROW;
	private PicX	INPUT_CLASS_DATA;
	private PicX	ISMIGRATE_OPEN_EXTEND_DATA;
	private PicX	CTREE_USER_DATA;
	private PicX	ISS_DATABASE_DATA;
	
	private PicX	MESSAGGIO;
	private NumericVar	CURRENT_STEP;
	private PicX	ISS_MAPPING_DATA;
	private PicX	JOB;
	private PicX	INP_TYPE;
	private NumericVar	OUTMSG_VISIBLE;
	private PicX	CTREE_TRANSACTION_DATA;
	private PicX	ATTR_FILE;
	private PicX	CTREE_IDX_P_COMPRESSION_DATA;
	private PicX	CTREE_DAT_COMPRESSION_DATA;
	private PicX	CTREE_BULK_ADDITION_DATA;
	private PicX	ISMIGRATE_SKIP_DUPS_DATA;
	private PicX	ATTR_STRATEGY;
	private PicX	CTREE_DAT_EXT_DATA;
	private PicX	ISS_SIGN_CONV_DATA;
	private PicX	INPUT_ENC_KEY;
	private PicX	OUTPUT_ENC_KEY;
	private NumericVar GD_LAST_ROW;
	private PicX	DCI_PWD_DATA;
	private PicX OUTPUT_DIR;
	private PicX RMC_PROG_DATA;
	private PicX	DCI_COMMITCOUNT_DATA;
	private PicX	DCI_USER_DATA;
	private PicX	CTREE_IDX_L_COMPRESSION_DATA;
	private PicX JISAM_INPUT_ENCRYPTION_DATA;
	private PicX JISAM_ENCRYPTION_DATA;
	private PicX	EDBI_DIRLEVEL_DATA;
	private PicX	ISMIGRATE_ADD_BYTES_DATA;
	private PicX IN_FINDEX;
	private NumericVar FINDEX_OK;
	private PicX	ISMIGRATE_LOG_DATA;
	private NumericVar CONTROL_ID;
	private PicX	ISS_GRANT_DATA;
	private PicX	DCI_MAPPING_DATA;
	private PicX	CTREE_LIBRARY_DATA;
	private PicX   CTREE_PWD_DATA;
	private PicX	ISS_DIRLEVEL_DATA;
	private PicX	ISS_DIR_DATA;
	private PicX	CTREE_HOST;
	private BaseGUIControl	GDDCIMAPPING;
	private BaseGUIControl	GDEDBIMAPPING;
	private BaseGUIControl	GDISSMAPPING;
	private PicX	DCI_EFD_DATA;
	private NumericVar	INPUT_ENC_ENABLED;
	private PicX	ISMIGRATE_HOOK_DATA;
	private NumericVar	COMBO_ID;
	private PicX	ISS_MAPPING;
	private PicX	DCI_DB_DATA;
	private PicX	CTREE_ENCRYPTION_DATA;
	private NumericVar	JDBC_VISIBLE;
	private PicX	JDBC_URL_DATA;
	private PicX	DCI_DIRLEVEL_DATA;
	private PicX	EDBI_MAPPING;
	private PicX	ISMIGRATE_STRIP_EXT_DATA;
	private PicX	ATTR_LEVEL;
	private NumericVar	OUTPUT_ENC_ENABLED;
	private PicX	MAPPING_PATTERN;
	private PicX	MAPPING_VALUE;
	private PicX	CTREE_IDX_EXT_DATA;
	private PicX	DCI_MAPPING;
	private PicX	EDBI_PREFIX_DATA;
	private PicX	JDBC_DRIVER_DATA;
	private NumericVar	ACCEPT_CONTROL;
	private PicX	WHY_CTR_DISABLED;
	private NumericVar	ISS_VISIBLE;
	private NumericVar	DCI_VISIBLE;
	private PicX	MFC_PROG_DATA;
	private PicX	ISMIGRATE_CHECK_REC_DATA;
	private PicX	CTREE_SERVER_DATA;
	private PicX	EDBI_MAPPING_DATA;
	private PicX	OUT_FINDEX;
	private PicX OUTPUT_CLASS_DATA;
	private PicX	VFC_PROG_DATA;
	static final NumericVar	NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar	NUM_3 = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar	FOUR_LIT = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar	NUM_6 = Factory.getNumLiteral(6L, 1, 0, false);
	static final NumericVar	NUM_7 = Factory.getNumLiteral(7L, 1, 0, false);
	static final PicX	DCIC_DESCRIPTION = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
	static final PicX	LIT_TABLES = Factory.getStrLiteral("tables");
	static final PicX	CASEMAKER_CONNECTOR_NAME = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	static final PicX	spaceLiteral = Factory.getStrLiteral(" ");
	static final PicX	DATABASE_BRIDGE_NAME = Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");

	/**
	 * Goes back one page, then skips every page that does not apply. The checks run from page 7
	 * down to page 3, so one call can jump over several pages. For example, from 8 with ISS hidden
	 * and easydb as output: 8 -> 7 -> 6 -> 5.
	 */
	private final int PREV_PAGE() throws GotoException {
		CURRENT_STEP.subFromMe( 1L);
		// salto (in indietro) la pagina 7 se ISS non e' visibile
		// oppure se la pagina C-tree e' disabilitata
		if (CURRENT_STEP.theValue.lnUnscValue == NUM_7.theValue.lnUnscValue && (ISS_VISIBLE.tolong() == NUM_0.theValue.lnUnscValue || WHY_CTR_DISABLED.compareTo( spaceLiteral) != 0)) {
			CURRENT_STEP.subFromMe( 1L);
		}
		// salto (in indietro) la pagina 6 se l'output e' easydb, dci o dcic
		if (CURRENT_STEP.theValue.lnUnscValue == NUM_6.theValue.lnUnscValue && (Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128 , DATABASE_BRIDGE_NAME.getMemory(), 0, DATABASE_BRIDGE_NAME.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128 , CASEMAKER_CONNECTOR_NAME.getMemory(), 0, CASEMAKER_CONNECTOR_NAME.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128 , DCIC_DESCRIPTION.getMemory(), 0, DCIC_DESCRIPTION.length()) == 0)) {
			// Runs after the page 7 check, so a step that has just dropped from 7 to 6 is tested
			// again here.
			CURRENT_STEP.subFromMe( 1L);
		}
		// salto (in indietro) la pagina 4 se non possiamo fare dcid2dbms
		if (CURRENT_STEP.theValue.lnUnscValue == FOUR_LIT.theValue.lnUnscValue && DCI_VISIBLE.tolong() == NUM_0.theValue.lnUnscValue ) {
			// Same cascade as above: 5 -> 4 -> 3 when DCI is hidden, then to 2 below if JDBC is
			// also hidden.
			CURRENT_STEP.subFromMe( 1L);
		}
		// salto (in indietro) la pagina 3 se non possiamo fare edbi2jdbc
		if (CURRENT_STEP.theValue.lnUnscValue == NUM_3.theValue.lnUnscValue && JDBC_VISIBLE.tolong() == NUM_0.theValue.lnUnscValue ) {
			CURRENT_STEP.subFromMe( 1L);
		}
		SHOW_PAGE();
		return 0;
	}
	/**
	 * Saves the page being left, checks its inputs and moves forward. When a check fails, the
	 * method returns before the final increment, so the wizard stays on the same page.
	 */
	private final int NEXT_PAGE() throws GotoException {

		// Aggiorno il campo di mapping della pagina 3

		if (CURRENT_STEP.theValue.lnUnscValue == NUM_3.theValue.lnUnscValue && JDBC_VISIBLE.tolong() == NUM_1.theValue.lnUnscValue ) {
			// LAST-ROW bounds the loop below. If it is less than 2, no row is read and only
			// SET/SAVE run.
			ScrFactory.getGUIEnviroment().inquireControl( GDEDBIMAPPING).
			getProp( "LAST-ROW",GD_LAST_ROW).endInquire();


			// scorro le righe della griglia a partire dalla seconda

			NUM_2.moveTo( CURR_ROW );
			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl( GDEDBIMAPPING.at( new int[]{ CURR_ROW.theValue.intValue() ,  1})).
				getProp( "CELL-DATA",MAPPING_PATTERN).endInquire();

				ScrFactory.getGUIEnviroment().inquireControl( GDEDBIMAPPING.at( new int[]{ CURR_ROW.theValue.intValue() ,  2})).
				getProp( "CELL-DATA",MAPPING_VALUE).endInquire();
				// Each row adds pattern, "=", value and a trailing space to the current
				// EDBI_MAPPING.
				EDBI_MAPPING.stringByte( new CobolVar[]{EDBI_MAPPING.copy(), MAPPING_PATTERN, equalsLiteral, MAPPING_VALUE, spaceLiteral}, new CobolVar[]{SPACES, SPACES, null, SPACES, null}, new boolean[]{true, true, false, true, false}, null, false);
				CURR_ROW.addToMe(1L);

			}

			// imposto e salvo la configurazione dei mapping

			SET_EDBI_CFG();
			SAVE_EDBI_CFG();

		}

		// alla pagina 6 va indicata la directory di output

		if (CURRENT_STEP.theValue.lnUnscValue == NUM_6.theValue.lnUnscValue) {
			// A blank output directory only stops the user while OUTMSG_VISIBLE is 0. The message
			// is shown and the step is not advanced.
			if (Factory.cmp(OUTPUT_DIR.getMemory(), 11096, 256, SPACES.getMemory(), 0, SPACES.length()) == 0 && OUTMSG_VISIBLE.tolong() == NUM_0.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox().setText("" + selectOutputDirMessage).
				setIcon(NUM_2).setAcceptTimeout(null).
				isCp(true).show(null);
				return 0;
			}


			// controllo validita directory di output

			if (CTREE_HOST.compareTo( LOCAL_HOST_CODE) == 0) {
				// The directory is checked only when CTREE_HOST equals LOCAL_HOST_CODE.
				// SEARCH_RESULT 2 sends focus back to control 703.
				CHECK_OUT_DIR();
				if (SEARCH_RESULT.theValue.lnUnscValue == NUM_2.theValue.lnUnscValue) {
					{ACCEPT_CONTROL.set( 4L);CONTROL_ID.set(703L);return 0;}
				}
			}

			// imposto e salvo la configurazione C-tree

			if (Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128 , CTREE2_DESCRIPTION.getMemory(), 0, CTREE2_DESCRIPTION.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128 , CTREEJ_DESCRIPTION.getMemory(), 0, CTREEJ_DESCRIPTION.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128 , CTREE_CONNECTOR_NAME.getMemory(), 0, CTREE_CONNECTOR_NAME.length()) == 0) {
				// The c-tree settings are written only when the output is one of the three c-tree
				// descriptions.
				SET_CTREE_CFG();
				SAVE_CTREE_CFG();
			}

		}

		// Aggiorno il campo di mapping della pagina 7

		if (CURRENT_STEP.theValue.lnUnscValue == NUM_7.theValue.lnUnscValue && ISS_VISIBLE.tolong() == NUM_1.theValue.lnUnscValue ) {
			// Same grid reading as page 3, using the ISS grid.
			ScrFactory.getGUIEnviroment().inquireControl( GDISSMAPPING).
			getProp( "LAST-ROW",GD_LAST_ROW).endInquire();


			// scorro le righe della griglia a partire dalla seconda

			NUM_2.moveTo( CURR_ROW );
			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl( GDISSMAPPING.at( new int[]{ CURR_ROW.theValue.intValue() ,  1})).
				getProp( "CELL-DATA",MAPPING_PATTERN).endInquire();

				ScrFactory.getGUIEnviroment().inquireControl( GDISSMAPPING.at( new int[]{ CURR_ROW.theValue.intValue() ,  2})).
				getProp( "CELL-DATA",MAPPING_VALUE).endInquire();
				// Unlike the EDBI and DCI mappings, the separating space is put before each
				// pattern=value pair.
				ISS_MAPPING.stringByte( new CobolVar[]{ISS_MAPPING.copy(), spaceLiteral, MAPPING_PATTERN, equalsLiteral, MAPPING_VALUE}, new CobolVar[]{SPACES, null, SPACES, null, SPACES}, new boolean[]{true, false, true, false, true}, null, false);
				CURR_ROW.addToMe(1L);

			}

			// imposto e salvo la configurazione dei mapping

			SET_ISS_CFG();
			SAVE_ISS_CFG();

		}

		// salto (in avanti) la pagina 7 se ISS non e' visibile
		// oppure se la pagina C-tree e' disabilitata

		if (CURRENT_STEP.theValue.lnUnscValue == NUM_6.theValue.lnUnscValue && (ISS_VISIBLE.tolong() == NUM_0.theValue.lnUnscValue || WHY_CTR_DISABLED.compareTo( spaceLiteral) != 0)) {
			// Forward skips test the step before the final increment at the end. Here 6 becomes 7,
			// and then 8.
			CURRENT_STEP.addToMe(1L);
		}
		// salto (in avanti) le pagine 6 e 7 se l'output e' easydb, dci o dcic

		if (CURRENT_STEP.theValue.lnUnscValue == NUM_5.theValue.lnUnscValue && (Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128 , DATABASE_BRIDGE_NAME.getMemory(), 0, DATABASE_BRIDGE_NAME.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128 , CASEMAKER_CONNECTOR_NAME.getMemory(), 0, CASEMAKER_CONNECTOR_NAME.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128 , DCIC_DESCRIPTION.getMemory(), 0, DCIC_DESCRIPTION.length()) == 0)) {
			// This check runs after the page 6 check, so jumping from 5 to 7 does not trigger that
			// check. It lands on 8 after the final increment.
			CURRENT_STEP.addToMe(2L);
		}
		// Aggiorno il campo di mapping della pagina 4

		if (CURRENT_STEP.theValue.lnUnscValue == FOUR_LIT.theValue.lnUnscValue) {
			// Unlike pages 3 and 7, DCI_VISIBLE is not tested here. Page 4 is only reached with
			// DCI visible, because both PREV_PAGE and the step 3 check below step over it
			// otherwise.
			ScrFactory.getGUIEnviroment().inquireControl( GDDCIMAPPING).
			getProp( "LAST-ROW",GD_LAST_ROW).endInquire();


			// scorro le righe della griglia a partire dalla seconda

			NUM_2.moveTo( CURR_ROW );
			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl( GDDCIMAPPING.at( new int[]{ CURR_ROW.theValue.intValue() ,  1})).
				getProp( "CELL-DATA",MAPPING_PATTERN).endInquire();

				ScrFactory.getGUIEnviroment().inquireControl( GDDCIMAPPING.at( new int[]{ CURR_ROW.theValue.intValue() ,  2})).
				getProp( "CELL-DATA",MAPPING_VALUE).endInquire();
				DCI_MAPPING.stringByte( new CobolVar[]{DCI_MAPPING.copy(), MAPPING_PATTERN, equalsLiteral, MAPPING_VALUE, spaceLiteral}, new CobolVar[]{SPACES, SPACES, null, SPACES, null}, new boolean[]{true, true, false, true, false}, null, false);
				CURR_ROW.addToMe(1L);

			}

			// imposto e salvo la configurazione dei mapping

			SET_DCI_CFG();
			SAVE_DCI_CFG();

		}

		// alla pagina 2 vanno fatte un po' di validazioni sugli input
		if (CURRENT_STEP.theValue.lnUnscValue == NUM_2.theValue.lnUnscValue) {

			// controllo che la migrazione sia permessa
			CHECK_MIGR_ALLOWED();
			// CHECK_MIGR_ALLOWED reports its result in FINDEX_OK, the same flag that CHECK_FINDEX
			// and the connector checks use.
			if (FINDEX_OK.theValue.lnUnscValue != NUM_1.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).
				setIcon(NUM_2).setAcceptTimeout(null).
				isCp(true).show(null);
				CONTROL_ID.set(101L);
				{ACCEPT_CONTROL.set( 4L);return 0;}
			}

			// controllo validita' file in input
			COMBO_ID.set(101L);
			// COMBO_ID tells CHECK_FINDEX which combo to validate: 101 for input here, 102 for
			// output below.
			CHECK_FINDEX();
			if (FINDEX_OK.theValue.lnUnscValue != NUM_1.theValue.lnUnscValue) {

				// se c'e' un messaggio di errore lo mostro,
				// altrimenti riporto il fuoco sul campo

				if (MESSAGGIO.compareTo( SPACES) != 0) {
					// When there is a message, only the box is shown. ACCEPT_CONTROL and
					// CONTROL_ID are left as they are.
					ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).
					setIcon(NUM_2).setAcceptTimeout(null).
					isCp(true).show(null);
					return 0;
				}
				// With a blank message, focus goes back to the input combo instead.
				CONTROL_ID.set(101L);
				{ACCEPT_CONTROL.set( 4L);return 0;}
			}

			// controllo validita' file in output
			COMBO_ID.set(102L);
			CHECK_FINDEX();
			if (FINDEX_OK.theValue.lnUnscValue != NUM_1.theValue.lnUnscValue) {

				// se c'e' un messaggio di errore lo mostro,
				// altrimenti riporto il fuoco sul campo

				if (MESSAGGIO.compareTo( SPACES) != 0) {
					ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).
					setIcon(NUM_2).setAcceptTimeout(null).
					isCp(true).show(null);
					return 0;
				}
				CONTROL_ID.set(102L);
				{ACCEPT_CONTROL.set( 4L);return 0;}
			}

			// se l'input e' un file Cobol (vfc, mfc, rmc) controllo il connettore di input
			if (Factory.cmp(IN_FINDEX.getMemory(), 4233, 128 , VFC_DESCRIPTION.getMemory(), 0, VFC_DESCRIPTION.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 4233, 128 , MFC_DESCRIPTION.getMemory(), 0, MFC_DESCRIPTION.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 4233, 128 , RMC_DESCRIPTION.getMemory(), 0, RMC_DESCRIPTION.length()) == 0) {

				// Only input of the three Cobol file types has its connector checked.
				CHECK_INPUT_CONNECTOR();
				if (FINDEX_OK.theValue.lnUnscValue != NUM_1.theValue.lnUnscValue) {

					// si tratta di un input di tipo errato: messaggio di errore e ritorno
					ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).
					setIcon(NUM_2).setAcceptTimeout(null).
					isCp(true).show(null);
					CONTROL_ID.set(805L);
					{ACCEPT_CONTROL.set( 4L);return 0;}
				}
			}

			// se l'output e' un file Cobol (vfc, mfc, rmc) controllo il connettore di output
			if (Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128 , VFC_DESCRIPTION.getMemory(), 0, VFC_DESCRIPTION.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128 , MFC_DESCRIPTION.getMemory(), 0, MFC_DESCRIPTION.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128 , RMC_DESCRIPTION.getMemory(), 0, RMC_DESCRIPTION.length()) == 0) {

				// Only output of the three Cobol file types has its connector checked.
				CHECK_OUTPUT_CONNECTOR();
				if (FINDEX_OK.theValue.lnUnscValue != NUM_1.theValue.lnUnscValue) {

					// si tratta di un output di tipo errato: messaggio di errore e ritorno
					ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).
					setIcon(NUM_2).setAcceptTimeout(null).
					isCp(true).show(null);
					CONTROL_ID.set(806L);
					{ACCEPT_CONTROL.set( 4L);return 0;}
				}
			}

			// input criptato senza chiave: non e' permesso migrare l'input
			if (INPUT_ENC_ENABLED.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {
				// An encryption key made only of spaces counts as missing.
				if (INPUT_ENC_KEY.compareTo( SPACES) == 0) {
					ScrFactory.getGUIMessageBox().setText("" + LIT_ENCRYPTION_KEY_REQUIRED_MSG).
					setIcon(NUM_2).setAcceptTimeout(null).
					isCp(true).show(null);
					CONTROL_ID.set(105L);
					{ACCEPT_CONTROL.set( 4L);return 0;}
				}
			}

			// output criptato senza chiave: non e' permesso migrare l'output
			if (OUTPUT_ENC_ENABLED.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {
				if (OUTPUT_ENC_KEY.compareTo( SPACES) == 0) {
					ScrFactory.getGUIMessageBox().setText("" + LIT_ENCRYPTION_KEY_REQUIRED_MSG).
					setIcon(NUM_2).setAcceptTimeout(null).
					isCp(true).show(null);
					CONTROL_ID.set(106L);
					{ACCEPT_CONTROL.set( 4L);return 0;}
				}
			}

			// INP_TYPE gets 6 bytes: "tables" for easydb, dci or dcic input, filesLabel for any
			// other input.
			if (Factory.cmp(IN_FINDEX.getMemory(), 4233, 128 , DATABASE_BRIDGE_NAME.getMemory(), 0, DATABASE_BRIDGE_NAME.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 4233, 128 , CASEMAKER_CONNECTOR_NAME.getMemory(), 0, CASEMAKER_CONNECTOR_NAME.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 4233, 128 , DCIC_DESCRIPTION.getMemory(), 0, DCIC_DESCRIPTION.length()) != 0) {
				Factory.cp(filesLabel.getMemory(), INP_TYPE.getMemory(), 20553, 6);
			}
			else {
				Factory.cp(LIT_TABLES.getMemory(), INP_TYPE.getMemory(), 20553, 6);
			}

			// A seconda che ci sia o no il tab di edbi2jdbc si salta o meno la pagina 3

			if (JDBC_VISIBLE.tolong() == NUM_0.theValue.lnUnscValue) {
				// With JDBC hidden, step 2 becomes 3 here. The DCI check below can raise it to 4,
				// and the final increment gives 5.
				CURRENT_STEP.addToMe(1L);
			}
			// Every exit from page 2 resets the settings of the later pages and JOB to their
			// defaults. Anything entered there on an earlier pass is discarded.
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

		// se non e' possibile fare dci2dbms salto anche la pagina 4

		if (CURRENT_STEP.theValue.lnUnscValue == NUM_3.theValue.lnUnscValue && DCI_VISIBLE.tolong() == NUM_0.theValue.lnUnscValue ) {
			// Also reached straight after the JDBC skip above, so both pages 3 and 4 can be passed
			// in one call.
			CURRENT_STEP.addToMe(1L);
		}
		// This is the single forward step. Every skip above only adds to it.
		CURRENT_STEP.addToMe(1L);
		SHOW_PAGE();
		return 0;
	}
}
