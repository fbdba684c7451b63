/*
 * Declares all the data items and the screen of a six-page dialog, then builds them in one pass in
 * initComponents. The first part creates storage items: key-tagged configuration entries under
 * CONFIG_RECORD, a JOB table sized by JOB_COUNT, clock and counter work fields, file-list rows,
 * and linkage items with no storage of their own. The second part builds SCREEN1 with PAGE1 to
 * PAGE5 and PAGE6CTREE. Their controls take visibility, enablement and values from fields declared
 * on the class, not from state of their own. User actions come back into this class through
 * numbered event and after procedures that share EVENT_STATUS, and initMoreComponents runs last,
 * once every item and control here exists.
 */
package com.veltera.lib;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Every data item and control is an instance field, so each instance has its own set, and each
 * stays null until initComponents assigns it. The control declarations pass the objects that the
 * flag, font, bitmap and value fields hold at that moment. Reassigning one of those fields
 * afterwards would leave declared controls bound to the old object, so later changes have to go
 * through the object's value instead.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	/**
	 * Passed to every setEventProc call in initComponents, so the bitmaps, combo boxes, check
	 * boxes, grids and radio buttons all report through this one field.
	 */
	private PicX EVENT_STATUS;

	/**
	 * PAGE1 and every control declared on it pass this same object to setVisible, so one value
	 * shows or hides the whole page. STEP2 to STEP5 and STEP6B follow the same pattern for PAGE2
	 * to PAGE5 and PAGE6CTREE.
	 */
	private NumericVar STEP1_VISIBLE;

	private NumericVar STEP2_VISIBLE;

	private NumericVar STEP3_VISIBLE;

	private NumericVar STEP4_VISIBLE;

	private NumericVar STEP5_VISIBLE;

	/**
	 * Visibility of PAGE6CTREE and of all its children, including the CTREE_SETTINGS block, whose
	 * separate enable flag does not take part in showing or hiding it.
	 */
	private NumericVar STEP6B_VISIBLE;

	/**
	 * Drives the input-directory label, entry field and browse button on PAGE5, apart from
	 * STEP5_VISIBLE, which the rest of that page uses; those three can be hidden while the page
	 * shows.
	 */
	private NumericVar INPDIR_VISIBLE;

	/**
	 * Visibility of the INPUTCONNECTOR block on PAGE2 and of its label, entry field and browse
	 * button. The block sits inside PAGE2, whose own flag is STEP2_VISIBLE.
	 */
	private NumericVar INP_CONN_VISIBLE;

	/**
	 * Same role as INP_CONN_VISIBLE for the OUTPUTCONNECTOR block and its three controls.
	 */
	private NumericVar OUT_CONN_VISIBLE;

	/**
	 * Shows or hides the INPUTENCRYPTION block: check box CKENCINP, its key label and EFENCINP.
	 * Whether EFENCINP accepts typing is governed separately by INPUT_ENC_ENABLED.
	 */
	private NumericVar INP_ENC_VISIBLE;

	/**
	 * Same role as INP_ENC_VISIBLE for OUTPUTENCRYPTION, CKENCOUT, its key label and EFENCOUT.
	 */
	private NumericVar OUT_ENC_VISIBLE;

	/**
	 * Visibility of INPUTCTREEWARNING, the PAGE2 block whose single label carries the
	 * ctreeServerHintMsg text.
	 */
	private NumericVar INP_CTR_VISIBLE;

	/**
	 * Row-cursor background colour of the GDLIST grid on PAGE5; SEL_FG_COLOR supplies the matching
	 * foreground, and both are passed as items, so the colours follow their values.
	 */
	private NumericVar SEL_BG_COLOR;

	private NumericVar SEL_FG_COLOR;

	/**
	 * Bound to CBINPUT through setUsing; OUT_FINDEX plays the same part for CBOUTPUT. Both combos
	 * notify on selection change and share after-procedure 25.
	 */
	private PicX IN_FINDEX;

	private PicX OUT_FINDEX;

	/**
	 * Text edited in EFJDBCDRIVER on PAGE3. It is a separate item from JDBC-DRIVER-DATA in the
	 * configuration record, so the entry field binding by itself does not change the configuration
	 * entry.
	 */
	private PicX JDBC_DRIVER;

	/**
	 * Value behind the spin field EFEDBIDIRLEVEL, which declares MIN-VAL as zero.
	 */
	private NumericVar EDBI_DIRLEVEL;

	/**
	 * Value of the CBEDBIPREFIX combo box on PAGE3, which is declared with no echo.
	 */
	private PicX EDBI_PREFIX;

	/**
	 * Edited through EFJDBCURL, which shares after-procedure 29 with EFJDBCDRIVER, so leaving
	 * either field runs the same step.
	 */
	private PicX JDBC_URL;

	/**
	 * Path typed in EFINPDIR on PAGE5, next to the PBINPDIR browse button.
	 */
	private PicX INPUT_DIR;

	/**
	 * Backs EFEFDDIR on PAGE4, whose after-procedure 19 runs when the field is left. DCI-EFD-DATA
	 * in the configuration record is a different item.
	 */
	private PicX EFD_DIR;

	/**
	 * With DCI_USER and DCI_PWD, the three text values of the connection row on PAGE4; each entry
	 * field limits MAX-TEXT to NUM_57, and the password field uses the SECURE style.
	 */
	private PicX DCI_DATABASE;

	private PicX DCI_USER;

	private PicX DCI_PWD;

	/**
	 * Behind the spin field EFDCIDIRLEVEL, which declares MIN-VAL as zero like EFDCICC, which
	 * edits DCI_CC.
	 */
	private NumericVar DCI_DIRLEVEL;

	private NumericVar DCI_CC;

	/**
	 * Title of LABEL$33, which sits on PAGE5 whatever the field name says. The label is given this
	 * field rather than a literal, so its text follows the field's value.
	 */
	private PicX PAGE_3_TEXT;

	/**
	 * Enable flag of EFENCINP; OUTPUT_ENC_ENABLED does the same for EFENCOUT. The check boxes are
	 * not bound to these flags, and both boxes send their events to procedure 65.
	 */
	private NumericVar INPUT_ENC_ENABLED;

	private NumericVar OUTPUT_ENC_ENABLED;

	/**
	 * Key text typed in EFENCINP; OUTPUT_ENC_KEY backs EFENCOUT.
	 */
	private PicX INPUT_ENC_KEY;

	private PicX OUTPUT_ENC_KEY;

	/**
	 * Backs ENTRY_FIELD (id 805), limited by MAX-TEXT LENGTH_256; OUTPUT_CONNECTOR_PROGRAM backs
	 * ENTRY_FIELD$1 (id 806) with the same limit.
	 */
	private PicX INPUT_CONNECTOR_PROGRAM;

	private PicX OUTPUT_CONNECTOR_PROGRAM;

	/**
	 * Handle shown by BITMAP on PAGE1, the only bitmap here with a BITMAP-SCALE property; the
	 * bitmaps on the other five pages all show BMPLOGO.
	 */
	private NumericVar BMPMAIN;

	private NumericVar BMPLOGO;

	/**
	 * Font handles go through setFont: LABEL_FONT, LABEL_FONT_LARGE and LABEL_FONT_BOLD on labels,
	 * EF_FONT on entry fields, combos and grids, and PB_FONT on most push buttons. PBALL, PBNONE
	 * and PBRELOAD set no font.
	 */
	private NumericVar LABEL_FONT;

	private NumericVar LABEL_FONT_LARGE;

	private NumericVar LABEL_FONT_BOLD;

	private NumericVar EF_FONT;

	private NumericVar PB_FONT;

	/**
	 * With CTREE_USER, CTREE_PASSWD, CTREE_DATEXT and CTREE_IDXEXT, the values of the five entry
	 * fields in the CTREE_SETTINGS block. Only the server field has an after-procedure (60) and a
	 * MAX-TEXT of NUM_64; the other four use NUM_57.
	 */
	private PicX CTREE_SERVER;

	private PicX CTREE_USER;

	private PicX CTREE_PASSWD;

	private PicX CTREE_DATEXT;

	private PicX CTREE_IDXEXT;

	/**
	 * Enable flag passed both to the CTREE_SETTINGS sub-screen and to every control inside it, so
	 * one value enables or disables the whole block.
	 */
	private NumericVar CTREE_CFG_ENABLED;

	/**
	 * Shared by the radio buttons RB_CTR_CS and RB_CTR_STD, both in GROUP 1 with GROUP-VALUE
	 * ONE_NUM and TWO_NUM. The selected button's group value is what this field holds, and a click
	 * on either one runs event procedure 12.
	 */
	private NumericVar CTR_LIBRARY;

	/**
	 * Enable flag of all four browse buttons (PUSH_BUTTON$3, PUSH_BUTTON$4, PBEFDDIR and
	 * PBINPDIR); THIN_HINT is the HINT text of the same four.
	 */
	private NumericVar BROWSE_ENABLED;

	private PicX THIN_HINT;

	/**
	 * Title of LABEL$2 on PAGE1, drawn with LABEL_FONT_LARGE.
	 */
	private PicX WELCOME_MESSAGE;

	/**
	 * Parent item of the JOB table. Each JOB entry carries an input child and an output child,
	 * tagged with inputLabel and outputLabel.
	 */
	private PicX ISMIGRATE_XML;

	/**
	 * Parent of every group item built at the top of initComponents. Each group is told apart by
	 * an identifier string and wraps one any-length data item holding that entry's text.
	 */
	private PicX CONFIG_RECORD;

	/**
	 * Group and data fields come in pairs: the group carries the identifier and the data item
	 * beneath it carries the value. A new setting needs both fields, plus a setIdentifier call on
	 * the group, as initComponents does for each pair.
	 */
	private PicX CTREE_IDX_EXT_GROUP;

	private PicX CTREE_IDX_EXT_DATA;

	private PicX CTREE_PWD_GROUP;

	private PicX CTREE_PWD_DATA;

	private PicX CTREE_SERVER_GROUP;

	private PicX CTREE_SERVER_DATA;

	private PicX CTREE_TRANSACTION_GROUP;

	private PicX CTREE_TRANSACTION_DATA;

	private PicX CTREE_USER_GROUP;

	private PicX CTREE_USER_DATA;

	private PicX ISS_DIR_GROUP;

	private PicX ISS_DIR_DATA;

	private PicX ISS_DATABASE_GROUP;

	private PicX ISS_DATABASE_DATA;

	private PicX ISS_SIGN_CONV_GROUP;

	private PicX ISS_SIGN_CONV_DATA;

	private PicX ISS_DIRLEVEL_GROUP;

	private PicX ISS_DIRLEVEL_DATA;

	private PicX ISS_GRANT_GROUP;

	private PicX ISS_GRANT_DATA;

	private PicX ISS_MAPPING_GROUP;

	private PicX ISS_MAPPING_DATA;

	private PicX DCI_DB_GROUP;

	private PicX DCI_DB_DATA;

	private PicX DCI_EFD_GROUP;

	private PicX DCI_EFD_DATA;

	private PicX DCI_USER_GROUP;

	private PicX DCI_USER_DATA;

	private PicX DCI_PWD_GROUP;

	private PicX DCI_PWD_DATA;

	private PicX DCI_MAPPING_GROUP;

	private PicX DCI_MAPPING_DATA;

	private PicX DCI_DIRLEVEL_GROUP;

	private PicX DCI_DIRLEVEL_DATA;

	private PicX DCI_COMMITCOUNT_GROUP;

	private PicX DCI_COMMITCOUNT_DATA;

	private PicX INPUT_CLASS_GROUP;

	private PicX INPUT_CLASS_DATA;

	private PicX ISMIGRATE_ADD_BYTES_GROUP;

	private PicX ISMIGRATE_ADD_BYTES_DATA;

	private PicX ISMIGRATE_HOOK_GROUP;

	private PicX ISMIGRATE_HOOK_DATA;

	private PicX ISMIGRATE_LOG_GROUP;

	/**
	 * Declared inside ISMIGRATE_LOG_GROUP and marked as an attribute, so the log entry carries a
	 * file attribute besides its own ISMIGRATE-LOG-DATA text. It is the only group here with a
	 * second child.
	 */
	private PicX ATTR_FILE;

	private PicX ISMIGRATE_LOG_DATA;

	private PicX ISMIGRATE_SKIP_DUPS_GROUP;

	private PicX ISMIGRATE_SKIP_DUPS_DATA;

	private PicX ISMIGRATE_OPEN_EXTEND_GROUP;

	private PicX ISMIGRATE_OPEN_EXTEND_DATA;

	private PicX ISMIGRATE_CHECK_REC_GROUP;

	private PicX ISMIGRATE_CHECK_REC_DATA;

	private PicX ISMIGRATE_STRIP_EXT_GROUP;

	private PicX ISMIGRATE_STRIP_EXT_DATA;

	/**
	 * Configuration pairs for the JDBC driver and URL; their values are separate from JDBC_DRIVER
	 * and JDBC_URL, which the PAGE3 entry fields edit.
	 */
	private PicX JDBC_DRIVER_GROUP;

	private PicX JDBC_URL_GROUP;

	// Binds the configuration, job and work storage items and declares the wizard pages and their controls.
	void initComponents() {
		// Every configuration group is declared at offset 0 with length 0 under CONFIG_RECORD, so
		// none has a fixed slot in that record; the identifier set on the next line is what tells
		// the entries apart.
		CTREE_IDX_EXT_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		CTREE_IDX_EXT_GROUP.setIdentifier(ctreeIdxExtKey, false);
		// Data items carry a hyphenated item name in the eighth argument, while their groups pass
		// null there and are known by their identifier alone.
		CTREE_IDX_EXT_DATA = Factory.getVarXAnyLength(CTREE_IDX_EXT_GROUP, 0, 0, false, null, null, null,
				"CTREE-IDX-EXT-DATA", false, false);
		CTREE_PWD_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		CTREE_PWD_GROUP.setIdentifier(ctreePwdKey, false);
		CTREE_PWD_DATA = Factory.getVarXAnyLength(CTREE_PWD_GROUP, 0, 0, false, null, null, null, "CTREE-PWD-DATA",
				false, false);
		CTREE_SERVER_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		CTREE_SERVER_GROUP.setIdentifier(ctreeServerKey, false);
		CTREE_SERVER_DATA = Factory.getVarXAnyLength(CTREE_SERVER_GROUP, 0, 0, false, null, null, null,
				"CTREE-SERVER-DATA", false, false);
		CTREE_TRANSACTION_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false,
				false);
		CTREE_TRANSACTION_GROUP.setIdentifier(ctreeTransactionKey, false);
		CTREE_TRANSACTION_DATA = Factory.getVarXAnyLength(CTREE_TRANSACTION_GROUP, 0, 0, false, null, null, null,
				"CTREE-TRANSACTION-DATA", false, false);
		CTREE_USER_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		CTREE_USER_GROUP.setIdentifier(ctreeUserKey, false);
		CTREE_USER_DATA = Factory.getVarXAnyLength(CTREE_USER_GROUP, 0, 0, false, null, null, null, "CTREE-USER-DATA",
				false, false);
		ISS_DIR_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		ISS_DIR_GROUP.setIdentifier(issDirKey, false);
		ISS_DIR_DATA = Factory.getVarXAnyLength(ISS_DIR_GROUP, 0, 0, false, null, null, null, "ISS-DIR-DATA", false,
				false);
		ISS_DATABASE_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		ISS_DATABASE_GROUP.setIdentifier(issDatabaseKey, false);
		ISS_DATABASE_DATA = Factory.getVarXAnyLength(ISS_DATABASE_GROUP, 0, 0, false, null, null, null,
				"ISS-DATABASE-DATA", false, false);
		ISS_SIGN_CONV_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		ISS_SIGN_CONV_GROUP.setIdentifier(issSignConvKey, false);
		ISS_SIGN_CONV_DATA = Factory.getVarXAnyLength(ISS_SIGN_CONV_GROUP, 0, 0, false, null, null, null,
				"ISS-SIGN-CONV-DATA", false, false);
		ISS_DIRLEVEL_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		ISS_DIRLEVEL_GROUP.setIdentifier(issDirLevelKey, false);
		ISS_DIRLEVEL_DATA = Factory.getVarXAnyLength(ISS_DIRLEVEL_GROUP, 0, 0, false, null, null, null,
				"ISS-DIRLEVEL-DATA", false, false);
		ISS_GRANT_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		ISS_GRANT_GROUP.setIdentifier(issGrantKey, false);
		ISS_GRANT_DATA = Factory.getVarXAnyLength(ISS_GRANT_GROUP, 0, 0, false, null, null, null, "ISS-GRANT-DATA",
				false, false);
		ISS_MAPPING_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		ISS_MAPPING_GROUP.setIdentifier(issMappingKey, false);
		ISS_MAPPING_DATA = Factory.getVarXAnyLength(ISS_MAPPING_GROUP, 0, 0, false, null, null, null,
				"ISS-MAPPING-DATA", false, false);
		DCI_DB_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		DCI_DB_GROUP.setIdentifier(dciDatabaseKey, false);
		DCI_DB_DATA = Factory.getVarXAnyLength(DCI_DB_GROUP, 0, 0, false, null, null, null, "DCI-DB-DATA", false,
				false);
		DCI_EFD_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		// DCI-EFD-DATA is the value stored under EFD_PATH_PROPERTY, the one identifier in this run
		// not taken from a key-named constant; the directory edited on PAGE4 lives in EFD_DIR.
		DCI_EFD_GROUP.setIdentifier(EFD_PATH_PROPERTY, false);
		DCI_EFD_DATA = Factory.getVarXAnyLength(DCI_EFD_GROUP, 0, 0, false, null, null, null, "DCI-EFD-DATA", false,
				false);
		DCI_USER_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		DCI_USER_GROUP.setIdentifier(dciUserKey, false);
		DCI_USER_DATA = Factory.getVarXAnyLength(DCI_USER_GROUP, 0, 0, false, null, null, null, "DCI-USER-DATA", false,
				false);
		DCI_PWD_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		DCI_PWD_GROUP.setIdentifier(dciPwdKey, false);
		DCI_PWD_DATA = Factory.getVarXAnyLength(DCI_PWD_GROUP, 0, 0, false, null, null, null, "DCI-PWD-DATA", false,
				false);
		DCI_MAPPING_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		DCI_MAPPING_GROUP.setIdentifier(dciMappingKey, false);
		DCI_MAPPING_DATA = Factory.getVarXAnyLength(DCI_MAPPING_GROUP, 0, 0, false, null, null, null,
				"DCI-MAPPING-DATA", false, false);
		DCI_DIRLEVEL_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		DCI_DIRLEVEL_GROUP.setIdentifier(dciDirLevelKey, false);
		DCI_DIRLEVEL_DATA = Factory.getVarXAnyLength(DCI_DIRLEVEL_GROUP, 0, 0, false, null, null, null,
				"DCI-DIRLEVEL-DATA", false, false);
		DCI_COMMITCOUNT_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false,
				false);
		DCI_COMMITCOUNT_GROUP.setIdentifier(dciCommitCountKey, false);
		DCI_COMMITCOUNT_DATA = Factory.getVarXAnyLength(DCI_COMMITCOUNT_GROUP, 0, 0, false, null, null, null,
				"DCI-COMMITCOUNT-DATA", false, false);
		INPUT_CLASS_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		INPUT_CLASS_GROUP.setIdentifier(inputClassKey, false);
		INPUT_CLASS_DATA = Factory.getVarXAnyLength(INPUT_CLASS_GROUP, 0, 0, false, null, null, null,
				"INPUT-CLASS-DATA", false, false);
		ISMIGRATE_ADD_BYTES_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false,
				false);
		ISMIGRATE_ADD_BYTES_GROUP.setIdentifier(addBytesOption, false);
		ISMIGRATE_ADD_BYTES_DATA = Factory.getVarXAnyLength(ISMIGRATE_ADD_BYTES_GROUP, 0, 0, false, null, null, null,
				"ISMIGRATE-ADD-BYTES-DATA", false, false);
		ISMIGRATE_HOOK_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false,
				false);
		ISMIGRATE_HOOK_GROUP.setIdentifier(hookOption, false);
		ISMIGRATE_HOOK_DATA = Factory.getVarXAnyLength(ISMIGRATE_HOOK_GROUP, 0, 0, false, null, null, null,
				"ISMIGRATE-HOOK-DATA", false, false);
		// The log entry is built in three steps: the group, then ATTR_FILE, then the data item.
		// Because of that order, ATTR_FILE comes before ISMIGRATE-LOG-DATA among the group's
		// children.
		ISMIGRATE_LOG_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		ISMIGRATE_LOG_GROUP.setIdentifier(logOption, false);
		ATTR_FILE = Factory.getVarXAnyLength(ISMIGRATE_LOG_GROUP, 0, 0, false, null, null, null, "ATTR-FILE", false,
				false);
		ATTR_FILE.setIdentifier(fileKey, false);
		// Marks ATTR_FILE, tagged with fileKey, as an attribute rather than an ordinary entry; no
		// other item in this method is marked this way.
		ATTR_FILE.setAttribute(true);
		ISMIGRATE_LOG_DATA = Factory.getVarXAnyLength(ISMIGRATE_LOG_GROUP, 0, 0, false, null, null, null,
				"ISMIGRATE-LOG-DATA", false, false);
		ISMIGRATE_SKIP_DUPS_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false,
				false);
		ISMIGRATE_SKIP_DUPS_GROUP.setIdentifier(skipDupsOption, false);
		ISMIGRATE_SKIP_DUPS_DATA = Factory.getVarXAnyLength(ISMIGRATE_SKIP_DUPS_GROUP, 0, 0, false, null, null, null,
				"ISMIGRATE-SKIP-DUPS-DATA", false, false);
		ISMIGRATE_OPEN_EXTEND_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null,
				false, false);
		ISMIGRATE_OPEN_EXTEND_GROUP.setIdentifier(openExtendOption, false);
		ISMIGRATE_OPEN_EXTEND_DATA = Factory.getVarXAnyLength(ISMIGRATE_OPEN_EXTEND_GROUP, 0, 0, false, null, null,
				null, "ISMIGRATE-OPEN-EXTEND-DATA", false, false);
		ISMIGRATE_CHECK_REC_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false,
				false);
		ISMIGRATE_CHECK_REC_GROUP.setIdentifier(checkRecOption, false);
		ISMIGRATE_CHECK_REC_DATA = Factory.getVarXAnyLength(ISMIGRATE_CHECK_REC_GROUP, 0, 0, false, null, null, null,
				"ISMIGRATE-CHECK-REC-DATA", false, false);
		ISMIGRATE_STRIP_EXT_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false,
				false);
		ISMIGRATE_STRIP_EXT_GROUP.setIdentifier(stripExtOption, false);
		ISMIGRATE_STRIP_EXT_DATA = Factory.getVarXAnyLength(ISMIGRATE_STRIP_EXT_GROUP, 0, 0, false, null, null, null,
				"ISMIGRATE-STRIP-EXT-DATA", false, false);
		// The JDBC URL group below takes its identifier from jdbcUrlUnderscoreKey. Both JDBC pairs
		// follow the same group-and-data pattern as the settings above.
		JDBC_DRIVER_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		JDBC_DRIVER_GROUP.setIdentifier(jdbcDriverKey, false);
		JDBC_DRIVER_DATA = Factory.getVarXAnyLength(JDBC_DRIVER_GROUP, 0, 0, false, null, null, null,
				"JDBC-DRIVER-DATA", false, false);
		JDBC_URL_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		JDBC_URL_GROUP.setIdentifier(jdbcUrlUnderscoreKey, false);
		JDBC_URL_DATA = Factory.getVarXAnyLength(JDBC_URL_GROUP, 0, 0, false, null, null, null, "JDBC-URL-DATA", false,
				false);
		// The EDBI, MFC, OUTPUT_CLASS, VFC and RMC pairs repeat the pattern; the MFC and VFC
		// groups take their identifiers from MFC_PROG_NAME and VFC_PROG_LITERAL.
		EDBI_DIRLEVEL_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		EDBI_DIRLEVEL_GROUP.setIdentifier(easydbDirLevelKey, false);
		EDBI_DIRLEVEL_DATA = Factory.getVarXAnyLength(EDBI_DIRLEVEL_GROUP, 0, 0, false, null, null, null,
				"EDBI-DIRLEVEL-DATA", false, false);
		EDBI_PREFIX_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		EDBI_PREFIX_GROUP.setIdentifier(edbiPrefixKey, false);
		EDBI_PREFIX_DATA = Factory.getVarXAnyLength(EDBI_PREFIX_GROUP, 0, 0, false, null, null, null,
				"EDBI-PREFIX-DATA", false, false);
		EDBI_MAPPING_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		EDBI_MAPPING_GROUP.setIdentifier(edbiMappingKey, false);
		EDBI_MAPPING_DATA = Factory.getVarXAnyLength(EDBI_MAPPING_GROUP, 0, 0, false, null, null, null,
				"EDBI-MAPPING-DATA", false, false);
		MFC_PROG_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		MFC_PROG_GROUP.setIdentifier(MFC_PROG_NAME, false);
		MFC_PROG_DATA = Factory.getVarXAnyLength(MFC_PROG_GROUP, 0, 0, false, null, null, null, "MFC-PROG-DATA", false,
				false);
		OUTPUT_CLASS_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		OUTPUT_CLASS_GROUP.setIdentifier(outputClassKey, false);
		OUTPUT_CLASS_DATA = Factory.getVarXAnyLength(OUTPUT_CLASS_GROUP, 0, 0, false, null, null, null,
				"OUTPUT-CLASS-DATA", false, false);
		VFC_PROG_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		VFC_PROG_GROUP.setIdentifier(VFC_PROG_LITERAL, false);
		VFC_PROG_DATA = Factory.getVarXAnyLength(VFC_PROG_GROUP, 0, 0, false, null, null, null, "VFC-PROG-DATA", false,
				false);
		RMC_PROG_GROUP = Factory.getVarAlphanum(CONFIG_RECORD, 0, 0, false, null, null, null, null, false, false);
		RMC_PROG_GROUP.setIdentifier(rmcProgKey, false);
		RMC_PROG_DATA = Factory.getVarXAnyLength(RMC_PROG_GROUP, 0, 0, false, null, null, null, "RMC-PROG-DATA", false,
				false);
		// A 4-byte binary of 9 digits. A 4-byte signed value reaches 2147483647, so any 9-digit
		// count fits. The JOB table below is tied to this counter.
		JOB_COUNT_STORAGE = Factory.getMem(4);
		JOB_COUNT = Factory.getVarInt(JOB_COUNT_STORAGE, 0, 4, false, null, null, null, "JOB-COUNT", false, 9, 0, false,
				false, false);
		// Declared as a table entry, through the two single-element int arrays, under
		// ISMIGRATE_XML and tagged with jobLabel. Its length is left at 0 because the entry count
		// comes from JOB_COUNT.
		JOB = Factory.getVarAlphanum(ISMIGRATE_XML, 0, 0, false, null, new int[] { 0 }, new int[] { 0 }, "JOB", false,
				false);
		JOB.setIdentifier(jobLabel, false);
		// The input and output groups are children of JOB, so each JOB entry gets its own pair.
		// Each is tagged with inputLabel or outputLabel and wraps one any-length data item.
		JOB_INPUT_GROUP = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[] { 0 }, new int[] { 0 }, null, false,
				false);
		JOB_INPUT_GROUP.setIdentifier(inputLabel, false);
		INPUT_DATA = Factory.getVarXAnyLength(JOB_INPUT_GROUP, 0, 0, false, null, new int[] { 0 }, new int[] { 0 },
				"INPUT-DATA", false, false);
		// INPUT_DATA and its group are flagged as living inside a dynamic table before JOB itself
		// is made dynamic; the same two calls follow for the output side.
		INPUT_DATA.setInDynamic(null);
		JOB_INPUT_GROUP.setInDynamic(null);
		JOB_OUTPUT_GROUP = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[] { 0 }, new int[] { 0 }, null, false,
				false);
		JOB_OUTPUT_GROUP.setIdentifier(outputLabel, false);
		OUTPUT_DATA = Factory.getVarXAnyLength(JOB_OUTPUT_GROUP, 0, 0, false, null, new int[] { 0 }, new int[] { 0 },
				"OUTPUT-DATA", false, false);
		OUTPUT_DATA.setInDynamic(null);
		JOB_OUTPUT_GROUP.setInDynamic(null);
		// Makes JOB a dynamic table counted by JOB_COUNT. For example, with JOB_COUNT at 3 there
		// are three JOB entries, each with its own INPUT-DATA and OUTPUT-DATA.
		JOB.setDynamic(JOB_COUNT, 0, false, null);
		// An 8-character field split into four 2-digit display parts at offsets 0, 2, 4 and 6. For
		// example, the text 14302550 reads as HH-START 14, MM-START 30, SS-START 25 and CC-START
		// 50.
		TIME_START_STORAGE = Factory.getMem(8);
		TIME_START = Factory.getVarAlphanum(TIME_START_STORAGE, 0, 8, false, null, null, null, "TIME-START", false,
				false);
		HH_START = Factory.getVarDisplayAcu(TIME_START, 0, 2, false, null, null, null, "HH-START", false, 2, 0, false,
				false, false);
		MM_START = Factory.getVarDisplayAcu(TIME_START, 2, 2, false, null, null, null, "MM-START", false, 2, 0, false,
				false, false);
		SS_START = Factory.getVarDisplayAcu(TIME_START, 4, 2, false, null, null, null, "SS-START", false, 2, 0, false,
				false, false);
		CC_START = Factory.getVarDisplayAcu(TIME_START, 6, 2, false, null, null, null, "CC-START", false, 2, 0, false,
				false, false);
		// Same 8-character layout as TIME_START, with HH, MM, SS and CC at offsets 0, 2, 4 and 6,
		// so the two can be compared part by part.
		TIME_END_STORAGE = Factory.getMem(8);
		TIME_END = Factory.getVarAlphanum(TIME_END_STORAGE, 0, 8, false, null, null, null, "TIME-END", false, false);
		HH_END = Factory.getVarDisplayAcu(TIME_END, 0, 2, false, null, null, null, "HH-END", false, 2, 0, false, false,
				false);
		MM_END = Factory.getVarDisplayAcu(TIME_END, 2, 2, false, null, null, null, "MM-END", false, 2, 0, false, false,
				false);
		SS_END = Factory.getVarDisplayAcu(TIME_END, 4, 2, false, null, null, null, "SS-END", false, 2, 0, false, false,
				false);
		CC_END = Factory.getVarDisplayAcu(TIME_END, 6, 2, false, null, null, null, "CC-END", false, 2, 0, false, false,
				false);
		// Any-length text; its zero-byte buffer gives it no fixed size at declaration.
		TIMEDIFF_MSG_STORAGE = Factory.getMem(0);
		TIMEDIFF_MSG = Factory.getVarXAnyLength(TIMEDIFF_MSG_STORAGE, 0, 0, false, null, null, null, "TIMEDIFF-MSG",
				false, false);
		// The difference items are display numbers whose byte length equals their digit count:
		// CC_DIFF 9, SS_DIFF 7, MM_DIFF 4 and HH_DIFF 2.
		CC_DIFF_STORAGE = Factory.getMem(9);
		CC_DIFF = Factory.getVarDisplayAcu(CC_DIFF_STORAGE, 0, 9, false, null, null, null, "CC-DIFF", false, 9, 0,
				false, false, false);
		SS_DIFF_STORAGE = Factory.getMem(7);
		// The only difference item that passes 1 rather than 0 in the argument after its digit
		// count; the other display items here pass 0 there.
		SS_DIFF = Factory.getVarDisplayAcu(SS_DIFF_STORAGE, 0, 7, false, null, null, null, "SS-DIFF", false, 7, 1,
				false, false, false);
		MM_DIFF_STORAGE = Factory.getMem(4);
		MM_DIFF = Factory.getVarDisplayAcu(MM_DIFF_STORAGE, 0, 4, false, null, null, null, "MM-DIFF", false, 4, 0,
				false, false, false);
		HH_DIFF_STORAGE = Factory.getMem(2);
		HH_DIFF = Factory.getVarDisplayAcu(HH_DIFF_STORAGE, 0, 2, false, null, null, null, "HH-DIFF", false, 2, 0,
				false, false, false);
		// Numeric-edited with picture Z(5)9.9: five zero-suppressed positions, one forced digit, a
		// point and one decimal, eight characters that match the 8-byte buffer. For example,
		// 1234.5 edits to two spaces then 1234.5, and 0.3 to five spaces then 0.3.
		ZETA_STORAGE = Factory.getMem(8);
		ZETA = Factory.getVarNumEdit(ZETA_STORAGE, 0, 8, false, null, null, null, "ZETA", false, "Z(5)9.9", false,
				'$');
		// VALX and SUMMARY, declared next, are any-length text buffers that start with zero-byte
		// storage.
		VALX_STORAGE = Factory.getMem(0);
		VALX = Factory.getVarXAnyLength(VALX_STORAGE, 0, 0, false, null, null, null, "VALX", false, false);
		SUMMARY_STORAGE = Factory.getMem(0);
		SUMMARY = Factory.getVarXAnyLength(SUMMARY_STORAGE, 0, 0, false, null, null, null, "SUMMARY", false, false);
		// A 2-byte native binary of 5 digits. Two unsigned bytes reach 65535, so five digits cover
		// the whole range. W_ERRMSG beside it is a fixed 256-byte text field.
		W_ERRNO_STORAGE = Factory.getMem(2);
		W_ERRNO = Factory.getVarCompN(W_ERRNO_STORAGE, 0, 2, false, null, null, null, "W-ERRNO", false, 5, 0, true,
				false, false);
		W_ERRMSG_STORAGE = Factory.getMem(256);
		W_ERRMSG = Factory.getVarAlphanumPrv(W_ERRMSG_STORAGE, 0, 256, false, null, null, null, "W-ERRMSG", false,
				false);
		// The 257-byte row of the GDLIST grid: a 1-digit check flag at offset 0 and a
		// 256-character file name at offset 1, and 1 + 256 = 257.
		GDLIST_REC_STORAGE = Factory.getMem(257);
		GDLIST_REC = Factory.getVarAlphanum(GDLIST_REC_STORAGE, 0, 257, false, null, null, null, "GDLIST-REC", false,
				false);
		// GDLIST takes its two DATA-COLUMNS from the record positions of this field and
		// GDLIST_FILENAME, so moving or resizing either field moves the grid's column split.
		GDLIST_CHECK = Factory.getVarDisplayAcu(GDLIST_REC, 0, 1, false, null, null, null, "GDLIST-CHECK", false, 1, 0,
				false, false, false);
		GDLIST_FILENAME = Factory.getVarAlphanum(GDLIST_REC, 1, 256, false, null, null, null, "GDLIST-FILENAME", false,
				false);
		// A 9-digit display number, nine bytes wide.
		LISTDIR_I_STORAGE = Factory.getMem(9);
		LISTDIR_I = Factory.getVarDisplayAcu(LISTDIR_I_STORAGE, 0, 9, false, null, null, null, "LISTDIR-I", false, 9,
				0, false, false, false);
		// Starts with zero bytes and holds LISTDIR_OCCURS entries of 128 bytes each, counted by
		// LISTDIR_COUNT. With a count of 5, the entries cover 5 × 128 = 640 bytes.
		LISTDIR_FILES_STORAGE = Factory.getMem(0);
		LISTDIR_FILES = Factory.getVarAlphanum(LISTDIR_FILES_STORAGE, 0, 0, false, null, null, null, "LISTDIR-FILES",
				false, false);
		// Same 4-byte, 9-digit binary form as JOB_COUNT.
		LISTDIR_COUNT_STORAGE = Factory.getMem(4);
		LISTDIR_COUNT = Factory.getVarInt(LISTDIR_COUNT_STORAGE, 0, 4, false, null, null, null, "LISTDIR-COUNT", false,
				9, 0, false, false, false);
		// LISTDIR_NAME fills each 128-byte entry completely, so an entry has no room beyond 128
		// characters of name.
		LISTDIR_OCCURS = Factory.getVarAlphanum(LISTDIR_FILES, 0, 128, false, null, new int[] { 0 }, new int[] { 0 },
				"LISTDIR-OCCURS", false, false);
		LISTDIR_NAME = Factory.getVarAlphanum(LISTDIR_OCCURS, 0, 128, false, null, new int[] { 0 }, new int[] { 0 },
				"LISTDIR-NAME", false, false);
		// The name is flagged as inside the dynamic table before LISTDIR_OCCURS is tied to
		// LISTDIR_COUNT, the same order used for the JOB table.
		LISTDIR_NAME.setInDynamic(null);
		LISTDIR_OCCURS.setDynamic(LISTDIR_COUNT, 0, false, null);
		// Starts with ITEMS_SELECTED_LABEL as its initial value, the only any-length item here
		// given one. The LBSEL label on PAGE5 takes its text from this item.
		LBSEL_TITLE_STORAGE = Factory.getMem(0);
		LBSEL_TITLE = Factory.getVarXAnyLength(LBSEL_TITLE_STORAGE, 0, 0, false, ITEMS_SELECTED_LABEL, null, null,
				"LBSEL-TITLE", false, false);
		// Any-length text that starts empty in the same way.
		LBPROGR_TITLE_STORAGE = Factory.getMem(0);
		LBPROGR_TITLE = Factory.getVarXAnyLength(LBPROGR_TITLE_STORAGE, 0, 0, false, null, null, null, "LBPROGR-TITLE",
				false, false);
		// A 2-digit display number with a 2-byte buffer.
		GDMGR_MENU_POPUP_STORAGE = Factory.getMem(2);
		GDMGR_MENU_POPUP = Factory.getVarDisplayAcu(GDMGR_MENU_POPUP_STORAGE, 0, 2, false, null, null, null,
				"GDMGR-MENU-POPUP", false, 2, 0, false, false, false);
		// A 416-byte block: four 8-byte counters at offsets 0, 8, 16 and 24 (read, write, skip and
		// check), then a 384-byte error buffer at 32, and 32 + 384 = 416.
		WRK_MORE_INFO_STORAGE = Factory.getMem(416);
		WRK_MORE_INFO = Factory.getVarAlphanum(WRK_MORE_INFO_STORAGE, 0, 416, false, null, null, null, "WRK-MORE-INFO",
				false, false);
		// Each counter is an 8-byte signed binary of 18 digits. Eight bytes reach about 9.2 ×
		// 10^18, so all 18 digits fit.
		WRK_READ_COUNT = Factory.getVarLong(WRK_MORE_INFO, 0, 8, false, null, null, null, "WRK-READ-COUNT", false, 18,
				0, true, false, false);
		WRK_WRITE_COUNT = Factory.getVarLong(WRK_MORE_INFO, 8, 8, false, null, null, null, "WRK-WRITE-COUNT", false, 18,
				0, true, false, false);
		WRK_SKIP_COUNT = Factory.getVarLong(WRK_MORE_INFO, 16, 8, false, null, null, null, "WRK-SKIP-COUNT", false, 18,
				0, true, false, false);
		WRK_CHECK_COUNT = Factory.getVarLong(WRK_MORE_INFO, 24, 8, false, null, null, null, "WRK-CHECK-COUNT", false,
				18, 0, true, false, false);
		WRK_ERROR_BUFFER = Factory.getVarAlphanum(WRK_MORE_INFO, 32, 384, false, null, null, null, "WRK-ERROR-BUFFER",
				false, false);
		// The offsets 32 and 160 match positions counted from the start of WRK_MORE_INFO.
		// WRK-ERR-1 covers bytes 32 to 159 (128 bytes) and WRK-ERR-2 covers 160 to 415 (256
		// bytes), and 128 + 256 fills the 384-byte buffer exactly.
		WRK_ERR_1 = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 32, 128, false, null, null, null, "WRK-ERR-1", false,
				false);
		WRK_ERR_2 = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 160, 256, false, null, null, null, "WRK-ERR-2", false,
				false);
		// 408 bytes, 8 fewer than WRK_MORE_INFO, because it has only the read, write and skip
		// counters at 0, 8 and 16. Its 384-byte error buffer therefore starts at 24, and 24 + 384
		// = 408. Its fields reuse the item names of the 416-byte layout.
		WRK_MORE_INFO_OLD_STORAGE = Factory.getMem(408);
		WRK_MORE_INFO_OLD = Factory.getVarAlphanum(WRK_MORE_INFO_OLD_STORAGE, 0, 408, false, null, null, null,
				"WRK-MORE-INFO-OLD", false, false);
		WRK_READ_COUNT_OLD = Factory.getVarLong(WRK_MORE_INFO_OLD, 0, 8, false, null, null, null, "WRK-READ-COUNT",
				false, 18, 0, true, false, false);
		WRK_WRITE_COUNT_OLD = Factory.getVarLong(WRK_MORE_INFO_OLD, 8, 8, false, null, null, null, "WRK-WRITE-COUNT",
				false, 18, 0, true, false, false);
		WRK_SKIP_COUNT_OLD = Factory.getVarLong(WRK_MORE_INFO_OLD, 16, 8, false, null, null, null, "WRK-SKIP-COUNT",
				false, 18, 0, true, false, false);
		WRK_ERROR_BUFFER_OLD = Factory.getVarAlphanum(WRK_MORE_INFO_OLD, 24, 384, false, null, null, null,
				"WRK-ERROR-BUFFER", false, false);
		// The error parts move down by 8 as well: bytes 24 to 151 and 152 to 407, still 128 and
		// 256 bytes.
		WRK_ERR_1_OLD = Factory.getVarAlphanum(WRK_ERROR_BUFFER_OLD, 24, 128, false, null, null, null, "WRK-ERR-1",
				false, false);
		WRK_ERR_2_OLD = Factory.getVarAlphanum(WRK_ERROR_BUFFER_OLD, 152, 256, false, null, null, null, "WRK-ERR-2",
				false, false);
		// A 4-byte object handle item.
		H_ENV_STORAGE = Factory.getMem(4);
		H_ENV = Factory.getVarObject(H_ENV_STORAGE, 0, 4, false, null, null, null, "H-ENV", false, 10, 0, false, false,
				false);
		// ENV_NAME and ENV_VALUE are any-length text buffers that start with zero bytes.
		ENV_NAME_STORAGE = Factory.getMem(0);
		ENV_NAME = Factory.getVarXAnyLength(ENV_NAME_STORAGE, 0, 0, false, null, null, null, "ENV-NAME", false, false);
		ENV_VALUE_STORAGE = Factory.getMem(0);
		ENV_VALUE = Factory.getVarXAnyLength(ENV_VALUE_STORAGE, 0, 0, false, null, null, null, "ENV-VALUE", false,
				false);
		// Any-length text, declared like the other variable-length buffers.
		NUM_WITH_SEP_STORAGE = Factory.getMem(0);
		NUM_WITH_SEP = Factory.getVarXAnyLength(NUM_WITH_SEP_STORAGE, 0, 0, false, null, null, null, "NUM-WITH-SEP",
				false, false);
		// LK_PARA_1, LK_PARA_2 and LK_MORE_INFO are created with null storage, while the other
		// top-level work items each get a Factory.getMem buffer. Their lengths are fixed at 1024,
		// 1024 and 416.
		LK_PARA_1_STORAGE = null;
		LK_PARA_1 = Factory.getVarAlphanum(LK_PARA_1_STORAGE, 0, 1024, false, null, null, null, "LK-PARA-1", false,
				false);
		LK_PARA_2_STORAGE = null;
		LK_PARA_2 = Factory.getVarAlphanum(LK_PARA_2_STORAGE, 0, 1024, false, null, null, null, "LK-PARA-2", false,
				false);
		// Its 416 bytes match WRK_MORE_INFO, not the 408-byte WRK_MORE_INFO_OLD.
		LK_MORE_INFO_STORAGE = null;
		LK_MORE_INFO = Factory.getVarAlphanum(LK_MORE_INFO_STORAGE, 0, 416, false, null, null, null, "LK-MORE-INFO",
				false, false);

		// Sets the program name on the GUI environment before any control is created.
		ScrFactory.getGUIEnviroment().setProgName("ISMIGRATECBL");
		// Screen containers get zero-byte storage buffers, like the any-length text items.
		SCREEN1_STORAGE = Factory.getMem(0);
		// The root of the screen tree: it has no parent, and every page passes it as parent, so
		// the six pages are siblings under one screen.
		SCREEN1 = ScrFactory.getControl("SCREEN1", null, null).setStyle("TEMPORARY").setPrompt(true).endDeclaration();
		PAGE1_STORAGE = Factory.getMem(0);
		// First page. Each control below names PAGE1 as parent and repeats STEP1_VISIBLE.
		PAGE1 = ScrFactory.getControl("PAGE1", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
				.setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
		// Background panel of PAGE1, filled with colorWhite; LABEL$1 beside it uses another colour
		// constant. Both set LABEL-OFFSET to zero.
		LABEL = ScrFactory.getGUILabel("LABEL", PAGE1).setStyle("PERMANENT")
				.setSize(NUM_224.theValue.floatValue(), NUM_382.theValue.floatValue())
				.setAtColumn(ONE_NUM.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue())
				.setColorBackRGB(colorWhite.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE)
				.setProp("LABEL-OFFSET", ZERO_NUM).setProp("LAYOUT-DATA", NUM_49).endDeclaration();
		LABEL$1 = ScrFactory.getGUILabel("LABEL$1", PAGE1).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS")
				.setStyle("PERMANENT").setSize(NUM_224.theValue.floatValue(), NUM_55.theValue.floatValue())
				.setAtColumn(ONE_NUM.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue())
				.setColorBackRGB(value4231625.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE)
				.setProp("LABEL-OFFSET", ZERO_NUM).setProp("LAYOUT-DATA", NUM_48).endDeclaration();
		// Sends mouse events to event procedure 67, which the bitmaps of all six pages also use,
		// so that procedure serves clicks from any page.
		BITMAP = ScrFactory.getGUIBitmap("BITMAP", PAGE1).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS")
				.setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT")
				.setSize(NUM_42.theValue.floatValue(), NUM_55.theValue.floatValue())
				.setAtColumn(ONE_NUM.theValue.floatValue()).setAtLine(NINE_NUM.theValue.floatValue()).setPrompt(true)
				.setVisible((CobValue) STEP1_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS)
				.setProp("BITMAP-HANDLE", (CobValue) BMPMAIN).setProp("BITMAP-SCALE", TWO_NUM).endDeclaration();
		// Its text comes from the WELCOME_MESSAGE field, so it follows that field's value; LABEL$3
		// below uses the fixed WIZARD_INTRO_LITERAL instead.
		LABEL$2 = ScrFactory.getGUILabel("LABEL$2", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setFont((CobValue) LABEL_FONT_LARGE).setLinesInCell(true).setSizesInCell(true)
				.setSize(FIVE_NUM.theValue.floatValue(), NUM_236.theValue.floatValue())
				.setAtColumn(NUM_57.theValue.floatValue()).setAtLine(STEP_EDBI_MAPPING.theValue.floatValue())
				.setTitle((CobValue) WELCOME_MESSAGE).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE)
				.endDeclaration();
		LABEL$3 = ScrFactory.getGUILabel("LABEL$3", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setFont((CobValue) LABEL_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(STEP_EDBI_MAPPING.theValue.floatValue(), NUM_385.theValue.floatValue())
				.setAtColumn(NUM_57.theValue.floatValue()).setAtLine(eightValue.theValue.floatValue())
				.setTitle(WIZARD_INTRO_LITERAL).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
		// Uses setSizes with a single width, unlike the labels above it, which pass two sizes to
		// setSize.
		LABEL$4 = ScrFactory.getGUILabel("LABEL$4", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setSizesInCell(true).setSizes(NUM_385.theValue.floatValue()).setAtColumn(NUM_57.theValue.floatValue())
				.setAtLine(NUM_44.theValue.floatValue()).setTitle(clickNextMsg).setPrompt(true)
				.setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
		// Separator bar above the button row. SHADING is set twice, to zero and then one.
		// LAYOUT-DATA is built at run time as a literal whose value is NUM_57 plus ONE_NUM, with
		// 18 digits and no decimals. Pages 2 to 5 repeat this bar.
		BAR = ScrFactory.getGUIBar("BAR", PAGE1).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_388.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(NUM_225.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
				.setVisible((CobValue) STEP1_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
				.setProp("SHADING", ONE_NUM)
				.setProp("LAYOUT-DATA",
						Factory.getNumLiteral(NUM_57.theValue.add(ONE_NUM.theValue).intValue(), 18, 0, false))
				.endDeclaration();
		// First of the Back, Next and Cancel row. Pages 1 to 5 each repeat this row with the same
		// EXCEPTION-VALUE objects (value100, COMBO_ID_101_NUMERIC and NUM_52), so a press is known
		// by its value whichever page it comes from. On PAGE1, Back is declared disabled with a
		// literal false.
		PUSH_BUTTON = ScrFactory.getGUIPushButton("PUSH_BUTTON", PAGE1).setStyle("PERMANENT")
				.setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.setAtColumn(NUM_235.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(backButtonText).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP1_VISIBLE)
				.setProp("LAYOUT-DATA", NUM_59).setProp("EXCEPTION-VALUE", value100).endDeclaration();
		// Next and Cancel are placed with addColumn, an offset, rather than setAtColumn, so the
		// row's layout depends on the order in which these three buttons are declared.
		PUSH_BUTTON$1 = ScrFactory.getGUIPushButton("PUSH_BUTTON$1", PAGE1).setStyle("PERMANENT")
				.setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.addColumn(TWO_NUM.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(nextButtonText).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE)
				.setProp("LAYOUT-DATA", NUM_59).setProp("EXCEPTION-VALUE", COMBO_ID_101_NUMERIC).endDeclaration();
		PUSH_BUTTON$2 = ScrFactory.getGUIPushButton("PUSH_BUTTON$2", PAGE1).setStyle("PERMANENT")
				.setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.addColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(cancelButtonText).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE)
				.setProp("LAYOUT-DATA", NUM_59).setProp("EXCEPTION-VALUE", NUM_52).endDeclaration();
		PAGE2_STORAGE = Factory.getMem(0);
		// Second page, holding the input and output combos and their optional blocks, each block a
		// nested container with its own visibility flag.
		PAGE2 = ScrFactory.getControl("PAGE2", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
				.setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		LABEL$5 = ScrFactory.getGUILabel("LABEL$5", PAGE2).setStyle("PERMANENT")
				.setSize(FOUR_NUM.theValue.floatValue(), NUM_388.theValue.floatValue())
				.setAtColumn(ONE_NUM.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue())
				.setColorBackRGB(colorWhite.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE)
				.setProp("LABEL-OFFSET", ZERO_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Pages 2 to 6 share this logo bitmap layout: the same size, column and BMPLOGO handle,
		// with LAYOUT-DATA TWO_NUM.
		BITMAP$1 = ScrFactory.getGUIBitmap("BITMAP$1", PAGE2).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS")
				.setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT")
				.setSize(STEP_OUTPUT_DIR.theValue.floatValue(), NUM_55.theValue.floatValue())
				.setAtColumn(NUM_395.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue()).setPrompt(true)
				.setVisible((CobValue) STEP2_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS)
				.setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Bold page heading at the position reused by every later page's heading label.
		LABEL$6 = ScrFactory.getGUILabel("LABEL$6", PAGE2).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes(NUM_397.theValue.floatValue())
				.setAtColumn(TWO_NUM.theValue.floatValue()).setAtLine(value15.num().floatValue())
				.setTitle(ioFileSystemsTitle).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		LABEL$7 = ScrFactory.getGUILabel("LABEL$7", PAGE2).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setSizesInCell(true).setSize(STEP_EDBI_MAPPING.theValue.floatValue(), NUM_385.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
				.setAtLine(STEP_EDBI_MAPPING.theValue.floatValue()).setTitle(MIGRATION_KIND_QUESTION).setPrompt(true)
				.setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		BAR$1 = ScrFactory.getGUIBar("BAR$1", PAGE2).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_388.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(FIVE_NUM.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue())
				.setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("WIDTH", TWO_NUM)
				.setProp("SHADING", ZERO_NUM).setProp("SHADING", ONE_NUM).setProp("LAYOUT-DATA", ONE_NUM)
				.endDeclaration();
		LABEL$8 = ScrFactory.getGUILabel("LABEL$8", PAGE2).setStyle("PERMANENT").setFont((CobValue) LABEL_FONT)
				.setSizesInCell(true).setSizes(NUM_42.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(STEP_OUTPUT_DIR.theValue.floatValue())
				.setTitle(fromLabel).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		// Input combo (id 101) bound to IN_FINDEX, and UNSORTED, so entries keep the order they
		// are added in. Selection changes go to event procedure 23, and leaving the field runs
		// after-procedure 25. EVENT-LIST is NUM_77, with nothing excluded.
		CBINPUT = ScrFactory.getGUIComboBox("CBINPUT", PAGE2).setStyle("NOTIFY-SELCHANGE").setStyle("UNSORTED")
				.setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(NUM_44.theValue.floatValue(), NUM_401.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(eightValue.theValue.floatValue())
				.setId(101.0F).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setAfterProc(this, 25, 25)
				.setUsing((CobValue) IN_FINDEX, "NO_TABLE").setEventProc(this, 23, 23, EVENT_STATUS)
				.setProp("EVENT-LIST", NUM_77).setProp("EXCLUDE-EVENT-LIST", ZERO_NUM).setProp("LAYOUT-DATA", ONE_NUM)
				.endDeclaration();
		INPUTCTREEWARNING_STORAGE = Factory.getMem(0);
		// A nested container inside PAGE2 whose only child is a hint label. It and the label both
		// pass INP_CTR_VISIBLE.
		INPUTCTREEWARNING = ScrFactory.getControl("INPUTCTREEWARNING", PAGE2, null).setStyle("TEMPORARY")
				.setPrompt(true).setVisible((CobValue) INP_CTR_VISIBLE).endDeclaration();
		LABEL$9 = ScrFactory.getGUILabel("LABEL$9", INPUTCTREEWARNING).setStyle("PERMANENT").setLinesInCell(true)
				.setSizesInCell(true).setSize(TWO_NUM.theValue.floatValue(), NUM_402.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_42.theValue.floatValue())
				.setTitle(ctreeServerHintMsg).setPrompt(true).setVisible((CobValue) INP_CTR_VISIBLE)
				.setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		INPUTENCRYPTION_STORAGE = Factory.getMem(0);
		// A nested container inside PAGE2. Its three controls pass INP_ENC_VISIBLE rather than
		// STEP2_VISIBLE, so they can be hidden while the rest of the page stays visible.
		INPUTENCRYPTION = ScrFactory.getControl("INPUTENCRYPTION", PAGE2, null).setStyle("TEMPORARY").setPrompt(true)
				.setVisible((CobValue) INP_ENC_VISIBLE).endDeclaration();
		// Check box with id 103 and no setUsing binding. Its events go to procedure 65 with
		// EVENT-LIST FOUR_NUM, the same as CKENCOUT.
		CKENCINP = ScrFactory.getGUICheckBox("CKENCINP", INPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setSizesInCell(true).setSizes(NUM_226.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_42.theValue.floatValue())
				.setId(103.0F).setTitle(inputFileEncryptionLabel).setPrompt(true)
				.setVisible((CobValue) INP_ENC_VISIBLE).setEventProc(this, 65, 65, EVENT_STATUS)
				.setProp("EVENT-LIST", FOUR_NUM).setProp("EXCLUDE-EVENT-LIST", ZERO_NUM)
				.setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		LABEL$10 = ScrFactory.getGUILabel("LABEL$10", INPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setSizesInCell(true).setSizes(FOUR_NUM.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_LITERAL_115.num().floatValue())
				.setTitle(keyLabel).setPrompt(true).setVisible((CobValue) INP_ENC_VISIBLE).endDeclaration();
		// Key field with id 105, on the same line as the LABEL$10 key label. It is enabled by
		// INPUT_ENC_ENABLED and shown by INP_ENC_VISIBLE, two separate flags.
		EFENCINP = ScrFactory.getGUIEntryField("EFENCINP", INPUTENCRYPTION).setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes(NUM_402.theValue.floatValue())
				.setAtColumn(eightValue.theValue.floatValue()).setAtLine(NUM_LITERAL_115.num().floatValue())
				.setId(105.0F).setPrompt(true).setEnabled((CobValue) INPUT_ENC_ENABLED)
				.setVisible((CobValue) INP_ENC_VISIBLE).setUsing((CobValue) INPUT_ENC_KEY, "NO_TABLE")
				.setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		INPUTCONNECTOR_STORAGE = Factory.getMem(0);
		// A container for the input connector label, program field and browse button, all bound to
		// INP_CONN_VISIBLE.
		INPUTCONNECTOR = ScrFactory.getControl("INPUTCONNECTOR", PAGE2, null).setStyle("TEMPORARY").setPrompt(true)
				.setVisible((CobValue) INP_CONN_VISIBLE).endDeclaration();
		LABEL$11 = ScrFactory.getGUILabel("LABEL$11", INPUTCONNECTOR).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(NUM_42.theValue.floatValue(), NUM_226.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_42.theValue.floatValue())
				.setTitle(inputConnectorLabel).setPrompt(true).setVisible((CobValue) INP_CONN_VISIBLE)
				.endDeclaration();
		// Program name field (id 805), capped at LENGTH_256 characters by MAX-TEXT.
		ENTRY_FIELD = ScrFactory.getGUIEntryField("ENTRY_FIELD", INPUTCONNECTOR).setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes(NUM_408.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_LITERAL_115.num().floatValue())
				.setId(805.0F).setPrompt(true).setVisible((CobValue) INP_CONN_VISIBLE)
				.setUsing((CobValue) INPUT_CONNECTOR_PROGRAM, "NO_TABLE").setProp("MAX-TEXT", LENGTH_256)
				.setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Browse button (id 901), kept out of the tab order by NO-TAB. Its EXCEPTION-VALUE
		// value103 is shared with the other three browse buttons, and its enable flag and hint
		// come from BROWSE_ENABLED and THIN_HINT.
		PUSH_BUTTON$3 = ScrFactory.getGUIPushButton("PUSH_BUTTON$3", INPUTCONNECTOR).setStyle("NO-TAB")
				.setStyle("PERMANENT").setStyle("SELF-ACT").setFont((CobValue) PB_FONT).setLinesInCell(true)
				.setSizesInCell(true).setSize(value15.num().floatValue(), STEP_EDBI_MAPPING.theValue.floatValue())
				.setAtColumn(value755.num().floatValue()).setAtLine(NUM_LITERAL_115.num().floatValue()).setId(901.0F)
				.setTitle(browseButtonText).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED)
				.setVisible((CobValue) INP_CONN_VISIBLE).setProp("HINT", (CobValue) THIN_HINT)
				.setProp("EXCEPTION-VALUE", value103).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		BAR$2 = ScrFactory.getGUIBar("BAR$2", PAGE2).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_388.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(NUM_47.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
				.setVisible((CobValue) STEP2_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
				.setProp("SHADING", ONE_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		LABEL$12 = ScrFactory.getGUILabel("LABEL$12", PAGE2).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_42.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
				.setAtLine(NUM_48.theValue.floatValue()).setTitle(toLabel).setPrompt(true)
				.setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		// Output combo (id 102) bound to OUT_FINDEX. Its selection changes go to event procedure
		// 24, not CBINPUT's 23, but leaving either combo runs after-procedure 25.
		CBOUTPUT = ScrFactory.getGUIComboBox("CBOUTPUT", PAGE2).setStyle("NOTIFY-SELCHANGE").setStyle("UNSORTED")
				.setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(NUM_42.theValue.floatValue(), NUM_401.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_223.theValue.floatValue())
				.setId(102.0F).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setAfterProc(this, 25, 25)
				.setUsing((CobValue) OUT_FINDEX, "NO_TABLE").setEventProc(this, 24, 24, EVENT_STATUS)
				.setProp("EVENT-LIST", NUM_77).setProp("EXCLUDE-EVENT-LIST", ZERO_NUM).setProp("LAYOUT-DATA", ONE_NUM)
				.endDeclaration();
		OUTPUTENCRYPTION_STORAGE = Factory.getMem(0);
		// Output counterpart of INPUTENCRYPTION, shown by OUT_ENC_VISIBLE.
		OUTPUTENCRYPTION = ScrFactory.getControl("OUTPUTENCRYPTION", PAGE2, null).setStyle("TEMPORARY")
				.setPrompt(true).setVisible((CobValue) OUT_ENC_VISIBLE).endDeclaration();
		// Check box with id 104, sharing event procedure 65 with CKENCINP. Unlike CKENCINP, it
		// sets no LAYOUT-DATA.
		CKENCOUT = ScrFactory.getGUICheckBox("CKENCOUT", OUTPUTENCRYPTION).setStyle("TRANSPARENT")
				.setStyle("PERMANENT").setSizesInCell(true).setSizes(NUM_226.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_29.theValue.floatValue())
				.setId(104.0F).setTitle(outputEncryptionLabel).setPrompt(true).setVisible((CobValue) OUT_ENC_VISIBLE)
				.setEventProc(this, 65, 65, EVENT_STATUS).setProp("EVENT-LIST", FOUR_NUM)
				.setProp("EXCLUDE-EVENT-LIST", ZERO_NUM).endDeclaration();
		LABEL$13 = ScrFactory.getGUILabel("LABEL$13", OUTPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setSizesInCell(true).setSizes(FOUR_NUM.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(value215.num().floatValue())
				.setTitle(keyLabel).setPrompt(true).setVisible((CobValue) OUT_ENC_VISIBLE).endDeclaration();
		// Key field with id 106, enabled by OUTPUT_ENC_ENABLED and bound to OUTPUT_ENC_KEY.
		EFENCOUT = ScrFactory.getGUIEntryField("EFENCOUT", OUTPUTENCRYPTION).setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes(NUM_402.theValue.floatValue())
				.setAtColumn(eightValue.theValue.floatValue()).setAtLine(value215.num().floatValue()).setId(106.0F)
				.setPrompt(true).setEnabled((CobValue) OUTPUT_ENC_ENABLED).setVisible((CobValue) OUT_ENC_VISIBLE)
				.setUsing((CobValue) OUTPUT_ENC_KEY, "NO_TABLE").setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		OUTPUTCONNECTOR_STORAGE = Factory.getMem(0);
		// Output counterpart of INPUTCONNECTOR, shown by OUT_CONN_VISIBLE.
		OUTPUTCONNECTOR = ScrFactory.getControl("OUTPUTCONNECTOR", PAGE2, null).setStyle("TEMPORARY").setPrompt(true)
				.setVisible((CobValue) OUT_CONN_VISIBLE).endDeclaration();
		LABEL$14 = ScrFactory.getGUILabel("LABEL$14", OUTPUTCONNECTOR).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setSizesInCell(true).setSizes(NUM_226.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_29.theValue.floatValue())
				.setTitle(outputConnectorLabel).setPrompt(true).setVisible((CobValue) OUT_CONN_VISIBLE)
				.endDeclaration();
		// Program name field (id 806) with the same LENGTH_256 cap as ENTRY_FIELD.
		ENTRY_FIELD$1 = ScrFactory.getGUIEntryField("ENTRY_FIELD$1", OUTPUTCONNECTOR).setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes(NUM_408.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(value215.num().floatValue())
				.setId(806.0F).setPrompt(true).setVisible((CobValue) OUT_CONN_VISIBLE)
				.setUsing((CobValue) OUTPUT_CONNECTOR_PROGRAM, "NO_TABLE").setProp("MAX-TEXT", LENGTH_256)
				.setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Second connector browse button (id 902), identical to PUSH_BUTTON$3 apart from its id,
		// line and container.
		PUSH_BUTTON$4 = ScrFactory.getGUIPushButton("PUSH_BUTTON$4", OUTPUTCONNECTOR).setStyle("NO-TAB")
				.setStyle("PERMANENT").setStyle("SELF-ACT").setFont((CobValue) PB_FONT).setLinesInCell(true)
				.setSizesInCell(true).setSize(value15.num().floatValue(), STEP_EDBI_MAPPING.theValue.floatValue())
				.setAtColumn(value755.num().floatValue()).setAtLine(value215.num().floatValue()).setId(902.0F)
				.setTitle(browseButtonText).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED)
				.setVisible((CobValue) OUT_CONN_VISIBLE).setProp("HINT", (CobValue) THIN_HINT)
				.setProp("EXCEPTION-VALUE", value103).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		BAR$3 = ScrFactory.getGUIBar("BAR$3", PAGE2).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_388.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(NUM_225.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
				.setVisible((CobValue) STEP2_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
				.setProp("SHADING", ONE_NUM)
				.setProp("LAYOUT-DATA",
						Factory.getNumLiteral(NUM_57.theValue.add(ONE_NUM.theValue).intValue(), 18, 0, false))
				.endDeclaration();
		// On PAGE2 Back is enabled, while Next (PBNEXT2) starts disabled with a literal false
		// rather than a bound flag.
		PBBACK2 = ScrFactory.getGUIPushButton("PBBACK2", PAGE2).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.setAtColumn(NUM_235.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(backButtonText).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE)
				.setProp("EXCEPTION-VALUE", value100).setProp("LAYOUT-DATA", NUM_59).endDeclaration();
		PBNEXT2 = ScrFactory.getGUIPushButton("PBNEXT2", PAGE2).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.addColumn(TWO_NUM.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(nextButtonText).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP2_VISIBLE)
				.setProp("EXCEPTION-VALUE", COMBO_ID_101_NUMERIC).setProp("LAYOUT-DATA", NUM_59).endDeclaration();
		PBCANCEL2 = ScrFactory.getGUIPushButton("PBCANCEL2", PAGE2).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.addColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(cancelButtonText).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE)
				.setProp("EXCEPTION-VALUE", NUM_52).setProp("LAYOUT-DATA", NUM_59).endDeclaration();
		PAGE3_STORAGE = Factory.getMem(0);
		// Third page, with the JDBC driver, URL and prefix settings and the GDEDBIMAPPING grid.
		PAGE3 = ScrFactory.getControl("PAGE3", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
				.setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		LABEL$15 = ScrFactory.getGUILabel("LABEL$15", PAGE3).setStyle("PERMANENT")
				.setSize(FOUR_NUM.theValue.floatValue(), NUM_388.theValue.floatValue())
				.setAtColumn(ONE_NUM.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue())
				.setColorBackRGB(colorWhite.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE)
				.setProp("LABEL-OFFSET", ZERO_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		BITMAP$2 = ScrFactory.getGUIBitmap("BITMAP$2", PAGE3).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS")
				.setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT")
				.setSize(STEP_OUTPUT_DIR.theValue.floatValue(), NUM_55.theValue.floatValue())
				.setAtColumn(NUM_395.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue()).setPrompt(true)
				.setVisible((CobValue) STEP3_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS)
				.setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		BAR$4 = ScrFactory.getGUIBar("BAR$4", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_388.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(FIVE_NUM.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue())
				.setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("WIDTH", TWO_NUM)
				.setProp("SHADING", ZERO_NUM).setProp("SHADING", ONE_NUM).setProp("LAYOUT-DATA", ONE_NUM)
				.endDeclaration();
		LABEL$16 = ScrFactory.getGUILabel("LABEL$16", PAGE3).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes(NUM_397.theValue.floatValue())
				.setAtColumn(TWO_NUM.theValue.floatValue()).setAtLine(value15.num().floatValue()).setTitle(step3Title)
				.setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		LABEL$17 = ScrFactory.getGUILabel("LABEL$17", PAGE3).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setSizesInCell(true).setSize(STEP_EDBI_MAPPING.theValue.floatValue(), NUM_385.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
				.setAtLine(STEP_EDBI_MAPPING.theValue.floatValue()).setTitle(step3Subtitle).setPrompt(true)
				.setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		// Rimmed frame titled easydbConfigTitle; FRAME$2 on PAGE4 uses the same size and position.
		FRAME = ScrFactory.getGUIFrame("FRAME", PAGE3).setStyle("RIMMED").setStyle("PERMANENT").setSizesInCell(true)
				.setSize(NUM_418.num().floatValue(), NUM_419.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(value65.num().floatValue())
				.setTitle(easydbConfigTitle).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE)
				.setProp("LAYOUT-DATA", NUM_49).endDeclaration();
		LABEL$18 = ScrFactory.getGUILabel("LABEL$18", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_223.theValue.floatValue()).setAtColumn(STEP_ISS_MAPPING.theValue.floatValue())
				.setAtLine(eightValue.theValue.floatValue()).setTitle(jdbcDriverLabel).setPrompt(true)
				.setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		// Driver field (id 501) with MAX-TEXT NUM_63 and after-procedure 29, which EFJDBCURL
		// shares.
		EFJDBCDRIVER = ScrFactory.getGUIEntryField("EFJDBCDRIVER", PAGE3).setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes(NUM_231.theValue.floatValue())
				.addColumn(ONE_NUM.theValue.floatValue()).setAtLine(eightValue.theValue.floatValue()).setId(501.0F)
				.setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setAfterProc(this, 29, 29)
				.setUsing((CobValue) JDBC_DRIVER, "NO_TABLE").setProp("MAX-TEXT", NUM_63)
				.setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Test button placed by addColumn right after EFJDBCDRIVER. No other control here uses its
		// EXCEPTION-VALUE value104.
		PUSH_BUTTON$5 = ScrFactory.getGUIPushButton("PUSH_BUTTON$5", PAGE3).setStyle("NO-TAB").setStyle("PERMANENT")
				.setFont((CobValue) PB_FONT).setSizesInCell(true).setSizes(NINE_NUM.theValue.floatValue())
				.addColumn(TWO_NUM.theValue.floatValue()).setAtLine(eightValue.theValue.floatValue())
				.setTitle(testMenuLabel).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE)
				.setProp("EXCEPTION-VALUE", value104).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		LABEL$19 = ScrFactory.getGUILabel("LABEL$19", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_223.theValue.floatValue()).setAtColumn(STEP_ISS_MAPPING.theValue.floatValue())
				.setAtLine(NUM_42.theValue.floatValue()).setTitle(jdbcUrlLabel).setPrompt(true)
				.setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		// URL field (id 502) with MAX-TEXT value512, placed by addColumn after the LABEL$19 label.
		EFJDBCURL = ScrFactory.getGUIEntryField("EFJDBCURL", PAGE3).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
				.setSizesInCell(true).setSizes(NUM_397.theValue.floatValue()).addColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(NUM_42.theValue.floatValue()).setId(502.0F).setPrompt(true)
				.setVisible((CobValue) STEP3_VISIBLE).setAfterProc(this, 29, 29)
				.setUsing((CobValue) JDBC_URL, "NO_TABLE").setProp("MAX-TEXT", value512).setProp("LAYOUT-DATA", ONE_NUM)
				.endDeclaration();
		LABEL$20 = ScrFactory.getGUILabel("LABEL$20", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_223.theValue.floatValue()).setAtColumn(STEP_ISS_MAPPING.theValue.floatValue())
				.setAtLine(NUM_44.theValue.floatValue()).setTitle(dirLevelLabel).setPrompt(true)
				.setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		// Right-aligned numeric spin field bound to EDBI_DIRLEVEL, with MIN-VAL zero; it has no
		// id.
		EFEDBIDIRLEVEL = ScrFactory.getGUIEntryField("EFEDBIDIRLEVEL", PAGE3).setStyle("NUMERIC").setStyle("SECURE")
				.setStyle("RIGHT").setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont((CobValue) EF_FONT)
				.setSizesInCell(true).setSizes(NUM_47.theValue.floatValue()).addColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(NUM_44.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE)
				.setUsing((CobValue) EDBI_DIRLEVEL, "NO_TABLE").setProp("MIN-VAL", ZERO_NUM).endDeclaration();
		LABEL$21 = ScrFactory.getGUILabel("LABEL$21", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_44.theValue.floatValue()).setAtColumn(NUM_397.theValue.floatValue())
				.setAtLine(NUM_44.theValue.floatValue()).setTitle(prefixLabel).setPrompt(true)
				.setVisible((CobValue) STEP3_VISIBLE).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Prefix combo placed by addColumn after the LABEL$21 label, declared with no echo.
		CBEDBIPREFIX = ScrFactory.getGUIComboBox("CBEDBIPREFIX", PAGE3).setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes(NUM_45.theValue.floatValue())
				.addColumn(ONE_NUM.theValue.floatValue()).setAtLine(NUM_44.theValue.floatValue()).setNoecho(true)
				.setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setUsing((CobValue) EDBI_PREFIX, "NO_TABLE")
				.setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		FRAME$1 = ScrFactory.getGUIFrame("FRAME$1", PAGE3).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true)
				.setSizesInCell(true).setSize(NINE_NUM.theValue.floatValue(), NUM_427.theValue.floatValue())
				.setAtColumn(STEP_ISS_MAPPING.theValue.floatValue()).setAtLine(NUM_46.theValue.floatValue())
				.setTitle(mappingLabel).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE)
				.setProp("LAYOUT-DATA", NUM_49).endDeclaration();
		// Mapping grid whose events go to procedure 64. DISPLAY-COLUMNS and
		// ROW-BACKGROUND-COLOR-PATTERN are each set twice, and NUM-ROWS is minusOneValue.
		// GDDCIMAPPING on PAGE4 repeats this property list with procedure 63.
		GDEDBIMAPPING = ScrFactory.getGUIGrid("GDEDBIMAPPING", PAGE3).setStyle("CENTERED-HEADINGS").setStyle("VSCROLL")
				.setStyle("TILED-HEADINGS").setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED")
				.setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(STEP_ISS_MAPPING.theValue.floatValue(), NUM_428.theValue.floatValue())
				.setAtColumn(eightValue.theValue.floatValue()).setAtLine(NUM_47.theValue.floatValue()).setPrompt(true)
				.setVisible((CobValue) STEP3_VISIBLE).setEventProc(this, 64, 64, EVENT_STATUS)
				.setProp("HEADING-COLOR", NUM_221).setProp("DISPLAY-COLUMNS", ONE_NUM).setProp("DISPLAY-COLUMNS", NUM_57)
				.setProp("VIRTUAL-WIDTH", NUM_63).setProp("NUM-ROWS", minusOneValue).setProp("BORDER-COLOR", NUM_263)
				.setProp("ROW-BACKGROUND-COLOR-PATTERN", ZERO_NUM).setProp("ROW-BACKGROUND-COLOR-PATTERN", NUM_262)
				.setProp("LAYOUT-DATA", NUM_49).endDeclaration();
		BAR$5 = ScrFactory.getGUIBar("BAR$5", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_388.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(NUM_225.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
				.setVisible((CobValue) STEP3_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
				.setProp("SHADING", ONE_NUM)
				.setProp("LAYOUT-DATA",
						Factory.getNumLiteral(NUM_57.theValue.add(ONE_NUM.theValue).intValue(), 18, 0, false))
				.endDeclaration();
		PUSH_BUTTON$6 = ScrFactory.getGUIPushButton("PUSH_BUTTON$6", PAGE3).setStyle("PERMANENT")
				.setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.setAtColumn(NUM_235.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(backButtonText).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE)
				.setProp("EXCEPTION-VALUE", value100).setProp("LAYOUT-DATA", NUM_59).endDeclaration();
		// Unlike PBNEXT2 and PBNEXT5, this Next button is not declared disabled.
		PBNEXT3 = ScrFactory.getGUIPushButton("PBNEXT3", PAGE3).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.addColumn(TWO_NUM.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(nextButtonText).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE)
				.setProp("EXCEPTION-VALUE", COMBO_ID_101_NUMERIC).setProp("LAYOUT-DATA", NUM_59).endDeclaration();
		PUSH_BUTTON$7 = ScrFactory.getGUIPushButton("PUSH_BUTTON$7", PAGE3).setStyle("PERMANENT")
				.setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.addColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(cancelButtonText).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE)
				.setProp("EXCEPTION-VALUE", NUM_52).setProp("LAYOUT-DATA", NUM_59).endDeclaration();
		PAGE4_STORAGE = Factory.getMem(0);
		// Fourth page, with the EFD directory, the database connection row, two spin fields and
		// the GDDCIMAPPING grid.
		PAGE4 = ScrFactory.getControl("PAGE4", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		LABEL$22 = ScrFactory.getGUILabel("LABEL$22", PAGE4).setStyle("PERMANENT")
				.setSize(FOUR_NUM.theValue.floatValue(), NUM_388.theValue.floatValue())
				.setAtColumn(ONE_NUM.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue())
				.setColorBackRGB(colorWhite.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE)
				.setProp("LABEL-OFFSET", ZERO_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		BITMAP$3 = ScrFactory.getGUIBitmap("BITMAP$3", PAGE4).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS")
				.setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT")
				.setSize(STEP_OUTPUT_DIR.theValue.floatValue(), NUM_55.theValue.floatValue())
				.setAtColumn(NUM_395.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue()).setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS)
				.setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		BAR$6 = ScrFactory.getGUIBar("BAR$6", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_388.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(FIVE_NUM.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue())
				.setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("WIDTH", TWO_NUM)
				.setProp("SHADING", ZERO_NUM).setProp("SHADING", ONE_NUM).setProp("LAYOUT-DATA", ONE_NUM)
				.endDeclaration();
		LABEL$23 = ScrFactory.getGUILabel("LABEL$23", PAGE4).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes(NUM_397.theValue.floatValue())
				.setAtColumn(TWO_NUM.theValue.floatValue()).setAtLine(value15.num().floatValue())
				.setTitle(DCI_SETTINGS_LITERAL).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		LABEL$24 = ScrFactory.getGUILabel("LABEL$24", PAGE4).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setSizesInCell(true).setSize(STEP_EDBI_MAPPING.theValue.floatValue(), NUM_385.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
				.setAtLine(STEP_EDBI_MAPPING.theValue.floatValue()).setTitle(dciSubtitle).setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		FRAME$2 = ScrFactory.getGUIFrame("FRAME$2", PAGE4).setStyle("RIMMED").setStyle("PERMANENT").setSizesInCell(true)
				.setSize(NUM_418.num().floatValue(), NUM_419.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(value65.num().floatValue())
				.setTitle(dciConfigTitle).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE)
				.setProp("LAYOUT-DATA", NUM_49).endDeclaration();
		LABEL$25 = ScrFactory.getGUILabel("LABEL$25", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_223.theValue.floatValue()).setAtColumn(STEP_OUTPUT_DIR.theValue.floatValue())
				.setAtLine(eightValue.theValue.floatValue()).setTitle(efdDirLabel).setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		// EFD directory field (id 802), capped at LENGTH_256, whose after-procedure 19 runs when
		// it is left.
		EFEFDDIR = ScrFactory.getGUIEntryField("EFEFDDIR", PAGE4).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
				.setSizesInCell(true).setSizes(NUM_433.theValue.floatValue()).setAtColumn(NUM_50.theValue.floatValue())
				.setAtLine(eightValue.theValue.floatValue()).setId(802.0F).setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).setAfterProc(this, 19, 19)
				.setUsing((CobValue) EFD_DIR, "NO_TABLE").setProp("MAX-TEXT", LENGTH_256).setProp("LAYOUT-DATA", ONE_NUM)
				.endDeclaration();
		// Third browse button. It has no setId, unlike PUSH_BUTTON$3 and PUSH_BUTTON$4, but it
		// shares their value103 exception value.
		PBEFDDIR = ScrFactory.getGUIPushButton("PBEFDDIR", PAGE4).setStyle("NO-TAB").setStyle("PERMANENT")
				.setStyle("SELF-ACT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(value15.num().floatValue(), FIVE_NUM.theValue.floatValue())
				.setAtColumn(NUM_408.theValue.floatValue()).setAtLine(eightValue.theValue.floatValue())
				.setTitle(browseButtonText).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED)
				.setVisible((CobValue) STEP4_VISIBLE).setProp("HINT", (CobValue) THIN_HINT)
				.setProp("EXCEPTION-VALUE", value103).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		LABEL$26 = ScrFactory.getGUILabel("LABEL$26", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_223.theValue.floatValue()).setAtColumn(STEP_OUTPUT_DIR.theValue.floatValue())
				.setAtLine(NUM_42.theValue.floatValue()).setTitle(dbmakerDatabaseLabel).setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		EFDCIDATABASE = ScrFactory.getGUIEntryField("EFDCIDATABASE", PAGE4).setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes(NUM_47.theValue.floatValue())
				.setAtColumn(NUM_50.theValue.floatValue()).setAtLine(NUM_42.theValue.floatValue()).setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_DATABASE, "NO_TABLE")
				.setProp("MAX-TEXT", NUM_57).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		LABEL$27 = ScrFactory.getGUILabel("LABEL$27", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(STEP_OUTPUT_DIR.theValue.floatValue()).setAtColumn(NUM_230.theValue.floatValue())
				.setAtLine(NUM_42.theValue.floatValue()).setTitle(userLabelWithSpace).setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		EFDCIUSER = ScrFactory.getGUIEntryField("EFDCIUSER", PAGE4).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
				.setSizesInCell(true).setSizes(NUM_42.theValue.floatValue()).setAtColumn(NUM_385.theValue.floatValue())
				.setAtLine(NUM_42.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE)
				.setUsing((CobValue) DCI_USER, "NO_TABLE").setProp("MAX-TEXT", NUM_57).setProp("LAYOUT-DATA", TWO_NUM)
				.endDeclaration();
		LABEL$28 = ScrFactory.getGUILabel("LABEL$28", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NINE_NUM.theValue.floatValue()).setAtColumn(NUM_436.theValue.floatValue())
				.setAtLine(NUM_42.theValue.floatValue()).setTitle(passwordLabel).setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Password field declared with the SECURE style, as EF_CTR_PWD is on PAGE6CTREE.
		EFDCIPWD = ScrFactory.getGUIEntryField("EFDCIPWD", PAGE4).setStyle("SECURE").setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes(NUM_43.theValue.floatValue())
				.setAtColumn(NUM_428.theValue.floatValue()).setAtLine(NUM_42.theValue.floatValue()).setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_PWD, "NO_TABLE")
				.setProp("MAX-TEXT", NUM_57).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		LABEL$29 = ScrFactory.getGUILabel("LABEL$29", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_223.theValue.floatValue()).setAtColumn(STEP_OUTPUT_DIR.theValue.floatValue())
				.setAtLine(NUM_44.theValue.floatValue()).setTitle(dirLevelLabel).setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		// Numeric spin field for DCI_DIRLEVEL with MIN-VAL zero.
		EFDCIDIRLEVEL = ScrFactory.getGUIEntryField("EFDCIDIRLEVEL", PAGE4).setStyle("NUMERIC").setStyle("SECURE")
				.setStyle("RIGHT").setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont((CobValue) EF_FONT)
				.setSizesInCell(true).setSizes(eightValue.theValue.floatValue())
				.setAtColumn(NUM_50.theValue.floatValue()).setAtLine(NUM_44.theValue.floatValue()).setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_DIRLEVEL, "NO_TABLE")
				.setProp("MIN-VAL", ZERO_NUM).endDeclaration();
		LABEL$30 = ScrFactory.getGUILabel("LABEL$30", PAGE4).setStyle("RIGHT").setStyle("PERMANENT")
				.setSizesInCell(true).setSizes(NUM_46.theValue.floatValue()).setAtColumn(value505.num().floatValue())
				.setAtLine(NUM_44.theValue.floatValue()).setTitle(COMMIT_COUNT_LABEL).setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Numeric spin field for DCI_CC with MIN-VAL zero, next to the right-aligned
		// COMMIT_COUNT_LABEL.
		EFDCICC = ScrFactory.getGUIEntryField("EFDCICC", PAGE4).setStyle("NUMERIC").setStyle("SECURE").setStyle("RIGHT")
				.setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont((CobValue) EF_FONT).setSizesInCell(true)
				.setSizes(NUM_43.theValue.floatValue()).setAtColumn(NUM_428.theValue.floatValue())
				.setAtLine(NUM_44.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE)
				.setUsing((CobValue) DCI_CC, "NO_TABLE").setProp("MIN-VAL", ZERO_NUM).setProp("LAYOUT-DATA", TWO_NUM)
				.endDeclaration();
		FRAME$3 = ScrFactory.getGUIFrame("FRAME$3", PAGE4).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true)
				.setSizesInCell(true).setSize(NINE_NUM.theValue.floatValue(), NUM_441.theValue.floatValue())
				.setAtColumn(STEP_OUTPUT_DIR.theValue.floatValue()).setAtLine(NUM_46.theValue.floatValue())
				.setTitle(dciFrameTitle).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE)
				.setProp("LAYOUT-DATA", NUM_49).endDeclaration();
		// Same grid setup as GDEDBIMAPPING, but its events go to procedure 63.
		GDDCIMAPPING = ScrFactory.getGUIGrid("GDDCIMAPPING", PAGE4).setStyle("CENTERED-HEADINGS").setStyle("VSCROLL")
				.setStyle("TILED-HEADINGS").setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED")
				.setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(STEP_ISS_MAPPING.theValue.floatValue(), NUM_442.theValue.floatValue())
				.setAtColumn(STEP_ISS_MAPPING.theValue.floatValue()).setAtLine(NUM_47.theValue.floatValue())
				.setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setEventProc(this, 63, 63, EVENT_STATUS)
				.setProp("HEADING-COLOR", NUM_221).setProp("DISPLAY-COLUMNS", ONE_NUM).setProp("DISPLAY-COLUMNS", NUM_57)
				.setProp("VIRTUAL-WIDTH", NUM_63).setProp("NUM-ROWS", minusOneValue).setProp("BORDER-COLOR", NUM_263)
				.setProp("ROW-BACKGROUND-COLOR-PATTERN", ZERO_NUM).setProp("ROW-BACKGROUND-COLOR-PATTERN", NUM_262)
				.setProp("LAYOUT-DATA", NUM_49).endDeclaration();
		BAR$7 = ScrFactory.getGUIBar("BAR$7", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_388.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(NUM_225.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
				.setVisible((CobValue) STEP4_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
				.setProp("SHADING", ONE_NUM)
				.setProp("LAYOUT-DATA",
						Factory.getNumLiteral(NUM_57.theValue.add(ONE_NUM.theValue).intValue(), 18, 0, false))
				.endDeclaration();
		PUSH_BUTTON$8 = ScrFactory.getGUIPushButton("PUSH_BUTTON$8", PAGE4).setStyle("PERMANENT")
				.setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.setAtColumn(NUM_235.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(backButtonText).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE)
				.setProp("EXCEPTION-VALUE", value100).setProp("LAYOUT-DATA", NUM_59).endDeclaration();
		PUSH_BUTTON$9 = ScrFactory.getGUIPushButton("PUSH_BUTTON$9", PAGE4).setStyle("PERMANENT")
				.setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.addColumn(TWO_NUM.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(nextButtonText).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE)
				.setProp("EXCEPTION-VALUE", COMBO_ID_101_NUMERIC).setProp("LAYOUT-DATA", NUM_59).endDeclaration();
		PUSH_BUTTON$10 = ScrFactory.getGUIPushButton("PUSH_BUTTON$10", PAGE4).setStyle("PERMANENT")
				.setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.addColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(cancelButtonText).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE)
				.setProp("EXCEPTION-VALUE", NUM_52).setProp("LAYOUT-DATA", NUM_59).endDeclaration();
		PAGE5_STORAGE = Factory.getMem(0);
		// Fifth page, with the input directory row, the GDLIST file grid and its select, deselect
		// and reload buttons.
		PAGE5 = ScrFactory.getControl("PAGE5", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
				.setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
		LABEL$31 = ScrFactory.getGUILabel("LABEL$31", PAGE5).setStyle("PERMANENT")
				.setSize(FOUR_NUM.theValue.floatValue(), NUM_388.theValue.floatValue())
				.setAtColumn(ONE_NUM.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue())
				.setColorBackRGB(colorWhite.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE)
				.setProp("LABEL-OFFSET", ZERO_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		BITMAP$4 = ScrFactory.getGUIBitmap("BITMAP$4", PAGE5).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS")
				.setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT")
				.setSize(STEP_OUTPUT_DIR.theValue.floatValue(), NUM_55.theValue.floatValue())
				.setAtColumn(NUM_395.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue()).setPrompt(true)
				.setVisible((CobValue) STEP5_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS)
				.setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		LABEL$32 = ScrFactory.getGUILabel("LABEL$32", PAGE5).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes(NUM_397.theValue.floatValue())
				.setAtColumn(TWO_NUM.theValue.floatValue()).setAtLine(value15.num().floatValue()).setTitle(filesTitle)
				.setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
		// Subtitle taken from PAGE_3_TEXT, so unlike the fixed subtitles of pages 2 to 4 its text
		// follows a field.
		LABEL$33 = ScrFactory.getGUILabel("LABEL$33", PAGE5).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setSizesInCell(true).setSize(STEP_EDBI_MAPPING.theValue.floatValue(), NUM_385.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
				.setAtLine(STEP_EDBI_MAPPING.theValue.floatValue()).setTitle((CobValue) PAGE_3_TEXT).setPrompt(true)
				.setVisible((CobValue) STEP5_VISIBLE).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		BAR$8 = ScrFactory.getGUIBar("BAR$8", PAGE5).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_388.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(FIVE_NUM.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue())
				.setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("WIDTH", TWO_NUM)
				.setProp("SHADING", ZERO_NUM).setProp("SHADING", ONE_NUM).setProp("LAYOUT-DATA", ONE_NUM)
				.endDeclaration();
		// Input-directory label; it and the field and button after it pass INPDIR_VISIBLE instead
		// of STEP5_VISIBLE.
		LABEL$34 = ScrFactory.getGUILabel("LABEL$34", PAGE5).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_44.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
				.setAtLine(NUM_444.num().floatValue()).setTitle(inputDirLabel).setPrompt(true)
				.setVisible((CobValue) INPDIR_VISIBLE).endDeclaration();
		// Directory field (id 701) bound to INPUT_DIR, placed by addColumn after LABEL$34.
		EFINPDIR = ScrFactory.getGUIEntryField("EFINPDIR", PAGE5).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
				.setSizesInCell(true).setSizes(NUM_446.theValue.floatValue()).addColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(NUM_444.num().floatValue()).setId(701.0F).setPrompt(true)
				.setVisible((CobValue) INPDIR_VISIBLE).setUsing((CobValue) INPUT_DIR, "NO_TABLE")
				.setProp("MAX-TEXT", LENGTH_256).setProp("MAX-TEXT", LENGTH_256).setProp("LAYOUT-DATA", ONE_NUM)
				.endDeclaration();
		// Fourth browse button, placed by addColumn after EFINPDIR and hidden with it through
		// INPDIR_VISIBLE.
		PBINPDIR = ScrFactory.getGUIPushButton("PBINPDIR", PAGE5).setStyle("NO-TAB").setStyle("PERMANENT")
				.setStyle("SELF-ACT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(value15.num().floatValue(), FIVE_NUM.theValue.floatValue())
				.addColumn(TWO_NUM.theValue.floatValue()).setAtLine(NUM_444.num().floatValue())
				.setTitle(browseButtonText).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED)
				.setVisible((CobValue) INPDIR_VISIBLE).setProp("HINT", (CobValue) THIN_HINT)
				.setProp("EXCEPTION-VALUE", value103).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// File grid (id 1001) over GDLIST_REC rows: two DATA-COLUMNS from the check flag and file
		// name positions, two DISPLAY-COLUMNS, and ALIGNMENT LETTER_C then LITERAL_L. Row cursor
		// colours come from SEL_BG_COLOR and SEL_FG_COLOR, EVENT-LIST holds two event codes with
		// nothing excluded, and events go to procedure 42.
		GDLIST = ScrFactory.getGUIGrid("GDLIST", PAGE5).setStyle("VSCROLL").setStyle("BOXED").setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize(NUM_44.theValue.floatValue(), NUM_419.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_447.num().floatValue())
				.setId(1001.0F).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE)
				.setEventProc(this, 42, 42, EVENT_STATUS).setProp("DISPLAY-COLUMNS", ONE_NUM)
				.setProp("DISPLAY-COLUMNS", FIVE_NUM).setProp("COLUMN-DIVIDERS", ZERO_NUM)
				.setProp("DATA-COLUMNS", (CobValue) GDLIST_CHECK.getRecordPosition())
				.setProp("DATA-COLUMNS", (CobValue) GDLIST_FILENAME.getRecordPosition())
				.setProp("END-COLOR-RGB", colorWhite).setProp("ALIGNMENT", LETTER_C).setProp("ALIGNMENT", LITERAL_L)
				.setProp("ROW-CURSOR-BACKGROUND-COLOR", (CobValue) SEL_BG_COLOR)
				.setProp("ROW-CURSOR-FOREGROUND-COLOR", (CobValue) SEL_FG_COLOR).setProp("BORDER-COLOR", NUM_263)
				.setProp("CURSOR-FRAME-WIDTH", ZERO_NUM).setProp("EVENT-LIST", EVENT_CODE_16392)
				.setProp("EVENT-LIST", EVENT_CODE_16396).setProp("ROW-BACKGROUND-COLOR-PATTERN", ZERO_NUM)
				.setProp("ROW-BACKGROUND-COLOR-PATTERN", NUM_262).setProp("EXCLUDE-EVENT-LIST", ZERO_NUM)
				.setProp("LAYOUT-DATA", NUM_49).endDeclaration();
		// Select-all and deselect-all (PBNONE) start disabled with a literal false. With PBRELOAD
		// they form a row placed by addColumn, so PBNONE and PBRELOAD follow PBALL. Their
		// exception values are value106, value107 and value108.
		PBALL = ScrFactory.getGUIPushButton("PBALL", PAGE5).setStyle("SELF-ACT").setStyle("PERMANENT")
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_45.theValue.floatValue())
				.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_448.num().floatValue())
				.setTitle(selectAllButtonText).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP5_VISIBLE)
				.setProp("EXCEPTION-VALUE", value106).setProp("LAYOUT-DATA", NUM_57).endDeclaration();
		PBNONE = ScrFactory.getGUIPushButton("PBNONE", PAGE5).setStyle("SELF-ACT").setStyle("PERMANENT")
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_45.theValue.floatValue())
				.addColumn(TWO_NUM.theValue.floatValue()).setAtLine(NUM_448.num().floatValue())
				.setTitle(deselectAllButtonText).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP5_VISIBLE)
				.setProp("EXCEPTION-VALUE", value107).setProp("LAYOUT-DATA", NUM_57).endDeclaration();
		// Reload starts enabled, unlike PBALL and PBNONE beside it.
		PBRELOAD = ScrFactory.getGUIPushButton("PBRELOAD", PAGE5).setStyle("SELF-ACT").setStyle("PERMANENT")
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_45.theValue.floatValue())
				.addColumn(TWO_NUM.theValue.floatValue()).setAtLine(NUM_448.num().floatValue())
				.setTitle(loadRefreshButtonText).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE)
				.setProp("EXCEPTION-VALUE", value108).setProp("LAYOUT-DATA", NUM_57).endDeclaration();
		// Right-aligned label whose text is the LBSEL_TITLE item, initially ITEMS_SELECTED_LABEL.
		LBSEL = ScrFactory.getGUILabel("LBSEL", PAGE5).setStyle("RIGHT").setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_57.theValue.floatValue()).setAtColumn(NUM_433.theValue.floatValue())
				.setAtLine(NUM_448.num().floatValue()).setTitle((CobValue) LBSEL_TITLE).setPrompt(true)
				.setVisible((CobValue) STEP5_VISIBLE).setProp("LAYOUT-DATA", NUM_59).endDeclaration();
		BAR$9 = ScrFactory.getGUIBar("BAR$9", PAGE5).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_388.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(NUM_225.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
				.setVisible((CobValue) STEP5_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
				.setProp("SHADING", ONE_NUM)
				.setProp("LAYOUT-DATA",
						Factory.getNumLiteral(NUM_57.theValue.add(ONE_NUM.theValue).intValue(), 18, 0, false))
				.endDeclaration();
		PBBACK5 = ScrFactory.getGUIPushButton("PBBACK5", PAGE5).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.setAtColumn(NUM_235.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(backButtonText).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE)
				.setProp("EXCEPTION-VALUE", value100).setProp("LAYOUT-DATA", NUM_59).endDeclaration();
		// Next on PAGE5 is declared disabled with a literal false, like PBNEXT2.
		PBNEXT5 = ScrFactory.getGUIPushButton("PBNEXT5", PAGE5).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.addColumn(TWO_NUM.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(nextButtonText).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP5_VISIBLE)
				.setProp("EXCEPTION-VALUE", COMBO_ID_101_NUMERIC).setProp("LAYOUT-DATA", NUM_59).endDeclaration();
		PBCANCEL5 = ScrFactory.getGUIPushButton("PBCANCEL5", PAGE5).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(value18.num().floatValue(), NUM_43.theValue.floatValue())
				.addColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(NUM_390.num().floatValue())
				.setTitle(cancelButtonText).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE)
				.setProp("EXCEPTION-VALUE", NUM_52).setProp("LAYOUT-DATA", NUM_59).endDeclaration();
		PAGE6CTREE_STORAGE = Factory.getMem(0);
		// Sixth page, shown by STEP6B_VISIBLE, holding a heading and the CTREE_SETTINGS block.
		PAGE6CTREE = ScrFactory.getControl("PAGE6CTREE", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
				.setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		LABEL$35 = ScrFactory.getGUILabel("LABEL$35", PAGE6CTREE).setStyle("PERMANENT")
				.setSize(FOUR_NUM.theValue.floatValue(), NUM_388.theValue.floatValue())
				.setAtColumn(ONE_NUM.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue())
				.setColorBackRGB(colorWhite.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE)
				.setProp("LABEL-OFFSET", ZERO_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		BITMAP$5 = ScrFactory.getGUIBitmap("BITMAP$5", PAGE6CTREE).setStyle("USE-NOTIFY-MOUSE")
				.setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT")
				.setSize(STEP_OUTPUT_DIR.theValue.floatValue(), NUM_55.theValue.floatValue())
				.setAtColumn(NUM_395.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue()).setPrompt(true)
				.setVisible((CobValue) STEP6B_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS)
				.setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		LABEL$36 = ScrFactory.getGUILabel("LABEL$36", PAGE6CTREE).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes(NUM_397.theValue.floatValue())
				.setAtColumn(TWO_NUM.theValue.floatValue()).setAtLine(value15.num().floatValue())
				.setTitle(ctreeSubtitle).setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		BAR$10 = ScrFactory.getGUIBar("BAR$10", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_388.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
				.setAtLine(FIVE_NUM.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue())
				.setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setProp("WIDTH", TWO_NUM)
				.setProp("SHADING", ZERO_NUM).setProp("SHADING", ONE_NUM).setProp("LAYOUT-DATA", ONE_NUM)
				.endDeclaration();
		CTREE_SETTINGS_STORAGE = Factory.getMem(0);
		// A nested container enabled by CTREE_CFG_ENABLED; each child below passes both that flag
		// and STEP6B_VISIBLE, so enabling and showing are set apart.
		CTREE_SETTINGS = ScrFactory.getControl("CTREE_SETTINGS", PAGE6CTREE, null).setStyle("TEMPORARY")
				.setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE)
				.endDeclaration();
		// Frame around the two library radio buttons.
		FRAME$4 = ScrFactory.getGUIFrame("FRAME$4", CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT")
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(STEP_EDBI_MAPPING.theValue.floatValue(), NUM_234.theValue.floatValue())
				.setAtColumn(TWO_NUM.theValue.floatValue()).setAtLine(NUM_453.num().floatValue())
				.setTitle(libraryLabel).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED)
				.setVisible((CobValue) STEP6B_VISIBLE).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// First radio button, with GROUP-VALUE ONE_NUM; selecting it puts that value in
		// CTR_LIBRARY and runs event procedure 12.
		RB_CTR_CS = ScrFactory.getGUIRadioButton("RB_CTR_CS", CTREE_SETTINGS).setStyle("PERMANENT")
				.setSizesInCell(true).setSizes(NUM_223.theValue.floatValue()).setAtColumn(FOUR_NUM.theValue.floatValue())
				.setAtLine(value67.num().floatValue()).setTitle(clientServerMode).setPrompt(true)
				.setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE)
				.setUsing((CobValue) CTR_LIBRARY, "NO_TABLE").setEventProc(this, 12, 12, EVENT_STATUS)
				.setProp("GROUP", ONE_NUM).setProp("GROUP-VALUE", ONE_NUM).endDeclaration();
		// Second radio button in the same GROUP 1, with GROUP-VALUE TWO_NUM, bound to the same
		// CTR_LIBRARY and procedure 12.
		RB_CTR_STD = ScrFactory.getGUIRadioButton("RB_CTR_STD", CTREE_SETTINGS).setStyle("PERMANENT")
				.setSizesInCell(true).setSizes(NUM_223.theValue.floatValue()).setAtColumn(NUM_50.theValue.floatValue())
				.setAtLine(value67.num().floatValue()).setTitle(standaloneMode).setPrompt(true)
				.setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE)
				.setUsing((CobValue) CTR_LIBRARY, "NO_TABLE").setEventProc(this, 12, 12, EVENT_STATUS)
				.setProp("GROUP", ONE_NUM).setProp("GROUP-VALUE", TWO_NUM).endDeclaration();
		FRAME$5 = ScrFactory.getGUIFrame("FRAME$5", CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT")
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(NUM_444.num().floatValue(), NUM_234.theValue.floatValue())
				.setAtColumn(TWO_NUM.theValue.floatValue()).setAtLine(NINE_NUM.theValue.floatValue())
				.setTitle(serverLabel).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED)
				.setVisible((CobValue) STEP6B_VISIBLE).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		LABEL$37 = ScrFactory.getGUILabel("LABEL$37", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_42.theValue.floatValue()).setAtColumn(value35.num().floatValue())
				.setAtLine(NUM_LITERAL_125.num().floatValue()).setTitle(connectionLabel).setPrompt(true)
				.setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		// Server field with MAX-TEXT NUM_64 and after-procedure 60, the only after-procedure in
		// this block.
		EF_CTR_SRV = ScrFactory.getGUIEntryField("EF_CTR_SRV", CTREE_SETTINGS).setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes(NUM_53.theValue.floatValue())
				.setAtColumn(NUM_462.num().floatValue()).setAtLine(NUM_LITERAL_125.num().floatValue()).setPrompt(true)
				.setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE)
				.setAfterProc(this, 60, 60).setUsing((CobValue) CTREE_SERVER, "NO_TABLE").setProp("MAX-TEXT", NUM_64)
				.setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		LABEL$38 = ScrFactory.getGUILabel("LABEL$38", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_42.theValue.floatValue()).setAtColumn(value35.num().floatValue())
				.setAtLine(NUM_463.num().floatValue()).setTitle(userLabel).setPrompt(true)
				.setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		EF_CTR_USR = ScrFactory.getGUIEntryField("EF_CTR_USR", CTREE_SETTINGS).setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes(NUM_47.theValue.floatValue())
				.setAtColumn(NUM_462.num().floatValue()).setAtLine(NUM_463.num().floatValue()).setPrompt(true)
				.setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE)
				.setUsing((CobValue) CTREE_USER, "NO_TABLE").setProp("MAX-TEXT", NUM_57).setProp("LAYOUT-DATA", ONE_NUM)
				.endDeclaration();
		LABEL$39 = ScrFactory.getGUILabel("LABEL$39", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_42.theValue.floatValue()).setAtColumn(value35.num().floatValue())
				.setAtLine(NUM_462.num().floatValue()).setTitle(passwordLabel).setPrompt(true)
				.setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		// Password field with the SECURE style, bound to CTREE_PASSWD.
		EF_CTR_PWD = ScrFactory.getGUIEntryField("EF_CTR_PWD", CTREE_SETTINGS).setStyle("SECURE").setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes(NUM_47.theValue.floatValue())
				.setAtColumn(NUM_462.num().floatValue()).setAtLine(NUM_462.num().floatValue()).setPrompt(true)
				.setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE)
				.setUsing((CobValue) CTREE_PASSWD, "NO_TABLE").setProp("MAX-TEXT", NUM_57)
				.setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		FRAME$6 = ScrFactory.getGUIFrame("FRAME$6", CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT")
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(NUM_453.num().floatValue(), NUM_51.theValue.floatValue())
				.setAtColumn(TWO_NUM.theValue.floatValue()).setAtLine(NUM_49.theValue.floatValue())
				.setTitle(ctreeDataTitle).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED)
				.setVisible((CobValue) STEP6B_VISIBLE).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		LABEL$40 = ScrFactory.getGUILabel("LABEL$40", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_47.theValue.floatValue()).setAtColumn(value35.num().floatValue())
				.setAtLine(NUM_466.num().floatValue()).setTitle(datExtensionLabel).setPrompt(true)
				.setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		// Data extension field, eight wide; EF_CTR_IDX below uses the same width for the index
		// extension.
		EF_CTR_DAT = ScrFactory.getGUIEntryField("EF_CTR_DAT", CTREE_SETTINGS).setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes(eightValue.theValue.floatValue())
				.setAtColumn(NUM_418.num().floatValue()).setAtLine(NUM_466.num().floatValue()).setPrompt(true)
				.setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE)
				.setUsing((CobValue) CTREE_DATEXT, "NO_TABLE").setProp("MAX-TEXT", NUM_57).endDeclaration();
		LABEL$41 = ScrFactory.getGUILabel("LABEL$41", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes(NUM_47.theValue.floatValue()).setAtColumn(value35.num().floatValue())
				.setAtLine(value205.num().floatValue()).setTitle(idxExtensionLabel).setPrompt(true)
				.setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		EF_CTR_IDX = ScrFactory.getGUIEntryField("EF_CTR_IDX", CTREE_SETTINGS).setStyle("PERMANENT")
				.setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes(eightValue.theValue.floatValue())
				.setAtColumn(NUM_418.num().floatValue()).setAtLine(value205.num().floatValue()).setPrompt(true)
				.setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE)
				.setUsing((CobValue) CTREE_IDXEXT, "NO_TABLE").setProp("MAX-TEXT", NUM_57).endDeclaration();
		// Frame titled SQL_FEATURES_LITERAL, the last control declared in this method; it sits
		// beside FRAME$6 at the same line.
		FRAME$7 = ScrFactory.getGUIFrame("FRAME$7", CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT")
				.setLinesInCell(true).setSizesInCell(true)
				.setSize(NUM_453.num().floatValue(), NUM_48.theValue.floatValue())
				.setAtColumn(NUM_54.theValue.floatValue()).setAtLine(NUM_49.theValue.floatValue())
				.setTitle(SQL_FEATURES_LITERAL).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED)
				.setVisible((CobValue) STEP6B_VISIBLE).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Runs after every item and control above exists, so the controls it declares can refer to
		// any of them.
		initMoreComponents();
	}

}
